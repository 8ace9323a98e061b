/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.os.Bundle;

public class PlatformSsoCallBackActivity extends Activity {
	public static ShareListener authLisenter;

	// 单点登录要用新浪微博或QQ的客户端，这里没有
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (authLisenter != null) {
			authLisenter.onError(new BaiduShareException("no sign-in app for " + getIntent().getStringExtra("platform")));
		}
		finish();
	}
}
