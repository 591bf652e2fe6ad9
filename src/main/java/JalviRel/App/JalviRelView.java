/*
 * Provides an OpenGL surface that hands drawing to JalviRelRenderer and forwards size changes,
 * pause/resume and touches to it. Touch events are queued onto the GL thread so the renderer is
 * only called there, with positions and move deltas captured on the UI thread.
 */
package JalviRel.App;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

public class JalviRelView extends GLSurfaceView 
{
	// Renderer
	private JalviRelRenderer renderer = null;
	
	// Android Display
	private float screenWidth = 0;
	private float screenHeight = 0;
	
	public JalviRelView(Context context, float width, float height) 
	{
		super(context);
		
		// Save Screen Width And Height
		screenWidth = width;
		screenHeight = height;
		
		// Keep Screen On
		setKeepScreenOn(true);
		
		// The renderer starts with the constructor's dimensions, and onSizeChanged updates them
		// later.
		renderer = new JalviRelRenderer(context, width, height);
		
		setRenderer(renderer);
		setFocusable(true);
	}
	
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		// Call Base Class Implementation
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		// Validate Renderer
		if (renderer != null)
		{
			// Save Screen Width And Height
			this.screenWidth = width;
			this.screenHeight = height;
			
			// Passes the actual laid-out size once the view is measured.
			renderer.adjustDimensions(screenWidth, screenHeight);
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// The renderer pauses after the surface's own pause.
		renderer.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		renderer.onResume();
	}
	
	/**
	 * The last touch position is kept across events to compute move deltas. isDown is true between
	 * a press and its release.
	 */
	float oldX = 0;
	float oldY = 0;
	boolean isDown = false;
	
	@Override 
	public boolean onTouchEvent(MotionEvent ev) 
	{
		final float x = ev.getX();
		final float y = ev.getY();
		
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
		{
			// The deltas are measured from the previous event, for example oldX 100 and x 130 give
			// dx 30.
			final float dx = x - oldX;
			final float dy = y - oldY;
			
			
			// queueEvent runs the call on the GL thread. The final locals keep this event's
			// values.
			this.queueEvent(new Runnable() 
			{
				public void run() 
				{
					try
					{
						renderer.onTouchMove(x, y, dx, dy);
					}
					catch (Exception e)
					{
						Log.e("Keys", "" + e.getMessage());

					}
				}
			});
			
			try 
			{
				// Pauses the UI thread for 20 ms after each move event.
				Thread.sleep(20);
			} 
			catch (InterruptedException e) 
			{

			}
		} 
		else if(ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.queueEvent(new Runnable() 
			{
				public void run() 
				{
					 try
					  	{
					  		renderer.onTouchTap(x, y);
					  	}
					  	catch (Exception e)
					  	{
					  		Log.e("Keys", "" + e.getMessage());
					  	}
				}
			});
			
			isDown = true;
		}
		else if(ev.getAction() == MotionEvent.ACTION_UP)
		{
			this.queueEvent(new Runnable() 
			{
				public void run() 
				{
					 try
					  	{
					  		renderer.onTouchUp(x, y);
					  	}
					  	catch (Exception e)
					  	{
					  		Log.e("Keys", "" + e.getMessage());
					  	}
				}
			});
			
			isDown = false;
		}
		
		// While pressed, every event, including the press itself and each move, also queues
		// onTouchDown. A press therefore sends a tap and then a down.
		if (isDown)
		{
			this.queueEvent(new Runnable() 
			{
				public void run() 
				{
					 try
					  	{
					  		renderer.onTouchDown(x, y);
					  	}
					  	catch (Exception e)
					  	{
					  		Log.e("Keys", "" + e.getMessage());
					  	}
				}
			});
		}
		
		oldX = x;
		oldY = y;
		
		// Every touch is consumed, whatever its action.
		return true;
	}
}
