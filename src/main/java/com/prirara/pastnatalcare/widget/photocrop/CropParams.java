package com.prirara.pastnatalcare.widget.photocrop;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where the photo goes (uri, a file in the cache directory) and whether to crop and compress it.
 */
public class CropParams {

	/** Crop the picked or shot photo before it is handed on. */
	public boolean enable;
	public boolean compress;
	/** The camera's output and the crop's output. */
	public Uri uri;

	private final Context context;

	public CropParams(Context context) {
		this.context = context;
		refreshUri();
	}

	/** Points uri at a new file name in the cache directory. */
	public void refreshUri() {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
	}
}
