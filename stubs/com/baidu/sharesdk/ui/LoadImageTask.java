/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.baidu.sharesdk.R.ImageTool;

import java.io.FileOutputStream;
import java.io.IOException;

// 下载分享的图片，存到缓存文件并显示
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;
	private final String cacheFilePath;
	private final int width;
	private final int height;

	public LoadImageTask(ImageView imageView, String cacheFilePath, int width, int height) {
		this.imageView = imageView;
		this.cacheFilePath = cacheFilePath;
		this.width = width;
		this.height = height;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap bitmap = ImageTool.decodeRemoteImage(imageView.getContext(), urls[0], width, height);
		if (bitmap != null) {
			try (FileOutputStream out = new FileOutputStream(cacheFilePath)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				// 缓存失败不影响显示
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
