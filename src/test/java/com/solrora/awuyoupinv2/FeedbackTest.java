/*
 * Drives the feedback list screen and the single-feedback screen under Robolectric, against the
 * stub server started before each test, and checks toasts, list rows and detail fields. Each test
 * logs a member in, opens MyAdviseActivity and waits for its list to fill before acting, because
 * the screens load asynchronously. Rows are built and clicked through static helpers shared from
 * MemberCentreTest. Position 0 of the list holds no feedback, so row 1 is the newest entry. A
 * detail screen is started from the intent the list itself launched, following the real
 * navigation.
 */
package com.solrora.awuyoupinv2;

import static com.solrora.awuyoupinv2.MemberCentreTest.clickItem;
import static com.solrora.awuyoupinv2.MemberCentreTest.confirm;
import static com.solrora.awuyoupinv2.MemberCentreTest.inner;
import static com.solrora.awuyoupinv2.MemberCentreTest.next;
import static com.solrora.awuyoupinv2.MemberCentreTest.row;
import static com.solrora.awuyoupinv2.MemberCentreTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.solrora.awuyoupinv2.bean.AppConsultationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J32 the feedback list and its editor, J55 one feedback with its reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void feedbackIsSentAndTheListShowsItFirst() throws Exception {
		TestServer.login("13800138000", "123456");
		MyAdviseActivity activity = Robolectric.setupActivity(MyAdviseActivity.class);
		AdapterView<?> list = inner(activity, R.id.lv_advises);
		// A count of 2 means one feedback row, and this member's existing feedback is already
		// answered.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("已回复", text(row(list, 1), R.id.tv_advise_state));

		activity.findViewById(R.id.iv_right).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_advise_sumbit).getVisibility());
		// Submitting while the editor is still empty must be refused with a prompt toast.
		activity.findViewById(R.id.bt_submit_advise).performClick();
		assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_edit_advise)).setText("湿巾能否加大包装？");
		activity.findViewById(R.id.bt_submit_advise).performClick();
		// The list grows from 2 to 3, and the new entry takes row 1, ahead of the answered one,
		// marked as not yet answered.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);

		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("湿巾能否加大包装？", text(row(list, 1), R.id.tv_advise_content));
		assertEquals("未回复", text(row(list, 1), R.id.tv_advise_state));
	}

	@Test
	public void aFeedbackThreadShowsTheReplyAndCanBeDeleted() throws Exception {
		TestServer.login("13800138000", "123456");
		MyAdviseActivity list = Robolectric.setupActivity(MyAdviseActivity.class);
		AdapterView<?> rows = inner(list, R.id.lv_advises);
		TestServer.waitFor(() -> rows.getAdapter().getCount() == 2);
		clickItem(rows, 1);
		Intent open = next(list, AdviseDeatilActivity.class);

		AdviseDeatilActivity activity = Robolectric.buildActivity(AdviseDeatilActivity.class, open).setup().get();
		// The reply arrives asynchronously, so the test waits for non-empty reply text before
		// checking content, reply and reply date.
		TestServer.waitFor(() -> text(activity, R.id.tv_reply_content).length() > 0);
		assertEquals("请问一段奶粉什么时候补货？", text(activity, R.id.tv_advise_content));
		assertEquals("您好，预计三天内补货，感谢您的关注。", text(activity, R.id.tv_reply_content));
		assertEquals("2025-06-02 16:00:00", text(activity, R.id.tv_reply_date));

		// Delete sits on the title bar's right text, and confirm() presses the dialog's positive
		// button. A successful delete finishes the screen and shows a toast.
		activity.findViewById(R.id.tv_right).performClick();
		confirm();
		TestServer.waitFor(activity::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackFailuresAndAnUnansweredThread() throws Exception {
		// The second member has no feedback, so the list shows its empty view, a default empty
		// text and the server's message as a toast.
		TestServer.login("13900139000", "abc12345");
		MyAdviseActivity empty = Robolectric.setupActivity(MyAdviseActivity.class);
		TestServer.waitFor(() -> empty.findViewById(R.id.view_null).getVisibility() == View.VISIBLE);
		assertEquals("暂无反馈记录", ShadowToast.getTextOfLatestToast());
		assertEquals("您还没有添加反馈意见~", text(empty, R.id.null_text));

		// Only the id is set on the bean. Opened as this member, id 1 gets the server's not-found
		// toast instead of a detail.
		AppConsultationBean gone = new AppConsultationBean();
		gone.setConsultationId(1L);
		Robolectric.buildActivity(AdviseDeatilActivity.class, new Intent().putExtra("AppConsultationBean", gone)).setup();
		TestServer.waitFor(() -> "反馈不存在".equals(ShadowToast.getTextOfLatestToast()));

		// The empty screen still accepts a new feedback. Once it is sent the list grows to 2, and
		// the new thread's detail shows placeholder reply text in place of a reply.
		empty.findViewById(R.id.iv_right).performClick();
		((EditText) empty.findViewById(R.id.et_edit_advise)).setText("何时发货？");
		empty.findViewById(R.id.bt_submit_advise).performClick();
		AdapterView<?> rows = inner(empty, R.id.lv_advises);
		TestServer.waitFor(() -> rows.getAdapter().getCount() == 2);
		clickItem(rows, 1);
		AdviseDeatilActivity fresh = Robolectric.buildActivity(AdviseDeatilActivity.class, next(empty, AdviseDeatilActivity.class)).setup().get();
		TestServer.waitFor(() -> text(fresh, R.id.tv_reply_content).equals("暂无回复"));
		assertEquals("何时发货？", text(fresh, R.id.tv_advise_content));
	}
}
