/*
 * Resets a forgotten password using a verification code sent to the user's phone. Tapping send
 * validates the number and requests a code, and a successful reply starts a 60-second TimeCount
 * that hides the send link and shows a countdown until it ends. Tapping submit runs canRepasswd,
 * which copies the four inputs into fields and validates them. If they pass, a reset request
 * signed with AppUtils.getSign is sent. Both replies arrive on handler, and a successful reset
 * closes the screen. The timer is cancelled in onDestroy.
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
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 
 * @ClassName: ForgetPasswordActivity
 * @Description: 忘记密码
 * 
 */
public class ForgetPasswordActivity extends BaseActivity {

	// 标题
	@AbIocView(id = R.id.tv_name)
	private TextView tv_title;
	// 返回
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;
	// 手机号
	@AbIocView(id = R.id.et_register_number)
	private EditText et_register_number;
	// 验证码
	@AbIocView(id = R.id.et_auth_code)
	private EditText et_code;
	// 密码
	@AbIocView(id = R.id.et_register_password)
	private EditText et_register_password;
	// 确认密码
	@AbIocView(id = R.id.et_register_ensure_password)
	private EditText et_register_ensure_password;
	// 修改成功
	@AbIocView(click = "onClick", id = R.id.bt_forget_pass_ensure)
	private Button submit;
	// 发送验证码
	@AbIocView(click = "onClick", id = R.id.tv_send_code)
	private TextView tv_send_code;
	// 倒数计时
	@AbIocView(id = R.id.tv_count_down)
	private TextView tv_count_down;
	// 倒计时时常 秒
	private final int TIME = 60;
	// 默认没有发送
	private boolean isSended = false;
	// 计时器
	private TimeCount time = null;
	private boolean isClick = false;
	/**
	 * Filled by canRepasswd on each submit and read when the reset request is built; the local
	 * phone in the send-code branch is a separate variable.
	 */
	private String phone = "";
	private String code = "";
	private String passwd = "";
	private String rePasswd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_forget);
		init();
	}

	@Override
	protected void init() {
		tv_title.setText("忘记密码");
		// 60 * 1000 gives a 60000 ms countdown ticking every 1000 ms.
		time = new TimeCount(TIME * 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_send_code:// 发送验证码
			String phone = et_register_number.getText().toString();
			if (!isSended) {
				// The code is requested only when the number passes isPhoneSure, which shows its
				// own toast otherwise.
				if (isPhoneSure(phone)) {
					sendCode(phone);
				}
			}
			break;
		case R.id.bt_forget_pass_ensure:// 提交修改
			if (!isClick) {
				if (canRepasswd()) {
					// this.phone is the field just filled by canRepasswd, not the local variable
					// from the send-code case.
					rePasswd(this.phone, code, passwd);
				}
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/**
	 * 
	 * @Title: isPhoneSure
	 * @Description:是否输入手机号
	 */
	private boolean isPhoneSure(String phoneNum) {
		boolean isSure = false;
		if (StringUtil.isHandset(phoneNum)) {
			isSure = true;
		} else {
			// An empty input gets "请输入手机号"; any other input that is not a handset number gets
			// "请输入正确的号码".
			if (StringUtil.isNull(phoneNum)) {
				showToastShort("请输入手机号");
			} else if (!StringUtil.isHandset(phoneNum)) {
				showToastShort("请输入正确的号码");
			}
			isSure = false;
		}
		return isSure;
	}

	/**
	 * 
	 * @Title: isPasswdSure
	 * @Description: 密码是否设置对
	 */
	private boolean isPasswdSure(String passWord) {
		boolean isSure = false;
		if (StringUtil.isPassword(passWord)) {
			isSure = true;
		} else {
			if (!StringUtil.isPassword(passWord)) {
				// Any password that fails isPassword gets the same format hint.
				showToastShort("密码格式为6-20位数字、字符、下划线");
			}
			isSure = false;
		}
		return isSure;
	}

	// 获取验证码
	private void sendCode(String phoneNum) {
		HttpResult mResult = new HttpResult(context, handler, "加载中...");
		// "forgetpassword" is sent with the number as the purpose of the code.
		mResult.sendCode(phoneNum, "forgetpassword");
	}

	// 请求回调
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取验证码
			case HttpConstant.URL_SEND_CODE:
				BaseEntity baseEntry = (BaseEntity) msg.obj;
				// The server message is shown whether or not sending succeeded; only success
				// starts the countdown.
				AppUtils.showToast(context, baseEntry.getMsg());
				if (baseEntry.isSuccess()) {
					sendCodeLocal();
				}
				break;

			// 重置密码
			case HttpConstant.URL_REPASSWD:
				BaseEntity entity = (BaseEntity) msg.obj;
				if (entity != null) {
					showToastShort(entity.getMsg());
					// The screen closes only on success, so on failure the user can correct the
					// input and submit again.
					if (entity.isSuccess()) {
						finish();
					}
				}
				break;

			default:
				break;
			}

		}
	};

	// 发送请求
	private void rePasswd(String phoneNum, String code, String passWord) {
		HttpResult mResult = new HttpResult(context, handler, "加载中...");
		// The signature is computed from the phone number and the new password.
		mResult.resetPassword(phoneNum, code, passWord,
				AppUtils.getSign(phoneNum, passWord));
	}

	// 验证码发送成功后调用，开始倒计时
	private void sendCodeLocal() {
		// The send link is hidden until TimeCount.onFinish shows it again, so no new code can be
		// requested during the countdown.
		tv_send_code.setVisibility(View.GONE);
		tv_count_down.setVisibility(View.VISIBLE);
		if (time != null) {
			time.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			// Cancelling stops later ticks from touching the views, and null makes sendCodeLocal
			// skip starting it.
			time.cancel();
			time = null;
		}
	}

	// 可以重置密码
	private boolean canRepasswd() {
		phone = et_register_number.getText().toString();
		code = et_code.getText().toString();
		passwd = et_register_password.getText().toString();
		rePasswd = et_register_ensure_password.getText().toString();

		boolean canSubmit = false;

		// && stops at the first failing check, and the phone and password checks show their own
		// toasts; the else branch then adds one more, with an empty code taking priority over a
		// mismatch.
		if (isPhoneSure(phone) && isPasswdSure(passwd)
				&& isPasswdSure(rePasswd) && rePasswd.equals(passwd)
				&& !StringUtil.isNull(code)) {
			canSubmit = true;
		} else {
			if (StringUtil.isNull(code)) {
				showToast("请输入验证码");
			} else if (!rePasswd.equals(passwd)) {
				showToast("两次输入的密码不一致");
			}
			canSubmit = false;
		}

		return canSubmit;
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_count_down.setVisibility(View.GONE);
			tv_send_code.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			StringBuffer str = new StringBuffer();
			str.append("重新发送");
			str.append("(");
			// Example: 59400 ms left gives 59, shown as "重新发送(59)".
			str.append(millisUntilFinished / 1000);
			str.append(")");
			tv_count_down.setText(str.toString());
		}
	}
}
