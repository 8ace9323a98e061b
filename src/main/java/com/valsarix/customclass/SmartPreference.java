/*
 * Supplies a Preference whose row view comes from the smartwindselectscreen layout; each
 * constructor keeps the Context that onCreateView uses to obtain a LayoutInflater.
 */
package com.valsarix.customclass;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsarix.R;

public class SmartPreference extends Preference {
	private Context mContext;

	public SmartPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public SmartPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public SmartPreference(Context context) {
		super(context);
		this.mContext = context;
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		   LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	        // Passing false leaves the view unattached, with parent only supplying layout
	        // parameters.
	        View layout=inflater.inflate(R.layout.smartwindselectscreen, parent, false);
		return layout;

	}
	@Override
	protected void onBindView(View view) {
		// Only base binding runs, so title and summary fill in just where the layout holds the
		// standard ids.
		super.onBindView(view);
	}
}
