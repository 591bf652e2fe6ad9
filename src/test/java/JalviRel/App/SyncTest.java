/*
 * Runs the background sync and the FTP client against a DoorCardService on port 8091 and an FTP
 * server. The FTP server is started once for the class on a temporary folder holding a copy of the
 * DC-101 device files. Storage is provisioned again before each test. syncRound runs one retrieve
 * on the test thread, so its results can be checked as soon as it returns. Conscrypt is off, so
 * TLS comes from the JVM's own provider, and each test is stopped after 60 seconds.
 */
package JalviRel.App;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowProcess;

import stubs.DoorCardService;
import stubs.FtpStandIn;

/**
 * The background sync's rounds and the file transfers, against the web service's stand-in and
 * the FTP server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SyncTest {
	/**
	 * The folder exists before startStandIns runs and is removed after the class.
	 */
	@ClassRule
	public static TemporaryFolder ftpHome = new TemporaryFolder();
	/**
	 * A stuck transfer fails its test after 60 seconds rather than blocking the run.
	 */
	@Rule
	public Timeout timeout = new Timeout(60, TimeUnit.SECONDS);
	private static FtpServer ftpServer;

	@BeforeClass
	public static void startStandIns() throws Exception {
		TestDevice.startService();
		File device = new File(ftpHome.getRoot(), "SWDevices/DC-101");
		device.mkdirs();
		// listFiles returns null if that directory is missing, which ends the setup with a
		// NullPointerException.
		for (File file : new File("stubs/data/ftp/SWDevices/DC-101").listFiles()) {
			Files.copy(file.toPath(), new File(device, file.getName()).toPath());
		}
		// The server gets the folder as its root, the keystore for TLS and the account the tests
		// use.
		ftpServer = FtpStandIn.start(ftpHome.getRoot(), new File("stubs/data/ftpserver.p12"), "admin", "keywest");
	}

	@AfterClass
	public static void stopStandIns() {
		ftpServer.stop();
		TestDevice.service.stop();
	}

	@Before
	public void mountStorage() throws Exception {
		DoorCardStorage.provision();
	}

	private static void syncRound() throws Exception {
		new RemoteDoorCardEventsThread().retrieveNetworkDoorCardEvents();
	}

	private static byte[] bytes(File file) throws Exception {
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void roundSavesEventsAndAssignedUid() throws Exception {
		TestDevice.register("102");
		TestDevice.addEvent("102", "Safety Training", 60, 120);
		syncRound();
		assertTrue(TestDevice.read("RoomEvents.xml").contains("Safety Training"));
		ServerSettings settings = new ServerSettings();
		settings.load("ServerSettings.xml");
		// The round saves the UID the service gave, and it is not 0.
		assertNotEquals(0, settings.getUID());

		TestDevice.addEvent("102", "Fire Drill", 180, 200);
		syncRound();
		assertTrue(TestDevice.read("RoomEvents.xml").contains("Fire Drill"));
	}

	@Test
	public void configurationDownloadsImagesOverFtps() throws Exception {
		TestDevice.register("101");
		// The flag is cleared first, so the final assertion shows that the sync set it.
		Globals.setIsConfigurationUpdate(false);
		syncRound();
		syncRound();

		File content = Utility.getFile("content");
		File served = new File(ftpHome.getRoot(), "SWDevices/DC-101");
		// Downloaded images must match the served files byte for byte.
		assertArrayEquals(bytes(new File(served, "background.png")), bytes(new File(content, "background.png")));
		assertArrayEquals(bytes(new File(served, "logo.png")), bytes(new File(content, "logo.png")));
		String saved = TestDevice.read("settings.xml");
		assertTrue(saved, saved.contains("<organization>JalviRel Offices</organization>") && saved.contains("<fontColor>#FFFF00</fontColor>"));
		assertTrue(Globals.getIsConfigurationUpdate());
		// The no-events file "../x" would climb out of content/
		assertFalse(Utility.getFile("x").exists());
	}

	@Test
	public void configurationComesFromTheHostOfAUrlWithAPath() throws Exception {
		// The web service on port 80, so its URL needs no port
		DoorCardService web = new DoorCardService(new File("src/test/resources/doorcard.xml"));
		web.start(80);
		TestDevice.register("101");
		ServerSettings settings = new ServerSettings();
		settings.load("ServerSettings.xml");
		// The URL has a path and no port, and configuration is still fetched from its host.
		settings.setURL("http://127.0.0.1/DoorCard");
		settings.save("ServerSettings.xml");
		syncRound();
		syncRound();
		web.stop();
		File served = new File(ftpHome.getRoot(), "SWDevices/DC-101/logo.png");
		assertArrayEquals(bytes(served), bytes(new File(Utility.getFile("content"), "logo.png")));
	}

	@Test
	public void resetDeletesSettingsAndEndsTheApp() throws Exception {
		TestDevice.register("102");
		// With the device marked for reset, one round deletes the settings and kills the process.
		TestDevice.service.markReset("DC-102");
		syncRound();
		assertFalse(Utility.fileExists("ServerSettings.xml"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void uploadOverFtpsNeedsThePassword() throws Exception {
		File local = new File(Utility.getFile("content"), "report.txt");
		Files.write(local.toPath(), "door card report".getBytes());
		Ftp ftp = new Ftp();
		ftp.setHost("127.0.0.1");
		ftp.setUsername("admin");
		ftp.setPassword("keywest");
		ftp.setEnableSSL(true);
		assertTrue(ftp.fileUpload(local.getPath(), "/report.txt"));
		// The remote path "/report.txt" lands at the root of the FTP folder.
		File uploaded = new File(ftpHome.getRoot(), "report.txt");
		assertEquals("door card report", new String(bytes(uploaded)));

		Files.write(local.toPath(), "changed".getBytes());
		ftp.setPassword("wrong");
		assertFalse(ftp.fileUpload(local.getPath(), "/report.txt"));
		// The refused upload leaves the earlier file unchanged.
		assertEquals("door card report", new String(bytes(uploaded)));

		// The port set is the one dialled, and the plain listener's takes no TLS
		ftp.setPassword("keywest");
		// The port is given as a string.
		ftp.setPort("21");
		assertFalse(ftp.fileUpload(local.getPath(), "/report.txt"));
	}

	@Test
	public void plainFtpDownload() throws Exception {
		File local = new File(Utility.getFile("content"), "logo.png");
		Ftp ftp = new Ftp();
		ftp.setHost("127.0.0.1");
		ftp.setUsername("admin");
		ftp.setPassword("keywest");
		// No SSL is enabled and no port is set, so the client uses its defaults.
		ftp.fileDownload("/SWDevices/DC-101/logo.png", local.getPath());
		assertArrayEquals(bytes(new File(ftpHome.getRoot(), "SWDevices/DC-101/logo.png")), bytes(local));
	}
}
