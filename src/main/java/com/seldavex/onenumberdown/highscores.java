/*
 * Shows the game's highscore screen with three tabs: a local list kept in memory and saved to a
 * file, and daily and all-time lists fetched from a score server. The Android lifecycle is bridged
 * to B4A events: onCreate waits through WaitForLayout until the layout has a size, then
 * afterFirstLayout sets up the globals and raises activity_create and activity_resume, which go to
 * the static underscore methods. After a game, activity_create calls _savescore to insert the
 * current score into the shared list and rewrite the scores file. Resume checks connectivity and
 * opens the local tab. Online tabs send an HTTP GET tagged with task id 2 or 3, guarded by a
 * timer; the reply is streamed to a cache file and parsed into three newline-joined column labels.
 * Those columns are cached per tab until activity_pause clears them and finishes the activity.
 */
package com.seldavex.onenumberdown;

import android.app.Activity;
import android.content.Intent;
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
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity host for the highscore screen; every B4A event handler below is static and reaches the
 * views through mostCurrent, so they only work while an instance has been created and laid out.
 */
public class highscores extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout and ResumeMessage compare
	 * against it to ignore stale instances.
	 */
	public static highscores mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs only once per onCreate; reset to false in
	 * onCreate before the polling starts.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout finishes; it decides whether onCreate builds a new
	 * process BA and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide B4A context created on the first onCreate; it raises the named events and
	 * outlives single activity instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = true;
	private static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so the next onCreate can finish it
     * instead of keeping two copies.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answer to whether an activity_keypress handler exists; null means not yet
     * asked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Local highscore list shared for the whole process; created in _process_globals, filled by
     * _savescore and kept sorted from fastest to slowest score.
     */
    public static List _scorelist = null;
    /**
     * Client created once per process and initialised with the event prefix "httpD", so its
     * results arrive in _httpd_responsesuccess and _httpd_responseerror.
     */
    public static HttpClientWrapper _httpclient = null;
    /**
     * One-based local rank of the score just played, or 0 when it did not make the list; reset to
     * 0 in _globals.
     */
    public static int _currentrank = 0;
    /**
     * Capacity of the local list (20, set in _globals); _savescore drops the last entry once the
     * list grows past it.
     */
    public static int _max_highscores = 0;
    public static int _max_highscores_online = 0;
    /**
     * The _rank_, _names_ and _scores_ strings cache each tab's column texts as newline-joined
     * lines, and _rank_pos_ caches the rank label for that tab; an empty _rank_ string means the
     * tab must be rebuilt or fetched again.
     */
    public static String _rank_priv = "";
    public static String _names_priv = "";
    public static String _scores_priv = "";
    public static String _rank_pos_priv = "";
    public static String _rank_daily = "";
    public static String _names_daily = "";
    public static String _scores_daily = "";
    public static String _rank_pos_daily = "";
    public static String _rank_all = "";
    public static String _names_all = "";
    public static String _scores_all = "";
    public static String _rank_pos_all = "";
    /**
     * Delay in milliseconds before onlineTimer reports a timeout for a pending server request; set
     * to 15000 in _globals.
     */
    public static int _onlinetimeoutms = 0;
    /**
     * True only when the main module is online and the network check in _activity_resume found a
     * connection; it decides whether the private tab re-enables the online tabs.
     */
    public static boolean _onlineavailable = false;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _highscorespanel = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scrscores = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblyourscore = null;
