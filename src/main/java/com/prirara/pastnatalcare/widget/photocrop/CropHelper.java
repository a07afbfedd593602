package com.prirara.pastnatalcare.widget.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents for picking (gallery) and shooting (camera) a photo, and the handling of their results
 * and of the crop that follows. A gallery pick and the crop both return with REQUEST_CROP; the
 * crop is the one after which the CropParams' file exists.
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;

	private static final String ACTION_CROP = "com.android.camera.action.CROP";
	private static final int OUTPUT_SIZE = 300;

	public static Intent buildGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	public static Intent buildCameraIntent(CropParams params) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
		return intent;
	}

	/** Deletes the file behind a file:// uri; true if it was deleted. */
	public static boolean clearCachedCropFile(Uri uri) {
		File file = toFile(uri);
		return file != null && file.exists() && file.delete();
	}

	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null || (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA)) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onFailed("unexpected result code " + resultCode);
			return;
		}
		CropParams params = handler.getCropParams();
		if (params == null || params.uri == null) {
			handler.onFailed("no CropParams");
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			if (!hasContent(params.uri)) {
				handler.onFailed("the camera returned no photo");
			} else if (params.enable) {
				handler.handleIntent(buildCropIntent(params.uri, params), REQUEST_CROP);
			} else {
				handler.onPhotoCropped(params.uri);
			}
			return;
		}
		// REQUEST_CROP: the crop's result once its output exists, otherwise the gallery's pick.
		if (hasContent(params.uri)) {
			handler.onPhotoCropped(params.uri);
			return;
		}
		Uri picked = data == null ? null : data.getData();
		if (picked == null || picked.equals(params.uri)) {
			handler.onFailed("no photo returned");
		} else if (params.enable) {
			handler.handleIntent(buildCropIntent(picked, params), REQUEST_CROP);
		} else {
			handler.onPhotoCropped(picked);
		}
	}

	/** A square crop of source written to params.uri. */
	private static Intent buildCropIntent(Uri source, CropParams params) {
		Intent intent = new Intent(ACTION_CROP);
		intent.setDataAndType(source, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
		return intent;
	}

	private static boolean hasContent(Uri uri) {
		File file = toFile(uri);
		return file != null && file.isFile() && file.length() > 0;
	}

	private static File toFile(Uri uri) {
		if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
			return null;
		}
		return new File(uri.getPath());
	}
}
