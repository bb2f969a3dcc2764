/*
 * Splash screen shown full screen with the action bar hidden. After 3000 ms a Handler runs
 * MenuLaunchTask, which opens the menu screen and closes this one.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.funkyphoto.R;

public class ActivityMain extends Activity {
	/**
	 * Package-visible so that MenuLaunchTask can call it.
	 */
	final void openActivity(@SuppressWarnings("rawtypes") Class activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		new Handler().postDelayed(new MenuLaunchTask(this), 3000L);
	}
}
