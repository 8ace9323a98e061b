/*
 * TextView that adds no behaviour; its single constructor takes attributes, so layouts inflate it
 * directly.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 界面上显示文字的TextView
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
