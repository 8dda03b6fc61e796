/*
 * Builds and keeps a Swing grid in which the user ticks, for each Baustein of the model, six flags
 * stored in its m_BSTDaten, and writes those ticks back. The grid has seven columns. Row 0 is a
 * header made in the constructor. Each later row holds a Baustein ID label followed by six
 * bordered panels, each wrapping one checkbox, so the cell for data row x and column y is
 * component 7*x+y. _updateGridPanel appends rows for Bausteine not yet shown and then sets column
 * locks from the existing ticks, while each click runs _updateCheckboxes, which keeps ticks within
 * one column pair (1/4, 2/5 or 3/6) and records that pair's kind in m_BDEArt. _writeBDEdatentoBST
 * copies the ticks back into the Bausteine and passes each one to the client of the active model
 * window.
 */
package Prisavo;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BDEVerwalter implements Serializable, GlobKonst, ActionListener, ItemListener{
	private static final long serialVersionUID = 1L;
	Modell m_Modell = null;
	/**
	 * Taken from the model in the constructor; its _get supplies the header texts by key.
	 */
	Global m_Glob = null;
	boolean m_bini = false;
	
	/**
	 * Kind chosen by the last lock update: INTERVALLLEISTUNG for columns 1/4, INTERVALLARBEIT for
	 * 2/5, ARBEITAKKUMULIERT for 3/6; keeps this default until a box in the grid sets it.
	 */
	BDEArt m_BDEArt = BDEArt.INTERVALLLEISTUNG ;
	/**
	 * Seven-column grid: components 0 to 6 are the header, then seven components per data row, so
	 * row x column y sits at index 7*x+y and column 0 is the ID label.
	 */
	JPanel m_gridPanel = null;
	/**
	 * Number of data rows, header excluded; raised once per row in _createBDEDefinitionZeilen and
	 * used as the loop bound by _updateGridPanel and the checkbox methods, so it must not exceed
	 * the rows present or getComponent throws.
	 */
	int m_AnzahlZeilenGridPanel = 0;
	
	/**
	 * The header step runs first because it creates m_gridPanel; with bNureinaufJA true the grid
	 * stays header-only until _updateGridPanel or _createGridPanel adds rows.
	 */
	BDEVerwalter (Modell OModell, boolean bNureinaufJA){
		m_Modell= OModell;
		m_Glob = OModell.m_Glob;
		this._createGridPanelKopfzeile();
		if (!bNureinaufJA)
			this._createGridPanel();
	}
	
    /**
     * For each data row, looks up the Baustein by the text of its ID label, stores the six
     * checkbox states in the matching m_BSTDaten flags and hands the Baustein to the client's
     * _insertBDEMaschinendaten. The loop runs once per Baustein in the model, so the grid must
     * already hold at least that many rows.
     */
    public void _writeBDEdatentoBST(){
    	prt("START BDEVerwalter "
    			+ " writeBDEdaten> ",DebugArt.BDE_INOUT);  
    	   int z = m_Modell._getAnzahlBausteineImModell();
    	   JCheckBox cb =   new JCheckBox();
    	   JPanel pan = new  JPanel();
		   Baustein bst=null;
    	   prt("BDEVerwalter "
	    			+ " writeBDEdaten> anzahl: "+z  ,DebugArt.FENSTER_DETAIL);  
    	   // erste Datenzeile beginnt nach der Kopfzeile (7 Spalten)
    	   int index = 7;
    	   // zähler runs from 2 to z+1, exactly z passes, and is not used otherwise; index alone
    	   // locates the cells, e.g. with z=2 the first pass reads components 7 to 13 and the
    	   // second 14 to 20.
    	   for (int zähler =2 ; zähler<=z+1 ;zähler++ ){
    	     JLabel l = (JLabel) m_gridPanel.getComponent(index);
    	     prt ( "BDEVerwalter "
   	    			+ " writeBDEdaten: label" ,DebugArt.BDE_INOUT); 
        	 String s =l.getText() ;
        	 prt ( "BDEVerwalter "
   	    			+ " writeBDEdaten: label1.gettext: "+ s,DebugArt.BDE_INOUT);   
        	 bst = 	m_Modell._getBSTmitID( s);
        	 index++;
    	     // Each checkbox is the only child of its bordered panel, hence getComponent(0) on the
    	     // panel.
    	     pan = (JPanel)m_gridPanel.getComponent( index);
    	     
    	     cb= (JCheckBox )pan.getComponent(0);
    	     // Column 1 feeds b_LeistungELCheckbox; the blocks below fill columns 2 to 6 in the
    	     // order _createBDEDefinitionZeilen added them, and a change to one order must be made
    	     // in the other.
    	     bst.m_BSTDaten.b_LeistungELCheckbox=  cb.isSelected();
    	     if (cb.isSelected()){
        		 prt ( "BDEVerwalter "
        	    			+ " writeBDEdaten: tickbox ist selected" ,DebugArt.BDE_INOUT); 
    		 } else{
    		 
        		 prt ( "BDEVerwalter "
        	    			+ " writeBDEdaten: tickbox ist not selected" ,DebugArt.BDE_INOUT); 		 
    		 }
    	
    	     index++;
    	     pan = (JPanel)m_gridPanel.getComponent( index);
    	     cb= (JCheckBox )pan.getComponent(0);
    	     bst.m_BSTDaten.b_ArbeitELimIntervallCheckbox=  cb.isSelected();
    	     if (cb.isSelected()){
    	    	 
         		 prt ( "BDEVerwalter "
         	    			+ " writeBDEdaten: tickbox ist selected" ,DebugArt.BDE_INOUT); 
     		 } else{
    		 
        		 prt ( "BDEVerwalter "
        	    			+ " writeBDEdaten: tickbox ist not selected" ,DebugArt.BDE_INOUT); 
     		 }
    	     
    	     index++;
    	     pan = (JPanel)m_gridPanel.getComponent( index);
    	     cb= (JCheckBox )pan.getComponent(0);
    	     bst.m_BSTDaten.b_ArbeitELakumuliertCheckbox=  cb.isSelected();
	    	 if (cb.isSelected()){
	    		 
	     		 prt ( "BDEVerwalter "
	     	    			+ " writeBDEdaten: tickbox ist selected" ,DebugArt.BDE_INOUT); 
	 		 } else{
			 
	    		 prt ( "BDEVerwalter "
	    	    			+ " writeBDEdaten: tickbox ist not selected" ,DebugArt.BDE_INOUT); 
	 		 }
	     
    	     index++;
    	     pan = (JPanel)m_gridPanel.getComponent( index);
    	     cb= (JCheckBox )pan.getComponent(0);
    	     bst.m_BSTDaten.b_LeistungTHCheckbox=  cb.isSelected();
	    	 if (cb.isSelected()){
	    		 
	     		 prt ( "BDEVerwalter "
	     	    			+ " writeBDEdaten: tickbox ist selected" ,DebugArt.BDE_INOUT); 
	 		 } else{
			 
	    		 prt ( "BDEVerwalter "
	    	    			+ " writeBDEdaten: tickbox ist not selected" ,DebugArt.BDE_INOUT); 
	 		 }
    	
    	     index++;
    	     pan = (JPanel)m_gridPanel.getComponent( index);
    	     cb= (JCheckBox )pan.getComponent(0);
    	     bst.m_BSTDaten.b_ArbeitTHIntervallCheckbox=  cb.isSelected();
	    	 if (cb.isSelected()){
	    		 
	     		 prt ( "BDEVerwalter "
	     	    			+ " writeBDEdaten: tickbox ist selected" ,DebugArt.BDE_INOUT); 
	 		 } else{
			 
	    		 prt ( "BDEVerwalter "
	    	    			+ " writeBDEdaten: tickbox ist not selected" ,DebugArt.BDE_INOUT); 
	 		 }
    	     
    	     index++;
    	     pan = (JPanel)m_gridPanel.getComponent( index);
    	     cb= (JCheckBox )pan.getComponent(0);
    	     bst.m_BSTDaten.b_ArbeitTHakumuliertCheckbox=  cb.isSelected();
	    	 if (cb.isSelected()){
	    		 
	     		 prt ( "BDEVerwalter "
	     	    			+ " writeBDEdaten: tickbox ist selected" ,DebugArt.BDE_INOUT); 
	 		 } else{
			 
	    		 prt ( "BDEVerwalter "
	    	    			+ " writeBDEdaten: tickbox ist not selected" ,DebugArt.BDE_INOUT); 
	 		 }
	    	 // Steps past column 6, so index lands on the next row's label seven components after
	    	 // this row's label.
	    	 index++;
	    	 // Each Baustein is passed on right after its six flags are set, one call per row.
	    	 bst.m_Modell.m_AktModellFenster.m_Client._insertBDEMaschinendaten(bst);
    	     
    	 }
    	 prt("Stop hier: BDEVerwalter  "
	    			+ "writeBDEdaten Datensatz in maschdat eingefügt / geändert?"
		    	);
    	 
    	 // After all rows, the model shows a warning carrying the same text as the debug line
    	 // above.
    	 m_Modell._create_Warnung("Stop hier: BDEVerwalter  "
	    			+ "writeBDEdaten Datensatz in maschdat eingefügt / geändert?"
		    	);
     }

	
	/**
	 * Returns the current panel without rebuilding it; the constructor has already created it
	 * through the header step.
	 */
	public  JPanel _getGridPanel(){
		prt ( "START ENDE _getGridPanel>",DebugArt.BDE_INOUT);
		
		return m_gridPanel;
	}
	
	/**
	 * Adds a row for each Baustein of the model whose ID is not yet in column 0, then recomputes
	 * the locks. Rows already present stay as they are, so repeated calls do not duplicate a
	 * Baustein, and rows are never removed here.
	 */
	public  JPanel _updateGridPanel(){
		prt ( "START BDEVerwalter" + " _updateGridPanel>",DebugArt.BDE_INOUT);
		
		int anzahlBST = m_Modell._getAnzahlBausteineImModell();
		// The first Baustein is taken here and the next at the end of each pass, so the loop makes
		// anzahlBST passes with one Baustein each.
		ListenVerwalter LIV = new ListenVerwalter(m_Modell.lstListeDerBausteinListen);
		Baustein bst = LIV.GetBSTNachBSTUnique();
		int zählersprung = 7;
		boolean bgefunden = false;
		prt ( "BDEVerwalter" + " _updateGridPanel> anzahl bst im modell: "+anzahlBST,DebugArt.BDE_INOUT);
		
		for (int x=0;x<anzahlBST;x++){
			prt ( "BDEVerwalter" + " _updateGridPanel> anzahl zeilen im Grid: "+this.m_AnzahlZeilenGridPanel,DebugArt.BDE_INOUT);
		
			for ( int y=1;y<=this.m_AnzahlZeilenGridPanel;y++){
					prt ( "BDEVerwalter" + " _updateGridPanel> aktzeile: "+y,DebugArt.BDE_INOUT);
				
				// Row y's ID label is at 7*y; e.g. with three rows the labels at 7, 14 and 21 are
				// compared with the Baustein's ID.
				JLabel l = (JLabel) m_gridPanel.getComponent(zählersprung*y);
				String s = l.getText() ;
				prt ( "BDEVerwalter " + " _updateGridPanel: "+s,DebugArt.BDE_DETAIL);
				if (s.compareTo(bst._getID())==0){
					bgefunden=true;
				}
			}
			if (bgefunden==false){
				_createBDEDefinitionZeilen(m_gridPanel,bst._getID());
			}
			// Reset so the search for the next Baustein starts as not found.
			bgefunden = false;
			bst = LIV.GetBSTNachBSTUnique();
			
		}
		// New rows carry ticks from the Baustein data, so locks are set only after all rows exist.
		_updateCheckboxesInitial();
		
		prt ( "ENDE _updateGridPanel>",DebugArt.BDE_INOUT);
		return m_gridPanel;
	}
	

	/**
	 * Needs the panel made by the header step, because _updateGridPanel appends rows to
	 * m_gridPanel.
	 */
	public  JPanel _createGridPanel(){
	
		m_gridPanel = this._updateGridPanel();
		return m_gridPanel;
	}

	

	/**
	 * Each call replaces m_gridPanel with a new panel holding only the header row, so it belongs
	 * before any rows are added, as in the constructor.
	 */
	public  JPanel _createGridPanelKopfzeile(){
		prt ( "START _createGridPanelKopfzeile>",DebugArt.BDE_INOUT);
				
		// The add order below, not the variable numbering, sets the header columns; it must match
		// the checkbox order of the data rows, where column 1 is b_LeistungELCheckbox and column 4
		// is b_LeistungTHCheckbox.
		JLabel lbl = new JLabel(m_Glob._get("bdeBausteinID"));
		JLabel l2 = new JLabel( m_Glob._get("bdeArtIntervallArbeitel"));
		JLabel l6 = new JLabel( m_Glob._get("bdeArtLeistungel"));
		JLabel l3 = new JLabel( m_Glob._get("bdeArtJahreslArbeitel"));
		JLabel l4 = new JLabel( m_Glob._get("bdeArtIntervallArbeitth"));
		JLabel l7 = new JLabel( m_Glob._get("bdeArtLeistungth"));
		JLabel l5= new JLabel(  m_Glob._get("bdeArtJahresArbeitth"));
		
		// Zero rows lets GridLayout add rows as components arrive; the seven columns fix the 7*x+y
		// indexing used throughout.
		m_gridPanel = new JPanel(new GridLayout(0,7));

		JPanel pan = null;

		// The ID header is added as a bare label; the other six are wrapped in bordered panels
		// like the data cells.
		m_gridPanel.add(lbl);
		  // 0 is SwingConstants.CENTER.
		  l6.setHorizontalTextPosition(0);
     	  pan = new JPanel();	
     	  pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  pan.add(l6);
		  m_gridPanel.add(pan);
		  
		  
		  l2.setHorizontalTextPosition(0);
   	      pan = new JPanel();	
   	      pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  pan.add(l2);
		  m_gridPanel.add(pan);

		
		  l3.setHorizontalTextPosition(0);
      	  pan = new JPanel();	
      	  pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  pan.add(l3);
		  m_gridPanel.add( pan);
		  
		  
		  l7.setHorizontalTextPosition(0);
    	  pan = new JPanel();	
    	  pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  pan.add(l7);
		  m_gridPanel.add(pan);

			
		  l4.setHorizontalTextPosition(0);
      	  pan = new JPanel();	
      	  pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  pan.add(l4);
		  m_gridPanel.add(pan);

		  
		  
		  l5.setHorizontalTextPosition(0);
    	  pan = new JPanel();	
    	  pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  pan.add(l5);
		  m_gridPanel.add( pan);
		  
		  
		  prt ( "ENDE _createGridPanelKopfzeile>",DebugArt.BDE_INOUT);
		    return  m_gridPanel;
   }
	
	
	
	
	/**
	 * The DebugArt category is ignored and the message goes to prt(String), whose body is empty,
	 * so these debug calls produce no output.
	 */
	public void prt(String s, DebugArt i){
		prt(s);
	}
	
	
	  public void prt(String s){
	    	
	    }
	
	  
	    /**
	     * Writes to standard error regardless of any category, unlike prt.
	     */
	    public void prtex(String s){
	    		System.err.println(s);
	    }
	    
    /**
     * Counts the ticked boxes over columns 1 to 6 of every data row; a box that has just fired an
     * event is part of the count. _updateCheckboxes treats 0 as no tick and more than 1 as locks
     * already set.
     */
    private  int _sindAndereCheckboxengesetzt(){
    	boolean bResult = false;
    	JCheckBox cb =   null;
       	JPanel pan = null;
       	int zählersprung = 7;
       	int gesetzt=0;
       	for (int x =1; x<=this.m_AnzahlZeilenGridPanel;x++){
   		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" m_AnzahlZeilenGridPanel: "+ this.m_AnzahlZeilenGridPanel,
   			DebugArt.BDE_INOUT);
   	 
   	 	for ( int y=1;y<zählersprung;y++){
   	
		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" y: "+ y+ " zaehler: "+
	   			zählersprung+" zaehler*x+y: "+ (zählersprung*x+y),DebugArt.BDE_INOUT);
   	
   		 // y from 1 to 6 skips the ID label in column 0; e.g. row 2 covers components 15 to 20.
   		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+y);
   		 cb= (JCheckBox )pan.getComponent(0);
   		 if ( cb.isSelected()){
   			gesetzt++;
   		 }
   		
   		 prt ( "BDEVerwalter _updateCheckboxes> gesetzt: "+ bResult ,DebugArt.BDE_INOUT);
   	

   	 }
       	 
       }
       	if (gesetzt > 1){
       		int l=1;
       	}
   
    	return  gesetzt;
    }

	
	    /**
	     * Handles a click on any grid checkbox: finds the clicked box's column, counts all ticks,
	     * and only when at most one box is ticked toggles, in every row, the four columns outside
	     * the clicked column's pair. They are disabled while a tick exists and enabled again once
	     * the last tick is gone.
	     */
	    public void _updateCheckboxes(ActionEvent actionEvent){
	    	JCheckBox cb =   null;
	       	JPanel pan = null;
	       	prt ( "START BDEVerwalter _updateCheckboxes(ActionEvent actionEvent)>",DebugArt.BDE_INOUT);
	       	int zählersprung = 7;
	       	JCheckBox cbEvent = (JCheckBox ) actionEvent.getSource();
	       	boolean b = cbEvent.isSelected() ;
	       	int x;
	       	int y;
	       	int nummerinzeile= 0;
	       	 for (x =1; x<=this.m_AnzahlZeilenGridPanel;x++){
	    		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" m_AnzahlZeilenGridPanel: "+ this.m_AnzahlZeilenGridPanel,
	    			DebugArt.BDE_INOUT);
	    	 
	    	 	for ( y=1;y<zählersprung;y++){
	    	
				 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" y: "+ y+ " zaehler: "+
			   			zählersprung+" zaehler*x+y: "+ (zählersprung*x+y),DebugArt.BDE_INOUT);
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+y);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 // Identity comparison finds the source among all rows, since every box shares one
	    		 // listener; nummerinzeile stays 0 if the box is not in the grid.
	    		 if ( cb ==cbEvent){
	    		 
	    			nummerinzeile= y;
	    			prt ( "BDEVerwalter _updateCheckboxes> nummerinzeile: "+nummerinzeile,DebugArt.BDE_INOUT);
	    		 }	
	    	
	    		
	    	 }
	        	 
	        }	       	
	       	 prt ( "BDEVerwalter _updateCheckboxes> result nummerinzeile: "+nummerinzeile,DebugArt.BDE_INOUT);
	        // b starts as the clicked box's state but becomes true whenever any box is ticked, so
	        // the other columns are re-enabled only when z is 0.
	        int z = this._sindAndereCheckboxengesetzt();
	       	if (z>0){
	       		b=true;
	       	}
       	// With z above 1 the locks from the first tick already hold, so nothing changes. Example:
       	// ticking a box in column 2 with nothing else ticked gives z=1 and b=true, disabling
       	// columns 1, 3, 4 and 6 in every row; unticking it gives z=0 and b=false and enables them
       	// again.
       	if (nummerinzeile>0&&z<=1){
	      // Columns 1 and 4 hold the Leistung flags; columns 2, 3, 5 and 6 are toggled.
	      if(nummerinzeile ==1 ||nummerinzeile ==4 ){
	    		
	    		 prt ( "BDEVerwalter _updateCheckboxes> if(nummerinzeile ==2 ||nummerinzeile ==5 )",DebugArt.BDE_INOUT);
	    		 // Set even when the box is being unticked, so m_BDEArt keeps the kind of the last
	    		 // column clicked.
	    		 this.m_BDEArt=GlobKonst.BDEArt.INTERVALLLEISTUNG;
	    		 for ( x=1;x<=this.m_AnzahlZeilenGridPanel;x++){
		    		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" zaehler: "+ zählersprung+" zaehler*x+2: "+(zählersprung*x+2),DebugArt.BDE_INOUT);
		    	
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+2);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);
		    	
		    	
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+3);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);
		    	
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+5);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);
		    	
		    		
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+6);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);

		      }	
			    	
	    	 }	       	       	
	    // Columns 2 and 5 hold the Intervall flags; columns 1, 3, 4 and 6 are toggled.
	    if(nummerinzeile ==2 ||nummerinzeile ==5 ){
	    	
	   		 prt ( "BDEVerwalter _updateCheckboxes> if(nummerinzeile ==2 ||nummerinzeile ==5 )",DebugArt.BDE_INOUT);
	   		 this.m_BDEArt=GlobKonst.BDEArt.INTERVALLARBEIT;
	   
	   		 for ( x=1;x<=this.m_AnzahlZeilenGridPanel;x++){
	    		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" zaehler: "+ zählersprung+" zaehler*x+2: "+(zählersprung*x+2),DebugArt.BDE_INOUT);
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+1);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);
	    	
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+3);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+4);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);
	    	
	    		
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+6);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);

	      }	
		    	
	    }
	    // Columns 3 and 6 hold the akkumuliert flags; columns 1, 2, 4 and 5 are toggled.
	    if(nummerinzeile ==3 ||nummerinzeile ==6 ){
		
		 prt ( "BDEVerwalter _updateCheckboxes> if(nummerinzeile ==2 ||nummerinzeile ==5 )",DebugArt.BDE_INOUT);
		 this.m_BDEArt=GlobKonst.BDEArt.ARBEITAKKUMULIERT;
		 for ( x=1;x<=this.m_AnzahlZeilenGridPanel;x++){
	  		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" zaehler: "+ zählersprung+" zaehler*x+2: "+(zählersprung*x+2),DebugArt.BDE_INOUT);
	  	
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+1);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
	  	
	  	
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+2);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
	  	
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+4);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
		
		  		
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+5);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
	  	

	    }	
		    	
	
    }
	}
	}
	

    /**
     * Sets the locks without an event: takes one ticked column and disables, in every row, the
     * four columns outside its pair, since b is fixed to true. When no box is ticked, nothing is
     * changed and m_BDEArt keeps its value.
     */
    public void _updateCheckboxesInitial(){
    	JCheckBox cb =   null;
       	JPanel pan = null;
       	prt ( "START BDEVerwalter _updateCheckboxes(ActionEvent actionEvent)>",DebugArt.BDE_INOUT);
       	int zählersprung = 7;
       	boolean b = true;
       	int x;
       	int y;
       	int nummerinzeile= 0;
       	 for (x =1; x<=this.m_AnzahlZeilenGridPanel;x++){
    		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" m_AnzahlZeilenGridPanel: "+ this.m_AnzahlZeilenGridPanel,
    			DebugArt.BDE_INOUT);
    	 
    	 	for ( y=1;y<zählersprung;y++){
    	
			 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" y: "+ y+ " zaehler: "+
		   			zählersprung+" zaehler*x+y: "+ (zählersprung*x+y),DebugArt.BDE_INOUT);
    	
    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+y);
    		 cb= (JCheckBox )pan.getComponent(0);
    		 if ( cb.isSelected()){
    		 
    			nummerinzeile= y;
    			prt ( "BDEVerwalter _updateCheckboxes> nummerinzeile: "+nummerinzeile,DebugArt.BDE_INOUT);
    			// break leaves only the column loop and the scan goes on through later rows, so
    			// nummerinzeile ends as the first ticked column of the last row with a tick; e.g.
    			// row 1 ticks column 2 and row 3 ticks columns 4 and 6, giving 4.
    			break;
    		 }	
    	
    		
    	 }
        	 
        }	       	
       	 prt ( "BDEVerwalter _updateCheckboxes> result nummerinzeile: "+nummerinzeile,DebugArt.BDE_INOUT);

       	// Same column pairs and toggled columns as in _updateCheckboxes, but here boxes are only
       	// disabled.
       	if(nummerinzeile ==1 ||nummerinzeile ==4 ){
	    		
	    		 prt ( "BDEVerwalter _updateCheckboxes> if(nummerinzeile ==1 ||nummerinzeile ==4 )",DebugArt.BDE_INOUT);
	    		 this.m_BDEArt=GlobKonst.BDEArt.INTERVALLLEISTUNG;
	    		 for ( x=1;x<=this.m_AnzahlZeilenGridPanel;x++){
		    		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" zaehler: "+ zählersprung+" zaehler*x+2: "+(zählersprung*x+2),DebugArt.BDE_INOUT);
		    	
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+2);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);
		    	
		    	
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+3);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);
		    	
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+5);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);
		    	
		    		
		    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+6);
		    		 cb= (JCheckBox )pan.getComponent(0);
		    		 cb.setEnabled(!b);

		      }	
			    	
	    	 }	       	       	
	    if(nummerinzeile ==2 ||nummerinzeile ==5 ){
	    	
	   		 prt ( "BDEVerwalter _updateCheckboxes> if(nummerinzeile ==2 ||nummerinzeile ==5 )",DebugArt.BDE_INOUT);
	   		 this.m_BDEArt=GlobKonst.BDEArt.INTERVALLARBEIT;
	   
	   		 for ( x=1;x<=this.m_AnzahlZeilenGridPanel;x++){
	    		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" zaehler: "+ zählersprung+" zaehler*x+2: "+(zählersprung*x+2),DebugArt.BDE_INOUT);
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+1);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);
	    	
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+3);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);
	    	
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+4);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);
	    	
	    		
	    		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+6);
	    		 cb= (JCheckBox )pan.getComponent(0);
	    		 cb.setEnabled(!b);

	      }	
		    	
	    }
	    if(nummerinzeile ==3 ||nummerinzeile ==6 ){
		
		 prt ( "BDEVerwalter _updateCheckboxes> if(nummerinzeile ==3 ||nummerinzeile ==6 )",DebugArt.BDE_INOUT);
		 this.m_BDEArt=GlobKonst.BDEArt.ARBEITAKKUMULIERT;
		 for ( x=1;x<=this.m_AnzahlZeilenGridPanel;x++){
	  		 prt ( "BDEVerwalter _updateCheckboxes> x: "+x +" zaehler: "+ zählersprung+" zaehler*x+2: "+(zählersprung*x+2),DebugArt.BDE_INOUT);
	  	
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+1);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
	  	
	  	
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+2);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
	  	
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+4);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
		
		  		
	  		 pan = (JPanel)m_gridPanel.getComponent( zählersprung*x+5);
	  		 cb= (JCheckBox )pan.getComponent(0);
	  		 cb.setEnabled(!b);
	  	

	    }	
    }
	}
	
	
    /**
     * Appends one data row to panel: a bordered ID label, then six bordered checkbox panels preset
     * from the Baustein's m_BSTDaten flags. This add order defines the column numbers that
     * _writeBDEdatentoBST and the lock logic index by.
     */
    private void _createBDEDefinitionZeilen(JPanel panel, String sIDBst){
    	ActionListener alCheckbox ;
		   // One listener for all six boxes of the row; it forwards to _updateCheckboxes, which
		   // works out the box's column on its own.
		   alCheckbox = new ActionListener()
		   {
		     public void actionPerformed(ActionEvent e)
		    {
		    	 _updateCheckboxes( e);
		    }
		    
		   };
	    
		
			// Looked up by ID to read the stored flags that preset the checkboxes.
			Baustein bst = m_Modell._getBSTmitID(sIDBst);
			prt( "Start _createBDEDefinitionZeilen> id: " +sIDBst +" ArtderAnlage: "+ bst.m_BSTDaten.m_ArtderAnlage,
					DebugArt.BDE_INOUT);
			// Counted before the cells are added; nothing in this method reads the count, only
			// later scans do.
			this.m_AnzahlZeilenGridPanel++;
			
		   	  // Column 0: its text is read back later as the key for _getBSTmitID.
		   	  JLabel l = new JLabel(sIDBst);
		   	   		  l.setHorizontalTextPosition(0);
		   	   		  l.setBorder(BorderFactory.createLineBorder(Color.black));
		   	   		 panel.add(l);
      		   	

		  	      // Column 1, preset from b_LeistungELCheckbox; each box gets the shared listener
		  	      // and its own bordered panel.
		  	      JCheckBox cb =   new JCheckBox();
		  	   		  		cb.setSelected(bst.m_BSTDaten.b_LeistungELCheckbox);
		  	   		  		cb.addActionListener(alCheckbox);
		  	   				JPanel pan = new JPanel();
		  	   				pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  	   		        pan.add(cb);
		  	   		   panel.add(pan);
		  	   		  	
		  	   				  
		  	   				  
		  	      // Column 2, preset from b_ArbeitELimIntervallCheckbox.
		  	      cb =   new JCheckBox();
		  	   		  		cb.setSelected(bst.m_BSTDaten.b_ArbeitELimIntervallCheckbox);
		  	   		  	cb.addActionListener(alCheckbox);
		  	   				pan = new JPanel();
		  	   				pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  	   		        pan.add(cb);
		  	   		   panel.add(pan);
		  	   		  	
		  	      // Column 3, preset from b_ArbeitELakumuliertCheckbox.
		  	      cb =   new JCheckBox();
		  	   		  		cb.setSelected(bst.m_BSTDaten.b_ArbeitELakumuliertCheckbox);
		  	   		  	cb.addActionListener(alCheckbox);
		  	   				pan = new JPanel();
		  	   				pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  	   		        pan.add(cb);
		  	   		   panel.add(pan);
		  	   		   		      	      // Column 4, preset from b_LeistungTHCheckbox.
		  	   		   		      	      cb =   new JCheckBox();
		  	   		  		cb.setSelected(bst.m_BSTDaten.b_LeistungTHCheckbox);
		  	   		  		cb.addActionListener(alCheckbox);
		  	   				pan = new JPanel();
		  	   				pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  	   		        pan.add(cb);
		  	   		   panel.add(pan);
		  	   		        // Column 5, preset from b_ArbeitTHIntervallCheckbox.
		  	   		        cb =   new JCheckBox();
		  	   		  		cb.setSelected(bst.m_BSTDaten.b_ArbeitTHIntervallCheckbox);
		  	   		  		cb.addActionListener(alCheckbox);
		  	   		        pan = new JPanel();
		  	   		        pan.setBorder(BorderFactory.createLineBorder(Color.black));
		  	   		       pan.add(cb);
		  	   		   panel.add(pan);

		  	   				  
		  	   			  // Column 6, preset from b_ArbeitTHakumuliertCheckbox; the row is now
		  	   			  // complete with seven components.
		  	   			  cb =   new JCheckBox();
				  		cb.setSelected(bst.m_BSTDaten.b_ArbeitTHakumuliertCheckbox);
			  		  	cb.addActionListener(alCheckbox);
			        pan = new JPanel();
			        pan.setBorder(BorderFactory.createLineBorder(Color.black));
			       pan.add(cb);
			   panel.add(pan);
		  	   			  	
		   				  
		       	
      


	prt( "ENDE _createBDEDefinitionZeilen> id: " +sIDBst,DebugArt.BDE_INOUT);
}
    
    /**
     * Empty; the grid's checkboxes are wired to the anonymous listener from
     * _createBDEDefinitionZeilen instead.
     */
    @Override
	public void itemStateChanged(ItemEvent e) {
		
	}

	/**
	 * Also empty; clicks in the grid reach _updateCheckboxes through that anonymous listener, not
	 * through this method.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	
	
	
}
