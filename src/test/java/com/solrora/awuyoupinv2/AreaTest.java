/*
 * Tests choosing an area. On the province list and the city and district screen, the picked
 * district becomes MyConstants.currentAreaId and currentAddress, and the home page's flash-sale
 * grid is reloaded. Searching filters the list by name, and clicking a hit broadcasts it as the
 * city change. The current area is cleared before each test so the value seen after opening the
 * home page is the one it set.
 */
package com.solrora.awuyoupinv2;

import static com.solrora.awuyoupinv2.AddressTest.broadcast;
import static com.solrora.awuyoupinv2.MemberCentreTest.clickItem;
import static com.solrora.awuyoupinv2.MemberCentreTest.next;
import static com.solrora.awuyoupinv2.MemberCentreTest.row;
import static com.solrora.awuyoupinv2.MemberCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrora.awuyoupinv2.bean.OptionsBean;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J39: choosing an area, and the home page following it. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		MyConstants.currentAreaId = "";
	}

	@Test
	public void aChosenDistrictBecomesTheCurrentAreaAndTheHomeReloads() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GridView flashSale = (GridView) main.findViewById(R.id.gv_flashsale);
		TestServer.waitFor(() -> flashSale.getAdapter() != null);
		// The first adapter is kept so a later different one shows the grid was reloaded.
		ListAdapter before = flashSale.getAdapter();
		assertEquals("440106", MyConstants.currentAreaId);

		LocalAddrActivity areas = Robolectric.setupActivity(LocalAddrActivity.class);
		ListView provinces = (ListView) areas.findViewById(R.id.lv_area);
		TestServer.waitFor(() -> provinces.getAdapter().getCount() == 3);
		assertEquals("广东省", text(row(provinces, 2), R.id.tv_item_cla_choice));
		clickItem(provinces, 2);
		Intent open = next(areas, LocationSelectAddressActvity.class);
		// The chosen province's id travels as the id extra to the city and district screen.
		assertEquals("440000", open.getStringExtra("id"));

		LocationSelectAddressActvity select = Robolectric.buildActivity(LocationSelectAddressActvity.class, open).setup().get();
		ListView cities = (ListView) select.findViewById(R.id.lv_class_list1);
		ListView districts = (ListView) select.findViewById(R.id.lv_class_list2);
		TestServer.waitFor(() -> districts.getAdapter().getCount() == 3);
		assertEquals("广州市", text(row(cities, 0), R.id.tv_item_cla_choice));
		assertEquals("越秀区", text(row(districts, 2), R.id.tv_item_cla_choice));
		clickItem(districts, 2);
		// The grid getting a new adapter shows the home page followed the choice.
		TestServer.waitFor(() -> flashSale.getAdapter() != before);

		assertEquals("440104", MyConstants.currentAreaId);
		assertEquals("越秀区", MyConstants.currentAddress);
		// Both area screens close once the district is chosen.
		assertTrue(select.isFinishing() && areas.isFinishing());
	}

	@Test
	public void areasAreFoundByNameOrNotAtAll() {
		LocalAddrActivity areas = Robolectric.setupActivity(LocalAddrActivity.class);
		ListView list = (ListView) areas.findViewById(R.id.lv_area);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		EditText keyword = (EditText) areas.findViewById(R.id.et_search_area);
		// An unknown name empties the list with a toast. A blank keyword then brings back all
		// three provinces.
		keyword.setText("火星");
		areas.findViewById(R.id.bt_search_area).performClick();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("没有找到相关地区", ShadowToast.getTextOfLatestToast());
		keyword.setText(" ");
		areas.findViewById(R.id.bt_search_area).performClick();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);

		// A district name matches one row. Clicking it broadcasts the full area name and its code,
		// and closes the screen.
		keyword.setText("南山");
		areas.findViewById(R.id.bt_search_area).performClick();
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		clickItem(list, 0);
		OptionsBean city = (OptionsBean) broadcast("action_city_change").getSerializableExtra("city");
		assertEquals("广东省深圳市南山区", city.getText());
		assertEquals("440305", city.getValue());
		assertTrue(areas.isFinishing());
	}
}
