/*
 * Horizontal row of icon, hour text, fixed colon and minute text, built in the constructor in that
 * order; the setters only change the icon background and the two texts, shown exactly as given, so
 * callers supply any zero padding.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标加时、分的时间显示（主界面的预约开机和定时关机）
 */
public class TimeLayout extends LinearLayout {

	private ImageView icon;
	private TextView hour;
	private TextView minute;

	public TimeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		icon = new ImageView(context);
		hour = new TextView(context);
		TextView colon = new TextView(context);
		colon.setText(":");
		minute = new TextView(context);
		addView(icon);
		addView(hour);
		addView(colon);
		addView(minute);
	}

	public void setIconbg(int resid) {
		icon.setBackgroundResource(resid);
	}

	public void setHour(String text) {
		hour.setText(text);
	}

	public void setMinute(String text) {
		minute.setText(text);
	}
}
