package com.valsarix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import ifan.Fan;

/** A run of the app with the fan stand-in in range. */
@RunWith(RobolectricTestRunner.class)
public abstract class FanTestCase {
	protected Fan fan;

	@Before
	public void fanInRange() {
		// Static state survives between tests in the same JVM, so it is reset here.
		JackApplication.isKeyDown = false;
		ShadowAlarmManager.setAutoSchedule(true); // the host delivers alarms when they are due
		// Every media source reports a 100 ms duration with no prepare delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		fan = new Fan();
		ShadowFanDevice.install(fan);
	}

	@After
	public void fanOutOfRange() throws Exception {
		// Both the shadow's fan and the link are cleared, so no thread reaches this fan during the
		// next test.
		ShadowFanDevice.fan = null;
		fan.drop();
	}

	/** The main screen as OpenBtAdapterActivity's OK opens it for the remembered fan, once the fan's status shows. */
	protected MainScreenTestActivity connectedMain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainScreenTestActivity.class)
				.putExtra(MainScreenTestActivity.EXTRAS_DEVICE_ADDRESS, fan.address);
		final MainScreenTestActivity main = Robolectric.buildActivity(MainScreenTestActivity.class, intent).setup().get();
		waitUntil(() -> "amtbluelogo_on".equals(art(main.findViewById(R.id.connect).getBackground())));
		return main;
	}

	/** Lets the app's threads and the fan run until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) {
		try {
			// At most 500 rounds, each 10 ms of looper time plus 10 ms of real sleep, about 5 s in
			// all.
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// An exception thrown by the condition fails the test, just as a timeout does.
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out");
	}

	/** Runs the app for ms of its time and of the fan's. */
	protected static void run(long ms) {
		// Whatever is already due runs first, so run(0) only drains pending messages.
		shadowOf(Looper.getMainLooper()).idle();
		// Works in 20 ms steps, each one both looper time and real time for the fan's thread.
		for (long t = 0; t < ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The packets the fan received after the first n. */
	protected List<byte[]> receivedAfter(int n) {
		List<byte[]> all = fan.received();
		// Clamped, so an n past the end yields an empty list.
		return all.subList(Math.min(n, all.size()), all.size());
	}

	protected byte[] waitForPacket(int countBefore) {
		waitUntil(() -> fan.received().size() > countBefore);
		// Returns the first packet after countBefore, not the latest one.
		return fan.received().get(countBefore);
	}

	protected static String art(Drawable drawable) {
		int id = shadowOf(drawable).getCreatedFromResId();
		// Returns null for drawables that were not created from a resource.
		return id > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : null;
	}

	protected static Activity started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", intent != null);
		return AppRun.startScreen(intent);
	}

	/** Taps the view that shows the text, as a user does. */
	protected static void tap(Activity screen, String text) {
		tap(screen.getWindow().getDecorView(), text);
	}

	protected static void tap(View root, String text) {
		View view = find(root, text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		// Searches depth-first. The first view in tree order with exactly this text wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A finger on the speed ring at the angle (0 to 270 degrees from the lowest level), then up. */
	protected static void touchRing(View ring, double angle) {
		// Touches at 80% of half the height, on the ring itself.
		double r = ring.getHeight() / 2 * 0.8;
		// Angle 0 is lower left, 135 is straight up and 270 is lower right.
		double phi = Math.toRadians(135 - angle);
		float x = (float) (ring.getWidth() / 2 - r * Math.sin(phi));
		float y = (float) (ring.getHeight() / 2 - r * Math.cos(phi));
		long now = SystemClock.uptimeMillis();
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
