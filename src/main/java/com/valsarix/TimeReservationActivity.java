/*
 * Lets the user set a scheduled turn-on time and a timed shut-off time for a connected device,
 * using two pairs of hour and minute wheels and two slide switches. onCreate builds the command
 * helpers and views, then updata mirrors the stored status into the switches and wheels, and a
 * state content observer repeats that when the status changes. When a wheel pair settles or a
 * switch is turned off, a listener writes bytes 0 to 13 into sendCode, broadcasts the chosen time
 * locally and hands the packed frame to the application. yuyuestate and timeingState are set while
 * the user drags a wheel pair, so refreshes don't overwrite the selection.
 */
package com.valsarix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.valsarix.CustomUI.NumericWheelAdapter;
import com.valsarix.CustomUI.OnWheelChangedListener;
import com.valsarix.CustomUI.OnWheelScrollListener;
import com.valsarix.CustomUI.SlipButton;
import com.valsarix.CustomUI.WheelView;
import com.valsarix.services.InfoChangeProvider;
import com.valsarix.services.StateChangeProvider;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.ReceiveCustomCode;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;
import com.valsarix.toolcalss.StatusCode;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

//定时预约
public class TimeReservationActivity extends AppBaseActivity {
	protected String tag = "TimeReservationActivity";

	private JackApplication mApplication;
	/**
	 * timeWheel and timeWhee2 hold the scheduled-on hour and minute, and timeWhee3 and timeWhee4
	 * the timed-off hour and minute; getCurrentItem on each is the value sent in the frame.
	 */
	private WheelView timeWheel;
	private WheelView timeWhee2;
	private WheelView timeWhee3;
	private WheelView timeWhee4;

	/**
	 * adapter1 and adapter3 supply hour items and get their upper bound replaced in updateui;
	 * adapter2 and adapter4 supply minutes.
	 */
	private NumericWheelAdapter adapter1;
	private NumericWheelAdapter adapter2;
	private NumericWheelAdapter adapter3;
	private NumericWheelAdapter adapter4;
	/**
	 * DINGSHI is the timed-off switch and YUYUE the scheduled-on switch; their checked state
	 * follows the stored status in updata and the last time sent from the wheels.
	 */
	private SlipButton DINGSHI;
	private SlipButton YUYUE;

	protected SendCode sendCode;
	protected InfoCode infoCode;
	protected StatusCode statusCode;
	@SuppressWarnings("unused")
	private SendCustomCode sendCustomCode;
	@SuppressWarnings("unused")
	private ReceiveCustomCode rcCustomCode;

	/**
	 * Arms a wake-up broadcast of YUYUESTATE or DISHISTATE 2000 ms ahead when a wheel pair
	 * settles; receiver cancels the matching PendingIntent when it arrives.
	 */
	private AlarmManager am;
	@SuppressWarnings("unused")
	private static int count = 0;
	
	/**
	 * True from the start of a drag on the scheduled-on wheels until the frame is sent or
	 * YUYUESTATE arrives; while true, status refreshes leave those wheels alone.
	 */
	protected boolean yuyuestate = false;	//预约状态
	protected boolean timeingState =false;	//定时状态
	
