/*
 * Takes the picture once autofocus finishes, whether or not focusing succeeded.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
	final ActivityCamera activity;

	FocusCallback(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		activity.capturePhoto();
	}
}
