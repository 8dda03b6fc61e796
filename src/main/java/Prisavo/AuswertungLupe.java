package Prisavo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Lupe zum Auswertungsfenster: steht neben dem Mauszeiger und zeigt das
 * Diagramm um den Mauszeiger vergroessert. Geoeffnet und geschlossen wird sie
 * per Doppelklick im Auswertungsfenster.
 */
public class AuswertungLupe extends JPanel implements GlobKonst
{
	private static final long serialVersionUID = 1L;
	JFrame m_Frame = new JFrame();
	Auswertungsfenster m_AFenster = null;
	Point m_Mauspunkt = new Point(); // Mauszeiger im Auswertungsfenster
	int m_iGroesse = 200; // Kantenlaenge der Lupe in Pixel
	int m_iFaktor = 2; // Vergroesserung
	int m_iAbstand = 20; // Abstand der Lupe vom Mauszeiger

	/**
	 * Builds an undecorated frame around this panel and moves it to the mouse before showing it,
	 * so it never appears first at the screen origin. The frame cannot take focus, so keyboard
	 * focus stays with the evaluation window.
	 */
	public AuswertungLupe(Auswertungsfenster fenster, MouseEvent ev)
	{
		m_AFenster = fenster;
		prt("START AuswertungLupe");
		setPreferredSize(new Dimension(m_iGroesse, m_iGroesse));
		setBorder(BorderFactory.createLineBorder(Color.black));
		// laeuft die Maus ueber die Lupe, wird sie trotzdem nachgezogen
		addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				// The event arrives in lens coordinates, but _Move expects evaluation window
				// coordinates, so it is converted first.
				_Move(SwingUtilities.convertMouseEvent(AuswertungLupe.this, e, m_AFenster));
			}
		});
		m_Frame.setUndecorated(true);
		m_Frame.setFocusableWindowState(false);
		m_Frame.setContentPane(this);
		m_Frame.pack();
		_Move(ev);
		m_Frame.setVisible(true);
	}

	/** Lupe neben den Mauszeiger setzen und den Ausschnitt neu zeichnen */
	public void _Move(MouseEvent ev)
	{
		m_Mauspunkt = ev.getPoint();
		Point p = new Point(m_Mauspunkt);
		SwingUtilities.convertPointToScreen(p, m_AFenster);
		// The lens sits 20 px right of and 220 px above the cursor (size 200 plus gap 20), so it
		// never covers the pointer. A cursor at screen (500, 400) puts its corner at (520, 180).
		m_Frame.setLocation(p.x + m_iAbstand, p.y - m_iGroesse - m_iAbstand);
		repaint();
	}

	/** Zeichnet das Diagramm in ein Bild und davon den Ausschnitt um den Mauszeiger vergroessert */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Dimension dim = m_AFenster.getSize();
		// Before layout the window size can be zero, and BufferedImage rejects a zero width or
		// height.
		if(dim.width <= 0 || dim.height <= 0) return;
		BufferedImage bild = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D gbild = bild.createGraphics();
		gbild.setColor(m_AFenster.getBackground());
		gbild.fillRect(0, 0, dim.width, dim.height);
		m_AFenster._calcDimensions(gbild);
		m_AFenster._zeichneLiniendiagramm(gbild);
		gbild.dispose();

		// With size 200 and factor 2, halb is 50: the 100 x 100 pixel square around the mouse is
		// stretched to 200 x 200.
		int halb = m_iGroesse / m_iFaktor / 2;
		g.drawImage(bild, 0, 0, m_iGroesse, m_iGroesse,
				m_Mauspunkt.x - halb, m_Mauspunkt.y - halb, m_Mauspunkt.x + halb, m_Mauspunkt.y + halb, null);
		// Fadenkreuz in der Mitte
		g.setColor(Color.black);
		g.drawLine(m_iGroesse / 2 - 5, m_iGroesse / 2, m_iGroesse / 2 + 5, m_iGroesse / 2);
		g.drawLine(m_iGroesse / 2, m_iGroesse / 2 - 5, m_iGroesse / 2, m_iGroesse / 2 + 5);
	}

	public void prt(String s)
	{
	}
}
