package com.example.copytencenlol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

/**
 * What the tests and the start share: the content server stand-in, reached through the JVM's
 * proxy settings, and a main thread run in real time as a device runs it.
 */
public abstract class AppTestBase {

	protected static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper in 50 ms steps until the condition holds; false after the limit. */
	protected static boolean runUntil(long limitMillis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + limitMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return true;
	}

	/** The text of a TextView in a row or screen. */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper for a while. */
	protected static void run(long millis) {
		runUntil(millis, () -> false);
	}

	/** The intent of the manifest's LAUNCHER activity. */
	protected static Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.copytencenlol");
	}

	/** Opens the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the activity to start another one and opens it. */
	protected static <T extends Activity> T next(Activity from, long limitMillis) {
		Intent[] started = new Intent[1];
		if (!runUntil(limitMillis, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null)) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return open(started[0]);
	}

	/**
	 * Hands the window a 24 px status bar, as a device does: the screen's top bar must start below
	 * it, out from under the status bar's tint.
	 */
	protected static void topBarClearsStatusBar(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
				.setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0)).build());
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] at = new int[2];
		((ViewGroup) root).getChildAt(0).getLocationInWindow(at);
		assertEquals(24, at[1]);
	}
}
