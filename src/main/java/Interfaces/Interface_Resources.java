/*
 * Shows a resource list read through jxl from the first sheet of an .xls workbook in an internal
 * frame, and lets the user tick rows so that their names and quantities are collected. It also
 * builds two more screens over the recursos table: one writes edited stock counts back, and one
 * deletes ticked rows. The String-path constructor and leer_EXCEL_Recursos build the screen with
 * resourcesScreen, then fill it through showData, which calls fillData. Ticks go into the static
 * new_Values table, which every instance shares and which is read back through
 * get_Nuevo_ValuesFromResources. updateResources and deleteResources each set a new layout on this
 * frame and use the one connection taken when the object is created.
 */
package Interfaces;

import DB.Conection;

import Principal.Stock;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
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

public class Interface_Resources extends JInternalFrame{
	
	
	/**
	 * Static, so every instance writes the same table reference, and the last String-path
	 * constructor or leer_EXCEL_Recursos call decides which table it holds.
	 */
	private static JTable tb_Resources;
	private Conection conect = new Conection();
	/**
	 * Obtained once per instance at construction, even by the no-argument constructor.
	 * deleteResources checks it for null before deleting, and neither database method closes it.
	 */
	private Connection connecting = conect.getConexionMYSQL();
	/**
	 * Gets one "quantity name" string, such as "10 Rice", for every update event on a loaded row,
	 * ticks and unticks alike, so the same resource can appear many times.
	 */
	private ArrayList<Object> valuesfromresources = new ArrayList<Object>();
	/**
	 * Static and shared by all instances: resource name to entered quantity of each ticked row,
	 * emptied when a file is loaded. A later tick of the same name overwrites the earlier count,
	 * and Hashtable throws NullPointerException on a null name.
	 */
	static Hashtable<Object,Integer > new_Values = new Hashtable<Object, Integer>();
	
	/**
	 * Builds no screen and loads no file; only the field initializers run.
	 */
	public Interface_Resources(){}
	
	/**
	 * Order matters: resourcesScreen lays out the frame with a placeholder model, then showData
	 * swaps in the file's model and hooks up its listener. An unreadable file throws
	 * IllegalArgumentException after the frame is already laid out.
	 */
	public Interface_Resources(String filePath){
		
		tb_Resources = new JTable();
		resourcesScreen(tb_Resources);
		showData(tb_Resources, filePath);
	}
	
	/**
	 * Does the same as the String constructor on an existing frame, and replaces the static table
	 * reference with a new JTable on each call.
	 */
	public void leer_EXCEL_Recursos(String filePath){
		
		tb_Resources = new JTable();
		resourcesScreen(tb_Resources);
		
		showData(tb_Resources, filePath);
	}

	/**
	 * Reads only the first sheet. Row 0 holds the headers and rows 1 onward hold data, of which
	 * only columns 0 to 2 are copied. Returns {Object[][] data, String[] headers}, or null when
	 * the file cannot be read or is not a workbook.
	 */
	public Object[] fillData(File file){

		Workbook workbook = null;
	
		try{
				try {
					workbook = Workbook.getWorkbook(file);
				} catch (IOException ex) {
					Logger.getLogger(Interface_Resources.class.getName()).log(Level.SEVERE, null, ex);
					return null;
				}
				
				Sheet sheet = workbook.getSheet(0);
				// Has one slot more than the sheet has columns, for the checkbox column. A
				// 3-column sheet gives [h0, h1, h2, "Choose One"]. Index 3 is written whatever the
				// column count, so the sheet needs at least three columns.
				String [] headers = new String[sheet.getColumns()+1];
				
				int rowHeader = 0;
				
				for (int i = 0; i < sheet.getColumns(); i++) {
					Cell cell1 = sheet.getCell(i, rowHeader);
					headers [i] = cell1.getContents();
				}
				
				headers[3] = "Choose One";
				
				// The header row is left out, so a sheet of 5 rows and 3 columns gives a 4 x 4
				// array. Its column 3 stays null, which the checkbox renderer shows as unticked.
				Object[][] data = new Object[sheet.getRows()-1][headers.length];
				
				for (int i = 1; i < sheet.getRows(); i++) {
				
					// Cells past column 2 are not copied, even when the sheet has them.
					data[i-1][0] = sheet.getCell(0, i).getContents();
					data[i-1][1] = sheet.getCell(1, i).getContents();
					data[i-1][2] = sheet.getCell(2, i).getContents();
					
				}

				workbook.close();
			return new Object[]{data, headers};
				
		}catch (BiffException ex) {
			ex.printStackTrace();
		}
		
		return null;
			
	}
	
