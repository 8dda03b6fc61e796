package Prisavo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.text.NumberFormat;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Acts as its own action listener: the mapping button and all four target checkboxes send their
 * ActionEvents to actionPerformed, which tells them apart by casting the source.
 */
public class DialogTabImport extends JPanel implements java.awt.event.ActionListener, PropertyChangeListener, ComponentListener, GlobKonst,
                ItemListener {
    private static final long serialVersionUID = 1L;

    /**
     * Loaded once per instance through createImageIcon; it stays null when the image resource is
     * not found.
     */
    ImageIcon     icon                  = createImageIcon("images/middle.gif");

    /**
     * Holds the header labels and the mapping row: children 0 to 2 are the three header panels, 3
     * the panel with the column list, 4 the panel with the mapping button and 5 the panel with the
     * Table, and actionPerformed reads them by these positions.
     */
    JPanel        m_MasterPanel         = null;
    /**
     * Built by _createTabImportBemerkung; contains the target checkboxes, the remark area and the
     * table name field, shown below m_MasterPanel.
     */
    JPanel        m_KontrollPanel       = null;
    Modell        m_Modell              = null;
    Global        m_Glob                = null;
    /**
     * Number of mapping rows _createTabImportInhalte builds; with 1 the row sits at grid row 1 and
     * its components get positions 3 to 5 in m_MasterPanel, the only positions actionPerformed
     * reads.
     */
    int           m_AnzahlZeilenGridPanel   = 1;
    /**
     * Loop bound in _createTabImportLabel; only columns 0 to 2 get a header panel, the other
     * passes add nothing.
     */
    int           m_AnzahlSpaltenGridPanel =  5;
    /**
     * Target table name, copied from m_Tabellenname by _checkBDdatenIO just before a write.
     */
    String        str_ZielTab           = "";
    /**
     * Target database key set by _updateCheckboxes; empty means none chosen yet, which
     * _checkBDdatenIO rejects.
     */
    String        str_ZielDB            = "";
    /**
     * Canonical path of the chosen file, set by _dateiladen.
     */
    String        str_Dateinamecsv      = "";
    /**
     * One row per data line with six columns, filled by _writeDateninTabelle: 0 date, 1 time, 2
     * power; columns 3 to 5 stay null here.
     */
    String        m_Daten[][]           = null;

    // '\u00b9' marks "no character typed yet"
    char          m_CharField           = '\u00b9';
    char          m_CharArea            = '\u00b9';
    /**
     * Set by the constructor when no usable file was loaded; the panel then has no content and its
     * frame is already disposed.
     */
    boolean       m_bLadefehler         = false;
    /**
     * Header names in file order, rebuilt on every _readCSVHeader call; m_TabellenKoepfe is an
     * array copy of it used as the JList data.
     */
    LinkedList    m_lstTabellenKoepfe   = null;
    Object[]      m_TabellenKoepfe      = null;
    /**
     * Each Point's x is a row index into m_Daten; _addComponentsToPane lists these rows.
     */
    LinkedList<Point>  m_lstDatensatzmitFehler  = null;
    /**
     * Starts true; the OK button closes the dialog after a write only when this is false.
     */
    boolean       m_bProblemeBeimImport = true;

    boolean       b_inBearbeitung             = false;

    JCheckBox     m_CheckTaberzeugen    = null;
    JCheckBox     m_CheckAdmin          = null;

    /**
     * Column positions in the CSV chosen for date, time and power; -1 means not mapped yet, and
     * _checkBDdatenIO refuses to write while any of the three is negative.
     */
    int           indexDatum            = -1;
    int           indexUhrzeit          = -1;
    int           indexLeistung         = -1;
    /**
     * Number of header columns, set when the column list is built; it is the width of each split
     * row in _writeDateninTabelle, so fields beyond it are dropped.
     */
    int           indexMax              = -1;
    /**
     * Data lines without the header, counted by _dateiladen; for example a file of 4 lines gives
     * 3.
     */
    long          m_iAnzahlImportDatensaetze = -1;
    /**
     * Every raw line of the file, header first, as read by _dateiladen.
     */
    LinkedList    m_lstDaten            = null;

    /**
     * Behave like a radio group through _updateCheckboxes: ticking one clears the other three.
     */
    JCheckBox     m_CheckIstVerbraucherEl = null;
    JCheckBox     m_CheckIstVerbraucherTH = null;
    JCheckBox     m_CheckIstSolar       =  null;
    JCheckBox     m_CheckIstWind        =  null;
    JTextArea     m_Textarea            = null;
    /**
     * Typed table name; its key listener removes characters the model rejects.
     */
    JTextField    m_Tabellenname        = null;
    Table         m_ZielTable           = null;

    /**
     * Number formats created in the constructor; percentFormat shows at least three fraction
     * digits.
     */
    NumberFormat floatFormat;
    NumberFormat percentFormat;
    NumberFormat intFormat;

    /**
     * Frame hosting this panel; Cancel hides and disposes it, OK disposes it after a write without
     * problems, and the constructor disposes it when loading fails.
     */
    JFrame m_DialogFrame;
    /**
     * Ignores the debug level and forwards to prt(String).
     */
    public void prt(String text, DebugArt modus) {
        prt(text);
    }
    
    /**
     * Has an empty body, so every debug message of this class is discarded, including those passed
     * on by _create_Warnung.
     */
    public void prt(String text) {
    }
    
    /**
     * Unlike prt, writes straight to standard error.
     */
    public void prtex(String text) {
        System.err.println(text);

    }

    /**
     * Drops the model reference; the constructor calls it when loading failed, so the panel keeps
     * no link to the model.
     */
    public void _cleanup() {
        m_Modell = null;
    }

    /**
     * Checks the three preconditions for a write in a fixed order and warns only about the first
     * that fails: a target database, a non-empty table name, and a mapping for date, time and
     * power. Returns true only when all hold, and copies the field text into str_ZielTab on the
     * way.
     */
    public boolean _checkBDdatenIO() {
        if (str_ZielDB.isEmpty() == true) {
            _create_Warnung("Bitte bei\"Import einer der Datenbanken zuordnen\" eine Datenbank setzen", true);
            return false;
        }

        // Only empty text is refused; a name made of spaces passes this check.
        if (m_Tabellenname.getText().isEmpty()) {
            _create_Warnung("Bitte bei\"Neuer Tabellenname\" einen neuen Tabellennamen setzen", true);
            return false;
        } else {
            str_ZielTab = m_Tabellenname.getText();
        }

        if ((indexLeistung < 0) || (indexDatum < 0) || (indexUhrzeit < 0)) {
            prt("DialogTabImport _checkBDdatenIO indexDatum: " + indexDatum + " indexUhrzeit: " + indexUhrzeit + " indexLeistung: "
                            + indexLeistung, DebugArt.DB_DETAIL);
            _create_Warnung("Bitte wählen Sie die Tabellenzuordnung aus", true);
            return false;
        }

        return true;
    }

    /**
     * Keeps the four target checkboxes exclusive and sets str_ZielDB from the one that fired. The
     * key is set whenever a box fires, whether it was just ticked or unticked, so unticking a box
     * keeps its key. A source that is not a JCheckBox throws on the cast and is only logged.
     */
    public void _updateCheckboxes(ActionEvent e) {
        try {
            JCheckBox cbutton = (JCheckBox) e.getSource();

            if (cbutton == m_CheckIstVerbraucherEl) {
                str_ZielDB = "customel";
                // setSelected fires no ActionEvent, so clearing the other boxes does not lead back
                // into actionPerformed.
                m_CheckIstVerbraucherTH.setSelected(false);
                m_CheckIstSolar.setSelected(false);
                m_CheckIstWind.setSelected(false);
            } else if (cbutton == m_CheckIstVerbraucherTH) {
                str_ZielDB = "customth";
                m_CheckIstVerbraucherEl.setSelected(false);
                m_CheckIstSolar.setSelected(false);
                m_CheckIstWind.setSelected(false);
            } else if (cbutton == m_CheckIstSolar) {
                str_ZielDB = "customsolar";
                m_CheckIstVerbraucherEl.setSelected(false);
                m_CheckIstVerbraucherTH.setSelected(false);
                m_CheckIstWind.setSelected(false);
            } else if (cbutton == m_CheckIstWind) {
                m_CheckIstVerbraucherEl.setSelected(false);
                m_CheckIstVerbraucherTH.setSelected(false);
                m_CheckIstSolar.setSelected(false);
                str_ZielDB = "customwind";

            } else if (cbutton == m_CheckAdmin) {
                prt("DialogTabImport _updateCheckboxes bin CheckAdmin", DebugArt.DB_DETAIL);
            }

            prt("DialogTabImport _updateCheckboxes try ok " + str_ZielDB, DebugArt.DB_DETAIL);

        } catch (Exception ex) {
            prt("DialogTabImport _updateCheckboxes try abgebrochen: " + ex.getMessage(), DebugArt.DB_DETAIL);
        }

    }

    /**
     * Builds m_Daten from the raw lines and hands this panel to the client to create the target
     * table and insert the rows. It needs _checkBDdatenIO to have passed and indexMax to match the
     * header, since the three mapped indices are read from each split row. Example: header
     * "Datum;Zeit;Leistung" with indexDatum 0, indexUhrzeit 1, indexLeistung 2 and line
     * "01.01.;12:00;4,5" give m_Daten[0] = {"01.01.", "12:00", "4,5", null, null, null}.
     */
    public void _writeDateninTabelle() {
        // The wait cursor stays until both client calls and the closing message have returned.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        prt("START DialogTabImport  _writeDateninTabelle", DebugArt.FENSTER_DETAIL);
        String str_Daten[][] = null;
        // The list is never empty here, because the panel is only built after _readCSVHeader found
        // a header line.
        String str = (String) m_lstDaten.getFirst();
        str = "";
        int j = 0;
        int jmax = 0;

        // Line count including the header, so the loop below runs m_iAnzahlImportDatensaetze
        // times.
        jmax = m_lstDaten.size();

        // m_iAnzahlImportDatensaetze counts the data lines without the header, so both arrays have
        // one row per data line. Example: a file with 1 header and 3 data lines gives 3 rows.
        str_Daten = new String[(int) m_iAnzahlImportDatensaetze][indexMax];
        m_Daten = new String[(int) m_iAnzahlImportDatensaetze][6];
        // line 0 is the header, data rows start at line 1
        for (j = 1; j < jmax; j++) {

            // Line j fills row j - 1 of str_Daten, keeping rows aligned with m_Daten.
            str = (String) m_lstDaten.get(j);

            String tempc = "";
            String neustr = "";

            int k = 0;

            // Splits on every ';' with no quoting, so a quoted field that contains ';' is split as
            // well. Example: "a;b;c" gives fields "a", "b", "c"; "a;;" gives "a", "", "". Fields
            // beyond the header's columns, e.g. after a trailing ';', are dropped.
            for (int ii = 0; ii < str.length(); ii++) {

                tempc = "" + str.charAt(ii);
                if (tempc.compareTo(";") == 0) {
                    if (k < indexMax) str_Daten[j - 1][k] = neustr;
                    neustr = new String();
                    k++;
                } else {
                    neustr = neustr + tempc;
                }
            }

            // The text after the last ';' is stored as the final field; a line ending in ';'
            // stores an empty string here if the header has a column for it.
            if (k < indexMax) str_Daten[j - 1][k] = neustr;

        }

        // A line with fewer fields than the header leaves its missing cells null, and that null is
        // copied into m_Daten when it falls on a mapped column.
        for (int i = 0; i < m_iAnzahlImportDatensaetze; i++) {

            m_Daten[i][0] = str_Daten[i][indexDatum];
            m_Daten[i][1] = str_Daten[i][indexUhrzeit];
            m_Daten[i][2] = str_Daten[i][indexLeistung];

        }

        // Creation is called before insertion; both calls get this panel as argument, and the
        // insert call also gets str_ZielTab.
        m_Modell.m_AktModellFenster.m_Client._createCustomtable(this);
        m_Modell.m_AktModellFenster.m_Client._insertinCustomtable(str_ZielTab, this);

        // Shown as a modal message after the client calls return; it is not logged because the
        // flag is false.
        _create_Warnung("Import fertiggestellt!", false);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        prt("ENDE DialogTabImport  _writeDateninTabelle", DebugArt.FENSTER_DETAIL);

    }

    /**
     * Asks for the CSV file at once; the panel is built only if a header line was read, otherwise
     * the frame is disposed before the constructor returns and m_bLadefehler is set for the caller
     * to check.
     */
    public DialogTabImport(JFrame newdialogframe, Modell m) {
        super(new BorderLayout());
        m_DialogFrame = newdialogframe;
        setSize(1200, 800);
        m_Modell = m;
        m_Glob = m.m_Glob;
        prt("DialogTabImport(JFrame frame,  Baustein bst)", DebugArt.FENSTER_INOUT);

        // Both lists start empty, so later code can read their sizes before any import.
        m_lstTabellenKoepfe = new LinkedList<>();
        m_lstDatensatzmitFehler = new LinkedList<>();

        floatFormat = NumberFormat.getNumberInstance();

        percentFormat = NumberFormat.getNumberInstance();
        percentFormat.setMinimumFractionDigits(3);

        intFormat = NumberFormat.getIntegerInstance();

        prt("DialogTabImport(JFrame frame,  Modell modell) > modellname: " + m_Modell.m_strModellDateiname, DebugArt.FENSTER_DETAIL);
        // The file must be loaded before _initReiterFrame, because the column list is built from
        // m_TabellenKoepfe.
        if (_dateiladen()) {
            _initReiterFrame();
            prt("EXIT DialogTabImport(JFrame frame,  Baustein bst)", DebugArt.FENSTER_INOUT);
        } else {
            // The caller's frame is hidden and disposed below; m_bLadefehler is how the caller can
            // tell the panel has no content.
            m_bLadefehler = true;
            prt("DialogTabImport  -> keine gültige Datei gewählt!", DebugArt.DATEI_DETAIL);

            _cleanup();
            m_DialogFrame.setVisible(false);
            m_DialogFrame.dispose();
        }

    }

    /**
     * Lets the user pick a file, starting in the user directory with a .csv filter, reads all its
     * lines and parses the first one as the header. Returns true only when _readCSVHeader found a
     * complete header line; cancelling returns false at once, and any exception while opening or
     * reading is logged and also yields false.
     */
    public boolean _dateiladen() {

        boolean bgefunden = false;
        prt("START DialogTabImport -> _dateiladen: " + m_Glob._getUserPfad(), DebugArt.DATEI_DETAIL);
        File userdir = new File(m_Glob._getUserPfad());
        JFileChooser fc = new JFileChooser(userdir);

        fc.setFileFilter(new FileNameExtensionFilter("csv dateien", "csv"));
        File f = null;
        bgefunden = false;
        fc.setDialogTitle("Tabellen Import");
        // Recreated on each call, so lines of an earlier file are not kept.
        m_lstDaten = new LinkedList<>();

        int returnVal = fc.showOpenDialog(this);
        // Closing the chooser window also returns CANCEL_OPTION, so it too ends the load with
        // false.
        if (returnVal == JFileChooser.CANCEL_OPTION) {
            return bgefunden;
        }

        try {
            f = fc.getSelectedFile();
            prt("DialogTabImport -> _dateiladen: " + f.getAbsolutePath(), DebugArt.DATEI_DETAIL);

            // The canonical path resolves relative parts and links; here it is only stored and
            // logged.
            str_Dateinamecsv = f.getCanonicalPath();
            prt("DialogTabImport -> _dateiladen str_Dateinamecsv: " + str_Dateinamecsv, DebugArt.DATEI_DETAIL);

            BufferedReader reader = new BufferedReader(new FileReader(f.getAbsolutePath()));
            StringBuilder sb = new StringBuilder();

            String line = null;

            // starts at -1, so the header line is not counted
            m_iAnzahlImportDatensaetze = -1;
            String temp = "";
            // readLine strips line endings, so CRLF and LF files give the same lines.
            while ((line = reader.readLine()) != null) {

                // Each line gets a "\n", which _readCSVHeader needs to find the end of the header;
                // even a file of one line ends in one.
                sb.append(line + "\n");
                temp = "" + line;
                m_iAnzahlImportDatensaetze++;
                m_lstDaten.add(temp);

            }
            reader.close();
            prt("DialogTabImport -> _dateiladen sb :" +  sb, DebugArt.DATEI_DETAIL);

            // Only the text up to the first "\n" is parsed, so the rest of the file in sb plays no
            // part in the header.
            bgefunden = _readCSVHeader("" +  sb, true);
            prt("DialogTabImport -> _dateiladen _readCSV fertig", DebugArt.DATEI_DETAIL);

        } catch (Exception ex) {
            prt("DialogTabImport  _dateiladen  Probleme :" + ex.getMessage(), DebugArt.EXCEPTION);
        }

        prt("EXIT DialogTabImport -> _dateiladen  fertig ", DebugArt.DATEI_INOUT);

        return bgefunden;
    }

    /**
     * Splits the text before the first "\n" at each ';' into m_lstTabellenKoepfe and copies it to
     * m_TabellenKoepfe. Returns true only when a "\n" was reached; with kopfzeile false nothing is
     * parsed, both lists end empty and the result is false. Example: "Datum;Zeit;Wert\n1;2;3\n"
     * gives ["Datum", "Zeit", "Wert"] and true, while "a;b;\n" gives ["a", "b", ""].
     */
    public boolean _readCSVHeader(String str, boolean kopfzeile) {
        prt("START DialogTabImport _readCSV(String string, boolean kopfzeile) " + kopfzeile, DebugArt.DATEI_INOUT);
        m_lstTabellenKoepfe = new LinkedList<>();

        String tempc = "";

        String neustr = "";

        boolean bisfinished = false;
        int size = str.length();

        if (kopfzeile) {
            prt("DialogTabImport() _readCSV> if (kopfzeile==true), size: " + size, DebugArt.BDE_DETAIL);

            for (int i = 0; i < size; i++) {
                tempc = "" + str.charAt(i);
                // Quotes get no special handling: a quoted name keeps its quote characters and a
                // ';' inside quotes still splits.
                if (tempc.compareTo(";") == 0) {
                    prt("DialogTabImport() _readCSV> if(tempc.compareTo(;) == 0) neustr: " + neustr, DebugArt.BDE_DETAIL);
                    m_lstTabellenKoepfe.add(neustr);
                    neustr = new String();

                } else if (tempc.compareTo("\n") == 0) {
                    prt("DialogTabImport() _readCSV> else if(tempc.compareTo(\\n) == 0) " + neustr, DebugArt.BDE_DETAIL);
                    // Setting i to size ends the loop after this pass, so later lines are never
                    // read; the last name is added here because no ';' closes it.
                    i = size; // abbruch
                    m_lstTabellenKoepfe.add(neustr);
                    bisfinished = true;
                } else {
                    neustr = neustr + tempc;
                }

            }
        }
        // Text without any "\n" still leaves the names found so far in the list, but the method
        // returns false.
        int ssize = m_lstTabellenKoepfe.size();
        m_TabellenKoepfe = new Object[ssize];

        for (int ss = 0; ss < ssize; ss++) {
            m_TabellenKoepfe[ss] = m_lstTabellenKoepfe.get(ss);
        }

        prt("EXIT DialogTabImport() _readCSV> letzter neustr: " + neustr, DebugArt.BDE_DETAIL);

        return bisfinished;
    }

    /**
     * Places the import pane as the single tab of a tabbed pane in the centre of this BorderLayout
     * panel.
     */
    void _initReiterFrame() {

        JPanel panehilfe;
        panehilfe = _createTabImportPane();

        JTabbedPane tabbedPane = new JTabbedPane();

        tabbedPane.addTab(m_Glob._get("DialogTabImportTitel"), null, panehilfe, m_Glob._get("DialogTabImportTooltip"));

        add(tabbedPane, BorderLayout.CENTER);

    }

    /**
     * Builds the import tab: the header and mapping grid over the control panel, with Cancel,
     * Apply and OK below, and returns it for _initReiterFrame.
     */
    private JPanel _createTabImportPane() {
        prt("Start DialogTabImport _createTabImportPane>  ", DebugArt.FENSTER_INOUT);

        JButton closeButton = new JButton(m_Glob._get("AbbrechenButton"));

        JButton takeitButton = new JButton(m_Glob._get("UebernehmenButton"));

        JButton okButton = new JButton(m_Glob._get("OKButton"));

        // With 0 rows and 3 columns the three buttons share one row.
        JPanel bottonPanel = new JPanel(new GridLayout(0, 3));

        bottonPanel.add(closeButton);

        bottonPanel.add(takeitButton);

        bottonPanel.add(okButton);

        // Cancel only closes the frame; nothing is written.
        closeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prt("DialogTabImport  addActionListener closebottun", DebugArt.FENSTER_DETAIL);
                m_DialogFrame.setVisible(false);
                m_DialogFrame.dispose();
            }
        });

        // Apply writes and leaves the dialog open, so the user can import again with other
        // settings.
        takeitButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prt("DialogTabImport  addActionListener takeitbottun", DebugArt.FENSTER_DETAIL);

                if (_checkBDdatenIO() == true) {
                    _writeDateninTabelle();
                } else {
                    return;
                }

            }
        });

        // OK writes like Apply, then disposes the frame only if m_bProblemeBeimImport is false
        // after the write.
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                prt("DialogTabImport  addActionListener okbottun", DebugArt.FENSTER_DETAIL);

                if (_checkBDdatenIO() == true) {
                    _writeDateninTabelle();
                    if (m_bProblemeBeimImport == false) {
                        m_DialogFrame.dispose();
                    }
                } else {
                    return;
                }

            }
        });

        // The order matters: this call creates m_MasterPanel and its first three children, the
        // next adds the mapping row at positions 3 to 5, and the third sets m_KontrollPanel before
        // it is stacked below.
        _createTabImportLabel();
        _createTabImportInhalte(m_MasterPanel);
        _createTabImportBemerkung();

        JPanel innerPanel = new JPanel();

        // Stacks the mapping grid above the control panel.
        innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.PAGE_AXIS));

        innerPanel.add(m_MasterPanel);
        innerPanel.add(m_KontrollPanel);

        JPanel mixedPanel = new JPanel(new BorderLayout());
        
        mixedPanel.add(innerPanel, BorderLayout.PAGE_START);
        mixedPanel.add(bottonPanel, BorderLayout.PAGE_END);

        prt("ENDE DialogTabImport _createTabImportPane>  ", DebugArt.FENSTER_INOUT);

        return mixedPanel;
    }

    /**
     * Builds m_KontrollPanel with two rows, the target checkboxes and then the remark and table
     * name inputs, and returns the panel that is also kept in the field.
     */
    private JPanel _createTabImportBemerkung() {

        prt("START DialogTabImport _createTabImportBemerkung>  ", DebugArt.FENSTER_INOUT);

        JLabel label = null;

        GridBagConstraints c = new GridBagConstraints();

        m_KontrollPanel = new JPanel();
        m_KontrollPanel.setLayout(new BorderLayout());

        JPanel upperpane = new JPanel();

        upperpane.setLayout(new GridLayout(2, 1));

        JPanel radioPanel1 = new JPanel();

        radioPanel1.setLayout(new GridBagLayout());
        radioPanel1.setBorder(BorderFactory.createLineBorder(Color.black));
        GridBagConstraints g1 = new GridBagConstraints();
        
        label = new JLabel(m_Glob._get("LblCheckbox"));
        g1.gridx = 0;
        g1.gridy = 0;
        g1.ipadx = 10;
        g1.fill = GridBagConstraints.WEST;
        radioPanel1.add(label, g1);

        JPanel lab4 = new JPanel();
        // addCheckBox registers this panel as listener, so each click goes through actionPerformed
        // to _updateCheckboxes.
        m_CheckIstVerbraucherEl = addCheckBox(lab4, m_Glob._get("CheckboxLblVebraucherEL"));
        g1.gridx = 1;
        g1.gridy = 0;
        g1.fill = GridBagConstraints.WEST;
        radioPanel1.add(lab4, g1);

        JPanel lab2 = new JPanel();
        m_CheckIstVerbraucherTH = addCheckBox(lab2, m_Glob._get("CheckboxLblVebraucherTH"));
        g1.gridx = 1;
        g1.gridy = 1;
        g1.fill = GridBagConstraints.WEST;
        radioPanel1.add(lab2, g1);

        JPanel lab3 = new JPanel();
        m_CheckIstSolar = addCheckBox(lab3, m_Glob._get("CheckboxLblSolar"));
        g1.gridx = 1;
        g1.gridy = 2;
        g1.fill = GridBagConstraints.WEST;
        radioPanel1.add(lab3, g1);

        JPanel lab31 = new JPanel();
        m_CheckIstWind = addCheckBox(lab31, m_Glob._get("CheckboxLblWind"));
        g1.gridx = 1;
        g1.gridy = 3;
        g1.fill = GridBagConstraints.WEST;
        radioPanel1.add(lab31, g1);

        radioPanel1.setAlignmentY(Component.LEFT_ALIGNMENT);
        g1.gridx = 1;
        g1.gridy = 4;
        g1.fill = GridBagConstraints.WEST;
        // Adding lab31 a second time to the same container moves it, so the wind checkbox ends up
        // in grid row 4 with these constraints.
        radioPanel1.add(lab31, g1);

        upperpane.add(radioPanel1);

        // Bemerkung rein
        JPanel textpanel = new JPanel();
        // GridLayout ignores the GridBagConstraints passed with add; with 2 rows set, the four
        // components fill a 2-by-2 grid in add order: remark label and area, then name label and
        // field.
        textpanel.setLayout(new GridLayout(2, 4));
        textpanel.setPreferredSize(new Dimension(100, 100));

        label = new JLabel(m_Glob._get("ImportBemerkung"));

        label.setBorder(BorderFactory.createLineBorder(Color.black));
        c.gridy = 0;
        textpanel.add(label, c);

        m_Textarea = new JTextArea(m_Glob._get("ImportBemerkungInhalt"));
        // Swing inserts a typed character after the keyTyped listeners run, so keyTyped only
        // records it and keyReleased checks it once the text contains it.
        m_Textarea.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent arg0) {

            }

            @Override
            public void keyReleased(KeyEvent arg0) {
                prt("DialogTabImport  addActionListener keyReleased", DebugArt.CONNECTION_DETAIL);
                String koerrigiert = "";
                // Keys that type nothing, such as arrows or Shift, release with the marker still
                // set and are ignored.
                if (m_CharArea == '\u00b9') {
                    return;
                }
                // The model decides which characters a remark may hold; a rejected one is taken
                // out of the text below.
                if (m_Modell._checkEingabeFuerBeschreibung(m_CharArea) == false) {
                    prt("DialogTabImport  ungültiges zeichen! keyTyped: " + m_CharArea);

                    String text = m_Textarea.getText();
                    prt("DialogTabImport  keyTyped: " + text + " len: " + text.length());
                    // a rejected key that typed nothing (e.g. Ctrl+A) leaves the text as it is
                    koerrigiert = text;

                    String teilAnfang = "";
                    String teilEnde = "";
                    int jmax = text.length();

                    String abgelehntesZeichen = "";
                    abgelehntesZeichen = "" + m_CharArea;

                    // remove the first occurrence of the rejected character
                    for (int jj = 0; jj < jmax; jj++) {
                        // Example: with '$' rejected, "ab$" becomes "ab".
                        if ((("" + text.charAt(jj)).compareTo(abgelehntesZeichen)) == 0) {

                            try {
                                teilAnfang = text.substring(0, jj);
                            } catch (Exception ex) {

                                prt("DialogTabImport in exception es war das erste zeichen: " + ex.getMessage());
                            }

                            try {
                                teilEnde = text.substring(jj + 1);
                            } catch (Exception ex) {

                                prt("DialogTabImport in exception es war das letzte zeichen: " + ex.getMessage());
                            }
                            koerrigiert = teilAnfang + teilEnde;
                            // Setting jj past the end stops the loop after the first match.
                            jj = text.length();
                        }

                    }

                    prt("DialogTabImport  neues : " + koerrigiert + " len: " + koerrigiert.length());
                    // only a removed character is written back, so a selection (Ctrl+A) stays
                    if (!koerrigiert.equals(text)) {
                        m_Textarea.setText(koerrigiert);
                    }

                }
                // Reset after every release, so the next key that types nothing is ignored.
                m_CharArea = '\u00b9';

            }

            @Override
            public void keyTyped(KeyEvent arg0) {
                // Records the character for keyReleased; keyTyped fires only for keys that produce
                // a character.
                m_CharArea = arg0.getKeyChar();
                prt("DialogTabImport keyTyped(KeyEvent arg0) m_char : " + m_CharArea);

            }

        });
        m_Textarea.setLineWrap(true);
        m_Textarea.setWrapStyleWord(true);

        Dimension dim = new Dimension(50, 100);
        m_Textarea.setPreferredSize(dim);
        m_Textarea.setBorder(BorderFactory.createLineBorder(Color.black));

        c.gridy = 1;
        textpanel.add(m_Textarea, c);

        label = new JLabel(m_Glob._get("LblTabellenname"));

        label.setBorder(BorderFactory.createLineBorder(Color.black));
        textpanel.add(label);

        // Starts empty, so _checkBDdatenIO refuses a write until a name is typed.
        m_Tabellenname = new JTextField("");
        // Same two-step filter as the remark area, but checked with _checkEingabeFuerTabname and
        // with its own marker m_CharField.
        m_Tabellenname.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent arg0) {

            }

            @Override
            public void keyReleased(KeyEvent arg0) {
                prt("DialogTabImport  addActionListener keyReleased", DebugArt.CONNECTION_DETAIL);

                if (m_CharField == '\u00b9') {
                    return;
                }

                if (m_Modell._checkEingabeFuerTabname(m_CharField) == false) {
                    prt("DialogTabImport  ungültiges zeichen! keyTyped: " + m_CharField);

                    String text = m_Tabellenname.getText();

                    String teilAnfang = "";
                    String teilEnde = "";
                    // Starts as the unchanged text, so a rejected character not found in the text
                    // leaves the field as it is.
                    String koerrigiert = text;
                    int jmax = text.length();

                    String abgelehntesZeichen = "";
                    abgelehntesZeichen = "" + m_CharField;

                    // remove the first occurrence of the rejected character
                    for (int jj = 0; jj < jmax; jj++) {
                        if ((("" + text.charAt(jj)).compareTo(abgelehntesZeichen)) == 0) {

                            try {
                                teilAnfang = text.substring(0, jj);
                            } catch (Exception ex) {
                                prt("DialogTabImport in exception es war das erste zeichen: " + ex.getMessage());
                            }

                            try {
                                teilEnde = text.substring(jj + 1);
                            } catch (Exception ex) {
                                prt("DialogTabImport in exception es war das letzte zeichen: " + ex.getMessage());
                            }
                            koerrigiert = teilAnfang + teilEnde;
                            jj = text.length();
                        }

                    }
                    prt("DialogTabImport  orig text: " + text + " len: " + text.length());
                    prt("DialogTabImport  neu txt : " + koerrigiert + " len: " + koerrigiert.length());

                    // Written back only when a character was removed, as in the remark area.
                    if (!koerrigiert.equals(text)) {
                        m_Tabellenname.setText(koerrigiert);
                    }

                }
                m_CharField = '\u00b9';

            }

            @Override
            public void keyTyped(KeyEvent arg0) {
                m_CharField = arg0.getKeyChar();
                prt("DialogTabImport keyTyped(KeyEvent arg0) m_char : " + m_CharField);

            }

        });
        m_Tabellenname.setBorder(BorderFactory.createLineBorder(Color.black));

        textpanel.add(m_Tabellenname);
        upperpane.add(textpanel);

        m_KontrollPanel.add(upperpane);

        return m_KontrollPanel;

    }

    /**
     * Creates a checkbox labelled with text, adds it to panelarray and returns it for the caller
     * to keep.
     */
    private JCheckBox addCheckBox(JPanel panelarray, String text) {
        JCheckBox b1 = new JCheckBox(text);
        b1.addActionListener(this);
        panelarray.add(b1); // inner panel

        return b1;
    }

    /**
     * Creates m_MasterPanel with a GridBagLayout whose first two columns have a minimum width of
     * 200 and fills row 0 with bordered header panels for columns 0 to 2. These become children 0
     * to 2, which places the mapping row at positions 3 to 5.
     */
    public JPanel _createTabImportLabel() {
        prt("START DialogTabImport _createImportLabel>", DebugArt.BDE_INOUT);

        m_MasterPanel = new JPanel();
        JLabel label = null;
        int maxanzahlspalten = m_AnzahlSpaltenGridPanel;
        GridBagLayout gridbag = new GridBagLayout();
        int[] columnWidths = { 200, 200, 0, 0, 0, 0 };
        gridbag.columnWidths = columnWidths;
        m_MasterPanel.setLayout(gridbag);

        GridBagConstraints c = new GridBagConstraints();
        int z = 0;

        for (z = 0; z < maxanzahlspalten; z++) {
            c.ipadx = 40;

            if (z == 0) {
                label = new JLabel(m_Glob._get("ImportSpaltennamen"));

                label.setHorizontalTextPosition(SwingConstants.CENTER);
                JPanel lab = new JPanel();
                lab.setBorder(BorderFactory.createLineBorder(Color.black));
                lab.add(label);
                c.weightx = 0.5;

                c.fill = GridBagConstraints.BOTH; // FILL
                c.gridx = z;
                c.gridy = 0; // erste zeile
                c.gridwidth = 1;
                c.ipadx = 40;
                m_MasterPanel.add(lab, c);

            } else if (z == 1) {

                // This heading is fixed text, not looked up through m_Glob.
                label = new JLabel("Datensortieren");

                label.setHorizontalTextPosition(SwingConstants.CENTER);
                JPanel lab = new JPanel();
                lab.setBorder(BorderFactory.createLineBorder(Color.black));

                lab.add(label);
                c.weightx = 0.5;

                c.fill = GridBagConstraints.BOTH; // FILL
                c.gridx = z;
                c.gridy = 0; // erste zeile
                c.gridwidth = 1;
                c.ipadx = 40;
                m_MasterPanel.add(lab, c);

            } else if (z == 2) {

                label = new JLabel(m_Glob._get("ImportNeueZuordnung"));

                label.setHorizontalTextPosition(SwingConstants.CENTER);

                JPanel lab = new JPanel();
                lab.setBorder(BorderFactory.createLineBorder(Color.black));

                lab.add(label);
                c.weightx = 0.5;

                c.fill = GridBagConstraints.BOTH; // FILL
                c.gridx = z;
                c.gridy = 0; // erste zeile
                c.gridwidth = 1;
                c.ipadx = 40;
                m_MasterPanel.add(lab, c);

            }

        }

        prt("ENDE _createImportLabel>", DebugArt.BDE_INOUT);
        return m_MasterPanel;
    }

    /**
     * Builds m_AnzahlZeilenGridPanel mapping rows, numbered from 1 so they sit below header row 0.
     */
    private void _createTabImportInhalte(JPanel masterpanel) {
        prt("START DialogTabImport _createImportHaederListe - zu erzeugende m_AnzahlZeilenGridPanel> " + m_AnzahlZeilenGridPanel,
                        DebugArt.DB_DETAIL);
        for (int ii = 1; ii <= m_AnzahlZeilenGridPanel; ii++) {
            prt("DialogTabImport _createImportHaederListe - erzeuge nummer:> " + ii, DebugArt.DB_DETAIL);
            _createTabImportInhalte(masterpanel, ii);
        }

    }

    /**
     * Adds one mapping row at grid row ykomporow: the column list, the panel with the mapping
     * button and its explanation, and a Table whose rows receive the chosen names. Also sets
     * indexMax to the header count.
     */
    private void _createTabImportInhalte(JPanel mastergridpanel, int ykomporow) {
        prt("START DialogTabImport _createTabImportInhalte> zeile: " + ykomporow, DebugArt.DB_DETAIL);

        JPanel lab;

        GridBagConstraints c = new GridBagConstraints();
        int z = 0;

        JList epjlist = null;
        JScrollPane scrollPane = null;

        int aktzeile = ykomporow;

        // ************************* 1. Spalte        JLIST

        epjlist = new JList<>(m_TabellenKoepfe);

        // With single-interval selection getSelectedValue returns the first selected name and
        // getSelectedIndex its position, which actionPerformed stores as the column index.
        epjlist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        epjlist.setLayoutOrientation(JList.VERTICAL);
        epjlist.setVisibleRowCount(6);

        ListModel model = epjlist.getModel();
        // indexMax equals the header count, for example 3 for "Datum;Zeit;Wert".
        indexMax = model.getSize();
        scrollPane = new JScrollPane(epjlist);

        lab = new JPanel();
        lab.setBorder(BorderFactory.createLineBorder(Color.black));
        // The list is added directly to this panel, making it child 0 as actionPerformed expects.
        lab.add(epjlist);
        c.weightx = 0.5;

        c.fill = GridBagConstraints.BOTH; // FILL
        c.gridx = z;
        c.gridy = aktzeile;
        mastergridpanel.add(lab, c);
        z++;

        // ************************* 2. Spalte button

        JPanel lab3 = new JPanel();
        lab3.setLayout(new GridBagLayout());
        GridBagConstraints g1 = new GridBagConstraints();

        JButton uebernehmenButton = new JButton(m_Glob._get("Datenuebernehmen"));
        // This button's ActionEvent goes to actionPerformed, which compares the source with child
        // 0 of this panel.
        uebernehmenButton.addActionListener(this);
        lab3.setBorder(BorderFactory.createLineBorder(Color.black));
        lab3.add(uebernehmenButton);
        g1.weightx = 0.5;

        g1.fill = GridBagConstraints.HORIZONTAL;
        g1.gridx = 0;
        g1.gridy = 0; // erste zeile
        lab3.add(uebernehmenButton, g1);

        JTextArea temp = new JTextArea(m_Glob._get("ImportErklaerung"));
        temp.setLineWrap(true);
        temp.setWrapStyleWord(true);
        // Read-only help text shown under the button.
        temp.setEditable(false);
        Dimension dim = new Dimension(50, 100);
        temp.setPreferredSize(dim);
        temp.setBorder(BorderFactory.createLineBorder(Color.black));
        g1.weightx = 0.5;

        g1.fill = GridBagConstraints.HORIZONTAL;
        g1.gridx = 0;
        g1.gridy = 1; // zweite zeile

        lab3.add(temp, g1);

        c.weightx = 0.5;

        c.fill = GridBagConstraints.BOTH; // FILL
        c.gridx = z;
        c.gridy = aktzeile;
        mastergridpanel.add(lab3, c);
        z++;

        // actionPerformed reads this Table as child 0 of the panel at position 5 and writes names
        // into column 0 of its selected row.
        Table mytable = new Table(m_Modell);

        JPanel lab4 = new JPanel();
        lab4.setBorder(BorderFactory.createLineBorder(Color.black));

        lab4.add(mytable);
        c.weightx = 0.5;
        c.fill = GridBagConstraints.BOTH; // FILL
        c.gridx = z;
        c.gridy = aktzeile;
        mastergridpanel.add(lab4, c);
        z++;

        prt("ENDE DialogTabImport _createTabImportInhalte> ", DebugArt.DB_DETAIL);

    }

    /**
     * Only logs, and prt discards the message.
     */
    @Override
    protected void finalize() {
        prt("DialogTabImport finalize", DebugArt.FENSTER_INOUT);
    }

    /**
     * Resolves path relative to the DialogSpecsBST class and returns null when the resource is
     * missing.
     */
    protected static ImageIcon createImageIcon(String path) {
        java.net.URL imgURL = DialogSpecsBST.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            return null;
        }
    }

    /**
     * Only logs; this and the listener methods below do nothing else.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        prt("START DialogTabImport propertyChange>  ", DebugArt.FENSTER_INOUT);

    }

    @Override
    public void componentHidden(ComponentEvent e) {

    }

    @Override
    public void componentMoved(ComponentEvent e) {

    }

    @Override
    public void componentResized(ComponentEvent e) {

    }

    @Override
    public void componentShown(ComponentEvent e) {

    }

    @Override
    public void itemStateChanged(ItemEvent e) {

    }

    /**
     * Passes the header list to the table model and refreshes the table only if the model accepts
     * it.
     */
    public void _showTabellenKöpfe(LinkedList lsttabellenkoepfe) {

        int komponentennrfuerzweiteispalte = 0;
        prt("DialogTabImport actionPerformed ==> tabellegewaehlt!", DebugArt.DB_DETAIL);

        JPanel pane2 = (JPanel) m_MasterPanel.getComponent(komponentennrfuerzweiteispalte);
        Table kopfTabelle = (Table) pane2.getComponent(0);
        boolean gueltig = kopfTabelle.m_Tablemodell._setTabellenKopfdaten(lsttabellenkoepfe);

        if (gueltig) {

            // Fires a data change and then a structure change, so both the cells and the columns
            // are rebuilt.
            kopfTabelle.m_Tablemodell.fireTableDataChanged();
            kopfTabelle.m_Tablemodell.fireTableStructureChanged();

        }

    }

    /**
     * Handles the mapping button and, through the catch block, the checkboxes. For the button it
     * writes the selected column name into column 0 of the selected table row and stores the list
     * index as the date, time or power column for row 0, 1 or 2. Example: header
     * "Datum;Zeit;Wert", list entry "Zeit" (index 1) and table row 1 set indexUhrzeit to 1 and
     * show "Zeit" in that row.
     */
    public void actionPerformed(ActionEvent e) {

        prt("\nSTART DialogTabImport actionPerformed ", DebugArt.DB_INOUT);

        JButton cbutton = null;

        JPanel pane = null;
        String str = null;

        prt("DialogTabImport actionPerformed test startet welche combobox im Mastergridpanel", DebugArt.DB_DETAIL);

        try {
            // Position 4 is the button panel of the first mapping row, whose child 0 is the
            // mapping button.
            pane = (JPanel) m_MasterPanel.getComponent(4);

            cbutton = (JButton) pane.getComponent(0);
            // a checkbox as source fails this cast and is handled in the catch block
            if (cbutton == (JButton) e.getSource()) {

                prt("DialogTabImport actionPerformed if(cbutton == button) true", DebugArt.DB_DETAIL);

                JList lst = null;
                // Position 3 holds the column list panel, position 5 below the Table.
                lst = (JList) ((JPanel) m_MasterPanel.getComponent(3)).getComponent(0);
                str = (String) lst.getSelectedValue();
                int akt_index = lst.getSelectedIndex();
                prt("DialogTabImport actionPerformed str: " + str + " index: " + akt_index, DebugArt.DB_DETAIL);
                // hole tabelle
                Table mytable = null;
                mytable = (Table) ((JPanel) m_MasterPanel.getComponent(5)).getComponent(0);

                prt("DialogTabImport actionPerformed str: " + str, DebugArt.DB_DETAIL);

                String strtest = "Lead Selection: " + mytable.m_JTable.getSelectionModel().getLeadSelectionIndex() + "   "
                                + mytable.m_JTable.getColumnModel().getSelectionModel().getLeadSelectionIndex();

                prt("DialogDatensaetze actionPerformed> strtest: " + strtest, DebugArt.DB_DETAIL);

                // Warns when no table row is selected or the chosen name is empty.
                if (mytable.m_JTable.getSelectionModel().isSelectionEmpty() || str.isEmpty()) {

                    _create_Warnung(m_Glob._get("ImportWarnung"), true);

                }

                mytable.m_JTable.setValueAt(str, mytable.m_JTable.getSelectionModel().getLeadSelectionIndex(), 0);

                // Only the lead row decides the field; a row beyond 2 shows the name but changes
                // no index.
                if (mytable.m_JTable.getSelectionModel().getLeadSelectionIndex() == 0) {
                    indexDatum = akt_index;
                } else if (mytable.m_JTable.getSelectionModel().getLeadSelectionIndex() == 1) {
                    indexUhrzeit = akt_index;
                } else if (mytable.m_JTable.getSelectionModel().getLeadSelectionIndex() == 2) {
                    indexLeistung = akt_index;

                }

                // Refreshes the table so the new name shows.
                mytable.m_Tablemodell.fireTableDataChanged();

            }

            prt("DialogTabImport actionPerformed try ok ", DebugArt.DB_DETAIL);

        } catch (Exception ex) {
            prt("DialogTabImport Exception try versuch weiter: " + ex.getMessage(), DebugArt.DB_DETAIL);

            // Reached for checkbox sources, which fail the JButton cast; any other exception above
            // also ends here, and then _updateCheckboxes only logs its own cast failure.
            _updateCheckboxes(e);

        }

    }

    /**
     * Shows warnung in a modal dialog over this panel and blocks until it is closed; with
     * exception true the text is also passed to prt.
     */
    public void _create_Warnung(String warnung, boolean exception) {
        JOptionPane.showMessageDialog(this, warnung);
        if (exception == true) {
            prt(warnung, DebugArt.EXCEPTION);
        }
    }

    /**
     * Opens a separate frame listing the rows in m_lstDatensatzmitFehler; it is sized by pack to
     * its content and disposes itself when closed.
     */
    void _createErrorMsg() {
        JFrame frame = null;

        prt("Start DialogTabImport _createErrorMsg() ", DebugArt.DB_DETAIL);

        frame = new JFrame(m_Glob._get("FehlerMeldungDatensaetzeTitel"));

        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Set up the content pane.
        _addComponentsToPane(frame.getContentPane());

        frame.pack();
        frame.setVisible(true);

    }

    /**
     * Fills pane with a heading, a spacer and a scrollable read-only list of faulty rows. It needs
     * m_Daten from _writeDateninTabelle, and each Point's x must be a valid row index there.
     */
    public void _addComponentsToPane(Container pane) {

        prt("Start DialogTabImport _addComponentsToPane(.. pane) ", DebugArt.DB_DETAIL);

        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));

        JLabel label = new JLabel(m_Glob._get("FehlerMeldungDatensaetze"));

        pane.add(label);
        label = new JLabel(" ");
        pane.add(label);

        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setWheelScrollingEnabled(true);
        scrollPane.setPreferredSize(new Dimension(200, 200));

        pane.add(scrollPane);
        prt("DialogTabImport _addComponentsToPane  vorher textarea länge: " + textArea.getDocument().getLength(), DebugArt.DB_DETAIL);
        for (int i = 0; i < m_lstDatensatzmitFehler.size(); i++) {

            Point currentErrorPoint = m_lstDatensatzmitFehler.get(i);
            // Only x is used; the y of each Point is not read here.
            int errorY = currentErrorPoint.x;
            // shown as the line of the file: header line plus 1-based data row
            textArea.append(m_Glob._get("FehlertxtInTextArea") + (errorY + 2) + " - " + m_Daten[errorY][0] + ";" + m_Daten[errorY][1] + ";"
                            + m_Daten[errorY][2] + "\n");
        }
        prt("DialogTabImport _addComponentsToPane  textarea länge: " + textArea.getDocument().getLength(), DebugArt.DB_DETAIL);
        // Moving the caret to the end scrolls the view to the last entry.
        textArea.setCaretPosition(textArea.getDocument().getLength());
        prt("ENDE DialogTabImport _addComponentsToPane(.. pane) ", DebugArt.DB_DETAIL);

    }

} // end of DialogTabImport
