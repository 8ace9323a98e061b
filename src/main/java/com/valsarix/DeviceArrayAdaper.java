/*
 * Plain ArrayAdapter of strings whose only constructor passes layout, text view id and list to the
 * superclass.
 */
package com.valsarix;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class DeviceArrayAdaper extends ArrayAdapter<String> {

	public DeviceArrayAdaper(Context context, int resource,
			int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
	}

}
