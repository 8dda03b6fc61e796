/*
 * Represents one component of a simulation model of producers, consumers and storage as a Swing
 * panel. Its data and tables are kept in a BSTDaten and its position, size and picture in a
 * BSTImage, and most accessors forward to one of the two. Components link to each other through
 * customer and supplier lists and through BSTVerbinder objects kept in the connector lists of both
 * ends and, for new customer links, also in the model. A run begins with _iniSimStarten, which
 * fills the profile tables; _VerarbeiteEreignis then calculates each event by plant type and, for
 * standard billing events, schedules the next one. _isuptoDateTabelle compares an event's time
 * with the end of a table and asks for a reload or roll of that table when the event lies beyond
 * it.
 */
package Prisavo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Registers as mouse and mouse-motion listener, yet the handlers below do nothing beyond printing;
 * GlobKonst supplies constants such as maxArray that the table checks read without qualification.
 */
public class Baustein extends JPanel implements MouseListener, MouseMotionListener, GlobKonst
{
	private static final long serialVersionUID = 2579305290942317581L;
	/**
	 * All data of the component lives here; both constructors create it before anything reads it,
	 * because nearly every accessor, including _getID used in log lines, dereferences it.
	 */
	BSTDaten m_BSTDaten = null;
	Global m_Glob = null;

	/**
	 * Holds position and size; the position, size and center accessors and getPreferredSize read
	 * it directly, so they throw a NullPointerException until it is set.
	 */
	public BSTImage m_BSTImage = null;
	

	public Modell m_Modell = null;

	// die Ueber-/Unterdeckung liegt in BSTDaten (m_BSTUeberUnterdeckung)

	public Date m_UptoDateValid = null;
	/**
	 * Current customer and supplier; they are set and read only through their accessor pairs and
	 * are independent of lstKunden and lstLieferanten.
	 */
	private Baustein 	bst_AktKunde = null; 
	private Baustein 	bst_AktLieferant = null; 
	
	
	//Listen
			private LinkedList<Baustein> lstKunden = null; // enthaelt die Kunden weil es mehrere sein koennen
			/**
			 * Counterpart of lstKunden; _Erstelle_BSTZumKunden keeps the two sides in step by
			 * adding this component to the customer's supplier list.
			 */
			private LinkedList<Baustein> lstLieferanten = null;

			/**
			 * Connectors touching this component in either direction; moveBST refreshes each of
			 * them, and _getVerbinderMitBST and _findeDieseVerbindung search them.
			 */
			private LinkedList<BSTVerbinder> lstVerbinder = null;
			//todo dieser ist ev nicht nnoetig!
			public LinkedList<String> temp_kundennamen = null;
			public LinkedList<String> temp_lieferantennnamen = null;

	/**
	 * Table names of the current profile are kept in BSTDaten; the EL pair here and the TH pair
	 * below only pass them through.
	 */
	public void _setArbeitsprofilEL(String TabellenName)
	{
		m_BSTDaten._set_AktArbeitsprofilTabelleEL(TabellenName);

	}

	public String _getArbeitsprofilEL()
	{
		return m_BSTDaten._get_AktArbeitsprofilTabelleEL();

	}
	
	public void _setArbeitsprofilTH(String TabellenName)
	{
		m_BSTDaten._set_AktArbeitsprofilTabelleTH(TabellenName);

	}

	public String _getArbeitsprofilTH()
	{
		return m_BSTDaten._get_AktArbeitsprofilTabelleTH();

	}


	public LinkedList<BSTBde> _getBDEList()
	{
		return m_BSTDaten._getlstBDE();
	}

	/**
	 * The maximum theoretical power goes through BSTDaten methods, whereas current power and
	 * yearly work below write the BSTDaten fields directly.
	 */
	public void _setMaxTheoLeistungel(double dtemp)
	{
		m_BSTDaten._setMaxTheoLeistungEL(dtemp);
	}

	public double _getMaxTheoLeistungel()
	{
		return m_BSTDaten._getMaxTheoLeistungEL();
	}

	public void _setAktLeistungel(double daktLeistungEL)
	{
		m_BSTDaten.d_AktLeistungEL = daktLeistungEL;
	}

	public double _getAktLeistungel()
	{
		return m_BSTDaten.d_AktLeistungEL;
	}

	public void _setJahresArbeitel(double d_JahresarbeitEL)
	{
		m_BSTDaten.d_JahresarbeitEL = d_JahresarbeitEL;
	}

	public double _getJahresArbeitel()
	{
		return m_BSTDaten.d_JahresarbeitEL;
	}
	
	public void _setMaxTheoLeistungTH(double dtemp)
	{
		m_BSTDaten._setMaxTheoLeistungTH(dtemp);
	}

	public double _getMaxTheoLeistungTH()
	{
		return m_BSTDaten._getMaxTheoLeistungTH();
	}

	public void _setAktLeistungTH(double d_AktLeistungTH)
	{
		m_BSTDaten.d_AktLeistungTH = d_AktLeistungTH;
	}

	public double _getAktLeistungTH()
	{
		return m_BSTDaten.d_AktLeistungTH;
	}

	public void _setJahresArbeitTH(double d_JahresarbeitTH)
	{
		m_BSTDaten.d_JahresarbeitTH = d_JahresarbeitTH;
	}


	public double _getJahresArbeitTH()
	{
		return m_BSTDaten.d_JahresarbeitTH;
	}

	/**
	 * Keeps the raw string and maps only exact lowercase keywords to the enum, since compareTo is
	 * case sensitive; an unknown or uppercase string such as "BATTERIE" leaves the previous enum
	 * value in place, and a null string throws a NullPointerException.
	 */
	public void _setArtDerAnlage(String strtemp)
	{
		m_BSTDaten.str_ArtDerAnlage = strtemp;
		if (strtemp.compareTo("windka") == 0)
		{
			m_BSTDaten.m_ArtderAnlage = BSTDaten.ArtderAnlage.WINDKA;			
		} else if (strtemp.compareTo("verbraucher") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.VERBRAUCHER;
		} else if (strtemp.compareTo("bhkw") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.BHKW;
		} else if (strtemp.compareTo("solarthermie") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.SOLARTHERMIE;
		} else if (strtemp.compareTo("thermspeicher") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.THERMSPEICHER;
		} else if (strtemp.compareTo("batterie") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.BATTERIE;
		} else if (strtemp.compareTo("netzknoten") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.NETZKNOTEN;
		} else if (strtemp.compareTo("pvanlage") == 0)
		{
			m_BSTDaten.m_ArtderAnlage= BSTDaten.ArtderAnlage.PVANLAGE;
		}
	}

	public void _setTypenbez(String str_Typenbez)
	{
		m_BSTDaten.str_Typenbez = str_Typenbez;
	}

	public String _getTypenbez()
	{
		return m_BSTDaten.str_Typenbez;
		
	}

	public double _getVerfuegbarkeit()
	{
		return m_BSTDaten.d_Verfuegbarkeit;
	}

	public void _setVerfuegbarkeit(double d_verfuegbarkeit)
	{
		m_BSTDaten.d_Verfuegbarkeit = d_verfuegbarkeit;
	}

	/**
	 * Only the field is set; lstKunden and the connectors stay untouched.
	 */
	public void _setAktKunde(Baustein bst_temp)
	{
		bst_AktKunde = bst_temp;
	}
	
	public Baustein _getAktKunde()
	{
		return bst_AktKunde;
	}

	public void _setAktLieferant(Baustein bst_temp)
	{
		bst_AktLieferant = bst_temp;
	}
	
	public Baustein _getAktLieferant()
	{
		return bst_AktLieferant;
	}
	
	

	/**
	 * The ID is the key by which _getVerbinderMitBST and _ErstelleVerbindungen find components.
	 */
	public void _setID(String tempID)
	{
		m_BSTDaten.str_ID = tempID;
	}
	
	public String _getID()
	{
		return m_BSTDaten.str_ID;
	}

	public int _getXpos()
	{
		return m_BSTImage.i_XPos;
	}

	public int _getYpos()
	{
		return m_BSTImage.i_YPos;
	}
	
	public void _setXpos(int i_xpos)
	{
		m_BSTImage.i_XPos = i_xpos;
	}

	public void _setYpos(int i_ypos)
	{
		m_BSTImage.i_YPos = i_ypos;
	}

	public int _getXbreit()
	{
		return m_BSTImage.i_Xbreit;
	}

	
	public int _getYhoch()
	{
		return m_BSTImage.i_Yhoch;
	}

	
	
	/**
	 * Returns the live list itself, untyped, so a caller that adds to it changes this component;
	 * _Erstelle_BSTZumKunden relies on that to register a connector at the customer.
	 */
	public LinkedList _get_lstKunden()
	{
		return lstKunden;
	}

	public LinkedList _get_lstLieferanten()
	{
		return lstLieferanten;
	}

	public LinkedList _get_lstVerbinder()
	{
		return lstVerbinder;
	}
	
