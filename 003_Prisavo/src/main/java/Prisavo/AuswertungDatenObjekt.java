package Prisavo;

import java.util.LinkedList;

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
	}

	public void _printArray()
	{
	}

	public void prt(String s)
	{
	}
}
