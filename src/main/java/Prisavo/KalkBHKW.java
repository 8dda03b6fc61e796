package Prisavo;

import java.util.Calendar;

public class KalkBHKW implements GlobKonst
{

	/**
	 * KalkBHKW berechnet Ladung und Entladung des Speichers eines Bausteins
	 * und meldet die Ergebnisse als BDE-Daten
	 */
	Baustein m_BST = null; //dieses Baustein
	Baustein m_BSTVerbraucher= null;
	long 	m_lDeltaZeitms = 0;
	/**
	 * Konstruktor Initialisierung der Daten vom Batteriespeicher
	 * @param bstbatterie Baustein der Batterie
	 * @param bstverbraucher Baustein des Verbrauchers
	 * @param deltazeit Zeitintervall in ms
	 */
	public KalkBHKW(Baustein bstbatterie, Baustein bstverbraucher,long deltazeit)
	{
	   m_BST = bstbatterie;
	   m_BSTVerbraucher = bstverbraucher;
	   prt("START KalkBHKW KalkBHKW(Baustein bstbatterie, Baustein bstverbraucher): "+m_BST._getID());
	   m_lDeltaZeitms = deltazeit;
	   // A consumer of the wrong type only produces a warning. The object is still built and used
	   // with that Baustein.
	   if (m_BSTVerbraucher._getArtDerAnlage().compareTo("verbraucher") != 0)
	   {
		     //Fehler wurde gemacht
		     String loText =
		         "Achtung: BST Batterie ist zur Kalkulation falsch implementiert! \n\t\b" +
		         "KalkBHKW :: KalkBHKW(verbraucherbst) "+
		         "Typ soll sein: verbraucher ist aber: "+m_BSTVerbraucher._getArtDerAnlage();
		    m_BST.m_Modell._create_Warnung(loText, true);

	   }
	   prt("ENDE KalkBHKW KalkBHKW(Baustein bstbatterie, Baustein bstverbraucher): "+m_BST._getID(),DebugArt.BST_INOUT);
	}


/**
 * Schalte BHKW
 * @param LeistEL double
 * @param LeistTH double
 */
	public void _schalteBHKW(double LeistEL,double LeistTH)
	{
		prt("START KalkBHKW _schalteBHKW(double LeistEL,double LeistTH): "+m_BST._getID());
		prt("ENDE KalkBHKW _schalteBHKW(double LeistEL,double LeistTH): "+m_BST._getID());
	}

	/**
	 * Konstruktor, der Verbraucher ist der erste elektrische Verbraucher des Modells
	 * @param bstbatterie Baustein der Batterie
	 */
	public KalkBHKW(Baustein bstbatterie)
	{
		   m_BST = bstbatterie;
		   // getFirst on the model's electrical consumer list. An empty list makes this
		   // constructor fail before anything else is set up.
		   m_BSTVerbraucher = this.m_BST.m_Modell.lstVerbraucherEL.getFirst();
		   prt("START KalkBHKW KalkBHKW(Baustein bstbatterie, Baustein bstverbraucher): "+m_BST._getID());

		   // The BHKW is switched on if the first electrical consumer has any electrical or
		   // thermal load. Only the electrical load is passed on; the thermal argument is always
		   // 0.
		   if(m_BSTVerbraucher.m_BSTDaten.d_AktLeistungEL>0||m_BSTVerbraucher.m_BSTDaten.d_AktLeistungTH>0)
		   {
           //jetzt muss das BHKW starten
		   	_schalteBHKW(m_BSTVerbraucher.m_BSTDaten.d_AktLeistungEL,0);

		   }
		   prt("ENDE KalkBHKW KalkBHKW(Baustein bstbatterie, Baustein bstverbraucher): "+m_BST._getID(),
			   DebugArt.BST_INOUT);
	}

