/*
 * Holds one door-card event as plain strings plus a line number, with the date as MM/dd/yyyy and
 * times as HH:mm:ss, the forms DoorCardEventsDisplay.loadEvents parses back into Date values.
 * Instances are built empty, from raw strings, or from a RoomEvent, and stay mutable through the
 * setters.
 */
package JalviRel.App;

import java.text.SimpleDateFormat;

public class DoorCardEvent {
	/**
	 * Kept through constructors and setters; loadEvents does not copy it into display items.
	 */
	private int lineNumber;
	private String eventOrganization;
	private String eventDisplayName;
	private String eventName;
	private String eventDate;
	private String startTime;
	private String endTime;
	
	
	/**
	 * Empty strings rather than null, because loadEvents calls trim() on the date and times and
	 * would throw on null; an empty date yields an item at epoch 0.
	 */
	public DoorCardEvent() {
		lineNumber = 0;
		eventOrganization = "";
		eventDisplayName = "";
		eventName = "";
		eventDate = "";
		startTime = "";
		endTime = "";		
	}
	
	/**
	 * Stores the arguments unchecked: a non-empty date with a blank start or end time makes
	 * loadEvents throw a ParseException.
	 */
	public DoorCardEvent(
			int lineNumber,
			String eventOrganization,
			String eventDisplayName,
			String eventName,
			String eventDate,
			String startTime,
			String endTime
		) {
		this.lineNumber = lineNumber;
		this.eventOrganization = eventOrganization;
		this.eventDisplayName = eventDisplayName;
		this.eventName = eventName;
		this.eventDate = eventDate;
		this.startTime = startTime;
		this.endTime = endTime;		
	}
	
	/**
	 * The date comes only from the start, so an event running past midnight keeps its start day.
	 * For example, a start at 14:05 gives startTime "14:05:00", as loadEvents parses it.
	 */
	public DoorCardEvent(
			int lineNumber,
			RoomEvent roomEvent
	) {
		this.lineNumber = lineNumber;
		this.eventOrganization = roomEvent.getGroupName();
		this.eventDisplayName = roomEvent.getEventDisplayName();
		this.eventName = roomEvent.getEventName();
		// New formatters on each call use the default locale and time zone, so the strings show
		// the RoomEvent instants in the device's local time.
		SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
		this.eventDate = formatDate.format(roomEvent.getStartDateTime());
		this.startTime = formatTime.format(roomEvent.getStartDateTime());
		this.endTime = formatTime.format(roomEvent.getEndDateTime());	
	}
	
	public int getLineNumber() {
		return lineNumber;
	}

	public String getEventOrganization() {
		return eventOrganization;
	}

	public String getEventDisplayName() {
		return eventDisplayName;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventDate() {
		return eventDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
	
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public void setEventOrganization(String eventOrganization) {
		this.eventOrganization = eventOrganization;
	}

	public void setEventDisplayName(String eventDisplayName) {
		this.eventDisplayName = eventDisplayName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
		
}
