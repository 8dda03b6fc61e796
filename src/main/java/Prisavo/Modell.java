/*
 * Holds one energy-system model and drives its simulation: four component lists (electrical and
 * thermal producers and consumers), the connectors, a queue of pending events, the evaluation
 * windows and the simulated clock. _SimStarten prepares every component once, schedules each one's
 * start-interval events and a STOP event, then starts a Swing Timer whose ticks call _SimRun. Each
 * tick takes one event from the head of lstEreignisse, advances the clock for billing events, lets
 * the recipient handle the event and then re-synchronises all other components and recomputes
 * surplus and shortfall per consumer. _writeModell and _readModell persist the model as a fixed
 * header followed by each component, in matching order. The rest parses and pads date and time
 * strings, validates typed characters, searches components by ID or screen position, and shows
 * warnings in dialogs.
 */
package Prisavo;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Shared model object passed to components, evaluations and the window; most state is
 * package-visible fields read and written by those classes.
 */
public class Modell implements Serializable, GlobKonst
{
	
private static final long serialVersionUID = 1L;
int i_test_PaintComponent =0;
int i_ModellZustand = 0;
boolean rollierendeTage = true;

boolean m_ServerWeg = false;
String		m_strModellDateiname 		= "";
String		m_strModellbeschreibung		= "";

/**
 * Open evaluation results; _SimAuswerten keeps at most one entry here, and _entferneAuswertung
 * closes their windows.
 */
private			LinkedList<Auswertung> lstAuswertungen;

// Modell verwaltet die Listen
LinkedList<Baustein> lstVerbraucherEL;
public	LinkedList<Baustein> lstErzeugerEL;
LinkedList<Baustein> lstVerbraucherTH;
public LinkedList<Baustein> lstErzeugerTH;
/**
 * Pending events consumed front-first by _SimRun; _SimReset empties it.
 */
private LinkedList<Ereignis> lstEreignisse;
/**
 * Connections between components; both feasibility checks require at least one entry here.
 */
private LinkedList<BSTVerbinder> lstVerbinder;

Global m_Glob = new Global(); // besorgt die Globalen Standardwerte
/**
 * Live monitor evaluation running as its own thread, created by _createMonitor; null when none is
 * open.
 */
private Auswertung		m_Monitor			= null;

public Auswertung _getMonitor()
{
	return m_Monitor;
}

public void _setMonitor(Auswertung monitor)
{
	m_Monitor = monitor;
}

/**
 * Smallest event interval found by _iniModell, starting from a large sentinel so the first
 * component's interval replaces it.
 */
long 					m_lKuerzesteDeltaEreignis	= 999999999;
/**
 * Ticks handled by _SimRun since the last reset; compared against MAXANZAHLBERECHNUNGEN to stop
 * runaway simulations.
 */
long 					m_lAnzahlberechnungen 		= 0;
/**
 * The four component lists in the order set by _resetModell (EL producers, EL consumers, TH
 * producers, TH consumers); every ListenVerwalter walk and _holIrgendeinenBST follow this order.
 */
public LinkedList<LinkedList<Baustein>>	lstListeDerBausteinListen;

Baustein 				m_NeuerErzeuger; // Marker auf einen neuen Erzeuger
public	ModellFenster			m_AktModellFenster; // Referenz auf das Modellfenster
public	JFrame _getModFrame()
{
	return m_AktModellFenster.m_ProgrammFrame;
}

/**
 * True once _SimStarten has prepared components, the clock and the timer; while true, a later
 * _SimStarten only resumes the existing timer.
 */
private boolean			b_Initialisiert				= false;
private int				i_SimDeltaBasisZeit			= 400; // default 400ms basis-DELTA
/**
 * Multiplies i_SimDeltaBasisZeit to give the timer delay; 1 gives 400 ms per tick, 0.5 gives 200
 * ms.
 */
private double			d_SimDeltaFaktor			= 1; // Faktor der grundzeit / geschwindigkeit der Simulation
boolean					b_SimLaeuft					= false;


private int  			i_StdEreignisDeltaZeit		= 3600000; // msec Standart startwert 1000*60*60


/**
 * Created in _SimStarten; stays null until the first start, so the speed methods check it before
 * use.
 */
Timer 					SimTimer 					= null;

/**
 * The simulated clock; setters change this Date in place, and _SimReset replaces the object.
 */
private Date			m_SimDate					= null; 
/**
 * Clock value at the moment the run began; _setzeEndedatum places the STOP event relative to it.
 */
public Date			m_SimOriginalDate			= null;

boolean b_FullSpeed = false;

/**
 * Cost and revenue figures stored and restored as part of the model header by _writeModell and
 * _readModell.
 */
public double 			d_Erschliessungskosten 		= 0;
public double 			d_MonatlicheKostenAnschluss = 0;
public double 			d_KostenPerkWh 				= 0.22;
public double 			d_ErloesPerkWh 				= 0.09;

/**
 * Table names handed out by _getStringAlleDatenbanken; str_LeistungsDatenBankWKATypen is not among
 * them.
 */
final String			str_ArbeitsDatenbankVerbraucher = "verbrauchel";
final String			str_ArbeitsDatenbankWKA			= "winddaten";
final String			str_ArbeitsDatenbankSolar		= "solar";
final String			str_LeistungsDatenBankWKATypen  = "leistung";
final String			str_ArbeitsDatenbankVerbraucherTH = "verbrauchth";


BDEVerwalter m_BDEVerwalter = new BDEVerwalter(this, true);

public	boolean	_getb_Initialisiert()
{
	return b_Initialisiert;
}

/**
 * Also refreshes the toolbar's simulation controls, so m_AktModellFenster must be set before this
 * is called.
 */
public void _setb_Initialisiert(boolean initialisiert)
{
	b_Initialisiert = initialisiert;	
	m_AktModellFenster._updateToolbarSimEigenschaften(false);
}


public boolean _SimCanRun()
{
   // Returns false only when neither the electrical nor the thermal side has a consumer, a
   // producer and a connector; bEL and bTH mean that side is incomplete.
   boolean bEL = false;
   boolean bTH = false;
   if( lstVerbraucherEL.isEmpty() || lstErzeugerEL.isEmpty() || lstVerbinder.isEmpty() )
   {
	   bEL = true;
   }
   else
   {
	   bEL = false;
   }
   
   if( lstVerbraucherTH.isEmpty() || lstErzeugerTH.isEmpty() || lstVerbinder.isEmpty() )
   {
	   bTH = true;
   }
   else
   {
	   bTH = false;
   }

   if ((bEL == true) && (bTH == true)) 	return false;
   else return true;
}

public boolean _IDisInArray(String[] sArray, String stringneu) {
	// Assumes filled slots come first: comparing against the first null slot throws, the catch
	// ends the scan, and the answer found so far is returned.
	boolean ergebnis = false;
	try {
	for (int arraybst=0;arraybst<sArray.length;arraybst++){
	      if (sArray[arraybst].compareTo(stringneu) == 0)ergebnis = true;
	}// für alle bausteine
	}catch (Exception ex) {}
	return ergebnis;
} // Ende _IDisInArray

public String[] _getStringsAllerBST()
{
   // Sized by the component count; IDs already present are skipped, so a component held in two
   // lists (a consumer in both consumer lists) fills only one slot and unused slots stay null.
   String[] 			sBST			= new String[ _getAnzahlBausteineImModell() ];
   LinkedList lstListen=	lstListeDerBausteinListen;
   LinkedList lstListebst= null;
  int posarray = 0;
   for( int x=0 ; x<lstListen.size();x++ )
   {
	   lstListebst = (LinkedList) lstListen.get(x);
	      for( int xx=0 ; xx < lstListebst.size();xx++ )
	         {
	      	  String bstid = ((Baustein) lstListebst.get(xx))._getID();
	      	   if( _IDisInArray(sBST, bstid) == false)
	      	   {
	      		  sBST[posarray] = bstid;
	      		  posarray++;
	      	   }
	         }
   }//bst
   
   return sBST;
	} // Ende _getStringsAllerBST
public LinkedList _getListeAllerBST()
{
   // Turns the ID array back into components, skipping null slots left by duplicates.
   String[] sAlleBausteine = _getStringsAllerBST();
   LinkedList lstbst = new LinkedList();
   for( int x=0 ; x<sAlleBausteine.length; x++)
   {
      if( sAlleBausteine[x] != null )
         lstbst.add(_getBSTmitID(sAlleBausteine[x]));
   }
   return lstbst;
}


public LinkedList<Auswertung> _getlstAuswertungen()
{
	return lstAuswertungen;
}


public LinkedList<BSTVerbinder> _getlstVerbinder()
{
	return lstVerbinder;
}

public LinkedList<Baustein> _getlstVerbraucherTH()
{
	return lstVerbraucherTH;
}

public LinkedList<Baustein> _getlstErzeugerTH()
{
	return lstErzeugerTH;
}

public LinkedList<Baustein> _getlstVerbraucherEL()
{
	return lstVerbraucherEL;
}

public LinkedList<Baustein> _getlstErzeugerEL()
{
	return lstErzeugerEL;
}

public LinkedList<Ereignis> _getlstEreignisse()
{
	return lstEreignisse;
}


public int _getStdEreignisDeltaZeit()
{
	return i_StdEreignisDeltaZeit;
}

public String[] _getStringAlleDatenbanken(){
	 // Only the four work tables are returned; the WKA type table is left out.
	 String[] sAlleDatenbanken =  {str_ArbeitsDatenbankVerbraucher,str_ArbeitsDatenbankWKA,str_ArbeitsDatenbankSolar,str_ArbeitsDatenbankVerbraucherTH}; 
	return sAlleDatenbanken;}

public void	_setzeBDEInitial(Baustein bst){
}

public Baustein _holIrgendeinenBST()
{
	Baustein irgendeinBST= null;
	// Returns the first entry of the first non-empty list, or null when all four are empty;
	// setting the index to the size ends the loop after a hit.
	if(lstListeDerBausteinListen.size()>0){
		for (int bstiterater1 = 0; bstiterater1 < lstListeDerBausteinListen.size(); bstiterater1++){
			LinkedList lstbstliste = lstListeDerBausteinListen.get(bstiterater1);
			if(lstbstliste.size()>0){
			irgendeinBST = (Baustein) lstbstliste.get(0);
			bstiterater1 =  lstListeDerBausteinListen.size();
		}
		}
	}
	return irgendeinBST;
	
}
public Date _getSimDate()
{
   // Returns a copy so callers cannot move the simulated clock by changing the returned Date.
   Date pDate = new Date();
   // Zeitkopie für die Abfrage
   pDate.setTime(m_SimDate.getTime());
   return pDate;
}

public void _setSimDate(Date simdate)
{
   // Changes the shared Date in place, so holders of m_SimDate see the new time, and the window
   // display is refreshed.
   m_SimDate.setTime( simdate.getTime() );
   // Anpassen der Anzeige
   m_AktModellFenster._updateAnzeigen();   
}

public void _setSimDate(long time) {
	m_SimDate.setTime(time);
	// Anpassen der Anzeige
	m_AktModellFenster._updateAnzeigen();   
}

public void _setSimDate( Calendar calendar)
{
   m_SimDate.setTime(calendar.getTimeInMillis());
   // Anpassen der Anzeige
   m_AktModellFenster._updateAnzeigen();   
}

/* prt und prtd für die Ausgabe von Debugmeldungen */
public void prt(String beschreibung){
}//Debug
public void prtd(String beschreibung){
}//Debugart
public void prtd(String beschreibung,DebugArt debugart){
}
public void prtex(String beschreibung){
	// Unlike prt and prtd, which ignore their text, this always writes to standard error.
	System.err.println(beschreibung);
}//Exekutedebug


// Überprüfung der Eingabe
public boolean _checkEingabeFuerTabname (char eingabe) 
{
	// Accepts codes 97–122 (lower-case letters), 60–90, 48–57 (digits), 8 and 127; every other
	// character, space included, is rejected.
	prt("Modell _checkEingabe(c): " +eingabe+ " als int: "+(int)(eingabe));
	
	if ((int)(eingabe)>=97&&(int)(eingabe)<=122 ) {
		prt("Modell _checkEingabeFuerTabname(c) iO: kleines ABC" );
		return  true;
	}
	if ((int)(eingabe)>=60&&(int)(eingabe)<=90 ) {
		prt("Modell _checkEingabeFuerTabname(c) iO: grosses ABC" );
		return  true;
	}
	if ((int)(eingabe)>=48&&(int)(eingabe)<=57 ) {
		prt("Modell _checkEingabeFuerTabname(c) iO: *+,./0123456789-:" );
		return  true;
	}
	if ((int)(eingabe)==8||(int)(eingabe)==127 ) {
		prt("Modell _checkEingabeFuerTabname(c) iO: 8= backloeschen, 10=enter, 127 = del" );
		return  true;
	}

	return  false;

}

public boolean _checkEingabeFuerBeschreibung (char eingabe) 
{
	// Wider than the table-name check: adds codes 42–58, line feed 10, space, underscore and the
	// German umlauts to the ranges shown below.
	prt("Modell _checkEingabeFuerBeschreibung(c): " +eingabe+ " als int: "+(int)(eingabe));
	
	if ((int)(eingabe)>=97&&(int)(eingabe)<=122 ) {
		prt("Modell _checkEingabeFuerBeschreibung(c) iO: kleines ABC" );
		return  true;
	}
	if ((int)(eingabe)>=60&&(int)(eingabe)<=90 ) {
		prt("Modell _checkEingabeFuerBeschreibung(c) iO: grosses ABC" );
		return  true;
	}
	if ((int)(eingabe)>=42&&(int)(eingabe)<=58 ) {
		prt("Modell _checkEingabeFuerBeschreibung(c) iO: *+,./0123456789-:" );
		return  true;
	}
	if ((int)(eingabe)==8||(int)(eingabe)==10||(int)(eingabe)==127 ) {
		prt("Modell _checkEingabeFuerBeschreibung(c) iO: 8= backloeschen, 10=enter, 127 = del" );
		return  true;
	}

	if  ((int)(eingabe)==' '||(int)(eingabe)=='_'||(int)(eingabe)==127||(int)(eingabe)=='\n'||(int)(eingabe)=='Ö'
		||(int)(eingabe)=='ö'||(int)(eingabe)=='Ü'||(int)(eingabe)=='ü'||(int)(eingabe)=='Ä'||(int)(eingabe)=='ä'){
		prt("Modell _checkEingabeFuerBeschreibung(c) iO: _|Entf.Taste|Enter|Ö|ö|Ü|ü|Ä|ä" );
		return  true;}
	// Backslash, semicolon, both quotes, backtick and acute accent are rejected explicitly; the
	// final return rejects anything else not listed above.
	if  ((int)(eingabe)=='\\'||(int)(eingabe)==';'||(int)(eingabe)=='"'||(int)(eingabe)=='\''
			||(int)(eingabe)=='`'||(int)(eingabe)=='´'){
			prt("Modell _checkEingabeFuerBeschreibung(c) niO: 92: \\ 59: ; 34:" +'"'+
					" 39:'  96:`  180: ´  " );
			return  false;}
	return  false;

}

public void prt(String beschreibung, DebugArt debugart)
{
	   // Only EXCEPTION messages are printed, framed by blank lines; all other kinds are dropped.
	   if(debugart == DebugArt.EXCEPTION ) 
		   System.err.println("\n" + beschreibung + "\n");
	   int i = 0;
}//Ende prt

public int _formatStringToHour(String zeitin)
{
	int i_x = 0;
	int i = 0;
	String str = "";

	// Reads the first two characters as the hour, so the time must start with two digits:
	// "07:30:00" gives 7.
	i 	= Integer.parseInt("" + (zeitin.charAt(i_x)      + "" + (zeitin.charAt(i_x+1)     ))  );
	return i;
}

public int _formatStringToMinute(String zeitin)
{
	int i_x = 0;
	int i = 0;
	int count = 0;
	String str = "";
	int stringlaenge = zeitin.length();


	// Takes the two characters after the first colon: "12:34:56" finds ':' at index 2 and yields
	// 34. Without a colon the last single character is parsed.
	for( int x = 0 ; x < stringlaenge ; x++)
	{
		str = "" + (zeitin.charAt(x));
		if( str.compareTo( ":" ) == 0 ) count ++;
		if( count == 1) 
		{
			str = (zeitin.charAt(x+1)     ) + "" + (zeitin.charAt(x+2)     );
			x =stringlaenge;
		}
	}

	i = Integer.parseInt(str);
	return i;
}

public int _formatStringToSecond(String zeitin)
{
	int i_x = 0;
	int i = 0;
	int count = 0;
	String str = "";
	int stringlaenge = zeitin.length();


	// Takes the two characters after the second colon: "12:34:56" reaches the second ':' at index
	// 5 and yields 56.
	for( int x = 0 ; x < stringlaenge ; x++)
	{
		str = "" + (zeitin.charAt(x));
		if( str.compareTo( ":" ) == 0 ) count ++;
		if( count == 2) 
		{
			str = (zeitin.charAt(x+1)     ) + "" + (zeitin.charAt(x+2)     );
			x =stringlaenge;
		}
	}

	i = Integer.parseInt(str);
	return i;
}

public int _formatStringToDay(String zeitin)
{
	int i_x = 0;
	int i = 0;
	String str = "";

	// Reads the first two characters as the day, so the date must be written as "dd.MM.yyyy".
	i 	= Integer.parseInt( ""+((zeitin.charAt(i_x)      + "" + (zeitin.charAt(i_x+1)     )))  ) ;
	return i;
}

public  int _formatStringToMonth(String zeitin)
{
	int i_x = 0;
	int i = 0;
	int count = 0;
	String str = "";
	int stringlaenge = zeitin.length();


	// Takes the two characters after the first dot: "05.03.2100" yields 3.
	for( int x = 0 ; x < stringlaenge ; x++)
	{
		str = "" + (zeitin.charAt(x));
		if( str.compareTo( "." ) == 0 ) count ++;
		if( count == 1) 
		{
			str = (zeitin.charAt(x+1)     ) + "" + (zeitin.charAt(x+2)     );
			x =stringlaenge;
		}
	}

	i = Integer.parseInt(str);
	return i;
}

public  int _formatStringToYear(String zeitin)
{
	int i_x = 0;
	int i = 0;
	int count = 0;
	String str = "";
	int stringlaenge = zeitin.length();


	// Takes the four characters after the second dot: "05.03.2100" reaches index 5 and yields
	// 2100.
	for( int x = 0 ; x < stringlaenge ; x++)
	{
		str = "" + (zeitin.charAt(x));
		if( str.compareTo( "." ) == 0 ) count ++;
		if( count == 2) 
		{
			str = (zeitin.charAt(x+1)     ) 
				+ "" + (zeitin.charAt(x+2)     ) 
				+ "" + (zeitin.charAt(x+3)     )
				+ "" + (zeitin.charAt(x+4)     );
			x =stringlaenge;
		}
	}

	i = Integer.parseInt(str);
	return i;
}

public  int _formatStringSQLDateToYear(String zeitin)
{
	int i = 0;
	String str = "";

	// Expects the "yyyy-MM-dd" layout: characters 0–3 are the year, 5–6 the month, 8–9 the day.
	str 	= "" + ((zeitin.charAt(0) + ""
					+ (zeitin.charAt(1) + "")
					+ (zeitin.charAt(2) + "")
					+ (zeitin.charAt(3) + "")))  ;
	prt("ENDE Modell _formatStringToYear return: " + str,DebugArt.MODELL_INOUT );

	i=  Integer.parseInt(str);
return i;
}

public  int _formatStringSQLDateToMonth(String zeitin)
{
	int i = 0;
	String str = "";

	str 	= ""+ (   (zeitin.charAt(5) + "")
					+ (zeitin.charAt(6) + "")) ;
	
	prt("ENDE Modell _formatStringSQLDateToMonth return: " + str,DebugArt.MODELL_INOUT );

	i=  Integer.parseInt(str);
return i;
}

public  int _formatStringSQLDateToDay(String zeitin)
{
	int i = 0;
	String str = "";

str 	= "" + ((zeitin.charAt(8) + "")
			+ (zeitin.charAt(9) + "") ) ;
	
	prt("ENDE Modell _formatStringSQLDateToDay return: " + str,DebugArt.MODELL_INOUT );
	i= Integer.parseInt(str);
	return i;
}

public Date _parseStringtoDate(String zeitin) // bekommt den string der letzten dates
{
	prt("START Modell parseStringtoDate Eingabe: " + zeitin);
	
	// The literal "null null" is treated as a missing date: a warning dialog is shown and null
	// returned.
	if (zeitin.compareTo("null null") == 0 ) {
		prt("!!!!!!!!!!!!!!!!!!!! null null Datum im Modell parseStringtoDate !!!!!!!!!!!!!!!!!!!!", DebugArt.EXCEPTION);
	_create_Warnung("null null Datum im Modell parseStringtoDate");
	return null;}

	String str = "";
	int i_x = 0;
	int i_simday =0;
	int i_simmonth =0;
	int i_simRealyear =0;
	int i_simStunde =0;
	int i_simMinute =0;
	int i_simSekunde =0;
	
	try {
	// Fixed positions for "dd.MM.yyyy ...": day 0–1, month 3–4, year 6–9. Only the day parse is
	// caught (returning null); a bad month or year throws NumberFormatException.
	str	= "" + (zeitin.charAt(i_x+0)		+ "" +
					 	 zeitin.charAt(i_x+1)		);
	i_simday = Integer.parseInt(str);
	}
	catch (Exception ex){return null;}
	
	//			MM
	str	= "" +(zeitin.charAt(i_x+3)		+ "" +
					 zeitin.charAt(i_x+4)		);
	i_simmonth =  Integer.parseInt(str);

	//			YYYY
	str	= "" +(zeitin.charAt(i_x+6)		+ "" +
					 zeitin.charAt(i_x+7 )		+ "" +
					 zeitin.charAt(i_x+8 )		+ "" +
					 zeitin.charAt(i_x+9 )		);
	i_simRealyear =  Integer.parseInt(str);
	
 	// h:mm:ss
	// --oder-- hh:mm:ss
	
	str = "" + zeitin.charAt(i_x+12);
	// A colon at index 12 means a one-digit hour, e.g. "01.01.2100 1:23:45": hour "01", minutes at
	// 13–14, seconds at 16–17.
	if( str.compareTo( ":" ) == 0 )
	{
		// h:mm:ss
		i_x = 11;
		str = "0" + zeitin.charAt(i_x);
		prt("str: " + str + " char: " + zeitin.charAt(i_x) + " char2: " + 0);

		i_simStunde = Integer.parseInt(str);
		
		i_x=i_x+2;
		
		str	= "" + zeitin.charAt(i_x)		+ "" + zeitin.charAt(i_x+1);
		i_simMinute =  Integer.parseInt(str);
		i_x=i_x+2;
		str	= "" + zeitin.charAt(i_x+1)		+ "" + zeitin.charAt(i_x+2);
		i_simSekunde =  Integer.parseInt(str);
		
	}
	else if( ("" + zeitin.charAt(i_x+13)).compareTo( ":" ) == 0 )
	{
		// --oder-- hh:mm:ss
		i_x = 11;
		str = "" + zeitin.charAt(i_x)     + "" + zeitin.charAt(i_x+1)     ;
		prt("str: " + str + " char: " + zeitin.charAt(i_x) + " char2: " + zeitin.charAt(i_x+1));
		i_simStunde = Integer.parseInt(str);
		
		i_x=i_x+2;
		
		str	= "" + zeitin.charAt(i_x+1)		+ "" + zeitin.charAt(i_x+2);
		i_simMinute =  Integer.parseInt(str);
		i_x=i_x+3;
		str	= "" + zeitin.charAt(i_x+1)		+ "" + zeitin.charAt(i_x+2);
		i_simSekunde =  Integer.parseInt(str);
	}
	
	Calendar calendar=Calendar.getInstance();
	
			calendar.clear();
			// Calendar months start at 0, hence the minus one; clear() first removes leftover
			// milliseconds from the current time.
			calendar.set(i_simRealyear,i_simmonth-1,i_simday,i_simStunde,i_simMinute,i_simSekunde);
	Date pc_Date 			= new Date();
			pc_Date.setTime(calendar.getTimeInMillis());
	
	return pc_Date;

	}
	

public double _getSimDeltaFaktor()
{
   prt("START Modell _getSimDeltaFaktor> ");
   // Rounds the factor to at most two decimals; DecimalFormat follows the default locale and may
   // write a comma, so commas are turned into dots before parsing back. Example: 1.256 becomes
   // "1,26" in a German locale, then 1.26.
   String str = "######.##";
   DecimalFormat decimalformat = new DecimalFormat(str);
   String str_formatiert = decimalformat.format(d_SimDeltaFaktor);
   prt(d_SimDeltaFaktor + "  " + str + " ==>  " + str_formatiert);
			
   String	str_neu = "";
   String temp= ",";
   for(int x= 0 ; x<str_formatiert.length(); x++){
	   if( temp.compareTo( ""+str_formatiert.charAt(x) ) == 0 ) 
		{
		   str_neu=str_neu+".";
		}
		else str_neu=str_neu	+ str_formatiert.charAt(x);
	 
   }
   prt("Modell _getSimDeltaFaktor> neu: " + str_neu);
			
   // The rounded value is stored back, so this getter changes d_SimDeltaFaktor.
   d_SimDeltaFaktor  = Double.parseDouble(str_neu); 
   prt("ENDE Modell _getSimDeltaFaktor> d_SimDeltaFaktor: " + d_SimDeltaFaktor);
   return d_SimDeltaFaktor;
}

public 	   Modell(ModellFenster modFenster)
{
	prt("START Konstruktor Modell(ModellFenster modellfenster) ",DebugArt.MODELL_INOUT); 
	// Must be set before _resetModell, which reaches the window's client.
	m_AktModellFenster 	= modFenster;		// referenz auf das ModellFenster merken!
	_resetModell();
	m_BDEVerwalter = new BDEVerwalter(this,true);
	prt("ENDE Konstruktor Modell(ModellFenster modellfenster) ",DebugArt.MODELL_INOUT);
}

// Überprüft das Modell auf dessen Existenzfähigkeit
public boolean		_checkMinimalModell()
{
   // Same rule as _SimCanRun: true when the electrical or the thermal side has a producer, a
   // consumer and at least one connector.
   prt("Start Modell _checkMinimalModell(): lstErzeuger.size(): "
	   + lstErzeugerEL.size() + " lstVerbraucher.size(): "
	   + lstVerbraucherEL.size() + " lstVerbinder.size(): " + lstVerbinder.size());
   prt("Modell _checkMinimalModell(): lstErzeuger.size(): "
	   + lstErzeugerTH.size() + " lstVerbraucher.size(): "
	   + lstVerbraucherTH.size() + " lstVerbinder.size(): " + lstVerbinder.size());
   if( lstErzeugerEL.size() > 0 && lstVerbraucherEL.size() > 0 && lstVerbinder.size() > 0)
   {
	   return true;
   }
   else
   {
	   if( lstErzeugerTH.size() > 0 && lstVerbraucherTH.size() > 0 && lstVerbinder.size() > 0)
	   {
		   return true;
	   }
   }
   return false;
}

public void _Datensammeln(Baustein bstloc, Ereignis ereignis)
{
   prt("\nSTART Modell _Datensammeln m_SimDate: " 		+ m_SimDate.toString(),DebugArt.MODELL_INOUT);  
   prt("Modell _Datensammeln  ereignis -> ereignistyp: " + ereignis.m_EreignisTyp  
					+ " m_CreationCal: " 		+ ereignis.m_CreationCal.getTime().toString()
					+ " m_ExecutionCal: " 		+ ereignis.m_ExecutionCal.getTime().toString()
					+ " Empfaenger: " 			+ ereignis._getEmpfaengerBST()._getID(),DebugArt.MODELL_DETAIL); 
  
   ListenVerwalter lvVerb = new ListenVerwalter(lstListeDerBausteinListen);
   
   // Each of the four lists is processed in turn; a component held in two lists is computed once
   // per list.
   int anz = lstVerbraucherEL.size();
   for(int x = 0 ; x < anz; x++ )
   {
		   _BerechneBst(lstVerbraucherEL.get(x),ereignis);
   } // alle bst
   
   anz = lstErzeugerEL.size();
   for(int x = 0 ; x < anz; x++ )
   {
		   _BerechneBst(lstErzeugerEL.get(x),ereignis);
   } // alle bst
   
   anz = lstVerbraucherTH.size();
   for(int x = 0 ; x < anz; x++ )
   {
		   _BerechneBst(lstVerbraucherTH.get(x),ereignis);
   } // alle bst
   
   anz = lstErzeugerTH.size();
   for(int x = 0 ; x < anz; x++ )
   {
		   _BerechneBst(lstErzeugerTH.get(x),ereignis);
   } // alle bst
   

}

public void _BerechneBst(Baustein bst, Ereignis ereignis)
{
			// Dispatches on the plant type; each computing branch creates its calculator on first
			// use and passes it a new event derived from the incoming one and this component,
			// retyped to SYNCHRONISIEREN.
			prt(	"Modell _Datensammeln ID: " + bst._getID() + 
					" ArtderAnlage: " + bst.m_BSTDaten.m_ArtderAnlage); 
			switch( bst.m_BSTDaten.m_ArtderAnlage )
			{
				case VERBRAUCHER:
					// Consumers run the standard billing twice, first with true, then with false.
					if( bst.m_BSTDaten.m_kalkVerbraucher == null )
					   bst.m_BSTDaten.m_kalkVerbraucher = new KalkVerbraucher(bst);
					Ereignis ereignisloc = new Ereignis( ereignis     , bst );
								ereignisloc.m_EreignisTyp 	= Ereignis.EreignisTyp.SYNCHRONISIEREN;
								bst.m_BSTDaten.m_kalkVerbraucher._StandardAbrechnung(ereignisloc,true);
								bst.m_BSTDaten.m_kalkVerbraucher._StandardAbrechnung(ereignisloc,false);
					break;
				case WINDKA:
					if( bst.m_BSTDaten.m_kalkWKA == null )
					   bst.m_BSTDaten.m_kalkWKA = new KalkWKA(bst);
					Ereignis		ereignislocal = new Ereignis( ereignis     , bst );
								ereignislocal.m_EreignisTyp 	= Ereignis.EreignisTyp.SYNCHRONISIEREN; 
								bst.m_BSTDaten.m_kalkWKA._StandardAbrechnung(ereignislocal,
												bst.m_BSTDaten._getRealesArbeitsBlattEL());
					break;
				// PV and solar thermal plants share KalkSolar and both use the solar worksheet.
				case PVANLAGE:
					if( bst.m_BSTDaten.m_kalkSolar == null )
					   bst.m_BSTDaten.m_kalkSolar = new KalkSolar( bst );
					ereignisloc = new Ereignis( ereignis     , bst );
								ereignisloc.m_EreignisTyp 	= Ereignis.EreignisTyp.SYNCHRONISIEREN;
					bst.m_BSTDaten.m_kalkSolar._StandardAbrechnung(ereignisloc,
									bst.m_BSTDaten._getRealesArbeitsBlattSolar());
					break;
				case SOLARTHERMIE:
					if( bst.m_BSTDaten.m_kalkSolar == null )
						   bst.m_BSTDaten.m_kalkSolar = new KalkSolar( bst );
					prt(	"Modell _Datensammeln ID: " + bst._getID() + 
									" ArtderAnlage: " + bst.m_BSTDaten.m_ArtderAnlage,DebugArt.MODELL_DETAIL); 
					ereignisloc = new Ereignis( ereignis     , bst );
								ereignisloc.m_EreignisTyp 	= Ereignis.EreignisTyp.SYNCHRONISIEREN;
								
					bst.m_BSTDaten.m_kalkSolar._StandardAbrechnung(ereignisloc,
									bst.m_BSTDaten._getRealesArbeitsBlattSolar());	
					break;
				// CHP units, thermal stores and batteries compute nothing here; their values are
				// set through _CalcUeberUnterdeckungen.
				case BHKW:
					prtex("Modell Datensammeln für BHKW return NULL ist erstmal ok - wird zunächst uber UeberUnterdeckung gesteuert!");
					break;
				case THERMSPEICHER:
					prt("Modell Datensammeln für THERMSPEICHER return NULL ist ok - wird uber UeberUnterdeckung gesteuert!");
					break;
					case BATTERIE:
						prt("Modell Datensammeln für Batterie return NULL ist ok!");
						break;
				default:
					// KEIN FEHLER NUR VERZWEIGUNGEN
					prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!!Modell Datensammeln return NULL für: " + bst.m_BSTDaten.m_ArtderAnlage,DebugArt.MODELL_DETAIL);
						break;
			}// switch
			prt("Modell _Datensammeln ID: " + bst._getID() + " ArtderAnlage: " + bst.m_BSTDaten.m_ArtderAnlage);

			prt("Modell _Datensammeln berechnet für ID: " + bst._getID());
			prt("ENDE Modell _Datensammeln m_SimDate: " + m_SimDate.toString());
			_traceEreignisListe();

}


public String _pruefeWarnstring(String wstring){
	// A null text yields a fixed message instead, which is also printed to standard error.
	if (wstring==null)	{	String str = "Null String Modell _pruefeWarnstring"; prtex(str); return str;}
	int wstrinlaenge = wstring.length();

	String wneustring = wstring;
	// Texts longer than 200 characters are cut by copying characters 0 through 200, so the dialog
	// stays short.
	if (wstrinlaenge>200){
	wneustring= "";
		for(int x = 0 ; x<=200 ; x++)
		{
			wneustring=wneustring+wstring.charAt(x);
		}
	}
	return wneustring;
}

public void _create_Warnung(String wstring) {
	prt(wstring);
	String neuwstring = _pruefeWarnstring(wstring);
	// Modal dialog over the program frame; the caller, including a timer tick, waits until it is
	// closed.
	JOptionPane.showMessageDialog(_getModFrame(), neuwstring);
}

public void _create_Warnung(String wstring, boolean debug) {
	// Shows the text uncut; with debug set it is also printed to standard error as an EXCEPTION
	// message.
	JOptionPane.showMessageDialog(_getModFrame(), wstring);
	if( debug )
	{
		prt(wstring,DebugArt.EXCEPTION);
	}
}

public void _createMeldung( String text)
{
	new DlgMeldung( text, this );
}

public void  _traceBDEListe() {
	int bstbdeliste = 0;

	prt("START Modell _traceBDEListe ");
		// Walks every component and lists the start and end of each BDE entry, converted from
		// milliseconds to Date.
		ListenVerwalter lverwalter = new ListenVerwalter(lstListeDerBausteinListen );
		Baustein pBSTBList = lverwalter.GetBSTNachBSTUnique();
		while(pBSTBList != null) 
		{
			bstbdeliste = pBSTBList.m_BSTDaten._getlstBDE().size();
			prt("Modell _traceBDEListe id: " + pBSTBList._getID() +  " size: " + bstbdeliste);
		if(bstbdeliste > 0)
			{BSTBde pbdedata = null;
			for(int x= 0 ; x < bstbdeliste ; x++)
			{
				pbdedata =pBSTBList.m_BSTDaten._getlstBDE().get(x);
				Date datEnde = new Date(pbdedata.labrechnungsEnde);
				Date datStart = new Date(pbdedata.labrechnungsStart);
				prt(" --- Modell _traceBDEListe an x: " + x + " BstID: " + pbdedata.m_BSTid + 
						" start: " + datStart.toString() + " ende: " + datEnde.toString());
			}
			}
			pBSTBList = lverwalter.GetBSTNachBSTUnique();
		}
	prt("ENDE Modell _traceBDEListe ");
}

public void _traceEreignisListe()
{
    Ereignis		pE		= null;
    int				i_Sz	= lstEreignisse.size();
    String			str		=  "Modell _traceEreignisListe Anzahl in Ereignis Liste: " + i_Sz;

    prt("START " + str);

    // Each event is labelled by its recipient: a component's ID, the model's file name, or a
    // marker when it has neither.
    if( i_Sz > 0 )
    {
       for(int x=0 ; x<i_Sz ; x++)
       {
	  pE = lstEreignisse.get(x);
	  if(pE._getEmpfaengerBST() != null)
	  {
	     prtd(" ---" + "_traceEreignisListe an x: " + x + " ID: " + pE._getEmpfaengerBST()._getID() + 
				  		" ereignistyp: " + pE.m_EreignisTyp + 
						" Creationdate: " + pE.m_CreationDate.toString() + 
						" Executiondate: " + pE.m_ExecutionDate.toString() 
				  		, DebugArt.EREIGNIS_DETAIL);
	  }
	  else
	  {
		if(pE._getEmpfaengerMOD() != null)
		{
			prtd(" ---" + "_traceEreignisListe an x: " + x + " ID: " + pE._getEmpfaengerMOD().m_strModellDateiname + 
			  		" ereignistyp: " + pE.m_EreignisTyp + 
					" Creationdate: " + pE.m_CreationDate.toString() + 
					" Executiondate: " + pE.m_ExecutionDate.toString(),
					DebugArt.EREIGNIS_DETAIL);
		}
		else
		{
			prtd(" ---" + "_traceEreignisListe an x: " + x + " !!! KEIN EMPFAENGER !!!!!! + ereignistyp: " + pE.m_EreignisTyp + 
			  		" Creationdate: " + pE.m_CreationDate.toString() + 
					" Executiondate: " + pE.m_ExecutionDate.toString(),
					DebugArt.EXCEPTION);
		}
	  }
       }
    }

    prt("ENDE " + str);
 }

public void	_resetModell()
{
	prt("Start Modell _resetModell()");
	// Clears the client and marks an open monitor as uninitialised before the lists it reads are
	// replaced.
	if(m_AktModellFenster.m_Client != null) m_AktModellFenster.m_Client._reset();
	if(m_Monitor != null) m_Monitor.m_bInitialisert = false;
	lstVerbraucherEL			= new LinkedList();
	lstErzeugerEL				= new LinkedList();
	lstVerbraucherTH			= new LinkedList();
	lstErzeugerTH				= new LinkedList();
	lstAuswertungen				= new LinkedList();
	lstVerbinder				= new LinkedList();
	lstEreignisse				= new LinkedList();
	lstListeDerBausteinListen 	= new LinkedList();
	b_Initialisiert 			= false;
	m_NeuerErzeuger				= null;
	m_BDEVerwalter				= new BDEVerwalter(this,true); // Zeilen des BDE-Dialogs fuer das neue Modell
	// This order defines the walk order of every ListenVerwalter over the model.
	lstListeDerBausteinListen.add(lstErzeugerEL);
	lstListeDerBausteinListen.add(lstVerbraucherEL);
	lstListeDerBausteinListen.add(lstErzeugerTH);
	lstListeDerBausteinListen.add(lstVerbraucherTH);
	// Grundlage ist der 01.01.2100 00:00:00
	m_SimDate	= new Date();
	// The start time comes from the SIMSTARTDATE and SIMSTARTZEIT constants, parsed as
	// "dd.MM.yyyy" and "hh:mm:ss".
	Calendar calendar=Calendar.getInstance();
	calendar.clear();
	String str=SIMSTARTDATE;
	String zeit=SIMSTARTZEIT;
	calendar.set(_formatStringToYear(str),_formatStringToMonth(str)-1,_formatStringToDay(str),
			_formatStringToHour(zeit),_formatStringToMinute(zeit),_formatStringToSecond(zeit));
	m_SimDate.setTime(calendar.getTimeInMillis());
	m_lAnzahlberechnungen 	= 0;
	m_strModellbeschreibung	= "";
		prt("Ende Modell _resetModell()");
}

// stoppe die Timer
public void	_SimStoppen()
{
	// Only halts the timer; b_Initialisiert and the event list stay as they are, so the next
	// _SimStarten resumes the run.
	b_SimLaeuft = false;
	prt("Start Modell SimStoppen()");	
	if( SimTimer	!= null )		SimTimer.stop();
	prt("Ende Modell SimStoppen()");
}


// starte den SIMTimer
public void _SimStarten()
{
	Baustein    pBST					= null;
	ActionListener listenerstart;
	Baustein pBSTlocval = null;
	
	prt("\n\nModell SimStarten() b_Initialisiert: " + b_Initialisiert,DebugArt.MODELL_INOUT);
	// Initialisieren

	if( b_Initialisiert == false )
	{

		// One-time preparation: reset the client, create its BDE machine data, then initialise
		// every component.
		m_AktModellFenster.m_Client._reset();						// Client neu
		m_AktModellFenster.m_Client._createBDEMaschinendaten();
		ListenVerwalter bstlistverwaltung = new ListenVerwalter(lstListeDerBausteinListen);
		pBST =   bstlistverwaltung.GetBSTNachBSTUnique();
		prt("Modell _SimStarten SimZeit: " + _getSimDate().toString());
		while(pBST != null){
			prt("Modell _SimStarten - bstid: " + pBST._getID());
			pBST._iniSimStarten();
			pBST._iniBDE();
			_setzeBDEInitial(pBST);
			pBST = bstlistverwaltung.GetBSTNachBSTUnique();
		}
		
		
		// Start Anpassen der Tabellenzeiten
		bstlistverwaltung = new ListenVerwalter(lstListeDerBausteinListen);
		pBST =   bstlistverwaltung.GetBSTNachBSTUnique();
		prt("Modell SimStarten() start anpassen der tabellenzeiten für AnzBausteine: "+lstListeDerBausteinListen.size(),DebugArt.MODELL_INOUT);
			
			// Bausteine sortiert nach dem ersten Tabellendatum, ohne Batterien und Speicher
			LinkedList lstinzeit = new LinkedList();
				
			while( pBST != null )
			{// while
				Baustein bst = pBST;
				int anzlst = lstinzeit.size();
				prt("Modell SimStarten() lstinzeit.size(): " + lstinzeit.size() + "  bstID: " + pBST._getID(),DebugArt.MODELL_INOUT);
				// Batteries and thermal stores, matched by their type string, are left out; other
				// components are inserted ahead of an entry with a later first table date, or
				// appended when the last entry is reached.
				if ((pBST.m_BSTDaten.str_ArtDerAnlage.compareTo("batterie")==0) || (pBST.m_BSTDaten.str_ArtDerAnlage.compareTo("thermspeicher")==0))	prt("Modell SimStarten() tu nix, du bist eine batterie oder speicher bstID: " + pBST._getID(),DebugArt.MODELL_INOUT);
				else 	{
				if (lstinzeit.isEmpty()==false)
				{
					prt("Modell SimStarten() if(lstinzeit.isEmpty()==false) ",DebugArt.MODELL_INOUT);
					for( int x = 1 ; x <= anzlst ; x++ )
					{
						Baustein tempbst = (Baustein)lstinzeit.get(x-1) ;
						prt("Modell SimStarten() bstID: " + pBST._getID() + " tempbstID: " + tempbst._getID(),DebugArt.MODELL_INOUT);
						if(bst._getErstesTabellendatum() < tempbst._getErstesTabellendatum())
						{
							lstinzeit.add( x-1 , bst );
							prt("Modell SimStarten() if(bst._getErstesTabellendatum() < tempbst._getErstesTabellendatum())  => Eintragnummer: " + x,DebugArt.MODELL_INOUT);
						}
						else
						{
							prt("Modell SimStarten() abbruch für den letzten x == size? :" + x + "==" + anzlst,DebugArt.MODELL_INOUT);
							if(x == anzlst) 	{							
								lstinzeit.add(bst);
								prt("Modell SimStarten() letzter Eintrag => Eintragnummer: " + x,DebugArt.MODELL_INOUT);
							}
						}
					}
				}
				else 			{
					prt("Modell SimStarten() lstinzeit.size(): " + lstinzeit.size() + " => erster Eintrag",DebugArt.MODELL_INOUT);
					lstinzeit.add(bst);
				}}
				
				pBST = bstlistverwaltung.GetBSTNachBSTUnique();
			}//while

				prt("Modell SimStarten() lstinzeit.size(): " + lstinzeit.size() + " ",DebugArt.MODELL_INOUT);
				int anzlst =lstinzeit.size();
				// Defaults the run's origin to the current clock in case no component uses
				// absolute time.
				m_SimOriginalDate = _getSimDate();
				for( int x = 0 ; x < anzlst;x++ )
				{
					Baustein tempbst = (Baustein)lstinzeit.get(x) ;
					prt("Modell SimStarten() niedrigsterabsolut.m_BSTDaten.m_bAbsoluteZeit: " 
									+ tempbst.m_BSTDaten.m_bAbsoluteZeit + " ID: " + tempbst._getID(),DebugArt.MODELL_INOUT);
					// The first listed component with absolute time moves the clock to its first
					// table date and becomes the origin; x is pushed past the end to stop after
					// this one.
					if( tempbst.m_BSTDaten.m_bAbsoluteZeit )
					{
						Calendar calendar=Calendar.getInstance();
						calendar.clear();
						calendar.setTimeInMillis( tempbst._getErstesTabellendatum() );
						
						_setSimDate( calendar );
						m_SimOriginalDate			= new Date(calendar.getTimeInMillis());	
						m_AktModellFenster.m_Client._anpassenTabellenModellzeiten(tempbst); // die abfrage nach beginn der tabellendaten
						x = anzlst+5;
					}
				}
			
			prt("Modell _SimStarten SimZeit: " + _getSimDate().toString());	
			
			// Every component then aligns its table times and takes the current clock as its last
			// billing date; _getSimDate gives each its own Date copy.
			ListenVerwalter timevalverw  =  new ListenVerwalter(lstListeDerBausteinListen);
			pBSTlocval  = timevalverw.GetBSTNachBSTUnique();
			while(pBSTlocval != null)
			{
				m_AktModellFenster.m_Client._anpassenTabellenModellzeiten(pBSTlocval);// die abfrage nach beginn der tabellendaten
				pBSTlocval.m_BSTDaten.m_letztesAbrechnungsdatum = _getSimDate();
				prt("Modell SimStarten  m_letztesAbrechnungsdatum: " + pBSTlocval.m_BSTDaten.m_letztesAbrechnungsdatum);
					
					pBSTlocval  = timevalverw.GetBSTNachBSTUnique();
			}// 	while					
			// in die Liste aller Ereignisse eintragen
			prt("Modell SimStarten  zeit" + m_SimDate.toString(),DebugArt.MODELL_DETAIL);		
			
				// Start-interval events are created for EL producers and EL consumers only when EL
				// producers exist, and likewise on the thermal side.
				if( !lstErzeugerEL.isEmpty() )
				{
					for( int x=0 ; x<lstErzeugerEL.size() ; x++ )
					{
					prt("Modell SimStarten  lstErzeuger.get(x)" + x,DebugArt.MODELL_DETAIL);		
						lstErzeugerEL.get(x)._ErzeugeStandardEreignisStartIntervall(m_SimDate);
						prt("Modell SimStarten  lstErzeuger.get(x)" + x,DebugArt.MODELL_DETAIL);		
						prt("Modell SimStarten  Ereignis erzeugt",DebugArt.MODELL_DETAIL);		
					}
					for( int x=0 ; x<lstVerbraucherEL.size() ; x++ )
					{	
						prt("Modell SimStarten  lstVerbraucher.get(x)" + x,DebugArt.MODELL_DETAIL);		
						lstVerbraucherEL.get(x)._ErzeugeStandardEreignisStartIntervall(m_SimDate);
						prt("Modell SimStarten  lstVerbraucher.get(x)" + x,DebugArt.MODELL_DETAIL);		
						prt("Modell SimStarten  Ereignis erzeugt",DebugArt.MODELL_DETAIL);		
					}
				} // Ende EL
				
				// Anfang TH
				if( !lstErzeugerTH.isEmpty() )
				{
					for( int x=0 ; x<lstErzeugerTH.size() ; x++ )
					{
					prt("Modell SimStarten  lstErzeuger.get(x)" + x,DebugArt.MODELL_DETAIL);		
						lstErzeugerTH.get(x)._ErzeugeStandardEreignisStartIntervall(m_SimDate);
						prt("Modell SimStarten  lstErzeuger.get(x)" + x,DebugArt.MODELL_DETAIL);		
						prt("Modell SimStarten  Ereignis erzeugt",DebugArt.MODELL_DETAIL);		
					}
					for( int x=0 ; x<lstVerbraucherTH.size() ; x++ )
					{	
						prt("Modell SimStarten  lstVerbraucher.get(x)" + x,DebugArt.MODELL_DETAIL);		
						lstVerbraucherTH.get(x)._ErzeugeStandardEreignisStartIntervall(m_SimDate);
						prtd("Modell SimStarten  lstVerbraucher.get(x)" + x,DebugArt.MODELL_DETAIL);		
						prtd("Modell SimStarten  Ereignis erzeugt",DebugArt.MODELL_DETAIL);		
					}
				}// Ende TH
					
				// Vorbereitung des Timers
				listenerstart = new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent ae )
							{
							_SimRun();
							}//actionperf
				};
				
				
				// Tick period is base times factor, e.g. 400 ms × 1.5 = 600 ms; the first tick
				// waits the plain base time.
				SimTimer = new Timer( (int)(i_SimDeltaBasisZeit * d_SimDeltaFaktor ), listenerstart );
				