	/**
	 * Returns false only when all six output checkboxes are off; the non-short-circuit & evaluates
	 * every field, which has no side effect here.
	 */
	public boolean _wirdAusgewertet()
	{
		boolean btemp = true;
		
		if ((!m_BSTDaten.b_ArbeitELakumuliertCheckbox) & (!m_BSTDaten.b_ArbeitELimIntervallCheckbox) &
				(!m_BSTDaten.b_ArbeitTHakumuliertCheckbox) & (!m_BSTDaten.b_ArbeitTHIntervallCheckbox) &
				(!m_BSTDaten.b_LeistungELCheckbox) & (!m_BSTDaten.b_LeistungTHCheckbox)
				)
		{
			btemp = false;
		}		
		
		return btemp;
	}

	public void _kalkUeberUnterDeckungen(double dLesFlag, double dSchreibFlag)
	
	{
		m_BSTDaten.m_BSTUeberUnterdeckung._kalkUeberUnterDeckungen(dLesFlag, dSchreibFlag);
	}

	/**
	 * Returns the first timestamp of the profile tables in epoch milliseconds, defaulting to
	 * midnight at the start of 2000 in local time for an absent table. Row 0 supplies the date in
	 * column 0 and the time in column 1, parsed by the model's helpers. Any exception, such as an
	 * empty table or a null plant type in the switch, is caught; storage types treat that as
	 * normal, all others get a warning dialog, and the dates set before the failure are still
	 * compared below.
	 */
	public long _getErstesTabellendatum()
	{
		prt("Start Baustein _getErstesTabellendatum() ",DebugArt.BST_DETAIL);
		Calendar start = Calendar.getInstance();
		// clear() zeroes every field including milliseconds, so both defaults compare exactly
		// equal.
		start.clear();
		
		// Calendar months are zero based, so 0 is January; the same reason explains the minus 1
		// applied to the parsed month below.
		start.set(2000, 0, 1, 0, 0, 0); 

		Calendar startTH = Calendar.getInstance();
		startTH.clear();
		
		startTH.set(2000, 0, 1, 0, 0, 0); 
		
		String strTabellenTemp[][] = null;
		String strTabellenTempTH[][] = null;
		try
		{
			// BHKW, BATTERIE, THERMSPEICHER and NETZKNOTEN take the default branch and leave both
			// tables null, so they end with the default date.
			switch(m_BSTDaten.m_ArtderAnlage)
			{
				case PVANLAGE:
				case WINDKA:
					strTabellenTemp = m_BSTDaten._getRealesArbeitsBlattEL();
				break;
				case SOLARTHERMIE:
					strTabellenTempTH = m_BSTDaten._getRealesArbeitsBlattTH();
				break;
				case VERBRAUCHER:
					strTabellenTemp = m_BSTDaten._getRealesArbeitsBlattEL();
					strTabellenTempTH = m_BSTDaten._getRealesArbeitsBlattTH();
					break;
				default:					
			}


			
			// TODO: wenn erzeuger nur strom EL 2 elemente behalten und gut ist
			// TODO: analog bei erzeuger nur wärme

			// zuerst EL
			if (strTabellenTemp != null)
			{
				// A table that is non-null but has no row 0 throws here and ends in the catch
				// block.
				String strdatum = strTabellenTemp[0][0];
				String strzeit = strTabellenTemp[0][1];
				start.set(_formatStringToYear(strdatum), _formatStringToMonth(strdatum)-1, _formatStringToDay(strdatum), _formatStringToHour(strzeit),
						_formatStringToMinute(strzeit), _formatStringToSecond(strzeit));
				prt("Baustein _getErstesTabellendatum: " + strdatum + " " + strzeit,DebugArt.BST_DETAIL);
			}

			// dann TH
			if (strTabellenTempTH != null)
			{
				String strdatum = strTabellenTempTH[0][0];
				String strzeit = strTabellenTempTH[0][1];
				startTH.set(_formatStringToYear(strdatum), _formatStringToMonth(strdatum)-1, _formatStringToDay(strdatum),
						_formatStringToHour(strzeit), _formatStringToMinute(strzeit), _formatStringToSecond(strzeit));
				prt("Baustein _getErstesTabellendatum: " + strdatum + " " + strzeit,DebugArt.BST_DETAIL);
			}


			
		} catch (Exception e)
		{
			// Both spellings are checked because str_ArtDerAnlage keeps the string exactly as it
			// was given.
			if(("batterie".equals(m_BSTDaten.str_ArtDerAnlage)) || ("thermspeicher".equals(m_BSTDaten.str_ArtDerAnlage))
			|| ("BATTERIE".equals(m_BSTDaten.str_ArtDerAnlage)) || ("THERMSPEICHER".equals(m_BSTDaten.str_ArtDerAnlage)))
			{
				prt("Baustein _getErstesTabellendatum: Exception ist bei Batterie i.O",DebugArt.BST_DETAIL);
			}
			else
			{
				// TODO hier ist ein fehler bem laden der Tabellen
				prt("Baustein _getErstesTabellendatum:  Keine gültigen Tabellen gefunden für Baustein:" 
						+ this._getID() +"Bitte überprüfen Sie die Tabelle: " + m_BSTDaten._get_AktArbeitsprofilTabelleEL());
				_create_Warnung("<html>Keine gültigen Tabellen gefunden für Baustein:" 
						+ this._getID() +"<br>Bitte überprüfen Sie die Tabelle: " + m_BSTDaten._get_AktArbeitsprofilTabelleEL()+ "</html>");
			}
		}
		// das fruehere der beiden Daten zurueckgeben, ohne Tabelle gilt nur die andere
		if(strTabellenTempTH == null || (strTabellenTemp != null && start.getTimeInMillis() < startTH.getTimeInMillis()))
		{
			// Taken when there is no TH table, or when both exist and EL starts strictly earlier;
			// with EL at 06:00 and TH at 05:00 on the same day TH is returned, and on equal times
			// TH is returned as well.
			return start.getTimeInMillis();
		}
		else
		{
			// Also reached when only the TH table exists.
			return startTH.getTimeInMillis();
		}

		
	}

	public void _debugBST(boolean bausgabeimBST, String str_prompt)
	{
		m_BSTDaten._debugBST(bausgabeimBST, str_prompt);
	}
	
	/**
	 * The client loads the power curve for this component; an IOException is only logged, so the
	 * caller cannot tell that the load failed.
	 */
	public void _ladeLeistungskurve(int anzahlrows)
	{
		prt("\nBaustein _ladeLeistungskurve ID: " + this._getID());
		// TODO möglicherweise einfach _ladeTabellenNach benutzen!
		
		try
		{
			m_Modell.m_AktModellFenster.m_Client._ladeLeistungskurveWKA(this);
		} catch (IOException e)
		{
			prt("EXCEPTION Baustein _ladeLeistungskurve",DebugArt.EXCEPTION);
			
		}
		
	}
	/**
	 * The debug category is ignored, so every category prints to standard output; prtd behaves the
	 * same way.
	 */
	private void prt(String str_ausgabe,DebugArt darttemp)
	{
		prt(str_ausgabe);
	}
	private void prtd(String str_ausgabe,DebugArt darttemp)
	{
		prtd(str_ausgabe);
	}


	public void prt(String str_ausgabe)
	{
		System.out.println(str_ausgabe);
	}

	public void prtd(String str_ausgabe)
	{
		System.out.println(str_ausgabe);
	}


	/**
	 * Unlike prt and prtd this writes to standard error.
	 */
	public void prtex(String str_ausgabe)
	{
		System.err.println(str_ausgabe);
	}

	/**
	 * Many checks and catch blocks in this class report through here, so each reported problem
	 * pauses the calling thread's operation until the user closes the dialog.
	 */
	public void _create_Warnung(String str_text)
	{
		// HInweis: JOptionPane.showMessageDialog geht immer in die Mitte des
		// parent frames
		JOptionPane.showMessageDialog(m_Modell._getModFrame(), str_text);
		// .... und wartet bis drückst
	}


