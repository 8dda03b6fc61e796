package Prisavo;

import java.util.Calendar;
import java.util.Date;

public class KalkSolar implements GlobKonst {
	Baustein m_BST = null;

	public KalkSolar(Baustein b) {
		m_BST = b;
	}

	/**
	 * Verarbeitet die Abrechnungsereignisse des Solar-Bausteins:
	 * STANDARDABRECHNUNG und SYNCHRONISIEREN starten die Abrechnung,
	 * falls diese noch nicht aktuell ist.
	 */

	public void _KalkulationSolar(Ereignis ereg, String[][] stddat) {
		prt("\nSTART KalkSolar _KalkulationSolar (Baustein bst):" + m_BST._getID()
					+ " Ereignistyp: " + ereg.m_EreignisTyp,DebugArt.BST_INOUT);

		switch (ereg.m_EreignisTyp) {
			case STANDARDABRECHNUNG:
				// Billing happens only when the block is not yet current for this event; otherwise
				// the event changes nothing.
				if ( !m_BST._isuptoDateAbrechnung(ereg) ) {
					prt (" m_BST._isuptoDateAbrechnung(ereignis) == false ==> _StandardAbrechnung()");
					_StandardAbrechnung(ereg,stddat);
				}
				else {
					prt (" m_BST._isuptoDateAbrechnung(ereignis) == true ==> nix tun!");
				}
				break;
			case SYNCHRONISIEREN:
				if ( !m_BST._isuptoDateAbrechnung(ereg) ) {
					prt (" m_BST._isuptoDateAbrechnung(ereignis) == false ==> _StandardAbrechnung()",DebugArt.BST_DETAIL);
					_StandardAbrechnung(ereg,stddat);
				}
				else {
					prt (" m_BST._isuptoDateAbrechnung(ereignis) == true ==> nix tun!",DebugArt.BST_DETAIL);
				}
				break;
			default:
				break;

		}
	}

/**
 * Rechnet die Arbeit seit dem letzten Abrechnungsdatum anhand der
 * Leistungstabelle ab und erzeugt daraus eine BDE.
 * 
 */
	public void _StandardAbrechnung(Ereignis ereg, String[][] stddat) {

		prt("\nSTART KalkSolar StandardAbrechnung :" + m_BST._getID()+" m_BST.m_BSTDaten.d_Jahresarbeit: "+ m_BST.m_BSTDaten.d_JahresarbeitEL,DebugArt.BST_INOUT);

		
		prt("KalkSolar StandardAbrechnung Letztes Abrechnungsdatum: "+
				m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString()+
				" Bis neues Abrechnungsende: "+ereg.m_ExecutionDate.toString(),DebugArt.BST_DETAIL);

		// Tables that are not up to date are reported but billing still goes on with the current
		// table, read again here since the check may have loaded a new one in place of stddat.
		if ( !m_BST._isuptoDateTabellen(ereg) ) {
			prt( "Exception : KalkSolar StandardAbrechnung _isuptoDateTabelle noch nicht fertig!",DebugArt.EXCEPTION);
			// Tabelle ist nicht up to date aber berechnen können wir trotzdem

		}
		stddat = m_BST.m_BSTDaten._getRealesArbeitsBlattSolar();
		prt("KalkSolar zurueck aus _isuptodate ",DebugArt.BST_DETAIL);
		m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen = m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen + 1;
		prt("KalkSolar _StandardAbrechnung Anzahl: "+ m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen +" für ID: "+m_BST._getID(),DebugArt.BST_DETAIL);

		prt("KalkSolar StandardAbrechnung m_CreationDate >"
								+ ereg.m_CreationDate.toString(),DebugArt.BST_DETAIL);
		prt("KalkSolar StandardAbrechnung m_ExecutionDate >"
								+ ereg.m_ExecutionDate.toString(),DebugArt.BST_DETAIL);

		// Bezugssystem 1. Jan 70 0.00.00.00
		long ll_Endezeit = ereg.m_ExecutionDate.getTime();
		long ll_Startzeit = m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime();

		// für die spätere Bearbeitung aktuelle Abrechnungszeit merken
		m_BST.m_BSTDaten.m_aktAbrechnungsdatum.setTime(ll_Endezeit);

		// Gesamtintervall
		double d_abrechnungsintervallzeit =ll_Endezeit - ll_Startzeit;

		//  merker für die evtl. Berechnung von Teilintervallen
		int     		i_tabzeile 				= 0;
		double  		d_leistung 				= 0;
		double	 		d_deltazeit 			= 0;
		double	 		d_delta	 				= 0;
		double  		d_arbeitintervall 		= 0;
		double			d_arbeitkumuliert 		= 0;
		boolean 		b_rechne = true;
		boolean 		b_tabanfanggefunden = false;
		boolean 		b_endegefunden 		= false;
		int     		i_tabstartmerker 		= 0;


		while( b_rechne ) {
			try{


					// Table rows are read as [2] = power per m² and [3] = timestamp in epoch
					// milliseconds; row 0 can never be the first row after the start, because the
					// preceding row i_tabzeile-1 is read for its power.
					long tabdatum = Long.parseLong(""+stddat[i_tabzeile][3]);
					Date tabDate = new Date(tabdatum);

					Date sDate = new Date(ll_Startzeit);
					Date eDate = new Date(ll_Endezeit);

					if (tabdatum  > ll_Startzeit  ) {

						prt(" if ( tabdatum.getTime() > startdatum  )"+
							 "==> tabDatum: " +
							tabDate.toString() + " startdatum: " +sDate.toString()
								,DebugArt.BST_DETAIL);


						if (!b_tabanfanggefunden ) {

							prt(" if ( b_tabanfanggefunden == false )"+
								 "              =====================> START Durchlauf, Teil Intervall berechnen"
									,DebugArt.BST_DETAIL);


							b_tabanfanggefunden = true;
							// tabellenindex der ersten Zeile nach dem Startzeitpunkt merken
							i_tabstartmerker 	= i_tabzeile;
							// The first partial interval runs from the last settlement time up to
							// the first table row after it, using the power of the row before.
							d_delta 			= (tabdatum - ll_Startzeit);
							// Leistung aus der vorhergehenden Tabellenzeile
							d_leistung			= Double.parseDouble(stddat[i_tabzeile -1][2]);

							// BST spezifische Werte ergänzen
							prt(" leistung: "+ d_leistung+ " d_WirkungsgradEL: "+ m_BST.m_BSTDaten.d_Wirkungsgrad +
								  " eff leistung: "+ d_leistung *  m_BST.m_BSTDaten.d_GroesseinQM *
								  m_BST.m_BSTDaten.d_Wirkungsgrad /100);
							// Einheiten anpassen
							d_leistung = (  d_leistung * m_BST.m_BSTDaten.d_GroesseinQM * m_BST.m_BSTDaten.d_Wirkungsgrad /100);
							// m² * %%

							prt("Leistung im Intevall start:" + sDate.toString()		+
																" bis tabende: "+ tabdatum + " Leistung: "+ d_leistung);

							// Milliseconds to minutes; the division by 60 below turns power times
							// minutes into power times hours, e.g. 1500 over 30 min gives 750.
							d_deltazeit = d_delta/60000.0;
							prt(" deltazeit minuten: " + d_deltazeit +
									" leistung: " + d_leistung
									,DebugArt.BST_DETAIL);
							d_arbeitintervall = (d_leistung * d_deltazeit / 60);
							prt(" arbeitimintervall: " + d_arbeitintervall
									,DebugArt.BST_DETAIL);


							// und Erkennung 1 und gleichzeitig dieses Intervall im Anschluß abziehen
							// wegen Abrechnungsende in der Zeit fängt Abrechnungsintervall vor aktuellem Eintrag an
							if (tabdatum  > ll_Endezeit ) {
								b_endegefunden = true;

								prt(" if ( tabfolgendesdatum.getTime() > enddatum )"+
									"==> START Durchlauf mit direktem ENDE, Teil Intervall berechnen"
										,DebugArt.BST_DETAIL);


								// Zeit von Intervallende
								// bis Tabellenzeile gibt den überhang
								d_delta = (tabdatum - ll_Endezeit) ;

								prt("Leistung im Intevall enddatum:" + eDate.toString()	+
											" bis tabende: "+ tabDate.toString() + " Leistung: "+ d_leistung
												,DebugArt.BST_DETAIL);


								// abziehen vom aktuellen Intervall
								d_deltazeit = d_delta/60000.0;

								// The overhang from the end time to the table row is removed, e.g.
								// rows 40 min apart with the end 10 min before the row keep 30 min
								// of work.
								d_arbeitintervall = ( d_arbeitintervall - (d_leistung * d_deltazeit / 60));
							}

							d_arbeitkumuliert = d_arbeitkumuliert + d_arbeitintervall;

						} // ende teilintervall neue leistung
						else {

							// Wenn Endeintervall bereits innerhalb unseres Abrechnungsintervalles
							// gefunden wurde, dann muß für die n-weiteren Durchläufe
							// auf jeden Fall das Endeintervall berücksichtigt werden
							// Teilintervall berechnen und abziehen

							// beliebiger erweiterungsdurchlauf für aktuelle Leistung
							// Abstand wird mit der aktuellen Leistung berechnet
							d_delta 	= ( tabdatum  - Long.parseLong(""+stddat[i_tabzeile -1][3]) );

							// BST spezifische Werte ergänzen
							// Einheiten anpassen
							d_leistung=	Double.parseDouble(stddat[i_tabzeile -1][2]);

							prt(" leistung: "+ d_leistung
										+ " d_WirkungsgradEL: "+ m_BST.m_BSTDaten.d_Wirkungsgrad+
												  "eff leistung: "+ d_leistung *  m_BST.m_BSTDaten.d_GroesseinQM *
												  		m_BST.m_BSTDaten.d_Wirkungsgrad /100
												,DebugArt.BST_DETAIL);

							d_leistung = (  d_leistung * m_BST.m_BSTDaten.d_GroesseinQM * m_BST.m_BSTDaten.d_Wirkungsgrad /100);
							// m² * %%

							prt("Leistung im Intevall enddatum:" + eDate.toString() +
								" bis tabende: "+ tabDate.toString() + " Leistung: "+ d_leistung
										,DebugArt.BST_DETAIL);


							d_deltazeit = d_delta/60000.0;
							d_arbeitintervall = (d_leistung * d_deltazeit / 60);

							// für den Fall des Abrechnungsendes innerhalb des Durchlaufes wieder abziehen

							if (tabdatum  > ll_Endezeit ) {
								b_endegefunden = true;

								prt(" if ( tabdatum.getTime() > enddatum ) ==> ENDE für n-Durchläufe, teilintervallberechnen und abziehen"
										,DebugArt.BST_DETAIL);

								// Bestimme Teilintervall bis zum Abrechnungsende und dieses
								// Intervall abziehen
								d_delta = tabdatum - ll_Endezeit;

								prt("Leistung im Intevall enddatum:" + eDate.toString() +
											" bis tabende: "+ tabDate.toString() + " Leistung: "+ d_leistung
												,DebugArt.BST_DETAIL);


								d_deltazeit = d_delta/60000.0;
								d_arbeitintervall = (d_arbeitintervall -
										(d_leistung * d_deltazeit / 60));
							}

							d_arbeitkumuliert = d_arbeitkumuliert + d_arbeitintervall;

						}

					i_tabzeile ++;
					}// end tabdatum  > ll_Startzeit    richtiges startintervall
					else {

						i_tabzeile ++;
					}

					// bereits gerechnet. Erkennungskriterien: Anfang gefunden + ENDE
					if ( b_tabanfanggefunden && b_endegefunden )
					b_rechne = false;

			}
			catch (Exception ex ) {
				b_rechne = false;
				prt( "KalkSolar StandardAbrechnung Exception x: " + i_tabzeile);
				prt(  "KalkSolar StandardAbrechnung Exception >" + ex.getMessage());
			}

		} // end i while nach abzählen intervalle in stddat


		prt( "KalkSolar StandardAbrechnung i_tabstartmerker ="
			+ i_tabstartmerker
			,DebugArt.BST_DETAIL);


		// kein gültiger Tabellenanfang oder kein Ende gefunden: nichts abrechnen, das
		// Abrechnungsdatum bleibt
		if (i_tabstartmerker -1 < 0 || !b_endegefunden ) {
			prtex("KalkSolar i_tabstartmerker stoppt die Simulation ");
			// erkannt, die Simulation anhalten
			m_BST.m_Modell._SimStoppen();

			return;
		}

		long l_startint = Long.parseLong( stddat [i_tabstartmerker-1][3]);
		long l_endeint  = Long.parseLong( stddat [i_tabstartmerker][3]);

		// Intervalllänge, in der die Kumulierung anfängt -----------> i_tabstartmerker -1
		double intl = (l_endeint - l_startint)/60000.0;
		prt(	"KalkSolar StandardAbrechnung intervalllaengeintabelle: "	+ intl +
				" abrechnungsintervalllaenge: "
				+ d_abrechnungsintervallzeit/60000
				+ " arbeitkumuliert: " + d_arbeitkumuliert
				+ " leistung: " + d_leistung
				,DebugArt.BST_DETAIL);

		// After the loop d_leistung holds the scaled power of the last interval used, which
		// becomes the current power and may raise the peak.
		switch(m_BST.m_BSTDaten.m_ArtderAnlage) {
			case SOLARTHERMIE:
				m_BST.m_BSTDaten.d_JahresarbeitTH = m_BST.m_BSTDaten.d_JahresarbeitTH + d_arbeitkumuliert;
				m_BST.m_BSTDaten.d_AktLeistungTH = d_leistung;
				// Spitzenleistung
				if (d_leistung > m_BST.m_BSTDaten.d_peakLeistungTH )
					m_BST.m_BSTDaten.d_peakLeistungTH = d_leistung;

				prt("KalkSolar StandardAbrechnung m_BST.m_BSTDaten.d_Jahresarbeit: "
						+ m_BST.m_BSTDaten.d_JahresarbeitTH
						);
				prt("KalkSolar StandardAbrechnung Bst merkt sich die Abrechnungszeit: "+
						m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString()
						);

				break;
			// Only SOLARTHERMIE and PVANLAGE add to the yearly work; other kinds still get a BDE
			// below and their settlement date is still advanced.
			case PVANLAGE:
				m_BST.m_BSTDaten.d_JahresarbeitEL = m_BST.m_BSTDaten.d_JahresarbeitEL + d_arbeitkumuliert;
				m_BST.m_BSTDaten.d_AktLeistungEL = d_leistung;
				// Spitzenleistung
				if (d_leistung > m_BST.m_BSTDaten.d_peakLeistungEL )
					m_BST.m_BSTDaten.d_peakLeistungEL = d_leistung;

				prt("KalkSolar StandardAbrechnung m_BST.m_BSTDaten.d_Jahresarbeit: "
						+ m_BST.m_BSTDaten.d_JahresarbeitEL
						);
				prt("KalkSolar StandardAbrechnung Bst merkt sich die Abrechnungszeit: "+
						m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString()
						);
				break;
			default:
				prtex("KalkSolar StandardAbrechnung default für diesen Baustein!!");
		}

		// bde erzeugen
		// zeitangaben erkennen
		BSTBde b= new BSTBde(m_BST);

		b.abrechnungsStart =  Calendar.getInstance();
		b.abrechnungsStart.clear();
		b.abrechnungsStart.setTimeInMillis(ll_Startzeit);
		b.labrechnungsStart =  ll_Startzeit;
		b.abrechnungsEnde = Calendar.getInstance();
		b.abrechnungsEnde.clear();
		b.abrechnungsEnde.setTimeInMillis(ll_Endezeit);
		b.labrechnungsEnde = ll_Endezeit;
		// The accumulated work is truncated to a whole number here.
		b.erzeugt_Arbeitintervallel= (long)d_arbeitkumuliert;

		b.BDETrace();

		// vor Tabellen das Abrechnungsdatum immer aktuell halten
		m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.setTime(ll_Endezeit);

		if (m_BST.m_BSTDaten.m_letzteBDE != null) {
			// This compares the Calendar references, and b was just created, so the test holds
			// whenever a previous BDE exists.
			if (m_BST.m_BSTDaten.m_letzteBDE.abrechnungsEnde != b.abrechnungsEnde ) {
						m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten(b);
						m_BST.m_BSTDaten.m_letzteBDE = b;
			}
		}
		else
		{
				// huch erste und einzige BDE
				m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten(b);

		}

	}

	/**
	 * The DebugArt level is ignored and prt(String) prints nothing; only prtex writes output, to
	 * System.err.
	 */
	private void prt(String text, DebugArt art) {
		prt(text);
	}

	public void prt(String text) {
	}

	public void prtex(String text) {
		System.err.println(text);
	}

}
