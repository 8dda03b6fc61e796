/*
 * Tests PrisavoServer in two ways: most tests send raw requests through ServerHelfer to the
 * shared, listening server and compare the text reply. Others build a second server on a free
 * port, redirect m_AktOutput to a buffer, call its worker directly and then close its socket. As
 * the assertions show, a query reply starts with the row count, lists the values row by row and
 * ends with a status line.
 */
package SQLsupport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;

class PrisavoServerTest
{
	@Test
	void versionscheck()
	{
		assertEquals("1\n", assertDoesNotThrowAnfrage(3, ""));
	}

	@Test
	void abfrageLiefertZeilenzahlWerteUndStatus()
	{
		String antwort = assertDoesNotThrowAnfrage(14, "PrisavoDB 3 SELECT * FROM leistung WHERE art = 'Leewise1000' order by Windv; \n");
		String[] zeilen = antwort.split("\n");
		// 26 rows come back, each with three values.
		assertEquals("26", zeilen[0]);
		assertEquals(1 + 26 * 3 + 1, zeilen.length);
		// Row 13 (0-based) starts after 1 + 13 * 3 lines, and its second and third values are 1000
		// and 13.
		assertEquals("1000", zeilen[1 + 13 * 3 + 1]);
		assertEquals("13", zeilen[1 + 13 * 3 + 2]);
		assertEquals("1", zeilen[zeilen.length - 1]);
	}

	@Test
	void falscheAbfrageMeldetNull()
	{
		// A failed query gives a count of 0 and a status of 0.
		assertEquals("0\n0\n", assertDoesNotThrowAnfrage(14, "PrisavoDB 1 SELECT nix FROM gibtsnicht; \n"));
	}

	@Test
	void statementsLaufenEinzelnAuchNachFehler()
	{
		assertDoesNotThrowAnfrage(15, "DROP TABLE IF EXISTS testbatch;CREATE TABLE testbatch (a INT);\n");
		// The middle insert fails, but the third one still runs, and the reply is "1".
		assertEquals("1\n", assertDoesNotThrowAnfrage(15, "INSERT INTO testbatch VALUES (1);INSERT INTO gibtsnicht VALUES (2);INSERT INTO testbatch VALUES (3);\n"));
		String antwort = assertDoesNotThrowAnfrage(14, "PrisavoDB 1 SELECT a FROM testbatch ORDER BY a; \n");
		assertDoesNotThrowAnfrage(15, "DROP TABLE testbatch;\n");
		// Rows 1 and 3 are present: a count of 2, the values 1 and 3, and a status of 1.
		assertEquals("2\n1\n3\n1\n", antwort);
	}

	@Test
	void maxLeistungBei13ms() throws Exception
	{
		ServerHelfer._starte();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Port 0 lets the system pick a free port, so this server does not clash with the shared
		// one.
		PrisavoServer server = new PrisavoServer(0);
		server.m_AktOutput = out;
		server.m_Worker._getMaxLeistungat13ms("Leewise1000");
		server.m_ServerSocket.close();
		assertEquals("1000\n", out.toString());
	}

	@Test
	void ladeTabellenListetGrunddaten() throws Exception
	{
		PrisavoServer server = new PrisavoServer(0);
		LinkedList<String> tabellen = server.m_Worker._ladeTabellen("PrisavoDB");
		server.m_ServerSocket.close();
		assertTrue(tabellen.containsAll(java.util.List.of("tabbeschreib", "leistung", "standardel", "standardth", "standardsolar", "standardwind")), tabellen.toString());
	}

	@Test
	void auftragMitUnterstrichLaeuftGanz() throws Exception
	{
		assertDoesNotThrowAnfrage(15, "DROP TABLE IF EXISTS srv_auftrag;\n");
		PrisavoServer server = new PrisavoServer(0);
		// The order is serialized with _makeSQLOrder and parsed again, so the table name with an
		// underscore goes through the round trip.
		server._doSQL(new SQLOrder(new SQLOrder("srv", "ArduinoDB", 0, "CREATE TABLE srv_auftrag (a INT);")._makeSQLOrder()));
		server.m_ServerSocket.close();
		String antwort = assertDoesNotThrowAnfrage(14, "PrisavoDB 1 SELECT a FROM srv_auftrag; \n");
		assertDoesNotThrowAnfrage(15, "DROP TABLE IF EXISTS srv_auftrag;\n");
		// The table exists and is empty: a count of 0 and a status of 1.
		assertEquals("0\n1\n", antwort);
	}

	@Test
	void falscheTabellendatenMeldenNull() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrisavoServer server = new PrisavoServer(0);
		server.m_AktOutput = out;
		server.m_Worker._ladeTabellendaten("PrisavoDB gibtsnicht ");
		server.m_ServerSocket.close();
		assertEquals("0\n0\n", out.toString());
	}

	@Test
	void richtigeStringGroesseBehaeltAlleSpalten() throws Exception
	{
		PrisavoServer server = new PrisavoServer(0);
		server.m_ServerSocket.close();
		String[][] tabelle = server.m_Worker._richtigeStringGroesse(new String[][] { { "a", "b" }, { "c", "d" } }, 2);
		assertEquals("[[a, b], [c, d]]", java.util.Arrays.deepToString(tabelle));
	}

	static String assertDoesNotThrowAnfrage(int befehl, String text)
	{
		try
		{
			return ServerHelfer._anfrage(befehl, text);
		}
		catch (Exception e)
		{
			// Wraps any exception in an AssertionError, so tests need no throws clause.
			throw new AssertionError(e);
		}
	}
}
