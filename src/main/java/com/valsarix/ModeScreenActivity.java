/*
 * Shows a fan's current wind mode, level, ion and screen flags, temperature icon and two countdown
 * times, and lets the user change mode or level over a Bluetooth link. State is read from an
 * InfoCode, a StatusCode and the SendCode held in zhuBao. The screen is drawn once by updataUI and
 * redrawn from StatusCode whenever the StateChangeProvider URI changes. Mode buttons and the
 * circular seek bar fill byte positions 0 to 13 of zhuBao or sendCustomCode, write them through
 * GlobalTool.onItonter and broadcast the chosen level. The smart and custom buttons hand off to
 * other screens, and a broadcast receiver updates the time displays. onCreate must bind the views
 * before it draws or registers anything, and onDestroy undoes those registrations.
 */
package com.valsarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsarix.CustomUI.CenterTextView;
import com.valsarix.CustomUI.CustomTextView;
import com.valsarix.CustomUI.NewCircleSeekBar;
import com.valsarix.CustomUI.TimeLayout;
import com.valsarix.services.BluetoothService;
import com.valsarix.services.InfoChangeProvider;
import com.valsarix.services.RCChangeProvider;
import com.valsarix.services.StateChangeProvider;
import com.valsarix.services.StepService;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;
import com.valsarix.toolcalss.StatusCode;

import java.util.Calendar;

/**
 * Activity for the mode screen; it implements OnSafeTouchListener so that JackApplication can call
 * OnSafeTouchChangeListener on it once onCreate has registered it.
 */
public class ModeScreenActivity extends AppBaseActivity implements OnSafeTouchListener{

	protected StepService btService;
	
	private  CustomTextView windname;
	/**
	 * Two-digit level label used by natural, sleep, smart and custom modes; standard mode shows
	 * its level in reShowdata instead, and each handler hides one of the two labels when it shows
	 * the other.
	 */
	private  CustomTextView setdangwei;
	private  CustomTextView tv2;
	/**
	 * Level readout for standard mode; it is shown while the standard button or a standard-mode
	 * drag is active and is hidden or set to GONE by the other modes.
	 */
	private  CenterTextView reShowdata;
	/**
	 * Level dial. Its progress is a zero-based level and is shown as progress + 1. Its maximum is
	 * reset on every mode change, so it always reflects the range of the mode that is currently
	 * selected.
	 */
	private  NewCircleSeekBar circleseekbar;
	private  Typeface font;
	private  Button naturalwind;
	private  Button sleepwind;
	private  Button smartwind;
	private  Button stawind;
	private  Button customwind;
	/**
	 * Preferences file "AFANCUSTOMWIND". It holds the selected custom preset under NUMClk, preset
	 * names under NAME1..NAME6, and per-preset slider values under NUMClk{n}SEEKID{1..7}.
	 */
	private  SharedPreferences sharedPreferences;
	/**
	 * Preferences file "AFANSMARTWIND". It holds the selected smart preset under SMARTNUMClk,
	 * names under SMARTNAME2..SMARTNAME6, and one value per preset under
	 * SMARTPROGRESS2..SMARTPROGRESS6.
	 */
	private  SharedPreferences sharedPreferences2;
	private  String nawindshu;
	private  String stwei;
	/**
	 * Last dial progress narrowed to a byte and handed to zhuBao.setDangWei. It is static, so
	 * every instance of this activity shares the value.
	 */
	private  static byte dangwei;
	SharedPreferences.Editor editor;
	private  SharedPreferences.Editor editor2;
	/**
	 * Most recent dial progress, written by onProgressChanged. It is read when the drag stops and
	 * by stawindCLK; it stays 0 until the dial has moved at least once.
	 */
	private  int changeValue;
	private  JackApplication mApplication;
	
	private  SendCustomCode sendCustomCode;
	private  ImageView windlogo;
	private  ImageView windsmalllogo;
	private  TimeLayout yuyuetime;
	private  TimeLayout dingtime;
	/**
	 * Broadcast action names exposed for other components; register() adds the three
	 * LOSTLINK_/DATA actions to a filter.
	 */
	public static final String DATAKEY = "DATAKEY";
	public  static final String DATARECEIVE = "DATARECEIVE";
	public static final String LOSTLINK_CONNECT = "LOSTLINK_CONNECT";
	public static final String LOSTLINK_FAILURE = "LOSTLINK_FAILURE";
	private  RelativeLayout stawindL;
	private  InfoCode infoCode;
	private  StatusCode statusCode;
	private  Bundle s;
	
	
	/**
	 * Frame builder for the main control packet. Its getters supply wind, level, timers and flags,
	 * setFunBit fills the byte positions, and getPack() returns what is written to the link.
	 */
	private SendCode zhuBao =new SendCode();
	/**
	 * Reused broadcast for non-standard level changes. Because it is a field, extras put on it
	 * persist between sends, so a send that only updates DENGWEIVALUE still carries the
	 * SETWINDMODE left by the previous caller.
	 */
	Intent winddengweiintent=new Intent("CUSTOMDSMARTENGWEI");
	private RelativeLayout natural_wind;
	protected boolean serviceflag = false;
	protected String tag = "ModeScreenActivity";
	/**
	 * Copied from fromUser when a dial drag ends in standard, natural or sleep mode. While it is
	 * true, stateContent refreshes leave the dial progress alone, so a report from the device
	 * cannot snap the dial back under the user.
	 */
	protected boolean progresschanged;
	private ImageView screenoff;
	private ImageView WanDu;
	private ImageView ionLogo;
	
	private String ddownhour; //定时小时
	private String ddownminutes; //定时分钟
	private String yueturnhour; //预约小时
	private String yueturnminutes; //预约分钟
	
	/**
	 * Gesture detector taken from JackApplication in onCreate; onTouchEvent passes every touch to
	 * it.
	 */
	private ScaleGestureDetector detector;
	
