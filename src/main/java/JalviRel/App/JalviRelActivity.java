/*
 * Runs a door-card display that waits for external storage, plays an intro video and then shows
 * either the OpenGL door-card view or a setup wizard. The device counts as registered once
 * ServerSettings.xml exists. Otherwise a ViewFlipper wizard collects server, login and property
 * details. Leaving the property field or pressing refresh asks the server for rooms to fill a
 * spinner, and the final Next button registers the device and saves its settings and room events.
 * The wizard widgets live in static fields that populateInfoZoneControls fills, the anonymous
 * listeners read and onDestroy clears. A menu item plays an evacuation video and then rebuilds the
 * door-card view.
 */
package JalviRel.App;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.List;

/**
 * The activity is the only owner of the static widget fields below. Every method that reads them
 * must run after populateInfoZoneControls has looked them up in the main layout.
 */
public class JalviRelActivity extends Activity 
{
	// Constants
	private static final int MENU_ITEM_EMERGENCY_ALERT = Menu.FIRST;
	
	// Static variables
	private static Activity activity = null;
	/**
	 * These statics are shared with the anonymous touch, focus and selection listeners. They stay
	 * null until the wizard layout is shown and are cleared again in onDestroy.
	 */
	private static ViewFlipper flipper = null;
	private static EditText textServer = null;
	private static EditText textUsername = null;
	private static EditText textPassword = null;
	private static EditText textPropertyID = null;
	private static EditText textExchangePropertyID = null;
	private static EditText textRoomID = null;
	private static Spinner spinnerRoomID = null;
	private static View.OnFocusChangeListener focusChangeListener = null;
	private static AdapterView.OnItemSelectedListener itemSelectedListener = null;
	private static ImageButton welcomeExitButton = null;
	private static ImageButton welcomeNextButton = null;
	private static ImageButton serverSetupBackButton = null;
	private static ImageButton serverSetupNextButton = null;
	private static ImageButton locationSetupBackButton = null;
	private static ImageButton locationSetupNextButton = null;
	private static ImageButton completeBackButton = null;
	private static ImageButton completeNextButton = null;
	private static Button refreshButton = null;
	/**
	 * Filled from the server response in populateRoomSpinner and read by registerDoorCard. It
	 * stays null until a room lookup succeeds.
	 */
	private static List<Room> roomList = null;
	/**
	 * Spinner position reported by the selection listener. It indexes roomList directly, which is
	 * valid because the adapter is filled by iterating roomList in order.
	 */
	private static int currentRoomItemSelectedIndex = 0;
	
	// Door Card Main Application View
	private JalviRelView doorCardView = null;
	
	// Introduction Video
	private VideoView videoView = null;
	
	// Animation Method - Right To Left
	  private Animation inFromRightAnimation() 
	  {
		// Horizontal offsets are fractions of the parent width. The incoming page starts one full
		// width to the right (+1.0) and slides to rest (0.0), and the vertical offsets stay 0.
		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		// All four slide animations last 500 ms and accelerate, so they start slowly and finish
		// fast. Keeping the same timing keeps the in and out pages moving together.
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	  }
	  
	// Animation Method - Right To Left
	  private Animation outToLeftAnimation() 
	  {
		// The outgoing page moves from rest to one full width to the left (-1.0). Paired with
		// inFromRightAnimation, both pages travel leftward for a Next step.
		Animation outtoLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
			Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	  }
	  
