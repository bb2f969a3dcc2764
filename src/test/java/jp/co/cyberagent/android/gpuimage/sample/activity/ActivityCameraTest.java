/*
 * Drives ActivityCamera's lifecycle under Robolectric with a back camera 0 and a front camera 1
 * registered through ShadowCamera. The tests cover opening and releasing the camera, a camera that
 * fails to open, and switching cameras. They also cover capture through autofocus into the dialog,
 * and that dialog's save, discard, cancel and restore paths. Saved photos are counted by listing
 * the same folder the activity writes to.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.funkyphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.sample.camera.CameraHelper;

@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest {
	private ActivityController<ActivityCamera> controller;
	private ActivityCamera activity;
	private GLSurfaceView surfaceView;

	@Before
	public void setUp() {
		// The cameras must be registered before the activity is built, because setup() runs
		// through onResume, which opens a camera.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		controller = Robolectric.buildActivity(ActivityCamera.class).setup();
		activity = controller.get();
		surfaceView = (GLSurfaceView) activity.findViewById(R.id.surfaceView);
	}

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	/** Presses capture, lets autofocus report and returns the capture dialog. */
	private AlertDialog capture() {
		// Shows the capture flow end to end: press capture, report autofocus success, then drain
		// the main looper. Returns null when no dialog was shown.
		Camera camera = activity.cameraController.camera;
		shadowOf(activity).clickMenuItem(R.id.action_capture);
		// The camera is read before the click so the shadow reports focus on the very object
		// autofocus was asked on.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private File[] savedPhotos() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funky \u2022 Photo").listFiles();
	}

	@Test
	public void previewOpensCameraZeroAndPauseReleasesIt() {
		Camera camera = activity.cameraController.camera;
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		Camera.Parameters parameters = camera.getParameters();
		// The preview size set on the camera must come from its own supported list.
		assertTrue(parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize()));
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surfaceView.getRenderMode());

		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void busyCameraLeavesScreenUsable() {
		controller.pause();
		// The helper is swapped in between pause and resume so the next open throws. The screen
		// must then survive a null camera, a capture press and another pause.
		activity.cameraHelper = new CameraHelper() {
			@Override
			public Camera openCamera(int cameraId) {
				throw new RuntimeException("Fail to connect to camera service");
			}
		};
		controller.resume();
		assertNull(activity.cameraController.camera);

		shadowOf(activity).clickMenuItem(R.id.action_capture);
		controller.pause();
	}

	@Test
	public void switchCyclesThroughCameras() {
		// With two cameras, each press moves to the next id and wraps: 0 to 1, then back to 0.
		shadowOf(activity).clickMenuItem(R.id.action_switch_camera);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		shadowOf(activity).clickMenuItem(R.id.action_switch_camera);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(activity.switchCameraItem.isEnabled());
	}

	@Test
	public void captureShowsPhotoAndDropsTemporaryFile() {
		AlertDialog dialog = capture();
		assertTrue(dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(R.id.iv_photo_taken)).getDrawable());
		// The photo is shown but no file is left in the folder, and rendering is held at
		// when-dirty while the dialog is up.
		assertEquals(0, savedPhotos().length);
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, surfaceView.getRenderMode());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void unwritablePhotoRestartsPreviewWithoutDialog() {
		// A directory now occupies the path getOutputMediaFile names, so writing the JPEG there
		// fails.
		ActivityCamera.getOutputMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).mkdir();
		// The preview is stopped first so that isPreviewing afterwards proves the failure path
		// restarted it.
		activity.cameraController.camera.stopPreview();

		assertNull(capture());
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void dialogRestoredAfterProcessDeathCloses() {
		capture();
		Bundle state = new Bundle();
		controller.pause().saveInstanceState(state).stop().destroy();
		// Clearing these static fields copies a new process, where statics are lost but the saved
		// fragment state returns. The restored dialog must then remove itself.
		CaptureDialogFragment.photoBitmap = null;
		CaptureDialogFragment.photoFilter = null;

		ActivityCamera restored = Robolectric.buildActivity(ActivityCamera.class).setup(state).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(restored.getSupportFragmentManager().findFragmentByTag("captureDialog"));
	}

	@Test
	public void saveWritesPhotoAndRestartsPreview() {
		// AsyncTask work runs inline, so the save completes before the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		capture().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, savedPhotos().length);
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surfaceView.getRenderMode());
	}

	@Test
	public void discardAndCancelRestartPreview() {
		capture().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity.camera).isPreviewing());

		// The preview is stopped again so the second check proves that cancelling, not only
		// discarding, restarts it.
		activity.camera.stopPreview();
		capture().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void dialogNeedsBitmapCallbackHost() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The host is a plain FragmentActivity that does not implement BitmapCallback. The failure
		// shows up as a ClassCastException once the pending show runs during idle.
		CaptureDialogFragment.newInstance(photo, activity.gpuImage).show(host.getSupportFragmentManager(), "captureDialog");
		assertThrows(ClassCastException.class, () -> shadowOf(Looper.getMainLooper()).idle());
	}
}
