/*
 * Shows extra device controls (plasma toggle, screen-off toggle, timing and reservation entry,
 * navigation) and keeps them in step with the connection state and with the flag holders InfoCode,
 * SendCode and StatusCode. When GlobalTool.onItonter reports STATE_CONNECTED, updateui and the
 * state observer set button visibility and toggle images from those holders; otherwise both
 * toggles are drawn off. A toggle click changes one flag on the SendCode, rebuilds function slots
 * 0 to 13 from all its flags, writes the packet through GlobalTool.onItonter and sends a
 * broadcast. Receivers and observers are registered in onCreate and removed in onDestroy, so they
 * pair once per activity instance.
 */
package com.valsarix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;

import com.valsarix.services.BluetoothService;
import com.valsarix.services.InfoChangeProvider;
import com.valsarix.services.OnMoreConnectStateListener;
import com.valsarix.services.StateChangeProvider;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.StatusCode;

import java.util.Timer;
import java.util.TimerTask;

public class MorefunctionActivity extends AppBaseActivity implements
		OnSafeTouchListener,OnMoreConnectStateListener {
	Intent intent = new Intent();
	/** 定时控制按钮 **/
	private Button timingclk;
	/** 预约时间控制块 **/
	private Button reservation;
	private Button time;
	// 关屏
	private Button Off_screen;
	protected String tag = "MorefunctionActivity";
	// 关屏闹钟结束时取消闹钟
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registered in registerContent holds only this action, so broadcasts
			// delivered through it always pass this check.
			if (intent.getAction().equals("isOFF_SCREENCLK")) {
				MorefunctionActivity.this.isOFF_SCREEN = false;
				MorefunctionActivity.this.am.cancel(MorefunctionActivity.this.isOFF_SCREENIntent);
			}
		}
	};
	private AlarmManager am;
	private PendingIntent isOFF_SCREENIntent;
	private boolean isOFF_SCREEN = false;
	private TimerTask task;
	private Timer timer;
	private TimerTask taskOFF;
	private Timer timerOFF;

	// 生成阴阳离子
	private Button Plasma;
	private Button back;
	// 其他
	private Button other;

	private Typeface font;
	/**
	 * Outgoing flag holder and packet builder, shared by every toggle handler, the swipe callback
	 * and the state observer; flags set by one handler are read back when the next packet is
	 * built.
	 */
	private SendCode zhuBao;
	private InfoCode infoCode;

	private StatusCode statusCode;

	private static int count = 0;

	private JackApplication mApplication;
	// 判断滑动屏幕
	private ScaleGestureDetector detector;
	public static final String LOSTLINK_STRING = "LOSTLINK_STRING";
	public static final String LOSTLINK_CONNECT = "LOSTLINK_CONNECT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morefunction);
		// The cast holds only while the application class is JackApplication; otherwise onCreate
		// throws ClassCastException.
		mApplication = (JackApplication) getApplicationContext();
		// Paired with unRegisterBaseActivityReceiver in onDestroy.
		super.registerBaseActivityReceiver();
		font = Typeface.createFromAsset(getAssets(), "fonts/AFANNM.jpg");
		this.infoCode = new InfoCode();
		this.zhuBao = new SendCode();
		this.statusCode = new StatusCode();
		// The activity becomes the application's safe-touch listener, so swipes fed to the
		// detector below end in OnSafeTouchChangeListener.
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		// init must run before updateui, which dereferences the buttons; a null button would throw
		// inside updateui's catch and leave the toggles undrawn.
		init();
		updateui();
		register();
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}

	private void init() {
		this.time = (Button) findViewById(R.id.time);
		this.reservation = (Button) findViewById(R.id.Reservation);
		this.other = (Button) findViewById(R.id.other);
		Off_screen = (Button) findViewById(R.id.Off_screen);
		this.Plasma = (Button) findViewById(R.id.Plasma);
	}

	private void registerContent() {
		final IntentFilter filter = new IntentFilter();
		// The action string here must match the one checked in the receiver's onReceive.
		filter.addAction("isOFF_SCREENCLK");
		registerReceiver(receiver, filter);
		// notifyForDescendants is true, so changes to URIs below CONTENT_URI also reach the
		// observer.
		getContentResolver().registerContentObserver(
				InfoChangeProvider.CONTENT_URI, true, cobContent);
		getContentResolver().registerContentObserver(
				StateChangeProvider.CONTENT_URI, true, stateContent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Sets visibility and toggle images from the flag holders when connected; otherwise it shows
	 * both toggles off. Any exception is printed and swallowed, so a failure leaves the screen as
	 * it was.
	 */
	private void updateui() {

		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				// 正负离子标志位
				if (this.infoCode.getIonMode() == 0) {
					// INVISIBLE keeps the button's layout space, whereas the timing buttons below
					// use GONE and collapse theirs.
					this.Plasma.setVisibility(View.INVISIBLE);
				}
				// 关屏标志位
				if (this.infoCode.getScreenOFF() == 0) {
					this.Off_screen.setVisibility(View.INVISIBLE);
				}

				if (this.infoCode.getTimeMode() == 0) {
					// In time mode 0 only SW 0x80 changes anything: time is shown and reservation
					// hidden. Any other SW value leaves both as the layout set them.
					if (this.zhuBao.getSW() == 0x80) {
						// 定时
						reservation.setVisibility(View.GONE);
						time.setVisibility(View.VISIBLE);
					}
				} else {
					// In a nonzero time mode exactly one of the two is shown: SW 0x80 shows time;
					// any other value, e.g. 0x00, shows reservation.
					if (this.zhuBao.getSW() == 0x80) {
						reservation.setVisibility(View.GONE);
						time.setVisibility(View.VISIBLE);
					} else {
						time.setVisibility(View.GONE);
						reservation.setVisibility(View.VISIBLE);
					}
				}
				uiState();
			} else {
				this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
				this.Plasma.setTag("OFF");
				this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
				this.Off_screen.setTag("OFF");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws both toggles. When getCloseOFF is true the plasma button is forced off whatever the
	 * ion flag says, and the screen-off image follows statusCode; otherwise plasma follows the ion
	 * flag (0x10 means on) and screen-off follows the SendCode flag (0x01 means on).
	 */
	private void uiState() {
		// 离子状态控制
		if (this.zhuBao.getCloseOFF()) {
			// 正负离子开关
			this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
			// Each image change is paired with a matching "ON"/"OFF" tag, because the click
			// handlers read the tag, not the image, to decide which way to toggle.
			this.Plasma.setTag("OFF");
			// 关屏开关
			if (this.statusCode.getScreenOFF() == 0x01) {
				this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenon);
				this.Off_screen.setTag("ON");
			} else {
				this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
				this.Off_screen.setTag("OFF");
			}

		} else {
			if (this.zhuBao.getIon() == 0x10) {
				this.Plasma.setBackgroundResource(R.drawable.amtplasmaon);
				this.Plasma.setTag("ON");
			} else {
				this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
				this.Plasma.setTag("OFF");
			}
			if (this.zhuBao.getScreeOFF() == 0x01) {
				Log.i("pingggg", "---->");
				this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenon);
				this.Off_screen.setTag("ON");
			} else {
				this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
				Log.i("pingggg", "+++++>");
				this.Off_screen.setTag("OFF");
			}
		}
	}

	/**
	 * Resets both toggles to the off image and "OFF" tag, the same look as the disconnected branch
	 * of updateui.
	 */
	private void offUI() {
		// 正负离子开关
		this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
		this.Plasma.setTag("OFF");
		// 关屏开关
		this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
		this.Off_screen.setTag("OFF");
	}

	private void register() {
		registerContent();
	}

	/**
	 * Must mirror registerContent; unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered, so this must run once per registration.
	 */
	private void unregisterContent() {
		unregisterReceiver(receiver);
		getContentResolver().unregisterContentObserver(cobContent);
		getContentResolver().unregisterContentObserver(stateContent);
	}

	private void unregister() {
		unregisterContent();
	}

	/**
	 * Only finishes this activity, returning to whatever is below it in the back stack.
	 */
	private void jumpMainScreen() {
		finish();

	}

	/**
	 * Opens the same TimeReservationActivity as jumptimeScreen.
	 */
	private void jumpPointScreen() {
		Intent intent = new Intent(MorefunctionActivity.this, TimeReservationActivity.class);
		this.startActivity(intent);
	}

	private void jumptimeScreen() {
		Intent intent = new Intent(MorefunctionActivity.this, TimeReservationActivity.class);
		this.startActivity(intent);
	}

	private void jumpotherScreen() {
		Intent intent = new Intent(MorefunctionActivity.this, OtherFunctionActivity.class);
		this.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		unregister();
		unRegisterBaseActivityReceiver();
	}

	/**
	 * 按键控制事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here, and super.onKeyDown still runs for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			break;
		}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Observes InfoChangeProvider but only calls super, so its notifications change nothing on
	 * this screen. The Handler is created during field initialisation, so its callbacks arrive on
	 * that thread's looper.
	 */
	private ContentObserver cobContent = new ContentObserver(new Handler()) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}
	};

	private ContentObserver stateContent = new ContentObserver(new Handler()) {

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Posting to the UI thread keeps the view changes in selfUiUpdata on the main thread.
			MorefunctionActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					selfUiUpdata();
				}
			});
			

		}
		
		// Redraws from the flag holders after a state change. In time mode 0 with SW 0x00 it hides
		// both time and reservation, and shows timingclk only when that field is non-null. With
		// getCloseOFF true the screen-off image follows the SendCode flag; otherwise it follows
		// statusCode.
		private void selfUiUpdata() {
			try {
				if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {

					if (MorefunctionActivity.this.infoCode.getTimeMode() == 0) {
						if (MorefunctionActivity.this.zhuBao.getSW() == 0x00) {
							// 定时
							if (MorefunctionActivity.this.timingclk != null)// 布局里没有这个按钮
								MorefunctionActivity.this.timingclk.setVisibility(View.VISIBLE);
							MorefunctionActivity.this.reservation.setVisibility(View.GONE);
							MorefunctionActivity.this.time.setVisibility(View.GONE);
						}
					} else {
						if (MorefunctionActivity.this.zhuBao.getSW() == 0x80) {
							MorefunctionActivity.this.reservation.setVisibility(View.GONE);
							MorefunctionActivity.this.time.setVisibility(View.VISIBLE);
						} else {
							MorefunctionActivity.this.time.setVisibility(View.GONE);
							MorefunctionActivity.this.reservation.setVisibility(View.VISIBLE);
						}
					}
					if (MorefunctionActivity.this.zhuBao.getCloseOFF()) {
						// 正负离子开关
						MorefunctionActivity.this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
						MorefunctionActivity.this.Plasma.setTag("OFF");
						// 关屏开关
						if (MorefunctionActivity.this.zhuBao.getScreeOFF() == 0x01) {
							MorefunctionActivity.this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenon);
							MorefunctionActivity.this.Off_screen.setTag("ON");
						} else {
							MorefunctionActivity.this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
							MorefunctionActivity.this.Off_screen.setTag("OFF");
						}

					} else {
						if (MorefunctionActivity.this.zhuBao.getIon() == 0x10) {
							MorefunctionActivity.this.Plasma.setBackgroundResource(R.drawable.amtplasmaon);
							MorefunctionActivity.this.Plasma.setTag("ON");
						} else {
							MorefunctionActivity.this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
							MorefunctionActivity.this.Plasma.setTag("OFF");
						}
						if (MorefunctionActivity.this.statusCode.getScreenOFF() == 0x01) {
							MorefunctionActivity.this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenon);
							MorefunctionActivity.this.Off_screen.setTag("ON");
						} else {
							MorefunctionActivity.this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
							MorefunctionActivity.this.Off_screen.setTag("OFF");
						}
					}

				} else {
					MorefunctionActivity.this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
					MorefunctionActivity.this.Plasma.setTag("OFF");
					MorefunctionActivity.this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
					MorefunctionActivity.this.Off_screen.setTag("OFF");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Public with a single View parameter, the form a layout onClick binding needs, so its name
	 * must match any such binding.
	 */
	public void BackClk(View v) {
		mApplication.playMusic();
		jumpMainScreen();
	}

	public void OtherClk(View v) {
		mApplication.playMusic();
		jumpotherScreen();
	}

	/**
	 * Toggles screen-off only while connected and getCloseOFF is false; in any other case the
	 * click does nothing, not even the click sound. The current tag picks the direction: "ON"
	 * clears the flag to 0x00, and anything else sets it to 0x01.
	 */
	public void OFF_SCREEN(View v) {

		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if (!this.zhuBao.getCloseOFF()) {
					mApplication.playMusic();
					if (v.getTag().toString().trim().equals("ON")) {
						JackApplication.isKeyDown = true;
						// Records that a key was pressed and when, before the packet is sent.
						JackApplication.shijian = System.currentTimeMillis();
						this.zhuBao.setScreeOFF(0x00);
						// 用户号
						this.zhuBao.setFunBit((byte) (this.infoCode.getUserNum() + 0x50), 0);
						// 档位
						this.zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
						// Slots 0 to 13 are rebuilt from all current flags, not just the changed
						// one. With user number 3, slot 0 is 0x53; with SW 0x80 and gear 2, slot 1
						// is 0x82 (the byte cast keeps the bits).
						this.zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
						this.zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
						// 开关位
						this.zhuBao.setFunBit((byte) (this.zhuBao.getRock() + this.zhuBao.getIon()
								+ this.zhuBao.getWind() + this.zhuBao.getScreeOFF()), 4);
						this.zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
						this.zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
						this.zhuBao.setFunBit((byte) 0, 7);
						this.zhuBao.setFunBit((byte) 0, 8);
						this.zhuBao.setFunBit((byte) 0, 9);
						this.zhuBao.setFunBit((byte) 0, 10);
						this.zhuBao.setFunBit((byte) 0, 11);
						this.zhuBao.setFunBit((byte) 0, 12);
						// Slot 13 is a fixed 0xA0 in every packet built in this class.
						this.zhuBao.setFunBit((byte) 0xA0, 13);
						// The image and tag change before the write, so they stay toggled even if
						// the write below throws, since that exception is only printed.
						Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
						Off_screen.setTag("OFF");
						// Turning the flag off broadcasts "ScreenOFF", and the else branch
						// broadcasts "ScreenON"; any receivers depend on these exact action
						// strings.
						Intent Sreen = new Intent("ScreenOFF");
						sendBroadcast(Sreen);
						startTimer(1000);
						try {
							GlobalTool.onItonter.write(this.zhuBao.getPack());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						JackApplication.isKeyDown = true;
						JackApplication.shijian = System.currentTimeMillis();
						// Setting 0x01 here feeds straight into slot 4 below, e.g. 0x00 becomes
						// 0x01 when the other switch flags are all 0.
						this.zhuBao.setScreeOFF(0x01);
						// 用户号
						this.zhuBao.setFunBit((byte) (this.infoCode.getUserNum() + 0x50), 0);
						// 档位
						this.zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
						this.zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
						this.zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
						// 开关位
						this.zhuBao.setFunBit((byte) (this.zhuBao.getRock() + this.zhuBao.getIon()
								+ this.zhuBao.getWind() + this.zhuBao.getScreeOFF()), 4);
						this.zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
						this.zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
						this.zhuBao.setFunBit((byte) 0, 7);
						this.zhuBao.setFunBit((byte) 0, 8);
						this.zhuBao.setFunBit((byte) 0, 9);
						this.zhuBao.setFunBit((byte) 0, 10);
						this.zhuBao.setFunBit((byte) 0, 11);
						this.zhuBao.setFunBit((byte) 0, 12);

						this.zhuBao.setFunBit((byte) 0xA0, 13);
						Off_screen.setBackgroundResource(R.drawable.amtclosesrceenon);
						Off_screen.setTag("ON");
						// Logs the whole packet as hex after the rebuild, showing exactly what is
						// about to be written.
						Log.i("Off_screen", "关:" + ComputeTool.byte2hex(zhuBao.getPack()));
						Intent intent = new Intent("SENDATAPACKAGE");
						intent.putExtra("SENDDATACODE", this.zhuBao.getPack());
						Intent Sreen = new Intent("ScreenON");
						sendBroadcast(Sreen);
						startTimer(1000);
						try {
							GlobalTool.onItonter.write(this.zhuBao.getPack());
						} catch (Exception e) {
							e.printStackTrace();
						}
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
	 * Toggles the ion flag the same way OFF_SCREEN toggles screen-off, but the test is reversed:
	 * tag "OFF" turns it on with 0x10, and any other tag turns it off with 0x00. Unlike
	 * OFF_SCREEN, the packet is written before startTimer and the broadcast.
	 */
	public void PlasmaClk(View v) {
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if (!this.zhuBao.getCloseOFF()) {
					mApplication.playMusic();
					if (v.getTag().toString().trim().equals("OFF")) {
						JackApplication.isKeyDown = true;
						JackApplication.shijian = System.currentTimeMillis();
						this.zhuBao.setIon(0x10);
						// 用户号
						this.zhuBao.setFunBit((byte) (this.infoCode.getUserNum() + 0x50), 0);
						// 档位
						this.zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
						this.zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
						this.zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
						// 开关位
						this.zhuBao.setFunBit((byte) (this.zhuBao.getRock() + this.zhuBao.getIon()
								+ this.zhuBao.getWind() + this.zhuBao.getScreeOFF()), 4);
						this.zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
						this.zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
						this.zhuBao.setFunBit((byte) 0, 7);
						this.zhuBao.setFunBit((byte) 0, 8);
						this.zhuBao.setFunBit((byte) 0, 9);
						this.zhuBao.setFunBit((byte) 0, 10);
						this.zhuBao.setFunBit((byte) 0, 11);
						this.zhuBao.setFunBit((byte) 0, 12);
						this.zhuBao.setFunBit((byte) 0xA0, 13);
						this.Plasma.setBackgroundResource(R.drawable.amtplasmaon);
						this.Plasma.setTag("ON");
						Log.i("opendoor", "开:" + ComputeTool.byte2hex(zhuBao.getPack()));
						try {
							GlobalTool.onItonter.write(this.zhuBao.getPack());
						} catch (Exception e) {
							e.printStackTrace();
						}
						startTimer(1000);
						// Announces the new ion state; the else branch sends "IONOFF".
						Intent ion = new Intent("IONON");
						sendBroadcast(ion);
					} else {
						JackApplication.isKeyDown = true;
						JackApplication.shijian = System.currentTimeMillis();
						this.zhuBao.setIon(0x00);
						// 用户号
						this.zhuBao.setFunBit((byte) (this.infoCode.getUserNum() + 0x50), 0);
						// 档位
						this.zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
						this.zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
						this.zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
						// 开关位
						this.zhuBao.setFunBit((byte) (this.zhuBao.getRock() + this.zhuBao.getIon()
								+ this.zhuBao.getWind() + this.zhuBao.getScreeOFF()), 4);
						this.zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
						this.zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
						this.zhuBao.setFunBit((byte) 0, 7);
						this.zhuBao.setFunBit((byte) 0, 8);
						this.zhuBao.setFunBit((byte) 0, 9);
						this.zhuBao.setFunBit((byte) 0, 10);
						this.zhuBao.setFunBit((byte) 0, 11);
						this.zhuBao.setFunBit((byte) 0, 12);
						this.zhuBao.setFunBit((byte) 0xA0, 13);
						this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
						this.Plasma.setTag("OFF");
						JackApplication.shijian = System.currentTimeMillis();
						try {
							GlobalTool.onItonter.write(this.zhuBao.getPack());
						} catch (Exception e) {
							e.printStackTrace();
						}
						startTimer(1000);
						Intent onIntent = new Intent("IONOFF");
						sendBroadcast(onIntent);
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
	 * ResClk and TIMECKL both open TimeReservationActivity.
	 */
	public void ResClk(View v) {
		mApplication.playMusic();
		jumpPointScreen();
	}

	public void TIMECKL(View v) {
		mApplication.playMusic();
		jumptimeScreen();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * A swipe cancels a reservation only when SW is 0x80: SW becomes 0x00 and the packet is
	 * rebuilt and written. fromuser is not read, no click sound plays and no button is redrawn.
	 * For example, gear 3 turns slot 1 from 0x83 into 0x03.
	 */
	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// 滑动取消预约
		if (zhuBao.getSW() == 0x80) {
			zhuBao.setSW(0x00);
			// 用户号 0
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50), 0);
			// 档位 1
			zhuBao.setFunBit((byte) (zhuBao.getDangwei() + zhuBao.getSW()), 1);
			zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
			zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
			// 开关位 4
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
			try {
				GlobalTool.onItonter.write(this.zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the user comes back from an activity this screen opened, so the
		// buttons are redrawn from the current flags; onStart adds nothing here.
		updateui();
	}

	@Override
	public void OnMoreConnectedState() {

	}

	/**
	 * On connection loss both toggles are drawn off with "OFF" tags, so the next click on either
	 * would take the turn-on path.
	 */
	@Override
	public void OnMoreLostState() {
		this.Off_screen.setBackgroundResource(R.drawable.amtclosesrceenoff);
		this.Off_screen.setTag("OFF");
		this.Plasma.setBackgroundResource(R.drawable.amtplasmaoff);
		this.Plasma.setTag("OFF");
	}

	protected TimerTask KeyDowntask;
	protected Timer KeyDowntimer;

	protected TimerTask ChangeTask;
	protected Timer ChangeTimer;

}
