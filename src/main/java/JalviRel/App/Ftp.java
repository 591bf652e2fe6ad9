/*
 * Copies one file to or from an FTP server, over plain FTP or implicit FTPS, with Apache Commons
 * Net. The setters must supply host, port and credentials before a transfer; each transfer then
 * opens its own connection, logs in, switches to binary mode, moves the file through a local
 * stream, and logs out and disconnects in a finally block. With enableSSL set, the data channel is
 * switched to private protection first, and a reply other than positive completion to that step
 * ends the call early. Failures inside a download are logged, so fileDownload returns normally
 * even when nothing was retrieved.
 */
package JalviRel.App;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamException;

public class Ftp {
	
	private String host;
	/**
	 * Kept as text and parsed with Integer.parseInt at connect time; null selects the client's
	 * default port, and non-numeric text throws NumberFormatException, which the transfer's catch
	 * logs.
	 */
	private String port;
	/**
	 * Username and password default to empty and are passed to login as they are.
	 */
	private String username = "";
	private String password = "";
	private boolean enableSSL = false;
	private long totalSize;
	private long currentSize;
	private byte[] buffer;
	
	/**
	 * 16 × 1024 = 16384 bytes, the size of buffer.
	 */
	private static int CHUNK_SIZE = 1024 * 16;
	
	public Ftp() {
		buffer = new byte[CHUNK_SIZE];
	}
	
	public void setHost(String host) {
		this.host =	host;
	}

	public void setPort(String port) {
		this.port =	port;
	}
	
	public void setUsername(String username) {
		this.username =	username;
	}
	
	public void setPassword(String password) {
		this.password =	password;
	}

	public void setEnableSSL(boolean enableSSL) {
		this.enableSSL = enableSSL;
	}
	
	public String getHost() {
		return host;
	}
	
	public String getPort() {
		return port;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}

	public boolean getEnableSSL() {
		return enableSSL;
	}
	
	public long getTotalSize() {
		return totalSize;
	}
	
	public long getCurrentSize() {
		return currentSize;
	}
	
	/**
	 * Transfer errors are logged, not rethrown; the result tells whether the server stored the file.
	 */
	public boolean fileUpload(String sourcePath, String destinationPath) throws Exception {
		// Stays false unless storeFile returns; if closing the input stream throws after a
		// successful store, the result is still true.
		boolean isStored = false;
		if (enableSSL) {
			// The true flag selects implicit FTPS: TLS starts on connect. Without a port set, connect
			// uses the implicit default port 990, and plain FTPClient uses 21.
			FTPSClient ftpClient = new FTPSClient("TLS", true);
			try {
				// Milliseconds, applied to reads on the data connection, not to the connect step.
				ftpClient.setDataTimeout(3000);
	    		ftpClient.connect(host, port != null ? Integer.parseInt(port) : ftpClient.getDefaultPort());
	    		ftpClient.login(username, password);
	            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	            
	            // Protect the data channel
	            ftpClient.execPBSZ(0);
	            // PBSZ 0 has to come before PROT; PROT P encrypts the data connection as well as
	            // the control one.
	            ftpClient.execPROT("P");
	            // getReplyCode gives the reply to the last command, PROT, so only that step is
	            // checked here.
	            int intReply = ftpClient.getReplyCode();
	            if (!FTPReply.isPositiveCompletion(intReply)) 
	            {
	                // Disconnecting here makes isConnected false, so the finally block sends no
	                // logout.
	                ftpClient.disconnect();
	                Log.e("JalviRel", "FTP server refused connection.");
	                return false;
	            }
	            
	            FileInputStream fileInputStream = new FileInputStream(sourcePath);
	            // The inner finally closes the local file even when storeFile throws.
	            try {
	            	isStored = ftpClient.storeFile(destinationPath, fileInputStream);
	            } finally {
	            	fileInputStream.close();
	            }
			}
			catch (Exception ex) {
				Log.i("JalviRel", "Error during FTP transaction");
				ex.printStackTrace();
			}
			finally {
				 // Runs after success, after a caught failure, and after the early return.
				 if (ftpClient.isConnected()) {
	                 try {
	                	 ftpClient.logout();
	                	 ftpClient.disconnect();
	                 } 
	                 catch (IOException ex) {
	                	 Log.i("JalviRel", "Error disconnecting FTP client");
	                	 ex.printStackTrace();
	                 }
	             }
			}
		}
		else {			
			// Plain FTP: no data-channel protection and no reply check before the transfer.
			FTPClient ftpClient = new FTPClient();
			try {
				ftpClient.setDataTimeout(3000);
	    		ftpClient.connect(host, port != null ? Integer.parseInt(port) : ftpClient.getDefaultPort());
	    		ftpClient.login(username, password);
	            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	            FileInputStream fileInputStream = new FileInputStream(sourcePath);
	            try {
	            	isStored = ftpClient.storeFile(destinationPath, fileInputStream);
	            } finally {
	            	fileInputStream.close();
	            }
			}
			catch (Exception ex) {
				Log.i("JalviRel", "Error during FTP transaction");
				ex.printStackTrace();
			}
			finally {
				 if (ftpClient.isConnected()) {
	                 try {
	                	 ftpClient.logout();
	                	 ftpClient.disconnect();
	                 } 
	                 catch (IOException ex) {
	                	 Log.i("JalviRel", "Error disconnecting FTP client");
	                	 ex.printStackTrace();
	                 }
	             }
			}
		}
		return isStored;
	}
	
