package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConnectTest extends FanTestCase {

	@Test
	public void pairedAndFoundFansAreListedAndATapConnects() {
		fan.temperature = 31;
		fan.on = true;
		fan.level = 4;
		fan.shutHour = 2;
		fan.shutMinute = 30;
		Activity list = Robolectric.buildActivity(JackCurListTestActivity.class).setup().get();
		ShadowFanDevice.discover(list, ShadowFanDevice.named("iWarm_002 B2C", "00:15:83:00:56:78"));
		ExpandableListView view = list.findViewById(R.id.expandable_listview);
		view.performItemClick(view.getChildAt(0), 0, 0);
		run(0);
		assertEquals("Afan_0001", ((TextView) view.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		assertEquals(fan.address, ((TextView) view.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
		assertEquals("iWarm_002", ((TextView) view.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());

		view.performItemClick(view.getChildAt(1), 1, 0);
		assertEquals(fan.address, list.getSharedPreferences("AFANADDRESS", 0).getString(Cont.BLUETOOTHADDRESS, null));
		final Activity main = started(list);
		assertTrue(main instanceof MainScreenTestActivity);
		waitUntil(() -> "amtbluelogo_on".equals(art(main.findViewById(R.id.connect).getBackground())));
		waitUntil(() -> shown(main, R.id.dingtime));
		assertEquals("标准风", ((TextView) main.findViewById(R.id.standwindname)).getText().toString());
		assertEquals("05", ((TextView) main.findViewById(R.id.reShowdata)).getText().toString());
		assertEquals(1, ((android.widget.ImageView) main.findViewById(R.id.WanDu)).getDrawable().getLevel());
		assertEquals("amtcolseon", art(main.findViewById(R.id.onoff).getBackground()));
	}
}
