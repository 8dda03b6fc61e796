/*
 * Declares what a server window offers: running SQL orders, looking up user rows, receiving result
 * sets, and exposing its frame and output stream.
 */
package LanlaRio;

import SQLsupport.SQLOrder;

import java.io.OutputStream;

import javax.swing.JFrame;

/**
 * Interface servidor basico.
 * Metodos que usa toda interfaces.
 */
public interface BasicInterfaceServer {
	
/**
 * Interface fields are implicitly static and final, so this is a shared constant that is always
 * null.
 */
public OutputStream m_Output=null;
public  void _setResultsetPollen(String resultset[][]);
public  void _setbResultistda(boolean bResultistda);
public  JFrame _getFrame();
public  OutputStream _getOutput();
public  int _doSQL(SQLOrder order);
public  String[][] _doReturnSQLUser(String strUser);


}
