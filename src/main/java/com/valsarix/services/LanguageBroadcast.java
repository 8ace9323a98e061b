/*
 * Reacts to any received broadcast by opening LanguageActivity; the intent's action and extras are
 * ignored, so every delivered broadcast triggers that same launch.
 */
package com.valsarix.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsarix.LanguageActivity;

public class LanguageBroadcast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent it = new Intent(context, LanguageActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从非Activity上下文启动，需要建立新的任务栈
		context.startActivity(it);
	}

}
