/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

// 贴吧分享是贴吧的网页
public class TiebaShareDialog {

	public void startTiebaDialog(Activity activity, String url) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
		WebView webView = new WebView(activity);
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.show();
	}
}
