/*
 * Builds several Swing views over the families stored in trabajoobjetos.personas, all inside this
 * one internal frame: a searchable list with a Details pop-up, a form that saves a new family, a
 * list where families are ticked and deleted, and a table where the members count is edited in
 * place. check_Families, nueva_Familia, deleteFamily and updateFamily each set the title, lay out
 * this frame's content pane and pack it, and the shared component fields are reassigned whenever a
 * view or details frame is built. Rows flow from the database into a DefaultTableModel, and the
 * details frame reads them back from that model by column index, so the column order written by
 * showFamilies and the indexes read by menu_ver_ActionPerformed must stay in step. Writes go
 * through Family (add_PersonalInformation, insert_BD, update_DB) or through DELETE statements run
 * on the inherited conecting connection.
 */
package Interfaces;

import DB.Conection;

import Principal.Aplication;
import Principal.Family;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Each public entry point fills this frame with a different view. The component fields below are
 * shared among those views and are overwritten each time a view or a details frame is built, so a
 * field refers to whatever component was built last by any path that sets it.
 */
public class Interface_Family extends Interface_Aplication {

    /**
     * The list view's table. inicComponents_families creates it, each showFamilies call gives it a
     * fresh model, and the Details popup reads its cells, so showFamilies cannot run before
     * inicComponents_families.
     */
    private JTable table;
    /**
     * Search box of the list view; each key release reruns the query with its current text as the
     * contains filter.
     */
    private JTextField textField_buscar;
    /**
     * Shared by the read-only details frame and the new-family form; the Save listener reads this
     * field when clicked, so it sees whichever instance was assigned last.
     */
    private JTextField textField_apellido;
    private JTextField textField_direccion;
    private JTextField textField_telefono;
    private JTextField textField_cantNiños;
    private JLabel lblCantidadDeAdultos;
    private JTextField textField_cantAdultos;
    private JLabel lblObraSocial;
    /**
     * The radio buttons serve as independent yes/no flags. In the details frame they are disabled
     * and only mirror a "1" cell; in the new-family form the Save listener turns each into 1 or 0.
     */
    private JRadioButton radioButton_ObraSocial;
    private JLabel lblAbuelos;
    private JLabel lblDiscapacidades;
    private JLabel lblRecibeAyuda;
    private JLabel lblRecibenSalario;
    private JRadioButton radioButton_Ayuda;
    private JRadioButton radioButton_Salario;
    private JRadioButton radioButton_Discapacidades;
    private JLabel lblTienenAlgnPlan;
    private JRadioButton radioButton_Plan;
    private JLabel lblHayCeliacosEn;
    private JRadioButton radioButton_Celiacos;
   
    /**
     * Used only by nueva_Familia. textField_CantIntegrantes, which differs only in the capital C,
     * belongs to the details frame; textField_cantAbuelos and textField_CantAbuelos are split the
     * same way.
     */
    private JTextField textField_cantIntegrantes;
    private JTextField textField_cantAbuelos;
    /**
     * Code field of the new-family form; Save refuses the whole form unless this text parses as an
     * int.
     */
    private JTextField textField_codigo;
    private JLabel lblCodigo;
    
    /**
     * Label and read-only fields of the details frame for members (model column 4) and
     * grandparents (model column 7).
     */
    private JLabel lblCantidadDeIntegrantes;
    private JTextField textField_CantIntegrantes;
    private JTextField textField_CantAbuelos;

    /**
     * Opens the list view by building the components, then loading every family with an empty
     * filter; the resulting pattern %% matches any non-NULL searched string.
     */
    public void check_Families() {
        // Must run first, because showFamilies sets a model on table and that field is created
        // only here.
        inicComponents_families();
        showFamilies("", table);
    }

