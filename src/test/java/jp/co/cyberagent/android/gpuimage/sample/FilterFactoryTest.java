/*
 * Checks FilterFactory and FilterIntensityController under Robolectric. The first test confirms
 * that the fifteen FilterType values yield fifteen distinct filter classes. The second confirms
 * that the seek bar position reaches a filter both when it is created and when adjust is called
 * later.
 */
package jp.co.cyberagent.android.gpuimage.sample;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {
	@Test
	public void everyTypeGivesItsOwnKindOfFilter() {
		SeekBar seekBar = new SeekBar(RuntimeEnvironment.getApplication());
		Set<Class<?>> kinds = new HashSet<>();
		for (FilterType type : FilterType.values()) {
			kinds.add(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), type, seekBar).getClass());
		}
		// The HashSet drops duplicate classes, so two types sharing a class would leave the set
		// smaller than the enum.
		assertEquals(FilterType.values().length, kinds.size());
	}

	@Test
	public void filtersStartAtTheBarAndAdjustSpansTheirRange() {
		SeekBar seekBar = new SeekBar(RuntimeEnvironment.getApplication());
		seekBar.setProgress(100);
		GPUImageFilter toon = FilterFactory.createFilter(RuntimeEnvironment.getApplication(), FilterType.TOON, seekBar);
		// The private field is read by reflection; progress 100 maps to the top of the toon
		// filter's 0..1 range.
		assertEquals(1.0f, (float) ReflectionHelpers.getField(toon, "threshold"), 0.0f);

		GPUImagePosterizeFilter posterize = new GPUImagePosterizeFilter();
		new FilterIntensityController(posterize).adjust(0);
		// The level count is truncated to int, so 0 gives exactly 1 and, below, 100 gives exactly
		// 50.
		assertEquals(1, (int) ReflectionHelpers.getField(posterize, "colorLevels"));
		new FilterIntensityController(posterize).adjust(100);
		assertEquals(50, (int) ReflectionHelpers.getField(posterize, "colorLevels"));
	}
}
