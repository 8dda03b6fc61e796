/*
 * Draws a line chart of evaluation data in a panel that sits, together with an
 * AuswertungSummenPanel on its left, in its own JFrame built by the constructor. Each repaint runs
 * paintComponent, then _calcDimensions, then _zeichneLiniendiagramm, then _paintInfo, then an
 * update of the sum panel. _zeichneLiniendiagramm first asks the Auswertung to project its line
 * data to pixels, then draws every visible data object from m_lstDatenObjekte as a polyline and
 * registers its label and colour in the sum panel. After that it draws the time axis, the left
 * value axis, the right percentage axes and the title. All drawing positions come from the four
 * margin fields and the current panel size, and _getpunktimSchutz uses the same margins to hold
 * axis labels out of the corner areas. In monitor mode _updateMonitor redraws while the simulation
 * runs; a double click opens or closes an AuswertungLupe, which then receives every mouse move.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  AuswertungsFenster.java
 *  
 * Enhaelt den Diagrammbereich
 * 
 * Der Frame enthaelt 2 Panels
 * links: m_Summenpanel
 * rechts: this (das Liniendiagramm)
 * 
 * Ein Doppelklick oeffnet bzw. schliesst die Lupe.
 */
public class Auswertungsfenster extends JPanel implements GlobKonst, WindowListener, MouseListener,  MouseMotionListener

	{
	/**
	 * Serialization id required because JPanel is Serializable.
	 */
	private static final long serialVersionUID = 3741406048069525033L;
	/**
	 * Frame created in the constructor; the chart panel is its CENTER and the sum panel is its
	 * WEST, and _destroy disposes it.
	 */
	JFrame m_Frame = null;
	/**
	 * Left-hand panel that lists one entry per data object and colour, filled during each
	 * _zeichneLiniendiagramm run.
	 */
	AuswertungSummenPanel m_Summenpanel = null;
	/**
	 * Open magnifier window, or null while none is shown; mouseClicked toggles it and _destroy
	 * disposes it.
	 */
	AuswertungLupe m_ALupe = null;
	/**
	 * Every series that can be drawn; an entry is identified by its ID together with its electric
	 * flag, so one ID may occur once as electric and once as thermal.
	 */
	LinkedList<AuswertungDatenObjekt> m_lstDatenObjekte = new LinkedList<AuswertungDatenObjekt>();// Liste, die alles enthaelt
	//Diagrammgrenzen (Zeichnunrsgrenzen jenseits von den Theoriegrenzen
	Point  p_untenLinks = new Point(); // untere linke Ecke des Ueberwachten Gebietes
	/**
	 * Set by _calcDimensions to the panel corners: untenLinks to (0, height) and obenRechts to
	 * (width, 0), because screen y grows downwards.
	 */
	Point  p_obenRechts = new Point(); // obere re Ecke
	
	Image m_ImageSponsor = null;
	boolean b_focusGained = false;
	boolean b_YStricheinderAnzeige = true;
	/**
	 * Becomes true after the first drawing run, so the sum panel's _prepareListen is called only
	 * once.
	 */
	boolean m_bDatenini = false;
	/**
	 * Curve filter used in _zeichneLiniendiagramm; thermal curves start hidden and electric ones
	 * start shown.
	 */
	boolean m_bZeigeThermKurven = false; // Defaultwert
	boolean m_bZeigeElKurven  = true; // Defaultwert
	Auswertung m_Auswertung = null;
	Global m_Glob = null;
	JTextField m_Textfield = new JTextField("Test");
	Graphics m_Graphics = null;
	/**
	 * Text that _paintInfo draws in the middle of the left margin; kept here so every repaint
	 * draws it again.
	 */
	String m_strDebugInfo = "";
	/**
	 * Size of the protection rectangles that _getpunktimSchutz places around the axis ends; labels
	 * that would land inside them are not drawn.
	 */
	int m_iSchutzbreite = 60;
	int m_iSchutzhoehe = 50;
	/**
	 * Only the size is fixed here; _getpunktimSchutz moves x and y to the current axis ends on
	 * every call.
	 */
	Rectangle m_rectEndeX = new Rectangle(0,0,m_iSchutzbreite,m_iSchutzhoehe);
	Rectangle m_rectEndeY = new Rectangle(0,0,m_iSchutzbreite,m_iSchutzhoehe);
	Rectangle m_rectAnfangX = new Rectangle(0,0,m_iSchutzbreite,m_iSchutzhoehe);
	Rectangle m_rectAnfangY = new Rectangle(0,0,m_iSchutzbreite,m_iSchutzhoehe);
	/**
	 * Time of the previous click; mouseClicked compares against it to detect a double click.
	 */
	Date doubleclickzeit = new Date();
		
	
	/**
	 * Pixel gaps between the panel border and the plot area (left, right, top, bottom). Example: a
	 * panel of 915 x 500 gives an origin of (85, 450) and an end of (845, 50).
	 */
	int m_abstandRahmenl = 85;
	int m_abstandRahmenr = 70;
	int m_abstandRahmeno = 50;
	int m_abstandRahmenu = 50;
	
	/**
	 * Preferred frame size; the chart gets the width that is left after the sum panel takes its
	 * width.
	 */
	int m_iRahmenhoehe = 500;
	int m_iRahmenbreite = 1000;
	
	
	
	public AuswertungDatenObjekt _getdatenObjektmitID(String id, boolean b_elekrisch)
		{

		// Linear search that returns the first object whose ID and electric flag both match, or
		// null when none does.
		int len = m_lstDatenObjekte.size();
		for(int z=0;z < len;z++)
			{
		
			AuswertungDatenObjekt a = m_lstDatenObjekte.get(z);
			if((a.m_strID.compareTo(id)==0) && a.b_istElektrisch == b_elekrisch) 
				{
				
				return a;
				}
			}
	
		return null;
		}




	/** 
	 * Erzeugt Summenpanel und Diagramm und zeigt beide in einem eigenen Frame an
	 */
	Auswertungsfenster(Auswertung auswertung)
		{
		// The fields in Auswertung and Global are read here, so the given Auswertung must already
		// hold its Global.
		super();
		m_Auswertung = auswertung;
		m_Glob = auswertung.m_Glob;
		
		m_Summenpanel = new AuswertungSummenPanel(this);
		m_Summenpanel.setPreferredSize(new Dimension(m_Summenpanel.i_groessex, m_iRahmenhoehe));
		m_Summenpanel.setBackground(Color.white);
		m_Summenpanel.setForeground(Color.BLACK);
		m_Summenpanel.setOpaque(true);
		m_Summenpanel.setVisible(true);
		m_Summenpanel.setToolTipText(m_Glob._get("bdeTooltipSummenpanel"));
		
		this.setBorder(BorderFactory.createLineBorder(Color.black));
		this.setPreferredSize(new Dimension(m_iRahmenbreite-m_Summenpanel.i_groessex,m_iRahmenhoehe));
		this.setForeground(Color.BLACK);
		this.setOpaque(true);
		this.setVisible(true);
		this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		addMouseListener(this);
		addMouseMotionListener(this);
		this.setOpaque(true);

		//damit die Frames umherheschoben werde usw.
		m_Frame = new JFrame();
		m_Frame.setLayout(new BorderLayout());
		
		//im Monitormodus soll sich fnster vergroessern lassen
		if(m_Auswertung.m_bMonitor)
			{
			// In monitor mode the frame opens a quarter of the program frame's height below the
			// program frame's top edge and can be resized; the chart then adapts, because all
			// positions are derived from getSize().
			m_Frame.setPreferredSize(new Dimension(m_iRahmenbreite,  m_iRahmenhoehe ));
			Point pt = m_Auswertung.m_Modell.m_AktModellFenster.m_ProgrammFrame.getLocation();
			Dimension dim =  m_Auswertung.m_Modell.m_AktModellFenster.m_ProgrammFrame.getSize();
			m_Frame.setLocation(pt.x,pt.y + dim.height/4);
			m_Frame.setResizable(true);
			}
		else //im Simulationsmodus soll die Auswertung statisch erscheinen
			{
			// In simulation mode the frame has a fixed place and a fixed size.
			m_Frame.setPreferredSize(new Dimension(m_iRahmenbreite,m_iRahmenhoehe));
			m_Frame.setLocation(50,50);
			m_Frame.setResizable(false);
			}
		
		// BorderLayout puts the sum panel at its preferred width on the left and gives the
		// remaining space to the chart.
		m_Frame.getContentPane().add(m_Summenpanel,BorderLayout.WEST);
		m_Frame.getContentPane().add(this,BorderLayout.CENTER);
		this.setDoubleBuffered(true);
		// The frame's own listener: closing stops the monitor loop, removes this evaluation from
		// the model and clears the sum panel.
		m_Frame.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
			  {
				m_Auswertung.m_bMonitorsolllaufen = false;
				m_Auswertung.m_Modell._entferneAuswertung(m_Auswertung);
				m_Summenpanel._delete();
			    prt("Auswertungsfenster  windowClosing(WindowEvent e)");	
			  }
			
			public void windowActivated(WindowEvent e)
				//eigenes repaint
				{
				prt("Auswertefenster windowActivated(...) ");
				// Paints at once with the panel's current Graphics instead of waiting for a
				// repaint; paintComponent returns early if that Graphics is null.
				Auswertungsfenster.this.paintComponent(Auswertungsfenster.this.getGraphics());
				}
			});
		prt("Auswertungsfenster() JFrame und Windowslistener",DebugArt.BDE_DETAIL);
		// pack applies the preferred sizes, so it has to come before setVisible.
		m_Frame.pack();		//sonst mit abstand zu gross
		m_Frame.setVisible(true);
		}
	
	
	private byte[] resourceToByteArray(String name) throws IOException
		{
			// Copies a classpath resource into memory in 4096-byte blocks until read reports end
			// of stream with -1.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream input = this.getClass().getResourceAsStream(name);
			byte[] buf = new byte[4096];
			int read = 0;
			while ((read = input.read(buf, 0, buf.length)) > -1)
				{
				out.write(buf, 0, read);
				}
			input.close();
			return out.toByteArray();
		}
	/**
	 * Merkt sich den Infotext und zeichnet ihn sofort
	 */
	public void _paintInfoStringAF(String m_strDebugInfo)
		{
		// The text is kept in the field, so later repaints draw it again; it is also drawn at
		// once, outside the paint cycle.
		this.m_strDebugInfo = m_strDebugInfo;
		_paintInfo(null);
		}
	
	
	/** Zeichnet den Infotext; ohne Graphics wird das eigene Graphics benutzt
	 * 
	 */
	private void _paintInfo(Graphics g1)
		{
		// When no Graphics is given, the panel's own Graphics is used, as in direct calls from
		// _paintInfoStringAF.
		Graphics g= null;
		if(g1 == null)
			g = getGraphics();
		else
			g = g1;
		
		Point pur = _getDiagrammUrsprung();
		Point pen = _getDiagrammEnde();
		
		Font fontAlt = g.getFont();
		g.setFont(new Font("Helvetica",Font.BOLD,16));
		// Half the left margin: with an origin x of 85 the text starts at x = 42, at a fixed
		// height of 300 px.
		int x = pur.x/2;
		
		
		g.drawString(m_strDebugInfo,x,300);
		// Restoring the font keeps the bold 16 pt font from affecting later drawing on the same
		// Graphics.
		g.setFont(fontAlt); // Font zurueckgehen
		fontAlt = null;

		}

		
	/** 
	 * Infodialog
	 */
	public void _create_Warnung(String info)
		{
		// Modal message dialog centred on the chart's frame.
		JOptionPane.showMessageDialog(m_Frame,info);
		}
	public void _create_Warnung(String info,boolean protokollieren)
		{
		JOptionPane.showMessageDialog(m_Frame,info);
		// Shows the same dialog and also passes the text to the logging call when protokollieren
		// is set.
		if(protokollieren)prt(info,DebugArt.EXCEPTION);
		}

	/**
	 * The category is ignored, and prt has an empty body, so these logging calls produce no
	 * output; only prtex writes, to standard error.
	 */
	private void prt(String text, DebugArt art) 
		{
		prt(text);
		}
		
		public void prtd(String info)
			{
			}
		
	public void prt(String info)
	{
	}
	public void prtex(String info)
		{
		System.err.println(info);
		}

		/**
		 * Zeichnet das Diagramm
		 * 
		 */
	public void paintComponent(Graphics g)
		{
		// A null Graphics can arrive from direct calls that pass getGraphics() before the panel is
		// displayable.
		if(g == null) return;
		super.paintComponent(g); 
		prt("Start Auswertungsfenster() paintComponent");
		// The order matters: the sizes first, then the curves, then the info text over them, then
		// the sum panel, which reads the entries that _zeichneLiniendiagramm has just collected.
		_calcDimensions(g);
		_zeichneLiniendiagramm(g);
		_paintInfo(g);
		m_Summenpanel._update(m_Summenpanel.getGraphics());
		// Replaces the crosshair cursor set in the constructor once the first paint is done.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		prt("Ende Auswertungsfenster() paintComponent");
		//Lupenfenster muss vorne bleiben, sonst Verwirrung
		if(m_ALupe != null)
			{
			// Raising the frame on every paint keeps the magnifier from being hidden behind the
			// chart.
			m_ALupe.m_Frame.toFront();
			}
		}




	/** ermittelt eigene Masse
	 * 
	 * @param g
	 */
	public void _calcDimensions(Graphics g)
		{
		// Records the panel bounds; the Graphics argument is not used.
		Dimension dim = getSize();
		p_untenLinks.x = 0;
		p_untenLinks.y = dim.height;
		p_obenRechts.x = dim.width;
		p_obenRechts.y = 0;
		prt("Auswertefenster _calcDimensions> p_untenLinks.x: " + p_untenLinks.x + " p_untenLinks.y: " + p_untenLinks.y + "p_obenRechts.x: " + p_obenRechts.x + " p_obenRechts.y: " + p_obenRechts.y,DebugArt.BDE_DETAIL);
		}


	public boolean _getpunktimSchutz(Point pt2)
		{// sind Anfang und Ende Punkte des Diagramms
			// Works out the same origin and end as _getDiagrammUrsprung and _getDiagrammEnde. The
			// rectangles are then placed relative to them: AnfangX and EndeX below the x axis,
			// centred on its two ends, and EndeY to the left of the y axis, centred on its top
			// end.
			Point pur = new Point();
			pur.x = m_abstandRahmenl;
			pur.y = getSize().height - m_abstandRahmenu;
			Point pen = new Point();
			pen.x = getSize().width - m_abstandRahmenr;
			pen.y = m_abstandRahmeno;
			
			
			//beschreibt das Rechteck
		m_rectAnfangX.x = pur.x - m_iSchutzbreite/2;
		m_rectAnfangX.y = pur.y;
		m_rectEndeX.x = pen.x - m_iSchutzbreite/2;;
		m_rectEndeX.y = pur.y;
		m_rectEndeY.x = pur.x - m_iSchutzbreite;;
		m_rectEndeY.y = pen.y - m_iSchutzhoehe/2;
		m_rectAnfangY.x = pur.x - m_iSchutzbreite;;
		m_rectAnfangY.y = pur.y - m_iSchutzhoehe/2;
			
			
			// Label starts at the x axis origin: with an origin of (85, 450), a point counts as
			// protected when 55 < x < 115 and 450 < y < 500, so tick labels within 60 px of the
			// origin give way to the start date.
			if(
					pt2.x > m_rectAnfangX.x && pt2.x < m_rectAnfangX.width + m_rectAnfangX.x &&
					pt2.y > m_rectAnfangX.y && pt2.y < m_rectAnfangX.y + m_rectAnfangX.height) return true;
			// The point is shifted right by 60 px before the test. With an end x of 845, x labels
			// whose start x lies strictly between 755 and 815 are suppressed, which keeps them
			// clear of the end date drawn at 815.
			if(
					pt2.x + m_iSchutzbreite > m_rectEndeX.x && pt2.x + m_iSchutzbreite < m_rectEndeX.width + m_rectEndeX.x &&
					pt2.y > m_rectEndeX.y && pt2.y < m_rectEndeX.y + m_rectEndeX.height) return true;
			// Top of the y axis: with an origin of (85, 450) and an end y of 50, the area is 25 <
			// x < 85 and 25 < y < 75. A y label at x = 45 is therefore dropped when its pixel
			// offset lies between 377 and 427, which leaves room for the maximum value drawn
			// there.
			if(
					pt2.x > m_rectEndeY.x && pt2.x < m_rectEndeY.width + m_rectEndeY.x &&
					pt2.y > m_rectEndeY.y && pt2.y < m_rectEndeY.y + m_rectEndeY.height) return true;
			return false;
		}
	
	/** Ermittelt den Ursprung des Diagramms (untere linke Ecke)
	 */
	public Point _getDiagrammUrsprung()
		{
		// The origin is the lower left corner of the plot: the left margin, and the panel height
		// minus the bottom margin.
		Point pur = new Point();
		pur.x = m_abstandRahmenl;
		pur.y = getSize().height - m_abstandRahmenu;
		return pur;
		}
	
	/** Ermittelt das Ende des Diagramms (obere rechte Ecke)
	 */
	public Point _getDiagrammEnde()
		{
		// The end is the upper right corner: the width minus the right margin, and the top margin.
		Point pen = new Point();
		pen.x = getSize().width - m_abstandRahmenr;
		pen.y = m_abstandRahmeno;
		return pen;
		}
	
	public void _blendeThermischEin()
		{
		
		}
	
	
	
	public void _updateMonitor(LinkedList lst)
		{
		// Redraws only while the simulation runs; m_Frame.repaint() is only queued, so the direct
		// drawing below is what updates the chart at once.
		if(!m_Auswertung.m_Modell.b_SimLaeuft)return;
		m_Frame.repaint();
		_calcDimensions(getGraphics());
		_zeichneLiniendiagramm(getGraphics());
		m_Summenpanel._update(m_Summenpanel.getGraphics());
		}

	/**
	 * 
	 * 
	 * 2 Phasen
	 * . Vektoren befuellen mit den BErechnungen/umrechnungen
	 * . Zeichnen aus Datenvektoren mit Skalenangaben
	 */

	public void _zeichneLiniendiagramm(Graphics g)
		{
		// Base line thickness: over 3000 points it becomes 2 px and over 10000 points 1 px, so
		// dense series stay readable.
		int lwidth = 3;// 'size'  Groesse in Pixel
		final int big = 3000; // mehr Punkte -> duennere Linie
		final int big2 = 10000;
		
		int x1,y1;
		int x2,y2;
		int r; // Zaehlindex
		// The sum panel's ID list is rebuilt on every drawing run from the objects found below.
		m_Summenpanel.m_lstbdeID.clear();//neueinlesen
		
		
		//Liniendaten werden in Klasse Auswertung berechnet 
		// auf die Geraetegroesse projiziert.
		m_Auswertung._passeLinienDatenan();
		if(!m_bDatenini)
			{
			//clear inkludiert
			m_Summenpanel._prepareListen();
			m_bDatenini = true;
			m_Summenpanel.m_lstbdeID.clear();//neueinlesen
			}
	
		int i2; // zaeler fuer feinaufteiliung
		int len = 0; 
		// With an empty list no curves or sum entries are drawn, but the axes and the title below
		// are still drawn.
		if(m_lstDatenObjekte.size() > 0)
			{
			AuswertungDatenObjekt a;
			prtd("Auswertefenster anzahl polygone: "  + m_lstDatenObjekte.size());
			for(r=0;r < m_lstDatenObjekte.size();r++)
				{
				a = m_lstDatenObjekte.get(r);
				
				prtd("Auswertefenster datenobjekt gefunden an z: " + r);
				int col ;
				// An object uses its electric colour index when it is electric and its thermal
				// index otherwise.
				if(a.b_istElektrisch) col  = a.m_iLinienfarbeEL;
				else col = a.m_iLinienfarbeTH; 
				prt("Auswertefenster _zeichneLiniendiagramm " + a.m_strID + " ist therm: " + a.b_istThermisch + " elektrisch: " + a.b_istElektrisch);
				prt("Auswertefenster _zeichneLiniendiagramm farbe: " + col);
				Color c;
				

				// Maps the colour index to a fixed RGB value; indexes 5 and 7 give the same cyan,
				// and any index outside 0 to 8 gives black.
				switch(col)
					{
					case 0:c = new Color(255,0,0); break;
					case 1:c = new Color(0,175,0); break;
					case 2:c = new Color(0,150,255); break;
					case 3:c = new Color(255,185,0); break;
					case 4:c = new Color(170,170,0); break;
					case 5:c = new Color(50,255,255); break;
					case 6:c = new Color(155,155,155); break;
					case 7:c = new Color(50,255,255); break;
					case 8:c = new Color(255,85,255); break;
					default:c = new Color(0,0,0); 
					}
				
				
				len =  a.m_iAnzimArray;
				g.setColor(c); 
					
				prt("Auswertefenster _zeichneLiniendiagramm " + a.m_strID );
				
				
				// Wenn es den Button gedrueckt wurde, dann diese Linie einschalten
				prt("AuswertungsFenster zeichne Liniendiagramm m_bZeigeElKurven: " + m_bZeigeElKurven + "  b_istElektrisch: "+a.b_istElektrisch+ "  m_bZeigeThermKurven: " + m_bZeigeThermKurven + "  b_istThermisch: "+ a.b_istThermisch+ "  b_showGraph: " + a.b_showGraph);
				if(a.m_strID.compareTo("ThermSpeich5") == 0)
					{
					prt("stop");
					}
				// A curve is drawn only if its kind is switched on (electric or thermal) and its
				// own b_showGraph flag is set.
				if(((m_bZeigeElKurven && a.b_istElektrisch)||(m_bZeigeThermKurven && a.b_istThermisch)) && a.b_showGraph )
					{
					if(len >  0)
						{
						prtd("Auswertefenster groesse der punkteliste: " + len);
						if(len > big)// strich ist duenner
						lwidth = 2;
						if(len > big2)
							lwidth = 1;
						// Each pair of points, the previous one and the current one, gives one
						// segment, so n points give n-1 segments.
						for(i2 = 0;i2 < len;i2++)
							{
								{
								if(i2 > 0)
									{
									int j;
									// Thickness is imitated by drawing lwidth copies shifted by j
									// px in x and lwidth copies shifted in y. Example: with 5000
									// points lwidth is 2, so each segment is drawn four times.
									for(j=0;j< lwidth;j++)	
										{
										x1 = (int)a.m_ArrayLinienpunkte[i2-1][0] + j;
										y1 = (int)a.m_ArrayLinienpunkte[i2-1][1];
										x2 = (int)a.m_ArrayLinienpunkte[i2][0] + j;
										y2 = (int)a.m_ArrayLinienpunkte[i2][1];
										g.drawLine(x1, y1, x2, y2);
										x1 = (int)a.m_ArrayLinienpunkte[i2-1][0];
										y1 = (int)a.m_ArrayLinienpunkte[i2-1][1] + j;
										x2 = (int)a.m_ArrayLinienpunkte[i2][0] ;
										y2 = (int)a.m_ArrayLinienpunkte[i2][1] + j;
										g.drawLine(x1, y1, x2, y2);
										}
									}
								}
							}
						}

					}// if m_bZeigeElKurven...
				prtd("Auswertefenster nach size > 0: "  + len + " z: "  + r);
				//der fuer alles Datenobjekt!
				BSTBde bstbde = m_Auswertung._getBDEmitID(a.m_strID);
				if(bstbde != null) 
					{
					prtd("Auswertefenster bstbde fuer: "  + bstbde.m_BSTid );
					m_Summenpanel._addString(bstbde.m_BSTid,c,bstbde.b_istElektrisch);
					}
			}// for 

		}// if array
		
		// The axes are drawn after the curves, so they lie on top of them.
		g.setColor(Color.BLACK);
		_zeichneXAchse(g);
		_zeichneYAchseBasis(g);
		
		//Beide Thermische/elektrische Zeichnen, wenn Bobjekt existent
		BSTBde bstbde = _findeSpeichermediumBDE(true);//erstmal batterie
		if(bstbde != null)
			{
			_zeichneYAchseEnde(g,bstbde);
			}
		bstbde = _findeSpeichermediumBDE(false);//dann therm
		if(bstbde != null)
			{
			_zeichneYAchseEnde(g,bstbde);
			}
		_zeichneDiagrammTitel(g);
		
		// Tells the sum panel that a full drawing run has finished.
		m_Summenpanel.m_bFensteristFertig = true;
		prt("ENDE Auswertefenster _zeichneLiniendiagramm> p_untenLinks.x: " + p_untenLinks.x + " p_untenLinks.y: " + p_untenLinks.y + "p_obenRechts.x: " + p_obenRechts.x + " p_obenRechts.y: " + p_obenRechts.y,DebugArt.BDE_DETAIL);
		}// _zeichneLinie



	/** Diagrammtitel zeichnen, abhaengig von der Art der BDE
	 * 
	 * @param g
	 */
	public  void _zeichneDiagrammTitel(Graphics g)
		{
		//Titelstring aus BDEVerwalter holen
		BDEVerwalter bdever = m_Auswertung.m_Modell.m_BDEVerwalter;
		// An unknown BDE kind leaves the title empty, so an empty string is drawn.
		String str = "";
		switch(bdever.m_BDEArt)
			{
			case INTERVALLARBEIT:
				str = m_Glob._get("BDEAuswertungsSummenDiagrammTitelIntervallEnergie"); 
				break;
			case INTERVALLLEISTUNG:
				str = m_Glob._get("BDEAuswertungsSummenDiagrammTitelLeistung");
				break;
			case ARBEITAKKUMULIERT:
				str = m_Glob._get("BDEAuswertungsSummenDiagrammTitelAkkumuliertEnergie"); 
				break;
			default:
				prt("Keine Zuordnung zur BDE m\u00f6glich",DebugArt.EXCEPTION);
			}
		
		int yabstand = 5;
		Point pur = _getDiagrammUrsprung();
		Point pen = _getDiagrammEnde();
		Font fontAlt = g.getFont();
		g.setFont(new Font("Helvetica",Font.BOLD,16));
		// The title starts at half the left margin, 15 px above the top of the plot.
		g.drawString(str,pur.x/2,pen.y-15);
		g.setFont(fontAlt); // Font zurueckgehen
		fontAlt = null;

		}
	

	/** Linke Y-Achse (Basis) mit Beschriftung
	 */
	public  void _zeichneYAchseBasis(Graphics g)
		{
		// The axis is a 2 px wide bar from the origin up to the top of the plot.
		prt("START Auswertefenster _zeichneYAchseBasis(Graphics g)",DebugArt.BDE_INOUT);
		Point pur = _getDiagrammUrsprung();
		Point pen = _getDiagrammEnde();
		g.fillRect(pur.x,pur.y,2,-(pur.y-pen.y));
		//Striche
		//erst die Beschriftungen, dann der Maximalwert
		int y2;
		int r; // Zaehlindex
		int yabstand = 5; // fuer Striche: Abstaende beschriftter einheiten
		double skaley = m_Auswertung._getScaleYBasis(); // y-Datenkoord. * skaley = pixelposy
		/*
		 * die Striche werden auf eine festgelegte Aufloesung (1000er oder 100er Schritte,
		 * ueber 10000 die Zehnerpotenz darunter)
		 * fixiert, danach richtet sich auch die Beschriftung.
		 */
		 
		int myEnde = (int)m_Auswertung.max_Yachse/1000;
		// The cast applies to max_Yachse before the integer division. The checks below run in
		// order, so a later match overrides an earlier one. Example: 750 gives myEnde 0 and
		// millEnde 7, so the step is 100 with labels 0 to 700. 4500 gives myEnde 4 (step 1000) and
		// millEnde 45, so the labels are 0 to 4000. 25000 gives myEnde 25, so the step is 10^4
		// with labels 0, 10000 and 20000.
		int millEnde = (int)m_Auswertung.max_Yachse/100;
		int hundertEnde = 0;
		int uebergabeEnde = 0;
		if(myEnde <= 10)
			{
			hundertEnde = 1000;
			uebergabeEnde = myEnde;
			}
		if(millEnde <= 10)
			{
			hundertEnde = 100;
			uebergabeEnde = millEnde;
			}
		if(myEnde > 10)
			{
			hundertEnde = (int)Math.pow(10,(int)Math.log10(m_Auswertung.max_Yachse));
			uebergabeEnde = (int)(m_Auswertung.max_Yachse/hundertEnde);
			}
		for(r=0;r <= uebergabeEnde;r++)
			{
			int wert = 0;
			// The data value of the tick, times the scale from _getScaleYBasis, gives its pixel
			// distance above the origin.
			y2 = (int)(hundertEnde*r*skaley);
			wert =hundertEnde*r;
			// Striche	
			g.fillRect(pur.x - yabstand,pur.y-y2,2*yabstand,2 ); // kleine rplatzhalter-Striche
			if(b_YStricheinderAnzeige )
				g.fillRect(pur.x,pur.y-y2,pen.x - pur.x,2); 
			// Stringwerte									
			if(!_getpunktimSchutz(new Point(pur.x - 8* yabstand,pur.y-y2 +2)))
				g.drawString("" + wert,pur.x - 8* yabstand,pur.y-y2 +2);
			}
		//zeile oben: Maximalwert
		g.fillRect(pur.x - yabstand,pen.y,2*yabstand,2 ); // kleine rplatzhalter-Striche
		// The maximum is always written at the top of the axis, in addition to the rounded ticks.
		g.drawString("" + (int)m_Auswertung.max_Yachse,pur.x - 8* yabstand,pen.y +5);
		Font fontAlt = g.getFont();
		g.setFont(new Font("Helvetica",Font.BOLD,14));
		((Graphics2D)g).rotate( -Math.PI/2, pur.x - 50, pur.y - pur.y/3  );
		// The Graphics is turned -90 degrees about the anchor so the axis caption runs upwards;
		// the turn back about the same point cancels it before the font is restored.
		g.drawString(m_Glob._get("BDEAuswertungsSummenDiagrammTitelIntervallEnergie"),pur.x - 50,pur.y - pur.y/3);
		((Graphics2D)g).rotate( Math.PI/2, pur.x - 50, pur.y- pur.y/3 );
		g.setFont(fontAlt); // Font zurueckgehen
		fontAlt = null;
		}


	/** Sucht die erste BDE einer Batterie (b_batterie) bzw. eines thermischen Speichers
	 */
	public BSTBde _findeSpeichermediumBDE(boolean b_batterie)
		{
		// m_lstAlleBDE holds lists; only the first element of each non-empty list is checked. The
		// plant type must be all lower or all upper case to match, and the first match wins.
		int len = m_Auswertung.m_lstAlleBDE.size();
		for(int z=0;z < len;z++)
			{
			LinkedList lst = (LinkedList) m_Auswertung.m_lstAlleBDE.get(z);
			if(!lst.isEmpty())
				{
				BSTBde bstbde = (BSTBde) lst.get(0);
				if((bstbde.str_ArtderAnlage.compareTo("batterie") == 0 || bstbde.str_ArtderAnlage.compareTo("BATTERIE") == 0) && b_batterie)
					return bstbde;
				if((bstbde.str_ArtderAnlage.compareTo("thermspeicher") == 0 || bstbde.str_ArtderAnlage.compareTo("THERMSPEICHER") == 0) && !b_batterie)
					return bstbde;
				}
			}
		return null;
		}

	
		/** Rechte Y-Achse in Prozent fuer die Speichermedien
		 */
		public  void _zeichneYAchseEnde(Graphics g,BSTBde bstbde)
			{
			 prt("START Auswertefenster _zeichneYAchseEnde(Graphics g)",DebugArt.BDE_INOUT);
			Point pur = _getDiagrammUrsprung();
			Point pen = _getDiagrammEnde();
			// Pixel height of the plot; the percentage ticks share it evenly and do not depend on
			// the storage's scale value, which is only logged.
			int ynlos = pur.y - pen.y;
			 prtd("Auswertefenster _zeichneYAchse(Graphics g)" + " pur.x: " + pur.x + " pur.y: " + pur.y + " pen.y: " +pen.y+ "-(pur.y - pen.y: )" +-(pur.y - pen.y));
			g.fillRect(pen.x,pur.y,2,-(pur.y - pen.y));
			//Striche
			int y2;
			int yabstand = 5;// Abstaende beschriftter einheiten
			double skaley = m_Auswertung._getAchsenSkaleyBatterie(); // y-Datenkoord. * skaley = pixelposy
			prt("Auswertefenster _zeichneYAchse(Graphics g)" + " skaley: " +skaley,DebugArt.BDE_DETAIL);
			int r; // Zaehlindex
			int mytick=10; // Anzahl  beschrifteten Einheiten/striche
			
			// Negative because ticks go upwards. Example: a height of 400 px gives -40 px per 10
			// %.
			double	myyabst  = -ynlos/(double)mytick;// Abstand der Grobeinheiten in pixel (nach oben)
			
			for(r=0;r <= mytick;r++)
				{
				y2 = (int)(myyabst*r);
				g.fillRect(pen.x - yabstand,pur.y + y2,2*yabstand,2 ); // kleine Platzhalter-Striche
				// Labels sit 10 px to the right of the axis line, at 0 %, 10 % and so on up to 100
				// %.
				g.drawString("" + r*10 + " %",pen.x + 2*yabstand,pur.y + y2 + 5);
				}
			Font fontAlt = g.getFont();
			g.setFont(new Font("Helvetica",Font.BOLD,14));
			((Graphics2D)g).rotate( -Math.PI/2, pen.x + 60, pur.y - pur.y/3  );
			if(bstbde.str_ArtderAnlage.compareTo("batterie") == 0 || bstbde.str_ArtderAnlage.compareTo("BATTERIE") == 0  )
				g.drawString(m_Glob._get("BDEAuswertungsSummenYAchseEndeBeschriftung"),pen.x + 60,pur.y - pur.y/3);
			else if(bstbde.str_ArtderAnlage.compareTo("thermspeicher") == 0 || bstbde.str_ArtderAnlage.compareTo("THERMSPEICHER") == 0  )
				g.drawString(m_Glob._get("BDEAuswertungsSummenYAchseEndeBeschriftung"),pen.x + 60,pur.y - pur.y/3);
			
			((Graphics2D)g).rotate( Math.PI/2, pen.x + 60, pur.y-  pur.y/3 );
			g.setFont(fontAlt); // Font zurueckgehen
			fontAlt = null;
			
			 prt("ENDE Auswertefenster _zeichneYAchseEnde(Graphics g)",DebugArt.BDE_INOUT);
			}


		/** Schwarz
		 * 
		 * Zeichnet die statische Zeitachse.
		 */
		public  void _zeichneXAchse(Graphics g)
			{
			// Assumed width of one date label, used below to decide whether every label fits.
			int g_tl = 100; // Platzbedarf einer Beschriftung in Pixel
			prt("START Auswertefenster _zeichneXAchse(Graphics g)",DebugArt.BDE_INOUT);
			Point pur = _getDiagrammUrsprung();
			Point pen = _getDiagrammEnde();
			// The length is pen.x minus the left margin, which is the same as the width of the
			// axis.
			g.fillRect(pur.x,pur.y,pen.x - m_abstandRahmenl, 2);
			int achsenbreite = pen.x - pur.x;
			String str = ""; // Zwischenstring
			int xauf = 12; //zeile hoch
			int ybeschriftung = 20; // Abstand der Beschriftung unter der Achse
			int strichhalbhoehe = 5; // halbe Hoehe der Teilstriche
			// The covered time span in milliseconds, from the earliest to the latest time in the
			// Auswertung.
			double mstautagExakt  = m_Auswertung.max_Calx.getTimeInMillis() - m_Auswertung.min_Calx.getTimeInMillis();
			double stundenExakt  = mstautagExakt/1000.0/60.0/60.0; // Stunden
			double tageExakt  = stundenExakt/24.0; // Tage
			// 1: Jahre, 2/3: Wochen, 4: Tage, 5: Stunden, 6: Minuten
			int zeitraster = 0;
			double anzahlschritte = 0.0;
			//Abstand in Pixel 
			int abstandinpixel = pen.x - pur.x; // Breite der Achse in pixel
			
		// The grid is chosen by span: years over 365 days, weeks over 30 or 14 days, days over 1
		// day, and hours otherwise. A span of 1 hour or less also counts in hours, so it usually
		// gets no inner ticks. Example: 3 days gives grid 4 with 3 steps.
		if(tageExakt > 365)
			{
			anzahlschritte = mstautagExakt/1000.0/60.0/60.0/24.0/365.0;
			zeitraster = 1;
			}
		else if(tageExakt > 30)
			{
			anzahlschritte = mstautagExakt/1000.0/60.0/60.0/24.0/7.0;
			zeitraster = 2;
			}
		else if(tageExakt > 14)
			{
			anzahlschritte = mstautagExakt/1000.0/60.0/60.0/24.0/7.0;
			zeitraster = 3;
			}
		else if(tageExakt >1)
			{
			anzahlschritte = mstautagExakt/1000.0/60.0/60.0/24.0;
			zeitraster = 4;
			}
		else if(stundenExakt > 1)	
			{
			anzahlschritte = mstautagExakt/1000.0/60.0/60.0;
			zeitraster = 5;
			}
		else if(stundenExakt <= 1)	
			{
			anzahlschritte = mstautagExakt/1000.0/60.0/60.0;
			zeitraster = 6;
			}
				// A zero span gives 0 steps and an infinite pixel distance, and the tick loops
				// then do not run.
				int xianzahlsteps = (int)anzahlschritte;
				double myabst 		= abstandinpixel / anzahlschritte; // Pixel pro Schritt
				{
				int xversatz = 30; // Beschriftung mittig unter dem Strich
				int r;
				str = "" + m_Auswertung.min_Calx.get(Calendar.DATE) + "." + (m_Auswertung.min_Calx.get(Calendar.MONTH)+1) + "." + m_Auswertung.min_Calx.get(Calendar.YEAR);
				g.drawString(m_Auswertung.m_Modell._formatiereStringDatetoStringDMY(str),pur.x-xversatz,pur.y+ybeschriftung);
				str = "" + m_Auswertung.min_Calx.get(Calendar.HOUR_OF_DAY) + ":" + m_Auswertung.min_Calx.get(Calendar.MINUTE) + ":" + m_Auswertung.min_Calx.get(Calendar.SECOND);
				g.drawString(m_Auswertung.m_Modell._formatiereStringDatetoStringHMS(str),pur.x-xversatz,pur.y+ybeschriftung+xauf);
				Calendar temp;
				Calendar m_Cal = Calendar.getInstance();
				m_Cal.clear();//inkl. 1.1.70
				m_Cal.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis());
				int i = 1;
				
				// The step count is halved until it is at most 12, and the step length is doubled
				// to match. Example: 100 days is about 14.3 weeks, giving 14 steps, then 7 steps
				// of 2 weeks. Integer division can leave the last part of the axis without a tick.
				while(xianzahlsteps > 12)
					{xianzahlsteps /=2;i *= 2;}// Achtung ungenau wenn !2er Potenz. int
				for(r=1;r <= xianzahlsteps;r++)
					{
					// Tick r lies r*i grid units to the right of the origin.
					g.fillRect(pur.x+ (int)(r*myabst*i),pur.y-strichhalbhoehe,2,2*strichhalbhoehe);
					}	
				
				for(r=1;r <= xianzahlsteps;r++)
					{
					int xpos = (int)(r*myabst*i);
					temp = Calendar.getInstance();
					temp.clear();
					if(zeitraster == 1)
						{
						// A year is counted as 365 days here, so with leap years the labels drift
						// by a day.
						temp.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis()+ r*365L*24L*3600000L*i);
						}
					else if(zeitraster == 2)
						{
						// 25200000 ms times 24 equals 7 days, so this adds one week per step, the
						// same as grid 3.
						temp.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis()+ 25200000L*r*i*24L);
						}
					else if(zeitraster == 3)
						{
						temp.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis()+ r*24L*3600000L*7L*i);
						}
					else if(zeitraster == 4)
						{
						temp.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis()+ r*24L*3600000L*i);
						}
					else if(zeitraster == 5)
						{
						temp.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis()+ r*3600000L*i);
						}
					else if(zeitraster == 6)
						{
						temp.setTimeInMillis(m_Auswertung.min_Calx.getTimeInMillis()+ r*60000L*i);
						}
					else
						prt("Auswertefenster _zeichneXAchse > Problem?? ",DebugArt.EXCEPTION);
					
					 str = "" + temp.get(Calendar.YEAR) + "." + (temp.get(Calendar.MONTH)+1) + "." + temp.get(Calendar.DATE)
								+ " " + temp.get(Calendar.HOUR_OF_DAY) + ":"+ temp.get(Calendar.MINUTE) + ":" + temp.get(Calendar.SECOND) ;
					m_Cal.setTimeInMillis(temp.getTimeInMillis());
					
					// The label position is checked against the protection rectangles so it cannot
					// cover the start or end date.
					if(!_getpunktimSchutz(new Point(pur.x+xpos-xversatz,pur.y+ ybeschriftung)))
						{		String str1 = "";
								String str2 = "";
								str1 = "" + m_Cal.get(Calendar.DATE) + "." + (m_Cal.get(Calendar.MONTH)+1) + "." + m_Cal.get(Calendar.YEAR) ;
								str1 = m_Auswertung.m_Modell._formatiereStringDatetoStringDMY(str1);
								str2 = "" + m_Cal.get(Calendar.HOUR_OF_DAY) + ":"+ m_Cal.get(Calendar.MINUTE) + ":" + m_Cal.get(Calendar.SECOND) ;
								str2 = m_Auswertung.m_Modell._formatiereStringDatetoStringHMS(str2);
								// zu wenig Platz: nur jede zweite Beschriftung
								if(g_tl * xianzahlsteps > achsenbreite)
								{
								// Example: an axis of 760 px with 8 steps needs 800 px, so only
								// the labels at steps 2, 4, 6 and 8 are drawn.
								if(r == 2 || r== 4|| r == 6|| r == 8 || r == 10)
									{
									g.drawString(str1,pur.x+xpos-xversatz,pur.y+ ybeschriftung);
									g.drawString(str2,pur.x+xpos-xversatz,pur.y+ ybeschriftung + xauf);
									}
									
								}
								else
									{
									g.drawString(str1,pur.x+xpos-xversatz,pur.y+ ybeschriftung);
									g.drawString(str2,pur.x+xpos-xversatz,pur.y+ ybeschriftung + xauf);
									}
								}
					}
				// The end date and time are written in two lines below the right end of the axis,
				// 30 px to the left of it.
				str = "" + m_Auswertung.max_Calx.get(Calendar.DATE) + "." + (m_Auswertung.max_Calx.get(Calendar.MONTH)+1) + "." + m_Auswertung.max_Calx.get(Calendar.YEAR) ;
				str = m_Auswertung.m_Modell._formatiereStringDatetoStringDMY(str);
				g.drawString(str,pen.x-xversatz,pur.y+ybeschriftung);
				str =  "" + m_Auswertung.max_Calx.get(Calendar.HOUR_OF_DAY) + ":"+ m_Auswertung.max_Calx.get(Calendar.MINUTE) + ":" + m_Auswertung.max_Calx.get(Calendar.SECOND) ;
				str = m_Auswertung.m_Modell._formatiereStringDatetoStringHMS(str);
				g.drawString(str,pen.x-xversatz,pur.y+ ybeschriftung+xauf);
				}
			}
		
		public void windowActivated(WindowEvent isevent)
		{
			prt("\n\nAuswertefenster windowActivated(FocusEvent e) ");
			// Brings the chart frame and then the magnifier to the front, so the magnifier stays
			// above the chart.
			m_Frame.toFront();
			if(m_ALupe != null)
				m_ALupe.m_Frame.toFront();
		}

	public void windowClosed(WindowEvent e)
	 {
	 prt("Start Auswertefenster windowClosed",DebugArt.BDE_INOUT); 
	 return;
	 }

	
	public void windowClosing(WindowEvent isevent)
		{System.out.println("\n\nAuswertefenster windowClosing(WindowEvent arg0) !!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Does the same work as the frame's anonymous adapter: it stops the monitor, removes the
		// evaluation from the model and clears the sum panel.
		m_Auswertung.m_bMonitorsolllaufen = false;
		//Zeitlisteneintrag wieder loeschen
		m_Auswertung.m_Modell._entferneAuswertung(m_Auswertung);
		m_Summenpanel._delete();
		}


	public void windowDeactivated(WindowEvent isevent)
	{
		System.out.println("\n\nAuswertefenster windowDeactivated(FocusEvent e) ");
;	}
	
	public void windowDeiconified(WindowEvent isevent)
	{
		prt("\n\nAuswertefenster windowDeiconified(... ) ");
		
	}
	public void windowIconified(WindowEvent isevent)
	{
		prt("\n\nAuswertefenster windowIconified(... ) ");
		
	}
	
	public void windowOpened(WindowEvent isevent)
	{
		prt("\n\nAuswertefenster windowOpened(... ) ");
	}

	/** Verteilt den Mausklick nach Maustaste
	 */
	public void mousePressedNORMAL(MouseEvent isevent)
		{
		// Only the right mouse button is passed on; the left and middle buttons do nothing.
		switch (isevent.getButton())
		{
		case MouseEvent.BUTTON1:   // lp 
		case MouseEvent.BUTTON2:   // mp
			break;
		case MouseEvent.BUTTON3:   // rp
			this.mousePressedRechts(isevent);
			break;
		}
		return;
	}
/**
 * Rechte Maustaste: derzeit ohne Funktion
 * @param isevent
 */
public void mousePressedRechts(MouseEvent isevent)
	{
	
	
	return;
	}

	/** Doppelklick (< 500 ms) oeffnet bzw. schliesst die Lupe */
	
	public void mouseClicked(MouseEvent ev)
		{
		//doppelclick
		if( (new Date().getTime() - doubleclickzeit.getTime()) < 500)
			{
			// Two clicks less than 500 ms apart toggle the magnifier. Because the time is stored
			// on every click, clicks at 0, 300 and 700 ms open it and then close it again.
			if(m_ALupe == null)
			{
			m_ALupe = new AuswertungLupe(this,ev);
			}
			else
				{m_ALupe.m_Frame.dispose();
				 m_ALupe = null;
				}
			}
		// Stored after the check, so the next click is measured from this one.
		doubleclickzeit = new Date();
		}


	@Override
	public void mouseEntered(MouseEvent arg0)
		{
		}

	@Override
	public void mouseExited(MouseEvent arg0)
		{
		}


	public void mousePressed(MouseEvent isevent) 
		{
		mousePressedNORMAL(isevent);
		}

@Override
	public void mouseDragged(MouseEvent isevent)
		{
		}


	public void mouseReleased(MouseEvent arg0)
		{
		
		}


	
	public void mouseMoved(MouseEvent arg0)
		{
		// While the magnifier is open, every mouse move over the chart is passed to it.
		if(m_ALupe != null)
			{
			m_ALupe._Move(arg0);
			}
		
		
		}


	public void _destroy()
		{
		// The magnifier frame is disposed first, and the field is cleared, so no later mouse move
		// reaches it.
		if(m_ALupe != null)
			{
			m_ALupe.m_Frame.dispose();
			m_ALupe = null;
			}
		m_Frame.dispose();
		}

	}
