/*
 * Presents a share sheet: tapping the empty area or the close text dismisses it, and each platform
 * icon starts a one-key share preset to QQ, Qzone, WeChat or WeChat Moments. Every platform tap
 * passes the same promotional text and notice-page link to showOnekeyshare and then finishes the
 * activity. showOnekeyshare builds an OnekeyShare in dialog mode with SSO disabled, attaches a
 * local image when the file exists, and registers this activity as the platform callback, whose
 * three methods are empty.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.http.HttpConstant;

import java.io.File;
import java.util.HashMap;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity implements PlatformActionListener {
	@AbIocView(id = R.id.view_eumty, click = "onClick")
	private View view_eumty;
	@AbIocView(id = R.id.tv_detail_delete, click = "onClick")
	private TextView tv_detail_delete;
	@AbIocView(id = R.id.iv_share_friend, click = "onClick")
	private ImageView iv_share_friend;
	@AbIocView(id = R.id.iv_share_weichat, click = "onClick")
	private ImageView iv_share_weichat;
	@AbIocView(id = R.id.iv_share_qq, click = "onClick")
	private ImageView iv_share_qq;
	@AbIocView(id = R.id.iv_share_qq_show, click = "onClick")
	private ImageView iv_share_qq_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_share);
	}

	@Override
	protected void init() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_eumty:
				finish();
				break;
			case R.id.tv_detail_delete:
				finish();
				break;
			case R.id.iv_share_qq:
				// finish() is called straight after the share is started, so this sheet closes
				// while the share dialog takes over.
				showOnekeyshare("阿唔优品：  宗旨是给用户提供最优质的商品、最低的价格，最完善的服务，让妈妈们买的放心，宝宝们用的安心", HttpConstant.HOST + "/notice/content/6.html", context, QQ.NAME, false);
				finish();
				break;
			case R.id.iv_share_qq_show:
				showOnekeyshare("阿唔优品：  宗旨是给用户提供最优质的商品、最低的价格，最完善的服务，让妈妈们买的放心，宝宝们用的安心", HttpConstant.HOST + "/notice/content/6.html", context, QZone.NAME, false);
				finish();
				break;
			case R.id.iv_share_weichat:
				showOnekeyshare("阿唔优品：  宗旨是给用户提供最优质的商品、最低的价格，最完善的服务，让妈妈们买的放心，宝宝们用的安心", HttpConstant.HOST + "/notice/content/6.html", context, Wechat.NAME, false);
				finish();
				break;
			case R.id.iv_share_friend:
				showOnekeyshare("阿唔优品：  宗旨是给用户提供最优质的商品、最低的价格，最完善的服务，让妈妈们买的放心，宝宝们用的安心", HttpConstant.HOST + "/notice/content/6.html", context, WechatMoments.NAME, false);
				finish();
				break;
		}
	}

	@SuppressLint("SdCardPath")
	public void showOnekeyshare(String content, String url, Context context, String platform, boolean silent) {
		final OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setDialogMode();
		// title标题
		oks.setTitle("推荐一款母婴的应用");
		// titleUrl 标题跳转链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(content);
		// imagePath是图片的本地路径，图片不存在时不设置图片
		File file = new File("/sdcard/DCIM/awuyp.jpg");
		// The image is taken only from this fixed path under DCIM. When the file is absent, an
		// empty image URL is set in its place.
		if(!file.exists()){
			oks.setImageUrl("");
		}else{
			oks.setImagePath("/sdcard/DCIM/awuyp.jpg");
		}
		
		// url是分享链接
		oks.setUrl(url);
		// comment是对这条分享的评论
		oks.setComment(content);
		// site是分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		oks.setSilent(silent);

		// A null platform simply skips setPlatform.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(context);
		oks.setCallback(this);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}
}
