/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Utility {

	// 分享菜单里的平台，前五个经百度分享服务
	private static final List<String> PLATFORMS = Arrays.asList("sinaweibo", "qqweibo", "qqdenglu", "renren",
			"kaixin", "weixin", "tieba");
	private static final int BAIDU_PLATFORMS = 5;

	public static List<String> getSupportPlatforms() {
		return PLATFORMS;
	}

	public static String getTypeByPos(int position) {
		return PLATFORMS.get(position);
	}

	public static boolean isBaiduPlatformSupport(String type) {
		int index = PLATFORMS.indexOf(type);
		return index >= 0 && index < BAIDU_PLATFORMS;
	}

	public static String getShareChoiceIconByType(String type, boolean isEnable) {
		return isEnable ? type : type + "_gray";
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 汉字算一个字，英文和数字算半个
	public static long calculateLength(String text) {
		double length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 0.5 : 1;
		}
		return Math.round(Math.ceil(length));
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static boolean checkSinaSSOSupport(Context context) {
		return isInstalled(context, "com.sina.weibo");
	}

	public static boolean checkTencentSSOSupport(Context context) {
		return isInstalled(context, "com.tencent.mobileqq");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getAuthUrlWithShareType(String apiKey, String type) {
		return "https://openapi.baidu.com/social/oauth/2.0/authorize?response_type=token&media_type=" + type
				+ "&client_id=" + apiKey + "&redirect_uri=" + Uri.encode("http://openapi.baidu.com/social/oauth/2.0/login_success");
	}

	// 没有分享服务换短链接，用原来的链接
	public static String getBackUrl(Context context, String url, String appKey) {
		return url;
	}

	public static String encodeUrl(Bundle params) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			String value = params.getString(key);
			sb.append(sb.length() == 0 ? "" : "&").append(Uri.encode(key)).append('=')
					.append(Uri.encode(value == null ? "" : value));
		}
		return sb.toString();
	}

	// 取出链接里?和#后面的参数
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
		for (String key : uri.getQueryParameterNames()) {
			values.putString(key, uri.getQueryParameter(key));
		}
		return values;
	}

	public static String openUrl(String url, String method, Bundle params) throws IOException {
		throw new IOException("the share service is not reachable from here: " + url);
	}
}
