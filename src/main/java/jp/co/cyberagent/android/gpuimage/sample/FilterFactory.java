/*
 * Turns a FilterType into a new GPUImage filter and tunes it to the seek bar's current position
 * before handing it back. createFilter first picks the filter class in newFilter. It then passes
 * that filter to FilterIntensityController, which maps the bar's 0..100 progress onto the filter's
 * own parameter range.
 */
package jp.co.cyberagent.android.gpuimage.sample;

import android.content.Context;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Makes the library filter behind each FilterType. The new filter starts at the strength the seek
 * bar shows, so bar and picture agree.
 */
public class FilterFactory {
	/**
	 * The filter is tuned before it is returned, so a caller that installs it shows the bar's
	 * value at once. For example, TOON with progress 100 gets a threshold of 1.0, as
	 * FilterFactoryTest checks.
	 */
	public static GPUImageFilter createFilter(Context context, FilterType type, SeekBar seekBar) {
		GPUImageFilter filter = newFilter(type);
		// seekBar must be non-null because getProgress is called on it. The controller holds only
		// the filter reference, so a throwaway instance is enough here.
		new FilterIntensityController(filter).adjust(seekBar.getProgress());
		return filter;
	}

	/**
	 * The fourteen named cases each return a different class. POINTILLISM, the one constant
	 * without a case, falls to default and gets the halftone filter, so every type maps to a
	 * distinct class. A null type throws NullPointerException at the switch.
	 */
	private static GPUImageFilter newFilter(FilterType type) {
		switch (type) {
		case TOON:
			return new GPUImageToonFilter();
		case SKETCH:
			return new GPUImageCrosshatchFilter();
		case STORYBOOK:
			return new GPUImageSmoothToonFilter();
		case WHITEBOARD:
			return new GPUImageLuminanceThresholdFilter();
		case SPLASH:
			return new GPUImageSaturationFilter();
		case HONOLULU:
			return new GPUImageWhiteBalanceFilter();
		case PAINTBRUSH:
			return new GPUImageKuwaharaFilter();
		case CHROME:
			return new GPUImageEmbossFilter();
		case BRASS:
			return new GPUImageSepiaToneFilter();
		case TIGERSKIN:
			return new GPUImagePosterizeFilter();
		case CANDYLAND:
			return new GPUImageHueFilter();
		case GLOWSTICK:
			return new GPUImageSobelEdgeDetectionFilter();
		case STAINED:
			return new GPUImagePixelationFilter();
		case FROST:
			return new GPUImageHazeFilter();
		// A FilterType added later without its own case also lands here and shares the halftone
		// class, which would break the one-class-per-type test.
		default:
			return new GPUImageHalftoneFilter();
		}
	}
}
