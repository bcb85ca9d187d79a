/*
 * Shows a nine-page help screen on Android: odd pages carry animated text, the pages in between
 * show a picture, and previous/next buttons move between them. The Activity lifecycle methods
 * build a shared process-level BA once and wait until the root layout has a size. They then build
 * the activity BA, reset this screen's globals and raise activity_create and activity_resume by
 * name. The static subs are those named handlers: activity_create sizes every view from screen
 * percentages and shows page 1, and the buttons change currentPage and call showPage. On a text
 * page titleAnimTimer drops the heading in from above, then animTimer reveals the details one word
 * per tick; pausing stops both timers and finishes the activity.
 */
package com.seldavex.onenumberdown;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class help extends Activity implements B4AActivity{
	/**
	 * Holds the instance in the foreground; onCreate and onResume set it, onPause clears it, and
	 * ResumeMessage compares against it to drop stale resumes.
	 */
	public static help mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width; onCreate clears it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; it decides whether onCreate builds
	 * processBA, and activity_create receives it as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; every event
	 * below is raised through it.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout runs; onResume relies on that to tell a finished creation from
	 * one still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = true;
	private static final boolean includeTitle = false;
    /**
     * A paused instance that was not finishing; the next onCreate finishes it if it is a different
     * object.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether the keypress sub exists so the lookup
     * happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Page number from 1 to 9; a button press that moves it outside this range finishes the
	 * activity instead of showing a page.
	 */
	public static int _currentpage = 0;
/**
 * Index of the next word AnimTimer_Tick shows; at 0 the label text is replaced rather than
 * appended to.
 */
public static int _wordindex = 0;
/**
 * Milliseconds per timer tick, set to 10 in _globals, which runs before activity_create
 * initializes animTimer with it.
 */
public static int _animation_interval;
/**
 * Milliseconds per heading step, set to 30 in _globals before activity_create initializes
 * titleAnimTimer.
 */
public static int _title_animation_interval;
public static String _headingtext = "";
public static String _detailstext = "";
/**
 * The current page's details split on single spaces; newline characters stay inside the words they
 * touch.
 */
public static String[] _detailwords = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghelp = null;
public anywheresoftware.b4a.objects.PanelWrapper _helppanel = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper canvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper rectOne = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper rectTwo = null;
public anywheresoftware.b4a.agraham.threading.Threading threadingHelper = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblheading = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnext = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprev = null;
public anywheresoftware.b4a.objects.Timer animTimer = null;
public anywheresoftware.b4a.objects.Timer titleAnimTimer = null;
public com.seldavex.onenumberdown.main _main = null;
public com.seldavex.onenumberdown.missingnumbergame _game = null;
public com.seldavex.onenumberdown.highscores _highscores = null;
public com.seldavex.onenumberdown.settings _settings = null;

/**
 * Polls every 5 ms until the layout has a nonzero width, because afterFirstLayout builds the
 * activity BA on this layout and activity_create sizes views from it. It then pins the measured
 * width and height into the layout params. The flag makes a run that arrives after layout has been
 * handled return at once.
 */
private static class WaitForLayout implements Runnable {
	public void run() {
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
	  * The first instance in the process builds processBA, loads its subs and records the display
	  * density; later instances instead finish the paused instance in previousOne. The rest of
	  * creation is deferred to afterFirstLayout through WaitForLayout.
	  */
	 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.help");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (help).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView, which is why the title and
        // fullscreen settings come first.
        if (!includeTitle) 
            getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        if (fullScreen) 
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        mostCurrent = this;
        // Stays null until afterFirstLayout stores the new instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Order matters: the activity BA is published, view ids reset, and main's process globals and
	 * this screen's globals are set before activity_create is raised, so that handler finds fresh
	 * view wrappers and timer intervals already set. isFirst turns false only after that event. If
	 * another instance became mostCurrent meanwhile, resume is skipped for this one.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.seldavex.onenumberdown", "com.seldavex.onenumberdown.help");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        Common.Log("** Activity (help) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (help) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection and any
        // failure is just printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Items collect here before the options menu is built; onCreateOptionsMenu turns each one into
	 * a platform menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Returns false when no item was added, so no menu is shown. Each item gets its icon if any,
	 * optional action-bar placement and a listener that raises the lower-cased event name plus
	 * _click.
	 */
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is the platform's show-if-room action flag; setShowAsAction is reached
				        // by reflection because it exists only from API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   

public static Class<?> getObject() {
		return help.class;
	}
    /**
     * Only when the keypress sub exists: a null or true result consumes the key, while false lets
     * Back finish the activity and passes any other key to default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res)
                return true;
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same handling as onKeyDown without the special case for Back.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls return it; no event is raised.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
		this.setIntent(intent);
	}
    /**
     * Returns early while afterFirstLayout has not yet built _activity. Otherwise it dismisses
     * message boxes and raises activity_pause with whether the activity is finishing. It then
     * marks the process paused and clears mostCurrent, and keeps an unfinished instance in
     * previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (help) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	/**
	 * Drops the stored instance so a later onCreate has nothing to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    /**
     * While creation is still waiting for layout, activityBA is null and afterFirstLayout raises
     * resume itself; otherwise resume is posted to the handler rather than raised here.
     */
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
     * Holds the activity weakly, so a pending message does not keep it reachable. run skips the
     * resume if that instance has since paused or been replaced as mostCurrent.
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
            Common.Log("** Activity (help) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results are passed to processBA, which dispatches them to whatever started the request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}

/**
 * Raises the globals sub, which is _globals below, re-creating every view wrapper and timer and
 * resetting page and word state.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Sizes every view from screen percentages (x of width, y of height), fits both label fonts, then
 * shows page 1.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// When 134%y fits within 100%x (a wide screen), the picture is 75%y tall and 133.44%y wide and is
// centered by subtracting half its width from 50%x. For example, 1920x1080 gives 810 by about 1441
// px at left about 239. Otherwise it spans the full width and is 56.2%x tall. The heading font
// starts at 16 and grows by 1 until "How to play" measures at least 14%y tall in the 90%x-wide
// label.
anywheresoftware.b4a.objects.StringUtils _sutils = null;
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLine="Activity.LoadLayout(\"HelpLayout\")";
mostCurrent._activity.LoadLayout("HelpLayout",mostCurrent.activityBA);
 //BA.debugLine="animTimer.Initialize(\"AnimTimer\", animation_inter";
mostCurrent.animTimer.Initialize(processBA,"AnimTimer",_animation_interval);
 //BA.debugLine="titleAnimTimer.Initialize(\"TitleAnimTimer\", title_";
mostCurrent.titleAnimTimer.Initialize(processBA,"TitleAnimTimer",_title_animation_interval);
 //BA.debugLine="HelpPanel.Width = 100%x";
mostCurrent._helppanel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 //BA.debugLine="HelpPanel.Height = 100%y";
mostCurrent._helppanel.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 //BA.debugLine="HelpPanel.Top = 0";
mostCurrent._helppanel.setTop((int) (0));
 //BA.debugLine="HelpPanel.Left = 0";
mostCurrent._helppanel.setLeft((int) (0));
 //BA.debugLine="imgHelp.Top = 0";
mostCurrent._imghelp.setTop((int) (0));
 //BA.debugLine="If 134%y <= 100%x Then";
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (134),mostCurrent.activityBA)<=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
 //BA.debugLine="imgHelp.Height = 75%y";
mostCurrent._imghelp.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA));
 //BA.debugLine="imgHelp.Width = 133.44%y";
mostCurrent._imghelp.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (133.44),mostCurrent.activityBA));
 //BA.debugLine="imgHelp.Left = 50%x - 66.72%y";
mostCurrent._imghelp.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (66.72),mostCurrent.activityBA)));
 }else {
 //BA.debugLine="imgHelp.Height = 56.2%x";
mostCurrent._imghelp.setHeight(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (56.2),mostCurrent.activityBA));
 //BA.debugLine="imgHelp.Width = 100%x";
mostCurrent._imghelp.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 //BA.debugLine="imgHelp.Left = 0%x";
mostCurrent._imghelp.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA)));
 };
 //BA.debugLine="lblHeading.Left = 5%x";
mostCurrent._lblheading.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
 //BA.debugLine="lblHeading.Top = 3%y";
mostCurrent._lblheading.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA)));
 //BA.debugLine="lblHeading.Width = 90%x";
mostCurrent._lblheading.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA)));
 //BA.debugLine="lblHeading.Height = 15%y";
mostCurrent._lblheading.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA)));
 //BA.debugLine="lblHeading.Typeface = main.gameFont.Object";
mostCurrent._lblheading.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
 //BA.debugLine="lblHeading.TextColor = Colors.ARGB(255,7,81,232)";
mostCurrent._lblheading.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (7),(int) (81),(int) (232)));
 //BA.debugLine="Dim sutils As StringUtils";
_sutils = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLine="lblHeading.TextSize = 16";
mostCurrent._lblheading.setTextSize((float) (16));
 //BA.debugLine="Do While sutils.MeasureMultilineTextHeight(lblHea";
while (_sutils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lblheading.getObject()),"How to play")<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (14),mostCurrent.activityBA)) {
 //BA.debugLine="lblHeading.TextSize = lblHeading.TextSize + 1";
mostCurrent._lblheading.setTextSize((float) (mostCurrent._lblheading.getTextSize()+1));
 }
// The details font starts at 14 and grows by 1 until page 7's Highscores text, measured in this
// 90%x-wide label, reaches 44%y; the label is 54%y tall. That one size is then used for every text
// page.
;
 //BA.debugLine="lbldetails.Left = 5%x";
mostCurrent._lbldetails.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
 //BA.debugLine="lbldetails.Top = 23%y";
mostCurrent._lbldetails.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (23),mostCurrent.activityBA)));
 //BA.debugLine="lbldetails.Width = 90%x";
mostCurrent._lbldetails.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA)));
 //BA.debugLine="lbldetails.Height = 54%y";
mostCurrent._lbldetails.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (54),mostCurrent.activityBA)));
 //BA.debugLine="lbldetails.Typeface = main.gameFont.Object";
mostCurrent._lbldetails.setTypeface((android.graphics.Typeface)(mostCurrent._main._gamefont.getObject()));
 //BA.debugLine="lbldetails.TextSize = 14";
mostCurrent._lbldetails.setTextSize((float) (14));
 //BA.debugLine="Do While sutils.MeasureMultilineTextHeight(lbldet";
while (_sutils.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbldetails.getObject()),"In 'Highscores' you can see your 'Private' scores, the best scores in the 'Last 24h' and in 'All time' (needs internet access).\nAfter a game, tap on the button 'Share score' (it will appear on the top left in Highscores) to share your latest score with others!")<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (44),mostCurrent.activityBA)) {
 //BA.debugLine="lbldetails.TextSize = lbldetails.TextSize + 1";
mostCurrent._lbldetails.setTextSize((float) (mostCurrent._lbldetails.getTextSize()+1));
 }
// Both buttons are 16%y wide and 20%y tall at 77%y, inset 5%x from the left and right edges. Next
// is disabled while page 1 is prepared, the same way btnNext_Click does it.
;
 //BA.debugLine="btnNext.Height = 20%y";
mostCurrent._btnnext.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
 //BA.debugLine="btnNext.Width = 16%y";
mostCurrent._btnnext.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (16),mostCurrent.activityBA));
 //BA.debugLine="btnNext.Left = 95%x - (16%y)";
mostCurrent._btnnext.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (95),mostCurrent.activityBA)-(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (16),mostCurrent.activityBA))));
 //BA.debugLine="btnNext.Top = 77%y";
mostCurrent._btnnext.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (77),mostCurrent.activityBA)));
 //BA.debugLine="btnPrev.Height = 20%y";
mostCurrent._btnprev.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
 //BA.debugLine="btnPrev.Width = 16%y";
mostCurrent._btnprev.setWidth(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (16),mostCurrent.activityBA));
 //BA.debugLine="btnPrev.Left = 5%x";
mostCurrent._btnprev.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA)));
 //BA.debugLine="btnPrev.Top = 77%y";
mostCurrent._btnprev.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (77),mostCurrent.activityBA)));
 //BA.debugLine="currentPage = 1";
_currentpage = (int) (1);
 //BA.debugLine="btnNext.Enabled = False";
mostCurrent._btnnext.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="showPage(currentPage)";
_showpage(_currentpage);
 //BA.debugLine="btnNext.Enabled = True";
mostCurrent._btnnext.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops both animations and finishes the activity, so the next visit creates a new instance that
 * activity_create starts at page 1.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLine="animTimer.Enabled = False";
mostCurrent.animTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="titleAnimTimer.Enabled = False";
mostCurrent.titleAnimTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Empty: resume has nothing to restore because pause finishes the activity.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLine="Sub Activity_Resume";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Runs every 10 ms: word 0 replaces the blank label text, and each later word is appended after a
 * space. After the last word the timer stops itself; a 3-word text takes three ticks, with
 * wordIndex going 1, 2, 3, and 3 >= 3 ends it.
 */
public static String  _animtimer_tick() throws Exception{
 //BA.debugLine="Sub AnimTimer_Tick";
 //BA.debugLine="If wordIndex = 0 Then";
if (_wordindex==0) { 
 //BA.debugLine="lbldetails.Text = detailWords(wordIndex)";
mostCurrent._lbldetails.setText((Object)(_detailwords[_wordindex]));
 }else {
 //BA.debugLine="lbldetails.Text = lbldetails.Text & \" \" & detail";
mostCurrent._lbldetails.setText((Object)(mostCurrent._lbldetails.getText()+" "+_detailwords[_wordindex]));
 };
 //BA.debugLine="wordIndex  = wordIndex + 1";
_wordindex = (int) (_wordindex+1);
 //BA.debugLine="If wordIndex >= detailWords.Length Then";
if (_wordindex>=_detailwords.length) { 
 //BA.debugLine="animTimer.Enabled = False";
mostCurrent.animTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Stops any running animation first so the old page's timers do not keep writing to the labels.
 * Going past 9 finishes the activity. Next stays disabled while showPage runs, since its DoEvents
 * can process pending events.
 */
public static String  _btnnext_click() throws Exception{
 //BA.debugLine="Sub btnNext_Click";
 //BA.debugLine="animTimer.Enabled = False";
mostCurrent.animTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="titleAnimTimer.Enabled = False";
mostCurrent.titleAnimTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="currentPage = currentPage + 1";
_currentpage = (int) (_currentpage+1);
 //BA.debugLine="If currentPage > 9 Then";
if (_currentpage>9) { 
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 }else {
 //BA.debugLine="btnNext.Enabled = False";
mostCurrent._btnnext.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="showPage(currentPage)";
_showpage(_currentpage);
 //BA.debugLine="btnNext.Enabled = True";
mostCurrent._btnnext.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Mirrors btnNext_Click: going below page 1 finishes the activity, and Prev stays disabled while
 * the new page is prepared.
 */
public static String  _btnprev_click() throws Exception{
 //BA.debugLine="Sub btnPrev_Click";
 //BA.debugLine="animTimer.Enabled = False";
mostCurrent.animTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="titleAnimTimer.Enabled = False";
mostCurrent.titleAnimTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="currentPage = currentPage - 1";
_currentpage = (int) (_currentpage-1);
 //BA.debugLine="If currentPage < 1 Then";
if (_currentpage<1) { 
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 }else {
 //BA.debugLine="btnPrev.Enabled = False";
mostCurrent._btnprev.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="showPage(currentPage)";
_showpage(_currentpage);
 //BA.debugLine="btnPrev.Enabled = True";
mostCurrent._btnprev.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Pages 1, 3, 5, 7 and 9 set heading and details text; any other number is a picture page. A text
 * page puts the heading at -21%y, above the top edge. It blanks the details, splits them into
 * words and starts titleAnimTimer, which lowers the heading and then starts the word reveal. A
 * picture page hides both labels and loads an asset named from "pic", the page divided by 2, and
 * ".png", so page 4 uses the quotient 2.
 */
public static String  _showpage(int _pagetoshow) throws Exception{
// Starts true; only the five text branches set it false.
boolean _imgonly = false;
 //BA.debugLine="Sub showPage(pageToShow As Int)";
 //BA.debugLine="Dim imgOnly As Boolean = True";
_imgonly = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="If pageToShow = 1 Then";
if (_pagetoshow==1) { 
 //BA.debugLine="headingText = \"How to play\"";
mostCurrent._headingtext = "How to play";
 //BA.debugLine="detailsText = \"You can play 'One Number Down' in";
mostCurrent._detailstext = "You can play 'One Number Down' in online or offline mode. Online mode allows you to post your scores online and see the top scorers.\nThe game mode can change from the main screen.";
 //BA.debugLine="imgOnly = False";
_imgonly = anywheresoftware.b4a.keywords.Common.False;
 }else if(_pagetoshow==3) { 
 //BA.debugLine="headingText = \"New Game\"";
mostCurrent._headingtext = "New Game";
 //BA.debugLine="detailsText = \"The game has 10 rounds. In each rou";
mostCurrent._detailstext = "The game has 10 rounds. In each round, a number from 0-9 is missing from the TOP list. Find which one it is AS FAST AS YOU CAN and tap it on the keypad below.";
 //BA.debugLine="imgOnly = False";
_imgonly = anywheresoftware.b4a.keywords.Common.False;
 }else if(_pagetoshow==5) { 
 //BA.debugLine="headingText = \"Careful!\"";
mostCurrent._headingtext = "Careful!";
 //BA.debugLine="detailsText = \"Don't tap on a number that is alre";
mostCurrent._detailstext = "Don't tap on a number that is already on the top list! You get a 2sec penalty for every mistake.\nRemember: The player with the LOWEST time wins!";
 //BA.debugLine="imgOnly = False";
_imgonly = anywheresoftware.b4a.keywords.Common.False;
 }else if(_pagetoshow==7) { 
 //BA.debugLine="headingText = \"Highscores\"";
mostCurrent._headingtext = "Highscores";
 //BA.debugLine="detailsText = \"In 'Highscores' you can see your '";
mostCurrent._detailstext = "In 'Highscores' you can see your 'Private' scores, the best scores in the 'Last 24h' and in 'All time' (needs internet access).\nAfter a game, tap on the button 'Share score' (it will appear on the top left in Highscores) to share your latest score with others!";
 //BA.debugLine="imgOnly = False";
_imgonly = anywheresoftware.b4a.keywords.Common.False;
 }else if(_pagetoshow==9) { 
 //BA.debugLine="headingText = \"That's all!\"";
mostCurrent._headingtext = "That's all!";
 //BA.debugLine="detailsText = \"Keep in mind you can change your ";
mostCurrent._detailstext = "Keep in mind you can change your gameplay preferences (nickname,sound,colors etc.) by tapping 'Settings' from the main menu.\nHave fun playing!";
 //BA.debugLine="imgOnly = False";
_imgonly = anywheresoftware.b4a.keywords.Common.False;
 }else {
 //BA.debugLine="imgOnly = True";
_imgonly = anywheresoftware.b4a.keywords.Common.True;
 };
 //BA.debugLine="If imgOnly = False Then";
if (_imgonly==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="lblHeading.Top = -21%y";
mostCurrent._lblheading.setTop((int) (-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (21),mostCurrent.activityBA)));
 //BA.debugLine="lblHeading.Visible = True";
mostCurrent._lblheading.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbldetails.Visible = True";
mostCurrent._lbldetails.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lblHeading.Text = headingText";
mostCurrent._lblheading.setText((Object)(mostCurrent._headingtext));
 //BA.debugLine="lbldetails.Text = \"\"";
mostCurrent._lbldetails.setText((Object)(""));
 //BA.debugLine="imgHelp.Visible = False";
mostCurrent._imghelp.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 //BA.debugLine="wordIndex = 0";
_wordindex = (int) (0);
 //BA.debugLine="detailWords = Regex.Split(\" \", detailsText)";
mostCurrent._detailwords = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",mostCurrent._detailstext);
 //BA.debugLine="titleAnimTimer.Enabled = True";
mostCurrent.titleAnimTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
 //BA.debugLine="lblHeading.Visible = False";
mostCurrent._lblheading.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="lbldetails.Visible = False";
mostCurrent._lbldetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="imgHelp.Visible = True";
mostCurrent._imghelp.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="imgHelp.Bitmap = LoadBitmap(File.DirAssets, \"pic\"";
mostCurrent._imghelp.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pic"+BA.NumberToString((double) (_pagetoshow/(double)2))+".png").getObject()));
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
 //BA.debugLine="End Sub";
return "";
}

/**
 * Finds main by the package name and calls its static initializeProcessGlobals by reflection. Any
 * failure, such as a missing class or method, is rethrown unchecked and stops afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Runs before each activity_create and rebuilds all state for the instance: new wrappers for every
 * view and timer, page 0 and wordIndex 0. It also sets the intervals to 10 ms and 30 ms and leaves
 * empty texts and an empty word array.
 */
public static String _globals() throws Exception{
 //BA.debugLine="Dim imgHelp As ImageView";
mostCurrent._imghelp = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Dim helppanel As Panel";
mostCurrent._helppanel = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Dim currentPage As Int";
_currentpage = 0;
 //BA.debugLine="Dim canvas As Canvas";
mostCurrent.canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
 //BA.debugLine="Dim bitmap As Bitmap";
mostCurrent.bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
 //BA.debugLine="Dim rectOne As Rect";
mostCurrent.rectOne = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
 //BA.debugLine="Dim rectTwo As Rect";
mostCurrent.rectTwo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
 //BA.debugLine="Dim threadingHelper As Threading";
mostCurrent.threadingHelper = new anywheresoftware.b4a.agraham.threading.Threading();
 //BA.debugLine="Dim lbldetails As Label";
mostCurrent._lbldetails = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Dim lblHeading As Label";
mostCurrent._lblheading = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Dim btnNext As Button";
mostCurrent._btnnext = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Dim btnPrev As Button";
mostCurrent._btnprev = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Dim animTimer As Timer";
mostCurrent.animTimer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Dim titleAnimTimer As Timer";
mostCurrent.titleAnimTimer = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="Dim wordIndex As Int = 0";
_wordindex = (int) (0);
 //BA.debugLine="Dim animation_interval = 0 As Int";
_animation_interval = (int) (0);
 //BA.debugLine="animation_interval = 10";
_animation_interval = (int) (10);
 //BA.debugLine="Dim title_animation_interval = 0 As Int";
_title_animation_interval = (int) (0);
 //BA.debugLine="title_animation_interval = 30";
_title_animation_interval = (int) (30);
 //BA.debugLine="Dim headingText As String = \"\"";
mostCurrent._headingtext = "";
 //BA.debugLine="Dim detailsText As String = \"\"";
mostCurrent._detailstext = "";
 //BA.debugLine="Dim detailWords(0) As String";
mostCurrent._detailwords = new String[(int) (0)];
 //BA.debugLine="End Sub";
return "";
}
/**
 * Declares nothing, so this screen keeps no values across activity instances.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Lowers the heading by 3%y every 30 ms: starting at -21%y it reaches 3%y after about eight ticks.
 * It then stops, resets wordIndex, waits 50 ms and starts animTimer, so words only appear once the
 * heading has landed.
 */
public static String  _titleanimtimer_tick() throws Exception{
 //BA.debugLine="Sub TitleAnimTimer_Tick";
 //BA.debugLine="lblHeading.Top = lblHeading.Top + 3%y";
mostCurrent._lblheading.setTop((int) (mostCurrent._lblheading.getTop()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA)));
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 //BA.debugLine="If lblHeading.Top >= 3%y Then";
if (mostCurrent._lblheading.getTop()>=anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA)) { 
 //BA.debugLine="titleAnimTimer.Enabled = False";
mostCurrent.titleAnimTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="wordIndex = 0";
_wordindex = (int) (0);
 //BA.debugLine="threadingHelper.Sleep(50)";
mostCurrent.threadingHelper.Sleep((int) (50));
 //BA.debugLine="animTimer.Enabled = True";
mostCurrent.animTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 //BA.debugLine="End Sub";
return "";
}

/**
 * Each menu item gets its own listener carrying its lower-cased event name. A click raises that
 * name plus _click with the item title as sender and reports the click as handled.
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
}
