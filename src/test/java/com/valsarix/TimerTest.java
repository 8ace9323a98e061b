/*
 * Drives the timer screen's wheels against a connected fan. With the fan on, the shutdown hour and
 * minute wheels send a timer that the fan stores and the main screen shows, and the shutdown
 * switch sends zeros to cancel it. With the fan off, only the power-on wheels send, and their hour
 * wheel wraps past 12. A status arriving while a finger is turning a wheel must not move it.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valsarix.CustomUI.WheelView;

import org.junit.Test;

public class TimerTest extends FanTestCase {

	private MainScreenTestActivity main;

	private Activity timers() {
		main.findViewById(R.id.morefun).performClick();
		Activity more = started(main);
		// The timer screen is reached through whichever of the time and Reservation rows is shown.
		more.findViewById(shown(more, R.id.time) ? R.id.time : R.id.Reservation).performClick();
		return started(more);
	}

	/** A finger turns the wheel by items (up is more) and lets it stop. */
	private static void turn(View wheel, int items) {
		// Each item is 40 dp high, and the drag goes one pixel further in the turning direction.
		// At density 1.0, turning 2 items moves from y 300 to 300 - 80 - 1 = 219.
		float step = 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		float y = 300 - items * step - Math.signum(items);
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y, 0));
	}

	@Test
	public void shutdownWheelsSendTheTimerAndZeroOrTheSwitchCancelsIt() {
		fan.on = true;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));
		Activity timers = timers();
		int n = fan.received().size();
		turn(timers.findViewById(R.id.timewheel3), 2);
		turn(timers.findViewById(R.id.timewheel4), 15);
		// Two turns make two packets; the second, at index n + 1, carries both the hour in byte 2
		// and the minute in byte 5.
		byte[] last = waitForPacket(n + 1);
		assertEquals(2, last[2]);
		assertEquals(15, last[5]);
		waitUntil(() -> fan.shutHour == 2 && fan.shutMinute == 15 && shown(main, R.id.dingtime));

		// the power-on switch is locked while the fan is on
		n = fan.received().size();
		timers.findViewById(R.id.YUYUE).performClick();
		run(300);
		assertEquals(n, fan.received().size());

		run(3100);
		timers.findViewById(R.id.DINGSHI).performClick();
		byte[] cancel = waitForPacket(n);
		assertEquals(0, cancel[2]);
		assertEquals(0, cancel[5]);
		waitUntil(() -> fan.shutHour == 0 && !shown(main, R.id.dingtime));
	}

	@Test
	public void theFansStatusLeavesAWheelAloneWhileItTurns() {
		fan.on = true;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));
		WheelView hours = timers().findViewById(R.id.timewheel3);
		float step = 40 * hours.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		// The finger stays down after the move, so the wheel is still turning when the status
		// arrives.
		hours.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300 - 2 * step - 1, 0));
		run(1500); // the fan's status comes about once a second
		assertEquals(2, hours.getCurrentItem());
	}

	@Test
	public void withTheFanOffThePowerOnWheelsSetTheReservationUpToTheLongestHours() {
		main = connectedMain();
		Activity timers = timers();
		WheelView hours = timers.findViewById(R.id.timewheel1);
		int n = fan.received().size();
		turn(hours, 13);
		assertEquals("past the longest hours, 12, the wheel comes round to 0", 0, hours.getCurrentItem());
		turn(hours, 12);
		assertEquals(12, hours.getCurrentItem());
		turn(timers.findViewById(R.id.timewheel2), 5);
		// Three turns make three packets, so the last is at n + 2, with the hours in byte 3 and
		// the minutes in byte 6.
		byte[] last = waitForPacket(n + 2);
		assertEquals(12, last[3]);
		assertEquals(5, last[6]);
		waitUntil(() -> fan.onHour == 12 && fan.onMinute == 5 && shown(main, R.id.yuyuetime));

		n = fan.received().size();
		turn(timers.findViewById(R.id.timewheel3), 1); // shutdown is locked while the fan is off
		run(300);
		assertEquals(n, fan.received().size());

		run(3100);
		turn(hours, -12);
		turn(timers.findViewById(R.id.timewheel2), -5);
		// Turning both wheels back to zero clears the reservation on the fan.
		waitUntil(() -> fan.onHour == 0 && fan.onMinute == 0);
		assertTrue(fan.received().size() > n);
	}
}
