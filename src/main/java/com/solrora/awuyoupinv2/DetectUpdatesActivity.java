/*
 * Checks with the server whether a newer build exists and offers its download. init sends the
 * installed version code through HttpResult.checkVersion. The reply lands on handler, which shows
 * the server message and, on success, keeps the download URL that bt_pay later opens with an
 * ACTION_VIEW intent. updateUrl starts empty, so the download button does nothing until a
 * successful reply has arrived.
 */
package com.solrora.awuyoupinv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.entries.AppVersionEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppManagerUtils;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 检测更新
 * 
 */
public class DetectUpdatesActivity extends BaseActivity {
	// Views
	@AbIocView(id = R.id.ll_text)
	private LinearLayout ll_text;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id = R.id.tv_banbenhao)
	private TextView tv_banbenhao;
	@AbIocView(id = R.id.tv_desc)
	private TextView tv_desc;
	@AbIocView(id = R.id.bt_back, click = "onClick")
	private Button bt_back;
	@AbIocView(id = R.id.bt_pay, click = "onClick")
	private Button bt_pay;

	// Data
	private String updateUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detect_updates);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText("检测更新");
		updateVersion();// 更新版本
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 下载更新
		case R.id.bt_pay:
			// Opens updateUrl with whatever app handles ACTION_VIEW, once a version check has
			// given one.
			if (StringUtil.isEmpty(updateUrl)) {
				break;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(updateUrl));
			startActivity(intent);
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 版本更新
	 */
	private void updateVersion() {
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// The installed version code is sent as a decimal string, so a code of 12 becomes "12".
		httpResult.checkVersion(BaseUtils.getVersionCode(context) + "");
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 检测更新
			case HttpConstant.URL_CHECK_VERSION: {
				// Response to checkVersion. The server message is shown whether or not an
				// update exists.
				AppVersionEntity versionEntry = (AppVersionEntity) msg.obj;
				AppUtils.showToast(DetectUpdatesActivity.this,
						versionEntry.getMsg());
				// Only on success is the download URL stored for bt_pay. Otherwise the description
				// and the button are hidden.
				if (versionEntry.isSuccess()) {
					updateUrl = versionEntry.getAppVersion().getDownloadUrl();
					// Both branches show the installed version name, not the version the server
					// reports.
					tv_banbenhao.setText(AppManagerUtils
							.getVersionName(DetectUpdatesActivity.this));
				} else {
					tv_banbenhao.setText(AppManagerUtils
							.getVersionName(DetectUpdatesActivity.this));
					// Hiding the button leaves updateUrl empty, which is also the state that makes
					// bt_pay do nothing.
					tv_desc.setVisibility(View.GONE);
					bt_pay.setVisibility(View.GONE);
				}
				break;
			}
			default:
				break;
			}
		}
	};
}
