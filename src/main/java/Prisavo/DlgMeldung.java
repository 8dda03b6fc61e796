/*
 * Shows a text, a list of messages or the editable model description in a dialog with a
 * word-wrapped, scrolling text area and an OK button. Each constructor stores the model and its
 * Global, sets modality and then calls _iniDlgMeldung, which builds the content, places the dialog
 * near the mouse and shows it. A key listener pair checks each typed character with the model's
 * _checkEingabeFuerBeschreibung and deletes a rejected one again. OK copies the text back into the
 * model's m_strModellbeschreibung in write mode. The two string constructors open modal dialogs;
 * the list constructor opens a non-modal one kept on top of other windows.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;

public class DlgMeldung extends JDialog implements ActionListener,PropertyChangeListener,
    						ComponentListener, MouseListener, MouseMotionListener,
    						GlobKonst, ItemListener, AttributeSet {

	private static final long serialVersionUID = -6586538742672219853L;
	JPanel m_ContentPane = null;
    /**
     * Write mode: the text area is editable and OK stores its text as the model description.
     */
    boolean m_bSchreiben = false;
    JTextArea m_TextArea = null;
    /**
     * Stays empty for the list constructor, which sends _iniDlgMeldung into the list branch.
     */
    String m_Meld = "";
    Modell m_Modell;
    Global m_Glob = null;
    // 185 marks "no key typed since the last check"
    char m_char = 185;
    /**
     * Starts as an empty list, so a string constructor given an empty text falls into the list
     * branch and shows an empty area.
     */
    LinkedList<String> m_lstMeldungen = new LinkedList<String>(); 
	
    @Override
    public void setModal(boolean modal) {
    	super.setModal(modal);
    }

    DlgMeldung(java.lang.String strMeldung, Modell modell) 
    {
    	m_Meld = strMeldung;
    	this.m_Modell = modell;
        this.m_Glob = m_Modell.m_Glob;

        // Modality must be set before _iniDlgMeldung, because its setVisible call blocks the
        // caller only for a modal dialog.
        this.setModal(true);
        _iniDlgMeldung(false);
    }
    DlgMeldung(LinkedList<String> lstMeldungen, Modell modell) 
    {
    	this.m_Modell = modell;
        this.m_Glob = m_Modell.m_Glob;
    	this.m_lstMeldungen = lstMeldungen;
        // Non-modal, so setVisible returns at once and the caller continues while the messages
        // stay on screen.
        this.setModal(false);
        this.setAlwaysOnTop(true);
        
        _iniDlgMeldung(false);
    }    
    /**
     * With bSchreiben true, the dialog edits the model description instead of showing strMeldung.
     */
    DlgMeldung(java.lang.String strMeldung, Modell modell, boolean bSchreiben) {
    	m_Meld = strMeldung;
    	this.m_Modell = modell;
        this.m_Glob = m_Modell.m_Glob;
    	m_TextArea = null;
        this.setModal(true);
        _iniDlgMeldung(bSchreiben);
    }
    
    public void _printASCII ()
    {
        for ( int x = 0; x  < 255 ; x++ )
        {
            prt( " x: " + x + " char: " + (char) x );
        }
    }
    public void _iniDlgMeldung(boolean bSchreiben) {
        this.m_bSchreiben = bSchreiben;
        this.setPreferredSize(new Dimension(400, 400));
        if (m_bSchreiben) {
            // The current model description is loaded for editing; OK writes the edited text back.
            m_TextArea = new JTextArea(m_Modell.m_strModellbeschreibung);
            setTitle( m_Glob._get("Dateipropertiestitel"));  
        } else {
        	// A null message would throw here; only the text of the string constructors reaches
        	// this test.
        	if (!m_Meld.isEmpty() ) {
        		m_TextArea = new JTextArea(m_Meld);
        	}else{
        		m_TextArea = new JTextArea("");        		
        		int lstS = m_lstMeldungen.size();
        		for (int i=0; i<lstS;i++) {
        			// Entries are joined with no separator, so each message must bring its own
        			// line breaks.
        			m_TextArea.append(m_lstMeldungen.get(i));
        		}
        		// append leaves the caret at the end, which the scroll pane would follow
        		m_TextArea.setCaretPosition(0);
        	}
            setTitle( m_Glob._get("MeldungFrameTitle"));           
        }
        // Outside write mode the text is read-only, yet the key listener below is still attached.
        m_TextArea.setEditable(m_bSchreiben);
        m_TextArea.setLineWrap(true);
        m_TextArea.setWrapStyleWord(true);
        m_TextArea.setFocusable(true);
        
        m_TextArea.addKeyListener(new java.awt.event.KeyListener() {
		
			@Override
				public void keyPressed(KeyEvent arg0) {
			}
		
			@Override
				public void keyReleased(KeyEvent arg0) {
				prt("DlgMeldung  addActionListener keyReleased", DebugArt.CONNECTION_DETAIL );
                // A release with no typed character before it, such as a Shift or arrow key,
                // leaves m_char at 185 and is ignored.
                if ( m_char == 185 ) {return;}
				// an invalid character is removed again where it was typed
				if ( !m_Modell._checkEingabeFuerBeschreibung(m_char) ) {
                    prt("DlgMeldung  ungültiges zeichen! keyTyped: " + m_char );
					String txt = m_TextArea.getText();
					prt("DlgMeldung  keyTyped: " + txt + " len: " + txt.length() );
	                int stelle = 0;
	                int letzteZeile = m_TextArea.getLineCount() -1;
	                try {
						// Length of the last line, only logged; if the offsets fail, stelle stays
						// 0.
						stelle = m_TextArea.getLineEndOffset(letzteZeile)-m_TextArea.getLineStartOffset(letzteZeile);
						prt("DlgMeldung  addActionListener keyTyped: " + m_char + " stelle: " + stelle );
	                } catch (Exception e) {
					}
	                // The rejected char stands left of the caret, wherever in the text it was typed.
	                int pos = m_TextArea.getCaretPosition();
	                // Removes only when the char left of the caret is the rejected one. Example:
	                // text "ab#", caret 3, m_char '#' gives the range 2 to 3 and leaves "ab". When
	                // nothing was inserted, the text stays unchanged.
	                if (pos > 0 && txt.charAt(pos - 1) == m_char) {
						m_TextArea.replaceRange("", pos - 1, pos);
	                }
	                prt("DlgMeldung  neues : " + m_TextArea.getText() );
				}
                // Reset after each check, so the next release is judged only on its own keyTyped.
                m_char = 185;
			}
		
			@Override
				public void keyTyped(KeyEvent arg0) {
                    // keyTyped arrives before keyReleased for the same key, so the char is held
                    // here for the check on release.
                    m_char = arg0.getKeyChar();
                    prt("DlgMeldung keyTyped(KeyEvent arg0) m_char : " + m_char );
			}
		});
        // The scroll pane, not the text area, takes the dialog's 400x400, so long text grows the
        // area and can be scrolled.
        JScrollPane scrollPane = new JScrollPane(m_TextArea);
        scrollPane.setPreferredSize(getPreferredSize());
        JScrollBar sb = scrollPane.getVerticalScrollBar();
        // Together with the viewport position below, starts the view at the top of the text.
        sb.setValue(sb.getMinimum());
        
        scrollPane.getViewport().setViewPosition( new Point( 0, 0 ) );

        m_ContentPane = new JPanel(new BorderLayout());
        m_ContentPane.add(scrollPane);
        JButton buttonOK = new JButton(m_Glob._get("OKButton"));
        m_ContentPane.add(buttonOK, BorderLayout.SOUTH);
        buttonOK.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        prt("DlgMeldung  addActionListener okbottun", DebugArt.CONNECTION_DETAIL );
                        if (m_bSchreiben) {
                            // Only write mode changes the model; a message dialog closes without
                            // touching it.
                            m_Modell.m_strModellbeschreibung = m_TextArea.getText();

                        }
                        // After OK the description is never null, in either mode.
                        if (m_Modell.m_strModellbeschreibung == null) {
                            m_Modell.m_strModellbeschreibung = "";
                        }
                        dispose();
                    }
                });

        setContentPane(m_ContentPane);
        // Sizes the dialog from the preferred sizes before its position is computed.
        pack();
        // getMousePosition returns null when the pointer is outside the window; the dialog then
        // opens at the frame's corner.
        Point pGlobWind = m_Modell.m_AktModellFenster.getMousePosition();
        if (pGlobWind == null) pGlobWind = new Point();
        prt("DlgMeldung MousePosition: " + pGlobWind.x + " " + pGlobWind.y );
        // The mouse point is relative to the model window but is added to the program frame's
        // origin.
        setLocation(
                m_Modell.m_AktModellFenster.m_ProgrammFrame.getX() + pGlobWind.x,
                    m_Modell.m_AktModellFenster.m_ProgrammFrame.getY() + pGlobWind.y);

        m_TextArea.revalidate();
        // For a modal dialog this call returns only after OK disposes it, so the following line
        // then runs on a closed dialog.
        setVisible(true);
        scrollPane.scrollRectToVisible(new Rectangle(0,0,100,200));
    }

    /**
     * The debug level is ignored; the text goes on to prt.
     */
    public void prt(String s, DebugArt da  ) {
        prt(s);
    }

    /**
     * Discards its text, so all debug calls in this class print nothing.
     */
    public void prt(String s ) {
    }
    
    /**
     * Unlike prt, writes to standard error.
     */
    public void prtex(String s ) {
        System.err.println(s);
    }

       @Override
       public void actionPerformed(ActionEvent arg0) {
           prt("Start DlgMeldung actionPerformed ....", DebugArt.CONNECTION_INOUT);
       }

       @Override
       public void propertyChange(PropertyChangeEvent arg0) {
           prt("Start DlgMeldung propertyChange ....", DebugArt.CONNECTION_INOUT);
       }

       @Override
       public void itemStateChanged(ItemEvent e) {
           prt("Start DlgMeldung itemStateChanged ....", DebugArt.CONNECTION_INOUT);
       }

       @Override
       public void componentHidden(ComponentEvent arg0) {

       }

       @Override
       public void componentMoved(ComponentEvent arg0) {

       }

       @Override
       public void componentResized(ComponentEvent arg0) {
       }

       @Override
       public void componentShown(ComponentEvent arg0) {

       }

       /**
        * These AttributeSet methods report an empty set: nothing contained or defined, count 0,
        * and null for every lookup.
        */
       @Override
       public boolean containsAttribute(Object arg0, Object arg1) {
           return false;
       }

       @Override
       public boolean containsAttributes(AttributeSet arg0) {
           return false;
       }

       @Override
       public AttributeSet copyAttributes() {
           return null;
       }

       @Override
       public Object getAttribute(Object arg0) {
           return null;
       }

       @Override
       public int getAttributeCount() {
           return 0;
       }

       @Override
       public Enumeration<?> getAttributeNames() {
           return null;
       }

       @Override
       public AttributeSet getResolveParent() {
           return null;
       }

       @Override
       public boolean isDefined(Object arg0) {
           return false;
       }

       @Override
       public boolean isEqual(AttributeSet arg0) {
           return false;
       }

       @Override
       public void mouseClicked(MouseEvent e) {
           prt("DlgMeldung() JFrame und Windowslistener", DebugArt.CONNECTION_DETAIL);

       }

       @Override
       public void mouseEntered(MouseEvent e) {

       }

       @Override
       public void mouseExited(MouseEvent e) {

       }

       @Override
       public void mousePressed(MouseEvent e) {
           prt("DlgMeldung() JFrame und Windowslistener", DebugArt.CONNECTION_DETAIL);

       }

       @Override
       public void mouseReleased(MouseEvent e) {

       }

       @Override
       public void mouseDragged(MouseEvent e) {
           prt("DlgMeldung() JFrame und Windowslistener", DebugArt.CONNECTION_DETAIL);

       }

       @Override
       public void mouseMoved(MouseEvent e) {
           prt("DlgMeldung() JFrame und Windowslistener", DebugArt.CONNECTION_DETAIL);

       }


}
