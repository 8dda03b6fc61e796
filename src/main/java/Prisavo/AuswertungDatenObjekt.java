package Prisavo;

import java.util.LinkedList;

/**
 * Eine Linie der Auswertung: ein Baustein, elektrische oder thermische Seite.
 * Zeile 0 des Arrays ist der Startpunkt, je BDE der Liste folgt eine Zeile
 * (x in Pixel, y in Pixel, Zeit in ms, Wert).
 */
public class AuswertungDatenObjekt implements GlobKonst
{
	String m_strID = "";
	boolean b_istElektrisch = false;
	boolean b_istThermisch = false;
	boolean b_showGraph = true;
	int m_iLinienfarbeEL = 0;
	int m_iLinienfarbeTH = 0;
	int m_iAnzimArray = 0;
	long[][] m_ArrayLinienpunkte = null;
	boolean m_bBatterieflag = false;
	int m_iBatteriemaxkap = 0;
	int m_iVorherigerCursor = 0;

	public AuswertungDatenObjekt(LinkedList lstbde, AuswertungDatenObjekt vorgaenger)
	{
		// An empty list throws NoSuchElementException here. ID and line colours come only from the
		// first BDE.
		BSTBde bde = (BSTBde)lstbde.getFirst();
		m_strID = bde.m_BSTid;
		m_iLinienfarbeEL = bde.m_iLinienfarbeEL;
		m_iLinienfarbeTH = bde.m_iLinienfarbeTH;
		// Startpunkt plus ein Punkt je BDE
		m_iAnzimArray = lstbde.size() + 1;
		// Columns are x pixel, y pixel, time in ms and value; for example, 3 BDEs give 4 rows of
		// 4.
		m_ArrayLinienpunkte = new long[m_iAnzimArray][4];

		// Speicher werden an ihrer eigenen Kapazitaet gemessen: Batterie in Wh (Ah * V), Thermspeicher in kWh
		if(bde.m_ArtderAnlage == BSTBde.ArtderAnlage.BATTERIE)
		{
			m_bBatterieflag = true;
			// The cast truncates, so 100 Ah at 12.5 V gives 1250 Wh.
			m_iBatteriemaxkap = (int)(bde.m_BST.m_BSTDaten.d_maxKapazitaetELAh * bde.m_BST.m_BSTDaten.d_nominalSpannungVolt);
		}
		else if(bde.m_ArtderAnlage == BSTBde.ArtderAnlage.THERMSPEICHER)
		{
			// The flag is set for thermal storage as well as batteries.
			m_bBatterieflag = true;
			m_iBatteriemaxkap = (int)bde.m_BST.m_BSTDaten.d_maxKapazitaetTHKWH;
		}
		prt("AuswertungDatenObjekt fuer: " + m_strID + " punkte: " + m_iAnzimArray + " speicher: " + m_bBatterieflag + " kap: " + m_iBatteriemaxkap);
	}

	public void _printArray()
	{
		for(int i = 0; i < m_iAnzimArray; i++)
		{
			prt("AuswertungDatenObjekt " + m_strID + " [" + i + "] x: " + m_ArrayLinienpunkte[i][0] + " y: " + m_ArrayLinienpunkte[i][1]
					+ " zeit: " + m_ArrayLinienpunkte[i][2] + " wert: " + m_ArrayLinienpunkte[i][3]);
		}
	}

	public void prt(String s)
	{
	}
}
