/*
 * Tests the product list, the product page and the goods and group-buy page in Robolectric against
 * the test server. The list tests filter and page through ShopProductActivity and read the first
 * product row. The page tests call the WebView's "aoup_android" JsInterface directly, as the page
 * script would. They then check toasts, badges, recorded broadcasts and the intents each screen
 * starts. Tests that buy log in first; the guest test does not and expects the login screen.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.ShopServer;

/** J8 the product list, J9 the product page, J10 the goods / group-buy page. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	/**
	 * Kept so that a test can change the server's data through its "db" field.
	 */
	private ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
	}

	private static String firstName(ListView list) {
		// Child 0 is not a product row, so child 1 is the first product; with fewer than two
		// children this returns "", which lets waitFor poll before the list has loaded.
		TextView name = list.getChildCount() < 2 ? null : list.getChildAt(1).findViewById(R.id.tv_name);
		return name == null ? "" : name.getText().toString();
	}

	private static ShopProductActivity products(Intent intent, int rows) {
		ShopProductActivity activity = Robolectric.buildActivity(ShopProductActivity.class, intent).setup().get();
		// The adapter holds two entries beyond the products, so 4 products show as a count of 6.
		TestServer.waitFor(() -> list(activity).getCount() == rows + 2);
		return activity;
	}

	private static ListView list(ShopProductActivity activity) {
		return activity.findViewById(R.id.ablv_groupon_all);
	}

	/** Opens a filter tab and picks its row; waits for the first product of the new list. */
	private static void filter(ShopProductActivity activity, int tab, int menu, int row, String first) throws Exception {
		// Tapping a tab opens its menu list, and picking a row there reloads the products.
		Ui.tap(activity.findViewById(tab));
		assertEquals(View.VISIBLE, activity.findViewById(menu).getVisibility());
		Ui.row((ListView) activity.findViewById(menu), row);
		// The expected first name must differ from the current one, or the wait ends before the
		// reload.
		TestServer.waitFor(() -> firstName(list(activity)).equals(first));
		// Choosing any filter row hides the shared class menu again.
		assertEquals(View.GONE, activity.findViewById(R.id.ll_class_menu).getVisibility());
	}

	@Test
	public void theListFiltersBySortBrandAndCategoryAndAddsARowToTheCart() throws Exception {
		TestServer.login("13800138000", "123456");
		java.lang.reflect.Field db = ShopServer.class.getDeclaredField("db");
		db.setAccessible(true);
		((ObjectNode) ((ObjectNode) db.get(server)).get("products").get(0)).put("showPrice", false);
		ShopProductActivity activity = products(new Intent().putExtra("categoryId", 2L), 4);
		assertEquals("尿裤湿巾", Ui.text(activity, R.id.tv_title_class));
		assertEquals("小熊乖乖 婴儿纸尿裤 M码", firstName(list(activity)));
		list(activity).getChildAt(1).findViewById(R.id.ll_goods_item).performClick();
		assertFalse(Ui.next(activity).getBooleanExtra("showPrice", true));

		filter(activity, R.id.rl_telligent_sorting, R.id.lv_sort_list, 2, "棉花糖 婴儿手口湿巾");
		// The sort tab's label changes to the chosen row's text.
		assertEquals("价格从低到高", Ui.text(activity, R.id.tv_intelligent_sorting));
		filter(activity, R.id.rl_brand_choice, R.id.lv_brand_list, 0, "小熊乖乖 成长拉拉裤 L码");
		filter(activity, R.id.rl_all_choice, R.id.lv_class_list, 2, "小熊乖乖 宽口径玻璃奶瓶");
		assertEquals("喂养用品", Ui.text(activity, R.id.tv_name));

		View row = list(activity).getChildAt(1);
		row.findViewById(R.id.iv_add_shopcar).performClick();
		// The cart badge appears only after the server confirms the add, showing "1".
		TestServer.waitFor(() -> activity.findViewById(R.id.tv_shopcar_count).getVisibility() == View.VISIBLE);
		assertEquals("1", Ui.text(activity, R.id.tv_shopcar_count));
		row.findViewById(R.id.ll_goods_item).performClick();
		Intent detail = Ui.next(activity);
		// Opening a product passes its id and page address, and stores its brand in the static
		// MyConstants.brandId.
		assertEquals(".ProductDetailActivity", Ui.screen(detail));
		assertEquals(8L, detail.getLongExtra("productId", 0));
		assertEquals(Ui.host() + "/product/8.html", detail.getStringExtra("URL"));
		assertEquals(Long.valueOf(1), MyConstants.brandId);
	}

	@Test
	public void searchResultsPageStayAfterACartChangeAndSendAGuestToLogin() throws Exception {
		ShopProductActivity activity = products(new Intent().putExtra("search_word", "奶粉"), 2);
		assertEquals("搜索结果", Ui.text(activity, R.id.tv_name));
		assertEquals("安心牧场 进口婴儿配方奶粉1段", firstName(list(activity)));

		Ui.drag(list(activity), list(activity), -400);
		// Dragging past the end asks for another page; with no more results the screen answers
		// with a toast.
		TestServer.waitFor(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()));
		activity.sendBroadcast(new Intent("add_success"));
		Ui.idle();
		// An "add_success" broadcast reloads the list, and the same first product stays on top.
		TestServer.waitFor(() -> list(activity).getCount() == 4);
		assertEquals("安心牧场 进口婴儿配方奶粉1段", firstName(list(activity)));

		list(activity).getChildAt(1).findViewById(R.id.iv_add_shopcar).performClick();
		// No one is logged in here, so the cart button starts LoginActivity once its check has
		// run.
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(".LoginActivity", Ui.screen(Ui.next(activity)));
		Ui.tap(activity.findViewById(R.id.fab));
		// The floating button opens the main screen on index 2 and closes this screen.
		assertEquals(2, Ui.next(activity).getIntExtra("index", 0));
		assertTrue(activity.isFinishing());

		ShopProductActivity none = products(new Intent().putExtra("search_word", "玩具"), 0);
		// A search with no results shows the empty view.
		TestServer.waitFor(() -> none.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
	}

	private static ProductDetailActivity productPage(boolean showPrice) {
		// The product page reads the static MyConstants.brandId, so it is set before each launch
		// rather than left from an earlier test.
		MyConstants.brandId = 3L;
		return Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productId", 3L)
				.putExtra("URL", Ui.host() + "/product/3.html").putExtra("TITLE", "棉花糖 婴儿手口湿巾")
				.putExtra("showPrice", showPrice)).setup().get();
	}

	private static JsInterface page(WebView web) {
		return (JsInterface) shadowOf(web).getJavascriptInterface("aoup_android");
	}

	private static List<String> broadcasts() {
		// Every broadcast the application has sent, in order, so tests can check which actions
		// were sent.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.map(Intent::getAction).collect(Collectors.toList());
	}

	@Test
	public void theProductPageAddsToTheCartThroughItsPage() throws Exception {
		TestServer.login("13800138000", "123456");
		ProductDetailActivity activity = productPage(true);
		WebView web = activity.findViewById(R.id.webView1);
		assertEquals(Ui.host() + "/product/3.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("棉花糖 婴儿手口湿巾", Ui.text(activity, R.id.tv_name));

		activity.findViewById(R.id.iv_shopcar_floatimg).performClick();
		Ui.idle();
		// The floating cart button asks the page to add the product, by loading a javascript: URL.
		assertEquals("javascript:addShopCart()", shadowOf(web).getLastLoadedUrl());
		// The page answers with a product and a quantity; after the server accepts, the badge
		// shows that quantity of 2.
		page(web).toShopCart("3", "2");
		TestServer.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", Ui.text(activity, R.id.tv_shopcar_count));
		assertTrue(broadcasts().containsAll(List.of("bottom_count_show", "add_success")));
	}

	@Test
	public void theProductPageTellsAShortStockCallsAndCloses() throws Exception {
		TestServer.login("13800138000", "123456");
		ProductDetailActivity activity = productPage(true);
		JsInterface page = page(activity.findViewById(R.id.webView1));

		page.toShopCart("11", "5");
		// A quantity above stock is refused with the server's message, and the badge stays hidden.
		TestServer.waitFor(() -> "库存不足，最多可购买3件".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_shopcar_count).getVisibility());
		page.callPhone("400-800-1234");
		Ui.idle();
		// callPhone shows a dialog whose message is the number, rather than dialling at once.
		assertEquals("400-800-1234", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		activity.findViewById(R.id.rl_shopcar_floatimg).performClick();
		assertEquals(2, Ui.next(activity).getIntExtra("index", 0));

		ProductDetailActivity other = productPage(true);
		// closeApply from the page finishes the screen and sends "update_mine_index".
		page(other.findViewById(R.id.webView1)).closeApply();
		assertTrue(other.isFinishing());
		assertTrue(broadcasts().contains("update_mine_index"));
	}

	@Test
	public void pagesOpenForAGuestWhoIsAskedToLogInOnlyToBuy() throws Exception {
		ProductDetailActivity product = productPage(false);
		Ui.answered();
		// A guest is not sent to login just for opening a product page.
		assertNull(Ui.next(product));
		// With showPrice false the buy bar is hidden.
		assertEquals(View.GONE, product.findViewById(R.id.ll_bottom).getVisibility());

		GoodsDetailActivity goods = goodsPage(new Intent());
		assertNull(Ui.next(goods));
		// Each of the three buying buttons sends a guest to LoginActivity.
		for (int button : new int[] {R.id.tv_add_cart, R.id.tv_commbuy, R.id.iv_to_cart}) {
			goods.findViewById(button).performClick();
			assertEquals(".LoginActivity", Ui.screen(Ui.next(goods)));
		}
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	private static GoodsDetailActivity goodsPage(Intent intent) {
		// The intent's action picks the page's mode; an action of "group" gives the group-buy
		// page.
		GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent.putExtra("productId", 5L)
				.putExtra("url", Ui.host() + "/promotion/1.html").putExtra("price", "199.00")).setup().get();
		Ui.answered();
		return activity;
	}

	@Test
	public void theGroupBuyPageJoinsTheGroup() throws Exception {
		TestServer.login("13800138000", "123456");
		GoodsDetailActivity activity = goodsPage(new Intent("group"));
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("团购", Ui.text(activity, R.id.tv_name));
		// The group-buy page hides the buy-now button.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_commbuy).getVisibility());

		activity.findViewById(R.id.tv_add_cart).performClick();
		Ui.idle();
		assertEquals("javascript:addPromotion()", shadowOf(web).getLastLoadedUrl());
		page(web).toPromotion("1");
		// toPromotion opens OrderInfoActivity with the promotion id as brandIds, the price passed
		// in and isGroup set.
		Intent order = Ui.next(activity);
		assertEquals(".OrderInfoActivity", Ui.screen(order));
		assertEquals("1", order.getStringExtra("brandIds"));
		assertEquals("199.00", order.getStringExtra("price"));
		assertTrue(order.getBooleanExtra("isGroup", false));
	}

	@Test
	public void theGoodsPageBuysNowAddsToTheCartAndGoesToTheCart() throws Exception {
		TestServer.login("13800138000", "123456");
		GoodsDetailActivity activity = goodsPage(new Intent());
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("商品详情", Ui.text(activity, R.id.tv_name));

		activity.findViewById(R.id.tv_commbuy).performClick();
		Ui.idle();
		assertEquals("javascript:addBuynow()", shadowOf(web).getLastLoadedUrl());
		page(web).toBuynow("5");
		Intent buy = Ui.next(activity);
		assertEquals(".OrderSumbitActivity", Ui.screen(buy));
		assertEquals("5", buy.getStringExtra("productIds"));
		// toBuynow opens OrderSumbitActivity with the product id and a budildType of 12.
		assertEquals(12, buy.getIntExtra("budildType", 0));

		page(web).toCart("5");
		TestServer.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", Ui.text(activity, R.id.tv_cart_count));
		assertEquals(1, MyConstants.carShopCount); // the count the tab bar's badge reads
		activity.findViewById(R.id.iv_to_cart).performClick();
		// The cart button returns TO_TROLLEY as its result and finishes, leaving the caller to
		// show the cart.
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("TO_TROLLEY", false));
		assertTrue(activity.isFinishing());
	}
}
