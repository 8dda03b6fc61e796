/*
 * Drives the main window end to end through the same methods its buttons and menus call, against
 * one live server and a temporary directory for the log files. A daemon thread answers the modal
 * dialogs, meaning the connection dialog and plain messages, so event-thread calls that open them
 * do not hang. Text-input dialogs are filled instead by _gibEin, which _simZeitDialog queues ahead
 * of the dialog. All tests share one window and one model, so each test first loads a template,
 * and _warte polls model state for up to 30 seconds. Summary values are read back from the legend
 * entries that the summary panel builds when it first paints.
 */
package Prisavo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Simulation und Auswertung so, wie der Benutzer sie ueber Knoepfe und Menues bedient (Server und Datenbank laufen). */
class SimulationAuswertungTest
{
	@TempDir
	static Path m_Tmp;
	/**
	 * The previous java.io.tmpdir, which ende puts back.
	 */
	static String m_AlterTmp = null;
	static ModellFenster m_MF = null;
	static Modell m_Modell = null;
	static int m_Port = 0;
	/**
	 * Volatile because the clicker thread reads it through the supplier given to
	 * DialogHelfer._bediene, and ende clears it.
	 */
	static volatile boolean m_bKlicken = true;
	/**
	 * Written by the test thread before a dialog opens and read on the event thread by _gibEin.
	 */
	static volatile String m_Eingabe = null; // Text fuer Eingabedialoge
	/**
	 * Only the clicker thread increments this, so tests compare the count before and after an
	 * action.
	 */
	static volatile int m_iMeldungen = 0; // bestaetigte Meldungen

	@BeforeAll
	static void starte() throws Exception
	{
		// eigene BDE-Dateien, unabhaengig von anderen Clients auf dem Rechner
		m_AlterTmp = System.getProperty("java.io.tmpdir");
		// Set before the server and the window are created below.
		System.setProperty("java.io.tmpdir", m_Tmp.toString());
		// Returns the port of the server shared with the SQLsupport tests; ServerHelfer starts it
		// only once per JVM.
		m_Port = SQLsupport.ServerHelfer._starte();
		// The clicker must already run when the window is built, because it is the one that
		// answers a DialogSpecsNetConnection with m_Port.
		Thread t = new Thread(SimulationAuswertungTest::_klicker);
		// A daemon thread, so it never keeps the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		// The window is built on the event thread; a checked exception is wrapped and reaches the
		// caller through invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			try { m_MF = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		// This is safe to read here because invokeAndWait has returned, so m_MF is set.
		m_Modell = m_MF.m_Modell;
	}

	@AfterAll
	static void ende() throws Exception
	{
		// The reset runs while the clicker is still active, so any message it raises is still
		// answered.
		SwingUtilities.invokeAndWait(() -> m_MF._SimReset());
		m_bKlicken = false;
		System.setProperty("java.io.tmpdir", m_AlterTmp);
	}

	@Test
	void jederBausteinLaedtBeimStartSeineTabellen() throws Exception
	{
		// Row counts come from the server first; the blocks of each template must load these same
		// standard tables.
		int zeilenel = m_MF.m_Client._getTabellendaten("standardel", 6).length;
		int zeilenth = m_MF.m_Client._getTabellendaten("standardth", 6).length;
		int zeilensolar = m_MF.m_Client._getTabellendaten("standardsolar", 6).length;
		int zeilenwind = m_MF.m_Client._getTabellendaten("standardwind", 6).length;
		// Vorlagen: 2 Verbraucher/Wind, 3 Verbraucher/BHKW/Waermespeicher, 4 Verbraucher/PV/Batterie, 5 Verbraucher/Solarthermie/Waermespeicher
		String[][] erwartet = { { "Template2.mod", "WKA1", "" + zeilenwind, "null" }, { "Template2.mod", "Verbraucher0", "" + zeilenel, "" + zeilenth },
				{ "Template3.mod", "BHKW1", "null", "null" }, { "Template3.mod", "ThermSpeich2", "null", "null" },
				{ "Template4.mod", "PV1", "" + zeilensolar, "null" }, { "Template4.mod", "Batterie2", "null", "null" },
				{ "Template5.mod", "Solartherm1", "null", "" + zeilensolar } };
		// Each row holds the template, the block ID, the expected rows of the electrical sheet and
		// of the thermal sheet, with "null" where a block has no sheet.
		for (String[] e : erwartet)
		{
			// Start and then stop at once, since the test needs the loaded tables and not a
			// running simulation.
			_ladeUndStarte(e[0], false);
			Baustein b = m_Modell._getBSTmitID(e[1]);
			// _zeilen turns a missing sheet into "null", so absent and present sheets compare as
			// strings.
			assertEquals(e[2], _zeilen(b.m_BSTDaten._getRealesArbeitsBlattEL()), e[1]);
			assertEquals(e[3], _zeilen(b.m_BSTDaten._getRealesArbeitsBlattTH()), e[1]);
			// The first field of the block's machine data must be its own ID.
			assertEquals(e[1], m_MF.m_Client._getBDEMaschinendaten(e[1])[0]);
			// Row 13 of the power curve holds the pair {power, wind speed}.
			if (e[1].equals("WKA1"))
				assertArrayEquals(new double[] { 1000, 13 }, b.m_BSTDaten.m_Leistungskurve[13]); // Leewise1000: 1000 bei 13 m/s
		}
	}

