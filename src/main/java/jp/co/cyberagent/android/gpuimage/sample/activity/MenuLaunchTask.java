/*
 * Run once by the splash screen's delayed handler: it opens the menu and finishes the splash.
 */
package jp.co.cyberagent.android.gpuimage.sample.activity;

class MenuLaunchTask implements Runnable {
	final ActivityMain activity;

	MenuLaunchTask(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openActivity(ActivityMenu.class);
		activity.finish();
	}
}