				SimTimer.setInitialDelay(i_SimDeltaBasisZeit);
				SimTimer.setRepeats(true);
	}//initialisieren
	
	// Startereignis einstellen

	_setzeEndedatum();
	// The end date is set and the display refreshed on every start, including a resume.
	m_AktModellFenster._setSimDateTextfeld(_getSimDate());

	
	b_Initialisiert = true;

	// Runlauf veranlassen
	SimTimer.start();
	// On a resume SimTimer is the one built during the first start.
	b_SimLaeuft = true;
	prt("Ende Modell SimStarten  ", DebugArt.MODELL_INOUT);
}

public void	_debugAlleBausteine(boolean wert, String debugvariable){
	// Passes the debug switch and variable name to every component's data.
	ListenVerwalter lverwalterbst = new ListenVerwalter(lstListeDerBausteinListen);
	Baustein locb = lverwalterbst.GetBSTNachBSTUnique();
	while(locb != null)
	{	
		locb.m_BSTDaten._debugBST(wert,debugvariable);
		locb = lverwalterbst.GetBSTNachBSTUnique();
	}
}


/**
 * Setzt das Modell in den Anfangszustand zurück
 */
public void _SimReset()
{
	prt("Start Modell Simreset() ");
	// Stops the timer before the clock and events are cleared, so no tick runs on half-reset
	// state.
	_SimStoppen();
	
	m_lAnzahlberechnungen 	= 0;
	b_Initialisiert 		= false;  // setzt die Initialisierung zurück
	// A new Date object replaces the clock; references taken from the old m_SimDate no longer
	// follow it.
	m_SimDate				= new Date();
	
	Calendar  Simldate = Calendar.getInstance();
	Simldate.clear();
	String str=SIMSTARTDATE;
	
	String zeit=SIMSTARTZEIT;
	Simldate.set(_formatStringToYear(str),_formatStringToMonth(str)-1,_formatStringToDay(str),
			_formatStringToHour(zeit),_formatStringToMinute(zeit),_formatStringToSecond(zeit));
	m_SimDate.setTime(Simldate.getTimeInMillis());
	
	// removeAll with the list itself empties it.
	lstEreignisse.removeAll(lstEreignisse);
	
	ListenVerwalter lv = new ListenVerwalter(lstListeDerBausteinListen);
	Baustein pB = lv.GetBSTNachBSTUnique();
	while( pB != null )
	{
		pB._resetBST();
		pB = lv.GetBSTNachBSTUnique();
	}
	
	// Repaints the model window after every component has been reset.
	Graphics graph = m_AktModellFenster.getGraphics();
	m_AktModellFenster.update(graph);
	m_AktModellFenster.m_Client._reset();
	
	// Null closes the windows of all evaluations and clears the list.
	_entferneAuswertung(null);
	
	if(m_Monitor != null) {m_Monitor._closeMonitorAuswertung();  }
	
	prt("Ende Modell Simreset() ");
	
}

