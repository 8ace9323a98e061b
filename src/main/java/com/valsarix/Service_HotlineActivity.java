/*
 * Shows the hotline layout; BackClk has the public (View) signature that an XML onClick needs and
 * closes the screen.
 */
package com.valsarix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 服务热线
 */
public class Service_HotlineActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicehotline);
	}

	public void BackClk(View view) {
		finish();
	}
}
