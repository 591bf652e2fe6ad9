/*
 * Turns DoorCardEvent records into DoorCardEventsDisplayItem entries with parsed Dates and 12-hour
 * labels, and answers time lookups over them. loadEvents must run first: it rebuilds displayItems
 * in input order with every item hidden. updateDisplayList then flags the items whose range holds
 * a given time, and the previous/next methods walk to the nearest flagged item.
 * getDisplayItemIndex and getUpcomingDisplayItemIndex ignore the flag and return the first time
 * match in list order, or -1.
 */
package JalviRel.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DoorCardEventsDisplay {
	List<DoorCardEventsDisplayItem> displayItems;
	
	public DoorCardEventsDisplay() {
		displayItems = new ArrayList<DoorCardEventsDisplayItem>();
	}
	
	List<DoorCardEventsDisplayItem> getDisplayItems() {
		return displayItems;
	}
		
	/**
	 * Start is inclusive and end exclusive: an item from 09:00 to 10:00 matches 09:00 but not
	 * 10:00. Undated items run from epoch 0 to epoch 0 and so never match.
	 */
	int getDisplayItemIndex(Date dateTime) {
		for (int i = 0; i < displayItems.size(); i++) {
			DoorCardEventsDisplayItem displayItem = displayItems.get(i);
			if (displayItem.startDateTime.compareTo(dateTime) <= 0 && displayItem.endDateTime.compareTo(dateTime) > 0) {
				return i;
			}
		}
	    return -1;	
	}
	
	/**
	 * Only the start side is widened: with dateTime 08:50 and 15 minutes, calNow is 09:05, so an
	 * item from 09:00 to 10:00 matches while it has not ended. The product is int, so
	 * minutesBeforeNextAllow must stay at or below 35791.
	 */
	int getUpcomingDisplayItemIndex(Date dateTime, int minutesBeforeNextAllow) {
		Date calNow = new Date();
		calNow.setTime(dateTime.getTime() + minutesBeforeNextAllow * 1000 * 60);
		for (int i = 0; i < displayItems.size(); i++) {
			DoorCardEventsDisplayItem displayItem = displayItems.get(i);
			if (displayItem.startDateTime.compareTo(calNow) <= 0 && displayItem.endDateTime.compareTo(dateTime) > 0) {
				return i;
			}
		}
		return -1;	
	}
	
	/**
	 * Every flag is reset on each call, so an item drops out once curDate leaves its range as
	 * judged by Utility.isDateBetween.
	 */
	void updateDisplayList(Date curDate) {
		for (int i = 0; i < displayItems.size(); i++) {
			DoorCardEventsDisplayItem displayItem = displayItems.get(i);
			if (Utility.isDateBetween(curDate, displayItem.startDateTime, displayItem.endDateTime)) {
				displayItem.isDisplay = true;
			}
			else {
				displayItem.isDisplay = false;				
			}
		}
	}

	/**
	 * Scans backward from just before displayIndex; 0 or -1 returns -1, and an index above the
	 * list size throws from get.
	 */
	public int getPreviousDisplayItemIndex(int displayIndex) {
		for (int i = displayIndex - 1; i >= 0; i--) {
			DoorCardEventsDisplayItem displayItem = displayItems.get(i);
			if (displayItem.isDisplay == true) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * A displayIndex of -1 starts the scan at 0 and so yields the first flagged item.
	 */
	public int getNextDisplayItemIndex(int displayIndex) {
		for (int i = displayIndex + 1; i < displayItems.size(); i++) {
			DoorCardEventsDisplayItem displayItem = displayItems.get(i);
			if (displayItem.isDisplay == true) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * If a parse fails, the ParseException leaves displayItems cleared and holding only the items
	 * built before the failing one.
	 */
	void loadEvents(List<DoorCardEvent> doorCardEvents) throws Exception {
		SimpleDateFormat formatDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		SimpleDateFormat formatTime24h = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat formatTime12h = new SimpleDateFormat("h:mm");
		Date curDate = new Date();	
	    
	    displayItems.clear();
	    for (int i = 0; i < doorCardEvents.size(); i++) {
	    	DoorCardEvent doorCardEvent = doorCardEvents.get(i);
	    	DoorCardEventsDisplayItem displayItem = new DoorCardEventsDisplayItem();
	    	displayItem.eventStartTime = "";
			displayItem.eventEndTime = "";
			displayItem.eventStartTimeMeridiem = "";
			displayItem.eventEndTimeMeridiem = "";
			displayItem.eventOrganization = doorCardEvent.getEventOrganization();
			displayItem.eventDisplayName = doorCardEvent.getEventDisplayName();
			displayItem.eventName = doorCardEvent.getEventName();
			displayItem.eventDate = doorCardEvent.getEventDate();
	        
	        // Set the start datetime property
	        if (doorCardEvent.getEventDate().trim().length() != 0) {
	        	// A non-blank date with a blank time parses as the date plus a trailing space,
	        	// which throws ParseException.
	        	displayItem.startDateTime = formatDateTime.parse(doorCardEvent.getEventDate() + " " + doorCardEvent.getStartTime());
	        }
	        else {
	        	displayItem.startDateTime = new Date(0);
	        }
	        
	        // Set the end datetime property
	        if (doorCardEvent.getEventDate().trim().length() != 0) {
	        	// The end uses the start's date, so an event from 22:00:00 to 01:00:00 ends before
	        	// it starts and getDisplayItemIndex never matches it.
	        	displayItem.endDateTime = formatDateTime.parse(doorCardEvent.getEventDate() + " " + doorCardEvent.getEndTime());
	        }
	        else {
	        	displayItem.endDateTime = new Date(0);
	        }
	        
	        // Set the event start time and meridiem
	        if (doorCardEvent.getStartTime().trim().length() > 0) {
	        	// A time parsed alone gives a Date on the epoch day, and getHours reads its local
	        	// hour: 14:05:00 becomes 2:05 PM, 00:30:00 becomes 12:30 AM, and 12:00:00 becomes
	        	// 12:00 PM.
	        	Date startTime = formatTime24h.parse(doorCardEvent.getStartTime());
				displayItem.eventStartTime = formatTime12h.format(startTime);
				if (startTime.getHours() < 12) {
					displayItem.eventStartTimeMeridiem = "AM";
				} 
				else {
					displayItem.eventStartTimeMeridiem = "PM";
				}
			}
	        
	        // Set the event end time and meridiem
			if (doorCardEvent.getEndTime().trim().length() > 0) {
				Date endTime = formatTime24h.parse(doorCardEvent.getEndTime());
				displayItem.eventEndTime = formatTime12h.format(endTime);
				if (endTime.getHours() < 12) {
					displayItem.eventEndTimeMeridiem = "AM";
				} 
				else {
					displayItem.eventEndTimeMeridiem = "PM";
				}
			}
			
			// Set the property that determines whether the item is displayed
			displayItem.isDisplay = false;
			
			// Add the new display item
			displayItems.add(displayItem);
	    }
	}
		
}
