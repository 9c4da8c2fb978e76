package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solrora.awuyoupinv2.bean.AppOrder;
import com.solrora.awuyoupinv2.entries.AppOrderEntity;
import com.solrora.awuyoupinv2.entries.AppOrderListEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Steps shared by the cart, checkout, payment and order tests. */
final class Shop {
	/** Sends one request through the app's HttpResult and gives back the parsed reply. */
	@SuppressWarnings("unchecked")
	static <T extends BaseEntity> T call(Consumer<HttpResult> request) {
		final List<Object> replies = new ArrayList<Object>();
		request.accept(new HttpResult(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what > 0) {
					replies.add(msg.obj);
				}
			}
		}, ""));
		TestServer.waitFor(() -> !replies.isEmpty());
		return (T) replies.get(0);
	}

	static void addToCart(int productId, int brandId, int quantity) {
		assertTrue(call(h -> h.addShopCart("" + productId, "" + brandId, "" + quantity)).isSuccess());
	}

	/** Orders one of a product to the member's first address, unpaid: its number. */
	static String order(int productId, int brandId) {
		addToCart(productId, brandId, 1);
		assertTrue(call(h -> h.createShopOrder(brandId + "", "1", "1", "1", "", "", "")).isSuccess());
		AppOrderListEntity list = call(h -> h.getOrderList(MyConstants.accessToken, "", "unpaid", "", 1, ""));
		return list.getAppOrderLists().get(0).getSn();
	}

	static AppOrder detail(String sn) {
		return Shop.<AppOrderEntity>call(h -> h.getOrderDeatil(MyConstants.accessToken, sn)).getAppOrder();
	}

	/** The screen the app opened last (waiting for a reply to open it). */
	static Intent started(Activity from, Class<?> type) {
		TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the screen the app opened last, as Android would. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** The confirm or choice dialog the app shows next (not a loading one). */
	static AlertDialog dialog() {
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static boolean sent(String action) {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** A second later: NoDoubleClickUtils drops a tap within a second of the last one. */
	static void later() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
