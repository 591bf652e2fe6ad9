/*
 * Renders the door card each frame in a coordinate space 1920 units wide whose height follows the
 * screen's aspect. It maps touches into that space for the Template 3 panels and draws settings,
 * room events and panel input. onSurfaceCreated builds the panels, font and settings. Each
 * onDrawFrame then reloads settings when Globals flags a configuration update, reloads events when
 * a newer events file exists, and sends any instant event or help request the panels fired, before
 * drawing. One events thread is started per process and shared by every renderer.
 */
package JalviRel.App;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the door card screen in units 1920 wide, y down from the top left like touches, and hands
 * touches to the Template 3 panels. Sends the instant events and help requests the panels fire.
 */
public class JalviRelRenderer implements GLSurfaceView.Renderer 
{
	// Constants
	private static final float UNITS_WIDTH = 1920.0f;
	/**
	 * Most rows the day and week lists draw at once; onTouchMove pages through the rest.
	 */
	private static final int LIST_ROWS = 6;
	/**
	 * Labels drawn beside the instant event panel, 100 units apart.
	 */
	private static final String[] CATEGORIES = { "Meeting", "Personal", "Conference", "Seminar", "Workshop" };
	
	// One events thread for the process
	private static RemoteDoorCardEventsThread eventsThread = null;
	
	private Context context = null;
	
	// Screen in pixels and in units
	private float screenWidth = 0;
	private float screenHeight = 0;
	private float unitsWidth = UNITS_WIDTH;
	/**
	 * Equals the width until adjustDimensions sets it from the screen's aspect.
	 */
	private float unitsHeight = UNITS_WIDTH;
	/**
	 * Set by adjustDimensions and consumed by onDrawFrame, which rebuilds the panels and
	 * projection for the new unit height.
	 */
	private boolean isDimensionsChanged = false;
	
	private Template3ButtonPanels panels = new Template3ButtonPanels();
	private DoorCardEventsDisplay eventsDisplay = new DoorCardEventsDisplay();
	private DoorCardSettings settings = new DoorCardSettings();
	private ImageFont font = new ImageFont();
	private Texture fontTexture = new Texture();
	private Texture backgroundTexture = new Texture();
	private Texture logoTexture = new Texture();
	private Texture noEventsTexture = new Texture();
	/**
	 * RGBA in 0..1; toColor keeps these when a setting can't be parsed.
	 */
	private float[] fontColor = { 1.0f, 1.0f, 1.0f, 1.0f };
	private float[] backgroundColor = { 0.0f, 0.0f, 0.0f, 1.0f };
	
	// Modification time of the events file last loaded
	private long eventsModified = 0;
	
	// First item shown in the day and week lists
	private int listIndex = -1;
	
	public JalviRelRenderer(Context context, float width, float height)
	{
		this.context = context;
		adjustDimensions(width, height);
		// Cleared because onSurfaceCreated builds the panels for these dimensions anyway; left
		// set, the first frame would rebuild them a second time.
		isDimensionsChanged = false;
		
		// Start Events Thread Once
		synchronized (JalviRelRenderer.class)
		{
			// The class lock guards the static field, so two renderers created together still
			// start only one thread.
			if (eventsThread == null)
			{
				eventsThread = new RemoteDoorCardEventsThread();
				eventsThread.start();
			}
		}
	}
	
	public void adjustDimensions(float width, float height)
	{
		screenWidth = width;
		screenHeight = height;
		// Width stays 1920 units and height scales with aspect: a 1280 by 800 screen gives 1920 *
		// 800 / 1280 = 1200 units.
		unitsHeight = UNITS_WIDTH * height / width;
		isDimensionsChanged = true;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		// Only alpha-blended 2D quads are drawn. The vertex and texture coordinate arrays stay
		// enabled for every drawTexture call.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Build Panels For The Current Dimensions
		if (panels.isInitialized())
		{
			// Panels already initialized on an earlier surface take the reinitialize path with the
			// current units.
			panels.reinitializePanels(gl, context.getResources(), unitsWidth, unitsHeight);
		}
		else
		{
			panels.initializePanels(gl, context.getResources(), unitsWidth, unitsHeight);
		}
		isDimensionsChanged = false;
		
		// Load Font
		font.load("Font.csv");
		// Font.csv and Font.png come from the DoorCard folder. The texture ID goes to the font,
		// and drawText reads it back.
		fontTexture.loadFromFile(gl, Utility.getFile("Font.png").getPath());
		font.setImage(fontTexture.getTextureID());
		
		// Load Settings
		loadSettings(gl);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		// Only pixel sizes change here; the units stay as adjustDimensions set them, and the touch
		// handlers divide by these sizes.
		screenWidth = width;
		screenHeight = height;
		setProjection(gl);
	}
	
