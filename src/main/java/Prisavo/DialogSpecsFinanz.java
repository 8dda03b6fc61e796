/*
 * Shows a small window for editing four cost and revenue figures held in the Modell and writes
 * them back on request. The constructor builds a two-row grid of label and field pairs, adds three
 * buttons, wraps the panel in its own JFrame and shows it. Only then does it copy the current
 * model values into the fields via _readDatafromModell. Takebutton calls _writeDatatoModell and
 * leaves the window open, OKbutton writes and disposes, and Abbruchbutton hides and disposes
 * without writing.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogSpecsFinanz extends JPanel implements 
                                                ActionListener,
                                                PropertyChangeListener,
                                                ComponentListener,
                                                GlobKonst,
                                                ItemListener
{
	private static final long serialVersionUID = -6586538742672219853L;
	
	JPanel					m_Datenpanel = null;
	JLabel					lbl_Erschliessungskosten = null;
	JFormattedTextField		txt_Erschliessungskosten = null;
	JLabel					lbl_MonatlicheKostenAnschluss = null;
	JFormattedTextField		txt_MonatlicheKostenAnschluss = null;
	JLabel					lbl_KostenPerkWh = null;
	JFormattedTextField		txt_KostenPerkWh = null;
	JLabel					lbl_ErloesPerkWh = null;
	JFormattedTextField		txt_ErloesPerkWh = null;
	
    /**
     * Source and target of the four values; it also supplies m_Glob for the label texts and the
     * prt logging.
     */
    Modell					m_Modell = null;
    /**
     * The button listeners dispose this frame. It is assigned in the constructor before the frame
     * is shown, so it exists before any click can arrive.
     */
    JFrame 					m_Frame = null;
    Global					m_Glob = null;

    
    DialogSpecsFinanz(Modell	Modell)
    {
    	super(new BorderLayout() );
    	m_Modell = Modell;
    	m_Glob = m_Modell.m_Glob;
    	
    	// With zero rows and four columns the grid derives its row count from the component count:
    	// the eight labels and fields below give two rows of two pairs.
    	m_Datenpanel = new JPanel(new GridLayout(0, 4));
    	
    	lbl_Erschliessungskosten = new JLabel (m_Glob._get("Finanzmodellerschliessungskosten"));
    	// Each field starts with an empty string value. _readDatafromModell replaces it with the
    	// model's number once the window is showing.
    	txt_Erschliessungskosten = new JFormattedTextField("");
    	lbl_MonatlicheKostenAnschluss= new JLabel (m_Glob._get("FinanzmodellMonatlicheAnschlusskosten"));
    	txt_MonatlicheKostenAnschluss = new JFormattedTextField("");
    	lbl_KostenPerkWh = new JLabel (m_Glob._get("FinanzmodellBezugsKostenSumme"));
    	txt_KostenPerkWh = new JFormattedTextField("");
       	lbl_ErloesPerkWh= new JLabel (m_Glob._get("FinanzmodellEinspeiseErloesSumme"));
    	txt_ErloesPerkWh = new JFormattedTextField("");

    	m_Datenpanel.add(lbl_Erschliessungskosten);
    	m_Datenpanel.add(txt_Erschliessungskosten);
    	m_Datenpanel.add(lbl_MonatlicheKostenAnschluss);
    	m_Datenpanel.add(txt_MonatlicheKostenAnschluss);
    	m_Datenpanel.add(lbl_KostenPerkWh);
    	m_Datenpanel.add(txt_KostenPerkWh);
    	m_Datenpanel.add(lbl_ErloesPerkWh);
    	m_Datenpanel.add(txt_ErloesPerkWh);
    	
    	add(m_Datenpanel, BorderLayout.NORTH);
    	
        // create the button components
        JButton	Abbruchbutton = new JButton(m_Glob._get("AbbrechenButton")); 
        JButton	Takebutton = new JButton(m_Glob._get("UebernehmenButton")); 
        JButton	OKbutton = new JButton(m_Glob._get("OKButton")); 

        // create the southern panel
        JPanel buttonPanel = new JPanel(new GridLayout(0,3));
        buttonPanel.add(Abbruchbutton);
        buttonPanel.add(Takebutton);
        buttonPanel.add(OKbutton);
        add(buttonPanel, BorderLayout.SOUTH);
        
        //add action listener for close bottuns
        Abbruchbutton.addActionListener(new ActionListener()
        {
      	  @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {
      		prt("DialogSpecsBDE  addActionListener closebottun", DebugArt.FENSTER_DETAIL);
				// Closes without touching the model, so edits made since the last Takebutton click
				// are dropped.
				m_Frame.setVisible(false); //you can't see me!
        		m_Frame.dispose(); //Destroy the JFrame object
          }
        }); 

        //add action listener for take bottuns
        Takebutton.addActionListener(new ActionListener()
        {
      	  @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {
      		prt("DialogSpecsBDE  addActionListener takeitbottun", DebugArt.FENSTER_DETAIL);
      		// Copies the fields into the model but keeps the window open for further edits.
      		_writeDatatoModell();
          }
        }); 

        //add action listener for ok bottun
        OKbutton.addActionListener(new ActionListener()
        {
      	  @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {
      		prt("DialogSpecsBDE  addActionListener okbottun", DebugArt.FENSTER_DETAIL);
      		// Writes before disposing, so the values reach the model even though the frame goes
      		// away.
      		_writeDatatoModell();
      		m_Frame.dispose(); //Destroy the JFrame object
          }
        }); 
        
        // Create and set up the window.
        m_Frame = new JFrame(m_Glob._get("DialogFinanzmodellTitel"));

	    // This preferred size drives both the setSize call and the later pack, so the frame ends
	    // up about 800 by 100 plus its decorations.
	    setPreferredSize (new Dimension(800, 100));
        m_Frame.setVisible(true);
        m_Frame.setSize(this.getPreferredSize().width,this.getPreferredSize().height);
        m_Frame.setLocation(100, 100);
        m_Frame.getContentPane().add(this, BorderLayout.CENTER);

        // The listener only prints. The frame keeps JFrame's default behaviour of hiding on close,
        // so closing via the title bar writes nothing, like Abbruchbutton.
        m_Frame.addWindowListener(new WindowAdapter() 
        {
		  	@Override
		  	public void windowClosing(WindowEvent evt) 
		  	{
		        System.out.println("  windowClosing(WindowEvent e)");
		    }
		} );
        prt("Auswertungsfenster() JFrame und Windowslistener", DebugArt.BDE_DETAIL);
        
        //Display the window.
        m_Frame.pack();
        m_Frame.setVisible(true);
        
        // Runs after the frame is visible, so the fields first appear empty and are then filled
        // from the model.
        _readDatafromModell();
    }

    private void _readDatafromModell() 
    {
    	txt_Erschliessungskosten.setValue(m_Modell.d_Erschliessungskosten);
    	txt_MonatlicheKostenAnschluss.setValue(m_Modell.d_MonatlicheKostenAnschluss);
    	txt_KostenPerkWh.setValue(m_Modell.d_KostenPerkWh);
    	txt_ErloesPerkWh.setValue(m_Modell.d_ErloesPerkWh);
	}


	private void _writeDatatoModell() 
	{
		// getValue returns each field's committed value object, which is cast to Number. The
		// assignments run in order, so a value that is not a Number throws a ClassCastException
		// after the earlier fields have already been written.
		m_Modell.d_Erschliessungskosten = ((Number)txt_Erschliessungskosten.getValue()).doubleValue();
		m_Modell.d_MonatlicheKostenAnschluss = ((Number)txt_MonatlicheKostenAnschluss.getValue()).doubleValue();
		m_Modell.d_KostenPerkWh = ((Number)txt_KostenPerkWh.getValue()).doubleValue();
		m_Modell.d_ErloesPerkWh = ((Number)txt_ErloesPerkWh.getValue()).doubleValue();
	}


	public void prt(String Text, DebugArt Debugart)
    {
      // Forwards to the model's logger, which decides whether and where the text appears.
      m_Modell.prt(Text, Debugart);  
    }

	//
	// überflüssige Interfacemethoden
	//
	@Override
	public void componentHidden(ComponentEvent e)
	{
	}

	@Override
	public void componentMoved(ComponentEvent e)
	{
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
	}

	@Override
	public void componentShown(ComponentEvent e)
	{
	}

	/**
	 * The buttons use their own anonymous listeners, so their clicks do not arrive here.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
	}
}
