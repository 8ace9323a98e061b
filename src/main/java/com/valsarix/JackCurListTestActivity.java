/*
 * Lists nearby and paired Bluetooth devices under three fixed groups of an expandable list and,
 * when one is tapped, stores its address, asks the application to connect, and leaves for the main
 * screen. Discovery starts in onStart, and the broadcast receiver restarts it each time a pass
 * finishes, so scanning runs for as long as the activity lives. Found devices accumulate in
 * childData1. Paired devices whose names match one of three substrings are added on each resume.
 * The receiver is registered in onCreate and unregistered in onDestroy, and a "wqmm" flag in the
 * "jumpConnect" preferences decides where jumpToMainScreen goes.
 */
package com.valsarix;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.valsarix.adapter.JackListAdapter;
import com.valsarix.customclass.Deviceclass;
import com.valsarix.customclass.JackGroupElement;
import com.valsarix.customclass.JackGroupList;
import com.valsarix.services.StepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class JackCurListTestActivity extends Activity {
	private ExpandableListView exlistview;
	private ListAdapter jackAdapter;
	private final int REQUEST_ENABLE_BT = 1;
	// 手机蓝牙适配器
	private BluetoothAdapter adapter;
	// 蓝牙设备的list
	protected List<Deviceclass> childData1, childData2, childData3;
	/**
	 * Adapter behind the expandable list; the receiver calls notifyDataSetChanged on it after each
	 * found device so the rows redraw.
	 */
	private JackListAdapter jk;
	public StepService btService;
	private ImageButton ib;

	protected int childPosition8;
	protected BluetoothDevice device;
	protected String tag = "JackCurListTestActivity";
	protected BluetoothDevice btDev;

	JackGroupList GroupData;
	static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	private UUID uuid;

	public static BluetoothSocket btSocket;
	protected boolean serviceflag = false;
	public static final String LOSTLINK_STRING = "LOSTLINK_STRING";
	public static final String LOSTLINK_CONNECT = "LOSTLINK_CONNECT";
	public static final String CTL_ACTION = "com.iton.www";
	public static final String CALL_ONRECEIVE = "QQ.DEVUSER01.COM";
	public static String ADDRESS_KEY = "devuser01";
	JackApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicelist);

		mApplication = (JackApplication) getApplicationContext();
		if (adapter == null) {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		childData1 = new ArrayList<Deviceclass>();
		List<JackGroupElement> jackgroups = new ArrayList<JackGroupElement>();
		JackGroupElement jackgroup1 = new JackGroupElement(1, "iFan");
		JackGroupElement jackgroup2 = new JackGroupElement(2, "iWarm");
		JackGroupElement jackgroup3 = new JackGroupElement(3, "iHome");
		jackgroups.add(jackgroup1);
		jackgroups.add(jackgroup2);
		jackgroups.add(jackgroup3);
		// GroupData and the adapter are both built from jackgroups, so group positions 0, 1 and 2
		// follow the add order above.
		GroupData = new JackGroupList(jackgroups);
		exlistview = (ExpandableListView) findViewById(R.id.expandable_listview);
		jk = new JackListAdapter(this, jackgroups);
		exlistview.setAdapter(jk);
		// Registered here, before onStart begins discovery, so the first found and finished
		// broadcasts reach the receiver; onDestroy undoes it.
		register();
		exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Every position attaches the same childData1 list. Returning false leaves the
				// list's own expand or collapse handling in place.
				switch (groupPosition) {
				case 0:
					GroupData.addChildData(groupPosition, childData1);
					break;
				case 1:
					GroupData.addChildData(groupPosition, childData1);
					break;
				case 2:
					GroupData.addChildData(groupPosition, childData1);
					break;
				}
				return false;
			}
		});
		exlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The child's toString is used as the address, so it must be in the format
				// getRemoteDevice accepts or that call throws.
				String address = jk.getChild(groupPosition, childPosition).toString();
				BluetoothDevice device = adapter.getRemoteDevice(address);
				// The address is committed synchronously before connecting, so it is stored even
				// though jumpToMainScreen then finishes this activity.
				getSharedPreferences("AFANADDRESS", MODE_PRIVATE).edit().putString(Cont.BLUETOOTHADDRESS, address).commit();
				mApplication.connect(device);
				jumpToMainScreen();
				return false;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		dodiscovery();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Merges paired devices into the list discovery fills. getName can be null, so it is
		// checked before the three substring tests, and a device already listed is not added again
		// on later resumes.
		Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				if (device.getName() != null && (device.getName().contains("AMT") || device.getName().contains("Afan") || device.getName().contains("BOLUTEK"))) {
					Deviceclass deviceclass = new Deviceclass(device);
					if (!childData1.contains(deviceclass))
						childData1.add(deviceclass);
				}
			}
			return;
		}
	}

	protected void jumpToMainScreen() {
		// When "wqmm" is true it is cleared and the activity only finishes; when false,
		// MainScreenTestActivity is started first. Either way the activity ends and the flag is
		// left false.
		SharedPreferences mPreferences2 = getSharedPreferences("jumpConnect", MODE_PRIVATE);
		boolean open = mPreferences2.getBoolean("wqmm", false);
		Log.i(tag, "open::" + open);
		if (open) {
			SharedPreferences mPreferences1 = getSharedPreferences("jumpConnect", MODE_PRIVATE);
			SharedPreferences.Editor editor1 = mPreferences1.edit();
			editor1.putBoolean("wqmm", false);
			editor1.commit();
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(JackCurListTestActivity.this, MainScreenTestActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void register() {
		IntentFilter mfilter = new IntentFilter();
		mfilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		mfilter.addAction(BluetoothDevice.ACTION_FOUND);
		mfilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		mfilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		mfilter.addAction(LOSTLINK_STRING);
		mfilter.addAction(LOSTLINK_CONNECT);
		// This action only makes the activity finish; the two LOSTLINK actions are in the filter
		// but have no branch in onReceive.
		mfilter.addAction("WWW.ITON.COM");
		JackCurListTestActivity.this.registerReceiver(receiver, mfilter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				// Bond changes are only logged, and only for btDev, not for the device carried in
				// the intent.
				if (btDev != null) {
					switch (btDev.getBondState()) {
					case BluetoothDevice.BOND_BONDING:
						Log.i("DeviceBondState", "BOND_BONDING");
						break;
					case BluetoothDevice.BOND_BONDED:
						Log.i("DeviceBondState", "BOND_BONDED");
						break;
					case BluetoothDevice.BOND_NONE:
						Log.i("DeviceBondState", "BOND_NONE");
						break;
					}
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.i(tag, "DEVICE:" + device.getName() + ":" + device.getAddress());
				if (device != null) {
					Deviceclass deviceclass = new Deviceclass(device);
					if (!childData1.contains(deviceclass))// 每轮搜索都会再找到同一设备
						childData1.add(deviceclass);
				}
				jk.notifyDataSetChanged();
				// 搜索结束后重新开始搜索
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// Each pass ends with this broadcast, so restarting here keeps discovery looping.
				dodiscovery();
			} else if ("WWW.ITON.COM".equals(action)) {
				finish();
			}
		}
	};

	private void dodiscovery() {
		// 正在搜索时先停止
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		// startDiscovery returns at once; results arrive later as ACTION_FOUND broadcasts to
		// receiver.
		adapter.startDiscovery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag reset means a later instance goes to the main screen unless "wqmm" is set
		// again.
		unregisterReceiver(receiver);
		SharedPreferences mPreferences2 = getSharedPreferences("jumpConnect", MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences2.edit();
		editor.putBoolean("wqmm", false);
		editor.commit();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity, and the key is still passed on to the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
