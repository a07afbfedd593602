/*
 * Stand-in for com.socks.library.KLog (the KLog logging library), not the real library: it
 * logs through android.util.Log.
 */
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

	private static final String TAG = "KLog";

	/** Logs json pretty-printed, or as it is when it is not JSON. */
	public static void json(String json) {
		String message = json;
		if (json != null) {
			try {
				String trimmed = json.trim();
				if (trimmed.startsWith("{")) {
					message = new JSONObject(trimmed).toString(4);
				} else if (trimmed.startsWith("[")) {
					message = new JSONArray(trimmed).toString(4);
				}
			} catch (JSONException e) {
				// not JSON; logged as it is
			}
		}
		Log.d(TAG, String.valueOf(message));
	}
}
