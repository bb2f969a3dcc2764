package host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Stand-in for the GPU behind GPUImageView, which these machines lack: a capture is a copy of the
 * picture the view holds, with no filter drawn on it.
 */
@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
	@RealObject
	private GPUImageView realView;

	@Implementation
	protected Bitmap capture() {
		Bitmap picture = ReflectionHelpers.getField(realView.getGPUImage(), "currentBitmap");
		return picture.copy(Bitmap.Config.ARGB_8888, true);
	}
}
