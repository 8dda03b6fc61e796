/*
 * Simulates a battery block one time step at a time. A signed energy amount in Wh is charged into
 * the battery or drawn from it, bounded above by the maximum capacity and below by a minimum
 * charge percentage. Whatever the battery cannot absorb or supply is returned as an average power.
 * Each _KalkulationBatterie call records the interval bounds, applies self-discharge, and updates
 * charge, currents and cumulative counters in the battery's m_BSTDaten. It then passes a record
 * built by _makeBDE, which carries a time-weighted average charge kept between calls, to the
 * model's client.
 */
package Prisavo;

import java.util.Calendar;

/**
 * Holds no battery state of its own: every value it reads or writes lives in m_BST.m_BSTDaten, so
 * several calculators on the same block would share and overwrite that state.
 */
public class KalkBatterie implements GlobKonst
{

	public KalkBatterie(Baustein bstbatterie_, Baustein bstverbraucher_, long deltazeitms_)
	{
		// The battery block must be non-null, since the debug message below already calls
		// m_BST._getID() while it is being built.
		m_BST = bstbatterie_;
		m_BSTVerbraucher = bstverbraucher_;

		// Step length in milliseconds, used only as the weight of the current charge in the
		// running average built by _makeBDE.
		m_lDeltaZeitms = deltazeitms_;
		prt(
				"START KalkBatterie KalkBatterie(Baustein bstbatterie, Baustein bstverbraucher): "
						+ m_BST._getID(), DebugArt.BST_INOUT);

        // compareTo gives 0 only for an exact, case-sensitive match, so any other kind, such as
        // "Verbraucher", triggers the warning. Construction still completes afterwards.
        if (bstverbraucher_._getArtDerAnlage().compareTo("verbraucher") != 0) {
            String str = "Achtung: BST Batterie ist zur Kalkulation falsch implementiert! \n"
                    + "\t\b"
                    + "KalkBatterie :: KalkBatterie(verbraucherbst) "
                    + "Typ soll sein: verbraucher ist aber: "
                    + bstverbraucher_._getArtDerAnlage();
            m_BST.m_Modell._create_Warnung(str, true);
        }

        prt(
                "ENDE KalkBatterie KalkBatterie(Baustein bstbatterie, Baustein bstverbraucher): "
                        + m_BST._getID(), DebugArt.BST_INOUT);
	}

	/**
	 * Battery block whose m_BSTDaten supplies capacity, voltage, minimum charge and self-discharge
	 * rate and receives every result; m_Modell is also reached through it for warnings and the
	 * client.
	 */
	Baustein m_BST = null;
	/**
	 * Only checked for its kind in the constructor; the shown calculation never reads it.
	 */
	Baustein m_BSTVerbraucher = null;

	// Depth Of Discharge: tiefste entladung, danach geht es kaputt
	float f_DOD = 60;

	// anzahl der zyklen, die noetig sind, damit die Batterie defekt ist
	long l_AnzZyklen = 2000;

	long m_lDeltaZeitms = 0;

