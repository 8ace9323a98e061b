/*
 * On/off switch drawn as a pill with a white knob. A tap flips the checked state, redraws and
 * tells the listener, unless closeoff locks it; setCheck changes the state without calling the
 * listener.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点一下切换开和关，锁住时不能切换
 */
public class SlipButton extends View {

	private boolean checked;
	private boolean closeoff;// true时锁住
	private OnChangedListener onChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setCheck(boolean isChecked) {
		checked = isChecked;
		invalidate();
	}

	public void iscloseoff(boolean closeoff) {
		this.closeoff = closeoff;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		onChangedListener = listener;
	}

	@Override
	public boolean performClick() {
		// Locked: no toggle, no listener and no super.performClick, so any OnClickListener is not
		// run either.
		if (closeoff) {
			return false;
		}
		checked = !checked;
		invalidate();
		if (onChangedListener != null) {
			onChangedListener.OnChanged(checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		paint.setColor(closeoff ? Color.LTGRAY : checked ? Color.rgb(0x33, 0x99, 0xFF) : Color.GRAY);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is half the height minus 2 px, and its centre sits h/2 from the right
		// edge when checked, else h/2 from the left, e.g. a 100x40 view gives x 80 or 20 and
		// radius 18.
		canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}
}