public anywheresoftware.b4a.objects.LabelWrapper rankColumn = null;
public anywheresoftware.b4a.objects.LabelWrapper nameColumn = null;
public anywheresoftware.b4a.objects.LabelWrapper scoreColumn = null;
public anywheresoftware.b4a.objects.StringUtils stringUtils = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplayagain = null;
public anywheresoftware.b4a.objects.LabelWrapper noScoresLabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblyourrank = null;
public anywheresoftware.b4a.objects.Timer onlineTimer = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnshare = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblselectedbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseparator1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseparator2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblselectedbutton2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblselectedbutton3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseparator0 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblseparator3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbtnprivate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbtnalltime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbtndaily = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblleftborder = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrightborder = null;
public com.seldavex.onenumberdown.main _main = null;
public com.seldavex.onenumberdown.missingnumbergame _missingnumbergame = null;
public com.seldavex.onenumberdown.settings _settings = null;
public com.seldavex.onenumberdown.help _help = null;

	/**
	 * Creates the activity. On the first run it builds the process BA and loads the handler table;
	 * on later runs it finishes any previous instance still alive. The window must be set to no
	 * title and full screen before setContentView, because requestFeature fails after content is
	 * set. Event setup is then deferred to WaitForLayout, which polls every 5 ms.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.highscores");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			// Only an instance other than this one is finished; the weak reference may already be
			// cleared, which yields null.
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				Common.Log("Killing previous instance (highscores).");
				previous.finish();
			}
		}
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The process BA's activity context is cleared here and only restored in afterFirstLayout,
		// once a BA bound to this layout exists.
		mostCurrent = this;
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset before posting the poller, so a new instance always goes through the full
		// afterFirstLayout path again.
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}

	/**
	 * Runs once the layout has a non-zero size. It creates the activity BA, resets view ids, sets
	 * up globals, raises activity_create, and then raises activity_resume directly. onResume has
	 * already run before this point and skipped posting a resume, because activityBA was still
	 * null then.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.highscores");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// View ids restart from zero for each new activity BA so the layout loaded in
		// activity_create gets a fresh numbering.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		// Process globals are initialised before the activity globals, since _globals and
		// activity_create expect the shared list and HTTP client to exist.
		initializeProcessGlobals();
		initializeGlobals();
		Common.Log("** Activity (highscores) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen the true value, so later instances get
		// false.
		isFirst = false;
		// Resume is raised only if no newer instance has replaced this one while the layout was
		// pending.
		if (mostCurrent != null && mostCurrent == this) {
			processBA.setActivityPaused(false);
			Common.Log("** Activity (highscores) Resume **");
			processBA.raiseEvent(null, "activity_resume");
			if (Build.VERSION.SDK_INT >= 11) {
				// called by reflection so the code also runs on older API levels
				try {
					Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Collects menu items registered by the B4A code; onCreateOptionsMenu turns them into real
	 * menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	/**
	 * Builds the options menu from the collected items; returns false when there are none, so no
	 * menu is shown. Each entry raises "<eventName>_click" through B4AMenuItemsClickListener, with
	 * the event name lowercased using the library's culture.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar) {
						// 1 = show as action if room
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lowercasing matches the handler names, which are all stored in lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	/**
	 * Lets B4A code refer to this activity by class, for example when another module starts it.
	 */
	public static Class<?> getObject() {
		return highscores.class;
	}

	/**
	 * Forwards key presses to an activity_keypress handler when one exists. A null or true result
	 * consumes the key. A false result for the back key finishes the activity here, and any other
	 * false result falls through to the default Android handling, as does every key when no
	 * handler exists.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The back key is finished here directly rather than passed on, once the handler
				// has declined to consume it.
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same pattern for key release with activity_keyup: a null or true result consumes the event,
	 * and anything else goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Stores the new intent so later getIntent calls see it; no event is raised.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		this.setIntent(intent);
	}

	/**
	 * Pauses the activity and raises activity_pause with whether it is finishing. Nothing is
	 * raised if the layout never finished, because _activity is still null then.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		Msgbox.dismiss(true);
		Common.Log("** Activity (highscores) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// Cleared so a delayed WaitForLayout or ResumeMessage for this instance stops acting on
		// it.
		mostCurrent = null;
		// An instance that is only backgrounded is remembered so the next onCreate can finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
	}

	/**
	 * Drops the remembered instance so a destroyed activity is never finished again later.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
	}

	/**
	 * Marks this instance as current. The resume event is posted to the handler only once the
	 * activity BA exists; before the first layout, afterFirstLayout raises resume itself.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		if (activityBA != null) {
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
	}

	/**
	 * Passes results from started activities to the process BA, which routes them to whatever B4A
	 * code started the request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Raises the "globals" event, which runs _globals to rebuild every per-activity view wrapper
	 * and reset the tab caches.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

/**
 * Calls the main module's initializeProcessGlobals through reflection. Any failure, such as a
 * missing class or method, is rethrown unchecked and so stops activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Builds the screen: loads the layout, sizes fonts and views relative to the screen, and creates
 * the three column labels inside the scroll view. After a game (_highscoresrequested false) it
 * saves the score and shows the time, rank and the play-again and share buttons; when highscores
 * were only requested, those two buttons are hidden.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _emptydrawable = null;
// Event prefix "httpD" ties this client to the _httpd_ handlers below.
_httpclient.Initialize("httpD");
// The layout must be loaded before the designer views below are styled, since they are bound to
// the wrapper fields when it loads.
mostCurrent._activity.LoadLayout("HighscoresLayout",mostCurrent.activityBA);
mostCurrent.noScoresLabel.Initialize(mostCurrent.activityBA,"");
mostCurrent.noScoresLabel.setText("NO HIGHSCORES YET");
mostCurrent.noScoresLabel.setTypeface(mostCurrent._main._gamefont.getObject());
mostCurrent.noScoresLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.noScoresLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The label spans 90% of the width starting at 5%, and is placed 30% down the panel with an
// initial height of 20% of the screen height.
mostCurrent._highscorespanel.AddView((android.view.View)(mostCurrent.noScoresLabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent.noScoresLabel.setTextSize((float) (24));
// Text size grows by one unit from 24 until a two-line sample measures at least 12.5% of the
// screen height; with a target of 240 px, it stops at the first size whose two lines reach 240 px
// or more.
while (mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.noScoresLabel.getObject()),"Top\nPrivate")<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA)) {
mostCurrent.noScoresLabel.setTextSize((float) (mostCurrent.noScoresLabel.getTextSize()+1));
 }
;
// The label's height is pinned to the two-line sample height, which also sets where the scroll
// view begins below.
mostCurrent.noScoresLabel.setHeight(mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.noScoresLabel.getObject()),"Top\nPrivate"));
mostCurrent._lblbtnprivate.setTypeface(mostCurrent._main._gamefont.getObject());
mostCurrent._lblbtnprivate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblbtnprivate.setTextSize((float) (12));
// The private tab's font grows from 12 until its own text measures at least 8% of the screen
// height; the daily and all-time tabs then copy that size so all tabs match.
while (mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lblbtnprivate.getObject()),mostCurrent._lblbtnprivate.getText())<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)) {
mostCurrent._lblbtnprivate.setTextSize((float) (mostCurrent._lblbtnprivate.getTextSize()+1));
 }
;
// The unselected tabs use the same blue text colour as the other labels here; the selected tab is
// shown in white.
mostCurrent._lblbtndaily.setTypeface(mostCurrent._lblbtnprivate.getTypeface());
mostCurrent._lblbtndaily.setTextSize(mostCurrent._lblbtnprivate.getTextSize());
mostCurrent._lblbtndaily.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblbtnalltime.setTypeface(mostCurrent._lblbtnprivate.getTypeface());
mostCurrent._lblbtnalltime.setTextSize(mostCurrent._lblbtnprivate.getTextSize());
mostCurrent._lblbtnalltime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblselectedbutton2.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblselectedbutton3.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblseparator0.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblseparator1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblseparator2.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblseparator3.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Separators 2 and 3 start hidden, because the private tab begins selected and the tab handlers
// switch the separators as the selection moves.
mostCurrent._lblseparator2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblseparator3.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The scroll view sits below the no-scores label and ends at 90% of the screen height. For
// example, on a 1000 px tall screen with a 240 px label, top is 10 + 240 = 250 and height is 900 −
// 250 = 650.
mostCurrent._scrscores.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._scrscores.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA));
// Top is 1% of the screen height plus the no-scores label height.
mostCurrent._scrscores.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)+mostCurrent.noScoresLabel.getHeight()));
mostCurrent._scrscores.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA)-mostCurrent._scrscores.getTop()));
// The two 2 px border labels run alongside the scroll view, from one pixel left of the private tab
// to the right edge of the all-time tab.
mostCurrent._lblleftborder.setWidth((int) (2));
mostCurrent._lblleftborder.setHeight(mostCurrent._scrscores.getHeight());
mostCurrent._lblleftborder.setLeft((int) (mostCurrent._lblbtnprivate.getLeft()-1));
mostCurrent._lblleftborder.setTop(mostCurrent._scrscores.getTop());
mostCurrent._lblrightborder.setWidth((int) (2));
mostCurrent._lblrightborder.setHeight(mostCurrent._scrscores.getHeight());
// Right edge of the all-time tab minus one, so the 2 px border straddles that edge.
mostCurrent._lblrightborder.setLeft((int) (mostCurrent._lblbtnalltime.getLeft()+mostCurrent._lblbtnalltime.getWidth()-1));
mostCurrent._lblrightborder.setTop(mostCurrent._scrscores.getTop());
// The timeout timer exists only when the main module is online, so the online paths that touch it
// are only reached in that state.
if (mostCurrent._main._online) { 
mostCurrent.onlineTimer.Initialize(processBA,"OnlineScoreTimer",(long) (_onlinetimeoutms));
 };
// A fully transparent drawable is shared by all three columns so the text shows over the scroll
// view's own background.
_emptydrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_emptydrawable.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),(int) (0));
// The three columns are plain multi-line labels filled with newline-joined text, one line per
// entry; rank and name are left-aligned and score is right-aligned.
mostCurrent.rankColumn.Initialize(mostCurrent.activityBA,"");
mostCurrent.rankColumn.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.rankColumn.setBackground((android.graphics.drawable.Drawable)(_emptydrawable.getObject()));
mostCurrent.rankColumn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.rankColumn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.rankColumn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.rankColumn.setTypeface(mostCurrent._main._gamefont.getObject());
mostCurrent.nameColumn.Initialize(mostCurrent.activityBA,"");
mostCurrent.nameColumn.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.nameColumn.setBackground((android.graphics.drawable.Drawable)(_emptydrawable.getObject()));
mostCurrent.nameColumn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.nameColumn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.nameColumn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.nameColumn.setTypeface(mostCurrent._main._gamefont.getObject());
mostCurrent.scoreColumn.Initialize(mostCurrent.activityBA,"");
mostCurrent.scoreColumn.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.scoreColumn.setBackground((android.graphics.drawable.Drawable)(_emptydrawable.getObject()));
mostCurrent.scoreColumn.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent.scoreColumn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.scoreColumn.setTypeface(mostCurrent._main._gamefont.getObject());
// Column text is three quarters of the no-scores size; the name and score columns copy the rank
// column so their lines stay aligned.
mostCurrent.rankColumn.setTextSize((float) (mostCurrent.noScoresLabel.getTextSize()*0.75));
mostCurrent.nameColumn.setTextSize(mostCurrent.rankColumn.getTextSize());
mostCurrent.scoreColumn.setTextSize(mostCurrent.rankColumn.getTextSize());
// Column slots across the screen width: rank from 3% to 13%, name from 13% to 60%, score from 60%
// to 85%. All start 5 px from the top and are 80% of the screen high until _fitscrollcontent
// resizes them.
mostCurrent._scrscores.getPanel().AddView((android.view.View)(mostCurrent.rankColumn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (3),mostCurrent.activityBA),(int) (5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._scrscores.getPanel().AddView((android.view.View)(mostCurrent.nameColumn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA),(int) (5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (47),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._scrscores.getPanel().AddView((android.view.View)(mostCurrent.scoreColumn.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),(int) (5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
// The score and rank labels sit in the middle 56% of the width, starting at 22%, stacked below
// each other with a 1% gap.
mostCurrent._lblyourscore.setTextSize(mostCurrent.noScoresLabel.getTextSize());
mostCurrent._lblyourscore.setTypeface(mostCurrent._main._gamefont.getObject());
mostCurrent._lblyourscore.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),mostCurrent.activityBA));
mostCurrent._lblyourscore.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA));
mostCurrent._lblyourscore.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (56),mostCurrent.activityBA));
// Height is measured from a sample string with three decimals, so a realistic time fits on one
// line.
mostCurrent._lblyourscore.setHeight(mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lblyourscore.getObject()),"Time:888.888s"));
mostCurrent._lblyourscore.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblyourrank.setTextSize(mostCurrent.noScoresLabel.getTextSize());
mostCurrent._lblyourrank.setTypeface(mostCurrent._lblyourscore.getTypeface());
mostCurrent._lblyourrank.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),mostCurrent.activityBA));
// The rank label's top is the score label's height plus 1% of the screen height.
mostCurrent._lblyourrank.setTop((int) (mostCurrent._lblyourscore.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)));
mostCurrent._lblyourrank.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (56),mostCurrent.activityBA));
mostCurrent._lblyourrank.setHeight(mostCurrent._lblyourscore.getHeight());
mostCurrent._lblyourrank.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
// The false branch is the after-game path: the score just played is saved and shown.
if (mostCurrent._main._highscoresrequested==anywheresoftware.b4a.keywords.Common.False) { 
// _savescore must run before the rank text below, because it sets _currentrank.
_savescore();
// Score is divided by 1000 with at most three decimals; a Score of 12345 shows "Time:12.345s" and
// 12340 shows "Time:12.34s".
mostCurrent._lblyourscore.setText("Time:"+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._missingnumbergame._currentscore.Score*0.001,(int) (1),(int) (3))+"s");
// Rank 0 means the score did not enter the full local list.
if (_currentrank==0) { 
mostCurrent._lblyourrank.setText("Rank:N/A");
 }else {
mostCurrent._lblyourrank.setText("Rank:#"+BA.NumberToString(_currentrank));
 };
// Stored so the private tab can restore this rank text after an online tab has replaced it.
_rank_pos_priv = mostCurrent._lblyourrank.getText();
// A toast reports any penalty seconds recorded by the game module.
if (mostCurrent._missingnumbergame._penaltysec>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Penalty: "+BA.NumberToString(mostCurrent._missingnumbergame._penaltysec)+"s",anywheresoftware.b4a.keywords.Common.False);
 };
// Play-again is as tall as the space above the scroll view and 1.2 times as wide, right-aligned at
// 95% of the width; share has the same size at 5%. For example, a top of 100 px gives a 120 × 100
// button whose left edge is at 95% of the width minus 120.
mostCurrent._btnplayagain.setHeight(mostCurrent._scrscores.getTop());
mostCurrent._btnplayagain.setWidth((int) (mostCurrent._btnplayagain.getHeight()*1.2));
mostCurrent._btnplayagain.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)-mostCurrent._btnplayagain.getWidth()));
mostCurrent._btnplayagain.setTop((int) (2));
mostCurrent._btnshare.setHeight(mostCurrent._btnplayagain.getHeight());
mostCurrent._btnshare.setWidth(mostCurrent._btnplayagain.getWidth());
mostCurrent._btnshare.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA));
mostCurrent._btnshare.setTop((int) (2));
// Pending UI messages are processed before the two buttons are made visible.
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._btnplayagain.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnshare.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// When highscores were only requested, there is no fresh score to share or replay from.
mostCurrent._btnplayagain.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnshare.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Stops the online timeout and clears the three rank caches, which forces each tab to be rebuilt
 * or fetched again. The activity is then finished, so leaving this screen never keeps it in the
 * background.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._main._online) { 
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// Only the _rank_ caches are cleared; the tab handlers test just these, so the matching name and
// score caches are treated as stale as well.
mostCurrent._rank_priv = "";
mostCurrent._rank_daily = "";
mostCurrent._rank_all = "";
mostCurrent._activity.Finish();
return "";
}
/**
 * Works out whether online tabs can be used, greys them out when not, hides sharing when there is
 * no network, and then always switches to the private tab.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
boolean _nonetwork = false;
// Recomputed on each resume, starting from unavailable.
_onlineavailable = anywheresoftware.b4a.keywords.Common.False;
// With the main module offline the online tabs are disabled first, whatever the network check
// finds.
if (mostCurrent._main._online==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtndaily.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblbtnalltime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// Phone settings give both the wifi state and the mobile data state for the check below.
_phone = new anywheresoftware.b4a.phone.Phone();
// no network when wifi is off and mobile data is not connected
_nonetwork = _phone.GetSettings("wifi_on").equals(BA.NumberToString(0)) && _phone.GetDataState().equals("CONNECTED")==anywheresoftware.b4a.keywords.Common.False;
// With no network the online tabs stay disabled even if the main module is online.
if (_nonetwork) { 
mostCurrent._lblbtndaily.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblbtnalltime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_onlineavailable = anywheresoftware.b4a.keywords.Common.False;
 }else 
{ if (mostCurrent._main._online) { 
// Both online tabs are enabled only when the main module is online and a network exists.
mostCurrent._lblbtndaily.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtnalltime.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_onlineavailable = anywheresoftware.b4a.keywords.Common.True;
 }}
;
// Greyed text marks the online tabs as unusable; the share button is hidden only in the no-network
// case, not when the main module is merely offline.
if (_onlineavailable==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtndaily.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lblbtnalltime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
if (_nonetwork) { 
mostCurrent._btnshare.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Resume always lands on the private tab, which also fills the columns from the local list.
_lblbtnprivate_click();
return "";
}
/**
 * Inserts the current score into the sorted local list, sets _currentrank, and rewrites the
 * "scores" file with one Hsh line per entry. A slower score is only appended while the list is
 * shorter than _max_highscores. If writing fails, the file is deleted and the in-memory list
 * emptied.
 */
