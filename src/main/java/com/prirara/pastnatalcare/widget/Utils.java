/*
 * Static helpers over the single "UserData" preferences file, plus toasts, cached location, image
 * paths and phone checks. Every preference write commits synchronously, and the location helper
 * stores "longitude" and "latitude" under the same keys and in the same String form as
 * MyLocationService. getImageAbsolutePath chooses a lookup by uri scheme and document authority,
 * and each content lookup ends in getDataColumn, which queries the _data column and returns null
 * rather than throwing.
 */
package com.prirara.pastnatalcare.widget;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Static helpers: the "UserData" preferences, short toasts, the last known location, image paths
 * and phone number checks.
 */
public class Utils {

	/** The one preferences file of the app, also opened directly by the login and logout code. */
	private static final String SP_NAME = "UserData";

	/**
	 * Android caches the preferences object per name within the process, so reopening it on every
	 * call is cheap.
	 */
	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static String SPGetString(Context context, String key, String defValue) {
		return getSP(context).getString(key, defValue);
	}

	public static boolean SPGetBoolean(Context context, String key, boolean defValue) {
		return getSP(context).getBoolean(key, defValue);
	}

	public static int SPGetInt(Context context, String key, int defValue) {
		return getSP(context).getInt(key, defValue);
	}

	/**
	 * commit writes to disk on the calling thread and blocks until done; MyLocationService calls
	 * this from a background thread for "city".
	 */
	public static void SPutString(Context context, String key, String value) {
		getSP(context).edit().putString(key, value).commit();
	}

	public static void SPPutBoolean(Context context, String key, boolean value) {
		getSP(context).edit().putBoolean(key, value).commit();
	}

	public static void SPPutInt(Context context, String key, int value) {
		getSP(context).edit().putInt(key, value).commit();
	}

	/**
	 * Must be called from a thread with a Looper, normally the main thread.
	 */
	public static void ToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores the newest last known fix of any provider as "longitude"/"latitude" Strings. Without a
	 * fix (or without permission) the stored values stay as they are.
	 */
	public static void getCurrentLocation(Context context) {
		// Reads only cached fixes and starts no location request, so a device that never had a fix
		// stores nothing.
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				// The newest timestamp wins: a fix stamped 1000 ms replaces one stamped 900 ms.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException e) {
				// no location permission
			} catch (IllegalArgumentException e) {
				// provider unknown to this device
			}
		}
		if (best != null) {
			// String.valueOf turns 31.2 into "31.2", so readers must parse these values back to
			// numbers.
			SPutString(context, "longitude", String.valueOf(best.getLongitude()));
			SPutString(context, "latitude", String.valueOf(best.getLatitude()));
		}
	}

	/**
	 * The file path behind a file:// or content:// image uri, or null when none can be found.
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A uri without a scheme is treated as a plain file path.
		if (scheme == null || "file".equalsIgnoreCase(scheme)) {
			return uri.getPath();
		}
		if (!"content".equalsIgnoreCase(scheme)) {
			return null;
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// A docId of "primary:DCIM/a.jpg" yields the external storage directory plus
				// "/DCIM/a.jpg"; ids of any other volume return null.
				String[] split = docId.split(":");
				if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
				return null;
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// Strips the 4-character "raw:" prefix, leaving the path that follows it.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					Uri contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// "image:17" selects the images table and queries the row whose _id is "17".
				String[] split = docId.split(":");
				if (split.length < 2) {
					return null;
				}
				Uri contentUri;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return null;
				}
				return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
						new String[] { split[1] });
			}
			return null;
		}
		// A content uri that is not a document uri is queried directly.
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			// The id is bound as a selection argument rather than joined into the selection text.
			cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				// getColumnIndex gives -1 when the provider has no _data column.
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (RuntimeException e) {
			// provider without a _data column or without access
		} finally {
			// Runs on every path, including the return inside try, so the cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole string to fit, so eleven digits starting with 1 pass, while a
		// leading "+86", spaces or a twelfth digit fail.
		return phone != null && phone.matches("1\\d{10}");
	}
}
