/*
 * Shows a community post in a web view and lets the member favorite it, share it, delete their own
 * post or comment on it. On open it loads the "URL" extra if one is given and asks the server for
 * the post's status. That reply sets isFavorite and isMe, and supplies the page path when no URL
 * came in. The menu popup is built from the current flags, and one listener serves both the menu
 * and the share popup. Each action's reply is toasted, and the flags or page change only on
 * success.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppCheckArticle;
import com.solrora.awuyoupinv2.entries.AppCheckArticleEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.InvitationPopupWindow;
import com.solrora.awuyoupinv2.widget.MyWebViewClient;
import com.solrora.awuyoupinv2.widget.ProgressWebView;
import com.solrora.awuyoupinv2.widget.SharePopupWindow;

/**
 * 帖子详情：extra "articleId"（Long），可选 "URL"（帖子页面）；收藏、分享、删除自己的帖子、评论
 */
@SuppressLint("HandlerLeak")
public class CommunityDetailActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.rl_head)
	private RelativeLayout rl_head;
	// 更多：收藏、分享、删除
	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_right;
	@AbIocView(id = R.id.webview)
	private ProgressWebView webview;
	@AbIocView(id = R.id.et_comment)
	private EditText et_comment;
	@AbIocView(click = "onClick", id = R.id.bt_comment)
	private Button bt_comment;

	/**
	 * Defaults to 0 when the extra is missing; every request for this post sends it.
	 */
	private Long articleId;
	/**
	 * Page address from the extra or the status reply. It is also used as the share link.
	 */
	private String url;
	/**
	 * Decides whether the menu item adds or cancels the favorite. Set by the status reply and
	 * changed afterwards only by a successful favorite or cancel reply.
	 */
	private boolean isFavorite = false;
	private boolean isMe = false;
	private InvitationPopupWindow invitationPopupWindow;
	private SharePopupWindow sharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail);
		init();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void init() {
		tv_title.setText("帖子详情");
		articleId = getIntent().getLongExtra("articleId", 0);
		url = getIntent().getStringExtra("URL");
		// The post page runs with JavaScript enabled.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new MyWebViewClient(context, false));
		// With a URL given, the page loads now; otherwise it loads when the status reply brings a
		// path.
		if (!StringUtil.isNull(url)) {
			webview.loadUrl(url);
		}
		// Empty dialog text for this background status query.
		HttpResult mResult = new HttpResult(context, handler, "");
		mResult.QueryCollect(MyConstants.accessToken, articleId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// Rebuilt on each tap, so the popup reflects the latest isFavorite and isMe.
			invitationPopupWindow = new InvitationPopupWindow(context, itemListener, isFavorite, isMe);
			invitationPopupWindow.showAsDropDown(rl_head);
			break;
		case R.id.bt_comment:
			String content = et_comment.getText().toString();
			// An empty comment is rejected locally without a request.
			if (StringUtil.isNull(content)) {
				showToastShort("请输入评论内容");
			} else {
				HttpResult mResult = new HttpResult(context, handler, "加载中...");
				mResult.AddReceive(articleId, content, MyConstants.accessToken);
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/** 帖子菜单和分享菜单的点击 */
	private View.OnClickListener itemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_collect_invitation:// 收藏或取消收藏
				invitationPopupWindow.dismiss();
				if (isFavorite) {
					// isFavorite is not toggled here; it changes only when a success reply
					// arrives.
					new HttpResult(context, handler, "加载中...").CancleFavorite(MyConstants.accessToken, articleId);
				} else {
					new HttpResult(context, handler, "加载中...").Favorite(MyConstants.accessToken, articleId);
				}
				break;
			case R.id.ll_share_invitation:// 分享
				invitationPopupWindow.dismiss();
				sharePopupWindow = new SharePopupWindow(context, itemListener);
				sharePopupWindow.showAsDropDown(rl_head);
				break;
			case R.id.ll_delete_invitation:// 删除自己的帖子
				invitationPopupWindow.dismiss();
				new HttpResult(context, handler, "加载中...").deletePost(MyConstants.accessToken, articleId);
				break;
			case R.id.iv_share_qq:
				share(QQ.NAME);
				break;
			case R.id.iv_share_qq_show:
				share(QZone.NAME);
				break;
			case R.id.iv_share_weichat:
				share(Wechat.NAME);
				break;
			case R.id.iv_share_friend:
				share(WechatMoments.NAME);
				break;
			}
		}
	};

	/** 用 ShareSDK 把帖子页面分享到指定平台 */
	private void share(String platform) {
		// Both the share title and the text use the web page's current title, and url is both the
		// title link and the link.
		sharePopupWindow.dismiss();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(webview.getTitle());
		oks.setTitleUrl(url);
		oks.setText(webview.getTitle());
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setPlatform(platform);
		oks.show(context);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_QUERY_COLLECT:// 收藏状态
				AppCheckArticleEntity checkEntity = (AppCheckArticleEntity) msg.obj;
				if (checkEntity.isSuccess()) {
					AppCheckArticle check = checkEntity.getAppCheckArticle();
					isFavorite = check.getIsFavorite();
					isMe = check.getIsMe();
					// Loads the server path only when no URL was given, so an explicit URL wins.
					if (StringUtil.isNull(url)) {
						url = check.getPath();
						webview.loadUrl(url);
					}
				} else {
					showToastShort(checkEntity.getMsg());
				}
				break;
			case HttpConstant.URL_FAVORITE_POST:// 收藏
				BaseEntity favorite = (BaseEntity) msg.obj;
				showToastShort(favorite.getMsg());
				if (favorite.isSuccess()) {
					isFavorite = true;
				}
				break;
			case HttpConstant.URL_CANCLEFAVORITE_POST:// 取消收藏
				BaseEntity cancle = (BaseEntity) msg.obj;
				showToastShort(cancle.getMsg());
				if (cancle.isSuccess()) {
					isFavorite = false;
				}
				break;
			case HttpConstant.URL_DELETE_POST:// 删除帖子
				BaseEntity delete = (BaseEntity) msg.obj;
				showToastShort(delete.getMsg());
				// A successful delete closes the page.
				if (delete.isSuccess()) {
					finish();
				}
				break;
			case HttpConstant.URL_ADD_RECIEVE:// 评论
				BaseEntity comment = (BaseEntity) msg.obj;
				showToastShort(comment.getMsg());
				if (comment.isSuccess()) {
					// The input is cleared only on success, so failed text stays for another try.
					et_comment.setText("");
				}
				break;
			}
		}
	};
}