	@Test
	void laufSteuerungUndSimZeitDialog() throws Exception
	{
		// Started with lauf true, so the simulation keeps running.
		_ladeUndStarte("Template4.mod", true);
		Date start = m_Modell.m_SimOriginalDate;
		// Wait until the clock has moved past the start, so the stop happens in the middle of a
		// run.
		_warte(() -> m_Modell._getSimDate().after(start));
		SwingUtilities.invokeAndWait(() -> m_MF._SimStoppen());
		Date angehalten = m_Modell._getSimDate();
		// The pause gives a running timer several chances to tick, and the date must not change.
		Thread.sleep(600);
		assertEquals(angehalten, m_Modell._getSimDate());

		// The end point lies two hours (2 * 3600000 ms) after the stop point.
		Date ende = new Date(angehalten.getTime() + 2 * 3600000L);
		// The end time typed into the dialog must become a STOP event at exactly that date.
		_simZeitDialog(m_Modell._formatiereDatetoStringDate(ende));
		assertTrue(m_Modell._getlstEreignisse().stream().anyMatch(e -> e.m_EreignisTyp == Ereignis.EreignisTyp.STOP && e.m_ExecutionDate.equals(ende)),
				m_Eingabe + " " + m_Modell._getlstEreignisse().stream().map(e -> e.m_EreignisTyp + " " + e.m_ExecutionDate).toList());

		// Delays are timer milliseconds: slower adds 200 and faster takes it away again.
		int takt = m_Modell.SimTimer.getDelay(); // die Geschwindigkeit bleibt ueber einen Reset hinaus
		SwingUtilities.invokeAndWait(() -> m_MF._SimLangsamer());
		assertEquals(takt + 200, m_Modell.SimTimer.getDelay());
		SwingUtilities.invokeAndWait(() -> m_MF._SimSchneller());
		assertEquals(takt, m_Modell.SimTimer.getDelay());
		// From the starting delay, two more steps faster give the 4 that is asserted next, and the
		// run continues.
		SwingUtilities.invokeAndWait(() -> { m_MF._SimSchneller(); m_MF._SimSchneller(); m_MF._SimStartenWeiter(); });
		assertEquals(4, m_Modell.SimTimer.getDelay());
		// The run ends by itself at the STOP event and leaves exactly one evaluation.
		_warte(() -> !m_Modell.b_SimLaeuft && m_Modell._getlstAuswertungen().size() == 1);
		// The final simulation date must lie strictly between the stop point and the end time.
		assertTrue(m_Modell._getSimDate().before(ende) && m_Modell._getSimDate().after(angehalten));

		SwingUtilities.invokeAndWait(() -> m_MF._SimReset());
		// A reset puts the clock at 01.01.2100 00:00:00 and empties the event and evaluation
		// lists.
		assertEquals(m_Modell._parseStringtoDate("01.01.2100 00:00:00"), m_Modell._getSimDate());
		assertTrue(m_Modell._getlstEreignisse().isEmpty() && m_Modell._getlstAuswertungen().isEmpty());
	}

