package jp.co.cyberagent.android.gpuimage.sample.camera;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Opens and describes the device's cameras for the camera screen.
 */
public class CameraHelper {
	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	public Camera openCamera(int cameraId) {
		return Camera.open(cameraId);
	}

	public void getCameraInfo(int cameraId, CameraInfoHolder holder) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		holder.facing = info.facing;
		holder.orientation = info.orientation;
	}

	/**
	 * The rotation that turns the camera's image upright on the display. A front camera turns the
	 * other way; its mirroring is left to the caller.
	 */
	public int getCameraDisplayOrientation(Activity activity, int cameraId) {
		int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
		CameraInfoHolder info = new CameraInfoHolder();
		getCameraInfo(cameraId, info);

		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (info.orientation + degrees) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}
}