	/**
	 * Watches InfoChangeProvider.CONTENT_URI; it is registered in registerContent and removed in
	 * unregisterContent, and its callbacks only defer to the base class.
	 */
	private ContentObserver cobContent=new ContentObserver(new Handler()) {
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		};
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

		};
	};
	
	/**
	 * Watches StateChangeProvider.CONTENT_URI and redraws the whole screen from statusCode each
	 * time a change is reported there.
	 */
	private ContentObserver stateContent=new ContentObserver(new Handler()) {
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		};

		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// The redraw runs through runOnUiThread so that every view update happens on the UI
			// thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					StateView();
				}
				// Redraws from statusCode. When the link is connected and the device is off, the
				// controls are greyed out and the temperature is shown. When connected and on, the
				// mode buttons, dial and time displays follow getWindMode(). When disconnected,
				// every indicator is hidden.
				private void StateView() {
					try {
					if(GlobalTool.onItonter.getState()==BluetoothService.STATE_CONNECTED){
					// A turned status of 1 re-enables the dial and name before the on/off check
					// below; the closed branch can still disable them again in the same pass.
					if(statusCode.getTurnedStatus()==1){
					circleseekbar.isSlide(true);
					circleseekbar.isColor(true);
					windname.setVisibility(View.VISIBLE);
					}
					// Device reported as off: all mode buttons except custom are drawn off and
					// tagged "OFF", logos and labels are hidden, and the screen-off icon is shown.
					if(zhuBao.getCloseOFF()){
						circleseekbar.isSlide(false);
						circleseekbar.isColor(false);
						stawind.setBackgroundResource(R.drawable.amtstandoff);
						stawind.setTag("OFF");
						naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
						naturalwind.setTag("OFF");
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
						sleepwind.setTag("OFF");
						smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
						smartwind.setTag("OFF");
						windname.setVisibility(View.INVISIBLE);
						windsmalllogo.setVisibility(View.INVISIBLE);
						windlogo.setVisibility(View.INVISIBLE);
						ionLogo.setVisibility(View.INVISIBLE);
						screenoff.setVisibility(View.VISIBLE);
						reShowdata.setVisibility(View.INVISIBLE);
						setdangwei.setVisibility(View.INVISIBLE);
						// Temperature icon level, when gettemFuHao() is below 1: above 30 gives 1,
						// above 25 up to 30 gives 2, 20 to 25 gives 0, and anything lower gives 3.
						// A nonzero gettemFuHao() always gives 3. For example, 28 lands in the
						// second test and selects level 2.
						if(statusCode.gettemFuHao() <1){
							if(statusCode.gettemperature() >30){
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(1);
							}else if (statusCode.gettemperature() <=30 && statusCode.gettemperature()> 25) {
								WanDu.setVisibility(View.VISIBLE);
								WanDu.getDrawable().setLevel(2);
							} else if(statusCode.gettemperature() <=25 && statusCode.gettemperature() >=20){
								WanDu.setVisibility(View.VISIBLE);
								WanDu.getDrawable().setLevel(0);
							}else{
								WanDu.setVisibility(View.VISIBLE);
								WanDu.getDrawable().setLevel(3);
							}
						}else{
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(3);
						}
					}else{
						
						// Device on: the dial is enabled. The ion and screen-off icons are only
						// turned visible here and never hidden, so a previously shown icon stays
						// up until updataUI or the off path hides it.
						circleseekbar.isSlide(true);
						circleseekbar.isColor(true);
						windname.setVisibility(View.VISIBLE);
						if(statusCode.getIonMode() == 1){
						ionLogo.setVisibility(View.VISIBLE);
						}
						if(statusCode.getScreenOFF() == 1){
						screenoff.setVisibility(View.VISIBLE);
						}
						
						
						if(statusCode.gettemFuHao() <1){
							if(statusCode.gettemperature() >30){
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(1);
							}else if (statusCode.gettemperature() <=30 && statusCode.gettemperature()> 25) {
								WanDu.setVisibility(View.VISIBLE);
								WanDu.getDrawable().setLevel(2);
							} else if(statusCode.gettemperature() <=25 && statusCode.gettemperature() >=20){
								WanDu.setVisibility(View.VISIBLE);
								WanDu.getDrawable().setLevel(0);
							}else{
								WanDu.setVisibility(View.VISIBLE);
								WanDu.getDrawable().setLevel(3);
							}
						}else{
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(3);
						}
						
//						UI定时更新
						if(statusCode.getCurrentShutHour() >0 || statusCode.getCurrentShutMinute() >0){
							dingtime.setVisibility(View.VISIBLE);
							if(statusCode.getCurrentShutHour() < 10){
								ddownhour = "0"+statusCode.getCurrentShutHour();
							}else{
								ddownhour = ""+statusCode.getCurrentShutHour();
								Log.i("ddownhour",  "ddownhour=:" +  ddownhour);
							}
							
							if(statusCode.getCurrentShutMinute() < 10){
								ddownminutes = "0"+statusCode.getCurrentShutMinute();
							}else{
								ddownminutes =  statusCode.getCurrentShutMinute()+"";
							}
							dingtime.setHour(ddownhour);
							dingtime.setMinute(ddownminutes);
						}else{
							dingtime.setVisibility(View.INVISIBLE);
						}
//						UI预约更新
						if(statusCode.getCurrentTurnHour() > 0 || statusCode.getCurrentTurnMinute() >0){
							yuyuetime.setVisibility(View.VISIBLE);
							if(statusCode.getCurrentTurnHour() < 10){
								yueturnhour = "0"+statusCode.getCurrentTurnHour();
							}else{
								yueturnhour = statusCode.getCurrentTurnHour()+"";
							}
							
							if(statusCode.getCurrentTurnMinute() < 10){
								yueturnminutes = "0"+statusCode.getCurrentTurnMinute();
							}else{
								yueturnminutes = statusCode.getCurrentTurnMinute()+"";
							}
							yuyuetime.setHour(yueturnhour);
							yuyuetime.setMinute(yueturnminutes);
						}else{
							yuyuetime.setVisibility(View.INVISIBLE);
						}
						
						
						// StatusCode numbers modes differently from zhuBao.getWind(): here 0 is
						// standard, 1 natural, 2 sleep, 5 custom, and 3 or 7 smart. Standard mode
						// takes the dial's maximum from infoCode.getLevel().
						if(statusCode.getWindMode()==0){
							stawind.setBackgroundResource(R.drawable.amtstandon);
							stawind.setTag("ON");
							customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
							customwind.setTag("OFF");
							smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
							smartwind.setTag("OFF");
							sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
							sleepwind.setTag("OFF");
							naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
							naturalwind.setTag("OFF");
							windname.setText(R.string.standwind);
							windsmalllogo.setVisibility(View.VISIBLE);
							windsmalllogo.getDrawable().setLevel(0);
							windlogo.setVisibility(View.INVISIBLE);
							circleseekbar.setMaxValue(infoCode.getLevel());
							// Progress is overwritten only while no user drag has been recorded;
							// see progresschanged.
							if(!progresschanged){
								circleseekbar.setProgress(statusCode.getCurrentLevel());
							}
						}else if(statusCode.getWindMode()==1){
							reShowdata.setVisibility(View.INVISIBLE);
							naturalwind.setBackgroundResource(R.drawable.amtnaturalon);
							naturalwind.setTag("ON");
							customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
							customwind.setTag("OFF");
							smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
							smartwind.setTag("OFF");
							sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
							sleepwind.setTag("OFF");
							stawind.setBackgroundResource(R.drawable.amtstandoff);
							stawind.setTag("OFF");
							windname.setText(R.string.naturalwind);
							windsmalllogo.setVisibility(View.VISIBLE);
							windsmalllogo.getDrawable().setLevel(1);
							windlogo.setVisibility(View.VISIBLE);
							windlogo.getDrawable().setLevel(1);
							// The maximum is one less than getZrWindShu() because progress counts
							// from zero; a count of 12 gives a maximum of 11, shown as 12.
							circleseekbar.setMaxValue(statusCode.getZrWindShu()-1);
							if(!progresschanged){
								circleseekbar.setProgress(statusCode.getCurrentLevel());
							}
						}else if(statusCode.getWindMode()==2){
							reShowdata.setVisibility(View.INVISIBLE);
							sleepwind.setBackgroundResource(R.drawable.amtsleelwindon);
							sleepwind.setTag("ON");
							customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
							customwind.setTag("OFF");
							smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
							smartwind.setTag("OFF");
							naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
							naturalwind.setTag("OFF");
							stawind.setBackgroundResource(R.drawable.amtstandoff);
							stawind.setTag("OFF");
							windname.setText(R.string.sleepwind);
							windsmalllogo.setVisibility(View.VISIBLE);
							windsmalllogo.getDrawable().setLevel(2);
							windlogo.setVisibility(View.VISIBLE);
							windlogo.getDrawable().setLevel(2);
							
							// Sleep mode sizes the dial the same way, from getSleepWindShu() - 1.
							circleseekbar.setMaxValue(statusCode.getSleepWindShu()-1);
							if(!progresschanged){
								circleseekbar.setProgress(statusCode.getCurrentLevel());
							}
						}else if(statusCode.getWindMode()==5){
							reShowdata.setVisibility(View.INVISIBLE);
							customwind.setBackgroundResource(R.drawable.amtcustomwindon);
							customwind.setTag("ON");
							smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
							smartwind.setTag("OFF");
							naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
							naturalwind.setTag("OFF");
							sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
							sleepwind.setTag("OFF");
							stawind.setBackgroundResource(R.drawable.amtstandoff);
							stawind.setTag("OFF");
							setdangwei.setVisibility(View.VISIBLE);
							windlogo.setVisibility(View.VISIBLE);
							windlogo.getDrawable().setLevel(4);
							windsmalllogo.setVisibility(View.VISIBLE);
							windsmalllogo.getDrawable().setLevel(4);
							uichange();
						}
						          
						// This is a separate if rather than another else-if, so it is tested after
						// the chain above; the mode numbers do not overlap, so at most one of them
						// draws.
						if(statusCode.getWindMode()==7 ||statusCode.getWindMode() == 3){
							reShowdata.setVisibility(View.INVISIBLE);
							smartwind.setBackgroundResource(R.drawable.amtsmartwindon);
							smartwind.setTag("ON");
							customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
							customwind.setTag("OFF");
							naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
							naturalwind.setTag("OFF");
							sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
							sleepwind.setTag("OFF");
							stawind.setBackgroundResource(R.drawable.amtstandoff);
							stawind.setTag("OFF");
							windsmalllogo.setVisibility(View.VISIBLE);
							windsmalllogo.getDrawable().setLevel(3);
							windlogo.setVisibility(View.VISIBLE);
							windlogo.getDrawable().setLevel(3);
							smartuichange();
						}
						
					}
					}
					else{
						  
						// Link not connected: the dial is disabled, every mode button is drawn off
						// and tagged "OFF", and every indicator is hidden, temperature included.
						circleseekbar.isSlide(false);
						circleseekbar.isColor(false);
						  
						stawind.setBackgroundResource(R.drawable.amtstandoff);
						stawind.setTag("OFF");
						naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
						naturalwind.setTag("OFF");
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
						sleepwind.setTag("OFF");
						smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
						smartwind.setTag("OFF");
						customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
						customwind.setTag("OFF");
						windname.setVisibility(View.INVISIBLE);
						windsmalllogo.setVisibility(View.INVISIBLE);
						windlogo.setVisibility(View.INVISIBLE);
						ionLogo.setVisibility(View.INVISIBLE);
						screenoff.setVisibility(View.INVISIBLE);
						reShowdata.setVisibility(View.INVISIBLE);
						setdangwei.setVisibility(View.INVISIBLE);
						WanDu.setVisibility(View.INVISIBLE);
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		};
	};
	
	/**
	 * Watches RCChangeProvider.CONTENT_URI; it is registered and unregistered together with the
	 * other two observers.
	 */
	private ContentObserver rcchangeContent=new ContentObserver(new Handler()) {
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		};

		public void onChange(boolean selfChange) {
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modesrceen);
		
		// The application object must be a JackApplication, or this cast throws
		// ClassCastException.
		mApplication= (JackApplication) getApplicationContext();
		registerBaseActivityReceiver();
		
		sharedPreferences=getSharedPreferences("AFANCUSTOMWIND", MODE_PRIVATE);
		sharedPreferences2=getSharedPreferences("AFANSMARTWIND", MODE_PRIVATE);
		editor=sharedPreferences.edit();
		editor2=sharedPreferences2.edit();
		infoCode =new InfoCode();
		statusCode =new StatusCode();
		sendCustomCode=new SendCustomCode();
		
		// Registering this activity as the listener and fetching the detector must happen before
		// any touch, because onTouchEvent dereferences detector without a check.
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		
		// initview has to run first: updataUI and the observers dereference the view fields it
		// sets.
		initview();
		updataUI();
		registerContent();
	}

	/**
	 * Binds every view field, attaches the dial listener, and enables the dial. It sets the icon
	 * backgrounds of the two time layouts so they are ready before updataUI decides whether to
	 * show them.
	 */
	private void initview(){
		circleseekbar=(NewCircleSeekBar) findViewById(R.id.circleseekbar);
		circleseekbar.setOnCircularSeekBarChangeListener(onCircularSeekBarChangeListener);
		circleseekbar.isSlide(true);
		circleseekbar.isColor(true);
		customwind=(Button) findViewById(R.id.customwind);
		smartwind=(Button) findViewById(R.id.smartwind);
		sleepwind=(Button) findViewById(R.id.sleepwind);
		natural_wind=(RelativeLayout) findViewById(R.id.natural_windL);
		stawindL=(RelativeLayout) findViewById(R.id.stawindL);
		naturalwind=(Button) findViewById(R.id.naturalwind);
		stawind=(Button) findViewById(R.id.stawind);
		windname=(CustomTextView) findViewById(R.id.standwindname);
		setdangwei=(CustomTextView) findViewById(R.id.dengwei);
		windsmalllogo=(ImageView) findViewById(R.id.windsmalllogo);
		windlogo=(ImageView) findViewById(R.id.windlogo);
		yuyuetime=(TimeLayout) findViewById(R.id.yuyuetime);
		yuyuetime.setIconbg(R.drawable.amtyuyue);
		dingtime=(TimeLayout) findViewById(R.id.dingtime);
		dingtime.setIconbg(R.drawable.amtdingshi);
		ionLogo=(ImageView) findViewById(R.id.ionLogo);
		screenoff=(ImageView) findViewById(R.id.screenoff);
		WanDu=(ImageView) findViewById(R.id.WanDu);
		reShowdata=(CenterTextView) findViewById(R.id.reShowdata);
	}

	 
	
	 

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	/***
	 * 返回按钮
	 * @param v
	 */
	public void BackClk(View v){
		mApplication.playMusic();
		finish();
	}
	
	
	/*******
	 * 更新UI页面
	 */
	private void updataUI(){
		try {
			
		if(GlobalTool.onItonter.getState()==BluetoothService.STATE_CONNECTED){
			// infoCode.getWindMode() limits the buttons: 0 leaves only standard, 1 and 2 hide
			// smart and custom, 3 hides custom, and any other value keeps them all.
			if(infoCode.getWindMode()==0){
				natural_wind.setVisibility(View.INVISIBLE);
				smartwind.setVisibility(View.INVISIBLE);
				customwind.setVisibility(View.INVISIBLE);
				sleepwind.setVisibility(View.INVISIBLE);
				
			}else if(infoCode.getWindMode()==1){
				smartwind.setVisibility(View.INVISIBLE);
				customwind.setVisibility(View.INVISIBLE);
			}else if(infoCode.getWindMode()==2){
				smartwind.setVisibility(View.INVISIBLE);
				customwind.setVisibility(View.INVISIBLE);
			}else if(infoCode.getWindMode()==3){
				customwind.setVisibility(View.INVISIBLE);
			}
			
			
				if(zhuBao.getCloseOFF()){
					Log.i("getCloseOFF", "++++++++++++++++++>");
					circleseekbar.isSlide(false);
					circleseekbar.isColor(false);
					stawind.setBackgroundResource(R.drawable.amtstandoff);
					stawind.setTag("OFF");
					naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
					naturalwind.setTag("OFF");
					sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
					sleepwind.setTag("OFF");
					smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
					smartwind.setTag("OFF");
					customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
					customwind.setTag("OFF");
					windname.setVisibility(View.INVISIBLE);
					windsmalllogo.setVisibility(View.INVISIBLE);
					windlogo.setVisibility(View.INVISIBLE);
					ionLogo.setVisibility(View.INVISIBLE);
					screenoff.setVisibility(View.VISIBLE);
					reShowdata.setVisibility(View.INVISIBLE);
					setdangwei.setVisibility(View.INVISIBLE);
					// The closed-state temperature mapping uses its own bounds: a gettemFuHao() of
					// exactly 1 forces level 3. Otherwise 30 or more gives 1, 25 to 30 gives 2, 20
					// to 24 gives 0, and the rest gives 3, so 30 selects level 1 here.
					if(statusCode.gettemFuHao() !=1){
						if(statusCode.gettemperature() >=30){
						WanDu.setVisibility(View.VISIBLE);
						WanDu.getDrawable().setLevel(1);
						}else if (statusCode.gettemperature() <=30 && statusCode.gettemperature()>= 25) {
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(2);
						} else if(statusCode.gettemperature() <25 && statusCode.gettemperature() >=20){
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(0);
						}else{
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(3);
						}
					}else{
						WanDu.setVisibility(View.VISIBLE);
						WanDu.getDrawable().setLevel(3);
					}
				}else{
					
					Log.i("getCloseOFF", "----------------->");
					circleseekbar.isSlide(true);
					circleseekbar.isColor(true);
					windname.setVisibility(View.VISIBLE);
					
					// Standard wind: the dial's maximum comes from infoCode.getLevel() and its
					// progress from zhuBao.getDangwei(), without the progresschanged guard that
					// the observer uses.
					if(zhuBao.getWind() ==0){
						stawind.setBackgroundResource(R.drawable.amtstandon);
						stawind.setTag("ON");
						naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
						naturalwind.setTag("OFF");
						smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
						smartwind.setTag("OFF");
						customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
						customwind.setTag("OFF");
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
						sleepwind.setTag("OFF");
						windname.setText(R.string.standwind);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(0);
						circleseekbar.setMaxValue(infoCode.getLevel());
						circleseekbar.setProgress(zhuBao.getDangwei());
					}else if(zhuBao.getWind()==2){
						windname.setText(R.string.naturalwind);
						naturalwind.setBackgroundResource(R.drawable.amtnaturalon);
						naturalwind.setTag("ON");
						stawind.setBackgroundResource(R.drawable.amtstandoff);
						stawind.setTag("OFF");
						smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
						smartwind.setTag("OFF");
						customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
						customwind.setTag("OFF");
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
						sleepwind.setTag("OFF");
//						设置档位
						if(statusCode.getCurrentLevel()<9){
							nawindshu="0"+(statusCode.getCurrentLevel() +1)+"";
						}else{
							nawindshu=(statusCode.getCurrentLevel() +1)+""; 
						}
						setdangwei.setVisibility(View.VISIBLE);
						setdangwei.setText(""+nawindshu);
						windlogo.setVisibility(View.VISIBLE);
						windlogo.getDrawable().setLevel(1);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(1);
						// The natural dial range comes from statusCode, but its progress comes
						// from zhuBao.getDangwei(), so the label and the dial can come from
						// different sources.
						circleseekbar.setMaxValue(statusCode.getZrWindShu()-1);
						circleseekbar.setProgress(zhuBao.getDangwei());
					}else if(zhuBao.getWind() ==4){
						windname.setText(R.string.sleepwind);
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindon);
						sleepwind.setTag("ON");
						naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
						naturalwind.setTag("OFF");
						smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
						smartwind.setTag("OFF");
						customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
						customwind.setTag("OFF");
						stawind.setBackgroundResource(R.drawable.amtstandoff);
						stawind.setTag("OFF");
						if(statusCode.getCurrentLevel()<9){
							nawindshu="0"+(statusCode.getCurrentLevel() +1);
						}else{
							nawindshu=(statusCode.getCurrentLevel() +1)+"";
						}
						setdangwei.setVisibility(View.VISIBLE);
						setdangwei.setText(""+nawindshu);
						windlogo.setVisibility(View.VISIBLE);
						windlogo.getDrawable().setLevel(2);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(2);
						circleseekbar.setMaxValue(statusCode.getSleepWindShu()-1);
						circleseekbar.setProgress(zhuBao.getDangwei());
					}else if(zhuBao.getWind()==10){
						customwind.setBackgroundResource(R.drawable.amtcustomwindon);
						customwind.setTag("ON");
						naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
						naturalwind.setTag("OFF");
						smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
						smartwind.setTag("OFF");
						stawind.setBackgroundResource(R.drawable.amtstandoff);
						stawind.setTag("OFF");
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
						sleepwind.setTag("OFF");
						setdangwei.setVisibility(View.VISIBLE);
						windlogo.setVisibility(View.VISIBLE);
						windlogo.getDrawable().setLevel(4);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(4);
						uichange();
					}else if(zhuBao.getWind() == 0x0E || zhuBao.getWind() == 6){
						smartwind.setBackgroundResource(R.drawable.amtsmartwindon);
						smartwind.setTag("ON");
						naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
						naturalwind.setTag("OFF");
						stawind.setBackgroundResource(R.drawable.amtstandoff);
						stawind.setTag("OFF");
						customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
						customwind.setTag("OFF");
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
						sleepwind.setTag("OFF");
						setdangwei.setVisibility(View.VISIBLE);
						windlogo.setVisibility(View.VISIBLE);
						windlogo.getDrawable().setLevel(3);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(3);
						smartuichange();
					}
					//离子显示
					if(zhuBao.getIon() >>4 == 1){
						ionLogo.setVisibility(View.VISIBLE);
					}else{
						ionLogo.setVisibility(View.INVISIBLE);
					}
					//锁屏显示
					if(zhuBao.getScreeOFF() ==1){
						screenoff.setVisibility(View.VISIBLE);
					}else{
						screenoff.setVisibility(View.INVISIBLE);
					}
					//温度
					if(statusCode.gettemFuHao() <1){
						if(statusCode.gettemperature() >30){
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(1);
						}else if (statusCode.gettemperature() <=30 && statusCode.gettemperature()> 25) {
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(2);
						} else if(statusCode.gettemperature() <=25 && statusCode.gettemperature() >=20){
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(0);
						}else{
							WanDu.setVisibility(View.VISIBLE);
							WanDu.getDrawable().setLevel(3);
						}
					}else{
						WanDu.setVisibility(View.VISIBLE);
						WanDu.getDrawable().setLevel(3);
					}
					//定时
					if(statusCode.getCurrentShutHour() > 0 || statusCode.getCurrentShutMinute() > 0){
						dingtime.setVisibility(View.VISIBLE);
						if(statusCode.getCurrentShutHour() < 10){
							ddownhour = "0"+statusCode.getCurrentShutHour();
						}else{
							ddownhour = statusCode.getCurrentShutHour() +"";
						}
						dingtime.setHour(ddownhour);
						
						if(statusCode.getCurrentShutMinute() < 10){
							ddownminutes = "0"+statusCode.getCurrentShutMinute();
						}else{
							ddownminutes = statusCode.getCurrentShutMinute() +"";
						}
						dingtime.setMinute(ddownminutes);
					}else{
						dingtime.setVisibility(View.INVISIBLE);
					}
					//预约
					if(statusCode.getCurrentTurnHour() > 0 || statusCode.getCurrentTurnMinute() >0){
						yuyuetime.setVisibility(View.VISIBLE);
						if(statusCode.getCurrentTurnHour() < 10){
							yueturnhour = "0"+statusCode.getCurrentTurnHour();
						}else{
							yueturnhour = statusCode.getCurrentTurnHour()+"";
						}
						
						if(statusCode.getCurrentTurnMinute() < 10){
							yueturnminutes = "0"+statusCode.getCurrentTurnMinute();
						}else{
							yueturnminutes = statusCode.getCurrentTurnMinute()+"";
						}
						yuyuetime.setHour(yueturnhour);
						yuyuetime.setMinute(yueturnminutes);
					}else{
						yuyuetime.setVisibility(View.INVISIBLE);
					}
				}
					
				// Logs only the millisecond field of the current time, which is the 0 to 999 part
				// of the second.
				long  time = System.currentTimeMillis();
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(time);
				Log.i("shijian","shijian2=:" +  mCalendar.get(Calendar.MILLISECOND));
			}
		else{
			  
			circleseekbar.isSlide(false);
			circleseekbar.isColor(false);
			  
			stawind.setBackgroundResource(R.drawable.amtstandoff);
			stawind.setTag("OFF");
			naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
			naturalwind.setTag("OFF");
			sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
			sleepwind.setTag("OFF");
			smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
			smartwind.setTag("OFF");
			customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
			customwind.setTag("OFF");
			windname.setVisibility(View.INVISIBLE);
			windsmalllogo.setVisibility(View.INVISIBLE);
			windlogo.setVisibility(View.INVISIBLE);
			ionLogo.setVisibility(View.INVISIBLE);
			screenoff.setVisibility(View.INVISIBLE);
			reShowdata.setVisibility(View.INVISIBLE);
			setdangwei.setVisibility(View.INVISIBLE);
			WanDu.setVisibility(View.INVISIBLE);
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*******
	 * 智能风ui变化
	 */
	private void smartuichange(){
			setdangwei.setText(""+((sharedPreferences2.getInt("SMARTNUMClk", 0)+1)));
			circleseekbar.setMaxValue(5);
			circleseekbar.setProgress(sharedPreferences2.getInt("SMARTNUMClk", 0));
			if(sharedPreferences2.getInt("SMARTNUMClk", 0)==0){
				windname.setText(R.string.standsmartwind);
			}
			if(sharedPreferences2.getInt("SMARTNUMClk", 0)==1){
				windname.setText(sharedPreferences2.getString("SMARTNAME2", "智能风_2"));
			}
			if(sharedPreferences2.getInt("SMARTNUMClk", -1)==2){
				windname.setText(sharedPreferences2.getString("SMARTNAME3", "智能风_3"));
			}
			if(sharedPreferences2.getInt("SMARTNUMClk", -1)==3){
				windname.setText(sharedPreferences2.getString("SMARTNAME4", "智能风_4"));
			}
			if(sharedPreferences2.getInt("SMARTNUMClk", -1)==4){
				windname.setText(sharedPreferences2.getString("SMARTNAME5", "智能风_5"));
			}
			if(sharedPreferences2.getInt("SMARTNUMClk", -1)==5){
				windname.setText(sharedPreferences2.getString("SMARTNAME6", "智能风_6"));
			}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		register();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
 
	
	
	private void register(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(LOSTLINK_FAILURE);
		filter.addAction(LOSTLINK_CONNECT);
		filter.addAction(DATARECEIVE);
		filter.addAction("CLOSEAPP");
	}
	/**
	 * Registers the receiver for the four screen actions and the three content observers. The true
	 * flag makes each observer fire for changes under descendant URIs as well as the exact URI.
	 */
	private void registerContent() {
		IntentFilter filter=new IntentFilter();
		filter.addAction("SETDINGSHI");
		filter.addAction("SETYUYUE");
		filter.addAction("SMARTWINDON");
		filter.addAction("CUSTOMWINDON");
		registerReceiver(receiver, filter);
		
		this.getContentResolver().registerContentObserver(InfoChangeProvider.CONTENT_URI, true, cobContent);
		this.getContentResolver().registerContentObserver(StateChangeProvider.CONTENT_URI, true,stateContent);
		this.getContentResolver().registerContentObserver(RCChangeProvider.CONTENT_URI, true,rcchangeContent);
	}
	
	/**
	 * Undoes registerContent. It must run at most once per registration, because
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 */
	private void unregisterContent() {
		unregisterReceiver(receiver);
		this.getContentResolver().unregisterContentObserver(cobContent);
		this.getContentResolver().unregisterContentObserver(stateContent);
		this.getContentResolver().unregisterContentObserver(rcchangeContent);
	}
	
	 
 
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		unregisterContent();
		unRegisterBaseActivityReceiver();
	}
	



	/**
	 * 标准风模式
	 * @param V		被点击的按钮
	 * 
	 */
	public void stawindCLK(View V){
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if(!(zhuBao.getCloseOFF())){
					if(V.getTag().toString().trim().equals("OFF")){
						stawind.setBackgroundResource(R.drawable.amtstandon);
						V.setTag("ON");
						mApplication.playMusic();
					}
					// Records the press on JackApplication's static isKeyDown and shijian fields
					// before anything is sent.
					JackApplication.isKeyDown=true;
					JackApplication.shijian=System.currentTimeMillis();
					Intent dengweiintent=new Intent("SETSTANDWINDDENGWEI");
					// The broadcast level is changeValue, the last dial progress, not the level
					// set below; before any drag it is 0.
					dengweiintent.putExtra("DENGWEIVALUE", changeValue);
					sendBroadcast(dengweiintent);
					
					setdangwei.setVisibility(View.INVISIBLE);
					windsmalllogo.setVisibility(View.VISIBLE);
					windsmalllogo.getDrawable().setLevel(0);
					windlogo.setVisibility(View.INVISIBLE);
					smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
					smartwind.setTag("OFF");
					sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
					sleepwind.setTag("OFF");
					naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
					naturalwind.setTag("OFF");
					customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
					customwind.setTag("OFF");
					windname.setText(R.string.standwind);
					
					reShowdata.setVisibility(View.VISIBLE);
					circleseekbar.setMaxValue(infoCode.getLevel());
					
					// The wind code must be set before the frame is filled, because byte 4 adds
					// getWind() into its value.
					zhuBao.setWind((byte) 0);
					// The label shows getCurrentLevel() + 1, padded to two digits while below 10;
					// level 0 gives "01".
					if(statusCode.getCurrentLevel()<9){
						stwei="0"+(statusCode.getCurrentLevel() +1);
					}else{
						stwei=""+(statusCode.getCurrentLevel() +1);
					}
					reShowdata.setText(stwei);
					circleseekbar.setProgress(statusCode.getCurrentLevel());
					
					// Fills byte positions 0 to 13. Byte 1 adds getSW() to the level, so 0x80 with
					// level 3 gives 0x83. Byte 4 adds rock, ion, wind and screen-off, so the sum
					// acts as a bit merge only when their bits do not overlap; ion 0x10 plus wind
					// 0x04 gives 0x14.
					zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50),0);
					zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()),1);
					zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
					zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
					zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()+ zhuBao.getScreeOFF()),4);
					zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
					zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
					zhuBao.setFunBit((byte) 0x00,7);
					zhuBao.setFunBit((byte) 0x00,8);
					zhuBao.setFunBit((byte) 0x00,9);
					zhuBao.setFunBit((byte) 0x00,10);
					zhuBao.setFunBit((byte) 0x00,11);
					zhuBao.setFunBit((byte) 0x00,12);
					zhuBao.setFunBit((byte) 0xA0, 13);
					// startTimer is given 500 on the button paths and 1000 on the dial and preset
					// paths; it is called before the write is attempted.
					startTimer(500);
					try {
						// A failed write is only printed; the views already show the new mode even
						// if the device never received it.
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
	 * 睡眠风模式
	 * @param V		被点击的按钮
	 */
	public void sleepwindCLK(View V){
		
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if(!(zhuBao.getCloseOFF())){
					if(V.getTag().toString().trim().equals("OFF")){
						sleepwind.setBackgroundResource(R.drawable.amtsleelwindon);
						sleepwind.setTag("ON");
						mApplication.playMusic();
					}
					JackApplication.isKeyDown=true;
					JackApplication.shijian=System.currentTimeMillis();
					setdangwei.setVisibility(View.VISIBLE);
					windlogo.setVisibility(View.VISIBLE);
					windlogo.getDrawable().setLevel(2);
					windsmalllogo.setVisibility(View.VISIBLE);
					windsmalllogo.getDrawable().setLevel(2);
					smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
					smartwind.setTag("OFF");
					naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
					naturalwind.setTag("OFF");
					stawind.setBackgroundResource(R.drawable.amtstandoff);
					stawind.setTag("OFF");
					customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
					customwind.setTag("OFF");
					windname.setText(R.string.sleepwind);
					
					reShowdata.setVisibility(View.GONE);
					// The dial's maximum follows getSleepWindShu() - 1; the forced progress of 1
					// assumes at least two sleep levels.
					circleseekbar.setMaxValue(statusCode.getSleepWindShu()-1);
					
					zhuBao.setWind((byte) 4);
					zhuBao.setDangWei((byte) 1);
					setdangwei.setText("02");
					circleseekbar.setProgress(1);
					
					winddengweiintent.putExtra("DENGWEIVALUE", 1);
					winddengweiintent.putExtra("SETWINDMODE", 2);
					sendBroadcast(winddengweiintent);
					
					zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50),0);
					zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()),1);
					zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
					zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
					zhuBao.setFunBit((byte) (zhuBao.getRock()+ zhuBao.getIon() + zhuBao.getWind()+ zhuBao.getScreeOFF()), 4);
					zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
					zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
					zhuBao.setFunBit((byte) 0x00,7);
					zhuBao.setFunBit((byte) 0x00,8);
					zhuBao.setFunBit((byte) 0x00,9);
					zhuBao.setFunBit((byte) 0x00,10);
					zhuBao.setFunBit((byte) 0x00,11);
					zhuBao.setFunBit((byte) 0x00,12);
					zhuBao.setFunBit((byte) 0xA0, 13);
					startTimer(500);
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
	 * 智能风
	 * @param v		被点击的按钮
	 */
	public void smartwindCLK(View v){
		mApplication.playMusic();
		sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
		sleepwind.setTag("OFF");
		naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
		naturalwind.setTag("OFF");
		stawind.setBackgroundResource(R.drawable.amtstandoff);
		stawind.setTag("OFF");
		customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
		customwind.setTag("OFF");
		if(v.getTag().toString().trim().equals("OFF")){
			smartwind.setBackgroundResource(R.drawable.amtsmartwindon);
			smartwind.setTag("ON");
		}
		jumpToSmartwind();
	}
	
	/**
	 * 自然风模式
	 * @param v 	View
	 */
	public void naturalwindCLK(View v){
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if(!(zhuBao.getCloseOFF())){
					if(v.getTag().toString().trim().equals("OFF")){
						naturalwind.setBackgroundResource(R.drawable.amtnaturalon);
						naturalwind.setTag("ON");
						mApplication.playMusic();
					}
					JackApplication.isKeyDown=true;
					JackApplication.shijian=System.currentTimeMillis();
					windlogo.setVisibility(View.VISIBLE);
					windlogo.getDrawable().setLevel(1);
					windsmalllogo.setVisibility(View.VISIBLE);
					windsmalllogo.getDrawable().setLevel(1);
					windname.setText(R.string.naturalwind);
					smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
					smartwind.setTag("OFF");
					sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
					sleepwind.setTag("OFF");
					stawind.setBackgroundResource(R.drawable.amtstandoff);
					stawind.setTag("OFF");
					customwind.setBackgroundResource(R.drawable.amtcustomwindoff);
					reShowdata.setVisibility(View.GONE);
					setdangwei.setVisibility(View.VISIBLE);
					
					zhuBao.setWind((byte) 2);
					zhuBao.setDangWei((byte) 1);
					circleseekbar.setMaxValue(statusCode.getZrWindShu()-1);
					setdangwei.setText("02");
					circleseekbar.setProgress(1);
					
					winddengweiintent.putExtra("DENGWEIVALUE", 1);
					winddengweiintent.putExtra("SETWINDMODE", 1);
					sendBroadcast(winddengweiintent);
					
					zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50),0);
					zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()),1);
					zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
					zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
					zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()+ zhuBao.getScreeOFF()), 4);
					zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
					zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
					zhuBao.setFunBit((byte) 0x00,7);
					zhuBao.setFunBit((byte) 0x00,8);
					zhuBao.setFunBit((byte) 0x00,9);
					zhuBao.setFunBit((byte) 0x00,10);
					zhuBao.setFunBit((byte) 0x00,11);
					zhuBao.setFunBit((byte) 0x00,12);
					zhuBao.setFunBit((byte) 0xA0, 13);
					startTimer(500);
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
	
	
	
	/***
	 * 自定义风模式
	 * @param v		被点击的按钮
	 */
	public void amtcustomwind(View v){
		mApplication.playMusic();
		stawind.setBackgroundResource(R.drawable.amtstandoff);
		stawind.setTag("OFF");
		smartwind.setBackgroundResource(R.drawable.amtsmartwindoff);
		smartwind.setTag("OFF");
		sleepwind.setBackgroundResource(R.drawable.amtsleelwindoff);
		sleepwind.setTag("OFF");
		naturalwind.setBackgroundResource(R.drawable.amtnaturaloff);
		naturalwind.setTag("OFF");
		if(v.getTag().toString().trim().equals("OFF")){
			customwind.setBackgroundResource(R.drawable.amtcustomwindon);
			customwind.setTag("ON");
		}
		jumpToCustomtwind();
	}
	
	
	/**
	 * 跳转智能风界面
	 */
	private void jumpToSmartwind() {
		Intent intent=new Intent(this,SmartWindScreenActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * 自定义风跳转
	 */
	private void jumpToCustomtwind(){
		Intent intent=new Intent(this,CustomwindNumberActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	 
		
	/********
	 * 调用智能风档位
	 * @param number
	 * void
	 */
	private void sendsmartwind(int number){
		Intent intent=new Intent("SENDCUSTOMDATAPACKAGE");
		// The extras are set before the switch so that cases 1 to 5 broadcast this number with
		// SETWINDMODE 7.
		winddengweiintent.putExtra("DENGWEIVALUE", number);
		winddengweiintent.putExtra("SETWINDMODE", 7);
		switch (number) {
		case 0:
			windname.setText(R.string.standsmartwind);
			// commit() writes synchronously, so a smartuichange call made right afterwards reads
			// the new index.
			editor2.putInt("SMARTNUMClk", number);
			editor2.commit();
			zhuBao.setWind((byte) 6);
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50),0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()),1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()+ zhuBao.getScreeOFF()),4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0x00,7);
			zhuBao.setFunBit((byte) 0x00,8);
			zhuBao.setFunBit((byte) 0x00,9);
			zhuBao.setFunBit((byte) 0x00,10);
			zhuBao.setFunBit((byte) 0x00,11);
			zhuBao.setFunBit((byte) 0x00,12);
			zhuBao.setFunBit((byte) 0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			editor2.putInt("SMARTNUMClk", number);
			editor2.commit();
			
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences2.getString("SMARTNAME2", "智能风_2"));
			// Frame for presets 1 to 5: byte 0 is 0x40 + getUserNum(), byte 1 is 0x50, byte 2 is
			// the stored value for this preset, byte 3 is getZFtemperature(), bytes 4 to 12 are
			// zero, and byte 13 is 0xA0.
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x50,1);
			// Preset n reads SMARTPROGRESS(n+1), here SMARTPROGRESS2. The byte cast keeps only the
			// low 8 bits, so a stored 200 is sent as 0xC8 and a missing key as 0.
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS2", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0x00,4);
			sendCustomCode.setData((byte) 0x00,5);
			sendCustomCode.setData((byte) 0x00,6);
			sendCustomCode.setData((byte)0x00,7);
			sendCustomCode.setData((byte)0x00,8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			intent.putExtra("SENDCUSTOMDATACODE", sendCustomCode.getData());
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			editor2.putInt("SMARTNUMClk", number);
			editor2.commit();
			
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences2.getString("SMARTNAME3", "智能风_3"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x50,1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS3", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0x00,4);
			sendCustomCode.setData((byte) 0x00,5);
			sendCustomCode.setData((byte) 0x00,6);
			sendCustomCode.setData((byte)0x00,7);
			sendCustomCode.setData((byte)0x00,8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 3:
			editor2.putInt("SMARTNUMClk", number);
			editor2.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences2.getString("SMARTNAME4", "智能风_4"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x50,1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS4", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0x00,4);
			sendCustomCode.setData((byte) 0x00,5);
			sendCustomCode.setData((byte) 0x00,6);
			sendCustomCode.setData((byte)0x00,7);
			sendCustomCode.setData((byte)0x00,8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 4:
			editor2.putInt("SMARTNUMClk", number);
			editor2.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences2.getString("SMARTNAME5", "智能风_5"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x50,1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS5", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0x00,4);
			sendCustomCode.setData((byte) 0x00,5);
			sendCustomCode.setData((byte) 0x00,6);
			sendCustomCode.setData((byte)0x00,7);
			sendCustomCode.setData((byte)0x00,8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 5:
			editor2.putInt("SMARTNUMClk", number);
			editor2.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences2.getString("SMARTNAME6", "智能风_6"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x50,1);
			sendCustomCode.setData((byte) sharedPreferences2.getInt("SMARTPROGRESS6", 0), 2);
			sendCustomCode.setData((byte) statusCode.getZFtemperature(), 3);
			sendCustomCode.setData((byte) 0x00,4);
			sendCustomCode.setData((byte) 0x00,5);
			sendCustomCode.setData((byte) 0x00,6);
			sendCustomCode.setData((byte)0x00,7);
			sendCustomCode.setData((byte)0x00,8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		}
	}
	
	
	
	/*****
	 * 改变自定义风档位Number
	 * @param number
	 * void
	 */
	private void sendcustomwind(int number){
		winddengweiintent.putExtra("DENGWEIVALUE", number);
		winddengweiintent.putExtra("SETWINDMODE", 5);
		switch (number) {
		case 0:
			Log.i("uichange", "modeuichange-----------=0");
			JackApplication.isKeyDown=true;
			editor.putInt("NUMClk", number);
			editor.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences.getString("NAME1", "默认自定义风"));
			// Preset 0 uses a fixed sequence of constants in bytes 2 to 8 rather than stored
			// slider values.
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x00,1);
			sendCustomCode.setData((byte) 0x7d,2);
			sendCustomCode.setData((byte) 0xA5,3);
			sendCustomCode.setData((byte) 0x55,4);
			sendCustomCode.setData((byte) 0x7d,5);
			sendCustomCode.setData((byte) 0xA5,6);
			sendCustomCode.setData((byte) 0x55,7);
			sendCustomCode.setData((byte) 0x7d,8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			Log.i("uichange", "modeuichange-----------=1");
			JackApplication.isKeyDown=true;
			editor.putInt("NUMClk", number);
			editor.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences.getString("NAME2", "自定义风2"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x00,1);
			// Each of the seven slots is 0x05 + (stored value << 3). A value of 3 gives 5 + 24 =
			// 29 (0x1D). The byte cast keeps only the low 8 bits, so 32 gives 261, which is sent
			// as 0x05, and values up to 31 fit.
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID1", 0)<<3)),2);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID2", 0)<<3)),3);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID3", 0)<<3)),4);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID4", 0)<<3)),5);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID5", 0)<<3)),6);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID6", 0)<<3)),7);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk1SEEKID7", 0)<<3)),8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 2:
			Log.i("uichange", "modeuichange-----------=2");
			JackApplication.isKeyDown=true;
			sendBroadcast(winddengweiintent);
			editor.putInt("NUMClk", number);
			editor.commit();
			windname.setText(sharedPreferences.getString("NAME3", "自定义风3"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x00,1);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID1", 0)<<3)),2);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID2", 0)<<3)),3);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID3", 0)<<3)),4);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID4", 0)<<3)),5);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID5", 0)<<3)),6);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID6", 0)<<3)),7);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk2SEEKID7", 0)<<3)),8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			Log.i("uichange", "modeuichange-----------=3");
			JackApplication.isKeyDown=true;
			sendBroadcast(winddengweiintent);
			editor.putInt("NUMClk", number);
			editor.commit();
			windname.setText(sharedPreferences.getString("NAME4", "自定义风4"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x00,1);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID1", 0)<<3)),2);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID2", 0)<<3)),3);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID3", 0)<<3)),4);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID4", 0)<<3)),5);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID5", 0)<<3)),6);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID6", 0)<<3)),7);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk3SEEKID7", 0)<<3)),8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 4:
			Log.i("uichange", "modeuichange-----------=4");
			JackApplication.isKeyDown=true;
			editor.putInt("NUMClk", number);
			editor.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences.getString("NAME5", "自定义风5"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x00,1);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID1", 0)<<3)),2);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID2", 0)<<3)),3);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID3", 0)<<3)),4);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID4", 0)<<3)),5);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID5", 0)<<3)),6);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID6", 0)<<3)),7);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk4SEEKID7", 0)<<3)),8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 5:
			Log.i("uichange", "modeuichange-----------=5");
			JackApplication.isKeyDown=true;
			editor.putInt("NUMClk", number);
			editor.commit();
			sendBroadcast(winddengweiintent);
			windname.setText(sharedPreferences.getString("NAME6", "自定义风6"));
			sendCustomCode.setData((byte) (0x40+sendCustomCode.getUserNum()),0);
			sendCustomCode.setData((byte) 0x00,1);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID1", 0)<<3)),2);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID2", 0)<<3)),3);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID3", 0)<<3)),4);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID4", 0)<<3)),5);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID5", 0)<<3)),6);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID6", 0)<<3)),7);
			sendCustomCode.setData((byte) (0x05+(sharedPreferences.getInt("NUMClk5SEEKID7", 0)<<3)),8);
			sendCustomCode.setData((byte)0x00,9);
			sendCustomCode.setData((byte)0x00,10);
			sendCustomCode.setData((byte)0x00,11);
			sendCustomCode.setData((byte)0x00,12);
			sendCustomCode.setData((byte)0xA0, 13);
			startTimer(1000);
			try {
				GlobalTool.onItonter.write(sendCustomCode.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	
	/******
	 * 自定义风UI变化
	 */
	private void uichange() {
		if(zhuBao.getWind() == 0x0A){
			Log.i("uichange", "uichange0x05");
			circleseekbar.setMaxValue(5);
			setdangwei.setText("0"+(sharedPreferences.getInt("NUMClk", 0)+1));
			circleseekbar.setProgress(sharedPreferences.getInt("NUMClk", 0));
			Log.i("sharedPreferences", "MODE=="+sharedPreferences.getInt("NUMClk", 0));
			if(sharedPreferences.getInt("NUMClk", 0)==0 ){
				Log.i("NUMClk", "NUMClk");
				windname.setText(sharedPreferences.getString("NAME1", "默认自定义风"));
				Log.i("uichange", "modeuichange=0");
			}
			if(sharedPreferences.getInt("NUMClk", 0)==1){
				Log.i("NUMClk", "NUMClk");
				windname.setText(sharedPreferences.getString("NAME2", "自定义风2"));
				Log.i("uichange", "modeuichange=1");
			}
			if(sharedPreferences.getInt("NUMClk", 0)==2){
				windname.setText(sharedPreferences.getString("NAME3", "自定义风3"));
				Log.i("uichange", "modeuichange=2");
			}
			if(sharedPreferences.getInt("NUMClk", 0)==3){
				windname.setText(sharedPreferences.getString("NAME4", "自定义风4"));
				Log.i("uichange", "modeuichange=3");
			}
			if(sharedPreferences.getInt("NUMClk", 0)==4){
				windname.setText(sharedPreferences.getString("NAME5", "自定义风5"));
				Log.i("uichange", "modeuichange=4");
			}
			if(sharedPreferences.getInt("NUMClk", 0)==5){
				windname.setText(sharedPreferences.getString("NAME6", "自定义风6"));
				Log.i("uichange", "modeuichange=5");
			}
		}
	}
	
	
	/**
	 * Dial callbacks. onProgressChanged updates the label and zhuBao's level on every move, and
	 * onStopListener sends the result once the drag ends.
	 */
	private NewCircleSeekBar.OnCircularSeekBarChangeListener onCircularSeekBarChangeListener=new NewCircleSeekBar.OnCircularSeekBarChangeListener() {
		
		@Override
		public void onStopListener(NewCircleSeekBar view, boolean fromUser) {
			try {
				if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
					if(!(zhuBao.getCloseOFF())){
						mApplication.playMusic();
						JackApplication.shijian=System.currentTimeMillis();
						if(zhuBao.getWind() ==0x0A){
							sendcustomwind(changeValue);
						}else if(zhuBao.getWind() !=0 && zhuBao.getWind() !=2 && zhuBao.getWind()!=4){
							JackApplication.isKeyDown=true;
							sendsmartwind(changeValue);
						}else{
							JackApplication.isKeyDown=true;
							if(zhuBao.getWind() ==0){
								Intent dengweiintent=new Intent("SETSTANDWINDDENGWEI");
								dengweiintent.putExtra("DENGWEIVALUE", changeValue);
								sendBroadcast(dengweiintent);
							}else{
								winddengweiintent.putExtra("DENGWEIVALUE", changeValue);
								sendBroadcast(winddengweiintent);
							}
							zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50),0);
							zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()),1);
							zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
							zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
							zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind()+ zhuBao.getScreeOFF()),4);
							zhuBao.setFunBit((byte) zhuBao.getDshiMinute(),5);
							zhuBao.setFunBit((byte) zhuBao.getYshiMinute(),6);
							zhuBao.setFunBit((byte) 0x00,7);
							zhuBao.setFunBit((byte) 0x00,8);
							zhuBao.setFunBit((byte) 0x00,9);
							zhuBao.setFunBit((byte) 0x00,10);
							zhuBao.setFunBit((byte) 0x00,11);
							zhuBao.setFunBit((byte) 0x00,12);
							zhuBao.setFunBit((byte) 0xA0, 13);
							// Set only here; a drag finished by the user turns it on, which makes
							// later observer refreshes keep the dial where the user left it.
							progresschanged=fromUser;
							startTimer(1000);
							try {
								GlobalTool.onItonter.write(zhuBao.getPack());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onStartListener(NewCircleSeekBar view, boolean fromUser) {
		}


		@Override
		public void onProgressChanged(NewCircleSeekBar view, int progress,boolean fromUser) {
			String dangWeiValue;
			changeValue = progress;
			if(changeValue<9){
				dangWeiValue="0"+(progress+1);
			}else{
				dangWeiValue=(progress+1)+"";
			}
			if(zhuBao.getWind() ==0){
			reShowdata.setVisibility(View.VISIBLE);
			reShowdata.setText(dangWeiValue);
			setdangwei.setVisibility(View.INVISIBLE);
			}else{
				reShowdata.setVisibility(View.INVISIBLE);
				setdangwei.setVisibility(View.VISIBLE);
				setdangwei.setText(dangWeiValue);
			}
			dangwei=(byte) progress;
			zhuBao.setDangWei(dangwei);
		}
		
	};
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		if(zhuBao.getSW() == 0x80){
			zhuBao.setSW((byte) 0x00);
			zhuBao.setFunBit((byte)(zhuBao.getSW()+ zhuBao.getDangwei()),1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0x00,7);
			zhuBao.setFunBit((byte) 0x00,8);
			zhuBao.setFunBit((byte) 0x00,9);
			zhuBao.setFunBit((byte) 0x00,10);
			zhuBao.setFunBit((byte) 0x00,11);
			zhuBao.setFunBit((byte) 0x00,12);
			zhuBao.setFunBit((byte) 0xA0, 13);
			mApplication.sendcmd(zhuBao.getPack());
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				finish();
			}
		}
		return true;
	}
	
	/**
	 * Handles the four actions registered in registerContent. The time actions refresh the
	 * countdown displays from extras, and the smart and custom actions redraw their mode when
	 * zhuBao already holds the matching wind code.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			int hour,minute;
			if(action.equals("SETDINGSHI")){
				// getExtras() must not be null here or this throws. A missing key reads as 0, and
				// 0 hours with 0 minutes hides the display.
				hour = intent.getExtras().getInt("SETDINGHOUR");
				minute = intent.getExtras().getInt("SETDINGMINUTE");
				if(hour > 0 || minute > 0){
					dingtime.setVisibility(View.VISIBLE);
					if(hour < 10){
						ddownhour = "0"+hour;
					}else{
						ddownhour = hour+"";
					}
					
					if(minute < 10){
						ddownminutes = "0"+minute;
					}else{
						ddownminutes = minute+"";
					}
					dingtime.setHour(ddownhour);
					dingtime.setMinute(ddownminutes);
					
				}else{
					dingtime.setVisibility(View.INVISIBLE);
				}
			}
			
			if(action.equals("SETYUYUE")){
				// A missing reservation extra defaults to 0, so an intent with no times hides the
				// reservation display.
				hour = intent.getExtras().getInt("SETYUYUEHOUR", 0);
				minute = intent.getExtras().getInt("SETYUYUEMINUTE", 0);
				if(hour > 0 || minute > 0){
					yuyuetime.setVisibility(View.VISIBLE);
					if(hour < 10){
						yueturnhour = "0"+hour;
					}else{
						yueturnhour = hour+"";
					}
					
					if(minute < 10){
						yueturnminutes = "0"+minute;
					}else{
						yueturnminutes = minute+"";
					}
					yuyuetime.setHour(yueturnhour);
					yuyuetime.setMinute(yueturnminutes);
				}else{
					yuyuetime.setVisibility(View.INVISIBLE);
				}
			}
			
			// Only wind code 0x0E is redrawn here; a smart wind stored as 6 leaves the view
			// unchanged.
			if(action.equals("SMARTWINDON")){
				Log.i("smagetWind", "tgetWind()");
					if(zhuBao.getWind() == 0x0E){
						windname.setVisibility(View.VISIBLE);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(3);
						windlogo.setVisibility(View.VISIBLE);
						windlogo.getDrawable().setLevel(3);
						smartuichange();
					}
				}
			
		
			
			
			// Only wind code 0x0A is redrawn; uichange then reads the custom preset index and name
			// from preferences.
			if(action.equals("CUSTOMWINDON")){
				if(zhuBao.getWind() == 0x0A){
					Log.i("smagetWind()", "rgetWind()");
						windname.setVisibility(View.VISIBLE);
						windsmalllogo.setVisibility(View.VISIBLE);
						windsmalllogo.getDrawable().setLevel(4);
						windlogo.setVisibility(View.VISIBLE);
						windlogo.getDrawable().setLevel(4);
						zhuBao.setWind((byte) 0x0A);
						uichange();
				}
			}
		}
	};

	 
}
