/*
 * Runs one timed session of a digit game on Android: each round shows nine of the ten digits 0–9
 * in shuffled order, and the player taps the button of the missing one. The outer activity code
 * creates the framework `BA` objects, waits for the first layout, and turns Android lifecycle, key
 * and menu callbacks into named events. Those events reach the static underscore methods below. A
 * countdown timer leads into `_startgame`, `_newround` deals each round, and `_onnumberpressed`
 * scores each tap. After the tenth correct answer, `_savescore` computes the score, builds an
 * encrypted token and may post the score over HTTP; the HTTP callbacks or the timeout timer then
 * open the high-score screen. Several values have shadow copies (times three, 23 or 27, with
 * flipping signs) that are re-checked at each step; any mismatch ends the activity.
 */
package com.seldavex.onenumberdown;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;

public class missingnumbergame extends Activity implements B4AActivity{
	/**
	 * Points at the live instance between `onCreate`/`onResume` and `onPause`. The static event
	 * handlers reach every view through it, so they assume it is non-null whenever an event fires.
	 */
	public static missingnumbergame mostCurrent;
	/**
	 * Static, so it is shared with `WaitForLayout`; it stops a second pending layout poll from
	 * running `afterFirstLayout` again for the same creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first `activity_create` has been raised. It picks whether `onCreate`
	 * builds the process-wide `BA`, and it is passed to the create handler as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = true;
	private static final boolean includeTitle = false;
    /**
     * Weakly holds an instance that was paused without finishing, so that a later `onCreate` can
     * finish it and only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means not yet looked up. The first key press caches whether an `activity_keypress`
     * handler exists, and later presses reuse the cached answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public static Class<?> getObject() {
		return missingnumbergame.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // The process-wide `BA` is built once per process, from the application context. Later
        // creations reuse it and only deal with a leftover previous instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.missingnumbergame");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// The weak reference may already be cleared, or may point at this same object, so it
			// is finished only when it is a different live activity.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (missingnumbergame).");
				p.finish();
			}
		}
		// Android only accepts `requestFeature` before content is set, so these window changes
		// have to come before the `setContentView` below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        mostCurrent = this;
        // Clears the link to any old activity-level `BA` until `afterFirstLayout` installs the new
        // one, so nothing reaches a stale activity context meanwhile.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout has no size until Android measures it. The work that needs real dimensions is
		// handed to `WaitForLayout`, which first runs about 5 ms later.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout reports a non-zero width, then pins
	 * its layout params to the measured size. Percentage-based positioning later in
	 * `_activity_create` then sees fixed dimensions.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so later layout passes
			// keep the size that was first measured.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run once the size is known. It builds the activity `BA`, runs the
	 * process globals and then the activity globals, raises `activity_create` and then
	 * `activity_resume`. Each step relies on the one before it: the handlers expect the view
	 * fields that `_globals` allocates.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.missingnumbergame");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the framework's view-id counter, so each new activity starts numbering the views
        // it creates from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals run before the activity globals, so the shared state in the
        // application's `main` class exists before this screen's fields are set.
        initializeProcessGlobals();		
        initializeGlobals();
        
        Common.Log("** Activity (missingnumbergame) Create, isFirst = " + isFirst + " **");
        // The create handler receives `isFirst`. The flag is cleared right after, so every later
        // recreation reports false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If a newer instance became current while `activity_create` ran, this one skips the
		// resume step and leaves it to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (missingnumbergame) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // `invalidateOptionsMenu` exists only from API 11. It is called by reflection so the class
        // still loads on older devices, and any failure only prints a stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Creates the list on first use, so `menuItems` stays null for a screen that never adds items,
	 * and `onCreateOptionsMenu` then shows no menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false tells Android not to show a menu at all.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null) 
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is `MenuItem.SHOW_AS_ACTION_IF_ROOM`. The call is made by
				        // reflection for the same API-level reason as `invalidateOptionsMenu`.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the framework's culture, so it matches handler
			// names; a name such as "Save" raises `save_click`.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
	/**
	 * Forwards a tap to the `<event>_click` handler, passing the item title as the sender, and
	 * always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A missing handler lets every key fall through to Android's default, including Back.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler that returns nothing or true consumes the key. If it returns false for
			// Back, the activity finishes itself instead of going through the default Back
			// handling.
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same lookup-once pattern as `onKeyDown`, for `activity_keyup`; there is no special case
		// for Back on key-up.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}	
	@Override
	public void onNewIntent(Intent intent) {
		// Stores the new intent so `getIntent()` returns it. No event is raised here.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that arrives before `afterFirstLayout` has run finds `_activity` null and skips
        // every event, since nothing has been created yet.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (missingnumbergame) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is paused but not finishing is kept, so the next `onCreate` can
        // finish it. An instance that is closing is left to be destroyed.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once any instance is destroyed, the leftover reference is dropped, so the next creation
		// has nothing to finish.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Delivers `activity_resume` through the handler after `onResume` returns. It holds its
     * activity weakly, so a queued message does not keep a closed screen alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skipped when this activity has since been paused or replaced, so a resume event
			// never reaches an instance that is no longer current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (missingnumbergame) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Delegates to the `initializeProcessGlobals` method of the application's `main` class, found
	 * by reflection from the package name. Any failure is rethrown unchecked, which aborts the
	 * creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			return;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper[] _mixednums = null;
public anywheresoftware.b4a.objects.ButtonWrapper[] _gamebuttons = null;
public anywheresoftware.b4a.objects.PanelWrapper _missingnumberpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblstartcountdown = null;
public anywheresoftware.b4a.objects.PanelWrapper _countdownpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpenaldy = null;
public anywheresoftware.b4a.objects.Timer _starttimer = null;
public anywheresoftware.b4a.objects.collections.List _numberlist = null;
public anywheresoftware.b4a.audio.SoundPoolWrapper _sndpool = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblptext = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrndtext = null;
public anywheresoftware.b4a.objects.Timer _onlinescoretimer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrestart = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _ws = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnconsumeall = null;
public com.seldavex.onenumberdown.main _main = null;
public com.seldavex.onenumberdown.highscores _highscores = null;
public com.seldavex.onenumberdown.settings _settings = null;
public com.seldavex.onenumberdown.help _help = null;

/**
 * Score record: the player name, the score in milliseconds including penalties, and the hex token
 * built in `_savescore`. `Initialize` must run before the fields are read, because it is what sets
 * the empty defaults and the `IsInitialized` flag.
 */
public static class _scoretype{
boolean IsInitialized;
String Name;
long Score;
String Hsh;
public void Initialize() {
IsInitialized = true;
Name = "";
Score = 0L;
Hsh = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
}}
/**
 * Replaced by a fresh record on every `_savescore`. The HTTP retry paths read its `Score` to
 * rebuild the request.
 */
public static com.seldavex.onenumberdown.missingnumbergame._scoretype _currentscore = null;
/**
 * `_penaltysec` grows by 2 per wrong tap. `_penaltycheck` moves in step, with flipping sign, so
 * that its absolute value is always 23 times the penalty seconds.
 */
public static double _penaltysec = 0;
public static double _penaltycheck = 0;
public static anywheresoftware.b4a.http.HttpClientWrapper _httpc = null;
public static anywheresoftware.b4a.objects.Timer _gametimer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibr = null;
/**
 * Set to three times `_startedat` in `_startgame`. `_savescore` rejects the score if the two no
 * longer match.
 */
public static long _starttimecheck = 0L;
public static long _scorenumberscheck = 0L;
public static double _currentround = 0;
public static long _startedat = 0L;
/**
 * Holds the missing digit times `_smoltiplicatore` minus 22 during a round. It is set to -1 while
 * no round is being played.
 */
public static double _targetval = 0;
public static int _initcountercnt = 0;
/**
 * Starts at 27 in `_startgame`. After each correct answer its absolute value must equal
 * `_currentround` * 27.
 */
public static double _currentprogress = 0;
public static double _smoltiplicatore = 0;
/**
 * Set when the countdown label shows "Go!"; the next tick of the start timer then starts the game.
 */
public static boolean _initcounterend = false;
public static int _correctsound = 0;
public static int _wrongsound = 0;
public static boolean _soundon = false;
public static String _scorecheckcode = "";
public static int _onlinetimeout = 0;
public static boolean _exiting = false;
public static int _gametime_interval = 0;
/**
 * Counts game-timer ticks from 0 to 9. On the tenth tick it resets, and the clock display shows
 * the exact elapsed time.
 */
public static double _ticks = 0;
public static double _ivbyte0 = 0;
public static double _ivbyte1 = 0;
public static double _ivbyte7 = 0;
/**
 * Per-game trace. Each round appends "X" plus the nine digits dealt; each tap appends
 * "-<digit>_<ms since start>". The whole trace is sent in the first upload request.
 */
public static String _gamelog = "";
/**
 * Allows one round whose deal repeats the previous one. A second repeat in the same game ends the
 * activity.
 */
public static boolean _lastskip = false;

/**
 * URL-encodes a query value as UTF-8. `String.valueOf` turns a null name into the text "null"
 * instead of failing.
 */
private static String encodeQueryValue(String value) throws java.io.UnsupportedEncodingException {
    return java.net.URLEncoder.encode(String.valueOf(value), "UTF-8");
}

/**
 * Builds the screen and arms the countdown. It loads the designer layout, sizes both panels to the
 * full screen, sets text sizes and positions from the screen size, creates the digit labels and
 * buttons, then starts the 600 ms countdown timer. Sound and the online timeout timer are prepared
 * only when the `main` settings enable them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The "httpC" prefix is what routes the client's results to `_httpc_responsesuccess` and
// `_httpc_responseerror`.
_httpc.Initialize("httpC");
_exiting = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._numberlist.Initialize();
// The interval comes from `_globals` (90 ms). The timer is only created here; `_startgame` enables
// it.
_gametimer.Initialize(processBA,"GameTimer",_gametime_interval);
// The layout file fills the view fields used below. The sizing code that follows assumes those
// views exist.
mostCurrent._activity.LoadLayout("MissingNumbersLayout",mostCurrent.activityBA);
mostCurrent._countdownpanel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._countdownpanel.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._countdownpanel.setLeft((int) (0));
mostCurrent._countdownpanel.setTop((int) (0));
mostCurrent._missingnumberpanel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._missingnumberpanel.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._missingnumberpanel.setTop((int) (0));
mostCurrent._missingnumberpanel.setLeft((int) (0));
mostCurrent._btnconsumeall.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._btnconsumeall.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._btnconsumeall.setVisible(anywheresoftware.b4a.keywords.Common.False);
// `PerXToCurrent(100)` is the full activity width in pixels. A 720-pixel-wide screen falls in the
// middle tier: countdown text 140, status text 16.
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)<500) { 
mostCurrent._lblstartcountdown.setTextSize((float) (90));
mostCurrent._lblpenaldy.setTextSize((float) (14));
mostCurrent._lblptext.setTextSize((float) (14));
mostCurrent._lblrndtext.setTextSize((float) (14));
mostCurrent._lbltime.setTextSize((float) (14));
 }else if(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)<1000) { 
mostCurrent._lblstartcountdown.setTextSize((float) (140));
mostCurrent._lblpenaldy.setTextSize((float) (16));
mostCurrent._lblptext.setTextSize((float) (16));
mostCurrent._lblrndtext.setTextSize((float) (16));
mostCurrent._lbltime.setTextSize((float) (16));
 }else {
mostCurrent._lblstartcountdown.setTextSize((float) (160));
mostCurrent._lblpenaldy.setTextSize((float) (24));
mostCurrent._lblptext.setTextSize((float) (24));
mostCurrent._lblrndtext.setTextSize((float) (24));
mostCurrent._lbltime.setTextSize((float) (24));
 };
mostCurrent._lblstartcountdown.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._lblstartcountdown.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._lblstartcountdown.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA));
mostCurrent._lblstartcountdown.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),mostCurrent.activityBA));
mostCurrent._lblstartcountdown.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
mostCurrent._btnrestart.setTop((int) (0));
// The restart button is 32% of height or 20% of width, whichever is smaller, with a height about
// 2.4 times smaller than its width. On a 1280×720 screen, 32%y = 230 is below 20%x = 256, so the
// button is 230 wide and its right edge sits at 97%x.
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (32),mostCurrent.activityBA)<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)) { 
mostCurrent._btnrestart.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (32),mostCurrent.activityBA));
mostCurrent._btnrestart.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (13.33),mostCurrent.activityBA));
mostCurrent._btnrestart.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (97),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (32),mostCurrent.activityBA)));
 }else {
mostCurrent._btnrestart.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._btnrestart.setHeight(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (8.33),mostCurrent.activityBA));
mostCurrent._btnrestart.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
 };
CanvasWrapper _canvas = new CanvasWrapper();
_canvas.Initialize((android.view.View)(mostCurrent._missingnumberpanel.getObject()));
// Sample strings give the widest text each status label is expected to hold. The widths are
// measured with the game font at the time label's size; this is why text sizes must be set before
// this point.
int _timewidth = (int) (_canvas.MeasureStringWidth("77.777",(android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()),mostCurrent._lbltime.getTextSize()));
int _penaltytextwidth = (int) (_canvas.MeasureStringWidth("Penalty: ",(android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()),mostCurrent._lbltime.getTextSize()));
int _penaltywidth = (int) (_canvas.MeasureStringWidth("+ 8 s",(android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()),mostCurrent._lbltime.getTextSize()));
int _roundwidth = (int) (_canvas.MeasureStringWidth("Round: 8",(android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()),mostCurrent._lbltime.getTextSize()));
// equal spacing left over for the gaps between the status labels and the restart button
int _gap = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (96),mostCurrent.activityBA)-(_timewidth+_penaltytextwidth+_penaltywidth+_roundwidth+mostCurrent._btnrestart.getWidth()))/(double)3);
// The status row runs from 3%x: the time, then "Penalty:", then the penalty value, then the round.
// The gap computed above separates each group, and all the labels share the same top and height.
mostCurrent._lbltime.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA));
mostCurrent._lbltime.setWidth((int) (_timewidth*3));
mostCurrent._lbltime.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
mostCurrent._lbltime.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._lbltime.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
mostCurrent._lbltime.setText("0.000");
mostCurrent._lblptext.setLeft((int) (_timewidth+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)+_gap));
mostCurrent._lblptext.setWidth((int) (_penaltytextwidth));
mostCurrent._lblptext.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
mostCurrent._lblptext.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._lblptext.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
// The penalty value starts where the "Penalty:" label ends, with no gap between them.
mostCurrent._lblpenaldy.setLeft((int) (_penaltytextwidth+mostCurrent._lblptext.getLeft()));
mostCurrent._lblpenaldy.setWidth((int) (_penaltywidth+_penaltywidth));
mostCurrent._lblpenaldy.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
mostCurrent._lblpenaldy.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._lblpenaldy.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
// The round label is placed one measured penalty width, plus the gap, after the penalty value
// starts.
mostCurrent._lblrndtext.setLeft((int) (mostCurrent._lblpenaldy.getLeft()+_penaltywidth+_gap));
mostCurrent._lblrndtext.setWidth((int) (_roundwidth+_roundwidth));
mostCurrent._lblrndtext.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
mostCurrent._lblrndtext.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._lblrndtext.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
// Creates the nine digit labels and the ten buttons inside the game panel. This has to happen
// after the layout has loaded the panel.
_buildgameviews();
// The countdown shows 3, 2, 1 and then "Go!", one step every 600 ms; the trace is in
// `_startcountdowntimer_tick`.
_initcountercnt = (int) (3);
_penaltysec = 0;
_penaltycheck = 0;
_initcounterend = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starttimer.Initialize(processBA,"StartCountdownTimer",(long) (600));
mostCurrent._lblstartcountdown.setText(_initcountercnt);
mostCurrent._starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A pool of three streams is loaded with both sounds. `_soundon` records whether they loaded, and
// every play call checks it.
if (mostCurrent._main._soundenabled) { 
mostCurrent._sndpool.Initialize((int) (3));
_correctsound = mostCurrent._sndpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"correct.wav");
_wrongsound = mostCurrent._sndpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wrong.wav");
_soundon = anywheresoftware.b4a.keywords.Common.True;
 }else {
_soundon = anywheresoftware.b4a.keywords.Common.False;
 };
// Only armed here. `_savescore` and the retry paths enable it just after sending, so it acts as a
// 15-second response timeout.
if (mostCurrent._main._online) { 
mostCurrent._onlinescoretimer.Initialize(processBA,"OnlineScoreTimer",_onlinetimeout);
 };
return "";
}
/**
 * Stops whichever timer is running, marks the game as exiting, lets the screen sleep again and
 * finishes. Leaving this screen for any reason ends the current game.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._starttimer.getEnabled()) { 
mostCurrent._starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_gametimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// If the activity resumes before it has finished, `_activity_resume` sees this flag and finishes
// instead of going on.
_exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._ws.ReleaseKeepAlive();
mostCurrent._activity.Finish();
return "";
}
/**
 * Clears the target so that no answer matches it. It then either finishes an exiting game or
 * re-arms a countdown that is not running, cancels any pending online timeout and keeps the screen
 * on.
 */
public static String  _activity_resume() throws Exception{
_targetval = -1;
if (_exiting) { 
mostCurrent._activity.Finish();
 }else if (!mostCurrent._starttimer.getEnabled()) { 
mostCurrent._starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._main._online) { 
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// Keeps the screen awake for the whole game. `_activity_pause` and the 600-second timeout release
// the lock.
mostCurrent._ws.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * This button covers the whole screen and is made visible when a score is saved; its click runs no
 * code.
 */
public static String  _btnconsumeall_click() throws Exception{
return "";
}
/**
 * Returns to the countdown without touching the round, the log or the start time; `_startgame`
 * resets those once the countdown ends. The penalty and its check are reset together, so they stay
 * in step.
 */
public static String  _btnrestart_click() throws Exception{
_gametimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_initcountercnt = (int) (3);
_penaltysec = 0;
_penaltycheck = 0;
_initcounterend = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblstartcountdown.setText(_initcountercnt);
mostCurrent._missingnumberpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._countdownpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblpenaldy.setText("+ 0");
mostCurrent._starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Finishes the game. It stops input, verifies the shadow values, computes the score, builds an
 * encrypted token and, when online and connected, sends the score. It then clears the board and
 * opens the high-score screen, or leaves that step to the HTTP callbacks when a request is in
 * flight. A failed check shows a toast or marks the score rejected, then finishes.
 */
public static String  _savescore() throws Exception{
_targetval = -1;
_scoretype _score = new _scoretype();
_score.Initialize();
_currentscore = _score;
// the penalty check value must still match the penalty seconds, otherwise the game was tampered with
if (_penaltysec*23==anywheresoftware.b4a.keywords.Common.Abs(_penaltycheck)) { 
// Score = elapsed ms + penalty ms. For example, 14,200 ms of play plus two wrong taps (4 s) gives
// 18200.
_currentscore.Score = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat+_penaltysec*1000);
// The shadow copy is taken right away; the check further down compares it against the score again.
_scorenumberscheck = _currentscore.Score*3;
mostCurrent._btnconsumeall.setVisible(anywheresoftware.b4a.keywords.Common.True);
_gametimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
for (int _i = 0; _i <= 9; _i++) {
mostCurrent._gamebuttons[_i].setEnabled(anywheresoftware.b4a.keywords.Common.False);
}
// Gives the UI a chance to draw the disabled buttons and the blocking overlay before the slower
// work below.
anywheresoftware.b4a.keywords.Common.DoEvents();
// The on-screen time plus penalty must not exceed the computed score by more than 100 ms. A
// display of 14.150 with 4 s of penalty gives 18150, which passes against a score of 18200.
if ((long) ((Double.parseDouble(mostCurrent._lbltime.getText())+_penaltysec)*1000)>_currentscore.Score+100) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error saving score",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
 };
_currentscore.Name = mostCurrent._main._playername;
// Shows the final time without the penalty, with 1 to 3 decimals; 18200 ms with a 4 s penalty
// shows 14.2.
mostCurrent._lbltime.setText(anywheresoftware.b4a.keywords.Common.NumberFormat((_currentscore.Score-_penaltysec*1000)*0.001,(int) (1),(int) (3)));
String _plain = _currentscore.Name+":"+BA.NumberToString(_currentscore.Score);
ByteConverter _converter = new ByteConverter();
if (mostCurrent._main._online) { 
// The check code is one random digit followed by the score times 13, written as ASCII and then
// hex, in upper case. Digit 4 and score 18200 give "4236600", which becomes "34323336363030".
byte[] _scorebytes = _converter.StringToBytes(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(_currentscore.Score*13),"ASCII");
mostCurrent._scorecheckcode = _converter.HexFromBytes(_scorebytes).toUpperCase();
 };
// DES in CBC mode needs an 8-byte initialization vector. Three of the bytes come from the globals
// set in `_globals`, and the other five are literals.
byte[] _iv = {(byte) _ivbyte0, (byte) _ivbyte1, 39, 40, 53, 66, 79, (byte) _ivbyte7};
CipherWrapper.KeyGeneratorWrapper _keygen = new CipherWrapper.KeyGeneratorWrapper();
CipherWrapper _cipher = new CipherWrapper();
// A new DES key is generated for every score. Its bytes are added to the token after the
// ciphertext.
_cipher.Initialize("DES/CBC/PKCS5Padding");
_cipher.setInitialisationVector(_iv);
_keygen.Initialize("DES");
_keygen.GenerateKey();
byte[] _keybytes = _keygen.KeyToBytes();
byte[] _encrypted = _cipher.Encrypt(_converter.StringToBytes(_plain,"UTF8"),_keygen.getKey(),anywheresoftware.b4a.keywords.Common.True);
// Token layout: hex ciphertext of "name:score", a "/", two random digits, then the hex key bytes.
_currentscore.Hsh = _converter.HexFromBytes(_encrypted)+"/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))+_converter.HexFromBytes(_keybytes);
mostCurrent._main._scorerejected = anywheresoftware.b4a.keywords.Common.False;
// If either shadow value no longer matches, the score is flagged as rejected in `main`, and the
// high-score screen is opened without sending anything.
if (_startedat*3!=_starttimecheck || _scorenumberscheck!=_currentscore.Score*3) { 
mostCurrent._main._scorerejected = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._highscores.getObject());
mostCurrent._activity.Finish();
return "";
 };
boolean _sending = false;
if (mostCurrent._main._online) { 
// A request is attempted when the Wi-Fi setting is not "0" or the mobile data state is
// "CONNECTED"; otherwise the online branch does nothing.
if (!Phone.GetSettings("wifi_on").equals(BA.NumberToString(0)) || Phone.GetDataState().equals("CONNECTED")) { 
int _retry = 1;
while (_retry!=0) {
HttpClientWrapper.HttpUriRequestWrapper _request = new HttpClientWrapper.HttpUriRequestWrapper();
// An empty device-id hash in `main` falls back to the raw device id. Only the player name is
// URL-encoded; the other values go into the URL as they are.
if (mostCurrent._main._deviceidhash.equals("")) { 
_request.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=add&name="+encodeQueryValue(mostCurrent._main._playername)+"&score="+BA.NumberToString(_currentscore.Score)+"&type=1&deviceID="+mostCurrent._main._deviceid+"&hsh="+mostCurrent._scorecheckcode+"&log="+mostCurrent._gamelog);
 }else {
_request.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=add&name="+encodeQueryValue(mostCurrent._main._playername)+"&score="+BA.NumberToString(_currentscore.Score)+"&type=1&deviceID="+mostCurrent._main._deviceidhash+"&hsh="+mostCurrent._scorecheckcode+"&log="+mostCurrent._gamelog);
 };
try {
// Runs as task 1. The result arrives later through the "httpC" events, and the 15-second timer is
// then started to catch a missing reply.
_httpc.Execute(processBA,_request,(int) (1));
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Sending your score...");
_retry = 0;
_sending = true;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// If the request cannot even be started, the user chooses between "Try again", which loops and
// builds the request again, and "Ignore", which leaves `_sending` false, so the method goes on to
// the high-score screen.
int _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Can't connect to Score server. Check your internet connection","Connection error","Try again","Ignore","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
_retry = _answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE ? 1 : 0;
 };
 }
 };
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._btnrestart.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblpenaldy.setText("");
mostCurrent._lblptext.setText("");
mostCurrent._lblrndtext.setText("");
mostCurrent._lbltime.setText("");
// clear the board from both ends towards the middle
Threading _threading = new Threading();
// Step i removes buttons i and 9-i and clears labels i and 8-i. Step 4 clears only the middle
// label, so five steps cover all ten buttons and nine labels.
for (int _i = 0; _i <= 4; _i++) {
mostCurrent._gamebuttons[_i].RemoveView();
mostCurrent._gamebuttons[9-_i].RemoveView();
if (_i<4) { 
mostCurrent._mixednums[_i].setText("");
mostCurrent._mixednums[8-_i].setText("");
 }else {
mostCurrent._mixednums[_i].setText("");
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
// Blocks the UI thread for 40 ms per step, so the board empties in about 200 ms.
_threading.Sleep(40);
}
// While an upload is in flight, navigation is left to the response callbacks or to the timeout
// timer.
if (mostCurrent._main._online && _sending) { 
return "";
 };
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._highscores.getObject());
mostCurrent._activity.Finish();
return "";
 };
// Reached only when the penalty check fails at the start of the method.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error saving score",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
/**
 * Adds the nine digit labels in a row across the top, and the ten digit buttons in two rows of
 * five, to the game panel. It stores them in `_mixednums` and `_gamebuttons`, replacing the
 * placeholders created by `_globals`.
 */
public static String  _buildgameviews() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitm = null;
int _i = 0;
int _digittextsize = 0;
for (_i = 0; _i <= 8; _i++) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"mixedNums"+BA.NumberToString(_i));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lbl.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
// Label i starts at 1%x + 11%x × i and is 10%x wide, so label 8 ends at 99%x; all labels run from
// 8%y down to 30%y.
mostCurrent._missingnumberpanel.AddView((android.view.View)(_lbl.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (11),mostCurrent.activityBA)*_i),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
mostCurrent._mixednums[_i] = _lbl;
if (_i==0) { 
// grow the text until a digit fills the label height, then reuse that size everywhere
anywheresoftware.b4a.objects.StringUtils _ss = new anywheresoftware.b4a.objects.StringUtils();
_lbl.setTextSize((float) (47));
while (_ss.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),"5")<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (19),mostCurrent.activityBA)) {
_lbl.setTextSize((float) (_lbl.getTextSize()+1));
 }
