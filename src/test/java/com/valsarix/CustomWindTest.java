/*
 * Drives the custom wind screens from a connected main screen whose fan is on. Slot 4 gets six
 * slider levels and a name, and the test checks the packet sent, the saved preferences and the
 * name on the main screen. Slot 1 is then chosen, slot 3 is renamed, and finally the main screen's
 * ring is moved onto the edited wind. customScreen needs main to be set, because it goes main →
 * mode screen → custom wind screen.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.valsarix.CustomUI.NewVerticalSeekBar;

import org.junit.Test;

public class CustomWindTest extends FanTestCase {

	private MainScreenTestActivity main;

	private Activity customScreen() {
		main.findViewById(R.id.mode).performClick();
		Activity mode = started(main);
		mode.findViewById(R.id.customwind).performClick();
		return started(mode);
	}

	@Test
	public void editedAndDefaultCustomWindsAreSentSavedNamedAndChosenOnTheRing() {
		fan.on = true;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));

		Activity custom = customScreen(); // a preset is the first thing sent
		custom.findViewById(R.id.bt4).performClick();
		Activity sliders = started(custom);
		assertTrue(sliders instanceof CustomWindSeekbarActivity);
		int[] levels = { 4, 9, 2, 7, 1, 5, 4 };
		NewVerticalSeekBar vsb = sliders.findViewById(R.id.VSB);
		// Gives the slider view a 480 by 800 px size before any progress is set.
		vsb.setSeekBarWidth(480, 800); // a screen 800 px high
		// Only six sliders are set. levels[6] equals levels[0] (4), so the seventh byte is
		// expected to match the first.
		for (int i = 0; i < 6; i++) { // the seventh slider moves with the first
			vsb.setProgress(levels[i], i + 1);
		}
		// Clicks the name field before filling it in, since no view has the focus yet.
		sliders.findViewById(R.id.etnum2).performClick(); // no view has the focus yet
		((EditText) sliders.findViewById(R.id.etnum2)).setText("午睡");
		int n = fan.received().size();
		tap(sliders, "确定");
		byte[] packet = waitForPacket(n);
		assertEquals(0x40, packet[0] & 0xF0);
		assertEquals(0, packet[1]);
		for (int i = 0; i < 7; i++) {
			// Each slider byte is (level << 3) + 5; for example, level 4 gives 37 and level 9
			// gives 77.
			assertEquals((levels[i] << 3) + 5, packet[2 + i] & 0xFF);
		}
		SharedPreferences saved = sliders.getSharedPreferences("AFANCUSTOMWIND", 0);
		assertEquals(9, saved.getInt("NUMClk3SEEKID2", -1));
		assertEquals("午睡", saved.getString("NAME4", null));
		waitUntil(() -> "午睡".equals(text(main, R.id.standwindname)));

		run(1100);
		custom = customScreen();
		n = fan.received().size();
		custom.findViewById(R.id.bt1).performClick();
		assertEquals(0x7d, waitForPacket(n)[2] & 0xFF);
		waitUntil(() -> "默认自定义风".equals(text(main, R.id.standwindname)));

		custom = customScreen();
		custom.findViewById(R.id.etnum3).performClick();
		Activity rename = started(custom);
		((EditText) rename.findViewById(R.id.et)).setText("早晨");
		tap(rename, "确定");
		custom = started(rename);
		assertEquals("早晨", text(custom, R.id.etnum3));

		// the main screen's ring moves between the saved custom winds: entry 4 is 3 of 5
		run(1100);
		n = fan.received().size();
		// 270 * 3 / 5 is 162 degrees, and the packet must then carry slot 4's second level, 9, as
		// 77 in byte 3.
		touchRing(main.findViewById(R.id.circleseekbar), 270 * 3 / 5.0);
		packet = waitForPacket(n);
		assertEquals((levels[1] << 3) + 5, packet[3] & 0xFF);
		waitUntil(() -> "午睡".equals(text(main, R.id.standwindname)));
	}
}
