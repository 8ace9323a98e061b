/*
 * Checks how the app answers the radio's pairing flow. Once a device named Afan_test is broadcast
 * as found, it is bonded with PIN 0000. Another fan-named device found in the same run stays
 * unbonded. The second test shows that the bond completes only when a pairing-request broadcast
 * for that device reaches a new PairingRequest receiver.
 */
package com.valsarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PairingRequestTest {

	@Test
	public void aFoundAfanTestIsBondedWithItsPinAndOthersAreNot() {
		BluetoothDevice test = ShadowFanDevice.named("Afan_test", "00:15:83:00:00:01");
		BluetoothDevice other = ShadowFanDevice.named("Afan_0002 A1B", "00:15:83:00:00:02");
		shadowOf(test).setCreatedBond(true); // the radio would bond either
		shadowOf(other).setCreatedBond(true);
		// The other device is found first, so a rule that bonded whichever device came first would
		// fail the assertions below.
		ShadowFanDevice.discover(RuntimeEnvironment.getApplication(), other);
		ShadowFanDevice.discover(RuntimeEnvironment.getApplication(), test);
		// Runs the queued broadcasts on the main looper before the bond states are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(BluetoothDevice.BOND_BONDED, test.getBondState());
		assertArrayEquals("0000".getBytes(), shadowOf(test).getPin());
		assertEquals(BluetoothDevice.BOND_NONE, other.getBondState());
	}

	@Test
	public void thePinRequestOfTheFoundAfanTestIsAnswered() {
		BluetoothDevice test = ShadowFanDevice.named("Afan_test", "00:15:83:00:00:01");
		ShadowFanDevice.discover(RuntimeEnvironment.getApplication(), test);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(BluetoothDevice.BOND_NONE, test.getBondState()); // the radio has not bonded yet
		shadowOf(test).setCreatedBond(true);
		// a device makes a new receiver for each broadcast
		new PairingRequest().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, test));
		assertEquals(BluetoothDevice.BOND_BONDED, test.getBondState());
	}
}
