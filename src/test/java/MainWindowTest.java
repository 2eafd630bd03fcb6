/*
 * Tests the main window by driving it the way a user would, through Gui's find, click and wait
 * helpers, against the three printers that Gui starts before each test. Most tests open the window
 * through Gui.openMainWindow, act on buttons, menus, the table header or the popup, and then poll
 * the table rows until the expected cells appear. Tests that change shared state undo it before
 * they end: the office printer is restarted, the security manager is reset, and the refresh timer
 * is switched off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.Permission;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** The main window against the stand-in printers. */
public class MainWindowTest extends Gui {
	/**
	 * Vector.equals compares elements in order, so a row from TableSorter.getData matches only
	 * when every cell agrees.
	 */
	static Vector cells(String... texts) {
		return new Vector(Arrays.asList(texts));
	}

	@Test
	public void startSearchesAndListsEveryDevice() throws Exception {
		// main runs the program's real start-up. Its window is not in Gui.windows, so closeAll
		// does not stop its timer; setRefresh does that at the end.
		TCPSelecter.main(new String[0]);
		JFrame frame = (JFrame)Gui.window("BRAdmin Light");
		JTable table = Gui.all(frame, JTable.class).get(0);
		TableSorter sorter = (TableSorter)table.getModel();
		Vector rows = new Vector();
		for (int i = 0; i < sorter.getRowCount(); i++) rows.add(sorter.getData(i));
		assertEquals(3, rows.size());
		assertTrue(rows.contains(cells("OFFICE01", "127.0.0.10", "READY", "LP-100", "NC-100h", "Office 2F", "Alice")));
		assertTrue(rows.contains(cells("LAB02", "127.0.0.9", "SLEEP", "LP-200", "NC-200h", "Lab 1F", "Bob")));
		// The unconfigured device shows its MAC in the first column and an empty cell for every
		// missing value.
		assertTrue(rows.contains(cells("0x02:00:00:00:00:20", "", "Unconfigured", "", "", "", "")));
		assertTrue(Gui.all(frame, JTextField.class).stream().anyMatch(f -> f.getText().equals("Devices : 3")));

		// the start's own refresh timer is stopped the way a user does it
		setRefresh(frame, false, 60);
	}

