/*
 * Sends SOAP requests to the door-card server and turns each XML reply into either a normal return
 * or an exception. One of the authenticate methods must run first: it sends the user name, reads a
 * challenge from the KWT:status element, and stores a SHA-256 hash built from the password's MD5
 * (plus the pin's MD5 in the three-argument form) and that challenge. Every later request sends
 * the stored user name and hash through a fresh Soap object on the current url, keeps the raw
 * reply text in response, and throws with the server's text when the reply contains a
 * KWT:error_message element. I/O and XML failures are logged and rethrown with a fixed message.
 */
package JalviRel.App;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SignWaveClient {
	
	String url;
	String response;
	String username;
	String password;
	
	/**
	 * The proof that authenticate computes and every later request sends; it stays null until an
	 * authenticate call succeeds.
	 */
	String hash;
	
	/**
	 * Set true only when an authenticate call completes and false after any authenticate failure;
	 * the other requests neither read nor change it.
	 */
	boolean isConnected = false;
	/**
	 * Only stored and returned here; no request in this class reads it.
	 */
	boolean enableSSL = false;
	
	public String getUrl(){
		return this.url;
	}
	
	public String getResponse(){
		return this.response;
	}
	
	public boolean getEnableSSL(){
		return this.enableSSL;
	}
	
	public boolean isConnected(){
		return isConnected;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setEnableSSL(boolean enableSSL){
		this.enableSSL = enableSSL;
	}
	
	/**
	 * The password is never sent here: only the user name goes out, and the challenge in the reply
	 * is combined with the password locally.
	 */
	public void authenticate(String username,String password) throws Exception{
		try {
			Soap soap = new Soap();
			soap.setURL(url);
			soap.SendRequest(SoapMessages.authenticateMessage(username));
			// The reply text is kept in the field; the local variable named response below shadows
			// that field with a stream over the same reply.
			response = soap.getResponse();
	
			InputStream response = soap.getResponseStream("UTF-8");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
	
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(response);
			// The default factory isn't namespace-aware, so the prefixed name KWT:status is
			// matched as literal text; a reply that uses another prefix finds no match.
			NodeList nodes = doc.getElementsByTagName("KWT:status");
			// This exception is not one of the types caught below, so it reaches the caller
			// unchanged.
			if(nodes.getLength()==0){
				this.isConnected = false;
				throw new Exception("Could not authenticate with server");
			}
			String challenge = nodes.item(0).getTextContent();

			// The hash is SHA-256 over the password's MD5 with the challenge text appended.
			// Changing the order or either digest changes every hash sent afterwards.
			this.hash = Encryption.StringToSHA256(Encryption.StringToMD5(password) + challenge);
			// The credentials are stored only after the hash is computed; a failed call leaves the
			// previous user name and hash in place while isConnected becomes false.
			this.username = username;
			this.password = password;
			isConnected = true;
		} catch (IOException ex){
			this.isConnected = false;
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not authenticate with server");
		} catch (ParserConfigurationException ex){
			this.isConnected = false;
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not authenticate with server");
		} catch (SAXException ex){
			this.isConnected = false;
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not authenticate with server");
		}
		
	}
	
	
	/**
	 * Same exchange as the two-argument form; only the hash differs, because it also includes the
	 * pin.
	 */
	public void authenticate(String username,String password,String pin) throws Exception{

		try {
			Soap soap = new Soap();
			soap.setURL(url);
			soap.SendRequest(SoapMessages.authenticateMessage(username));
			response = soap.getResponse();
	
			InputStream response = soap.getResponseStream("UTF-8");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
	
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(response);
			NodeList nodes = doc.getElementsByTagName("KWT:status");
			if(nodes.getLength()==0){
				this.isConnected = false;
				throw new Exception("Could not authenticate with server");
			}
			String challenge = nodes.item(0).getTextContent();
		
			// The pin's MD5 sits between the two other parts: the hash is SHA-256 of
			// MD5(password)+MD5(pin)+challenge.
			hash = Encryption.StringToSHA256(Encryption.StringToMD5(password) + Encryption.StringToMD5(pin) + challenge);
			
			this.username = username;
			this.password = password;
			isConnected = true;
		} catch (IOException ex){
			this.isConnected = false;
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not authenticate with server");
		} catch (ParserConfigurationException ex){
			this.isConnected = false;
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not authenticate with server");
		} catch (SAXException ex){
			this.isConnected = false;
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not authenticate with server");
		}
	}
	
	/**
	 * Uses the username and hash from the last successful authenticate call; if none has
	 * succeeded, both are still null when passed to SoapMessages.
	 */
	public void registerDoorCard(String localAddress,String roomID,String propertyID) throws Exception{
		
		try {
			Soap soap = new Soap();
			soap.setURL(url);
			
			soap.SendRequest(SoapMessages.registerDoorCard(this.username,this.hash,localAddress,roomID,propertyID));
			response = soap.getResponse();

			InputStream response = soap.getResponseStream("UTF-8");
	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
	  
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(response);
			// Any KWT:error_message element means failure. The text of its first child becomes the
			// exception message, which isn't caught below and reaches the caller. Without that
			// element, the call counts as success.
			NodeList nodes = doc.getElementsByTagName("KWT:error_message");
			if(nodes.getLength()>0){
				String errorMessage = nodes.item(0).getChildNodes().item(0).getTextContent();
				throw new Exception(errorMessage);
			}
		} catch (IOException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not register door card");
		} catch (ParserConfigurationException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not register door card");
		} catch (SAXException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not register door card");
		}
	}
	
	/**
	 * Same request and reply handling as registerDoorCard, with the device id, a timestamp string
	 * and uid added to the message.
	 */
	public void updateDoorCard(String deviceid,String localAddress,String roomID,String propertyID,String timestamp,int uid) throws Exception{
		try {
			Soap soap = new Soap();
			soap.setURL(url);
			
			soap.SendRequest(SoapMessages.updateDoorCard(this.username,this.hash,deviceid,localAddress,roomID,propertyID,timestamp,uid));
			response = soap.getResponse();

			InputStream response = soap.getResponseStream("UTF-8");
	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
	  
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(response);
			NodeList nodes = doc.getElementsByTagName("KWT:error_message");
			if(nodes.getLength()>0){
				String errorMessage = nodes.item(0).getChildNodes().item(0).getTextContent();
				throw new Exception(errorMessage);
			}
		} catch (IOException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (ParserConfigurationException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (SAXException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		}
	}
	

	/**
	 * Same request and reply handling as the other calls. The numbered log lines mark each step,
	 * so the last one logged shows how far a request got before it failed.
	 */
	public void addEventDoorCard(String deviceID,String roomID,String propertyID,String name,String roomName,String date,String startTime,String endTime) throws Exception{
		
		try {
Log.e("JalviRel","5.1");			
			Soap soap = new Soap();
			soap.setURL(url);
Log.e("JalviRel","5.2");			
			soap.SendRequest(SoapMessages.addEventDoorCard(this.username,this.hash,deviceID,roomID,propertyID,name,roomName,date,startTime,endTime));
Log.e("JalviRel","5.3");			
			response = soap.getResponse();
Log.e("JalviRel","5.4");			
			InputStream response = soap.getResponseStream("UTF-8");
Log.e("JalviRel","5.5");			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
Log.e("JalviRel","5.6");			
			DocumentBuilder builder = factory.newDocumentBuilder();
Log.e("JalviRel","5.7");			
			Document doc = builder.parse(response);
Log.e("JalviRel","5.8");			
			NodeList nodes = doc.getElementsByTagName("KWT:error_message");
Log.e("JalviRel","5.9");			
			if(nodes.getLength()>0){
Log.e("JalviRel","5.9a");				
				String errorMessage = nodes.item(0).getChildNodes().item(0).getTextContent();
Log.e("JalviRel","5.9b");				
				throw new Exception(errorMessage);
			}
Log.e("JalviRel","5.10");		
		} catch (IOException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (ParserConfigurationException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (SAXException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		}
	}
	
	/**
	 * Sends the stored credentials along with device, room and property; success means only that
	 * the reply has no KWT:error_message element.
	 */
	public void requestHelpDoorCard(String deviceID,String roomID,String propertyID) throws Exception{
		
		try {
			Soap soap = new Soap();
			soap.setURL(url);
			
			soap.SendRequest(SoapMessages.requestHelpDoorCard(this.username,this.hash,deviceID,roomID,propertyID));
			response = soap.getResponse();

			InputStream response = soap.getResponseStream("UTF-8");
	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
	  
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(response);
			NodeList nodes = doc.getElementsByTagName("KWT:error_message");
			if(nodes.getLength()>0){
				String errorMessage = nodes.item(0).getChildNodes().item(0).getTextContent();
				throw new Exception(errorMessage);
			}
		} catch (IOException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (ParserConfigurationException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (SAXException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		}
	}
	
	/**
	 * Takes no pin itself; it sends the stored hash, so a pin takes part only if the
	 * three-argument authenticate built that hash.
	 */
	public void authenticatePin(String deviceID,String roomID,String propertyID) throws Exception{
		
		try {
			Soap soap = new Soap();
			soap.setURL(url);
			
			soap.SendRequest(SoapMessages.authenticatePin(this.username,this.hash,deviceID,roomID,propertyID));
			response = soap.getResponse();

			InputStream response = soap.getResponseStream("UTF-8");
	
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch(ParserConfigurationException pce){
				// feature not supported by this parser
			}
	  
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(response);
			NodeList nodes = doc.getElementsByTagName("KWT:error_message");
			if(nodes.getLength()>0){
				String errorMessage = nodes.item(0).getChildNodes().item(0).getTextContent();
				throw new Exception(errorMessage);
			}
		} catch (IOException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (ParserConfigurationException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		} catch (SAXException ex){
			Log.e("JalviRel",ex.getMessage());
			throw new Exception("Could not update door card");
		}
	}

	
}
