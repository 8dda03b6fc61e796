package Prisavo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogSeitenFenster extends JPanel
              implements 		ActionListener, 
                      WindowListener, 
                      PropertyChangeListener,
                      ComponentListener,
                      GlobKonst,ItemListener
                      {
    JFrame		m_Seitenframe;				// das Seitenframe
    int 			m_iSeitenpanelHoehe = 100; 			// Höhe vom Seitenframe
    int 			m_iSeitenpanelBreite = 200; 			// Breite vom Seitenframe
    
    boolean			m_bAttached = true;
    
    Table		m_TableEL = null;					// Inhalt der Tabelle soll elektrische Leistung sein
    Table		m_TableTH = null;					// Inhalt der Tabelle soll thermische Leistung sein
    
    DialogSpecsBST	m_ParentDlg = null;					// Referenz auf das Dialogfenster zu dem das Seitenfenster gehört
    Global			m_Glob = null;
    
    JCheckBox			m_CBElTab = null;					// CheckBox um zwischen den Tabellen auf dem Seitenbedienpanel umzuschalten
    JCheckBox			m_CBThermTab = null;				// CheckBox um zwischen den Tabellen auf dem Seitenbedienpanel umzuschalten
    int 			m_iAnzButton = 2;					// Anzahl der Buttons im Seitenpanel ( inkl. de Checkboxen und anderer Buttons zum Umschalten der Anzeigewerte)
    DialogSeitenFenster(DialogSpecsBST parentdlg) 
        {
            super(new BorderLayout());
            
            m_ParentDlg = parentdlg;
            m_Glob = m_ParentDlg.m_Glob;
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame ", DebugArt.FENSTER_INOUT);
            
            // The frame must exist before _createSeitenFrameTabellen runs, because that method
            // sets the frame title.
            m_Seitenframe = new JFrame(m_Glob._get("FrameTitle"));
            m_Seitenframe.setAlwaysOnTop(true);
            m_Seitenframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame2 ", DebugArt.FENSTER_INOUT);
            
            
            // The table switch is built only for VERBRAUCHER and BHKW plants. Other plant types
            // get just the electrical table, with no checkboxes.
            if ((m_ParentDlg.m_BST.m_BSTDaten.m_ArtderAnlage != BSTDaten.ArtderAnlage.VERBRAUCHER) && 
                (m_ParentDlg.m_BST.m_BSTDaten.m_ArtderAnlage != BSTDaten.ArtderAnlage.BHKW)) 
            {
            	// kein Verbraucher und kein Bhkw: keine Tabellenumschaltung
            }
            else
            {
                // Bhkw 
                _createTabellenSwitch();
                // Verbraucher
            }
            
            // The switch panel (if any) goes to NORTH and the table to CENTER, so the two never
            // replace each other in the BorderLayout.
            _createSeitenFrameTabellen();
            setOpaque(true);
            m_Seitenframe.setContentPane(this);
            
            // pack() below recomputes the size from the content, so this size does not last.
            m_Seitenframe.setSize(m_iSeitenpanelBreite, m_iSeitenpanelHoehe);
            
            // Listener im Dialogfenster wird installiert, um bei Bewegugen dem Seitendialog zu verschieben
            parentdlg.m_DialogFrame.addComponentListener(
                new ComponentAdapter() {
                    // Moving the dialog re-anchors the side frame. _moveSeitenframe skips this
                    // while the parent is still initialising.
                    public void componentMoved(ComponentEvent e) {
                    _moveSeitenframe();
                    }
                });
            
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame3 ", DebugArt.FENSTER_INOUT);
            
            // The start position puts the side frame against the right edge of the dialog. Its
            // bottom is aligned using m_iSeitenpanelHoehe, not the packed height. Example: dialog
            // x=100, width=500, y=50, height=400 gives (600, 350).
            Rectangle		rect = m_ParentDlg.m_DialogFrame.getBounds();
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame 4  rect.x: "+rect.x+" width: "+rect.width+" y: "+rect.y+" height: "+rect.height, DebugArt.FENSTER_INOUT);
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame 4  x: "+(rect.x+rect.width)+" y: "+(rect.y+rect.height - m_iSeitenpanelHoehe), DebugArt.FENSTER_INOUT);
            m_Seitenframe.setLocation( rect.x+rect.width, rect.y+rect.height-m_iSeitenpanelHoehe);
        
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame 5", DebugArt.FENSTER_INOUT);
            m_Seitenframe.pack() ;
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrame 6", DebugArt.FENSTER_INOUT);
            m_Seitenframe.addWindowListener(new WindowAdapter() 
                {
                    // Closing the side frame unticks the parent's checkbox and clears its
                    // m_Seitendlg reference, so the parent no longer treats a side window as open.
                    public void windowClosing(WindowEvent e) 
                {
                    m_ParentDlg.prt("Start DialogSeitenFenster  windowClosing", DebugArt.FENSTER_INOUT);
                    m_ParentDlg.CheckBoxSeitenpanel.setSelected(false);
                    m_ParentDlg.m_Seitendlg = null;
                    }
                });
            }
    
    
    /**
     * 
     * Setzt das Seitenfenster an den rechten unteren Rand des Dialogfensters
     * 
     */
    public void _moveSeitenframe()
        {
            if(m_ParentDlg.m_bDialoginIni)return; // während der Initialisierung des Dialogs nicht verschieben
            m_ParentDlg.prt("Start DialogSeitenFenster  _moveSeitenframe", DebugArt.FENSTER_INOUT);
            Rectangle		rect = m_ParentDlg.m_DialogFrame.getBounds();
            m_ParentDlg.prt("START DialogSeitenFenster  _moveSeitenframe rect.x: "+rect.x+" width: "+rect.width+" y: "+rect.y+" height: "+rect.height);
        
            m_Seitenframe.setLocation( rect.x+rect.width, rect.y+rect.height-m_iSeitenpanelHoehe);
            }
    
    /**-----------------------------------------------------------
     * Entfernt das Seitenframe
     * 
     *-----------------------------------------------------------*/
    public void _remove()
        {
            m_Seitenframe.setVisible(false);
            m_Seitenframe.setAlwaysOnTop(false);
            m_Seitenframe.dispose();
            m_Seitenframe = null;
            }
    
    
    /*****************************************************
     * 
     * Aktualisiere die Anzeige des Seitenframerahmens
     * 			 
     *
     */
    
    public void _updateTable(String strTabelle)
        {
            m_ParentDlg.prt("START DialogSeitenFenster  _updateTable");
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            
            String[][] str = m_ParentDlg.m_BST.m_Modell.m_AktModellFenster.m_Client._getTabellendaten(strTabelle,6) ;
            
            // The views are refreshed and the title changed only when _setTabellendaten reports
            // success. Otherwise the old content and title stay.
            if(m_TableEL.m_Tablemodell._setTabellendaten(str))
                {
                m_TableEL.m_Tablemodell.fireTableDataChanged();
                // A structure change is fired as well, since the new data may bring a different
                // column layout.
                m_TableEL.m_Tablemodell.fireTableStructureChanged();
                m_Seitenframe.setTitle(m_Glob._get("FrameTitle")+": "+strTabelle);
                }
            
            m_ParentDlg.prt("ENDE DialogSeitenFenster  _updateTable");
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
    /***************
     * Callback da über die CheckBoxen im Seitendialog die Tabellen umgeschalten werden sollen
     * 
     * @param e
     */
    private void _schalteTabellenAnsicht(ActionEvent e) 
        {

            
            if(e.getSource() == m_CBElTab)
                {
                //  Zur Tabelle El wird umgeschaltet    
                if(m_CBElTab.isSelected())
                    {
                    m_CBThermTab.setSelected(false);	
                    // The table name comes from the parent's matching combo box for the chosen
                    // kind.
                    _updateTable((String) m_ParentDlg.ComboTabLeistungEL.getSelectedItem());
                    }
                else
                    {
                    // Wenn nicht selektiert ist müssen wir auf Thermisch umschalten
                    m_CBThermTab.setSelected(true);	
                    _updateTable((String) m_ParentDlg.ComboTabLeistungTH.getSelectedItem());
                    }
                }
            else if (e.getSource() == m_CBThermTab)
                {
                //  Zur Tabelle Therm wird umgeschaltet
                if(m_CBThermTab.isSelected())
                    {
                    m_CBElTab.setSelected(false);	
                    _updateTable((String) m_ParentDlg.ComboTabLeistungTH.getSelectedItem());
                    }
                else
                    {
                    // Wenn nicht selektiert ist müssen wir auf Elektrisch umschalten
                    m_CBElTab.setSelected(true);	
                    _updateTable((String) m_ParentDlg.ComboTabLeistungEL.getSelectedItem());
                    }
                
                }
            
            }
    /*****************************************************
     * 
     * Erstelle den Teil des Seiteframerahmens in dem die Umschalter zwischen
     * die beiden Tabellen dargestellt werden
     *			 
     */
    private void _createTabellenSwitch()
        {
            // Mehrere Tabellen vorhanden? dann umschalter anzeigen 
            JPanel				panTab = new JPanel();
            
            
            //Create a checkBox names Tabelle EL sichtbar
            panTab.setBorder(BorderFactory.createLineBorder(Color.black));
            m_CBElTab = new JCheckBox(m_Glob._get("DlgElTab"));
            m_CBElTab.setToolTipText(m_Glob._get("DlgElTabTT"));
            m_CBElTab.addActionListener(
                new ActionListener() 
                    {
                        public void actionPerformed(ActionEvent e)
                            {
                                _schalteTabellenAnsicht( e);
                            }
                        });
            panTab.add(m_CBElTab);
            // Electrical starts ticked to match the electrical table loaded in
            // _createSeitenFrameTabellen.
            m_CBElTab.setSelected(true);
            
            //Check Box um Therm.Tabelle anzuzeigen
            m_CBThermTab = new JCheckBox(m_Glob._get("DlgThermTab"));
            m_CBThermTab.setToolTipText(m_Glob._get("DlgThermTabTT"));
            m_CBThermTab.addActionListener(
                new ActionListener() 
                    {
                        public void actionPerformed(ActionEvent e)
                            {
                                _schalteTabellenAnsicht( e);
                            }
                        });
            panTab.add(m_CBThermTab);
            
            this.add(panTab,BorderLayout.NORTH);
            }
    
    
    /*****************************************************
     * 
     * Erstelle den Teil des Gesamtpanels das die Tabellen beinhaltet
     * 			 
     */
    private void _createSeitenFrameTabellen()
        {
            m_ParentDlg.prt("Start DialogSeitenFenster  _createSeitenFrameTabellen", DebugArt.FENSTER_INOUT);
            
            m_TableEL = new Table(m_ParentDlg.m_BST.m_Modell, true);
            setBorder(BorderFactory.createLineBorder(Color.black));
            
            // Tabelle in die Mitte des Panels setzen
            this.add(m_TableEL,BorderLayout.CENTER);
            
            m_ParentDlg.prt("DialogSeitenFenster  lade DB: "+ m_ParentDlg.m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilDatenbankEL(m_ParentDlg.m_BST.m_BSTDaten.m_bDatenbankCustom) +" tabelle: "+m_ParentDlg.m_BST.m_BSTDaten._get_UrsprungsArbeitsprofilTabelleEL(), DebugArt.FENSTER_INOUT);
            m_ParentDlg.m_BST.m_BSTDaten._debugBST(false, "DialogSeitenFenster _createSeitenFrameTabellen");
            
            // The initial content is the table chosen in the dialog's first table box. The same
            // table name is used for the title.
            String strTabelle = (String) m_ParentDlg.ComboTabLeistungEL.getSelectedItem();
            String[][] str = m_ParentDlg.m_BST.m_Modell.m_AktModellFenster.m_Client._getTabellendaten(strTabelle,6) ;
            if(m_TableEL.m_Tablemodell._setTabellendaten(str))
                {
                m_TableEL.m_Tablemodell.fireTableDataChanged();
                m_TableEL.m_Tablemodell.fireTableStructureChanged();
                m_Seitenframe.setTitle(m_Glob._get("FrameTitle")+": "+strTabelle);
                }
            }
    public void actionPerformed(ActionEvent e) 
        {
            }
    public void propertyChange(PropertyChangeEvent e)
        {
            }
    public void componentHidden(ComponentEvent e) 
        {
            }
    public void componentMoved(ComponentEvent e) 
        {
            }
    public void componentResized(ComponentEvent e) 
        {
            }
    public void componentShown(ComponentEvent e) 
        {
            }
    public void itemStateChanged(ItemEvent e) 
        {
            }
    public void windowActivated(WindowEvent e) 
        {
            }
    /**
     * Same reset as the window adapter in the constructor: untick the parent checkbox and drop the
     * parent's reference.
     */
    public void windowClosed(WindowEvent e) 
        {
            m_ParentDlg.prt("Start DialogSeitenFenster  windowClosed", DebugArt.FENSTER_INOUT);
            m_ParentDlg.CheckBoxSeitenpanel.setSelected(false);
            m_ParentDlg.m_Seitendlg = null;
            }
    public void windowClosing(WindowEvent e) 
        {
            m_ParentDlg.prt("Start DialogSeitenFenster  windowClosing", DebugArt.FENSTER_INOUT);
            m_ParentDlg.CheckBoxSeitenpanel.setSelected(false);
            m_ParentDlg.m_Seitendlg = null;	
            }
    public void windowDeactivated(WindowEvent e) 
        {
            }
    public void windowDeiconified(WindowEvent e) 
        {
            }
    public void windowIconified(WindowEvent e) 
        {
            }
    public void windowOpened(WindowEvent e) 
        {
            }
    
    }
