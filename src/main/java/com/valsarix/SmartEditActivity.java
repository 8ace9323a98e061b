/*
 * An activity lets the user type a name, then either stores and returns it or discards it, and in
 * both cases opens SmartWindScreenActivity and closes itself. On confirm, a counter saved in
 * preferences picks which name slot the text is written to. Touch events go to a scale gesture
 * detector supplied by the application, and the activity registers itself as the application's
 * safe-touch listener. When that callback fires while the send-code state flag is 0x80, the flag
 * is cleared and a packet rebuilt from the send-code fields is written to a global output.
 */
package com.valsarix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.valsarix.CustomUI.CustomEditText;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

public class SmartEditActivity extends Activity implements OnSafeTouchListener {
	private InfoCode infoCode;
	private SendCode zhuBao;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Editable editable;
	CustomEditText editText;
	private ScaleGestureDetector detector;
	private TextView edity;
	private JackApplication mApplication;
	private Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.afansmartedittext);
		mApplication = (JackApplication) getApplication();
		
    	sharedPreferences = getSharedPreferences("AFANSMARTWIND",MODE_PRIVATE);
    	// One editor is created here and reused by OKCLKK; its puts are only saved when commit
    	// runs.
    	editor = sharedPreferences.edit();
		infoCode = new InfoCode();
		zhuBao = new SendCode();
		// Registers this activity so the application calls OnSafeTouchChangeListener.
		mApplication.setOnSafaTouchListener(this);
		detector=mApplication.getSafaTouchDetector();
		init();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Whether the event counts as consumed is decided entirely by the shared detector.
		return detector.onTouchEvent(event);
	}


	
	private void init() {
		editText = (CustomEditText) findViewById(R.id.et);
	}
	//取消按钮
	public void CANCLECLK(View v){
		Intent intent = new Intent();
		intent.setClass(this, SmartWindScreenActivity.class);
		startActivity(intent);
		finish();
	}
	//确定按钮
	public void OKCLKK(View v) {
		// The counter picks the slot: 1 writes SMARTNAME2, 2 writes SMARTNAME3, up to 5 writing
		// SMARTNAME6, and 1 is used when the key is absent. Any other value stores nothing and
		// sets no result, but the screen change below still runs.
		int NUMClk = sharedPreferences.getInt("SMARTNUMClk", 1);
		// The launching intent carries the result, so any extras it already holds are returned
		// with the new name.
		Intent resultIntent = getIntent();
		Bundle resultBundle = new Bundle();
		switch (NUMClk) {
			case 1:
			if (editText.getText().toString() != null) {
				resultBundle.putString("SMARTNAME2", editText.getText().toString());
				editor.putString("SMARTNAME2", editText.getText().toString());
			}
			resultIntent.putExtras(resultBundle);
			setResult(RESULT_OK, resultIntent);
			// commit saves synchronously, so the name is stored before the next screen starts.
			editor.commit();
		    break;
		    case 2:
			if (editText.getText().toString() != null) {
				resultBundle.putString("SMARTNAME3", editText.getText().toString());
				editor.putString("SMARTNAME3", editText.getText().toString());
			}
			resultIntent.putExtras(resultBundle);
			setResult(RESULT_OK, resultIntent);
			editor.commit();
		    break;
		    
		    case 3:
			if (editText.getText().toString() != null) {
				resultBundle.putString("SMARTNAME4", editText.getText().toString());
				editor.putString("SMARTNAME4", editText.getText().toString());
			}
			resultIntent.putExtras(resultBundle);
			setResult(RESULT_OK, resultIntent);
			editor.commit();
		    break;
		    
		    case 4:
			if (editText.getText().toString() != null) {
				resultBundle.putString("SMARTNAME5", editText.getText().toString());
				editor.putString("SMARTNAME5", editText.getText().toString());
			}
			resultIntent.putExtras(resultBundle);
			setResult(RESULT_OK, resultIntent);
			editor.commit();
		    break;
		    
		    case 5:
			if (editText.getText().toString() != null) {
				resultBundle.putString("SMARTNAME6", editText.getText().toString());
				editor.putString("SMARTNAME6", editText.getText().toString());
			}
			resultIntent.putExtras(resultBundle);
			setResult(RESULT_OK, resultIntent);
			editor.commit();
		    break;
		    
		}
		
		// This runs for every counter value, after any setResult call, so the result is in place
		// before finish.
		Intent intent = new Intent();
		
		intent.setClass(this, SmartWindScreenActivity.class);
		startActivity(intent);
		finish();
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
			// The four fields are added, not OR-ed, so if two of them share a bit it carries into
			// the next one.
			zhuBao.setFunBit(
					(byte) (zhuBao.getRock() + zhuBao.getIon()
							+ zhuBao.getWind() + zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			// Slots 7 to 12 are zeroed and slot 13 gets the fixed value 0xa0.
			zhuBao.setFunBit((byte) 0, 7);
			zhuBao.setFunBit((byte) 0, 8);
			zhuBao.setFunBit((byte) 0, 9);
			zhuBao.setFunBit((byte) 0, 10);
			zhuBao.setFunBit((byte) 0, 11);
			zhuBao.setFunBit((byte) 0, 12);

			zhuBao.setFunBit((byte) 0xa0, 13);
			try {
				// A failed write is only printed; the flag is already cleared, so the packet is
				// not sent again from here.
				GlobalTool.onItonter.write(zhuBao.getPack());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
