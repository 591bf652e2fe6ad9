/*
 * Stand-in for the door card web service (SOAP over HTTP), which belongs to the device's maker and
 * can't be had. It does the work on the data file it is given: users with password and PIN,
 * properties with their rooms, events per room and door card settings per device. Element names
 * follow what SignWaveClient and the *Response parsers of the app read.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DoorCardService {
	private static final String EVENT_TIME = "yyyy-MM-dd'T'HH:mm:ss";

	public static class Event {
		public final String id, roomID, name, group;
		public final Date start, end;

		Event(String id, String roomID, String name, String group, Date start, Date end) {
			this.id = id;
			this.roomID = roomID;
			this.name = name;
			this.group = group;
			this.start = start;
			this.end = end;
		}
	}

	static class Device {
		String roomID;
		int uid;
		boolean reset;
		Map<String, String> settings = new LinkedHashMap<String, String>();
		int settingsVersion, sentVersion;
	}

	private final Map<String, String[]> users = new HashMap<String, String[]>(); // name -> password, pin
	private final Map<String, Map<String, String>> properties = new LinkedHashMap<String, Map<String, String>>(); // id -> room id -> name
	private final List<Event> events = new ArrayList<Event>();
	private final Map<String, Device> devices = new HashMap<String, Device>();
	private final Map<String, List<String>> challenges = new HashMap<String, List<String>>(); // name -> unused challenges
	private final List<String> helpRequests = new ArrayList<String>();
	private final SecureRandom random = new SecureRandom();
	private int nextUid = 1;
	private int nextEventID = 1;
	private HttpServer server;

	public DoorCardService(File dataFile) throws Exception {
		Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
		for (Element user : elements(data.getDocumentElement(), "user")) {
			users.put(user.getAttribute("name"), new String[] { user.getAttribute("password"), user.getAttribute("pin") });
		}
		for (Element property : elements(data.getDocumentElement(), "property")) {
			Map<String, String> rooms = new LinkedHashMap<String, String>();
			for (Element room : elements(property, "room")) {
				rooms.put(room.getAttribute("id"), room.getAttribute("name"));
			}
			properties.put(property.getAttribute("id"), rooms);
		}
		for (Element event : elements(data.getDocumentElement(), "event")) {
			addEvent(event.getAttribute("room"), event.getAttribute("name"), event.getAttribute("group"),
					eventTime(event.getAttribute("start")), eventTime(event.getAttribute("end")));
		}
		for (Element element : elements(data.getDocumentElement(), "device")) {
			Device device = device(element.getAttribute("room"));
			device.reset = "true".equals(element.getAttribute("reset"));
			for (Element setting : elements(element, null)) {
				configure(deviceID(element.getAttribute("room")), setting.getTagName(), setting.getTextContent());
			}
		}
	}

	// "HH:mm" is a time of today, anything else a full yyyy-MM-ddTHH:mm:ss
	private static Date eventTime(String text) throws Exception {
		if (text.length() == 5) {
			text = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "T" + text + ":00";
		}
		return new SimpleDateFormat(EVENT_TIME).parse(text);
	}

	private static List<Element> elements(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(node.getNodeName()))) {
				list.add((Element) node);
			}
		}
		return list;
	}

	public static String deviceID(String roomID) {
		return "DC-" + roomID;
	}

	private Device device(String roomID) {
		Device device = devices.get(deviceID(roomID));
		if (device == null) {
			device = new Device();
			device.roomID = roomID;
			devices.put(deviceID(roomID), device);
		}
		return device;
	}

	public void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	// What the tests and the data change or read
	public synchronized void addEvent(String roomID, String name, String group, Date start, Date end) {
		events.add(new Event(Integer.toString(nextEventID++), roomID, name, group, start, end));
	}

	public synchronized List<Event> getEvents(String roomID) {
		List<Event> list = new ArrayList<Event>();
		for (Event event : events) {
			if (event.roomID.equals(roomID)) {
				list.add(event);
			}
		}
		return list;
	}

	public synchronized void configure(String deviceID, String name, String value) {
		Device device = device(deviceID.substring("DC-".length()));
		device.settings.put(name, value);
		device.settingsVersion++;
	}

	public synchronized void markReset(String deviceID) {
		device(deviceID.substring("DC-".length())).reset = true;
	}

	public synchronized List<String> getHelpRequests() {
		return new ArrayList<String>(helpRequests);
	}

	public String getPassword(String username) {
		return users.get(username)[0];
	}

	private void handle(HttpExchange exchange) {
		try {
			Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
			String reply;
			try {
				reply = answer(request);
			} catch (IllegalArgumentException e) {
				reply = "<KWT:error_message>" + escape(e.getMessage()) + "</KWT:error_message>";
			}
			byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<SOAP:Envelope xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\"><SOAP:Body>"
					+ reply + "</SOAP:Body></SOAP:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private synchronized String answer(Document request) throws Exception {
		Element operation = elements((Element) request.getElementsByTagName("SOAP:Body").item(0), null).get(0);
		String name = operation.getTagName().substring(4);
		String username = field(request, "username");

		if (name.equals("authenticate")) {
			if (!users.containsKey(username)) {
				throw new IllegalArgumentException("Unknown user");
			}
			byte[] bytes = new byte[16];
			random.nextBytes(bytes);
			String challenge = hex(bytes);
			challenges.computeIfAbsent(username, key -> new ArrayList<String>()).add(challenge);
			return response(name, "<KWT:status>" + challenge + "</KWT:status>");
		}

		boolean isPinCall = name.equals("authenticate_pin") || name.equals("add_event_door_card") || name.equals("request_help_door_card");
		checkHash(username, field(request, "hash"), isPinCall);
		String propertyID = field(request, "propertyid");
		String roomID = field(request, "roomid");
		Map<String, String> rooms = properties.get(propertyID);
		if (rooms == null || (roomID.length() > 0 && !rooms.containsKey(roomID))) {
			throw new IllegalArgumentException("Unknown property or room");
		}

		if (name.equals("register_door_card")) {
			StringBuilder reply = new StringBuilder();
			if (roomID.length() > 0) {
				Device device = device(roomID);
				device.reset = false;
				reply.append("<KWT:status>Registered</KWT:status><KWT:deviceid>" + deviceID(roomID) + "</KWT:deviceid>"
						+ "<KWT:uid>" + device.uid + "</KWT:uid>");
			} else {
				reply.append("<KWT:status>Rooms</KWT:status>");
			}
			reply.append("<KWT:rooms>");
			for (Map.Entry<String, String> room : rooms.entrySet()) {
				reply.append("<KWT:room><KWT:roomname>" + escape(room.getValue()) + "</KWT:roomname><KWT:roomID>"
						+ escape(room.getKey()) + "</KWT:roomID></KWT:room>");
			}
			return response(name, reply.append("</KWT:rooms>").toString());
		}

		Device device = devices.get(field(request, "deviceid"));
		if (device == null || !device.roomID.equals(roomID)) {
			throw new IllegalArgumentException("Unknown device");
		}

		if (name.equals("get_update_door_card")) {
			StringBuilder reply = new StringBuilder();
			if (device.uid == 0) {
				device.uid = nextUid++;
			}
			// A device takes its uid first, and its configuration in a later call
			boolean isAssigning = !Integer.toString(device.uid).equals(field(request, "uid"));
			if (isAssigning) {
				reply.append("<KWT:assignuid>" + device.uid + "</KWT:assignuid>");
			}
			reply.append("<KWT:timestamp>" + new SimpleDateFormat(EVENT_TIME).format(new Date()) + "</KWT:timestamp>");
			if (device.reset) {
				reply.append("<KWT:status>Reset</KWT:status>");
			} else if (device.settingsVersion != device.sentVersion && !isAssigning) {
				device.sentVersion = device.settingsVersion;
				reply.append("<KWT:status>Configuration</KWT:status><KWT:DoorCardSettings>");
				for (Map.Entry<String, String> setting : device.settings.entrySet()) {
					reply.append("<KWT:" + setting.getKey() + ">" + escape(setting.getValue()) + "</KWT:" + setting.getKey() + ">");
				}
				reply.append("</KWT:DoorCardSettings>");
			} else {
				SimpleDateFormat format = new SimpleDateFormat(EVENT_TIME);
				reply.append("<KWT:status>Room Events</KWT:status><KWT:RoomEvents>");
				for (Event event : getEvents(roomID)) {
					reply.append("<KWT:RoomEvent><KWT:PropertyID>" + escape(propertyID) + "</KWT:PropertyID>"
							+ "<KWT:EventID>" + event.id + "</KWT:EventID>"
							+ "<KWT:EventName>" + escape(event.name) + "</KWT:EventName>"
							+ "<KWT:EventDisplayName>" + escape(event.name) + "</KWT:EventDisplayName>"
							+ "<KWT:GroupName>" + escape(event.group) + "</KWT:GroupName>"
							+ "<KWT:StartDateTime>" + format.format(event.start) + "</KWT:StartDateTime>"
							+ "<KWT:EndDateTime>" + format.format(event.end) + "</KWT:EndDateTime>"
							+ "<KWT:RoomID>" + escape(roomID) + "</KWT:RoomID>"
							+ "<KWT:RoomName>" + escape(rooms.get(roomID)) + "</KWT:RoomName></KWT:RoomEvent>");
				}
				reply.append("</KWT:RoomEvents>");
			}
			return response(name, reply.toString());
		}

		if (name.equals("authenticate_pin")) {
			return response(name, "<KWT:status>Authenticated</KWT:status>");
		}

		if (name.equals("add_event_door_card")) {
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy H:mm");
			format.setLenient(false);
			String date = field(request, "date");
			try {
				addEvent(roomID, field(request, "name"), "Instant Event",
						format.parse(date + " " + field(request, "starttime")), format.parse(date + " " + field(request, "endtime")));
			} catch (java.text.ParseException e) {
				throw new IllegalArgumentException("Invalid date or time");
			}
			return response(name, "<KWT:status>Event Added</KWT:status>");
		}

		if (name.equals("request_help_door_card")) {
			String deviceID = field(request, "deviceid");
			helpRequests.add(deviceID + "," + roomID + "," + propertyID);
			System.out.println("Help requested by " + deviceID + " in room " + roomID + " of property " + propertyID);
			return response(name, "<KWT:status>Help Requested</KWT:status>");
		}
		throw new IllegalArgumentException("Unknown operation " + name);
	}

	// Each challenge stays valid until the call whose hash matches it uses it up, as door cards share a user
	private void checkHash(String username, String hash, boolean isPinCall) throws Exception {
		List<String> unused = challenges.get(username);
		String[] user = users.get(username);
		if (unused == null || unused.isEmpty() || user == null) {
			throw new IllegalArgumentException("Not authenticated");
		}
		for (String challenge : unused) {
			if (sha256(md5(user[0]) + (isPinCall ? md5(user[1]) : "") + challenge).equals(hash)) {
				unused.remove(challenge);
				return;
			}
		}
		throw new IllegalArgumentException(isPinCall ? "Invalid PIN" : "Invalid password");
	}

	private static String field(Document request, String name) {
		NodeList nodes = request.getElementsByTagName("KWT:" + name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	private static String response(String operation, String body) {
		return "<KWT:" + operation + "_response xmlns:KWT=\"http://www.vendor.example\">" + body + "</KWT:" + operation + "_response>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String md5(String text) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
	}

	private static String sha256(String text) throws Exception {
		return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
