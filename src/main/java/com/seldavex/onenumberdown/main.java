/*
 * Runs the game's start screen as an Android activity: it creates the shared process context,
 * waits for the first layout pass, then raises the activity_create and activity_resume events,
 * which the static underscore methods below handle. On create it reads the internal "settings"
 * file (colon-separated "key:value" lines) to restore the player name, sound and online choices,
 * then shows either the nickname entry layout or the main menu. It finishes by loading the
 * encrypted "scores" file into highscores._scorelist. Several methods rewrite "settings" by moving
 * their own entry to the front of the list. Online mode obtains a device id and asks the score
 * server for update notices.
 */
package com.seldavex.onenumberdown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds one live instance at a time through mostCurrent, and finishes a previous instance from
 * onCreate; UI work is delayed until WaitForLayout sees a measured layout.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while the activity is
	 * paused; the static event methods reach views through it.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a width, so afterFirstLayout runs at most once per
	 * onCreate; onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create event has been raised, so the handler can tell a
	 * fresh process from a re-created activity.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide defaults are set only once, even if
     * several activities are created.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	private static final boolean fullScreen = true;
	private static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, so a later onCreate can
     * finish it without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide context created on the first onCreate and reused by every later instance;
     * events are raised through it.
     */
    public static BA processBA;
    /**
     * Per-instance context tied to the layout, created only in afterFirstLayout, so it is null
     * until the first layout pass has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Cached result of the check for an activity_keypress handler; null means it has not been
	 * checked yet.
	 */
	private Boolean onKeySubExist = null;
    /**
     * Same lazy cache for activity_keyup.
     */
    private Boolean onKeyUpSubExist = null;
	
	/**
	 * Resets static state for this activity and the four others exactly once per process, in a
	 * fixed order; any checked exception is rethrown unchecked so start-up stops.
	 */
	public static void initializeProcessGlobals() {
		 if (!processGlobalsRun) {
			 processGlobalsRun = true;
			
		try {
			main._process_globals();
			missingnumbergame._process_globals();
			highscores._process_globals();
			settings._process_globals();
			help._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		 }

        }
	/**
	 * Uses the non-short-circuit | so all five fields are read; true when any of the activities
	 * currently has a live instance.
	 */
	public static boolean isAnyActivityVisible() {
		return mostCurrent != null | missingnumbergame.mostCurrent != null | highscores.mostCurrent != null
				| settings.mostCurrent != null | help.mostCurrent != null;
	}
public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        //activityBA is the base of all the other activities. processBA is the base of all
        //the services.
        //processBA can start to exist without the activityBA
		super.onCreate(savedInstanceState);
        //isFirst should be set to true the first time that code is called. It is possible that
        //several activities and services will be created before isFirst is set to false.
        if (isFirst) {
            // Built on the application context rather than this activity, so it outlives this
            // instance and is shared by later ones.
            processBA = new BA(this.getApplicationContext(), null, null, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.main");
            processBA.loadHtSubs(this.getClass());
            // Device density is stored once so layout scaling uses the same factor for the whole
            // process.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// On a re-create, the instance left paused in onPause is finished here so two copies
			// do not run at once.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        // requestFeature has to be called before setContentView below, otherwise Android throws.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        mostCurrent = this;
        // Clears the old activity context until afterFirstLayout registers the new one, so nothing
        // uses a context tied to a finished layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout, posted next, runs afterFirstLayout for this new instance.
		afterFirstLayout = false;
        // Polls every 5 ms until the layout has a size, because layout code in the event handlers
        // needs real dimensions.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
	}
	/**
	 * The order matters: the activity context must exist before globals and the create event,
	 * process globals must run before per-instance globals, and isFirst is cleared only after
	 * activity_create has seen it.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Restarts view id numbering for views created by this instance's layouts.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		initializeProcessGlobals();
		initializeGlobals();
		Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
		// _globals has just reset per-instance defaults, and this event runs _activity_create,
		// which then overrides them from the settings file.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// onResume fired before the layout was ready and skipped the resume event, so it is raised
		// here, but only if this instance is still current and was not paused meanwhile.
		if (mostCurrent != null && mostCurrent == this) {
			processBA.setActivityPaused(false);
			Common.Log("** Activity (main) Resume **");
			processBA.raiseEvent(null, "activity_resume");
			// invalidateOptionsMenu exists only from API 11, so it is looked up by reflection and
			// a failure is just logged.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Menu items are collected here and turned into real menu entries later by
	 * onCreateOptionsMenu; the list is created on first use.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false when no items were added tells Android to show no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// setShowAsAction exists only from API 11; the value 1 is
			// MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items flagged for the action bar.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the process locale so the click listener builds
			// the same lower-case handler name.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
	/**
	 * If an activity_keypress handler exists, a result of true or null consumes the key; false
	 * lets Back finish the activity, and any other key falls through to the default handling.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checked once per instance and cached, since it is asked on every key press.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
            	finish();
                return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same rule as onKeyDown for key releases, without the special case for Back.
     */
    @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later reads of getIntent return it instead of the one that started
	 * the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		this.setIntent(intent);
	}
    /**
     * _activity is still null if the activity is paused before its first layout, and then no pause
     * event is raised.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        // Open message boxes are closed before the pause event runs.
        Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing flag is passed as UserClosed, so the handler can tell the user leaving
        // from a temporary pause.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused but unfinished instance is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }
    @Override 
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
    }
	/**
	 * Sets mostCurrent again so static handlers reach this instance.
	 */
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Posting rather than raising directly lets the resume event run after the current
        // lifecycle call returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
	/**
	 * Holds the activity only weakly so a queued message does not keep a destroyed instance alive.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			// Drops the message if the activity was paused again or another instance became
			// current before it ran.
			if (main.mostCurrent == null || main.mostCurrent != activity.get())
				return;
			main.processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
		}
	}
	/**
	 * Turns a menu tap into the "<eventname>_click" event, passing the item title as the sender,
	 * and always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			main.processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * A width of 0 means the layout has not been measured yet, so the check is posted again after
	 * 5 ms.
	 */
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Stops if afterFirstLayout has already been triggered for this instance.
			if (main.afterFirstLayout)
				return;
			if (main.mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5L);
				return;
			}
			// Fixes the layout params to the measured size so later layout loads work against
			// stable dimensions.
			main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
			main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
			main.afterFirstLayout = true;
			main.mostCurrent.afterFirstLayout();
		}
	}

