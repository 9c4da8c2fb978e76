/*
 * Exercises the member's order screens in Robolectric against the test server, logged in as one
 * member before each test. Each test opens OrderManagerActivity on a tab through openOrders, waits
 * for the rows to load, and reads or taps the order cards that the list adapter builds. Order
 * actions go through confirmed(), which checks the dialog's question, confirms it and returns the
 * toast that carries the server's reply. The list and detail tests then wait for the list or the
 * server record to change. The final test runs a completed order through the review screen.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.entries.OrderPaymentEntity;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J19 the order list, J20 order detail, J21-J24 the order actions, J46 reviewing an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * Serial of the order the server holds as shipped; every test that opens the DELAY_SURE tab
	 * expects it as the only row.
	 */
	private static final String SHIPPED = "20250601001";
	/**
	 * Set by openOrders; waitForRows, card and shown read these fields, so openOrders must run
	 * before any of them.
	 */
	private OrderManagerActivity orders;
	private ListView list;

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		TestServer.login("13800138000", "123456");
	}

	private void openOrders(int orderType, int rows) {
		// The orderType extra picks the tab that loads first, and setup() drives the activity
		// through create, start and resume.
		orders = Robolectric.buildActivity(OrderManagerActivity.class, new Intent().putExtra("orderType", orderType)).setup().get();
		// getRefreshableView is the inner ListView, whose adapter also counts the pull-to-refresh
		// header rows.
		list = ((PullToRefreshListView) orders.findViewById(R.id.ablv_orders_list)).getRefreshableView();
		waitForRows(rows);
	}

	/** Rows below the list's "refreshing" header row. */
	private void waitForRows(int rows) {
		// Polls because the rows come from the server asynchronously, and compares order rows
		// only, so a header row never counts as an order.
		TestServer.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == rows);
	}

	private View card(int row) {
		// Builds a fresh row view from the adapter rather than reading an on-screen child, offset
		// past the headers so that row 0 is the first order.
		return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
	}

	private List<String> shown(View card) {
		List<String> buttons = new ArrayList<String>();
		// The order of these ids fixes the order of the returned names, and the assertions compare
		// whole lists in this order.
		for (int id : new int[] { R.id.bt_order_pay, R.id.bt_order_cancle, R.id.bt_order_put, R.id.bt_order_sure,
				R.id.bt_tuihuo, R.id.bt_order_eumlv, R.id.bt_order_delete }) {
			View button = card.findViewById(id);
			// A card layout may lack some of these buttons, and a hidden button counts as not
			// offered.
			if (button != null && button.getVisibility() == View.VISIBLE) {
				// The entry name such as "bt_order_cancle" lets tests compare readable names
				// rather than integer ids.
				buttons.add(orders.getResources().getResourceEntryName(id));
			}
		}
		return buttons;
	}

	/** Taps an order action and confirms its dialog: the toast with the server's answer. */
	private static String confirmed(View card, int button, String question) {
		// Clearing earlier toasts makes the wait below end only on the toast that answers this
		// action.
		ShadowToast.reset();
		Shop.click(card, button);
		// Checking the title first makes a tap on the wrong button fail here instead of confirming
		// some other action.
		assertEquals(question, shadowOf(Shop.dialog()).getTitle().toString());
		Shop.confirm();
		// The toast appears only after the server replies, so it is polled for rather than read at
		// once.
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	@Config(qualifiers = "h1280dp")
	public void ordersListByTabAndPageOnPullUp() {
		// Eleven new orders against a first page of ten, so the first load shows 10 rows and the
		// pull-up must add the 11th.
		for (int i = 0; i < 11; i++) {
			Shop.order(3, 3);
		}
		openOrders(OrderManagerActivity.DELAY_PAY, 10);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.iv_delay_pay).getVisibility());
		assertEquals("待付款", Shop.text(card(0), R.id.tv_order_state));
		assertEquals("合计：￥49.90", Shop.text(card(0), R.id.tv_order_amount));

		PullToRefreshListView pull = orders.findViewById(R.id.ablv_orders_list);
		// Scrolling to the last row first puts the list at its end, which is where an upward drag
		// loads the next page rather than refreshing.
		list.setSelection(list.getCount() - 1);
		// Idling the main looper lets the selection take effect before the drag starts.
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// A down touch at y=600 followed by a move to y=10 is an upward drag on the tall screen
		// the h1280dp qualifier gives.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
		// Eleven rows means the second page was appended to the first rather than replacing it.
		waitForRows(11);

		Shop.click(orders, R.id.tv_delay_delivery);
		// Switching tabs reloads the list, and only SHIPPED is on this one.
		waitForRows(1);
		assertEquals("订单号：" + SHIPPED, Shop.text(card(0), R.id.tv_order_sn));
		assertEquals("待收货", Shop.text(card(0), R.id.tv_order_state));
		Shop.click(orders, R.id.tv_orders_all);
		// The all-orders tab holds the 11 new orders plus SHIPPED, yet shows 10, so changing tabs
		// starts again from the first page.
		waitForRows(10);

		Shop.click(orders, R.id.bt_back);
		// Back both broadcasts "to_mine" and finishes the screen.
		assertTrue(Shop.sent("to_mine") && orders.isFinishing());
	}

	@Test
	public void orderDetailShowsTheOrderAndItsActionsAndTellsTheListWhenOneIsDone() {
		openOrders(OrderManagerActivity.DELAY_SURE, 1);
		Shop.click(card(0), R.id.rl_order_no);
		OrderDeatilActivity detail = Shop.open(orders, OrderDeatilActivity.class);
		// The detail screen fills in after its own request, so the state text is polled before the
		// other fields are read.
		TestServer.waitFor(() -> Shop.text(detail, R.id.tv_order_state).equals("待收货"));
		assertEquals("订单号：" + SHIPPED, Shop.text(detail, R.id.tv_order_sn));
		assertEquals("王丽", Shop.text(detail, R.id.tv_username));
		assertEquals("小熊乖乖", Shop.text(detail, R.id.tv_order_shop));
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_order_items)).getChildCount());
		assertEquals("合计：￥188.00", Shop.text(detail, R.id.tv_order_amount));
		// The decor view spans the whole detail window, so shown() can find the same button ids
		// that the list cards use.
		View screen = detail.getWindow().getDecorView();
		assertEquals(List.of("bt_order_put", "bt_order_sure", "bt_tuihuo"), shown(screen));

		Shop.click(detail, R.id.bt_order_put);
		Intent shipping = Shop.started(detail, WebViewActivity.class);
		assertEquals("配送信息", shipping.getStringExtra("TITLE"));
		assertTrue(shipping.getStringExtra("URL").endsWith("/shipping/" + SHIPPED + ".html"));

		// Confirming receipt on the detail screen, rather than on the card, is what the rest of
		// this test follows through.
		assertEquals("确认收货成功", confirmed(screen, R.id.bt_order_sure, "你确定收到货了吗？"));
		TestServer.waitFor(() -> Shop.text(detail, R.id.tv_order_state).equals("已完成"));
		assertEquals(List.of("bt_order_eumlv", "bt_order_delete"), shown(screen));
		// The list is still open under the detail screen; its only row leaving shows that the
		// detail screen made the list reload.
		waitForRows(0);
	}

	@Test
	public void confirmingReceiptCompletesTheShippedOrder() {
		openOrders(OrderManagerActivity.DELAY_SURE, 1);
		assertEquals("确认收货成功", confirmed(card(0), R.id.bt_order_sure, "你确定收到货了吗？"));
		waitForRows(0);
		// Shop.detail reads the order back from the server, checking the stored status as well as
		// the screen.
		assertEquals("completed", Shop.detail(SHIPPED).getOrderStatus());
	}

	@Test
	public void aPaidOrderNotShippedYetCanBeCancelled() {
		String sn = Shop.order(3, 3);
		// Asks the server for a payment record and then reports that payment's success, which pays
		// the order without going through any pay screen.
		OrderPaymentEntity payment = Shop.call(h -> h.toPayment(MyConstants.accessToken, sn, 1, true));
		Shop.call(h -> h.payCallback(payment.getAppOrderPayment().getPaymentSn(), "SUCCESS", "支付成功"));
		// Two rows are the new order and SHIPPED; the new one is row 0.
		openOrders(OrderManagerActivity.ALL_ORDERS, 2);
		assertEquals("待配送", Shop.text(card(0), R.id.tv_order_state));
		assertEquals(List.of("bt_order_cancle"), shown(card(0)));

		// A paid order asks a different question before it is cancelled than an unpaid one.
		assertEquals("订单已取消", confirmed(card(0), R.id.bt_order_cancle, "您已经支付，确定要取消订单吗？"));
		// The list reloads after the cancel, so the count guard keeps card(0) from asking the
		// adapter for a row that is not there yet.
		TestServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
				&& Shop.text(card(0), R.id.tv_order_state).equals("已取消"));
		assertEquals(List.of("bt_order_delete"), shown(card(0)));
	}

	@Test
	public void aShippedOrderCanBeReturnedOnceAndASecondTryShowsTheServersRefusal() {
		openOrders(OrderManagerActivity.DELAY_SURE, 1);
		// The first return request is accepted and the order stays on this tab.
		assertEquals("退货申请已提交", confirmed(card(0), R.id.bt_tuihuo, "您确定要退款吗？"));
		waitForRows(1);
		// The same dialog on the same order now yields the server's refusal as the toast.
		assertEquals("该订单不能申请退货", confirmed(card(0), R.id.bt_tuihuo, "您确定要退款吗？"));
	}

	@Test
	public void aCancelledOrderCanBeDeleted() {
		String sn = Shop.order(3, 3);
		// Cancels through the API so that the list opens with an already cancelled order.
		assertTrue(Shop.call(h -> h.cancleOrder(MyConstants.accessToken, sn)).isSuccess());
		openOrders(OrderManagerActivity.ALL_ORDERS, 2);
		assertEquals("已取消", Shop.text(card(0), R.id.tv_order_state));
		assertEquals("订单已删除", confirmed(card(0), R.id.bt_order_delete, "你确定删除此订单吗？"));
		waitForRows(1);
		// Only SHIPPED is left once the cancelled order has been deleted.
		assertEquals("订单号：" + SHIPPED, Shop.text(card(0), R.id.tv_order_sn));
	}

	@Test
	public void aCompletedOrderIsReviewedWithAScoreForEachItem() {
		// Receipt through the API completes SHIPPED, which is the state in which the review button
		// appears.
		assertTrue(Shop.call(h -> h.receiptOrder(MyConstants.accessToken, SHIPPED)).isSuccess());
		OrderDeatilActivity detail = Robolectric.buildActivity(OrderDeatilActivity.class,
				new Intent().putExtra("orderNo", SHIPPED)).setup().get();
		View button = detail.findViewById(R.id.bt_order_eumlv);
		// The button becomes visible only once the detail has loaded, so the test waits before
		// tapping it.
		TestServer.waitFor(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
		// Peeking leaves the intent queued for Shop.open, and keeps it so that a result can be
		// handed back to the detail screen against this request later.
		Intent asked = shadowOf(detail).peekNextStartedActivity();
		OrderEumlvActivity review = Shop.open(detail, OrderEumlvActivity.class);
		assertEquals("小熊乖乖 婴儿纸尿裤 M码", Shop.text(review, R.id.tv_item_gooddsri));

		Shop.click(review, R.id.bt_submit_eumlv);
		// Submitting before any star is chosen is refused with a prompt, so the screen stays open.
		assertEquals("请为每件商品打分", ShadowToast.getTextOfLatestToast());
		Shop.click(review, R.id.iv_star4);
		assertEquals("商品满意", Shop.text(review, R.id.tv_star_desr));
		// a photo taken and deleted at once, before its upload has answered
		GridView photos = review.findViewById(R.id.gv_load_img);
		// Tapping the first grid cell starts an activity, whose result then returns an 8x8 bitmap
		// in the "data" extra.
		Ui.row(photos, 0);
		Ui.idle();
		shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// Deleting the photo straight after it arrives, while its upload is still outstanding, is
		// the case under test.
		Shop.click(photos.getAdapter().getView(0, null, photos), R.id.tv_cancle_load);
		// The grid is back to a single cell once the photo is gone.
		assertEquals(1, photos.getAdapter().getCount());
		((android.widget.EditText) review.findViewById(R.id.et_eumlv_content)).setText("吸水性很好");
		Shop.click(review, R.id.bt_submit_eumlv);
		// A successful submission finishes the review screen, so the wait ends when the server has
		// answered.
		TestServer.waitFor(review::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
		assertTrue(Shop.sent("update_order"));

		// Handing the detail its RESULT_OK makes it reload, after which the review button hides.
		shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> button.getVisibility() == View.GONE);
		assertEquals("evaluated", Shop.detail(SHIPPED).getEvaluateStatus());
	}
}
