/*
 * Checks BaseEntity.getResult, which parses a JSON reply into an instance of the class it is
 * called on. The cases are a full envelope with nested order lists, a failed envelope that keeps
 * its state and message, a reply without the envelope fields, and text that is not JSON.
 */
package com.solrora.awuyoupinv2.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrora.awuyoupinv2.bean.AppOrderList;

import org.junit.Test;

public class BaseEntityTest {

	@Test
	public void parsesAReplyIntoTheEntitysOwnClassWithNestedLists() {
		// The reply carries an extra field that the entity does not declare, and parsing must
		// still succeed.
		BaseEntity entity = new AppOrderListEntity().getResult("{\"states\":0,\"success\":true,\"msg\":\"ok\","
				+ "\"extra\":1,\"appOrderLists\":[{\"sn\":\"2016001\",\"amount\":12.5,\"isExpired\":\"false\","
				+ "\"shippingURL\":\"http://127.0.0.1/ship\",\"appBrand\":{\"brandId\":3,\"name\":\"母婴店\"},"
				+ "\"appOrderItems\":[{\"id\":7,\"name\":\"奶粉\",\"price\":10,\"quantity\":2}]}]}");

		// getResult must return the subclass it was called on, not a plain BaseEntity.
		assertSame(AppOrderListEntity.class, entity.getClass());
		assertTrue(entity.isSuccess());
		AppOrderList order = ((AppOrderListEntity) entity).getAppOrderLists().get(0);
		assertEquals("2016001", order.getSn());
		assertEquals(12.5, order.getAmount().doubleValue(), 0);
		assertEquals("false", order.getIsExpired());
		assertEquals("http://127.0.0.1/ship", order.getShippingURL());
		assertEquals(Long.valueOf(3), order.getAppBrand().getBrandId());
		assertEquals(Integer.valueOf(2), order.getAppOrderItems().get(0).getQuantity());
	}

	@Test
	public void keepsAFailureStateWithItsMessage() {
		LoginEntity entity = (LoginEntity) new LoginEntity()
				.getResult("{\"states\":-200,\"success\":false,\"msg\":\"请绑定手机\"}");

		assertFalse(entity.isSuccess());
		assertEquals(-200, entity.getStates());
		assertEquals("请绑定手机", entity.getMsg());
		assertNull(entity.getAppMember());
	}

	@Test
	public void readsRepliesWithoutTheEnvelopeAndRejectsBrokenOnes() {
		WeChatEntity weChat = (WeChatEntity) new WeChatEntity()
				.getResult("{\"access_token\":\"T\",\"openid\":\"O\",\"expires_in\":7200}");
		// With no states field in the reply, the state reads as 0 while the other fields still
		// fill in.
		assertEquals(0, weChat.getStates());
		assertEquals("T", weChat.getAccess_token());
		assertEquals("O", weChat.getOpenid());

		// Input that is not JSON, such as an HTML error page, makes getResult return null instead
		// of throwing.
		assertNull(new BaseEntity().getResult("<html>502</html>"));
	}
}
