/*
 * Runs SQL requests that arrive as single strings and writes the replies as newline-terminated
 * text to the output stream of the BasicInterfaceServer given to the constructor. Each request
 * method parses its own argument (fields split on spaces or statements split on ';'), loads the
 * JDBC-ODBC bridge driver, opens a fresh connection, runs the SQL, closes the connection, and for
 * most requests ends with a line "1" for success or "0" for failure. No connection is kept between
 * calls; the server reference is the only state the methods share, for output and as the owner
 * frame of warning dialogs. The remaining helpers trim arrays that are padded with "null" entries
 * and zero-pad dotted day.month.year and colon hour:minute:second strings.
 */
package SQLsupport;

import LanlaRio.BasicInterfaceServer;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Each request method opens and closes its own connection, so nothing in the instance except
 * m_Server needs to outlive a single call.
 */
public class SQLWorkerServer  implements SQLKonst	//----------------------------------------------------- SQLWorkerServer
{	

	//----------------------------------------------------------------- Variablen
	
	BasicInterfaceServer m_Server = null;
	
	public long m_lSQLTakt = 0;
	public boolean m_bArbeitet = false;

	//----------------------------------------------------------------- Routinen
	
	public void prtex( String s )
	{
		// prtex goes to standard error, while prtd and prt both go to standard output; the SQL
		// paths use prtex only for per-statement failures in _doManySQL.
		System.err.println( s );		
	}

	//-----------------------------------------------------------------
	
	public void prtd( String s )
	{
		System.out.println( s );
	}

	//-----------------------------------------------------------------
	
	public void prt( String s )
	{
		System.out.println( s );
	}

	//-----------------------------------------------------------------

	public SQLWorkerServer( BasicInterfaceServer nS )	//----------------- Konstruktor
	{
		// Every reply and dialog goes through this reference via _getOutput() and _getFrame(), so
		// it must be non-null before any request method that writes output is called.
		m_Server = nS;
		
	}

	//-----------------------------------------------------------------
	
	public void _create_Warnung( String s )
	{
		int n = s.length();
		
		// The loop copies indices 0 through 50 inclusive, so a 60-character message keeps its
		// first 51 characters; messages of 50 characters or fewer are shown unchanged.
		if( n > 50 )
		{
			String sneu = "";
			 
			for( int x=0; x<=50; x++ )
				sneu += s.charAt(x);
			s = sneu;
		}

		// showMessageDialog is modal, so the calling thread waits here until the user closes the
		// dialog.
		JOptionPane.showMessageDialog( m_Server._getFrame() , s );
	}

	//-----------------------------------------------------------------

	public void _writeLog( String dn, String s1 )
	{
		
	}
	
	//-----------------------------------------------------------------

	public void _deleteAllBDEtables( String s )
	{
		prt( "Start DBConnector _deleteAllBDEtables - leergemacht" );

	}




	
	
	//-----------------------------------------------------------------------

