/*
 * Exercises list traversal, connecting Bausteine, the BDE dialog and short profile tables against
 * one ModellFenster without a server. starte redirects java.io.tmpdir into a JUnit temp directory,
 * starts a daemon thread that confirms and counts every option-pane message, and swaps in a
 * PrisavoClient whose _insertBDEMaschinendaten only records Baustein IDs in m_Maschdat. Before
 * each test _modneu gives the window a fresh model, and the helpers build Bausteine and hourly
 * tables starting at T0.
 */
package Prisavo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Lauf ueber die Bausteinlisten, Verbinden, BDE-Dialog und kurze Profiltabellen (ohne Server). */
class BausteinListenTest
{
	@TempDir
	static Path m_Tmp;
	static String m_AlterTmp = null;
	static ModellFenster m_MF = null;
	static Modell m_Modell = null;
	static final long STUNDE = 3600000L;
	/**
	 * The model's own parse of the fixed start timestamp, so every table made by _blatt begins at
	 * a time the model formats and parses consistently.
	 */
	static long T0 = 0;
	static volatile boolean m_bKlicken = true;
	/**
	 * Incremented on the event thread by _klicker and read by the test thread, hence volatile.
	 */
	static volatile int m_iMeldungen = 0;
	static List<String> m_Maschdat = new ArrayList<String>(); // an maschdat gegebene IDs

