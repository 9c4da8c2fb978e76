/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so findViewById runs for an
 * id only on first use in that row.
 */
package com.solrora.awuyoupinv2.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存，保存在行的 tag 里
 */
public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The row's tag must be null or a SparseArray, or this cast throws ClassCastException.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
