import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Sending a file, the device home page and the help. */
public class SendFileAndBrowserTest extends Gui {
	/**
	 * The path is relative to the working folder. The home page test rewrites it between two
	 * launches and gets a different result, so the command is read at each launch.
	 */
	File ifcom = new File("ifcom.txt");
	File urls;

	@Before
	public void recordBrowser() throws Exception {
		// a browser command that records the address it is given
		File dir = Files.createTempDirectory("browser").toFile();
		urls = new File(dir, "urls.txt");
		File browser = new File(dir, "browser.sh");
		// One call appends one line, so lines() equals the number of launches so far.
		Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$1\" >> " + urls + "\n");
		browser.setExecutable(true);
		Files.writeString(ifcom.toPath(), browser + "\n");
	}

	@After
	public void removeBrowser() {
		ifcom.delete();
	}

	/**
	 * Selects the row, opens the dialog, and selects and approves the file on the event thread as
	 * a user would. Success and failure both end in an alert, whose text is returned.
	 */
	static String send(TCPSelecter s, File file) throws Exception {
		Gui.select(s, "127.0.0.10");
		Gui.menu(s, "Send File");
		Window dialog = Gui.window("Send File");
		JFileChooser chooser = Gui.all(dialog, JFileChooser.class).get(0);
		Gui.onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		return Gui.closeAlert();
	}

	@Test
	public void sendFileDeliversItsBytesToThePrintPort() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		byte[] data = new byte[50000];
		// Seed 1 gives the same 50000 bytes on each run.
		new Random(1).nextBytes(data);
		File file = File.createTempFile("page", ".prn");
		Files.write(file.toPath(), data);
		assertEquals("Send File Finished!", send(s, file));
		Gui.waitUntil("the print job", () -> Gui.LOG.toString().contains("[printer 127.0.0.10] print job "));
		String log = Gui.LOG.toString();
		// The printer logs "print job <path> <size> bytes", so the path runs from just after the
		// prefix up to the next space. The last match is used because earlier tests may have
		// logged jobs too.
		int at = log.lastIndexOf("[printer 127.0.0.10] print job ") + "[printer 127.0.0.10] print job ".length();
		File job = new File(log.substring(at, log.indexOf(' ', at)));
		assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(job.toPath())));
	}

	@Test
	public void sendFileRefusesBlfMissingFileAndClosedPort() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		File blf = File.createTempFile("firmware", ".blf");
		// The three failures, in order: a .blf file is refused as invalid, a file that does not
		// exist cannot be opened, and once Gui.office is closed nothing listens on the print port.
		assertEquals("Invalid file!", send(s, blf));
		assertEquals("Cannot open file!", send(s, new File(blf.getParentFile(), "missing.prn")));
		Gui.office.close();
		assertEquals("Send File failed!", send(s, File.createTempFile("page", ".prn")));
	}

	@Test
	public void laterFailureOfTheSameSendIsReportedAndCancelClosesAConnectingSocket() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		// The SendFile is built directly, with its parent set to the main frame for its alerts.
		// The same object sends twice, so the failure after Gui.office closes must be reported
		// even after an earlier success.
		SendFile sf = new SendFile("127.0.0.10", "OFFICE01");
		sf.parent = Gui.frame(s);
		File file = File.createTempFile("page", ".prn");
		// The send runs on the event thread through invokeLater, leaving this thread free to find
		// and close the alert.
		SwingUtilities.invokeLater(() -> sf.sendDataFile(file));
		assertEquals("Send File Finished!", Gui.closeAlert());
		Gui.office.close();
		SwingUtilities.invokeLater(() -> sf.sendDataFile(file));
		assertEquals("Send File failed!", Gui.closeAlert());

		// The Socket here was never connected. stopSend must still close it, which is the case of
		// cancelling while a connection is being made.
		SendFile.SendData sd = sf.new SendData("127.0.0.10", "9100");
		sd.mySocket = new Socket();
		sd.stopSend();
		assertTrue(sd.mySocket.isClosed());
	}

	@Test
	public void homePageRunsTheBrowserCommandWithTheAddress() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		Gui.select(s, "127.0.0.10");
		Gui.menu(s, "Device Home Page");
		Gui.waitUntil("the browser", () -> urls.exists());
		assertEquals("http://127.0.0.10\n", Files.readString(urls.toPath()));

		// A command that does not exist cannot be started, and the user gets the "Cannot open
		// browser!" alert.
		Files.writeString(ifcom.toPath(), "/nonexistent/browser\n");
		Gui.menu(s, "Device Home Page");
		assertEquals("Cannot open browser!", Gui.closeAlert());
	}

	@Test
	public void helpOpensThePageOfTheIndexAndOfTheTabOnScreen() throws Exception {
		TCPSelecter s = Gui.openMainWindow();
		// The main window's Help gives the index page as the first line. Each Help on a tab adds
		// one more, so after tab i there are i + 2 lines.
		Gui.menu(s, "Help");
		Gui.doubleClick(s, "127.0.0.10");
		Window settings = Gui.window("Configure Device");
		JTabbedPane tabs = Gui.all(settings, JTabbedPane.class).get(0);
		// Tabs 0, 1 and 2 open the general, control and network pages, in the order of the
		// expected list below.
		for (int tab = 0; tab < 3; tab++) {
			int index = tab;
			Gui.onEdt(() -> tabs.setSelectedIndex(index));
			Gui.click(Gui.button(settings, "Help"));
			Gui.waitUntil("the help page", () -> lines() == index + 2);
		}
		String here = new File("").getAbsolutePath();
		StringBuilder expected = new StringBuilder();
		for (String page : new String[] {"index", "general", "control", "network"}) {
			expected.append("file://" + here + "/help/English/" + page + ".html\n");
			assertTrue(page, new File("help/English/" + page + ".html").isFile());
			assertTrue(page, new File("help/Japanese/" + page + ".html").isFile());
		}
		assertEquals(expected.toString(), Files.readString(urls.toPath()));
	}

	/**
	 * Gives 0 before the first launch and when the read throws, so it serves only as a wait
	 * condition.
	 */
	int lines() {
		try {
			return urls.exists() ? Files.readAllLines(urls.toPath()).size() : 0;
		} catch (Exception e) {
			return 0;
		}
	}
}
