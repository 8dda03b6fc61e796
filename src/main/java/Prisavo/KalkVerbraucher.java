/*
 * Bills the energy of the Baustein handed to the constructor. For standard-billing and
 * synchronisation events that are not yet billed, it runs one electrical pass and then one thermal
 * pass. Each pass walks a power table from the last billing date to the event's execution date,
 * adds up the work in Wh, writes interval, annual, current and peak values into the block data,
 * and builds a BDE record. All state lives in the block's data. Only the thermal pass moves the
 * last billing date forward. If no table row lies after that date, the simulation is stopped
 * instead.
 */
package Prisavo;

import java.util.Calendar;
import java.util.Date;

public class KalkVerbraucher implements GlobKonst
{
    /**
     * Every value read or written by the billing goes through this block and its m_BSTDaten and
     * m_Modell, so the calculator keeps no state of its own.
     */
    Baustein m_BST = null;
    
                        /** Konstruktor */
    public KalkVerbraucher(Baustein p_BST)
    {
        m_BST = p_BST ;
    }

    /**
     * The debug type is ignored and the text goes to prt(String).
     */
    private void prt(String text, DebugArt p_Debugart )
       {
       prt (text );
        }

    /**
     * The body is empty, so all trace output from prt is discarded; only prtex writes anything.
     */
    public void prt (String text)
       {
        }

    /**
     * Used for the one message that must be seen, the simulation stop, and writes it to standard
     * error.
     */
    public void prtex (String text)
       {
        System.err.println(text);
       }

       /** -------------------------------------------------------------------------
	 * Rechnet den Baustein bei Standardabrechnungs- und Synchronisationsereignissen
	 * elektrisch und thermisch ab, sofern der aktuelle Stand noch nicht abgerechnet ist.
	*/
     public void _KalkulationArbeit(Ereignis ereignis)
     {
        prt("START KalkVerbraucher _KalkulationArbeit (Baustein bst):" +
                        this.m_BST._getID() + " Ereignistyp: " +
                        ereignis.m_EreignisTyp);

                    // Any event type other than the two below leaves the block untouched.
                    switch(ereignis.m_EreignisTyp)
                    {
                    case STANDARDABRECHNUNG :
                       // zuerst nachschauen ob nicht schon aktueller Stand
                      // bearbeitet wurde ( Multiple Ereignisse pro Abrechnungsintervall )
                      if ((m_BST._isuptoDateAbrechnung( ereignis )) == false)
                      {
                           // The electrical pass must come first. The thermal pass reads the same
                           // last billing date, then advances it and decides whether to send the
                           // BDE record. Swapping the calls would bill the electrical side from
                           // the already advanced date.
                           prt(" m_BST._isuptoDateAbrechnung(ereignis) == false: " + m_BST._getID());
                           // dann AktBaustein einmal abrechnen..
                           _StandardAbrechnung( ereignis, true  );
                           _StandardAbrechnung( ereignis, false  );
                      }
                      else prt("KalkVerbraucher m_BST._isuptoDateAbrechnung(ereignis) == true: " + m_BST._getID());
                      break;
                    // Handled exactly like STANDARDABRECHNUNG, including the guard against billing
                    // the same state twice.
                    case SYNCHRONISIEREN:
                       // zuerst nachschauen ob nicht schon aktueller Stand
                      // bearbeitet wurde ( Multiple Ereignisse pro Abrechnungsintervall )
                      if ((m_BST._isuptoDateAbrechnung( ereignis )) == false)
                      {
                           prt(" m_BST._isuptoDateAbrechnung(ereignis) == false: " + m_BST._getID());
                           // dann AktBaustein einmal abrechnen..
                           _StandardAbrechnung( ereignis, true  );
                           _StandardAbrechnung( ereignis, false  );
                      }
                      else prt("KalkVerbraucher m_BST._isuptoDateAbrechnung(ereignis) == true: " + m_BST._getID());
                      break;
                    default:
                        break;
                    }
    }

