/*
 * Detects shakes from the accelerometer and reports them to one callback. The constructor
 * registers with the sensor service at once; pause unregisters and resume registers again. Samples
 * at least 100 ms apart are compared, and a large enough change in summed acceleration per
 * millisecond calls onShake.
 */
package com.valtenix.awwequiz740.Controls;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
	private SensorManager mSensorMgr;
	private static final int FORCE_THRESHOLD = 900;
	/**
	 * Starting at -1 lets the first event pass the 100 ms gate, and its force is measured against
	 * zero-initialised last values.
	 */
	private long lastUpdate = -1;
	private long currentTime = -1;
	private Context mContext;
	private final int DATA_X = SensorManager.DATA_X;
	private final int DATA_Y = SensorManager.DATA_Y;
	private final int DATA_Z = SensorManager.DATA_Z;
	private float last_x;
	private float last_y;
	private float last_z;
	private float current_x;
	private float current_y;
	private float current_z;
	private float currenForce;
	private OnShakeListener mShakeListener;

	public void setOnShakeListener(OnShakeListener listener) {
		this.mShakeListener = listener;
	}

	public ShakeListener(Context context) {
		this.mContext = context;
		resume();
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			if (event.values.length >= 3) {
				currentTime = System.currentTimeMillis();
				// sample at most every 100 ms
				if (currentTime - lastUpdate > 100) {
					// This is always above 100, so the division never divides by zero. For
					// example, axis sums moving from 12 to 22 over 100 ms give 10 / 100 * 10000 =
					// 1000, which is above 900 and fires.
					long diffTime = currentTime - lastUpdate;
					lastUpdate = currentTime;
					current_x = event.values[DATA_X];
					current_y = event.values[DATA_Y];
					current_z = event.values[DATA_Z];
					// change of the summed acceleration per elapsed time, scaled
					currenForce = Math.abs(current_x + current_y + current_z
							- last_x - last_y - last_z)
							/ diffTime * 10000;
					// With no callback set, samples are still tracked but nothing is reported.
					if (currenForce > FORCE_THRESHOLD && mShakeListener != null) {
						mShakeListener.onShake();
					}
					last_x = current_x;
					last_y = current_y;
					last_z = current_z;
				}
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void pause() {
		if (mSensorMgr != null) {
			mSensorMgr.unregisterListener(this);
			// Clearing the field makes a second pause call do nothing.
			mSensorMgr = null;
		}
	}

	public void resume() {
		mSensorMgr = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		mSensorMgr.registerListener(this,
				mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public interface OnShakeListener {
		public void onShake();
	}

}
