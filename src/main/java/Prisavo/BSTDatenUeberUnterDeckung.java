package Prisavo;

import java.util.Date;
import java.util.LinkedList;

/**
 * Enthaelt Ueberdeckung und Unterdeckung von Abnehmern und Lieferanten Es ist
 * diesem Baustein unbekannt, ob es sich bei den Zuweisungen um Zu- u. Abnehmer
 * handelte
 *
 */
public class BSTDatenUeberUnterDeckung implements GlobKonst {

    Baustein m_BST = null; // auf den Baustein der immer Bei mir stehen bleibt
    Global m_Glob = null;

    private boolean letztesDeltaELPositiv = true; // Flag ob es letzter Wert (bin es wieder im Einzelwert) positiv war,
                                                  // um einen Peak festzuhalten
    private boolean letztesDeltaTHPositiv = true; // Flag ob es letzter Wert (bin es wieder im Einzelwert) positiv war,
                                                  // um einen Peak festzuhalten
    public double d_aktEnergieimIntervallELWh = 0; // Energie dieses Zykluses fuer el
    public double d_aktEnergieimIntervallTHWh = 0; // Energie dieses Zykluses fuer th
    public double momUeberUnterdeckungEnergieELWh = 0; // Differenz des aktuellen Zyklus, fuer el
    public double momUeberUnterdeckungEnergieTHWh = 0; // Differenz des aktuellen Zyklus, fuer th
    public double peakUnterdeckungLeistungELW = 0;
    public double peakUnterdeckungLeistungTHW = 0;
    public double peakUeberdeckungLeistungELW = 0;
    public double peakUeberdeckungLeistungTHW = 0;
    public double maxUnterdeckungEnergieELWh = 0;
    public double maxUnterdeckungEnergieTHWh = 0;
    public double maxUeberdeckungEnergieELWh = 0;
    public double maxUeberdeckungEnergieTHWh = 0;
    public double kumUnterdeckungEnergieELWh = 0;
    public double kumUnterdeckungEnergieTHWh = 0;
    public double kumUeberdeckungEnergieELWh = 0;
    public double kumUeberdeckungEnergieTHWh = 0;
    public double currentLeistungEL = 0;
    public double currentLeistungTH = 0;

    Date Startdate = null; // Hiermit halte ich fest, wann es ueber bzw. unter 0 ging
    Date Letztesdate = null; // Bei der Berechnung der Delta Energie im Zeitintervall fuer die
                             // Durchschnittsberechnung der Leistung
    boolean m_berstesmal = true;

    /**
     * Konstruktor
     * 
     * @param bst
     *                    Der Baustein auf den diese Daten stehen
     */
    BSTDatenUeberUnterDeckung(Baustein bst) {
        m_BST = bst;
        m_Glob = m_BST.m_Glob;
        prt("START BSTDatenUeberUnterDeckung BSTDatenUeberUnterDeckung (bst) " + "", DebugArt.BST_INOUT);
        Startdate = new Date();
        Letztesdate = new Date();
        prt("BSTDatenUeberUnterDeckung BSTDatenUeberUnterDeckung (bst) " + "Simdate:"
                + m_BST.m_Modell._getSimDate().toString() + " Letztes Abrechnungsdate: " + Letztesdate.toString(),
                DebugArt.BDE_DETAIL);
    }

    /**
     * Loescht alle Uberunterdeckungsdaten
     */
    public void _resetUeberUnterdeckung() {
        prt("START BSTDatenUeberUnterDeckung _resetUeberUnterdeckung() ");
        letztesDeltaELPositiv = true; // Flag ob es letzter Wert (bin es wieder im Einzelwert) positiv war, um einen
                                      // Peak festzuhalten
        letztesDeltaTHPositiv = true; // Flag ob es letzter Wert (bin es wieder im Einzelwert) positiv war, um einen
                                      // Peak festzuhalten
        d_aktEnergieimIntervallELWh = 0; // Energie dieses Zykluses fuer el
        d_aktEnergieimIntervallTHWh = 0; // Energie dieses Zykluses fuer th
        momUeberUnterdeckungEnergieELWh = 0; // Differenz des aktuellen Zyklus, fuer el
        momUeberUnterdeckungEnergieTHWh = 0; // Differenz des aktuellen Zyklus, fuer th
        peakUnterdeckungLeistungELW = 0;
        peakUnterdeckungLeistungTHW = 0;
        peakUeberdeckungLeistungELW = 0;
        peakUeberdeckungLeistungTHW = 0;
        maxUnterdeckungEnergieELWh = 0;
        maxUnterdeckungEnergieTHWh = 0;
        maxUeberdeckungEnergieELWh = 0;
        maxUeberdeckungEnergieTHWh = 0;
        kumUnterdeckungEnergieELWh = 0;
        kumUnterdeckungEnergieTHWh = 0;
        kumUeberdeckungEnergieELWh = 0;
        kumUeberdeckungEnergieTHWh = 0;
        currentLeistungEL = 0;
        currentLeistungTH = 0;

        Startdate.setTime(m_BST.m_Modell._getSimDate().getTime()); // enthaelt die Startzeit fuer Ueberunterdeckung, die
                                                                   // startet nicht immer erst am Simanfang
        m_berstesmal = true;
        prt("ENDE BSTDatenUeberUnterDeckung _resetUeberUnterdeckung() ");
    }