public void _createMonitor()
{
	// Only one monitor is kept: the previous one is closed before a new evaluation thread is
	// started and stored.
	if( m_Monitor	!=	null )	m_Monitor._closeMonitorAuswertung();
		Thread 	pThread = new Auswertung(this,true);
	     pThread.start();	
	     m_Monitor	= (Auswertung)pThread;
}

/**
 * Nach der Berechnung muss ein Anstoß an die anderen BST erfolgen um die Ergebnisse
 * zu verbreiten, denn ein BST berechnet nur sich selbst.
 * Erzeugt für alle BST ein Ereignis, innerhalb dessen derselbe BST "nur" die Performance
 * wieder aktualisiert.
 * @param pBSTloc
 */
public void _syncBausteine(Baustein pBSTloc)
{
	// Components other than the initiator (compared by ID) receive a SYNCHRONISIEREN event for the
	// current clock directly through _VerarbeiteEreignis, not through the event list.
	prt("START Modell _syncBausteine(Baustein bst)> bst: " + pBSTloc._getID());
	ListenVerwalter lvV = new ListenVerwalter( lstListeDerBausteinListen );
	
	// Jeder Baustein soll synchronisiert werden.
	Baustein bstloc = lvV.GetBSTNachBSTUnique();
	// An empty model is reported on standard error; the loop below then does nothing.
	if( bstloc == null )
	{
		String strfehler = "Modell _syncBausteine bstloc == null "; 
		prtex(strfehler);
	}
	while(bstloc != null)
	{			
		prt("Modell _syncBausteine anstosser ID " + pBSTloc._getID() + " sync bst: " + bstloc._getID());
		if( bstloc._getID().compareTo( pBSTloc._getID() ) != 0 )
		{
		   prt("Modell _syncBausteine anstosser creationdate" + _getSimDate().toString() + " executiondate: " + _getSimDate().toString());
		   bstloc._VerarbeiteEreignis( new Ereignis( _getSimDate() , _getSimDate() , 
		   Ereignis.EreignisTyp.SYNCHRONISIEREN , bstloc ) );
		}
		bstloc = lvV.GetBSTNachBSTUnique();
	}
	// Über- und Unterdeckungen berechnen
	_CalcUeberUnterdeckungen();
}



