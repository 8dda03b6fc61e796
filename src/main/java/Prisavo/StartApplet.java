package Prisavo;

import java.applet.Applet;
import java.awt.Font;
import java.awt.Graphics;
import java.io.IOException;
import java.net.InetAddress;

//############################################################################################################################
public class StartApplet extends Applet
  {
	private static final long serialVersionUID = 1L;
    Font f;

  public void init()
    {
      f = new Font("Helvetica", Font.BOLD, 18);
      System.out.println("SimEnergy: init... !");
      InetAddress addr;
      try
      {
          // Lists every address of the local host name on stdout before the model window opens.
          // A failed lookup is printed, the model window opens all the same.
          try {
          addr = InetAddress.getLocalHost();
          InetAddress[] addrAry = InetAddress.getAllByName(addr.getHostName());
          for(InetAddress includedAdr:addrAry) {
        	  System.out.println(includedAdr);
          }
          } catch (IOException e) {
        	  e.printStackTrace();
          }
          // Constructed only for its side effects; the reference is not kept.
          new ModellFenster();
      }
      catch (IOException e) {
		e.printStackTrace();
	}   
    
    }
 
  public void paint(Graphics g)
  {
    g.setFont(f);
    g.drawString("SimEnergy läuft!", 50,25);
  }
 
  public void stop()
  {
    System.out.println("SimEnergy: stop... !");
  }

  /**
   * Exits the whole JVM when the applet is unloaded, ending every window and thread with it.
   * Leaving the page only stops the applet.
   */
  public void destroy()
  {
    System.exit(0);
  }
 
}