;
// Label 0 is always handled first, so the size found there is ready for labels 1–8 and for every
// button.
_digittextsize = (int) (_lbl.getTextSize());
 }else {
_lbl.setTextSize((float) (_digittextsize));
 };
 }
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_bitm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.png");
for (_i = 0; _i <= 9; _i++) {
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"GameButton"+BA.NumberToString(_i));
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btn.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
_btn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btn.setTextSize((float) (_digittextsize));
_btn.setText(""+BA.NumberToString(_i));
// Buttons 0–4 form the top row at 31%y and buttons 5–9 the bottom row at 65%y, each 18%x × 31%y.
// Button 7 sits in column 2, at 3 + 19×2 = 41%x.
if (_i<5) { 
mostCurrent._missingnumberpanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA)*_i),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (31),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (31),mostCurrent.activityBA));
 }else {
mostCurrent._missingnumberpanel.AddView((android.view.View)(_btn.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (19),mostCurrent.activityBA)*(_i-5)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (65),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (31),mostCurrent.activityBA));
 };
// The canvas paints the theme color and then stretches `bg.png` over the whole button. The button
// size is read after `AddView`, which is what gives it its width and height.
_c.Initialize((android.view.View)(_btn.getObject()));
_c.DrawColor(mostCurrent._main._themecolor);
_r.Initialize((int) (0),(int) (0),_btn.getWidth(),_btn.getHeight());
_c.DrawBitmap((android.graphics.Bitmap)(_bitm.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
mostCurrent._gamebuttons[_i] = _btn;
 }
return "";
}
/**
 * Handles taps on button 0. The button is disabled while the tap is processed, so repeat taps are
 * ignored; the digit and the elapsed ms are logged, and the shared handler runs.
 */
