/*
 * Keeps one PrisavoServer per JVM, listening in a daemon thread, and sends requests as the client
 * does: one command byte, then UTF-8 text, then a shutdown of the output so the server sees the
 * end of input, and reads the reply until the server closes the socket.
 */
package SQLsupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Startet einmal je Testlauf einen PrisavoServer auf einem freien Port und schickt Anfragen wie der Client. */
public class ServerHelfer
{
	static PrisavoServer m_Server = null;

	/**
	 * Synchronized so that concurrent callers never create two servers.
	 */
	public static synchronized int _starte() throws Exception
	{
		if (m_Server == null)
		{
			m_Server = new PrisavoServer(0);
			Thread t = new Thread(m_Server::_lauschen);
			t.setDaemon(true);
			t.start();
		}
		return m_Server.m_ServerSocket.getLocalPort();
	}

	public static String _anfrage(int befehl, String text) throws Exception
	{
		try (Socket socket = new Socket("localhost", _starte()))
		{
			OutputStream out = socket.getOutputStream();
			// write(int) sends only the low 8 bits of befehl.
			out.write(befehl);
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.flush();
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream antwort = new ByteArrayOutputStream();
			in.transferTo(antwort);
			return antwort.toString(StandardCharsets.UTF_8);
		}
	}
}
