/*
 * Shared base for providers storing one name per row: insert saves the "name" value through
 * saveData and notifies contentUri observers, query reads table test_db through the subclass
 * helper, and delete, update and getType do nothing.
 */
package com.valsarix.services;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 收到数据后插入一行，通知界面刷新：信息码、状态码、自定码三个Provider共用
 */
abstract class ChangeProvider extends ContentProvider {

	abstract Uri contentUri();

	abstract SQLiteOpenHelper dataHelper();

	abstract void saveData(String name);

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// rowid is exposed as _id, which cursor adapters need; the uri and projection are ignored,
		// while selection, args and order pass through.
		return dataHelper().getReadableDatabase().query("test_db",
				new String[] { "rowid AS " + BaseColumns._ID, "name" }, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		saveData(values.getAsString("name"));
		getContext().getContentResolver().notifyChange(contentUri(), null);
		// Returns the incoming uri, not a uri of the new row.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
