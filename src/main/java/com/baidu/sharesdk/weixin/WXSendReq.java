package com.baidu.sharesdk.weixin;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.baidu.sharesdk.R.ImageTool;
import com.baidu.sharesdk.ShareContent;
import com.baidu.sharesdk.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Builds and sends Weixin share requests for text, images and web pages. Image loading and the
 * share-URL lookup run off the main thread.
 */
public class WXSendReq {
	private final static int THUMB_SIZE = 100;
	private final static int BIG_THUMB_SIZE = 3000;
	private final static String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private boolean isTimeline = false;
	private Context context = null;
	private IWXAPI api = null;
	private boolean isSupport = true;
	private boolean isInstalled = true;
	/**
	 * Written by the web page sender and read through getUrl() by WXEventHandlerActivity. It holds
	 * only the most recent web page URL.
	 */
	private static String url;
	private ProgressDialog mProgressDialog = null;

	private class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {

		private ProgressDialog mLoadingDialog = null;

		private LoadImageTask() {
			mLoadingDialog = new ProgressDialog(context);
			mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mLoadingDialog.setMessage("Loading...");
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String uri = params[0];
			Bitmap b = null;
			if (uri != null) {
				b = buildBitmapFromPicUri(uri, true);
			}
			return b;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			sendImageMessage(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingDialog.show();
		}

	}

	/**
	 * constructor of WXSendReq
	 * 
	 * @param wxapi
	 *            the weixin API
	 * @param cx
	 *            the related activity context
	 */
	public WXSendReq(IWXAPI wxapi, Context cx) {
		if (wxapi == null || cx == null) {
			throw new IllegalArgumentException(
					"the argument IWXAPI/Context can not be null!");
		}
		this.api = wxapi;
		this.context = cx;
		// For a non-timeline sender, isSupport always equals isInstalled. The timeline constructor
		// also requires isWXAppSupportAPI().
		isInstalled = api.isWXAppInstalled();
		isSupport = isInstalled;
	}

	public WXSendReq(IWXAPI wxapi, Context cx, boolean timeLine) {
		this(wxapi, cx);
		this.isTimeline = timeLine;
		if (isTimeline) {
			isInstalled = api.isWXAppInstalled();
			isSupport = isInstalled && api.isWXAppSupportAPI();
		}
	}

