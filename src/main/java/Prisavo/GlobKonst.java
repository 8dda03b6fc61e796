/*
 * Collects the program's shared settings as interface constants: build and feature switches,
 * per-area trace flags, simulation defaults for storage and efficiency, network endpoints and file
 * locations, dialog and layout sizes, icon file names, user-facing German messages, and database
 * and table names. Every field is implicitly public, static and final, so a class reads them
 * unqualified just by implementing the interface, as Global does with b_Log and GlobDebug. The
 * four nested enums classify building blocks, data-acquisition record kinds, chart kinds and debug
 * scopes. Primitive and String fields set from constant expressions are inlined into the classes
 * that read them, so changing one means recompiling those classes, not only this file.
 */
package Prisavo;

public interface GlobKonst {

    boolean b_Sponsor = false;



    /**
     * Build and feature switches; because they are compile-time constants, an if guarded by one
     * that is false can be dropped by the compiler from the classes using it.
     */
    boolean debug=false;
    boolean b_Release=true;
    boolean b_Entwicklung= false;

    boolean b_Log=false;
    boolean b_Thermisch=true;
    boolean b_WasserKA=false;

    int VERSION=1;
    int MAXANZAHLBERECHNUNGEN=100000;

    //Oberflaeche

    int Monitorwidth=1200;
    int Monitorheight=300;


    /**
     * UNDEFINIERT comes first, so it has ordinal 0 and VERBRAUCHER and ERZEUGER have 1 and 2;
     * reordering the constants changes ordinal() and compareTo results.
     */
    enum BSTArt{UNDEFINIERT,VERBRAUCHER,ERZEUGER};
    enum BDEArt{INTERVALLARBEIT,INTERVALLLEISTUNG,ARBEITAKKUMULIERT};
    boolean BDEaufSQL = false;
    enum AuswertungsArt{LINIENDIAGRAMM,KREIS};
    /**
     * The 19 scopes mostly come as DETAIL and INOUT pairs per area; Global.prt compares GlobDebug
     * with ALLES by equality, not by ordinal, so the order here implies no level.
     */
    enum DebugArt{EXCEPTION,FENSTER_INOUT,FENSTER_DETAIL,EREIGNIS_DETAIL,EREIGNIS_INOUT,BST_DETAIL,BST_INOUT,DB_DETAIL,DB_INOUT,MODELL_DETAIL,MODELL_INOUT,ALLES,ALLE_INOUT,DATEI_INOUT,DATEI_DETAIL,BDE_DETAIL,BDE_INOUT,CONNECTION_DETAIL,CONNECTION_INOUT};

    /**
     * Per-area trace switches, mostly in base and Detail pairs; Global does not read any of them,
     * since its only log gate is b_Log together with GlobDebug.
     */
    boolean TraceBaustein=true;
    boolean TraceBausteinDetail=true;

    boolean TraceAuswertung=true;
    boolean TraceAuswertungDetail=false;

    boolean TraceAuswertungsfenster=false;
    boolean TraceAuswertungsfensterDetail=false;
    boolean TraceAuswertungDatenObjekt=false;
    boolean TraceAuswertungSummenPanel=true;
    boolean TraceAuswertungSummenPanelDetail=true;
    boolean TraceAuswertungLupe=false;
    boolean TraceAuswertungZeichenPanel=false;

    boolean TraceBDEVerwalter=false;

    boolean TraceBSTDatenUeberUnterDeckung=false;
    boolean TraceBSTDatenUeberUnterDeckungDetail=false;

    boolean TraceBSTReadWrite=false;
    boolean TraceBSTReadWriteDetail=false;
    boolean TraceBSTBde=false;
    boolean TraceBSTBdeDetail=false;
    boolean TraceBSTDaten=false;
    boolean TraceBSTImage=false;
    boolean TraceBSTVerbinder=false;


