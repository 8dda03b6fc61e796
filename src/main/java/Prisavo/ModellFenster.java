/*
 * Main window panel of the simulator. The constructor builds the Modell, the frame, the client,
 * two toolbars, the menu bar and two popups, then listens for mouse input on the drawing area.
 * Buttons and menu items call methods here that drive the simulation through m_Modell, add blocks
 * to the model's lists, or save and load the model with object streams. Mouse presses follow a
 * state machine in m_Zustand: CREATE_BST after an add, CREATE_VERBINDUNG for a source-then-target
 * pair of presses. Much depends on m_Clicked_BST, the one selected block, and on the fixed order
 * of toolbar and menu components, which index-based enabling relies on.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.filechooser.FileFilter;

/**
 * Die Klasse ModellFenster stellt den Grundaufabu des Programms dar. Das Panel
 * besitzt ein JFrame und dieser wiederum besitzt ein JMenu, sowie mehrere
 * Toolbars JToolBar. In der oberen Toolbar befinden sich die Symbole, um die
 * Simulation zu steuern, in der unteren Toolbar befinden sich die Symbole, um
 * Bausteine hinzuzufügen.
 */
public class ModellFenster extends JPanel implements MouseMotionListener, MouseListener, FocusListener, WindowListener,
        WindowStateListener, GlobKonst

