/*
 * Drives the bag distribution screens the way a user would, through the Gui helpers. Most tests
 * empty the tables with start, insert the three families from FamilyTest and open Algorithm AHP.
 * They then load a criteria sheet and a resources sheet written to the temp folder, set weights
 * through the criteria table's combo editor and tick resources. Each ends by checking the BAGS
 * grid, the registro rows, the saved workbook or a refusal dialog. The rank helper instead calls
 * AHP_Algorithm directly on the families that Interface_Family reads, with no window involved.
 */
package Interfaces;

import static Principal.Gui.*;
import static org.junit.Assert.*;

import Principal.AHP_Algorithm;
import Principal.Aplication;
import Principal.Family;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

public class BagsTest {

	/** Gomez has no grandparents and no celiacs, Perez two grandparents, Lopez one celiac. */
	static final String FAMILIES = FamilyTest.FAMILIES;

	/**
	 * Both collections are static, so they are emptied before each test rather than left holding
	 * what an earlier test chose.
	 */
	@Before
	public void forgetEarlierChoices() {
		Interface_Criterias.comboresult.clear();
		Interface_Resources.new_Values.clear();
	}

	/** Opens Algorithm AHP, loads both sheets, weights the criteria and ticks the resources. */
	private static JInternalFrame prepare(Aplication app, String[][] weights, String... ticked) throws Exception {
		menu(app, "Bolsones", "Get PersonalBags", "Algorithm AHP");
		return load(frame("GET PERSONAL BAGS"), weights, ticked);
	}

	/**
	 * Builds the criteria sheet with blank weights, so the weights can only come from the combo
	 * edits. For example, {{"celiacos","9"},{"abuelos","1"}} writes the rows [criterio,peso],
	 * [celiacos,""], [abuelos,""]. The resources sheet always holds Aceite with stock 3 and Arroz
	 * with stock 9.
	 */
	private static JInternalFrame load(JInternalFrame ahp, String[][] weights, String... ticked) throws Exception {
		// One extra row is needed for the header.
		String[][] criteria = new String[weights.length + 1][];
		criteria[0] = new String[] {"criterio", "peso"};
		for (int i = 0; i < weights.length; i++) criteria[i + 1] = new String[] {weights[i][0], ""};
		click(ahp, "LOAD CRITERIAS");
		choose(xls("criterios.xls", criteria));
		JTable grid = table(frame("CRITERIAS"));
		for (int i = 0; i < weights.length; i++) {
			// The lambda needs an effectively final copy of the loop index.
			int row = i;
			edt(() -> {
				// editCellAt opens the combo editor for the weight column. Stopping the edit
				// afterwards commits the chosen item into the table's model.
				grid.editCellAt(row, 1);
				((JComboBox<?>) grid.getEditorComponent()).setSelectedItem(weights[row][1]);
				// getCellEditor is null once editing has ended, hence the check.
				if (grid.isEditing()) grid.getCellEditor().stopCellEditing();
				return null;
			});
		}
		click(ahp, "LOAD RESOURCES");
		choose(xls("recursos.xls", new String[] {"nombre", "codigo", "cantidad"},
				new String[] {"Aceite", "20", "3"}, new String[] {"Arroz", "10", "9"}));
		JTable resources = table(frame("Resources"));
		for (String name : ticked)
			edt(() -> {
				for (int r = 0; r < resources.getRowCount(); r++)
					if (name.equals(resources.getValueAt(r, 0))) resources.setValueAt(true, r, 3);
				return null;
			});
		return ahp;
	}

