/*
 * Checks the Genoma window end to end: a two-line temp file is read into it on the event thread,
 * and its text area must show each line followed by the platform line separator. Two printInPage
 * calls in a row must first report a found genome and then report that none is loaded.
 */
import static Principal.Gui.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

public class GenomaTest {

	/**
	 * The predicate accepts any area, so this reads the first text area found in the window.
	 */
	private static String shown(Genoma genoma) throws Exception {
		return edt(() -> find(genoma, JTextArea.class, a -> true).getText());
	}

	@Test
	public void uploadedGenomaIsShownThenFoundOnce() throws Exception {
		File file = File.createTempFile("genoma", ".txt");
		Files.writeString(file.toPath(), "ACGT\nTTGA");
		Genoma genoma = edt(Genoma::new);
		edt(() -> { genoma.readFromFile(file.getPath()); return null; });
		assertEquals("You Upload...", genoma.getTitle());
		assertEquals("ACGT" + System.lineSeparator() + "TTGA" + System.lineSeparator(), shown(genoma));
		edt(() -> { genoma.printInPage(); return null; });
		assertEquals("Encontro el Genoma de un Perro", shown(genoma));
		edt(() -> { genoma.printInPage(); return null; });
		assertEquals(" NO CARGO NINGUN GENOMA", shown(genoma));
	}
}
