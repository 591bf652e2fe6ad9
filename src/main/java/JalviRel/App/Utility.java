/*
 * Static helpers: paths into the DoorCard folder on external storage that holds the settings,
 * events, font and images, UTF-8 file writing there, the device's IPv4 address, and a test of
 * whether a date falls within a range of days.
 */
package JalviRel.App;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class Utility {

	public static File getExternalPublicDirectory(String dirName) {
		return new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + dirName);
	}

	// A file in the DoorCard folder
	public static File getFile(String filename) {
		// Only builds the path; callers check exists or isFile before reading.
		return new File(getExternalPublicDirectory("DoorCard"), filename);
	}

	// Writes the text as UTF-8 to a file in the DoorCard folder, only while storage is writable
	public static void writeFile(String filename, String text) {
		// Without mounted storage nothing is written or logged, and any earlier file stays as it
		// was.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		try {
			// Replaces the whole file rather than appending to it.
			FileOutputStream writer = new FileOutputStream(getFile(filename));
			writer.write(text.getBytes("UTF-8"));
			writer.close();
		} catch (Exception e) {
			Log.e("JalviRel", "Error Writing XML: " + e.getMessage());
		}
	}

	public static boolean fileExists(String filename) {
		return getFile(filename).exists();
	}

	/**
	 * This device's first non-loopback IPv4 address, or null without a network.
	 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// A 4-byte address is IPv4; the first match in interface order is returned.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("JalviRel", "" + e.getMessage());
		}
		return null;
	}

	/**
	 * True when the date's calendar day lies within the days of start and end.
	 */
	public static boolean isDateBetween(Date date, Date start, Date end) {
		long day = dayOf(date);
		// Inclusive at both ends, in the default time zone.
		return dayOf(start) <= day && day <= dayOf(end);
	}

	private static long dayOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Year times 1000 plus day of year keeps days in order across years: day 365 of year Y
		// gives Y*1000+365, below (Y+1)*1000+1. Time of day drops out, so any moment of a day
		// compares equal to that day.
		return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
	}
}