/**
 * Process-wide state shared with the other activities; the player name, sound and online flags are
 * restored from "settings" in _activity_create.
 */
public static String _playername = "";
public static boolean _highscoresrequested = false;
public static boolean _soundenabled = false;
public static boolean _online = false;
public static boolean _scorerejected = false;
public static TypefaceWrapper _gamefont = null;
/**
 * Theme and seek colors are plain int values, set to their defaults in _activity_create before the
 * settings file can override them.
 */
public static int _themecolor = 0;
public static int _seekcolor = 0;
public static String _deviceid = "";
public static String _deviceidhash = "";
/**
 * Shared HTTP client; it is initialized once, with the event prefix "httpC", so its responses
 * arrive at _httpc_responsesuccess and _httpc_responseerror.
 */
public static HttpClientWrapper _httpc = null;
public static String _serverbaseurl = "";
public static String _serverscriptpath = "";
public static int _versioncode = 0;
/**
 * True once the online choice has been made, either loaded from an "online" entry or answered in
 * _promptonlineconnect; while false the prompt is shown.
 */
public static boolean _onlinechecked = false;
public static boolean _showchangelog = false;
/**
 * Three of the eight initialisation vector bytes used by _loadscores, set in _globals.
 */
public static double _ivbyte0 = 0.0;
public static double _ivbyte1 = 0.0;
public static double _ivbyte7 = 0.0;
public static String _changelog = "";
public static String _changelogtitle = "";
/**
 * Per-instance references to the views of the two layouts; each is replaced with a new wrapper in
 * _globals.
 */
public Common __c = null;
public PanelWrapper _mainmenupanel = null;
public ButtonWrapper _newgamebtn = null;
public ButtonWrapper _highscoresbtn = null;
public ButtonWrapper _settingsbtn = null;
public ButtonWrapper _btnentergame = null;
public EditTextWrapper _txtname = null;
public PanelWrapper _initialsettingspanel = null;
public ButtonWrapper _btnhelp = null;
public ButtonWrapper _btnonline = null;
public missingnumbergame _missingnumbergame = null;
public highscores _highscores = null;
public settings _settings = null;
public help _help = null;

