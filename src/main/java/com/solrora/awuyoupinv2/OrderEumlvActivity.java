/*
 * Builds one review row per order item from the order passed in the intent, and sends all scores,
 * texts and images as one JSON review. Rows talk to the activity through the handler: a
 * TAKE_PICTURE message carrying the row index starts the camera. pictureItem remembers which row
 * the photo belongs to until onActivityResult runs. A successful submit broadcasts update_order
 * and returns RESULT_OK, which makes the detail screen reload.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppOrderList;
import com.solrora.awuyoupinv2.bean.AppReviewOrder;
import com.solrora.awuyoupinv2.bean.AppReviewOrderItem;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.FileCache;
import com.solrora.awuyoupinv2.utils.JsonUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.widget.MyAddEumlvItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价订单：每个商品一项（星级、文字、最多六张照片），一次提交
 */
@SuppressLint("HandlerLeak")
public class OrderEumlvActivity extends BaseActivity {

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id = R.id.ll_eumlv_list)
	private LinearLayout ll_eumlv_list;
	@AbIocView(click = "onClick", id = R.id.bt_submit_eumlv)
	private Button bt_submit_eumlv;

	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static final int TAKE_PHOTO = 2;

	private AppOrderList appOrderList;
	/**
	 * Kept in the same order as the order items, so an index from a message or from pictureItem
	 * picks the matching row.
	 */
	private List<MyAddEumlvItem> eumlvItems = new ArrayList<MyAddEumlvItem>();
	/** 正在拍照的评价项 */
	private int pictureItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_eumlv);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText("评价订单");
		appOrderList = (AppOrderList) getIntent().getSerializableExtra("appOrderList");
		for (int i = 0; i < appOrderList.getAppOrderItems().size(); i++) {
			// The index i is handed to the row, so its TAKE_PICTURE message can carry it back in
			// arg1.
			MyAddEumlvItem item = new MyAddEumlvItem(this, handler, appOrderList.getAppOrderItems().get(i), i);
			ll_eumlv_list.addView(item.getView());
			eumlvItems.add(item);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyAddEumlvItem.TAKE_PICTURE:// arg1 是评价项的序号
				// At most six photos per row. With six paths already stored, the request is
				// ignored and no camera opens.
				if (eumlvItems.get(msg.arg1).getImagePaths().size() < 6) {
					pictureItem = msg.arg1;
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
				}
				break;
			case HttpConstant.URL_REVIEW_ORDER:// 评价结果
				BaseEntity entity = (BaseEntity) msg.obj;
				if (entity != null) {
					showToastShort(entity.getMsg());
					if (entity.isSuccess()) {
						sendBroadcast(new Intent("update_order"));
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or one without extras, is dropped and the row stays unchanged. The
		// "data" extra is the thumbnail bitmap the camera returns.
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			MyAddEumlvItem item = eumlvItems.get(pictureItem);
			// The file name joins the row index and the row's current count, e.g. row 1 with two
			// photos so far gives eumlv_1_2. The count is raised right after, so the next photo
			// gets a new name.
			String path = FileCache.saveFile(bitmap, "eumlv_" + pictureItem + "_" + item.getImageCount());
			item.addImageCount();
			// 新照片放在最后，评价项只上传最后一张
			List<String> paths = new ArrayList<String>(item.getImagePaths());
			paths.add(path);
			// A new list is built and handed back through setImagePaths; the list returned by
			// getImagePaths is not changed in place.
			item.setImagePaths(paths);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_submit_eumlv:
			AppReviewOrder reviewOrder = new AppReviewOrder();
			reviewOrder.setOrderSn(appOrderList.getSn());
			for (MyAddEumlvItem item : eumlvItems) {
				// One row without stars stops the whole submit. Rows already collected are
				// dropped, because nothing is sent.
				if (item.getStarNumber() == 0) {
					showToastShort("请为每件商品打分");
					return;
				}
				AppReviewOrderItem reviewItem = new AppReviewOrderItem();
				reviewItem.setReviewId(item.getReviewId());
				reviewItem.setScore(item.getStarNumber());
				reviewItem.setContent(item.getContent());
				// Images come from getUploadPaths, not getImagePaths, and are copied into a fresh
				// list.
				reviewItem.setImages(new ArrayList<String>(item.getUploadPaths()));
				reviewOrder.getAppReviewOrderItems().add(reviewItem);
			}
			// Serialized to JSON and sent as one body. The reply comes back as URL_REVIEW_ORDER.
			reviewOrder(JsonUtils.toJson(reviewOrder));
			break;
		default:
			break;
		}
	}

	private void reviewOrder(String review) {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.reviewOrder(MyConstants.accessToken, review);
	}
}