	/**
	 * _KalkulationBHKW benötigt Energie zum Laden oder Entladen und berechnet die Bedingungen für die Ladung
	 * Bezieht sich immer auf Batterie Lade/Entladew/Verluste &Stromwerte etc
	 * @param deltaEnergieEL double negativ für Verbraucher f. Erzeuger positiv
	 * @param deltaZeit laufzeit in s für diese deltaEnergieEL
	 * @param letztesAbrechnungsdatum letztes Abrechnungsdatum
	 * @param aktAbrechnungsdatum aktuelles Abrechnungsdatum
	 * @return ueberUnterdeckung/deltaZeit*3600, bei deltaEnergieEL == 0 die eingehende Energie;
	 * falls vorgeg. Leistung nicht zur Verfuegung gestellt werden konnte(batterie voll o leer),fehlt Energie im System
	 */
	public double _KalkulationBHKW(double deltaEnergieEL, long deltaZeit ,
				long letztesAbrechnungsdatum,
				long aktAbrechnungsdatum)
	{
		prt("START KalkBHKW _KalkulationBHKW(double deltaleistungel, double deltazeit): "+m_BST._getID()+" reingehende watth: "+deltaEnergieEL);

		 prt("KalkBHKW _KalkulationBHKW(...): MinLadungWh "+m_BST.m_BSTDaten.d_maxKapazitaetELAh *m_BST.m_BSTDaten.d_minLadungprozent *m_BST.m_BSTDaten.d_nominalSpannungVolt/100
				+" AktLadungWh "+m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt +"  AktLadungAh "
				+m_BST.m_BSTDaten.d_aktLadungELAh+"  MaxkapazitätWh: "+ m_BST.m_BSTDaten.d_maxKapazitaetELAh *m_BST.m_BSTDaten.d_nominalSpannungVolt
				+"  MaxkapazitätAh: "+ m_BST.m_BSTDaten.d_maxKapazitaetELAh);

		 double ueberUnterdeckung = 0;
		 double zwischenwert = 0.0;

		 // The billing dates are stored on the Baustein before the zero check, so they are updated
		 // even when no energy flows.
		 m_BST.m_BSTDaten.m_aktAbrechnungsdatum.setTime(aktAbrechnungsdatum);
		 m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.setTime(letztesAbrechnungsdatum);
		 // ohne Intervall gebaut (Konstruktor mit einem Argument): es gilt das Intervall dieser Rechnung
		 if(m_lDeltaZeitms==0) m_lDeltaZeitms = aktAbrechnungsdatum - letztesAbrechnungsdatum;

		// With no energy there is no charge change and no BDE record, and the zero is returned
		// unchanged. The dates above are still stored.
		if(deltaEnergieEL==0){
				//mach mal nx und verlasse die reingehende Funktion
			prt("EXIT KalkBHKW _KalkulationBHKW wegen if(watth == 0) "+m_BST._getID()+" deltazeit: "+deltaZeit,DebugArt.BST_INOUT);
			return deltaEnergieEL;
		}
		else if (deltaEnergieEL > 0)   //Fall a) laden
		{
			prt("KalkBHKW _KalkulationBHKW(...) if(deltaenergieel>0) LADEN mit Wh: " + deltaEnergieEL,DebugArt.BST_DETAIL);
			//beim Laden wird nichts entnommen
			m_BST.m_BSTDaten.d_aktEntnahmeStromA = 0; //ergibt 0 A

			// Strictly less than: a charge that lands exactly on the maximum capacity goes to the
			// a2 branch, which clamps the charge and returns a surplus of 0.
			if(m_BST.m_BSTDaten.d_aktLadungELAh + (deltaEnergieEL/m_BST.m_BSTDaten.d_nominalSpannungVolt)< m_BST.m_BSTDaten.d_maxKapazitaetELAh)
			{
			  prt("KalkBHKW _KalkulationBHKW(...) Fall a1   Batterie speichert alles !",DebugArt.BST_DETAIL);
              // deltaEnergieEL is divided by deltaZeit first, so an integer deltaZeit of 0 gives
              // infinity rather than an exception, because the arithmetic is in double.
              m_BST.m_BSTDaten.d_aktLadeStromA = ((deltaEnergieEL / deltaZeit)*3600 / m_BST.m_BSTDaten.d_nominalSpannungVolt);
		      prt("KalkBHKW _KalkulationBHKW(...) d_aktLadeStromA " +
		                  m_BST.m_BSTDaten.d_aktLadeStromA);

                  //berechnung der Ladung Amperestd
              prt("KalkBHKW _KalkulationBHKW(...) d_aktLadungELAh: "+m_BST.m_BSTDaten.d_aktLadungELAh+" d_nominalSpannungVolt: "+m_BST.m_BSTDaten.d_nominalSpannungVolt);
              m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_aktLadungELAh +
                      (deltaEnergieEL/m_BST.m_BSTDaten.d_nominalSpannungVolt);
              prt("KalkBHKW _KalkulationBHKW(...) m_BST.m_BSTDaten.d_aktLadungELAh: "+m_BST.m_BSTDaten.d_aktLadungELAh,DebugArt.BST_DETAIL);
		      prt("KalkBHKW _KalkulationBHKW(...) d_aktLadeStromA " +
		                  m_BST.m_BSTDaten.d_aktLadeStromA + " d_aktLadungELAh " +
		                  m_BST.m_BSTDaten.d_aktLadungELAh + "Ladung in Wh " +
		                  m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt,DebugArt.BST_DETAIL);
		      ueberUnterdeckung = 0;
			}
			else //(d_aktLadungELAh + watth>= maxkapa;
			{
			    //      a2  batterie fast voll
				prt("KalkBHKW _KalkulationBHKW(...) Fall a2  batterie fast voll!",DebugArt.BST_DETAIL);
                  //deltaWh kann max noch aufgefüllt werden
				double deltaWh = ((m_BST.m_BSTDaten.d_maxKapazitaetELAh - m_BST.m_BSTDaten.d_aktLadungELAh) * m_BST.m_BSTDaten.d_nominalSpannungVolt);
				prt("KalkBHKW _KalkulationBHKW(...) deltaWh : "+deltaWh,DebugArt.BST_DETAIL);
				m_BST.m_BSTDaten.d_aktLadeStromA = (deltaWh / deltaZeit)*3600 / m_BST.m_BSTDaten.d_nominalSpannungVolt;
				prt("KalkBHKW _KalkulationBHKW(...) d_aktLadeStromA "+ m_BST.m_BSTDaten.d_aktLadeStromA);

				//der Teil der Energie, den die Batterie nicht mehr aufnehmen kann, bleibt als Ueberdeckung
				ueberUnterdeckung = (deltaEnergieEL - (deltaWh));
				prt("KalkBHKW _KalkulationBHKW(...) resultierendeueberunterdeckungW : "+ueberUnterdeckung,DebugArt.BST_DETAIL);

                //maxkapazität erreicht
				m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_maxKapazitaetELAh;

				prt("KalkBHKW _KalkulationBHKW(...) d_aktLadungELAh: "+m_BST.m_BSTDaten.d_aktLadungELAh+
					" Ladung in Wh: "+m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt+
					" resultierendeueberunterdeckung: "+ueberUnterdeckung,DebugArt.BST_DETAIL);
			}//end einbau watth  batt fast voll

			prt("KalkBHKW _KalkulationBHKW(...) m_BST.m_BSTDaten.d_aktLadungELAh "+
			    m_BST.m_BSTDaten.d_aktLadungELAh+ " ",DebugArt.BST_DETAIL);
			prt("KalkBHKW _KalkulationBHKW(...) Batterie Ladung in Wh "+
				m_BST.m_BSTDaten.d_aktLadungELAh *m_BST.m_BSTDaten.d_nominalSpannungVolt+ " ",DebugArt.BST_DETAIL);
		}
		else if (deltaEnergieEL < 0)  //Fall b ENTLADEN mindestbandbreite beachten
		{
			 prt("KalkBHKW _KalkulationBHKW(...)  if(deltaenergieel<0)  ENTLADEN wh: " + deltaEnergieEL,DebugArt.BST_DETAIL);
               //Energielieferende Komponente / Verbraucher bekommt solange Strom bis
                //mindestladung Prozent erreicht werden
			 m_BST.m_BSTDaten.d_aktEntnahmeStromA =
			 ((deltaEnergieEL / deltaZeit)*3600/m_BST.m_BSTDaten.d_nominalSpannungVolt);
			 m_BST.m_BSTDaten.d_aktLadeStromA = 0;
			 prt("KalkBHKW _KalkulationBHKW(...) d_aktEntnahmeStromA " +
			                    m_BST.m_BSTDaten.d_aktEntnahmeStromA +
			     "Ladung in Wh " +
			       m_BST.m_BSTDaten.d_aktLadungELAh *m_BST.m_BSTDaten.d_nominalSpannungVolt +" untere Kap: "+
			        m_BST.m_BSTDaten.d_maxKapazitaetELAh * m_BST.m_BSTDaten.d_minLadungprozent/100 ,DebugArt.BST_DETAIL);

			    prt("KalkBHKW _KalkulationBHKW(...) d_aktEntnahmeStromA " +
			                      m_BST.m_BSTDaten.d_aktEntnahmeStromA + " bei entladespannung: "
			       + m_BST.m_BSTDaten.d_nominalSpannungVolt,DebugArt.BST_DETAIL);

			//zunächst mal  die erste Bedingung(b1)
			if((m_BST.m_BSTDaten.d_aktLadungELAh+ (deltaEnergieEL /
							m_BST.m_BSTDaten.d_nominalSpannungVolt)) >
			     ((m_BST.m_BSTDaten.d_maxKapazitaetELAh  *m_BST.m_BSTDaten.d_minLadungprozent) /100))
			{
				prt("KalkBHKW _KalkulationBHKW(...) Fall b1 !     deckt alles    "+
					(m_BST.m_BSTDaten.d_aktLadungELAh+ (deltaEnergieEL /
							  m_BST.m_BSTDaten.d_nominalSpannungVolt)) + " > " +
					      ((m_BST.m_BSTDaten.d_maxKapazitaetELAh *
							  m_BST.m_BSTDaten.d_minLadungprozent) /100),DebugArt.BST_DETAIL);

				m_BST.m_BSTDaten.d_aktLadungELAh +=  (deltaEnergieEL / m_BST.m_BSTDaten.d_nominalSpannungVolt);

				prt("KalkBHKW _KalkulationBHKW(...) m_BST.m_BSTDaten.d_aktLadungELAh: "+
				    m_BST.m_BSTDaten.d_aktLadungELAh,DebugArt.BST_DETAIL);

		            //umrechnen der Wh in kWh
		            prt("KalkBHKW _KalkulationBHKW(...) m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh : "+
		                m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh,DebugArt.BST_DETAIL);
		            	// deltaEnergieEL ist negativ, die gelieferte Energie waechst um ihren Betrag
		            	m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh -= deltaEnergieEL/1000;
		            prt("KalkBHKW _KalkulationBHKW(...) m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh : "+
		                m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh,DebugArt.BST_DETAIL);
				prt("KalkBHKW _KalkulationBHKW(...) d_aktLadungELAh " +
				              m_BST.m_BSTDaten.d_aktLadungELAh + "Ladung in Wh " +
				              m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt,DebugArt.BST_DETAIL);
				ueberUnterdeckung = 0;
			}

			else //kann nicht alles decken b2
			{
				 prt("KalkBHKW _KalkulationBHKW(...) Fall b2  batterie fast leer!",DebugArt.BST_DETAIL);
				 	//hier habe ich den case that d_aktLadungA in this deltatime eigentlich 0 wird

				double oberegrenzeWh = m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt;
				double unteregrenzeWh = (m_BST.m_BSTDaten.d_maxKapazitaetELAh *  m_BST.m_BSTDaten.d_minLadungprozent / 100) * m_BST.m_BSTDaten.d_nominalSpannungVolt;

				// Energy in Wh that can still be drawn before reaching the minimum level. It is
				// zero or negative when the charge is already at or below that level.
				double deltaWh = (oberegrenzeWh-unteregrenzeWh);
				prt("KalkBHKW _KalkulationBHKW(...) oberegrenzeWh: "+oberegrenzeWh+ " unteregrenzeWh: "+unteregrenzeWh+" deltaWh: "+deltaWh,DebugArt.BST_DETAIL);

				if(deltaWh>0)
				{
				   // Result is the demand not covered by the battery. For example, -100 Wh of
				   // demand against 30 Wh available gives -70.
				   ueberUnterdeckung = (deltaEnergieEL + deltaWh); //negativ
				   prt("KalkBHKW _KalkulationBHKW(...) resultierendeueberunterdeckungWh : "+ueberUnterdeckung,DebugArt.BST_DETAIL);
		            //umrechnen der Wh in kWh
		           prt("KalkBHKW _KalkulationBHKW(...) d_KumgelieferteEnergiekWh : "+
		              m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh+" subtrahiert deltaWh/1000: "+
		               (deltaWh)/1000,DebugArt.BST_DETAIL);
		           double letztekWh = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh;
		           m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh += (deltaWh)/1000;
					// deltaWh is positive here, so the sum can only shrink through floating point
					// effects. The warning is a consistency check on that rule.
					if(m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh<letztekWh)
					{
					   String loText = "KalkBHKW Problem!! d_KumgelieferteEnergiekWh muss wachsen, ist aber kleiner geowrden!!";
						 prtex(loText);
						 m_BST.m_Modell._create_Warnung(loText);
					}
		           prt("KalkBHKW _KalkulationBHKW(...) d_KumgelieferteEnergiekWh : "+m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh,DebugArt.BST_DETAIL);
		        }
		        else
		        {
		          // Nothing can be drawn, so the whole demand is returned as shortfall.
		          ueberUnterdeckung = deltaEnergieEL;
				}
			   //dann müssen wir unsere Ladung auf untere Grenze setzen
				if(m_BST.m_BSTDaten.d_aktLadungELAh>(m_BST.m_BSTDaten.d_maxKapazitaetELAh * m_BST.m_BSTDaten.d_minLadungprozent/100))
				{
				   m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_maxKapazitaetELAh *
							m_BST.m_BSTDaten.d_minLadungprozent/100;
				}
				prt("KalkBHKW _KalkulationBHKW(...) d_aktLadungELAh "+ m_BST.m_BSTDaten.d_aktLadungELAh+
					" Ladung in Wh " + m_BST.m_BSTDaten.d_aktLadungELAh *m_BST.m_BSTDaten.d_nominalSpannungVolt+
				    " resultierendeueberunterdeckung: "+ ueberUnterdeckung,DebugArt.BST_DETAIL);
			} //ende else, nicht alles decken

		}
		// The result is converted from Wh over deltaZeit seconds into a rate per hour. Example: 50
		// Wh left over in 900 s gives 200. A deltaZeit of 0 yields infinity or NaN here.
		prt("KalkBHKW _KalkulationBHKW(...) makeBDE: "+ ueberUnterdeckung/deltaZeit*3600);
		// The BDE record is built after the charge has been updated, so it reports the new charge
		// state. This step also runs when the result is 0, in the a1 and b1 cases.
		_makeBDE(ueberUnterdeckung/deltaZeit*3600);

		return  ueberUnterdeckung/deltaZeit*3600;
	}