/**
 * Runs after _globals, so every default set there can be overridden here by the settings file. A
 * missing, unreadable or rejected file leaves _foundusername at 0 and shows the nickname layout;
 * otherwise the main menu is laid out.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
List _config = null;
int _foundusername = 0;
String _entry = "";
String[] _t = null;
boolean _isconnected = false;
int _viewedchangelog = 0;
int _gamewarning = 0;
StringUtils _utils = null;
// Current version code, compared later against the changelog version the player has already seen.
_versioncode = new PackageManagerWrapper().GetVersionCode("com.seldavex.onenumberdown");
_online = false;
// The HTTP client is initialized only on the first create in a process, since the same client
// object is kept afterwards.
if (_firsttime) {
_httpc.Initialize("httpC");
}
_gamefont.setObject(TypefaceWrapper.LoadFromAssets("myfont.otf"));
_themecolor = -3355444;
_soundenabled = true;
_seekcolor = 382;
_config = new List();
// If the file cannot be read it is deleted, so the second Exists check below fails and the player
// is asked for a name again.
if (File.Exists(File.getDirInternal(), "settings")) {
try {
_config = File.ReadList(File.getDirInternal(), "settings");
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
// unreadable settings file is discarded
File.Delete(File.getDirInternal(), "settings");
 }
 }
if (File.Exists(File.getDirInternal(), "settings")) {
_foundusername = 0;
// Each entry has its own try, so a bad entry shows the reset dialog without stopping the loop;
// choosing Reset deletes the file, but the entries already in memory are still read.
final int limit13 = _config.getSize() - 1;
for (int _i = 0; _i <= limit13; _i++) {
try {
_entry = String.valueOf(_config.Get(_i));
if (_entry.startsWith("username")) {
// Regex.Split on ":" turns "username:Bob" into ["username","Bob"]; entries without a value are
// ignored.
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
// The name is stored even when rejected, but only a name with none of these characters sets
// _foundusername and skips the nickname screen.
_playername = _t[1];
// a stored name counts only if it holds no special characters
if (!(_playername.contains("~") || _playername.contains("`") || _playername.contains("!") || _playername.contains("@") || _playername.contains("#") || _playername.contains("$") || _playername.contains("%") || _playername.contains("^") || _playername.contains("&") || _playername.contains("*") || _playername.contains("(") || _playername.contains(")") || _playername.contains("-") || _playername.contains("_") || _playername.contains("=") || _playername.contains("+") || _playername.contains("|") || _playername.contains("\\") || _playername.contains("[") || _playername.contains("{") || _playername.contains("]") || _playername.contains("}") || _playername.contains(":") || _playername.contains(";") || _playername.contains("'") || _playername.contains(" ") || _playername.contains("<") || _playername.contains(",") || _playername.contains(".") || _playername.contains(">") || _playername.contains("/") || _playername.contains("?") || _playername.contains(String.valueOf(Common.Chr(34))))) {
_foundusername = 1;
 }
 }
 }else if(_entry.startsWith("sound")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
// Only the exact text "true" enables sound; any other value disables it.
if (_t[1].compareTo("true") == 0) {
_soundenabled = true;
 }else {
_soundenabled = false;
 }
 }
 }else if(_entry.startsWith("online")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
// The mere presence of an online entry counts as an answered prompt, whatever its value.
_onlinechecked = true;
if (_t[1].compareTo("true") == 0) {
_online = true;
// The device counts as connected when mobile data is CONNECTED or the wifi_on setting is anything
// other than "0"; the device id is loaded only in that case.
_isconnected = Phone.GetDataState().equals("CONNECTED");
if (!Phone.GetSettings("wifi_on").equals(BA.NumberToString(0))) {
_isconnected = true;
 }
if (_isconnected) {
_loaddeviceid();
 }
 }else {
_online = false;
 }
 }
 }else if(_entry.startsWith("")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
_deviceid = _t[1];
 }
 }else if(_entry.startsWith("color")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
try {
// A value that is not a base-10 integer restores the default color.
_themecolor = Bit.ParseInt(_t[1], 10);
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
_themecolor = -3355444;
 }
 }
 }else if(_entry.startsWith("seekcolor")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
try {
// A value that is not a base-10 integer restores the default seek color.
_seekcolor = Bit.ParseInt(_t[1], 10);
 } 
       catch (Exception e59) {
			processBA.setLastException(e59);
_seekcolor = 382;
 }
 }
 }else if(_entry.startsWith("changelog")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
try {
// A missing or non-numeric value counts as version 0.
_viewedchangelog = Bit.ParseInt(_t[1], 10);
 } 
       catch (Exception e79) {
			processBA.setLastException(e79);
_viewedchangelog = 0;
 }
 }else {
_viewedchangelog = 0;
 }
// The changelog stays on, as set by _globals, unless the stored version is at least the current
// one; example: stored 12 with current 12 hides it, stored 11 shows it.
if (_viewedchangelog >= _versioncode) {
_showchangelog = false;
 }
 }
 } 
       catch (Exception e90) {
			processBA.setLastException(e90);
// Msgbox2 blocks until answered; only the positive button deletes the file.
_gamewarning = Common.Msgbox2("Corrupted game settings", "Error reading settings", "Reset", "Cancel", "", (Bitmap) Common.Null, mostCurrent.activityBA);
if (_gamewarning == Common.DialogResponse.POSITIVE) {
File.Delete(File.getDirInternal(), "settings");
 }
 }
 }
 }else {
_foundusername = 0;
 }
if (_foundusername == 0) {
// The nickname layout is sized here because the designer layout does not adapt to every screen.
mostCurrent._activity.LoadLayout("StartSettingsLayout", mostCurrent.activityBA);
mostCurrent._txtname.setTypeface(_gamefont.getObject());
mostCurrent._txtname.setColor(Common.Colors.Black);
mostCurrent._txtname.setTextSize(20.0F);
_utils = new StringUtils();
// grow the text until it fills half of the field's height
while (!(_utils.MeasureMultilineTextHeight(mostCurrent._txtname.getObject(), "Nickname") >= 0.5 * mostCurrent._txtname.getHeight())) {
mostCurrent._txtname.setTextSize(mostCurrent._txtname.getTextSize() + 1.0F);
 }
mostCurrent._btnentergame.setTop(Common.PerYToCurrent(60.0F, mostCurrent.activityBA));
mostCurrent._btnentergame.setTypeface(_gamefont.getObject());
// Width over height above 1.5 counts as a wide screen and sizes the button from the width; example
// 1920x1080 gives 1.78, so the button is about 506x230 px at left 706, centered because 36.8 +
// 26.4/2 = 50.
if ((double) Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / Common.PerYToCurrent(100.0F, mostCurrent.activityBA) > 1.5) {
mostCurrent._btnentergame.setWidth(Common.PerXToCurrent(26.4F, mostCurrent.activityBA));
mostCurrent._btnentergame.setHeight(Common.PerXToCurrent(12.0F, mostCurrent.activityBA));
mostCurrent._btnentergame.setLeft(Common.PerXToCurrent(36.8F, mostCurrent.activityBA));
 }else {
// Otherwise the button is sized from the height and centered with left = 50%x minus half its 44%y
// width; example 1024x768 gives about 338x154 px at left 343.
mostCurrent._btnentergame.setWidth(Common.PerYToCurrent(44.0F, mostCurrent.activityBA));
mostCurrent._btnentergame.setHeight(Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._btnentergame.setLeft(Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - Common.PerYToCurrent(22.0F, mostCurrent.activityBA));
 }
 }else {
_layoutmainmenu();
 }
// Scores are loaded on every create, whichever layout was shown.
_loadscores();
return "";
}
/**
 * Saves only the online flag, placed as the first line; other entries are kept in their order.
 * Example: ["username:Bob","online:false","sound:true"] with online on becomes
 * "online:true\nusername:Bob\nsound:true". A missing file is created with that single line.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
List _config = null;
int _foundonline = 0;
String _new_config = "";
if (File.Exists(File.getDirInternal(), "settings")) {
_config = new List();
try {
_config = File.ReadList(File.getDirInternal(), "settings");
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
// A file that exists but cannot be read is treated as empty, so only the online line is written
// back.
_config.Initialize();
 }
_foundonline = 0;
final int limit9 = _config.getSize() - 1;
for (int _i = 0; _i <= limit9; _i++) {
if (String.valueOf(_config.Get(_i)).startsWith("online:")) {
// Removing and inserting shifts indexes, so the loop breaks right after the first match.
_config.RemoveAt(_i);
_config.InsertAt(0, "online:" + String.valueOf(_online));
_foundonline = 1;
break;
 }
 }
if (_foundonline == 0) {
_config.InsertAt(0, "online:" + String.valueOf(_online));
 }
_new_config = "";
// Joins all but the last item with "\n" and appends the last one on its own, so the file has no
// trailing newline; the list holds at least the online line, so the last index is valid.
final int limit22 = _config.getSize() - 2;
for (int _j = 0; _j <= limit22; _j++) {
_new_config = _new_config + _config.Get(_j) + "\n";
 }
_new_config = _new_config + _config.Get(_config.getSize() - 1);
 }else {
_new_config = "online:" + String.valueOf(_online);
 }
try {
// A write failure only shows a toast; the in-memory settings stay as they are.
File.WriteString(File.getDirInternal(), "settings", _new_config);
 } 
       catch (Exception e36) {
			processBA.setLastException(e36);
Common.ToastMessageShow("Error saving settings", false);
 }
return "";
}
/**
 * Does nothing until a player name exists and the main menu layout has been loaded, since the
 * online button belongs to that layout.
 */
