/*
 * Shows a two-pane category screen: a left list of product categories and a right list of brand
 * tags for the chosen category, both filled from one shop-product-brand response. Requests go out
 * only from the "update_cai_class_active" broadcast, the reload image and taps on the left list,
 * and every reply is drawn by the handler. The selected id lives in the static
 * MyConstants.productCategoryId, and isFirst decides whether a reply rebuilds the left list or
 * only the brand pane. The receiver is registered in onCreateView and unregistered in
 * onDestroyView, so it lives as long as the view.
 */
package com.solrora.awuyoupinv2.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrora.awuyoupinv2.CaigouSearchActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.adapter.ClassBrandAdapter;
import com.solrora.awuyoupinv2.adapter.ClassifyLeftButtonAdapter;
import com.solrora.awuyoupinv2.bean.AppCategory;
import com.solrora.awuyoupinv2.bean.AppProductCategory;
import com.solrora.awuyoupinv2.bean.AppProductCategoryList;
import com.solrora.awuyoupinv2.bean.AppTag;
import com.solrora.awuyoupinv2.entries.AppCategoryEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class CaiClassifyFragment extends BaseFragment implements
		View.OnClickListener {

	@ViewInject(R.id.lv_brand_list)
	private ListView lv_brand_list;
	@ViewInject(R.id.tv_name)
	private TextView title;
	@ViewInject(R.id.all_view_null)
	private LinearLayout all_view_null;
	@ViewInject(R.id.view_null)
	private LinearLayout view_null;
	@ViewInject(R.id.null_text)
	private TextView null_text;
	@ViewInject(R.id.null_text2)
	private TextView null_text2;
	@ViewInject(R.id.bt_back)
	private Button bt_back;
	@ViewInject(R.id.ll_class_fra)
	private LinearLayout ll_class_fra;
	@ViewInject(R.id.lv_class_left)
	private ListView left_button;
	@ViewInject(R.id.iv_load_again)
	private ImageView load_again;
	@ViewInject(R.id.iv_right)
	private ImageView iv_right;
	@ViewInject(R.id.view_no_net)
	private LinearLayout no_net;

	/**
	 * Most recent response the handler received; nothing else reads it.
	 */
	private AppCategoryEntity entity;
	private ClassifyLeftButtonAdapter leftAdapter;
	private ClassBrandAdapter brandAdater;
	/**
	 * Index of the selected left item; reset to 0 whenever the left list is rebuilt, so the first
	 * category becomes the selection.
	 */
	private int location = 0;
	/**
	 * True until a reply with a non-empty category list has filled the left list; while true,
	 * reloads send an empty category id.
	 */
	private boolean isFirst = true;
	private MyReceiver mMyReceiver;
	/**
	 * Successful replies on this fragment instance; init does not reset it, so a recreated view
	 * keeps the count and the receiver skips the loading text.
	 */
	private int times = 0;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classify, null);
		context = getActivity();
		// Fills the @ViewInject fields, which init reads at once, so this must run first.
		ViewUtils.inject(CaiClassifyFragment.this, view);
		init();
		registerMyReceiver();
		return view;
	}

	protected void init() {
		// MyConstants.productCategoryId is static and ClassifyFragment writes it too, so it is
		// reset before this screen uses it. A new view starts over: the next filled response
		// fills its new left list.
		MyConstants.productCategoryId = 0;
		isFirst = true;
		location = 0;
		iv_right.setOnClickListener(this);
		load_again.setOnClickListener(this);
		iv_right.setImageResource(R.drawable.commutry_search);
		title.setText(R.string.classify);
		ll_class_fra.setVisibility(View.GONE);
		bt_back.setVisibility(View.GONE);
		null_text.setText(R.string.null_brand);
		null_text2.setText(R.string.null_class);
		leftAdapter = new ClassifyLeftButtonAdapter(context, location);
		left_button.setAdapter(leftAdapter);
		brandAdater = new ClassBrandAdapter(context, "Shop");
		lv_brand_list.setAdapter(brandAdater);
		/** 界面左边的按钮点击事件 */
		left_button.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Stores the tapped category's id in the shared static field and requests only its
				// brands; the reply keeps this left list unless all_view_null is visible.
				location = position;
				leftAdapter.setLocation(position);
				MyConstants.productCategoryId = ((AppProductCategoryList) leftAdapter
						.getItem(position)).getProductCategoryId();
				getShopProductBrand(MyConstants.productCategoryId + "");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Taps that NoDoubleClickUtils reports as a double click do nothing.
		if (!NoDoubleClickUtils.isDoubleClick()) {
			switch (v.getId()) {
			case R.id.iv_right:// 搜索
				startActivity(new Intent(context, CaigouSearchActivity.class)
						.putExtra("isGoods", true));
				break;
			case R.id.iv_load_again:
				// Reloads the selected category, as the receiver does; an empty id before the first
				// category list has been shown.
				getShopProductBrand(isFirst ? "" : MyConstants.productCategoryId + "");
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// HTTP_FAIL only shows the no-network bar; a brand reply updates both panes and hides that
		// bar again.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpConstant.HTTP_FAIL:
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_GET_SHOPPRODUCT_BRAND:
				entity = (AppCategoryEntity) msg.obj;
				if (entity != null) {
					if (entity.isSuccess()) {
						// Counted before the list checks, so a success with no categories still
						// switches the receiver to requests built with an empty message.
						times++;
						AppCategory appCategory = entity.getAppCategory();
						if (appCategory != null) {
							if (null != appCategory.getProductCategoryLists()
									&& appCategory.getProductCategoryLists()
											.size() > 0) {
								// The left list is rebuilt only on the first filled reply or after
								// the all-empty view was shown, so a reload keeps the user's
								// selection; e.g. a first reply with categories 7 and 9 sets
								// isFirst false and the id to 7, and a later reply keeps both.
								if (all_view_null.getVisibility() == View.VISIBLE
										|| isFirst) {
									leftAdapter.clear();
									isFirst = false;
									location = 0;
									ArrayList<Object> myleftList = new ArrayList<Object>();
									myleftList.addAll(appCategory
											.getProductCategoryLists());
									leftAdapter.setList(myleftList, true);
									// 默认选择第一个
									MyConstants.productCategoryId = ((AppProductCategoryList) myleftList
											.get(location)).getProductCategoryId();
								}
								all_view_null.setVisibility(View.GONE);
								view_null.setVisibility(View.GONE);
								AppProductCategory appProduct = appCategory
										.getProductCategory();
								List<AppTag> myList = new ArrayList<AppTag>();
								if (appProduct != null
										&& appProduct.getAppTags() != null
										&& appProduct.getAppTags().size() > 0) {
									// 只保留有品牌的标签
									for (AppTag appTag : appProduct.getAppTags()) {
										// A tag with a null or empty brand list is dropped: tags
										// with 2, 0 and null brands leave a one-item list; if none
										// remain, an empty list is set while view_null stays
										// hidden.
										if (appTag.getAppBrands() != null
												&& appTag.getAppBrands().size() > 0) {
											myList.add(appTag);
										}
									}
									brandAdater.setLocalList(myList);
								} else {
									// Without tags the brand adapter is not given a new list; only
									// the empty view is shown.
									view_null.setVisibility(View.VISIBLE);
								}
								ll_class_fra.setVisibility(View.VISIBLE);
							} else {
								all_view_null.setVisibility(View.VISIBLE);
							}
						}
						// Checked after the list handling, so state -2 on a success overrides it:
						// the all-empty view shows and the content pane hides even if categories
						// arrived.
						if (entity.getStates() == -2) {
							all_view_null.setVisibility(View.VISIBLE);
							ll_class_fra.setVisibility(View.GONE);
						}
					} else {
						// Only state -104 is reported to the user.
						if (entity.getStates() == -104) {
							showToastShort(entity.getMsg());
						}
					}
					// Any parsed reply, success or not, hides the no-network bar; a null entity
					// leaves it as it was.
					if (no_net.getVisibility() == View.VISIBLE) {
						no_net.setVisibility(View.GONE);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/* 注册一个接收广播 */
	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		// 定义一个IntentFilter对象
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("update_cai_class_active");
		// Registered on the activity; onDestroyView must unregister it from the same activity.
		getActivity().registerReceiver(mMyReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(mMyReceiver);
		super.onDestroyView();
	}

	/**
	 * 接收广播
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// 更新界面的逻辑
			if ("update_cai_class_active".equals(intent.getAction())) {
				// The first load passes the loading text; once a success is counted, later
				// broadcasts build the request with an empty message. An empty id is sent until
				// the left list is filled.
				if (times == 0) {
					if (isFirst) {
						getShopProductBrand("");
					} else {
						getShopProductBrand(MyConstants.productCategoryId + "");
					}
				} else {
					if (isFirst) {
						getShopProductBrandNoDialog("");
					} else {
						getShopProductBrandNoDialog(MyConstants.productCategoryId
								+ "");
					}
				}
			}
		}
	}

	/**
	 * 采购商
	 * 商品分类
	 * 
	 * @param productCategoryId
	 */
	private void getShopProductBrand(String productCategoryId) {
		// Each call builds a new HttpResult bound to the handler, whose reply the handler reads.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getShopProductBrand(productCategoryId + "");
	}

	private void getShopProductBrandNoDialog(String productCategoryId) {
		HttpResult httpResult = new HttpResult(context, handler, "");
		httpResult.getShopProductBrand(productCategoryId + "");
	}

}
