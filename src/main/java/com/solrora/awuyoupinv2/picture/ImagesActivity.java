/*
 * Lets the user pick several images from the device media store and returns their file paths to
 * the caller. init works out how many more images may be picked and fills a grid with every image
 * path, newest first. Each tap toggles a path in the selected list, and the adapter reads that
 * same list to tick each cell. The done button returns the list only when it is not empty.
 */
package com.solrora.awuyoupinv2.picture;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.BaseActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.adapter.MyBaseAdapter;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 从相册多选图片：extra "imageSize" 为已选的张数，合计最多 6 张；完成时返回 "files"（图片路径）
 */
public class ImagesActivity extends BaseActivity {
	private static final int MAX_IMAGES = 6;

	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	// 完成
	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_right;
	@AbIocView(id = R.id.gv_images)
	private GridView gv_images;

	private ImagesAdapter adapter;
	private ArrayList<String> selected = new ArrayList<String>();
	private int maxSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		init();
	}

	@Override
	protected void init() {
		tv_title.setText("选择图片");
		// The limit is shared with images already chosen: imageSize 2 gives maxSize 6 - 2 = 4, and
		// an imageSize of 6 or more gives 0 or less, so every tap on an unselected image shows the
		// toast.
		maxSize = MAX_IMAGES - getIntent().getIntExtra("imageSize", 0);
		adapter = new ImagesAdapter(context);
		gv_images.setAdapter(adapter);
		adapter.setLocalList(queryImages(), true);
		gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = (String) adapter.getItem(position);
				// Tapping a selected image always deselects it, even at the limit, so the user can
				// swap images.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= maxSize) {
					showToastShort("最多只能再选择" + maxSize + "张图片");
				} else {
					selected.add(path);
				}
				// Refreshing makes getView redraw every checkbox from the updated list.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 手机里的图片路径，新的在前 */
	private ArrayList<String> queryImages() {
		ArrayList<String> paths = new ArrayList<String>();
		// Only the DATA column, the file path of each image, is read; sorting by DATE_ADDED
		// descending puts the newest images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// With nothing selected no result is set, so the caller receives RESULT_CANCELED with
			// no data.
			if (!selected.isEmpty()) {
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("files", selected));
			}
			finish();
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/** 图片格子，选中的打勾 */
	private class ImagesAdapter extends MyBaseAdapter {

		public ImagesAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_images, parent, false);
			}
			String path = (String) objects.get(position);
			ImageLoaderUtil.display("file://" + path, (ImageView) convertView.findViewById(R.id.iv_image));
			((CheckBox) convertView.findViewById(R.id.cb_image)).setChecked(selected.contains(path));
			return convertView;
		}
	}
}
