/*
 * Holds the button layouts for seven touch screens and runs the navigation between them. The
 * screens are a main bar, a weekday picker, two four-digit number pads, an event time and type
 * editor, and two confirm screens. Touch-down and touch-up coordinates go to the current
 * PressButtonPanel. After a release, the index of the button that panel reports is dispatched by
 * currentPanelState to a per-screen handler, which edits shared fields and may switch
 * currentPanel, currentPanelState and currentPanelView together. initializePanels must run with a
 * GL handle before any panel holds buttons, and reinitializePanels rebuilds them for new extents
 * while keeping the current screen. The editor keeps 12-hour start and end times plus an event
 * type, and the confirm screens raise flags that stay set until resetEventsFired.
 */
package JalviRel.App;

import android.content.res.Resources;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class is a data structure containing the layouts of all of the interface screens for
 * Template 3, and the current panel the user is on, which screen view is selected, etc. It also
 * signals when an action has fired, by setting a flag that callers can check.
 */
public class Template3ButtonPanels {
	// Public Constants
	public static final int TEMPLATE3_VIEW_HOUR					= 0;
	public static final int TEMPLATE3_VIEW_DAY					= 1;
	public static final int TEMPLATE3_VIEW_WEEK					= 2;
	/**
	 * View values 3 to 7 equal the panel-state values of the same screens, e.g. 4 for both the
	 * event editor view and its panel, while the hour, day and week views 0 to 2 do not line up
	 * with panel states in the same way; the two instant-event view constants are declared out of
	 * numeric order.
	 */
	public static final int TEMPLATE3_VIEW_INSTANT_EVENT		= 4;
	public static final int TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD		= 3;
	public static final int TEMPLATE3_VIEW_INSTANT_EVENT_CONFIRM		= 5;
	public static final int TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD		= 6;
	public static final int TEMPLATE3_VIEW_REPORT_ISSUE_CONFIRM			= 7;
	/**
	 * Weekday values match java.util.Calendar.DAY_OF_WEEK, Sunday 1 through Saturday 7, so
	 * handleMainPanelRelease stores the calendar value directly and also uses it as the week panel
	 * button index, where index 0 is the back button.
	 */
	public static final int TEMPLATE3_WEEK_SUNDAY		= 1;
	public static final int TEMPLATE3_WEEK_MONDAY		= 2;
	public static final int TEMPLATE3_WEEK_TUESDAY		= 3;
	public static final int TEMPLATE3_WEEK_WEDNESDAY	= 4;
	public static final int TEMPLATE3_WEEK_THURSDAY		= 5;
	public static final int TEMPLATE3_WEEK_FRIDAY		= 6;
	public static final int TEMPLATE3_WEEK_SATURDAY		= 7;
	/**
	 * Panel-state values index the panelsByState array in reinitializePanels and drive the switch
	 * in releaseButton; NO_PANEL is the state before the first touch release has been seen.
	 */
	public static final int TEMPLATE3_NO_PANEL 						= 0;
	public static final int TEMPLATE3_MAIN_PANEL 			  		= 1;
	public static final int TEMPLATE3_WEEK_PANEL			  		= 2;
	public static final int TEMPLATE3_INSTANT_EVENT_NUMBER_PAD_PANEL 	= 3;
	public static final int TEMPLATE3_INSTANT_EVENT_PANEL 				= 4;
	public static final int TEMPLATE3_INSTANT_EVENT_CONFIRM_PANEL  		= 5;
	public static final int TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL 	= 6;
	public static final int TEMPLATE3_REPORT_ISSUE_CONFIRM_PANEL  		= 7;
	
	// Private Variables
	private PressButtonPanel mainPanel 					= new PressButtonPanel();
	private PressButtonPanel weekPanel 					= new PressButtonPanel();
	private PressButtonPanel instantEventNumberPadPanel	= new PressButtonPanel();
	private PressButtonPanel instantEventPanel			= new PressButtonPanel();
	private PressButtonPanel instantEventConfirmPanel	= new PressButtonPanel();
	private PressButtonPanel reportIssueNumberPadPanel	= new PressButtonPanel();
	private PressButtonPanel reportIssueConfirmPanel	= new PressButtonPanel();
	/**
	 * Starts on mainPanel while the state is NO_PANEL; every transition below assigns currentPanel
	 * together with currentPanelState, and reinitializePanels relies on that pairing to find the
	 * rebuilt panel.
	 */
	private PressButtonPanel currentPanel = null;
	private int     currentPanelState = TEMPLATE3_NO_PANEL;
	/**
	 * Chooses what the caller shows; the hour and day views both keep the main panel and main
	 * state, so view and state are not one-to-one.
	 */
	private int     currentPanelView  = TEMPLATE3_VIEW_HOUR;
	/**
	 * Holds a Calendar DAY_OF_WEEK value from 1 to 7, set from today's date or by a day button.
	 */
	private int     currentWeekView   = TEMPLATE3_WEEK_SUNDAY;
	
	/**
	 * Digits typed on either number pad, one character per key; every path onto a pad clears it,
	 * and reaching four characters moves on to the next screen with the digits still held here.
	 */
	private String  numberPadInput    = "";
	
	/**
	 * Layout extents given to initializePanels or reinitializePanels; buttons along the right and
	 * top edges and the centred number pad are placed relative to these, so they follow the
	 * extents when panels are rebuilt.
	 */
	private float unitsWidth  = 1.0f;
	private float unitsHeight = 1.0f;
	
	/**
	 * False until initializePanels or reinitializePanels has built the panels; before that each
	 * panel object exists but holds no buttons.
	 */
	private boolean isInitialized = false;
	
	// Instant event variables
	private int startTimeHour = 1;
	private int startTimeMinute = 0;
	private String startTimeMeridian = "AM";
	private int endTimeHour = 1;
	private int endTimeMinute = 0;
	private String endTimeMeridian = "AM";
	/**
	 * Event type set by one of five type buttons; Next on the editor proceeds only while it is
	 * non-empty, and nothing in this class clears it once set.
	 */
	private String meetingName = "";
	/**
	 * Display forms "h:mm" without meridian, rebuilt by updateInstantEventStrings whenever a time
	 * field changes.
	 */
	private String startTimeString = "1:00";
	private String endTimeString = "1:00";
	
	// Events
	private boolean addEventFired = false;
	private boolean requestHelpFired = false;
	
	/**
	 * Constructor.
	 */
	public Template3ButtonPanels() {
		// Points currentPanel at mainPanel so it is not null before the first release moves the
		// state out of NO_PANEL.
		currentPanel = mainPanel;
	}
	
	// Get methods
	public PressButtonPanel getCurrentPressButtonPanel() {
		return currentPanel;
	}
	
	public int getCurrentPanelState() {
		return currentPanelState;
	}
	
	public int getCurrentPanelView() {
		return currentPanelView;
	}
	
	public int getCurrentWeekView() {
		return currentWeekView;
	}
	
	/**
	 * Returns the digits collected so far; after a pad completes, the four digits remain until a
	 * screen change that clears them.
	 */
	public String getNumberPadInput() {
		return numberPadInput;
	}
	
	public int getStartTimeHour() { return startTimeHour; }
	public int getStartTimeMinute() { return startTimeMinute; }
	public String getStartTimeMeridian() { return startTimeMeridian; }
	public int getEndTimeHour() { return endTimeHour; }
	public int getEndTimeMinute() { return endTimeMinute; }
	public String getEndTimeMeridian() { return endTimeMeridian; }
	public String getMeetingName() { return meetingName; }
	
	public String getStartTimeString() { return startTimeString; }
	public String getEndTimeString() { return endTimeString; }
	
	/**
	 * Converts the 12-hour start time to a 24-hour "H:mm" string: 12 AM gives hour 0, 12 PM stays
	 * 12, other PM hours add 12, and the hour is not zero-padded. Example: 3 PM with minute 5
	 * gives "15:05", and 12 AM with minute 30 gives "0:30".
	 */
	public String getStartTimeMilitaryString() {
		String hour = "";
		String minute = "";
		
		// The two hour-12 cases are tested before the general AM and PM cases; otherwise 12 AM
		// would give "12" and 12 PM would give "24".
		if ( startTimeMeridian.compareTo("AM") == 0 && startTimeHour == 12 )
			hour = "0";
		else if ( startTimeMeridian.compareTo("PM") == 0 && startTimeHour == 12 )
			hour = "12";
		else if ( startTimeMeridian.compareTo("AM") == 0 )
			hour = Integer.toString(startTimeHour);
		else
			hour = Integer.toString(startTimeHour + 12);
		
		// Minutes below 10 get a leading zero, so minute 5 becomes "05" and minute 0 becomes "00".
		if ( startTimeMinute < 10 )
			minute = "0" + Integer.toString(startTimeMinute);
		else
			minute = Integer.toString(startTimeMinute);
		
		return hour + ":" + minute;
	}
	
