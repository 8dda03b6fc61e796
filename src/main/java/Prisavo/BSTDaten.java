/*
 * Holds the configuration and running state of one component of the simulation: power and energy
 * counters, battery and thermal-storage parameters, profile table names and the current profile
 * sheets. The two-argument constructor maps a lowercase kind string to ArtderAnlage and
 * BasisTypAnlage, then sets checkbox flags and default origin table names for that kind. _iniDB
 * should run after construction: it derives the temp table names from the component ID and, when
 * rolling days are on, switches the active table names to them. _resetBST returns the counters and
 * storage state to start values, taking dates from the model's simulation clock. prt discards all
 * debug text, so only prtex output reaches standard error.
 */
package Prisavo;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.LinkedList;

/**
 * Constants such as BATTERIEVERLUSTPROTAGPROZENT and the THERMSPEICHER* values are used without
 * qualification because the class implements GlobKonst.
 */
public class BSTDaten implements GlobKonst {

    /**
     * The concrete kind of component. The constructor sets it from the kind string. It stays
     * UNDEFINIERT when the one-argument constructor is used or the string matches none of the
     * known names.
     */
    public enum ArtderAnlage
    {
        UNDEFINIERT,
        VERBRAUCHER,
        WINDKA,
        BHKW,
        PVANLAGE,
        NETZKNOTEN,
        BATTERIE,
        THERMSPEICHER,
        SOLARTHERMIE
    }
    /**
     * m_TabTrace defaults to PROGNOSEVERBRAUCH. No method in this class reads it.
     */
    public enum TabellenTrace{
        PROGNOSEWIND,
        REALWIND,
        PROGNOSEVERBRAUCH,
        REALVERBRAUCH,
        LEISTUNGWINDKA,
        ALLE
    }
    /**
     * The coarse role assigned together with ArtderAnlage: WINDKA, BHKW, PVANLAGE and SOLARTHERMIE
     * become ERZEUGER; BATTERIE and THERMSPEICHER become SPEICHER; VERBRAUCHER and NETZKNOTEN map
     * to their namesakes.
     */
    public enum BasisTypAnlage{
        UNDEFINIERT,
        VERBRAUCHER,
        ERZEUGER,
        SPEICHER,
        NETZKNOTEN
    }
    File m_File=null;
    ArtderAnlage m_ArtderAnlage = ArtderAnlage.UNDEFINIERT;
    BasisTypAnlage m_BasisTypAnlage=BasisTypAnlage.UNDEFINIERT;
    //
    //Globaldaten frei zugänglich
    Global m_Glob=null;
    public String str_ID;
    public double m_dVerbrauchKoeffTherm=0;
    /**
     * Keeps the raw kind string exactly as it was passed to the constructor, even when it matched
     * no enum value.
     */
    public String str_ArtDerAnlage="Undefiniert"; // legt die Art der Anlage fest
    // Elektrisch
    public double d_MaxTheoLeistungEL=0; // nur für Abfragen verwenden, ansonsten ist die aktuelle Leistung relevant!!!
    public double d_peakLeistungEL = 0;// Impulsleistung der höchsten Leistung-> erstmal ohne Mittelwert
    public double d_AktLeistungEL=0; // aktuelle Leistung
    public double d_JahresarbeitEL = 0;    // Summe aller Arbeiten
    /**
     * The Kalk* references start as null, and nothing in this class assigns them.
     */
    public KalkBatterie m_kalkBatterie = null;
    public KalkBHKW m_kalkBHKW=null;
    public KalkSolar m_kalkSolar=null;
    public KalkThermSpeicher m_kalkThermSpeicher=null;
    public KalkVerbraucher m_kalkVerbraucher=null;
    public KalkWKA m_kalkWKA=null;
    public Color m_LinienFarbe=null;

    LinkedList <String>m_lstTempBDE=new LinkedList<>();
    /**
     * Both constructors create this object. The _getpeak* getters and _resetBST dereference it
     * without a null check.
     */
    BSTDatenUeberUnterDeckung
            m_BSTUeberUnterdeckung=null;

    public double d_MaxTheoLeistungTH=0; // nur für Abfragen verwenden, ansonsten ist die aktuelle Leistung relevant!!!
    public double d_peakLeistungTH = 0;// Impulsleistung der höchsten Leistung-> erstmal ohne Mittelwert
    public double d_AktLeistungTH=0; // aktuelle Leistung
    public double d_JahresarbeitTH = 0;    // Summe aller Arbeiten
    /**
     * Battery capacity in Ah. _resetBST uses it to choose the start charge: above 50 Ah the charge
     * becomes 40 Ah, otherwise it becomes the full capacity.
     */
    public double d_maxKapazitaetELAh  = 100.0;
    public double d_maxRealeLadungELAh=100;
    public double d_minLadungprozent   = 50.0;
    public double d_VerlustELPerTagprozent   = BATTERIEVERLUSTPROTAGPROZENT;

    public double d_nominalSpannungVolt  = 12;
    public double d_maxEntnahmeStromA    = 12.0;
    public double d_maxLadeStromA        = 12.0;

    // Batterie
    public double d_aktLadungELAh = 80.0;
    public double d_aktEntnahmeStromA = 12.0;
    public double d_aktLadeStromA = 12;
    public double gespeicherte_EnergieGesamtELWh = 0;
    public double gespeicherte_EnergieGesamtTHWh = 0;
    // berechneter Ladezustand aus Ladung und nominaler Spannung
    public double d_aktLadungELWH = d_aktLadungELAh*d_nominalSpannungVolt;
    public double d_KumgelieferteEnergiekWh = 0;
    public double d_KumVerloreneEnergiekWh =0;
    public double d_AvgLadung = 0;

