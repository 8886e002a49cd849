/*
 * Loads a text file into a shared static string and shows it in an internal frame. On request, the
 * same frame reports whether any text was loaded, with an image when it was. readFromFile fills
 * everything and calls screenUpload, and printInPage later hands everything to showResult, which
 * uses it up by resetting it to the single space that marks nothing loaded. Both display paths put
 * a new text area into jScrollPane1 and rebuild the layout through panel. Because everything is
 * static, text read by one instance is seen by every other instance.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*@ (en) This class is for uploading of a new Dog´s Genoma.
 * @ (es) Esta clase es para la carga de un nuevo Genoma.
 * @ (pt) Esta classe é para o Upload de um novo Genoma de cachorro
 * 
 * @see javax.swing.JInternalFrame;
 * */
public class Genoma extends JInternalFrame {
	private static final long serialVersionUID = 1L;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;

	/* Text of the uploaded file */
	private static String everything = " ";

	/**
	 * Creacion de variables a usar
	 * */
	public Genoma() {

		// Only the components are made here; the title, window flags and layout are set when
		// something is first shown.
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();

	}

	/* @ (en) Genoma Reading
	 * @ (pt) Lectura do Genoma
	 * @ (es) Leer Genoma
	 * */
	public void readFromFile(String filePath) throws IOException {
		
		// If the file cannot be opened, this throws before the try, so everything and the frame
		// stay as they were.
		BufferedReader br = new BufferedReader(new FileReader(filePath));
		try {
		    StringBuilder sb = new StringBuilder();
		    String line = br.readLine();

		    // Each line gets the platform line separator appended, so lines AC and GT become AC,
		    // separator, GT, separator.
		    while (line != null) {
		        sb.append(line);
		        sb.append(System.lineSeparator());
		        line = br.readLine();
		    }
		    everything = sb.toString();
		    // The frame is updated only after the whole file is read; a read error skips it, and
		    // finally still closes the reader.
		    screenUpload();
		    
		} finally {
		    br.close();
		}

	}

	public void printInPage() throws IOException {
		
		showResult(everything);
		
	}

	/* @ (en) Shows an internal window with a label assigned
	 * */
	public void showResult(String file) throws IOException {
		// The branch depends on the static field, not on the file argument: any text other than a
		// single space counts as a loaded genome.
		String result ="";
		
		/* If the genome´s stock is empty, it´s notified the same. */
		if (!everything.equals(" ")) {
			
			/* We add the label that show the dog´s image */
			JLabel label = new JLabel("");
            // The image is loaded from Result.jpg, resolved relative to the working directory.
            label.setIcon(new ImageIcon("Result.jpg"));
            label.setBounds(42, 80, 209, 241);
            jPanel1.add(label);
			
			
			setClosable(true);
			setIconifiable(true);
			setMaximizable(true);
			setResizable(true);
			setTitle("Genoma Found");
			result = "Encontro el Genoma de un Perro";
			JTextArea areaTexto = new JTextArea();
			areaTexto.append(result);
			jScrollPane1.setViewportView(areaTexto); 
			panel();
			// Resetting to the marker means a second call without a new read shows the not-found
			// message.
			everything = " ";
		} else {
			result = " NO CARGO NINGUN GENOMA";
			setClosable(true);
			setIconifiable(true);
			setMaximizable(true);
			setResizable(true);
			setTitle("Genoma Not Found");
			JTextArea areaTexto = new JTextArea();
			areaTexto.append(result);
			jScrollPane1.setViewportView(areaTexto);
			panel();
		}
		
	}

	/**
	 * The layout is installed on the content pane, whatever the variable name says: jPanel1 goes
	 * on top at its preferred height, then jScrollPane1 at 230 by 60, and pack sizes the frame to
	 * fit. It is rebuilt on each call so that a newly set viewport is measured.
	 */
	private void panel() {
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addComponent(
																		jScrollPane1,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		230,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addContainerGap())
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addComponent(
																		jPanel1,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.addContainerGap(
																		24,
																		Short.MAX_VALUE)))));
		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(jPanel1,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(jScrollPane1,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										60,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap(27, Short.MAX_VALUE)));

		pack();
	}

	private void screenUpload() {
		JTextArea areaTexto = new JTextArea();
		// Shows the raw text just read, before any check is made on it.
		areaTexto.append(everything);
		jScrollPane1.setViewportView(areaTexto);
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("You Upload...");
		panel();
	}

}
