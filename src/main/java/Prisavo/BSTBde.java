/*
 * Holds one snapshot of billing and operating data for a single plant component: consumed and
 * produced energy and power, stored, delivered and lost energy, coverage surplus and shortfall,
 * peaks, storage state, supplier and customer IDs, and the billing period as both Calendar and
 * epoch milliseconds. A snapshot is built from a live Baustein, whose BSTDaten values are copied
 * in, from another snapshot, or from a text record whose columns are parsed by fixed index in
 * _uebertrageDatenausStringArray. After a record is parsed, _setzeArtderAnlage must run to turn
 * the stored type string into the enum and the electric and thermal flags. The _setBDE methods
 * later overwrite counters and the period, and the trace methods format values through prt and
 * prtd, which discard their input, while prtex writes to standard error.
 */
package Prisavo;

import java.awt.Point;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

    /**
     * Implements GlobKonst so its constants, such as i_MAXCOL_BDE and THERMSPEICHERCP, are used
     * here without qualification.
     */
    public class BSTBde implements GlobKonst {

    /**
     * Component this snapshot belongs to; the record-based constructors do not receive it but look
     * it up by the ID in column 0.
     */
    Baustein m_BST;
    BSTDaten m_BSTDaten;
    Modell m_Modell;
    /**
     * Only the Baustein and copy constructors set this; the record-based constructors leave it
     * null.
     */
    Global m_Glob = null;
    /**
     * Type as text, either set by the Baustein constructor's switch or read from column 1;
     * _setzeArtderAnlage derives m_ArtderAnlage and the flags from it.
     */
    String str_ArtderAnlage = "";

    public enum ArtderAnlage {
	UNDEFINIERT, VERBRAUCHER, WINDKA, BHKW, PVANLAGE, NETZKNOTEN, BATTERIE, THERMSPEICHER, SOLARTHERMIE
    };

    /**
     * Stays UNDEFINIERT when the type string matches none of the known names.
     */
    ArtderAnlage m_ArtderAnlage = ArtderAnlage.UNDEFINIERT;

    // um die BDE-Links vom Monitor wiederzufinden
    private Point p_XYKoordMonitor = new Point();
    /**
     * Epoch-millisecond copies of the two Calendars below; every writer in this class sets both
     * forms together so they stay in step.
     */
    public long labrechnungsStart = 0L;
    public long labrechnungsEnde = 0L;
    public Calendar abrechnungsStart = Calendar.getInstance();
    public Calendar abrechnungsEnde = Calendar.getInstance();
    /**
     * Defaults mean electric only; they remain in force for NETZKNOTEN in the Baustein constructor
     * and for any type string that matches nothing.
     */
    boolean b_istElektrisch = true;
    boolean b_istThermisch = false;
    /**
     * Line colours stay -1 until copied from the component or parsed from columns 36 and 37.
     */
    int m_iLinienfarbeEL = -1;
    int m_iLinienfarbeTH = -1;
    boolean b_aktfarbeEL = true;
    String m_BSTid = "";
    public double verbraucht_Arbeitintervallel = 0.;
    public double verbraucht_Arbeitintervallth = 0.;
    public double verbraucht_AktLeistungel = 0.;
    public double verbraucht_AktLeistungth = 0.;
    public double verbraucht_Jahresarbeitel = 0.;
    public double verbraucht_Jahresarbeitth = 0.;

    public double erzeugt_Arbeitintervallel = 0.;
    public double erzeugt_Arbeitintervallth = 0.;
    public double erzeugt_AktLeistungel = 0.;
    public double erzeugt_AktLeistungth = 0.;
    public double erzeugt_Jahresarbeitel = 0.;
    public double erzeugt_Jahresarbeitth = 0.;
    /**
     * The electric interval value is only ever taken over by the copy constructor; the thermal one
     * also comes from column 39.
     */
    public double gespeicherte_EnergieIntervallELWh = 0.;
    public double gespeicherte_EnergieIntervallTHWh = 0.;
    public double gespeicherte_EnergieGesamtELWh = 0.;
    public double gespeicherte_EnergieGesamtTHWh = 0.;
    public double gelieferte_EnergieGesamtELWh = 0.;
    public double gelieferte_EnergieGesamtTHWh = 0.;
    public double verlorene_EnergieGesamtELWh = 0.;
    public double verlorene_EnergieGesamtTHWh = 0.;
    public double kumUeberdeckungEnergieELWh = 0.;
    public double kumUeberdeckungEnergieTHWh = 0.;
    public double kumUnterdeckungEnergieELWh = 0.;
    public double kumUnterdeckungEnergieTHWh = 0.;

    /**
     * Set only by the Baustein constructor; the copy and record constructors leave it at 0.
     */
    double durchschnittlicheLadung = 0.;

    double peakUeberdeckungLeistungELW = 0.;

    double peakUeberdeckungLeistungTHW = 0.;

    public double _getpeakUeberdeckungLeistungELW() {
	return peakUeberdeckungLeistungELW;
    }

    public double _getpeakUeberdeckungLeistungTHW() {
	return peakUeberdeckungLeistungTHW;
    }

    public double peakUnterdeckungLeistungELW = 0.;
    public double peakUnterdeckungLeistungTHW = 0.;

    double peak_LeistungEl = 0.;
    double peak_LeistungTh = 0.;

    public double _getpeak_LeistungEl() {
	return peak_LeistungEl;
    }

    public double _getpeak_LeistungTh() {
	return peak_LeistungTh;
    }

    /**
     * Hold component IDs rather than Baustein references; only the Baustein and copy constructors
     * fill them.
     */
    LinkedList<String> m_lstLieferanten = new LinkedList<>();
    LinkedList<String> m_lstVerbraucher = new LinkedList<>();

    // Speicherdaten
    public double d_minTemp = 0.;
    public double d_maxTemp = 0.;
    public double d_maxKapazitaetTHKWH = 0.;
    public double d_VerlustTHPerTagprozent = 0.;
    public double d_aktTemp = 0.;
    public double d_aktLadungTHWH = 0.;
    public double d_VolumeninLitern = 0.;
    /**
     * Neither the Baustein nor the copy constructor assigns this, so it keeps the GlobKonst
     * default.
     */
    public double d_cpSpeichermediuminWh = THERMSPEICHERCP; // Wasser
    public double d_aktLadungELWH = 0.;

    /**
     * Returns the live Point, so a caller that changes it changes this snapshot's monitor
     * position.
     */
    public Point _gibMonitorKoord() {
	return p_XYKoordMonitor;
    }

    /**
     * Mutates the existing Point in place, so references obtained from _gibMonitorKoord see the
     * new values.
     */
    public void _setMonitorKoord(int x, int y) {
	p_XYKoordMonitor.x = x;
	p_XYKoordMonitor.y = y;
    }

    // ----- Konstruktor, regulaer nach der Erzeugung einer BSTBde in der Anlage
    public BSTBde(Baustein b) {

	// Needs b.m_Modell and its m_Glob to be non-null, since both are dereferenced right away.
	m_BST = b;
	m_Modell = b.m_Modell;
	m_Glob = m_Modell.m_Glob;

	prt("Start BSTBde(Baustein bst)> " + m_BST._getID() + "", DebugArt.BST_INOUT);

	// Points the component's data file at the log path joined with "bde", the ID and ".bde", for
	// example ID B7 gives a file named bdeB7.bde; no separator is added, so the log path must end
	// with its own.
	m_BST.m_BSTDaten.m_File = new File(m_Glob._getLogPfad() + "bde" + m_BST._getID() + ".bde");

	m_BSTid = m_BST._getID();

	// At this point str_ArtderAnlage is still empty, so the type actually comes from the switch
	// below, which sets the enum, the string and both flags together.
	_setzeArtderAnlage();
	switch (b.m_BSTDaten.m_ArtderAnlage) {
	    case VERBRAUCHER:
		str_ArtderAnlage = "VERBRAUCHER";
		m_ArtderAnlage = ArtderAnlage.VERBRAUCHER;
		b_istElektrisch = true;
		b_istThermisch = true;
		break;
	    case WINDKA:
		str_ArtderAnlage = "WINDKA";
		m_ArtderAnlage = ArtderAnlage.WINDKA;
		b_istElektrisch = true;
		b_istThermisch = false;
		break;
	    case SOLARTHERMIE:
		str_ArtderAnlage = "SOLARTHERMIE";
		m_ArtderAnlage = ArtderAnlage.SOLARTHERMIE;
		b_istElektrisch = false;
		b_istThermisch = true;
		break;
	    case PVANLAGE:
		str_ArtderAnlage = "PVANLAGE";
		m_ArtderAnlage = ArtderAnlage.PVANLAGE;
		b_istElektrisch = true;
		b_istThermisch = false;
		break;
	    case BHKW:
		str_ArtderAnlage = "BHKW";
		m_ArtderAnlage = ArtderAnlage.BHKW;
		b_istElektrisch = true;
		b_istThermisch = true;
		break;
	    case BATTERIE:
		str_ArtderAnlage = "BATTERIE";
		m_ArtderAnlage = ArtderAnlage.BATTERIE;
		b_istElektrisch = true;
		b_istThermisch = false;
		break;
	    case THERMSPEICHER:
		str_ArtderAnlage = "THERMSPEICHER";
		m_ArtderAnlage = ArtderAnlage.THERMSPEICHER;
		b_istElektrisch = false;
		b_istThermisch = true;
		break;
	    // NETZKNOTEN sets only the enum, so the string stays empty and the flags keep their
	    // electric-only defaults.
	    case NETZKNOTEN:
		m_ArtderAnlage = ArtderAnlage.NETZKNOTEN;
		prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!!BSTBde NETZKNOTEN für: " + m_BST.m_BSTDaten.m_ArtderAnlage, DebugArt.BST_DETAIL);
		break;
	    // Any other type leaves m_ArtderAnlage at UNDEFINIERT and only records "DEFAULT" as text.
	    default:
		str_ArtderAnlage = "DEFAULT";
		prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!!BSTBde return NULL für: " + m_BST.m_BSTDaten.m_ArtderAnlage, DebugArt.BST_DETAIL);
	}
	// Consumed and produced figures are both seeded from the same current power and annual energy
	// of the component.
	verbraucht_AktLeistungel = m_BST.m_BSTDaten.d_AktLeistungEL;
	verbraucht_AktLeistungth = m_BST.m_BSTDaten.d_AktLeistungTH;

	verbraucht_Jahresarbeitel = m_BST.m_BSTDaten.d_JahresarbeitEL;
	verbraucht_Jahresarbeitth = m_BST.m_BSTDaten.d_JahresarbeitTH;
	prt("BSTBde verbraucht_AktLeistungel: " + verbraucht_AktLeistungel + " verbraucht_AktLeistungth: " + verbraucht_AktLeistungth + " verbraucht_Jahresarbeitel: " + verbraucht_Jahresarbeitel + " verbraucht_Jahresarbeitth: " + verbraucht_Jahresarbeitth, DebugArt.BST_DETAIL);

	erzeugt_AktLeistungel = m_BST.m_BSTDaten.d_AktLeistungEL;
	erzeugt_AktLeistungth = m_BST.m_BSTDaten.d_AktLeistungTH;
	erzeugt_Jahresarbeitel = m_BST.m_BSTDaten.d_JahresarbeitEL;
	erzeugt_Jahresarbeitth = m_BST.m_BSTDaten.d_JahresarbeitTH;
	prt("BSTBde erzeugt_AktLeistungel: " + erzeugt_AktLeistungel + " erzeugt_AktLeistungth: " + erzeugt_AktLeistungth + " erzeugt_Jahresarbeitel: " + erzeugt_Jahresarbeitel + " erzeugt_Jahresarbeitth: " + erzeugt_Jahresarbeitth, DebugArt.BST_DETAIL);

	// Electric stored energy is charge times nominal voltage, for example 100 Ah at 12 V gives
	// 1200 Wh.
	gespeicherte_EnergieGesamtELWh = m_BST.m_BSTDaten.d_aktLadungELAh * m_BST.m_BSTDaten.d_nominalSpannungVolt;
	// Lost and delivered energy come from one cumulative kWh value used for both the electric and
	// the thermal side, scaled by 1000, so 2.5 kWh becomes 2500 Wh.
	verlorene_EnergieGesamtELWh = m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh * 1000;
	gelieferte_EnergieGesamtELWh = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh * 1000;
	kumUeberdeckungEnergieELWh = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUeberdeckungEnergieELWh;
	kumUnterdeckungEnergieELWh = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieELWh;
	prt("BSTBde gespeicherte_EnergieGesamtELWh: " + gespeicherte_EnergieGesamtELWh + " verlorene_EnergieGesamtELWh: " + verlorene_EnergieGesamtELWh + " gelieferte_EnergieGesamtELWh: " + gelieferte_EnergieGesamtELWh + " kumUeberdeckungEnergieELWh: " + kumUeberdeckungEnergieELWh + " kumUnterdeckungEnergieELWh: " + kumUnterdeckungEnergieELWh, DebugArt.BST_DETAIL);

	// Thermal stored energy is temperature above minimum times volume times 1000 times cp, for
	// example 60 and 40 degrees with 100 litres give 2,000,000 times cp; it turns negative when
	// the current temperature is below the minimum.
	gespeicherte_EnergieGesamtTHWh = (m_BST.m_BSTDaten.d_aktTemp - m_BST.m_BSTDaten.d_minTemp) * m_BST.m_BSTDaten.d_VolumeninLitern * 1000 * m_BST.m_BSTDaten.d_cpSpeichermediuminWh;
	verlorene_EnergieGesamtTHWh = m_BST.m_BSTDaten.d_KumVerloreneEnergiekWh * 1000;
	gelieferte_EnergieGesamtTHWh = m_BST.m_BSTDaten.d_KumgelieferteEnergiekWh * 1000;
	kumUeberdeckungEnergieTHWh = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUeberdeckungEnergieTHWh;
	kumUnterdeckungEnergieTHWh = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.kumUnterdeckungEnergieTHWh;

	prt("BSTBde gespeicherte_EnergieGesamtTHWh: " + gespeicherte_EnergieGesamtTHWh + " verlorene_EnergieGesamtTHWh: " + verlorene_EnergieGesamtTHWh + " gelieferte_EnergieGesamtTHWh: " + gelieferte_EnergieGesamtTHWh + " kumUeberdeckungEnergieTHWh: " + kumUeberdeckungEnergieTHWh + " kumUnterdeckungEnergieTHWh: " + kumUnterdeckungEnergieTHWh, DebugArt.BST_DETAIL);

	peak_LeistungEl = m_BST.m_BSTDaten.d_peakLeistungEL;
	peak_LeistungTh = m_BST.m_BSTDaten.d_peakLeistungTH;
	peakUeberdeckungLeistungELW = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUeberdeckungLeistungELW;
	peakUeberdeckungLeistungTHW = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUeberdeckungLeistungTHW;

	peakUnterdeckungLeistungELW = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUnterdeckungLeistungELW;
	peakUnterdeckungLeistungTHW = m_BST.m_BSTDaten.m_BSTUeberUnterdeckung.peakUnterdeckungLeistungTHW;
	prt("BSTBde peak_LeistungEl: " + peak_LeistungEl + " peak_LeistungTh: " + peak_LeistungTh, DebugArt.BST_DETAIL);
	prt("BSTBde peakUeberdeckungLeistungELW: " + peakUeberdeckungLeistungELW + " bst.m_BSTDaten._getpeakUeberdeckungLeistungEL(): " + m_BST.m_BSTDaten._getpeakUeberdeckungLeistungEL(), DebugArt.BST_DETAIL);

	int ini;
	Baustein bstlfrt;
	// Each supplier element is cast to Baustein and only its ID is kept.
	int size = m_BST._get_lstLieferanten().size();
	for (ini = 0; ini < size; ini++) {
	    bstlfrt = (Baustein) m_BST._get_lstLieferanten().get(ini);
	    m_lstLieferanten.add(bstlfrt._getID());
	}
	// Kunden werden in m_lstVerbraucher verwaltet
	int size1 = m_BST._get_lstKunden().size();
	Baustein bstkun;
	for (ini = 0; ini < size1; ini++) {
	    bstkun = (Baustein) m_BST._get_lstKunden().get(ini);
	    m_lstVerbraucher.add(bstkun._getID());
	}

	// die aktuelle Abrechnungsperiode aufbewahren
	abrechnungsStart.clear();
	abrechnungsStart.setTimeInMillis(m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime());
	labrechnungsStart = m_BST.m_BSTDaten.m_letztesAbrechnungsdatum.getTime();
	abrechnungsEnde.clear();
	abrechnungsEnde.setTimeInMillis(m_BST.m_BSTDaten.m_aktAbrechnungsdatum.getTime());
	labrechnungsEnde = m_BST.m_BSTDaten.m_aktAbrechnungsdatum.getTime();
	prt("BSTBde abrechnungsStart: " + new Date(labrechnungsStart).toString());
	prt("BSTBde abrechnungsEnde: " + new Date(labrechnungsEnde).toString());
	m_iLinienfarbeEL = m_BST.m_BSTDaten.m_iLinienfarbeEL;
	m_iLinienfarbeTH = m_BST.m_BSTDaten.m_iLinienfarbeTH;

	prt("BSTBde(Baustein )> m_iLinienfarbeEL: " + m_iLinienfarbeEL + " m_iLinienfarbeTH: " + m_iLinienfarbeTH);
	prt("ENDE BSTBde(Baustein bst)> " + m_BST._getID() + "");
	// Batterie oder Thermspeicher
	d_VolumeninLitern = m_BST.m_BSTDaten.d_VolumeninLitern;
	d_minTemp = m_BST.m_BSTDaten.d_minTemp;
	d_maxTemp = m_BST.m_BSTDaten.d_maxTemp;
	d_maxKapazitaetTHKWH = m_BST.m_BSTDaten.d_maxKapazitaetTHKWH;
	d_VerlustTHPerTagprozent = m_BST.m_BSTDaten.d_VerlustTHPerTagprozent;
	d_aktTemp = m_BST.m_BSTDaten.d_aktTemp;
	d_aktLadungTHWH = m_BST.m_BSTDaten.d_aktLadungTHWH;
	d_aktLadungELWH = m_BST.m_BSTDaten.d_aktLadungELWH;
	durchschnittlicheLadung = m_BST.m_BSTDaten.d_AvgLadung;

    }

    // ----- Kopierkonstruktor
    public BSTBde(BSTBde bde) {

	// The copy shares the same Baustein and Modell objects; only this snapshot's own values are
	// duplicated.
	m_BST = bde.m_BST;
	m_Modell = bde.m_Modell;
	m_Glob = m_Modell.m_Glob;

	prt("Start BSTBde( BSTBde)> " + m_BST._getID() + "", DebugArt.BST_INOUT);
	m_BSTid = bde.m_BSTid;

	// This rewrites m_File on the shared component, so the source snapshot's component is affected
	// as well.
	m_BST.m_BSTDaten.m_File = new File(m_Glob._getLogPfad() + "bde" + m_BST._getID() + ".bde");
	prt("BSTBDE bdePfad (=logpfad): " + m_BST.m_BSTDaten.m_File.getAbsolutePath());
	// Type, string and flags are copied as they stand, so _setzeArtderAnlage is not needed here.
	m_ArtderAnlage = bde.m_ArtderAnlage;
	str_ArtderAnlage = bde.str_ArtderAnlage;
	b_istThermisch = bde.b_istThermisch;
	b_istElektrisch = bde.b_istElektrisch;
	verbraucht_Arbeitintervallel = bde.verbraucht_Arbeitintervallel;
	verbraucht_Arbeitintervallth = bde.verbraucht_Arbeitintervallth;
	verbraucht_AktLeistungel = bde.verbraucht_AktLeistungel;
	verbraucht_AktLeistungth = bde.verbraucht_AktLeistungth;

	verbraucht_Jahresarbeitel = bde.verbraucht_Jahresarbeitel;
	verbraucht_Jahresarbeitth = bde.verbraucht_Jahresarbeitth;
	prt("BSTBde verbraucht_AktLeistungel: " + verbraucht_AktLeistungel + " verbraucht_AktLeistungth: " + verbraucht_AktLeistungth + " verbraucht_Jahresarbeitel: " + verbraucht_Jahresarbeitel + " verbraucht_Jahresarbeitth: " + verbraucht_Jahresarbeitth, DebugArt.BST_DETAIL);

	erzeugt_Arbeitintervallel = bde.erzeugt_Arbeitintervallel;
	erzeugt_Arbeitintervallth = bde.erzeugt_Arbeitintervallth;
	erzeugt_AktLeistungel = bde.erzeugt_AktLeistungel;
	erzeugt_AktLeistungth = bde.erzeugt_AktLeistungth;
	erzeugt_Jahresarbeitel = bde.erzeugt_Jahresarbeitel;
	erzeugt_Jahresarbeitth = bde.erzeugt_Jahresarbeitth;
	prt("BSTBde erzeugt_AktLeistungel: " + erzeugt_AktLeistungel + " erzeugt_AktLeistungth: " + erzeugt_AktLeistungth + " erzeugt_Jahresarbeitel: " + erzeugt_Jahresarbeitel + " erzeugt_Jahresarbeitth: " + erzeugt_Jahresarbeitth, DebugArt.BST_DETAIL);

	gespeicherte_EnergieIntervallELWh = bde.gespeicherte_EnergieIntervallELWh;
	gespeicherte_EnergieIntervallTHWh = bde.gespeicherte_EnergieIntervallTHWh;
	gespeicherte_EnergieGesamtELWh = bde.gespeicherte_EnergieGesamtELWh;
	verlorene_EnergieGesamtELWh = bde.verlorene_EnergieGesamtELWh;
	gelieferte_EnergieGesamtELWh = bde.gelieferte_EnergieGesamtELWh;
	kumUeberdeckungEnergieELWh = bde.kumUeberdeckungEnergieELWh;
	kumUnterdeckungEnergieELWh = bde.kumUnterdeckungEnergieELWh;
	prt("BSTBde gespeicherte_EnergieGesamtELWh: " + gespeicherte_EnergieGesamtELWh + " verlorene_EnergieGesamtELWh: " + verlorene_EnergieGesamtELWh + " gelieferte_EnergieGesamtELWh: " + gelieferte_EnergieGesamtELWh + " kumUeberdeckungEnergieELWh: " + kumUeberdeckungEnergieELWh + " kumUnterdeckungEnergieELWh: " + kumUnterdeckungEnergieELWh, DebugArt.BST_DETAIL);

	gespeicherte_EnergieGesamtTHWh = bde.gespeicherte_EnergieGesamtTHWh;
	verlorene_EnergieGesamtTHWh = bde.verlorene_EnergieGesamtTHWh;
	gelieferte_EnergieGesamtTHWh = bde.gelieferte_EnergieGesamtTHWh;
	kumUeberdeckungEnergieTHWh = bde.kumUeberdeckungEnergieTHWh;
	kumUnterdeckungEnergieTHWh = bde.kumUnterdeckungEnergieTHWh;
	prt("BSTBde gespeicherte_EnergieGesamtTHWh: " + gespeicherte_EnergieGesamtTHWh + " verlorene_EnergieGesamtTHWh: " + verlorene_EnergieGesamtTHWh + " gelieferte_EnergieGesamtTHWh: " + gelieferte_EnergieGesamtTHWh + " kumUeberdeckungEnergieTHWh: " + kumUeberdeckungEnergieTHWh + " kumUnterdeckungEnergieTHWh: " + kumUnterdeckungEnergieTHWh, DebugArt.BST_DETAIL);

	peak_LeistungEl = bde.peak_LeistungEl;
	peak_LeistungTh = bde.peak_LeistungTh;

	peakUeberdeckungLeistungELW = bde.peakUeberdeckungLeistungELW;
	peakUeberdeckungLeistungTHW = bde.peakUeberdeckungLeistungTHW;

	peakUnterdeckungLeistungELW = bde.peakUnterdeckungLeistungELW;
	peakUnterdeckungLeistungTHW = bde.peakUnterdeckungLeistungTHW;
	prt("BSTBde peak_LeistungEl: " + peak_LeistungEl + " peak_LeistungTh: " + peak_LeistungTh, DebugArt.BST_DETAIL);
	prt("BSTBde peakUeberdeckungLeistungELW: " + peakUeberdeckungLeistungELW + " bst.m_BSTDaten._getpeakUeberdeckungLeistungEL(): " + peakUnterdeckungLeistungELW);

	int ini;
	String lfrt;
	// Entries go into this object's own lists, so later additions to either snapshot's lists do
	// not show up in the other.
	int size = bde.m_lstLieferanten.size();
	for (ini = 0; ini < size; ini++) {
	    lfrt = bde.m_lstLieferanten.get(ini);

	    this.m_lstLieferanten.add(lfrt);
	}
	// Kunden werden in m_lstVerbraucher verwaltet
	int size1 = bde.m_lstVerbraucher.size();
	String kun;
	for (ini = 0; ini < size1; ini++) {
	    kun = bde.m_lstVerbraucher.get(ini);
	    this.m_lstVerbraucher.add(kun);
	}

	// die aktuelle Abrechnungsperiode aufbewahren
	abrechnungsStart.clear();
	// The Calendars created by the field initialisers take the source's millisecond values, so the
	// two snapshots do not share Calendar instances.
	abrechnungsStart.setTimeInMillis(bde.abrechnungsStart.getTimeInMillis());
	labrechnungsStart = bde.labrechnungsStart;
	abrechnungsEnde.clear();
	abrechnungsEnde.setTimeInMillis(bde.abrechnungsEnde.getTimeInMillis());
	labrechnungsEnde = bde.labrechnungsEnde;
	m_iLinienfarbeEL = bde.m_iLinienfarbeEL;
	m_iLinienfarbeTH = bde.m_iLinienfarbeTH;
	prt("BSTBde(BSTBde)> m_iLinienfarbeEL: " + m_iLinienfarbeEL + " m_iLinienfarbeTH: " + m_iLinienfarbeTH);
	prt("ENDE BSTBde( BSTBde)> " + m_BST._getID() + "", DebugArt.BST_INOUT);

	// Batterie oder Thermspeicher
	d_VolumeninLitern = bde.d_VolumeninLitern;
	// Storage fields are copied one by one; durchschnittlicheLadung and the monitor point keep
	// their field defaults.
	d_minTemp = bde.d_minTemp;
	d_maxTemp = bde.d_maxTemp;
	d_maxKapazitaetTHKWH = bde.d_maxKapazitaetTHKWH;
	d_VerlustTHPerTagprozent = bde.d_VerlustTHPerTagprozent;
	d_aktTemp = bde.d_aktTemp;
	d_aktLadungTHWH = bde.d_aktLadungTHWH;
	d_aktLadungELWH = bde.d_aktLadungELWH;
    }

    /**
     * Maps str_ArtderAnlage to the enum and sets whether the component is electric, thermal or
     * both.
     */
    public void _setzeArtderAnlage() {

	// Matching accepts only the all-uppercase or all-lowercase spelling, so a mixed-case value
	// such as "Batterie" matches nothing and changes no field.
	if ((str_ArtderAnlage.compareTo("VERBRAUCHER") == 0) || (str_ArtderAnlage.compareTo("verbraucher") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.VERBRAUCHER;
	    b_istElektrisch = true;
	    b_istThermisch = true;
	} else if ((str_ArtderAnlage.compareTo("WINDKA") == 0) || (str_ArtderAnlage.compareTo("windka") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.WINDKA;
	    b_istElektrisch = true;
	    b_istThermisch = false;
	} else if ((str_ArtderAnlage.compareTo("PVANLAGE") == 0) || (str_ArtderAnlage.compareTo("pvanlage") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.PVANLAGE;
	    b_istElektrisch = true;
	    b_istThermisch = false;
	} else if ((str_ArtderAnlage.compareTo("SOLARTHERMIE") == 0) || (str_ArtderAnlage.compareTo("solarthermie") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.SOLARTHERMIE;
	    b_istElektrisch = false;
	    b_istThermisch = true;
	} else if ((str_ArtderAnlage.compareTo("BHKW") == 0) || (str_ArtderAnlage.compareTo("bhkw") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.BHKW;
	    b_istElektrisch = true;
	    b_istThermisch = true;
	} else if ((str_ArtderAnlage.compareTo("BATTERIE") == 0) || (str_ArtderAnlage.compareTo("batterie") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.BATTERIE;
	    b_istElektrisch = true;
	    b_istThermisch = false;
	} else if ((str_ArtderAnlage.compareTo("THERMSPEICHER") == 0) || (str_ArtderAnlage.compareTo("thermspeicher") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.THERMSPEICHER;
	    b_istElektrisch = false;
	    b_istThermisch = true;
	} else if ((str_ArtderAnlage.compareTo("NETZKNOTEN") == 0) || (str_ArtderAnlage.compareTo("netzknoten") == 0)) {
	    m_ArtderAnlage = ArtderAnlage.NETZKNOTEN;
	    b_istElektrisch = false;
	    b_istThermisch = false;
	} else if ((str_ArtderAnlage.compareTo("DEFAULT") == 0) || (str_ArtderAnlage.compareTo("default") == 0)) {
	    // DEFAULT resets the enum to UNDEFINIERT but leaves both flags as they were.
	    m_ArtderAnlage = ArtderAnlage.UNDEFINIERT;
	}
    }

    // ----- Konstruktor, regulaer nach dem Laden einer BSTBde aus der csv-Tabelle
    public BSTBde(String[][] alle, int row, Modell mod) {
	// m_Modell must be set before parsing, because the parser looks up the component through it.
	m_Modell = mod;

	// Copies the first i_MAXCOL_BDE cells of the row; the row must hold at least that many cells
	// or the array access throws.
	String[] recordarray = new String[i_MAXCOL_BDE];
	for (int ii = 0; ii < i_MAXCOL_BDE; ii++) {
	    recordarray[ii] = alle[row][ii];
	}
	_uebertrageDatenausStringArray(recordarray);
	_setzeArtderAnlage();

    }

    // ----- Konstruktor aus einem bereits aufgeteilten Datensatz
    public BSTBde(String[] rec, Modell mod) {
	// The passed array is used directly, not copied, and must contain at least 41 entries because
	// the parser reads up to index 40.
	m_Modell = mod;

	_uebertrageDatenausStringArray(rec);
	_setzeArtderAnlage();
    }

    // ----- Konstruktor aus einem Datensatz, dessen Felder jeweils mit ';' abgeschlossen sind
    public BSTBde(String recordset, Modell mod) {
	// Splits the text into fields, each of which must end with ';'; text after the last ';' is
	// dropped, so "A;B" yields only "A" while "A;B;" yields "A" and "B".
	prt("Start BSTBde::BSTBde(String recordset): " + recordset);
	m_Modell = mod;
	String[] recordarray = new String[i_MAXCOL_BDE];
	int spalte = 0;
	int laenge = recordset.length();
	prt("BSTBde::BSTBde String recordstr lenght): " + laenge);
	String feld = "";
	for (int ii = 0; ii < laenge; ii++) {
	    String zeichen = "" + recordset.charAt(ii);
	    // Once more than 40 separators have been seen, each further character is reported on
	    // standard error and not stored.
	    if (spalte > 40) {
		prtex("BSTBde::BSTBde(String recordset) spalten >" + spalte + "< knallen >" + i_MAXCOL_BDE + "<ueberein  Zeichen >" + zeichen + "<");
	    } else if (zeichen.compareTo(";") == 0) {
		recordarray[spalte] = feld;
		spalte++;
		feld = "";
	    } else {
		feld = feld + zeichen;
	    }
	}
	// A wrong field count is only reported; parsing goes on, and fields left null make
	// Double.parseDouble throw.
	if (spalte != i_MAXCOL_BDE) {
	    prtex("BSTBde::BSTBde(String recordset) spalten >" + spalte + "< stimmen nicht mit i_MAXCOL_BDE >" + i_MAXCOL_BDE + "<ueberein!! ");
	}
	// Joins the fields without separators only for the trace line, which prt discards.
	String newrec = "";
	for (int ii = 0; ii < i_MAXCOL_BDE; ii++) {
	    newrec = newrec + recordarray[ii];
	}
	prt("Ende BSTBde::BSTBde(String recordset) newrec: " + newrec);
	_uebertrageDatenausStringArray(recordarray);
	_setzeArtderAnlage();
    }

    /**
     * Fills this snapshot from a record with a fixed column layout: ID, type text, period start
     * and end as date and time, consumed and produced values, storage, peaks, coverage, colours
     * and battery charge; columns 2 and 3 are not read.
     */
    public void _uebertrageDatenausStringArray(String[] rec) {
	prt("Start BSTBde _uebertrageDatenausStringArray");

	m_BSTid = rec[0];
	// The component is resolved from the model by ID, so the model must already contain that
	// component.
	m_BST = m_Modell._getBSTmitID(m_BSTid);

	// Only stores the text; callers run _setzeArtderAnlage afterwards to derive the enum and
	// flags.
	str_ArtderAnlage = rec[1];

	prt("BSTBde _uebertrageDatenausStringArray Date test i.o");
	String andat = rec[4];
	String antime = rec[5];
	// clear() zeroes all fields, including milliseconds, before the parts are set; the month is
	// reduced by one because Calendar months start at 0, so month 3 becomes index 2.
	abrechnungsStart.clear();
	abrechnungsStart.set(m_Modell._formatStringToYear(andat), m_Modell._formatStringToMonth(andat) - 1,
		m_Modell._formatStringToDay(andat), m_Modell._formatStringToHour(antime), m_Modell._formatStringToMinute(antime), m_Modell._formatStringToSecond(antime));
	labrechnungsStart = abrechnungsStart.getTimeInMillis();
	andat = rec[6];
	antime = rec[7];
	abrechnungsEnde.clear();
	abrechnungsEnde.set(m_Modell._formatStringToYear(andat), m_Modell._formatStringToMonth(andat) - 1,
		m_Modell._formatStringToDay(andat), m_Modell._formatStringToHour(antime), m_Modell._formatStringToMinute(antime), m_Modell._formatStringToSecond(antime));
	labrechnungsEnde = abrechnungsEnde.getTimeInMillis();
	prt("BSTBde _uebertrageDatenausStringArray alle Date i.o - recordset[8] " + rec[9]);
	// Columns 8 to 13 hold consumed electric interval, annual and current power, then the same
	// three for thermal; any non-numeric text throws NumberFormatException.
	verbraucht_Arbeitintervallel = Double.parseDouble(rec[8]);
	prt("BSTBde _uebertrageDatenausStringArray alle Date i.o - recordset[9]" + rec[9]);
	verbraucht_Jahresarbeitel = Double.parseDouble(rec[9]);
	prt("BSTBde _uebertrageDatenausStringArray alle Date i.o - recordset[10]" + rec[10]);
	verbraucht_AktLeistungel = Double.parseDouble(rec[10]);
	prt("BSTBde _uebertrageDatenausStringArray verbrauch ok");
	verbraucht_Arbeitintervallth = Double.parseDouble(rec[11]);
	verbraucht_Jahresarbeitth = Double.parseDouble(rec[12]);
	verbraucht_AktLeistungth = Double.parseDouble(rec[13]);

	// Columns 14 to 19 follow the same order for the produced values.
	erzeugt_Arbeitintervallel = Double.parseDouble(rec[14]);
	erzeugt_Jahresarbeitel = Double.parseDouble(rec[15]);
	erzeugt_AktLeistungel = Double.parseDouble(rec[16]);
	erzeugt_Arbeitintervallth = Double.parseDouble(rec[17]);
	erzeugt_Jahresarbeitth = Double.parseDouble(rec[18]);
	erzeugt_AktLeistungth = Double.parseDouble(rec[19]);

	gespeicherte_EnergieGesamtELWh = Double.parseDouble(rec[20]);
	gespeicherte_EnergieGesamtTHWh = Double.parseDouble(rec[21]);
	peak_LeistungEl = Double.parseDouble(rec[22]);
	peak_LeistungTh = Double.parseDouble(rec[23]);

	// Columns 24 to 35 hold delivered energy, peak surplus and shortfall power, lost energy and
	// cumulative surplus and shortfall, each as electric then thermal.
	gelieferte_EnergieGesamtELWh = Double.parseDouble(rec[24]);
	gelieferte_EnergieGesamtTHWh = Double.parseDouble(rec[25]);
	peakUeberdeckungLeistungELW = Double.parseDouble(rec[26]);
	peakUeberdeckungLeistungTHW = Double.parseDouble(rec[27]);
	peakUnterdeckungLeistungELW = Double.parseDouble(rec[28]);
	peakUnterdeckungLeistungTHW = Double.parseDouble(rec[29]);
	verlorene_EnergieGesamtELWh = Double.parseDouble(rec[30]);
	verlorene_EnergieGesamtTHWh = Double.parseDouble(rec[31]);
	kumUeberdeckungEnergieELWh = Double.parseDouble(rec[32]);
	kumUeberdeckungEnergieTHWh = Double.parseDouble(rec[33]);
	kumUnterdeckungEnergieELWh = Double.parseDouble(rec[34]);
	kumUnterdeckungEnergieTHWh = Double.parseDouble(rec[35]);

	// Colours are parsed as integers, so a value with a decimal point throws.
	m_iLinienfarbeEL = Integer.parseInt(rec[36]);
	m_iLinienfarbeTH = Integer.parseInt(rec[37]);
	// Column 38 overwrites the thermal stored energy already read from column 21, so column 38 is
	// the value that remains.
	gespeicherte_EnergieGesamtTHWh = Double.parseDouble(rec[38]);
	gespeicherte_EnergieIntervallTHWh = Double.parseDouble(rec[39]);
	d_aktLadungELWH = Double.parseDouble(rec[40]); // Batterie
	prt("BSTBde_uebertrageDatenausStringArray> m_iLinienfarbeEL: " + m_iLinienfarbeEL + " m_iLinienfarbeTH: " + m_iLinienfarbeTH);
	prt("Ende BSTBde _uebertrageDatenausStringArray");
    }

    /**
     * Discards its input, so every trace routed through prtd produces no output.
     */
    public void prtd(String s) {
    }

    /**
     * Discards its input, so every trace routed through prt produces no output.
     */
    public void prt(String s) {
    }

    /**
     * The only output path in this class; it writes to standard error.
     */
    public void prtex(String s) {
	System.err.println(s);
    }

    /**
     * Ignores the debug category and forwards to the plain prt.
     */
    private void prt(String string, DebugArt art) {
	prt(string);
    }

    private void prtd(String string, DebugArt art) {
	prtd(string);
    }

    /**
     * Sets only the produced figures and the period; long arguments are widened to double, and
     * consumed values stay untouched.
     */
    public void _setBDEErzeuger(long lJahresarbeitEL, long lArbeitintervallEL, long lJahresarbeitTH, long lArbeitintervallTH, Calendar ast, Calendar aen) {
	erzeugt_Jahresarbeitel = lJahresarbeitEL;
	erzeugt_Arbeitintervallel = lArbeitintervallEL;
	erzeugt_Jahresarbeitth = lJahresarbeitTH;
	erzeugt_Arbeitintervallth = lArbeitintervallTH;
	// Fresh Calendar instances take the arguments' millisecond values, so later changes to ast or
	// aen do not reach this snapshot; a null argument throws.
	abrechnungsStart = Calendar.getInstance();
	abrechnungsStart.setTimeInMillis(ast.getTimeInMillis());
	labrechnungsStart = ast.getTimeInMillis();
	abrechnungsEnde = Calendar.getInstance();
	abrechnungsEnde.setTimeInMillis(aen.getTimeInMillis());
	labrechnungsEnde = aen.getTimeInMillis();
	// BDETrace only builds the trace text, which prtd drops.
	BDETrace();
    }

    /**
     * This sets both the generated side and the consumed side. The first four values go to the
     * generated fields, the lVerbraucht values to the consumed ones.
     */
    public void _setBDEVerbraucherVerbrauch(long lJahresarbeitEL, long lArbeitintervallEL, long lJahresarbeitTH, long lArbeitintervallTH,
	    long lVerbrauchtJahresarbeitEL, long lVerbrauchtArbeitintervallEL, long lVerbrauchtJahresarbeitTH, long lVerbrauchtArbeitintervallTH, Calendar ast, Calendar aen) {
	erzeugt_Jahresarbeitel = lJahresarbeitEL;
	erzeugt_Arbeitintervallel = lArbeitintervallEL;
	erzeugt_Jahresarbeitth = lJahresarbeitTH;
	erzeugt_Arbeitintervallth = lArbeitintervallTH;

	verbraucht_Jahresarbeitel = lVerbrauchtJahresarbeitEL;
	verbraucht_Arbeitintervallel = lVerbrauchtArbeitintervallEL;
	verbraucht_Jahresarbeitth = lVerbrauchtJahresarbeitTH;
	verbraucht_Arbeitintervallth = lVerbrauchtArbeitintervallTH;
	abrechnungsStart = Calendar.getInstance();
	abrechnungsStart.setTimeInMillis(ast.getTimeInMillis());
	labrechnungsStart = ast.getTimeInMillis();
	abrechnungsEnde = Calendar.getInstance();
	abrechnungsEnde.setTimeInMillis(aen.getTimeInMillis());
	labrechnungsEnde = aen.getTimeInMillis();
	BDETrace();
    }

    /**
     * Same effect as _setBDEErzeuger: only the produced side and the period change.
     */
    public void _setBDEVerbraucherErzeugt(long lJahresarbeitEL, long lArbeitintervallEL, long lJahresarbeitTH, long lArbeitintervallTH, Calendar ast, Calendar aen) {
	erzeugt_Jahresarbeitel = lJahresarbeitEL;
	erzeugt_Arbeitintervallel = lArbeitintervallEL;
	erzeugt_Jahresarbeitth = lJahresarbeitTH;
	erzeugt_Arbeitintervallth = lArbeitintervallTH;
	abrechnungsStart = Calendar.getInstance();
	abrechnungsStart.setTimeInMillis(ast.getTimeInMillis());
	labrechnungsStart = ast.getTimeInMillis();
	abrechnungsEnde = Calendar.getInstance();
	abrechnungsEnde.setTimeInMillis(aen.getTimeInMillis());
	labrechnungsEnde = aen.getTimeInMillis();
	BDETrace();
    }

    /**
     * Converts the period millis to Date for display and lists consumption, production, peaks and
     * stored energy; delivered, lost and cumulative coverage values are not included.
     */
    public void _TraceAlleBDEwerte() {
	Date zwS = new Date();
	Date zwE = new Date();
	zwS.setTime(labrechnungsStart);
	zwE.setTime(labrechnungsEnde);
	prtd("\nBSTBde BDETracealleWerte> "
		+ "m_BST: " + m_BSTid
		+ " AbrechnungsStart: " + zwS.toString()
		+ " AbrechnungsEnde: " + zwE.toString() + "\n"
		+ " verbraucht_Arbeitintervallel: " + verbraucht_Arbeitintervallel
		+ " verbraucht_Jahresarbeitel: " + verbraucht_Jahresarbeitel
		+ " verbraucht_AktLeistungel: " + verbraucht_AktLeistungel + "\n"
		+ " erzeugt_Arbeitintervallel: " + erzeugt_Arbeitintervallel
		+ " erzeugt_Jahresarbeitel: " + erzeugt_Jahresarbeitel
		+ " erzeugt_AktLeistungel: " + erzeugt_AktLeistungel + "\n"
		+ " verbraucht_Arbeitintervallth: " + verbraucht_Arbeitintervallth
		+ " verbraucht_Jahresarbeitth: " + verbraucht_Jahresarbeitth
		+ " verbraucht_AktLeistungth: " + verbraucht_AktLeistungth + "\n"
		+ " erzeugt_Arbeitintervallth: " + erzeugt_Arbeitintervallth
		+ " erzeugt_Jahresarbeitth: " + erzeugt_Jahresarbeitth
		+ " erzeugt_AktLeistungth: " + erzeugt_AktLeistungth + "\n"
		+ " peakUeberdeckungLeistungELW: " + peakUeberdeckungLeistungELW
		+ " peakUnterdeckungLeistungELW: " + peakUnterdeckungLeistungELW + "\n"
		+ " peakUeberdeckungLeistungTHW: " + peakUeberdeckungLeistungTHW
		+ " peakUnterdeckungLeistungTHW: " + peakUnterdeckungLeistungTHW + "\n"
		+ " peak_LeistungEl: " + peak_LeistungEl
		+ " peak_LeistungTh: " + peak_LeistungTh + "\n"
		+ " gespeicherte_EnergieGesamtELWh: " + gespeicherte_EnergieGesamtELWh
		+ " gespeicherte_EnergieIntervallELWh: " + gespeicherte_EnergieIntervallELWh
		+ " gespeicherte_EnergieGesamtTHWh: " + gespeicherte_EnergieGesamtTHWh
		+ " gespeicherte_EnergieIntervallTHWh: " + gespeicherte_EnergieIntervallTHWh + "");

    }

    /**
     * Delegates to _TraceAlleBDEwerte and adds a closing trace line.
     */
    public void BDETrace() {
	_TraceAlleBDEwerte();
	prtd("Ende BSTBde BDETrace");
    }

    // kompletter BDETrace über alle BSTBde
    public void BDETraceAlle() {
	// Traces each snapshot in the list kept by this snapshot's component; m_BST must be set, or
	// the call throws.
	int ics;
	BSTBde tmpBDE;
	int size = m_BST._getBDEList().size();
	for (ics = 0; ics < size; ics++) {
	    tmpBDE = m_BST._getBDEList().get(ics);
	    tmpBDE.BDETrace();
	}
    }

}
