/*
 * Reads the SOAP reply to a get_update_door_card request into this object's fields. parseSoapXML
 * parses the text into a DOM and takes status, server address, assigned uid and timestamp from the
 * response element's direct children. It then calls doorCardSettings.load. Depending on what the
 * status text contains, it rebuilds the room event list and applies configuration values to
 * doorCardSettings. The three flags are reset on each call and report what that call found, while
 * the other fields keep earlier values when an element is absent.
 */
package JalviRel.App;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateDoorCardResponse 
{
	/*
	 * Members
	 */
	private String status;
	private String timestamp;
	private String serverUrl;
	/**
	 * Replaced only when the status mentions Room Events; otherwise the list from an earlier parse
	 * stays.
	 */
	private List<RoomEvent> roomEvents = new ArrayList<RoomEvent>();
	private DoorCardSettings doorCardSettings = new DoorCardSettings();
	/**
	 * True when at least one KWT:RoomEvent element has any child node, whitespace text included.
	 */
	private boolean eventsUpdate = false;
	/**
	 * True only when status equals Room Events exactly, whereas events are parsed whenever status
	 * merely contains that text, as in "Room Events, Configuration".
	 */
	private boolean eventsValidated = false;
	/**
	 * Follows the same rule as eventsUpdate, applied to KWT:DoorCardSettings elements.
	 */
	private boolean settingsUpdate = false;
	/**
	 * Stays 0 until a reply carries KWT:assignuid.
	 */
	private int uid = 0;

	/*
	 * Properties
	 */
	public String getStatus() { return status; }
	public String getTimestamp() { return timestamp; }
	public String getServerUrl() { return serverUrl; }	
	public int getUID() { return uid; }
	public List<RoomEvent> getRoomEvents() { return roomEvents; }
	public DoorCardSettings getDoorCardSettings() { return doorCardSettings; }
	public boolean isEventsUpdate() { return eventsUpdate; }
	public boolean isEventsValidated() { return eventsValidated; }
	public boolean isSettingsUpdate() { return settingsUpdate; }
	
	public void parseSoapXML(String soapXML) throws Exception
	{
		try
		{		
			Node node; int n;

			// Only the flags are reset; status, timestamp, serverUrl and uid are overwritten only
			// by elements present in this reply.
			eventsUpdate = false;
			eventsValidated = false;
			settingsUpdate = false; 
			
			byte[] streamBytes = soapXML.getBytes();
			InputStream bis = new ByteArrayInputStream(streamBytes);
			
			// The factory is not namespace-aware by default, so every lookup below matches the
			// literal prefixed name, such as KWT:status, and a reply using another prefix matches
			// nothing.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Entity references are kept as their own nodes rather than being replaced by their
			// text.
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(bis);
			// Only the first matching response element is read; if none is found, an Exception
			// whose message names register door card is thrown.
			NodeList nl = doc.getElementsByTagName("KWT:get_update_door_card_response");
			if(nl.getLength() < 1)
				throw new Exception("Invalid server response for register door card");
			
			NodeList nlChild = nl.item(0).getChildNodes();
			
			// Scans only the direct children of the response element, so nested elements with
			// these names are ignored.
			for(n = 0; n < nlChild.getLength(); n++ )
			{
				node = nlChild.item(n);
				if(node.getNodeType() == Node.ELEMENT_NODE)
				{
					String nodeName = node.getNodeName();
					if(nodeName.compareTo("KWT:status") == 0)
					{
						status = node.getTextContent();
						if(status.equals("Room Events"))
							eventsValidated = true;
					}
					if(nodeName.compareTo("KWT:serveraddress") == 0)
						serverUrl = node.getTextContent();
					// Parsed as base 10; non-numeric text throws NumberFormatException, which
					// escapes unwrapped because the catches below handle only I/O and parser
					// errors.
					if(nodeName.compareTo("KWT:assignuid") == 0)
						uid = Integer.parseInt(node.getTextContent(), 10);
				}
			}
	
			// A second pass over the same children picks out the timestamp.
			for(n = 0; n < nlChild.getLength(); n++ )
			{
				node = nlChild.item(n);
				if(node.getNodeType() == Node.ELEMENT_NODE)
				{
					String nodeName = node.getNodeName();
					if(nodeName.compareTo("KWT:timestamp") == 0)
						timestamp = node.getTextContent();					
				}
			}

			// Initialize the settings
			doorCardSettings.load("settings.xml");
				
			// Look for and process room event data if available
			if(status.contains("Room Events"))
			{
				// Cleared before refilling so the list reflects only this reply.
				roomEvents.clear();
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
								
				// Searched across the whole document at any depth, unlike the direct-child scans
				// above; each match becomes one RoomEvent, which is added even if none of its
				// children are recognised.
				nl = doc.getElementsByTagName("KWT:RoomEvent");
				for(n = 0; n < nl.getLength(); n++ )
				{						
					node = nl.item(n);
					nlChild = node.getChildNodes();
					if(nlChild.getLength() > 0)
						eventsUpdate = true; 
					
					RoomEvent roomEvent = new RoomEvent();

					for(int i = 0; i < nlChild.getLength(); i++)
					{
						node = nlChild.item(i);
						if(node.getNodeType() == Node.ELEMENT_NODE)
						{
							String nodeName = node.getNodeName();

							if(nodeName.compareTo("KWT:PropertyID") == 0)
								roomEvent.setPropertyID(node.getTextContent());

							if(nodeName.compareTo("KWT:PropertyName") == 0)
								roomEvent.setPropertyName(node.getTextContent());

							if(nodeName.compareTo("KWT:EventID") == 0)
								roomEvent.setEventID(node.getTextContent());

							if(nodeName.compareTo("KWT:EventName") == 0)
								roomEvent.setEventName(node.getTextContent());

							if(nodeName.compareTo("KWT:EventLogo") == 0)
								roomEvent.setEventLogo(node.getTextContent());
							
							if(nodeName.compareTo("KWT:EventDisplayName") == 0)
								roomEvent.setEventDisplayName(node.getTextContent());

							if(nodeName.compareTo("KWT:GroupName") == 0)
								roomEvent.setGroupName(node.getTextContent());

							if(nodeName.compareTo("KWT:GroupID") == 0)
								roomEvent.setGroupID(node.getTextContent());
							
							// The T separating date and time is swapped for a space to fit the
							// pattern, and the text is read in the default time zone; a value that
							// still does not fit throws ParseException, which is not wrapped.
							if(nodeName.compareTo("KWT:StartDateTime") == 0)
								roomEvent.setStartDateTime(dateFormat.parse(node.getTextContent().replace('T', ' ')));

							if(nodeName.compareTo("KWT:EndDateTime") == 0)
								roomEvent.setEndDateTime(dateFormat.parse(node.getTextContent().replace('T', ' ')));

							if(nodeName.compareTo("KWT:RoomID") == 0)
								roomEvent.setRoomID(node.getTextContent());						

							if(nodeName.compareTo("KWT:RoomName") == 0)
								roomEvent.setRoomName(node.getTextContent());

							if(nodeName.compareTo("KWT:MeetingID") == 0)
								roomEvent.setMeetingID(node.getTextContent());
							
							if(nodeName.compareTo("KWT:MeetingName") == 0)
								roomEvent.setMeetingName(node.getTextContent());

							if(nodeName.compareTo("KWT:MeetingDisplayName") == 0)
								roomEvent.setMeetingDisplayName(node.getTextContent());

							// Attendance counts use Integer.parseInt, so empty or non-numeric text
							// throws NumberFormatException out of this method.
							if(nodeName.compareTo("KWT:AgreedAttendance") == 0)
								roomEvent.setAgreedAttendance(Integer.parseInt(node.getTextContent()));

							if(nodeName.compareTo("KWT:ExpectedAttendance") == 0)
								roomEvent.setExpectedAttendance(Integer.parseInt(node.getTextContent()));

							if(nodeName.compareTo("KWT:GuaranteedAttendance") == 0)
								roomEvent.setGuaranteedAttendance(Integer.parseInt(node.getTextContent()));

							if(nodeName.compareTo("KWT:SetAttendance") == 0)
								roomEvent.setSetAttendance(Integer.parseInt(node.getTextContent()));						
							
							// Only the exact, case-sensitive text true gives true; anything else
							// sets false.
							if(nodeName.compareTo("KWT:IsPostable") == 0)
								roomEvent.setIsPostable((node.getTextContent().compareTo("true") == 0));						
						}
					}
					
					roomEvents.add(roomEvent);
				}
			}
			
			// Look for and process door card settings if available
			if(status.contains("Configuration"))
			{
				// Called before any setting from this reply is applied, so the values set in the
				// loop override whatever it leaves.
				doorCardSettings.resetImageDisplay();

				nl = doc.getElementsByTagName("KWT:DoorCardSettings");
				for(n = 0; n < nl.getLength(); n++ )
				{						
					node = nl.item(n);
					nlChild = node.getChildNodes();
					if(nlChild.getLength() > 0)
						settingsUpdate = true; 

					for(int i = 0; i < nlChild.getLength(); i++)
					{
						node = nlChild.item(i);
						if(node.getNodeType() == Node.ELEMENT_NODE)
						{
							String nodeName = node.getNodeName();

							// Each recognised element is copied under a fixed key whose name can
							// differ from the element's; for example, KWT:ClockFormat is stored as
							// clock.
							if(nodeName.compareTo("KWT:AspectRatio") == 0)
								doorCardSettings.alterSetting("aspectRatio", node.getTextContent());

							if(nodeName.compareTo("KWT:Organization") == 0)
								doorCardSettings.alterSetting("organization", node.getTextContent());

							if(nodeName.compareTo("KWT:Room") == 0)
								doorCardSettings.alterSetting("room", node.getTextContent());

							if(nodeName.compareTo("KWT:ClockFormat") == 0)
								doorCardSettings.alterSetting("clock", node.getTextContent());

							if(nodeName.compareTo("KWT:Transition") == 0)
								doorCardSettings.alterSetting("transition", node.getTextContent());

							if(nodeName.compareTo("KWT:FontColor") == 0)
								doorCardSettings.alterSetting("fontColor", node.getTextContent());
							
							if(nodeName.compareTo("KWT:BackgroundColor") == 0)
								doorCardSettings.alterSetting("backgroundColor", node.getTextContent());

							if(nodeName.compareTo("KWT:Template") == 0)
								doorCardSettings.alterSetting("template", node.getTextContent());

							// This and the two other Is flags below are written only when the text
							// is true; any other text leaves the key as resetImageDisplay and load
							// left it.
							if(nodeName.compareTo("KWT:IsLogo") == 0)
								if(node.getTextContent().compareTo("true") == 0)
									doorCardSettings.alterSetting("logoEnabled", node.getTextContent());							
							
							if(nodeName.compareTo("KWT:LogoFilename") == 0)
								doorCardSettings.alterSetting("logo", node.getTextContent());
							
							if(nodeName.compareTo("KWT:IsBackground") == 0)
								if(node.getTextContent().compareTo("true") == 0)
									doorCardSettings.alterSetting("backgroundEnabled", node.getTextContent());
							
							if(nodeName.compareTo("KWT:BackgroundFilename") == 0)
								doorCardSettings.alterSetting("background", node.getTextContent());
							
							if(nodeName.compareTo("KWT:PreviewDwell") == 0)
								doorCardSettings.alterSetting("PreviewDwell", node.getTextContent());
							
							if(nodeName.compareTo("KWT:IsNoEvents") == 0)
								if(node.getTextContent().compareTo("true") == 0)
									doorCardSettings.alterSetting("noEventsEnabled", node.getTextContent());
							
							if(nodeName.compareTo("KWT:NoEventsFilename") == 0)
								doorCardSettings.alterSetting("noEvents", node.getTextContent());
						}
					}
				}				
			}
		}
		catch(IOException e)
		{
			// All three handlers log the original message and throw a plain Exception without the
			// cause, so callers see only this text.
			Log.e("JalviRel", e.getMessage());
			throw new Exception("Could not register door card");
		}
		catch(ParserConfigurationException e)
		{
			Log.e("JalviRel", e.getMessage());
			throw new Exception("Could not register door card");
		}
		catch(SAXException e)
		{
			Log.e("JalviRel", e.getMessage());
			throw new Exception("Could not register door card");
		}
	}
}
