/*
 * Runs the game's settings screen, where the player can toggle sound, change the nickname, pick a
 * theme colour on a seek bar and clear saved high scores. Choices are kept as "key:value" lines in
 * a "settings" file in internal storage. Android lifecycle, menu and key callbacks are turned into
 * named events (activity_create, activity_resume, activity_pause, globals, click events) and
 * raised through processBA, which dispatches them to the static underscore methods below. Creation
 * has two stages: onCreate installs an empty layout, WaitForLayout polls until it has a size, and
 * afterFirstLayout builds activityBA, runs the globals and raises create and resume. Handlers
 * reach the live screen through the static mostCurrent and share game state through mainRef and
 * highscoresRef.
 */
package com.seldavex.onenumberdown;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;

import java.lang.ref.WeakReference;

/**
 * Static fields are shared by every instance of this screen, so a new instance created after a
 * pause sees the state left by the previous one.
 */
public class settings extends Activity implements B4AActivity{
	/**
	 * Instance now in the foreground. It is set in onCreate and onResume and cleared in onPause,
	 * and every static handler dereferences it, so handlers assume a live instance.
	 */
	public static settings mostCurrent;
	/**
	 * Set once WaitForLayout has handed off to afterFirstLayout. It is reset to false in every
	 * onCreate, so each creation runs that step exactly once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It decides whether
	 * onCreate builds processBA and is passed to the create handler as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built once from the application context so it outlives any
	 * single instance and is reused by later ones.
	 */
	public static BA processBA;
    /**
     * Per-instance context bound to this screen's layout. It stays null until afterFirstLayout,
     * and onResume uses that to tell a finished creation from one still in progress.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem and created lazily; null means onCreateOptionsMenu shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = true;
	private static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, so the next onCreate can
     * finish it; being weak, it does not keep that activity alive.
     */
    public static WeakReference<Activity> previousOne;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the first creation the dispatcher is built, the handler methods are loaded from this
        // class and the display density is recorded for layout scaling.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.settings");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			// On later creations a leftover paused instance is finished so only one settings
			// screen stays alive; the p != this test keeps an instance from finishing itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (settings).");
				p.finish();
			}
		}
        // no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Drops the previous instance's BA so events are not routed to it before afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		// The requestFeature call above has to come before setContentView, which Android requires
		// for window features.
		setContentView(layout);
		afterFirstLayout = false;
		// The new layout has no size until Android measures it, so the rest of creation is
		// deferred to WaitForLayout, polled every 5 ms on the shared handler.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. Once measured, it writes the
	 * measured height and width into the layout params so the container keeps those dimensions,
	 * then calls afterFirstLayout on whichever instance is current at that moment.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			// A run posted for an earlier creation that has already been handled exits here.
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Completes creation in a fixed order: the activity BA is built and published, the view id
	 * counter and dialog flag are reset, the activity is wrapped, the process globals and then
	 * this screen's globals are initialised, and only then is activity_create raised, so the
	 * create handler finds fresh view wrappers.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.settings");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering at 0 for the views this instance will load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals come first, so state owned by other modules is set up before this
        // screen's globals and handlers run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        Common.Log("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the create event, so the next creation takes the else branch in onCreate
		// and its handler gets false.
		isFirst = false;
		// Resume is raised only if this instance is still the current one after the create handler
		// has run.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// invalidateOptionsMenu exists only from API 11 and is called through reflection,
				// so the menu is rebuilt from items added during create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
				}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);	
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false with no registered items tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null) {
                mi.setIcon(bi.drawable);
			}
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
					// setShowAsAction exists only from API 11 and is called through reflection; 1
					// is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the action bar when
					// there is space.
					android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so that "<name>_click" matches the
			// lowercased handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	/**
	 * Raises "<eventName>_click" with the item's title as the sender and returns true so Android
	 * treats the click as handled.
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
    public static Class<?> getObject() {
		return settings.class;
	}
	/**
	 * Three states: null means not yet looked up, after which the result of subExists is cached
	 * for this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as true, so a handler that returns nothing swallows every key.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
        return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same lookup-once cache and null-or-true-consumes rule as onKeyDown, with no special Back
		// handling.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only stores the intent so later getIntent calls return it; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        Common.Log("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the leftover-instance reference whenever any instance is destroyed.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
	}
/**
 * Holds the activity weakly and drops the resume event if, by the time it runs, the screen was
 * paused or another instance became current.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (settings) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results of activities started from this screen are handed to processBA for dispatch.
		processBA.onActivityResult(requestCode, resultCode, data);
        
	}

		/**
		 * Raises "globals", handled by _globals, which gives this instance fresh view wrappers.
		 */
		private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public ButtonWrapper _btnclearhighscores = null;
