/*
 * Walks the smart-wind screens of a connected fan that reports 28 degrees. Editing preset 5 on the
 * level ring sends a packet carrying the level and the temperature, and saves the level. Choosing
 * the standard smart entry sends a mode. Renaming entry 2 shows the new name on both the smart
 * screen and the main screen.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

public class SmartWindTest extends FanTestCase {

	private MainScreenTestActivity main;

	private Activity smartScreen() {
		main.findViewById(R.id.mode).performClick();
		Activity mode = started(main);
		mode.findViewById(R.id.smartwind).performClick();
		return started(mode);
	}

	@Test
	public void aPresetWithItsLevelThenStandardSmartThenARename() {
		fan.on = true;
		fan.temperature = 28;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));

		Activity smart = smartScreen(); // a preset is the first thing sent
		assertEquals("智能风_5", text(smart, R.id.etnum5));
		smart.findViewById(R.id.etnum5).performClick();
		Activity edit = started(smart);
		assertTrue(edit instanceof Smarteditscreen);
		// 270 * 3 / 12.0 = 67.5, a quarter of the ring's 270, shows as 04 and is both sent and
		// saved as 3 << 3 = 24.
		touchRing(edit.findViewById(R.id.circleseekbar), 270 * 3 / 12.0);
		assertEquals("04", text(edit, R.id.dengwei));
		int n = fan.received().size();
		tap(edit, "确定");
		byte[] packet = waitForPacket(n);
		assertEquals(0x40, packet[0] & 0xF0);
		assertEquals(0x50, packet[1] & 0xFF);
		assertEquals(3 << 3, packet[2] & 0xFF);
		// Byte 3 carries the temperature that the fan reported, 28.
		assertEquals(28, packet[3] & 0xFF);
		assertEquals(3 << 3, edit.getSharedPreferences("AFANSMARTWIND", 0).getInt("SMARTPROGRESS5", -1));
		waitUntil(() -> "智能风_5".equals(text(main, R.id.standwindname)));

		run(600);
		smart = smartScreen();
		n = fan.received().size();
		smart.findViewById(R.id.NUMClk1).performClick();
		// Standard smart is the value 6 under mask 0x0E of byte 4.
		assertEquals(6, waitForPacket(n)[4] & 0x0E);
		waitUntil(() -> "智能风".equals(text(main, R.id.standwindname)));

		smart = smartScreen();
		tap(smart, "编辑"); // the first edit button is entry 2
		Activity rename = started(smart);
		((EditText) rename.findViewById(R.id.et)).setText("夜里");
		tap(rename, "确定");
		// Confirming the rename starts a new smart screen, and the test carries on there.
		smart = started(rename);
		assertEquals("夜里", text(smart, R.id.etnum2));
		smart.findViewById(R.id.etnum2).performClick();
		edit = started(smart);
		n = fan.received().size();
		tap(edit, "确定");
		waitForPacket(n);
		waitUntil(() -> "夜里".equals(text(main, R.id.standwindname)));
	}
}
