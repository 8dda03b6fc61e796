/*
 * Holds one SQL request with its user, a numeric id, a database name and the expected number of
 * result columns, and turns it into and back from a single underscore-separated line.
 * _makeSQLOrder writes "_user_id_db_count_sql" plus a newline. The String constructor reads that
 * layout back field by field through _extract, with fields 1 to 5. User and database names must
 * contain no underscore, or the fields after them shift.
 */
package SQLsupport;

import java.util.Date;

public class SQLOrder
{
	public long m_lID = 0;
	public String m_strUser = "";
	public String m_strID = "";
	public String m_strSQLOrder = "";
	public int m_Anzrueckgabespalten = 0;
	public String m_strDatenbank = "";

	public SQLOrder(String user,  
					String db, 
				    int anzrueckgabe, 
				    String sqlbefehl) 
	{ 
		// The id is the current time in milliseconds since the epoch.
		m_lID = new Date().getTime();
		m_strUser = user;
		m_strID = "";
		m_strDatenbank = db;
		m_Anzrueckgabespalten = anzrueckgabe;
		m_strSQLOrder = sqlbefehl;
	}
	public SQLOrder(String user, 
					long zeit, 
					String db, 
				    int anzrueckgabe, 
				    String sqlbefehl) 
	{ 
		m_lID = zeit;
		m_strUser = user;
		m_strID = "";
		m_strDatenbank = db;
		m_Anzrueckgabespalten = anzrueckgabe;
		m_strSQLOrder = sqlbefehl;
	}
	
	/**
	 * Parses a line in the _makeSQLOrder layout. An empty string gives 0 for both the id and the
	 * column count.
	 */
	public SQLOrder(String strSQL)
	{
		m_strUser = _extractUser(strSQL);
		m_lID = _extractZeit(strSQL);
		m_strDatenbank = _extractDB(strSQL);
		m_Anzrueckgabespalten = _extractRueckgabe(strSQL);
		m_strSQLOrder = _extractSQL(strSQL);
	}

	public SQLOrder()
	{ 	
		
	}
					

	public String _extractUser(String _strEingabe)
	{
		return _extract(_strEingabe,1);
	}

	
	public long _extractZeit(String _strEingabe) 
	{
		long returnlong = 0;
		if (_strEingabe.isEmpty()) { return returnlong; }
		// Long.valueOf throws NumberFormatException when the second field is not a whole number.
		returnlong =  Long.valueOf(_extract(_strEingabe,2));

		return returnlong;
	}
public String _extractDB(String _strEingabe) 
{
	return _extract(_strEingabe,3);
}
public int _extractRueckgabe(String _strEingabe) 
{
	int returnint = 0;
	
	if (_strEingabe.isEmpty()) { return returnint; }
			
	// Parsed as a long and then cast to int, so a value outside the int range wraps around.
	returnint = (int) Long.parseLong(_extract(_strEingabe,4));
	return returnint;
}
public String _extractSQL(String _strEingabe)  
{ 
	return _extract(_strEingabe,5);
}
// Returns the text between the hits-th and the following underscore; the SQL, the fifth and last
// field, runs to the end, underscores included
public String _extract(String _strEingabe,int hits) 
{
		String befehlstring = "";
		String zeichen = "";
		int treffer = 0;
		
				
		if (_strEingabe == null) return befehlstring;
		
		int ix = 0;
		int len = _strEingabe.length();
		for (ix=0;ix<len;ix++)
		{
			zeichen = ""+_strEingabe.charAt(ix);
			
			// Only the first five underscores count as separators, and text before the first one
			// is dropped unless hits is 0. Example: "_bob_17_db_2_a_b" with hits 5 gives "a_b".
			if (zeichen.compareTo("_")==0 && treffer < 5) { treffer = treffer+1; }
			else if (treffer == hits) { befehlstring = befehlstring + zeichen; }
			// Setting ix to len ends the loop once the wanted field is complete.
			if (treffer > hits) ix = len; 
		}
		return befehlstring;
}

public String _makeSQLOrder() 
{
	// If the trailing newline is kept when the line is parsed again, it becomes part of the
	// extracted SQL text.
	return "_"+m_strUser+"_"+m_lID+"_"+m_strDatenbank+"_"+m_Anzrueckgabespalten+"_"+				   
	m_strSQLOrder+"\n";
} 	

}
