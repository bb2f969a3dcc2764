package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.hardware.Camera;

/**
 * Takes the picture once autofocus finishes, whether or not focus succeeded.
 */
class FocusCallback implements Camera.AutoFocusCallback {
	final ActivityCamera camera;

	FocusCallback(ActivityCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		this.camera.capturePhoto();
	}
}
