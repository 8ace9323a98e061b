/*
 * Shows whether the phone's Bluetooth adapter is on, asks it to turn on when the screen is
 * created, and lets the user move on once it is on. onCreate loads the font and the private
 * preferences, wires the views, requests enable, paints the current state with isopen, and then
 * registers a receiver. That receiver repaints on each adapter state change and closes the screen
 * on the custom action. Both buttons act only while the adapter is STATE_ON: one opens the main
 * screen, passing a saved device address if there is one, and the other opens the device list.
 */
package com.valsarix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valsarix.CustomUI.CustomTextView;
import com.valsarix.toolcalss.InfoCode;
import com.valsarix.toolcalss.OnSafeTouchListener;
import com.valsarix.toolcalss.SendCode;

public class OpenBtAdapterActivity extends AppBaseActivity implements
		View.OnClickListener,OnSafeTouchListener {

	private Button openok, next;

	private CustomTextView opentv;
	private ImageView logo;

	private BluetoothAdapter adapter;

	private JackApplication mApplication;

	private InfoCode infoCode;
	private SendCode zhuBao;
	private BluetoothAdapter mBtAdapter;
	private SharedPreferences addressPreferences;
	private SharedPreferences.Editor addressEditor;
	private ScaleGestureDetector detector;
	private Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openbtadapter);

		// Paired with unRegisterBaseActivityReceiver in onDestroy.
		registerBaseActivityReceiver();
		
		// Both this field and adapter hold the default adapter: mBtAdapter is used only to build a
		// device from the saved address, and adapter is used for every state check.
		mBtAdapter=BluetoothAdapter.getDefaultAdapter();
		mApplication = (JackApplication) getApplicationContext();

		font = Typeface.createFromAsset(getAssets(), "fonts/" + "AFANNM.jpg");
		addressPreferences = getSharedPreferences("AFANADDRESS", MODE_PRIVATE);
		addressEditor = addressPreferences.edit();
		
		
		infoCode = new InfoCode();
		zhuBao = new SendCode();
		mApplication.setOnSafaTouchListener(this);
		detector = mApplication.getSafaTouchDetector();
		// Must run before isopen, which writes to logo and opentv.
		initView();
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (null != adapter) {
			if (!adapter.isEnabled()) {
				// enable does not wait for the adapter to come on, so the state read just after
				// may still be off or turning on; the receiver repaints when the change arrives.
				adapter.enable();
			}
		}

		isopen();

		register();

	}

	private void isopen() {

		// A device with no adapter is shown as off. The turning-on and turning-off states fall to
		// default and leave the views as the layout set them.
		switch (adapter == null ? BluetoothAdapter.STATE_OFF : adapter.getState()) {
		case BluetoothAdapter.STATE_OFF:
			logo.setBackgroundResource(R.drawable.amtbluelogof);
			opentv.setText("蓝牙末开启");
			break;

		case BluetoothAdapter.STATE_ON:
			logo.setBackgroundResource(R.drawable.amtbluelogoon);
			opentv.setText("蓝牙已打开");
			Log.i("OPENADAPTER", "STATE_ON");
			break;
		default:
			break;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				Log.i("OPENADAPTER", "rrrrrrrrrrrrrrrr");
				// Reads the adapter's current state instead of the state extra carried by the
				// intent.
				switch (adapter.getState()) {
				case BluetoothAdapter.STATE_OFF:
					logo.setBackgroundResource(R.drawable.amtbluelogof);
					opentv.setText("蓝牙未打开");
					Log.i("OPENADAPTER", "STATE_OFF");
					break;

				case BluetoothAdapter.STATE_ON:
					logo.setBackgroundResource(R.drawable.amtbluelogoon);
					opentv.setText("蓝牙已打开");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					logo.setBackgroundResource(R.drawable.amtbluelogoon);
					opentv.setText("蓝牙正在关闭");
					Log.i("OPENADAPTER", "STATE_TURNING_OFF");
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					logo.setBackgroundResource(R.drawable.amtbluelogoon);
					opentv.setText("蓝牙正在打开");
					Log.i("OPENADAPTER", "STATE_TURNING_ON");
					break;
				default:
					break;
				}
			} else if ("WWW.ITON.COM".equals(action)) {
				finish();

			}
		}
	};

	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction("WWW.ITON.COM");

		// Registered after initView because onReceive writes to the views; removed in onDestroy.
		registerReceiver(receiver, filter);
	}

	private void unregister() {
		unregisterReceiver(receiver);
	}

	private void initView() {
		openok = (Button) findViewById(R.id.openok);
		openok.setOnClickListener(this);
		openok.setTypeface(font);
		logo = (ImageView) findViewById(R.id.bluetoothlogo);
		next = (Button) findViewById(R.id.next);
		next.setTypeface(font);
		next.setOnClickListener(this);
		opentv = (CustomTextView) findViewById(R.id.opentv);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openok:
			if(adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON){
				// Returns null when no address has been saved, and that case opens the main screen
				// with no device extras.
				String address= addressPreferences.getString("BLUETOOTHADDRESS",null);
				Log.i("CONNECTaddress", ""+address);
				if(address!=null){
					BluetoothDevice device=mBtAdapter.getRemoteDevice(address);
					jumpToMainScreen(device);
				}else{
					jumpMainScreen();
				}
				
			}
			break;
		case R.id.next:
			if (adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON) {
				jumpConnect();
			}
			break;

		}

	
	}
	
	private void jumpConnect() {
		Intent i = new Intent();
		i.setClass(this, JackCurListTestActivity.class);
		startActivity(i);
		// Each jump finishes this screen, so Back does not return to it.
		finish();
	}
	private void jumpMainScreen() {
		Intent i = new Intent(this,MainScreenTestActivity.class);
		startActivity(i);
		finish();
	}
	/**
	 * @param device
	 *            选中的设备
	 */
	protected void jumpToMainScreen(BluetoothDevice device) {
		Intent i = new Intent(this, MainScreenTestActivity.class);

		i.putExtra("DEVICE_NAME", device.getName());
		i.putExtra("DEVICE_ADDRESS", device.getAddress());
		startActivity(i);
		finish();
	}

	 @Override
	protected void onDestroy() {
		super.onDestroy();
		unregister();
		unRegisterBaseActivityReceiver();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public void OnSafeTouchChangeListener(boolean fromuser) {
		// Only a SendCode whose SW equals 0x80 sends anything. SW is set to 0 first, so byte 1
		// carries just getDangwei().
		if(zhuBao.getSW()==0x80){
			zhuBao.setSW(0x00);
			// Worked example: if getUserNum() returns 2, byte 0 is 0x52.
			zhuBao.setFunBit((byte) (infoCode.getUserNum()+0x50), 0);
			zhuBao.setFunBit((byte) (zhuBao.getSW()+zhuBao.getDangwei()), 1);
			zhuBao.setFunBit((byte) zhuBao.getDshiHour(), 2);
			zhuBao.setFunBit((byte) zhuBao.getYshiHour(), 3);
			// The four values are added, not ORed, and the cast keeps the low 8 bits of the sum.
			zhuBao.setFunBit((byte) (zhuBao.getRock()+zhuBao.getIon()+zhuBao.getWind()+zhuBao.getScreeOFF()), 4);
			zhuBao.setFunBit((byte) zhuBao.getDshiMinute(), 5);
			zhuBao.setFunBit((byte) zhuBao.getYshiMinute(), 6);
			zhuBao.setFunBit((byte) 0x00, 7);
			zhuBao.setFunBit((byte) 0x00, 8);
			zhuBao.setFunBit((byte) 0x00, 9);
			zhuBao.setFunBit((byte) 0x00, 10);
			zhuBao.setFunBit((byte) 0x00, 11);
			zhuBao.setFunBit((byte) 0x00, 12);
			// Slots 7 to 12 are zero and slot 13 holds the fixed value 0xa0.
			zhuBao.setFunBit((byte) 0xa0, 13);
			
			mApplication.sendcmd(zhuBao.getPack());
		}
	}

}
