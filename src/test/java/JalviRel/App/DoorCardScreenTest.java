/*
 * Brings up the door card the way a registered device shows it and checks what its frames show and
 * what its panels send. Before each test, room 102 is registered and one sync round runs, so
 * RoomEvents.xml exists before the app starts. showDoorCard takes the private renderer and panels
 * by reflection and creates the GL surface on a RecordingGL, so every draw call lands in the
 * recorder. Positions are given in units on a screen 1920 wide, with the height scaled to the
 * view's shape. tap converts units to pixels and waits on the GL thread, and frame draws one frame
 * and reads the text back through the font.
 */
package JalviRel.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.DoorCardService;

/**
 * The door card screen as JalviRelActivity creates it: frames drawn into the GL recorder, touches
 * in pixels through JalviRelView, and what the panels fire sent to the web service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DoorCardScreenTest {
	private JalviRelView view;
	private JalviRelRenderer renderer;
	private Template3ButtonPanels panels;
	/**
	 * A new recorder comes with each test instance, so texture ids start again at 1 in every test.
	 */
	private RecordingGL recorder = new RecordingGL();
	private ImageFont font = new ImageFont();
	private float unitsWidth = 1920.0f;
	private float unitsHeight;

	@Before
	public void startRegisteredDevice() throws Exception {
		// The service is started here for every test, unlike AppTest, and the new one replaces
		// TestDevice.service.
		TestDevice.startService();
		DoorCardStorage.provision();
		TestDevice.register("102");
		new RemoteDoorCardEventsThread().retrieveNetworkDoorCardEvents();
		// The font's image size and cell size are what RecordingGL.text uses to tell text quads
		// apart and decode them.
		font.load("Font.csv");
	}

	@After
	public void stopService() {
		TestDevice.service.stop();
	}

	// The app's door card view and its renderer, with the GL surface made
	private void showDoorCard() throws Exception {
		view = (JalviRelView) TestDevice.screen(TestDevice.startApp());
		// Reflection on the private fields renderer and panels; renaming either field makes this
		// throw NoSuchFieldException.
		renderer = (JalviRelRenderer) field(JalviRelView.class, "renderer").get(view);
		panels = (Template3ButtonPanels) field(JalviRelRenderer.class, "panels").get(renderer);
		// For a 1280 by 800 pixel view this gives 1920 × 800 / 1280 = 1200 units.
		unitsHeight = unitsWidth * view.getHeight() / view.getWidth();
		// The test calls the surface callbacks itself with the recorder's GL, so textures are
		// created against the recorder rather than a real surface.
		renderer.onSurfaceCreated(recorder.gl, null);
		renderer.onSurfaceChanged(recorder.gl, view.getWidth(), view.getHeight());
		tap(10, 10); // the first touch wakes the panels
	}

	private static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	// A touch at a point in units, given in pixels, then the GL thread has run it
	private void tap(float x, float y) throws Exception {
		float pixelX = (x + 10) * view.getWidth() / unitsWidth;
		// With a 1280-pixel-wide view, x = 310 units becomes (310 + 10) × 1280 / 1920 ≈ 213.3
		// pixels.
		float pixelY = (y + 10) * view.getHeight() / unitsHeight;
		touch(MotionEvent.ACTION_DOWN, pixelX, pixelY, MotionEvent.ACTION_UP, pixelY);
	}

	// A finger moved up or down the screen's middle by a number of pixels
	private void drag(float pixels) throws Exception {
		// A down at the centre followed by a move, with no up. A negative number moves the finger
		// towards the top.
		touch(MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, MotionEvent.ACTION_MOVE, view.getHeight() / 2 + pixels);
	}

	private void touch(int firstAction, float x, float y, int secondAction, float secondY) throws Exception {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, firstAction, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, secondAction, x, secondY, 0));
		CountDownLatch done = new CountDownLatch(1);
		// The countdown is queued after the touches on the view's event queue, which runs in
		// order, so once it runs the touches have been handled.
		view.queueEvent(done::countDown);
		// The wait fails the test after 10 seconds rather than hanging.
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	// The text of one frame
	private String frame() {
		// Only the quads are cleared, because the textures uploaded earlier stay bound to their
		// ids across frames.
		recorder.quads.clear();
		// The frame is drawn on the test thread, not on the view's GL thread.
		renderer.onDrawFrame(recorder.gl);
		return recorder.text(font);
	}

	// Frames until the text shows, while the events thread may still be writing the events
	private String frameShowing(String text) throws Exception {
		String frame = frame();
		// At most 150 tries, 100 ms apart, or about 15 seconds. The last frame is returned even if
		// the text never shows, so the caller's assertion prints it.
		for (int i = 0; i < 150 && !frame.contains(text); i++) {
			Thread.sleep(100);
			frame = frame();
		}
		return frame;
	}

	private void typePin(String pin) throws Exception {
		// A 1200-unit height is above 1081 but not above 1201, so the pad is drawn 50 units
		// higher.
		float offset = unitsHeight > 1201.0f ? 120.0f : unitsHeight > 1081.0f ? 50.0f : 0.0f;
		for (char c : pin.toCharArray()) {
			// The keys run in rows of three: '1' is key 0 at column 0, row 0, and '5' is key 4 at
			// column 1, row 1. '0' is key 10, at column 1, row 3.
			int key = (c == '0') ? 10 : c - '1';
			tap(unitsWidth / 2.0f - 198.0f + (key % 3) * 148.0f, unitsHeight - 726.0f - offset + (key / 3) * 147.0f);
		}
	}

	private void tapWeekday(int day) throws Exception {
		// day is a Calendar.DAY_OF_WEEK value, so Sunday (1) sits at width − 1389 and each later
		// day sits 197 units further right.
		tap(unitsWidth - 1389.0f + (day - 1) * 197.0f, unitsHeight - 138.0f);
	}

	@Test
	public void showsTheEventsOfTheHourDayAndWeek() throws Exception {
		// Noon of another day of this week
		Calendar other = Calendar.getInstance();
		// Saturday steps back to Friday and every other day forward one day, so the other day
		// stays within the same Sunday-to-Saturday week.
		other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? -1 : 1);
		other.set(Calendar.HOUR_OF_DAY, 12);
		other.set(Calendar.MINUTE, 0);
		TestDevice.service.addEvent("102", "Planning", "Board", other.getTime(), new Date(other.getTimeInMillis() + 3600000));
		new RemoteDoorCardEventsThread().retrieveNetworkDoorCardEvents();
		DoorCardSettings settings = new DoorCardSettings();
		settings.alterSetting("noEventsEnabled", "true");
		settings.alterSetting("noEvents", "noevents.png");
		settings.save("settings.xml");
		// The copy fails if content/noevents.png is already there, so it relies on freshly
		// provisioned storage.
		Files.copy(new File("stubs/data/ftp/SWDevices/DC-101/noevents.png").toPath(), Utility.getFile("content/noevents.png").toPath());
		showDoorCard();

		// No event on: the no-events image
		frame();
		// A drawn texture uploaded as 320 by 180 is taken as the no-events image.
		assertTrue(recorder.drewImage("320x180"));

		// An event on now, within today, from the next sync
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		long now = System.currentTimeMillis();
		Calendar end = (Calendar) start.clone();
		// Start is the later of today's midnight and 30 minutes ago, and end the earlier of
		// 23:59:59 and 30 minutes ahead. At 00:10 this gives 00:00 to 00:40, covering now and
		// staying within today.
		start.setTimeInMillis(Math.max(start.getTimeInMillis(), now - 1800000));
		end.setTimeInMillis(Math.min(end.getTimeInMillis() + 86399000, now + 1800000));
		TestDevice.service.addEvent("102", "Design Review", "Engineering", start.getTime(), end.getTime());
		TestDevice.service.addEvent("102", "Standup", "Engineering", start.getTime(), end.getTime());
		new RemoteDoorCardEventsThread().retrieveNetworkDoorCardEvents();
		SimpleDateFormat time = new SimpleDateFormat("h:mm");
		String hour = frameShowing("Design Review");
		assertTrue(hour, hour.contains("Design Review") && hour.contains("Engineering"));
		// The hour view shows the start as h:mm and a meridiem, so 14:05 reads "2:05 PM".
		assertTrue(hour, hour.contains(time.format(start.getTime()) + " " + (start.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM")));
		assertFalse(recorder.drewImage("320x180"));

		// A configuration the events thread downloaded reaches the screen on the next frame
		settings.alterSetting("logoEnabled", "true");
		settings.alterSetting("logo", "noevents.png");
		settings.alterSetting("organization", "JalviRel Offices");
		settings.save("settings.xml");
		// Raising the flag makes the next frame reload settings.xml, and drawing that frame clears
		// it again, as the last assertion checks.
		Globals.setIsConfigurationUpdate(true);
		assertTrue(frame().contains("JalviRel Offices"));
		assertTrue(recorder.drewImage("320x180"));
		assertFalse(Globals.getIsConfigurationUpdate());

		// x 310 on the bottom row is the Day button.
		tap(310, unitsHeight - 138);
		String day = frame();
		assertTrue(day, day.contains("Design Review") && day.contains("Standup") && !day.contains("Planning"));
		// Moving the finger up pages the list on by one event, down pages it back
		drag(-100);
		assertFalse(frame().contains("Design Review"));
		drag(100);
		assertTrue(frame().contains("Design Review"));

		// x 600 opens the week panel, whose weekday buttons pick the day shown.
		tap(600, unitsHeight - 138);
		tapWeekday(other.get(Calendar.DAY_OF_WEEK));
		String week = frame();
		assertTrue(week, week.contains("Planning") && !week.contains("Design Review"));
	}

	@Test
	public void buttonsSwitchViewsAndPanels() throws Exception {
		showDoorCard();
		tap(310, unitsHeight - 138);
		assertEquals(Template3ButtonPanels.TEMPLATE3_VIEW_DAY, panels.getCurrentPanelView());
		// The day view names today's weekday in the default locale.
		assertTrue(frame().contains(new SimpleDateFormat("EEEE").format(new Date())));

		tap(600, unitsHeight - 138);
		assertEquals(Template3ButtonPanels.TEMPLATE3_WEEK_PANEL, panels.getCurrentPanelState());
		// The week panel has eight buttons, and the next frame checks that the same eight quads
		// are drawn besides the text.
		assertEquals(8, panels.getCurrentPressButtonPanel().getSize());
		// The frame draws the week panel's eight buttons besides its text
		frame();
		// Every quad that is not a font character is a button, so exactly eight quads may be left.
		assertEquals(8, recorder.quads.size() - recorder.text(font).length());
		// A new surface rebuilds the panels, and the week panel shown draws with the new textures
		int lastTexture = Collections.max(recorder.images.keySet());
		renderer.onSurfaceCreated(recorder.gl, null);
		frame();
		for (float[] quad : recorder.quads) {
			assertTrue(quad[0] > lastTexture);
		}

		// x 20 on the bottom row is Hour in the main panel and Back on the pads.
		tap(20, unitsHeight - 138);
		assertEquals(Template3ButtonPanels.TEMPLATE3_VIEW_HOUR, panels.getCurrentPanelView());

		tap(unitsWidth - 590, unitsHeight - 138);
		assertEquals(Template3ButtonPanels.TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD, panels.getCurrentPanelView());
		assertTrue(frame().contains("Enter PIN"));

		tap(unitsWidth - 300, unitsHeight - 138);
		assertEquals(Template3ButtonPanels.TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD, panels.getCurrentPanelView());

		tap(20, unitsHeight - 138);
		assertEquals(Template3ButtonPanels.TEMPLATE3_MAIN_PANEL, panels.getCurrentPanelState());
		assertEquals(Template3ButtonPanels.TEMPLATE3_VIEW_HOUR, panels.getCurrentPanelView());
	}

	@Test
	@Config(qualifiers = "+xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void buttonsKeepTheirImageSizeOnADenseScreen() throws Exception {
		showDoorCard();
		frame();
		assertTrue(recorder.drewImage("280x138"));
	}

	/**
	 * Opens the Event pad, types the PIN, raises the end hour, picks Meeting, shows the
	 * confirmation and confirms. With a refused PIN the same taps run, but nothing is sent.
	 */
	private void bookInstantEvent(String pin) throws Exception {
		tap(unitsWidth - 590, unitsHeight - 138);
		typePin(pin);
		tap(860, unitsHeight / 2 - 64); // end hour up
		tap(1510, unitsHeight / 2 - 100); // Meeting
		tap(217, unitsHeight - 138); // Next
		assertTrue(frame().contains("Book Meeting"));
		tap(217, unitsHeight - 138); // Confirm
		frame();
	}

	@Test
	public void instantEventIsBookedWithThePin() throws Exception {
		showDoorCard();
		bookInstantEvent("9999");
		// PIN 9999 is refused, so the service holds no event for the room.
		assertEquals(0, TestDevice.service.getEvents("102").size());

		bookInstantEvent("1234");
		List<DoorCardService.Event> events = TestDevice.service.getEvents("102");
		assertEquals(1, events.size());
		assertEquals("Meeting", events.get(0).name);
		// The sent times, formatted as 24-hour H:mm, match the times the editor showed.
		assertEquals(panels.getStartTimeMilitaryString(), new SimpleDateFormat("H:mm").format(events.get(0).start));
		assertEquals(panels.getEndTimeMilitaryString(), new SimpleDateFormat("H:mm").format(events.get(0).end));

		// The booking comes back from the service on the next sync and is saved with the room's
		// events.
		new RemoteDoorCardEventsThread().retrieveNetworkDoorCardEvents();
		assertTrue(TestDevice.read("RoomEvents.xml").contains("<EventName>Meeting</EventName>"));
	}

	@Test
	public void helpIsRequestedWithThePin() throws Exception {
		showDoorCard();
		tap(unitsWidth - 300, unitsHeight - 138);
		typePin("9999");
		tap(217, unitsHeight - 138); // Request Help
		frame();
		assertEquals(0, TestDevice.service.getHelpRequests().size());

		tap(unitsWidth - 300, unitsHeight - 138);
		typePin("1234");
		assertTrue(frame().contains("Request help"));
		tap(217, unitsHeight - 138);
		frame();
		// The request carries the device id, room and property that register saved, joined by
		// commas.
		assertEquals("DC-102,102,1000", TestDevice.service.getHelpRequests().get(0));
	}
}
