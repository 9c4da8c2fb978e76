/*
 * Builds one shop's section of an order. It inflates item_order_info, shows the brand name, and
 * adds an OrderItemView row for each ordered item to the inner list. It extends View only to keep
 * a context. Callers call getView to get the section, then set the postage or read the remark on
 * the views it found.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppOrderItem;
import com.solrora.awuyoupinv2.bean.AppOrderList;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoView  extends View {

	
	private TextView tv_business_name,tv_postage;
	private EditText et_remark ;
	private LinearLayout ll_trolley_list;
	private ArrayList<OrderItemView> orderItemViews = new ArrayList<OrderItemView>();
	private List<AppOrderItem> appOrderItems = new ArrayList<AppOrderItem>();
	private boolean check = false;
	private AppOrderList appCartItem = null;
	private Context context;

	/**
	 * handler is accepted but not kept.
	 */
	public OrderInfoView(Context context, Handler handler, AppOrderList orderList) {
		super(context);
		this.context = context;
		appCartItem = orderList;
	}
	
	public View getView(){
		View convertView;
		
		convertView = LayoutInflater.from(context).inflate(R.layout.item_order_info, null);
		tv_postage = (TextView) convertView.findViewById(R.id.tv_postage);
		et_remark = (EditText) convertView.findViewById(R.id.et_remark);
		ll_trolley_list = (LinearLayout) convertView.findViewById(R.id.ll_trolley_list);
		tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
		// With a null order the section stays empty; a non-null order must have a brand, because
		// its name and id are read.
		if(appCartItem != null){
			tv_business_name.setText(appCartItem.getAppBrand().getName());
			setListData(ll_trolley_list, appCartItem.getAppOrderItems(), appCartItem.getAppBrand().getBrandId()+"");
		}
		return convertView;
	}
	
	/**
	 * Rebuilds the rows from scratch. A null list leaves the container and the cached items
	 * untouched, while an empty list clears both.
	 */
	private void setListData(LinearLayout trolleyList,List<AppOrderItem> newItems,String brandId){
		
		if(newItems==null){
			return;
		}

		appOrderItems.clear();
		appOrderItems.addAll(newItems);
		
		trolleyList.removeAllViews();
		orderItemViews.clear();
		for(int i=0;i<appOrderItems.size();i++){
			OrderItemView orderItemView = new OrderItemView(context, appOrderItems.get(i));
			View view = orderItemView.getView();
			// The tag is the item's index in appOrderItems.
			view.setTag(i);
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				}
			});
			trolleyList.addView(view);
			orderItemViews.add(orderItemView);
		}
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	
	public boolean isCheck(){
		return check;
	}

	/**
	 * Needs getView to have run first, because that call finds tv_postage.
	 */
	public void setPostage(String postage) {
		tv_postage.setText(postage);
	}

	public AppOrderList getAppCartItem() {
		return appCartItem;
	}

	public void setAppCartItem(AppOrderList appCartItem) {
		this.appCartItem = appCartItem;
	}
	
	/**
	 * Returns an empty string before getView has found the remark box.
	 */
	public String getContent() {
		if(et_remark != null){
			return et_remark.getText().toString();
		}
		return "";
	}
}
