/*
 * Discard button handler for the capture dialog; it hands the static photo to the host's onDiscard
 * through the fragment's listener.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.content.DialogInterface;

class DiscardClickListener implements DialogInterface.OnClickListener {
	final CaptureDialogFragment dialog;

	DiscardClickListener(CaptureDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		dialog.listener.onDiscard(CaptureDialogFragment.photoBitmap);
	}
}
