/*
 * EditText with only the XML-inflation constructor, so it is declared in layouts, not built in
 * code.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入名称的EditText
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
