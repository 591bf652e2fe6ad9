/*
 * Checks two rules of the event code on plain JUnit, without Robolectric. A RoomEvent built in
 * memory is wrapped as DoorCardEvent 0 and passed through DoorCardEventsDisplay.loadEvents, then
 * its display item is read back. Utility.isDateBetween is called directly on parsed dates. All
 * times are parsed in the default time zone, the same one the display formats with.
 */
package JalviRel.App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Collections;

import org.junit.Test;

/**
 * The rules the door card's lists rest on: saved events load for display, and a day's list holds
 * the events whose days cover it.
 */
public class EventsTest {
	/**
	 * Each test instance gets its own formatter, so no instance is shared between threads.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@Test
	public void savedEventLoadsWithTwelveHourTimes() throws Exception {
		RoomEvent roomEvent = new RoomEvent();
		roomEvent.setEventName("Budget Review");
		roomEvent.setStartDateTime(format.parse("2026-12-16 14:30"));
		roomEvent.setEndDateTime(format.parse("2026-12-16 15:00"));

		DoorCardEventsDisplay display = new DoorCardEventsDisplay();
		display.loadEvents(Collections.singletonList(new DoorCardEvent(0, roomEvent)));
		DoorCardEventsDisplayItem item = display.getDisplayItems().get(0);
		// 14:30 becomes "2:30" with "PM", and 15:00 becomes "3:00" with "PM".
		assertEquals("2:30 PM - 3:00 PM", item.eventStartTime + " " + item.eventStartTimeMeridiem + " - " + item.eventEndTime + " " + item.eventEndTimeMeridiem);
		// 14:45 falls within 14:30 to 15:00, so it finds item 0.
		assertEquals(0, display.getDisplayItemIndex(format.parse("2026-12-16 14:45")));
	}

	@Test
	public void dateIsBetweenByCalendarDay() throws Exception {
		// Hours are ignored: 23:00 counts for an event from 9:00 to 10:00 on the same day.
		assertTrue(Utility.isDateBetween(format.parse("2026-12-16 23:00"), format.parse("2026-12-16 09:00"), format.parse("2026-12-16 10:00")));
		assertTrue(Utility.isDateBetween(format.parse("2026-12-17 08:00"), format.parse("2026-12-16 09:00"), format.parse("2026-12-18 10:00")));
		// Midnight of the next day is already outside, as is 23:59 of the day before.
		assertFalse(Utility.isDateBetween(format.parse("2026-12-17 00:00"), format.parse("2026-12-16 09:00"), format.parse("2026-12-16 10:00")));
		assertFalse(Utility.isDateBetween(format.parse("2026-12-15 23:59"), format.parse("2026-12-16 09:00"), format.parse("2026-12-16 10:00")));
	}
}
