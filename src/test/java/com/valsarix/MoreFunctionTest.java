/*
 * Drives the more-functions screen, opened from the main screen's morefun button, against a
 * connected fan. The ion and screen-off buttons each flip one bit of byte 4 in the packet sent.
 * The fan's changed state then comes back to both screens as icons and button art. The other tests
 * check that those buttons hide when the fan lacks the features, and that a state set on the fan
 * reaches the screen without any tap.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class MoreFunctionTest extends FanTestCase {

	private MainScreenTestActivity main;

	/**
	 * Clicks morefun on the main screen and returns the activity that the click started, so main
	 * must be set first.
	 */
	private Activity more() {
		main.findViewById(R.id.morefun).performClick();
		return started(main);
	}

	@Test
	public void ionAndScreenOffToggleTheirBitsAndTheMainScreenIconsFollow() {
		fan.on = true;
		main = connectedMain();
		waitUntil(() -> shown(main, R.id.standwindname));
		Activity more = more();
		// n counts the packets received so far, so waitForPacket(n) yields the first packet sent
		// after the click.
		int n = fan.received().size();
		more.findViewById(R.id.Plasma).performClick();
		// The ion button sets bit 0x10 of byte 4, and a second click below clears it again.
		assertEquals(0x10, waitForPacket(n)[4] & 0x10);
		waitUntil(() -> fan.ion && shown(main, R.id.ionLogo));
		assertEquals("amtplasmaon", art(more.findViewById(R.id.Plasma).getBackground()));

		run(1100);
		n = fan.received().size();
		more.findViewById(R.id.Off_screen).performClick();
		assertEquals(0x01, waitForPacket(n)[4] & 0x01);
		waitUntil(() -> fan.screenOff && shown(main, R.id.screenoff));

		run(1100);
		n = fan.received().size();
		more.findViewById(R.id.Plasma).performClick();
		assertEquals(0, waitForPacket(n)[4] & 0x10);
		waitUntil(() -> !shown(main, R.id.ionLogo));

		assertEquals(View.GONE, more.findViewById(R.id.Reservation).getVisibility());
		more.findViewById(R.id.time).performClick();
		assertEquals(TimeReservationActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.other).performClick();
		assertEquals(OtherFunctionActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		tap(more, "返回");
		assertTrue(more.isFinishing());
	}

	@Test
	public void aFanWithoutIonOrScreenOffHidesThoseButtons() {
		fan.hasIon = false;
		fan.hasScreenOff = false;
		main = connectedMain();
		Activity more = more();
		assertFalse(shown(more, R.id.Plasma));
		assertFalse(shown(more, R.id.Off_screen));
		assertTrue(shown(more, R.id.Reservation));
	}

	@Test
	public void aFanOffWithoutTimeModeStillShowsItsScreenOff() {
		fan.timeMode = false;
		main = connectedMain();
		Activity more = more();
		fan.screenOff = true; // set on the fan itself
		waitUntil(() -> "amtclosesrceenon".equals(art(more.findViewById(R.id.Off_screen).getBackground())));
	}
}
