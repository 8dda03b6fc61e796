package Prisavo;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogSpecsBST extends JPanel implements GlobKonst
{
	private static final long serialVersionUID = 1L;
	Baustein m_BST = null;
	Global m_Glob = null;
	JFrame m_DialogFrame = null;
	boolean m_bDialoginIni = true;
	JCheckBox CheckBoxSeitenpanel = new JCheckBox();
	DialogSeitenFenster m_Seitendlg = null;
	JComboBox<String> ComboTabLeistungEL = new JComboBox<String>();
	JComboBox<String> ComboTabLeistungTH = new JComboBox<String>();

	public DialogSpecsBST(JFrame frame, Baustein bst)
	{
		m_DialogFrame = frame;
		m_BST = bst;
		m_Glob = bst.m_Glob;
	}

	public void prt(String s)
	{
	}

	public void prt(String s, DebugArt art)
	{
	}
}