	/**
	 * Encodes the bitmap as PNG. When needRecycle is true the bitmap is recycled, so the caller
	 * must not draw it afterwards.
	 */
	private byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * build a bitmap object from picture uri,it may be thumb or original image
	 * 
	 * @param picUri
	 *            uri of picture ,support picture from server ,disk,asset
	 * @param needBigPic
	 *            build a original bitmap from picture uri, false will build a
	 *            thumb bitmap
	 * @return original bitmap object or thumb bitmap object
	 */
	private Bitmap buildBitmapFromPicUri(String picUri, boolean needBigPic) {
		Bitmap bitmap = null;
		boolean isLocalPic = false;
		// Only paths under the external storage root are read as files. Every other URI goes
		// through decodeRemoteImage.
		if (picUri.startsWith(SDCARD_ROOT)) {
			isLocalPic = true;
		}
		if (picUri.startsWith("http://")
				&& Utility.isNetworkConnected(context) == false) {
			return bitmap;
		}
		try {
			// The same limit bounds width and height: 3000 px for the full image, 100 px for a
			// thumbnail.
			int destWidth = needBigPic ? BIG_THUMB_SIZE : THUMB_SIZE;
			if (isLocalPic) {
				bitmap = ImageTool.decodeFromFile(picUri, destWidth, destWidth);
			} else {
				byte[] datas = ImageTool.decodeRemoteImage(context, picUri);
				bitmap = revisionImageSize(datas, destWidth);
			}
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG,
					"get bitmap failed from uri " + picUri + e.getMessage());
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * check the content share type is supported by weixin client version
	 * 
	 * @return true is supported ,false not support
	 */
	private boolean checkSupport() {
		if (!isInstalled) {
			Toast.makeText(context, Constants.NO_WX_APP, Toast.LENGTH_LONG)
					.show();
			return isInstalled;
		} else if (!isSupport) {
			// isSupport differs from isInstalled only for timeline senders, so a non-timeline
			// sender never reaches this branch.
			if (isTimeline) {
				Toast.makeText(context, Constants.NO_WX_TIMELINE,
						Toast.LENGTH_LONG).show();
			}
			return isSupport;
		} else {
			return true;
		}
	}

	/**
	 * calc the share url for wap to track sdk traffic
	 *
	 * @param fullUrl
	 *            the original url
	 * @return the new share url
	 */
	private String getBackUrl(String fullUrl) {
		// Makes a blocking network call, so it must not run on the main thread. Offline, with no
		// app key, or on any failure, the input URL comes back unchanged.
		if (Utility.isNetworkConnected(context)) {
			String key = WXAPIWrapper.getAppKey();
			if (key != null && key.length() != 0) {
				Bundle params = new Bundle();
				params.putString("client_id", key);
				params.putString("client_type", "android");
				params.putString("media_type", "weixin");
				params.putString("url", fullUrl);
				try {
					String response = Utility.openUrl(
							"https://openapi.baidu.com/social/api/2.0/share/"
									+ "back/url", "GET", params);
					JSONObject json = new JSONObject(response);
					fullUrl = json.getString("url");
				} catch (Exception e) {
					Log.e(Constants.LOG_TAG, e.getMessage());
				}
			}
		}
		return fullUrl;
	}

	/**
	 * build a default SendMessageToWX.Req instance
	 * 
	 * @return SendMessageToWX.Req instance
	 */
	private SendMessageToWX.Req getRequest() {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		if (isTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// The transaction id is the millisecond time, so two requests built in the same
		// millisecond share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		return req;
	}

	static String getUrl() {
		return url;
	}

	/**
	 * Finds the smallest power-of-two sample size at which both dimensions fit within id. Example:
	 * 1024x768 with id 100 stops at i=4, giving 64x48 and inSampleSize 16.
	 */
	private Bitmap revisionImageSize(byte[] datas, int id) throws IOException {
		InputStream input = new ByteArrayInputStream(datas);
		BitmapFactory.Options optons = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		optons.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(input, null, optons);
		input.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			if ((optons.outWidth >> i <= id)
					&& (optons.outHeight >> i <= id)) {
				// The first stream was closed, so a new one is opened over the same bytes.
				input = new ByteArrayInputStream(datas);
				optons.inSampleSize = (int) Math.pow(2.0D, i);
				optons.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(input, null, optons);
				break;
			}
			i += 1;
		}
		input.close();
		return bitmap;
	}

	/**
	 * 判断分享内容类型到微信是否支持。
	 * 
	 * @return true表示支持并安装；false表示不安装或者不支持
	 */
	public boolean IsSupport() {
		return isSupport;
	}

	/**
	 * share the image message
	 * 
	 * @param bmp
	 *            the image bitmap object
	 */
	public void sendImageMessage(Bitmap bmp) {
		// The support check comes first, so a missing client is reported even when bmp is null.
		if (!checkSupport()) {
			return;
		}
		if (bmp == null) {
			return;
		}
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = new WXImageObject(bmp);
		try {
			// The full image is re-encoded and shrunk to fit 100 px for thumbData. On IOException
			// the message is sent without a thumbnail.
			byte[] datas = bmpToByteArray(bmp, true);
			msg.thumbData = bmpToByteArray(
					revisionImageSize(datas, THUMB_SIZE), true);
		} catch (IOException e) {
			Log.e(Constants.LOG_TAG, "revision image data failed ", e);
		}
		SendMessageToWX.Req req = getRequest();
		req.message = msg;
		api.sendReq(req);
	}

	/**
	 * share the image message
	 * 
	 * @param picUri
	 *            uri of picture ,support picture from server ,disk,asset
	 */
	public void sendImageMessage(String picUri) {
		// An empty URI throws, whereas sendTextMessage only logs on empty input.
		if (picUri == null || picUri.length() == 0) {
			throw new IllegalArgumentException(
					"the argument picUri can not be null!");
		}
		// The bitmap (up to 3000 px) is loaded in the background, and onPostExecute sends it from
		// the main thread.
		LoadImageTask task = new LoadImageTask();
		task.execute(picUri);
	}

	/**
	 * share the image message
	 * 
	 * @param datas
	 *            the image byte array data
	 */
	public void sendImageMessage(byte[] datas) {
		if (datas == null || datas.length == 0) {
			throw new IllegalArgumentException(
					"the share argument image bytes can not be null");
		}
		// If the bytes cannot be decoded, bmp is null and sendImageMessage returns without
		// sending.
		Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0, datas.length);
		sendImageMessage(bmp);
	}

	/**
	 * send the weixin share message according to the shareContent
	 * 
	 * @param shareContent
	 */
	public void sendShareContent(ShareContent shareContent) {
		if (shareContent == null)
			return;
		String title = shareContent.getTitle();
		String content = shareContent.getContent();
		String url = shareContent.getUrl();

		// get the image from three place,has the precedence of descending order:
		// url > path > data
		String imageUrl = shareContent.getImageUrl();
		String picUri = shareContent.getLocalUri();
		byte[] imageData = shareContent.getImageData();

		// Only the first non-empty image source is used. Web pages are still shared without any
		// image, but image mode sends nothing if none is present.
		if (shareContent.getWxShareFlag() == Constants.WeiXinShareType.WEB_PAGE) {
			if (!TextUtils.isEmpty(imageUrl)) {
				sendWebPageWithOnlineImage(imageUrl, title, content, url);
			} else if (!TextUtils.isEmpty(picUri)) {
				sendWebPageMessage(picUri, title, content, url);
			} else if (imageData != null && imageData.length > 0) {
				sendWebPageMessage(imageData, title, content, url);
			} else {
				sendWebPageMessage((Bitmap) null, title, content, url);
			}
		} else {
			if (!TextUtils.isEmpty(imageUrl)) {
				sendImageMessage(imageUrl);
			} else if (!TextUtils.isEmpty(picUri)) {
				sendImageMessage(picUri);
			} else if (imageData != null && imageData.length > 0) {
				sendImageMessage(imageData);
			}
		}
	}

