/*
 * Gets avatar pictures and reshapes them. startCamera and startAlbum start the system camera or
 * gallery for a result, and the calling Activity must match the two request codes in its
 * onActivityResult. startCropImageActivity hands the source path, destination path and parsed size
 * to CutImageActivity as the src, dst and size extras. ratio and createBitmap decode a file and
 * scale it. savaBitmapForPath writes at full quality, and the crop screen uses it to store its
 * result.
 */
package com.fenrelia.cutpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/** Avatar pictures: camera (request 11001), album (11002), the crop screen, scaling and saving. */
public class PictureUtils {
	public static final int REQUEST_CAMERA = 11001;
	public static final int REQUEST_ALBUM = 11002;

	/** The picture scaled to fit in w x h, keeping its aspect ratio. */
	public static Bitmap ratio(String path, float w, float h) {
		Bitmap src = BitmapFactory.decodeFile(path);
		// The smaller factor wins so that both sides fit. For example, a 400 x 200 picture into
		// 100 x 100 gives min(0.25, 0.5) = 0.25, so the result is 100 x 50.
		float scale = Math.min(w / src.getWidth(), h / src.getHeight());
		return Bitmap.createScaledBitmap(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale), true);
	}

	public static Bitmap createBitmap(String path, int w, int h) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), w, h, true);
	}

	/** Saves as PNG when the path ends in .png, else as JPEG. */
	public static boolean savaBitmapForPath(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
					100, out);
			out.close();
			return true;
		} catch (Exception e) {
			Log.e("PictureUtils", "save " + path + ": " + e);
			return false;
		}
	}

	public static void startCamera(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera app writes the full-size picture to temp.jpg at the
		// external storage root instead of returning it in the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public static void startAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	public static void startCropImageActivity(Activity activity, String srcPath, String dstPath, String size, int cutType) {
		Intent intent = new Intent(activity, CutImageActivity.class);
		intent.putExtra("src", srcPath);
		intent.putExtra("dst", dstPath);
		// A non-numeric size makes Integer.parseInt throw NumberFormatException before the crop
		// screen is started.
		intent.putExtra("size", Integer.parseInt(size));
		activity.startActivity(intent);
	}
}
