/*
 * A bound service that turns Bluetooth on, keeps a BluetoothService listening and connects to
 * devices whose address arrives by broadcast. onCreate enables the adapter, builds the
 * BluetoothService with mHandler as its callback, starts it when idle, then registers
 * jackreceiver. mHandler gets the service's reports. Read data goes to the registered
 * OnChangeValueListener, name and toast messages become toasts, and a lost link starts a repeating
 * reconnect timer. Clients bind through StepBinder to reach the instance, read the state and set a
 * listener.
 */
package com.valsarix.services;

import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsarix.Cont;
import com.valsarix.JackCurListTestActivity;
import com.valsarix.toolcalss.ComputeTool;
import com.valsarix.toolcalss.ProductInformationCode;

import java.util.Timer;
import java.util.TimerTask;

public class CopyOfStepService extends Service {
	private static final boolean D = true;
	private static final String TAG = "org.example.pedometer.StepService";

	public static final int MESSAGE_STATE_CHANGE = 21;
	public static final int MESSAGE_READ = 22;
	public static final int MESSAGE_WRITE = 23;
	public static final int MESSAGE_DEVICE_NAME = 24;
	public static final int MESSAGE_TOAST = 25;
	public static final int LQF_LOST = 26;
	public static final int LQF_HISTORY = 27;
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	protected static int len = 0;

	private ListView mConversationView;
	private ArrayAdapter<String> mConversationArrayAdapter;
	private String mConnectedDeviceName = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService bluetoothService = null;
	private TextView mTitle;
	private String numcode = "";

	private Object lock = new Object();
	private NotificationManager mNM;
	private SharedPreferences mSettings;
	public SharedPreferences mState;
	public SharedPreferences.Editor mStateEditor;
	public static SharedPreferences.Editor mCaloriesEditor;
	private PowerManager.WakeLock wakeLock;

	private int mSteps;
	private int mPace;
	private float mDistance;
	private float mSpeed;
	private float mCalories;

	public int lqf_count = 0;
	public boolean is_start = true;
	private OnChangeValueListener onChangeValueListener;
	private ProductInformationCode bao = new ProductInformationCode();

	@Override
	public void onCreate() {
		Log.i(TAG, "[SERVICE] onCreate");
		super.onCreate();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// ====================
		if (mBluetoothAdapter != null) {
			// Bluetooth is switched on directly, without asking the user.
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();

			}
		}
		// 为了连接,可能需要设置
		if (mBluetoothAdapter != null) {// 打开蓝牙是异步的，不等它打开
			if (bluetoothService == null)
				setupConnect();
		}
		// start runs only when the new service reports STATE_NONE; in any other state the service
		// is left as built.
		if (bluetoothService != null) {
			if (bluetoothService.getState() == BluetoothService.STATE_NONE) {
				bluetoothService.start();
			}
		}
		// ====================

