/*
 * Runs a blocking accept loop that serves one client at a time, handles exactly one command per
 * connection and then closes the socket. The output stream of the connection being served is kept
 * in m_AktOutput and exposed through _getOutput to code holding this server, such as the
 * SQLWorkerServer built with this instance. Query results come back through _setResultsetPollen
 * and _setbResultistda, and _doReturnSQLUser hands them out only while the flag is set.
 */
package SQLsupport;

import LanlaRio.BasicInterfaceServer;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;

/**
 * Startet den SQL Server: nimmt auf SQLKonst.ServerPort die Anfragen der Clients an, je Verbindung eine,
 * und gibt sie an den SQLWorkerServer weiter. Das erste Byte ist der Befehl:
 * 3 = Versionscheck, 14 = Abfrage, 15 = Statements, 99 oder Ende = Verbindung schliessen.
 */
public class PrisavoServer implements BasicInterfaceServer, SQLKonst
{
	public static final int VERSION = 1;

	ServerSocket m_ServerSocket = null;
	/**
	 * Replaced on every connection and only meaningful while _bearbeiteVerbindung runs, because
	 * the caller closes the socket right afterwards.
	 */
	OutputStream m_AktOutput = null;
	JFrame m_Frame = null;
	SQLWorkerServer m_Worker = null;
	String[][] m_ResultsetPollen = null;
	boolean m_bResultistda = false;

	public PrisavoServer(int port) throws Exception
	{
		// Throws if the port is already bound; port 0 lets the system pick a free one, which is
		// why main prints getLocalPort instead of the argument.
		m_ServerSocket = new ServerSocket(port);
		m_Worker = new SQLWorkerServer(this);
		// Creating a JFrame without a display throws HeadlessException, so a headless server runs
		// with m_Frame left null.
		if (!GraphicsEnvironment.isHeadless())
		{
			m_Frame = new JFrame("PrisavoServer " + port);
			m_Frame.setVisible(SQLWORKERFRAME);
		}
	}

	public static void main(String[] args) throws Exception
	{
		// An optional first argument overrides ServerPort; a non-numeric one stops startup with
		// NumberFormatException.
		PrisavoServer server = new PrisavoServer(args.length > 0 ? Integer.parseInt(args[0]) : ServerPort);
		server.prt("PrisavoServer wartet auf Port " + server.m_ServerSocket.getLocalPort());
		server._lauschen();
	}

	public void _lauschen()
	{
		while (!m_ServerSocket.isClosed())
		{
			// Connections are served one after another on this thread, so a second client waits
			// until the current command is done; try-with-resources closes each socket after its
			// single command.
			try (Socket socket = m_ServerSocket.accept())
			{
				_bearbeiteVerbindung(socket);
			}
			catch (Exception e)
			{
				// A failing connection is only logged, and the loop keeps accepting until the
				// server socket is closed.
				prt("PrisavoServer _lauschen: " + e.getMessage());
			}
		}
	}

	public void _bearbeiteVerbindung(Socket socket) throws Exception
	{
		InputStream in = socket.getInputStream();
		m_AktOutput = socket.getOutputStream();
		// The command byte is read from the raw stream before the reader wraps it, so the
		// buffering reader cannot consume it; a client that closes at once yields -1, which falls
		// to the default case.
		int befehl = in.read();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		prt("PrisavoServer Befehl: " + befehl);
		switch (befehl)
		{
			case 3:
				m_AktOutput.write((VERSION + "\n").getBytes());
				break;
			case 14:
				m_Worker._doResultSQL(reader.readLine());
				break;
			case 15:
				m_Worker._doManySQL(reader.readLine());
				break;
			default:
				break;
		}
		// Pushes out whatever the command wrote before the caller closes the socket.
		m_AktOutput.flush();
	}

	public void prt(String s)
	{
		System.out.println(s);
	}

	public void _setResultsetPollen(String[][] resultset)
	{
		m_ResultsetPollen = resultset;
	}

	public void _setbResultistda(boolean bResultistda)
	{
		m_bResultistda = bResultistda;
	}

	public JFrame _getFrame()
	{
		return m_Frame;
	}

	public OutputStream _getOutput()
	{
		return m_AktOutput;
	}

	public int _doSQL(SQLOrder order)
	{
		m_Worker._doSQL(order.m_strSQLOrder);
		// Reports 1 for every order, whatever the worker does with it.
		return 1;
	}

	public String[][] _doReturnSQLUser(String strUser)
	{
		// strUser is not used; callers get null until a result has been flagged as present.
		return m_bResultistda ? m_ResultsetPollen : null;
	}
}