    /**
     * Fuehrt alle Berechnungen fuer ueber/ unterdeckung fuer Ein Intervall aus,
     * 
     * @param deltaleistungel
     *                        Aktuelle Differenz von Gesamtlieferanten im Moment zu
     *                        Gesamtverbraucher im Moment
     * @param deltaleistungth
     *                        Aktuelle Differenz von Gesamtlieferanten im Moment zu
     *                        Gesamtverbraucher im Moment
     */
    public void _kalkUeberUnterDeckungen(double deltaleistungel, double deltaleistungth) {
        // berechnet fuer alle Verbraucher die Ueber bzw. Unterdeckungen
        prt("\n START BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + " fuer ID: " + m_BST._getID()
                + " deltaleistungel: " + deltaleistungel + " deltaleistungth: " + deltaleistungth + " Letztesdate : "
                + Letztesdate.toString() + " _getSimDate: " + m_BST.m_Modell._getSimDate().toString());

        // Only the first call after construction or a reset bills from the original simulation
        // start (m_SimOriginalDate), not from the reset time stored in Startdate, so the first
        // interval can span the whole run so far.
        if (m_berstesmal) {// First time
            // beim ersten Aufruf wird ab dem urspruenglichen Simulationsstart abgerechnet
            Letztesdate.setTime(m_BST.m_Modell.m_SimOriginalDate.getTime());
            m_berstesmal = false;
        }

        // A second call at the same simulation time must not add energy again; it only refreshes
        // currentLeistungEL/TH. Without this check every extra call in one time step would add the
        // same interval to the sums a second time.
        if (Letztesdate.getTime() == m_BST.m_Modell._getSimDate().getTime()) {
            // hier sind wir in den letzten Aktionen dieses Zeitpunktes gerutscht und
            // beschaeftigen uns nun so zusagen mit den im aktuellen Simschritt geloggten.
            // Diese duerfen jetzt aber nicht nochnals saldiert werden (2mal, deshalb
            // steigen wir hier aus)
            prt("" + "ENDE BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> "
                    + "return wegen letztesdate = simdate - ist in diesem intervall schon berechnet worden",
                    DebugArt.BST_INOUT);
            currentLeistungEL = deltaleistungel;
            currentLeistungTH = deltaleistungth;
            return;
        }

        prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen>  m_BST.m_Modell._getSimDate() "
                + m_BST.m_Modell._getSimDate().toString() + " Letztesdate.getTime(): " + Letztesdate.toString());

        // das Delta ist grade eben neu ausgerechnet worden und besagt, dass im letzten
        // Abrechnungszeitpunkt bis zum Aktuellen mit dieser Leistung abgenommen oder
        // gespeichert wurde.
        double deltazeit = m_BST.m_Modell._getSimDate().getTime() - Letztesdate.getTime(); // in
                                                                                           // Millisekunden
        long deltaTime = m_BST.m_Modell._getSimDate().getTime() - Letztesdate.getTime();
        // Later code uses deltazeit in seconds while deltaTime stays in milliseconds for the
        // storage calculators. Example: 900000 ms becomes 900 s.
        deltazeit /= 1000; // in sekunden
        // wie viel Energie wurde hier nun verbraucht bzw. wird jetzt veraendert
        // deltaleistung ist in W deltazeit wird in Sekunden gegeben
        double startelwh = deltaleistungel * deltazeit / 3600;
        // Energy of the interval in Wh as power in W times seconds divided by 3600. Example: -2000
        // W over 900 s gives -2000*900/3600 = -500 Wh.
        double startthwh = deltaleistungth * deltazeit / 3600;
        // Hier muessen wir an das Relative Delta noch BESTEHENDE Speicher hin- o.
        // entleeren lt. prozentualer Rate

        prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen>" + " deltazeit: " + deltazeit + " deltaleistungel: "
                + deltaleistungel, DebugArt.BST_INOUT);

        // The order is battery, then thermal store, then BHKW. Each of them replaces the delta
        // power, and the BHKW works on what battery and thermal store left over.
        Baustein bel = _findeSpeicherEL();
        if (bel != null) {
            // KalkBatterie gets deltaTime in milliseconds. The call below gets the seconds cut to
            // a long plus both interval bounds in milliseconds. The start energy handed in is
            // still the raw value from before any storage was applied.
            KalkBatterie kbat = new KalkBatterie(bel, m_BST, deltaTime);
            // die Batterie liefert die nach dem Laden/Entladen verbleibende Leistung
            deltaleistungel = kbat._KalkulationBatterie(startelwh, (long) deltazeit, Letztesdate.getTime(),
                    m_BST.m_Modell._getSimDate().getTime());
        }

        Baustein bth = _findeSpeicherTH();
        if (bth != null) {
            // Only the thermal delta is changed here. The electric delta keeps the value the
            // battery step left.
            KalkThermSpeicher thsp = new KalkThermSpeicher(bth, m_BST, deltaTime);
            deltaleistungth = thsp._KalkulationThermSpeicher(startthwh,
                    (long) deltazeit, Letztesdate.getTime(), m_BST.m_Modell._getSimDate().getTime());
        }

        Baustein bhkwel = _findeBHKW();
        if (bhkwel != null) {
            KalkBHKW kbhkw = new KalkBHKW(bhkwel, m_BST, deltaTime);
            // Both results come from the same BHKW calculation, fed the electric and then the
            // thermal energy that battery and thermal store left over in this interval.
            deltaleistungel = kbhkw._KalkulationBHKW(deltaleistungel * deltazeit / 3600, (long) deltazeit, Letztesdate.getTime(),
                    m_BST.m_Modell._getSimDate().getTime());
            deltaleistungth = kbhkw._KalkulationBHKW(deltaleistungth * deltazeit / 3600, (long) deltazeit, Letztesdate.getTime(),
                    m_BST.m_Modell._getSimDate().getTime());
        }

        prtd("1 BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  letztesDeltaELPositiv: "
                + letztesDeltaELPositiv + " deltaleistungel: " + deltaleistungel);
        prtd("2 BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  deltaleistungth: " + deltaleistungth);
        prtd("3 Simdate:" + m_BST.m_Modell._getSimDate().toString() + " Letztes Abrechnungsdate: "
                + Letztesdate.toString()); // Jetzt der neue Messwert ist ins Negative gedrehte
        // Startdate is set again each time the sign flips in either direction. A flip of the
        // thermal delta further down moves the same Startdate, so it holds the time of the latest
        // sign change of either kind.
        if (letztesDeltaELPositiv && deltaleistungel < 0) {
            Startdate.setTime(m_BST.m_Modell._getSimDate().getTime()); // enthaelt die Startzeit fuer Ueberunterdeckung
            letztesDeltaELPositiv = false;
        }
        // Hier sammeln wir nun wieder die Messwerte auf, bis es wieder mal raus
        // laeuft,
        // also deckt oder Unterdeckung bzw. Ueberdeckung ergibt. Wenn es in minus
        // ankommt, wird zunaechst nur noch aufgesammelt bis es aus diesem
        // Unterdeckungszustand wieder raus kann. Letzter Messwert positive muss neuer
        // ist in negativ gelaufen sein. Naechsten positiven gehen wir wieder genauso
        // vor.
        else if (!letztesDeltaELPositiv && deltaleistungel > 0) {
            Startdate.setTime(m_BST.m_Modell._getSimDate().getTime()); // enthaelt die Startzeit fuer Ueberunterdeckung
            letztesDeltaELPositiv = true;
        }
        prtd("4 BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  letztesDeltaELPositiv: "
                + letztesDeltaELPositiv + " deltaleistungel: " + deltaleistungel, DebugArt.BST_DETAIL);
        prtd("5 Simdate:" + m_BST.m_Modell._getSimDate().toString() + " Letztes Abrechnungsdate: "
                + Letztesdate.toString(), DebugArt.BDE_DETAIL);

        // Zeitsumme berechnen
        long deltatime = m_BST.m_Modell._getSimDate().getTime() - Letztesdate.getTime();
        prtd("BSTDatenUeberUnterDeckung  _kalkUeberUnterDeckungen> " + "deltatime: " + deltatime + " deltazeit: "
                + deltazeit, DebugArt.BST_DETAIL);
        prtd("BSTDatenUeberUnterDeckung  _kalkUeberUnterDeckungen> " + "deltaleistungel: " + deltaleistungel);
        // A value of exactly 0 goes to the shortfall branch. It adds nothing there and cannot
        // lower the peak below 0.
        if (deltaleistungel > 0) {
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  deltaleistungel > 0: " + deltaleistungel
                    + " deltazeit: " + deltazeit, DebugArt.BST_DETAIL);
            // war im letzten Zyklus eine Ueberdeckung
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  kumUeberdeckungEnergieEL: "
                    + kumUeberdeckungEnergieELWh + " d_aktEnergieimIntervallEL: " + d_aktEnergieimIntervallELWh);
            // Surplus energy of the interval is added to the running total. It uses the delta
            // power after storage and BHKW, not the start energy computed above.
            kumUeberdeckungEnergieELWh += (deltaleistungel * deltazeit / 3600);
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  kumUeberdeckungEnergieEL: "
                    + kumUeberdeckungEnergieELWh, DebugArt.BST_DETAIL);
            // Und jetzt noch fehlende Ueberdeckungspeakleistung bearbeiten
            if (deltaleistungel > peakUeberdeckungLeistungELW) {
                peakUeberdeckungLeistungELW = deltaleistungel;
            }
        } else {
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  deltaleistungel <= 0: " + deltaleistungel
                    + " deltazeit: " + deltazeit, DebugArt.BST_DETAIL);
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  vorher kumUnterdeckungEnergieELWh: "
                    + kumUnterdeckungEnergieELWh + " (deltaleistungel*deltazeit): "
                    + (deltaleistungel * deltazeit / 3600));
            // letzten Zeitraum in Wh in Kum. Unterdeckung packen
            kumUnterdeckungEnergieELWh += (deltaleistungel * deltazeit / 3600);

            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  nachher kumUnterdeckungEnergieELWh: "
                    + kumUnterdeckungEnergieELWh, DebugArt.BST_DETAIL);

            // Und jetzt noch fehlende Unterdeckungspeakleistung bearbeiten
            if (deltaleistungel < peakUnterdeckungLeistungELW) {
                // Ietzte Leistung war noch weniger als die bisherige minimale
                prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  altes peakUnterdeckungLeistungELW: "
                        + peakUnterdeckungLeistungELW, DebugArt.BST_DETAIL);
                // The shortfall peak is a minimum and stays zero or negative. The surplus peak is
                // a maximum and stays zero or positive. Both start at 0 after a reset.
                peakUnterdeckungLeistungELW = deltaleistungel;
                prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  neues peakUnterdeckungLeistungELW: "
                        + peakUnterdeckungLeistungELW, DebugArt.BST_DETAIL);
            }
        } // ENDE hier noch Unterdeckung

        // Jetzt einfach fuer TH
        prtd("1 BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  letztesDeltaTHPositiv: "
                + letztesDeltaTHPositiv + " deltaleistungth: " + deltaleistungth);
        prtd("2 BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  deltaleistungth: " + deltaleistungth);
        prtd("3 Simdate:" + m_BST.m_Modell._getSimDate().toString() + " Letztes Abrechnungsdate: "
                + Letztesdate.toString()); // Jetzt der neue Messwert ist ins Negative gedrehte
        if (letztesDeltaTHPositiv && deltaleistungth < 0) {
            Startdate.setTime(m_BST.m_Modell._getSimDate().getTime()); // enthaelt die Startzeit fuer Ueberunterdeckung
            letztesDeltaTHPositiv = false;
        }
        // Hier sammeln wir nun wieder die Messwerte auf, bis es wieder mal raus
        // laeuft,
        // also deckt oder Unterdeckung bzw. Ueberdeckung ergibt. Wenn es in minus
        // ankommt, wird zunaechst nur noch aufgesammelt bis es aus diesem
        // Unterdeckungszustand wieder raus kann. Letzter Messwert positive muss neuer
        // ist in negativ gelaufen sein. Naechsten positiven gehen wir wieder genauso
        // vor.
        else if (!letztesDeltaTHPositiv && deltaleistungth > 0) {
            Startdate.setTime(m_BST.m_Modell._getSimDate().getTime()); // enthaelt die Startzeit fuer Ueberunterdeckung
            letztesDeltaTHPositiv = true;
        }
        prtd("4 BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  letztesDeltaTHPositiv: "
                + letztesDeltaTHPositiv + " deltaleistungth: " + deltaleistungth);
        prtd("5 Simdate:" + m_BST.m_Modell._getSimDate().toString() + " Letztes Abrechnungsdate: "
                + Letztesdate.toString());

        // Zeitsumme berechnen
        deltatime = m_BST.m_Modell._getSimDate().getTime() - Letztesdate.getTime();
        prtd("BSTDatenUeberUnterDeckung  _kalkUeberUnterDeckungen> " + "deltatime: " + deltatime + " deltazeit: "
                + deltazeit, DebugArt.BST_DETAIL);
        prtd("BSTDatenUeberUnterDeckung  _kalkUeberUnterDeckungen> " + "deltaleistungth: " + deltaleistungth);
        // This mirrors the electric branch above. It works on deltaleistungth and the TH fields.
        if (deltaleistungth > 0) {
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  deltaleistungel > 0: " + deltaleistungth
                    + " deltazeit: " + deltazeit, DebugArt.BST_DETAIL);
            // war im letzten Zyklus eine Ueberdeckung
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  kumUeberdeckungEnergieTH: "
                    + kumUeberdeckungEnergieTHWh + " d_aktEnergieimIntervallTH: " + d_aktEnergieimIntervallTHWh);
            // Thermal surplus energy in Wh as power times seconds divided by 3600. Example: 3600 W
            // over 1800 s gives 1800 Wh.
            kumUeberdeckungEnergieTHWh += (deltaleistungth * deltazeit / 3600);
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  kumUeberdeckungEnergieTH: "
                    + kumUeberdeckungEnergieTHWh, DebugArt.BST_DETAIL);

            // Und jetzt noch fehlende Ueberdeckungspeakleistung bearbeiten
            if (deltaleistungth > peakUeberdeckungLeistungTHW) {
                peakUeberdeckungLeistungTHW = deltaleistungth;
            }
        } else {
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  deltaleistungth <= 0: " + deltaleistungth
                    + " deltazeit: " + deltazeit, DebugArt.BST_DETAIL);
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  vorher kumUnterdeckungEnergieTHWh: "
                    + kumUnterdeckungEnergieTHWh + " (deltaleistungth*deltazeit): "
                    + (deltaleistungth * deltazeit / 3600));
            // letzten Zeitraum in Wh in Kum. Unterdeckung packen
            kumUnterdeckungEnergieTHWh += (deltaleistungth * deltazeit / 3600);
            prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  nachher kumUnterdeckungEnergieTHWh: "
                    + kumUnterdeckungEnergieTHWh);

            // Und jetzt noch fehlende Unterdeckungspeakleistung bearbeiten
            if (deltaleistungth < peakUnterdeckungLeistungTHW) {
                // Ietzte Leistung war noch weniger als die bisherige minimale
                prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  altes peakUnterdeckungLeistungTHW: "
                        + peakUnterdeckungLeistungTHW);
                peakUnterdeckungLeistungTHW = deltaleistungth;
                prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  neues peakUnterdeckungLeistungTHW: "
                        + peakUnterdeckungLeistungTHW);
            }
        } // ENDE hier noch Unterdeckung TH

        // Wir merken uns die letzte Abrechnungsdifferenz des Sim fuer die Weiterrechnung von Merkmalen
        momUeberUnterdeckungEnergieELWh = deltaleistungel * deltazeit / 3600;
        momUeberUnterdeckungEnergieTHWh = deltaleistungth * deltazeit / 3600;
        prtd("BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "  momUeberUnterdeckungEnergieELWh: "
                + momUeberUnterdeckungEnergieELWh, DebugArt.BST_DETAIL);
        // It has to be set after all sums so that the next call at the same simulation time hits
        // the early return. Setting it sooner would make deltazeit zero for the sums above.
        Letztesdate.setTime(m_BST.m_Modell._getSimDate().getTime()); // dieses Intervall ist jetzt abgerechnet
        prt("ENDE BSTDatenUeberUnterDeckung _kalkUeberUnterDeckungen> " + "deltaleistungel: " + deltaleistungel,
                DebugArt.BST_INOUT);
        // The last delta powers after the storage calculators. The early return above sets them to
        // the raw input instead.
        currentLeistungEL = deltaleistungel;
        currentLeistungTH = deltaleistungth;
    } // ENDE kalkulation

    /**
     * Findet den elektrischen Speicher (Batterie) dieses Bausteines und loest eine
     * Warnung bei mehreren aus.
     * 
     * @return Zeiger auf den gefundenen Speicher (bei mehreren der letzte), null
     *         wenn keiner da ist
     */
    private Baustein _findeSpeicherEL() {
        prt("Start BSTDatenUeberUnterDeckung _findeSpeicherEL()" + "für: " + m_BST._getID(), DebugArt.BST_INOUT);
        // Scans all suppliers of this component and keeps the last one of type BATTERIE. An empty
        // list gives null.
        LinkedList lstlieferanten = m_BST._get_lstLieferanten();
        int ianz = lstlieferanten.size();
        Baustein tmplief = null;
        Baustein bb = null;
        int ibatanz = 0;

        prtd("BSTDatenUeberUnterDeckung _findeSpeicherEL()" + " Anz Lieferanten: " + ianz, DebugArt.BST_DETAIL);
        for (int il = 0; il < ianz; il++) {
            tmplief = (Baustein) lstlieferanten.get(il);
            switch (tmplief.m_BSTDaten.m_ArtderAnlage) {
                case BATTERIE:
                    ibatanz += 1;
                    prtd("BSTDatenUeberUnterDeckung _findeSpeicherEL()" + " case BATTERIE: " + ibatanz,
                            DebugArt.BST_DETAIL);
                    bb = tmplief;
                    break;
                default:
                    prtd("BSTDatenUeberUnterDeckung _findeSpeicherEL()" + " case default fuer: "
                            + tmplief.m_BSTDaten.m_ArtderAnlage);
                    break;
            }
        }
        // Zu viele Speicher da
        if (ibatanz > 1) {
            prtd("BSTDatenUeberUnterDeckung _findeSpeicherEL()" + " zuviele BST: " + tmplief.m_BSTDaten.m_ArtderAnlage);
            String ss = m_Glob._get("_WarnungZuvielBatterienperVerbraucherTeil1") + m_BST._getID()
                    + m_Glob._get("_WarnungZuvielBatterienperVerbraucherTeil2");
            this.prtex(ss);
            m_BST.m_Modell._create_Warnung(ss, true);
        }

        // bb is only read here when exactly one battery was found, so it is not null at this
        // point.
        if (ibatanz == 1) {
            // ok, nur ein einziger Speicher ist da.
            prt("ENDE BSTDatenUeberUnterDeckung" + " alles ok _findeSpeicherEL(): " + bb._getID() + " für: "
                    + m_BST._getID());
        }
        // 0 Speicher ist einfach so, keine Meldung
        return bb;
    } // ENDE Speichersuche

    /**
     * Findet den Thermischen Speicher dieses Bausteines und loest eine Warnung bei
     * mehreren aus.
     * 
     * @return Zeiger auf den gefundenen Speicher (bei mehreren der letzte), null
     *         wenn keiner da ist
     */
    private Baustein _findeSpeicherTH() {
        prt("Start BSTDatenUeberUnterDeckung _findeSpeicherTH()" + "für: " + m_BST._getID(), DebugArt.BST_INOUT);
        LinkedList lstlieferanten = m_BST._get_lstLieferanten();
        int ianz = lstlieferanten.size();
        Baustein tmplief = null;
        Baustein bb = null;
        int ibatanz = 0;

        prtd("BSTDatenUeberUnterDeckung _findeSpeicherTH()" + " Anz Lieferanten: " + ianz, DebugArt.BST_DETAIL);
        for (int il = 0; il < ianz; il++) {
            tmplief = (Baustein) lstlieferanten.get(il);
            switch (tmplief.m_BSTDaten.m_ArtderAnlage) {
                case THERMSPEICHER:
                    ibatanz += 1;
                    prtd("BSTDatenUeberUnterDeckung _findeSpeicherTH()" + " case THERMSPEICHER: " + ibatanz,
                            DebugArt.BST_DETAIL);
                    bb = tmplief;
                    break;
                default:
                    prtd("BSTDatenUeberUnterDeckung _findeSpeicherTH()" + " case default fuer: "
                            + tmplief.m_BSTDaten.m_ArtderAnlage);
                    break;
            }
        }
        // Zu viele Speicher da
        if (ibatanz > 1) {
            prtd("BSTDatenUeberUnterDeckung _findeSpeicherTH()" + "fuer: " + tmplief.m_BSTDaten.m_ArtderAnlage);
            // FIXME Meldung anpassen, oder Bdemeldung ist OK
            String ss = m_Glob._get("_WarnungZuvielBatterienperVerbraucherTeil1") + m_BST._getID()
                    + m_Glob._get("_WarnungZuvielBatterienperVerbraucherTeil2");
            this.prtex(ss);
            m_BST.m_Modell._create_Warnung(ss, true);
        }

        if (ibatanz == 1) {
            // ok, nur ein einziger Speicher ist da.
            prt("ENDE BSTDatenUeberUnterDeckung" + " alles ok _findeSpeicherTH(): " + bb._getID() + " für: "
                    + m_BST._getID());
        }
        // 0 Speicher ist einfach so, keine Meldung
        return bb;
    } // ENDE Speichersuche TH-Speicher

    /**
     * Findet das BHKW dieses Bausteines und loest eine Warnung bei mehreren aus.
     * 
     * @return Zeiger auf das gefundene BHKW (bei mehreren das letzte), null wenn
     *         keines da ist
     */
    private Baustein _findeBHKW() {
        prt("Start BSTDatenUeberUnterDeckung _findeBHKW()" + "für: " + m_BST._getID());
        LinkedList lstlieferanten = m_BST._get_lstLieferanten();
        int ianz = lstlieferanten.size();
        Baustein tmplief = null;
        Baustein bb = null;
        int ibatanz = 0;

        prtd("BSTDatenUeberUnterDeckung _findeBHKW()" + " Anz Lieferanten: " + ianz);
        for (int il = 0; il < ianz; il++) {
            tmplief = (Baustein) lstlieferanten.get(il);
            // Only suppliers of type BHKW count. With several of them the last one in list order
            // is returned, after a warning that uses the battery texts.
            switch (tmplief.m_BSTDaten.m_ArtderAnlage) {
                case BHKW:
                    ibatanz += 1;
                    prtd("BSTDatenUeberUnterDeckung _findeBHKW()" + " case BHKW: " + ibatanz);
                    bb = tmplief;
                    break;
                default:
                    // von meinen Lieferanten will ich nur die BHKW
                    prt("BSTDatenUeberUnterDeckung _findeBHKW()" + " case default fuer: "
                            + tmplief.m_BSTDaten.m_ArtderAnlage);
                    break;
            }
        }
        // Zu viele BHKW da
        if (ibatanz > 1) {
            prt("BSTDatenUeberUnterDeckung _findeBHKW() " + "case default fuer: " + tmplief.m_BSTDaten.m_ArtderAnlage);
            String ss = m_Glob._get("_WarnungZuvielBatterienperVerbraucherTeil1") + m_BST._getID()
                    + m_Glob._get("_WarnungZuvielBatterienperVerbraucherTeil2");
            this.prtex(ss);
            m_BST.m_Modell._create_Warnung(ss, true);
        }

        if (ibatanz == 1) {
            // ok, nur ein einziges BHKW ist da.
            prt("ENDE BSTDatenUeberUnterDeckung " + "_findeBHKW(): " + bb._getID() + " für: " + m_BST._getID());
        }
        // 0 BHKW ist einfach so, keine Meldung
        return bb;
    } // ENDE BHKW-Suche

    /**
     * The DebugArt argument is ignored, so all debug levels go through the same output.
     */
    private void prt(String s, DebugArt art) {
        prt(s);
    }

    private void prtd(String s, DebugArt art) {
        prtd(s);
    }

    /**
     * prt and prtd have empty bodies, so the debug output is dropped. Only prtex writes anything,
     * to standard error.
     */
    public void prt(String s) {
    }

    public void prtd(String s) {
    }

    public void prtex(String s) {
        System.err.println(s);
    }

} // Ende Klassendefinition
