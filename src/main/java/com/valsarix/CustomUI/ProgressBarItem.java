/*
 * Image view that spins in place as a busy indicator: startAnimation shows it and loops a full
 * turn each second, and stopAnimation halts it and hides it.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 连接蓝牙时转动的等待图标
 */
public class ProgressBarItem extends ImageView {

	public ProgressBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 开始转动
	public void startAnimation() {
		// A pivot at 0.5 of its own size on both axes turns it around its centre; linear timing
		// avoids slowing at each loop.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		setVisibility(VISIBLE);
		startAnimation(rotate);
	}

	// 停止转动
	public void stopAnimation() {
		clearAnimation();
		setVisibility(INVISIBLE);
	}
}
