/*
 * Pairs with one remote device, chosen by its name, without asking the user. On ACTION_FOUND, a
 * device whose name equals the constant is stored, the ClsUtils bond and PIN calls run, and
 * discovery is cancelled. A later pairing request runs the same calls in a different order on the
 * stored device. In both branches any exception is only printed.
 */
package com.valsarix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PairingRequest extends BroadcastReceiver {
	/**
	 * Static so the device found in one broadcast is still there when the pairing request arrives.
	 * It stays null until a matching device has been found.
	 */
	static BluetoothDevice remoteDevice = null;
	private BluetoothDevice device;
	String strPsw = "0000";
	final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	private String tag = "PairingRequest";
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(tag, "uuu:" + action);
		if (action.equals(ACTION_PAIRING_REQUEST)) {
			Log.i(tag, "PairingRequest:用到3");
			device = remoteDevice;// 每次广播都是新的接收者：用找到的自己的设备
			try {
				ClsUtils.createBond(device);
				ClsUtils.setPin(device);
				ClsUtils.cancelPairingUserInput(device);
				Log.i(tag, "PairingRequest:成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
			// The name is compared with the constant on the left so that a device with no name
			// does not match.
			device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if ("Afan_test".equals(device.getName())) {// 自己的设备
				Log.i(tag, "PairingRequest:找到");
				remoteDevice = device;
				try {
					ClsUtils.cancelPairingUserInput(device);
					ClsUtils.setPin(device);
					ClsUtils.createBond(device);
					// Discovery stops after the first match, so later found broadcasts for other
					// devices are not processed.
					adapter.cancelDiscovery();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}
}