    // Thermische Daten
    public double d_VolumeninLitern = THERMSPEICHERVOLUMENINLITER;
    public double d_cpSpeichermediuminWh = THERMSPEICHERCP;  // spezifische Wärmekapazität in Wh/(g*K)
    public double d_minTemp=THERMSPEICHERMINTEMP,d_maxTemp=THERMSPEICHERMAXTEMP;
    /**
     * Computed once from the initial limits. When _iniDB resets d_minTemp and d_maxTemp, this
     * value is not updated; _resetBST recomputes it from whatever limits are current.
     */
    public double d_deltaTemp       = d_maxTemp-d_minTemp;           // zwischen maximaler und minimaler Temp.
    public double d_VerlustTHPerTagprozent=THERMSPEICHERVERLUSTPROTAGPROZENT;
    public double d_aktTemp    = THERMSPEICHERINITEMP;               // aktuelle Temperatur der Wasserversorgung
    /**
     * Volume × 1000 gives grams, and × cp in Wh/(g·K) × temperature gives Wh measured from 0 °C.
     * For example, 100 L with cp 0.00116 at 60 °C gives 100·1000·0.00116·60 = 6960 Wh.
     */
    public double d_aktLadungTHWH   = d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_aktTemp; // die jeweilige darstellbare Energie im Speicher in Wh
    public double d_minLadungTHWH   = d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_minTemp;
    // in kWh
    public double d_maxKapazitaetTHKWH=d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_maxTemp/1000;
    // BHKW spezifisch
    public float fl_LeistungELBHKWkW=5.0f,fl_LeistungTHBHKWkW=15.0f;
    public float fl_WirkungsgradGesamtBHKWkW=90.0f;
    public double d_EnergiedichteTreibstoffkWhproVolumenEinheit=10.0;
    /**
     * Written by _updateBHKW, in volume units of fuel per kWh.
     */
    public double d_SpritverbrauchLkWh=0;
    public double d_SpritverbrauchLStd=0;
    public boolean b_VorrangFuerBHKW=true;
    public boolean b_Bedarf=false;
    public int i_MinLaufzeit=30;
    boolean m_bDatenbankCustom=false;
    boolean m_bAbsoluteZeit=false;
    boolean m_bAbsoluteZeitangepasst=false;
    /**
     * _resetBST replaces this with a new empty list. A reference obtained earlier from _getlstBDE
     * keeps pointing at the old list.
     */
    private LinkedList<BSTBde> lstBDE =new LinkedList<>();
    BSTBde m_letzteBDE=null;
    //
    //Parameter für die Tabellen
    boolean b_rollierendeTage=true;
    // Debugging
    int m_iLinienfarbeEL=-1,m_iLinienfarbeTH=-1;
    boolean   m_bFarbmerkerEL=true;
    public double   d_GroesseinQM   =10.0;               // Fläche der Anlage in Quadratmeter
    public double   d_Wirkungsgrad = 100.0;               // Wirkungsgrad in %
    double   d_Verfuegbarkeit = 90.0;                  // in %
    //
    // Daten für Berechnungen
    double[][]m_Leistungskurve=null;//NENNDATEN
    //
    String[][] m_TempAktLeistungEL=null;
    String[][] m_TempAktLeistungTH=null;

    //
    private String[][]m_AktLeistungEL=null;
    private String[][]m_AktLeistungTH=null;
    public long l_DebugAnzahlBerechnungen=0;
    //

    //Datenbanken individuelle Arbeit/Leistungstabellen
    private String
            str_UrsprungsArbeitstabellenDatenbankEL      ="Undefiniert",
            str_UrsprungsArbeitstabelleEL               ="Undefiniert",
            str_AktArbeitstabellenDatenbankEL            ="Undefiniert",
            str_AktArbeitstabelleEL                     ="Undefiniert"
            ,str_UrsprungsArbeitstabellenDatenbankTH      ="Undefiniert",
            str_UrsprungsArbeitstabelleTH               ="Undefiniert",
            str_AktArbeitstabellenDatenbankTH            ="Undefiniert",
            str_AktArbeitstabelleTH                     ="Undefiniert"

            ;

    /**
     * Default type designation. str_Leistungstabellen below starts with the same text.
     */
    public String str_Typenbez="Leewise1000";
    private String
            str_LeistungstabellenDatenbank ="winddaten",
            str_Leistungstabellen="Leewise1000",
            str_BDEDatenbank                = "Undefiniert",
            str_BDETabelle                 = "Undefiniert";
    //
    //Checkboxen
    boolean
            b_LeistungELCheckbox            = false,
            b_ArbeitELimIntervallCheckbox  = false,
            b_ArbeitELakumuliertCheckbox    = false,
            b_LeistungTHCheckbox            = false,
            b_ArbeitTHIntervallCheckbox  = false,
            b_ArbeitTHakumuliertCheckbox    = false
            ;
    //
    String
            str_Tempdatentabelle    = "Undefiniert"
            ,str_TempdatentabelleTH = "Undefiniert"
            ;
    //
    double d_EreignisDeltaZeit      = 5.0;
    //
    // Darstellung
    public String str_fileImage;
    public String str_fileImageClicked;
    //
    // Abrechnung
    public Date m_letztesAbrechnungsdatum=new Date();
    public Date m_aktAbrechnungsdatum=new Date();
    //
    TabellenTrace m_TabTrace=TabellenTrace.PROGNOSEVERBRAUCH;
    public Baustein m_BST=null;

    private Date Abrechnunggueltigbis = new Date();

    /**
     * These four getters read the peak under- and over-coverage values for EL and TH from
     * m_BSTUeberUnterdeckung.
     */
    public double _getpeakUnterdeckungLeistungEL(){
        return m_BSTUeberUnterdeckung.peakUnterdeckungLeistungELW;
    }