	/**
	 * Links this component as supplier of bst_Kunde. Membership is checked by identity on both
	 * sides, bst_Kunde in lstKunden and this in the customer's lstLieferanten, and each missing
	 * entry is added. A connector from this center to the customer's center is always built, but
	 * it reaches both connector lists and the model only when both entries were new; when only one
	 * entry was new, only the component whose list gained it gets the connector, and when both
	 * existed it is dropped.
	 */
	public void _Erstelle_BSTZumKunden(Baustein bst_Kunde)
	{
		prt("START Baustein ID>" + this._getID() + "< _Erstelle_BSTZumKunden ID> " + bst_Kunde._getID(),DebugArt.BST_INOUT);
		BSTVerbinder temp_VerdinderVonNachBST = null;
		int iLieferant_nach_Kunde = 0;
		int iKunde_nach_Lieferant = 0;

		boolean bschoninliste1 = false;
		boolean bschoninliste2 = false;

		prt("Baustein ID>" + this._getID() + "< in Liste lstKunden: " + lstKunden.size() + " lstErzeuger: " + lstLieferanten.size(),DebugArt.BST_DETAIL);
		// TODO eigentlich brauche ich diese Abfrage nicht, da ich ja nur einen Verbinder pro Richtung zulasse
		// aber moeglicherweise sollen dann doch mehrere Richtugnen moeglich sein
		// dafuer waere dann diese Abfrage korrekt

		try
		{
			// getFirst throws NoSuchElementException on an empty list; the catch treats that as
			// not yet linked, so the add below still happens. The loop does not stop at a match.
			Baustein erzeuger = lstKunden.getFirst();
			int isize = lstKunden.size();
			for (int i = 0; i < isize; i++)
			{
				erzeuger = lstKunden.get(i);
				if (erzeuger == bst_Kunde)
				{
					bschoninliste1 = true;
				}
			}
		} catch (Exception e)
		{
			// leere Liste ist hier OK
		}
		if (bschoninliste1 == false)
		{
			this.lstKunden.add(bst_Kunde);
		}
		// TODO eigentlich brauche ich diese Abfrage nicht,
		// das wird mit _findedieseverbindung() abgedeckt

		try
		{
			// Same pattern on the customer's supplier list; the raw list returned by the accessor
			// needs the casts.
			Baustein erzeugersub = (Baustein) bst_Kunde._get_lstLieferanten().getFirst();
			int isizesub = bst_Kunde._get_lstLieferanten().size();
			for (int i = 0; i < isizesub; i++)
			{
				erzeugersub = (Baustein) bst_Kunde._get_lstLieferanten().get(i);
				if (erzeugersub == this)
				{
					bschoninliste2 = true;
				}
			}
		} catch (Exception e)
		{
			// liste ist also leer....
		}
		if (bschoninliste2 == false)
		{
			// The private field of another Baustein is reachable here because Java checks access
			// per class, not per object.
			bst_Kunde.lstLieferanten.add(this);
		}

		prt("Baustein _Erstelle_BSTZumKunden b_schoninliste1: " + bschoninliste1 + " b_schoninliste2: " + bschoninliste2,DebugArt.BST_DETAIL);
		// The end points are the centers at this moment; moveBST later calls
		// aktualisiereVerbindungen on each connector.
		temp_VerdinderVonNachBST = new BSTVerbinder(this._get_BSTImageCenter(), bst_Kunde._get_BSTImageCenter(), this, bst_Kunde);

		// hier wird in beide listen eingetragen

		if ((bschoninliste1 == false) & (bschoninliste2 == false))
		{
			bst_Kunde._get_lstVerbinder().add(temp_VerdinderVonNachBST);
			this.lstVerbinder.add(temp_VerdinderVonNachBST);
			m_Modell._getlstVerbinder().add(temp_VerdinderVonNachBST);
		} else if (bschoninliste1 == false)
		{
			this.lstVerbinder.add(temp_VerdinderVonNachBST);
		} else if (bschoninliste2 == false)
		{
			bst_Kunde.lstVerbinder.add(temp_VerdinderVonNachBST);
		}
		prt("Baustein ID>" + this._getID() + "< in Liste lstKunden: " + lstKunden.size() + " lstErzeuger: " + lstLieferanten.size(),DebugArt.BST_DETAIL);

		prt("EXIT Baustein ID>" + this._getID() + "< _Erstelle_BSTZumKunden ID> " + bst_Kunde._getID(),DebugArt.BST_INOUT);

	}// end erstellebstzumkunden

	/**
	 * Linear search returning the first connector whose Nach end, or failing that whose Von end,
	 * has the given ID, and null if none matches; an end whose ID is null throws a
	 * NullPointerException at compareTo.
	 */
	public BSTVerbinder _getVerbinderMitBST(String ID)
	{
	
		int sizsub = this.lstVerbinder.size();
		BSTVerbinder verbinder_temp = null;
		for (int o = 0; o < sizsub; o++)
		{
			verbinder_temp = lstVerbinder.get(o);
			if ((verbinder_temp.bst_Nach._getID()).compareTo(ID) == 0)
			{
				return verbinder_temp;
			}
			if ((verbinder_temp.bst_Von._getID()).compareTo(ID) == 0)
			{
				return verbinder_temp;
				
			}
		}
		return null;
	}



	/**
	 * Builds a connector running from this component to bst_Lieferant and adds it to the connector
	 * lists of both, but neither to the model's list nor to lstKunden or lstLieferanten.
	 */
	public void _Erstelle_BSTZumLieferanten(Baustein bst_Lieferant)
	{
		prt("START Baustein _Erstelle_BSTZumLieferanten ");
		// The assert runs only when assertions are enabled; otherwise a null supplier fails with a
		// NullPointerException at its first use below.
		assert bst_Lieferant != null;
		BSTVerbinder temp_VerdinderVonNachBST = null;
		int iLieferant_nach_Kunde = 0;
		int iKunde_nach_Lieferant = 0;

		// TODO pruefen ob ich diese verbindung schon hab, und dann aussteigen

		prt("Baustein ID>" + this._getID() + "< in Liste lstKunden: " + lstKunden.size() + " lstErzeuger: " + lstLieferanten.size(),DebugArt.BST_DETAIL);

		if (!bst_Lieferant._findeDieseVerbindung(bst_Lieferant, this))
		{
			iLieferant_nach_Kunde = 0;
		}

		if (!this._findeDieseVerbindung(this, bst_Lieferant))
		{
			iKunde_nach_Lieferant = 0;
		}

		if ((iLieferant_nach_Kunde == 0) & (iKunde_nach_Lieferant == 0))
		{

			temp_VerdinderVonNachBST = new BSTVerbinder(this._get_BSTImageCenter(), bst_Lieferant._get_BSTImageCenter(), this, bst_Lieferant);
			bst_Lieferant._get_lstVerbinder().add(temp_VerdinderVonNachBST);
			this.lstVerbinder.add(temp_VerdinderVonNachBST);
		}
		prt("Baustein ID>" + this._getID() + "< in Liste lstKunden: " + lstKunden.size() + " lstErzeuger: " + lstLieferanten.size(),DebugArt.BST_DETAIL);

		prt("EXIT Baustein _Erstelle_BSTZumLieferanten ");
	}
	
	/**
	 * Compares both ends by identity over the whole list of this component, logging every match
	 * without stopping early; swapping bstvon and bstnach gives a different result.
	 */
	public boolean _findeDieseVerbindung(Baustein bstvon, Baustein bstnach)
	
	{
		int sizsub = this.lstVerbinder.size();
		BSTVerbinder verbindertemp = null;
		boolean bgefunden = false;
		for (int o = 0; o < sizsub; o++)
		{
			verbindertemp = lstVerbinder.get(o);
			if ((verbindertemp.bst_Von == bstvon) & (verbindertemp.bst_Nach == bstnach))
			{
				prt("Baustein findeDieseVerbindung : verbindung schon vorhanden");
				bgefunden = true;
			}
		}
		return bgefunden;
	}

	/**
	 * The model must be non-null because m_Glob is read from it at once. The lists and the image
	 * exist before _createID receives this, so the model gets a fully built component, and
	 * _resetBST runs last on the filled data.
	 */
	public Baustein(String str_ArtderAnlage, String str_fileImage, String str_fileImageClicked, Modell mtemp)
	{
		m_Modell = mtemp;
		m_Glob = m_Modell.m_Glob;
		
		m_BSTDaten = new BSTDaten(this,str_ArtderAnlage);
		prt("Start Baustein(String artderanlage, String sfile,String sfileclicked, Modell modell)",DebugArt.BST_INOUT);
		prt("... Baustein(" + str_ArtderAnlage + ", " + str_fileImage + ", " + str_fileImageClicked + ", Modell");

		this._iniListen();

		prt("Baustein(String...modell nach _iniListen()",DebugArt.BST_DETAIL);
		
		prt("Erzeuger()" + this._getArtDerAnlage() + " " + str_fileImage,DebugArt.BST_DETAIL);

		m_BSTDaten.str_fileImage = str_fileImage;
		m_BSTDaten.str_fileImageClicked = str_fileImageClicked;
		m_BSTImage = new BSTImage(str_fileImage, str_fileImageClicked,this);
		this._setID(m_Modell._createID(this));
		this._resetBST();
		
		
		prt("EXIT Baustein(String artderanlage, String sfile,String sfileclicked, Modell modell)",DebugArt.BST_INOUT);
	}

	public void _iniSimStarten()
	{
		// Arbeitsprofile laden und Ueber-/Unterdeckung zuruecksetzen
		this._iniBSTDB();
		m_BSTDaten.m_BSTUeberUnterdeckung._resetUeberUnterdeckung();
		

	}

	/**
	 * Replaces all five lists with new empty ones; calling it on a linked component drops its
	 * links here without removing it from its partners' lists.
	 */
	public void _iniListen() 
	{
		
		lstKunden = new LinkedList<Baustein>();
		lstLieferanten = new LinkedList<Baustein>();
		lstVerbinder = new LinkedList<BSTVerbinder>();
		
		temp_kundennamen = new LinkedList<String>();
		temp_lieferantennnamen = new LinkedList<String>();
		
	}
	