    /** -------------------------------------------------------------------------
	 * Berechnet die Arbeit seit dem letzten Abrechnungsdatum aus dem elektrischen
	 * bzw. thermischen Arbeitsblatt, aktualisiert die Bausteindaten und legt
	 * einen BDE-Datensatz an. Ohne Tabellenstart wird die Simulation gestoppt.
	 * */
    public void _StandardAbrechnung(Ereignis ereignis, boolean b_istElektrisch)
    {
       int i,k,i_tabstartmerker,i_tabstopmerker ;
       String [][] arbeitsblatt ;
       boolean zeitinnerhalb ;
       long l_walkInterval;

        prt ("\nSTART KalkVerbraucher StandardAbrechnung(Baustein bst):" + m_BST._getID());
        prt ("KalkVerbraucher StandardAbrechnung " +
                "Letztes Abrechnungsdatum: " + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString() +
                " Bis neues Abrechnungsende: " + ereignis.m_ExecutionDate.toString());

       // These values are reset on every call, because the method runs twice per billing, once per
       // sheet.
       l_walkInterval = 0 ;
       arbeitsblatt = null ;
       i = 0 ;
        // Both tables are checked in both passes. A stale table only raises a warning and billing
        // still goes ahead, so one stale table yields two warnings per billing.
        if (m_BST._isuptoDateTabelle( ereignis, m_BST.m_BSTDaten._getRealesArbeitsBlattEL()))
        {
            // alles ok
         }
         else
         {
            m_BST._create_Warnung("KalkVerbraucher StandardAbrechnung _isuptoDateTabelle nicht OK, Bitte prüfen!");
         }
        prt("KalkVerbraucher StandardAbrechnung _getRealesArbeitsBlattTH(): " +
                  m_BST.m_BSTDaten._getRealesArbeitsBlattTH());
        if (m_BST._isuptoDateTabelle( ereignis, m_BST.m_BSTDaten._getRealesArbeitsBlattTH()))
        {
            // alles ok
         }
         else
         {
            m_BST._create_Warnung( "KalkVerbraucher StandardAbrechnung _isuptoDateTabelle nicht OK, Bitte prüfen!");
         }


        // In the chosen sheet, column 3 holds each row's time in milliseconds and column 2 its
        // power, both as text that the loop parses.
        if ( b_istElektrisch ) arbeitsblatt = m_BST.m_BSTDaten._getRealesArbeitsBlattEL();
        else arbeitsblatt = m_BST.m_BSTDaten._getRealesArbeitsBlattTH();

           // Incremented once per pass, so twice per billed event.
           m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen++ ;
           prt ("KalkulationVerbraucher _StandardAbrechnung : "+ m_BST.m_BSTDaten.l_DebugAnzahlBerechnungen+
                       " für ID: " + m_BST._getID());

                prt("KalkVerbraucher StandardAbrechnung m_CreationDate >" + ereignis.m_CreationDate.toString());
                prt("KalkVerbraucher StandardAbrechnung m_ExecutionDate >" + ereignis.m_ExecutionDate.toString());
                    // The execution date of the event is the end of the billing interval.
                    long l_abrechnungintervalluhr = ( ereignis.m_ExecutionDate.getTime() );

                // m_AktAbrechnungsdatum ist das Abrechnungsdatum des aktuellen individuellen Ereignisses
                // m_letztesAbrechnungsdatum ist das Abrechnungsdatum der letzen Sync. Arbeitsabrechnung...,dient der
                // Synchronisation der Abrechnung


                long l_letztesabrechnungsdatum = m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime();

                // Both passes set the same value here. The last billing date, by contrast, is left
                // alone until the end of the thermal pass.
                m_BST.m_BSTDaten.m_aktAbrechnungsdatum.setTime(l_abrechnungintervalluhr);
                double   intervallLaenge = (l_abrechnungintervalluhr-l_letztesabrechnungsdatum);

                prt("KalkVerbraucher StandardAbrechnung AktAbrechnungsdatum: "
                                + m_BST.m_BSTDaten.m_aktAbrechnungsdatum.toString() );
                prt("KalkVerbraucher StandardAbrechnung Letztes Abrechnungsdatum: "
                                + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString() );

                    // A marker value of 0 means "not yet found". A start row at index 0 is
                    // therefore never recorded: reading row i-1 fails, and the exception ends the
                    // loop as if nothing were found. The sheet thus needs at least one row at or
                    // before the last billing date.
                    i=0;i_tabstartmerker = 0; i_tabstopmerker = 0;
                    double leistung = 0;
                    double arbeit = 0;
                    double arbeitkumuliert = 0 ;
                    double p_intervall = 0;
                    zeitinnerhalb = true ;
                        // k stays 1, so dividing by it leaves each work value unchanged.
                        k = 1;
                    // Tabelle durchlaufen, bis Start und Ende des Abrechnungsintervalls gefunden sind
                    while ( zeitinnerhalb == true )
                        {

                             try
                            {
                            arbeit = 0;
                            // Concatenating with "" turns a null cell into "null", which fails to
                            // parse. The catch below then treats it like the end of the table.
                            l_walkInterval = Long.parseLong(""+arbeitsblatt[i][3]) ;
                            // The comparison is strict, so a row stamped exactly at the last
                            // billing date is not a start row. It still supplies the power for the
                            // first span.
                            if (l_walkInterval > l_letztesabrechnungsdatum)
                            {
                                if (i_tabstartmerker == 0 )
                                {
                                    i_tabstartmerker = i ;
                                    p_intervall = (l_walkInterval-l_letztesabrechnungsdatum);
                                    // Each row's span is worked with the power of the row before
                                    // it; here the span from the last billing date to the start row.
                                    leistung = Double.parseDouble(arbeitsblatt[i-1][2]);
                                    // Work is only computed when the thermal consumption
                                    // coefficient is not above 0; otherwise arbeit stays 0 and
                                    // only the power and markers advance. Example: a span of
                                    // 900000 ms (15 min) at power 2000 gives 15 * 2000 / 60 = 500
                                    // Wh.
                                    if ( (m_BST.m_BSTDaten.m_dVerbrauchKoeffTherm > 0) == false )
                                    arbeit = (p_intervall / 60000) * leistung / k / 60; // Wh
                                    // If the first row after the last billing date already lies
                                    // beyond the execution date, the overshoot is taken off again.
                                    // Example: last date 0, end 15 min, row at 20 min, power 2000
                                    // gives 666.7 - 166.7 = 500 Wh.
                                    if (l_walkInterval > l_abrechnungintervalluhr)
                                    {
                                        i_tabstopmerker =  i ;
                                        p_intervall = l_walkInterval-l_abrechnungintervalluhr ;
                                        if ( (m_BST.m_BSTDaten.m_dVerbrauchKoeffTherm > 0) == false )
                                         arbeit -= (p_intervall / 60000) * leistung / k / 60; // Wh
                                    }
                                    // Adds the work for the span from the last billing date to the
                                    // start row.
                                    arbeitkumuliert = arbeitkumuliert + arbeit ;
                                }
                                else
                                {
                                    // Bestimme das Leistungsintervall
                                    long l_vorgaengerzeit = Long.parseLong(""+arbeitsblatt[i-1][3]) ;
                                    // The span between two neighbouring rows; the earlier row's
                                    // power applies to it.
                                    p_intervall = l_walkInterval-l_vorgaengerzeit ;
                                    p_intervall = l_walkInterval-l_vorgaengerzeit ;
                                    // The power of the row before, unless its span starts at the
                                    // execution date and so lies wholly after the interval.
                                    if (l_vorgaengerzeit < l_abrechnungintervalluhr) leistung = Double.parseDouble(arbeitsblatt[i-1][2]);
                                    // Same coefficient rule as for the first span.
                                    if ( (m_BST.m_BSTDaten.m_dVerbrauchKoeffTherm > 0) == false )
                                     arbeit = (p_intervall / 60000) * leistung / k / 60; // Wh
                                    // The last row crossed only counts up to the execution date.
                                    // If its predecessor lies exactly at that date, the
                                    // subtraction removes the whole span and adds 0 Wh.
                                    if (l_walkInterval > l_abrechnungintervalluhr)
                                    {
                                        i_tabstopmerker =  i ;
                                        p_intervall = l_walkInterval-l_abrechnungintervalluhr ;
                                        if ( (m_BST.m_BSTDaten.m_dVerbrauchKoeffTherm > 0) == false )
                                        arbeit -= (p_intervall / 60000) * leistung / k / 60; // Wh
                                    }
                                    arbeitkumuliert = arbeitkumuliert + arbeit ;
                                }
                            }
                            // Rows before the last billing date are only skipped over.
                            i++;
                            // The loop ends right after the first row beyond the execution date,
                            // once a start row has been found.
                            if (i_tabstartmerker!=0 && i_tabstopmerker!=0)  zeitinnerhalb=false ;
                            }
                            catch (Exception ex)
                            {
                                // The end of the array, a null cell or unparsable text all end the
                                // walk. A table that stops before the execution date therefore
                                // bills up to its last row.
                                zeitinnerhalb = false ; // Meldung unterdrücken...
                            }

                    }

                prt("Kalkverbraucher i_tabstartmerker: " + i_tabstartmerker, DebugArt.BST_DETAIL );
                    // Without a start row there is no work to bill, and the else branch below
                    // stops the simulation.
                    if (i_tabstartmerker != 0) // Es ist doch wirklich was los
                    {
                        double gesamtarbeit, intervalllaengeintabelle;
                        String startZeit, endeZeit, startLeistung, endeLeistung;
                        // The row before the start row is the last one at or before the last
                        // billing date.
                        startZeit = arbeitsblatt[i_tabstartmerker-1][0] ;
                        startLeistung = arbeitsblatt[i_tabstartmerker-1][1] ;
                        endeZeit = arbeitsblatt[i_tabstopmerker][0] ;
                        endeLeistung = arbeitsblatt[i_tabstopmerker][1] ;
                        // Tabellenlänge
                        long l_tabstartzeitms = Long.parseLong(arbeitsblatt[i_tabstartmerker-1][3]) ;

                        long l_tabstopzeitms = Long.parseLong(arbeitsblatt[i_tabstopmerker][3]) ;
                        intervalllaengeintabelle = l_tabstopzeitms-l_tabstartzeitms;
                         // If the table ran out before the execution date, the stop marker is
                         // still 0, so row 0 is used as the end. The length then becomes zero or
                         // negative, and this warning fires.
                         if (intervalllaengeintabelle < 0)
                        {
                            m_BST._create_Warnung("Fehler in KalkVerbraucher _StandardAbrechnung - negative tabellenlaenge!" +
                                    " intervalllaengeintabelle: " +
                                    intervalllaengeintabelle );
                        }
                         prt("KalkVerbraucher StandardAbrechnung intervalllaengeintabelle: " + (intervalllaengeintabelle/60000) +
                                        " abrechnungsintervalllaenge: " + (intervallLaenge/60000) +
                                        " arbeitkumuliert: " + arbeitkumuliert + " leistung: " + leistung );
                         prt("KalkVerbraucher StandardAbrechnung> arbeitkumuliert: " + arbeitkumuliert + " leistung: " + leistung );

                   // The accumulated sum is already in Wh, so it is taken over unchanged.
                   gesamtarbeit = arbeitkumuliert; // Wh;

                        if (b_istElektrisch)
                         {
                            prt("KalkVerbraucher m_BST.m_BSTDaten.d_JahresarbeitEL: " +  m_BST.m_BSTDaten.d_JahresarbeitEL);
                             // The interval energy is overwritten on each billing, while the
                             // annual total keeps adding up; the current power and the peak come
                             // from the power of the last row span within the interval.
                             m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.d_aktEnergieimIntervallELWh = gesamtarbeit; // Arbeit
                             // df Verbrauch Absolutgröße
                            m_BST.m_BSTDaten.d_JahresarbeitEL += gesamtarbeit;
                            m_BST.m_BSTDaten.d_AktLeistungEL = leistung;
                            prt("KalkVerbraucher m_BST.m_BSTDaten.d_JahresarbeitEL: " +  m_BST.m_BSTDaten.d_JahresarbeitEL);
                            prt("KalkVerbraucher m_BST.m_BSTDaten.d_AktLeistungEL: " +  m_BST.m_BSTDaten.d_AktLeistungEL);
                            prt("KalkVerbraucher aktEnergieimIntervallELWh: " + m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.d_aktEnergieimIntervallELWh);

                            // The peak only ever rises; it holds the largest final power of any
                            // electrical pass.
                            if (leistung > m_BST.m_BSTDaten.d_peakLeistungEL)
                              m_BST.m_BSTDaten.d_peakLeistungEL = leistung;
                            prt("KalkVerbraucher leistung : " + leistung + " > " +
                                      m_BST.m_BSTDaten.d_peakLeistungEL +
                                      "m_BST.m_BSTDaten.d_peakLeistungEL??");
                         }
                        else
                         {
                             m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.d_aktEnergieimIntervallTHWh = gesamtarbeit; // Arbeit
                             // df Verbrauch Absolutgröße
                            m_BST.m_BSTDaten.d_JahresarbeitTH += gesamtarbeit;
                            m_BST.m_BSTDaten.d_AktLeistungTH = leistung;
                            prt("KalkVerbraucher m_BST.m_BSTDaten.d_JahresarbeitTH: " +  m_BST.m_BSTDaten.d_JahresarbeitTH);
                            prt("KalkVerbraucher m_BST.m_BSTDaten.d_AktLeistungTH: " +  m_BST.m_BSTDaten.d_AktLeistungTH);
                            prt("KalkVerbraucher aktEnergieimIntervallTHWh: " + m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.d_aktEnergieimIntervallTHWh);
                            // The thermal peak follows the same rule, even when the coefficient
                            // has kept the thermal work at 0.
                            if (leistung > m_BST.m_BSTDaten.d_peakLeistungTH)
                             m_BST.m_BSTDaten.d_peakLeistungTH = leistung;
                            prt("KalkVerbraucher leistungth : " + leistung + " > " +
                                      m_BST.m_BSTDaten.d_peakLeistungTH + "  m_BST.m_BSTDaten.d_peakLeistungTH??");
                        }
                    }
                    else
                    {

                    // Verbrauchsinvall keine Arbeit zum Abrechnen
                        prtex ( "Kalkverbraucher i_tabstartmerker stoppt die Simulation " );
                        // Returning here skips the data update, the BDE record and the date
                        // update. The next billing therefore starts again from the same last
                        // billing date.
                        m_BST.m_Modell._SimStoppen( );
                        return ;
                    }

                prt("BSTKalkulationVerbraucher Bst merkt sich die Abrechnungszeit: "
                        + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString() + " SimZeit: "
                        + m_BST.m_Modell._getSimDate().toString());

                    // verarbeiten der Verbrauchsdaten...und fuehre ggf Abrechnungsrohdatensatz

                    // BDE-Daten des Bausteins
               BSTBde lBST_BDE = new BSTBde(m_BST) ;
               // The record covers the span from the last billing date to the execution date, the
               // same span that was billed.
               lBST_BDE.b_istElektrisch = b_istElektrisch ;
                lBST_BDE.abrechnungsStart= Calendar.getInstance();
                lBST_BDE.abrechnungsStart.clear();
                lBST_BDE.abrechnungsStart.setTimeInMillis(l_letztesabrechnungsdatum) ;
                lBST_BDE.abrechnungsEnde  = Calendar.getInstance();
                lBST_BDE.abrechnungsEnde.clear();
                lBST_BDE.abrechnungsEnde.setTimeInMillis(l_abrechnungintervalluhr) ;
                // The cast to long truncates the Wh value towards zero; 499.9 Wh is stored as 499.
                if (b_istElektrisch) lBST_BDE.verbraucht_Arbeitintervallel = (long) arbeitkumuliert ;
                else lBST_BDE.verbraucht_Arbeitintervallth = (long) arbeitkumuliert ;

               // Called for every record, whether it is sent or not.
               lBST_BDE.BDETrace();

               // Only the thermal pass, the second of the pair, advances the date. This way both
               // passes bill the same interval.
               if (b_istElektrisch == false)
                 m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.setTime(l_abrechnungintervalluhr);

                // On the first billing there is no earlier record, so nothing is sent and the
                // current record is only kept.
                if (m_BST.m_BSTDaten.m_letzteBDE != null)
                {
                    Date abrechnungsEnde = new Date(m_BST.m_BSTDaten.m_letzteBDE.abrechnungsEnde.getTimeInMillis());
                    Date abrechnungsEndeBDE = new Date(lBST_BDE.abrechnungsEnde.getTimeInMillis());
                    prt("KalkVerbraucher abrechnungsEnde: " +  abrechnungsEnde.toString() +
                                " bde.abrechnungsEnde: " + abrechnungsEndeBDE.toString());
                    // A record is only sent when the previous BDE record ends at the same time as
                    // this one. Within one billing the thermal record matches the electrical one
                    // before it, so the thermal record is the one sent, one per interval, and it
                    // takes over the electrical interval work from the electrical record.
                    if (m_BST.m_BSTDaten.m_letzteBDE.abrechnungsEnde.getTimeInMillis() == lBST_BDE.abrechnungsEnde.getTimeInMillis())
                    {
                         // Without this copy, the sent thermal record would carry no electrical
                         // work, since only the electrical pass fills that field.
                         lBST_BDE.verbraucht_Arbeitintervallel = m_BST.m_BSTDaten.m_letzteBDE.verbraucht_Arbeitintervallel ;
                         m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten( lBST_BDE );

                    }

                }
                // Kept so that the next pass can compare its end time against this record and take
                // over its electrical work.
                m_BST.m_BSTDaten.m_letzteBDE = lBST_BDE ;
            prt ("Exit BSTKalkulationVerbraucher Bst merkt sich die Abrechnungszeit: "
                    + m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.toString());
       }


}