    public double _getpeakUnterdeckungLeistungTH(){
        return m_BSTUeberUnterdeckung.peakUnterdeckungLeistungTHW;
    }
    public double _getpeakUeberdeckungLeistungEL(){
        return m_BSTUeberUnterdeckung.peakUeberdeckungLeistungELW;
    }
    public double _getpeakUeberdeckungLeistungTH(){
        return m_BSTUeberUnterdeckung.peakUeberdeckungLeistungTHW;
    }
    //
    // zwei Konstruktoren -> wenn Bauart nicht übergeben wird
    //
    public BSTDaten(Baustein bst, String strArtDerAnlage){
        m_BST=bst;
        m_Glob=bst.m_Glob;
        prt("START BSTDaten BSTDaten(Baustein bst, art>" + strArtDerAnlage + "<)");
        m_BSTUeberUnterdeckung=new BSTDatenUeberUnterDeckung(bst);
        str_ArtDerAnlage=strArtDerAnlage;
        if (strArtDerAnlage.compareTo("windka") == 0) {
            m_ArtderAnlage= ArtderAnlage.WINDKA;
            m_BasisTypAnlage=BasisTypAnlage.ERZEUGER;
        } else if (strArtDerAnlage.compareTo("verbraucher") == 0) {
            m_ArtderAnlage= ArtderAnlage.VERBRAUCHER;
            m_BasisTypAnlage=BasisTypAnlage.VERBRAUCHER;
            // Only VERBRAUCHER switches m_bAbsoluteZeit on.
            m_bAbsoluteZeit=true;
        } else if (strArtDerAnlage.compareTo("bhkw") == 0) {
            m_ArtderAnlage= ArtderAnlage.BHKW;
            m_BasisTypAnlage=BasisTypAnlage.ERZEUGER;
        }else if (strArtDerAnlage.compareTo("batterie") == 0) {
            m_ArtderAnlage= ArtderAnlage.BATTERIE;
            m_BasisTypAnlage=BasisTypAnlage.SPEICHER;
        }else if (strArtDerAnlage.compareTo("netzknoten") == 0) {
            m_ArtderAnlage= ArtderAnlage.NETZKNOTEN;
            m_BasisTypAnlage=BasisTypAnlage.NETZKNOTEN;
        }else if (strArtDerAnlage.compareTo("pvanlage") == 0) {
            m_ArtderAnlage= ArtderAnlage.PVANLAGE;
            m_BasisTypAnlage=BasisTypAnlage.ERZEUGER;
            // PVANLAGE and SOLARTHERMIE replace the default efficiency of 100 % with their own
            // constants. All other kinds keep 100.
            d_Wirkungsgrad = PVWIRKUNGSGRAD;
        }else if (strArtDerAnlage.compareTo("solarthermie") == 0) {
            m_ArtderAnlage= ArtderAnlage.SOLARTHERMIE;
            m_BasisTypAnlage=BasisTypAnlage.ERZEUGER;
            d_Wirkungsgrad = SOLARTHERMISCHERWIRKUNGSGRAD;
        }else if (strArtDerAnlage.compareTo("thermspeicher") == 0) {
            m_ArtderAnlage= ArtderAnlage.THERMSPEICHER;
            m_BasisTypAnlage=BasisTypAnlage.SPEICHER;
        }

        prt("BSTDaten BSTDaten(...)m_ArtderAnlage: " + m_ArtderAnlage + " m_BasisTypAnlage: "+ m_BasisTypAnlage);
        // Sets display flags and default origin tables per kind. The kind must already be resolved
        // above, because the switch reads m_ArtderAnlage.
        switch (m_ArtderAnlage) {
            case SOLARTHERMIE:
            // Both thermal kinds get "standardsolar" as origin table on the EL and TH sides.
            case THERMSPEICHER:
                b_LeistungTHCheckbox = true;
                _set_UrsprungsArbeitsprofilTabelleEL("standardsolar");
                _set_UrsprungsArbeitsprofilTabelleTH("standardsolar");
                break;
            case VERBRAUCHER:
                b_LeistungELCheckbox = true;
                b_LeistungTHCheckbox = true;
                _set_UrsprungsArbeitsprofilTabelleEL("standardel");
                _set_UrsprungsArbeitsprofilTabelleTH("standardth");
                break;
            case BHKW:
                b_LeistungELCheckbox=true;
                b_LeistungTHCheckbox=true;
                _set_UrsprungsArbeitsprofilTabelleEL("standardel");
                _set_UrsprungsArbeitsprofilTabelleTH("standardth");
                break;
            case WINDKA:
                b_LeistungELCheckbox = true;
                _set_UrsprungsArbeitsprofilTabelleEL("standardwind");
                break;
            case PVANLAGE:
            // PVANLAGE and BATTERIE share the same EL-only defaults.
            case BATTERIE:
                b_LeistungELCheckbox=true;
                _set_UrsprungsArbeitsprofilTabelleEL("standardsolar");
                break;
            // Reached by NETZKNOTEN and UNDEFINIERT. The message goes through prt, so it is not
            // shown, and no table defaults are set.
            default:
                prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!!BSTDaten return NULL für: " + m_ArtderAnlage,DebugArt.EXCEPTION);
                break;
        }
        // Abrechnungszeitpunkt startet mit der aktuellen Simulationszeit
        m_letztesAbrechnungsdatum=m_BST.m_Modell._getSimDate();


    }
    /**
     * Leaves the kind UNDEFINIERT, sets no checkbox flags and keeps the "Undefiniert" table names.
     * Only the link to bst, the coverage object and the billing date are initialised.
     */
    public BSTDaten(Baustein bst){
        m_BST=bst;
        m_Glob=bst.m_Glob;
        prt("START BSTDaten BSTDaten(Baustein bst)",DebugArt.BST_INOUT);
        m_BSTUeberUnterdeckung=new BSTDatenUeberUnterDeckung(bst);
        m_letztesAbrechnungsdatum=m_BST.m_Modell._getSimDate();

    }

