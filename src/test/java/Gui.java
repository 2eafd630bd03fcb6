import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests through the program's windows: starts the stand-in printers before each test
 * and closes them and every window after it, and finds and presses what a user sees. What the
 * printers log from their start on is kept in LOG.
 */
public abstract class Gui {
	/**
	 * A StringBuffer, so appends from any thread are synchronized.
	 */
	static final StringBuffer LOG = new StringBuffer();
	static {
		final PrintStream out = System.out;
		// Copies System.out into LOG while still printing it. Each byte becomes one char, so only
		// ASCII text reads back as written.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(b);
				LOG.append((char)b);
			}
		}, true));
	}

	static StandInPrinter office, lab, fresh;
	static List<TCPSelecter> windows = new ArrayList<>();

	@Before
	public void startPrinters() throws IOException {
		// Cleared first, so count and contains see only this test's output.
		LOG.setLength(0);
		office = StandInPrinter.start("stubs/printer-office.properties");
		lab = StandInPrinter.start("stubs/printer-lab.properties");
		fresh = StandInPrinter.start("stubs/printer-new.properties");
	}

	/** Closes the printers and every window, and stops the refresh timers. */
	@After
	public void closeAll() throws Exception {
		// Refresh time 0 stops each timer first, so no refresh runs against the closed printers.
		for (TCPSelecter s : windows) s.setRefreshTime(0);
		windows.clear();
		// Windows are disposed on the event thread, and the wait ensures they are gone before the
		// printers close.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
		for (StandInPrinter p : new StandInPrinter[] {office, lab, fresh}) p.close();
	}

	/** The program's start without its main: one search, then the main window. */
	static TCPSelecter openMainWindow() {
		FindDevice fd = new FindDevice();
		fd.discoverPrinter();
		TCPSelecter s = new TCPSelecter(fd);
		s.showFrame();
		windows.add(s);
		return s;
	}

	static void waitUntil(String what, BooleanSupplier condition) {
		// Polls every 100 ms for at most 20 seconds. The condition runs on the test thread, not
		// the event thread.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				fail("interrupted");
			}
		}
	}

	static Window window(String title) {
		Window[] found = new Window[1];
		waitUntil("window " + title, () -> {
			for (Window w : Window.getWindows()) {
				String t = (w instanceof Dialog) ? ((Dialog)w).getTitle() : (w instanceof Frame) ? ((Frame)w).getTitle() : null;
				// When several showing windows match, the last one found is returned.
				if (w.isShowing() && title.equals(t)) found[0] = w;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for an alert, presses its OK and returns its message. */
	static String closeAlert() {
		JOptionPane[] pane = new JOptionPane[1];
		waitUntil("an alert", () -> {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = all(w, JOptionPane.class);
				if (w.isShowing() && !panes.isEmpty()) pane[0] = panes.get(0);
			}
			return pane[0] != null;
		});
		click(button(pane[0], "OK"));
		waitUntil("the alert to close", () -> !pane[0].isShowing());
		return String.valueOf(pane[0].getMessage());
	}

	static <T extends Component> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(c)) found.add(type.cast(c));
		// A JMenu's items live in its popup menu, not in the menu itself.
		if (c instanceof JMenu) c = ((JMenu)c).getPopupMenu();
		if (c instanceof Container) {
			for (Component child : ((Container)c).getComponents()) found.addAll(all(child, type));
		}
		return found;
	}

	static AbstractButton button(Component c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		throw new AssertionError("no button " + text);
	}

	static void click(AbstractButton b) {
		// invokeLater, not invokeAndWait: a button that opens a modal dialog would block the test
		// until the dialog closed.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Presses a button of a window that closes it, and waits until it has. */
	static void close(Window w, String text) {
		click(button(w, text));
		waitUntil(text + " to close " + w.getName(), () -> !w.isShowing());
	}

	static void menu(TCPSelecter s, String text) {
		click(button(frame(s).getJMenuBar(), text));
	}

	static JFrame frame(TCPSelecter s) {
		return (JFrame)SwingUtilities.getWindowAncestor(s.mainDeviceTable);
	}

	/** The view row that has a cell equal to text, or -1. */
	static int rowIndex(TCPSelecter s, String text) {
		JTable table = s.mainDeviceTable;
		for (int i = 0; i < table.getRowCount(); i++) {
			// Matches any cell of the row, not just one column.
			if (((TableSorter)table.getModel()).getData(i).contains(text)) return i;
		}
		return -1;
	}

	static Vector row(TCPSelecter s, String text) {
		int i = rowIndex(s, text);
		if (i < 0) throw new AssertionError("no row with " + text);
		return ((TableSorter)s.mainDeviceTable.getModel()).getData(i);
	}

	static void select(TCPSelecter s, String text) throws Exception {
		int i = rowIndex(s, text);
		onEdt(() -> s.mainDeviceTable.setRowSelectionInterval(i, i));
	}

	/** Selects the row and double-clicks it, which opens the device's settings. */
	static void doubleClick(TCPSelecter s, String text) throws Exception {
		JTable table = s.mainDeviceTable;
		int i = rowIndex(s, text);
		select(s, text);
		SwingUtilities.invokeLater(() -> {
			// Click count 2 inside the first cell of row i. It is posted with invokeLater because
			// the settings dialog may block.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					0, 5, table.getCellRect(i, 0, true).y + 5, 2, false));
		});
	}

	/** Sets the text of the n-th text field of a window, counted over all its tabs. */
	static void type(Window w, int n, String text) throws Exception {
		// n follows component tree order, so fields on tabs that are not showing are counted too.
		onEdt(() -> all(w, JTextField.class).get(n).setText(text));
	}

	/** A value read from a device through the program's own SNMP code. */
	static AsnObject get(String ip, String oid) {
		BrSnmpParam p = new BrSnmpParam();
		p.setNullVarbind(oid);
		assertEquals(0, new SimpleCommunication(ip).sendAndRecUnicast(p, "GET", 2));
		return p.getValue(oid);
	}

	static int count(String text) {
		// Limit -1 keeps trailing empty parts, so a match at the very end counts. For example,
		// "a,b," split on "," gives 3 parts, which is 2 matches.
		return LOG.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	/** Runs a test under the Japanese locale, with the bundle loaded anew before and after. */
	static void japanese(Callable<Void> test) throws Exception {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.JAPANESE);
		// null makes the bundle reload under the new locale. The finally resets it so later tests
		// get default texts even when this one fails.
		MyUtility.myResources = null;
		try {
			test.call();
		} finally {
			Locale.setDefault(saved);
			MyUtility.myResources = null;
		}
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