	/**
	 * Positive deltaenergieel_ charges and negative discharges, in Wh over deltazeit_, which the
	 * self-discharge step treats as seconds. The result is the uncovered part as a rate: positive
	 * is surplus, negative is shortfall, and 0 means the battery took or gave everything.
	 */
	public double _KalkulationBatterie(double deltaenergieel_, long deltazeit_, long anfangzeit_
	    ,long endezeit_)
	{
	  prt(
	      "START KalkBatterie _KalkulationBatterie(double deltaleistungel, double deltazeit): "
	          + m_BST._getID() + " reingehende watth: " + deltaenergieel_);


      prt("KalkBatterie _KalkulationBatterie(...): MinLadungWh "
          + m_BST.m_BSTDaten.d_maxKapazitaetELAh * m_BST.m_BSTDaten.d_minLadungprozent * m_BST.m_BSTDaten.d_nominalSpannungVolt / 100
          + " AktLadungWh " + m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt + "  AktLadungAh "
          + m_BST.m_BSTDaten.d_aktLadungELAh + "  Maxkapazit\u00e4tWh: " + m_BST.m_BSTDaten.d_maxKapazitaetELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt
          + "  Maxkapazit\u00e4tAh: " + m_BST.m_BSTDaten.d_maxKapazitaetELAh);

	  double ueberUnterdeckung = 0;


		// Both dates are updated before the zero check, so even a zero-energy call moves the
		// interval that the next record will report.
		m_BST.m_BSTDaten.m_aktAbrechnungsdatum.setTime(endezeit_);

		m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.setTime(anfangzeit_);

	  prt("KalkBatterie _KalkulationBatterie anfangzeit: " + anfangzeit_ + " endezeit: " + endezeit_);


		// An exact zero returns 0 at once, skipping self-discharge and the record, so
		// self-discharge only accrues in steps with nonzero energy flow.
		if (deltaenergieel_ == 0)
		{
			prt("EXIT KalkBatterie " +
			"_KalkulationBatterie wegen if(watth == 0) " + m_BST._getID() + " deltazeit: " + deltazeit_, DebugArt.BST_INOUT);
			return deltaenergieel_;

		}
		// Weil die Batterie sich selbst entladen kann, muss die Selbstentladung beachtet werden
		_KalkSelbstEntladung(deltazeit_);

    // Self-discharge has already lowered the charge, so both branches below start from the reduced
    // value.
    if (deltaenergieel_ > 0)
    {
      prt("KalkBatterie _KalkulationBatterie(...) if(deltaenergieel>0) LADEN mit Wh: "
          + deltaenergieel_, DebugArt.BST_DETAIL);

      // Charging and discharging currents are never both nonzero: each branch zeroes the other
      // current.
      m_BST.m_BSTDaten.d_aktEntnahmeStromA = 0;

      //Fall A .... Strom reingehen in Batterie    al: Ladung in ampere Stunden
      double neueLadungAh = m_BST.m_BSTDaten.d_aktLadungELAh
          + (deltaenergieel_ / m_BST.m_BSTDaten.d_nominalSpannungVolt);

      // Strict comparison, so a step that fills the battery exactly takes the a2 branch; there
      // deltaWh equals the input and the surplus is 0.
      if (neueLadungAh < m_BST.m_BSTDaten.d_maxKapazitaetELAh)
      {
        prt("KalkBatterie _KalkulationBatterie(...) Fall a1   Batterie speichert alles !",
        	DebugArt.BST_DETAIL);

        // Batterie speichert alles.
        // Ladestrom in A aus der Energie pro Zeitschritt
        m_BST.m_BSTDaten.d_aktLadeStromA = (deltaenergieel_ / deltazeit_) * 3600 / m_BST.m_BSTDaten.d_nominalSpannungVolt;
        prt("KalkBatterie _KalkulationBatterie(...) d_aktLadeStromA " + m_BST.m_BSTDaten.d_aktLadeStromA);

        // Same quotient as in neueLadungAh; the charge is increased by this step, not set to
        // neueLadungAh.
        double alneu = deltaenergieel_ / m_BST.m_BSTDaten.d_nominalSpannungVolt;

        prt("KalkBatterie _KalkulationBatterie(...) d_aktLadungELAh: "
            + m_BST.m_BSTDaten.d_aktLadungELAh + " d_nominalSpannungVolt: "
            + m_BST.m_BSTDaten.d_nominalSpannungVolt);

        m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_aktLadungELAh
            + alneu;

                           prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_aktLadungELAh: " + m_BST.m_BSTDaten.d_aktLadungELAh,
                             DebugArt.BST_DETAIL);

                   prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "
                                  + m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh,
                                  DebugArt.BST_DETAIL);

         // The cumulative stored counter is in Wh, unlike the kWh delivered and lost counters.
         m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh = m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh + deltaenergieel_;

         prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "
                         + m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh,
                         DebugArt.BST_DETAIL);



		prt("KalkBatterie _KalkulationBatterie(...) d_aktLadeStromA "
					+ m_BST.m_BSTDaten.d_aktLadeStromA + " d_aktLadungELAh "
					+ m_BST.m_BSTDaten.d_aktLadungELAh + "Ladung in Wh "
					+ (m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt),
					DebugArt.BST_DETAIL);

