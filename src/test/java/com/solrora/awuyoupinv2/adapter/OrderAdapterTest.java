/*
 * Renders one order card through OrderAdapter for a given order status, payment status, shipping
 * status and expiry flag, and checks which of the six action buttons are visible. The helper joins
 * the visible buttons' resource entry names with spaces, in the fixed BUTTONS order, so each case
 * is checked against one string.
 */
package com.solrora.awuyoupinv2.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppBrand;
import com.solrora.awuyoupinv2.bean.AppOrderItem;
import com.solrora.awuyoupinv2.bean.AppOrderList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {
	/**
	 * The order of this array sets the order of the names in the string that shownButtons returns.
	 */
	private static final int[] BUTTONS = { R.id.bt_order_pay, R.id.bt_order_cancle, R.id.bt_order_put,
			R.id.bt_order_sure, R.id.bt_tuihuo, R.id.bt_order_delete };

	private static String shownButtons(String orderStatus, String paymentStatus, String shippingStatus,
			String isExpired) {
		AppOrderList order = new AppOrderList();
		order.setSn("1");
		order.setAmount(new BigDecimal("10"));
		order.setAppBrand(new AppBrand());
		order.setAppOrderItems(new ArrayList<AppOrderItem>());
		order.setOrderStatus(orderStatus);
		order.setPaymentStatus(paymentStatus);
		order.setShippingStatus(shippingStatus);
		order.setIsExpired(isExpired);
		OrderAdapter adapter = new OrderAdapter(RuntimeEnvironment.getApplication(), -1);
		adapter.setOrderList(Arrays.asList(order));
		// A null convertView makes getView build a fresh card on each call; the FrameLayout only
		// serves as the parent for inflation.
		View card = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		StringBuilder shown = new StringBuilder();
		for (int id : BUTTONS) {
			if (card.findViewById(id).getVisibility() == View.VISIBLE) {
				shown.append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)).append(' ');
			}
		}
		return shown.toString().trim();
	}

	@Test
	public void eachOrderStateShowsItsOwnButtons() {
		assertEquals("bt_order_pay", shownButtons("unconfirmed", "unpaid", "unshipped", "false"));
		assertEquals("bt_order_cancle", shownButtons("confirmed", "paid", "unshipped", "false"));
		assertEquals("bt_order_put bt_order_sure bt_tuihuo", shownButtons("confirmed", "paid", "shipped", "false"));
		assertEquals("bt_order_delete", shownButtons("completed", "paid", "shipped", "false"));
		// An expired unpaid order offers only delete, and a null expiry flag leaves every button
		// hidden.
		assertEquals("bt_order_delete", shownButtons("unconfirmed", "unpaid", "unshipped", "true"));
		assertEquals("", shownButtons("unconfirmed", "unpaid", "unshipped", null));
	}
}