    /**
     * Builds the list view: a search label and field above a scrolled table, plus a popup menu on
     * the table with a single Details item. Filling the table is left to showFamilies.
     */
    private void inicComponents_families() {
        JScrollPane jScrollPane1 = new JScrollPane();
        JMenuItem menu_ver = new JMenuItem();
        JPopupMenu jPopupMenu1 = new JPopupMenu();

        setTitle("FAMILIES");
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Placeholder model of four empty rows and no columns; when this method is called from
        // check_Families, showFamilies replaces it right after this returns.
        table = new JTable();
        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {}, {}, {}, {}
                },
                new String[]{
                }
        ));

        JLabel lblBuscarFamilia = new JLabel("Search Family:");

        // setColumns only sets the preferred width; the layout below lets the field stretch with
        // the frame.
        textField_buscar = new JTextField();
        textField_buscar.setColumns(10);
        // keyReleased is used rather than keyPressed, so the typed character is already in the
        // field's text when showFamilies reads it. Every release, arrows and Shift included, runs
        // a new query.
        textField_buscar.
                addKeyListener(new KeyAdapter() {
                    public void keyReleased(KeyEvent evt) {
                        textField_buscar_KeyReleased(evt);
                    }
                });

        menu_ver.setText("Details");
        menu_ver.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The selection is read when the item is chosen. getSelectedRow gives -1 when
                // nothing is selected, and the handler turns that into a message. A right click
                // does not move a JTable selection, so the row is the one last picked with the
                // left button or the keyboard.
                int selectedRow = table.getSelectedRow();
                menu_ver_ActionPerformed(evt, selectedRow);
            }
        });
        jPopupMenu1.add(menu_ver);
        // setComponentPopupMenu lets Swing open the menu on the platform's popup trigger over the
        // table, with no mouse listener of its own.
        table.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setViewportView(table);

        // Horizontally the search label and field form one row, the field stretching from 177
        // upward with fixed padding to its right; below it the scroll pane is fixed at 385 wide.
        GroupLayout layout = new GroupLayout(getContentPane());

        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(39)
                        .addComponent(lblBuscarFamilia)
                        .addGap(18)
                        .addComponent(textField_buscar, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                        .addGap(18)
                        .addGap(60))
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 385, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(29, Short.MAX_VALUE)));
        // Vertically the label and field share a baseline, then a 35 gap, then the scroll pane
        // fixed at 249 high, with extra height going below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup()
                        .addGap(21)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblBuscarFamilia)
                                .addComponent(textField_buscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(35).
                        addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(13, Short.MAX_VALUE)));
        // The layout must be installed before pack, which sizes the frame from these preferred
        // sizes.
        getContentPane().setLayout(layout);
        pack();

    }

    /**
     * Opens a separate read-only frame for the selected row, built from the cells showFamilies
     * placed in the model: 1 lastname, 2 address, 3 phone, 4 members, 5 children, 6 adults, 7
     * grandparents, 8 salary, 9 plan, 10 obra social, 11 help, 12 disabilities, 13 celiacs. Each
     * call creates another frame, so several can be open at once, and each call reassigns the
     * shared component fields to the newest one.
     */
    private void menu_ver_ActionPerformed(ActionEvent evt, int selectedRow) {
        if (selectedRow == -1) {
            // With a null parent the message is not tied to this frame; nothing else happens for a
            // missing selection.
            JOptionPane.showMessageDialog(null, "no row select");
        } else {
            //initialize the state of the check boxes according to the selected row
            JInternalFrame familydetail = new JInternalFrame("Family details");
            familydetail.setClosable(true);
            familydetail.setIconifiable(true);
            familydetail.setMaximizable(true);
            familydetail.setResizable(true);

            JLabel lblApellido = new JLabel("Lastname");
            // getValueAt takes a view row; table has no sorter or filter, so the view row is the
            // model row. The String casts hold because showFamilies adds every row as a String
            // array.
            textField_apellido = new JTextField((String) table.getValueAt(selectedRow, 1));
            textField_apellido.setColumns(10);
            // Not editable; the details frame only mirrors the row and nothing in it writes back.
            textField_apellido.setEditable(false);

            JLabel lblDireccion = new JLabel("Dirección");
            textField_direccion = new JTextField((String) table.getValueAt(selectedRow, 2));
            textField_direccion.setColumns(10);
            textField_direccion.setEditable(false);

            JLabel lblTelefono = new JLabel("Teléfono");

            textField_telefono = new JTextField((String) table.getValueAt(selectedRow, 3));
            textField_telefono.setColumns(10);
            textField_telefono.setEditable(false);

            JLabel lblCantidadDeNiños = new JLabel("Cantidad de ñiños:");

            // Column 5 is the children count; column 4, members, is shown further down in
            // textField_CantIntegrantes.
            textField_cantNiños = new JTextField((String) table.getValueAt(selectedRow, 5));
            textField_cantNiños.setColumns(10);
            textField_cantNiños.setEditable(false);

            lblCantidadDeAdultos = new JLabel("Cantidad de adultos:");

            textField_cantAdultos = new JTextField((String) table.getValueAt(selectedRow, 6));
            textField_cantAdultos.setColumns(10);
            textField_cantAdultos.setEditable(false);

            lblObraSocial = new JLabel("Tienen Obra Social?");

            radioButton_ObraSocial = new JRadioButton("");
            // Disabled so a click cannot change the mark; its state comes only from the cell.
            radioButton_ObraSocial.setEnabled(false);
            // The mark is set only when the cell equals "1": a row with obra social "1" shows it,
            // while "0", "2" or "yes" leave it clear. equals is called on the cell, so the cell
            // must not be null.
            if (table.getValueAt(selectedRow, 10).equals("1")) {
                radioButton_ObraSocial.setSelected(true);
            }

            lblAbuelos = new JLabel("Cantidad de Abuelos:");

            lblDiscapacidades = new JLabel("Discapacidades");

            lblRecibeAyuda = new JLabel("Recibe ayuda?");

            lblRecibenSalario = new JLabel("Reciben Salario?");

            radioButton_Ayuda = new JRadioButton("");
            radioButton_Ayuda.setEnabled(false);
            // Column 11 is help; salary, disabilities, plan and celiacs below use columns 8, 12, 9
            // and 13, matching the titles in showFamilies, each with the same "1" test.
            if (table.getValueAt(selectedRow, 11).equals("1")) {
                radioButton_Ayuda.setSelected(true);
            }

            radioButton_Salario = new JRadioButton("");
            radioButton_Salario.setEnabled(false);
            if (table.getValueAt(selectedRow, 8).equals("1")) {
                radioButton_Salario.setSelected(true);
            }

            radioButton_Discapacidades = new JRadioButton("");
            radioButton_Discapacidades.setEnabled(false);
            if (table.getValueAt(selectedRow, 12).equals("1")) {
                radioButton_Discapacidades.setSelected(true);
            }

            lblTienenAlgnPlan = new JLabel("Tienen algún plan familiar?");

            radioButton_Plan = new JRadioButton("");
            radioButton_Plan.setEnabled(false);
            if (table.getValueAt(selectedRow, 9).equals("1")) {
                radioButton_Plan.setSelected(true);
            }

            lblHayCeliacosEn = new JLabel("Hay celiacos en la familia?");

            radioButton_Celiacos = new JRadioButton("");
            radioButton_Celiacos.setEnabled(false);
            if (table.getValueAt(selectedRow, 13).equals("1")) {
                radioButton_Celiacos.setSelected(true);
            }
            
            lblCantidadDeIntegrantes = new JLabel("Cantidad de Integrantes:");
            
            // Members come from column 4 and grandparents from column 7; these go into the
            // capital-C fields, not the ones the new-family form uses.
            textField_CantIntegrantes = new JTextField((String) table.getValueAt(selectedRow, 4));
            textField_CantIntegrantes.setEditable(false);
            textField_CantIntegrantes.setColumns(10);
            
            textField_CantAbuelos = new JTextField((String) table.getValueAt(selectedRow, 7));
            textField_CantAbuelos.setEditable(false);
            textField_CantAbuelos.setColumns(10);
            
           
            // Details layout: lastname, address and phone in the upper rows with members, children
            // and adults beside them, the grandparents count on the next row, then the six flags
            // as label and button pairs in two columns.
            GroupLayout alternateGUILayout = new GroupLayout(familydetail.getContentPane());
            alternateGUILayout.setHorizontalGroup(
                    alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(alternateGUILayout.createSequentialGroup()
                                    .addGap(24)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(alternateGUILayout.createSequentialGroup()
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addComponent(lblDiscapacidades)
                                                            .addComponent(lblRecibeAyuda)
                                                            .addGroup(alternateGUILayout.createSequentialGroup()
                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                    .addComponent(lblObraSocial)))
                                                    .addGap(18)
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addComponent(radioButton_ObraSocial)
                                                            .addComponent(radioButton_Discapacidades, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                            .addComponent(radioButton_Ayuda, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                                    .addGap(49)
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addComponent(lblTienenAlgnPlan)
                                                            .addComponent(lblHayCeliacosEn)
                                                            .addComponent(lblRecibenSalario))
                                                    .addGap(18)
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addComponent(radioButton_Salario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                            .addComponent(radioButton_Celiacos, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                            .addComponent(radioButton_Plan, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                                            .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                    .addGroup(GroupLayout.Alignment.LEADING, alternateGUILayout.createSequentialGroup()
                                                            .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                    .addComponent(lblDireccion)
                                                                    .addComponent(lblApellido))
                                                            .addGap(18)
                                                            .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                    .addGroup(alternateGUILayout.createSequentialGroup()
                                                                            .addComponent(textField_apellido, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                            .addGap(18)
                                                                            .addComponent(lblCantidadDeIntegrantes)
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                            .addComponent(textField_CantIntegrantes, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                                    .addGroup(alternateGUILayout.createSequentialGroup()
                                                                            .addComponent(textField_direccion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                            .addGap(18)
                                                                            .addComponent(lblCantidadDeNiños)
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                            .addComponent(textField_cantNiños, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))))
                                            .addGroup(GroupLayout.Alignment.LEADING, alternateGUILayout.createSequentialGroup()
                                                    .addComponent(lblTelefono)
                                                    .addGap(18)
                                                    .addComponent(textField_telefono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                    .addGap(18)
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                            .addGroup(GroupLayout.Alignment.TRAILING, alternateGUILayout.createSequentialGroup()
                                                                    .addComponent(lblAbuelos)
                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                                                                    .addComponent(textField_CantAbuelos, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                            .addGroup(GroupLayout.Alignment.TRAILING, alternateGUILayout.createSequentialGroup()
                                                                    .addComponent(lblCantidadDeAdultos)
                                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                                                                    .addComponent(textField_cantAdultos, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))))
                                    .addContainerGap(15, Short.MAX_VALUE))
            );

            alternateGUILayout.setVerticalGroup(
                    alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(alternateGUILayout.createSequentialGroup()
                                    .addGap(23)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(lblApellido)
                                            .addComponent(textField_apellido, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lblCantidadDeIntegrantes)
                                            .addComponent(textField_CantIntegrantes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGap(18)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(lblDireccion)
                                            .addComponent(textField_direccion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lblCantidadDeNiños)
                                            .addComponent(textField_cantNiños, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGap(18)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(lblTelefono)
                                            .addComponent(textField_telefono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lblCantidadDeAdultos, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(textField_cantAdultos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGap(18)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(lblAbuelos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(textField_CantAbuelos))
                                    .addGap(29)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                            .addComponent(lblObraSocial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(radioButton_Plan, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(radioButton_ObraSocial, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(lblTienenAlgnPlan, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGap(18)
                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addGroup(alternateGUILayout.createSequentialGroup()
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                            .addComponent(lblDiscapacidades, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(radioButton_Discapacidades, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                                                    .addGap(18)
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                            .addComponent(lblRecibeAyuda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(radioButton_Ayuda, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)))
                                            .addGroup(alternateGUILayout.createSequentialGroup()
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                            .addComponent(lblHayCeliacosEn, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(radioButton_Celiacos, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                                                    .addGap(18)
                                                    .addGroup(alternateGUILayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                            .addComponent(lblRecibenSalario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(radioButton_Salario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                                    .addContainerGap(55, Short.MAX_VALUE))
            );
            // The layout is set before pack, because pack takes the frame's size from it.
            familydetail.getContentPane().setLayout(alternateGUILayout);

            familydetail.pack();
            // Puts the frame on Aplication.jdpescritorio. A JInternalFrame starts hidden, so
            // setVisible(true) is needed, and toFront raises it above frames already there.
            Aplication.jdpescritorio.add(familydetail);
            familydetail.toFront();
            familydetail.setVisible(true);
        }

    }

    /**
     * Runs on every key release; each run replaces the table's model, so searching also clears any
     * row selection.
     */
    private void textField_buscar_KeyReleased(KeyEvent evt) {
        showFamilies(textField_buscar.getText(), table);
    }

    /**
     * Rebuilds the table from scratch: a new 14-column model is set on tbFamilias, columns 2 to 13
     * are narrowed, then each matching row is added as a String array in database column order.
     * Replacing the model drops earlier rows and selection rather than updating them. Both callers
     * pass the table field, and valor is the raw search text.
     */
    private void showFamilies(String valor, JTable tbFamilias) {
        DefaultTableModel tabla = new DefaultTableModel();
        // These titles are in the same order as the columns SELECT * returns and as the indexes
        // the details frame reads; a title can be renamed, but reordering one breaks the details
        // view.
        String[] titulos = {"CODE", "LASTNAME", "DIRECCION", "TELEFONO", "INTENGRANTES", "NIÑOS", "ADULTOS", "ABUELOS", "SALARIO", "PLAN", "OBRA_SOCIAL", "AYUDA", "DISCAPACIDADES", "CELIACOS"};
        tabla.setColumnIdentifiers(titulos);
        // setModel creates the 14 view columns from these identifiers at once, and the getColumn
        // calls below depend on that; the placeholder model has no columns.
        tbFamilias.setModel(tabla);
        
        // Columns 2 to 13 get a maximum width of 0, and 6 to 13 also a minimum of 0, leaving the
        // grid's width mostly to CODE and LASTNAME. The narrowed cells stay in the model, where
        // the details frame reads them.
        tbFamilias.getTableHeader().getColumnModel().getColumn(2).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(3).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(4).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(5).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(6).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(6).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(7).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(7).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(8).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(8).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(9).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(9).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(10).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(10).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(11).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(11).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(12).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(12).setMinWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(13).setMaxWidth(0);
        tbFamilias.getTableHeader().getColumnModel().getColumn(13).setMinWidth(0);

        try {
            // The text is matched anywhere inside one string glued from five columns. With codigo
            // 12, apellido "Garcia", obra_social 1, integrantes 4 and salario 0 that string is
            // "12Garcia140", so "Gar" matches, and so does "14", which spans the obra_social and
            // integrantes values.
            String SQL = "SELECT * FROM trabajoobjetos.personas WHERE " + "CONCAT(codigo, apellido, obra_social, integrantes, salario) " + "LIKE ?";
            PreparedStatement st = conecting.prepareStatement(SQL);
            // The pattern is bound as a parameter, so quotes in the typed text are pattern
            // characters. The % added on each side makes it a contains test: "" becomes "%%". A %
            // or _ typed by the user still acts as a LIKE wildcard.
            st.setString(1, "%" + valor + "%");
            ResultSet rs = st.executeQuery();
            // Values are copied by position, result column 1 into index 0 through column 14 into
            // index 13, so the column order of the database table decides which title each value
            // sits under. Columns past the fourteenth are not read.
            while (rs.next()) {
                // A fresh array per row, so each added row keeps its own values.
                String[] Registros = new String[14];
                Registros[0] = rs.getString(1);
                Registros[1] = rs.getString(2);
                Registros[2] = rs.getString(3);
                Registros[3] = rs.getString(4);
                Registros[4] = rs.getString(5);
                Registros[5] = rs.getString(6);
                Registros[6] = rs.getString(7);
                Registros[7] = rs.getString(8);
                Registros[8] = rs.getString(9);
                Registros[9] = rs.getString(10);
                Registros[10] = rs.getString(11);
                Registros[11] = rs.getString(12);
                Registros[12] = rs.getString(13);
                Registros[13] = rs.getString(14);
                tabla.addRow(Registros);
            }
            // Under JDBC, closing the statement also closes its result set.
            st.close();
        } catch (SQLException ex) {
            // A failed query is only logged; the table keeps its headers and any rows added before
            // the failure.
            Logger.getLogger(Interface_Family.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads every family into a Family, reading columns by name rather than by position, and
     * returns them in result order. When conecting is null it prints a console line and returns an
     * empty list; a query that fails is only logged, so the list holds whatever rows were read
     * before the failure.
     */
    public ArrayList<Family> bringDataFromTable() {
        ArrayList<Family> familyvector = new ArrayList<>();
        if (conecting == null) {
            System.out.println("Error connecting to DB!!");
        } else {
            // try-with-resources closes the statement, and with it the result set, on both the
            // normal and the exception path; conecting itself stays open.
            try (Statement st = conecting.createStatement()) {

                ResultSet result = st.executeQuery("SELECT * FROM trabajoobjetos.personas");
                if (result != null) {
                    while (result.next()) {
                        Family f = new Family();
                        String name, os, disabilities, help, plan,celiac;
                        int members, childs, adults, code, grandparents, salary;

                        // getString gives null for a NULL column, while getInt gives 0, so a
                        // family with no recorded count reads as 0.
                        name = result.getString("apellido");
                        os = result.getString("obra_social");
                        members = result.getInt("integrantes");
                        childs = result.getInt("niños");
                        adults = result.getInt("adultos");
                        code = result.getInt("codigo");
                        grandparents = result.getInt("abuelos");
                        disabilities = result.getString("discapacidades");
                        help = result.getString("ayuda");
                        salary = result.getInt("salario");
                        plan = result.getString("plan");
                        celiac = result.getString("celiacos");

                        // The keys given to Family are the database column names; the counts and
                        // the code go in as int, and the flag columns as the String the driver
                        // returns.
                        f.add_PersonalInformation("apellido", name);
                        f.add_PersonalInformation("codigo", code);
                        f.add_PersonalInformation("obra_social", os);
                        f.add_PersonalInformation("integrantes", members);
                        f.add_PersonalInformation("niños", childs);
                        f.add_PersonalInformation("adultos", adults);
                        f.add_PersonalInformation("abuelos", grandparents);
                        f.add_PersonalInformation("discapacidades", disabilities);
                        f.add_PersonalInformation("ayuda", help);
                        f.add_PersonalInformation("salario", salary);
                        f.add_PersonalInformation("plan", plan);
                        f.add_PersonalInformation("celiacos", celiac);

                        familyvector.add(f);
                    }
                } else {
                    System.out.println("empty table");
                }
            } catch (SQLException ex) {
                Logger.getLogger(Interface_Family.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        return familyvector;
    }
    /////////////////////////create a new family////////////////////////////////////////////////////////////

    public void nueva_Familia() {

        // Builds the new-family form in this frame: text fields for code, lastname, address, phone
        // and four counts, six flag buttons, and a Save button whose listener validates the input,
        // fills a Family and calls insert_BD. Each call reassigns the shared component fields, and
        // nothing here makes the frame visible.
        setTitle("DATA");
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        JLabel lblApellido = new JLabel("Lastname");

        textField_apellido = new JTextField();
        textField_apellido.setColumns(10);

        JLabel lblDireccion = new JLabel("Dirección");

        textField_direccion = new JTextField();
        textField_direccion.setColumns(10);

        JLabel lblTelefono = new JLabel("Teléfono");

        textField_telefono = new JTextField();
        // Eleven columns instead of ten; this only widens the field's preferred size.
        textField_telefono.setColumns(11);

        JLabel lblCantidadDeNiños = new JLabel("Cantidad de ñiños:");

        // The four count fields are checked with Integer.parseInt on Save, so a blank field counts
        // as invalid.
        textField_cantNiños = new JTextField();
        textField_cantNiños.setColumns(10);

        lblCantidadDeAdultos = new JLabel("Adults:");

        textField_cantAdultos = new JTextField();
        textField_cantAdultos.setColumns(10);

        lblObraSocial = new JLabel("Social Number?");

        // Not in a ButtonGroup, so each flag turns on and off by itself and any mix can be saved.
        radioButton_ObraSocial = new JRadioButton("");

        lblAbuelos = new JLabel("Grandparents:");

        lblDiscapacidades = new JLabel("Discapacidades");

        lblRecibeAyuda = new JLabel("Receive help?");

        lblRecibenSalario = new JLabel("Receive Salary?");

        radioButton_Ayuda = new JRadioButton("");

        radioButton_Salario = new JRadioButton("");

        radioButton_Discapacidades = new JRadioButton("");

        lblTienenAlgnPlan = new JLabel("Tienen algún plan familiar?");

        radioButton_Plan = new JRadioButton("");

        lblHayCeliacosEn = new JLabel("Hay celiacos en la familia?");

        radioButton_Celiacos = new JRadioButton("");
        
        JLabel lblCantdadDeIntegrantes = new JLabel("Cantdad de Integrantes");
        
        textField_cantIntegrantes = new JTextField();
        textField_cantIntegrantes.setColumns(10);
        
        textField_cantAbuelos = new JTextField();
        textField_cantAbuelos.setColumns(10);

        // The listener runs on the event thread at each click. A refused form stays open with its
        // text, so the user can correct it and press Save again.
        JButton btnGuardar = new JButton("Save");
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // A code that is not a whole number is refused like a bad count.
                if (!isNumeric(textField_codigo.getText())) {
                    // Returns before any Family is made, so nothing is stored.
                    JOptionPane.showMessageDialog(null, "invalid values");
                    return;
                }
                // Code, lastname, address and phone go in before the counts are checked; if a
                // count then fails, this Family is simply dropped. The code is parsed only after
                // the check above, so parseInt cannot throw here.
                Family f = new Family();
                f.add_PersonalInformation("codigo", Integer.parseInt(textField_codigo.getText()));
                f.add_PersonalInformation("apellido", textField_apellido.getText());
                f.add_PersonalInformation("direccion", textField_direccion.getText());
                f.add_PersonalInformation("telefono", textField_telefono.getText());

                // A count is accepted only if it parses as an int: "3", "-1" and "+2" pass, while
                // "3.0", "" and " 3" fail, as does anything above 2147483647. The code field is
                // checked above. If any count fails, nothing is stored and only the message is
                // shown.
                if (isNumeric(textField_cantIntegrantes.getText()) && isNumeric(textField_cantNiños.getText()) && isNumeric(textField_cantAdultos.getText()) && isNumeric(textField_cantAbuelos.getText())) {
                    // parseInt runs only after all four fields passed isNumeric, so none of these
                    // calls can throw.
                    f.add_PersonalInformation("integrantes", Integer.parseInt(textField_cantIntegrantes.getText()));
                    f.add_PersonalInformation("cant niños", Integer.parseInt(textField_cantNiños.getText()));
                    f.add_PersonalInformation("cant adultos", Integer.parseInt(textField_cantAdultos.getText()));
                    f.add_PersonalInformation("cant abuelos", Integer.parseInt(textField_cantAbuelos.getText()));
                    // Each flag is stored as 1 when its button is selected and 0 otherwise, the
                    // same value the details frame tests for as "1".
                    if (radioButton_Salario.isSelected()) {
                        f.add_PersonalInformation("salario", 1);
                    } else {
                        f.add_PersonalInformation("salario", 0);
                    }
                    if (radioButton_Plan.isSelected()) {
                        f.add_PersonalInformation("plan", 1);
                    } else {
                        f.add_PersonalInformation("plan", 0);
                    }
                    if (radioButton_ObraSocial.isSelected()) {
                        f.add_PersonalInformation("obra_social", 1);
                    } else {
                        f.add_PersonalInformation("obra_social", 0);
                    }
                    if (radioButton_Ayuda.isSelected()) {
                        f.add_PersonalInformation("ayuda", 1);
                    } else {
                        f.add_PersonalInformation("ayuda", 0);
                    }
                    if (radioButton_Discapacidades.isSelected()) {
                        f.add_PersonalInformation("discapacidades", 1);
                    } else {
                        f.add_PersonalInformation("discapacidades", 0);
                    }
                    if (radioButton_Celiacos.isSelected()) {
                        f.add_PersonalInformation("celiacos", 1);
                    } else {
                        f.add_PersonalInformation("celiacos", 0);
                    }
                    //insert the data into DB; a refused or failed insert keeps the form open
                    if (!f.insert_BD()) return;
                    //show a accept message!
                    JOptionPane.showMessageDialog(null, "saved successfuly");
                    // Reached only after insert_BD returns true. The form is hidden, not disposed,
                    // so this frame object and its fields remain.
                    Interface_Family.this.setVisible(false);
                }
                else{
                    // A bad count gets the same message as a bad code, so the message does not say
                    // which field failed.
                    JOptionPane.showMessageDialog(null, "invalid values");
                }
            }

            // Integer.parseInt accepts an optional sign followed by decimal digits within int
            // range and throws NumberFormatException for anything else, null included; this turns
            // that exception into false.
            private boolean isNumeric(String text) {
                try {
                    Integer.parseInt(text);
                    return true;
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }

        });
       
    // textField_codigo is created after the listener that reads it. That order works because the
    // listener only runs on a click, after this method has finished.
    lblCodigo = new JLabel("Código");
	
	textField_codigo = new JTextField();
	textField_codigo.setColumns(10);
        // Code, lastname, address and phone run down the left, and the members, children, adults
        // and grandparents counts run down the right, so each row pairs one of each: members with
        // code, children with lastname, adults with address, grandparents with phone. The flags
        // follow in two columns, and Save sits alone at the bottom, 150 from the left.
        GroupLayout groupLayout = new GroupLayout(getContentPane());
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup()
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(groupLayout.createSequentialGroup()
                                        .addGap(24)
                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(groupLayout.createSequentialGroup()
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblObraSocial)
                                                                .addComponent(lblDiscapacidades)
                                                                .addComponent(lblRecibeAyuda))
                                                        .addGap(18)
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(radioButton_ObraSocial)
                                                                .addComponent(radioButton_Discapacidades, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(radioButton_Ayuda, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(49)
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblTienenAlgnPlan)
                                                                .addComponent(lblHayCeliacosEn)
                                                                .addComponent(lblRecibenSalario))
                                                        .addGap(18)
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(radioButton_Salario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(radioButton_Celiacos, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(radioButton_Plan, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(groupLayout.createSequentialGroup()
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(lblTelefono)
                                                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(lblApellido)
                                                                        .addComponent(lblDireccion)
                                                                        .addComponent(lblCodigo)))
                                                        .addGap(18)
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(textField_direccion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(textField_telefono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(textField_apellido, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(textField_codigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGap(28)
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblCantdadDeIntegrantes)
                                                                .addComponent(lblCantidadDeNiños)
                                                                .addComponent(lblCantidadDeAdultos)
                                                                .addComponent(lblAbuelos))
                                                        .addGap(10)
                                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(textField_cantAbuelos, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                                                                .addComponent(textField_cantAdultos, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                                                                .addComponent(textField_cantNiños, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                                                                .addComponent(textField_cantIntegrantes, 0, 0, Short.MAX_VALUE)))))
                                .addGroup(groupLayout.createSequentialGroup()
                                        .addGap(150)
                                        .addComponent(btnGuardar)))
                        .addContainerGap(39, Short.MAX_VALUE))
        );
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup()
                        .addGap(23)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblCantdadDeIntegrantes)
                                .addComponent(textField_cantIntegrantes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblCodigo)
                                .addComponent(textField_codigo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblCantidadDeNiños)
                                .addComponent(textField_cantNiños, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblApellido)
                                .addComponent(textField_apellido, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblCantidadDeAdultos)
                                .addComponent(textField_cantAdultos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblDireccion)
                                .addComponent(textField_direccion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblAbuelos)
                                .addComponent(textField_cantAbuelos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblTelefono)
                                .addComponent(textField_telefono, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(radioButton_Plan, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lblObraSocial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(radioButton_ObraSocial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lblTienenAlgnPlan, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18)
                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(groupLayout.createSequentialGroup()
                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(lblDiscapacidades, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(radioButton_Discapacidades, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                                        .addGap(18)
                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(lblRecibeAyuda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(radioButton_Ayuda, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)))
                                .addGroup(groupLayout.createSequentialGroup()
                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(lblHayCeliacosEn, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(radioButton_Celiacos, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE))
                                        .addGap(18)
                                        .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(lblRecibenSalario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(radioButton_Salario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                        .addGap(18)
                        .addComponent(btnGuardar)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The layout is installed before pack, which sizes the frame from it.
        getContentPane().setLayout(groupLayout);
        pack();
    }

    /**
     * Shows codes and lastnames with a check column and deletes the ticked families. A code is
     * recorded when its box is ticked and dropped when it is cleared. ELIMINAR then deletes the
     * recorded codes in the order they were recorded, and forgets them.
     */
    public void deleteFamily() {
        //table values-->  values from DB
        DefaultTableModel modelo_Tabla = new DefaultTableModel();
        // A plain JTable over a DefaultTableModel, so every cell can be edited, CODE and LASTNAME
        // included; the model listener below acts only on SELECT edits.
        JTable familytablemodel = new JTable();
        // Codes of the ticked rows in the order they were ticked. The model listener adds and
        // removes entries, and the ELIMINAR listener reads and clears the list.
        ArrayList<Integer> codigos_familias = new ArrayList<>();
        String[] titles = {"CODE", "LASTNAME", "SELECT"};
        modelo_Tabla.setColumnIdentifiers(titles);
        familytablemodel.setModel(modelo_Tabla);
        // The Boolean editor and renderer make SELECT a check box, although the model reports
        // Object for every column. Rows are added with two values, so the third cell starts as
        // null, which both draw as an unticked box; the first tick stores Boolean.TRUE.
        familytablemodel.getColumnModel().getColumn(2).setCellEditor(
                familytablemodel.getDefaultEditor(Boolean.class));
        familytablemodel.getColumnModel().getColumn(2).setCellRenderer(
                familytablemodel.getDefaultRenderer(Boolean.class));

        String[] Datos;
        String query = "SELECT codigo, apellido FROM trabajoobjetos.personas";
        // One array is reused for every row; addRow copies its values into a new row, so earlier
        // rows do not change when it is refilled.
        Datos = new String[2];
        // try-with-resources closes the statement but leaves conecting open for the delete button.
        // A failed query is logged, and the table keeps the rows read so far.
        try (Statement st = conecting.createStatement()) {

            ResultSet rs = st.executeQuery(query);
            while (rs.next()) {
                Datos[0] = rs.getString("codigo");
                Datos[1] = rs.getString("apellido");
                modelo_Tabla.addRow(Datos);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Interface_Family.class.getName()).log(Level.SEVERE, null, ex);
        }

        JScrollPane jScrollPane1 = new JScrollPane();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("DELETE FAMILIES");
        jScrollPane1.setViewportView(familytablemodel);

        // Deletes each recorded code, removes its rows from the table, then forgets the codes.
        // When conecting is null it only prints a console line, and with nothing ticked the loop
        // does nothing.
        JButton deleteButton = new JButton("ELIMINAR");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (conecting == null) {
                    System.out.println("Error connecting to DB!!");
                } else {
                    // One prepared DELETE serves every code; only the bound value changes between
                    // executions.
                    try (PreparedStatement enrollItmt = conecting.prepareStatement("DELETE FROM trabajoobjetos.personas WHERE codigo = ?")) {
                        ///delete each family from DB
                        for (int i = 0; i < codigos_familias.size(); i++) {
                            // Codes are deleted in tick order. A code that was ticked, cleared and
                            // ticked again appears only once, because clearing removed it.
                            enrollItmt.setInt(1, codigos_familias.get(i));
                            // After each delete the rows are scanned from the last one up, so a
                            // removal never shifts rows still to be checked. The code is compared
                            // as text, so code 12 removes the row whose CODE cell is "12".
                            // removeRow fires a DELETE event that the model listener ignores, so
                            // the list is not changed while this loop walks it.
                            enrollItmt.execute();
                            //delete the row that holds this code from the table
                            for (int r = familytablemodel.getRowCount() - 1; r >= 0; r--)
                                if (codigos_familias.get(i).toString().equals(familytablemodel.getValueAt(r, 0)))
                                    ((DefaultTableModel) familytablemodel.getModel()).removeRow(r);
                        }

                        // conecting stays open for the next press; the deleted codes are forgotten.
                        codigos_familias.clear();
                    } catch (SQLException ex) {
                        // On failure the clear is skipped, so the recorded codes stay for the next
                        // press, including any deleted before the error, and rows already removed
                        // stay removed.
                        Logger.getLogger(Interface_Family.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(null, "the families could not be deleted");
                    }
                }
            }
        });

        // The table is fixed at 400 by 270 above the ELIMINAR button, which is offset 177 from the
        // left. The vertical group is trailing, so extra height goes above the table.
        GroupLayout layout = new GroupLayout(getContentPane());
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                                .addGap(177).addComponent(deleteButton)))
                        .addContainerGap(24, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE).addGap(18).addComponent(deleteButton).addGap(89)));

        // Added after the rows are loaded, so the initial addRow calls are never seen here; INSERT
        // and other event types are ignored anyway.
        modelo_Tabla.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent arg) {
                switch (arg.getType()) {
                    case TableModelEvent.INSERT:
                        break;
                    case TableModelEvent.UPDATE:
                        // Every committed edit fires UPDATE, since DefaultTableModel leaves all
                        // cells editable, but only the SELECT box records or drops a code.
                        if (arg.getColumn() != 2) break;
                        // getFirstRow is a model row; familytablemodel has no sorter, so the same
                        // index works with the JTable's getValueAt.
                        int i = arg.getFirstRow();
                        //convert in a int the code
                        String value = (String) familytablemodel.getValueAt(i, 0);
                        // The CODE cell must hold an int string, or parseInt throws when the box
                        // changes. Ticking the row with code 7 appends 7; clearing it calls
                        // remove(Integer.valueOf(7)), which removes the first value 7, not the
                        // element at index 7.
                        int code = Integer.parseInt(value);
                        // add the code into the vector when the box is ticked, drop it when cleared
                        if (Boolean.TRUE.equals(modelo_Tabla.getValueAt(i, 2))) codigos_familias.add(code);
                        else codigos_familias.remove(Integer.valueOf(code));
                        break;
                    default:
                }
            }
        });

        getContentPane().setLayout(layout);
        pack();
    }

    /**
     * Shows code, lastname and members, lets only the members cell be edited, and writes each
     * valid edit to the database through Family.update_DB. Unlike the other views, it loads rows
     * over its own Conection and closes that connection once loading ends.
     */
    public void updateFamily() {
        //Im creating an anonimous class extended of the JTable class.
        DefaultTableModel modeltable = new DefaultTableModel();
        // Columns at view positions 0 and 1, CODE and LASTNAME as first laid out, cannot be
        // edited, so edits reach the model only through MEMBERS.
        JTable family = new JTable() {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                if (colIndex == 0 || colIndex == 1) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        String[] titulos = {"CODE", "LASTNAME", "MEMBERS"};
        modeltable.setColumnIdentifiers(titulos);
        family.setModel(modeltable);

        // One array is reused for every row; addRow copies its values, so earlier rows keep their
        // own.
        Object[] Datos;
        try {
            // A connection separate from conecting, taken from Conection.getConexionMYSQL and
            // closed once the rows are read.
            Conection conect = new Conection();
            Connection connecting = conect.getConexionMYSQL();
            String consulta = "SELECT codigo, apellido, integrantes FROM trabajoobjetos.personas";

            Datos = new Object[3];
            Statement st = connecting.createStatement();
            ResultSet rs = st.executeQuery(consulta);

            while (rs.next()) {
                Datos[0] = rs.getString("codigo");
                Datos[1] = rs.getString("apellido");
                Datos[2] = rs.getString("integrantes");
                modeltable.addRow(Datos);
            }
            // Later updates do not use this connection; update_DB receives only the code and the
            // new count.
            connecting.close();
        } catch (SQLException ex) {
            Logger.getLogger(Interface_Family.class.getName()).log(Level.SEVERE, null, ex);
        }
          // Added after loading, so the initial rows fire nothing here. A committed edit of a
          // MEMBERS cell arrives as UPDATE for that row, and the code is taken from column 0 of
          // the same row.
          modeltable.addTableModelListener(new TableModelListener() {
                public void tableChanged(TableModelEvent arg) {
                    switch (arg.getType()) {
                        case TableModelEvent.INSERT:
                            break;
                        case TableModelEvent.UPDATE:
                            // The table has no sorter, so the model row from the event is also the
                            // view row used by getValueAt.
                            int i = arg.getFirstRow();
                            String value = (String) family.getValueAt(i, 0);
                            int code = Integer.parseInt(value);
                            
                            // The default editor for an Object column hands back the typed text as
                            // a String, so the casts hold. On the row with code 5, typing 6 calls
                            // update_DB(5, 6) and shows the success message; typing "six" shows
                            // Invalid Value and writes nothing, though the model already holds
                            // "six".
                            Object valor = family.getValueAt(i, 2);
                            if(isNumeric((String)valor)){
                                int quantity = Integer.parseInt((String)family.getValueAt(i, 2));
                                Family fam = new Family();
                                // A new Family is made only for this call; the success message
                                // appears once update_DB returns.
                                fam.update_DB(code, quantity);
                                JOptionPane.showMessageDialog(null, "Successful update");

                            }
                            else{
                                JOptionPane.showMessageDialog(null, "Invalid Value");
                            }
                           
                            break;
                        default:
                            break;
                    }
                }
                // The same test as the Save form's: a signed decimal int within range gives true,
                // and anything else, null included, gives false.
                private boolean isNumeric(String value) {
                    try {
                        Integer.parseInt(value);
                        return true;
                    } catch (NumberFormatException nfe) {
                        return false;
                    }
                }
          });
        // Only the table, fixed at 400 by 270, with 130 pixels below it and any extra height going
        // above.
        JScrollPane jScrollPane1 = new JScrollPane();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("UPDATE FAMILY QUANTITY");
        jScrollPane1.setViewportView(family);

        GroupLayout layout = new GroupLayout(getContentPane());
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(24, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE).addGap(130))
        );
        // The layout is set before pack, which sizes the frame from it; nothing in this method
        // makes the frame visible.
        getContentPane().setLayout(layout);
        pack();
    }
}
