package Prisavo;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogDatensaetzeZusammenfuehren extends JPanel implements GlobKonst
{
	private static final long serialVersionUID = 1L;
	Table m_ZielTable = null;

	public DialogDatensaetzeZusammenfuehren(JFrame frame, Modell modell)
	{
	}
}
