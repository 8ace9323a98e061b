/*
 * Static helpers for Bluetooth pairing: start bonding, answer a PIN request with a fixed code, and
 * cancel the pairing prompt where the device class has that method.
 */
package com.valsarix;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙自动配对
 */
public class ClsUtils {

	private static final String PIN = "0000";// 配对密码

	public static boolean createBond(BluetoothDevice device) {
		return device.createBond();
	}

	public static boolean setPin(BluetoothDevice device) {
		return device.setPin(PIN.getBytes());
	}

	// 取消配对时的用户输入（隐藏的方法，没有时什么都不做）
	public static boolean cancelPairingUserInput(BluetoothDevice device) {
		try {
			// Any failure, such as the method being absent or the call throwing, yields false.
			return (Boolean) device.getClass().getMethod("cancelPairingUserInput").invoke(device);
		} catch (Exception e) {
			return false;
		}
	}
}