public void _CalcUeberUnterdeckungen()
{
	// get verbraucher
	prt("START Modell _CalcUeberUnterdeckungen()  ");
	// Iterates the thermal consumer list; consumers read by _readModell are in both consumer
	// lists, so each is covered.
	LinkedList 		lstverbraucher 			= lstVerbraucherTH;
	Baustein 				bstloc					= null;
	int						anzahlverbraucher		= lstverbraucher.size();
	Baustein				bsterzeuger				= null;
	
	// alle verbraucher durchlauf
	if(anzahlverbraucher > 0)
	{
		for(int y = 0 ; y < anzahlverbraucher ; y++)
		{
			double					dUeberunterdel				= 0.0;
			double					dUeberunterdth				= 0.0;
			//laufwert Verbraucher
			bstloc = (Baustein)lstverbraucher.get(y);
			prt("Modell _CalcUeberUnterdeckungen() id: " + bstloc._getID());
			double dAktleistungel	= bstloc.m_BSTDaten.d_AktLeistungEL;
			double dAktleistungth = bstloc.m_BSTDaten.d_AktLeistungTH;
	
					
			// Consumers without suppliers are skipped and get no surplus update.
			LinkedList lstliste		= bstloc._get_lstLieferanten();		
			if (lstliste.size()>0)	{
			prtd("Modell  _CalcUeberUnterdeckungen(Baustein bst)> anz erzeuger: " + lstliste.size());
				
			for(int x = 0 ; x < lstliste.size() ; x++)
			{
				bsterzeuger	= (Baustein)lstliste.get(x);
				prtd("Modell  _CalcUeberUnterdeckungen erzeuger: " + bsterzeuger._getID());
				// Wind and PV add electrical output, solar thermal and CHP add thermal output;
				// batteries, stores and other types add nothing.
				switch (bsterzeuger.m_BSTDaten.m_ArtderAnlage)
				{
					case WINDKA:
					case PVANLAGE:
						dUeberunterdel = dUeberunterdel + bsterzeuger.m_BSTDaten.d_AktLeistungEL;
						prtd("Modell  _CalcUeberUnterdeckungen(Baustein bst)> erzeugte leistungel: " + dUeberunterdel + " aktleistungel: " + bsterzeuger.m_BSTDaten.d_AktLeistungEL);
						break;
					case SOLARTHERMIE:
					case BHKW:
						
						dUeberunterdth = dUeberunterdth + bsterzeuger.m_BSTDaten.d_AktLeistungTH;
						prtd("Modell  _CalcUeberUnterdeckungen(Baustein bst)> erzeugte leistungth: " + dUeberunterdth + " aktleistungth: " + bsterzeuger.m_BSTDaten.d_AktLeistungTH);
						break;	
					default: 
						prtd("Modell  _CalcUeberUnterdeckungen(Baustein bst)> default für ID: " + bsterzeuger._getID() + " art: " + bsterzeuger.m_BSTDaten.m_ArtderAnlage);
							break;		
				}   // switchcase
				
		    } // für alle lieferanten leistung sammeln	 			
			prtd("Modell  _CalcUeberUnterdeckungen erzeugte el: " + dUeberunterdel + " verbraucht th : " + dAktleistungel
					 + " erzeugte th: " + dUeberunterdth + " verbraucht th: " + dAktleistungth);
			// Positive means surplus, negative shortfall. Example: wind 3.0 plus PV 1.5 against a
			// demand of 2.0 gives +2.5; CHP 4.0 thermal against 5.0 gives -1.0.
			dUeberunterdel = dUeberunterdel - dAktleistungel;
			dUeberunterdth = dUeberunterdth - dAktleistungth;

			prtd("Modell  _CalcUeberUnterdeckungen bstloc: " + bstloc._getID());
			bstloc._kalkUeberUnterDeckungen(dUeberunterdel,dUeberunterdth);
			} //if lstliste >0
		} // y anz verbraucher
	}
	prt("ENDE Modell _CalcUeberUnterdeckungen(Baustein bst)>  ");
}



