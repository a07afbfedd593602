/*
 * Downloads one file per start request on its own thread, then reports the result with a log line
 * and a toast on the main thread. A counter of running downloads, changed only on the main thread,
 * decides when the service stops itself: after the last download finishes, or at once when a
 * request brings no url while none is running.
 */
package com.prirara.pastnatalcare.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file of the "url" extra into the app's files directory under the "name" extra,
 * on a background thread, and says so when done. Stops itself when no download is left.
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";

	/**
	 * Brings each result back to the main thread, so the counter and the toasts are touched from
	 * one thread only.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Downloads still running; touched on the main thread only. */
	private int running;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("url");
		String name = intent == null ? null : intent.getStringExtra("name");
		// A start without url downloads nothing; stopping only at a count of 0 keeps running
		// downloads alive.
		if (url == null || url.length() == 0) {
			if (running == 0) {
				stopSelf();
			}
			return START_NOT_STICKY;
		}
		// Paths from the server may be relative to it.
		if (!url.startsWith("http")) {
			// Example: "files/app.apk" becomes SERVER_ADD + "/files/app.apk". Any url beginning
			// with "http", "https" included, is used unchanged.
			url = MyHttp.SERVER_ADD + "/" + url;
		}
		if (name == null || name.length() == 0) {
			// Falls back to the last path segment, so ".../files/app.apk" is saved as "app.apk".
			name = url.substring(url.lastIndexOf('/') + 1);
		}
		// getExternalFilesDir returns null when shared storage is unavailable, and the internal
		// files directory is used instead.
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		final String fileUrl = url;
		final File file = new File(dir, name);
		// Raised on the main thread before the thread starts, so a later empty start cannot see 0
		// and stop the service during this download.
		running++;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(fileUrl, file);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							Log.i(TAG, "downloaded " + fileUrl + " to " + file.getAbsolutePath());
							Toast.makeText(UpdateService.this, "下载完成：" + file.getName(), Toast.LENGTH_SHORT).show();
						} else {
							Log.w(TAG, "download failed: " + fileUrl);
							Toast.makeText(UpdateService.this, "下载失败：" + file.getName(), Toast.LENGTH_SHORT).show();
						}
						running--;
						if (running == 0) {
							stopSelf();
						}
					}
				});
			}
		}).start();
		// If the process is killed, the service is not restarted, so an interrupted download is
		// not retried.
		return START_NOT_STICKY;
	}

	/**
	 * Returns true only when the server answered 200, every byte was written and the output closed
	 * without error; on any other outcome the file is deleted, so no partial file stays behind.
	 */
	private static boolean download(String fileUrl, File file) {
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			connection = (HttpURLConnection) new URL(fileUrl).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Any other status, such as 404, leaves ok false and writes no file.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				ok = true;
			}
		} catch (Exception e) {
			Log.w(TAG, "download of " + fileUrl + " failed", e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				// A failed close turns success into failure, so a possibly incomplete file is
				// deleted below.
				ok = false;
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				// nothing left to read
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (!ok) {
			file.delete();
		}
		return ok;
	}
}
