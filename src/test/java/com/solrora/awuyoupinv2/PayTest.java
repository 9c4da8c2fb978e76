/*
 * Tests paying an order and the member deposit by Alipay, WeChat and Shengpay in Robolectric
 * against the test server. payScreen and deposit build a screen, pick a method and press pay. The
 * tests then follow each started intent into the next screen, or feed it a WeChat answer or a call
 * from a page's JavaScript bridge. Outcomes are read from PayStateActivity's extras, from toasts
 * and broadcasts, and from the server through paid() and depositPaid(). The Alipay result lives in
 * a static field of PayTask that alipayAnswers sets and that the @After method puts back after
 * every test.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.solrora.awuyoupinv2.entries.AppMemberIndexEntity;
import com.solrora.awuyoupinv2.entries.AppOrderListEntity;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import shopserver.ShopServer;

/** J14 paying an order, J15/J16 the Shengpay pages, J17 the WeChat result, J18 the deposit, J44, J45. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Kept so that a test can change what the server sends back, as cashierAnswersPage does.
	 */
	private ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		TestServer.login("13800138000", "123456");
	}

	@After
	public void alipayAnswersCancelledAgain() throws Exception {
		// PayTask's field is static and so outlives a single test; resetting it keeps a "9000" set
		// by one test from reaching the next.
		alipayAnswers("6001");
	}

	/** Sets the Alipay stand-in's answer, as only a test may. */
	private static void alipayAnswers(String resultStatus) throws Exception {
		// A static field, so set is passed a null target, and setAccessible lets the write through
		// whatever the field's declared access is.
		Field field = PayTask.class.getDeclaredField("resultStatus");
		field.setAccessible(true);
		field.set(null, resultStatus);
	}

	/**
	 * Picks the method before pressing pay, since pay acts on whichever method is selected.
	 */
	private static SelectPayWayActivity payScreen(String sn, String money, int method) {
		SelectPayWayActivity pay = Robolectric.buildActivity(SelectPayWayActivity.class,
				new Intent().putExtra("orderNo", sn).putExtra("money", money)).setup().get();
		Shop.click(pay, method);
		Shop.click(pay, R.id.bt_pay);
		return pay;
	}

	private static boolean paid(String sn) {
		// Asks the server for the member's paid orders, first page only, so the order checked must
		// be among those returned.
		AppOrderListEntity paid = Shop.call(h -> h.getOrderList(MyConstants.accessToken, "", "paid", "", 1, ""));
		return paid.getAppOrderLists().stream().anyMatch(o -> o.getSn().equals(sn));
	}

	private static Boolean depositPaid() {
		// The member index reports whether the deposit is paid, and callers test the result with
		// Boolean.TRUE.equals.
		return Shop.<AppMemberIndexEntity>call(h -> h.getMemberIndex(MyConstants.accessToken)).getAppMemberIndex().getIsPay();
	}

	/** The WeChat answer, as the WeChat app would send it back. */
	private static WXPayEntryActivity weChatAnswers(int errCode) {
		// Builds a response of type 5 with the given error code and writes it into extras the way
		// the WeChat SDK does. WXPayEntryActivity is then started with those extras, as though
		// WeChat had returned.
		BaseResp resp = new BaseResp(5);
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		return Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup().get();
	}

	private static DepositActivity deposit(String amount, int method) {
		DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class,
				new Intent().putExtra("deposit", amount)).setup().get();
		Shop.later();
		// The method is picked after Shop.later() runs, and pay is pressed after a second call.
		Shop.click(deposit, method);
		Shop.later();
		Shop.click(deposit, R.id.bt_pay);
		return deposit;
	}

	@Test
	public void anOrderIsPaidByEachMethodOnItsOwnScreenAndAlipayAnswersUnpaid() {
		String sn = Shop.order(3, 3);
		// With the default Alipay answer, pressing pay leads to a payState of 1 and the "取消支付"
		// toast.
		SelectPayWayActivity alipay = payScreen(sn, "49.9", R.id.fl_select_alipay);
		assertEquals("￥49.9", Shop.text(alipay, R.id.tv_pay_money));
		Intent result = Shop.started(alipay, PayStateActivity.class);
		assertEquals(1, result.getIntExtra("payState", 0));
		// The "49.9" passed in comes back with two decimals as "49.90".
		assertEquals("49.90", result.getStringExtra("payMoney"));
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

		Intent weChat = Shop.started(payScreen(sn, "49.9", R.id.fl_select_weixin), PayActivity.class);
		// The WeChat route passes a prepay id made of "wx" and MyConstants.wxPaySn.
		assertEquals("wx" + MyConstants.wxPaySn, weChat.getStringExtra("prepay_id"));
		Intent bank = Shop.started(payScreen(sn, "49.9", R.id.fl_select_shengfutong), ShengPayActivity.class);
		// The bank page address carries the same paymentSn that the intent holds separately.
		assertTrue(bank.getStringExtra("httpUrl").endsWith("/pay/bank.html?paymentSn=" + bank.getStringExtra("paymentSn")));
		Intent h5 = Shop.started(payScreen(sn, "49.9", R.id.fl_select_shengfuyay_h5), ShengfupayH5.class);
		assertTrue(h5.getStringExtra("data").endsWith("/pay/h5.html"));
		// Opening each method's page pays nothing, so the order never shows among the paid ones.
		assertFalse(paid(sn));
	}

	@Test
	public void nothingToPayIsReportedPaidAtOnce() {
		// A money of "0" goes straight to PayStateActivity with payState 0 and "0元", whatever
		// method is picked.
		Intent result = Shop.started(payScreen(Shop.order(3, 3), "0", R.id.fl_select_alipay), PayStateActivity.class);
		assertEquals(0, result.getIntExtra("payState", 1));
		assertEquals("0元", result.getStringExtra("payMoney"));
	}

	@Test
	public void payStateShowsTheOutcomeAndLeadsToOrdersOrHome() {
		// payState 0, 1 and 2 give three different state texts; "come"="order" changes what the
		// look-order button does.
		PayStateActivity paid = Robolectric.buildActivity(PayStateActivity.class, new Intent().putExtra("payState", 0)
				.putExtra("payMoney", "49.90").putExtra("come", "order")).setup().get();
		assertEquals("支付成功", Shop.text(paid, R.id.tv_pay_state));
		assertEquals("支付金额：49.90", Shop.text(paid, R.id.tv_pay_money));
		Shop.click(paid, R.id.bt_look_order);
		// Coming from an order, the look-order button only finishes the screen and starts nothing.
		assertNull(shadowOf(paid).getNextStartedActivity());
		assertTrue(paid.isFinishing());

		PayStateActivity failed = Robolectric.buildActivity(PayStateActivity.class, new Intent().putExtra("payState", 1)).setup().get();
		assertEquals("支付失败", Shop.text(failed, R.id.tv_pay_state));
		// Without a payMoney extra the amount text is empty.
		assertEquals("", Shop.text(failed, R.id.tv_pay_money));
		Shop.click(failed, R.id.bt_look_order);
		// Without "come", look-order opens OrderManagerActivity instead.
		Shop.started(failed, OrderManagerActivity.class);

		PayStateActivity offline = Robolectric.buildActivity(PayStateActivity.class, new Intent().putExtra("payState", 2)).setup().get();
		assertEquals("订单提交成功，请线下支付", Shop.text(offline, R.id.tv_pay_state));
		Shop.click(offline, R.id.bt_to_home);
		// To-home opens MainActivity on index 0.
		assertEquals(0, Shop.started(offline, MainActivity.class).getIntExtra("index", -1));
	}

	@Test
	public void weChatPayIsAskedForWithThePrepayIdAndItsAnswerComesToThePayResult() {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("prepay_id", "wxP1")).setup().get();
		// PayActivity asks for the payment and starts WXPayEntryActivity with a type-5 answer; the
		// answer it builds at once is what this test reads.
		Intent answer = Shop.started(pay, WXPayEntryActivity.class);
		assertEquals(5, new BaseResp(answer.getExtras()).getType());
		// PayActivity finishes once it has handed off, so back does not return to it.
		assertTrue(pay.isFinishing());
	}

	@Test
	public void weChatResultTellsTheServerAndShowsUnpaidOrPaid() {
		String sn = Shop.order(3, 3);
		PayActivity pay = Shop.open(payScreen(sn, "49.9", R.id.fl_select_weixin), PayActivity.class);
		// Opening the answer that PayActivity produced gives the cancelled path, with the money
		// kept from the pay screen.
		WXPayEntryActivity cancelled = Shop.open(pay, WXPayEntryActivity.class);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		Intent unpaid = Shop.started(cancelled, PayStateActivity.class);
		assertEquals(1, unpaid.getIntExtra("payState", 0));
		assertEquals("49.90", unpaid.getStringExtra("payMoney"));
		assertTrue(cancelled.isFinishing());

		WXPayEntryActivity paid = weChatAnswers(0);
		assertEquals(0, Shop.started(paid, PayStateActivity.class).getIntExtra("payState", 1));
		// An errCode of 0 reports payState 0 and the server then lists the order as paid, so the
		// entry screen also informs the server.
		TestServer.waitFor(() -> paid(sn));
	}

	@Test
	public void shengpayBankPageGetsTheTokensAndLeavingItUnpaidShowsUnpaid() {
		// Puts product 3 in the cart so that OrderInfoActivity has a line to submit; the total
		// shown once loaded is 49.90.
		Shop.addToCart(3, 3, 1);
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent().putExtra("brandIds", "3,").putExtra("price", "39.90")).setup().get();
		TestServer.waitFor(() -> Shop.text(info, R.id.tv_order_all_money).equals("49.90"));
		Shop.click(info, R.id.ll_select_shengfutong);
		Shop.click(info, R.id.iv_troll_submit);
		ShengPayActivity bank = Shop.open(info, ShengPayActivity.class);
		WebView page = bank.findViewById(R.id.webView);
		// The bank screen loads exactly the httpUrl it was given.
		assertEquals(bank.getIntent().getStringExtra("httpUrl"), shadowOf(page).getLastLoadedUrl());

		((JsInterface) shadowOf(page).getJavascriptInterface("aoup_android")).toGetToken();
		TestServer.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
		// The screen answers by loading a javascript: URL that passes the access and session
		// tokens to getToken.
		assertEquals("javascript:getToken('" + MyConstants.accessToken + "','" + MyConstants.session_token + "')",
				shadowOf(page).getLastLoadedUrl());
		page.loadUrl("https://bank.example/list");
		((JsInterface) shadowOf(page).getJavascriptInterface("aoup_android")).toGetToken();
		Ui.idle();
		assertEquals("https://bank.example/list", shadowOf(page).getLastLoadedUrl());

		Shop.click(bank, R.id.bt_back);
		// Leaving the bank page reports the payment as not made, with the order total as the
		// amount.
		Intent result = Shop.started(bank, PayStateActivity.class);
		assertEquals(1, result.getIntExtra("payState", 0));
		assertEquals("49.90", result.getStringExtra("payMoney"));
		assertTrue(Shop.sent("update_trolley_active"));
		// Back also sends "update_trolley_active" and closes both the bank screen and the order
		// screen beneath it.
		assertTrue(bank.isFinishing() && info.isFinishing());
	}

	@Test
	public void shengpayPageReportingPaymentPaysTheOrderOrClosesTheDeposit() {
		String sn = Shop.order(3, 3);
		ShengPayActivity bank = Shop.open(payScreen(sn, "49.9", R.id.fl_select_shengfutong), ShengPayActivity.class);
		JsInterface page = (JsInterface) shadowOf((WebView) bank.findViewById(R.id.webView)).getJavascriptInterface("aoup_android");
		// toPaySuccess from the page reports the order paid and opens the result screen.
		page.toPaySuccess();
		assertEquals(0, Shop.started(bank, PayStateActivity.class).getIntExtra("payState", 1));
		TestServer.waitFor(() -> paid(sn));

		DepositActivity deposit = deposit("200.00", R.id.fl_select_shengfutong);
		ShengPayActivity depositBank = Shop.open(deposit, ShengPayActivity.class);
		JsInterface depositPage = (JsInterface) shadowOf((WebView) depositBank.findViewById(R.id.webView)).getJavascriptInterface("aoup_android");
		depositPage.toPaySuccess();
		// For a deposit the same call closes both screens and opens no result screen.
		assertTrue(deposit.isFinishing() && depositBank.isFinishing());
		assertNull(shadowOf(depositBank).getNextStartedActivity());
		TestServer.waitFor(() -> Boolean.TRUE.equals(depositPaid()));
	}

	@Test
	public void shengpayH5OpensTheCashierPageTheGatewayRedirectsToOrAnswersWith() {
		DepositActivity deposit = deposit("200.00", R.id.fl_shengfupay_h5);
		ShengfupayH5 cashier = Shop.open(deposit, ShengfupayH5.class);
		// The H5 cashier loads the "data" extra as a URL when the gateway redirects.
		assertEquals("盛付通微信h5支付", Shop.text(cashier, R.id.tv_name));
		String page = shadowOf((WebView) cashier.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals(cashier.getIntent().getStringExtra("data"), page);
		assertTrue(page.endsWith("/pay/h5.html"));
		Shop.click(cashier, R.id.bt_back);
		assertTrue(cashier.isFinishing());

		// From here the server answers with a cashier page in its body rather than a redirect.
		server.cashierAnswersPage();
		ShengfupayH5 answered = Shop.open(deposit("200.00", R.id.fl_shengfupay_h5), ShengfupayH5.class);
		// The "data" extra now holds that HTML, with the amount of 200.00 in it.
		assertTrue(answered.getIntent().getStringExtra("data").contains("<title>盛付通收银台</title></head><body><p>应付¥200.00</p>"));
		// The screen renders the HTML through loadData, so what it loads is the page in
		// percent-encoded form.
		assertTrue(shadowOf((WebView) answered.findViewById(R.id.webView1)).getLastLoadData().data.startsWith("%3C%21DOCTYPE%20html%3E"));
	}

	@Test
	public void depositByAlipayStaysUnpaidWhenCancelledAndClosesWhenPaid() throws Exception {
		DepositActivity cancelled = deposit("200.00", R.id.fl_select_alipay);
		assertEquals("￥200.00", Shop.text(cancelled, R.id.tv_deposit));
		// The cancelled Alipay answer arrives asynchronously; the screen stays open and the
		// deposit stays unpaid.
		TestServer.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cancelled.isFinishing());
		assertFalse(depositPaid());

		// "9000" makes PayTask report success, which finishes the deposit screen with a toast and
		// an "update_mine_index" broadcast.
		alipayAnswers("9000");
		DepositActivity paid = deposit("200.00", R.id.fl_select_alipay);
		TestServer.waitFor(() -> paid.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Shop.sent("update_mine_index"));
		assertNull(shadowOf(paid).getNextStartedActivity());
		TestServer.waitFor(() -> Boolean.TRUE.equals(depositPaid()));
	}

	@Test
	public void depositNeedsAnAmountAndOnceWeChatHasPaidItTheServerRefusesASecond() {
		deposit("0", R.id.fl_select_alipay);
		// A deposit of "0" is refused on the screen before any payment is asked for.
		assertEquals("您当前不能支付保证金", ShadowToast.getTextOfLatestToast());

		DepositActivity deposit = deposit("200.00", R.id.fl_select_weixin);
		Intent pay = Shop.started(deposit, PayActivity.class);
		assertEquals("wx" + MyConstants.wxPaySn, pay.getStringExtra("prepay_id"));
		Activity answer = weChatAnswers(0);
		// An errCode of 0 for a deposit finishes the entry screen without opening a result screen.
		assertTrue(answer.isFinishing());
		assertNull(shadowOf(answer).getNextStartedActivity());
		TestServer.waitFor(() -> Boolean.TRUE.equals(depositPaid()));

		Shop.later();
		// Pressing pay again on the same screen reaches the server, which refuses because the
		// deposit is already paid.
		Shop.click(deposit, R.id.bt_pay);
		TestServer.waitFor(() -> "已缴纳过保证金".equals(ShadowToast.getTextOfLatestToast()));
	}
}
