/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry here serves.
 * WeChat is another app that is not rebuilt: this stand-in says that it is not installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
