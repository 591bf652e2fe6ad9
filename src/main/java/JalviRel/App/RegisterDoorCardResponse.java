/*
 * Reads a SOAP reply to a door card registration into a status, a device ID, a UID and a list of
 * rooms. parseSoapXML builds a DOM, takes the first register_door_card_response element and reads
 * its direct child elements; the rooms element goes to parseRooms, which calls parseRoom for each
 * room child. Results stay in the fields for the getters. The rooms list is never cleared, so a
 * second parse appends to the rooms of the first.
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

public class RegisterDoorCardResponse {
	private String deviceID; 
	private String status;
	private int uid;	
	private List<Room> rooms = new ArrayList<Room>();
	
	public String getDeviceID() {
		return deviceID;
	}
	
	public int getUID() {
		return uid;
	}
	
	public String getStatus() {
		return status;
	}
	
	public List<Room> getRooms() {
		return rooms;
	}
	
	/**
	 * One Room is added per room element even when it has neither a name nor an ID child; if a
	 * child repeats, its last value wins.
	 */
	private void parseRoom(Node node) {
		NodeList nl = node.getChildNodes();
		
		Room room = new Room();
		for (int j=0; j < nl.getLength(); j++) {
			Node currentNode = nl.item(j);
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
				String elName = currentNode.getNodeName();
				
				if (elName.compareTo("KWT:roomname") == 0) {
					room.setName(currentNode.getTextContent());
				} else if (elName.compareTo("KWT:roomID") == 0) {
					room.setID(currentNode.getTextContent());
				}
			}
		}
		
		rooms.add(room);		
	}
	
	/**
	 * Only direct room children are read; other elements and text nodes such as whitespace are
	 * skipped.
	 */
	private void parseRooms(Node node) {
		NodeList nl = node.getChildNodes();
		
		for (int j=0; j < nl.getLength(); j++) {
			Node currentNode = nl.item(j);
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
				String elName = currentNode.getNodeName();				
				if (elName.compareTo("KWT:room") == 0) {
					parseRoom(currentNode);
				}
			}
		}		
	}
	
	public void parseSoapXML(String xml) throws Exception {		
		try {
			byte[] array = xml.getBytes();
			InputStream inputStream = new ByteArrayInputStream(array);
			
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    // The default factory is not namespace aware, so the names below are matched as
		    // written, prefix included; a reply using a prefix other than KWT finds no elements
		    // and throws the exception below.
		    Document document = builder.parse(inputStream);
			    
		    NodeList nodeList = document.getElementsByTagName("KWT:register_door_card_response");
		    if (nodeList.getLength() < 1) {
		    	throw new Exception("Invalid server response for register door card");
		    }
		    
		    Node node = nodeList.item(0);
			NodeList nl = node.getChildNodes();
					
			for (int j=0; j < nl.getLength(); j++) {
				Node currentNode = nl.item(j);
				if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
					String elName = currentNode.getNodeName();
					if (elName.compareTo("KWT:status") == 0) {
						status = currentNode.getTextContent();
					} else if (elName.compareTo("KWT:deviceid") == 0) {
						deviceID = currentNode.getTextContent();
					} else if (elName.compareTo("KWT:uid") == 0) {
						// Non-numeric text throws NumberFormatException, which none of the catches
						// below handle, so it leaves the method as it is; if the element is
						// absent, uid stays 0.
						uid = Integer.parseInt(currentNode.getTextContent(), 10);
					} else if (elName.compareTo("KWT:rooms") == 0) {
						parseRooms(currentNode);
					}
				}
			}
		} catch (IOException ioException) {
			// I/O, parser setup and XML syntax failures are logged and replaced by an Exception
			// with a fixed message; fields set before the failure keep their values.
			Log.e("JalviRel", ioException.getMessage());
			throw new Exception("Could not register door card");
		} catch (ParserConfigurationException pce) {
			Log.e("JalviRel", pce.getMessage());
			throw new Exception("Could not register door card");
		} catch (SAXException se) {
			Log.e("JalviRel", se.getMessage());
			throw new Exception("Could not register door card");
		}
	}	
}