	/**
	 * Rebuilds a component from a stream: empty data, reset, empty lists, then _readBaustein fills
	 * them. Because _readBaustein catches every exception from the read and shows a warning, this
	 * constructor normally returns even when the stream is damaged.
	 */
	public Baustein(Modell mtemp, ObjectInputStream objstream) throws FileNotFoundException, IOException
	{
		m_Modell = mtemp;
		m_Glob = m_Modell.m_Glob;
		m_BSTDaten = new BSTDaten(this);

		prt("\nBaustein(Modell modell, ObjectInputStream objstream)",DebugArt.BST_INOUT);
		this._resetBST();
		this._iniListen();
		this._readBaustein(objstream);
		prt("EXIT Baustein(Modell modell, ObjectInputStream objstream) ID: " + _getID());
	}

	/**
	 * The event is created from the old last billing date before that date moves, so the first
	 * event still starts there; the date is then set to a copy of uptodatevalid, so later changes
	 * to the caller's Date do not reach BSTDaten. Storage types get no event but still get the new
	 * date.
	 */
	public void _ErzeugeStandardEreignisStartIntervall(Date uptodatevalid)
	{
		_ErzeugeStandardEreignis();
		// jetzt das letzte Abrechnungsdatum auf den Intervallstart setzen
		Date temp = new Date(uptodatevalid.getTime());
		prt("Baustein ErzeugeStandardEreignisStartIntervallSimStarten  zeit" + temp.toString());
		m_BSTDaten.m_letztesAbrechnungsdatum = temp;

	}

	/**
	 * Storage types return at once, in either spelling, so their event chain ends here. For all
	 * others the new event starts at the last billing date and executes d_EreignisDeltaZeit
	 * minutes later; a null last billing date throws a NullPointerException.
	 */
	public void _ErzeugeStandardEreignis()
	{
		prt("START Baustein ErzeugeStandardEreignis ID: " + _getID());
		
		if(_getArtDerAnlage().compareTo("BATTERIE") == 0 || _getArtDerAnlage().compareTo("batterie") == 0)
		{
			return; // da weitere standarteereignisse sinnlos sind
		}
		if(_getArtDerAnlage().compareTo("THERMSPEICHER") == 0 || _getArtDerAnlage().compareTo("thermspeicher") == 0)
		{
			return; // da weitere standarteereignisse sinnlos sind
		}
		
		// erzeuge neues Ereignis ab dem letzten Abrechnungsdatum
		Date creationdate = new Date();
		// Copying the time instead of sharing the Date keeps creationdate fixed when the BHKW
		// branch of _VerarbeiteEreignis later changes m_letztesAbrechnungsdatum in place.
		creationdate.setTime(m_BSTDaten.m_letztesAbrechnungsdatum.getTime());

		// executiondate = creationdate + deltaZeit (Minuten)
		Date executiondate = new Date();
		Ereignis.EreignisTyp ereignistyp = Ereignis.EreignisTyp.STANDARDABRECHNUNG;
		// The cast binds to d_EreignisDeltaZeit before the multiplication, so fractional minutes
		// are dropped: 15.7 becomes 15 minutes, which is 900000 ms.
		long ldeltazeit = (long) m_BSTDaten.d_EreignisDeltaZeit * 60 * 1000;
		

		prtd("Baustein ErzeugeStandardEreignis Weiter2  ID: " + _getID());
		executiondate.setTime(creationdate.getTime() + ldeltazeit);
		prtd("Baustein ErzeugeStandardEreignis Creation Date: " + creationdate.toString() + " neues Datum: " + executiondate.toString());

		prtd("Baustein ErzeugeStandardEreignis creationdate" + creationdate.toString() + " executiondate: " + executiondate.toString());

		Ereignis ereignistemp = new Ereignis(creationdate, executiondate, ereignistyp, this);
		// The event inserts itself into the event list.
		ereignistemp._inEreignisliste(ereignistemp);
		prt("ENDE Baustein ErzeugeStandardEreignis ");
	}

	public void _resetBST() 
	{
		m_BSTDaten._resetBST();
	}
	
	/**
	 * A STANDARDABRECHNUNG event schedules the next one after the calculation, so the chain
	 * continues with each handled event, whereas a SYNCHRONISIEREN event schedules nothing. Every
	 * calculation uses a new calculator object and refreshes the display afterwards; a null plant
	 * type makes the switch throw a NullPointerException.
	 */
	public void _VerarbeiteEreignis(Ereignis ereignis)
	{
		prt("\nStart Baustein VerarbeiteEreignis>  ID: " + ereignis._getEmpfaengerBST()._getID() + " ArtderAnlage: " + this._getArtDerAnlage()
				+ " ereignistyp: " + ereignis.m_EreignisTyp + " Creationdate: " + ereignis.m_CreationDate.toString() + " Executiondate: " + ereignis.m_ExecutionDate.toString(),DebugArt.BST_INOUT);
		this._getArtDerAnlage();


		switch (m_BSTDaten.m_ArtderAnlage)
		{
			case PVANLAGE:
			case SOLARTHERMIE:
				prt("Baustein _VerarbeiteEreignis> PVANLAGE: " + this._getID() + "  => kalksolar._KalkulationSolar: " + m_BSTDaten.m_ArtderAnlage,DebugArt.BST_DETAIL);
				// PV and solar thermal plants share KalkSolar and the solar table.
				new KalkSolar(this)._KalkulationSolar(ereignis, m_BSTDaten._getRealesArbeitsBlattSolar());
				this._updateAnzeigen();
			break;
			case WINDKA:
				prt("Baustein _VerarbeiteEreignis> WINDKA: " + this._getID() + "  => KalkWKA._KalkulationWKA: " + m_BSTDaten.m_ArtderAnlage,DebugArt.BST_DETAIL);
				new KalkWKA(this)._KalkulationWKA(ereignis, m_BSTDaten._getRealesArbeitsBlattEL());
				this._updateAnzeigen();
			break;
			case VERBRAUCHER:
				prt("Baustein _VerarbeiteEreignis> Verbraucher: " + this._getID() + "  => KalkVerbraucher._KalkulationArbeit: " + m_BSTDaten.m_ArtderAnlage,DebugArt.BST_DETAIL);
				new KalkVerbraucher(this)._KalkulationArbeit(ereignis);
				this._updateAnzeigen();
			break;
			case THERMSPEICHER:
			case BATTERIE:
				// With no calculation here and an early return in _ErzeugeStandardEreignis,
				// storage components do nothing for any event.
				prt("Batterie " + this._getID() + " Baustein VerarbeiteEreignis für: " + m_BSTDaten.m_ArtderAnlage + " macht nichts, und das ist gut so!",DebugArt.BST_DETAIL);
			break;
			case BHKW:
				// gerechnet wird das BHKW beim Verbraucher (KalkBHKW), hier nur das Abrechnungsdatum nachziehen
				m_BSTDaten.m_letztesAbrechnungsdatum.setTime(ereignis.m_ExecutionDate.getTime());
			break;
			default:
				prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!! " + this._getID() + " Baustein VerarbeiteEreignis default für: " + m_BSTDaten.m_ArtderAnlage,DebugArt.EXCEPTION);

				break;
		} // end switch
		
		//wichtig, hier erzeuge ich ereignisse, nachdem ich den aktauellsten stand erhalten habe
		// jetzt Reaktion auf den Typ
		
		switch (ereignis.m_EreignisTyp)
		{
			case STANDARDABRECHNUNG:
			prt(""+ this._getID() + " BSTDaten VerarbeiteEreignis für Typ: " + ereignis.m_EreignisTyp + " ==> _ErzeugeStandardEreignis : ",DebugArt.EREIGNIS_DETAIL);
			this._ErzeugeStandardEreignis();
			
		break;
		
		 case SYNCHRONISIEREN:

			prt(""+ this._getID() + " BSTDaten VerarbeiteEreignis SYNCHRONISIEREN kein neues Ereignis erzeugt  fuer: " + ereignis.m_EreignisTyp,DebugArt.EREIGNIS_DETAIL);
			break;
		 default:
			 prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!! " + this._getID() + " BSTDaten VerarbeiteEreignis default für: " + m_BSTDaten.m_ArtderAnlage,DebugArt.EREIGNIS_DETAIL);
				
		}// end of switch ereignis
		
		prt(" ENDE Baustein VerarbeiteEreignis ", DebugArt.BST_INOUT);
	}

	public void _updateAnzeigen()
	{
		m_BSTImage._updateAnzeigen();
	}


	/**
	 * Parsing of date and time strings is left to the model; _getErstesTabellendatum uses these
	 * wrappers.
	 */
	public int _formatStringToHour(String strzeit) 
	{
		return m_Modell._formatStringToHour(strzeit);
	}

	public int _formatStringToMinute(String strzeit) 
	{
		return m_Modell._formatStringToMinute(strzeit);
	}

