package DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens a new connection to the local trabajoobjetos database for each caller, who closes it.
 */
public class Conection {

	public Connection getConexionMYSQL() {
		try {
			return DriverManager.getConnection("jdbc:mysql://localhost:3306/trabajoobjetos?useSSL=false&useUnicode=true&characterEncoding=UTF-8", "bolsones", "bolsones");
		} catch (SQLException ex) {
			// Every caller checks for null and reports the failed connection itself.
			Logger.getLogger(Conection.class.getName()).log(Level.SEVERE, null, ex);
			return null;
		}
	}
}
