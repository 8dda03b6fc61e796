/*
 * Shows a two-dimensional array in a scrolling JTable and copies rows from one such table to
 * another. Each constructor stores the Modell and its Global and then builds the inner
 * MyTableModel, whose labels come from Global._get, so m_Glob must be set first. _setTable then
 * hands the JTable to the outer m_JTable, which the model's selection getters read. With istquelle
 * true the layout is date, time and power in three columns; with false a fourth column of origin
 * is added, while the no-argument model holds a two-column mapping of three rows.
 * _addTabellendaten appends chosen rows of one model to a four-column target and tags each with a
 * table name.
 */
package Prisavo;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

//*****************************************************************************************************************************
// die eigene Klasse MyTableModel extends AbstractTableModel , die m_JTable Fabrik dient als dessen View (direct)
//
//*****************************************************************************************************************************


public class Table extends JPanel implements GlobKonst, ActionListener
    {
    /**
     * Private and never changed in this class, so every setValueAt prints the edit and dumps the
     * whole table to standard output.
     */
    private boolean DEBUG = true;

    MyTableModel         m_Tablemodell = null ;
    Modell               m_Modell = null;
    Global               m_Glob     = null;
    /**
     * Set by _setTable from every constructor, not only the first. The inner model has no field of
     * this name and writes this one.
     */
    JTable m_JTable = null;

    public Table(Modell modell, Object[][] data, boolean istquelle)
        {
        // One row with as many columns as needed, so the single scroll pane fills the whole panel.
        super(new GridLayout(1, 0));


        m_Modell = modell;
        // Must come before the model is built, because every MyTableModel constructor reads its
        // labels through m_Glob.
        m_Glob = modell.m_Glob;
        // The column names follow istquelle, as in Table(modell, istquelle).
        m_Tablemodell = new MyTableModel(data, istquelle);

        m_JTable = new JTable(m_Tablemodell);
        // Without this call getSelectedRows and getSelectedRowCount would dereference a null
        // table.
        m_Tablemodell._setTable(m_JTable,this);

        // Both listeners only skip adjusting events and do nothing else.
        m_JTable.getSelectionModel().addListSelectionListener(new RowListener());
        m_JTable.getColumnModel().getSelectionModel().addListSelectionListener(new ColumnListener());

        m_JTable.setPreferredScrollableViewportSize(new Dimension(300, 100));
        m_JTable.setFillsViewportHeight(true);
         //Add the scroll pane to this panel.
        add(new JScrollPane(m_JTable));
        }

    public Table(Modell modell, boolean istquelle)
        {
        super(new GridLayout(1, 0));


        m_Modell = modell;
        m_Glob = modell.m_Glob;
        // Starts with one placeholder row of "n.a." values, which _addTabellendaten later
        // overwrites instead of appending after it.
        m_Tablemodell = new MyTableModel(istquelle);

        final JTable table = new JTable(m_Tablemodell);
        m_Tablemodell._setTable(table,this);

        table.getSelectionModel().addListSelectionListener(new RowListener());
        table.getColumnModel().getSelectionModel().addListSelectionListener(new ColumnListener());

        table.setPreferredScrollableViewportSize(new Dimension(300, 100));
        table.setFillsViewportHeight(true);
         //Add the scroll pane to this panel.
        add(new JScrollPane(table));
        }

    public Table(Modell modell )
        {
        super(new GridLayout(1, 0));


        m_Modell = modell;
        m_Glob = modell.m_Glob;
        // Two columns, CSV and model, and three rows whose first cell is empty and whose second
        // names date, time and power. istQuelle keeps its default of true.
        m_Tablemodell = new MyTableModel();

        final JTable table = new JTable(m_Tablemodell);
        m_Tablemodell._setTable(table,this);

        table.getSelectionModel().addListSelectionListener(new RowListener());
        table.getColumnModel().getSelectionModel().addListSelectionListener(new ColumnListener());

        table.setPreferredScrollableViewportSize(new Dimension(300, 100));
        table.setFillsViewportHeight(true);
         //Add the scroll pane to this panel.
        add(new JScrollPane(table));
        }
//************************************************************
    class MyTableModel extends AbstractTableModel implements GlobKonst
        {
        Table   m_Table = null;
        /**
         * Only the istquelle constructors change it; _resetTable takes its own flag and leaves
         * this field alone.
         */
        boolean istQuelle = true;

        private String[] columnNames = null;
        /**
         * The rows of the table. Each row must hold at least getColumnCount entries, or getValueAt
         * fails for the missing columns.
         */
        private Object[][] m_data = null;

        public MyTableModel()
            {
            prt("START MyTableModel(Object[][] data): ",DebugArt.DB_INOUT );

            columnNames = new String[]{
                                        m_Glob._get("DlgImportSpaltenCSV"),
                                        m_Glob._get("DlgImportSpaltenModell") };
            Object[][] data = {
                    {"", m_Glob._get("DlgImportZeileDatum")},
                    {"", m_Glob._get("DlgImportZeileZeit")},
                    {"", m_Glob._get("DlgImportZeileLeistung")}
            };
            m_data = data;
            }

        /**
         * true gives three columns and a three-cell placeholder row; false adds the origin column
         * and a fourth cell.
         */
        public MyTableModel(boolean istquelle)
            {
            prt("MyTableModel(boolean istquelle): " + istquelle,DebugArt.DB_INOUT );

            istQuelle = istquelle;
            if (istQuelle )
                {
                Object[][] data = {
                        {"n.a.", "n.a.", "n.a."}
                };
                m_data = data;

                String[] coln = new String[]{
                                        m_Glob._get("TableDatum"),
                                        m_Glob._get("TableZeit"),
                                        m_Glob._get("TableLeistung")};
                columnNames = coln;
                }
            else
                {
                Object[][] data = {
                        {"n.a.", "n.a.", "n.a.", "n.a."}
                };
                m_data = data;

                String[] coln = new String[]{
                                        m_Glob._get("TableDatum"),
                                        m_Glob._get("TableZeit"),
                                        m_Glob._get("TableLeistung"),
                                        m_Glob._get("TableUrsprung")};
                columnNames = coln;
                }
            }

        /**
         * Column names and istQuelle as for MyTableModel(istquelle); the rows are the given data.
         */
        public MyTableModel(Object[][] data, boolean istquelle)
            {
            // Runs the placeholder setup first so the column names are set; the given data then
            // replaces the placeholder row.
            this(istquelle);
            prt("MyTableModel(Object[][] data)",DebugArt.DB_INOUT );
            m_data = data;
            }

        //*************************************************
        // reset
        //*************************************************

        public void _resetTable(boolean istquelle)
            {
            // Puts back the placeholder row and column names for the given layout. It then fires
            // both change events so the JTable rebuilds its columns as well as its rows.
            prt("MyTableModel(Object[][] data)",DebugArt.DB_INOUT );
            if (istquelle)
                {
                Object[][] data = {
                        {"n.a.", "n.a.", "n.a."}
                    };
                m_data = data;
                String[] coln = new String[]{
                                        m_Glob._get("TableDatum"),
                                        m_Glob._get("TableZeit"),
                                        m_Glob._get("TableLeistung")};
                columnNames = coln;
                }
            else
                {
                Object[][] data = {
                        {"n.a.", "n.a.", "n.a.", "n.a."}
                        };
                m_data = data;

                String[] coln = new String[]{
                                        m_Glob._get("TableDatum"),
                                        m_Glob._get("TableZeit"),
                                        m_Glob._get("TableLeistung"),
                                        m_Glob._get("TableUrsprung")};
                columnNames = coln;
                }
            fireTableDataChanged();
            // The structure event makes the JTable re-read the column count and names, which
            // change when the layout switches between three and four columns.
            fireTableStructureChanged();
            }

        //*************************************************
        // Tablemodell
        //*************************************************
        public void _setTable(JTable table, Table aussenTable)
            {
            m_JTable   = table;
            m_Table = aussenTable;
            }

        public int getColumnCount()
            {
            // The count comes from the names, not the data, so rows wider than columnNames show
            // only their leading entries.
            return columnNames.length;
            }

        public int getRowCount()
            {
            return m_data.length;
            }
        //*************************************************
        // Select Handling mit View in beide Richtungen
        //*************************************************
        public int getSelectedRowCount()
            {
            return m_JTable.getSelectedRowCount();
            }

        public int[] getSelectedRows()
            {
            return m_JTable.getSelectedRows();
            }

        public String getColumnName(int col)
            {
            return columnNames[col];
            }

        public Object getValueAt(int row, int col)
            {
            return m_data[row][col];
            }

        private void output()
        	{
        	}

        public Class getColumnClass(int c)
            {
            // The class of the row 0 value decides the renderer for the whole column. The model
            // therefore needs at least one row and a non-null row 0 value in each column.
            return getValueAt(0, c).getClass();
            }

            /*
             * Don't need to implement this method unless your table's
             * editable.
             */
        public boolean isCellEditable(int row, int col)
            {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col < 2)
                return false;
            else
                return true;
            }

            /*
             * Don't need to implement this method unless your table's
             * data can change.
             */
        public boolean _setTabellendaten (String[][] data)
            {
            // A null array, an empty array or an empty first row throws here and is caught, giving
            // false. The array is kept as given, not copied, and no change event is fired, so the
            // caller must refresh the view.
            try
                {
                if ("".equals(data[0][0]))
                    return false;
                // A first cell of "" or "Undefiniert" rejects the data and leaves the old rows in
                // place.
                if ("Undefiniert".equals(data[0][0]))
                    return false;
                m_data = data;
                }
            catch (Exception ee)
                {
                prt("Table _setTabellendaten: catch Exception, wahrscheinlich ungültiger string[][] "+ ee.getMessage(), DebugArt.EXCEPTION );
                return false;
                }
            prt("Ende Table _setTabellendaten: TRUE",DebugArt.DB_INOUT );
            return true;
            }
		public boolean _setTabellenKopfdaten (LinkedList lstdaten)
			{
		    prt("Start Table _setTabellenKopfdaten ( LinkedList lstdaten) " ,DebugArt.DB_INOUT );
			// An empty list returns false and keeps the old rows.
			if(lstdaten.size() == 0)
				return false;

			// Makes one row as wide as the list, while the column count still comes from
			// columnNames. A shorter list makes getValueAt fail; a longer one shows only its
			// leading entries. No change event is fired.
			m_data = new Object[1][lstdaten.size()];

		    for (int i = 0; i <lstdaten.size(); i++)
                {
                m_data[0][i] = lstdaten.get(i);
                }
			prt("Ende Table _setTabellenKopfdaten: TRUE",DebugArt.DB_INOUT );
			return true;

			}

    /*
     * Kopiert die angegebenen Zeilen dieses Modells ans Ende der Zieltabelle,
     * Spalte 3 bekommt den Tabellennamen
     * bisher nur zum append gedacht
     */
        public void _addTabellendaten(Table table, int[] zeilen, String tabellenname)
            {

		    prt("Start Table _addTabellendaten zeilen[]length: " + zeilen.length,DebugArt.DB_INOUT );
		    // With no rows chosen, the target is left untouched and no event is fired.
		    if(zeilen.length == 0)
		        return ;

            // The number of rows already in the target; the new rows go after them.
            int offset1 = table.m_Tablemodell.getRowCount();
            int coloffset1 = table.m_Tablemodell.getColumnCount();

            prt("neuTable offset1: " + offset1 + " cols: " + coloffset1 ,DebugArt.DB_DETAIL);
            // Cast to String, so the target's first cell must be a non-null String for the
            // comparison below.
            String erstes = (String)(table.m_Tablemodell.getValueAt(0, 0));

            prt("neuTable erstes [0][0]: " + erstes ,DebugArt.DB_DETAIL);
            // A target still holding the "n.a." placeholder gets offset 0, so that row is
            // overwritten. For example, a target with 2 real rows and zeilen {4, 7} gets a 4-row
            // array: rows 0–1 are copied and rows 2–3 take source rows 4 and 7. A placeholder
            // target with zeilen {0} gets a 1-row array.
            if (erstes.compareTo("n.a.") == 0)
                // nur für den ersten Eintrag
                offset1 = 0; //Offset deaktiviert
            prt("neuTable resultat offset: " + offset1
            		+ " zeilen.length: " + zeilen.length
            		+ " new Object[" + (offset1 + zeilen.length) + "][4]"
            		,DebugArt.DB_DETAIL);
            // Always four wide. Copying reads four entries from each old target row, so the target
            // must use the four-column layout.
            Object[][] neuedaten = new Object[offset1+zeilen.length][4];


            // neuDaten wird auftgefüllt mit alten Daten und neuen Daten

            // ganze Tabelle kopieren
            for (int i = 0; i <offset1; i++)
                {
                for (int j = 0; j <4; j++ )
                    {
                    neuedaten[i][j] = table.m_Tablemodell.m_data[i][j] ;
                    prt("Table [" + i + "] [" + j + "] Value : " +  neuedaten[i][j],DebugArt.DB_INOUT );
                    }
                }
            // The target's data is replaced before filling, so the loop below writes straight into
            // the new array.
            table.m_Tablemodell.m_data = neuedaten;



            for (int i = 0; i <zeilen.length; i++)
                {
                for (int j = 0; j <3; j++ ) // //0-2 lesen vom lese Modell,3 tabellenname
                    {
                    // Columns 0 to 2 come from this model's rows named in zeilen, which must be
                    // valid row indexes here. Column 3 gets the table name on every pass.
                    table.m_Tablemodell.m_data[i+offset1][j] = getValueAt(zeilen[i], j);
                    table.m_Tablemodell.m_data[i+offset1][3] = tabellenname;

                    prt("Table [" + (i+offset1) + "] [" + j + "] Value : " +  table.m_Tablemodell.m_data[i+offset1][j] + " tabellenname: " + tabellenname,DebugArt.DB_INOUT );
                    }
                }
            // The structure event and then the data event make the target JTable pick up the new
            // row count.
            table.m_Tablemodell.fireTableStructureChanged();
            table.m_Tablemodell.fireTableDataChanged();


            prt("Ende Table _moveTabellendaten",DebugArt.DB_INOUT );
            return ;
            }

        public void setValueAt(Object value, int row, int col)
            {
            if (DEBUG)
                {
                System.out.println("Setting value at " + row + "," + col
                                   + " to " + value
                                   + " (an instance of "
                                   + value.getClass() + ")");
                }

            // Because DEBUG is true, a null value has already thrown at value.getClass() above,
            // before anything is stored.
            m_data[row][col] = value;
            // Only this cell is repainted.
            fireTableCellUpdated(row, col);

            if (DEBUG)
                {
                System.out.println("New value of data:");
                printDebugData();
                }
            }

        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i=0; i < numRows; i++) {
                System.out.print("    row " + i + ":");
                for (int j=0; j < numCols; j++) {
                    System.out.print("  " + m_data[i][j]);
                }
                System.out.println();
            }
            System.out.println("--------------------------");
        }
    }
   	//***********************************************************
	private void prt(String s, GlobKonst.DebugArt debugart)
		{
		// Every debug line goes through the Modell. A null modell already fails in the
		// constructors at modell.m_Glob.
		m_Modell.prt(s,debugart);
		}


    private class ColumnListener implements ListSelectionListener
        {
        public void valueChanged(ListSelectionEvent e)
            {
            // Returns early while the selection is still moving; no other handling follows.
            if (e.getValueIsAdjusting())
                return ;
            }
        }

    private class RowListener implements ListSelectionListener
        {
        public void valueChanged(ListSelectionEvent e)
            {
            // selection stream is still being modified, -> do nothing else
            if (e.getValueIsAdjusting())
                return ;
            }

        public void valueChanged()
            {
            }
        }
	//***************************************************
    public void actionPerformed(ActionEvent e) {
		
	}
   	}
