/*
 * Builds and paints a summary legend for an evaluation window, with one block of rows per entry of
 * the latest BDE list (m_lstJuengsteBDE). Each block is a LinkedList of LegendenEintrag stored in
 * m_lstMetaEintraege: a coloured header row, then value rows that depend on the plant type.
 * paintComponent runs _IniPanel once, after m_bFensteristFertig is set and while both init flags
 * are false; every paint then calls _update, which redraws all blocks and refreshes some values
 * from the current BDE. Clicking a colour square toggles a block's marking and its graph in the
 * window, and two checkboxes switch electric and thermal curves. _addString must fill m_lstbdeID
 * before _IniPanel so headers find their colours, and _prepareListen resets lists and flags for a
 * new build.
 */
package Prisavo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Uses absolute positioning (null layout), so every component and drawn string relies on the pixel
 * coordinates computed in _IniPanel. Constants such as i_AbstandX, i_ZeilenAbstand and
 * i_GroesseLegendenQuadrat come unqualified from the implemented GlobKonst interface.
 */
public class AuswertungSummenPanel extends JPanel implements ActionListener,ComponentListener,MouseListener,GlobKonst
{
	// leitet sich ab von Panel

	public class BSTFarbzuordnung
	{
		String m_strID="";
		Color m_color;
		boolean m_bElektrisch=true;
		/**
		 * Besides filling its own fields, the constructor writes the passed Global into the
		 * enclosing panel's m_Glob, so each _addString call also sets that panel field.
		 */
		public BSTFarbzuordnung(String strid,Color c, Global m_Glob, boolean bistel)
		{m_strID=strid;
			m_color=c;
			AuswertungSummenPanel.this.m_Glob=m_Glob;
			m_bElektrisch=bistel;
		}
	};
	static int BDEAuswertungsSummenLegendenCol=10,BDEAuswertungsSummenLegendenRow=8;
	/**
	 * One legend row: a label, its value already formatted as text, the text baseline position and
	 * an electric/thermal flag. A header row (b_grafik true) also has a colour and a checkbox that
	 * opens and closes a DialogDatenFenster. m_bmarkiert starts true, so a new block begins marked
	 * and its colour square gets a cross.
	 */
	public class LegendenEintrag implements ActionListener,ComponentListener
	{
		/**
		 * -10000 marks an unset coordinate. The getters below only log to stderr when it is still
		 * set and return it anyway, so a row built without coordinates is drawn far off-screen
		 * instead of failing.
		 */
		private int m_xkoord=-10000;
		private int m_ykoord=-10000;
		String m_stringleg="";
		String m_stringwert="";
		double m_wert=0;
		Color m_color;
		boolean b_grafik=false;
		boolean m_bElektrisch=true;
		boolean m_bmarkiert=true;
		JCheckBox m_CBopenLegende=null;
		JComboBox m_ComboDaten=null;
		AuswertungSummenPanel m_Parent=null;
		Global m_Glob=null;
		DialogDatenFenster m_DatenFenster=null;
		/**
		 * Set by _update on every paint to the block list this row belongs to, so a row can reach
		 * its siblings. It stays null until the first paint.
		 */
		LinkedList m_LstContent=null;
		public LegendenEintrag()
		{

		}

		/**
		 * Value-row constructor. The value is turned into m_stringwert by
		 * _parseChangeDoubleFormat, which gives German-style text: 1234.5678 becomes "1.234,56",
		 * truncated and not rounded. The electric flag is taken from the BDE, so this form suits
		 * plant types that have a single energy kind.
		 */
		public LegendenEintrag(String leg,double wert,int x,int y,AuswertungSummenPanel parent,BSTBde bde)
		{
			prt("START AuswertungSummenPanel() LegendenEintrag(str,wert,x,y) > string: " + leg + " wert: " + wert + " x: " + x + " y: " + y);
			m_xkoord=x;
			m_ykoord=y;
			m_stringleg=leg;
			m_wert=wert;
			m_Parent=parent;
			NumberFormat format=NumberFormat.getPercentInstance();
			format.setMaximumFractionDigits(0);
			String str=format.format(wert);
			m_stringwert=_parseChangeDoubleFormat(wert);
			prt("ENDE AuswertungSummenPanel() LegendenEintrag(str,wert,x,y) > m_stringwert : " + m_stringwert + " wert: " + wert);
			m_bElektrisch=bde.b_istElektrisch;
		}

		/**
		 * Same as the BDE form, but the electric flag is passed in. _IniPanel uses this form for
		 * consumer rows, where one BDE gets an electric block and a thermal block and each block
		 * needs its own flag.
		 */
		public LegendenEintrag(String leg,double wert,int x,int y,AuswertungSummenPanel parent,boolean b_elektrisch)
		{
			prt("START AuswertungSummenPanel() LegendenEintrag(str,wert,x,y) > string: " + leg + " wert: " + wert + " x: " + x + " y: " + y);
			m_xkoord=x;
			m_ykoord=y;
			m_stringleg=leg;
			m_wert=wert;
			m_Parent=parent;
			NumberFormat format=NumberFormat.getPercentInstance();
			format.setMaximumFractionDigits(0);
			String str=format.format(wert);
			m_stringwert=_parseChangeDoubleFormat(wert);
			prt("ENDE AuswertungSummenPanel() LegendenEintrag(str,wert,x,y) > m_stringwert : " + m_stringwert + " wert: " + wert);
			m_bElektrisch=b_elektrisch;
		}


		/**
		 * Builds a row without coordinates. Both stay -10000 until _setXYKoord, and m_bElektrisch
		 * keeps its default true. _IniPanel uses this for the placeholder row of an unknown plant
		 * type and then sets the position.
		 */
		public LegendenEintrag(String leg,double wert,AuswertungSummenPanel parent)
		{
			prt("START AuswertungSummenPanel() LegendenEintrag(str,wert) > string: " + leg + " wert: " + wert);
			m_stringleg=leg;
			m_wert=wert;
			m_Parent=parent;
			NumberFormat format=NumberFormat.getPercentInstance();
			format.setMaximumFractionDigits(0);
			String str=format.format(wert);
			m_stringwert=_parseChangeDoubleFormat(wert);
			prt("ENDE AuswertungSummenPanel() LegendenEintrag(str,wert,x,y) > m_stringwert : " + m_stringwert + " wert: " + wert);
		}

		/**
		 * Header-row constructor. The parent's m_Glob must already be set because the checkbox
		 * texts are looked up through it.
		 */
		public LegendenEintrag(String leg,boolean grafik,int x,int y,AuswertungSummenPanel parent,boolean bistel)
		{
			prt("AuswertungSummenPanel() LegendenEintrag(str,boolean,x,y) > string: " + leg + " grafik: " + grafik + " x: " + x + " y: " + y);
			m_xkoord=x;
			m_ykoord=y;
			m_stringleg=leg;
			b_grafik=grafik;
			m_Glob=parent.m_Glob;
			m_Parent=parent;
			m_bElektrisch=bistel;
			// The checkbox sits 100 px right of the text start and 16 px above the baseline, in a
			// 150 x 16 box. It is added straight to the parent panel, so it shows without any
			// further layout step.
			if(grafik==true)
			{
				String strcombo[]=new String[1];
				m_ComboDaten=new JComboBox(strcombo);
				m_ComboDaten.setBounds(x + 100,y - 16,150,16);
     			m_CBopenLegende=new JCheckBox(m_Glob._get("BSTDlgCBopenLegende"));
				m_CBopenLegende.setToolTipText(m_Glob._get("BSTDlgCBopenLegendeTooltip"));
			 	m_CBopenLegende.addActionListener(this);
				m_CBopenLegende.setBounds(x + 100,y - 16,150,16);
				m_Parent.add(m_CBopenLegende);
			}
			// The colour is found by ID among the _addString entries. The loop does not break, so
			// the last matching entry wins, and m_color stays null when none matches. _IniPanel
			// later overwrites the colour for BDEs that are both electric and thermal.
			for(int a=0;a < parent.m_lstbdeID.size();a++)
			{
				BSTFarbzuordnung zuord=(BSTFarbzuordnung)parent.m_lstbdeID.get(a);
				prt("AuswertungSummenPanel() LegendenEintrag(str,boolean,x,y) > zuord.m_strID: " + zuord.m_strID + " str: " + leg + " a: " + a);
				if(zuord.m_strID.compareTo(leg)==0)
				{
					prt("AuswertungSummenPanel() LegendenEintrag(str,boolean,x,y) > Farbe gesetzt für: " + zuord.m_strID);
					m_color=zuord.m_color;

				}
			}
		}

		/**
		 * Sets the text baseline position, which also fixes where the colour square and its click
		 * area lie for a header row.
		 */
		public void _setXYKoord(int x,int y)
		{
			m_xkoord=x;
			m_ykoord=y;
		}
		/**
		 * Coordinates are pixel positions inside the panel: x is the left edge of the text and y
		 * its baseline.
		 */
		public int _getXKoord()
		{
			if(m_xkoord==-10000)prtex("AuswertungSummenPanel() LegendenEintrag _getXKoord() nicht initialisert!!!!!!!!!!!!!!!!!!");
			return m_xkoord;
		}
		public int _getYKoord()
		{
			if(m_ykoord==-10000)prtex("AuswertungSummenPanel() LegendenEintrag _getXKoord() nicht initialisert!!!!!!!!!!!!!!!!!!");
			return m_ykoord;
		}