		IntentFilter jackfilter = new IntentFilter("QQ.BTLINK.EXAMPLE");
		// Only senders that hold Cont.BROADCASTPERMISSION are delivered, and only for this one
		// action.
		registerReceiver(jackreceiver, jackfilter, Cont.BROADCASTPERMISSION, null);

	}

	/**
	 * The last address received, shared with the LQF_LOST branch of mHandler, which reconnects to
	 * it.
	 */
	BluetoothDevice device;
	BroadcastReceiver jackreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String ad = intent.getStringExtra(
					JackCurListTestActivity.ADDRESS_KEY);
			// An invalid or absent address sets device to null. That skips this connect and also
			// makes a later LQF_LOST start no reconnect timer.
			device = BluetoothAdapter.checkBluetoothAddress(ad) ? mBluetoothAdapter.getRemoteDevice(ad) : null;
			if (device != null) {
				bluetoothService.connect(device);
			}
		}

	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "[SERVICE] onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "[SERVICE] onDestroy");
		unregisterReceiver(jackreceiver);

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "[SERVICE] onBind");
		return mBinder;
	}

	/**
	 * Class for clients to access.
	 */
	public class StepBinder extends Binder {
		public CopyOfStepService getService() {
			return CopyOfStepService.this;
		}
	}

	private final IBinder mBinder = new StepBinder();
	public String tag = "StepService-->";// 调试用的

	public synchronized void setupConnect() {
		Log.d(TAG, "setupChat()");
		bluetoothService = new BluetoothService(null, mHandler);
	}

	private static final int REQUEST_CONNECT_DEVICE = 31;
	private static final int REQUEST_ENABLE_BT = 32;

	/**
	 * Reports STATE_NONE until setupConnect has built the service, then the service's own state.
	 */
	public int getState() {
		int state = BluetoothService.STATE_NONE;
		if (bluetoothService != null) {
			state = bluetoothService.getState();
		}
		return state;
	}

	byte[] saveBuf = new byte[10];
	protected byte[] save2Buf;
	protected byte[] tmp;

	// The Handler that gets information back from the BluetoothService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_READ:
				// arg1 is the count of valid bytes in readBuf. After logging bao's fields, the raw
				// buffer and that count go to the listener.
				int result = msg.arg1;
				byte[] readBuf = (byte[]) msg.obj;
				ComputeTool.bytesToInts(readBuf, result);
				Log.i(TAG, "9999:" + bao.getJiName());
				Log.i(TAG, "8888:" + bao.getSWMode());
				Log.i(TAG, "7777:" + bao.getStallsNum());
				Log.i(TAG, "6666:" + bao.getGovernorNum());
				Log.i(TAG, "5555:" + bao.getTimingNum());
				Log.i(TAG, "4444:" + bao.getTiming());
				Log.i(TAG, "3333:" + bao.getReservation());
				Log.i(TAG, "1111:" + bao.getRocker());
				Log.i(TAG, "0000:" + bao.getIon());
				Log.i(TAG, "aaaa:" + bao.getfun());
				Log.i(TAG, "bbbb:" + bao.getScreeoff());
				Log.i(TAG, "cccc:" + bao.getUserNum());

				// With no listener registered, incoming data is only logged.
				if (onChangeValueListener != null)
					onChangeValueListener.OnChangeValue(readBuf, result);

				break;
			case MESSAGE_DEVICE_NAME:
				// save the connected device's name
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				// The application context is used because the service has no window of its own.
				Toast.makeText(getApplicationContext(),
						"Connected to " + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(),
						msg.getData().getString(TOAST), Toast.LENGTH_SHORT)
						.show();
				break;
			case MESSAGE_WRITE:
				byte[] writeBuf = (byte[]) msg.obj;
				// construct a string from the buffer
				String writeMessage = new String(writeBuf);
				mConversationArrayAdapter.add("Me:  " + writeMessage);
				break;
			// Each LQF_LOST creates a new Timer that first fires after 1.6 s and then every 1.6 s.
			// It runs on the timer's own thread and calls connect whenever the state is not
			// STATE_CONNECTED. The timer is a local with no cancel, so it keeps polling after a
			// reconnect succeeds.
			case LQF_LOST:
				if (device != null) {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							if (bluetoothService.getState() != BluetoothService.STATE_CONNECTED) {
								bluetoothService.connect(device);
								System.out.println("reconnect lqf");
							}
						}
					}, 1600, 1600);
				}

				break;
			}
		}
	};

	public void sendCmd(String message) {
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void SetOnChangeValueListener(
			OnChangeValueListener onChangeValueListener) {
		this.onChangeValueListener = onChangeValueListener;
	}

	/**
	 * value is the raw buffer from BluetoothService, and length is the count of valid bytes in it,
	 * taken from the message's arg1.
	 */
	public interface OnChangeValueListener {
		public void OnChangeValue(byte[] value, int length);
	}
 
}
