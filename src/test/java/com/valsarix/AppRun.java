package com.valsarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, the host that runs it here: LoadSoft through JackApplication,
 * printing what each screen it reaches shows. Run with: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() {
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getSimpleName());
		Activity screen = Robolectric.buildActivity(LoadSoft.class).setup().get();
		show(screen);
		System.out.println("... 2 s later");
		idle(2000);
		screen = next(screen);
		show(screen);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the screen that the given one asked for. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		show(screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void show(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			try {
				line += " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// 没有名字的id
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			line += " level " + ((ImageView) view).getDrawable().getLevel();
		}
		if (view.getBackground() != null || view instanceof ImageView) {
			line += " [image]";
		}
		System.out.println(indent + line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
