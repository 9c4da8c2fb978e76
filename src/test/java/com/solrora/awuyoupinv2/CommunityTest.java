/*
 * Community tests cover the member's post list, the image picker, writing a post with uploaded
 * images, a post's detail with favourite, comment, share and delete, and sharing the app. Helpers
 * borrowed from MemberCentreTest find list rows, click items and take the next started screen.
 * images writes real files through the MediaStore so the picker has something to list. popup and
 * shared read the newest popup window and the last log line tagged OnekeyShare, which is how the
 * tests see choices and shares.
 */
package com.solrora.awuyoupinv2;

import static com.solrora.awuyoupinv2.MemberCentreTest.clickItem;
import static com.solrora.awuyoupinv2.MemberCentreTest.inner;
import static com.solrora.awuyoupinv2.MemberCentreTest.next;
import static com.solrora.awuyoupinv2.MemberCentreTest.row;
import static com.solrora.awuyoupinv2.MemberCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.solrora.awuyoupinv2.bean.AppArticlesBean;
import com.solrora.awuyoupinv2.picture.ImagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/** J53 the member's posts, J43 writing one with J51's images, J48 a post's detail, J40 sharing. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
		TestServer.login("13800138000", "123456");
	}

	/** Puts PNG images in the phone's image store, the last one newest, and returns their paths. */
	static String[] images(int count) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		String[] paths = new String[count];
		for (int i = 0; i < count; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			// A row is inserted first and DATE_ADDED is set in a second step to 1000 + i, so each
			// later image counts as newer.
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			values.clear();
			values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
			resolver.update(uri, values, null, null);
			// The MediaStore gives the file path, and the image bytes are then written to that
			// path so the file exists on disk.
			try (Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
				c.moveToFirst();
				paths[i] = c.getString(0);
			}
			new File(paths[i]).getParentFile().mkdirs();
			Files.write(Paths.get(paths[i]), Base64.getDecoder().decode(
					"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
		}
		return paths;
	}

	@Test
	public void theMembersPostsOpenTheirDetailAndTheEditor() {
		CommunityMessActivity activity = Robolectric.setupActivity(CommunityMessActivity.class);
		AdapterView<?> list = inner(activity, R.id.lv_community_mess);
		// The count is awaited because the list fills from the server.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("晒晒宝宝的新奶瓶", text(row(list, 1), R.id.tv_article_title));
		assertEquals("评论 1", text(row(list, 2), R.id.tv_article_review));
		clickItem(list, 1);
		Intent detail = next(activity, CommunityDetailActivity.class);
		assertEquals(3L, detail.getLongExtra("articleId", 0));
		// The detail screen gets both the article id and its page URL, which ends in
		// /article/3.html.
		assertTrue(detail.getStringExtra("URL").endsWith("/article/3.html"));
		activity.findViewById(R.id.tv_right).performClick();
		next(activity, CommunityPostActivity.class);
	}

	@Test
	public void theImagePickerReturnsAtMostTheImagesStillAllowed() throws Exception {
		String[] paths = images(3);
		ImagesActivity picker = Robolectric.buildActivity(ImagesActivity.class, new Intent().putExtra("imageSize", 4)).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gv_images);
		// The picker lists the three stored images with the newest first, so positions 0, 1 and 2
		// hold paths[2], paths[1] and paths[0].
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			clickItem(grid, i);
		}
		// The third pick is refused with a toast that allows two more, so paths[2] and paths[1]
		// stay selected.
		assertEquals("最多只能再选择2张图片", ShadowToast.getTextOfLatestToast());
		clickItem(grid, 0);
		clickItem(grid, 2);
		picker.findViewById(R.id.tv_right).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Tapping position 0 unselects paths[2] and position 2 adds paths[0]; the result keeps the
		// order they were picked: paths[1], then paths[0].
		assertEquals(Arrays.asList(paths[1], paths[0]), shadowOf(picker).getResultIntent().getStringArrayListExtra("files"));

		ImagesActivity none = Robolectric.setupActivity(ImagesActivity.class);
		none.findViewById(R.id.tv_right).performClick();
		// With nothing picked, confirming returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
	}

	@Test
	public void aPostIsSentWithItsImagesUploaded() throws Exception {
		String[] paths = images(2);
		CommunityPostActivity activity = Robolectric.buildActivity(CommunityPostActivity.class,
				new Intent().putExtra("articleCategoryId", 3L)).setup().get();
		activity.findViewById(R.id.tv_right).performClick();
		// The title is checked before the content, so each empty field gets its own toast in that
		// order.
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_post_title)).setText("宝宝的第一双鞋");
		activity.findViewById(R.id.tv_right).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_post_content)).setText("软底防滑，走路稳多了。");

		GridView grid = (GridView) activity.findViewById(R.id.gv_load_img);
		clickItem(grid, 0);
		// The first grid cell opens a popup, and its album button starts the picker.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_from_album).performClick();
		Intent pick = next(activity, ImagesActivity.class);
		// The picker is asked with imageSize 0, because the post has no images yet.
		assertEquals(0, pick.getIntExtra("imageSize", -1));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("files", new ArrayList<String>(Arrays.asList(paths))));
		// The two returned images fill two cells, and the grid shows one more cell beyond them.
		assertEquals(3, grid.getAdapter().getCount());

		activity.findViewById(R.id.tv_right).performClick();
		// The screen finishes only after the images are uploaded and the post is sent, so
		// finishing marks the end of the whole upload.
		TestServer.waitFor(activity::isFinishing);
		assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		CommunityMessActivity mine = Robolectric.setupActivity(CommunityMessActivity.class);
		AdapterView<?> list = inner(mine, R.id.lv_community_mess);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
		AppArticlesBean post = (AppArticlesBean) list.getAdapter().getItem(1);
		assertEquals("宝宝的第一双鞋", post.getTitle());
		// The post's image is stored under /upload/ with a numeric .jpg name, even though PNG
		// files were picked.
		assertTrue(post.getImage().matches(".*/upload/\\d+\\.jpg"));
	}

	static View popup() {
		// Idling first lets the popup that a click posts be shown before the newest one is read;
		// the tests call this again after each click instead of keeping the view.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static String shared() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OnekeyShare");
		// Gives "" when nothing has been shared yet, otherwise the newest OnekeyShare message.
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void aPostsDetailIsFavouritedCommentedAndShared() {
		CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class,
				new Intent().putExtra("articleId", 1L)).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.webview);
		// The page URL comes from the server reply, so the test waits for the WebView to load
		// something.
		TestServer.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/article/1.html"));

		activity.findViewById(R.id.tv_right).performClick();
		assertEquals("取消收藏", text(popup(), R.id.tv_invitation_collect));
		// This post is already favourited by the account and was not written by it, so the popup
		// offers to unfavourite and hides delete.
		assertEquals(View.GONE, popup().findViewById(R.id.ll_delete_invitation).getVisibility());
		popup().findViewById(R.id.ll_collect_invitation).performClick();
		TestServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.tv_right).performClick();
		assertEquals("收藏帖子", text(popup(), R.id.tv_invitation_collect));

		activity.findViewById(R.id.bt_comment).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		EditText comment = (EditText) activity.findViewById(R.id.et_comment);
		comment.setText("同感，谢谢分享");
		activity.findViewById(R.id.bt_comment).performClick();
		TestServer.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful comment clears the input field.
		assertEquals("", comment.getText().toString());

		activity.findViewById(R.id.tv_right).performClick();
		popup().findViewById(R.id.ll_share_invitation).performClick();
		popup().findViewById(R.id.iv_share_weichat).performClick();
		assertTrue(shared().startsWith("share to Wechat "));
		// The share to WeChat carries the URL of the page that was loaded.
		assertTrue(shared().contains("url=" + shadowOf(page).getLastLoadedUrl()));
	}

	@Test
	public void onlyTheAuthorDeletesAPost() {
		CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class,
				new Intent().putExtra("articleId", 3L).putExtra("URL", "about:blank")).setup().get();
		// The popup's delete row appears only once the server says this account wrote the post, so
		// the wait keeps opening the menu until it shows.
		TestServer.waitFor(() -> {
			activity.findViewById(R.id.tv_right).performClick();
			return popup().findViewById(R.id.ll_delete_invitation).getVisibility() == View.VISIBLE;
		});
		// A URL passed in the intent is loaded as it is.
		assertEquals("about:blank", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		popup().findViewById(R.id.ll_delete_invitation).performClick();
		TestServer.waitFor(activity::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAppIsSharedToTheChosenPlatform() {
		ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
		activity.findViewById(R.id.iv_share_qq_show).performClick();
		assertTrue(shared().startsWith("share to QZone "));
		// The app share uses the host from the awuyoupin.host system property, and the screen
		// finishes after sharing.
		assertTrue(shared().contains("url=" + System.getProperty("awuyoupin.host") + "/notice/content/6.html "));
		assertTrue(activity.isFinishing());
	}
}