		/**
		 * Toggles a data window for this header. The first click creates a DialogDatenFenster near
		 * the checkbox, 100 px left and 16 px below its screen position. The next click disposes
		 * the frame and clears the field, so the third click creates a fresh window.
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			JCheckBox cb=(JCheckBox)actionEvent.getSource();
			//oeffnet dialog fuer legendeninhalte fuer kwh kW etc
			Point p=cb.getLocationOnScreen();
			prt("AuswertungSummenPanel ActionPerformed p.x: " + p.x + " p.y: " + p.y);
			// x und y leicht verschieben
			p.x-=100;
			p.y+=16;
			if(m_DatenFenster!=null)
			{
				// existiert bereits
				m_DatenFenster.m_Frame.dispose();
				m_DatenFenster=null;
			}
			else
			{
				// erzeuge fenster
		   		m_DatenFenster=new DialogDatenFenster(this,p);
				// The adapter keeps the data window moving along with the evaluation frame. It
				// checks for null because it stays registered on the frame after the window is
				// closed.
				m_Parent.m_Auswertungsfenster.m_Frame.addComponentListener(	new ComponentAdapter()
				  {
				                public void componentMoved(ComponentEvent event)
				                {
									if(m_DatenFenster!=null)
									m_DatenFenster._moveDatenfenster(event);
				                }
				   });
			 	// The new window is only invalidated here. Its values are refreshed on the panel's
			 	// next paint, when _update calls invalidate and repaint on it.
			 	m_DatenFenster.invalidate();
			}
		}
		/**
		 * Debug output for the row: prt writes to stdout and prtex to stderr.
		 */
		public void prt(String output)
		{

			System.out.println(output);
		}
		public void prtex(String output)
		{

			System.err.println(output);
		}

		/**
		 * The row's component callbacks are empty; frame moves are handled by the anonymous
		 * adapter that actionPerformed adds.
		 */
		public void componentHidden(ComponentEvent arg0)
		{


		}

		public void componentMoved(ComponentEvent arg0)
		{


		}

		public void componentResized(ComponentEvent arg0)
		{


		}

		public void componentShown(ComponentEvent arg0)
		{


		}
	};
	/**
	 * Owning evaluation window. It supplies the BDE lists, the data objects whose b_showGraph is
	 * toggled, and the flags for electric and thermal curves.
	 */
	Auswertungsfenster m_Auswertungsfenster=null;
	Modell m_Modell=null;
	Global m_Glob=null;
	/**
	 * Rows counted per plant type; _IniPanel uses them only to derive the row height
	 * m_iGroessejeZeile.
	 */
	int m_iAnzzeilenWindPVSolar=4;
	int m_iAnzzeilenBatterie=5;
	int m_iAnzzeilenVerbraucher=10;
	/**
	 * Total row count. _IniPanel starts it at 1 for the checkbox line and adds each block's rows
	 * to it.
	 */
	int m_iAnzzeilenGesamt=0;
	/**
	 * Extra rows between blocks; at 0, blocks add only their own rows to the total.
	 */
	int m_iAnzzeilenTrenner=0;

	/**
	 * Colour assignments from _addString, one per series; header rows look up their colour here by
	 * ID.
	 */
	LinkedList m_lstbdeID=null;
	/**
	 * Two-pass switch. While false, the BDE being handled is on its second pass (consumer or
	 * BHKW), so the loops in _IniPanel repeat one BDE without moving on.
	 */
	boolean berstesmal=true;
	JCheckBox m_CBTherm=null;
	JCheckBox m_CBEl=null;
	/**
	 * Set once _IniPanel has run; paintComponent then no longer rebuilds. Only _prepareListen
	 * clears it.
	 */
	boolean b_initialisiert=false;
	/**
	 * Guard flag for a build in progress. It is set while _IniPanel runs and cleared at its normal
	 * end.
	 */
	boolean b_inini=false;
	/**
	 * Set from outside once the window is laid out; until then paintComponent draws existing
	 * blocks without building new ones.
	 */
	boolean m_bFensteristFertig=false;
	/**
	 * List of block lists. In each inner list the first element is the header row, whose ID and
	 * electric flag select the BDE for the whole block.
	 */
	LinkedList m_lstMetaEintraege=null;
	int i_AnzahlEintraege=0;
	/**
	 * Start offsets and row spacing copied from GlobKonst constants. _IniPanel builds every row
	 * position from i_abstandX, i_abstandY and m_iSchriftgroesse.
	 */
	int i_abstandX=i_AbstandX;
	int i_abstandY=i_AbstandY;
	int i_zeilenAbstand=i_ZeilenAbstand; // maximale hoehe einer zeile

