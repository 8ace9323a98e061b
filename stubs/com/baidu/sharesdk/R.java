/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class R {

	// 分享组件的文字和图片在应用的资源里，名字相同
	public static class DrawableUtils {

		public static String getString(Context context, String name) {
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			return id == 0 ? name : context.getString(id);
		}

		public static Drawable getDrawable(Context context, String name) {
			return context.getResources().getDrawable(drawableId(context, name));
		}

		public static Bitmap getOriBitmap(Context context, String name) {
			return BitmapFactory.decodeResource(context.getResources(), drawableId(context, name));
		}

		private static int drawableId(Context context, String name) {
			return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		}

		public static Drawable resizeImage(Context context, String name, int width, int height) {
			return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(getOriBitmap(context, name), width, height, false));
		}
	}

	public static class ImageTool {

		public static Bitmap decodeFromFile(String path) {
			return BitmapFactory.decodeFile(path);
		}

		public static Bitmap decodeFromFile(String path, int width, int height) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, options);
		}

		public static Bitmap decodeFromByteArray(byte[] data, int width, int height) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}

		private static int sampleSize(BitmapFactory.Options options, int width, int height) {
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			return sample;
		}

		public static byte[] decodeRemoteImage(Context context, String url) throws IOException {
			InputStream in = new URL(url).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		}

		public static Bitmap decodeRemoteImage(Context context, String url, int width, int height) {
			try {
				return decodeFromByteArray(decodeRemoteImage(context, url), width, height);
			} catch (IOException e) {
				return null;
			}
		}
	}
}