/**
 * Abarbeitung des nächsten Ereignisses der Ereignisliste
 */
private void _SimRun()
{
	prt("START Modell SimRun  m_lAnzahlberechnungen: " + m_lAnzahlberechnungen);
	// Every tick counts, even one that finds no event; past MAXANZAHLBERECHNUNGEN the timer stops
	// and a warning is shown.
	m_lAnzahlberechnungen = m_lAnzahlberechnungen + 1;
	if(m_lAnzahlberechnungen > MAXANZAHLBERECHNUNGEN )
	{
		_SimStoppen();		
		_create_Warnung(m_Glob._get("MAXANZAHLDATENSAETZE"));
		return;
	}
	Ereignis pE = null;
	prtd("Modell SimRun  SimDate " + m_SimDate.toString(),DebugArt.MODELL_INOUT);
	if( lstEreignisse.size() > 0 )
	{
		// Exactly one event per tick is taken from the head; processing relies on the list being
		// ordered by execution time.
		pE = lstEreignisse.get(0);
		lstEreignisse.remove(0);
		
		// An event due before the current clock is reported twice, once here and once with the
		// localised warning below, and is then still processed.
		if(m_SimDate.compareTo(pE.m_ExecutionDate) > 0  )
		{
			prtd("Simdate: " + m_SimDate.toString() + " m_ExecutionDate: " + pE.m_ExecutionDate);
			String str_Fehler = "Modell _SimRun Simzeit > Ereigniszeit, das darf nicht sein!";
			prtex(str_Fehler);
			JOptionPane.showMessageDialog(_getModFrame(), "Modell _SimRun \n Simzeit > Ereigniszeit, das soll nicht sein");
		}
		
		if( pE.m_ExecutionDate.getTime() < _getSimDate().getTime() )
		{
			String str_execution = pE.m_ExecutionDate.toString();
			String str_simtime = _getSimDate().toString();
			prtex(m_Glob._get("_WarnungModellZeitExecutiontimekleinerSimtime") + str_execution  + " < " + str_simtime );
			_create_Warnung(m_Glob._get("_WarnungModellZeitExecutiontimekleinerSimtime") + str_execution  + " < " + str_simtime );
		}

		// Only STANDARDABRECHNUNG events move the clock; other events run at the current time.
		if( pE.m_EreignisTyp == Ereignis.EreignisTyp.STANDARDABRECHNUNG )
		{
			prt("Modell _SimRun ExecutionTime: " + pE.m_ExecutionDate.toString());
			_setSimDate( pE.m_ExecutionDate );
		}
		prtd("Modell SimRun  ereignis.m_EreignisTyp: " + pE.m_EreignisTyp,DebugArt.MODELL_DETAIL);
		prtd("Modell SimRun  ereignis.execdate: " + pE.m_ExecutionDate.toString());
		
		// Component events are followed by a sync of all other components and the surplus
		// calculation; model events, such as STOP, go to _VerarbeiteEreignis.
		if( pE._getEmpfaengerBST() != null )
		{
			prtd("Modell _SimRun ereignis._getEmpfaengerBST(): " + pE._getEmpfaengerBST()._getID());
			pE._getEmpfaengerBST()._VerarbeiteEreignis(pE);
			prtd("Modell _SimRun ereignis._getEmpfaengerBST(): " + pE._getEmpfaengerBST()._getID());
			// Synchronisieren der Bausteine
			_syncBausteine(pE._getEmpfaengerBST());
		}
		else
		{
			if( pE._getEmpfaengerMOD() != null )
			{
				pE._getEmpfaengerMOD()._VerarbeiteEreignis(pE);
			}
			else
			{
				prtex("Modell _SimRun> Problem in der Bearbeitung der Ereignisse");
				JOptionPane.showMessageDialog(_getModFrame(), "Modell _SimRun> Problem in der Bearbeitung der Ereignisse");
			}
		}
		// Enables the monitor buttons once an event has been handled.
		m_AktModellFenster._updateToolbarMonitorButtons(true);
	}
	else
	{
		prt("Modell  SimRun()   nichts zu tun");
	}
	
	_traceEreignisListe();
	prt("EXIT Modell SimRun  SimDate " + m_SimDate.toString());
}

