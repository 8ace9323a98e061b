/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk;

import com.baidu.sharesdk.weixin.Constants;

public class ShareContent {
	private String title;
	private String content;
	private String url;
	private String localUri;
	private String imageUrl;
	private byte[] imageData;

	public ShareContent(String title, String content, String url) {
		this.title = title;
		this.content = content;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public String getLocalUri() {
		return localUri;
	}

	public void setLocalUri(String localUri) {
		this.localUri = localUri;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public byte[] getImageData() {
		return imageData;
	}

	// 不分享图片
	public void clearImage() {
		localUri = null;
		imageUrl = null;
		imageData = null;
	}

	public Constants.WeiXinShareType getWxShareFlag() {
		return Constants.WeiXinShareType.WEB_PAGE;
	}
}
