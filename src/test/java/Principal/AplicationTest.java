/*
 * Checks that start opens the main window with its title and the three top menus in order, and
 * that the desktop pane holds a label showing an icon.
 */
package Principal;

import static Principal.Gui.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

import org.junit.Test;

public class AplicationTest {

	@Test
	public void startOpensTheMainWindowWithItsMenusAndPicture() throws Exception {
		Aplication app = start();
		assertEquals("Optimizador de Bolsones", app.getTitle());
		List<String> menus = edt(() -> {
			List<String> names = new ArrayList<>();
			JMenuBar bar = app.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) names.add(bar.getMenu(i).getText());
			return names;
		});
		assertEquals(List.of("Bolsones", "Stock", "Families"), menus);
		// Any label with an icon counts, and a width above zero rules out an empty icon.
		Icon picture = edt(() -> find(Aplication.jdpescritorio, JLabel.class, l -> l.getIcon() != null).getIcon());
		assertTrue(picture.getIconWidth() > 0);
	}
}
