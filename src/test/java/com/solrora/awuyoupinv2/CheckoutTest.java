/*
 * Order-confirmation tests, run as a logged-in account: OrderInfoActivity is reached from the cart
 * with brandIds and price extras, and OrderSumbitActivity is buy-now with productIds and
 * budildType. The tests check the address, postage, shipping method, memo, ID-number rules,
 * choosing and deleting addresses, and order creation. Orders that get created are checked again
 * on the server through Shop.call and Shop.detail. Each screen's figures are read only after its
 * server reply has replaced the price it was opened with.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solrora.awuyoupinv2.bean.AppOrderList;
import com.solrora.awuyoupinv2.entries.AppOrderListEntity;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13 the confirm-order screen from the cart, J50 "buy now". */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		TestServer.login("13800138000", "123456");
	}

	private static OrderInfoActivity confirmOrder(String brandIds, String price) {
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent().putExtra("brandIds", brandIds).putExtra("price", price)).setup().get();
		ViewGroup shops = info.findViewById(R.id.ll_order_list);
		// The passed price is the cart total without postage, so a different total shows the
		// server's order reply has arrived; 217.90 becomes 237.90.
		TestServer.waitFor(() -> shops.getChildCount() > 0 && !Shop.text(info, R.id.tv_order_all_money).equals(price));
		return info;
	}

	/**
	 * Used for checks that stop the submit, where a toast is the only result.
	 */
	private static void submitAndExpect(Activity screen, String message) {
		Shop.click(screen, R.id.iv_troll_submit);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmOrderShowsAddressAndPostagePerShopTakesAShippingMethodAndMemoAndPaysByWeChat() {
		Shop.addToCart(1, 1, 2);
		Shop.addToCart(3, 3, 1);
		OrderInfoActivity info = confirmOrder("1,3,", "217.90");
		assertEquals("王丽", Shop.text(info, R.id.tv_username));
		assertEquals("广东省广州市天河区天河路123号富力中心18楼", Shop.text(info, R.id.tv_address));
		assertEquals("普通快递", Shop.text(info, R.id.tv_ship_method));
		assertEquals("237.90", Shop.text(info, R.id.tv_order_all_money));

		Shop.click(info, R.id.rl_ship_method);
		shadowOf(Shop.dialog()).clickOnItem(1);
		// The second shipping method raises the total from 237.90 to 253.90.
		TestServer.waitFor(() -> Shop.text(info, R.id.tv_order_all_money).equals("253.90"));
		assertEquals("顺丰速运", Shop.text(info, R.id.tv_ship_method));

		ViewGroup shops = info.findViewById(R.id.ll_order_list);
		((EditText) shops.getChildAt(1).findViewById(R.id.et_remark)).setText("请尽快发货");
		Shop.click(info, R.id.ll_select_weixin);
		Shop.click(info, R.id.iv_troll_submit);
		assertTrue(Shop.started(info, PayActivity.class).getStringExtra("prepay_id").startsWith("wxP"));
		assertTrue(Shop.sent("create_order"));
		// The payment amount kept in MyConstants.wxPayMoney is the total after the shipping
		// change.
		assertEquals("253.90", MyConstants.wxPayMoney);

		// One unpaid order is made per shop, each being its goods plus 18.00 postage under the
		// chosen method: 39.90 + 18.00 = 57.90 and 178.00 + 18.00 = 196.00, which add up to
		// 253.90.
		AppOrderListEntity unpaid = Shop.call(h -> h.getOrderList(MyConstants.accessToken, "", "unpaid", "", 1, ""));
		assertEquals(2, unpaid.getAppOrderLists().size());
		for (AppOrderList order : unpaid.getAppOrderLists()) {
			boolean wipes = order.getAppBrand().getName().equals("棉花糖");
			assertEquals(wipes ? "57.90" : "196.00", order.getAmount().setScale(2).toPlainString());
			assertEquals(wipes ? "请尽快发货" : "", Shop.detail(order.getSn()).getMemo());
		}
	}

	@Test
	public void anIdNumberIsAskedForWhenNeededCheckedAndTakenFromTheChosenAddress() {
		// Adds a second address that carries an ID number, so the chosen address can fill in the
		// ID field later.
		assertTrue(Shop.call(h -> h.addAddress(MyConstants.accessToken, 440106L, "13700137000", "体育西路1号", "张三",
				"11010119900307777X", false)).isSuccess());
		Shop.addToCart(5, 2, 1);
		OrderInfoActivity info = confirmOrder("2,", "228.00");
		// This product needs an ID number, so the field is shown, and submit refuses an empty or
		// short value.
		assertEquals(View.VISIBLE, info.findViewById(R.id.ll_identity).getVisibility());
		submitAndExpect(info, "请输入身份证");
		EditText id = info.findViewById(R.id.et_identity);
		id.setText("12345");
		submitAndExpect(info, "身份证格式错误");

		Shop.click(info, R.id.rl_addr_select);
		AddrManagerActivity addresses = Shop.open(info, AddrManagerActivity.class);
		// The address list is opened with the action shopOrder.
		assertEquals("shopOrder", addresses.getIntent().getAction());
		ListView list = addresses.findViewById(R.id.lv_addrs);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		// The row view is built straight from the adapter at position 1, the added address, and
		// its info area is clicked to choose it.
		Shop.click(list.getAdapter().getView(1, null, list), R.id.ll_addr_info);
		TestServer.waitFor(() -> Shop.text(info, R.id.tv_username).equals("张三"));
		// The chosen address's ID is shown masked, with only its first and last characters kept,
		// and the field is locked.
		assertEquals("1****************X", id.getText().toString());
		assertFalse(id.isEnabled());

		Shop.click(info, R.id.iv_troll_submit);
		// After this submit, PayStateActivity is opened with payState 1 and the "取消支付" toast is
		// shown.
		assertEquals(1, Shop.started(info, PayStateActivity.class).getIntExtra("payState", 0));
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDeletedAddressIsAskedForAgainAndANewOneIsOfferedInstead() {
		Shop.addToCart(3, 3, 1);
		OrderInfoActivity info = confirmOrder("3,", "39.90");
		Shop.click(info, R.id.rl_addr_select);
		AddrManagerActivity addresses = Shop.open(info, AddrManagerActivity.class);
		ListView list = addresses.findViewById(R.id.lv_addrs);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		Shop.click(list.getAdapter().getView(0, null, list), R.id.tv_addr_delete);
		Shop.confirm();
		// Deleting the only address leaves the order with none, which is shown by tv_hint.
		TestServer.waitFor(() -> info.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);

		submitAndExpect(info, "请先选择收货地址");
		Shop.click(info, R.id.rl_addr_select);
		// With no address, the address row opens the edit screen with action shopOrder, not the
		// list.
		assertEquals("shopOrder", Shop.started(info, AddrEditActivityty.class).getAction());
	}

	@Test
	public void buyNowShowsTheOrderWithPostageAndCreatesItThenOffersThePayment() {
		OrderSumbitActivity buy = Robolectric.buildActivity(OrderSumbitActivity.class,
				new Intent().putExtra("productIds", "1").putExtra("budildType", 12)).setup().get();
		// Buy-now shows 99.00 in total, with 10.00 postage, once the server replies.
		TestServer.waitFor(() -> Shop.text(buy, R.id.tv_order_all_money).equals("99.00"));
		assertEquals("王丽", Shop.text(buy, R.id.tv_username));
		assertEquals("10.00", Shop.text(buy, R.id.tv_postage));
		((EditText) buy.findViewById(R.id.et_remark)).setText("周末送");

		Shop.click(buy, R.id.iv_troll_submit);
		Intent pay = Shop.started(buy, SelectPayWayActivity.class);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		// The amount passed to the payment screen is written as "99.0", not in the two-decimal
		// form the screens show.
		assertEquals("99.0", pay.getStringExtra("money"));
		assertEquals("周末送", Shop.detail(pay.getStringExtra("orderNo")).getMemo());
		// A successful buy-now finishes its screen after opening payment.
		assertTrue(buy.isFinishing());
	}

	@Test
	public void buyNowAsksForAnAddressAndAnIdNumberWhenNeeded() throws Exception {
		OrderSumbitActivity buy = Robolectric.buildActivity(OrderSumbitActivity.class,
				new Intent().putExtra("productIds", "5").putExtra("budildType", 12)).setup().get();
		TestServer.waitFor(() -> Shop.text(buy, R.id.tv_order_all_money).equals("238.00"));
		submitAndExpect(buy, "请输入身份证");
		((EditText) buy.findViewById(R.id.et_identity)).setText("1101011990");
		submitAndExpect(buy, "身份证格式错误");

		// The server is started again and another account, one with no address, logs in, so the
		// missing-address path can be tested.
		TestServer.start();
		TestServer.login("13900139000", "abc12345");
		OrderSumbitActivity noAddress = Robolectric.buildActivity(OrderSumbitActivity.class,
				new Intent().putExtra("productIds", "1").putExtra("budildType", 12)).setup().get();
		TestServer.waitFor(() -> Shop.text(noAddress, R.id.tv_order_all_money).equals("99.00"));
		assertEquals(View.VISIBLE, noAddress.findViewById(R.id.tv_hint).getVisibility());
		submitAndExpect(noAddress, "请先选择收货地址");
	}
}
