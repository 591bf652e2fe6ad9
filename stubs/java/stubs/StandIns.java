/*
 * Starts the stand-ins on 127.0.0.1 until stopped: the door card web service on port 8091 and
 * the FTP server (implicit FTPS on 990, plain FTP on 21), both on the data in stubs/data.
 */
package stubs;

import java.io.File;

public class StandIns {

	public static void main(String[] args) throws Exception {
		File data = new File("stubs/data");
		DoorCardService service = new DoorCardService(new File(data, "doorcard.xml"));
		service.start(8091);
		FtpStandIn.start(new File(data, "ftp"), new File(data, "ftpserver.p12"), "admin", service.getPassword("admin"));
		System.out.println("Door card web service on http://127.0.0.1:8091, FTP on 127.0.0.1:990 (implicit TLS) and :21");
		Thread.currentThread().join();
	}
}