{
		private static final long serialVersionUID = 2703208543540654326L;

	/**
	 * Statusbar Klasse zur Darstellung von Informationen im unteren Bereich des
	 * Programmes
	 */
	public class StatusBar extends JLabel {
		/**
		 * Konstruktor 
		 */
		public StatusBar() {
			super();
			// The 100 x 16 preferred size gives the label a one-line height inside the block
			// toolbar, where _buildToolbarBausteine places it.
			super.setPreferredSize(new Dimension(100, 16));
			setMessage("Ready............................................");
		}

		/**
		 * MEthode für Mitteilungen in der Statusbar
		 * @param message
		 */
		public void setMessage(String message) {
			// The leading space keeps the text off the label's left edge; invalidate marks the
			// label for relayout so a longer message can get more room.
			setText(" " + message);
			invalidate();
		}
	}

	/**
	 * Die Klasse Zustand wird für eine Zustandsmaschine der Mausbehandlung verwendet.
	 */
	public enum Zustand {
		/**
		 * Kein spezieller Zustand
		 */
		NORMAL,
		/**
		 * Eine Verbindung zwischen zwei Bausteinen wird erstellt
		 */
		CREATE_VERBINDUNG,
		/**
		 * Ein neuer Baustein wird auf der Zeichenfläche platziert
		 */
		CREATE_BST
	}

	/**
	 * Attribute für das Doppelklicken zum Öffnen der "Bearbeiten" Dialoge
	 */
	boolean doubleclicked = false;
	/**
	 * Zeit der vergangenen Klicks
	 */
	public Date doubleclickzeit = new Date();
	
	// Interne Datenspeicher: Modell
	/**
	 * Modell mit den Daten und der Simlogik.
	 */
	Modell m_Modell;
	/**
	 * Globale Daten
	 */
	Global m_Glob = null;

	/**
	 * Attribute für das anklicken eines Bausteins
	 */
	private int i_dragFromX = 0;
	/**
	 * i_dragFromX and i_dragFromY hold the press offset inside the selected block.
	 * mousePressedLinks sets them and mouseDragged subtracts them, so the block keeps the same
	 * grip point under the pointer.
	 */
	private int i_dragFromY = 0;
	/**
	 * The selected block. _setClickedBST replaces it, and so do the mouse handlers and add methods
	 * directly. Drag, double-click, popup and connection code all read it.
	 */
	private Baustein m_Clicked_BST;
	/**
	 * Set only by a left press inside a block's rectangle; a press anywhere else and mouseExited
	 * clear it.
	 */
	private boolean b_canDrag = false;

	/**
	 * Top-level frame whose content pane is this panel; titles, dialogs and cursors attach to it.
	 */
	JFrame m_ProgrammFrame;
	StatusBar m_StatusBar;

	/**
	 * Popup for a right press on a block; popup_VerbindungenContext below is shown for a right
	 * press on empty area. Both are rebuilt after a language change.
	 */
	protected JPopupMenu popup_BSTContext;
	protected JPopupMenu popup_VerbindungenContext;

	/**
	 * _updateMenuBarSimEigenschaften switches this menu bar's components by index 2 to 8, so the
	 * order of menubar.add calls in _buildMenu matters.
	 */
	JMenuBar m_Dateimenubar = null;
	/**
	 * Enabled after a load or a save-as sets the model's file name. Reset, new model, a template
	 * or a failed load disable it.
	 */
	JMenuItem m_MenuItemModellSichern = null;
	JMenuItem m_MenuItemModellProperties = null;
	JMenu m_MenuModellInfos = null;
	/**
	 * Checked by _pruefeVersion before the block properties dialog opens; changed from outside
	 * through _setVersionOK.
	 */
	boolean m_bVersionOK = true;
	boolean m_berstesmal = true;

	JLabel m_lblStatustext = null;
	/**
	 * Language name passed to m_Glob._ladeSprache at start-up when the ini file is read; the
	 * language menu items overwrite it.
	 */
	String m_strSprache = "deutsch";

	/**
	 * Save, save-as and load clear this list before adding their path, so afterwards it holds just
	 * that one path; _buildMenu turns its entries into menu items.
	 */
	LinkedList<String> m_lstRecentfiles = new LinkedList<String>();
	JButton m_Tempbutton = new JButton();
	
	boolean m_MinimalModell = false;

	/**
	 * Position of the last right press. The popup actions run later and use it to find the block
	 * or connection under it again.
	 */
	private Point p_ContextClickedPosition = new Point();

	/**
	 * Bottom toolbar (block buttons and status bar) and top toolbar (simulation controls); both
	 * are replaced whole on a language change.
	 */
	protected JToolBar toolbar_Bausteine;
	protected JToolBar toolbar_Simeigenschaften;

	boolean b_Verbindungschaffen = false;
	/**
	 * Mouse state. mousePressed uses it to route each press, and mouseMoved uses it to move a new
	 * block with the pointer.
	 */
	Zustand m_Zustand = Zustand.NORMAL;
	/**
	 * Source and target of the connection being built in CREATE_VERBINDUNG state; a null source
	 * means the next press picks the source.
	 */
	private Baustein m_BST_VON = null;
	private Baustein m_BST_NACH = null;

	/**
	 * True while a file or template is being read. _updateAnzeigen does nothing while it is set,
	 * so displays are not refreshed from a half-read model.
	 */
	boolean b_ZustandDateiLaden = false;
	/**
	 * JLabel um die Statuszeile oben zu generieren
	 */
	private JLabel m_LabelSimDate = null;
	/**
	 * Shows the chosen end time. _SimZeitDialog and _setSimEndeDateTextfeld fill it, and
	 * _setSimDateTextfeld clears it while the model is not initialised.
	 */
	private JLabel m_LabelSimEndeDate = null;
	/**
	 * Client that reads and writes the ini file and holds the SQL worker used by the Internet
	 * menu.
	 */
	PrisavoClient m_Client = null;

	/**
	 * Liefert den aktiv geklickten Baustein zurück
	 * 
	 * @return
	 */
	public Baustein _getClickedBST() {
		return m_Clicked_BST;
	}

	/**
	 * Setzt den aktiven Baustein
	 * 
	 * @param bst  aktiver Baustein
	 * @param grund Grund (für Debug)
	 */
	public void _setClickedBST(Baustein bst, String grund) {
		// The previous selection is unclicked first, so at most one block stays marked through
		// this path; passing null just clears the selection. grund is only forwarded to
		// _UnClickBST.
		if (this.m_Clicked_BST != null)
			this.m_Clicked_BST._UnClickBST(grund);
		this.m_Clicked_BST = bst;
	}

	// Methoden zum Loggen
	/**
	 * 	Methoden zum Loggen
	 * @param s
	 */
	public void prt(String s) {
	}

	/**
	 * Methoden zum Loggen
	 * @param s
	 */
	public void prtex(String s) {
		// prt(String) has an empty body, so all its messages are dropped; prtex is the only
		// logging here that reaches standard error.
		System.err.println(s);
	}
	/**
	 * Methode zum loggen
	 * @param sDebug
	 * @param DebugArt
	 */
	public void prt(String sDebug, DebugArt DebugArt) {
		// The debug category is ignored: the message goes to the empty prt(String) and is dropped.
		prt(sDebug);
	}

	 /**
     * Startet das Programm
     */
    public static void main(String[] args) {
		try {
			// Constructing the panel builds and shows the whole window; the instance is not kept.
			new ModellFenster();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
    	
    }


	

	
	/**
	 * Erstellt ein Icon ImageIcon aus dem übergebenen image.
	 * 
	 * @param filename Image Dateiname
	 * @param beschreibung Beschreibung des Icons
	 * @return ein ImageIcon des eingelesenen Image.
	 */
	public ImageIcon _ladeFiletoIcon(String filename, String beschreibung) {
		prt("Start  Modellfenster _ladeFiletoIcon für Datei: " + filename, DebugArt.FENSTER_INOUT);
		// Returns null only if the ImageIcon constructor throws; prt logs that failure and then
		// discards it.
		ImageIcon icon = null;
		try {
			icon = new javax.swing.ImageIcon(filename, beschreibung);
		} catch (Exception e) {
			prt(" Exception e: Modellfenster _ladeFiletoIcon fehlgeschlagen für Datei: " + filename, DebugArt.EXCEPTION);
		}

		return icon;
	}
	

	/**
	 * Erzeugt die Buttons für die Toolbar Simeigenschaften
	 * 
	 * @param imageName Image Dateiname
	 * @param toolTipText Text der dem Nutzer als Hilfe angezeigt wird
	 * @param altText alternativtext im fall das kein Image eingelesen werden konnte
	 * @return
	 */
	protected JButton _buildToolbarButton(String imageName, String toolTipText, String altText) {
		prt("START ModellFenster _buildToolbarButton>  - imageName: " + imageName + " toolTipText: -" + toolTipText
				+ "-  altText: " + altText + "     ", DebugArt.FENSTER_INOUT);

		Image img = null;

		try {
			// Bild aus den Ressourcen laden
			 InputStream imageStream = ModellFenster.class.getResourceAsStream("/images/" + imageName);
			   
			   // The buffer has MaxBuffer bytes from GlobKonst and is filled by one read call, so
			   // only what that call returns becomes image data.
			   byte[] ta = new byte[MaxBuffer];

			// A missing resource gives a null stream; img then stays null and the button gets its
			// text fallback below.
			if (imageStream!= null) {
				imageStream.read(ta);

				
				// createImage decodes the byte array through this component's toolkit.
				img = getToolkit().createImage(ta);
			}

		} catch (IOException e) {

			prt("\nEXCEPTION ModellFenster _buildToolbarButton> m_Client._getImageDatafromFile(imageName): " + imageName);
			e.printStackTrace();
		}

		/*
		 * Ist kein Bild vorhanden, wird stattdessen der Alternativtext gesetzt
		 */

		JButton button = new JButton();
		button.setToolTipText(toolTipText);
		try {

			// Any exception while building the icon, including the one raised for a null img,
			// sends control to the catch, which shows altText as the button text instead.
			button.setIcon(new ImageIcon(img, altText));
		} catch (Exception e) {
			button.setText(altText);
			prtex("Exception ModellFenster _buildToolbarButton: " + e.getMessage() + "  " + imageName);
		}

		prt("Exit ModellFenster _buildToolbarButton: " + imageName, DebugArt.FENSTER_INOUT);
		return button;
	}
			

	
			/**
			 * Setzen der Statusbar des Programmes
			 * @param stm
			 */
	public void _setStatusBar(String stm) {
		// m_StatusBar is created by _buildToolbarBausteine, so this call needs that toolbar to
		// exist first.
		m_StatusBar.setMessage(stm);
	}
				
	
					/**
					 * Update des Menus in Simeigenschaften.
					 * @param enable TRUE aktivieren des Menüs, FALSE deaktiviieren
					 */
	public void _updateMenuBarSimEigenschaften(boolean enable) {
		prt("Start Modellfenster _updateMenuBarSimEigenschaften: " + enable, DebugArt.FENSTER_INOUT);
		try {
			// The indices follow the add order in _buildMenu: 0 Datei, 1 templates, 2 Baustein, 3
			// Finanz, 4 Internet, 5 DB, 6 Info, 7 languages, 8 stats. The file and template menus
			// are therefore never switched here, and a missing index is silently skipped by the
			// empty catch.
			m_Dateimenubar.getComponent(2).setEnabled(enable);
			m_Dateimenubar.getComponent(3).setEnabled(enable);
			m_Dateimenubar.getComponent(4).setEnabled(enable);
			m_Dateimenubar.getComponent(5).setEnabled(enable);
			m_Dateimenubar.getComponent(6).setEnabled(enable);
			m_Dateimenubar.getComponent(7).setEnabled(enable);
			m_Dateimenubar.getComponent(8).setEnabled(enable);

		} catch (Exception e) {

		}
		prt("Modellfenster _updateMenuBarSimEigenschaften dateiname:  " + m_Modell.m_strModellDateiname);
		// Save and properties are only switched on here, never off; a model without a file name
		// leaves them as they were.
		if (!m_Modell.m_strModellDateiname.isEmpty()) {
			m_MenuItemModellSichern.setEnabled(true);
			m_MenuItemModellProperties.setEnabled(true);
		}
		if (m_MenuModellInfos != null)
			m_MenuModellInfos.setEnabled(true);
		
		prt("ENDE Modellfenster _updateMenuBarSimEigenschaften ", DebugArt.FENSTER_INOUT);

	}

	/**
	 * Kennzeichnet, ob die Version gültig ist.
	 * 
	 * @param b
	 */
	public synchronized void _setVersionOK(boolean b) {
		m_bVersionOK = b;
	}

	/**
	 * Update der Toolbar Simeigenschaften
	 * 
	 * @param enable
	 */
	public void _updateToolbarSimEigenschaften(boolean enable) {
		prt("\nSTART Modellfenster _updateToolbarSimEigenschaften: " + enable, DebugArt.FENSTER_INOUT);

		// Icons(Buttons) Enablen
		int anz = toolbar_Simeigenschaften.getComponentCount();
		prt("Modellfenster _updateToolbarSimEigenschaften anz: " + anz, DebugArt.FENSTER_DETAIL);
		JButton button = null;
		// The loop stops one short of the count, so the last component is not touched. Separators
		// and labels fail the JButton cast, and the empty catch skips them. Example: during
		// toolbar construction the count is 11 (8 buttons, 3 separators), so indices 0 to 9 are
		// visited and the monitor button at 10 is not.
		for (int i = 0; i < anz - 1; i++) {
			try {

				button = (JButton) toolbar_Simeigenschaften.getComponentAtIndex(i);
				button.setEnabled(enable);
			} catch (Exception e) {

			}
			m_Tempbutton.setEnabled(true);// Dummyoperation
		}

		prt("ENDE Modellfenster _updateToolbarSimEigenschaften ", DebugArt.FENSTER_INOUT);
	}

	/**
	 * Aktivieren oder Deaktivieren eines Buttons der Toolbar Simeigenschaften
	 * @param nr
	 * @param enable
	 */
	public void _ToolbarSimEigenschaftenNummerxEnable(int nr, boolean enable) {
		JButton button = null;
		// nr is a component index with separators counted. An index that is not a button or is out
		// of range throws here, with no catch.
		button = (JButton) toolbar_Simeigenschaften.getComponentAtIndex(nr);
		button.setEnabled(enable);
		m_Tempbutton.setEnabled(true);// Dummyoperation
	}

	/**
	 * INformationen für Erste schritte anzeigen
	 */
	public void _InfoFirstStep() {
		// Each list element is one paragraph. DlgMeldung gets the list and the model and presents
		// them.
		LinkedList<String> lstMessage = new LinkedList<String>();

		lstMessage.add("Herzlichen Willkommen beim SimEnergy Energie Kalkulator.\n\n"
				+ "Mit diesem Programm können Sie einfach ein Modell von Energieerzeugern und Energieverbrauchern "
				+ "erstellen und ablaufen lassen. Dazu können Sie entweder ein Template benutzen, welches ein "
				+ "vorgefertigtes Modell enthält, oder Sie können ein eigenes Modell erstellen. Klicken Sie hierf"
				+ "ür auf Bausteine und fügen den gewünschten Typ hinzu. Die Eigenschaften der Bausteine können "
				+ "Sie per Doppelklick sehen und ändern.\n\n"
				+ "Sie haben Datensätze aus der ihrer Solaranalge und Verbrauch? Ich freue mich, wenn Sie mir diese"
				+ " zur Verfügung stellen mögen.Da käuflich erwerbbare Datensätze viel zu teuer für dieses Softwareprojekt"
				+ " sind, bin ich auf Ihre Hilfe angewiesen, um eine interessante Datenbasis zu entwickeln.\n\n");

		lstMessage.add("Sie können über die Datenbank eigene Datensätze hochladen. Um Missbrauch vorzubeugen unterliegt "
				+ "diese Methode der Regel, das die Datensätze ohne Warnung gelöscht werden können. Sollen importierte Datensätze "
				+ "über eine längere Zeit zur Verfügung stehen, nehmen Sie bitte Kontakt mit mir auf: Max Beispiel, kontakt@beispiel.example. "
				+ "Nach Prüfung pflege ich diese gerne so ein, dass sie in einem geschützten Bereich liegen."
				+ "Bei allen anderen Fragen, Anmerkungen und besonders Ihr Feedback freue ich mich ebenfalls auf Ihre "
				+ "Kontaktaufnahme.");

		new DlgMeldung(lstMessage, m_Modell);
	}
	/**
	 * INformationen für import von Dateien in Faq anzeigen
	 */
	public void _InfoDateiImport() {
		LinkedList<String> lstMessage = new LinkedList<String>();

		lstMessage.add("Beim Dateiimport können Sie eine .csv Datei, Trennzeichen getrennt \";\" mit Ihren Daten einlesen.\n\n"
				+ "Dateivorbereitung\n"
				+ "Eine csv Datei erstellen Sie zb aus Excel heraus, in dem Sie Ihr Excelblatt in diesem Format "
				+ "speichern  (speichern unter)."
				+ "Die Trennzeichen kann man unter den Excel Optionen ebenfalls einstellen, falls bei Ihnen zb. TAB "
				+ "benutzt werden."
				+ "Sie können eine csv mit einem beliebigen Editor öffnen und sehen das resultat. Sie können auch mit"
				+ " Sinn und Verstand den Editor zum editieren Ihrer csv Datei nutzen und das ergebnis speichern. "
				+ "Häufig befindet sich in der letzten Zeile eine Leerzeile, diese erzeut einen Fehler beim "
				+ "Importm, der jedoch uninteressant ist.\n"
				+ " Das Datumsformat muss in der Form tt.mm.jjjj in einer Spalte vorhanden sein und in einer weiteren "
				+ "ss:mm:ss, die Leistung befindet sich in einer dritten Spalte.\n"
				+ "Als erste Zeile werden die Spaltennamen erwartet, sollten diese fehlen, wird "
				+ "der erste Satz überlesen. \n\n"
				+ "Import der csv Datei\n"
				+ "Im Dialog wählen Sie zunächst ");	
		new DlgMeldung(lstMessage, m_Modell);
	}
	/**
	 * Toolbar für Simeigenschaften erzeugen.
	 * 
	 * @param pw - Programmfenster
	 * @return Toolbar > wird für das Hauptfenster benötigt.
	 */
	public JToolBar _buildToolbarSimEigenschaften(final JFrame pw) {
		prt("START Modellfenster _buildToolbarSimEigenschaften ", DebugArt.FENSTER_INOUT);
		// The title comes from m_Glob, so a language change needs a rebuild. The add and
		// addSeparator calls below fix the component indices 0 to 10 that
		// _updateToolbarMonitorButtons and _ToolbarSimEigenschaftenNummerxEnable use.
		toolbar_Simeigenschaften = new JToolBar(m_Glob._get("titelToolbarSimeigenschaften"));
		JButton button = null;

		/**
		 * Simstart, Simpause, Simstop
		 */
		button = _buildToolbarButton("toolbariconsimgo.jpg", m_Glob._get("IconSimStartWeiterdescription"),
				m_Glob._get("IconSimStartWeiteraltText"));

		toolbar_Simeigenschaften.add(button);
		// Every toolbar action first unclicks the selected block through its own _UnClickBST,
		// without clearing m_Clicked_BST.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				// Starting and each speed change also bring the monitor window to the front.
				_SimStartenWeiter();
				_MonitortoFront();
			}
		});

		button = _buildToolbarButton("toolbariconsimpause.jpg", m_Glob._get("IconSimPausedescription"),
				m_Glob._get("IconSimSPausealtText"));

		toolbar_Simeigenschaften.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				// Pause calls _SimStoppen, which keeps the model's state, unlike the stop button
				// below.
				_SimStoppen();
			}
		});

		button = _buildToolbarButton("toolbariconsimstop.jpg", m_Glob._get("IconSimStopdescription"),
				m_Glob._get("IconSimStopaltText"));
		toolbar_Simeigenschaften.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				// Stop maps to _SimReset, which resets the simulation and disables the BDE and
				// monitor buttons.
				_SimReset();

			}
		});
		toolbar_Simeigenschaften.addSeparator();

		/**
		 * Simspeed erhöhen, verringern
		 */
		button = _buildToolbarButton("toolbarsimschneller.jpg", m_Glob._get("IconSimSchnellerdescription"),
				m_Glob._get("IconSimSchnelleraltText"));
		toolbar_Simeigenschaften.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				_SimSchneller();
				_MonitortoFront();
			}
		});

		button = _buildToolbarButton("toolbarsimlangsamer.jpg", m_Glob._get("IconSimLangsamerdescription"),
				m_Glob._get("IconSimLangsameraltText"));
		toolbar_Simeigenschaften.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				_SimLangsamer();
				_MonitortoFront();
			}
		});
		toolbar_Simeigenschaften.addSeparator();

		/**
		 * Zeit einstellen
		 */
		button = _buildToolbarButton("toolbaruhr.jpg", m_Glob._get("IconToolBarUhrdescription"),
				m_Glob._get("IconToolBarUhraltText"));
		toolbar_Simeigenschaften.add(button);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				prt("Modellfenster Toolbar ruft _SimZeitDialog ", DebugArt.FENSTER_DETAIL);
				_SimZeitDialog();
			}
		});
		toolbar_Simeigenschaften.addSeparator();

		/**
		 * BDE ermitteln
		 */
		button = _buildToolbarButton("toolbarbde.jpg", m_Glob._get("filenameIconBDEdescription"),
				m_Glob._get("IconBDEaltText"));
		// BDE (index 9) and monitor (index 10) start disabled; _updateToolbarMonitorButtons
		// switches them later.
		button.setEnabled(false);
		toolbar_Simeigenschaften.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				_BDEErzeugen();

			}
		});

		/**
		 * Monitor Erzeugen
		 */
		button = _buildToolbarButton("toolbarmonitor.jpg", m_Glob._get("filenameIconMonitordescription"),
				m_Glob._get("IconMonitoraltText"));
		button.setEnabled(false);
		toolbar_Simeigenschaften.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster Toolbar klicked");
				_MonitorErzeugen();

			}
		});

		// Order matters: the general update disables indices 0 to 9, then the monitor update sets
		// 9 and 10. At this point the toolbar has 11 components, so the general loop does not
		// reach index 10.
		_updateToolbarSimEigenschaften(false);
		_updateToolbarMonitorButtons(false);
		toolbar_Simeigenschaften.addSeparator();

		/**
		 * Textanzeige mit der Simzeit
		 */
		m_LabelSimDate = new JLabel();
		m_LabelSimDate.setToolTipText(m_Glob._get("TooltipSimzeit"));
		m_LabelSimDate.setVisible(true);
		toolbar_Simeigenschaften.add(m_LabelSimDate);
		toolbar_Simeigenschaften.addSeparator();

		m_LabelSimEndeDate = new JLabel();
		m_LabelSimEndeDate.setText("");
		m_LabelSimEndeDate.setVisible(true);
		toolbar_Simeigenschaften.add(m_LabelSimEndeDate);
		toolbar_Simeigenschaften.addSeparator();

		toolbar_Simeigenschaften.addSeparator();

		/*
		 * Label für Statustexte
		 */
		m_lblStatustext = new JLabel("Status...");

		prt("ENDE Modellfenster toolbar_Simeigenschaften ", DebugArt.FENSTER_INOUT);
		// Fills the time label from the model's current sim date; m_Modell and both date labels
		// must already exist.
		_setSimDateTextfeld(null);
		return toolbar_Simeigenschaften;
	}

	/**
	 * Die Toolbar für Bausteine hinzufügen
	 * 
	 * @return
	 */
	public JToolBar _buildToolbarBausteine() {
		prt("START Modellfenster _buildToolbarBausteine ", DebugArt.FENSTER_INOUT);

		// The field gets the new toolbar; removing the old component from the panel is left to the
		// caller.
		toolbar_Bausteine = null;
		toolbar_Bausteine = new JToolBar(m_Glob._get("titelToolbarBausteine"));
		JButton button = null;

		/**
		 * Verbraucher hinazufügen
		 */
		button = _buildToolbarButton("toolbariconverbraucher.jpg", m_Glob._get("filenameIconVerbraucherdescription"),
				m_Glob._get("IconVerbraucheraltText"));
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				// Each block button unclicks the selection and calls an add method. That method
				// switches to CREATE_BST, so the new block follows the mouse until the next left
				// press.
				prt("Modellfenster Toolbar ruft _addVerbraucher ", DebugArt.FENSTER_DETAIL);
				_addVerbraucher();

			}
		});
		toolbar_Bausteine.addSeparator();

		/**
		 * Windkraftanlage hinzufügen
		 */
		button = _buildToolbarButton("toolbariconwka.jpg", m_Glob._get("filenameIconWKAdescription"),
				m_Glob._get("IconWKAaltText"));
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				prt("Modellfenster Toolbar ruft _addwindka ", DebugArt.FENSTER_DETAIL);
				_addWindka();

			}
		});

		/**
		 * PVAnlage hinzufügen
		 */
		button = _buildToolbarButton("toolbariconpv.jpg", m_Glob._get("filenameIconPVdescription"),
				m_Glob._get("IconPValtText"));
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				prt("Modellfenster Toolbar ruft _addPV ", DebugArt.FENSTER_DETAIL);
				_addPV();

			}
		});

		toolbar_Bausteine.addSeparator();

		/**
		 * BHKW 
		 */
		button = _buildToolbarButton("toolbariconbhkw.jpg", m_Glob._get("filenameIconBHKWdescription"),
				m_Glob._get("IconBHKWaltText"));
		button.setEnabled(true);
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				prt("Modellfenster Toolbar ruft _addBHKW ", DebugArt.FENSTER_DETAIL);
				_addBHKW();
			}
		});

		/**
		 * Solarthermie
		 */
		toolbar_Bausteine.addSeparator();
		button = _buildToolbarButton("toolbariconsolarthermisch.jpg",
				m_Glob._get("filenameIconSolarthermischdescription"), m_Glob._get("IconSolarthermischaltText"));
		button.setEnabled(true);
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				prt("Modellfenster Toolbar ruft _addSolarthermie ", DebugArt.FENSTER_DETAIL);
				_addSolarthermie();
			}
		});

		/**
		 * Speicher platz hinzufügen
		 */
		toolbar_Bausteine.addSeparator();
		button = _buildToolbarButton("toolbariconspeicher.jpg", m_Glob._get("filenameIconSpeicherdescription"),
				m_Glob._get("IconSpeicheraltText"));
		button.setEnabled(true);
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				prt("Modellfenster Toolbar ruft _addSpeicher ", DebugArt.FENSTER_DETAIL);
				_addSpeicher();
			}
		});

		/**
		 * Batterie hinzufügen
		 */
		button = _buildToolbarButton("toolbariconbatterie.jpg", m_Glob._get("filenameIconBatteriedescription"),
				m_Glob._get("IconBatteriealtText"));
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				prt("Modellfenster Toolbar ruft _addBatterie ", DebugArt.FENSTER_DETAIL);
				_addBatterie();
			}
		});

		toolbar_Bausteine.addSeparator();
		// The connector button starts the two-press connection mode through _addVerbindungToolbar.
		button = _buildToolbarButton("toolbariconverbinder.jpg", m_Glob._get("filenameIconVerbinderdescription"),
				m_Glob._get("IconVerbinderaltText"));
		toolbar_Bausteine.add(button);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (ModellFenster.this.m_Clicked_BST != null)
					ModellFenster.this.m_Clicked_BST._UnClickBST("Modellfenster _buildToolbar");
				_addVerbindungToolbar();
			}
		});
		toolbar_Bausteine.addSeparator();
		
		// Every rebuild creates a new StatusBar and points m_StatusBar at it, so _setStatusBar
		// writes into the visible one.
		m_StatusBar = new StatusBar();
		toolbar_Bausteine.add(m_StatusBar);
		

		

		prt("ENDE Modellfenster _buildToolbar ", DebugArt.FENSTER_INOUT);
		return toolbar_Bausteine;
	}

	public ModellFenster() throws IOException
	{

		
		
		// BorderLayout puts the block toolbar at PAGE_END and the simulation toolbar at NORTH; the
		// free centre is the drawing area that paintComponent fills.
		super(new BorderLayout());
		prt("Start ModellFenster ModellFenster> debug: false DebugArt: " + GlobDebug);
		
		// The label is used only to copy the default label background colour onto this panel.
		JLabel label = new JLabel();

		label.setLayout(new GridLayout(0, 2));

		setBackground(label.getBackground());

		// Tooltips stay visible for up to 200000 ms (200 s) instead of the Swing default.
		ToolTipManager.sharedInstance().setDismissDelay(200000);


		// The model is created first and receives this panel. m_Glob is taken from it, and every
		// text lookup below depends on it.
		m_Modell = new Modell(ModellFenster.this);
		prt("ModellFenster() m_Modell erzeugt.......", DebugArt.FENSTER_DETAIL);
		m_Glob = m_Modell.m_Glob;
		/**
		 * Wir erzeugen jetzt das Programmfenster
		 */

		m_ProgrammFrame = new JFrame("SimEnergy 1.0 >keine Datei<");
		prt("ModellFenster() m_ProgrammFrame erzeugt.......", DebugArt.FENSTER_DETAIL);

		// When the main frame gains focus, an open monitor window is raised as well, so it does
		// not stay behind the main frame.
		m_ProgrammFrame.addWindowFocusListener(new WindowFocusListener() {

			@Override
			public void windowGainedFocus(WindowEvent e) {
				prt("Modellfenster windowFocusGained");
		
				if (m_Modell._getMonitor() != null && m_Modell._getMonitor().m_AFenster != null)
					m_Modell._getMonitor().m_AFenster.m_Frame.toFront();

			}

			@Override
			public void windowLostFocus(WindowEvent e) {
				prt("Modellfenster windowLostFocus");

			}

		});
		
		// Closing the main window writes the ini file through m_Client, disposes the frame and
		// ends the JVM with status 0.
		m_ProgrammFrame.addWindowListener(new WindowAdapter () {
				public void windowClosing(WindowEvent e) {
					prt("Main  windowClosing(WindowEvent e)");
					m_Client._writeInitoFile();
					m_ProgrammFrame.dispose();
					System.exit(0);
				}
				
				
			});

		prt("ModellFenster() m_Client wird erzeugt ....");
		m_Client = new PrisavoClient(false, this, m_Glob);
		// The ini file is read before any menu or toolbar is built. If reading succeeds, the
		// language in m_strSprache is loaded, so all texts built below come from it.
		if (m_Client._readInifromFile()){
			prt("ModellFenster() m_Glob._ladeSprache: " + m_strSprache);
			m_Glob._ladeSprache(m_strSprache);
		}
		
		
		prt("ModellFenster() _buildToolbarBausteine wird erzeugt ....", DebugArt.FENSTER_DETAIL);
		// The block toolbar comes first because it creates m_StatusBar; the sim toolbar and the
		// menu follow, then the popups.
		toolbar_Bausteine = _buildToolbarBausteine();
		add(toolbar_Bausteine, BorderLayout.PAGE_END);

		prt("ModellFenster() _buildToolbarSimEigensch wird erzeugt ....", DebugArt.FENSTER_DETAIL);
		add(_buildToolbarSimEigenschaften(m_ProgrammFrame), BorderLayout.NORTH);

		m_ProgrammFrame.setJMenuBar(this._buildMenu(m_ProgrammFrame));

		_buildContextBSTMenu();
		_buildContextVerbindungenMenu();

		// The panel becomes the frame's content pane. pack, then setSize, fixes the window at 800
		// x 500 in the top left corner.
		m_ProgrammFrame.add(this);
		m_ProgrammFrame.setContentPane(this);

		m_ProgrammFrame.pack();
		m_ProgrammFrame.setSize(800, 500);
		m_ProgrammFrame.setLocation(0, 0);
		m_ProgrammFrame.setVisible(true);


		
		// Mouse listeners are added only after the frame is visible; before that, presses on the
		// panel are not handled.
		addMouseListener(this);
		addMouseMotionListener(this);
		this.setFocusable(true);

		prt("EXIT ModellFenster() Fertig", DebugArt.FENSTER_INOUT);
	}

	/**
	 * Darstellen einer Warnung
	 * 
	 * @param s
	 */
	public synchronized void _create_Warnung(String s) {
		prt("ModellFenster Warnung: " + s);
		// A modal message dialog on the main frame. Because the method is synchronized, callers on
		// different threads wait for each other's dialog.
		JOptionPane.showMessageDialog(m_ProgrammFrame, s);

	}

	/**
	 * Erzeugt den Dialog zum Einstellen der Simulationendzeit
	 */
	public void _SimZeitDialog() {
		prt("Start ModellFenster _SimZeitDialog> ", DebugArt.FENSTER_INOUT);
		// Zeit sieht so aus. 01.01.2013 10:55:02
		int gültig = 1;
		prt("SimDate: " + m_Modell._getSimDate().toString(), DebugArt.FENSTER_DETAIL);

		Date simdate = m_Modell._getSimDate();
		long millis = simdate.getTime();
		prt("Simdatemillis: " + simdate.getTime() + " millis: " + millis, DebugArt.FENSTER_DETAIL);

		// delta = 1 * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours. The proposed default
		// end time is the current sim date plus two hours.
		long t1 = 1;
		// Sekunde = 1000;
		// Minute = 1000 * 60;
		// Stunde = 1000 * 60 * 60;
		// Tag = 1000 * 60 * 60 * 24;
		long delta = t1 * 2 * 60 * 60 * 1000;
		prt("delta: " + delta, DebugArt.FENSTER_DETAIL);

		millis += delta;

		prt("delta: " + delta + " millis: " + millis, DebugArt.FENSTER_DETAIL);
		simdate.setTime(millis);
		prt("Simdatemillis: " + simdate.getTime() + " millis: " + millis, DebugArt.FENSTER_DETAIL);
		prt("dateneu: " + simdate.toString(), DebugArt.FENSTER_DETAIL);

		String simzeitdefault = m_Modell._formatiereDatetoStringDate(simdate);
		String cmd = "";
		// showInputDialog returns null on cancel; the checks and the event creation below run only
		// for non-null text.
		cmd = (String) JOptionPane.showInputDialog(m_ProgrammFrame, m_Glob._get("WarnungDialogSimZeitFormat"),
				m_Glob._get("_WarnungDialogSimZeitFormatTitel"), JOptionPane.WARNING_MESSAGE, null, // icon
				null, simzeitdefault);

		prt(cmd, DebugArt.FENSTER_DETAIL);

		/** Userabbruch ... */
		if (cmd != null) {
			try {
				/*
				 * Datumsformat 05.12.2012 10:28:43
				 */

				String achar = "";
				// The expected layout is "dd.mm.yyyy hh:mm:ss": index 2 and 5 must be '.', 10 a
				// space, 13 and 16 ':'. Example: "05.12.2012 10:28:43" passes all five. Text
				// shorter than 17 characters throws StringIndexOutOfBoundsException at one of
				// these charAt calls, and the catch turns it into a warning.
				if ((cmd != null) && (cmd.length() > 0)) {

					/* Trennzeichen pruefen */
					achar = "" + cmd.charAt(2);
					prt("2SimulationsEndezeit ist: " + cmd, DebugArt.FENSTER_DETAIL);
					// Each failed separator gets its own warning dialog, so text with three wrong
					// separators shows three dialogs.
					if (achar.compareTo(".") != 0) {
						_create_Warnung(m_Glob._get("_WarnungDialogSimZeitFalschesFormatEingabe") + " " + cmd + " != "
								+ m_Glob._get("_WarnungDialogSimZeitFormatVorlage"));
						gültig = 0;
					}

					achar = "" + cmd.charAt(5);
					prt("5SimulationsEndezeit ist: " + cmd, DebugArt.FENSTER_DETAIL);

					if (achar.compareTo(".") != 0) {
						_create_Warnung(m_Glob._get("_WarnungDialogSimZeitFalschesFormatEingabe") + " " + cmd + " != "
								+ m_Glob._get("_WarnungDialogSimZeitFormatVorlage"));
						gültig = 0;
					}
					achar = "" + cmd.charAt(10);
					prt("10SimulationsEndezeit ist: " + cmd, DebugArt.FENSTER_DETAIL);
					if (achar.compareTo(" ") != 0) {
						_create_Warnung(m_Glob._get("_WarnungDialogSimZeitFalschesFormatEingabe") + " " + cmd + " != "
								+ m_Glob._get("_WarnungDialogSimZeitFormatVorlage"));
						gültig = 0;
					}
					achar = "" + cmd.charAt(13);
					prt("13SimulationsEndezeit ist: " + cmd, DebugArt.FENSTER_DETAIL);
					if (achar.compareTo(":") != 0) {
						_create_Warnung(m_Glob._get("_WarnungDialogSimZeitFalschesFormatEingabe") + " " + cmd + " != "
								+ m_Glob._get("_WarnungDialogSimZeitFormatVorlage"));
						gültig = 0;
					}
					achar = "" + cmd.charAt(16);
					prt("16SimulationsEndezeit ist: " + cmd, DebugArt.FENSTER_DETAIL);
					if (achar.compareTo(":") != 0) {
						_create_Warnung(m_Glob._get("_WarnungDialogSimZeitFalschesFormatEingabe") + " " + cmd + " != "
								+ m_Glob._get("_WarnungDialogSimZeitFormatVorlage"));
						gültig = 0;
					}
					prt("17SimulationsEndezeit ist: " + cmd, DebugArt.FENSTER_DETAIL);

				}
			} catch (Exception e) {
				_create_Warnung(m_Glob._get("_WarnungDialogSimZeitFalschesFormatEingabe") + " \n" + cmd + " != "
						+ m_Glob._get("_WarnungDialogSimZeitFormatVorlage"));
				gültig = 0;
			}

		}
		// Text of 17 or 18 characters passes the checks but fails this length test, and nothing
		// happens. Example "05.12.2012 10:28:43": strdmy takes characters 0 to 9, "05.12.2012",
		// and strhms takes 11 to 18, "10:28:43"; anything after index 18 is ignored.
		if (cmd != null && gültig == 1 && cmd.length() >= 19) {
			prt("ModellFenster _SimZeitDialog> berzeugeende == true wir erzeugen ein neues ereignis ", DebugArt.FENSTER_DETAIL);
			String strdmy = "";
			String strhms = "";
			
			Date execdate = null;
			for (int i = 0; i < 10; i++)
				strdmy += cmd.charAt(i);

			/**
			 * wir fangen das Leerzeichen an der Stelle 10 nicht mit ein
			 */

			for (int i = 11; i < 19; i++)
				strhms += cmd.charAt(i);

			String formatierteZeit = strdmy + " " + strhms;
			/**
			 * Stoppzeit setzen
			 */

			prt("ModellFenster _SimZeitDialog> wir erzeugen ein neues ereignis strdmy: " + strdmy + " strhms: " + strhms,
					DebugArt.FENSTER_DETAIL);

			// The model parses the rejoined string; the result is the execution time of the STOP
			// event and the text of the end label.
			execdate = m_Modell._parseStringtoDate(formatierteZeit);

			prt("ModellFenster _SimZeitDialog> wir erzeugen ein neues ereignis strdmy: " + strdmy + " strhms: " + strhms,
					DebugArt.FENSTER_DETAIL);

			prt("ModellFenster _SimZeitDialog> m_Modell._getSimDate() " + m_Modell._getSimDate().toString(),
					DebugArt.FENSTER_DETAIL);
			prt("ModellFenster _SimZeitDialog> execdate " + execdate.toString(), DebugArt.FENSTER_DETAIL);

			m_LabelSimEndeDate.setText(m_Glob._get("EndeSimzeit") + execdate.toString());
			prt("Modell _syncBausteine anstosser creationdate" + m_Modell._getSimDate().toString() + " executiondate: " + execdate.toString());

			// The STOP event gets the current sim date as its creation time and execdate as its
			// execution time. It is then put into the model's event list through its own
			// _inEreignisliste.
			Ereignis ege = new Ereignis(m_Modell._getSimDate(), execdate, Ereignis.EreignisTyp.STOP, m_Modell);

			ege._inEreignisliste(ege);

		}
		prt("ENDE ModellFenster _SimZeitDialog> ", DebugArt.FENSTER_INOUT);

	}

	/**
	 * Rechtsklickmenu für Verbindungen
	 */
	public void _buildContextVerbindungenMenu() {

		// Popup for a right press that hits no block: add a connection, delete the connections at
		// that point, or list them.
		popup_VerbindungenContext = new JPopupMenu();

		JMenuItem item1 = new JMenuItem(m_Glob._get("contextverbindunghinzu"));
		JMenuItem item2 = new JMenuItem(m_Glob._get("contextverbindungloeschen"));
		JMenuItem item3 = new JMenuItem(m_Glob._get("contextverbindungeigenschaften"));

		popup_VerbindungenContext.add(item1);
		popup_VerbindungenContext.add(item2);
		popup_VerbindungenContext.add(item3);

		item1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addContextVerbindung();
			}
		});
		item2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ContextVerbindungLoeschen();
			}
		});
		item3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ContextVerbindungEigenschaften();
			}
		});
	}

	/**
	 * Rechtsklickmenu für Bausteine
	 */
	public void _buildContextBSTMenu() {

		// Block popup: the first three items are the same connection actions as the other popup;
		// the last two delete the block or open its dialog.
		popup_BSTContext = new JPopupMenu();

		JMenuItem item1 = new JMenuItem(m_Glob._get("contextverbindunghinzu"));
		JMenuItem item2 = new JMenuItem(m_Glob._get("contextverbindungloeschen"));
		JMenuItem item3 = new JMenuItem(m_Glob._get("contextverbindungeigenschaften"));
		JMenuItem item4 = new JMenuItem(m_Glob._get("contextbstloeschen"));
		JMenuItem item5 = new JMenuItem(m_Glob._get("contextbsteigenschaften"));

		popup_BSTContext.add(item1);
		popup_BSTContext.add(item2);
		popup_BSTContext.add(item3);
		popup_BSTContext.add(item4);
		popup_BSTContext.add(item5);

		item4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ContextBSTLoeschen();
			}
		});
		item5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ContextBSTEigenschaften();
			}
		});

		item1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addContextVerbindung();
			}
		});
		item2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ContextVerbindungLoeschen();
			}
		});
		item3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ContextVerbindungEigenschaften();
			}
		});
	}

	/**
	 * Rechtsklickmenu für Bausteine: Eigenschaften
	 */
	public void _ContextBSTEigenschaften() {
		// If the version flag is false, _pruefeVersion has already warned and no dialog opens.
		// Otherwise the dialog edits m_Clicked_BST in its own always-on-top frame, which is
		// disposed on close.
		if (false == this._pruefeVersion())
			return;
		String BSTName = m_Glob._get("DialogSpecsBSTTitel") + " " + m_Clicked_BST._getID();
		JFrame BSTDialog = new JFrame(BSTName);
		BSTDialog.setAlwaysOnTop(true);
		BSTDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		DialogSpecsBST ds = new DialogSpecsBST(BSTDialog, m_Clicked_BST);
		ds.setOpaque(true);
		BSTDialog.setContentPane(ds);
		BSTDialog.setAlwaysOnTop(true);
		BSTDialog.pack();
		BSTDialog.setVisible(true);
	}

	/**
	 * Rechtsklickmenu für Bausteine: Baustein löschen
	 */
	public void _ContextBSTLoeschen() {
		// The block is looked up again at the stored right-press position. mousePressedRechts made
		// that same block the selection, so a mismatch is only printed. The deletion uses
		// m_Clicked_BST and runs only if some block lies at that position.
		Baustein bstlöscher = m_Modell._getBSTAnDieserPosition(p_ContextClickedPosition.x, p_ContextClickedPosition.y);
		if (bstlöscher != m_Clicked_BST)
			System.out.println("Modellfenster ContextLoeschen Fehler zuordnung bst - clickedbst");

		if (bstlöscher != null) {
			m_Modell._loescheBaustein(m_Clicked_BST);
		}

		repaint();
		System.out.println("Mopdellfenster ContextLoeschen");
	}

	/**
	 * Rechtsklickmenu für Verbindungen
	 */
	public void _ContextVerbindungLoeschen() {
		// Removes each connection the context lookup returns, then marks the model uninitialised.
		// The sim toolbar stays enabled only if _checkMinimalModell still passes.
		for (BSTVerbinder v : _getContextVerbinder())
			v._loescheVerbindung();
		m_Modell._setb_Initialisiert(false);
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		repaint();
	}

	/**
	 * Die Verbindungen des rechts geklickten Bausteins, sonst die Verbindung an der geklickten Stelle
	 */
	public LinkedList<BSTVerbinder> _getContextVerbinder() {
		// If a block lies at the stored point, every connection with it as source or target is
		// returned; otherwise every connection whose own hit test matches the point. The list is
		// empty when nothing matches.
		LinkedList<BSTVerbinder> lst = new LinkedList<BSTVerbinder>();
		Baustein bst = m_Modell._getBSTAnDieserPosition(p_ContextClickedPosition.x, p_ContextClickedPosition.y);
		for (BSTVerbinder v : m_Modell._getlstVerbinder())
			if (bst != null ? (v.bst_Von == bst || v.bst_Nach == bst) : v._istGetroffen(p_ContextClickedPosition))
				lst.add(v);
		return lst;
	}

	/**
	 * Rechtsklickmenu für Verbindungen
	 */
	public void _addContextVerbindung() {
		// The right-clicked block becomes the source directly, so the first press in
		// CREATE_VERBINDUNG already picks the target. _setClickedBST(null) unclicks it and clears
		// the selection.
		m_BST_VON = _getClickedBST();
		_setClickedBST(null, "Modellfenster _addContextVerbindung");
		m_Modell._setb_Initialisiert(false);

		m_Zustand = Zustand.CREATE_VERBINDUNG;
		m_BST_NACH = null;
	}

	/**
	 * Startet das Erstellen einer Verbindung über die Toolbar
	 */
	public void _addVerbindungToolbar() {
		// Toolbar route: there is no source yet, so the first press picks it and the second picks
		// the target. All producers are highlighted as candidate sources.
		m_Modell._setb_Initialisiert(false);

		_setClickedBST(null, "Modellfenster _addVerbindungToolbar");
		m_Zustand = Zustand.CREATE_VERBINDUNG;
		m_BST_VON = null;
		m_BST_NACH = null;

		_updateToolbarMonitorButtons(false);
		_showpossibleVerbindungenVon();

	}

	/**
	 * Markiert alle Erzeuger, von denen eine Verbindung ausgehen kann
	 */
	public void _showpossibleVerbindungenVon() {
		// The highlight goes through each block's image, not through m_Clicked_BST, so the
		// selection is unchanged. A block in both producer lists is clicked twice.
		int i_anz = 0;
		LinkedList<Baustein> el = null;
		LinkedList<Baustein> th = null;
		// Stellt alle Erzeugbaren Verbindungen dar
		el = m_Modell.lstErzeugerEL;
		i_anz = el.size();
		Baustein bst = null;
		for (int i = 0; i < i_anz; i++) {
			bst = el.get(i);
			bst.m_BSTImage._ClickBST("Modelfenster _showpossibleVerbinder()");
		}

		th = m_Modell.lstErzeugerTH;
		i_anz = th.size();
		bst = null;
		for (int i = 0; i < i_anz; i++) {
			bst = th.get(i);
			bst.m_BSTImage._ClickBST("Modelfenster _showpossibleVerbinder()");
		}

	}

	public void _ContextVerbindungEigenschaften() {
		// Builds one line per connection at the context position, "from ID to ID" with localized
		// words; an empty result shows no dialog.
		String str = "";
		for (BSTVerbinder v : _getContextVerbinder())
			str += m_Glob._get("VerbindungVon") + " " + v.bst_Von._getID() + " " + m_Glob._get("VerbindungNach") + " " + v.bst_Nach._getID() + "\n";
		if (!str.isEmpty())
			_create_Warnung(str);
	}

	public void mouseDragged(MouseEvent e) {
		// Clamp example: panel width 800, block width 60, press offset 10, pointer at x 790. The
		// raw x is 780, which min clamps to 800 - 60 = 740. Left and top clamp to 0, and the
		// bottom clamps to the height minus the block height.
		if (b_canDrag) {
			m_Clicked_BST._setXpos(e.getX() - i_dragFromX);
			m_Clicked_BST._setYpos(e.getY() - i_dragFromY);

			/**
			 * Baustein innerhalb der Zeichenfläche halten
			 */

			m_Clicked_BST._setXpos(Math.max(m_Clicked_BST._getXpos(), 0));
			m_Clicked_BST._setXpos(Math.min(m_Clicked_BST._getXpos(), getWidth() - m_Clicked_BST._getXbreit()));
			m_Clicked_BST._setYpos(Math.max(m_Clicked_BST._getYpos(), 0));

			m_Clicked_BST._setYpos(Math.min(m_Clicked_BST._getYpos(), getHeight() - m_Clicked_BST._getYhoch()));

			// moveBST receives the raw position from pointer minus offset, not the clamped one set
			// above.
			Point p = new Point();

			p.x = e.getX() - i_dragFromX;
			p.y = e.getY() - i_dragFromY;

			/**
			 * Beim Verschieben des Bildes wird auch der Ankerpunkt verschoben
			 */
			m_Clicked_BST.moveBST(p);

			
			repaint();

		}
	}

	public void mousePressed(MouseEvent e) {

		// NORMAL and CREATE_BST both go to the button dispatch, and only a left press there ends
		// CREATE_BST. A right press while a new block is attached therefore opens a popup and
		// keeps the state.
		switch (m_Zustand) {
		case NORMAL:
			prt("ModellFenster mousePressed ==> NORMAL(e)", DebugArt.FENSTER_DETAIL);
			mousePressedNORMAL(e);
			break;
		case CREATE_BST:
			/*
			 * hier sind wir wenn wir einen baustein hinzuschalten wollen
			 */
			prt("ModellFenster mousePressed ==> CREATE_BST(e)", DebugArt.FENSTER_DETAIL);
			mousePressedNORMAL(e);
			break;

		case CREATE_VERBINDUNG:
			prt("ModellFenster mousePressed ==> CREATE_VERBINDUNG(e)", DebugArt.FENSTER_DETAIL);
			mousePressedCREATE_VERBINDUNG(e);
			break;
		}
	}

	/**
	 * Hebt die Markierung aller Erzeuger auf
	 */
	public void _unclickErzeugerSeite() {
		// Counterpart of _showpossibleVerbindungenVon: unclicks the images in both producer lists,
		// electric and thermal.
		int i_anz = 0;
		LinkedList<Baustein> el = null;
		el = m_Modell.lstErzeugerEL;
		i_anz = el.size();
		Baustein bst = null;
		for (int i = 0; i < i_anz; i++) {
			bst = el.get(i);
			bst.m_BSTImage._UnClickBST("Modelfenster _showpossibleVerbinder()");
		}

		el = m_Modell.lstErzeugerTH;
		i_anz = el.size();
		bst = null;
		for (int i = 0; i < i_anz; i++) {
			bst = el.get(i);
			bst.m_BSTImage._UnClickBST("Modelfenster _showpossibleVerbinder()");
		}
	}

	/**
	 * Hebt die Markierung aller Verbraucher auf
	 */
	public void _unclickVerbraucherSeite() {
		// Unclicks the images in both consumer lists; a block listed in both is unclicked twice.
		int i_anz = 0;
		LinkedList<Baustein> el = null;
		el = m_Modell.lstVerbraucherEL;
		i_anz = el.size();
		Baustein bst = null;
		for (int i = 0; i < i_anz; i++) {
			bst = el.get(i);

			bst.m_BSTImage._UnClickBST("Modellfenster _unclickVerbraucherSeite()");
		}

		el = m_Modell.lstVerbraucherTH;
		i_anz = el.size();
		bst = null;
		for (int i = 0; i < i_anz; i++) {
			bst = el.get(i);
			bst.m_BSTImage._UnClickBST("Modellfenster _unclickVerbraucherSeite()");
		}

	}

	/**
	 * Markiert alle Verbraucher, mit denen der Baustein vonbst verbunden werden kann
	 */
	public void _showVerbindungenNach(Baustein vonbst) {
		int i_anz = 0;
		LinkedList<Baustein> vb = null;
		Baustein bst = null;

		/**
		 * Elektrische Verbraucher markieren
		 */
		switch (vonbst.m_BSTDaten.m_ArtderAnlage) {
		// First switch: electric sources (BATTERIE, WINDKA, PVANLAGE, BHKW) clear the producer
		// highlights and highlight every electric consumer. NETZKNOTEN and UNDEFINIERT only log,
		// and the thermal kinds do nothing here.
		case NETZKNOTEN:
		case UNDEFINIERT:
			prtex("Modellfenster _showVerbindungenNach undifined fuer bst undefiniert und netzknoten");

			break;

		case THERMSPEICHER:

		case SOLARTHERMIE:

		case VERBRAUCHER:

			break;
		case BATTERIE:
		case WINDKA:
		case PVANLAGE:
		case BHKW:

			// Wir ermitteln als EL Erzeuger alle Verbraucher
			_unclickErzeugerSeite();
			vb = m_Modell.lstVerbraucherEL;
			i_anz = vb.size();
			for (int i = 0; i < i_anz; i++) {
				bst = vb.get(i);

				bst.m_BSTImage._ClickBST("Modelfenster _showVerbindungenNach()");
			}
			break;

		}

		/**
		 * Thermische Verbraucher markieren
		 */
		switch (vonbst.m_BSTDaten.m_ArtderAnlage) {
		// Second switch: thermal sources (SOLARTHERMIE, THERMSPEICHER, BHKW) highlight every
		// thermal consumer, so a BHKW ends with both consumer lists highlighted. The thermal-only
		// sources leave the producer highlights on.
		case SOLARTHERMIE:
		case THERMSPEICHER:
		case BHKW:

			vb = m_Modell.lstVerbraucherTH;
			i_anz = vb.size();
			bst = null;
			for (int i = 0; i < i_anz; i++) {
				bst = vb.get(i);

				bst.m_BSTImage._ClickBST("Modelfenster _showVerbindungenNach()");
			}
			break;

		case PVANLAGE:
		case BATTERIE:
		case VERBRAUCHER:

		case WINDKA:
		case NETZKNOTEN:
		case UNDEFINIERT:

		}

	}

	/**
	 * Auswahl nach Zustand
	 * 
	 * @param e
	 */
	public void mousePressedCREATE_VERBINDUNG(MouseEvent e) {
		// The state stays CREATE_VERBINDUNG for the whole call. Only a finished link or a rejected
		// target switches back to NORMAL; a press on empty space changes nothing, and the mode
		// goes on.
		m_Zustand = Zustand.CREATE_VERBINDUNG;
		prt("Start ModellFenster mousePressedCREATE_VERBINDUNG(e)", DebugArt.FENSTER_DETAIL);

		Baustein bstneu = m_Modell._getBSTAnDieserPosition(e);

		if (bstneu != null) {

			// Wenn ich keinen Von Hab...
			if (m_BST_VON == null) {
				if (m_Clicked_BST != null) {
					prt("m_Clicked_BST: " + m_Clicked_BST._getID(), DebugArt.FENSTER_DETAIL);
					m_Clicked_BST._UnClickBST("Modellfenster mousePressedCREATE_VERBINDUNG: " + m_Clicked_BST._getID());
				}
				else
					prt("m_Clicked_BST == null", DebugArt.FENSTER_DETAIL);

				// First press: the block becomes both the source and the selection, and its
				// possible targets are highlighted.
				m_BST_VON = bstneu;
				m_Clicked_BST = bstneu;
				bstneu._ClickBST("Modellfenster mousePressedCREATE_VERBINDUNG m_BST_VON: " + bstneu._getID());

				_showVerbindungenNach(bstneu);
			} else { 
				// Zielbaustein der Verbindung
				m_BST_NACH = bstneu;
				if (m_Clicked_BST != null) {
					prt("m_Clicked_BST: " + m_Clicked_BST._getID(), DebugArt.FENSTER_DETAIL);
					m_Clicked_BST._UnClickBST(
							"Modellfenster mousePressedCREATE_VERBINDUNG m_BST_NACH: " + m_Clicked_BST._getID());
				} else
					prt("m_Clicked_BST == null", DebugArt.FENSTER_DETAIL);

				// Each rejection shows a warning, resets the source and the state, and returns
				// before the toolbar update at the end of the method.
				if (m_BST_NACH == m_BST_VON) {
					prt("Modellfenster mousePressedCREATE_VERBINDUNG  m_BST_NACH == m_BST_VON ");
					_create_Warnung(
							  "<html>Sie verbinden einen Baustein mit sich selbst. Dies ist nicht möglich! <br>"
							+ "Bitte wählen Sie für eine Verbindung einen Baustein Erzeuger und einen Baustein Verbraucher.");

					m_BST_VON = null;
					m_Zustand = Zustand.NORMAL;
					return;
				}

				else if (m_BST_VON.m_BSTDaten.m_BasisTypAnlage == m_BST_NACH.m_BSTDaten.m_BasisTypAnlage   || 
						m_BST_NACH.m_BSTDaten.m_BasisTypAnlage == m_BST_VON.m_BSTDaten.m_BasisTypAnlage 
						) {

					// The condition compares the same pair twice; it rejects a source and target
					// of the same basis type, for example two consumers.
					prt("Modellfenster mousePressedCREATE_VERBINDUNG  >" + m_BST_VON.m_BSTDaten.m_BasisTypAnlage
							+ "< m_BST_VON.m_BSTDaten.m_BasisTypAnlage"
							+ " == m_BST_NACH.m_BSTDaten.m_BasisTypAnlage >"
							+ m_BST_NACH.m_BSTDaten.m_BasisTypAnlage + "< und umgedreht");
					prt("<html>Sie verbinden einen Bausteintyp (Erzeuger / Verbraucher) mit dem gleichen Bausteintyp. Dies ist nicht möglich! <br>"
									+ "Bitte wählen Sie für eine Verbindung zuerst einen Bausteintyp Erzeuger und dann einen Bausteintyp Verbraucher.");

					_create_Warnung(
							  "<html>Sie verbinden einen Bausteintyp (Erzeuger / Verbraucher) mit dem gleichen Bausteintyp. Dies ist nicht möglich! <br>"
							+ "Bitte wählen Sie für eine Verbindung zuerst einen Bausteintyp Erzeuger und dann einen Bausteintyp Verbraucher.");
					m_Zustand = Zustand.NORMAL;

					m_BST_VON = null;
					return;
				} else if ( m_BST_VON.m_BSTDaten.m_BasisTypAnlage == BSTDaten.BasisTypAnlage.ERZEUGER &&  m_BST_NACH.m_BSTDaten.m_BasisTypAnlage != BSTDaten.BasisTypAnlage.VERBRAUCHER
						) {

					// A producer source may link only to a VERBRAUCHER target; every other target
					// type for a producer is rejected here.
					prt("Modellfenster mousePressedCREATE_VERBINDUNG  >" + m_BST_NACH.m_BSTDaten.m_BasisTypAnlage
							+ "< m_BST_NACH.m_BSTDaten.m_BasisTypAnlage" 
							+ " == m_BST_NACH.m_BSTDaten.m_BasisTypAnlage >"
							+ m_BST_NACH.m_BSTDaten.m_BasisTypAnlage + "<");
					prt("<html>Sie verbinden einen Bausteintyp mit einem ungeeigneten anderen Bausteintyp. (zb. Speicher mit einem Erzeuger)<br>"
							+ "Bitte wählen Sie für eine Verbindung zuerst einen Bausteintyp Erzeuger und dann einen Bausteintyp Verbraucher.");

					_create_Warnung("<html>Sie verbinden einen Bausteintyp mit einem ungeeigneten anderen Bausteintyp. (zb. Speicher mit einem Erzeuger)<br>"
							+ "Bitte wählen Sie für eine Verbindung zuerst einen Bausteintyp Erzeuger und dann einen Bausteintyp Verbraucher.");

					m_Zustand = Zustand.NORMAL;

					m_BST_VON = null;
					return;
				}
				
				
				
				else if ( 

						(m_BST_VON.m_BSTDaten.m_BasisTypAnlage == BSTDaten.BasisTypAnlage.ERZEUGER && 
						m_BST_NACH.m_BSTDaten.m_BasisTypAnlage == BSTDaten.BasisTypAnlage.SPEICHER )
							
						|| 
						(
						m_BST_NACH.m_BSTDaten.m_BasisTypAnlage == BSTDaten.BasisTypAnlage.ERZEUGER && 
						m_BST_VON.m_BSTDaten.m_BasisTypAnlage == BSTDaten.BasisTypAnlage.SPEICHER )
						
						) {

					// A producer source with a SPEICHER target already returned in the branch
					// above, so this branch is reached only for a SPEICHER source with a producer
					// target.
					prt("Modellfenster mousePressedCREATE_VERBINDUNG  letztes ");
				
					prt("<html>Sie verbinden einen Bausteintyp Erzeuger mit einem Speicher. Dies ist nicht möglich! <br>"
							+ "Bitte wählen Sie für eine Verbindung zuerst einen Bausteintyp Speicher (zb. Batterie) und dann einen Bausteintyp Verbraucher.");

					_create_Warnung("<html>Sie verbinden einen Bausteintyp Erzeuger mit einem Speicher. Dies ist nicht möglich! <br>"
							+ "Bitte wählen Sie für eine Verbindung zuerst einen Bausteintyp Speicher (zb. Batterie) und dann einen Bausteintyp Verbraucher.");

					m_Zustand = Zustand.NORMAL;

					m_BST_VON = null;
					return;
				}
				else {
					// Success path: the target is unclicked, the source's _Erstelle_BSTZumKunden
					// creates the link, the target becomes the selection and the mode ends.
					// m_BST_VON stays set until the next start of the mode overwrites it.
					m_BST_NACH._UnClickBST("Modellfenster mousePressedCREATE_VERBINDUNG");


				/**
				 * Es erfolgt der Aufruf zum Hinzuschalten...
				 */

				m_BST_VON._Erstelle_BSTZumKunden(m_BST_NACH);
				m_Clicked_BST = bstneu;
				m_Zustand = Zustand.NORMAL;
				}
			}

		}

		
		// After a link or a press on empty space, the sim buttons follow _checkMinimalModell and
		// the BDE and monitor buttons are disabled.
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		
		
	}

	/**
	 * Auswahl nach Maustaste
	 * 
	 * @param e
	 */
	public void mousePressedNORMAL(MouseEvent e) {
		// Presses with buttons other than 1 to 3 are ignored.
		switch (e.getButton()) {
		case MouseEvent.BUTTON1:
			mousePressedLinks(e);
			break;

		case MouseEvent.BUTTON2:
			mousePressedMitte(e);
			break;

		case MouseEvent.BUTTON3:
			mousePressedRechts(e);
			break;
		}

	}

	/**
	 * Rechte Maustaste: Kontextmenü anzeigen
	 * 
	 * @param e
	 */
	public void mousePressedRechts(MouseEvent e) {
		// A block under the pointer also becomes the selection, so the block popup's actions can
		// use m_Clicked_BST together with the stored position.
		Baustein bstneu = m_Modell._getBSTAnDieserPosition(e);

		if (bstneu != null) {
			_setClickedBST(bstneu, "Modellfenster - Mousepressed rechts");
			popup_BSTContext.show(this, e.getX(), e.getY());
			p_ContextClickedPosition.x = e.getX();
			p_ContextClickedPosition.y = e.getY();

		} else {
			popup_VerbindungenContext.show(this, e.getX(), e.getY());
			p_ContextClickedPosition.x = e.getX();
			p_ContextClickedPosition.y = e.getY();
		}

	}

	/**
	 * Mittlere Maustaste
	 * 
	 * @param e
	 */
	public void mousePressedMitte(MouseEvent e) {
		Baustein bst = m_Modell._getBSTAnDieserPosition(e);
	}

	/**
	 * Linke Maustaste: Baustein auswählen und Verschieben vorbereiten
	 * 
	 * @param e
	 */
	public void mousePressedLinks(MouseEvent e) {
		prt("ModellFenster mousePressedLinks ( MouseEvent e.getX=" + e.getX() + " e.getY= " + e.getY() + " m_Zustand: "
				+ m_Zustand, DebugArt.FENSTER_INOUT);
		// A left press places a block that has been following the mouse since an add method.
		if (m_Zustand == Zustand.CREATE_BST)
			m_Zustand = Zustand.NORMAL;

		prt("ModellFenster mousePressedLinks ( MouseEvent e.getX=" + e.getX() + " e.getY= " + e.getY() + " m_Zustand: "
				+ m_Zustand, DebugArt.FENSTER_DETAIL);

		Baustein bstneu = m_Modell._getBSTAnDieserPosition(e);

		if (bstneu != null) {

			// In both cases the previous selection ends up unclicked before the pressed block is
			// clicked.
			if (m_Clicked_BST != null) {
				if (m_Clicked_BST != bstneu)
					m_Clicked_BST._UnClickBST("ModellFenster mousePressedLinks");
				m_Clicked_BST._UnClickBST("ModellFenster mousePressedLinks unclick m_Clicked_BST");

			}

			m_Clicked_BST = bstneu;
			m_Clicked_BST._ClickBST("ModellFenster mousePressedLinks bst _ClickBST ");
		} else {

			if (m_Clicked_BST != null) {
				m_Clicked_BST._UnClickBST("ModellFenster mousePressedLinks bst _UnClickBST: " + m_Clicked_BST._getID());
			}
			m_Clicked_BST = null;
		}

		// Drag and Drop vorbereiten

		if (bstneu != null) {
			int x = e.getX();
			int y = e.getY();

			// Drag example: a block at (100, 80), 60 wide and 40 high, pressed at (120, 95), is
			// hit, so dragging is allowed with offsets 20 and 15. The test includes the right and
			// bottom edges.
			if (x >= bstneu._getXpos() && x <= bstneu._getXpos() + bstneu._getXbreit() && y >= bstneu._getYpos()
					&& y <= bstneu._getYpos() + bstneu._getYhoch()) {

				b_canDrag = true;

				i_dragFromX = x - bstneu._getXpos();

				i_dragFromY = y - bstneu._getYpos();
			}

			else {
				// kein Baustein
				b_canDrag = false;
			}

		} else {
			b_canDrag = false;
		}

	}

	public void mouseDown(MouseEvent e, int x, int y) {
	}

	public void mouseMoved(MouseEvent e) {
		Graphics g = this.getGraphics();

		switch (m_Zustand) {

		case NORMAL:
			break;
		case CREATE_VERBINDUNG:
			break;

		// While a new block is attached, its x follows the pointer and its y stays 50 pixels above
		// it, the same offset the add methods use; update repaints through a Graphics taken from
		// the panel.
		case CREATE_BST:
			_getClickedBST()._setXpos(e.getX());
			_getClickedBST()._setYpos(e.getY() - 50);
			update(g);
			break;
		default:
			System.out.println("!!!!!!!!!!!! Modellfenster mouseMoved undefiniert: " + m_Modell.i_ModellZustand);
		}// switch

	}



	/**
	 * Overload with a MouseEvent, which Swing painting does not call: it draws the lists without
	 * clearing the background first, then resets the cursor.
	 */
	public void paintComponent(Graphics g, MouseEvent e)
	{
		_paintListen(g);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void paintComponent(Graphics g)
	{

		// super paints the background first. _paintListen then draws connections before blocks, so
		// block images end up on top of connection lines.
		super.paintComponent(g);

		if (m_berstesmal) {
			m_berstesmal = false;
		}
		_paintListen(g);
		// While the main frame has focus, every repaint also raises the monitor window.
		if (this.m_ProgrammFrame.hasFocus())
			_MonitortoFront();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Wird im paint aufgerufen
	 * 
	 * @param g
	 */
	public void _paintListen(Graphics g) {
		// Draw order: connections, electric producers, electric consumers, thermal producers,
		// thermal consumers. A block in two lists, such as a BHKW or a consumer, is drawn twice.
		// Each list size is read once before its loop.
		int i = 0;

		/**
		 * Die Listen werden Element für Element gelesen, da sie sich während
		 * des Zeichnens ändern können.
		 */

		i = m_Modell._getlstVerbinder().size();
		if (i > 0) {
			BSTVerbinder v1 = m_Modell._getlstVerbinder().getFirst();

			for (int i1 = 0; i1 < i; i1++) {
				v1 = m_Modell._getlstVerbinder().get(i1);
				v1.drawVerbindungenneu(g);
			}
		}

		i = m_Modell._getlstErzeugerEL().size();
		if (i > 0) {
			Baustein be1 = m_Modell._getlstErzeugerEL().getFirst();
			for (int i1 = 0; i1 < i; i1++) {
				be1 = m_Modell._getlstErzeugerEL().get(i1);
				be1._getBSTImage().drawImage(g);
			}
		}

		i = m_Modell._getlstVerbraucherEL().size();
		if (i > 0) {
			Baustein b1 = m_Modell._getlstVerbraucherEL().getFirst();
			for (int i1 = 0; i1 < i; i1++) {
				b1 = m_Modell._getlstVerbraucherEL().get(i1);
				b1._getBSTImage().drawImage(g);
			}
		}

		i = m_Modell._getlstErzeugerTH().size();
		if (i > 0) {
			Baustein b1 = m_Modell._getlstErzeugerTH().getFirst();
			for (int i1 = 0; i1 < i; i1++) {
				b1 = m_Modell._getlstErzeugerTH().get(i1);
				b1._getBSTImage().drawImage(g);
			}
		}

		i = m_Modell._getlstVerbraucherTH().size();
		if (i > 0) {
			Baustein b1 = m_Modell._getlstVerbraucherTH().getFirst();
			for (int i1 = 0; i1 < i; i1++) {
				b1 = m_Modell._getlstVerbraucherTH().get(i1);
				b1._getBSTImage().drawImage(g);
			}
		}

	}

	/**
	 * A plain method of the panel, since the class does not implement WindowFocusListener; it only
	 * prints. The frame's focus handling is the anonymous listener in the constructor.
	 */
	public void windowLostFocus(WindowEvent e) {
		System.out.println("ModellFenster windowLostFocus");
	}

	/**
	 * Prüft, ob die Version gültig ist, und warnt sonst.
	 * 
	 * @return boolean
	 */
	public boolean _pruefeVersion() {
		// Warns through a dialog when the flag is false and returns the flag either way.
		if (!m_bVersionOK)
			_create_Warnung(m_Glob._get("FALSCHEVERSION"));
		return m_bVersionOK;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// With a block selected, a click within 500 ms of the previous click opens its dialog.
		// Example: clicks at 1000 ms and 1300 ms differ by 300 ms. The stored time is renewed on
		// every click, so a third quick click opens the dialog again.
		if (m_Clicked_BST != null) {
			// Doppelklick öffnet den Eigenschaftendialog
			if (new Date().getTime() - doubleclickzeit.getTime() < 500) {
				_ContextBSTEigenschaften();
			}
		}
		doubleclickzeit = new Date();

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Leaving the panel ends dragging. mouseReleased does not clear b_canDrag, so it stays set
		// from a press until the next press or exit.
		b_canDrag = false;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Modell unter einem neuen Dateinamen sichern
	 */
	public void _modsichernunter() {
	
		JFileChooser fc = new JFileChooser();
		File location;
		fc.setCurrentDirectory(new java.io.File(m_Glob._getUserPfad()));
		

		fc.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return ((f.getName().toLowerCase().endsWith(""))
				      
					|| f.isDirectory());
			}
			@Override
			public String getDescription() {
				return("Modellwelt (*.mod)");
			}
			});
		fc.setDialogTitle("Modell sichern unter");

		int rückgabeWert = fc.showSaveDialog(this);
		if (rückgabeWert == JFileChooser.CANCEL_OPTION) {
			return;
		}
		try {

			File file = fc.getSelectedFile();
			location = fc.getCurrentDirectory();
			
			// ".mod" is appended when missing: "welt" becomes "welt.mod", while "welt.mod" stays
			// unchanged.
			String str = file.getAbsolutePath().endsWith(".mod") ? file.getAbsolutePath() : file.getAbsolutePath() + ".mod";
			file = new File(str);
			// m_strLetztesUserDir gets parent, name and a separator, which is the full file path
			// plus a trailing separator.
			m_Glob.m_strLetztesUserDir = file.getParent()+File.separator+file.getName()+File.separator;

			prt("Modellfenster -> modsichern: " + file.getAbsolutePath());

			// m_Modell._writeModell writes into this stream. Any exception in the block shows the
			// save warning and leaves the model's file name and the window title unchanged.
			ObjectOutputStream objstream = new ObjectOutputStream(new FileOutputStream(file.getAbsolutePath()));

			
			prt("Modellfenster -> objstream io ");
			m_Modell._writeModell(objstream);
			prt("Modellfenster -> Modell.writeModell io ");

			objstream.close();
			m_ProgrammFrame.setTitle("SimEnergy Modell >" + file.getAbsolutePath() + "<");
			// erst die geschriebene Datei wird die Datei des Modells
			this.m_Modell.m_strModellDateiname = file.getAbsolutePath();
			
			prt("Modellfenster -> m_Modell.m_strModellDateiname: " + m_Modell.m_strModellDateiname);

			m_MenuItemModellSichern.setEnabled(true);
			m_MenuItemModellProperties.setEnabled(true);

			System.out.println("Modellfenster -> modsichern fertig ");
			str = "" + this.m_Modell.m_strModellDateiname;
			// Afterwards the recent list holds only this path.
			m_lstRecentfiles.clear();
			m_lstRecentfiles.add(str);

		}


		catch (Exception xi) {
			prt("Exception Modellfenster -> modsichern: " + xi.getMessage());
			_create_Warnung(m_Glob._get("ModellSicherproblem"));
		}

	}

	/**
	 * Modell unter dem aktuellen Dateinamen sichern
	 */
	public void _modsichern() {
		try {
			prt("START Modellfenster -> modsichern: " + this.m_Modell.m_strModellDateiname);
			// Writes to the model's current file name, which a load or save-as set before the menu
			// enabled this item. It also updates m_strLetztesUserDir and the recent list the same
			// way save-as does.
			File file = new File(m_Modell.m_strModellDateiname);
			m_Glob.m_strLetztesUserDir = file.getParent()+File.separator+file.getName()+File.separator;

			ObjectOutputStream objstream = new ObjectOutputStream(new FileOutputStream(file.getAbsolutePath()));
			m_Modell._writeModell(objstream);
			objstream.close();

			String str = "" + file.getAbsolutePath();
			m_lstRecentfiles.clear();
			m_lstRecentfiles.add(str);

			prt("Modellfenster -> modsichern fertig ");

		} catch (Exception e) {
			prtex("Exception Modellfenster -> modsichern");
			_create_Warnung(m_Glob._get("ModellSicherproblem"));
		}

	}

	/**
	 * modladen
	 */
	public void _modladen() {

		JFileChooser fc = new JFileChooser();
		File location = null;

		// The chooser starts in m_Glob's user path and shows directories and names ending in
		// "mod".
		fc.setCurrentDirectory(new java.io.File(m_Glob._getUserPfad()));
		
		fc.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return ((f.getName().toLowerCase().endsWith("mod"))
				      
					|| f.isDirectory());
				
			}
			@Override
			public String getDescription() {
				return("Modellwelt (*.mod)");
			}
			});

		fc.setDialogTitle("Modell laden");

		int rückgabeWert = fc.showOpenDialog(this);
		if (rückgabeWert == JFileChooser.CANCEL_OPTION) {
			return;
		}

		File file = fc.getSelectedFile();
		location = fc.getCurrentDirectory();
		// Here the chooser's current directory gives m_strLetztesUserDir its path plus a trailing
		// separator, not the file itself.
		m_Glob.m_strLetztesUserDir = location.getParent()+File.separator+location.getName()+File.separator;

		prt("Modellfenster -> modladen: " + file.getAbsolutePath(), DebugArt.DATEI_DETAIL);

		this.m_Modell.m_strModellDateiname = file.getAbsolutePath();
		prt("Modellfenster -> modladen m_Modell.m_strModellDateiname: " + m_Modell.m_strModellDateiname, DebugArt.DATEI_DETAIL);

		String str = "" + this.m_Modell.m_strModellDateiname;
		// The path is appended to the recent list, then the worker overload loads it; that
		// overload cuts the list back to this one path.
		m_lstRecentfiles.add(str);
		_modladen(m_Modell.m_strModellDateiname, 0);

	}

	/**
	 * modladen
	 */
	public void _modladen(String strDateiname, int menuindex) {
		try {

			// Steps: show the wait cursor, reset the simulation, set the loading flag so
			// _updateAnzeigen is skipped, take the name from the recent list when it is null, open
			// the stream, set title, file name and recent list, then read the model.
			m_ProgrammFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			_SimReset();

			b_ZustandDateiLaden = true;
			m_MenuItemModellSichern.setEnabled(true);
			m_MenuItemModellProperties.setEnabled(true);
			ObjectInputStream objstream = null;
			// A null name with an index outside m_lstRecentfiles throws IndexOutOfBoundsException,
			// which the catch handles like a read error.
			if(strDateiname==null)
			strDateiname = m_lstRecentfiles.get(menuindex);

			objstream = new ObjectInputStream(new FileInputStream(strDateiname));

			m_ProgrammFrame.setTitle("Prisavo Modell >" + strDateiname + "<");
			this.m_Modell.m_strModellDateiname = "" + strDateiname;
			String str = "" + this.m_Modell.m_strModellDateiname;
			m_lstRecentfiles.clear();
			m_lstRecentfiles.add(str);

			prt("Modellfenster -> ObjectInputStream erstellt", DebugArt.DATEI_DETAIL);
			m_Modell._readModell(objstream);
			objstream.close();
			
		} catch (Exception e) {
			prt("Modellfenster modladen Probleme :" + e.getMessage(), DebugArt.EXCEPTION);
			// die Datei ist nicht geladen: sie wird weder Titel noch Datei des Modells
			m_ProgrammFrame.setTitle("Prisavo Modell ><");
			m_Modell.m_strModellDateiname = "";
			m_MenuItemModellSichern.setEnabled(false);
			_create_Warnung(m_Glob._get("ModellLadeproblem"));
		}
		// Runs after success and failure alike: sim toolbar enabled, loading flag cleared, model
		// initialised, repaint and normal cursor.
		_updateToolbarSimEigenschaften(true);
		b_ZustandDateiLaden = false;
		m_Modell._iniModell();
		repaint();
		m_ProgrammFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		prt("EXIT Modellfenster -> modladen fertig ", DebugArt.DATEI_INOUT);
	}

	/**
	 * modschliessen
	 */
	public void _modschliessen() {
		m_ProgrammFrame.setTitle("Prisavo Modell ><");
		this._ModellReset();

	}

	/**
	 * modneu
	 */
	public void _modneu() {
		prt("START Modellfenster _modneu()");
		m_ProgrammFrame.setTitle("Prisavo Modell ><");
		// _modneu differs from closing only by then enabling the sim toolbar, overriding the
		// _checkMinimalModell result that _ModellReset applied.
		this._ModellReset();
		_updateToolbarSimEigenschaften(true);

	}
	
	/**
	 * Laden "STandard" templates oder definiertes Template
	 */
	public void _ladeTemplate(String str) {
		prt("Start Modellfenster _ladeTemplate("+str+")... ");
		// The wait cursor is set on m_Modell.m_AktModellFenster and reset only on the success path
		// inside the try.
		m_Modell.m_AktModellFenster.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		try {
			this._SimReset();
			b_ZustandDateiLaden = true;

			prt("Modellfenster m_Modell teste is: /templates/" + str);
			// Templates are classpath resources under /templates. A missing one gives a null
			// stream, the ObjectInputStream constructor then throws, and the catch warns through
			// the model.
			InputStream is = getClass().getResourceAsStream("/templates/" + str);
			prt("Modellfenster m_Modell teste objstream: /templates/" + str);

			ObjectInputStream objstream  = new ObjectInputStream(is);

			this.m_Modell._readModell(objstream);
			// eine Vorlage ist keine Datei: Speichern nur unter neuem Namen
			m_Modell.m_strModellDateiname = "";
			m_MenuItemModellSichern.setEnabled(false);
			prt("Modellfenster m_Modell eingelesen... ", DebugArt.CONNECTION_DETAIL);

			m_Modell.m_AktModellFenster.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			m_ProgrammFrame.setTitle("Prisavo Modell >" + str + "<");
			
			is.close();

		} catch (Exception r) {
			prtex("EXCEPTION Modellfenster _ladeTemplate("+str+")... " + r.getLocalizedMessage());
			prtex("EXCEPTION Modellfenster _ladeTemplate("+str+")... " + r.getMessage());
			prtex("EXCEPTION Modellfenster _ladeTemplate("+str+")... " + r.getCause());
			prtex("EXCEPTION Modellfenster _ladeTemplate("+str+")... " + r.getClass());
			prtex("EXCEPTION Modellfenster _ladeTemplate("+str+")... " + r.getStackTrace());
			m_Modell._create_Warnung(this.m_Glob._get("ModellTemplateLadeproblem"));
		}

		// This cleanup runs whether reading worked or not; it leaves the monitor buttons disabled.
		b_ZustandDateiLaden = false;
		m_Modell._iniModell();
		_updateToolbarSimEigenschaften(true);
		_updateToolbarMonitorButtons(false);
		repaint();
		prt("Ende Modellfenster _ladeTemplate("+str+")... ");
	}

	/**
	 * Enablen der Monitortoolbaricons...
	 * 
	 * @param b
	 */
	public void _updateToolbarMonitorButtons(boolean b) {
		// Index 9 is the BDE button and 10 the monitor button, with the separators at 3, 6 and 8
		// added by _buildToolbarSimEigenschaften counted in.
		_ToolbarSimEigenschaftenNummerxEnable(9, b);
		_ToolbarSimEigenschaftenNummerxEnable(10, b);

		m_Tempbutton.setEnabled(true);// Dummyoperation
	}

	/**
	 * Zeigt die Eigenschaften des Modells an
	 */
	public void _modproperties() {
		// Constructing DlgMeldung with empty text, the model and the flag true is the whole
		// action; the object is not kept.
		@SuppressWarnings("unused")
		DlgMeldung eb = new DlgMeldung("", m_Modell, true);
		
	}

	/**
	 * Menu erstellen
	 * 
	 * @param pw Parent Window > daran wird es angeheftet
	 * @return Menubar
	 */
	public JMenuBar _buildMenu(final JFrame pw) {
		// Every text is looked up in m_Glob, so a language change rebuilds the menu from scratch.
		// The order of the menubar.add calls sets the indices that _updateMenuBarSimEigenschaften
		// uses.
		JMenuBar menubar = new JMenuBar();
		this.m_Dateimenubar = menubar;

		/**
		 * Das Dateimenu
		 */

		JMenu m1 = new JMenu(m_Glob._get("Datei"));

		m_MenuItemModellSichern = new JMenuItem(m_Glob._get("Dateispeichern"));
		JMenuItem m_MenuItemModellSichernUnter = new JMenuItem(m_Glob._get("Dateispeichernunter"));
		JMenuItem m_MenuItemModellNeu = new JMenuItem(m_Glob._get("Dateineu"));
		JMenuItem m_MenuItemModellLaden = new JMenuItem(m_Glob._get("Dateiladen"));
		JMenuItem m_MenuItemModellSchliessen = new JMenuItem(m_Glob._get("Dateischliessen"));

		m_MenuItemModellProperties = new JMenuItem(m_Glob._get("Dateiproperties"));
		// Properties and save start disabled until the model has a file name.
		m_MenuItemModellProperties.setEnabled(false);

		m_MenuItemModellProperties.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_modproperties();
			}
		});

		m_MenuItemModellSichern.setEnabled(false);
		m_MenuItemModellSichern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_modsichern();
			}
		});

		m_MenuItemModellSichernUnter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_modsichernunter();
			}
		});

		m_MenuItemModellNeu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_modneu();
			}
		});
		m_MenuItemModellSchliessen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_modschliessen();
			}
		});

		m_MenuItemModellLaden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_modladen();
			}
		});

		m1.add(m_MenuItemModellNeu);
		m1.add(m_MenuItemModellSichern);
		m1.add(m_MenuItemModellSichernUnter);
		m1.add(m_MenuItemModellLaden);

		m1.addSeparator();
		m1.add(m_MenuItemModellProperties);
		m1.addSeparator();
		m1.add(m_MenuItemModellSchliessen);

		m1.addSeparator();

		String str = "";

		// Builds up to RECENTFILES entries. Reading past the list's end throws, and the empty
		// catch skips that index; an empty or single-space entry stops the loop. Every entry's
		// action calls _modladen(null, 0) and so loads list entry 0.
		for (int i1 = 0; i1 < RECENTFILES; i1++) {
			try {
				str = m_lstRecentfiles.get(i1);
				if (str.isEmpty() || str.compareTo(" ") == 0)
					break;

				JMenuItem mitem = new JMenuItem(str);

				mitem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						_modladen(null, 0);
					}
				});
				m1.add(mitem);
			} catch (Exception e) {

			}

		} // for

		menubar.add(m1);

		/**
		 * Ladet diverse Templates
		 */
		JMenu m_menutemplates = new JMenu(m_Glob._get("ModellTemplates"));
		
		// Each template item loads a fixed resource, Template1.mod to Template5.mod, through
		// _ladeTemplate.
		JMenuItem ladetemplate1 = new JMenuItem(m_Glob._get("ModellTemplate1"));
		m_menutemplates.add(ladetemplate1);
		ladetemplate1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ladeTemplate("Template1.mod");
			}
		});

		
		JMenuItem ladetemplate2 = new JMenuItem(m_Glob._get("ModellTemplate2"));
		m_menutemplates.add(ladetemplate2);
		ladetemplate2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ladeTemplate("Template2.mod");
			}
		});

		JMenuItem ladetemplate3 = new JMenuItem(m_Glob._get("ModellTemplate3"));
		m_menutemplates.add(ladetemplate3);
		ladetemplate3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ladeTemplate("Template3.mod");
			}
		});

		JMenuItem template4 = new JMenuItem(m_Glob._get("ModellTemplate4"));
		m_menutemplates.add(template4);
		template4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ladeTemplate("Template4.mod");
			}
		});
		
		JMenuItem template5 = new JMenuItem(m_Glob._get("ModellTemplate5"));
		m_menutemplates.add(template5);
		template5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_ladeTemplate("Template5.mod");
			}
		});
				
		
		menubar.add(m_menutemplates);

		JMenu mBausteine = new JMenu(m_Glob._get("Baustein"));
		
		JMenuItem m_mitemwindka = new JMenuItem(m_Glob._get("WindKAdazu"));
		JMenuItem m_mitembatterie = new JMenuItem(m_Glob._get("Batteriedazu"));
		
		JMenuItem m_mitemthermspeicher = new JMenuItem(m_Glob._get("Thermspeicherdazu"));
		JMenuItem m_mitemsolartherm = new JMenuItem(m_Glob._get("Solarthermedazu"));
		JMenuItem m_mitemwasserka = new JMenuItem(m_Glob._get("WasserKAdazu"));
		JMenuItem m_mitembhkw = new JMenuItem(m_Glob._get("BHKWdazu"));
		JMenuItem m_mitempv = new JMenuItem(m_Glob._get("PVdazu"));
		JMenuItem m_mitemverbraucher = new JMenuItem(m_Glob._get("Verbraucherdazu"));

		m_mitemwindka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				prt("Modellfenster ruft _addwindka ", DebugArt.FENSTER_DETAIL);
				_addWindka();
			}
		});
		
		m_mitemwasserka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addWasserKA();
			}
		});
		
		
		m_mitembhkw.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addBHKW();
			}
		});
		

		m_mitempv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				prt("Modellfenster ruft _addwindka ", DebugArt.FENSTER_DETAIL);
				_addPV();
			}
		});

		
		m_mitemverbraucher.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addVerbraucher();
			}
		});

		m_mitemthermspeicher.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addSpeicher();
			}
		});
		


		m_mitemsolartherm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addSolarthermie();
			}
		});

		m_mitembatterie.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_addBatterie();
			}
		});
		
		
		// Menu order: consumer, wind, PV, BHKW, solar thermal, battery, thermal storage, with
		// separators between the groups.
		mBausteine.add(m_mitemverbraucher);
		mBausteine.addSeparator();
		mBausteine.add(m_mitemwindka);
		mBausteine.add(m_mitempv);
		mBausteine.addSeparator();
		mBausteine.add(m_mitembhkw);
		mBausteine.addSeparator();
		mBausteine.add(m_mitemsolartherm);
		mBausteine.addSeparator();
		mBausteine.add(m_mitembatterie);
		mBausteine.add(m_mitemthermspeicher);
		

		menubar.add(mBausteine);
		
		
		JMenu finanz = new JMenu(m_Glob._get("Finanz"));
		JMenuItem finanzmodell = new JMenuItem(m_Glob._get("Finanzmodell"));
		finanzmodell.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_FinanzmodellDefinieren();
			}
		});
		finanz.add(finanzmodell);
		menubar.add(finanz);

		JMenu menuinternet = new JMenu(m_Glob._get("Internet"));
		JMenuItem internetchecknow = new JMenuItem(m_Glob._get("Internetpruefen"));
		menuinternet.add(internetchecknow);
		
		internetchecknow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				prt("ModellFenster - actionPerformed Internet");

				// The SQL worker starts on first use and is reused afterwards; the connection
				// check runs on every click.
				if (m_Client.m_SQLWorker == null) {
					prt("ModellFenster - actionPerformed SQLWOrker war null - SQL worker wird gestartet");
					m_Client._startSQLWorker();
					prt("ModellFenster - actionPerformed SQLWOrker gestartet... ");
				} else
					prt("ModellFenster - actionPerformed SQLWOrker war nicht null - SQL worker wird nicht gestartet");
				m_Client.m_SQLWorker._checkConnectionDetailsandUpdate();
			}
		});
		

		menubar.add(menuinternet);

		
		
		
		JMenu menudb = new JMenu(m_Glob._get("DBMenu"));
		JMenuItem kombidb = new JMenuItem(m_Glob._get("DBKombination"));
		kombidb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_DBKombination();
			}
		});
		menudb.add(kombidb);

		JMenuItem impordb = new JMenuItem(m_Glob._get("DBTabImport"));
		impordb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_DBTabImport();
			}
		});
		menudb.add(impordb);

		menubar.add(menudb);

		/**
		 * Info Menu
		 */
		m_MenuModellInfos = new JMenu(m_Glob._get("InfoMenu"));
		
		
		JMenuItem firststeps = new JMenuItem(m_Glob._get("InfoMenuFirstSteps"));
		firststeps.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_InfoFirstStep();
			}
		});
		m_MenuModellInfos.add(firststeps);
		
		JMenuItem dateiimport = new JMenuItem(m_Glob._get("InfoMenuDateiImport"));
		dateiimport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				_InfoDateiImport();
			}
		});
		m_MenuModellInfos.add(dateiimport);
		
		m_MenuModellInfos.addSeparator();
		
		JMenuItem version = new JMenuItem(m_Glob._get("VERSION"));
		version.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Shows INFOTEXT followed by the VERSION constant from GlobKonst in a message
				// dialog.
				_create_Warnung(m_Glob._get("INFOTEXT") + VERSION);
			}
		});
		
		m_MenuModellInfos.add(version);
		
		m_MenuModellInfos.setEnabled(true);
		menubar.add(m_MenuModellInfos);

		/**
		 * Das Language Menu
		 */

		JMenu m_menusprachen = new JMenu(m_Glob._get("MenuSprachen"));
		
		JMenuItem deutsch = new JMenuItem(m_Glob._get("MenuDeutsch"));
		

		deutsch.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				// Loads the language into m_Glob, stores its name in m_strSprache and rebuilds
				// every menu, toolbar and popup with the new texts.
				m_Glob._ladeSprache("deutsch");
				m_strSprache = "deutsch";
				_createAllMenuesduetoLanguageChange();
			}
		});

		m_menusprachen.add(deutsch);
		
		JMenuItem english = new JMenuItem(m_Glob._get("MenuEnglisch"));

		english.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				m_Glob._ladeSprache("englisch");
				m_strSprache = "englisch";
				_createAllMenuesduetoLanguageChange();
	
			}
		});

		m_menusprachen.add(english);
		
		menubar.add(m_menusprachen);

		
		
		JMenu m_menustats = new JMenu(m_Glob._get("MenuStats"));
		JMenuItem windverteilung = new JMenuItem(m_Glob._get("MenuDistribution"));
		windverteilung.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				_createDlgStats();
			}
		});

		m_menustats.add(windverteilung);
		
		
		menubar.add(m_menustats);

		

		return menubar;
	}

	/**
	 * Erzeugt ein Dialogfenster, in dem eine Statistik zur Windverteilung
	 * anzeigt werden kann.
	 */
	public void _createDlgStats() {
		// Constructs DlgMiniAppWindRechner with this panel; the instance is not kept.
		new DlgMiniAppWindRechner(this);
		
		
	}

	/**
	 * Baut Menü, Toolbars und Kontextmenüs nach einem Sprachwechsel neu auf
	 */
	public void _createAllMenuesduetoLanguageChange() {
		prt("Start ModellFenster() _createAllMenuesduetoLanguageChange() wird erzeugt ....");

		// Rebuild order: menu bar, block toolbar, sim toolbar, popups. Each old toolbar is removed
		// before its replacement is added, so BorderLayout holds one per position.
		m_ProgrammFrame.remove(m_Dateimenubar);
		m_Dateimenubar = null;

		m_Dateimenubar = _buildMenu(m_ProgrammFrame);
		m_ProgrammFrame.setJMenuBar(m_Dateimenubar);

		this.remove(toolbar_Bausteine);

		toolbar_Bausteine = null;
		toolbar_Bausteine = _buildToolbarBausteine();

		add(toolbar_Bausteine, BorderLayout.PAGE_END);


		this.remove(toolbar_Simeigenschaften);
		toolbar_Simeigenschaften = null;
		// The rebuilt sim toolbar starts with an empty end-time label and fresh date labels, so an
		// end time chosen earlier no longer shows there.
		toolbar_Simeigenschaften = this._buildToolbarSimEigenschaften(m_ProgrammFrame);

		add(toolbar_Simeigenschaften, BorderLayout.NORTH);


		_buildContextBSTMenu();
		_buildContextVerbindungenMenu();

		// After pack the size is fixed at 800 x 500 again. The menus are re-enabled and the sim
		// toolbar follows _checkMinimalModell; with 17 components that loop also reaches the BDE
		// and monitor buttons.
		m_ProgrammFrame.pack();
		m_ProgrammFrame.setSize(800, 500);
		_updateMenuBarSimEigenschaften(true);
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		prt("Ende ModellFenster() _createAllMenuesduetoLanguageChange() wird erzeugt ....");
	}

	public void _ArduinoPing(){
		
	}

	/**
	 * Erstellt den Dialog für den Tabellenimport
	 */
	public void _DBTabImport() {
		prt("START ModellFenster _DBTabImport> ", DebugArt.FENSTER_INOUT);
		JFrame fc = new JFrame(m_Glob._get("DialogTabImportTitel"));
		fc.setAlwaysOnTop(true);

		fc.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		DialogTabImport dti = new DialogTabImport(fc, m_Modell);

		// The import panel reports a load error through m_bLadefehler; in that case its frame is
		// disposed without being shown.
		if (!(dti.m_bLadefehler)) {
			dti.setOpaque(true);
			fc.setContentPane(dti);
			fc.pack();
			fc.setVisible(true);
		} else
			fc.dispose();
		prt("ENDE ModellFenster _DBTabImport> ", DebugArt.FENSTER_INOUT);
	}

	/**
	 * Erstellt den Dialog zum "Zusammenfuehren" von Datensaetzen
	 */
	public void _DBKombination() {
		prt("START ModellFenster _DBKombination> ", DebugArt.FENSTER_INOUT);
		JFrame fc = new JFrame(m_Glob._get("DialogSpecsDBKombinationTitel"));

		fc.setAlwaysOnTop(true);
		fc.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// The merge dialog panel fills its own always-on-top frame, which is disposed on close.
		DialogDatensaetzeZusammenfuehren ds = new DialogDatensaetzeZusammenfuehren(fc, m_Modell);

		ds.setOpaque(true);
		fc.setContentPane(ds);
		fc.pack();
		fc.setVisible(true);

		prt("ENDE ModellFenster _DBKombination> ", DebugArt.FENSTER_INOUT);
	}


	/**
	 * Erstellt den Dialog für das Finanzmodell
	 */
	public void _FinanzmodellDefinieren() {
		// Only constructs the finance dialog with the model; the reference is dropped.
		DialogSpecsFinanz dsf = new DialogSpecsFinanz( m_Modell);
		
	}

	
	
	/**
	 * Schreibt in die Toolbar das Datum rein
	 * 
	 * @param date
	 */
	public void _setSimDateTextfeld(Date date) {

		// A null date means the model's current sim date. The label then reads: sim-time text,
		// day-month-year, hours-minutes-seconds, factor text and the model's speed factor.
		if (date == null)
			date = m_Modell._getSimDate();
		String shms = m_Modell._formatiereDatetoStringHMS(date);
		String sdmy = m_Modell._formatiereDatetoStringDMY(date);

		if (m_Modell._getb_Initialisiert()) {
			m_LabelSimDate.setText(m_Glob._get("LabelSimZeit") + " " + sdmy + " " + shms + " "+ m_Glob._get("LabelSimFaktor") + " " + m_Modell._getSimDeltaFaktor());
		} else {
			/**
			 * Wenn das Modell nicht initialisiert ist, wird die Endezeit geleert
			 */
			m_LabelSimEndeDate.setText("");

		}

	}/**
	 * Schreibt in die Toolbar das Ende Datum rein
	 * 
	 * @param date
	 */
	public void _setSimEndeDateTextfeld(Date date) {

		// Writes the end label only for an initialised model; otherwise the label keeps its
		// previous text.
		String shms = m_Modell._formatiereDatetoStringHMS(date);
		String sdmy = m_Modell._formatiereDatetoStringDMY(date);

		if (m_Modell._getb_Initialisiert()) {
			m_LabelSimEndeDate.setText(m_Glob._get("EndeSimZeit") + ": " + sdmy + " " + shms);
		}

	}

	
	
	
	
	/**
	 * Update[Ui]Methoden
	 */
	public void _updateAnzeigen() {

		// Skipped while a file or template is being read. In full-speed mode only the date label
		// is updated. Otherwise each block that ListenVerwalter hands out from the model's lists
		// updates its own displays, until it returns null.
		if (b_ZustandDateiLaden == false) {
			prt("START Modellfenster _updateAnzeigen>", DebugArt.FENSTER_INOUT);
			prt("Modellfenster _updateAnzeigen> SimDate: " + m_Modell._getSimDate().toString(), DebugArt.FENSTER_DETAIL);
			this._setSimDateTextfeld(null);
			prt("Modellfenster _updateAnzeigen> m_LabelSimDate gesetzt", DebugArt.FENSTER_DETAIL);

			if (m_Modell.b_FullSpeed == false) {
				ListenVerwalter lv = new ListenVerwalter(m_Modell.lstListeDerBausteinListen);

				Baustein baustein = lv.GetBSTNachBSTUnique();

				while (baustein != null) {
					baustein._updateAnzeigen();
					baustein = lv.GetBSTNachBSTUnique();

				}
				prt("ENDE Modellfenster _updateAnzeigen>", DebugArt.FENSTER_INOUT);
			}
		}
	}

	/**
	 * Erstellt den Dialog zum Definieren des Messverhaltens eines BDE Geräts.
	 */
	public void _BDEDefinieren() {
		prt("START ModellFenster _BDEDefinieren> ", DebugArt.FENSTER_INOUT);
		String BSTName = m_Glob._get("DialogSpecsBDETitel");

		JFrame BSTDialog = new JFrame(BSTName);

		BSTDialog.setAlwaysOnTop(true);
		BSTDialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		DialogSpecsBDE ds = new DialogSpecsBDE(BSTDialog, m_Modell);
		ds.setOpaque(true);
		BSTDialog.setContentPane(ds);
		BSTDialog.setAlwaysOnTop(true);
		BSTDialog.pack();
		BSTDialog.setVisible(true);

		prt("ENDE ModellFenster _BDEDefinieren> ", DebugArt.FENSTER_INOUT);
	}

	/**
	 * Monitor erzeugen
	 */
	public void _MonitorErzeugen() {
		// A running simulation is paused around _createMonitor and started again afterwards; a
		// stopped one stays stopped.
		boolean b_Zustand = m_Modell.b_SimLaeuft;
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		if (b_Zustand == true)
			this._SimStoppen();

		m_Modell._createMonitor();

		if (b_Zustand == true)
			this._SimStartenWeiter();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Monitor in den Vordergrund holen
	 */
	public void _MonitortoFront() {
		// Any exception while raising the monitor's frame drops the model's monitor reference, so
		// later calls do nothing.
		try {
			if (m_Modell._getMonitor() != null)
				m_Modell._getMonitor().m_AFenster.m_Frame.toFront();
		} catch (Exception e) {
			m_Modell._setMonitor(null);
		}
	}

	/**
	 * BDE erzeugen
	 */
	public void _BDEErzeugen() {
		// Same pause-and-resume pattern as _MonitorErzeugen, around the model's _SimAuswerten.
		boolean b_Zustand = m_Modell.b_SimLaeuft;
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		if (b_Zustand == true)
			this._SimStoppen();

		m_Modell._SimAuswerten();

		if (b_Zustand == true)
			this._SimStartenWeiter();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Modell Reset
	 */
	public void _ModellReset() {
		// Order: simulation reset, model reset, file name cleared, save and properties disabled,
		// displays updated. The frame is then repainted at once through update with its own
		// Graphics, and the toolbar follows _checkMinimalModell.
		_SimReset();

		prt("Start Modellfenster _SimReset>", DebugArt.FENSTER_INOUT);
		m_Modell._resetModell();
		// das neue / geschlossene Modell hat keine Datei mehr
		m_Modell.m_strModellDateiname = "";
		m_MenuItemModellSichern.setEnabled(false);
		m_MenuItemModellProperties.setEnabled(false);
		prt("Modellfenster _SimReset zurueck>", DebugArt.FENSTER_DETAIL);
		_updateAnzeigen();
		m_ProgrammFrame.update(m_ProgrammFrame.getGraphics());
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		prt("EXIT Modellfenster _SimReset>", DebugArt.FENSTER_INOUT);


	}
	/**
	 * Sim Reset
	 */

	public void _SimReset() {
		prt("Start Modellfenster _SimReset>", DebugArt.FENSTER_INOUT);
		// Also runs before every load and template and for the stop button; the displays are
		// refreshed and the BDE and monitor buttons disabled.
		m_Modell._SimReset();
		prt("Modellfenster _SimReset zurueck>", DebugArt.FENSTER_DETAIL);
		_updateAnzeigen();
		_updateToolbarMonitorButtons(false);
		prt("EXIT Modellfenster _SimReset>", DebugArt.FENSTER_INOUT);

	}

	/**
	 * Sim starten
	 */

	public void _SimStartenWeiter() {
		// A model that fails _SimCanRun gets a message and is not started.
		if (!m_Modell._SimCanRun()) {
			m_Modell._createMeldung( m_Glob._get("_WarnungModellKannNichtLaufen"));
			return;
		}

		m_Modell._SimStarten();
		// The label gets the plain Date.toString text here, unlike the formatted text from
		// _setSimDateTextfeld.
		m_LabelSimDate.setText(m_Modell._getSimDate().toString());
		prt("EXIT ModellFenster _SimStartenWeiter()" + m_Modell._getSimDate().toString(), DebugArt.MODELL_INOUT);

	}

	/**
	 * Sim schneller
	 */
	public void _SimSchneller() {
		prt("ModellFenster _SimSchneller()", DebugArt.FENSTER_INOUT);
		// The model changes its speed factor; _updateAnzeigen then refreshes the date label, which
		// shows the factor for an initialised model.
		m_Modell._SimSchneller();
		_updateAnzeigen();

	}

	/**
	 * Sim langsamer
	 */
	public void _SimLangsamer() {
		prt("ModellFenster _SimLangsamer()", DebugArt.FENSTER_INOUT);
		m_Modell._SimLangsamer();
		_updateAnzeigen();

	}
	
	/**
	 * Windka hinzufuegen
	 */
	public void _addWindka() {
		// Pattern shared by the add methods: mark the model uninitialised, create the block with
		// its type key and normal and clicked images, make it the selection, append it to the
		// model's lists, switch to CREATE_BST and place it at the pointer. A wind block goes only
		// into the electric producer list.
		m_Modell._setb_Initialisiert(false);
		prt("ModellFenster AddWindka()", DebugArt.FENSTER_INOUT);
		_setClickedBST(new Baustein("windka", "windkraft.jpg", "windkraft_clicked.jpg", this.m_Modell), "ModellFenster AddWindka()");
		m_Modell._getlstErzeugerEL().add(this.m_Clicked_BST);
		m_Zustand = Zustand.CREATE_BST;

		// Example: a pointer at (300, 200) gives a block at (300, 150). Outside the panel,
		// _getMausposition gives (0, 50), so the block starts at (0, 0).
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);

		prt("Erzeuger.get_i_X_pos :" + this.m_Clicked_BST._getXpos(), DebugArt.FENSTER_DETAIL);
		prt("Erzeuger.get_i_Y_pos :" + this.m_Clicked_BST._getYpos(), DebugArt.FENSTER_DETAIL);

		prt("Erzeuger.get_i_X_breit :" + this.m_Clicked_BST._getXbreit(), DebugArt.FENSTER_DETAIL);

		prt("Erzeuger.get_i_Y_hoch :" + this.m_Clicked_BST._getYhoch(), DebugArt.FENSTER_DETAIL);
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
	}

	/**
	 * Halte Sim an, das Model exestiert noch und behält seine Zustände.
	 */
	public void _SimStoppen() {
		m_Modell._SimStoppen();

	}
	
	
	/**
	 * Erzeugt ein BHKW
	 */
	public void _addBHKW() {
		m_Modell._setb_Initialisiert(false);

		prt("ModellFenster _addBHKW()", DebugArt.FENSTER_INOUT);
		// A BHKW goes into both producer lists, electric and thermal.
		_setClickedBST(new Baustein("bhkw", "bhkw.jpg", "bhkw_clicked.jpg", m_Modell), "ModellFenster _addBHKW()");
		m_Modell._getlstErzeugerEL().add(m_Clicked_BST);
		m_Modell._getlstErzeugerTH().add(m_Clicked_BST);

		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);
	}

	
	/**
	 * Erzeugt ein WasserKAftanlage
	 */
	public void _addWasserKA() {
		m_Modell._setb_Initialisiert(false);

		// _VollVersion always returns true, so this check does not stop the add.
		if (this._VollVersion() == false) {

			return;
		}
		m_Modell._setb_Initialisiert(false);

		prt("ModellFenster _addBHKW()", DebugArt.FENSTER_INOUT);
		// The water block reuses the battery images and is listed as an electric producer.
		_setClickedBST(new Baustein("wasserka", "batterie.jpg", "batterie_clicked.jpg", m_Modell), "ModellFenster _addBHKW()");
		m_Modell._getlstErzeugerEL().add(m_Clicked_BST);
		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);
	}

	/**
	 * Erzeugt eine PVAnlage
	 */
	public void _addPV() {
		m_Modell._setb_Initialisiert(false);

		prt("ModellFenster _addPV()", DebugArt.FENSTER_INOUT);
		if (this._VollVersion() == false) {
			return;
		}

		_setClickedBST(new Baustein("pvanlage", "pvanlage.jpg", "pvanlage_clicked.jpg", m_Modell), "ModellFenster _addPV()");
		m_Modell._getlstErzeugerEL().add(m_Clicked_BST);
		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);
	}

	
	
	/**
	 * Erzeugt eine Solarthermieanlage
	 */
	public void _addSolarthermie() {
		m_Modell._setb_Initialisiert(false);

		prt("ModellFenster _addSolarthermie()", DebugArt.FENSTER_INOUT);
		if (this._VollVersion() == false) {
			return;
		}

		_setClickedBST(new Baustein("solarthermie", "solartherm.jpg", "solartherm_clicked.jpg", m_Modell), "ModellFenster _addSolarthermie()");
		m_Modell._getlstErzeugerTH().add(m_Clicked_BST);
		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);
	}

	
	
	
	/**
	 * Erzeugt einen thermspeicher
	 */
	public void _addSpeicher() {
		m_Modell._setb_Initialisiert(false);

		if (this._VollVersion() == false) {
			return;
		}

		_setClickedBST(new Baustein("thermspeicher", "thermspeicher.jpg", "thermspeicher_clicked.jpg", m_Modell),"ModellFenster _addSpeicher()");
		// The thermal storage goes into the thermal producer list.
		m_Modell._getlstErzeugerTH().add(m_Clicked_BST);


		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);
		
		
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		m_Modell._setb_Initialisiert(false);

		if (this._VollVersion() == false) {

			return;
		}
		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
	}

	/**
	 * Fügt eine Batterie ein
	 */
	public void _addBatterie() {
		m_Modell._setb_Initialisiert(false);

		if (this._VollVersion() == false) {
			return;
		}

		_setClickedBST(new Baustein("batterie", "batterie.jpg", "batterie_clicked.jpg", m_Modell),
				"ModellFenster _addBatterie()");
		// The battery goes into the electric producer list.
		m_Modell._getlstErzeugerEL().add(m_Clicked_BST);

		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
	}

	/**
	 * Mausposition im Fenster; ist der Zeiger nicht ueber dem Fenster (z.B. im Menue), die linke obere
	 * Ecke: der neue Baustein folgt, sobald die Maus kommt.
	 */
	Point _getMausposition() {
		Point p = getMousePosition();
		return p != null ? p : new Point(0, 50);
	}

	/**
	 * Prüft, ob ein weiterer Baustein hinzugefügt werden darf; liefert immer true.
	 */
	public boolean _VollVersion() {
		prt("ModellFenster VollVersion()", DebugArt.FENSTER_INOUT);
		// bTemp is never changed, so the method always returns true.
		boolean bTemp = true;

		m_Modell._getAnzahlBausteineImModell();

		prt("ModellFenster VollVersion()>  Demo: false", DebugArt.FENSTER_INOUT);
		return bTemp;

	}

	/**
	 * Fügt einen Verbraucher ein
	 */
	public void _addVerbraucher() {
		prt("ModellFenster addverbraucher()", DebugArt.FENSTER_INOUT);
		m_Modell._setb_Initialisiert(false);

		if (this._VollVersion() == false) {

			return;
		}

		_setClickedBST(new Baustein("verbraucher", "verbraucher.jpg", "verbraucher_clicked.jpg", m_Modell),
				"ModellFenster AddVerbraucher()");
		// A consumer goes into both consumer lists, electric and thermal, so both kinds of source
		// can target it.
		m_Modell._getlstVerbraucherEL().add(m_Clicked_BST);
		m_Modell._getlstVerbraucherTH().add(m_Clicked_BST);

		m_Zustand = Zustand.CREATE_BST;

		_updateToolbarSimEigenschaften(m_Modell._checkMinimalModell());
		_updateToolbarMonitorButtons(false);
		Point p = _getMausposition();
		m_Clicked_BST._setXpos(p.x);
		m_Clicked_BST._setYpos(p.y - 50);
	}

	/**
	 * The constructor registers this panel only for mouse and mouse-motion events; these window
	 * and focus callbacks just print a line to standard output.
	 */
	@Override
	public void windowActivated(WindowEvent e) {
		System.out.println("\n\nModellFenster windowActivated(FocusEvent e) ");
		
	}

	@Override
	public void windowClosed(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void windowIconified(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void windowOpened(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void windowStateChanged(WindowEvent e) {
		System.out.println("\n\nModellFenster windowStateChanged(FocusEvent e) ");
		
	}

	@Override
	public void focusGained(FocusEvent e) {
		System.out.println("\n\nModellFenster focusGained(FocusEvent e) ");
		
	}

	@Override
	public void focusLost(FocusEvent e) {
		System.out.println("\n\nModellFenster focusLost(FocusEvent e) ");
		
	}

}
