package Prisavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Meldungen, Applets ohne auflösbaren Rechnernamen und CSV-Import, bedient wie vom Benutzer. */
class DialogeTest
{
	static ModellFenster m_MF = null;
	static int m_Port = 0;
	static File m_Datei = null;
	static volatile boolean m_bKlicken = true;

	static
	{
		// der eigene Rechnername ist in dieser JVM nicht auflösbar, localhost schon
		try
		{
			File hosts = File.createTempFile("dlghosts", "");
			hosts.deleteOnExit();
			Files.writeString(hosts.toPath(), "127.0.0.1 localhost\n");
			System.setProperty("jdk.net.hosts.file", hosts.getPath());
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@BeforeAll
	static void starte() throws Exception
	{
		m_Port = SQLsupport.ServerHelfer._starte();
		Thread t = new Thread(DialogeTest::_klicker);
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
		m_MF.m_Client._deleteTable("testimportdlg");
		m_MF.m_Client._ladeTabellen("customel", null);
	}

	@Test
	void appletsOhneRechnernamenUndSeitenwechsel() throws Exception
	{
		assertThrows(UnknownHostException.class, () -> InetAddress.getLocalHost());
		DlgMiniAppWindApplet wind = (DlgMiniAppWindApplet) AppletStarter._starteApplet("Prisavo.DlgMiniAppWindApplet");
		assertEquals("304", ((JFormattedTextField) wind.m_Applet.m_lstYieldkWh.get(0)).getText());
		// Abbrechen im Applet: es gibt kein eigenes Fenster, das Applet bleibt
		SwingUtilities.invokeAndWait(() -> {
			for (AbstractButton b : _alle(wind.m_Applet, AbstractButton.class))
				if (b.getText().equals(wind.m_Applet.m_Glob._get("AbbrechenButton")))
					b.doClick();
		});
		assertTrue(wind.m_Applet.isShowing());
		// Seite verlassen und wieder betreten: die JVM läuft weiter
		wind.stop();
		wind.start();

		int vorher = _fenster(ModellFenster.class).size();
		java.applet.Applet start = AppletStarter._starteApplet("Prisavo.StartApplet");
		assertEquals(vorher + 1, _fenster(ModellFenster.class).size());
		start.stop();
		start.start();
	}

	@Test
	void beschreibungVerliertNurDasAbgewieseneZeichen() throws Exception
	{
		m_MF.m_Modell.m_strModellbeschreibung = "abcdef";
		SwingUtilities.invokeLater(() -> m_MF._modproperties());
		DlgMeldung d = _meldung();
		SwingUtilities.invokeAndWait(() -> {
			d.m_TextArea.setCaretPosition(3);
			_tippe(d.m_TextArea, '!');
			_tippe(d.m_TextArea, 'x');
			_knopf(d, "OKButton").doClick();
		});
		assertEquals("abcxdef", m_MF.m_Modell.m_strModellbeschreibung);
	}

	@Test
	void langeMeldungLaesstSichRollen() throws Exception
	{
		SwingUtilities.invokeLater(() -> m_MF.m_Modell._createMeldung("Zeile\n".repeat(60)));
		DlgMeldung d = _meldung();
		SwingUtilities.invokeAndWait(() -> {});
		int hoehe = d.m_TextArea.getHeight();
		SwingUtilities.invokeAndWait(() -> d.dispose());
		assertTrue(hoehe > 60 * d.m_TextArea.getFont().getSize(), "" + hoehe);
	}

	@Test
	void importMitTrennerAmZeilenendeUndStrgA() throws Exception
	{
		m_Datei = File.createTempFile("dlgimport", ".csv");
		m_Datei.deleteOnExit();
		Files.writeString(m_Datei.toPath(), "Datum;Zeit;Leistung\n01.03.2024;00:00:00;1500,00;\n01.03.2024;06:00:00;1750,25;\n");
		SwingUtilities.invokeAndWait(() -> m_MF._DBTabImport());
		DialogTabImport dlg = (DialogTabImport) _fenster(DialogTabImport.class).get(0).getContentPane();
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
			dlg.m_Tabellenname.setText("testimportdlg");
			// Strg+A tippt das Steuerzeichen 1, das beide Felder abweisen
			_tippe(dlg.m_Textarea, '\u0001');
			_tippe(dlg.m_Tabellenname, '\u0001');
			assertEquals(m_MF.m_Glob._get("ImportBemerkungInhalt"), dlg.m_Textarea.getText());
			assertEquals("testimportdlg", dlg.m_Tabellenname.getText());
			_knopf(dlg, "OKButton").doClick();
		});
		assertEquals(2, m_MF.m_Client._getTabellendaten("testimportdlg", 6).length);
		assertEquals(Cursor.DEFAULT_CURSOR, dlg.getCursor().getType());
	}

	/** Ein Zeichen so tippen, wie die Tastatur es schickt: getippt, dann losgelassen. */
	static void _tippe(JTextComponent feld, char c)
	{
		long t = System.currentTimeMillis();
		feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
		feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_RELEASED, t, 0, KeyEvent.VK_A, c));
	}

	/** Die sichtbaren Fenster, deren Inhalt von der Klasse ist. */
	static java.util.List<JFrame> _fenster(Class<?> inhalt)
	{
		java.util.List<JFrame> l = new java.util.ArrayList<JFrame>();
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame && inhalt.isInstance(((JFrame) w).getContentPane()))
				l.add((JFrame) w);
		return l;
	}

	static DlgMeldung _meldung() throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof DlgMeldung)
					return (DlgMeldung) w;
			Thread.sleep(100);
		}
		throw new AssertionError("DlgMeldung nicht offen");
	}

	static <T> java.util.List<T> _alle(java.awt.Container c, Class<T> klasse)
	{
		java.util.List<T> l = new java.util.ArrayList<T>();
		for (java.awt.Component k : c.getComponents())
		{
			if (klasse.isInstance(k))
				l.add(klasse.cast(k));
			if (k instanceof java.awt.Container)
				l.addAll(_alle((java.awt.Container) k, klasse));
		}
		return l;
	}

	static AbstractButton _knopf(java.awt.Container c, String key)
	{
		for (AbstractButton b : _alle(c, AbstractButton.class))
			if (b.getText().equals(m_MF.m_Glob._get(key)))
				return b;
		throw new AssertionError(key);
	}

	/** Bedient die modalen Fenster: Verbindung, Dateiauswahl und Meldungen. */
	static void _klicker()
	{
		while (m_bKlicken)
		{
			try
			{
				Thread.sleep(100);
				for (Window w : Window.getWindows())
				{
					if (!w.isShowing() || !(w instanceof JDialog))
						continue;
					JDialog d = (JDialog) w;
					SwingUtilities.invokeAndWait(() -> {
						if (d instanceof DialogSpecsNetConnection)
						{
							((DialogSpecsNetConnection) d).LocalhostAdress.doClick();
							((DialogSpecsNetConnection) d).txt_PortWahl.setValue(m_Port);
							_knopf(d, "OKButton").doClick();
						}
						else if (!_alle(d, JFileChooser.class).isEmpty())
						{
							_alle(d, JFileChooser.class).get(0).setSelectedFile(m_Datei);
							_alle(d, JFileChooser.class).get(0).approveSelection();
						}
						else if (!_alle(d, JOptionPane.class).isEmpty())
							_alle(d, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
					});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