    public String _getStr_Typenbez(){
        return str_Typenbez;
    }
    public void _setMaxTheoLeistungEL(double d_Leistung){
        d_MaxTheoLeistungEL=d_Leistung;
    }
    public double _getMaxTheoLeistungEL(){
        return d_MaxTheoLeistungEL;
    }
    public void _setMaxTheoLeistungTH(double d_Leistung){
        d_MaxTheoLeistungTH=d_Leistung;
    }
    public double _getMaxTheoLeistungTH(){
        return d_MaxTheoLeistungTH;
    }
    public void _set_LeistungstabellenDatenbank(String str){
        str_LeistungstabellenDatenbank=str;
    }
    public void _set_Leistungstabellen(String str){
        str_Leistungstabellen=str;
    }
    public String _get_LeistungstabellenDatenbank(){
        return str_LeistungstabellenDatenbank;
    }
    public String _get_Leistungstabellen(){
        return str_Leistungstabellen;
    }
    /**
     * Indexes the curve directly. It requires a WINDKA curve set through _setAktLeistungsBlatt and
     * in-range indices; otherwise it throws a NullPointerException or an
     * ArrayIndexOutOfBoundsException.
     */
    public double _get_Leistungskurvendaten(int iRow, int iCol){
        return m_Leistungskurve[iRow][iCol];
    }
    public void _set_UrsprungsArbeitsprofilTabelleEL(String strNew){
        str_UrsprungsArbeitstabelleEL=strNew;
    }
    public void _set_UrsprungsArbeitsprofilTabelleTH(String strNew){
        str_UrsprungsArbeitstabelleTH =strNew;
    }
    /**
     * Sets only the EL origin database name. The TH database name is changed only inside _iniDB.
     */
    public void _set_UrsprungsArbeitsprofilTabelleDatenbank(String strNew){
        str_UrsprungsArbeitstabellenDatenbankEL=strNew;
    }
    /**
     * For SOLARTHERMIE the EL getter returns the TH table name; every other kind gets the EL name.
     */
    public String _get_UrsprungsArbeitsprofilTabelleEL(){
        switch (m_ArtderAnlage) {
        case SOLARTHERMIE:
            return str_UrsprungsArbeitstabelleTH;

        default:
            return str_UrsprungsArbeitstabelleEL;
        }
    }
    public String _get_UrsprungsArbeitsprofilTabelleTH(){

        return str_UrsprungsArbeitstabelleTH;

    }
    /**
     * Returns the EL name for PVANLAGE and the TH name for SOLARTHERMIE. Any other kind writes to
     * standard error and gets "undefiniert" back.
     */
    public String _get_UrsprungsArbeitsprofilTabelleSolar(){
        if(m_ArtderAnlage == ArtderAnlage.PVANLAGE)return str_UrsprungsArbeitstabelleEL;
        if(m_ArtderAnlage == ArtderAnlage.SOLARTHERMIE)return str_UrsprungsArbeitstabelleTH;
        prtex("BSTDaten - Problem ín der Rückgabe _get_UrsprungsArbeitsprofilTabelleSolar");
        prtex("BSTDaten str_UrsprungsArbeitstabelleTH: " + str_UrsprungsArbeitstabelleTH + " str_UrsprungsArbeitstabelleEL: " + str_UrsprungsArbeitstabelleEL);
        // The names start as "Undefiniert", so this second message appears only if both were
        // explicitly set to empty strings.
        if (str_UrsprungsArbeitstabelleTH.isEmpty() && str_UrsprungsArbeitstabelleEL.isEmpty()){
            prtex("BSTDaten - Problem ín der Rückgabe _get_UrsprungsArbeitsprofilTabelleSolar");
        }
        return "undefiniert";
    }

    /**
     * Ignores bEL and always returns the fixed name "PrisavoDB", independent of the
     * str_*Datenbank* fields.
     */
    public String _get_UrsprungsArbeitsprofilDatenbankEL(boolean bEL){
        prt("Start BSTDaten _get_UrsprungsArbeitsprofilDatenbankEL",DebugArt.FENSTER_INOUT);
        return "PrisavoDB";
    }
    public void _set_AktArbeitsprofilTabelleEL(String strNew){
        str_AktArbeitstabelleEL=strNew;
    }
    public void _set_AktArbeitsprofilTabelleTH(String strNew){
        str_AktArbeitstabelleTH =strNew;
    }
    /**
     * With rolling days this returns the per-ID temp table, which is only meaningful after _iniDB;
     * otherwise it returns the origin table.
     */
    public String _get_AktArbeitsprofilTabelleEL(){
        if (b_rollierendeTage) return str_Tempdatentabelle;
        else return str_UrsprungsArbeitstabelleEL;
    }
    public String _get_AktArbeitsprofilTabelleTH(){

        if (b_rollierendeTage) return str_TempdatentabelleTH;
        else return str_UrsprungsArbeitstabelleTH;

    }

