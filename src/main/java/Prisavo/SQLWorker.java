/*
 * Runs a background thread that collects SQL orders from a PrisavoClient and sends them to a
 * socket server, opening a new connection for each request. The constructor first finds the
 * server: it reads a web page whose second line may hold an address, tests that address with a
 * short connection, and then checks the server version. _adddoSQL and _addResultSQL queue orders,
 * but only while b_VersionOK is true. Every 20 ms the run loop calls _work, which drains both
 * queues. Plain orders are sent in batches through _doSQL, and queries go one by one through
 * _doResultSQL, which hands its rows back to the client. The public request methods share one
 * monitor, so adding orders waits until a running batch has finished.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Acts both as the polling thread, through run(), and as the owner of the socket fields that every
 * request method reuses.
 */
public class SQLWorker extends Thread implements Runnable, ActionListener, GlobKonst {
	Modell m_Modell = null;
	Global m_Glob = null;
	JFrame m_Frame = new JFrame("SQLWorker");
	JPanel m_Panel = new JPanel(new BorderLayout());
	JTextField m_Textfield = new JTextField("Test");
	JTextArea m_TextArea = null;
	/**
	 * Each entry is a complete SQL string. _work joins them with nothing between them, so every
	 * order must carry its own separator.
	 */
	LinkedList<String> lstsimpleSQLOrders = new LinkedList<String>();
	/**
	 * Holds pairs in order: the SQL text first, then its expected column count as a decimal
	 * string. _work relies on this pairing.
	 */
	LinkedList<String> lstresSQLOrders = new LinkedList<String>();
	String m_SQLorder = ""; // Der sql Befehl an die db
	/**
	 * The inner loop of run() never reads this flag. It is checked again only after an interrupt
	 * ends that loop.
	 */
	boolean m_bsolllaufen = true;
	boolean b_ConnectionExists = false;
	String m_ConnectionString = "www.server-host.example";
	String m_ConnectionIP = "";
	int m_iPort = ServerPort;// Port, wo unser Socket-Server wartet
	boolean m_bAbbruch = false;
	boolean b_VersionOK = true;
	boolean m_bTracefileopen = false;
	File m_Tracefile = null;
	DataOutputStream m_Traceobjstream = null;
	/**
	 * Counts the requests sent through _doSQL and _doResultSQL.
	 */
	long m_lSQLTakt = 0;
	boolean m_bArbeitet = false;
	SQLWorkerTimer m_SQLWorkerTimer = null;
	InputStream m_Input = null;
	OutputStream m_Output = null;
	Socket m_MySocket = null;
	int m_iAnzahlinWorkerListe = 130;
	boolean m_bClientWartet = false;
	PrisavoClient m_Client = null;
	JFrame m_frame = null;
	Date m_OldDate = null;

	/**
	 * Reads the model and the globals from the client before anything else, because the frame
	 * placement and the warning texts need them. The connection check at the end blocks until the
	 * page load, the tests and any dialog have finished.
	 */
	public SQLWorker(PrisavoClient argClient) {

		super("SQLWorker");
		prt("START SQLWorker::SQLWorker");

		m_Modell = argClient.m_Modell;
		m_Glob = argClient.m_Glob;

		// Frame occupy
		Dimension dim = new Dimension(200, 50);
		m_Textfield.setPreferredSize(dim);
		m_Textfield.setEditable(false);
		m_Panel.add(m_Textfield, BorderLayout.NORTH);

		// textarea
		m_TextArea = new JTextArea(200, 100);
		m_TextArea.setBackground(m_Textfield.getBackground());
		m_TextArea.setEditable(false);
		m_TextArea.setLineWrap(true);
		m_TextArea.setWrapStyleWord(true);
		JScrollPane scrollPane = new JScrollPane(m_TextArea);
		m_Panel.add(scrollPane, BorderLayout.SOUTH);

		m_Frame.add(m_Panel);
		m_Frame.setContentPane(m_Panel);
		// Display the window.
		m_Frame.pack();
		m_Frame.setSize(500, 300);

		// Hier Pos Modellfenster finden...
		if (m_Modell != null) {
			// Puts the hidden frame directly below the current model window. For example, a window
			// at (10, 20) that is 400 high places it at (10, 420).
			Point loc = m_Modell.m_AktModellFenster.getLocation();
			int ih = m_Modell.m_AktModellFenster.getHeight();
			m_Frame.setLocation(loc.x, loc.y + ih);
		}

		m_Frame.setVisible(false);

		// The timer gets this worker before the client learns of it. The timer itself is not
		// shown, so its effect is not described here.
		m_SQLWorkerTimer = new SQLWorkerTimer(this);
		m_SQLWorkerTimer.start();
		prt("SQLWorker  SQLWorker gestartet....");
		m_Client = argClient;
		// The client is registered here so that _doSQL and _doResultSQL can later write their
		// results to m_Client.
		m_Client.m_SQLWorker = this;

		_checkConnectionDetailsandUpdate();

		prt("ENDE SQLWorker::SQLWorker m_ConnectionString: " + m_ConnectionString + " m_iPort: " + m_iPort);

	} // End SQLWorker

