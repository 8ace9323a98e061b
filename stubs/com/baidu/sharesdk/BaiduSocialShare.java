/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.sharesdk.weixin.WXAPIWrapper;
import com.baidu.sharesdk.weixin.WXSendReq;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSocialShare {
	private final Context context;
	private final String appKey;

	public BaiduSocialShare(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
		new AccessTokenHelper(context).putApi_Key(appKey); // 授权页从这里取应用的key
	}

	public String getApp_key() {
		return appKey;
	}

	// 第三方平台：微信交给WXSendReq，其他的没有服务可以连
	public void sendShareContent(String type, ShareContent content, ShareListener listener) {
		if (type.startsWith("weixin")) {
			new WXSendReq(WXAPIWrapper.getInstance(context, appKey), context, type.equals("weixin_timeline"))
					.sendShareContent(content);
		} else {
			listener.onError(new BaiduShareException("no share service for " + type));
		}
	}

	// 百度平台：分享服务不在这里，把收到的内容交给监听
	public void shareToCommunities(Activity activity, String[] types, ShareContent content, ShareListener listener,
			BaiduCommonProgressDialog dialog) {
		dialog.stopShowingProgress();
		dialog.dismiss();
		JSONObject result = new JSONObject();
		try {
			result.put("platforms", new JSONArray(Arrays.asList(types)));
			result.put("content", content.getContent());
			result.put("url", content.getUrl());
			result.put("image", content.getLocalUri());
		} catch (JSONException e) {
			listener.onError(new BaiduShareException(e.getMessage()));
			return;
		}
		listener.onApiComplete(result.toString());
	}
}
