/*
 * Keeps names as rows of a one-column SQLite table and returns the name in the last row a query
 * yields, or null. The database file and its table are both named test_db, exactly as in
 * StateDataSqlite, so within one app the two classes share one table and each reads back what the
 * other saved.
 */
package com.valsarix.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RCDataSqlite {
    Context mContext;
    DataSqliteHelper mDataHelper;

    public RCDataSqlite(Context context) {
        mContext = context;
        mDataHelper = new DataSqliteHelper(context);
    }

    public void saveData(String name) {
        ContentValues conValues = new ContentValues();
        conValues.put("name", name);
        // Appends a row instead of replacing one, so the table grows with every call; the first
        // call opens the file and runs onCreate if it does not exist yet.
        mDataHelper.getWritableDatabase().insert(mDataHelper.TEST_DATABASE, null, conValues);

    }


    public String getData() {
        Cursor cur = getCursor();
        if (cur != null) {
            if (cur.getCount() != 0) {
                cur.moveToLast();// 最后存的一行才是最新的
                // Index 0 is name, the only projected column; saveData(null) stores NULL, which
                // reads back as null just like an empty table.
                String value = cur.getString(0);
                cur.close();
                return value;
            } else {
                cur.close();
            }
        }
        return null;
    }

    // 查询test_db表中的数据, 存入cursor
    private Cursor getCursor() {
        SQLiteDatabase db = mDataHelper.getReadableDatabase();
        Cursor cur = db.query(mDataHelper.TEST_DATABASE, new String[]{"name"}, // select
                null, // where
                null, // selectionArgs
                null, // groupby
                null, // having
                null);// orderBy
        return cur;
    }


    class DataSqliteHelper extends SQLiteOpenHelper {
        private static final String TEST_DATABASE = "test_db";// 数据库名称
        private static final int VERSION = 1;// 数据库版本


        // 构造函数, 初始化数据库
        public DataSqliteHelper(Context context) {
            super(context, TEST_DATABASE, null, VERSION);
        }

        // 创建表格
        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "CREATE TABLE "+ TEST_DATABASE+" (" +"name TEXT );";
            db.execSQL(sql);
        }

        // 更新表格 
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when VERSION exceeds the version stored in an existing file, and then
            // every saved name is lost.
            String sql = "DROP TABLE IF EXISTS " + TEST_DATABASE;
            db.execSQL(sql);
            onCreate(db);

        }

    }

}
