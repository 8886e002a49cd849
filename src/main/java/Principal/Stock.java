/*
 * Swing internal frame for the resources kept in trabajoobjetos.recursos, laid out in one of two
 * ways depending on which public method builds it. actualizar_STOCK builds an entry form whose
 * Save button validates the code and quantity, rejects a code already stored and inserts a new
 * resource. consultar_Stock builds a table filled with every stored resource. readFromFile imports
 * resources from a spreadsheet with the same duplicate check, and update_DB overwrites a stored
 * quantity. Every database step asks the shared Conection for a fresh connection and closes it
 * when that step ends.
 */
package Principal;

import DB.Conection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

@SuppressWarnings("serial")
public class Stock extends JInternalFrame {
    
    /**
     * Created in initComponents and null until actualizar_STOCK runs, so limpiar, desbloquear,
     * saveFromScreen and the focus handlers need that call first.
     */
    private JTextField txt_cod;
    private JTextField txt_name;
    private JTextField txt_stock;
    private JButton save_button;
    Conection cc = new Conection();
    
    /**
     * initComponents must come first because limpiar writes to the fields it creates. The
     * connection is opened only to test that the database is reachable and is closed at once. A
     * failure prints a message and the form still opens.
     */
    public void actualizar_STOCK() {
    	initComponents();
        this.setLocation(200, 50);
        this.limpiar();
        Connection cn = cc.getConexionMYSQL();
        if(cn==null) {
        	System.out.println("Error connecting to DB!!");
        }
        else {
            try {
    			cn.close();
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
        }
	}
    
    /**
     * Called after a successful save so the same entries cannot be saved twice from this form.
     * desbloquear turns the button back on.
     */
    private void bloquear(){
        this.save_button.setEnabled(false);
    }
    
    private void limpiar() {
        this.txt_cod.setText("");
        this.txt_name.setText("");
        this.txt_stock.setText("");
    }
    
    /**
     * Package-private. It enables the three fields and the Save button together.
     */
    void desbloquear() {
        this.txt_cod.setEnabled(true);
        this.txt_name.setEnabled(true);
        this.txt_stock.setEnabled(true);
        this.save_button.setEnabled(true);
    }
    
    /**
     * The first panel holds the three labelled fields, each 100 pixels wide, and the second holds
     * only the Save button beside it. Pressing Enter in a field moves focus onward through
     * transferFocus, and Save runs saveFromScreen. pack sizes the frame to these preferred sizes.
     */
    private void initComponents() {

        JPanel jPanel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JLabel jLabel_Codigo = new JLabel();
        txt_cod = new JTextField();
        JLabel jLabel_Nombre = new JLabel();
        txt_name = new JTextField();
        JLabel jLabel_Stock = new JLabel();
        txt_stock = new JTextField();
        save_button = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("RESOURCES REGISTER");

        jLabel_Codigo.setText("Code:");

        txt_cod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_cod_ActionPerformed(evt);
            }
        });

        jLabel_Nombre.setText("Name:");

        txt_name.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_name_ActionPerformed(evt);
            }
        });

        jLabel_Stock.setText("Stock:");

        txt_stock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_stock_ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel_Codigo)
                    .addComponent(jLabel_Nombre)
                    .addComponent(jLabel_Stock))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txt_cod, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_name, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txt_stock, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(100, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel_Codigo)
                    .addComponent(txt_cod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(17, 17, 17)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel_Nombre)
                    .addComponent(txt_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel_Stock)
                    .addComponent(txt_stock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(50, Short.MAX_VALUE))
        );

        save_button.setText("Save");
        save_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveFromScreen(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(save_button, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(27, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(save_button, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(27, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        ));
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        pack();
    }
    
    /**
     * Same rule as the family check: a base-10 int with an optional sign, so "10" passes and "" or
     * "2.5" fail.
     */
    private boolean isNumeric(String cadena){
		try {
			Integer.parseInt(cadena);
			return true;
		} catch (NumberFormatException nfe){
			return false;
		}
	}
    
    /**
     * Nothing reaches the database unless both code and stock parse as ints. The name is not
     * checked and may be empty. For example, code "7" with stock "x" only shows the invalid-values
     * dialog.
     */
    protected void saveFromScreen(ActionEvent evt) {
    	String sql = "";
    	String code = txt_cod.getText();
        String name = txt_name.getText();
        String stock = txt_stock.getText();
        if(isNumeric(stock) && isNumeric(code)) {
        	// try-with-resources accepts a null resource and skips closing it, which is why the
        	// null check can sit inside the block.
        	try (Connection cn = cc.getConexionMYSQL()) {
        		if(cn==null) {
        			System.out.println("Error connecting to DB!!");
        			return;
        		}
        		System.out.println("Connection Success To DB!!");
        		//accedo a la Base, le paso a la consulta el codigo y me fijo si ya existe
        		PreparedStatement enrollItmt = cn.prepareStatement("SELECT * FROM trabajoobjetos.recursos WHERE codigo = ?");
        		enrollItmt.setInt(1, Integer.parseInt(code));
        		ResultSet result = enrollItmt.executeQuery();
                if (result.next()) {
                	//si devuelve algo quiere decir que existe
                    JOptionPane.showMessageDialog(null,"the resource code already exist");
                }
                else {
                	// Reached only when no row has this code. On success the Save button is
                	// disabled, while a duplicate or an SQL error leaves it enabled for another
                	// attempt.
                	sql = "INSERT INTO trabajoobjetos.recursos(nombre,codigo,cantidad) VALUES (? ,? ,?)";
               	 	enrollItmt = cn.prepareStatement(sql);
               	 	//PARAMETROS
               	 	enrollItmt.setString(1, name);
               	 	enrollItmt.setInt(2, Integer.parseInt(code));
               	 	enrollItmt.setInt(3, Integer.parseInt(stock));
               	 	enrollItmt.execute();
               	 	JOptionPane.showMessageDialog(null, "saved successfully" );
               	 	this.bloquear();
                }
        	} catch (SQLException ex) {
        		// SQL errors are only logged, and the user sees no dialog for them.
        		Logger.getLogger(Stock.class.getName()).log(Level.SEVERE, null, ex);
        	}
        }else{
			JOptionPane.showMessageDialog(null,"Insert Valid values");
		}
    }

    protected void txt_stock_ActionPerformed(ActionEvent evt) {
    	this.txt_stock.transferFocus();
    }

    protected void txt_name_ActionPerformed(ActionEvent evt) {
    	this.txt_name.transferFocus();
    }

    protected void txt_cod_ActionPerformed(ActionEvent evt) {
    	this.txt_cod.transferFocus();
    }
    
    /**
     * Reads the first sheet and inserts one resource per row. A file that cannot be read or parsed
     * throws IllegalArgumentException.
     */
    public void readFromFile(String filePath){
        File file = new File(filePath);
        Workbook workbook = null;
        try {
             try {
                 workbook = Workbook.getWorkbook(file);
             } catch (IOException ex) {
                 throw new IllegalArgumentException("Cannot read " + filePath, ex);
             }
            Sheet sheet = workbook.getSheet(0);
            // Declared outside the row loop and overwritten by each row, since every column index
            // is read for every row. They stay null only when the sheet has no columns.
            String code = null;
            String name = null;
            String stock = null;
            for (int fila = 0; fila < sheet.getRows(); fila++) {
                // Column 0 is the name and column 2 is the stock, and every other index lands in
                // code. With three columns, code is column 1. With five columns, code ends up as
                // column 4, the last one written.
                for (int col = 0; col < sheet.getColumns(); col++) {
                    String data = sheet.getCell(col, fila).getContents();
                    if(col==0) {
                      name = data;
                    }else if(col==2) {
                      stock = data;
                    }else {
                    	code=data;
                    }
                }
            	String sql = "";
            	// Each row opens its own connection and closes it, whatever the row gives.
            	try (Connection cn = cc.getConexionMYSQL()) {
            		// A missing connection ends the whole import, not just this row. Rows before
            		// it have already been sent.
            		if(cn==null) {
            			System.out.println("Error connecting to DB!!");
            			return;
            		}
            		//accedo a la Base, le paso a la consulta el codigo y me fijo si ya existe
            		PreparedStatement enrollItmt = cn.prepareStatement("SELECT * FROM trabajoobjetos.recursos WHERE codigo = ?");
            		// code is parsed without a check, and so is stock below. A non-integer cell,
            		// such as a heading at row 0, throws NumberFormatException, which nothing here
            		// catches, so the import ends at that row.
            		enrollItmt.setInt(1, Integer.parseInt(code));
            		ResultSet result = enrollItmt.executeQuery();
                    if (result.next()) {
                    	//si devuelve algo quiere decir que existe
                        JOptionPane.showMessageDialog(null,"the resource code already exist");
                    }
                    else {
                    	sql = "INSERT INTO trabajoobjetos.recursos(nombre,codigo,cantidad) VALUES (? ,? ,?)";
                   	 	enrollItmt = cn.prepareStatement(sql);
                   	 	//PARAMETROS
                   	 	enrollItmt.setString(1, name);
                   	 	enrollItmt.setInt(2, Integer.parseInt(code));
                   	 	enrollItmt.setInt(3, Integer.parseInt(stock));
                   	 	enrollItmt.execute();
                    }
            	} catch (SQLException ex) {
            		Logger.getLogger(Stock.class.getName()).log(Level.SEVERE, null, ex);
            	}
            }
           
          } catch (BiffException ex) {
            throw new IllegalArgumentException("Cannot read " + filePath, ex);
           }               
    }
       
    /**
     * screenStock must run before showProducts. It sets the frame's layout and a placeholder
     * model, which showProducts then replaces with the filled model.
     */
    public void consultar_Stock() {
    	JTable tbproductos = new JTable();
    	screenStock(tbproductos);
        showProducts(tbproductos);
        this.setLocation(110, 10);
    }

    /**
     * Builds the view as an empty panel above a 400-pixel scroll pane holding the table. The
     * four-row, no-column model set here is only a placeholder.
     */
    private void screenStock(JTable tbproductos) {
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("AVAILABLE STOCK");
        tbproductos.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tbproductos);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap(24, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
        );
        pack();
    }

    /**
     * Headers are installed before connecting, so without a connection the table shows the three
     * headings and no rows.
     */
    void showProducts(JTable tbproductos) {
        DefaultTableModel table = new DefaultTableModel();
        String[] titulos = {"CODE", "NAME", "STOCK"};
        table.setColumnIdentifiers(titulos);
        tbproductos.setModel(table);
        Connection cn = cc.getConexionMYSQL();
        if(cn==null) {
			System.out.println("Error connecting to DB!!");
		}
        else {
        	try (cn) {
        		String query = "SELECT * FROM trabajoobjetos.recursos" ;
        		// One array is reused for every row. DefaultTableModel.addRow copies its elements
        		// into a new row vector, so rows do not share values.
        		String[] Datos = new String[3];
        		Statement st = cn.createStatement();
        		ResultSet rs = st.executeQuery(query);
        		// Rows appear in the order the database returns them, since the query has no ORDER
        		// BY.
        		while (rs.next()) {
        			Datos[0] = rs.getString("codigo");
        			Datos[1] = rs.getString("nombre");
        			Datos[2] = rs.getString("cantidad");
        			table.addRow(Datos);
        		}
        	}catch (SQLException ex) {
        		Logger.getLogger(Stock.class.getName()).log(Level.SEVERE, null, ex);
        	}
        }
    }
    
    /**
     * Sets cantidad to quantity rather than adding to it: update_DB(3, 15) leaves resource 3 with
     * 15 in stock. A code with no row changes nothing and reports nothing, and SQL errors are only
     * logged.
     */
    public void update_DB(int code , int quantity) {
		Connection cn = cc.getConexionMYSQL();
		if(cn==null) {
			System.out.println("Error connecting to DB!!");
		}
		else {
			try (cn) {
				PreparedStatement enrollItmt = cn.prepareStatement("UPDATE trabajoobjetos.recursos SET cantidad = ? "
						+ "WHERE codigo = ?");
				enrollItmt.setInt(1,quantity);
				enrollItmt.setInt(2,code);
				enrollItmt.executeUpdate();
			} catch (SQLException ex) {
				Logger.getLogger(Stock.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
}