        ueberUnterdeckung = 0;
      } else // Fall a2
      {
      	prt("KalkBatterie _KalkulationBatterie(...) Fall a2  batterie fast voll!", DebugArt.BST_DETAIL);

        /*
         * Die Batterie wird nur bis zur vollen Kapazitaet geladen,
         * der Rest geht als Ueberdeckung zurueck.
         */
				double deltaWh = (m_BST.m_BSTDaten.d_maxKapazitaetELAh - m_BST.m_BSTDaten.d_aktLadungELAh) * m_BST.m_BSTDaten.d_nominalSpannungVolt;
        // deltaWh ist die Energie, die jetzt gespeichert werden kann

        prt("KalkBatterie _KalkulationBatterie(...) deltaWh : " + deltaWh, DebugArt.BST_DETAIL);

        // The charging current is based only on the energy actually stored, not on the full input.
        m_BST.m_BSTDaten.d_aktLadeStromA = (deltaWh / deltazeit_) * 3600 / m_BST.m_BSTDaten.d_nominalSpannungVolt;
        prt("KalkBatterie _KalkulationBatterie(...) d_aktLadeStromA " + m_BST.m_BSTDaten.d_aktLadeStromA);


        // deltaenergiel die in Wh reingeht - die gespeicherte Wh.
        ueberUnterdeckung = deltaenergieel_ - deltaWh;

        prt("KalkBatterie _KalkulationBatterie(...) resultierendeueberunterdeckungW : " + ueberUnterdeckung,
            DebugArt.BST_DETAIL);

		prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "
							+ m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh,
                            DebugArt.BST_DETAIL);

         m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh = m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh + deltaWh;

         prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "
                         + m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh,
                         DebugArt.BST_DETAIL);

         // The charge is clamped to capacity; the surplus computed above leaves through the return
         // value.
         m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_maxKapazitaetELAh;

		prt("KalkBatterie _KalkulationBatterie(...) d_aktLadungELAh: " + m_BST.m_BSTDaten.d_aktLadungELAh
			+ " Ladung in Wh: " + (m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt)
        	+ " resultierendeueberunterdeckung: " + ueberUnterdeckung, DebugArt.BST_DETAIL);

      }

		prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_aktLadungELAh "
		    + m_BST.m_BSTDaten.d_aktLadungELAh + " ", DebugArt.BST_DETAIL);

		prt("KalkBatterie _KalkulationBatterie(...) Batterie Ladung in Wh "
		    + (m_BST.m_BSTDaten.d_aktLadungELAh *m_BST.m_BSTDaten.d_nominalSpannungVolt) + " ", DebugArt.BST_DETAIL);

		prt("KalkBatterie _KalkulationBatterie(...) d_KumgespeicherteEnergiekWh  "
		    + m_BST.m_BSTDaten.gespeicherte_EnergieGesamtELWh + " ", DebugArt.BST_DETAIL);
    }

    // Fall B ... negatives deltaenergie als Entnahme: Entladen
    else if (deltaenergieel_ < 0)

		{
      prt("KalkBatterie _KalkulationBatterie(...)  if(deltaenergieel<0)  ENTLADEN wh: "
          +deltaenergieel_, DebugArt.BST_DETAIL);

        // Entnahmestrom aus der Energie pro Zeitschritt
        m_BST.m_BSTDaten.d_aktEntnahmeStromA = (deltaenergieel_ / deltazeit_) * 3600
            / m_BST.m_BSTDaten.d_nominalSpannungVolt;

		m_BST.m_BSTDaten.d_aktLadeStromA = 0;

		prt("KalkBatterie _KalkulationBatterie(...) d_aktEntnahmeStromA "
		    + m_BST.m_BSTDaten.d_aktEntnahmeStromA + "Ladung in Wh "
		    + (m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt)
		    + " untere Kap: " + (m_BST.m_BSTDaten.d_maxKapazitaetELAh
      * m_BST.m_BSTDaten.d_minLadungprozent / 100), DebugArt.BST_DETAIL);

        prt("KalkBatterie _KalkulationBatterie(...) d_aktEntnahmeStromA "
		    + m_BST.m_BSTDaten.d_aktEntnahmeStromA
		    + " bei entladespannung: "
		    + m_BST.m_BSTDaten.d_nominalSpannungVolt, DebugArt.BST_DETAIL);

        // entnommene Ladung in Ah
        double ladungineinemschritt = deltaenergieel_ / m_BST.m_BSTDaten.d_nominalSpannungVolt;

            // The floor is maxKapazitaet * minLadungprozent / 100 in Ah. Example: 100 Ah at 20 %
            // gives 20 Ah. Landing exactly on the floor takes the b2 branch.
            if ((m_BST.m_BSTDaten.d_aktLadungELAh + ladungineinemschritt) > (m_BST.m_BSTDaten.d_maxKapazitaetELAh
        	        * m_BST.m_BSTDaten.d_minLadungprozent / 100))
        	{

              prt("KalkBatterie _KalkulationBatterie(...) Fall b1 !     deckt alles    "
                      +(m_BST.m_BSTDaten.d_aktLadungELAh + ladungineinemschritt)
                      +" > "+m_BST.m_BSTDaten.d_maxKapazitaetELAh
                      * m_BST.m_BSTDaten.d_minLadungprozent / 100, DebugArt.BST_DETAIL);

        		// Batterie deckt die gesamte Entnahme
				m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_aktLadungELAh + ladungineinemschritt;

		 prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_aktLadungELAh: " + m_BST.m_BSTDaten.d_aktLadungELAh,
                             DebugArt.BST_DETAIL);

			   prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh : "
                                  + m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh,
                                  DebugArt.BST_DETAIL);

      // deltaenergieel_ ist negativ, die gelieferte Energie waechst um ihren Betrag
      m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh - deltaenergieel_ / 1000;

      prt("KalkBatterie _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh : "
                     + m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh,
                     DebugArt.BST_DETAIL);



				prt("KalkBatterie _KalkulationBatterie(...) d_aktLadungELAh "
					    + m_BST.m_BSTDaten.d_aktLadungELAh + "Ladung in Wh "
					    + (m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt), DebugArt.BST_DETAIL);


        ueberUnterdeckung = 0;
      } else // Fall b2: Batterie liefert nur noch bis zur Mindestladung
      {

    	  prt("KalkBatterie _KalkulationBatterie(...) Fall b2  batterie fast leer!", DebugArt.BST_DETAIL);

          	/*
          	 * Liegt die Ladung schon unter der Mindestladung, ist deltaWh nicht
          	 * positiv und die Batterie liefert nichts mehr.
          	 */
    	  double oberegrenzeWh = m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt;

        	double unteregrenzeWh = m_BST.m_BSTDaten.d_maxKapazitaetELAh
                    * m_BST.m_BSTDaten.d_minLadungprozent / 100;

        	unteregrenzeWh = unteregrenzeWh * m_BST.m_BSTDaten.d_nominalSpannungVolt;

        	// Energy still available above the floor. Example: 25 Ah and 20 Ah at 12 V gives 300 -
        	// 240 = 60 Wh.
        	double deltaWh = oberegrenzeWh - unteregrenzeWh;

        	prt("KalkBatterie _KalkulationBatterie(...) oberegrenzeWh: " + oberegrenzeWh
      	      + " unteregrenzeWh: " + unteregrenzeWh + " deltaWh: " + deltaWh, DebugArt.BST_DETAIL);

        	if (deltaWh > 0)
        	{

        		// The part of the withdrawal the battery cannot cover is passed on as the
        		// shortfall. For -200 Wh requested and deltaWh = 50, the result is -150.
        		ueberUnterdeckung = deltaenergieel_ + deltaWh;

                prt("KalkBatterie _KalkulationBatterie(...) resultierendeueberunterdeckungWh : " + ueberUnterdeckung,
                                    DebugArt.BST_DETAIL);

                prt("KalkBatterie _KalkulationBatterie(...) d_KumgelieferteEnergiekWh : " + m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh + " subtrahiert "
                +"deltaWh/1000: " + (deltaWh / 1000),DebugArt.BST_DETAIL);

                double bisherlieferung = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh;

                // deltaWh: in diesem Zyklus entnommene Energie, wird zur Lieferbilanz addiert
                m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh + deltaWh / 1000;

                // Compares against the value saved just before the addition and raises both a
                // console message and a model warning if the total went down.
                if (m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh < bisherlieferung)
                {
                	String str = "KalkBatterie Problem!! d_KumgelieferteEnergiekWh muss wachsen, ist aber kleiner geowrden!!";
                	prtex(str);
                	m_BST.m_Modell._create_Warnung(str);
                }

                prt("KalkBatterie _KalkulationBatterie(...) d_KumgelieferteEnergiekWh : " + m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh,
                                    DebugArt.BST_DETAIL);

        	} else
        	{
            // The charge is already at or below the floor, so the whole request is passed on as
            // shortfall.
            ueberUnterdeckung = deltaenergieel_;
        	}

        	// This clamp only lowers the charge to the floor. A charge already below the floor,
        	// for example after self-discharge, is left unchanged and is not raised.
        	if (m_BST.m_BSTDaten.d_aktLadungELAh > m_BST.m_BSTDaten.d_maxKapazitaetELAh
			        	* m_BST.m_BSTDaten.d_minLadungprozent / 100)
			{
			      m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_maxKapazitaetELAh
				        * m_BST.m_BSTDaten.d_minLadungprozent / 100;
			}

			prt("KalkBatterie _KalkulationBatterie(...) d_aktLadungELAh "
		      + m_BST.m_BSTDaten.d_aktLadungELAh + " Ladung in Wh "
		      + (m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt)
		      + " resultierendeueberunterdeckung: " + ueberUnterdeckung, DebugArt.BST_DETAIL);

      }
    }
		// Converts the uncovered Wh into an average rate per hour. Example: -150 Wh over 1800 s
		// gives -150 / 1800 * 3600 = -300. The same expression is passed to _makeBDE and returned,
		// so the record and the caller see the same value.
		double makeBDE = ueberUnterdeckung/deltazeit_*3600;

		prt("KalkBatterie _KalkulationBatterie(...) makeBDE: " + makeBDE);


		_makeBDE(ueberUnterdeckung
				/deltazeit_*3600);

		return (ueberUnterdeckung/deltazeit_*3600);
	}

	/**
	 * Self-discharge is a fixed percentage per day of the current charge, applied pro rata to the
	 * step length in seconds.
	 */
	private void _KalkSelbstEntladung(long deltazeit_)
	{

	  prt("\nSTART KalkBatterie _KalkSelbstEntladung(): "
		        + m_BST._getID() + " deltazeit: " + deltazeit_, DebugArt.BST_INOUT);

		double proz = m_BST.m_BSTDaten.d_VerlustELPerTagprozent / 100;

		double verlorene_energiewhProTag = proz * (m_BST.m_BSTDaten.d_aktLadungELAh
        	* m_BST.m_BSTDaten.d_nominalSpannungVolt);

		int tag = 24;

		// Example: 3600 s gives 1/24 of a day. Casting to double first keeps short steps from
		// rounding to 0.
		double anteiltag = ((double) deltazeit_ /60/60) / tag;

		prt("KalkBatterie proz: " + proz + " d_aktLadungELAh: "
			    + m_BST.m_BSTDaten.d_aktLadungELAh + " d_nominalSpannungVolt: "
			    + m_BST.m_BSTDaten.d_nominalSpannungVolt
			    + " verloreneEnergie: " + verlorene_energiewhProTag
			    + " deltazeit: " + deltazeit_ + " tag: " + tag
			    + " anteiltag: " + anteiltag
			    + " d_aktLadungELAh: " + m_BST.m_BSTDaten.d_aktLadungELAh,
			        DebugArt.BST_DETAIL);

		// Example: 2 % per day of 50 Ah at 12 V is 12 Wh per day; a 1/24 share gives 0.5 Wh, so
		// the charge falls by about 0.042 Ah.
		verlorene_energiewhProTag = verlorene_energiewhProTag * anteiltag;

		m_BST.m_BSTDaten.d_aktLadungELAh = m_BST.m_BSTDaten.d_aktLadungELAh
        	- (verlorene_energiewhProTag / m_BST.m_BSTDaten.d_nominalSpannungVolt);

		// Lost energy is accumulated in kWh.
		m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh = m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh
        	+ (verlorene_energiewhProTag / 1000);

		prt("KalkBatterie verloreneEnergie Wh: " + verlorene_energiewhProTag
			        + " d_KumVerloreneEnergiekWh: "
			        + m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh
			        + " d_aktLadungELAh: " + m_BST.m_BSTDaten.d_aktLadungELAh + " ",
			    DebugArt.BST_DETAIL);

		prt("ENDE KalkBatterie _KalkSelbstEntladung(...) m_BST.m_BSTDaten.d_aktLadungELAh "
			     + m_BST.m_BSTDaten.d_aktLadungELAh + " ", DebugArt.BST_DETAIL);

	}

	  /**
	   * The parameter receives the rate computed by _KalkulationBatterie, not a Wh amount, despite
	   * its name.
	   */
	  private void _makeBDE(double gespeicherte_EnergieIntervallELWh_)
	{


	  prt("START KalkBatterie _makeBDE(): " + m_BST._getID(), DebugArt.BST_INOUT);

		BSTBde BDE = new BSTBde(m_BST);

		BDE.abrechnungsStart = Calendar.getInstance();

		BDE.abrechnungsStart.clear();

		// Copies the interval bounds set at the start of _KalkulationBatterie, so _makeBDE must
		// run after those two setTime calls.
		BDE.abrechnungsStart.setTimeInMillis(m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime());

		BDE.abrechnungsEnde = Calendar.getInstance();

		BDE.abrechnungsEnde.clear();

		BDE.abrechnungsEnde.setTimeInMillis(m_BST.m_BSTDaten.m_aktAbrechnungsdatum.getTime());

		BDE.gespeicherte_EnergieIntervallELWh = gespeicherte_EnergieIntervallELWh_;

		// Both of these record fields are filled with the battery's current charge in Wh.
		BDE.gespeicherte_EnergieGesamtELWh = (m_BST.m_BSTDaten.d_aktLadungELAh
        	* m_BST.m_BSTDaten.d_nominalSpannungVolt);

		BDE.d_aktLadungELWH = m_BST.m_BSTDaten.d_aktLadungELAh
										* m_BST.m_BSTDaten.d_nominalSpannungVolt;

		// Milliseconds from the model's simulation start to the end of this interval, used as the
		// weight of the previous average.
		long zeitdifferenz = (BDE.abrechnungsEnde.getTimeInMillis() - m_BST.m_Modell.m_SimOriginalDate.getTime());

		prt("KalkBatterie _makeBDE() m_BST.m_BSTDaten.d_AvgLadung: " + m_BST.m_BSTDaten.d_AvgLadung);

		double d_AvgLadungxZeit = m_BST.m_BSTDaten.d_AvgLadung  * zeitdifferenz;

		double gesamt_zeitbereich = 0;

        // A zero product means either no previous average or a zero offset. In that case the
        // average reduces to (0 + current * step) / step, which is simply the current charge in
        // Wh.
        if(d_AvgLadungxZeit == 0)
        {
            gesamt_zeitbereich = m_lDeltaZeitms;
        }
        else
        {
            gesamt_zeitbereich = zeitdifferenz + m_lDeltaZeitms;
        }

		// zeitgewichteter Mittelwert aus bisheriger und aktueller Ladung
		double durchschnittsLadung = (d_AvgLadungxZeit + BDE.d_aktLadungELWH
                                    * m_lDeltaZeitms) / gesamt_zeitbereich;

      // Used only to print the average as a percentage of full capacity.
      double maxLadungFuerMesswert = m_BST.m_BSTDaten.d_maxKapazitaetELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt;

        BDE.durchschnittlicheLadung = durchschnittsLadung;

        // The new average is stored back, so the next call weights it against its own offset from
        // simulation start.
        m_BST.m_BSTDaten.d_AvgLadung = BDE.durchschnittlicheLadung;

        prt("KalkBatterie _makeBDE() bde.durchschnittlicheLadung :" + BDE.durchschnittlicheLadung);

        prt("KalkBatterie _makeBDE() m_BST.m_BSTDaten.d_AvgLadung :" + ((m_BST.m_BSTDaten.d_AvgLadung / maxLadungFuerMesswert) * 100));

		// The record is handed to the client before BDETrace runs on it.
		m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten(BDE);

		BDE.BDETrace();

		 prt("ENDE KalkBatterie _makeBDE(): " + m_BST._getID(), DebugArt.BST_INOUT);

	}



	/**
	 * The debug level is ignored; every message goes to the same prt.
	 */
	private void prt(String string_, DebugArt debugart_)
	  {
	      prt(string_);
	  }

	/**
	 * The body is empty, so no debug message is printed. Only prtex produces output.
	 */
	public void prt(String string_)
	{
	}//KalkBatterie.prt

    public void prtex(String string_)
    {
        // Writes straight to standard error, independently of the debug level.
        System.err.println(string_);
    }

}
