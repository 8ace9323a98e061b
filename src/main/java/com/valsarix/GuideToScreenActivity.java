/*
 * Shows a swipeable pager of guide images, one page per drawable in guide_screen, and hands off to
 * OpenBtAdapterActivity when the last page is tapped. On creation it turns on the default
 * Bluetooth adapter if there is one, starts discovery, and builds one tagged ImageView per
 * drawable. Tapping a page selects it; on the last page it stores a "guide shown" flag and leaves
 * the screen. It also registers itself with JackApplication as the safe-touch listener and passes
 * every touch event to the detector the application supplies. When that listener fires while the
 * SendCode SW value is 0x80, it fills a 14-byte command and writes it out.
 */
package com.valsarix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsarix.adapter.ViewPagerAdapter;
import com.valsarix.services.StepService;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideToScreenActivity extends AppBaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, OnSafeTouchListener {

	/**
	 * Supplied by the application in onCreate; onTouchEvent passes every event to it and returns
	 * its result.
	 */
	private ScaleGestureDetector detector;
	private List<View> views;
	private ImageView[] dots;

	/* 当前引导界面位置索引 */
	private int currentIndex;
	private Intent intent;
	private int lastX = 0;
	/**
	 * One drawable per guide page; with this single entry, page 0 is also the last page, so the
	 * first tap on it ends the guide.
	 */
	private int[] guide_screen = {R.drawable.amtguide };
	private ViewPagerAdapter viewPagerAdapter;
	private ViewPager viewPager;
	protected String tag = "GuideScreenActivity";
	private BluetoothAdapter adapter;
	protected BluetoothDevice device;
	protected StepService btService;
	private InfoCode infoCode;
	private SendCode zhuBao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getDefaultAdapter returns null on devices without Bluetooth, so enabling and discovery
		// are skipped there.
		this.adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			if (!adapter.isEnabled()) {
				adapter.enable();
			}
			adapter.startDiscovery();
		}
		
		setContentView(R.layout.guidetoscreenlayout);
		
		// The cast assumes the manifest declares JackApplication as the application class; any
		// other class would throw ClassCastException here.
		mApplication = (JackApplication) getApplication();
		
		registerBaseActivityReceiver();
		
		infoCode = new InfoCode();
		zhuBao = new SendCode();
		
		// After this, the application's safe-touch helper calls OnSafeTouchChangeListener on this
		// activity.
		mApplication.setOnSafaTouchListener(this);
		
		detector = mApplication.getSafaTouchDetector();

		views = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		
		// Each view is tagged with its index so onClick can recover the page; with one drawable,
		// one view tagged 0 is built.
		for (int i = 0; i < guide_screen.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(guide_screen[i]);
			iv.setTag(i);
			iv.setOnClickListener(this);
			views.add(iv);
		}

		viewPagerAdapter = new ViewPagerAdapter(views);
		viewPager = (ViewPager) findViewById(R.id.guide_screen);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	private void register() {
	    IntentFilter intentFilter = new IntentFilter("WWW.ITON.COM");
	    intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
	    //配对请求
	    intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
	    //扫描结束
	    intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	}
	
	private void unregister() {
	    
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int pos) {
	}

	/**
	 * 存储设置是否是第一次进入的状态
	 */
	private void setGuided() {
		// Writes ISFIRSTIN=false to the private LOADSOFT preferences; commit() writes
		// synchronously before the next activity is started.
		SharedPreferences preferences = getSharedPreferences("LOADSOFT",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean("ISFIRSTIN", false);
		// 提交修改
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		// Reads back the Integer index set as the tag in onCreate.
		int position = (Integer) v.getTag();
		setCurView(position);
		// 最后一页：引导结束，进入打开蓝牙界面
		if (position == guide_screen.length - 1) {
			// The flag is saved before the next screen opens, and finish() removes the guide from
			// the back stack.
			setGuided();
			startActivity(new Intent(this, OpenBtAdapterActivity.class));
			finish();
		}
	}

	private void setCurView(int position) {
		// Indices outside 0..length-1 are ignored; with one page, only 0 passes.
		if (position < 0 || position >= guide_screen.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregister();
		// Balances registerBaseActivityReceiver from onCreate.
		unRegisterBaseActivityReceiver();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// SW is cleared before byte 1 is computed, so byte 1 is built from whatever getSW returns
		// after the reset plus getDangwei().
		if (zhuBao.getSW() == 0x80) {
			zhuBao.setSW(0x00);
			// Each (byte) cast keeps only the low 8 bits of its sum; for example, user number 3
			// gives 0x50 + 3 = 0x53 in byte 0.
			zhuBao.setFunBit((byte) (infoCode.getUserNum() + 0x50), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit((byte) (zhuBao.getRock() + zhuBao.getIon() + zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			// Bytes 7 to 12 are always zero and byte 13 is fixed at 0xa0.
			zhuBao.setFunBit((byte) 0x00, 7);
			zhuBao.setFunBit((byte) 0x00, 8);
			zhuBao.setFunBit((byte) 0x00, 9);
			zhuBao.setFunBit((byte) 0x00, 10);
			zhuBao.setFunBit((byte) 0x00, 11);
			zhuBao.setFunBit((byte) 0x00, 12);
			zhuBao.setFunBit((byte) 0xa0, 13);
			// Any exception from the write is printed and swallowed, so the callback never throws.
			try {
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

}
