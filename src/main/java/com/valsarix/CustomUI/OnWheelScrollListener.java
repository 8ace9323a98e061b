/*
 * WheelView calls started on touch down and finished on touch up or cancel.
 */
package com.valsarix.CustomUI;

/**
 * 滚轮开始和停止滚动的监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
