package Prisavo;

import java.util.Calendar;
import java.util.Date;

/**
 * An event with a creation time, an execution time, a type and one receiver, which is either a
 * Baustein or a Modell. Which receiver field is set decides which duplicate check and which
 * model's event list apply.
 */
public class Ereignis implements GlobKonst
{
	Date m_CreationDate;
        Date m_ExecutionDate;

	/**
	 * Constructors that take Calendars and a string never set a type, so those events keep the
	 * default STANDARDABRECHNUNG.
	 */
	public static enum EreignisTyp {STANDARDABRECHNUNG,STOERUNG,SYNCHRONISIEREN,STOP,}

	Calendar m_CreationCal=null;
	Calendar m_ExecutionCal=null;
	EreignisTyp m_EreignisTyp = EreignisTyp.STANDARDABRECHNUNG ;
	String str_Ereignis="";

	private Baustein m_EmpfaengerBST = null;
  	public Baustein _getEmpfaengerBST(){return m_EmpfaengerBST;}

	private Modell m_EmpfaengerMOD = null;
	public Modell _getEmpfaengerMOD(){return m_EmpfaengerMOD;}


	// C O N S T R U C T O R S
	public Ereignis (Date creationDate, Date executionDate, EreignisTyp ereignistyp,Baustein empfaenger)
    {
			// The message is built even though prt discards it, so a null date or a null
			// empfaenger throws here, before any field is set.
			prt("Start Ereignis(creationdate, executiondate, ereignistyp, empfaenger)"+
					"m_CreationDate: " + creationDate.toString() +
					"m_ExecutionDate: " + executionDate.toString() + " bst: "+empfaenger._getID());

			m_EmpfaengerBST = empfaenger;
			// The times are copied into new Date objects, so changing the caller's Date afterwards
			// does not move this event.
			m_CreationDate = new Date();
			m_CreationDate.setTime(creationDate.getTime());
			m_ExecutionDate = new Date();
			m_ExecutionDate.setTime(executionDate.getTime());
			m_EreignisTyp = ereignistyp;

			m_CreationCal = Calendar.getInstance();
			m_ExecutionCal = Calendar.getInstance();
			m_CreationCal.setTime(creationDate);
			m_ExecutionCal.setTime(executionDate);
			prt("Ereignis(Date creationdate, Date executiondate, EreignisTyp ereignistyp, Baustein empfaenger)"+
					"\n"+
					"m_CreationDate. " + m_CreationDate.toString() +
					"m_ExecutionDate: " + m_ExecutionDate.toString());
			// A creation time after the execution time is only logged; the event is still built.
			if (m_CreationDate.getTime() > m_ExecutionDate.getTime())
				prt("\n\n Ereignis Ereignis(....) Problem mit den ereigniszeiten!!!!\n\n\n");
		}

		public Ereignis (Date creationDate, Date executionDate, EreignisTyp ereignistyp,Modell empfaenger)
		{
			// The Baustein receiver stays null, so this event is handled through the model-side
			// checks.
			m_EmpfaengerMOD=empfaenger;
			prt("START Ereignis(Date creationdate, Date executiondate, EreignisTyp ereignistyp, Modell empfaenger)");
			prt("Ereignis empfaenger:"+m_EmpfaengerMOD.m_strModellDateiname);
			m_CreationDate = new Date();
			m_CreationDate.setTime(creationDate.getTime());
			m_ExecutionDate = new Date();
			m_ExecutionDate.setTime(executionDate.getTime());
			prt("Ereignis(Date creationdate, Date executiondate, EreignisTyp ereignistyp, Baustein empfaenger)"+
					">m_CreationDate. " + m_CreationDate.toString() +
					"m_ExecutionDate: " + m_ExecutionDate.toString());
			if (m_CreationDate.getTime() > m_ExecutionDate.getTime())
				prt("\n\n Ereignis Ereignis(....) Problem mit den ereigniszeiten!!!!\n\n\n");

			m_EreignisTyp = ereignistyp;
			m_CreationCal = Calendar.getInstance();
			m_ExecutionCal = Calendar.getInstance();
			m_CreationCal.setTime(creationDate);
			m_ExecutionCal.setTime(executionDate);
			prt("Ende Ereignis(Date creationdate, Date executiondate, EreignisTyp ereignistyp, Modell empfaenger)");
		}

