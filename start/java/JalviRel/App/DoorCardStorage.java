/*
 * Marks Robolectric's external storage mounted, then copies the bundled folder tree into the
 * DoorCard public directory and returns that directory.
 */
package JalviRel.App;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Mounts Robolectric's external storage and puts the DoorCard folder that ships in
 * src/main/DoorCard on it, as a device holds it.
 */
public class DoorCardStorage {

	public static File provision() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File doorCard = Utility.getExternalPublicDirectory("DoorCard");
		copy(new File("src/main/DoorCard"), doorCard);
		return doorCard;
	}

	private static void copy(File source, File target) throws IOException {
		// If src/main/DoorCard is missing, isDirectory() is false and Files.copy fails with
		// NoSuchFileException.
		if (source.isDirectory()) {
			target.mkdirs();
			for (File file : source.listFiles()) {
				copy(file, new File(target, file.getName()));
			}
		} else {
			// REPLACE_EXISTING lets repeated runs overwrite earlier copies; files found only in
			// the target are left in place.
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
