/*
 * Checks that OrderState.orderState maps an order's status, payment, shipping and expiry strings
 * to a state constant. It uses plain AppOrderList beans, without Robolectric or the server.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;

import com.solrora.awuyoupinv2.bean.AppOrderList;

import org.junit.Test;

public class OrderStateTest {

	/**
	 * Builds a bean with just the four status fields set.
	 */
	private static AppOrderList order(String orderStatus, String paymentStatus,
			String shippingStatus, String isExpired) {
		AppOrderList order = new AppOrderList();
		order.setOrderStatus(orderStatus);
		order.setPaymentStatus(paymentStatus);
		order.setShippingStatus(shippingStatus);
		order.setIsExpired(isExpired);
		return order;
	}

	@Test
	public void mapsStatusStringsToStates() {
		assertEquals(OrderState.DELAY_PAY, OrderState.orderState(order("unconfirmed", "unpaid", "unshipped", "false")));
		assertEquals(OrderState.DOWN_DELAY_PUT, OrderState.orderState(order("confirmed", "paid", "shipped", "false")));
		assertEquals(OrderState.DELAY_PUT, OrderState.orderState(order("confirmed", "paid", "unshipped", "false")));
		assertEquals(OrderState.COMPLETED, OrderState.orderState(order("completed", "paid", "shipped", "false")));
		assertEquals(OrderState.CANCLED, OrderState.orderState(order("cancelled", "unpaid", "unshipped", "false")));
	}

	@Test
	public void expiredWinsOverCompletedAndUnknownGivesZero() {
		// An isExpired of "true" gives EXPIRED whatever the other fields say, even for a completed
		// order. A null isExpired matches no state and yields 0.
		assertEquals(OrderState.EXPIRED, OrderState.orderState(order("completed", "paid", "shipped", "true")));
		assertEquals(OrderState.EXPIRED, OrderState.orderState(order("unconfirmed", "unpaid", "unshipped", "true")));
		assertEquals(0, OrderState.orderState(order("unconfirmed", "unpaid", "unshipped", null)));
	}
}
