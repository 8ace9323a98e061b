/*
 * Runs under Robolectric and checks two storage paths. A row inserted through the content resolver
 * at StateChangeProvider's URI must notify an observer registered there exactly once and must then
 * be readable by a query. The InfoDataSqlite and RCDataSqlite helpers must return the name saved
 * last, even after onUpgrade has been called on their open database.
 */
package com.valsarix.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangeProviderTest {

	@Test
	public void insertIsStoredAndReachesObserver() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// A one-slot array lets the anonymous observer change the count, because it may only
		// capture effectively final locals.
		final int[] changes = new int[1];
		resolver.registerContentObserver(StateChangeProvider.CONTENT_URI, true,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
					@Override
					public void onChange(boolean selfChange) {
						changes[0]++;
					}
				});
		ContentValues con = new ContentValues();
		con.put("name", "1");
		resolver.insert(StateChangeProvider.CONTENT_URI, con);
		// The observer's handler posts onChange to the main looper, so that queue is run here
		// before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, changes[0]);

		Cursor cursor = resolver.query(StateChangeProvider.CONTENT_URI, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("1", cursor.getString(cursor.getColumnIndex("name")));
		cursor.close();
	}

	@Test
	public void theNewestNameIsReadAndAnUpgradeKeepsTheTable() {
		InfoDataSqlite info = new InfoDataSqlite(RuntimeEnvironment.getApplication());
		info.saveData("1");
		info.saveData("2");
		assertEquals("2", info.getData());

		// Runs the upgrade from version 1 to 2 directly on the helper's writable database; saving
		// and reading must still work afterwards.
		info.mDataHelper.onUpgrade(info.mDataHelper.getWritableDatabase(), 1, 2);
		info.saveData("3");
		assertEquals("3", info.getData());
		RCDataSqlite rc = new RCDataSqlite(RuntimeEnvironment.getApplication());
		rc.mDataHelper.onUpgrade(rc.mDataHelper.getWritableDatabase(), 1, 2);
		rc.saveData("4");
		assertEquals("4", rc.getData());
	}
}