    /**
     * Needs m_BST.m_Modell and the date objects in m_BSTUeberUnterdeckung. The thermal values are
     * computed twice; the later block at the end of the method decides what the fields hold.
     */
    public void _resetBST(){
        d_JahresarbeitEL =0;
        d_JahresarbeitTH =0;
        d_AktLeistungEL=0;
        d_AktLeistungTH =0;
        d_peakLeistungEL = 0;// Impulsleistung der höchsten Leistung-> erstmal ohne Mittelwert
        d_peakLeistungTH = 0;// Impulsleistung der höchsten Leistung-> erstmal ohne Mittelwert
        gespeicherte_EnergieGesamtELWh =0;
        gespeicherte_EnergieGesamtTHWh =0;
        d_KumgelieferteEnergiekWh =0;
        d_aktTemp   = THERMSPEICHERINITEMP;               // aktuelle Temperatur der Wasserversorgung
        d_aktLadungTHWH  = d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_aktTemp; // die jeweilige darstellbare Energie im Speicher in Wh
        d_minLadungTHWH  = d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_minTemp;
        // in kWh
        d_maxKapazitaetTHKWH =d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_maxTemp/1000;
        // A new list object rather than clear(), so callers still holding the old list keep its
        // entries.
        lstBDE =new LinkedList<BSTBde>();
        m_letzteBDE=null;
        l_DebugAnzahlBerechnungen=0;
        // setTime copies the simulation time into the existing Date objects. This avoids sharing
        // the model's Date instance and requires Startdate and Letztesdate to be non-null.
        m_BSTUeberUnterdeckung.Startdate.setTime( m_BST.m_Modell._getSimDate().getTime());
        m_BSTUeberUnterdeckung.Letztesdate.setTime( m_BST.m_Modell._getSimDate().getTime());
        // For example, a capacity of 100 Ah gives 40 Ah, which at 12 V becomes 480 Wh below; a
        // capacity of 30 Ah gives 30 Ah, or 360 Wh.
        if (d_maxKapazitaetELAh>50) d_aktLadungELAh = 40;
        else d_aktLadungELAh = d_maxKapazitaetELAh;
        m_BSTUeberUnterdeckung._resetUeberUnterdeckung();
        // berechneter Ladezustand aus Ladung und nominaler Spannung
        d_aktLadungELWH = d_aktLadungELAh *d_nominalSpannungVolt;
        d_aktEntnahmeStromA =0.0;
        d_aktLadeStromA =0;
        d_KumgelieferteEnergiekWh =0;
        d_KumVerloreneEnergiekWh =0;
        d_AvgLadung = 0;
        // maximale Energie im Speicher in kWh
        d_maxKapazitaetTHKWH =d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_maxTemp/1000;
        // Recomputed here so that limits changed by _iniDB for THERMSPEICHER take effect.
        d_deltaTemp = d_maxTemp-d_minTemp;           // zwischen maximaler und minimaler Temp.
        d_aktTemp   = THERMSPEICHERINITEMP;               // aktuelle Temperatur der Wasserversorgung
        // These two lines overwrite the values from the start of the method with figures divided
        // by 1000. After a reset both fields therefore hold kWh; for example, 6960 Wh becomes
        // 6.96.
        d_aktLadungTHWH  = d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_aktTemp/1000.0; // die jeweilige darstellbare Energie im Speicher in kWh
        d_minLadungTHWH  = d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh*d_minTemp/1000.0;

    }
    /**
     * Returns the EL sheet when bEL is true and the TH sheet otherwise. It is the stored array
     * itself, which may be null.
     */
    public String[][] _getAktArbeitsBlatt(boolean bEL){
        prt("START "+m_BST._getID()+".BSTDaten _setAktArbeitsBlatt für: " + m_ArtderAnlage,DebugArt.BST_INOUT);
        if (bEL)
            return m_AktLeistungEL;
        else
            return m_AktLeistungTH;
    }
    public void _setAktArbeitsBlattTH(String[][] newArbeitsblatt){
        prt("START "+m_BST._getID()+".BSTDaten _setAktArbeitsBlattTH für: " + m_ArtderAnlage);
        m_AktLeistungTH=newArbeitsblatt;
    }
    public void _setAktArbeitsBlattEL(String[][] newArbeitsblatt){
        prt("START "+m_BST._getID()+".BSTDaten _setAktArbeitsBlattEL für: " + m_ArtderAnlage);
        m_AktLeistungEL=newArbeitsblatt;
    }
    /**
     * Only WINDKA stores the array, as its power curve. VERBRAUCHER, PVANLAGE and SOLARTHERMIE
     * ignore it silently; the other kinds ignore it and log through prt.
     */
    public void _setAktLeistungsBlatt(double[][] newLeistungsblatt){
        prt("\nStart BSTDAten _setAktLeistungsBlatt(double doubleleistung[][]) für ID: "+m_BST._getID(),DebugArt.BST_INOUT);
        switch (m_ArtderAnlage){
            case VERBRAUCHER:
            case PVANLAGE:
            case SOLARTHERMIE:
            break;
            case WINDKA:
                m_Leistungskurve=newLeistungsblatt;
            break;
            default:
                prt(".... sollte ok sein ...." + m_BST._getID() + ".BSTDaten _setAktLeistungsBlatt für: " + m_ArtderAnlage,DebugArt.EXCEPTION);
                break;
        }

    }
    public String[][] _getRealesArbeitsBlattTH(){
        prt("Start BSTDaten _getRealesArbeitsBlattTH() für ID: "+m_BST._getID(),DebugArt.BST_INOUT);
            return m_AktLeistungTH;
    }
    public String[][] _getRealesArbeitsBlattEL(){
        prt("Start BSTDaten _getRealesArbeitsBlattEL() für ID: "+m_BST._getID(),DebugArt.BST_INOUT);
        return m_AktLeistungEL;
    }
    /**
     * PVANLAGE gets the EL sheet and SOLARTHERMIE the TH sheet. Every other kind writes to
     * standard error and gets null, which callers must handle.
     */
    public String[][] _getRealesArbeitsBlattSolar(){
        prt("Start BSTDaten _getRealesArbeitsBlattEL() für ID: "+m_BST._getID(),DebugArt.BST_INOUT);
        switch (m_ArtderAnlage) {
        case PVANLAGE:
            return m_AktLeistungEL;

        case SOLARTHERMIE:
            return m_AktLeistungTH;
        default:
            prtex("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!FEHLER BSTDATEN null wird zurückgegeben für ID: "+m_BST._getID());
            return null;
        }
    }
    /**
     * Must run after the constructor, because it reads m_ArtderAnlage and the component ID. The
     * temp table names are always set, even for kinds that never use them.
     */
    public void _iniDB(){
        prt("Start BSTDaten _iniDB()",DebugArt.DB_INOUT);
        str_Tempdatentabelle    = "temp"+m_BST._getID();
        str_TempdatentabelleTH  = "tempTH"+m_BST._getID();
        prt("BSTDaten m_BST ok: " + m_BST._getID() + " nutzt Tabelle: "+ str_Tempdatentabelle,DebugArt.DB_DETAIL);
        switch (m_ArtderAnlage) {
        // For BATTERIE, and for THERMSPEICHER below, the active EL table is set to the temp table
        // whether or not rolling days are on.
        case BATTERIE:
            d_VerlustELPerTagprozent = BATTERIEVERLUSTPROTAGPROZENT;
            _set_AktArbeitsprofilTabelleEL(str_Tempdatentabelle);
            prt("BSTDaten _iniDB() Keine Arbeitsdaten DB für BATTERIE " + m_BST._getID() + " erforderlich "+ m_ArtderAnlage,DebugArt.DB_DETAIL);
            break;
        case SOLARTHERMIE:
            // SOLARTHERMIE sets the EL database name but switches only the TH active table.
            str_UrsprungsArbeitstabellenDatenbankEL="solar";
            if (b_rollierendeTage) _set_AktArbeitsprofilTabelleTH(str_TempdatentabelleTH);
            break;
        case THERMSPEICHER:
            _set_AktArbeitsprofilTabelleEL(str_Tempdatentabelle);
            d_VerlustTHPerTagprozent=THERMSPEICHERVERLUSTPROTAGPROZENT;
            // Resets the temperature limits to the constants. d_deltaTemp and the derived
            // capacities follow only after the next _resetBST.
            d_maxTemp = THERMSPEICHERMAXTEMP;
            d_minTemp = THERMSPEICHERMINTEMP;
            prt("BSTDaten _iniDB() Keine Arbeitsdaten DB für BATTERIE " + m_BST._getID() + " erforderlich "+ m_ArtderAnlage,DebugArt.DB_DETAIL);
        break;
        case BHKW:
        case VERBRAUCHER:
            // BHKW falls through and shares the database names of VERBRAUCHER.
            str_UrsprungsArbeitstabellenDatenbankEL="verbrauchel";
            str_UrsprungsArbeitstabellenDatenbankTH="verbrauchth";
            if (b_rollierendeTage){
                _set_AktArbeitsprofilTabelleEL(str_Tempdatentabelle);
                _set_AktArbeitsprofilTabelleTH(str_TempdatentabelleTH);
            }
        break;
        case WINDKA:
            str_UrsprungsArbeitstabellenDatenbankEL="winddaten";
            if (b_rollierendeTage){
                _set_AktArbeitsprofilTabelleEL(str_Tempdatentabelle);
            }
        break;
        case PVANLAGE:
            str_UrsprungsArbeitstabellenDatenbankEL="solar";
            if (b_rollierendeTage){
                _set_AktArbeitsprofilTabelleEL(str_Tempdatentabelle);
            }
        break;
            // NETZKNOTEN and UNDEFINIERT land here and only get the EL temp table.
            default:
                prt(" !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!   "+m_BST._getID()+"     BSTDaten _iniDB    default nicht initialisiert: " + m_ArtderAnlage,DebugArt.DB_DETAIL);
                if (b_rollierendeTage){
                    _set_AktArbeitsprofilTabelleEL(str_Tempdatentabelle);
                }
                break;

        }
        prt("Ende BSTDaten _iniDB()",DebugArt.DB_INOUT);
    }

