package Prisavo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DialogSpecsNetConnection extends JDialog implements ActionListener, PropertyChangeListener, ComponentListener, GlobKonst, ItemListener, AttributeSet {


	private static final long serialVersionUID = -6586538742672219853L;
	JPanel m_ContentPane = null;
	JPanel m_Connectionpanel = null; 	// Auswahl der Verbindung
	JCheckBox InternetAdress =new JCheckBox("www.prisavo-server.example");
	JCheckBox LocalhostAdress = new JCheckBox("localhost");
	JCheckBox IPAdress = new JCheckBox("192.168.0.119");
	JLabel lbl_PortWahl = null;
	JLabel lbl_AndereConnection = null;
	JFormattedTextField txt_AndereConnection = null;
	JFormattedTextField txt_PortWahl = null;
	DialogSpecsNetConnection m_Panel = null;
	Global m_Glob = null;	// Nur Referenz
	NumberFormat intFormat;
	private String m_ConnectionString = "";
	private String m_ConnectionIP = "";  // IP-Adresse
	private int m_iPort = 9999; 	 // voreingestelle Portnummer
	SQLWorker m_SQLWorker = null;
	PrisavoClient m_Client = null;
	boolean m_Updatemarker = false;
	Modell m_Modell = null;	// Nur Referenz
	JFrame m_Frame = null; 	// Elternframe
	
	@Override
	public void setModal(boolean isModal)
	{
		super.setModal(isModal);
	}
	
	DialogSpecsNetConnection(PrisavoClient paClient){
		m_Client = paClient;
		m_Modell = paClient.m_Modell;
		m_Glob = m_Modell.m_Glob;
		setTitle(m_Glob._get("TitelConnection"));
		this._iniDialogSpecsNetConnection();				
	}
	
	DialogSpecsNetConnection(SQLWorker paSQLWorker){
		m_SQLWorker = paSQLWorker;
		m_Modell = paSQLWorker.m_Modell;
		m_Glob = paSQLWorker.m_Glob;
		setTitle(m_Glob._get("TitelConnection"));
		this._iniDialogSpecsNetConnection();				
	}
    
    public void _iniDialogSpecsNetConnection() {
    	
    	txt_AndereConnection = new JFormattedTextField();
    	txt_PortWahl = new JFormattedTextField();
    	
    	ActionListener ac1 = new ActionListener() {
			public void actionPerformed(ActionEvent e){
				_updateCheckboxes(e);
			}
			
    	};
    	InternetAdress.addActionListener(ac1);
    	LocalhostAdress.addActionListener(ac1);
    	IPAdress.addActionListener(ac1);
        InternetAdress.setSelected(true);
        LocalhostAdress.setSelected(false );
        IPAdress.setSelected(false );
        m_ConnectionString = "localhost";	// zum Ersteinstieg Lokal
        
        
    	DocumentListener dac = new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				_updateTextbox(e);
				
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				_updateTextbox(e);
				
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				_updateTextbox(e);
				
			}
    	};
    	txt_AndereConnection.getDocument().addDocumentListener(dac);
        
        intFormat = NumberFormat.getIntegerInstance();
        txt_PortWahl = new JFormattedTextField(intFormat);
        txt_PortWahl.setDocument (new PlainDocument() {
        	 public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        		 String oldstring = getText(0, getLength()); // alte Box-Inhalt
        		 String prestring=oldstring.substring(0, offset);  // Stringinhalt vor der Cursorposition
        		 String poststring = oldstring.substring(offset, oldstring.length());  // stringinhalt nach Cursorposition
        		 String newstring = prestring+str+poststring; // neuer Boxinhalt
        		 // Auf Ziffern prüfen
        		 for (int t=0; t<newstring.length(); t++) {  // gesamter String-Inhalt = oldstring und str als string
        			 if(!Character.isDigit(newstring.charAt(t)))  // test ob jedes Zeichen eine Ziffer ist
        				 return;  // Falls nicht, abbruch
        		 }
            	super.insertString(offset, str, attr);
            }

        });

        
        txt_PortWahl.setValue(9999);
        m_ContentPane = new JPanel(new BorderLayout());
        m_Connectionpanel = new JPanel(new GridLayout(0, 2));
        m_Connectionpanel.add(this.InternetAdress);
        m_Connectionpanel.add(new JLabel(""));
    	lbl_AndereConnection = new JLabel(m_Glob._get("AndereConnection"));
    	txt_AndereConnection = new JFormattedTextField((Object) m_Glob._get("AndereConnection"));
    	txt_AndereConnection.getDocument().addDocumentListener(dac);
    	lbl_PortWahl = new JLabel(m_Glob._get("PortWahl"));
        m_Connectionpanel.add(this.LocalhostAdress);
        m_Connectionpanel.add(new JLabel(""));   
        m_Connectionpanel.add(this.IPAdress);
        m_Connectionpanel.add(new JLabel(""));           
    	m_Connectionpanel.add(lbl_AndereConnection);
    	m_Connectionpanel.add(txt_AndereConnection);
    	m_Connectionpanel.add(lbl_PortWahl);
    	String str = "" + m_iPort;
        txt_PortWahl.setText(str);
    	m_Connectionpanel.add(txt_PortWahl);

        m_ContentPane.add(m_Connectionpanel,BorderLayout.NORTH);
        
        JButton btn_zu = new JButton(m_Glob._get("AbbrechenButton"));
        JButton btn_take = new JButton(m_Glob._get("UebernehmenButton"));
        JButton btn_ok = new JButton(m_Glob._get("OKButton"));
        
        JPanel valuepanel = new JPanel(new GridLayout(0, 3));
        valuepanel.add(btn_zu);
        valuepanel.add(btn_take);
        valuepanel.add(btn_ok);
        m_ContentPane.add(valuepanel,BorderLayout.SOUTH );

        btn_zu.addActionListener(new ActionListener(){
      	  public void actionPerformed(ActionEvent event){
      		  prt("DialogSpecsNetConnection  addActionListener closebottun", DebugArt.CONNECTION_DETAIL);
      		  if (m_SQLWorker != null)
      		  m_SQLWorker.m_bAbbruch = true;
      		  setVisible(false);
      		  dispose();
			}
      	});

        btn_take.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt){
      		  prt("DialogSpecsNetConnection  addActionListener takeitbottun", DebugArt.CONNECTION_DETAIL);
            	_sendStrConnection();
			}
		});
        
        btn_ok.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt){
      		  prt("DialogSpecsNetConnection  addActionListener okbottun", DebugArt.CONNECTION_DETAIL); 
          	_sendStrConnection();
          	dispose();
			}
		});
        this.setModal(true);
        this.setContentPane(m_ContentPane);
        this.pack();
        this.setVisible(true);
    }
    
    private void _updateTextbox(DocumentEvent dce){
    	if (!this.m_Updatemarker) {
    		m_Updatemarker = true;
    		this.prt("Start DialogSpecsNetConnection _updateTextbox ....", DebugArt.CONNECTION_INOUT);

    		try {
				m_ConnectionString = dce.getDocument().getText(0, dce.getDocument().getLength() );
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
    		this.InternetAdress.setSelected(false);
    		this.IPAdress.setSelected(false);
    		this.LocalhostAdress.setSelected(false);
			m_Updatemarker = false;
    	}
    }
    
    private void _updateCheckboxes(ActionEvent ev){
    	this.prt("Start DialogSpecsNetConnection _updateCheckboxes ....", DebugArt.CONNECTION_INOUT);
    	if (!this.m_Updatemarker) {
    		m_Updatemarker = true;
			JCheckBox z = (JCheckBox) ev.getSource();
			if(z==InternetAdress) {
				this.LocalhostAdress.setSelected(false);
				this.IPAdress.setSelected(false);
				m_ConnectionString = "www.prisavo-server.example";
				try {
					this.prt("DialogSpecsNetCon try url 1......");
					URL fix = new URL("http://www.prisavo-server.example/ipadresse.html");
					BufferedReader inptut;
					 inptut = new BufferedReader(new InputStreamReader (fix.openStream()));
					int indthml = 19;
					String ipcontent = "";
					String jahr = "";
					String tag = "";
					String stzeile=null;
					for(int k=0; (stzeile=inptut.readLine() ) !=null; k++){				
						if (k>1) break;	// die IP-Adresse steht in der zweiten Zeile
						this.prt("DialogSpecsNetCon: "+stzeile);
						if(k==1)	{
							m_ConnectionIP = stzeile;
							this.prt("IP gefunden: "+m_ConnectionIP);
						}
					}
				inptut.close();
				}catch(Exception ex){
						this.prtex("IP nicht gefunden : " +m_ConnectionString +"  -  "+ex.getLocalizedMessage());				
				}
				this.prt("IP gefunden: "+m_ConnectionIP);
			}
			m_ConnectionString = m_ConnectionIP;
			txt_AndereConnection.setText(m_ConnectionIP);
			
			if(z==this.LocalhostAdress) {
				this.InternetAdress.setSelected(false);
				this.IPAdress.setSelected(false);
				m_ConnectionString = "localhost";
				txt_AndereConnection.setText((m_Glob._get("AndereConnection")));
			}
			if(z == this.IPAdress) {
				this.LocalhostAdress.setSelected(false);
				this.InternetAdress.setSelected(false);
				m_ConnectionString = "192.168.0.119";
				txt_AndereConnection.setText(m_Glob._get("AndereConnection"));
			}
			m_Updatemarker = false;
    	}
    }
        	
	private synchronized void _sendStrConnection()  {
		this.prt("Start DialogSpecsNetConnection _sendStrConnection ....", DebugArt.CONNECTION_INOUT);
		this.m_iPort = ((Number)txt_PortWahl.getValue()).intValue();
		this.prt("DialogSpecsNetConnection _sendStrConnection m_ConnectionString: "+m_ConnectionString+" m_iPort: "+m_iPort, DebugArt.CONNECTION_DETAIL);

		if (m_SQLWorker != null) 	m_SQLWorker._setConnection(m_ConnectionString, m_iPort);		
		this.prt("DialogSpecsNetConnection _sendStrConnection m_ConnectionString: >"+m_ConnectionString+"< m_iPort: "+m_iPort, DebugArt.CONNECTION_DETAIL);
	}

  
	public void prt(String str, DebugArt debugArt) {		
		prt(str);
	}
	
	public void prt(String str) {
		System.out.println(str);
	}
	public void prtex(String str) {
		System.err.println(str);
	}	

	public void actionPerformed(ActionEvent ev) {
		this.prt("Start DialogSpecsNetConnection actionPerformed ....", DebugArt.CONNECTION_INOUT);
		
	}

	public void propertyChange(PropertyChangeEvent evt) {
		this.prt("Start DialogSpecsNetConnection propertyChange ....", DebugArt.CONNECTION_INOUT);
		
	}

	public void itemStateChanged(ItemEvent ev) {
		this.prt("Start DialogSpecsNetConnection itemStateChanged ....", DebugArt.CONNECTION_INOUT);
		
	}

	public void componentHidden(ComponentEvent ev) {
		
	}

	public void componentMoved(ComponentEvent ev) {
		
	}

	public void componentResized(ComponentEvent ev) {
		
	}

	public void componentShown(ComponentEvent ev) {
		
	}

	public boolean containsAttribute(Object name, Object value) {
		return false;
	}

	public boolean containsAttributes(AttributeSet attributes) {
		return false;
	}

	public AttributeSet copyAttributes() {
		return null;
	}

	public Object getAttribute(Object key) {
		return null;
	}

	public int getAttributeCount() {
		return 0;
	}

	public Enumeration<?> getAttributeNames() {
		return null;
	}

	public AttributeSet getResolveParent() {
		return null;
	}

	public boolean isDefined(Object attrName) {
		return false;
	}

	public boolean isEqual(AttributeSet attrset) {
		return false;
	}

	
}
