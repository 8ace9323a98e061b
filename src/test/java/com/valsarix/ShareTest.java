/*
 * Exercises the Baidu share SDK as the app uses it. The share button of CustomWindSeekbarActivity
 * saves a screenshot and starts a share of type image; that intent, run through AppRun, shows a
 * popup grid of platforms. Choosing Sina Weibo opens a sign-in web page, and handing its web
 * client the login-success redirect brings up the share dialog, whose result the tests read from
 * the latest toast as JSON. Other tests cover the no-network alert, the WeChat-missing toast, text
 * cutting in the share editor, and WeChat requests sent through a recording IWXAPI.
 */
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.baidu.sharesdk.weixin.WXAPIWrapper;
import com.baidu.sharesdk.weixin.WXEventHandlerActivity;
import com.baidu.sharesdk.weixin.WXSendReq;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
		return shareMenu(shareIntent());
	}

	private Intent shareIntent() {
		Activity sliders = Robolectric.buildActivity(CustomWindSeekbarActivity.class).setup().get();
		sliders.findViewById(R.id.share).performClick();
		// The screenshot file must be written before the share starts, since the shared image path
		// checked later is that file's path.
		assertTrue(ScreenShot.getFile(sliders).length() > 0);
		Intent intent = shadowOf(sliders).getNextStartedActivity();
		assertEquals("image", intent.getStringExtra("share_type"));
		return intent;
	}

	/**
	 * Starts the share screen from the intent, lets pending work run, and returns the view with id
	 * 4 in the latest popup's content, which is the platform grid.
	 */
	private GridView shareMenu(Intent intent) {
		AppRun.startScreen(intent);
		FanTestCase.run(0);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		return menu.getContentView().findViewById(4);
	}

	private static void choose(GridView menu, String type) {
		// Grid positions follow the SDK's list of supported platforms, so a name's index in that
		// list is its position in the grid.
		int position = com.baidu.sharesdk.Utility.getSupportPlatforms().indexOf(type);
		menu.performItemClick(null, position, position);
		FanTestCase.run(200);
	}

	/** The share dialog, once the user has signed in to Sina Weibo with the app's key. */
	private static Dialog signedIn(GridView menu) {
		choose(menu, "sinaweibo");
		// The sign-in page is the first WebView found in the dialog's view tree.
		WebView signIn = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		String page = shadowOf(signIn).getLastLoadedUrl();
		// The sign-in URL must name the platform and carry the app's client_id.
		assertTrue(page, page.contains("media_type=sinaweibo") && page.contains("client_id=ifan"));
		// the server's redirect once the user has signed in
		shadowOf(signIn).getWebViewClient().onPageStarted(signIn, "http://openapi.baidu.com/social/oauth/2.0/login_success"
				+ "#expires_in=3600&access_token=t&media_type=sinaweibo", null);
		// The redirect carries an access token; once it has been handled, the latest dialog is the
		// share dialog.
		FanTestCase.run(200);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void signInWithTheAppKeyThenShareTheTextLinkAndScreenshot() throws Exception {
		GridView menu = shareMenu();
		assertEquals(7, menu.getAdapter().getCount());
		Dialog share = signedIn(menu);
		FanTestCase.tap(share.getWindow().getDecorView(), "分享");
		// The share is reported as a JSON object in a toast, with its platforms, content, url and
		// image.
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
		// With no active network, choosing a platform shows the SDK's network alert.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		choose(menu, "renren");
		assertEquals("网络不可用，请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A new menu is opened for the WeChat choice, which ends in a toast saying that WeChat is
		// not installed.
		choose(shareMenu(), "weixin");
		assertEquals("该手机还没有安装微信，请您进行确认", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typingNearTheStartOfATooLongTextCutsItBeforeTheCursor() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 150; i++) {
			text.append('风');
		}
		// Inserting 好 at index 1 of the 150 characters makes 151. The editor then drops the two
		// characters before the cursor, the first 风 and the 好, leaving the last 149, which equals
		// text.substring(1).
		Dialog share = signedIn(shareMenu(shareIntent().putExtra("shareContent", text.toString())));
		EditText edit = share.findViewById(5);
		edit.setSelection(1);
		edit.getText().insert(1, "好");
		assertEquals(text.substring(1), edit.getText().toString());
	}

	/** WeChat as the SDK sees it when it is installed: it keeps what it is sent. */
	private static class WeChat implements IWXAPI {
		/**
		 * Every request handed to sendReq, in the order sent.
		 */
		final List<SendMessageToWX.Req> sent = new CopyOnWriteArrayList<>();

		public boolean registerApp(String appId) {
			return true;
		}

		public boolean isWXAppInstalled() {
			return true;
		}

		public boolean isWXAppSupportAPI() {
			return true;
		}

		/**
		 * Records the request; any request that is not a SendMessageToWX.Req fails the cast with a
		 * ClassCastException.
		 */
		public boolean sendReq(BaseReq req) {
			return sent.add((SendMessageToWX.Req) req);
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return true;
		}
	}

	@Test
	public void aWeChatShareGoesToItsOwnSceneEndsItsLoadingAndItsCallbackCloses() {
		Activity activity = Robolectric.buildActivity(ShareChoosePlatformActivity.class, shareIntent()).setup().get();
		WeChat weChat = new WeChat();
		new WXSendReq(weChat, activity, true);
		new WXSendReq(weChat, activity).sendTextMessage("iFan");
		// A text message goes to the session scene.
		assertEquals(SendMessageToWX.Req.WXSceneSession, weChat.sent.get(0).scene);

		// the picture can't be had: the loading ends
		WXAPIWrapper.getInstance(activity, "ifan");
		// The image URL names a file that does not exist, so loading it fails, and the loading
		// dialog shown at first must close on its own.
		new WXSendReq(weChat, activity).sendWebPageWithOnlineImage("file:///no/picture.png", "iFan", "风", "http://developer.baidu.com/");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		FanTestCase.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertTrue(Robolectric.buildActivity(WXEventHandlerActivity.class).setup().get().isFinishing());
	}

	/**
	 * Depth-first search of a view tree. It returns the view itself if it is of the type,
	 * otherwise the first match among its children in order, or null if none matches.
	 */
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
