/*
 * A bound service that listens for a permission-protected broadcast carrying a Bluetooth address,
 * then asks a BluetoothService to connect to that address. onCreate builds the BluetoothService,
 * with mHandler as its callback, only when the device has an adapter; it then registers the
 * receiver, which onDestroy unregisters. Clients reach the running instance through the binder's
 * getService. Data read from the connection comes back to mHandler, which only logs it.
 */
package com.valsarix.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.valsarix.Cont;

public class BackConnectService extends Service {
	
	// 返回连接服务的连接状态
	public static final int MESSAGE_STATE_CHANGE = 100;

	// 获取蓝牙通告
	public static final int MESSAGE_READ = 101;

	// 设置蓝牙的信息
	public static final int MESSAGE_WRITE = 102;

	// 连接成功的蓝牙名称状态
	public static final int MESSAGE_DEVICE_NAME = 103;

	// 信息状态通知
	public static final int MESSAGE_TOAST = 104;

	// 失去连接，发送通知
	public static final int LQF_LOST = 105;
	//　从后台连接服务返回成功的消息
	public static final int LQF_HISTORY = 106;
	// 成功连接后的蓝牙名称
	public static final String DEVICE_NAME = "device_name";

	public static final String TOAST = "toast";
	public static final String ACTION_ADDRESS = "ACTION_ADDRESS" ;//　蓝牙设备的MAC地址主意：你要和你的程序中的要连接的一样
	public static final String CALL_ONRECEIVE = "www.btlink.example";// 必须与你的程序中的一样
	/**
	 * The receiver reads the address from the extra under this key. The field is static but not
	 * final, so reassigning it changes the key for every instance.
	 */
	public static String ADDRESS_KEY = "btlink"; //　存储蓝牙设备MAC地址的变量key
	protected BluetoothDevice device;

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothService bluetoothService ;
	
	private IBinder binder = new BtJavaBean();
	private String tag = "BackConnectService";  //调试用的

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * onBind returns this binder, letting a bound client call the service object directly.
	 */
	public class BtJavaBean extends Binder {
		public BackConnectService getService() {
			return BackConnectService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(tag, "onCreate");
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {// 打开蓝牙是异步的，不等它打开
			if (bluetoothService == null)
				setupConnect();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CALL_ONRECEIVE);
		// Only senders that hold Cont.BROADCASTPERMISSION reach the receiver, and only the
		// CALL_ONRECEIVE action is matched.
		this.registerReceiver(receiver_service, intentFilter, Cont.BROADCASTPERMISSION, null);

	}

	private void setupConnect() {
		bluetoothService = new BluetoothService(null, mHandler);
	}

	BroadcastReceiver receiver_service = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(tag, "================");
			if (CALL_ONRECEIVE.equals(action)) {
				String ad = intent.getStringExtra(ADDRESS_KEY);
				// Malformed addresses are skipped, so getRemoteDevice and connect only ever see a
				// well-formed MAC string.
				if (BluetoothAdapter.checkBluetoothAddress(ad)) {
					device = mBluetoothAdapter.getRemoteDevice(ad);
					bluetoothService.connect(device);
				}
				Log.i(tag, "================" + ad);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver_service);

	}

	/**
	 * Built with no explicit Looper, so messages run on the thread that creates the service.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_READ:
				// arg1 holds the count of valid bytes, so only that prefix is decoded with the
				// default charset; with arg1 = 5, bytes 0 to 4 become the string.
				byte[] readBuf = (byte[]) msg.obj;
				// construct a string from the valid bytes in the buffer
				String readMessage = new String(readBuf, 0, msg.arg1);
				Log.i(readMessage, "==" + readMessage);
				break;
			default:
				break;
			}
		}
	};

}
