package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLeadsToGuideAfterTwoSeconds() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof JackApplication);
		LoadSoft loadSoft = Robolectric.buildActivity(LoadSoft.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(loadSoft).getNextStartedActivity());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(loadSoft).getNextStartedActivity();
		assertEquals(GuideToScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loadSoft.isFinishing());
	}
}