// Modellebene Ereignis behandeln
public void _VerarbeiteEreignis(Ereignis pE)
{
	prt("Start Modell _VerarbeiteEreignis(Ereignis ereignis) m_SimDate: " + m_SimDate.toString(),DebugArt.MODELL_INOUT);	
	// Only STOP has an effect: the timer halts and a final evaluation is built; other types are
	// ignored.
	switch( pE.m_EreignisTyp )
	{
	 	case STOP:
	 		_SimStoppen();
	 		_SimAuswerten();
			break;
		default: 
			break;
	}
}

public void _SimAuswerten()
{
	Auswertung auswertung = null;

	prt("Start Modell _SimAuswerten() m_SimDate: " + m_SimDate.toString() + " ");
	// Only the window of the first stored evaluation is destroyed before the list is cleared.
	if(!lstAuswertungen.isEmpty()){
		lstAuswertungen.get(0).m_AFenster._destroy();
		lstAuswertungen.clear();
    }

	// The new evaluation is kept only if it reports m_bistOK; otherwise its model link is dropped.
	auswertung = new Auswertung(this,false);
	if( auswertung.m_bistOK )
	   { 
	    lstAuswertungen.add(auswertung);
	   }
	   else
	   { 
		   auswertung.m_Modell = null;
		   auswertung = null;
	   }

}


public void _entferneAuswertung(Auswertung	auswert){
	
	prt("Start Modell _entferneAuswertung");
	// Null means remove all: every evaluation window is destroyed and the list emptied.
	if (auswert==null){
		prt("Modell _entferneAuswertung auswert == null");
		for(int x = 0;x<lstAuswertungen.size();x++)
		{
			Auswertung aus = lstAuswertungen.get(x);
			aus.m_AFenster._destroy();
		}
		lstAuswertungen.clear();
		prt("Ende Modell _entferneAuswertung");
		return; //if 1
	}
	 prtd("Modell _entferneAuswertung auswert != null");
		// If the given evaluation is the monitor, its window is closed and the monitor slot
		// cleared before the list entry is removed.
		if((m_Monitor == auswert) && (m_Monitor != null)) {
			if(m_Monitor.m_AFenster != null) m_Monitor.m_AFenster._destroy();
			m_Monitor = null;
		}
		
		//auswertungen durchsuchen
		lstAuswertungen.remove(auswert);
		prt("Ende Modell _entferneAuswertung");
	}   

/**
 * Beschleunigt die Simulationsgeschwindigkeit
 * Dazu wird das SimDeltaFaktor verkleinert und ein verkürzter timer
 * zugeschaltet
 */
public void _SimSchneller()
{
   prt("Modell SimSchneller()");
   // Each call takes 0.5 off the factor, with a floor of 0.01: 1 → 0.5 gives 200 ms; 0.5 → 0 is
   // clamped to 0.01, giving (int)(4.0) = 4 ms and setting b_FullSpeed.
   d_SimDeltaFaktor -= 0.5;

   // wenns zu schnell wird ...
   if(d_SimDeltaFaktor < 0.01)
   {
      d_SimDeltaFaktor = 0.01;
      b_FullSpeed = true;
   }

   // Stopping and restarting applies the new delay at once; the first tick after restart still
   // waits the timer's initial delay.
   if(SimTimer != null)
   {
      SimTimer.stop();
      prt("Modell setdelay: " + (int)(i_SimDeltaBasisZeit * d_SimDeltaFaktor));
      SimTimer.setDelay((int)(i_SimDeltaBasisZeit * d_SimDeltaFaktor));
      SimTimer.start();
   }
}

/**
 * Verlangsamt die Simulationsgeschwindigkeit
 * d.h. SimDeltaFaktor größer + Timerverlangsamung
 */
public void _SimLangsamer()
{
   prt("Modell SimLangsamer()");
   // Adds 0.5 without an upper limit: 1 → 1.5 gives 600 ms per tick.
   d_SimDeltaFaktor +=  0.5;
   if(SimTimer != null)
   {
      SimTimer.stop();
      SimTimer.setDelay((int)(i_SimDeltaBasisZeit * d_SimDeltaFaktor));
      SimTimer.start();
   }
}

public ModellFenster _getAktModellFenster()
{
	return m_AktModellFenster;
}

// schreibt LOGeintraege
public void _writeLog(String str_index, String str_Eintrag)
{
   String pfad = "";
   File datei;
   
 	// The file name is the log path from Global plus str_index; entries are appended.
 	pfad = m_Glob._getLogPfad() + str_index;
 	datei 	= new File(pfad);
   try
    {
      // Each entry ends with a carriage return and is written in the platform's default charset.
      str_Eintrag 	= str_Eintrag + "\r";
      DataOutputStream datenstream =   new DataOutputStream(
              new FileOutputStream ( datei.getAbsolutePath() , true ));
      
       prt("Modell  _writeLog: " + str_Eintrag);
       datenstream.write(str_Eintrag.getBytes());
       datenstream.close();
    }
    catch (Exception ex)
    {
       // Write failures are only printed; the caller is not told.
       prtex("EXCEPTION Modell _writeLog für pfad: " + pfad);
    }
}

