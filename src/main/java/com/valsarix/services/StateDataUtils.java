/*
 * Returns the newest "name" row from StateChangeProvider, which StepService fills on packets of
 * kind 7 (first value >> 4) only while JackApplication.isKeyDown is false.
 */
package com.valsarix.services;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

public class StateDataUtils {

	static Cursor getCursor(Context context){
		ContentResolver conre = context.getContentResolver();
		// The cursor is handed to the caller, which must close it; query may also return null.
		return conre.query(StateChangeProvider.CONTENT_URI, new String[]{BaseColumns._ID,"name"}, 
				          null, null,null);
	}
	
	static String getChangeName(Context context){
		
		Cursor cur = getCursor(context);
		if(cur  != null){
			if(cur.getCount() != 0){
				cur.moveToLast();// 最后存的一行才是最新的
				String value = cur.getString(cur.getColumnIndex("name"));
				cur.close();
				return value;
			}
			else {
				cur.close();
			}
		}
		return null;
	}
}
