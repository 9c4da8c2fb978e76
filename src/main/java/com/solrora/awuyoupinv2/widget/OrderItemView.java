/*
 * Builds one order-line row from item_order_item, showing the thumbnail, name, current price,
 * struck-through market price, specification and quantity. It extends View only to hold the
 * context and the item; the row itself comes from getView.
 */
package com.solrora.awuyoupinv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppOrderItem;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;

@SuppressLint("ViewConstructor")
public class OrderItemView extends View{

	
	private TextView tv_name,tv_new_price,tv_old_price,tv_item_quantity,tv_specification;
	
	private ImageView iv_item_icon;
	private AppOrderItem appOrderItem = null;
	private Context context;

	public OrderItemView(Context context, AppOrderItem orderItem) {
		super(context);
		this.context = context;
		this.appOrderItem = orderItem;
	}
	
	public View getView(){
		View convertView;

		convertView = LayoutInflater.from(context).inflate(R.layout.item_order_item, null);
		tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
		tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
		// ORing in STRIKE_THRU_TEXT_FLAG crosses out the old price and keeps the paint's other
		// flags.
		tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_item_quantity = (TextView) convertView.findViewById(R.id.tv_item_quantity);
			tv_specification = (TextView) convertView.findViewById(R.id.tv_specification);
		iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
		
		if(appOrderItem != null){
			// When StringUtil.isNull reports no thumbnail, the icon stays as the layout defines
			// it.
			if (!StringUtil.isNull(appOrderItem.getThumbnail())) {
			ImageLoaderUtil.display(appOrderItem.getThumbnail(), iv_item_icon);
			}
			tv_name.setText(appOrderItem.getName());
			// Price and market price must be non-null, since doubleValue is called on them;
			// numericToStr formats each one after a currency sign.
			tv_new_price.setText("￥"+StringUtil.numericToStr(appOrderItem.getPrice().doubleValue()));
			tv_old_price.setText("￥"+StringUtil.numericToStr(appOrderItem.getMarketPrice().doubleValue()));
			tv_specification.setText(appOrderItem.getSpecificationDesc());
			// Wraps the count in a label: quantity 3 shows as 共3件.
			tv_item_quantity.setText("共"+appOrderItem.getQuantity()+"件");
		}
		return convertView;
	}
}