	@Test
	void auswertungAmEndeMitPVundBatterie() throws Exception
	{
		// Runs six simulated hours at full speed.
		Auswertung a = _laufBisEnde("Template4.mod");
		// _linien sorts the IDs, so the expected string does not depend on list order.
		assertEquals("[Batterie2 el, PV1 el, Verbraucher0 el, Verbraucher0 th]", _linien(a));
		AuswertungDatenObjekt batt = a.m_AFenster._getdatenObjektmitID("Batterie2", true);
		assertTrue(batt.m_bBatterieflag);
		assertEquals(1200, batt.m_iBatteriemaxkap); // 100 Ah * 12 V
		// The line colour in the window is the one taken from the block's BDE.
		assertEquals(a._getBDEmitID("PV1").m_iLinienfarbeEL, a.m_AFenster._getdatenObjektmitID("PV1", true).m_iLinienfarbeEL);

		// _kopf returns the first entry of the block's legend group.
		AuswertungSummenPanel.LegendenEintrag kopf = _kopf(a, "Verbraucher0");
		assertNotNull(kopf.m_color);
		BSTBde juengste = a._getJuengsteBDE("Verbraucher0");
		// Entry 1 of the group holds the yearly electrical consumption in kWh, which is the Wh
		// value divided by 1000.
		assertEquals(juengste.verbraucht_Jahresarbeitel / 1000.0, ((AuswertungSummenPanel.LegendenEintrag) kopf.m_LstContent.get(1)).m_wert, 1e-9);

		// Datenfenster ueber das Haekchen, schliessen nimmt das Haekchen weg
		SwingUtilities.invokeAndWait(() -> kopf.m_CBopenLegende.doClick());
		// Clicking the checkbox sets m_DatenFenster on the header entry.
		DialogDatenFenster df = kopf.m_DatenFenster;
		assertTrue(df.m_Frame.isShowing());
		// The data window shows the same content list as the legend group.
		assertEquals(kopf.m_LstContent, df.m_Eintrag.m_LstContent);
		JFrame rahmen = a.m_AFenster.m_Frame;
		// X meldet die Lage eines eben gezeigten Fensters spaeter und zwischendurch auch (0,0): erst abwarten, dann lesen und verschieben
		new Robot().waitForIdle();
		// Both positions are read only after the event queue is idle.
		Point vorher = df.m_Frame.getLocation(), rahmenvorher = rahmen.getLocation();
		// Moves the main frame by (30, 20).
		SwingUtilities.invokeAndWait(() -> rahmen.setLocation(rahmenvorher.x + 30, rahmenvorher.y + 20));
		// Polls for up to 5 s until the frame has really moved and the data window has moved by
		// the same amount.
		for (int i = 0; i < 50 && !(df.m_Frame.getX() - vorher.x == rahmen.getX() - rahmenvorher.x && df.m_Frame.getY() - vorher.y == rahmen.getY() - rahmenvorher.y && rahmen.getX() != rahmenvorher.x); i++)
			Thread.sleep(100);
		assertEquals(new Point(rahmen.getX() - rahmenvorher.x, rahmen.getY() - rahmenvorher.y), new Point(df.m_Frame.getX() - vorher.x, df.m_Frame.getY() - vorher.y),
				"Rahmen " + rahmenvorher + " -> " + rahmen.getLocation() + " Datenfenster " + vorher + " -> " + df.m_Frame.getLocation());
		// Sends the same close event a window manager would send; the listener clears the checkbox
		// and the field.
		SwingUtilities.invokeAndWait(() -> df.m_Frame.dispatchEvent(new WindowEvent(df.m_Frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(kopf.m_CBopenLegende.isSelected());
		assertNull(kopf.m_DatenFenster);

		// Doppelklick oeffnet die Lupe, sie folgt der Maus, ein zweiter Doppelklick schliesst sie
		Auswertungsfenster af = a.m_AFenster;
		Thread.sleep(600);
		// _doppelklick sends two separate clicks at (400, 200) straight to the listener.
		_doppelklick(af, 400, 200);
		assertTrue(af.m_ALupe.m_Frame.isShowing());
		new Robot().waitForIdle();
		Point lage = af.m_ALupe.m_Frame.getLocation();
		// The mouse moves from (400, 200) to (450, 260), which is a shift of (50, 60).
		SwingUtilities.invokeAndWait(() -> af.mouseMoved(new MouseEvent(af, MouseEvent.MOUSE_MOVED, 0, 0, 450, 260, 0, false)));
		new Robot().waitForIdle();
		// The magnifier frame must move by the same (50, 60).
		assertEquals(new Point(lage.x + 50, lage.y + 60), af.m_ALupe.m_Frame.getLocation());
		Thread.sleep(600);
		// A second double click at the new position closes the magnifier and sets m_ALupe to null.
		_doppelklick(af, 450, 260);
		assertNull(af.m_ALupe);
	}

	@Test
	void auswertungAmEndeMitBHKWundWaermespeicher() throws Exception
	{
		// Template 3 holds a consumer, a CHP unit and a heat store.
		Auswertung a = _laufBisEnde("Template3.mod");
		assertEquals("[BHKW1 el, BHKW1 th, ThermSpeich2 th, Verbraucher0 el, Verbraucher0 th]", _linien(a));
		AuswertungDatenObjekt speicher = a.m_AFenster._getdatenObjektmitID("ThermSpeich2", false);
		// The int cast cuts off the fraction of the capacity in kWh.
		assertEquals((int) m_Modell._getBSTmitID("ThermSpeich2").m_BSTDaten.d_maxKapazitaetTHKWH, speicher.m_iBatteriemaxkap);
		assertNotNull(_kopf(a, "BHKW1").m_color); // das Summenpanel ist mit dem BHKW fertig geworden
		AuswertungDatenObjekt bhkw = a.m_AFenster._getdatenObjektmitID("BHKW1", true);
		// Column 2 holds the time of each point, as _zeitenAbStart uses it; if all m_iAnzimArray
		// times are distinct, no interval got two records.
		assertEquals(bhkw.m_iAnzimArray, java.util.Arrays.stream(bhkw.m_ArrayLinienpunkte, 0, bhkw.m_iAnzimArray).mapToLong(p -> p[2]).distinct().count()); // ein Datensatz je Intervall, sonst Reihenfolgefehler
	}

	@Test
	void bdeKnopfImLaufUndMonitorVorDemErstenDatensatz() throws Exception
	{
		// der Monitor wird gedrueckt, bevor ein Datensatz geschrieben ist
		int meldungen = m_iMeldungen;
		// Loading, starting and creating the monitor run as one event-thread task, so no record
		// can be written in between.
		SwingUtilities.invokeAndWait(() -> {
			m_MF._ladeTemplate("Template4.mod");
			m_MF._SimStartenWeiter();
			m_MF._MonitorErzeugen();
		});
		Auswertung monitor = m_Modell._getMonitor();
		// The monitor has no window yet straight after it is created.
		assertNull(monitor.m_AFenster);
		_warte(() -> monitor.m_AFenster != null);
		// The monitor's end time must advance, which shows that it keeps updating while the run
		// goes on.
		long erstesende = monitor.max_Calx.getTimeInMillis();
		_warte(() -> monitor.max_Calx.getTimeInMillis() > erstesende);
		assertEquals(meldungen + 1, m_iMeldungen); // "noch keine Betriebsdaten" nur einmal

		// Pressing the BDE button while running adds one evaluation and does not stop the run.
		SwingUtilities.invokeAndWait(() -> m_MF._BDEErzeugen());
		assertEquals(1, m_Modell._getlstAuswertungen().size());
		assertTrue(m_Modell.b_SimLaeuft);
		Date jetzt = m_Modell._getSimDate();
		_warte(() -> m_Modell._getSimDate().after(jetzt));
		// The reset leaves the model stopped for the next test.
		SwingUtilities.invokeAndWait(() -> m_MF._SimReset());
	}

	@Test
	void bdeDialogUndFinanzDialogBehaltenAenderungen() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_MF._ladeTemplate("Template1.mod"));
		Baustein verbraucher = m_Modell._getBSTmitID("Verbraucher0");
		boolean vorher = verbraucher.m_BSTDaten.b_LeistungTHCheckbox;
		// Opens the BDE dialog, which _offen finds as a panel inside a frame.
		SwingUtilities.invokeAndWait(() -> m_MF._BDEDefinieren());
		JCheckBox cb = _leistungTHHaekchen("Verbraucher0");
		assertEquals(vorher, cb.isSelected());
		// The task is queued without waiting; the test thread then polls until the flag changes
		// and the dialog has closed.
		SwingUtilities.invokeLater(() -> { cb.doClick(); _finde(_offen(DialogSpecsBDE.class), AbstractButton.class, "OKButton").doClick(); });
		_warte(() -> verbraucher.m_BSTDaten.b_LeistungTHCheckbox != vorher && _offenOderNull(DialogSpecsBDE.class) == null);
		SwingUtilities.invokeAndWait(() -> m_MF._BDEDefinieren());
		assertEquals(!vorher, _leistungTHHaekchen("Verbraucher0").isSelected());
		// Cancel closes the reopened dialog without any change.
		SwingUtilities.invokeAndWait(() -> _finde(_offen(DialogSpecsBDE.class), AbstractButton.class, "AbbrechenButton").doClick());

		SwingUtilities.invokeAndWait(() -> m_MF._FinanzmodellDefinieren());
		DialogSpecsFinanz fin = _offen(DialogSpecsFinanz.class);
		// 0.22 is the default price before any change.
		assertEquals(0.22, fin.txt_KostenPerkWh.getValue());
		SwingUtilities.invokeAndWait(() -> {
			fin.txt_KostenPerkWh.setValue(0.5);
			fin.txt_ErloesPerkWh.setValue(0.1);
			_finde(fin, AbstractButton.class, "OKButton").doClick();
		});
		SwingUtilities.invokeAndWait(() -> m_MF._FinanzmodellDefinieren());
		// Reopening the dialog shows the price that was saved.
		assertEquals(0.5, _offen(DialogSpecsFinanz.class).txt_KostenPerkWh.getValue());
		SwingUtilities.invokeAndWait(() -> _finde(_offen(DialogSpecsFinanz.class), AbstractButton.class, "AbbrechenButton").doClick());

		// die Preise gehen in die Euro-Zeilen der Auswertung ein: 4 kWh Ueberdeckung * 0,1 und 6 kWh Unterdeckung * 0,5
		_bdeAusDatei("01.01.2024", 2000, 1500, 4000, 6000);
		List<?> zeilen = _kopf(m_Modell._getlstAuswertungen().get(0), "Verbraucher0").m_LstContent;
		assertEquals(0.4, _wert(zeilen, "FinanzmodellEinspeiseErloesSumme"), 1e-9);
		assertEquals(3.0, _wert(zeilen, "FinanzmodellBezugsKostenSumme"), 1e-9);
	}

	@Test
	void auswertungLiestBdeDateiUndBautLinienUndSummen() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_MF._ladeTemplate("Template1.mod"));
		// 3000 Wh from the PV block and 900 Wh for the consumer, with no surplus or shortfall.
		Auswertung a = _bdeAusDatei("01.01.2024", 3000, 900, 0, 0);
		assertEquals("[PV1 el, Verbraucher0 el, Verbraucher0 th]", _linien(a));
		AuswertungDatenObjekt pv = a.m_AFenster._getdatenObjektmitID("PV1", true);
		assertEquals(4, pv.m_iAnzimArray); // Startpunkt und drei Datensaetze
		assertEquals("0 1000 2000 3000", _spalte(pv, 3)); // Leistung je Datensatz
		assertEquals("0 3600000 7200000 10800000", _zeitenAbStart(pv)); // Zeit je Punkt ab Simulationsstart
		// Column 1 is the y coordinate on screen, which grows downward, so a higher power gives a
		// smaller value.
		assertTrue(pv.m_ArrayLinienpunkte[3][1] < pv.m_ArrayLinienpunkte[1][1]); // mehr Leistung liegt hoeher
		List<?> zeilen = _kopf(a, "PV1").m_LstContent;
		assertEquals(3.0, _wert(zeilen, "BSTImageJahresarbeitkWhEL"), 1e-9); // 3000 Wh
		assertEquals(1.0, _wert(zeilen, "BDEAuswertungsSummenDurchschnittlicheLeistungkW"), 1e-9); // 3 kWh in 3 h
		// 900 Wh of the consumer show as 0.9 kWh.
		assertEquals(0.9, _wert(_kopf(a, "Verbraucher0").m_LstContent, "BSTImageJahresarbeitkWhEL"), 1e-9);
	}

	@Test
	void summenZeilenZeigenJeBausteinartIhreGroessen() throws Exception
	{
		// Vorlage 5: Verbraucher, Solarthermie, Waermespeicher; je Baustein drei gleiche Stundendatensaetze
		SwingUtilities.invokeAndWait(() -> m_MF._ladeTemplate("Template5.mod"));
		// The arrays are full 41-field records, but _zeile fills fields 0 to 7 itself and uses
		// only fields 8 to 40 from them.
		double[] v = new double[41], s = new double[41], t = new double[41];
		v[9] = 900; v[12] = 1800; v[22] = 400; v[23] = 700; // verbraucht el/th, Spitze el/th; erzeugt bleibt 0
		s[18] = 6000; // erzeugt th, Spitze el bleibt 0
		t[24] = 2000; t[38] = 21000; // geliefert el, gespeichert th
		// The arguments come in triples of ID, kind and value array; each block gets three
		// identical records.
		Auswertung a = _bdeDateien("01.01.2024", "Verbraucher0", "verbraucher", v, "Solartherm1", "solarthermie", s, "ThermSpeich2", "thermspeicher", t);
		// _gezeigt parses the displayed text, so the 0.01 tolerance covers rounding in the
		// display.
		assertEquals(0.9, _gezeigt(a, "Verbraucher0", true, "BSTImageJahresarbeitkWhEL"), 0.01);
		// 0.9 kWh over 3 h gives 0.3 kW.
		assertEquals(0.3, _gezeigt(a, "Verbraucher0", true, "BDEAuswertungsSummenDurchschnittlicheLeistungkW"), 0.01);
		// v[12] = 1800 Wh shows as 1.8 kWh.
		assertEquals(1.8, _gezeigt(a, "Verbraucher0", false, "BSTImageJahresarbeitkWhTH"), 0.01);
		assertEquals(0.7, _gezeigt(a, "Verbraucher0", false, "BDEAuswertungsSummenLeistungPeakkW"), 0.01);
		// 1.8 kWh over 3 h gives 0.6 kW.
		assertEquals(0.6, _gezeigt(a, "Verbraucher0", false, "BDEAuswertungsSummenDurchschnittlicheLeistungkW"), 0.01);
		assertEquals(2.0, _gezeigt(a, "Solartherm1", false, "BDEAuswertungsSummenDurchschnittlicheLeistungkW"), 0.01); // 6 kWh in 3 h
		assertEquals(21.0, _gezeigt(a, "ThermSpeich2", false, "AuswertungsSummenMaxLadungTHkWh"), 0.01);
		// 21 kWh as a percent of the capacity in kWh equals 2100 / capacity.
		assertEquals(2100 / m_Modell._getBSTmitID("ThermSpeich2").m_BSTDaten.d_maxKapazitaetTHKWH, _gezeigt(a, "ThermSpeich2", false, "AuswertungsSummenMaxLadungTHProz"), 0.01);
	}

	// ---------------------------------------------------------------- Hilfen

	/** Vorlage laden und starten wie mit den Knoepfen; ohne lauf sofort wieder anhalten */
	static void _ladeUndStarte(String vorlage, boolean lauf) throws Exception
	{
		// Everything runs in one event-thread task, so no other queued event runs between the
		// start and the stop.
		SwingUtilities.invokeAndWait(() -> {
			m_MF._ladeTemplate(vorlage);
			m_MF._SimStartenWeiter();
			if (!lauf)
				m_MF._SimStoppen();
		});
	}

	/** Vorlage 6 Stunden weit simulieren, Ende ueber den Sim-Zeit-Dialog, volle Geschwindigkeit */
	static Auswertung _laufBisEnde(String vorlage) throws Exception
	{
		_ladeUndStarte(vorlage, false);
		// Sets the end to six hours after midnight of the template's date.
		_simZeitDialog("01.01.2024 06:00:00");
		// Two steps faster then start, the same sequence whose delay laufSteuerungUndSimZeitDialog
		// asserts as 4.
		SwingUtilities.invokeAndWait(() -> { m_MF._SimSchneller(); m_MF._SimSchneller(); m_MF._SimStartenWeiter(); });
		// The run has ended when it has stopped and exactly one evaluation exists.
		_warte(() -> !m_Modell.b_SimLaeuft && m_Modell._getlstAuswertungen().size() == 1);
		return _mitLegende(m_Modell._getlstAuswertungen().get(0));
	}

	/** die Legende entsteht beim ersten Zeichnen des Summenpanels nach dem Diagramm */
	static Auswertung _mitLegende(Auswertung a) throws Exception
	{
		// The repaint is only queued; the panel sets b_initialisiert while it paints.
		SwingUtilities.invokeAndWait(() -> a.m_AFenster.m_Summenpanel.repaint());
		_warte(() -> a.m_AFenster.m_Summenpanel.b_initialisiert);
		// The empty task returns only after the events queued before it have run.
		SwingUtilities.invokeAndWait(() -> {}); // das Zeichnen ist fertig
		return a;
	}

	/** Sim-Zeit-Dialog oeffnen und die Endezeit eintippen; die Eingabe steht vor anderen Klickern in der Warteschlange */
	static void _simZeitDialog(String ende) throws Exception
	{
		// Set before the dialog opens, because _gibEin reads it on the event thread.
		m_Eingabe = ende;
		SwingUtilities.invokeAndWait(() -> {
			// Queued inside the same task before the modal dialog opens; the dialog's own event
			// loop then runs it while the dialog is open.
			SwingUtilities.invokeLater(() -> _gibEin(50));
			m_MF._SimZeitDialog();
		});
	}

	static void _gibEin(int versuche)
	{
		// Looks for a showing JDialog whose JOptionPane has a text field, which is an input dialog
		// and not a plain message.
		for (Window w : Window.getWindows())
		{
			JOptionPane op = (w.isShowing() && w instanceof JDialog) ? _finde((JDialog) w, JOptionPane.class, null) : null;
			if (op != null && _finde(op, JTextField.class, null) != null)
			{
				_finde(op, JTextField.class, null).setText(m_Eingabe);
				// Clicks the first button found in the depth-first search.
				_finde(op, AbstractButton.class, null).doClick();
				return;
			}
		}
		// Retries by queueing itself again rather than sleeping, so the event thread stays free;
		// after 50 retries it gives up.
		if (versuche > 0)
			SwingUtilities.invokeLater(() -> _gibEin(versuche - 1));
	}

	/** schreibt drei Stundendatensaetze je Baustein von Vorlage 1 und wertet aus wie der BDE-Knopf */
	static Auswertung _bdeAusDatei(String tag, double pvarbeit, double verbrauch, double ueber, double unter) throws Exception
	{
		// The start is midnight of the given day, in milliseconds.
		long start = m_Modell._parseStringtoDate(tag + " 00:00:00").getTime();
		m_Modell.m_SimOriginalDate = new Date(start);
		// The simulation clock is set three hours after the start, so the evaluation covers the
		// three hourly records.
		m_Modell._setSimDate(start + 3 * 3600000L);
		// The files are named bde<ID>.bde in the log path; each run overwrites them.
		try (FileWriter pv = new FileWriter(m_Modell.m_Glob._getLogPfad() + "bdePV1.bde");
				FileWriter vb = new FileWriter(m_Modell.m_Glob._getLogPfad() + "bdeVerbraucher0.bde"))
		{
			for (int h = 1; h <= 3; h++)
			{
				double[] p = new double[41], v = new double[41];
				// Values are cumulative and grow by h/3; with pvarbeit 3000 they are 1000, 2000
				// and 3000, and the power field is 1000 * h.
				p[15] = pvarbeit * h / 3; p[16] = 1000 * h; p[22] = 3000; // erzeugt Jahresarbeit, akt. Leistung, Spitze
				// Electrical consumption grows by verbrauch * h/3, thermal consumption is twice
				// that, and surplus and shortfall grow the same way.
				v[9] = verbrauch * h / 3; v[10] = 300; v[12] = 2 * verbrauch * h / 3; v[13] = 600; v[32] = ueber * h / 3; v[34] = unter * h / 3;
				pv.write(_zeile("PV1", "pvanlage", start + (h - 1) * 3600000L, start + h * 3600000L, p));
				vb.write(_zeile("Verbraucher0", "verbraucher", start + (h - 1) * 3600000L, start + h * 3600000L, v));
			}
		}
		// Runs the evaluation the way the BDE button does; it becomes element 0 of the evaluation
		// list.
		SwingUtilities.invokeAndWait(() -> m_Modell._SimAuswerten());
		return _mitLegende(m_Modell._getlstAuswertungen().get(0));
	}

	/** schreibt je Baustein (ID, Art, Werte) drei Stundendatensaetze mit denselben Werten und wertet aus wie der BDE-Knopf */
	static Auswertung _bdeDateien(String tag, Object... bst) throws Exception
	{
		long start = m_Modell._parseStringtoDate(tag + " 00:00:00").getTime();
		m_Modell.m_SimOriginalDate = new Date(start);
		m_Modell._setSimDate(start + 3 * 3600000L);
		// Steps by 3, one triple per block; every record of a block reuses the same array.
		for (int i = 0; i < bst.length; i += 3)
			try (FileWriter f = new FileWriter(m_Modell.m_Glob._getLogPfad() + "bde" + bst[i] + ".bde"))
			{
				for (int h = 1; h <= 3; h++)
					f.write(_zeile((String) bst[i], (String) bst[i + 1], start + (h - 1) * 3600000L, start + h * 3600000L, (double[]) bst[i + 2]));
			}
		SwingUtilities.invokeAndWait(() -> m_Modell._SimAuswerten());
		return _mitLegende(m_Modell._getlstAuswertungen().get(0));
	}

	/** ein Datensatz im Format der BDE-Datei: 41 Felder mit ';' */
	static String _zeile(String id, String art, long start, long ende, double[] w)
	{
		// Fields 0 to 3 are the ID, the kind, and the start and end in milliseconds.
		StringBuilder sb = new StringBuilder(id + ";" + art + ";" + start + ";" + ende + ";");
		for (long t : new long[] { start, ende })
			sb.append(m_Modell._formatiereDatetoStringDMY(new Date(t)) + ";" + m_Modell._formatiereDatetoStringHMS(new Date(t)) + ";");
		// Fields 8 to 40 come from w, except field 36, which gets 0, and field 37, which gets 1.
		for (int i = 8; i < 41; i++)
			sb.append((i == 36 || i == 37) ? (i - 36) + ";" : w[i] + ";");
		// Each record ends with a single carriage return.
		return sb.append("\r").toString();
	}

	static String _linien(Auswertung a)
	{
		// A TreeSet sorts the entries and drops duplicates, so the result does not depend on list
		// order.
		TreeSet<String> s = new TreeSet<>();
		for (AuswertungDatenObjekt o : a.m_AFenster.m_lstDatenObjekte)
			s.add(o.m_strID + (o.b_istElektrisch ? " el" : " th"));
		return s.toString();
	}

	static String _spalte(AuswertungDatenObjekt o, int spalte)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < o.m_iAnzimArray; i++)
			sb.append(i == 0 ? "" : " ").append(o.m_ArrayLinienpunkte[i][spalte]);
		return sb.toString();
	}

	static String _zeitenAbStart(AuswertungDatenObjekt o)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < o.m_iAnzimArray; i++)
			sb.append(i == 0 ? "" : " ").append(o.m_ArrayLinienpunkte[i][2] - o.m_ArrayLinienpunkte[0][2]);
		return sb.toString();
	}

	static AuswertungSummenPanel.LegendenEintrag _kopf(Auswertung a, String id)
	{
		// Each meta entry is a LinkedList whose first element is the header, whose label is the
		// block ID.
		for (Object l : a.m_AFenster.m_Summenpanel.m_lstMetaEintraege)
		{
			AuswertungSummenPanel.LegendenEintrag k = (AuswertungSummenPanel.LegendenEintrag) ((LinkedList<?>) l).getFirst();
			if (k.m_stringleg.equals(id))
				return k;
		}
		// An unknown ID fails the test instead of returning null.
		throw new AssertionError(id + " nicht in der Legende");
	}

	/** der gezeigte Wert einer Summenzeile des elektrischen oder thermischen Blocks, als Zahl ("1.234,5" -> 1234.5) */
	static double _gezeigt(Auswertung a, String id, boolean el, String key)
	{
		for (Object l : a.m_AFenster.m_Summenpanel.m_lstMetaEintraege)
		{
			LinkedList<?> zeilen = (LinkedList<?>) l;
			AuswertungSummenPanel.LegendenEintrag k = (AuswertungSummenPanel.LegendenEintrag) zeilen.getFirst();
			// Matches on the block ID and on the electrical or thermal block, because one block
			// can have both.
			if (k.m_stringleg.equals(id) && k.m_bElektrisch == el)
				for (Object o : zeilen)
					if (((AuswertungSummenPanel.LegendenEintrag) o).m_stringleg.equals(m_Modell.m_Glob._get(key)))
						return Double.parseDouble(((AuswertungSummenPanel.LegendenEintrag) o).m_stringwert.trim().replace(".", "").replace(",", "."));
		}
		throw new AssertionError(id + " " + key + " nicht in der Legende");
	}

	static double _wert(List<?> zeilen, String key)
	{
		// Compares against the localized label and returns the stored numeric value rather than
		// the displayed text.
		for (Object o : zeilen)
			if (((AuswertungSummenPanel.LegendenEintrag) o).m_stringleg.equals(m_Modell.m_Glob._get(key)))
				return ((AuswertungSummenPanel.LegendenEintrag) o).m_wert;
		throw new AssertionError(key + " nicht in den Zeilen");
	}

	static JCheckBox _leistungTHHaekchen(String id)
	{
		JPanel grid = m_Modell.m_BDEVerwalter.m_gridPanel;
		// The grid has 7 cells per row and starting at 7 skips the first row; the ID label is in
		// cell 0 and the checkbox sits in a panel in cell 4.
		for (int i = 7; i < grid.getComponentCount(); i += 7)
			if (((javax.swing.JLabel) grid.getComponent(i)).getText().equals(id))
				return (JCheckBox) ((JPanel) grid.getComponent(i + 4)).getComponent(0);
		throw new AssertionError(id);
	}

	static void _doppelklick(Auswertungsfenster af, int x, int y) throws Exception
	{
		// Two single clicks, each with click count 1, so the component must spot the double click
		// on its own.
		for (int i = 0; i < 2; i++)
			SwingUtilities.invokeAndWait(() -> af.mouseClicked(new MouseEvent(af, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
	}

	static void _warte(BooleanSupplier bedingung) throws Exception
	{
		// Up to 300 polls of 100 ms, which is 30 s; the final assert reports the model state if
		// the condition still fails.
		for (int i = 0; i < 300 && !bedingung.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(bedingung.getAsBoolean(), () -> "Simzeit " + m_Modell._getSimDate() + " laeuft " + m_Modell.b_SimLaeuft
				+ " Auswertungen " + m_Modell._getlstAuswertungen().size() + " Ereignisse " + m_Modell._getlstEreignisse().size());
	}

	static <T> T _offenOderNull(Class<T> klasse)
	{
		// First checks the children of the content pane of each showing frame, then the content
		// panes themselves; JDialogs are not searched.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame)
				for (Component k : ((JFrame) w).getContentPane().getComponents())
					if (klasse.isInstance(k))
						return klasse.cast(k);
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame && klasse.isInstance(((JFrame) w).getContentPane()))
				return klasse.cast(((JFrame) w).getContentPane());
		return null;
	}

	static <T> T _offen(Class<T> klasse)
	{
		T t = _offenOderNull(klasse);
		// Fails the test with the class name if no such window is showing.
		assertNotNull(t, klasse.getSimpleName());
		return t;
	}

	static <T extends Component> T _finde(Container c, Class<T> klasse, String key)
	{
		// Depth-first search; a key is compared with a button's localized text, so a key may only
		// be given when T is a button type.
		for (Component k : c.getComponents())
		{
			if (klasse.isInstance(k) && (key == null || m_Modell.m_Glob._get(key).equals(((AbstractButton) k).getText())))
				return klasse.cast(k);
			if (k instanceof Container)
			{
				T t = _finde((Container) k, klasse, key);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static String _zeilen(String[][] blatt)
	{
		// Gives "null" for a missing sheet, otherwise its row count as text.
		return blatt == null ? "null" : "" + blatt.length;
	}

	/** bedient die modalen Fenster wie ein Benutzer: Verbindung und Meldungen */
	static void _klicker()
	{
		// The handler gets each dialog d that DialogHelfer passes to it while m_bKlicken is true.
		DialogHelfer._bediene(() -> m_bKlicken, d -> {
			JOptionPane op = _finde(d, JOptionPane.class, null);
			// The connection dialog is answered with the port of the shared server.
			if (d instanceof DialogSpecsNetConnection)
				DialogHelfer._verbinde((DialogSpecsNetConnection) d, m_Port);
			else if (op != null && _finde(op, JTextField.class, null) == null)
			{
				m_iMeldungen++;
				op.setValue(JOptionPane.OK_OPTION);
			}
			else if (d instanceof DlgMeldung)
			{
				m_iMeldungen++;
				_finde(d, AbstractButton.class, "OKButton").doClick();
			}
		});
	}
}
