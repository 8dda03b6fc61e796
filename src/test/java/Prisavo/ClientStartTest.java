/*
 * Drives the main window as a user would, against a test server that ServerHelfer starts on a port
 * it returns. A daemon thread answers every connection dialog with localhost and that port, typing
 * letters between the digits, and records and confirms every option-pane message in m_Meldungen,
 * which the tests compare. Menus are clicked through _menue by localized resource keys, so the
 * lookup follows whichever language is active. Tests that point the SQLWorker at a closed or fake
 * port switch it back to m_Port afterwards, so later tests still reach the test server.
 */
package Prisavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Hauptfenster, Sprachen, Verbindung, Info, Windrechner und Applets, bedient wie vom Benutzer. */
class ClientStartTest
{
	@TempDir
	static File m_Tmp;
	static ModellFenster m_MF = null;
	static int m_Port = 0;
	static List<String> m_Meldungen = new LinkedList<String>();
	/**
	 * Read at class initialization, before starte redirects the property, so ende can restore the
	 * real value.
	 */
	static String m_AltesTmp = System.getProperty("java.io.tmpdir");
	/**
	 * While set, the clicker leaves the address choice of the connection dialog untouched and only
	 * fills in the port and confirms.
	 */
	static volatile boolean m_bOhneAuswahl = false;

	@BeforeAll
	static void starte() throws Exception
	{
		System.setProperty("java.io.tmpdir", m_Tmp.getPath());
		m_Port = SQLsupport.ServerHelfer._starte();
		Thread t = new Thread(ClientStartTest::_klicker);
		t.setDaemon(true);
		t.start();
		m_MF = _neuesFenster();
	}

	@AfterAll
	static void ende()
	{
		System.setProperty("java.io.tmpdir", m_AltesTmp);
	}

	@Test
	void sprachwechselBautMenuesNeuUndBleibtNachNeustart() throws Exception
	{
		_menue(m_MF, "MenuSprachen", "MenuEnglisch");
		assertEquals("File", m_MF.m_ProgrammFrame.getJMenuBar().getMenu(0).getText());
		assertEquals("Add consumer", ((javax.swing.JComponent) m_MF.toolbar_Bausteine.getComponentAtIndex(0)).getToolTipText());
		// Persists the English setting so the second window below must read it back at startup.
		m_MF.m_Client._writeInitoFile();
		assertEquals("File", _neuesFenster().m_ProgrammFrame.getJMenuBar().getMenu(0).getText());
		// Switching back to German keeps the stored language from leaking into later window
		// starts.
		_menue(m_MF, "MenuSprachen", "MenuDeutsch");
		assertEquals("Datei", m_MF.m_ProgrammFrame.getJMenuBar().getMenu(0).getText());
	}

	@Test
	void versionscheckMitServerUndWarnungOhne() throws Exception
	{
		m_Meldungen.clear();
		_menue(m_MF, "Internet", "Internetpruefen");
		assertTrue(m_MF.m_Client.m_SQLWorker.b_VersionOK);
		assertTrue(m_MF.m_bVersionOK);
		assertEquals(List.of(), m_Meldungen);

		int zu;
		// The socket is closed right after taking its free port, so nothing listens there and the
		// check must fail with the connection error.
		try (ServerSocket s = new ServerSocket(0)) { zu = s.getLocalPort(); }
		m_MF.m_Client.m_SQLWorker._setConnection("localhost", zu);
		_menue(m_MF, "Internet", "Internetpruefen");
		assertFalse(m_MF.m_Client.m_SQLWorker.b_VersionOK);
		assertEquals(List.of(m_MF.m_Glob._get("ErrorConnection")), m_Meldungen);
		// Restores the test server for the remaining tests.
		m_MF.m_Client.m_SQLWorker._setConnection("localhost", m_Port);
	}

	@Test
	void verbindungsdialogNimmtDenAngehaktenServer() throws Exception
	{
		_menue(m_MF, "Internet", "Internetpruefen");
		SQLWorker w = m_MF.m_Client.m_SQLWorker;
		DialogSpecsNetConnection[] d = new DialogSpecsNetConnection[1];
		// The flag is set only around the dialog's construction, so the dialog keeps the address
		// it preselected for the current server.
		m_bOhneAuswahl = true;
		SwingUtilities.invokeAndWait(() -> d[0] = new DialogSpecsNetConnection(w));
		m_bOhneAuswahl = false;
		// Read before _setConnection replaces it; it is the server the dialog was opened for.
		String server = w.m_ConnectionString;
		w._setConnection("localhost", m_Port);
		assertTrue(d[0].InternetAdress.isSelected());
		assertEquals(d[0].InternetAdress.getText(), server);
	}