	private void setProjection(GL10 gl)
	{
		gl.glViewport(0, 0, (int) screenWidth, (int) screenHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is unitsHeight, so y grows downward as touch coordinates do.
		gl.glOrthof(0.0f, unitsWidth, unitsHeight, 0.0f, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	// Settings And Their Images
	private void loadSettings(GL10 gl)
	{
		// A fresh instance means keys from an earlier file don't linger; a missing file leaves the
		// defaults.
		settings = new DoorCardSettings();
		settings.load("settings.xml");
		// Each color falls back to the one already in use when its setting can't be parsed.
		fontColor = toColor(settings.getFontColor(), fontColor);
		backgroundColor = toColor(settings.getBackgroundColor(), backgroundColor);
		loadImage(gl, backgroundTexture, settings.isBackgroundEnabled(), settings.getBackgroundFilename());
		loadImage(gl, logoTexture, settings.isLogoEnabled(), settings.getLogoFilename());
		loadImage(gl, noEventsTexture, settings.isNoEventsEnabled(), settings.getNoEventsFilename());
	}
	
	private void loadImage(GL10 gl, Texture texture, boolean isEnabled, String filename)
	{
		File file = Utility.getFile("content" + File.separatorChar + filename);
		// A disabled flag or a missing file leaves the texture as it was; onDrawFrame still checks
		// the flag before drawing.
		if (isEnabled && file.isFile())
		{
			texture.loadFromFile(gl, file.getPath());
		}
	}
	
	private float[] toColor(String text, float[] defaultColor)
	{
		try
		{
			// The # is optional, so "1E3A5F" and "#1E3A5F" both parse; red 0x1E is 30, giving 30 /
			// 255 ≈ 0.118. Alpha is always 1.
			int color = Color.parseColor(text.startsWith("#") ? text : "#" + text);
			return new float[] { Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, 1.0f };
		}
		catch (Exception e)
		{
			// Null text, or text parseColor rejects, throws and lands here.
			return defaultColor;
		}
	}
	
	// Room Events Saved By The Events Thread
	private void loadEvents()
	{
		File file = Utility.getFile("RoomEvents.xml");
		// File.lastModified returns 0 for a missing file, which matches the initial
		// eventsModified, so nothing loads until a file exists. A newer file is also skipped while
		// canUpdate is false, and tried again next frame.
		if (file.lastModified() == eventsModified || !eventsThread.canUpdate())
		{
			return;
		}
		// Recorded before parsing, so a file that fails to load is not retried until it changes
		// again.
		eventsModified = file.lastModified();
		
		try
		{
			RoomEventContainer roomEventContainer = new RoomEventContainer();
			roomEventContainer.load("RoomEvents.xml");
			List<DoorCardEvent> doorCardEvents = new ArrayList<DoorCardEvent>();
			for (RoomEvent roomEvent : roomEventContainer.getRoomEvents())
			{
				// Each event's list position is its first argument, numbering them 0, 1, 2 in file
				// order.
				doorCardEvents.add(new DoorCardEvent(doorCardEvents.size(), roomEvent));
			}
			eventsDisplay.loadEvents(doorCardEvents);
			// The old first row may not exist in the new list, so paging restarts from the first
			// visible item.
			listIndex = -1;
		}
		catch (Exception e)
		{
			Log.e("JalviRel", "" + e.getMessage());
		}
	}
	
	// Send What The Panels Fired
	private void sendFiredEvents()
	{
		// Called every frame; returns at once unless the panels fired an action.
		if (!panels.isAddEventFired() && !panels.isRequestHelpFired())
		{
			return;
		}
		
		try
		{
			ServerSettings serverSettings = new ServerSettings();
			serverSettings.load("ServerSettings.xml");
			// The PIN typed on the number pad goes into every authenticate call.
			String pin = panels.getNumberPadInput();
			
			SignWaveClient client = new SignWaveClient();
			client.setUrl(serverSettings.getURL());
			client.authenticate(serverSettings.getUsername(), serverSettings.getPassword(), pin);
			
			if (panels.isAddEventFired())
			{
				// A booking authenticates, sends authenticatePin, then authenticates again before
				// addEventDoorCard.
				client.authenticatePin(serverSettings.getDeviceID(), serverSettings.getRoomID(), serverSettings.getPropertyID());
				AuthenticatePinResponse pinResponse = new AuthenticatePinResponse();
				pinResponse.parseSoapXML(client.getResponse());
				
				client.authenticate(serverSettings.getUsername(), serverSettings.getPassword(), pin);
				// Sends today's date as MM/dd/yyyy, the panel's start and end in military form,
				// and the room name from settings.
				client.addEventDoorCard(serverSettings.getDeviceID(), serverSettings.getRoomID(), serverSettings.getPropertyID(),
						panels.getMeetingName(), settings.getRoom(), new SimpleDateFormat("MM/dd/yyyy").format(new Date()),
						panels.getStartTimeMilitaryString(), panels.getEndTimeMilitaryString());
				AddEventDoorCardResponse addEventResponse = new AddEventDoorCardResponse();
				addEventResponse.parseSoapXML(client.getResponse());
			}
			else
			{
				// Any fired action other than a booking is a help request.
				client.requestHelpDoorCard(serverSettings.getDeviceID(), serverSettings.getRoomID(), serverSettings.getPropertyID());
			}
		}
		catch (Exception e)
		{
			Log.e("JalviRel", "" + e.getMessage());
		}
		// Cleared even after a failure, so a failed send is not repeated on every frame.
		panels.resetEventsFired();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) 
	{
		// Rebuild Panels For New Dimensions
		if (isDimensionsChanged)
		{
			// Rebuilds the panels, then the projection, for the units adjustDimensions computed.
			isDimensionsChanged = false;
			panels.reinitializePanels(gl, context.getResources(), unitsWidth, unitsHeight);
			setProjection(gl);
		}
		
		// Configuration Downloaded By The Events Thread
		if (Globals.getIsConfigurationUpdate())
		{
			// Runs here because loading textures needs the GL context that this thread holds.
			loadSettings(gl);
			Globals.setIsConfigurationUpdate(false);
		}
		
		// Both run before drawing, so new events and fired actions show in the same frame.
		loadEvents();
		sendFiredEvents();
		
		// Background
		gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// The vertex color multiplies texture colors, so white keeps images as they are; drawText
		// restores white after each string.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		// A texture ID of -1 is treated as no image, so an enabled image that failed to load is
		// skipped.
		if (settings.isBackgroundEnabled() && backgroundTexture.getTextureID() != -1)
		{
			drawTexture(gl, backgroundTexture.getTextureID(), 0.0f, 0.0f, unitsWidth, unitsHeight, 0.0f, 0.0f, 1.0f, 1.0f);
		}
		if (settings.isLogoEnabled() && logoTexture.getTextureID() != -1)
		{
			// The logo is 256 by 90 units, 300 units in from the right edge and 140 down.
			drawTexture(gl, logoTexture.getTextureID(), unitsWidth - 300.0f, 140.0f, 256.0f, 90.0f, 0.0f, 0.0f, 1.0f, 1.0f);
		}
		
		// Buttons Of The Current Panel
		for (PressButton button : panels.getCurrentPressButtonPanel().getButtons())
		{
			button.draw(gl);
		}
		
		// Header
		Date now = new Date();
		drawText(gl, settings.getRoom(), 40.0f, 30.0f, 80.0f);
		drawText(gl, settings.getOrganization(), 40.0f, 130.0f, 48.0f);
		drawText(gl, new SimpleDateFormat("h:mm a").format(now), unitsWidth - 340.0f, 30.0f, 80.0f);
		
		switch (panels.getCurrentPanelView())
		{
		case Template3ButtonPanels.TEMPLATE3_VIEW_HOUR:
			drawHourView(gl, now);
			break;
		case Template3ButtonPanels.TEMPLATE3_VIEW_DAY:
			drawList(gl, now);
			break;
		case Template3ButtonPanels.TEMPLATE3_VIEW_WEEK:
			Calendar calendar = Calendar.getInstance();
			calendar.setFirstDayOfWeek(Calendar.SUNDAY);
			calendar.setTime(now);
			// With Sunday first, setting DAY_OF_WEEK to the panels' value moves the date within
			// the current Sunday-start week, so the list shows that weekday of this week.
			calendar.set(Calendar.DAY_OF_WEEK, panels.getCurrentWeekView());
			drawList(gl, calendar.getTime());
			break;
		case Template3ButtonPanels.TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD:
		case Template3ButtonPanels.TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD:
			drawText(gl, "Enter PIN", 40.0f, 260.0f, 64.0f);
			// One asterisk per digit, capped at four: 2 digits give "**" and 6 give "****".
			drawText(gl, "****".substring(0, Math.min(4, panels.getNumberPadInput().length())), unitsWidth / 2.0f - 198.0f, 260.0f, 96.0f);
			break;
		case Template3ButtonPanels.TEMPLATE3_VIEW_INSTANT_EVENT:
			drawText(gl, "Start", 192.0f, unitsHeight / 2 - 160.0f, 64.0f);
			drawText(gl, panels.getStartTimeString(), 192.0f, unitsHeight / 2 + 16.0f, 96.0f);
			drawText(gl, panels.getStartTimeMeridian(), 576.0f, unitsHeight / 2 + 16.0f, 96.0f);
			drawText(gl, "End", 860.0f, unitsHeight / 2 - 160.0f, 64.0f);
			drawText(gl, panels.getEndTimeString(), 860.0f, unitsHeight / 2 + 16.0f, 96.0f);
			drawText(gl, panels.getEndTimeMeridian(), 1244.0f, unitsHeight / 2 + 16.0f, 96.0f);
			for (int i = 0; i < CATEGORIES.length; i++)
			{
				// Category rows are 100 units apart, starting 90 above the middle.
				drawText(gl, CATEGORIES[i], 1530.0f, unitsHeight / 2 - 90.0f + 100.0f * i, 56.0f);
			}
			drawText(gl, panels.getMeetingName(), 1510.0f, unitsHeight / 2 - 200.0f, 64.0f);
			break;
		case Template3ButtonPanels.TEMPLATE3_VIEW_INSTANT_EVENT_CONFIRM:
			drawText(gl, "Book " + panels.getMeetingName(), 40.0f, 260.0f, 80.0f);
			drawText(gl, panels.getStartTimeString() + " " + panels.getStartTimeMeridian() + " - " + 
					panels.getEndTimeString() + " " + panels.getEndTimeMeridian(), 40.0f, 380.0f, 80.0f);
			break;
		case Template3ButtonPanels.TEMPLATE3_VIEW_REPORT_ISSUE_CONFIRM:
			drawText(gl, "Request help for " + settings.getRoom(), 40.0f, 260.0f, 80.0f);
			break;
		}
	}
	
	// Event On Now And The Next
	private void drawHourView(GL10 gl, Date now)
	{
		List<DoorCardEventsDisplayItem> items = eventsDisplay.getDisplayItems();
		int index = eventsDisplay.getDisplayItemIndex(now);
		// With no current event and an enabled, loaded no-events image, the image replaces the
		// text and fills from 40,260 to 40 units from the right and 180 from the bottom.
		if (index == -1 && settings.isNoEventsEnabled() && noEventsTexture.getTextureID() != -1)
		{
			drawTexture(gl, noEventsTexture.getTextureID(), 40.0f, 260.0f, unitsWidth - 80.0f, unitsHeight - 440.0f, 0.0f, 0.0f, 1.0f, 1.0f);
			return;
		}
		drawText(gl, "Now", 40.0f, 260.0f, 48.0f);
		if (index == -1)
		{
			drawText(gl, "No events", 40.0f, 320.0f, 96.0f);
		}
		else
		{
			drawItem(gl, items.get(index), 320.0f, 96.0f);
		}
		
		// The next event is searched from the end of the current one, or from now when none is on.
		Date from = (index == -1) ? now : items.get(index).endDateTime;
		int next = eventsDisplay.getUpcomingDisplayItemIndex(from, 12 * 60);
		// Skipped when the search returns the current event again.
		if (next != -1 && next != index)
		{
			drawText(gl, "Next", 40.0f, 640.0f, 48.0f);
			drawItem(gl, items.get(next), 700.0f, 72.0f);
		}
	}
	
	private void drawItem(GL10 gl, DoorCardEventsDisplayItem item, float y, float size)
	{
		drawText(gl, item.eventName, 40.0f, y, size);
		// The second and third lines are half size, 1.1 and 1.7 sizes below the top: at size 96
		// the organization sits at y + 105.6 and the times at y + 163.2, both 48 high.
		drawText(gl, item.eventOrganization, 40.0f, y + size * 1.1f, size * 0.5f);
		drawText(gl, item.eventStartTime + " " + item.eventStartTimeMeridiem + " - " + 
				item.eventEndTime + " " + item.eventEndTimeMeridiem, 40.0f, y + size * 1.7f, size * 0.5f);
	}
	
	// Events Of One Day
	private void drawList(GL10 gl, Date day)
	{
		List<DoorCardEventsDisplayItem> items = eventsDisplay.getDisplayItems();
		// The visible items are set for this day before the first row is chosen, so firstListIndex
		// checks isDisplay against the day being drawn.
		eventsDisplay.updateDisplayList(day);
		drawText(gl, new SimpleDateFormat("EEEE MM/dd/yyyy").format(day), 40.0f, 250.0f, 48.0f);
		
		int index = firstListIndex();
		// Up to six rows, 100 units apart from y 320, following getNextDisplayItemIndex until it
		// returns -1.
		for (int row = 0; row < LIST_ROWS && index != -1; row++)
		{
			DoorCardEventsDisplayItem item = items.get(index);
			float y = 320.0f + row * 100.0f;
			drawText(gl, item.eventStartTime + " " + item.eventStartTimeMeridiem + " - " + 
					item.eventEndTime + " " + item.eventEndTimeMeridiem, 40.0f, y, 56.0f);
			drawText(gl, item.eventName, 560.0f, y, 56.0f);
			index = eventsDisplay.getNextDisplayItemIndex(index);
		}
	}
	
	private int firstListIndex()
	{
		// A paged position is kept only while it is in range and still visible for the day shown;
		// otherwise the first visible item is used.
		if (listIndex != -1 && listIndex < eventsDisplay.getDisplayItems().size() && 
				eventsDisplay.getDisplayItems().get(listIndex).isDisplay)
		{
			return listIndex;
		}
		return eventsDisplay.getNextDisplayItemIndex(-1);
	}
	
	// Text From The Image Font's Cells
	private void drawText(GL10 gl, String text, float x, float y, float size)
	{
		// Nothing is drawn until the font image and cell sizes are loaded, which also keeps the
		// divisions below off zero.
		if (text == null || font.getImage() == -1 || font.getCellWidth() == 0 || font.getCellHeight() == 0)
		{
			return;
		}
		// Maps the font's cell height to the requested size: a 64-high cell drawn at 96 gives a
		// scale of 1.5.
		float scale = size / font.getCellHeight();
		int columns = font.getWidth() / font.getCellWidth();
		float cellU = (float) font.getCellWidth() / font.getWidth();
		float cellV = (float) font.getCellHeight() / font.getHeight();
		
		gl.glColor4f(fontColor[0], fontColor[1], fontColor[2], fontColor[3]);
		for (char c : text.toCharArray())
		{
			// A character's code picks its cell, row by row: with 16 columns, 'A' (65) is column
			// 1, row 4.
			float u = (c % columns) * cellU;
			float v = (c / columns) * cellV;
			drawTexture(gl, font.getImage(), x, y, font.getCellWidth() * scale, size, u, v, u + cellU, v + cellV);
			// The advance uses each character's own width rather than the cell width, so glyphs
			// can sit closer than their cells.
			x += font.getFontWidth(c) * scale;
		}
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	// One Textured Quad In Units
	public static void drawTexture(GL10 gl, int textureID, float x, float y, float width, float height, 
			float u0, float v0, float u1, float v1)
	{
		// Corners go in triangle strip order: top-left, bottom-left, top-right, bottom-right.
		// Texture coordinates follow the same order, so v0 is at the top.
		float[] vertices = { x, y, x, y + height, x + width, y, x + width, y + height };
		float[] coordinates = { u0, v0, u0, v1, u1, v0, u1, v1 };
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, toBuffer(vertices));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, toBuffer(coordinates));
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	private static FloatBuffer toBuffer(float[] values)
	{
		// GL reads vertex data from native memory, so the buffer is direct and in native byte
		// order, 4 bytes per float; a new one is made on every call.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// Rewound after put so GL reads from the first value.
		buffer.position(0);
		return buffer;
	}
	
	// Touches In Pixels
	public void onTouchTap(float x, float y)
	{
		// Converts pixels to units: on a 1280-wide screen, x 640 becomes 640 * 1920 / 1280 = 960.
		panels.pressButton(x * unitsWidth / screenWidth, y * unitsHeight / screenHeight);
	}
	
	public void onTouchUp(float x, float y)
	{
		panels.releaseButton(x * unitsWidth / screenWidth, y * unitsHeight / screenHeight);
	}
	
	public void onTouchDown(float x, float y)
	{
	}
	
	// Page The Day Or Week List
	public void onTouchMove(float x, float y, float dx, float dy)
	{
		int view = panels.getCurrentPanelView();
		if (view != Template3ButtonPanels.TEMPLATE3_VIEW_DAY && view != Template3ButtonPanels.TEMPLATE3_VIEW_WEEK)
		{
			return;
		}
		int first = firstListIndex();
		// A negative dy pages forward one item; anything else pages back one.
		int index = (dy < 0) ? eventsDisplay.getNextDisplayItemIndex(first) : eventsDisplay.getPreviousDisplayItemIndex(first);
		// The position changes only when the current first row and its neighbour both exist, so
		// paging stops at either end.
		if (first != -1 && index != -1)
		{
			listIndex = index;
		}
	}
	
	public void onPause()
	{
	}
	
	public void onResume()
	{
	}
}
