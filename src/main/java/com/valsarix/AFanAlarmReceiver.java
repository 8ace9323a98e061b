/*
 * Handles broadcasts whose action is VALUECHANGE by clearing the shared JackApplication.isKeyDown
 * flag and logging the milliseconds elapsed since JackApplication.shijian.
 */
package com.valsarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AFanAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String formattedDate = intent.getAction();
		if (formattedDate.equals("VALUECHANGE")) {
			// Clearing the flag means only the first matching broadcast after it is set gets
			// logged.
			if (JackApplication.isKeyDown) {
				JackApplication.isKeyDown = false;

				Log.i("testshijian",
						"jackreceiver="
								+ (System.currentTimeMillis() - JackApplication.shijian));
			}
		}
	}
}
