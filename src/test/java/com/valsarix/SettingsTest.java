/*
 * Checks the other-functions settings screen and the language screen through the app's shared
 * preferences. Each switch saves a boolean in the AFANOTHER file and sets the matching
 * JackApplication flag. Each language saves a name under AFANLANGUAGE and switches the app's
 * strings at once. Running JackApplication.onCreate again shows that the saved values are read
 * back at start, and a switch turned off reads as off when its screen is built anew.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends FanTestCase {

	private JackApplication app() {
		return (JackApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void switchesSaveAndApplyAndTheRowsOpenTheirScreens() {
		MainScreenTestActivity main = connectedMain();
		main.findViewById(R.id.morefun).performClick();
		Activity more = started(main);
		more.findViewById(R.id.other).performClick();
		Activity other = started(more);
		// The device name row shows the connected fan's name with padding around it, hence the
		// trim.
		assertEquals("iFan-F12", text(other, R.id.devicename).trim());

		other.findViewById(R.id.ISSHAKE).performClick();
		other.findViewById(R.id.safetouch).performClick();
		other.findViewById(R.id.voice).performClick();
		SharedPreferences saved = other.getSharedPreferences("AFANOTHER", 0);
		assertTrue(saved.getBoolean("AFANOTHER_ISSHARE", false));
		assertTrue(saved.getBoolean("AFANOTHER_SAFETOUCH", false));
		assertTrue(saved.getBoolean("AFANOTHER_SOUND", false));
		// Each switch sets a flag on the application as well as its key in the preferences.
		assertTrue(app().getisShake() && app().getIsAllow() && app().getiSsetStreamMute());

		other.findViewById(R.id.languagetext).performClick();
		assertEquals(LanguageActivity.class.getName(), next(other));
		other.findViewById(R.id.hotline).performClick();
		assertEquals(Service_HotlineActivity.class.getName(), next(other));
		other.findViewById(R.id.usert).performClick();
		assertEquals(userativity.class.getName(), next(other));
		other.findViewById(R.id.welcomet).performClick();
		assertEquals(GuideToScreenActivity.class.getName(), next(other));
		other.findViewById(R.id.scoret).performClick();
		Intent store = shadowOf(other).getNextStartedActivity();
		// The rating row opens the store listing through a market URI rather than an activity
		// class, so its data string is what gets checked.
		assertEquals("market://details?id=com.valsarix", store.getDataString());
		other.findViewById(R.id.website).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(other).getNextStartedActivity().getAction());

		// a switch turned off again shows so on the next visit
		other.findViewById(R.id.ISSHAKE).performClick();
		assertFalse(app().getisShake());
		// A fresh OtherFunctionActivity must read the saved off state; if it showed the switch as
		// on, this tap would turn the flag off and the assertion would fail.
		Activity again = Robolectric.buildActivity(OtherFunctionActivity.class).setup().get();
		again.findViewById(R.id.ISSHAKE).performClick();
		assertTrue("the switch showed off, so a tap turns it on", app().getisShake());
	}

	/**
	 * Class name of the activity that the given one started most recently, taken off Robolectric's
	 * queue of started intents.
	 */
	private static String next(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void savedSettingsApplyAtTheNextStart() {
		app().getSharedPreferences("AFANOTHER", 0).edit().putBoolean("AFANOTHER_ISSHARE", true)
				.putBoolean("AFANOTHER_SAFETOUCH", true).putBoolean("AFANOTHER_SOUND", true).commit();
		app().onCreate();
		assertTrue(app().getisShake());
		assertTrue(app().getIsAllow());
		assertTrue(app().getiSsetStreamMute());
	}

	@Test
	public void eachLanguageIsSavedAndTheTextsSwitchAlsoAtTheNextStart() {
		Activity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		SharedPreferences saved = language.getSharedPreferences("AFANLANGUAGE", 0);
		String[][] choices = { { "english", "ENGLISH", "Standard" }, { "japanese", "JAPANESE", "標準風" },
				{ "tc", "TRADITIONAL_CHINESE", "標準風" }, { "sc", "SIMPLIFIED_CHINESE", "标准风" } };
		for (String[] choice : choices) {
			// Each language button is looked up by its resource id name, choice[0].
			int id = language.getResources().getIdentifier(choice[0], "id", language.getPackageName());
			language.findViewById(id).performClick();
			assertEquals(choice[1], saved.getString("WHICHLANGUAGE", null));
			// The standard-wind label, read through the application, shows that the texts switch
			// at once.
			assertEquals(choice[2], app().getString(R.string.standwind));
		}
		assertEquals("简体中文", text(language, R.id.sc));

		// Saving ENGLISH directly and running onCreate again shows the language is applied at
		// start, so a new language screen's texts come out in English.
		saved.edit().putString("WHICHLANGUAGE", "ENGLISH").commit();
		app().onCreate();
		assertEquals("Simplified Chinese", Robolectric.buildActivity(LanguageActivity.class).setup().get()
				.getString(R.string.Simplified_Chinese));
	}
}
