/*
 * Lets the user pick an image from the device, shows it through a GPU filter view, switches
 * between a plain pass-through and fifteen filters chosen by buttons, tunes the chosen filter with
 * a seek bar, and saves the result. onCreate binds the views and, as its last step, starts the
 * image picker with request code 1; onActivityResult turns the picked uri into a file path and
 * then a bitmap. Each filter button builds a filter, stores it in currentFilter for the seek bar
 * to adjust, and marks only that button as selected. Saving hands the image to GPUImageView and
 * then connects a media scanner, whose callbacks scan the photo directory, open the result and
 * disconnect.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.funkyphoto.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.sample.FilterFactory;
import jp.co.cyberagent.android.gpuimage.sample.FilterIntensityController;
import jp.co.cyberagent.android.gpuimage.sample.FilterType;

public class ActivityGallery extends Activity implements MediaScannerConnection.MediaScannerConnectionClient, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, GPUImageView.OnPictureSavedListener {
	/**
	 * Bound near the end of onCreate, after the buttons; the picking, filter, seek bar and save
	 * paths all draw through it.
	 */
	private GPUImageView gpuImageView;
	/**
	 * Null until the first filter button is pressed. Each press replaces it with a controller for
	 * the new filter, and seek bar moves only ever reach this controller.
	 */
	private FilterIntensityController currentFilter;

	private SeekBar intensitySeekBar;
	private HorizontalScrollView galleryScroll;

	/**
	 * Kept so the gallery menu item can reopen the same picker with request code 1.
	 */
	Intent pickIntent;
	Bitmap placeholderBitmap;

	private Button noFilterButton, filter1Button, filter2Button, filter3Button, filter4Button, filter5Button, filter6Button, filter7Button, filter8Button, filter9Button,
			filter10Button, filter11Button, filter12Button, filter13Button, filter14Button, filter15Button;

	/**
	 * Built from the storage root plus the same folder name passed to saveToPictures; the media
	 * scanner is pointed at this path after each save.
	 */
	private String photoDirectory;
	public String[] sdcardFiles;

	/**
	 * Created anew in each savePhoto call and set back to null when its scan completes.
	 */
	private MediaScannerConnection mediaScanner;

	private void initPhotoDirectory() {
		File sdcard = Environment.getExternalStorageDirectory();
		sdcardFiles = sdcard.list();
		for (int fileIndex = 0; fileIndex < sdcardFiles.length; fileIndex++) {}

		// Only builds the path string; nothing is created on disk here.
		photoDirectory = Environment.getExternalStorageDirectory().toString() + "/" + "Funky \u2022 Photo";
	}

	/**
	 * Clears the selected state on all sixteen buttons, then sets it on the given one, so exactly
	 * one button shows as chosen. Every button field must already be bound by bindFilterButtons,
	 * or the first setSelected call throws a NullPointerException.
	 */
	private void selectButton(Button button) {
		noFilterButton.setSelected(false);

		filter1Button.setSelected(false);
		filter2Button.setSelected(false);
		filter3Button.setSelected(false);
		filter4Button.setSelected(false);
		filter5Button.setSelected(false);
		filter6Button.setSelected(false);
		filter7Button.setSelected(false);
		filter8Button.setSelected(false);
		filter9Button.setSelected(false);
		filter10Button.setSelected(false);
		filter11Button.setSelected(false);
		filter12Button.setSelected(false);
		filter13Button.setSelected(false);
		filter14Button.setSelected(false);
		filter15Button.setSelected(false);

		button.setSelected(true);
	}

	/**
	 * Replaces currentFilter together with the view's filter, so later seek bar moves adjust this
	 * filter and not the previous one; the caller still has to request a render.
	 */
	private void applyFilter(GPUImageFilter filter) {
		gpuImageView.setFilter(filter);
		currentFilter = new FilterIntensityController(filter);
	}

	/**
	 * Looks up the sixteen buttons in the inflated layout and sends all their clicks to onClick;
	 * setContentView must run first, or findViewById returns null.
	 */
	private void bindFilterButtons() {
		noFilterButton = (Button) findViewById(R.id.no_filter);
		noFilterButton.setOnClickListener(this);

		filter1Button = (Button) findViewById(R.id.filter1);
		filter1Button.setOnClickListener(this);

		filter2Button = (Button) findViewById(R.id.filter2);
		filter2Button.setOnClickListener(this);

		filter3Button = (Button) findViewById(R.id.filter3);
		filter3Button.setOnClickListener(this);

		filter4Button = (Button) findViewById(R.id.filter4);
		filter4Button.setOnClickListener(this);

		filter5Button = (Button) findViewById(R.id.filter5);
		filter5Button.setOnClickListener(this);

		filter6Button = (Button) findViewById(R.id.filter6);
		filter6Button.setOnClickListener(this);

		filter7Button = (Button) findViewById(R.id.filter7);
		filter7Button.setOnClickListener(this);

		filter8Button = (Button) findViewById(R.id.filter8);
		filter8Button.setOnClickListener(this);

		filter9Button = (Button) findViewById(R.id.filter9);
		filter9Button.setOnClickListener(this);

		filter10Button = (Button) findViewById(R.id.filter10);
		filter10Button.setOnClickListener(this);

		filter11Button = (Button) findViewById(R.id.filter11);
		filter11Button.setOnClickListener(this);

		filter12Button = (Button) findViewById(R.id.filter12);
		filter12Button.setOnClickListener(this);

		filter13Button = (Button) findViewById(R.id.filter13);
		filter13Button.setOnClickListener(this);

		filter14Button = (Button) findViewById(R.id.filter14);
		filter14Button.setOnClickListener(this);

		filter15Button = (Button) findViewById(R.id.filter15);
		filter15Button.setOnClickListener(this);
	}

	/**
	 * Reads the file path for the picked uri from the MediaStore DATA column and decodes that file
	 * at full size into the view, scaled with CENTER_INSIDE.
	 */
	private void showPickedImage(Uri uri) {
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		// With no cursor or no row for the uri, the screen keeps what it shows.
		if (cursor == null) {
			return;
		}
		String picturePath;
		try {
			if (!cursor.moveToFirst()) {
				return;
			}

			int columnIndex = cursor.getColumnIndex(projection[0]);
			picturePath = cursor.getString(columnIndex);
		} finally {
			// Runs on every way out of the try, including the early return for an empty cursor, so
			// the cursor is always closed.
			cursor.close();
		}
		Bitmap sampleImage = BitmapFactory.decodeFile(picturePath);

		gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
		gpuImageView.setImage(sampleImage);
	}

	/**
	 * Starts saving the filtered image under a name made from the current time in milliseconds,
	 * with success reported to onPictureSaved. The media scanner is connected straight away,
	 * without waiting for that callback.
	 */
	private void savePhoto() {
		// Get current system time, slap that onto it, and you have yourself a
		// unique name for a JPG
		String fileName = System.currentTimeMillis() + ".jpg";
		gpuImageView.saveToPictures("Funky \u2022 Photo", fileName, this);

		mediaScanner = new MediaScannerConnection(this, this);
		// The connection is asynchronous; the scan itself starts in onMediaScannerConnected.
		mediaScanner.connect();
	}

	@Override
	public void onPictureSaved(Uri uri) {
		Toast.makeText(this, "Picture saved!", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from both onCreate and the gallery menu item. A canceled or failed
		// pick closes the whole screen, even when an image is already showing.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				showPickedImage(data.getData());
			} else {
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Every case runs the same steps in order: show or hide the seek bar, apply the filter,
		// request a render so the change is drawn, then mark the button. Only the no-filter case
		// hides the seek bar and uses a plain GPUImageFilter; the others get their filter from
		// FilterFactory by FilterType, with the seek bar passed along. Ids not listed here are
		// ignored.
		switch (view.getId()) {
		case R.id.no_filter:
			intensitySeekBar.setVisibility(View.GONE);

			applyFilter(new GPUImageFilter());
			gpuImageView.requestRender();
			selectButton(noFilterButton);
			break;
		case R.id.filter1:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.TOON, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter1Button);
			break;
		case R.id.filter2:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.SKETCH, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter2Button);
			break;
		case R.id.filter3:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.STORYBOOK, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter3Button);
			break;
		case R.id.filter4:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.WHITEBOARD, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter4Button);
			break;
		case R.id.filter5:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.SPLASH, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter5Button);
			break;
		case R.id.filter6:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.HONOLULU, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter6Button);
			break;
		case R.id.filter7:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.PAINTBRUSH, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter7Button);
			break;
		case R.id.filter8:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.CHROME, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter8Button);
			break;
		case R.id.filter9:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.BRASS, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter9Button);
			break;
		case R.id.filter10:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.TIGERSKIN, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter10Button);
			break;
		case R.id.filter11:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.CANDYLAND, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter11Button);
			break;
		case R.id.filter12:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.GLOWSTICK, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter12Button);
			break;
		case R.id.filter13:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.STAINED, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter13Button);
			break;
		case R.id.filter14:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.FROST, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter14Button);
			break;
		case R.id.filter15:
			intensitySeekBar.setVisibility(View.VISIBLE);

			applyFilter(FilterFactory.createFilter(this, FilterType.POINTILLISM, intensitySeekBar));
			gpuImageView.requestRender();
			selectButton(filter15Button);
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// requestFeature must come before setContentView, or Android throws; the action bar stays
		// but shows no title.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setDisplayShowTitleEnabled(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_gallery);

		intensitySeekBar = (SeekBar) findViewById(R.id.seekBar);
		intensitySeekBar.setOnSeekBarChangeListener(this);

		// Sets photoDirectory before any save can use it.
		initPhotoDirectory();

		galleryScroll = (HorizontalScrollView) findViewById(R.id.scrollview_gallery);

		bindFilterButtons();

		// Select no filter, that seems like a good option.
		selectButton(noFilterButton);

		// Always true right after selectButton(noFilterButton), so the seek bar starts hidden, as
		// it is after a no-filter click.
		if (noFilterButton.isSelected()) {
			intensitySeekBar.setVisibility(View.GONE);
		}

		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_view_gallery);

		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);

		pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		// Started last, so gpuImageView is already bound when the picked image comes back through
		// onActivityResult.
		startActivityForResult(pickIntent, 1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar
		getMenuInflater().inflate(R.menu.activity_gallery_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onMediaScannerConnected() {
		// Scans the photo directory path with a wildcard MIME type; the result arrives in
		// onScanCompleted.
		mediaScanner.scanFile(photoDirectory, "*/*");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean resultBool = true;

		// Items handled here return true; any other item returns whatever the superclass decides.
		switch (item.getItemId()) {
		case R.id.action_gallery:
			// Reuses request code 1, so canceling this pick also closes the screen.
			startActivityForResult(pickIntent, 1);
			break;
		case R.id.action_save:
			savePhoto();
			break;
		case R.id.action_view_gallery:
			Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivity(intent);
			Toast.makeText(this, "Navigate to 'Funky \u2022 Photo' to share pictures!", Toast.LENGTH_LONG).show();
			break;
		default:
			resultBool = super.onOptionsItemSelected(item);
		}

		return resultBool;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (currentFilter != null) {
			currentFilter.adjust(progress);
		}

		gpuImageView.requestRender();
	}

	/** Callback function called when Media Scanner completes scanning a file */
	@Override
	public void onScanCompleted(String newFilePath, Uri uri) {
		// The scanned item opens in a viewer only when the scanner returns a uri. The finally
		// disconnects and clears the scanner even if starting that viewer throws, so the next save
		// starts with a fresh connection.
		try {
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
			}
		} finally {
			mediaScanner.disconnect();
			mediaScanner = null;
		}
	}

	/**
	 * Touch start and stop need no handling; only progress changes drive the filter.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
