/*
 * Tests for searching posts and goods, the post and goods result lists, and the category-and-brand
 * browser, run with Robolectric against TestServer. The search helper types a word, taps search
 * and resumes the screen, so the tests can check both the screen that opens and the stored
 * history. The pick and retryPick helpers tap a category and wait until that category's own first
 * tag appears. Every screen loads from the server, so replies are awaited with TestServer.waitFor
 * on a view condition before anything is asserted.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.OprationSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J6 categories and brands, J7 goods search, J41 the search screen, J42 post results, J47 goods results. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	@Before
	public void startServer() throws Exception {
		// Runs before every test, because each screen asks the server for data as soon as it is
		// set up.
		TestServer.start();
	}

	/** Types the word, taps search, and comes back to the screen; gives the screen opened. */
	private static Intent search(ActivityController<? extends Activity> controller, String word) throws Exception {
		Activity activity = controller.get();
		((EditText) activity.findViewById(R.id.et_search_content)).setText(word);
		Ui.tap(activity.findViewById(R.id.tv_search_ensure));
		// The pause and resume stand in for coming back from the results screen, so the screen's
		// resume-time work has run before the tests read its history list.
		controller.pause().resume();
		return Ui.next(activity);
	}

	private static ListView history(Activity activity) {
		return activity.findViewById(R.id.lv_search_history);
	}

	private static ActivityController<CaigouSearchActivity> goodsSearch() {
		// With isGoods set, an empty search asks for goods rather than posts, and results open
		// ShopProductActivity.
		return Robolectric.buildActivity(CaigouSearchActivity.class, new Intent().putExtra("isGoods", true)).setup();
	}

	@Test
	public void goodsSearchOpensTheResultsAndKeepsTheWordForNextTime() throws Exception {
		ActivityController<CaigouSearchActivity> controller = goodsSearch();
		Intent results = search(controller, "奶粉");
		assertEquals(".ShopProductActivity", Ui.screen(results));
		assertEquals("奶粉", results.getStringExtra("search_word"));

		// The first screen is destroyed and a new one is built, so the word found below can only
		// come from stored history and not from the old activity.
		controller.pause().stop().destroy();
		CaigouSearchActivity again = goodsSearch().get();
		// tv_search_new is shown only while there is history; the clear test below checks that it
		// goes back to GONE.
		assertEquals(View.VISIBLE, again.findViewById(R.id.tv_search_new).getVisibility());
		Ui.row(history(again), 0);
		assertEquals("奶粉", Ui.next(again).getStringExtra("search_word"));
	}

	@Test
	public void goodsSearchHistoryKeepsThreeWordsOnceAndCanBeCleared() throws Exception {
		ActivityController<CaigouSearchActivity> controller = goodsSearch();
		// Tapping search with no word shows a toast and opens no screen, so the next intent
		// checked is null.
		Ui.tap(controller.get().findViewById(R.id.tv_search_ensure));
		assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
		assertNull(Ui.next(controller.get()));

		// The history keeps the newest word first, moves a repeated word to the front and keeps
		// three words: after the five searches the stored list goes [a] → [b,a] → [c,b,a] →
		// [a,c,b] → [d,a,c], here 奶瓶, 奶粉, 湿巾.
		for (String word : new String[] {"奶粉", "纸尿裤", "湿巾", "奶粉", "奶瓶"}) {
			search(controller, word);
		}
		assertEquals(Arrays.asList("奶瓶", "奶粉", "湿巾"),
				OprationSp.getStringListPrefence(RuntimeEnvironment.getApplication(), "cai_search_history_goods"));
		assertEquals(3, history(controller.get()).getCount());

		// Deleting the history takes effect on the list only after the pause and resume that
		// follow, which is when the list is read again.
		Ui.tap(controller.get().findViewById(R.id.ll_distory_delete));
		controller.pause().resume();
		assertEquals(0, history(controller.get()).getCount());
		assertEquals(View.GONE, controller.get().findViewById(R.id.tv_search_new).getVisibility());
	}

	@Test
	public void searchScreenSendsPostsAndGoodsToTheirOwnResultsWithTheirOwnHistories() throws Exception {
		ActivityController<SearchActivity> posts = Robolectric.buildActivity(SearchActivity.class).setup();
		Ui.tap(posts.get().findViewById(R.id.tv_search_ensure));
		assertEquals("请输入您要搜索的帖子", ShadowToast.getTextOfLatestToast());
		Intent postResults = search(posts, "宝宝");
		assertEquals(".SearchResultActvity", Ui.screen(postResults));
		assertEquals("宝宝", postResults.getStringExtra("search_word"));

		// The same SearchActivity with isGoods sends results to GrouponActivity instead of
		// SearchResultActvity, and it keeps its own history.
		ActivityController<SearchActivity> goods = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("isGoods", true)).setup();
		// The goods history is empty even though a post was just searched, which shows the two
		// kinds of history are stored under separate keys.
		assertEquals(0, history(goods.get()).getCount());
		Ui.tap(goods.get().findViewById(R.id.tv_search_ensure));
		assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
		Intent goodsResults = search(goods, "纸尿裤");
		assertEquals(".GrouponActivity", Ui.screen(goodsResults));
		assertEquals("纸尿裤", goodsResults.getStringExtra("search_word"));
		// Only the post word is under search_history_post; the goods word searched in between did
		// not reach it.
		assertEquals(Arrays.asList("宝宝"),
				OprationSp.getStringListPrefence(RuntimeEnvironment.getApplication(), "search_history_post"));
	}

	private static ListView posts(SearchResultActvity activity) {
		// Counts and rows are read from the ListView inside the pull-to-refresh wrapper, not from
		// the wrapper itself.
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_searchresult_act)).getRefreshableView();
	}

	private static SearchResultActvity postResults(String word) {
		// The search word reaches the results screen only through the search_word extra, as the
		// search screens send it.
		return Robolectric.buildActivity(SearchResultActvity.class, new Intent().putExtra("search_word", word)).setup().get();
	}

	@Test
	public void postResultsListTheMatchingPostsAndOpenOne() {
		SearchResultActvity activity = postResults("宝宝");
		// The count is awaited rather than asserted at once, because the list fills only after the
		// server replies.
		TestServer.waitFor(() -> posts(activity).getCount() == 3);
		assertEquals("晒晒宝宝的新奶瓶", Ui.text(posts(activity).getChildAt(1), R.id.tv_article_title));

		Ui.row(posts(activity), 2);
		Intent detail = Ui.next(activity);
		assertEquals(".CommunityDetailActivity", Ui.screen(detail));
		// The row at position 2 opens the post with articleId 1, so list positions do not follow
		// article ids.
		assertEquals(1L, detail.getLongExtra("articleId", 0));
	}

	@Test
	public void postResultsShowNoneFoundAndAFailedSearch() {
		SearchResultActvity none = postResults("奶粉罐");
		// A word with no matches shows view_null together with a toast, instead of an empty list.
		TestServer.waitFor(() -> none.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals("没有找到相关帖子", ShadowToast.getTextOfLatestToast());

		Ui.offline(true);
		// This screen is built after Ui.offline(true), so its first load is the one that fails,
		// and ll_fail_result is shown rather than the no-match view.
		SearchResultActvity failed = postResults("宝宝");
		Ui.idle();
		assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_fail_result).getVisibility());
	}

	@Test
	public void goodsResultsListTheMatchesAndAddOneToTheCart() throws Exception {
		// Adding to the cart is done as this logged-in account.
		TestServer.login("13800138000", "123456");
		GrouponActivity activity = Robolectric.buildActivity(GrouponActivity.class,
				new Intent().putExtra("search_word", "纸尿裤")).setup().get();
		ListView list = activity.findViewById(R.id.ablv_groupon_all);
		TestServer.waitFor(() -> list.getCount() == 4);
		View first = list.getChildAt(1);
		assertEquals("小熊乖乖 婴儿纸尿裤 M码", Ui.text(first, R.id.tv_name));

		first.findViewById(R.id.iv_add_shopcar).performClick();
		// MyConstants.carShopCount is static app state; the test waits for it to reach 1 and then
		// expects bottom_count_show as the first broadcast sent.
		TestServer.waitFor(() -> MyConstants.carShopCount == 1);
		assertEquals("bottom_count_show", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	/** Taps a category on the left and waits for the first tag of its brands. */
	private static ListView pick(View root, int position, String firstTag) {
		ListView left = root.findViewById(R.id.lv_class_left);
		ListView tags = root.findViewById(R.id.lv_brand_list);
		Ui.row(left, position);
		// The wait checks the first tag's text and not just that rows exist, because the previous
		// category's tags are still on screen until the new reply arrives.
		TestServer.waitFor(() -> tags.getChildCount() > 0 && Ui.text(tags.getChildAt(0), R.id.tv_tag_name).equals(firstTag));
		return tags;
	}

	/** Taps a category offline, then retries online: the retry brings that category's brands. */
	private static void retryPick(View root, int position, String firstTag) throws Exception {
		// The category is tapped while offline so its load fails and view_no_net appears; the
		// reload button is tapped only after going back online.
		Ui.offline(true);
		Ui.row((ListView) root.findViewById(R.id.lv_class_left), position);
		Ui.idle();
		assertEquals(View.VISIBLE, root.findViewById(R.id.view_no_net).getVisibility());
		Ui.offline(false);
		Ui.tap(root.findViewById(R.id.iv_load_again));
		ListView tags = root.findViewById(R.id.lv_brand_list);
		TestServer.waitFor(() -> tags.getChildCount() > 0 && Ui.text(tags.getChildAt(0), R.id.tv_tag_name).equals(firstTag));
		// A good retry has to both bring this category's tags and hide the no-network view again.
		assertEquals(View.GONE, root.findViewById(R.id.view_no_net).getVisibility());
	}

	private static View classifyTab() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.rb_classify).performClick();
		// fl_calss holds the category tab's layout, and the tests look up all of the tab's views
		// inside it.
		return activity.findViewById(R.id.fl_calss);
	}

	@Test
	public void theTabShowsACategorysBrandsByTagAndABrandOpensItsProducts() {
		View root = classifyTab();
		ListView tags = root.findViewById(R.id.lv_brand_list);
		// Before any tap, the first category's brands load by themselves and show two tags.
		TestServer.waitFor(() -> tags.getChildCount() == 2);
		assertEquals("婴儿奶粉", Ui.text(tags.getChildAt(0), R.id.tv_tag_name));

		ViewGroup brands = pick(root, 1, "纸尿裤").getChildAt(0).findViewById(R.id.gv_brand);
		assertEquals("棉花糖", Ui.text(brands.getChildAt(1), R.id.tv_item_name));
		brands.getChildAt(1).performClick();
		Intent products = Ui.next((Activity) root.getContext());
		assertEquals(".ShopProductActivity", Ui.screen(products));
		// The brand's product list is reached through three extras, categoryId 2, tagId 21 and
		// brandId 3, all taken from the picked category, tag and brand.
		assertEquals(2L, products.getLongExtra("categoryId", 0));
		assertEquals(21L, products.getLongExtra("tagId", 0));
		assertEquals(3L, products.getLongExtra("brandId", 0));
	}

	@Test
	public void theTabRetriesAfterAFailureAndTellsACategoryHasNoBrands() throws Exception {
		// The tab is opened while offline, so its first load of categories fails and the
		// no-network view shows.
		Ui.offline(true);
		View root = classifyTab();
		Ui.idle();
		assertEquals(View.VISIBLE, root.findViewById(R.id.view_no_net).getVisibility());

		Ui.offline(false);
		Ui.tap(root.findViewById(R.id.iv_load_again));
		// After the retry, ll_class_fra becoming visible marks that categories arrived; the left
		// list then holds five of them.
		TestServer.waitFor(() -> root.findViewById(R.id.ll_class_fra).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, root.findViewById(R.id.view_no_net).getVisibility());
		assertEquals(5, ((ListView) root.findViewById(R.id.lv_class_left)).getCount());

		Ui.row((ListView) root.findViewById(R.id.lv_class_left), 4);
		// The category at position 4 has no brands; it shows view_null with its message, and the
		// category layout stays visible so another category can still be picked.
		TestServer.waitFor(() -> root.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals("该分类下暂时没有品牌~", Ui.text(root, R.id.null_text));
		assertEquals(View.VISIBLE, root.findViewById(R.id.ll_class_fra).getVisibility());
		pick(root, 1, "纸尿裤");
		// Picking a category that has brands hides view_null again.
		assertEquals(View.GONE, root.findViewById(R.id.view_null).getVisibility());

		retryPick(root, 2, "奶瓶奶嘴");
	}

	@Test
	public void theClassifyScreenShowsBrandsByCategoryAndGoesBack() throws Exception {
		ClassifyActivity activity = Robolectric.setupActivity(ClassifyActivity.class);
		// The standalone screen is searched from its content view, so the same pick and retryPick
		// helpers work for both the tab and this screen.
		View root = activity.findViewById(android.R.id.content);
		ListView tags = root.findViewById(R.id.lv_brand_list);
		TestServer.waitFor(() -> tags.getChildCount() == 2);

		ViewGroup brands = pick(root, 2, "奶瓶奶嘴").getChildAt(0).findViewById(R.id.gv_brand);
		assertEquals("森林木", Ui.text(brands.getChildAt(1), R.id.tv_item_name));

		retryPick(root, 1, "纸尿裤");
		activity.findViewById(R.id.bt_back).performClick();
		// The back button finishes the screen rather than opening another one.
		assertTrue(activity.isFinishing());
	}
}
