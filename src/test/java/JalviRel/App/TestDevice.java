/*
 * Holds the static helpers the Robolectric tests share. service is a static field that
 * startService sets and that every caller reads, so startService must run before register,
 * addEvent or any test that uses the service. URL carries the same port the service listens on.
 * startApp brings the activity up as a device would, ends the intro and idles the main looper.
 * register talks to the service directly through SignWaveClient and saves the reply to
 * ServerSettings.xml, so a test can skip the wizard.
 */
package JalviRel.App;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.robolectric.Robolectric;

import stubs.DoorCardService;

/**
 * What the tests share: the web service's stand-in on its port, the app started as a device
 * starts it, and a device registered for a room.
 */
class TestDevice {
	static final String URL = "http://127.0.0.1:8091";
	/**
	 * It is null until startService runs, and each call replaces it with a new instance.
	 */
	static DoorCardService service;

	static void startService() throws Exception {
		service = new DoorCardService(new File("src/test/resources/doorcard.xml"));
		// The port must match the one in URL.
		service.start(8091);
	}

	static JalviRelActivity startApp() throws Exception {
		JalviRelActivity activity = Robolectric.buildActivity(JalviRelActivity.class).setup().get();
		VideoView intro = activity.findViewById(R.id.videoViewIntro);
		shadowOf(intro).getOnCompletionListener().onCompletion(null);
		// Idling runs what the intro's end queued, so the next screen is in place when the
		// activity is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static View screen(Activity activity) {
		// The first child of the content root is the view the activity last set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	// Registers the room through the app's client and saves the settings as the wizard does
	static void register(String roomID) throws Exception {
		SignWaveClient client = new SignWaveClient();
		client.setUrl(URL);
		client.authenticate("admin", "keywest");
		client.registerDoorCard("192.0.2.9", roomID, "1000");
		RegisterDoorCardResponse response = new RegisterDoorCardResponse();
		// The reply gives the device id and UID saved below.
		response.parseSoapXML(client.getResponse());

		ServerSettings settings = new ServerSettings();
		settings.setUsername("admin");
		settings.setPassword("keywest");
		settings.setDeviceID(response.getDeviceID());
		settings.setUID(response.getUID());
		settings.setURL(URL);
		settings.setRoomID(roomID);
		settings.setPropertyID("1000");
		settings.save("ServerSettings.xml");
	}

	static void addEvent(String roomID, String name, long startMinutes, long endMinutes) {
		long now = System.currentTimeMillis();
		// The minutes count from now, so 60 and 120 give an event from one to two hours ahead.
		service.addEvent(roomID, name, "Engineering", new Date(now + startMinutes * 60000), new Date(now + endMinutes * 60000));
	}

	static String read(String filename) throws Exception {
		File file = Utility.getFile(filename);
		// A missing file reads as an empty string, so contains checks fail their assertions
		// instead of throwing.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}
}
