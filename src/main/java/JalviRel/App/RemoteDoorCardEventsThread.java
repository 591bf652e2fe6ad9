/*
 * Polls the server for door card updates on a background thread. run loops forever calling
 * retrieveNetworkDoorCardEvents, which loads ServerSettings.xml, authenticates through
 * SignWaveClient and sends an update request carrying the last timestamp. It then parses the reply
 * to store any new UID, save validated room events, fetch settings files over FTP through
 * RemoteDoorCardSettings and act on a Reset status. updateTimestamp and isFirstSettingsUpdate
 * carry state from one pass to the next.
 */
package JalviRel.App;

import android.util.Log;

import java.io.File;
import java.util.Random;

public class RemoteDoorCardEventsThread extends Thread {
	private static int EVENT_REQUEST_INTERVAL = 60000; // 60 seconds
	
	/**
	 * Starts empty, so the first request carries no timestamp; each parsed reply replaces it with
	 * its own timestamp.
	 */
	private String updateTimestamp = "";
	private String lastResponse = ""; 
	
	private boolean isFirstSettingsUpdate = true;
	
	private long lastNetworkUpdate = 0;
	/**
	 * Set false while a retrieval runs and true only after a pass that ends without an exception,
	 * so it stays false after a failed pass until a later pass succeeds.
	 */
	private boolean canUpdate = true;
	
	private Random rand = new Random();	
	
	public boolean canUpdate() {
		return canUpdate;
	}

	
	public void retrieveNetworkDoorCardEvents() throws Exception {
		ServerSettings serverSettings = new ServerSettings();
		serverSettings.load("ServerSettings.xml");
			
		// make a request to the url
		SignWaveClient signWaveClient = new SignWaveClient();
				
		String response;
		String url;
		
		// A null local address is taken as no network, and the pass fails before any request is
		// made.
		String localIPAddress = Utility.getLocalIpAddress();
		if (localIPAddress == null) {
			throw new Exception("No network connection detected");		
		}
		
		url = serverSettings.getURL();
		signWaveClient.setUrl(url);
		signWaveClient.authenticate(serverSettings.getUsername(), serverSettings.getPassword());
		signWaveClient.updateDoorCard(
				serverSettings.getDeviceID(), 
				localIPAddress, 
				serverSettings.getRoomID(), 
				serverSettings.getPropertyID(), 
				updateTimestamp, 
				serverSettings.getUID());
		
		response = signWaveClient.getResponse();
		
		if (response.compareTo(lastResponse) != 0)
		{
			UpdateDoorCardResponse updateDoorCardResponse = new UpdateDoorCardResponse();
			updateDoorCardResponse.parseSoapXML(response);
					
			updateTimestamp = updateDoorCardResponse.getTimestamp();
			
			// if the server returned a uid then store it in the server settings
			if (updateDoorCardResponse.getUID() != 0) {
				serverSettings.setUID(updateDoorCardResponse.getUID());
				serverSettings.save("ServerSettings.xml");
			}

			RoomEventContainer roomEventContainer = new RoomEventContainer();		
			if (updateDoorCardResponse.isEventsValidated()) {
				roomEventContainer.setRoomEvents(updateDoorCardResponse.getRoomEvents());
				roomEventContainer.save("RoomEvents.xml");
			}
			
			// Update DoorCard Settings
			if (isFirstSettingsUpdate || updateDoorCardResponse.isSettingsUpdate()) {
				isFirstSettingsUpdate = false;
				
				DoorCardSettings settings = updateDoorCardResponse.getDoorCardSettings();
	
				// strip the scheme, path and port from the url to get the ftp host
				String hostname = serverSettings.getURL();
				if (hostname.startsWith("http://")) {
					hostname = hostname.substring(7);
				} else if (hostname.startsWith("https://")) {
					hostname = hostname.substring(8);
				}
				hostname = hostname.split("/")[0];
				int colon = hostname.indexOf(':');
				if (hostname.indexOf(':') != -1) {
					hostname = hostname.substring(0, colon);
				}
				
				RemoteDoorCardSettings remoteSettings =
						new RemoteDoorCardSettings(
								hostname, 
								"990", 
								serverSettings.getUsername(),
								serverSettings.getPassword(),
								serverSettings.getDeviceID(), 
								settings);
				
				remoteSettings.run();
			}
			
			// Deletes the saved server settings and ends the process, so nothing after this runs
			// and the next start finds no server settings.
			if (updateDoorCardResponse.getStatus().compareTo("Reset") == 0) {
				File file = Utility.getFile("ServerSettings.xml");
				file.delete();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		
		lastNetworkUpdate = System.currentTimeMillis();
	}
	
	@Override
	public void run() {
		// data updater
		for (;;)
		{
			try
			{
				canUpdate = false;
				
				// Debugging
				Log.e("JalviRel", "Retrieve Network Events...");
				retrieveNetworkDoorCardEvents();
				Log.e("JalviRel", "Done Retrieve Network Events...");
								
				canUpdate = true;
				
				// A successful pass waits the full interval; any exception, including an interrupt
				// during this sleep, falls to the catch and retries after 5 seconds.
				sleep(EVENT_REQUEST_INTERVAL);
			} catch (Exception e)
			{
				try {
					sleep(5 * 1000);
				} catch (InterruptedException e1) {
					Log.e("JalviRel", "Thread sleep() failed.");
				}
			}
		}
	}
}