	public int _formatStringToSecond(String strzeit) 
	{
		return m_Modell._formatStringToSecond(strzeit);
	}

	public int _formatStringToDay(String strdatum) 
	{
		return m_Modell._formatStringToDay(strdatum);
	}

	public int _formatStringToMonth(String strdatum) 
	{
		return m_Modell._formatStringToMonth(strdatum);
	}

	public int _formatStringToYear(String strdatum) 
	{
		return m_Modell._formatStringToYear(strdatum);
		}

	
	
	/**************************************************************************/
	/* readBaustein */
	/**************************************************************************/
	public void _readBaustein(ObjectInputStream datei) throws FileNotFoundException, IOException
	{
		try
		{
			prt("\nSTART Baustein readBaustein ",DebugArt.DATEI_INOUT);

			new BSTReadWrite(this)._readBausteinVersion(datei);
			
		} catch (Exception e)
		{
			prt("Baustein Errormeldung readBaustein ");
			_create_Warnung("Baustein Errormeldung readBaustein kann Datei nicht laden");
			// TODO darueber nachdenken ob man beim gui laden sagen kann dieses aktiv false (bei GUIs hat man halb fertige);
		}
			prt("EXIT Baustein readBaustein strID: " + _getID(),DebugArt.DATEI_INOUT);

	}

		


	/**************************************************************************/
	/* _ladeTabellenNach */
	/**************************************************************************/
	public void _ladeTabellenNach(int anzahlrowsrollierend)
	{
		prt("Start Baustein _ladeTabellenNach: rollieren:>" + m_BSTDaten.b_rollierendeTage,DebugArt.BST_INOUT);
		DBConnector m_DBConnector = new DBConnector(this);
		switch (this.m_BSTDaten.m_ArtderAnlage)
		{
			case PVANLAGE:
				prt(" Baustein _ladeTabelle nach: PVAnlage",DebugArt.BST_DETAIL);

				if (m_BSTDaten.b_rollierendeTage)
				{
					try
					{
						m_Modell.m_AktModellFenster.m_Client._rolliereTage(this, anzahlrowsrollierend, "PrisavoDB", m_BSTDaten._get_AktArbeitsprofilTabelleEL(),true);
					} catch (IOException e)
					{
						prt("EXCEPTION BST _ladeTabellenNach(...)",DebugArt.EXCEPTION);
					}
				}
				else
				{	
					prt("Baustein ladeTabellennach: if(m_BSTDaten.b_rollierendeTage) prüfen");
					m_Modell._create_Warnung("Baustein ladeTabellennach: if(m_BSTDaten.b_rollierendeTage) prüfen",true);
					m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), 
							m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(), m_BSTDaten._getRealesArbeitsBlattEL(),true);
				}
			break;
			case WINDKA:
				prt(" Baustein _ladeTabelle nach: WINDKA  anzahlrowsrollierend: " + anzahlrowsrollierend,DebugArt.BST_DETAIL);
				
