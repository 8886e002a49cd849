/*
 * Builds and runs the main Swing window. main tries to switch to the Nimbus look-and-feel, logs
 * any failure, then creates and shows the frame on the event dispatch thread. The constructor
 * builds a menu bar with three menus for bags, stock and families, and each item's listener calls
 * one handler. Most handlers create a fresh window object, may call one setup method on it, add it
 * to the static desktop pane and show it. The two "Load File" handlers instead ask for a file and
 * pass its absolute path to readFromFile on a new Stock or Family.
 */
package Principal;

import Interfaces.Interface_AHPAlgorithm;
import Interfaces.Interface_Family;
import Interfaces.Interface_Resources;
import Interfaces.Interface_getPersonalBags;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Aplication extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is reassigned every time initComponents runs, and every handler adds its
	 * windows to whichever pane was created last.
	 */
	public static JDesktopPane jdpescritorio; 

	public static void main(String args[]) {
		try {
		// Scans the installed look-and-feels by name; if Nimbus is not among them the loop ends
		// without a match and the default look stays, with nothing logged.
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
				UIManager.setLookAndFeel(info.getClassName());
				break;
				}
			}
		} catch (ClassNotFoundException ex) {
		// Each of the four failure types is logged at SEVERE the same way, and start-up goes on
		// with the default look instead of stopping.
		Logger.getLogger(Aplication.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
		Logger.getLogger(Aplication.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
		Logger.getLogger(Aplication.class.getName()).log(Level.SEVERE, null, ex);
		} catch (UnsupportedLookAndFeelException ex) {
		Logger.getLogger(Aplication.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		// The look-and-feel is set first and the frame is created afterwards on the event dispatch
		// thread, so its components are built with the chosen look.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new Aplication().setVisible(true);
			}
		});
	}

	public Aplication() {
		initComponents();
	}

	private void initComponents() {
		jdpescritorio = new JDesktopPane();
		JMenuBar jMenuBar1 = new JMenuBar();
		
				
		// Closing this main window ends the whole application, including any windows opened inside
		// the desktop pane.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Optimizador de Bolsones");
		
		jdpescritorio.setBackground(new Color(25,153,153));

		
		//----------------------------------ITEM BOLSON-----------------------------------//
		JMenu menu_Bolsones = new JMenu("Bolsones");
		
		JMenuItem menuItem_ConsultarBolsones = new JMenuItem("Delivered Bags");
		menuItem_ConsultarBolsones.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			menuItem_ConsultarBolsones_ActionPerformed(evt);
			}
		});
		menu_Bolsones.add(menuItem_ConsultarBolsones);
		
		menu_Bolsones.addSeparator();
		
		// A JMenu rather than a JMenuItem, so hovering opens a submenu whose only entry is the AHP
		// item.
		JMenu menuItem_GenerarBolsones = new JMenu("Get PersonalBags");
		JMenuItem menuItem_AHP = new JMenuItem("Algorithm AHP");
		menuItem_GenerarBolsones.add(menuItem_AHP);
		menuItem_AHP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			menuItem_AHP_ActionPerformed(evt);
			}
		});
		
		
		
		menu_Bolsones.add(menuItem_GenerarBolsones);
		jMenuBar1.add(menu_Bolsones);
		
		//----------------------------------ITEM STOCK---------------------------------------//
		
		JMenu menu_Stock = new JMenu("Stock");
		JMenuItem menuItem_ConsultarSTOCK = new JMenuItem("Check Stock");
		menu_Stock.add(menuItem_ConsultarSTOCK);
		
		menuItem_ConsultarSTOCK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			menuItem_ConsultarSTOCK_ActionPerformed(evt);
			}
		});
		
		menu_Stock.addSeparator();
		
		JMenu submenu_Actualizar = new JMenu("UPDATE");
			JMenuItem menuItem_EliminarSTOCK = new JMenuItem("Delete Stock");
			submenu_Actualizar.add(menuItem_EliminarSTOCK);
			JMenuItem menuItem_ActualizarSTOCK = new JMenuItem("Update Stock");
			submenu_Actualizar.add(menuItem_ActualizarSTOCK);
			menuItem_EliminarSTOCK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				menuItem_EliminarSTOCK_ActionPerformed(evt);
				}
			});
			menuItem_ActualizarSTOCK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				menuItem_ActualizarSTOCK_ActionPerformed(evt);
				}
			});
			
			
			//ADD STOCK
			JMenu menuItem_NuevoSTOCK = new JMenu("Add Stock");
			// "Load File" is wired to the file-chooser handler and "Manual Load" to
			// menuItem_NuevoSTOCK_ActionPerformed further down.
			JMenuItem menuItem_CargaEXCEL = new JMenuItem("Load File");
			menuItem_NuevoSTOCK.add(menuItem_CargaEXCEL);
			JMenuItem menuItem_CargaMANUAL = new JMenuItem("Manual Load");
			menuItem_NuevoSTOCK.add(menuItem_CargaMANUAL);
			submenu_Actualizar.add(menuItem_NuevoSTOCK);
			
			// Manual stock loading goes through the handler named NuevoSTOCK, which calls
			// Stock.actualizar_STOCK.
			menuItem_CargaMANUAL.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				menuItem_NuevoSTOCK_ActionPerformed(evt);
				}
			});
			
			menuItem_CargaEXCEL.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				menuItem_ExcelSTOCK_ActionPerformed(evt);
				}
			});
			
	
			menu_Stock.add(submenu_Actualizar);
			jMenuBar1.add(menu_Stock);
		
		
		//----------------------------------ITEM FAMILIA---------------------------------------//
		JMenu menu_Familia = new JMenu("Families");
			JMenuItem menuItem_ConsultarFamilias = new JMenuItem("Check Familias");
			menu_Familia.add(menuItem_ConsultarFamilias);
			menuItem_ConsultarFamilias.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
				menuItem_ConsultarFamilias_ActionPerformed(evt);
				}
			});
			menu_Familia.addSeparator();
			JMenu submenu_ActualizarFamilia = new JMenu("Update");
				JMenuItem menuItem_EliminarFamilias = new JMenuItem("Delete Families");
				submenu_ActualizarFamilia.add(menuItem_EliminarFamilias);
				JMenuItem menuItem_ActualizarFamilias = new JMenuItem("Update Data Family");
				submenu_ActualizarFamilia.add(menuItem_ActualizarFamilias);
				menuItem_EliminarFamilias.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
					menuItem_EliminarFamilias_ActionPerformed(evt);
					}
				});
				menuItem_ActualizarFamilias.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
					menuItem_ActualizarFamilias_ActionPerformed(evt);
					}
				});
				
				
				//ADD FAMILY
				JMenu menuItem_NuevoFamilia = new JMenu("Add Family");
				JMenuItem menuItem_CargaFamilia_EXCEL = new JMenuItem("Load File");
				menuItem_NuevoFamilia.add(menuItem_CargaFamilia_EXCEL);
				JMenuItem menuItem_CargaFamilia_MANUAL = new JMenuItem("Manual Load");
				menuItem_NuevoFamilia.add(menuItem_CargaFamilia_MANUAL);
				submenu_ActualizarFamilia.add(menuItem_NuevoFamilia);
				
				menuItem_CargaFamilia_MANUAL.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
					menuItem_CargaFamilia_MANUAL_ActionPerformed(evt);
					}
				});
				
				menuItem_CargaFamilia_EXCEL.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
					menuItem_ExcelFamily_ActionPerformed(evt);
					}
				});
				
			
				menu_Familia.add(submenu_ActualizarFamilia);
			jMenuBar1.add(menu_Familia);
			
		setJMenuBar(jMenuBar1);
		// GroupLayout makes the desktop pane fill the whole content pane, with a preferred size of
		// 750 by 514 and no upper limit when the window is resized.
		GroupLayout layout = new GroupLayout(getContentPane());
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jdpescritorio, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(jdpescritorio, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE)
		);
		
		// JDesktopPane has no layout manager by default, so each label needs explicit setBounds or
		// it gets zero size and stays invisible.
		JLabel label = new JLabel("");
		label.setIcon(new ImageIcon(Aplication.class.getResource("/Images/Bolsa de alimentos.jpg")));
		label.setBounds(42, 80, 209, 241);
		jdpescritorio.add(label);
		
		JLabel lblOptimizadorDeBolsones = new JLabel("BAG OPTIMIZER");
		lblOptimizadorDeBolsones.setForeground(Color.BLACK);
		lblOptimizadorDeBolsones.setFont(new Font("Tempus Sans ITC", Font.PLAIN, 25));
		lblOptimizadorDeBolsones.setBounds(302, 105, 371, 37);
		jdpescritorio.add(lblOptimizadorDeBolsones);
		
		JLabel lblAutores = new JLabel("Author: Ana Ejemplo - Marta Muestra");
		lblAutores.setFont(new Font("Tempus Sans ITC", Font.PLAIN, 20));
		lblAutores.setBounds(285, 204, 400, 34);
		jdpescritorio.add(lblAutores);
		// The layout is installed on the content pane before pack, so pack computes the frame size
		// from the pane's 750 by 514 preferred size.
		getContentPane().setLayout(layout);
		pack();
	}
	
	/**
	 * Every click makes a new window, so repeated clicks open several independent copies on the
	 * desktop.
	 */
	protected void menuItem_ConsultarBolsones_ActionPerformed(ActionEvent evt) {
		Interface_getPersonalBags IAB = new Interface_getPersonalBags();
		jdpescritorio.add(IAB);
		// show() is the older Component method with the same effect as setVisible(true).
		IAB.show();
	}
	
	
	protected void menuItem_ActualizarSTOCK_ActionPerformed(ActionEvent evt) {
		Interface_Resources s = new Interface_Resources();
		// updateResources runs before the window is added and shown, so whatever it sets up is in
		// place when the window first appears.
		s.updateResources();
		jdpescritorio.add(s);
		s.show();

	}
	
	protected void menuItem_EliminarFamilias_ActionPerformed(ActionEvent evt) {
		Interface_Family f = new Interface_Family();
		// Delete and update for families share Interface_Family and differ only in the method
		// called before showing.
		f.deleteFamily();
		jdpescritorio.add(f);
		f.show();

	}
	
	protected void menuItem_ActualizarFamilias_ActionPerformed(ActionEvent evt) {
		Interface_Family f = new Interface_Family();
		f.updateFamily();
		jdpescritorio.add(f);
		f.show();

	}
	
	protected void menuItem_EliminarSTOCK_ActionPerformed(ActionEvent evt) {
		Interface_Resources s = new Interface_Resources();
		s.deleteResources();
		jdpescritorio.add(s);
		s.show();

	}
	
	protected void menuItem_CargaFamilia_MANUAL_ActionPerformed(ActionEvent evt) {
		Interface_Family f = new Interface_Family();
		f.nueva_Familia();
		jdpescritorio.add(f);
		f.show();
	}
	
	protected void menuItem_ConsultarFamilias_ActionPerformed(ActionEvent evt) {
		Interface_Family families = new Interface_Family();
		families.check_Families();
		jdpescritorio.add(families);
		families.show();
	}
	
	
	/**
	 * Opens the AHP window with no setup call, unlike most other handlers.
	 */
	protected void menuItem_AHP_ActionPerformed(ActionEvent evt) {
		Interface_AHPAlgorithm IA = new Interface_AHPAlgorithm();
		jdpescritorio.add(IA);
		IA.show();
	}
	
	protected void menuItem_ConsultarSTOCK_ActionPerformed(ActionEvent evt) {

		// consultar_Stock runs before the Stock object is added to the desktop and shown, the same
		// order the other handlers use.
		Stock stock = new Stock();
		stock.consultar_Stock();
		jdpescritorio.add(stock);
		stock.show();
		
	}
	
	/**
	 * The chosen file is read into a new Stock that is never added to the desktop. Any exception
	 * is logged under this frame's name and the user is told the file could not be loaded.
	 */
	protected void menuItem_ExcelSTOCK_ActionPerformed(ActionEvent evt) {
		// A new chooser is built on every click, so the last folder visited is not kept between
		// loads.
		JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setDialogTitle("Load File");    
        // Removes the accept-all entry from the filter list, and no other filter is added.
        jFileChooser.setAcceptAllFileFilterUsed(false);    
        
        // Cancelling or closing the dialog returns something other than APPROVE_OPTION, so nothing
        // is read and no message appears.
        if (jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
        	 try{	 
                   String filePath = jFileChooser.getSelectedFile().getAbsolutePath();               
                   Stock s = new Stock();
                   s.readFromFile(filePath);	  		
        	 }catch(Exception ex) {
        		 // The logger is named from this.getName(), the component's name, not from the
        		 // class name that main uses.
        		 Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);   	 
        		 // A null parent centers the message on screen rather than over the frame.
        		 JOptionPane.showMessageDialog(null, "the file could not be loaded");
        	 }
          }
	}
	
	/**
	 * Follows the same steps as the stock loader but reads into a new Family; that object is not
	 * added to the desktop either.
	 */
	protected void menuItem_ExcelFamily_ActionPerformed(ActionEvent evt) {
		JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setDialogTitle("Load File");    
        jFileChooser.setAcceptAllFileFilterUsed(false);    
        
        if (jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) { 
        	 try{	 
                   String filePath = jFileChooser.getSelectedFile().getAbsolutePath();               
                   Family family = new Family();
                   // Any exception thrown while reading, checked or unchecked, is caught below and
                   // reported with one generic message.
                   family.readFromFile(filePath);	  		
        	 }catch(Exception ex) {
        		 Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);   	 
        		 JOptionPane.showMessageDialog(null, "the file could not be loaded");
        	 }
          }
	}
	
	
	/**
	 * Private, unlike the other handlers; only the "Manual Load" listener under Stock calls it.
	 */
	private void menuItem_NuevoSTOCK_ActionPerformed(ActionEvent evt) {
		Stock s = new Stock();
		// actualizar_STOCK is called before the window is added and shown, as with the other setup
		// calls.
		s.actualizar_STOCK();
		jdpescritorio.add(s);
		s.show();
	}
}