    boolean TraceDLGNetConnection=true;
    boolean TraceDLGMeldung=false;
    boolean TraceDialogSpecsBST=false;
    boolean TraceDialogMiniApp=true;
    boolean TraceDLGTabImport=false;

    boolean TraceEreignis=false;
    boolean TraceEreignisDetail=false;

    boolean TraceGlobal=false;
    boolean TraceKalk=false;
    boolean TracePrisavoClient=true;
    boolean TracePrisavoClientDetail=true;
    boolean TraceListenVerwalter=false;
    boolean TraceListenVerwalterDetail=false;
    boolean TraceModell=false;
    boolean TraceModellDetail=false;
    boolean TraceModellFenster=true;
    boolean TraceProgressBar=false;
    boolean TraceSQLWorker=true;

    /**
     * An enum reference rather than a compile-time constant, so it is not inlined like the
     * booleans above; with ALLES, Global.prt prints whenever b_Log is true.
     */
    DebugArt GlobDebug = DebugArt.ALLES;

    //
    // Globale Daten
    //
    float SOLARTHERMISCHERWIRKUNGSGRAD = 80;
    /**
     * Stored as the whole number 18 and as a float like the value above it, so arithmetic mixing
     * it with the double constants below widens it to double.
     */
    float PVWIRKUNGSGRAD = 18;
    double THERMSPEICHERVERLUSTPROTAGPROZENT= 0.05;
    double BATTERIEVERLUSTPROTAGPROZENT = 0.1;
    int THERMSPEICHERVOLUMENINLITER  = 1000;
    /**
     * The value equals 4.1826 / 3600, a heat capacity in kJ/(kg*K) divided by 3600 kJ per kWh;
     * with 1000 liters of water (about 1000 kg) and the 70 K between the min and max temperatures
     * below, volume times this times span is about 81.3 kWh.
     */
    double THERMSPEICHERCP=0.0011618333333333333;//spez. Waerme von Wasser in kWh/(kg*K)
    /**
     * The start value 40 lies between the bounds 20 and 90 set by the next two fields.
     */
    double THERMSPEICHERINITEMP = 40;
    double THERMSPEICHERMAXTEMP = 90;
    double THERMSPEICHERMINTEMP = 20;





    /**
     * A single port paired with several alternative hosts: a public host name, a page address, a
     * LAN address and localhost.
     */
    int ServerPort = 9999;
    String WWWConnection = "www.modellrechner.example";
    String WWWConnectionIPSeite = "http://www.modellrechner.example/indexsim.html";
    String IPConnection = "192.168.0.119";

    String LocalhostConnection = "localhost";

    /**
     * 16384 is 2 to the 14th; MaxString at 15000 stays below it.
     */
    int MaxBuffer = 16384;
    int MaxString = 15000;
    int RECENTFILES = 1;
    /**
     * The absolute Windows paths below write each backslash doubled, since that is the Java escape
     * for one, and each ends in a separator so a file name can be appended directly.
     */
    boolean absPfadeinWorkspace=true;
    String AbsolutLogpfad = "C:\\_Projekte\\Entwicklung\\logs\\";
    String AbsolutModellPfad = "C:\\_Projekte\\Entwicklung\\Modelle\\";
    int HoeheZeileinDBDialog = 120;
    boolean NETZVERSION=true;
    /**
     * With Demo false, the limit of 2 in DemoAnzahlBst does not come into play in any branch that
     * tests Demo first.
     */
    boolean Demo=false;
    int DemoAnzahlBst=2;
    int Fehlermeldungwidth=200;
    int Fehlermeldungheight=200;
    int MindestgroesseJeEintragaufAchse = 80;
    int BSTDialogBreite=300;
    int BSTDialogHoehe=300;
    //
    // Arbeitsarrays
    //
    int maxRowsArbeitsblatt= 256;
    int maxColArbeitsblatt=6;
    int maxColDatensatz=6;
    int defaultanzahlDatensaetze=30000;
    int colArbeit=2;
    /**
     * Date and time are kept as text in the dd.mm.yyyy and hh:mm:ss layouts, the same layouts the
     * import help text further down asks of CSV columns.
     */
    String SIMSTARTDATE="01.01.2100";
    String SIMSTARTZEIT="00:00:00";

