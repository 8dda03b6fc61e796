/*
 * Holds a request's IP, local host name, timestamp and SQL command string, all set together by the
 * constructor.
 */
package NetWork;

public class NetWorkRequest {
	/**
	 * Fields are package-private, so other classes in this package can read them.
	 */
	String m_strSQLBefehl		= "";
	String m_strIP 				= "";
	String m_strLocalhost 		= "";
	long m_lTimestamp			= 0l;
	
	
	public NetWorkRequest (String strIP, String strLocalhost, long lTimestamp , String strSQLBefehl ){
		m_strIP 				= strIP;
		m_strLocalhost			= strLocalhost;
		m_lTimestamp			= lTimestamp;
		m_strSQLBefehl			= strSQLBefehl;
	}
}
