/*
 * Drives the settings dialog, found by the title under resource key tab_title_Key, and the TCP/IP
 * address dialog for a device without an address. What reached the printers is then read back with
 * Gui.get. Text fields are addressed by their index among the dialog's JTextFields, through NODE,
 * LOCATION and IP, so both typing and checking depend on that order. Each test opens its own main
 * window.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/** The settings dialogs against the stand-in printers. */
public class SettingsTest extends Gui {
	/**
	 * These are positions among the dialog's text fields in component order: 0 is the node name
	 * and 5 the location, both among the seven checked in the first test. 7 is the address on the
	 * network tab.
	 */
	static final int NODE = 0, LOCATION = 5, IP = 7;

	/**
	 * The window is looked up by its localized title, so the helper also works in the Japanese
	 * test.
	 */
	static Window openSettings(TCPSelecter s, String ip) throws Exception {
		Gui.doubleClick(s, ip);
		return Gui.window(MyUtility.getString("tab_title_Key"));
	}

	static void ok(Window settings) {
		Gui.close(settings, "OK");
	}

	@Test
	public void generalTabShowsTheDeviceAndSetsWhatChanged() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Window settings = openSettings(s, "127.0.0.10");
		List<String> shown = Gui.all(settings, JTextField.class).stream().limit(7)
				.map(JTextField::getText).collect(Collectors.toList());
		assertEquals(List.of("OFFICE01", "LP-100", "SN00010", "02:00:00:00:00:10", "Ver.1.05", "Office 2F", "Alice"), shown);

		// A node name with a space is refused with the gene_node_err_Key alert, and the dialog
		// stays open for a correction.
		Gui.type(settings, NODE, "BAD NAME");
		Gui.click(Gui.button(settings, "OK"));
		assertEquals(MyUtility.getString("gene_node_err_Key"), Gui.closeAlert());
		assertTrue(settings.isShowing());

		Gui.type(settings, NODE, "OFFICE09");
		Gui.type(settings, LOCATION, "Room 5");
		Gui.close(settings, "OK");
		// Node and location hold the new text, and the contact, which was not touched, still has
		// its old value.
		assertEquals("OFFICE09", Gui.get("127.0.0.10", MyOID.NODE).toString());
		assertEquals("Room 5", Gui.get("127.0.0.10", MyOID.SYS_LOCATION).toString());
		assertEquals("Alice", Gui.get("127.0.0.10", MyOID.SYS_CONTACT).toString());
	}

	@Test
	public void locationTravelsAsShiftJisUnderJapanese() throws Exception {
		// Under Japanese settings the location must reach the printer as Shift_JIS bytes and read
		// back as the same text when the dialog opens again.
		Gui.japanese(() -> {
			TCPSelecter s = Gui.openMainWindow();
			Window settings = openSettings(s, "127.0.0.10");
			Gui.type(settings, LOCATION, "東京本社");
			Gui.close(settings, "OK");
			AsnOctets location = (AsnOctets)Gui.get("127.0.0.10", MyOID.SYS_LOCATION);
			assertArrayEquals("東京本社".getBytes("Shift_JIS"), location.getBytes());

			settings = openSettings(s, "127.0.0.10");
			assertEquals("東京本社", Gui.all(settings, JTextField.class).get(LOCATION).getText());
			return null;
		});
	}

	@Test
	public void networkTabRefusesBadAddressAndMovesDeviceToNewOne() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Window settings = openSettings(s, "127.0.0.10");
		// The count of set lines is taken before the bad address, so the equal count afterwards
		// shows the refusal came before any value was set.
		int sets = Gui.count("] set ");
		Gui.type(settings, IP, "127.0.0");
		Gui.click(Gui.button(settings, "OK"));
		assertEquals("Invalid address!", Gui.closeAlert());
		assertTrue(settings.isShowing());
		assertEquals(sets, Gui.count("] set "));

		// The printer answers the SET from its old address and only then rebinds to 127.0.0.11.
		// The list then shows the device only under the new address.
		Gui.type(settings, IP, "127.0.0.11");
		Gui.close(settings, "OK");
		Gui.waitUntil("the row at the new address", () -> Gui.rowIndex(s, "127.0.0.11") >= 0);
		assertEquals("OFFICE01", Gui.row(s, "127.0.0.11").get(0));
		assertEquals(-1, Gui.rowIndex(s, "127.0.0.10"));
		assertEquals("OFFICE01", Gui.get("127.0.0.11", MyOID.NODE).toString());
	}

	@Test
	public void networkTabKeepsABootMethodWithoutButton() throws Exception {
		BrSnmpParam p = new BrSnmpParam();
		// TCPIPM is 2 before the window opens, and the test is about a boot method that has no
		// button. OK without touching the tab must leave 2 in place.
		p.setVarbind(MyOID.TCPIPM, new AsnInteger(2));
		assertEquals(0, new SimpleCommunication("127.0.0.10").sendAndRecUnicast(p, "SET", 2));
		TCPSelecter s = Gui.openMainWindow();
		ok(openSettings(s, "127.0.0.10"));
		assertEquals("2", Gui.get("127.0.0.10", MyOID.TCPIPM).toString());
	}

	@Test
	public void unconfiguredDeviceGetsItsAddressByBroadcast() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		// A device without an address is listed by its MAC as "0x" plus hex bytes. Double clicking
		// it opens the TCP/IP dialog instead of the settings.
		Gui.doubleClick(s, "0x02:00:00:00:00:20");
		Window dialog = Gui.window("Configure TCP/IP Address");
		Gui.click(Gui.button(dialog, "STATIC"));
		// Field 0 is the address, 1 the mask and 2 the gateway.
		Gui.type(dialog, 0, "127.0.0.12");
		Gui.type(dialog, 1, "255.0.0.0");
		Gui.type(dialog, 2, "127.0.0.1");
		Gui.click(Gui.button(dialog, "OK"));
		Gui.waitUntil("the new search to list it", () -> Gui.rowIndex(s, "127.0.0.12") >= 0);
		assertEquals("NEW03", Gui.row(s, "127.0.0.12").get(0));
		assertEquals(-1, Gui.rowIndex(s, "0x02:00:00:00:00:20"));
		assertTrue(Gui.LOG.toString().contains("[printer 169.254.10.20] SET of 5 from"));
	}

	@Test
	public void secondSettingsDialogSendsNoPassword() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Window settings = openSettings(s, "127.0.0.10");
		Gui.click(Gui.button(settings, "Configure Password"));
		Window change = Gui.window("Configure Password");
		Gui.onEdt(() -> Gui.all(change, JPasswordField.class).forEach(f -> f.setText("pw1")));
		Gui.click(Gui.button(change, "OK"));
		Gui.close(settings, "OK");
		// Setting pw1 once gives one "set password" line.
		assertEquals(1, Gui.count("[printer 127.0.0.10] set password"));

		Gui.doubleClick(s, "127.0.0.10");
		Window password = Gui.window("Password");
		Gui.onEdt(() -> Gui.all(password, JPasswordField.class).get(0).setText("pw1"));
		Gui.click(Gui.button(password, "OK"));
		Gui.close(Gui.window(MyUtility.getString("tab_title_Key")), "OK");
		// The count is unchanged after a second dialog opened with pw1 and closed with OK, so that
		// dialog sent no password.
		assertEquals(1, Gui.count("[printer 127.0.0.10] set password"));
	}
}
