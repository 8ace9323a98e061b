package com.valsarix.services;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 收到数据后插入一行，通知界面刷新（数据存在RCDataSqlite）
 */
public class RCChangeProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.valsarix.services.RCChangeProvider");

	private RCDataSqlite dataSqlite;

	@Override
	public boolean onCreate() {
		dataSqlite = new RCDataSqlite(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return dataSqlite.mDataHelper.getReadableDatabase().query("test_db",
				new String[] { "rowid AS " + BaseColumns._ID, "name" }, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		dataSqlite.saveData(values.getAsString("name"));
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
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