	public void _stopSQLWorkerTimer() {

		// Asks the timer to stop through its flag and then drops the reference, so the timer
		// cannot be restarted from here.
		m_SQLWorkerTimer.m_bsolllaufen = false;
		m_SQLWorkerTimer = null;

	}

	/**
	 * Only does network work when b_ConnectionExists is set. b_VersionOK is cleared first, so
	 * orders added during the check are dropped, and it stays false if the connection fails.
	 */
	public void _pruefeVersion() {
		prt("Start SQLWorker _pruefeVersion()");
		b_VersionOK = false;
		try {
			// Object.wait needs the monitor. The callers reach this method through the
			// synchronized _checkConnectionDetailsandUpdate.
			wait(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (b_ConnectionExists) {
			try {
				prt("SQLWorker _pruefeVersion m_ConnectionString >" + m_ConnectionString + "< m_iPort: " + m_iPort);
				m_MySocket = new Socket(m_ConnectionString, m_iPort);
				prt("SQLWorker _pruefeVersion MySocket io....");
				m_Input = m_MySocket.getInputStream();
				prt("SQLWorker _pruefeVersion m_Input io....");
				m_Output = m_MySocket.getOutputStream();
				prt("SQLWorker _pruefeVersion m_Output io....");
				InputStreamReader inputStreamReader = new InputStreamReader(m_Input);
				BufferedReader bufferReader = new BufferedReader(inputStreamReader);
				prt("SQLWorker _pruefeVersion connection aufgebaut....");
				// Sends one opcode byte and then expects a single text line that holds an integer
				// version number.
				m_Output.write(3);// 3: Verbindungstest mit Versionscheck
				prt("SQLWorker _pruefeVersion Output geschrieben....");
				String strwarn = bufferReader.readLine();
				prt("SQLWorker _pruefeVersion strwarn: " + strwarn);
				int iversion = Integer.parseInt(strwarn);
				prt("SQLWorker _pruefeVersion version: " + iversion);
				// The only accepted version is 1. Any other number shows a warning, tells the
				// model window, and clears m_bsolllaufen.
				if (iversion == 1) {
					b_VersionOK = true;
					if (m_Client.m_Modell != null) m_Client.m_Modell.m_AktModellFenster._setVersionOK(true);
				} else {
					_create_Warnung(m_Glob._get("FALSCHEVERSION"));
					if (m_Client.m_Modell != null) m_Client.m_Modell.m_AktModellFenster._setVersionOK(false);
					m_bsolllaufen = false;
				}
				bufferReader.close();
				inputStreamReader.close();
				m_Output.close();
				m_Input.close();
				m_MySocket.close();
			} catch (Exception e) {
				prt("EXCEPTION SQLWorker _pruefeVersion....: " + e.getMessage());
				_create_Warnung(m_Glob._get("ErrorConnection"));
			}

		}
		prt("Ende SQLWorker _pruefeVersion b_VersionOK: " + b_VersionOK);
	}

	/**
	 * Does only a version check if a connection was already confirmed. Otherwise it finds the
	 * address, tests it, offers a dialog on failure, and tests once more.
	 */
	synchronized public void _checkConnectionDetailsandUpdate() {
		prt("Start SQLWorker() _checkConnectionDetailsandUpdate ....b_ConnectionExists: " + b_ConnectionExists);
		if (b_ConnectionExists) {
			_pruefeVersion();
			return;
		}
		try {
			prt("SQLWorker() _checkConnectionDetails versuche http://www.server-host.example/indexsim.html zu laden...");
			URL url = new URL("http://www.server-host.example/indexsim.html");
			prt("SQLWorker() _checkConnectionDetails http://www.server-host.example/indexsim.html geladen!");
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			prt("SQLWorker() _checkConnectionDetails BufferedReader io");
			String inputLine;
			String server = "";
			int ii = 0; // Zeile
			int ipmomleng = 19;
			// Only the line at index 1, the second line of the page, is kept. All other lines are
			// read and ignored.
			while ((inputLine = in.readLine()) != null) {
				prt(inputLine);
				if (ii == 1) {
					// Zeile 2 - IP-Adresse
					m_ConnectionIP = inputLine;
				}
				ii++;
			}
			in.close();
		} catch (Exception ee) {
			prtex("SQLWorker() _checkConnectionDetails IP in html nicht gefunden : >" + m_ConnectionString + "<  -  "
					+ ee.getLocalizedMessage());
		}
		prt("SQLWorker() _checkConnectionDetails IP gefunden: " + m_ConnectionIP);
		// Keeps the default host when the page gave no second line or could not be loaded.
		if (!m_ConnectionIP.isEmpty())
			m_ConnectionString = m_ConnectionIP;

		// Prüfe obs schon eine verbindung gibt...
		if (m_MySocket != null || m_Input != null || m_Output != null) {
			_closeConnection();
		}

		// Teste ob die auch geht
		if (!_testeVerbindungen()) {
			prt("SQLWorker() _checkConnectionDetails _checkVerbindungen war falsch ....");
			// Builds the connection dialog with this worker. Whatever address and port the fields
			// hold afterwards are tested again.
			DialogSpecsNetConnection dialog = new DialogSpecsNetConnection(this);
			prt("SQLWorker() _checkConnectionDetails IP aus Dialog: " + m_ConnectionIP + ":" + m_iPort);
			if (!_testeVerbindungen()) {
				prt("SQLWorker() _checkConnectionDetails: " + m_ConnectionIP + ":" + m_iPort + " fehlgeschlagen");
				_create_Warnung(m_Glob._get("ErrorConnection"));
			} else {
				b_ConnectionExists = true;
				_pruefeVersion();
			}

		} else { // die Verbindung geht auf Anhieb
			b_ConnectionExists = true;
			_pruefeVersion();
		} // endif testeverbindungen
	}

	/**
	 * Strings longer than 200 characters are shortened to their first 201 characters, index 0
	 * through 200, so the warning box stays small. Shorter strings are returned as they are.
	 */
	public String _pruefeWarnstring(String strin) {
		int ilength = strin.length();
		String strarg = strin;
		if (ilength > 200) {
			String strneu = "";
			for (int ii = 0; ii <= 200; ii++) {
				strneu += strin.charAt(ii);
			}
			strarg = strneu;
		}
		return strarg;
	} // End Pruefewarnstring

	/**
	 * Logs the full text, but the dialog shows the shortened text. The modal dialog blocks the
	 * thread that calls this method until the user closes it.
	 */
	public void _create_Warnung(String strarg) {
		prt("SQL Woker Warnung: " + strarg);
		String str = _pruefeWarnstring(strarg);
		JOptionPane.showMessageDialog(m_Frame, str);
	}

	/**
	 * Returns false right away when both the address and the host are empty. Otherwise it opens a
	 * connection and closes it again at once, without sending any request.
	 */
	public boolean _testeVerbindungen() {
		prt("START SQLWorker() _testeVerbindungen: >" + m_ConnectionIP + "< oder >" + m_ConnectionString + "< :"
				+ m_iPort);
		if (m_ConnectionIP.isEmpty() && m_ConnectionString.isEmpty()) {
			return false;
		}
		prt("SQLWorker() _testeVerbindungen...");

		try {
			// m_ConnectionString is preferred. m_ConnectionIP is used only when the host string is
			// empty.
			if (!m_ConnectionString.isEmpty()) {
				prt("SQLWorker() _testeVerbindungen 1 - " + m_ConnectionString + ":" + m_iPort);
				m_MySocket = new Socket(m_ConnectionString, m_iPort);// ip des servers
			} else if (!m_ConnectionIP.isEmpty()) {
				prt("SQLWorker() _testeVerbindungen 2");
				m_MySocket = new Socket(m_ConnectionIP, m_iPort);// ip des servers
			}
			prt("SQLWorker() _testeVerbindungen 3");
			m_Input = m_MySocket.getInputStream();
			prt("SQLWorker() _testeVerbindungen 4");
			m_Output = m_MySocket.getOutputStream();
			prt("SQLWorker() _testeVerbindungen 5");
			m_Output.flush();

			m_Input.close();
			m_Output.close();
			m_MySocket.close();

			// Setting the fields to null afterwards lets _checkConnectionDetailsandUpdate treat
			// the worker as having no open socket.
			m_Input = null;
			m_Output = null;
			m_MySocket = null;

		} catch (Exception e1) {
			prt("Exception SQLWorker() _testeVerbindungen: " + m_ConnectionIP + ":" + m_iPort + " " + e1.getMessage());
			return false;
		}
		prt("Ende SQLWorker() _testeVerbindungen ok auf: " + m_ConnectionIP + ":" + m_iPort);
		return true;

	}

	/**
	 * Returns 1 only when the server's final status line is a nonzero integer. Every path,
	 * including exceptions, sets m_Client.resultistda, so a waiting client is always released.
	 */
	synchronized public int _doResultSQL(String sqlBefehl, int anzrueckgabespalten) {
		_writeLog("sqlworkertrace.txt",
				"Start SQLWorker _doResultSQL anzrueckgabespalten:" + anzrueckgabespalten + " sql: " + sqlBefehl);
		boolean bfertig = false;
		int ierfolg = 0;
		String antwort = "";
		String[][] res = null;
		m_lSQLTakt += 1;
		m_bArbeitet = true;
		prt("SQLWorker _doResultSQL m_ConnectionString: " + m_ConnectionString + " m_iPort: " + m_iPort);
		try {
			m_MySocket = new Socket(m_ConnectionString, m_iPort);
			m_Input = m_MySocket.getInputStream();
			m_Output = m_MySocket.getOutputStream();
			m_Output.write(14);// 14: Abfrage auf die DB
			// The request line is the literal word PrisavoDB, the column count, the SQL, and a
			// line end. The SQL from _work already ends in a newline, so the line end is sent
			// after it.
			String str = "PrisavoDB" + " " + anzrueckgabespalten + " " + sqlBefehl + " \n";
			prt("SQLWorker _doResultSQL sql: " + sqlBefehl);
			m_Output.write(str.getBytes());
			m_Output.flush();
			InputStreamReader inputStreamReader = new InputStreamReader(m_Input);
			BufferedReader bufferReader = new BufferedReader(inputStreamReader);
			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL vor readLine");
			// Lese Anzahl der Zeilen
			int izeilen = Integer.parseInt(bufferReader.readLine());
			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL zeilen: >" + izeilen + "< anzrueckgabespalten: >"
					+ anzrueckgabespalten + "<");
			// A count of zero or less leaves res as null, and that null is what the client
			// receives.
			if (izeilen > 0) {
				// Alles einlesen
				LinkedList<String[]> lstzeilen = new LinkedList<String[]>();
				boolean bende = false;
				for (int ii = 0; ii < izeilen && !bende; ii++) {
					String[] zeile = new String[anzrueckgabespalten];
					for (int iji = 0; iji < anzrueckgabespalten; iji++) {
						zeile[iji] = bufferReader.readLine();
						// A null value means the stream has ended. The current row is still added,
						// with null cells, but no further rows are read.
						if (zeile[iji] == null) {
							bende = true;
						}
					}
					lstzeilen.add(zeile);
				}
				res = lstzeilen.toArray(new String[lstzeilen.size()][]);
			}
			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL einige readline geschafft...");
			// Lese erfolg ok oder nicht
			antwort = bufferReader.readLine();
			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL alle br readline geschafft... - warn: " + antwort);
			ierfolg = Integer.parseInt(antwort);
			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL parseInt geschafft...");

			// A status of 0 counts as a failure. The result is not handed over, and the model is
			// marked as having lost its server.
			if (ierfolg != 0) {
				bfertig = true;
			}
			bufferReader.close();
			inputStreamReader.close();
			m_Output.close();
			m_Input.close();
			m_MySocket.close();
		} catch (IOException | NumberFormatException e) {
			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL catch (IOException e): " + e.getMessage());
			e.printStackTrace();
			m_Client.resultistda = true;
			return 0;
		}
		if (!bfertig) {
			// Es Fehler...
			m_Client.resultistda = true;
			if (m_Modell != null) m_Modell.m_ServerWeg = true;

			_writeLog("sqlworkertrace.txt", "SQLWorker _doResultSQL " + m_Glob._get("_WarnungFehlerDoSQL1") + " " + sqlBefehl
					+ "\" " + m_Glob._get("_WarnungFehlerDoSQL2"));
		} else {
			_writeLog("sqlworkertrace.txt", "ENDE SQLWorker _doResultSQL");
			m_Client.m_ResultsetPollen = res;
			m_Client.resultistda = true;
			m_bArbeitet = false;
			return 1;
		}
		return 0;
	} // End doResultSQL - ab in den PrisavoClient

	/**
	 * Returns 0 only when the socket or the status parse fails. A parsed status of 0 still returns
	 * 1, but it sets m_ServerWeg on the model.
	 */
	synchronized public int _doSQL(String sql) {
		int ires = 0;
		int ierfolg = 0;
		String antwort = "";
		prt("Start SQLWorker _doSQL sql: " + sql);

		m_lSQLTakt += 1;
		m_bArbeitet = true;
		prt("Start SQLWorker _doSQL m_ConnectionString: " + m_ConnectionString + " m_iPort: " + m_iPort + " sql: " + sql);
		try {
			m_MySocket = new Socket(m_ConnectionString, m_iPort);
			m_Input = m_MySocket.getInputStream();
			m_Output = m_MySocket.getOutputStream();
			// The SQL bytes follow the opcode directly, with nothing to mark their length. The
			// server reads a single status line back.
			m_Output.write(15); // Standard Ein weg über die DB mit Abfrage
			prt("SQLWorker _doSQL sql: " + sql);
			m_Output.write(sql.getBytes());
			m_Output.flush();
			prt("SQLWorker _doSQL flush io");
			InputStreamReader inputStreamReader = new InputStreamReader(m_Input);
			BufferedReader bufferReader = new BufferedReader(inputStreamReader);
			antwort = bufferReader.readLine();
			ierfolg = Integer.parseInt(antwort);
			/*
			 * Achtung - es dürfen nur die bufferReader, inputStreamReader geschlossen
			 * werden, wenn wirklich alle gelesen wurden, denn sonst ist der slot im m_Input
			 * noch nicht leer!!!!
			 */
			bufferReader.close();
			inputStreamReader.close();
			m_Output.close();
			m_Input.close();
			m_MySocket.close();
			// ob es geklappt hat... erst in doResultsql
			prt("SQLWorker _doSQL warn 1 == gut : " + antwort);
		} catch (IOException | NumberFormatException e) {
			prt("SQLWorker _doSQL fehler: " + e.getLocalizedMessage());
			e.printStackTrace();

			return 0;
		}
		if (ierfolg == 0) {
			// Es Fehler...
			if (m_Modell != null) m_Modell.m_ServerWeg = true;
		}

		m_bArbeitet = false;
		ires = 1;
		_writeLog("sqlworkertrace.txt", "Ende SQLWorker _doSQL ");
		return ires;
	} // End doSQL

	/**
	 * Sends the close opcode first. The streams are closed and set to null only if that write
	 * succeeded. If m_Output is null, the write fails and nothing is closed. The method returns
	 * true in every case.
	 */
	public boolean _closeConnection() {
		_writeLog("sqlworkertrace.txt", "Start SQLWorker close Connection");
		boolean bgellossgeschickt = false;
		b_ConnectionExists = false;
		// Datenübertragung schalten
		try {
			m_Output.write(99);// 99: Verbindung schliessen
			bgellossgeschickt = true;
		} catch (Exception e1) {

		}
		if (bgellossgeschickt) {
			try {
				m_Output.flush();
				m_Input.close();
				m_Output.close();
				m_MySocket.close();
				m_Input = null;
				m_Output = null;
				m_MySocket = null;
				b_ConnectionExists = false;
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		return true;
	}

	// Setconnection Bei Bedarf mal...

	public void _setConnection(String strserver, int iport) {
		// Replaces the host and port that every later socket uses. The new values are not tested
		// until the next _testeVerbindungen.
		prt("SQLWorker _setConnection: " + m_ConnectionString + ":" + m_iPort);

		m_ConnectionString = strserver;
		m_iPort = iport;

		prt("SQLWorker _setConnection: " + m_ConnectionString + ":" + m_iPort);
	}

	/**
	 * Reads the same page as _checkConnectionDetailsandUpdate. From the second line it takes
	 * characters 4 to 18 and keeps everything before the first colon.
	 */
	public boolean _getPrisavoServerAdress() {
		try {
			prt("Start SQLWorker _getPrisavoServerAdress ......");
			URL url = new URL("http://www.server-host.example/indexsim.html");
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			String inputLine;
			String server = "";
			int ii = 0;
			int ipmomleng = 19;
			while ((inputLine = in.readLine()) != null) {
				if (ii == 1) {
					/*
					 * Zeile 2 - IP-Adresse bis zum Doppelpunkt
					 */
					String substr = inputLine.substring(4, ipmomleng);
					prt("SQLWorker Substring: " + substr);
					for (int ix = 0; ix < substr.length(); ix++) {
						String strtemp = "" + substr.charAt(ix);
						if (strtemp.compareTo(":") == 0) {
							// Doppelpunkt: Ende der IP
							ix = ipmomleng;
						} else {
							server += strtemp;
						}
					}
					m_ConnectionString = server;
					prt("SQLWorker IP gefunden: " + m_ConnectionString);
				}
				ii++;
			}
			in.close();
		} catch (Exception ee) {
			prtex("SQLWorker IP nicht gefunden : " + m_ConnectionString + "  -  " + ee.getLocalizedMessage());
			return false;
		}

		prt("SQLWorker IP gefunden: " + m_ConnectionString);

		prt("Ende SQLWorker _getPrisavoServerAdress ......");
		return true;
	} // End _getPrisavoServerAdress

	public void _writeLog(String argTabname, String argwas) {
		// Protokollierung ist abgeschaltet
	}

	public void prt(String s) {
		// Ausgabe ist abgeschaltet
	}

	/**
	 * The only output channel still active, used for the page load failures.
	 */
	public void prtex(String s) {
		System.err.println(s);

	}

	/**
	 * While the version is not confirmed, orders are dropped without any message and never queued.
	 */
	synchronized public void _adddoSQL(String argSQL) {
		prt("START SQLWorker _adddoSQL: " + argSQL);
		if (!b_VersionOK) {
			prt("Exit SQLWorker _adddoSQL VersionOK == false");
			return;
		}
		lstsimpleSQLOrders.add(argSQL);
	}

	synchronized public void _addResultSQL(String argSQL, int argspalten) {
		prt("START SQLWorker _addResultSQL: " + argSQL);

		if (!b_VersionOK) {
			prt("Exit SQLWorker _addResultSQL VersionOK == false");
			return;
		}
		prt("SQLWorker _addResultSQL: " + argSQL);
		// Merker: SQL besteht aus 2 Teilen
		lstresSQLOrders.add(argSQL);
		lstresSQLOrders.add("" + argspalten);
		prt("Exit SQLWorker _addResultSQL alles io");
	} // End of addResultSQL

	/**
	 * Swaps both queues for empty ones first, so that orders added later go to the next cycle.
	 * Callers of the add methods block until the whole cycle has been sent.
	 */
	synchronized public void _work() {
		m_SQLorder = "";
		LinkedList<String> lstsim = lstsimpleSQLOrders;
		LinkedList<String> lstres = lstresSQLOrders;

		// Denn für Simple und Res gebe ich erst fertig
		lstsimpleSQLOrders = new LinkedList<String>();
		lstresSQLOrders = new LinkedList<String>();

		// Zuerst die Liste mit den do-nichtzurückgabewert-sql abräumen
		int ii = 0;
		// Batch size. For example, 250 plain orders produce calls with 100, 100 and 50 joined
		// orders. Each call ends with a newline.
		int ih = 100; // Wie viele sql-strings in einem pool!
		int ihzaehl = 0;
		int ilastmax = 0;

		// Erst mal die simple-sql-liste abräumen...
		if (lstsim.isEmpty() == false) {
			_writeLog("sqlworkertrace.txt", "SQLWorker _work lstsim.size: " + lstsim.size());
			while (ii < lstsim.size()) {
				m_SQLorder += lstsim.get(ii);
				// The counter is compared after it is incremented, so a batch is sent exactly on
				// the 100th order. Both branches advance ii.
				if (++ihzaehl == ih) {
					m_SQLorder += "\n";
					if (ilastmax < m_SQLorder.length()) {
						ilastmax = m_SQLorder.length();
					}

					_doSQL(m_SQLorder);
					m_SQLorder = "";
					ii++;
					_writeLog("sqlworkertrace.txt", "SQLWorker _work - maxsize sql string: " + ilastmax + " zaehler: "
							+ ihzaehl);
					ihzaehl = 0;
				} else {
					ii++;
				}
			} // end while...
				// Und sollte was über sein - tja, dann halt das noch spielen...
			m_SQLorder += "\n";
			if (ilastmax < m_SQLorder.length()) {
				ilastmax = m_SQLorder.length();
			}
			_writeLog("sqlworkertrace.txt", "SQLWorker _work - maxsize sql string: " + ilastmax + " zaehler: " + ihzaehl);
			_doSQL(m_SQLorder);
			_writeLog("sqlworkertrace.txt",
					"SQLWorker _work _doSQL(m_SQLorder) - i.o. - m_bClientWartet: " + m_bClientWartet);
		} // Ende lstsim isempty == false

		m_SQLorder = "";

		//2ter Teil
		if (lstres.isEmpty() == false) {
			_writeLog("sqlworkertrace.txt", "SQLWorker _work 2ter Teil - Do Result lstres.size: " + lstres.size());
			// An odd length breaks the SQL and column pairing, so the whole result queue is
			// discarded for this cycle.
			if (lstres.size() % 2 != 0) {
				_writeLog("sqlworkertrace.txt", "SQLWorker _work lstsim.size ungerade - da stimmt etwas noch nicht!! "
						+ lstres.size());
				prt("SQLWorker _work lstsim.size ungerade - da stimmt estwas noch nicht!! " + lstres.size());
			} else {
				// je zwei Eintraege: sql und spalten
				for (int iindex = 0; iindex < lstres.size(); iindex++) {
				_writeLog("sqlworkertrace.txt", "SQLWorker _work m_SQLorder for lstres.get(0) ");
				m_SQLorder = lstres.get(iindex) + "\n";
				_writeLog("sqlworkertrace.txt", "SQLWorker _work m_SQLorder: " + m_SQLorder);
				iindex++;
				String strspalten = lstres.get(iindex);
				_writeLog("sqlworkertrace.txt",
						"SQLWorker _work  aus der list erhalten- select... und spalten: " + strspalten);
				// A column count that is not a number throws NumberFormatException here. Nothing
				// in _work catches it.
				int ispalten = Integer.parseInt(strspalten);
				_writeLog("sqlworkertrace.txt", "SQLWorker _work  vor _doResult(): " + m_SQLorder);
				// Each query opens its own connection. The rows go to m_Client, not back into
				// _work.
				int iwarn = _doResultSQL(m_SQLorder, ispalten);
				if (iwarn == 2) {
					prt("SQLWorker _work - work() warncode == 2 ");
					_create_Warnung(m_Glob._get("FALSCHEVERSION"));
				}
				}
			}
		}
	} // Ende work()

	@Override
	public void actionPerformed(ActionEvent e) {

	} // end actionPerformed

	@Override
	public void run() {
		// Only an InterruptedException from the sleep leaves the inner loop. The outer loop then
		// restarts it unless m_bsolllaufen was cleared, and in that case the timer is stopped.
		while (m_bsolllaufen) {
			try {
				int i = 0;
				String m_SQLorder = "";
				while (true) {
					// Low latency modus - 20 ms
					Thread.sleep(20);
					String str = "Thread laeuft: " + i;
					i++;
					_work();
				}
			} catch (InterruptedException e) {
				// klar weckt
				prt("InterruptedException aus Sleep SQLWorker schlägt an - wahrnschinlich gut!");
			}
		}
		_stopSQLWorkerTimer();
	}

}