				if (m_BSTDaten.b_rollierendeTage)
				{
					try
					{
						m_Modell.m_AktModellFenster.m_Client._rolliereTage(this, anzahlrowsrollierend, "PrisavoDB", m_BSTDaten._get_AktArbeitsprofilTabelleEL(),true);
					} catch (IOException e)
					{
						prt("EXCEPTION BST _ladeTabellenNach(...)",DebugArt.EXCEPTION);
					}
				}
				else
				{	
					prt("Baustein ladeTabellennach: WINDKA if(m_BSTDaten.b_rollierendeTage) prüfen");
					m_Modell._create_Warnung("Baustein ladeTabellennach: WINDKA if(m_BSTDaten.b_rollierendeTage) prüfen",true);
					m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), 
							m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(), m_BSTDaten._getRealesArbeitsBlattEL(),true);
				}
			break;
			case SOLARTHERMIE:
				prt(" Baustein _ladeTabelle nach: Solarthermie",DebugArt.BST_DETAIL);
				if (m_BSTDaten.b_rollierendeTage)
				{
					try
					{
						m_Modell.m_AktModellFenster.m_Client._rolliereTage(this, anzahlrowsrollierend, "PrisavoDB", m_BSTDaten._get_AktArbeitsprofilTabelleTH(),false);
					} catch (IOException e)
					{
						prt("EXCEPTION BST _ladeTabellenNach(...)",DebugArt.EXCEPTION);
						
					}
				}
				else
				{	
					prt("Baustein ladeTabellennach: if(m_BSTDaten.b_rollierendeTage) prüfen");
					m_Modell._create_Warnung("Baustein ladeTabellennach: if(m_BSTDaten.b_rollierendeTage) prüfen",true);
					m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), 
							m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH(), m_BSTDaten._getRealesArbeitsBlattTH(),false);

				}
			break;
			case VERBRAUCHER:
				prt("Baustein _ladeTabelle nach: VERBRAUCHER",DebugArt.BST_DETAIL);
				if (m_BSTDaten.b_rollierendeTage)
				{
					try
					{
						m_Modell.m_AktModellFenster.m_Client._rolliereTage(this, anzahlrowsrollierend, "PrisavoDB", m_BSTDaten._get_AktArbeitsprofilTabelleEL(),true);
						// One try covers both calls, so an IOException on the EL table also skips
						// the TH table.
						m_Modell.m_AktModellFenster.m_Client._rolliereTage(this, anzahlrowsrollierend, "PrisavoDB", m_BSTDaten._get_AktArbeitsprofilTabelleTH(),false);
					} catch (IOException e)
					{
						prt("EXCEPTION BST _ladeTabellenNach(...)",DebugArt.EXCEPTION);
						
					}
				}
				else
				{	
					prt("Baustein ladeTabellennach VERBRAUCHER: if(m_BSTDaten.b_rollierendeTage) noch nicht implementiert");
					m_Modell._create_Warnung("Baustein ladeTabellennach VERBRAUCHER: if(m_BSTDaten.b_rollierendeTage) noch nicht implementiert",true);
				}
			break;
			case BHKW:
				prtex("Baustein ladeTabellennach - BHKW implementieren");
			break;
			default:
				/* nichts laden */ 
				prt("Baustein ladeTabellennach: default if(m_BSTDaten.b_rollierendeTage) prüfen");
				m_Modell._create_Warnung("Baustein ladeTabellennach: default  prüfen",true);
				prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!! >" + this._getID() + "< Baustein _ladeRealeVerbrauchsdaten default für: " + m_BSTDaten.m_ArtderAnlage,DebugArt.EXCEPTION);
		}// endswitch
		
	}

	/**
	 * Machine data are inserted before the table named after this component's ID is created.
	 */
	public void _iniBDE()
	{
		prt("\nStart Baustein _iniBDE(): " + this._getID(),DebugArt.BST_INOUT);
		// BDE-Maschinen initialisieren
				m_Modell.m_AktModellFenster.m_Client._insertBDEMaschinendaten(this);

				m_Modell.m_AktModellFenster.m_Client._createBDEtable(_getID());
		
		prt("Ende Baustein _iniBDE(): " + this._getID(),DebugArt.BST_INOUT);
	}

	/**
	 * m_BSTDaten._iniDB runs before any load. Each producer loads its original profile into its
	 * real work sheet, EL or TH by type, and with b_rollierendeTage a temporary table is created;
	 * wind plants also load their power curve, and the consumer does both steps first for EL, then
	 * for TH. Storage and BHKW types need no tables.
	 */
	public void _iniBSTDB()
	{
		prt("\nStart Baustein _iniBSTDB(): " + this._getID(),DebugArt.BST_INOUT);
		
		// anlegen und abhängigkeiten erzeugen
		m_BSTDaten._iniDB();  

		// befuellen der Tabellen
		DBConnector m_DBConnector = new DBConnector(this);

		switch (this.m_BSTDaten.m_ArtderAnlage)
		{
			case PVANLAGE:
				prt(" PVANLAGE",DebugArt.BST_DETAIL);
				m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(),
						 m_BSTDaten._getRealesArbeitsBlattEL(),true);
				if (m_BSTDaten.b_rollierendeTage)
				{
					m_DBConnector._createTemptable(m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(),
							m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom));
				}
			break;
			case WINDKA:
				prt(" WINDKA",DebugArt.BST_DETAIL);
				m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(),
						 m_BSTDaten._getRealesArbeitsBlattEL(),true);
				prt("_get_ArtDerAnlage: " + this._getArtDerAnlage() + " m_BSTDaten.m_Leistungskurvewindleistung: " + m_BSTDaten.m_Leistungskurve,DebugArt.BST_DETAIL);
				
				try
				{
					// A failed power curve load is only logged, so the temporary table below is
					// still created.
					m_Modell.m_AktModellFenster.m_Client._ladeLeistungskurveWKA(this);
				} catch (IOException e)
				{
					prt("EXCEPTION Baustein _iniBSTDB " + e.getMessage(),DebugArt.EXCEPTION);
				}
				
				if (m_BSTDaten.b_rollierendeTage)
				{
					m_DBConnector._createTemptable(m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(),
							m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom));
				}
	
				
				
			break;
			case SOLARTHERMIE:
				prt(" SOLARTHERMIE",DebugArt.BST_DETAIL);
				prt("_get_UrsprungArbeitsprofilTabellenDatenbankTH: " + m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH() +
						" _get_UrsprungArbeitsprofilTabelleTH: " + m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH() + 
						" _get_RealesArbeitsBlattTH(): " + m_BSTDaten._getRealesArbeitsBlattTH());
				m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH(),
						 m_BSTDaten._getRealesArbeitsBlattTH(),false);
				if (m_BSTDaten.b_rollierendeTage)
				{
					m_DBConnector._createTemptable(m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(),
							m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom));
				}
			break;
			case VERBRAUCHER:
				prt(" VERBRAUCHER",DebugArt.BST_DETAIL);
				prt("Baustein _iniBSTDB()_get_AktArbeitsprofilTabellenDatenbankEL: PrisavoDB _get_UrsprungArbeitsprofilTabelleEL: "
						+ m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL() + " _getAktArbeitsBlatt(): " + m_BSTDaten._getRealesArbeitsBlattEL(), DebugArt.BST_DETAIL);
				prt("Baustein _iniBSTDB()_get_AktArbeitsprofilTabellenDatenbankTH: PrisavoDB _get_UrsprungArbeitsprofilTabelleTH: "
						+ m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH());
				m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(), m_BSTDaten._getRealesArbeitsBlattEL(),true);
				if (m_BSTDaten.b_rollierendeTage)
				{
					m_DBConnector._createTemptable(m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(),
							m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom));
				}
				m_DBConnector._ladeRealeArbeitsdaten(this, m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom), 
						m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH(), m_BSTDaten._getRealesArbeitsBlattTH(),false);
				if (m_BSTDaten.b_rollierendeTage)
				{
					m_DBConnector._createTemptable(m_BSTDaten._get_UrsprungsArbeitsprofilTabelleTH(),
							m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_BSTDaten.m_bDatenbankCustom));
				}
			break;
			case THERMSPEICHER:
				prt("Thermspeicher " + this._getID() + " Baustein _iniBSTDB für " + m_BSTDaten.m_ArtderAnlage + " keine ArbeitsprofilDB erforderlich ",DebugArt.BST_DETAIL);
			break;
			case BATTERIE:
				prt("Batterie " + this._getID() + " Baustein _iniBSTDB für " + m_BSTDaten.m_ArtderAnlage + " keine ArbeitsprofilDB erforderlich ",DebugArt.BST_DETAIL);
			break;
			case BHKW:
				prt("BHKW " + this._getID() + " Baustein _iniBSTDB für " + m_BSTDaten.m_ArtderAnlage + " keine ArbeitsprofilDB erforderlich ",DebugArt.BST_DETAIL);
			break;
			case NETZKNOTEN:
				prtex("Baustein _iniBSTDB() NETZKNOTEN implementieren");
			break;
			default:
			    prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!! " + this._getID() + " Baustein _iniBSTDB default für: " + m_BSTDaten.m_ArtderAnlage,DebugArt.EXCEPTION);
		} // end of switch

		prt("Ende Baustein _iniBSTDB(): " + this._getID(),DebugArt.BST_INOUT);
	}

	/**
	 * Delegates to a new DBConnector, passing strtyp unchanged.
	 */
	public double _ladeMaxTheoLeistungat13ms(String strtyp)
	{
		prt("START Baustein _ladeMaxTheoLeistungat13ms strtyp: " + strtyp, DebugArt.CONNECTION_INOUT);
		return new DBConnector(this)._getMaxLeistungat13ms(this,strtyp);
	}

	/**
	 * Each connector updates itself and the model window is repainted after every one; a component
	 * with no connectors triggers no repaint.
	 */
	public void moveBST(Point point)
	{
		// propagiere an alle Verbindungen Kunden und Lieferanten
		int sizsub = this.lstVerbinder.size();
		BSTVerbinder verbindertemp = null;
		for (int o = 0; o < sizsub; o++)
		{
			verbindertemp = lstVerbinder.get(o);
			verbindertemp.aktualisiereVerbindungen();

			m_Modell.m_AktModellFenster.repaint();

		}

	}

	/**
	 * Consumes the pending ID lists. For each ID a fresh ListenVerwalter walks every component of
	 * the model's list of lists until GetBSTNachBSTUnique returns null, linking each component
	 * whose ID matches; an ID without a match is dropped silently, and two components sharing an
	 * ID would both be linked.
	 */
	public void _ErstelleVerbindungen()
	{
		prt("START Baustein _ErstelleVerbindungen fuer BST: " + this._getID(),DebugArt.BST_INOUT);

		ListenVerwalter listemp = null;

		while (temp_kundennamen.size() > 0)
		{
			listemp = new ListenVerwalter(m_Modell.lstListeDerBausteinListen);
			Baustein kind_tempbst = listemp.GetBSTNachBSTUnique();
			String strtemp = temp_kundennamen.getFirst();
			// remove() takes the head, which is the element just read by getFirst.
			temp_kundennamen.remove();
			while (kind_tempbst != null)
			{
				if (strtemp.compareTo(kind_tempbst._getID()) == 0)
				{
					this._Erstelle_BSTZumKunden(kind_tempbst);
				}
				kind_tempbst = listemp.GetBSTNachBSTUnique();
			}

		}

		// Supplier IDs are consumed the same way but linked through _Erstelle_BSTZumLieferanten.
		while (temp_lieferantennnamen.size() > 0)
		{
			listemp = new ListenVerwalter(m_Modell.lstListeDerBausteinListen);
			Baustein eltern_tempbst = listemp.GetBSTNachBSTUnique();
			String strtemp = temp_lieferantennnamen.remove();
			eltern_tempbst = listemp.GetBSTNachBSTUnique();
			while (eltern_tempbst != null)
			{
				if (strtemp.compareTo(eltern_tempbst._getID()) == 0)
				{
					this._Erstelle_BSTZumLieferanten(eltern_tempbst);
				}
				eltern_tempbst = listemp.GetBSTNachBSTUnique();
			}

		}
		
		prt("EXIT Baustein _ErstelleVerbindungen fuer BST: " + this._getID() + " Anz Kunden :" + this.lstKunden.size() + " Anz Lieferanten :" + this.lstLieferanten.size(),DebugArt.BST_INOUT);

	}

	/*******************************************************************************/
	/* _loescheverbindungen()
	 * 
	 * Meldet diesen BST bei seinen Kunden und Lieferanten ab:
	 * entfernt ihn aus deren Lieferanten- bzw. Kundenlisten und
	 * loescht die zugehoerigen Verbindungen im Modell.
	 * 
	 * ********************************************************************************/

	public void _loescheVerbindungen()
	{
		// Only the partners' lists change; lstKunden and lstLieferanten of this component keep
		// their entries, as the exit log shows. The model is called once per removed entry, with
		// the partner first and this component second.
		prt("START Baustein _loescheVerbindungen fuer BST: " + this._getID(),DebugArt.BST_INOUT);
		Baustein kund_temp = null;
		Baustein liefer_temp = null;
		int isizesub = 0;
		int isizesub1 = 0;
		Baustein bsttemp = null;
		Baustein bsttemp1 = null;
		// loesche verbindungen kunde-> this

		LinkedList lsttemp = this.lstKunden;
		int ilstsize = lsttemp.size();
		// gehe alle kunden durch
		for (int i = 0; i < ilstsize; i++)
		{
			kund_temp = (Baustein) lsttemp.get(i);
			isizesub = kund_temp.lstLieferanten.size();
			prt("Baustein _loescheVerbindungen vorher sizesub: " + isizesub,DebugArt.BST_DETAIL);
			for (int j = 0; j < isizesub; j++)
			{
				bsttemp = kund_temp.lstLieferanten.get(j);
				if (bsttemp == this)
				{
					// With a partner list of A, this, this, B, removing index 1 shifts the second
					// entry into index 1, and stepping j back tests index 1 again, so both entries
					// go and B is still reached.
					kund_temp.lstLieferanten.remove(j);
					m_Modell._loescheVerbindung(kund_temp, bsttemp);
					// Index und Groesse an die verkuerzte Liste anpassen
					j--;
					isizesub--;
				}
			}
			prt("Baustein _loescheVerbindungen nachher sizesub: " + kund_temp.lstLieferanten.size(),DebugArt.BST_DETAIL);
		}

		// loesche verbindungen lieferant-> this
		lsttemp = this.lstLieferanten;
		ilstsize = lsttemp.size();
		// gehe alle lieferanten durch
		for (int i = 0; i < ilstsize; i++)
		{
			liefer_temp = (Baustein) lsttemp.get(i);
			isizesub1 = liefer_temp.lstKunden.size();
			prt("Baustein _loescheVerbindungen sizesub: " + isizesub1,DebugArt.BST_DETAIL);
			for (int j = 0; j < isizesub1; j++)
			{
				bsttemp1 = liefer_temp.lstKunden.get(j);
				if (bsttemp1 == this)
				{
					liefer_temp.lstKunden.remove(j);
					m_Modell._loescheVerbindung(liefer_temp, bsttemp1);
					// Index und Groesse an die verkuerzte Liste anpassen
					j--;
					isizesub1--;
				}
			}
		}// for
		prt("EXIT Baustein _loescheVerbindungen fuer BST: " + this._getID() + " Anz Kunden :" + this.lstKunden.size() + " Anz Lieferanten :" + this.lstLieferanten.size(),DebugArt.BST_INOUT);

	}// end loesche Verbindungen

	
