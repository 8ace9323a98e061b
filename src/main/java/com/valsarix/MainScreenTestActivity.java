/*
 * Main control screen for a Bluetooth-linked device with power, rock, ion, screen-off, wind modes,
 * levels and two timers: it mirrors the state the device reports and turns taps, seek-bar drags, a
 * shake and a touch gesture into 14-byte command packets. onCreate binds StepService, and
 * onServiceConnected publishes it as GlobalTool.onItonter, through which every packet is written
 * and whose state is checked before most sends. Incoming data arrives through three
 * ContentObservers and a set of broadcast actions; a state change runs uiupdate, which copies
 * StatusCode values into zhuBao and the views. Each outgoing action first changes a field of
 * zhuBao, or of sendCustomCode for custom and smart wind slots, then rebuilds all 14 bytes and
 * writes them, so the packet carries the latest combined state. SharedPreferences keep the chosen
 * wind slot, slot names and the language, and onDestroy undoes the receiver, observer and service
 * registrations made in onCreate.
 */
package com.valsarix;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valsarix.CustomUI.CenterTextView;
import com.valsarix.CustomUI.CustomTextView;
import com.valsarix.CustomUI.NewCircleSeekBar;
import com.valsarix.CustomUI.ProgressBarItem;
import com.valsarix.CustomUI.TimeLayout;
import com.valsarix.adapter.JackRockAadapter;
import com.valsarix.services.BluetoothService;
import com.valsarix.services.InfoChangeProvider;
import com.valsarix.services.RCChangeProvider;
import com.valsarix.services.StateChangeProvider;
import com.valsarix.services.StepService;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.ProductInformationCode;
import com.valsarix.toolcalss.ReceiveCustomCode;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;
import com.valsarix.toolcalss.StatusCode;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The bound StepService calls the OnMain* methods when the link state changes, and the gesture
 * detector held by JackApplication calls OnSafeTouchChangeListener.
 */
public class MainScreenTestActivity extends AppBaseActivity implements StepService.OnMainConnectStateListener, OnSafeTouchListener {

	/**
	 * Holds the boolean returned by bindService in bindService(); it is stored but not consulted
	 * elsewhere in this class.
	 */
	private boolean serviceable;
	/**
	 * Last seek-bar progress, written by onProgressChanged and read by onStopListener when the
	 * drag ends; being static, it is shared by every instance of this activity.
	 */
	private static int changeValue;
	protected String SWMode;
	public final static String LOSTLINK_CONNECT = "LOSTLINK_CONNECT";
	public final static String LOSTLINK_FAILURE = "LOSTLINK_FAILURE";
	public final static String CALL_ONRECEIVE = "www.callreceiver.example";
	public static final String DATAKEY = "DATAKEY";
	public static final String DATARECEIVE = "DATARECEIVE";
	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
	public static final String ACTION_ADDRESS = "ACTION.ADDRESS";

	public static String ADDRESS_KEY="ADDRESS_KEY";

	/**
	 * Request code given to startActivityForResult when the device list screen is opened from
	 * jumpConnect.
	 */
	private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;

	private String tag = "MainScreen";

	// Member fields
	private String mDeviceName;
	private String mDeviceAddress;
	private BluetoothAdapter mBtAdapter;
	private CenterTextView reShowdata;// 显示当前档位
	private Typeface font;
	private Button connect;// 蓝牙连接
	private NewCircleSeekBar circleseekbar;// 档位的旋转滑动条
	private TimeLayout yuyuetime;// 显示预约开机的时间
	private TimeLayout dingtime;// 显示定时关机的时间
	private ProgressBarItem pb;// 连接蓝牙的时候的等待过程
	private Button onoff;
	private Button mode;
	private Button rockckl;// 摇摆的开管控制
	private Button morefun;////跳到更多的功能界面
	private Button taoact;
	private Button btSenddata;
	private RelativeLayout stawind;
	private ImageView windsmalllogo;
	private ImageView windlogo;
	private CustomTextView standwindname;
	private CustomTextView dengweiwind;
	private ImageView ionLogo;
	private ImageView screenoff;// 熄屏标志
	private EditText seSenddata;
	private ImageView WanDu;// 可数的温度界面

	private boolean flag;
	private String ddownhour;
	private String ddownminutes;
	/**
	 * Last seek-bar progress narrowed to a byte in onProgressChanged.
	 */
	private byte dangwei;
	// 与关机时间和预约时间有关
	private String yueturnhour;
	private String yueturnminutes;
	/**
	 * Preference file for smart wind: the chosen slot under SMARTNUMClk, slot names SMARTNAME2 to
	 * SMARTNAME6 and per-slot values SMARTPROGRESS2 to SMARTPROGRESS6.
	 */
	private SharedPreferences sharedPreferences2;
	SharedPreferences.Editor editor2;

	// 发送给档位名称相关
	private SharedPreferences sharedPreferences;
	/**
	 * Preference file for custom wind: the chosen slot under NUMClk, names NAME1 to NAME6, and
	 * seven seek positions per slot under keys such as NUMClk1SEEKID1.
	 */
	SharedPreferences.Editor editor;

	private SharedPreferences languagesharedPreferences;
	private SharedPreferences.Editor languageeditor;

	/**
	 * jumpConnect writes the boolean wqmm here before opening the device list.
	 */
	private SharedPreferences mConnectsharedPreferences;
	private SharedPreferences.Editor mConnectEditor;

	/**
	 * The connect button reads BLUETOOTHADDRESS from this file to reconnect without opening the
	 * device list.
	 */
	private SharedPreferences addressPreferences;
	private SharedPreferences.Editor addressEditor;

	private JackRockAadapter jackRockAadapter;
	// 爱疯机新用到的协议
	private ProductInformationCode bao;

	/**
	 * Working state of the main packet: power value, level, wind, rock, ion, screen-off and timer
	 * fields, plus the 14 data bytes that getPack returns after the setFunBit calls.
	 */
	SendCode zhuBao = new SendCode();
	/**
	 * uiupdate reads the device-reported values from this object; onCreate replaces it with a new
	 * instance.
	 */
	StatusCode statusCode = new StatusCode();
	private InfoCode infoCode;
	/**
	 * rcCustomCode feeds rcchangeContent, which copies its values into sendCustomCode;
	 * sendCustomCode also builds the packets for custom and smart wind slots.
	 */
	private ReceiveCustomCode rcCustomCode;
	private SendCustomCode sendCustomCode;
	ReceiveCustomCode custom = new ReceiveCustomCode();

	/**
	 * AlarmManager obtained in initView and used by the receiver to cancel dengeIntent.
	 */
	private AlarmManager am;

	protected String USERNUM = "";
	Intent intent = new Intent();
	protected boolean rockty = false;
	private byte[] oldbuf = new byte[14];
	private int count = 0;

	/**
	 * Broadcast with action "onclose" each time the power button switches the device off.
	 */
	private Intent intent3 = new Intent();
	private boolean isROCKCLK = false;
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<>();
	private SoundPool sndPool;
	/**
	 * A new player is created for each shake in startvibrate and released by the delayed runnable
	 * in the shake listener.
	 */
	private MediaPlayer player;

	/**
	 * Application object providing the key sound, shake listening and the gesture detector.
	 */
	private JackApplication mApplication;
	/**
	 * Gesture detector taken from the application; onTouchEvent passes every touch to it.
	 */
	private ScaleGestureDetector detector;
	private Bundle s;

