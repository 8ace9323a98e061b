/*
 * Runs the main screen against an installed Fan and checks what it sends and shows. Most tests
 * snapshot fan.received().size() as n and then wait for packet n, the first one sent after the
 * action, checking single bits of it. mainWithFanOn connects with the fan already on and waits for
 * the wind name, which some tests need before they act. Gestures are sent as MotionEvents or
 * sensor readings, and the shake and safe-touch cases are first tried with the feature off, where
 * nothing may be sent within 300 ms.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends FanTestCase {

	private MainScreenTestActivity main;

	private MainScreenTestActivity mainWithFanOn() {
		fan.on = true;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));
		return main;
	}

	@Test
	public void leavingTheMainScreenPausesItWithoutStoppingIt() {
		final List<String> events = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
				events.add("paused");
			}

			public void onActivityStopped(Activity activity) {
				events.add("stopped");
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
		// setup() resumes the screen and pause() stops there, so any "stopped" entry would have to
		// come from the screen itself.
		Robolectric.buildActivity(MainScreenTestActivity.class).setup().pause();
		assertEquals(Arrays.asList("paused"), events);
	}

	@Test
	public void bluetoothButtonDisconnectsReconnectsAndLongTapOpensTheList() {
		main = connectedMain();
		// The address is saved first, so a tap on the connect button while disconnected has a fan
		// to reconnect to.
		main.getSharedPreferences("AFANADDRESS", 0).edit().putString(Cont.BLUETOOTHADDRESS, fan.address).commit();
		// The first tap disconnects and the second reconnects, each seen through the button's
		// background.
		main.findViewById(R.id.connect).performClick();
		waitUntil(() -> "amtbluelogo_off".equals(art(main.findViewById(R.id.connect).getBackground())));

		main.findViewById(R.id.connect).performClick();
		waitUntil(() -> "amtbluelogo_on".equals(art(main.findViewById(R.id.connect).getBackground())));

		// A long tap drops the link and opens the device list.
		main.findViewById(R.id.connect).performLongClick();
		waitUntil(() -> "amtbluelogo_off".equals(art(main.findViewById(R.id.connect).getBackground())));
		Activity list = started(main);
		assertTrue(list instanceof JackCurListTestActivity);
		ExpandableListView fans = list.findViewById(R.id.expandable_listview);
		fans.performItemClick(fans.getChildAt(0), 0, 0);
		run(0);
		// Choosing the fan finishes the list without starting another screen, and the existing
		// main screen reconnects.
		fans.performItemClick(fans.getChildAt(1), 1, 0);
		assertTrue(list.isFinishing());
		assertEquals("back to this main screen", null, shadowOf(list).getNextStartedActivity());
		waitUntil(() -> "amtbluelogo_on".equals(art(main.findViewById(R.id.connect).getBackground())));
	}

	@Test
	public void aLostLinkClearsTheScreen() throws Exception {
		mainWithFanOn();
		// Dropping the fan ends the link from the fan's side.
		fan.drop();
		waitUntil(() -> "amtbluelogo_off".equals(art(main.findViewById(R.id.connect).getBackground())));
		assertFalse(shown(main, R.id.standwindname));
		assertFalse(shown(main, R.id.WanDu));
		// The power button's tag must read "OFF" once the link is lost.
		assertEquals("OFF", main.findViewById(R.id.onoff).getTag());
	}

	@Test
	public void powerSendsOnAndOffAndTheScreenFollowsTheFan() {
		main = connectedMain();
		assertFalse(shown(main, R.id.standwindname));
		// n is taken before the tap, so waitForPacket(n) returns the first packet sent after it.
		int n = fan.received().size();
		main.findViewById(R.id.onoff).performClick();
		byte[] on = waitForPacket(n);
		assertEquals(0x51, on[0] & 0xFF);
		assertEquals(0x80, on[1] & 0x80);
		assertEquals(0xA0, on[13] & 0xFF);
		waitUntil(() -> shown(main, R.id.standwindname));
		assertEquals("amtcolseon", art(main.findViewById(R.id.onoff).getBackground()));

		main.findViewById(R.id.onoff).performClick();
		assertEquals(0, waitForPacket(n + 1)[1] & 0x80);
		assertFalse(fan.on);
		assertEquals("OFF", main.findViewById(R.id.onoff).getTag());
	}

	@Test
	public void theRingSendsTheLevelOnlyWhileTheFanIsOn() {
		main = connectedMain();
		int n = fan.received().size();
		// The fan is off, so touching the ring must send nothing within 300 ms.
		touchRing(main.findViewById(R.id.circleseekbar), 135);
		run(300);
		assertEquals(n, fan.received().size());

		fan.on = true;
		waitUntil(() -> shown(main, R.id.standwindname));
		n = fan.received().size();
		// 135 of 270 degrees is half of 12 levels. The packet should hold 6 in its low bits, with
		// bit 7 set because the fan is on.
		touchRing(main.findViewById(R.id.circleseekbar), 135); // half of 12 levels
		byte[] level = waitForPacket(n);
		assertEquals(0x80 | 6, level[1] & 0xFF);
		// Bits 1 to 3 of byte 4 must be clear in the level packet.
		assertEquals(0, level[4] & 0x0E);
		run(1200);
		// After 1.2 s of status from the fan, the display reads "07" for level 6.
		assertEquals("07", ((TextView) main.findViewById(R.id.reShowdata)).getText().toString());
	}

	@Test
	public void oscillationTogglesTheRockBitAndShakingDoesTooWhenAllowed() {
		main = connectedMain();
		int n = fan.received().size();
		// Oscillation is ignored while the fan is off.
		main.findViewById(R.id.rock).performClick();
		run(300);
		assertEquals("fan off: nothing sent", n, fan.received().size());

		fan.on = true;
		waitUntil(() -> shown(main, R.id.standwindname));
		n = fan.received().size();
		main.findViewById(R.id.rock).performClick();
		// Bit 5 of byte 4 carries oscillation; the test waits until fan.rock is true, so the
		// status that follows agrees.
		assertEquals(0x20, waitForPacket(n)[4] & 0x20);
		assertEquals("amtrockmmon", art(main.findViewById(R.id.rock).getBackground()));
		waitUntil(() -> fan.rock);

		run(1200);
		n = fan.received().size();
		shake();
		run(300);
		// Shaking does nothing until isShake(true) is called.
		assertEquals("shake is off", n, fan.received().size());
		((JackApplication) RuntimeEnvironment.getApplication()).isShake(true);
		shake();
		// A shake now toggles oscillation off and switches the button art to amtrockmmoff.
		assertEquals(0, waitForPacket(n)[4] & 0x20);
		assertEquals("amtrockmmoff", art(main.findViewById(R.id.rock).getBackground()));

		run(1600);
		shake();
		// After 1.6 s, a second shake turns oscillation back on.
		assertEquals(0x20, waitForPacket(n + 1)[4] & 0x20);
		// Tapped before the next status arrives, the button still turns oscillation off, as packet
		// n + 2 must show.
		main.findViewById(R.id.rock).performClick(); // before the next status
		assertEquals(0, waitForPacket(n + 2)[4] & 0x20);
	}

	private void shake() {
		// The accelerometer is added before startshare is called. One reading of 25, 3, 9.8 is
		// then sent to each registered listener.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(accelerometer);
		((JackApplication) RuntimeEnvironment.getApplication()).startshare();
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 25, 3, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	@Test
	public void statusShowsTemperatureTimersAndWind() {
		// These values are set before connecting, so the first status carries them.
		fan.temperature = -3;
		fan.onHour = 7;
		fan.onMinute = 5;
		fan.wind = 2;
		mainWithFanOn();
		waitUntil(() -> shown(main, R.id.yuyuetime));
		// -3 degrees shows WanDu level 3, wind 2 shows "自然风" with windlogo level 1, and an
		// on-timer shows yuyuetime while dingtime stays hidden.
		assertEquals(3, ((ImageView) main.findViewById(R.id.WanDu)).getDrawable().getLevel());
		assertEquals("自然风", ((TextView) main.findViewById(R.id.standwindname)).getText().toString());
		assertEquals(1, ((ImageView) main.findViewById(R.id.windlogo)).getDrawable().getLevel());
		assertFalse(shown(main, R.id.dingtime));

		// The screen must follow later status: 22 degrees gives WanDu level 0, and wind 4 gives
		// "睡眠风".
		fan.temperature = 22;
		fan.wind = 4;
		waitUntil(() -> ((ImageView) main.findViewById(R.id.WanDu)).getDrawable().getLevel() == 0);
		waitUntil(() -> "睡眠风".equals(((TextView) main.findViewById(R.id.standwindname)).getText().toString()));
	}

	@Test
	public void pinchInTurnsTheFanOffWhenSafeTouchIsOn() {
		mainWithFanOn();
		int n = fan.received().size();
		// With safe touch off, a pinch must send nothing.
		pinch(main);
		run(300);
		assertEquals("safe touch is off", n, fan.received().size());
		((JackApplication) RuntimeEnvironment.getApplication()).isSafaTouch(true);
		pinch(main);
		// With safe touch on, a pinch sends a packet with bit 7 of byte 1 clear, which is the same
		// as the off packet in the power test.
		assertEquals(0, waitForPacket(n)[1] & 0x80);
	}

	private static void pinch(Activity screen) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[0].id = 0;
		props[1].id = 1;
		// Both fingers sit on the diagonal and start 420 px apart on each axis. The last step has
		// them 295 - 125 = 170 px apart, which is below half of 420.
		float[][] steps = { { 0, 420 }, { 10, 410 }, { 20, 400 }, { 125, 295 } }; // 手指并拢到一半以下
		for (int i = 0; i < steps.length; i++) {
			MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
			a.x = a.y = steps[i][0];
			b.x = b.y = steps[i][1];
			// The first step adds pointer index 1 as POINTER_DOWN; the later steps are MOVEs, each
			// 30 ms after the one before.
			int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: MotionEvent.ACTION_MOVE;
			if (i == 0) {
				// A lone ACTION_DOWN for the first finger comes first, with the pointer count set
				// to 1, so only props[0] and a are read.
				screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props,
						new MotionEvent.PointerCoords[] { a }, 0, 0, 1, 1, 0, 0, 0, 0));
			}
			screen.onTouchEvent(MotionEvent.obtain(t, t + i * 30, action, 2, props,
					new MotionEvent.PointerCoords[] { a, b }, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesTheScreens() {
		main = connectedMain();
		// Opens the screen behind the morefun button, so the test can check that the second back
		// press closes it too.
		Activity more = started(clickFor(R.id.morefun));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows the toast and leaves the screen open.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		run(0);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0);
		// The second press comes without any clock advance, well within 2 s, and finishes both
		// screens.
		assertTrue(main.isFinishing());
		assertTrue(more.isFinishing());
	}

	private Activity clickFor(int id) {
		main.findViewById(id).performClick();
		return main;
	}
}
