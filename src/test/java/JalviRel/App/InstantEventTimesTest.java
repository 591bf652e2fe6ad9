/*
 * Builds a Template3ButtonPanels directly on a RecordingGL, with no view or renderer, and presses
 * its buttons in units on a 1920 by 1080 screen. openAt sets the default time zone so that the
 * local clock reads the chosen time at that moment. It then opens the instant event editor and
 * reads back the times it shows. The zone saved when the test instance is built is restored after
 * each test, so no other test sees the changed clock.
 */
package JalviRel.App;

import static org.junit.Assert.assertEquals;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The instant event editor opens on the current time, rounded down to a quarter hour, with an
 * end 30 minutes on, around noon and midnight too. The clock is set through the time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantEventTimesTest {
	private final TimeZone timeZone = TimeZone.getDefault();
	private final Template3ButtonPanels panels = new Template3ButtonPanels();

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
	}

	private void tap(float x, float y) {
		// The panels take unit coordinates, shifted by 10 just as DoorCardScreenTest's tap shifts
		// them.
		panels.pressButton(x + 10, y + 10);
		panels.releaseButton(x + 10, y + 10);
	}

	// Opens the editor at the given local time of day, through the Event button and the PIN
	private String openAt(int hour, int minute) {
		long day = 24 * 3600000L;
		// If it is 09:00 UTC now, 12:10 gives 43,800,000 − 32,400,000 = 11,400,000 ms, a +3:10
		// zone. Adding a day before the remainder keeps the offset from going negative.
		long offset = ((hour * 60 + minute) * 60000L - System.currentTimeMillis() % day + day) % day;
		// The offset is under one day, 86,400,000 ms, so it fits in an int.
		TimeZone.setDefault(new SimpleTimeZone((int) offset, "Door"));
		tap(20, 1080 - 138); // Hour, or Back from the editor opened before; then Event
		tap(1920 - 590, 1080 - 138);
		for (int key = 0; key < 4; key++) {
			// Four presses of the pad's top-left key, the one DoorCardScreenTest's typePin reaches
			// for '1' when the height is 1080.
			tap(1920 / 2.0f - 198.0f, 1080 - 726.0f);
		}
		return panels.getStartTimeString() + " " + panels.getStartTimeMeridian() + " - " + panels.getEndTimeString() + " " + panels.getEndTimeMeridian();
	}

	@Test
	public void editorOpensOnTheTimeAroundNoonAndMidnight() {
		// Textures go to the recorder, and the sizes put the panels on a 1920 by 1080 unit screen.
		panels.initializePanels(new RecordingGL().gl, RuntimeEnvironment.getApplication().getResources(), 1920, 1080);
		tap(0, 0); // the first touch wakes the panels
		// 12:10 rounds down to 12:00, and 0:10 reads as 12:00 AM.
		assertEquals("12:00 PM - 12:30 PM", openAt(12, 10));
		assertEquals("12:00 AM - 12:30 AM", openAt(0, 10));
		assertEquals("12:30 PM - 1:00 PM", openAt(12, 30));
		// 11:35 rounds down to 11:30, and the end crosses into PM at 12:00.
		assertEquals("11:30 AM - 12:00 PM", openAt(11, 35));
		assertEquals("2:30 PM - 3:00 PM", openAt(14, 37));
	}
}
