/*
 * Lets the user type a name for one of five custom slots, picked by the int stored under "NUMClk"
 * in the "AFANCUSTOMWIND" preferences, saves it there and puts it in the launching intent as this
 * activity's result. The confirm and cancel handlers both then start CustomwindNumberActivity and
 * finish. onCreate registers this activity with the application as its safe-touch listener and
 * takes the application's scale detector, which receives the touch events reaching this activity.
 * When the listener fires while the shared SendCode's SW equals 128, function bytes 0 to 13 are
 * filled and the pack is written through GlobalTool.onItonter.
 */
package com.valsarix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

public class CustomwindeditActivity extends Activity implements OnSafeTouchListener {
	private EditText editText;
	private TextView edity;

	private Typeface font;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Intent intent1;
	private Bundle bundle2;
	private ScaleGestureDetector detector;
	private JackApplication mApplication;
	/**
	 * Kept for the life of the activity, so the SW reset in OnSafeTouchChangeListener carries over
	 * between calls.
	 */
	SendCode zhuBao = new SendCode();
	private InfoCode infoCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.afancustomwindedittext);

		mApplication = (JackApplication) getApplication();
		font = Typeface.createFromAsset(getAssets(), "fonts/AFANNM.jpg");
		sharedPreferences = getSharedPreferences("AFANCUSTOMWIND",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		intent1 = this.getIntent();
		bundle2 = new Bundle();

		infoCode = new InfoCode();
		mApplication.setOnSafaTouchListener(CustomwindeditActivity.this);
		detector = mApplication.getSafaTouchDetector();
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events are handed to the application's shared detector rather than handled here.
		return detector.onTouchEvent(event);
	}

	private void init() {
		edity = (TextView) findViewById(R.id.et);
		edity.setTypeface(font);
		editText = (EditText) findViewById(R.id.et);
		editText.setTypeface(font);
	}

	public void OKCLKK(View view) {
		// The slot defaults to 1 when unset, and slots 1 to 5 map to keys NAME2 to NAME6, so
		// NUMClk 3 stores under NAME4. Any other value stores nothing and sets no result, yet
		// still navigates below.
		int key = sharedPreferences.getInt("NUMClk", 1);
		switch (key) {
		case 1:
			if (editText.getText().toString() != null) {
				bundle2.putString("NAME2", editText.getText().toString());
				editor.putString("NAME2", editText.getText().toString());
			}
			// The same text goes into the result extras and into preferences, and commit writes it
			// synchronously before the screen is left.
			intent1.putExtras(bundle2);
			setResult(RESULT_OK, intent1);
			editor.commit();
			break;

		case 2:
			if (editText.getText().toString() != null) {
				bundle2.putString("NAME3", editText.getText().toString());
				editor.putString("NAME3", editText.getText().toString());
			}
			intent1.putExtras(bundle2);
			setResult(RESULT_OK, intent1);
			editor.commit();
			break;
		case 3:
			if (editText.getText().toString() != null) {
				bundle2.putString("NAME4", editText.getText().toString());
				editor.putString("NAME4", editText.getText().toString());
			}
			intent1.putExtras(bundle2);
			setResult(RESULT_OK, intent1);
			editor.commit();
			break;
		case 4:
			if (editText.getText().toString() != null) {
				bundle2.putString("NAME5", editText.getText().toString());
				editor.putString("NAME5", editText.getText().toString());
			}
			intent1.putExtras(bundle2);
			setResult(RESULT_OK, intent1);
			editor.commit();
			break;
		case 5:
			if (editText.getText().toString() != null) {
				bundle2.putString("NAME6", editText.getText().toString());
				editor.putString("NAME6", editText.getText().toString());
			}
			intent1.putExtras(bundle2);
			setResult(RESULT_OK, intent1);
			editor.commit();
			break;
		}
		Intent intent = new Intent();
		intent.setClass(this, CustomwindNumberActivity.class);
		startActivity(intent);
		finish();
	}

	private void setText() {
	}

	public void CANCLECLK(View view) {
		Intent intent = new Intent();
		intent.setClass(this, CustomwindNumberActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		
			// Runs only when SW holds 128; because SW is reset to 0 first, byte 1 below carries
			// just getDangwei().
			if (zhuBao.getSW() == 128) {
				zhuBao.setSW(0);
				// Byte 0 is 80 plus the user number, so user 2 gives 82; bytes 7 to 12 are zero
				// and byte 13 is 0xa0.
				zhuBao.setFunBit((byte) (80 + infoCode.getUserNum()), 0);
				zhuBao.setFunBit(
						(byte) (zhuBao.getSW() + zhuBao.getDangwei()), 1);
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
				// A failed write is printed and swallowed, and SW stays at 0, so no pack is sent
				// again until SW is 128 once more.
				try {
					GlobalTool.onItonter.write(zhuBao.getPack());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	
	}

}
