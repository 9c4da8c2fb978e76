/*
 * Feeds an endless ad banner to a ViewPager: the page count is Integer.MAX_VALUE and page n shows
 * ad n % size, e.g. with 3 ads page 7 shows ad 1. Each page is a fresh ImageView that opens its ad
 * when tapped and is removed from the pager when destroyed.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrora.awuyoupinv2.bean.AppAd;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 首页广告轮播，页数无限，第 position 页显示第 position % size 个广告，点击打开广告
 */
public class AdvAdapter extends PagerAdapter {
	private Context context;
	private List<AppAd> ads;

	public AdvAdapter(Context context, List<AppAd> ads) {
		this.context = context;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The ad list must not be empty: with no ads the modulo divides by zero and throws
		// ArithmeticException.
		final AppAd ad = ads.get(position % ads.size());
		// 每页新建图片，广告少时相邻的页也不会共用一个视图
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoaderUtil.display(ad.getPath(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openAd(context, ad);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
