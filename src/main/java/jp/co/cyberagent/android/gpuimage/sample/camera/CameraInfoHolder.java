package jp.co.cyberagent.android.gpuimage.sample.camera;

/**
 * The parts of Camera.CameraInfo that the camera screen reads.
 */
public class CameraInfoHolder {
	public int facing;
	public int orientation;
}
