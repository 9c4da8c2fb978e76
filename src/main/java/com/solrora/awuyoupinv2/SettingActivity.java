/*
 * Shows the settings list and a logout button whose visibility follows the global login flag.
 * onCreate sets the layout and calls init, which sets the header, attaches the adapter and
 * registers the row listener. onResume refreshes the rows and shows or hides the logout button
 * with its divider view. Row taps open pages by position, and the logout click resets shared login
 * state before sending the user to log in.
 */
package com.solrora.awuyoupinv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.SettingsAdapter;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

public class SettingActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id = R.id.lv_settings)
	private ListView lv_settings;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(click = "onClick", id = R.id.bt_exit_btn)
	private Button bt_exit_btn;
	@AbIocView(id = R.id.view1)
	private View view1;
	private SettingsAdapter settingAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}

	@Override
	protected void init() {
		tv_head_name.setText(R.string.title_setting);
		settingAdapter = new SettingsAdapter(this);
		lv_settings.setAdapter(settingAdapter);
		initListen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (settingAdapter != null) {
			settingAdapter.notifyDataSetChanged();
		}
		// Checked again on every resume, so a login change made while another screen was on top
		// shows here.
		if (BaseApplication.isLogin) {
			bt_exit_btn.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
		} else {
			bt_exit_btn.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		}
	}

	private void initListen() {
		lv_settings.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent;
				// Cases are keyed by list position, so they depend on the adapter's row order.
				// Positions above 3 do nothing, and position 1 needs login or else starts the
				// login flow.
				switch (position) {
				case 0:
					intent = new Intent(SettingActivity.this, WebViewActivity.class)
							.putExtra("TITLE", "关于阿唔优品")
							.putExtra("URL", HttpConstant.ABOUT_URL);
					startActivity(intent);
					break;
				case 1:
					if (BaseApplication.isLogin) {
						startActivity(MyAdviseActivity.class);
					} else {
						AppUtils.userLogin(context);
					}
					break;
				case 2:// 修改密码
					startActivity(AlterPasswdActivity.class);
					break;
				case 3:// 版本更新
					startActivity(DetectUpdatesActivity.class);
					break;

				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_exit_btn:
			// Logout clears the flag, the stored login data and the cart count first. It then
			// hides the button and divider at once instead of waiting for onResume, redraws the
			// rows, and only last opens login.
			BaseApplication.isLogin = false;
			AppUtils.clearLoginInfo(context);
			MyConstants.carShopCount = 0;
			bt_exit_btn.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			settingAdapter.notifyDataSetChanged();
			AppUtils.userLogin(context);
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

}
