/*
 * Runs the app from LoadSoft with a Fan installed through ShadowFanDevice and prints the visible
 * view tree of each screen it reaches. Robolectric does not start requested activities on its own,
 * so after each step next reads the intent the current screen asked for and builds that activity.
 * The main looper clock is advanced by hand so that delayed posts run. Finally, the last packet
 * the fan received and its power state are printed.
 */
package com.valsarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ifan.Fan;

/**
 * The app's start under Robolectric, the host that runs it here: LoadSoft through JackApplication,
 * printing what each screen it reaches shows. Run with: mvn -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() {
		Fan fan = new Fan();
		ShadowFanDevice.install(fan);
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getSimpleName());
		System.out.println("fan stand-in: " + fan.name + " " + fan.address + (fan.paired ? ", paired" : ""));
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are printed.
		Activity screen = Robolectric.buildActivity(LoadSoft.class).setup().get();
		show(screen);
		System.out.println("... 2 s later");
		// Moves the main looper clock forward 2 s, so work posted with delays up to that time runs
		// and the next screen gets requested.
		idle(2000);
		screen = next(screen);
		show(screen);
		System.out.println("... tap the guide");
		((ViewGroup) screen.findViewById(R.id.guide_screen)).getChildAt(0).performClick();
		screen = next(screen);
		show(screen);
		System.out.println("... tap Next");
		screen.findViewById(R.id.next).performClick();
		screen = next(screen);
		ShadowFanDevice.discover(screen, ShadowFanDevice.named("iWarm_002 B2C", "00:15:83:00:56:78"));
		ExpandableListView list = screen.findViewById(R.id.expandable_listview);
		// Clicking group 0 expands it, so its children become rows 1 onward; idle(0) then runs
		// only the looper work that is already due.
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(0);
		show(screen);
		System.out.println("... tap " + fan.name);
		// Row 1 is the first child under the expanded group, and its id comes from the list's
		// adapter.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		screen = next(screen);
		// The connection is made on other threads, so the screen is polled until the wind name is
		// visible.
		waitFor(screen, R.id.standwindname);
		show(screen);
		System.out.println("... tap power");
		screen.findViewById(R.id.onoff).performClick();
		idle(1100);
		waitFor(screen, R.id.standwindname);
		show(screen);
		// Reads the newest packet in fan.received(); this fails if the fan got none.
		byte[] last = fan.received().get(fan.received().size() - 1);
		System.out.println("the fan received " + com.valsarix.toolcalss.ComputeTool.byte2hex(last) + " and is " + (fan.on ? "on" : "off"));
	}

	/** Lets the app's threads and the fan run until the view shows. */
	static void waitFor(Activity screen, int id) {
		// Makes at most 300 rounds of 10 ms looper time plus 10 ms of real sleep, about 3 s in
		// total. On timeout or interrupt it returns quietly instead of failing.
		for (int i = 0; i < 300 && screen.findViewById(id).getVisibility() != View.VISIBLE; i++) {
			idle(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		// One more idle, so work posted just as the view became visible also runs.
		idle(10);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the screen that the given one asked for. */
	static Activity next(Activity from) {
		// getNextStartedActivity consumes the intent it returns, so each request is started once.
		return startScreen(shadowOf(from).getNextStartedActivity());
	}

	static Activity startScreen(Intent intent) {
		try {
			// The activity class is loaded from the intent's component name and built with the
			// same intent, so its extras reach onCreate.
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

	private static String art(View view, Drawable drawable) {
		// getCreatedFromResId gives the resource a drawable was loaded from. A value of 0 or less
		// means no resource, and the drawable is printed as "image".
		int id = shadowOf(drawable).getCreatedFromResId();
		return id > 0 ? view.getResources().getResourceEntryName(id) : "image";
	}

	private static void show(View view, String indent) {
		// Views that are not VISIBLE are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			// getResourceEntryName throws for ids that have no entry name, and those ids are left
			// off the line.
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
			line += " [" + art(view, ((ImageView) view).getDrawable()) + " level " + ((ImageView) view).getDrawable().getLevel() + "]";
		}
		if (view.getBackground() != null) {
			line += " [" + art(view, view.getBackground()) + "]";
		}
		if (view.getTag() != null) {
			line += " tag " + view.getTag();
		}
		System.out.println(indent + line);
		if (view instanceof ViewGroup) {
			// Depth-first walk, indenting two more spaces per level.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