	@BeforeAll
	static void starte() throws Exception
	{
		m_AlterTmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", m_Tmp.toString());
		// Daemon, so the endless dialog loop cannot keep the JVM alive after the tests.
		Thread t = new Thread(BausteinListenTest::_klicker);
		t.setDaemon(true);
		t.start();
		SwingUtilities.invokeAndWait(() -> {
			try { m_MF = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
			// Overriding the client means the BDE dialog needs no server; each Baustein it sends
			// is just recorded by ID in m_Maschdat.
			m_MF.m_Client = new PrisavoClient(false, m_MF, m_MF.m_Glob) {
				public void _insertBDEMaschinendaten(Baustein bst) { m_Maschdat.add(bst._getID()); }
			};
		});
		m_Modell = m_MF.m_Modell;
		T0 = m_Modell._parseStringtoDate("01.01.2024 00:00:00").getTime();
	}

	@AfterAll
	static void ende()
	{
		// Ends the loop in DialogHelfer._bediene on its next check.
		m_bKlicken = false;
		m_MF.m_ProgrammFrame.dispose();
		System.setProperty("java.io.tmpdir", m_AlterTmp);
	}

	@BeforeEach
	void neu() throws Exception
	{
		// The reset runs on the event thread because it rebuilds Swing state; the field is re-read
		// afterwards so tests work on the model the window now holds.
		SwingUtilities.invokeAndWait(() -> m_MF._modneu());
		m_Modell = m_MF.m_Modell;
	}

	@Test
	void laufNimmtJedenBausteinEinmalAusAllenListen()
	{
		// elf PV-Anlagen, eine leere Liste, dann je ein Baustein in den letzten beiden Listen
		LinkedList<LinkedList<Baustein>> master = new LinkedList<LinkedList<Baustein>>();
		// Four lists, of which index 1 stays empty, so traversal must step over an empty list.
		for (int i = 0; i < 4; i++)
			master.add(new LinkedList<Baustein>());
		List<String> erwartet = new ArrayList<String>();
		for (int i = 0; i < 11; i++)
			erwartet.add(_neu(master.get(0), "pvanlage", "PV" + i));
		erwartet.add(_neu(master.get(2), "solarthermie", "Solartherm11"));
		erwartet.add(_neu(master.get(3), "verbraucher", "Verbraucher12"));
		// PV0 now appears in lists 0 and 2, yet the expected 13 IDs hold it once, so the unique
		// traversal must skip it the second time.
		master.get(2).add(master.get(0).getFirst()); // doppelt, wie ein BHKW in beiden Erzeugerlisten
		ListenVerwalter lv = new ListenVerwalter(master);
		List<String> gelaufen = new ArrayList<String>();
		// Traversal is driven purely by calls until null; each call advances the ListenVerwalter's
		// own position.
		for (Baustein b = lv.GetBSTNachBSTUnique(); b != null; b = lv.GetBSTNachBSTUnique())
			gelaufen.add(b._getID());
		assertEquals(erwartet, gelaufen);
	}

	@Test
	void erneutesVerbindenLegtNichtsDoppeltAn()
	{
		Baustein pv = _imModell("pvanlage", m_Modell.lstErzeugerEL);
		Baustein v1 = _imModell("verbraucher", m_Modell.lstVerbraucherEL);
		Baustein v2 = _imModell("verbraucher", m_Modell.lstVerbraucherEL);
		pv._Erstelle_BSTZumKunden(v1);
		pv._Erstelle_BSTZumKunden(v2);
		// Connecting to v2 again must not add a customer, a supplier or a connector.
		pv._Erstelle_BSTZumKunden(v2); // der letzte von zwei Kunden noch einmal
		assertEquals(List.of(v1, v2), pv._get_lstKunden());
		assertEquals(List.of(pv), v2._get_lstLieferanten());
		// Two connectors in the model prove the repeated call created none.
		assertEquals(2, m_Modell._getlstVerbinder().size());
		assertEquals(2, pv._get_lstVerbinder().size());
		assertEquals(1, v2._get_lstVerbinder().size());
	}

	@Test
	void erstesTabellendatumEinerAnlageMitNurEinerTabelle()
	{
		Baustein pv = _baustein("pvanlage");
		// Only the electrical table is set on the PV plant, and only the thermal one on the
		// solar-thermal plant below; both must report row 0's time T0.
		pv.m_BSTDaten._setAktArbeitsBlattEL(_blatt(3));
		assertEquals(T0, pv._getErstesTabellendatum());
		Baustein st = _baustein("solarthermie");
		st.m_BSTDaten._setAktArbeitsBlattTH(_blatt(3));
		assertEquals(T0, st._getErstesTabellendatum());
	}

	@Test
	void zuKurzeTabellenMeldenStattAbzubrechen()
	{
		Baustein v = _baustein("verbraucher");
		int meldungen = m_iMeldungen;
		// zwei Zeilen reichen nicht fuer den Vergleich mit dem Ereignis
		Ereignis e = new Ereignis(new Date(T0), new Date(T0 + STUNDE), Ereignis.EreignisTyp.STANDARDABRECHNUNG, v);
		// A two-row table cannot cover the comparison with the event, so the check returns false
		// instead of failing.
		assertFalse(v._isuptoDateTabelle(e, _blatt(2)));
		// ein Intervall von zwei Zeilen bei drei Datensaetzen laesst keine zwei Zeilen davor
		String[][] blatt = _blatt(3);
		String[][] vorher = _blatt(3);
		// With three rows there are not two rows before the interval, so the table must come back
		// unchanged.
		v._rolliereTageSubFunktion(2, 3, 6, blatt, blatt);
		assertArrayEquals(vorher, blatt);
		// The two calls above together must have raised exactly two messages, counted by the
		// clicker.
		assertEquals(meldungen + 2, m_iMeldungen);
	}

	@Test
	void bdeDialogSchreibtJedeZeileUndGehtOhneBausteine() throws Exception
	{
		m_Maschdat.clear();
		_bdeOK();
		// With no Bausteine in the model, pressing OK sends nothing.
		assertEquals(List.of(), m_Maschdat);

		SwingUtilities.invokeAndWait(() -> {
			_imModell("pvanlage", m_Modell.lstErzeugerEL);
			Baustein v = _imModell("verbraucher", m_Modell.lstVerbraucherEL);
			// The same consumer sits in both the electrical and thermal consumer lists, yet the
			// expected IDs contain it once.
			m_Modell.lstVerbraucherTH.add(v);
			_imModell("solarthermie", m_Modell.lstErzeugerTH);
		});
		_bdeOK();
		assertEquals(List.of("PV0", "Verbraucher1", "Solartherm2"), m_Maschdat);
	}

	/** oeffnet den BDE-Dialog und drueckt OK */
	static void _bdeOK() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			m_MF._BDEDefinieren();
			DialogSpecsBDE ds = null;
			// Takes the showing frame whose content pane is the BDE dialog; if several match, the
			// last one found wins.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof DialogSpecsBDE)
					ds = (DialogSpecsBDE) ((JFrame) w).getContentPane();
			// The button is found by its localized text, so the lookup follows the current
			// language of m_Glob.
			_finde(ds, m_MF.m_Glob._get("OKButton")).doClick();
		});
	}

	static AbstractButton _finde(Container c, String text)
	{
		// Depth-first search that returns the first match in component order, or null if none is
		// found.
		for (Component k : c.getComponents())
		{
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			// AbstractButton is itself a Container, so children of buttons are searched as well.
			if (k instanceof Container)
			{
				AbstractButton b = _finde((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	static Baustein _baustein(String art)
	{
		// Only solarthermie uses a different image base name; every other kind uses its own name,
		// e.g. pvanlage.jpg and pvanlage_clicked.jpg.
		String bild = art.equals("solarthermie") ? "solartherm" : art;
		return new Baustein(art, bild + ".jpg", bild + "_clicked.jpg", m_Modell);
	}

	static String _neu(LinkedList<Baustein> liste, String art, String id)
	{
		Baustein b = _baustein(art);
		b._setID(id);
		liste.add(b);
		return id;
	}

	/**
	 * Raw LinkedList so the same helper fills any of the model's typed lists.
	 */
	static Baustein _imModell(String art, LinkedList liste)
	{
		Baustein b = _baustein(art);
		liste.add(b);
		return b;
	}

	/** Profiltabelle mit einer Zeile je Stunde ab T0 (Datum, Zeit, Leistung, dZeit in ms, Standort, Statistik) */
	static String[][] _blatt(int zeilen)
	{
		String[][] blatt = new String[zeilen][];
		for (int i = 0; i < zeilen; i++)
		{
			// Row i is T0 plus i hours; for three rows the times are 00:00, 01:00 and 02:00, each
			// with power "100" and the time in milliseconds in column 3.
			Date d = new Date(T0 + i * STUNDE);
			blatt[i] = new String[] { m_Modell._formatiereDatetoStringDMY(d), m_Modell._formatiereDatetoStringHMS(d), "100", "" + d.getTime(), "nix", "nix" };
		}
		return blatt;
	}

	/** schliesst jede Meldung und zaehlt sie */
	static void _klicker()
	{
		DialogHelfer._bediene(() -> m_bKlicken, d -> {
			// Only dialogs whose content pane starts with a JOptionPane are touched; setting the
			// value lets a JOptionPane dialog close as if OK were pressed.
			if (d.isShowing() && d.getContentPane().getComponent(0) instanceof JOptionPane o)
			{
				m_iMeldungen++;
				o.setValue(JOptionPane.OK_OPTION);
			}
		});
	}
}
