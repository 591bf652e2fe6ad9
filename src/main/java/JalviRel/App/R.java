package JalviRel.App;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int arrowdown=0x7f020000;
		public static final int arrowup=0x7f020001;
		public static final int back_dn=0x7f020002;
		public static final int back_up=0x7f020003;
		public static final int bkgrnd=0x7f020004;
		public static final int bluebackground=0x7f020005;
		public static final int buttonbargradient=0x7f020006;
		public static final int cancel_dn=0x7f020007;
		public static final int cancel_up=0x7f020008;
		public static final int confirm_dn=0x7f020009;
		public static final int confirm_up=0x7f02000a;
		public static final int delphibtn=0x7f02000b;
		public static final int delphibtn_down=0x7f02000c;
		public static final int emsbtn=0x7f02000d;
		public static final int emsbtn_down=0x7f02000e;
		public static final int event_dn=0x7f02000f;
		public static final int event_up=0x7f020010;
		public static final int exchgbtn1=0x7f020011;
		public static final int exchgbtn1_down=0x7f020012;
		public static final int exchgbtn2=0x7f020013;
		public static final int exchgbtn2_down=0x7f020014;
		public static final int fri_dn=0x7f020015;
		public static final int fri_up=0x7f020016;
		public static final int icon=0x7f020017;
		public static final int infozonebtn=0x7f020018;
		public static final int infozonebtn_down=0x7f020019;
		public static final int issue_dn=0x7f02001a;
		public static final int issue_up=0x7f02001b;
		public static final int key0_dn=0x7f02001c;
		public static final int key0_up=0x7f02001d;
		public static final int key1_dn=0x7f02001e;
		public static final int key1_dwn=0x7f02001f;
		public static final int key1_up=0x7f020020;
		public static final int key2_dn=0x7f020021;
		public static final int key2_dwn=0x7f020022;
		public static final int key2_up=0x7f020023;
		public static final int key3_dn=0x7f020024;
		public static final int key3_dwn=0x7f020025;
		public static final int key3_up=0x7f020026;
		public static final int key4_dn=0x7f020027;
		public static final int key4_up=0x7f020028;
		public static final int key5_dn=0x7f020029;
		public static final int key5_up=0x7f02002a;
		public static final int key6_dn=0x7f02002b;
		public static final int key6_up=0x7f02002c;
		public static final int key7_dn=0x7f02002d;
		public static final int key7_up=0x7f02002e;
		public static final int key8_dn=0x7f02002f;
		public static final int key8_up=0x7f020030;
		public static final int key9_dn=0x7f020031;
		public static final int key9_up=0x7f020032;
		public static final int keyback_dn=0x7f020033;
		public static final int keyback_up=0x7f020034;
		public static final int keyblank_up=0x7f020035;
		public static final int mon_dn=0x7f020036;
		public static final int mon_up=0x7f020037;
		public static final int next_dn=0x7f020038;
		public static final int next_up=0x7f020039;
		public static final int okbtn=0x7f02003a;
		public static final int okbtn_down=0x7f02003b;
		public static final int sat_dn=0x7f02003c;
		public static final int sat_up=0x7f02003d;
		public static final int scrn00=0x7f02003e;
		public static final int scrn01=0x7f02003f;
		public static final int scrn02=0x7f020040;
		public static final int scrn03=0x7f020041;
		public static final int scrn04=0x7f020042;
		public static final int scrn05=0x7f020043;
		public static final int selection=0x7f020044;
		public static final int selection_dn=0x7f020045;
		public static final int selection_up=0x7f020046;
		public static final int serverbtn=0x7f020047;
		public static final int serverbtn_down=0x7f020048;
		public static final int sun_dn=0x7f020049;
		public static final int sun_up=0x7f02004a;
		public static final int sw01=0x7f02004b;
		public static final int sw02=0x7f02004c;
		public static final int sw03=0x7f02004d;
		public static final int sw04=0x7f02004e;
		public static final int sw_back_dwn=0x7f02004f;
		public static final int sw_back_up=0x7f020050;
		public static final int sw_exit_dwn=0x7f020051;
		public static final int sw_exit_up=0x7f020052;
		public static final int sw_next_dwn=0x7f020053;
		public static final int sw_next_up=0x7f020054;
		public static final int swlogo=0x7f020055;
		public static final int tabletbtn=0x7f020056;
		public static final int tabletbtn_down=0x7f020057;
		public static final int thu_dn=0x7f020058;
		public static final int thu_up=0x7f020059;
		public static final int thur_dn=0x7f02005a;
		public static final int thur_up=0x7f02005b;
		public static final int tue_dn=0x7f02005c;
		public static final int tue_up=0x7f02005d;
		public static final int viewday_dn=0x7f02005e;
		public static final int viewday_up=0x7f02005f;
		public static final int viewhour_dn=0x7f020060;
		public static final int viewhour_up=0x7f020061;
		public static final int viewweek_dn=0x7f020062;
		public static final int viewweek_up=0x7f020063;
		public static final int wed_dn=0x7f020064;
		public static final int wed_up=0x7f020065;
	}

	public static final class id {
		public static final int completeBack=0x7f060003;
		public static final int completeNext=0x7f060004;
		public static final int dataSourceDelphiButton=0x7f060009;
		public static final int dataSourceExchangeButton=0x7f06000b;
		public static final int exchangeRefreshButton=0x7f060016;
		public static final int exchangeSpinnerRoomID=0x7f060017;
		public static final int exchangeTextPropertyID=0x7f060015;
		public static final int first=0x7f06001c;
		public static final int flipper=0x7f06001b;
		public static final int fourth=0x7f06001f;
		public static final int frameLayout1=0x7f060006;
		public static final int frameLayout2=0x7f060002;
		public static final int imageButton1=0x7f060029;
		public static final int imageButton2=0x7f06000a;
		public static final int imageView1=0x7f060000;
		public static final int linearLayout1=0x7f06000c;
		public static final int linearLayout2=0x7f06000d;
		public static final int linearLayout3=0x7f060010;
		public static final int linearLayout4=0x7f060024;
		public static final int linearLayout5=0x7f060013;
		public static final int locationSetupBack=0x7f060018;
		public static final int locationSetupNext=0x7f060019;
		public static final int passwordTextView=0x7f060025;
		public static final int propertyIDTextView=0x7f06000e;
		public static final int relativeLayout1=0x7f060005;
		public static final int relativeLayout2=0x7f060001;
		public static final int roomIDTextView=0x7f060011;
		public static final int second=0x7f06001d;
		public static final int serverSetupBack=0x7f060027;
		public static final int serverSetupNext=0x7f060028;
		public static final int serverTypeInfoZoneButton=0x7f06002a;
		public static final int serverURLTextView=0x7f060020;
		public static final int sourceSetupOKButton=0x7f060014;
		public static final int textPassword=0x7f060026;
		public static final int textPropertyID=0x7f06000f;
		public static final int textRoomID=0x7f060012;
		public static final int textServer=0x7f060021;
		public static final int textUsername=0x7f060023;
		public static final int third=0x7f06001e;
		public static final int usernameTextView=0x7f060022;
		public static final int videoView1=0x7f06002b;
		public static final int videoViewIntro=0x7f06001a;
		public static final int welcomeExitButton=0x7f060007;
		public static final int welcomeNextButton=0x7f060008;
	}

	public static final class layout {
		public static final int complete=0x7f030000;
		public static final int connection=0x7f030001;
		public static final int datasource=0x7f030002;
		public static final int delphi=0x7f030003;
		public static final int exchange=0x7f030004;
		public static final int intro=0x7f030005;
		public static final int main=0x7f030006;
		public static final int serversetup=0x7f030007;
		public static final int servertype=0x7f030008;
		public static final int video=0x7f030009;
	}

	public static final class raw {
		public static final int test=0x7f040000;
	}

	public static final class string {
		public static final int alphabet=0x7f050003;
		public static final int app_name=0x7f050001;
		public static final int button_refresh=0x7f050009;
		public static final int hello=0x7f050000;
		public static final int label_password=0x7f050006;
		public static final int label_property_id=0x7f050007;
		public static final int label_room_id=0x7f050008;
		public static final int label_server=0x7f050004;
		public static final int label_username=0x7f050005;
		public static final int menu_item_1=0x7f050002;
		public static final int test_password=0x7f05000c;
		public static final int test_property_id=0x7f05000d;
		public static final int test_room_id=0x7f05000e;
		public static final int test_url=0x7f05000a;
		public static final int test_username=0x7f05000b;
	}
}
