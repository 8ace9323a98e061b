/*
 * Shake detector: the constructor registers for the accelerometer at once, and each reading whose
 * x, y or z magnitude exceeds the threshold calls the listener, but only while isShake is true.
 * Nothing is registered on a device without an accelerometer; stop releases the sensor and start
 * registers again.
 */
package com.valsarix.adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度超过阈值时回调（只在允许摇一摇时）
 */
public class JackRockAadapter implements SensorEventListener {

	/**
	 * In m/s²; resting gravity is about 9.8, so a still phone never fires. Example: readings 2,
	 * 18.5 and 9.8 fire, since 18.5 exceeds 17.
	 */
	private static final float SHAKE_THRESHOLD = 17;// 摇动的加速度阈值

	private SensorManager sensorManager;
	private boolean isShake = false;
	private OnJackRoackListener onJackRoackListener;

	public interface OnJackRoackListener {
		void OnJackRoack();
	}

	public JackRockAadapter(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void isShake(boolean b) {
		isShake = b;
	}

	public boolean getisShake() {
		return isShake;
	}

	// 开始监听加速度传感器
	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnJackRoackListener(OnJackRoackListener onJackRoackListener) {
		this.onJackRoackListener = onJackRoackListener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		if (isShake && onJackRoackListener != null && (Math.abs(values[0]) > SHAKE_THRESHOLD
				|| Math.abs(values[1]) > SHAKE_THRESHOLD || Math.abs(values[2]) > SHAKE_THRESHOLD)) {
			// Every qualifying reading calls again, so one shake can trigger several calls.
			onJackRoackListener.OnJackRoack();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