public static String  _gamebutton0_click() throws Exception{
mostCurrent._gamebuttons[(int) (0)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-0_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(0);
// Re-enabling does not restore visibility, so a button hidden by a wrong guess stays hidden until
// `_newround` shows them all again.
mostCurrent._gamebuttons[(int) (0)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton1_click() throws Exception{
mostCurrent._gamebuttons[(int) (1)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-1_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(1);
mostCurrent._gamebuttons[(int) (1)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton2_click() throws Exception{
mostCurrent._gamebuttons[(int) (2)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-2_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(2);
mostCurrent._gamebuttons[(int) (2)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton3_click() throws Exception{
mostCurrent._gamebuttons[(int) (3)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-3_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(3);
mostCurrent._gamebuttons[(int) (3)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton4_click() throws Exception{
mostCurrent._gamebuttons[(int) (4)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-4_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(4);
mostCurrent._gamebuttons[(int) (4)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton5_click() throws Exception{
mostCurrent._gamebuttons[(int) (5)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-5_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(5);
mostCurrent._gamebuttons[(int) (5)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton6_click() throws Exception{
mostCurrent._gamebuttons[(int) (6)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-6_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(6);
mostCurrent._gamebuttons[(int) (6)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton7_click() throws Exception{
mostCurrent._gamebuttons[(int) (7)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-7_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(7);
mostCurrent._gamebuttons[(int) (7)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _gamebutton8_click() throws Exception{
mostCurrent._gamebuttons[(int) (8)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-8_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(8);
mostCurrent._gamebuttons[(int) (8)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Same pattern as the other buttons, for digit 9, the last button in the bottom row.
 */
public static String  _gamebutton9_click() throws Exception{
mostCurrent._gamebuttons[(int) (9)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
_gamelog = _gamelog+"-9_";
_gamelog = _gamelog+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat);
_onnumberpressed(9);
mostCurrent._gamebuttons[(int) (9)].setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs every 90 ms and updates the clock label with three fixed decimals and no grouping, which
 * keeps it parseable by `Double.parseDouble` here and in `_savescore`.
 */
public static String  _gametimer_tick() throws Exception{
_ticks = _ticks+1;
if (_ticks==10) { 
mostCurrent._lbltime.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat)*0.001,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False));
_ticks = 0;
 }else {
// Between exact updates, the tick count is added as extra milliseconds. With 5000 ms elapsed and
// `_ticks` at 4, the label shows "5.004".
mostCurrent._lbltime.setText(anywheresoftware.b4a.keywords.Common.NumberFormat2((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_startedat+_ticks)*0.001,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False));
 };
// After 600 seconds the game stops: the screen lock is released, the clock is pinned at 600.000,
// and a message is shown before the activity finishes.
if (Double.parseDouble(mostCurrent._lbltime.getText())>600) { 
mostCurrent._ws.ReleaseKeepAlive();
mostCurrent._lbltime.setText("600.000");
anywheresoftware.b4a.keywords.Common.Msgbox("Game timed out","",mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Raised as the "globals" event on every activity creation. It resets the per-activity fields and
 * sets the fixed settings: a 90 ms game tick, a 15-second online timeout and three of the
 * initialization-vector bytes.
 */
public static String  _globals() throws Exception{
// Placeholder wrappers fill both arrays until `_buildgameviews` replaces each entry with a real
// view.
mostCurrent._mixednums = new anywheresoftware.b4a.objects.LabelWrapper[(int) (9)];
{
int d0 = mostCurrent._mixednums.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._mixednums[i0] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
mostCurrent._gamebuttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (10)];
{
int d0 = mostCurrent._gamebuttons.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._gamebuttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
mostCurrent._missingnumberpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblstartcountdown = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._countdownpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpenaldy = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._starttimer = new anywheresoftware.b4a.objects.Timer();
_initcountercnt = 0;
mostCurrent._numberlist = new anywheresoftware.b4a.objects.collections.List();
_currentprogress = 0;
_smoltiplicatore = 0;
_initcounterend = false;
mostCurrent._sndpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_correctsound = 0;
_wrongsound = 0;
mostCurrent._lblptext = new anywheresoftware.b4a.objects.LabelWrapper();
_soundon = false;
mostCurrent._lblrndtext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scorecheckcode = "";
mostCurrent._onlinescoretimer = new anywheresoftware.b4a.objects.Timer();
_onlinetimeout = (int) (15000);
_exiting = false;
mostCurrent._lbltime = new anywheresoftware.b4a.objects.LabelWrapper();
_gametime_interval = (int) (90);
_ticks = 0;
mostCurrent._btnrestart = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._btnconsumeall = new anywheresoftware.b4a.objects.ButtonWrapper();
_ivbyte0 = 13;
_ivbyte1 = 26;
_ivbyte7 = 80;
mostCurrent._gamelog = "";
_lastskip = false;
return "";
}
/**
 * Called when the upload fails. It stops the timeout timer and loops on a retry prompt. "Try
 * again" resends the request without the game log and leaves the loop once it is queued, so a
 * later callback handles the outcome. "Ignore" clears the check code and goes to the high-score
 * screen.
 */
public static String  _httpc_responseerror(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,String _reason,int _statuscode,int _taskid) throws Exception{
int _r = 0;
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_r = (int) (1);
while (_r!=0) {
int _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Can't connect to Score server. Check your internet connection","Connection error","Try again","Ignore","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
HttpClientWrapper.HttpUriRequestWrapper _request = new HttpClientWrapper.HttpUriRequestWrapper();
if (mostCurrent._main._deviceidhash.equals("")) { 
_request.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=add&name="+encodeQueryValue(mostCurrent._main._playername)+"&score="+BA.NumberToString(_currentscore.Score)+"&type=1&deviceID="+mostCurrent._main._deviceid+"&hsh="+mostCurrent._scorecheckcode);
 }else {
_request.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=add&name="+encodeQueryValue(mostCurrent._main._playername)+"&score="+BA.NumberToString(_currentscore.Score)+"&type=1&deviceID="+mostCurrent._main._deviceidhash+"&hsh="+mostCurrent._scorecheckcode);
 };
try {
_httpc.Execute(processBA,_request,(int) (1));
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Sending your score...");
_r = 0;
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
_r = (int) (1);
 };
// A queued request leaves the loop with `_r` = 0. A request that cannot be started keeps `_r` at
// 1, so the prompt appears again.
continue;
 };
mostCurrent._scorecheckcode = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._highscores.getObject());
mostCurrent._activity.Finish();
_r = (int) (0);
 }
;
return "";
}
/**
 * Called when the upload gets a reply. It stops the timeout, shows the result from the body, and
 * always goes on to the high-score screen afterwards. The exact body "BAD DATA" is the only reply
 * treated as a refused score.
 */
public static String  _httpc_responsesuccess(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Reading the body can throw; that case is reported as a connection problem rather than a refused
// score.
try { if (_response.GetString("UTF8").compareTo("BAD DATA")==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error posting score online. Score corrupted",anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Score posted online",anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error posting score online. Check your internet connection",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._scorecheckcode = "";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._highscores.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Deals a new round. It fills the list with 0–9, moves nine randomly chosen digits onto the labels
 * and keeps the leftover one as the answer, encoded in `_targetval`. It logs the deal, ends the
 * game on a second repeated deal, and shows and enables all ten buttons.
 */
public static String  _newround() throws Exception{
double _r = 0;
String _vecchiovalore = "";
String _nuovovalore = "";
int _i = 0;
// The target is parked at -1 while the new round is being dealt.
_targetval = -1;
_vecchiovalore = "";
for (_i = 0; _i <= 8; _i++) {
_vecchiovalore = _vecchiovalore+mostCurrent._mixednums[_i].getText();
 }
for (_i = 0; _i <= 9; _i++) {
mostCurrent._numberlist.Add((Object)(_i));
 }
// deal nine of the ten digits; the one left in the list is the missing number
for (_i = 0; _i <= 8; _i++) {
// At step i the list holds 10 - i items, which matches the upper bound passed to `Rnd`, so the
// index stays inside the list.
_r = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (10-_i));
mostCurrent._mixednums[_i].setText(mostCurrent._numberlist.Get((int) (_r)));
mostCurrent._numberlist.RemoveAt((int) (_r));
 }
// A new multiplier is drawn each round. If the missing digit is 6 and the multiplier 10, the
// target is 6×10-22 = 38, and only a tap on 6 matches it.
_smoltiplicatore = anywheresoftware.b4a.keywords.Common.Rnd((int) (2),(int) (123));
_targetval = (double)(BA.ObjectToNumber(mostCurrent._numberlist.Get((int) (0)))*_smoltiplicatore-22);
// The same expression is computed twice; if the two results differ, the game ends.
if (_targetval!=(double)(BA.ObjectToNumber(mostCurrent._numberlist.Get((int) (0)))*_smoltiplicatore-22)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in game",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// The list has to be emptied, because the next round appends 0–9 again.
mostCurrent._numberlist.Clear();
mostCurrent._lblrndtext.setText("Round: "+BA.NumberToString(_currentround));
_nuovovalore = "";
for (_i = 0; _i <= 8; _i++) {
_nuovovalore = _nuovovalore+mostCurrent._mixednums[_i].getText();
 }
mostCurrent._gamelog = mostCurrent._gamelog+"X"+_nuovovalore;
// A deal identical to the previous one is allowed once per game, via `_lastskip`; a second one
// ends the activity.
if (_vecchiovalore.compareTo(_nuovovalore)==0) { 
if (_lastskip==anywheresoftware.b4a.keywords.Common.False) { 
_lastskip = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in game",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
 };
for (_i = 0; _i <= 9; _i++) {
mostCurrent._gamebuttons[_i].setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gamebuttons[_i].setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }
return "";
}
/**
 * Fires 15 seconds after a request was queued with no callback in between. It hides the progress
 * dialog and runs the same retry-or-ignore prompt as `_httpc_responseerror`.
 */
public static String  _onlinescoretimer_tick() throws Exception{
int _r = 0;
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_r = (int) (1);
while (_r!=0) {
int _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Can't connect to Score server. Check your internet connection","Connection error","Try again","Ignore","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
HttpClientWrapper.HttpUriRequestWrapper _request = new HttpClientWrapper.HttpUriRequestWrapper();
if (mostCurrent._main._deviceidhash.equals("")) { 
_request.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=add&name="+encodeQueryValue(mostCurrent._main._playername)+"&score="+BA.NumberToString(_currentscore.Score)+"&type=1&deviceID="+mostCurrent._main._deviceid+"&hsh="+mostCurrent._scorecheckcode);
 }else {
_request.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=add&name="+encodeQueryValue(mostCurrent._main._playername)+"&score="+BA.NumberToString(_currentscore.Score)+"&type=1&deviceID="+mostCurrent._main._deviceidhash+"&hsh="+mostCurrent._scorecheckcode);
 };
try {
_httpc.Execute(processBA,_request,(int) (1));
mostCurrent._onlinescoretimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Sending your score...");
_r = 0;
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
_r = (int) (1);
 };
continue;
 };
mostCurrent._scorecheckcode = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._highscores.getObject());
mostCurrent._activity.Finish();
_r = (int) (0);
 }
;
return "";
}
/**
 * Raised once per process. These statics keep their values when the activity is recreated, so the
 * `_penaltysec` and `_penaltycheck` pair and the start-time pair are reset together here.
 */
public static String  _process_globals() throws Exception{
_currentscore = new com.seldavex.onenumberdown.missingnumbergame._scoretype();
_penaltysec = 0;
_penaltycheck = 0;
_httpc = new anywheresoftware.b4a.http.HttpClientWrapper();
_gametimer = new anywheresoftware.b4a.objects.Timer();
_vibr = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_starttimecheck = 0L;
_scorenumberscheck = 0L;
_currentround = 0;
_startedat = 0L;
_targetval = 0;
return "";
}
/**
 * Runs every 600 ms. From the initial 3, the ticks show 2, then 1, then "Go!", and the fourth tick
 * stops the timer and starts the game, about 2.4 s after it was enabled.
 */
public static String  _startcountdowntimer_tick() throws Exception{
if (_initcounterend) { 
mostCurrent._starttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_startgame();
 }else {
// On reaching 1, the counter is not decremented again; "Go!" is shown instead.
if (_initcountercnt==1) { 
mostCurrent._lblstartcountdown.setText("Go!");
_initcounterend = anywheresoftware.b4a.keywords.Common.True;
 }else {
_initcountercnt = (int) (_initcountercnt-1);
mostCurrent._lblstartcountdown.setText(""+BA.NumberToString(_initcountercnt));
 };
 };
return "";
}
/**
 * Swaps the countdown panel for the game panel, resets the log and the repeat allowance, and
 * records the start time with its shadow copy. It then starts the clock and deals round 1, with
 * the progress check at 27 to match.
 */
public static String  _startgame() throws Exception{
mostCurrent._countdownpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._missingnumberpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gamelog = "";
_lastskip = anywheresoftware.b4a.keywords.Common.False;
_startedat = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_starttimecheck = _startedat*3;
// Ends the game if the start time is later than the clock reads immediately afterwards, which can
// only happen if the clock went backwards.
if ((_startedat>anywheresoftware.b4a.keywords.Common.DateTime.getNow())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in game",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
_ticks = 0;
_gametimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_currentround = 1;
// 27 equals round 1 × 27, the starting point of the alternating-sign check in `_onnumberpressed`.
_currentprogress = 27;
_newround();
return "";
}
/**
 * Handles any tap. A match with the target hides the button, advances the round and its check,
 * confirms that the digit was not on the board, and then either saves after round 10 or deals the
 * next round. A miss pulses and hides the button and adds two seconds of penalty, with its check
 * value.
 */
public static String  _onnumberpressed(double _number) throws Exception{
mostCurrent._gamebuttons[(int) (_number)].setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_number!=-1) { 
// For example, with multiplier 10 and target 38, only digit 6 matches: 10×6-22 = 38.
if (_smoltiplicatore*_number-22==_targetval) { 
mostCurrent._gamebuttons[(int) (_number)].setVisible(anywheresoftware.b4a.keywords.Common.False);
_currentround = _currentround+1;
// the progress check alternates its sign and must stay at round * 27
if (_currentprogress<0) { 
_currentprogress = anywheresoftware.b4a.keywords.Common.Abs(_currentprogress)+27;
 }else {
_currentprogress = (anywheresoftware.b4a.keywords.Common.Abs(_currentprogress)+27)*-1;
 };
// The correct digit must be absent from all nine labels. If it appears on any of them, the game
// ends.
for (int _i = 0; _i <= 8; _i++) {
if (_number==Double.parseDouble(mostCurrent._mixednums[_i].getText())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in game",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
}
// Trace of the progress check: round 1 / 27 becomes round 2 / -54, then round 3 / 81, and
// |progress| stays round × 27 each time.
if (_currentround*27!=anywheresoftware.b4a.keywords.Common.Abs(_currentprogress)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in game",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// `_currentround` reaches 11 after the tenth correct answer, so a game always lasts ten rounds.
if (_currentround>10) { 
if (_soundon) { 
mostCurrent._sndpool.Play(_correctsound,(float) (1),(float) (1),(int) (3),(int) (0),(float) (1));
 };
if (anywheresoftware.b4a.keywords.Common.Abs(_currentprogress)==_currentround*27) { 
_savescore();
return "";
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error saving score",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
 };
// Sound and vibration come after the new deal, and `DoEvents` draws the new board first.
_newround();
anywheresoftware.b4a.keywords.Common.DoEvents();
_vibr.Vibrate(processBA,(long) (20));
if (_soundon) { 
mostCurrent._sndpool.Play(_correctsound,(float) (1),(float) (1),(int) (3),(int) (0),(float) (1));
 };
return "";
 };
// wrong number: pulse the button, hide it and add a two second penalty
mostCurrent._gamebuttons[(int) (_number)].setHeight((int) (mostCurrent._gamebuttons[(int) (_number)].getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
mostCurrent._gamebuttons[(int) (_number)].setWidth((int) (mostCurrent._gamebuttons[(int) (_number)].getWidth()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
// Lets the enlarged button draw before it shrinks back, which makes the pulse visible.
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._gamebuttons[(int) (_number)].setHeight((int) (mostCurrent._gamebuttons[(int) (_number)].getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
mostCurrent._gamebuttons[(int) (_number)].setWidth((int) (mostCurrent._gamebuttons[(int) (_number)].getWidth()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA)));
mostCurrent._gamebuttons[(int) (_number)].setVisible(anywheresoftware.b4a.keywords.Common.False);
// Each miss adds 2 s. The check moves 0 → -46 → 92 → -138, matching 23 × 2, 4 and 6.
_penaltysec = _penaltysec+2;
if (_penaltycheck<0) { 
_penaltycheck = anywheresoftware.b4a.keywords.Common.Abs(_penaltycheck)+46;
 }else {
_penaltycheck = (anywheresoftware.b4a.keywords.Common.Abs(_penaltycheck)+46)*-1;
 };
if (_penaltysec*23!=anywheresoftware.b4a.keywords.Common.Abs(_penaltycheck)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in game",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// The label shows the running total, for example "+ 4 s" after two misses.
mostCurrent._lblpenaldy.setText("+ "+BA.NumberToString(_penaltysec)+" s");
if (_soundon) { 
mostCurrent._sndpool.Play(_wrongsound,(float) (1),(float) (1),(int) (3),(int) (0),(float) (1));
 };
 };
return "";
}
}