	/**
	 * Applies the same conversion as getStartTimeMilitaryString to the end fields; e.g. 11 PM with
	 * minute 45 gives "23:45", and 9 AM with minute 0 gives "9:00".
	 */
	public String getEndTimeMilitaryString() {
		String hour = "";
		String minute = "";
		
		if ( endTimeMeridian.compareTo("AM") == 0 && endTimeHour == 12 )
			hour = "0";
		else if ( endTimeMeridian.compareTo("PM") == 0 && endTimeHour == 12 )
			hour = "12";
		else if ( endTimeMeridian.compareTo("AM") == 0 )
			hour = Integer.toString(endTimeHour);
		else
			hour = Integer.toString(endTimeHour + 12);
		
		if ( endTimeMinute < 10 )
			minute = "0" + Integer.toString(endTimeMinute);
		else
			minute = Integer.toString(endTimeMinute);
		
		return hour + ":" + minute;
	}
	
	public boolean isInitialized() {
		return isInitialized;
	}
	
	/**
	 * True from a confirmed instant event until resetEventsFired is called.
	 */
	public boolean isAddEventFired() {
		return addEventFired;
	}
	
	/**
	 * True from a confirmed issue report until resetEventsFired is called.
	 */
	public boolean isRequestHelpFired() {
		return requestHelpFired;
	}
	
	/**
	 * Clears both flags together; a caller that acted on one flag and does not call this will see
	 * the same flag still set on its next check.
	 */
	public void resetEventsFired() {
		addEventFired = false;
		requestHelpFired = false;
	}
	
	/**
	 * Seeds the editor with the current local time, rounded down to a quarter hour, as the start
	 * and a span of 30 minutes as the end, then refreshes the display strings. It runs each time
	 * the instant event pad reaches four digits, so every editor session opens on the present
	 * time.
	 */
	private void resetInstantEvent() {
		Date date = new Date();
		int hour = date.getHours();
		// Hours 0 and 12 give 12 on the 12-hour clock.
		startTimeHour = 1 + ((hour + 11) % 12);
		// Integer division rounds down to 0, 15, 30 or 45: minute 50 gives (50 / 15) * 15 = 3 * 15
		// = 45.
		startTimeMinute = ( date.getMinutes() / 15 ) * 15;
		
		// Hours 0 to 11 are AM and 12 to 23 are PM, so 12:10 becomes a start of 12:00 PM.
		if ( hour < 12 )
			startTimeMeridian = "AM";
		else
			startTimeMeridian = "PM";
		
		// Adds 30 minutes and wraps, e.g. 45 + 30 = 75 gives 15, in the next hour because the start
		// minute was at least 30. That hour may cross noon or midnight.
		int endHour = ( startTimeMinute >= 30 ) ? ( hour + 1 ) % 24 : hour;
		// Worked example: at 13:50 the start is 1:45 PM, endHour is 14, and the end is 2:15 PM; at
		// 23:40 the start is 11:30 PM, endHour is (23 + 1) % 24 = 0, and the end is 12:00 AM.
		endTimeHour = 1 + ((endHour + 11) % 12);
		endTimeMinute = (startTimeMinute + 30) % 60;
		// The end meridian comes from endHour rather than from the start, so a span crossing noon
		// flips it: 11:45 AM gives an end of 12:15 PM.
		if ( endHour < 12 )
			endTimeMeridian = "AM";
		else
			endTimeMeridian = "PM";
		
		// Must run last so the display strings reflect all six fields just set.
		updateInstantEventStrings();
	}
	
	
	
