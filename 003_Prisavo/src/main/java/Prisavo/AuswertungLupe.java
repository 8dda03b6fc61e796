package Prisavo;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;

public class AuswertungLupe implements GlobKonst
{
	JFrame m_Frame = new JFrame();

	public AuswertungLupe(Auswertungsfenster fenster, MouseEvent ev)
	{
	}

	public void _Move(MouseEvent ev)
	{
	}
}
