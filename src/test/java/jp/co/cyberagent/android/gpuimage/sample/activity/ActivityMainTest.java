/*
 * Checks the splash screen's timing under a paused main looper. The action bar is hidden, nothing
 * starts at 2.9 s, and at 3 s ActivityMenu starts and the splash finishes.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	@Test
	public void splashOpensMenuAfterThreeSeconds() {
		ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
		assertFalse(activity.getActionBar().isShowing());

		// Idling in two steps, 2900 ms then 100 ms, brackets the delay: it must be longer than 2.9
		// s and at most 3 s.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(ActivityMenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
