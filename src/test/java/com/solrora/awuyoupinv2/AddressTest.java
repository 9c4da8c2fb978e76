/*
 * Exercises the address book and area pickers: adding, editing, making default and deleting
 * addresses, and reloading after an offline start. It also covers the editor's field checks,
 * choosing an address for an order, and the SelectAddressActivity picker. Each test starts the
 * server and logs a member in first. Screens are chained by hand: an intent taken with next builds
 * the following activity, and receiveResult hands the editor's result back to the list. The
 * three-level CityPicker is driven by pick, which uses settle to run the main looper until each
 * lower level has loaded.
 */
package com.solrora.awuyoupinv2;

import static com.solrora.awuyoupinv2.MemberCentreTest.confirm;
import static com.solrora.awuyoupinv2.MemberCentreTest.next;
import static com.solrora.awuyoupinv2.MemberCentreTest.row;
import static com.solrora.awuyoupinv2.MemberCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.solrora.awuyoupinv2.bean.AppReceiver;
import com.solrora.awuyoupinv2.view.CityPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** J33: the address list, its editor, choosing one for an order, and the area picker screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		TestServer.login("13800138000", "123456");
	}

	/** Picks one row on each level of the picker, as the user does, once the levels below have loaded. */
	static void pick(CityPicker picker, int... rows) {
		// Child 2 is the lowest spinner. A new adapter on it shows that a selection higher up has
		// finished loading.
		Spinner last = (Spinner) picker.getChildAt(2);
		for (int level = 0; level < rows.length; level++) {
			Spinner spinner = (Spinner) picker.getChildAt(level);
			// Before each level, waits until the lowest spinner has any data at all.
			settle(() -> last.getAdapter() != null);
			// The current adapter is remembered so the wait below ends only when a new one
			// replaces it.
			Object old = last.getAdapter();
			// Spinner reports no change when re-selecting its current row, so that case is skipped
			// rather than waited on. For example, pick(picker, 2, 1, 0) selects row 2, then row 1,
			// then row 0, the last only if it is not already selected.
			if (spinner.getSelectedItemPosition() != rows[level]) {
				spinner.setSelection(rows[level]);
				// On the lowest level nothing below reloads, so spinner == last ends the wait at
				// once.
				settle(() -> spinner == last || last.getAdapter() != null && last.getAdapter() != old);
			}
		}
	}

	/** Waits, letting the screen lay out (which tells a spinner's listener of its selection), until the condition holds. */
	static void settle(BooleanSupplier condition) {
		TestServer.waitFor(() -> {
			// Each check first runs main-looper tasks due within the next 20 ms, so posted layout
			// and listener calls happen between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() {
		AddrManagerActivity manager = Robolectric.setupActivity(AddrManagerActivity.class);
		ListView list = (ListView) manager.findViewById(R.id.lv_addrs);
		// The logged-in member starts with one address.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		manager.findViewById(R.id.iv_add_addr).performClick();
		// The add button starts the editor with action add.
		Intent add = next(manager, AddrEditActivityty.class);
		assertEquals("add", add.getAction());

		AddrEditActivityty editor = Robolectric.buildActivity(AddrEditActivityty.class, add).setup().get();
		type(editor, R.id.et_name, "李雷");
		type(editor, R.id.et_tel, "13700137000");
		type(editor, R.id.et_addr_deatil, "科技园1号");
		editor.findViewById(R.id.ll_shiqu).performClick();
		pick((CityPicker) editor.findViewById(R.id.cp_citypicker), 2, 1, 0);
		editor.findViewById(R.id.tv_city_eusure).performClick();
		assertEquals("广东省深圳市南山区", text(editor, R.id.tv_shiqu));
		// Ticking default on the new address must move the default mark from the first row to it.
		editor.findViewById(R.id.ll_item_default).performClick();
		editor.findViewById(R.id.iv_save_addr).performClick();
		TestServer.waitFor(editor::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		// The editor's result is handed to the list by hand; after it, the list must show both
		// addresses.
		shadowOf(manager).receiveResult(add, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("广东省深圳市南山区科技园1号", text(row(list, 1), R.id.tv_addr_detail));
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.tv_addr_default).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_addr_default).getVisibility());

		row(list, 1).findViewById(R.id.tv_addr_edit).performClick();
		TestServer.waitFor(() -> shadowOf(manager).peekNextStartedActivityForResult() != null);
		Intent update = next(manager, AddrEditActivityty.class);
		editor = Robolectric.buildActivity(AddrEditActivityty.class, update).setup().get();
		// Opened with the update intent, the editor shows its edit title.
		assertEquals("编辑收货人", text(editor, R.id.tv_name));
		type(editor, R.id.et_addr_deatil, "科技园2号");
		editor.findViewById(R.id.iv_save_addr).performClick();
		TestServer.waitFor(editor::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(manager).receiveResult(update, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && text(row(list, 1), R.id.tv_addr_detail).endsWith("2号"));
		// Editing the detail keeps the default flag.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_addr_default).getVisibility());

		// Deleting the first, non-default row goes through the confirm dialog and leaves only the
		// new address.
		row(list, 0).findViewById(R.id.tv_addr_delete).performClick();
		confirm();
		TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1);
		assertEquals("李雷", text(row(list, 0), R.id.tv_addr_consignee));
	}

	@Test
	public void offlineTheListReloadsFromItsRetry() {
		// Offline, the list shows the no-network view. After going online, retry fills the list
		// and hides that view.
		Ui.offline(true);
		AddrManagerActivity manager = Robolectric.setupActivity(AddrManagerActivity.class);
		Ui.idle();
		assertEquals(View.VISIBLE, manager.findViewById(R.id.view_no_net).getVisibility());
		Ui.offline(false);
		manager.findViewById(R.id.iv_load_again).performClick();
		ListView list = (ListView) manager.findViewById(R.id.lv_addrs);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.GONE, manager.findViewById(R.id.view_no_net).getVisibility());
	}

	@Test
	public void theEditorNamesTheFirstMissingFieldAndLocksAKnownIdNumber() {
		AddrEditActivityty editor = Robolectric.buildActivity(AddrEditActivityty.class, new Intent("add")).setup().get();
		// Each step sets one field, saves and expects a toast. A malformed ID number is reported
		// first; with it cleared come the missing name, missing phone, malformed phone and missing
		// area.
		String[][] steps = { { "et_identy_number", "12345", "身份证号格式错误，身份证号填写之后不能修改！" },
				{ "et_identy_number", "", "请输入收货人" }, { "et_name", "李雷", "请输入联系方式" },
				{ "et_tel", "12345", "手机号格式错误" }, { "et_tel", "13700137000", "请选择地区" } };
		for (String[] step : steps) {
			// Ids are looked up by resource name so the steps can name their fields as strings.
			type(editor, editor.getResources().getIdentifier(step[0], "id", editor.getPackageName()), step[1]);
			editor.findViewById(R.id.iv_save_addr).performClick();
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}

		// An existing address with an ID number, opened for update.
		AppReceiver known = new AppReceiver();
		known.setReceiverId(1L);
		known.setAreaId(440106L);
		known.setConsignee("王丽");
		known.setPhone("13800138000");
		known.setIdentityCard("440106199001011234");
		known.setIsDefault(true);
		editor = Robolectric.buildActivity(AddrEditActivityty.class, new Intent("update").putExtra("appReceiver", known)).setup().get();
		EditText id = (EditText) editor.findViewById(R.id.et_identy_number);
		// The 18-character ID shows only its first and last characters with 16 asterisks between,
		// and cannot be edited.
		assertEquals("4****************4", id.getText().toString());
		assertTrue(!id.isEnabled());
		editor.findViewById(R.id.iv_save_addr).performClick();
		// No detail address was set, so saving stops at that field.
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOrderPicksItsAddressFromTheList() {
		// With action order, tapping an address broadcasts it as select_address and closes the
		// list. Back on a second list broadcasts update_sumbit_order.
		AddrManagerActivity manager = Robolectric.buildActivity(AddrManagerActivity.class, new Intent("order")).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.lv_addrs);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		row(list, 0).findViewById(R.id.ll_addr_info).performClick();
		Intent picked = broadcast("select_address");
		assertEquals("王丽", ((AppReceiver) picked.getSerializableExtra("receAddr")).getConsignee());
		assertTrue(manager.isFinishing());
		Robolectric.buildActivity(AddrManagerActivity.class, new Intent("order")).setup().get().findViewById(R.id.bt_back).performClick();
		broadcast("update_sumbit_order");

		// With action shopOrder and receiverId 1, the loaded list broadcasts the address with id 1
		// as select_shopaddress. Deleting it shows the empty view and broadcasts del_success.
		AddrManagerActivity shop = Robolectric.buildActivity(AddrManagerActivity.class,
				new Intent("shopOrder").putExtra("receiverId", "1")).setup().get();
		ListView shopList = (ListView) shop.findViewById(R.id.lv_addrs);
		TestServer.waitFor(() -> shopList.getAdapter().getCount() == 1);
		assertEquals(1L, (long) ((AppReceiver) broadcast("select_shopaddress").getSerializableExtra("receAddr")).getReceiverId());
		row(shopList, 0).findViewById(R.id.tv_addr_delete).performClick();
		confirm();
		TestServer.waitFor(() -> shop.findViewById(R.id.rl_no_address).getVisibility() == View.VISIBLE);
		broadcast("del_success");
	}

	@Test
	public void theAreaPickerScreenReturnsTheChosenArea() {
		SelectAddressActivity activity = Robolectric.setupActivity(SelectAddressActivity.class);
		// Rows 1, 0, 1 on the three levels give the name and area id returned in the result.
		pick((CityPicker) activity.findViewById(R.id.cp_citypicker_2), 1, 0, 1);
		activity.findViewById(R.id.tv_address_eusure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("上海市上海市徐汇区", shadowOf(activity).getResultIntent().getStringExtra("address"));
		assertEquals(310104L, shadowOf(activity).getResultIntent().getLongExtra("areaId", 0));
	}

	/**
	 * Searches every broadcast sent so far and returns the first with the action, so an earlier
	 * one with the same action wins; throws AssertionError when none matches.
	 */
	static Intent broadcast(String action) {
		for (Intent intent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return intent;
			}
		}
		throw new AssertionError("no broadcast " + action);
	}
}
