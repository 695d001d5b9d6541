package com.evmevex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AndroidEnv {
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Writes the bitmap as a JPEG to dir/fileName and asks the media scanner to add it to the
	 * gallery.
	 */
	public static void saveImageToGallery(Context context, String dir, Bitmap bitmap, String fileName) {
		String path = saveImageToString(context, dir, bitmap, fileName);
		if (path != null) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		}
	}

	/**
	 * As saveImageToGallery without the scan; returns the file's path, or null if it could not be
	 * written.
	 */
	public static String saveImageToString(Context context, String dir, Bitmap bitmap, String fileName) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			return null;
		}
		return file.getAbsolutePath();
	}
}
