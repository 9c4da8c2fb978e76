/*
 * Exercises the home tab of MainActivity and the flash sale screen against the stub server. It
 * covers ad positions, category and group-buy tiles, the stored location, recovery after a failed
 * load, paging and refresh. Several tests edit the server's private db JSON before a screen loads,
 * so one fixture can show extra or blanked entries. home() opens the app and waits for the
 * carousel adapter as the sign that the home data has arrived. flashSale() continues from there by
 * tapping the flash sale entry and waiting for an exact row count. Taps are checked through the
 * intents the activities started.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.fragment.HomeFragment;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

/** J3 the home page, J4 its ads, category and group-buy tiles, J5 the flash sale list. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Kept from setup so db() can reach this instance's data.
	 */
	private ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		// currentAreaId is static and outlives each activity, so it is reset here. That way the
		// location assertions see only the load made in this test.
		MyConstants.currentAreaId = "";
	}

	/** The stub server's live data. */
	private ObjectNode db() throws Exception {
		// Reflection on the private db field returns the ObjectNode the server object holds, not a
		// copy. Tests edit it before opening screens.
		java.lang.reflect.Field db = ShopServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return (ObjectNode) db.get(server);
	}

	private static MainActivity home() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager carousel = activity.findViewById(R.id.vp_advertisement);
		TestServer.waitFor(() -> carousel.getAdapter() != null);
		return activity;
	}

	private static int rows(MainActivity activity, int list) {
		return ((ListView) activity.findViewById(list)).getAdapter().getCount();
	}

	private static ViewGroup tiles(MainActivity activity) {
		// Child 0 of the category pager is its first page, and it holds the grid of category
		// tiles.
		return ((ViewPager) activity.findViewById(R.id.vp_classify)).getChildAt(0).findViewById(R.id.gv_home_classify);
	}

	@Test
	public void homeShowsTheAdsByPositionTheCategoriesAndTheLocation() {
		MainActivity activity = home();
		ViewGroup tiles = tiles(activity);

		// Expected: two carousel dots, one row each for the middle ad slot, the hot child list and
		// today's list, two rows for the hot list, and five category tiles. The last two lines
		// check the area id and name that the home load stores in MyConstants.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ading_dots)).getChildCount());
		assertEquals(1, rows(activity, R.id.lv_adings));
		assertEquals(2, rows(activity, R.id.lv_hotmai));
		assertEquals(1, rows(activity, R.id.lv_hotmai_child));
		assertEquals(1, rows(activity, R.id.lv_today));
		assertEquals(5, tiles.getChildCount());
		assertEquals("童装童鞋", Ui.text(tiles.getChildAt(3), R.id.tv_item_name));
		assertEquals("440106", MyConstants.currentAreaId);
		assertEquals("天河区", MyConstants.currentAddress);
	}

	@Test
	public void homeRetriesAfterAFailureAndTellsAFailedLocationOnce() throws Exception {
		// The first load is made to fail. It must leave the empty view showing along with a
		// connection-error toast.
		Ui.offline(true);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Ui.idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.view_null).getVisibility());
		assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast());

		// The test expects this changed defaultAreaId to produce the location-failure toast once
		// the retry succeeds and the empty view hides.
		db().put("defaultAreaId", 1);
		Ui.offline(false);
		Ui.tap(activity.findViewById(R.id.iv_load_again));
		ViewPager carousel = activity.findViewById(R.id.vp_advertisement);
		TestServer.waitFor(() -> carousel.getAdapter() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.view_null).getVisibility());
		assertTrue(ShadowToast.showedToast("定位失败，请手动选择所在地区"));

		// Toasts are reset so that the check after the next load sees only new ones. A second home
		// load must not repeat the location toast.
		ShadowToast.reset();
		activity.findViewById(R.id.rb_home).performClick();
		HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_home);
		// loadCount is read straight from the fragment, and reaching 2 marks the load triggered by
		// the tab click.
		TestServer.waitFor(() -> fragment.loadCount == 2);
		assertFalse(ShadowToast.showedToast("定位失败，请手动选择所在地区"));
	}

	/**
	 * Clicks the view and returns the next intent the home activity started. Tests pass views that
	 * must open nothing and then expect null.
	 */
	private static Intent opened(MainActivity activity, View tapped) {
		tapped.performClick();
		return Ui.next(activity);
	}

	@Test
	public void adsCategoryAndGroupBuyTilesOpenTheirScreens() throws Exception {
		// A copy of the first promotion, with id 4 and product 99, is appended before loading and
		// adds a group-buy tile. The last assertion expects the tile at index 3 to start nothing.
		ArrayNode promotions = (ArrayNode) db().get("promotions");
		promotions.add(((ObjectNode) promotions.get(0)).deepCopy().put("promotionId", 4).put("productId", 99));
		MainActivity activity = home();
		ListView hot = activity.findViewById(R.id.lv_hotmai);

		// Category tile 1 carries categoryId 2. Carousel, middle-ad and hot-list taps open
		// WebViewActivity with a title and a product page URL on the stub host.
		Intent category = opened(activity, tiles(activity).getChildAt(1));
		assertEquals(".ShopProductActivity", Ui.screen(category));
		assertEquals(2L, category.getLongExtra("categoryId", 0));
		Intent carousel = opened(activity, ((ViewPager) activity.findViewById(R.id.vp_advertisement)).getChildAt(0));
		assertEquals(".WebViewActivity", Ui.screen(carousel));
		assertEquals("新客专享", carousel.getStringExtra("TITLE"));
		assertEquals(Ui.host() + "/product/1.html", carousel.getStringExtra("URL"));
		Intent middle = opened(activity, ((ListView) activity.findViewById(R.id.lv_adings)).getChildAt(0).findViewById(R.id.iv_ading3));
		assertEquals(Ui.host() + "/product/2.html", middle.getStringExtra("URL"));
		assertEquals("热卖湿巾", opened(activity, hot.getChildAt(1)).getStringExtra("TITLE"));
		Intent hotLeft = opened(activity, ((ListView) activity.findViewById(R.id.lv_hotmai_child)).getChildAt(0).findViewById(R.id.iv_hotmai_left));
		assertEquals("一段奶粉", hotLeft.getStringExtra("TITLE"));
		// Tapping a group-buy tile's price opens the goods detail with its promotion page URL and
		// isShowPrice set to true.
		Intent group = opened(activity, ((ViewGroup) activity.findViewById(R.id.gv_flashsale)).getChildAt(1).findViewById(R.id.tv_newprice));
		assertEquals(".GoodsDetailActivity", Ui.screen(group));
		assertEquals(Ui.host() + "/promotion/2.html", group.getStringExtra("url"));
		assertTrue(group.getBooleanExtra("isShowPrice", false));
		assertNull(opened(activity, ((ViewGroup) activity.findViewById(R.id.gv_flashsale)).getChildAt(3).findViewById(R.id.tv_newprice)));
	}

	@Test
	public void aReloadClearsAnEmptiedAdSlotAndTheCarouselStopsWithThePage() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ListView adings = activity.findViewById(R.id.lv_adings);
		// Waits until the middle ad row exists and its left image has a drawable, so the reload
		// below starts from a filled slot.
		TestServer.waitFor(() -> adings.getChildCount() == 1
				&& ((ImageView) adings.getChildAt(0).findViewById(R.id.iv_ading2)).getDrawable() != null);
		((ArrayNode) db().get("adPositions").get(1).get("appAds")).set(0, NullNode.getInstance());
		activity.findViewById(R.id.rb_home).performClick();
		HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_home);
		TestServer.waitFor(() -> fragment.loadCount == 2);
		ImageView left = adings.getChildAt(0).findViewById(R.id.iv_ading2);
		assertNull(left.getDrawable());
		assertNull(opened(activity, left));

		ViewPager carousel = activity.findViewById(R.id.vp_advertisement);
		int shown = carousel.getCurrentItem();
		// After the page is destroyed, idling the main looper for 11 seconds must leave the
		// carousel on the same item, which shows its timer stops with the activity.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(shown, carousel.getCurrentItem());
	}

	private static FlashSaleActivity flashSale() throws Exception {
		return flashSale(4);
	}

	/**
	 * Opens the flash sale screen from the home entry and waits for exactly the given row count.
	 * The unchanged fixture gives 4.
	 */
	private static FlashSaleActivity flashSale(int rows) throws Exception {
		MainActivity activity = home();
		Ui.tap(activity.findViewById(R.id.ll_flashsale));
		FlashSaleActivity flash = Robolectric.buildActivity(FlashSaleActivity.class, Ui.next(activity)).setup().get();
		TestServer.waitFor(() -> list(flash).getCount() == rows);
		return flash;
	}

	private static ListView list(FlashSaleActivity flash) {
		// The rows live in the ListView inside the pull-to-refresh wrapper.
		return ((PullToRefreshListView) flash.findViewById(R.id.lv_flash_sale)).getRefreshableView();
	}

	@Test
	public void flashSaleListsThePromotionsAndOpensTheOpenOnes() throws Exception {
		ArrayNode promotions = (ArrayNode) db().get("promotions");
		// Appending a copy of the first promotion raises the count from 4 to 5. Row 4 is built
		// straight from the adapter, since it may be off screen, and repeats row 1's texts.
		promotions.add(((ObjectNode) promotions.get(0)).deepCopy().put("promotionId", 4));
		FlashSaleActivity flash = flashSale(5);
		View first = list(flash).getChildAt(1);
		assertEquals("安心牧场 进口婴儿配方奶粉1段", Ui.text(first, R.id.tv_intro_item));
		assertEquals("￥199.00", Ui.text(first, R.id.tv_new_money));
		assertEquals("3", Ui.text(first, R.id.tv_flash_count));
		View fourth = list(flash).getAdapter().getView(4, null, list(flash));
		assertEquals("安心牧场 进口婴儿配方奶粉1段", Ui.text(fourth, R.id.tv_intro_item));
		assertEquals("￥199.00", Ui.text(fourth, R.id.tv_new_money));

		// Row 3 starts nothing. Row 1 starts GoodsDetailActivity for a result, with the group
		// action, product 5, the promotion URL and the price without its currency sign.
		Ui.row(list(flash), 3);
		assertNull(Ui.next(flash));
		Ui.row(list(flash), 1);
		Intent detail = shadowOf(flash).getNextStartedActivityForResult().intent;
		assertEquals(".GoodsDetailActivity", Ui.screen(detail));
		assertEquals("group", detail.getAction());
		assertEquals(5L, detail.getLongExtra("productId", 0));
		assertEquals(Ui.host() + "/promotion/1.html", detail.getStringExtra("url"));
		assertEquals("199.00", detail.getStringExtra("price"));

		// Returning RESULTCODE with TO_TROLLEY set to true must make the flash sale screen finish.
		shadowOf(flash).receiveResult(detail, GoodsDetailActivity.RESULTCODE, new Intent().putExtra("TO_TROLLEY", true));
		assertTrue(flash.isFinishing());
	}

	@Test
	public void flashSalePagesRefreshesAndRetries() throws Exception {
		FlashSaleActivity flash = flashSale();
		PullToRefreshListView pull = flash.findViewById(R.id.lv_flash_sale);

		// The drag by -400 asks for a further page. With none left, the toast says so and the
		// count stays at 4. The drag by 400 refreshes: the list drops at once to its single
		// non-promotion row, then refills to 4.
		Ui.drag(pull, list(flash), -400);
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list(flash).getCount());
		Ui.drag(pull, list(flash), 400);
		assertEquals(1, list(flash).getCount());
		TestServer.waitFor(() -> list(flash).getCount() == 4);

		// A refresh that fails shows the no_net view. Its reload button brings back the 4 rows and
		// hides that view.
		Ui.offline(true);
		Ui.drag(pull, list(flash), 400);
		Ui.idle();
		assertEquals(View.VISIBLE, flash.findViewById(R.id.no_net).getVisibility());
		Ui.offline(false);
		flash.findViewById(R.id.iv_load_again).performClick();
		TestServer.waitFor(() -> list(flash).getCount() == 4);
		assertEquals(View.GONE, flash.findViewById(R.id.no_net).getVisibility());
	}
}
