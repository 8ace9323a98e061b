/*
 * Settings screen that ties three SlipButton toggles (shake, safe touch, stream mute) to flags on
 * the JackApplication and saves each change in the "AFANOTHER" preferences. Its click handlers
 * open the language, hotline, guide and user screens, the store listing and the website. onCreate
 * has to load the font, register the receiver and take the application's shared gesture detector
 * before initview runs, and it sets the toggles from application state only after initview has
 * found them. Touches go to that detector, whose callback OnSafeTouchChangeListener fills a
 * SendCode packet and writes it through GlobalTool.onItonter.
 */
package com.valsarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsarix.CustomUI.SlipButton;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.ProductInformationCode;
import com.valsarix.toolcalss.SendCode;

import java.util.Locale;

public class OtherFunctionActivity extends AppBaseActivity implements OnSafeTouchListener{
	private TextView YtY,safet,voicet,aboutafan,scoret,welcomet,usert,textView1, devicename,tv2;
    private SlipButton voice,safetouch,ISSHAKE;
    private TextView sysset;
    protected String SWMode;
    private ScaleGestureDetector detector;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private RelativeLayout service_hotline,language;
    private TextView hotline,website,languagetext;
    private TextView hotlinetittle;
    private SharedPreferences languagesharedPreferences;
    private Typeface font;
    private JackApplication mApplication;
    private SlipButton blueonoff;
    private boolean isChecked=false;
    private Locale locale;
    private Bundle savedState;
    private SharedPreferences.Editor languageeditor;
    private InfoCode infoCode;
    private SendCode zhuBao;
    ProductInformationCode code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		savedState=savedInstanceState;
		setContentView(R.layout.otherfunction);
		mApplication=(JackApplication) getApplication();
		// Loaded before initview because initview applies this typeface to every label; a null
		// font at that point would leave the default face.
		font = Typeface.createFromAsset(getAssets(), "fonts/"+"AFANNM.jpg");
		registerBaseActivityReceiver();
		infoCode=new InfoCode();
		zhuBao = new SendCode();
		sharedPreferences=getSharedPreferences("AFANOTHER", Context.MODE_PRIVATE);
		editor=sharedPreferences.edit();
		
		languagesharedPreferences=getSharedPreferences("AFANLANGUAGE", Context.MODE_PRIVATE);
		languageeditor=languagesharedPreferences.edit();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ITON.LANGUAGE.CHANGE");
		filter.addAction("Data_RE");

		 // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as this
		 // activity.
		 registerReceiver(receiver, filter);
	        mApplication.setOnSafaTouchListener(this);
			// Must be assigned before any touch arrives, since onTouchEvent calls it without a
			// null check.
			detector = mApplication.getSafaTouchDetector();
		initview();
		// Done after initview because the buttons are only assigned there; the values come from
		// the application, so the toggles show state shared with other screens.
		safetouch.setCheck(mApplication.getIsAllow());
		ISSHAKE.setCheck(mApplication.getisShake());
		voice.setCheck(mApplication.getiSsetStreamMute());
	}
	
	 BroadcastReceiver receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// The first test adds nothing, because any action equal to "Data_RE" is already
				// not the language action, so only "Data_RE" broadcasts reach the body and
				// language-change broadcasts do nothing here.
				if (!action.equals("ITON.LANGUAGE.CHANGE") && action.equals("Data_RE")) {

					// Keeps the "SWMode" string extra from the broadcast in a field that
					// subclasses can also reach.
					SWMode = intent.getExtras().getString("SWMode");
					
				}

			}
		};

	

	/**
	 * Each call builds a new Typeface from the "afannm.ttf" asset rather than reusing the font
	 * field.
	 */
	public Typeface getfonts(){  
	    return Typeface.createFromAsset(getAssets(), "fonts/"+"afannm.ttf");  
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example after LanguageActivity, so the four
		// refreshed labels follow the current locale.
		refresh();
	}


	public void BackClk(View view) {
		finish();
	}

	public void LANGUAGECLK(View view) {
		jumpLanguage();	
	}

	public void SERVICE_HOTLINECLK(View view) {
		jumpSeHoline();
	}
	
	public void SCORECLK(View view){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" +"com.valsarix"));
		startActivity(intent);  
		
	}
	public void WELCOMECLK(View view){
		Intent intent=new Intent(this, GuideToScreenActivity.class);
		startActivity(intent);
	}
	public void USERCLK(View view){
		Intent intent=new Intent(this, userativity.class);
		startActivity(intent);
	}
	public void OFFICIAL_WEBSITE(View view){
		Uri uri = Uri.parse("http://m.vendor.example/mobile/index.aspx");
		Intent intent=new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity is passed to the application's detector, and its result
		// decides whether the event is consumed.
		return detector.onTouchEvent(event);
	}
	/**
	 * Must run after setContentView, because each findViewById here looks in the otherfunction
	 * layout.
	 */
	private void initview(){
		language=(RelativeLayout) findViewById(R.id.language);
		service_hotline=(RelativeLayout) findViewById(R.id.service_hotline);
		hotlinetittle=(TextView) findViewById(R.id.hotlinetittle);
		hotlinetittle.setTypeface(font);
		hotline=(TextView) findViewById(R.id.hotline);
		hotline.setTypeface(font);
		languagetext=(TextView) findViewById(R.id.languagetext);
		languagetext.setTypeface(font);
		website=(TextView) findViewById(R.id.website);
		website.setTypeface(font);
		devicename=(TextView) findViewById(R.id.devicename);
		ISSHAKE=(SlipButton) findViewById(R.id.ISSHAKE);
		
		ISSHAKE.setOnChangedListener(onisshake);
		
		safetouch=(SlipButton) findViewById(R.id.safetouch);
		safetouch.setOnChangedListener(safetouchListener);
		
		voice=(SlipButton) findViewById(R.id.voice);
		voice.setOnChangedListener(voiceListener);
		

		devicename.setTypeface(font);
		// String concatenation means a null model name is shown as the text "null" rather than
		// throwing.
		devicename.setText(""+infoCode.getModelName());
		textView1=(TextView) findViewById(R.id.textView1);
		textView1.setTypeface(font);
		sysset=(TextView) findViewById(R.id.sysset);
		sysset.setTypeface(font);
		YtY=(TextView) findViewById(R.id.YtY);
		YtY.setTypeface(font);
		safet=(TextView) findViewById(R.id.safet);
		safet.setTypeface(font);
		voicet=(TextView) findViewById(R.id.voicet);
		voicet.setTypeface(font);
		aboutafan=(TextView) findViewById(R.id.aboutafan);
		aboutafan.setTypeface(font);
		scoret=(TextView) findViewById(R.id.scoret);
		scoret.setTypeface(font);
		usert=(TextView) findViewById(R.id.usert);
		usert.setTypeface(font);
		welcomet=(TextView) findViewById(R.id.welcomet);
		welcomet.setTypeface(font);
		
		
	}
	
	/**
	 * Each toggle listener follows the same two steps: push the new state to the application, then
	 * commit it under its own preference key, synchronously.
	 */
	private SlipButton.OnChangedListener onisshake=new SlipButton.OnChangedListener() {
		
		@Override
		public void OnChanged(boolean CheckState) {
			Log.i("checklistener", "onisshake="+CheckState);
			mApplication.isShake(CheckState);
			editor.putBoolean("AFANOTHER_ISSHARE", CheckState);
			editor.commit();
		}
	};
	
	private SlipButton.OnChangedListener safetouchListener=new SlipButton.OnChangedListener() {
		
		@Override
		public void OnChanged(boolean CheckState) {
			Log.i("checklistener", "safetouchListener="+CheckState);
			mApplication.isSafaTouch(CheckState);
			editor.putBoolean("AFANOTHER_SAFETOUCH", CheckState);
			editor.commit();
		}
	};
	private SlipButton.OnChangedListener voiceListener=new SlipButton.OnChangedListener() {
		
		@Override
		public void OnChanged(boolean CheckState) {
			Log.i("checklistener", "voiceListener="+CheckState);
			mApplication.iSsetStreamMute(CheckState);
			editor.putBoolean("AFANOTHER_SOUND", CheckState);
			editor.commit();
		}
	};

	private void jumpLanguage(){
		Intent i = new Intent(this, LanguageActivity.class);
		startActivity(i);	
	}

	private void jumpSeHoline(){
		Intent i = new Intent(this, Service_HotlineActivity.class);
		startActivity(i);
	}

  @Override
