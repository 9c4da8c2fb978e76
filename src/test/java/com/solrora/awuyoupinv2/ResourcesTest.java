/*
 * Inflates the bind-phone layout under Robolectric and checks that the views its screen looks up
 * by id exist, with the expected types, labels and starting visibility.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void bindPhoneLayoutInflatesWithTheViewsItsActivityBinds() {
		// A null parent makes inflate return the layout's own root, so every findViewById below
		// searches only this layout.
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.activity_bind_phone, null);

		View sendCode = root.findViewById(R.id.tv_send_code);
		assertTrue(sendCode instanceof TextView);
		assertEquals("获取验证码", ((TextView) sendCode).getText().toString());
		assertTrue(root.findViewById(R.id.et_register_number) instanceof EditText);
		assertTrue(root.findViewById(R.id.et_auth_code) instanceof EditText);
		assertEquals("确认绑定", ((Button) root.findViewById(R.id.bt_ensure)).getText().toString());
		// The countdown label must start as GONE, so that only the send-code view shows at first.
		assertEquals(View.GONE, root.findViewById(R.id.tv_count_down).getVisibility());
	}
}
