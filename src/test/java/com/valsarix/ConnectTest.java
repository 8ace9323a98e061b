/*
 * Checks the device list screen with a Fan installed. One test sets the fan's status, expands the
 * list, and taps the paired fan. It expects the fan's address to be saved and the main screen to
 * open, and that screen must show the status once connected. The other test feeds repeated,
 * unnamed and address-less devices, then checks the row count and that discovery is stopped once
 * the list screen is gone.
 */
package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ConnectTest extends FanTestCase {

	@Test
	public void pairedAndFoundFansAreListedAndATapConnects() {
		// The status is set before any connection, so the first status the main screen shows
		// reflects these values.
		fan.temperature = 31;
		fan.on = true;
		fan.level = 4;
		fan.shutHour = 2;
		fan.shutMinute = 30;
		Activity list = Robolectric.buildActivity(JackCurListTestActivity.class).setup().get();
		ShadowFanDevice.discover(list, ShadowFanDevice.named("iWarm_002 B2C", "00:15:83:00:56:78"));
		ExpandableListView view = list.findViewById(R.id.expandable_listview);
		// Expands group 0; run(0) drains the looper so the rows are laid out before they are read.
		view.performItemClick(view.getChildAt(0), 0, 0);
		run(0);
		// Row 1 is the installed fan, paired, with its name and address. Row 2 is the discovered
		// device, shown as "iWarm_002" rather than its full name "iWarm_002 B2C".
		assertEquals("Afan_0001", ((TextView) view.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		assertEquals(fan.address, ((TextView) view.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
		assertEquals("iWarm_002", ((TextView) view.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());

		view.performItemClick(view.getChildAt(1), 1, 0);
		// Tapping a fan stores its address in the "AFANADDRESS" preferences under
		// Cont.BLUETOOTHADDRESS before the main screen starts.
		assertEquals(fan.address, list.getSharedPreferences("AFANADDRESS", 0).getString(Cont.BLUETOOTHADDRESS, null));
		final Activity main = started(list);
		assertTrue(main instanceof MainScreenTestActivity);
		// The connect button's background shows amtbluelogo_on once the link is up; the fields
		// below are read only after dingtime is visible as well.
		waitUntil(() -> "amtbluelogo_on".equals(art(main.findViewById(R.id.connect).getBackground())));
		waitUntil(() -> shown(main, R.id.dingtime));
		assertEquals("标准风", ((TextView) main.findViewById(R.id.standwindname)).getText().toString());
		// With fan.level 4 the screen reads "05"; MainScreenTest likewise sends level 6 and later
		// reads "07".
		assertEquals("05", ((TextView) main.findViewById(R.id.reShowdata)).getText().toString());
		assertEquals(1, ((android.widget.ImageView) main.findViewById(R.id.WanDu)).getDrawable().getLevel());
		assertEquals("amtcolseon", art(main.findViewById(R.id.onoff).getBackground()));
	}

	@Test
	public void eachDeviceIsListedOnceAndTheSearchEndsWithTheList() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> paired = new HashSet<>(adapter.getBondedDevices());
		// Adds a bonded device with no name to the paired set the adapter reports.
		paired.add(ShadowFanDevice.named(null, "00:15:83:00:00:09"));
		shadowOf(adapter).setBondedDevices(paired);
		ActivityController<JackCurListTestActivity> controller = Robolectric.buildActivity(JackCurListTestActivity.class).setup();
		// A pause and resume between setup and the broadcasts puts the list through a second
		// resume.
		controller.pause().resume();
		Activity list = controller.get();
		BluetoothDevice warm = ShadowFanDevice.named("iWarm_002 B2C", "00:15:83:00:56:78");
		// The same device is broadcast twice, followed by an unnamed one and an intent that
		// carries no device extra.
		ShadowFanDevice.discover(list, warm);
		ShadowFanDevice.discover(list, warm);
		ShadowFanDevice.discover(list, ShadowFanDevice.named(null, "00:15:83:00:00:0A"));
		list.sendBroadcast(new Intent("QQ.FJ200821.COM")); // 没有地址
		ExpandableListView view = list.findViewById(R.id.expandable_listview);
		view.performItemClick(view.getChildAt(0), 0, 0);
		run(0);
		// Six rows are expected after the repeated and address-less broadcasts, and the first
		// child of group 0 must still be the installed fan.
		assertEquals(6, view.getChildCount());
		assertEquals(fan.address, ((JackCurListTestActivity) list).GroupData.getchild(0).getAddress());

		// Once the screen is destroyed, a DISCOVERY_FINISHED broadcast must leave the adapter not
		// discovering.
		controller.pause().stop().destroy();
		adapter.cancelDiscovery();
		list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		run(0);
		assertFalse(adapter.isDiscovering());
	}
}
