/*
 * Checks that ActivityMenu's two buttons open the gallery and camera screens. It also checks that
 * the view-gallery items of both the menu and gallery screens open the system image browser and
 * show a toast naming the photo folder.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.funkyphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMenuTest {
	@Test
	public void buttonsOpenGalleryAndCamera() {
		ActivityMenu activity = Robolectric.buildActivity(ActivityMenu.class).setup().get();

		activity.findViewById(R.id.button_gallery).performClick();
		assertEquals(ActivityGallery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.button_camera).performClick();
		assertEquals(ActivityCamera.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void viewGalleryItemsOpenImagesAndNameFolder() {
		Activity menu = Robolectric.buildActivity(ActivityMenu.class).setup().get();
		assertViewsGallery(menu, R.id.action_view_gallery_menu);

		Activity gallery = Robolectric.buildActivity(ActivityGallery.class).setup().get();
		// The gallery starts its image pick on creation; draining it makes the viewer intent the
		// next one read.
		shadowOf(gallery).getNextStartedActivity();
		assertViewsGallery(gallery, R.id.action_view_gallery);
	}

	/**
	 * Clicks the item and expects an ACTION_VIEW on the external images uri plus the folder hint
	 * toast.
	 */
	private static void assertViewsGallery(Activity activity, int itemId) {
		shadowOf(activity).clickMenuItem(itemId);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, intent.getData());
		assertEquals("Navigate to 'Funky \u2022 Photo' to share pictures!", ShadowToast.getTextOfLatestToast());
	}
}
