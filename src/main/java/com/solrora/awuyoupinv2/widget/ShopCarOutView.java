/*
 * Builds one shop's block in a shopping cart. getView inflates a row with the brand name, a
 * selection toggle and one TrolleyItemViewNew row per cart item. Tapping an item row stores that
 * product's brand id in MyConstants.brandId and opens GoodsDetailActivity with its product id,
 * path and name. Toggling the selection swaps the icon and sends message 257 with position to the
 * caller's Handler, and getMoney sums the item rows' amounts. getView has to run before setCheck
 * or getMoney, since iv_select and itemViews are filled there.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.GoodsDetailActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppCartItemShop;
import com.solrora.awuyoupinv2.bean.AppShopCartBean;
import com.solrora.awuyoupinv2.bean.AppShopProductList;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.ArrayList;
import java.util.List;

public class ShopCarOutView extends View {
	private TextView tv_business_name;
	private LinearLayout ll_trolley_list;
	private ImageView iv_select;
	private Context context;
	private Handler handler;
	// 子项集合
	private ArrayList<TrolleyItemViewNew> itemViews = new ArrayList<TrolleyItemViewNew>();
	private List<AppCartItemShop> appItemsList = new ArrayList<AppCartItemShop>();
	private boolean check = false;
	/**
	 * Sent as arg1 with every selection message.
	 */
	private int position = 0;
	private AppShopCartBean appCartItem=null;

	public ShopCarOutView(Context context,Handler handler,AppShopCartBean appCartItem) {
		super(context);
		this.context = context;
		this.handler=handler;
		this.appCartItem=appCartItem;
	}

	/**
	 * Each call inflates a new layout and rebuilds the item rows, and the fields then point at the
	 * newest copy.
	 */
	public View getView() {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_for_shopcar_out, null);
		iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
		ll_trolley_list = (LinearLayout) convertView.findViewById(R.id.ll_trolley_list);
		tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
		if(appCartItem!=null){
			// When appCartItem is set, getAppBrand must not return null, since both its name and
			// its brand id are read.
			tv_business_name.setText(appCartItem.getAppBrand().getName());
			iv_select.setOnClickListener(clickListener);
			setListData(ll_trolley_list, appCartItem.getAppCartItemShops(),appCartItem.getAppBrand().getBrandId()+"");
		}
		return convertView;
	}

	/**
	 * 赋值
	 * @param ll_trolley_list
	 * @param appCartItems
	 * @param brandId
	 */
	private void setListData(LinearLayout ll_trolley_list, List<AppCartItemShop> appCartItems,String brandId) {
		if (appCartItems != null) {
			// The item copy held here is the one the click handler indexes, so later changes to
			// the caller's list do not shift the rows.
			appItemsList.clear();
			appItemsList.addAll(appCartItems);
			ll_trolley_list.removeAllViews();
			itemViews.clear();
			for (int i = 0; i < appCartItems.size(); i++) {
				TrolleyItemViewNew trolleyItemView = new TrolleyItemViewNew(context, handler, appCartItems.get(i),brandId);
				View view = trolleyItemView.getView();
				// The tag holds the row index that the click handler uses to find its cart item.
				view.setTag(i);
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position=(Integer) v.getTag();
						AppCartItemShop cartItemShop = appItemsList.get(position);
						
						AppShopProductList appProductList = cartItemShop.getAppShopProductList();
						// The brand id goes into the shared MyConstants field before the detail
						// screen is started.
						MyConstants.brandId = appProductList.getBrandId();
						Intent intent = new Intent(context, GoodsDetailActivity.class);
						intent.putExtra("productId", appProductList.getProductId());
						intent.putExtra("url", appProductList.getStaticPath());
						intent.putExtra("TITLE", appProductList.getName());
						context.startActivity(intent);
						
					}
				});
				ll_trolley_list.addView(view);
				itemViews.add(trolleyItemView);
			}
		}
	}

	// 布局加载完成
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_select:
				// Each tap flips the state, so two taps restore the first icon and send two
				// messages.
				if (check)
					setCheck(false);
				else
					setCheck(true);
				break;

			default:
				break;
			}
		}
	};

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {

		this.check = check;
		if (check)
			iv_select.setImageResource(R.drawable.radio_btn_pressed);
		else
			iv_select.setImageResource(R.drawable.radio_btn_normal);
		// handler must not be null; the receiver gets what=257 and the block's position in arg1.
		Message msg = new Message();
		msg.what = 257;
		msg.arg1 = position;
		handler.sendMessage(msg);

	}
	public Float getMoney() {
		float money = 0;
		// The loop bound comes from appCartItem, not itemViews, so itemViews needs at least that
		// many rows: with 3 items it adds the three row amounts, and with fewer rows built it
		// fails.
		for (int i = 0; i < appCartItem.getAppCartItemShops().size(); i++) {
			money += itemViews.get(i).getMoney();
		}
		return money;
	}

	public AppShopCartBean getAppCartItem() {
		return appCartItem;
	}

	/**
	 * Replacing the item does not rebuild any views; the new data appears only after the next
	 * getView, although getMoney uses the new item count at once.
	 */
	public void setAppCartItem(AppShopCartBean appCartItem) {
		this.appCartItem = appCartItem;
	}
}
