/*
 * Shows a small always-on-top window with an indeterminate progress bar and a read-only log area,
 * and runs as a thread that advances a shared counter about once a second until _closeProgressBar
 * clears the loop flag. run, _updateProgressBar(String) and _stop all write the same m_iProgress,
 * which the bar and the log lines display. The constructor builds and shows the window but does
 * not start the thread, so a caller must call start() for the timed updates to run.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProgressBar extends Thread implements ActionListener, Runnable, PropertyChangeListener, GlobKonst  {
	private static final long serialVersionUID = 1L;
	Global m_Glob = null;
    JFrame m_Frame = null;
    JPanel m_Content = null;
    
    private JProgressBar m_ProgressBar;
    private JTextArea taskOutput;
    /**
     * Read by run once per pass, so after _closeProgressBar the loop still finishes its current
     * sleep and update.
     */
    boolean m_bSolllaufen = true;
    /**
     * Steps by 18 and wraps to 0 on reaching 100: 0, 18, 36, 54, 72, 90, then 108 becomes 0.
     */
    int m_iProgress = 0;
    /**
     * Time of the last _updateProgressBar(String) call, or of construction, used to report elapsed
     * milliseconds.
     */
    Date m_OldDate =	null;
	
	public void run() 
	{
		while(m_bSolllaufen)
		{
			try 
			{
			    Thread.sleep(1000);    // sleep for 1000 ms
				m_iProgress += 18;
				if ( m_iProgress >= 100)
					m_iProgress = 0;
				_writeLog("ProgressBar.run - set Progress: " + m_iProgress);
			}
			catch (InterruptedException ie) 
			{
			    // If this thread was intrrupted by nother thread 
			};

			// Also runs after an interrupted sleep, because the catch swallows the interruption.
			_updateProgressBar();
		}
	}

	public void _writeLog(String s){
	}
	
	public void prt(String str)
	{
	}
	
	public void prtex(String str)
	{
			System.err.println(str);
	}


	public ProgressBar(Auswertung a)	{
		m_Glob = a.m_Glob;
		
	    //Create and set up the content pane.
        m_Content = new JPanel();
    	m_Content.setLayout(new BorderLayout());
    	m_OldDate = new Date();
    	
        m_Frame = new JFrame( m_Glob._get("DialogProgressBarTitel") );
        m_Frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        m_Content.setOpaque(true); //content panes must be opaque
        m_Frame.setContentPane(m_Content);

        //... Create components and put them in the content pane.
        m_ProgressBar = new JProgressBar(0, 100);
        m_ProgressBar.setValue(1);
        // In indeterminate mode the bar animates whatever value it is given.
        m_ProgressBar.setIndeterminate(true);

        JPanel fillPanel = new JPanel();
        fillPanel.add(m_ProgressBar);
        
        m_Content.add(fillPanel,BorderLayout.PAGE_START );
        taskOutput = new JTextArea(5, 20);
        taskOutput.setMargin(new Insets(5,5,5,5));
        taskOutput.setEditable(false);
        m_Content.add(new JScrollPane(taskOutput),BorderLayout.CENTER);

        //Add content to the window.
        m_Content.setBorder( BorderFactory.createEmptyBorder( 20, 20, 20, 20) );
        
        m_Frame.pack();
		m_Frame.setVisible(true);
		m_Frame.setAlwaysOnTop(true); 
		
		Graphics gv = m_Frame.getGraphics();
		m_Frame.paint(gv);
		// Only switches to the wait cursor; the thread is not started here.
		_start();
	}

	public void actionPerformed(ActionEvent event) 
	{
		
	}
	
	public void _start()
	{
		m_Content.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void _stop()
	{
		m_Content.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); //turn off the wait cursor
		m_ProgressBar.setValue(100);
		// run then adds 18 to this, giving 118, which wraps the counter back to 0.
		m_iProgress = 100;
		m_ProgressBar.setVisible(false);
	}
	
	public void _updateProgressBar(String str)
	{
		_writeLog("Start Progressbar _updateProgressBar (Str): " + str + " m_iProgress: " + m_iProgress);
		Date Dnew = new Date();
		long ldifferenz  = Dnew.getTime() - m_OldDate.getTime();
		m_OldDate.setTime(Dnew.getTime());
		 
		m_iProgress += 18;
		if ( m_iProgress >= 100)
			m_iProgress = 0;
		m_ProgressBar.setValue(m_iProgress);
		taskOutput.append( String.format( "%s", "" + "Completed: "  +str + " in ms<" + ldifferenz + "> \n" ) );
		
	}
	
	private void _updateProgressBar()
	{
		_writeLog("Start Progressbar _updateProgressBar intern ohne uebergabe: " + m_iProgress);
		_writeLog("Progressbar _updateProgressBar m_ProgressBar.setValue(): " + m_ProgressBar.getValue() );
		m_ProgressBar.setValue(m_iProgress);
		// Integer division prints 0 for any counter below 100; only a value of 100 set by _stop
		// prints 1.
		taskOutput.append( String.format( "" + " in <"   + m_iProgress/100 +  "> \n" ) );		
	}
	
	public void _closeProgressBar()
	{
		m_Frame.dispose();
		m_bSolllaufen = false;
	}
	
	public void _updateProgressBar(String str, double dValue){
		
		// Ignores dValue and does not advance the counter; a value of exactly 100 is kept.
		if ( m_iProgress > 100)
			m_iProgress = 0;
		m_ProgressBar.setValue(m_iProgress);
		taskOutput.append( String.format( "%s", "" + str + " in <"   + m_iProgress/100 +  "> \n" ) );
	}
	
	public void propertyChange(PropertyChangeEvent arg0) 
	{
	}
	
}