	/**
	 * Order matters here: views must be inflated and bound before bindService, registerContent and
	 * register, because the service, observer and receiver callbacks all write to those views. The
	 * stored language is applied last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null when the launching intent carried no extras.
		s = getIntent().getExtras();
		setContentView(R.layout.maininterface);
		// getDefaultAdapter returns null on hardware without Bluetooth; the adapter is later used
		// to resolve device addresses.
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		registerBaseActivityReceiver();
		font = Typeface.createFromAsset(getAssets(), "fonts/AFANNM.jpg");

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int w = metric.widthPixels;
		int h = metric.heightPixels;
		Log.i("metriconCreate", "metricw=:" + w + " metrich=:" + h + " w=:" + metric.densityDpi + " " + metric.density + " x"
				+ metric.xdpi + " y" + metric.ydpi);
		// The application context is cast to JackApplication, so the manifest must name that class
		// as the application.
		mApplication = (JackApplication) getApplicationContext();

		// The address extra, when present, makes onServiceConnected start a connection straight
		// away; without it nothing connects until the user presses the connect button.
		Intent intent = getIntent();
		mDeviceName = intent.getStringExtra(EXTRAS_DEVICE_NAME);
		mDeviceAddress = intent.getStringExtra(EXTRAS_DEVICE_ADDRESS);

		// 用于存储锁住自定义风的个数
		sharedPreferences = getSharedPreferences("AFANCUSTOMWIND", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// 存入0，1，2作为个数使用

		// 此文件用于存储智能变频风的个数
		sharedPreferences2 = getSharedPreferences("AFANSMARTWIND", Context.MODE_PRIVATE);
		editor2 = sharedPreferences2.edit();

		// 此文件用于存储连接蓝牙
		mConnectsharedPreferences = getSharedPreferences("jumpConnect", Context.MODE_PRIVATE);
		mConnectEditor = mConnectsharedPreferences.edit();

		// 此文件用于存储语言
		languagesharedPreferences = getSharedPreferences("AFANLANGUAGE", Context.MODE_PRIVATE);
		languageeditor = languagesharedPreferences.edit();

		addressPreferences = getSharedPreferences("AFANADDRESS", Context.MODE_PRIVATE);
		addressEditor = addressPreferences.edit();
		infoCode = new InfoCode();
		statusCode = new StatusCode();
		rcCustomCode = new ReceiveCustomCode();
		sendCustomCode = new SendCustomCode();

		// 测试手势
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();

		// initView runs before bindService so that connection callbacks find the views already
		// bound.
		initView();
		bindService();

		/**
		 * 摇一摇来调用的方法
		 */
		mApplication.setOnJackRoackListener(new JackRockAadapter.OnJackRoackListener() {
			private long cu;
			private long sys;
			@Override
			public void OnJackRoack() {
				// Reacts only while zhuBao is not marked closed; uiupdate sets that mark when the
				// device reports itself off, so a shake then does nothing.
				if (!zhuBao.getCloseOFF()) {
					cu=System.currentTimeMillis();
					Log.i("OnJackRoack","OnJackRoack="+(System.currentTimeMillis()-sys));
					// startvibrate flips the rock setting, sends the packet and starts the sound;
					// shake listening is unregistered right after, and startshare runs only once
					// the 1500 ms delay has passed.
					startvibrate();
					mApplication.unregister();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// Releases the player that startvibrate has just created, after it has
							// had 1500 ms to play.
							player.release();
							mApplication.startshare();
						}
					}, 1500);
				}
			}
		});
		// Action set once here; the intent is sent by ONCLOSE whenever the device is switched off.
		intent3.setAction("onclose");

		registerContent();
		register();
		// Language saved under WHICHLANGUAGE, defaulting to simplified Chinese; any other stored
		// value leaves the current locale unchanged.
		String WhichLanguage = languagesharedPreferences.getString("WHICHLANGUAGE", "SIMPLIFIED_CHINESE");
		if (WhichLanguage.equals("SIMPLIFIED_CHINESE")) {
			switchLanguage(Locale.SIMPLIFIED_CHINESE);
		} else if (WhichLanguage.equals("ENGLISH")) {
			switchLanguage(Locale.ENGLISH);
		} else if (WhichLanguage.equals("TRADITIONAL_CHINESE")) {
			switchLanguage(Locale.TRADITIONAL_CHINESE);
		}
	}

	/**
	 * Binds every view field; only the connect button gets listeners here. ONCLOSE, MODE, MOREFUN
	 * and RockClk each take a single View, the signature Android requires for click handlers
	 * declared in a layout.
	 */
	private void initView() {
		pb = (ProgressBarItem) findViewById(R.id.pb);
		WanDu = (ImageView) findViewById(R.id.WanDu);
		connect = (Button) findViewById(R.id.connect);
		connect.setOnClickListener(singleListener);
		connect.setOnLongClickListener(longListenr);
		onoff = (Button) findViewById(R.id.onoff);
		rockckl = (Button) findViewById(R.id.rock);
		mode = (Button) findViewById(R.id.mode);

		stawind = (RelativeLayout) findViewById(R.id.stawind);
		reShowdata = (CenterTextView) findViewById(R.id.reShowdata);

		circleseekbar = (NewCircleSeekBar) findViewById(R.id.circleseekbar);
		circleseekbar.setOnCircularSeekBarChangeListener(onCircularSeekBarChangeListener);
		// Sliding stays disabled until uiupdate sees the device switched on.
		circleseekbar.isSlide(false);

		morefun = (Button) findViewById(R.id.morefun);

		yuyuetime = (TimeLayout) findViewById(R.id.yuyuetime);
		yuyuetime.setIconbg(R.drawable.amtyuyue);
		dingtime = (TimeLayout) findViewById(R.id.dingtime);
		dingtime.setIconbg(R.drawable.amtdingshi);
		ionLogo = (ImageView) findViewById(R.id.ionLogo);
		screenoff = (ImageView) findViewById(R.id.screenoff);
		// The level text stays hidden until a state report or a level broadcast arrives.
		reShowdata.setVisibility(View.INVISIBLE);
		standwindname = (CustomTextView) findViewById(R.id.standwindname);

		dengweiwind = (CustomTextView) findViewById(R.id.dengwei);
		windsmalllogo = (ImageView) findViewById(R.id.windsmalllogo);

		windlogo = (ImageView) findViewById(R.id.windlogo);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
	}

	/**
	 * Passing true for notifyForDescendants means changes to any URI beneath each CONTENT_URI also
	 * trigger the observer; unregisterContent removes all three in onDestroy.
	 */
	private void registerContent() {
		getContentResolver().registerContentObserver(InfoChangeProvider.CONTENT_URI, true, cobContent);
		getContentResolver().registerContentObserver(StateChangeProvider.CONTENT_URI, true, stateContent);
		getContentResolver().registerContentObserver(RCChangeProvider.CONTENT_URI, true, rcchangeContent);
	}

	/**
	 * 实现主机的数据库内容改变监听
	 */
	private ContentObserver cobContent = new ContentObserver(new Handler()) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		// On a device-info change the seek bar's maximum follows infoCode.getLevel() and the info
		// header is copied into zhuBao for later packets.
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Log.i(tag, "----mmm");
			circleseekbar.setMaxValue(infoCode.getLevel());
			zhuBao.setDataHeader(infoCode);
		}
	};

	/**
	 * 实现状态改变的数据库内容改变监听
	 */
	private ContentObserver stateContent = new ContentObserver(new Handler()) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		// Each state change is handed to the UI thread, where uiupdate rebuilds the whole screen
		// from statusCode.
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i("dengweitiaojie", "dengweitiaojie=:" + progresschanged);
					uiupdate();
				}
			});
		}
	};

	/**
	 * 实现改变变频风自定义风的变化监听.
	 */
	private ContentObserver rcchangeContent = new ContentObserver(new Handler()) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		// A custom-wind change copies the user number and data group into sendCustomCode, and for
		// data code 1 also the sleep level and its time, so later custom packets carry those
		// values.
		@Override
		public void onChange(boolean selfChange) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UpCustom();
				}

				private void UpCustom() {
					sendCustomCode.setUserNum(rcCustomCode.getUserNum());
					if (rcCustomCode.getDataCode() == 0) {
						rcCustomCode.getNatureDengWei1();
					} else if (rcCustomCode.getDataCode() == 1) {
						sendCustomCode.setDengWei(rcCustomCode.getSleepDengWei());
						sendCustomCode.setDoTime(rcCustomCode.getSleepDoTime());
					} else {
						rcCustomCode.getDataCode();
					}
					sendCustomCode.setDataGroup(rcCustomCode.getDataGroup());
				}
			});

		}
	};

	/**
	 * @param v
	 *            开关机的控制按钮
	 */
	public void ONCLOSE(View v) {
		// Power toggle, active only while the service reports STATE_CONNECTED. The button tag
		// holds the shown state: "OFF" means the device is off, so the first branch switches it
		// on, and the other branch switches it off. Both branches build and write the full main
		// packet.
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				mApplication.playMusic();
				// getTag must already be set, which initView's layout or an earlier branch
				// provides; otherwise the exception is caught by the outer handlers.
				if (v.getTag().toString().trim().equals("OFF")) {
					JackApplication.isKeyDown = true;
					JackApplication.shijian = System.currentTimeMillis();
					yuyuetime.setVisibility(View.INVISIBLE);
					// Power value 128 means on and 0 means off; it is added to the level in byte
					// 1.
					zhuBao.setSW(128);
					Log.i("savewindmode","open=:"+zhuBao.getWind());
					// The seek bar goes back to the level zhuBao last held, so switching on
					// resumes at the previous level.
					circleseekbar.setProgress(zhuBao.getDangwei());
					// Byte 0 is the user number plus 80; for user number 2 it is 82.
					zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
					// Byte 1 is power plus level: on at level 3 gives 128 + 3 = 131, which the
					// byte cast stores as -125 (bit pattern 0x83); off at level 3 gives 3.
					zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
					zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
					zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
					// Byte 4 adds rock (0 or 32, bit 5), ion (0 or 16, bit 4), wind (even values 0
					// to 14, bits 1 to 3) and screen-off (0 or 1, bit 0). Because these ranges do
					// not overlap, the sum equals a bitwise OR; for example 32 + 0 + 6 + 1 = 39,
					// or 0x27.
					zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()
							+ zhuBao.getScreeOFF()), 4);
					zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
					zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
					// Bytes 7 to 12 are zero and byte 13 is 0xA0 in every main packet built in
					// this class.
					zhuBao.setFunBit((byte) 0, 7);
					zhuBao.setFunBit((byte) 0, 8);
					zhuBao.setFunBit((byte) 0, 9);
					zhuBao.setFunBit((byte) 0, 10);
					zhuBao.setFunBit((byte) 0, 11);
					zhuBao.setFunBit((byte) 0, 12);
					zhuBao.setFunBit((byte) 0xA0, 13);

					onoff.setBackgroundResource(R.drawable.amtcolseon);
					// The tag is flipped before the write, so the next tap takes the other branch
					// even if the write throws.
					onoff.setTag("ON");
					startTimer(10);

					try {
						// A failed write is only printed; the button already shows the new state.
						GlobalTool.onItonter.write(zhuBao.getPack());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					JackApplication.isKeyDown = true;
					JackApplication.shijian = System.currentTimeMillis();
					reShowdata.setText("");
					standwindname.setText("");
					reShowdata.setVisibility(View.INVISIBLE);
					windsmalllogo.setVisibility(View.INVISIBLE);
					standwindname.setVisibility(View.INVISIBLE);
					windlogo.setVisibility(View.INVISIBLE);
					yuyuetime.setVisibility(View.INVISIBLE);
					dingtime.setVisibility(View.INVISIBLE);
					dengweiwind.setVisibility(View.INVISIBLE);
					ionLogo.setVisibility(View.INVISIBLE);
					zhuBao.setSW(0);
					zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
					zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
					zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
					zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
					zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()
							+ zhuBao.getScreeOFF()), 4);
					zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
					zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
					zhuBao.setFunBit((byte) 0, 7);
					zhuBao.setFunBit((byte) 0, 8);
					zhuBao.setFunBit((byte) 0, 9);
					zhuBao.setFunBit((byte) 0, 10);
					zhuBao.setFunBit((byte) 0, 11);
					zhuBao.setFunBit((byte) 0, 12);
					zhuBao.setFunBit((byte) 0xA0, 13);

					onoff.setBackgroundResource(R.drawable.amtcolseoff);
					// Switching off also shows rock as off and resets its tag, so the next rock
					// tap after power-on takes the switch-on branch.
					rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
					rockckl.setTag("OFF");
					onoff.setTag("OFF");
					// Tells any receiver of "onclose" that the device has just been switched off.
					sendBroadcast(intent3);
					startTimer(10);
					try {
						GlobalTool.onItonter.write(zhuBao.getPack());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * @param v
	 *            自定义风的
	 */
	public void MODE(View v) {
		// Plays the key sound, then opens ModeScreenActivity.
		mApplication.playMusic();
		jumpMode();
	}
	
	/**
	 * @param v 更多功能的
	 */
	public void MOREFUN(View v){
		// Plays the key sound, then opens MorefunctionActivity.
		mApplication.playMusic();
		jumpPlusFunction();
	}
	

	/**
	 * @param v
	 *            摇摆的操作
	 */
	public void RockClk(View v) {
		// Rock toggle, active only while connected and while zhuBao is not marked closed. Tag "ON"
		// means rock is currently on, so the first branch sends rock 0 and the other sends rock
		// 32; the value lands in bit 5 of byte 4 through the sum built there.
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				mApplication.playMusic();
				if (!zhuBao.getCloseOFF()) {
					if (v.getTag().toString().trim().equals("ON")) {
						JackApplication.isKeyDown = true;
						JackApplication.shijian = System.currentTimeMillis();
						zhuBao.setRock(0);

						zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
						zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
						zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
						zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
						zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()
								+ zhuBao.getScreeOFF()), 4);
						zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
						zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
						zhuBao.setFunBit((byte) 0, 7);
						zhuBao.setFunBit((byte) 0, 8);
						zhuBao.setFunBit((byte) 0, 9);
						zhuBao.setFunBit((byte) 0, 10);
						zhuBao.setFunBit((byte) 0, 11);
						zhuBao.setFunBit((byte) 0, 12);
						zhuBao.setFunBit((byte) 0xA0, 13);

						// Logs the whole 14-byte packet in hex for checking what was sent.
						Log.i("RockClk", "关：" + ComputeTool.byte2hex(zhuBao.getPack()));
						startTimer(1000);
						try {
							GlobalTool.onItonter.write(zhuBao.getPack());
						} catch (Exception e) {
							e.printStackTrace();
						}
						rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
						rockckl.setTag("OFF");
					} else {
						JackApplication.shijian = System.currentTimeMillis();
						JackApplication.isKeyDown = true;
						// 32 is 1 << 5, the same value uiupdate derives from a reported rocker
						// mode of 1.
						zhuBao.setRock(32);

						zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
						zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
						zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
						zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
						zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()
								+ zhuBao.getScreeOFF()), 4);
						zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
						zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
						zhuBao.setFunBit((byte) 0, 7);
						zhuBao.setFunBit((byte) 0, 8);
						zhuBao.setFunBit((byte) 0, 9);
						zhuBao.setFunBit((byte) 0, 10);
						zhuBao.setFunBit((byte) 0, 11);
						zhuBao.setFunBit((byte) 0, 12);
						zhuBao.setFunBit((byte) 0xA0, 13);

						startTimer(1000);
						try {
							GlobalTool.onItonter.write(zhuBao.getPack());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The background and tag change only after the write attempt, but a failed
						// write is caught, so they change in either case.
						rockckl.setBackgroundResource(R.drawable.amtrockmmon);
						rockckl.setTag("ON");
						Log.i("RockClk", "开：" + ComputeTool.byte2hex(zhuBao.getPack()));
					}
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Actions handled by receiver; the strings must match those sent by the other screens and
	 * services, and unregister removes the receiver in onDestroy.
	 */
	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("CONNECTLOST");
		filter.addAction("BLUETOOTHCONNECT");
		filter.addAction("IONOFF");
		filter.addAction("IONON");
		filter.addAction("ScreenOFF");
		filter.addAction("ScreenON");
		filter.addAction("SMARTWINDON");
		filter.addAction("CUSTOMWINDON");
		filter.addAction("STANDSMARTON");

		filter.addAction("SETDINGSHI");
		filter.addAction("SETYUYUE");

		filter.addAction("CUSTOMDSMARTENGWEI");
		filter.addAction("SETSTANDWINDDENGWEI");
		filter.addAction("DENGWEITIAOJIE");
		filter.addAction("isROCKCLK");
		registerReceiver(receiver, filter);
	}

	private void unregister() {
		unregisterReceiver(receiver);
	}

	/**
	 * 接收广播消息
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// A level-adjust confirmation clears progresschanged and cancels the pending alarm
			// held in dengeIntent.
			if (action.equals("DENGWEITIAOJIE")) {
				progresschanged = false;
				am.cancel(dengeIntent);
			}

			if (action.equals("isROCKCLK")) {
				isROCKCLK = false;
				am.cancel(dengeIntent);
			}
			if (!action.equals("CONNECTLOST") && !action.equals("BLUETOOTHCONNECT")) {

			}
			// IONON and IONOFF show or hide the ion icon only; zhuBao's ion value is not changed
			// here.
			if (action.equals("IONON")) {
				ionLogo.setVisibility(View.VISIBLE);
			}

			if (action.equals("IONOFF")) {
				ionLogo.setVisibility(View.INVISIBLE);
			}
			// ScreenOFF hides the screenoff icon and ScreenON shows it.
			if (action.equals("ScreenOFF")) {
				screenoff.setVisibility(View.INVISIBLE);
			}
			if (action.equals("ScreenON")) {
				screenoff.setVisibility(View.VISIBLE);
			}
			// Smart wind on: shows the wind name, level and both logos at image level 3, then
			// smartuichange restores the saved smart slot and chooses wind 6 or 14.
			if (action.equals("SMARTWINDON")) {
				Log.i("smagetWind", "tgetWind()");
				dengweiwind.setVisibility(View.VISIBLE);
				standwindname.setVisibility(View.VISIBLE);
				windsmalllogo.setVisibility(View.VISIBLE);
				windsmalllogo.setImageLevel(3);
				windlogo.setVisibility(View.VISIBLE);
				windlogo.setImageLevel(3);
				smartuichange();

			}

			if (action.equals("CUSTOMWINDON")) {
				// Acts only when zhuBao's wind is already 10, the custom value; otherwise the
				// broadcast changes nothing.
				if (zhuBao.getWind() == 10) {

					dengweiwind.setVisibility(View.VISIBLE);

					windsmalllogo.setVisibility(View.VISIBLE);
					windsmalllogo.setImageLevel(4);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.setImageLevel(4);
					zhuBao.setWind(10);
					uichange();

				}
			}

			if (action.equals("STANDSMARTON")) {

				// Acts only when wind is already 6; it resets the seek bar to the first of the
				// positions 0 to 5.
				if (zhuBao.getWind() == 6) {
					standwindname.setText(R.string.standsmartwind);
					windsmalllogo.setVisibility(View.VISIBLE);
					windsmalllogo.setImageLevel(3);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.setImageLevel(3);
					dengweiwind.setVisibility(View.VISIBLE);
					circleseekbar.setMaxValue(5);
					circleseekbar.setProgress(0);
					zhuBao.setWind(6);

				}
			}

			// Shutdown timer: hour and minute both zero or below hide it; otherwise each part is
			// zero-padded to two digits, so 7 h 5 min shows "07" and "05" and 12 h 30 min shows
			// "12" and "30".
			if (action.equals("SETDINGSHI")) {
				int hour, mimute;
				hour = intent.getExtras().getInt("SETDINGHOUR");
				mimute = intent.getExtras().getInt("SETDINGMINUTE");
				if (hour <= 0 && mimute <= 0) {
					dingtime.setVisibility(View.INVISIBLE);
				} else {
					dingtime.setVisibility(View.VISIBLE);
					if (hour < 10) {
						ddownhour = "0" + hour;

					} else {
						ddownhour = hour + "";
					}
					dingtime.setHour(ddownhour);
					if (mimute < 10) {
						ddownminutes = "0" + mimute;
					} else {
						ddownminutes = mimute + "";
					}
					dingtime.setMinute(ddownminutes);
				}
			}

			// Reservation timer, handled exactly like SETDINGSHI but shown in yuyuetime.
			if (action.equals("SETYUYUE")) {
				int hour, mimute;
				hour = intent.getExtras().getInt("SETYUYUEHOUR");
				mimute = intent.getExtras().getInt("SETYUYUEMINUTE");
				if (hour <= 0 && mimute <= 0) {
					yuyuetime.setVisibility(View.INVISIBLE);
				} else {
					yuyuetime.setVisibility(View.VISIBLE);
					if (hour < 10) {
						yueturnhour = "0" + hour;
					} else {
						yueturnhour = hour + "";
					}
					yuyuetime.setHour(yueturnhour);
					if (mimute < 10) {
						yueturnminutes = "0" + mimute;
					} else {
						yueturnminutes = mimute + "";
					}
					yuyuetime.setMinute(yueturnminutes);
				}
			}
			// The 0-based level is shown 1-based with two digits: 8 becomes "09" and 9 becomes
			// "10". Wind mode 7 or 3 picks a smart name and logo level 3, 5 a custom name and
			// level 4, 2 sleep and level 2, and 1 natural and level 1; other modes only update the
			// number and seek bar.
			if (action.equals("CUSTOMDSMARTENGWEI")) {
				int dangwei = intent.getExtras().getInt("DENGWEIVALUE");
				int windmode = intent.getExtras().getInt("SETWINDMODE");
				reShowdata.setVisibility(View.INVISIBLE);
				dengweiwind.setVisibility(View.VISIBLE);
				String dangWeiValue;
				if (dangwei < 9) {
					dangWeiValue = "0" + (dangwei + 1);
				} else {

					dangWeiValue = dangwei + 1 + "";
				}
				dengweiwind.setText(dangWeiValue);

				circleseekbar.setProgress(dangwei);
				if (windmode == 7 || windmode == 3) {
					// sendsmartname and sendcustomwindname also save the level as the chosen slot,
					// so smartuichange and uichange show it next time.
					sendsmartname(dangwei);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.setImageLevel(3);
				}
				if (windmode == 5) {

					sendcustomwindname(dangwei);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.setImageLevel(4);
				}
				if (windmode == 2) {
					standwindname.setText(R.string.sleepwind);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.setImageLevel(2);
				}
				if (windmode == 1) {
					standwindname.setText(R.string.naturalwind);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.setImageLevel(1);
				}
				Log.i("CUSTOMDSMARTENGWEI", "CUSTOMDSMARTENGWEI=" + dangwei + "=:" + windmode);
			}
			// Standard wind shows its level in reShowdata instead of dengweiwind and hides the
			// mode logo; the padding matches CUSTOMDSMARTENGWEI, so 0 shows "01".
			if (action.equals("SETSTANDWINDDENGWEI")) {
				int dangwei = intent.getExtras().getInt("DENGWEIVALUE");

				windlogo.setVisibility(View.INVISIBLE);
				windsmalllogo.setImageLevel(0);
				dengweiwind.setVisibility(View.INVISIBLE);

				reShowdata.setVisibility(View.VISIBLE);
				String dangWeiValue;
				if (dangwei < 9) {
					dangWeiValue = "0" + (dangwei + 1);
				} else {

					dangWeiValue = (dangwei + 1) + "";
				}
				reShowdata.setText(dangWeiValue);

				circleseekbar.setProgress(dangwei);
			}
		}
	};

	/**
	 * Called from the shake listener: flips rock by the button tag as RockClk does, writes the
	 * packet, then plays the ding sound once. It does not check the connection state itself; the
	 * write is wrapped in its own catch.
	 */
	protected void startvibrate() {
		// 切换摇摆状态并播放提示音
		if (rockckl.getTag().toString().trim().equals("ON")) {
			JackApplication.isKeyDown = true;
			JackApplication.shijian = System.currentTimeMillis();
			zhuBao.setRock(0);

			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xA0, 13);

			startTimer(10);
			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
			rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
			rockckl.setTag("OFF");
			Log.i("RockClk", "关：=" + zhuBao.getSW());
		} else {
			JackApplication.isKeyDown = true;
			// Switching on uses 32, the bit-5 rock value also produced by uiupdate for rocker mode
			// 1.
			zhuBao.setRock(32);

			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xA0, 13);
			rockckl.setBackgroundResource(R.drawable.amtrockmmon);

			startTimer(10);
			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
			rockckl.setTag("ON");
			Log.i("RockClk", "关：=" + zhuBao.getSW());
		}

		Log.i(tag, "=:" + ComputeTool.byte2hex(zhuBao.getPack()));
		// A new player is made on every call and kept in the field, which the shake listener
		// releases 1500 ms later.
		player = MediaPlayer.create(this, R.raw.ding); // 实例化
		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.setLooping(false); // 不循环播放
		player.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 更改界面数据
	 */
	private void uiupdate() {
		if (zhuBao
				.Shutdown(statusCode.getTurnedStatus(), statusCode.getCurrentTurnHour(), statusCode.getCurrentTurnMinute())) {
			// The closed mark blocks shake, rock and seek-bar sends until a later report clears
			// it.
			zhuBao.setCloseOFF(true);
			zhuBao.setSW(0);
			circleseekbar.isColor(false);
			circleseekbar.isSlide(false);
			standwindname.setVisibility(View.INVISIBLE);
			windsmalllogo.setVisibility(View.INVISIBLE);
			dengweiwind.setVisibility(View.INVISIBLE);
			windlogo.setVisibility(View.INVISIBLE);
			ionLogo.setVisibility(View.INVISIBLE);
			reShowdata.setVisibility(View.INVISIBLE);
			rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
			rockckl.setTag("OFF");
			WanDu.setVisibility(View.INVISIBLE);
			if (statusCode.getScreenOFF() == 1) {
				screenoff.setVisibility(View.VISIBLE);
			} else {
				screenoff.setVisibility(View.INVISIBLE);
			}
			statusCode.getRockerMode();

			// Wind value is twice the reported mode: 0 gives 0, 1 gives 2, 2 gives 4, 3 gives 6, 5
			// gives 10, 6 gives 12 and 7 gives 14; mode 4 matches no case and keeps the previous
			// wind.
			if (statusCode.getWindMode() == 0) {
				zhuBao.setWind(0);

			} else if (statusCode.getWindMode() == 1) {
				zhuBao.setWind(2);
			}

			else if (statusCode.getWindMode() == 2) {
				// 休眠档
				zhuBao.setWind(4);
			} else if (statusCode.getWindMode() == 3) {
				// 正常智能档
				zhuBao.setWind(6);
			}

			else if (statusCode.getWindMode() == 5) {
				// 自定义档
				zhuBao.setWind(10);
			}

			else if (statusCode.getWindMode() == 6) {
				// 自定 义档 2
				zhuBao.setWind(12);
			} else if (statusCode.getWindMode() == 7) {
				// 智能档
				zhuBao.setWind(14);
			}

			// When the sign flag is not 1: 30 or above gives image level 1, 25 to below 30 level
			// 2, 20 to below 25 level 0 and anything lower level 3; with the sign flag at 1 the
			// level is always 3.
			if (statusCode.gettemFuHao() != 1) {

				if (statusCode.gettemperature() >= 30) {

					WanDu.setVisibility(View.VISIBLE);
					WanDu.setImageLevel(1);
				} else if (statusCode.gettemperature() < 30 && statusCode.gettemperature() >= 25) {

					WanDu.setVisibility(View.VISIBLE);
					WanDu.setImageLevel(2);
				} else if (statusCode.gettemperature() < 25 && statusCode.gettemperature() >= 20) {

					WanDu.setVisibility(View.VISIBLE);
					WanDu.setImageLevel(0);
				} else {

					WanDu.setVisibility(View.VISIBLE);
					WanDu.setImageLevel(3);
				}
			} else {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.setImageLevel(3);
			}
			// Both shutdown timer parts zero or below clear the packet's timer fields to 0; any
			// other value stores 255 in both. setDshiMinute is static on SendCode, so it affects
			// every SendCode instance.
			if (statusCode.getCurrentShutHour() <= 0 && statusCode.getCurrentShutMinute() <= 0) {
				zhuBao.setDshiHour(0);
				SendCode.setDshiMinute(0);
				dingtime.setVisibility(View.INVISIBLE);
			} else {
				dingtime.setVisibility(View.INVISIBLE);
				zhuBao.setDshiHour(255);
				SendCode.setDshiMinute(255);
			}
			if (statusCode.getCurrentTurnHour() <= 0 && statusCode.getCurrentTurnMinute() <= 0) {
				zhuBao.setYshiHour(0);
				zhuBao.setYshiMinute(0);
				yuyuetime.setVisibility(View.INVISIBLE);
			} else {
				yuyuetime.setVisibility(View.INVISIBLE);
				zhuBao.setYshiHour(255);
				zhuBao.setYshiMinute(255);
			}
			// 摇摆和离子的状态
			zhuBao.setRock(statusCode.getRockerMode() << 5);

			zhuBao.setIon(statusCode.getIonMode() << 4);
			// 设置熄屏的状态
			zhuBao.setScreeOFF(statusCode.getScreenOFF());

			// 自然风和睡眠风的档数
			zhuBao.setZrWindShu(statusCode.getZrWindShu());
			zhuBao.setZnWindShu(statusCode.getSleepWindShu());
		} else {

			// Device on: clears the closed mark, enables sliding and colour, then shows the views
			// for the reported wind mode.
			zhuBao.setCloseOFF(false);
			zhuBao.setSW(128);
			circleseekbar.isSlide(true);
			reShowdata.setVisibility(View.VISIBLE);
			circleseekbar.isColor(true);
			standwindname.setVisibility(View.VISIBLE);
			windsmalllogo.setVisibility(View.VISIBLE);

			WanDu.setVisibility(View.VISIBLE);

			// The rock button and its tag follow the reported rocker mode, so the next RockClk tap
			// toggles from the real state.
			if (statusCode.getRockerMode() == 1) {
				rockckl.setBackgroundResource(R.drawable.amtrockmmon);
				Log.i("wolaib", "开");
				rockckl.setTag("ON");
			} else {

				rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
				rockckl.setTag("OFF");
				Log.i("wolaib", "关");
			}

			// 这里档位的滑动条和颜色的变化
			circleseekbar.isSlide(true);
			circleseekbar.isColor(true);
			WanDu.setVisibility(View.VISIBLE);
			if (statusCode.getWindMode() != 0) {
				windlogo.setVisibility(View.VISIBLE);
			}
			// Standard wind: the level appears in reShowdata and the seek-bar range comes from
			// infoCode's level count.
			if (statusCode.getWindMode() == 0) {// 标准风
				reShowdata.setVisibility(View.VISIBLE);
				dengweiwind.setVisibility(View.INVISIBLE);
				standwindname.setText(R.string.standwind);
				windsmalllogo.setImageLevel(0);

				windlogo.setVisibility(View.INVISIBLE);
				circleseekbar.setMaxValue(infoCode.getLevel());
				circleseekbar.setProgress(statusCode.getCurrentLevel());
				zhuBao.setWind(0);

			} else if (statusCode.getWindMode() == 1) {
				reShowdata.setVisibility(View.INVISIBLE);
				windlogo.setVisibility(View.VISIBLE);
				standwindname.setText(R.string.naturalwind);
				windsmalllogo.setImageLevel(1);
				windlogo.setImageLevel(1);
				dengweiwind.setVisibility(View.VISIBLE);
				// The maximum is one below the natural level count, since progress is 0-based; a
				// count of 4 gives a maximum of 3.
				circleseekbar.setMaxValue(statusCode.getZrWindShu() - 1);
				circleseekbar.setProgress(statusCode.getCurrentLevel());

				zhuBao.setWind(2);
			}

			else if (statusCode.getWindMode() == 2) {
				// 休眠档
				reShowdata.setVisibility(View.INVISIBLE);
				standwindname.setText(R.string.sleepwind);
				dengweiwind.setVisibility(View.VISIBLE);
				windsmalllogo.setImageLevel(2);

				windlogo.setVisibility(View.VISIBLE);
				windlogo.setImageLevel(2);
				// Sleep wind uses its own level count the same way; a count of 3 gives a maximum
				// of 2.
				circleseekbar.setMaxValue(statusCode.getSleepWindShu() - 1);
				circleseekbar.setProgress(statusCode.getCurrentLevel());
				zhuBao.setWind(4);
			} else if (statusCode.getWindMode() == 5) {
				// 自定义档
				reShowdata.setVisibility(View.INVISIBLE);
				windsmalllogo.setImageLevel(4);
				windlogo.setVisibility(View.VISIBLE);
				windlogo.setImageLevel(4);
				dengweiwind.setVisibility(View.VISIBLE);

				// uichange sets wind 10 and restores the saved custom slot and its name.
				uichange();
			}

			else if (statusCode.getWindMode() == 6) {
				// 自定 义档 2
				reShowdata.setVisibility(View.INVISIBLE);
				// Mode 6 only sets wind 12; the rest of the views keep their previous state.
				zhuBao.setWind(12);
			}

			else {
				// 正常智能档
				reShowdata.setVisibility(View.INVISIBLE);
				windsmalllogo.setImageLevel(3);

				windlogo.setImageLevel(3);
				dengweiwind.setVisibility(View.VISIBLE);
				smartuichange();
			}
			// 设置度数标志为实际的标志
			if (statusCode.gettemperature() > 30) {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.setImageLevel(1);
			} else if (statusCode.gettemperature() <= 30 && statusCode.gettemperature() > 25) {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.setImageLevel(2);
			} else if (statusCode.gettemperature() <= 25 && statusCode.gettemperature() >= 20) {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.setImageLevel(0);
			} else {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.setImageLevel(3);
			}
			if (statusCode.getIonMode() == 1) {
				ionLogo.setVisibility(View.VISIBLE);
			} else {
				ionLogo.setVisibility(View.INVISIBLE);
			}
			if (statusCode.getScreenOFF() == 1) {
				screenoff.setVisibility(View.VISIBLE);
			} else {
				screenoff.setVisibility(View.INVISIBLE);
			}
			// Shutdown timer shown with each part zero-padded, e.g. 9 h 0 min as "09" and "00";
			// the packet fields get 255 whenever a time is set.
			if (statusCode.getCurrentShutHour() <= 0 && statusCode.getCurrentShutMinute() <= 0) {

				zhuBao.setDshiHour(0);
				SendCode.setDshiMinute(0);

				dingtime.setVisibility(View.INVISIBLE);
			} else {
				dingtime.setVisibility(View.VISIBLE);
				zhuBao.setDshiHour(255);
				SendCode.setDshiMinute(255);
				if (statusCode.getCurrentShutHour() < 10) {

					ddownhour = "0" + statusCode.getCurrentShutHour();
					dingtime.setHour(ddownhour);

				} else {
					ddownhour = statusCode.getCurrentShutHour() + "";
					Log.i("ddownhour", "ddownhour=:" + ddownhour);
					dingtime.setHour(ddownhour);
				}

				if (statusCode.getCurrentShutMinute() < 10) {
					ddownminutes = "0" + statusCode.getCurrentShutMinute();

					dingtime.setMinute(ddownminutes);
				} else {
					ddownminutes = statusCode.getCurrentShutMinute() + "";
					dingtime.setMinute(ddownminutes);
				}

			}
			// Reservation timer handled the same way, shown in yuyuetime, with 255 stored in both
			// packet fields when a time is set.
			if (statusCode.getCurrentTurnHour() <= 0 && statusCode.getCurrentTurnMinute() <= 0) {
				zhuBao.setYshiHour(0);
				zhuBao.setYshiMinute(0);
				yuyuetime.setVisibility(View.INVISIBLE);
			} else {

				yuyuetime.setVisibility(View.VISIBLE);
				zhuBao.setYshiHour(255);
				zhuBao.setYshiMinute(255);
				if (statusCode.getCurrentTurnHour() < 10) {
					yueturnhour = "0" + statusCode.getCurrentTurnHour();

				} else {
					yueturnhour = statusCode.getCurrentTurnHour() + "";
				}
				yuyuetime.setHour(yueturnhour);
				// 这里实现了时间
				if (statusCode.getCurrentTurnMinute() < 10) {
					yueturnminutes = "0" + statusCode.getCurrentTurnMinute();
				} else {
					yueturnminutes = statusCode.getCurrentTurnMinute() + "";
				}
				yuyuetime.setMinute(yueturnminutes);

			}
			zhuBao.setRock(statusCode.getRockerMode() << 5);

			zhuBao.setIon(statusCode.getIonMode() << 4);
			// 设置熄屏的状态
			zhuBao.setScreeOFF(statusCode.getScreenOFF());

			// 自然风和睡眠风的档数
			zhuBao.setZrWindShu(statusCode.getZrWindShu());
			zhuBao.setZnWindShu(statusCode.getSleepWindShu());
		}
		// Runs after either branch, so the reported turned status has the last word on the power
		// value and on the power button's image and tag.
		if (statusCode.getTurnedStatus() == 0) {
			zhuBao.setSW(0);
			onoff.setBackgroundResource(R.drawable.amtcolseoff);
			onoff.setTag("OFF");
		} else {
			zhuBao.setSW(128);
			onoff.setBackgroundResource(R.drawable.amtcolseon);
			onoff.setTag("ON");
		}

	}

	/**
	 * 智能风档位的改变
	 */
	private void smartuichange() {

		circleseekbar.setMaxValue(5);
		dengweiwind.setVisibility(View.VISIBLE);
		Log.i("smartuichange", "=:" + sharedPreferences2.getInt("SMARTNUMClk", 0) + " =:"
				+ sharedPreferences2.getInt("SMARTNUMClk", 0));
		circleseekbar.setProgress(sharedPreferences2.getInt("SMARTNUMClk", 0));
		dengweiwind.setText("0" + (sharedPreferences2.getInt("SMARTNUMClk", 0) + 1));

		if (statusCode.getWindMode() == 3 || zhuBao.getWind() == 6) {
			zhuBao.setWind(6);

		} else if (statusCode.getWindMode() == 7 || zhuBao.getWind() == 14) {
			zhuBao.setWind(14);

		}

		if (sharedPreferences2.getInt("SMARTNUMClk", 0) == 0) {
			standwindname.setText(R.string.standsmartwind);
			zhuBao.setWind(6);

		}
		if (sharedPreferences2.getInt("SMARTNUMClk", 0) == 1) {
			zhuBao.setWind(14);

			standwindname.setText(sharedPreferences2.getString("SMARTNAME2", "智能风_2"));
		}
		if (sharedPreferences2.getInt("SMARTNUMClk", 0) == 2) {
			standwindname.setText(sharedPreferences2.getString("SMARTNAME3", "智能风_3"));
		}
		if (sharedPreferences2.getInt("SMARTNUMClk", 0) == 3) {

			standwindname.setText(sharedPreferences2.getString("SMARTNAME4", "智能风_4"));

		}
		if (sharedPreferences2.getInt("SMARTNUMClk", 0) == 4) {
			standwindname.setText(sharedPreferences2.getString("SMARTNAME5", "智能风_5"));

		}
		if (sharedPreferences2.getInt("SMARTNUMClk", 0) == 5) {
			standwindname.setText(sharedPreferences2.getString("SMARTNAME6", "智能风_6"));

		}
	}

	/**
	 * 档位的改变区分是哪一个
	 */
	private void uichange() {
		standwindname.setVisibility(View.VISIBLE);
		circleseekbar.setMaxValue(5);
		zhuBao.setWind(10);
		dengweiwind.setVisibility(View.VISIBLE);
		dengweiwind.setText("0" + (sharedPreferences.getInt("NUMClk", 0) + 1));
		circleseekbar.setProgress(sharedPreferences.getInt("NUMClk", 0));
		Log.i("sharedPreferences", "MAIN==" + sharedPreferences.getInt("NUMClk", 0));
		if (sharedPreferences.getInt("NUMClk", 0) == 0) {
			standwindname.setText(sharedPreferences.getString("NAME1", "默认自定义风"));
			Log.i("uichange", "uichange=0");
		}
		if (sharedPreferences.getInt("NUMClk", 0) == 1) {
			standwindname.setText(sharedPreferences.getString("NAME2", "自定义风2"));
			Log.i("uichange", "uichange=1");
		}
		if (sharedPreferences.getInt("NUMClk", 0) == 2) {
			standwindname.setText(sharedPreferences.getString("NAME3", "自定义风3"));
			Log.i("uichange", "uichange=2");
		}
		if (sharedPreferences.getInt("NUMClk", 0) == 3) {

			standwindname.setText(sharedPreferences.getString("NAME4", "自定义风4"));
			Log.i("uichange", "uichange=3");
		}
		if (sharedPreferences.getInt("NUMClk", 0) == 4) {
			standwindname.setText(sharedPreferences.getString("NAME5", "自定义风5"));
			Log.i("uichange", "uichange=4");
		}
		if (sharedPreferences.getInt("NUMClk", 0) == 5) {
			standwindname.setText(sharedPreferences.getString("NAME6", "自定义风6"));
			Log.i("uichange", "uichange=5");
		}
	}

	/**
	 * Undoes registerContent; called from onDestroy so the observers do not outlive the activity.
	 */
	private void unregisterContent() {
		getContentResolver().unregisterContentObserver(cobContent);
		getContentResolver().unregisterContentObserver(stateContent);
		getContentResolver().unregisterContentObserver(rcchangeContent);
	}

	/**
	 * 跳到连接界面。
	 */
	private void jumpConnect() {
		// The wqmm flag is committed before the device list opens, so that screen can read it as
		// soon as it starts.
		Intent intent = new Intent();
		intent.setClass(this, JackCurListTestActivity.class);
		mConnectEditor.putBoolean("wqmm", true).commit();
		startActivityForResult(intent, REQUEST_CONNECT_DEVICE_SECURE);
	}

	/**
	 * 跳到模式界面
	 */
	private void jumpMode() {
		// Only logs the millisecond field of the current time before opening the mode screen.
		long shijian = System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(shijian);
		Log.i("shijian", "shijian1=:" + mCalendar.get(Calendar.MILLISECOND));
		Intent intent = new Intent();
		intent.setClass(this, ModeScreenActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳到更多的功能界面
	 */
	private void jumpPlusFunction() {
		Intent intent = new Intent();
		intent.setClass(this, MorefunctionActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the stored language each time the screen returns, so a choice made on another
		// screen takes effect here.
		String WhichLanguage = languagesharedPreferences.getString("WHICHLANGUAGE", "SIMPLIFIED_CHINESE");
		if (WhichLanguage.equals("SIMPLIFIED_CHINESE")) {
			switchLanguage(Locale.SIMPLIFIED_CHINESE);
		} else if (WhichLanguage.equals("ENGLISH")) {
			switchLanguage(Locale.ENGLISH);
		} else if (WhichLanguage.equals("TRADITIONAL_CHINESE")) {
			switchLanguage(Locale.TRADITIONAL_CHINESE);
		}
	}

	/**
	 * Sets the locale on the resources' configuration and pushes it with updateConfiguration;
	 * strings resolved after this call use the new locale, while text already set on views keeps
	 * its value.
	 */
	public void switchLanguage(Locale locale) {
		Resources resources = getResources();
		// 获得res资源对象
		Configuration config = resources.getConfiguration();
		// 获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics();
		// 获得屏幕参数：主要是分辨率，像素等。
		config.locale = locale;
		resources.updateConfiguration(config, dm);
		refresh();
	}

	private void refresh() {
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Teardown mirrors onCreate: the receiver, the three observers and the service binding are
		// removed, the polling service named by the two strings is stopped, the application's
		// onTerminate is called, and the base receiver is unregistered.
		super.onDestroy();
		unregister();
		unregisterContent();
		unbindService(conn);
		PollingUtils.stopPollingService(this, "SENDPACK", "VALUECHANGE");
		mApplication.onTerminate();
		unRegisterBaseActivityReceiver();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on this screen goes to the shared gesture detector, and its return value
		// decides whether the event counts as handled.
		return this.detector.onTouchEvent(event);
	}

	/**
	 * Euclidean distance between two points; (0, 0) and (3, 4) give 5.
	 */
	private float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	/**
	 * 按再按一次退出将关闭所有的Activity
	 */
	private long exitTime = 0;

	/**
	 * The first back press shows a prompt and records the time; a second press within 2000 ms
	 * closes all activities. Back is always consumed here, so the activity is never finished by
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				// 如果在两秒种内没有再按返回键 则弹出提示信息
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				closeAllActivities();

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True while the user is dragging the seek bar, set by the start and progress callbacks and
	 * cleared by the DENGWEITIAOJIE broadcast.
	 */
	protected boolean progresschanged = false;

	/**
	 * Alarm the receiver cancels through AlarmManager on DENGWEITIAOJIE and isROCKCLK.
	 */
	protected PendingIntent dengeIntent;

	private Drawable.ConstantState rockbg;

	private PendingIntent isROCKCLKIntent;

	private Timer timer;
	TimerTask task;

	/**
	 * Saves progress 0 to 5 as the chosen custom slot under NUMClk and shows that slot's stored
	 * name or its default; other values change nothing. commit writes synchronously, so uichange
	 * reads the new slot at once.
	 */
	protected void sendcustomwindname(int progress) {
		Intent intent = new Intent("SENDCUSTOMDATAPACKAGE");
		switch (progress) {
		case 0:
			editor.putInt("NUMClk", progress);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME1", "默认自定义风"));

			break;
		case 1:
			editor.putInt("NUMClk", progress);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME2", "自定义风2"));

			break;
		case 2:
			editor.putInt("NUMClk", progress);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME3", "自定义风3"));
			break;
		case 3:
			editor.putInt("NUMClk", progress);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME4", "自定义风4"));
			break;
		case 4:
			editor.putInt("NUMClk", progress);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME5", "自定义风5"));
			break;
		case 5:
			editor.putInt("NUMClk", progress);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME6", "自定义风6"));
		default:
			break;
		}
	}

	/**
	 * Saves progress 0 to 5 as the chosen smart slot under SMARTNUMClk; slot 0 shows the fixed
	 * string resource and slots 1 to 5 show a stored name or its default.
	 */
	protected void sendsmartname(int progress) {
		switch (progress) {
		case 0:
			editor2.putInt("SMARTNUMClk", progress);
			editor2.commit();
			standwindname.setText(R.string.standsmartwind);

			break;
		case 1:
			editor2.putInt("SMARTNUMClk", progress);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME2", "智能风_2"));
			break;
		case 2:
			editor2.putInt("SMARTNUMClk", progress);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME3", "智能风_3"));

			break;
		case 3:
			editor2.putInt("SMARTNUMClk", progress);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME4", "智能风_4"));
			break;
		case 4:
			editor2.putInt("SMARTNUMClk", progress);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME5", "智能风_5"));
			break;
		case 5:
			editor2.putInt("SMARTNUMClk", progress);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME6", "智能风_6"));

		default:
			break;
		}
	}

	/**
	 * 根据当前的档位来返回类型，发送类型
	 *
	 * @param changeValue
	 *            档位改变的值
	 */
	private void sendsmartwind(int changeValue) {
		Intent intent = new Intent("SENDCUSTOMDATAPACKAGE");
		switch (changeValue) {
		case 0:
			standwindname.setText(R.string.standsmartwind);
			editor2.putInt("SMARTNUMClk", changeValue);
			editor2.commit();
			zhuBao.setWind(6);
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			zhuBao.setWind(14);
			editor2.putInt("SMARTNUMClk", changeValue);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME2", "智能风_2"));
			// Custom packet: byte 0 is the user number plus 64, so user 1 gives 65; byte 1 is 80;
			// byte 2 is the stored SMARTPROGRESS value for this slot; byte 3 is the reported ZF
			// temperature; byte 13 is 0xA0 and the rest are zero.
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 80, 1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS2", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0, 4);
			sendCustomCode.setData((byte) 0, 5);
			sendCustomCode.setData((byte) 0, 6);
			sendCustomCode.setData((byte) 0, 7);
			sendCustomCode.setData((byte) 0, 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			editor2.putInt("SMARTNUMClk", changeValue);
			editor2.commit();

			standwindname.setText(sharedPreferences2.getString("SMARTNAME3", "智能风_3"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 80, 1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS3", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0, 4);
			sendCustomCode.setData((byte) 0, 5);
			sendCustomCode.setData((byte) 0, 6);
			sendCustomCode.setData((byte) 0, 7);
			sendCustomCode.setData((byte) 0, 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);

			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			editor2.putInt("SMARTNUMClk", changeValue);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME4", "智能风_4"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 80, 1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS4", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0, 4);
			sendCustomCode.setData((byte) 0, 5);
			sendCustomCode.setData((byte) 0, 6);
			sendCustomCode.setData((byte) 0, 7);
			sendCustomCode.setData((byte) 0, 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			editor2.putInt("SMARTNUMClk", changeValue);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME5", "智能风_5"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 80, 1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS5", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0, 4);
			sendCustomCode.setData((byte) 0, 5);
			sendCustomCode.setData((byte) 0, 6);
			sendCustomCode.setData((byte) 0, 7);
			sendCustomCode.setData((byte) 0, 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);

			// Puts the packet bytes into the local intent as SENDCUSTOMDATACODE; the intent is not
			// sent from this method.
			intent.putExtra("SENDCUSTOMDATACODE", sendCustomCode.getData());

			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:

			editor2.putInt("SMARTNUMClk", changeValue);
			editor2.commit();
			standwindname.setText(sharedPreferences2.getString("SMARTNAME6", "智能风_6"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 80, 1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS6", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0, 4);
			sendCustomCode.setData((byte) 0, 5);
			sendCustomCode.setData((byte) 0, 6);
			sendCustomCode.setData((byte) 0, 7);
			sendCustomCode.setData((byte) 0, 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			intent.putExtra("SENDCUSTOMDATACODE", sendCustomCode.getData());

			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}

	/**
	 * Sends the chosen custom slot, chosen by the static changeValue that onProgressChanged last
	 * set. Each case stores the slot under NUMClk, shows its name and writes a sendCustomCode
	 * packet.
	 */
	private void sendcustomwind(int changeValue2) {
		switch (changeValue) {
		case 0:
			editor.putInt("NUMClk", changeValue);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME1", "默认自定义风"));
			// Slot 0 sends fixed values in bytes 2 to 8 rather than stored seek positions.
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 0, 1);
			sendCustomCode.setData((byte) 0x7d, 2);
			sendCustomCode.setData((byte) 0xa5, 3);
			sendCustomCode.setData((byte) 0x55, 4);
			sendCustomCode.setData((byte) 0x7d, 5);
			sendCustomCode.setData((byte) 0xA5, 6);
			sendCustomCode.setData((byte) 0x55, 7);
			sendCustomCode.setData((byte) 0x7d, 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("uichange", "uichange--------->=0");
			break;
		case 1:
			editor.putInt("NUMClk", changeValue);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME2", "自定义风2"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 0, 1);
			// Bytes 2 to 8 carry the slot's seven stored seek positions, each shifted left by 3
			// plus 5: position 3 gives 29 (0x1D), and position 31 gives 253, which the byte cast
			// stores as -3.
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID1", 0) << 3) + 5), 2);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID2", 0) << 3) + 5), 3);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID3", 0) << 3) + 5), 4);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID4", 0) << 3) + 5), 5);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID5", 0) << 3) + 5), 6);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID6", 0) << 3) + 5), 7);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk1SEEKID7", 0) << 3) + 5), 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.i("uichange", "uichange--------->=1");
			break;
		case 2:
			editor.putInt("NUMClk", changeValue);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME3", "自定义风3"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 0, 1);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID1", 0) << 3) + 5), 2);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID2", 0) << 3) + 5), 3);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID3", 0) << 3) + 5), 4);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID4", 0) << 3) + 5), 5);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID5", 0) << 3) + 5), 6);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID6", 0) << 3) + 5), 7);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk2SEEKID7", 0) << 3) + 5), 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("uichange", "uichange--------->=2");
			break;
		case 3:
			editor.putInt("NUMClk", changeValue);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME4", "自定义风4"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 0, 1);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID1", 0) << 3) + 5), 2);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID2", 0) << 3) + 5), 3);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID3", 0) << 3) + 5), 4);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID4", 0) << 3) + 5), 5);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID5", 0) << 3) + 5), 6);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID6", 0) << 3) + 5), 7);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk3SEEKID7", 0) << 3) + 5), 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("uichange", "uichange--------->=3");
			break;
		case 4:
			editor.putInt("NUMClk", changeValue);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME5", "自定义风5"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 0, 1);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID1", 0) << 3) + 5), 2);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID2", 0) << 3) + 5), 3);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID3", 0) << 3) + 5), 4);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID4", 0) << 3) + 5), 5);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID5", 0) << 3) + 5), 6);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID6", 0) << 3) + 5), 7);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk4SEEKID7", 0) << 3) + 5), 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("uichange", "uichange--------->=4");
			break;
		case 5:
			editor.putInt("NUMClk", changeValue);
			editor.commit();
			standwindname.setText(sharedPreferences.getString("NAME6", "自定义风6"));
			sendCustomCode.setData((byte) (sendCustomCode.getUserNum() + 64), 0);
			sendCustomCode.setData((byte) 0, 1);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID1", 0) << 3) + 5), 2);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID2", 0) << 3) + 5), 3);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID3", 0) << 3) + 5), 4);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID4", 0) << 3) + 5), 5);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID5", 0) << 3) + 5), 6);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID6", 0) << 3) + 5), 7);
			sendCustomCode.setData((byte) ((sharedPreferences.getInt("NUMClk5SEEKID7", 0) << 3) + 5), 8);
			sendCustomCode.setData((byte) 0, 9);
			sendCustomCode.setData((byte) 0, 10);
			sendCustomCode.setData((byte) 0, 11);
			sendCustomCode.setData((byte) 0, 12);
			sendCustomCode.setData((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("uichange", "uichange--------->=5");
			break;
		default:
			break;
		}
	}

	/**
	 * BIND_AUTO_CREATE starts StepService if it is not running; onServiceConnected receives the
	 * binder once the bind completes.
	 */
	private void bindService() {
		Intent intent = new Intent(this, StepService.class);
		serviceable = bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	// 退出界面
	public void unbindService() {
		// Unbinds only after the service has been delivered, because btService stays null until
		// onServiceConnected runs.
		if (btService != null) {
			unbindService(conn);
		}

	}

	/**
	 * Drag callbacks: onProgressChanged updates the numbers and zhuBao's level on every step,
	 * while onStopListener sends once when the drag ends, so a drag produces one write instead of
	 * one per step.
	 */
	private NewCircleSeekBar.OnCircularSeekBarChangeListener onCircularSeekBarChangeListener = new NewCircleSeekBar.OnCircularSeekBarChangeListener() {

		@Override
		public void onStopListener(NewCircleSeekBar circularSeekBar, boolean fromUser) {
			// Sends only while connected and while the device is not marked closed. Wind 10 sends
			// a custom slot; wind 0, 2 or 4 (standard, natural, sleep) sends the main packet with
			// the new level; any other wind sends a smart slot.
			try {
				if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
					JackApplication.shijian = System.currentTimeMillis();
					mApplication.playMusic();
					if (!zhuBao.getCloseOFF()) {
						JackApplication.isKeyDown = true;
						if (zhuBao.getWind() == 10) {
							sendcustomwind(changeValue);
						} else if (zhuBao.getWind() == 0 || zhuBao.getWind() == 2 || zhuBao.getWind() == 4) {
							zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
							zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
							zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
							zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
							zhuBao.setFunBit(
									(byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()),
									4);
							zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
							zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
							zhuBao.setFunBit((byte) 0, 7);
							zhuBao.setFunBit((byte) 0, 8);
							zhuBao.setFunBit((byte) 0, 9);
							zhuBao.setFunBit((byte) 0, 10);
							zhuBao.setFunBit((byte) 0, 11);
							zhuBao.setFunBit((byte) 0, 12);
							zhuBao.setFunBit((byte) 0xA0, 13);
							startTimer(1000);
							try {
								GlobalTool.onItonter.write(zhuBao.getPack());
							} catch (Exception e) {
								e.printStackTrace();
							}
							Log.i("Tdangwei", "dangwei=" + ComputeTool.byte2hex(zhuBao.getPack()));
						} else {
							sendsmartwind(changeValue);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartListener(NewCircleSeekBar circularSeekBar, boolean fromUser) {
			// fromUser tells a finger drag apart from a setProgress call made by this code.
			progresschanged = fromUser;

		}

		@Override
		public void onProgressChanged(NewCircleSeekBar circularSeekBar, int progress, boolean fromUser) {
			progresschanged = fromUser;
			changeValue = progress;
			String dangWeiValue;
			// Progress is 0-based and shown 1-based with two digits: 0 shows "01", 8 shows "09"
			// and 9 shows "10".
			if (progress < 9) {
				dangWeiValue = "0" + (progress + 1);
			} else {
				dangWeiValue = progress + 1 + "";
			}
			reShowdata.setText(dangWeiValue);
			dengweiwind.setText(dangWeiValue);

			dangwei = (byte) progress;
			Log.i("dangWeiValue", "==:" + dangwei);
			// The new level is kept in zhuBao so byte 1 of the next main packet carries it.
			zhuBao.setDangWei(progress);
		}
	};

	/**
	 * 远程调用服务
	 */
	protected StepService btService;
	/**
	 * Links this activity with StepService: on connect the service becomes GlobalTool.onItonter
	 * for every write in this class, and on disconnect btService is cleared.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		// 无法获取到服务对象时的操作
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (btService != null) {

				btService = null;
			}
			Log.i("onServiceConnected", "y666xp");
		}

		// 获取服务对象时的操作
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// 获取服务对象
			btService = ((StepService.StepBinder) service).getService();

			// Published before connect is called, so the connection checks in the click handlers
			// use this service from now on.
			GlobalTool.onItonter = btService;
			Log.i("onServiceConnected", "mDeviceAddress=" + mDeviceAddress);
			btService.setOnConnectStateListener(MainScreenTestActivity.this);
			// Connects straight away only when the launching intent supplied a device address.
			if (mDeviceAddress != null) {
				BluetoothDevice device = mBtAdapter.getRemoteDevice(mDeviceAddress);
				btService.connect(device);
			}

		}
	};

	/**
	 * A long press drops the current link through btService and opens the device list for a new
	 * choice.
	 */
	private View.OnLongClickListener longListenr = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			btService.stop();
			jumpConnect();
			return true;
		}
	};

	/**
	 * The connect button's drawable shows the link state: when it matches the off logo, the saved
	 * BLUETOOTHADDRESS is reconnected, if one exists; otherwise an active connection is stopped.
	 */
	private View.OnClickListener singleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mApplication.playMusic();
			// Drawables are compared by their ConstantState, which matches when both come from the
			// same resource.
			if (connect.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.amtbluelogo_off)
					.getConstantState())) {
				String address = addressPreferences.getString("BLUETOOTHADDRESS", null);
				Log.i("CONNECTaddress", "" + address);
				if (address != null) {
					BluetoothDevice device = mBtAdapter.getRemoteDevice(address);
					btService.connect(device);
				}
			} else {
				try {
					if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
						btService.stop();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	};

	@Override
	public void OnMainConnectedState() {
		// View changes are posted to the UI thread, because views may only be changed there.
		runOnUiThread(new Runnable() {
			public void run() {
				Drawable background = getResources().getDrawable(R.drawable.amtbluelogo_on);
				connect.setBackgroundDrawable(background);
				pb.stopAnimation();
				Log.i("connectstate", "OnMainConnectedState");

			}
		});

	}

	@Override
	public void OnMainLostState() {
		Log.i("connectstate", "connectstate");
		connect.setBackgroundResource(R.drawable.amtbluelogo_off);
		pb.stopAnimation();
		WanDu.setVisibility(View.INVISIBLE);
		reShowdata.setVisibility(View.INVISIBLE);
		rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
		rockckl.setTag("OFF");
		yuyuetime.setVisibility(View.INVISIBLE);
		dingtime.setVisibility(View.INVISIBLE);
		ionLogo.setVisibility(View.INVISIBLE);
		screenoff.setVisibility(View.INVISIBLE);
		standwindname.setVisibility(View.INVISIBLE);
		windsmalllogo.setVisibility(View.INVISIBLE);
		windlogo.setVisibility(View.INVISIBLE);
		onoff.setBackgroundResource(R.drawable.amtcolseoff);
		onoff.setTag("OFF");
		circleseekbar.isColor(false);
		dengweiwind.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnMainConnectingState() {
		Log.i("connectstate", "OnMainConnectingState");
		// Starts the wait animation, which OnMainConnectedState or OnMainLostState stops.
		pb.startAnimation();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		if (zhuBao.getSW() == 128) {
			zhuBao.setSW(0);

			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xA0, 13);
			onoff.setBackgroundResource(R.drawable.amtcolseoff);
			rockckl.setBackgroundResource(R.drawable.amtrockmmoff);
			rockckl.setTag("OFF");

			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
