/*
 * Lets the user pick a server host and port in a modal dialog and hands the choice to an
 * SQLWorker. Three checkboxes that exclude each other and a free-text host field all feed
 * m_ConnectionString, and m_Updatemarker keeps the checkbox handler and the text handler from
 * re-triggering each other. Clicking the first checkbox also fetches a page over HTTP and takes
 * one line of it as the server IP. Takebutton and OKbutton pass host and port through
 * _sendStrConnection, which reaches SQLWorker._setConnection only when the dialog was built from
 * an SQLWorker.
 */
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

public class DialogSpecsNetConnection extends JDialog implements 
													ActionListener,
													PropertyChangeListener,
													ComponentListener,
													GlobKonst,
													ItemListener,
													AttributeSet
{
	private static final long serialVersionUID = -6586538742672219853L;
	JPanel					m_ContentPane = null;
	JPanel					m_Connectionpanel = null;
	/**
	 * The three checkboxes act as one choice: _updateCheckboxes clears the other two whenever one
	 * is clicked.
	 */
	JCheckBox				InternetAdress = new JCheckBox("www.prisavo-server.example");
	JCheckBox				LocalhostAdress = new JCheckBox("localhost");
	JCheckBox				IPAdress = new JCheckBox("192.168.0.119");
	JLabel 					lbl_PortWahl = null;	
	JLabel 					lbl_AndereConnection = null;
	JFormattedTextField 	txt_AndereConnection = null;
	JFormattedTextField			txt_PortWahl = null;
	DialogSpecsNetConnection m_Panel = null;
	Global 					m_Glob = null;
	NumberFormat 			intFormat;
	/**
	 * Host that _sendStrConnection passes on. It is set by checkbox clicks and by every user edit
	 * of the free-text field.
	 */
	private String			m_ConnectionString = "";
	/**
	 * Filled only by the HTTP lookup in _updateCheckboxes, and it stays unchanged when that lookup
	 * fails.
	 */
	private String			m_ConnectionIP = "";
	/**
	 * Replaced by the parsed content of the port field each time _sendStrConnection runs.
	 */
	private int				m_iPort = ServerPort;
	SQLWorker				m_SQLWorker= null;
	PrisavoClient			m_Client = null;
	boolean 				m_Updatemarker = false;  // marker to stop overflow between textbox or checkbox
    Modell					m_Modell = null;
    JFrame 					m_Frame = null;


    @Override
    public void setModal(boolean modal)
    {
    	super.setModal(modal);
    }

    /**
     * Built from a client, m_SQLWorker stays null, so the buttons never pass the connection on.
     */
    DialogSpecsNetConnection(PrisavoClient		Client)
    {
    	m_Client = Client;
    	m_Modell = Client.m_Modell;
    	m_Glob = m_Modell.m_Glob;
    	setTitle(m_Glob._get("TitelConnection"));
    	_iniDialogSpecsNetConnection();
    }
    
    /**
     * Built from an SQLWorker, Abbruchbutton also sets its m_bAbbruch flag, and Takebutton and
     * OKbutton forward host and port to it.
     */
    DialogSpecsNetConnection(SQLWorker	  SQLWorker)
    {
    	m_SQLWorker = SQLWorker;
    	m_Modell = SQLWorker.m_Modell;
    	m_Glob = SQLWorker.m_Glob;
    	setTitle(m_Glob._get("TitelConnection"));
    	_iniDialogSpecsNetConnection();
    }
    
    public void _iniDialogSpecsNetConnection()
    {
    	// create the components
     	txt_AndereConnection = new JFormattedTextField();
    	// Replaced below by a field formatted with intFormat and the digit-only document.
    	txt_PortWahl = new JFormattedTextField();

        // connect the Checkboxes 
        ActionListener listener = new ActionListener() 
        {
          @Override
          public void actionPerformed(ActionEvent e) 
          {
        	  _updateCheckboxes(e);
          }
        };
        InternetAdress.addActionListener(listener);
        LocalhostAdress.addActionListener(listener);
        IPAdress.addActionListener(listener);
        // Start state: the first checkbox is selected and m_ConnectionString holds its host. The
        // HTTP lookup has not run, because it runs only on a click.
        InternetAdress.setSelected(true);
        LocalhostAdress.setSelected(false);
        IPAdress.setSelected(false);

        m_ConnectionString = "www.prisavo-server.example";
         
        // Connect the Textbox
        DocumentListener dlistener = new DocumentListener() 
        {
			
			@Override
			public void changedUpdate(DocumentEvent e) 
			{
				_updateTextbox(e);
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) 
			{
				_updateTextbox(e);
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				_updateTextbox(e);
			}
		};
		txt_AndereConnection.getDocument().addDocumentListener(dlistener);

		// textbox for the port, accepts digits only
		intFormat = NumberFormat.getIntegerInstance();
		// Without grouping, the formatter writes a port such as 8080 as "8080" instead of "8,080"
		// in locales that group thousands, so the digit-only document accepts the text.
		intFormat.setGroupingUsed(false);
		txt_PortWahl= new JFormattedTextField(intFormat);
		txt_PortWahl.setDocument(new PlainDocument()
        {
        	@Override
		    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
            {
            	// Builds the text as it would look after the insertion and silently rejects the
            	// whole insertion if any character is not a digit. Inserting "0" into "808" at
            	// offset 3 gives "8080" and is kept; inserting "a" would give "808a" and leaves
            	// the text unchanged.
            	String  mystring = getText(0, getLength());
		    	String  substr1 = mystring.substring(0,offset);
            	String  substr2 = mystring.substring(offset,mystring.length());
		    	String  finalString = substr1 + str + substr2;
		    	
		    	for (int i=0; i < finalString.length(); i++)
                {
		    		char	Char1 = finalString.charAt(i);
		    		if(!Character.isDigit(Char1) )
                	{
                		return;
                	}
                }
            	super.insertString(offset, str, a);
            }

        	// der Filter des Formatters ginge an insertString vorbei
        	@Override
        	public void setDocumentFilter(javax.swing.text.DocumentFilter filter) {}
        });
		
		txt_PortWahl.setValue(ServerPort);

    	// create the northern panel for inputfields
    	m_ContentPane = new JPanel(new BorderLayout());
    	m_Connectionpanel = new JPanel(new GridLayout(0, 2));
    	m_Connectionpanel.add(InternetAdress);
    	m_Connectionpanel.add(new JLabel(""));
    	lbl_AndereConnection = new JLabel (m_Glob._get("AndereConnection"));
    	// This field is the one placed in the panel. Its label text is set before the listener is
    	// attached, so the initial text does not overwrite m_ConnectionString.
    	txt_AndereConnection = new JFormattedTextField(m_Glob._get("AndereConnection"));
    	txt_AndereConnection.getDocument().addDocumentListener(dlistener);
    	lbl_PortWahl = new JLabel (m_Glob._get("PortWahl"));
    	m_Connectionpanel.add(LocalhostAdress);
    	m_Connectionpanel.add(new JLabel(""));
    	m_Connectionpanel.add(IPAdress);
    	m_Connectionpanel.add(new JLabel(""));
    	m_Connectionpanel.add(lbl_AndereConnection);
    	m_Connectionpanel.add(txt_AndereConnection);
    	m_Connectionpanel.add(lbl_PortWahl);
    	// Shows m_iPort, which at this point still equals ServerPort.
    	txt_PortWahl.setText(m_iPort + "");
    	m_Connectionpanel.add(txt_PortWahl);
    	
    	m_ContentPane.add(m_Connectionpanel, BorderLayout.NORTH);

        // create the button components
        JButton	Abbruchbutton = new JButton(m_Glob._get("AbbrechenButton")); 
        JButton	Takebutton = new JButton(m_Glob._get("UebernehmenButton")); 
        JButton	OKbutton = new JButton(m_Glob._get("OKButton")); 

        // create the southern panel
        JPanel buttonPanel = new JPanel(new GridLayout(0,3));
        buttonPanel.add(Abbruchbutton);
        buttonPanel.add(Takebutton);
        buttonPanel.add(OKbutton);
        m_ContentPane.add(buttonPanel, BorderLayout.SOUTH);
        
        //add action listener for close bottun
        Abbruchbutton.addActionListener(new ActionListener()
        {
      	  @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {
      		prt("DialogSpecsNetConnection  addActionListener closebottun", DebugArt.CONNECTION_DETAIL);
      		// Only a dialog built from an SQLWorker has a worker to flag; a client-built one just
      		// closes.
      		if(m_SQLWorker != null)
      		{
      			m_SQLWorker.m_bAbbruch = true;
      		}
      		
    		//you can't see me!
      		setVisible(false);
				
      		//Close the dialog
    		dispose(); 
          }
        }); 

        //add action listener for take bottun
        Takebutton.addActionListener(new ActionListener()
        {
      	  @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {
      		prt("DialogSpecsNetConnection  addActionListener takeitbottun", DebugArt.CONNECTION_DETAIL);
      		// Passes the current host and port on and keeps the dialog open.
      		_sendStrConnection();
          }
        }); 

        //add action listener for ok bottun
        OKbutton.addActionListener(new ActionListener()
        {
      	  @Override
      	  public void actionPerformed(ActionEvent e) 
      	  {
      		prt("DialogSpecsNetConnection  addActionListener okbottun", DebugArt.CONNECTION_DETAIL);
      		_sendStrConnection();
      		dispose(); //Destroy the JDialog
          }
        }); 

        //Set up the content pane and display it.
        this.setModal(true);
        this.setContentPane(m_ContentPane);
        this.pack();
        this.setVisible(true);
    }

    private void _updateTextbox(DocumentEvent e) 
    {
    	// Skipped while _updateCheckboxes writes into the text field, so those writes neither
    	// clear the checkboxes nor overwrite m_ConnectionString from here.
    	if(m_Updatemarker == false)
    	{
    		m_Updatemarker = true;
    		prt("Start DialogSpecsNetConnection _updateTextbox ....", DebugArt.CONNECTION_INOUT);
    		try
			{
				// Any edit makes the whole field text the host, so deleting all text yields an
				// empty host.
				m_ConnectionString = e.getDocument().getText(0, e.getDocument().getLength());
			} catch (BadLocationException e1)
			{
				e1.printStackTrace();
			}
    		// A typed host replaces the presets, so all three checkboxes are cleared.
    		InternetAdress.setSelected(false);
    		IPAdress.setSelected(false);
    		LocalhostAdress.setSelected(false);
			m_Updatemarker = false;
    	}
	}

	private void _updateCheckboxes(ActionEvent e)
    {
		prt("Start DialogSpecsNetConnection _updateCheckboxes ....", DebugArt.CONNECTION_INOUT);
    	if(m_Updatemarker == false)
    	{
			m_Updatemarker = true;
			// The handler goes by the clicked source, not by its selected state. Clicking an
			// already checked box unchecks it, yet its branch still runs.
			JCheckBox selectedButton = (JCheckBox) e.getSource();
			if (selectedButton == InternetAdress)
			{
				LocalhostAdress.setSelected(false);
				IPAdress.setSelected(false);
				m_ConnectionString = "www.prisavo-server.example";
				try
				{
					prt("DialogSpecsNetCon try url 1......");
					// Only the line with index 1 is stored; the other lines are only logged. A
					// page with fewer than two lines, or any exception, leaves m_ConnectionIP at
					// its previous value, which is empty at first.
					URL url = new URL("http://www.prisavo-server.example/server-ip.html");
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

					int i = 0;
					String acContent;
					// the second line of the page holds the server IP
					while ((acContent = in.readLine()) != null)
					{	
						prt("DialogSpecsNetCon: " + acContent);
						if(i == 1)
						{
							m_ConnectionIP = acContent;
							prt("IP gefunden: " + m_ConnectionIP);
						}
						i++;
						
					}
					in.close();
				} 
				catch (Exception Ex)
				{
					prtex ("IP nicht gefunden : " + m_ConnectionString 
							+ "  -  " + Ex.getLocalizedMessage());
				}

				prt("IP gefunden: " + m_ConnectionIP);
			}
			// Runs for every checkbox, not only the first. For the first checkbox this makes the
			// looked-up IP the host, replacing the host name set above; the two branches below
			// overwrite host and text for the other checkboxes.
			m_ConnectionString = m_ConnectionIP;
			txt_AndereConnection.setText(m_ConnectionIP);
			
			if (selectedButton == LocalhostAdress)
			{
				InternetAdress.setSelected(false);
				IPAdress.setSelected(false);
				m_ConnectionString = "localhost";
				// Resets the text field to the localized label text. m_Updatemarker keeps this
				// text from becoming the host.
				txt_AndereConnection.setText(m_Glob._get("AndereConnection"));
			}
			if (selectedButton == IPAdress)
			{
				LocalhostAdress.setSelected(false);
				InternetAdress.setSelected(false);
				m_ConnectionString = "192.168.0.119";
				txt_AndereConnection.setText(m_Glob._get("AndereConnection"));
			}
			
			m_Updatemarker = false;
    	}
	}

	private synchronized void _sendStrConnection()
    {
		prt("Start DialogSpecsNetConnection _sendStrConnection ....", DebugArt.CONNECTION_INOUT);
		prt("DialogSpecsNetConnection _sendStrConnection len: " + txt_PortWahl.getText().length(), DebugArt.CONNECTION_DETAIL);
		
		// commitEdit parses the text. If that fails, for example on an empty field, the
		// ParseException is ignored and getValue still returns the last committed value, which is
		// ServerPort at first.
		try { txt_PortWahl.commitEdit(); } catch (java.text.ParseException e) {}
		// The value parsed by the integer format is a Number and is narrowed to int here.
		m_iPort = ((Number)txt_PortWahl.getValue()).intValue();
		prt("DialogSpecsNetConnection _sendStrConnection m_ConnectionString: " 
					+ m_ConnectionString + " m_iPort: " + m_iPort, DebugArt.CONNECTION_DETAIL);
		if(m_SQLWorker != null)
  		{
			// Without an SQLWorker the values only go to prt, which outputs nothing.
			m_SQLWorker._setConnection( m_ConnectionString, m_iPort);	
  		}
		
		prt("DialogSpecsNetConnection _sendStrConnection m_ConnectionString: >" 
					+ m_ConnectionString + "< m_iPort: " + m_iPort, DebugArt.CONNECTION_DETAIL);
    }

	/**
	 * Error messages go straight to standard error, unlike prt.
	 */
	public void prtex(String Text)
    {
      System.err.println(Text);  
    }

	/**
	 * Both prt variants end in the empty prt(String), so all debug text in this class is
	 * discarded.
	 */
	public void prt(String Text, DebugArt Debugart)
    {
      prt(Text);  
    }

	public void prt(String string)
    {
		// debug output is switched off
    }

	@Override
	public void actionPerformed(ActionEvent e)
	{
		prt("Start DialogSpecsNetConnection actionPerformed ....", DebugArt.CONNECTION_INOUT);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		prt("Start DialogSpecsNetConnection propertyChange ....", DebugArt.CONNECTION_INOUT);
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		prt("Start DialogSpecsNetConnection itemStateChanged ....", DebugArt.CONNECTION_INOUT);
	}

	@Override
	public void componentHidden(ComponentEvent e)
	{
	}

	@Override
	public void componentMoved(ComponentEvent e)
	{
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
	}

	@Override
	public void componentShown(ComponentEvent e)
	{
	}

	/**
	 * These AttributeSet methods report an empty set: no attributes, no names and no resolve
	 * parent.
	 */
	@Override
	public Object getAttribute(Object key)
	{
		return null;
	}

	@Override
	public int getAttributeCount()
	{
		return 0;
	}

	@Override
	public Enumeration<?> getAttributeNames()
	{
		return null;
	}

	@Override
	public boolean isDefined(Object attrName)
	{
		return false;
	}

	@Override
	public boolean isEqual(AttributeSet attr)
	{
		return false;
	}

	@Override
	public AttributeSet copyAttributes()
	{
		return null;
	}

	@Override
	public boolean containsAttribute(Object name, Object value)
	{
		return false;
	}

	@Override
	public boolean containsAttributes(AttributeSet attributes)
	{
		return false;
	}

	@Override
	public AttributeSet getResolveParent()
	{
		return null;
	}
    
}
