/*
 * Runs dialogs and applets in a JVM where the machine's own host name cannot be resolved. The
 * static initializer points jdk.net.hosts.file at a temp file naming only localhost, and the first
 * test checks that InetAddress.getLocalHost then fails. starte launches the test server, a daemon
 * thread that fills connection dialogs with the test port and confirms every option pane, and a
 * ModellFenster with its SQL worker started. Dialogs are opened with invokeLater and then found by
 * polling in _meldung.
 */
package Prisavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Meldungen und Applets ohne auflösbaren Rechnernamen, bedient wie vom Benutzer. */
class DialogeTest
{
	static ModellFenster m_MF = null;
	static int m_Port = 0;
	static volatile boolean m_bKlicken = true;

	static
	{
		// der eigene Rechnername ist in dieser JVM nicht auflösbar, localhost schon
		try
		{
			// Set in the static initializer so the hosts file is in place before any test code
			// resolves a name.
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
		// Ends the DialogHelfer._bediene loop on its next check.
		m_bKlicken = false;
	}

	@Test
	void appletsOhneRechnernamenUndSeitenwechsel() throws Exception
	{
		assertThrows(UnknownHostException.class, () -> InetAddress.getLocalHost());
		DlgMiniAppWindApplet wind = (DlgMiniAppWindApplet) AppletStarter._starteApplet("Prisavo.DlgMiniAppWindApplet");
		assertEquals("304", ((JFormattedTextField) wind.m_Rechner.m_lstYieldkWh.get(0)).getText());
		// Abbrechen im Applet: es gibt kein eigenes Fenster, das Applet bleibt
		SwingUtilities.invokeAndWait(() -> _knopf(wind.m_Rechner, "AbbrechenButton").doClick());
		assertTrue(wind.m_Rechner.isShowing());
		// Seite verlassen und wieder betreten: die JVM läuft weiter
		wind.stop();
		wind.start();

		long vorher = ClientStartTest._hauptfenster();
		java.applet.Applet start = AppletStarter._starteApplet("Prisavo.StartApplet");
		assertEquals(vorher + 1, ClientStartTest._hauptfenster());
		start.stop();
		start.start();
	}

	@Test
	void beschreibungVerliertNurDasAbgewieseneZeichen() throws Exception
	{
		m_MF.m_Modell.m_strModellbeschreibung = "abcdef";
		// invokeLater rather than invokeAndWait, so the test thread does not wait for the call and
		// can look for the dialog it opens.
		SwingUtilities.invokeLater(() -> m_MF._modproperties());
		DlgMeldung d = _meldung();
		SwingUtilities.invokeAndWait(() -> {
			d.m_TextArea.setCaretPosition(3);
			// '!' is typed first and must be rejected; 'x' then goes in at caret 3, giving
			// abcxdef.
			DialogHelfer._tippe(d.m_TextArea, '!');
			DialogHelfer._tippe(d.m_TextArea, 'x');
			_knopf(d, "OKButton").doClick();
		});
		assertEquals("abcxdef", m_MF.m_Modell.m_strModellbeschreibung);
	}

	@Test
	void langeMeldungLaesstSichRollen() throws Exception
	{
		SwingUtilities.invokeLater(() -> m_MF.m_Modell._createMeldung("Zeile\n".repeat(60)));
		DlgMeldung d = _meldung();
		// An empty task on the event queue waits until the pending layout has run, so the height
		// below is final.
		SwingUtilities.invokeAndWait(() -> {});
		int hoehe = d.m_TextArea.getHeight();
		SwingUtilities.invokeAndWait(() -> d.dispose());
		// The text area must grow to the full 60 lines instead of being cut to the window, which
		// is what lets the message scroll.
		assertTrue(hoehe > 60 * d.m_TextArea.getFont().getSize(), "" + hoehe);
	}

	static DlgMeldung _meldung() throws Exception
	{
		// Polls up to 100 times at 100 ms, about 10 seconds, and returns the first showing
		// DlgMeldung.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof DlgMeldung)
					return (DlgMeldung) w;
			Thread.sleep(100);
		}
		throw new AssertionError("DlgMeldung nicht offen");
	}

	static AbstractButton _knopf(java.awt.Container c, String key)
	{
		// Looks the button up by the localized text of a resource key.
		return DatenbankDialogeTest._finde(c, AbstractButton.class, m_MF.m_Glob._get(key));
	}

	/** Bedient die modalen Fenster: Verbindung und Meldungen. */
	static void _klicker()
	{
		DialogHelfer._bediene(() -> m_bKlicken, d -> {
			// Connection dialogs get localhost and the test port; any other dialog holding a
			// JOptionPane is confirmed with OK.
			if (d instanceof DialogSpecsNetConnection)
				DialogHelfer._verbinde((DialogSpecsNetConnection) d, m_Port);
			else if (DatenbankDialogeTest._finde(d, JOptionPane.class, null) != null)
				DatenbankDialogeTest._finde(d, JOptionPane.class, null).setValue(JOptionPane.OK_OPTION);
		});
	}
}