	@Test
	public void algorithmAhpGivesMoreToHigherRankedFamilies() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		JInternalFrame ahp = prepare(app, new String[][] {{"celiacos", "9"}, {"abuelos", "1"}}, "Aceite", "Arroz");
		// Arroz is unticked again, so it is not handed out.
		JTable resources = table(frame("Resources"));
		edt(() -> { resources.setValueAt(false, 1, 3); return null; });
		click(ahp, "GET PERSONAL BAGS");
		JTable bags = table(frame("BAGS"));
		// With celiacos weighted 9, Lopez, the family with a celiac, ranks first. Aceite's stock
		// of 3 is split 2, 1 and 0 down the ranking.
		assertEquals(List.of("Lopez 2", "Perez 1", "Gomez 0"), grid(bags));
		assertEquals("Aceite", edt(() -> bags.getColumnName(1)));
		// Gomez still gets a registro row although its bag count is 0. The stored resource text
		// starts with a space, which gives the double space in each joined row.
		assertEquals(List.of("2 Perez  Aceite", "3 Lopez  Aceite", "1 Gomez  Aceite"),
				rows("SELECT codigo, apellido, recursos FROM registro ORDER BY apellido DESC"));
	}

	@Test
	public void algorithmAhpWithNothingTickedSaysSo() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		// No resource is ticked here, so the distribution must refuse to run.
		JInternalFrame ahp = prepare(app, new String[][] {{"celiacos", "9"}});
		click(ahp, "GET PERSONAL BAGS");
		assertEquals("YOU DONT SELECT RESOURCES TO DISTRIBUTE", dialog());
	}

	@Test
	public void saveWritesTheBagsTableToAnXlsFile() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		click(prepare(app, new String[][] {{"celiacos", "9"}, {"abuelos", "1"}}, "Arroz"), "GET PERSONAL BAGS");
		JInternalFrame bags = frame("BAGS");
		click(bags, "SAVE");
		// The answer points into a folder that does not exist, so the save must fail and the BAGS
		// frame must stay open.
		assertEquals("Insert file name", dialog("no-such-folder/bolsones-test"));
		assertEquals("the file could not be saved", dialog());
		assertTrue(bags.isVisible());
		click(bags, "SAVE");
		File saved = new File("bolsones-test.xls");
		// Removes a leftover from an earlier run, so the workbook read below is the one this save
		// wrote.
		saved.delete();
		assertEquals("Insert file name", dialog("bolsones-test"));
		// The frame hides only after a successful save.
		waitFor(() -> !bags.isVisible());
		Workbook book = Workbook.getWorkbook(saved);
		// Only the last sheet of the workbook is read.
		Sheet sheet = book.getSheet(book.getNumberOfSheets() - 1);
		// Row 0 is the header, with Families first and then the distributed resource.
		assertEquals("Families Arroz", sheet.getCell(0, 0).getContents() + " " + sheet.getCell(1, 0).getContents());
		assertEquals("Lopez 2", sheet.getCell(0, 1).getContents() + " " + sheet.getCell(1, 1).getContents());
		assertEquals("Gomez 2", sheet.getCell(0, 3).getContents() + " " + sheet.getCell(1, 3).getContents());
		book.close();
		saved.delete();
	}

	@Test
	public void deliveredBagsListsOnlyTheSurnameTyped() throws Exception {
		Aplication app = start();
		sql("INSERT INTO registro VALUES (2, 'Perez', '1/12/2026', ' Aceite'), (2, 'Perez', '8/12/2026', ' Arroz'), "
				+ "(1, 'Gomez', '1/12/2026', ' Aceite')");
		menu(app, "Bolsones", "Delivered Bags");
		JInternalFrame frame = frame("DELIVERED BAGS");
		JTextField search = edt(() -> find(frame, JTextField.class, f -> true));
		JTable table = table(frame);
		type(search, "Perez");
		waitFor(() -> table.getRowCount() == 2);
		assertEquals(List.of("1/12/2026 Perez  Aceite", "8/12/2026 Perez  Arroz"), grid(table));
		// Typing the same surname twice must still leave one row, so each search replaces the rows
		// rather than adding to them.
		type(search, "Gomez");
		type(search, "Gomez");
		waitFor(() -> table.getRowCount() == 1);
		assertEquals(List.of("1/12/2026 Gomez  Aceite"), grid(table));
	}

	/**
	 * Resets personas to the three families so that each call ranks exactly those. It returns the
	 * surnames in the order calcular gives them.
	 */
	private static List<String> rank(Hashtable<Object, Integer> weights) throws Exception {
		sql("DELETE FROM personas", FAMILIES);
		ArrayList<Family> ranked = new AHP_Algorithm(weights, new Interface_Family().bringDataFromTable()).calcular();
		List<String> names = new ArrayList<>();
		for (Family f : ranked) names.add((String) f.get_PersonalData().get("apellido"));
		return names;
	}

	@Test
	public void rankingFollowsTheFamiliesDataAndTheWeights() throws Exception {
		Hashtable<Object, Integer> weights = new Hashtable<>();
		weights.put("celiacos", 9);
		weights.put("abuelos", 1);
		assertEquals(List.of("Lopez", "Perez", "Gomez"), rank(weights));
		weights.clear();
		// With no weights, the order falls back to Gomez, Perez, Lopez, the order the rows were
		// inserted.
		assertEquals(List.of("Gomez", "Perez", "Lopez"), rank(weights));
	}

	@Test
	public void rankingTakesFourOrMoreCriteria() throws Exception {
		Hashtable<Object, Integer> weights = new Hashtable<>();
		// Criteria are added one at a time, so rank runs with one up to five criteria, and every
		// run must keep all three families.
		for (String c : new String[] {"celiacos", "abuelos", "niños", "ayuda", "plan"}) {
			weights.put(c, 5);
			assertEquals(3, rank(weights).size());
		}
	}

	@Test
	public void algorithmAhpWorksASecondTime() throws Exception {
		Aplication app = start();
		sql(FAMILIES);
		click(prepare(app, new String[][] {{"celiacos", "9"}}, "Aceite"), "GET PERSONAL BAGS");
		JInternalFrame first = frame("BAGS");
		// The first BAGS frame is disposed so that frame("BAGS") below finds the second run's
		// result.
		edt(() -> { first.dispose(); return null; });
		JInternalFrame again = prepare(app, new String[][] {{"abuelos", "9"}}, "Arroz");
		click(again, "GET PERSONAL BAGS");
		// Only the second run's criterion and resource count.
		assertEquals(List.of("Perez 2", "Gomez 2", "Lopez 2"), grid(table(frame("BAGS"))));
	}

	@Test
	public void twoAlgorithmWindowsKeepTheirOwnButtons() throws Exception {
		Aplication app = start();
		menu(app, "Bolsones", "Get PersonalBags", "Algorithm AHP");
		JInternalFrame first = frame("GET PERSONAL BAGS");
		menu(app, "Bolsones", "Get PersonalBags", "Algorithm AHP");
		// Waits until both windows are showing, so the loads below go to the first window while a
		// second one exists.
		waitFor(() -> List.of(Aplication.jdpescritorio.getAllFrames()).stream().filter(f -> f.isShowing() && "GET PERSONAL BAGS".equals(f.getTitle())).count() == 2);
		load(first, new String[][] {{"celiacos", "9"}}, "Aceite");
		// waitFor throws if the first window's own button never becomes enabled after its sheets
		// load.
		assertNotNull(waitFor(() -> find(first, JButton.class, b -> "GET PERSONAL BAGS".equals(b.getText()) && b.isEnabled())));
	}

	@Test
	public void sheetsThatCannotBeReadAreRefused() throws Exception {
		Aplication app = start();
		menu(app, "Bolsones", "Get PersonalBags", "Algorithm AHP");
		JInternalFrame ahp = frame("GET PERSONAL BAGS");
		click(ahp, "LOAD CRITERIAS");
		// The file is not written, so the chooser approves a path that does not exist.
		choose(new File(System.getProperty("java.io.tmpdir"), "criterios-missing.xls"));
		assertEquals("the file could not be loaded", dialog());
		File text = new File(System.getProperty("java.io.tmpdir"), "recursos-text.xls");
		// The file has an .xls name but only holds comma-separated text, which jxl cannot read as
		// a workbook.
		Files.writeString(text.toPath(), "nombre,codigo,cantidad");
		click(ahp, "LOAD RESOURCES");
		choose(text);
		assertEquals("the file could not be loaded", dialog());
		// Both loads can be tried again.
		click(ahp, "LOAD CRITERIAS");
		choose(xls("criterios.xls", new String[] {"criterio", "peso"}, new String[] {"celiacos", ""}));
		// frame waits until the CRITERIAS window is showing, which proves the retried load worked.
		frame("CRITERIAS");
		click(ahp, "LOAD RESOURCES");
		choose(xls("recursos.xls", new String[] {"nombre", "codigo", "cantidad"}, new String[] {"Aceite", "20", "3"}));
		frame("Resources");
	}
}
