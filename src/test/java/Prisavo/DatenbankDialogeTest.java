package Prisavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tabellenimport und Zusammenfuehren so, wie der Benutzer sie ueber das Menue Datenbank bedient. */
class DatenbankDialogeTest
{
	static ModellFenster m_MF = null;
	static int m_Port = 0;
	static File m_Datei = null;
	static volatile boolean m_bKlicken = true;

	@BeforeAll
	static void starte() throws Exception
	{
		m_Port = SQLsupport.ServerHelfer._starte();
		Thread t = new Thread(DatenbankDialogeTest::_klicker);
		t.setDaemon(true);
		t.start();
		SwingUtilities.invokeAndWait(() -> {
			try { m_MF = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		m_MF.m_Client._startSQLWorker();
	}

	@AfterAll
	static void ende()
	{
		m_bKlicken = false;
		for (String tab : new String[] { "testimportel", "testimportfehler", "testimportsim", "testzusammen", "netzimport", "testimportdlg" })
			m_MF.m_Client._deleteTable(tab);
		m_MF.m_Client._ladeTabellen("customel", null);
	}

	@Test
	void importLegtTabelleAn() throws Exception
	{
		_importiere("verbrauch2tage.csv", "testimportel");
		assertEquals(9, m_MF.m_Client._getTabellendaten("testimportel", 6).length);
		assertTrue(Arrays.asList(m_MF.m_Client._ladeTabellen("customel", null)).contains("testimportel"));
	}

	@Test
	void importBehaeltBemerkungMitApostrophUndZeilenumbruch() throws Exception
	{
		m_MF.m_Modell.m_ServerWeg = false;
		String bemerkung = "Messung am Deich's Ende\nzweite Zeile";
		_importiere("verbrauch2tage.csv", "netzimport", d -> d.m_Textarea.setText(bemerkung));
		assertEquals(9, m_MF.m_Client._getTabellendaten("netzimport", 6).length);
		m_MF.m_Client._doResultSQL("PrisavoDB", 1,
						"SELECT REPLACE(beschreibung, CHAR(10), '|') FROM TabBeschreib WHERE tabelle = 'netzimport';");
		assertEquals(bemerkung.replace('\n', '|'), m_MF.m_Client.m_ResultsetPollen[0][0]);
		// der Server hat jede Anweisung mit 1 bestaetigt
		assertFalse(m_MF.m_Modell.m_ServerWeg);
	}

	@Test
	void importMitTrennerAmZeilenendeUndStrgA() throws Exception
	{
		DialogTabImport dlg = _importiere("verbrauchtrenner.csv", "testimportdlg", d -> {
			// Strg+A waehlt alles und tippt das Steuerzeichen 1, das beide Felder abweisen
			d.m_Textarea.selectAll();
			d.m_Tabellenname.selectAll();
			DialogHelfer._tippe(d.m_Textarea, '\u0001');
			DialogHelfer._tippe(d.m_Tabellenname, '\u0001');
			assertEquals(List.of(0, d.m_Textarea.getText().length(), 0, d.m_Tabellenname.getText().length()),
							List.of(d.m_Textarea.getSelectionStart(), d.m_Textarea.getSelectionEnd(),
											d.m_Tabellenname.getSelectionStart(), d.m_Tabellenname.getSelectionEnd()));
			assertEquals(m_MF.m_Glob._get("ImportBemerkungInhalt"), d.m_Textarea.getText());
			assertEquals("testimportdlg", d.m_Tabellenname.getText());
		});
		assertEquals(2, m_MF.m_Client._getTabellendaten("testimportdlg", 6).length);
		assertEquals(Cursor.DEFAULT_CURSOR, dlg.getCursor().getType());
	}

	@Test
	void importMeldetFalschesDatumUndLaesstEsAus() throws Exception
	{
		DialogTabImport dlg = _importiere("verbrauchfehler.csv", "testimportfehler");
		assertEquals(List.of(3), dlg.m_lstDatensatzmitFehler.stream().map(p -> p.x).toList());
		assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JFrame
						&& ((JFrame) w).getTitle().equals(m_MF.m_Glob._get("FehlerMeldungDatensaetzeTitel"))));
		assertEquals(8, m_MF.m_Client._getTabellendaten("testimportfehler", 6).length);
	}

	@Test
	void zusammenfuehrenLegtNeueTabelleAn() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_MF._DBKombination());
		DialogDatensaetzeZusammenfuehren dlg = _dialog(DialogDatensaetzeZusammenfuehren.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int art = 0; art < 2; art++)
			{
				dlg.m_ComboArt.setSelectedIndex(art);
				dlg.m_ComboQuelle.setSelectedItem("standard" + DialogDatensaetzeZusammenfuehren.m_Arten[art]);
				dlg.m_QuellTable.m_JTable.setRowSelectionInterval(0, 1);
				_knopf(dlg, "DlgZusZeilenUebernehmen").doClick();
			}
			dlg.m_Tabellenname.setText("testzusammen");
			_knopf(dlg, "OKButton").doClick();
		});
		m_MF.m_Client._doResultSQL("PrisavoDB", 1, "SELECT Standortx FROM testzusammen;");
		assertEquals("[standardel, standardel, standardth, standardth]",
						Arrays.stream(m_MF.m_Client.m_ResultsetPollen).map(z -> z[0]).toList().toString());
		assertTrue(Arrays.asList(m_MF.m_Client._ladeTabellen("customth", null)).contains("testzusammen"));
	}

	@Test
	void simulationLaeuftAufImportierterTabelle() throws Exception
	{
		_importiere("verbrauch2tage.csv", "testimportsim");
		Modell m = m_MF.m_Modell;
		Baustein[] b = new Baustein[2];
		SwingUtilities.invokeAndWait(() -> {
			b[0] = new Baustein("verbraucher", "verbraucher.jpg", "verbraucher_clicked.jpg", m);
			m._getlstVerbraucherEL().add(b[0]);
			m._getlstVerbraucherTH().add(b[0]);
			b[1] = new Baustein("pvanlage", "pvanlage.jpg", "pvanlage_clicked.jpg", m);
			m._getlstErzeugerEL().add(b[1]);
			b[1]._Erstelle_BSTZumKunden(b[0]);
			m_MF._setClickedBST(b[0], "test");
			m_MF._ContextBSTEigenschaften();
		});
		DialogSpecsBST dlg = _dialog(DialogSpecsBST.class);
		SwingUtilities.invokeAndWait(() -> {
			dlg.ComboTabLeistungEL.setSelectedItem("testimportsim");
			_knopf(dlg, "OKButton").doClick();
			m._iniModell();
			m_MF._SimStartenWeiter();
		});
		for (int i = 0; i < 100 && b[0]._getAktLeistungel() == 0; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> m_MF._SimStoppen());
		// die Tabelle hat 1500 bis 3502 W, die Standardtabelle nur einige hundert
		assertTrue(b[0]._getAktLeistungel() >= 1500 && b[0]._getAktLeistungel() <= 3502, "" + b[0]._getAktLeistungel());
	}

	@Test
	void datumUndZeitLangUndKurz()
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(2024, 2, 2, 13, 45, 10);
		assertEquals(cal.getTime(), m_MF.m_Modell._parseStringtoDate("02.03.2024 13:45:10"));
		cal.set(2024, 2, 2, 7, 5, 9);
		assertEquals(cal.getTime(), m_MF.m_Modell._parseStringtoDate("02.03.2024 7:05:09"));
	}

	@Test
	void kommaWirdDezimalpunkt()
	{
		assertEquals("2.75", m_MF.m_Client._parseFormatKomma("2,75"));
	}

	static DialogTabImport _importiere(String datei, String tabelle) throws Exception
	{
		return _importiere(datei, tabelle, d -> {});
	}

	/** Waehlt die Datei, ordnet Datum, Zeit und Leistung zu, setzt Ziel und Namen, tut vorOK und drueckt OK. */
	static DialogTabImport _importiere(String datei, String tabelle, Consumer<DialogTabImport> vorOK) throws Exception
	{
		m_Datei = new File(DatenbankDialogeTest.class.getResource("/import/" + datei).toURI());
		SwingUtilities.invokeAndWait(() -> m_MF._DBTabImport());
		DialogTabImport dlg = _dialog(DialogTabImport.class);
		SwingUtilities.invokeAndWait(() -> {
			JList<?> spalten = (JList<?>) ((JPanel) dlg.m_MasterPanel.getComponent(3)).getComponent(0);
			Table zuordnung = (Table) ((JPanel) dlg.m_MasterPanel.getComponent(5)).getComponent(0);
			for (int i = 0; i < 3; i++)
			{
				spalten.setSelectedIndex(i);
				zuordnung.m_JTable.setRowSelectionInterval(i, i);
				_knopf(dlg, "Datenuebernehmen").doClick();
			}
			dlg.m_CheckIstVerbraucherEl.doClick();
			dlg.m_Tabellenname.setText(tabelle);
			vorOK.accept(dlg);
			_knopf(dlg, "OKButton").doClick();
		});
		return dlg;
	}

	static <T> T _dialog(Class<T> klasse)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame && klasse.isInstance(((JFrame) w).getContentPane()))
				return klasse.cast(((JFrame) w).getContentPane());
		throw new AssertionError(klasse.getSimpleName() + " nicht offen");
	}

	static <T extends Component> T _finde(Container c, Class<T> klasse, String text)
	{
		for (Component k : c.getComponents())
		{
			if (klasse.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return klasse.cast(k);
			if (k instanceof Container)
			{
				T t = _finde((Container) k, klasse, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	static AbstractButton _knopf(Container c, String key)
	{
		return _finde(c, AbstractButton.class, m_MF.m_Glob._get(key));
	}

	/** Bedient wie ein Benutzer die modalen Fenster: Verbindung, Dateiauswahl und Meldungen. */
	static void _klicker()
	{
		DialogHelfer._bediene(() -> m_bKlicken, d -> {
			if (d instanceof DialogSpecsNetConnection)
				DialogHelfer._verbinde((DialogSpecsNetConnection) d, m_Port);
			else if (_finde(d, JFileChooser.class, null) != null)
			{
				_finde(d, JFileChooser.class, null).setSelectedFile(m_Datei);
				_finde(d, JFileChooser.class, null).approveSelection();
			}
			else if (_finde(d, JOptionPane.class, null) != null)
				_finde(d, JOptionPane.class, null).setValue(JOptionPane.OK_OPTION);
		});
	}
}