	/**
	 * Unlike fileUpload, returns no result, so the caller must inspect the local file to learn
	 * whether anything arrived.
	 */
	public void fileDownload(String sourcePath, String destinationPath) throws Exception,  IOException, CopyStreamException, FTPConnectionClosedException {
		if (enableSSL) {
			FTPSClient ftpClient = new FTPSClient("TLS", true);
			try{		
				ftpClient.setDataTimeout(3000);
		      	ftpClient.connect(host, port != null ? Integer.parseInt(port) : ftpClient.getDefaultPort());
		      	ftpClient.login(username, password);
		      	ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		      
		      	// Protect the data channel
		      	ftpClient.execPBSZ(0);
		      	ftpClient.execPROT("P");
		      	int intReply = ftpClient.getReplyCode();
		      	if (!FTPReply.isPositiveCompletion(intReply)) 
		      	{
		      		ftpClient.disconnect();
		      		Log.e("JalviRel", "FTP server refused connection.");
		      	    return;            
		      	}
				
		      	// Opening the output stream creates or empties the local file, so a failed
		      	// retrieval leaves it empty or partial at destinationPath.
		      	FileOutputStream fileOutputStream = new FileOutputStream(destinationPath);
		      	try {
		      		ftpClient.retrieveFile(sourcePath, fileOutputStream);	
		      		fileOutputStream.flush();
		      	} finally {
		      		fileOutputStream.close();
		      	}
			}
			catch(Exception ex) {	
				Log.i("JalviRel", "Error during FTP transaction");
				ex.printStackTrace();
			}
			finally{
				if(ftpClient.isConnected()){
					try{
						ftpClient.logout();
						ftpClient.disconnect();
					}
					catch(IOException ex) {
						Log.i("JalviRel", "Error disconnecting FTP client");
						ex.printStackTrace();	
					}
				}
			}
		}
		else {
			FTPClient ftpClient = new FTPClient();	   
			try{		
				ftpClient.setDataTimeout(3000);
		      	ftpClient.connect(host, port != null ? Integer.parseInt(port) : ftpClient.getDefaultPort());
		      	ftpClient.login(username, password);
		      	ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
	      	
		      	// As in the FTPS branch, the local file is created or emptied before retrieveFile
		      	// runs.
		      	FileOutputStream fileOutputStream = new FileOutputStream(destinationPath);
		      	try {
		      		ftpClient.retrieveFile(sourcePath, fileOutputStream);	
		      		fileOutputStream.flush();
		      	} finally {
		      		fileOutputStream.close();
		      	}
			}
			catch(Exception ex) {	
				Log.i("JalviRel", "Error during FTP transaction");
				ex.printStackTrace();
			}
			finally{
				if(ftpClient.isConnected()){
					try{
						ftpClient.logout();
						ftpClient.disconnect();
					}
					catch(IOException ex) {
						Log.i("JalviRel", "Error disconnecting FTP client");
						ex.printStackTrace();	
					}
				}
			}
		}
	}
}
