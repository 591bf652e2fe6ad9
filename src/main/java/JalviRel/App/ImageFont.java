/*
 * Loads a font's metrics from a comma-separated text file in a "DoorCard" folder on external
 * storage and serves them through getters. Until load runs, every getter returns 0. getImage
 * returns -1 until setImage stores an id, which this class never reads itself.
 */
package JalviRel.App;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageFont
{ 
  private String fontName = "";
  private int width = 0;
  private int height = 0;
  private int cellWidth = 0;
  private int cellHeight = 0;
  private int fontHeight = 0;
  private int fontWidth = 0;
  private List<Integer> fontWidths = new ArrayList<Integer>();
  private int image = -1;

  ImageFont()
  {
  }
  
  public void setImage(int id)
  {
    this.image = id;
  }

  public int getImage()
  {
    return image;
  }
  
  public int getWidth()
  {
    return width;
  }
  public int getHeight()
  {
    return height;
  }
  public int getCellWidth()
  {
    return cellWidth;
  }
  public int getCellHeight()
  {
    return cellHeight;
  }
  /**
   * A code at or past the loaded count yields 0 instead of throwing; for example, 5 yields 0 when
   * only widths 0 through 4 were loaded.
   */
  public int getFontWidth(int c)
  {
    if( c >= fontWidths.size() )
      return 0;
    return  fontWidths.get( c );
  }
  /**
   * Every character gets the same height, because c is ignored.
   */
  public int getFontHeight(int c)
  {
    return fontHeight;
  }

  public File getExternalPublicDirectory(String dirName)
  {
    File path = Environment.getExternalStorageDirectory();

    File dir = new File(path.getPath() + File.separatorChar + dirName);
    return dir;
  }

  void load(String filename)
  {
    String state = Environment.getExternalStorageState();

    boolean mExternalStorageAvailable = false;
    boolean mExternalStorageWriteable = false;

    if (Environment.MEDIA_MOUNTED.equals(state))
    {
      // We can read and write the media
      mExternalStorageAvailable = mExternalStorageWriteable = true;
    }
    else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
    {
      // We can only read the media
      mExternalStorageAvailable = true;
      mExternalStorageWriteable = false;
    }
    else
    {
      // Something else is wrong. It may be one of many other states, but all we need
      // to know is we can neither read nor write
      mExternalStorageAvailable = mExternalStorageWriteable = false;
    }
    // A read-only mount is enough to proceed. When storage is unavailable, load returns with every
    // field unchanged.
    if (mExternalStorageAvailable)
    {
      FileReader fileIn = null;
      BufferedReader reader = null;
      File file = null;
      // The widths are cleared before the file is opened, so a missing file leaves the list empty
      // while the other fields keep their earlier values.
      fontWidths.clear();

      try {
        file = getExternalPublicDirectory("DoorCard");
        File filepath = new File(file.getPath()+File.separatorChar+filename );
        fileIn = new FileReader(filepath);
        reader = new BufferedReader(fileIn);
        String line = null;

        while ((line = reader.readLine()) != null)
        {
          String[] parts = line.split(",");
          // Lines without a comma are skipped, and any text after a second comma is ignored.
          if( parts.length < 2 )
            continue;

          String name = parts[0];
          String value = parts[1];

          // Keys match by prefix. A non-numeric value makes parseInt throw NumberFormatException,
          // which is not caught here and stops load partway through.
          if( name.startsWith("Image Width") )
          {
            width = Integer.parseInt(value);
          }
          else if( name.startsWith("Image Height") )
          {
            height = Integer.parseInt(value);
          }
          else if( name.startsWith("Cell Width") )
          {
            cellWidth = Integer.parseInt(value);
          }
          else if( name.startsWith("Cell Height") )
          {
            cellHeight = Integer.parseInt(value);
          }
          else if( name.startsWith("Font Name") )
          {
            fontName = value;
          }
          else if( name.startsWith("Font Width") )
          {
            fontWidth = Integer.parseInt(value);
          }
          else if( name.startsWith("Font Height") )
          {
            fontHeight = Integer.parseInt(value);
          }
          else if( name.startsWith("Char") )
          {
            // Only "Char <n> Base Width" keys are used; widths are taken in order of n
            String[] keyParts = name.split(" ");
            if( keyParts.length != 4 || keyParts[2].compareTo("Base")!=0 || keyParts[3].compareTo("Width")!=0 )
              continue;
            int c = Integer.parseInt(keyParts[1]);
            // A width is appended only when n equals the current count, so keys must run 0, 1, 2
            // in order. With 0, 1, 3 the list stops at two entries, and a repeated n is dropped.
            if( c == fontWidths.size() )
              fontWidths.add( Integer.parseInt(value) );
          }
        }
      } catch (IOException e) {
        Log.e("BasicHttpServer", "IOException: " + e.getMessage());
      } finally {
        // Both readers are closed whether or not parsing failed, and a close error is only logged.
        try {
          if (reader != null) {
            reader.close();
          }
          if (fileIn != null) {
            fileIn.close();
          }
        }catch(IOException e) {
          Log.e("BasicHttpServer", "IOException: " + e.getMessage());
        }
      }
    }
  }
}
