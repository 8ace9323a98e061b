/*
 * Binds the shared insert and query logic to a StateDataSqlite created in onCreate with the
 * provider context; saving and the database helper both come from it, and CONTENT_URI is the uri
 * that insert notifies.
 */
package com.valsarix.services;

import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 数据存在StateDataSqlite
 */
public class StateChangeProvider extends ChangeProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.valsarix.services.StateChangeProvider");

	private StateDataSqlite dataSqlite;

	@Override
	public boolean onCreate() {
		dataSqlite = new StateDataSqlite(getContext());
		return true;
	}

	@Override
	Uri contentUri() {
		return CONTENT_URI;
	}

	@Override
	SQLiteOpenHelper dataHelper() {
		return dataSqlite.mDataHelper;
	}

	@Override
	void saveData(String name) {
		dataSqlite.saveData(name);
	}
}
