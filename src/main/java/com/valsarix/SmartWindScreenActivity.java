/*
 * Screen for choosing a smart-wind preset from six rows. Row 1 builds a 14-byte settings packet in
 * a SendCode object and writes it over Bluetooth. Rows 2–6 show names stored in the
 * "AFANSMARTWIND" preferences and open edit screens. Each row handler saves its slot index (0–5)
 * under "SMARTNUMClk" before leaving, and onActivityResult reads that key back to pick the row to
 * refresh. The safe-touch callback rebuilds the same packet layout and sends it.
 */
package com.valsarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.valsarix.CustomUI.CustomTextView;
import com.valsarix.services.BluetoothService;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

/**
 * Registers itself with the application in onCreate so that the application can call
 * OnSafeTouchChangeListener on this instance.
 */
public class SmartWindScreenActivity extends AppBaseActivity implements
		OnSafeTouchListener {

	private CustomTextView NUMClk1;
	private CustomTextView etnum2, etnum3, etnum4, etnum5, etnum6;
	private Button okckl;
	private InfoCode infoCode;
	/**
	 * Holds the packet fields and buffer, which both NUMClk1 and the safe-touch callback fill.
	 */
	private SendCode zhuBao;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private TextView NUMClk1NAME;
	private ScaleGestureDetector detector;
	private JackApplication mApplication;
	private InputMethodManager imm;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartwindselectscreen);
		// Paired with the unregister in onDestroy.
		registerBaseActivityReceiver();
		mApplication = (JackApplication) getApplicationContext();
		sharedPreferences = getSharedPreferences("AFANSMARTWIND",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();
		infoCode = new InfoCode();
		zhuBao = new SendCode();
		mApplication.setOnSafaTouchListener(this);
		// onTouchEvent forwards every touch to this detector, so it must be set here before the
		// first touch arrives.
		detector = mApplication.getSafaTouchDetector();
		initView();
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	/**
	 * editnumClk2 through editnumClk6 store the row number minus one as the slot index (for
	 * example, editnumClk4 stores 3) and then open the edit screen.
	 */
	public void editnumClk2(View v) {
		editor.putInt("SMARTNUMClk", 1);
		// commit writes synchronously, so the index is saved before this activity finishes.
		editor.commit();
		jumpEditText();
	}

	private void jumpEditText() {
		Intent intent = new Intent(this, SmartEditActivity.class);
		// Request code 111 is the one that onActivityResult checks.
		startActivityForResult(intent, 111);
		finish();
	}

	public void editnumClk3(View v) {
		editor.putInt("SMARTNUMClk", 2);
		editor.commit();
		jumpEditText();
	}

	public void editnumClk4(View v) {
		editor.putInt("SMARTNUMClk", 3);
		editor.commit();
		jumpEditText();
	}

	public void editnumClk5(View v) {
		editor.putInt("SMARTNUMClk", 4);
		editor.commit();
		jumpEditText();
	}

	public void editnumClk6(View v) {
		editor.putInt("SMARTNUMClk", 5);
		editor.commit();
		jumpEditText();
	}

	private void initView() {
		okckl = (Button) findViewById(R.id.okckl);
		NUMClk1 = (CustomTextView) findViewById(R.id.NUMClk1);
		NUMClk1NAME = (CustomTextView) findViewById(R.id.NUMClk1NAME);
		etnum2 = (CustomTextView) findViewById(R.id.etnum2);
		etnum3 = (CustomTextView) findViewById(R.id.etnum3);
		etnum4 = (CustomTextView) findViewById(R.id.etnum4);
		etnum5 = (CustomTextView) findViewById(R.id.etnum5);
		etnum6 = (CustomTextView) findViewById(R.id.etnum6);
		// When a row has no saved name, its default label is shown.
		String name2 = sharedPreferences.getString("SMARTNAME2", "智能风_2");
		String name3 = sharedPreferences.getString("SMARTNAME3", "智能风_3");
		String name4 = sharedPreferences.getString("SMARTNAME4", "智能风_4");
		String name5 = sharedPreferences.getString("SMARTNAME5", "智能风_5");
		String name6 = sharedPreferences.getString("SMARTNAME6", "智能风_6");

		if (name2 != null) {
			etnum2.setText(name2);
		}
		if (name3 != null) {
			etnum3.setText(name3);
		}
		if (name4 != null) {
			etnum4.setText(name4);
		}
		if (name5 != null) {
			etnum5.setText(name5);
		}
		
		if (name6 != null) {
			etnum6.setText(name6);
			Log.i("initView", "name6=:"+name6);
		}
		
	}

	public void NUMClk1(View v) {
		try {

			// Nothing happens unless the Bluetooth service reports a connection and getCloseOFF is
			// false, in which case the screen stays open.
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if (!zhuBao.getCloseOFF()) {
					editor.putInt("SMARTNUMClk", 0);
					editor.commit();
					// Static fields on the application record that a key was pressed and the time
					// it happened.
					JackApplication.isKeyDown = true;
					JackApplication.shijian = System.currentTimeMillis();
					// The wind value must be set before byte 4 is built, because byte 4 adds it
					// in.
					zhuBao.setWind(6);

					// Build and send the settings packet
					zhuBao.setFunBit(
							(byte) ((byte) 0x50 + infoCode.getUserNum()), 0);
					// Byte 0 above is 0x50 plus the user number (user 2 gives 0x52). Byte 1 is the
					// sum of SW and Dangwei.
					zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
					zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
					zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
					zhuBao.setFunBit(
							(byte) (zhuBao.getRock() + zhuBao.getIon()
									+ zhuBao.getWind() + zhuBao.getScreeOFF()),
							4);
					zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
					zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
					// Bytes 7–12 are always zero and byte 13 is the fixed value 0xa0.
					zhuBao.setFunBit((byte) 0, 7);
					zhuBao.setFunBit((byte) 0, 8);
					zhuBao.setFunBit((byte) 0, 9);
					zhuBao.setFunBit((byte) 0, 10);
					zhuBao.setFunBit((byte) 0, 11);
					zhuBao.setFunBit((byte) 0, 12);
					zhuBao.setFunBit((byte) 0xa0, 13);
					
					startTimer(10L);
					try {
						// A write failure is caught here, so the broadcast and finish still run.
						GlobalTool.onItonter.write(zhuBao.getPack());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This broadcast is sent after the write attempt, whether or not the write
					// succeeded.
					sendBroadcast(new Intent("STANDSMARTON"));
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * NUMClk2 through NUMClk6 save the slot index and the row's current text under SMARTNAMEn in
	 * one commit, then open Smarteditscreen.
	 */
	public void NUMClk2(View v) {
		editor.putInt("SMARTNUMClk", 1);
		String name2 = etnum2.getText().toString();
		if (name2 != null) {
			editor.putString("SMARTNAME2", name2);
		}
		editor.commit();

		// Reads the name back after the commit to log it.
		Log.i("NUMClk2", "=:"+sharedPreferences.getString("SMARTNAME2", ""));
		jumpToCustomtwind();
	}
	public void BackClk(View v){
		// Back returns to ModeScreenActivity and closes this screen.
		Intent intent = new Intent(this, ModeScreenActivity.class);
		startActivity(intent);
		finish();
	}


	public void NUMClk3(View v) {
		editor.putInt("SMARTNUMClk", 2);
		String name2 = etnum3.getText().toString();
		if (name2 != null) {
			editor.putString("SMARTNAME3", name2);
		}
		editor.commit();

		jumpToCustomtwind();
	}

	public void NUMClk4(View v) {
		editor.putInt("SMARTNUMClk", 3);
		String name2 = etnum4.getText().toString();
		if (name2 != null) {
			editor.putString("SMARTNAME4", name2);
		}
		editor.commit();

		jumpToCustomtwind();
	}

	public void NUMClk5(View v) {
		editor.putInt("SMARTNUMClk", 4);
		String name2 = etnum5.getText().toString();
		if (name2 != null) {
			editor.putString("SMARTNAME5", name2);
		}
		editor.commit();

		jumpToCustomtwind();
	}

	public void NUMClk6(View v) {
		editor.putInt("SMARTNUMClk", 5);
		String name2 = etnum6.getText().toString();
		if (name2 != null) {
			editor.putString("SMARTNAME6", name2);
		}
		editor.commit();

		jumpToCustomtwind();
	}

	private void jumpToCustomtwind() {
		Intent intent = new Intent(this, Smarteditscreen.class);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode标示请求的标示 resultCode表示有数据
		if (requestCode == 111 && resultCode == RESULT_OK) {
			// The saved slot index chooses the row, and the extra key matches it: a stored 3 sets
			// etnum4 from SMARTNAME4. A missing key reads as -1, so no row changes.
			if (sharedPreferences.getInt("SMARTNUMClk", -1) == 1) {
				etnum2.setText(data.getExtras().getString("SMARTNAME2"));
			} else if (sharedPreferences.getInt("SMARTNUMClk", -1) == 2) {
				etnum3.setText(data.getExtras().getString("SMARTNAME3"));
			} else if (sharedPreferences.getInt("SMARTNUMClk", -1) == 3) {
				etnum4.setText(data.getExtras().getString("SMARTNAME4"));
			} else if (sharedPreferences.getInt("SMARTNUMClk", -1) == 4) {
				etnum5.setText(data.getExtras().getString("SMARTNAME5"));
			} else if (sharedPreferences.getInt("SMARTNUMClk", -1) == 5) {
				etnum6.setText(data.getExtras().getString("SMARTNAME6"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the receiver registration in onCreate.
		unRegisterBaseActivityReceiver();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// Leave the safe state and resend the current settings packet
		if (zhuBao.getSW() == 0x80) {
			zhuBao.setSW(0);

			zhuBao.setFunBit(
					(byte) ((byte) 0x50 + infoCode.getUserNum()), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			zhuBao.setFunBit(
					(byte) (zhuBao.getRock() + zhuBao.getIon()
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

			// This path sends through the application's sendcmd, and unlike NUMClk1 it has no
			// connection check first.
			mApplication.sendcmd(zhuBao.getPack());

		}
	}
}
