/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry here serves.
 * WeChat is another app that is not rebuilt: this stand-in says that it is not installed.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
