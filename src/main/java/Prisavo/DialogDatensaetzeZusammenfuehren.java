/*
 * Builds a new custom table from rows of existing database tables. The kind combo selects one of
 * four kinds, and _ladeQuellTabellen fills the source combo with the standard and custom tables of
 * that kind. Choosing a source runs a SELECT and shows its rows in the left Table. The middle
 * button copies the selected rows into the right Table. Saving deletes any table with the entered
 * name, registers the name with the kind, creates the table from this dialog and reloads the
 * source list. The constructor loads the source list once at its end.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Fuehrt Zeilen aus Tabellen der Datenbank in einer neuen Tabelle zusammen: Quelltabelle waehlen,
 * Zeilen markieren und in die Zieltabelle uebernehmen, Namen setzen und speichern.
 */
public class DialogDatensaetzeZusammenfuehren extends JPanel implements GlobKonst
{
	private static final long serialVersionUID = 1L;

	// die Arten der Tabellen in TabBeschreib, die neue Tabelle wird als "custom" + Art eingetragen
	static final String[] m_Arten = { "el", "th", "solar", "wind" };

	Modell				m_Modell = null;
	Global				m_Glob = null;
	JFrame				m_DialogFrame = null;
	PrisavoClient		m_Client = null;
	JComboBox<String>	m_ComboArt = null;
	JComboBox<String>	m_ComboQuelle = null;
	Table				m_QuellTable = null;
	Table				m_ZielTable = null;
	JTextField			m_Tabellenname = null;

	public void prt(String text, DebugArt debugart)
	{
		m_Modell.prt(text, debugart);
	}

	public DialogDatensaetzeZusammenfuehren(JFrame frame, Modell modell)
	{
		super(new BorderLayout());
		m_DialogFrame = frame;
		m_Modell = modell;
		m_Glob = modell.m_Glob;
		// The client is fetched once here and kept for the whole life of the dialog.
		m_Client = modell.m_AktModellFenster.m_Client;
		prt("DialogDatensaetzeZusammenfuehren(JFrame frame, Modell modell)", DebugArt.FENSTER_INOUT);

		// Auswahl der Quelltabelle
		JPanel auswahlpanel = new JPanel(new GridLayout(0, 2));
		// The four labels follow the order of m_Arten (el, th, solar, wind). _ladeQuellTabellen
		// and _speichern both index m_Arten with getSelectedIndex, so both lists must keep the
		// same order.
		m_ComboArt = new JComboBox<>(new String[] { m_Glob._get("CheckboxLblVebraucherEL"), m_Glob._get("CheckboxLblVebraucherTH"),
						m_Glob._get("CheckboxLblSolar"), m_Glob._get("CheckboxLblWind") });
		m_ComboQuelle = new JComboBox<>();
		auswahlpanel.add(new JLabel(m_Glob._get("DlgZusArt")));
		auswahlpanel.add(m_ComboArt);
		auswahlpanel.add(new JLabel(m_Glob._get("DlgZusQuelle")));
		auswahlpanel.add(m_ComboQuelle);
		add(auswahlpanel, BorderLayout.NORTH);

		// Quelle, Knopf und Ziel nebeneinander
		m_QuellTable = new Table(modell, true);
		m_ZielTable = new Table(modell, false);
		JButton zeilenbutton = new JButton(m_Glob._get("DlgZusZeilenUebernehmen"));
		JPanel knopfpanel = new JPanel();
		knopfpanel.add(zeilenbutton);
		JPanel tabellenpanel = new JPanel(new GridLayout(1, 3));
		tabellenpanel.add(m_QuellTable);
		tabellenpanel.add(knopfpanel);
		tabellenpanel.add(m_ZielTable);
		add(tabellenpanel, BorderLayout.CENTER);

		// Name der neuen Tabelle, nur Zeichen, die auch der Tabellenimport zulaesst
		m_Tabellenname = new JTextField();
		// The filter checks every character of an insert, paste included. If any one of them fails
		// _checkEingabeFuerTabname, nothing from that insert is added.
		m_Tabellenname.setDocument(new PlainDocument()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
			{
				for (int i = 0; i < str.length(); i++)
				{
					if (!m_Modell._checkEingabeFuerTabname(str.charAt(i)))
						return;
				}
				super.insertString(offset, str, a);
			}
		});
		JPanel namepanel = new JPanel(new GridLayout(0, 2));
		namepanel.add(new JLabel(m_Glob._get("LblTabellenname")));
		namepanel.add(m_Tabellenname);