public static String  _savescore() throws Exception{
int _i = 0;
// The list is created on first use, so an empty or never-initialised list both take the
// first-entry path below.
if (_scorelist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_scorelist.Initialize();};
// Case split: with entries, a score faster than the slowest entry is inserted in order; otherwise
// it is appended only if there is room.
if (_scorelist.getSize()>0) { 
// The last entry is the slowest, because the list is kept in ascending order of Score.
missingnumbergame._scoretype _lasthighscore = (missingnumbergame._scoretype)(_scorelist.Get((int) (_scorelist.getSize()-1)));
// Lower Score is better: a new score beats the list only if it is strictly below the slowest
// entry.
if (mostCurrent._missingnumbergame._currentscore.Score<_lasthighscore.Score) { 
double _insertpos = 0;
{
// Loop bound is the last index; if the loop runs to the end without a break, _i ends equal to the
// list size.
final double limit14 = (double) (_scorelist.getSize()-1);
// Finds the first entry strictly slower than the current score; equal times keep the older entry
// ahead. Example: list 10.2s, 11.0s, 12.0s and a new 11.0s stops at 12.0s, so it lands after the
// 11.0s.
for (_i = 0; _i <= limit14; _i++) {
missingnumbergame._scoretype _tmphighscore = (missingnumbergame._scoretype)(_scorelist.Get(_i));
if (mostCurrent._missingnumbergame._currentscore.Score<_tmphighscore.Score) { 
_insertpos = _i;
break;
 };
 }
};
// no better entry found: append after the last one
if (_i==_scorelist.getSize()) { 
// _insertpos is zero-based, so the rank is one more. For example, inserting at index 1 gives rank
// 2.
_insertpos = _i;};
_currentrank = (int) (_insertpos+1);
_scorelist.InsertAt((int) (_insertpos),(Object)(mostCurrent._missingnumbergame._currentscore));
// With 20 allowed entries, an insert into a full list makes 21, and the slowest entry is dropped.
if (_scorelist.getSize()>_max_highscores) { 
_scorelist.RemoveAt((int) (_scorelist.getSize()-1));};
 }else 
{ if (_scorelist.getSize()==_max_highscores) { 
// The list is full and the score is not faster than its slowest entry, so it gets no rank and is
// not stored.
_currentrank = (int) (0);
 }else {
// There is room, so the score is appended as the new slowest entry and its rank is the new list
// size.
_scorelist.Add((Object)(mostCurrent._missingnumbergame._currentscore));
_currentrank = _scorelist.getSize();
 }};
 }else {
// The first score in an empty list always ranks first.
_scorelist.Add((Object)(mostCurrent._missingnumbergame._currentscore));
_currentrank = (int) (1);
 };
// The file is rewritten only when the list changed, that is when a rank was given.
if (_currentrank>0) { 
String _filetext = "";
// A read failure is recorded and leaves _filetext empty, which then takes the single-entry branch
// below.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scores")) { 
try {
_filetext = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scores");
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
 };
 };
// With an existing file, the whole list is written again as Hsh values joined by newlines, with no
// trailing newline; three entries give "h1\nh2\nh3".
if (_filetext.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
String _tmp = "";
missingnumbergame._scoretype _currenthighscore = null;
{
// The loop covers every entry but the last, which is appended below without a newline.
final double limit61 = (double) (_scorelist.getSize()-2);
for (_i = 0; _i <= limit61; _i++) {
_currenthighscore = (missingnumbergame._scoretype)(_scorelist.Get(_i));
_tmp = _tmp+_currenthighscore.Hsh+"\n";
 }
};
_currenthighscore = (missingnumbergame._scoretype)(_scorelist.Get((int) (_scorelist.getSize()-1)));
_tmp = _tmp+_currenthighscore.Hsh;
_filetext = _tmp;
 }else {
// With no file, or an empty one, only the current score's Hsh is written, even though the list in
// memory may hold more entries.
_filetext = mostCurrent._missingnumbergame._currentscore.Hsh;
 };
// If the write fails, the file and the in-memory list are both discarded so they cannot disagree.
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scores",_filetext);
 } 
       catch (Exception e58) {
			processBA.setLastException(e58);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"scores");