/**************************************************************************/
/* Write Datei */
/**************************************************************************/
	public void _writeBaustein(ObjectOutputStream datei) throws FileNotFoundException, IOException
	{
		// Always writes format version 1, while reading goes through _readBausteinVersion in
		// BSTReadWrite.
		new BSTReadWrite(this)._writeBausteinVersion1(datei);
	}

	/**
	 * Integer division rounds down: x 10 with width 45 gives a center x of 32.
	 */
	public java.awt.Point _get_BSTImageCenter()
	{
		java.awt.Point pointtemp = new java.awt.Point();

		pointtemp.x = m_BSTImage.i_XPos + (m_BSTImage.i_Xbreit / 2);
		pointtemp.y = m_BSTImage.i_YPos + (m_BSTImage.i_Yhoch / 2);
		return pointtemp;

	}

	/**
	 * Because super.paint is not called, Swing draws nothing for this panel, neither background
	 * nor children.
	 */
	@Override
	public void paint(Graphics g)
	{
		// Wird nicht verwendet
	}


	/**
	 * Width and height live in BSTImage, where getPreferredSize and _get_BSTImageCenter read them.
	 */
	public void _set_i_X_breit(int itemp) 
	{
		prt("Erzeuger.set_i_X_breit :" + itemp);
		m_BSTImage.i_Xbreit = itemp;
	}
	

	public void _set_i_Y_hoch(int itemp)
	{
		prt("Erzeuger.set_i_Y_hoch :" + itemp);
		m_BSTImage.i_Yhoch = itemp;
	}


	/**
	 * Size comes from BSTImage, and getMinimumSize returns the same value, so a layout honouring
	 * the minimum keeps the panel at the image size.
	 */
	@Override
	public Dimension getPreferredSize()
	{ 
		return new Dimension(this._getXbreit(), this._getYhoch());
	}

		
	@Override
	public Dimension getMinimumSize() 
	{ 
		return getPreferredSize();
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{

	}
	
	@Override
	public void mouseEntered(MouseEvent e)
	{
		
	}
	
	
	/**
	 * Returns the string as it was set, not normalized, which is why callers compare lowercase and
	 * uppercase spellings.
	 */
	public String _getArtDerAnlage()
	{
		return m_BSTDaten.str_ArtDerAnlage;
	}
	

	@Override
	public void mouseExited(MouseEvent e)
	{
		

	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		prt("                      Erzeuger.mousePressed(MouseEvent arg0) ");

	}

	@Override
	public void mouseReleased(MouseEvent e)
	{


	}

	@Override
	public void mouseDragged(MouseEvent e)
	{

	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		prt("                         Erzeuger.mouseMoved(MouseEvent e) ");

	}


	public BSTImage _getBSTImage()
	{
		return m_BSTImage;
	}

	/**
	 * Both forward the ID to BSTImage.
	 */
	public void _UnClickBST(String strid)
	{
		m_BSTImage._UnClickBST(strid);

	}

	public void _ClickBST(String strid)
	{
		m_BSTImage._ClickBST(strid);

	}

	/***********************************************************************************/
	/* _isuptoDateAbrechnung                                                           */
	/* true, wenn das Ereignis nicht nach der letzten Abrechnung ausgefuehrt wird      */
	/***********************************************************************************/
	
	public boolean _isuptoDateAbrechnung(Ereignis ereignistemp)
	{
		prt("START Baustein _isuptoDateAbrechnung: " + _getID(),DebugArt.BST_INOUT);
		boolean bisuptodate = false;
		int i_anzahltabellen = 0;
		prt("Baustein _isuptoDateAbrechnung> ereignis.m_ExecutionDate: " + ereignistemp.m_ExecutionDate
				.toString() + " m_BSTDaten.m_letztesAbrechnungsdatum: " + m_BSTDaten.m_letztesAbrechnungsdatum.toString(),DebugArt.BST_INOUT);
		
		if (ereignistemp.m_ExecutionDate.getTime() <= m_BSTDaten.m_letztesAbrechnungsdatum.getTime())
		{
			bisuptodate = true;
		} else
		{
			bisuptodate = false;
		}
		
		prt("ENDE Baustein _isuptoDateAbrechnung:" + _getID()  + " return bisuptodate: " + bisuptodate, DebugArt.BST_INOUT);
		return bisuptodate;
	}

	/**
	 * PV and wind plants check the EL table, solar thermal the TH table, and consumer and BHKW
	 * need both, checking TH only when EL passed. Storage types and NETZKNOTEN take the default
	 * and return false. Because _isuptoDateTabelle reloads a lagging table and then reports true,
	 * a true result can also mean that a reload was requested.
	 */
	public boolean _isuptoDateTabellen(Ereignis ereignistemp)
	{
		boolean bisuptodate = false;
		String strTabellenTemp_el[][] = null;
		String strTabellenTemp_th[][] = null;
		

		switch (this.m_BSTDaten.m_ArtderAnlage)
		{
			case PVANLAGE:
			case WINDKA:
				strTabellenTemp_el = m_BSTDaten._getRealesArbeitsBlattEL();
				bisuptodate = _isuptoDateTabelle(ereignistemp, strTabellenTemp_el);
			break;
			case SOLARTHERMIE:
				strTabellenTemp_th = m_BSTDaten._getRealesArbeitsBlattTH();
				bisuptodate = _isuptoDateTabelle(ereignistemp, strTabellenTemp_th);
			break;
			case VERBRAUCHER:
			case BHKW:
				strTabellenTemp_el = m_BSTDaten._getRealesArbeitsBlattEL();
				bisuptodate = _isuptoDateTabelle(ereignistemp, strTabellenTemp_el);
				//weiter gehts nur, wenn diese Tabelle aktuell ist
				if(bisuptodate == true)
				{
					strTabellenTemp_th = m_BSTDaten._getRealesArbeitsBlattTH();
					bisuptodate = _isuptoDateTabelle(ereignistemp, strTabellenTemp_th);
					
				}
				else
				{
					return bisuptodate;
				}
				
				
				
			break;
			default:
				prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!!BAUSTEIN is uptodate return false für: " + m_BSTDaten.m_ArtderAnlage);
		}

		return bisuptodate;
	}
	
	/**
	 * The loop ends only by an exception, out of range or a null table or row, so all logic runs
	 * inside the catch block. The counter starts at -1, ends at the last index and is lowered once
	 * more when positive: 10 rows give 9, then 8, so row 8 is compared. Null tables or 0 to 2 rows
	 * give a warning and false. Rows need six columns for the log line and epoch milliseconds in
	 * column 3; failures there are not caught and reach the caller.
	 */
	public boolean _isuptoDateTabelle(Ereignis ereignistemp, String strTabellentemp[][])
	{
		// liegt das ereignis zeitlich jenseits der gespeicherten daten, werden die Tabellen nachgeladen
		prt("START Baustein _isuptoDateTabelle: " + _getID(),DebugArt.BST_DETAIL);
		boolean bisuptodateauto = false;
		int i_anzahltabellen = 0;
		int i_anzrealdatensaetze = -1;
		String strvergleichmichel = "";
		long s_millisonfile = 0;
		try
		{
			// zaehle die datensaetze bis zum Ende des Arrays
			while (true)
			{
				strvergleichmichel = strTabellentemp[i_anzahltabellen][0];
				i_anzahltabellen++;
				i_anzrealdatensaetze++;
			}
		} catch (Exception e)
		{
			if (i_anzrealdatensaetze > 0)
			{
				i_anzrealdatensaetze--;
				prt("Baustein _isuptoDateTabelle valide: " + i_anzrealdatensaetze + " Inhalt[anzreal][0]:" + strTabellentemp[i_anzrealdatensaetze][0]
						+ " [][1]: " + strTabellentemp[i_anzrealdatensaetze][1] + " [][2]: " + strTabellentemp[i_anzrealdatensaetze][2] +
						" [][3]: " + strTabellentemp[i_anzrealdatensaetze][3] + " [][4]: " + strTabellentemp[i_anzrealdatensaetze][4] +
						" [][5]: " + strTabellentemp[i_anzrealdatensaetze][5],DebugArt.BST_DETAIL);
			}

			if (i_anzrealdatensaetze <= 0)
			{
				prt("Baustein Negative Tabellenlänge in Baustein _isuptoDateTabelle");
				_create_Warnung("Negative Tabellenlänge in Baustein _isuptoDateTabelle");
				return bisuptodateauto;
			} 

			prt("Baustein _isuptoDateTabelle anzreal " + i_anzrealdatensaetze + " ! < ! GlobKonst.maxArray: " + maxArray,DebugArt.BST_DETAIL);

			String strdays = strTabellentemp[i_anzrealdatensaetze][0];
			String strzeit = strTabellentemp[i_anzrealdatensaetze][1];

			prt("Letzter Eintrag == bis dahin _isuptoDateTabelle strdays: " + strdays + " " + strzeit,DebugArt.BST_DETAIL);

			// jetzt kommt die umrechnung
			s_millisonfile = Long.parseLong(strTabellentemp[i_anzrealdatensaetze][3]);
			Date letztesdatum = new Date(s_millisonfile);
			prt("if " + ereignistemp.m_ExecutionDate.toString() + "  >=  " + letztesdatum.toString(),DebugArt.BST_DETAIL);

			// Only a strictly earlier event counts as current; an event exactly at that row's time
			// goes to the reload branch.
			if (ereignistemp.m_ExecutionDate.getTime() < s_millisonfile)
			{
				bisuptodateauto = true;
				prt("Baustein if ist _isuptoDateTabelle: " + ereignistemp.m_ExecutionDate.toString() + "  <  " + letztesdatum.toString(),DebugArt.BST_DETAIL);
				// alles im grünen Bereich
			} else
			{
				prt("Baustein else ist! _isuptoDateTabelle anzreal " + i_anzrealdatensaetze, DebugArt.BST_DETAIL);
				int i_anzahlrowsrollierend = 0;
				long s_millisonsystem = m_BSTDaten.m_letztesAbrechnungsdatum.getTime();
				long i_millisvergleichintervallgenau = 0;
				try
				{
					// Counts rows up to the compared index whose time lies before the last billing
					// date; 50 such rows lead to _ladeTabellenNach(48). A parse failure stops the
					// count with a warning, and the count reached so far is still used.
					for (int i = 0; i <= i_anzrealdatensaetze; i++)
					{
						i_millisvergleichintervallgenau = Long.parseLong(strTabellentemp[i][3]);
						if (i_millisvergleichintervallgenau < s_millisonsystem)
						{	i_anzahlrowsrollierend++;
						}
					}
				} catch (Exception e1)
				{
					prt("Baustein _isuptoDateTabelle Exception e: nichts passendes in der tabelle gefunden");
					_create_Warnung(" Baustein _isuptoDateTabelle Exception e: nichts passendes in der tabelle gefunden");
				}
				prt("Baustein else ist! _isuptoDateTabelle anzahlrows " + i_anzahlrowsrollierend + " anzreal: " + i_anzrealdatensaetze,DebugArt.BST_DETAIL);
				
				// True is set whether or not the reload succeeded, since _ladeTabellenNach reports
				// no result.
				this._ladeTabellenNach(i_anzahlrowsrollierend-2);
				bisuptodateauto = true;
			}

		}
		prt("ENDE Baustein _isuptoDateTabelle: " + bisuptodateauto + " ID: " + this._getID(),DebugArt.BST_INOUT);
		
		return bisuptodateauto;
	}

	

	/******************************************************************************/
	/* _rolliereTageSubFunktion                                                   */
	/* schreibt Datum, Zeit und Millisekunden ab dem Startindex fort              */
	/******************************************************************************/
	public void _rolliereTageSubFunktion(int i_anzahltageintervall, int i_anzahldatensaetze, int i_anzahltabellenspalten, String strveraenderbaretabelle[][],String strreferenz[][])
	{
		// erfordert dass die spalten datum, zeit und milli in dieser reihenfolge stehen
		int i_anzahlrowsrollierend = 0;

		long saktuell = 0;
		long snaechste = 0;
		Calendar newtime = Calendar.getInstance();

		String strtemp_dif = "";
		String strtemp_neuesdatum = "";
		String strtemp_neuezeit = "";

		int iurcursor = i_anzahldatensaetze - i_anzahltageintervall;
		prt("\nSTART Baustein:" + this._getID() + " _rolliereTageSubFunktion()"  + "  startindex: " + iurcursor + " (ist der erste anzupassende datensatz) anzahldatensaetze: " +
				i_anzahldatensaetze + " anzahlrows: " + i_anzahltabellenspalten,DebugArt.BST_INOUT);
		// Each rewritten row i reads rows i-1 and i-2, so the start index must be at least 2.
		// Otherwise a warning is shown and no row is rewritten.
		if ((iurcursor - 2) < 0)
		{
			prt("Baustein _rolliereTageSubFunktion hat ein Problem! - zu kleines Intervall");
			_create_Warnung(" Baustein _rolliereTageSubFunktion hat ein Problem! - zu kleines Intervall");
			return;
		}

		int i_anzrealdatensaetzesub =0;
		try
		{
			while(true)
			{	// zaehle die datensaetze
				String s_test = strreferenz[i_anzrealdatensaetzesub][2];
				i_anzrealdatensaetzesub++;
			}
		}catch(Exception e)
		{if( i_anzahldatensaetze != i_anzrealdatensaetzesub)
			{
				prt("Baustein _rolliereTageSubFunktion() anzahldatensaetze " + i_anzahldatensaetze + "!= " + i_anzrealdatensaetzesub 
						+ " anzrows\n das dürfte Probleme bereiten!");
				_create_Warnung("Baustein _rolliereTageSubFunktion() anzahldatensaetze " + i_anzahldatensaetze + "!= " + i_anzrealdatensaetzesub 
						+ " anzrows\n das dürfte Probleme bereiten!");
			}
		}
		
		// Rows are rewritten in ascending order, so from the second pass on row i-1 already holds
		// its new value and the step between the two rows before the start repeats: 10:00 and
		// 10:15 there yield 10:30, then 10:45 and so on.
		for (int i = iurcursor; i < i_anzahldatensaetze; i++)
		{
			// erzeuge gestartets calendar
			Calendar startCal = Calendar.getInstance();
			startCal.clear();
			// hole aktuelle zeit
			saktuell = (m_Modell._parseStringtoDate(strveraenderbaretabelle[i - 1][0] + " " + strveraenderbaretabelle[i - 1][1])).getTime();
			startCal.setTimeInMillis(saktuell); // setzen
			// datum und zeit des ersten anzupassenden datensatzes
			strtemp_dif = strveraenderbaretabelle[iurcursor - 1][0] + " " + strveraenderbaretabelle[iurcursor - 1][1];
			
			// berechne neue milli zeit: alte milli zeit + (Zeit N)-(zeit N-1)
			snaechste = saktuell + ((m_Modell._parseStringtoDate(strveraenderbaretabelle[i - 1][0] + " "
					+ strveraenderbaretabelle[i - 1][1])).getTime() - (m_Modell._parseStringtoDate(strveraenderbaretabelle[i - 2][0] + " " + strveraenderbaretabelle[i - 2][1])).getTime());
				
			// erzeuge datum daraus
			newtime.clear();
			newtime.setTimeInMillis(snaechste); // setzen
			// The pieces are built without zero padding, and the model's formatters bring them
			// into the table's format before they are written.
			strtemp_neuesdatum = "" + newtime.get(Calendar.DAY_OF_MONTH) + "." + (newtime.get(Calendar.MONTH) + 1) + "."
					+ newtime.get(Calendar.YEAR);
			strtemp_neuezeit = "" + newtime.get(Calendar.HOUR_OF_DAY) + ":" + newtime.get(Calendar.MINUTE)
					+ ":" + newtime.get(Calendar.SECOND);

			strtemp_neuesdatum = m_Modell._formatiereStringDatetoStringDMY(strtemp_neuesdatum);
			strtemp_neuezeit = m_Modell._formatiereStringDatetoStringHMS(strtemp_neuezeit);
			
			// schreibe das neue datum in die tabelle
			strveraenderbaretabelle[i][0] = strtemp_neuesdatum;
			strveraenderbaretabelle[i][1] = strtemp_neuezeit;
			
			// The old column 3 must still parse as a long; otherwise a NumberFormatException ends
			// the rewrite midway, leaving the earlier rows already changed.
			Date vorher = new Date(Long.parseLong(strveraenderbaretabelle[i][3]));
			prt("Baustein rolliersub test vorher: " + vorher.toString());
			
			// aktualisiere die millisekunden
			strveraenderbaretabelle[i][3] = "" + newtime.getTimeInMillis();
			
			Date nachher = new Date(Long.parseLong(strveraenderbaretabelle[i][3]));
			prt ("Baustein rolliersub test nachher: " + nachher.toString() + " strdays: " + strtemp_neuesdatum+ " strhrs: " + strtemp_neuezeit);
			
		}
		try
		{
			for (i_anzrealdatensaetzesub = 0; i_anzrealdatensaetzesub <= maxArray; i_anzrealdatensaetzesub++)
			{
			}
		}catch(Exception e)
		{
			prt ("Anzahl  Datensaetze strneuedatum: " + i_anzrealdatensaetzesub,DebugArt.BST_DETAIL);
		}
		
	}

	
	
}
