/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry here serves.
 * WeChat is another app that is not rebuilt: this stand-in says that it is not installed.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public Bitmap image;

	public WXImageObject(Bitmap image) {
		this.image = image;
	}
}
