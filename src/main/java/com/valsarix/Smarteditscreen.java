/*
 * Activity that edits the saved level of one of five stored presets and sends it to a connected
 * device. The preset is chosen by the preference "SMARTNUMClk" (1 to 5), which maps to the keys
 * SMARTNAME2/SMARTPROGRESS2 through SMARTNAME6/SMARTPROGRESS6. firstCLK loads the stored level
 * into the circular seek bar. The seek bar listener copies each move into smartwei and a two-digit
 * label. OKCLKK saves the level, builds and writes a custom packet, broadcasts "SMARTWINDON" and
 * closes. A content observer refreshes the ion, screen-off and temperature icons, and safe-touch
 * callbacks from the application can send a separate function packet.
 */
package com.valsarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsarix.CustomUI.NewCircleSeekBar;
import com.valsarix.services.BluetoothService;
import com.valsarix.services.StateChangeProvider;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;
import com.valsarix.toolcalss.StatusCode;

/**
 * Implements OnSafeTouchListener because onCreate registers this activity with the application,
 * which then calls OnSafeTouchChangeListener.
 */
public class Smarteditscreen extends AppBaseActivity implements
		OnSafeTouchListener {
	private JackApplication mApplication;
	private TextView smartdangwei, smartedit, windname2;
	protected SendCustomCode sendCustomCode;
	private InfoCode infoCode;
	private StatusCode statusCode;
	/**
	 * Zero-based seek bar level. It is stored in preferences multiplied by 8 (<<3) and read back
	 * divided by 8 (>>3), so level 5 is saved as 40. A stored value that is not a multiple of 8
	 * loses its low bits: 43 reads back as 5.
	 */
	protected int smartwei;
	private ImageView WanDu, ionLogo, screenoff;
	private SendCode zhuBao;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Typeface font;
	private ScaleGestureDetector detector;
	private NewCircleSeekBar smartseekbar;
	/**
	 * Last progress seen by the listener. It decides whether the jtj arrow shows up (new progress
	 * greater) or down (new progress smaller), and firstCLK seeds it with the loaded progress.
	 */
	private int value;
	private ImageView jtj;

	/**
	 * The Handler binds to the looper of the thread that builds the activity. onChange still posts
	 * uiupdata through runOnUiThread, so icon changes always run on the UI thread.
	 */
	private ContentObserver stateContent = new ContentObserver(new Handler()) {
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiupdata();
				}
			});
		}
	};
	protected int oldprogress;
	protected int newprogress;
	private ImageView jia, jian, jiajian;
	protected int afanjia = -1;
	protected int fistprogress;
	protected static int fist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarteditsrceen);
		// Paired with unRegisterBaseActivityReceiver in onDestroy.
		registerBaseActivityReceiver();
		// Private preference file shared with the preset list screen. It holds the selected preset
		// index plus a name and a shifted level for each preset.
		sharedPreferences = getSharedPreferences("AFANSMARTWIND",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();

		mApplication = (JackApplication) getApplication();
		// Must be loaded before init, which applies it to the level and name labels.
		font = Typeface.createFromAsset(getAssets(), "fonts/AFANNM.jpg");
		infoCode = new InfoCode();
		sendCustomCode = new SendCustomCode();
		statusCode = new StatusCode();
		zhuBao = new SendCode();

		// The detector is fetched here because onTouchEvent forwards to it. A touch arriving
		// before this line would hit a null detector.
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		// init must run before firstCLK, which uses windname2 and smartseekbar found here.
		init();
		registerContent();
		firstCLK();
	}

	private void init() {

		smartseekbar = (NewCircleSeekBar) findViewById(R.id.circleseekbar);
		smartseekbar.setOnCircularSeekBarChangeListener(onCircularSeekBarChangeListener);

		smartdangwei = (TextView) findViewById(R.id.dengwei);
		windname2 = (TextView) findViewById(R.id.standwindname);
		smartdangwei.setTypeface(font);
		windname2.setTypeface(font);

		WanDu = (ImageView) findViewById(R.id.WanDu);
		ionLogo = (ImageView) findViewById(R.id.ionLogo);
		screenoff = (ImageView) findViewById(R.id.screenoff);
		jtj = (ImageView) findViewById(R.id.jtj);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes only to the application's scale detector, and its
		// return value decides whether the event is consumed.
		return detector.onTouchEvent(event);
	}

	public void BackClk(View v) {
		// Reloads the stored preset into the seek bar and smartwei, so unsent edits are dropped
		// before switching back to SmartWindScreenActivity.
		firstCLK();
		Intent intent = new Intent(
				Smarteditscreen.this,
				SmartWindScreenActivity.class);
		startActivityForResult(intent, 111);
		// Finishing right after starting the list screen keeps this editor off the back stack.
		finish();
	}

	/**
	 * Each branch compares the index to one value from 1 to 5. A missing key reads as 0, so no
	 * branch runs, the seek bar keeps its layout defaults and windname2 keeps its layout
	 * visibility.
	 */
	private void firstCLK() {
		if (sharedPreferences.getInt("SMARTNUMClk", 0) == 1) {
			String SMARTNAME2 = sharedPreferences.getString("SMARTNAME2", "");
			windname2.setVisibility(View.VISIBLE);
			if (SMARTNAME2 != null) {
				windname2.setText(SMARTNAME2);
			}
			// The seek bar range comes from infoCode.getLevel(); the stored level is not clamped
			// against it.
			smartseekbar.setMaxValue(infoCode.getLevel());
			smartseekbar.isSlide(true);
			smartseekbar.isColor(true);
			smartwei = sharedPreferences.getInt("SMARTPROGRESS2", 0);
			// Example: a stored 48 gives progress 6, which the listener shows as "07".
			smartseekbar.setProgress(smartwei >> 3);
		}

		if (sharedPreferences.getInt("SMARTNUMClk", 0) == 2) {
			String SMARTNAME3 = sharedPreferences.getString("SMARTNAME3", "");
			windname2.setVisibility(View.VISIBLE);
			if (SMARTNAME3 != null) {
				windname2.setText(SMARTNAME3);
			}
			smartseekbar.setMaxValue(infoCode.getLevel());
			smartseekbar.isSlide(true);
			smartseekbar.isColor(true);
			smartwei = sharedPreferences.getInt("SMARTPROGRESS3", 0);
			smartseekbar.setProgress(smartwei >> 3);
			Log.i("firstCLK", "firstCLK=:" + smartwei);
		}

		if (sharedPreferences.getInt("SMARTNUMClk", 0) == 3) {
			String SMARTNAME4 = sharedPreferences.getString("SMARTNAME4", "");
			windname2.setVisibility(View.VISIBLE);
			if (SMARTNAME4 != null) {
				windname2.setText(SMARTNAME4);
			}
			smartseekbar.setMaxValue(infoCode.getLevel());
			smartseekbar.isSlide(true);
			smartseekbar.isColor(true);
			smartwei = sharedPreferences.getInt("SMARTPROGRESS4", 0);
			smartseekbar.setProgress(smartwei >> 3);
			Log.i("firstCLK", "firstCLK=:" + smartwei);
		}
		if (sharedPreferences.getInt("SMARTNUMClk", 0) == 4) {
			String SMARTNAME5 = sharedPreferences.getString("SMARTNAME5", "");
			windname2.setVisibility(View.VISIBLE);
			if (SMARTNAME5 != null) {
				windname2.setText(SMARTNAME5);
			}
			smartseekbar.setMaxValue(infoCode.getLevel());
			smartseekbar.isSlide(true);

			smartwei = sharedPreferences.getInt("SMARTPROGRESS5", 0);
			smartseekbar.setProgress(smartwei >> 3);
			smartseekbar.isColor(true);
			Log.i("firstCLK", "firstCLK=:" + smartwei);
		}
		if (sharedPreferences.getInt("SMARTNUMClk", 0) == 5) {
			String SMARTNAME6 = sharedPreferences.getString("SMARTNAME6", "");
			windname2.setVisibility(View.VISIBLE);
			if (SMARTNAME6 != null) {
				windname2.setText(SMARTNAME6);
				Log.i("firstCLK", "firstCLK=:" + SMARTNAME6);
			}
			smartseekbar.setMaxValue(infoCode.getLevel());
			smartseekbar.isSlide(true);

			smartwei = sharedPreferences.getInt("SMARTPROGRESS6", 0);
			smartseekbar.setProgress(smartwei >> 3);
			smartseekbar.isColor(true);
			Log.i("firstCLK", "firstCLK=:" + smartwei);
		}
		// Seeds the arrow comparison with the loaded progress, so the first drag is measured from
		// the stored level.
		value= smartseekbar.getProgress();
	}

	public void OKCLKK(View v) {
		send();
	}

	/**
	 * Runs only while the Bluetooth link reports STATE_CONNECTED and zhuBao.getCloseOFF() is
	 * false. Otherwise nothing is saved, nothing is broadcast and the screen stays open. Any
	 * exception is only printed.
	 */
	private void send() {
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if (!zhuBao.getCloseOFF()) {
					// Records the send time in the application-wide static field.
					JackApplication.shijian = System.currentTimeMillis();
					zhuBao.setWind(14);

					// Here a missing "SMARTNUMClk" defaults to 1, unlike the 0 in firstCLK, so an
					// unset index saves into SMARTPROGRESS2. An index outside 1 to 5 saves and
					// writes nothing but still broadcasts and finishes.
					if (sharedPreferences.getInt("SMARTNUMClk", 1) == 1) {
						// commit writes synchronously, so the level is on disk before the packet
						// goes out. Example: smartwei 6 is stored as 48.
						editor.putInt("SMARTPROGRESS2", smartwei << 3);
						editor.commit();
						// Position 0 is the user number plus 64, so user 2 gives 66. Position 1 is
						// 0x50, position 2 the smart level, position 3 the temperature from
						// statusCode, positions 4 to 12 are zero and position 13 is 0xa0.
						sendCustomCode
								.setData(
										(byte) (sendCustomCode.getUserNum() + 64),
										(byte) 0);
						sendCustomCode.setData((byte) 0x50, (byte) 1);
						sendCustomCode.setData(
								(byte) sendCustomCode.getSmartdangwei(),
								(byte) 2);
						sendCustomCode.setData((byte) statusCode
								.getZFtemperature(), (byte) 3);
						sendCustomCode.setData((byte) 0, (byte) 4);
						sendCustomCode.setData((byte) 0, (byte) 5);
						sendCustomCode.setData((byte) 0, (byte) 6);
						sendCustomCode.setData((byte) 0, (byte) 7);
						sendCustomCode.setData((byte) 0, (byte) 8);
						sendCustomCode.setData((byte) 0, (byte) 9);
						sendCustomCode.setData((byte) 0, (byte) 10);
						sendCustomCode.setData((byte) 0, (byte) 11);
						sendCustomCode.setData((byte) 0, (byte) 12);
						sendCustomCode.setData((byte) 0xa0, (byte) 13);
						// This branch is the only one that keeps the built packet in
						// swap.NATGROUP1. The preset-4 branch logs that field, so it shows
						// whatever this branch last stored.
						swap.NATGROUP1 = sendCustomCode.getData();
						startTimer(10);
						try {
							// Write failures are caught here on their own, so the broadcast and
							// finish below still run.
							GlobalTool.onItonter.write(sendCustomCode.getData());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (sharedPreferences.getInt("SMARTNUMClk", 1) == 2) {
						editor.putInt("SMARTPROGRESS3", smartwei << 3);
						editor.commit();
						sendCustomCode.setData(
								(byte) (sendCustomCode.getUserNum() + 64), 0);
						sendCustomCode.setData((byte) 0x50, (byte) 1);
						sendCustomCode.setData(
								(byte) sendCustomCode.getSmartdangwei(),
								(byte) 2);
						sendCustomCode.setData((byte) statusCode
								.getZFtemperature(), (byte) 3);
						sendCustomCode.setData((byte) 0, (byte) 4);
						sendCustomCode.setData((byte) 0, (byte) 5);
						sendCustomCode.setData((byte) 0, (byte) 6);
						sendCustomCode.setData((byte) 0, (byte) 7);
						sendCustomCode.setData((byte) 0, (byte) 8);
						sendCustomCode.setData((byte) 0, (byte) 9);
						sendCustomCode.setData((byte) 0, (byte) 10);
						sendCustomCode.setData((byte) 0, (byte) 11);
						sendCustomCode.setData((byte) 0, (byte) 12);
						sendCustomCode.setData((byte) 0xa0, (byte) 13);
						startTimer(10);
						try {
							GlobalTool.onItonter.write(sendCustomCode.getData());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (sharedPreferences.getInt("SMARTNUMClk", 1) == 3) {
						editor.putInt("SMARTPROGRESS4", smartwei << 3);
						editor.commit();

						sendCustomCode.setData(
								(byte) (sendCustomCode.getUserNum() + 64), 0);
						sendCustomCode.setData((byte) 0x50, (byte) 1);
						sendCustomCode.setData(
								(byte) sendCustomCode.getSmartdangwei(),
								(byte) 2);
						sendCustomCode.setData((byte) statusCode
								.getZFtemperature(), (byte) 3);
						sendCustomCode.setData((byte) 0, (byte) 4);
						sendCustomCode.setData((byte) 0, (byte) 5);
						sendCustomCode.setData((byte) 0, (byte) 6);
						sendCustomCode.setData((byte) 0, (byte) 7);
						sendCustomCode.setData((byte) 0, (byte) 8);
						sendCustomCode.setData((byte) 0, (byte) 9);
						sendCustomCode.setData((byte) 0, (byte) 10);
						sendCustomCode.setData((byte) 0, (byte) 11);
						sendCustomCode.setData((byte) 0, (byte) 12);
						sendCustomCode.setData((byte) 0xa0, (byte) 13);
						startTimer(10);
						try {
							GlobalTool.onItonter.write(sendCustomCode.getData());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (sharedPreferences.getInt("SMARTNUMClk", 1) == 4) {
						editor.putInt("SMARTPROGRESS5", smartwei << 3);
						editor.commit();

						sendCustomCode.setData(
								(byte) (sendCustomCode.getUserNum() + 64), 0);
						sendCustomCode.setData((byte) 0x50, (byte) 1);
						// getSmartdangwei is called through the class here and through the
						// instance elsewhere. Both forms compile, so it is static and every branch
						// reads the same value.
						sendCustomCode.setData(
								(byte) SendCustomCode.getSmartdangwei(),
								(byte) 2);
						sendCustomCode.setData((byte) statusCode
								.getZFtemperature(), (byte) 3);
						sendCustomCode.setData((byte) 0, (byte) 4);
						sendCustomCode.setData((byte) 0, (byte) 5);
						sendCustomCode.setData((byte) 0, (byte) 6);
						sendCustomCode.setData((byte) 0, (byte) 7);
						sendCustomCode.setData((byte) 0, (byte) 8);
						sendCustomCode.setData((byte) 0, (byte) 9);
						sendCustomCode.setData((byte) 0, (byte) 10);
						sendCustomCode.setData((byte) 0, (byte) 11);
						sendCustomCode.setData((byte) 0, (byte) 12);
						sendCustomCode.setData((byte) 0xa0, (byte) 13);

						Intent natgroupdata = new Intent(
								"SENDCUSTOMDATAPACKAGE");
						natgroupdata.putExtra("SENDCUSTOMDATACODE",
								sendCustomCode.getData());
						Log.i("natwind", "==："
								+ ComputeTool
										.byte2hex(swap.NATGROUP1));
						startTimer(10);
						try {
							GlobalTool.onItonter.write(sendCustomCode.getData());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (sharedPreferences.getInt("SMARTNUMClk", 1) == 5) {
						editor.putInt("SMARTPROGRESS6", smartwei << 3);
						editor.commit();

						sendCustomCode.setData(
								(byte) (sendCustomCode.getUserNum() + 64),
								(byte) 0);
						sendCustomCode.setData((byte) 0x50, (byte) 1);
						sendCustomCode.setData(
								(byte) sendCustomCode.getSmartdangwei(),
								(byte) 2);
						sendCustomCode.setData((byte) statusCode
								.getZFtemperature(), (byte) 3);
						sendCustomCode.setData((byte) 0, (byte) 4);
						sendCustomCode.setData((byte) 0, (byte) 5);
						sendCustomCode.setData((byte) 0, (byte) 6);
						sendCustomCode.setData((byte) 0, (byte) 7);
						sendCustomCode.setData((byte) 0, (byte) 8);
						sendCustomCode.setData((byte) 0, (byte) 9);
						sendCustomCode.setData((byte) 0, (byte) 10);
						sendCustomCode.setData((byte) 0, (byte) 11);
						sendCustomCode.setData((byte) 0, (byte) 12);
						sendCustomCode.setData((byte) 0xa0, (byte) 13);
						startTimer(10);
						try {
							GlobalTool.onItonter.write(sendCustomCode.getData());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Runs after any branch, or after none when the index is out of range. The
					// activity closes once the command is sent.
					sendBroadcast(new Intent("SMARTWINDON"));
					finish();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	/**
	 * Passing true also reports changes on URIs below CONTENT_URI.
	 */
	private void registerContent() {
		// 监听状态变化，更新界面
		getContentResolver().registerContentObserver(
				StateChangeProvider.CONTENT_URI, true, stateContent);
	}

	private void unregisterContent() {
		// Called from onDestroy so the observer does not outlive the activity.
		getContentResolver().unregisterContentObserver(stateContent);
	}

	/**
	 * Ion and screen-off values other than 0 and 1 leave their icons unchanged, except that the
	 * closed-state branch hides the ion icon first. The temperature icon is always made visible,
	 * and only its drawable level changes.
	 */
	private void uiupdata() {
		if (zhuBao.getCloseOFF() == true) {
			ionLogo.setVisibility(View.INVISIBLE);
			if (statusCode.getIonMode() == 1) {
				ionLogo.setVisibility(View.VISIBLE);
			} else if (statusCode.getIonMode() == 0) {
				ionLogo.setVisibility(View.INVISIBLE);
			}
			if (statusCode.getScreenOFF() == 1) {
				screenoff.setVisibility(View.VISIBLE);
			} else if (statusCode.getScreenOFF() == 0) {
				screenoff.setVisibility(View.INVISIBLE);
			}
			// With closeOFF set, any sign flag other than 1 uses the ranges below. A flagged
			// temperature always shows level 3.
			if (statusCode.gettemFuHao() != 1) {
				// Bands when closed are >=30 level 1, 25 to 29 level 2, 20 to 24 level 0, and
				// anything else level 3.
				if (statusCode.gettemperature() >= 30) {
					WanDu.setVisibility(View.VISIBLE);
					WanDu.getDrawable().setLevel(1);
				} else if (statusCode.gettemperature() < 30
						&& statusCode.gettemperature() >= 25) {
					WanDu.setVisibility(View.VISIBLE);
					WanDu.getDrawable().setLevel(2);
				} else if (statusCode.gettemperature() < 25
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
		} else {
			if (statusCode.getIonMode() == 1) {
				ionLogo.setVisibility(View.VISIBLE);
			} else if (statusCode.getIonMode() == 0) {
				ionLogo.setVisibility(View.INVISIBLE);
			}
			if (statusCode.getScreenOFF() == 1) {
				screenoff.setVisibility(View.VISIBLE);
			} else if (statusCode.getScreenOFF() == 0) {
				screenoff.setVisibility(View.INVISIBLE);
			}
			// Here only sign flags below 1 use the ranges. Compared with the closed branch, the
			// upper bounds are inclusive: 30 gives level 2 here but level 1 there, and 25 gives
			// level 0 here but level 2 there.
			if (statusCode.gettemFuHao() < 1) {
				if (statusCode.gettemperature() > 30) {
					WanDu.setVisibility(View.VISIBLE);
					WanDu.getDrawable().setLevel(1);
				} else if (statusCode.gettemperature() <= 30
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
	}

	/**
	 * Bridges seek bar events to the edit state that send() uses.
	 */
	private NewCircleSeekBar.OnCircularSeekBarChangeListener onCircularSeekBarChangeListener = new NewCircleSeekBar.OnCircularSeekBarChangeListener() {

		@Override
		public void onStopListener(NewCircleSeekBar CircularSeekBar,
				boolean fromUser) {
			// When a drag stops, hands the shifted level (smartwei<<3) to sendCustomCode, so level
			// 6 is passed as 48.
			sendCustomCode.setSmartDangWei1(smartwei<<3);
		}

		@Override
		public void onStartListener(NewCircleSeekBar CircularSeekBar,
				boolean fromUser) {

		}

		@Override
		public void onProgressChanged(NewCircleSeekBar CircularSeekBar,
				int progress, boolean fromUser) {
			try {
				// Progress is only taken while connected. A drag made while disconnected moves the
				// bar but leaves smartwei and the label at their previous values.
				if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
					smartwei = progress;
					String str;
					// The label is one-based and padded to two digits: progress 8 shows "09" and
					// progress 9 shows "10".
					if (smartwei < 9) {
						str = "0" + (smartwei + 1);
					} else {
						str = "" + (smartwei + 1);
					}
					smartdangwei.setText(str);
					// Level 0 of jtj marks an increase and level 1 a decrease. Equal progress
					// leaves the arrow and value as they are.
					if (progress > value) {
						jtj.setVisibility(View.VISIBLE);
						jtj.setImageLevel(0);
						value = progress;
					} else if(progress < value){
						jtj.setVisibility(View.VISIBLE);
						jtj.setImageLevel(1);
						value = progress;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer and base receiver registered in onCreate are released here.
		unregisterContent();
		unRegisterBaseActivityReceiver();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// Acts only when the SW flag equals 128. Any other value leaves zhuBao untouched and sends
		// nothing.
		if (zhuBao.getSW() == 128) {
			// SW is cleared before position 1 is computed, so that byte carries only the dangwei
			// value. Example: dangwei 3 gives 3, not 131.
			zhuBao.setSW(0);
			// Unlike the custom packet, this offset adds 80 to infoCode's user number, so user 2
			// gives 82.
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 80), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW()
					+ zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			// Position 4 adds the rock, ion, wind and screen-off values into one byte. Positions
			// 2, 3, 5 and 6 carry the hour and minute fields, and positions 7 to 12 are zero.
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon()
					+ zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);
			zhuBao.setFunBit((byte) 0xa0, 13);
			// The finished pack goes out through the application rather than through the direct
			// Bluetooth write used in send().
			mApplication.sendcmd(zhuBao.getPack());
		}

	}
}