	public void _doResultSQL( String sqldef )		   // Format: "<DB> <Spaltenanzahl> <SQL>;" - sendet Zeilenanzahl, Daten und Ergebnis an den Client
	{
		// The reply has three parts in this order: a line with the row count, then every value on
		// its own line row by row, then a line "1" or "0" with the overall result; the client must
		// read them in exactly this order.
		prt( "\nStart SQLWorkerServer _doResultSQL(String sqldef) sqldef: "+ sqldef );
		
		// After parsing, strrest holds the data source name, the column count the client expects,
		// and the SQL text including its closing ';'.
		String[] strrest = new String[3];
		String strsave = "";
		String straktuellerbuchstabe = "";

		int nergebnis = 1;
		
		int nrestfeldindex = 0;
		
		int nsqllenge = sqldef.length();

		//--------------------- Parse - String

		for( int ix=0; ix<nsqllenge; ix++ )
		{
			straktuellerbuchstabe = "" + sqldef.charAt( ix );

			// The first two spaces end the first two fields; after that spaces are kept, so the
			// SQL may contain spaces. For "Quelle 2 SELECT a, b FROM t;" this gives {"Quelle",
			// "2", "SELECT a, b FROM t;"}. Text after the ';' is gathered again, and a second ';'
			// would write to strrest[3] and throw before any connection is opened.
			if( nrestfeldindex <= 1 )
			{
				if( straktuellerbuchstabe.compareTo(" ") == 0 )
				{
					strrest[nrestfeldindex] = strsave;
					nrestfeldindex ++;
					strsave = "";
				}
				else
				{
					strsave += straktuellerbuchstabe;
				}
			}
			else
			{
				if( straktuellerbuchstabe.compareTo(";") == 0 )
				{
					strrest[nrestfeldindex] = strsave + ";";
					nrestfeldindex ++;
					strsave = "";
				}
				else
				{
					strsave += straktuellerbuchstabe;
				}
			}
		}
		
		Connection DB_con = null;
		Statement DB_stmt = null;
		ResultSet DB_rsset = null;

		//----------------------------------------------------------- Datenbankbefehle

		String DB = strrest[0];
		// parseInt runs outside the try, so a non-numeric second field throws out of the method
		// and no reply at all is written.
		int nCols = Integer.parseInt( strrest[1] );
		String sqlBigString = strrest[2];

		//--------------------------------------------------------------------

		try
		{
			// Loading the bridge driver by class name registers it with DriverManager; if the
			// class cannot be found, ClassNotFoundException lands in the generic catch below.
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			// The first request field is used directly as the ODBC data source name in the URL.
			DB_con = DriverManager.getConnection( "jdbc:odbc:"+DB );
			// Connection warnings are chained; the loop walks the chain with getNextWarning until
			// it returns null and prints each one.
			for( SQLWarning DB_warn = DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				String strAuschreiben = "SQL Warning SQLWorkerServer _doResultSQL getConnection:";
				strAuschreiben += "\nState  : " + DB_warn.getSQLState();
				strAuschreiben += "\nMessage: " + DB_warn.getMessage();
				strAuschreiben += "\nError  : " + DB_warn.getErrorCode();
				this.prtd( strAuschreiben + "\t\t" + sqldef );
				_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );
			}
	
			//----------------------------------------- 2
			
			DB_stmt = DB_con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
			
			//----------------------------------------- 3
			
			prt( "SQLWorkerServer _doResultSQL vor execute : " + sqlBigString );
			// The statement above was created TYPE_SCROLL_INSENSITIVE because the row count below
			// relies on last() and beforeFirst(), which a forward-only cursor does not allow.
			DB_rsset = DB_stmt.executeQuery( sqlBigString );
			prt( "SQLWorkerServer _doResultSQL nach execute : " + sqlBigString );

			//----------------------------------------- 4
			
			DB_rsset.last();
			// last() followed by getRow() yields the row count without reading the data twice; an
			// empty result gives 0.
			int nrows = DB_rsset.getRow();
			
			
			// Rewinding puts the cursor before row 1 so that the first next() in the read loop
			// lands on the first row.
			DB_rsset.beforeFirst();

			prt( "SQLWorkerServer _doResultSQL rows - ist: "+ nrows +" < " + m_maxArray +" ?" );

			
		    ResultSetMetaData DB_rsmd = DB_rsset.getMetaData();
			// nrcols, taken from the metadata, sets the array width, while the copy loops use the
			// client-supplied nCols; if nCols is larger, getString or the array index throws and
			// the generic catch sets the result to 0.
			int nrcols = DB_rsmd.getColumnCount();

			
			int strpositionIN = 0;

			
			// Rows beyond m_maxArray are never sent: if m_maxArray were 500 and the query returned
			// 800 rows, the array gets 500 rows and the client is told 500.
			if( nrows >= m_maxArray )	// mehr Datensaetze werden nicht uebertragen
			{
				_writeLog( "sqlservertrace.txt", "SQLWorkerServer _doResultSQL: " + sqldef + " Zu viele Ergebnis Datensaetze für den Moment! \nMehr als "+ m_maxArray +" koennen nicht dargestellt werden." );
				
				nrows = m_maxArray;
			}

			prt( "SQLWorkerServer _doResultSQL rows: " + nrows + "  cols: " + nrcols );	
			
			// The array is sized to the possibly capped row count, so it can never hold more than
			// m_maxArray rows.
			String[][] strDerErgString = new String[ nrows ][ nrcols ];
			
			prt( "SQLWorkerServer _doResultSQL String ["+ nrows  +"]["+ nrcols  +"]  - erfolg!" );

			String str = "";
			
			while( DB_rsset.next() )		// zeilenweises auslesen des gesamten Result Sets
			{
				for( int x=0; x<nCols; x++ )
				{
					// JDBC columns are 1-based, which is why array column x reads result column
					// x+1.
					strDerErgString[strpositionIN][x] = DB_rsset.getString(x+1);
				}
				
				
				// Only the first row is echoed to the console; this branch has no effect on the
				// reply.
				if( DB_rsset.isFirst() )
				{
					
					str = "";
					
					String sende = "SQLWorkerServer _doResultSQL First datensatz: ["+ nrows +"]["+ nrcols +"]  ";
					for( int x=0; x<nrcols; x++ )
					{
						str += " X "+ strDerErgString[0][x];
					}
					prt( sende + str );
				}
				else if( DB_rsset.isLast() )
				{
					
				}

				// strpositionIN counts the rows actually stored. When it reaches m_maxArray,
				// last() moves the cursor to the final row so the next call to next() returns
				// false; without this, row m_maxArray+1 would be written past the end of the
				// array.
				strpositionIN ++;

				//----------------------------------------- ** vorsicht vor Buffer - Overflow ** -----------
				//------------------------------------------------------------------------------------------
				//------------------------------------------------------------------------------------------
				if( strpositionIN == m_maxArray )
					DB_rsset.last();
				
			}

			//----------------------------------------- 5
			
			String strgroesseErgebnis = strpositionIN + "\n";		// kein char

			prt( "SQLWorkerServer _doResultSQL rs ausgelesen zeilen...: " + strpositionIN );

			// The row count goes out before any values so the client knows how many groups of
			// nCols lines follow.
			m_Server._getOutput().write( strgroesseErgebnis.getBytes() );

			prt( "SQLWorkerServer _doResultSQL server zeilenanzahl mitgeteilt...iO " );
			
			for( int x = 0 ; x < strpositionIN ; x ++ )			// zeilendurchlauf
			{
				str = "";
				for( int y = 0 ; y < nCols  ; y ++ )
				{
					// Each value is sent on its own line, and a SQL NULL becomes the text "null"
					// through string concatenation. For 2 rows of 2 columns the client receives
					// "2", a1, b1, a2, b2 and finally "1", each on its own line.
					str = strDerErgString[x][y]+ "\n";	// wichtig - newLine char
					m_Server._getOutput().write( str.getBytes() );
				}
			}

			//----------------------------------------- 7


		} // End try	----------------------------------------------------------------------------
		catch( SQLException ex )
		{
			System.err.println( "SQL Exception:" );

			// Any SQLException makes the final line "0" even though some earlier step may have
			// worked.
			nergebnis = 0;
			prt("SQLWorkerServer doResult SQLException .......");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			// The timestamp fields are not zero-padded, so five past nine shows as "9:5".
			String strAuschreiben2 =
					"\n\n" + cal.get(Calendar.DAY_OF_MONTH)+"."+( cal.get(Calendar.MONTH) +1)+"."+cal.get(Calendar.YEAR)+
					" " + cal.get(Calendar.HOUR_OF_DAY) + ":"+ cal.get(Calendar.MINUTE) +":" + cal.get(Calendar.SECOND) +
					" Fehler in _doResultSQL (String sqldef) "	;
			
			// A row count of "0" is sent so that the client reads no data lines; the final "0"
			// then follows, giving "0" and "0". The generic catch below sends no row count, so
			// after a driver or I/O failure the client receives only the final line.
			String strPuffer0 = "0" + "\n";
			try
			{
				m_Server._getOutput().write( strPuffer0.getBytes() );
			}
			catch( Exception e )
			{
				prt( "SQLWorkerServer doResult SQLException - auch der string mit 0 reuckgabewert, der einen Fehler indiziert, ist fehlgeschlagen" );
			}

			
			// A SQLException can carry further exceptions; getNextException walks the chain until
			// null so every state, message and code is appended.
			while( ex != null )
			{
				System.out.println( "State  : " + ex.getSQLState()  );
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				
				System.out.println( "Message: " + ex.getMessage()   );
				strAuschreiben2 += "Message: " + ex.getMessage()  ;
				
				System.out.println( "Error  : " + ex.getErrorCode() );
				strAuschreiben2 += "Error  : " + ex.getErrorCode();
				
				ex = ex.getNextException();

			}// hier wird nochmal der ganze Inhalt abgelassen, dank OBJEKT ex
			_writeLog( "sqlexception.txt", strAuschreiben2 + "\n" + sqldef );
			
		}
		catch( Exception e )
		{
			// hier FEHLER-behandlung
			// einfach typisches Fehlerabfangen!

			nergebnis = 0;
			prt( e.getMessage() );
			String strAuschreiben = "SQL Warning SQLWorkerServer _doResultSQL getConnection SQL -> Class.forName( sun.jdbc.odbc.JdbcOdbcDriver ) versagt!";
			strAuschreiben += "\nState  : " + e.getMessage();
			strAuschreiben += "\nMessage: " + e.getLocalizedMessage();
			strAuschreiben += "\nError  : " + e.getCause();
			_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );

		}



		

		//------------------------------------------------------------------------------------------

		
		try
		{
			// If opening the connection failed, DB_con is still null and this call throws, so the
			// later closes do not run; the catch only prints a message, and the final reply is
			// still sent below.
			DB_con.close();
			
			DB_stmt.close();
			DB_rsset.close();
		}
		catch( Exception e )
		{
			prt( "SQLWorkerServer _doResultSQL  Exception -> try closing - schon alles zu!" );
		}
		
		//------------------------------------------------------------------------------------------
		//------------------------------------------------------------------------------------------

		String strPuffer = "" + nergebnis + "\n";

		// The final line carries nergebnis, 1 unless one of the catches above set it to 0.
		prt( "SQLWorkerServer _doResultSQL DB ergebnis: " + strPuffer );
		
		try
		{
			prt( "SQLWorkerServer _doResultSQL DB ergebnis: " + strPuffer );
			m_Server._getOutput().write( strPuffer.getBytes() );
			// flush runs once after the last line, so the count, the data and the result leave
			// together.
			m_Server._getOutput().flush();			
					
			prt( "SQLWorkerServer ergebnis gesendet " );
		}
		catch( IOException e )
		{
			prt( "SQLWorkerServer Fehler bei Antwort senden....: " + nergebnis );
			e.printStackTrace();
		}
	}

	
	//-----------------------------------------------------------------------
	
	public void _doManySQL( String sqldef )		// fuehrt die durch ; getrennten Statements einzeln aus und sendet 1=i.o. / 0=n.i.o.
	{
		// Unlike _doSQL, each statement is run in its own try, so the final flag reports only
		// failures to load the driver, connect or create the statement, not failures of individual
		// statements.
		_writeLog( "sqlservertrace.txt", "SQLWorkerServer _doManySQL: " + sqldef );

		prt( "Start SQLWorkerServer _doManySQL(String sqldef)  " + sqldef );

		//-----------------------------

		String[] strdata = new String[5000];
		int nsqllenge = sqldef.length();
		int n = 0;
		int nergebnis = 1;
		String straktuellerbuchstabe = "", strletzteSQL = "";
		String strgroesseErgebnis = "";
		String strsave = "";

		//-------------------- DB Arrays

		Connection DB_con = null;
		Statement DB_stmt = null;

		//--------------------- Parse - String

		for( int ix=0; ix<nsqllenge; ix++ )
		{

			straktuellerbuchstabe = "" + sqldef.charAt( ix );

			// Each ';' closes one statement and is added back to it: "DELETE FROM a;INSERT INTO a
			// VALUES(1);" gives n = 2. Text after the last ';' is dropped, and more than 5000
			// statements would index past strdata before the try is reached.
			if( straktuellerbuchstabe.compareTo(";") == 0 )
			{
				strdata[n] = strsave + ";";
				strsave = "";
				n++;
			}
			else
			{
				strsave += straktuellerbuchstabe;
			}
		}
		
		prt( "SQLWorkerServer _doManySQL (String sqldef) .- 2" );

		//----------------------------------------- 1
		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			// The data source name is fixed in the URL here rather than taken from the request.
			DB_con = DriverManager.getConnection( "jdbc:odbc:ArduinoDB" );
			for( SQLWarning DB_warn = DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				String strAuschreiben = "SQL Warning SQLWorkerServer _doManySQL getConnection:";
				strAuschreiben += "\nState  : " + DB_warn.getSQLState();
				strAuschreiben += "\nMessage: " + DB_warn.getMessage();
				strAuschreiben += "\nError  : " + DB_warn.getErrorCode();
				_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );
			}
		
			
			//----------------------------------------- 2
			DB_stmt = DB_con.createStatement();
			
			//----------------------------------------- 3 --> Befehle ausführen
			for( int x = 0 ; x < n ; x ++ )
			{
				// A failing statement is logged and printed with its position x of n, and the loop
				// continues with the next one; nergebnis stays 1.
				try
				{
					// strletzteSQL keeps the statement last attempted so that a failed reply write
					// below can name it in the log.
					strletzteSQL = strdata[x];
					DB_stmt.execute( strdata[x] );
				}
				catch( Exception e )
				{
					_writeLog( "sqlexception.txt","\nInnerste stmt.execute( strdata[x] )  abgefangen...\nDatensatz nr: " + x + " von: " + n + "\n"+
							"Problem: " + strdata[x] +
							"\n in sql: " + sqldef );
					this.prtex( "Innerste stmt.execute( strdata[x] )  abgefangen...\nDatensatz nr: " + x + " von: " + n + "\n"+
							"Problem: " + strdata[x] + "\n "+ e.getMessage()+"\n"+ e.getCause() );
				}
			}
			
			//------------------------- 3
			
			DB_stmt.close();
			// These closes run only on the success path; after an exception they are skipped.
			DB_con.close();

		} // End try
		catch( SQLException ex )
		{
			System.err.println( "SQL Exception:" );

			// Only failures reaching this outer catch turn the reply into "0".
			nergebnis = 0;
			prt("SQLWorkerServer SQLException doManySQL .......");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			
			String strAuschreiben2 = "\n\n" + cal.get(Calendar.DAY_OF_MONTH)+"."+( cal.get(Calendar.MONTH) +1)+"."+cal.get(Calendar.YEAR)+
					" " + cal.get(Calendar.HOUR_OF_DAY) + ":"+ cal.get(Calendar.MINUTE) +":" + cal.get(Calendar.SECOND) +
					"\nFehler in _doManySQL (String sqldef): " + sqldef ;
			
			while( ex != null )
			{
				System.out.println( "State  : " + ex.getSQLState() );
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				
				System.out.println( "Message: " + ex.getMessage() );
				strAuschreiben2 += "\nMessage: " + ex.getMessage();
				
				System.out.println( "Error  : " + ex.getErrorCode() );
				strAuschreiben2 += "\nError  : " + ex.getErrorCode();
				
				ex = ex.getNextException();
			}
			_writeLog( "sqlexception.txt", strAuschreiben2+ "\n"+ sqldef );

		}
		catch( Exception e )
		{
			nergebnis = 0;
			prt( e.getMessage() );
						String strAuschreiben = "SQL Warning SQLWorkerServer _doManySQL except";
						strAuschreiben += "\nState  : " + e.getMessage();
						strAuschreiben += "\nMessage: " + e.getLocalizedMessage();
						strAuschreiben += "\nError  : " + e.getCause();
						_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );

		}
		//----------------------------------------------------- 4

		strgroesseErgebnis = nergebnis + "\n";

		//----------------------------------------- 5

		//-----------------------------------------------------

		try
		{
			// The reply is a single line, "1" or "0", followed by flush.
			m_Server._getOutput().write( strgroesseErgebnis.getBytes() );
			m_Server._getOutput().flush();			
			
			prt( "SQLWorkerServer _doManySQL  1=i.o. 0=n.i.o: \t>"+ strgroesseErgebnis + "<");
		}
		catch( IOException e )
		{
			e.printStackTrace();
			_writeLog( "sqlexception.txt", "SQL: "+ strletzteSQL +"   catch 2: " + e.getMessage()  );
		}
	}
	
	//-----------------------------------------------------------------------
	
	public void _doSQL( String sqldef )		// fuehrt die durch ; getrennten Statements nacheinander aus
	{
		// Parsing and execution match _doManySQL, but this method writes nothing to the server
		// output; the 1/0 result is only printed to the console.
		_writeLog( "sqlservertrace.txt", "SQLWorkerServer _doSQL: " + sqldef );

		prt( "Start SQLWorkerServer _doSQL(String sqldef) DB: " + sqldef );
		

		//-----------------------------

	
		String[] strdata = new String[5000];
		int nsqllenge = sqldef.length();
		int n = 0;
		int nergebnis = 1 /*true*/;
		String straktuellerbuchstabe = "";
		String strgroesseErgebnis = "";
		String strsave = "", strletzteSQL = "";

		//-------------------- DB Arrays

		Connection DB_con = null;
		Statement DB_stmt = null;

		//--------------------- Parse - String

		for( int ix=0; ix<nsqllenge; ix++ )
		{
			straktuellerbuchstabe = "" + sqldef.charAt( ix );

			// Same ';' split as in _doManySQL: each piece gets its ';' back, trailing text without
			// ';' is dropped, and the limit is 5000 statements.
			if( straktuellerbuchstabe.compareTo(";") == 0 )
			{
				strdata[n] = strsave + ";";
				strsave = "";
				n++;
			}
			else
			{
				strsave += straktuellerbuchstabe;
			}
		}
		
		prt( "SQLWorkerServer _doSQL(String sqldef) .- 2" );

		//----------------------------------------- 1
		
		
		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			DB_con = DriverManager.getConnection( "jdbc:odbc:ArduinoDB" );
			for( SQLWarning DB_warn = DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				String strAuschreiben = "SQL Warning SQLWorkerServer _doSQL getConnection SQL";
				strAuschreiben += "\nState  : " + DB_warn.getSQLState();
				strAuschreiben += "\nMessage: " + DB_warn.getMessage();
				strAuschreiben += "\nError  : " + DB_warn.getErrorCode();
				_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );
			}
		
			//----------------------------------------- 2
			
			DB_stmt = DB_con.createStatement();
			
			//----------------------------------------- 3 --> Befehle ausführen

			for( int x = 0 ; x < n ; x ++ )
			{
				strletzteSQL = strdata[x];
				prt("SQLWorkerServer _doSQL(String sqldef): " +  strletzteSQL  );
			
				// There is no per-statement catch here, so the first failing statement jumps to
				// the SQLException handler and the remaining statements do not run.
				DB_stmt.execute( strdata[x] );
				
			}
			
			//----------------------------------------- x
			
			DB_stmt.close();
			DB_con.close();
			

		} // End try
		catch( SQLException ex )
		{
			System.err.println( "SQL Exception: "+ ex.getMessage() );

			// Earlier statements in the list may already have run when the flag becomes 0.
			nergebnis = 0;
			prt("SQLWorkerServer doSQL SQLException .......");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			
			String strAuschreiben2 = "\n\n" + cal.get(Calendar.DAY_OF_MONTH)+"."+( cal.get(Calendar.MONTH) +1)+"."+cal.get(Calendar.YEAR)+
					" " + cal.get(Calendar.HOUR_OF_DAY) + ":"+ cal.get(Calendar.MINUTE) +":" + cal.get(Calendar.SECOND) +
					"\nFehler in _doSQL (String sqldef): " + sqldef ;
			
			while( ex != null )
			{
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				
				strAuschreiben2 += "\nMessage: " + ex.getMessage();
				
				strAuschreiben2 += "\nError  : " + ex.getErrorCode();
				
				ex = ex.getNextException();
			}
			_writeLog( "sqlexception.txt", strAuschreiben2+ "\n"+ sqldef );
			
		}
		catch( Exception e )
		{
			nergebnis = 0;
			prt( e.getMessage() );
						String strAuschreiben = "SQL Warning SQLWorkerServer _doSQL getConnection SQL";
						strAuschreiben += "\nState  : " + e.getMessage();
						strAuschreiben += "\nMessage: " + e.getLocalizedMessage();
						strAuschreiben += "\nError  : " + e.getCause();
						_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );

		}
		
		//----------------------------------------------------- 4

		strgroesseErgebnis = nergebnis + "\n";

		//-----------------------------------------------------

		prt( "SQLWorkerServer _doSQL  1=i.o. 0=n.i.o: \t>"+ strgroesseErgebnis + "<");
	}

	//------------------------------------------------------------
	
	public void _doSQLintern( String sqldef )		// fuehrt sqldef als ein Statement aus, ohne Rueckmeldung an den Client
	{
		// Nothing is sent to the client on any path; success and failure show only in console
		// output.
		int nergebnis = 0;
		prt( "Start SQLWorkerServer _doSQLintern(String sqldef) DB: "+ sqldef );

		//--------------------

		Connection DB_con = null;
		Statement DB_stmt = null;

		//----------------------------------------- 1
		
		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			DB_con = DriverManager.getConnection( "jdbc:odbc:ArduinoDB" );
			for( SQLWarning DB_warn = DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				String strAuschreiben = "SQL Warning SQLWorkerServer _doSQL getConnection SQL";
				strAuschreiben += "\nState  : " + DB_warn.getSQLState();
				strAuschreiben += "\nMessage: " + DB_warn.getMessage();
				strAuschreiben += "\nError  : " + DB_warn.getErrorCode();
				_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );
			}
		
			//----------------------------------------- 2
			
			DB_stmt = DB_con.createStatement();
			
			//----------------------------------------- 3
			
			prt( "SQLWorkerServer _doSQLintern(String sqldef) execute: "+ sqldef );
			// The whole argument is handed to the driver as one statement without splitting on
			// ';'.
			DB_stmt.execute( sqldef );
			
			//----------------------------------------- x
			
			DB_stmt.close();
			DB_con.close();
		} // End try
		catch( SQLException ex )
		{
			// The message is printed before the chain is walked; the full chain is only gathered
			// into the text for _writeLog.
			prt("SQLWorkerServer doSQLintern SQLException ......."+ ex.getMessage() );
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			
			String strAuschreiben2 = "\n\n" + cal.get(Calendar.DAY_OF_MONTH)+"."+( cal.get(Calendar.MONTH) +1)+"."+cal.get(Calendar.YEAR)+
					" " + cal.get(Calendar.HOUR_OF_DAY) + ":"+ cal.get(Calendar.MINUTE) +":" + cal.get(Calendar.SECOND) +
					"\nFehler in _doSQL (String sqldef): " + sqldef ;
			
			while( ex != null )
			{
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				strAuschreiben2 += "\nMessage: " + ex.getMessage();
				strAuschreiben2 += "\nError  : " + ex.getErrorCode();
				ex = ex.getNextException();
			}
			_writeLog( "sqlexception.txt", strAuschreiben2+ "\n"+ sqldef );
			
		}
		catch( Exception e )
		{
			prt( e.getMessage() );
			String strAuschreiben = "SQL Warning SQLWorkerServer _doSQLintern getConnection SQL";
			strAuschreiben += "\nState  : " + e.getMessage();
			strAuschreiben += "\nMessage: " + e.getLocalizedMessage();
			strAuschreiben += "\nError  : " + e.getCause();
			_writeLog( "sqlexception.txt", strAuschreiben+ "\n"+ sqldef );
		}
	}
	
	//------------------------------------------------------------
	/**
	 * Diese routine mat eine SQL-Abfrage, fügt das ergebis in einen String zeilenweise zusammen, 
	 * für jeden Datensatz ein "/n" und sendet das ganze zurück, während der SQL Worker den Nutzer bedient.
	 * Dieser muss dann die Daten in seiner Zeit parsen.
	 * @param typ - WKA-Typ
	 */
	public void _getMaxLeistungat13ms( String typ )
	{
		// The reply is one line per matching row with no count line before it and no result flag
		// after it, so an empty result or any failure writes nothing to the client.
		prt( "\nStart SQLWorkerServer _getMaxLeistungat13ms für typ: " + typ );

		Connection DB_con = null;
		PreparedStatement DB_stmt = null;
		ResultSet DB_rs = null;

		String sql = "";
		
		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			DB_con = DriverManager.getConnection( "jdbc:odbc:leistungskurvenwka" );
			for( SQLWarning DB_warn = DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				System.out.println( "SQL Warning:");
				System.out.println( "State  : " + DB_warn.getSQLState()  );
				System.out.println( "Message: " + DB_warn.getMessage()   );
				System.out.println( "Error  : " + DB_warn.getErrorCode() );
			}

			// The type is bound to the '?' placeholder by setString, so its text is passed as a
			// parameter value, while the wind speed is compared with the fixed string '13'.
			sql = "SELECT Leistung FROM Leistung WHERE art =? AND Windv ='13'";
			
			prt( "SQLWorkerServer _getLeistungskurveWKA sql: " + sql );
			
			DB_stmt = DB_con.prepareStatement( sql );
			DB_stmt.setString( 1, typ );
			DB_rs = DB_stmt.executeQuery();

			String strmax = "";
			
			while( DB_rs.next() )
			{
				// The cast truncates toward zero: a stored 1234.9 is sent as "1234".
				strmax += (int) DB_rs.getDouble( 1 ) + "\n";
			}
			DB_rs.close();
			DB_stmt.close();
			DB_con.close();
			
			prt( "SQLWorkerServer _getLeistungskurveWKA max: " + strmax );
			
			// No flush follows this write, unlike _doResultSQL and _doManySQL.
			m_Server._getOutput().write( strmax.getBytes() );
		} // End try
		catch( SQLException ex )
		{
			prt( "SQL Exception: " + ex.getMessage() );

			String strAuschreiben2 = "";
			
			while( ex != null )
			{
				System.out.println( "State  : " + ex.getSQLState()  );
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				
				System.out.println( "Message: " + ex.getMessage()   );
				strAuschreiben2 += "Message: " + ex.getMessage()  ;
				
				System.out.println( "Error  : " + ex.getErrorCode() );
				strAuschreiben2 += "Error  : " + ex.getErrorCode();
				
				ex = ex.getNextException();
			}
			_writeLog( "sqlexception.txt", strAuschreiben2 );				
		}
		catch( Exception e )
		{
			_writeLog( "sqlexception.txt", e.getMessage() );
			prt( e.getMessage() );
		}
		
		//---------------
	}

	/**
	 * Diese routine mat eine SQL-Abfrage, fügt das ergebis in einen String zusammen (Felder durch Leerzeichen getrennt)
	 * und sendet erst die Anzahl der Datensaetze, dann den String zurück, bei einem Fehler der Abfrage statt dessen 0 und 0.
	 * Dieser muss dann die Daten in seiner Zeit parsen.
	 * @param dbname - "<ODBC-Datenquelle> <Tabellenname> "; die Datenquelle muss als ODBC-Treiber in der Windows Systemsteuerung aufgeführt sein
	 */
	public void _ladeTabellendaten( String dbname )
	{
		// The argument must be "<data source> <table> " with a trailing space: each space stores
		// the text before it, so without the final space strAr[1] stays null and the query names
		// the table "null"; a third space would index strAr[2] and throw before any connection is
		// opened.
		String[] strAr = new String[2]; // [0] = Datenbank, [1] = Tabellenname
		
		//------------------------------------------
		// parsen
		
		String strsave = "";
		String straktuellerbuchstabe = "";
		int nrestfeldindex = 0;
		
		int nsqllenge = dbname.length();
		
		for( int ix=0; ix < nsqllenge; ix++ )
		{
			straktuellerbuchstabe = "" + dbname.charAt( ix );

			if( straktuellerbuchstabe.compareTo(" ") == 0 )
			{
				strAr[nrestfeldindex] = strsave;
				nrestfeldindex ++;
				strsave = "";
			}
			else
			{
				strsave += straktuellerbuchstabe;
			}
		}
		
		dbname = strAr[0];
		String strTabellenname = strAr[1];
		
		strsave = "";
		
		//-----------------------------------
		
		Connection DB_con = null;
		Statement DB_stmt = null;
		ResultSet DB_rs = null;


		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			// The first field picks the ODBC data source, just as in _doResultSQL.
			DB_con = DriverManager.getConnection( "jdbc:odbc:" + dbname );
			for( SQLWarning DB_warn = DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				System.out.println( "SQL Warning:");
				System.out.println( "State  : " + DB_warn.getSQLState()  );
				System.out.println( "Message: " + DB_warn.getMessage()   );
				System.out.println( "Error  : " + DB_warn.getErrorCode() );
			}

			DB_stmt = DB_con.createStatement();

			prt("SQLWorkerServer _ladeTabellendaten: Datenbank: " + dbname + " SELECT * FROM " + strTabellenname );
			// The table name is placed into the SQL text as it was received.
			DB_rs = DB_stmt.executeQuery( "SELECT * FROM " + strTabellenname + ";" );

			int nrows = 0;
			
			while( DB_rs.next() )
			{
				// Exactly the first six columns are read; a table with fewer columns makes
				// getString throw SQLException, which sends "0" and "0". Every value is followed
				// by one space and rows are not marked, so the client has to split the line into
				// groups of six.
				strsave +=
				
				DB_rs.getString(1) +" "+
				DB_rs.getString(2) +" "+
				DB_rs.getString(3) +" "+
				DB_rs.getString(4) +" "+
				DB_rs.getString(5) +" "+
				DB_rs.getString(6) +" "
				;
				
				nrows++;
			}
			// The reply is two lines: the row count, then all values in one line ending in " \n".
			// For 2 rows this is "2" and then twelve space-separated values.
			String str = "" + nrows + "\n";
			
			prt("SQLWorkerServer _ladeTabellendaten rows: " + nrows );
			
			m_Server._getOutput().write( str.getBytes() );
			str = strsave + " \n"; 
			m_Server._getOutput().write( str.getBytes() );
			
			DB_rs.close();
			DB_stmt.close();
			DB_con.close();
		}
		catch( SQLException ex )
		{
			prt( "SQL Exception:" );

			try
			{
				// Both lines of the normal reply shape are replaced by zeros, so a client reading
				// two lines always stays in step.
				m_Server._getOutput().write( "0\n0\n".getBytes() );
			}
			catch( Exception e )
			{
				prt( "SQLWorkerServer _ladeTabellendaten SQLException - auch die 0 als Fehlermeldung ist fehlgeschlagen" );
			}

			String strAuschreiben2 = "";
			while( ex != null )
			{
				System.out.println( "State  : " + ex.getSQLState()  );
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				
				System.out.println( "Message: " + ex.getMessage()   );
				strAuschreiben2 += "Message: " + ex.getMessage()  ;
				
				System.out.println( "Error  : " + ex.getErrorCode() );
				strAuschreiben2 += "Error  : " + ex.getErrorCode();
				
				ex = ex.getNextException();
			}
			_writeLog( "sqlexception.txt", strAuschreiben2 );
		}
		catch( Exception e )
		{
			prt( e.getMessage() );
			_writeLog( "sqlexception.txt", e.getMessage() );

		}

		
	}
	
	/**
	 * Diese routine liest mit "show tables" die Namen aller Tabellen der Datenbank und gibt sie als Liste zurück, bei Fehler null
	 * @param stort - stort muss als ODBC-Treiber in der Windows Systemsteuerung aufgeführt sein
	 */
	public LinkedList<String> _ladeTabellen( String stort )
	{
		// The caller must tell a null result (load or connect failure) from an empty list (no
		// tables); no reply is written to the server output.
		prt( "\nStart SQLWorkerServer _ladeTabellen ");
		
		Connection gespeichertes_DB_con = null;
		Statement gespeichertes_DB_stmt = null;
		ResultSet DB_rs = null;
		
		try
		{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			gespeichertes_DB_con = DriverManager.getConnection( "jdbc:odbc:" + stort );
			for( SQLWarning DB_warn = gespeichertes_DB_con.getWarnings(); DB_warn != null; DB_warn = DB_warn.getNextWarning() )
			{
				System.out.println( "SQL Warning:");
				System.out.println( "State  : " + DB_warn.getSQLState()  );
				System.out.println( "Message: " + DB_warn.getMessage()   );
				System.out.println( "Error  : " + DB_warn.getErrorCode() );
			}

			gespeichertes_DB_stmt = gespeichertes_DB_con.createStatement();

			// "show tables" is sent as plain SQL, so it only works where the data source's SQL
			// dialect accepts it.
			String sql = "show tables";
			prt( "SQLWorkerServer _ladeTabellen sql: " + sql );
			
			DB_rs = gespeichertes_DB_stmt.executeQuery( sql );
			
			String s = "";
			LinkedList<String> lstDerErgString = new LinkedList<>();

			
			while( DB_rs.next() )
			{
					s = DB_rs.getString(1);

					// The first column of each row holds a table name; the list keeps the order
					// the database returns.
					lstDerErgString.add(s) ;// Tabellenname
			}

			prt( "SQLWorkerServer _ladeTabellen anz tabellen: " + lstDerErgString.size() );

			DB_rs.close();
			gespeichertes_DB_stmt.close();
			gespeichertes_DB_con.close();

			// s holds the last name read, or "" when the database reported no tables.
			prt( "SQLWorkerServer _ladeTabellen return s: " + s );

			return lstDerErgString;
		}
		catch( SQLException ex )
		{
			prt( "SQL Exception: SQLWorkerServer _ladeTabellen" );

			String strAuschreiben2 = "";
			while( ex != null )
			{
				System.out.println( "State  : " + ex.getSQLState()  );
				strAuschreiben2 += "\nState  : " + ex.getSQLState();
				
				System.out.println( "Message: " + ex.getMessage()   );
				strAuschreiben2 += "Message: " + ex.getMessage()  ;
				
				System.out.println( "Error  : " + ex.getErrorCode() );
				strAuschreiben2 += "Error  : " + ex.getErrorCode();
				
				ex = ex.getNextException();
			}
			_writeLog( "sqlexception.txt", strAuschreiben2 );

			return null;
			
			
		}
		catch( Exception e )
		{
			System.out.println(e);
			_writeLog( "sqlexception.txt", e.getMessage() );
			return null;

		}

	}
	
	//---------------------------------------------------------------------

	public String[] _richtigeStringGroesse( String[] str )
	{
		// Counts leading entries until a null element or the end of the array stops the loop:
		// compareTo on null, or an index past a shorter array, throws, and the catch sets x to
		// m_maxArray. Entries equal to the text "null" are not counted, but the loop keeps going.
		prt( "\n Start DBConnector _richtigeStringGroesse String [] ");
		
		String[] strZ;
		String s = "";
		int nanz = 0;
		
		//ermitteln, wieviel übetragen werden muss
		for( int x=0; x < m_maxArray; x++ )
		{
			s = str[x];
			
			try
			{

				if( s.compareTo( "null" ) != 0 )
				{
					nanz ++;	// groessen-Zahl für neuen string 
				}
			}
			catch( Exception e )
			{
				x = m_maxArray;
			}
		}

		//strZ ohne "null"
		strZ = new String[nanz+1];
		
		// The first nanz entries are copied by position into an array one slot longer. For {"a",
		// "b", null, ...} nanz is 2, and the result has length 3 with a null last slot.
		for( int x=0; x < nanz; x++ )
		{
			strZ[x] = str[x];
		}
		
		prt( "ENDE DBConnector _richtigeStringGroesse string[" + nanz +"] ");
		
		return strZ;
	}
	
	//-----------------------------

	public String[][] _richtigeStringGroesse( String[][] str , int nanzahlcolums )
	{
		prt( "\nStart DBConnector _richtigeStringGroesse string[][] + colums ");
	
		int colums = 0;
		String s = "";

		// The warning dialog only informs the user; the method continues with the given column
		// count.
		if( nanzahlcolums> m_maxArray )
		{
			_create_Warnung( "Fehler inDBConnector _richtigeStringGroesse [][] + Colums\nÄndere die SQLWorkerServer m_maxArray" );
		}
		
		int anzahl = 0;

		//-------------------------------------------------
		
		int x=0;
		try
		{
			// Counts rows whose first column is not the text "null" and stops at the first one
			// that is; a null entry or running past a shorter array throws and ends the count
			// through the catch.
			for( x=0; x<m_maxArray; x++ )
			{
				s = str[x][0];

				if( s.compareTo( "null" ) != 0 )
				{
					anzahl ++;	// Anzahl der Zeilen
				}
				
				
				if( s.compareTo( "null" ) == 0 )
				{
					x = m_maxArray;
				}
			}			
		}
		catch( Exception e )
		{
			x = m_maxArray;
			prt( "Exception e: DBConnector _richtigeStringGroesse string[][] + colums str.compareTo(\"null\")==0 Exception e, korrekter Abbruch richtiger index: " + anzahl );
		}
		
		//-------------------------------------------------

		prt( "DBConnector anzahl: " + anzahl + " colums: " + nanzahlcolums + "  " );
		
		// The result keeps the counted rows and the given column count; a row shorter than
		// nanzahlcolums throws during the copy, the catch prints x and y, and the remaining cells
		// stay null.
		String[][] strZ = new String[anzahl][nanzahlcolums];
		
		int y = 0;
		
		try
		{
			for( x=0; x <= anzahl-1; x++ )
			{
				for( y=0; y<nanzahlcolums; y++)
					strZ[x][y] = str[x][y];
			}			
		}
		catch( Exception e )
		{
		  	prt( "Exception e: DBConnector _richtigeStringGroesse Fehler im tabellenübertragen x: " + x + " y: " + y );
		}
		
		
		return strZ;
	}

	//----------------------------------------------------------
	
	public String _formatiereStringDatetoStringDMY( String s )
	{
		// Expects day.month. followed by four year digits, where day and month may have one or two
		// digits. For "5.3." and then the year, the day '5' is followed by '.', so it becomes "05"
		// and nTag moves to 2; the month '3' is followed by '.', so it becomes "03" and nTag moves
		// to 4; the next four characters are copied unchanged.
		String strSave = "", str2 = "", S="";

		
		// Tag
		
		int nTag = 0;

		S = "" + s.charAt( nTag );
		str2 = "" + s.charAt( nTag +1 );
		// nTag moves by 2 past a one-digit field and its '.', or by 3 past two digits and the '.'.
		if( str2.compareTo( "." ) == 0  )
		{
			S = "0" + S;
			nTag += 2;
		}            
		else
		{
			S += str2;
			nTag += 3;
		}

		// Monat
		
		str2 = "" + s.charAt( nTag );
		strSave = "" + s.charAt( nTag +1 );
		if( strSave.compareTo( "." ) == 0 )
		{
			str2 = "0" + str2;
			nTag += 2;
		}
		else
		{
			str2 += strSave;
			nTag += 3;
		}
		
		S += "."+ str2;
		
		// Jahr
		
		S += "."+ "" + s.charAt( nTag ) + s.charAt( nTag +1 ) + s.charAt( nTag +2 ) + s.charAt( nTag +3 );
		
		return S;
	}
	
	//----------------------------

	public String _formatiereStringDatetoStringHMS( String s )
	{
		// Same padding for hour:minute:second with ':' as separator. For "9:5:7" the hour becomes
		// "09" with nTag at 2, the minute becomes "05" with nTag at 4, and the seconds become
		// "07", giving "09:05:07".
		String strSave = "", str2 = "", S="";
		
		// Stunde
		
		int nTag = 0;

		S = "" + s.charAt( nTag );
		str2 = "" + s.charAt( nTag +1 );
		if( str2.compareTo( ":" ) == 0  )
		{
			S = "0" + S;
			nTag += 2;
		}            
		else
		{
			S += str2;
			nTag += 3;
		}

		// Minute
		
		str2 = "" + s.charAt( nTag );
		strSave = "" + s.charAt( nTag +1 );
		if( strSave.compareTo( ":" ) == 0 )
		{
			str2 = "0" + str2;
			nTag += 2;
		}
		else
		{
			str2 += strSave;
			nTag += 3;
		}
		
		S += ":"+ str2;
		
		// Sekunde
		
		str2 = "" + s.charAt( nTag );
		
		// If the string ends after a single seconds digit, charAt throws and the catch pads it to
		// two digits; otherwise the next character is appended as it stands, so "14:30:42" keeps
		// "42".
		try 
		{
			strSave = "" + s.charAt( nTag +1 );
			S += ":"+ str2 + strSave;
		}
		catch( Exception e )
		{
			S += ":0"+ str2;
		} 

		return S;
	}

	//------------------------------------------
	
	
}


//----------------------------------------------------- ENDE SQLWorkerServer
