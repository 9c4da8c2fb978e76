/*
 * Turns a list of prebuilt ImageView pages into a ClaAdapter, passing null as its first
 * constructor argument.
 */
package com.solrora.awuyoupinv2.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图的翻页适配器，页面是已经建好的图片
 */
public class RollingPicViewPagerAdapter extends ClaAdapter {

	public RollingPicViewPagerAdapter(List<ImageView> views) {
		super(null, views);
	}
}
