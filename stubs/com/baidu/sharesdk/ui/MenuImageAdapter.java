/*
 * Stand-in for a part of the Baidu share SDK (com.baidu.sharesdk) that no registry here serves,
 * written from the calls of the SDK files that the app ships. The share service is a server that is
 * not rebuilt: nothing here reaches a network.
 */
package com.baidu.sharesdk.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sharesdk.R.DrawableUtils;
import com.baidu.sharesdk.Utility;

// 分享菜单的平台：图标和名称
public class MenuImageAdapter extends BaseAdapter {
	private final Activity activity;

	public MenuImageAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return Utility.getSupportPlatforms().size();
	}

	@Override
	public Object getItem(int position) {
		return Utility.getTypeByPos(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String type = Utility.getTypeByPos(position);
		LinearLayout item = new LinearLayout(activity);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(activity);
		icon.setImageDrawable(DrawableUtils.getDrawable(activity, type));
		TextView name = new TextView(activity);
		name.setText(DrawableUtils.getString(activity, type));
		item.addView(icon);
		item.addView(name);
		return item;
	}
}
