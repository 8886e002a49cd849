/*
 * Tests the stock screens: listing, manual entry, loading from a sheet, editing quantities and
 * deleting ticked rows. Every test starts from empty tables and checks results both in the Swing
 * tables and in the recursos rows read back through Gui.rows. The sheet-loading test also counts
 * the server's open connections, which must return to the earlier count after rows with known
 * codes are refused.
 */
package Principal;

import static Principal.Gui.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class StockTest {

	@Test
	public void checkStockListsEveryResource() throws Exception {
		Aplication app = start();
		sql("INSERT INTO recursos VALUES (10, 'Arroz', 5), (20, 'Aceite', 3)");
		menu(app, "Stock", "Check Stock");
		JTable table = table(frame("AVAILABLE STOCK"));
		assertEquals("CODE", edt(() -> table.getColumnName(0)));
		assertEquals(List.of("10 Arroz 5", "20 Aceite 3"), grid(table));
	}

	/**
	 * Opens a new form, fills it, clicks Save and returns the single dialog message. The form is
	 * then disposed, so the next call's frame finds the fresh form instead.
	 */
	private static String save(Aplication app, String code, String name, String stock) throws Exception {
		menu(app, "Stock", "UPDATE", "Add Stock", "Manual Load");
		JInternalFrame form = frame("RESOURCES REGISTER");
		edt(() -> {
			// all returns fields depth first in container order, so indexes 0 to 2 depend on the
			// form's layout: code, name, stock.
			List<JTextField> fields = all(form, JTextField.class);
			fields.get(0).setText(code);
			fields.get(1).setText(name);
			fields.get(2).setText(stock);
			return null;
		});
		click(form, "Save");
		String message = dialog();
		edt(() -> { form.dispose(); return null; });
		return message;
	}

	@Test
	public void manualLoadSavesNewCodesAndRefusesKnownOrInvalidOnes() throws Exception {
		Aplication app = start();
		assertEquals("saved successfully", save(app, "10", "Arroz", "5"));
		assertEquals(List.of("10 Arroz 5"), rows("SELECT * FROM recursos"));
		// Code 10 is already stored, so it is refused even with another name.
		assertEquals("the resource code already exist", save(app, "10", "Fideos", "7"));
		assertEquals("Insert Valid values", save(app, "11", "Fideos", "siete"));
		assertEquals("Insert Valid values", save(app, "once", "Fideos", "7"));
		assertEquals(List.of("10 Arroz 5"), rows("SELECT * FROM recursos"));
	}

	@Test
	public void loadFileAddsOneResourcePerRow() throws Exception {
		Aplication app = start();
		// There is no header row, and the sheet columns are name, code, stock, while the recursos
		// table stores the code first.
		File sheet = xls("stock.xls", new String[] {"Arroz", "10", "5"}, new String[] {"Aceite", "20", "3"});
		menu(app, "Stock", "UPDATE", "Add Stock", "Load File");
		choose(sheet);
		waitFor(() -> rows("SELECT * FROM recursos").size() == 2);
		assertEquals(List.of("10 Arroz 5", "20 Aceite 3"), rows("SELECT codigo, nombre, cantidad FROM recursos ORDER BY codigo"));
		// Known codes leave no connection open behind them.
		int connections = connections();
		menu(app, "Stock", "UPDATE", "Add Stock", "Load File");
		choose(sheet);
		// Both rows carry known codes, so one refusal dialog appears for each row.
		assertEquals("the resource code already exist", dialog());
		assertEquals("the resource code already exist", dialog());
		// The server may close a connection a little later, so the count is polled rather than
		// read once.
		waitFor(() -> connections() == connections);
		menu(app, "Stock", "UPDATE", "Add Stock", "Load File");
		choose(new File(sheet.getParent(), "no-such-stock.xls"));
		assertEquals("the file could not be loaded", dialog());
	}

	private static int connections() throws Exception {
		// SHOW STATUS returns a name column and a value column. rows joins them with a space, so
		// index 1 is the number.
		return Integer.parseInt(rows("SHOW STATUS LIKE 'Threads_connected'").get(0).split(" ")[1]);
	}

	@Test
	public void updateStockWritesNumbersAndRefusesText() throws Exception {
		Aplication app = start();
		sql("INSERT INTO recursos VALUES (10, 'Arroz', 5)");
		menu(app, "Stock", "UPDATE", "Update Stock");
		JTable table = table(frame("UPDATE STOCK"));
		// Column 2 is the stock. later is used because the edit opens a dialog.
		later(() -> table.setValueAt("8", 0, 2));
		assertEquals("Successful update", dialog());
		assertEquals(List.of("10 Arroz 8"), rows("SELECT * FROM recursos"));
		later(() -> table.setValueAt("ocho", 0, 2));
		assertEquals("Invalid Value", dialog());
		assertEquals(List.of("10 Arroz 8"), rows("SELECT * FROM recursos"));
	}

	@Test
	public void deleteStockDropsTheTickedRowsOnly() throws Exception {
		Aplication app = start();
		sql("INSERT INTO recursos VALUES (10, 'Arroz', 5), (20, 'Aceite', 3), (30, 'Sal', 1)");
		menu(app, "Stock", "UPDATE", "Delete Stock");
		JInternalFrame frame = frame("DELETE STOCK");
		JTable table = table(frame);
		// Column 3 holds the tick box. Row 0 is ticked and then unticked, so it keeps false rather
		// than null.
		edt(() -> { table.setValueAt(true, 0, 3); table.setValueAt(false, 0, 3); table.setValueAt(true, 2, 3); return null; });
		click(frame, "DELETE");
		waitFor(() -> table.getRowCount() == 2);
		assertEquals(List.of("10 Arroz 5 false", "20 Aceite 3 null"), grid(table));
		assertEquals(List.of("10", "20"), rows("SELECT codigo FROM recursos ORDER BY codigo"));
		// A code added again since the first DELETE is not deleted by the second.
		sql("INSERT INTO recursos VALUES (30, 'Sal', 1)");
		// Row 1 is now Aceite, code 20, so only that code may go.
		edt(() -> { table.setValueAt(true, 1, 3); return null; });
		click(frame, "DELETE");
		waitFor(() -> table.getRowCount() == 1);
		assertEquals(List.of("10 Arroz 5 false"), grid(table));
		assertEquals(List.of("10", "30"), rows("SELECT codigo FROM recursos ORDER BY codigo"));
	}
}
