package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.net.Uri;

/**
 * Restarts the camera preview of the owning activity; the uri is ignored.
 */
class ShareCallback implements jp.co.cyberagent.android.gpuimage.f {
	final ActivityCamera camera;

	ShareCallback(ActivityCamera camera) {
		this.camera = camera;
	}

	@Override
	public void a(Uri uri) {
		camera.restartPreview();
	}
}
