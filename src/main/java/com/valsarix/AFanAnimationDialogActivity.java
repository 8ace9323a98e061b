/*
 * Activity that shows the dialoganimation layout, stores the application context as
 * JackApplication in the inherited mApplication field, and looks up its ProgressBarItem.
 */
package com.valsarix;

import android.os.Bundle;

import com.valsarix.CustomUI.ProgressBarItem;
import com.valsarix.services.OnMainConnectStateListener;

public class AFanAnimationDialogActivity extends AppBaseActivity implements
		OnMainConnectStateListener {

	private ProgressBarItem pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialoganimation);
		mApplication = (JackApplication) getApplicationContext();
		pb = (ProgressBarItem) findViewById(R.id.pb);
	}


	/**
	 * All three connection-state callbacks have empty bodies, so state changes have no effect
	 * here.
	 */
	@Override
	public void OnMainConnectingState() {

	}

	@Override
	public void OnMainConnectedState() {

	}

	@Override
	public void OnMainLostState() {

	}

}