public static String  _activity_resume() throws Exception{
if (_playername != null && !_playername.equals("") && mostCurrent._mainmenupanel.IsInitialized()) {
if (!_online) {
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "offline.png").getObject());
mostCurrent._btnonline.setEnabled(true);
 }
// With wifi_on equal to "0" and mobile data not CONNECTED the button is disabled; this test comes
// after the offline image is set, so it wins over it.
if (Phone.GetSettings("wifi_on").equals(BA.NumberToString(0)) && !Phone.GetDataState().equals("CONNECTED")) {
mostCurrent._btnonline.setEnabled(false);
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "offline_disabled.png").getObject());
 }else if(_online) {
// While online and the choice not yet recorded, the prompt is shown before the button is
// refreshed.
if (!_onlinechecked) {
_promptonlineconnect();
 }
mostCurrent._btnonline.setEnabled(true);
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "online.png").getObject());
 }
 }
// Lets queued UI messages run so the image changes are drawn at once.
Common.DoEvents();
return "";
}
/**
 * The dialog has only a "Yes" button, so any other outcome, such as dismissing it, counts as No;
 * either way the choice is recorded and the next pause saves it as an online entry.
 */
public static String  _promptonlineconnect() throws Exception{
int _answer = 0;
_answer = Common.Msgbox2("Do you want to connect online & share your scores?", "Online Scores", "Yes", "", "", (Bitmap) Common.Null, mostCurrent.activityBA);
if (_answer == Common.DialogResponse.POSITIVE) {
_online = true;
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "online.png").getObject());
// Accepting loads the device id and asks the server for update notices right away.
_loaddeviceid();
_checkmessages();
 }else {
_online = false;
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "offline.png").getObject());
 }
_onlinechecked = true;
return "";
}
/**
 * Trims the text, cuts it to 12 characters, then accepts it only if it contains none of the listed
 * characters; example "  Alexander_the_Great " becomes "Alexander_th" and is rejected for the
 * underscore.
 */
