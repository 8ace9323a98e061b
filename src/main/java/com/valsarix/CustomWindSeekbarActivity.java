/*
 * Lets the user edit one stored custom wind group as seven levels from 0 to 31, then saves and
 * transmits it. onCreate reads the group index NUMClk from the AFANCUSTOMWIND preferences, and
 * firstCLK loads that group's name and levels into the view and into sendCustomCode. Slider
 * callbacks update the static progress fields, and OKCLK writes them back under the same group
 * keys, builds a 14-byte packet, sends it over the connected Bluetooth link and finishes. A
 * content observer refreshes the WanDu icon whenever StateChangeProvider reports a change, and the
 * safe-touch callback resends zhuBao's main packet.
 */
package com.valsarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsarix.CustomUI.AfanVerSeekBar;
import com.valsarix.CustomUI.NewVerticalSeekBar;
import com.valsarix.CustomUI.onNewVerticalSeekBarListener;
import com.valsarix.services.BluetoothService;
import com.valsarix.services.StateChangeProvider;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;
import com.valsarix.toolcalss.StatusCode;

/**
 * Implements OnSafeTouchListener so the application can call OnSafeTouchChangeListener; onCreate
 * registers this instance through setOnSafaTouchListener.
 */
public class CustomWindSeekbarActivity extends AppBaseActivity implements
		OnSafeTouchListener {
	private EditText etnum;
	private JackApplication mApplication;
	private Button groupname;
	private EditText etnum2;
	private ScaleGestureDetector detector;
	/**
	 * Holds etnum2's text only long enough to move the cursor to its end after a stored name is
	 * loaded.
	 */
	private Editable editable;
	/**
	 * A single custom view holding six sliders, told apart by ids 1 to 6 both in setProgress and
	 * in the listener callbacks.
	 */
	private NewVerticalSeekBar VSB;
	private Button share;
	private SharedPreferences sharedPreferences;
	/**
	 * Shared by OKCLK and the text watcher, which both call commit, so each save is written
	 * synchronously.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Icon whose drawable level temperatur sets to 0, 1, 2 or 3 and which it always makes visible.
	 */
	private ImageView WanDu;
	private TextView afanwind1text;
	protected int progressvalue;
	private AfanVerSeekBar afanwind1;
	private Typeface font;
	/**
	 * The readings that temperatur turns into an icon level; created once in onCreate before the
	 * first temperatur call.
	 */
	private StatusCode statusCode;

	/**
	 * Current levels of the seven channels, 0 to 31 because of VSB.setMaxValue(31). Being static,
	 * they outlive the activity instance, so when firstCLK loads nothing the values from an
	 * earlier instance remain.
	 */
	private static int progress1 = 0;
	private static int progress2 = 0;
	private static int progress3 = 0;
	private static int progress4 = 0;
	private static int progress5 = 0;
	private static int progress6 = 0;
	/**
	 * progress7 has no slider of its own: it changes together with progress1 while slider 1 moves,
	 * and otherwise only when loaded from a NUMClk{n}SEEKID7 key.
	 */
	private static int progress7 = 0;
	/**
	 * Main control state: OKCLK checks getCloseOFF and sets wind on it, and
	 * OnSafeTouchChangeListener builds its pack from these values.
	 */
	private SendCode zhuBao;
	private InfoCode infoCode;
	/**
	 * Carries the scaled level per channel between the slider callbacks and firstCLK, and holds
	 * the 14-byte buffer that OKCLK fills and writes.
	 */
	private SendCustomCode sendCustomCode;

	/**
	 * Order matters here: VSB, groupname, etnum2 and WanDu must be looked up, and statusCode
	 * created, before firstCLK and temperatur use them, and the observer registered last calls
	 * temperatur again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customwindseekbar);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Log.i("chichan", "=" + width + " =" + height);
		mApplication = (JackApplication) getApplication();
		registerBaseActivityReceiver();
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		font = Typeface.createFromAsset(getAssets(), "fonts/AFANNM.jpg"); // 创建字体类

		zhuBao = new SendCode();
		sendCustomCode = new SendCustomCode();
		infoCode = new InfoCode();
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		// Every group's levels and name live in this one private preferences file, under keys
		// built from the group index.
		sharedPreferences = getSharedPreferences("AFANCUSTOMWIND",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();
		VSB = (NewVerticalSeekBar) findViewById(R.id.VSB);

		VSB.setonNewVerticalSeekBarListener(onNewVerticalSeekBarListener);
		share = (Button) findViewById(R.id.share);
		share.setOnClickListener(onclicklistener);

		groupname = (Button) findViewById(R.id.groupname);
		etnum2 = (EditText) findViewById(R.id.etnum2);
		// Attached before firstCLK runs, so firstCLK's setText fires this watcher and commits the
		// loaded name back under the same key.
		etnum2.addTextChangedListener(watcher);

		WanDu = (ImageView) findViewById(R.id.WanDu);

		statusCode = new StatusCode();

		firstCLK();

		temperatur();
		registerContent();
	}

	private void registerContent() {
		// The true flag also delivers changes to URIs beneath CONTENT_URI; onDestroy removes the
		// observer again.
		getContentResolver().registerContentObserver(
				StateChangeProvider.CONTENT_URI, true, stateContent);
	}

	/**
	 * The Handler is created with the activity object, on the thread that builds it; onChange
	 * still posts temperatur through runOnUiThread before WanDu is touched.
	 */
	private ContentObserver stateContent = new ContentObserver(new Handler()) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					temperatur();
				}
			});

		}
	};

	/**
	 * Connects VSB to the level state, and any id other than 1 to 6 is ignored. While a slider is
	 * dragged only the static fields change; the scaled value reaches sendCustomCode only when the
	 * drag stops.
	 */
	private onNewVerticalSeekBarListener onNewVerticalSeekBarListener = new onNewVerticalSeekBarListener() {

		@Override
		public void onNewVerticalSeekBarChangeListener(int id, int progress) {
			switch (id) {
			case 1:
				// Slider 1 drives channels 1 and 7 together, so both hold the same level until a
				// stored group loads them separately.
				progress7=progress1 = progress;

				Log.i("onNewVerticalSeekBarChangeListener", "progress1="
						+ progress1);
				break;
			case 2:
				progress2 = progress;
				Log.i("onNewVerticalSeekBarChangeListener", "progress2="
						+ progress2);
				break;
			case 3:
				progress3 = progress;
				Log.i("onNewVerticalSeekBarChangeListener", "progress3="
						+ progress3);
				break;
			case 4:
				progress4 = progress;
				Log.i("onNewVerticalSeekBarChangeListener", "progress4="
						+ progress4);
				break;
			case 5:
				progress5 = progress;
				Log.i("onNewVerticalSeekBarChangeListener", "progress5="
						+ progress5);
				break;
			case 6:
				progress6 = progress;
				Log.i("onNewVerticalSeekBarChangeListener", "progress6="
						+ progress6);
				break;
			}
		}

		@Override
		public void onStopNewVerticalSeekBarListener(
				NewVerticalSeekBar verticalSeekBar, int id, boolean fromuser) {
			// 档位值左移3位后写入对应通道
			switch (id) {
			case 1:
				sendCustomCode.setNatDangWei1(progress1 << 3);
				sendCustomCode.setNatDangWei7(progress7 << 3);
				break;
			case 2:
				sendCustomCode.setNatDangWei2(progress2 << 3);
				break;
			case 3:
				sendCustomCode.setNatDangWei3(progress3 << 3);
				break;
			case 4:
				sendCustomCode.setNatDangWei4(progress4 << 3);
				break;
			case 5:
				sendCustomCode.setNatDangWei5(progress5 << 3);
				break;
			case 6:
				sendCustomCode.setNatDangWei6(progress6 << 3);
				break;

			}
		}

		@Override
		public void onStartNewVerticalSeekBarListener(
				NewVerticalSeekBar verticalSeekBar, int id, boolean fromuser) {

		}
	};

	/**
	 * Every touch on the activity goes to the ScaleGestureDetector taken from the application in
	 * onCreate, and that detector's result is returned as-is.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		return detector.onTouchEvent(event);
	}

	/**
	 * Loads the group chosen by NUMClk, where 1 to 5 are labelled 2 to 6: its name from NAME2 to
	 * NAME6 and its seven levels from NUMClk{n}SEEKID1 to 7, each defaulting to 0. The five
	 * branches differ only in keys and label. Any other NUMClk, including the default 0, leaves
	 * the sliders, etnum2's visibility and the static levels unchanged.
	 */
	private void firstCLK() {

		// A range of 0 to 31 keeps every shifted level within one byte: 31 << 3 = 248, and 248 + 5
		// = 253 in the OKCLK packet.
		VSB.setMaxValue(31);

		// 第二行
		if (sharedPreferences.getInt("NUMClk", 0) == 1) {
			String name1 = sharedPreferences.getString("NAME2", "");
			groupname.setText("2");
			etnum2.setVisibility(View.VISIBLE);
			if (name1 != null) {
				etnum2.setText(name1);
				editable = etnum2.getText(); // 获取EditText的文字

				// Places the cursor after the last character so that typing appends to the loaded
				// name.
				Selection.setSelection(editable, editable.length());
			}

			progress1 = sharedPreferences.getInt("NUMClk1SEEKID1", 0);
			progress2 = sharedPreferences.getInt("NUMClk1SEEKID2", 0);
			progress3 = sharedPreferences.getInt("NUMClk1SEEKID3", 0);
			progress4 = sharedPreferences.getInt("NUMClk1SEEKID4", 0);
			progress5 = sharedPreferences.getInt("NUMClk1SEEKID5", 0);
			progress6 = sharedPreferences.getInt("NUMClk1SEEKID6", 0);
			progress7  = sharedPreferences.getInt("NUMClk1SEEKID7", 0);

			// getInt defaults to 0, so this check skips only a negative stored value. Channel 7
			// has no slider and reaches sendCustomCode only inside this first check.
			if (progress1 >= 0) {
				VSB.setProgress(progress1, 1);
				sendCustomCode.setNatDangWei1(progress1 << 3);
				sendCustomCode.setNatDangWei7(progress7 << 3);

			}
			if (progress2 >= 0) {
				VSB.setProgress(progress2, 2);
				sendCustomCode.setNatDangWei2(progress2 << 3);

			}
			if (progress3 >= 0) {
				VSB.setProgress(progress3, 3);
				sendCustomCode.setNatDangWei3(progress3 << 3);

			}
			if (progress4 >= 0) {
				VSB.setProgress(progress4, 4);
				sendCustomCode.setNatDangWei4(progress4 << 3);

			}
			if (progress5 >= 0) {
				VSB.setProgress(progress5, 5);
				sendCustomCode.setNatDangWei5(progress5 << 3);
			}
			if (progress6 >= 0) {
				VSB.setProgress(progress6, 6);
				sendCustomCode.setNatDangWei6(progress6 << 3);

			}

		}

		// 第三行
		if (sharedPreferences.getInt("NUMClk", 0) == 2) {
			groupname.setText("3");
			String name2 = sharedPreferences.getString("NAME3", "");
			etnum2.setVisibility(View.VISIBLE);
			if (name2 != null) {
				etnum2.setText(name2);
				editable = etnum2.getText(); // 获取EditText的文字

				Selection.setSelection(editable, editable.length());
			}

			// Same steps as the previous group but with the NUMClk2 keys; a change to the key
			// scheme must be made in all five branches here and in OKCLK.
			progress1 = sharedPreferences.getInt("NUMClk2SEEKID1", 0);
			progress2 = sharedPreferences.getInt("NUMClk2SEEKID2", 0);
			progress3 = sharedPreferences.getInt("NUMClk2SEEKID3", 0);
			progress4 = sharedPreferences.getInt("NUMClk2SEEKID4", 0);
			progress5 = sharedPreferences.getInt("NUMClk2SEEKID5", 0);
			progress6= sharedPreferences.getInt("NUMClk2SEEKID6", 0);
			progress7  = sharedPreferences.getInt("NUMClk2SEEKID7", 0);

			if (progress1 >= 0) {
				VSB.setProgress(progress1, 1);
				sendCustomCode.setNatDangWei1(progress1 << 3);
				sendCustomCode.setNatDangWei7(progress7<< 3);

			}
			if (progress2 >= 0) {
				VSB.setProgress(progress2, 2);
				sendCustomCode.setNatDangWei2(progress2 << 3);

			}
			if (progress3 >= 0) {
				VSB.setProgress(progress3, 3);
				sendCustomCode.setNatDangWei3(progress3 << 3);

			}
			if (progress4 >= 0) {
				VSB.setProgress(progress4, 4);
				sendCustomCode.setNatDangWei4(progress4 << 3);

			}
			if (progress5 >= 0) {
				VSB.setProgress(progress5, 5);
				sendCustomCode.setNatDangWei5(progress5 << 3);

			}
			if (progress6 >= 0) {
				VSB.setProgress(progress6, 6);
				sendCustomCode.setNatDangWei6(progress6 << 3);

			}

		}

		// 第四行
		if (sharedPreferences.getInt("NUMClk", 0) == 3) {
			groupname.setText("4");
			String name3 = sharedPreferences.getString("NAME4", "");
			etnum2.setVisibility(View.VISIBLE);
			if (name3 != null) {
				etnum2.setText(name3);
				editable = etnum2.getText(); // 获取EditText的文字

				Selection.setSelection(editable, editable.length());
			}

			progress1 = sharedPreferences.getInt("NUMClk3SEEKID1", 0);
			progress2 = sharedPreferences.getInt("NUMClk3SEEKID2", 0);
			progress3 = sharedPreferences.getInt("NUMClk3SEEKID3", 0);
			progress4 = sharedPreferences.getInt("NUMClk3SEEKID4", 0);
			progress5 = sharedPreferences.getInt("NUMClk3SEEKID5", 0);
			progress6= sharedPreferences.getInt("NUMClk3SEEKID6", 0);
			progress7  = sharedPreferences.getInt("NUMClk3SEEKID7", 0);

			if (progress1 >= 0) {
				VSB.setProgress(progress1, 1);
				sendCustomCode.setNatDangWei1(progress1 << 3);
				sendCustomCode.setNatDangWei7(progress7 << 3);

			}
			if (progress2 >= 0) {
				VSB.setProgress(progress2, 2);
				sendCustomCode.setNatDangWei2(progress2 << 3);

			}
			if (progress3 >= 0) {
				VSB.setProgress(progress3, 3);
				sendCustomCode.setNatDangWei3(progress3 << 3);

			}
			if (progress4 >= 0) {
				VSB.setProgress(progress4, 4);
				sendCustomCode.setNatDangWei4(progress4 << 3);

			}
			if (progress5 >= 0) {
				VSB.setProgress(progress5, 5);
				sendCustomCode.setNatDangWei5(progress5 << 3);

			}
			if (progress6 >= 0) {
				VSB.setProgress(progress6, 6);
				sendCustomCode.setNatDangWei6(progress6 << 3);

			}

		}

		// 第五行
		if (sharedPreferences.getInt("NUMClk", 0) == 4) {
			groupname.setText("5");
			String name4 = sharedPreferences.getString("NAME5", "");
			etnum2.setVisibility(View.VISIBLE);
			if (name4 != null) {
				etnum2.setText(name4);
				editable = etnum2.getText(); // 获取EditText的文字

				Selection.setSelection(editable, editable.length());
			}
			progress1 = sharedPreferences.getInt("NUMClk4SEEKID1", 0);
			progress2 = sharedPreferences.getInt("NUMClk4SEEKID2", 0);
			progress3 = sharedPreferences.getInt("NUMClk4SEEKID3", 0);
			progress4 = sharedPreferences.getInt("NUMClk4SEEKID4", 0);
			progress5 = sharedPreferences.getInt("NUMClk4SEEKID5", 0);
			progress6= sharedPreferences.getInt("NUMClk4SEEKID6", 0);
			progress7  = sharedPreferences.getInt("NUMClk4SEEKID7", 0);

			if (progress1 >= 0) {
				VSB.setProgress(progress1, 1);
				sendCustomCode.setNatDangWei1(progress1 << 3);
				sendCustomCode.setNatDangWei7(progress7 << 3);

			}
			if (progress2 >= 0) {
				VSB.setProgress(progress2, 2);
				sendCustomCode.setNatDangWei2(progress2 << 3);

			}
			if (progress3 >= 0) {
				VSB.setProgress(progress3, 3);
				sendCustomCode.setNatDangWei3(progress3 << 3);

			}
			if (progress4 >= 0) {
				VSB.setProgress(progress4, 4);
				sendCustomCode.setNatDangWei4(progress4 << 3);

			}
			if (progress5 >= 0) {
				VSB.setProgress(progress5, 5);
				sendCustomCode.setNatDangWei5(progress5 << 3);

			}
			if (progress6 >= 0) {
				VSB.setProgress(progress6, 6);
				sendCustomCode.setNatDangWei6(progress6 << 3);

			}
		}

		// 第六行
		if (sharedPreferences.getInt("NUMClk", 0) == 5) {
			groupname.setText("6");
			String name5 = sharedPreferences.getString("NAME6", "");
			etnum2.setVisibility(View.VISIBLE);
			if (name5 != null) {
				etnum2.setText(name5);
				editable = etnum2.getText(); // 获取EditText的文字

				Selection.setSelection(editable, editable.length());
			}
			progress1 = sharedPreferences.getInt("NUMClk5SEEKID1", 0);
			progress2 = sharedPreferences.getInt("NUMClk5SEEKID2", 0);
			progress3 = sharedPreferences.getInt("NUMClk5SEEKID3", 0);
			progress4 = sharedPreferences.getInt("NUMClk5SEEKID4", 0);
			progress5 = sharedPreferences.getInt("NUMClk5SEEKID5", 0);
			progress6= sharedPreferences.getInt("NUMClk5SEEKID6", 0);
			progress7  = sharedPreferences.getInt("NUMClk5SEEKID7", 0);

			if (progress1 >= 0) {
				VSB.setProgress(progress1, 1);
				sendCustomCode.setNatDangWei1(progress1 << 3);
				sendCustomCode.setNatDangWei7(progress7 << 3);

			}
			if (progress2 >= 0) {
				VSB.setProgress(progress2, 2);
				sendCustomCode.setNatDangWei2(progress2 << 3);

			}
			if (progress3 >= 0) {
				VSB.setProgress(progress3, 3);
				sendCustomCode.setNatDangWei3(progress3 << 3);

			}
			if (progress4 >= 0) {
				VSB.setProgress(progress4, 4);
				sendCustomCode.setNatDangWei4(progress4 << 3);

			}
			if (progress5 >= 0) {
				VSB.setProgress(progress5, 5);
				sendCustomCode.setNatDangWei5(progress5 << 3);

			}
			if (progress6 >= 0) {
				VSB.setProgress(progress6, 6);
				sendCustomCode.setNatDangWei6(progress6 << 3);

			}
		}

	}

	/**
	 * Captures the screen with ScreenShot.shoot while this activity is still in front, then opens
	 * ShareChoosePlatformActivity with the share_type, shareContent and shareUrl extras in one
	 * bundle.
	 */
	private View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ScreenShot.shoot(CustomWindSeekbarActivity.this);
			Intent intent = new Intent(CustomWindSeekbarActivity.this,
					ShareChoosePlatformActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("share_type", "image");
			bundle.putString("shareContent",
					"\u6b22\u8fce\u4f7f\u7528\u767e\u5ea6\u793e\u4f1a\u5316\u5206\u4eab\u7ec4\u4ef6\uff0c\u76f8\u5173\u95ee\u9898\u8bf7\u90ae\u4ef6dev_support@baidu.com");
			bundle.putString("shareUrl", "http://developer.baidu.com/");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	/**
	 * Opens CustomwindNumberActivity and finishes this one without saving: slider changes remain
	 * only in the static fields and in sendCustomCode.
	 */
	public void BackClk(View view) {
		Intent intent = new Intent();
		intent.setClass(CustomWindSeekbarActivity.this,
				CustomwindNumberActivity.class);
		startActivity(intent);
		CustomWindSeekbarActivity.this.finish();
	}

	/**
	 * Does nothing unless GlobalTool.onItonter reports STATE_CONNECTED and getCloseOFF() is false.
	 * For NUMClk 1 to 5 it saves the seven levels, fills the packet, keeps it in swap.NATGROUP{n},
	 * starts the timer, writes the packet and leaves through jumptomain. Any other NUMClk leaves
	 * the activity open with nothing saved or sent. The outer catch reduces any exception, such as
	 * a null GlobalTool.onItonter, to a printed stack trace.
	 */
	public void OKCLK(View view) {
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED
					&& zhuBao.getCloseOFF() == false) {

				JackApplication.shijian = System.currentTimeMillis();// 记录按键按下的时间
				JackApplication.isKeyDown = true;// 按键按下的标志

				// The wind value set on zhuBao here is later summed into byte 4 of the pack built
				// in OnSafeTouchChangeListener.
				zhuBao.setWind(10);
				// 数据包：用户号、各档位（左移3位加5）、结尾0xA0
				if (sharedPreferences.getInt("NUMClk", 0) == 1) {
					editor.putInt("NUMClk1SEEKID1", progress1);
					editor.putInt("NUMClk1SEEKID2", progress2);
					editor.putInt("NUMClk1SEEKID3", progress3);
					editor.putInt("NUMClk1SEEKID4", progress4);
					editor.putInt("NUMClk1SEEKID5", progress5);
					editor.putInt("NUMClk1SEEKID6", progress6);
					editor.putInt("NUMClk1SEEKID7", progress7);
					editor.commit();
					Log.i("hhhhhhhhhhhhhhh", "=" + progress1 + " " + progress2
							+ " " + progress3 + " " + progress4 + " "
							+ progress5 + " " + progress6+ " "+progress7);
					// Byte 0 is the user number plus 64, so user 3 gives 67; byte 1 and bytes 9 to
					// 12 are zero. Level bytes: level 0 gives 5, level 10 gives 85, and level 31
					// gives 253, which the byte cast holds as -3, bit pattern 0xFD.
					sendCustomCode.setData(
							(byte) (sendCustomCode.getUserNum() + 64), 0);
					sendCustomCode.setData((byte) 0, 1);
					sendCustomCode.setData((byte) ((progress1 << 3) + 5), 2);
					sendCustomCode.setData((byte) ((progress2 << 3) + 5), 3);
					sendCustomCode.setData((byte) ((progress3 << 3) + 5), 4);
					sendCustomCode.setData((byte) ((progress4 << 3) + 5), 5);
					sendCustomCode.setData((byte) ((progress5 << 3) + 5), 6);
					sendCustomCode.setData((byte) ((progress6 << 3) + 5), 7);
					sendCustomCode.setData((byte) ((progress7 << 3) + 5), 8);
					
					sendCustomCode.setData((byte) 0, 9);
					sendCustomCode.setData((byte) 0, 10);
					sendCustomCode.setData((byte) 0, 11);
					sendCustomCode.setData((byte) 0, 12);
					sendCustomCode.setData((byte) 0xA0, 13);
					// The slot in swap follows NUMClk, so group index 1 fills NATGROUP1 through
					// index 5 filling NATGROUP5.
					swap.NATGROUP1 = sendCustomCode.getData();
					startTimer(10);
					// A failed write is only printed; jumptomain still runs afterwards, so the
					// screen closes and CUSTOMWINDON is broadcast even when nothing reached the
					// device.
					try {
						GlobalTool.onItonter.write(sendCustomCode.getData());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jumptomain();
				} else if (sharedPreferences.getInt("NUMClk", 0) == 2) {
					editor.putInt("NUMClk2SEEKID1", progress1);
					editor.putInt("NUMClk2SEEKID2", progress2);
					editor.putInt("NUMClk2SEEKID3", progress3);
					editor.putInt("NUMClk2SEEKID4", progress4);
					editor.putInt("NUMClk2SEEKID5", progress5);
					editor.putInt("NUMClk2SEEKID6", progress6);
					editor.putInt("NUMClk2SEEKID7", progress7);
					editor.commit();
					Log.i("hhhhhhhhhhhhhhh", "=" + progress1 + " " + progress2
							+ " " + progress3 + " " + progress4 + " "
							+ progress5 + " " + progress6 + " "+progress7);
					sendCustomCode.setData(
							(byte) (sendCustomCode.getUserNum() + 64), 0);
					sendCustomCode.setData((byte) 0, 1);
					sendCustomCode.setData((byte) ((progress1 << 3) + 5), 2);
					sendCustomCode.setData((byte) ((progress2 << 3) + 5), 3);
					sendCustomCode.setData((byte) ((progress3 << 3) + 5), 4);
					sendCustomCode.setData((byte) ((progress4 << 3) + 5), 5);
					sendCustomCode.setData((byte) ((progress5 << 3) + 5), 6);
					sendCustomCode.setData((byte) ((progress6 << 3) + 5), 7);
					sendCustomCode.setData((byte) ((progress7 << 3) + 5), 8);
					sendCustomCode.setData((byte) 0, 9);
					sendCustomCode.setData((byte) 0, 10);
					sendCustomCode.setData((byte) 0, 11);
					sendCustomCode.setData((byte) 0, 12);
					sendCustomCode.setData((byte) 0xA0, 13);
					swap.NATGROUP2 = sendCustomCode.getData();
					Intent sendCIntent = new Intent(
							"SENDCUSTOMDATAPACKAGE");
					sendCIntent.putExtra("SENDCUSTOMDATACODE",
							sendCustomCode.getData());
					Log.i("natwind",
							"==\uff1a" + ComputeTool.byte2hex(swap.NATGROUP1));
					startTimer(10);
					try {
						GlobalTool.onItonter.write(sendCustomCode.getData());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jumptomain();
				} else if (sharedPreferences.getInt("NUMClk", 0) == 3) {
					editor.putInt("NUMClk3SEEKID1", progress1);
					editor.putInt("NUMClk3SEEKID2", progress2);
					editor.putInt("NUMClk3SEEKID3", progress3);
					editor.putInt("NUMClk3SEEKID4", progress4);
					editor.putInt("NUMClk3SEEKID5", progress5);
					editor.putInt("NUMClk3SEEKID6", progress6);
					editor.putInt("NUMClk3SEEKID7", progress7);
					editor.commit();
					Log.i("hhhhhhhhhhhhhhh", "=" + progress1 + " " + progress2
							+ " " + progress3 + " " + progress4 + " "
							+ progress5 + " " + progress6 + " "+progress7);
					sendCustomCode.setData(
							(byte) (sendCustomCode.getUserNum() + 64), 0);
					sendCustomCode.setData((byte) 0, 1);
					sendCustomCode.setData((byte) ((progress1 << 3) + 5), 2);
					sendCustomCode.setData((byte) ((progress2 << 3) + 5), 3);
					sendCustomCode.setData((byte) ((progress3 << 3) + 5), 4);
					sendCustomCode.setData((byte) ((progress4 << 3) + 5), 5);
					sendCustomCode.setData((byte) ((progress5 << 3) + 5), 6);
					sendCustomCode.setData((byte) ((progress6 << 3) + 5), 7);
					sendCustomCode.setData((byte) ((progress7 << 3) + 5), 8);
					sendCustomCode.setData((byte) 0, 9);
					sendCustomCode.setData((byte) 0, 10);
					sendCustomCode.setData((byte) 0, 11);
					sendCustomCode.setData((byte) 0, 12);
					sendCustomCode.setData((byte) 0xA0, 13);
					swap.NATGROUP3 = sendCustomCode.getData();
					Intent sendCIntent = new Intent(
							"SENDCUSTOMDATAPACKAGE");
					sendCIntent.putExtra("SENDCUSTOMDATACODE",
							sendCustomCode.getData());
					Log.i("natwind",
							"==\uff1a" + ComputeTool.byte2hex(swap.NATGROUP1));
					startTimer(10);
					try {
						GlobalTool.onItonter.write(sendCustomCode.getData());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jumptomain();
				} else if (sharedPreferences.getInt("NUMClk", 0) == 4) {
					editor.putInt("NUMClk4SEEKID1", progress1);
					editor.putInt("NUMClk4SEEKID2", progress2);
					editor.putInt("NUMClk4SEEKID3", progress3);
					editor.putInt("NUMClk4SEEKID4", progress4);
					editor.putInt("NUMClk4SEEKID5", progress5);
					editor.putInt("NUMClk4SEEKID6", progress6);
					editor.putInt("NUMClk4SEEKID7", progress7);
					editor.commit();
					Log.i("hhhhhhhhhhhhhhh", "=" + progress1 + " " + progress2
							+ " " + progress3 + " " + progress4 + " "
							+ progress5 + " " + progress6 + " "+progress7);
					sendCustomCode.setData(
							(byte) (sendCustomCode.getUserNum() + 64), 0);
					sendCustomCode.setData((byte) 0, 1);
					sendCustomCode.setData((byte) ((progress1 << 3) + 5), 2);
					sendCustomCode.setData((byte) ((progress2 << 3) + 5), 3);
					sendCustomCode.setData((byte) ((progress3 << 3) + 5), 4);
					sendCustomCode.setData((byte) ((progress4 << 3) + 5), 5);
					sendCustomCode.setData((byte) ((progress5 << 3) + 5), 6);
					sendCustomCode.setData((byte) ((progress6 << 3) + 5), 7);
					sendCustomCode.setData((byte) ((progress7 << 3) + 5), 8);
					sendCustomCode.setData((byte) 0, 9);
					sendCustomCode.setData((byte) 0, 10);
					sendCustomCode.setData((byte) 0, 11);
					sendCustomCode.setData((byte) 0, 12);
					sendCustomCode.setData((byte) 0xA0, 13);
					swap.NATGROUP4 = sendCustomCode.getData();

					startTimer(10);
					try {
						GlobalTool.onItonter.write(sendCustomCode.getData());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jumptomain();
				} else if (sharedPreferences.getInt("NUMClk", 0) == 5) {
					editor.putInt("NUMClk5SEEKID1", progress1);
					editor.putInt("NUMClk5SEEKID2", progress2);
					editor.putInt("NUMClk5SEEKID3", progress3);
					editor.putInt("NUMClk5SEEKID4", progress4);
					editor.putInt("NUMClk5SEEKID5", progress5);
					editor.putInt("NUMClk5SEEKID6", progress6);
					editor.putInt("NUMClk5SEEKID7", progress7);
					Log.i("hhhhhhhhhhhhhhh", "=" + progress1 + " " + progress2
							+ " " + progress3 + " " + progress4 + " "
							+ progress5 + " " + progress6 + " "+progress7);
					editor.commit();
					sendCustomCode.setData(
							(byte) (sendCustomCode.getUserNum() + 64), 0);
					sendCustomCode.setData((byte) 0, 1);
					sendCustomCode.setData((byte) ((progress1 << 3) + 5), 2);
					sendCustomCode.setData((byte) ((progress2 << 3) + 5), 3);
					sendCustomCode.setData((byte) ((progress3 << 3) + 5), 4);
					sendCustomCode.setData((byte) ((progress4 << 3) + 5), 5);
					sendCustomCode.setData((byte) ((progress5 << 3) + 5), 6);
					sendCustomCode.setData((byte) ((progress6 << 3) + 5), 7);
					sendCustomCode.setData((byte) ((progress7<< 3) + 5), 8);
					sendCustomCode.setData((byte) 0, 9);
					sendCustomCode.setData((byte) 0, 10);
					sendCustomCode.setData((byte) 0, 11);
					sendCustomCode.setData((byte) 0, 12);
					sendCustomCode.setData((byte) 0xA0, 13);
					swap.NATGROUP5 = sendCustomCode.getData();
					startTimer(10);
					try {
						GlobalTool.onItonter.write(sendCustomCode.getData());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					jumptomain();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The CUSTOMWINDON broadcast is sent before finish, so receivers for that action hear about it
	 * right after a packet write.
	 */
	public void jumptomain() {
		sendBroadcast(new Intent("CUSTOMWINDON"));
		finish();

	}

	// 输入相关函数
	public void editnumClk(View view) {
		// isActive() picks the branch. With an input method active the soft keyboard is toggled,
		// where hide flag 2 equals InputMethodManager.HIDE_NOT_ALWAYS; otherwise it is hidden from
		// this window's decor view token.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 2);
		} else {
			imm.hideSoftInputFromWindow(CustomWindSeekbarActivity.this
					.getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Only afterTextChanged does work. Each edit commits the whole text under the current group's
	 * name key, NAME2 for NUMClk 1 up to NAME6 for NUMClk 5. With any other NUMClk the text is not
	 * stored.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (sharedPreferences.getInt("NUMClk", 0) == 1) {

				Log.i("afterTextChangedsharedPreferences", "2=:"
						+ s.toString());

				editor.putString("NAME2", s.toString());
				editor.commit();
			} else if (sharedPreferences.getInt("NUMClk", 0) == 2) {
				Log.i("afterTextChangedsharedPreferences", "3=:"
						+ s.toString());
				editor.putString("NAME3", s.toString());
				editor.commit();
			} else if (sharedPreferences.getInt("NUMClk", 0) == 3) {
				Log.i("afterTextChangedsharedPreferences", "4=:"
						+ s.toString());
				editor.putString("NAME4", s.toString());
				editor.commit();
			} else if (sharedPreferences.getInt("NUMClk", 0) == 4) {
				Log.i("afterTextChangedsharedPreferences", "5=:"
						+ s.toString());
				editor.putString("NAME5", s.toString());
				editor.commit();
			} else if (sharedPreferences.getInt("NUMClk", 0) == 5) {
				Log.i("afterTextChangedsharedPreferences", "6=:"
						+ s.toString());
				editor.putString("NAME6", s.toString());
				editor.commit();
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void uiupdate() {

	}

	/**
	 * Picks WanDu's drawable level from statusCode. When gettemFuHao() is 1 the level is 3.
	 * Otherwise 30 and above gives 1, above 25 and below 30 gives 2, 20 to 25 gives 0, and
	 * anything lower gives 3. For example, 27 gives level 2 and 18 gives level 3.
	 */
	private void temperatur() {
		if (statusCode.gettemFuHao() != 1) {
			if (statusCode.gettemperature() >= 30) {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.getDrawable().setLevel(1);
			} else if (statusCode.gettemperature() < 30
					&& statusCode.gettemperature() > 25) {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.getDrawable().setLevel(2);
			} else if (statusCode.gettemperature() <= 25
					&& statusCode.gettemperature() >= 20) {

				WanDu.setVisibility(View.VISIBLE);
				WanDu.getDrawable().setLevel(0);
			} else {
				WanDu.setVisibility(View.VISIBLE);
				WanDu.getDrawable().setLevel(3);
			}
		} else {
			WanDu.setVisibility(View.VISIBLE);
			WanDu.getDrawable().setLevel(3);
		}

	}

	private void unregisterContent() {
		getContentResolver().unregisterContentObserver(stateContent);
	}

	/**
	 * Undoes the observer and base receiver registrations made in onCreate, so later content
	 * changes no longer call temperatur on this instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterContent();
		unRegisterBaseActivityReceiver();

		finish();

	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// Runs only when getSW() is 128. It then rebuilds zhuBao's 14-byte pack and passes it to
		// mApplication.sendcmd. Byte 0 here is infoCode's user number plus 80, whereas OKCLK uses
		// sendCustomCode's number plus 64.
		if (zhuBao.getSW() == 128) {
			zhuBao.setSW(0x00);
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0); // 用户号
			// Reads getSW() after setSW(0x00), so moving that reset below this line would change
			// byte 1.
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1); // 开机|挡位
			// The getDshi and getYshi hour values go to bytes 2 and 3 and their minute values to
			// bytes 5 and 6. Bytes 7 to 12 are zero and byte 13 ends the pack with 0xA0, the same
			// end byte as the custom packet.
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit(
					(byte) (zhuBao.getRock() + zhuBao.getIon()
							+ zhuBao.getWind() + zhuBao.getScreeOFF()), 4); // 摇头|负离子|风|关屏
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xA0, 13);
			mApplication.sendcmd(zhuBao.getPack());
		}

	}
}
