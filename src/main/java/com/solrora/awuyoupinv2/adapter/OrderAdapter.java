/*
 * Draws each order as a card. getView reads an AppOrderList from the inherited list, derives its
 * state through OrderState, and fills the text plus one OrderItemView per line item. It then shows
 * only the buttons getButtonIds allows for that state. Every clickable control carries its row
 * position in its tag and shares one click listener; that listener hands the tap to an
 * OrderItemListsen when one is set, or else posts a message to the handler. So either
 * setOrderItemListsen or setHandler must be called before the first tap.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.BaseActivity;
import com.solrora.awuyoupinv2.OrderState;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppOrderItem;
import com.solrora.awuyoupinv2.bean.AppOrderList;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.OrderItemView;

import java.util.List;

/**
 * 订单列表适配器，每个订单一张卡片，按订单状态显示操作按钮
 */
@SuppressLint("InflateParams")
public class OrderAdapter extends MyBaseAdapter {

	/** 卡片上的全部操作按钮 */
	private static final int[] BUTTONS = { R.id.bt_order_cancle, R.id.bt_order_pay, R.id.bt_order_put,
			R.id.bt_order_sure, R.id.bt_tuihuo, R.id.bt_order_delete };

	/**
	 * Target for tap messages, used only while orderItemListsen is null.
	 */
	private Handler handler;
	private BaseActivity activity;
	/**
	 * When set, it receives every tap and the handler is bypassed.
	 */
	private OrderItemListsen orderItemListsen;

	/**
	 * The list is already filtered by the server for the tab, so orderType does not change how a
	 * card is drawn.
	 */
	public OrderAdapter(Context context, int orderType) {
		super(context);
	}

	/**
	 * 订单状态对应显示的按钮：待付款可付款；待配送（已付款）可取消，由客服退款；待收货可看配送信息、
	 * 确认收货、退货；已完成、已取消、已过期可删除
	 */
	public static int[] getButtonIds(int state) {
		// Each call builds a fresh array, so callers may change it freely. Any state not listed
		// here yields an empty array, and the card then shows no buttons.
		switch (state) {
		case OrderState.DELAY_PAY:
			return new int[] { R.id.bt_order_pay };
		case OrderState.DELAY_PUT:
			return new int[] { R.id.bt_order_cancle };
		case OrderState.DOWN_DELAY_PUT:
			return new int[] { R.id.bt_order_put, R.id.bt_order_sure, R.id.bt_tuihuo };
		case OrderState.COMPLETED:
		case OrderState.CANCLED:
		case OrderState.EXPIRED:
			return new int[] { R.id.bt_order_delete };
		default:
			return new int[0];
		}
	}

	/** 订单状态的文字 */
	public static String getStateText(int state) {
		// An unknown state gives an empty label rather than null, so setText always gets a string.
		switch (state) {
		case OrderState.DELAY_PAY:
			return "待付款";
		case OrderState.DOWN_DELAY_PUT:
			return "待收货";
		case OrderState.DELAY_PUT:
			return "待配送";
		case OrderState.COMPLETED:
			return "已完成";
		case OrderState.CANCLED:
			return "已取消";
		case OrderState.EXPIRED:
			return "已过期";
		default:
			return "";
		}
	}

	/**
	 * Without a listener a tap goes to the handler with the position in arg1: 1 detail, 2 confirm
	 * receipt, 3 delete, 5 pay, 7 shipping info. Cancel and refund have no code there.
	 */
	private static int handlerWhat(int viewId) {
		// Example: tapping pay on the row at position 4 posts what 5 with arg1 4.
		switch (viewId) {
		case R.id.rl_order_no:
			return 1;
		case R.id.bt_order_sure:
			return 2;
		case R.id.bt_order_delete:
			return 3;
		case R.id.bt_order_pay:
			return 5;
		case R.id.bt_order_put:
			return 7;
		default:
			return 0;
		}
	}

	/** 追加一页订单 */
	public void setOrderList(List<AppOrderList> list) {
		// Appends one page and nothing here removes old rows, so showing a fresh first page needs
		// clear beforehand.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	public void update() {
		// Redraws the rows after the held order objects were changed in place, with no rows added
		// or removed.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A card is inflated and given its ViewHolder only once. Recycled cards reuse the holder
		// from their tag, and its listeners are already attached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires every entry to be an AppOrderList or a subclass such as AppOrder. Its
		// brand, amount and item list must be non-null, or the calls below throw.
		AppOrderList order = (AppOrderList) objects.get(position);
		int state = OrderState.orderState(order);
		holder.tv_order_shop.setText(order.getAppBrand().getName());
		holder.tv_order_sn.setText("订单号：" + order.getSn());
		holder.tv_order_state.setText(getStateText(state));
		holder.tv_order_amount.setText("合计：￥"
				+ StringUtil.numericToStr(order.getAmount().doubleValue()));

		// A recycled card still holds the previous order's item views, so they are removed before
		// this order's are added.
		holder.ll_order_items.removeAllViews();
		for (AppOrderItem item : order.getAppOrderItems()) {
			holder.ll_order_items.addView(new OrderItemView(context, item).getView());
		}

		// The position rides on each control's tag, so the shared listener knows the card.
		holder.rl_order_no.setTag(position);
		// All six buttons are first hidden and retagged because a recycled card may still show
		// another state's buttons. A card reused from a pay-pending order for a completed one
		// would otherwise keep the pay button beside delete.
		for (int id : BUTTONS) {
			View button = convertView.findViewById(id);
			button.setTag(position);
			button.setVisibility(View.GONE);
		}
		for (int id : getButtonIds(state)) {
			convertView.findViewById(id).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// getView set this tag to the row's Integer position on the order-number area and on
			// every button, so the cast holds for each control wired in ViewHolder.
			int position = (Integer) v.getTag();
			if (orderItemListsen != null) {
				orderItemListsen.onOrderItemListsen(v, position);
			} else {
				// With no listener set, the handler must already be set or this throws
				// NullPointerException.
				handler.obtainMessage(handlerWhat(v.getId()), position, 0).sendToTarget();
			}
		}
	};

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public void setOrderItemListsen(OrderItemListsen orderItemListsen) {
		this.orderItemListsen = orderItemListsen;
	}

	/** 订单卡片上的点击，view 是被点的控件 */
	public interface OrderItemListsen {
		void onOrderItemListsen(View view, int position);
	}

	/**
	 * Built once per inflated card and stored as its tag. Its constructor attaches the shared
	 * onClick to the order-number area and all six buttons, which is why getView only has to
	 * update the tags.
	 */
	class ViewHolder {
		public View rl_order_no;
		public TextView tv_order_shop;
		public TextView tv_order_sn;
		public TextView tv_order_state;
		public TextView tv_order_amount;
		public LinearLayout ll_order_items;

		public ViewHolder(View v) {
			rl_order_no = v.findViewById(R.id.rl_order_no);
			tv_order_shop = (TextView) v.findViewById(R.id.tv_order_shop);
			tv_order_sn = (TextView) v.findViewById(R.id.tv_order_sn);
			tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
			tv_order_amount = (TextView) v.findViewById(R.id.tv_order_amount);
			ll_order_items = (LinearLayout) v.findViewById(R.id.ll_order_items);
			rl_order_no.setOnClickListener(onClick);
			for (int id : BUTTONS) {
				v.findViewById(id).setOnClickListener(onClick);
			}
		}
	}
}
