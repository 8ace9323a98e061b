/*
 * Renders the activity's window into a bitmap and saves it as one PNG in the cache folder,
 * overwritten on each call; getFile gives readers the same path.
 */
package com.valsarix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏，存成分享用的图片
 */
public class ScreenShot {

	public static File getFile(Context context) {
		return new File(context.getCacheDir(), "screenshot.png");
	}

	public static void shoot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// createBitmap rejects a zero size, so a window that is not laid out yet still yields a
		// 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(getFile(activity))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
