package host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Stand-in for the system's media scanner, which has no media provider here: a scan reports the
 * file uri of each path that exists, and null for one that does not.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {
	@RealObject
	private MediaScannerConnection realConnection;

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
		for (String path : paths) {
			if (callback != null) {
				callback.onScanCompleted(path, uriOf(path));
			}
		}
	}

	@Implementation
	protected void scanFile(String path, String mimeType) {
		MediaScannerConnection.MediaScannerConnectionClient client = ReflectionHelpers.getField(realConnection, "mClient");
		client.onScanCompleted(path, uriOf(path));
	}

	private static Uri uriOf(String path) {
		File file = new File(path);
		return file.exists() ? Uri.fromFile(file) : null;
	}
}
