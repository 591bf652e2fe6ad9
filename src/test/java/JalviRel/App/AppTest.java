/*
 * Runs JalviRelActivity under Robolectric against a DoorCardService that is started once for the
 * whole class on port 8091, with storage provisioned again before each test. Most tests start the
 * app through TestDevice.startApp, which ends the intro video, and then reach the wizard's widgets
 * by id. They drive those widgets with touch events built by touch and press. fillWizard sets the
 * server, account and property fields and then fires the property field's focus listener by hand,
 * which is what fetches the room list. Results are read from the screen's root view, the files in
 * storage, ShadowLog and Robolectric's record of started activities and killed processes.
 */
package JalviRel.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Boot, start, the setup wizard, its room list and registration, and the emergency alert, through
 * JalviRelActivity as Robolectric starts it, against the web service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * One service serves every test in the class, so events added by one test stay on it for the
	 * tests that follow.
	 */
	@BeforeClass
	public static void startService() throws Exception {
		TestDevice.startService();
	}

	@AfterClass
	public static void stopService() {
		TestDevice.service.stop();
	}

	/**
	 * The wizard tests expect storage with no ServerSettings.xml, and
	 * startShowsDoorCardWhenRegistered saves one, so every test depends on this running first.
	 */
	@Before
	public void mountStorage() throws Exception {
		DoorCardStorage.provision();
	}

	private static void touch(View view, int action) {
		// The arguments are down time 0, event time 0, the action, pixel (1, 1) and no meta state.
		// The event is dispatched straight to the view, so no hit test picks the target.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/**
	 * A down followed by an up; the wizard buttons change page on the up and only swap their image
	 * on the down, as the page test shows.
	 */
	private static void press(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	// Fills the wizard's fields and leaves the property field, which fills the room list
	private static Spinner fillWizard(JalviRelActivity activity, String password) {
		((EditText) activity.findViewById(R.id.textServer)).setText("http://127.0.0.1");
		((EditText) activity.findViewById(R.id.textUsername)).setText("admin");
		((EditText) activity.findViewById(R.id.textPassword)).setText(password);
		EditText property = activity.findViewById(R.id.exchangeTextPropertyID);
		property.setText("1000");
		// Calling setText does not move focus, so the focus-loss callback is invoked directly with
		// false to stand for leaving the field.
		property.getOnFocusChangeListener().onFocusChange(property, false);
		// The spinner's adapter stays null until a fetch succeeds, as roomListFillsFromServer
		// checks with a wrong password.
		return activity.findViewById(R.id.exchangeSpinnerRoomID);
	}

	@Test
	public void bootStartsTheAppAsNewTask() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is only queued on the main looper, and idle runs the receiver before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(JalviRelActivity.class.getName(), started.getComponent().getClassName());
		// An activity started from a receiver's context has no task of its own, so Android
		// requires FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void startPlaysIntroThenWizardOnNewDevice() throws Exception {
		long start = System.currentTimeMillis();
		// setup takes the activity through create, start and resume, so the time measured covers
		// the whole start.
		JalviRelActivity activity = org.robolectric.Robolectric.buildActivity(JalviRelActivity.class).setup().get();
		// Storage is mounted, so the start waits for nothing
		assertTrue(System.currentTimeMillis() - start < 5000);
		VideoView intro = activity.findViewById(R.id.videoViewIntro);
		assertEquals(Utility.getFile("swlogo2.mp4").getPath(), shadowOf(intro).getVideoPath());

		// The MediaPlayer argument is null, so the completion listener must not use it.
		shadowOf(intro).getOnCompletionListener().onCompletion(null);
		assertTrue(TestDevice.screen(activity) instanceof ViewFlipper);
	}

	@Test
	public void startShowsDoorCardWhenRegistered() throws Exception {
		// A ServerSettings with no field set, once saved, is enough for the start to skip the
		// wizard.
		new ServerSettings().save("ServerSettings.xml");
		assertTrue(TestDevice.screen(TestDevice.startApp()) instanceof JalviRelView);
	}

	@Test
	public void wizardPagesMoveAndExitEndsTheProcess() throws Exception {
		JalviRelActivity activity = TestDevice.startApp();
		ViewFlipper flipper = activity.findViewById(R.id.flipper);
		ImageButton next = activity.findViewById(R.id.welcomeNextButton);

		touch(next, MotionEvent.ACTION_DOWN);
		// The drawable swaps to sw_next_dwn on the down alone, before any page change.
		assertEquals(R.drawable.sw_next_dwn, shadowOf(next.getDrawable()).getCreatedFromResId());
		touch(next, MotionEvent.ACTION_UP);
		assertEquals(1, flipper.getDisplayedChild());
		press(activity.findViewById(R.id.serverSetupNext));
		assertEquals(2, flipper.getDisplayedChild());
		press(activity.findViewById(R.id.locationSetupNext));
		assertEquals(3, flipper.getDisplayedChild());
		// Back from page 3 leads to page 2, and back from page 2 to page 1; only the final page is
		// asserted.
		press(activity.findViewById(R.id.completeBack));
		press(activity.findViewById(R.id.locationSetupBack));
		assertEquals(1, flipper.getDisplayedChild());
		press(activity.findViewById(R.id.serverSetupBack));
		assertEquals(0, flipper.getDisplayedChild());

		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		press(activity.findViewById(R.id.welcomeExitButton));
		// ShadowProcess records the kill of the test's own pid instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void emergencyAlertPlaysThenReturnsToDoorCard() throws Exception {
		JalviRelActivity activity = TestDevice.startApp();
		// clickMenuItem returns true only when the activity handled the item with id Menu.FIRST.
		assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST));

		VideoView video = activity.findViewById(R.id.videoView1);
		assertEquals(Utility.getFile("evacuate.mpg").getPath(), shadowOf(video).getVideoPath());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(TestDevice.screen(activity) instanceof JalviRelView);
	}

	@Test
	public void roomListFillsFromServer() throws Exception {
		JalviRelActivity activity = TestDevice.startApp();
		Spinner rooms = fillWizard(activity, "wrong");
		// With the wrong password the focus fetch fills nothing.
		assertNull(rooms.getAdapter());

		((EditText) activity.findViewById(R.id.textPassword)).setText("keywest");
		// Refresh acts on ACTION_UP alone, so no down is sent first.
		touch(activity.findViewById(R.id.exchangeRefreshButton), MotionEvent.ACTION_UP);
		assertEquals(2, rooms.getAdapter().getCount());
		// The order follows the service's data: index 0 is Board Room and index 1 is Training
		// Room.
		assertEquals("Board Room", rooms.getAdapter().getItem(0));
		assertEquals("Training Room", rooms.getAdapter().getItem(1));
	}

	@Test
	public void registrationSavesSettingsAndEventsAndShowsDoorCard() throws Exception {
		// The event runs from 60 to 120 minutes after now, so the sync done at registration has
		// something to save.
		TestDevice.addEvent("102", "Safety Training", 60, 120);
		JalviRelActivity activity = TestDevice.startApp();
		Spinner rooms = fillWizard(activity, "keywest");
		// Index 1 is Training Room, and the file saved later holds RoomID 102 and DeviceID DC-102
		// for it.
		rooms.setSelection(1);
		// Idling runs the selection handling that the spinner queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		// The password is empty: nothing is sent and the wizard stays
		((EditText) activity.findViewById(R.id.textPassword)).setText("");
		press(activity.findViewById(R.id.completeNext));
		assertFalse(Utility.fileExists("ServerSettings.xml"));
		assertTrue(TestDevice.screen(activity) instanceof ViewFlipper);

		// A refused registration keeps the wizard and logs why
		((EditText) activity.findViewById(R.id.textPassword)).setText("wrong");
		press(activity.findViewById(R.id.completeNext));
		assertTrue(TestDevice.screen(activity) instanceof ViewFlipper);
		assertTrue(ShadowLog.getLogsForTag("JalviRel").stream().anyMatch(item -> item.type == Log.ERROR && item.msg.equals("Invalid password")));

		((EditText) activity.findViewById(R.id.textPassword)).setText("keywest");
		press(activity.findViewById(R.id.completeNext));
		assertTrue(TestDevice.screen(activity) instanceof JalviRelView);

		String saved = TestDevice.read("ServerSettings.xml");
		assertTrue(saved, saved.contains("<DeviceID>DC-102</DeviceID>") && saved.contains("<RoomID>102</RoomID>"));
		// The password never appears as plain text in the saved file, yet load gives it back, so
		// save and load convert it between them.
		assertFalse(saved.contains("keywest"));
		ServerSettings settings = new ServerSettings();
		settings.load("ServerSettings.xml");
		assertEquals("keywest", settings.getPassword());
		// The wizard's field had no port, but the saved URL carries port 8091.
		assertEquals("http://127.0.0.1:8091", settings.getURL());
		// Registration also ran a sync, so the event added before the start is already saved.
		assertTrue(TestDevice.read("RoomEvents.xml").contains("<EventName>Safety Training</EventName>"));
	}
}
