import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JPasswordField;

import org.junit.Test;

/** The password check and the Control tab against the stand-in printers. */
public class PasswordAndControlTest extends Gui {
	/**
	 * Sets the text of the first password field on the event dispatch thread, where Swing
	 * components must be touched, then clicks OK; it expects a window titled "Password" to be
	 * found by Gui.window.
	 */
	static void enterPassword(String password) throws Exception {
		Window dialog = Gui.window("Password");
		Gui.onEdt(() -> Gui.all(dialog, JPasswordField.class).get(0).setText(password));
		Gui.click(Gui.button(dialog, "OK"));
	}

	@Test
	public void passwordDialogRefusesWrongOneAndOpensSettingsWithRightOne() throws Exception {
		assertEquals(0, new BrPassword("127.0.0.10").changePlainPass("plain1"));
		TCPSelecter s = Gui.openMainWindow();
		// Each pair is an address and its right password. The wrong one must give the exact alert
		// text and leave a password dialog for the second try.
		for (String[] device : new String[][] {{"127.0.0.10", "plain1"}, {"127.0.0.9", "secret"}}) {
			Gui.doubleClick(s, device[0]);
			enterPassword("wrong");
			assertEquals("The password you entered was incorrect.\nPlease try again.", Gui.closeAlert());
			enterPassword(device[1]);
			Window settings = Gui.window("Configure Device");
			Gui.close(settings, "Cancel");
		}
	}

	@Test
	public void deviceWithoutPasswordOpensSettingsAndSilentOneGivesConnectionError() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Gui.doubleClick(s, "127.0.0.10");
		Window settings = Gui.window("Configure Device");
		Gui.close(settings, "Cancel");

		Gui.lab.close();
		Gui.click(Gui.button(Gui.frame(s), "Search"));
		Gui.waitUntil("connection error", () -> Gui.row(s, "127.0.0.9").contains("Connection error"));
		Gui.doubleClick(s, "127.0.0.9");
		assertEquals("Connection Error!", Gui.closeAlert());
	}

	@Test
	public void passwordCheckAnswersByDeviceAndExchange() {
		// A device without a password answers 0 to both calls. An address with no device gives -1
		// (the last line of this test).
		assertEquals(0, new BrPassword("127.0.0.10").needPassword());
		assertEquals(0, new BrPassword("127.0.0.10").getEncryptVersion());
		BrPassword lab = new BrPassword("127.0.0.9");
		// The count is taken before needPassword, so the wait below looks for exactly two more GET
		// lines from this exchange, whatever was logged earlier.
		int gets = Gui.count("[printer 127.0.0.9] GET of 1 from");
		assertEquals(1, lab.needPassword());
		// the encrypted exchange: its version, then a challenge
		Gui.waitUntil("the challenge", () -> Gui.count("[printer 127.0.0.9] GET of 1 from") == gets + 2);
		// Both confirm calls answer 1 for a wrong password and 0 for the right one.
		assertEquals(1, lab.confirmPlainPass("wrong"));
		assertEquals(0, lab.confirmPlainPass("secret"));
		assertEquals(1, lab.getEncryptVersion());
		assertEquals(1, lab.confirmEncryptPass("wrong"));
		assertEquals(0, lab.confirmEncryptPass("secret"));
		assertEquals(-1, new BrPassword("127.0.0.99").needPassword());
	}

	@Test
	public void controlTabSendsTestPageResetAndFactoryReset() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		// The dialog is opened again for each action. Reset and Factory Reset close it (the wait
		// at the loop's end), while after the test page it stays open and is cancelled by hand.
		for (String action : new String[] {"Print Test Page", "Reset", "Factory Reset"}) {
			Gui.doubleClick(s, "127.0.0.10");
			Window settings = Gui.window("Configure Device");
			Gui.click(Gui.button(settings, action));
			Window confirm = Gui.window(action);
			Gui.close(confirm, "OK");
			if (action.equals("Print Test Page")) {
				// the settings stay open after the test page
				Gui.waitUntil("the test page", () -> Gui.LOG.toString().contains("[printer 127.0.0.10] printed configuration page"));
				Gui.click(Gui.button(settings, "Cancel"));
			}
			Gui.waitUntil("the settings to close", () -> !settings.isShowing());
		}
		// One Reset click gives two restarts. The printer logs "reset: restarting" only when the
		// reset value 0x55AA is set, so the Factory Reset action sets that value too.
		assertEquals(2, Gui.count("[printer 127.0.0.10] reset: restarting"));
		assertEquals(1, Gui.count("[printer 127.0.0.10] factory reset"));
	}

	@Test
	public void changePasswordByPlainAndEncryptedPath() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		String[][] devices = {{"127.0.0.10", "", "new1"}, {"127.0.0.9", "secret", "new2"}};
		for (String[] device : devices) {
			Gui.doubleClick(s, device[0]);
			if (!device[1].isEmpty()) enterPassword(device[1]);
			Window settings = Gui.window("Configure Device");
			Gui.click(Gui.button(settings, "Configure Password"));
			Window change = Gui.window("Configure Password");
			// Every password field gets the same text, so any confirmation field matches the new
			// password.
			Gui.onEdt(() -> Gui.all(change, JPasswordField.class).forEach(f -> f.setText(device[2])));
			Gui.close(change, "OK");
			Gui.close(settings, "OK");
		}
		BrPassword office = new BrPassword("127.0.0.10");
		assertEquals(0, office.confirmPlainPass("new1"));
		assertEquals(1, office.confirmPlainPass(""));
		BrPassword lab = new BrPassword("127.0.0.9");
		assertEquals(0, lab.confirmEncryptPass("new2"));
		assertEquals(1, lab.confirmEncryptPass("secret"));
		assertTrue(Gui.LOG.toString().contains("[printer 127.0.0.9] set password (encrypted)"));
	}
}
