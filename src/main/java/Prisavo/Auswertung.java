/*
 * Fetches BDE record lists from the model's client, derives time and value ranges from them, and
 * turns them into pixel line data for an Auswertungsfenster diagram. _getData drives one pass:
 * fetch, empty check, youngest record per BST, y range by the BDE kind held in BDEVerwalter, x
 * range from billing dates, window creation and title, then _erzeugeLiniendaten. The ranges live
 * in fields shared by the min/max, scale and line-building methods, so the range methods must run
 * before scaling and building. As a thread, run repeats _getData on the Swing event thread roughly
 * every five seconds until closed.
 */
package Prisavo;

import java.awt.Point;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * The constructor already performs a complete first pass on the calling thread. A new instance
 * therefore has its window and line data built, or has shown the no-data warning, before start is
 * ever called.
 */
public class Auswertung extends Thread implements Runnable, GlobKonst
   { 
   /**
    * Created by the first _getData pass that finds records and reused by every later pass. It is
    * null before that, after _destroy, or when no records were ever found. The scale and rescale
    * methods dereference it, so they need a completed pass first.
    */
   Auswertungsfenster m_AFenster = null;    
   
   /**
    * Only affects the frame title set in _getData, where the monitor title replaces the one chosen
    * by BDE kind.
    */
   boolean m_bMonitor=false;  // wenn true wird Auswertung als Monitor dargestellt
   /**
    * Loop condition for run, cleared by _closeMonitorAuswertung. It is checked again inside the
    * event-thread task, so a close that happens while that task is still queued skips the refresh.
    */
   boolean m_bMonitorsolllaufen=true;
   Global m_Glob=null;   
   /**
    * Stays true until a pass finds no records, so the no-data message is created only once per
    * instance. Nothing here sets it back to true when records arrive later.
    */
   boolean m_bistOK = true;
   /**
    * Becomes true once a pass has got past the empty check and created or reused the window.
    */
   boolean m_bInitialisert = false;
   boolean m_bresultistda = false;
   
   /**
    * _pollen waits on this flag. The setter takes the same lock but does not notify, so a waiting
    * _pollen only sees the change when its current 250 ms wait runs out.
    */
   public synchronized void _setResultistda(boolean val){ m_bresultistda = val;}
   
   LinkedList<LinkedList> m_lstPollen = null;

   /**
    * Both accessors lock this instance, the same lock that _getData and _pollen hold. They block
    * while a pass runs, but not while _pollen is inside wait, which releases the lock.
    */
   public synchronized  LinkedList _getlstPollen(){ return m_lstPollen;}   
   public synchronized  void _setlstPollen(LinkedList lstpol){ m_lstPollen = lstpol;}
      
   Modell m_Modell =null;  
   
   /**
    * Outer list of record lists, replaced whole by each fetch. The methods here treat each inner
    * list as the records of one BST and take its last entry as the youngest.
    */
   LinkedList m_lstAlleBDE = new LinkedList();
   
   /**
    * After a fetch this points at the same outer list as m_lstAlleBDE. _erzeugeLiniendaten sets it
    * to null once the lines are built, and null makes the next build return the window's current
    * objects unchanged.
    */
   LinkedList m_lstUpdateBDE = new LinkedList();

   /**
    * After _setzeJuengsteBDE it holds at most one record per BST id: the last one of that id's
    * inner list. It is searched by _getJuengsteBDE and handed to the monitor window.
    */
   LinkedList<BSTBde> m_lstJuengsteBDE = new LinkedList<BSTBde>();

   /**
    * Time range of the x axis. The constructor starts max at the cleared-calendar instant, so any
    * record end lies later, and starts min high. No method resets them, so the range only widens
    * from pass to pass.
    */
   Calendar max_Calx = Calendar.getInstance();
   Calendar min_Calx = Calendar.getInstance();
   Calendar m_lastUpdateCal = Calendar.getInstance();

   /**
    * Value range of the y axis. Each _getMinMaxYWert_* method re-initialises it with its own start
    * bounds, and _setMinMaxYWert_Array re-initialises it to 0 and 0. The y scale methods divide
    * the diagram height by max_Yachse.
    */
   double max_Yachse = -2000;
   double min_Yachse = 2000;
   
   /**
    * Charge range, written only by the two Ladung methods and kept apart from min_Yachse and
    * max_Yachse.
    */
   double min_LadungELYachse = 2000;
   double max_LadungELYachse =-2000;
   double max_TheoLadungELYachse=0.0;
   
   int [][] testarrayvorherigecursors= new int[10][100000];
   int anzbde = 0;
   int testarrayanzneuedatensaetze = 0;
   
   long m_AnzahlBDEen=0;
   
   /**
    * Stops run at its next check of the flag and removes this instance from the model's list of
    * evaluations.
    */
   public void _closeMonitorAuswertung()   {
	   m_bMonitorsolllaufen =false;
	   m_Modell._entferneAuswertung(this);
   }
   
   /**
    * If the monitor loop is still running, its next _getData finds the window null and builds a
    * new one. Stopping the loop through _closeMonitorAuswertung first keeps the window from coming
    * back.
    */
   public void _destroy()
      {  if(m_AFenster != null)
             m_AFenster._destroy();
         m_AFenster=null;
      }
   
   /**
    * bMonitor only changes the window title. The first data pass runs here, at the end of
    * construction.
    */
   Auswertung (Modell m, boolean bMonitor)
      { m_bMonitor = bMonitor;
      	m_Modell = m;
         m_Glob=m_Modell.m_Glob;
         prt("Start Auswertung Auswertung (Modell modell)", GlobKonst.DebugArt.BDE_INOUT);
         // A cleared calendar computes to the epoch instant in the default time zone. That places
         // max_Calx below any real billing end, so the first record always raises it.
         max_Calx.clear();
         min_Calx.clear();
         m_lastUpdateCal.clear();
         // Without a simulation date, a start bound in year 2222 is used; month 11 is December
         // because Calendar months count from zero. Any real billing start lowers that bound. With
         // a simulation date, the axis starts at that date unless a record starts earlier.
         if(m_Modell.m_SimOriginalDate != null)
        	 min_Calx.setTimeInMillis(m_Modell.m_SimOriginalDate.getTime());
         
         else
        	 min_Calx.set(2222, 11, 11, 11, 11, 11);
                  
           // The pass runs before run starts, so the window, title and line data already exist
           // when construction returns, or the no-data warning has been shown.
           _getData();
   		}
   
   
   public void run(){

		   // With a 100 ms sleep and maxcooln at 50, cooln counts 0 to 49 over 50 skipped rounds
		   // and the 51st round refreshes. That gives one refresh about every 5.1 s, with i shown
		   // as the number of completed refreshes.
		   long interval = 100;
		   long cooln = 0;
		   int maxcooln = 50;
		   
		   int i = 0;
		   String anzstr="";
		   
		    try{
		    	// The try wraps the whole loop. Any exception ends the thread for good, including
		    	// an interrupted sleep, or a failure inside the event-thread task that
		    	// invokeAndWait passes back wrapped.
		    	while(m_bMonitorsolllaufen){
		    		Thread.sleep(interval); 	
		    		// nur bei jedem maxcooln-ten Durchlauf aktualisieren
		    		if(cooln < maxcooln){cooln++;continue;}
		    		cooln=0;
		   	     	anzstr = "Thread laeuft: "+i;
		   	     	// The lambda can only capture effectively final locals, and anzstr is
		   	     	// reassigned every round, so the text is copied here.
		   	     	final String text = anzstr;
		   	     	// Daten und Anzeige werden im Event-Thread erneuert, wo auch gezeichnet wird
		   	     	javax.swing.SwingUtilities.invokeAndWait(() -> {
		   	     		// invokeAndWait blocks the worker until this task has finished, so
		   	     		// refreshes never overlap and i advances only after one completes. The
		   	     		// flag is re-read because a close may have come in while the task was
		   	     		// queued.
		   	     		if(!m_bMonitorsolllaufen) return;
		   	     		_getData();
		   	     		// The window is still null if no pass has found records yet. In that case
		   	     		// only the fetch and the empty check took effect.
		   	     		if(m_AFenster != null && m_lstJuengsteBDE != null){
		   	     			m_AFenster.m_Textfield.setText(text);
		   	     			m_AFenster._updateMonitor(m_lstJuengsteBDE);
		   	     		}
		   	     	});
		   	  		i++;
		    		}
			    	}
			    catch (Exception e){ _writeLog("auswertungstrace.txt","Auswertung run exception: "+e.getMessage());} 
     }

   /**
    * Blocks the caller until m_bresultistda is true, waking every 250 ms. wait releases this
    * object's lock, so synchronized setters and _getData can run in the meantime. Exceptions from
    * wait, such as an interrupt, are swallowed, so only the flag ends the loop.
    */
   public synchronized void _pollen(){	   
	   _writeLog("sqlworkertrace.txt", "Start PrisavoClient _pollen()");
	   int i = 0;
	   while(!m_bresultistda){
		   try{
			   this.wait(250);	  
			   i++;
		   }catch(Exception e){}
	   }
   }
   
   /**
    * Returns a new list of copies made with BSTBde's copy constructor, in input order. Every
    * element is cast, so the input must hold only BSTBde. Both paths return the new list, never
    * the input; an empty input gives a new empty list.
    */
   public LinkedList _copyBDEJuengstenListe(LinkedList lst){
	   
	   _writeLog("auswertungstrace.txt", "START Auswertung _copyBDELetztenListe(lst): "+lst.size());
	   
	   LinkedList tmplst = new LinkedList();
	   
	   BSTBde testbde = null;
	   
	   if(lst.isEmpty()){
		   _writeLog("auswertungstrace.txt", "ENDE Auswertung _copyBDELetztenListe(lst) - lst ist leer, nichts zu tun!!!");
		   return tmplst;
	   }
	   
	   for(int i= 0 ; i< lst.size(); i++){
			   testbde=(BSTBde)lst.get(i);	   
			   tmplst.add(new BSTBde(testbde));
		   
	   }
	   _writeLog("auswertungstrace.txt", "ENDE Auswertung _copyBDELetztenListe(lst) - kopierte Einträge: "+lst.size());
	   
	   return tmplst;
   }

   /**
    * Returns true as soon as one inner list has an entry. It returns false for an empty outer list
    * or when every inner list is empty. It applies the same test as _getDatensindda to a given
    * list instead of m_lstAlleBDE, and every element must be a LinkedList.
    */
   public  boolean _lstenthaeltDaten(LinkedList lst){
		
		LinkedList tmplst = null;
		
		int size = lst.size();
		
		for(int i = 0 ; i < size; i++){
			
			tmplst = (LinkedList)lst.get(i);
			
			if(tmplst.size() > 0) return true;
		}
		
		return false;
	}

   
   /**
    * Walks every inner list and sends each record's BST id and billing start, converted to a Date,
    * to _writeLog. No state is changed.
    */
   public void _teste_lstAlleBDE(){
	   LinkedList testlst=null;
	   
	   BSTBde testbde = null;
	   
	   Date adate = null;
	   
	   _writeLog("auswertungstrace.txt", "START Auswertung _teste_lstAlleBDE() - m_lstAlleBDE.size(): "+m_lstAlleBDE.size());
	   
	   for(int k= 0; k <m_lstAlleBDE.size(); k++){
		   
		   testlst = (LinkedList)m_lstAlleBDE.get(k);
		   _writeLog("auswertungstrace.txt", "Auswertung _teste_lstAlleBDE() - testlst.size(): "+testlst.size());
		   		 
		 
		   for(int l= 0; l < testlst.size(); l++){
			   
			   testbde=(BSTBde)testlst.get(l);
			   
			   adate = new Date(testbde.abrechnungsStart.getTimeInMillis()) ;
			   _writeLog("auswertungstrace.txt", "Auswertung _teste_lstAlleBDE() - testbde: "+testbde.m_BSTid+ " Date AStart: "+adate.toString());
				   
		   }
		   
		   
	   }
	   
   }
   
   /** holt alle BDE vom Client, bestimmt die Min/Max-Werte der Achsen
    * und erzeugt die Liniendaten fuer das Auswertungsfenster.
    */
   public synchronized void _getData (){
	   
	   // The method is synchronized, so passes from the constructor, the monitor loop and other
	   // callers never interleave on the shared range fields and lists.
	   _writeLog("auswertungstrace.txt", "Start Auswertung _getData  ");
	   
	   // The fetched outer list replaces the previous one whole. The model's current window and
	   // its client must be non-null here, because both are dereferenced.
	   m_lstAlleBDE = m_Modell.m_AktModellFenster.m_Client._getBDEtableAuswertung();
       
	   // This copies the reference, not the list. _erzeugeLiniendaten builds from it and later
	   // nulls only this field, which leaves m_lstAlleBDE untouched.
	   m_lstUpdateBDE = m_lstAlleBDE;

       BDEVerwalter bdever = m_Modell.m_BDEVerwalter;
	   
	   // With no records at all, the evaluation is marked as not OK and no window is built; the
	   // warning is shown once, the monitor thread keeps calling this method until records exist.
	   if(_getDatensindda() == false){

		   prt("Stopp Auswertung: "+m_Glob._get("_WarnungDialogBDEKeineDatensaetzevorhanden"));

		   if(m_bistOK)
			   m_Modell._createMeldung(m_Glob._get("_WarnungDialogBDEKeineDatensaetzevorhanden"));
		   m_bistOK = false;
		   return;
	   }
	   
	   // Runs only after the empty check, so an empty fetch leaves the youngest-record list as the
	   // previous pass left it.
	   _setzeJuengsteBDE();
	   
	   prt("Weiter1 Auswertung getData()",GlobKonst.DebugArt.BDE_DETAIL );
	   	   
		// The BDE kind decides which record fields set the y range: interval work, current power,
		// or accumulated annual work. An unknown kind leaves min_Yachse and max_Yachse as the
		// previous pass left them.
		switch (bdever.m_BDEArt){	
		case INTERVALLARBEIT:
			prt("Auswertung getData() - case INTERVALLARBEIT");
			_getMinMaxYWert_Arbeitintervall();
			break;
		case INTERVALLLEISTUNG:
			prt("Auswertung getData() - case INTERVALLLEISTUNG");
			_getMinMaxYWert_Leistungintervall();
			break;
		case ARBEITAKKUMULIERT:
			prt("Auswertung getData() - case ARBEITAKKUMULIERT");
			_getMinMaxYWert_Arbeitakkumuliert();
			break;
		default:		
			prt("Keine Zuordnung zur BDE möglich",GlobKonst.DebugArt.EXCEPTION );
			break;
		}
	   
      prt("Weiter2 Auswertung getData()",GlobKonst.DebugArt.BDE_DETAIL );
      // Calls the no-argument form, so billing starts and ends of all records set the x range,
      // whether or not a simulation date exists.
      _getMinMaxDate();
      
      _writeLog("auswertungstrace.txt", "Auswertung _getData  ...1");
      
      prt("Weiter2 Auswertung getData() _getMinMaxDate() i.O.",GlobKonst.DebugArt.BDE_DETAIL );
      
      // The window is created once per instance; later passes reuse it and only replace its title
      // and data objects.
      if(m_AFenster == null)
                 m_AFenster = new Auswertungsfenster( this ); 
      
           prt("Weiter2 Auswertung getData() m_AFenster = new Auswertungsfenster (this); i.O.",GlobKonst.DebugArt.BDE_DETAIL );
      
           // The title follows the BDE kind. For a monitor, the assignment right after this switch
           // replaces it.
           switch(m_Modell.m_BDEVerwalter.m_BDEArt){
			case INTERVALLARBEIT:
				m_AFenster.m_Frame.setTitle(m_Glob._get("TitleframeArbeitIntervall"));
				break;
			case INTERVALLLEISTUNG:
				m_AFenster.m_Frame.setTitle(m_Glob._get("AuswertungFrameLeistung"));
				break;
			case ARBEITAKKUMULIERT:	
				m_AFenster.m_Frame.setTitle(m_Glob._get("TitleframeArbeitAkkumuliert"));
				break;
			default:		
				break;
			}
           
           if(m_bMonitor)
				m_AFenster.m_Frame.setTitle(m_Glob._get("MonitorFrameLeistung"));

           prt("Weiter3 Auswertung getData()",GlobKonst.DebugArt.BDE_DETAIL );
      
      // The flag is set before the lines are built, so it is already true if the build throws.
      m_bInitialisert = true;
      
      // _erzeugeLiniendaten also stores its result in the window, so this assignment writes the
      // same list object a second time.
      m_AFenster.m_lstDatenObjekte = _erzeugeLiniendaten();
      
      prt("Auswertung m_AFenster.m_lstDatenObjekte.size(): "+m_AFenster.m_lstDatenObjekte.size());
      
      _writeLog("auswertungstrace.txt", "Auswertung _getData  fertig ...m_bInitialisert: "+m_bInitialisert);
  
      prt("EXIT Auswertung Auswertung (Modell modell)", GlobKonst.DebugArt.BDE_INOUT);
  }
        
  /**
   * The category argument is dropped, and every message goes to the one-argument form.
   */
  public void prt (String txt,GlobKonst.DebugArt dbcat){   
      prt(txt);
  }
 
public void prt (String txt){
 }
 
public void prtd(String text){
}


/**
 * Unlike prt and prtd, this writes straight to standard error. Order errors, unmatched plant
 * types, an empty input to _setzeJuengsteBDE and a zero time span are all reported here.
 */
public void prtex (String txt){
      System.err.println(txt);
}

/**
 * Decides whether a pass goes on. It returns true when at least one inner list of m_lstAlleBDE
 * holds a record; an outer list holding only empty inner lists counts as no data.
 */
public boolean _getDatensindda(){
	prt("Start Auswertung _getDatensindda");
	LinkedList lstbde = null;
	
	if(m_lstAlleBDE.size() > 0){
		for(int i = 0 ; i < m_lstAlleBDE.size(); i++){
			lstbde = (LinkedList)m_lstAlleBDE.get(i);
			
			if(lstbde.size() > 0) return true;
		}
	}	
	return false;
}

   /**
    * bestimmt das groesste abrechnungsPeriodenEnde der uebergebenen Listen;
    * ohne Simulationsdatum wird _getMinMaxDate() ueber alle BDE verwendet.
    * @param lstalleBDE
    */
   public void _getMinMaxDate (LinkedList lstalleBDE){ 
       
      // These Date objects only serve the log lines before and after the scan.
      Date maxDate = new Date();
      maxDate.setTime(max_Calx.getTimeInMillis());
      
      Date minDate = new Date();
      minDate.setTime(min_Calx.getTimeInMillis());
      
      prt("Start Auswertung _getMinMaxDate maxDate: "+maxDate.toString()+" minDate: "+minDate.toString());
   
      // Without a simulation date the argument is ignored, and the full scan of m_lstAlleBDE,
      // which moves both bounds, runs instead.
      if(m_Modell.m_SimOriginalDate == null){
       
    	  _getMinMaxDate();
    	  
    	  return;
      }
      
      LinkedList lstbde = null;
      
      BSTBde testbde = null;
      
      // With a simulation date only the maximum moves, raised by billing ends. min_Calx keeps
      // whatever the constructor or an earlier full scan gave it.
      if(lstalleBDE.size() > 0){
    	  
    	  for(int i = 0; i < lstalleBDE.size(); i++){
    		  
    		  lstbde = (LinkedList)lstalleBDE.get(i);
              
    		  prt("Auswertung _getMinMaxDate lstbde.size(): "+lstbde.size());
              
    		  if(lstbde.size() > 0){
    			  for(int j = 0; j < lstbde.size(); j++){
    				  
    				  testbde=(BSTBde)lstbde.get(j);
                    
    				  if(testbde.abrechnungsEnde.getTimeInMillis() > max_Calx.getTimeInMillis())
                    	max_Calx.setTimeInMillis(testbde.abrechnungsEnde.getTimeInMillis());                	  
    				  }
    			  }      
    		  }      
    	  
      }
      
      maxDate.setTime(max_Calx.getTimeInMillis());
      minDate.setTime(min_Calx.getTimeInMillis());

      
      prt("EXIT Auswertung _getMinMaxDate maxDate: "+maxDate.toString()+" minDate: "+minDate.toString());
   
  }

   public void _getMinMaxDate (){ 
       
      Date maxDate = new Date();
      maxDate.setTime(max_Calx.getTimeInMillis());
      
      Date minDate = new Date();
      minDate.setTime(min_Calx.getTimeInMillis());
      prt("Start Auswertung _getMinMaxDate: maxDate "+maxDate.toString()+" minDate: "+minDate.toString());

      
      LinkedList lstbde = null;
      
      BSTBde testbde = null;
      
      // The bounds start from their current values and never shrink. For example, records
      // 08:00–09:00 and 09:00–10:00 on a fresh instance give a range from 08:00 to 10:00, and a
      // later pass with only 09:00–09:30 keeps that range.
      if(m_lstAlleBDE.size() > 0){
    	  
    	  for(int i = 0; i < m_lstAlleBDE.size(); i++){
    		  
    		  lstbde = (LinkedList)m_lstAlleBDE.get(i);
    		  
    		  if(lstbde.size() > 0){
    			  for(int j = 0; j < lstbde.size(); j++){
    				  
    				  testbde=(BSTBde)lstbde.get(j);
                    
    				  // Every record is checked against both bounds, so a record that lowers the
    				  // minimum can still raise the maximum.
    				  if(testbde.abrechnungsStart.getTimeInMillis() < min_Calx.getTimeInMillis())
                    	min_Calx.setTimeInMillis(testbde.abrechnungsStart.getTimeInMillis());
    				  
    				  if(testbde.abrechnungsEnde.getTimeInMillis() > max_Calx.getTimeInMillis())
                    	max_Calx.setTimeInMillis(testbde.abrechnungsEnde.getTimeInMillis());
    				  }
    			  }      
    		  }      
      }
      
      maxDate.setTime(max_Calx.getTimeInMillis());
      minDate.setTime(min_Calx.getTimeInMillis());
      
      prt("EXIT Auswertung _getMinMaxDate: maxDate "+maxDate.toString()+" minDate: "+minDate.toString());
   
  }
 
/**
 * sucht den groessten und kleinsten Y-Wert (Arbeit im Intervall)
 * fuer die Skalierungsanpassung an das Diagramm.
 */
  public void _getMinMaxYWert_Arbeitintervall (){ 
       
	  // These start bounds are fixed and not taken from the data. min_Yachse moves only for values
	  // under 2000 and max_Yachse only for values over -2000. For example, values 5000 and 8000
	  // leave min at 2000 and raise max to 8000.
	  max_Yachse = -2000.0;
	  min_Yachse = 2000;

     prt("Start Auswertung _getMinMaxYWert_Arbeitintervallel: ",GlobKonst.DebugArt.BDE_INOUT); 
      
      LinkedList lstbde = null;
      
      BSTBde testbde = null;
      
      if(m_lstAlleBDE.size() > 0){
    	  
    	  for(int i = 0; i < m_lstAlleBDE.size(); i++){
    		  
    		  lstbde = (LinkedList)m_lstAlleBDE.get(i);
    		  
    		  if(lstbde.size() > 0){
    			  for(int j = 0; j < lstbde.size(); j++){
    				  
    				  testbde=(BSTBde)lstbde.get(j);                     				  
                      
                    // Only BSTs the model marks for evaluation count. _getBSTmitID must find every
                    // record's id, because its result is dereferenced at once.
                    if(m_Modell._getBSTmitID( testbde.m_BSTid)._wirdAusgewertet()){
                        
                      // Plant types match ignoring case here. The power and accumulated variants
                      // accept only all-upper or all-lower spelling, so "Windka" counts here but
                      // not there.
                      if(testbde.str_ArtderAnlage.compareToIgnoreCase("VERBRAUCHER") == 0){   
                          
                          prt("Auswertung VERBRAUCHER "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                    		  if( testbde.verbraucht_Arbeitintervallel < min_Yachse)
	  							min_Yachse = testbde.verbraucht_Arbeitintervallel;

                    		  if( testbde.verbraucht_Arbeitintervallel > max_Yachse)
	  							max_Yachse = testbde.verbraucht_Arbeitintervallel;

                          prt("Auswertung VERBRAUCHER "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                          
                          }else if(testbde.str_ArtderAnlage.compareToIgnoreCase("WINDKA") == 0){
                              
                              prt("Auswertung WINDKA "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                        		if( testbde.erzeugt_Arbeitintervallel < min_Yachse)
        							min_Yachse = testbde.erzeugt_Arbeitintervallel;

                        		if( testbde.erzeugt_Arbeitintervallel > max_Yachse)
        							max_Yachse = testbde.erzeugt_Arbeitintervallel;

                              prt("Auswertung WINDKA "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                              
                              }else if(testbde.str_ArtderAnlage.compareToIgnoreCase("PVANLAGE") == 0){
                                  
                                  prt("Auswertung PVANLAGE "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                            		if( testbde.erzeugt_Arbeitintervallel < min_Yachse)
                            			min_Yachse = testbde.erzeugt_Arbeitintervallel;

                            		if( testbde.erzeugt_Arbeitintervallel > max_Yachse)
                            			max_Yachse = testbde.erzeugt_Arbeitintervallel;

                                  prt("Auswertung PVANLAGE "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                  
                                  }else if(testbde.str_ArtderAnlage.compareToIgnoreCase("BATTERIE") == 0){
                                      
                                      prt("Auswertung BATTERIE "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                	  
                                	  // Batteries, and thermal storage below, feed the charge
                                	  // bounds instead of min_Yachse and max_Yachse.
                                	  _getMinMaxYWert_LadungBatterie(testbde);
                                	                                  
                                      prt("Auswertung BATTERIE "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                	  
                                	  }else if(testbde.str_ArtderAnlage.compareToIgnoreCase("THERMSPEICHER") == 0){
                                          
  	                                	  _getMinMaxYWert_LadungThermSpeicher(testbde);
                                	                                  
                                	  }else if(testbde.str_ArtderAnlage.compareToIgnoreCase("SOLARTHERMIE") == 0){
                                          
                                        prt("Auswertung PVANLAGE "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                		// Solar thermal adds its thermal interval work to the same
                                		// range as the electric values.
                                		if( testbde.erzeugt_Arbeitintervallth < min_Yachse)
                                			min_Yachse = testbde.erzeugt_Arbeitintervallth;

                                		if( testbde.erzeugt_Arbeitintervallth > max_Yachse)
                                			max_Yachse = testbde.erzeugt_Arbeitintervallth;

                                          prt("Auswertung SOLARTHERMIE "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                        
                              }else prt("Auswertung _getMinMaxYWert_Arbeitintervall UNDEFINIERT für> "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.EXCEPTION);
                    }
    				  }
    			  }      
    		  }
      }
  

      prt("Exit Auswertung _getMinMaxYWerterzeugt_Arbeitintervallel: min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_INOUT); 
  }

/**
 * Searches m_lstJuengsteBDE in order for an exact id match and returns the first match, or null
 * when there is none. The result reflects the last _setzeJuengsteBDE call.
 */
public BSTBde _getJuengsteBDE(String id){
	
	prt("Auswertung _getJuengsteBDE("+id+")",GlobKonst.DebugArt.BDE_INOUT); 
	
	BSTBde bstbde = null;
	
	int size = 0;
	
	size = m_lstJuengsteBDE.size();
	
	for(int i = 0; i < size; i++){
			bstbde = m_lstJuengsteBDE.get(i);
			
			if(bstbde.m_BSTid.compareTo(id) == 0) return bstbde;
	}
		
	
	return null;
}

/**
 * Builds a fresh youngest-record list from the given outer list instead of m_lstAlleBDE. Unlike
 * the no-argument form, it restores the previous list when no inner list yields a record, and it
 * reports an empty input through prtex.
 */
public void _setzeJuengsteBDE(LinkedList lst){

	prt("START Auswertung _setzeJuengsteBDE(LinkedList lst) m_lstAlleBDE.size(): "+m_lstAlleBDE.size(),GlobKonst.DebugArt.BDE_DETAIL ); 
	
	LinkedList tmplst = null;
	
	BSTBde bde = null;
	
	LinkedList oldlstjuengste = m_lstJuengsteBDE;
	
	m_lstJuengsteBDE = new LinkedList<BSTBde>();
	
	if(lst.isEmpty()) {
		prtex("Auswertung _setzeJuengsteBDE() lst.isEmpty()! ");
	}
		
	// Inner lists are read in order, and a matching id is removed before the new record is
	// appended. When two inner lists end with the same BST id, the record from the later list
	// therefore wins.
	for(int i = 0 ; i < lst.size();i++){
	
		tmplst = (LinkedList)lst.get(i);
		
		prt("Auswertung _setzeJuengsteBDE() lstbde.size(): "+tmplst.size(),GlobKonst.DebugArt.BDE_DETAIL );
		
		if(tmplst.isEmpty()) continue;
	
		// das letzte in der liste gilt als das juengste
		
		bde = (BSTBde)tmplst.get(tmplst.size()-1);
			
		// labrechnungsEnde is read as milliseconds, and the Date is only used for the log line.
		Date tmpdate = new Date(bde.labrechnungsEnde);		
		prt("BDE für "+bde.m_BSTid+" Datum: "+tmpdate.toString());
		
		// sicherstellen dass nur das jeweils 1 juengste bde in der Liste m_lstJuengsteBDE ist.
		
		for(int j = 0 ; j < m_lstJuengsteBDE.size(); j++  ){
		
			if(m_lstJuengsteBDE.get(j).m_BSTid.compareTo(bde.m_BSTid) == 0){
				
				m_lstJuengsteBDE.remove(j);
				j=0;
			}
		}
		
		// Appending keeps the order in which the inner lists were read, apart from ids that were
		// replaced.
		m_lstJuengsteBDE.add(bde);
	}
	
	// bleibt die neue Liste leer, wird die bisherige behalten
	
	if(m_lstJuengsteBDE.isEmpty())
		m_lstJuengsteBDE = oldlstjuengste;
	
	prt("Exit Auswertung _setzeJuengsteBDE",GlobKonst.DebugArt.BDE_INOUT ); 

}

/**
 * Rebuilds m_lstJuengsteBDE from m_lstAlleBDE. An empty outer list keeps the old list. When every
 * inner list is empty, the list ends up empty, because this form does not restore the previous
 * one.
 */
public void _setzeJuengsteBDE(){ 

	prt("START Auswertung _setzeJuengsteBDE() m_lstAlleBDE.size(): "+m_lstAlleBDE.size(),GlobKonst.DebugArt.BDE_DETAIL ); 

	LinkedList tmplst = null;

	BSTBde bde = null;

	// The list is replaced only when the outer list has entries.
	if(m_lstAlleBDE.size() > 0)
		m_lstJuengsteBDE = new LinkedList<BSTBde>();


	for(int i = 0 ; i < m_lstAlleBDE.size();i++){

		tmplst = (LinkedList)m_lstAlleBDE.get(i);

		prt("Auswertung _setzeJuengsteBDE() lstbde.size(): "+tmplst.size(), GlobKonst.DebugArt.BDE_DETAIL);

		if(tmplst.isEmpty()) continue;

		// das letzte in der liste gilt als das juengste

		bde = (BSTBde)tmplst.get(tmplst.size()-1);

		Date tmpdate = new Date(bde.labrechnungsEnde);		
		prt("BDE für "+bde.m_BSTid+" Datum: "+tmpdate.toString());

		// sicherstellen dass nur das jeweils 1 juengste bde in der Liste m_lstJuengsteBDE ist.

		for(int j = 0 ; j < m_lstJuengsteBDE.size(); j++  ){

			if(m_lstJuengsteBDE.get(j).m_BSTid.compareTo(bde.m_BSTid) == 0){

				m_lstJuengsteBDE.remove(j);
				j=0;
			}
		}

		m_lstJuengsteBDE.add(bde);
	}

	prt("Exit Auswertung _setzeJuengsteBDE",GlobKonst.DebugArt.BDE_INOUT ); 

}

/**
 * sucht den groessten und kleinsten Y-Wert (aktuelle Leistung)
 * fuer die Skalierungsanpassung an das Diagramm.
 */
  public void _getMinMaxYWert_Leistungintervall (){ 
       
	  // Same fixed start bounds as the interval-work variant, so only values below 2000 lower the
	  // minimum and only values above -2000 raise the maximum.
	  max_Yachse = -2000.0;
	  min_Yachse = 2000;

    prt("Start Auswertung _getMinMaxYWert_Leistungintervall ",GlobKonst.DebugArt.BDE_INOUT  );
    
      LinkedList lstbde = null;
      
      BSTBde testbde = null;
      
      int subsize = 0;
      int size = m_lstAlleBDE.size();
      
      // A record counts only if it is electric, its BST is marked for evaluation, and the window
      // shows electric curves or does not exist yet. Thermal values never enter this range.
      if(m_lstAlleBDE.size() > 0){
    	  
    	  for(int i = 0; i < size; i++){
    		  
              prt("Auswertung _getMinMaxYWert size: "+size);

    		  lstbde = (LinkedList)m_lstAlleBDE.get(i);
    		  
    		  if(lstbde.size() > 0){
        		  subsize = lstbde.size();

    			  for(int j = 0; j < subsize ; j++){

    				  prt("Auswertung _getMinMaxYWert subsize: "+subsize);
    				  
    				  testbde=(BSTBde)lstbde.get(j);    
                    
                    // Only counted when electric curves are shown; before the window exists they
                    // are shown, as the window starts with them.
                    if( (m_AFenster == null || m_AFenster.m_bZeigeElKurven) 
                    		&&  testbde.b_istElektrisch
                    		&&  m_Modell._getBSTmitID( testbde.m_BSTid)._wirdAusgewertet()){
                        
                        // BHKW counts with its consumed current power, alongside consumers. Only
                        // the all-upper or all-lower spelling of each type matches.
                        if(testbde.str_ArtderAnlage.compareTo("VERBRAUCHER") == 0
                                || testbde.str_ArtderAnlage.compareTo("verbraucher") == 0
                            	|| testbde.str_ArtderAnlage.compareTo("BHKW") == 0
                            	|| testbde.str_ArtderAnlage.compareTo("bhkw") == 0){   
                        		  if(testbde.verbraucht_AktLeistungel < min_Yachse)
    	  							min_Yachse = testbde.verbraucht_AktLeistungel;

                        		  if(testbde.verbraucht_AktLeistungel > max_Yachse)
    	  							max_Yachse = testbde.verbraucht_AktLeistungel;
                          
                          }else if(testbde.str_ArtderAnlage.compareTo("WINDKA") == 0
                        		  || testbde.str_ArtderAnlage.compareTo("windka") == 0){
                              
                        		if( testbde.erzeugt_AktLeistungel < min_Yachse)
        							min_Yachse = testbde.erzeugt_AktLeistungel;

                        		if(testbde.erzeugt_AktLeistungel > max_Yachse)
        							max_Yachse = testbde.erzeugt_AktLeistungel;

                               }else if(testbde.str_ArtderAnlage.compareTo("PVANLAGE") == 0
                            		   
                                		  || testbde.str_ArtderAnlage.compareTo("pvanlage") == 0){
                          
                        		if( testbde.erzeugt_AktLeistungel < min_Yachse)
        							min_Yachse = testbde.erzeugt_AktLeistungel;

                        		if(testbde.erzeugt_AktLeistungel > max_Yachse)
        							max_Yachse = testbde.erzeugt_AktLeistungel;

                               
                               }else if(testbde.str_ArtderAnlage.compareTo("BATTERIE") == 0
                            		   
                                		  || testbde.str_ArtderAnlage.compareTo("batterie") == 0){
                                	  
                                	  // Batteries feed the charge bounds through the shared
                                	  // helper, as in the other range methods.
                                	  _getMinMaxYWert_LadungBatterie(testbde);
                                	                                  
                                      prt("Auswertung _getMinMaxYWert_Leistungintervall: BATTERIE "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                	  
                                	  }else prt("Auswertung _getMinMaxYWert_Leistungintervall UNDEFINIERT für> "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.EXCEPTION);
                    }
    				  }
    			  }      
    		  }
      }
  

      prt("Exit Auswertung _getMinMaxYWerterzeugt_Arbeitintervallel: min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_INOUT); 
  }
  
  /**
   * Compares the stored electric energy against min_Yachse and max_Yachse. When it lies outside
   * them, the value is written to the charge bounds; the y-axis bounds stay unchanged.
   */
  public void _getMinMaxYWert_LadungBatterie(BSTBde testbde){
	  if( testbde.gespeicherte_EnergieGesamtELWh < min_Yachse) 
		  min_LadungELYachse = testbde.gespeicherte_EnergieGesamtELWh;

	  if(testbde.gespeicherte_EnergieGesamtELWh > max_Yachse)
		  max_LadungELYachse = testbde.gespeicherte_EnergieGesamtELWh;
  }
  
  /**
   * Same comparison for stored thermal energy, written into the same charge fields the battery
   * helper uses.
   */
  public void _getMinMaxYWert_LadungThermSpeicher(BSTBde testbde){
	  if( testbde.gespeicherte_EnergieGesamtTHWh < min_Yachse) 
		  min_LadungELYachse = testbde.gespeicherte_EnergieGesamtTHWh;

	  if(testbde.gespeicherte_EnergieGesamtTHWh > max_Yachse)
		  max_LadungELYachse = testbde.gespeicherte_EnergieGesamtTHWh;
  }

  /**
   * Derives the y range from the stored line points rather than from the records; column 3 of each
   * row holds the raw value. Only objects visible under the window's curve switches count, and
   * battery objects are skipped because _passeLinienDatenan scales them by capacity.
   */
  public void _setMinMaxYWert_Array (){ 
      
      // Both bounds start at 0, so the range always includes zero. For example, values 3, 7 and 5
      // give min 0 and max 7.
      max_Yachse = 0;
      min_Yachse = 0;
      
      int size = 0 ;
      
      AuswertungDatenObjekt dataobj = null;
      
      size = m_AFenster.m_lstDatenObjekte.size();
      
      for(int k = 0; k < size; k++){
    	  
    	  dataobj = m_AFenster.m_lstDatenObjekte.get(k);
          
          if((m_AFenster.m_bZeigeElKurven && dataobj.b_istElektrisch) || (m_AFenster.m_bZeigeThermKurven && dataobj.b_istThermisch)){
              
        	  if(!dataobj.m_bBatterieflag){

        		  for(int i = 0; i < dataobj.m_iAnzimArray; i++){
        	  
        		  if(max_Yachse <  dataobj.m_ArrayLinienpunkte[i][3])
        			  max_Yachse = dataobj.m_ArrayLinienpunkte[i][3];
        		  
        		  else if(min_Yachse >  dataobj.m_ArrayLinienpunkte[i][3])
        			  min_Yachse = dataobj.m_ArrayLinienpunkte[i][3];

        		  }
        	  }
          }
      }
  }

  /**
   * Annual totals grow large, so these start bounds sit far outside the ±2000 used for interval
   * values: min moves only below 2000000000 and max only above -200000000.
   */
  public void _getMinMaxYWert_Arbeitakkumuliert (){ 
       
	  max_Yachse = -200000000.0;
	  min_Yachse = 2000000000;

    prt("Start Auswertung _getMinMaxYWert_Arbeitakkumuliert: ", GlobKonst.DebugArt.BDE_INOUT);
      
      LinkedList lstbde = null;
      
      BSTBde testbde = null;
      
      if(m_lstAlleBDE.size() > 0){
    	  
    	  for(int i = 0; i < m_lstAlleBDE.size(); i++){
    		  
    		  lstbde = (LinkedList)m_lstAlleBDE.get(i);
    		  
    		  if(lstbde.size() > 0){
    			  for(int j = 0; j < lstbde.size(); j++){
    				  
    				  testbde=(BSTBde)lstbde.get(j);                     				  
                      
                    if(m_Modell._getBSTmitID( testbde.m_BSTid)._wirdAusgewertet()){
                        
                        // Consumers count consumed electric annual work, while wind and PV count
                        // generated electric annual work. Solar thermal and thermal storage have
                        // no branch here and are reported through prtex.
                        if(testbde.str_ArtderAnlage.compareTo("VERBRAUCHER") == 0
                        		|| testbde.str_ArtderAnlage.compareTo("verbraucher") == 0){   
                            
                            prt("Auswertung VERBRAUCHER "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                      		  if(testbde.verbraucht_Jahresarbeitel < min_Yachse)
  	  							min_Yachse = testbde.verbraucht_Jahresarbeitel;

                      		  if( testbde.verbraucht_Jahresarbeitel > max_Yachse)
  	 							max_Yachse = testbde.verbraucht_Jahresarbeitel;

                            prt("Auswertung VERBRAUCHER "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                            
                            }else if(testbde.str_ArtderAnlage.compareTo("WINDKA") == 0
                            		|| testbde.str_ArtderAnlage.compareTo("windka") == 0){
                                
                                prt("Auswertung WINDKA "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                          		if( testbde.erzeugt_Jahresarbeitel < min_Yachse)
          							min_Yachse = testbde.erzeugt_Jahresarbeitel;

                          		if(testbde.erzeugt_Jahresarbeitel > max_Yachse)
          							max_Yachse = testbde.erzeugt_Jahresarbeitel;

                                prt("Auswertung WINDKA "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                
                                }else if(testbde.str_ArtderAnlage.compareTo("PVANLAGE") == 0
                                		|| testbde.str_ArtderAnlage.compareTo("pvanlage") == 0){
                                    
                                    prt("Auswertung PVANLAGE "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                            		if( testbde.erzeugt_Jahresarbeitel < min_Yachse)
                            			min_Yachse = testbde.erzeugt_Jahresarbeitel;

                            		if(testbde.erzeugt_Jahresarbeitel > max_Yachse)
                            			max_Yachse = testbde.erzeugt_Jahresarbeitel;

                                    prt("Auswertung PVANLAGE "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                    
                                    }else if(testbde.str_ArtderAnlage.compareTo("BATTERIE") == 0
                                    		|| testbde.str_ArtderAnlage.compareTo("batterie") == 0){
                                        
                                        prt("Auswertung BATTERIE "+testbde.m_BSTid+" bde.erzeugt_Arbeitintervallel: "+testbde.erzeugt_Arbeitintervallel+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                        
  	                                	  	_getMinMaxYWert_LadungBatterie(testbde);
  	                                	                                  
                                            prt("Auswertung BATTERIE "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL);
                                	  	
 	                                              
                                    }else prtex("Auswertung _getMinMaxYWert_Arbeitakkumuliert UNDEFINIERT für> "+testbde.m_BSTid+" min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse);
                    }
    				  }
    			  }      
    		  }
      }
  

      prt("Exit Auswertung _getMinMaxYWert_Arbeitakkumuliert: min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_INOUT); 
  }

/**
 * rechnet die X- und Y-Koordinaten der Linienpunkte auf den
 * Koordinatenraum des Diagramms um; vorher werden die Min- und
 * Max-Werte aus den Arrays aktualisiert.
 */
  public void _passeLinienDatenan (){ 
       
    AuswertungDatenObjekt obj = null;

    prt("\nStart Auswertung _passeLinienDatenan min_Yachse: "+min_Yachse+" max_Yachse: "+max_Yachse);    
    
 	// Needs the window and its data objects. For each object, rows 0 to m_iAnzimArray-1 are read;
 	// column 2 holds the time and column 3 the raw value, and columns 0 and 1 are rewritten as
 	// pixels.
 	int size = m_AFenster.m_lstDatenObjekte.size();
 	
 	prtd("Auswertung _passeLinienDatenan size : "+size);
       
    Point cdiagrpoint = m_AFenster._getDiagrammUrsprung();
    Point cpos = m_AFenster._getDiagrammEnde();
       
    // Screen y grows downward, so the height is origin.y minus end.y. For example, origin (50,450)
    // and end (650,50) give width 600 and height 400.
    int xbreite = cpos.x-cdiagrpoint.x;
    int yhoehe = cdiagrpoint.y-cpos.y;
       
    // The y range is refreshed from the arrays first, so scaley reflects the values of the curves
    // currently shown.
    _setMinMaxYWert_Array ();
    
    // For example, height 400 and max_Yachse 200 give 2 pixels per unit, so a value of 50 is drawn
    // at origin.y - 100.
    double scaley = yhoehe/max_Yachse;

    for(int k = 0; k <  size; k++){
       obj = m_AFenster.m_lstDatenObjekte.get(k);
       
       // Each object spans the full width on its own: its first time maps to origin.x and its last
       // to the right end. For example, width 600 over 60000 ms gives 0.01 pixels per ms, so a
       // point 30000 ms after the first lands at origin.x + 300.
       long xdif = obj.m_ArrayLinienpunkte[0][2];
       
       double scalex = (double)xbreite/(obj.m_ArrayLinienpunkte[(obj.m_iAnzimArray-1)][2]-xdif);
       
       Calendar tmpstartcal = Calendar.getInstance();
       tmpstartcal.clear();
       Calendar tmpendecal = Calendar.getInstance(); 
       tmpendecal.clear();
       
       int teilerbatt = 0;
       double scaleybatt = 0.0;
       
       prtd("Auswertung _passeLinienDatenan obj.m_iBatteriemaxkap: "+obj.m_iBatteriemaxkap+" obj.m_bBatterieflag: "+obj.m_bBatterieflag);
       prtd("Auswertung _passeLinienDatenan fuer : "+obj.m_strID);
       
       // Battery lines are scaled by capacity instead, so a full battery reaches the top. For
       // example, height 400 and capacity 100 give 4 pixels per unit.
       if(obj.m_bBatterieflag){
			teilerbatt=obj.m_iBatteriemaxkap;
			scaleybatt = (double)yhoehe/teilerbatt;
       }
	   
	   prtd("Auswertung _passeLinienDatenan yhoehe: "+yhoehe+" kap: "+teilerbatt);
       
       if(obj.m_bBatterieflag){
    	   prtd("Auswertung _passeLinienDatenan IST BATTERIE ");
    	   prtd("Auswertung _passeLinienDatenan obj.m_iBatteriemaxkap: "+obj.m_iBatteriemaxkap+" teilerbatt: "+scaleybatt);
       }
       else
    	   prtd("Auswertung _passeLinienDatenan KEINE BATTERIE ");

       // Hidden curves keep their previous pixel columns and skip the order check.
       if((m_AFenster.m_bZeigeElKurven && obj.b_istElektrisch) || (m_AFenster.m_bZeigeThermKurven && obj.b_istThermisch)){
           
           for(int i = 0; i < obj.m_iAnzimArray; i++){
        	   obj.m_ArrayLinienpunkte[i][0] = cdiagrpoint.x + (long)((obj.m_ArrayLinienpunkte[i][2]-xdif)*scalex );
               
        	   if(obj.m_bBatterieflag)
        		   obj.m_ArrayLinienpunkte[i][1] = cdiagrpoint.y -(long)(obj.m_ArrayLinienpunkte[i][3]*scaleybatt);
        	   else
        		   obj.m_ArrayLinienpunkte[i][1] = cdiagrpoint.y -(long)(obj.m_ArrayLinienpunkte[i][3]*scaley);

					// From the fourth row on, a time not later than the one before counts as an
					// order error. Pairs of neighbouring times within three rows either side are
					// logged as hour:minute on the 12-hour Calendar.HOUR field. A running
					// simulation is then stopped, and a note is shown in the window.
					if(i >= 3){
						int z = 0;
						
						if(obj.m_ArrayLinienpunkte[i][2] <= obj.m_ArrayLinienpunkte[i-1][2]){ // time reihenfolge fehler

							String str0 = "";

							if(obj.m_iAnzimArray > (i+3))
								z = i+3;
							else
								z = obj.m_iAnzimArray;

							for(int y = Math.max(i-3, 1); y < z; y++){
								tmpstartcal.setTimeInMillis(obj.m_ArrayLinienpunkte[y-1][2]);	
								tmpendecal.setTimeInMillis(obj.m_ArrayLinienpunkte[y][2]);
							
								str0 = str0+" "+tmpstartcal.get(Calendar.HOUR)+":"+tmpstartcal.get(Calendar.MINUTE)+" < "+tmpendecal.get(Calendar.HOUR)+":"+tmpendecal.get(Calendar.MINUTE);	
							}

							prtex("Auswertung _passeLinienDatenan Fehler bei x-1: "+(i-1)+" x: "+i+"   "+str0);

							if(m_Modell.b_SimLaeuft){
								
								m_Modell._SimStoppen();
								
								m_AFenster._paintInfoStringAF("Sim angehalten wegen reihenfolgefehler!");
								
							}
						
						}						
					}
           }
		}
    }
       
}

/**
 * liefert das erste BDE der BDE-Liste zur BSTID
 */
   public BSTBde _getBDEmitID(String  id){
       
       // Compares the id only with the first record of each inner list and returns that first
       // record. It returns null for an empty outer list or when nothing matches.
       BSTBde bde = null;
       
       LinkedList lstbde = null;
       
       int size = m_lstAlleBDE.size();
       
       if(size == 0) return null;
    		   
   	   for(int j = 0; j < size; j++){
   		   lstbde = (LinkedList)m_lstAlleBDE.get(j);   		  
   		   if(lstbde.isEmpty()) continue;
   		   bde=(BSTBde)lstbde.get(0);
   		   if(id.compareTo(bde.m_BSTid) == 0){
   			   return bde;
   		   }
   	   }

       return null;
   }
   

   public LinkedList<AuswertungDatenObjekt> _erzeugeLiniendaten(){

       prt("START Auswertung  _erzeugeLiniendaten( )> ",GlobKonst.DebugArt.BDE_INOUT);
       
       // Diagram origin in pixels; every point's x and y is an offset from it.
       Point pskal = m_AFenster._getDiagrammUrsprung();
       
       prt("Auswertung _erzeugeLiniendaten> DiagrammUrsprung: "+pskal.x+"/"+pskal.y,GlobKonst.DebugArt.BDE_DETAIL );

       BDEVerwalter bdever = m_Modell.m_BDEVerwalter;
	   
	   // After a build m_lstUpdateBDE is null, so a second call without a new fetch returns the
	   // window's current objects unchanged.
	   if(( m_lstUpdateBDE) == null) return m_AFenster.m_lstDatenObjekte;

   	   LinkedList lst = m_lstUpdateBDE;
   	   
       LinkedList lstDatenAlleObjekte = new LinkedList();   
   	   
   	   AuswertungDatenObjekt trenndatenel = null;
   	   AuswertungDatenObjekt trenndatenth = null;
	   
	   LinkedList lstbde = null;
	   BSTBde bstbde = null;
	   
       prt("Auswertung _erzeugeLiniendaten> anzahl aller bdeen: "+lst.size(),GlobKonst.DebugArt.BDE_DETAIL );
		
       if(lst.size() > 0 ){
		   
		   testarrayanzneuedatensaetze++;
		   
		   // je BST ein elektrisches und ein thermisches Datenobjekt; nicht benoetigte
		   // werden je nach Art der Anlage verworfen
		   for (int i = 0; i < lst.size(); i = i+1){
			   
			 	lstbde = (LinkedList)lst.get(i);
		        
		        if(lstbde.size() > 0){
		        	
                    // Each non-empty inner list gets an electric and a thermal object built from
                    // the same records. The type branches set one of them to null, and once
                    // dropped it stays null for the rest of that inner list.
                    trenndatenel = new AuswertungDatenObjekt(lstbde, null);
                    trenndatenel.b_istElektrisch = true;
                    trenndatenel.b_istThermisch = false;

                    trenndatenth = new AuswertungDatenObjekt(lstbde, null);
                    trenndatenth.b_istElektrisch = false;
                    trenndatenth.b_istThermisch = true;
                    
                    prt("Auswertung _erzeugeLiniendaten> datenobj fertig gebaut und eingegliedert in der mata liste fuer: "+((BSTBde)lstbde.getFirst()).m_BSTid+" array sieht aus: ");
        
                       // Row 0 anchors each line at the diagram origin with time min_Calx and
                       // value 0. The records then fill the rows from m_iVorherigerCursor+1
                       // onward.
                       trenndatenel.m_ArrayLinienpunkte[0][0] = pskal.x ;
                       trenndatenel.m_ArrayLinienpunkte[0][1] = pskal.y ;
                       trenndatenel.m_ArrayLinienpunkte[0][2] = min_Calx.getTimeInMillis();
                       trenndatenel.m_ArrayLinienpunkte[0][3] = 0;
     
                       trenndatenth.m_ArrayLinienpunkte[0][0] = pskal.x ;
                       trenndatenth.m_ArrayLinienpunkte[0][1] = pskal.y ;
                       trenndatenth.m_ArrayLinienpunkte[0][2] = min_Calx.getTimeInMillis();
                       trenndatenth.m_ArrayLinienpunkte[0][3] = 0;
                       
                       // Pixels per millisecond over the whole x range. For example, width 600 and
                       // a range of 3600000 ms give 1/6000, so a record ending 1800000 ms after
                       // min_Calx lands at origin.x + 300.
                       double scalex = _getScalex();                 
                       
                       double scaley = 0;
                       
                       // The battery flag is read right after construction, so it holds whatever
                       // the AuswertungDatenObjekt constructor set. Both scale methods return
                       // height / max_Yachse, so either branch gives the same value.
                       if(!trenndatenel.m_bBatterieflag)
                    	   scaley = _getScaleYBasis();
                       else
                    	   scaley = _getScaleYEnde();
           

                       long xstartzeit = min_Calx.getTimeInMillis();
                       
                       Date datestart = new Date(xstartzeit);
                       prt("Auswertung _erzeugeLiniendatenIntervallArbeitel> startdate : "+datestart.toString());
                       
      			     int thyval = 0; 
      			     
      			     int elval = 0; 
      			     
                       int subsize = lstbde.size();
                       prt("Auswertung _erzeugeLiniendaten>  lstbde.size(): "+lstbde.size(),GlobKonst.DebugArt.BDE_DETAIL );

                       for (int j = 1; j <= subsize; j++){
                    	   
						bstbde = (BSTBde)lstbde.get(j-1);

						// x comes from the billing end, so each point marks the end of its
						// interval.
						double xdif = bstbde.abrechnungsEnde.getTimeInMillis() - xstartzeit;
						
						String stra ="xkoord: "+xdif;
						
						double xskal = scalex*xdif;

						stra =stra+" scalex*xkoord: "+(scalex*xskal)+" scalex: "+scalex;
						
						double xpos = pskal.x + xskal;

						stra =stra+"pskal.x + xkoord: "+xpos+" pskal.x: "+pskal.x;
						
						int xkoord = (int)xpos;

						double yelkoord = 0.0;
						double ythkoord = 0.0;
						
						// Wind, PV and batteries keep only the electric line, and solar thermal
						// and thermal storage only the thermal one; consumers keep both. The BDE
						// kind picks the value fields, matching the ones the range methods used.
						if(bstbde.str_ArtderAnlage.compareTo("WINDKA") == 0
								|| (bstbde.str_ArtderAnlage.compareTo("windka") == 0)){
							trenndatenth = null;

							switch (bdever.m_BDEArt){

							case INTERVALLARBEIT:
								elval = (int)bstbde.erzeugt_Arbeitintervallel;
								yelkoord=bstbde.erzeugt_Arbeitintervallel;
								break;
							case INTERVALLLEISTUNG:
    							elval = (int)bstbde.erzeugt_AktLeistungel;
                            	yelkoord=bstbde.erzeugt_AktLeistungel;
								break;
							case ARBEITAKKUMULIERT:
    							elval = (int)bstbde.erzeugt_Jahresarbeitel;
    							yelkoord=bstbde.erzeugt_Jahresarbeitel;
								break;
							default:
								break;
							}
						}

						else if((bstbde.str_ArtderAnlage.compareTo("VERBRAUCHER") == 0)
								|| (bstbde.str_ArtderAnlage.compareTo("verbraucher") == 0)){

							switch (bdever.m_BDEArt){

							case INTERVALLARBEIT:
								elval = (int)bstbde.verbraucht_Arbeitintervallel;
								thyval = (int)bstbde.verbraucht_Arbeitintervallth;
								yelkoord=bstbde.verbraucht_Arbeitintervallel;
								ythkoord=bstbde.verbraucht_Arbeitintervallth;
								break;
							case INTERVALLLEISTUNG:
								elval = (int)bstbde.verbraucht_AktLeistungel;
								thyval = (int)bstbde.verbraucht_AktLeistungth;
								yelkoord=bstbde.verbraucht_AktLeistungel;
								ythkoord=bstbde.verbraucht_AktLeistungth;
								break;
							case ARBEITAKKUMULIERT:
								elval = (int)bstbde.verbraucht_Jahresarbeitel;
								thyval = (int)bstbde.verbraucht_Jahresarbeitth;
								yelkoord=bstbde.verbraucht_Jahresarbeitel;
								ythkoord=bstbde.verbraucht_Jahresarbeitth;
								break;
							default:
								break;
							} 
						}

						else if((bstbde.str_ArtderAnlage.compareTo("PVANLAGE") == 0)
								 || (bstbde.str_ArtderAnlage.compareTo("pvanlage") == 0)){
						
							trenndatenth = null;

							switch (bdever.m_BDEArt){

							case INTERVALLARBEIT:
								elval = (int)bstbde.erzeugt_Arbeitintervallel;
								yelkoord=bstbde.erzeugt_Arbeitintervallel;
								break;
							case INTERVALLLEISTUNG:
								elval = (int)bstbde.erzeugt_AktLeistungel;
								yelkoord=bstbde.erzeugt_AktLeistungel;
								break;
							case ARBEITAKKUMULIERT:
								elval = (int)bstbde.erzeugt_Jahresarbeitel;
								yelkoord=bstbde.erzeugt_Jahresarbeitel;
								break;
							default:
								break;
							}
						}

						else if((bstbde.str_ArtderAnlage.compareTo("SOLARTHERMIE") == 0)
								 || (bstbde.str_ArtderAnlage.compareTo("solarthermie") == 0)){
						
							trenndatenel = null;

							switch (bdever.m_BDEArt){

							case INTERVALLARBEIT:
								thyval = (int)bstbde.erzeugt_Arbeitintervallth;
								ythkoord=bstbde.erzeugt_Arbeitintervallth;
								break;
							case INTERVALLLEISTUNG:
								thyval = (int)bstbde.erzeugt_AktLeistungth;
								ythkoord=bstbde.erzeugt_AktLeistungth;
								break;
							case ARBEITAKKUMULIERT:
								thyval = (int)bstbde.erzeugt_Jahresarbeitth;
								ythkoord=bstbde.erzeugt_Jahresarbeitth;
								break;
							default:
								break;
							}
						}

                        else if(bstbde.str_ArtderAnlage.compareTo("BATTERIE") == 0
                        		   || bstbde.str_ArtderAnlage.compareTo("batterie") == 0){

                        	trenndatenth = null;
                        	
                        	// Storage uses its own scale, height over theoretical full charge, so
                        	// its y is already in pixels here and skips the common scaling below.
                        	double scaleybat = _getScaleySpeicherMedium(bstbde);
                        	elval = (int)bstbde.gespeicherte_EnergieGesamtELWh;
                        	yelkoord = scaleybat*bstbde.gespeicherte_EnergieGesamtELWh;
                        	prt("Auswertung _erzeugeLiniendatenIntervallArbeitel>  bstbde.bstbde.gespeicherte_EnergieGesamtELWh: "+bstbde.gespeicherte_EnergieGesamtELWh+" scaleybat: "+scaleybat+" scaley: "+scaley+" ykoordel: "+yelkoord+" ykoordth: "+ythkoord);
                        }

                        else if(bstbde.str_ArtderAnlage.compareTo("THERMSPEICHER") == 0
                        		   || bstbde.str_ArtderAnlage.compareTo("thermspeicher") == 0){

                        	trenndatenel = null;
                        	
                        	double scaleybat = _getScaleySpeicherMedium(bstbde);
                        	// The cast binds before the division, so the stored value is truncated
                        	// and then divided as an integer: 12345.6 becomes 12345 and then 12.
                        	// The pixel value is divided as a double instead.
                        	thyval = (int)bstbde.gespeicherte_EnergieGesamtTHWh/1000;
                        	ythkoord = scaleybat*bstbde.gespeicherte_EnergieGesamtTHWh/1000.0;
                        	prt("Auswertung _erzeugeLiniendatenIntervallArbeitel>  bstbde.bstbde.gespeicherte_EnergieGesamtELWh: "+bstbde.gespeicherte_EnergieGesamtELWh+" scaleybat: "+scaleybat+" scaley: "+scaley+" ykoordel: "+yelkoord+" ykoordth: "+ythkoord);
                        }

                        else
                        	prtex("Auswertung _erzeugeLiniendatenIntervallArbeitel>  UNDEFINIERT für: "+bstbde.m_BSTid);

						 // Speicher sind bereits mit ihrer eigenen Skalierung umgerechnet
						 if(bstbde.str_ArtderAnlage.compareTo("BATTERIE") != 0
								 && bstbde.str_ArtderAnlage.compareTo("batterie") != 0
								 && bstbde.str_ArtderAnlage.compareTo("THERMSPEICHER") != 0
								 && bstbde.str_ArtderAnlage.compareTo("thermspeicher") != 0
								 ){
                         	   yelkoord=scaley*yelkoord;
                         	   ythkoord=scaley*ythkoord;
								 }
                         	   
						 // Screen y grows downward, so the scaled value is subtracted from
						 // origin.y. For example, origin.y 450 and a scaled value 100 give y 350.
						 double ydubkoord = pskal.y-yelkoord;
						 int ythkoordint = (int)(pskal.y-ythkoord);
						 int ykoord = (int)ydubkoord;
						 // The electric pixel position is also stored on the record itself.
						 bstbde._setMonitorKoord(xkoord, ykoord);

						if(trenndatenth != null){
							 // Each row holds x pixel, y pixel, time in ms, and the value
							 // truncated to int. _passeLinienDatenan later rewrites the first two
							 // from the last two.
							 trenndatenth.m_ArrayLinienpunkte[trenndatenth.m_iVorherigerCursor+j][0] = xkoord;
							 trenndatenth.m_ArrayLinienpunkte[trenndatenth.m_iVorherigerCursor+j][1] = ythkoordint;
							 trenndatenth.m_ArrayLinienpunkte[trenndatenth.m_iVorherigerCursor+j][2] = bstbde.abrechnungsEnde.getTimeInMillis();
							 trenndatenth.m_ArrayLinienpunkte[trenndatenth.m_iVorherigerCursor+j][3] = thyval;
						}	

						 if(trenndatenel != null){
							 trenndatenel.m_ArrayLinienpunkte[trenndatenel.m_iVorherigerCursor+j][0] = xkoord;
							 trenndatenel.m_ArrayLinienpunkte[trenndatenel.m_iVorherigerCursor+j][1] = ykoord;
							 trenndatenel.m_ArrayLinienpunkte[trenndatenel.m_iVorherigerCursor+j][2] = bstbde.abrechnungsEnde.getTimeInMillis();
							 trenndatenel.m_ArrayLinienpunkte[trenndatenel.m_iVorherigerCursor+j][3] = elval;
						 }	
						}

						// Objects are added only after all records of the inner list are written,
						// and only those the type branches did not drop.
						if(trenndatenel != null)
							lstDatenAlleObjekte.add(trenndatenel);

						if(trenndatenth != null)
							lstDatenAlleObjekte.add(trenndatenth);
						
		        } else{
		        	
		        	prt("Auswertung _erzeugeLiniendaten> bdeliste ist leer: ",GlobKonst.DebugArt.BDE_INOUT );
		        }
		        
		      } // dieses Bde ist abgehandelt        
		 
	 } // Alle BDEen sind abgeholt
  
       int anz = lstDatenAlleObjekte.size();
       
       prt("\n\nAuswertung _erzeugeLiniendaten Ausgangstest der Arrays Start....................................................................");
       
       // Prints each finished array for tracing and changes no data.
       for (int i = 0; i < anz; i = i+1){
    	   
           prt("Auswertung _erzeugeLiniendaten Ausgangstest Arraynummer "+i+"................... "+i+"..................."+i+"................... ");
           
           AuswertungDatenObjekt auswertungobj = (AuswertungDatenObjekt)lstDatenAlleObjekte.get(i);
        
           auswertungobj.prt("\rAuswertung _erzeugeLiniendaten _printArray - obj nr: "+i+"..............................................................");
           auswertungobj._printArray();
           }
       prt("Auswertung _erzeugeLiniendaten Ausgangstest der Arrays ENDE.........................................................................\n\n");
      
       m_AFenster.m_lstDatenObjekte = lstDatenAlleObjekte;

       // Clearing the pending reference marks these lists as built; the next call returns early
       // until a fetch sets it again.
       m_lstUpdateBDE = null;

       return lstDatenAlleObjekte;
   }

/**
 * Pixels per millisecond: diagram width divided by the span from min_Calx to max_Calx. A zero span
 * is reported through prtex and as a model warning.
 */
private double _getScalex(){

	int len = 0;
	
	Point pursprung = m_AFenster._getDiagrammUrsprung();

	len = m_AFenster._getDiagrammEnde().x-pursprung.x;
	
	double diff = 0;
	
	double scalex = 0.0;
	
	prt("START Auswertung _getScalex()> freie breite: " +len,GlobKonst.DebugArt.BDE_DETAIL );
	
    prt("Auswertung _getScalex> max_Calx.getTimeInMillis(): "+max_Calx.getTimeInMillis()+" min_Calx.getTimeInMillis(): "+min_Calx.getTimeInMillis(),GlobKonst.DebugArt.BDE_DETAIL );

	diff = ((max_Calx.getTimeInMillis()-min_Calx.getTimeInMillis()));

    prt("Auswertung _getScalex> diff: "+diff,GlobKonst.DebugArt.BDE_DETAIL );

    if(diff == 0){
    	prtex("Auswertung _getScalex> Dividiere durch NULL ");
        m_Modell._create_Warnung("STOP in Auswertung getScalex");

    }
    
    prt("Auswertung _getScalex> diff: "+diff,GlobKonst.DebugArt.BDE_DETAIL );

    // len is an int and diff a double, so this is floating-point division: 600 over 3600000 gives
    // about 0.000167.
    scalex = len/diff;

    prt("ENDE Auswertung _getScalex> scalex: "+scalex,GlobKonst.DebugArt.BDE_INOUT );

    return scalex;
    
}


private double _getScaleySpeicherMedium(BSTBde bstbde){
	
	Point pursprung = m_AFenster._getDiagrammUrsprung();
	Point pende = m_AFenster._getDiagrammEnde();
	
	prt("Start Auswertung _getScaleyBatterie()> pursprung.x: "+pursprung.x+" pursprung.y: "+pursprung.y+" pende.x: "+pende.x+" pende.y: "+pende.y,GlobKonst.DebugArt.BDE_INOUT );
	
	int hohe = 0;	
	double scaley = 0.0;
	double maxtheoLadung = 0.0;
	
    hohe = pursprung.y - pende.y;
            
    // Capacity comes from the model's BST, not from the record. The record's plant kind selects
    // either electric capacity times nominal voltage or the thermal capacity field.
    Baustein batt = m_Modell._getBSTmitID(bstbde.m_BSTid);
            
    if(bstbde.m_ArtderAnlage == BSTBde.ArtderAnlage.BATTERIE)
    	maxtheoLadung =	 batt.m_BSTDaten.d_maxKapazitaetELAh * batt.m_BSTDaten.d_nominalSpannungVolt;
    else if(bstbde.m_ArtderAnlage == BSTBde.ArtderAnlage.THERMSPEICHER)
    	maxtheoLadung =	 batt.m_BSTDaten.d_maxKapazitaetTHKWH;

    prt("Auswertung _getScaley()> freie höhe: "+hohe+" maxtheoLadung: "+maxtheoLadung+" min_Yachse: "+min_Yachse,GlobKonst.DebugArt.BDE_DETAIL );

        // For example, height 400 with capacity 100 and voltage 48 gives a full charge of 4800 and
        // about 0.083 pixels per unit, so 2400 stored lands 200 pixels up. For thermal storage,
        // capacity 10 gives 40 pixels per unit against the stored value divided by 1000.
        scaley = hohe/maxtheoLadung;

        prt("ENDE Auswertung _getScaleyBatterie> scaley: "+scaley,GlobKonst.DebugArt.BDE_DETAIL );
        
        return  scaley;
}

public double _getScaleYBasis(){
	
	Point pursprung = m_AFenster._getDiagrammUrsprung();
	Point pende = m_AFenster._getDiagrammEnde();
	
	prtd("Start Auswertung _getScaley()> pursprung.x: "+pursprung.x+" pursprung.y: "+pursprung.y+" pende.x: "+pende.x+" pende.y: "+pende.y);
	
	int hohe = 0;	
	double scaley = 0.0;
         
    hohe = pursprung.y - pende.y;
        
    prtd("Auswertung _getScaley()> freie höhe: "+hohe+" max_Yachse: "+max_Yachse+" min_Yachse: "+min_Yachse);

        // Only max_Yachse sets the scale, and min_Yachse does not shift the zero line, which stays
        // at the origin. For example, height 400 and max 200 give 2.0.
        scaley = hohe/max_Yachse;

        prt("ENDE Auswertung _getScaley> scaley: "+scaley,GlobKonst.DebugArt.BDE_DETAIL );
        
        return  scaley;
}	

public double _getScaleYEnde(){
	
	Point pursprung = m_AFenster._getDiagrammUrsprung();
	Point pende = m_AFenster._getDiagrammEnde();
	
	prt("Start Auswertung _getScaleYEnde()> pursprung.x: "+pursprung.x+" pursprung.y: "+pursprung.y+" pende.x: "+pende.x+" pende.y: "+pende.y,GlobKonst.DebugArt.BDE_INOUT );
	
	int hohe = 0;	
	double scaley = 0.0;
         
    hohe = pursprung.y - pende.y;
        
    prt("Auswertung _getScaleYEnde()> freie höhe: "+hohe+" max_Yachse: "+max_Yachse+" min_Yachse: "+min_Yachse,GlobKonst.DebugArt.BDE_DETAIL );

        // Same height / max_Yachse as _getScaleYBasis; only the logging differs.
        scaley = hohe/max_Yachse;

        prt("ENDE Auswertung _getScaleYEnde> scaley: "+scaley,GlobKonst.DebugArt.BDE_DETAIL );
        
        return  scaley;
}	

/**
 * liefert die Pixel pro Millisekunde der Zeitachse
 */
public double _getAchsenSkalex(){
	// Same width-over-time-span value as _getScalex, but without the zero-span report.
	int len=0;
	double skala = 0.0;
	
	prt("START Auswertung _getAchsenSkalex > ",GlobKonst.DebugArt.BDE_INOUT );
	
    double diff = (max_Calx.getTimeInMillis()-min_Calx.getTimeInMillis());
		
	Point pursprung = m_AFenster._getDiagrammUrsprung();

    len = m_AFenster._getDiagrammEnde().x-pursprung.x;

    skala = len/diff;
    
    prt("Auswertung _getAchsenSkalex > len: "+len+" skala: "+skala,GlobKonst.DebugArt.BDE_DETAIL );
    
    return  skala;
}	

/**
 * liefert ein Hundertstel der Diagrammhoehe in Pixel (ganzzahlig geteilt)
 */
public double _getAchsenSkaleyBatterie(){
	double skal = 0.0;
	
	prt("START Auswertung _getAchsenSkaleyBatterie > max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_INOUT );

    Point pursprung = m_AFenster._getDiagrammUrsprung();
	Point pende = m_AFenster._getDiagrammEnde();
	
	float einheit = 1;
	
	int teiler = pursprung.y - pende.y;

	prt("Auswertung _getAchsenSkaleyBatterie > diff: "+teiler+" max_Yachse: "+max_Yachse,GlobKonst.DebugArt.BDE_DETAIL );
    
    // teiler is an int, so teiler/100 truncates before the value widens to double: height 250
    // gives 2.0, not 2.5. einheit only appears in the log line.
    skal = teiler/100;

    prt("ENDE Auswertung _getAchsenSkaleyBatterie > skal: "+skal+" einheit: "+einheit,GlobKonst.DebugArt.BDE_INOUT );
    
    return  skal;
}	

	   public void _writeLog(String datei,String txt){
	   }

   }
