/*
 * Sets one tuning parameter on a GPUImage filter from a 0..100 progress value. adjust chooses the
 * branch by the filter's runtime class and scales progress linearly with range into a fixed range
 * for that filter. The controller keeps only the filter it was built with, so one instance can
 * serve every later progress change of that filter.
 */
package jp.co.cyberagent.android.gpuimage.sample;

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
 * Maps the seek bar's 0..100 onto the strength range of the filter it was made for. A filter it
 * does not know, such as the plain GPUImageFilter of "no filter", is left as it is.
 */
public class FilterIntensityController {
	private final GPUImageFilter filter;

	public FilterIntensityController(GPUImageFilter filter) {
		this.filter = filter;
	}

	/**
	 * Each branch calls exactly one setter. Progress is not clamped here: 150 on the hue filter
	 * would give 0 + 360 * 150 / 100 = 540.
	 */
	public void adjust(int progress) {
		// The instanceof tests run top to bottom and the first match wins. The int-valued
		// parameters are truncated, not rounded. Kuwahara at progress 50 gives 1 + 9 * 0.5 = 5.5,
		// stored as 5. Posterize reaches 50 only at progress 100, since 99 gives 49.51, stored as
		// 49.
		if (filter instanceof GPUImageToonFilter) {
			((GPUImageToonFilter) filter).setThreshold(range(progress, 0.0f, 1.0f));
		} else if (filter instanceof GPUImageCrosshatchFilter) {
			((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing(range(progress, 0.01f, 0.06f));
		} else if (filter instanceof GPUImageSmoothToonFilter) {
			((GPUImageSmoothToonFilter) filter).setBlurSize(range(progress, 0.0f, 2.0f));
		} else if (filter instanceof GPUImageLuminanceThresholdFilter) {
			((GPUImageLuminanceThresholdFilter) filter).setThreshold(range(progress, 0.0f, 1.0f));
		} else if (filter instanceof GPUImageSaturationFilter) {
			((GPUImageSaturationFilter) filter).setSaturation(range(progress, 0.0f, 2.0f));
		} else if (filter instanceof GPUImageWhiteBalanceFilter) {
			((GPUImageWhiteBalanceFilter) filter).setTemperature(range(progress, 2000.0f, 8000.0f));
		} else if (filter instanceof GPUImageKuwaharaFilter) {
			((GPUImageKuwaharaFilter) filter).setRadius((int) range(progress, 1.0f, 10.0f));
		} else if (filter instanceof GPUImageEmbossFilter) {
			((GPUImageEmbossFilter) filter).setIntensity(range(progress, 0.0f, 4.0f));
		} else if (filter instanceof GPUImageSepiaToneFilter) {
			((GPUImageSepiaToneFilter) filter).setIntensity(range(progress, 0.0f, 2.0f));
		} else if (filter instanceof GPUImagePosterizeFilter) {
			((GPUImagePosterizeFilter) filter).setColorLevels((int) range(progress, 1.0f, 50.0f));
		} else if (filter instanceof GPUImageHueFilter) {
			((GPUImageHueFilter) filter).setHue(range(progress, 0.0f, 360.0f));
		} else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
			((GPUImageSobelEdgeDetectionFilter) filter).setLineSize(range(progress, 0.0f, 5.0f));
		} else if (filter instanceof GPUImagePixelationFilter) {
			((GPUImagePixelationFilter) filter).setPixel(range(progress, 1.0f, 50.0f));
		} else if (filter instanceof GPUImageHazeFilter) {
			((GPUImageHazeFilter) filter).setDistance(range(progress, -0.3f, 0.3f));
		} else if (filter instanceof GPUImageHalftoneFilter) {
			((GPUImageHalftoneFilter) filter).setFractionalWidthOfAPixel(range(progress, 0.005f, 0.05f));
		}
	}

	/**
	 * Straight linear interpolation: progress 0 gives start and 100 gives end. (end - start) *
	 * progress is evaluated first in float, then divided by 100.0f. Haze at 25 gives -0.3 + 0.6 *
	 * 25 / 100 = -0.15, and white balance at 50 gives 5000.
	 */
	private static float range(int progress, float start, float end) {
		return start + (end - start) * progress / 100.0f;
	}
}
