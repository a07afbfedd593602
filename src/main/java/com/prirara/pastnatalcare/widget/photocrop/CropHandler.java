package com.prirara.pastnatalcare.widget.photocrop;

import android.content.Intent;
import android.net.Uri;

/**
 * The screen that picks, shoots and crops a photo; CropHelper.handleResult reports to it.
 */
public interface CropHandler {

	/** The cropped photo is at uri (the CropParams' uri). */
	void onPhotoCropped(Uri uri);

	/** A compressed copy of the photo is at uri. */
	void onCompressed(Uri uri);

	/** The user backed out of the gallery, the camera or the crop. */
	void onCancel();

	void onFailed(String message);

	/** Starts intent for a result that comes back through onActivityResult. */
	void handleIntent(Intent intent, int requestCode);

	CropParams getCropParams();
}