// schreibt alle Modell-Bausteine in eine Datei
public void	_writeModell(ObjectOutputStream objstream)
		throws FileNotFoundException,IOException
{
   Baustein 		pBaustein	= null;
   int				i_Sz		= 0;

   prt("Start Modell  writeModell(ObjectOutputStream objstream)");
   // Header layout: clock as long, four doubles, description as UTF, component count; _readModell
   // reads in exactly this order.
   objstream.writeLong(_getSimDate().getTime() ); 	// Simuationsdatum
   objstream.writeDouble(d_Erschliessungskosten ); 	// Erschliessungskosten 
   objstream.writeDouble(d_MonatlicheKostenAnschluss); // Anschlusspauschale
   objstream.writeDouble(d_KostenPerkWh); 			// kWh-kosten
   objstream.writeDouble(d_ErloesPerkWh); 			// Erloese pro kWh 
   objstream.writeUTF(m_strModellbeschreibung ); 	// langbeschreibung des Modells
   i_Sz = _getAnzahlBausteineImModell();
   prt("Modell _writeModell anz: " + i_Sz);
		prt("Modell _writeModell erzeugerel: " + lstErzeugerEL.size() + " verbrauchel: "
			 + lstVerbraucherEL.size());
		prt("Modell _writeModell erzeugerth: " + lstErzeugerTH.size() + " verbrauchTH: "
				 + lstVerbraucherTH.size());
   // The count written here and the components written below come from the same walk, so reading
   // finds as many components as announced.
   objstream.writeInt(i_Sz ); 			            // Anzahl der Bausteine

   ListenVerwalter	lvV = new ListenVerwalter(lstListeDerBausteinListen);
   pBaustein = lvV.GetBSTNachBSTUnique();
   while(pBaustein != null){
	   pBaustein._writeBaustein(objstream);
	   pBaustein = lvV.GetBSTNachBSTUnique();
   }
}


public void	_readModell(ObjectInputStream objstream)
		throws FileNotFoundException,IOException
{
   int				i_Sz		= 0;
   long				l_simzeit	= 0;
   
   prt("\nStart Modell readModell (ObjectOutputStream objstream)");
   
   // The model is fully reset before reading, so a failed read leaves an empty or partial model.
   // The exception is logged and passed on to the caller, which reports it.
   _resetModell();
   
   
   try
   {
      // The stored clock value is read so the stream stays aligned with the header written by
      // _writeModell.
      l_simzeit = objstream.readLong();				// Simuationsdatum
      prtd("Modell  readModell() simdat :" + l_simzeit);

      d_Erschliessungskosten = objstream.readDouble(); // Erschliessungskosten 
      d_MonatlicheKostenAnschluss = objstream.readDouble(); // Anschlusspauschale
      d_KostenPerkWh = objstream.readDouble();		// kWh-kosten
      d_ErloesPerkWh = objstream.readDouble();		// Erloese pro kWh 

      m_strModellbeschreibung = objstream.readUTF();// langbeschreibung des Modells
      i_Sz = objstream.readInt();					// Anzahl der Bausteine
      
      prtd("Modell  readModell() gesamtanzahl zu lesende bst:" + i_Sz);

      if(i_Sz > 0)
      {
    	  Baustein bst = null;
        for(int x=0 ; x<i_Sz; x++ )
        {
           prtd("Modell  readModell() in loop: " + x );
        
           // The Baustein constructor reads the component itself from the stream.
           bst = new Baustein(this,objstream);	// bestimmt den Bausteintyp neu
           prtd("Modell  readModell() bst erzeugt und gelesen: " + bst._getID());
           
           // Type decides list membership: consumers go into both consumer lists, CHP into both
           // producer lists; unknown types are logged and kept in none.
           switch(bst.m_BSTDaten.m_ArtderAnlage)
      {
      	case VERBRAUCHER:
      		lstVerbraucherEL.add(bst);	
      		lstVerbraucherTH.add(bst);		
      		break;
      	case WINDKA:
      	case PVANLAGE:
      	case BATTERIE:
      		lstErzeugerEL.add(bst);
      		break;
      	case SOLARTHERMIE:	
      	case THERMSPEICHER:	
      		lstErzeugerTH.add(bst);		
      		break;
      	case BHKW:
      		lstErzeugerEL.add(bst);		
      		lstErzeugerTH.add(bst);	
      		break;
      	default:prtex("Modell _readModell - Baustein nicht gefunden - default");
      		break;
      }
           
           prtd("Modell  readModell() : " + x + " von: " + i_Sz );
        }

      }// ENDE Anzahl größer 0

   }
   catch(Exception ex)
   {
      prtex("Modell  readModell() Exception :" + ex.getMessage());
      // Any failure, including parse errors inside components, reaches the caller as an
      // IOException wrapping the cause.
      throw new IOException(ex);
   }// Try und Catch
   
   prt("Ende Modell  readModell() ");
}


public void _loescheVerbindung(Baustein lbst_Nach, Baustein lbst_Von)
{
   prt("START Modell  _loescheVerbindung(Baustein bsta, Baustein bstb): " + lbst_Nach._getID() + "   : " + lbst_Von._getID(),DebugArt.BST_INOUT);
   BSTVerbinder 		pVerbinder	= null;
   
   LinkedList pLVerb		= lstVerbinder;
   
   int						i_Sz		= pLVerb.size();
   
   prt("Modell  _loescheVerbindung size " + i_Sz + "    ",DebugArt.BST_DETAIL);
   
   
   
   // Removes connectors joining the two components in either direction, matched by identity; after
   // a removal index and size step back so the next entry is not skipped.
   for(int x=0 ; x<i_Sz ; x++)
   {
      pVerbinder = (BSTVerbinder)pLVerb.get(x);
      prt("Modell  _loescheVerbindung size " + i_Sz + "   x: " + x,DebugArt.BST_DETAIL);
      if(pVerbinder.bst_Nach == lbst_Nach && pVerbinder.bst_Von == lbst_Von)
      {
    	  pLVerb.remove(x);
    	  x=x-1;i_Sz=i_Sz-1;
         prt( "Modell  verbindung geloescht von " + lbst_Nach._getID() + "   nach : " + lbst_Von._getID(),DebugArt.BST_DETAIL);
      }
      else
         if(pVerbinder.bst_Nach == lbst_Von && pVerbinder.bst_Von == lbst_Nach)
         {
        	 pLVerb.remove(x);
        	 x=x-1;i_Sz=i_Sz-1;
            prt( "Modell  verbindung geloescht von " + lbst_Von._getID() + "   nach : " + lbst_Nach._getID(),DebugArt.BST_DETAIL);
         }
       
   }
   
   prt("ENDE Modell  _loescheVerbindung(Baustein bsta, Baustein bstb): " + lbst_Nach._getID() + "   : " + lbst_Von._getID(),DebugArt.BST_INOUT);
}


/**
 * Loescht den angeg. Baustein aus allen Listen
 *
 * @param loeschbst
 *                zu löschender Baustein
 */
public void _loescheBaustein(Baustein loeschbst)
{
   // Removes the component from each of the four lists by identity and clears its connections on
   // each removal, so a component in two lists has them cleared twice.
   prt("Modell  _loescheBaustein(Baustein loeschbst): " + loeschbst._getID(),DebugArt.BST_INOUT);
   
   Baustein				pBSTD	= null;
   int						i_x		= 0;
   
      LinkedList pLErz		= lstErzeugerEL;
      int						i_Sz		= pLErz.size();
      
      for( i_x=0 ; i_x<i_Sz ; i_x++ )
      {
    	  pBSTD = (Baustein)pLErz.get(i_x);
    	  
         if(pBSTD == loeschbst)
         {
            lstErzeugerEL.remove(i_x);
            pBSTD._loescheVerbindungen();
            i_x=i_x-1;i_Sz=i_Sz-1;
         }
      }
      
      LinkedList	pLVer	= lstVerbraucherEL;
      
      i_Sz	= pLVer.size();
      for( i_x=0 ; i_x<i_Sz ; i_x++ )
      {
      	  pBSTD = (Baustein)pLVer.get(i_x);
         if(pBSTD == loeschbst)
         {
            lstVerbraucherEL.remove(i_x);
            pBSTD._loescheVerbindungen();
            i_x=i_x-1;i_Sz=i_Sz-1;
         }
      }
      
      LinkedList pLErzTH		= lstErzeugerTH;
      int						i_SzTH		= pLErzTH.size();
      
      for( i_x=0 ; i_x<i_SzTH ; i_x++ )
      {
    	  pBSTD = (Baustein)pLErzTH.get(i_x);
    	  
         if(pBSTD == loeschbst)
         {
            lstErzeugerTH.remove(i_x);
            pBSTD._loescheVerbindungen();
            i_x=i_x-1;i_SzTH=i_SzTH-1;
         }
      }
      
      LinkedList	pLVerTH	= lstVerbraucherTH;
      
      i_SzTH	= pLVerTH.size();
      for( i_x=0 ; i_x<i_SzTH ; i_x++ )
      {
      	  pBSTD = (Baustein)pLVerTH.get(i_x);
         if(pBSTD == loeschbst)
         {
            lstVerbraucherTH.remove(i_x);
            pBSTD._loescheVerbindungen();
            i_x=i_x-1;i_SzTH=i_SzTH-1;
         }
      }
}


/**
 * Startet den SQL Worker, falls er noch nicht Laeuft,
 * und erstellt die Verbindungen aller Bausteine
 */
public void _iniModell()
{
   prt("START Modell _iniModell",DebugArt.MODELL_INOUT); 
   
   // Starts the client's SQL worker only if none exists yet.
   if( m_AktModellFenster.m_Client.m_SQLWorker == null )
	m_AktModellFenster.m_Client._startSQLWorker();

 ListenVerwalter lverwalter = new ListenVerwalter(lstListeDerBausteinListen);
 Baustein pBST = lverwalter.GetBSTNachBSTUnique();
	while(pBST != null)
   {
      // Kummunikationsobjekte erstellen
      pBST._ErstelleVerbindungen();

      // Tracks the shortest event interval across all components; the double is truncated to whole
      // units.
      if(pBST.m_BSTDaten.d_EreignisDeltaZeit	< m_lKuerzesteDeltaEreignis)
      {
         m_lKuerzesteDeltaEreignis = (long)pBST.m_BSTDaten.d_EreignisDeltaZeit;
      }
      pBST = lverwalter.GetBSTNachBSTUnique();
  }

   prt("Modell _iniModell m_lKuerzesteDeltaEreignis: " + m_lKuerzesteDeltaEreignis);
   // Simulation controls are enabled only when _checkMinimalModell finds a complete electrical or
   // thermal side.
   m_AktModellFenster._updateToolbarSimEigenschaften( _checkMinimalModell() );
   m_AktModellFenster._updateToolbarMonitorButtons(false);

       m_lAnzahlberechnungen	= 0;
   prt("ENDE Modell _iniModell str_Modellname: " + m_strModellDateiname,DebugArt.MODELL_INOUT);
}
/**
 * Erzeugt ein Endereignis in der Ereignisliste
 */
public void _setzeEndedatum()
{
      // The end date is the original start plus 31536000001 ms, which is 365 days (31536000000 ms)
      // plus one millisecond, so the STOP event falls just after a full non-leap year of simulated
      // time. m_SimOriginalDate is set by _SimStarten.
      Date enddate = new Date(m_SimOriginalDate.getTime() + 31536000001L);
      prt("Modell _setzeEndedatum> endedate " + enddate.toString(),DebugArt.FENSTER_DETAIL);
      m_AktModellFenster._setSimEndeDateTextfeld(enddate);
      
      Ereignis pEreignis = null;
      prt("Modellfenster _setzeEnde creationdate" + _getSimDate().toString() + " executiondate: " + enddate.toString());
      // The STOP event is addressed to the model, so _SimRun hands it to _VerarbeiteEreignis when
      // it comes due.
      pEreignis = new Ereignis(_getSimDate(), enddate, Ereignis.EreignisTyp.STOP, this);
             pEreignis._inEreignisliste(pEreignis);
}

