/*
 * Stand-in for the device's GL in the tests: it takes the renderer's calls, hands out texture ids
 * from glGenTextures and records what is bound when each quad is drawn.
 */
package JalviRel.App;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The proxy created here routes every GL10 call to invoke. Every call returns null, which suits
 * GL10's void methods; a method returning a primitive would make the proxy throw
 * NullPointerException.
 */
class RecordingGL implements InvocationHandler {
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	final Map<Integer, String> images = new HashMap<Integer, String>(); // texture -> "width x height"
	final List<float[]> quads = new ArrayList<float[]>(); // texture, u, v of each quad
	/**
	 * Ids start at 1 and only rise, so textures made by a later surface always have larger ids.
	 */
	private int nextTexture = 1;
	private int bound = 0;
	private FloatBuffer coordinates;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] textures = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				// The arguments are the count, the array and the offset, so ids fill the array
				// from that offset.
				textures[(Integer) args[2] + i] = nextTexture++;
			}
		} else if (name.equals("glBindTexture")) {
			bound = (Integer) args[1];
		} else if (name.equals("glTexImage2D")) {
			// The width and height arguments of the upload are stored under the texture bound at
			// that moment.
			images.put(bound, args[3] + "x" + args[4]);
		} else if (name.equals("glTexCoordPointer")) {
			coordinates = (FloatBuffer) args[3];
		} else if (name.equals("glDrawArrays")) {
			// Only the first vertex's u and v are kept, together with the texture bound when the
			// draw happens.
			quads.add(new float[] { bound, coordinates.get(0), coordinates.get(1) });
		}
		return null;
	}

	// The characters drawn from the font image's cells, in drawing order
	String text(ImageFont font) {
		StringBuilder text = new StringBuilder();
		String fontImage = font.getWidth() + "x" + font.getHeight();
		// A 512-pixel font with 32-pixel cells has 16 columns. A quad at u 0.125, v 0.25 on a
		// 512-pixel-high image lands in column 2, row 4, which gives char 66.
		int columns = font.getWidth() / font.getCellWidth();
		for (float[] quad : quads) {
			// A quad counts as text only if its texture has exactly the font image's size.
			if (fontImage.equals(images.get((int) quad[0]))) {
				int column = Math.round(quad[1] * font.getWidth() / font.getCellWidth());
				int row = Math.round(quad[2] * font.getHeight() / font.getCellHeight());
				text.append((char) (row * columns + column));
			}
		}
		return text.toString();
	}

	boolean drewImage(String size) {
		for (float[] quad : quads) {
			if (size.equals(images.get((int) quad[0]))) {
				return true;
			}
		}
		return false;
	}
}
