/*
 * Loads a two-column translation table from a bundled CSV resource when constructed and answers
 * key lookups on it, next to helpers for the temp and user directories and gated logging. The
 * constructor always loads the German file; _ladeSprache can be called again to replace the table,
 * and _get reads whatever table was built last.
 */
package Prisavo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

public class Global implements GlobKonst {

	public String m_StrTransTabelle[][]=null;
	int m_iTransTabSize=0;
	public String _getLogPfad(){
		prt("OS current temporary directory is "+ System.getProperty("java.io.tmpdir"));
		
		return System.getProperty("java.io.tmpdir") + "/";
	}
	public String m_strLetztesUserDir="";
	
	/**
	 * Returns m_strLetztesUserDir once it holds text, otherwise the user.home system property.
	 */
	public String _getUserPfad(){
		prt("User Home Path: "+ System.getProperty("user.home"));
		if (!m_strLetztesUserDir.isEmpty()){
		return m_strLetztesUserDir;
		}else {
		return System.getProperty("user.home");
		}
	}
	
public Global(){
prt("Start Global Global");
this._ladeSprache("deutsch");
 
 prt("Ende Global Global");
}

/**
 * Only deutsch, englisch and their .csv forms select a resource; any other name leaves in null,
 * the reader constructor then throws, and the catch leaves an empty table.
 */
public void _ladeSprache(String strDateinamen){
	prt("Start Global _ladeSprache: "+strDateinamen);
	
	LinkedList liste = new LinkedList();
 InputStream in = null;
 try{
if (strDateinamen.compareTo("deutsch")==0||strDateinamen.compareTo("deutsch.csv")==0)
	{
	
	in=this.getClass().getResourceAsStream("/lang/deutsch.csv");
	}
else if  (strDateinamen.compareTo("englisch")==0||strDateinamen.compareTo("englisch.csv")==0)
	in=this.getClass().getResourceAsStream("/lang/englisch.csv");

InputStreamReader inr=  new InputStreamReader(in);
BufferedReader br     = new BufferedReader(inr);

int ch;
String strGelesen="";
//Hier werden alle Zeichen kopiert, d.h. die Zeichenkette wird zusammengesetzt.
StringBuffer sb       = new StringBuffer();
StringBuffer text       = new StringBuffer();

String arrinhalt[]=new String[2];
int  spalte=0;

// Nun wird der Inhalt der Datei Zeichenweise eingelesen, solange bis
// das Dateiende erkannt wird. 
while ((ch=br.read())> -1) {
	text.append((char)ch);
	
  	 
  	 strGelesen=text.toString();
	
 	  // Trennzeichen oder Zeilenende schliesst einen Eintrag ab
 	 
  	if(( ch==';')||(ch=='\n')||(ch=='\r')) {
  		if (!sb.toString().isEmpty()){
  		arrinhalt[spalte]=sb.toString();
  		sb=new StringBuffer();
  		spalte++;
  		if (spalte==2){
  			liste.add(arrinhalt);
  			arrinhalt=new String[2];
  			spalte=0;
  		  
  		  }
  		}
            
  	  }
  	  else sb.append((char)ch);
  	 
   
  }//end while
br.close();

}  catch (Exception e) {// Fehler werden ignoriert, die Tabelle enthaelt dann die bis dahin gelesenen Eintraege
}//end catch	



// Reached even after an exception, so the table keeps the pairs read up to that point.
m_iTransTabSize=liste.size();
m_StrTransTabelle=new String[m_iTransTabSize][2];
      for(int i=0; i<m_iTransTabSize; i++){
    	  m_StrTransTabelle[i][0]=((String[])liste.get(i))[0];
    	  m_StrTransTabelle[i][1]=((String[])liste.get(i))[1];  
    	  
      }
 prt("Ende Global _ladeSprache ");
 }
public String _get(String strEng){
	try{	
	int zeile;
	// Linear scan; a missing key runs past the array end and a null key throws, and both are
	// caught and returned as null.
	for(zeile=0;strEng.compareTo(m_StrTransTabelle[zeile][0])!=0;zeile++){}
	
	 return m_StrTransTabelle[zeile][1];
	}catch (Exception e){return null;}
}
    

	public void prt(String s)
	{
	// Output needs b_Log and GlobDebug equal to ALLES; with b_Log false nothing prints.
	if(b_Log)
	{
	if (GlobDebug==DebugArt.ALLES) System.out.println("GLOBAL: "+s);
	}
	}
	public void prtex(String s)
	{
	  System.err.println(s);
	}
}
