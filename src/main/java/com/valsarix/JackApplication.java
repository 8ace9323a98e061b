/*
 * Holds app-wide Bluetooth, settings and feedback state for all activities. onCreate enables the
 * Bluetooth adapter and opens the AFANOTHER and AFANLANGUAGE preferences. It registers
 * jackreceiver for five custom actions and creates the shake, safe-touch and sound helpers. It
 * then applies the saved toggles and language and binds StepService. Activities call in to send
 * commands, connect, scan, and set listeners; most service calls check btService for null, because
 * it is only set once onServiceConnected runs. Broadcasts make it connect to a given address or
 * send the current packets while isKeyDown is true.
 */
package com.valsarix;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ScaleGestureDetector;

import com.valsarix.CustomUI.ProgressBarItem;
import com.valsarix.adapter.JackRockAadapter;
import com.valsarix.customclass.Deviceclass;
import com.valsarix.services.AFanSoundPool;
import com.valsarix.services.OnModeConnectStateListener;
import com.valsarix.services.OnMoreConnectStateListener;
import com.valsarix.services.StepService;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SafaTouch;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JackApplication extends Application {

	/**
	 * Static, so any class can read or replace these lists; getChild1 only returns childData1 once
	 * the service is bound.
	 */
	public static List<Deviceclass> childData1 = null; //第一次搜索的设备列表
	public static List<Deviceclass> childData2 = null; //第二次搜索的设备列表
	public static List<Deviceclass> childData3 = null; //第三次搜索的设备列表
	private SharedPreferences sharedPreferences;
	private SharedPreferences languagesharedPreferences;
	private SharedPreferences.Editor editor;
	private SharedPreferences.Editor languageeditor;
	private JackRockAadapter jackRockAadapter;
	/**
	 * Filled through addActivity; onTerminate finishes each entry.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Result of bindService; unbindService uses it so that unbinding is only attempted after a
	 * binding was accepted.
	 */
	private boolean serviceable;

	/**
	 * Null until onServiceConnected runs, and null again after onServiceDisconnected.
	 */
	protected StepService btService; // 服务
	private BluetoothAdapter adapter;

	protected BluetoothDevice device;
	protected String tag = "JackApplication";
	public static long shijian;

	public static boolean revicerData = false;
	/**
	 * Static flag read by jackreceiver: packet broadcasts are only turned into sends while it is
	 * true.
	 */
	public static boolean isKeyDown = false;
	
	private SafaTouch safaTouch;
	/**
	 * Static flag written by setClk and read by getClk.
	 */
	private static boolean recording = false;
	private AFanSoundPool aFanSoundPool;
	SendCode zhuBao = new SendCode();

	SendCustomCode sendCustomCode = new SendCustomCode();
	Language language;
	@Override
	public void onCreate() {
		super.onCreate();

		// Without Bluetooth hardware getDefaultAdapter returns null, and enable() is skipped.
		if (adapter == null) {
			this.adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				adapter.enable();
			}
		}

		sharedPreferences = getSharedPreferences("AFANOTHER", MODE_PRIVATE);
		editor = sharedPreferences.edit();

		languagesharedPreferences = getSharedPreferences("AFANLANGUAGE", MODE_PRIVATE);
		languageeditor = languagesharedPreferences.edit();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("QQ.FJ200821.COM");
		intentFilter.addAction("onclose");
		intentFilter.addAction("SENDATAPACKAGE");
		intentFilter.addAction("SENDCUSTOMDATAPACKAGE");
		intentFilter.addAction("BLUETOOTHADAPTEROPEN");
		
		// Registered with Cont.BROADCASTPERMISSION, so only senders holding that permission reach
		// jackreceiver.
		registerReceiver(jackreceiver, intentFilter, Cont.BROADCASTPERMISSION, null);// 注册广播接收符

		jackRockAadapter = new JackRockAadapter(this);
		safaTouch = new SafaTouch(this);
		aFanSoundPool = new AFanSoundPool(this);

		this.language = new Language(this);
		
		// Each toggle defaults to false when it was never stored; these calls come after the
		// helpers are built because each setter calls into one of them.
		isShake(sharedPreferences.getBoolean("AFANOTHER_ISSHARE", false));
		isSafaTouch(sharedPreferences.getBoolean("AFANOTHER_SAFETOUCH", false));
		iSsetStreamMute(sharedPreferences.getBoolean("AFANOTHER_SOUND", false));
		
		// With no stored value this defaults to SIMPLIFIED_CHINESE; an unrecognised value leaves
		// the current locale unchanged, and JAPANESE maps to Locale.JAPAN.
		String languag = languagesharedPreferences.getString("WHICHLANGUAGE", "SIMPLIFIED_CHINESE");
		if (languag.equals("SIMPLIFIED_CHINESE")) {
			switchLanguage(Locale.SIMPLIFIED_CHINESE);
		} else if (languag.equals("ENGLISH")) {
			switchLanguage(Locale.ENGLISH);
		} else if (languag.equals("TRADITIONAL_CHINESE")) {
			switchLanguage(Locale.TRADITIONAL_CHINESE);
		} else if (languag.equals("JAPANESE")) {
			switchLanguage(Locale.JAPAN);
		}
		bindService();
	}
	
	/**
	 * Changes the shared Configuration's locale and pushes it with updateConfiguration, so
	 * resources loaded afterwards use the given language.
	 */
	public void switchLanguage(Locale language) {
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		configuration.locale = language;
		resources.updateConfiguration(configuration, dm);
	}

	/**
	 * 加入到list集合中用来finish
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 扫描蓝牙连接
	 */
	public void dodiscovery() {
		// A running scan is cancelled first so that startDiscovery begins a fresh scan; nothing
		// happens without an adapter.
		if (adapter != null) {
			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
			adapter.startDiscovery();
		}
	}
	
	/**
	 * 取消蓝牙扫描
	 */
	public void canceldiscovery() {
		if (adapter != null) {
			adapter.cancelDiscovery();
		}
	}

	@Override
	public void onLowMemory() {
		jackRockAadapter.stop();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Every activity added through addActivity is finished before System.exit ends the
		// process.
		for (Activity activity : activities) {
			activity.finish();
		}
		System.exit(0);
	}

	/**
	 * 当应用程序被结束后。须要将服务给注销掉!
	 */
	private void onDestroy() {
		unbindService();

	}

	/**
	 * 绑定服务
	 */
	private void bindService() {
		Intent intent = new Intent(this, StepService.class);
		// BIND_AUTO_CREATE starts StepService if needed; the binder arrives later through conn.
		serviceable = getApplicationContext().bindService(intent, conn,
				Context.BIND_AUTO_CREATE);
	}

	public void unbindService() {
		if (serviceable) {
			unbindService(conn);
		}
	}

	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (btService != null) {
				btService = null;

			}
			Log.i("onServiceConnected", "y666xp");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 这里的service为上一步在onBind()方法中返回的代理对象
			btService = ((StepService.StepBinder) service).getService();
			Log.i("", "" + (btService == null));
		}
	};

	/**
	 * 拿到父层的集合对象
	 * 
	 * @return 返回一个List结合对象
	 */
	public List<Deviceclass> getChild1() {
		// Returns null until the service is connected, even when childData1 is already set.
		if (btService == null) {
			return null;
		}
		return JackApplication.childData1;
	}

	/**
	 * 发送数据
	 * 
	 * @param code
	 */
	public void sendcmd(byte[] code) {
		// Commands are silently dropped while the service is unbound.
		if (btService != null) {
			btService.sendCmd(code);
		}
	}

	/**
	 * 获取蓝牙适配器
	 */
	public BluetoothAdapter getAdapter() {
		if (adapter == null) {

		}
		return adapter;
	}

	/**
	 * 连接建立
	 */
	public void connect(BluetoothDevice device) {
		btService.connect(device);
	}

	/**
	 * 设置蓝牙连接开启或关闭
	 * 
	 * @param b
	 */
	public void setAdapter(boolean b) {
		// true turns the adapter on and false turns it off; adapter must be non-null here.
		if (b) {
			adapter.enable();
			Log.i("setAdapter", "setAdapteropen");
		} else {
			adapter.disable();
			Log.i("setAdapter", "setAdapterclose");
		}
	}

	/**
	 * 安全触控
	 */
	public void isSafaTouch(boolean b) {
		Log.i("isSafaTouch", "isSafaTouch="+b);
		safaTouch.isAllow(b);
	}

	/**
	 * 得到安全触控器
	 */
	public ScaleGestureDetector getSafaTouchDetector() {
		if (safaTouch == null) {

		}
		return safaTouch.getGDetector();
	}

	/**
	 * 
	 * @return 判断此刻安全出是否允许
	 */
	public boolean getIsAllow() {
		return safaTouch.getIsallow();
	}

	/**
	 * 设置是否震动
	 */
	public void isShake(boolean b) {
		Log.i("isShake", "isShake=：" + b);
		jackRockAadapter.isShake(b);
	}

	/**
	 * 判断此刻是否允许摇一摇功能
	 */
	public boolean getisShake() {
		Log.i("isShake", "isShake=：" + recording);
		return jackRockAadapter.getisShake();
	}

	public void setClk(boolean b) {
		// Stored in the static recording field, so every caller shares one value.
		recording = b;
	}

	public boolean getClk() {
		Log.i("isRecording", "isRecording+" + recording);
		return recording;
	}

	/* 设置定时器，循环 */
	public void setAlarm(int second) {
		// 开启定时服务，循环执行
		PollingUtils.startPollingService(this, second, "VALUECHANGE");

	}

	/* 停止定时器 */
	private void stopAlarm(int first, int second, String action) {
		// 停止定时服务
		PollingUtils.stopPollingService(this, action, "VALUECHANGE");
	}
	
	
	BroadcastReceiver jackreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			/* 接受蓝牙的MAC地址 */
			if (action.equals("QQ.FJ200821.COM")) {
				// checkBluetoothAddress returns false for null or malformed strings, so
				// getRemoteDevice only sees valid addresses; the connect also waits for a bound
				// service.
				String address = intent.getStringExtra("ADDRESS_KEY");
				device = BluetoothAdapter.checkBluetoothAddress(address) ? adapter.getRemoteDevice(address) : null;
				if (device != null && btService != null) {
					btService.connect(device);
				}
			}
			
			if (action.equals("BLUETOOTHADAPTEROPEN")) {
				// Re-reads the adapter so one that was missing or off at startup can be picked up
				// later.
				adapter = BluetoothAdapter.getDefaultAdapter();
			}
			
			
			// Each SENDATAPACKAGE broadcast logs zhuBao's current packet as hex and sends it once,
			// but only while isKeyDown is true; sendcmd also drops it if the service is unbound.
			if (action.equals("SENDATAPACKAGE")) {
				if (isKeyDown == true) {
					Log.i("Timemmmmmmm","==："+ ComputeTool.byte2hex(zhuBao.getPack()));
					sendcmd(zhuBao.getPack());
				}
			}
			if (action.equals("SENDCUSTOMDATAPACKAGE")) {
				// Same gating as above, but the payload comes from sendCustomCode.
				if (isKeyDown == true) {
					Log.i("jackreceiver","==："+ ComputeTool.byte2hex(sendCustomCode.getData()));
					sendcmd(sendCustomCode.getData());
				}
			}
		}
	};
	
	/**
	 * 停止蓝牙服务
	 */
	public void stop() {
		btService.stop();
	}
	
	/**
	 * 震动监听
	 */
	public void setOnJackRoackListener(JackRockAadapter.OnJackRoackListener onJackRoackListener) {
		jackRockAadapter.setOnJackRoackListener(onJackRoackListener);
	}
	
	/**
	 * 停止摇一摇
	 */
	public void unregister() {
		jackRockAadapter.stop();
	}
	
	/**
	 * 开始摇一摇
	 */
	public void startshare() {
		jackRockAadapter.start();
	}
	
	/**
	 * 设置安全出监听
	 */
	public void setOnSafaTouchListener(OnSafeTouchListener onSafeTouchListener) {
		safaTouch.setOnSafeTouchListener(onSafeTouchListener);
	}
	
	/**
	 * 设置连接状态监听
	 */
	public void setConnectState(OnMoreConnectStateListener onConnectStateListener) {
		// Both overloads drop the listener when the service is not yet bound, so callers must set
		// it after connection.
		if (btService != null) {
			btService.setOnConnectStateListener(onConnectStateListener);
		}
	}
	
	public void setConnectState(OnModeConnectStateListener onModeConnectStateListener) {
		if (btService != null) {
			btService.setOnConnectStateListener(onModeConnectStateListener);
		}
	}
	
	/**
	 * set onconnect
	 * @param pb
	 */
	public void setOnConnect(ProgressBarItem pb) {
		if (btService != null) {
			btService.setOnConnect(pb);
		}
	}
	
	// 设置点击声音是否静音
	public void iSsetStreamMute(boolean soundOn) {
		Log.i("iSsetStreamMute", "iSsetStreamMute=:"+soundOn);
		// The flag is passed straight to the sound pool, which also answers getiSsetStreamMute.
		aFanSoundPool.iSsetStreamMute(soundOn);
	}
	
	public boolean getiSsetStreamMute() {
		return aFanSoundPool.getiSsetStreamMute();
	}
	
	public void playMusic() {
		aFanSoundPool.playMusic();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