		JButton Abbruchbutton = new JButton(m_Glob._get("AbbrechenButton"));
		JButton Takebutton = new JButton(m_Glob._get("UebernehmenButton"));
		JButton OKbutton = new JButton(m_Glob._get("OKButton"));
		JPanel buttonPanel = new JPanel(new GridLayout(0, 3));
		buttonPanel.add(Abbruchbutton);
		buttonPanel.add(Takebutton);
		buttonPanel.add(OKbutton);

		JPanel untenpanel = new JPanel(new GridLayout(0, 1));
		untenpanel.add(namepanel);
		untenpanel.add(buttonPanel);
		add(untenpanel, BorderLayout.SOUTH);

		m_ComboArt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_ladeQuellTabellen();
			}
		});
		// Refilling the source combo also fires this listener. removeAllItems clears the
		// selection, and the first addItem selects its item, so the first table of a newly chosen
		// kind is shown without a further click.
		m_ComboQuelle.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_zeigeQuellTabelle();
			}
		});
		zeilenbutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Copies the marked source rows into the target through the source table's model
				// and passes along the source table name. With no rows marked, the array is empty.
				m_QuellTable.m_Tablemodell._addTabellendaten(m_ZielTable, m_QuellTable.m_JTable.getSelectedRows(),
								(String) m_ComboQuelle.getSelectedItem());
			}
		});
		Abbruchbutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_DialogFrame.dispose();
			}
		});
		Takebutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_speichern();
			}
		});
		OKbutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (_speichern())
					m_DialogFrame.dispose();
			}
		});

		_ladeQuellTabellen();
		prt("EXIT DialogDatensaetzeZusammenfuehren(JFrame frame, Modell modell)", DebugArt.FENSTER_INOUT);
	}

	/**
	 * Fuellt die Auswahl der Quelltabellen mit den Standard- und eigenen Tabellen der gewaehlten Art.
	 */
	void _ladeQuellTabellen()
	{
		String art = m_Arten[m_ComboArt.getSelectedIndex()];
		// Asks for the tables of both standardX and customX, where X is the kind. A null result
		// leaves the combo empty.
		String[] tabellen = m_Client._ladeTabellen("standard" + art, "custom" + art);
		m_ComboQuelle.removeAllItems();
		if (tabellen != null)
			for (String tab : tabellen)
				m_ComboQuelle.addItem(tab);
	}

	/**
	 * Zeigt die Zeilen der gewaehlten Quelltabelle. Ohne dZeit, denn zusammengefuehrte Tabellen haben
	 * keine.
	 */
	void _zeigeQuellTabelle()
	{
		String tab = (String) m_ComboQuelle.getSelectedItem();
		// The combo is empty right after removeAllItems, and a kind may have no tables at all.
		if (tab == null)
			return;
		// The rows are read back from m_Client.m_ResultsetPollen, so this query must run first.
		// The table name from the combo goes straight into the SQL text.
		m_Client._doResultSQL("PrisavoDB", 3, "SELECT Datum, Zeit, Leistung FROM " + tab + ";");
		// If the result cannot be taken over, the table is reset. fireTableDataChanged runs in
		// both cases, so the view always redraws.
		if (!m_QuellTable.m_Tablemodell._setTabellendaten(m_Client.m_ResultsetPollen))
			m_QuellTable.m_Tablemodell._resetTable(true);
		m_QuellTable.m_Tablemodell.fireTableDataChanged();
	}

	/**
	 * Schreibt die Zieltabelle unter dem neuen Namen und traegt sie in TabBeschreib ein; ein
	 * vorhandener Name wird ersetzt.
	 */
	boolean _speichern()
	{
		String tab = m_Tabellenname.getText();
		// An empty name shows a warning and returns false, so OK leaves the dialog open.
		if (tab.isEmpty())
		{
			JOptionPane.showMessageDialog(this, m_Glob._get("DlgZusWarnungName"));
			return false;
		}
		// For example, with the second kind selected the target becomes "customth".
		String dest = "custom" + m_Arten[m_ComboArt.getSelectedIndex()];
		prt("DialogDatensaetzeZusammenfuehren _speichern " + dest + " " + tab, DebugArt.DB_INOUT);
		// Deleting first lets a table with an existing name be replaced. Only after that is the
		// name registered and the table created from the target rows of this dialog.
		m_Client._deleteTable(tab);
		m_Client._insertMetadata(tab, dest);
		m_Client._createCustomtable(dest, tab, "", this);
		// Reloading makes the new table selectable as a source. The method returns true whenever a
		// name was entered.
		_ladeQuellTabellen();
		return true;
	}
}
