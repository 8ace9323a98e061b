package com.valsarix;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import ifan.Fan;

/**
 * Robolectric's side of the fan stand-in: hands the RFCOMM socket that the app opens to the fan
 * of that address, and plays the radio (pairing, discovery) for a run.
 */
@Implements(BluetoothDevice.class)
public class ShadowFanDevice extends ShadowBluetoothDevice {
	/**
	 * The socket of the latest connect, which tests feed and read directly.
	 */
	public static volatile BluetoothSocket lastSocket;
	/**
	 * Read on whichever thread opens the socket, hence volatile.
	 */
	public static volatile Fan fan;

	@RealObject
	private BluetoothDevice device;

	@Implementation
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		// a new socket for each call, as on a device (Robolectric's own keeps one for all)
		lastSocket = Shadow.newInstanceOf(BluetoothSocket.class);
		// Read once, so that the check and the attach use the same fan.
		Fan f = fan;
		// A socket to any other address is not attached to the fan and gets no replies.
		if (f != null && f.address.equals(device.getAddress())) {
			f.attach(shadowOf(lastSocket).getOutputStreamSink(), shadowOf(lastSocket).getInputStreamFeeder());
		}
		return lastSocket;
	}

	/** Puts the fan in range, and among the paired devices if it is paired. */
	public static BluetoothDevice install(Fan f) {
		fan = f;
		BluetoothDevice device = named(f.name, f.address);
		if (f.paired) {
			// Replaces the bonded set with this device alone.
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
		}
		return device;
	}

	public static BluetoothDevice named(String name, String address) {
		// The name set here is the one that discovery and the app see for this address.
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		return device;
	}

	/** The radio finds a device. */
	public static void discover(Context context, BluetoothDevice device) {
		// Receivers of this broadcast run only once the main looper is idled.
		context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
	}
}
