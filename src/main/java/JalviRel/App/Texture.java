/*
 * Uploads a bitmap, decoded from an app resource or a file, into an OpenGL ES 1.x texture and
 * records its GL name and pixel size. Each load first deletes any texture this object already
 * owns. It then decodes the image, converts the bitmap to tightly packed RGBA bytes and hands them
 * to glTexImage2D. textureID is -1 whenever the object owns no texture, and every GL call here
 * needs the context behind the given gl to be current.
 */
package JalviRel.App;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

public class Texture 
{
	/**
	 * -1 marks that no GL texture is owned; deleteTexture checks it to skip the delete and resets
	 * it after freeing.
	 */
	private int textureID = -1;
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Float copies of the pixel size, set equal to imageWidth and imageHeight on every load.
	 */
	private float width = 0.0f;
	private float height = 0.0f;
	
	/*
	 * Constructor(s)
	 */
	public Texture() { }
	
	public Texture(GL10 gl, Resources res, int resourceID, boolean repeat)
	{
		loadFromResource(gl, res, resourceID, repeat);
	}
	
	/*
	 * Method(s) 
	 */
	public int getTextureID()
	{
		return textureID;
	}
	
	public int getImageWidth()
	{
		return imageWidth;
	}
	
	public int getImageHeight()
	{
		return imageHeight;
	}
	
	public float getWidth()
	{
		return width;
	}
	
	public float getHeight()
	{
		return height;
	}
	
	private void deleteTexture(GL10 gl)
	{
		if(textureID != -1)
		{
			int[] textures = new int[1];
			textures[0] = textureID;
			gl.glDeleteTextures(1, textures, 0);
			textureID = -1;
		}
	}
	
	private int loadFromBitmap(GL10 gl, Bitmap image)
	{
		return loadFromBitmap(gl, image, false);
	}
	
	private int loadFromBitmap(GL10 gl, Bitmap image, boolean repeat)
	{
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
		width = imageWidth;
		height = imageHeight;
	
		int[] textures = new int[1];
		 
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		// GL_MODULATE multiplies texel colours by the current colour, and the linear min and mag
		// filters sample without mipmaps, since only level 0 is uploaded.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// repeat tiles the texture when coordinates leave the 0 to 1 range; otherwise edge texels
		// are stretched outward.
		if(repeat)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		}

		// Four bytes per pixel, so a 64x32 bitmap needs 8192 bytes; a direct buffer is used
		// because GL reads native memory.
		ByteBuffer dataBuffer = ByteBuffer.allocateDirect(image.getHeight() * image.getWidth() * 4);
		dataBuffer.order(ByteOrder.nativeOrder());
		
		int w = image.getWidth();
		int h = image.getHeight();
		int[] rowPixels = new int[w];
        byte[] buffer = new byte[w*4];
         
        int row = 0;
        for(int i=0;i<h;i++) 
        {
            // Reads one row at a time, so only w ints are held at once rather than the whole
            // image.
            image.getPixels(rowPixels, 0, w, 0, row, w, 1);
            int pos = 0;
            
            for(int j=0;j<w;j++) 
            {     
                int color = rowPixels[j];
                       
                // Bitmap pixels are packed ARGB ints and are reordered to R, G, B, A bytes to
                // match GL_RGBA with GL_UNSIGNED_BYTE; for example, 0x80FF0000 becomes FF 00 00
                // 80.
                buffer[pos+0] = (byte) Color.red(color);
                buffer[pos+1] = (byte) Color.green(color); 
                buffer[pos+2] = (byte) Color.blue(color);
                buffer[pos+3] = (byte) Color.alpha(color); 
                       
               pos+=4;
            } 

            // Add to the buffer
            dataBuffer.put(buffer);
            
            row++;
        }
        // Rewinds after the puts so glTexImage2D reads from the first byte instead of the end.
        dataBuffer.position(0);
		
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL10.GL_RGBA, 
			GL10.GL_UNSIGNED_BYTE, dataBuffer);

		System.gc();
		
		return textures[0];
	}	
	
	public void loadFromResource(GL10 gl, Resources res, int resourceID)
	{
		loadFromResource(gl, res, resourceID, false);
	}
	
	public void loadFromResource(GL10 gl, Resources res, int resourceID, boolean repeat)
	{
	    BitmapFactory.Options opts = new BitmapFactory.Options();
		try 
		{
			// Clears inScaled through reflection so the resource keeps its own pixel size instead
			// of being scaled for screen density; if the field cannot be set, the default options
			// stay.
			Field field = opts.getClass().getField("inScaled");
			field.setBoolean(opts, false);
		}
		catch (Throwable ignored) { }
	    
	    deleteTexture(gl);
	    textureID = loadFromBitmap(gl, BitmapFactory.decodeResource(res, resourceID, opts), repeat);
	}
	
	public void loadFromFile(GL10 gl, String filepath)
	{
		loadFromFile(gl, filepath, false);
	}
	
	public void loadFromFile(GL10 gl, String filepath, boolean repeat)
	{
	    BitmapFactory.Options opts = new BitmapFactory.Options();
		try 
		{
			Field field = opts.getClass().getField("inScaled");
			field.setBoolean(opts, false);
		}
		catch (Throwable ignored) { }
	    
	    deleteTexture(gl);
	    // Any exception thrown while decoding or uploading is logged and leaves the object owning
	    // no texture.
	    try
	    {  
	    		Log.i("JalviRel", "Loading... " + filepath);
	    		textureID = loadFromBitmap(gl, BitmapFactory.decodeFile(filepath), repeat);		
	    }
	    catch(Exception e)
	    {
	    		Log.e("JalviRel", "" + e.getMessage());
	    		textureID = -1;
	    }
	}
}