    public Ereignis (Calendar creationcal, Calendar executioncal, String str, Baustein empfaenger)
    {
      m_CreationDate = new Date();
			m_ExecutionDate = new Date();
			m_CreationDate.setTime(creationcal.getTimeInMillis());
			m_ExecutionDate.setTime(executioncal.getTimeInMillis());

      m_CreationCal = Calendar.getInstance();
      m_ExecutionCal = Calendar.getInstance();
      m_CreationCal.setTimeInMillis(creationcal.getTimeInMillis());
      m_ExecutionCal.setTimeInMillis(executioncal.getTimeInMillis());
      str_Ereignis = str;
      m_EmpfaengerBST = empfaenger;

    }

		/**
		  Contructor der aus einem Ereignis ein anderes ereigns, evtl. mit anderem Pointer auf den Empfänger, generiert.
		 **/
		public Ereignis (Ereignis currereignis,Baustein bst)
		{
			m_CreationDate = new Date();
      m_ExecutionDate = new Date();
			m_CreationDate.setTime(currereignis.m_CreationDate.getTime());
			// The execution time is read from the source's Calendar, not its Date. The checks
			// below report when the two disagree.
			m_ExecutionDate.setTime(currereignis.m_ExecutionCal.getTimeInMillis());

			m_CreationCal = Calendar.getInstance();
			m_ExecutionCal = Calendar.getInstance();
			m_CreationCal.setTimeInMillis(currereignis.m_CreationCal.getTimeInMillis());
			m_ExecutionCal.setTimeInMillis(currereignis.m_ExecutionCal.getTimeInMillis());

			str_Ereignis = currereignis.str_Ereignis;
			m_EreignisTyp = currereignis.m_EreignisTyp;

			// A null bst keeps the source's Baustein receiver. The Modell receiver is always
			// copied unchanged.
			if (bst!=null)
				m_EmpfaengerBST = bst;
			else
				m_EmpfaengerBST = currereignis.m_EmpfaengerBST;

			m_EmpfaengerMOD = currereignis.m_EmpfaengerMOD;

		  // The warning goes to the resulting Baustein receiver, so if both bst and the source's
		  // receiver are null this throws.
		  if (m_CreationCal.getTimeInMillis() != m_CreationDate.getTime())
		  	m_EmpfaengerBST._create_Warnung("!!! FEHLER (m_CreationCal.getTimeInMillis()!=m_CreationDate.getTime()!!!!");

			if (m_ExecutionCal.getTimeInMillis() != m_ExecutionDate.getTime())
		  	m_EmpfaengerBST._create_Warnung("!!! FEHLER (m_CreationCal.getTimeInMillis()!=m_CreationDate.getTime()!!!!");

		}
    // Wenn Ereignis ein Modellereignis ist
    public Ereignis (Calendar creationcal, Calendar executioncal, String str, Modell empfaenger)
    {
      m_CreationDate = new Date();
			m_ExecutionDate = new Date();
			m_CreationDate.setTime(creationcal.getTimeInMillis());
			m_ExecutionDate.setTime(executioncal.getTimeInMillis());

      m_CreationCal = Calendar.getInstance();
      m_ExecutionCal = Calendar.getInstance();
			m_CreationCal.setTimeInMillis(creationcal.getTimeInMillis());
			m_ExecutionCal.setTimeInMillis(executioncal.getTimeInMillis());

      str_Ereignis = str;
      m_EmpfaengerMOD = empfaenger;
    }

		// U N T E R P R O G R A M M E

		public void prtd(String str)
	  {
	  }

	  private void prtd(String str,DebugArt debugart)
	  {
	  	prt(str);
	  }

	  /**
	   * prt has an empty body, so every prt and prtd message is discarded. Only prtex reaches the
	   * console, on System.err.
	   */
	  private void prt(String str,DebugArt debugart)
	  {
	  	prt(str);
	  }

	  public void prt(String str)
	  {
	  }

	  public void prtex(String str)
	  {
	    System.err.println(str);
	  }

