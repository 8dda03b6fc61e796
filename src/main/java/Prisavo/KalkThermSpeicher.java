/*
 * Simulates a thermal storage tank for one billing step: a signed energy amount (watth > 0 to
 * store, watth < 0 to draw) is applied to the tank's temperature and stored-energy figures, which
 * are kept in the storage block's m_BSTDaten. Each non-zero call first applies a self-loss scaled
 * to the step length, then runs one of four cases (store all, store up to max, deliver all,
 * deliver down to min). It then recomputes the charge from the temperature above d_minTemp,
 * updates a time-weighted average charge, and hands a BDE record with the step's surplus or
 * shortfall rate to the model's client. The constructor only checks that the second block is of
 * type "verbraucher".
 */
package Prisavo;

import java.util.Calendar;

/**
 * Holds the storage block whose m_BSTDaten is read and written by every calculation method, plus
 * the consumer block, which is only used for the type check in the constructor.
 */
public class KalkThermSpeicher implements GlobKonst 
	{		///////////////////////////////////////////////////////////////
		//  S I M U L   K A L K U L A T I O N S    B   A   U   S   T    E   I   N
		///////////////////////////////////////////////////////////////
	Baustein m_BST = null;
	Baustein m_BSTVerbraucher = null;
		// kalkulations werte setzen ...
	@SuppressWarnings("unused")
	double d_DOD = 60;   // % depth of discharge
	@SuppressWarnings("unused")
	long l_AnzZyklen = 2000; // anzahl der batteriezyklen
	/**
	 * Fixed step length in ms, set once in the constructor; _makeBDE uses it as the weight of the
	 * current charge, independent of the deltazeit passed to each calculation.
	 */
	long m_lDeltaZeitms=0; 
		//////////////////////////////////////////////////////////////
		// Parametrisierung der Kalkulations-Bausteine erfolgt im konstruktor
		//////////////////////////////////////////////////////////////
	public KalkThermSpeicher(Baustein _bstBatterie, Baustein _bstverbraucher, long deltaZeitms)
		{ m_BST =_bstBatterie;
		  m_BSTVerbraucher =_bstverbraucher;
		  // prt(String) has an empty body, so this and every other trace call in the class
		  // produces no output.
		  prt("START KalkThermSpeicher  KalkThermSpeicher (Baustein bstbatterie, Baustein bstverbraucher): "+m_BST._getID()
		        , DebugArt.BST_INOUT);
		  m_lDeltaZeitms = deltaZeitms;  
		  // Konsistenzprüfung  Verbraucher / Batterie
			if ((m_BSTVerbraucher._getArtDerAnlage().compareTo("verbraucher")) !=0 )
			{   String strwarn = "Achtung: BST Batterie ist zur Kalkulation falsch implementiert! \n" +
								"\t\bKalkThermSpeicher  :: KalkThermSpeicher (verbraucherbst) " +
								"Typ soll sein: verbraucher ist aber: "+m_BSTVerbraucher._getArtDerAnlage();
			     // The type mismatch only raises a warning through the storage block's model; the
			     // object is still built and can calculate.
			     m_BST.m_Modell._create_Warnung(strwarn,true); 			
			}
		  prt("ENDE KalkThermSpeicher  KalkThermSpeicher (Baustein bstbatterie, Baustein bstverbraucher): "+m_BST._getID()
		        , DebugArt.BST_INOUT);
		}
	
	   //////////////////////////////////////////////////////////////
	   // Kalkulation der  Batterie - Speicherkapazität
	   //////////////////////////////////////////////////////////////
	   // inputs aktzeit ist bis datum, und nicht ab datum (dh immer, nackter wert !)
	 public double _KalkulationThermSpeicher(double watth, long deltazeit, long letztesAbrechnungsZeit, long aktAbrechnungsZeit)
		{        //watth in umgrechnen 3600 multiplizieren dann deltazeit /3600  
		     // The result is the remainder that the tank could not take or supply, as a rate:
		     // positive is surplus on charging, negative is shortfall on discharging, zero when
		     // fully covered.
		     prt("START KalkThermSpeicher  _KalkulationThermSpeicher(double deltaleistungel, double deltazeit): "+m_BST._getID()+
		           " reingehende watth: "+watth);
		     double resultierendeueberunterdeckung=0;
		     // im struct BSTData alle werte setzen für das Abrechnungs akt datum und letztes datum ...
		     m_BST.m_BSTDaten.m_aktAbrechnungsdatum.setTime(aktAbrechnungsZeit);
		     // Both billing dates are written before the zero check, so even a call with watth 0
		     // moves them on.
		     m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.setTime(letztesAbrechnungsZeit);
		     
		     if (watth==0)  // gar keine bewegung !
		        {  prt("EXIT KalkThermSpeicher  _KalkulationBatterie wegen if(watth == 0) "
		        		+m_BST._getID()+" deltazeit: "+deltazeit, DebugArt.BST_INOUT);
		           // A zero amount returns 0 with no self-loss and no BDE record, so idle steps
		           // leave the temperature and the average untouched.
		           return watth;}
		     // The self-loss runs before either branch and lowers d_aktTemp; both branches then
		     // rebuild d_aktLadungTHWH from d_aktTemp, so the loss carries through via the
		     // temperature.
		     _KalkSelbstEntladung(deltazeit);  // setzt loss ...
		     if (watth>0)    // 1. Batterie Lade schlacht !_KalkulationBatterie
		        {
		          prt("KalkThermSpeicher  _KalkulationBatterie(...) if(deltaenergieel>0) LADEN mit Wh: "+watth, DebugArt.BST_DETAIL);
		          // wie beim Entladen: akt ladung aus der Temperatur, wie die max. Kapazitaet ab 0 Grad
		          m_BST.m_BSTDaten.d_aktLadungTHWH = m_BST.m_BSTDaten.d_VolumeninLitern*1000D * 
		                                                                    m_BST.m_BSTDaten.d_cpSpeichermediuminWh * m_BST.m_BSTDaten.d_aktTemp/1000D ;
		          // Here the charge is counted from 0 °C, not from d_minTemp. Example: the current
		          // charge is 8 kWh, watth is 1500 and the maximum is 10 kWh; 9500 < 10000, so
		          // case a1 applies.
		          if (m_BST.m_BSTDaten.d_aktLadungTHWH*1000+ watth < m_BST.m_BSTDaten.d_maxKapazitaetTHKWH*1000)//Fall a1   
		            {// batterie speichert alles  
		              // The charge grows by watth scaled by 3600/deltazeit, so with deltazeit 3600
		              // exactly watth Wh is added and with 1800 twice that.
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) Fall a1   Batterie speichert alles !", DebugArt.BST_DETAIL);
		              // akt ladung
                  m_BST.m_BSTDaten.d_aktLadungTHWH = ((m_BST.m_BSTDaten.d_aktLadungTHWH*1000+ (watth/(deltazeit))*3600))/1000 ;	                  
                  prt("KalkThermSpeicher  _KalkulationBatterie(...) d_aktLadungTHWH  "+ m_BST.m_BSTDaten.d_aktLadungTHWH					);

                  // temp setzen:
                  prt("KalkThermSpeicher  _KalkulationBatterie(...) d_aktTemp "+ m_BST.m_BSTDaten.d_aktTemp + " delta temp "+m_BST.m_BSTDaten._getDeltaTemp(watth)  );
                  // The temperature rise uses the unscaled watth, unlike the charge update above.
                  m_BST.m_BSTDaten.d_aktTemp += m_BST.m_BSTDaten._getDeltaTemp(watth); 
                  prt("KalkThermSpeicher  _KalkulationBatterie(...) neue d_aktTemp "+ m_BST.m_BSTDaten.d_aktTemp );
                  
		              // kumulierte energiemege  setzen		                  
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "+
		                      m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh, DebugArt.BST_DETAIL);
		              // The running total is kept in Wh, not kWh.
		              m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh+=watth; // in Wh !
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "+
		                      m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh, DebugArt.BST_DETAIL);
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) d_aktLadeStromA "+
		                  m_BST.m_BSTDaten.d_aktLadeStromA+" d_aktLadungELAh "+ m_BST.m_BSTDaten.d_aktLadungELAh+ 
		                  "Ladung in Wh "+ m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt,
		                  DebugArt.BST_DETAIL);
		              // The whole amount fitted, so nothing is passed on.
		              resultierendeueberunterdeckung=0;
		            }
		          else            // Fall a2  batterie fast voll
		            {
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) Fall a2  batterie fast voll!", DebugArt.BST_DETAIL);
		              // The room left up to the maximum capacity, from the same thermal fields in kWh
		              // as the test above.
		              double deltaWh = (m_BST.m_BSTDaten.d_maxKapazitaetTHKWH - m_BST.m_BSTDaten.d_aktLadungTHWH)*1000D;
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) deltaWh : "+deltaWh, DebugArt.BST_DETAIL);
		              // Charging current from the room left. Example: 500 Wh over deltazeit 1800
		              // at 24 V gives (500/1800·3600)/24 ≈ 41.7 A.
		              m_BST.m_BSTDaten.d_aktLadeStromA = ((deltaWh/(deltazeit))*3600)/m_BST.m_BSTDaten.d_nominalSpannungVolt ; 
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) d_aktLadeStromA "+
		                  m_BST.m_BSTDaten.d_aktLadeStromA);
		              // Surplus is what did not fit. Example: watth 800 with 500 Wh of room leaves
		              // 300.
		              resultierendeueberunterdeckung = watth-deltaWh;  
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) resultierendeueberunterdeckungW : "+resultierendeueberunterdeckung,
		                        DebugArt.BST_DETAIL);
                  prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "+
                                  m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh, DebugArt.BST_DETAIL);
		              m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh += deltaWh; // in Wh !
                  prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgespeicherteEnergiekWh : "+
                                  m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh, DebugArt.BST_DETAIL);
                  // The temperature rises only by the stored part deltaWh, not by the whole watth.
                  m_BST.m_BSTDaten.d_aktTemp += m_BST.m_BSTDaten._getDeltaTemp(deltaWh); 
												// The charge is pinned to the maximum capacity.
												m_BST.m_BSTDaten.d_aktLadungTHWH = m_BST.m_BSTDaten.d_maxKapazitaetTHKWH ;		              
		              prt("KalkThermSpeicher  _KalkulationBatterie(...) d_aktLadungELAh: "+m_BST.m_BSTDaten.d_aktLadungELAh +
		                  " Ladung in Wh: "+ m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt+" resultierendeueberunterdeckung: "+
		                  resultierendeueberunterdeckung,DebugArt.BST_DETAIL); 		              
		            } 
		          prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_aktLadungELAh "+
		              m_BST.m_BSTDaten.d_aktLadungELAh+" ", DebugArt.BST_DETAIL);                  
		          prt("KalkThermSpeicher  _KalkulationBatterie(...) Batterie Ladung in Wh "+
		              m_BST.m_BSTDaten.d_aktLadungELAh*m_BST.m_BSTDaten.d_nominalSpannungVolt+" ", DebugArt.BST_DETAIL);
		          prt("KalkThermSpeicher  _KalkulationBatterie(...) d_KumgespeicherteEnergiekWh  "+
		              m_BST.m_BSTDaten.gespeicherte_EnergieGesamtTHWh+" ", DebugArt.BST_DETAIL);                  
		        }
		      else if (watth<0) // schlacht 2 Batterie ENTLADUNG  Fall b
		        {
		          prt("KalkThermSpeicher  _KalkulationBatterie(...)  if(deltaenergieel<0)  Wird ENTLADEN um wh: "+watth);
		          prt("KalkThermSpeicher  _KalkulationBatterie(...) d_VolumeninLitern "+m_BST.m_BSTDaten.d_VolumeninLitern+ " max Grad C°: "+ m_BST.m_BSTDaten.d_maxTemp+ " akt Grad C°: "+
		            m_BST.m_BSTDaten.d_aktTemp+ " min Grad C°: "+
		            m_BST.m_BSTDaten.d_minTemp+" \n\t\t"+	
		            "MaxLadung in Wh " + m_BST.m_BSTDaten.d_VolumeninLitern*1000D * m_BST.m_BSTDaten.d_cpSpeichermediuminWh * (m_BST.m_BSTDaten.d_maxTemp-m_BST.m_BSTDaten.d_minTemp) +
		            " AktLadung in Wh "+ m_BST.m_BSTDaten.d_VolumeninLitern*1000D * m_BST.m_BSTDaten.d_cpSpeichermediuminWh * (m_BST.m_BSTDaten.d_aktTemp)+
		            " MinLadung in Wh "+ m_BST.m_BSTDaten.d_VolumeninLitern*1000D * m_BST.m_BSTDaten.d_cpSpeichermediuminWh * (m_BST.m_BSTDaten.d_minTemp)
		            );
		            // prüfen ob alles gedeckt werden kann:		              
		              // 1. korrigiere akt ladungs param (aus anderen brunnen !)
		            m_BST.m_BSTDaten.d_aktLadungTHWH = m_BST.m_BSTDaten.d_VolumeninLitern*1000D * 
		                                                                    m_BST.m_BSTDaten.d_cpSpeichermediuminWh * m_BST.m_BSTDaten.d_aktTemp/1000D ;                  
		            prt("KalkThermSpeicher  _KalkulationBatterie(...)  m_BST.m_BSTDaten.d_aktLadungTHWH : "+
		                  m_BST.m_BSTDaten.d_aktLadungTHWH);

		              // 2. prüfe nu ob alles gedeckt werden kann !  >> merke ! ladung aktuell in Wh
		            prt("KalkThermSpeicher  _KalkulationBatterie(...) Fall b1 !     deckt alles  ?  "+ m_BST.m_BSTDaten.d_aktLadungTHWH*1000D
		                  +" > "+watth*-1D);
		            
		            // Only energy above d_minLadungTHWH can be drawn. Example: 10 kWh current and
		            // 2 kWh minimum leave 8000 Wh, so a demand of watth -5000 is fully covered.
		            if   ((m_BST.m_BSTDaten.d_aktLadungTHWH-m_BST.m_BSTDaten.d_minLadungTHWH)*1000D > watth*-1D)
		              {
		                prt("KalkThermSpeicher  _KalkulationBatterie(...) Fall b1 !     deckt alles    "+ m_BST.m_BSTDaten.d_aktLadungTHWH*1000D
                        +" > "+watth*-1D);
                    prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_aktTemp : "+
		                    m_BST.m_BSTDaten.d_aktTemp);
                    // Temperature falls by the demand divided by the heat capacity V·1000·cp in Wh
                    // per degree. watth is negative, so adding it lowers d_aktTemp.
                    m_BST.m_BSTDaten.d_aktTemp +=(watth)/(m_BST.m_BSTDaten.d_VolumeninLitern*1000D * 
                                                                    m_BST.m_BSTDaten.d_cpSpeichermediuminWh ) ;
		                prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_aktTemp : "+
                        m_BST.m_BSTDaten.d_aktTemp);
		                // setze korrigierte akt ladung ...

                    m_BST.m_BSTDaten.d_aktLadungTHWH += (watth/1000D) ;
                    prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh : "+
                        m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh);
                    // watth is negative, so subtracting watth/1000 raises the delivered total in
                    // kWh.
                    m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh -= (watth/1000D) ;
                    prt("KalkThermSpeicher  _KalkulationBatterie(...) m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh : "+
                        m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh);
		                // The demand is fully covered, so there is no shortfall.
		                resultierendeueberunterdeckung=0;
		              }
		            else  // Fall b2  batterie fast leer
		              {
		                prt("KalkThermSpeicher  _KalkulationBatterie(...) Fall b2  batterie fast leer!", DebugArt.BST_DETAIL);
		                // As in case b1 only the part above d_minLadungTHWH can be delivered.
		                double entnehmbareEnergieWh = (m_BST.m_BSTDaten.d_aktLadungTHWH-m_BST.m_BSTDaten.d_minLadungTHWH)*1000D   ;               
		                // With nothing above the minimum, the else branch passes the full demand
		                // on as shortfall.
		                if (entnehmbareEnergieWh > 0)
	                    {
	                      // watth is negative and the energy positive: with watth -500 and 300 Wh
	                      // above the minimum the shortfall is -200.
	                      resultierendeueberunterdeckung= watth+entnehmbareEnergieWh;
	                      prt("KalkThermSpeicher  _KalkulationBatterie(...) resultierendeueberunterdeckungWh : "+
	                          resultierendeueberunterdeckung, DebugArt.BST_DETAIL);	                        
	                      prt("KalkThermSpeicher  _KalkulationBatterie(...) d_KumgelieferteEnergiekWh : "+
	                          m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh+" subtrahiert deltaWh/1000: "+entnehmbareEnergieWh/1000D, DebugArt.BST_DETAIL);
	                      // Only the part that could actually be delivered is added, converted to
	                      // kWh.
	                      m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh + entnehmbareEnergieWh/1000D ;
	                      prt("KalkThermSpeicher  _KalkulationBatterie(...) d_KumgelieferteEnergiekWh : "+
	                          m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh, DebugArt.BST_DETAIL);                  
	                      // der Speicher ist bis zur Mindesttemperatur entladen
	                      m_BST.m_BSTDaten.d_aktTemp = m_BST.m_BSTDaten.d_minTemp;
	                      // The charge is pinned to the minimum, matching the temperature set just
	                      // before.
	                      m_BST.m_BSTDaten.d_aktLadungTHWH = m_BST.m_BSTDaten.d_minLadungTHWH;
	                    }
	                  else // keiner ja nur nix !
	                    {
	                    	// The tank is already at or below its minimum, so the whole demand
	                    	// watth remains as shortfall.
	                    	resultierendeueberunterdeckung = watth;
	                    }
	                  // ladung auf die max. speicherbare energie begrenzen
	                  if (m_BST.m_BSTDaten.d_aktLadungTHWH > 
	                      m_BST.m_BSTDaten.d_VolumeninLitern*1000D * (m_BST.m_BSTDaten.d_maxTemp-m_BST.m_BSTDaten.d_minTemp)
	                      * m_BST.m_BSTDaten.d_cpSpeichermediuminWh/1000D)
	                    {
	                	    // The charge is capped at the full range between d_minTemp and
	                	    // d_maxTemp, V·1000·(max−min)·cp/1000.
	                	    m_BST.m_BSTDaten.d_aktLadungTHWH =  m_BST.m_BSTDaten.d_VolumeninLitern*1000D * (m_BST.m_BSTDaten.d_maxTemp-m_BST.m_BSTDaten.d_minTemp)
		                                                                    * m_BST.m_BSTDaten.d_cpSpeichermediuminWh/1000D;
	                    }
	                  prt("KalkThermSpeicher  _KalkulationBatterie(...) d_aktLadungTHWH  "+
	                      m_BST.m_BSTDaten.d_aktLadungTHWH+" resultierendeueberunterdeckung: "+
	                      resultierendeueberunterdeckung);
                    
		              } // ende fall b2
		        }	
		      prt("KalkThermSpeicher  _KalkulationBatterie(...) makeBDE: "+		          
		            (resultierendeueberunterdeckung/deltazeit)*3600D);	
		      // The remainder becomes a rate via ·3600/deltazeit. Example: −200 Wh with deltazeit
		      // 900 gives −800. deltazeit is a double divisor here, so zero yields Infinity or NaN
		      // rather than an exception.
		      _makeBDE((resultierendeueberunterdeckung/deltazeit)*3600D); 
		      return (resultierendeueberunterdeckung/deltazeit)*3600D;  // returns efective watt !!!
		}	
	   //////////////////////////////////////////////////////////////
	   private void _KalkSelbstEntladung(long deltazeit)
	      { 

	        // Removes a daily percentage of the current charge, pro-rated to deltazeit in seconds,
	        // from both the charge and the temperature.
	        prt("\nSTART KalkThermSpeicher  _KalkSelbstEntladung(): "+m_BST._getID()+
	               " deltazeit: "+deltazeit, DebugArt.BST_INOUT);
	        double proz = (m_BST.m_BSTDaten.d_VerlustTHPerTagprozent/100) ;
	        double verloreneWhProTag = (proz *m_BST.m_BSTDaten.d_aktLadungTHWH*1000);
	        // 86400 seconds per day: deltazeit 3600 gives 1/24.
	        double anteiltag = deltazeit/86400D;
	        prt("KalkThermSpeicher  proz: "+proz+" d_aktLadungTHWH: "+
	        		m_BST.m_BSTDaten.d_aktLadungTHWH*1000+
	            " verloreneEnergie: "+verloreneWhProTag+" deltazeit: "+deltazeit+
	            " anteiltag: "+anteiltag);
	        // Example: 2 % per day on 10 kWh is 200 Wh per day; over 1/24 of a day that is about
	        // 8.33 Wh.
	        double verloreneEnergie = verloreneWhProTag * anteiltag;
	        double deltatemp = m_BST.m_BSTDaten._getDeltaTemp(verloreneEnergie);
	        prt("KalkThermSpeicher  d_aktTemp: "+m_BST.m_BSTDaten.d_aktTemp+" deltatemp: "+deltatemp);
	        // This lowered charge is overwritten when the calling branch rebuilds the charge from
	        // d_aktTemp; the temperature drop on the next line is what persists.
	        m_BST.m_BSTDaten.d_aktLadungTHWH = (m_BST.m_BSTDaten.d_aktLadungTHWH * 1000D - verloreneEnergie) / 1000;
	        m_BST.m_BSTDaten.d_aktTemp -= deltatemp;
	        prt("KalkThermSpeicher  neue d_aktTemp: "+m_BST.m_BSTDaten.d_aktTemp);
	        // The loss is subtracted, so the cumulative lost energy grows in the negative
	        // direction.
	        m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh = (m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh
	                                                     * 1000D - verloreneEnergie) / 1000;
	        prt("KalkThermSpeicher  verloreneEnergie Wh: "+verloreneEnergie+
	            " d_KumVerloreneEnergiekWh: "+m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh+
	            " d_aktLadungTHWH : "+m_BST.m_BSTDaten.d_aktLadungTHWH+
	              " d_aktTemp: "+m_BST.m_BSTDaten.d_aktTemp+" ");                               
	        prt("ENDE KalkThermSpeicher  _KalkSelbstEntladung(...) ");
	      }
	   //////////////////////////////////////////////////////////////
	   private void _makeBDE(double _d_gespeicherte_EnergieELWh)
	      {  
	         // Rebuilds the charge from the temperature above d_minTemp, unlike the branches,
	         // which count from 0 °C. This value is what the next self-loss call starts from. The
	         // method also folds the charge into a time-weighted average and publishes a BDE
	         // record carrying the rate passed in.
	         prt("START KalkThermSpeicher  _makeBDE(): "+m_BST._getID(), DebugArt.BST_INOUT);
	                     // durchschnittsladung im abrechnungs intervall, gewichtet mit den vergangenen ms
	          m_BST.m_BSTDaten.d_aktLadungTHWH = m_BST.m_BSTDaten.d_VolumeninLitern*1000D * m_BST.m_BSTDaten.d_cpSpeichermediuminWh * 
	                                                    (  m_BST.m_BSTDaten.d_aktTemp-
	                                                        m_BST.m_BSTDaten.d_minTemp  )    
	                                                     / 1000D;

	           // Milliseconds of simulated time elapsed since the simulation's original date.
	           long deltaBDEzeit = m_BST.m_Modell._getSimDate().getTime()-m_BST.m_Modell.m_SimOriginalDate.getTime();

	           prt("KalkThermSpeicher  _makeBDE() Zaehler: "+
	                      ( (m_BST.m_BSTDaten.d_AvgLadung*deltaBDEzeit)+(m_BST.m_BSTDaten.d_aktLadungTHWH*m_lDeltaZeitms) )
	                   );
	          prt("KalkThermSpeicher  _makeBDE() m_BST.m_BSTDaten.d_AvgLadung: "+m_BST.m_BSTDaten.d_AvgLadung);
	           double zaehler = (m_BST.m_BSTDaten.d_AvgLadung*deltaBDEzeit);
	           double nenner = 0 ;
	           // A zero numerator (no average yet, or no elapsed time) is treated as a fresh
	           // start, so only the current step's weight is used.
	           if (zaehler == 0)    // neuer berechnungsanfang ohne Wh
	             {
	              nenner = m_lDeltaZeitms; 
	             }
	           else    // income bde data gespeichert nur nenner erhöhen!
	             {
	               nenner = (double) m_lDeltaZeitms + deltaBDEzeit;
	             }           

           // Example: an average of 5 over 3,600,000 ms plus a charge of 8 over 900,000 ms gives
           // (18e6 + 7.2e6) / 4.5e6 = 5.6.
           m_BST.m_BSTDaten.d_AvgLadung =
                   (  zaehler
                           + (m_BST.m_BSTDaten.d_aktLadungTHWH*m_lDeltaZeitms ) ) 
                       / nenner ;

	         // The record spans from the last billing date to the current simulated date.
	         BSTBde _bde = new BSTBde(m_BST);
	         _bde.abrechnungsStart=Calendar.getInstance(); 
	         // clear() empties the fields of the instance just created, and setTimeInMillis then
	         // sets them all from the stored date.
	         _bde.abrechnungsStart.clear();
	         _bde.abrechnungsStart.setTimeInMillis(m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime());	
	         _bde.abrechnungsEnde=Calendar.getInstance();
	         _bde.abrechnungsEnde.clear();	                     
	         _bde.abrechnungsEnde.setTimeInMillis(m_BST.m_Modell._getSimDate().getTime()) ;
	         _bde.gespeicherte_EnergieIntervallELWh= _d_gespeicherte_EnergieELWh ;
	         // The record is inserted through the model window's client before it is traced.
	         m_BST.m_Modell.m_AktModellFenster.m_Client._insertBDEDaten(_bde);
	         _bde.BDETrace();
	         prt("ENDE KalkThermSpeicher  _makeBDE(): "+m_BST._getID(), DebugArt.BST_INOUT);
	      }
	   //////////////////////////////////////////////////////////////
	   private void prt(String s, DebugArt debugart)
	      {
	            // The debug category is discarded and the text goes to the empty prt(String).
	            prt(s);   
	      }
	   //////////////////////////////////////////////////////////////
	   public void prt(String s)  // dummy, druckt nichts
	   {
	     
	   }
	   /**
	    * Writes to standard error, unlike prt, which prints nothing.
	    */
	   public void prtex(String s)
	   {
	     System.err.println(s);
	   }
	}
