/*
 * Checks the wind-mode screen against a connected fan. Natural, sleep and standard each send their
 * mode under mask 0x0E of byte 4, with bit 0x80 of byte 1 set. The main screen then shows that
 * mode's name and icon level, while the ring sends a wind level. With the fan off nothing is sent,
 * and a fan that reports no wind modes leaves only standard visible.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class WindModeTest extends FanTestCase {

	private MainScreenTestActivity main;

	private Activity modeScreen() {
		main.findViewById(R.id.mode).performClick();
		return started(main);
	}

	private String windName() {
		return ((TextView) main.findViewById(R.id.standwindname)).getText().toString();
	}

	@Test
	public void standardNaturalAndSleepSendTheirWindAndTheMainScreenFollows() {
		fan.on = true;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));
		Activity mode = modeScreen();
		for (int id : new int[] { R.id.stawind, R.id.naturalwind, R.id.sleepwind, R.id.smartwind, R.id.customwind }) {
			assertTrue(shown(mode, id));
		}
		Activity first = mode;
		assertFalse(shown(first, R.id.dingtime));
		fan.shutHour = 1; // a timer set on the fan itself
		// A timer set on the fan also shows on the mode screen, without any tap.
		waitUntil(() -> shown(first, R.id.dingtime));
		// Each row holds the button id, the expected byte 4 & 0x0E, the name string, and the icon
		// level on the main screen.
		int[][] winds = { { R.id.naturalwind, 2, R.string.naturalwind, 1 }, { R.id.sleepwind, 4, R.string.sleepwind, 2 },
				{ R.id.stawind, 0, R.string.standwind, 0 } };
		for (int[] wind : winds) {
			run(600);
			int n = fan.received().size();
			mode.findViewById(wind[0]).performClick();
			byte[] command = waitForPacket(n);
			assertEquals(wind[1], command[4] & 0x0E);
			assertEquals(0x80, command[1] & 0x80);
			String name = main.getString(wind[2]);
			waitUntil(() -> name.equals(windName())
					&& ((ImageView) main.findViewById(R.id.windsmalllogo)).getDrawable().getLevel() == wind[3]);
		}
		run(600);
		int n = fan.received().size();
		touchRing(mode.findViewById(R.id.circleseekbar), 135); // the mode screen's ring: half of 12 levels
		// Byte 1 carries the level, 6, under the 0x80 bit that the wind commands above also set.
		assertEquals(0x80 | 6, waitForPacket(n)[1] & 0xFF);
		mode.findViewById(R.id.smartwind).performClick();
		assertEquals(SmartWindScreenActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
		// A new mode screen is opened from main before the custom-wind row is tried.
		mode = modeScreen();
		mode.findViewById(R.id.customwind).performClick();
		assertEquals(CustomwindNumberActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withTheFanOffTheModesSendNothingAndAFanWithoutModesShowsOnlyStandard() {
		fan.windModes = 0;
		main = connectedMain();
		Activity mode = modeScreen();
		assertTrue(mode.findViewById(R.id.stawind).isShown());
		for (int id : new int[] { R.id.naturalwind, R.id.sleepwind, R.id.smartwind, R.id.customwind }) {
			assertFalse(mode.findViewById(id).isShown());
		}
		int n = fan.received().size();
		mode.findViewById(R.id.naturalwind).performClick();
		mode.findViewById(R.id.stawind).performClick();
		run(500);
		assertEquals(n, fan.received().size());
	}
}
