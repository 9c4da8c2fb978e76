/*
 * Shows a two-pane category screen in the same layout as CaiClassifyFragment: a left list of
 * product categories and a right list of brand tags, both rebuilt from one classify-list reply
 * read by the handler. Requests come from the "update_class_active" broadcast, the reload image
 * and left-list taps, each with the stored access token, and omit the category id until the left
 * list has been filled. The selected id is kept in the static MyConstants.productCategoryId and
 * isFirst decides whether a reply rebuilds the left list. The receiver lives from onCreateView to
 * onDestroyView.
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ClassifyFragment extends BaseFragment {

	private ListView lv_brand_list;
	private TextView title;
	private Button back;
	private LinearLayout no_net;
	private LinearLayout all_view_null;
	private LinearLayout view_null;
	private TextView null_text;
	private TextView null_text2;
	private ImageView load_again;
	private LinearLayout ll_class_fra;
	private ListView left_button;
	/**
	 * Most recent response the handler received; nothing else reads it.
	 */
	private AppCategoryEntity entity;
	private ClassifyLeftButtonAdapter leftAdapter;
	private ClassBrandAdapter brandAdater;
	/**
	 * Index of the selected left item; reset to 0 whenever the left list is rebuilt.
	 */
	private int location = 0;
	/**
	 * True until a reply with a non-empty category list has filled the left list; while true,
	 * requests carry no category id.
	 */
	private boolean isFirst = true;
	private MyReceiver mMyReceiver;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classify, null);
		context = getActivity();
		// Views must be looked up before the receiver is registered, since a broadcast starts a
		// request whose reply writes to them.
		initView(view);
		registerMyReceiver();
		return view;
	}

	private void initView(View view) {
		// This field is static and shared with CaiClassifyFragment, so it is reset to keep a stale
		// id from that screen from being reused. A new view starts over: the next filled response
		// fills its new left list.
		MyConstants.productCategoryId = 0;
		isFirst = true;
		location = 0;
		title = (TextView) view.findViewById(R.id.tv_name);
		title.setText(R.string.classify);
		back = (Button) view.findViewById(R.id.bt_back);
		back.setVisibility(View.GONE);
		ll_class_fra = (LinearLayout) view.findViewById(R.id.ll_class_fra);
		ll_class_fra.setVisibility(View.GONE);
		left_button = (ListView) view.findViewById(R.id.lv_class_left);
		lv_brand_list = (ListView) view.findViewById(R.id.lv_brand_list);
		no_net = (LinearLayout) view.findViewById(R.id.view_no_net);
		view_null = (LinearLayout) view.findViewById(R.id.view_null);
		null_text = (TextView) view.findViewById(R.id.null_text);
		all_view_null = (LinearLayout) view.findViewById(R.id.all_view_null);
		null_text2 = (TextView) view.findViewById(R.id.null_text2);
		load_again = (ImageView) view.findViewById(R.id.iv_load_again);
		null_text.setText(R.string.null_brand);
		null_text2.setText(R.string.null_class);
		load_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads the selected category, as the receiver does; without an id before the
				// first category list has been shown.
				if (isFirst) {
					getClassifyList();
				} else {
					getClassifyList(MyConstants.productCategoryId);
				}
			}
		});
		leftAdapter = new ClassifyLeftButtonAdapter(getActivity(), location);
		left_button.setAdapter(leftAdapter);
		brandAdater = new ClassBrandAdapter(context, "product");
		lv_brand_list.setAdapter(brandAdater);
		/** 界面左边的按钮点击事件 */
		left_button.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Stores the tapped category's id in the shared static field and requests that
				// category; the reply keeps this left list unless all_view_null is visible.
				location = position;
				leftAdapter.setLocation(position);
				MyConstants.productCategoryId = ((AppProductCategoryList) leftAdapter
						.getItem(position)).getProductCategoryId();
				getClassifyList(MyConstants.productCategoryId);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// HTTP_FAIL only shows the no-network bar; a classify-list reply updates both panes and
		// hides that bar again.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpConstant.HTTP_FAIL:
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_CLASSIFY_LIST:
				entity = (AppCategoryEntity) msg.obj;
				if (entity != null) {
					if (entity.isSuccess()) {
						AppCategory appCategory = entity.getAppCategory();
						if (appCategory != null) {
							if (null != appCategory.getProductCategoryLists()
									&& appCategory.getProductCategoryLists()
											.size() > 0) {
								// The left list is rebuilt only on the first filled reply or after
								// the all-empty view was shown; e.g. a first reply with categories
								// 7 and 9 fills the list, selects index 0 and stores id 7, while
								// later replies leave list and id alone.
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
		filter.addAction("update_class_active");
		// Must be unregistered in onDestroyView from the same activity.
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
			if ("update_class_active".equals(intent.getAction())) {
				// Every broadcast request passes the loading text; the id is left out until the
				// left list is filled.
				if (isFirst) {
					getClassifyList();
				} else {
					getClassifyList(MyConstants.productCategoryId);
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
	private void getClassifyList(Long productCategoryId) {
		// Reads MyConstants.accessToken at call time and sends it with the selected category id.
		HttpResult httpResult = new HttpResult(getActivity(), handler,
				"加载中...");
		httpResult.getClassifyList(productCategoryId, MyConstants.accessToken);
	}

	/**
	 * 采购商
	 * 商品分类
	 */
	private void getClassifyList() {
		// Same request without a category id, used while isFirst is true.
		HttpResult httpResult = new HttpResult(getActivity(), handler,
				"加载中...");
		httpResult.getClassifyList(MyConstants.accessToken);
	}

}
