/*
 * Shows the user guide layout; BackClk, an XML onClick-style handler, closes the screen.
 */
package com.valsarix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 使用说明
 */
public class userativity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userguide);
	}

	public void BackClk(View view) {
		finish();
	}
}
