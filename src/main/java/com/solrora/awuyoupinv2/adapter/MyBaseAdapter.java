/*
 * Base list adapter that keeps its rows as plain Objects in one list that subclasses read and
 * fill. The count and item lookup come straight from that list. Each mutator either always calls
 * notifyDataSetChanged or calls it only when asked, so the attached list redraws.
 */
package com.solrora.awuyoupinv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的父类，数据保存在 objects 里
 */
public class MyBaseAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<Object> objects = new ArrayList<Object>();

	public MyBaseAdapter(Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	public int getSize() {
		return objects.size();
	}

	public void clear() {
		objects.clear();
		notifyDataSetChanged();
	}

	public void addObject(Object obj) {
		objects.add(obj);
		notifyDataSetChanged();
	}

	/** 追加数据，notify 为 true 时刷新列表 */
	public void setList(List<Object> list, boolean notify) {
		// Appends rather than replaces; call clear first to swap in a whole new list.
		objects.addAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/** 追加数据，notify 为 true 时刷新列表 */
	public void setLocalList(List<?> list, boolean notify) {
		// Accepts a list of any element type, since rows are stored as Object.
		objects.addAll(list);
		if (notify) {
			notifyDataSetChanged();
		}
	}
}
