/*
 * Holds one family's data as key/value pairs and writes families into the trabajoobjetos.personas
 * table, either from that map or straight from the rows of a spreadsheet. insert_BD reads every
 * value from the map, so each key it uses must be filled through add_PersonalInformation first.
 * Both insert paths look the code up first and insert only when no row has it. update_DB later
 * overwrites a stored family's member count.
 */
package Principal;

import DB.Conection;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class Family {
	
	/**
	 * Keys are the Spanish column labels that insert_BD looks up. Values must be Integer for the
	 * numeric keys and String for apellido, direccion and telefono.
	 */
	private Hashtable<Object,Object> personal_Data;
	/**
	 * insert_BD, update_DB and readFromFile each open their own connection and close it when they
	 * end, so a Family that only holds data holds no connection.
	 */
	private Conection cc = new Conection();
	
	
	public Family() {
		personal_Data = new Hashtable<Object,Object>();
	}
	
	/**
	 * A later put with the same key replaces the earlier value. A null key or value throws
	 * NullPointerException, because Hashtable allows neither.
	 */
	public void add_PersonalInformation(Object key,Object value) {
		personal_Data.put(key, value);
	}
	
	/**
	 * Returns the live map rather than a copy, so changes made through it are what insert_BD will
	 * read.
	 */
	public Hashtable<Object,Object> get_PersonalData(){
		return personal_Data;
	}
	
	/**
	 * Returns true when the family was inserted. An existing code, a missing connection or an SQL
	 * error inserts nothing and returns false.
	 */
	public boolean insert_BD() {
		// All fourteen values are read before connecting. A missing numeric key throws
		// NullPointerException on unboxing, and a value of another type throws ClassCastException.
		// A missing text key just gives null.
		String last_name = (String) personal_Data.get("apellido");
		int codetoinsert = (int) personal_Data.get("codigo");
		int obra_social = (int) personal_Data.get("obra_social");
		int members = (int) personal_Data.get("integrantes");
		int child = (int) personal_Data.get("cant niños");
		int adults = (int) personal_Data.get("cant adultos");
		int gradparents = (int) personal_Data.get("cant abuelos");
		int disabilities = (int) personal_Data.get("discapacidades");
		int help = (int) personal_Data.get("ayuda");
		int salary = (int) personal_Data.get("salario");
		int plan = (int) personal_Data.get("plan");
		int celiac = (int) personal_Data.get("celiacos");
		String addres = (String) personal_Data.get("direccion");
		String tel = (String) personal_Data.get("telefono");
		Connection cn = cc.getConexionMYSQL();
		if(cn==null) {
			System.out.println("Error connecting to DB!!");
		}
		else {
			// try (cn) closes the connection on every exit, including the return true inside the
			// block.
			try (cn) {
				PreparedStatement enrollItmt = cn.prepareStatement("SELECT * FROM trabajoobjetos.personas WHERE codigo = ?");
				enrollItmt.setInt(1,codetoinsert);
				ResultSet result = enrollItmt.executeQuery();
                // A duplicate shows a dialog and leaves the block without returning, so it reaches
                // return false below.
                if (result.next()) {
                	JOptionPane.showMessageDialog(null,"the family code already exist");
                }
                else {
    				// Parameter positions follow the column list, not the order the locals were
    				// read in. For example, position 5 is integrantes and position 11 is
    				// obra_social.
    				enrollItmt = cn.prepareStatement("INSERT INTO "
    						+ "trabajoobjetos.personas(codigo,apellido,direccion,telefono,integrantes,niños,adultos,abuelos,salario,plan,obra_social,ayuda,discapacidades,celiacos)"
    						+ " VALUES (? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)");
    				enrollItmt.setInt(1,codetoinsert);
    				enrollItmt.setString(2,last_name);
    				enrollItmt.setString(3,addres);
    				enrollItmt.setString(4,tel);
    				enrollItmt.setInt(5,members);
    				enrollItmt.setInt(6,child);
    				enrollItmt.setInt(7,adults);
    				enrollItmt.setInt(8,gradparents);
    				enrollItmt.setInt(9,salary);
    				enrollItmt.setInt(10,plan);
    				enrollItmt.setInt(11,obra_social);
    				enrollItmt.setInt(12,help);
    				enrollItmt.setInt(13,disabilities);
    				enrollItmt.setInt(14,celiac);
    				enrollItmt.execute();
    				return true;
                }
			} catch (SQLException ex) {
				Logger.getLogger(Family.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return false;
	}
	
	
	
	/**
	 * Overwrites the integrantes column rather than adding to it: update_DB(12, 4) leaves family
	 * 12 with 4 members whatever it had. A code with no row updates nothing and reports nothing,
	 * and SQL errors are only logged.
	 */
	public void update_DB(int code , int quantity) {
		Connection cn = cc.getConexionMYSQL();
		if(cn==null) {
			System.out.println("Error connecting to DB!!");
		}
		else {
			try (cn) {
				PreparedStatement enrollItmt = cn.prepareStatement("UPDATE trabajoobjetos.personas SET integrantes = ? "
						+ "WHERE codigo = ?");
				enrollItmt.setInt(1,quantity);
				enrollItmt.setInt(2,code);
				enrollItmt.executeUpdate();
			} catch (SQLException ex) {
				Logger.getLogger(Family.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	
	/**
	 * A file that cannot be read or parsed throws IllegalArgumentException; without a connection
	 * nothing is read.
	 */
	public void readFromFile(String filePath){
        File file = new File(filePath);
        Workbook workbook = null;
        // One connection is opened before the file is read and is used for every row. try (cn)
        // closes it at the end, also when an IllegalArgumentException leaves the method.
        Connection cn = cc.getConexionMYSQL();
        if(cn==null) {
        	System.out.println("Error connecting to DB!!");
        	return;
        }
        try (cn) {
             try {
                 workbook = Workbook.getWorkbook(file);
             } catch (IOException ex) {
                 throw new IllegalArgumentException("Cannot read " + filePath, ex);
             }
            // Only the first sheet is read, and row 0 is handled like every other row. A heading
            // row is therefore checked and inserted as data, with code -1 when its first cell is
            // not an integer.
            Sheet sheet = workbook.getSheet(0);
            for (int fila = 0; fila < sheet.getRows(); fila++) {
            int  code = -1;
            String lastname = "";
            int obra_social = -1; 
            int members = -1; 
            int child = -1;
            int adults =-1; 
            int gradparents = -1; 
            int disabilities = -1; 
            int help = -1; 
            int salary = -1; 
            int plan = -1; 
            int celiac = -1; 
            String addres = ""; 
            String tel = "";
                // Columns follow the INSERT column list, from code at 0 through celiacos at 13.
                // Columns past 13 are read but ignored.
                for (int col = 0; col < sheet.getColumns(); col++) {
                    String data = sheet.getCell(col, fila).getContents();
                    if(col==0) {
                    	// A cell that is not an integer leaves the variable at -1 for this row. Text
                    	// columns are always overwritten.
                    	if(isNumeric((data))) code = Integer.parseInt(data);
                    }else
                    if(col==1) {
                      lastname = data;
                    }else
                    if(col==2) {
                      addres = data;
                    }else
                    if(col==3) {
                      tel = data;
                    }else
                    if(col==4) {
                    	if(isNumeric((data))) members = Integer.parseInt(data);
                    }else
                    if(col==5) {
                    	if(isNumeric((data))) child = Integer.parseInt(data);
                    }else
                    if(col==6) {
                    	if(isNumeric((data))) adults = Integer.parseInt(data);
                    }else
                    if(col==7) {
                    	if(isNumeric((data))) gradparents = Integer.parseInt(data);
                    }else
                    if(col==8) {
                    	if(isNumeric((data))) salary = Integer.parseInt(data);
                    }else
                    if(col==9) {
                    	if(isNumeric((data))) plan = Integer.parseInt(data);
                    }else
                    if(col==10) {
                    	if(isNumeric((data))) obra_social = Integer.parseInt(data);
                    }else
                    if(col==11) {
                    	if(isNumeric((data))) help = Integer.parseInt(data);
                    }else
                    if(col==12) {
                    	if(isNumeric((data)))disabilities = Integer.parseInt(data);
                    }else
                    if(col==13) {
                    	if(isNumeric((data))) celiac = Integer.parseInt(data);
                    }
                }
				String sql = "";
				// Each row has its own try, so an SQL error on one row is logged and the loop goes
				// on. Each row whose code is already stored shows its own dialog.
				try {
					PreparedStatement enrollItmt = cn.prepareStatement("SELECT * FROM trabajoobjetos.personas WHERE codigo = ?");
					enrollItmt.setInt(1,code);
					ResultSet result = enrollItmt.executeQuery();
	                if (result.next()) {
	                	JOptionPane.showMessageDialog(null,"the family code already exist");
	                }
	                else {
	    				sql = "INSERT INTO trabajoobjetos.personas(codigo,apellido,direccion,telefono,integrantes,niños,adultos,abuelos,salario,plan,obra_social,ayuda,discapacidades,celiacos) VALUES (? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,? ,?)";
	    				enrollItmt = cn.prepareStatement(sql);
	    				enrollItmt.setInt(1,code);
	    				enrollItmt.setString(2,lastname);
	    				enrollItmt.setString(3, addres);
	    				enrollItmt.setString(4, tel);
	    				enrollItmt.setInt(5,members);
	    				enrollItmt.setInt(6,child);
	    				enrollItmt.setInt(7,adults);
	    				enrollItmt.setInt(8,gradparents);
	    				enrollItmt.setInt(9,salary);
	    				enrollItmt.setInt(10,plan);
	    				enrollItmt.setInt(11,obra_social);
	    				enrollItmt.setInt(12,help);
	    				enrollItmt.setInt(13,disabilities);
	    				enrollItmt.setInt(14,celiac);
	    				enrollItmt.execute();
	                }
				} catch (SQLException ex) {
					Logger.getLogger(Family.class.getName()).log(Level.SEVERE, null, ex);
				}
            }
           
          } catch (BiffException ex) {
            throw new IllegalArgumentException("Cannot read " + filePath, ex);
           } catch (SQLException ex) {
            Logger.getLogger(Family.class.getName()).log(Level.SEVERE, null, ex);
           }               
    }
	/**
	 * True when the whole string parses as a base-10 int with an optional leading sign: "42" and
	 * "-3" pass, while "4.0", "" and "3000000000" (beyond int range) fail.
	 */
	private boolean isNumeric(String cadena){
		try {
			Integer.parseInt(cadena);
			return true;
		} catch (NumberFormatException nfe){
			return false;
		}
	}
}
