/*
 * Tests the family screens: listing with a surname filter and a details view, manual entry,
 * loading from a sheet, editing member counts and deleting ticked rows. Each test starts from
 * empty tables, and most insert FAMILIES with plain SQL. Results are checked both in the Swing
 * tables and in the personas rows read back through Gui.rows. The FAMILIES string is shared with
 * BagsTest, whose expected rankings depend on these exact values.
 */
package Interfaces;

import static Principal.Gui.*;
import static org.junit.Assert.*;

import Principal.Aplication;

import java.io.File;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class FamilyTest {

	/**
	 * The manual-load test's expected row shows the column layout. The fifth value is the member
	 * count, the sixth to eighth are children, adults and grandparents, and the last is the celiac
	 * flag.
	 */
	static final String FAMILIES = "INSERT INTO personas VALUES "
			+ "(1, 'Gomez', 'Calle 1', '111', 4, 2, 2, 0, 1, 0, 1, 0, 0, 0), "
			+ "(2, 'Perez', 'Calle 2', '222', 5, 1, 2, 2, 0, 1, 0, 1, 0, 0), "
			+ "(3, 'Lopez', 'Calle 3', '333', 3, 1, 2, 0, 0, 0, 0, 0, 1, 1)";

	/**
	 * Opens the table's popup menu item with later, since clicking it may open a modal dialog.
	 */
	private static void details(JTable table) throws Exception {
		JMenuItem item = edt(() -> find(table.getComponentPopupMenu(), JMenuItem.class, m -> "Details".equals(m.getText())));
		later(item::doClick);
	}

	@Test
	public void checkFamiliesFiltersAndShowsDetails() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		menu(app, "Families", "Check Familias");
		JInternalFrame frame = frame("FAMILIES");
		JTable table = table(frame);
		assertEquals(List.of("CODE", "LASTNAME"), edt(() -> List.of(table.getColumnName(0), table.getColumnName(1))));
		assertEquals(3, (int) edt(table::getRowCount));
		// The filter narrows the list to Lopez, whose code is "3".
		type(edt(() -> find(frame, JTextField.class, f -> true)), "Lop");
		waitFor(() -> table.getRowCount() == 1);
		assertEquals("3", edt(() -> table.getValueAt(0, 0)));
		// With nothing selected yet, Details must refuse with a message instead of opening a
		// frame.
		details(table);
		assertEquals("no row select", dialog());
		edt(() -> { table.setRowSelectionInterval(0, 0); return null; });
		details(table);
		JInternalFrame detail = frame("Family details");
		// beside picks the nearest component to the right of the label on the same line.
		JTextField lastname = beside(detail, "Lastname", JTextField.class);
		assertEquals("Lopez", lastname.getText());
		// The details view is read-only.
		assertFalse(lastname.isEditable());
		assertEquals("3", beside(detail, "Cantidad de Integrantes:", JTextField.class).getText());
		assertTrue(beside(detail, "Hay celiacos en la familia?", JRadioButton.class).isSelected());
		assertFalse(beside(detail, "Tienen algún plan familiar?", JRadioButton.class).isSelected());
	}

	/**
	 * Labels are matched by exact text, so their spelling here must stay as the form shows it. The
	 * form is returned only after Save is clicked, so the caller reads the resulting dialog.
	 */
	private static JInternalFrame form(Aplication app, String code, String members) throws Exception {
		menu(app, "Families", "Update", "Add Family", "Manual Load");
		JInternalFrame form = frame("DATA");
		String[][] values = {{"Código", code}, {"Lastname", "Perez"}, {"Dirección", "Calle 2"}, {"Teléfono", "222"},
				{"Cantdad de Integrantes", members}, {"Cantidad de ñiños:", "1"}, {"Adults:", "2"}, {"Grandparents:", "2"}};
		for (String[] v : values) {
			JTextField field = beside(form, v[0], JTextField.class);
			edt(() -> { field.setText(v[1]); return null; });
		}
		JRadioButton celiacs = beside(form, "Hay celiacos en la familia?", JRadioButton.class);
		edt(() -> { celiacs.setSelected(true); return null; });
		click(form, "Save");
		return form;
	}

	@Test
	public void manualLoadSavesAFamilyAndRefusesBadCountsAndKnownCodes() throws Exception {
		Aplication app = start();
		JInternalFrame form = form(app, "2", "5");
		assertEquals("saved successfuly", dialog());
		waitFor(() -> !form.isVisible());
		assertEquals(List.of("2 Perez Calle 2 222 5 1 2 2 0 0 0 0 0 1"), rows("SELECT * FROM personas"));
		// Code 2 is already stored, so the form is refused even though the member count differs.
		form(app, "2", "6");
		assertEquals("the family code already exist", dialog());
		// No "saved successfuly" follows the refusal: the next dialog is the next form's.
		form(app, "3", "cinco");
		assertEquals("invalid values", dialog());
		// A code that is not a number is refused too.
		form(app, "tres", "5");
		assertEquals("invalid values", dialog());
		// None of the refused forms may have written a row.
		assertEquals(List.of("2 Perez Calle 2 222 5 1 2 2 0 0 0 0 0 1"), rows("SELECT * FROM personas"));
	}

	@Test
	public void loadFileAddsOneFamilyPerRow() throws Exception {
		Aplication app = start();
		// The sheet has no header row, so both rows become families, and Perez's member count is
		// left blank.
		File sheet = xls("familias.xls",
				new String[] {"1", "Gomez", "Calle 1", "111", "4", "2", "2", "0", "1", "0", "1", "0", "0", "0"},
				new String[] {"2", "Perez", "Calle 2", "222", "", "1", "2", "2", "0", "1", "0", "1", "0", "0"});
		menu(app, "Families", "Update", "Add Family", "Load File");
		choose(sheet);
		// The load runs after the chooser closes, so the test polls the database until both rows
		// appear.
		waitFor(() -> rows("SELECT * FROM personas").size() == 2);
		// A blank count does not take the row above's value.
		assertEquals(List.of("1 Gomez Calle 1 111 4 2 2 0 1 0 1 0 0 0", "2 Perez Calle 2 222 -1 1 2 2 0 1 0 1 0 0"),
				rows("SELECT * FROM personas ORDER BY codigo"));
		menu(app, "Families", "Update", "Add Family", "Load File");
		choose(new File(sheet.getParent(), "no-such-families.xls"));
		assertEquals("the file could not be loaded", dialog());
	}

	@Test
	public void updateMembersWritesNumbersAndRefusesText() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		menu(app, "Families", "Update", "Update Data Family");
		JTable table = table(frame("UPDATE FAMILY QUANTITY"));
		// Row 1 is Perez, code 2, and column 2 holds the member count. later is used because the
		// edit opens a dialog.
		later(() -> table.setValueAt("7", 1, 2));
		assertEquals("Successful update", dialog());
		later(() -> table.setValueAt("siete", 1, 2));
		assertEquals("Invalid Value", dialog());
		// Only the numeric edit reached the database.
		assertEquals(List.of("1 4", "2 7", "3 3"), rows("SELECT codigo, integrantes FROM personas ORDER BY codigo"));
	}

	@Test
	public void deleteFamiliesDropsTheTickedRowsOnly() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		menu(app, "Families", "Update", "Delete Families");
		JInternalFrame frame = frame("DELETE FAMILIES");
		JTable table = table(frame);
		// Row 0 is ticked and then unticked, so it keeps false, while Perez is never touched and
		// stays null. Only Lopez in row 2 remains ticked.
		edt(() -> { table.setValueAt(true, 0, 2); table.setValueAt(false, 0, 2); table.setValueAt(true, 2, 2); return null; });
		click(frame, "ELIMINAR");
		waitFor(() -> table.getRowCount() == 2);
		assertEquals(List.of("1 Gomez false", "2 Perez null"), grid(table));
		assertEquals(List.of("1", "2"), rows("SELECT codigo FROM personas ORDER BY codigo"));
		// After the first delete, row 1 is Perez.
		edt(() -> { table.setValueAt(true, 1, 2); return null; });
		click(frame, "ELIMINAR");
		waitFor(() -> table.getRowCount() == 1);
		assertEquals(List.of("1"), rows("SELECT codigo FROM personas"));
	}
}
