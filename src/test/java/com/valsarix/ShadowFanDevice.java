package com.valsarix;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Keeps the last RFCOMM socket that the app opened, so that a run can play the other end. */
@Implements(BluetoothDevice.class)
public class ShadowFanDevice extends ShadowBluetoothDevice {
	public static volatile BluetoothSocket lastSocket;

	@Implementation
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		lastSocket = super.createRfcommSocketToServiceRecord(uuid);
		return lastSocket;
	}
}
