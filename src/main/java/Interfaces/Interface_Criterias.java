/*
 * Shows the first sheet of a criteria spreadsheet as a table with criterion names in the first
 * column and a combo box of the weights 1, 5, 7 and 9 in the second. Choosing a weight fires a
 * table-model update, and the listener stores the parsed weight under that row's name in
 * comboresult. The table, the combo box and comboresult are static and shared by every instance:
 * the frame built from a file fills them, and an instance made with the empty constructor reads
 * the weights back through getComboResult.
 */
package Interfaces;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/** Pantalla de grilla para Criterios **/
public class Interface_Criterias extends JInternalFrame {

    private static JTable tb_Criterias;
    /**
     * Maps criterion name to chosen weight. A later choice for the same name replaces the earlier
     * one, and the map is cleared only when a new file is read successfully.
     */
    static Hashtable< Object, Integer > comboresult = new Hashtable<>();
    /**
     * Replaced on each file load; combostate reads its current selection.
     */
    private static JComboBox combo;

    /**
     * Builds no screen, but an instance made this way still sees the static weights.
     */
    public Interface_Criterias() {}

    public Interface_Criterias( String filePath ) {
        
        // The table must exist before criteriaScreen and mostrarDatos, which both work on it.
        tb_Criterias = new JTable();
        criteriaScreen( tb_Criterias );
        mostrarDatos(tb_Criterias, filePath);

    }

    /**
     * When no weight was picked, it warns the user and still returns the empty table. The returned
     * object is the shared static table itself, so a change made by a caller shows up for every
     * instance.
     */
    public Hashtable< Object, Integer > getComboResult() {

        if( comboresult.isEmpty() )
            JOptionPane.showMessageDialog( null, "YOU DONT SELECT ANY CRITERIA, IT´LL BE DISTRIBUTE BY DEFAULT" );
        return comboresult;

    }

    /**
     * Prints each entry as name - weight to standard output, in the hashtable's own order.
     */
    public void listElementsFromHash() {

        for ( Enumeration< Object > iterator = comboresult.keys(); iterator.hasMoreElements(); ) {
           Object key = iterator.nextElement();
           int value = comboresult.get(key);
           System.out.println( key + " - " + value);
        }

    }

    /**
     * Returns {rows, headers}, or null when the file cannot be read or parsed. Only column 0 of each
     * row is filled from the sheet; the other cells stay null.
     */
    public Object [] fillData( File file ) {

        Workbook workbook = null;

        try {

            try {
                workbook = Workbook.getWorkbook(file);

            } catch ( IOException ex ) {
                Logger.getLogger( Interface_Criterias.class.getName() ).log( Level.SEVERE, null, ex );
                return null;
            }
            // Fetching all the first sheet.
            Sheet sheet = workbook.getSheet( 0 );
            // Has one slot more than the sheet has columns: a sheet with columns Criterio, Peso
            // and Nota ends as Criterio, Choose, Nota, null after the overwrite below.
            String [] headers = new String[sheet.getColumns() + 1];
            // Mapping all the cells of first row i.e. 0 so we can have header names.
            int rowHeader = 0;
            for( int i=0; i< sheet.getColumns(); i++ ) {

                Cell cell1= sheet.getCell( i, rowHeader );
                headers[i] = cell1.getContents();

            }
            // The second column holds our combo box.
            headers[1] = "Choose";
            // Rows leave out the header row, so a sheet of 5 rows gives 4 data rows. A sheet with
            // no rows gives a size of -1 and throws NegativeArraySizeException, which is not
            // caught here.
            String data[][] = new String[sheet.getRows()- 1][headers.length];

            for( int i = 1; i<sheet.getRows(); i++) {

                data[i-1][0] = sheet.getCell( 0, i ).getContents();

            }

            return new Object[] { data, headers };
        } catch ( BiffException ex ) {
            ex.printStackTrace();
            return null;
        }
    } // End of method fillData.

