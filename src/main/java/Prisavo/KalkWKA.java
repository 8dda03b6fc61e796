package Prisavo;

import java.util.Calendar;
import java.util.Date;

public class KalkWKA implements GlobKonst {

	Baustein m_BST = null;
	Global m_Glob =null;
	
	public KalkWKA(Baustein bst) {
		
		m_BST = bst;
		m_Glob = m_BST.m_Glob;
	}
	
	/**
	 * Both event types run the same billing, and only when the event has not already been billed.
	 * Other event types are ignored.
	 */
	public void _KalkulationWKA( Ereignis e,String[][] arbeitsblatt)
	{	
		prt("\nSTART KalkWKA _KalkulationWKA (Baustein bst):" + m_BST._getID() + " Ereignistyp: "+ e.m_EreignisTyp);
		
		switch( e.m_EreignisTyp){
		
		case STANDARDABRECHNUNG:
			if( !(m_BST._isuptoDateAbrechnung(e)))
			{
				prt(" m_BST._isuptoDateAbrechnung(ereignis) == false ==> _StandardAbrechnung()");
				_StandardAbrechnung( e, arbeitsblatt);
			}
			else
			{
				prt(" m_BST._isuptoDateAbrechnung(ereignis) == true ==> nix tun!");
				// nix zu tun, EreignisCreationDate ist bereits abgearbeitet
			}
			
			break;
			
		case SYNCHRONISIEREN:
			if( !(m_BST._isuptoDateAbrechnung(e)))
			{
				prt(" m_BST._isuptoDateAbrechnung(ereignis) == false ==> _StandardAbrechnung()");
				_StandardAbrechnung( e, arbeitsblatt);
			}
			else
			{
				prt(" m_BST._isuptoDateAbrechnung(ereignis) == true ==> nix tun!");
				// nix zu tun, EreignisCreationDate ist bereits abgearbeitet
			}
			break;
			
		default:
			break;

		}	
	}
	
	public void _DatenSammeln(Ereignis e,String[][] arbeitsblatt)
	{	
		prt("\nSTART KalkWKA DatenSammeln (Baustein bst):" + m_BST._getID());
	}
	
