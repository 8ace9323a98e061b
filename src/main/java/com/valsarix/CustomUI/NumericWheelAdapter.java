/*
 * Maps wheel positions to formatted integers: position i shows minValue + i through the format
 * string, e.g. min 0, max 23, "%02d" gives 24 items and getItem(5) returns "05".
 */
package com.valsarix.CustomUI;

/**
 * 滚轮的数字项：min到max，按format显示
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		return String.format(format, minValue + index);
	}
}
