/*
 * Lets the user pick one of four display languages, saves the choice under "WHICHLANGUAGE" in the
 * "AFANLANGUAGE" preferences, and applies it at once. It does this by changing the locale on the
 * app's resources and setting the four labels again. On start the saved value is read back and
 * reapplied. Touches go to a gesture detector owned by the application, which also gets this
 * activity as its safe-touch listener; that callback builds a command packet and writes it out.
 */
package com.valsarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

import java.util.Locale;

public class LanguageActivity extends AppBaseActivity implements View.OnClickListener, OnSafeTouchListener {
	private ScaleGestureDetector detector;
	private JackApplication mApplication;

	private TextView sc;
	// 繁体
	private TextView tc;
	// 英语
	private TextView english;
	// 日语
	private TextView japanese;
	InfoCode infoCode;
	private SharedPreferences languagesharedPreferences;
	private SharedPreferences.Editor languageeditor;

	SendCode zhuBao;
	private String action = "ITON.LANGUAGE.CHANGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播
		registerBaseActivityReceiver();
		// 界面的风格
		setContentView(R.layout.languagechangeview);
		mApplication = (JackApplication) getApplication();
		languagesharedPreferences = getSharedPreferences("AFANLANGUAGE", MODE_PRIVATE);
		languageeditor = languagesharedPreferences.edit();
		infoCode = new InfoCode();
		zhuBao = new SendCode();
		// This activity becomes the application's safe-touch listener, and the detector fed in
		// onTouchEvent comes from the application rather than being built here.
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		// 初始化界面信息
		initview();
		// Only SIMPLIFIED_CHINESE, which is also the default when nothing is stored, and ENGLISH
		// are reapplied. A stored TRADITIONAL_CHINESE or JAPANESE value matches neither branch, so
		// the configuration is kept and the labels are not refreshed.
		String language = languagesharedPreferences.getString("WHICHLANGUAGE", "SIMPLIFIED_CHINESE");
		if (language.equals("SIMPLIFIED_CHINESE")) {
			switchLanguage(Locale.SIMPLIFIED_CHINESE);
		} else if (language.equals("ENGLISH")) {
			switchLanguage(Locale.ENGLISH);
		}
	}

	/**************************************************************
	 * 方法名: initview() 功能描述: 初始化界面信息 输入参数: 空 返 回 值: 空
	 * 其他说明：
	 **************************************************************/
	private void initview() {
		sc = (TextView) findViewById(R.id.sc);
		tc = (TextView) findViewById(R.id.tc);
		// Unlike the other three labels, sc gets no click listener here; the simplified choice is
		// saved and applied through SCCKL.
		tc.setOnClickListener(this);
		english = (TextView) findViewById(R.id.english);
		english.setOnClickListener(this);
		japanese = (TextView) findViewById(R.id.japanese);
		japanese.setOnClickListener(this);
	}

	/**************************************************************
	 * 方法名: SCCKL(View view) 功能描述: 简体中文 输入参数: view 返 回 值: 空 其他说明：
	 **************************************************************/
	public void SCCKL(View view) {
		languageeditor.putString("WHICHLANGUAGE", "SIMPLIFIED_CHINESE");
		languageeditor.commit();
		switchLanguage(Locale.SIMPLIFIED_CHINESE);
	}

	@Override
	public void onClick(View v) {
		// Each branch commits the key before switching, so the choice is stored before the labels
		// change.
		switch (v.getId()) {
		case R.id.tc:
			languageeditor.putString("WHICHLANGUAGE", "TRADITIONAL_CHINESE");
			languageeditor.commit();
			switchLanguage(Locale.TRADITIONAL_CHINESE);
			break;
		case R.id.english:
			languageeditor.putString("WHICHLANGUAGE", "ENGLISH");
			languageeditor.commit();
			switchLanguage(Locale.ENGLISH);
			break;
		case R.id.japanese:
			languageeditor.putString("WHICHLANGUAGE", "JAPANESE");
			languageeditor.commit();
			switchLanguage(Locale.JAPAN);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	private void uplanguage() {

		finish();
		Intent it = new Intent(this, LanguageActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(it);
	}

	public void switchLanguage(Locale locale) {
		// 原理：调用系统方法更新应用配置
		Resources resources = getResources();
		// 获取设置对象
		Configuration config = resources.getConfiguration();
		// 获取屏幕参数：获取分辨率对象
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Setting config.locale and calling updateConfiguration changes the shared Resources in
		// place, so later string lookups in this process use the new language.
		config.locale = locale;
		resources.updateConfiguration(config, dm);

		// Views already on screen keep their old text, so refresh must run after the configuration
		// update to show the new strings.
		refresh();
	}

	private void refresh() {
		// 简体
		sc.setText(R.string.Simplified_Chinese);
		// 繁体
		tc.setText(R.string.Traditional_Chinese);
		// 英语
		english.setText(R.string.English);
		// 日语
		japanese.setText(R.string.Japanese);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBaseActivityReceiver();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// A packet is built only when SW is 0x80. SW is reset to 0 first, so position 1 carries
		// just getDangwei. Position 0 is the user number plus 0x50, e.g. user 2 gives 0x52.
		// Positions 7 to 12 are zero and 13 is 0xa0. Each sum is cast to byte, keeping its low 8
		// bits.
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
			// Any exception from the write is only printed, and SW stays 0, so the packet is not
			// sent again from here.
			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
