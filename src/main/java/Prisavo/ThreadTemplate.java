/*
 * Builds a hidden window with a text field above a scrolling text area, and runs a thread that
 * wakes every five seconds. Each wake builds a status string with a running count, but the string
 * is not written to the window, so the window stays empty and hidden. An interrupt ends the inner
 * loop and is reported through the empty prt. The outer loop then starts the inner loop again with
 * the count at zero, so run() never returns.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ThreadTemplate extends Thread implements Runnable, ActionListener, GlobKonst {
    /**
     * Null when the constructor runs, so the window keeps its default position.
     */
    Modell               m_Modell = null;
    JFrame               m_Frame = new JFrame ("SQLWorker");
    JPanel               m_Panel = new JPanel (new BorderLayout ());
    JTextField           m_Textfield = new JTextField ("Test");
    JTextArea            m_TextArea = null;

    PrisavoClient      m_Client = null;

    ThreadTemplate ()
    	{
    	 super ("ThreadTemplate");
         prt("START ThreadTemplate::ThreadTemplate");

         Dimension d = new Dimension (200, 50);
         m_Textfield.setPreferredSize(d);
         m_Textfield.setEditable(false);
         // The text field sits at the top and the scroll pane at the bottom of the BorderLayout;
         // the center stays empty.
         m_Panel.add(m_Textfield, BorderLayout.NORTH);

         m_TextArea = new JTextArea(200, 100);
         m_TextArea.setBackground(m_Textfield.getBackground());
         m_TextArea.setEditable (false);
         m_TextArea.setLineWrap (true);
         m_TextArea.setWrapStyleWord (true);
         JScrollPane j = new JScrollPane (m_TextArea);
          m_Panel.add (j,BorderLayout.SOUTH );

         m_Frame.add(m_Panel);
         m_Frame.setContentPane(m_Panel);
         m_Frame.pack();
         // A fixed size set after pack, so the packed size is not kept.
         m_Frame.setSize(500, 300);
         // Koordinaten vom Prisavo holen
         if (m_Modell != null)
             {
             // Places the window directly below the model window, with the same left edge.
             Point ptPrisavo = m_Modell.m_AktModellFenster.getLocation();
             int i = m_Modell.m_AktModellFenster.getHeight();
             // Debugfenster linksbündig
             m_Frame.setLocation(ptPrisavo.x,ptPrisavo.y+i);
             }

         m_Frame.setVisible(false);

         m_Client = null;
         prt("ENDE ThreadTemplate::ThreadTemplate");
    	}
    public void run()
        {
        while (true)
            {
            try
                {
                int i = 0;
                String stmp = "";
                while (true)
                    {
                    // Thread leeren Zyklus abarbeiten lassen

                    Thread.sleep (5000); // alle 5 Sekunden

                    // The string is built and then dropped; nothing writes it to the field or the
                    // area.
                    stmp = "Thread laeuft: "   + i;
                    i++;
                    }
                }
            catch (InterruptedException e)
                {
                prt("InterruptedException aus Sleep ThreadTemplate schlägt an - wahrnscheinlich gut!");
            	}
        }
    }
    public void prt(String ss)
		{
		}
	/**
	 * Writes straight to standard error, unlike prt, whose body is empty.
	 */
	public void prtex(String ss)
		{
		System.err.println(ss);
    // special für die Exception Meldungen
		}
    @Override
	public void actionPerformed(ActionEvent ae) {
		
	}
    

}
