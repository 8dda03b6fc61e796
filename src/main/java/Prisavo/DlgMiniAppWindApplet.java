package Prisavo;

import java.awt.Font;
import java.awt.Graphics;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;

/**
 * Applet wrapper that hosts a DlgMiniAppWindRechner as its content pane.
 */
public class DlgMiniAppWindApplet extends JApplet {

    private static final long serialVersionUID = 1L;
    Font font;
	DlgMiniAppWindRechner m_Rechner = null;
    public void init(){
        font = new Font("Helvetica",Font.BOLD, 18);
        System.out.println("Applet: init... !");
        try {
			// Only logs the local host's addresses. A failed lookup is printed, the GUI is built
			// all the same.
			try {
			InetAddress iaddrs[] = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
			for (InetAddress iaddr : iaddrs) {
			      System.out.println(iaddr);
			    }
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The GUI must be built on the Swing event thread, and init waits until it is
			// complete.
			SwingUtilities.invokeAndWait(new Runnable() {
			    public void run() {
			        createGUI();
			    }
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
    }

    private void createGUI() {
        m_Rechner = new DlgMiniAppWindRechner (false);
        m_Rechner.setOpaque(true);
        setContentPane(m_Rechner);
    }
        /**
         * Repaints only the hosted panel instead of calling super.paint. Before createGUI has run,
         * m_Rechner is null and this throws.
         */
        public void paint(Graphics g){
            m_Rechner.repaint();
    }

    public void stop(){
        System.out.println("Applet stop... !");
    }

    /**
     * Leaving the page only stops the applet; the JVM ends when the applet is unloaded.
     */
    public void destroy(){
		System.exit(0);
    }
}