	int m_iSchriftgroesse=i_Schriftgroesse; // groesse des raums in dem die zeile ist
	int i_groessex=AuswertungsSummenPanelBreite; // gesamtgroesse panel
	int i_groessejeeintrag=10; // groesse ein eintrag
	int m_iGroessejeZeile=0; // groesse einer zeile
	/**
	 * Takes the model and Global from the window's Auswertung, so fenster.m_Auswertung and its
	 * model must exist when the panel is built. The checkboxes are created here, but _IniPanel
	 * sets their tooltips and bounds and adds them to the panel.
	 */
	public AuswertungSummenPanel(Auswertungsfenster fenster)
	{
		m_Modell=fenster.m_Auswertung.m_Modell;
		m_Glob=m_Modell.m_Glob;
		m_Auswertungsfenster=fenster;
		m_lstbdeID=new LinkedList();
		setLayout(null);

     	m_lstMetaEintraege=new LinkedList();
		m_CBTherm=new JCheckBox(m_Glob._get("AuswertSummCBTH"));
		m_CBEl=new JCheckBox(m_Glob._get("AuswertSummCBEL"));
		// Clicks go through this anonymous listener to _clickInFarbe; the other mouse events are
		// ignored.
		addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent me)
			{
				prt("Auswertesummelpanel mouseClicked");
				_clickInFarbe(me);
			}
			public void mouseEntered(MouseEvent me)
			{

			}
			public void mouseExited(MouseEvent me)
			{

			}
			public void mousePressed(MouseEvent me)
			{

			}
			public void mouseReleased(MouseEvent me)
			{

			}
		});
	}


	/**
	 * Hit test on the colour squares. For each block, only the header row's square counts:
	 * strictly inside x-size..x and y-size..y, left of and above the text baseline. With a square
	 * size of 12 and a header at (10, 40), x from -1 to 9 and y from 29 to 39 hit. A hit flips the
	 * marking for the whole block and the matching graph in the window.
	 */
	public void _clickInFarbe(MouseEvent me)
	{
		prt("START Auswertesummelpanel _clickInFarbe");
		Point p=me.getPoint();
		LegendenEintrag leg=null;
		int size=m_lstMetaEintraege.size();
		for(int a=0;a < size;a++)
		{
			LinkedList templst=(LinkedList)m_lstMetaEintraege.get(a);
			leg=(LegendenEintrag)templst.get(0);
			// sonderfall: nur zwischen 0 und -12 pixel ist die farbe
			if(p.x > leg.m_xkoord-i_GroesseLegendenQuadrat && p.x < leg.m_xkoord)
			{
				if(p.y > leg.m_ykoord-i_GroesseLegendenQuadrat && p.y < leg.m_ykoord )
				{

					prt("Auswertesummelpanel _clickInFarbe - treffer");
					// Toggles the header first; the loop below then copies that state to every row
					// of the block, so all rows share one flag.
					if(leg.m_bmarkiert==true)leg.m_bmarkiert=false;
					else
					leg.m_bmarkiert=true;
					int sizelst=templst.size();

					// alle eintraege der liste auch auf false / true
					LegendenEintrag lstleg=null;
					for(int b=0;b < sizelst;b++)
					{
					      lstleg=(LegendenEintrag)templst.get(b);
						  lstleg.m_bmarkiert=leg.m_bmarkiert;
					}

					// The window's data object is found by the header's ID and electric flag, so
					// the electric and thermal blocks of one device toggle separate curves. The
					// window is repainted so the change shows at once.
					m_Auswertungsfenster._getdatenObjektmitID(leg.m_stringleg,leg.m_bElektrisch).b_showGraph=leg.m_bmarkiert;
					m_Auswertungsfenster.repaint();
				}
			}
		}
	}

	/**
	 * The debug category is ignored; every message goes to stdout.
	 */
	public void prt(String output,GlobKonst.DebugArt art)
	{
		prt(output);
	}
	public void prt(String output)
	{
		System.out.println(output);
	}
	public void prtd(String output)
	{

		System.out.println(output);
	}

	public void prtex(String output)
	{

		System.err.println(output);
	}


	/**
	 * Registers a colour for a series ID. Call it after _prepareListen and before _IniPanel builds
	 * headers, since each header looks up its colour once, in its constructor.
	 */
	public void _addString(String strid,Color c,boolean bistel)
	{
		BSTFarbzuordnung farb=new BSTFarbzuordnung(strid,c,m_Glob,bistel);
		m_lstbdeID.add(farb);
		prtd("AuswertungSummenPanel _addString(" + strid + " von m_lstbdeID.size()" + m_lstbdeID.size());
	}


	/**
	 * Resets both lists and all three init flags so the next paint, with m_bFensteristFertig set
	 * again, rebuilds through _IniPanel. Checkboxes added by an earlier build stay on the panel.
	 */
	public void _prepareListen()
	{
		m_lstbdeID=new LinkedList();
		m_lstMetaEintraege=new LinkedList();
		b_initialisiert=false;
		b_inini=false;
		m_bFensteristFertig=false;
	}

	/**
	 * Disposes the frame of every open data window in all blocks. The m_DatenFenster fields keep
	 * their references, so a later click on a header's checkbox disposes again before it can open
	 * a new window.
	 */
	public void _delete()
	{
		int a=0,b=0;
		LegendenEintrag leg=null;
		LinkedList templst=null;
		prt("START AuswertungSummenPanel() _delete ");
		for(a=0;a < m_lstMetaEintraege.size();a++)
		{
			templst=(LinkedList)m_lstMetaEintraege.get(a);
			prt("AuswertungSummenPanel() _delete lstleg: " + templst.size());
			for(b=0;b < templst.size();b++)
			{
				leg=(LegendenEintrag)templst.get(b);

				if(leg.m_DatenFenster!=null)
				{
					leg.m_DatenFenster.m_Frame.dispose();
				}
			}
		}
		prt("ENDE AuswertungSummenPanel() _delete ");
	}

	/**
	 * Builds the blocks once, only when no build has run, none is in progress and the window is
	 * marked finished. After that every paint only redraws through _update.
	 */
	public void paintComponent(Graphics gfx)
	{
		prt("Start AuswertungSummenPanel() paintComponent b_initialisiert: " + b_initialisiert + " b_inini: " + b_inini,DebugArt.BDE_INOUT);
		if(b_initialisiert!=true && b_inini==false && m_bFensteristFertig==true)
		{
			_IniPanel(gfx);
			b_inini=true;
		}
		_update(gfx);
	}
	/**
	 * Finds the first BDE in lstbde with the given ID, trying three rules in list order. It
	 * matches when the electric flag equals bistel, or when the thermal flag equals bistel, or,
	 * for bistel false, when it is a thermal consumer or BHKW. A BDE that is both electric and
	 * thermal, asked with false, matches only the third rule. Returns null when nothing matches.
	 */
	public BSTBde _getAusBDEListeBDEmitString(String str,LinkedList lstbde,boolean bistel)
	{
		prt("AuswertungSummenPanel() _getAusBDEListeBDEmitString: " + str + " el: " + bistel);
		int a=0;
		BSTBde bde=null;
		for(a=0;a < lstbde.size();a++)
		{
			bde=(BSTBde)lstbde.get(a);
			if(bde.m_BSTid.compareTo(str)==0 && bde.b_istElektrisch==bistel)
			{
				prt("AuswertungSummenPanel() _getAusBDEListeBDEmitString - return: " + bde.m_BSTid + " el: " + bde.b_istElektrisch);
				return bde;
			}
			if(bde.m_BSTid.compareTo(str)==0 && bde.b_istThermisch==bistel)
			{
				prt("AuswertungSummenPanel() _getAusBDEListeBDEmitString - return: " + bde.m_BSTid + " el: " + bde.b_istElektrisch);
				return bde;
			}
			if(bde.m_BSTid.compareTo(str)==0 && bistel==false)
			{
				if(bde.m_ArtderAnlage==BSTBde.ArtderAnlage.VERBRAUCHER || bde.m_ArtderAnlage==BSTBde.ArtderAnlage.BHKW)
				{
					if(bde.b_istThermisch==true)
					return bde;
				}
			}
		}
		return null;
	}
	/**
	 * Draws one legend row. Header rows (b_grafik) get the colour square, with a three-pixel wide
	 * cross when marked. Value rows are refreshed from the current BDE by key, the row's position
	 * in its list, as the legend builds them: 1 energy, 2 delivered energy (battery), stored energy
	 * (heat store), average power (solar thermal) or peak power, 3 stored energy (battery), charge
	 * in percent (heat store) or average power; higher keys are only logged.
	 */
	public void _paintContent(Graphics gfx,LegendenEintrag leg,BSTBde bde,int key,int merkezeile,int merkey)
	{
		// Simulated run time in hours; at the very start it is 0, so the average-power values in
		// keys 2 and 3 divide by zero and show infinity or NaN.
		double simzeitstunden=(m_Modell._getSimDate().getTime()-m_Modell.m_SimOriginalDate.getTime())/3600/1000.;

		// Header rows draw only a colour square and text. In the calls from _update, merkezeile is
		// always 0, so the square and the text use the row's own coordinates.
		if(leg.b_grafik==true)
		{
			BSTBde juengstebde=_getAusBDEListeBDEmitString(leg.m_stringleg,m_Auswertungsfenster.m_Auswertung.m_lstJuengsteBDE,leg.m_bElektrisch);
			gfx.setColor(leg.m_color);
			if(merkezeile==0)
			{
				// The square lies left of and above the text baseline. _clickInFarbe tests this
				// same area, so both must change together.
				gfx.fillRect(leg.m_xkoord-i_GroesseLegendenQuadrat,leg.m_ykoord-i_GroesseLegendenQuadrat,i_GroesseLegendenQuadrat,i_GroesseLegendenQuadrat);
				// markierte eintraege bekommen ein kreuz im farbquadrat
				if(leg.m_bmarkiert==true)
				{
					gfx.setColor(Color.BLACK);
					// drei pixel breite linien

					for(int b=-1;b <= +1;b++)
					{
					gfx.drawLine(leg.m_xkoord+b,leg.m_ykoord,leg.m_xkoord-i_GroesseLegendenQuadrat+b,leg.m_ykoord-i_GroesseLegendenQuadrat);
					gfx.drawLine(leg.m_xkoord,leg.m_ykoord-i_GroesseLegendenQuadrat+b,leg.m_xkoord-i_GroesseLegendenQuadrat,leg.m_ykoord+b);
					}
				 	// The colour is restored after the black cross. It only matters for later
				 	// drawing in this branch, since the text below is set to black anyway.
				 	gfx.setColor(leg.m_color);

				}
				// zelle fuer eine grafik ist 12 x 12

			}
			else
			{
					gfx.fillRect(leg.m_xkoord-i_GroesseLegendenQuadrat,merkey-i_GroesseLegendenQuadrat,i_GroesseLegendenQuadrat,i_GroesseLegendenQuadrat);

			}
			gfx.setColor(Color.BLACK);
			if(merkezeile==0)gfx.drawString(leg.m_stringleg+ " " + leg.m_stringwert,leg.m_xkoord,leg.m_ykoord);
			else
			gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,merkey);

		}
		else
		{
				gfx.setColor(Color.BLACK);
				// Without a matching BDE, the value rows of the block are neither refreshed nor
				// drawn; only the header shows.
				if(bde!=null)
				{
 					if(key==1)
 					{
 						// energie jahresarbeit
 						if(leg.m_bElektrisch==true)
 						{
							// Electric energy in kWh. Wind, PV and BHKW show generated energy,
							// consumers show consumed energy, and battery rows keep their text
							// from _IniPanel. For example, 1234567.8 Wh becomes 1234.5678 kWh and
							// shows as "1.234,56".
							switch(bde.m_ArtderAnlage)
 							{
			 				 	case BATTERIE:
 									leg.m_stringwert=leg.m_stringwert;
			 		 				break;
								case WINDKA:
			 				 	case PVANLAGE:
			 					case BHKW:
			 		 				leg.m_stringwert = _parseChangeDoubleFormat(bde.erzeugt_Jahresarbeitel / 1000.0);
			 				 		break;
			 		 			case VERBRAUCHER:
			 		 				leg.m_stringwert = _parseChangeDoubleFormat(bde.verbraucht_Jahresarbeitel / 1000.0);
			 				 		break;
			 			 		default:
				 					prtex("AuswertungSummenPanel() _paintContent Baustein nicht gefunden: " + bde.m_ArtderAnlage);
			 					    break;
			 				}

 						}
						else
						{
 		 					// Thermal rows follow the same pattern with the thermal totals.
 		 					// Battery and heat store keep the text built at init.
 		 					switch(bde.m_ArtderAnlage)
 							{
			 					case BATTERIE:
               					case THERMSPEICHER:
			 						 leg.m_stringwert=leg.m_stringwert;
			 						 break;
								case BHKW:
			 					case SOLARTHERMIE:
									leg.m_stringwert = _parseChangeDoubleFormat(bde.erzeugt_Jahresarbeitth / 1000.0);
			 						break;
			 					case VERBRAUCHER:
									leg.m_stringwert = _parseChangeDoubleFormat(bde.verbraucht_Jahresarbeitth / 1000.0);
			 						break;
			 					default:
			 						prtex("AuswertungSummenPanel() _paintContent Baustein nicht gefunden: " + bde.m_ArtderAnlage);
			 						break;

 							}

						}
						// Text starts at the row's x, level with the header text; only the header
						// has a square to its left.
						if(merkezeile==0)gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,leg.m_ykoord);
						else
						gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,merkey);

					}
					if(key==2)
 					{
 						// batterie: gelieferte energie, waermespeicher: gespeicherte energie, solarthermie: durchschnittliche leistung, sonst peak leistung
						 switch (bde.m_ArtderAnlage)
						 {
						 	case BATTERIE:
 								leg.m_stringwert=_parseChangeDoubleFormat(bde.gelieferte_EnergieGesamtELWh/1000.0);
			 					break;
							case THERMSPEICHER:
 								leg.m_stringwert=_parseChangeDoubleFormat(bde.gespeicherte_EnergieGesamtTHWh/1000.0);
			 					break;
	 						case WINDKA:
							case PVANLAGE:
						 	case BHKW:
						 	case VERBRAUCHER:
								// The row's electric flag picks the electric or the thermal peak,
								// so the two blocks of one consumer or BHKW show different values.
								leg.m_stringwert=_parseChangeDoubleFormat((leg.m_bElektrisch ? bde.peak_LeistungEl : bde.peak_LeistungTh)/1000.0);
 							 	break;
						 	case SOLARTHERMIE:
								// Energy in Wh divided by hours gives W, and the division by 1000
								// gives kW.
								leg.m_stringwert=_parseChangeDoubleFormat(bde.erzeugt_Jahresarbeitth/simzeitstunden/1000.0);
 							 	break;
						 	default:
							    prtex("AuswertungSummenPanel() _paintContent Baustein nicht gefunden: " + bde.m_ArtderAnlage);
			 					break;
			 			}
					 	if(merkezeile==0)gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,leg.m_ykoord);
						else
 						 gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,merkey);

 					}
 					if(key==3)
 					{
 						// batterie: gespeicherte energie, waermespeicher: ladung in prozent, sonst durchschnittliche leistung
						 switch(bde.m_ArtderAnlage)
						 {
						 	case BATTERIE:
						 	 	// Key 3 of the battery block was built from the raw current
						 	 	// charge. Each paint replaces it with the stored energy in kWh.
						 	 	leg.m_stringwert=_parseChangeDoubleFormat(bde.gespeicherte_EnergieGesamtELWh/1000.0);
						 		break;
 							case WINDKA:
			 				case PVANLAGE:
								prt("AuswertungSummenPanel() _paintContent windka/pvanlage simrunzeit: " + simzeitstunden + " JahresarbeitEL: " + bde.erzeugt_Jahresarbeitel);
			 					// Average power in kW. For example, 12000 Wh after 24 simulated
			 					// hours gives 500 W, which shows as "0,5".
			 					leg.m_stringwert=_parseChangeDoubleFormat(bde.erzeugt_Jahresarbeitel/simzeitstunden/1000.0);
			 					break;
			 				case BHKW:
 								leg.m_stringwert=_parseChangeDoubleFormat(bde.erzeugt_Jahresarbeitel/simzeitstunden/1000.0);
								break;
			 				case VERBRAUCHER:
 								leg.m_stringwert=_parseChangeDoubleFormat((leg.m_bElektrisch ? bde.verbraucht_Jahresarbeitel : bde.verbraucht_Jahresarbeitth)/simzeitstunden/1000.0);
								break;
							case THERMSPEICHER:
           						// Stored heat as a percentage of the store's capacity in kWh. For
           						// example, 25 kWh of 100 kWh gives 25.0, which shows as "25,0".
           						leg.m_stringwert=_parseChangeDoubleFormat(bde.gespeicherte_EnergieGesamtTHWh/1000.0/bde.m_BST.m_BSTDaten.d_maxKapazitaetTHKWH*100.0);
			 					break;
							case SOLARTHERMIE:
								prt("AuswertungSummenPanel() _paintContent SOLARTHERMIE simrunzeit: " + simzeitstunden + " Jahresarbeitth: " + bde.erzeugt_Jahresarbeitth);
								leg.m_stringwert=_parseChangeDoubleFormat(bde.erzeugt_Jahresarbeitth/simzeitstunden/1000.0);
			 					break;
			 				default:
			 					prtex("AuswertungSummenPanel() _paintContent Baustein nicht gefunden: " + bde.m_ArtderAnlage);
			 					break;
			 			}
					 	if(merkezeile==0)gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,leg.m_ykoord);
						else gfx.drawString(leg.m_stringleg + " " + leg.m_stringwert,leg.m_xkoord,merkey);

 					}
 					if(key >= 4)
 					{
						prt("AuswertungSummenpanel - _paintContent() b >= 4  =>  b = " + key);
 		  			}
				}
		}
	}

	/**
	 * Redraws every block on each paint. The BDE is looked up once per block, from the header at
	 * position 0, and reused for the value rows. The row's position in its list is passed as the
	 * key, so the row order that _IniPanel builds decides which value _paintContent refreshes.
	 */
	public void _update(Graphics gfx)
	{
		prt("\nSTART AuswertungSummenPanel() _update ");
		LegendenEintrag leg=null;
		LinkedList templst=null;
		m_Modell._getListeAllerBST();
		BSTBde bde=null;
		int merkezeile=0;

		for(int a=0;a < m_lstMetaEintraege.size();a++)
		{
			merkezeile=0;
			templst=(LinkedList)m_lstMetaEintraege.get(a);
			prt("AuswertungSummenPanel() paintComponent lstleg: " + templst.size(),DebugArt.BDE_DETAIL);
			for(int b=0;b < templst.size();b++)
			{
				leg=(LegendenEintrag)templst.get(b);
				// Attached on every paint, so each row always points at its current block list,
				// even after a rebuild.
				leg.m_LstContent=templst;
				// bde nur ueber den ersten eintrag der liste bestimmen
				if(b==0)
				bde=_getAusBDEListeBDEmitString(leg.m_stringleg,m_Auswertungsfenster.m_Auswertung.m_lstJuengsteBDE,leg.m_bElektrisch);
				this._paintContent(gfx,leg,bde,b,merkezeile,0);
			}
			merkezeile++;
		}
		merkezeile=0;
		// offene datenfenster erneuern
		for(int a=0;a < m_lstMetaEintraege.size();a++)
		{
			// Second pass. It brings every open data window to the front and repaints it, so it
			// shows the values just refreshed above.
			templst=(LinkedList)m_lstMetaEintraege.get(a);
			merkezeile=0;
			// nur der erste eintrag hat ein datenfenster
			for(int b=0;b < 1;b++)
			{
				leg=(LegendenEintrag)templst.get(b);
				if(leg.m_DatenFenster!=null)
				{
					leg.m_LstContent=templst;
					leg.m_DatenFenster.m_Frame.toFront();
					leg.m_DatenFenster.invalidate();
					leg.m_DatenFenster.repaint();
				}
	 		}
			merkezeile++;
		}
	}


	/**
	 * Maps a line-colour index to a fixed colour: 0 to 8 give the listed colours, and any other
	 * index, negative ones included, gives black.
	 */
	public Color _createFarbe(int int_farbe)
	{
		Color color=null;
		switch(int_farbe)
		{
					case 0:
						color=new Color(255,0,0); //rot
						break;

					case 1:
						color=new Color(0,175,0); //gruen
						break;

					case 2:
						color=new Color(0,150,255); //blau
						break;

					case 3:
						color=new Color(255,185,0); //gelb
						break;

					case 4:
						color=new Color(170,170,0); //oliv
						break;

					case 5:
						color=new Color(170,170,255); //hellblau (himmelblau)
						break;

					case 6:
						color=new Color(155,155,155); //hellgrau
						break;

					case 7:
						color=new Color(50,255,255); //tuerkies
						break;

					case 8:
						color=new Color(255,85,255); //rosa
						break;

					default:
						color=new Color(0,0,0); //schwarz
						break;
		}
		return color;
	}

	/**
	 * Average power in kW for one BDE. It searches m_lstAlleBDE for the history list whose first
	 * record has the same ID. The time span runs from the first record's billing start to the last
	 * record's billing end, in hours. The totals come from the passed bde, not from the history.
	 * Consumers use consumed energy, batteries give 0 and all others use generated energy. If no
	 * list matches, the result is 0, and if several match, the last one wins.
	 */
	public double _calcSchnittLeistung(BSTBde bde)
	{
		double leistung=0;
		LinkedList metalst=null;
		if(m_Auswertungsfenster!=null)
		{
			metalst=m_Auswertungsfenster.m_Auswertung.m_lstAlleBDE;
		}
		else
		{
			prt("Stopp Auswertesummenpanel Stopp Auswertesummenpanel fuer Monitor metalst erzeugen");
			m_Modell._create_Warnung("Stopp Auswertesummenpanel fuer Monitor metalst erzeugen!");

		}
		LinkedList lst=null;
		BSTBde bst=null,erstebde=null,letztebde=null;
		double deltazeit=0;
		// aus bde liste fuer jede bde nach id durchsuchen
		String strcalendar="";
		if(metalst.size()>0)
		{
			int a=0;
			for(a=0;a < metalst.size();a++)
			{
				lst=(LinkedList)metalst.get(a);
				// Empty history lists are skipped because their first element would be missing.
				if(lst.isEmpty()==true)continue;
				bst=(BSTBde)lst.get(0);
				if(bde.m_BSTid.compareTo(bst.m_BSTid)==0)
				{
					prt("AuswertungSummenPanel() _calcSchnittLeistung> if(bst._getID().compareTo(bde.m_BSTid)==0) OK ");
					if(lst.size() > 0)
					{
						erstebde=(BSTBde)lst.getFirst();
						letztebde=(BSTBde)lst.getLast();
						deltazeit=letztebde.abrechnungsEnde.getTimeInMillis()-erstebde.abrechnungsStart.getTimeInMillis();
						// The start and end timestamps are built only for the debug log. Month is
						// +1 because Calendar.MONTH counts from zero.
						strcalendar="" + erstebde.abrechnungsStart.get(Calendar.DAY_OF_MONTH) + "." + (erstebde.abrechnungsStart.get(Calendar.MONTH)+1) + "." + erstebde.abrechnungsStart.get(Calendar.YEAR);
						strcalendar+=" " + erstebde.abrechnungsStart.get(Calendar.HOUR_OF_DAY) + ":" + erstebde.abrechnungsStart.get(Calendar.MINUTE) + ":" + erstebde.abrechnungsStart.get(Calendar.SECOND);
						prt("AuswertungSummenPanel() paintComponent> strcal: anfang datum: " + strcalendar,DebugArt.DB_DETAIL);
						strcalendar="" + letztebde.abrechnungsEnde.get(Calendar.DAY_OF_MONTH) + "." + (letztebde.abrechnungsEnde.get(Calendar.MONTH)+1) + "." + letztebde.abrechnungsEnde.get(Calendar.YEAR);
						strcalendar+=" " + letztebde.abrechnungsEnde.get(Calendar.HOUR_OF_DAY) + ":" + letztebde.abrechnungsEnde.get(Calendar.MINUTE) + ":" + letztebde.abrechnungsEnde.get(Calendar.SECOND);
						prt("AuswertungSummenPanel() paintComponent> ende datum: " + strcalendar,DebugArt.DB_DETAIL);
						prt("AuswertungSummenPanel() paintComponent> deltazeit: " + deltazeit,DebugArt.BDE_DETAIL);

						// Converts milliseconds to hours. For example, 172800000 ms is 48 h, so
						// 96000 Wh over that span gives 2000 W, and the division by 1000 below
						// gives 2 kW.
						deltazeit=((deltazeit/1000)/60)/60; // umrechnung millisekunden in stunden

					}
					prt("AuswertungSummenPanel() _calcSchnittLeistung> deltazeit: " + deltazeit + " letztebde.erzeugt_Jahresarbeitel: " + bde.erzeugt_Jahresarbeitel + " letztebde.verbraucht_Jahresarbeitel: " + bde.verbraucht_Jahresarbeitel,DebugArt.BDE_DETAIL);

					// Leistung = Arbeit / Zeit;
					if(bde.str_ArtderAnlage.compareToIgnoreCase("VERBRAUCHER")==0)
						leistung=bde.verbraucht_Jahresarbeitel / deltazeit;
					else
					{
						if(bde.str_ArtderAnlage.compareToIgnoreCase("BATTERIE")==0)
						{
							// batterie: keine durchschnittsleistung
						}
						else
			      		 leistung=bde.erzeugt_Jahresarbeitel / deltazeit; // Jahresarbeit
				   	}

	 				leistung/=1000; // watt / 1000

				}
			}
		}
	  	return leistung;
	}

	/**
	 * Builds the checkboxes, the row height and all legend blocks. It is synchronized so two
	 * paints cannot build at once. It sets b_initialisiert right away, so paintComponent does not
	 * start it again even if it returns early.
	 */
	public synchronized void _IniPanel(Graphics gfx)
	{
		b_initialisiert=true;
		b_inini=true;
		prt("\nSTART AuswertungSummenPanel() _IniPanel",DebugArt.BDE_INOUT);
		m_CBEl.setToolTipText(m_Glob._get("AuswertSummenCBELTT"));
		m_CBEl.addActionListener(this);
		m_CBEl.setBounds(10,10,115,20);
		// Electric curves start on and thermal curves off. This has to match the window's initial
		// flags, since these checkboxes only write those flags when clicked.
		m_CBEl.setSelected(true);
		this.add(m_CBEl);
 		m_CBTherm.setToolTipText(m_Glob._get("AuswertSummenCBTHTT"));
   		m_CBTherm.addActionListener(this);
		m_CBTherm.setBounds(125,10,125,20);
		m_CBTherm.setSelected(false);
		this.add(m_CBTherm);
		m_iAnzzeilenGesamt=1;

		// anzahl zeilen aus juengster liste
		int size=m_Auswertungsfenster.m_Auswertung.m_lstJuengsteBDE.size();

			if(size > 0)
			{
				BSTBde bde=null;
				int a=0;
				// Counts rows per block. A consumer is visited twice: the first visit steps a back
				// and clears berstesmal, and the second sets it again. For example, a battery, a
				// consumer and a PV plant give 1 + 5 + 10 + 10 + 4 = 30 rows.
				for(a=0;a < size;a++)
				{
					bde=(BSTBde)m_Auswertungsfenster.m_Auswertung.m_lstJuengsteBDE.get(a);
					if(bde.m_ArtderAnlage==BSTBde.ArtderAnlage.BATTERIE || bde.m_ArtderAnlage==BSTBde.ArtderAnlage.THERMSPEICHER)
					{
						m_iAnzzeilenGesamt=m_iAnzzeilenGesamt+m_iAnzzeilenTrenner+m_iAnzzeilenBatterie;
					}
					else
	 					// verbraucher werden zweimal gezaehlt (elektrisch und thermisch)
						if(bde.m_ArtderAnlage==BSTBde.ArtderAnlage.VERBRAUCHER && (berstesmal==true))
 				     	{
							m_iAnzzeilenGesamt=m_iAnzzeilenGesamt+m_iAnzzeilenTrenner+m_iAnzzeilenVerbraucher;
							a--;
							berstesmal=false;
						}
		 				else
		 					if(bde.m_ArtderAnlage==BSTBde.ArtderAnlage.VERBRAUCHER && (berstesmal==false))
		 					{
		 						m_iAnzzeilenGesamt=m_iAnzzeilenGesamt+m_iAnzzeilenTrenner+m_iAnzzeilenVerbraucher;
		 						berstesmal=true;
		 					}
		 					else
		  					if(bde.m_ArtderAnlage==BSTBde.ArtderAnlage.WINDKA || bde.m_ArtderAnlage==BSTBde.ArtderAnlage.PVANLAGE || bde.m_ArtderAnlage==BSTBde.ArtderAnlage.SOLARTHERMIE || bde.m_ArtderAnlage==BSTBde.ArtderAnlage.BHKW )
		 					{
		 						m_iAnzzeilenGesamt=m_iAnzzeilenGesamt+m_iAnzzeilenTrenner+m_iAnzzeilenWindPVSolar;
		 					}
		 				else
		 				{
							prtex("AuswqertungSummenPanel IniPanel unvollständig!!!!!!!!!!!!!!!!!!");
			 			}

				}
			}

		if(m_lstbdeID.size() > 0)
		 {
			// Row height is the panel height split over all rows, capped at the maximum row
			// spacing; 300 px over 30 rows gives 10 px. The size check keeps the division by
			// m_lstbdeID.size() from reaching zero.
			m_iGroessejeZeile=getSize().height / m_iAnzzeilenGesamt;
			if(m_iGroessejeZeile > i_zeilenAbstand)m_iGroessejeZeile=i_zeilenAbstand;
			prt("AuswertungSummenPanel() _IniPanel> m_iGroessejeZeile: " + m_iGroessejeZeile + " m_iAnzzeilenGesamt: " + m_iAnzzeilenGesamt,DebugArt.BDE_DETAIL);
			i_groessejeeintrag=getSize().height / m_lstbdeID.size();
		 }
		BSTBde bde=null;
		int b=0;
		LinkedList lstbde=null;
		if(m_Auswertungsfenster!=null)
		{
			lstbde=m_Auswertungsfenster.m_Auswertung.m_lstJuengsteBDE;
		}
		else
		{
			prt("Stopp Auswertesummenpanel fuer Monitor listletztebde erzeugen!");
			m_Modell._create_Warnung("Stopp Auswertesummenpanel fuer Monitor listletztebde erzeugen!");
		}
		LegendenEintrag leg=null;
		int a=0;
		// With no BDE the method ends here. The old block list stays and b_initialisiert stays
		// true, so no rebuild happens before _prepareListen.
		if(lstbde.size()==0)return;
		m_lstMetaEintraege=new LinkedList();
		LinkedList templst=null;
		int y=0;
		// Layout factors. Rows are spaced 0.7 times the font size, and after each block y grows by
		// 4 x 0.7 x font size as extra space.
		int blockzeilen=4; // zusaetzlicher abstand je baustein
		double dauffuellfaktor=0.7;
		// Alternates between electric and thermal colour for BDEs that are both, across the two
		// passes over one device.
		int lineschelter=0; // abwechselnd 0 oder 1
		for(b=0;b < lstbde.size();b++)
		{
			templst=new LinkedList();
			m_lstMetaEintraege.add(templst);
			a=1; // bereits in x position enthalten
			bde=(BSTBde)lstbde.get(b);
			if(bde!=null)
			{
				// Header baseline: i_abstandY + (b + 0.7) x font + y + 0.7 x a x font, with a = 1.
				// With i_abstandY 20, font 12, b = 0 and y = 0, this gives 20 + 8.4 + 8.4 = 36.8,
				// stored as 36.
				leg=new LegendenEintrag(bde.m_BSTid,true,i_abstandX,(int)(i_abstandY + (b + dauffuellfaktor) * m_iSchriftgroesse  + y + (dauffuellfaktor * a * m_iSchriftgroesse)),this,bde.b_istElektrisch);
				prt("AuswertungSummenPanel() LegendenEintrag ID > : " + leg.m_stringleg);
				prt("AuswertungSummenPanel() LegendenEintrag(str,boolean,x,y) > bde.m_bElektrisch: " + bde.b_istElektrisch + " bde.b_istThermisch: " + bde.b_istThermisch);
				// For a mixed BDE, the first pass gets the electric colour and flag and the second
				// the thermal ones. The switch is reset when the device is finished below.
				if(bde.b_istElektrisch==true && bde.b_istThermisch==true)
				{
					// wechsele zw. elektrisch und thermisch, nur bei mischbst
					if(lineschelter==0)
					{
						leg.m_color=_createFarbe(bde.m_iLinienfarbeEL);
						leg.m_bElektrisch=true;
						lineschelter++;
					}
					else
					{
						leg.m_color=_createFarbe(bde.m_iLinienfarbeTH);
						leg.m_bElektrisch=false;
						lineschelter=0;
					}
				}
				templst.add(leg);
				// Reference baseline of the block. Each value row is placed at merk + 0.7 x a x
				// font, with a increased after each row, so rows come one 0.7-font step apart
				// below the header.
				int merk=(int)(i_abstandY + (b + dauffuellfaktor) * m_iSchriftgroesse  + y + (dauffuellfaktor * a * m_iSchriftgroesse));
				String maschinendaten[]=null;
				LegendenEintrag legtmp=null;
				if(bde.str_ArtderAnlage.compareTo("BATTERIE")==0 || bde.str_ArtderAnlage.compareTo("batterie")==0 )
				{
					Baustein baustein=m_Auswertungsfenster.m_Auswertung.m_Modell._getBSTmitID(bde.m_BSTid);
					double dkapazitaet;
					int ispannung;
					// Capacity and voltage come from the model's block. Without one, they come
					// from the client's machine data, fields 3 and 4, parsed as integers, which
					// throws if either is not a whole number. Both are cut to whole numbers either
					// way.
					if(baustein!=null)
					{
						dkapazitaet=(int)baustein.m_BSTDaten.d_maxKapazitaetELAh;
						ispannung=(int)baustein.m_BSTDaten.d_nominalSpannungVolt;
					}
					else
					{
						// maschinendaten vom client holen
						if(maschinendaten==null)
						{
							maschinendaten=m_Modell.m_AktModellFenster.m_Client._getBDEMaschinendaten(bde.m_BSTid);
						}
						dkapazitaet=Integer.parseInt(maschinendaten[3]);
						ispannung=Integer.parseInt(maschinendaten[4]);
					}
					// Maximum charge in Wh is Ah times V; for example, 100 Ah at 48 V gives 4800
					// Wh.
					double dmaxladung=dkapazitaet * ispannung;
					prt("AuswertungSummenPanel() _IniPanel> Batterie");
					legtmp=new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenMaxLadungWhEL"),dmaxladung,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde);
					a++;
					templst.add(legtmp);
					double temp=bde.gelieferte_EnergieGesamtELWh / 1000.0;
					String strwert=_parseChangeDoubleFormat(temp);
					String strtext=m_Glob._get("BDEAuswertungsSummenGelieferteELkWh") + strwert;
					prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenGelieferteELkWh: " + m_Glob._get("BDEAuswertungsSummenGelieferteELkWh") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
					templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenGelieferteELkWh"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					// The current charge goes in unscaled here. _paintContent replaces this row,
					// key 3, with the stored energy in kWh on each paint.
					legtmp=new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenGespeichertekWh"),bde.d_aktLadungELWH,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde);
					prt("AuswertungSummenPanel() _IniPanel> leg.leg: " + legtmp.m_stringleg + " leg.wert: " + legtmp.m_stringwert + " leg.x: " + legtmp._getXKoord() + " leg.y: " + legtmp._getYKoord());
					templst.add(legtmp);
					a++;
					double verlust=bde.verlorene_EnergieGesamtELWh / 1000.0;
					// Any loss below 0.01 kWh, negative values included, is shown as 0.
					if(verlust < 0.01)verlust=0.0;
					prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenVerlustELkWh: " + m_Glob._get("BDEAuswertungsSummenVerlustELkWh") + " temp: " + verlust + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
					templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenVerlustELkWh"),verlust,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
				}
				else
				if(bde.str_ArtderAnlage.compareTo("WINDKA")==0 || bde.str_ArtderAnlage.compareTo("PVANLAGE")==0 || bde.str_ArtderAnlage.compareTo("windka")==0 || bde.str_ArtderAnlage.compareTo("pvanlage")==0)
				{
					// Wind and PV blocks have three rows in a fixed order: energy, peak power,
					// average power. _paintContent refreshes them by position as keys 1 to 3.
					prt("AuswertungSummenPanel() _IniPanel ist entweder WINDKA oder PVANLAGE > str_ArtderAnlage: " + bde.str_ArtderAnlage,DebugArt.BDE_DETAIL);
					double temp=bde.erzeugt_Jahresarbeitel / 1000.0;
					templst.add(new LegendenEintrag(m_Glob._get("BSTImageJahresarbeitkWhEL"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					temp=bde._getpeak_LeistungEl() / 1000.0;
					prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenLeistungPeakkW: " + m_Glob._get("BDEAuswertungsSummenLeistungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + (i_abstandY + i_groessejeeintrag * a),DebugArt.BDE_DETAIL);
					templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenLeistungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					temp=_calcSchnittLeistung(bde);
					templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenDurchschnittlicheLeistungkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
				}
				else
				if(bde.str_ArtderAnlage.compareTo("VERBRAUCHER")==0 || bde.str_ArtderAnlage.compareTo("verbraucher")==0)
				{
					// The electric consumer block has twelve value rows. Only the first three,
					// energy, peak and average power, are refreshed and drawn by _paintContent;
					// the later ones are only logged when painted. For a consumer that is not both
					// electric and thermal, both passes take the flag from the BDE and so build
					// the same kind of block.
					if(leg.m_bElektrisch)
					{
						double verbraucht_Jahresarbeitel=bde.verbraucht_Jahresarbeitel;
						prt("AuswertungSummenPanel() _IniPanel> temp: " + verbraucht_Jahresarbeitel,DebugArt.BDE_DETAIL);
						double temp=verbraucht_Jahresarbeitel / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b + " zeile: " + a,DebugArt.BDE_DETAIL);
						prt("AuswertungSummenPanel() _IniPanel> BSTImageJahBSTImageJahresarbeitkWhELresarbeitkWh: " + m_Glob._get("BSTImageJahresarbeitkWhEL") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BSTImageJahresarbeitkWhEL"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						double peak=bde._getpeak_LeistungEl();
						bde._TraceAlleBDEwerte();
						temp=peak / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenLeistungPeakkW: " + m_Glob._get("BDEAuswertungsSummenLeistungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + (i_abstandY + i_groessejeeintrag * a),DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenLeistungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						temp=_calcSchnittLeistung(bde);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenDurchschnittlicheLeistungkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						temp=bde._getpeakUeberdeckungLeistungELW() / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenUeberdeckungPeakkW: " + m_Glob._get("BDEAuswertungsSummenUeberdeckungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUeberdeckungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						double peakUnterdeckungLeistungELW=bde.peakUnterdeckungLeistungELW;
						prt("AuswertungSummenPanel() _IniPanel> peakUnterdeckungLeistungELW: " + peakUnterdeckungLeistungELW,DebugArt.BDE_DETAIL);
						temp=peakUnterdeckungLeistungELW / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenUnterdeckungPeakkW: " + m_Glob._get("BDEAuswertungsSummenUnterdeckungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUnterdeckungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						double kumUeberdeckung=bde.kumUeberdeckungEnergieELWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Ueberdeckung: " + kumUeberdeckung,DebugArt.BDE_DETAIL);
						temp=kumUeberdeckung / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenUeberdeckungKumuliertkW: " + m_Glob._get("BDEAuswertungsSummenUeberdeckungKumuliertkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUeberdeckungKumuliertkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						double kumUnterdeckung=bde.kumUnterdeckungEnergieELWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Unterdeckung: " + kumUnterdeckung,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUnterdeckungKumuliertkW"),kumUnterdeckung / 1000.0,i_abstandX,i_abstandY + (b + 1) * m_iSchriftgroesse + y + a * m_iSchriftgroesse,this,true));
						a++;
						kumUeberdeckung=bde.kumUeberdeckungEnergieELWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Ueberdeckung: " + kumUeberdeckung,DebugArt.BDE_DETAIL);
						double kwhueber=kumUeberdeckung / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> temp / 1000 = kWh Ueberdeckung: " + kwhueber,DebugArt.BDE_DETAIL);
						double erloes=kwhueber * m_Modell.d_ErloesPerkWh;
						prt("AuswertungSummenPanel() _IniPanel> erloes per kWh: " + m_Modell.d_ErloesPerkWh,DebugArt.BDE_DETAIL);
						prt("AuswertungSummenPanel() _IniPanel> erloes gesamt: " + erloes,DebugArt.BDE_DETAIL);
						// Revenue from the cumulative surplus is shown as a positive amount. For
						// example, -500 kWh at 0.08 per kWh gives -40, which shows as 40.
						if(erloes < 0.0)erloes*=-1.0;
						templst.add(new LegendenEintrag(m_Glob._get("FinanzmodellEinspeiseErloesSumme"),erloes,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						kumUnterdeckung=bde.kumUnterdeckungEnergieELWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Unterdeckung: " + kumUnterdeckung,DebugArt.BDE_DETAIL);
						double kosten=kumUnterdeckung / 1000.0 * m_Modell.d_KostenPerkWh;
						prt("AuswertungSummenPanel() _IniPanel> temp: " + kosten,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("FinanzmodellBezugsKostenSumme"),kosten,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
						kumUeberdeckung=bde.kumUeberdeckungEnergieELWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Ueberdeckung: " + kumUeberdeckung,DebugArt.BDE_DETAIL);
						double dueber=kumUeberdeckung / 1000.0;
						double dtemp=m_Modell.d_ErloesPerkWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Ueberdeckung: " + dueber + " dtemp: " + dtemp,DebugArt.BDE_DETAIL);
						double dsummeerloes=dueber * dtemp;
						prt("AuswertungSummenPanel() _IniPanel> Einspeiseerloes Summe: " + dsummeerloes,DebugArt.BDE_DETAIL);
						double dunter=bde.kumUnterdeckungEnergieELWh / 1000.0;
						dtemp=m_Modell.d_KostenPerkWh;
						prt("AuswertungSummenPanel() _IniPanel> temp Untererdeckung: " + dunter + " dtemp: " + dtemp,DebugArt.BDE_DETAIL);
						double dsummekosten=dunter * dtemp;
						prt("AuswertungSummenPanel() _IniPanel> Kosten Summe: " + dsummekosten,DebugArt.BDE_DETAIL);
						// The avoided-cost row adds the surplus revenue and the deficit cost, with
						// the signs the stored totals carry, unlike the revenue row above, which
						// was made positive.
						double dergebnis=dsummeerloes + dsummekosten;
						prt("AuswertungSummenPanel() _IniPanel> Ergebnis Summe: " + dergebnis,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("FinanzmodellVermiedeneBezugsKostenSumme"),dergebnis,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,true));
						a++;
					}
					else
					{
						// The thermal consumer block mirrors the electric one with the thermal
						// totals. It has no avoided-cost row, and a is raised twice at the end.
						double verbraucht_Jahresarbeitth=bde.verbraucht_Jahresarbeitth;
						prt("AuswertungSummenPanel() _IniPanel> jahresarbeit th: " + verbraucht_Jahresarbeitth);
						double temp=verbraucht_Jahresarbeitth / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b + " zeile: " + a);
						prt("AuswertungSummenPanel() _IniPanel> BSTImageJahBSTImageJahresarbeitkWhELresarbeitkWh: " + m_Glob._get("BSTImageJahresarbeitkWhEL") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a);
						templst.add(new LegendenEintrag(m_Glob._get("BSTImageJahresarbeitkWhTH"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						double peak=bde._getpeak_LeistungTh();
						prt("AuswertungSummenPanel() _IniPanel> leistung th: " + peak);
						temp=peak / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenLeistungPeakkW: " + m_Glob._get("BDEAuswertungsSummenLeistungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + (i_abstandY + i_groessejeeintrag * a),DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenLeistungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						temp=_calcSchnittLeistung(bde);
						prt("AuswertungSummenPanel() _IniPanel> schnittleistung th: " + temp);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenDurchschnittlicheLeistungkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						double ueber=bde._getpeakUeberdeckungLeistungTHW();
						prt("AuswertungSummenPanel() _IniPanel> UeberdeckungLeistung th: " + ueber);
						temp=ueber / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenUeberdeckungPeakkW: " + m_Glob._get("BDEAuswertungsSummenUeberdeckungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUeberdeckungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						double peakUnterdeckungLeistungTHW=bde.peakUnterdeckungLeistungTHW;
						prt("AuswertungSummenPanel() _IniPanel> peakUnterdeckungLeistungTHW: " + peakUnterdeckungLeistungTHW);
						temp=peakUnterdeckungLeistungTHW / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenUnterdeckungPeakkW: " + m_Glob._get("BDEAuswertungsSummenUnterdeckungPeakkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUnterdeckungPeakkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						double kumUeberdeckung=bde.kumUeberdeckungEnergieTHWh;
						prt("AuswertungSummenPanel() _IniPanel> KumUeberdeckung th: " + kumUeberdeckung,DebugArt.BDE_DETAIL);
						temp=kumUeberdeckung / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenUeberdeckungKumuliertkW: " + m_Glob._get("BDEAuswertungsSummenUeberdeckungKumuliertkW") + " temp: " + temp + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUeberdeckungKumuliertkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						double kumUnterdeckung=bde.kumUnterdeckungEnergieTHWh;
						prt("AuswertungSummenPanel() _IniPanel> kumUnterdeckung th: " + kumUnterdeckung,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenUnterdeckungKumuliertkW"),kumUnterdeckung / 1000.0,i_abstandX,i_abstandY + (b + 1) * m_iSchriftgroesse + y + a * m_iSchriftgroesse,this,false));
						a++;
						kumUeberdeckung=bde.kumUeberdeckungEnergieTHWh;
						prt("AuswertungSummenPanel() _IniPanel> kumUeberdeckungTH: " + kumUeberdeckung,DebugArt.BDE_DETAIL);
						double kwhueber=kumUeberdeckung / 1000.0;
						prt("AuswertungSummenPanel() _IniPanel> temp / 1000 = kWh Ueberdeckung: " + kwhueber,DebugArt.BDE_DETAIL);
						double erloes=kwhueber * m_Modell.d_ErloesPerkWh;
						prt("AuswertungSummenPanel() _IniPanel> erloes per kWh: " + m_Modell.d_ErloesPerkWh,DebugArt.BDE_DETAIL);
						prt("AuswertungSummenPanel() _IniPanel> erloes gesamt: " + erloes,DebugArt.BDE_DETAIL);
						if(erloes < 0.0)erloes*=-1.0;
						templst.add(new LegendenEintrag(m_Glob._get("FinanzmodellEinspeiseErloesSumme"),erloes,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						kumUnterdeckung=bde.kumUnterdeckungEnergieTHWh;
						prt("AuswertungSummenPanel() _IniPanel> kum Unterdeckung TH: " + kumUnterdeckung,DebugArt.BDE_DETAIL);
						double kosten=kumUnterdeckung / 1000.0 * m_Modell.d_KostenPerkWh;
						prt("AuswertungSummenPanel() _IniPanel> temp: " + kosten,DebugArt.BDE_DETAIL);
						templst.add(new LegendenEintrag(m_Glob._get("FinanzmodellBezugsKostenSumme"),kosten,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,false));
						a++;
						a++;
					}
				}
				else
				if(bde.str_ArtderAnlage.compareTo("SOLARTHERMIE")==0 || bde.str_ArtderAnlage.compareTo("solarthermie")==0)
				{
					m_Auswertungsfenster.m_Auswertung.m_Modell._getBSTmitID(bde.m_BSTid);
					prt("1.AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b,DebugArt.BDE_DETAIL);
					// Solar thermal blocks have two value rows. Painting replaces key 1 with
					// generated thermal energy in kWh and key 2 with average power.
					templst.add(new LegendenEintrag(m_Glob._get("BSTImageJahresarbeitkWhTH"),bde.erzeugt_AktLeistungth,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					double temp=_calcSchnittLeistung(bde);
					templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenDurchschnittlicheLeistungkW"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
				}
				else
				if(bde.str_ArtderAnlage.compareTo("THERMSPEICHER")==0 || bde.str_ArtderAnlage.compareTo("thermspeicher")==0)
				{
					prt("1.AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b,DebugArt.BDE_DETAIL);
					templst.add(new LegendenEintrag(m_Glob._get("AuswertungsSummenAktTempCelsius"),bde.d_aktTemp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					// gespeicherte energie ueber der minimaltemperatur
					double ladung=bde.d_VolumeninLitern * 1000.0 * bde.d_cpSpeichermediuminWh * (bde.d_aktTemp - bde.d_minTemp);
					prt("1.AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b,DebugArt.BDE_DETAIL);
					templst.add(new LegendenEintrag(m_Glob._get("AuswertungsSummenMaxLadungTHkWh"),ladung,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					double maxladung=bde.d_VolumeninLitern * 1000.0 * bde.d_cpSpeichermediuminWh * (bde.d_maxTemp - bde.d_minTemp);
					// The percentage reduces to the ratio of temperature differences; current 60,
					// minimum 20 and maximum 80 give 40/60, about 66.7. It is set to 0 when the
					// maximum charge is 0.
					double prozent=bde.d_VolumeninLitern * 1000.0 * bde.d_cpSpeichermediuminWh * (bde.d_aktTemp - bde.d_minTemp) / maxladung * 100.0;
					if(maxladung==0.0)prozent=0.0;
					prt("1.AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b,DebugArt.BDE_DETAIL);
					templst.add(new LegendenEintrag(m_Glob._get("AuswertungsSummenMaxLadungTHProz"),prozent,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
					a++;
					double geliefert=bde.gelieferte_EnergieGesamtTHWh / 1000.0;
					prt("AuswertungSummenPanel() _IniPanel> BDEAuswertungsSummenGelieferteTHkWh: " + m_Glob._get("BDEAuswertungsSummenGelieferteTHkWh") + " temp: " + geliefert + " i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + i_groessejeeintrag * a);
					templst.add(new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenGelieferteTHkWh"),geliefert,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde));
				}
				else
				if(bde.str_ArtderAnlage.compareTo("BHKW")==0 || bde.str_ArtderAnlage.compareTo("bhkw")==0)
				{
					// BHKW blocks get one row from the block's Ah and V data. The row keeps the
					// BDE's electric flag on both passes.
					double temp=bde.m_BST.m_BSTDaten.d_maxKapazitaetELAh * bde.m_BST.m_BSTDaten.d_nominalSpannungVolt;
					prt("1.AuswertungSummenPanel() _IniPanel> i_abstandX: " + i_abstandX + " i_abstandY: " + i_abstandY + " i_groessejeeintrag: " + i_groessejeeintrag + " x: " + b,DebugArt.BDE_DETAIL);
					legtmp=new LegendenEintrag(m_Glob._get("BDEAuswertungsSummenMaxLadungELWh"),temp,i_abstandX,(int)(merk + dauffuellfaktor * a * m_iSchriftgroesse),this,bde);
					legtmp.m_bElektrisch=bde.b_istElektrisch;
					templst.add(legtmp);
					a++;
				}
				else
				if(bde.str_ArtderAnlage.compareTo("WINDKA")!=0 && bde.str_ArtderAnlage.compareTo("PVANLAGE")!=0 && bde.str_ArtderAnlage.compareTo("windka")!=0 && bde.str_ArtderAnlage.compareTo("pvanlage")!=0)
				{
					if(bde.str_ArtderAnlage.compareTo("VERBRAUCHER")!=0 && bde.str_ArtderAnlage.compareTo("verbraucher")!=0 && bde.str_ArtderAnlage.compareTo("SOLARTHERMIE")!=0 && bde.str_ArtderAnlage.compareTo("solarthermie")!=0)
					{
						// unbekannter bausteintyp
						leg=new LegendenEintrag("Kein passender baustein gefunden",0.0,this);
						leg.m_bElektrisch=bde.b_istElektrisch;
						prt("Stopp Auswertesummenpanel fuer Monitor kein baustein gefunden in AuswerteSummenpanel - 12345 !");
						m_Modell._create_Warnung("Unbekannter Bausteintyp in AuswerteSummenpanel - 12345!");
					}
					leg._setXYKoord(i_abstandX,(int)(i_abstandY + (b + 1) * m_iSchriftgroesse + y + dauffuellfaktor * a * m_iSchriftgroesse));
					a++;
					templst.add(leg);
				}
				if(bde.str_ArtderAnlage.compareTo("BATTERIE")!=0 && bde.str_ArtderAnlage.compareTo("batterie")!=0 && bde.str_ArtderAnlage.compareTo("THERMSPEICHER")!=0 && bde.str_ArtderAnlage.compareTo("thermspeicher")!=0)
				{
				}
				// verbraucher und bhkw werden zweimal durchlaufen (elektrisch und thermisch)
				if(bde.m_ArtderAnlage!=BSTBde.ArtderAnlage.VERBRAUCHER && bde.m_ArtderAnlage!=BSTBde.ArtderAnlage.BHKW || berstesmal==false)
				{
					berstesmal=true;
					lineschelter=0;
				}
				else
				{
					berstesmal=false;
					b--;
				}
			}
			// Each finished pass adds the block spacing, so later blocks move further down in
			// addition to the b-based offset.
			y+=(int)(blockzeilen * dauffuellfaktor * m_iSchriftgroesse);
		}
		// Only the in-progress flag is cleared; b_initialisiert stays true, so later paints just
		// redraw through _update.
		b_inini=false;
		prt("ENDE AuswertungSummenPanel() _IniPanel",DebugArt.BDE_INOUT);
 	}

	/**
	 * Formats a number as German-style text from its Double.toString form: the decimal point
	 * becomes a comma, thousands are marked with a dot, and the decimals are cut to at most two
	 * without rounding. For example, 1234.5678 gives "1.234,56", 0.5 gives "0,5", and 12.345 gives
	 * "12,34".
	 */
	private String _parseChangeDoubleFormat(Double dtemp)
	{
		String str="" + dtemp;
		String str1="";
		String strresult="";
		int a=0;
		int size=str.length();
		int minpointpos=1;
		int pointpos=0;
		int maxnachkomma=2;
		// Swaps '.' for ',' and remembers where it was, so later steps can count digits from the
		// comma.
		for(a=0;a < size;a++)
		{
			if((""+str.charAt(a)).compareTo(".")==0)
			{
				str1+=",";
				pointpos=a;
			}
			else
			{
			str1=str1+str.charAt(a);
			}
		}
		str=""+str1;
		strresult="";
		size=str.length();
		int kommax=0;
		// A negative number has a leading minus sign in front of its digits, so the comma must sit
		// one place further right before grouping starts. For example, -1234.5 gives "-1.234,5".
		if(dtemp>0)minpointpos=3;
		else minpointpos=4;
		if(pointpos>minpointpos)
		{
		kommax=0;
		// tausenderpunkte einfuegen
		for(a=pointpos-1;a >= 0;a--)
		{
			kommax++;
			str1=""+str.charAt(a);
			// The dot goes before a digit when the counter reaches 4, and the counter then
			// restarts at 0. For 1234,5678 the digits 4, 3 and 2 come first, and then "1." is put
			// in front of them.
			if(kommax==4)
			{
				kommax=0;
				strresult=str1+"."+strresult;
			}
			else
			{
				strresult=str.charAt(a)+strresult;
			}
		}
				// Fewer than two decimals keep only what exists; "1234,5" keeps the single ",5".
				if(pointpos+maxnachkomma+1 > size)
				{
					maxnachkomma=size-(pointpos+1);
				}
				for(a=pointpos;a <= pointpos+maxnachkomma;a++)
				{
					strresult+=str.charAt(a);
				}

		}
		else
		{
			size=str.length();
			strresult="";
			int iTemp=0;
			if(pointpos+maxnachkomma+1 > size)
			{
				maxnachkomma=size-(pointpos+1);
			}
			StringBuffer buff=new StringBuffer();
			for(iTemp=0;iTemp < pointpos+maxnachkomma+1;iTemp++)
			{
				buff.append(str.charAt(iTemp));
			}
			strresult=buff.toString();
		}

		return strresult;
	}

	/**
	 * The checkboxes only set the window's curve flags and repaint it, so the curves change
	 * without the legend being rebuilt.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		prt("AuswertungSummenPanel actionPerformed");
		if(actionEvent.getSource()==m_CBTherm)
		{
			prt("AuswertungSummenPanel actionPerformed m_CBTherm geschaltet: " + m_CBTherm.isSelected());
			m_Auswertungsfenster.m_bZeigeThermKurven=m_CBTherm.isSelected();
		}
		else
		if(actionEvent.getSource()==m_CBEl)
		{
			prt("AuswertungSummenPanel actionPerformed m_CBEl geschaltet: " + m_CBEl.isSelected());
			m_Auswertungsfenster.m_bZeigeElKurven=m_CBEl.isSelected();
		}
		m_Auswertungsfenster.repaint();
	}

	public void componentHidden(ComponentEvent arg0)
	{

	}

	public void componentMoved(ComponentEvent arg0)
	{
	}

	public void componentResized(ComponentEvent arg0)
	{

	}

	public void componentShown(ComponentEvent arg0)
	{

	}

	/**
	 * The panel's own mouse callbacks do nothing. The constructor adds an anonymous listener that
	 * handles clicks.
	 */
	public void mouseClicked(MouseEvent arg0)
	{

	}

	public void mouseEntered(MouseEvent arg0)
	{

	}

	public void mouseExited(MouseEvent arg0)
	{

	}

	public void mousePressed(MouseEvent arg0)
	{

	}

	public void mouseReleased(MouseEvent arg0)
	{

	}
}
// ende klasse
