package Prisavo;

import java.util.LinkedList;

public class ListenVerwalter implements GlobKonst{
	public LinkedList m_AktListe = null;
	public int i_AktIndex =  0;
	public LinkedList lstMaster = null;
	
	String m_IDArray[] = new String[10];
	int i_IDArrayZaehler = 0;

	
	public ListenVerwalter( LinkedList l_lstMaster){
		
		lstMaster = l_lstMaster;
		// ID Array erzeugen für unique Bausteine ... um diese nur 1 mal abarbeiten zu können
		for( int i=0; i < 10; i++)
		{
			m_IDArray[i]= "";
		}		
	}
	
	public void prtd( String str )
	{
	}
	
	public void prt( String str )
	{
	}

	public Baustein GetBSTNachBSTUnique()
	{
		// Nächsten BST holen und prüfen, ob seine ID bereits gemerkt wurde
		// Wenn die ID bereits im IDArray stand, VerwalterMethode erneut aufrufen
		prt("Start ListenVerwalter GetBSTNachBSTUnique ");
		Baustein bst = GetBSTNachBSTMetaListe();
		if ( bst == null)
			return null;
		
		String id = bst._getID();
		String checkedid = "";
		boolean ID_schon_da = false;
		// Checken ob ID schon da war
		
		for( int i=0; i < i_IDArrayZaehler; i++)	// alle bisher archivierten IDs
		{
			checkedid = "" + m_IDArray[i];
			if( checkedid.compareTo(id) == 0)
			{
				ID_schon_da = true; 
			}
		}
		prtd("....ListenVerwalter GetBSTNachBSTUnique ");
		if ( ! ID_schon_da)
		{
			if( i_IDArrayZaehler == m_IDArray.length)	// Array voll: doppelt so gross weiter
				m_IDArray = java.util.Arrays.copyOf(m_IDArray, 2 * m_IDArray.length);
			m_IDArray[i_IDArrayZaehler] = id;
			i_IDArrayZaehler++;
			return bst;
		}
		else
		{
			// ID kommt bereits vor und wir radeln um eins weiter... RekursivDurchlauf
			return GetBSTNachBSTUnique();
		}
	}
	
	private Baustein GetBSTNachBSTMetaListe( )
	{
		prt("\nStart ListenVerwalter GetBSTNachBSTMetaListe");
		Baustein bst = null;
		int i=0;
		if( m_AktListe == null)
		{
			// erster Durchlauf
			prtd("ListenVerwalter GibBSTnachBST  m_AktListe == null");
			i_AktIndex = 0;
			int size = lstMaster.size() ;

			prtd("ListenVerwalter GibBSTnachBST lstMaster.size(): " + lstMaster.size() );
			for( i=0; i < size; i++)
			{
				// First call: takes the first non-empty sublist and leaves i_AktIndex at 1,
				// pointing past the returned element.
				m_AktListe = (LinkedList)lstMaster.get(i);
				
				if ( m_AktListe.size() > 0 )
				{	// m_Liste ist nicht leer... 
					bst = (Baustein) m_AktListe.getFirst();
					i_AktIndex++;
					prt("ListenVerwalter GibBSTnachBST return bst str_ID :" + bst._getID());
					return bst;
				}
			}
			prt("ListenVerwalter GibBSTnachBST Liste ist leer - raus hier ");
			return null;	// keine mehr da
		}
		else
		{
			prtd("ListenVerwalter GibBSTnachBST  2ter bis nter durchlauf - m_AktListe != null");
			// 2ter bis nter durchlauf
			if ( i_AktIndex < m_AktListe.size())
			{	// es gibt noch Container hinter uns
				bst = (Baustein)m_AktListe.get(i_AktIndex);
				i_AktIndex++;
				prtd("ListenVerwalter GibBSTnachBST 2-nter duchlauf return bst i_AktIndex" + i_AktIndex);
				return bst;
			}
			else
			{	// weitere liste hier muss u.U. auch abgebrochen werden
				prtd("ListenVerwalter GibBSTnachBST weitere liste hier muss u.U. auch abgebrochen werden !!");
				int i_listsize = lstMaster.size();
				// die Liste selbst suchen: indexOf vergleicht den Inhalt, und zwei Listen mit
				// demselben Inhalt (ein BHKW steht in beiden Erzeugerlisten) liessen den Lauf kreisen
				int l_indexZuliste = 0;
				while ( lstMaster.get( l_indexZuliste ) != m_AktListe )
					l_indexZuliste++;
				
				prtd("ListenVerwalter GibBSTnachBST m_AktListe in position: "+ l_indexZuliste +" < size-index-1: " + (i_listsize -l_indexZuliste -1 ));
			
				
				int l_verbleibendeContainer = 0;
				
				l_verbleibendeContainer = i_listsize - (l_indexZuliste+1); 
				
				if( l_verbleibendeContainer > 0)
				{	// liste der listen ist immer noch größer als index ? ==> Indexveraenderung
					prtd("Modell GibBSTnachBST die liste der listen ist groesser als der momentane index");
					
					for( i=l_indexZuliste+1; i < i_listsize; i++)
					{
						m_AktListe = (LinkedList)lstMaster.get(i);
						if ( m_AktListe.size() > 0 )
						{
							bst = (Baustein)m_AktListe.getFirst();
							i_AktIndex=1;
							return bst;
						}
					}
					// Resetting to null makes the next call start over from the first list.
					m_AktListe = null;
					i_AktIndex = 0;
					bst = null;
					return null;
				}
				else
				{
					// es gibt keine weiteren Listen
					m_AktListe = null;
					i_AktIndex = 0;
					bst = null;
					return null;
				}
			}
		}
	}
}
