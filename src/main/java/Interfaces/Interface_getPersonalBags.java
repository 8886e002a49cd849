/*
 * Two internal frames share one class. One is a search screen that lists saved bag records for a
 * surname. The other splits the passed resource counts among families, saves one record per family
 * and exports the split to a spreadsheet. The search screen runs show_Bags on every key release
 * and opens a connection per query. The distribution constructor takes resource names in the order
 * the passed table enumerates them, subtracts units from that table as it goes, and calls
 * insert_BD for each family before the grid is shown; GeneraExcel writes any JTable, headers
 * first, to an .xls file and is what SAVE calls.
 */
package Interfaces;

import DB.Conection;

import Principal.Family;
import Principal.PersonalBag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Interface_getPersonalBags extends Interface_Aplication{

	private JTable tb_Bags;
	private JTextField textField;
	private JTable table;
	/**
	 * One PersonalBag is reused for every family, and its fields are overwritten before each
	 * insert_BD call.
	 */
	PersonalBag bag = new PersonalBag();
	
	public static int cont;
	/**
	 * Writes name + ".xls" to the working directory in a new workbook, so a file holds only its own
	 * export. The whole workbook is rewritten after every row, so the file is written
	 * getRowCount() + 1 times and the last write is complete. Returns false, at the first write
	 * that fails, when the file cannot be written.
	 */
	public static boolean GeneraExcel(JTable table, String name) {
		
	    // A fresh workbook per call, built with the POI HSSF classes for the .xls format.
	    HSSFWorkbook libro = new HSSFWorkbook();
	    HSSFSheet hoja = libro.createSheet();
	    
	    // sheet row 0 holds the headers, table row i goes to sheet row i + 1
	    for (int i = 0; i <= table.getRowCount(); i++) {
	      HSSFRow fila = hoja.createRow(i);
	      if (i == 0) {
	        for (int j = 0; j < table.getColumnCount(); j++) {
	          HSSFCell celda = fila.createCell(j);
	          // Headers come from the column model, so they follow the on-screen column order, as
	          // do the values read through getValueAt.
	          celda.setCellValue(new HSSFRichTextString(table.getColumnModel().getColumn(j).getHeaderValue().toString()));
	        }
	      }
	    	else {
	    		for (int j = 0; j < table.getColumnCount(); j++) {
	    			HSSFCell celda = fila.createCell(j);
	    			
	    			// A null value leaves its cell created but empty. Other values are stored as
	    			// text, so the count 2 is saved as the string "2".
	    			if (table.getValueAt(i - 1, j) != null) {
	    			celda.setCellValue(new HSSFRichTextString(table.getValueAt(i - 1, j).toString()));
	    			}
	    		}
	      }     
	      try (FileOutputStream elFichero = new FileOutputStream(name+".xls")) {
	        libro.write(elFichero);
	      }
	      catch (Exception e) {
	        e.printStackTrace();
	        return false;
	      }
	    }
	    return true;
	  }
	/**
	 * Search screen: an empty DATE, FAMILY, RESOURCES grid that show_Bags fills as the user types.
	 */
	public Interface_getPersonalBags(){
		
		setTitle("DELIVERED BAGS");
		
		JScrollPane jScrollPane1 = new JScrollPane();
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		
		table = new JTable();
		
		JLabel lblBuscarFamilia = new JLabel("Search Families:");
		
		textField = new JTextField();
		textField.setColumns(10);
		textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				// Runs on every key release, including arrows and shift, so typing "Smith" sends
				// five queries. Only text that equals a stored surname in full finds rows.
				textField_KeyReleased(evt);
			}
		});
		
		DefaultTableModel tabla = new DefaultTableModel();
		String []titulos = {"DATE", "FAMILY", "RESOURCES"};
		tabla.setColumnIdentifiers(titulos);
		table.setModel(tabla);
		
		jScrollPane1.setViewportView(table);
		
		GroupLayout layout = new GroupLayout(getContentPane());
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(39)
					.addComponent(lblBuscarFamilia)
					.addGap(18)
					.addComponent(textField, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
					.addGap(175))
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 385, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(25, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(21)
					.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblBuscarFamilia)
						.addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(35)
					.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(29, Short.MAX_VALUE))
		);
		getContentPane().setLayout(layout);
		pack();
	}

	private void textField_KeyReleased(KeyEvent evt) {

		show_Bags(textField.getText());
	}

	private void show_Bags(String valor) {
		
		// A new connection for each search, closed by the try block when the search ends.
		Conection cc = new Conection();
		Connection cn = cc.getConexionMYSQL();
		
		// Without a connection the grid keeps its previous results.
		if (cn==null)
			 System.out.println("Error connecting to DB!!");
		else{
		
			try (cn) {
				// Compares apellido with =, not LIKE, so partial text finds nothing unless it is
				// itself a whole surname.
				PreparedStatement enrollItmt = cn.prepareStatement("SELECT * FROM trabajoobjetos.registro WHERE apellido = ?");
				enrollItmt.setString(1, valor);
				ResultSet result = enrollItmt.executeQuery();
				// Each search starts from an empty grid.
				((DefaultTableModel) table.getModel()).setRowCount(0);
				
				while(result.next()){
					 
					String [] registers = new String[4];
					
					// JDBC numbers columns from 1, so the first column of each record is not
					// shown.
					registers[0] = result.getString(3);//DATE
			        registers[1] = result.getString(2);//FAMILY 
			        registers[2] = result.getString(4);//RESOURCES
			        
			        ((DefaultTableModel) table.getModel()).addRow(registers);
					}
			}
			catch (SQLException ex) {
				Logger.getLogger(Interface_getPersonalBags.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
	}
	/**
	 * Both arguments are used directly: selectResources loses the units handed out, so afterwards
	 * it holds only what is left.
	 */
	public Interface_getPersonalBags(ArrayList<Family> families, Hashtable<Object, Integer> selectResources){
		
		// With no resources only a message is shown; nothing is saved and the frame gets no
		// content.
		if(selectResources.size() != 0){
			setTitle("BAGS");

			tb_Bags = new JTable();
		
			String[] headers = new String[selectResources.size()+1];
			headers[0] = "Families";
			
			// One row per family, with one column for the family name plus one per resource.
			Object[][] data = new Object[families.size()][headers.length];
			
			int i = 1;
			Integer code;
			
			Hashtable<?, ?> datafamily;
			
		
			// Hashtable enumeration order is not insertion order, and it fixes the column order. A
			// put on an existing key moves no key, so keys2 below walks the keys in the same order
			// and column r + 1 stays with its resource.
			Enumeration<?> keys = selectResources.keys();
			
			String finalresources = "";
			
		
			for(int h = 1; h<=selectResources.size();h++){
			
				String key = (String) keys.nextElement();
				// With resources Rice and Beans enumerated in that order, the stored text is "
				// Rice Beans", leading space included, and it is the same for every family.
				finalresources += " " + key;///estoy acumulando todos los recursos como un string y este es el que meto en la BD FINALRESOURCES
				headers[h] = key;
			}
			
			
			int familia = 0; 
		
			while(familia<families.size()){
			
				Family family = families.get(familia);
				datafamily = family.get_PersonalData();
			
				String lastname_Family = (String) datafamily.get("apellido");
				// The personal data must hold a String under apellido and an Integer under codigo,
				// or the casts throw ClassCastException.
				code = (Integer) datafamily.get("codigo");
			
				
				// Aquí se guarda el registro de la familia en la base de datos
				
				Calendar c = new GregorianCalendar();
				String day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
				String mes = Integer.toString(c.get(Calendar.MONTH)+1);
				String annio =  Integer.toString(c.get(Calendar.YEAR));
				// Day/month/year with no leading zeros; Calendar.MONTH counts from 0, hence the +
				// 1.
				String date = day + "/" + mes + "/" +annio;
				
				bag.setLastName(lastname_Family);
				bag.setDate(date);
				bag.setCodigo(code);
				bag.setResources(finalresources);
				// The record is saved while the frame is built, for every family, before the
				// counts are worked out and whether or not SAVE is pressed.
				bag.insert_BD();

					// i is always familia + 1, so row i - 1 is this family's row.
					data[i-1][0] = lastname_Family;
				
				// Families at index 0 to 10 take 2 units while more than 2 remain, otherwise 1 while
				// any remain, else 0. A stock of 5 goes 2, 2, 1 and a stock of 3 goes 2, 1, 0.
				if(familia < 11){
				
					int quantity = 0;
					Enumeration<?> keys2 = selectResources.keys();
					int cant;
			
					// The inner for takes all size() keys and so empties keys2, which means this
					// while body runs once.
					while (keys2.hasMoreElements()){ //el tamanio de keys es el tamanio de recursos
					
						for(int r = 0; r<selectResources.size(); r++){
						
							String key = (String) keys2.nextElement();   
							quantity = selectResources.get(key);
							
							if(quantity > 2){
								
								data[i-1][r+1] = 2;
								cant = quantity - 2;
								
								selectResources.put(key,cant);
							}
							else if(quantity > 0){
								
								data[i-1][r+1] = 1;
								cant = quantity - 1;
								
								selectResources.put(key,cant);
								
							}
							else{
								data[i-1][r+1] = 0;
							}
						quantity = 0;
						}
					}
				}
				else{
					
					// From index 11 on, each family takes 1 while any remain. With 20 families and
					// a count of 30, the first 11 take 2 each and leave 8, the next 8 take 1 each,
					// and the last gets 0.
					Enumeration<?> keys2 = selectResources.keys();
				
					while (keys2.hasMoreElements()){ //el tamanio de keys es el tamanio de recursos
					
						for(int r = 0; r < selectResources.size(); r++){
						
							String key = (String) keys2.nextElement();   
							int quantity = selectResources.get(key);
						
							if(quantity != 0){
							
								data[i-1][r+1] = 1;
								int cant = quantity - 1;
								selectResources.put(key,cant);
							}
							else{
							
								data[i-1][r+1] = 0;
							}	
						}
					}
				}
		
				i++;
				familia++;
			}
		
			// Counts are Integers and names are Strings. The cells stay editable, and GeneraExcel
			// writes whatever they hold when SAVE is pressed.
			DefaultTableModel model = new DefaultTableModel(data, headers);
			
			tb_Bags.setModel(model);
				
			JScrollPane jScrollPane1 = new JScrollPane();
		
			jScrollPane1.setViewportView(tb_Bags);
		
			GroupLayout layout = new GroupLayout(getContentPane());
		
			
			JButton btnGUARDAR = new JButton("SAVE");
			
			// The grid is fixed at 300 by 200, with SAVE 134 pixels in below it.
			layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
							.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
							.addGroup(layout.createSequentialGroup()
								.addGap(134)
								.addComponent(btnGUARDAR)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(20)
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addGap(18)
						.addComponent(btnGUARDAR)
						.addContainerGap(27, Short.MAX_VALUE))
			);
			btnGUARDAR.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					
					// Cancelling returns null, and then nothing is written.
					String name = JOptionPane.showInputDialog("Insert file name","name");
					if (name == null) return;
					
					// A failed write is reported and the frame stays for another try.
					if (!GeneraExcel(tb_Bags, name)) {
						JOptionPane.showMessageDialog(null, "the file could not be saved");
						return;
					}
					
					// Once disabled, the button cannot export again if the frame is shown later.
					btnGUARDAR.setEnabled(false);
					setVisible(false);
				}
			});
			getContentPane().setLayout(layout);
			
			pack();
		}
			
		else{
			
		JOptionPane.showMessageDialog(null, "YOU DONT SELECT RESOURCES TO DISTRIBUTE");
			
		}
	}
}
