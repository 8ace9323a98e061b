/*
 * Base activity that lets every screen close together and clears a key-press lock after a delay. A
 * subclass registers the shared receiver and must unregister it before it is destroyed;
 * closeAllActivities then broadcasts the finish action, and each registered activity, the sender
 * included, finishes itself.
 */
package com.valsarix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * 所有界面的基类：统一关闭界面，按键后定时解除按键锁
 */
public class AppBaseActivity extends Activity {

	protected JackApplication mApplication;

	private Handler timerHandler = new Handler();

	private BroadcastReceiver baseActivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Cont.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION.equals(intent.getAction())) {
				finish();
			}
		}
	};

	// 注册关闭所有界面的广播
	protected void registerBaseActivityReceiver() {
		registerReceiver(baseActivityReceiver, new IntentFilter(Cont.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION));
	}

	/**
	 * Call only after registerBaseActivityReceiver; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	protected void unRegisterBaseActivityReceiver() {
		unregisterReceiver(baseActivityReceiver);
	}

	// 关闭所有界面
	protected void closeAllActivities() {
		sendBroadcast(new Intent(Cont.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION));
	}

	// ms毫秒后发送VALUECHANGE，清除按键按下标志
	protected void startTimer(long ms) {
		timerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// setPackage limits delivery to receivers in this app.
				sendBroadcast(new Intent(Cont.VALUECHANGE).setPackage(getPackageName()));
			}
		}, ms);
	}
}
