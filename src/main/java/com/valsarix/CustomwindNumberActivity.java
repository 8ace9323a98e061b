/*
 * Screen for six custom wind presets whose names are kept in the "AFANCUSTOMWIND" preferences.
 * Preset 1 builds and writes a fixed packet over Bluetooth, but only while connected and only when
 * `getCloseOFF()` is false. Presets 2 to 6 store their index minus one under "NUMClk". They then
 * open either the seekbar screen or the name editor. The editor's result comes back through
 * `onActivityResult`, where "NUMClk" picks the label to update. The safe-touch callback rebuilds
 * and sends the main status packet from `zhuBao`.
 */
package com.valsarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valsarix.CustomUI.AfanBaseAdapter;
import com.valsarix.CustomUI.CustomTextView;
import com.valsarix.services.BluetoothService;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;
import com.valsarix.toolcalss.SendCustomCode;

public class CustomwindNumberActivity extends AppBaseActivity implements
		OnSafeTouchListener {

	private TextView etnum1;
	private CustomTextView etnum2;
	private CustomTextView etnum3;
	private CustomTextView etnum4;
	private CustomTextView etnum5;
	private CustomTextView etnum6;
	/**
	 * Holds the 14-byte custom wind packet filled in by `NUMClk1`.
	 */
	private SendCustomCode sendCustomCode;
	/**
	 * Holds the main device state; `NUMClk1` sets its wind value and the safe-touch callback packs
	 * it.
	 */
	private SendCode zhuBao;
	private InfoCode infoCode;
	/**
	 * Taken from the application after this activity registers as its safe-touch listener; every
	 * touch on this screen is handed to it.
	 */
	private ScaleGestureDetector detector;
	private int position;
	private CustomTextView customedit;
	private SharedPreferences sharedPreferences;
	private String name1;
	private Typeface font;
	/**
	 * Shared by all click handlers; values written with put are persisted only when `commit()`
	 * runs.
	 */
	SharedPreferences.Editor editor;
	private AfanBaseAdapter afanBaseAdapter;
	private CustomTextView bt1, bt2, bt3, bt4, bt5, bt6;
	private InputMethodManager imm;
	private JackApplication mApplication;

	private ListView listnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customwindeditlayout);
		mApplication = (JackApplication) getApplication();
		registerBaseActivityReceiver();
		font = Typeface.createFromAsset(getAssets(), "fonts/AFANNM.jpg");
		sharedPreferences = getSharedPreferences("AFANCUSTOMWIND",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		sendCustomCode = new SendCustomCode();
		zhuBao = new SendCode();
		infoCode = new InfoCode();
		mApplication.setOnSafaTouchListener(CustomwindNumberActivity.this);
		detector = mApplication.getSafaTouchDetector();
		etnum1 = (CustomTextView) findViewById(R.id.etnum1);
		etnum2 = (CustomTextView) findViewById(R.id.etnum2);
		etnum3 = (CustomTextView) findViewById(R.id.etnum3);
		etnum4 = (CustomTextView) findViewById(R.id.etnum4);
		etnum5 = (CustomTextView) findViewById(R.id.etnum5);
		etnum6 = (CustomTextView) findViewById(R.id.etnum6);

		bt1 = (CustomTextView) findViewById(R.id.bt1);
		bt2 = (CustomTextView) findViewById(R.id.bt2);
		bt3 = (CustomTextView) findViewById(R.id.bt3);
		bt4 = (CustomTextView) findViewById(R.id.bt4);
		bt5 = (CustomTextView) findViewById(R.id.bt5);
		bt6 = (CustomTextView) findViewById(R.id.bt6);
		// Presets 2 to 6 fall back to their default labels when no name was saved; `etnum1` is not
		// filled from preferences here.
		String name2 = sharedPreferences.getString("NAME2", "自定义风2");
		final String name3 = sharedPreferences.getString("NAME3", "自定义风3");
		final String name4 = sharedPreferences.getString("NAME4", "自定义风4");
		final String name5 = sharedPreferences.getString("NAME5", "自定义风5");
		final String name6 = sharedPreferences.getString("NAME6", "自定义风6");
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
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mApplication.setOnSafaTouchListener(CustomwindNumberActivity.this);
		detector = mApplication.getSafaTouchDetector();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Whether the event is consumed depends only on the detector's result.
		return detector.onTouchEvent(event);
	}

	public void BackClk(View v) {
		finish();

	}

	/**
	 * Nothing happens unless the Bluetooth link reports `STATE_CONNECTED` and `getCloseOFF()` is
	 * false. In that case it sets wind 10, saves index 0 and the typed name, stores seven preset
	 * values, sends the packet and closes.
	 */
	public void NUMClk1(View v) {
		try {
			if (GlobalTool.onItonter.getState() == BluetoothService.STATE_CONNECTED) {
				if (zhuBao.getCloseOFF() == false) {
					zhuBao.setWind(10);
					editor.putInt("NUMClk", 0);
					String name1 = etnum1.getText().toString();
					Log.i("name1", "==:" + name1 + "==：：");
					// 记录自定义风1点击时间
					JackApplication.shijian = System.currentTimeMillis();
					if (name1 != null) {
						editor.putString("NAME1", name1);
					}
					// The first commit persists the index and name before the preset values are
					// added and committed in a second batch.
					editor.commit();
					// Preset 1 always stores this fixed set of values under the keys
					// NUMClk1SEEKID1 to NUMClk1SEEKID7.
					editor.putInt("NUMClk1SEEKID1", 16);
					editor.putInt("NUMClk1SEEKID2", 21);
					editor.putInt("NUMClk1SEEKID3", 11);
					editor.putInt("NUMClk1SEEKID4", 16);
					editor.putInt("NUMClk1SEEKID5", 21);
					editor.putInt("NUMClk1SEEKID6", 11);
					editor.putInt("NUMClk1SEEKID7", 16);
					editor.commit();
					// Build the 14-byte custom wind packet
					sendCustomCode.setData(
							(byte) (64 + sendCustomCode.getUserNum()), 0);
					sendCustomCode.setData((byte) 0, 1);
					sendCustomCode.setData((byte) 0x7d, 2);
					sendCustomCode.setData((byte) 0xa5, 3);
					sendCustomCode.setData((byte) 0x55, 4);
					sendCustomCode.setData((byte) 0x7d, 5);
					sendCustomCode.setData((byte) 0xa5, 6);
					sendCustomCode.setData((byte) 0x55, 7);
					sendCustomCode.setData((byte) 0x7d, 8);
					sendCustomCode.setData((byte) 0x00, 9);
					sendCustomCode.setData((byte) 0x00, 10);
					sendCustomCode.setData((byte) 0x00, 11);
					sendCustomCode.setData((byte) 0x00, 12);
					sendCustomCode.setData((byte) 0xa0, 13);
					// The built packet is kept in `swap.NATGROUP1` before it is written.
					swap.NATGROUP1 = sendCustomCode.getData();
					// The timer starts before the write. A failed write is caught locally, so the
					// broadcast and `finish()` still run.
					startTimer(1000);
					try {
						GlobalTool.onItonter.write(sendCustomCode.getData());
					} catch (Exception e) {
						e.printStackTrace();
					}
					sendBroadcast(new Intent("CUSTOMWINDON"));
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void editnumClk1(View v) {
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Saves index 1 and the current label as NAME2, then opens the seekbar screen; `NUMClk3` to
	 * `NUMClk6` follow the same pattern with indexes 2 to 5.
	 */
	public void NUMClk2(View v) {

		editor.putInt("NUMClk", 1);
		String name2 = etnum2.getText().toString();
		if (name2 != null) {
			editor.putString("NAME2", name2);
		}
		editor.commit();
		jumpToCustomtwind();
	}

	// 跳转到Editetext的界面

	public void editnumClk2(View v) {
		// The index must be committed before the editor opens, because `onActivityResult` reads it
		// back from preferences.
		editor.putInt("NUMClk", 1);
		editor.commit();
		jumpEditText();
	}

	public void NUMClk3(View v) {
		editor.putInt("NUMClk", 2);
		String name3 = etnum3.getText().toString();
		Log.i("name1", "==:" + name1 + "==：：");
		if (name3 != null) {
			editor.putString("NAME3", name3);
			editor.commit();
		}
		jumpToCustomtwind();
	}

	public void editnumClk3(View v) {
		editor.putInt("NUMClk", 2);
		editor.commit();
		jumpEditText();
	}

	public void NUMClk4(View v) {
		editor.putInt("NUMClk", 3);
		String name4 = etnum4.getText().toString();
		Log.i("name1", "==:" + name1 + "==：：");
		if (name4 != null) {
			editor.putString("NAME4", name4);
		}
		editor.commit();
		jumpToCustomtwind();
	}

	public void editnumClk4(View v) {
		editor.putInt("NUMClk", 3);
		editor.commit();
		jumpEditText();
	}

	public void NUMClk5(View v) {
		editor.putInt("NUMClk", 4);
		String name5 = etnum5.getText().toString();
		if (name5 != null) {
			editor.putString("NAME5", name5);
		}
		editor.commit();
		jumpToCustomtwind();
	}

	public void editnumClk5(View v) {
		editor.putInt("NUMClk", 4);
		editor.commit();
		jumpEditText();
	}

	public void NUMClk6(View v) {
		editor.putInt("NUMClk", 5);
		String name6 = etnum6.getText().toString();
		if (name6 != null) {
			editor.putString("NAME6", name6);
		}
		editor.commit();
		jumpToCustomtwind();
	}

	public void editnumClk6(View v) {
		editor.putInt("NUMClk", 5);
		editor.commit();
		jumpEditText();
	}

	/**
	 * Request code 100 is the value `onActivityResult` checks for.
	 */
	public void jumpEditText() {
		Intent intent = new Intent(this, CustomwindeditActivity.class);
		this.startActivityForResult(intent, 100);
		finish();
	}

	/**
	 * `toggleSoftInput` shows the keyboard when hidden and hides it when shown.
	 */
	private void diplayinput() {// 调出软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Closes this screen after starting the seekbar screen, so going back does not return here.
	 */
	private void jumpToCustomtwind() {
		Intent intent = new Intent(CustomwindNumberActivity.this,
				CustomWindSeekbarActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for request 100 with `RESULT_OK` updates a label.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// "NUMClk" defaults to 1 when missing. For example, a stored 3 sets `etnum4` from the
			// NAME4 extra, while a stored 0 (preset 1) matches no branch.
			if (sharedPreferences.getInt("NUMClk", 1) == 1) {
				etnum2.setText(data.getExtras().getString("NAME2"));
			} else if (sharedPreferences.getInt("NUMClk", 1) == 2) {
				etnum3.setText(data.getExtras().getString("NAME3"));
			} else if (sharedPreferences.getInt("NUMClk", 1) == 3) {
				etnum4.setText(data.getExtras().getString("NAME4"));
			} else if (sharedPreferences.getInt("NUMClk", 1) == 4) {
				etnum5.setText(data.getExtras().getString("NAME5"));
			} else if (sharedPreferences.getInt("NUMClk", 1) == 5) {
				etnum6.setText(data.getExtras().getString("NAME6"));
			}

		}
	}

	public void CANCLECLK(View view) {
		// Cancel opens the mode screen and closes this one.
		Intent intent = new Intent(this, ModeScreenActivity.class);
		startActivity(intent);

		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the receiver registration done in `onCreate`.
		unRegisterBaseActivityReceiver();
	}
	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// Runs only when SW is 128. SW is reset to 0 first, so byte 1 becomes just `getDangwei()`.
		// Byte 0 is 80 plus the user number, and byte 4 is the sum of rock, ion, wind and
		// screen-off. Bytes 7 to 12 are zero, byte 13 is 0xa0, and the packed result is sent
		// through the application.
		if (zhuBao.getSW() == 128) {
			zhuBao.setSW(0);
			zhuBao.setFunBit((byte) (80 + infoCode.getUserNum()), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) (zhuBao.getDshiHour()), 2);
			zhuBao.setFunBit((byte) (zhuBao.getYshiHour()), 3);
			zhuBao.setFunBit(
					(byte) (zhuBao.getRock() + zhuBao.getIon()
							+ zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) (zhuBao.getDshiMinute()), 5);
			zhuBao.setFunBit((byte) (zhuBao.getYshiMinute()), 6);
			zhuBao.setFunBit((byte) 0x00, 7);
			zhuBao.setFunBit((byte) 0x00, 8);
			zhuBao.setFunBit((byte) 0x00, 9);
			zhuBao.setFunBit((byte) 0x00, 10);
			zhuBao.setFunBit((byte) 0x00, 11);
			zhuBao.setFunBit((byte) 0x00, 12);
			zhuBao.setFunBit((byte) 0xa0, 13);
			mApplication.sendcmd(zhuBao.getPack());
		}

	}

}
