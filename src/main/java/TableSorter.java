import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Sorted view of a table model. Row numbers given to and returned by this class are view rows;
 * indexes maps each view row to its model row. Cells are compared with MyUtility.ipCompare, so
 * addresses are ordered by their numbers and other text as strings.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
	private TableModel model;
	/**
	 * indexes[view row] = model row. It is always as long as the model's row count after
	 * tableChanged.
	 */
	private int[] indexes = new int[0];

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		reallocateIndexes();
	}

	private void reallocateIndexes() {
		// Identity order, which also undoes any earlier sort.
		indexes = new int[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = i;
		}
	}

	/**
	 * A change of a single model row is passed on for its view row; any other change, such as an
	 * added or removed row, resets the view to model order.
	 */
	public void tableChanged(TableModelEvent e) {
		// A changed row count makes every mapping doubtful, so the view goes back to model order.
		if (indexes.length != model.getRowCount()) {
			reallocateIndexes();
		} else if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()
				&& e.getFirstRow() >= 0) {
			for (int i = 0; i < indexes.length; i++) {
				if (indexes[i] == e.getFirstRow()) {
					// For example, model row 5 sorted to view row 0 fires an update of view row 0
					// only.
					fireTableChanged(new TableModelEvent(this, i, i, e.getColumn()));
					return;
				}
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Stable ascending sort of the view by one column.
	 */
	public void sortByColumn(final int column) {
		// Starts from the current view order. Arrays.sort on objects is stable, so rows with equal
		// cells keep the order of the previous sort.
		Integer[] order = new Integer[indexes.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = Integer.valueOf(indexes[i]);
		}
		Arrays.sort(order, (a, b) -> MyUtility.ipCompare(
				String.valueOf(model.getValueAt(a.intValue(), column)),
				String.valueOf(model.getValueAt(b.intValue(), column))));
		for (int i = 0; i < order.length; i++) {
			indexes[i] = order[i].intValue();
		}
		fireTableDataChanged();
	}

	/**
	 * A click on a column header sorts by that column and keeps the selected row selected.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(viewColumn);
				// -1 means the click hit no column.
				if (e.getClickCount() == 1 && column != -1) {
					int selected = table.getSelectedRow();
					// The selection is kept by cell contents, not row number, because the row
					// moves. When two rows are identical, the first match gets selected.
					Vector row = (selected < 0) ? null : getData(selected);
					sortByColumn(column);
					if (row != null) {
						setRowSelection(table, row);
					}
				}
			}
		});
	}

	/**
	 * @return the cells of view row i
	 */
	public Vector getData(int i) {
		Vector row = new Vector();
		for (int column = 0; column < getColumnCount(); column++) {
			row.addElement(getValueAt(i, column));
		}
		return row;
	}

	/**
	 * Selects the view row whose cells equal row.
	 * @return true when there is such a row
	 */
	public boolean setRowSelection(JTable table, Vector row) {
		for (int i = 0; i < getRowCount(); i++) {
			if (getData(i).equals(row)) {
				table.setRowSelectionInterval(i, i);
				return true;
			}
		}
		return false;
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(indexes[row], column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, indexes[row], column);
	}
}