public int _getAnzahlBausteineImModell(){
	int anzahlbst = 0;

	// Counts what ListenVerwalter.GetBSTNachBSTUnique yields until it returns null.
	ListenVerwalter lv = new ListenVerwalter(lstListeDerBausteinListen);
 Baustein pB = lv.GetBSTNachBSTUnique();
	while( pB != null )
   {
      anzahlbst++;
      pB = lv.GetBSTNachBSTUnique();
   }
	
	return anzahlbst; 
}
/**
 * Erstellt eine ID, für einen neuen Baustein
 *
 * @return String der ID
 */
public String _createID(Baustein bst1)
{
	prt("Start Modell _createID",DebugArt.MODELL_INOUT);
	
	int i_Anzahl=0;
	ListenVerwalter lv = new ListenVerwalter(lstListeDerBausteinListen);
	Baustein pBST1 = lv.GetBSTNachBSTUnique();
	while( pBST1 != null )
	{
		i_Anzahl++;
	 pBST1 = lv.GetBSTNachBSTUnique();
	}
	
	String str1 = "";
	prt("Modell _createID ArtderAnlage: " + bst1.m_BSTDaten.m_ArtderAnlage);
	// Type prefix plus a number; an unlisted type gets an empty prefix and the ID is only the
	// number.
	switch(bst1.m_BSTDaten.m_ArtderAnlage)
	{
		case VERBRAUCHER:str1 = "Verbraucher"; break;
		case WINDKA:str1 = "WKA"; break;
		case PVANLAGE: str1 = "PV"; break;
		case SOLARTHERMIE: str1 = "Solartherm";break;
		case BHKW: str1 = "BHKW"; break;
		case THERMSPEICHER: str1 = "ThermSpeich"; break;
		case BATTERIE: str1 = "Batterie"; break;
		case UNDEFINIERT: str1 = "Undefiniert"; break;
		case NETZKNOTEN: str1 = "Netzknoten"; break;
		default:break;
	}
	
	// After a deletion the count may already be the number of a component of this type; then the
	// next free number is taken.
	while( _getBSTmitID(str1 + i_Anzahl) != null )
		i_Anzahl++;
	// The number found also selects the line colours. Example: three components and a new PV with
	// "PV3" taken gives "PV4" and colour 4.
	bst1.m_BSTDaten.m_iLinienfarbeEL = i_Anzahl;
	bst1.m_BSTDaten.m_iLinienfarbeTH = i_Anzahl;
	str1 = str1 + i_Anzahl;
	prt("Exit Modell _createID: " + str1);

	return  str1;
}// END ID


public Baustein _getBSTAnDieserPosition(MouseEvent mouseevent)
{
      // Uses the event's coordinates, relative to the component that received it.
      return _getBSTAnDieserPosition(mouseevent.getX(), mouseevent.getY());
}


public Baustein _getBSTAnDieserPosition(int echterx, int echtery)
{
   ListenVerwalter lv = new ListenVerwalter(lstListeDerBausteinListen);
   Baustein pB = lv.GetBSTNachBSTUnique();
	while( pB != null )
   {
       // Returns the first component in walk order whose rectangle holds the point, edges
       // included: x 100 with width 50 matches 100 through 150.
       int i_Right		= pB._getXpos() + pB._getXbreit();
        int i_Down		= pB._getYpos() + pB._getYhoch();

       if(echterx >= pB._getXpos() && echterx <= i_Right && echtery >= pB._getYpos() && echtery <= i_Down)
       {
          return pB;
       }
       pB = lv.GetBSTNachBSTUnique();
   }
	return null;
}
/**
 * Gibt zu einer String-ID einen Baustein zurück
 *
 * @param ID
 *                String des gesuchten Bausteins
 * @return Baustein mit angegebener ID
 */
public synchronized Baustein _getBSTmitID(String ID)
{
	// Linear search by exact ID, synchronized on the model; null when no component matches.
	Baustein pB = null;
	int anzahl =0;
	ListenVerwalter lv = new ListenVerwalter(lstListeDerBausteinListen);
	pB = lv.GetBSTNachBSTUnique();
	while( pB != null )
   {
		anzahl++;
		if (ID.compareTo(pB._getID()) == 0 )
		{
			return pB;
		}
		pB = lv.GetBSTNachBSTUnique();
   }
	
   return null;
}


	public void paintComponent(Graphics graphicss) {
	}// Ende PaintComponent

	public String _formatiereStringDatetoStringDMY(String str)
	{
		String strreturn = "";
		String strzahl = "";
		int i_x = 0;

		// Tag
		strzahl = "" + str.charAt(i_x + 1);
		// Pads day and month to two digits: "1.2.2100" becomes "01.02.2100"; the year is copied as
		// four characters.
		if (strzahl.compareTo(".") == 0) {
			strreturn = "0" + str.charAt(i_x);
			i_x = i_x + 2;
		} else {
			strreturn = str.charAt(i_x) + strzahl;
			i_x = i_x + 3;
		}
		// Monat
		strzahl = "" + str.charAt(i_x + 1);
		if (strzahl.compareTo(".") == 0) {
			strreturn = strreturn + "." + "0" + str.charAt(i_x);
			i_x = i_x + 2;
		} else {
			strreturn = strreturn + "." + str.charAt(i_x) + strzahl;
			i_x = i_x + 3;
		}
		// Jahr
		return strreturn + "." + str.charAt(i_x) + str.charAt(i_x + 1)
				+ str.charAt(i_x + 2) + str.charAt(i_x + 3);
	} // Ende _formatiereStringDatetoStringDMY

	public String _formatiereStringDatetoStringHMS(String str)
	{
		String strreturn = "";
		String strzahl = "";
		int i_x = 0;

		// Stunden
		strzahl = "" + str.charAt(i_x + 1);
		// Pads hour and minute to two digits; a missing second seconds character raises an index
		// error, caught to pad: "1:2:3" becomes "01:02:03".
		if (strzahl.compareTo(":") == 0) {
			strreturn = "0" + str.charAt(i_x);
			i_x = i_x + 2;
		} else {
			strreturn = str.charAt(i_x) + strzahl;
			i_x = i_x + 3;
		}
		// Minuten
		strzahl = "" + str.charAt(i_x + 1);
		if (strzahl.compareTo(":") == 0) {
			strreturn = strreturn + ":" + "0" + str.charAt(i_x);
			i_x = i_x + 2;
		} else {
			strreturn = strreturn + ":" + str.charAt(i_x) + strzahl;
			i_x = i_x + 3;
		}
		// Sekunden, einstellig wenn das zweite Zeichen fehlt
		char c_sekunde = str.charAt(i_x);
		try {
			String strx = "" + str.charAt(i_x + 1);
			strreturn = strreturn + ":" + c_sekunde + strx;
		} catch (Exception ex) {
			strreturn = strreturn + ":" + "0" + c_sekunde;
		}
		return strreturn;
	} // Ende _formatiereStringDatetoStringHMS

	public String _formatiereDatetoStringHMS(Date dat) {
		String str_date = _formatiereDatetoStringDate(dat);

		String str_NeuString = "";

		int x = str_date.length();
		// Cuts the padded "dd.MM.yyyy HH:mm:ss" after the date and space, leaving "HH:mm:ss".
		for (int i = 11; i < x; i++)
			str_NeuString = str_NeuString + str_date.charAt(i);

		return str_NeuString;
	} // Ende _formatiereDatetoStringHMS

	public String _formatiereDatetoStringDMY(Date date) {
		String str_date = _formatiereDatetoStringDate(date);

		String str_NeuString = "";

		// Keeps the first ten characters, "dd.MM.yyyy".
		for (int i = 0; i < 10; i++)
			str_NeuString = str_NeuString + str_date.charAt(i);

		return str_NeuString;
	}


public String _formatiereDatetoStringDate(Date date)
{
	Calendar Simldate = Calendar.getInstance();
	Simldate.clear();
	Simldate.setTime(date);
	Simldate.setTimeInMillis(date.getTime());
	String strreturndate = "";
	String strstunden = "";
	String strtag = "";
	String strmonth = "";
	String stryear = "";

	// Builds an unpadded "d.M.yyyy H:m:s" string and pads it: 5 March 2100 7:08:09 gives "5.3.2100
	// 7:8:9", then "05.03.2100 07:08:09".
	strtag = Simldate.get(Calendar.DAY_OF_MONTH) + ".";
	strmonth = (Simldate.get(Calendar.MONTH) + 1) + ".";// gibts bloß 0 - 11
	// monate
	stryear = Simldate.get(Calendar.YEAR) + "";

	strstunden = Simldate.get(Calendar.HOUR_OF_DAY) + ":";
	String strminuten = Simldate.get(Calendar.MINUTE) + ":";
	String strsekunden = Simldate.get(Calendar.SECOND) + "";

	strreturndate = strtag + strmonth + stryear + " " + strstunden + strminuten
			+ strsekunden;

	return _formatiereStringDatetoStringDate(strreturndate);
}// END FORMATEstringdate

public String _formatiereStringDatetoStringDate(String str)
{
	String strreturn = "";
	String strzahl = "";
	int i_x = 0;

	// Tag
	strzahl = "" + str.charAt(i_x + 1);
	// A dot at the second position marks a one-digit day, which gets a leading zero.
	if (strzahl.compareTo(".") == 0) {
		strreturn = "0" + str.charAt(i_x);
		i_x = i_x + 2;
	} else {
		strreturn = str.charAt(i_x) + strzahl;
		i_x = i_x + 3;
	}

	// Monat
	strzahl = "" + str.charAt(i_x + 1);
	if (strzahl.compareTo(".") == 0) {
		strreturn = strreturn + "." + "0" + str.charAt(i_x);
		i_x = i_x + 2;
	} else {
		strreturn = strreturn + "." + str.charAt(i_x) + strzahl;
		i_x = i_x + 3;
	}

	// Jahr
	strreturn = strreturn + "." + str.charAt(i_x) + str.charAt(i_x + 1)
			+ str.charAt(i_x + 2) + str.charAt(i_x + 3) + " ";

	// Skips the four year digits and the space to reach the hour.
	i_x = i_x + 5;

	// HH
	strzahl = "" + str.charAt(i_x + 1);
	if (strzahl.compareTo(":") == 0) {
		strreturn = strreturn + "0" + str.charAt(i_x);
		i_x = i_x + 2;
	} else {
		strreturn = strreturn + str.charAt(i_x) + strzahl;
		i_x = i_x + 3;
	}

	// MM
	strzahl = "" + str.charAt(i_x + 1);
	if (strzahl.compareTo(":") == 0) {
		strreturn = strreturn + ":" + "0" + str.charAt(i_x);
		i_x = i_x + 2;
	} else {
		strreturn = strreturn + ":" + str.charAt(i_x) + strzahl;
		i_x = i_x + 3;
	}

	// SS, einstellig wenn das zweite Zeichen fehlt
	char c_sekunde = str.charAt(i_x);
	try {
		String strx = "" + str.charAt(i_x + 1);
		strreturn = strreturn + ":" + c_sekunde + strx;

	} catch (Exception ex) {
		strreturn = strreturn + ":" + "0" + c_sekunde;
	}

	return strreturn;
} // END STRINGFORMATEstringdate
}//END Modell
