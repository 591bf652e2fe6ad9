/*
 * Parses the SOAP reply to an add-event door-card request and keeps its status text for getStatus.
 * parseSoapXML builds a DOM tree from the string, takes the first KWT:add_event_door_card_response
 * element, and copies the text of its direct KWT:status child into status. I/O, configuration and
 * SAX failures are logged and replaced by an Exception with one fixed message.
 */
package JalviRel.App;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AddEventDoorCardResponse {
	public String status;
	public List<RoomEvent> roomEvents = new ArrayList<RoomEvent>();
	
	public String getStatus() {
		return status;
	}

	public List<RoomEvent> getRoomEvents() {
		return roomEvents;
	}

	public void parseSoapXML(String strXML) throws Exception {
		try {
		
			// Create an InputStream object from the response string
			byte[] strBytes = strXML.getBytes();
			// getBytes encodes with the platform default charset, and the parser then decodes by
			// the XML's own declaration, so for non-ASCII text the two must agree.
			InputStream response = new ByteArrayInputStream(strBytes);
			
			// Parse the response
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations so external entities are never resolved
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException ex) {
				// Reached when the parser does not recognise the feature; DOCTYPE declarations are
				// then still accepted, and only entity expansion is turned off.
				factory.setExpandEntityReferences(false);
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(response);
			
			// Find the add_event_door_card_response tag
			NodeList nodeList = document.getElementsByTagName("KWT:add_event_door_card_response");
			// The factory is not namespace-aware by default, so the match is on the literal
			// prefixed name, and the same element under another prefix is not found.
			if (nodeList.getLength() < 1) {
				// This Exception is none of the caught types, so it leaves the method with its own
				// message.
				throw new Exception("Invalid server response for register door card");
			}
			Node nodeResponse = nodeList.item(0);
			
			// Parse add_event_door_card_response
			NodeList nodeListElements = nodeResponse.getChildNodes();
			// Only direct children are scanned: with several KWT:status elements the last one
			// wins, and with none, status keeps its earlier value.
			for (int i = 0; i < nodeListElements.getLength(); i++) {
				Node nodeElement = nodeListElements.item(i);
				// Check to make sure this is an element and not some other type of node
				if (nodeElement.getNodeType() == Node.ELEMENT_NODE) {
					 if (nodeElement.getNodeName().compareTo("KWT:status") == 0) {
						status = nodeElement.getTextContent();
					}
				}
			}
			return;
		}
		catch(IOException ex) {
			Log.e("JalviRel", ex.getMessage());
			throw new Exception("Could not add event for door card");
		}
		catch (ParserConfigurationException ex) {
			Log.e("JalviRel", ex.getMessage());
			throw new Exception("Could not add event for door card");
		}
		catch(SAXException ex) {
			Log.e("JalviRel", ex.getMessage());
			throw new Exception("Could not add event for door card");
		}
	}
}
