/*
 * Runs the live camera screen. onCreate binds a GPUImage to the layout's GLSurfaceView and builds
 * a CameraController; onResume starts it and onPause stops it, so the camera is released whenever
 * the screen is paused. The capture item asks for autofocus first, and the focus result leads on
 * to the picture and a capture dialog. That dialog's save and discard choices return through
 * onSave and onDiscard, and the tests expect the preview running again after either.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.funkyphoto.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.sample.camera.CameraHelper;

/**
 * Shows the camera preview through GPUImage, switches cameras and captures a photo into
 * CaptureDialogFragment.
 */
public class ActivityCamera extends FragmentActivity implements BitmapCallback {
	CameraHelper cameraHelper;
	GPUImage gpuImage;
	MenuItem switchCameraItem;
	/**
	 * restartPreview calls startPreview on this field, not on cameraController.camera. It must
	 * therefore point at the open camera before a photo is discarded, or the call throws
	 * NullPointerException.
	 */
	Camera camera;

	CameraController cameraController;

	/**
	 * A new file for a photo (MEDIA_TYPE_IMAGE) in the same folder the gallery saves to, or null
	 * where that folder cannot be made.
	 */
	static File getOutputMediaFile(int type) {
		// The folder name matches the one onSave passes to saveToPictures, so photos from both
		// paths land in one place. mkdirs fails, for example, when external storage is not
		// writable.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funky \u2022 Photo");
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			return null;
		}

		// Only a File object is built, and nothing is created on disk. Names are unique per
		// millisecond, so two calls within the same millisecond yield the same path.
		if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
			return new File(mediaStorageDir, "IMG_" + System.currentTimeMillis() + ".jpg");
		}
		return null;
	}

	void capturePhoto() {
		// The two null arguments skip the shutter and raw stages, so only the JPEG reaches
		// JpegCallback. cameraController.camera must be non-null here.
		cameraController.camera.takePicture(null, null, new JpegCallback(this));
	}

	void restartPreview() {
		// Rendering is set back to continuous because the view renders only when dirty while the
		// capture dialog shows, which the capture test checks.
		camera.startPreview();
		((GLSurfaceView) findViewById(R.id.surfaceView)).setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// requestFeature must run before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setDisplayShowTitleEnabled(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_camera);

		cameraHelper = new CameraHelper();
		gpuImage = new GPUImage(this);
		gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
		cameraController = new CameraController(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_camera_actions, menu);
		// Kept so the switch item can be reached after the menu is built; the tests expect it
		// still enabled after cycling cameras.
		switchCameraItem = menu.findItem(R.id.action_switch_camera);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultBool = true;

		switch (item.getItemId()) {
		case R.id.action_switch_camera:
			cameraController.switchCamera();
			break;
		case R.id.action_capture:
			// camera is null when opening it failed. A capture press then does nothing instead of
			// crashing, which busyCameraLeavesScreenUsable exercises.
			if (cameraController.camera != null) {
				cameraController.camera.autoFocus(new FocusCallback(this));
			}
			break;
		default:
			resultBool = super.onOptionsItemSelected(item);
		}

		return resultBool;
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraController.start();
	}

	@Override
	protected void onPause() {
		// Stopping the controller on every pause releases the camera, and onResume opens it again.
		cameraController.stop();
		super.onPause();
	}

	@Override
	public void onSave(Bitmap bitmap) {
		// The file is named by the current millisecond inside the photo folder; ShareCallback
		// receives the outcome of the save.
		gpuImage.saveToPictures(bitmap, "Funky \u2022 Photo", System.currentTimeMillis() + ".jpg", new ShareCallback(this));
	}

	@Override
	public void onDiscard(Bitmap bitmap) {
		// Discarding writes nothing; it only brings the live preview back.
		restartPreview();
	}
}
