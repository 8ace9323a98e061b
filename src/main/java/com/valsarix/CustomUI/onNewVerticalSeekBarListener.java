/*
 * Callbacks for a NewVerticalSeekBar: start and stop receive the bar, an id and whether the user
 * caused it, while change receives the id and the progress.
 */
package com.valsarix.CustomUI;

/**
 * NewVerticalSeekBar的监听：按下、滑动、抬起
 */
public interface onNewVerticalSeekBarListener {
	void onStartNewVerticalSeekBarListener(NewVerticalSeekBar verticalSeekBar, int id, boolean fromuser);

	void onNewVerticalSeekBarChangeListener(int id, int progress);

	void onStopNewVerticalSeekBarListener(NewVerticalSeekBar verticalSeekBar, int id, boolean fromuser);
}