	// Animation Method - Left To Right
		private Animation inFromLeftAnimation() 
		{
			// This mirrors inFromRightAnimation: the page enters from one width to the left
			// (-1.0), and it is used for Back steps.
			Animation inFromLeft = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
					Animation.RELATIVE_TO_PARENT,   0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
				);
			inFromLeft.setDuration(500);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
			return inFromLeft;
		}
	
	// Animation Method - Left To Right
		private Animation outToRightAnimation() 
		{
			// The outgoing page leaves to the right (+1.0), pairing with inFromLeftAnimation so
			// both pages travel rightward on Back.
			Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
				Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
			);
			outtoRight.setDuration(500);
			outtoRight.setInterpolator(new AccelerateInterpolator());
			return outtoRight;
		}
	  
	// Create Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Don't forget to call super when implementing this method
	    super.onCreateOptionsMenu(menu);
	    
	    // Add Your Menu Items Here
	    menu.add(0, MENU_ITEM_EMERGENCY_ALERT, Menu.NONE, R.string.menu_item_1);
	    
	    // Returning true makes the menu with the single emergency item visible.
	    return(true);
	}
	
	// Menu Selection Handler
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Don't forget to call super when implementing this method
	    super.onOptionsItemSelected(item);
	    
	    // The super result is ignored. Only the emergency id is handled here, and any other id
	    // returns false so the framework can keep dispatching it.
	    switch (item.getItemId()) 
	    {
	    	// Invoke The Emergency Alert
	    	case MENU_ITEM_EMERGENCY_ALERT:
	    	{
	    		// Swaps the whole content view to the video layout, whatever screen was showing,
	    		// including the wizard.
	    		onEmergencyAlert();
	    		return(true);
	    	}
	    }
	    return(false);
	}
	
	// Emergency Alert
	public void onEmergencyAlert()
	{
		// Set Content View To Video Layout
		setContentView(R.layout.video);
		
		// Connect To UI Element
		videoView = (VideoView) findViewById(R.id.videoView1);
	
		// Event After Video Playback
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			// After the evacuation video ends, the old door-card view is dropped and a new one is
			// built at the current display size. It uses the static activity set at the end of
			// onCreate as its context.
			@Override
			public void onCompletion(MediaPlayer player) 
			{
				// Clean Renderer
				doorCardView = null;
				// Only a hint to the runtime to collect the discarded view. It is not guaranteed
				// to run before the new view is built.
				System.gc();
				
				// Get Width and Height Of The Screen
				WindowManager wm = getWindowManager();
				// The display size is read again here, rather than reused from onCreate, so the
				// rebuilt view matches the screen at the time of the alert.
				Display display = wm.getDefaultDisplay();
				float screenWidth = display.getWidth();
				float screenHeight = display.getHeight();
				
				// Initialize OpenGL View/Renderer
				doorCardView = new JalviRelView(activity, screenWidth, screenHeight);
				
				// Set Content To Main App
				setContentView(doorCardView);
			}
		});
		
		// Play Evacuation Video
		File publicDirectory = Utility.getExternalPublicDirectory("DoorCard");
		// The path is the public DoorCard directory, the platform separator and the file name.
		// Playback starts at once, and the completion listener above switches back to the
		// door-card view.
		videoView.setVideoPath(publicDirectory.getPath() + File.separatorChar + "evacuate.mpg");
		videoView.start();
	}
	
	// OnPause()
	@Override
	protected void onPause()
	{
		// Call OnPause() For Base Class
		super.onPause();
		
		// Check For Null
		if (doorCardView != null)
		{
			// Call OnPause() For JalviRelView
			doorCardView.onPause();
		}
	}
	
	// OnResume()
	@Override
	protected void onResume()
	{
		// Call OnResume() For Base Class
		super.onResume();
		
		// Check For Null
		if (doorCardView != null)
		{
			// Call OnResume() For JalviRelView
			doorCardView.onResume();
		}
	}
	
	// Detect Change in Configuration
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Nothing is adjusted on configuration changes. Orientation is forced to landscape in
		// onCreate.
		super.onConfigurationChanged(newConfig);
	}
	
	// Validate Information Zone Controls
	public boolean validateInfoZoneControls()
	{
		// Every listed text field must be non-empty, and the spinner must have a selection. An
		// empty spinner, for example before any room lookup has succeeded, reports INVALID_ROW_ID
		// and fails the check.
		return(textServer.getText().toString().length() != 0 &&
			   textUsername.getText().toString().length() != 0 &&
			   textPassword.getText().toString().length() != 0 &&
			   textExchangePropertyID.getText().toString().length() != 0 &&
			   spinnerRoomID.getSelectedItemId() != AdapterView.INVALID_ROW_ID);
	}
	
	// Register With Server
	public boolean registerDoorCard()
	{
		// Create Return Value
		boolean returnValue = false;
		
		// The order is: authenticate, register to obtain the device ID and UID, authenticate
		// again, update the registration, save room events, and finally save the settings. Any
		// exception jumps to the catch, so a failure leaves returnValue false.
		try
		{
			// Create SignWave Client
			SignWaveClient client = new SignWaveClient();
			
			// Get Local IP Address
			String ipAddress = Utility.getLocalIpAddress();
			
			// Check For NULL
			if (ipAddress == null)
			{
				// Throw Exception
				throw new Exception("No network connection detected");
			}
			
			// Set URL of Web Service
			String serverURL = textServer.getText().toString().concat(":8091");
			// The port is appended to whatever the user typed, so a server entry of "host" becomes
			// "host:8091".
			client.setUrl(serverURL);
			
			// Authenticate Username And Password
			client.authenticate(textUsername.getText().toString(), textPassword.getText().toString());
			
			// Get Room and Property ID's
			spinnerRoomID.getSelectedItemPosition();
			// The index comes from the selection listener. If roomList is still null or the index
			// is out of range, the exception is caught below and registration returns false.
			Room selectedRoom = roomList.get(currentRoomItemSelectedIndex);
			String roomID = selectedRoom.getID();
			String propertyID = textExchangePropertyID.getText().toString();
			
			// Register Door Card
			client.registerDoorCard(ipAddress, roomID, propertyID);
			// getResponse is read straight after each request, before the next call on the same
			// client.
			String responseXML = client.getResponse();
			
			// Get Response Object
			RegisterDoorCardResponse response = new RegisterDoorCardResponse();
			response.parseSoapXML(responseXML);
			
			// Authenticate Username And Password
			client.authenticate(textUsername.getText().toString(), textPassword.getText().toString());
			
			// Update Door Card
			client.updateDoorCard(response.getDeviceID(), ipAddress, roomID, propertyID, "", response.getUID());
			// Holds the XML of the update request. The device ID and UID sent with it came from
			// the register response parsed above.
			responseXML = client.getResponse();
			
			// Get Response
			UpdateDoorCardResponse updateDoorCardResponse = new UpdateDoorCardResponse();
			updateDoorCardResponse.parseSoapXML(responseXML);
			
			// Create Room Event Container
			RoomEventContainer roomEventContainer = new RoomEventContainer();
			// The room events returned by the update are written to RoomEvents.xml before the
			// settings file is written.
			roomEventContainer.setRoomEvents(updateDoorCardResponse.getRoomEvents());
			
			// Save Events
			roomEventContainer.save("RoomEvents.xml");
				
			// Create Server Settings Object
			ServerSettings settings = new ServerSettings();
			settings.setUsername(textUsername.getText().toString());
			settings.setPassword(textPassword.getText().toString());
			settings.setDeviceID(response.getDeviceID());
			settings.setUID(response.getUID());
			settings.setURL(serverURL);
			settings.setRoomID(roomID);
			settings.setPropertyID(propertyID);
			// ServerSettings.xml is what isRegistered checks. It is saved last, so its presence
			// means every earlier step finished without throwing.
			settings.save("ServerSettings.xml");
			// Reached only when every call above completed without an exception.
			returnValue = true;
		}
		catch (Exception e) 
		{
			// String concatenation makes a null exception message print as the text null instead
			// of passing a null argument.
			Log.e("JalviRel", "" + e.getMessage());
		}
		
		// Return Result
		return(returnValue);
	}
	
	// Populate the Room ID Spinner
	public void populateRoomSpinner()
	{
		// Sends a register request with an empty room ID and uses only the room list from the
		// reply. On any failure the error is logged and the spinner keeps its previous adapter.
		try
		{
			// Create SignWave Client
			SignWaveClient client = new SignWaveClient();
			
			// Get Local IP Address
			String ipAddress = Utility.getLocalIpAddress();
			
			// Check For NULL
			if (ipAddress == null)
			{
				// Throw Exception
				throw new Exception("No network connection detected");
			}
			
			// Set URL of Web Service
			String serverURL = textServer.getText().toString().concat(":8091");
			// Builds the same host-plus-port URL that registerDoorCard later saves.
			client.setUrl(serverURL);
			
			// Authenticate Username And Password
			Log.i("JalviRel", textUsername.getText().toString());
			client.authenticate(textUsername.getText().toString(), textPassword.getText().toString());
			
			// Get Room and Property ID's
			String propertyID = textExchangePropertyID.getText().toString();
			
			// Register Door Card
			client.registerDoorCard(ipAddress, "", propertyID);
			// Reads the reply of this register call before parsing it into rooms.
			String responseXML = client.getResponse();
			
			// Get Response Object
			RegisterDoorCardResponse response = new RegisterDoorCardResponse();
			// Parsing fills the response object whose getRooms list replaces roomList below.
			response.parseSoapXML(responseXML);
			
			// Set Room List Container
			roomList = response.getRooms();
			
			// Remove All Views In Spinner
			spinnerRoomID.removeAllViewsInLayout();
			
			// Create an ArrayAdapter using the string array and a default spinner layout
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
			
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			// Iterate Through Room List And Add Rooms
			for (Room room: roomList)
			{
				// The adapter receives the room names in roomList order, which keeps spinner
				// positions and roomList indices aligned.
				adapter.add(room.getName());
			}
			
			// Apply the adapter to the spinner
			spinnerRoomID.setAdapter(adapter);
		}
		catch (Exception e) 
		{
			// Failures such as no network or a bad server leave roomList and the spinner unchanged
			// apart from the view removal above.
			Log.e("JalviRel", "" + e.getMessage());
		}
	}
	
	// Populate Information Zone Controls
	public void populateInfoZoneControls()
	{
		// Get The Info Zone Flipper
		flipper = (ViewFlipper) findViewById(R.id.flipper);
	
		// Get All Buttons
		welcomeExitButton = (ImageButton) findViewById(R.id.welcomeExitButton);
		// findViewById searches the current content view, so this method only works after
		// setContentView(R.layout.main).
		welcomeNextButton = (ImageButton) findViewById(R.id.welcomeNextButton);
		serverSetupBackButton = (ImageButton) findViewById(R.id.serverSetupBack);
		serverSetupNextButton = (ImageButton) findViewById(R.id.serverSetupNext);
		locationSetupBackButton = (ImageButton) findViewById(R.id.locationSetupBack);
		locationSetupNextButton = (ImageButton) findViewById(R.id.locationSetupNext);
		completeBackButton = (ImageButton) findViewById(R.id.completeBack);
		completeNextButton = (ImageButton) findViewById(R.id.completeNext);
		// The refresh control is a plain Button, unlike the image buttons above.
		refreshButton = (Button) findViewById(R.id.exchangeRefreshButton);
		
		// Set Button Event Handlers
		
		// Welcome Page - Exit Button
		welcomeExitButton.setOnTouchListener(new View.OnTouchListener()
		{
		    // Each wizard button follows the same pattern: press shows the pressed drawable and
		    // release performs the action. Returning false leaves the event unconsumed so the
		    // view's own handling still runs.
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	// Only the pressed image is set here. No handler in this class switches the
		        	// image back.
		        	welcomeExitButton.setImageResource(R.drawable.sw_exit_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {   	
		        	// Ends the whole process at once rather than finishing the activity, so no
		        	// further lifecycle callbacks run.
		        	android.os.Process.killProcess(android.os.Process.myPid());
		        }
		        
		        return(false);
		    }
		});
		
		// Welcome Page - Next Button
		welcomeNextButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	// Swaps in the pressed Next drawable when the finger goes down.
		        	welcomeNextButton.setImageResource(R.drawable.sw_next_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {   	
		        	// The animations are set again before every move because the flipper keeps a
		        	// single in/out pair for both directions.
		        	flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					flipper.showNext();
		        }
		        
		        return(false);
		    }
		});
		
		// Server Setup Page - Back Button
		serverSetupBackButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	serverSetupBackButton.setImageResource(R.drawable.sw_back_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {   	
		        	// Back uses the mirrored pair so the pages slide rightward before
		        	// showPrevious.
		        	flipper.setInAnimation(inFromLeftAnimation());
					flipper.setOutAnimation(outToRightAnimation());
					flipper.showPrevious();
		        }
		        
		        return(false);
		    }
		});
		
		// Server Setup Page - Next Button
		serverSetupNextButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	// Swaps in the pressed Next drawable on the server setup page.
		        	serverSetupNextButton.setImageResource(R.drawable.sw_next_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {  	
		        	// Moves from server setup to location setup with the leftward slide.
		        	flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					flipper.showNext();
		        }
		        
		        return(false);
		    }
		});
		
		// Location Setup Page - Back Button
		locationSetupBackButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	// Swaps in the pressed Back drawable on the location setup page.
		        	locationSetupBackButton.setImageResource(R.drawable.sw_back_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {   	
		        	// Returns from location setup to server setup with the rightward slide.
		        	flipper.setInAnimation(inFromLeftAnimation());
					flipper.setOutAnimation(outToRightAnimation());
					flipper.showPrevious();
		        }
		        
		        return(false);
		    }
		});
		
		// Location Setup Page - Next Button
		locationSetupNextButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	// Swaps in the pressed Next drawable on the location setup page.
		        	locationSetupNextButton.setImageResource(R.drawable.sw_next_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {
		        	// Advances from location setup to the final page with the leftward slide.
		        	flipper.setInAnimation(inFromRightAnimation());
					flipper.setOutAnimation(outToLeftAnimation());
					flipper.showNext();
		        }
		        
		        return(false);
		    }
		});
		
		// Complete Page - Back Button
		completeBackButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	// Swaps in the pressed Back drawable on the final page.
		        	completeBackButton.setImageResource(R.drawable.sw_back_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {   	
		        	// Returns from the final page to location setup with the rightward slide.
		        	flipper.setInAnimation(inFromLeftAnimation());
					flipper.setOutAnimation(outToRightAnimation());
					flipper.showPrevious();
		        }
		        
		        return(false);
		    }
		});
		
		// Complete Page - Next Button
		completeNextButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        // On release, validation runs first and then registration, synchronously within
		        // this handler. The door-card view created in onCreate is shown only if both
		        // succeed. Otherwise the page stays as it is, and only the log records the
		        // failure.
		        if(event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	completeNextButton.setImageResource(R.drawable.sw_next_dwn);
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP)
		        {   
		        	// Validate Controls
		        	if (validateInfoZoneControls())
		        	{
		        		// Register With The Server
		        		if (registerDoorCard() == true)
		        		{
		        			// Set View To Started Application
		        			setContentView(doorCardView);
		        		}
		        	}
		        }
		        
		        return(false);
		    }
		});
		
		// Refresh Button - Touch Event
		refreshButton.setOnTouchListener(new View.OnTouchListener()
		{
		    @Override
		    public boolean onTouch(View view, MotionEvent event) 
		    {
		        // Refresh acts on release only and has no pressed image.
		        if(event.getAction() == MotionEvent.ACTION_UP)
		        {
		        	// Repopulate Room Spinner
		        	populateRoomSpinner();
		        }
		        
		        return(false);
		    }
		});

		// Get EditText Controls
		textServer = (EditText) findViewById(R.id.textServer);
		// These lookups also depend on the main layout being the current content view.
		textUsername = (EditText) findViewById(R.id.textUsername);
		textPassword = (EditText) findViewById(R.id.textPassword);
		textPropertyID = (EditText) findViewById(R.id.textPropertyID);
		textExchangePropertyID = (EditText) findViewById(R.id.exchangeTextPropertyID);
		// textPropertyID and textRoomID are looked up but not read by any method in this class.
		textRoomID = (EditText) findViewById(R.id.textRoomID);
		
		// Get Spinner Control
		spinnerRoomID = (Spinner) findViewById(R.id.exchangeSpinnerRoomID);
		
		// Create OnItemSelectedListener
		itemSelectedListener = new AdapterView.OnItemSelectedListener()
		{
			// Stores the chosen position, which registerDoorCard later uses to pick from roomList.
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
			{
				// Set Selected Room To Item Position
				currentRoomItemSelectedIndex = position;
			}

			// Leaves the last stored index unchanged when the selection clears.
			@Override
			public void onNothingSelected(AdapterView<?> adapter) 
			{
			}
			
		};
		
		// Assign OnItemSelectedListener
		if (itemSelectedListener != null)
		{
			spinnerRoomID.setOnItemSelectedListener(itemSelectedListener);
		}
		
		// Create OnFocusChangeListener
		focusChangeListener = new View.OnFocusChangeListener()
		{
			// The room lookup runs when the exchange property field loses focus. The server,
			// username and password fields must already be filled, or the request fails and is
			// only logged.
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// Focus gain is ignored, so the lookup fires once per edit-and-leave.
				if (hasFocus == false)
				{
					// Get Information From Exchange Server And Populate Spinner Controls
					populateRoomSpinner();
				}
			}
			
		};
		
		// Assign OnFocusChangeListener
		if (textExchangePropertyID != null)
		{
			// Only the exchange property field triggers the automatic lookup. The refresh button
			// is the manual route.
			textExchangePropertyID.setOnFocusChangeListener(focusChangeListener);
		}
	}
	
	// Check If Device Is Registered
	private boolean isRegistered()
	{
		// Return TRUE Or FALSE
		if (Utility.fileExists("ServerSettings.xml"))
		{
			// Only the file's presence is checked. Its contents are not read here.
			return(true);
		}
		else
		{
			return(false);
		}
	}
	
	// Initialize Application
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		// Call onCreate Method For Parent Class
        super.onCreate(savedInstanceState);
        
        // Get Width and Height Of The Screen
		WindowManager wManager = getWindowManager();
		// The display size is converted to floats and passed to the renderer view. The same view
		// is later shown after registration or the intro video.
		Display display = wManager.getDefaultDisplay();
		float screenWidth = display.getWidth();
		float screenHeight = display.getHeight();
		
		 // Initialize OpenGL View/Renderer
        doorCardView = new JalviRelView(this, screenWidth, screenHeight);
		
        // Bring View Into Landscape Mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        // Turn Off The Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Hide Status Bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        		        
		// Make Sure Storage Is Available
		boolean externalStorageAvailable = false;
		
		// Polls the storage state every 5 seconds until it is mounted, read-write or read-only.
		// This runs inside onCreate, so the intro layout and video wait until storage appears.
		while (!externalStorageAvailable)
		{
			try
			{
				String state = Environment.getExternalStorageState();
		
				if (Environment.MEDIA_MOUNTED.equals(state)) 
				{
				    // We can read and write the media
				    externalStorageAvailable = true;
				} 
				else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
				{
				    // We can only read the media
					externalStorageAvailable = true;
				} 
				else 
				{
				    // We can neither read nor write
					externalStorageAvailable = false;
				}
			
				// Sleep thread while the storage is not there
				if (!externalStorageAvailable)
				{
					// If the sleep is interrupted, the loop ends and startup continues even though
					// storage may still be missing.
					Thread.sleep(5000);
				}
			}
			catch (InterruptedException e) 
			{
				// Stop waiting when interrupted
				break;
			}
		}
		
		// Set View To Introduction
		setContentView(R.layout.intro);
		
		// Connect To UI Element
		videoView = (VideoView) findViewById(R.id.videoViewIntro);
		
		// When the intro ends, registered devices go straight to the door-card view. Others get
		// the wizard layout, whose controls must be wired right after setContentView.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player) 
			{
				// Check To See If Device Is Registered
				if (isRegistered() == true)
				{
					// Set Content To Main App
					setContentView(doorCardView);
				}
				else
				{
					// Set View To Started Application
					setContentView(R.layout.main);
					
					// Populate Information Zone Controls
					populateInfoZoneControls(); 
				}
			}
		});
		
		// Play Introduction Video
		File publicDirectory = Utility.getExternalPublicDirectory("DoorCard");
		// The intro video is read from the same public DoorCard directory as the evacuation video.
		videoView.setVideoPath(publicDirectory.getPath() + File.separatorChar + "swlogo2.mp4");
		// The static activity is assigned after playback starts. It is read later by the emergency
		// video's completion handler.
		videoView.start();
		
		// Set Static Activity
		activity = this;
    }
	
	// Shutdown Application
	@Override
	public void onDestroy()
	{
		// Call base class implementation
		super.onDestroy();
		
		// Nullify Objects
		flipper = null;
		// Clearing the statics stops them from holding views of a destroyed activity. A recreated
		// activity fills them again through populateInfoZoneControls.
		textServer = null;
		textUsername = null;
		textPassword = null;
		textPropertyID = null;
		textRoomID = null;
		welcomeExitButton = null;
		welcomeNextButton = null;
		serverSetupBackButton = null;
		serverSetupNextButton = null;
		locationSetupBackButton = null;
		locationSetupNextButton = null;
		completeBackButton = null;
		completeNextButton = null;
		activity = null;
		textExchangePropertyID = null;
		spinnerRoomID = null;
		focusChangeListener = null;
		itemSelectedListener = null;
		refreshButton = null;
	}
}
