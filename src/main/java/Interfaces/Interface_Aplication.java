/*
 * Subclass frames inherit a connection from Conection.getConexionMYSQL, fetched per instance.
 */
package Interfaces;

import DB.Conection;

import java.sql.Connection;

import javax.swing.JInternalFrame;

public class Interface_Aplication extends JInternalFrame {
    protected Conection cc = new Conection();
    protected Connection conecting = cc.getConexionMYSQL();
}
