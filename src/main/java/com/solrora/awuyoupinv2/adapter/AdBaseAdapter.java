/*
 * Base for ad list adapters: it keeps its own list of AppAd, answers the list view's size and item
 * queries from that list, and leaves getView to subclasses. setLocalList and clear change the
 * contents and then redraw.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.solrora.awuyoupinv2.bean.AppAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表适配器的父类
 */
public abstract class AdBaseAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * The adapter owns this list, and setLocalList copies the caller's items into it, so later
	 * changes to the caller's list are not seen here.
	 */
	protected List<AppAd> objects = new ArrayList<AppAd>();

	public AdBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index, so ids shift whenever the list is replaced.
		return position;
	}

	public void setLocalList(List<AppAd> list) {
		objects.clear();
		// A null list leaves the adapter empty instead of failing.
		if (list != null) {
			objects.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		objects.clear();
		notifyDataSetChanged();
	}
}
