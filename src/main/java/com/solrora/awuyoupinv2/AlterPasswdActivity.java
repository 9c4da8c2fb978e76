/*
 * Validates the old password, new password and confirmation in that order, stopping at the first
 * failure with a toast. When all pass, it sends the change request with a signature built from the
 * phone number saved at login and the new password. The reply toast is shown either way, and the
 * page closes only on success.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 修改密码：原密码、新密码、确认密码
 */
public class AlterPasswdActivity extends BaseActivity {
	// 标题
	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	// 返回
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	// 原密码
	@AbIocView(id = R.id.et_old_passwd)
	private EditText et_old_passwd;
	// 新密码
	@AbIocView(id = R.id.et_new_passwd)
	private EditText et_new_passwd;
	// 确认密码
	@AbIocView(id = R.id.et_sure_passwd)
	private EditText et_sure_passwd;
	// 确认修改
	@AbIocView(click = "onClick", id = R.id.bt_alter_sure)
	private Button bt_alter_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_passwd);
		init();
	}

	@Override
	protected void init() {
		tv_title.setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_alter_sure:
			alterPasswd();
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	private void alterPasswd() {
		String oldPasswd = et_old_passwd.getText().toString();
		String newPasswd = et_new_passwd.getText().toString();
		String surePasswd = et_sure_passwd.getText().toString();
		// The old password is only checked for being non-empty; the new one must pass
		// StringUtil.isPassword.
		if (StringUtil.isNull(oldPasswd)) {
			showToastShort("请输入原密码");
		} else if (!StringUtil.isPassword(newPasswd)) {
			showToastShort("密码格式为6-20位数字、字符、下划线");
		} else if (!surePasswd.equals(newPasswd)) {
			showToastShort("两次输入的密码不一致");
		} else {
			// 签名用登录时保存的手机号
			String phone = (String) OprationSp.getData(context, "local_phone", "");
			HttpResult mResult = new HttpResult(context, handler, "加载中...");
			// The new password comes before the old one in this call's arguments.
			mResult.alterPasswd(MyConstants.accessToken, newPasswd, oldPasswd,
					AppUtils.getSign(phone, newPasswd));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_ALTER_PASSWD:// 修改密码
				BaseEntity entity = (BaseEntity) msg.obj;
				// The server message is toasted whether or not the change succeeded.
				showToastShort(entity.getMsg());
				if (entity.isSuccess()) {
					finish();
				}
				break;
			}
		}
	};
}