	// Lineare Leistungsberechnung zwischen 2 Punkten
	public double _lineareLeistungzwischen2Punkten(double vreal, String str_msg)
	{
		prt("START KalkWKA _lineareLeistungzwischen2Punkten vreal: " + vreal + " aufgerufen von: " + str_msg);
		double m, WTab1, VTab1, WTabAkt = 0, VTabAkt = 0, lineareLeistung;
		int index = 0;
		
		// Speeds below 1 give zero power without touching the curve.
		if( vreal < 1)
			return 0.0;
		
		WTab1 = 0;
		VTab1 = 0;
		try {
			// Scans the power curve for the first point whose speed reaches vreal. The scan ends
			// at index maxArray, or earlier when reading past the curve throws.
			for( index=0; index < maxArray; index++)
			{
				VTabAkt = m_BST.m_BSTDaten.m_Leistungskurve[index][1];
				if ( VTabAkt >= vreal )
				{
					WTabAkt = m_BST.m_BSTDaten._get_Leistungskurvendaten( index ,0);
					// Column 1 holds the speed and column 0 the power. A match at index 0 keeps
					// the point before at 0 m/s and 0 power.
					if (index > 0)
					{
						WTab1 = m_BST.m_BSTDaten.m_Leistungskurve[index -1][0];
						VTab1 = m_BST.m_BSTDaten.m_Leistungskurve[index -1][1];
					}
					
					prt("KalkWKA _lineareLeistungzwischen2Punkten index: " + index + " vtab1: " + VTab1 + " wtab1: " + WTab1 + " vtab2: " + VTabAkt + " wtab2: " + WTabAkt);
					// Forces the loop to end after the first match, so the bracketing pair is
					// never overwritten by a later row.
					index = maxArray;	// ABBRUCH der for Schleife
				}
			}
		} catch (Exception e) {
			// Wenn Windgeschwindigkeit für letzten Punkt der Tabelle überschritten wurde bedeutet dies unsere Leistung darf konstant bleiben.
			WTabAkt = m_BST.m_BSTDaten._get_Leistungskurvendaten( index -1 ,0);
			VTabAkt = vreal;

			// Reached with index one past the last readable row, so index-1 is the last curve
			// point; with VTabAkt at vreal the slope is 0 and the power stays that point's power.
			// The warning text gets the power of that point appended.
			WTab1 = m_BST.m_BSTDaten.m_Leistungskurve[index -1][0];
			VTab1 = m_BST.m_BSTDaten.m_Leistungskurve[index -1][1];
			m_BST._create_Warnung( m_Glob._get("_WarnungKalkWKA_lineareLeistungzwischen2Punkten") + WTab1);
		}
		
		// Straight-line interpolation between the bracketing curve points (VTab1, WTab1) and
		// (VTabAkt, WTabAkt). Example: points (4 m/s, 100) and (6 m/s, 300) give slope 100 per
		// m/s, so vreal 5 yields 200.
		m = (WTabAkt - WTab1) / (VTabAkt - VTab1);
		lineareLeistung = m * (vreal - VTab1) + WTab1;
		prt("EXIT KalkWKA _lineareLeistungzwischen2Punkten steigung: " + m + " linearelstg: " + lineareLeistung + " (vreal-vtab1): " + (vreal - VTab1) + " wtab1:" + WTab1);
		return lineareLeistung;
	}
	
	
	public void _StandardAbrechnung(Ereignis e, String[][] imtabelle )
	{
		prt("\nSTART KalkWKA StandardAbrechnung :" + m_BST._getID() + " m_BST.m_BSTDaten.d_Jahresarbeit: " + m_BST.m_BSTDaten.d_JahresarbeitEL );
		prt("KalkWKA StandardAbrechnung Letztes Abrechnungsdatum: " + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString() + " Bis neues Abrechnungsende: " + e.m_ExecutionDate.toString() );
		// A stale worksheet is only logged, and billing continues with it.
		if (m_BST._isuptoDateTabelle(e, m_BST.m_BSTDaten._getRealesArbeitsBlattEL()) == false)
		{
			prt("Exception : KalkWKA StandardAbrechnung _isuptoDateTabelle noch nicht fertig!", DebugArt.EXCEPTION);
		}
		
		String tabelle[][] = m_BST.m_BSTDaten._getRealesArbeitsBlattEL();
		m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen++;
		prt("KalkWKA _StandardAbrechnung Anzahl: " + m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen + " für ID: " + m_BST._getID());
		prt("KalkWKA StandardAbrechnung m_CreationDate >" + e.m_CreationDate.toString() );
		prt("KalkWKA StandardAbrechnung m_ExecutionDate >" + e.m_ExecutionDate.toString() );
		long startdatum = m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime();
		long enddatum = e.m_ExecutionDate.getTime();

		//........ Aktuelles Abrechnungsdatum auf das neue Abrechnungsende setzen
		m_BST.m_BSTDaten.m_aktAbrechnungsdatum.setTime(enddatum);
		
		double abrechnungsintervalllaenge = enddatum - startdatum;
		
		prt("KalkWKA StandardAbrechnung AktAbrechnungsdatum: " + m_BST.m_BSTDaten.m_aktAbrechnungsdatum.toString() );
		prt("KalkWKA StandardAbrechnung Letztes Abrechnungsdatum: " + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString() );
		// Intervalle
		int index = 0; 
		double leistung = 0;
		double windv = 0, arbeitimabrechnungsintervall = 0, arbeitkumuliert = 0;
		int i_DurchlaufLeistung = 1;
		double deltaZeit = 0;
		int i_tabanfanggefunden = 0, i_tabendegefunden = 0, i_tabstartmerker = 0;
		
		int teilerVergichtung = 1;
		// Leistung wird aus dem Intevall Start bis Ende entnommen
		
		while ( i_DurchlaufLeistung  ==  1 )
		{
			try {
				prt("arbeitstabelle[" + index + "][0]" + tabelle[index][0] + " [" + index + "][1]" + tabelle[index][1]);

				// Column 3 of each worksheet row is a millisecond timestamp. A non-numeric value
				// or reading past the last row throws and ends the loop below.
				long tabzeit = Long.parseLong( ""+tabelle[index][3] ); 
				Date tabdate = new Date( tabzeit );
				Date startdate = new Date( startdatum );
				Date enddate = new Date( enddatum );
			
				// Rows up to and including the last billing date are skipped. Only rows after it
				// contribute energy.
				if( tabzeit > startdatum )
				{
					prt( " if ( tabzeit > startdatum  )==> tabDatum: " + tabzeit + " > " +startdatum + " => " + tabdate.toString() + " > " + startdate.toString());
				
				if( i_tabanfanggefunden == 0)
				{
					prt( " if ( b_tabanfanggefunden == false ) =====================> START Durchlauf, Teil Intervall berechnen" );
					i_tabanfanggefunden = 1;
					i_tabstartmerker = index;
					// erste Datensatz = Teilerstes Abrechnungsintevall
                    deltaZeit = tabzeit - startdatum;
					// The wind speed of the preceding row (column 2) applies up to this row's
					// time. A first row already past startdatum reads index -1, throws and leaves
					// the loop with the start marker unset.
					windv =   Double.parseDouble( tabelle[index-1][2]);
					leistung = _lineareLeistungzwischen2Punkten( windv, "Erster tabdurchlauf - anfangefunden" );
					prt("\nLeistung im Intevall start:" + startdate.toString() + " bis tabende: "  + tabdate.toString());
					prt(" windv: " + windv + " leistung: " + leistung);
					prt(" deltazeit minuten: " + deltaZeit / 60000 + " leistung: " + leistung );
					// Converts ms to minutes, multiplies by power and divides by 60 to give power
					// times hours. Example: 30 min at 600 gives 300.
					arbeitimabrechnungsintervall =   deltaZeit / 60000 * leistung / teilerVergichtung / 60;
					prt(" arbeitimintervall: " + arbeitimabrechnungsintervall);

					if ( tabzeit > enddatum ) // ENDE gefunden
					{
						i_tabendegefunden = 1;
						prt( " if ( tabfolgendesdatum.getTime() > enddatum )==> START Durchlauf mit direktem ENDE, Teil Intervall berechnen" );
						// This row runs past the billing end, so the part after enddatum is
						// subtracted again. Example: with 10 min overhang at 600 power, 100 is
						// removed.
						long intervallueberhang = tabzeit - enddatum;
						prt("Leistung im Intervall enddatum:" + enddate.toString() + " bis tabende: " + tabdate.toString() + " Leistung: " + leistung);
						arbeitimabrechnungsintervall -= (double)intervallueberhang / 60000 * leistung / teilerVergichtung / 60;
					}
					// Arbeit je Intevall aufbauen
					
					arbeitkumuliert += arbeitimabrechnungsintervall;
				}
				else
				{
					long tabzeitvorige = Long.parseLong( ""+tabelle[index-1][3] );
                    deltaZeit = tabzeit - tabzeitvorige;
                    double deltaZeitd = ((double) tabzeit) - tabzeitvorige;
					
					leistung = _lineareLeistungzwischen2Punkten( Double.parseDouble( tabelle[index-1][2]), "Weiterer tabdurchlauf " );
					
					prt("Leistung im Intevall enddatum:" + enddate.toString() + " bis tabende: " + tabdate.toString() + " Leistung: " + leistung);
					arbeitimabrechnungsintervall = deltaZeitd / 60000 * leistung / teilerVergichtung  / 60;

					if ( tabzeit > enddatum ) // ENDE gefunden
					{
						i_tabendegefunden = 1;
						prt( " if ( tabdatum.getTime() > enddatum ) ==> ENDE für n-Durchläufe, teilintervallberechnen und abziehen");
						// Der Überhang vom letzten Datensatz der nicht mehr ins Intervall passt
						// wird für das letze Abrechnungsintervall negativ gerechnet
						long intervallueberhang = tabzeit - enddatum;	
						prt("Leistung im Intevall enddatum:" + enddate.toString() + " bis tabende: " + tabdate.toString() + " Leistung: " + leistung);
						arbeitimabrechnungsintervall -= (double)intervallueberhang / 60000 * leistung / teilerVergichtung /60;
					}

					// Arbeit je Intevall aufbauen
					arbeitkumuliert += arbeitimabrechnungsintervall;
					prt( " arbeitkumuliert: " + arbeitkumuliert );
				}
				} // enddatum größer als tab vorzeit
				index++;
				// Stops only once both the first row after the start and the first row past the
				// end have been seen. Otherwise the loop runs until the table throws.
				if ( i_tabanfanggefunden == 1 && i_tabendegefunden == 1)
				{
					i_DurchlaufLeistung  = 0;	// ENDE Leistungsallokation
				}
			} catch (Exception e2) {
				// Tabellenende oder ungültiger Eintrag beendet den Durchlauf
				i_DurchlaufLeistung  = 0;	// ENDE Leistungsallokation
			}
		} // Durchlauf alle Datensätze in der Tabelle

		prt("KalkWKA StandardAbrechnung m_ExecutionDate >" + e.m_ExecutionDate.toString() );
		
		prt("KalkWKA StandardAbrechnung i_tabstartmerker-1: " + ( i_tabstartmerker -1 ) );
		// No row after startdatum, or no row past enddatum, was reached, so the interval cannot
		// be billed in full: nothing is billed, the last billing date stays, and the simulation
		// is stopped instead.
		if ( i_tabstartmerker -1 < 0 || i_tabendegefunden == 0 )
		{
			prtex("KalkWKA i_tabstartmerker stoppt die Simulation ");
			m_BST.m_Modell._SimStoppen();
			return;
		}
		long tabstartzeitIntervall = Long.parseLong( tabelle[i_tabstartmerker-1][3] );
		long tabendzeitIntervall = Long.parseLong( tabelle[i_tabstartmerker][3] );
		double intervalllaengeintabelleMinuten = (  tabendzeitIntervall - tabstartzeitIntervall ) / 60000.0;
		
		prt("KalkWKA StandardAbrechnung" + " intervalllaengeintabelle: " + intervalllaengeintabelleMinuten + " abrechnungsintervalllaenge: " + abrechnungsintervalllaenge / 60000 + " arbeitkumuliert: " + arbeitkumuliert + " leistung: " + leistung);
		
		//... Abrechnen in Objekt
		m_BST.m_BSTDaten.d_JahresarbeitEL += arbeitkumuliert;
		// leistung keeps the power of the last row processed, so the current and peak values
		// reflect the end of the interval.
		m_BST.m_BSTDaten.d_AktLeistungEL = leistung;
		if ( leistung > m_BST.m_BSTDaten.d_peakLeistungEL )
		{
			m_BST.m_BSTDaten.d_peakLeistungEL = leistung;
		}
		prt("KalkWKA StandardAbrechnung m_BST.m_BSTDaten.d_Jahresarbeit: " + m_BST.m_BSTDaten.d_JahresarbeitEL);
		
		//... merken letztes Abrechnungsdatum in Objekt		
		prt("KalkWKA StandardAbrechnung Bst merkt sich die Abrechnungszeit: " + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString());
		
		BSTBde bde = new BSTBde(m_BST); 
		bde.abrechnungsStart = Calendar.getInstance();
		bde.abrechnungsStart.clear();
		bde.abrechnungsStart.setTimeInMillis(startdatum);
		bde.labrechnungsStart = startdatum;
		
		bde.abrechnungsEnde = Calendar.getInstance();
		bde.abrechnungsEnde.clear();
		bde.abrechnungsEnde.setTimeInMillis(enddatum);
		bde.labrechnungsEnde = enddatum;
		bde.erzeugt_Arbeitintervallel = arbeitkumuliert;
		bde.BDETrace();
		
		// ... letztes Abrechnungsdatum auf das Abrechnungsende setzen
		m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.setTime(enddatum);

		
		//... dann Clienten über BDE die Zeit nachziehen
		m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten(bde);
	}
	
	private void prt(String string, DebugArt errorart) {
		prt(string);
	}


	public void prt(String string) {
	}

	public void prtex(String string) {
			System.err.println(string);
	}
	
	
}