protected void onDestroy() {
	super.onDestroy();
	// Unregistered after super.onDestroy, matching the registerReceiver call in onCreate.
	unregisterReceiver(receiver);
	unRegisterBaseActivityReceiver();
}


@Override
protected void onRestart() {
	super.onRestart();
}

  /**
   * Only the four labels set in refresh are rewritten at once; the other labels keep the text they
   * had until the layout is reloaded.
   */
  public void switchLanguage(Locale locale) {
      Resources resources = getResources();
      Configuration configuration = resources.getConfiguration();
      DisplayMetrics dm = resources.getDisplayMetrics();
      configuration.locale = locale;
      resources.updateConfiguration(configuration, dm);
      refresh();  
  }
  
  private void refresh() {  
	  languagetext.setText(R.string.Language);
	  website.setText(R.string.Official_website);
	  hotline.setText(R.string.Service_Hotline);
	  hotlinetittle.setText(R.string.afan);
	  
  } 
@Override
public void OnSafeTouchChangeListener(boolean fromuser) {
	// Acts only when the packet's SW value is 0x80, so repeated safe-touch callbacks send nothing
	// until SW returns to 0x80.
	if(zhuBao.getSW()==0x80){
		// SW is cleared before slot 1 is built, so slot 1 holds just the Dangwei value; for
		// example, Dangwei 3 gives 0x03.
		zhuBao.setSW(0x00);
		// For example, user number 1 gives 0x51; the byte cast keeps only the low 8 bits of the
		// sum.
		zhuBao.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);
		zhuBao.setFunBit((byte) (zhuBao.getSW()+zhuBao.getDangwei()), 1);
		zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
		zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
		// Four values are added and cast to one byte; if they are separate bit flags they combine
		// as long as they do not overlap.
		zhuBao.setFunBit((byte) (zhuBao.getRock()+zhuBao.getIon()+zhuBao.getWind()+zhuBao.getScreeOFF()), 4);
		zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
		zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
		// Slots 7 to 12 are zeroed and slot 13 is set to 0xa0, so every slot from 0 to 13 is
		// written before the packet is taken.
		zhuBao.setFunBit((byte) 0x00, 7);
		zhuBao.setFunBit((byte) 0x00, 8);
		zhuBao.setFunBit((byte) 0x00, 9);
		zhuBao.setFunBit((byte) 0x00, 10);
		zhuBao.setFunBit((byte) 0x00, 11);
		zhuBao.setFunBit((byte) 0x00, 12);
		zhuBao.setFunBit((byte) 0xa0, 13);
		
		try {
			// Write failures are only printed, and SW stays at 0 even if nothing was sent.
			GlobalTool.onItonter.write(zhuBao.getPack());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
}
