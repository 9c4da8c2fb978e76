/*
 * Registers a phone number. The send-code link requests an SMS code and starts a 60-second
 * countdown that blocks resending. The submit button validates the inputs and sends the
 * registration with device details and a signature. Results come back to the handler keyed by
 * HttpConstant code. A successful registration marks the app as logged in, saves the returned
 * member, closes the login screen and opens MainActivity.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.LoginEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppManagerUtils;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 注册：手机号、验证码、密码，成功后直接登录
 */
public class RegisterActivity extends BaseActivity {
	// 标题
	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	@AbIocView(id = R.id.et_register_number)
	private EditText et_register_number;
	@AbIocView(id = R.id.et_auth_code)
	private EditText et_code;
	@AbIocView(id = R.id.et_register_password)
	private EditText et_register_password;
	@AbIocView(id = R.id.et_register_ensure_password)
	private EditText et_register_ensure_password;
	// 注册
	@AbIocView(click = "onClick", id = R.id.bt_forget_pass_ensure)
	private Button submit;
	@AbIocView(click = "onClick", id = R.id.tv_send_code)
	private TextView tv_send_code;
	@AbIocView(id = R.id.tv_count_down)
	private TextView tv_count_down;
	/**
	 * True from a successful code request until the countdown finishes. While it is true, tapping
	 * send does nothing.
	 */
	private boolean isSended = false;
	private TimeCount time = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_forget);
		init();
	}

	@Override
	protected void init() {
		tv_title.setText("注册");
		// 60 seconds in one-second ticks. It is created once and started again after each
		// successful send.
		time = new TimeCount(60 * 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_send_code:// 发送验证码
			String phone = et_register_number.getText().toString();
			// Both the guard and the phone check must pass. The request is skipped with no message
			// while a countdown runs.
			if (!isSended && isPhoneSure(phone)) {
				HttpResult mResult = new HttpResult(context, handler, "加载中...");
				mResult.sendCode(phone, "regist");
			}
			break;
		case R.id.bt_forget_pass_ensure:// 注册
			regist();
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	private boolean isPhoneSure(String phoneNum) {
		if (StringUtil.isNull(phoneNum)) {
			showToastShort("请输入手机号");
			return false;
		} else if (!StringUtil.isHandset(phoneNum)) {
			showToastShort("请输入正确的号码");
			return false;
		}
		return true;
	}

	private void regist() {
		String phone = et_register_number.getText().toString();
		String code = et_code.getText().toString();
		String passwd = et_register_password.getText().toString();
		String rePasswd = et_register_ensure_password.getText().toString();
		if (!isPhoneSure(phone)) {
			return;
		}
		// Checks run in order and only the first failure is shown. For example, a filled code with
		// the password "abc" stops at the format message before the two passwords are compared.
		if (StringUtil.isNull(code)) {
			showToastShort("请输入验证码");
		} else if (!StringUtil.isPassword(passwd)) {
			showToastShort("密码格式为6-20位数字、字符、下划线");
		} else if (!rePasswd.equals(passwd)) {
			showToastShort("两次输入的密码不一致");
		} else {
			HttpResult mResult = new HttpResult(context, handler, "加载中...");
			// AppUtils.getSign builds the signature from the phone and password. The other
			// arguments are device details from AppManagerUtils, MyConstants.cid and an empty
			// string, passed as they stand.
			mResult.regist(phone, code, "", AppManagerUtils.getAndroidId(context),
					AppManagerUtils.getPhoneName(), AppManagerUtils.getPhoneOs(),
					MyConstants.cid, passwd, AppUtils.getSign(phone, passwd));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_SEND_CODE:// 获取验证码
				BaseEntity baseEntry = (BaseEntity) msg.obj;
				showToastShort(baseEntry.getMsg());
				// On failure isSended stays false and the send link stays visible, so the user can
				// retry at once.
				if (baseEntry.isSuccess()) {
					isSended = true;
					tv_send_code.setVisibility(View.GONE);
					tv_count_down.setVisibility(View.VISIBLE);
					time.start();
				}
				break;
			case HttpConstant.URL_REGIST:// 注册
				LoginEntity entity = (LoginEntity) msg.obj;
				showToastShort(entity.getMsg());
				if (entity.isSuccess()) {
					// Login state is set and the member saved before the login screen is closed
					// and MainActivity starts.
					BaseApplication.isLogin = true;
					AppUtils.saveLoginInfo(context, entity.getAppMember());
					LoginActivity.close();
					startActivity(MainActivity.class);
					finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onTick and onFinish from touching the views after the screen is gone.
		time.cancel();
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the send link and allows a new code request.
			isSended = false;
			tv_count_down.setVisibility(View.GONE);
			tv_send_code.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, by integer division: e.g. 45300 ms shows 重新发送(45).
			tv_count_down.setText("重新发送(" + millisUntilFinished / 1000 + ")");
		}
	}
}
