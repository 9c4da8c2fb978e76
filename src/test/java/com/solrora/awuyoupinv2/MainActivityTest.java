/*
 * Smoke test that the launcher activity opens on the home tab and fills the flash sale grid from
 * the stub server started before each test.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void launcherShowsTheHomeTabFilledFromTheServer() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final GridView flashSale = (GridView) activity.findViewById(R.id.gv_flashsale);

		// The grid's adapter is set asynchronously, so the test waits until it exists and holds a
		// row. getView with a null convertView then builds the first promotion's view without
		// depending on layout.
		TestServer.waitFor(() -> flashSale.getAdapter() != null && flashSale.getAdapter().getCount() > 0);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_home).getVisibility());
		View firstPromotion = flashSale.getAdapter().getView(0, null, flashSale);
		assertEquals("￥199.00", ((TextView) firstPromotion.findViewById(R.id.tv_newprice)).getText().toString());
	}
}
