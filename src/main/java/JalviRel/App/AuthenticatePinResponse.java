/*
 * Parses the SOAP reply to a PIN authentication request and exposes its status text through
 * getStatus. parseSoapXML reads the first KWT:authenticate_pin_response element from a DOM tree of
 * the string and copies the text of its direct KWT:status child into status. I/O, configuration
 * and SAX failures are logged and rethrown with a fixed message, while a missing response element
 * throws its own message.
 */
package JalviRel.App;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AuthenticatePinResponse {
	/**
	 * Stays null until a parse finds a KWT:status child; a later parse that finds none leaves the
	 * previous value in place.
	 */
	public String status;
	
	public String getStatus() {
		return status;
	}
	
	public void parseSoapXML(String strXML) throws Exception {
		try {
		
			// Create an InputStream object from the response string
			byte[] strBytes = strXML.getBytes();
			InputStream response = new ByteArrayInputStream(strBytes);
			
			// Parse the response
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations so external entities are never resolved
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException ex) {
				// Fallback for parsers without the feature: a DOCTYPE still parses, but entity
				// references are not expanded.
				factory.setExpandEntityReferences(false);
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(response);
			
			// Find the authenticate_pin_response tag
			NodeList nodeList = document.getElementsByTagName("KWT:authenticate_pin_response");
			// The tag is matched by its literal prefixed name, since the factory is not
			// namespace-aware.
			if (nodeList.getLength() < 1) {
				throw new Exception("Invalid server response for register door card");
			}
			Node nodeResponse = nodeList.item(0);
			
			// Parse authenticate_pin_response
			NodeList nodeListElements = nodeResponse.getChildNodes();
			// Element children other than KWT:status are skipped, as are text and comment nodes
			// between them.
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
			throw new Exception("Could not request help for door card");
		}
		catch (ParserConfigurationException ex) {
			Log.e("JalviRel", ex.getMessage());
			throw new Exception("Could not request help for door card");
		}
		catch(SAXException ex) {
			Log.e("JalviRel", ex.getMessage());
			throw new Exception("Could not request help for door card");
		}
	}
	
}
