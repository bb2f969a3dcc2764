/*
 * Menu screen whose two buttons open the gallery screen or the camera screen. Its action bar item
 * opens the device's image browser and shows a toast saying which folder holds the saved pictures.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.funkyphoto.R;

public class ActivityMenu extends Activity implements View.OnClickListener {
	/**
	 * Starts the given activity on top of this one; the menu is not finished, so Back returns to
	 * it.
	 */
	private void openActivity(Class activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Ids other than the two buttons are ignored.
		switch (view.getId()) {
		case R.id.button_gallery:
			openActivity(ActivityGallery.class);
			break;
		case R.id.button_camera:
			openActivity(ActivityCamera.class);
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// requestFeature must run before setContentView; the action bar keeps its items but hides
		// its title.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setDisplayShowTitleEnabled(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_menu);

		// Both buttons send their clicks to this activity's onClick.
		findViewById(R.id.button_gallery).setOnClickListener(this);
		findViewById(R.id.button_camera).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_menu_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True when the item is handled here; otherwise the superclass result is returned.
		boolean resultBool = true;

		switch (item.getItemId()) {
		case R.id.action_view_gallery_menu:
			Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivity(intent);
			Toast.makeText(this, "Navigate to 'Funky \u2022 Photo' to share pictures!", Toast.LENGTH_SHORT).show();
			break;
		default:
			resultBool = super.onOptionsItemSelected(item);
		}

		return resultBool;
	}
}