_scorelist.Clear();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error in Score file. Scores reset",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Clears the requested flag so the next visit counts as after a game, then starts the game
 * activity.
 */
public static String  _btnplayagain_click() throws Exception{
mostCurrent._main._highscoresrequested = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._missingnumbergame.getObject()));
return "";
}
/**
 * Renders a 640 × 480 share picture with the time and the player name over a background asset,
 * saves it as a PNG in the app's default external folder, and hands its file URI to the share
 * library as image/png. When external storage is not writable, it only shows a message.
 */
public static String  _btnshare_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dr = null;
int _size = 0;
anywheresoftware.b4a.objects.collections.List _filenames = null;
String _filename = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _destos = null;
com.madelephantstudios.MESShareLibrary.MESShareLibrary _shareobj = null;
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("SDcard is unmount","",mostCurrent.activityBA);
 }else {
_bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bitmap2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The canvas draws into this mutable bitmap; the asset is read into a second bitmap.
_bitmap1.InitializeMutable((int) (640),(int) (480));
_bitmap2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sharebgr.png");
_cvs.Initialize2((android.graphics.Bitmap)(_bitmap1.getObject()));
_dr = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The destination rect covers the whole bitmap, so the background asset is stretched to 640 × 480
// whatever its own size.
_dr.Initialize((int) (0),(int) (0),(int) (640),(int) (480));
_cvs.DrawBitmap((android.graphics.Bitmap)(_bitmap2.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_dr.getObject()));
// Text size is 40 divided by the screen density; at density 2 that is 20, and the name line uses
// 0.52 of it, which is 10.4.
_size = (int) (160*40/(double)(anywheresoftware.b4a.keywords.Common.Density*160));
// The time is drawn at (280, 176) and the player name at (220, 214), both left-aligned in white
// with the game font.
_cvs.DrawText(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._missingnumbergame._currentscore.Score*0.001,(int) (1),(int) (3))+"s",(float) (280),(float) (176),(android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()),(float) (_size),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_cvs.DrawText(mostCurrent.activityBA,mostCurrent._main._playername,(float) (220),(float) (214),(android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()),(float) (_size*0.52),anywheresoftware.b4a.keywords.Common.Colors.White,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
_filenames = new anywheresoftware.b4a.objects.collections.List();
try {
// Listing can fail; the exception is recorded and the cleanup is skipped if no list came back.
_filenames = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
 } 
       catch (Exception e211) {
			processBA.setLastException(e211);
 };
if (_filenames.IsInitialized()) {
{
final anywheresoftware.b4a.BA.IterableList group215 = _filenames;
final int groupLen215 = group215.getSize()
;int index215 = 0;
;
for (; index215 < groupLen215;index215++){
_filename = BA.ObjectToString(group215.Get(index215));
// Every earlier file whose name starts with "OneNumberDown" is deleted, so only the new picture
// stays in the folder; a failure on one file does not stop the others.
if (_filename.startsWith("OneNumberDown")) { 
try {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_filename);
 } 
       catch (Exception e221) {
			processBA.setLastException(e221);
 };
 };
 }
};
 };
_destos = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The file name includes the player name, and append is false, so a same-named file is
// overwritten.
_destos = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"OneNumberDown_MyScore-"+mostCurrent._main._playername+".png",anywheresoftware.b4a.keywords.Common.False);
// PNG output with quality 100; PNG compression is lossless, so that value does not change the
// result.
_cvs.getBitmap().WriteToStream((java.io.OutputStream)(_destos.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_destos.Close();
_shareobj = new com.madelephantstudios.MESShareLibrary.MESShareLibrary();
// The URI is built by hand from the folder path and the same file name used when writing.
_shareobj.sharebinary(mostCurrent.activityBA,"file:///"+anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/OneNumberDown_MyScore-"+mostCurrent._main._playername+".png","image/png","One Number Down","One Number Down");
 };
return "";
}
/**
 * Runs on every activity creation through the "globals" event. It gives each view field a new
 * wrapper (LoadLayout binds the designer views later), clears the tab caches, and sets the limits
 * and timeout.
 */
public static String  _globals() throws Exception{
mostCurrent._highscorespanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scrscores = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lblyourscore = new anywheresoftware.b4a.objects.LabelWrapper();
// The rank resets for each visit; _savescore sets it again after a game.
_currentrank = 0;
// 20 entries are kept locally; the online value of 100 is set here as well.
_max_highscores = (int) (20);
_max_highscores_online = (int) (100);
mostCurrent.rankColumn = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.nameColumn = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.scoreColumn = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._rank_priv = "";
mostCurrent._names_priv = "";
mostCurrent._scores_priv = "";
mostCurrent._rank_pos_priv = "";
mostCurrent._rank_daily = "";
mostCurrent._names_daily = "";
mostCurrent._scores_daily = "";
mostCurrent._rank_pos_daily = "";
mostCurrent._rank_all = "";
mostCurrent._names_all = "";
mostCurrent._scores_all = "";
mostCurrent._rank_pos_all = "";
mostCurrent.stringUtils = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._btnplayagain = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent.noScoresLabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblyourrank = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.onlineTimer = new anywheresoftware.b4a.objects.Timer();
// Timeout for a pending online request, 15000 ms.
_onlinetimeoutms = (int) (15000);
_onlineavailable = false;
mostCurrent._btnshare = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblselectedbutton = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblseparator1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblseparator2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblselectedbutton2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblselectedbutton3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblseparator0 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblseparator3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblbtnprivate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblbtnalltime = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblbtndaily = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblleftborder = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrightborder = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Request failure from the HTTP client: shows a connection error, stops the timeout, hides the
 * progress dialog and falls back to the private tab.
 */
public static String  _httpd_responseerror(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,String _reason,int _statuscode,int _taskid) throws Exception{
// The message box is shown before the cleanup calls below.
anywheresoftware.b4a.keywords.Common.Msgbox("Can't connect to Score server. Check your internet connection & try again","Connection Error",mostCurrent.activityBA);
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Switching back to the private tab also re-enables the online tabs when online access is
// available.
_lblbtnprivate_click();
return "";
}
/**
 * Request success: stops the timeout, empties the three columns, and streams the body into
 * response.txt in the internal cache. The result then arrives as ResponseSub_StreamFinish with the
 * same task id.
 */
public static String  _httpd_responsesuccess(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,int _taskid) throws Exception{
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Columns must be empty before streaming, because _responsesub_streamfinish appends each row to
// the existing text.
mostCurrent.rankColumn.setText("");
mostCurrent.scoreColumn.setText("");
mostCurrent.nameColumn.setText("");
try {
// Opening the output file or starting the stream can throw; the catch hides the progress dialog
// and shows the exception's message.
_response.GetAsynchronously(processBA,"ResponseSub",anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"response.txt",anywheresoftware.b4a.keywords.Common.False).getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error reading Highscores. Check your internet connection and try again. ",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),"",mostCurrent.activityBA);
 };
return "";
}
/**
 * All-time tab. When there is no cached all-time list, it sends a GET with task id 3 and starts
 * the timeout; otherwise it shows the cached columns. Either way the tab is then marked selected
 * and the other tabs reset.
 */
public static String  _lblbtnalltime_click() throws Exception{
anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper _get = null;
if (mostCurrent._main._online==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("To access online scores connect to the internet & restart the game","Online access disabled",mostCurrent.activityBA);
 }else {
// An empty _rank_all means nothing is cached yet, either because it was never fetched or because
// activity_pause cleared it.
if (_rank_all.equals("")) { 
_get = new anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper();
// The hashed device id is sent when present; with an empty hash the raw device id is used instead.
if (mostCurrent._main._deviceidhash.equals("")) { 
_get.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=view&type=1&deviceID="+mostCurrent._main._deviceid);
 }else {
_get.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=view&type=1&deviceID="+mostCurrent._main._deviceidhash);
 };
try {
// Task id 3 tells _responsesub_streamfinish to store the parsed rows in the all-time cache.
_httpclient.Execute(processBA,_get,(int) (3));
// The timeout starts only after Execute returns; if Execute throws, the method returns early and
// the tab selection is not changed.
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Reading scores...");
 } 
       catch (Exception e41) {
			processBA.setLastException(e41);
anywheresoftware.b4a.keywords.Common.Msgbox("Can't connect to Score server. Check your internet connection & try again","Connection Error",mostCurrent.activityBA);
return "";
 };
 }else {
// The cached path restores both the columns and the all-time rank text, then shows the scroll
// view.
mostCurrent.rankColumn.setText(mostCurrent._rank_all);
mostCurrent.scoreColumn.setText(mostCurrent._scores_all);
mostCurrent.nameColumn.setText(mostCurrent._names_all);
mostCurrent._lblyourrank.setText(mostCurrent._rank_pos_all);
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.True);};
// The column heights must be recomputed, since the restored text can differ in line count from
// what was shown.
_fitscrollcontent();
 };
// Disabling marks the tab as selected (white text, highlight moved to its bottom edge); the other
// handlers test getEnabled to find which tab to reset.
mostCurrent._lblbtnalltime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblbtnalltime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The highlight label sits 2 px above the tab's bottom edge when selected and at its top when not.
mostCurrent._lblselectedbutton3.setTop((int) (mostCurrent._lblbtnalltime.getTop()+mostCurrent._lblbtnalltime.getHeight()-2));
mostCurrent._lblseparator1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblseparator3.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The previously selected tab is the disabled one: it is re-enabled in blue with its highlight and
// separators reset.
if (mostCurrent._lblbtnprivate.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtnprivate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtnprivate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton.setTop(mostCurrent._lblbtnprivate.getTop());
mostCurrent._lblseparator0.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblseparator2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// The daily tab is reset the same way if it was the selected one.
if (mostCurrent._lblbtndaily.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtndaily.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtndaily.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton2.setTop(mostCurrent._lblbtndaily.getTop());
 };
 };
return "";
}
/**
 * Daily tab, the same as the all-time tab but with the "viewdaily" request, task id 2 and the
 * daily caches.
 */
public static String  _lblbtndaily_click() throws Exception{
anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper _get = null;
if (mostCurrent._main._online==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("To access online scores connect to the internet & restart the game","Online access disabled",mostCurrent.activityBA);
 }else {
// An empty _rank_daily means there is no cached daily list, so a request is sent.
if (_rank_daily.equals("")) { 
_get = new anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper();
if (mostCurrent._main._deviceidhash.equals("")) { 
_get.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=viewdaily&type=1&deviceID="+mostCurrent._main._deviceid);
 }else {
_get.InitializeGet(mostCurrent._main._serverbaseurl+"/"+mostCurrent._main._serverscriptpath+"&id=viewdaily&type=1&deviceID="+mostCurrent._main._deviceidhash);
 };
try {
// Task id 2 routes the parsed rows into the daily cache.
_httpclient.Execute(processBA,_get,(int) (2));
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Reading scores...");
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
anywheresoftware.b4a.keywords.Common.Msgbox("Can't connect to Score server. Check your internet connection & try again","Connection Error",mostCurrent.activityBA);
return "";
 };
 }else {
mostCurrent.rankColumn.setText(mostCurrent._rank_daily);
mostCurrent.scoreColumn.setText(mostCurrent._scores_daily);
mostCurrent.nameColumn.setText(mostCurrent._names_daily);
mostCurrent._lblyourrank.setText(mostCurrent._rank_pos_daily);
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_fitscrollcontent();
 };
// Marks the daily tab as selected in the same way as the other tabs.
mostCurrent._lblbtndaily.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblselectedbutton2.setTop((int) (mostCurrent._lblbtndaily.getTop()+mostCurrent._lblbtndaily.getHeight()-2));
mostCurrent._lblbtndaily.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Resets whichever of the other two tabs was selected.
if (mostCurrent._lblbtnprivate.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtnprivate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtnprivate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton.setTop(mostCurrent._lblbtnprivate.getTop());
mostCurrent._lblseparator2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblseparator0.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Resetting the all-time tab also switches separators 1 and 3 back to its unselected state.
if (mostCurrent._lblbtnalltime.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtnalltime.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtnalltime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton3.setTop(mostCurrent._lblbtnalltime.getTop());
mostCurrent._lblseparator1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblseparator3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Private tab: selects it, and when online access is available stops any pending request timeout
 * and resets whichever online tab was selected. It then fills the columns from the local list and
 * restores the rank text saved after the game.
 */
public static String  _lblbtnprivate_click() throws Exception{
// Unlike the online tabs, this always runs, even when the tab is already selected, because resume,
// errors and timeouts call it directly.
mostCurrent._lblbtnprivate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblbtnprivate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Highlight moved to the bottom edge of the tab, 2 px up.
mostCurrent._lblselectedbutton.setTop((int) (mostCurrent._lblbtnprivate.getTop()+mostCurrent._lblbtnprivate.getHeight()-2));
mostCurrent._lblseparator2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblseparator0.setVisible(anywheresoftware.b4a.keywords.Common.True);
// When online access is unavailable the online tabs keep the disabled grey state set in
// _activity_resume, so they are not re-enabled here.
if (_onlineavailable==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._lblbtndaily.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtndaily.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtndaily.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton2.setTop(mostCurrent._lblbtndaily.getTop());
 };
if (mostCurrent._lblbtnalltime.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblbtnalltime.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblbtnalltime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
mostCurrent._lblselectedbutton3.setTop(mostCurrent._lblbtnalltime.getTop());
mostCurrent._lblseparator1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblseparator3.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The local columns are filled or restored before the heights are fitted below.
_showlocalscores();
// _rank_pos_priv is empty unless activity_create stored a rank after a game, so a plain visit
// shows an empty rank line.
mostCurrent._lblyourrank.setText(mostCurrent._rank_pos_priv);
_fitscrollcontent();
return "";
}
/**
 * Fires after _onlinetimeoutms without a server answer; it stops the timer, hides the progress
 * dialog, reports a timeout and returns to the private tab.
 */
public static String  _onlinescoretimer_tick() throws Exception{
mostCurrent.onlineTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox("Can't connect to Score server. Check your internet connection & try again","Timeout Error",mostCurrent.activityBA);
_lblbtnprivate_click();
return "";
}
/**
 * Runs once per process: creates the shared score list and HTTP client, which then survive across
 * activity instances.
 */
public static String  _process_globals() throws Exception{
_scorelist = new anywheresoftware.b4a.objects.collections.List();
_httpclient = new anywheresoftware.b4a.http.HttpClientWrapper();
return "";
}
/**
 * Sizes the three columns and the scroll panel to the rank column's measured text height. The
 * panel is never shorter than the scroll view; with text measuring 300 px inside an 800 px view,
 * the panel becomes 800 px.
 */
public static String  _fitscrollcontent() throws Exception{
int _ypos = 0;
// Only the rank column is measured, since all three columns hold the same number of lines.
_ypos = mostCurrent.stringUtils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rankColumn.getObject()),mostCurrent.rankColumn.getText());
mostCurrent.rankColumn.setHeight(_ypos);
mostCurrent.nameColumn.setHeight(_ypos);
mostCurrent.scoreColumn.setHeight(_ypos);
mostCurrent._scrscores.getPanel().setHeight(_ypos);
// A panel shorter than the view is stretched to fill it.
if (mostCurrent._scrscores.getPanel().getHeight()<mostCurrent._scrscores.getHeight()) { 
mostCurrent._scrscores.getPanel().setHeight(mostCurrent._scrscores.getHeight());};
return "";
}
/**
 * Parses the downloaded response.txt into the three columns. The progress dialog is hidden whether
 * or not the stream succeeded.
 */
public static String  _responsesub_streamfinish(boolean _success,int _taskid) throws Exception{
anywheresoftware.b4a.objects.collections.List _fulllines = null;
String[] _rowcolumns = null;
// Hidden first, so every return path below leaves no dialog open.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error reading Highscores. Check your internet connection and try again. ",anywheresoftware.b4a.keywords.Common.False);
 }else {
// Starts as an empty list; if response.txt is missing it stays empty.
_fulllines = new anywheresoftware.b4a.objects.collections.List();
// A read failure deletes the cache file and returns early with a toast.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"response.txt")) { 
try {
_fulllines = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"response.txt");
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"response.txt");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error reading Highscores. Check your internet connection and try again. ",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
 };
// the server answers "EMPTY" when there are no highscores
if (BA.ObjectToString(_fulllines.Get((int) (0))).compareTo("EMPTY")==0) { 
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._lblyourrank.setText("Rank:N/A");
 }else {
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.True);};
// At least three lines are required, the two header lines and one row; anything shorter shows the
// no-scores state.
if (_fulllines.getSize()>2) { 
// first line: zero-based rank of the player, second line: the player's score, then one tab-separated row per entry
int _serverrank = 0;
int _i = 0;
try {
// Line 0 is the zero-based rank. If it fails to parse, the activity is finished, but the code
// below still runs with _serverrank left at 0.
_serverrank = (int) (anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_fulllines.Get((int) (0))),(int) (10)));
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error accessing Highscores, try again",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
 };
// An empty score line, or a zero-based rank of 100 or more, gives no rank; for example a server
// rank of 99 is shown as #100.
if ((_fulllines.Get((int) (1))).equals((Object)("")) || _serverrank>=100) { 
mostCurrent._lblyourrank.setText("Rank:N/A");
 }else {
// "Rank:#" is used only after a game, when the server's score equals the score just played;
// otherwise the line is the player's best, shown as "Best:#".
if (mostCurrent._main._highscoresrequested==anywheresoftware.b4a.keywords.Common.False && anywheresoftware.b4a.keywords.Common.Bit.ParseInt(BA.ObjectToString(_fulllines.Get((int) (1))),(int) (10))==mostCurrent._missingnumbergame._currentscore.Score) { 
mostCurrent._lblyourrank.setText("Rank:#"+BA.NumberToString((_serverrank+1)));
 }else {
mostCurrent._lblyourrank.setText("Best:#"+BA.NumberToString((_serverrank+1)));
 };
 };
{
// Rows start at index 2; the displayed rank is _i − 1, so the first row is shown as 1.
final double limit53 = (double) (_fulllines.getSize()-1);
// Each row is split on tabs, with the name in column 0 and the score in column 1.
for (_i = 2; _i <= limit53; _i++) {
_rowcolumns = anywheresoftware.b4a.keywords.Common.Regex.Split("\\t",BA.ObjectToString(_fulllines.Get(_i)));
// A row with fewer than three fields stops parsing; rows already appended stay shown, and nothing
// is cached or fitted.
if (_rowcolumns.length<3) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Corrupted data from server, try restarting Highscores",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// Appending to the label text relies on the columns having been cleared in _httpd_responsesuccess.
mostCurrent.rankColumn.setText(mostCurrent.rankColumn.getText()+BA.NumberToString((_i-1))+"\n");
// Blank names are shown as "---" so the name lines stay aligned with the rank and score lines.
if (_rowcolumns[(int) (0)].trim().length()==0) { 
_rowcolumns[(int) (0)] = "---";};
mostCurrent.nameColumn.setText(mostCurrent.nameColumn.getText()+_rowcolumns[(int) (0)]+"\n");
// Scores are shown with exactly three decimals and no grouping; 9500 becomes "9.500".
mostCurrent.scoreColumn.setText(mostCurrent.scoreColumn.getText()+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_rowcolumns[(int) (1)],(int) (10))*0.001,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+"\n");
 }
};
// The task id set in the click handler chooses which cache is filled; a rank position of more than
// one line is stored as well.
if (_taskid==2) { 
mostCurrent._rank_daily = mostCurrent.rankColumn.getText();
mostCurrent._names_daily = mostCurrent.nameColumn.getText();
mostCurrent._scores_daily = mostCurrent.scoreColumn.getText();
mostCurrent._rank_pos_daily = mostCurrent._lblyourrank.getText();
 }else if(_taskid==3) { 
mostCurrent._rank_all = mostCurrent.rankColumn.getText();
mostCurrent._names_all = mostCurrent.nameColumn.getText();
mostCurrent._scores_all = mostCurrent.scoreColumn.getText();
mostCurrent._rank_pos_all = mostCurrent._lblyourrank.getText();
 };
