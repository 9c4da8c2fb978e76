/*
 * Builds one set of Universal Image Loader options per instance and shows avatar URLs with them,
 * with the default head image while loading and on failure.
 */
package com.solrora.awuyoupinv2.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrora.awuyoupinv2.R;

/**
 * 加载头像，加载中或失败时显示默认头像
 */
public class UtilsImageLoader {
	private DisplayImageOptions headOptions;

	public UtilsImageLoader(Context context) {
		// Memory and disk caching let repeated avatars, such as in list rows, show again without
		// refetching.
		headOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.awuy_default_head2)
				.showImageOnFail(R.drawable.awuy_default_head2)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public void displayHead2(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, headOptions);
	}
}
