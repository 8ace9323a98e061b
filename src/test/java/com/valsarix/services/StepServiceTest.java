package com.valsarix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.valsarix.FanTestCase;
import com.valsarix.GlobalTool;
import com.valsarix.JackApplication;
import com.valsarix.MainScreenTestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StepServiceTest extends FanTestCase {

	/**
	 * Counters for the info (0), state (1) and RC (2) providers, in the order of the count() calls
	 * below.
	 */
	private final int[] changes = new int[3];

	private void count(final int index, Uri uri) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		resolver.registerContentObserver(uri, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				changes[index]++;
			}
		});
	}

	@Test
	public void eachPacketKindReachesItsProviderAndStatusWaitsForTheKeyLock() throws Exception {
		count(0, InfoChangeProvider.CONTENT_URI);
		count(1, StateChangeProvider.CONTENT_URI);
		count(2, RCChangeProvider.CONTENT_URI);
		MainScreenTestActivity main = connectedMain();
		waitUntil(() -> changes[1] > 0);
		assertEquals("one info packet when the link opens", 1, changes[0]);
		assertEquals(0, changes[2]);

		// a key is down: status from the fan is dropped until VALUECHANGE
		JackApplication.isKeyDown = true;
		int states = changes[1];
		// 2500 ms spans about two of the fan's once-a-second status packets; none of them may
		// reach the state provider.
		run(2500);
		assertEquals(states, changes[1]);
		main.sendBroadcast(new android.content.Intent("VALUECHANGE"));
		waitUntil(() -> !JackApplication.isKeyDown && changes[1] > states);

		// a custom packet is answered with custom code (0x3_)
		byte[] custom = new byte[14];
		// A high nibble of 4 marks a custom or smart packet; byte 1 is not 0x50, so the fan treats
		// it as custom (wind 10).
		custom[0] = 0x41;
		// Level 3 shifted left by 3, plus time 5, is 29.
		custom[2] = (3 << 3) + 5;
		custom[13] = (byte) 0xA0;
		GlobalTool.onItonter.write(custom);
		// The fan answers with a 0x31 custom-code packet, and the RC provider should see exactly
		// one change.
		waitUntil(() -> changes[2] == 1);
		assertTrue(fan.wind == 10);
	}
}
