/*
 * Lets the capture dialog's host hear whether a photo is kept or dropped.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onSave(Bitmap bitmap);
	void onDiscard(Bitmap bitmap);
}
