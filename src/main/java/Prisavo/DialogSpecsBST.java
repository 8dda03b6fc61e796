/*
 * Builds the property dialog of one building block. Its rows depend on the kind of plant: either a
 * wind-turbine type combo or a text field for the type, profile-table combos for kinds that have
 * tables, number fields for the kind, and rows common to all kinds. Values stay in the widgets
 * until Übernehmen or OK calls _writeBSTDaten. That method writes them into the BSTDaten, marks
 * the model as not initialised and refreshes the model window. m_bDialoginIni keeps
 * actionPerformed silent while the dialog is built and while the combos are refilled. Once the
 * frame is disposed, the optional side window is removed.
 */
package Prisavo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Eigenschaftendialog eines Bausteins (Doppelklick im Modellfenster): zeigt je nach Art der
 * Anlage deren Parameter und Profiltabellen und schreibt sie bei Übernehmen / OK zurück.
 */
public class DialogSpecsBST extends JPanel
    implements 			  ActionListener, 
                    GlobKonst
{
	private static final long serialVersionUID = 1L;
	Baustein			m_BST = null;
	Global				m_Glob = null;
	JFrame				m_DialogFrame = null;
	/**
	 * actionPerformed returns at once while this is true. _fuelleCombos sets it for the time it
	 * refills.
	 */
	boolean				m_bDialoginIni = true;				// true solange der Dialog aufgebaut wird
	/**
	 * Created at once, even for storage blocks, which never show it. _entferneSeitenfenster can
	 * then call setSelected on it without a null check.
	 */
	JCheckBox			CheckBoxSeitenpanel = new JCheckBox();
	DialogSeitenFenster	m_Seitendlg = null;
	/**
	 * Besides the electrical profile it also holds the wind or solar table. For SOLARTHERMIE its
	 * choice is saved as the thermal table.
	 */
	JComboBox<String>	ComboTabLeistungEL = new JComboBox<String>();
	JComboBox<String>	ComboTabLeistungTH = new JComboBox<String>();
	JComboBox<String>	ComboWKATyp = new JComboBox<String>();
	JLabel				lbl_MaxLeistung = new JLabel();
	/**
	 * txt_Typenbez is not created for wind turbines, and CheckBoxDatenbankCustom is not created
	 * for storage. _writeBSTDaten checks both for null.
	 */
	JTextField			txt_Typenbez = null;
	JCheckBox			CheckBoxDatenbankCustom = null;
	JCheckBox			CheckBoxRollierendeTage = null;
	JCheckBox			CheckBoxAbsoluteZeit = null;

	JPanel				m_Datenpanel = null;
	NumberFormat		floatFormat = null;

	/**
	 * Only the fields of the current kind are created. _writeBSTDaten reads exactly those, so its
	 * switch must list the same kinds and fields as the one in _createDatenPane.
	 */
	JFormattedTextField	txt_EreignisDeltaZeit = null;
	JFormattedTextField	txt_VerbrauchKoeffTherm = null;
	JFormattedTextField	txt_GroesseinQM = null;
	JFormattedTextField	txt_Wirkungsgrad = null;
	JFormattedTextField	txt_LeistungELBHKW = null;
	JFormattedTextField	txt_LeistungTHBHKW = null;
	JFormattedTextField	txt_WirkungsgradBHKW = null;
	JFormattedTextField	txt_Energiedichte = null;
	JFormattedTextField	txt_MinLaufzeit = null;
	JFormattedTextField	txt_maxKapazitaet = null;
	JFormattedTextField	txt_minLadung = null;
	JFormattedTextField	txt_VerlustEL = null;
	JFormattedTextField	txt_Spannung = null;
	JFormattedTextField	txt_maxEntnahmeStrom = null;
	JFormattedTextField	txt_maxLadeStrom = null;
	JFormattedTextField	txt_Volumen = null;
	JFormattedTextField	txt_maxTemp = null;
	JFormattedTextField	txt_VerlustTH = null;
	JFormattedTextField	txt_cp = null;

	/*********************************************************
	 * Konstruktor
	 * 
	 * @param frame  das Dialogfenster
	 * @param bst    der doppelt geklickte Baustein
	 */
	public DialogSpecsBST(JFrame frame, Baustein bst)
	{
		super(new BorderLayout());
		m_DialogFrame = frame;
		m_BST = bst;
		m_Glob = bst.m_Glob;
		prt("START DialogSpecsBST(JFrame frame, Baustein bst) ID: " + m_BST._getID(), DebugArt.FENSTER_INOUT);

		// Parsing and display follow the default locale, decimal separator included. With three
		// fraction digits, a value such as 0.0012345 would be shown as 0.001, and commitEdit would
		// write that rounded value back.
		floatFormat = NumberFormat.getNumberInstance();
		// die spez. Wärmekapazität braucht mehr als die drei Nachkommastellen der Vorgabe
		floatFormat.setMaximumFractionDigits(10);

		m_Datenpanel = new JPanel(new GridLayout(0, 2));
		_createDatenPane();
		add(m_Datenpanel, BorderLayout.NORTH);
		add(_createButtonPane(), BorderLayout.SOUTH);

		// Schließen, OK und Abbrechen entsorgen den Dialog: das Seitenfenster geht mit
		m_DialogFrame.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				prt("DialogSpecsBST windowClosed", DebugArt.FENSTER_DETAIL);
				_entferneSeitenfenster();
			}
		});

		// From here on, checkbox and combo events reach actionPerformed.
		m_bDialoginIni = false;
		prt("EXIT DialogSpecsBST(JFrame frame, Baustein bst)", DebugArt.FENSTER_INOUT);
	}

	/*********************************************************
	 * Baut die Zeilen mit den Parametern der Anlage
	 */
	private void _createDatenPane()
	{
		BSTDaten daten = m_BST.m_BSTDaten;

		// The type is preselected before the listener is added, so this does not fire an event. If
		// the stored type is not in the list, the non-editable combo keeps its first entry.
		if (daten.m_ArtderAnlage == BSTDaten.ArtderAnlage.WINDKA)
		{
			_addZeile("DlgBSTWKATyp", ComboWKATyp);
			String[] typen = m_BST.m_Modell.m_AktModellFenster.m_Client._getVerfuegbareWKATypen();
			for (int i = 0; typen != null && i < typen.length; i++)
				ComboWKATyp.addItem(typen[i]);
			ComboWKATyp.setSelectedItem(daten.str_Typenbez);
			ComboWKATyp.addActionListener(this);
			_addZeile("DlgBSTMaxLeistung", lbl_MaxLeistung);
			lbl_MaxLeistung.setText("" + m_BST._ladeMaxTheoLeistungat13ms(daten.str_Typenbez));
		}
		else
		{
			txt_Typenbez = new JTextField(daten.str_Typenbez);
			_addZeile("DlgBSTTypenbez", txt_Typenbez);
		}

		// Profiltabellen: Solarthermie führt ihr Einstrahlungsprofil in der thermischen Tabelle
		switch (daten.m_ArtderAnlage)
		{
			// Consumers and CHP units get an electrical and a thermal combo. Wind and solar plants
			// get only the first combo, each under its own label.
			case VERBRAUCHER:
			case BHKW:
				_addZeile("DlgBSTTabelleEL", ComboTabLeistungEL);
				_addZeile("DlgBSTTabelleTH", ComboTabLeistungTH);
				break;
			case WINDKA:
				_addZeile("DlgBSTTabelleWind", ComboTabLeistungEL);
				break;
			case PVANLAGE:
			case SOLARTHERMIE:
				_addZeile("DlgBSTTabelleSolar", ComboTabLeistungEL);
				break;
			default:
				break;
		}
		// The combos are filled before their listeners are added, so filling them causes no
		// actionPerformed.
		if (_hatTabellen())
		{
			_fuelleCombos();
			ComboTabLeistungEL.addActionListener(this);
			ComboTabLeistungTH.addActionListener(this);
		}

		switch (daten.m_ArtderAnlage)
		{
			case VERBRAUCHER:
				txt_VerbrauchKoeffTherm = _addFeld("DlgBSTVerbrauchKoeffTherm", daten.m_dVerbrauchKoeffTherm);
				break;
			case PVANLAGE:
			case SOLARTHERMIE:
				txt_GroesseinQM = _addFeld("DlgBSTGroesseinQM", daten.d_GroesseinQM);
				txt_Wirkungsgrad = _addFeld("DlgBSTWirkungsgrad", daten.d_Wirkungsgrad);
				break;
			case BHKW:
				txt_LeistungELBHKW = _addFeld("DlgBSTLeistungELBHKW", daten.fl_LeistungELBHKWkW);
				txt_LeistungTHBHKW = _addFeld("DlgBSTLeistungTHBHKW", daten.fl_LeistungTHBHKWkW);
				txt_WirkungsgradBHKW = _addFeld("DlgBSTWirkungsgradBHKW", daten.fl_WirkungsgradGesamtBHKWkW);
				txt_Energiedichte = _addFeld("DlgBSTEnergiedichte", daten.d_EnergiedichteTreibstoffkWhproVolumenEinheit);
				// The int minimum run time is shown as a double. On writing it is truncated with
				// (int), so an entry of 2.7 becomes 2.
				txt_MinLaufzeit = _addFeld("DlgBSTMinLaufzeit", daten.i_MinLaufzeit);
				break;
			case BATTERIE:
				txt_maxKapazitaet = _addFeld("DlgBSTmaxKapazitaet", daten.d_maxKapazitaetELAh);
				txt_minLadung = _addFeld("DlgBSTminLadung", daten.d_minLadungprozent);
				txt_VerlustEL = _addFeld("DlgBSTVerlustProTag", daten.d_VerlustELPerTagprozent);
				txt_Spannung = _addFeld("DlgBSTSpannung", daten.d_nominalSpannungVolt);
				txt_maxEntnahmeStrom = _addFeld("DlgBSTmaxEntnahmeStrom", daten.d_maxEntnahmeStromA);
				txt_maxLadeStrom = _addFeld("DlgBSTmaxLadeStrom", daten.d_maxLadeStromA);
				break;
			case THERMSPEICHER:
				txt_Volumen = _addFeld("DlgBSTVolumen", daten.d_VolumeninLitern);
				txt_maxTemp = _addFeld("DlgBSTmaxTemp", daten.d_maxTemp);
				txt_VerlustTH = _addFeld("DlgBSTVerlustProTag", daten.d_VerlustTHPerTagprozent);
				txt_cp = _addFeld("DlgBSTcp", daten.d_cpSpeichermediuminWh);
				break;
			default:
				break;
		}

		// für alle Anlagen
		txt_EreignisDeltaZeit = _addFeld("DlgBSTEreignisDeltaZeit", daten.d_EreignisDeltaZeit);
		// Each checkbox carries its own text and takes a single cell. In the two-column grid, two
		// checkboxes therefore share a row instead of label and field.
		CheckBoxRollierendeTage = new JCheckBox(m_Glob._get("DlgBSTRollierendeTage"), daten.b_rollierendeTage);
		m_Datenpanel.add(CheckBoxRollierendeTage);
		CheckBoxAbsoluteZeit = new JCheckBox(m_Glob._get("DlgBSTAbsoluteZeit"), daten.m_bAbsoluteZeit);
		m_Datenpanel.add(CheckBoxAbsoluteZeit);
		// Storage blocks get neither the custom-database checkbox nor the side-window checkbox.
		if (_hatTabellen())
		{
			CheckBoxDatenbankCustom = new JCheckBox(m_Glob._get("DlgBSTDatenbankCustom"), daten.m_bDatenbankCustom);
			CheckBoxDatenbankCustom.addActionListener(this);
			m_Datenpanel.add(CheckBoxDatenbankCustom);
			CheckBoxSeitenpanel.setText(m_Glob._get("DlgBSTSeitenfenster"));
			CheckBoxSeitenpanel.addActionListener(this);
			m_Datenpanel.add(CheckBoxSeitenpanel);
		}
	}

	/**
	 * Speicher haben keine Profiltabellen
	 */
	private boolean _hatTabellen()
	{
		return m_BST.m_BSTDaten.m_BasisTypAnlage != BSTDaten.BasisTypAnlage.SPEICHER;
	}

	private void _addZeile(String key, javax.swing.JComponent feld)
	{
		// Each row fills two cells of the two-column grid: the label, then the field. The order of
		// the calls is the order of the rows.
		m_Datenpanel.add(new JLabel(m_Glob._get(key)));
		m_Datenpanel.add(feld);
	}

	/**
	 * Zahlenfeld: eine Eingabe, die keine Zahl ist, nimmt das Feld nicht an
	 */
	private JFormattedTextField _addFeld(String key, double wert)
	{
		JFormattedTextField txt = new JFormattedTextField(floatFormat);
		txt.setValue(wert);
		txt.setColumns(10);
		_addZeile(key, txt);
		return txt;
	}

	private double _wert(JFormattedTextField txt)
	{
		try
		{
			// commitEdit parses the current text. If parsing fails, setValue(getValue()) puts back
			// the old text: with "abc" typed over 5, the field shows 5 again and 5.0 is returned.
			// The parser may return a Long for whole numbers, hence the cast to Number.
			txt.commitEdit();
		}
		catch (ParseException e)
		{
			// keine Zahl: das Feld zeigt wieder den alten Wert
			txt.setValue(txt.getValue());
		}
		return ((Number) txt.getValue()).doubleValue();
	}

	/*********************************************************
	 * Füllt die Tabellenauswahl aus der Datenbank (auch nach Umschalten auf eigene Tabellen)
	 */
	void _fuelleCombos()
	{
		prt("START DialogSpecsBST _fuelleCombos", DebugArt.FENSTER_INOUT);
		// Saves the flag and restores it afterwards. During construction it stays true, and later
		// it returns to false. In between, the events from refilling do not reach the side window.
		boolean bIni = m_bDialoginIni;
		m_bDialoginIni = true;
		BSTDaten daten = m_BST.m_BSTDaten;
		PrisavoClient client = m_BST.m_Modell.m_AktModellFenster.m_Client;
		switch (daten.m_ArtderAnlage)
		{
			case VERBRAUCHER:
			case BHKW:
				_fuelleCombo(ComboTabLeistungEL, client._ladeTabellenEL(m_BST), daten._get_UrsprungsArbeitsprofilTabelleEL());
				_fuelleCombo(ComboTabLeistungTH, client._ladeTabellenTH(m_BST), daten._get_UrsprungsArbeitsprofilTabelleTH());
				break;
			case PVANLAGE:
			case SOLARTHERMIE:
				_fuelleCombo(ComboTabLeistungEL, client._ladeTabellenSolar(m_BST), daten._get_UrsprungsArbeitsprofilTabelleEL());
				break;
			default:
				// Other kinds with tables use the electrical list.
				_fuelleCombo(ComboTabLeistungEL, client._ladeTabellenEL(m_BST), daten._get_UrsprungsArbeitsprofilTabelleEL());
				break;
		}
		m_bDialoginIni = bIni;
	}

	private void _fuelleCombo(JComboBox<String> combo, String[] tabellen, String aktuell)
	{
		// addItem selects the first entry. setSelectedItem then selects the stored name if the
		// list has it, and otherwise keeps the first entry. A null name clears the selection, and
		// _writeBSTDaten then leaves that table unchanged.
		combo.removeAllItems();
		for (int i = 0; tabellen != null && i < tabellen.length; i++)
			combo.addItem(tabellen[i]);
		combo.setSelectedItem(aktuell);
	}

	/*********************************************************
	 * Schreibt die Eingaben in den Baustein
	 */
	void _writeBSTDaten()
	{
		prt("START DialogSpecsBST _writeBSTDaten ID: " + m_BST._getID(), DebugArt.FENSTER_INOUT);
		BSTDaten daten = m_BST.m_BSTDaten;

		if (txt_Typenbez != null)
			m_BST._setTypenbez(txt_Typenbez.getText());
		if (ComboTabLeistungEL.getSelectedItem() != null)
		{
			if (daten.m_ArtderAnlage == BSTDaten.ArtderAnlage.SOLARTHERMIE)
				daten._set_UrsprungsArbeitsprofilTabelleTH((String) ComboTabLeistungEL.getSelectedItem());
			else
				daten._set_UrsprungsArbeitsprofilTabelleEL((String) ComboTabLeistungEL.getSelectedItem());
		}
		// The thermal combo is filled only for consumers and CHP units. Otherwise nothing is
		// selected and this is skipped.
		if (ComboTabLeistungTH.getSelectedItem() != null)
			daten._set_UrsprungsArbeitsprofilTabelleTH((String) ComboTabLeistungTH.getSelectedItem());

		switch (daten.m_ArtderAnlage)
		{
			case VERBRAUCHER:
				daten.m_dVerbrauchKoeffTherm = _wert(txt_VerbrauchKoeffTherm);
				break;
			case WINDKA:
				if (ComboWKATyp.getSelectedItem() != null)
				{
					m_BST._setTypenbez((String) ComboWKATyp.getSelectedItem());
					m_BST._setMaxTheoLeistungel(m_BST._ladeMaxTheoLeistungat13ms(daten.str_Typenbez));
				}
				break;
			case PVANLAGE:
			case SOLARTHERMIE:
				daten.d_GroesseinQM = _wert(txt_GroesseinQM);
				daten.d_Wirkungsgrad = _wert(txt_Wirkungsgrad);
				break;
			case BHKW:
				daten.fl_LeistungELBHKWkW = (float) _wert(txt_LeistungELBHKW);
				daten.fl_LeistungTHBHKWkW = (float) _wert(txt_LeistungTHBHKW);
				daten.fl_WirkungsgradGesamtBHKWkW = (float) _wert(txt_WirkungsgradBHKW);
				daten.d_EnergiedichteTreibstoffkWhproVolumenEinheit = _wert(txt_Energiedichte);
				daten.i_MinLaufzeit = (int) _wert(txt_MinLaufzeit);
				// Runs after the five fields are set and is given their new values.
				daten._updateBHKW(daten.fl_LeistungELBHKWkW, daten.fl_LeistungTHBHKWkW,
						daten.fl_WirkungsgradGesamtBHKWkW, daten.d_EnergiedichteTreibstoffkWhproVolumenEinheit);
				break;
			case BATTERIE:
				daten.d_maxKapazitaetELAh = _wert(txt_maxKapazitaet);
				daten.d_minLadungprozent = _wert(txt_minLadung);
				daten.d_VerlustELPerTagprozent = _wert(txt_VerlustEL);
				daten.d_nominalSpannungVolt = _wert(txt_Spannung);
				daten.d_maxEntnahmeStromA = _wert(txt_maxEntnahmeStrom);
				daten.d_maxLadeStromA = _wert(txt_maxLadeStrom);
				break;
			case THERMSPEICHER:
				daten.d_VolumeninLitern = _wert(txt_Volumen);
				daten.d_maxTemp = _wert(txt_maxTemp);
				daten.d_VerlustTHPerTagprozent = _wert(txt_VerlustTH);
				daten.d_cpSpeichermediuminWh = _wert(txt_cp);
				break;
			default:
				break;
		}

		daten.d_EreignisDeltaZeit = _wert(txt_EreignisDeltaZeit);
		daten.b_rollierendeTage = CheckBoxRollierendeTage.isSelected();
		daten.m_bAbsoluteZeit = CheckBoxAbsoluteZeit.isSelected();
		if (CheckBoxDatenbankCustom != null)
			daten.m_bDatenbankCustom = CheckBoxDatenbankCustom.isSelected();

		// geänderte Parameter: das Modell wird beim nächsten Start neu initialisiert
		m_BST.m_Modell._setb_Initialisiert(false);
		m_BST.m_Modell.m_AktModellFenster._updateToolbarSimEigenschaften(m_BST.m_Modell._checkMinimalModell());
		m_BST.m_Modell.m_AktModellFenster.repaint();
	}

	/*********************************************************
	 * Abbrechen / Übernehmen / OK Knöpfe
	 */
	private JPanel _createButtonPane()
	{
		JButton closebutton = new JButton(m_Glob._get("AbbrechenButton"));
		JButton takeitbutton = new JButton(m_Glob._get("UebernehmenButton"));
		JButton okbutton = new JButton(m_Glob._get("OKButton"));

		JPanel buttonpane = new JPanel(new GridLayout(0, 3));
		buttonpane.add(closebutton);
		buttonpane.add(takeitbutton);
		buttonpane.add(okbutton);

		closebutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prt("DialogSpecsBST  addActionListener closebutton", DebugArt.FENSTER_DETAIL);
				// Closes without writing. dispose() triggers windowClosed, which removes the side
				// window.
				m_DialogFrame.setVisible(false);
				m_DialogFrame.dispose();
			}
		});

		takeitbutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prt("DialogSpecsBST  addActionListener takeitbutton", DebugArt.FENSTER_DETAIL);
				_writeBSTDaten();
			}
		});

		okbutton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				prt("DialogSpecsBST  addActionListener okbutton", DebugArt.FENSTER_DETAIL);
				// Writes first, then closes. Übernehmen writes and leaves the dialog open.
				_writeBSTDaten();
				m_DialogFrame.dispose();
			}
		});
		return buttonpane;
	}

	/**
	 * Entfernt das Seitenfenster, falls offen
	 */
	void _entferneSeitenfenster()
	{
		if (m_Seitendlg != null)
			m_Seitendlg._remove();
		m_Seitendlg = null;
		// setSelected fires no ActionEvent, so this does not call actionPerformed again.
		CheckBoxSeitenpanel.setSelected(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (m_bDialoginIni)
			return;
		if (e.getSource() == CheckBoxSeitenpanel)
		{
			// Opens a side window only if none exists. Unchecking removes it.
			if (CheckBoxSeitenpanel.isSelected() && m_Seitendlg == null)
			{
				m_Seitendlg = new DialogSeitenFenster(this);
				m_Seitendlg.m_Seitenframe.setVisible(true);
			}
			else if (!CheckBoxSeitenpanel.isSelected())
				_entferneSeitenfenster();
		}
		else if (e.getSource() == CheckBoxDatenbankCustom)
		{
			_fuelleCombos();
		}
		else if (e.getSource() == ComboWKATyp && ComboWKATyp.getSelectedItem() != null)
		{
			// Only the label is updated. The chosen type is written with Übernehmen or OK.
			lbl_MaxLeistung.setText("" + m_BST._ladeMaxTheoLeistungat13ms((String) ComboWKATyp.getSelectedItem()));
		}
		else if (m_Seitendlg != null && (e.getSource() == ComboTabLeistungEL || e.getSource() == ComboTabLeistungTH))
		{
			// das Seitenfenster zeigt die eben gewählte Tabelle
			if (m_Seitendlg.m_CBElTab != null)
			{
				// Marks in the side window which of the two combos has just changed.
				m_Seitendlg.m_CBElTab.setSelected(e.getSource() == ComboTabLeistungEL);
				m_Seitendlg.m_CBThermTab.setSelected(e.getSource() == ComboTabLeistungTH);
			}
			m_Seitendlg._updateTable((String) ((JComboBox<?>) e.getSource()).getSelectedItem());
		}
	}

	public void prt(String s)
	{
		m_BST.m_Modell.prt(s);
	}

	public void prt(String s, DebugArt art)
	{
		prt(s);
	}
}
