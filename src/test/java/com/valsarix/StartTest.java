/*
 * Follows the first start of the app. The LoadSoft splash starts nothing before 1900 ms and has
 * started the guide by 2100 ms. Tapping the guide's first page opens the Bluetooth screen and
 * clears the first-run flag, and next leads to the device list. The other tests check that OK
 * passes the saved fan address to the main screen, and that without Bluetooth support neither
 * button starts anything.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

public class StartTest extends FanTestCase {

	@Test
	public void splashGuideThenOpenBluetoothScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof JackApplication);
		LoadSoft loadSoft = Robolectric.buildActivity(LoadSoft.class).setup().get();
		// Nothing has started by 1900 ms but something has by 2100 ms, so the splash's delay lies
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(loadSoft).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Activity guide = started(loadSoft);
		assertTrue(guide instanceof GuideToScreenActivity);

		((ViewGroup) guide.findViewById(R.id.guide_screen)).getChildAt(0).performClick();
		Activity openBt = started(guide);
		assertTrue(openBt instanceof OpenBtAdapterActivity);
		assertEquals("蓝牙已打开", ((TextView) openBt.findViewById(R.id.opentv)).getText().toString());
		// The default passed is true, so reading false proves that false was saved.
		assertEquals(false, guide.getSharedPreferences("LOADSOFT", 0).getBoolean("ISFIRSTIN", true));

		openBt.findViewById(R.id.next).performClick();
		assertEquals(JackCurListTestActivity.class.getName(),
				shadowOf(openBt).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void okOpensTheMainScreenForTheRememberedFan() {
		Activity openBt = Robolectric.buildActivity(OpenBtAdapterActivity.class).setup().get();
		openBt.findViewById(R.id.openok).performClick();
		Intent main = shadowOf(openBt).getNextStartedActivity();
		// With no address saved, the intent from OK carries no device address.
		assertEquals(null, main.getStringExtra(MainScreenTestActivity.EXTRAS_DEVICE_ADDRESS));

		openBt = Robolectric.buildActivity(OpenBtAdapterActivity.class).setup().get();
		// Saving the fan's address under Cont.BLUETOOTHADDRESS makes OK open the main screen for
		// that fan.
		openBt.getSharedPreferences("AFANADDRESS", 0).edit().putString(Cont.BLUETOOTHADDRESS, fan.address).commit();
		openBt.findViewById(R.id.openok).performClick();
		main = shadowOf(openBt).getNextStartedActivity();
		assertEquals(MainScreenTestActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(fan.address, main.getStringExtra(MainScreenTestActivity.EXTRAS_DEVICE_ADDRESS));
	}

	@Test
	public void withoutBluetoothTheScreenSaysSoAndLeadsNowhere() {
		// Bluetooth support is turned off before the activity is built, so that its creation
		// already sees it.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		Activity openBt = Robolectric.buildActivity(OpenBtAdapterActivity.class).setup().get();
		assertEquals("蓝牙末开启", ((TextView) openBt.findViewById(R.id.opentv)).getText().toString());
		openBt.findViewById(R.id.openok).performClick();
		openBt.findViewById(R.id.next).performClick();
		assertEquals(null, shadowOf(openBt).getNextStartedActivity());
	}
}
