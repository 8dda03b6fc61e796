/*
 * Represents a directed link from a source block bst_Von to a target block bst_Nach, with
 * endpoints taken from the centres of their pictures. The link is hit-tested against the current
 * centres, removed from both blocks' lists and from the model in one call, and drawn as a filled
 * triangle whose colour shows how much of its maximum electric power the source currently
 * delivers. m_BST is set to the source block in both constructors and is used to reach the model.
 */
package Prisavo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

public class BSTVerbinder implements GlobKonst {

	
	public 	Point p_Von  = new Point();
	public	Point p_Nach = new Point();

	Baustein bst_Von = null;
	Baustein bst_Nach = null;
	Baustein m_BST = null;
	/**
	 * Keeps the passed Point objects themselves, so later changes to them move this link's
	 * endpoints too.
	 */
	public	BSTVerbinder(Point Von, Point Nach,Baustein lbst_Von,Baustein lbst_Nach) {
	
		p_Von = Von;
		p_Nach = Nach;
		bst_Von = lbst_Von;
		m_BST  = lbst_Von;
		bst_Nach = lbst_Nach;

	}
	
	/**
	 * Copies the coordinates into this link's own Point objects.
	 */
	public	BSTVerbinder(Baustein lbst_Von,Baustein lbst_Nach) {
	
		p_Von.x = lbst_Von._get_BSTImageCenter().x;
		p_Von.y = lbst_Von._get_BSTImageCenter().y;
		p_Nach.x = lbst_Nach._get_BSTImageCenter().x;
		p_Nach.y = lbst_Nach._get_BSTImageCenter().y;
		bst_Von = lbst_Von;
		m_BST  = lbst_Von;
		bst_Nach = lbst_Nach;
	}
	/**
	 * Liegt der Punkt auf der Verbindung (bis 5 Pixel neben der Linie der beiden Mitten)?
	 */
	public boolean _istGetroffen(Point p) {
		// Uses the blocks' current centres, not p_Von/p_Nach; for a segment (0,0)-(100,0), point
		// (50,4) is 4 away and hits, (50,6) misses, and (104,0) hits because distance is measured
		// to the segment's end.
		return java.awt.geom.Line2D.ptSegDist(bst_Von._get_BSTImageCenter().x, bst_Von._get_BSTImageCenter().y,
				bst_Nach._get_BSTImageCenter().x, bst_Nach._get_BSTImageCenter().y, p.x, p.y) <= 5;
	}

	/**
	 * Entfernt diese Verbindung aus beiden Bausteinen und aus dem Modell
	 */
	public void _loescheVerbindung() {
		bst_Von._get_lstKunden().remove(bst_Nach);
		bst_Nach._get_lstLieferanten().remove(bst_Von);
		bst_Von._get_lstVerbinder().remove(this);
		bst_Nach._get_lstVerbinder().remove(this);
		// The model receives the target first and the source second.
		m_BST.m_Modell._loescheVerbindung(bst_Nach, bst_Von);
	}
	/**
	 * Replaces the stored points with the current centres so p_Von and p_Nach follow blocks that
	 * have moved.
	 */
	public void aktualisiereVerbindungen() {

		p_Von = bst_Von._get_BSTImageCenter();
		p_Nach = bst_Nach._get_BSTImageCenter();
	}
    public void prt (String _s,GlobKonst.DebugArt _dart)  
    {
		prt(_s);
    }
    public void prt (String ausgabe)  {
    }
    public void prtex (String _s)  {
		System.err.println(_s);
    }
	// Builds a triangle with its tip at the target and its base perpendicular to the connection at the source
	private final void _calcWinkel(Graphics g,Polygon polyline) {

	    double xmax=0;
	    double ymax=0;
	    double xmin=0;
	    double ymin=0; 
	    double xDist=0;
	    double yDist=0;
	    double dX=0;
	    double dY=0;
	    int i_sDx = 1;
	    int i_sDy = 1;

		xmax = Math.max(bst_Von._get_BSTImageCenter().x, bst_Nach._get_BSTImageCenter().x);
		ymax = Math.max(bst_Von._get_BSTImageCenter().y, bst_Nach._get_BSTImageCenter().y);

		xmin = Math.min(bst_Von._get_BSTImageCenter().x, bst_Nach._get_BSTImageCenter().x);
		ymin = Math.min(bst_Von._get_BSTImageCenter().y, bst_Nach._get_BSTImageCenter().y);
		
		xDist = xmax - xmin;
		yDist = ymax - ymin;
		// i_sDx is -1 when the target lies to the right and i_sDy is -1 when the source lies
		// lower, turning the distance ratios into signed components for the base.
		if(bst_Nach._get_BSTImageCenter().x > bst_Von._get_BSTImageCenter().x)
			i_sDx = -1;
		if(bst_Von._get_BSTImageCenter().y > bst_Nach._get_BSTImageCenter().y)
			i_sDy = -1;

		dX = Math.sqrt(xDist * xDist + yDist * yDist);
	    
		dY = (yDist / dX) * i_sDy;
		dX = (xDist / dX) * i_sDx;
		// From source (0,0) to target (30,40): length 50, dY 0.8, dX -0.6, so the base corners are
		// (-8,6) and (8,-6), 10 pixels either side of the source and perpendicular to the link,
		// with the tip at (30,40).
		polyline.addPoint(bst_Nach._get_BSTImageCenter().x,
				bst_Nach._get_BSTImageCenter().y);
		polyline.addPoint((int) (bst_Von._get_BSTImageCenter().x - dY * 10.0), (int) (bst_Von._get_BSTImageCenter().y - dX * 10.0));
		polyline.addPoint((int) (bst_Von._get_BSTImageCenter().x + dY * 10.0), (int) (bst_Von._get_BSTImageCenter().y + dX * 10.0));

		}
	public void drawVerbindungenneu( Graphics g ) {
		// These checks run only when assertions are enabled with -ea.
		assert(bst_Von != null);
		assert(bst_Nach != null);

		Graphics2D g2 = (Graphics2D) g;	
		float lineWidth = 2;
		int cap = BasicStroke.CAP_ROUND;
		int join = BasicStroke.JOIN_MITER;
		BasicStroke stroke;

		
	  Polygon polyline = new Polygon();
	  _calcWinkel(g2,polyline);
	  // Fill colour from the source's current electric power as a share of its maximum: below a
	  // quarter white, below half yellow, below three quarters blue, else green; with maximum 4000
	  // and current 2500 the result is blue.
	  if(bst_Von._getAktLeistungel() < bst_Von._getMaxTheoLeistungel() / 4.0)
		  g2.setColor(Color.white);
	  else if (  bst_Von._getAktLeistungel()  < 2.0  *bst_Von._getMaxTheoLeistungel() / 4.0)
		  g2.setColor(Color.yellow);
	  else if ( bst_Von._getAktLeistungel() < 3.0 * bst_Von._getMaxTheoLeistungel() / 4.0)
		  g2.setColor(Color.blue);
	  else g2.setColor(Color.green);
	  stroke = new BasicStroke(lineWidth, cap, join);
		g2.setStroke(stroke);
		g2.fillPolygon(polyline);

		// The triangle is then outlined in blue with the 2-pixel round-cap stroke set above.
		g2.setColor(Color.BLUE);
	  g2.drawPolygon(polyline);
		return;

	}
}