		// P R O G R A M M E
		public boolean _istEreignisDoppelt(Ereignis ereignis)
		{
		  prt("Start Ereignis _istEreignisDoppelt  ", DebugArt.EREIGNIS_INOUT);
      if (m_EmpfaengerBST != null)
      {
				prt("Ereignis _istEreignisDoppelt neues ereignis -> ereignistyp: " + ereignis.m_EreignisTyp +
							" m_CreationCal: "+ereignis.m_CreationCal.getTime().toString() +
							" m_ExecutionCal: "+ereignis.m_ExecutionCal.getTime().toString() +
							" Empfaenger: "+ereignis.m_EmpfaengerBST._getID(), DebugArt.EREIGNIS_DETAIL);
				return _istEreignisDoppeltfuerBaustein( ereignis);
			}
			else if (m_EmpfaengerMOD != null)
      {
				prt("Ereignis _istEreignisDoppelt neues ereignis -> ereignistyp: " + ereignis.m_EreignisTyp +
							" m_CreationCal: "+ereignis.m_CreationCal.getTime().toString() +
							" m_ExecutionCal: "+ereignis.m_ExecutionCal.getTime().toString() +
							" m_EmpfaengerMOD: "+m_EmpfaengerMOD.m_strModellDateiname, DebugArt.EREIGNIS_DETAIL);
				return _istEreignisDoppeltfuerModell( ereignis);
			}
			else
			{
				prt("Ereignis _inEreignisliste(Ereignis ereignis) PROBLEM, kein Empf\u00e4nger !!!!!", DebugArt.EXCEPTION);
				return false;
      }

		}

	  /**
	   * A duplicate here is an entry that has a Baustein receiver and matches the given event in
	   * execution millisecond, receiver ID and type. The list searched belongs to this event's
	   * receiver's model, not to the receiver of the event passed in.
	   */
	  public boolean _istEreignisDoppeltfuerBaustein(Ereignis ereignis)
	  {
	  	boolean b_istdoppelt=false;
      prt("Start Ereignis _istEreignisDoppeltfuerBaustein  ", DebugArt.EREIGNIS_INOUT);
	  	prtd ("Ereignis _istEreignisDoppeltfuerBaustein neues ereignis -> ereignistyp: " + ereignis.m_EreignisTyp + " m_CreationCal: "+ereignis.m_CreationCal.getTime().toString() +
          " m_ExecutionCal: "+ereignis.m_ExecutionCal.getTime().toString() + " Empfaenger: "+ereignis.m_EmpfaengerBST._getID(), DebugArt.EREIGNIS_DETAIL);

      Modell mod = m_EmpfaengerBST.m_Modell;
      int num;
      num = mod._getlstEreignisse().size();
      Ereignis tmpereignis = null;
			prtd ("2 Ereignis _istEreignisDoppeltfuerBaustein  ", DebugArt.EREIGNIS_INOUT);
      // The scan does not stop at the first match; the result is the same, but the cost is always
      // the whole list.
      for(int z=0;z<num;z++)
      {
      	tmpereignis = mod._getlstEreignisse().get(z);
        if(tmpereignis.m_EmpfaengerBST!=null)
        {
          prtd ("Ereignis _inEreignisliste tmpereignis: " + tmpereignis.str_Ereignis + " m_CreationCal: "+tmpereignis.m_CreationCal.getTime().toString() +
          " m_ExecutionCal: "+tmpereignis.m_ExecutionCal.getTime().toString()+ " Empfaenger: "+tmpereignis.m_EmpfaengerBST._getID(), DebugArt.EREIGNIS_DETAIL);
          if(tmpereignis.m_ExecutionDate.getTime() == ereignis.m_ExecutionDate.getTime())
          {
            prtd ("Ereignis _istEreignisDoppeltfuerBaustein if(tmpereignis.m_ExecutionDate.getTime() == ereignis.m_ExecutionDate.getTime()" + b_istdoppelt, DebugArt.EREIGNIS_DETAIL);
            prtd ("tmpereignis.m_ExecutionDate.toString: "+tmpereignis.m_ExecutionDate.toString()+" ereignis.m_ExecutionDate.toString: "
            		+ ereignis.m_ExecutionDate.toString(), DebugArt.EREIGNIS_DETAIL);
            if(tmpereignis.m_EmpfaengerBST._getID().compareTo(ereignis.m_EmpfaengerBST._getID())==0)
            {
              prtd ("Ereignis _istEreignisDoppeltfuerBaustein if(tmpereignis.m_Empfaenger._getID()== ereignis.m_Empfaenger._getID()" + b_istdoppelt, DebugArt.EREIGNIS_DETAIL);
              if (tmpereignis.m_EreignisTyp == ereignis.m_EreignisTyp)
              {
                b_istdoppelt=true;
                prtd ("Ereignis _istEreignisDoppeltfuerBaustein Ereignis ist doppelt!!: " + b_istdoppelt, DebugArt.EREIGNIS_DETAIL);
              }
            }
          }
        }
      }
      prt("Ende Ereignis _istEreignisDoppeltfuerBaustein b_istdoppelt: " + b_istdoppelt, DebugArt.EREIGNIS_INOUT);
      return b_istdoppelt;
    }
    
