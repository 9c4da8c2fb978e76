/*
 * Covers the member centre tab and the screens it opens, under Robolectric against the stub
 * server. The tests check counts and greeting, login redirection when logged out, web member
 * pages, monthly bills, browse history, paged favourites, system messages, and an account with no
 * data. Its static helpers, also imported by FeedbackTest, read texts, build and click adapter
 * rows without layout, unwrap pull-to-refresh views, check which screen a tap started, and confirm
 * dialogs. Setup restarts the server and pushes the double-click guard's timestamp far into the
 * past.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solrora.awuyoupinv2.bean.MessageBean;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The member centre (J25) and the screens it opens: member pages, bills, history, favourites, messages. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		// a click in an earlier test is no double click of this one
		Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// Half of Long.MIN_VALUE keeps a difference such as now minus this value inside long
		// range. About 1.7e12 + 4.6e18 stays below Long.MAX_VALUE, about 9.2e18, whereas
		// Long.MIN_VALUE itself would overflow.
		last.setLong(null, Long.MIN_VALUE / 2);
	}

	/**
	 * Accepts either an Activity or a View as the root. An id that is missing or not a TextView
	 * fails with NullPointerException or ClassCastException.
	 */
	static String text(Object root, int id) {
		View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/**
	 * Builds a fresh row from the adapter with no convertView, so rows that are off screen or not
	 * laid out can still be read.
	 */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, (ViewGroup) list);
	}

	/**
	 * Passes the position as both position and row id.
	 */
	static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	/**
	 * Unwraps the pull-to-refresh view to the AdapterView inside it, whose adapter the tests count
	 * and read.
	 */
	static AdapterView<?> inner(Activity activity, int id) {
		return (AdapterView<?>) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * Takes the next started intent and asserts its target class. If nothing was started,
	 * getComponent is called on null and the test fails.
	 */
	static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Idles the main looper first so the dialog has been shown, then clicks the positive button of
	 * the latest dialog.
	 */
	static void confirm() {
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * The index extra of 3 is how these tests land on the member centre tab of MainActivity.
	 */
	static MainActivity mine() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
	}

	@Test
	public void memberCentreShowsTheMembersCountsGreetingAndItems() throws Exception {
		TestServer.login("13800138000", "123456");
		MainActivity activity = mine();
		// Only the waiting-to-ship badge shows, holding 1, while the unpaid badge stays hidden.
		// Items 1 and 5 show points and a balance, and item 2 opens the address manager.
		View waitShip = activity.findViewById(R.id.tv_waitput_count);
		TestServer.waitFor(() -> waitShip.getVisibility() == View.VISIBLE);

		assertEquals("1", text(waitShip, R.id.tv_waitput_count));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_waitpay_count).getVisibility());
		assertEquals("小优妈妈，欢迎您!", text(activity, R.id.tv_user_name));
		ListView items = (ListView) activity.findViewById(R.id.my_center_list);
		assertEquals("积分：1200", text(row(items, 1), R.id.tv_item_desri));
		assertEquals("￥200.00", text(row(items, 5), R.id.tv_item_desri));
		clickItem(items, 2);
		next(activity, AddrManagerActivity.class);
	}

	@Test
	public void loggedOutTheMemberCentreSendsEveryActionButSettingsToLogin() {
		// Without a login, the name shows the no_login string, and both the bill row and item 3
		// open LoginActivity. The right icon of the mine fragment still opens settings.
		MainActivity activity = mine();
		assertEquals(activity.getString(R.string.no_login), text(activity, R.id.tv_user_name));
		activity.findViewById(R.id.rl_caigoubill).performClick();
		next(activity, LoginActivity.class);
		clickItem((ListView) activity.findViewById(R.id.my_center_list), 3);
		next(activity, LoginActivity.class);
		activity.findViewById(R.id.fl_mine).findViewById(R.id.iv_right).performClick();
		next(activity, SettingActivity.class);
	}

	@Test
	public void memberPagesOpenOnTheConfiguredHostWithTheSession() throws Exception {
		TestServer.login("13800138000", "123456");
		MainActivity activity = mine();
		activity.findViewById(R.id.rl_caigoubill).performClick();
		Intent intent = next(activity, WebViewActivity.class);
		// The expected URL is built from the awuyoupin.host system property plus the current
		// access token. The page must therefore use the configured host and the session.
		String url = System.getProperty("awuyoupin.host") + "/app/web/member/bill/list.do?access_token=" + MyConstants.accessToken;
		assertEquals(url, intent.getStringExtra("URL"));

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("采购账单", text(page, R.id.tv_name));
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		// CaiGouActivity must load the given HttpConstant.CAIGOU_URL plus token on the same
		// configured host. A CLOSE_PUTCHARSE broadcast must finish it.
		CaiGouActivity caigou = Robolectric.buildActivity(CaiGouActivity.class, new Intent()
				.putExtra("URL", HttpConstant.CAIGOU_URL + MyConstants.accessToken)).setup().get();
		assertEquals(System.getProperty("awuyoupin.host") + "/app/web/member/product/list.do?access_token=" + MyConstants.accessToken,
				shadowOf((android.webkit.WebView) caigou.findViewById(R.id.web_caigou)).getLastLoadedUrl());
		caigou.sendBroadcast(new Intent("CLOSE_PUTCHARSE"));
		TestServer.waitFor(caigou::isFinishing);
	}

	@Test
	public void billsFollowTheChosenMonth() throws Exception {
		TestServer.login("13800138000", "123456");
		BillListActivity activity = Robolectric.setupActivity(BillListActivity.class);
		// Points reading 1200 mark the first load as done. The month dialog's view holds the year
		// and month pickers as children 0 and 1, set to 2025 and 6 before confirming.
		TestServer.waitFor(() -> text(activity, R.id.tv_bill_point).equals("1200"));
		activity.findViewById(R.id.rl_bill_month).performClick();
		ViewGroup pickers = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((NumberPicker) pickers.getChildAt(0)).setValue(2025);
		((NumberPicker) pickers.getChildAt(1)).setValue(6);
		confirm();
		AdapterView<?> list = inner(activity, R.id.lv_bill_list);
		// The chosen month reloads the list to 3, which is two bill entries beside the extra row
		// at 0, and updates the year, month and totals.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);

		assertEquals("2025年", text(activity, R.id.tv_bill_year));
		assertEquals("6", text(activity, R.id.tv_bill_yue));
		assertEquals("0.00", text(activity, R.id.tv_get_point));
		assertEquals("188.00", text(activity, R.id.tv_put_point));
		assertEquals("订单付款 20250601001", text(row(list, 1), R.id.tv_bill_memo));
	}

	@Test
	public void browseHistoryListsTheViewedGoodsAndClears() throws Exception {
		TestServer.login("13800138000", "123456");
		BroweActivity activity = Robolectric.setupActivity(BroweActivity.class);
		// History uses a grid with no extra row, so position 0 is the item. Its rl_flash area
		// opens the product detail for product 8.
		AdapterView<?> grid = inner(activity, R.id.gv_groupon_all);
		TestServer.waitFor(() -> grid.getAdapter().getCount() == 1);
		View item = row(grid, 0);
		assertEquals("小熊乖乖 宽口径玻璃奶瓶", text(item, R.id.tv_recommend_intro));
		item.findViewById(R.id.rl_flash).performClick();
		assertEquals(8L, next(activity, ProductDetailActivity.class).getLongExtra("productId", 0));

		// Clearing through the title bar text and a confirmation empties the list and hides the
		// clear action. A freshly opened screen is empty too, so the clearing reached the server.
		activity.findViewById(R.id.tv_right).performClick();
		confirm();
		TestServer.waitFor(() -> activity.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
		BroweActivity again = Robolectric.setupActivity(BroweActivity.class);
		TestServer.waitFor(() -> again.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
	}

	@Test
	public void favouritesShowTheGoodsAndPostsTabs() throws Exception {
		TestServer.login("13800138000", "123456");
		CollectActivity activity = Robolectric.setupActivity(CollectActivity.class);
		AdapterView<?> goods = inner(activity, R.id.gv_goods_list);
		TestServer.waitFor(() -> goods.getAdapter().getCount() == 1);
		TextView goodsTab = (TextView) activity.findViewById(R.id.tv_collect_goods);
		// The selected tab is coloured bg_head. After switching to posts, the goods tab takes
		// color_order_title_up.
		assertEquals(activity.getResources().getColor(R.color.bg_head), goodsTab.getCurrentTextColor());
		clickItem(goods, 0);
		assertEquals(3L, next(activity, GoodsDetailActivity.class).getLongExtra("productId", 0));

		activity.findViewById(R.id.tv_collect_message).performClick();
		AdapterView<?> posts = inner(activity, R.id.lv_community_list);
		TestServer.waitFor(() -> posts.getAdapter().getCount() == 2);
		assertEquals(activity.getResources().getColor(R.color.color_order_title_up), goodsTab.getCurrentTextColor());
		assertEquals("宝宝夜醒频繁怎么办", text(row(posts, 1), R.id.tv_article_title));
		clickItem(posts, 1);
		Intent detail = next(activity, CommunityDetailActivity.class);
		assertEquals(1L, detail.getLongExtra("articleId", 0));
		assertTrue(detail.getStringExtra("URL").endsWith("/article/1.html"));
	}

	@Test
	public void favouritesAddTheNextPageBelowTheFirst() throws Exception {
		TestServer.login("13800138000", "123456");
		// Eleven favourites are added through the shop API before the screen opens, which is one
		// more than the first page shows.
		for (int id = 1; id <= 11; id++) {
			String product = "" + id;
			Shop.call(h -> h.addGoodsCollect(MyConstants.accessToken, product));
		}
		CollectActivity activity = Robolectric.setupActivity(CollectActivity.class);
		AdapterView<?> goods = inner(activity, R.id.gv_goods_list);
		TestServer.waitFor(() -> goods.getAdapter().getCount() == 10);
		// Scrolling to the last of the 10 items and dragging by -400 asks for the next page, which
		// adds the eleventh item below.
		Ui.answered();
		goods.setSelection(9);
		Ui.drag(activity.findViewById(R.id.gv_goods_list), (AbsListView) goods, -400);
		TestServer.waitFor(() -> goods.getAdapter().getCount() == 11);
	}

	@Test
	public void systemMessagesOpenTheirDetailAndAreMarkedRead() throws Exception {
		TestServer.login("13800138000", "123456");
		MainActivity main = mine();
		clickItem((ListView) main.findViewById(R.id.my_center_list), 4);
		Intent open = next(main, MessageActivity.class);
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
		AdapterView<?> list = inner(activity, R.id.lv_hotnews);
		// Row 1 starts unread. After it is opened and RESULT_OK comes back to the list, the list
		// reloads to 4, row 1 is marked read and row 2 stays unread.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.v_mess_unread).getVisibility());

		clickItem(list, 1);
		Intent detail = next(activity, MessDeatilActivity.class);
		MessDeatilActivity shown = Robolectric.buildActivity(MessDeatilActivity.class, detail).setup().get();
		assertEquals("欢迎来到阿唔优品", text(shown, R.id.tv_item_title));
		// The detail shows the content of the MessageBean passed in the mess_bean extra.
		assertEquals(((MessageBean) detail.getSerializableExtra("mess_bean")).getContent(), text(shown, R.id.tv_item_des));
		shown.findViewById(R.id.bt_back).performClick();
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.v_mess_unread).getVisibility());
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.v_mess_unread).getVisibility());
	}

	@Test
	public void aMemberWithNothingYetSeesEmptyPagesAndTheServersWord() throws Exception {
		// The second member has no data. History shows its empty view with the server's toast and
		// hides the clear action, favourites show their empty text, and bills show 300 points,
		// 0.00 spent and only the extra row.
		TestServer.login("13900139000", "abc12345");
		BroweActivity history = Robolectric.setupActivity(BroweActivity.class);
		TestServer.waitFor(() -> history.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals("暂无浏览记录", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, history.findViewById(R.id.tv_right).getVisibility());

		CollectActivity favourites = Robolectric.setupActivity(CollectActivity.class);
		TestServer.waitFor(() -> favourites.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals("您还没有收藏商品~", text(favourites, R.id.null_text));

		BillListActivity bills = Robolectric.setupActivity(BillListActivity.class);
		TestServer.waitFor(() -> text(bills, R.id.tv_bill_point).equals("300"));
		assertEquals("0.00", text(bills, R.id.tv_put_point));
		assertEquals(0, inner(bills, R.id.lv_bill_list).getAdapter().getCount() - 1);
	}
}
