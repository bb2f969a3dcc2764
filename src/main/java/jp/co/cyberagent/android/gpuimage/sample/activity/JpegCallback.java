/*
 * Handles the JPEG bytes of a taken picture: it writes them to a file from getOutputMediaFile,
 * decodes that file back into a bitmap, deletes the file and opens the capture dialog with the
 * activity's GPUImage.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.provider.MediaStore;

import com.funkyphoto.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class JpegCallback implements Camera.PictureCallback {
	final ActivityCamera activity;

	JpegCallback(ActivityCamera activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.camera = camera;

		File photoFile = ActivityCamera.getOutputMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
		// With no output file nothing happens at all: no dialog appears and the preview is not
		// restarted.
		if (photoFile != null) {
			try {
				FileOutputStream fos = new FileOutputStream(photoFile);

				try {
					fos.write(data);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {} catch (IOException e) {}

			// Errors while writing are caught and ignored, so decoding is attempted either way.
			Bitmap captured = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			// The file only carries the bytes to the bitmap, so it is deleted right after
			// decoding, whether or not decoding worked.
			photoFile.delete();

			// A photo that could not be written or read back shows no dialog; the preview starts
			// again.
			if (captured == null) {
				activity.restartPreview();
				return;
			}

			CaptureDialogFragment dialog = CaptureDialogFragment.newInstance(captured, activity.gpuImage);
			dialog.show(activity.getSupportFragmentManager(), "captureDialog");

			GLSurfaceView surfaceView = (GLSurfaceView) activity.findViewById(R.id.surfaceView);
			// While the dialog is up, the surface redraws only on request instead of continuously.
			surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		}
	}

}
