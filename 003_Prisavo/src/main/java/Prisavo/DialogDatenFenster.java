package Prisavo;

import java.awt.Point;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DialogDatenFenster extends JPanel implements GlobKonst
{
	private static final long serialVersionUID = 1L;
	JFrame m_Frame = new JFrame();

	public DialogDatenFenster(AuswertungSummenPanel.LegendenEintrag eintrag, Point p)
	{
	}

	public void _moveDatenfenster(ComponentEvent ev)
	{
	}
}
