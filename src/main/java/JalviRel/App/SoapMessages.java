/*
 * Builds the XML text of outgoing SOAP requests, one static method per operation, with no state
 * shared between calls. Every method emits the same XML declaration and SOAP envelope. The methods
 * differ only in the operation element inside the body and the child elements it carries, all
 * under the KWT prefix bound on that operation element. String arguments pass through
 * HttpUtility.HtmlEncode before they are placed between tags. Each method returns the complete
 * request as one string and performs no I/O; the reply to get_update_door_card is read by
 * UpdateDoorCardResponse.
 */
package JalviRel.App;

/**
 * Has only static builders and no fields, so each result depends on its arguments alone.
 */
public class SoapMessages 
{
	/*
	 * Methods 
	 */	
	public static String authenticateMessage(String username)
	{
        // The username is the only field in this request, so it carries no hash, device or room
        // values.
        return 
			"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
			"<SOAP:Envelope SOAP:encodingStyle=\"http://www.w3.org/2001/12/soap-encoding\" xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\">" +
				"<SOAP:Body>" +
					"<KWT:authenticate xmlns:KWT=\"http://www.vendor.example\" >" +
						"<KWT:username>" + HttpUtility.HtmlEncode(username) + "</KWT:username>" +
					"</KWT:authenticate>" +
				"</SOAP:Body>" +
			"</SOAP:Envelope>";
	}
	
	/**
	 * Builds register_door_card, whose body lists username, hash, address, roomid and propertyid
	 * in that order; it sends the local address but no device id.
	 */
	public static String registerDoorCard(String username, String hash,
											String localAddress, String roomID,
											String propertyID)
	{
		return 
			"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
			"<SOAP:Envelope SOAP:encodingStyle=\"http://www.w3.org/2001/12/soap-encoding\" xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\">" +
				"<SOAP:Body>" +
					"<KWT:register_door_card xmlns:KWT=\"http://www.vendor.example\" >" +
						"<KWT:username>" + HttpUtility.HtmlEncode(username) + "</KWT:username>" +
						"<KWT:hash>" + HttpUtility.HtmlEncode(hash) + "</KWT:hash>" +
						"<KWT:address>" + HttpUtility.HtmlEncode(localAddress) + "</KWT:address>" +
						"<KWT:roomid>" + HttpUtility.HtmlEncode(roomID) + "</KWT:roomid>" +
						"<KWT:propertyid>" + HttpUtility.HtmlEncode(propertyID) + "</KWT:propertyid>" +
					"</KWT:register_door_card>" +
				"</SOAP:Body>" +
			"</SOAP:Envelope>";
	}
	
	/**
	 * Requests get_update_door_card, which adds deviceid, uid and timestamp to the register
	 * fields; its reply is the KWT:get_update_door_card_response element that
	 * UpdateDoorCardResponse looks for.
	 */
	public static String updateDoorCard(String username, String hash, String deviceid,
											String localAddress, String roomID,
											String propertyID, String timestamp,
											int uid)
	{
		// uid is an int and is concatenated as its decimal text without encoding; it is written
		// before timestamp, so the element order differs from the parameter order.
		return 
			"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
			"<SOAP:Envelope SOAP:encodingStyle=\"http://www.w3.org/2001/12/soap-encoding\" xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\">" +
				"<SOAP:Body>" +
					"<KWT:get_update_door_card xmlns:KWT=\"http://www.vendor.example\" >" +
						"<KWT:username>" + HttpUtility.HtmlEncode(username) + "</KWT:username>" +
						"<KWT:hash>" + HttpUtility.HtmlEncode(hash) + "</KWT:hash>" +
						"<KWT:deviceid>" + HttpUtility.HtmlEncode(deviceid) + "</KWT:deviceid>" +
						"<KWT:address>" + HttpUtility.HtmlEncode(localAddress) + "</KWT:address>" +
						"<KWT:roomid>" + HttpUtility.HtmlEncode(roomID) + "</KWT:roomid>" +
						"<KWT:propertyid>" + HttpUtility.HtmlEncode(propertyID) + "</KWT:propertyid>" +
						"<KWT:uid>" + uid + "</KWT:uid>" +
						"<KWT:timestamp>" + HttpUtility.HtmlEncode(timestamp) + "</KWT:timestamp>" +
					"</KWT:get_update_door_card>" +
				"</SOAP:Body>" +
			"</SOAP:Envelope>";
	}	
	
