/*
 * Shows one plant block as a Swing label: it loads a normal and a clicked picture from the
 * classpath folder /images/, sizes itself to the normal picture, and paints that picture at
 * i_XPos/i_YPos with the block ID above it and live values below it. drawImage picks a layout from
 * the block's plant type, and each layout reads its numbers from the Baustein and its caption
 * prefixes from m_Glob. The b_clicked flag, set by _ClickBST and cleared by _UnClickBST, chooses
 * which picture every layout draws. Debug output through prt is discarded; only prtex writes, to
 * standard error.
 */
package Prisavo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class BSTImage extends JLabel  implements Serializable,GlobKonst  {



	private static final long serialVersionUID = 1L;
	/**
	 * Set to the normal picture's width and height in the constructor; the 200x100 start value
	 * stands only until then, and both size getters hand out this same object.
	 */
	Dimension minSize = new Dimension(200, 100);

	/**
	 * Drawing origin of the picture inside the Graphics it is painted on; the ID line sits 2
	 * pixels above it and the value lines below it.
	 */
	int i_XPos = 0;
	int i_YPos = 0;
	int i_Xbreit = 0;
	int i_Yhoch = 0;
	/**
	 * Line spacing for the value lines: with a picture 60 high drawn at y 0, the baselines fall at
	 * 76, 92, 108 and 124.
	 */
	int i_Schriftgroesse = 16;

	public Image im_Image = null;
	public Image im_Image_clicked = null;

	public boolean b_clicked = false;
	
	public Baustein m_BST = null;
	
    JLabel     m_LabelAktLeistung =null;
    JLabel     m_LabelJahresLeistung =null;
    public BufferedImage im = null;
	Global m_Glob = null;
	ImageIcon icon = null;
	/**
	 * Reads a classpath resource through a 4096-byte buffer until read returns -1 and returns
	 * every byte read; the stream is closed only after the loop ends normally.
	 */
	private byte[] resourceToByteArray(String resName) throws IOException {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    InputStream is = getClass().getResourceAsStream(resName);
	    int readed;
	    byte[] buff = new byte[4096];
		prt("BSTImage resourceToByteArray - resName: " + resName);
	    while ((readed = is.read(buff, 0, buff.length)) > -1)
	        baos.write(buff, 0, readed);
			    is.close();
	    return baos.toByteArray();
	}
	/**
	 * Needs a Baustein whose m_Glob is set, since it is copied here and every layout uses it for
	 * caption text; both picture names are resolved under /images/.
	 */
	public BSTImage(String BausteinBildPfad, String sFileclicked, Baustein bst) {
		prt("START BSTImage.BSTImage( String "+ BausteinBildPfad +" , String " + sFileclicked + ","+" Baustein ID: " + bst._getID() +")");
		
		m_BST = bst;
		m_Glob = m_BST.m_Glob;
		byte[] ibt;
		try {
			ibt = resourceToByteArray("/images/"+ BausteinBildPfad);
			im_Image = new ImageIcon(ibt).getImage();
				 
		} catch (IOException e) {
			prtex("BSTImage clicked bild nicht gefunden");
			e.printStackTrace();
		}
 

		// ImageIcon waits until the bytes are decoded, so width and height are real values here
		// rather than -1.
		i_Xbreit = im_Image.getWidth(this);
		i_Yhoch = im_Image.getHeight(this);
		
		prt("BSTImage.BSTImage( i_Xbreit "+ i_Xbreit +" , i_Yhoch " + i_Yhoch );

		try {
			ibt = resourceToByteArray("/images/"+ sFileclicked);
			im_Image_clicked = new ImageIcon(ibt).getImage();

		} catch (IOException e) {
			e.printStackTrace();
			prtex("BSTImage clicked bild nicht gefunden");
		}
		// Sizing to the normal picture means the clicked picture is drawn in the same box whatever
		// its own size.
		minSize.width = i_Xbreit;
		minSize.height = i_Yhoch;

    	this.setSize(minSize);
		this.setDoubleBuffered(true);

	     this.setVisible(true);

		prt("EXIT BSTImage.BSTImage( String sFile , String sFileclicked, Baustein bst)");
	}
	/**
	 * Returns the clicked picture while b_clicked is set, else the normal one.
	 */
	public Image _get_BSTImage()	{
		if(b_clicked == true) {
			return im_Image_clicked;
		}
		else {

		return im_Image;
		}
	}
	/**
	 * Reports the picture size so layout managers give the label exactly that size.
	 */
	@Override
	public Dimension getMinimumSize() {
		return minSize;
	}

	@Override
	public Dimension getPreferredSize() {
		return minSize;	
	}
	/**
	 * Clears the flag first so the repaint that follows also paints the normal picture; the direct
	 * drawImage on the window's Graphics shows it at once, while repaint is only requested.
	 */
	public void _UnClickBST(String _progName)	{
		prt("START BSTImage _UnClickBST(): "+  _progName,DebugArt.BST_INOUT);
		b_clicked = false;
			m_BST.m_Modell.m_AktModellFenster.getGraphics().drawImage(im_Image, i_XPos, i_YPos, this);
		m_BST.m_Modell.m_AktModellFenster.repaint();	
		prt("ENDE BSTImage _UnClickBST() ",DebugArt.BST_INOUT);
	}
	/**
	 * Mirror of _UnClickBST: the flag is set before drawing so the immediate draw and the later
	 * repaint agree on the clicked picture.
	 */
	public void _ClickBST(String _progname) {
		prt("START BSTImage _ClickBST(): "+  _progname,DebugArt.BST_INOUT);
		b_clicked = true;
		m_BST.m_Modell.m_AktModellFenster.getGraphics().drawImage(im_Image_clicked, i_XPos, i_YPos, this);
		m_BST.m_Modell.m_AktModellFenster.repaint();
		prt("ENDE BSTImage _ClickBST() ",DebugArt.BST_INOUT);
	}
    
	/**
	 * Takes a MouseEvent as well, so it is an overload, not the paintComponent(Graphics) that
	 * Swing calls; it runs only when called directly and ignores the event.
	 */
	public void paintComponent( Graphics g, MouseEvent evt ) {

		drawImage(g);
	}

	public void drawVerbindungen( Graphics g ) {


	}

	/**
	 * Drops the debug category and forwards to prt(String), whose body is empty.
	 */
	private void prt(String _s, DebugArt _d) {
			prt(_s);
		return;		
	}
    public void prt(String printString) {
    }  

    public void prtex (String _s)  {
		System.err.println(_s);
    }
	/**
	 * VERBRAUCHER and BHKW get electric and thermal lines, SOLARTHERMIE thermal only, WINDKA and
	 * PVANLAGE electric only; any other type reaches the default, logs through the silent prt and
	 * draws nothing.
	 */
	public void drawImage(Graphics g) {
		switch (m_BST.m_BSTDaten.m_ArtderAnlage) {
		case VERBRAUCHER:
		case BHKW:
		    drawImageErzeugerVerbraucher(g);
	        break;
		case  SOLARTHERMIE:
		    drawImageErzeugerTH(g);
	        break;
		case  WINDKA:
		case PVANLAGE:
		    drawImageErzeugerEL(g);
	        break;
	        
		case THERMSPEICHER:
			drawImageThermSpeicher(g);
	        break;
		case BATTERIE:
			drawImageBatterie(g);
	        break;
	        default: prt("!!!!!!!!!!!!!!!!!!!!!!!!!!!!BSTImage drawImage undefiniert: " + m_BST.m_BSTDaten.m_ArtderAnlage, DebugArt.EXCEPTION);
			break;
		}
		return;
	}

	public void drawImageErzeugerVerbraucher(Graphics g) {
		g.setColor(java.awt.Color.BLACK);
		String sJAel = "";
		String sAktel = "";
		String sJAth = "";
		String sAktth = "";
	    // Values are divided by 1000 and printed with "#.00": 1234567 becomes 1234.57, while 500
	    // becomes .50 because # prints no leading zero.
	    DecimalFormat df = new DecimalFormat ( "#.00");
	    sJAel = df.format(m_BST._getJahresArbeitel()/1000.0);
		sJAel = m_Glob._get("BSTImageJahresarbeitkWhEL") + sJAel;
		sAktel = df.format(m_BST._getAktLeistungel()/1000.0);
		sAktel =  m_Glob._get("BSTImageLeistungkWEL") + sAktel;
		sJAth = df.format(m_BST._getJahresArbeitTH()/1000.0);
		sJAth = m_Glob._get("BSTImageJahresarbeitkWhTH") + sJAth;
		sAktth = df.format(m_BST._getAktLeistungTH()/1000.0);
		sAktth =  m_Glob._get("BSTImageLeistungkWTH") + sAktth;
		String sId =  m_BST._getID();


		drawVerbindungen(g);
		if(b_clicked==true)	{
			g.drawImage(im_Image_clicked, i_XPos, i_YPos, this);
		}
		else {
			g.drawImage(im_Image, i_XPos, i_YPos, this);
		}
		// ID baseline 2 pixels above the picture's top edge; the four value lines follow below the
		// picture, one i_Schriftgroesse apart.
		g.drawString(sId, i_XPos, i_YPos - 2);
		g.drawString(sJAel, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse);
		g.drawString(sAktel, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*2);
		g.drawString(sJAth, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*3);
		g.drawString(sAktth, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*4);

		return ;
	}
	public void drawImageErzeugerTH(Graphics g) {
		g.setColor(java.awt.Color.BLACK);
		String sJAel = "";
		String sJAth = "";
		String sAktth = "";
	    DecimalFormat df = new DecimalFormat ( "#.00");
		// This line shows the annual thermal energy.
		sJAth = df.format(m_BST._getJahresArbeitTH()/1000.0);
		sJAth = m_Glob._get("BSTImageJahresarbeitkWhTH") + sJAth;
		sAktth = df.format(m_BST._getAktLeistungTH()/1000.0);
		sAktth =  m_Glob._get("BSTImageLeistungkWTH") + sAktth;
		String sId =  m_BST._getID();
		drawVerbindungen(g);
		if(b_clicked==true)	{
			g.drawImage(im_Image_clicked, i_XPos, i_YPos, this);
		}
		else {
			g.drawImage(im_Image, i_XPos, i_YPos, this);
		}

		g.drawString(sJAth, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse);
		g.drawString(sAktth, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*2);
		g.drawString(sId, i_XPos, i_YPos - 2);

		return ;
	}
	public void drawImageErzeugerEL(Graphics g) {
		g.setColor(java.awt.Color.BLACK);
		String sJAel = "";
		String sAktel = "";
	    DecimalFormat df = new DecimalFormat ( "#.00");
	    sJAel = df.format(m_BST._getJahresArbeitel()/1000.0);
		sJAel = m_Glob._get("BSTImageJahresarbeitkWhEL") + sJAel;
		sAktel = df.format(m_BST._getAktLeistungel()/1000.0);
		sAktel =  m_Glob._get("BSTImageLeistungkWEL") + sAktel;
		String sId =  m_BST._getID();


		drawVerbindungen(g);
		if(b_clicked==true)	{
			g.drawImage(im_Image_clicked, i_XPos, i_YPos, this);
		}
		else {
			g.drawImage(im_Image, i_XPos, i_YPos, this);
		}

		g.drawString(sJAel, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse);
		g.drawString(sAktel, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*2);
		g.drawString(sId, i_XPos, i_YPos - 2);

		return ;
	}
	public void drawImageBatterie(Graphics g) {
		g.setColor(java.awt.Color.BLACK);
		String sAktLadung = "";
		String sAvgLadung = "";
		int iAktLadung = 0;
	    iAktLadung = (int) m_BST.m_BSTDaten.d_aktLadungELAh;
		sAktLadung = m_Glob._get("BSTImageAktLadungBatterieAh") + iAktLadung;
		// Each factor is cut to a whole number before multiplying, so 100.9 and 12.5 give 100 * 12
		// = 1200 as the capacity used for the percentage.
		long lMaxKapazitaet = (long) m_BST.m_BSTDaten.d_maxKapazitaetELAh * (long) m_BST.m_BSTDaten.d_nominalSpannungVolt;
		// The percentage is the average charge over that capacity times 100, cut to int.
		sAvgLadung =  m_Glob._get("BSTImageAvgLadungBatterieProzent") + ((int) (m_BST.m_BSTDaten.d_AvgLadung/lMaxKapazitaet*100.0) );
		String sId =  m_BST._getID();

		drawVerbindungen(g);
		if(b_clicked==true)	{
			g.drawImage(im_Image_clicked, i_XPos, i_YPos, this);
		}
		else {
			g.drawImage(im_Image, i_XPos, i_YPos, this);
		}
		g.drawString(sId, i_XPos, i_YPos - 2);

		g.drawString(sAktLadung, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse);
		g.drawString(sAvgLadung, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*2);
		return ;
	}
	public void drawImageThermSpeicher(Graphics g) {
		g.setColor(java.awt.Color.BLACK);
		String sAktLadung = "";
		String sAvgLadung = "";
	    double dAktLadung = 0;
	    dAktLadung = m_BST.m_BSTDaten.d_aktLadungTHWH;
	    String sAkt ="";
	    DecimalFormat df = new DecimalFormat ( "#.00");
	    sAkt = df.format(dAktLadung);
		sAktLadung = m_Glob._get("BSTImageAktLadungSpeicherkWh") + sAkt;
	    // The percentage uses only the whole part of the current charge, so 123.9 counts as 123,
	    // while the text line above keeps two decimals.
	    int iAkt = (int) dAktLadung;
		sAvgLadung =  m_Glob._get("BSTImageAktLadungSpeicherProzent") + ((int) (iAkt / m_BST.m_BSTDaten.d_maxKapazitaetTHKWH * 100.0) );

		String sId =  m_BST._getID();

		drawVerbindungen(g);
		if(b_clicked==true)	{
			g.drawImage(im_Image_clicked, i_XPos, i_YPos, this);
		}
		else {
			g.drawImage(im_Image, i_XPos, i_YPos, this);
		}
		g.drawString(sId, i_XPos, i_YPos - 2);



		g.drawString(sAktLadung, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse);
		g.drawString(sAvgLadung, i_XPos, i_YPos + i_Yhoch + i_Schriftgroesse*2);

		
		return ;
	}


	/**
	 * Requests a repaint of the model window and then draws this block straight onto the window's
	 * Graphics, so new values show before the requested repaint runs.
	 */
	public void _updateAnzeigen() {
		Graphics g = m_BST.m_Modell.m_AktModellFenster.getGraphics();

		m_BST.m_Modell.m_AktModellFenster.repaint();		 

		drawImage(g);			
	}
}