public PanelWrapper _gamesettingspanel = null;
public ImageViewWrapper _imgsound = null;
public ButtonWrapper _btneditnickname = null;
public LabelWrapper _lblnickname = null;
public ButtonWrapper _btnchangecolor = null;
/**
 * Unlike the views above, the seek bar and preview panel are created in code and stay
 * uninitialised until the first colour-button click builds them.
 */
public SeekBarWrapper rgbSeek = null;
public PanelWrapper colorPreview = null;
/**
 * Colour components last computed by _rgbseek_valuechanged and read by _imgok_click; _globals
 * resets each to 0.
 */
public static int _redvalue = 0;
public static int _greenvalue = 0;
public static int _bluevalue = 0;
public PanelWrapper _changecolorpanel = null;
public ImageViewWrapper _imgpreview = null;
public ImageViewWrapper _imgcancel = null;
public ImageViewWrapper _imgok = null;
/**
 * The dim panel and the OK and cancel images are visible only while the colour picker is open.
 */
public PanelWrapper _dimpanel = null;
/**
 * Other screens of the program; handlers read and write shared state such as the sound flag,
 * nickname, colours and score list through these.
 */
public main mainRef = null;
public missingnumbergame missingNumberGameRef = null;
public highscores highscoresRef = null;
public help helpRef = null;
/**
 * Loads the layout, shows the sound icon that matches the current flag, then sets the nickname
 * label's font and sizes its text before showing the name.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("GameSettingsLayout",mostCurrent.activityBA);
if (mostCurrent.mainRef._soundenabled /*boolean*/ ) { 
mostCurrent._imgsound.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundOn.png").getObject()));
 }else {
mostCurrent._imgsound.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundOff.png").getObject()));
 };
mostCurrent._lblnickname.setTypeface((android.graphics.Typeface)(mostCurrent.mainRef._gamefont /*anywheresoftware.b4a.keywords.constants.TypefaceWrapper*/ .getObject()));
mostCurrent._lblnickname.setTextSize((float) (15));
// The sample is twelve 'M' characters because twelve is the longest nickname
// _btneditnickname_click allows, and 'M' is a wide glyph.
anywheresoftware.b4a.objects.StringUtils _su = new anywheresoftware.b4a.objects.StringUtils();
// grow the text until a full-length nickname fills 60% of the label height
while (!((double)(mostCurrent._lblnickname.getHeight()*0.6)<=_su.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lblnickname.getObject()),"MMMMMMMMMMMM"))){
// Starting at 15, each pass adds 1 until the measured sample height reaches 60% of the label
// height; for a 100 px label the loop stops at the first size measuring at least 60 px, and a
// 0-height label skips the loop and keeps 15.
mostCurrent._lblnickname.setTextSize((float) (mostCurrent._lblnickname.getTextSize()+1));
 }
;
mostCurrent._lblnickname.setText(mostCurrent.mainRef._playername /*String*/ );
return "";
}
/**
 * Saves the sound setting and then finishes the screen, so any pause, including leaving for the
 * background, ends this screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
boolean _gfound = false;
anywheresoftware.b4a.objects.collections.List _relatedlist = null;
int _gtemp = 0;
String _stemp = "";
double _stemp2 = 0;
_relatedlist = new anywheresoftware.b4a.objects.collections.List();
// the settings file holds one "key:value" entry per line
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings")) { 
// A file that exists but cannot be read is replaced by an empty list, so only the sound line
// survives the rewrite.
try {
_relatedlist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings");
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
_relatedlist.Initialize();
 };
{
// The first "sound:" line is moved to the front with the current value; the loop breaks at once,
// so the removal and insertion do not disturb the scan.
final double limit14 = _relatedlist.getSize()-1;
for (_gtemp = 0; _gtemp <= limit14; _gtemp++) {
if (String.valueOf(_relatedlist.Get((int)(_gtemp))).startsWith("sound:")) { 
_relatedlist.RemoveAt((int)(_gtemp));
_relatedlist.InsertAt((int) (0),(Object)("sound:"+String.valueOf(mostCurrent.mainRef._soundenabled /*boolean*/ )));
_gfound = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
// Without an existing entry the sound line is added at the front.
if (_gfound==anywheresoftware.b4a.keywords.Common.False) { 
_relatedlist.InsertAt((int) (0),(Object)("sound:"+String.valueOf(mostCurrent.mainRef._soundenabled /*boolean*/ )));
 };
