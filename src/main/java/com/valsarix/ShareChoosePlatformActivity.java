/*
 * Screen with an empty view that opens the share SDK's menu for text, a link and, optionally, the
 * saved screenshot. The starting intent must carry the extras shareContent and shareUrl, plus
 * share_type "image" to attach the file that ScreenShot.shoot writes; results and errors appear as
 * long toasts.
 */
package com.valsarix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.sharesdk.BaiduShareException;
import com.baidu.sharesdk.BaiduSocialShare;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.ShareListener;
import com.baidu.sharesdk.ui.ShareMenuDialog;

/**
 * 选择分享平台：打开百度分享菜单，分享文字、链接和截屏
 */
public class ShareChoosePlatformActivity extends Activity {

	private static final String APP_KEY = "ifan";// 百度分享的应用key

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The blank view acts only as the popup's anchor.
		final View root = new View(this);
		setContentView(root);
		Bundle bundle = getIntent().getExtras();
		ShareContent content = new ShareContent(getString(R.string.app_name), bundle.getString("shareContent"),
				bundle.getString("shareUrl"));
		if ("image".equals(bundle.getString("share_type"))) {
			content.setLocalUri(ScreenShot.getFile(this).getAbsolutePath());
		}
		final ShareMenuDialog menu = new ShareMenuDialog(new BaiduSocialShare(this, APP_KEY), this, content,
				new ShareListener() {
					@Override
					public void onAuthComplete(Bundle values) {
					}

					@Override
					public void onApiComplete(String response) {
						Toast.makeText(ShareChoosePlatformActivity.this, response, Toast.LENGTH_LONG).show();
					}

					@Override
					public void onError(BaiduShareException e) {
						Toast.makeText(ShareChoosePlatformActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
		// 窗口显示后才能弹出菜单
		root.post(new Runnable() {
			@Override
			public void run() {
				// Runs once root is attached, so the popup has a window token to anchor to.
				menu.showAtLocation(root, Gravity.BOTTOM, 0, 0);
			}
		});
	}
}
