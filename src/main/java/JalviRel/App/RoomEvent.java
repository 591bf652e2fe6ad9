/*
 * Holds one event's fields as set through its setters. Only the event name, display name, group
 * name and start and end times have getters. RoomEventContainer saves and loads just those five,
 * so the other fields do not survive a save and load through its file.
 */
package JalviRel.App;

import java.util.Date;

/**
 * One event of the room as the web service sends it.
 */
public class RoomEvent {
	private String propertyID;
	private String propertyName;
	private String eventID;
	/**
	 * The three saved names start empty, and HtmlEncode also turns null into empty, so a partly
	 * filled event still saves.
	 */
	private String eventName = "";
	private String eventLogo;
	private String eventDisplayName = "";
	private String groupName = "";
	private String groupID;
	/**
	 * Times start at the epoch rather than null because save passes them to
	 * SimpleDateFormat.format, which needs a date. A loaded event missing a time element keeps the
	 * epoch.
	 */
	private Date startDateTime = new Date(0);
	private Date endDateTime = new Date(0);
	private String roomID;
	private String roomName;
	private String meetingID;
	private String meetingName;
	private String meetingDisplayName;
	/**
	 * Attendance counts default to 0 and isPostable to false until set.
	 */
	private int agreedAttendance;
	private int expectedAttendance;
	private int guaranteedAttendance;
	private int setAttendance;
	private boolean isPostable;

	public String getEventName() { return eventName; }
	public String getEventDisplayName() { return eventDisplayName; }
	public String getGroupName() { return groupName; }
	public Date getStartDateTime() { return startDateTime; }
	public Date getEndDateTime() { return endDateTime; }

	public void setPropertyID(String propertyID) { this.propertyID = propertyID; }
	public void setPropertyName(String propertyName) { this.propertyName = propertyName; }
	public void setEventID(String eventID) { this.eventID = eventID; }
	public void setEventName(String eventName) { this.eventName = eventName; }
	public void setEventLogo(String eventLogo) { this.eventLogo = eventLogo; }
	public void setEventDisplayName(String eventDisplayName) { this.eventDisplayName = eventDisplayName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public void setGroupID(String groupID) { this.groupID = groupID; }
	public void setStartDateTime(Date startDateTime) { this.startDateTime = startDateTime; }
	public void setEndDateTime(Date endDateTime) { this.endDateTime = endDateTime; }
	public void setRoomID(String roomID) { this.roomID = roomID; }
	public void setRoomName(String roomName) { this.roomName = roomName; }
	public void setMeetingID(String meetingID) { this.meetingID = meetingID; }
	public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
	public void setMeetingDisplayName(String meetingDisplayName) { this.meetingDisplayName = meetingDisplayName; }
	public void setAgreedAttendance(int agreedAttendance) { this.agreedAttendance = agreedAttendance; }
	public void setExpectedAttendance(int expectedAttendance) { this.expectedAttendance = expectedAttendance; }
	public void setGuaranteedAttendance(int guaranteedAttendance) { this.guaranteedAttendance = guaranteedAttendance; }
	public void setSetAttendance(int setAttendance) { this.setAttendance = setAttendance; }
	public void setIsPostable(boolean isPostable) { this.isPostable = isPostable; }
}
