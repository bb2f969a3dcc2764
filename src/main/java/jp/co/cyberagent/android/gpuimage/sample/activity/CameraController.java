package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.hardware.Camera;

import jp.co.cyberagent.android.gpuimage.sample.camera.CameraInfoHolder;

/**
 * Owns the open Camera for ActivityCamera and cycles through the device's cameras.
 */
class CameraController {
	final ActivityCamera activity;
	private int cameraIndex;
	Camera camera;

	CameraController(ActivityCamera activity) {
		this.activity = activity;
		this.cameraIndex = 0;
	}

	private void configureCamera(int cameraDeviceIndex) {
		camera = openCamera(cameraDeviceIndex);
		// A camera that is busy or unavailable leaves the preview empty.
		if (camera == null) {
			return;
		}

		Camera.Parameters parameters = camera.getParameters();
		// A 720x480 preview size and continuous-picture focus are each used only when the device
		// lists them.
		if (parameters.getSupportedPreviewSizes().contains(camera.new Size(720, 480))) {
			parameters.setPreviewSize(720, 480);
		}

		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		camera.setParameters(parameters);

		// Uses the cameraIndex field rather than the parameter. All callers here pass that same
		// field, so the two match.
		final int orientation = activity.cameraHelper.getCameraDisplayOrientation(activity, cameraIndex);
		final CameraInfoHolder info = new CameraInfoHolder();
		activity.cameraHelper.getCameraInfo(cameraIndex, info);
		// Front-facing cameras are mirrored horizontally so the preview reads like a mirror.
		final boolean flipHorizontal = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		activity.gpuImage.setUpCamera(camera, orientation, flipHorizontal, false);
	}

	private Camera openCamera(int cameraDeviceIndex) {
		Camera camera = null;

		try {
			camera = activity.cameraHelper.openCamera(cameraDeviceIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return camera;
	}

	private void releaseCamera() {
		// The preview callback is cleared before release so no frame arrives for a released
		// camera. With no camera open there is nothing to release.
		if (camera == null) {
			return;
		}
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
	}

	public void start() {
		configureCamera(cameraIndex);
	}

	public void stop() {
		releaseCamera();
	}

	public void switchCamera() {
		// The menu item is disabled while switching so a second switch cannot start mid-way.
		activity.switchCameraItem.setEnabled(false);

		releaseCamera();

		// Wraps around the camera count. With 2 cameras it goes 0, 1, 0; with 1 camera the same
		// device is reopened.
		cameraIndex = (cameraIndex + 1) % activity.cameraHelper.getNumberOfCameras();
		configureCamera(cameraIndex);

		activity.switchCameraItem.setEnabled(true);
	}
}