    // Function to pick selected values
    private static void combostate( Object name ) {

        // Reads the combo's selection, not the edited cell; since the combo is column 1's editor,
        // its selection is the value just chosen. A selection outside the four options, or an
        // empty combo, leaves comboresult unchanged.
        if( combo.getItemCount() > 0 ) {

            String value = (String) combo.getSelectedItem();

            if( value == "1" ) {
                int number1 = Integer.parseInt(value);
                comboresult.put(name, number1 );
            }else if( value == "5" ) {
                int number1 = Integer.parseInt(value);
                comboresult.put(name, number1 );
            }else if( value == "7" ) {
                int number1 = Integer.parseInt(value);
                comboresult.put(name, number1 );
            }else if( value == "9" ) {
                int number1 = Integer.parseInt(value);
                comboresult.put(name, number1 );
            }
        }

    }

    /**
     * Reloads into the shared static table and hides this frame. It needs tb_Criterias to have
     * been created by the file constructor, since criteriaScreen sets a model on it.
     */
    public void cargar_Criterios( String filePath ) {

        criteriaScreen( tb_Criterias );
        mostrarDatos( tb_Criterias, filePath );
        this.setVisible(false);

    }

    void mostrarDatos( JTable tb_Criterios, String filePath ) {

        File file = new File( filePath );
        // Reading the rows and headers from the file. A file that cannot be read throws, and the
        // weights picked for an earlier file are forgotten.
        Object[] info = fillData(file);
        // fillData returns null for a file it cannot read or parse. Throwing before the clear
        // keeps the weights picked for an earlier file, while a successful read empties them so
        // names from the old sheet do not stay.
        if( info == null ) throw new IllegalArgumentException( "Cannot read " + filePath );
        comboresult.clear();
        // The first element is the row data.
        String [][] rows = (String[][]) info[0];
        // The second element is the column header.
        String [] headers = (String[]) info[1];
        String [] options = { "1", "5", "7", "9" };
        // Fill our JTable with our the GUI.
        DefaultTableModel tabla = new DefaultTableModel(rows,headers);
        tb_Criterios.setModel(tabla);
        // We add our combo box of values 1,5,7,9 to our second column.
        combo = new JComboBox(options);
        // Only column 1 gets the combo editor; the other columns keep the default editor.
        tb_Criterios.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(combo));

        // When a cell is updated, we store the selected value in the hashtable.
        tabla.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent arg) {

                // Only UPDATE events, such as cell edits, are handled; inserts and deletes are
                // ignored.
                if( arg.getType() == TableModelEvent.UPDATE ) {

                    int i = arg.getFirstRow();
                    // The name comes from column 0 of the edited row, which fillData filled from
                    // the sheet's first column.
                    Object name = tb_Criterios.getValueAt( i, 0 );

                    combostate(name);

                }
            }
        });

    }

    private void criteriaScreen( JTable tb_Criterios ) {

        JScrollPane jScrollPane1 = new JScrollPane();
        JPopupMenu jPopupMenu1 = new JPopupMenu();

        this.setTitle("CRITERIAS");

        // A placeholder model of four empty rows and no columns, which mostrarDatos replaces with
        // the sheet's model.
        tb_Criterios.setModel(
                new DefaultTableModel(
                        new Object[][] {
                                {},
                                {},
                                {},
                                {}
                        },
                        new String [] {  } ) );

        tb_Criterios.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setViewportView( tb_Criterios );

        JButton btnOk = new JButton("OK");
        btnOk.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent arg0 ) {
                boton_OK_ActionPerformed( arg0 );
            }
        });
        btnOk.setFont( new Font( "Tahoma", Font.PLAIN, 16) );

        GroupLayout layout = new GroupLayout(getContentPane());
        layout.setHorizontalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup(layout.createSequentialGroup()
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent( jScrollPane1,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        300,
                                                        GroupLayout.PREFERRED_SIZE ) )
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap( 134 )
                                                .addComponent( btnOk ) ) )
                                .addContainerGap( GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING )
                        .addGroup(layout.createSequentialGroup()
                                .addGap( 20 )
                                .addComponent(
                                jScrollPane1, GroupLayout.PREFERRED_SIZE,
                                        200,
                                        GroupLayout.PREFERRED_SIZE )
                                .addGap( 18 )
                                .addComponent( btnOk )
                                .addContainerGap( 27, Short.MAX_VALUE ) ) );
        getContentPane().setLayout( layout );

        pack();

    }

    /**
     * OK only hides the frame; the chosen weights stay in comboresult for getComboResult.
     */
    protected void boton_OK_ActionPerformed( ActionEvent arg0 ) {

        this.setVisible(false);

    }

}
