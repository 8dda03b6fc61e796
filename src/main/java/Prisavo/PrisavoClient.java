/*
 * Acts as the program's data client: a Swing panel with a read-only log area, plus methods that
 * build SQL strings for PrisavoDB tables (TabBeschreib descriptions, maschdat, custom tables and
 * bde tables) and pass them to a SQLWorker thread. Statements without results go through _doSQL,
 * which only hands them to the worker. Queries go through _doResultSQL, which hands the query over
 * and blocks in _pollen until another thread sets resultistda; callers then read the rows from the
 * shared field m_ResultsetPollen. BDE records are also written as semicolon-separated lines to
 * bde<id>.bde files and to each Baustein's m_lstTempBDE list, and the evaluation methods turn
 * those lines back into lists of BSTBde. Many results are sized by reading rows until an index
 * exception ends the loop, and prt, prtd and _writeLog have empty bodies, so only prtex produces
 * output, on standard error.
 */
package Prisavo;

import java.awt.Cursor;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;


public class PrisavoClient extends JPanel implements GlobKonst
{

    /**
     * Selects the worker path: while true, _doSQL hands each statement to the worker and
     * _doResultSQL hands over each query and waits; when false, _doSQL sends nothing and
     * _doResultSQL returns m_ResultsetPollen as it stands.
     */
    boolean sqlworkertest = true; 

    boolean stoppschalter = false;
    boolean m_mitFrame=false;
    int testzaehler = 0;
    int m_iAnzahlinWorkerListe = 130;

    private static final long serialVersionUID = 7681508676226020884L;

  String m_strDatei = "" ;
  
    public JTextArea m_TextArea;
    JFrame m_Frame = null;
    
    LinkedList<String> m_lstPollen = null;
    /**
     * Shared result slot for every query method: _pollen clears it before waiting, and callers
     * read their rows from it right after _doResultSQL returns, so the rows stay valid only until
     * the next query clears it.
     */
    String[][] m_ResultsetPollen = null;
    /**
     * Cleared by _pollen; nothing in this class sets it back to true, so the wait loop ends only
     * when another thread does.
     */
    boolean resultistda = false;
    boolean m_bWarteaufSQLWorker = false;
    boolean m_breset = true;
    boolean b_ConnectionExists = false;

    Modell m_Modell = null;

    Global m_Glob = null;

    BSTBde m_vorherBDE = null;
  
    /**
     * Created lazily by _doSQL or _doResultSQL when null; _stopSQLWorker drops it so the next call
     * starts a fresh worker.
     */
    SQLWorker m_SQLWorker = null;
    LinkedList<String> m_lstSQLBefehle = new LinkedList<String>();
    String  m_strNeuArbeit = "";

  /**
   * With a ModellFenster the model and globals come from it; with null, m_Modell stays null and
   * glo must be non-null, because the frame title is read from m_Glob right away. Methods that use
   * m_Modell.m_AktModellFenster without a check, such as _doSQL, then throw. The frame is built in
   * every case and shown only when mitFrame is true.
   */
  PrisavoClient (boolean mitFrame, ModellFenster modf, Global glo )
  {
    m_mitFrame = mitFrame;
    if ( modf != null )
    {
  	  m_Modell = modf.m_Modell;
      m_Glob = modf.m_Glob ;
    }
    else
    	m_Glob = glo ;
  
    this.setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
    m_TextArea = new JTextArea( 10, 40 );
    m_TextArea.setEditable( false );
    add( new JScrollPane( m_TextArea ) );
    m_Frame = new JFrame ( m_Glob._get("ClientFrameTitle") );

    this.setOpaque( true );
    m_Frame.setContentPane( this );
    m_Frame.pack();
    m_Frame.setLocation( 900, 100 );
    m_Frame.setVisible( mitFrame );

    _setTextAreaText( "Client => PrisavoClient\n" );
  }

  /**
   * Replaces any current worker reference with a new SQLWorker bound to this client, starts its
   * thread and gives it the client's Global.
   */
  void _startSQLWorker()
  {
    prt( "STARt PrisavoClient _startSQLWorker()" );
    m_SQLWorker = null;
    m_SQLWorker = new SQLWorker(this);
    m_SQLWorker.start();

    m_SQLWorker.m_Glob = m_Glob;
    prt( "Ende PrisavoClient _startSQLWorker()" );
  }
  
  /**
   * Clears the worker's m_bsolllaufen flag and drops the reference; m_SQLWorker must be non-null
   * here or a NullPointerException follows. The next _doSQL or _doResultSQL starts a new worker.
   */
  void _stopSQLWorker()
  {
		m_SQLWorker.m_bsolllaufen = false;
		m_SQLWorker = null ;
	 }

  /**
   * Appends s without adding a newline, then moves the caret to the end so the scroll pane follows
   * the newest text.
   */
  void _setTextAreaText( String s )
  {
	  m_TextArea.append( s );
  	m_TextArea.setCaretPosition( m_TextArea.getDocument().getLength() );
  }

  /**
   * Truncates the bde<id>.bde file of each Baustein in the model, using the same log-directory
   * path that _getBDEtableAuswertungFile reads. i_anzb bounds the loop, so the id array must hold
   * at least that many entries; the first failing file ends the loop and is reported through prtex
   * with its index, leaving later files untouched.
   */
  void _reset()
  {
  	prt("Start PrisavoClient _reset() - m_Modell " +m_Modell.m_strModellDateiname );
  	int i_anzb = m_Modell._getAnzahlBausteineImModell();   
  	String[] strStrings = m_Modell._getStringsAllerBST() ;
  	prt("PrisavoClient _reset() - strings zureuck io ..." + m_Modell.m_strModellDateiname+ " anztabs: " + i_anzb  );
  	  	
  		String p = "";
  		int x = 0;
  		try
  		{
  			for( x = 0; x < i_anzb; x++ )
  			{
  				DataOutputStream dos = null;				

  				prt("Leitstandclient reset Datei: "+ m_Glob._getLogPfad() + "bde" + strStrings[x] + ".bde" );		

  				// opening without append empties the file
  				dos = new DataOutputStream ( new FileOutputStream( m_Glob._getLogPfad() + "bde" + strStrings[x] + ".bde", false ) );
  				p = strStrings[x];
  				prt( "PrisavoClient suche datei : " + strStrings[x] );
  				
  				dos.close();
  			} 
  		}
  		catch( Exception excspeicher ) 	{ 
  			prtex( "PrisavoClient Exception _reset() datei nicht gefunden im String[" + x + "] " + p + " anztab: " + i_anzb ); 
  		}  	

  		prt("Ende PrisavoClient _reset()" );
  }

  /**
   * Recreates maschdat: _deleteTable first removes the old table and its TabBeschreib row, then
   * the eight-column table is created and registered in TabBeschreib with 'system' as both
   * description and database. The logged io is whatever _doSQL returned.
   */
  public void _createBDEMaschinendaten()
  {
	  prt( "\nStart PrisavoClient _createBDEMaschinendaten ", DebugArt.DB_INOUT );	  

	  int io = 0;

	  _deleteTable( "maschdat" );

	  io = _doSQL( "PrisavoDB", "maschdat", "CREATE TABLE maschdat("
		  + "Id VARCHAR(200), AnlagenTyp VARCHAR(200), "
		  + "MaxLstEl DOUBLE, MaxKapAh DOUBLE, MaxVolt DOUBLE, VerlustproTag DOUBLE, "
		  + "MaxLstgTh DOUBLE, MaxKapTHKW DOUBLE); "	  
	  );

	  _insertMetadata ( "maschdat" , "system" );

	  prt( "PrisavoClient _createBDEMaschinendaten io=1, nio = 0: " + io, DebugArt.DB_INOUT );
	  prt( "ENDE PrisavoClient _createBDEMaschinendaten ", DebugArt.DB_INOUT );
  }
  
  
  /**
   * Writes one maschdat row for bst; the eight values follow the column order of
   * _createBDEMaschinendaten, so d_VolumeninLitern goes into the last column, MaxKapTHKW. Id and
   * type are quoted as text, the numbers are inserted as Java's decimal text of the doubles.
   */
  public void _insertBDEMaschinendaten( Baustein bst  )
  {
	  prt( "\nStart PrisavoClient _insertBDEMaschinendaten ", DebugArt.DB_INOUT );	  
	  String s = "";

	  int io = 0;


	  s = "INSERT INTO maschdat VALUES ('" + bst._getID() + "','" + bst._getArtDerAnlage() 
		  + "'," + bst._getMaxTheoLeistungel() + "," + bst.m_BSTDaten.d_maxKapazitaetELAh + "," + bst.m_BSTDaten.d_nominalSpannungVolt + "," + bst.m_BSTDaten.d_VerlustELPerTagprozent 
		  + "," + bst.m_BSTDaten.d_MaxTheoLeistungTH + "," + bst.m_BSTDaten.d_VolumeninLitern 
		  + ");"; 	

	  prt( "PrisavoClient _insertBDEMaschinendaten sql: " + s, DebugArt.DB_DETAIL  );

	  io = _doSQL( "PrisavoDB", "maschdat", s );
	  
	  prt( "ENDE PrisavoClient _insertBDEMaschinendaten ", DebugArt.DB_INOUT );
  }

  /**
   * Reads the maschdat row for id and returns its first MaxMaschinenDaten columns. The rows come
   * from m_ResultsetPollen after _doResultSQL; with several rows for the same id only the first is
   * used, and with no result a warning is raised and an array of nulls is returned.
   */
  public  String[] _getBDEMaschinendaten( String id )
  {
	  prt( "START PrisavoClient _getBDEMaschinendaten für: " + id, DebugArt.CONNECTION_INOUT);	  	  

	  String[][] values = null;
	  String s = "";	  
		int spaltenzahl = MaxMaschinenDaten;
	  
		s = "SELECT * FROM maschdat WHERE Id ='" + id + "';";
	  
		prt("PrisavoClient _getBDEMaschinendaten sql: " + s , DebugArt.CONNECTION_DETAIL);
		
		m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
		
		_doResultSQL( "PrisavoDB", spaltenzahl, s ); 
  		values = m_ResultsetPollen;   	
   	
   	prt("PrisavoClient _getBDEMaschinendaten zurueck aus _doResultSQL" , DebugArt.CONNECTION_DETAIL);	
   	
   	String[] werte = new String[spaltenzahl];
   	
   	if( values == null )
   	{
   		prt("PrisavoClient _getBDEMaschinendaten zurueck aus datensatz ist null. " + s + "" );
   		m_Modell._create_Warnung( "<html>PrisavoClient _getBDEMaschinendaten zurueck aus datensatz ist null. <br>" + s + "</html>" );
   	}
   	else
   	{
   		prt("PrisavoClient _getBDEMaschinendaten datensatz != null" );
    	for( int i = 0; i < spaltenzahl; i++ )
    	{	
    		werte[i] = values[0][i];
    	}
   	}
   	
   	
   	m_Modell.m_AktModellFenster._setStatusBar( "" );  	
  	
  	prt("ENDE PrisavoClient _getBDEMaschinendaten für: " + werte[0], DebugArt.CONNECTION_INOUT );
  	return werte;
  }

  public void _createBDEtable( String id )
  {
  	prt( "\nStart PrisavoClient _createBDEtable für ID: " + id, DebugArt.DB_INOUT );
  	
  	
  }
 
  public void _deleteAllBDEtables()
  {
	prt( "Start PrisavoClient _deleteAllBDEtables  - leerer rumpf", DebugArt.DB_INOUT );

  }