public static String  _btnentergame_click() throws Exception{
String _finalname = "";
List _config = null;
int _foundusername = 0;
String _new_config = "";
_finalname = mostCurrent._txtname.getText().trim();
if (_finalname.length() > 12) {
_finalname = _finalname.substring(0, 12);
 }
if (!(_finalname.contains("~") || _finalname.contains("`") || _finalname.contains("!") || _finalname.contains("@") || _finalname.contains("#") || _finalname.contains("$") || _finalname.contains("%") || _finalname.contains("^") || _finalname.contains("&") || _finalname.contains("*") || _finalname.contains("(") || _finalname.contains(")") || _finalname.contains("-") || _finalname.contains("_") || _finalname.contains("=") || _finalname.contains("+") || _finalname.contains("|") || _finalname.contains("\\") || _finalname.contains("[") || _finalname.contains("{") || _finalname.contains("]") || _finalname.contains("}") || _finalname.contains(":") || _finalname.contains(";") || _finalname.contains("'") || _finalname.contains(" ") || _finalname.contains("<") || _finalname.contains(",") || _finalname.contains(".") || _finalname.contains(">") || _finalname.contains("/") || _finalname.contains("?") || _finalname.contains(String.valueOf(Common.Chr(34))))) {
_playername = _finalname;
// Inputs are disabled before the main menu is loaded so the name cannot be submitted twice.
mostCurrent._initialsettingspanel.setEnabled(false);
mostCurrent._txtname.setEnabled(false);
Common.DoEvents();
mostCurrent._btnentergame.setEnabled(false);
_layoutmainmenu();
if (File.Exists(File.getDirInternal(), "settings")) {
_config = new List();
try {
_config = File.ReadList(File.getDirInternal(), "settings");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_config.Initialize();
 }
_foundusername = 0;
final int limit20 = _config.getSize() - 1;
for (int _i = 0; _i <= limit20; _i++) {
// Moves the username entry to the front of the list in the same way _activity_pause moves the
// online entry.
if (String.valueOf(_config.Get(_i)).startsWith("username:")) {
_config.RemoveAt(_i);
_config.InsertAt(0, "username:" + _playername);
_foundusername = 1;
break;
 }
 }
if (_foundusername == 0) {
_config.InsertAt(0, "username:" + _playername);
 }
_new_config = "";
final int limit30 = _config.getSize() - 2;
for (int _j = 0; _j <= limit30; _j++) {
_new_config = _new_config + _config.Get(_j) + "\n";
 }
_new_config = _new_config + _config.Get(_config.getSize() - 1);
 }else {
_new_config = "username:" + _playername;
 }
try {
File.WriteString(File.getDirInternal(), "settings", _new_config);
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
Common.ToastMessageShow("Error saving settings", false);
 }
 }else {
// After rejection the field is cleared and the button disabled; clearing also runs
// _txtname_textchanged, which keeps it disabled.
Common.Msgbox("Only alphanumeric characters allowed", "Invalid name", mostCurrent.activityBA);
mostCurrent._txtname.setText("");
mostCurrent._btnentergame.setEnabled(false);
 }
return "";
}
public static String  _btnhelp_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA, help.getObject());
return "";
}
/**
 * Toggles online mode; switching on is refused while there is no network, and the button is then
 * disabled until the next checks in _activity_resume or _layoutmainmenu.
 */
public static String  _btnonline_click() throws Exception{
if (_online) {
_online = false;
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "offline.png").getObject());
Common.ToastMessageShow("Offline", false);
 }else {
if (Phone.GetSettings("wifi_on").equals(BA.NumberToString(0)) && !Phone.GetDataState().equals("CONNECTED")) {
mostCurrent._btnonline.setEnabled(false);
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "offline_disabled.png").getObject());
Common.ToastMessageShow("No internet access", false);
 }else {
_online = true;
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "online.png").getObject());
Common.ToastMessageShow("Online", false);
// The device id is loaded only the first time online mode is turned on in this process.
if (_deviceid.equals("")) {
_loaddeviceid();
 }
 }
 }
return "";
}
/**
 * SHA-512 of the id's UTF-8 bytes, stored as a hex string of 128 characters; time-based ids made
 * in _loaddeviceid are not hashed there.
 */
public static String  _hashdeviceid() throws Exception{
ByteConverter _converter = null;
CipherWrapper.MessageDigestWrapper _m = null;
_converter = new ByteConverter();
_m = new CipherWrapper.MessageDigestWrapper();
_deviceidhash = _converter.HexFromBytes(_m.GetMessageDigest(_converter.StringToBytes(_deviceid, "UTF8"), "SHA-512"));
return "";
}
/**
 * Sends the version code so the server can answer with an update notice; task id 1 tags the
 * request, and the reply arrives at the httpc events.
 */
public static String  _checkmessages() throws Exception{
HttpClientWrapper.HttpUriRequestWrapper _req = null;
_req = new HttpClientWrapper.HttpUriRequestWrapper();
_req.InitializeGet(_serverbaseurl + "/" + _serverscriptpath + "&id=checkmsg&gameversion=" + BA.NumberToString(_versioncode));
try {
// A failure to start the request is only recorded; no message is shown.
_httpc.Execute(processBA, _req, 1);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
 }
return "";
}
/**
 * Any failed request shows the same connection message, whatever the status code or task.
 */
public static String  _httpc_responseerror(HttpClientWrapper.HttpResponeWrapper _response,String _reason,int _statuscode,int _taskid) throws Exception{
Common.Msgbox("Can't connect to Score server. Check your internet connection", "Connection error", mostCurrent.activityBA);
return "";
}
/**
 * An empty body means there is nothing to report; any other body shows the update notice, whatever
 * its content.
 */
public static String  _httpc_responsesuccess(HttpClientWrapper.HttpResponeWrapper _response,int _taskid) throws Exception{
String _result = "";
_result = _response.GetString("UTF8");
if (!_result.equals("")) {
Common.Msgbox("It is recommended to update for better online compatibility", "New version available", mostCurrent.activityBA);
 }
return "";
}
/**
 * Loads the main menu and positions its five buttons, then shows the changelog once per version
 * and checks the network. Both _activity_create and an accepted nickname call it.
 */
