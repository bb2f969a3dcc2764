/*
 * Shows a captured photo with the camera's GPUImage filter applied, along with Save and Discard
 * buttons that report back to the host activity through BitmapCallback. newInstance stores the
 * photo and the filter in static fields, which onCreateDialog and both button listeners read, so
 * only one dialog's photo is held at a time. Backing out of the dialog counts as a discard.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.funkyphoto.R;

import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class CaptureDialogFragment extends DialogFragment {
	static GPUImage photoFilter;
	static Bitmap photoBitmap;

	BitmapCallback listener;

	/**
	 * Sets the static fields before returning, and also copies the raw pixels into the arguments
	 * under "photo_taken". The copy takes getByteCount bytes, for example 1,228,800 for a 640x480
	 * bitmap at 4 bytes a pixel.
	 */
	static CaptureDialogFragment newInstance(Bitmap photo, GPUImage filter) {
		final CaptureDialogFragment fragment = new CaptureDialogFragment();

		photoBitmap = photo;
		photoFilter = filter;

		final Bundle bundle = new Bundle();

		final ByteBuffer buffer = ByteBuffer.allocate(photo.getByteCount());
		photo.copyPixelsToBuffer(buffer);
		bundle.putByteArray("photo_taken", buffer.array());

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must implement BitmapCallback; the rethrown exception names the activity that
		// doesn't.
		try {
			listener = (BitmapCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement BitmapCallback");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A dialog restored after its process was killed has lost the static photo and filter, so
		// it closes instead of showing.
		if (photoBitmap == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View v = inflater.inflate(R.layout.camera_capture_dialog, null);

		final ImageView photoView = (ImageView) v.findViewById(R.id.iv_photo_taken);

		// The preview shows the filtered result, while both callbacks receive the unfiltered
		// photoBitmap.
		photoView.setImageBitmap(photoFilter.getBitmapWithFilterApplied(photoBitmap));

		builder.setView(v)
				.setPositiveButton(R.string.save, new SaveClickListener(this))
				.setNegativeButton(R.string.discard, new DiscardClickListener(this));

		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		listener.onDiscard(photoBitmap);
	}
}
