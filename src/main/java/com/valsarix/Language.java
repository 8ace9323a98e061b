/*
 * Changes the language the app displays by setting a locale on the context's resource
 * configuration and pushing it back through updateConfiguration. Build it with a Context, then
 * call DisplayLanguage with an index from 0 to 4.
 */
package com.valsarix;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Language {
	private Resources resources;
	private Configuration config;
	private DisplayMetrics dm;

	public Language(Context context) {
		resources = context.getResources();
		config = resources.getConfiguration();
		dm = resources.getDisplayMetrics();
	}

	public void DisplayLanguage(int whichLanguage) {
		switch (whichLanguage) {
		case 0:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			// The locale change takes effect only once the edited configuration is handed back to
			// the resources.
			resources.updateConfiguration(config, dm);
			break;

		case 1:
			config.locale = Locale.TRADITIONAL_CHINESE;
			resources.updateConfiguration(config, dm);
			break;

		case 2:
			// 切换为英文
			config.locale = Locale.ENGLISH;
			resources.updateConfiguration(config, dm);
			break;
			
		case 3:
			config.locale = Locale.JAPANESE;
			resources.updateConfiguration(config, dm);
			break;
			
		case 4:
			config.locale = Locale.FRENCH;
			resources.updateConfiguration(config, dm);
			break;
		// Any index outside 0 to 4 leaves the current locale unchanged.
		default:
			break;
		}

	}
}
