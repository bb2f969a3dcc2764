package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.content.DialogInterface;

/**
 * Save button handler for the capture dialog; it passes the static photo to the host's onSave
 * through the fragment's listener.
 */
class SaveClickListener implements DialogInterface.OnClickListener {
	final CaptureDialogFragment dialog;

	SaveClickListener(CaptureDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		dialog.listener.onSave(CaptureDialogFragment.photoBitmap);
	}
}
