/*
 * Runs the app once under Robolectric and reports its result. Storage is set up first, then the
 * activity is created, the intro video is ended by hand, and only then is the content view checked
 * and the whole window drawn into a PNG.
 */
package JalviRel.App;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches JalviRelActivity under Robolectric on a tablet screen with the DoorCard
 * folder on mounted storage, completes the intro video, prints which screen is up and writes a
 * picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Runs before the activity is built, so the folder is already on storage when setup()
		// takes the activity through its creation.
		DoorCardStorage.provision();
		JalviRelActivity activity = Robolectric.buildActivity(JalviRelActivity.class).setup().get();
		VideoView intro = activity.findViewById(R.id.videoViewIntro);
		// Robolectric never plays the video, so nothing here ends it on its own.
		System.out.println("Intro playing: " + shadowOf(intro).getVideoPath());
		// Fires the activity's completion handler directly, with null in place of a MediaPlayer;
		// if the activity set no listener this throws NullPointerException.
		shadowOf(intro).getOnCompletionListener().onCompletion(null);

		// The first child of the content frame is the view the activity installed; if the frame is
		// empty this is null, and the check below reports the setup wizard.
		View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Screen up: " + (screen instanceof JalviRelView ? "door card screen" : "setup wizard"));

		View root = activity.getWindow().getDecorView();
		// Measures and lays out the window at exactly the bitmap's 1280x800 pixels, so the drawing
		// fills the whole picture.
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
		// Real pixels land in the bitmap only because the class runs in native graphics mode.
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; if target does not exist, FileOutputStream throws
		// FileNotFoundException.
		File picture = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(picture);
		// PNG is lossless, so the quality value of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + picture.getAbsolutePath());
	}
}