    //
    // Templatewerte
    //
    int maxBausteine= 10;

    int MaxMaschinenDaten= 8;
    int AVGENERGIEPROQMSOLARWATT = 1000;

    /**
     * Short.MAX_VALUE is 32767, just above defaultanzahlDatensaetze at 30000.
     */
    int maxArray=Short.MAX_VALUE;
    int i_MAXSTANDARDTables=15000;
    int i_MAXIDLAENGE=200;
    int i_MAXSTANDARDZEICHEN=250;
    int i_MAXSTANDORTE=250;
    int i_MAXCOL_BDE=41;
    /**
     * The two values are 0 and 1, adjacent indices that must stay distinct.
     */
    int colLstgBlattWind=0;
    int colLstgBlattLeistung=1;
    /**
     * This String shares its name with BSTArt.UNDEFINIERT; in implementing classes the bare name
     * means this String, so the enum value needs its BSTArt qualifier outside switch labels.
     */
    String UNDEFINIERT = "Undefiniert";

    /* Bilddateien, alle liegen im gleichen Verzeichnis
     */
    String ImageDir="C:\\www\\simenergy\\images\\";
    String filenameIconWKA="toolbariconwka.jpg";
    String filenameIconBatterie="toolbariconbatterie.jpg";
    String filenameIconBHKW="toolbariconbhkw.jpg";
    String filenameIconSpeicher="toolbariconspeicher.jpg";
    String filenameIconPV="toolbariconpv.jpg";
    String filenameIconSolarthermisch="toolbariconsolarthermisch.jpg";
    String filenameIconWasserka="toolbariconwasserka.jpg";
    String filenameIconVerbraucher="toolbariconverbraucher.jpg";
    String filenameIconVerbinder="toolbariconverbinder.jpg";
    String filenameIconSimStartWeiter="toolbariconsimgo.jpg";
    String filenameIconSimPause="toolbariconsimpause.jpg";
    String filenameIconSimStop="toolbariconsimstop.jpg";
    String filenameIconSimSchneller="toolbarsimschneller.jpg";
    String filenameIconSimLangsamer="toolbarsimlangsamer.jpg";
    String FehlendesBild="FehlendesBild.bmp";
    String filenameToolBarUhr ="toolbaruhr.jpg";
    String filenameIconBDE="toolbarbde.jpg";
    String filenameIconMonitor="toolbarmonitor.jpg";
    String filenameIconTemp="toolbartemp.jpg";
    /**
     * Alt text and description for the temp icon, kept next to its file name.
     */
    String IconTempaltText="Temp";
    String filenameIconTempdescription="Nur fuer Entwicklerzwecke";
    int AuswertungsSummenPanelBreite=250;
    int i_AbstandX=20;
    int i_AbstandY=20;
    int i_GroesseLegendenQuadrat=12;
    int i_ZeilenAbstand=16;
    int i_Schriftgroesse=16;
    int i_VersatzCheckbox=100;
    int i_GroesseDatenfenster=100;
    int i_HoeheDatenFenster=250;
    String MeldungDiesdauerteinwenig = "Diese Aktion ben\u00f6tigt ein wenig Zeit, bitte nicht ungeduldig werden.";
    /**
     * These messages begin with an <html> tag and use <br>, so they show as two lines only where
     * the text is rendered as HTML; elsewhere the tags appear literally.
     */
    String MeldungGleicherBausteinbeimVerbinden = "<html>Sie verbinden einen Baustein mit sich selbst. Dies ist nicht m\u00f6glich! <br>Bitte w\u00e4hlen Sie f\u00fcr eine Verbindung einen Baustein Erzeuger und einen Baustein Verbraucher.";
    String MeldungGleicherTypBausteinbeimVerbinden = "<html>Sie verbinden einen Bausteintyp (Erzeuger / Verbraucher) mit dem gleichen Bausteintyp. Dies ist nicht m\u00f6glich! <br>Bitte w\u00e4hlen Sie f\u00fcr eine Verbindung zuerst einen Bausteintyp Erzeuger und dann einen Bausteintyp Verbraucher.";
    String MeldungFalscherTypBausteinbeimVerbinden = "<html>Sie verbinden einen Bausteintyp mit einem ungeeigneten anderen Bausteintyp. (zb. Speicher mit einem Erzeuger)<br>Bitte w\u00e4hlen Sie f\u00fcr eine Verbindung zuerst einen Bausteintyp Erzeuger und dann einen Bausteintyp Verbraucher.";
    String MeldungFalscherTypSpeicherErzeugerbeimVerbinden = "<html>Sie verbinden einen Bausteintyp Erzeuger mit einem Speicher. Dies ist nicht m\u00f6glich! <br>Bitte w\u00e4hlen Sie f\u00fcr eine Verbindung zuerst einen Bausteintyp Speicher (zb. Batterie) und dann einen Bausteintyp Verbraucher.";


