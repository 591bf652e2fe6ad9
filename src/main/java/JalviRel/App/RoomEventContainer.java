/*
 * Holds the room's events in memory and stores them as an XML file of RoomEvent elements, each
 * with a name, display name, group name and start and end times. save writes the whole list and
 * load replaces it with what the file holds. The renderer builds a container and loads the file
 * whenever the file's modification time changes.
 */
package JalviRel.App;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps the room's events in an XML file of the DoorCard folder, for the door card screen.
 */
public class RoomEventContainer {
	private List<RoomEvent> roomEvents = new ArrayList<RoomEvent>();

	/**
	 * Returns the list itself, not a copy, so a caller's changes affect what save writes.
	 */
	public List<RoomEvent> getRoomEvents() {
		return roomEvents;
	}

	public void setRoomEvents(List<RoomEvent> roomEvents) {
		this.roomEvents = roomEvents;
	}

	public void save(String filename) {
		// load parses with the same pattern, in the default time zone both ways, so a saved time
		// reads back unchanged to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer.append("<RoomEvents>");
		for (RoomEvent roomEvent : roomEvents) {
			buffer.append("<RoomEvent>");
			buffer.append("<EventName>" + HttpUtility.HtmlEncode(roomEvent.getEventName()) + "</EventName>");
			buffer.append("<EventDisplayName>" + HttpUtility.HtmlEncode(roomEvent.getEventDisplayName()) + "</EventDisplayName>");
			buffer.append("<GroupName>" + HttpUtility.HtmlEncode(roomEvent.getGroupName()) + "</GroupName>");
			buffer.append("<StartDateTime>" + sdf.format(roomEvent.getStartDateTime()) + "</StartDateTime>");
			buffer.append("<EndDateTime>" + sdf.format(roomEvent.getEndDateTime()) + "</EndDateTime>");
			buffer.append("</RoomEvent>");
		}
		buffer.append("</RoomEvents>");

		Utility.writeFile(filename, buffer.toString());
	}

	public void load(String filename) {
		// The old list is replaced first, so a missing file leaves an empty list.
		roomEvents = new ArrayList<RoomEvent>();
		File filepath = Utility.getFile(filename);
		if (!filepath.exists()) {
			return;
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(filepath);

			// Matches RoomEvent elements at any depth below the root.
			NodeList events = doc.getElementsByTagName("RoomEvent");
			for (int i = 0; i < events.getLength(); i++) {
				RoomEvent roomEvent = new RoomEvent();
				NodeList nodes = events.item(i).getChildNodes();
				for (int j = 0; j < nodes.getLength(); j++) {
					Node node = nodes.item(j);
					// Whitespace text nodes and unknown tags match no name and are skipped.
					String info = node.getNodeName();
					if (info.compareTo("EventName") == 0) {
						roomEvent.setEventName(node.getTextContent());
					} else if (info.compareTo("EventDisplayName") == 0) {
						roomEvent.setEventDisplayName(node.getTextContent());
					} else if (info.compareTo("GroupName") == 0) {
						roomEvent.setGroupName(node.getTextContent());
					} else if (info.compareTo("StartDateTime") == 0) {
						roomEvent.setStartDateTime(sdf.parse(node.getTextContent()));
					} else if (info.compareTo("EndDateTime") == 0) {
						roomEvent.setEndDateTime(sdf.parse(node.getTextContent()));
					}
				}
				// An event is added only after all its children are read, so one whose date fails
				// to parse is dropped.
				roomEvents.add(roomEvent);
			}
		} catch (Exception e) {
			// Parsing stops at the first error, keeping the events added before it.
			Log.e("JalviRel", "Error Reading XML: " + e.getMessage());
		}
	}
}
