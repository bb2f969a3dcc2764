package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's start of the app (Robolectric stands in for the device): it launches the manifest's
 * launcher activity, lets the splash run its 3 s, prints the screen that then shows and writes a
 * PNG of it to target/screen.png. The test command leaves it out, as its name is no test's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		Activity screen = launch(shadowOf(splash).getNextStartedActivity());
		System.out.println("Screen shown: " + screen.getClass().getSimpleName());

		View decor = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}
}