// Heights are fitted only after every row was appended.
_fitscrollcontent();
 }else {
// Fewer than three lines means no rows, so the no-scores label replaces the list.
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._lblyourrank.setText("Rank:N/A");
 };
 };
 };
return "";
}
/**
 * Fills the columns for the private tab. Without a cache it builds them from _scorelist and stores
 * the texts, or shows the no-scores state when the list is empty or uninitialised; with a cache it
 * restores the saved texts.
 */
public static String  _showlocalscores() throws Exception{
int _i = 0;
missingnumbergame._scoretype _lst = null;
// An empty _rank_priv means there is no cache; activity_pause and _globals both clear it.
if (_rank_priv.equals("")) { 
// IsInitialized is checked first, because the list is created lazily in _savescore.
if (_scorelist.IsInitialized() && _scorelist.getSize()>0) { 
mostCurrent.rankColumn.setText("");
mostCurrent.nameColumn.setText("");
mostCurrent.scoreColumn.setText("");
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);};
{
final double limit7 = (double) (_scorelist.getSize()-1);
// Ranks are one-based, scores use three decimals, and names come from each stored score entry.
for (_i = 0; _i <= limit7; _i++) {
_lst = (missingnumbergame._scoretype)(_scorelist.Get(_i));
mostCurrent.rankColumn.setText(mostCurrent.rankColumn.getText()+BA.NumberToString((_i+1))+"\n");
mostCurrent.nameColumn.setText(mostCurrent.nameColumn.getText()+_lst.Name+"\n");
mostCurrent.scoreColumn.setText(mostCurrent.scoreColumn.getText()+anywheresoftware.b4a.keywords.Common.NumberFormat2(_lst.Score*0.001,(int) (1),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)+"\n");
 }
};
// Cached so later visits to this tab skip the rebuild.
mostCurrent._rank_priv = mostCurrent.rankColumn.getText();
mostCurrent._names_priv = mostCurrent.nameColumn.getText();
mostCurrent._scores_priv = mostCurrent.scoreColumn.getText();
 }else {
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.False);};
 };
 }else {
// The cached texts from an earlier build are restored, and the list view is shown in place of the
// no-scores label.
mostCurrent.rankColumn.setText(mostCurrent._rank_priv);
mostCurrent.nameColumn.setText(mostCurrent._names_priv);
mostCurrent.scoreColumn.setText(mostCurrent._scores_priv);
if (mostCurrent.noScoresLabel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.noScoresLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);};
if (mostCurrent._scrscores.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._scrscores.setVisible(anywheresoftware.b4a.keywords.Common.True);};
 };
return "";
}

	/**
	 * Runnable posted by onResume that raises activity_resume on the handler thread. It holds only
	 * a weak reference so a queued message does not keep a finished activity alive.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			// Skipped if the activity paused or was replaced before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			Common.Log("** Activity (highscores) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
	}

	/**
	 * Menu listener that raises "<eventName>_click" with the item title as sender and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The click handler's event name is built from the lowercased name passed in at
			// creation.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	// waits until the layout has a size before the activity is created
	private static class WaitForLayout implements Runnable {
		/**
		 * Reposts itself every 5 ms while the layout still has zero width; once it has a size, it
		 * pins the size into the layout params and runs afterFirstLayout once.
		 */
		@Override
		public void run() {
			// A repost that runs after the layout was already handled does nothing.
			if (afterFirstLayout)
				return;
			// Zero width means Android has not measured the view yet.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing the measured size into the layout params keeps the later percentage-based
			// layout from working against a changing size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so any repost still queued returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