    String WarnungSQLWorkerTimer = "Hinweis";
    /**
     * The warning text is split into two strings that are shown as separate parts of the same
     * notice.
     */
    String WarnungConnectionWeg1 = "Die Ausf\u00fchrung ihrer Operation scheint relativ lange zu dauern,bei grossen Datenmengen kann dieses Verhalten ok sein und Sie warten am besten einfach weiter ab. Grosse Datenmengen k\u00f6nnen durchaus einmal eine halbe Stunde Zeit ben\u00f6tigen. In diesem Fall ignorieren Sie am besten diesen Hinweis und geniessen einen Kaffee ....";
    String WarnungConnectionWeg2 = "Evtl ist jedoch auch die Internetverbindung verloren gegangen.Falls Sie diesen Eindruck haben, brechen Sie bitte ab und nutzen den  -Internet- Men\u00fcpunkt.";
    String InfoFirstSteps1 = "Herzlichen Willkommen beim SimEnergy Energie Kalkulator.\n\nMit diesem Programm k\u00f6nnen Sie einfach ein Modell von Energieerzeugern und Energieverbrauchern erstellen und ablaufen lassen. Dazu k\u00f6nnen Sie entweder ein Template benutzen, welches ein vorgefertigtes Modell enth\u00e4lt, oder Sie k\u00f6nnen ein eigenes Modell erstellen. Klicken Sie hierf\u00fcr auf Bausteine und f\u00fcgen den gew\u00fcnschten Typ hinzu. Die Eigenschaften der Bausteine k\u00f6nnen Sie per Doppelklick sehen und \u00e4ndern.\n\nSie haben Datens\u00e4tze aus der ihrer Solaranalge und Verbrauch? Ich freue mich, wenn Sie mir diese zur Verf\u00fcgung stellen m\u00f6gen.Da k\u00e4uflich erwerbbare Datens\u00e4tze viel zu teuer f\u00fcr dieses Softwareprojekt sind, bin ich auf Ihre Hilfe angewiesen, um eine interessante Datenbasis zu entwickeln.\n\n";