    /**
     * Only entries with a Modell receiver are compared, on execution millisecond and type. Which
     * model the entry names is not compared, so two events at the same time and of the same type
     * count as duplicates whatever their model.
     */
    public boolean _istEreignisDoppeltfuerModell(Ereignis ereignis)
    {
      prt("Start Ereignis _istEreignisDoppeltfuerModell  ", DebugArt.EREIGNIS_INOUT);
      Modell mod = this.m_EmpfaengerMOD;
      int num;
      boolean b_istdoppelt=false;
      num = mod._getlstEreignisse().size();
      Ereignis tmpereignis = null;
      for(int z=0;z<num;z++)
      {
        tmpereignis = mod._getlstEreignisse().get(z);
        if(tmpereignis.m_EmpfaengerMOD!=null)
        {
          prt ("Ereignis _inEreignisliste tmpereignis: " + tmpereignis.str_Ereignis + " m_CreationCal: "+tmpereignis.m_CreationCal.getTime().toString() +
          " m_ExecutionCal: "+tmpereignis.m_ExecutionCal.getTime().toString()+ " Empfaenger: "+tmpereignis.m_EmpfaengerMOD.m_strModellDateiname, DebugArt.EREIGNIS_DETAIL);
          if(tmpereignis.m_ExecutionDate.getTime() == ereignis.m_ExecutionDate.getTime())
          {
            prt ("Ereignis _istEreignisDoppeltfuerModell if(tmpereignis.m_ExecutionDate.getTime() == ereignis.m_ExecutionDate.getTime()" + b_istdoppelt, DebugArt.EREIGNIS_DETAIL);
            prt ("tmpereignis.m_ExecutionDate.toString: "+tmpereignis.m_ExecutionDate.toString()+" ereignis.m_ExecutionDate.toString: "
            		+ ereignis.m_ExecutionDate.toString(), DebugArt.EREIGNIS_DETAIL);            
            if (tmpereignis.m_EreignisTyp == ereignis.m_EreignisTyp)
            {
              b_istdoppelt=true;
              prt ("Ereignis _istEreignisDoppeltfuerModell Ereignis ist doppelt!!: " + b_istdoppelt, DebugArt.EREIGNIS_DETAIL);
            }
          }
        }
      }
      prt("Ende Ereignis _istEreignisDoppeltfuerModell b_istdoppelt: " + b_istdoppelt, DebugArt.EREIGNIS_INOUT);
      return b_istdoppelt;
    }
 

		/**
		 * Adds ereignis to the event list of this event's receiver's model, keeping the list
		 * sorted by execution time. A duplicate is dropped silently.
		 */
		public void _inEreignisliste(Ereignis ereignis)
		{

			prt("Start Ereignis _inEreignisliste(Ereignis ereignis) ");
			Modell mod_tmp = null;
			int num=0;
      // A Baustein receiver wins over a Modell receiver when both are set.
      if (m_EmpfaengerBST != null)
        mod_tmp = m_EmpfaengerBST.m_Modell;
      else if (m_EmpfaengerMOD != null)
        mod_tmp = m_EmpfaengerMOD;
      else
      	prtex("Ereignis _inEreignisliste(Ereignis ereignis) PROBLEM, kein Empf\u00e4nger !!!!!");
			if (mod_tmp != null)
				num = mod_tmp._getlstEreignisse().size();
			Ereignis tmpereignis = null;
			boolean newer=true;

			prt("Ereignis _inEreignisliste(Ereignis ereignis) Anzahl in Liste ereignisse: " + num);
			if (!_istEreignisDoppelt(ereignis))
			{
				// Liste bleibt nach Ausfuehrungszeit sortiert: vor dem ersten spaeteren Ereignis einfuegen
				for(int z=0;z<num;z++)
				{
					tmpereignis = mod_tmp._getlstEreignisse().get(z);
					if(tmpereignis.m_ExecutionDate.getTime() > ereignis.m_ExecutionDate.getTime())
					{
						newer=false;
						// The conditional gives z in both branches, so this inserts at index z.
						mod_tmp._getlstEreignisse().add((z==0)?0:z,ereignis);
						break;
					}
				}

				prt("Ereignis _inEreignisliste(Ereignis ereignis) ", DebugArt.EREIGNIS_DETAIL);

				// The event is appended when the list is empty or when no entry is later than it.
				if(newer)
				{
					mod_tmp._getlstEreignisse().addLast(ereignis);
				}
			}
			prt("ENDE Ereignis _inEreignisliste(Ereignis ereignis) ");

		}

}