	/**
	 * share the text message
	 * 
	 * @param text
	 *            the share text content
	 */
	public void sendTextMessage(String text) {
		if (!checkSupport()) {
			return;
		}
		if (text == null || text.length() == 0) {
			Log.e(Constants.LOG_TAG,
					"send weixin test message failed for text is empty");
			return;
		}
		WXTextObject textObj = new WXTextObject(text);
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = text;
		SendMessageToWX.Req req = getRequest();
		req.message = msg;
		api.sendReq(req);
	}

	/**
	 * share the web page message
	 * 
	 * @param image
	 *            the thumb image bitmap object
	 * @param title
	 *            the share title for weixin
	 * @param content
	 *            the share content for weixin
	 * @param webUrl
	 *            the current page url
	 */
	public void sendWebPageMessage(final Bitmap image, final String title,
			final String content, final String webUrl) {
		if (!checkSupport()) {
			return;
		}
		// A null title, content or URL drops the share silently. Empty title or content is allowed
		// and just leaves that field unset.
		if (title == null || webUrl == null || content == null) {
			return;
		}
		// Set before the background send so the callback activity can read it.
		WXSendReq.url = webUrl;
		// Runs on a new thread because getBackUrl performs network I/O.
		Runnable runnable = new Runnable() {
			IWXAPI api = WXAPIWrapper.getIWXAPI();

			@Override
			public void run() {
				String clientUrl = getBackUrl(webUrl);
				if (clientUrl != null) {
					WXWebpageObject webObj = new WXWebpageObject(clientUrl);
					WXMediaMessage msg = new WXMediaMessage(webObj);
					if (image != null) {
						msg.thumbData = bmpToByteArray(image, true);
						image.recycle();
						// A thumbnail over 32768 bytes is dropped, but the page is still sent.
						if (msg.thumbData.length > 32 * 1024) {
							Log.e(Constants.LOG_TAG,
									"thumbData is too large! weixin limit 32KB!");
							msg.thumbData = null;
						}
					}
					if (title.length() != 0) {
						msg.title = title;
					}
					if (content.length() != 0) {
						msg.description = content;
					}
					SendMessageToWX.Req req = getRequest();
					req.message = msg;
					api.sendReq(req);
				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * share the web page message
	 * 
	 * @param picUri
	 *            uri of picture ,support picture from server ,disk,asset
	 * @param title
	 *            the share title for weixin
	 * @param content
	 *            the share content for weixin
	 * @param webUrl
	 *            the current page url
	 */
	public void sendWebPageMessage(String picUri, String title,
			String content, String webUrl) {
		Bitmap thumb = null;
		if (picUri != null && picUri.length() != 0) {
			thumb = buildBitmapFromPicUri(picUri, false);
		}
		sendWebPageMessage(thumb, title, content, webUrl);
	}

	/**
	 * share the web page message
	 * 
	 * @param thumb
	 *            the thumb image byte array
	 * @param title
	 *            the share title for weixin
	 * @param content
	 *            the share content for weixin
	 * @param webUrl
	 *            the current page url
	 */
	public void sendWebPageMessage(byte[] thumb, String title, String content,
			String webUrl) {
		Bitmap bm = null;
		try {
			// The bytes are downsampled to fit 100 px. On IOException the page is sent without a
			// thumbnail.
			bm = revisionImageSize(thumb, THUMB_SIZE);
		} catch (IOException e) {
			Log.e(Constants.LOG_TAG, "get image falild from byte array!");
		}
		sendWebPageMessage(bm, title, content, webUrl);
	}

	public void sendWebPageWithOnlineImage(String imageUrl, final String title,
			final String content, final String webUrl) {
		if (imageUrl == null || imageUrl.length() <= 0) {
			return;
		}
		// The dialog is created lazily and cleared after each download, so every call gets a fresh
		// one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setMessage("Loading...");
		}
		// Guarded so that a dialog which cannot be shown does not stop the share.
		try {
			mProgressDialog.show();
		} catch (Exception e) {
			Log.e(Constants.LOG_TAG, "share weixin process dialog exception", e);
		}
		AsyncTask<String, Integer, Bitmap> downloadTask = new AsyncTask<String, Integer, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap = null;
				if (params != null && params.length > 0) {
					String url = params[0];
					if (url != null && url.length() > 0) {
						// The remote image is decoded directly to thumbnail bounds.
						bitmap = ImageTool.decodeRemoteImage(context, url, THUMB_SIZE,
								THUMB_SIZE);
					}
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// 取不到图片也分享，只是没有缩略图
				sendWebPageMessage(result, title, content, webUrl);
				// Dismissed only after the send has started. The web page send itself continues on
				// its own thread.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

		};
		downloadTask.execute(imageUrl);
	}
}
