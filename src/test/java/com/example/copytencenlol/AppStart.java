package com.example.copytencenlol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): `mvn test -Dtest=AppStart`. It starts the content server
 * stand-in, opens the manifest's LAUNCHER activity in Robolectric, runs the main thread in real
 * time, opens each activity the app starts, prints what each screen shows and writes a
 * screenshot of the last one to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity splash = open(launcherIntent());
		ImageView bigImage = (ImageView) splash.findViewById(R.id.iv_bigImage);
		runUntil(15000, () -> bigImage.getDrawable() != null);
		print(splash);

		Intent[] started = new Intent[1];
		runUntil(30000, () -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
		if (started[0] == null) {
			System.out.println("The splash opened nothing.");
			return;
		}
		Activity main = open(started[0]);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_shuju)).getRefreshableView();
		runUntil(15000, () -> list.getChildCount() > 3);
		run(1000);
		print(main);

		View decor = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView(), "");
	}

	/** Prints the shown texts and pictures of a view tree, one line each, indented by depth. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && !(view instanceof EditText)) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println(indent + text);
			}
		} else if (view instanceof ImageView) {
			Drawable d = ((ImageView) view).getDrawable();
			if (d != null) {
				System.out.println(indent + "[picture " + d.getIntrinsicWidth() + "x"
						+ d.getIntrinsicHeight() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + (view instanceof ListView ? "  " : ""));
			}
		}
	}
}
