/*
 * Binds a phone number to the account in MyConstants.openId, using an SMS code. The user first
 * requests a code for a validated number. A successful reply swaps the send button for a
 * one-minute countdown. Confirm then re-reads both fields, validates them and submits them
 * together with the device's Android id. Both requests report to one handler. A successful bind
 * marks the app logged in, saves the member, broadcasts "login_sucess_active" and closes the
 * screen.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class BindPhoneActivity extends BaseActivity{

	@AbIocView(id=R.id.bt_back,click = "onClick")
	private Button bt_back;
	@AbIocView(id=R.id.tv_name)
	private TextView tv_title;
	@AbIocView(id=R.id.bt_ensure,click = "onClick")
	private Button submit;
	
	//注册手机号
	@AbIocView(id=R.id.et_register_number)
	private EditText et_register_number;
	//输入的验证码
	@AbIocView(id=R.id.et_auth_code)
	private EditText et_code;
	//发送验证码按钮
	@AbIocView(id=R.id.tv_send_code,click = "onClick")
	private TextView tv_send_code;
	//计时器
	@AbIocView(id=R.id.tv_count_down)
	private TextView tv_count_down;
	
	private final int TIME = 60;
	private boolean isSended = false;//发送验证码
	private TimeCount time = null;
	private String phone = "";
	private String code = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		init();
	}

	@Override
	protected void init() {
		tv_title.setText("绑定手机号");
		//验证码的计时器
		time = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tv_send_code://发送验证码
			// This local shadows the phone field; only canSure fills the field, just before a
			// bind.
			String phone = et_register_number.getText().toString();
			// A code is requested only while isSended is false and the number passes isPhoneSure.
			// isPhoneSure already shows a toast when the number fails.
			if((!isSended) && isPhoneSure(phone)){
					sendCode(phone);
			}
			break;
		case R.id.bt_ensure://确认绑定
			if(canSure()){
				// canSure must run first, because it copies the two inputs into the phone and code
				// fields that this call reads.
				bindMember(MyConstants.openId,this.phone, code);
			}

			break;
		case R.id.bt_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 验证手机号是否符合
	 */
	private boolean isPhoneSure(String phone) {
		// Empty input gets a prompt to enter a number. Any other input that isHandset rejects gets
		// a prompt for a correct number. Both cases return false.
		if(StringUtil.isHandset(phone)){
			return true;
		}else{
			if(StringUtil.isNull(phone)){
				this.showToastShort("请输入手机号");
			}else if(!StringUtil.isHandset(phone)){
				this.showToastShort("请输入正确的号码");
			}
		}
		return false;
	}
	
	/**
	 * 验证码发送成功之后
	 */
	private void sendCodeLocal() {
		tv_send_code.setVisibility(View.GONE);
		tv_count_down.setVisibility(View.VISIBLE);
		// time is null after onDestroy, so a send reply that arrives later cannot start the
		// countdown.
		if(time != null){
			time.start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick and onFinish calls from touching this activity's views
		// once it is destroyed.
		if(time != null){
			time.cancel();
			time = null;
		}
	}
	/**
	 * 判断输入是否可以确定绑定
	 */
	private boolean canSure() {
		//获取手机号
		phone = et_register_number.getText().toString();
		//输入的验证码
		code = et_code.getText().toString();
		// A bad phone has already been reported inside isPhoneSure. So if the phone is bad and the
		// code is empty, both toasts are shown.
		if(isPhoneSure(phone) && !StringUtil.isNull(code)){
			return true;
		}else{
			if(StringUtil.isNull(code)){
				this.showToast("请输入验证码");
			}
		}
		return false;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_BIND_MEMBER://绑定手机号
				LoginEntity loginEntity = (LoginEntity) msg.obj;
				if(loginEntity !=null){
					// The server message is shown whether or not the bind succeeded.
					BindPhoneActivity.this.showToastShort(loginEntity.getMsg());
					if(loginEntity.isSuccess()){
						BaseApplication.isLogin = true;
						AppUtils.saveLoginInfo(context, loginEntity.getAppMember());
						sendBroadcast(new Intent("login_sucess_active"));
						BindPhoneActivity.this.finish();
					}
				}
				break;
			case HttpConstant.URL_SEND_CODE://发送验证码
				BaseEntity baseEntry = (BaseEntity) msg.obj;
				AppUtils.showToast(context, baseEntry.getMsg());
				// Only a successful send starts the countdown. A failure just shows the message
				// and leaves the send button usable.
				if(baseEntry.isSuccess()){
					sendCodeLocal();
				}
				break;
			}
		}
	};
	
	/**
	 * 开始发送验证码
	 * @param fillMobile 手机号码
	 */
	private void sendCode(String fillMobile){
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.sendCode(fillMobile,"bing");
	}
	
	/**
	 * 绑定手机号
	 * @param openId 	唯一标识
	 * @param fillMobile 手机号码
	 * @param verifCode 验证码
	 */
	private void bindMember(String openId,String fillMobile,String verifCode){
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		// The device's Android id travels with the openId, phone and code.
		httpResult.bindMember(openId, fillMobile, verifCode,AppManagerUtils.getAndroidId(context));
	}
	
	/**
	 * 计时器
	 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_count_down.setVisibility(View.GONE);
			tv_send_code.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			StringBuffer sb = new StringBuffer();
			sb.append("重新发送");
			sb.append("(");
			// Remaining time is shown in whole seconds by integer division, so 59400 ms shows as
			// 重新发送(59).
			sb.append(millisUntilFinished / 1000);
			sb.append(")");
			tv_count_down.setText(sb.toString());
		}
	}
}
