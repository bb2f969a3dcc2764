package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.net.Uri;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Restarts the camera preview of the owning activity; the uri is ignored.
 */
class ShareCallback implements GPUImage.OnPictureSavedListener {
	final ActivityCamera camera;

	ShareCallback(ActivityCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onPictureSaved(Uri uri) {
		camera.restartPreview();
	}
}
