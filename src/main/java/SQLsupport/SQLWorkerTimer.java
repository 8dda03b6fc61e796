/*
 * Watches an SQLWorkerClient or SQLWorkerServer from its own thread and shows a notice window when
 * a query seems stuck. Every 6 seconds, run reads the worker's m_lSQLTakt and m_bArbeitet
 * directly. A check counts as a stall when the worker is busy and the counter has not changed
 * since the previous check. After more than ten stalls, the frame that _MakeGUI builds hidden is
 * shown with the two SQLKonst warnings. The inner loop ends only when its sleep is interrupted,
 * and the outer loop then restarts it while m_bsolllaufen is true.
 */
package SQLsupport;

import LanlaRio.BasicInterfaceServer;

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

public class SQLWorkerTimer extends Thread 
implements Runnable, ActionListener, SQLKonst
{
	JFrame m_Frame = new JFrame("SQLWorkerTimer");	
    JPanel m_Panel = new JPanel(new BorderLayout()); 
    
    JTextField m_Textfield = new JTextField("Test");
    JTextArea m_TextArea = null;

    

	BasicInterfaceServer m_Client = null;
	SQLWorkerServer m_SQLWorkerServer = null;
	SQLWorkerClient m_SQLWorkerClient = null;

	/**
	 * Holds the worker counter seen at the previous check. It starts at 0.
	 */
	long m_lSQLTakt = 0;
	
    int m_iTakte = 0;
            
    boolean m_bsolllaufen = true;

    /**
     * Each constructor sets only one of the two worker fields. run checks the client field first.
     */
    SQLWorkerTimer(SQLWorkerServer sqlworker) 
 {
    	super("SQLWorkerTimer");
    	prt("START SQLWorkerTimer ::SQLWorkerTimer ");
    	m_SQLWorkerServer = sqlworker;
    	_MakeGUI();
}
    
    SQLWorkerTimer(SQLWorkerClient sqlworker) 
 {
    	super("SQLWorkerTimer");
    	prt("START SQLWorkerTimer ::SQLWorkerTimer ");
    	m_SQLWorkerClient = sqlworker;
    	_MakeGUI();
}
    /**
     * Called by both constructors; builds the notice window hidden, run shows it on a stall.
     */
    private void _MakeGUI()
	    {
	        m_Panel.setLayout(new BoxLayout(m_Panel, BoxLayout.Y_AXIS) );
	       
	        Dimension dim = new Dimension(200,50);
	        m_Textfield.setPreferredSize(dim);
	        m_Textfield.setEditable(false);
	        m_Panel.add(m_Textfield);
	        
	        // The text area has 200 rows and 100 columns, and the scroll pane wraps it.
	        m_TextArea = new JTextArea(200,100);
	        m_TextArea.setEditable(false);
	        m_TextArea.setLineWrap(true);
	        m_TextArea.setWrapStyleWord(true);
	        m_TextArea.setForeground(Color.black);
	
	        
	        JScrollPane js = new JScrollPane(m_TextArea);
	       
	        m_Panel.add(js);
	        	        
	        m_Frame.add(m_Panel);
	        m_Frame.setContentPane(m_Panel);
	        m_Frame.pack();
	        // Calling setSize after pack overrides the packed size, so the window is 500 by 300
	        // pixels.
	        m_Frame.setSize(500, 300);
	        m_Frame.setVisible(false);
	        m_Client = null;
	        
	        prt("ENDE SQLWorkerTimer::SQLWorkerTimer");
	    }
	 public void run() 
	 {
		 boolean stillstand = false;
		   
		 
		 
		 int iPruefungen = 0;
		 String strMeldung = "";
		 
		 while (m_bsolllaufen)
		 {
		
			try {
				// Checks and messages start again from zero after each interrupted sleep.
				iPruefungen = 0;
				strMeldung = "";
				while (true)
				{
		  			Thread.sleep(6000);
		  			stillstand = false;
		  			
		  			if (m_SQLWorkerClient != null )
		  			{
		  				// A stall means the worker reports it is busy while its m_lSQLTakt still
		  				// equals the value held here since the previous check.
		  				if ((m_lSQLTakt == m_SQLWorkerClient.m_lSQLTakt) 
		  						&& (m_SQLWorkerClient.m_bArbeitet)) 
		  				{
		  					stillstand = true; 
		  				}
		  				// The latest counter is stored on every check, so each comparison covers
		  				// only one 6-second interval.
		  				m_lSQLTakt = m_SQLWorkerClient.m_lSQLTakt;
		  			}
		  			else if (m_SQLWorkerServer != null )
		  			{
		  				if ((m_lSQLTakt == m_SQLWorkerServer.m_lSQLTakt) 
		  						&& (m_SQLWorkerServer.m_bArbeitet)) stillstand = true;
		  				m_lSQLTakt = m_SQLWorkerServer.m_lSQLTakt;
		  			}

		  			if (stillstand)
		  			{
		  				// A check that finds progress does not reset m_iTakte, so this counts
		  				// stalled checks in total, not stalls in a row.
		  				m_iTakte++;
		  				strMeldung = "SQLWorkerTimer Takte Stillstand: "+m_iTakte;
		  				m_TextArea.append(strMeldung+"\n"); 
		  				// The notice appears on the 11th stalled check, after at least 66 seconds
		  				// of sleeping.
		  				if (m_iTakte > 10)
		  				{
		  					if (m_Frame.isVisible() == false) m_Frame.setVisible(true);
		  					
		  					// iPruefungen counts all checks since the last restart, stalled or not.
		  					strMeldung = "Hinweis "+" : "+iPruefungen;
		  					m_Textfield.setText(strMeldung); 
		  					
		  					// setText replaces the stall lines logged so far with the warning
		  					// texts.
		  					m_TextArea.setText(WarnungConnectionWeg1);
		  					m_TextArea.append(WarnungConnectionWeg2+"\n");
		  					
		  					// Moving the caret to the end scrolls the text area to the newest
		  					// text.
		  					m_TextArea.setCaretPosition(m_TextArea.getDocument().getLength());
		  					// After the reset, the notice needs another eleven stalled checks to
		  					// be refreshed.
		  					m_iTakte = 0;
		  				}
		  				
		  				
		  			}
		  			
		  			iPruefungen++;
					
				}
				
			} catch (InterruptedException e) 
			{
				prt ("InterruptedException aus Sleep SQLWorkerTimer schlägt an - wahrscheinlich gut!");
			}

		 }
	 }

		 
	public void actionPerformed( ActionEvent ae )
 	{
	    
	    
	}
	public void prt(String s)
    	{
    		// prt writes to standard output, and prtex below writes to standard error.
    		System.out.println(s);
    	}
    	public void prtex(String s)
    	{
    		System.err.println(s);
    	}


}
