/*
 * Tests ActivityGallery under Robolectric. It covers the image pick started on launch and the
 * result paths for a chosen picture, an empty cursor and a cancel. It also covers the filter
 * buttons, the seek bar and saving. The shown picture is read from GPUImage's currentBitmap field,
 * and each content uri is answered by a cursor registered on the shadow content resolver.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.funkyphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.sample.FilterFactory;
import jp.co.cyberagent.android.gpuimage.sample.FilterType;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryTest {
	private ActivityGallery activity;
	private GPUImageView gpuImageView;
	private SeekBar seekBar;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(ActivityGallery.class).setup().get();
		gpuImageView = (GPUImageView) activity.findViewById(R.id.gpuimage);
		seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
	}

	private Bitmap shownPicture() {
		return ReflectionHelpers.getField(gpuImageView.getGPUImage(), "currentBitmap");
	}

	@Test
	public void pickShowsImageAndCancelFinishes() throws Exception {
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		File picture = new File(activity.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 3x2 PNG is written so the shown bitmap's size proves this exact file was
			// decoded.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://picker/images/7");
		shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				// Only the DATA column exists, at index 0, and it holds the file path; any other
				// column reports -1.
				return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
			}

			@Override
			public String getString(int column) {
				return column == 0 ? picture.getPath() : null;
			}

			@Override
			public void close() {
			}
		});

		// A successful result carrying the uri makes the activity query it, read the path and load
		// the file.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(3, shownPicture().getWidth());
		assertEquals(2, shownPicture().getHeight());

		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickWithNoRowKeepsScreenAndClosesCursor() {
		// A one-element array lets the anonymous cursor record the close.
		boolean[] closed = { false };
		Uri empty = Uri.parse("content://picker/images/8");
		shadowOf(activity.getContentResolver()).setCursor(empty, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return false;
			}

			@Override
			public void close() {
				closed[0] = true;
			}
		});
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(empty));
		// The second uri has no cursor registered. Neither result may show a picture or finish the
		// activity.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/images/9")));
		assertTrue(closed[0]);
		assertNull(shownPicture());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void filterButtonsApplyTheirFilterAndHighlightOnlyThemselves() {
		for (FilterType type : FilterType.values()) {
			// Buttons are found by resource name in enum order, so TOON is filter1 and POINTILLISM
			// is filter15.
			int id = activity.getResources().getIdentifier("filter" + (type.ordinal() + 1), "id", activity.getPackageName());
			assertPressedAlone(activity.findViewById(id));
			// Classes are compared because each createFilter call builds a new instance.
			assertSame(FilterFactory.createFilter(activity, type, seekBar).getClass(), gpuImageView.getFilter().getClass());
			assertEquals(View.VISIBLE, seekBar.getVisibility());
		}

		// No filter installs the plain GPUImageFilter and hides the seek bar.
		assertPressedAlone(activity.findViewById(R.id.no_filter));
		assertSame(GPUImageFilter.class, gpuImageView.getFilter().getClass());
		assertEquals(View.GONE, seekBar.getVisibility());
	}

	/**
	 * Clicks the button, then checks that it is the only selected child of its parent.
	 */
	private static void assertPressedAlone(View button) {
		button.performClick();
		ViewGroup buttons = (ViewGroup) button.getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			assertEquals(buttons.getChildAt(i) == button, buttons.getChildAt(i).isSelected());
		}
	}

	@Test
	public void seekBarTunesTheChosenFilter() {
		// Setting 10 first means that moving to 100 after choosing TOON is a change the listener
		// sees, not just the value the filter started with.
		seekBar.setProgress(10);

		activity.findViewById(R.id.filter1).performClick();
		seekBar.setProgress(100);
		assertEquals(1.0f, (float) ReflectionHelpers.getField(gpuImageView.getFilter(), "threshold"), 0.0f);
	}

	@Test
	public void saveWritesPictureToastsAndScans() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		gpuImageView.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The scan is expected to report this top-level external folder, and the viewer opened
		// afterwards must carry its uri.
		File photoDirectory = new File(Environment.getExternalStorageDirectory(), "Funky \u2022 Photo");
		photoDirectory.mkdirs();
		// This drains the pick intent started on creation, so the next started activity is the one
		// that saving causes.
		shadowOf(activity).getNextStartedActivity();

		shadowOf(activity).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();

		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funky \u2022 Photo").listFiles();
		assertEquals(1, saved.length);
		// The saved name is the millisecond timestamp followed by .jpg.
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		assertEquals("Picture saved!", ShadowToast.getTextOfLatestToast());
		assertEquals(Uri.fromFile(photoDirectory), shadowOf(activity).getNextStartedActivity().getData());
		// The activity's mediaScanner field must be null again once the scan finishes.
		assertNull(ReflectionHelpers.getField(activity, "mediaScanner"));
	}
}
