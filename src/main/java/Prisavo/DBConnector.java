/*
 * Passes a building block's database work on to the PrisavoClient of the model window that its
 * model currently has. The maximum-power query catches exceptions and returns 0 in their place.
 */
package Prisavo;

import java.io.IOException;

/**
 * Verbindet einen Baustein mit der Datenbank: die Arbeit leistet der PrisavoClient
 * des Modellfensters, an den alle Aufrufe weitergereicht werden.
 */
public class DBConnector implements GlobKonst
{
	Baustein m_BST = null;

	public DBConnector(Baustein bst)
	{
		m_BST = bst;
	}

	/**
	 * The client is looked up again on every call, so it always follows the model window that the
	 * block's model holds at that moment.
	 */
	PrisavoClient _getClient(Baustein bst)
	{
		return bst.m_Modell.m_AktModellFenster.m_Client;
	}

	public String[][] _ladeRealeArbeitsdaten(Baustein bst, String db, String tab, String[][] blatt, boolean el)
	{
		prt("Start DBConnector _ladeRealeArbeitsdaten: " + bst._getID() + " db: " + db + " tabelle: " + tab, DebugArt.DB_INOUT);
		return _getClient(bst)._ladeArbeitsdaten(db, tab, bst, el);
	}

	public void _createTemptable(String tab, String db)
	{
		prt("Start DBConnector _createTemptable: " + tab + " db: " + db, DebugArt.DB_INOUT);
		// The constructor's m_BST is used here, not a parameter, and the client receives the
		// arguments in the order (db, tab).
		_getClient(m_BST)._createTemptable(db, tab, m_BST);
	}

	public double _getMaxLeistungat13ms(Baustein bst, String typ)
	{
		try
		{
			return _getClient(bst)._getMaxLeistungat13ms(typ);
		}
		catch (Exception e)
		{
			prt("EXCEPTION DBConnector _getMaxLeistungat13ms: " + typ + " " + e.getMessage(), DebugArt.EXCEPTION);
			// Callers get 0 both when the query fails and when the maximum really is zero.
			return 0;
		}
	}

	public void prt(String s, DebugArt art)
	{
		m_BST.prt(s);
	}
}
