/*
 * Shows a splash layout, logs the screen density, and after a 2000 ms delay opens
 * GuideToScreenActivity and finishes itself. Like LanguageActivity, it registers as the
 * application's safe-touch listener and passes touches to the application's detector. Its callback
 * builds the same packet and sends it through the application. The back key kills the whole
 * process.
 */
package com.valsarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

public class LoadSoft extends AppBaseActivity implements OnSafeTouchListener {
	private final int SPLASH_DISPLAY_LENGHT = 2000; // 延迟两秒

	private DisplayMetrics dm;

	private InfoCode infoCode;
	private boolean isFirstIn = false;
	private SendCode zhuBao;
	private ScaleGestureDetector detector;
	JackApplication mApplication;
	protected boolean bool = true;
	private Handler handler = new Handler();
	SharedPreferences mPreferences;
	SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadsoft);
		mApplication = (JackApplication) getApplication();
		// 注册
		registerBaseActivityReceiver();
		// 获取当前屏幕
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("screen", "dpi=" + dm.densityDpi + " dp=" + dm.density);

		 mApplication.setOnSafaTouchListener(this);
		 detector= mApplication.getSafaTouchDetector();
		infoCode = new InfoCode();
		zhuBao = new SendCode();

		// The runnable refers to this activity; onDestroy removes it from the handler, so a
		// destroyed instance never starts the guide screen.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent localIntent = new Intent(LoadSoft.this, GuideToScreenActivity.class);
				startActivity(localIntent);
				LoadSoft.this.finish();
			}

		}, SPLASH_DISPLAY_LENGHT);
	}

	/****************************************************************************************************
	 * 方法名：onKeyDown(int keyCode, KeyEvent event) 功能描述：按返回键时结束进程 输入参数：
	 * keyCode event 返回值：父类的处理结果 说明：
	 ****************************************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Killing the process ends the app at once, pending splash runnable included, rather
			// than just closing this screen.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Any broadcast delivered here finishes the activity; registerbrocast limits it to one action.
	 * unregister must follow a matching registerbrocast, since unregistering a receiver that was
	 * never registered throws.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	public void registerbrocast() {
		IntentFilter mfilter = new IntentFilter();
		mfilter.addAction("WWW.ITON.COM");
		registerReceiver(receiver, mfilter);
	}

	public void unregister() {
		unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);// 转屏时新的界面会重新计时
		unRegisterBaseActivityReceiver();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// The packet layout matches LanguageActivity: it is sent only when SW is 0x80, and SW is
		// reset to 0 so position 1 carries just getDangwei. Here it goes through
		// mApplication.sendcmd with no try/catch in this method.
		if (zhuBao.getSW() == 0x80) {
			zhuBao.setSW(0);
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
			zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
			zhuBao.setFunBit(
					(byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xa0, 13);
			mApplication.sendcmd(zhuBao.getPack());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector comes from the application, and its return value decides whether the touch
		// counts as consumed.
		return detector.onTouchEvent(event);
	}
}
