/*
 * Pages a ViewPager through a list of views that are built elsewhere. It adds the view for a
 * position when the pager asks for that page and removes it when the page is destroyed.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页分类的翻页适配器，每页是一个分类表格
 */
public class ClaAdapter extends PagerAdapter {
	/** 调用者会清空再重新填充这个列表，然后调用 notifyDataSetChanged */
	private List<? extends View> views;

	public ClaAdapter(Context context, List<? extends View> views) {
		// The caller's list reference is kept, not copied, so getCount and instantiateItem always
		// read its current contents.
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 页面都是新建的，刷新时全部重建
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop every current page on notifyDataSetChanged and call
		// instantiateItem again for each one.
		return POSITION_NONE;
	}
}
