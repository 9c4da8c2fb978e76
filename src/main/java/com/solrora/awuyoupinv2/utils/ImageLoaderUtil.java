/*
 * Shows a URL's image in an ImageView through the Universal Image Loader singleton's default
 * options.
 */
package com.solrora.awuyoupinv2.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载网络图片
 */
public class ImageLoaderUtil {

	public static void display(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
