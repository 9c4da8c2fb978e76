/*
 * Cart tests run as a logged-in account. Each one fills the cart through Shop.addToCart, opens the
 * cart as a MainActivity tab or as ShopCarActivity, and checks selection totals, checkout,
 * deletion and quantity changes. Each tap is followed by idling the main looper, so work the click
 * posts has run before the assertions. The fields main, cart and shops are set by openCartTab and
 * read by the tests afterwards, so it has to run before them. Quantities are also read back from
 * the server through getCartList, to show that edits were saved and not just displayed.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solrora.awuyoupinv2.entries.AppShopCartBeansEntity;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
	/**
	 * Set by openCartTab: the activity, the cart tab's layout and the list of shop rows inside it.
	 */
	private MainActivity main;
	private View cart;
	private ViewGroup shops;

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		TestServer.login("13800138000", "123456");
	}

	/** A cart change reloads the member centre too: its reply is let in before the test ends. */
	@After
	public void memberCentreReloadArrives() {
		Shop.later();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void openCartTab(int shopCount) {
		// The index extra of 2 opens MainActivity on the cart tab.
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 2)).setup().get();
		cart = main.findViewById(R.id.fl_trolley);
		shops = cart.findViewById(R.id.ll_trolley_list);
		// The cart shows one row per shop, so the wait ends once the expected number of shops has
		// loaded.
		TestServer.waitFor(() -> shops.getChildCount() == shopCount);
	}

	private void tap(View root, int id) {
		Shop.click(root, id);
		// Idling the main looper lets the handlers queued by the click run before the test checks
		// the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int quantityOnServer() {
		// Reads the first item of the first shop from the server, not from the screen; the tests
		// that use it have just one item in the cart.
		AppShopCartBeansEntity list = Shop.call(h -> h.getCartList(MyConstants.accessToken));
		return list.getAppShopCartBeans().get(0).getAppCartItemShops().get(0).getQuantity();
	}

	@Test
	public void cartTabListsByShopTotalsTheSelectionChecksOutAndDeletes() {
		Shop.addToCart(1, 1, 2);
		Shop.addToCart(3, 3, 1);
		openCartTab(2);
		assertEquals("小熊乖乖", Shop.text(shops.getChildAt(0), R.id.tv_business_name));
		assertEquals("棉花糖", Shop.text(shops.getChildAt(1), R.id.tv_business_name));

		Shop.later();
		tap(cart, R.id.iv_tro_allselect);
		// Selecting everything gives 217.90; unselecting the first shop leaves 39.90, so that
		// shop's items come to 217.90 − 39.90 = 178.00.
		assertEquals("217.90", Shop.text(cart, R.id.tv_order_all_money));
		tap(shops.getChildAt(0), R.id.iv_select);
		assertEquals("39.90", Shop.text(cart, R.id.tv_order_all_money));

		Shop.later();
		tap(cart, R.id.iv_troll_submit);
		Intent checkout = Shop.started(main, OrderInfoActivity.class);
		// brandIds lists only the selected shops, each id followed by a comma, so a single shop
		// gives "3,".
		assertEquals("3,", checkout.getStringExtra("brandIds"));
		assertEquals("39.90", checkout.getStringExtra("price"));

		Shop.later();
		tap(cart, R.id.tv_right);
		Shop.confirm();
		// Both the del_success broadcast and the reload down to one shop are awaited, since the
		// row count alone could change before the broadcast is sent.
		TestServer.waitFor(() -> Shop.sent("del_success") && shops.getChildCount() == 1);
		assertEquals("小熊乖乖", Shop.text(shops.getChildAt(0), R.id.tv_business_name));
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing selected after the reload, the total reads "0", not "0.00".
		assertEquals("0", Shop.text(cart, R.id.tv_order_all_money));
		assertTrue(Shop.sent("update_mine_index"));
	}

	@Test
	public void theCartScreensTotalFollowsTheReloadAfterADelete() {
		Shop.addToCart(1, 1, 2);
		Shop.addToCart(3, 3, 1);
		ShopCarActivity screen = Robolectric.setupActivity(ShopCarActivity.class);
		// The whole decor view is the root here, so the select-all and delete buttons are found
		// the same way as on the tab.
		View root = screen.getWindow().getDecorView();
		ViewGroup list = screen.findViewById(R.id.ll_trolley_list);
		TestServer.waitFor(() -> list.getChildCount() == 2);
		Shop.later();
		tap(root, R.id.iv_tro_allselect);
		tap(list.getChildAt(0), R.id.iv_select);
		assertEquals("39.90", Shop.text(screen, R.id.tv_order_all_money));

		Shop.later();
		tap(root, R.id.tv_right);
		Shop.confirm();
		TestServer.waitFor(() -> list.getChildCount() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", Shop.text(screen, R.id.tv_order_all_money));
	}

	@Test
	public void withNothingSelectedCheckoutAndDeleteAskForASelectionAndAnEmptiedCartShowsSo() {
		Shop.addToCart(3, 3, 1);
		openCartTab(1);
		Shop.later();
		tap(cart, R.id.iv_troll_submit);
		// With nothing selected, checkout and delete each stop with their own toast instead of
		// acting.
		assertEquals("请先选择商品!", ShadowToast.getTextOfLatestToast());
		Shop.later();
		tap(cart, R.id.tv_right);
		assertEquals("请您选择要删除的商品", ShadowToast.getTextOfLatestToast());

		tap(shops.getChildAt(0), R.id.iv_select);
		Shop.later();
		tap(cart, R.id.tv_right);
		Shop.confirm();
		// When the cart is emptied, view_null is shown and the delete button and bottom bar are
		// hidden.
		TestServer.waitFor(() -> cart.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cart.findViewById(R.id.tv_right).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.rl_trolley_bottom).getVisibility());
	}

	@Test
	public void plusAndMinusChangeTheQuantityOnTheServerAndTheTotalStoppingAtOne() {
		Shop.addToCart(11, 5, 1);
		openCartTab(1);
		View row = shops.getChildAt(0);
		tap(row, R.id.iv_select);
		// One item at 79.00: plus makes it 2 × 79.00 = 158.00, and minus brings it back to 79.00.
		assertEquals("79.00", Shop.text(cart, R.id.tv_order_all_money));

		tap(row, R.id.iv_btn_add);
		TestServer.waitFor(() -> Shop.text(row, R.id.et_item_number).equals("2"));
		assertEquals("158.00", Shop.text(cart, R.id.tv_order_all_money));
		assertEquals(2, quantityOnServer());
		assertTrue(Shop.sent("edit_success"));

		tap(row, R.id.iv_btn_down);
		TestServer.waitFor(() -> Shop.text(row, R.id.et_item_number).equals("1"));
		assertEquals("79.00", Shop.text(cart, R.id.tv_order_all_money));
		tap(row, R.id.iv_btn_down);
		// At quantity 1, minus only shows a toast; the server's quantity stays at 1.
		assertEquals("商品数量不能再减少了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, quantityOnServer());
	}

	@Test
	public void aTypedQuantityIsSentOnDoneZeroOrNothingBecomesOneAndTheServerCapsItAtTheStock() {
		Shop.addToCart(11, 5, 1);
		openCartTab(1);
		View row = shops.getChildAt(0);
		tap(row, R.id.iv_select);
		EditText number = row.findViewById(R.id.et_item_number);
		// The quantity field is made the activity's focused view before done actions are fired at
		// it.
		shadowOf(main).setCurrentFocus(number);

		// Each round first sets 2 (158.00), so the change back to 1 (79.00) can be seen; both "0"
		// and "" are turned into "1" on done and sent to the server as 1.
		for (String typed : new String[] { "0", "" }) {
			number.setText("2");
			number.onEditorAction(EditorInfo.IME_ACTION_DONE);
			TestServer.waitFor(() -> Shop.text(cart, R.id.tv_order_all_money).equals("158.00"));
			number.setText(typed);
			number.onEditorAction(EditorInfo.IME_ACTION_DONE);
			assertEquals("1", number.getText().toString());
			TestServer.waitFor(() -> Shop.text(cart, R.id.tv_order_all_money).equals("79.00"));
			assertEquals(1, quantityOnServer());
		}
		number.setText("9");
		number.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// 9 is over the stock of 3: the server refuses it, a toast gives the limit, and both the
		// field and the server stay at 1.
		TestServer.waitFor(() -> "库存不足，最多可购买3件".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, quantityOnServer());
		assertEquals("1", number.getText().toString());
		tap(row, R.id.iv_btn_add);
		TestServer.waitFor(() -> Shop.text(cart, R.id.tv_order_all_money).equals("158.00"));

		number.setText("3");
		number.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// 3 is within the stock, so it is kept: 3 × 79.00 = 237.00.
		TestServer.waitFor(() -> Shop.text(cart, R.id.tv_order_all_money).equals("237.00"));
		assertEquals(3, quantityOnServer());
	}
}
