/*
 * Watches an SQLWorker for a stall and shows a notice window once the stall has lasted long
 * enough. The constructor builds a hidden frame with a read-only text field above a scrolling text
 * area. After the thread is started, run() wakes every six seconds and compares the worker's
 * m_lSQLTakt with the value it saw on the previous tick. A tick counts as a stall when that value
 * is unchanged while the worker's m_bArbeitet is true. Each stall appends a line, and the eleventh
 * opens the frame with the notice and restarts the count.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//********************************************************************************************************************************************************************
//********************************************************************************************************************************************************************
public class SQLWorkerTimer extends Thread implements Runnable, ActionListener, GlobKonst  
    {
    Modell               m_Modell = null;
    JFrame               m_Frame = new JFrame ("SQLWorkerTimer");
    JPanel               m_Panel = new JPanel (new BorderLayout ());
    JTextField           m_Textfield = new JTextField ("Test");
    JTextArea            m_TextArea = null;

    PrisavoClient      m_Client = null;
    /**
     * Read on every tick for m_lSQLTakt and m_bArbeitet. The constructor does not check it, so a
     * null worker ends run() with an exception on the first tick.
     */
    SQLWorker            m_SQLWorker = null;

    /**
     * Compared on every tick with the worker's own m_lSQLTakt, then set to it for the next tick.
     */
    long m_lSQLTakt =0;
    /**
     * Counts stalled ticks. Only the notice sets it back to zero, so stalled ticks separated by
     * progress still add up.
     */
    int m_iTakte = 0;

    /**
     * run() checks this only after an interrupt ends the inner loop, so stopping needs both steps:
     * set it false, then interrupt the thread.
     */
    boolean m_bsolllaufen = true;

    SQLWorkerTimer (SQLWorker sqlworker)
        {
        super ("SQLWorkerTimer");
        prt("START SQLWorkerTimer::SQLWorkerTimer");
        m_SQLWorker = sqlworker;

        // Replaces the BorderLayout given at construction and stacks the text field above the
        // scroll pane.
        m_Panel.setLayout(new BoxLayout(m_Panel, BoxLayout.Y_AXIS));
        Dimension d = new Dimension (200, 50);

        m_Textfield.setPreferredSize(d);
        m_Textfield.setEditable(false);
        m_Panel.add(m_Textfield);

        m_TextArea = new JTextArea(200, 100);
        m_TextArea.setEditable (false);
        m_TextArea.setLineWrap (true);
        m_TextArea.setWrapStyleWord (true);
        m_TextArea.setForeground (Color.black);
        JScrollPane j = new JScrollPane (m_TextArea);
         m_Panel.add (j);


        m_Frame.add(m_Panel);
        m_Frame.setContentPane(m_Panel);
        m_Frame.pack();
        m_Frame.setSize(500, 300);
        // Stays hidden until the first notice; run() makes it visible and nothing here hides it
        // again.
        m_Frame.setVisible(false);

        m_Client = null;
        prt("ENDE SQLWorkerTimer::SQLWorkerTimer");
        }

    //________________________________________________________________________________________________________

    public void run()
        {
        while (m_bsolllaufen)
           {
            try
                {
                int i = 0;
                String stmp = "";
                // Exits only through an InterruptedException from sleep. The catch then goes back
                // to the m_bsolllaufen check, and a new pass restarts i at zero.
                while (true)
                    {
                    // Thread leeren Zyklus abarbeiten lassen

                    Thread.sleep (6000); // alle 6 Sekunden

                    // Both conditions must hold, since an unchanged counter while the worker is
                    // idle is no stall. On the first tick the local copy is still 0, so a worker
                    // counter of 0 already counts as unchanged.
                    if (m_lSQLTakt == m_SQLWorker.m_lSQLTakt && m_SQLWorker.m_bArbeitet)
                        {
                        // jetzt ist auch der SQL Worker dran, aktiv zu sein, und bewegt sich nicht
                        m_iTakte ++;
                        stmp = "SQLWorkerTimer Takte Stillstand: "   + m_iTakte;
                        m_TextArea.append(stmp + "\n");

                        // More than 10 means the 11th stalled tick, about 66 seconds at 6 seconds
                        // per tick.
                        if (m_iTakte > 10)
                            {
                            if (! m_Frame.isVisible())
                                m_Frame.setVisible(true);
                            // i is the number of ticks since this pass of the loop began, stalled
                            // or not.
                            stmp = "Hinweis  : "   + i;
                            m_Textfield.setText(stmp);
                            stmp = "Die Ausführung ihrer Operation scheint relativ lange zu dauern," +
                                     "bei grossen Datenmengen kann dieses Verhalten ok sein und " +
                                     "Sie warten am besten einfach weiter ab. " +
                                     "Grosse Datenmengen können durchaus einmal " +
                                     "eine halbe Stunde Zeit benötigen. In diesem Fall ignorieren Sie am besten diesen " +
                                     "Hinweis und geniessen einen Kaffee ....";
                            // setText drops the stall lines appended so far, so the area holds
                            // only the notice.
                            m_TextArea.setText(stmp);
                            m_TextArea.append("Evtl ist jedoch auch die Internetverbindung verloren gegangen." +
                                    "Falls Sie diesen Eindruck haben, brechen Sie bitte ab und nutzen den  -Internet- Menüpunkt.\n");

                            // bei jedem neuen Eintrag scrollt er automatisch mit
                            m_TextArea.setCaretPosition(m_TextArea.getDocument().getLength());
                            m_iTakte = 0;
                            }
                        }
                    // Taken after the comparison so the next tick compares against this tick's
                    // value.
                    m_lSQLTakt = m_SQLWorker.m_lSQLTakt;
                    i++;
                    }
                }
            catch (InterruptedException e)
                {
                // prt has an empty body, so this message never appears anywhere.
                prt("InterruptedException aus Sleep SQLWorkerTimer schlägt an - wahrscheinlich gut!");
            }
        }
    }
    //________________________________________________________________________________________________________

    public void prt(String ss)
		{
		}
	public void prtex(String ss)
		{
		System.err.println(ss);
    // special für die Exception Meldungen
		}
    @Override
	public void actionPerformed(ActionEvent ae) {
		
	}
   }