	/**
	 * date, startTime and endTime go out as the strings the caller supplies, so their format is
	 * fixed by the caller; nothing here parses or checks them.
	 */
	public static String addEventDoorCard(String username, String hash, 
											String deviceID, String roomID,
											String propertyID, String name,
											String roomName, String date,
											String startTime, String endTime)
	{
        return 
			"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
			"<SOAP:Envelope SOAP:encodingStyle=\"http://www.w3.org/2001/12/soap-encoding\" xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\">" +
				"<SOAP:Body>" +
					"<KWT:add_event_door_card xmlns:KWT=\"http://www.vendor.example\" >" +
						"<KWT:username>" + HttpUtility.HtmlEncode(username) + "</KWT:username>" +
						"<KWT:hash>" + HttpUtility.HtmlEncode(hash) + "</KWT:hash>" +
						"<KWT:deviceid>" + HttpUtility.HtmlEncode(deviceID) + "</KWT:deviceid>" +
						"<KWT:roomid>" + HttpUtility.HtmlEncode(roomID) + "</KWT:roomid>" +
						"<KWT:propertyid>" + HttpUtility.HtmlEncode(propertyID) + "</KWT:propertyid>" +
						"<KWT:name>" + HttpUtility.HtmlEncode(name) + "</KWT:name>" +
						"<KWT:roomname>" + HttpUtility.HtmlEncode(roomName) + "</KWT:roomname>" +
						"<KWT:date>" + HttpUtility.HtmlEncode(date) + "</KWT:date>" +
						"<KWT:starttime>" + HttpUtility.HtmlEncode(startTime) + "</KWT:starttime>" +
						"<KWT:endtime>" + HttpUtility.HtmlEncode(endTime) + "</KWT:endtime>" +					
					"</KWT:add_event_door_card>" +
				"</SOAP:Body>" +
			"</SOAP:Envelope>";
	}

	/**
	 * request_help_door_card and authenticate_pin below carry the same five fields in the same
	 * order and differ only in the operation element name.
	 */
	public static String requestHelpDoorCard(String username, String hash, 
												String deviceID, String roomID,
												String propertyID)
	{
		return 
			"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
			"<SOAP:Envelope SOAP:encodingStyle=\"http://www.w3.org/2001/12/soap-encoding\" xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\">" +
				"<SOAP:Body>" +
					"<KWT:request_help_door_card xmlns:KWT=\"http://www.vendor.example\" >" +
						"<KWT:username>" + HttpUtility.HtmlEncode(username) + "</KWT:username>" +
						"<KWT:hash>" + HttpUtility.HtmlEncode(hash) + "</KWT:hash>" +
						"<KWT:deviceid>" + HttpUtility.HtmlEncode(deviceID) + "</KWT:deviceid>" +
						"<KWT:roomid>" + HttpUtility.HtmlEncode(roomID) + "</KWT:roomid>" +
						"<KWT:propertyid>" + HttpUtility.HtmlEncode(propertyID) + "</KWT:propertyid>" +
					"</KWT:request_help_door_card>" +
				"</SOAP:Body>" +
			"</SOAP:Envelope>";		
	}
		
	public static String authenticatePin(String username, String hash,
											String deviceID, String roomID,
											String propertyID)
	{
        return 
			"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>" +
			"<SOAP:Envelope SOAP:encodingStyle=\"http://www.w3.org/2001/12/soap-encoding\" xmlns:SOAP=\"http://www.w3.org/2001/12/soap-envelope\">" +
				"<SOAP:Body>" +
					"<KWT:authenticate_pin xmlns:KWT=\"http://www.vendor.example\" >" +
						"<KWT:username>" + HttpUtility.HtmlEncode(username) + "</KWT:username>" +
						"<KWT:hash>" + HttpUtility.HtmlEncode(hash) + "</KWT:hash>" +
						"<KWT:deviceid>" + HttpUtility.HtmlEncode(deviceID) + "</KWT:deviceid>" +
						"<KWT:roomid>" + HttpUtility.HtmlEncode(roomID) + "</KWT:roomid>" +
						"<KWT:propertyid>" + HttpUtility.HtmlEncode(propertyID) + "</KWT:propertyid>" +
					"</KWT:authenticate_pin>" +
				"</SOAP:Body>" +
			"</SOAP:Envelope>";
	}
}
