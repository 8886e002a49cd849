package Principal;

import DB.Conection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/** Drives the program as a user does: the main window, its menus, frames, dialogs and choosers. */
public class Gui {

	/** Empties the tables and opens the main window through Aplication.main. */
	public static Aplication start() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
			return null;
		});
		sql("DELETE FROM registro", "DELETE FROM personas", "DELETE FROM recursos");
		Aplication.main(new String[0]);
		return waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof Aplication && f.isShowing()) return (Aplication) f;
			return null;
		});
	}

	public static <T> T waitFor(Callable<T> what) throws Exception {
		for (int i = 0; i < 200; i++) {
			T t = edt(what);
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static <T> T edt(Callable<T> what) throws Exception {
		Object[] out = new Object[1];
		Exception[] err = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { out[0] = what.call(); } catch (Exception e) { err[0] = e; }
		});
		if (err[0] != null) throw err[0];
		@SuppressWarnings("unchecked") T t = (T) out[0];
		return t;
	}

	/** Runs a user action later on the event thread, since it may open a modal dialog. */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** Clicks the menu item at the end of the path, e.g. "Stock", "Check Stock". */
	public static void menu(Aplication app, String... path) throws Exception {
		JMenuItem item = edt(() -> {
			Container at = app.getJMenuBar();
			JMenuItem found = null;
			for (String name : path) {
				found = find(at, JMenuItem.class, m -> name.equals(m.getText()));
				at = found instanceof JMenu ? ((JMenu) found).getPopupMenu() : null;
			}
			return found;
		});
		later(item::doClick);
	}

	/** The newest showing internal frame with this title. */
	public static JInternalFrame frame(String title) throws Exception {
		return waitFor(() -> {
			for (JInternalFrame f : Aplication.jdpescritorio.getAllFrames())
				if (title.equals(f.getTitle()) && f.isShowing()) return f;
			return null;
		});
	}

	public static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test) {
		List<T> all = all(in, type);
		for (T t : all) if (test.test(t)) return t;
		return null;
	}

	public static <T extends Component> List<T> all(Container in, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : in.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static JTable table(Container in) throws Exception {
		return edt(() -> find(in, JTable.class, t -> true));
	}

	public static void click(Container in, String text) throws Exception {
		AbstractButton b = waitFor(() -> find(in, AbstractButton.class, x -> text.equals(x.getText()) && x.isEnabled()));
		later(b::doClick);
	}

	/** The field or button on the same line as the label and nearest to its right. */
	public static <T extends Component> T beside(Container in, String label, Class<T> type) throws Exception {
		return edt(() -> {
			JLabel l = find(in, JLabel.class, x -> label.equals(x.getText()));
			Point lp = SwingUtilities.convertPoint(l, 0, l.getHeight() / 2, in);
			T best = null;
			int bestX = Integer.MAX_VALUE;
			for (T t : all(in, type)) {
				Point p = SwingUtilities.convertPoint(t, 0, 0, in);
				if (p.x > lp.x && p.y <= lp.y && p.y + t.getHeight() >= lp.y && p.x < bestX) {
					best = t;
					bestX = p.x;
				}
			}
			return best;
		});
	}

	/** Types the text into the field the way the keyboard leaves it, key release included. */
	public static void type(JTextField field, String text) throws Exception {
		edt(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			return null;
		});
	}

	/** Waits for a message or input dialog, answers it and returns its message. */
	public static String dialog(String answer) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				JOptionPane pane = find((Container) w, JOptionPane.class, p -> true);
				if (pane == null) continue;
				JTextField field = find(pane, JTextField.class, f -> true);
				if (field != null) field.setText(answer);
				find(pane, AbstractButton.class, b -> true).doClick();
				return String.valueOf(pane.getMessage());
			}
			return null;
		});
	}

	public static String dialog() throws Exception {
		return dialog(null);
	}

	/** Picks the file in the open file chooser. */
	public static void choose(File file) throws Exception {
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing()) continue;
				JFileChooser chooser = find((Container) w, JFileChooser.class, c -> true);
				if (chooser == null) continue;
				chooser.setSelectedFile(file);
				chooser.approveSelection();
				return true;
			}
			return null;
		});
	}

	public static File xls(String name, String[]... rows) throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		WritableWorkbook book = Workbook.createWorkbook(file);
		WritableSheet sheet = book.createSheet("sheet", 0);
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++) sheet.addCell(new Label(c, r, rows[r][c]));
		book.write();
		book.close();
		return file;
	}

	public static void sql(String... statements) throws Exception {
		try (Connection cn = new Conection().getConexionMYSQL()) {
			for (String s : statements) cn.createStatement().execute(s);
		}
	}

	/** Each row of the query as its columns joined by spaces. */
	public static List<String> rows(String query) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection cn = new Conection().getConexionMYSQL()) {
			ResultSet rs = cn.createStatement().executeQuery(query);
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) row.append(c > 1 ? " " : "").append(rs.getString(c));
				rows.add(row.toString());
			}
		}
		return rows;
	}

	/** The table's rows as their cells joined by spaces, as the grid shows them. */
	public static List<String> grid(JTable table) throws Exception {
		return edt(() -> {
			List<String> rows = new ArrayList<>();
			for (int r = 0; r < table.getRowCount(); r++) {
				StringBuilder row = new StringBuilder();
				for (int c = 0; c < table.getColumnCount(); c++) row.append(c > 0 ? " " : "").append(table.getValueAt(r, c));
				rows.add(row.toString());
			}
			return rows;
		});
	}
}