public static String  _layoutmainmenu() throws Exception{
List _config = null;
int _foundchangelog = 0;
int _buttonspacing = 0;
String _new_config = "";
mostCurrent._activity.LoadLayout("MainMenuLayout", mostCurrent.activityBA);
mostCurrent._mainmenupanel.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._mainmenupanel.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
mostCurrent._mainmenupanel.setTop(0);
mostCurrent._mainmenupanel.setLeft(0);
// Wide screens use three buttons 12.5%x tall with equal gaps; example 1920x1080 gives spacing
// (1080 - 720) / 3 = 120 and tops 60, 420 and 780, so half a gap stays above and below.
if ((double) Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / Common.PerYToCurrent(100.0F, mostCurrent.activityBA) > 1.5) {
_buttonspacing = (int) ((Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.PerXToCurrent(37.5F, mostCurrent.activityBA)) / 3.0);
mostCurrent._newgamebtn.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
mostCurrent._newgamebtn.setHeight(Common.PerXToCurrent(12.5F, mostCurrent.activityBA));
mostCurrent._newgamebtn.setTop((int) (_buttonspacing * 0.5));
mostCurrent._newgamebtn.setLeft(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
mostCurrent._highscoresbtn.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
mostCurrent._highscoresbtn.setHeight(Common.PerXToCurrent(12.5F, mostCurrent.activityBA));
mostCurrent._highscoresbtn.setTop(mostCurrent._newgamebtn.getTop() + Common.PerXToCurrent(12.5F, mostCurrent.activityBA) + _buttonspacing);
mostCurrent._highscoresbtn.setLeft(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
mostCurrent._settingsbtn.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
mostCurrent._settingsbtn.setHeight(Common.PerXToCurrent(12.5F, mostCurrent.activityBA));
mostCurrent._settingsbtn.setTop(_buttonspacing + (mostCurrent._highscoresbtn.getTop() + Common.PerXToCurrent(12.5F, mostCurrent.activityBA)));
mostCurrent._settingsbtn.setLeft(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
mostCurrent._btnhelp.setHeight(Common.PerXToCurrent(12.5F, mostCurrent.activityBA));
mostCurrent._btnhelp.setWidth(Common.PerXToCurrent(12.5F, mostCurrent.activityBA));
// The help and online buttons sit on the settings row, help at the right edge and online at the
// left.
mostCurrent._btnhelp.setTop(mostCurrent._settingsbtn.getTop());
mostCurrent._btnhelp.setLeft(Common.PerXToCurrent(82.5F, mostCurrent.activityBA));
mostCurrent._btnonline.setHeight(Common.PerXToCurrent(14.13F, mostCurrent.activityBA));
mostCurrent._btnonline.setWidth(Common.PerXToCurrent(14.13F, mostCurrent.activityBA));
mostCurrent._btnonline.setTop(mostCurrent._settingsbtn.getTop());
mostCurrent._btnonline.setLeft(Common.PerXToCurrent(5.0F, mostCurrent.activityBA));
 }else {
// Taller screens use buttons 80%y wide and 20%y tall at 10%, 40% and 70% of the height, centered
// horizontally.
mostCurrent._newgamebtn.setWidth(Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
mostCurrent._newgamebtn.setHeight(Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._newgamebtn.setTop(Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
mostCurrent._newgamebtn.setLeft((int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.PerYToCurrent(80.0F, mostCurrent.activityBA)) * 0.5));
mostCurrent._highscoresbtn.setWidth(Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
mostCurrent._highscoresbtn.setHeight(Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._highscoresbtn.setTop(Common.PerYToCurrent(40.0F, mostCurrent.activityBA));
mostCurrent._highscoresbtn.setLeft(mostCurrent._newgamebtn.getLeft());
mostCurrent._settingsbtn.setWidth(Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
mostCurrent._settingsbtn.setHeight(Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._settingsbtn.setTop(Common.PerYToCurrent(70.0F, mostCurrent.activityBA));
mostCurrent._settingsbtn.setLeft(mostCurrent._newgamebtn.getLeft());
mostCurrent._btnhelp.setHeight(Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._btnhelp.setWidth(Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._btnhelp.setTop(mostCurrent._settingsbtn.getTop());
mostCurrent._btnhelp.setLeft(Common.PerXToCurrent(95.0F, mostCurrent.activityBA) - Common.PerYToCurrent(20.0F, mostCurrent.activityBA));
mostCurrent._btnonline.setHeight(Common.PerYToCurrent(22.61F, mostCurrent.activityBA));
// Width is copied from the height so the online button stays square.
mostCurrent._btnonline.setWidth(mostCurrent._btnonline.getHeight());
mostCurrent._btnonline.setTop(mostCurrent._settingsbtn.getTop());
mostCurrent._btnonline.setLeft(Common.PerXToCurrent(5.0F, mostCurrent.activityBA));
 }
// The online image is set only while the button is enabled, so a disabled button keeps its own
// image.
if (_online && mostCurrent._btnonline.getEnabled()) {
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "online.png").getObject());
 }
Common.DoEvents();
// _showchangelog can only have been cleared by the settings parse, when the stored version is at
// least the current one.
if (_showchangelog) {
if (File.Exists(File.getDirInternal(), "settings")) {
_config = new List();
try {
_config = File.ReadList(File.getDirInternal(), "settings");
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
_config.Initialize();
 }
_foundchangelog = 0;
final int limit79 = _config.getSize() - 1;
for (int _i = 0; _i <= limit79; _i++) {
// The changelog is shown and its stored version updated to the current one, so it does not come
// back until the version code rises.
if (String.valueOf(_config.Get(_i)).startsWith("changelog:")) {
Common.Msgbox(_changelog, _changelogtitle, mostCurrent.activityBA);
_config.RemoveAt(_i);
_config.InsertAt(0, "changelog:" + BA.NumberToString(_versioncode));
_foundchangelog = 1;
break;
 }
 }
if (_foundchangelog == 0) {
Common.Msgbox(_changelog, _changelogtitle, mostCurrent.activityBA);
_config.InsertAt(0, "changelog:" + BA.NumberToString(_versioncode));
 }
_new_config = "";
final int limit88 = _config.getSize() - 2;
for (int _j = 0; _j <= limit88; _j++) {
_new_config = _new_config + _config.Get(_j) + "\n";
 }
_new_config = _new_config + _config.Get(_config.getSize() - 1);
 }else {
// When no settings file exists, the current version is written without showing the dialog.
_new_config = "changelog:" + BA.NumberToString(_versioncode);
 }
try {
File.WriteString(File.getDirInternal(), "settings", _new_config);
 } 
       catch (Exception e103) {
			processBA.setLastException(e103);
Common.ToastMessageShow("Error saving settings", false);
 }
 }
// Same network test as _activity_resume: no network disables the button, otherwise the online
// prompt is shown once.
if (Phone.GetSettings("wifi_on").equals(BA.NumberToString(0)) && !Phone.GetDataState().equals("CONNECTED")) {
mostCurrent._btnonline.setEnabled(false);
mostCurrent._btnonline.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "offline_disabled.png").getObject());
 }else if (!_onlinechecked) {
_promptonlineconnect();
 }
return "";
}
/**
 * Clears the highscore flag so the game screen knows it was opened for play.
 */
public static String  _newgamebtn_click() throws Exception{
_highscoresrequested = false;
Common.StartActivity(mostCurrent.activityBA, missingnumbergame.getObject());
return "";
}
/**
 * Runs once per activity instance before _activity_create, so the changelog flag, online-choice
 * flag and version code restart from defaults and are then set again from the settings file.
 */
public static String  _globals() throws Exception{
_versioncode = 0;
mostCurrent._mainmenupanel = new PanelWrapper();
mostCurrent._newgamebtn = new ButtonWrapper();
mostCurrent._highscoresbtn = new ButtonWrapper();
mostCurrent._settingsbtn = new ButtonWrapper();
mostCurrent._btnentergame = new ButtonWrapper();
mostCurrent._txtname = new EditTextWrapper();
mostCurrent._initialsettingspanel = new PanelWrapper();
_onlinechecked = false;
mostCurrent._btnhelp = new ButtonWrapper();
_showchangelog = true;
// These three values are read by _loadscores as bytes of the initialisation vector, so changing
// them makes existing score lines unreadable.
_ivbyte0 = 13.0;
_ivbyte1 = 26.0;
_ivbyte7 = 80.0;
_changelogtitle = "Changelog (v 1.12)";
_changelog = "- Fixed issue with black text on black on some tablets\n- Minor bug fixes & optimizations";
mostCurrent._btnonline = new ButtonWrapper();
return "";
}
/**
 * Runs once per process from initializeProcessGlobals, creating the shared font and HTTP client
 * objects that _activity_create later fills in.
 */
public static String  _process_globals() throws Exception{
_playername = "";
_highscoresrequested = false;
_soundenabled = false;
_online = false;
_gamefont = new TypefaceWrapper();
_themecolor = 0;
_seekcolor = 0;
_deviceid = "";
_deviceidhash = "";
_httpc = new HttpClientWrapper();
// Both parts of the server address are obtained from BA.__b; _checkmessages joins them into the
// request URL.
_serverbaseurl = BA.__b(new byte[]{}, 544865);
_serverscriptpath = BA.__b(new byte[]{}, 468852);
return "";
}
public static String  _highscoresbtn_click() throws Exception{
_highscoresrequested = true;
Common.StartActivity(mostCurrent.activityBA, highscores.getObject());
return "";
}
/**
 * Chooses the device id: a phone id that is not empty and does not start with ten zeros is used
 * and hashed; otherwise a stored id is kept, taken from the external settings file, or made from
 * the current time times 3. Only non-phone ids are written back to the settings files.
 */
public static String  _loaddeviceid() throws Exception{
boolean _writetofile = false;
List _config = null;
String _entry = "";
String[] _t = null;
int _foundentry = 0;
String _new_config = "";
if (!Phone.PhoneId.GetDeviceId().equals("")) {
// Example: no stored id and phone id 356938035643809 gives that id; a phone id of "0000000000..."
// with no stored id gives a time-based id such as "3000000000000" for a time of 1000000000000 ms.
if (_deviceid.equals("") && !Phone.PhoneId.GetDeviceId().startsWith("0000000000")) {
_deviceid = Phone.PhoneId.GetDeviceId();
_hashdeviceid();
_writetofile = false;
 }else if(_deviceid.equals("") && Phone.PhoneId.GetDeviceId().startsWith("0000000000")) {
_deviceid = "" + BA.NumberToString(DateTime.getNow() * 3L);
_writetofile = true;
 }else if(!_deviceid.equals("") && !Phone.PhoneId.GetDeviceId().startsWith("0000000000")) {
_deviceid = Phone.PhoneId.GetDeviceId();
_hashdeviceid();
_writetofile = false;
 }else {
_writetofile = false;
 }
 }else if (_deviceid.equals("")) {
if (File.getExternalReadable()) {
if (File.Exists(File.getDirDefaultExternal(), "settings")) {
_config = new List();
try {
_config = File.ReadList(File.getDirDefaultExternal(), "settings");
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
_config.Initialize();
 }
final int limit138 = _config.getSize() - 1;
for (int _i = 0; _i <= limit138; _i++) {
_entry = String.valueOf(_config.Get(_i));
if (_entry.startsWith("")) {
_t = Regex.Split(":", _entry);
if (_t.length > 1) {
_deviceid = _t[1];
 }
 }
 }
_writetofile = true;
 }else {
_deviceid = "" + BA.NumberToString(DateTime.getNow() * 3L);
_writetofile = true;
 }
 }else {
_deviceid = "" + BA.NumberToString(DateTime.getNow() * 3L);
_writetofile = true;
 }
 }else {
_writetofile = false;
 }
// The id line is moved to the front of the internal settings list and a copy is written as the
// whole external settings file.
if (_writetofile) {
if (File.Exists(File.getDirInternal(), "settings")) {
_config = new List();
try {
_config = File.ReadList(File.getDirInternal(), "settings");
 } 
       catch (Exception e41) {
			processBA.setLastException(e41);
_config.Initialize();
 }
_foundentry = 0;
final int limit152 = _config.getSize() - 1;
for (int _i = 0; _i <= limit152; _i++) {
if (String.valueOf(_config.Get(_i)).startsWith("")) {
_config.RemoveAt(_i);
_config.InsertAt(0, "" + _deviceid);
_foundentry = 1;
break;
 }
 }
if (_foundentry == 0) {
_config.InsertAt(0, "" + _deviceid);
 }
_new_config = "";
final int limit163 = _config.getSize() - 2;
for (int _j = 0; _j <= limit163; _j++) {
_new_config = _new_config + _config.Get(_j) + "\n";
 }
_new_config = _new_config + _config.Get(_config.getSize() - 1);
 }else {
_new_config = "" + _deviceid;
 }
try {
File.WriteString(File.getDirInternal(), "settings", _new_config);
if (File.getExternalReadable()) {
File.WriteString(File.getDirDefaultExternal(), "settings", "" + _deviceid);
 }
 } 
       catch (Exception e75) {
			processBA.setLastException(e75);
Common.ToastMessageShow("Error saving settings", false);
 }
 }
return "";
}
/**
 * Rebuilds highscores._scorelist from the "scores" file; every line is decrypted with DES in CBC
 * mode using a per-line key and the fixed initialisation vector. A missing file leaves the list as
 * it was, and a file that cannot be read is deleted.
 */
public static String  _loadscores() throws Exception{
ByteConverter _converter = null;
List _scoredata = null;
CipherWrapper.KeyGeneratorWrapper _keygen = null;
CipherWrapper _cipher = null;
byte[] _iv = null;
String[] _temp = null;
byte[] _decrypteddata = null;
String[] _dataitem = null;
missingnumbergame._scoretype _score = null;
int _errorreaction = 0;
if (File.Exists(File.getDirInternal(), "scores")) {
_converter = new ByteConverter();
// Eight-byte vector: bytes 0, 1 and 7 come from the fields set in _globals, the other five are
// fixed.
_iv = new byte[]{(byte) _ivbyte0, (byte) _ivbyte1, 39, 40, 53, 66, 79, (byte) _ivbyte7};
_keygen = new CipherWrapper.KeyGeneratorWrapper();
_cipher = new CipherWrapper();
_cipher.Initialize("DES/CBC/PKCS5Padding");
_cipher.setInitialisationVector(_iv);
_keygen.Initialize("DES");
// The list is emptied before reading so repeated calls do not add duplicate scores.
highscores._scorelist.Initialize();
try {
_scoredata = File.ReadList(File.getDirInternal(), "scores");
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
// unreadable score file is discarded
File.Delete(File.getDirInternal(), "scores");
return "";
 }
final int limit36 = _scoredata.getSize() - 1;
for (int _i = 0; _i <= limit36; _i++) {
// each line is "<encrypted hex>/<two chars><key hex>"
_temp = Regex.Split("/", String.valueOf(_scoredata.Get(_i)));
// The first two characters after the slash are skipped and the rest is read as the hex bytes of
// the DES key for this line.
_keygen.KeyFromBytes(_converter.HexToBytes(_temp[1].substring(2)));
try {
_decrypteddata = _cipher.Decrypt(_converter.HexToBytes(_temp[0]), _keygen.getKey(), true);
// The decrypted UTF-8 text is split on ":" into name and score.
_dataitem = Regex.Split(":", _converter.StringFromBytes(_decrypteddata, "UTF8"));
_score = new missingnumbergame._scoretype();
_score.Initialize();
_score.Name = _dataitem[0];
// Parsed as a double and truncated to long, so "123.0" gives 123.
_score.Score = (long) Double.parseDouble(_dataitem[1]);
// The whole raw line is kept with the score for later use by other code.
_score.Hsh = String.valueOf(_scoredata.Get(_i));
highscores._scorelist.Add(_score);
 } 
       catch (Exception e52) {
			processBA.setLastException(e52);
// A line that fails to decrypt or parse shows a reset dialog; Reset deletes the file, but the
// lines already read are still processed.
_errorreaction = Common.Msgbox2("Corrupted score data", "Error reading private scores", "Reset", "Cancel", "", (Bitmap) Common.Null, mostCurrent.activityBA);
if (_errorreaction == Common.DialogResponse.POSITIVE) {
File.Delete(File.getDirInternal(), "scores");
 }
 }
 }
return "";
 }
return "";
}
public static String  _settingsbtn_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA, settings.getObject());
return "";
}
/**
 * The button is enabled only when the new text has at least one non-whitespace character.
 */
public static String  _txtname_textchanged(String _old,String _new) throws Exception{
if (!_new.equals("") && _new.trim().length() > 0) {
mostCurrent._btnentergame.setEnabled(true);
 }else {
mostCurrent._btnentergame.setEnabled(false);
 }
return "";
}
}