	@Test
	public void searchMarksDeviceThatStoppedAnswering() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Gui.office.close();
		Gui.click(Gui.button(Gui.frame(s), "Search"));
		// rowIndex is checked first because row throws AssertionError when no row matches, which
		// would end waitUntil at once instead of letting it retry.
		Gui.waitUntil("the office printer's connection error",
				() -> Gui.rowIndex(s, "127.0.0.10") >= 0 && Gui.row(s, "127.0.0.10").contains("Connection error"));
		// The silent device keeps its row; only its status cell changes.
		assertEquals(3, s.mainDeviceTable.getRowCount());
		assertEquals("LAB02", Gui.row(s, "127.0.0.9").get(0));
	}

	@Test
	public void searchSkipsAReplyWithoutValuesAndKeepsTheLaterOnes() throws Exception {
		BrSnmpParam p = new BrSnmpParam();
		// the serial number, the first value of a reply to the search
		p.setNullVarbind("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.5.1.0");
		// The 0 only shows that the office printer answered the SET.
		assertEquals(0, new SimpleCommunication("127.0.0.10").sendAndRecUnicast(p, "SET", 2));
		FindDevice fd = new FindDevice();
		Thread search = new Thread(fd::discoverPrinter);
		// the other two printers answer only after the office printer's reply
		synchronized (Gui.lab) {
			synchronized (Gui.fresh) {
				search.start();
				// The wait runs while both monitors are held; the later replies can follow only
				// after the blocks exit.
				Gui.waitUntil("the office printer's reply", () -> Gui.LOG.toString().contains("[printer 127.0.0.10] GET of 4 from"));
			}
		}
		// The join is limited to 20 s, so a hung search makes the size assertion fail instead of
		// blocking the run.
		search.join(20000);
		// Two devices, so the office reply was skipped and both later replies were still taken.
		assertEquals(2, fd.devs.size());
	}

	@Test
	public void searchEndsWhenNoSocketOpens() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		// Every permission passes except listening. Creating a DatagramSocket checks listen
		// permission for its local port, so it throws SecurityException; the empty checkPermission
		// still allows the manager to be reset later.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkListen(int port) {
				throw new SecurityException("no socket");
			}
		});
		try {
			Gui.click(Gui.button(Gui.frame(s), "Search"));
			Gui.waitUntil("the search to end", () -> Gui.row(s, "127.0.0.9").contains("Connection error"));
		} finally {
			// Reset in finally so that later tests open sockets normally.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void headerClickSortsByThatColumn() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		JTable table = s.mainDeviceTable;
		clickHeader(table, 1);
		Gui.waitUntil("sorted by address", () -> column(table, 1).equals(cells("", "127.0.0.9", "127.0.0.10")));
		clickHeader(table, 0);
		// Names compare as strings, and '0' sorts before 'L', which sorts before 'O'.
		Gui.waitUntil("sorted by name", () -> column(table, 0).equals(cells("0x02:00:00:00:00:20", "LAB02", "OFFICE01")));
	}

	static void clickHeader(JTable table, int column) throws Exception {
		JTableHeader header = table.getTableHeader();
		Rectangle r = header.getHeaderRect(column);
		// A click count of 1 at the centre of the header cell meets the condition in TableSorter's
		// header listener.
		Gui.onEdt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, r.x + r.width / 2, r.y + r.height / 2, 1, false)));
	}

	static Vector column(JTable table, int column) {
		Vector cells = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) cells.add(table.getValueAt(i, column));
		return cells;
	}

	@Test
	public void refreshMarksSilentDeviceAndBringsItBack() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Gui.office.close();
		Gui.click(Gui.button(Gui.frame(s), "Refresh"));
		Gui.waitUntil("connection error", () -> Gui.row(s, "127.0.0.10").contains("Connection error"));
		// The printer is restarted from the same properties, so the same device answers again.
		Gui.office = StandInPrinter.start("stubs/printer-office.properties");
		Gui.menu(s, "Refresh Status");
		Gui.waitUntil("the office printer back", () -> Gui.row(s, "127.0.0.10").contains("READY"));
		assertEquals("OFFICE01", Gui.row(s, "127.0.0.10").get(0));
	}

	@Test
	public void preferencesTurnTheTimerOnAndOff() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		setRefresh(Gui.frame(s), true, 10);
		Gui.office.close();
		Gui.waitUntil("the timer's refresh", () -> Gui.row(s, "127.0.0.10").contains("Connection error"));

		setRefresh(Gui.frame(s), false, 10);
		Gui.office = StandInPrinter.start("stubs/printer-office.properties");
		// 11 s is longer than the 10 s interval, so a timer that was still running would have
		// refreshed the row and cleared the error.
		Thread.sleep(11000);
		assertTrue(Gui.row(s, "127.0.0.10").contains("Connection error"));
	}

	static void setRefresh(JFrame frame, boolean on, int seconds) throws Exception {
		Gui.click(Gui.button(frame.getJMenuBar(), "Preferences"));
		Window pref = Gui.window("Preferences");
		Gui.onEdt(() -> {
			// The first check box and the first spinner of the Preferences dialog are taken as the
			// timer switch and its interval.
			Gui.all(pref, JCheckBox.class).get(0).setSelected(on);
			Gui.all(pref, JSpinner.class).get(0).setValue(seconds);
		});
		Gui.close(pref, "OK");
	}

	@Test
	public void aboutBoxShowsVersionAndClosesOnOk() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Gui.menu(s, "About");
		Window about = Gui.window("About");
		assertTrue(Gui.all(about, JLabel.class).stream().anyMatch(l -> "Version 1.12".equals(l.getText())));
		Gui.close(about, "OK");
	}

	@Test
	public void japaneseLocaleTakesTextsFromItsBundle() throws Exception {
		Gui.japanese(() -> {
			TCPSelecter s = Gui.openMainWindow();
			JFrame frame = Gui.frame(s);
			// Gui.button throws AssertionError when no button has that text, so these lookups act
			// as assertions.
			Gui.button(frame.getJMenuBar(), "ファイル(1)");
			Gui.button(frame, "検索");
			assertEquals("IPアドレス", s.mainDeviceTable.getColumnName(1));
			assertTrue(Gui.row(s, "0x02:00:00:00:00:20").contains("未設定"));
			return null;
		});
	}

	@Test
	public void rightClickWithNoRowSelectedOpensDisabledPopup() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		JTable table = s.mainDeviceTable;
		JPopupMenu popup = null;
		for (MouseListener l : table.getMouseListeners()) {
			// The popup is reached through the table's own mouse listener, because it is not in
			// the window tree until it is shown.
			if (l instanceof TCPSelecter.MyMouseListenerForTable) popup = ((TCPSelecter.MyMouseListenerForTable)l).aPopup;
		}
		// A right-button press flagged as a popup trigger at (10, 10), while no row is selected.
		Gui.onEdt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3)));
		// Copied into a variable that is never reassigned, because popup changes inside the loop
		// and so cannot be used in the lambda.
		JPopupMenu shown = popup;
		Gui.waitUntil("the popup", shown::isVisible);
		// Each item's text is the failure message, so a failure names the item that is still
		// enabled.
		for (JMenuItem item : Gui.all(shown, JMenuItem.class)) assertFalse(item.getText(), item.isEnabled());
	}
}
