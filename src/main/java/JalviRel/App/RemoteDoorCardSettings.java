package JalviRel.App;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.io.CopyStreamException;

/**
 * Downloads the background, logo and no-events files named in a DoorCardSettings object from the
 * server over FTP with SSL enabled, into a content folder on external storage, then saves the
 * settings. The caller builds it with the host, port, credentials and device ID, then calls run,
 * which calls downloadRequiredFiles and logs any exception instead of throwing it. The update flag
 * reports whether a download pass finished.
 */
public class RemoteDoorCardSettings {
	Ftp ftp;
	/**
	 * Set true at the end of every downloadRequiredFiles call that gets that far, whether or not
	 * storage was writable and whether or not any file arrived.
	 */
	boolean update = false;
	
	String deviceID;
	String host;
	String port;
	String username;
	String password;
	
	DoorCardSettings settings;
	
	public RemoteDoorCardSettings(String hostname, String port, String username, String password, String deviceID, DoorCardSettings settings) {
		this.deviceID = deviceID;
		this.host = hostname;
		this.port = port;
		this.username = username;
		this.password = password;
		this.settings = settings;
	}
	
	public boolean isUpdate() {
		return update;
	}
	
	public void setUpdate(boolean update) {
		this.update = update;
	}
	
	public DoorCardSettings getDoorCardSettings() {
		return settings;
	}
	
	public void run() {
		try {
			downloadRequiredFiles();
		} catch (Exception e) {
			Log.e("JalviRel", "" + e.getMessage());
		}
	}
	
	/**
	 * The file is fetched from /SWDevices/<deviceID>/<filename> on the server into
	 * DoorCard/content/<filename> under the external public directory.
	 */
	private void downloadFile(Ftp ftp, String filename) throws Exception
	{
		File path = Utility.getExternalPublicDirectory("DoorCard");
		File contentDir = new File(path.getPath() + File.separatorChar + 
				"content");
		File filepath = new File(path.getPath() + File.separatorChar + 
				"content" + File.separatorChar + 
				filename);
		
		String contentPath = contentDir.getCanonicalPath();
		// Both paths are canonical, so a name like "../x" resolves to DoorCard/x and is rejected;
		// appending the separator also rejects a sibling folder such as "content2".
		if (!filepath.getCanonicalPath().startsWith(contentPath + File.separator)) {
			throw new IOException("Invalid filename: " + filename);
		}
		
		String source = "/SWDevices/" + deviceID + "/" + filename;
		
		// download the file to the filepath
		ftp.fileDownload(source, filepath.getPath());
	}
	
	public void downloadRequiredFiles() throws Exception {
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

		Ftp ftp = new Ftp();
		ftp.setHost(host);
		ftp.setPort(port);
		ftp.setUsername(username);
		ftp.setPassword(password);
		ftp.setEnableSSL(true);
					  
		// can we download to the sdcard
		if (mExternalStorageAvailable && mExternalStorageWriteable) {
			// download each file to the external content
			
			// background
			try {			
				Log.i("JalviRel", "Downloading... " + settings.getBackgroundFilename());
				downloadFile(ftp, settings.getBackgroundFilename());
			}
			catch (FTPConnectionClosedException fe) {
				Log.e("JalviRel", "FTP Closed: " + fe.getMessage());
			}
			catch (CopyStreamException ce) {
				Log.e("JalviRel", "Copy Error: " + ce.getMessage());
			}
			catch (IOException ie) {
				Log.e("JalviRel", "IO Error: " + ie.getMessage());
			}
			
			// logo
			Log.i("JalviRel", "Downloading... " + settings.getLogoFilename());		
			try {
				downloadFile(ftp, settings.getLogoFilename());
			}
			catch (FTPConnectionClosedException fe) {
				Log.e("JalviRel", "FTP Closed: " + fe.getMessage());
			}
			catch (CopyStreamException ce) {
				Log.e("JalviRel", "Copy Error: " + ce.getMessage());
			}
			catch (IOException ie) {
				Log.e("JalviRel", "IO Error: " + ie.getMessage());
			}
								
			// no events
			Log.i("JalviRel", "Downloading... " + settings.getNoEventsFilename());
			try {
				downloadFile(ftp, settings.getNoEventsFilename());
			}
			catch (FTPConnectionClosedException fe) {
				Log.e("JalviRel", "FTP Closed: " + fe.getMessage());
			}
			catch (CopyStreamException ce) {
				Log.e("JalviRel", "Copy Error: " + ce.getMessage());
			}
			catch (IOException ie) {
				Log.e("JalviRel", "IO Error: " + ie.getMessage());
			}
			
			// save the settings to settings.xml
			settings.save("settings.xml");
			
			// The global flag is raised only after settings.xml has been saved.
			Globals.setIsConfigurationUpdate(true);
		}
		
		this.update = true;
	}
}
