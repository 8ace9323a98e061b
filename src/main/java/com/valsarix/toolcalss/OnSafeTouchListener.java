/*
 * Callback interface reporting a boolean close state to its implementer.
 */
package com.valsarix.toolcalss;

/**
 * 安全触摸响应接口
 */
public interface OnSafeTouchListener {

	void OnSafeTouchChangeListener(boolean isClose);
}