  /**
   * Hands sql to the worker's _adddoSQL and does not wait on resultistda; db and table only appear
   * in the trace log. io is never changed, so every call returns 0. The cursor and status bar are
   * set without a null check, so m_Modell must be set, and the status text is left as set here.
   */
  public synchronized int _doSQL( String db, String  table, final String  sql )
  {	  
	  
	  _writeLog( "sqlworkertrace.txt", "START PrisavoClient _doSQL db: " + db + " tab: " + table  );
	  
	  if( m_SQLWorker == null )
		  _startSQLWorker();
	  
	  m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.WAIT_CURSOR ) );
	  
	  m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
   
	  int io = 0;
	  if( sqlworkertest )
	  {				
		  m_SQLWorker._adddoSQL( sql );
	  
	  }

	  m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.DEFAULT_CURSOR ) );
	  return ( io );	  
   }
  
   
   /**
    * Must run while this object's monitor is held, as inside the synchronized _doResultSQL: wait
    * releases the monitor during each 250 ms pause so other synchronized methods of this client
    * can run. There is no time limit, so the caller blocks until resultistda turns true;
    * i_anzmaltgewartet only counts the pauses.
    */
   public void _pollen()
   {
	   resultistda = false;
	   m_ResultsetPollen = null;
	   int i_anzmaltgewartet = 0;
	   
	   // waits until the worker has delivered the result set
	   while( resultistda == false )
	   {
		   try
		   {
			   wait( 250 );
			   i_anzmaltgewartet++;
		   }
		   catch( Exception e ) {}
	   }
	   
   }
   
   /**
    * Hands the query and the expected column count to the worker, blocks in _pollen and then
    * returns null; callers read m_ResultsetPollen instead. db is only logged. The m_Modell checks
    * let it run without a model window, unlike _doSQL.
    */
   public synchronized String[][] _doResultSQL( String db, int anzrueckgabespalten, String sql )
   {	  
	   if( m_Modell != null )
		   m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.WAIT_CURSOR ) );
	   
	   prt( "START PrisavoClient _doResultSQL db: " + db + " anzrueckgabespalten: " + anzrueckgabespalten + " sql: " + sql, DebugArt.CONNECTION_INOUT );	  
	   
	   if( m_SQLWorker == null )
		   _startSQLWorker();

	   if( m_Modell != null )
		   m_Modell.m_AktModellFenster._setStatusBar( "receive data..." );
	   
	   prt( "PrisavoClient _doResultSQL _startSQLWorker läuft..." );
	   if( sqlworkertest )
	   {	   
		   // the rows arrive in m_ResultsetPollen, the return value stays null
		   m_SQLWorker._addResultSQL( sql, anzrueckgabespalten );
		   _writeLog( "sqlworkertrace.txt", "m_SQLWorker._addResultSQL - " + sql );
		   _pollen();
		   
		   if( m_Modell != null )
			   m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.DEFAULT_CURSOR ) );
		   
		   return null;
	   }

	   if( m_Modell != null )
				   m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.DEFAULT_CURSOR ) );
	  
	   return m_ResultsetPollen;
   }   	
	

  public void _deleteTemptable( Baustein bst )
  {  
  }


  /**
   * Forwards the message to the current model window, so m_Modell must be set.
   */
  public synchronized void _create_Warnung ( String msg )
  {
	prt("PrisavoClient Warnung: " + msg );
  	m_Modell.m_AktModellFenster._create_Warnung ( msg );
   }
  
  
  public void _createTemptable ( String db, String tab, Baustein bst )
  {
	_deleteTemptable( bst );
  }



  /**
   * Drops the dbtyp column from tab in PrisavoDB through the worker.
   */
  public void _alterBeschreibungsdataTable ( String tab, DialogTabImport dti )
  {
	prt( "Start PrisavoClient _alterBeschreibungsdataTable für DialogTabImport: " + "PrisavoDB" + " " + tab, DebugArt.DB_INOUT );

	int io = 0;
	String s  = "";
	String t  = "";

	s = "PrisavoDB " + tab + " "; 
	t  = "ALTER TABLE " + tab + " DROP COLUMN dbtyp;";   		
	io = _doSQL( "PrisavoDB", tab, t );		
	
	prt( "Ende PrisavoClient _alterBeschreibungsdataTable für DialogTabImport: " + "PrisavoDB" + " " + tab, DebugArt.DB_INOUT );
  }
  
  /**
   * Drops and recreates the description table tab with six text columns, then makes tabelle its
   * primary key so each table name can have only one row; the CREATE is handed to the worker
   * before the ALTER.
   */
  public void _createBeschreibungsdataTable( String tab, DialogTabImport dlg )
  {
	prt( "\nStart PrisavoClient _createBeschreibungsdataTable für DialogTabImport: " + "PrisavoDB" + " " + tab, DebugArt.DB_INOUT );

	_deleteTable( tab );
	  
	int io = 0; 
	String t  = "CREATE TABLE " + tab + " (tabelle VARCHAR(200), beschreibung VARCHAR(250),"
						  + " datenbank VARCHAR(200), dbtyp VARCHAR (200), leer3 VARCHAR(10), leer4 VARCHAR(10)); ";
	
	io = _doSQL( "PrisavoDB", tab, t );
  
	t  = "ALTER TABLE " + tab + " ADD PRIMARY KEY (tabelle); ";
	io = _doSQL( "PrisavoDB", tab, t );
  }

  /**
   * Deletes the TabBeschreib row whose tabelle equals Tab, matched through the hex literal from
   * _sqlZeichenkette.
   */
  public void _deleteBeschreibungsdata ( String Tab )
  {
	prt ( "START PrisavoClient _insertBeschreibungsdata ( String Tabname ) : " + Tab, DebugArt.CONNECTION_DETAIL );
	String s = "";
	s = "DELETE FROM TabBeschreib WHERE  tabelle = " + _sqlZeichenkette( Tab ) + ";"; 		
	int io = 0;
		

	io = _doSQL( "PrisavoDB", "TabBeschreib", s );
	
  }

  /**
   * Registers Tab in TabBeschreib with auswahl as both description and database and 'leer' in the
   * last three columns. Both strings go between quotes as they are, not through _sqlZeichenkette;
   * the result is _doSQL's return value.
   */
  public int _insertMetadata ( String Tab, String auswahl  )
  {

  	prt ( "START PrisavoClient _insertMetadata ( String Tabname ) : " + Tab, DebugArt.CONNECTION_DETAIL );
  	int i_rueck = 0;
  	String s = "";
	

	s = "INSERT INTO TabBeschreib VALUES ('" + Tab + "','" + auswahl + "','" + auswahl + "','leer','leer','leer');"; 	
	
	prt( "PrisavoClient _insertBeschreibungsdata : " + s, DebugArt.CONNECTION_DETAIL );
	
	i_rueck = _doSQL( "PrisavoDB", "TabBeschreib", s );
  	return i_rueck;
  }
  
  
  /**
   * First deletes the target table's description row if its database is one of the four custom
   * kinds, so a re-import replaces it, then inserts a new row with the dialog text as description.
   * Table name and description go through _sqlZeichenkette; the target database is quoted as it
   * is.
   */
  public int _insertMetadata ( DialogTabImport dlg )
  {	  
	prt ( "START PrisavoClient _insertMetadata ( DialogTabImport dlg ) : " + dlg.str_ZielTab );  
	
	int i_rueck = 0;
	String s = "";
	String datenbank = "";
	String dbtyp = "";

	
	s = "DELETE FROM TabBeschreib WHERE   tabelle = " + _sqlZeichenkette( dlg.str_ZielTab ) +
		" AND (datenbank = 'customwind' OR datenbank = 'customel' OR datenbank = 'customsolar' OR datenbank = 'customth');";
	
	_doSQL( "PrisavoDB", "TabBeschreib", s );
	
	String strBeschr= dlg.m_Textarea.getText();
	
	
	s = "INSERT INTO TabBeschreib VALUES (" + _sqlZeichenkette( dlg.str_ZielTab ) + "," + _sqlZeichenkette( strBeschr ) + ",'" + dlg.str_ZielDB + "','" + "leer" + "','leer','leer');"; 		
	i_rueck = _doSQL( "PrisavoDB", "TabBeschreib", s );
  	

	prt( "Ende PrisavoClient _insertMetadata ( DialogTabImport dlg ) : " + dlg.str_ZielTab );
  	return i_rueck;
  }

  /**
   * Replaces every comma with a point and keeps all other characters, e.g. "12,5" gives "12.5"; a
   * null argument throws NullPointerException.
   */
  public String _parseFormatKomma( String strkomma )
  {
	  String s = "";
	  char c;

	  for( int i = 0; i < strkomma.length(); i++ )
	  {
		  c = strkomma.charAt( i );
		  if( ((""+ c ).compareTo(",") == 0 ))
			  c = '.';
		  s = s + c ;
	  }
	  return ( s );
  }

  // Freitext als SQL-Zeichenkette in Hex-Schreibweise: der Server trennt die Befehle an jedem ';'
  // und liest nur bis zum Zeilenende, so bleiben ', ;, \ und Zeilenumbrueche im Text
  public String _sqlZeichenkette( String text )
  {
	  // Each UTF-8 byte becomes two upper-case hex digits, e.g. "ä" has the bytes C3 A4 and gives
	  // _utf8mb4 X'C3A4'; the _utf8mb4 introducer makes the server read those bytes as UTF-8 text.
	  String s = "_utf8mb4 X'";
	  for( byte b : text.getBytes( StandardCharsets.UTF_8 ) )
		  s = s + String.format( "%02X", b );
	  return s + "'";
  }
  
  
  /**
   * Inserts m_iAnzahlImportDatensaetze rows from dlg.m_Daten, each read as date, time and value. A
   * row is written only when date and time parse into a Date; its value gets commas turned into
   * points, and the parsed time in milliseconds fills the fourth column. Failing rows are
   * collected as Point(row, 0) in the dialog's error list, and the dialog reports them once after
   * the loop.
   */
  public void _insertinCustomtable( String TabName, DialogTabImport dlg )
  {
	prt ( "Start PrisavoClient _insertinCustomtable zielDBname: " + "PrisavoDB"  + " Tabname: " + TabName, DebugArt.CONNECTION_INOUT );
	
	int anzdatensaetze = (int)dlg.m_iAnzahlImportDatensaetze;
	int i = 0;
	prt ( "PrisavoClient _insertinCustomtable anzdatensaetze: " + anzdatensaetze, DebugArt.CONNECTION_INOUT );
	
	int io = 0;
	
	String s ="";
	String datum = "";
	String uhr = "";
	Date datumator = new Date();
	
	for( i = 0; i < anzdatensaetze; i++ )
	{
	  datum = dlg.m_Daten[i][0] + "";
	  uhr   = dlg.m_Daten[i][1] + ""; 	 	  
	  // Both a parse exception and a null result from the parser lead to the error branch below.
	  try { datumator  = m_Modell._parseStringtoDate( datum + " " + uhr ); }
	  catch( Exception e ) { datumator = null; }
	  
	  if( datumator != null )
	  {
			s = _parseFormatKomma( dlg.m_Daten[i][2] );		
			
			io = _doSQL( "PrisavoDB", TabName, "INSERT INTO " + TabName 
				+ " VALUES ('" + dlg.m_Daten[i][0] + "','" + dlg.m_Daten[i][1] + "','" + s + "'," + datumator.getTime() + ",'nix','nix');" );
	  }
	  else
	  {				
			dlg.m_lstDatensatzmitFehler.add( new Point( i, 0 ) );
	  }
	}
	
	if( ! dlg.m_lstDatensatzmitFehler.isEmpty() ) 
	{
		dlg._createErrorMsg();				
	}
  }
  
  
  /**
   * Order: drop the old table with its description row, register the new description, then create
   * the six-column table. m_bProblemeBeimImport follows the code returned by _insertMetadata,
   * which passes on _doSQL's return value.
   */
  public void _createCustomtable( DialogTabImport dlg )
  {
	prt( "\nStart PrisavoClient _createCustomtable für zielDB: " + dlg.str_ZielDB + " zielTab: " + dlg.str_ZielTab , DebugArt.DB_INOUT );
	  
	int io = 0;
	
	_deleteTable( dlg.str_ZielTab );
	io = _insertMetadata( dlg );

	if( io != 0 )
	{
		dlg.m_bProblemeBeimImport = true;
		m_Modell._create_Warnung( m_Glob._get("_WarnungFalscherTabellennamen"), false );
	}
	else
		dlg.m_bProblemeBeimImport = false;
	  
	
	String s = "PrisavoDB " + dlg.str_ZielTab + " ";  		
	
	String t  = "CREATE TABLE " + dlg.str_ZielTab + " (Datum VARCHAR(10), Zeit VARCHAR(11),"
			+ " Leistung DOUBLE, dZeit DOUBLE, Standorty VARCHAR(50), Statistik VARCHAR(20)); ";

	io = _doSQL( "PrisavoDB", dlg.str_ZielTab, t );	  
  } 
  
  /**
   * Creates tab and copies each row of the dialog's target table model into it; with x = 0 and y =
   * 1 the model columns 0, 1, 2 and 3 fill Datum, Zeit, Leistung and Standortx, and the last two
   * columns get 'nix'. dest and dummy are only logged.
   */
  public void _createCustomtable( String dest, String tab, String dummy, DialogDatensaetzeZusammenfuehren dlg )	
  {	  		
	prt( "\nStart PrisavoClient _createCustomtable für ID: " + dest + " " + tab, DebugArt.DB_INOUT );
	int io = 0;
	
	String t  = "CREATE TABLE " + tab + " (Datum VARCHAR(10), Zeit VARCHAR(11),"
		  + " Leistung DOUBLE, Standortx VARCHAR(50), Standorty VARCHAR(50), Statistik VARCHAR(20)); ";

  
	io = _doSQL( "PrisavoDB", tab, t );
	
	int maxzeilen = dlg.m_ZielTable.m_Tablemodell.getRowCount();
	int x = 0; int y = 1;
	int i = 0;
	for( i = 0; i < maxzeilen; i++ )	
	{
		io = _doSQL( "PrisavoDB", tab, "INSERT INTO " + tab 
			+ " VALUES ('" + dlg.m_ZielTable.m_Tablemodell.getValueAt( i, x + 0 ) + "','"
			+ dlg.m_ZielTable.m_Tablemodell.getValueAt( i, x + 1 ) 
			+ "','" + dlg.m_ZielTable.m_Tablemodell.getValueAt( i, y + 1 ) 
			+ "','" + dlg.m_ZielTable.m_Tablemodell.getValueAt( i, y + 2 )			
			+ "','nix','nix');" );
	}
  }

  
  /**
   * Removes the table's TabBeschreib row first and then drops the table, both through _doSQL.
   */
  public void _deleteTable( String table )
  {
	prt("\nStart PrisavoClient _deleteTable für ID: " + table, DebugArt.DB_INOUT );
	int io = 0;
	_deleteBeschreibungsdata( table );

	io = _doSQL("PrisavoDB", table, "DROP TABLE " + table + ";" );
  }

  /**
   * Reads the classpath resource /images/img fully into memory; for a missing resource
   * getResourceAsStream returns null and the read throws NullPointerException out of the method.
   */
  public byte[] _getImageDatafromFile( String img ) throws IOException
  { 
  	prt( "START PrisavoClient _getImageDatafromFile: " + img , DebugArt.CONNECTION_INOUT );
  	m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.WAIT_CURSOR ) );
  	byte[] buffer = null; 	
  	
  	InputStream input = ModellFenster.class.getResourceAsStream( "/images/" + img  ); 	
  	
  	buffer = input.readAllBytes(); 
   	prt( "input.readAllBytes() i.o....... buffer[" + buffer.length + "]", DebugArt.CONNECTION_DETAIL );

   	prt( "PrisavoClient _getImageDatafromFile m_Input von Server i.o....  return buffer", DebugArt.CONNECTION_INOUT );
   	
   	m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.DEFAULT_CURSOR ) );
   	return buffer;
  }
  
 
  /**
   * Lists the distinct types in table leistung. Rows are counted by reading column 0 until the
   * index fails, but at most 256, so a larger result yields only its first 256 types; a null
   * result gives a count of 0 and an empty array.
   */
  public String[] _getVerfuegbareWKATypen()
  {
	 	int anzr = 256;
	 	String s;
	 	String[][] wkatypen ;
	 	
	 	s = "SELECT DISTINCT art FROM leistung;";
	 	if( m_Modell != null )
	 		m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
	 		 
		_doResultSQL( "leistung", 1, s );
		wkatypen = m_ResultsetPollen;   	
	   	prt("PrisavoClient _getVerfuegbareWKATypen zurueck aus _doResultSQL", DebugArt.CONNECTION_DETAIL);	
	   	
	   	
	   	String str = "";
	   	int anzdatensaetze = 0;
	   	try
	   	{
		   	for( int i = 0; i < anzr; i++ )	
		   	{
		   		str = wkatypen[i][0];
		   		anzdatensaetze = anzdatensaetze + 1;
		   	}
	   	}
	   	catch( Exception e )
	   	{
	   		prt ( "korrekte Exception PrisavoClient fuer anzahl zeilen: : " + anzdatensaetze, DebugArt.CONNECTION_INOUT );   		
	   	}
	   	
	   	
	   	String[] verfuegbaretypen = new String[ anzdatensaetze ];

	   	for( int i = 0; i < anzdatensaetze; i++ )	
	   	{
   			verfuegbaretypen[ i ] = wkatypen[i][0];
	   	}
	   	
	   	if( anzdatensaetze >= i_MAXSTANDARDTables )
	   	{
	  		new JOptionPane("Achtung: es sind mehr Tabellen vorhande, als momentan verwaltet werden können!\nDie Stellschraube: Globkonst " + "i_MAXSTANDARDTablesMeldung" + " von Leitstandclient _getVerfuegbareWKATypen", JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION );
	   		
	   	}
	   		
	   	
		prt( "EXIT PrisavoClient _getVerfuegbareWKATypen ");
		if( m_Modell != null )
			m_Modell.m_AktModellFenster._setStatusBar( "" );
		  	
		return verfuegbaretypen;
	   }
  /**
   * Loads the power curve for bst.m_BSTDaten.str_Typenbez and stores it as the Baustein's current
   * power sheet.
   */
  public void _ladeLeistungskurveWKA( Baustein bst ) throws IOException
  {           
	prt( "START PrisavoClient _ladeLeistungskurveWKA : " + bst._getID(), DebugArt.CONNECTION_INOUT );
	double aktbm[][] = _ladeLeistungskurveWKA( bst.m_BSTDaten.str_Typenbez );
	bst.m_BSTDaten._setAktLeistungsBlatt( aktbm );
	bst.m_BSTDaten._debugBST( true, "Leitstandclient _ladeLeistungskurveWKA" );  

	if( m_Modell != null )
		m_Modell.m_AktModellFenster._setStatusBar( "" );	
  }

  /**
   * Reads the rows of leistung for wkatyp ordered by Windv and keeps columns 1 and 2 of each as
   * doubles; column 0, the type, is dropped, hence the width spaltenzahl - 1. A row {type, "4",
   * "120"} becomes {4.0, 120.0}. At most 256 rows are taken, and a non-numeric cell throws
   * NumberFormatException.
   */
  public double[][] _ladeLeistungskurveWKA( String wkatyp ) throws IOException
  {           
	prt( "START PrisavoClient _ladeLeistungskurveWKA : " + wkatyp );
	int spaltenzahl = 3;
	String[][] wkatypen;

	if( m_Modell != null )
	m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );

 	_doResultSQL( "leistung", spaltenzahl, "SELECT * FROM leistung WHERE art = '" + wkatyp + "' order by Windv;" );
   	wkatypen = m_ResultsetPollen;   	
   	prt("Zurueck von _doResultSQL ....." );
   	
   	String str = "";
   	int anzdatensaetze = 0;
   	try
   	{
	   	for( int i = 0; i < 256; i++ )	
	   	{
	   		str = wkatypen[i][0];
	   		anzdatensaetze = anzdatensaetze + 1;
	   	}
   	}
   	catch( Exception e )
   	{
   		prt ( "korrekte Exception PrisavoClient fuer anzahl zeilen: : " + anzdatensaetze, DebugArt.CONNECTION_INOUT );
   	}
   	
   	prt ( "PrisavoClient _ladeLeistungskurveWKA zeilen...  " + anzdatensaetze, DebugArt.CONNECTION_INOUT );
    
   	
   	double leistung [][] = new double[ anzdatensaetze ][ spaltenzahl - 1 ];
	

   	for( int i = 0; i < anzdatensaetze; i++ )	
   	{
	   	leistung[ i ][ 0 ] = Double.parseDouble( wkatypen[ i ][ 1 ] );
	   	leistung[ i ][ 1 ] = Double.parseDouble( wkatypen[ i ][ 2 ] );
   	}
   			
		return leistung;
  }


  /**
   * Solar tables use the same lookup; _ladeTabellenEL picks the solar filter from the Baustein's
   * type.
   */
  public String[] _ladeTabellenSolar( Baustein bst )
  {
	return ( _ladeTabellenEL( bst ) );  
  }

  
  /**
   * Picks the TabBeschreib database filter from the plant type: verbraucher and bhkw get the
   * custom and standard el tables, pvanlage and solarthermie the solar ones, windka the wind ones.
   * Any other type returns null without a query; otherwise the names come back sorted by tabelle,
   * reduced to the first column.
   */
  public  String[] _ladeTabellenEL( Baustein bst  )
  {
	  prt( "START PrisavoClient _ladeTabellenEL( Baustein bst)  ", DebugArt.CONNECTION_DETAIL );

	  String s = "";
	  
	  String strartderanlage = "zzz";
	  if( bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "verbraucher" ) == 0 || 
		  bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "bhkw" ) == 0 )
			strartderanlage = " WHERE datenbank = 'customel' OR datenbank = 'standardel'";
	  else
		  
				
			if( bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "pvanlage" ) == 0 ||
		  			bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "solarthermie" ) == 0 )
			{
		  	strartderanlage = " WHERE datenbank = 'customsolar' OR datenbank = 'standardsolar'";	  }
	  else
	  	if( bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "windka" ) == 0 )
		  strartderanlage = " WHERE datenbank = 'customwind' OR datenbank = 'standardwind'";
	  else
	  {
			prt( "ENDE PrisavoClient _ladeTabellenEL( Baustein bst)  passt nicht für EL tabellen", DebugArt.CONNECTION_DETAIL );
			return null;
	  }
	  
	  
	  s = strartderanlage +  " ORDER BY tabelle ASC;";
	  
   	String[][] tabellen;

	m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );

	_doResultSQL( "PrisavoDB", 1, "SELECT tabelle FROM TabBeschreib" + s ); 
	tabellen = m_ResultsetPollen;



	String tabellennamen[] = _reduziereResultaufersteSpalte( tabellen );
	
	m_Modell.m_AktModellFenster._setStatusBar( "" );
	
	   	return tabellennamen;  
  }

  /**
   * Lists tables registered under database db0, or under db0 or db1 when db1 is not null; an empty
   * result comes back as null from _reduziereResultaufersteSpalte.
   */
  public  String[] _ladeTabellen( String db0, String db1  )
  {
	prt( "START PrisavoClient _ladeTabellen(  String datenbank)  ", DebugArt.CONNECTION_DETAIL );
	
	  String s = "";
	  

	  
	  if( db1 == null )
		  s = "SELECT tabelle FROM " 	+ "TabBeschreib" 
			+ " WHERE " + "datenbank" 	+ " = '" + db0 	+ "';";
	  else
		  s = "SELECT tabelle FROM " 	+ "TabBeschreib" 
			+ " WHERE " + "datenbank" 	+ " = '" + db0 	+ "' OR datenbank = '" + db1 + "';";	
		  
	
	
    String tabellen[][] ;
    
    m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
    
	_doResultSQL( "PrisavoDB", 1, s ); 
	tabellen = m_ResultsetPollen;

	
	String[] tabellennamen = _reduziereResultaufersteSpalte( tabellen );
	
	prt( "ENDE PrisavoClient _ladeTabellenEL korrekter Ausgang" );
	
	m_Modell.m_AktModellFenster._setStatusBar( "" );	
	return tabellennamen;
  }
  
  /**
   * Thermal counterpart of _ladeTabellenEL: verbraucher and bhkw map to the th tables,
   * solarthermie to the solar tables, and any other type leaves the filter empty and returns null.
   * The names are not sorted here.
   */
  public String[] _ladeTabellenTH( Baustein bst  )
  {
	 prt( "START PrisavoClient _ladeTabellenTH( Baustein bst )  ", DebugArt.CONNECTION_DETAIL );
	    
	  String s = "";

	  String strartderanlage = "";

	  if( bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "verbraucher" ) == 0 || 
		  bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "bhkw" ) == 0 )			
		strartderanlage = " WHERE datenbank = 'customth' OR datenbank = 'standardth'; ";
	  else
			 
		 if( bst.m_BSTDaten.str_ArtDerAnlage.compareTo( "solarthermie" ) == 0 )				
			 strartderanlage = " WHERE datenbank = 'customsolar' OR datenbank = 'standardsolar'; ";
		 else
			 prt( "PrisavoClient  _ladeTabellenTH( Baustein bst ) - im letzten else - kein gueltiger thermischer Baustein: " + bst.m_BSTDaten.str_ArtDerAnlage, DebugArt.EXCEPTION );
			
	  
	 if( strartderanlage.isEmpty() ) return null;
	  s = "SELECT tabelle FROM TabBeschreib" + strartderanlage;

	  
	  prt( "PrisavoClient _ladeTabellenTH-> ruft _doResultSQL auf" );
	  
	  
	  String tabellen[][] ;

          
    m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
		
	_doResultSQL( "PrisavoDB", 1, s ); 
	
	tabellen = m_ResultsetPollen;

	String tabellennamen[] = _reduziereResultaufersteSpalte( tabellen );
	  
	m_Modell.m_AktModellFenster._setStatusBar( "" );
	  
	prt( "ENDE PrisavoClient _ladeTabellenTH korrekter Ausgang" );
	return( tabellennamen );
  }


  /**
   * Lists the tables registered in TabBeschreib under the database value 'bde'.
   */
  public String[] _ladeBDETabellen()
  {

	  
	  String  tabellen[][];
	  String s = "SELECT tabelle FROM TabBeschreib WHERE datenbank = 'bde';";

	    
  
  	m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
		  
	_doResultSQL( "PrisavoDB", 1, s ); 
	tabellen = m_ResultsetPollen;
	
	String[] tabellennamen = _reduziereResultaufersteSpalte( tabellen );
	
	m_Modell.m_AktModellFenster._setStatusBar( "" );
	
	return tabellennamen;
  }

  /**
   * Returns column 0 of each row: the rows are counted until the index fails, then copied, so
   * three rows give a three-element array. The copy runs inside the catch block, the loop's only
   * exit. An empty or null result leaves strlokal null, so callers get null rather than an empty
   * array.
   */
  public String[] _reduziereResultaufersteSpalte ( String[][] ergebnis )
  {

	   String strpruef = "";
	   String[] strlokal = null;
	   int anzzeilen = 0; 	   
	   // counts the rows until the index runs past the end of the result
	   try	
	   {
	   		while ( true )  
	   		{
	   			strpruef = ergebnis[ anzzeilen ][0];
	   			anzzeilen = anzzeilen + 1;
	   		}
	   }
	   catch ( Exception e )
	   {
		   prt("PrisavoClient _reduziereResultaufersteSpalte( Baustein bst )  anz: " + anzzeilen + " pruef: " + strpruef, DebugArt.CONNECTION_DETAIL );
		   if( anzzeilen > 0 )
		   		strlokal = new String[ anzzeilen ];
		   for( int i = 0; i < anzzeilen; i++ ) 
		   		strlokal[ i ] = ergebnis[ i ][0];   
	   }
	   
	   
	   
	   return strlokal;
  }

  /**
   * Reads the Leistung value for wkatyp at Windv '13' and parses it. With no matching row
   * m_ResultsetPollen is null and the indexing throws NullPointerException out of the method; a
   * non-numeric value throws NumberFormatException.
   */
  public double _getMaxLeistungat13ms( String  wkatyp ) throws IOException
  {

   prt( "START PrisavoClient _getMaxLeistungat13ms : " + wkatyp, DebugArt.CONNECTION_INOUT );

   String leistung[][] ;
 
   
   m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
   
   _doResultSQL( "PrisavoDB", 1, "SELECT Leistung FROM Leistung WHERE art ='" +wkatyp + "' AND Windv ='13';" );      
   

     leistung = m_ResultsetPollen;
    
    
    String strl = leistung[0][0];
    
    
    m_Modell.m_AktModellFenster._setStatusBar( "" );
    
    return Double.parseDouble( leistung[0][0] );
  }



   /**
    * The standard flag is only logged; the result is that of _ladeTabellenEL(bst).
    */
   public String[] _ladeTabellenEL( Baustein bst, boolean standard  ) throws IOException
   {
	prt( "START PrisavoClient _ladeProfilEL Custom:  " + bst.m_BSTDaten.m_bDatenbankCustom + " str_artderanlage; " + bst.m_BSTDaten.str_ArtDerAnlage , DebugArt.CONNECTION_INOUT );	   
   	return _ladeTabellenEL( bst );  	
   }


  /**
   * The standard flag is only logged; the result is that of _ladeTabellenTH(bst).
   */
  public String[] _ladeTabellenTH( Baustein bst, boolean standard  )throws IOException
  {
	prt( "START PrisavoClient _ladeVerbraucherProfilEL Custom:  " + bst.m_BSTDaten.m_bDatenbankCustom, DebugArt.CONNECTION_INOUT );
	
  	return ( _ladeTabellenTH( bst ) );
  }

  /**
   * Rebases a Baustein's real work sheets onto the current simulation time. With absolute time
   * set, only VERBRAUCHER continues; a Baustein marked by m_bAbsoluteZeitangepasst is left alone,
   * and this method does not set that flag. PV and wind adapt the electrical sheet, solar thermal
   * the thermal one, consumers both; other kinds change no sheet but still get
   * m_letztesAbrechnungsdatum set to the simulation date.
   */
  public void _anpassenTabellenModellzeiten( Baustein bst  )
  {   
	prt( "START PrisavoClient _anpassenTabellenModellzeiten(Baustein bst) bst:  " + bst._getID() );


	if( bst.m_BSTDaten.m_bAbsoluteZeit == true )
	{
		if( bst.m_BSTDaten.m_ArtderAnlage != BSTDaten.ArtderAnlage.VERBRAUCHER &&
			bst.m_BSTDaten.m_ArtderAnlage != BSTDaten.ArtderAnlage.VERBRAUCHER ) 
			return;
	}
		
	if( bst.m_BSTDaten.m_bAbsoluteZeitangepasst == true )
		return;

	
	String strfulltabelle[][] = null;
	switch( bst.m_BSTDaten.m_ArtderAnlage )
	{
	case PVANLAGE:
	case WINDKA:
		strfulltabelle = _anpassenTabellenModellzeiten( bst.m_BSTDaten._getRealesArbeitsBlattEL() );
		bst.m_BSTDaten._setAktArbeitsBlattEL( strfulltabelle );
		break;
	
	case SOLARTHERMIE:
		strfulltabelle = _anpassenTabellenModellzeiten( bst.m_BSTDaten._getRealesArbeitsBlattTH() );
		bst.m_BSTDaten._setAktArbeitsBlattTH( strfulltabelle );
		break;

	case VERBRAUCHER:
		strfulltabelle = _anpassenTabellenModellzeiten( bst.m_BSTDaten._getRealesArbeitsBlattEL() );
		bst.m_BSTDaten._setAktArbeitsBlattEL( strfulltabelle );
		
		strfulltabelle = _anpassenTabellenModellzeiten( bst.m_BSTDaten._getRealesArbeitsBlattTH() );
		bst.m_BSTDaten._setAktArbeitsBlattTH( strfulltabelle );
		break;

	default:
		break;
	}
	
	bst.m_BSTDaten.m_letztesAbrechnungsdatum.setTime( m_Modell._getSimDate().getTime() );
	
  	
	prt( "ENDE PrisavoClient _anpassenTabellenModellzeiten(Baustein bst) bst:  " + bst._getID() );	
	return;	  
  }
  
  /**
   * Builds a six-column copy of tab whose times start at the simulation date. Column 3 of tab must
   * hold milliseconds; in the copy it holds the new milliseconds, columns 0 and 1 the formatted
   * date and time, and columns 2, 4 and 5 are copied.
   */
  public String[][] _anpassenTabellenModellzeiten( String[][] tab )
  {  	
	prt( "START PrisavoClient _anpassenTabellenModellzeiten(tab) " );
	
	// A null tab raises a warning but does not stop the method: the row count then stays 0 and an
	// empty array is returned.
	if( tab == null )
		m_Modell._create_Warnung( "Achtung tab == null - das ist schlecht!", true );

	String[][] neuetabellendaten = null;
	int anzdatensaetze = 0;
	long lt0 = 0;
	String strdatum = "";

	// counts the rows until the index runs past the end of the table
	try
	{
		int x = 0;
		while( x > -1 )
		{
			strdatum = tab[x][1];
			anzdatensaetze++;
			x++;
		}
	}
	catch( Exception e) {}	
	
	Date dt0 = m_Modell._getSimDate();
			
	Date dtneu = new Date(); 
	long ltmillio = 0;
	long ltdeltadatum0 = 0;
	long lt0original = 0;
	neuetabellendaten = new String[anzdatensaetze][6];
	prtd( "PrisavoClient _anpassenTabellenModellzeiten anzzeilen+1: " + (anzdatensaetze+1), DebugArt.BST_DETAIL );
	String stringzeit="";
	String stringdatum="";
	int x = 0;
	try
	{
		// the first row starts at the simulation time, later rows keep their original spacing
		for ( x = 0; x < anzdatensaetze; x++ )
		{
			if( x == 0 ) 
			{
				ltmillio = dt0.getTime();
				dtneu.setTime ( dt0.getTime() ); 
			}
			else 
			{			
				// Only the gaps between original rows carry over: simulation time 1000 and
				// original column 3 values 500, 800, 1400 give 1000, 1300 and 1900.
				lt0original = Long.parseLong ( tab[x-1][3] );
				ltdeltadatum0 = Long.parseLong ( tab[x][3] );
				ltdeltadatum0 = ltdeltadatum0 - lt0original;
				
				dtneu.setTime ( lt0 + ltdeltadatum0 );
				ltmillio = lt0 + ltdeltadatum0;
			}			
			lt0 = dtneu.getTime();
						
	    
			m_Modell._formatiereDatetoStringDate( dtneu );							
			stringdatum = m_Modell._formatiereDatetoStringDMY( dtneu );			
			stringzeit = m_Modell._formatiereDatetoStringHMS( dtneu );											
			neuetabellendaten[ x ][ 0 ] = stringdatum;
			neuetabellendaten[ x ][ 1 ] = stringzeit;
			
			neuetabellendaten[ x ][ 2 ] = "" + tab[x][2];
			neuetabellendaten[ x ][ 3 ] = "" + ltmillio;
			
			for( int y = 4; y < 6; y++ ) 
				neuetabellendaten[ x ][ y ] = "" + tab[x][y];
		}
	}
	catch( Exception e )
	{ }
		
	// A failing row, such as a non-numeric column 3, ends the copy in the catch above; that row
	// and all later ones stay null in the result.
	return neuetabellendaten;
  }
  

  /**
   * Rotates the current work sheet so it starts at row maxrows: rows maxrows to the end move to
   * the front, rows 0 to maxrows - 1 follow. With 10 rows and maxrows 3, delta is 7, new rows 0 to
   * 6 come from old 3 to 9, new rows 7 to 9 from old 0 to 2, and z ends at 3. maxrows must lie
   * between 0 and the row count, since a larger value makes delta and the second loop's start
   * index negative. state and tabname are only logged.
   */
  public void _rolliereTage( Baustein bst , int maxrows, String state, String tabname, boolean istelrunnig ) throws IOException
  {    
		prt( "\nSTART PrisavoClient _rolliereTage id: " + bst._getID() + " anzahlrows: " + maxrows + " db: " + state + " tab: " + tabname, DebugArt.CONNECTION_INOUT );

		String [][] tab = bst.m_BSTDaten._getAktArbeitsBlatt( istelrunnig );			
		
		String s1 = "";
		int anzdatensaetze = 0;
		// counts the rows until the index runs past the end of the table
		try
		{
			int x = 0;
			while( true )
			{
					s1 = tab[x][0] + " " + tab[x][1] ;
					prt("Leitstandclient _rolliereTage geladene Tabellen : " + s1 + " x: " + x, DebugArt.CONNECTION_DETAIL );	
									
					anzdatensaetze = anzdatensaetze + 1;
					x = x + 1;
			}
		}
		catch( Exception e )
		{						
			prt("Leitstandclient _rolliereTage Exception auf Tabellen anzahldatensaetze: " + anzdatensaetze, DebugArt.CONNECTION_DETAIL );
			// Fewer than 9 rows only raise a warning; the rotation still runs on the rows found.
			if( anzdatensaetze < 9 ) 
				m_Modell._create_Warnung( m_Glob._get("_WarnungZuwenigeDatensaetzefuerTempdatarollieren" )+ "\n in PrisavoClient _rolliereTage ");
		}	 
	
	
		String strneuedatum[][] = null;		
		
	  	if( bst.m_BSTDaten.m_bAbsoluteZeit == true )	  	
	  	{
	  		prt("Leitstandclient _rolliereTage if(bst.m_BSTDaten.m_bAbsoluteZeit ==true) bst: " + bst._getID(), DebugArt.CONNECTION_DETAIL );
	  		Date startzeit = m_Modell.m_SimOriginalDate;
	  		
	  		// drops the first row when the table starts exactly at the simulation start
	  		if( startzeit.getTime() == bst._getErstesTabellendatum() )	  		
				{
	  			prt("Leitstandclient _rolliereTage if(startzeit == bstzeit) bst: " + bst._getID(), DebugArt.CONNECTION_DETAIL );
	  			anzdatensaetze = anzdatensaetze-1;
				strneuedatum = new String[ anzdatensaetze ][ 6 ];
				prt("Leitstandclient _rolliereTage anzahldatensaetze: " + anzdatensaetze, DebugArt.CONNECTION_DETAIL );
				
				for ( int x = 0; x < anzdatensaetze; x++ )
				{
					for( int y = 0; y < 6; y++ ) 
						strneuedatum[x][y] = tab[x+1][y];
					
					prt("Leitstandclient _rolliereTage geladene Tabellen : " + s1 + " x: " + x, DebugArt.CONNECTION_DETAIL );						
				}
				// From here tab is the shortened table, and delta below is computed from the
				// reduced count.
				tab = strneuedatum;
	  			}
			}
	  	
        strneuedatum = null;
        strneuedatum = new String[anzdatensaetze][6];
	  	
		
		int zeitdifferenz = maxrows;
		
		
		int delta = anzdatensaetze-zeitdifferenz;
		int x = 0;
		x = maxrows;

		prt ("Leitstandclient rollierendeTage anzahldatensaetze: " + anzdatensaetze + " anzrows: "+ maxrows + " anzahldatensaetze-anzrows delta: " + delta, DebugArt.CONNECTION_DETAIL );
				
		prt ("Leitstandclient rollierendeTage 1te teil < delta: " + delta, DebugArt.CONNECTION_DETAIL );
		
		for( int i0 = 0; i0 < delta; i0++ )
		{
			for ( int y = 0; y < 6; y++ )
				strneuedatum[i0][y] = tab[x][y];


			prt ("Leitstandclient rollierendeTage neuearbeit[" + i0 + "][0]: " 
					+ strneuedatum[i0][0] + " " + strneuedatum[i0][1] + " " + strneuedatum[i0][2] 
					+ " " + strneuedatum[i0][3] + " " + strneuedatum[i0][3] + " " 
					+ strneuedatum[i0][4] + " " + strneuedatum[i0][5]  
					+ " x: " + i0 + " y: " + x , DebugArt.CONNECTION_DETAIL  );
			x = x + 1;
		}
		
		x = 0;
		int z = 0;
		prt("\nLeitstandclient rollierendeTage 2te teil delta >" + delta + "< bis anzahldatensaetze >" + anzdatensaetze + "< ", DebugArt.CONNECTION_DETAIL );
		for( int i0 = delta; i0 < anzdatensaetze ; i0++ )
		{
			for ( int y = 0; y < 6; y++ )
				strneuedatum[i0][y] = tab[x][y];
			z = z + 1;
		    prt("Leitstandclient rollierendeTage neuearbeit[" + i0 + "][0]: " + strneuedatum[i0][0] + " [x][1]: " + strneuedatum[i0][1] + " [x][2]: " + strneuedatum[i0][2] + "[x][3]: " + strneuedatum[i0][3]
		    + "[x][3]: " + strneuedatum[i0][3]
		            + "[x][4]: " +  strneuedatum[i0][4] + "[x][5]: " +  strneuedatum[i0][5] + " x: " + i0  , DebugArt.CONNECTION_DETAIL);
			x = x +1;			
		}    
		prt("Leitstandclient rollierendeTage 2te teil delta >" + delta + "< bis anzahldatensaetze >" + anzdatensaetze + "< Sauber \n", DebugArt.CONNECTION_DETAIL );
 	   
		
		prt("PrisavoClient rollierendeTage vor rollieresubfunkton startindex: " + z + " anzahldatensaetze: " + anzdatensaetze + " anzahlrows: " + maxrows, DebugArt.BST_DETAIL );
		// z equals the number of wrapped rows, anzdatensaetze - delta; the subfunction receives
		// both the rotated array and the unrotated tab.
		bst._rolliereTageSubFunktion( z, anzdatensaetze, maxrows, strneuedatum, tab );	
	 
		
		int xz = 0;
		String o ="";
		try	{		
			// Only logs the rotated rows; the index exception past the array's end stops it before
			// maxArray when the array is shorter.
			for ( xz = 0; xz <= maxArray; xz++ )  {
				o = strneuedatum[xz][0];
				
				prt   ("PrisavoClient rollierendeTage nach rollieresubfunkton  strneuedatum[" + xz + "][0]: " + strneuedatum[xz][0] + "   " 
						+ strneuedatum[xz][1] + "   " + strneuedatum[xz][2] + "   " + strneuedatum[xz][3] + "   " 
						+ strneuedatum[xz][4] + "   " + strneuedatum[xz][5] + " ", DebugArt.BST_DETAIL );
			}
		}
		catch( Exception e )
		{
			prt( "Prisavo Anzahl  Datensaetze strneuedatum: " + xz + " id: " + bst._getID() , DebugArt.BST_DETAIL );
		}
		 
		
		// The rotated table replaces the electrical or thermal current sheet, the same one chosen
		// by istelrunnig when it was read.
		if( istelrunnig )
			bst.m_BSTDaten._setAktArbeitsBlattEL( strneuedatum );		
		else
			bst.m_BSTDaten._setAktArbeitsBlattTH( strneuedatum );
		
		return;
	}

  



  /**
   * Writes the record through _prepareBDEDatenFile to the Baustein's file and, with a monitor, to
   * its in-memory list; no SQL is used.
   */
  public void _insertBDEDaten( BSTBde bst )
  {
	_prepareBDEDatenFile( bst );	
  }

  /**
   * Appends str plus a carriage return to the file in bst.m_BSTDaten.m_File, opening it in append
   * mode on each call; getBytes uses the platform default charset. The model must hold a Baustein
   * with id bstbde.m_BSTid; write errors are reported through prtex and not thrown.
   */
  public void _writetoFile( String str, BSTBde bstbde )
  {
	  
	Baustein bst = m_Modell._getBSTmitID( bstbde.m_BSTid );
	prt("PrisavoClient _writetoFile für: " + bstbde.m_BSTid );
	
	  
    DataOutputStream dos = null;  
    
  	String dateiname = "";
  	
  	dateiname = bst.m_BSTDaten.m_File.getAbsolutePath(); 
	
  	prt("PrisavoClient _writetoFile für: " + bstbde.m_BSTid + " file: " + dateiname );
  	
	try
	{
		
		str = str + "\r";
		dos = new DataOutputStream ( new FileOutputStream( dateiname, true ) );
		dos.write( str.getBytes() );
		dos.close();
	}
	catch( Exception e )
	{
		_writeLog( "auswertungstrace.txt",  "EXCEPTION Prisavo _writetofile für Datei: " + dateiname );
		prtex( "EXCEPTION Prisavo _writetofile für Datei: " + dateiname );
	}
	prt( "Exit Prisavo _insertBDEDatenFile für ID: " + bstbde.m_BST._getID() );
  }

  /**
   * Queues the record on the Baustein's m_lstTempBDE, which _getBDEtableAuswertungFileUpdate later
   * drains.
   */
  public void _writetoList( String str, BSTBde bstbde )
  {
	prt("Prisavo _writetoList(String strrec, BSTBde bde) " );
	_writeLog( "auswertungstrace.txt",  "Start&Ende  Prisavo _writetoList(...)" );	
	bstbde.m_BST.m_BSTDaten.m_lstTempBDE.add( str );
  }
      
  
  public void _pruefeReihenfolgebeimSchreiben()
  {  
  }
  
  
  
  /**
   * Appends each entry of ltemp followed by a carriage return through one open stream; a failure
   * stops at that entry and is only reported.
   */
  public void _writeListtoFile( LinkedList<String> ltemp, BSTBde bstbde )
  {
	_writeLog( "auswertungstrace.txt",  "Start Prisavo _writeListtoFile(...)" );
	prt("Start Prisavo _writeListtoFile(LinkedList <String>lst, BSTBde bde) - anzahl datensaetze: " + ltemp.size() );
	String s = "";
	int anzrecords = ltemp.size();
	ModellFenster mf = m_Modell.m_AktModellFenster;
       
	Baustein bst = m_Modell._getBSTmitID(bstbde.m_BSTid);
  	String dateiname = "";  	
  	DataOutputStream dos = null;  
  	
  	
  	dateiname = bst.m_BSTDaten.m_File.getAbsolutePath(); 	

	
	try
	{
		dos = new DataOutputStream ( new FileOutputStream( dateiname, true ) );
		String strtemp = "";
		
		for( int i0 = 0; i0 < anzrecords; i0++ )
		{		
				strtemp = ltemp.get( i0 ) + "\r";
				dos.write( strtemp.getBytes());
				prt("Prisavo _writeListtoFile: " + strtemp );
		}		
		dos.close();
	}
	catch( Exception e )
	{
		prtex( "EXEPTION Prisavo _writeListtoFile für ID: " + bstbde.m_BST._getID() );
		_writeLog( "auswertungstrace.txt",  "EXEPTION BSTBde _writeListtoFile für Datei: " + dateiname );
	}
      
	prt( "Ende Prisavo _writeListtoFile(LinkedList <String>lst, BSTBde bde)" );
  }
  
  /**
   * Reads calculator.ini from the temp directory: the language string, then exactly RECENTFILES
   * entries, the layout _writeInitoFile writes. The recent-file list is assigned only after all
   * entries are read, but the language may already be set when a later read fails. Returns false
   * on any failure, including a missing file.
   */
  public boolean _readInifromFile()
  {
	  prt( "Start Prisavo _readInifromFile() " );
	  ModellFenster mf = m_Modell.m_AktModellFenster;
	  boolean b_ok = true;

	  String dateiname = "";    
	  dateiname = System.getProperty( "java.io.tmpdir" ) + "/calculator.ini";
	  ObjectInputStream objectInput = null;	

	LinkedList<String> ltemp = new LinkedList<String>();

	  prt( "Prisavo _readInifromFile(): " + dateiname );
	  	  
	  try {
		  objectInput = new ObjectInputStream( new FileInputStream( dateiname ) );
		  
     			  
		  mf.m_strSprache = objectInput.readUTF();
		  prt( "Prisavo _readInifromFile()  sprache " + mf.m_strSprache );

		  for( int i = 0; i < RECENTFILES; i++  )
        	  ltemp.add( new String( objectInput.readUTF() ) );
		  
		  mf.m_lstRecentfiles = ltemp;
		  
		  prt( "Prisavo _readInifromFile(): " + mf.m_strSprache );
	  	  
	      objectInput.close();
	    }
	    catch( Exception e )
	    {
	      prtex( "EXCEPTION Prisavo _readInifromFile für Datei: " + dateiname );
	      b_ok = false;
	    }

	    prt( "Ende Prisavo _readInifromFile()" );
	   
	  return( b_ok );
  }
  
  /**
   * Writes the language and then exactly RECENTFILES entries so the reader always finds a fixed
   * count. When the list is shorter, strstr keeps its last entry for the remaining slots: with
   * RECENTFILES 4 and the list a, b the file holds a, b, b, b, and an empty list gives four single
   * blanks.
   */
  public void _writeInitoFile()
  {
	  prt( "Start Prisavo _writeInitoFile() " );
	  ModellFenster mf = m_Modell.m_AktModellFenster;
	  
	  String dateiname = "";  

	  dateiname = System.getProperty( "java.io.tmpdir" ) + "/calculator.ini";
	  ObjectOutputStream objectOutput = null;
	  
	  try {
		objectOutput = new ObjectOutputStream( new FileOutputStream( dateiname ) );
			
          objectOutput.writeUTF( mf.m_strSprache );
          
          String strstr = " ";
         
          for( int i = 0; i < RECENTFILES; i++ )
          {
         	if ( i < mf.m_lstRecentfiles.size() ) strstr = mf.m_lstRecentfiles.get( i );        	 
          	objectOutput.writeUTF( strstr );
          }  
          objectOutput.close();
          
      }
	    catch( Exception e )
	    {
	      _writeLog( "auswertungstrace.txt",  "EXCEPTION Prisavo _writeInitoFile für Datei: " + dateiname );
	      prtex( "EXCEPTION Prisavo _writeInitoFile für Datei: " + dateiname + "\n\t e: " + e.getMessage() + " e.cause: " + e.getCause() );
	    }
	    prt( "Ende Prisavo _writeInitoFile()" );
	   
  }
  
  
  /**
   * Builds one semicolon-separated BDE record and appends it to the Baustein's file, and to its
   * in-memory list when the model has a monitor. The simulation date should equal abrechnungsEnde;
   * a mismatch is only reported. Fields in order: id, type, start and end in milliseconds, start
   * date and time, end date and time, then 33 energy, power, colour and charge values, 41 in all,
   * each followed by ';'.
   */
  public void _prepareBDEDatenFile( BSTBde bd )
  {
	  prt("Start Prisavo _prepareBDEDatenFile (...)" );
	   
	  String cDELIM = ";";
	  
		testzaehler = testzaehler + 1;
		
    // i_MAXCOL_BDE must be at least 41, the number of fields set below; slots beyond them stay
    // null and are written as the text null.
    int zaehlfelder = i_MAXCOL_BDE;
  	String str [] = new String[ zaehlfelder ];
  
  	String strOz = "";
	String str2 = "";
	
	Calendar mycal = Calendar.getInstance();
	mycal.clear();
	mycal.setTime( m_Modell._getSimDate() );
	
	if( mycal.getTimeInMillis() != bd.abrechnungsEnde.getTimeInMillis() ) {
		str2 = "!!!!!!!!!!!!!!PrisavoClient - _prepareBDEDatenFile: geht doch nicht, reuse der felder 6&7 Abrchnungsende ist != aktuelle Zeitstepmel";
		prtex( str2 );
		_writeLog("grossefehlerliste.txt", str2 ); 
	}
	

		// Calendar.MONTH counts from 0, hence the + 1; the unpadded day.month.year text is then
		// passed to the model's formatter.
		strOz = 		(mycal.get( Calendar.DAY_OF_MONTH ) 
				+ "." + ( mycal.get( Calendar.MONTH )+1 )
				+ "." + ( mycal.get( Calendar.YEAR ) + "" ) );  
		str2 = m_Modell._formatiereStringDatetoStringDMY( strOz );
		
		
		str2 = bd.m_BST._getID() + cDELIM + bd.m_BST.m_BSTDaten.m_ArtderAnlage + cDELIM + str2;


		int i = 0;    
		  str[i++] = bd.m_BST._getID();  
	  	str[i++] = bd.m_BST.m_BSTDaten.str_ArtDerAnlage;
	  	str[i++] = "" + bd.abrechnungsStart.getTimeInMillis();  

	  	str[i++] = "" + bd.abrechnungsEnde.getTimeInMillis(); 
	  	
		  mycal.setTimeInMillis( bd.abrechnungsStart.getTimeInMillis() );
		  
			strOz = (    mycal.get( Calendar.DAY_OF_MONTH ) + "." +  
              		(mycal.get( Calendar.MONTH ) + 1) 		+ "." +
            	  mycal.get( Calendar.YEAR ) ); 
			
			str[i++] = m_Modell._formatiereStringDatetoStringDMY( strOz );
	  
			strOz = 	  mycal.get( Calendar.HOUR_OF_DAY ) + ":" + mycal.get( Calendar.MINUTE ) + ":" + mycal.get( Calendar.SECOND );
			str[i++] = m_Modell._formatiereStringDatetoStringHMS( strOz );
	  
			mycal.setTimeInMillis( bd.abrechnungsEnde.getTimeInMillis() );    
        
			strOz = (    mycal.get( Calendar.DAY_OF_MONTH ) + "." +  
              		(mycal.get( Calendar.MONTH ) + 1) 		+ "." +
              		mycal.get( Calendar.YEAR ) ); 
		  
			str[i++] = m_Modell._formatiereStringDatetoStringDMY( strOz );
	  
			strOz = 	  mycal.get( Calendar.HOUR_OF_DAY ) + ":" + mycal.get( Calendar.MINUTE ) + ":" + mycal.get( Calendar.SECOND );
			str[i++] = m_Modell._formatiereStringDatetoStringHMS( strOz );
	    
	    
	    str[i++] = bd.verbraucht_Arbeitintervallel + "";
	  	str[i++] = bd.verbraucht_Jahresarbeitel + "";
	  	str[i++] = bd.verbraucht_AktLeistungel + "";
	  	      
	  	str[i++] = bd.verbraucht_Arbeitintervallth + "";
	  	str[i++] = bd.verbraucht_Jahresarbeitth + "";
	  	str[i++] = bd.verbraucht_AktLeistungth + "";
	  	 
	  	str[i++] = bd.erzeugt_Arbeitintervallel + "";
	  	str[i++] = bd.erzeugt_Jahresarbeitel + "";
	  	str[i++] = bd.erzeugt_AktLeistungel + "";
	      
	  	str[i++] = bd.erzeugt_Arbeitintervallth + "";
	  	str[i++] = bd.erzeugt_Jahresarbeitth + "";
	  	str[i++] = bd.erzeugt_AktLeistungth + "";
	    
	  	str[i++] = bd.gespeicherte_EnergieGesamtELWh + "";
	  	str[i++] = bd.gespeicherte_EnergieGesamtTHWh + "";
	    	
	  	str[i++] = bd.peak_LeistungEl + "";
	    str[i++] = bd.peak_LeistungTh + "";	    
	    	
	  	str[i++] = bd.gelieferte_EnergieGesamtELWh + "";
	  	str[i++] = bd.gelieferte_EnergieGesamtTHWh + "";
	    	
	  	str[i++] = bd.peakUeberdeckungLeistungELW + "";
	  	str[i++] = bd.peakUeberdeckungLeistungTHW + "";
	  	str[i++] = bd.peakUnterdeckungLeistungELW + "";
	  	str[i++] = bd.peakUnterdeckungLeistungTHW + "";
	    
	    str[i++] = bd.verlorene_EnergieGesamtELWh + "";
	  	str[i++] = bd.verlorene_EnergieGesamtTHWh + "";
	    	
	  	str[i++] = bd.kumUeberdeckungEnergieELWh + "";
	  	str[i++] = bd.kumUeberdeckungEnergieTHWh + ""; 	
	  	str[i++] = bd.kumUnterdeckungEnergieELWh + "";
	  	str[i++] = bd.kumUnterdeckungEnergieTHWh + ""; 	
	  
	  	str[i++] = bd.m_iLinienfarbeEL + "";
	  	str[i++] = bd.m_iLinienfarbeTH + "";

	  	
	  	str[i++] = bd.gespeicherte_EnergieGesamtTHWh + "";
	  	str[i++] = bd.gespeicherte_EnergieIntervallTHWh + "";
	  	str[i++] = bd.d_aktLadungELWH + "";
	    		
	  

	 prt( "Prisavo _prepareBDEDatenFile : " + str2, DebugArt.DB_DETAIL );
	
	 String strsatz = "";
	 for( i = 0; i < zaehlfelder; i++ )
	 	strsatz = strsatz + str[i] + cDELIM;

	
	 _writetoFile( strsatz, bd );
	
	 // The list copy feeds _getBDEtableAuswertungFileUpdate and is kept only while a monitor
	 // exists.
	 if( m_Modell._getMonitor() != null )
		 _writetoList( strsatz, bd );
	prt( "Prisavo _prepareBDEDatenFile für ID: bde" + bd.m_BST._getID() , DebugArt.DB_INOUT);
  }
  
  /**
   * Builds an INSERT into bde<id> with 40 values: id, type, the simulation date as year.month.day
   * with its time, the formatted start and end date and time, then the file record's energy and
   * power fields without d_aktLadungELWH. The year-first unpadded date and time have the shape
   * that the '%Y.%c.%e %k:%i:%s' pattern in _getBDEtableAuswertungSQLUpdate reads. The statement
   * goes through the model window's client.
   */
  public void _insertBDEDatenSQL( BSTBde obj )
  {
	String s = "", str0 = "", strOz = "";

	Calendar mycal = Calendar.getInstance();
	mycal.clear();
	mycal.setTime( m_Modell._getSimDate() );
	

		strOz = (		mycal.get (Calendar.YEAR) + "."
				+ (mycal.get( Calendar.MONTH )+1) + "."
				+ mycal.get( Calendar.DAY_OF_MONTH ) ); 

		str0 = ( obj.m_BST._getID() ); 
	  
		s = "INSERT INTO bde" + obj.m_BST._getID() + " VALUES ( '"
	  + 		(obj.m_BST._getID() ) + "','"
	  + 		obj.m_BST.m_BSTDaten.m_ArtderAnlage + "','"
	  + 		strOz
	  +			"','"; 
	  str0 = ("" + ( mycal.get( Calendar.HOUR_OF_DAY ) + ":" + mycal.get( Calendar.MINUTE ) + ":" + mycal.get( Calendar.SECOND ) )); 
	  s = s + str0;
	  
	  s = s + "','";         
	  
	  mycal.setTimeInMillis( obj.abrechnungsStart.getTimeInMillis() );
	  strOz = 		(	mycal.get( Calendar.DAY_OF_MONTH ) + "."
			+ (mycal.get( Calendar.MONTH )+1) + "."
			+ mycal.get (Calendar.YEAR) );
	  
	  strOz = m_Modell._formatiereStringDatetoStringDMY( strOz );
	  
	  s = s + strOz + "','";
	  str0 = null; 
	  str0 = ( "" + ( mycal.get( Calendar.HOUR_OF_DAY ) + ":" + mycal.get( Calendar.MINUTE ) + ":" + mycal.get( Calendar.SECOND ) )); 
	  s = s + m_Modell._formatiereStringDatetoStringHMS( str0 );
	  s = s + "','";   

	  mycal.setTimeInMillis( obj.abrechnungsEnde.getTimeInMillis() );
		
	  str0 = "" + ( mycal.get( Calendar.HOUR_OF_DAY ) + ":" + mycal.get( Calendar.MINUTE ) + ":" + mycal.get( Calendar.SECOND ) );
		
	  strOz = 		(	mycal.get( Calendar.DAY_OF_MONTH ) + "."
			+ (mycal.get( Calendar.MONTH )+1) + "."
			+ mycal.get( Calendar.YEAR ) );
	  
	  strOz = m_Modell._formatiereStringDatetoStringDMY( strOz );
	  
	  s = s + strOz + "','";
	  str0 = m_Modell._formatiereStringDatetoStringHMS( str0 ); 	
	  s = s + str0 + "',";
    
	  
	  s = s + obj.verbraucht_Arbeitintervallel + "," 
	  + obj.verbraucht_Jahresarbeitel + "," 
	  + obj.verbraucht_AktLeistungel; 
	      
	  s = s + ","
	  + obj.verbraucht_Arbeitintervallth + "," 
	  + obj.verbraucht_Jahresarbeitth + "," 
	  + obj.verbraucht_AktLeistungth; 
	  s = s + "," 
	  + obj.erzeugt_Arbeitintervallel + "," 
	  + obj.erzeugt_Jahresarbeitel + "," 
	  + obj.erzeugt_AktLeistungel; 
   
	  s = s + "," 
	  + obj.erzeugt_Arbeitintervallth + "," 
	  + obj.erzeugt_Jahresarbeitth + "," 
	  + obj.erzeugt_AktLeistungth; 
	    
	  s = s + "," + obj.gespeicherte_EnergieGesamtELWh + "," + obj.gespeicherte_EnergieGesamtTHWh; 
    
	  s = s + "," + obj.peak_LeistungEl + "," + obj.peak_LeistungTh;
	    
	  s = s + "," + obj.gelieferte_EnergieGesamtELWh + "," + obj.gelieferte_EnergieGesamtTHWh;
    
	  s = s + "," + obj.peakUeberdeckungLeistungELW + "," + obj.peakUeberdeckungLeistungTHW; 
    
	  s = s + "," + obj.peakUnterdeckungLeistungELW + "," + obj.peakUnterdeckungLeistungTHW;
    
    s = s + "," + obj.verlorene_EnergieGesamtELWh + "," + obj.verlorene_EnergieGesamtTHWh; 
    
    s = s + "," + obj.kumUeberdeckungEnergieELWh + "," + obj.kumUeberdeckungEnergieTHWh;
    
	  s = s + "," + obj.kumUnterdeckungEnergieELWh + "," + obj.kumUnterdeckungEnergieTHWh;
    
	  s = s + "," + obj.m_iLinienfarbeEL + "," + obj.m_iLinienfarbeTH;
    	
    s = s + "," + obj.gespeicherte_EnergieGesamtTHWh + "," + obj.gespeicherte_EnergieIntervallTHWh + ");";
        
	prt ( "BSTBde _schreibeIntervallinDatabase execute sql: " + s, DebugArt.DB_DETAIL);	
 
		
	prt("BSTBde _schreibeIntervallinDatabase für ID: bde" + obj.m_BST._getID(), DebugArt.DB_INOUT);

	m_Modell.m_AktModellFenster.m_Client._doSQL ( "PrisavoDB", "bde" + obj.m_BST._getID(), s );						  
	  
	prt( "Exit BSTBde _schreibeIntervallinDatabase für ID: " + obj.m_BST._getID(), DebugArt.DB_INOUT );
  }  
  
  

  
  /**
   * Current work data is loaded the same way as any work data.
   */
  public String[][] _ladeAktArbeitsdaten( String db, String tab, Baustein bst, boolean istelrunnig )
  {
	return _ladeArbeitsdaten( db, tab, bst, istelrunnig );
  }

  /**
   * Reads the whole table sorted by dZeit and stores it as the electrical or thermal current
   * sheet. The loop only counts rows and its index exception is the only way out, so storing and
   * returning sit in the catch block; a null result is stored and returned as null.
   */
  public String[][] _ladeArbeitsdaten( String db, String tab, Baustein bst, boolean istelrunnig )
  {
	String s = "";
	int spaltenzahl = 6;	
	String tabellendaten[][];
	
	prt( "\nStart PrisavoClient _ladeArbeitsdaten für bst: " + bst._getID() + "  db: " + db + " tabelle: " + tab, DebugArt.CONNECTION_INOUT );
	  
	s = "SELECT * FROM " + tab + " order by dZeit ASC;";
  	  
	prt ( "PrisavoClient _ladeArbeitsdaten sql: " + s );
	m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
  
	_doResultSQL( "PrisavoDB", spaltenzahl, s ); 	
	tabellendaten = m_ResultsetPollen;	  
	
	 int i0 = 0;
	 String str = "";
	 try	{				
		 while ( true )  
		   {
			  	str = tabellendaten[ i0 ][0];
		   	i0 = i0 + 1;
		   }				
	 }		  		   
	catch( Exception e ) 		  		   
	{
		prt( "Anzahl  Datensaetze strneuedatum: " + i0 + " id: " + bst._getID(), DebugArt.BST_DETAIL  );
		   
		if( istelrunnig )
			bst.m_BSTDaten._setAktArbeitsBlattEL( tabellendaten );
		else
  			bst.m_BSTDaten._setAktArbeitsBlattTH( tabellendaten );
		
		prt ( "EXIT PrisavoClient _ladeArbeitsdaten ", DebugArt.CONNECTION_INOUT ); 
		m_Modell.m_AktModellFenster._setStatusBar( "" );

		return tabellendaten;
	}		  
  }
  
  
  /**
   * Maps plant type and custom flag to a TabBeschreib database value and returns the first column
   * of each matching row. For BATTERIE, BHKW and other kinds state keeps its initial value, and
   * the query still runs with it.
   */
  public  String[] _getTabellen( Baustein bst  )
  {
	prt( "\nStart PrisavoClient _getTabellen von DB : " + "PrisavoDB" , DebugArt.CONNECTION_DETAIL );

	int anzdatensaetze = 0;
	String state = ""; 
	switch( bst.m_BSTDaten.m_ArtderAnlage )
	{		
		case PVANLAGE:
			if( bst.m_BSTDaten.m_bDatenbankCustom )
				state = "customsolar";
			else
				state = "standardsolar";
		
		break; 
		case WINDKA:
			if( bst.m_BSTDaten.m_bDatenbankCustom )
				state = "customwind";
			else
				state = "standardwind";
		
			break; 
		
		case SOLARTHERMIE:
			if( bst.m_BSTDaten.m_bDatenbankCustom )
				state = "customsolar";
			else
				state = "standardsolar";
		
			break; 
		
		case VERBRAUCHER:
			if( bst.m_BSTDaten.m_bDatenbankCustom )
				state = "customel";
			else
				state = "standardel";
			break;
		case BATTERIE:
			break;
		case BHKW:
			prtex( "...Leitstandclient _getTabellen(Baustein bst) ... BHKW wird nicht gesetzt, soll anforderungs gesteuert sein" );
			break;
		default:
			prt( "!!!!!!!!!!!!!!!!!!!!!!!!!!!!BSTDaten return NULL für: " + bst.m_BSTDaten.m_ArtderAnlage , DebugArt.EXCEPTION );
			break;
	}
	String s1 = "SELECT * FROM TabBeschreib WHERE datenbank = '" + state + "';";
	
	m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
	
	_doResultSQL( "PrisavoDB", 1, s1 );
	
	String s[][] = m_ResultsetPollen; 
	String alltable[] = null;

	int icount = 0;
	
	String str = "";
	try	{				
		while ( true )  
		{
			str =  s[ icount ][0];
			anzdatensaetze = anzdatensaetze + 1;
			icount = icount + 1;
		}				
	}		  		   
	catch( Exception e ) 		  		   
	{
		prt( "Leitstandclient Except _getTabellen zeilen: " + anzdatensaetze, DebugArt.CONNECTION_DETAIL );
		alltable = new String[anzdatensaetze];

		int icount1 = 0; 

		while ( icount1 < anzdatensaetze )  
		{
			alltable[icount1] = s[icount1++][0];
		}
	}		  
	
	m_Modell.m_AktModellFenster._setStatusBar( "" );
	
	return ( alltable );
  }

  /**
   * Returns all rows of tabname sorted by dZeit with i_anzdaten columns each. A null,
   * "Undefiniert" or empty name skips the query and returns a 1 x 1 array, where "Undefiniert"
   * comes back as its own text.
   */
  public String[][] _getTabellendaten( String tabname, int i_anzdaten )
  {
	String strtabledbdaten[][] = null;
	prt( "START PrisavoClient _getTabellendaten fuer db: " + "PrisavoDB" + " tabelle: " + tabname + " anzahlspalten: " + i_anzdaten, DebugArt.DB_INOUT );
	
	if( tabname == null  )
	{
		strtabledbdaten = new String[ 1 ][ 1 ];
		strtabledbdaten[ 0 ][ 0 ] = "";
		prt( "ENDE PrisavoClient _getTabellendaten fuer db: " + "PrisavoDB" + " tabelle: " + tabname + " Tabelle ist null!", DebugArt.DB_INOUT );
		return strtabledbdaten;
	}
	
	if( tabname.compareTo( "Undefiniert" ) == 0 )
	{
		strtabledbdaten = new String[ 1 ][ 1 ];
		strtabledbdaten[ 0 ][ 0 ] = "Undefiniert";
		prt( "ENDE PrisavoClient _getTabellendaten fuer db: " + "PrisavoDB" + " tabelle: " + tabname + " Tabelle ist undefiniert!", DebugArt.DB_INOUT );
		return strtabledbdaten;
	}
	
	if( tabname.compareTo( "" ) == 0 )
	{
		strtabledbdaten = new String[ 1 ][ 1 ];
		strtabledbdaten[ 0 ][ 0 ] = "";
		prt( "ENDE PrisavoClient _getTabellendaten fuer db: " + "PrisavoDB" + " tabelle: " + tabname + " Tabelle ist \"\"!", DebugArt.DB_INOUT );
		return strtabledbdaten;
	}
	
	
		  		  
		String s = "";
		
		s = "SELECT * FROM " + tabname + " ORDER BY dZeit ASC;";
		
		prt("PrisavoClient _getTabellendaten sql: " + s, DebugArt.DB_INOUT );
		m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
		_doResultSQL( "PrisavoDB", i_anzdaten, s );
		
		m_Modell.m_AktModellFenster._setStatusBar( "" );
		strtabledbdaten = m_ResultsetPollen;
		return ( strtabledbdaten );
  }


  	/**
  	 * DESCRIBE returns one row per table column with six fields (Field, Type, Null, Key, Default,
  	 * Extra), hence the 6; the names are taken from field 0 of rows counted, at most 15000, until
  	 * the index fails.
  	 */
  	public String[] _getKopfzeileTabelle( String dbconn, String tab  )
  {

	prt("\nStart PrisavoClient  _getKopfzeileTabelle fuer DB: " + dbconn + " Tabelle: " + tab, DebugArt.CONNECTION_INOUT );

  	String s = "";
    String[] strpointer;
    String[][] tabledaten;
    
    
    
    s = "describe " + tab + ";";
	
	m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
    
	_doResultSQL( dbconn, 6, s );
    tabledaten = m_ResultsetPollen;

    prt("-----> zurueck PrisavoClient  _getKopfzeileTabelle fuer DB: " + dbconn + " Tabelle: " + tab, DebugArt.CONNECTION_INOUT );
    
	int anzsp = 0;
	String strsp = "";
    try 
    {
    	 for( int i = 0; i < 15000; i++ )
      { 
    	  strsp = tabledaten[ i ][ 0 ];
         anzsp = anzsp + 1;
        }            
    }
    catch( Exception caught) 	{
    	}
    
    
    strpointer = new String[ anzsp ];
    
    for( int i = 0; i < anzsp; i++ )
    {
    	strpointer[ i ] = tabledaten[ i ][ 0 ];  	
    }
        
    prt("EXIT  PrisavoClient  _getKopfzeileTabelle fuer DB: " + dbconn + " Tabelle: " + tab, DebugArt.DB_INOUT );
	m_Modell.m_AktModellFenster._setStatusBar( "" );
    
    return ( strpointer );
  }  
  
  /**
   * The only log helper that prints; it writes to standard error.
   */
  private void prtex( String s )
  {
  	System.err.println( s );
  }

  /**
   * Empty body, so every prt and prtd call, with or without a DebugArt, has no effect.
   */
  private void prt( String s )
  {
  }

  private void prtd( String s )
  {
  }

  private void prtd( String s, DebugArt f )
  {
  	prtd( s );
  }

  private void prt( String s, DebugArt f )
  {
	  prt( s );
  }
  
  

  /**
   * Synchronized entry point that delegates to the file-based update evaluation.
   */
  public synchronized LinkedList _getBDEtableAuswertungUpdate( LinkedList<BSTBde> letztebdeen )
  {
	  return _getBDEtableAuswertungFileUpdate( letztebdeen );
  }
  
  /**
   * Synchronized entry point that delegates to the file-based full evaluation.
   */
  public synchronized LinkedList _getBDEtableAuswertung()
  {	  
	  return _getBDEtableAuswertungFile();
  }
  
  
  public void _pruefeBDEFiles()
  {
  }
  
  /**
   * Reads each Baustein's bde<id>.bde file from the log directory and returns one list of BSTBde
   * per file, one entry per line. Any exception while reading a file drops that file, so the outer
   * list can be shorter than the number of Bausteine and its positions need not follow the id
   * order.
   */
  public synchronized LinkedList _getBDEtableAuswertungFile()
  {  
	m_Modell.m_AktModellFenster.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
		
	_pruefeBDEFiles();
	
	prt( "START PrisavoClient _getBDEtableAuswertungFile  " );	
	int anzdatensaetze = 0;
	int anzrecords = m_Modell._getAnzahlBausteineImModell();
	String [] tablebst = m_Modell._getStringsAllerBST(); 
	
	String s1 = "";	 
	// turns every id into its file name and counts them
	try	{			
		for( int i = 0; true; i++ )  {
			// The names are written back into the array returned by _getStringsAllerBST; the index
			// exception past its end ends the loop.
			tablebst[ i ] = "bde" + tablebst[ i ] + ".bde";
			prt( "PrisavoClient tablebst[x]: " + tablebst[ i ] );
			anzdatensaetze++;	
		}
	} 	
	catch( Exception e )	{}
	
	
	
	
	anzrecords = anzdatensaetze;

	
	
	LinkedList listeallerBDE = new LinkedList();	
	LinkedList bstbdelist = null;
	String ip = "";
	String s = "";
	
	for( int anz = 0; anz < anzrecords; anz++ ){	
		bstbdelist = new LinkedList();
		s = "";
		try
		{ 
			s1 = tablebst[ anz ];
			prt( "PrisavoClient _getBDEtableAuswertungFile - lese recordset für tablebst[" + anz + "]: " + tablebst[ anz ] );
			if( tablebst[ anz ] != null )
			{
				BufferedReader dis = new BufferedReader( new FileReader( m_Glob._getLogPfad() + tablebst[ anz ] ) );
				prt( "PrisavoClient _getBDEtableAuswertungFile - lese datei: " + m_Glob._getLogPfad() + tablebst[ anz ]   );
				int test = 0;
				while( ( s = dis.readLine() ) != null )
				{
					bstbdelist.add( new BSTBde( s, m_Modell ) );
					test++;
				}
				
				
				dis.close();
				// The list is added before getFirst, so an empty file still contributes an empty
				// list; getFirst then throws NoSuchElementException, which the catch absorbs.
				listeallerBDE.add( bstbdelist );
				BSTBde bb = ( BSTBde ) bstbdelist.getFirst();
				
				
			}
			
		}
 		  catch( Exception e ) 		  		   
 		  {
 		  }

 		}  		  
 		
  	
 		prt("ENDE PrisavoClient _getBDEtableAuswertungFile listeallerBDE: " + listeallerBDE.size() + "" );

 		m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.DEFAULT_CURSOR ) );
 		
 		return listeallerBDE;
 	}   
  
  
  /**
   * SQL counterpart of _getBDEtableAuswertungFile: prefixes each id with bde, loads each table
   * with i_MAXCOL_BDE columns and turns every row into a BSTBde. Each table adds one list, empty
   * when it has no rows or the query returns null.
   */
  public  LinkedList _getBDEtableAuswertungSQL()
  {
	  
    prt("START PrisavoClient _getBDEtableAuswertung  ", DebugArt.BDE_DETAIL );    
    m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.WAIT_CURSOR ) );
    
    int anzaltabellen = 0;
        

    String [] tabellenBST = m_Modell._getStringsAllerBST();
    
    // turns every id into its table name and counts them
    try
  {
  	 for( int k = 0; true; k = k + 1 )
  	 {
  		 tabellenBST[ k ] = "bde" + tabellenBST[ k ];
  		 anzaltabellen = k + 1;
  	 }
  }
  catch( Exception intex )
  {                  
  }
    
  try
  {
  	 // Only logs the table names; the index exception ends the loop.
  	 for( int k = 0; true; k = k + 1 )
  	 {
  		 prt( "PrisavoClient _getBDEtableAuswertung - die vorhandenen Tabellen: " + tabellenBST[ k ], DebugArt.BDE_DETAIL );
  	 }
  }
  catch( Exception intex )
  {                  
  }
  
  LinkedList listeallerBDE = new LinkedList();
  
  prt( "PrisavoClient _getBDEtableAuswertung - anzahltabellen: " + anzaltabellen, DebugArt.BDE_DETAIL );
  
  int i_abarbeitungszaehler = 0;
  
  while( i_abarbeitungszaehler < anzaltabellen )
  {                                           
	prt( "PrisavoClient _getBDEtableAuswertung - lese recordset für tabelle[" + i_abarbeitungszaehler + "]: " + tabellenBST[ i_abarbeitungszaehler ], DebugArt.BDE_DETAIL );
	
	String[][] tabellendaten = _getTabellendaten( tabellenBST[ i_abarbeitungszaehler ], i_MAXCOL_BDE );
	
	int zeilenzaehler = 0;
	try	{
		while ( true )
		{
			String str = tabellendaten[ zeilenzaehler ][ 0 ] + " " + tabellendaten[ zeilenzaehler ][ 2 ] + " " + tabellendaten[ zeilenzaehler ][ 3 ];
			prt( "PrisavoClient _getBDEtableAuswertung - recordest nummer datensatz: " + str, DebugArt.BDE_DETAIL );
			zeilenzaehler = zeilenzaehler + 1;
		}
	}
	catch( Exception e )
	{
		prt( "PrisavoClient _getBDEtableAuswertung anzahldatensaetze: " + zeilenzaehler, DebugArt.BDE_DETAIL );
		
		LinkedList bstbdelst = new LinkedList();
		for( int x = 0; x < zeilenzaehler; x = x + 1 )
		{
			bstbdelst.add( new BSTBde( tabellendaten, x, m_Modell ) );
		}
		prt( "PrisavoClient _getBDEtableAuswertung bde size: " + bstbdelst.size(), DebugArt.BDE_DETAIL );
		listeallerBDE.add( bstbdelst );
		prt( "PrisavoClient _getBDEtableAuswertung Summe listeallerBDE: " + listeallerBDE.size(), DebugArt.BDE_DETAIL );
	}
  
  i_abarbeitungszaehler = i_abarbeitungszaehler + 1;
  
  }


  prt( "PrisavoClient _getBDEtableAuswertung listeallerBDE: " + listeallerBDE.size() + "\n", DebugArt.BDE_DETAIL );
  
  m_Modell.m_AktModellFenster.setCursor ( new Cursor( Cursor.DEFAULT_CURSOR ) );
  return listeallerBDE;
  }                                                  

  /**
   * Drains each listed Baustein's m_lstTempBDE by swapping in a fresh list before reading the old
   * one, so later additions go to the new list. Each non-empty drained list becomes one list of
   * BSTBde; empty ones add nothing. The result is handed to the monitor with its ready flag set,
   * so a monitor must exist; a null argument leaves the count at 0 and posts an empty list.
   */
  public synchronized LinkedList _getBDEtableAuswertungFileUpdate( LinkedList<BSTBde> letztebdeen )
  {    
		LinkedList bstbdelst = null;
		BSTBde aktuellebde = null;
		LinkedList listeallerBDE = new LinkedList();
	  	  
		int anzrecords = 0;
  	try
  	{   
  		anzrecords = letztebdeen.size();
  	}
  	catch( Exception e )
  	{
  		_writeLog( "auswertungstrace.txt",  "Prisavo _getBDEtableAuswertungFileUpdate(...)  letztebdeen.size() n.i.o....  " + e.getMessage() );
  	}
  	
	for( int i = 0; i < anzrecords; i++ )	
	{
		aktuellebde = letztebdeen.get( i );

		LinkedList bstberletzten = new LinkedList();    		
		LinkedList bstbdeakt = new LinkedList();
		
		// takes the collected records and leaves an empty list behind
		Baustein  bst = m_Modell._getBSTmitID( aktuellebde.m_BSTid );	
		LinkedList l = bst.m_BSTDaten.m_lstTempBDE;
		bst.m_BSTDaten.m_lstTempBDE = bstbdeakt;

		
		
		if( ! l.isEmpty() )
		{	
			{
				int counted =  l.size();
				for( int i5 = 0; i5 < counted; i5 = i5+1 )
				{ 					
					bstberletzten.add( new BSTBde( (String) l.get( i5 ), m_Modell ) );						
				}
				
				listeallerBDE.add( bstberletzten );
			}
		}

	}

	m_Modell._getMonitor()._setlstPollen( listeallerBDE );
	m_Modell._getMonitor()._setResultistda( true );		
		
	if( listeallerBDE.isEmpty() )
		_writeLog( "auswertungstrace.txt",  "Prisavo _getBDEtableAuswertungFileUpdate(...)   ausgangsliste ist leer!!!!!!" );
  	
	
  	return listeallerBDE;
  }  
  
  
  /**
   * Queries each listed table for rows whose BDEDatum and BDEUhrzeit lie after that BSTBde's
   * abrechnungsEnde, and returns one list of BSTBde per table, empty when nothing is newer. The
   * end is written year.month.day hour:minute:second without leading zeros, the shape the
   * '%Y.%c.%e %k:%i:%s' pattern reads.
   */
  public LinkedList _getBDEtableAuswertungSQLUpdate( LinkedList letztebdeen )
  {	  
	  
	    prt("START PrisavoClient _getupdateBDEtableAuswertung  ", DebugArt.BDE_DETAIL );    
	    
	    int anzaltabellen = 0;

	    
	     
	  
	    
	    LinkedList listeallerBDE = new LinkedList();
	    int i_abarbeitungszaehler = 0;
	    
	    String[][] tabellendaten = null;
	    
	    
	    Calendar mycal = Calendar.getInstance();
	    mycal.clear();
	    String strOz = "";
	  	
	    prt( "PrisavoClient _getupdateBDEtableAuswertung - anzahltabellen: " + anzaltabellen, DebugArt.BDE_DETAIL );
	  	   
	    m_Modell.m_AktModellFenster._setStatusBar( "Connect to Databases..." );
	  	   
	 for( int i = 0; i < letztebdeen.size(); i = i + 1  )
	 {
	  BSTBde bde = (BSTBde) letztebdeen.get( i );
	  
	  String tab = bde.m_BSTid;

	    prt( "PrisavoClient _getupdateBDEtableAuswertung - lese recordset für tabelle[" + i + "]: " + tab, DebugArt.BDE_DETAIL );
	    
	    mycal.setTimeInMillis( bde.abrechnungsEnde.getTimeInMillis() );
	    
		  strOz = (		mycal.get (Calendar.YEAR) + "."
		  		+ (mycal.get( Calendar.MONTH )+1) + "."
		  		+ mycal.get( Calendar.DAY_OF_MONTH ) ); 
		String sql = "SELECT * FROM bde" + bde.m_BSTid + " WHERE STR_TO_DATE( CONCAT( BDEDatum, ' ', BDEUhrzeit ), '%Y.%c.%e %k:%i:%s' ) > STR_TO_DATE( '" + strOz; 
		  
		strOz = mycal.get( Calendar.HOUR_OF_DAY ) + ":" + mycal.get( Calendar.MINUTE ) + ":" + mycal.get( Calendar.SECOND );

	    sql = sql + " " + strOz + "', '%Y.%c.%e %k:%i:%s' ) ; "; 
				
		_doResultSQL( "PrisavoDB", i_MAXCOL_BDE, sql );  
		tabellendaten = m_ResultsetPollen;
	            
	            int zeilenzehler = 0;
	          String str = "";
	          try	{				
	            while ( true )  
	              {
	            	str = tabellendaten[ zeilenzehler ][ 0 ] + " " + tabellendaten[ zeilenzehler ][ 2 ] + " " + tabellendaten[ zeilenzehler ][ 3 ];
		  			    prt( "PrisavoClient _getupdateBDEtableAuswertung - recordest nummer datensatz: " + str, DebugArt.BDE_DETAIL );	
		  			    zeilenzehler = zeilenzehler + 1;
	              }				
	          }		  		   
	          catch( Exception e ) 		  		   
	          {
	        	  prt( "PrisavoClient _getupdateBDEtableAuswertung anzahldatensaetze: " + zeilenzehler, DebugArt.BDE_DETAIL );
	        	  
		  		LinkedList bstbdelst = new LinkedList();
		  		
		  		for( int x = 0; x < zeilenzehler; x = x + 1 )
		  		{
		  			bstbdelst.add( new BSTBde( tabellendaten, x, m_Modell ) );
		  		}
		  		prt( "PrisavoClient _getupdateBDEtableAuswertung bde size: " + bstbdelst.size(), DebugArt.BDE_DETAIL );
		  		listeallerBDE.add(bstbdelst);
		  		prt( "PrisavoClient _getupdateBDEtableAuswertung Summe listeallerBDE: " + listeallerBDE.size(), DebugArt.BDE_DETAIL );
	        }				  
	}
	  	  
	  
	prt( "PrisavoClient _getupdateBDEtableAuswertung listeallerBDE: " + listeallerBDE.size() + "\n", DebugArt.BDE_DETAIL );

	// Kept in m_lstPollen as well as returned.
	m_lstPollen = listeallerBDE;

	m_Modell.m_AktModellFenster._setStatusBar( "" );
	
	
	return listeallerBDE;
	  
  }  

  
  
  /**
   * Empty body, so every trace-file write in this class has no effect.
   */
  public  void _writeLog( String n, String s )
  {
  }




}
