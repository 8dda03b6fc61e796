/*
 * Builds the content panel of a dialog with one tab for BDE data and hands out its parts through
 * the model it is given. The model supplies the localisation lookup (m_Glob), the logging target
 * and the BDE manager (m_Modell.m_BDEVerwalter). That manager both supplies the grid panel shown
 * in the tab and stores the data when the user applies it. Three buttons control the frame passed
 * in: cancel closes it without storing, apply stores and keeps it open, and OK stores and then
 * closes it. The listener interface methods do nothing beyond logging.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DialogSpecsBDE extends JPanel
    implements 			  ActionListener, 
                    PropertyChangeListener,
                    ComponentListener,
                    GlobKonst,
                    ItemListener
                    
{
    BDEVerwalter	 	m_BDEVerwalter		=                null;
    private static final long serialVersionUID = 1L;
    
    /**
     * Built while the instance is created, before the constructor body runs. It is null if the
     * image resource cannot be found, because createImageIcon returns null in that case rather
     * than throwing.
     */
    ImageIcon 			icon =                createImageIcon("images/middle.gif");
    JPanel 				m_gridPanel =         null;
    Modell 				m_Modell =            null;
    Global				m_Glob =              null;
    
    static			Point p_Size =         new Point(500,300);	
        
    NumberFormat 		floatFormat;
    NumberFormat 		percentFormat;
    NumberFormat 		intFormat;
    JFrame 				m_DialogFrame;
    
    /**
     * Forwards every log line to m_Modell, so it may only be called once m_Modell is assigned.
     * This is why the constructor sets m_Modell before its first prt call.
     */
    public void prt(String text,DebugArt debugart)
        { m_Modell.prt(text,debugart);}
    
    /*********************************************************
     * Konstruktor
     * 
     * @param dialogframe
     * @param modell
     */
    public DialogSpecsBDE( JFrame dialogframe,Modell modell) 
        {
            super(new BorderLayout());
                        
            // m_Glob has to be set before _initReiterFrame runs. The tab title, the tooltip and
            // all three button labels are looked up through m_Glob._get.
            m_Glob = modell.m_Glob;
                    
            m_DialogFrame=dialogframe;
            m_Modell = modell;
            prt("DialogSpecsBDE(JFrame frame,  Baustein bst)",DebugArt.FENSTER_INOUT);
            
            floatFormat = NumberFormat.getNumberInstance();
            
            // The percent format keeps at least three fraction digits, so 0.5 is shown as 0.500 in
            // a locale that uses a decimal point.
            percentFormat = NumberFormat.getNumberInstance();
            percentFormat.setMinimumFractionDigits(3);
            
            // Integer formatting drops the fraction part, so a value such as 12.7 is rounded
            // rather than shown with decimals.
            intFormat = NumberFormat.getIntegerInstance();
            prt("DialogSpecsBDE(JFrame frame,  Modell modell) > modellname: "+m_Modell.m_strModellDateiname,	DebugArt.FENSTER_DETAIL);
            
            //Create the tabbed pane (Reiter)
            _initReiterFrame();
            
            prt("EXIT DialogSpecsBDE(JFrame frame,  Baustein bst)",DebugArt.FENSTER_INOUT);
            }
    
    /**
     * Builds the BDE pane before the tabbed pane, then places the pane as the only tab and centres
     * the tabbed pane in this BorderLayout panel.
     */
    void _initReiterFrame()
        {
            // Karte mit Reitern erzeugen
            
            // BDE Daten Reiter
            JPanel 	BDEDefPane = _createBDEDefPane();
            
            // Reiter zusammenbauen
            JTabbedPane tabbedPane = new JTabbedPane();
            
            
            // BDE Daten Reiter
            tabbedPane.addTab(m_Glob._get("DialogSpecsBDETitel"), null, BDEDefPane, m_Glob._get("DialogSpecsBDETitelTooltip"));
            
            
            //Add the tabbed pane to this panel.					
            this.add(tabbedPane,BorderLayout.CENTER);
        
        }
    
    
    /**
     * Shared by the apply and OK buttons. All storing is delegated to the model's BDE manager,
     * which writes the BDE data into the BST.
     */
    private void _writeBDEdaten()
        {
            prt("START DialogSpecsBDE  writeBDEdaten> ",DebugArt.FENSTER_INOUT);      
            m_Modell.m_BDEVerwalter._writeBDEdatentoBST();
            }
    private void _readBDEdaten()
        {
            prt("START DialogSpecsBDE  _readBDEdaten> ",DebugArt.FENSTER_INOUT);      
            }
    
    
    /*********************************************************
     * The first panel in the frame:
     * Holds the BDDefinitions
     */
    private JPanel _createBDEDefPane() 
        {
            prt("Start DialogSpecsBDE _createBDEDatenPane>  ",DebugArt.FENSTER_INOUT);
            
            // Zusammenbau Abbrechen / Übernehmen / OK Knöpfe
            JButton closebutton = new JButton(m_Glob._get("AbbrechenButton"));
            JButton takeitbutton = new JButton(m_Glob._get("UebernehmenButton"));
            JButton okbutton = new JButton(m_Glob._get("OKButton"));
            
            // Unterteilung 
            JPanel buttonpane = new JPanel(new GridLayout(0, 3));
            buttonpane.add(closebutton);
            buttonpane.add(takeitbutton);
            buttonpane.add(okbutton);
            
            // Cancel stores nothing; edits that were not applied are lost. The frame is hidden
            // before it is disposed.
            closebutton.addActionListener(																// bei cancel
                                          new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                            {
                        prt("DialogSpecsBDE  addActionListener closebottun",DebugArt.FENSTER_DETAIL);      
                        
                        // der Dialog muß immer unsichtbar gemacht werden und anschließend die Dispose Methode gerufen werden
                        m_DialogFrame.setVisible(false);
                        m_DialogFrame.dispose();
                        } 
                });
            
            takeitbutton.addActionListener(																// wenn fertig
                                          new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                            {
                        prt("DialogSpecsBDE  addActionListener takeitbottun",DebugArt.FENSTER_DETAIL);      
                        _writeBDEdaten();			// Daten neu speichern
                        } 
                
                });
            
            // OK stores the data first and closes the frame afterwards, so the write happens
            // before the window goes away.
            okbutton.addActionListener(																// wenn fertig
                                       new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                        {
                        prt("DialogSpecsBDE  addActionListener okbottun",DebugArt.FENSTER_DETAIL);      
                        _writeBDEdaten();			// Daten neu speichern
                        m_DialogFrame.dispose();
                        } 
                
                });
            
            // The grid comes from the model's BDE manager each time this pane is built, and it is
            // kept in m_gridPanel. Wrapping it in a page-axis BoxLayout panel at PAGE_START keeps
            // it at the top of the tab, with the buttons at PAGE_END.
            m_gridPanel = m_Modell.m_BDEVerwalter._updateGridPanel();
            JPanel gridPanePanel=new JPanel();
            gridPanePanel.setLayout(new BoxLayout(gridPanePanel, BoxLayout.PAGE_AXIS)); 
            gridPanePanel.add(m_gridPanel);
            
            // Alles zusammenbauen, GridLayout, dann die KnopfPanel
            JPanel pane = new JPanel(new BorderLayout());
            pane.add(gridPanePanel, BorderLayout.PAGE_START);
            pane.add(buttonpane, BorderLayout.PAGE_END);
            
            prt("ENDE DialogSpecsBDE _createBDEDatenPane>  ",DebugArt.FENSTER_INOUT);
            
            return pane;
            }
    
    protected void finalize()
        { 
            prt("DialogSpecsBST finalize",DebugArt.FENSTER_INOUT);
            }
    /************************************************************************
     * 
     * Returns an ImageIcon, or null if the path was invalid
     * 
     * @param path
     * @return the Iomage Icon
     */
    protected static ImageIcon createImageIcon(String path) 
        {
            // The path is resolved relative to the DialogSpecsBST class. A name with no leading
            // slash is therefore looked up inside that class's package.
            URL imgURL = DialogSpecsBST.class.getResource(path);        
            if (imgURL != null) 
                {
                return new ImageIcon(imgURL);
                } 
            else 
                {return null;
                }
            }
    /**
     * Only logs the event; the property change is not acted on.
     */
    public void propertyChange(PropertyChangeEvent e)
        {
            prt("START DialogSpecsBDE propertyChange>  ",DebugArt.FENSTER_INOUT);
            }
    /**
     * The component, item and action callbacks required by the interfaces have empty bodies and
     * have no effect.
     */
    public void componentHidden(ComponentEvent e) 
        {  }
    
    public void componentMoved(ComponentEvent e) 
        {  }
    public void componentResized(ComponentEvent e) 
        {   }
    
    public void componentShown(ComponentEvent e) 
        {  }
    
    public void itemStateChanged(ItemEvent e) 
        {  }
    
    public void actionPerformed(ActionEvent e) 
        {	
            }
    
    }
