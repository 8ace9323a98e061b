/*
 * Vertical picker over a NumericWheelAdapter. Touch moves turn finger travel into whole-item steps
 * that go through setCurrentItem, which wraps or clamps the index and notifies change listeners
 * only when it differs; scroll listeners hear touch down and up. onDraw paints the current item
 * with its label and up to two neighbours on each side.
 */
package com.valsarix.CustomUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：上下滑动选择适配器中的一项
 */
public class WheelView extends View {

	/**
	 * Row spacing in dp; both touch handling and drawing multiply it by display density, e.g. 80
	 * px at density 2.
	 */
	private static final int ITEM_HEIGHT = 40;// 每一项的高度(dp)

	private NumericWheelAdapter adapter;
	private String label = "";
	private boolean isCyclic;
	private int currentItem;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(20 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	// 设置当前项，超出范围时循环或停在两端
	public void setCurrentItem(int index) {
		// With no adapter or no items the call does nothing, so set the adapter first.
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// The double modulo keeps negatives in range: count 24, index -1 gives (-1 + 24) % 24
			// = 23; the non-cyclic branch clamps, so 30 becomes 23.
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float itemHeight = ITEM_HEIGHT * getResources().getDisplayMetrics().density;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指向上滑动一项的高度，数字加一
			int items = (int) ((lastY - event.getY()) / itemHeight);
			if (items != 0) {
				lastY -= items * itemHeight;
				setCurrentItem(currentItem + items);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		// Consuming every event, down included, is what makes the view receive the following move
		// and up events.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		float itemHeight = ITEM_HEIGHT * getResources().getDisplayMetrics().density;
		float centerY = getHeight() / 2f;
		int count = adapter.getItemsCount();
		for (int i = -2; i <= 2; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			String text = i == 0 ? adapter.getItem(index) + label : adapter.getItem(index);
			// Rows sit one item height apart around the vertical centre; adding a third of the
			// text size lowers the baseline so the glyphs look centred.
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + paint.getTextSize() / 3, paint);
		}
	}
}
