/*
 * Stores names in a single-column SQLite table and returns the latest one. saveData appends a row
 * each call, so earlier names stay in the table. getData queries every name, reads the cursor's
 * last row and closes the cursor, returning null when the table is empty. The helper creates the
 * table on first open; on a version change it drops and rebuilds the table, losing stored rows.
 */
package com.valsarix.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库 和表 插入和获取数据
 */
public class InfoDataSqlite {
	
	Context mContext;
	DataSqliteHelper mDataHelper;
	
	// 构造函数
	public InfoDataSqlite(Context context) {
		mContext = context;
		mDataHelper = new DataSqliteHelper(context);
	}
	
	// 存储数据库
	 public void saveData(String name) {
		 
		 ContentValues conValues = new ContentValues();
		 conValues.put("name", name);
		 mDataHelper.getWritableDatabase().insert(DataSqliteHelper.TEST_DATABASE, null, conValues);
		 
	 }
	 
	 // 获取数据库
	 public String getData(){
		 Cursor cur = getCursor();
		 if(cur != null){
			 // The query has no ordering clause, so "last" means the last row SQLite returns.
			 if(cur.getCount() != 0 && cur.moveToLast()) {// 最后存的一行才是最新的
				 String value = cur.getString(0);
				 cur.close();
				 return value;
			 } else {
				 cur.close();
				 return null;
			 }
		 }
		 return null;
		 
	 }
	 
	 // 执行语句操作数据库
	 private Cursor getCursor(){
		 SQLiteDatabase db = mDataHelper.getReadableDatabase();
		 // Selects only the name column, which is why getData reads column 0.
		 Cursor cur = db.query(DataSqliteHelper.TEST_DATABASE, new String[]{"name"}, null, null, null, null, null);
		 return cur;
	 }

	class DataSqliteHelper extends SQLiteOpenHelper {
		
		private static final String TEST_DATABASE = "test_db";
		private static final int VERSION = 1;
		
		// 初始化数据库
		public DataSqliteHelper(Context context) {
			super(context, TEST_DATABASE, null, VERSION);
		}
		
		// 创建表 并添加了一列
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The database file and the table share the name test_db, with one TEXT column called
			// name.
			String sql = "CREATE TABLE "+ TEST_DATABASE + " (" + "name TEXT " + ");";
			db.execSQL(sql);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			String sql = "DROP TABLE IF EXISTS " + TEST_DATABASE;
			db.execSQL(sql);
			onCreate(db);
		}
	}      
}
