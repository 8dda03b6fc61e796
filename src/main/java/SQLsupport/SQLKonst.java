/*
 * Gathers constants that classes get by implementing this interface. Every interface field is
 * implicitly public, static and final, so SQLWorkerTimer reads values such as the warning texts by
 * their simple names.
 */
package SQLsupport;

public interface SQLKonst 
{
	public boolean debug = true;
	public boolean TraceSQLWorker = true;
	public boolean SQLWORKERFRAME = false;
	public boolean WORKERTIMERFRAME = false;
	
    public int ServerPort = 9990;
	public String Datenbank = "ArduinoDB";
	public String WWWConnectionIPSeite = ""; 
	public String IPConnection = ""; 
	public String LocalhostConnection = "localhost"; 
    public int m_maxArray = 32767;
    public int i_MAXSTANDARDTables = 32767;
    
    public String WarnungSQLWorkerTimer = "Hinweis";
    /**
     * The notice is split in two. SQLWorkerTimer.run sets this part as the whole text area content
     * and then appends the second part on the next line.
     */
    public String WarnungConnectionWeg1 = "Die Ausführung ihrer Operation scheint relativ lange zu dauern,"
    		+ "bei grossen Datenmengen kann dieses Verhalten ok sein und Sie warten am besten einfach weiter ab. "
    		+ "Grosse Datenmengen können durchaus einmal eine halbe Stunde Zeit benötigen."
    		+ " In diesem Fall ignorieren Sie am besten diesen Hinweis und geniessen einen Kaffee ....";
    public String WarnungConnectionWeg2 = "Evtl ist jedoch auch die Internetverbindung verloren gegangen."
    		+ "Falls Sie diesen Eindruck haben, brechen Sie bitte ab und nutzen den "
    		+ " -Internet- Menüpunkt.";
    
    

	
}
