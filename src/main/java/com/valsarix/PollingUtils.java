/*
 * Starts and stops a repeating alarm that broadcasts an action to this app's own package.
 */
package com.valsarix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时广播：每隔seconds秒发送一次action
 */
public class PollingUtils {

	public static void startPollingService(Context context, int seconds, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An elapsed-realtime alarm that fires first right now and does not wake a sleeping
		// device; the long multiply avoids int overflow, e.g. 3 seconds becomes 3000 ms.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000L,
				getPendingIntent(context, action));
	}

	public static void stopPollingService(Context context, String name, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancel finds the alarm through an equal PendingIntent: same action, same package and
		// request code 0.
		manager.cancel(getPendingIntent(context, action));
	}

	private static PendingIntent getPendingIntent(Context context, String action) {
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