    /**
     * All output goes through prt and is discarded. With bDetailAusgabe, kind-specific blocks
     * print the first sheet rows. A missing sheet, or fewer than 11 rows or 6 columns, throws an
     * exception that the block's catch handles, ending that block.
     */
    public void _debugBST(boolean bDetailAusgabe,String strAufrufer){
        int i_ZeileAusgabe=10;
        prt("\nSTART _debugBST: >"+str_ID+"<  ArtderAnlage: "+str_ArtDerAnlage+
                " ArtderAnlage: "+m_ArtderAnlage+
                " aufgrufen von: " + strAufrufer,DebugArt.BST_DETAIL);
        prt("_debugBST l_MaxTheoLeistungel: "+d_MaxTheoLeistungEL+
                " l_AktLeistungel: "+d_AktLeistungEL+
                " d_Jahresarbeit: "+d_JahresarbeitEL+
                " d_Wirkungsgrad: "+d_Wirkungsgrad+
                " d_Verfuegbarkeit: "+d_Verfuegbarkeit,DebugArt.BST_DETAIL);
        prt("_debugBST  str_ArbeitstabellenDatenbankEL: "+ str_UrsprungsArbeitstabellenDatenbankEL +
                " str_ArbeitstabelleEL: "+str_UrsprungsArbeitstabelleEL+
                " str_Typenbez: "+str_Typenbez,DebugArt.BST_DETAIL);
        prt("_debugBST str_Tempdatentabelle: "+str_Tempdatentabelle,DebugArt.BST_DETAIL);
        prt("_debugBST Anzahl in BDE LISTE: "+lstBDE.size(),DebugArt.BST_DETAIL);
        prt("_debugBST d_EreignisDeltaZeit: "+d_EreignisDeltaZeit,DebugArt.BST_DETAIL);
        prt("_debugBST m_letztesAbrechnungsdatum: "+ m_letztesAbrechnungsdatum.toString(),DebugArt.BST_DETAIL);
        prt("_debugBST b_rollierendeTage: "+ b_rollierendeTage,DebugArt.BST_DETAIL);
        prt("_debugBST maxArray: "+maxArray,DebugArt.BST_DETAIL);
        prt("_debugBST str_fileImage: " + str_fileImage+" str_fileImageClicked: "+str_fileImageClicked,DebugArt.BST_DETAIL);
        if (bDetailAusgabe){
            String strLeer="";
            switch (m_ArtderAnlage) {
                case SOLARTHERMIE:
                    prt("_debugBST l_MaxTheoLeistungTH: "+d_MaxTheoLeistungTH+
                            " l_AktLeistungTH: "+ d_AktLeistungTH +
                            " d_Jahresarbeit: "+d_JahresarbeitTH +
                            " d_Wirkungsgrad: "+d_Wirkungsgrad+
                            " d_GroesseinQM: "+d_GroesseinQM
                            ,DebugArt.BST_DETAIL);
                    prt(" ",DebugArt.BST_DETAIL);
                    try{
                        prt(" ",DebugArt.BST_DETAIL); // leere Zeile um den Block optisch abzutrennen
                        // i_ZeileAusgabe is 10 and the loop uses <=, so it prints 11 rows (0–10)
                        // of 6 columns each.
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_RealeSonnenEinstrahlung["+i_zeile+"][0]: "+
                                    m_AktLeistungTH[i_zeile][0]+
                                    " ["+
                                    i_zeile+"][1]: "+
                                    m_AktLeistungTH[i_zeile][1]+
                                    " ["+
                                    i_zeile+"][2]: "+
                                    m_AktLeistungTH[i_zeile][2]+
                                    " ["+
                                    i_zeile+"][3]: "+
                                    m_AktLeistungTH[i_zeile][3]+
                                    " ["+
                                    i_zeile+"][4]: "+
                                    m_AktLeistungTH[i_zeile][4]+
                                    " ["+
                                    i_zeile+"][5]: "+
                                    m_AktLeistungTH[i_zeile][5]
                            );
                        }
                    }catch(Exception e){
                        strLeer=e.getMessage();
                        prt("_debugBST Exception e für SOLARTHERMIE: " +strLeer,DebugArt.BST_DETAIL);
                    }
                    break;
                case PVANLAGE:
                    prt("_debugBST l_MaxTheoLeistungel: "+d_MaxTheoLeistungEL+
                            " l_AktLeistungel: "+ d_AktLeistungEL +
                            " d_Jahresarbeit: "+d_JahresarbeitEL +
                            " d_Wirkungsgrad: "+d_Wirkungsgrad+
                            " d_GroesseinQM: "+d_GroesseinQM
                            ,DebugArt.BST_DETAIL);
                    prt(" ",DebugArt.BST_DETAIL);
                    try{
                        prt(" ",DebugArt.BST_DETAIL); // leere Zeile um den Block optisch abzutrennen
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_RealeSonnenEinstrahlung["+i_zeile+"][0]: "+
                                    m_AktLeistungEL[i_zeile][0]+
                                    " ["+
                                    i_zeile+"][1]: "+
                                    m_AktLeistungEL[i_zeile][1]+
                                    " ["+
                                    i_zeile+"][2]: "+
                                    m_AktLeistungEL[i_zeile][2]+
                                    " ["+
                                    i_zeile+"][3]: "+
                                    m_AktLeistungEL[i_zeile][3]+
                                    " ["+
                                    i_zeile+"][4]: "+
                                    m_AktLeistungEL[i_zeile][4]+
                                    " ["+
                                    i_zeile+"][5]: "+
                                    m_AktLeistungEL[i_zeile][5]
                            ,DebugArt.BST_DETAIL);
                        }
                    }catch(Exception e){
                        strLeer=e.getMessage();
                        prt("_debugBST Exception e für PVANLAGE: " +strLeer,DebugArt.BST_DETAIL);
                    }
                    break;
                case VERBRAUCHER:
                    prt(" ",DebugArt.BST_DETAIL); // leere Zeile um den Block optisch abzutrennen
                    try{
                        prt(" ",DebugArt.BST_DETAIL);
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_AktLeistungEL["+i_zeile+"][0]: "+  m_AktLeistungEL[i_zeile][0]+" ["+  i_zeile+"][1]: "+  m_AktLeistungEL[i_zeile][1]+" ["+  i_zeile+"][2]: "+  m_AktLeistungEL[i_zeile][2]+" ["+  i_zeile+"][3]: "+  m_AktLeistungEL[i_zeile][3]+" ["+  i_zeile+"][4]: "+  m_AktLeistungEL[i_zeile][4]+" ["+  i_zeile+"][5]: "+  m_AktLeistungEL[i_zeile][5] ,DebugArt.BST_DETAIL
                            );
                        }
                    }catch(Exception e){
                        strLeer=e.getMessage();
                        prt("_debugBST Exception e für VERBRAUCHER: " +strLeer,DebugArt.BST_DETAIL);
                    }
                    break;
                case BATTERIE:
                    prt("_debugBST: "+str_ID+" d_maxKapazitätELAh: " + d_maxKapazitaetELAh +
                            " d_minLadungELprozent: " +d_minLadungprozent+
                            " d_VerlustPerELTagprozent: " +d_VerlustELPerTagprozent+
                            " d_nominalSpannungVolt: " +d_nominalSpannungVolt+
                            " d_maxEntnahmeStromA: " +d_maxEntnahmeStromA+
                            " d_maxLadeStromA: " +d_maxLadeStromA
                            ,DebugArt.BST_DETAIL);

                    break;
                case THERMSPEICHER:
                    prt("_debugBST: "+str_ID+" d_maxKapazitätTHKW: " + d_maxKapazitaetTHKWH +
                            " d_VerlustPerTagprozent: " +d_VerlustELPerTagprozent);
                    break;
                case WINDKA:
                    prt(" ",DebugArt.BST_DETAIL); // leere Zeile um den Block optisch abzutrennen
                    try{
                        prt(" ",DebugArt.BST_DETAIL);
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_AktLeistungEL["+i_zeile+"][0]: "+  m_AktLeistungEL[i_zeile][0]+" ["+  i_zeile+"][1]: "+  m_AktLeistungEL[i_zeile][1]+" ["+  i_zeile+"][2]: "+  m_AktLeistungEL[i_zeile][2]+" ["+  i_zeile+"][3]: "+  m_AktLeistungEL[i_zeile][3]+" ["+  i_zeile+"][4]: "+  m_AktLeistungEL[i_zeile][4]+" ["+  i_zeile+"][5]: "+  m_AktLeistungEL[i_zeile][5] ,DebugArt.BST_DETAIL
                            );
                        }
                    }catch(Exception e){
                        strLeer=e.getMessage();
                        prt("_debugBST Exception e für WINDKA: " +strLeer);
                    }
                    // A second, separate try block, so a failure in the sheet above does not skip
                    // the power curve output.
                    try{
                        prt(" ",DebugArt.BST_DETAIL);
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_Leistungskurvewindleistung["+i_zeile+"][0]: "+ m_Leistungskurve[i_zeile][0]+
                                    " ["+ i_zeile+"][1]: " + m_Leistungskurve[i_zeile][1],DebugArt.BST_DETAIL
                            );
                        }
                    }catch(Exception e){
                        strLeer="Exception e: : " +e.getMessage()+"  "+str_ID+" m_Leistungskurvewindleistung";
                    }

                    break;
                case BHKW:
                    prt(" ",DebugArt.BST_DETAIL); // leere Zeile um den Block optisch abzutrennen
                    try{
                        prt(" ",DebugArt.BST_DETAIL);
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_AktLeistungEL["+i_zeile+"][0]: "+  m_AktLeistungEL[i_zeile][0]+" ["+  i_zeile+"][1]: "+  m_AktLeistungEL[i_zeile][1]+" ["+  i_zeile+"][2]: "+  m_AktLeistungEL[i_zeile][2]+" ["+  i_zeile+"][3]: "+  m_AktLeistungEL[i_zeile][3]+" ["+  i_zeile+"][4]: "+  m_AktLeistungEL[i_zeile][4]+" ["+  i_zeile+"][5]: "+  m_AktLeistungEL[i_zeile][5] ,DebugArt.BST_DETAIL
                            );
                        }
                    }catch(Exception e){
                        strLeer=e.getMessage();
                        prt("_debugBST Exception e für BHKW: " +strLeer);
                    }
                    prt("_debugBST l_MaxTheoLeistungTH: "+d_MaxTheoLeistungTH+
                            " l_AktLeistungTH: "+ d_AktLeistungTH +
                            " d_Jahresarbeit: "+d_JahresarbeitTH +
                            " d_Wirkungsgrad: "+d_Wirkungsgrad+
                            " d_GroesseinQM: "+d_GroesseinQM
                            ,DebugArt.BST_DETAIL);
                    prt(" ",DebugArt.BST_DETAIL);
                    try{
                        prt(" ",DebugArt.BST_DETAIL); // leere Zeile um den Block optisch abzutrennen
                        for (int i_zeile=0;i_zeile<=i_ZeileAusgabe;i_zeile++ ){
                            prt("_debugBST: "+str_ID+" m_RealeSonnenEinstrahlung["+i_zeile+"][0]: "+
                                    m_AktLeistungTH[i_zeile][0]+
                                    " ["+
                                    i_zeile+"][1]: "+
                                    m_AktLeistungTH[i_zeile][1]+
                                    " ["+
                                    i_zeile+"][2]: "+
                                    m_AktLeistungTH[i_zeile][2]+
                                    " ["+
                                    i_zeile+"][3]: "+
                                    m_AktLeistungTH[i_zeile][3]+
                                    " ["+
                                    i_zeile+"][4]: "+
                                    m_AktLeistungTH[i_zeile][4]+
                                    " ["+
                                    i_zeile+"][5]: "+
                                    m_AktLeistungTH[i_zeile][5]
                            );
                        }
                    }catch(Exception e){
                        strLeer=e.getMessage();
                        prt("_debugBST Exception e für BHKW: " +strLeer);
                    }
                    break;

                default:
                    prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!! "+m_BST._getID()+" BSTDaten _debugBST() default für: "+m_ArtderAnlage,DebugArt.EXCEPTION);
                break;
            }
        }
        prt("ENDE "+m_BST._getID()+" _debugBST: "+str_ID+" ArtderAnlage: "+ str_ArtDerAnlage +
                " ArtderAnlage: "+m_ArtderAnlage+
                " aufgrufen von: " + strAufrufer + "\n",DebugArt.BST_DETAIL);
    }
    // Debugausgabe ist abgeschaltet
    public void prt(String s){
    }
    /**
     * The only output path that is active: it prints to standard error.
     */
    public void prtex(String s){
        System.err.println(s);
    }
    /**
     * Ignores artDebug and forwards to the one-argument prt.
     */
    public void prt(String s,DebugArt artDebug){
        prt(s);
    }
    //

    public double _getDeltaTemp(double dEnergie){
        return dEnergie/(d_VolumeninLitern*1000.0*d_cpSpeichermediuminWh);
    }

    /**
     * Returns the live list, not a copy. Its identity changes on every _resetBST.
     */
    public LinkedList<BSTBde> _getlstBDE(){
        return lstBDE;
    }

    /**
     * Only the efficiency and the energy density enter the result; the EL and TH power values
     * appear only in the log text. The result is stored in d_SpritverbrauchLkWh and returned.
     */
    public double _updateBHKW(double dLeistungEL, double dLeistungTH, double dWirkungsgrad, double dEnergiedichteTreibstoffkWhproVolumenEinheit){
        prt("Start BSTDaten _updateBHKW"+
                " leistel: "+dLeistungEL+
                " leistth: "+dLeistungTH+
                " wirk: "+dWirkungsgrad+
                " energie: "+dEnergiedichteTreibstoffkWhproVolumenEinheit
        );
        // Fuel per kWh is 1/energy density divided by the efficiency as a fraction. For example,
        // 10 kWh per unit at 90 % gives 0.1 / 0.9 ≈ 0.111. A density or efficiency of 0 yields
        // Infinity through double division rather than an exception.
        d_SpritverbrauchLkWh= (1/dEnergiedichteTreibstoffkWhproVolumenEinheit)/(dWirkungsgrad/100.0);
        prt("ENDE BSTDaten _updateBHKW d_SpritverbrauchLkWh: "+d_SpritverbrauchLkWh);
        return d_SpritverbrauchLkWh;
    }
}
