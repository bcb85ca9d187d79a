package com.seldavex.onenumberdown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import scoreserver.ScoreServer;

/**
 * Runs the app as its host does: each test starts as a new process with a stored name, activities
 * are started by the app, dialogs are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * The button constants are -1, -2 and -3, so 0 is free to mean cancel.
	 */
	static final int YES = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE, CANCEL = AlertDialog.BUTTON_NEUTRAL, BACK = 0;
	/** Title and message of each dialog answered, in order. */
	static final List<String> dialogs = new ArrayList<>();
	/**
	 * current is the top activity. stack holds the ones paused beneath it, for back().
	 */
	static ActivityController<? extends Activity> current;
	private static final java.util.Deque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
	static ScoreServer server;

	@Before
	public void newProcessWithAName() throws Exception {
		newProcess();
		write("settings", "username:tester\nonline:false");
	}

	@After
	public void endProcess() {
		// newProcess runs before every test, so server is set here.
		server.stop();
		server = null;
		System.clearProperty("score.server");
	}

	/** A new process: the activities' static state starts over; the score server stand-in runs. */
	static void newProcess() throws Exception {
		// Callbacks posted in an earlier test are dropped so none runs in this one.
		anywheresoftware.b4a.BA.handler.removeCallbacksAndMessages(null);
		// Resetting these statics makes each activity act as on its first creation in a process.
		for (Class<?> c : new Class<?>[] { main.class, missingnumbergame.class, highscores.class, settings.class, help.class }) {
			setStatic(c, "isFirst", true);
			setStatic(c, "afterFirstLayout", false);
			setStatic(c, "mostCurrent", null);
			setStatic(c, "previousOne", null);
		}
		setStatic(main.class, "processGlobalsRun", false);
		setStatic(anywheresoftware.b4a.keywords.Common.class, "progressDialog", null);
		setStatic(anywheresoftware.b4a.Msgbox.class, "current", null);
		dialogs.clear();
		answers.clear();
		if (server != null)
			server.stop();
		server = new ScoreServer(0, 13);
		System.setProperty("score.server", "http://127.0.0.1:" + server.getPort());
	}

	/** Points the app at a server that answers every request with the body, or never when it is null. */
	static void fakeServer(String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		com.sun.net.httpserver.HttpServer fake = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", exchange -> {
			try {
				if (body == null)
					Thread.sleep(60_000);
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		fake.start();
		System.setProperty("score.server", "http://127.0.0.1:" + fake.getAddress().getPort());
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the activity and lets it lay out until its Create has run. */
	static <T extends Activity> T start(Class<T> cls) {
		// start begins a new back stack. Activities left from before are no longer returned to.
		stack.clear();
		current = Robolectric.buildActivity(cls).setup();
		idle(100);
		return cls.cast(current.get());
	}

	/** Starts the app as the launcher does: the manifest's launcher activity. */
	static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
	}

	/** Starts the app at its menu and opens the activity behind the button. */
	static <T extends Activity> T fromMenu(java.util.function.Function<main, anywheresoftware.b4a.objects.ViewWrapper<?>> button, Class<T> cls) {
		answer(YES);
		main m = start(main.class);
		button.apply(m).getObject().performClick();
		return follow(cls);
	}

	/** Opens the activity that the current one started, pausing the current one first. */
	static <T extends Activity> T follow(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName()))
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
		ActivityController<? extends Activity> from = current;
		// A destroyed activity is neither paused nor kept for back. The new one is set up before
		// the old one stops, as Android orders it.
		boolean running = !from.get().isDestroyed();
		if (running) {
			from.pause();
			stack.push(from);
		}
		current = Robolectric.buildActivity(cls, intent).setup();
		if (running)
			from.stop();
		idle(100);
		return cls.cast(current.get());
	}

	/** The user presses back: the activity closes and the one below it comes back. */
	static Activity back() {
		current.get().onBackPressed();
		idle(10);
		// back() needs an activity on the stack; an empty stack throws.
		current = stack.pop();
		current.restart().resume();
		idle(10);
		return current.get();
	}

	/** Advances the clock, running what is due; a finishing activity is paused and destroyed, as the system does. */
	static void idle(long ms) {
		// Steps of at most 10 ms tear a finishing activity down before later steps run; idle(25)
		// runs 10, 10 and 5.
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Math.min(10, ms - t), TimeUnit.MILLISECONDS);
			Activity a = current.get();
			if (a.isFinishing() && !a.isDestroyed())
				current.pause().stop().destroy();
		}
	}

	/** Runs the main looper and waits in real time (HTTP replies arrive from other threads). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 2000 tries of 5 ms sleep plus 1 ms of looper time, roughly 10 s of real time.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			idle(1);
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/**
	 * Integers are buttons. A String is text to type and is always followed by its button. The
	 * queue is concurrent because the answering thread checks it.
	 */
	private static final java.util.Queue<Object> answers = new java.util.concurrent.ConcurrentLinkedQueue<>();
	private static Dialog answered;
	private static Thread answering;

	/**
	 * Answers the next dialogs that open, in order: presses a button, or BACK cancels the dialog.
	 * The answer is posted to the main looper from another thread, so it also reaches a modal dialog.
	 */
	static void answer(int... whichInOrder) {
		for (int which : whichInOrder)
			answers.add(which);
		startAnswering();
	}

	/** Answers the next dialog by typing the text into its field, then pressing the button. */
	static void type(String text, int which) {
		answers.add(text);
		answers.add(which);
		startAnswering();
	}

	private static synchronized void startAnswering() {
		// One daemon thread serves every test and never blocks the JVM from exiting. It posts an
		// attempt every 5 ms while answers wait.
		if (answering != null)
			return;
		answering = new Thread(() -> {
			while (true) {
				if (!answers.isEmpty())
					new Handler(Looper.getMainLooper()).post(Host::answerShownDialog);

				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answering.setDaemon(true);
		answering.start();
	}

	private static void answerShownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// answered keeps one dialog from taking two answers, as attempts can pile up. Progress
		// dialogs are never answered.
		if (d == answered || !(d instanceof AlertDialog) || d instanceof android.app.ProgressDialog || !d.isShowing() || answers.isEmpty())
			return;
		answered = d;
		if (answers.peek() instanceof String)
			field(d.getWindow().getDecorView()).setText((String) answers.poll());
		int which = (Integer) answers.poll();
		TextView message = d.findViewById(android.R.id.message);
		TextView title = d.findViewById(d.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
		// Each entry is "title: message", with a missing part left empty. For example, ": Game
		// timed out" comes from a dialog with no title.
		dialogs.add((title == null ? "" : title.getText()) + ": " + (message == null ? "" : message.getText()));
		if (which == BACK) {
			d.cancel();
			return;
		}
		View button = ((AlertDialog) d).getButton(which);
		// Answering with a button the dialog lacks throws instead of clicking nothing.
		if (button.getVisibility() != View.VISIBLE)
			throw new AssertionError("the dialog has no such button: " + dialogs.get(dialogs.size() - 1));
		button.performClick();
	}

	/**
	 * Searches depth first and returns the first EditText, or null if there is none.
	 */
	private static android.widget.EditText field(View v) {
		if (v instanceof android.widget.EditText)
			return (android.widget.EditText) v;
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.widget.EditText e = field(((android.view.ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return null;
	}

	static File internal(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(internal(name).toPath()), StandardCharsets.UTF_8);
	}

	static void write(String name, String text) throws Exception {
		Files.write(internal(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A line of the scores file: the DES-encrypted "name:score", "/", two digits and the key, in hex. */
	static String scoreLine(String name, long score) throws Exception {
		// Each line gets a new random key. The IV is fixed.
		javax.crypto.SecretKey key = javax.crypto.KeyGenerator.getInstance("DES").generateKey();
		javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new javax.crypto.spec.IvParameterSpec(new byte[] { 13, 26, 39, 40, 53, 66, 79, 80 }));
		// "ann:9876" is 8 bytes and PKCS5 adds a whole block, giving 32 hex characters. The 8-byte
		// key gives 16.
		return hex(c.doFinal((name + ":" + score).getBytes(StandardCharsets.UTF_8))) + "/42" + hex(key.getEncoded());
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	/** The colour at the centre of a bitmap drawable (a view's background or image). */
	static int centre(android.graphics.drawable.Drawable drawable) {
		// Only a BitmapDrawable works here. Any other drawable throws ClassCastException.
		Bitmap b = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Saves what the activity's window shows as target/screens/<name>.png. */
	static void screenshot(Activity a, String name) throws Exception {
		// A short idle lets pending layout reach the window before it is drawn.
		idle(20);
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