// Joins the lines with CRLF: every line but the last gets a CRLF and the last is appended bare, so
// ["sound:false","username:Bob"] becomes "sound:false\r\nusername:Bob", and a single-line list
// gives just that line.
_stemp2 = _relatedlist.getSize()-2;
{
final double limit23 = _stemp2;
for (_gtemp = 0; _gtemp <= limit23; _gtemp++) {
_stemp = _stemp+_relatedlist.Get((int)(_gtemp))+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
_stemp = _stemp+_relatedlist.Get((int)(_relatedlist.getSize()-1));
 }else {
// Without a settings file, the file is created holding only the sound line.
_stemp = "sound:"+String.valueOf(mostCurrent.mainRef._soundenabled /*boolean*/ );
 };
// A failed write only shows a toast; the in-memory flag keeps its value.
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",_stemp);
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error saving settings",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Opens the modal colour picker. On the first click it builds the seek bar, whose event prefix
 * routes changes to _rgbseek_valuechanged, and the preview panel. Every click moves the seek bar
 * to the saved position, disables the settings controls and shows the dim panel, picker panel, OK
 * and cancel.
 */
public static String  _btnchangecolor_click() throws Exception{
if (mostCurrent.rgbSeek.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.rgbSeek.Initialize(mostCurrent.activityBA,"RGBseek");
mostCurrent.colorPreview.Initialize(mostCurrent.activityBA,"colorpanel");
// Opaque red, the colour that seek value 0 gives in _rgbseek_valuechanged.
mostCurrent.colorPreview.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (255),(int) (0),(int) (0)));
// A range of 765, that is 3 × 255, makes the phase shift in _rgbseek_valuechanged 0, so each
// channel spans the full 0 to 255.
mostCurrent.rgbSeek.setMax((int) (765));
mostCurrent.rgbSeek.setValue(mostCurrent.mainRef._seekcolor /*int*/ );
mostCurrent.rgbSeek.Invalidate();
// Seek bar at 2% of width and 2% of height, 56% of the width wide and 30 dip tall.
mostCurrent._changecolorpanel.AddView((android.view.View)(mostCurrent.rgbSeek.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (2),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (56),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Preview panel sits below the seek bar, starting at 7% of the height plus the bar's 30 dip, and
// is 10.8% wide and 18.6% tall.
mostCurrent._changecolorpanel.AddView((android.view.View)(mostCurrent.colorPreview.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10.8),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (18.6),mostCurrent.activityBA));
// Keeps the preview image above the views just added to the panel.
mostCurrent._imgpreview.BringToFront();
 }else {
mostCurrent.rgbSeek.setValue(mostCurrent.mainRef._seekcolor /*int*/ );
 };
mostCurrent._gamesettingspanel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnclearhighscores.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btneditnickname.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnchangecolor.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._changecolorpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dimpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgcancel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * With no scores file it reports nothing to delete. With a file, an initialised but empty
 * in-memory score list also reports nothing to delete; otherwise the player confirms with Yes or
 * No before anything is removed.
 */
public static String  _btnclearhighscores_click() throws Exception{
int _response = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scores")) { 
if (mostCurrent.highscoresRef._scorelist.IsInitialized()) { 
if (mostCurrent.highscoresRef._scorelist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || mostCurrent.highscoresRef._scorelist.getSize()<=0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No highscores to delete",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
 };
// A modal Yes/No box; the empty string leaves out a cancel button.
_response = anywheresoftware.b4a.keywords.Common.Msgbox2("Are you sure you want to delete the highscores? ","Attention !","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The in-memory list is cleared before the file is deleted, so a failed delete still leaves the
// list empty.
mostCurrent.highscoresRef._scorelist.Clear();
try {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scores");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Highscores Deleted",anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error deleting highscores",anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No highscores to delete",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Shows an input dialog filled with the current nickname and handles only the Save response. A
 * valid, changed name is trimmed, cut to 12 characters, stored in mainRef and written under
 * "username:"; the label is updated in either case.
 */
public static String  _btneditnickname_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _in = null;
int _response = 0;
String _stemp = "";
double _stemp2 = 0;
int _gtemp = 0;
anywheresoftware.b4a.objects.collections.List _relatedlist = null;
boolean _gfound = false;
_in = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_in.setInput(mostCurrent.mainRef._playername /*String*/ );
_in.setHint("Nickname");
_in.Show("","Change Nickname","Save","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
_response = _in.getResponse();
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Accepts the name only if it is non-empty, not blank, and free of the listed punctuation, the
// space and the double quote (Chr 34).
if (_in.getInput().equals("")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("~")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("`")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("!")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("@")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("#")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("$")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("%")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("^")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("&")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("*")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("(")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(")")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("-")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("_")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("=")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("+")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("|")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("\\")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("[")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("{")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("]")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("}")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(":")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(";")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("'")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (34))))==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(" ")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("<")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(",")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(".")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains(">")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("/")==anywheresoftware.b4a.keywords.Common.False && _in.getInput().contains("?")==anywheresoftware.b4a.keywords.Common.False) { 
// An unchanged name skips the file rewrite.
if (mostCurrent.mainRef._playername /*String*/ .compareTo(_in.getInput().trim())!=0) { 
mostCurrent.mainRef._playername /*String*/  = _in.getInput().trim();
// Longer names are cut, so "ABCDEFGHIJKLMNO" (15 characters) becomes "ABCDEFGHIJKL".
if (mostCurrent.mainRef._playername /*String*/ .length()>12) { 
mostCurrent.mainRef._playername /*String*/  = mostCurrent.mainRef._playername /*String*/ .substring((int) (0),12);
 };
_relatedlist = new anywheresoftware.b4a.objects.collections.List();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings")) { 
try {
_relatedlist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings");
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
_relatedlist.Initialize();
 };
{
// Same move-to-front update and CRLF join as in _activity_pause, applied to the "username:" line.
final double limit22 = _relatedlist.getSize()-1;
for (_gtemp = 0; _gtemp <= limit22; _gtemp++) {
if (String.valueOf(_relatedlist.Get((int)(_gtemp))).startsWith("username:")) { 
_relatedlist.RemoveAt((int)(_gtemp));
_relatedlist.InsertAt((int) (0),(Object)("username:"+mostCurrent.mainRef._playername /*String*/ ));
_gfound = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (_gfound==anywheresoftware.b4a.keywords.Common.False) { 
_relatedlist.InsertAt((int) (0),(Object)("username:"+mostCurrent.mainRef._playername /*String*/ ));
 };
_stemp2 = _relatedlist.getSize()-2;
{
final double limit35 = _stemp2;
for (_gtemp = 0; _gtemp <= limit35; _gtemp++) {
_stemp = _stemp+_relatedlist.Get((int)(_gtemp))+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
_stemp = _stemp+_relatedlist.Get((int)(_relatedlist.getSize()-1));
 }else {
// Without a settings file, the file is created holding only the username line.
_stemp = "username:"+mostCurrent.mainRef._playername /*String*/ ;
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",_stemp);
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error saving settings",anywheresoftware.b4a.keywords.Common.False);
 };
 };
mostCurrent._lblnickname.setText(mostCurrent.mainRef._playername /*String*/ );
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Only alphanumeric characters allowed. Length should be 1-12 characters.","Invalid name",mostCurrent.activityBA);
_in.setInput("");
// Calls itself to reopen the dialog after an invalid name; each invalid attempt adds one stack
// level until a valid name is saved or the dialog is cancelled.
_btneditnickname_click();
 };
 };
return "";
}
/**
 * Finds the main module by package name and calls its initializeProcessGlobals through reflection;
 * any failure is rethrown unchecked, which stops creation.
 */
public static void  initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
/**
 * Gives this instance new, uninitialised wrappers, which the layout load or an explicit Initialize
 * later fills, and resets the colour components to 0.
 */
public static String  _globals() throws Exception{
mostCurrent._btnclearhighscores = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gamesettingspanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgsound = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btneditnickname = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblnickname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnchangecolor = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent.rgbSeek = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent.colorPreview = new anywheresoftware.b4a.objects.PanelWrapper();
_redvalue = 0;
_greenvalue = 0;
_bluevalue = 0;
mostCurrent._changecolorpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgpreview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcancel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgok = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dimpanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Closes the picker without saving; mainRef's colours are untouched, and the seek bar is reset to
 * the saved position the next time the picker opens.
 */
public static String  _imgcancel_click() throws Exception{
mostCurrent._gamesettingspanel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._changecolorpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnclearhighscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btneditnickname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnchangecolor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgcancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dimpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Closes the picker, stores the theme colour from the last computed RGB components and the seek
 * position in mainRef, then rewrites the "color:" and "seekcolor:" lines in the settings file.
 */
public static String  _imgok_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _relatedlist = null;
int _gtemp = 0;
boolean _hascolor = false;
boolean _hasseekcolor = false;
String _command = "";
double _sotemp = 0;
mostCurrent._gamesettingspanel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._changecolorpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgok.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imgcancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dimpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnclearhighscores.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btneditnickname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnchangecolor.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent.mainRef._themecolor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.RGB(_redvalue,_greenvalue,_bluevalue);
mostCurrent.mainRef._seekcolor /*int*/  = mostCurrent.rgbSeek.getValue();
_relatedlist = new anywheresoftware.b4a.objects.collections.List();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings")) { 
try {
_relatedlist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings");
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
_relatedlist.Initialize();
 };
{
final double limit14 = _relatedlist.getSize()-1;
// Removing the current line and inserting it at index 0 shifts only the earlier lines, so later
// lines keep their indexes and the scan can continue; it stops early only once both keys have been
// found.
for (_gtemp = 0; _gtemp <= limit14; _gtemp++) {
_command = String.valueOf(_relatedlist.Get((int)(_gtemp)));
if (_command.startsWith("color:")) { 
_relatedlist.RemoveAt((int)(_gtemp));
_relatedlist.InsertAt((int) (0),(Object)("color:"+BA.NumberToString(mostCurrent.mainRef._themecolor /*int*/ )));
_hascolor = anywheresoftware.b4a.keywords.Common.True;
 }else if(_command.startsWith("seekcolor:")) { 
_relatedlist.RemoveAt((int)(_gtemp));
_relatedlist.InsertAt((int) (0),(Object)("seekcolor:"+BA.NumberToString(mostCurrent.rgbSeek.getValue())));
_hasseekcolor = anywheresoftware.b4a.keywords.Common.True;
if (_hascolor==anywheresoftware.b4a.keywords.Common.True) { 
break;};
 };
 }
};
// Missing keys are inserted at the front, seekcolor after color, so a fresh list starts with
// seekcolor.
if (_hascolor==anywheresoftware.b4a.keywords.Common.False) { 
_relatedlist.InsertAt((int) (0),(Object)("color:"+BA.NumberToString(mostCurrent.mainRef._themecolor /*int*/ )));
 };
if (_hasseekcolor==anywheresoftware.b4a.keywords.Common.False) { 
_relatedlist.InsertAt((int) (0),(Object)("seekcolor:"+BA.NumberToString(mostCurrent.rgbSeek.getValue())));
 };
_sotemp = _relatedlist.getSize()-2;
_command = "";
{
final double limit31 = _sotemp;
for (_gtemp = 0; _gtemp <= limit31; _gtemp++) {
_command = _command+_relatedlist.Get((int)(_gtemp))+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
_command = _command+_relatedlist.Get((int)(_relatedlist.getSize()-1));
 }else {
// Without a settings file, the file is created as "color:<n>" CRLF "seekcolor:<v>".
_command = "color:"+BA.NumberToString(mostCurrent.mainRef._themecolor /*int*/ )+anywheresoftware.b4a.keywords.Common.CRLF+"seekcolor:"+BA.NumberToString(mostCurrent.rgbSeek.getValue());
 };
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings",_command);
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error saving settings",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Toggles the sound flag and its icon; the flag is saved to the file by _activity_pause, not here.
 */
public static String  _imgsound_click() throws Exception{
if (mostCurrent.mainRef._soundenabled /*boolean*/ ) { 
mostCurrent.mainRef._soundenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._imgsound.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundOff.png").getObject()));
 }else {
mostCurrent.mainRef._soundenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._imgsound.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"soundOn.png").getObject()));
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Maps the seek value to RGB and paints the preview panel with it. With max 765 the shift is 0, so
 * phase2 = 255, phase3 = 510 and phase = 765.
 */
public static String  _rgbseek_valuechanged(int _value,boolean _userchanged) throws Exception{
int _phaseshift = 0;
int _phase2 = 0;
int _phase3 = 0;
int _phase = 0;
// the seek bar runs through three colour phases: red to green, green to blue, blue to red
_phaseshift = (int) ((765-mostCurrent.rgbSeek.getMax())/(double)3);
_phase2 = (int) (255-_phaseshift);
_phase3 = (int) (2*_phase2);
_phase = (int) (3*_phase2);
// Value 100 gives (155, 100, 0).
if (_value<=_phase2) { 
_redvalue = (int) (_phase2-_value+_phaseshift);
_greenvalue = (int) (_value+_phaseshift);
_bluevalue = (int) (0);
 }else if(_value<=_phase3) { 
_redvalue = _phaseshift;
_greenvalue = (int) (_phase3-_value+_phaseshift);
_bluevalue = (int) (_value-_phase2+_phaseshift);
 }else if(_value<=_phase) { 
_redvalue = (int) (_value-_phase3+_phaseshift);
_greenvalue = _phaseshift;
_bluevalue = (int) (_phase+_phaseshift-_value);
 };
mostCurrent.colorPreview.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),_redvalue,_greenvalue,_bluevalue));
return "";
}
}