	protected Timer timerOFF;
	protected TimerTask taskOFF;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timereservation);
		mApplication = (JackApplication) this.getApplication();
		registerBaseActivityReceiver();// 注册
		infoCode = new InfoCode();
		statusCode = new StatusCode();
		sendCode = new SendCode();
		sendCustomCode = new SendCustomCode();
		rcCustomCode = new ReceiveCustomCode();
		initView();
		
		updata();
	}

	/**
	 * Chooses which switch is usable from getSW(): at 0, YUYUE gets iscloseoff(false) and DINGSHI
	 * iscloseoff(true), at any other value the reverse. It then checks each switch from the stored
	 * status and finishes with updateui.
	 */
	private void updata() {
		if (sendCode.getSW()==0) {
			YUYUE.iscloseoff(false);
			DINGSHI.iscloseoff(true);
		}else {
			DINGSHI.iscloseoff(false);
			YUYUE.iscloseoff(true);

		}
		// A switch is unchecked only when both hour and minute are zero or below; for example,
		// shut hour 0 with minute 15 leaves DINGSHI checked.
		if ((statusCode.getCurrentShutHour()<=0)&&(statusCode.getCurrentShutMinute()<=0)) {
			DINGSHI.setCheck(false);
		}else {
			DINGSHI.setCheck(true);
		}
		if ((statusCode.getCurrentTurnHour()<=0)&&(statusCode.getCurrentTurnMinute()<=0)) {
			YUYUE.setCheck(false);
		}else {
			YUYUE.setCheck(true);
		}

		updateui();
		

	}



	/**
	 * Listener for YUYUE. It only acts while getSW() is 0 and the switch turns off: it zeroes the
	 * scheduled-on wheels, broadcasts SETYUYUE with 0 and 0, and sends a frame whose bytes 3 and 6
	 * are zero while bytes 2 and 5 keep the timed-off time stored in sendCode.
	 */
	private SlipButton.OnChangedListener onchangedlistener = new SlipButton.OnChangedListener() {
		@Override
		public void OnChanged(boolean CheckState) {

			if (sendCode.getSW()==0) {
				if(CheckState ==false){
					Intent Yintent = new Intent("SETYUYUE");
					// The wheels are reset before the extras are read, so the broadcast carries 0
					// and 0 rather than the old selection.
					timeWheel.setCurrentItem(0);
					timeWhee2.setCurrentItem(0);
					// 点按点图片添加延时锁
					JackApplication.isKeyDown = true;
					Yintent.putExtra("SETYUYUEHOUR",timeWheel.getCurrentItem());
					Yintent.putExtra("SETYUYUEMINUTE",timeWhee2.getCurrentItem() );
					
			
					sendBroadcast(Yintent);
					// Frame layout used by every send here: byte 0 is the user number plus 0x50,
					// byte 1 is getSW() plus getDangwei(), bytes 2 and 5 the timed-off hour and
					// minute, bytes 3 and 6 the scheduled-on hour and minute, byte 4 the summed
					// rock, ion, wind and screen-off values, bytes 7 to 12 zero and byte 13 0xA0.
					// The byte casts keep the low eight bits, so 0x80 plus a gear of 2 becomes
					// 0x82.
					sendCode.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);// 用户编号
					sendCode.setFunBit((byte) (sendCode.getSW()+sendCode.getDangwei()), 1);// 开关机和档位
					sendCode.setFunBit((byte) sendCode.getDshiHour(), 2);	//定时关机时
					sendCode.setFunBit((byte) 0, 3);	//预约开机时
					sendCode.setFunBit((byte) (sendCode.getRock()+sendCode.getIon()+
							sendCode.getWind()+sendCode.getScreeOFF()), 4);	//负离子 摇头 左吹右吹
					sendCode.setFunBit((byte) sendCode.getDshiMinute(), 5);	//定时关机分
					sendCode.setFunBit((byte) 0, 6);	//预约开机分
					sendCode.setFunBit((byte) 0, 7);
					sendCode.setFunBit((byte) 0, 8);
					sendCode.setFunBit((byte) 0, 9);
					sendCode.setFunBit((byte) 0X00, 10);
					sendCode.setFunBit((byte) 0X00, 11);
					sendCode.setFunBit((byte) 0X00, 12);
					sendCode.setFunBit((byte) 0XA0, 13);
					// Storing 0 matters because timed-off sends from this screen copy getYshiHour
					// and getYshiMinute into bytes 3 and 6; without it they would restore the
					// cleared scheduled-on time.
					sendCode.setYshiHour(0);
					sendCode.setYshiMinute(0);
							
					// setAlarm(3000) is always called before sendcmd, and getPack is read only
					// after all fourteen bytes are set.
					mApplication.setAlarm(3000);
					mApplication.sendcmd(sendCode.getPack());
				}
				
			}
			
		}
		
		
		
		
	};
	/**
	 * Mirror of the YUYUE listener for DINGSHI: it only acts while getSW() is 0x80 and the switch
	 * turns off, zeroing the timed-off wheels and bytes 2 and 5 while bytes 3 and 6 keep the
	 * stored scheduled-on time.
	 */
	private SlipButton.OnChangedListener dingshiListener = new SlipButton.OnChangedListener() {
		
		@Override
		public void OnChanged(boolean CheckState) {

			if (sendCode.getSW()==0x80) {
				
				if (CheckState ==false) {
					Intent Dintent = new Intent("SETDINGSHI");
					// 点按点图片添加延时锁
					JackApplication.isKeyDown = true;
					timeWhee3.setCurrentItem(0);
					timeWhee4.setCurrentItem(0);
					Dintent.putExtra("SETDINGHOUR", timeWhee3.getCurrentItem());
					Dintent.putExtra("SETDINGMINUTE", timeWhee4.getCurrentItem());
					
					sendCode.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);// 用户编号
					sendCode.setFunBit((byte) (sendCode.getSW()+sendCode.getDangwei()), 1);// 开关机和档位
					sendCode.setFunBit((byte) 0, 2);	//定时关机时
					sendCode.setFunBit((byte) sendCode.getYshiHour(), 3);	//预约开机时
					sendCode.setFunBit((byte) (sendCode.getRock()+sendCode.getIon()+
							sendCode.getWind()+sendCode.getScreeOFF()), 4);	//负离子 摇头 左吹右吹
					sendCode.setFunBit((byte) 0, 5);	//定时关机分
					sendCode.setFunBit((byte) sendCode.getYshiMinute(), 6);	//预约开机分
					sendCode.setFunBit((byte) 0, 7);
					sendCode.setFunBit((byte) 0, 8);
					sendCode.setFunBit((byte) 0, 9);
					sendCode.setFunBit((byte) 0X00, 10);
					sendCode.setFunBit((byte) 0X00, 11);
					sendCode.setFunBit((byte) 0X00, 12);
					sendCode.setFunBit((byte) 0XA0, 13);
					// Zeroing the stored timed-off hour and minute keeps later scheduled-on sends,
					// which copy them into bytes 2 and 5, from bringing them back.
					sendCode.setDshiHour(0);
					SendCode.setDshiMinute(0);
					
					mApplication.setAlarm(3000);
					mApplication.sendcmd(sendCode.getPack());
					
				}
			}
			
		}
	};

	/**
	 * Looks up the switches and wheels, attaches the listeners and registers receiver for
	 * YUYUESTATE and DISHISTATE; that registration lasts until onDestroy.
	 */
	private void initView() {

		DINGSHI = (SlipButton) findViewById(R.id.DINGSHI);
		DINGSHI.setOnChangedListener(dingshiListener);
		
		YUYUE = (SlipButton) findViewById(R.id.YUYUE);
		YUYUE.setOnChangedListener(onchangedlistener);
		timeWheel = (WheelView) findViewById(R.id.timewheel1);
		timeWhee2 = (WheelView) findViewById(R.id.timewheel2);
		timeWhee3 = (WheelView) findViewById(R.id.timewheel3);
		timeWhee4 = (WheelView) findViewById(R.id.timewheel4);


		// Hours run from 0 to 24 inclusive, 25 items, until updateui narrows the maximum from the
		// device info; the format shows 5 as 05.
		adapter1 = new NumericWheelAdapter(0, 24, "%02d");
		

		adapter2 = new NumericWheelAdapter(0, 59, "%02d");
		

		adapter3 = new NumericWheelAdapter(0, 24, "%02d");

		adapter4 = new NumericWheelAdapter(0, 59, "%02d");


		timeWheel.setLabel("时");
		timeWheel.setAdapter(adapter1);
		
		timeWhee2.setLabel("分");
		timeWhee2.setAdapter(adapter2);
		
		timeWhee3.setAdapter(adapter3);
		timeWhee3.setLabel("时");
		
		timeWhee4.setAdapter(adapter4);
		timeWhee4.setLabel("分");
		




		// Cyclic wheels wrap, so scrolling past minute 59 lands on 0.
		timeWheel.setCyclic(true);
		timeWhee2.setCyclic(true);

		timeWhee3.setCyclic(true);
		timeWhee4.setCyclic(true);
		timeWheel.addChangingListener(resListener1);
		timeWhee2.addChangingListener(resListener1);
		
		
		timeWhee3.addChangingListener(resListener2);	
		timeWhee4.addChangingListener(resListener2);	
		
		// Each wheel pair shares one scroll listener, so finishing a drag on either the hour or
		// the minute wheel sends both values together.
		timeWheel.addScrollingListener(scrollListener1);
		timeWhee2.addScrollingListener(scrollListener1);
		
		timeWhee3.addScrollingListener(scrollListener2);	
		timeWhee4.addScrollingListener(scrollListener2);	

		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("YUYUESTATE");
		filter.addAction("DISHISTATE");

		this.registerReceiver(receiver, filter);
	}

	/**
	 * Called from onStart and undone in onStop, so status changes reach the wheels only while the
	 * activity is started; the true flag also reports changes to URIs below each CONTENT_URI.
	 */
	private void registerContent() {
		this.getContentResolver().registerContentObserver(
				InfoChangeProvider.CONTENT_URI, true, cobContent);
		this.getContentResolver().registerContentObserver(
				StateChangeProvider.CONTENT_URI, true, stateContent);
	}

	private void unregisterContent() {
		this.getContentResolver().unregisterContentObserver(cobContent);
		this.getContentResolver().unregisterContentObserver(stateContent);
	}

	private ContentObserver cobContent = new ContentObserver(new Handler()) {
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

		}
	};

	/**
	 * Reacts to StateChangeProvider changes through a Handler created along with the activity, so
	 * the UI updates run on the thread that built it.
	 */
	private ContentObserver stateContent = new ContentObserver(new Handler()) {
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			
			// Through updateui, updata moves the wheels only when neither device maximum is 31;
			// the lines below move them again without that check, so the wheels follow the status
			// either way.
			updata();
			// 正在拨动滚轮时不覆盖用户的选择
			if (!yuyuestate) {
				timeWheel.setCurrentItem(statusCode.getCurrentTurnHour());
				
				timeWhee2.setCurrentItem(statusCode.getCurrentTurnMinute());
			}
			if (!timeingState) {
				timeWhee3.setCurrentItem(statusCode.getCurrentShutHour());
				timeWhee4.setCurrentItem(statusCode.getCurrentShutMinute());
				
			}

		}
	};

	private OnWheelChangedListener resListener1 = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

		}
	};
	

	/**
	 * Scroll listener for the scheduled-on wheels, active only while getSW() is 0.
	 */
	OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
			// Marking the drag makes stateContent and updateui skip these wheels until the choice
			// has been sent.
			if (sendCode.getSW()==0) {
				yuyuestate = true;
			}
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (sendCode.getSW()==0) {
				Intent Yintent = new Intent("SETYUYUE");
				// An hour of 24 forces the minutes to 0, so 24:45 is sent as 24:00.
				if ((timeWheel.getCurrentItem()==24)) {
					timeWhee2.setCurrentItem(0);
				}
				// Both branches send the same frame with bytes 3 and 6 taken from the wheels; they
				// differ only in leaving YUYUE unchecked for 00:00 and checked for any other time.
				if ((timeWheel.getCurrentItem()==0)&&(timeWhee2.getCurrentItem()==0)) {
					//延迟发送
					JackApplication.isKeyDown = true;
					Intent intent = new Intent("YUYUESTATE");
					// Request code 0 with the same action yields a matching PendingIntent each
					// time, which lets am.cancel here and in receiver match the alarm set 2000 ms
					// ahead; RTC_WAKEUP wakes the device when it fires.
					YpendingIntent = PendingIntent.getBroadcast(
							TimeReservationActivity.this, 0, intent, 0);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(java.util.Calendar.MILLISECOND, 2000);
					am.set(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), YpendingIntent);
					
					Yintent.putExtra("SETYUYUEHOUR",timeWheel.getCurrentItem());
					Yintent.putExtra("SETYUYUEMINUTE",timeWhee2.getCurrentItem());
					
					sendBroadcast(Yintent);
					sendCode.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);// 用户编号
					sendCode.setFunBit((byte) (sendCode.getSW()+sendCode.getDangwei()), 1);// 开关机和档位
					sendCode.setFunBit((byte) sendCode.getDshiHour(), 2);	//定时关机时
					sendCode.setFunBit((byte)timeWheel.getCurrentItem(),  3);	//预约开机时
					sendCode.setFunBit((byte) (sendCode.getRock()+sendCode.getIon()+
							sendCode.getWind()+sendCode.getScreeOFF()), 4);	//负离子 摇头 左吹右吹
					sendCode.setFunBit((byte) sendCode.getDshiMinute(), 5);	//定时关机分
					sendCode.setFunBit((byte) timeWhee2.getCurrentItem(), 6);	//预约开机分
					sendCode.setFunBit((byte) 0, 7);
					sendCode.setFunBit((byte) 0, 8);
					sendCode.setFunBit((byte) 0, 9);
					sendCode.setFunBit((byte) 0X00, 10);
					sendCode.setFunBit((byte) 0X00, 11);
					sendCode.setFunBit((byte) 0X00, 12);
					sendCode.setFunBit((byte) 0XA0, 13);
													
							
					// After a wheel send the stored scheduled-on hour and minute become 255,
					// whereas a switch-off stores 0; later timed-off sends copy these into bytes 3
					// and 6.
					sendCode.setYshiHour(255);
					sendCode.setYshiMinute(255);
				
					
					mApplication.setAlarm(3000);		
					mApplication.sendcmd(sendCode.getPack());	
					// Clearing the flag and cancelling the alarm once the frame is handed off lets
					// status refreshes move these wheels again.
					yuyuestate = false;			
					am.cancel(YpendingIntent);				
					YUYUE.setCheck(false);
				}else {
					JackApplication.isKeyDown = true;
					Intent intent = new Intent("YUYUESTATE");
					YpendingIntent = PendingIntent.getBroadcast(
							TimeReservationActivity.this, 0, intent, 0);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(java.util.Calendar.MILLISECOND, 2000);
					am.set(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), YpendingIntent);
					Yintent.putExtra("SETYUYUEHOUR",timeWheel.getCurrentItem());
					Yintent.putExtra("SETYUYUEMINUTE",timeWhee2.getCurrentItem());
					sendBroadcast(Yintent);
					sendCode.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);// 用户编号
					sendCode.setFunBit((byte) (sendCode.getSW()+sendCode.getDangwei()), 1);// 开关机和档位
					sendCode.setFunBit((byte) sendCode.getDshiHour(), 2);	//定时关机时
					sendCode.setFunBit((byte)timeWheel.getCurrentItem(),  3);	//预约开机时
					sendCode.setFunBit((byte) (sendCode.getRock()+sendCode.getIon()+
							sendCode.getWind()+sendCode.getScreeOFF()), 4);	//负离子 摇头 左吹右吹
					sendCode.setFunBit((byte) sendCode.getDshiMinute(), 5);	//定时关机分
					sendCode.setFunBit((byte) timeWhee2.getCurrentItem(), 6);	//预约开机分
					sendCode.setFunBit((byte) 0, 7);
					sendCode.setFunBit((byte) 0, 8);
					sendCode.setFunBit((byte) 0, 9);
					sendCode.setFunBit((byte) 0X00, 10);
					sendCode.setFunBit((byte) 0X00, 11);
					sendCode.setFunBit((byte) 0X00, 12);
					sendCode.setFunBit((byte) 0XA0, 13);
													
							
					sendCode.setYshiHour(255);
					sendCode.setYshiMinute(255);
				
					
					mApplication.setAlarm(3000);		
					mApplication.sendcmd(sendCode.getPack());	
					yuyuestate = false;			
					am.cancel(YpendingIntent);				
					// A non-zero time such as 1:30, sent as byte 3 = 1 and byte 6 = 30, leaves the
					// switch checked.
					YUYUE.setCheck(true);
				}
				
			}
			
		}
	};

	/**
	 * Alarms for the scheduled-on and timed-off wheel pairs, replaced on each drag finish and
	 * cancelled through these fields.
	 */
	protected PendingIntent YpendingIntent;
	protected PendingIntent DpendingIntent;

	

	private OnWheelChangedListener resListener2= new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {	
			Log.i("resListener2", "resListener2");
			
		}
	};
	/**
	 * Handles the 2000 ms alarm broadcasts: each action cancels its own alarm and clears its own
	 * drag flag, so status refreshes resume for that wheel pair.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("YUYUESTATE")) {
				Log.i("YUYUESTATE", "YUYUESTATE");
				am.cancel(YpendingIntent);
				yuyuestate = false;
			}
			if(action.equals("DISHISTATE")) {
				Log.i("DISHISTATE", "DISHISTATE");
				am.cancel(DpendingIntent);
				timeingState = false;
				
			}
		}
	};
	
	/**
	 * Scroll listener for the timed-off wheels, mirroring scrollListener1 but active only while
	 * getSW() is 0x80 and using timeingState and DpendingIntent.
	 */
	OnWheelScrollListener scrollListener2 = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
			if (sendCode.getSW()==0x80) {
				timeingState = true;
			}
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (sendCode.getSW()==0x80) {
				Intent Dintent = new Intent("SETDINGSHI");
				// As with the scheduled-on pair, an hour of 24 clears the minutes.
				if(timeWhee3.getCurrentItem()==24) {
					timeWhee4.setCurrentItem(0);
				}
				// Both branches send bytes 2 and 5 from the wheels and bytes 3 and 6 from the
				// stored scheduled-on time; 00:00 leaves DINGSHI unchecked and any other time
				// checks it.
				if ((timeWhee3.getCurrentItem()==0)&&(timeWhee4.getCurrentItem()==0)) {
					JackApplication.isKeyDown = true;
					Intent intent = new Intent("DISHISTATE");
					DpendingIntent = PendingIntent.getBroadcast(
							TimeReservationActivity.this, 0, intent, 0);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(java.util.Calendar.MILLISECOND, 2000);
					am.set(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), DpendingIntent);
				
					Dintent.putExtra("SETDINGHOUR", timeWhee3.getCurrentItem());
					Dintent.putExtra("SETDINGMINUTE", timeWhee4.getCurrentItem());
					
					sendBroadcast(Dintent);
					sendCode.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);// 用户编号
					sendCode.setFunBit((byte) (sendCode.getSW()+sendCode.getDangwei()), 1);// 开关机和档位
					sendCode.setFunBit((byte) timeWhee3.getCurrentItem(), 2);	//定时关机时
					sendCode.setFunBit((byte) sendCode.getYshiHour(), 3);	//预约开机时
					sendCode.setFunBit((byte) (sendCode.getRock()+sendCode.getIon()+
							sendCode.getWind()+sendCode.getScreeOFF()), 4);	//负离子 摇头 左吹右吹
					sendCode.setFunBit((byte) timeWhee4.getCurrentItem(), 5);	//定时关机分
					sendCode.setFunBit((byte) sendCode.getYshiMinute(), 6);	//预约开机分
					sendCode.setFunBit((byte) 0, 7);
					sendCode.setFunBit((byte) 0, 8);
					sendCode.setFunBit((byte) 0, 9);
					sendCode.setFunBit((byte) 0X00, 10);
					sendCode.setFunBit((byte) 0X00, 11);
					sendCode.setFunBit((byte) 0X00, 12);
					sendCode.setFunBit((byte) 0XA0, 13);
													
					// After this send the stored timed-off hour and minute become 255, which later
					// scheduled-on sends copy into bytes 2 and 5.
					sendCode.setDshiHour(255);
					SendCode.setDshiMinute(255);
					
					mApplication.setAlarm(3000);		
					mApplication.sendcmd(sendCode.getPack());	
					am.cancel(DpendingIntent);
					timeingState = false;
					DINGSHI.setCheck(false);
				}else {
					JackApplication.isKeyDown = true;
					Intent intent = new Intent("DISHISTATE");
					DpendingIntent = PendingIntent.getBroadcast(
							TimeReservationActivity.this, 0, intent, 0);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(java.util.Calendar.MILLISECOND, 2000);
					am.set(AlarmManager.RTC_WAKEUP,
							calendar.getTimeInMillis(), DpendingIntent);
				
					Dintent.putExtra("SETDINGHOUR", timeWhee3.getCurrentItem());
					Dintent.putExtra("SETDINGMINUTE", timeWhee4.getCurrentItem());
					
					sendBroadcast(Dintent);
					sendCode.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);// 用户编号
					sendCode.setFunBit((byte) (sendCode.getSW()+sendCode.getDangwei()), 1);// 开关机和档位
					sendCode.setFunBit((byte) timeWhee3.getCurrentItem(), 2);	//定时关机时
					sendCode.setFunBit((byte) sendCode.getYshiHour(), 3);	//预约开机时
					sendCode.setFunBit((byte) (sendCode.getRock()+sendCode.getIon()+
							sendCode.getWind()+sendCode.getScreeOFF()), 4);	//负离子 摇头 左吹右吹
					sendCode.setFunBit((byte) timeWhee4.getCurrentItem(), 5);	//定时关机分
					sendCode.setFunBit((byte) sendCode.getYshiMinute(), 6);	//预约开机分
					sendCode.setFunBit((byte) 0, 7);
					sendCode.setFunBit((byte) 0, 8);
					sendCode.setFunBit((byte) 0, 9);
					sendCode.setFunBit((byte) 0X00, 10);
					sendCode.setFunBit((byte) 0X00, 11);
					sendCode.setFunBit((byte) 0X00, 12);
					sendCode.setFunBit((byte) 0XA0, 13);
													
					sendCode.setDshiHour(255);
					SendCode.setDshiMinute(255);
					
					mApplication.setAlarm(3000);		
					mApplication.sendcmd(sendCode.getPack());	
					am.cancel(DpendingIntent);
					timeingState = false;
					DINGSHI.setCheck(true);
				}
				
			}
			
		}
	};

	/**
	 * Closes the screen; the View argument is not read.
	 */
	public void BackClk(View v) {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		registerContent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterContent();// onStart会重新注册
	}

	/**
	 * When neither maximum is 31, the hour adapters take the device values as upper bounds, so an
	 * appointment time of 12 limits the scheduled-on hour wheel to 0 to 12, and any wheel pair not
	 * being dragged moves to the stored times. If either value is 31, nothing here changes.
	 */
	private void updateui() {
		// 31 表示设备未提供最大时长
		if((infoCode.getAppointment_time()!=31)&&(infoCode.getRegular_time()!=31)) {
			adapter1.setMaxValue(infoCode.getAppointment_time());
			adapter3.setMaxValue(infoCode.getRegular_time());
			// 正在拨动滚轮时不覆盖用户的选择
			if (!yuyuestate) {
				timeWheel.setCurrentItem(statusCode.getCurrentTurnHour());
				timeWhee2.setCurrentItem(statusCode.getCurrentTurnMinute());
			}
			if (!timeingState) {
				timeWhee3.setCurrentItem(statusCode.getCurrentShutHour());
				timeWhee4.setCurrentItem(statusCode.getCurrentShutMinute());
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterContent();
		unregisterReceiver(receiver);
		unRegisterBaseActivityReceiver();

	}
}