	/**
	 * _makeBDE
	 * Ladezustand und durchschnittliche Ladung für BDE mittels Komponente BSTBde
	 * @param gespeicherte_EnergieIntervallELWh Ergebnis der gerade durchgelaufenen Reglung, diese wird an den BDE geschickt
	 */
	private void _makeBDE(double gespeicherte_EnergieIntervallELWh)
	{
        prt("START KalkBHKW _makeBDE(): "+m_BST._getID(),DebugArt.BST_INOUT);
        //den BDE Daten hängen wir hier an
         BSTBde bde = new BSTBde(m_BST);

         //der Abrechnungsstart wird übergeben
         bde.abrechnungsStart = Calendar.getInstance();
         // clear() followed by setTimeInMillis makes the start exactly the last billing date
         // stored at the start of this calculation.
         bde.abrechnungsStart.clear();
         bde.abrechnungsStart.setTimeInMillis(m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime());

         //das Abrechnungsende ist das aktuelle Simulationsdatum
         bde.abrechnungsEnde = Calendar.getInstance();
         bde.abrechnungsEnde.clear();
         bde.abrechnungsEnde.setTimeInMillis(m_BST.m_Modell._getSimDate().getTime());

         bde.gespeicherte_EnergieIntervallELWh = gespeicherte_EnergieIntervallELWh;

         //Durchschnittliche Ladung hat eine Ladung Wh & die Zeit als Gewichte
         double ladungWh = m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt;
         // Elapsed simulation time in ms since the model's original date. This is the weight given
         // to the previous average.
         long simZeitdifferenzMs = m_BST.m_Modell._getSimDate().getTime() - m_BST.m_Modell.m_SimOriginalDate.getTime();

         prt("KalkBHKW _makeBDE() Zaehler: "+(m_BST.m_BSTDaten.d_AvgLadung*simZeitdifferenzMs+ladungWh*m_lDeltaZeitms));
         prt("KalkBHKW _makeBDE() m_BST.m_BSTDaten.d_AvgLadung: "+m_BST.m_BSTDaten.d_AvgLadung);

          //berechnen durchschnittlicher Ladezustand
          //old ergebnis mal gewichten und alle Ladungen bestimmen, Summe in Nenner deltaZeit
          double zwischenwert = m_BST.m_BSTDaten.d_AvgLadung*simZeitdifferenzMs;
          double dNennerMs;
          // A zero product means either the model has just started (no elapsed sim time) or the
          // stored average is exactly 0. In both cases the old average gets no weight, and the
          // current charge alone, weighted by m_lDeltaZeitms, becomes the new average.
          if(zwischenwert ==0)
          {
            // If m_lDeltaZeitms is 0 this divisor is 0 and the average becomes NaN or infinite,
            // which is then stored in d_AvgLadung.
            dNennerMs = m_lDeltaZeitms;
          }
          else
              dNennerMs = (double) m_lDeltaZeitms + simZeitdifferenzMs;

            // Time-weighted running mean of the charge in Wh: (old average * elapsed ms + current
            // Wh * interval ms) / (elapsed + interval). For example, an average of 500 Wh over
            // 9000 ms and a current 600 Wh over 1000 ms gives 510 Wh.
            double durchschnittlicheLadung = (zwischenwert +
                     ladungWh*m_lDeltaZeitms)/(dNennerMs);

        double maxLadungWh =  m_BST.m_BSTDaten.d_maxKapazitaetELAh *
                                         m_BST.m_BSTDaten.d_nominalSpannungVolt;
          bde.durchschnittlicheLadung = durchschnittlicheLadung;
          m_BST.m_BSTDaten.d_AvgLadung = bde.durchschnittlicheLadung ;
         prt("KalkBHKW _makeBDE() bde.durchschnittlicheLadung :"+ bde.durchschnittlicheLadung );
         prt("KalkBHKW _makeBDE() m_BST.m_BSTDaten.d_AvgLadung :"+ m_BST.m_BSTDaten.d_AvgLadung /maxLadungWh*100);

           //jetzt senden wir das log zum BDE, je Intervall nur einmal (elektrisch und thermisch enden zur selben Zeit)
         if(m_BST.m_BSTDaten.m_letzteBDE == null || m_BST.m_BSTDaten.m_letzteBDE.abrechnungsEnde.getTimeInMillis() != bde.abrechnungsEnde.getTimeInMillis())
             m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten(bde);
         m_BST.m_BSTDaten.m_letzteBDE = bde;

        //test
         bde.BDETrace();

        prt("ENDE KalkBHKW _makeBDE(): "+m_BST._getID(),DebugArt.BST_INOUT);

	}



	/**
	 * User Aus- und Einschaltbarer Debug
	 * @param ausgabestr
	 * @param debugart
	 */
	private void prt(String ausgabestr, DebugArt debugart)
	{
	 // The DebugArt category is ignored. All output goes through prt(String), which prints
	 // nothing.
	 prt(ausgabestr);
	}

	/**
	 * Gesperrter Debug, gibt nichts aus
	 *
	 */
	public void prt(String ausgabestr)
	{
	}

	/**
	 * Ausgabe auf System.err
	 *
	 */
	public void prtex(String ausgabestr)
	{
	  // This is the only output that is always printed. It is used for the check on the cumulative
	  // energy counter.
	  System.err.println(ausgabestr);
	}






}
