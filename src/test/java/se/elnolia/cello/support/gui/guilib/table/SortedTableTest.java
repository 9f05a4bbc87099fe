/*
 * Clicks SortedTable headers with synthetic mouse events and checks the shown order, reverse order
 * on a second click, and the two-way mapping between view rows and model rows. Further tests
 * change the model afterwards: with re-sorting on, inserted rows are placed in order, and without
 * it, they are appended until sort() is called. A SmartTableModel is used to check that multi-row
 * removal keeps the mapping.
 */
package se.elnolia.cello.support.gui.guilib.table;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class SortedTableTest {

	private static DefaultTableModel model(Object[][] rows) {
		return new DefaultTableModel(rows, new Object[] { "name", "size" });
	}

	/** Clicks the header of the given view column. */
	private static void clickHeader(SortedTable table, int column) {
		JTableHeader header = table.getTableHeader();
		// Two pixels inside the column's header rectangle, so the click lands on that column.
		int x = header.getHeaderRect(column).x + 2;
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false));
	}

	private static String[] names(SortedTable table) {
		String[] names = new String[table.getRowCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = (String) table.getValueAt(i, 0);
		return names;
	}

	@Test
	public void headerClickSortsAndMapsRows() {
		DefaultTableModel model = model(new Object[][] { { "c", 3 }, { "a", 10 }, { "b", 2 } });
		SortedTable table = new SortedTable();
		table.setModel(model);

		// Sorting by size orders c3, a10, b2 as 2, 3, 10: view row 0 is model row 2 ("b"), view
		// row 2 is model row 1 ("a"), and model row 2 is shown at view row 0.
		clickHeader(table, 1);
		assertEquals(2, table.getValueAt(0, 1));
		assertEquals(10, table.getValueAt(2, 1));
		assertEquals(2, table.getOriginalRow(0));
		assertEquals(1, table.getOriginalRow(2));
		assertEquals(0, table.getPresentedRow(2));

		table.setRowSelectionInterval(0, 0);
		// The selected view row 0 maps back to model row 2.
		assertEquals(2, table.getOriginalSelectedRow());

		// A second click on the same column reverses the order.
		clickHeader(table, 1);
		assertEquals(10, table.getValueAt(0, 1));
		assertEquals(1, table.getOriginalRow(0));
	}

	@Test
	public void insertedAndDeletedRowsAreSortedIn() {
		DefaultTableModel model = model(new Object[][] { { "d", 1 }, { "b", 2 } });
		SortedTable table = new SortedTable();
		table.setModel(model);
		// With this flag set, the table re-sorts on each insert or delete instead of appending.
		table.setSortOnRowInsertDelete(true);
		clickHeader(table, 0);

		model.insertRow(0, new Object[] { "c", 3 });
		model.addRow(new Object[] { "a", 4 });
		// The model now holds c, d, b, a, but it is shown sorted by name.
		assertEquals("[a, b, c, d]", java.util.Arrays.toString(names(table)));
		for (int i = 0; i < table.getRowCount(); i++)
			assertEquals(table.getValueAt(i, 0), model.getValueAt(table.getOriginalRow(i), 0));

		model.removeRow(2); // "b"; the model is now c, d, a
		assertEquals("[a, c, d]", java.util.Arrays.toString(names(table)));
		// "a" is model row 2 and "d" is model row 1 after the removal.
		assertEquals(2, table.getOriginalRow(0));
		assertEquals(1, table.getOriginalRow(2));
	}

	@Test
	public void withoutResortInsertedRowsComeLast() {
		DefaultTableModel model = model(new Object[][] { { "b", 1 }, { "a", 2 } });
		SortedTable table = new SortedTable();
		table.setModel(model);
		clickHeader(table, 0);

		model.insertRow(0, new Object[] { "c", 3 });
		// Without re-sorting, "c" is shown after the sorted rows even though it was inserted at
		// model row 0.
		assertEquals("[a, b, c]", java.util.Arrays.toString(names(table)));
		model.insertRow(0, new Object[] { "0", 4 });
		// "0" would sort first, but it is appended last, and it maps to model row 0.
		assertEquals("[a, b, c, 0]", java.util.Arrays.toString(names(table)));
		assertEquals(0, table.getOriginalRow(3));

		model.removeRow(1); // "c"
		assertEquals("[a, b, 0]", java.util.Arrays.toString(names(table)));
		// The model is now 0, b, a, so the shown "a" is model row 2.
		assertEquals(2, table.getOriginalRow(0));

		table.sort();
		// An explicit sort puts "0" before the letters.
		assertEquals("[0, a, b]", java.util.Arrays.toString(names(table)));
	}

	@Test
	public void smartTableModelRemoveRowsKeepsMapping() {
		SmartTableModel model = new SmartTableModel(new String[] { "n" });
		// Rows hold 5, 4, 3, 2, 1; sorting by column 0 shows 1 to 5.
		for (int i = 5; i > 0; i--)
			model.addRow(new SmartTableCell[] { new IntegerTableCell(i) });
		SortedTable table = new SortedTable();
		table.setModel(model);
		clickHeader(table, 0);
		final java.util.List<String> deleted = new java.util.ArrayList<String>();
		// Registered after the table's listener; records each change event's row range.
		model.addTableModelListener(new javax.swing.event.TableModelListener() {
			public void tableChanged(javax.swing.event.TableModelEvent e) {
				deleted.add(e.getFirstRow() + "-" + e.getLastRow());
			}
		});

		model.removeRows(new int[] { 1, 3 }); // 4 and 2
		// Two single-row events, highest index first, so the lower index is still valid when its
		// event arrives.
		assertEquals("[3-3, 1-1]", deleted.toString());
		assertEquals(3, table.getRowCount());
		assertEquals("1", table.getValueAt(0, 0).toString());
		assertEquals("5", table.getValueAt(2, 0).toString());
		// The model is now 5, 3, 1, so the shown 5 at view row 2 is model row 0.
		assertEquals(0, table.getOriginalRow(2));
	}
}