    String InfoFirstSteps2 = "Sie k\u00f6nnen \u00fcber die Datenbank eigene Datens\u00e4tze hochladen. Um Missbrauch vorzubeugen unterliegt diese Methode der Regel, das die Datens\u00e4tze ohne Warnung gel\u00f6scht werden k\u00f6nnen. Sollen importierte Datens\u00e4tze \u00fcber eine l\u00e4ngere Zeit zur Verf\u00fcgung stehen, nehmen Sie bitte Kontakt mit mir auf: Max Beispiel, max.beispiel@mail.example. Nach Pr\u00fcfung pflege ich diese gerne so ein, dass sie in einem gesch\u00fctzten Bereich liegen.Bei allen anderen Fragen, Anmerkungen und besonders Ihr Feedback freue ich mich ebenfalls auf Ihre Kontaktaufnahme.";
    /**
     * Escaped \" puts literal quotes around the separator character and \n gives paragraph breaks
     * in the help text.
     */
    String InfoDateiImport="Beim Dateiimport k\u00f6nnen Sie eine .csv Datei, Trennzeichen getrennt \";\" mit Ihren Daten einlesen.\n\nDateivorbereitung\nEine csv Datei erstellen Sie zb aus Excel heraus, in dem Sie Ihr Excelblatt in diesem Format speichern  (speichern unter).Die Trennzeichen kann man unter den Excel Optionen ebenfalls einstellen, falls bei Ihnen zb. TAB benutzt werden.Sie k\u00f6nnen eine csv mit einem beliebigen Editor \u00f6ffnen und sehen das resultat. Sie k\u00f6nnen auch mit Sinn und Verstand den Editor zum editieren Ihrer csv Datei nutzen und das ergebnis speichern. H\u00e4ufig befindet sich in der letzten Zeile eine Leerzeile, diese erzeut einen Fehler beim Importm, der jedoch uninteressant ist.\n Das Datumsformat muss in der Form tt.mm.jjjj in einer Spalte vorhanden sein und in einer weiteren ss:mm:ss, die Leistung befindet sich in einer dritten Spalte.\nAls erste Zeile werden die Spaltennamen erwartet, sollten diese fehlen, wird der erste Satz \u00fcberlesen. \n\nImport der csv Datei\nIm Dialog w\u00e4hlen Sie zun\u00e4chst ";
    /**
     * Working table names; the Standard and Custom groups below each name four tables with the
     * matching suffixes Wind, EL, TH and Solar, while the working names use other spellings such
     * as winddaten and verbrauchel.
     */
    String ArbeitsDatenbankVerbraucherEL="verbrauchel";
    String ArbeitsDatenbanktemp="tempdata";
    String ArbeitsDatenbankWKA="winddaten";
    String ArbeitsDatenbankVerbraucherTH="verbrauchth";
    String ArbeitsDatenbankSolar="solar";
    String StandardTabelleWind="standardwind";
    String StandardTabelleEL="standardel";
    String StandardTabelleTH="standardth";
    String StandardTabelleSolar="standardsolar";

    String CustomTabelleWind="customwind";
    String CustomTabelleEL="customel";
    String CustomTabelleTH="customth";
    String CustomTabelleSolar="customsolar";
    String StandardWKATyp = "Leewise1000";

    String PrisavoDB="PrisavoDB";
    String MetadatenDB="metadata";
    String MetadatenTab="TabBeschreib";

    String tempTabelle = "temp";
    String LeistungsDatenBankTabelle = "leistung";
    String BDEDB = "bde";
    String BDEDBMASCHDAT = "bdemaschdat";
    String Maschinendaten = "maschdat";
    int AnzBDEDatensaetzeUebertragen = 1;
    String BeschreibungStandardDB= "Die Datenbank enthalt die Modelldaten zur Leistung und Zeit. Die Standard Datenbank enth\u00e4lt fixierte Tabellen, die es immer gibt. ";
    String BeschreibungCustomDB= "Die Kunden Datenbank enth\u00e4lt Tabellen, die von Kunden importiert werden k\u00f6nnen - siehe Datenbank -> Tabellen Import. Dieser Zugriff ist nicht unique, Tabellen werden \u00fcberschrieben, wenn die Namen identisch sind.";
    /**
     * Single letters marking the two kinds of table described just above, customer-imported and
     * system.
     */
    String SymbolCustomerTabelle="C";
    String SymbolSystemTabelle="S";
}
