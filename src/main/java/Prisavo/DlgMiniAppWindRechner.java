/*
 * Builds a Swing panel that projects what a turbine power curve earns over 30 years from a
 * wind-speed distribution, a price per kWh and a yearly price rise. The input tab holds seven
 * percentage fields for speed bands, a sum check, a mean-speed display, the two price fields and a
 * type list. The output tab holds one read-only field per year. On Calc, _calcEarning loads the
 * selected curve through the client, takes one power value per band and weights it by the
 * percentages into a yearly amount, then writes a cumulative, price-scaled figure into each year
 * field. The input pane must be built before the yield pane, because building the yield pane
 * already runs _calcEarning on the input fields and the type list.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Works either as the content pane of its own frame or as a bare panel, depending on which
 * constructor is used.
 */
public class DlgMiniAppWindRechner
							extends JPanel
						 	implements ActionListener,
						 				GlobKonst
{

	private static final long serialVersionUID = -2517909374763930867L;

	/**
	 * Filled from _getVerfuegbareWKATypen; _calcEarning loads the power curve for whichever entry
	 * is selected when it runs.
	 */
	JComboBox m_ComboTabWKA=null;
	/**
	 * Supplies every title, label and button text through _get keys; it is replaced by the
	 * parent's instance when a parent is given.
	 */
	Global m_Glob=null;
	/**
	 * Stays null with the boolean constructor; both Cancel handlers return early in that case.
	 */
	JFrame m_Frame=null;
	PrisavoClient m_Client=null;

	/*
	 * Ist dieses Fenster nicht null,
	 *   dann wird dessen Client verwendet
	 * Ist es == null,
	 *   dann wird die Anwendung selbständig mit eigenem Client gestartet
	 */
	ModellFenster m_Parent=null;

	/**
	 * The seven band fields, in band order. They are read through getValue cast to Number, so each
	 * must keep a numeric value or the sums throw.
	 */
	JFormattedTextField m_txt00bis02=null;
	JFormattedTextField m_txt021bis04=null;
	JFormattedTextField m_txt041bis06=null;
	JFormattedTextField m_txt061bis08=null;
	JFormattedTextField m_txt081bis10=null;
	JFormattedTextField m_txt101bis12=null;
	JFormattedTextField m_txt121bisende=null;
	/**
	 * Display only, written by _calcAvgSpeed.
	 */
	JFormattedTextField m_txtAvgSpeed=null;
	JFormattedTextField m_txtCostKWH=null;
	JFormattedTextField m_txtCostIncrease=null;
	/**
	 * Shows the band percentage sum and turns red or green in _calcProzente.
	 */
	JFormattedTextField m_txtWarning=null;

	/**
	 * Sizes for the input pane; the yield pane declares its own local sizey of 17 that hides this
	 * one.
	 */
	int sizex1=100;
	int sizex2=150;
	int sizey=20;
	/**
	 * 271 by 366. This sets the frame's and the input panel's preferred size and the widths in the
	 * yield pane.
	 */
	int framesizex=270+1;
	int framesizey=365+1;

	/**
	 * Parallel lists indexed by year minus one, 30 entries each, both filled by _createYieldPane
	 * and read together in _calcEarning.
	 */
	LinkedList m_lstYieldkWh=new LinkedList();
	LinkedList m_lstLblYear=new LinkedList();

	/**
	 * The number of wind bands. It must match the seven percentage fields, the length of iniproz
	 * and the dLeistungJeKlasse indices 0 to 6.
	 */
	int ANZWINDKLASSEN=7;
	/**
	 * The seven values sum to 100, so _calcProzente starts green.
	 */
	int[] iniproz=new int[] {7,23,33,20,10,5,2};


	/**
	 * Starts standalone with its own client. The constructor already shows the frame, so the close
	 * operation is set afterwards, and closing the window ends the JVM.
	 */
	public static void main(String[] args)
	{
		new DlgMiniAppWindRechner(null).m_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}




	/**
	 * CTOR
	 *
	 */
	public DlgMiniAppWindRechner(ModellFenster pParent)
	{
		super(new BorderLayout());
		prt("START DlgMiniAppWindRechner (Modellfenster parent)");

		// With a parent, its client and Global replace the fresh ones, so the Global created just
		// below is used only when there is no parent.
		m_Parent=pParent;
		m_Glob=new Global();
		if (m_Parent==null)
		{
		    m_Client=new PrisavoClient(false, null,m_Glob);
		}
		else
		{
			m_Client=m_Parent.m_Client;
			m_Glob=m_Parent.m_Glob;
		}

		// Title and all later texts come from whichever Global was chosen above.
		m_Frame=new JFrame(m_Glob._get("DlgQCYFrame"));


		Dimension d=new Dimension(framesizex,framesizey);
		m_Frame.setPreferredSize(d);

		m_Frame.setContentPane(this);

	    // The resize handler only reports the new size through prt; the other three events are
	    // ignored.
	    m_Frame.addComponentListener(new ComponentListener()
	    {
	    	public void componentResized(ComponentEvent e) {
	    		Component c = (Component)e.getSource();
	    		Dimension newSize = c.getSize();
	    		prt("DlgMiniAppWindRechner  new size: x: "+newSize.width+" y: "+newSize.height );
	    	}

	    	public void componentMoved(ComponentEvent e) {}
	    	public void componentShown(ComponentEvent e) {}
	    	public void componentHidden(ComponentEvent e) {}
		});

		// Content erzeugen

		JPanel pCV=_createInputPane();

		JTabbedPane TP=new JTabbedPane();
		TP.addTab(m_Glob._get("DlgQCYInput"), null, pCV, "");

		// Must come after _createInputPane, since _createYieldPane ends by calling _calcEarning on
		// the input fields and the combo box.
		JPanel pYV=_createYieldPane();

		TP.addTab(m_Glob._get("DlgQCYOutput"), null, pYV,"");

		add(TP);

		// Frame-Dimension
	    m_Frame.pack();
	    // pack sizes the frame from the preferred sizes before it is shown.
	    m_Frame.setVisible(true);


		// Recomputes the mean speed, which _calcEarning already set while the yield pane was being
		// built.
		_calcAvgSpeed();


	}


	/**
	 * CTOR ohne eigenes Frame
	 *
	 */
	public DlgMiniAppWindRechner(boolean pParent)
	{
		// This variant never creates a frame, so m_Frame stays null and the panel must be placed
		// by the caller; Cancel then leaves it open.
		super(new BorderLayout());
		prt("START DlgMiniAppWindRechner (Modellfenster parent)");

		m_Parent=null;

		m_Glob=new Global();
		// The boolean argument is ignored; this variant always creates its own Global and client.
		m_Client=new PrisavoClient(false, null,m_Glob);

		Dimension d=new Dimension(framesizex,framesizey);
		JPanel pI=_createInputPane();

		JTabbedPane TP=new JTabbedPane();
		TP.addTab(m_Glob._get("DlgQCYInput"), null, pI, "");

		JPanel pO=_createYieldPane();

		TP.addTab(m_Glob._get("DlgQCYOutput"), null, pO,"");

		add(TP);
		_calcAvgSpeed();


	}




	/**
	 * Builds the output tab: a header row, 30 read-only year fields in two column pairs and a
	 * Cancel/Calc row. It then fills the fields once through _calcEarning.
	 */
	private JPanel _createYieldPane()
	{
		prt("Start DlgMiniAppWindRechner _createYieldPane ");

		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx=0.5;
		int yPos=0;
		int xPos=0;

		JPanel panelpY=new JPanel();
		JPanel p=new JPanel(new GridBagLayout());

		p.setCursor(new Cursor(Cursor.HAND_CURSOR));

		int sizey=17;
		NumberFormat formatI = NumberFormat.getIntegerInstance();
		NumberFormat formatD = NumberFormat.getNumberInstance();

		// 271/4 - 5 = 62 pixels for each year label and field.
		int px4=(framesizex/4)-5;
		Dimension dJB=new Dimension(px4,sizey);
		Dimension dJC=new Dimension(framesizex/2, sizey);
		Dimension dFText=new Dimension(px4,sizey);

		JLabel lblY=new JLabel(m_Glob._get("DlgQCYOutput"));
		gc.gridx=0;gc.gridy=yPos;gc.gridwidth = 2;
		p.add(lblY,gc);
		gc.gridwidth = 1;
		yPos++;



		int ty=1;

		JLabel lblBfJahr = null;
		JFormattedTextField yearYield = null;
		Font ft=null;

		// Years 1 to 15 go in columns 0 and 1; at year 16 the row counter restarts at 1 and the
		// columns shift to 2 and 3. Both halves sit below the header in row 0.
		for (int iY=1;iY<31;iY++)
		{
			if (iY==16)
			{
				//linke Seite fertig, nun auf die rechte Seite
				ty=1;// Zeile zurücksetzen
				xPos=xPos+2;//rechte Spalte
			}

			lblBfJahr = new JLabel(m_Glob._get("DlgQCYYear")+" "+iY+": ",JLabel.CENTER);
			lblBfJahr.setToolTipText(m_Glob._get("DlgQCYYear")+" "+iY+":");
			lblBfJahr.setPreferredSize(dJB);
			m_lstLblYear.add(lblBfJahr);
			// ft keeps the label's font before font12 replaces it; after the loop it holds year
			// 30's original font, which the Calc button below uses.
			ft=lblBfJahr.getFont();
			Font font12 = new Font("Helvetica", Font.PLAIN, 12);
			lblBfJahr.setFont(font12);
			gc.gridx=xPos;gc.gridy=ty;p.add(lblBfJahr,gc);

			yearYield = new JFormattedTextField(formatI);
			yearYield.setPreferredSize(dFText);
			// Shows 7 until the _calcEarning call at the end of this method overwrites every
			// field.
			yearYield.setValue(iniproz[0]);
			yearYield.setFont(font12);
			yearYield.setForeground(java.awt.Color.BLACK);
			yearYield.setEditable(false);
			yearYield.setEnabled(false);
			gc.gridx=xPos+1;gc.gridy=ty;p.add(yearYield,gc);
			ty++;
			// List position matches the year, so _calcEarning pairs each field with the label at
			// the same index.
			m_lstYieldkWh.add(yearYield);
		}


		panelpY.add(p);


		JPanel u = new JPanel(new GridBagLayout());



		JButton bAbbruch=new JButton(m_Glob._get("AbbrechenButton"));
		bAbbruch.setPreferredSize(dJC);

		bAbbruch.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
		    	if (m_Frame == null) return;
		    	m_Frame.setVisible(false);
		    	m_Frame.dispose();
		    }
		});

		JButton bCalc= new JButton(m_Glob._get("CalcButton"));
		bCalc.setPreferredSize(dJC);
		bCalc.setFont(ft);


		bCalc.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent el)
		    {
		    	_calcEarning();
		    }
		});


		gc.gridx=0;gc.gridy=yPos;u.add(bAbbruch,gc);
		gc.gridx=1;gc.gridy=yPos;u.add(bCalc,gc);

		panelpY.add(u);


		prt("ENDE DlgMiniAppWindRechner _createYieldPane ");

		// Both lists are complete at this point; with an empty list the year loop in _calcEarning
		// would write nothing.
		_calcEarning();


		return panelpY;


	}



	/**
	 * Weights each band percentage by a fixed speed (0, 4, 6, 8, 10, 12, 15) and divides by 100.
	 * With iniproz: 23*4 + 33*6 + 20*8 + 10*10 + 5*12 + 2*15 = 640, so the field shows 6.4.
	 */
	private double _calcAvgSpeed()
	{
		float d=((Number)m_txt00bis02.getValue()).intValue()*0+
			((Number)m_txt021bis04.getValue()).intValue()*4+
			((Number)m_txt041bis06.getValue()).intValue()*6+
			((Number)m_txt061bis08.getValue()).intValue()*8+
			((Number)m_txt081bis10.getValue()).intValue()*10+
			((Number)m_txt101bis12.getValue()).intValue()*12+
			((Number)m_txt121bisende.getValue()).intValue()*15;
		d=d/100f;
		m_txtAvgSpeed.setText(""+d);
		return d/100f;


	}


	/**
	 * Berechnung
	 *
	 * 		Leistungskurve der ausgewählten WKA laden
	 * 			Achtung: Leistungskurve muss aufsteigend sortiert sein
	 *
	 * 		Mit ensprechender Prozentzahl die Leistungsberechnung machen
	 * 			für jede Stunde des Jahres
	 *
	 */
	private void _calcEarning()
	{
		prt("START DlgMiniAppWindRechner _calcEarning.....");
		// Each curve row holds power in column 0 and wind speed in column 1.
		int iColWindv=1;
		int iColLeistung=0;
		double d=0;

		// prüf mal ob alles zusammen 100% ist oder ob es mehr oder weniger ist...
        _calcProzente();


        // Durchschnittsgeschwindigkeit ausrechnen
		_calcAvgSpeed();

		prt("DlgMiniAppWindRechner _calcEarning.....2");

        // vorausgesetzt wird, dass die Leistungskurve streng MONOTON steigend ist,
        // das wird nicht geprüft!

    	String sWKA=(String)m_ComboTabWKA.getSelectedItem();

    	double[][]dm=null;
    	try
    	{
    		// On failure dm stays null, every band power stays 0 and every year field ends up
    		// showing 0.
    		dm=m_Client._ladeLeistungskurveWKA(sWKA);
    	}
    	catch(Exception ex)
    	{
    		prtex("DlgMiniAppWindRechner _calcEarning Excpetion _ladeLeistungskurveWKA("+sWKA+"): "+ex.getMessage());
    	}

    	double[] dLeistungJeKlasse=new double[ANZWINDKLASSEN];
    	for (int i=0;i<ANZWINDKLASSEN;i++)
    	{
    		dLeistungJeKlasse[i]=0;
    	}

    	// Counts bands recorded so far, 0 to 6; band k is stored when the first row of the next
    	// speed range is met.
    	int iAkIntervall=0;
        int x=0;
        int y=0;


        try
        {
        	// Für jede Zeile der Leistungskurve testen ob und in welches Windgeschwindigkeitsintervall der Abschnitt fällt;
        	// die Schleife endet erst mit dem Zugriff hinter das Ende der Kurve
	        for (x=0;;x++)
	        {
	        	y=iColWindv;
	        	// Trace with rows (power, speed) (0,2), (50,3), (100,4), (200,5): x=1 stores band
	        	// 0 = 0 from row 0, x=3 stores band 1 = 100 from row 2, and x=4 throws, ending the
	        	// loop. Rows faster than 20 or slower than 0 match no branch.
	        	if (dm[x][y]>=0&&dm[x][y]<=2)
	        	{
	        		; // nix
	        	}
	        	else
	        	if (dm[x][y]>2&&dm[x][y]<=4)
	        	{
	        		// iAkIntervall moves up one band at a time. A band is recorded only when the
	        		// previous band has already been recorded, so a curve that skips a band leaves
	        		// the later entries of dLeistungJeKlasse at 0.
	        		if (iAkIntervall==0)
	        		{
	        			iAkIntervall++;
	        			if (x>=1)
	        				dLeistungJeKlasse[iAkIntervall-1]=dm[x-1][iColLeistung];
			        	else
	        				dLeistungJeKlasse[iAkIntervall-1]=dm[x][iColLeistung];
	        		}

	        	}
	        	else
	        	if (dm[x][y]>4&&dm[x][y]<=6)
	        	{
	        		if (iAkIntervall==1)
	        		{
	        			iAkIntervall++;
	        			// x-1 is at least 0 here, because band 1 is only reached after an earlier
	        			// row has moved the counter to 1.
	        			dLeistungJeKlasse[iAkIntervall-1]=dm[x-1][iColLeistung];
	        		}
	        	}
	        	else
	        	if (dm[x][y]>6&&dm[x][y]<=8)
	        	{
	        		if (iAkIntervall==2)
	        		{
	        			iAkIntervall++;
	        			dLeistungJeKlasse[iAkIntervall-1]=dm[x-1][iColLeistung];
	        		}
	        	}
	        	else
	        	if (dm[x][y]>8&&dm[x][y]<=10)
	        	{
	        		if (iAkIntervall==3)
	        		{
	        			iAkIntervall++;
	        			dLeistungJeKlasse[iAkIntervall-1]=dm[x-1][iColLeistung];
	        		}
	        	}
	        	else
	        	if (dm[x][y]>10&&dm[x][y]<=12)
	        	{
	        		if (iAkIntervall==4)
	        		{
	        			iAkIntervall++;
	        			dLeistungJeKlasse[iAkIntervall-1]=dm[x-1][iColLeistung];
	        		}
	        	}
	        	else
	        	if (dm[x][y]>12&&dm[x][y]<=20)
	        	{
	        		if (iAkIntervall==5)
	        		{
	        			iAkIntervall++;
	        			dLeistungJeKlasse[iAkIntervall-1]=dm[x-1][iColLeistung];
	        		}
	        	}

	        }
        }
        catch(Exception ex)
        {
        	// Every call ends up here, since the loop has no exit test; x keeps the row count for
        	// the step below.
        	prt("EXCEPTION DlgMiniAppWindRechner _calcEarning Exception 1 "+ex.getCause());
        }


        // letzte Windklasse mit der letzten Zeile der Leistungskurve belegen
        try
        {
        	// After the loop exits past the end, x-1 is the last row, so the top band gets that
        	// row's column 0. If dm is null, x is 0 and this throws; the empty catch leaves
        	// dLeistungJeKlasse[6] at 0.
        	dLeistungJeKlasse[6]=dm[x-1][iColLeistung];
        }
        catch(Exception ex)
        {
        }




        // Debug

        try
        {
	        // Runs until index 7 throws; with prt silent this loop has no visible effect.
	        for(int i=0;;i++)
	        {
	        	prt("DlgMiniAppWindRechner _calcEarning result: x="+i+" - "+dLeistungJeKlasse[i]);
        	}
        }
        catch(Exception ex)
        {
        	prt("EXCEPTION DlgMiniAppWindRechner _calcEarning Exception 2"+ex.getMessage());
        }







        // Mit den prozentualen Anteilen gewichteter Jahresertrag (8760 Stunden)

		d=
		dLeistungJeKlasse[0]*((Number)m_txt00bis02.getValue()).intValue()+
		dLeistungJeKlasse[1]*((Number)m_txt021bis04.getValue()).intValue()+
		dLeistungJeKlasse[2]*((Number)m_txt041bis06.getValue()).intValue()+
		dLeistungJeKlasse[3]*((Number)m_txt061bis08.getValue()).intValue()+
		dLeistungJeKlasse[4]*((Number)m_txt081bis10.getValue()).intValue()+
		dLeistungJeKlasse[5]*((Number)m_txt101bis12.getValue()).intValue()+
		dLeistungJeKlasse[6]*((Number)m_txt121bisende.getValue()).intValue();
		// Divides by 100 to turn percentages into fractions and by 1000, then multiplies by 8760
		// hours. If every band power is 1000 and the bands sum to 100: 100000/100/1000*8760 =
		// 8760.
		d=d/100/1000*8760;



		int iY=m_lstYieldkWh.size();

		JFormattedTextField akTextField=null;
		JLabel akLabel=null;
		// Both prices are read as committed values; the defaults are 0.23 per kWh and a 4 percent
		// rise.
		double dCost=((Number)m_txtCostKWH.getValue()).doubleValue();
		double dCostIncrease=((Number)m_txtCostIncrease.getValue()).doubleValue();
		int iErnte=0;

		for (int iYear=0;iYear<iY;iYear++)
		{
			akTextField=(JFormattedTextField)m_lstYieldkWh.get(iYear);
			akLabel=(JLabel)m_lstLblYear.get(iYear);
			// The figure is cumulative and truncated at each step. With d=8760: year 1 gives
			// 8760*0.23 = 2014, then *1.04 = 2094. Year 2 gives 17520*0.23 = 4029, then *1.08 =
			// 4351. The rise is linear in the year, not compounded.
			iErnte=(int)(d*(iYear+1));
			iErnte=(int)(iErnte*dCost);
			iErnte=(int)(iErnte*(1+(dCostIncrease/100)*(iYear+1)));
			// The label text already ends in "N: ", so the tooltip reads as year, amount and the
			// euro sign.
			akLabel.setToolTipText(akLabel.getText()+iErnte+"€");
			akTextField.setToolTipText(akLabel.getText()+iErnte+"€");
			akTextField.setText(""+(iErnte));
		}

	}//calcEarning





	/**
	 * Rechnet die Prozente
	 *
	 */
	public void _calcProzente()
	{
        // Adds the seven band values as ints and shows the total. Only exactly 100 turns the field
        // green; the defaults give 7+23+33+20+10+5+2 = 100.
        double dSumme=0;
        dSumme=((Number)m_txt00bis02.getValue()).intValue()+
			((Number)m_txt021bis04.getValue()).intValue()+
			((Number)m_txt041bis06.getValue()).intValue()+
			((Number)m_txt061bis08.getValue()).intValue()+
			((Number)m_txt081bis10.getValue()).intValue()+
			((Number)m_txt101bis12.getValue()).intValue()+
			((Number)m_txt121bisende.getValue()).intValue();

		m_txtWarning.setText(""+(int)dSumme);


		if (dSumme<100 || dSumme>100)
		{
			m_txtWarning.setBackground(java.awt.Color.RED);
		}
		else
		{
			m_txtWarning.setBackground(java.awt.Color.GREEN);
		}
	}


	/**
	 * Creates the seven band fields, the sum field, mean speed, prices, type list and buttons in
	 * grid rows from top to bottom. Fields are assigned to members as they are built, so the calls
	 * in this method must follow the fields they read.
	 */
	private JPanel _createInputPane()
	{
		prt("Start DlgMiniAppWindRechner _createInputPane ");


		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx=0.5;
		int yPos=0;
		int xPos=0;


		// MAIN

		JPanel p=new JPanel(new GridBagLayout());

		Dimension d=new Dimension(framesizex,framesizey);
		p.setPreferredSize(d);



		NumberFormat formatI = NumberFormat.getIntegerInstance();
		NumberFormat formatD = NumberFormat.getNumberInstance();

		Dimension dJX=new Dimension(sizex1,sizey);
		Dimension dJY=new Dimension(sizex2, sizey);

		JLabel lblWindDistr=new JLabel(m_Glob._get("DLGStatsDistrVerteilung"));
		gc.gridx=xPos;gc.gridy=yPos;gc.gridwidth = 2;p.add(lblWindDistr,gc);
		gc.gridwidth = 1;
		yPos++;

		JLabel lbl00bis20=new JLabel(m_Glob._get("DLGStatsDistr00bis20"));
		lbl00bis20.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl00bis20.setPreferredSize(dJX);

		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl00bis20,gc);

		// Uses the general number format, while the other band fields use the integer format.
		m_txt00bis02=new JFormattedTextField(NumberFormat.getInstance());

		m_txt00bis02.setPreferredSize(dJY);
		// Only this one field gets the digits-only document.
		m_txt00bis02.setDocument(new DocumentInteger());
		m_txt00bis02.setValue(iniproz[0]);
		// keyPressed and keyTyped recompute on every key; keyReleased recomputes only for digits.
		// Each one reads getValue, which holds the last committed value rather than the text being
		// typed.
		m_txt00bis02.addKeyListener(new java.awt.event.KeyListener()
		{
		    public void keyPressed(KeyEvent e)
		    {_calcProzente();}
		    public void keyReleased(KeyEvent e)
		    {
		    	prt("DlgMiniAppWindRechner keyReleased: "+e.getKeyChar());
				String sChar=""+e.getKeyChar();
				if (sChar.compareTo("0")==0||
					sChar.compareTo("1")==0||
					sChar.compareTo("2")==0||
					sChar.compareTo("3")==0||
					sChar.compareTo("4")==0||
					sChar.compareTo("5")==0||
					sChar.compareTo("6")==0||
					sChar.compareTo("7")==0||
					sChar.compareTo("8")==0||
					sChar.compareTo("9")==0
				)
				{


					prt("DlgMiniAppWindRechner textfeld: "+m_txt00bis02.getText());

					_calcProzente();
				}
		    }

		    public void keyTyped(KeyEvent e)
		    {_calcProzente();}
		});

		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt00bis02,gc);

		yPos++;

		JLabel lbl21bis40=new JLabel(m_Glob._get("DLGStatsDistr21bis40"));
		lbl21bis40.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl21bis40.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl21bis40,gc);

		m_txt021bis04=new JFormattedTextField(NumberFormat.getInstance());
		m_txt021bis04.setPreferredSize(dJY);
		m_txt021bis04.setValue(iniproz[1]);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt021bis04,gc);
		yPos++;

		JLabel lbl41bis60=new JLabel(m_Glob._get("DLGStatsDistr41bis60"));
		lbl41bis60.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl41bis60.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl41bis60,gc);

		m_txt041bis06=new JFormattedTextField(formatI);
		m_txt041bis06.setPreferredSize(dJY);
		m_txt041bis06.setValue(iniproz[2]);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt041bis06,gc);
		yPos++;

		JLabel lbl61bis80=new JLabel(m_Glob._get("DLGStatsDistr61bis80"));
		lbl61bis80.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl61bis80.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl61bis80,gc);

		m_txt061bis08=new JFormattedTextField(formatI);
		m_txt061bis08.setPreferredSize(dJY);
		m_txt061bis08.setValue(iniproz[3]);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt061bis08,gc);
		yPos++;

		JLabel lbl81bis100=new JLabel(m_Glob._get("DLGStatsDistr81bis100"));
		lbl81bis100.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl81bis100.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl81bis100,gc);

		m_txt081bis10=new JFormattedTextField(formatI);
		m_txt081bis10.setPreferredSize(dJY);
		m_txt081bis10.setValue(iniproz[4]);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt081bis10,gc);
		yPos++;

		JLabel lbl101bis120=new JLabel(m_Glob._get("DLGStatsDistr101bis120"));
		lbl101bis120.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl101bis120.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl101bis120,gc);

		m_txt101bis12=new JFormattedTextField(formatI);
		m_txt101bis12.setPreferredSize(dJY);
		m_txt101bis12.setValue(iniproz[5]);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt101bis12,gc);
		yPos++;

		JLabel lbl121bisEnde=new JLabel(m_Glob._get("DLGStatsDistr121bisEnde"));
		lbl121bisEnde.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lbl121bisEnde.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lbl121bisEnde,gc);

		m_txt121bisende=new JFormattedTextField(formatI);
		m_txt121bisende.setPreferredSize(dJY);
		m_txt121bisende.setValue(iniproz[6]);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txt121bisende,gc);
		yPos++;


		JLabel lblWarning=new JLabel("");
		lblWarning.setToolTipText(m_Glob._get("DLGStatsDistrVerteilungTT"));
		lblWarning.setPreferredSize(dJX);
		gc.gridx=xPos;gc.gridy=yPos;p.add(lblWarning,gc);

		m_txtWarning=new JFormattedTextField(formatI);
		m_txtWarning.setPreferredSize(dJY);;
		// Placed after the sum field exists, since _calcProzente reads all seven band fields and
		// writes into this one.
		_calcProzente();
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txtWarning,gc);
		yPos++;




		JLabel lblAvgSpeed=new JLabel(m_Glob._get("DLGStatsAvgSpeed"));
		lblAvgSpeed.setToolTipText(m_Glob._get("DLGStatsAvgSpeedTT"));
		lblAvgSpeed.setPreferredSize(new Dimension(sizex1,40));

		m_txtAvgSpeed=new JFormattedTextField(formatD);
		m_txtAvgSpeed.setPreferredSize(dJY);
		m_txtAvgSpeed.setEnabled(false);
		m_txtAvgSpeed.setEditable(false);
		m_txtAvgSpeed.setForeground(java.awt.Color.BLACK);


		gc.gridx=xPos;gc.gridy=yPos;p.add(lblAvgSpeed,gc);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txtAvgSpeed,gc);
		// Starts at 0.0; _calcAvgSpeed writes the real value when _calcEarning first runs.
		m_txtAvgSpeed.setValue(0.0);
		yPos++;

		JLabel lblCostKWH=new JLabel(m_Glob._get("DLGStatsCostKWH"));
		lblCostKWH.setToolTipText(m_Glob._get("DLGStatsCostKWHTT"));
		lblCostKWH.setPreferredSize(dJX);

		m_txtCostKWH=new JFormattedTextField(formatD);
		m_txtCostKWH.setPreferredSize(dJY);

		gc.gridx=xPos;gc.gridy=yPos;p.add(lblCostKWH,gc);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txtCostKWH,gc);
		m_txtCostKWH.setValue(0.23);
		yPos++;



		JLabel lblCostIncrease=new JLabel(m_Glob._get("DLGStatsCostIncrease"));
		lblCostIncrease.setToolTipText(m_Glob._get("DLGStatsCostIncreaseTT"));
		lblCostIncrease.setPreferredSize(dJX);

		m_txtCostIncrease=new JFormattedTextField(formatD);
		m_txtCostIncrease.setPreferredSize(dJY);

		gc.gridx=xPos;gc.gridy=yPos;p.add(lblCostIncrease,gc);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_txtCostIncrease,gc);
		m_txtCostIncrease.setValue(4.0);
		yPos++;


		JLabel lblWKATypen=new JLabel(m_Glob._get("DLGStatsDistrWKATypen"));
		lblWKATypen.setToolTipText(m_Glob._get("DLGStatsDistrWKATypenTT"));
		lblWKATypen.setPreferredSize(dJX);

		// The list of types comes from the client; the first entry is selected by default.
		String[] WKATypen=m_Client._getVerfuegbareWKATypen();
		m_ComboTabWKA=new JComboBox(WKATypen);
		// The class handler is empty, so choosing another type changes nothing until Calc is
		// pressed.
		m_ComboTabWKA.addActionListener(this);
		m_ComboTabWKA.setPreferredSize(dJY);

		gc.gridx=xPos;gc.gridy=yPos;p.add(lblWKATypen,gc);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(m_ComboTabWKA,gc);
		yPos++;


		JButton bAbbruch=new JButton(m_Glob._get("AbbrechenButton"));
		bAbbruch.setPreferredSize(dJX);;
		JButton bCalc= new JButton(m_Glob._get("CalcButton"));
		bCalc.setPreferredSize(dJY);
		gc.gridx=xPos;gc.gridy=yPos;p.add(bAbbruch,gc);
		gc.gridx=xPos+1;gc.gridy=yPos;p.add(bCalc,gc);


		// Disposes only the frame this panel owns; with the boolean constructor Cancel does
		// nothing.
		bAbbruch.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
		    	if (m_Frame == null) return;
		    	m_Frame.setVisible(false);
		    	m_Frame.dispose();
		    }
		});


		// Recalculates the year fields on the output tab from the current input values.
		bCalc.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
		    	_calcEarning();
		    }
		});


		return p;

	}// _createInputPanel






	// Debug-Ausgabe ist abgeschaltet
	public void prt(String s)
	{
	}

	/**
	 * The only output not silenced; used when the power curve cannot be loaded.
	 */
	public void prtex(String s)
	{
		System.err.println( s );
	}




	/**
	 * Receives type selection events but performs no action.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

}//DlgMiniAppWindRechner
