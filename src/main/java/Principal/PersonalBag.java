/*
 * Carries one generated record (family code, family last name, generation date and resources text)
 * and writes it as a new row of trabajoobjetos.registro.
 */
package Principal;

import DB.Conection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PersonalBag {
	private int code;
	private String apellido_Familia;
	private String fecha_generado;
	private String recursos;
	
	public int getCodigo() {
		return code;
	}
	public void setCodigo(int codigo) {
		this.code = codigo;
	}
	public String getFecha_generado() {
		return fecha_generado;
	}
	public void setDate(String fecha_generado) {
		this.fecha_generado = fecha_generado;
	}
	public String getApellido_Familia() {
		return apellido_Familia;
	}
	public void setLastName(String apellido_Familia) {
		this.apellido_Familia = apellido_Familia;
	}
	
	/**
	 * Inserts the fields as they stand, with no duplicate check, so unset fields keep their
	 * defaults of null and 0. Without a connection it only prints a message. SQL errors are logged
	 * under the Stock class's logger name.
	 */
	public void insert_BD() {
		Conection cc = new Conection();
		Connection cn = cc.getConexionMYSQL();
		if(cn==null) {
			System.out.println("Error connecting to DB!!");
		}
		else {
			try (cn) {
				PreparedStatement enrollItmt = cn.prepareStatement("INSERT INTO trabajoobjetos.registro(codigo,apellido,fecha_generado,recursos) VALUES (? ,? ,? ,?)");
				enrollItmt.setInt(1,code);
				enrollItmt.setString(2,apellido_Familia);
				enrollItmt.setString(3,fecha_generado);
				enrollItmt.setString(4,recursos);
				enrollItmt.execute();
			} catch (SQLException ex) {
				Logger.getLogger(Stock.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	public String getRecursos() {
		return recursos;
	}
	public void setResources(String recursos) {
		this.recursos = recursos;
	}
}
