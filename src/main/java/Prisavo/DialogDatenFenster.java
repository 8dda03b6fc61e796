package Prisavo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Datenfenster eines Bausteins im Summenpanel: zeigt die Zeilen des
 * Legendeneintrags (m_LstContent) mit ihren aktuellen Werten und folgt dem
 * Auswertungsfenster. Schliessen entfernt den Haken im Legendeneintrag.
 */
public class DialogDatenFenster extends JPanel implements GlobKonst
{
	private static final long serialVersionUID = 1L;
	JFrame m_Frame = new JFrame();
	AuswertungSummenPanel.LegendenEintrag m_Eintrag = null;
	Point m_PunktAuswertung = null; // letzte Lage des Auswertungsfensters
	int m_iZeilenhoehe = i_ZeilenAbstand;

	public DialogDatenFenster(AuswertungSummenPanel.LegendenEintrag eintrag, Point p)
	{
		m_Eintrag = eintrag;
		// Kept so that later moves of the evaluation window can be applied as offsets.
		m_PunktAuswertung = m_Eintrag.m_Parent.m_Auswertungsfenster.m_Frame.getLocation();
		setBackground(Color.white);
		int anzzeilen = (m_Eintrag.m_LstContent == null) ? 1 : m_Eintrag.m_LstContent.size();
		// A missing list counts as one row. One extra row leaves room below the last baseline, so
		// 3 rows give 4 row heights.
		setPreferredSize(new Dimension(320, (anzzeilen + 1) * m_iZeilenhoehe));

		m_Frame.setTitle(m_Eintrag.m_stringleg);
		m_Frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		m_Frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Unticks the entry and drops its reference so the entry can open a new window.
				m_Eintrag.m_CBopenLegende.setSelected(false);
				m_Eintrag.m_DatenFenster = null;
			}
		});
		m_Frame.setContentPane(this);
		m_Frame.pack();
		m_Frame.setLocation(p);
		m_Frame.setVisible(true);
	}

	/** zeichnet die Zeilen des Eintrags mit ihren aktuellen Werten */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if(m_Eintrag.m_LstContent == null) return;
		for(int a = 0; a < m_Eintrag.m_LstContent.size(); a++)
		{
			AuswertungSummenPanel.LegendenEintrag leg = (AuswertungSummenPanel.LegendenEintrag)m_Eintrag.m_LstContent.get(a);
			g.setColor(Color.BLACK);
			g.drawString(leg.m_stringleg + " " + leg.m_stringwert, 10, (a + 1) * m_iZeilenhoehe);
		}
	}

	/** verschiebt das Fenster um dieselbe Strecke wie das Auswertungsfenster */
	public void _moveDatenfenster(ComponentEvent ev)
	{
		Point neu = ev.getComponent().getLocation();
		Point lage = m_Frame.getLocation();
		// If the evaluation window moves from (100,50) to (130,40), this window moves from
		// (400,200) to (430,190).
		m_Frame.setLocation(lage.x + neu.x - m_PunktAuswertung.x, lage.y + neu.y - m_PunktAuswertung.y);
		m_PunktAuswertung = neu;
	}
}
