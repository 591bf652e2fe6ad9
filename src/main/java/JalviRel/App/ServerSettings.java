/*
 * Holds one device's connection settings (user name, password, device, room and property
 * identifiers, server URL and a numeric UID) and keeps them in a small XML file in the DoorCard
 * public directory on external storage. The password field holds whatever TripleDES.encrypt
 * returned: setPassword encrypts, getPassword decrypts, and save and load copy that stored text
 * unchanged to and from the Password element. save needs storage mounted read-write, while load
 * only needs it readable. Neither method throws; both log their failures.
 */
package JalviRel.App;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServerSettings {

	private String username;
	/**
	 * Holds the text returned by TripleDES.encrypt, not the plain password, unless encryption
	 * threw; save and load move this stored form without decrypting it.
	 */
	private String password;
	private String deviceID;
	private String url;
	private String roomID;
	private String propertyID;
	private int uid;
	
	public void setUsername(String username){
		this.username = username;
	}
	
	/**
	 * A new TripleDES is built on each call. If encrypt throws, the plain text is stored instead,
	 * and getPassword's own fallback returns the stored text whenever decrypt throws.
	 */
	public void setPassword(String password){
		try{
			TripleDES des = new TripleDES();
			this.password = des.encrypt(password);
		}catch(Exception e){
			this.password = password;
		}
	}
	
	public void setDeviceID(String deviceID){
		this.deviceID = deviceID;
	}
	
	public void setURL(String url){
		this.url = url;
	}
	
	public void setRoomID(String roomID){
		this.roomID = roomID;
	}
	
	public void setPropertyID(String propertyID){
		this.propertyID = propertyID;
	}
	
	public void setUID(int UID){
		this.uid = UID;
	}
	
	public String getUsername(){
		return username;
	}
	
	/**
	 * Decrypts the stored form on every call rather than caching it; if decryption throws, the
	 * stored text is returned unchanged.
	 */
	public String getPassword(){
		try{
			TripleDES des = new TripleDES();
			return des.decrypt(password);
		}catch(Exception e){
			return password;
		}
	}
	
	public String getDeviceID(){
		return deviceID;
	}
	
	public String getURL(){
		return url;
	}

	public String getRoomID(){
		return roomID;
	}
	
	public String getPropertyID(){
		return propertyID;
	}
	
	public int getUID(){
		return uid;
	}
	
	/**
	 * Writes every field into one XML document with no line breaks, replacing any file of that
	 * name. String fields pass through HttpUtility.HtmlEncode before they go between their tags,
	 * and uid is written as decimal text, so 42 becomes <UID>42</UID>.
	 */
	public void save(String filename){
		
		final String FILENAME = filename;
	    
		String state = Environment.getExternalStorageState();
	    boolean mExternalStorageAvailable = false;
	    boolean mExternalStorageWriteable = false;
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	        mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	        mExternalStorageAvailable = true;
	        mExternalStorageWriteable = false;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
	     
		
	    // Only a read-write mount lets the file be written; in any other storage state the method
	    // returns with nothing saved and nothing logged.
	    if ((mExternalStorageAvailable) && (mExternalStorageWriteable)) {

		    File file = Utility.getExternalPublicDirectory("DoorCard");
	        File filepath = new File(file.getPath() + File.separatorChar + FILENAME);
			if(filepath.exists()) filepath.delete();
		    
			FileOutputStream writer = null;
			try{
			    writer=new FileOutputStream(filepath);
			    StringBuffer buffer = new StringBuffer();
			    
			    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			    buffer.append("<ServerSettings>");
			    buffer.append("<Username>"+HttpUtility.HtmlEncode(this.username)+"</Username>");
			    // The stored encrypted field is written, not getPassword's result, so load can put
			    // the text straight back into the field.
			    buffer.append("<Password>"+HttpUtility.HtmlEncode(this.password)+"</Password>");
			    buffer.append("<DeviceID>"+HttpUtility.HtmlEncode(this.deviceID)+"</DeviceID>");
			    buffer.append("<URL>"+HttpUtility.HtmlEncode(this.url)+"</URL>");
			    buffer.append("<RoomID>"+HttpUtility.HtmlEncode(this.roomID)+"</RoomID>");
			    buffer.append("<PropertyID>"+HttpUtility.HtmlEncode(this.propertyID)+"</PropertyID>");
			    buffer.append("<UID>"+this.uid+"</UID>");
			    buffer.append("</ServerSettings>");
			    
			    // The bytes are encoded as UTF-8 to match the encoding named in the XML
			    // declaration, which load's parser reads.
			    writer.write(buffer.toString().getBytes("UTF-8"));

			  }
			  catch(FileNotFoundException fnfe){//doesn't create the file
				  Log.e("BasicHttpServer", "FileNotFoundException: "+fnfe.getMessage());
			  }
			  catch(IOException ioe) {
				  Log.e("BasicHttpServer", "IOException: "+ioe.getMessage());
			    }

			  finally{
			    // The stream is flushed and closed here even after a failed write; errors from
			    // writing and from closing are both logged, never rethrown.
			    if (writer!=null){
			      try{
			        writer.flush();
			        writer.close();
			      }
			      catch(IOException ioe){
				    Log.e("BasicHttpServer", "IOException: "+ioe.getMessage());
				  
			      }
			    }
			  }
			
			
	    }//Read/Write
		
	}//write XML
	
	
	/**
	 * Refills fields from a file written by save and needs storage that is at least readable; if
	 * the file is missing, every field keeps its current value.
	 */
	public void load(String filename){
        
		String state = Environment.getExternalStorageState();
	    boolean mExternalStorageAvailable = false;
	    boolean mExternalStorageWriteable = false;
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	        mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	        mExternalStorageAvailable = true;
	        mExternalStorageWriteable = false;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
	     
		
	    if (mExternalStorageAvailable) {
		
		
	        try
	        {
	        	
	        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	    
	    	    File file = Utility.getExternalPublicDirectory("DoorCard");
			    File filepath = new File(file.getPath() + File.separatorChar + filename);
			    
			    if(filepath.exists()){
			    	  
				  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				  try{
					  // Asks the parser to reject any DOCTYPE declaration; a parser without this
					  // feature throws, and parsing then goes on without it.
					  factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				  }catch(ParserConfigurationException pce){
					  // feature not supported by this parser
				  }
				  DocumentBuilder builder = factory.newDocumentBuilder() ;
				  Document doc = builder.parse(filepath);
				  // Merges adjacent text nodes beneath the root before the children are read.
				  doc.getDocumentElement().normalize();
				  
				  Node root = doc.getDocumentElement();
				  
				  // Only direct children of the root are examined, in document order. Unknown
				  // element names are skipped, and an absent element leaves its field as it was,
				  // so elements may appear in any order.
				  NodeList nodes = root.getChildNodes();
				  for(int i=0; i<nodes.getLength(); i++){
					  Node node = nodes.item(i);
					  if(node.getNodeType() == Node.ELEMENT_NODE){
						  String info = node.getNodeName();
						  if(info.compareTo("Username")==0){
							  this.username = node.getTextContent();
						  } else if(info.compareTo("Password")==0){
							  // Copied without decrypting, because the field is meant to hold the
							  // encrypted form that save wrote.
							  this.password = node.getTextContent();
						  } else if(info.compareTo("DeviceID")==0){
							  this.deviceID = node.getTextContent();
						  } else if(info.compareTo("URL")==0){
							  this.url = node.getTextContent();
						  } else if(info.compareTo("RoomID")==0){
							  this.roomID = node.getTextContent();
						  } else if(info.compareTo("PropertyID")==0){
							  this.propertyID = node.getTextContent();
						  } else if(info.compareTo("UID")==0){
							  // A non-numeric value such as <UID>abc</UID> throws
							  // NumberFormatException, which the catch below handles. Fields read
							  // before it keep their new values, and fields after it keep their
							  // old ones.
							  this.uid = Integer.parseInt(node.getTextContent(),10);
						  }
	
					  }
				  }
			    
			    }
	        }catch (Exception e ){
	        	// Parse errors and number errors alike are logged and swallowed, so a caller can't
	        	// tell a failed load from a missing file.
	        	Log.e("BasicHttpServer", "Error Reading XML: "+e.getMessage());
	        }
	    }//Read
		 
		 
	}//Read XML
	
	
}