	@Test
	void abfrageNachAbgebrochenerVerbindungUndDanachWieder() throws Exception
	{
		_menue(m_MF, "Internet", "Internetpruefen");
		try (ServerSocket weg = new ServerSocket(0))
		{
			// nimmt die Anfrage an und beendet die Verbindung ohne Antwort
			Thread t = new Thread(() -> {
				// Accepts and shuts down output at once, so the client reads end-of-stream without
				// an answer; the two-second sleep keeps the socket open meanwhile.
				try (Socket s = weg.accept()) { s.shutdownOutput(); Thread.sleep(2000); }
				catch (Exception e) {}
			});
			t.setDaemon(true);
			t.start();
			m_MF.m_Client.m_SQLWorker._setConnection("localhost", weg.getLocalPort());
			// An aborted answer must yield an empty array, and within 10 seconds rather than
			// hanging.
			assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> m_MF.m_Client._getVerfuegbareWKATypen()).length);
		}
		m_MF.m_Client.m_SQLWorker._setConnection("localhost", m_Port);
		// Two turbine types from the test server show that the worker recovers after the failed
		// query.
		assertEquals(2, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> m_MF.m_Client._getVerfuegbareWKATypen()).length);
	}

	@Test
	void abfrageOhneModellNachFehlerDerDatenbankUndDanachWieder() throws Exception
	{
		// der Client des allein gestarteten Windrechners: kein Modell
		PrisavoClient client = new PrisavoClient(false, null, m_MF.m_Glob);
		// Without a model the worker has to be started by hand here.
		client._startSQLWorker();
		try (ServerSocket fehler = new ServerSocket(0))
		{
			// antwortet wie der Server, wenn die Abfrage in der Datenbank scheitert
			Thread t = new Thread(() -> {
				// Two lines of "0" are the reply the server gives when the database query fails.
				try (Socket s = fehler.accept()) { s.getOutputStream().write("0\n0\n".getBytes()); Thread.sleep(2000); }
				catch (Exception e) {}
			});
			t.setDaemon(true);
			t.start();
			client.m_SQLWorker._setConnection("localhost", fehler.getLocalPort());
			assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> client._getVerfuegbareWKATypen()).length);
		}
		client.m_SQLWorker._setConnection("localhost", m_Port);
		assertEquals(2, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> client._getVerfuegbareWKATypen()).length);
	}

	@Test
	void infoMenueZeigtTexte() throws Exception
	{
		_menue(m_MF, "InfoMenu", "InfoMenuFirstSteps");
		_menue(m_MF, "InfoMenu", "InfoMenuDateiImport");
		List<String> texte = new LinkedList<String>();
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof DlgMeldung)
			{
				// The first nine characters are enough to tell the two help texts apart; each
				// window is disposed so later lookups do not find it.
				texte.add(((DlgMeldung) w).m_TextArea.getText().substring(0, 9));
				w.dispose();
			}
		assertEquals(List.of("Herzliche", "Beim Date"), texte);
		m_Meldungen.clear();
		_menue(m_MF, "InfoMenu", "VERSION");
		// The version message is the INFOTEXT resource followed by the digit 1.
		assertEquals(List.of(m_MF.m_Glob._get("INFOTEXT") + 1), m_Meldungen);
	}

	@Test
	void windrechnerRechnetMitLeistungskurve() throws Exception
	{
		_menue(m_MF, "Internet", "Internetpruefen");
		DlgMiniAppWindRechner[] dlg = new DlgMiniAppWindRechner[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new DlgMiniAppWindRechner(m_MF));
		// Both turbine types come from the test server, which is why the connection check runs
		// first.
		assertEquals(2, dlg[0].m_ComboTabWKA.getItemCount());
		// 7,23,33,20,10,5,2 % auf 0, 6, 48.1, 162.3, 384.7, 751.3, 1000 W: 1276 kWh, 0.23 €, +4 %
		assertEquals("304", ((JFormattedTextField) dlg[0].m_lstYieldkWh.get(0)).getText());
		// Inserting a letter into the field's document must be rejected, leaving the field's text
		// at 7.
		dlg[0].m_txt00bis02.getDocument().insertString(0, "x", null);
		assertEquals("7", dlg[0].m_txt00bis02.getText());
		SwingUtilities.invokeAndWait(() -> dlg[0].m_Frame.dispose());
	}

	@Test
	void appletsStartenUeberDasBeispiel() throws Exception
	{
		DlgMiniAppWindApplet wind = (DlgMiniAppWindApplet) AppletStarter._starteApplet("Prisavo.DlgMiniAppWindApplet");
		assertEquals(2, wind.m_Rechner.m_ComboTabWKA.getItemCount());
		assertEquals("304", ((JFormattedTextField) wind.m_Rechner.m_lstYieldkWh.get(0)).getText());
		long vorher = _hauptfenster();
		AppletStarter._starteApplet("Prisavo.StartApplet");
		// Starting StartApplet must open exactly one more main window.
		assertEquals(vorher + 1, _hauptfenster());
	}

	static long _hauptfenster()
	{
		// Counts showing frames whose content pane is a ModellFenster, i.e. the open main windows.
		return java.util.Arrays.stream(Window.getWindows())
						.filter(w -> w.isShowing() && w instanceof JFrame && ((JFrame) w).getContentPane() instanceof ModellFenster).count();
	}

	static ModellFenster _neuesFenster() throws Exception
	{
		// One-element array so the lambda on the event thread can hand the window back; a
		// constructor failure is rethrown as RuntimeException.
		ModellFenster[] mf = new ModellFenster[1];
		SwingUtilities.invokeAndWait(() -> {
			try { mf[0] = new ModellFenster(); } catch (Exception e) { throw new RuntimeException(e); }
		});
		return mf[0];
	}

	/** Klickt im Menue des Fensters den Eintrag, wie der Benutzer es tut. */
	static void _menue(ModellFenster mf, String menue, String eintrag) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JMenuBar mb = mf.m_ProgrammFrame.getJMenuBar();
			// Every item whose text matches is clicked, not only the first; null entries, which
			// JMenu returns for separators, are skipped.
			for (int i = 0; i < mb.getMenuCount(); i++)
			{
				JMenu m = mb.getMenu(i);
				if (m.getText().equals(mf.m_Glob._get(menue)))
					for (int j = 0; j < m.getItemCount(); j++)
					{
						JMenuItem it = m.getItem(j);
						if (it != null && it.getText().equals(mf.m_Glob._get(eintrag)))
							it.doClick();
					}
			}
		});
	}

	/** Verbindungsdialog: localhost (ausser m_bOhneAuswahl) und Port des Testservers, OK; Meldungen merken und bestaetigen. */
	static void _klicker()
	{
		// Runs until the JVM ends, checking the windows every 100 ms; an exception is printed and
		// the loop goes on.
		while (true)
		{
			try
			{
				Thread.sleep(100);
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof DialogSpecsNetConnection)
						SwingUtilities.invokeAndWait(() -> {
							DialogSpecsNetConnection d = (DialogSpecsNetConnection) w;
							if (!m_bOhneAuswahl)
								d.LocalhostAdress.doClick();
							// den Port tippen, mit Buchstaben dazwischen, die das Feld abweisen muss
							d.txt_PortWahl.setText("");
							for (char c : ("" + m_Port).toCharArray())
							{
								// For port 5432 this types 5x4x3x2x one character at a time; the
								// field must reject every x and end up holding 5432.
								d.txt_PortWahl.replaceSelection("" + c);
								d.txt_PortWahl.replaceSelection("x");
							}
							// OK is found by localized text through the search helper of
							// DatenbankDialogeTest.
							DatenbankDialogeTest._finde(d, javax.swing.AbstractButton.class, d.m_Glob._get("OKButton")).doClick();
						});
					else if (w.isShowing() && w instanceof javax.swing.JDialog
									&& DatenbankDialogeTest._finde((javax.swing.JDialog) w, JOptionPane.class, null) != null)
						SwingUtilities.invokeAndWait(() -> {
							JOptionPane p = DatenbankDialogeTest._finde((javax.swing.JDialog) w, JOptionPane.class, null);
							// The message is recorded before confirming, so tests can assert which
							// messages appeared and in what order.
							m_Meldungen.add("" + p.getMessage());
							p.setValue(JOptionPane.OK_OPTION);
						});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
