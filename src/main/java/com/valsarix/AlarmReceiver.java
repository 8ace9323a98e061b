/*
 * Receives broadcasts and only writes a fixed log entry under the AlarmReceiver tag, ignoring the
 * context and intent.
 */
package com.valsarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("AlarmReceiver", "AlarmReceiver");
	}
}