	/**
	 * Hands out the list field itself, so the caller also sees strings added by later updates.
	 */
	public ArrayList<Object> getValuesFromResources(){
		
		return valuesfromresources;
	}
	
	/**
	 * Returns the static table itself, so any instance sees ticks made in another, and a later
	 * showData call empties it under the caller.
	 */
	public Hashtable<Object, Integer> get_Nuevo_ValuesFromResources() {
		
		return new_Values;

	}
	
	public void loadResources(String filePath){
		
		// This local table hides the static field and is not placed in this frame. showData still
		// empties new_Values and throws on an unreadable file.
		JTable tb_Resources = new JTable();
		showData(tb_Resources, filePath);
		
	}
	
	private void resourcesScreen(JTable tb_Recursos){
		
		JScrollPane jScrollPane1 = new JScrollPane();
		JPopupMenu jPopupMenu1 = new JPopupMenu();
		
		setTitle("Resources");
		// Placeholder of four rows with no columns, shown until showData sets the file's model.
		tb_Recursos.setModel( new DefaultTableModel( new Object [][] {{},{}, {}, {}},new String [] {}) );
		// The popup menu has no items.
		tb_Recursos.setComponentPopupMenu(jPopupMenu1);
		jScrollPane1.setViewportView(tb_Recursos);
		
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boton_OK_ActionPerformed(e);
			}
		});
		btnOk.setFont(new Font("Tahoma", Font.PLAIN, 16));
		
		// The table area is fixed at 300 by 200, with the OK button 133 pixels in from the left
		// below it.
		GroupLayout layout = new GroupLayout(getContentPane());
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
							.addGap(133)
							.addComponent(btnOk)))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(19)
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(btnOk)
					.addContainerGap(28, Short.MAX_VALUE))
		);
		getContentPane().setLayout(layout);
		pack();
	
	}
	
	protected void boton_OK_ActionPerformed(ActionEvent e) {
		
		// Only hides the frame, so new_Values and valuesfromresources keep their contents for
		// later readers.
		setVisible(false);
	}
	
	
	/**
	 * Column 3 gets the Boolean editor and renderer so it shows as a checkbox. Ticking or
	 * unticking it fires an UPDATE event on that row. A file that cannot be read throws
	 * IllegalArgumentException, and the quantities ticked from an earlier file are forgotten.
	 */
	public void showData(JTable tb_Recursos, String filePath){
		
		File file = new File(filePath);
		
		Object info[] = fillData(file);
		if (info == null) throw new IllegalArgumentException("Cannot read " + filePath);
		// Cleared only after the new file has been read, so an unreadable file leaves the earlier
		// ticks in place.
		new_Values.clear();
		Object [][]rows = (Object[][])info[0];
		String []headers = (String[])info[1];
		
		DefaultTableModel model = new DefaultTableModel(rows, headers);
		tb_Recursos.setModel(model);
		// Needs the model to have a column 3, which fillData's extra header column provides.
		tb_Recursos.getColumnModel().getColumn(3).setCellEditor(tb_Recursos.getDefaultEditor(Boolean.class));
		tb_Recursos.getColumnModel().getColumn(3).setCellRenderer(tb_Recursos.getDefaultRenderer(Boolean.class));
		
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent arg) {
				
				if(arg.getType()==TableModelEvent.UPDATE){
					
					// Values are read through the table at the event's model row, so rows must
					// stay unsorted and columns unmoved for the two to agree.
					int i = arg.getFirstRow();
					Object name = tb_Recursos.getValueAt(i, 0);
					Object quantity = tb_Recursos.getValueAt(i, 2);
					// An edit to any cell in the row fires this, not only the checkbox. Column 2
					// must hold a whole number such as "10", or parseInt throws
					// NumberFormatException before the tick is recorded.
					int cant_Rec = Integer.parseInt((String) tb_Recursos.getValueAt(i, 2));
					
					// Only ticked rows are handed out; unticking a row takes it out again.
					if (Boolean.TRUE.equals(model.getValueAt(i, 3))) new_Values.put(name, cant_Rec);
					else new_Values.remove(name);

					String toadd = "";
					
					toadd += quantity + " "+ name;
					valuesfromresources.add(toadd);
					
					
				}
			}
		});
	}
	
	public void updateResources(){
		
		DefaultTableModel modeltable = new DefaultTableModel();
		// Columns 0 and 1 are locked, so only STOCK cells can be edited and reach the listener.
		JTable recursos = new JTable(){

			@Override
			public boolean isCellEditable(int rowIndex, int colIndex) {
				if ( colIndex == 0 || colIndex == 1 ){
					return false;
				}
				else{
					return true;
				}
			}
		};
		
		String []titulos = {"CODE", "NAME", "STOCK"};
		
		modeltable.setColumnIdentifiers(titulos);
		recursos.setModel(modeltable);
		
		String consulta = "SELECT * FROM trabajoobjetos.recursos";
		
		// Reused for every row; addRow copies the values into a new row, so earlier rows keep
		// their own.
		Object []Datos = new Object[3];
		
		// Closing the statement also closes its result set, while the shared connection stays
		// open. On SQLException the error is logged and the grid keeps the rows read so far.
		try (Statement st = connecting.createStatement()) {
		 
			ResultSet rs = st.executeQuery(consulta);
			
			while(rs.next()){
				
				Datos[0] = rs.getString("codigo");
				Datos[1] = rs.getString("nombre");
				Datos[2] = rs.getString("cantidad");
				modeltable.addRow(Datos);
			}
		} catch (SQLException ex) {
			Logger.getLogger(Interface_Resources.class.getName()).log(Level.SEVERE, null, ex);
		}

		// Added after the rows are loaded, so loading writes nothing to the database; addRow fires
		// INSERT events, which the check below ignores anyway.
		modeltable.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent arg) {
				
				if(arg.getType() == TableModelEvent.UPDATE){
					
					int i = arg.getFirstRow();
					String row = (String) recursos.getValueAt(i, 0);
					// The code column must parse as an int; a non-numeric code throws
					// NumberFormatException here.
					int code = Integer.parseInt(row);
					
					Object value = recursos.getValueAt(i, 2);
					
					// The edited text is checked before any write. "12" calls update_DB(code, 12),
					// and "-3" also passes. "12a" or "" shows Invalid Value and stays in the grid,
					// with nothing written.
					if (isNumeric((String) value)){
					
						int quantity = Integer.parseInt(recursos.getValueAt(i, 2).toString());
	
						Stock s = new Stock();
						s.update_DB(code, quantity);
						
						// Shown whenever update_DB returns without throwing.
						JOptionPane.showMessageDialog(null, "Successful update");
					}
					else{
						JOptionPane.showMessageDialog(null, "Invalid Value");
					}
					
				}		
			}
			
			// Accepts exactly what parseInt accepts: an optional sign and digits within int range,
			// so "3000000000" is rejected.
			private boolean isNumeric(String value) {
				try {
					Integer.parseInt(value);
					return true;
				} catch (NumberFormatException nfe) {
					return false;
				}
			}

		});
		
		JScrollPane jScrollPane1 = new JScrollPane();
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("UPDATE STOCK");
		jScrollPane1.setViewportView(recursos);
		
		
		// The grid is fixed at 400 by 270 with no buttons, since the listener saves edits cell by
		// cell.
		GroupLayout layout = new GroupLayout(getContentPane());
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(24, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.TRAILING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
					.addGap(130))
		);
		getContentPane().setLayout(layout);
		pack();

	}
	
	public void deleteResources(){
		
		DefaultTableModel tablemodel = new DefaultTableModel();
		JTable recursos = new JTable();
		
		ArrayList<Integer> codigos_Recursos = new ArrayList<Integer>();
		
		// There are four columns, but each database row fills only three. addRow pads the row to
		// the column count, so SELECT starts as null and shows unticked.
		String titles[] = {"CODE", "NAME", "STOCK", "SELECT"};
		
		tablemodel.setColumnIdentifiers(titles);
		recursos.setModel(tablemodel);
		// DefaultTableModel leaves every cell editable, so the checkbox can be toggled.
		recursos.getColumnModel().getColumn(3).setCellEditor(recursos.getDefaultEditor(Boolean.class));
		recursos.getColumnModel().getColumn(3).setCellRenderer(recursos.getDefaultRenderer(Boolean.class));
	
		String consulta = "SELECT * FROM trabajoobjetos.recursos";
	
		String Datos[] = new String[3];
		
		// Same loading as updateResources; a failed query leaves a partly filled or empty grid.
		try (Statement st = connecting.createStatement()) {
		 
			ResultSet rs = st.executeQuery(consulta);
			
			while(rs.next()){
				Datos[0] = rs.getString("codigo");
				Datos[1] = rs.getString("nombre");
				Datos[2] = rs.getString("cantidad");
				tablemodel.addRow(Datos);			
			}
		} catch (SQLException ex) {
			Logger.getLogger(Interface_Resources.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		JScrollPane jScrollPane1 = new JScrollPane();
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("DELETE STOCK");
		
		jScrollPane1.setViewportView(recursos);
		
		JButton btnEliminar = new JButton("DELETE");
		btnEliminar.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				 // With no connection nothing is deleted and the queue is kept.
				 if (connecting == null)
					 System.out.println("Error connecting to DB!!");
			
				 else{
					 	System.out.println("Connection Success To DB!!");
						// One statement is reused for each code. If an execute throws, the codes
						// before it are already gone from database and grid, but the queue is not
						// cleared, so the next press runs them again.
						try (PreparedStatement enrollItmt = connecting.prepareStatement("DELETE FROM trabajoobjetos.recursos WHERE codigo = ?")) {
							for(int i = 0; i < codigos_Recursos.size(); i++){
								
								enrollItmt.setInt(1, codigos_Recursos.get(i));
								enrollItmt.execute();
								// The row that holds the deleted code leaves the grid, wherever it stands.
								for (int r = recursos.getRowCount() - 1; r >= 0; r--)
									if (codigos_Recursos.get(i).toString().equals(recursos.getValueAt(r, 0)))
										((DefaultTableModel) recursos.getModel()).removeRow(r);
							}
							// Deleted codes are not deleted again by the next press.
							codigos_Recursos.clear();
							return;
							
						} catch (SQLException ex) {
							Logger.getLogger(Interface_Resources.class.getName()).log(Level.SEVERE, null, ex);
						}
			}
			}
		});
		
		// The grid is fixed at 400 by 270, with DELETE 177 pixels in below it.
		GroupLayout layout = new GroupLayout(getContentPane());
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createSequentialGroup()
							.addGap(177)
							.addComponent(btnEliminar)))
					.addContainerGap(24, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
					.addGap(18)
					.addComponent(btnEliminar)
					.addGap(89))
		);
		getContentPane().setLayout(layout);
		
		tablemodel.addTableModelListener(new TableModelListener() {
			
			public void tableChanged(TableModelEvent arg) {
				
				// Ticking a row's SELECT box queues its code and unticking it takes the code out
				// again; edits to other cells queue nothing. removeRow fires a DELETE event, which
				// this check ignores.
				if(arg.getType() == TableModelEvent.UPDATE && arg.getColumn() == 3){
					
					int i = arg.getFirstRow();
					// Column 0 must hold an integer string. On untick, Integer.valueOf makes
					// remove drop the first equal code instead of treating it as a list position.
					int CODIGO = Integer.parseInt((String) recursos.getValueAt(i, 0));
					if (Boolean.TRUE.equals(tablemodel.getValueAt(i, 3))) codigos_Recursos.add(CODIGO);
					else codigos_Recursos.remove(Integer.valueOf(CODIGO));
				}		
			}
		});

		pack();
	}
}
