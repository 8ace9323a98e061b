package com.valsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** The share menu, as the share button of CustomWindSeekbarActivity opens it. */
	private GridView shareMenu() {
		Activity sliders = Robolectric.buildActivity(CustomWindSeekbarActivity.class).setup().get();
		sliders.findViewById(R.id.share).performClick();
		assertTrue(ScreenShot.getFile(sliders).length() > 0);
		Intent intent = shadowOf(sliders).getNextStartedActivity();
		assertEquals("image", intent.getStringExtra("share_type"));
		AppRun.startScreen(intent);
		FanTestCase.run(0);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu.getContentView().findViewById(4);
	}

	private static void choose(GridView menu, String type) {
		int position = com.baidu.sharesdk.Utility.getSupportPlatforms().indexOf(type);
		menu.performItemClick(null, position, position);
		FanTestCase.run(200);
	}

	@Test
	public void signInWithTheAppKeyThenShareTheTextLinkAndScreenshot() throws Exception {
		GridView menu = shareMenu();
		assertEquals(7, menu.getAdapter().getCount());
		choose(menu, "sinaweibo");
		WebView signIn = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		String page = shadowOf(signIn).getLastLoadedUrl();
		assertTrue(page, page.contains("media_type=sinaweibo") && page.contains("client_id=ifan"));
		// the server's redirect once the user has signed in
		shadowOf(signIn).getWebViewClient().onPageStarted(signIn, "http://openapi.baidu.com/social/oauth/2.0/login_success"
				+ "#expires_in=3600&access_token=t&media_type=sinaweibo", null);
		FanTestCase.run(200);
		Dialog share = ShadowDialog.getLatestDialog();
		FanTestCase.tap(share.getWindow().getDecorView(), "分享");
		JSONObject shared = new JSONObject(ShadowToast.getTextOfLatestToast());
		assertEquals("sinaweibo", shared.getJSONArray("platforms").getString(0));
		assertTrue(shared.getString("content").startsWith("欢迎使用百度社会化分享组件"));
		assertEquals("http://developer.baidu.com/", shared.getString("url"));
		assertEquals(ScreenShot.getFile(RuntimeEnvironment.getApplication()).getAbsolutePath(), shared.getString("image"));
	}

	@Test
	public void withoutNetworkTheSdkSaysSoAndWeChatIsNotInstalled() {
		GridView menu = shareMenu();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		choose(menu, "renren");
		assertEquals("网络不可用，请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		choose(shareMenu(), "weixin");
		assertEquals("该手机还没有安装微信，请您进行确认", ShadowToast.getTextOfLatestToast());
	}

	private static android.view.View find(android.view.View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
