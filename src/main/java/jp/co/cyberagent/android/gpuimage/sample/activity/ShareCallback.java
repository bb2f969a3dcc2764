/*
 * Restarts the camera preview once GPUImage reports that the filtered picture has been saved.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.net.Uri;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class ShareCallback implements GPUImage.OnPictureSavedListener {
	final ActivityCamera activity;

	ShareCallback(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureSaved(Uri uri) {
		activity.restartPreview();
	}
}
