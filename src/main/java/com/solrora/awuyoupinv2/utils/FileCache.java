/*
 * Loads bitmaps from disk, shrinks them by re-encoding as JPEG at falling quality, and writes them
 * as JPEG files in the app's cache directory. The methods don't depend on each other; saveFile
 * reaches the cache directory through the BaseApplication singleton.
 */
package com.solrora.awuyoupinv2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrora.awuyoupinv2.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的读取、压缩和保存
 */
public class FileCache {
	/** 压缩后图片不超过 200KB */
	private static final int MAX_KB = 200;

	public static Bitmap getLoacalBitmap(String path) {
		// decodeFile returns null when the path can't be read or decoded.
		return BitmapFactory.decodeFile(path);
	}

	/** 降低 JPEG 质量直到不超过 MAX_KB */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Integer division counts up to 205,823 bytes as 200 KB. Quality stops at 10, so at most
		// ten encodings run and the result can still be over the limit.
		while (out.size() / 1024 > MAX_KB && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// Decoding the final JPEG bytes gives a bitmap that carries the compression loss.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
	}

	/** 保存到应用的缓存目录，返回文件路径 */
	public static String saveFile(Bitmap bitmap, String name) {
		// An existing file with the same name is overwritten.
		File file = new File(BaseApplication.getInstance().getCacheDir(), name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
}
