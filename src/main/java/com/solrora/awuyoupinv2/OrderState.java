/*
 * Reduces an order's order, payment and shipping status strings and its expiry flag to one int
 * code from the constants below. All comparisons are made on string literals, so a null status
 * simply fails that test.
 */
package com.solrora.awuyoupinv2;

import com.solrora.awuyoupinv2.bean.AppOrderList;

public class OrderState {
	/**
	 * 订单状态
	 * */
	/** 已完成 */
	public static final int COMPLETED = 8;
	/** 已退款 */
	public static final int REFUNDED = 7;
	/** 已评价 */
	public static final int EVALUATED = 5;
	/** 待评价 */
	public static final int DELAY_EVALUATED = 4;
	/** 待收货 */
	public static final int DELAY_RECIVER = 10;
	/** 待配送 */
	public static final int DELAY_PUT = 9;
	/** 申请退款 */
	public static final int APPLYREFUND = 6;
	/** 过期或失效 */
	public static final int EXPIRED = 12;
	/** 取消了 */
	public static final int CANCLED = 11;
	/** 取消了 或过期 */
	public static final int CANCLED_OR_EXPIRED = 13;
	/** 待支付 */
	public static final int DELAY_PAY = 1;
	public static final int DOWN_DELAY_PUT = 2;
	/** 降序待收货 */
	public static final int DOWN_DELAY_RECIVER = 3;

	/** 获取订单的状态 */
	public static int orderState(AppOrderList appOrder) {
		// Debug output of the raw status fields.
		System.out.println(appOrder.getOrderStatus() + " : "
				+ appOrder.getPaymentStatus() + " : "
				+ appOrder.getShippingStatus() + " : "
				+ appOrder.getEvaluateStatus());
		System.out.println("sn:" + appOrder.getSn()
				+ appOrder.getIsExpired());
		// The tests run in order and the first match wins, giving 1, 2, 12, 8, 9, 11 and otherwise
		// 0. Because the expiry test comes before the "completed" test, a completed order whose
		// expiry flag is "true" returns 12, not 8.
		return "unconfirmed".equals(appOrder.getOrderStatus())
				&& "unpaid".equals(appOrder.getPaymentStatus())
				&& "unshipped".equals(appOrder
						.getShippingStatus())
				&& "false".equals(appOrder
						.getIsExpired()) ? DELAY_PAY
				: "confirmed".equals(appOrder.getOrderStatus())
						&& "paid".equals(appOrder
								.getPaymentStatus())
						&& "shipped".equals(appOrder
								.getShippingStatus())
						&& "false".equals(appOrder
								.getIsExpired()) ? DOWN_DELAY_PUT
						: "true".equals(appOrder
								.getIsExpired()) ? EXPIRED : "completed"
								.equals(appOrder.getOrderStatus()) ? COMPLETED
								: "confirmed".equals(appOrder
										.getOrderStatus())
										&& "paid"
												.equals(appOrder
														.getPaymentStatus())
										&& "unshipped"
												.equals(appOrder
														.getShippingStatus())
										&& "false"
												.equals(appOrder.getIsExpired()) ? DELAY_PUT
										: "cancelled"
												.equals(appOrder
														.getOrderStatus()) ? CANCLED
												: 0;
	}
}
