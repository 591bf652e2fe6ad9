/*
 * Mutable view of one event: parsed start and end Dates, its text fields, 12-hour times with
 * AM/PM, and a visibility flag.
 */
package JalviRel.App;

import java.util.Date;

public class DoorCardEventsDisplayItem {
	public Date startDateTime;
	public Date endDateTime;
	public String eventOrganization;
	public String eventDisplayName;
	public String eventName;
	public String eventDate;
	public String eventStartTime;
	public String eventStartTimeMeridiem;
	public String eventEndTime;
	public String eventEndTimeMeridiem;	
	public boolean isDisplay;

}
