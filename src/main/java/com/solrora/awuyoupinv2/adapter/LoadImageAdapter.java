/*
 * Shows the images picked for upload in a grid. Each path becomes a cell with a thumbnail and a
 * remove button, and the entry "none" becomes the add cell. Tapping a remove button passes that
 * cell's index to the OnCancleLoad listener, which the caller must set before the grid is used and
 * which decides what to remove.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 上传图片网格，每格一张本地图片和删除按钮；"none" 是末尾的添加图片格
 */
@SuppressLint("InflateParams")
public class LoadImageAdapter extends MyBaseAdapter {

	private OnCancleLoad onCancleLoad;

	public LoadImageAdapter(Context context) {
		super(context);
	}

	/** 替换全部内容 */
	public void setLocalList(List<String> list) {
		objects.clear();
		// The list is cleared first, so the list passed in is the full set of cells, including the
		// add cell when the caller puts "none" in it.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_load_image, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = (String) objects.get(position);
		if ("none".equals(path)) {
			// The add cell has no delete button. Its icon goes through the loader too, so a load
			// still pending for a recycled cell cannot replace it.
			ImageLoaderUtil.display("drawable://" + R.drawable.advise_add_icon, holder.iv_load_img);
			holder.tv_cancle_load.setVisibility(View.GONE);
		} else {
			ImageLoaderUtil.display("file://" + path, holder.iv_load_img);
			holder.tv_cancle_load.setVisibility(View.VISIBLE);
		}
		// The tag is set on every bind, including for the add cell, so a recycled button reports
		// its current index.
		holder.tv_cancle_load.setTag(position);
		return convertView;
	}

	private View.OnClickListener cancleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The index comes from the tag; e.g. tapping the third cell's button passes 2.
			onCancleLoad.OnCancleloadClick((Integer) v.getTag());
		}
	};

	public void setOnCancleLoadListener(OnCancleLoad onCancleLoad) {
		this.onCancleLoad = onCancleLoad;
	}

	/** 删除某张图片 */
	public interface OnCancleLoad {
		void OnCancleloadClick(int position);
	}

	class ViewHolder {
		public ImageView iv_load_img;
		public TextView tv_cancle_load;

		public ViewHolder(View v) {
			iv_load_img = (ImageView) v.findViewById(R.id.iv_load_img);
			tv_cancle_load = (TextView) v.findViewById(R.id.tv_cancle_load);
			// There is one listener per inflated cell, and it stays right on reuse because the
			// index comes from the tag.
			tv_cancle_load.setOnClickListener(cancleClick);
		}
	}
}
