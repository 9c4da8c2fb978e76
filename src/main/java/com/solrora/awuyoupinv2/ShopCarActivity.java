/*
 * Shows the shopping cart. It loads the cart through HttpResult and builds one ShopCarOutView row
 * per item into the list layout, then keeps the select-all icon and the total price in step with
 * the row checks. Server replies, the delete confirmation and the 257–259 update messages all go
 * to the one Handler, which also passed to every row and reads and writes the shared itemViews,
 * appItemsList, allSelect and allMoney. Deleting runs as a tap, then a confirmation dialog, then
 * DIALOG_OK, then the delete request, then a reload. A receiver registered in onCreate and
 * released in onDestroy reloads the cart when an order is created or an item is added.
 */
package com.solrora.awuyoupinv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppShopCartBean;
import com.solrora.awuyoupinv2.entries.AppShopCartBeansEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.ShopCarOutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName ShopCarActivity
 * @Description 购物车
 * */
public class ShopCarActivity extends BaseActivity {
	
	@AbIocView(id = R.id.null_text)
	private TextView null_text;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id = R.id.tv_order_all_money)
	private TextView tv_order_all_money;
	@AbIocView(id = R.id.tv_name)
	private TextView title;
	@AbIocView(id = R.id.ll_trolley_list)
	private LinearLayout ll_trolley_list;
	@AbIocView(id = R.id.rl_trolley_bottom)
	private RelativeLayout rl_trolley_bottom;
	@AbIocView(click = "onClick", id = R.id.iv_tro_allselect)
	private ImageView iv_tro_allselect;
	@AbIocView(click = "onClick", id = R.id.iv_troll_submit)
	private ImageView iv_troll_submit;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button back;
	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_right;

	/**
	 * Mirrors the select-all icon; it is recomputed on every 257–259 message and flipped when the
	 * icon is tapped.
	 */
	private boolean allSelect = false;

	private float allMoney = 0;

	/**
	 * Rows are kept in the same order as the children of ll_trolley_list; id, count and total
	 * helpers read only this list.
	 */
	private ArrayList<ShopCarOutView> itemViews = new ArrayList<ShopCarOutView>();

	/**
	 * Filled alongside itemViews but only cleared and appended in this class.
	 */
	private List<AppShopCartBean> appItemsList = new ArrayList<AppShopCartBean>();

	private MyReceiver myReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcar);
		init();
		// The receiver is registered after the first load is started and is unregistered in
		// onDestroy.
		registerbroadcast();

	}

	/**
	 * To initialize the controls and parameters
	 */
	@Override
	protected void init() {
		getShopCart();
		title.setText("购物车");
		null_text.setText("购物车内无任何商品~");
		tv_right.setText("删除");
	}

	/**
	 * 
	 * @Title: setListData
	 * @param shopCartBeans
	 * @return: void
	 */
	private void setListData(List<AppShopCartBean> shopCartBeans) {
		// A null list adds no rows and sends no 258, so the select-all icon and total keep their
		// previous values.
		if (shopCartBeans != null) {
			appItemsList.addAll(shopCartBeans);
			for (int i = 0; i < shopCartBeans.size(); i++) {
				ShopCarOutView trolleyItemView = new ShopCarOutView(context,
						handler, shopCartBeans.get(i));
				View view = trolleyItemView.getView();
				// The tag is the index in the list passed in. After the clear on a URL_GET_CART
				// reply that is also the index in itemViews.
				view.setTag(Integer.valueOf(i));
				ll_trolley_list.addView(view);
				itemViews.add(trolleyItemView);
			}
			// One 258 after all rows exist recomputes select-all and total once for the whole
			// list.
			handler.sendEmptyMessage(258);
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// shopping cart loaded
			case HttpConstant.URL_GET_CART:
				AppShopCartBeansEntity appShopEntity = (AppShopCartBeansEntity) msg.obj;
				if (appShopEntity != null) {
					// Clearing all three first stops a reload from doubling the rows; a null
					// entity skips this, leaving the old cart shown.
					appItemsList.clear();
					ll_trolley_list.removeAllViews();
					itemViews.clear();
					if (appShopEntity.isSuccess()
							&& appShopEntity.getAppShopCartBeans() != null
							&& appShopEntity.getAppShopCartBeans().size() > 0) {
						setListData(appShopEntity.getAppShopCartBeans());
					}
					// Visibility follows itemViews rather than the reply, so a failed reply shows
					// the empty view.
					if (itemViews.size() == 0) {
						ll_trolley_list.setVisibility(View.GONE);
						rl_trolley_bottom.setVisibility(View.GONE);
						view_null.setVisibility(View.VISIBLE);
						tv_right.setVisibility(View.GONE);
					} else {
						view_null.setVisibility(View.GONE);
						rl_trolley_bottom.setVisibility(View.VISIBLE);
						ll_trolley_list.setVisibility(View.VISIBLE);
						tv_right.setVisibility(View.VISIBLE);
					}
				}
				break;
			// shopping cart items deleted
			case HttpConstant.URL_DEL_CART:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if (baseEntity != null) {
					if (baseEntity.isSuccess()) {
						getShopCartNoDialog();
					} else {
						AppUtils.showToast(context, baseEntity.getMsg());
					}
					// Sent whether the delete succeeded or not.
					sendBroadcast(new Intent("del_success"));
				}
				break;

			// delete confirmed in the dialog
			case BaseUtils.DIALOG_OK:
				// Ids are rebuilt from the checks at confirmation time, not from those when the
				// dialog opened.
				String itemIds = getcartItemIds();
				if (!StringUtil.isNull(itemIds)) {
					delShopCart(itemIds);
				}
				break;
			// an item's selection or amount changed
			case 257:
			case 258:
			case 259:
				// With 3 rows and 3 checked, 3 >= 3 selects all; with no rows the count is -1 and
				// size 0, so allSelect stays false.
				if (getAllSelectState() >= itemViews.size()) {
					allSelect = true;
					iv_tro_allselect
							.setImageResource(R.drawable.radio_btn_pressed);
				} else {
					allSelect = false;
					iv_tro_allselect
							.setImageResource(R.drawable.radio_btn_normal);
				}
				// For example, two checked rows worth 12.5 and 7.5 give 20.0, formatted by
				// getDoubleTwo; a zero total shows "0".
				allMoney = getAllmoney();
				if (allMoney != 0) {
					tv_order_all_money.setText(StringUtil
							.getDoubleTwo(allMoney));
				} else {
					tv_order_all_money.setText("0");
				}

				break;

			default:
				break;
			}
		}

	};

	/**
	 * 
	 * @Title: getAllSelectState
	 * @return: int
	 */
	private int getAllSelectState() {
		// Counts checked rows, returning -1 when there are no rows so an empty cart never counts
		// as all selected.
		int checkedCount = 0;
		if (itemViews.size() != 0) {
			for (int i = 0; i < itemViews.size(); i++) {
				if (itemViews.get(i).isCheck()) {
					checkedCount++;
				}
			}
		} else {
			checkedCount = -1;

		}
		return checkedCount;

	}

	/**
	 * 
	 * @Title: getAllmoney
	 * @return: float
	 */
	private float getAllmoney() {
		// Sums getMoney of checked rows as a float, returning -1 when there are no rows.
		float money = 0;
		if (itemViews.size() != 0) {
			for (int i = 0; i < itemViews.size(); i++) {
				if (itemViews.get(i).isCheck()) {
					money = money + itemViews.get(i).getMoney();
				}
			}
		} else {
			money = -1;

		}
		return money;
	}

	/**
	 * 选中其他的状态 allSelectSate 是否选中
	 * */
	private void setAllSelectSate(boolean allSelectSate) {

		// Only sets each row's check; the caller in onClick updates the select-all icon itself.
		for (int i = 0; i < itemViews.size(); i++) {
			itemViews.get(i).setCheck(allSelectSate);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳到订单界面
		case R.id.iv_troll_submit:
			// getcartItemIds returns an empty string when no row is checked.
			if (StringUtil.isEmpty(getcartItemIds())) {
				showToast("请先选择商品!");
			} else {
				// The order screen receives the displayed, formatted total text rather than
				// allMoney.
				String price = tv_order_all_money.getText().toString().trim();
				startActivity(new Intent(this, OrderInfoActivity.class)
						.putExtra("brandIds", getcartItemIds())
						.putExtra("price", price));
			}
			break;
		// 全选按钮
		case R.id.iv_tro_allselect:
			// 当次全选按钮的状态
			if (allSelect) {
				// The flag is flipped first so every row is set to the new state before the icon
				// changes.
				allSelect = false;
				setAllSelectSate(allSelect);
				iv_tro_allselect
						.setImageResource(R.drawable.radio_btn_normal);
			} else {
				allSelect = true;
				setAllSelectSate(allSelect);
				iv_tro_allselect
						.setImageResource(R.drawable.radio_btn_pressed);
			}

			break;
		case R.id.tv_right:
			String itemIds = getcartItemIds();
			if (StringUtil.isNull(itemIds)) {
				AppUtils.showToast(context, "请您选择要删除的商品");
			} else {
				// The dialog reports to handler; its DIALOG_OK case performs the delete.
				BaseUtils.showMessageDialog(context, handler,
						"你确定删除购物车产品？", "删除后将无法恢复", "残忍删除", "不删除");
			}
			break;
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void registerbroadcast() {
		/**
		 * 监听订单创建和加入购物车
		 */
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// The filter gets the highest system priority before the two actions are added.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("create_order");
		filter.addAction("add_success");
		registerReceiver(myReceiver, filter);
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// create_order reloads with the loading message; add_success reloads through
			// getShopCartNoDialog.
			if ("create_order".equals(intent.getAction())) {
				getShopCart();
			} else if ("add_success".equals(intent.getAction())) {
				getShopCartNoDialog();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
	}

	/**
	 * 
	 * @Title: getcartItemIds
	 * @return: String
	 */
	private String getcartItemIds() {
		// Checked ids are joined with a trailing comma, for example ids A and B give "A,B,";
		// checked rows whose cart item is null are skipped.
		StringBuffer cartItemIds = new StringBuffer();
		for (ShopCarOutView itemView : itemViews) {
			if (itemView.isCheck()) {
				if (itemView.getAppCartItem() != null) {
					cartItemIds.append(itemView.getAppCartItem().getAppBrand()
							.getBrandId());
					cartItemIds.append(",");
				}
			}
		}
		return cartItemIds.toString();
	}

	private void getShopCart() {
		// Differs from getShopCartNoDialog only in the message text passed to HttpResult.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getShopCart();
	}

	private void getShopCartNoDialog() {
		HttpResult httpResult = new HttpResult(context, handler, "");
		httpResult.getShopCart();
	}

	private void delShopCart(String brandIds) {
		// brandIds is the comma-joined list from getcartItemIds; the reply arrives on handler as
		// URL_DEL_CART.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.delShopCart(brandIds);
	}
}
