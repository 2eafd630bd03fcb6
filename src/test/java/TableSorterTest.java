/*
 * Checks the TableSorter mapping on a DefaultTableModel. The row count follows the model, and
 * after sortByColumn view row 0 is the model row that sorts first. Writes through the view land on
 * the mapped model row, and setRowSelection finds a row by its whole contents.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** The sorted view's rows: what TCPSelecter reads, writes and selects through it. */
public class TableSorterTest {
	@Test
	public void viewRowsMapToModelRowsAndFollowTheModel() {
		DefaultTableModel model = new DefaultTableModel(new Object[] {"name", "ip"}, 0);
		TableSorter sorter = new TableSorter(model);
		model.addRow(new Object[] {"b", "127.0.0.10"});
		model.addRow(new Object[] {"a", "127.0.0.9"});
		assertEquals(2, sorter.getRowCount());
		sorter.sortByColumn(1);
		assertEquals(new Vector(Arrays.asList("a", "127.0.0.9")), sorter.getData(0));

		// View row 0 is model row 1, so only model row 1 changes.
		sorter.setValueAt("Connection error", 0, 0);
		assertEquals("Connection error", model.getValueAt(1, 0));
		assertEquals("b", model.getValueAt(0, 0));

		JTable table = new JTable(sorter);
		assertTrue(sorter.setRowSelection(table, new Vector(Arrays.asList("b", "127.0.0.10"))));
		// The selected row is the view index of the matching row.
		assertEquals(1, table.getSelectedRow());
		assertFalse(sorter.setRowSelection(table, new Vector(Arrays.asList("c", "127.0.0.11"))));

		// After the model removes a row, the view shows the one that remains.
		model.removeRow(0);
		assertEquals(1, sorter.getRowCount());
		assertEquals("Connection error", sorter.getValueAt(0, 0));
	}
}