	/**
	 * Initialize the panels, and all of the buttons and textures they contain.
	 */
	public void initializePanels(GL10 gl, Resources res, float unitsWidth, float unitsHeight) {
		this.unitsWidth = unitsWidth;
		this.unitsHeight = unitsHeight;
		
		// Each helper appends its buttons to the panel object held in the matching field, in the
		// index order the handlers switch on.
		initializeMainPanel(gl, res);
		initializeWeekPanel(gl, res);
		initializeInstantEventNumberPadPanel(gl, res);
		initializeInstantEventPanel(gl, res);
		initializeInstantEventConfirmPanel(gl, res);
		initializeReportIssueNumberPadPanel(gl, res);
		initializeReportIssueConfirmPanel(gl, res);
		
		// Set only after all seven panels are built, so a caller checking isInitialized never sees
		// a partly filled set.
		isInitialized = true;
	}
	
	
	/**
	 * Reinitialize the panels, and all of the buttons and textures they contain.
	 */
	public void reinitializePanels(GL10 gl, Resources res, float unitsWidth, float unitsHeight) {
		this.unitsWidth = unitsWidth;
		this.unitsHeight = unitsHeight;
		
		// Clear out the old panels
		mainPanel = new PressButtonPanel();
		weekPanel = new PressButtonPanel();
		instantEventNumberPadPanel = new PressButtonPanel();
		instantEventPanel = new PressButtonPanel();
		instantEventConfirmPanel = new PressButtonPanel();
		reportIssueNumberPadPanel = new PressButtonPanel();
		reportIssueConfirmPanel = new PressButtonPanel();
		
		initializeMainPanel(gl, res);
		initializeWeekPanel(gl, res);
		initializeInstantEventNumberPadPanel(gl, res);
		initializeInstantEventPanel(gl, res);
		initializeInstantEventConfirmPanel(gl, res);
		initializeReportIssueNumberPadPanel(gl, res);
		initializeReportIssueConfirmPanel(gl, res);
		
		// currentPanel still holds an old panel: it becomes the rebuilt panel of its state, which
		// the panel constants index here, with the same button selected.
		int selectedIndex = currentPanel.getLastButtonPressIndex();
		// Entry order must follow the panel-state constants 0 to 7; NO_PANEL maps to mainPanel,
		// matching the constructor, so a rebuild before the first release still leaves a valid
		// panel.
		PressButtonPanel[] panelsByState = { mainPanel, mainPanel, weekPanel, instantEventNumberPadPanel, instantEventPanel,
				instantEventConfirmPanel, reportIssueNumberPadPanel, reportIssueConfirmPanel };
		currentPanel = panelsByState[currentPanelState];
		if ( selectedIndex != -1 )
			currentPanel.selectButtonByIndex(selectedIndex);
		
		isInitialized = true;
	}
	
	
	/**
	 * Builds the five main-screen buttons in index order: hour 0, day 1, week 2, instant event 3
	 * and report issue 4, all marked as selection buttons; handleMainPanelRelease relies on this
	 * order.
	 */
	private void initializeMainPanel(GL10 gl, Resources res) {
		PressButton viewByHourButton = new PressButton();
		PressButton viewByDayButton = new PressButton();
		PressButton viewByWeekButton = new PressButton();
		PressButton instantEventButton = new PressButton();
		PressButton reportIssueButton = new PressButton();
		
		viewByHourButton.setButtonDownTexture(new Texture(gl, res, R.drawable.viewhour_dn, false));
		viewByHourButton.setButtonUpTexture(new Texture(gl, res, R.drawable.viewhour_up, false));
		viewByDayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.viewday_dn, false));
		viewByDayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.viewday_up, false));
		viewByWeekButton.setButtonDownTexture(new Texture(gl, res, R.drawable.viewweek_dn, false));
		viewByWeekButton.setButtonUpTexture(new Texture(gl, res, R.drawable.viewweek_up, false));
		instantEventButton.setButtonDownTexture(new Texture(gl, res, R.drawable.event_dn, false));
		instantEventButton.setButtonUpTexture(new Texture(gl, res, R.drawable.event_up, false));
		reportIssueButton.setButtonDownTexture(new Texture(gl, res, R.drawable.issue_dn, false));
		reportIssueButton.setButtonUpTexture(new Texture(gl, res, R.drawable.issue_up, false));
		
		viewByHourButton.setIsSelectionButton(true);
		viewByDayButton.setIsSelectionButton(true);
		viewByWeekButton.setIsSelectionButton(true);
		instantEventButton.setIsSelectionButton(true);
		reportIssueButton.setIsSelectionButton(true);
		
		// Three 280-wide buttons step 290 from a left margin of 20, leaving 10 between them; the
		// last two sit at unitsWidth - 590 and unitsWidth - 300, so the rightmost ends at
		// unitsWidth - 20. A y of unitsHeight - 138 puts each 138-high button against the
		// unitsHeight edge.
		viewByHourButton.setPosition(20.0f, unitsHeight - 138.0f);
		viewByDayButton.setPosition(310.0f, unitsHeight - 138.0f);
		viewByWeekButton.setPosition(600.0f, unitsHeight - 138.0f);
		instantEventButton.setPosition(unitsWidth - 590.0f, unitsHeight - 138.0f);
		reportIssueButton.setPosition(unitsWidth - 300.0f, unitsHeight - 138.0f);
		
		viewByHourButton.setDimensions(280.0f, 138.0f);
		viewByDayButton.setDimensions(280.0f, 138.0f);
		viewByWeekButton.setDimensions(280.0f, 138.0f);
		instantEventButton.setDimensions(280.0f, 138.0f);
		reportIssueButton.setDimensions(280.0f, 138.0f);
		
		mainPanel.addButton(viewByHourButton);
		mainPanel.addButton(viewByDayButton);
		mainPanel.addButton(viewByWeekButton);
		mainPanel.addButton(instantEventButton);
		mainPanel.addButton(reportIssueButton);
	}
	
	
	/**
	 * Builds the weekday picker: index 0 is a non-selection back button, and indices 1 to 7 are
	 * Sunday to Saturday, in line with Calendar DAY_OF_WEEK, so a day value doubles as its button
	 * index.
	 */
	private void initializeWeekPanel(GL10 gl, Resources res) {
		PressButton backButton = new PressButton();
		PressButton sundayButton = new PressButton();
		PressButton mondayButton = new PressButton();
		PressButton tuesdayButton = new PressButton();
		PressButton wednesdayButton = new PressButton();
		PressButton thursdayButton = new PressButton();
		PressButton fridayButton = new PressButton();
		PressButton saturdayButton = new PressButton();
		
		backButton.setButtonDownTexture(new Texture(gl, res, R.drawable.back_dn, false));
		backButton.setButtonUpTexture(new Texture(gl, res, R.drawable.back_up, false));
		sundayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.sun_dn, false));
		sundayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.sun_up, false));
		mondayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.mon_dn, false));
		mondayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.mon_up, false));
		tuesdayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.tue_dn, false));
		tuesdayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.tue_up, false));
		wednesdayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.wed_dn, false));
		wednesdayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.wed_up, false));
		thursdayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.thur_dn, false));
		thursdayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.thur_up, false));
		fridayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.fri_dn, false));
		fridayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.fri_up, false));
		saturdayButton.setButtonDownTexture(new Texture(gl, res, R.drawable.sat_dn, false));
		saturdayButton.setButtonUpTexture(new Texture(gl, res, R.drawable.sat_up, false));
		
		backButton.setIsSelectionButton(false);
		sundayButton.setIsSelectionButton(true);
		mondayButton.setIsSelectionButton(true);
		tuesdayButton.setIsSelectionButton(true);
		wednesdayButton.setIsSelectionButton(true);
		thursdayButton.setIsSelectionButton(true);
		fridayButton.setIsSelectionButton(true);
		saturdayButton.setIsSelectionButton(true);
		
		backButton.setPosition(20.0f, unitsHeight - 138.0f);
		// Day buttons are 187 wide and step 197 from unitsWidth - 1389, leaving gaps of 10, so
		// Saturday at unitsWidth - 207 ends at unitsWidth - 20; for a width of 1920, Sunday starts
		// at 531.
		sundayButton.setPosition(unitsWidth - 1389.0f, unitsHeight - 138.0f);
		mondayButton.setPosition(unitsWidth - 1192.0f, unitsHeight - 138.0f);
		tuesdayButton.setPosition(unitsWidth - 995.0f, unitsHeight - 138.0f);
		wednesdayButton.setPosition(unitsWidth - 798.0f, unitsHeight - 138.0f);
		thursdayButton.setPosition(unitsWidth - 601.0f, unitsHeight - 138.0f);
		fridayButton.setPosition(unitsWidth - 404.0f, unitsHeight - 138.0f);
		saturdayButton.setPosition(unitsWidth - 207.0f, unitsHeight - 138.0f);
		
		backButton.setDimensions(187.0f, 138.0f);
		sundayButton.setDimensions(187.0f, 138.0f);
		mondayButton.setDimensions(187.0f, 138.0f);
		tuesdayButton.setDimensions(187.0f, 138.0f);
		wednesdayButton.setDimensions(187.0f, 138.0f);
		thursdayButton.setDimensions(187.0f, 138.0f);
		fridayButton.setDimensions(187.0f, 138.0f);
		saturdayButton.setDimensions(187.0f, 138.0f);
		
		weekPanel.addButton(backButton);
		weekPanel.addButton(sundayButton);
		weekPanel.addButton(mondayButton);
		weekPanel.addButton(tuesdayButton);
		weekPanel.addButton(wednesdayButton);
		weekPanel.addButton(thursdayButton);
		weekPanel.addButton(fridayButton);
		weekPanel.addButton(saturdayButton);
	}
	
	
	/**
	 * Builds a pad of fifteen buttons: back 0, instant event 1 and report issue 2 along the edge,
	 * then keys 1 to 9 at indices 3 to 11, a blank key at 12, key 0 at 13 and an erase key at 14.
	 * Only the two mode buttons are selection buttons, and handleInstantEventNumberPanelRelease
	 * maps these same indices to digits.
	 */
	private void initializeInstantEventNumberPadPanel(GL10 gl, Resources res) {
		PressButton backButton = new PressButton();
		PressButton instantEventButton = new PressButton();
		PressButton reportIssueButton = new PressButton();
		PressButton num1Button = new PressButton();
		PressButton num2Button = new PressButton();
		PressButton num3Button = new PressButton();
		PressButton num4Button = new PressButton();
		PressButton num5Button = new PressButton();
		PressButton num6Button = new PressButton();
		PressButton num7Button = new PressButton();
		PressButton num8Button = new PressButton();
		PressButton num9Button = new PressButton();
		PressButton numBlankButton = new PressButton();
		PressButton num0Button = new PressButton();
		PressButton numClearButton = new PressButton();
		
		backButton.setButtonDownTexture(new Texture(gl, res, R.drawable.back_dn, false));
		backButton.setButtonUpTexture(new Texture(gl, res, R.drawable.back_up, false));
		instantEventButton.setButtonDownTexture(new Texture(gl, res, R.drawable.event_dn, false));
		instantEventButton.setButtonUpTexture(new Texture(gl, res, R.drawable.event_up, false));
		reportIssueButton.setButtonDownTexture(new Texture(gl, res, R.drawable.issue_dn, false));
		reportIssueButton.setButtonUpTexture(new Texture(gl, res, R.drawable.issue_up, false));
		num1Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key1_dn, false));
		num1Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key1_up, false));
		num2Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key2_dn, false));
		num2Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key2_up, false));
		num3Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key3_dn, false));
		num3Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key3_up, false));
		num4Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key4_dn, false));
		num4Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key4_up, false));
		num5Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key5_dn, false));
		num5Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key5_up, false));
		num6Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key6_dn, false));
		num6Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key6_up, false));
		num7Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key7_dn, false));
		num7Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key7_up, false));
		num8Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key8_dn, false));
		num8Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key8_up, false));
		num9Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key9_dn, false));
		num9Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key9_up, false));
		// The blank key uses one up texture for both states, so pressing it shows no change.
		numBlankButton.setButtonDownTexture(new Texture(gl, res, R.drawable.keyblank_up, false));
		numBlankButton.setButtonUpTexture(new Texture(gl, res, R.drawable.keyblank_up, false));
		num0Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key0_dn, false));
		num0Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key0_up, false));
		numClearButton.setButtonDownTexture(new Texture(gl, res, R.drawable.keyback_dn, false));
		numClearButton.setButtonUpTexture(new Texture(gl, res, R.drawable.keyback_up, false));
		
		backButton.setIsSelectionButton(false);
		instantEventButton.setIsSelectionButton(true);
		reportIssueButton.setIsSelectionButton(true);
		num1Button.setIsSelectionButton(false);
		num2Button.setIsSelectionButton(false);
		num3Button.setIsSelectionButton(false);
		num4Button.setIsSelectionButton(false);
		num5Button.setIsSelectionButton(false);
		num6Button.setIsSelectionButton(false);
		num7Button.setIsSelectionButton(false);
		num8Button.setIsSelectionButton(false);
		num9Button.setIsSelectionButton(false);
		numBlankButton.setIsSelectionButton(false);
		num0Button.setIsSelectionButton(false);
		numClearButton.setIsSelectionButton(false);
		
		// Shifts the whole key grid by 120 when unitsHeight exceeds 1201, by 50 when it exceeds
		// 1081, and otherwise by 0; for unitsHeight 1200 the offset is 50, and the 1-2-3 row sits
		// at 1200 - 726 - 50 = 424.
		float numPadVerticalOffset = 0.0f;
		if ( unitsHeight > 1201.0f )
			numPadVerticalOffset = 120.0f;
		else if ( unitsHeight > 1081.0f )
			numPadVerticalOffset = 50.0f;
		
		backButton.setPosition(20.0f, unitsHeight - 138.0f);
		instantEventButton.setPosition(unitsWidth - 590.0f, unitsHeight - 138.0f);
		reportIssueButton.setPosition(unitsWidth - 300.0f, unitsHeight - 138.0f);
		
		// Columns start at unitsWidth/2 - 198, unitsWidth/2 - 50 and unitsWidth/2 + 98, 148 apart,
		// so the 138-wide keys have gaps of 10. Rows are 147 apart for 137-high keys, with the
		// 1-2-3 row farthest from the unitsHeight edge and the blank-0-erase row nearest.
		num1Button.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 726.0f - numPadVerticalOffset);
		num2Button.setPosition(unitsWidth/2.0f - 50.0f, 		 	unitsHeight - 726.0f - numPadVerticalOffset);
		num3Button.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 726.0f - numPadVerticalOffset);
		num4Button.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 579.0f - numPadVerticalOffset);
		num5Button.setPosition(unitsWidth/2.0f - 50.0f, 		 	unitsHeight - 579.0f - numPadVerticalOffset);
		num6Button.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 579.0f - numPadVerticalOffset);
		num7Button.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 432.0f - numPadVerticalOffset);
		num8Button.setPosition(unitsWidth/2.0f - 50.0f, 		 	unitsHeight - 432.0f - numPadVerticalOffset);
		num9Button.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 432.0f - numPadVerticalOffset);
		numBlankButton.setPosition(unitsWidth/2.0f - 50.0f - 148.0f,  	unitsHeight - 285.0f - numPadVerticalOffset);
		num0Button.setPosition(unitsWidth/2.0f - 50.0f,  		  unitsHeight - 285.0f - numPadVerticalOffset);
		numClearButton.setPosition(unitsWidth/2.0f - 50.0f + 148.0f,  	 unitsHeight - 285.0f - numPadVerticalOffset);
		
		// The back button matches the 187 width of the week panel's back button, and the mode
		// buttons match the main panel's 280 width, so they line up when screens switch.
		backButton.setDimensions(187.0f, 138.0f);
		instantEventButton.setDimensions(280.0f, 138.0f);
		reportIssueButton.setDimensions(280.0f, 138.0f);
		num1Button.setDimensions(138.0f, 137.0f);
		num2Button.setDimensions(138.0f, 137.0f);
		num3Button.setDimensions(138.0f, 137.0f);
		num4Button.setDimensions(138.0f, 137.0f);
		num5Button.setDimensions(138.0f, 137.0f);
		num6Button.setDimensions(138.0f, 137.0f);
		num7Button.setDimensions(138.0f, 137.0f);
		num8Button.setDimensions(138.0f, 137.0f);
		num9Button.setDimensions(138.0f, 137.0f);
		numBlankButton.setDimensions(138.0f, 137.0f);
		num0Button.setDimensions(138.0f, 137.0f);
		numClearButton.setDimensions(138.0f, 137.0f);
		
		instantEventNumberPadPanel.addButton(backButton);
		instantEventNumberPadPanel.addButton(instantEventButton);
		instantEventNumberPadPanel.addButton(reportIssueButton);
		instantEventNumberPadPanel.addButton(num1Button);
		instantEventNumberPadPanel.addButton(num2Button);
		instantEventNumberPadPanel.addButton(num3Button);
		instantEventNumberPadPanel.addButton(num4Button);
		instantEventNumberPadPanel.addButton(num5Button);
		instantEventNumberPadPanel.addButton(num6Button);
		instantEventNumberPadPanel.addButton(num7Button);
		instantEventNumberPadPanel.addButton(num8Button);
		instantEventNumberPadPanel.addButton(num9Button);
		instantEventNumberPadPanel.addButton(numBlankButton);
		instantEventNumberPadPanel.addButton(num0Button);
		instantEventNumberPadPanel.addButton(numClearButton);
	}
	
	
	/**
	 * Builds the editor's 21 buttons in the index order handleInstantEventPanelRelease switches
	 * on. Back is 0, next 1, instant event 2 and report issue 3. The start hour, minute and
	 * meridian up-down pairs are 4 to 9, the same end pairs are 10 to 15, and the five event-type
	 * buttons are 16 to 20. Arrows use one texture for both states, and only the mode and type
	 * buttons are selection buttons.
	 */
	private void initializeInstantEventPanel(GL10 gl, Resources res) {
		PressButton backButton = new PressButton();
		PressButton nextButton = new PressButton();
		PressButton instantEventButton = new PressButton();
		PressButton reportIssueButton = new PressButton();
		PressButton startTimeHourUpButton = new PressButton();
		PressButton startTimeHourDownButton = new PressButton();
		PressButton startTimeMinuteUpButton = new PressButton();
		PressButton startTimeMinuteDownButton = new PressButton();
		PressButton startTimeMeridianUpButton = new PressButton();
		PressButton startTimeMeridianDownButton = new PressButton();
		PressButton endTimeHourUpButton = new PressButton();
		PressButton endTimeHourDownButton = new PressButton();
		PressButton endTimeMinuteUpButton = new PressButton();
		PressButton endTimeMinuteDownButton = new PressButton();
		PressButton endTimeMeridianUpButton = new PressButton();
		PressButton endTimeMeridianDownButton = new PressButton();
		PressButton meetingButton = new PressButton();
		PressButton personalButton = new PressButton();
		PressButton conferenceButton = new PressButton();
		PressButton seminarButton = new PressButton();
		PressButton workshopButton = new PressButton();
		
		backButton.setButtonDownTexture(new Texture(gl, res, R.drawable.back_dn, false));
		backButton.setButtonUpTexture(new Texture(gl, res, R.drawable.back_up, false));
		nextButton.setButtonDownTexture(new Texture(gl, res, R.drawable.next_dn, false));
		nextButton.setButtonUpTexture(new Texture(gl, res, R.drawable.next_up, false));
		instantEventButton.setButtonDownTexture(new Texture(gl, res, R.drawable.event_dn, false));
		instantEventButton.setButtonUpTexture(new Texture(gl, res, R.drawable.event_up, false));
		reportIssueButton.setButtonDownTexture(new Texture(gl, res, R.drawable.issue_dn, false));
		reportIssueButton.setButtonUpTexture(new Texture(gl, res, R.drawable.issue_up, false));
		startTimeHourUpButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowup, false));
		startTimeHourUpButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowup, false));
		startTimeHourDownButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		startTimeHourDownButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		startTimeMinuteUpButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowup, false));
		startTimeMinuteUpButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowup, false));
		startTimeMinuteDownButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		startTimeMinuteDownButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		startTimeMeridianUpButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowup, false));
		startTimeMeridianUpButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowup, false));
		startTimeMeridianDownButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		startTimeMeridianDownButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		endTimeHourUpButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowup, false));
		endTimeHourUpButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowup, false));
		endTimeHourDownButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		endTimeHourDownButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		endTimeMinuteUpButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowup, false));
		endTimeMinuteUpButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowup, false));
		endTimeMinuteDownButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		endTimeMinuteDownButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		endTimeMeridianUpButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowup, false));
		endTimeMeridianUpButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowup, false));
		endTimeMeridianDownButton.setButtonDownTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		endTimeMeridianDownButton.setButtonUpTexture(new Texture(gl, res, R.drawable.arrowdown, false));
		meetingButton.setButtonDownTexture(new Texture(gl, res, R.drawable.selection_dn, false));
		meetingButton.setButtonUpTexture(new Texture(gl, res, R.drawable.selection_up, false));
		personalButton.setButtonDownTexture(new Texture(gl, res, R.drawable.selection_dn, false));
		personalButton.setButtonUpTexture(new Texture(gl, res, R.drawable.selection_up, false));
		conferenceButton.setButtonDownTexture(new Texture(gl, res, R.drawable.selection_dn, false));
		conferenceButton.setButtonUpTexture(new Texture(gl, res, R.drawable.selection_up, false));
		seminarButton.setButtonDownTexture(new Texture(gl, res, R.drawable.selection_dn, false));
		seminarButton.setButtonUpTexture(new Texture(gl, res, R.drawable.selection_up, false));
		workshopButton.setButtonDownTexture(new Texture(gl, res, R.drawable.selection_dn, false));
		workshopButton.setButtonUpTexture(new Texture(gl, res, R.drawable.selection_up, false));
		
		backButton.setIsSelectionButton(false);
		nextButton.setIsSelectionButton(false);
		instantEventButton.setIsSelectionButton(true);
		reportIssueButton.setIsSelectionButton(true);
		startTimeHourUpButton.setIsSelectionButton(false);
		startTimeHourDownButton.setIsSelectionButton(false);
		startTimeMinuteUpButton.setIsSelectionButton(false);
		startTimeMinuteDownButton.setIsSelectionButton(false);
		startTimeMeridianUpButton.setIsSelectionButton(false);
		startTimeMeridianDownButton.setIsSelectionButton(false);
		endTimeHourUpButton.setIsSelectionButton(false);
		endTimeHourDownButton.setIsSelectionButton(false);
		endTimeMinuteUpButton.setIsSelectionButton(false);
		endTimeMinuteDownButton.setIsSelectionButton(false);
		endTimeMeridianUpButton.setIsSelectionButton(false);
		endTimeMeridianDownButton.setIsSelectionButton(false);
		meetingButton.setIsSelectionButton(true);
		personalButton.setIsSelectionButton(true);
		conferenceButton.setIsSelectionButton(true);
		seminarButton.setIsSelectionButton(true);
		workshopButton.setIsSelectionButton(true);
		
		backButton.setPosition(20.0f, unitsHeight - 138.0f);
		nextButton.setPosition(217.0f, unitsHeight - 138.0f);
		instantEventButton.setPosition(unitsWidth - 590.0f, unitsHeight - 138.0f);
		reportIssueButton.setPosition(unitsWidth - 300.0f, unitsHeight - 138.0f);
		
		// Each up arrow spans unitsHeight/2 - 64 to unitsHeight/2, and its down arrow starts 128
		// further on, leaving a gap of 128 between them; start columns are 192 apart at 192, 384
		// and 576.
		startTimeHourUpButton.setPosition(192.0f, unitsHeight/2 - 64.0f);
		startTimeHourDownButton.setPosition(192.0f, unitsHeight/2 + 64.0f + 64.0f);
		startTimeMinuteUpButton.setPosition(384.0f, unitsHeight/2 - 64.0f);
		startTimeMinuteDownButton.setPosition(384.0f, unitsHeight/2 + 64.0f + 64.0f);
		startTimeMeridianUpButton.setPosition(576.0f, unitsHeight/2 - 64.0f);
		// This down arrow sits 3 units to the right of its up arrow, unlike the other five pairs.
		startTimeMeridianDownButton.setPosition(576.0f+3.0f, unitsHeight/2 + 64.0f + 64.0f);
		
		// End-time columns repeat the 192 spacing from 860, so the end group starts 284 after the
		// start meridian column.
		endTimeHourUpButton.setPosition(860.0f, unitsHeight/2 - 64.0f);
		endTimeHourDownButton.setPosition(860.0f, unitsHeight/2 + 64.0f + 64.0f);
		endTimeMinuteUpButton.setPosition(1052.0f, unitsHeight/2 - 64.0f);
		endTimeMinuteDownButton.setPosition(1052.0f, unitsHeight/2 + 64.0f + 64.0f);
		endTimeMeridianUpButton.setPosition(1244.0f, unitsHeight/2 - 64.0f);
		endTimeMeridianDownButton.setPosition(1244.0f, unitsHeight/2 + 64.0f + 64.0f);
		
		// Type buttons are 80 high and 100 apart, leaving gaps of 20, with the first starting 100
		// before unitsHeight/2.
		meetingButton.setPosition(1510.0f, unitsHeight/2 - 100.0f);
		personalButton.setPosition(1510.0f, unitsHeight/2);
		conferenceButton.setPosition(1510.0f, unitsHeight/2 + 100.0f);
		seminarButton.setPosition(1510.0f, unitsHeight/2 + 200.0f);
		workshopButton.setPosition(1510.0f, unitsHeight/2 + 300.0f);
		
		backButton.setDimensions(187.0f, 138.0f);
		nextButton.setDimensions(187.0f, 138.0f);
		instantEventButton.setDimensions(280.0f, 138.0f);
		reportIssueButton.setDimensions(280.0f, 138.0f);
		startTimeHourUpButton.setDimensions(64.0f, 64.0f);
		startTimeHourDownButton.setDimensions(64.0f, 64.0f);
		startTimeMinuteUpButton.setDimensions(64.0f, 64.0f);
		startTimeMinuteDownButton.setDimensions(64.0f, 64.0f);
		startTimeMeridianUpButton.setDimensions(64.0f, 64.0f);
		startTimeMeridianDownButton.setDimensions(64.0f, 64.0f);
		endTimeHourUpButton.setDimensions(64.0f, 64.0f);
		endTimeHourDownButton.setDimensions(64.0f, 64.0f);
		endTimeMinuteUpButton.setDimensions(64.0f, 64.0f);
		endTimeMinuteDownButton.setDimensions(64.0f, 64.0f);
		endTimeMeridianUpButton.setDimensions(64.0f, 64.0f);
		endTimeMeridianDownButton.setDimensions(64.0f, 64.0f);
		meetingButton.setDimensions(380.0f, 80.0f);
		personalButton.setDimensions(380.0f, 80.0f);
		conferenceButton.setDimensions(380.0f, 80.0f);
		seminarButton.setDimensions(380.0f, 80.0f);
		workshopButton.setDimensions(380.0f, 80.0f);
		
		instantEventPanel.addButton(backButton);
		instantEventPanel.addButton(nextButton);
		instantEventPanel.addButton(instantEventButton);
		instantEventPanel.addButton(reportIssueButton);
		instantEventPanel.addButton(startTimeHourUpButton);
		instantEventPanel.addButton(startTimeHourDownButton);
		instantEventPanel.addButton(startTimeMinuteUpButton);
		instantEventPanel.addButton(startTimeMinuteDownButton);
		instantEventPanel.addButton(startTimeMeridianUpButton);
		instantEventPanel.addButton(startTimeMeridianDownButton);
		instantEventPanel.addButton(endTimeHourUpButton);
		instantEventPanel.addButton(endTimeHourDownButton);
		instantEventPanel.addButton(endTimeMinuteUpButton);
		instantEventPanel.addButton(endTimeMinuteDownButton);
		instantEventPanel.addButton(endTimeMeridianUpButton);
		instantEventPanel.addButton(endTimeMeridianDownButton);
		instantEventPanel.addButton(meetingButton);
		instantEventPanel.addButton(personalButton);
		instantEventPanel.addButton(conferenceButton);
		instantEventPanel.addButton(seminarButton);
		instantEventPanel.addButton(workshopButton);
	}
	
	
	/**
	 * Builds back 0, confirm 1, cancel 2, instant event 3 and report issue 4; the first three step
	 * 197 from x 20, leaving gaps of 10 between the 187-wide buttons.
	 */
	private void initializeInstantEventConfirmPanel(GL10 gl, Resources res) {
		PressButton backButton = new PressButton();
		PressButton confirmButton = new PressButton();
		PressButton cancelButton = new PressButton();
		PressButton instantEventButton = new PressButton();
		PressButton reportIssueButton = new PressButton();
		
		backButton.setButtonDownTexture(new Texture(gl, res, R.drawable.back_dn, false));
		backButton.setButtonUpTexture(new Texture(gl, res, R.drawable.back_up, false));
		confirmButton.setButtonDownTexture(new Texture(gl, res, R.drawable.confirm_dn, false));
		confirmButton.setButtonUpTexture(new Texture(gl, res, R.drawable.confirm_up, false));
		cancelButton.setButtonDownTexture(new Texture(gl, res, R.drawable.cancel_dn, false));
		cancelButton.setButtonUpTexture(new Texture(gl, res, R.drawable.cancel_up, false));
		instantEventButton.setButtonDownTexture(new Texture(gl, res, R.drawable.event_dn, false));
		instantEventButton.setButtonUpTexture(new Texture(gl, res, R.drawable.event_up, false));
		reportIssueButton.setButtonDownTexture(new Texture(gl, res, R.drawable.issue_dn, false));
		reportIssueButton.setButtonUpTexture(new Texture(gl, res, R.drawable.issue_up, false));
		
		backButton.setIsSelectionButton(false);
		confirmButton.setIsSelectionButton(false);
		cancelButton.setIsSelectionButton(false);
		instantEventButton.setIsSelectionButton(true);
		reportIssueButton.setIsSelectionButton(true);
		
		backButton.setPosition(20.0f, unitsHeight - 138.0f);
		confirmButton.setPosition(217.0f, unitsHeight - 138.0f);
		cancelButton.setPosition(414.0f, unitsHeight - 138.0f);
		instantEventButton.setPosition(unitsWidth - 590.0f, unitsHeight - 138.0f);
		reportIssueButton.setPosition(unitsWidth - 300.0f, unitsHeight - 138.0f);
		
		backButton.setDimensions(187.0f, 138.0f);
		confirmButton.setDimensions(187.0f, 138.0f);
		cancelButton.setDimensions(187.0f, 138.0f);
		instantEventButton.setDimensions(280.0f, 138.0f);
		reportIssueButton.setDimensions(280.0f, 138.0f);
		
		instantEventConfirmPanel.addButton(backButton);
		instantEventConfirmPanel.addButton(confirmButton);
		instantEventConfirmPanel.addButton(cancelButton);
		instantEventConfirmPanel.addButton(instantEventButton);
		instantEventConfirmPanel.addButton(reportIssueButton);
	}
	
	
	/**
	 * Same positions, sizes, textures and index order as the instant event pad; only its release
	 * handler and the screen reached after four digits differ.
	 */
	private void initializeReportIssueNumberPadPanel(GL10 gl, Resources res) {
		PressButton backButton = new PressButton();
		PressButton instantEventButton = new PressButton();
		PressButton reportIssueButton = new PressButton();
		PressButton num1Button = new PressButton();
		PressButton num2Button = new PressButton();
		PressButton num3Button = new PressButton();
		PressButton num4Button = new PressButton();
		PressButton num5Button = new PressButton();
		PressButton num6Button = new PressButton();
		PressButton num7Button = new PressButton();
		PressButton num8Button = new PressButton();
		PressButton num9Button = new PressButton();
		PressButton numBlankButton = new PressButton();
		PressButton num0Button = new PressButton();
		PressButton numClearButton = new PressButton();
		
		backButton.setButtonDownTexture(new Texture(gl, res, R.drawable.back_dn, false));
		backButton.setButtonUpTexture(new Texture(gl, res, R.drawable.back_up, false));
		instantEventButton.setButtonDownTexture(new Texture(gl, res, R.drawable.event_dn, false));
		instantEventButton.setButtonUpTexture(new Texture(gl, res, R.drawable.event_up, false));
		reportIssueButton.setButtonDownTexture(new Texture(gl, res, R.drawable.issue_dn, false));
		reportIssueButton.setButtonUpTexture(new Texture(gl, res, R.drawable.issue_up, false));
		num1Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key1_dn, false));
		num1Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key1_up, false));
		num2Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key2_dn, false));
		num2Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key2_up, false));
		num3Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key3_dn, false));
		num3Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key3_up, false));
		num4Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key4_dn, false));
		num4Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key4_up, false));
		num5Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key5_dn, false));
		num5Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key5_up, false));
		num6Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key6_dn, false));
		num6Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key6_up, false));
		num7Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key7_dn, false));
		num7Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key7_up, false));
		num8Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key8_dn, false));
		num8Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key8_up, false));
		num9Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key9_dn, false));
		num9Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key9_up, false));
		numBlankButton.setButtonDownTexture(new Texture(gl, res, R.drawable.keyblank_up, false));
		numBlankButton.setButtonUpTexture(new Texture(gl, res, R.drawable.keyblank_up, false));
		num0Button.setButtonDownTexture(new Texture(gl, res, R.drawable.key0_dn, false));
		num0Button.setButtonUpTexture(new Texture(gl, res, R.drawable.key0_up, false));
		numClearButton.setButtonDownTexture(new Texture(gl, res, R.drawable.keyback_dn, false));
		numClearButton.setButtonUpTexture(new Texture(gl, res, R.drawable.keyback_up, false));
		
		backButton.setIsSelectionButton(false);
		instantEventButton.setIsSelectionButton(true);
		reportIssueButton.setIsSelectionButton(true);
		num1Button.setIsSelectionButton(false);
		num2Button.setIsSelectionButton(false);
		num3Button.setIsSelectionButton(false);
		num4Button.setIsSelectionButton(false);
		num5Button.setIsSelectionButton(false);
		num6Button.setIsSelectionButton(false);
		num7Button.setIsSelectionButton(false);
		num8Button.setIsSelectionButton(false);
		num9Button.setIsSelectionButton(false);
		numBlankButton.setIsSelectionButton(false);
		num0Button.setIsSelectionButton(false);
		numClearButton.setIsSelectionButton(false);
		
		// Uses the same height thresholds and offsets as the instant event pad, so the two grids
		// appear at the same place; a change to one pad's layout needs the same change here.
		float numPadVerticalOffset = 0.0f;
		if ( unitsHeight > 1201.0f )
			numPadVerticalOffset = 120.0f;
		else if ( unitsHeight > 1081.0f )
			numPadVerticalOffset = 50.0f;
		
		backButton.setPosition(20.0f, unitsHeight - 138.0f);
		instantEventButton.setPosition(unitsWidth - 590.0f, unitsHeight - 138.0f);
		reportIssueButton.setPosition(unitsWidth - 300.0f, unitsHeight - 138.0f);
		
		num1Button.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 726.0f - numPadVerticalOffset);
		num2Button.setPosition(unitsWidth/2.0f - 50.0f, 		 	unitsHeight - 726.0f - numPadVerticalOffset);
		num3Button.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 726.0f - numPadVerticalOffset);
		num4Button.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 579.0f - numPadVerticalOffset);
		num5Button.setPosition(unitsWidth/2.0f - 50.0f, 		 	unitsHeight - 579.0f - numPadVerticalOffset);
		num6Button.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 579.0f - numPadVerticalOffset);
		num7Button.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 432.0f - numPadVerticalOffset);
		num8Button.setPosition(unitsWidth/2.0f - 50.0f, 		 	unitsHeight - 432.0f - numPadVerticalOffset);
		num9Button.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 432.0f - numPadVerticalOffset);
		numBlankButton.setPosition(unitsWidth/2.0f - 50.0f - 148.0f, unitsHeight - 285.0f - numPadVerticalOffset);
		num0Button.setPosition(unitsWidth/2.0f - 50.0f, 		    unitsHeight - 285.0f - numPadVerticalOffset);
		numClearButton.setPosition(unitsWidth/2.0f - 50.0f + 148.0f, unitsHeight - 285.0f - numPadVerticalOffset);
		
		backButton.setDimensions(187.0f, 138.0f);
		instantEventButton.setDimensions(280.0f, 138.0f);
		reportIssueButton.setDimensions(280.0f, 138.0f);
		num1Button.setDimensions(138.0f, 137.0f);
		num2Button.setDimensions(138.0f, 137.0f);
		num3Button.setDimensions(138.0f, 137.0f);
		num4Button.setDimensions(138.0f, 137.0f);
		num5Button.setDimensions(138.0f, 137.0f);
		num6Button.setDimensions(138.0f, 137.0f);
		num7Button.setDimensions(138.0f, 137.0f);
		num8Button.setDimensions(138.0f, 137.0f);
		num9Button.setDimensions(138.0f, 137.0f);
		numBlankButton.setDimensions(138.0f, 137.0f);
		num0Button.setDimensions(138.0f, 137.0f);
		numClearButton.setDimensions(138.0f, 137.0f);
		
		reportIssueNumberPadPanel.addButton(backButton);
		reportIssueNumberPadPanel.addButton(instantEventButton);
		reportIssueNumberPadPanel.addButton(reportIssueButton);
		reportIssueNumberPadPanel.addButton(num1Button);
		reportIssueNumberPadPanel.addButton(num2Button);
		reportIssueNumberPadPanel.addButton(num3Button);
		reportIssueNumberPadPanel.addButton(num4Button);
		reportIssueNumberPadPanel.addButton(num5Button);
		reportIssueNumberPadPanel.addButton(num6Button);
		reportIssueNumberPadPanel.addButton(num7Button);
		reportIssueNumberPadPanel.addButton(num8Button);
		reportIssueNumberPadPanel.addButton(num9Button);
		reportIssueNumberPadPanel.addButton(numBlankButton);
		reportIssueNumberPadPanel.addButton(num0Button);
		reportIssueNumberPadPanel.addButton(numClearButton);
	}
	
	
	/**
	 * Same layout and index order as the instant event confirm panel; on this screen index 1
	 * raises requestHelpFired instead of addEventFired.
	 */
	private void initializeReportIssueConfirmPanel(GL10 gl, Resources res) {
		PressButton backButton = new PressButton();
		PressButton confirmButton = new PressButton();
		PressButton cancelButton = new PressButton();
		PressButton instantEventButton = new PressButton();
		PressButton reportIssueButton = new PressButton();
		
		backButton.setButtonDownTexture(new Texture(gl, res, R.drawable.back_dn, false));
		backButton.setButtonUpTexture(new Texture(gl, res, R.drawable.back_up, false));
		confirmButton.setButtonDownTexture(new Texture(gl, res, R.drawable.confirm_dn, false));
		confirmButton.setButtonUpTexture(new Texture(gl, res, R.drawable.confirm_up, false));
		cancelButton.setButtonDownTexture(new Texture(gl, res, R.drawable.cancel_dn, false));
		cancelButton.setButtonUpTexture(new Texture(gl, res, R.drawable.cancel_up, false));
		instantEventButton.setButtonDownTexture(new Texture(gl, res, R.drawable.event_dn, false));
		instantEventButton.setButtonUpTexture(new Texture(gl, res, R.drawable.event_up, false));
		reportIssueButton.setButtonDownTexture(new Texture(gl, res, R.drawable.issue_dn, false));
		reportIssueButton.setButtonUpTexture(new Texture(gl, res, R.drawable.issue_up, false));
		
		backButton.setIsSelectionButton(false);
		confirmButton.setIsSelectionButton(false);
		cancelButton.setIsSelectionButton(false);
		instantEventButton.setIsSelectionButton(true);
		reportIssueButton.setIsSelectionButton(true);
		
		backButton.setPosition(20.0f, unitsHeight - 138.0f);
		confirmButton.setPosition(217.0f, unitsHeight - 138.0f);
		cancelButton.setPosition(414.0f, unitsHeight - 138.0f);
		instantEventButton.setPosition(unitsWidth - 590.0f, unitsHeight - 138.0f);
		reportIssueButton.setPosition(unitsWidth - 300.0f, unitsHeight - 138.0f);
		
		backButton.setDimensions(187.0f, 138.0f);
		confirmButton.setDimensions(187.0f, 138.0f);
		cancelButton.setDimensions(187.0f, 138.0f);
		instantEventButton.setDimensions(280.0f, 138.0f);
		reportIssueButton.setDimensions(280.0f, 138.0f);
		
		reportIssueConfirmPanel.addButton(backButton);
		reportIssueConfirmPanel.addButton(confirmButton);
		reportIssueConfirmPanel.addButton(cancelButton);
		reportIssueConfirmPanel.addButton(instantEventButton);
		reportIssueConfirmPanel.addButton(reportIssueButton);
	}
	
	
	// Methods to respond to a touchup/touchdown event
	public void goBackToMainScreen() {
		currentPanelState = TEMPLATE3_MAIN_PANEL;
		currentPanelView = TEMPLATE3_VIEW_HOUR;
		
		currentPanel = mainPanel;
		currentPanel.selectButtonByIndex(0);
	}
	
	
	// OnTouchDown event
	public void pressButton(float touchX, float touchY) {
		if ( currentPanelState != TEMPLATE3_NO_PANEL ) {
			currentPanel.pressButton(touchX, touchY);
		}
	}
	
	
	// OnTouchUp event
	public void releaseButton(float touchX, float touchY) {
		if ( currentPanelState == TEMPLATE3_NO_PANEL ) {
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanel = mainPanel;
		}
		else {
			currentPanel.releaseButton(touchX, touchY);
			
			// -1 means the panel reports no button for this release, so no handler runs and
			// nothing changes.
			int lastButtonPressIndex = currentPanel.getLastButtonPressIndex();
			if ( lastButtonPressIndex != -1 ) {
				switch ( currentPanelState ) {
				case TEMPLATE3_MAIN_PANEL:
					handleMainPanelRelease(lastButtonPressIndex);
					break;
				case TEMPLATE3_WEEK_PANEL:
					handleWeekPanelRelease(lastButtonPressIndex);
					break;
				case TEMPLATE3_INSTANT_EVENT_NUMBER_PAD_PANEL:
					handleInstantEventNumberPanelRelease(lastButtonPressIndex);
					break;
				case TEMPLATE3_INSTANT_EVENT_PANEL:
					handleInstantEventPanelRelease(lastButtonPressIndex);
					break;
				case TEMPLATE3_INSTANT_EVENT_CONFIRM_PANEL:
					handleInstantEventConfirmPanelRelease(lastButtonPressIndex);
					break;
				case TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL:
					handleReportIssueNumberPadPanelRelease(lastButtonPressIndex);
					break;
				case TEMPLATE3_REPORT_ISSUE_CONFIRM_PANEL:
					handleReportIssueConfirmPanelRelease(lastButtonPressIndex);
					break;
				}
			}
		}
	}

	
	/**
	 * Main-screen dispatch: hour and day only change the view and keep the main panel, while week,
	 * instant event and report issue move to their own panels and select the matching button
	 * there.
	 */
	private void handleMainPanelRelease(int lastButtonPressIndex) {
		Date date; 
		Calendar calendar;
		
		switch ( lastButtonPressIndex ) {
		// Hour view button
		case 0:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			break;
		// View By Day/Date
		case 1:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_DAY;
			currentPanel = mainPanel;
			break;
		// ViewByWeek
		case 2:
			currentPanelState = TEMPLATE3_WEEK_PANEL;
			currentPanelView = TEMPLATE3_VIEW_WEEK;
			currentPanel = weekPanel;
			
			date = new Date();
			calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Today's DAY_OF_WEEK sets both the stored day and the selected button; e.g. Wednesday
			// is 4, the fourth day button after back at index 0.
			currentWeekView = calendar.get(Calendar.DAY_OF_WEEK);
			currentPanel.selectButtonByIndex(currentWeekView);
			break;
		// Instant Event
		case 3:
			// Clearing here means a pad always starts empty, even after an earlier entry reached
			// four digits.
			numberPadInput = "";
			currentPanelState = TEMPLATE3_INSTANT_EVENT_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD;
			currentPanel = instantEventNumberPadPanel;
			// Index 1 is this pad's instant event mode button, selected so the pad shows which
			// mode is active.
			currentPanel.selectButtonByIndex(1);
			break;
		// Report Issue
		case 4:
			numberPadInput = "";
			currentPanelState = TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD;
			currentPanel = reportIssueNumberPadPanel;
			// Index 2 is the report issue mode button on the report pad.
			currentPanel.selectButtonByIndex(2);
			break;
		}
	}
	
	
	/**
	 * Back returns to the hour view; a day button only updates currentWeekView and stays on the
	 * week panel. For each case k from 1 to 7, the stored constant equals k.
	 */
	private void handleWeekPanelRelease(int lastButtonPressIndex) {
		switch ( lastButtonPressIndex ) {
		// Exit Week page
		case 0:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			break;
		// Sunday View
		case 1:
			currentWeekView = TEMPLATE3_WEEK_SUNDAY;
			break;
		// Monday View
		case 2:
			currentWeekView = TEMPLATE3_WEEK_MONDAY;
			break;
		// Tuesday View
		case 3:
			currentWeekView = TEMPLATE3_WEEK_TUESDAY;
			break;
		// Wednesday View
		case 4:
			currentWeekView = TEMPLATE3_WEEK_WEDNESDAY;
			break;
		// Thursday View
		case 5:
			currentWeekView = TEMPLATE3_WEEK_THURSDAY;
			break;
		// Friday View
		case 6:
			currentWeekView = TEMPLATE3_WEEK_FRIDAY;
			break;
		// Saturday View
		case 7:
			currentWeekView = TEMPLATE3_WEEK_SATURDAY;
			break;
		}
	}
	
	
	/**
	 * Keys at indices 3 to 11 append digits 1 to 9, and index 13 appends 0; index 12, the blank
	 * key, falls through the switch unchanged. After the switch, four or more digits start a fresh
	 * editor session.
	 */
	private void handleInstantEventNumberPanelRelease(int lastButtonPressIndex) {
		switch ( lastButtonPressIndex ) {
		// Exit Instant Event Number Pad Panel
		case 0:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			break;
		// Instant Event Number Pad
		case 1:
			// Do nothing
			break;
		// Report Issue Number Pad
		case 2:
			// Switching pads discards the digits typed so far.
			this.numberPadInput = "";
			currentPanelState = TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD;
			currentPanel = reportIssueNumberPadPanel;
			currentPanel.selectButtonByIndex(2);
			break;
		// Number 1
		case 3:
			this.numberPadInput += "1";
			break;
		// Number 2
		case 4:
			this.numberPadInput += "2";
			break;
		// Number 3
		case 5:
			this.numberPadInput += "3";
			break;
		// Number 4
		case 6:
			this.numberPadInput += "4";
			break;
		// Number 5
		case 7:
			this.numberPadInput += "5";
			break;
		// Number 6
		case 8:
			this.numberPadInput += "6";
			break;
		// Number 7
		case 9:
			this.numberPadInput += "7";
			break;
		// Number 8
		case 10:
			this.numberPadInput += "8";
			break;
		// Number 9
		case 11:
			this.numberPadInput += "9";
			break;
		// Number 0
		case 13:
			this.numberPadInput += "0";
			break;
		// Clear Number Pad
		case 14:
			this.numberPadInput = "";
			break;
		}
		
		// Every path onto this pad clears numberPadInput, and the pad is left once four digits are
		// reached, so only a digit key can cross this threshold. Example: keys 1, 2, 3 and 4 make
		// "1234" on the fourth press, which seeds the editor times from the clock and selects the
		// editor's instant event button at index 2.
		if ( this.numberPadInput.length() >= 4 ) {
			resetInstantEvent();
			currentPanelState = TEMPLATE3_INSTANT_EVENT_PANEL;
			currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT;
			currentPanel = instantEventPanel;
			currentPanel.selectButtonByIndex(2);
		}
	}
	
	
	/**
	 * Builds "h:mm" for both times, with the hour unpadded and the minute padded to two digits;
	 * e.g. hour 9 and minute 5 give "9:05". Every path that changes a time field ends with a call
	 * here, so the strings stay in step.
	 */
	private void updateInstantEventStrings() {
		startTimeString = "";
		startTimeString += Integer.toString(startTimeHour);
		startTimeString += ":";
		if ( startTimeMinute < 10 )
			startTimeString += "0";
		startTimeString += Integer.toString(startTimeMinute);
		
		endTimeString = "";
		endTimeString += Integer.toString(endTimeHour);
		endTimeString += ":";
		if ( endTimeMinute < 10 )
			endTimeString += "0";
		endTimeString += Integer.toString(endTimeMinute);
	}
	
	
	/**
	 * Moves the end time after the start changed, so the end is not before the start. If the start
	 * is PM and the end AM, the end copies the whole start; then the end hour rises to the start
	 * hour and, when the start hour is not below it, the end minute rises to the start minute.
	 * After the first check, hours compare as 12-hour numbers without meridian. Example: start
	 * 3:45 PM and end 3:15 PM give an end of 3:45 PM.
	 */
	private void updateInstantEventEndTime() {
		if ( endTimeMeridian.compareTo("AM") == 0 && startTimeMeridian.compareTo("PM") == 0 ) {
			endTimeMeridian = startTimeMeridian;
			endTimeHour = startTimeHour;
			endTimeMinute = startTimeMinute;
		}
		
		if ( startTimeHour > endTimeHour ) {
			endTimeHour = startTimeHour;
		}
		// Runs after the hour step, so a raised end hour always equals the start hour here, and
		// the minute check then applies to it.
		if ( startTimeHour >= endTimeHour && startTimeMinute > endTimeMinute ) {
			endTimeMinute = startTimeMinute;
		}
		
		updateInstantEventStrings();
	}
	
	
	/**
	 * Mirror of updateInstantEventEndTime after the end changed: the start is pulled back to the
	 * end instead. Example: start 4:30 PM with the end lowered to 3:30 PM gives a start hour of 3,
	 * and since 30 is not above 30, the start becomes 3:30 PM.
	 */
	private void updateInstantEventStartTime() {
		if ( endTimeMeridian.compareTo("AM") == 0 && startTimeMeridian.compareTo("PM") == 0 ) {
			startTimeMeridian = endTimeMeridian;
			startTimeHour = endTimeHour;
			startTimeMinute = endTimeMinute;
		}
		
		if ( startTimeHour > endTimeHour ) {
			startTimeHour = endTimeHour;
		}
		if ( startTimeHour >= endTimeHour && startTimeMinute > endTimeMinute ) {
			startTimeMinute = endTimeMinute;
		}
		
		updateInstantEventStrings();
	}
	
	
	/**
	 * Editor dispatch: back returns to an emptied instant event pad, next moves to the confirm
	 * screen once an event type is chosen, arrow cases change one field with wrap-around and then
	 * let the other end follow, and type buttons set meetingName.
	 */
	private void handleInstantEventPanelRelease(int lastButtonPressIndex) {
		switch ( lastButtonPressIndex ) {
		// Exit Instant Event Panel
		case 0:
			numberPadInput = "";
			currentPanelState = TEMPLATE3_INSTANT_EVENT_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD;
			currentPanel = instantEventNumberPadPanel;
			currentPanel.selectButtonByIndex(1);
			break;
		// Next
		case 1:
			// meetingName keeps its last value between sessions, so after a type has been chosen
			// once, Next works at once on later visits.
			if ( this.meetingName.length() > 0 ) {
				currentPanelState = TEMPLATE3_INSTANT_EVENT_CONFIRM_PANEL;
				currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT_CONFIRM;
				currentPanel = instantEventConfirmPanel;
				// Index 3 is the confirm screen's instant event mode button.
				currentPanel.selectButtonByIndex(3);
			}
			break;
		// Instant Event
		case 2:
			// Do nothing
			break;
		// Report Issue
		case 3:
			numberPadInput = "";
			currentPanelState = TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD;
			currentPanel = reportIssueNumberPadPanel;
			currentPanel.selectButtonByIndex(2);
			break;
		// Start Time Hour Up
		case 4:
			// Wraps 12 to 1 without touching the meridian.
			startTimeHour++;
			if ( startTimeHour > 12 )
				startTimeHour = 1;
			updateInstantEventEndTime();
			break;
		// Start Time Hour Down
		case 5:
			// Wraps 1 to 12 without touching the meridian.
			startTimeHour--;
			if ( startTimeHour < 1 )
				startTimeHour = 12;
			updateInstantEventEndTime();
			break;
		// Start Time Minute Up
		case 6:
			// 45 + 15 = 60 exceeds 59 and wraps to 0; the hour is not carried.
			startTimeMinute += 15;
			if ( startTimeMinute > 59 )
				startTimeMinute = 0;
			updateInstantEventEndTime();
			break;
		// Start Time Minute Down
		case 7:
			// 0 - 15 = -15 wraps to 45, again without borrowing from the hour.
			startTimeMinute -= 15;
			if ( startTimeMinute < 0 )
				startTimeMinute = 45;
			updateInstantEventEndTime();
			break;
		// Start Time Meridian Up
		case 8:
			// Up and down both toggle the meridian, since it has only two values.
			if ( startTimeMeridian.compareTo("AM") == 0 )
				startTimeMeridian = "PM";
			else
				startTimeMeridian = "AM";
			updateInstantEventEndTime();
			break;
		// Start Time Meridian Down
		case 9:
			if ( startTimeMeridian.compareTo("AM") == 0 )
				startTimeMeridian = "PM";
			else
				startTimeMeridian = "AM";
			updateInstantEventEndTime();
			break;
		// End Time Hour Up
		case 10:
			// After each end change, updateInstantEventStartTime pulls the start back instead of
			// pushing the end forward.
			endTimeHour++;
			if ( endTimeHour > 12 )
				endTimeHour = 1;
			updateInstantEventStartTime();
			break;
		// End Time Hour Down
		case 11:
			endTimeHour--;
			if ( endTimeHour < 1 )
				endTimeHour = 12;
			updateInstantEventStartTime();
			break;
		// End Time Minute Up
		case 12:
			// Wraps 45 + 15 = 60 to 0 with no hour carry, as for the start minute.
			endTimeMinute += 15;
			if ( endTimeMinute > 59 )
				endTimeMinute = 0;
			updateInstantEventStartTime();
			break;
		// End Time Minute Down
		case 13:
			endTimeMinute -= 15;
			if ( endTimeMinute < 0 )
				endTimeMinute = 45;
			updateInstantEventStartTime();
			break;
		// End Time Meridian Up
		case 14:
			if ( endTimeMeridian.compareTo("AM") == 0 )
				endTimeMeridian = "PM";
			else
				endTimeMeridian = "AM";
			updateInstantEventStartTime();
			break;
		// End Time Meridian Down
		case 15:
			if ( endTimeMeridian.compareTo("AM") == 0 )
				endTimeMeridian = "PM";
			else
				endTimeMeridian = "AM";
			updateInstantEventStartTime();
			break;
		// Meeting
		case 16:
			// Only these five cases set meetingName, and Next requires it to be non-empty.
			this.meetingName = "Meeting";
			break;
		// Personal
		case 17:
			this.meetingName = "Personal";
			break;
		// Conference
		case 18:
			this.meetingName = "Conference";
			break;
		// Seminar
		case 19:
			this.meetingName = "Seminar";
			break;
		// Workshop
		case 20:
			this.meetingName = "Workshop";
			break;
		}
	}
	
	
	/**
	 * Back returns to the editor with its fields kept. Confirm returns to the hour view and raises
	 * addEventFired, and cancel returns there without the flag; index 3, this screen's own mode
	 * button, does nothing.
	 */
	private void handleInstantEventConfirmPanelRelease(int lastButtonPressIndex) {
		switch ( lastButtonPressIndex ) {
		// Exit Instant Event Confirm Panel
		case 0:
			currentPanelState = TEMPLATE3_INSTANT_EVENT_PANEL;
			currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT;
			currentPanel = instantEventPanel;
			// The editor fields are not reseeded here, unlike entry from the pad, which calls
			// resetInstantEvent.
			currentPanel.selectButtonByIndex(2);
			break;
		// Confirmation
		case 1:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			// Raised after the screen switch; it stays true until resetEventsFired.
			addEventFired = true;
			break;
		// Cancel
		case 2:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			break;
		// Instant Event
		case 3:
			break;
		// Report Issue
		case 4:
			// Leaving for the report pad clears the digits that led to the editor.
			numberPadInput = "";
			currentPanelState = TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD;
			currentPanel = reportIssueNumberPadPanel;
			currentPanel.selectButtonByIndex(2);
			break;
		}
	}
	
	
	/**
	 * Same key map as the instant event pad, except that index 1 switches to an emptied instant
	 * event pad and index 2 is this pad's own mode button. Four digits lead to the report confirm
	 * screen, and numberPadInput keeps them there.
	 */
	private void handleReportIssueNumberPadPanelRelease(int lastButtonPressIndex) {
		switch ( lastButtonPressIndex ) {
		// Exit Report Issue Number Pad Panel
		case 0:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			break;
		// Instant Event Number Pad
		case 1:
			this.numberPadInput = "";
			currentPanelState = TEMPLATE3_INSTANT_EVENT_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD;
			currentPanel = instantEventNumberPadPanel;
			currentPanel.selectButtonByIndex(1);
			break;
		// Report Issue Number Pad
		case 2:
			// Do nothing
			break;
		// Number 1
		case 3:
			this.numberPadInput += "1";
			break;
		// Number 2
		case 4:
			this.numberPadInput += "2";
			break;
		// Number 3
		case 5:
			this.numberPadInput += "3";
			break;
		// Number 4
		case 6:
			this.numberPadInput += "4";
			break;
		// Number 5
		case 7:
			this.numberPadInput += "5";
			break;
		// Number 6
		case 8:
			this.numberPadInput += "6";
			break;
		// Number 7
		case 9:
			this.numberPadInput += "7";
			break;
		// Number 8
		case 10:
			this.numberPadInput += "8";
			break;
		// Number 9
		case 11:
			this.numberPadInput += "9";
			break;
		// Number 0
		case 13:
			this.numberPadInput += "0";
			break;
		// Clear Number Pad
		case 14:
			this.numberPadInput = "";
			break;
		}
		
		if ( this.numberPadInput.length() >= 4 ) {
			currentPanelState = TEMPLATE3_REPORT_ISSUE_CONFIRM_PANEL;
			currentPanelView = TEMPLATE3_VIEW_REPORT_ISSUE_CONFIRM;
			currentPanel = reportIssueConfirmPanel;
			// Index 4 is the report issue mode button on the confirm screen.
			currentPanel.selectButtonByIndex(4);
		}
	}
	
	
	/**
	 * Back returns to an emptied report pad. Index 1 returns to the hour view and raises
	 * requestHelpFired, and cancel returns there without it. Index 3 opens an emptied instant
	 * event pad, and index 4, this screen's own mode button, does nothing.
	 */
	private void handleReportIssueConfirmPanelRelease(int lastButtonPressIndex) {
		switch ( lastButtonPressIndex ) {
		// Exit Report Issue Confirm Panel
		case 0:
			numberPadInput = "";
			currentPanelState = TEMPLATE3_REPORT_ISSUE_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_REPORT_ISSUE_NUMBER_PAD;
			currentPanel = reportIssueNumberPadPanel;
			currentPanel.selectButtonByIndex(2);
			break;
		// Request Help
		case 1:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			// Raised after the screen switch and left set until resetEventsFired.
			requestHelpFired = true;
			break;
		// Cancel
		case 2:
			currentPanelState = TEMPLATE3_MAIN_PANEL;
			currentPanelView = TEMPLATE3_VIEW_HOUR;
			currentPanel = mainPanel;
			currentPanel.selectButtonByIndex(0); // Set the focus back on the Hour button
			break;
		// Instant Event Number Pad
		case 3:
			numberPadInput = "";
			currentPanelState = TEMPLATE3_INSTANT_EVENT_NUMBER_PAD_PANEL;
			currentPanelView = TEMPLATE3_VIEW_INSTANT_EVENT_NUMBER_PAD;
			currentPanel = instantEventNumberPadPanel;
			currentPanel.selectButtonByIndex(1);
			break;
		// Report Issue
		case 4:
			break;
		}
	}

}
