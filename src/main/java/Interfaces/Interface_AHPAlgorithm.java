/*
 * Drives the personal-bags workflow from one internal frame: the user loads a resources
 * spreadsheet and a criteria spreadsheet, in either order, before the calculation can run. Each
 * load button opens a file chooser and accepts only a file whose lowercased base name contains
 * recursos or criterios. It then opens a frame on the shared desktop that reads the file, sets its
 * flag and disables itself. When both flags are set, the bags button is enabled; it gathers
 * weights, resources and families from static frames, runs AHP_Algorithm.calcular and opens the
 * result frame.
 */
package Interfaces;

import Principal.AHP_Algorithm;
import Principal.Aplication;
import Principal.Family;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class Interface_AHPAlgorithm extends JInternalFrame {

    /**
     * Per-instance flags, set only after a file of that kind was read without an exception; the
     * bags button is enabled when the second one becomes true.
     */
    private boolean resources, criterias;
    
    private AHP_Algorithm algoritmo;
    /**
     * These frames are static and shared by all instances. IR keeps the resources read in
     * buttonLoadResources for buttonGetPersonalBags to read back.
     */
    private static Interface_Resources IR = new Interface_Resources();
    /**
     * IC is never replaced here, yet it reaches the current weights because Interface_Criterias
     * keeps them in a static table, which the frame opened in
     * boton_CargarCriterios_ActionPerformed fills.
     */
    private static Interface_Criterias IC = new Interface_Criterias();
    /**
     * Built once when the class loads and only read, never rebuilt, by buttonGetPersonalBags.
     */
    private static Interface_Family IF = new Interface_Family();
    /**
     * Replaced by a new result frame each time bags are generated.
     */
    private static Interface_getPersonalBags IAB = new Interface_getPersonalBags();

    /**
     * Each instance's handlers enable and disable its own buttons.
     */
    private JButton btnGenerarbolsones,
                           btnCargarRecursos,
                           btnCargarCriterios;

    public Interface_AHPAlgorithm() {

        setTitle("GET PERSONAL BAGS");
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        btnCargarCriterios = new JButton("LOAD CRITERIAS");

        btnCargarCriterios.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boton_CargarCriterios_ActionPerformed(e);
            }
        });

        btnCargarRecursos = new JButton("LOAD RESOURCES");

        btnCargarRecursos.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonLoadResources(e);
            }
        });

        btnGenerarbolsones = new JButton("GET PERSONAL BAGS");

        // Disabled at start so the calculation cannot run before both files are loaded.
        btnGenerarbolsones.setEnabled(false);

        btnGenerarbolsones.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonGetPersonalBags(e);
            }
        });

        GroupLayout groupLayout = new GroupLayout(getContentPane());
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING )
                        .addGroup(groupLayout.createSequentialGroup()
                                .addGap(30 )
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING,
                                        false ).addComponent(btnCargarRecursos,
                                        GroupLayout.Alignment.LEADING,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE )
                                        .addComponent( btnCargarCriterios,
                                                GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE ) )
                                .addContainerGap( 271, Short.MAX_VALUE ) )
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                groupLayout.createSequentialGroup()
                                        .addContainerGap( 281, Short.MAX_VALUE )
                                        .addComponent( btnGenerarbolsones )
                                        .addGap( 64 ) ) );
        // Vertically, the bags button sits between the criteria button above and the resources
        // button below.
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING )
                        .addGroup(groupLayout.createSequentialGroup()
                                .addGap( 38 )
                                .addComponent( btnCargarCriterios )
                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                .addComponent( btnGenerarbolsones )
                                .addGap( 21 )
                                .addComponent( btnCargarRecursos )
                                .addContainerGap( 136, Short.MAX_VALUE ) ) );
        getContentPane().setLayout( groupLayout );
        
        pack();
        
        if ( resources && criterias ) {
            btnGenerarbolsones.setEnabled( true );
            btnCargarCriterios.setEnabled( false );
            btnCargarRecursos.setEnabled( false );
        }

    }

    protected void buttonGetPersonalBags( ActionEvent e ) {
        // Inputs come from three shared frames: weights picked per criterion name, resource values
        // from the last resources frame, and families from IF. An empty weight table is still
        // passed on after Interface_Criterias warns the user.
        Hashtable< Object, Integer > criterios_Seleccionados = IC.getComboResult(); // Importo los criterios que se van a utilizar en base a los datos cargados
        Hashtable< Object, Integer > recursos_Seleccionados = IR.get_Nuevo_ValuesFromResources();
        ArrayList< Family > familias = IF.bringDataFromTable();

        // A new AHP_Algorithm is built on each click from the current inputs.
        algoritmo = new AHP_Algorithm(criterios_Seleccionados, familias);

        ArrayList< Family > rdo = algoritmo.calcular();

        // The result frame gets the list from calcular together with the resource values; this
        // frame is hidden rather than closed, so its flags and disabled buttons keep their state.
        IAB = new Interface_getPersonalBags(rdo, recursos_Seleccionados);
        Aplication.jdpescritorio.add(IAB);
        this.setVisible(false);
        IAB.toFront();
        IAB.setVisible(true);
    }

    protected void buttonLoadResources( ActionEvent e ) {
    
        JFileChooser jFileChooser = new JFileChooser();
    
        jFileChooser.setDialogTitle("Load File");
        jFileChooser.setAcceptAllFileFilterUsed(false);
    
        // Cancelling or closing the dialog leaves everything unchanged.
        if( jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
    
                try {
    
                    // Getting Excel sheet.
                    String filePath = jFileChooser.getSelectedFile().getAbsolutePath();
    
                    // Name of the Excel sheet, without its folder and extension.
                    String file = jFileChooser.getSelectedFile().getName().replaceFirst("\\.[^.]*$", "").toLowerCase();
                    
                    /* We see if the name contains the term "recursos".
                       If yes, the resources screen is filled from the file and shown. */
                    try {
                        // The test is a substring match, so Lista_Recursos.XLS passes as
                        // lista_recursos; a name without the term is ignored with no message, and
                        // the button stays enabled.
                        if( file.contains("recursos") ) {
                            // A new frame each time: the earlier one may still sit on the desktop.
                            IR = new Interface_Resources();
                            // IR already points at the new frame before reading; if
                            // leer_EXCEL_Recursos throws, the flag is not set and the button stays
                            // enabled for another attempt.
                            IR.leer_EXCEL_Recursos(filePath);
    
                            Aplication.jdpescritorio.add(IR);
                            IR.toFront();
                            IR.setVisible(true);
    
                            // Both branches disable this button; the bags button is enabled here
                            // only when criteria were loaded first.
                            setResources(true);
                            if( criterias ) {
                                btnCargarRecursos.setEnabled(false);
                                btnGenerarbolsones.setEnabled(true);
                            } else {
                                btnCargarRecursos.setEnabled(false);
                            }
                        }
                    } catch (Exception ex) {
                        // A file that cannot be read is logged and the user is told.
                        Logger.getLogger( Interface_AHPAlgorithm.class.getName() ).log(Level.SEVERE, null, ex );
                        JOptionPane.showMessageDialog( null, "the file could not be loaded" );
                    }
                } catch (Exception ex) {
                    // The outer catch only logs, covering failures before the inner try, such as
                    // getting the chosen file's path or name.
                    Logger.getLogger( Interface_AHPAlgorithm.class.getName() ).log(Level.SEVERE, null, ex );
                }
    
        }
    
    }

    protected void boton_CargarCriterios_ActionPerformed( ActionEvent e ) {

        JFileChooser jFileChooser = new JFileChooser();

        jFileChooser.setDialogTitle("Load File");
        jFileChooser.setAcceptAllFileFilterUsed(false);

        if( jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {

            try {

                // Getting Excel sheet.
                String filePath = jFileChooser.getSelectedFile().getAbsolutePath();

                // Name of the Excel sheet, without its folder and extension.
                String file = jFileChooser.getSelectedFile().getName().replaceFirst("\\.[^.]*$", "").toLowerCase();
                
                /* We see if the name contains the term "criterios".
                   If yes, the criterias screen is filled from the file and shown. */
                try {
                    if( file.contains("criterios") ) {

                        // This local IC hides the static field. The new frame reads the sheet in
                        // its constructor and fills the static weight table that the static IC
                        // returns later. A sheet that cannot be read makes the constructor throw,
                        // which is caught below before the flag is set.
                        Interface_Criterias IC = new Interface_Criterias(filePath);

                        Aplication.jdpescritorio.add(IC);
                        IC.toFront();
                        IC.setVisible(true);

                        // The criteria button is disabled either way; the bags button is enabled
                        // only when resources are already loaded.
                        setCriterias(true);
                        if( isResources() ) {
                            btnCargarCriterios.setEnabled(false);
                            btnGenerarbolsones.setEnabled(true);
                        } else {
                            btnCargarCriterios.setEnabled(false);
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger( Interface_AHPAlgorithm.class.getName() ).log(Level.SEVERE, null, ex );
                    JOptionPane.showMessageDialog( null, "the file could not be loaded" );
                }
            } catch (Exception ex) {
                Logger.getLogger( Interface_AHPAlgorithm.class.getName() ).log(Level.SEVERE, null, ex );
            }

        }
    }

    /**
     * Read by the criteria handler, while the resources handler reads the criterias field
     * directly.
     */
    public boolean isResources() {
        return this.resources;
    }

    public void setResources( boolean resources ) {
        this.resources = resources;
    }

    public boolean isCriterias() {
        return this.criterias;
    }

    public void setCriterias( boolean criterias ) {
        this.criterias = criterias;
    }
    
}
