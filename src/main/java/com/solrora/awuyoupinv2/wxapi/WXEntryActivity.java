/*
 * Runs the WeChat login flow. The SDK hands each incoming intent to onResp, and a successful
 * reply's one-time code starts three chained HTTP requests whose results all return through
 * handler, keyed by msg.what. The code is traded for an access token and openid, the token and
 * openid fetch the user's profile, and the profile goes to the app's own auth login. The openid is
 * kept in the static MyConstants.openId between steps, so the token step must run before the
 * profile step. A successful login updates global login state and closes both this screen and
 * LoginActivity.
 */
package com.solrora.awuyoupinv2.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solrora.awuyoupinv2.BaseActivity;
import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.LoginActivity;
import com.solrora.awuyoupinv2.entries.LoginEntity;
import com.solrora.awuyoupinv2.entries.WeChatEntity;
import com.solrora.awuyoupinv2.entries.WeChatInfoEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppManagerUtils;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private String openid = "";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        // the SDK checks that the reply came from WeChat: anything else closes this screen
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reply that reaches an already running instance goes through the same SDK dispatch to
        // onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        // On success the screen stays open, because the login chain finishes later in handler;
        // cancel, deny and every other error code close it at once.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Log.i("TAG", resp.code + "*****************");
            weChatLogin(resp.code);
            // This toast appears as soon as the first request is queued, before any server answer.
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();

        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "发送取消", Toast.LENGTH_SHORT).show();

            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            Toast.makeText(this, "发送被拒绝", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            finish();
        }

    }

    @Override
    protected void init() {

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //微信登录
                case HttpConstant.URL_WECHAT:
                    WeChatEntity weChatEntity = (WeChatEntity) msg.obj;
                    if (weChatEntity != null) {
                        String token = weChatEntity.getAccess_token();
                        // The openid goes into shared static state because the profile case below
                        // passes MyConstants.openId on to authlogin.
                        MyConstants.openId = weChatEntity.getOpenid();
                        weChatInfo(token, MyConstants.openId);
                    }
                    break;
                case HttpConstant.URL_WECHAT_INFO:
                    WeChatInfoEntity infoEntity = (WeChatInfoEntity) msg.obj;
                    if (infoEntity != null) {
                        String headimgurl = infoEntity.getHeadimgurl();
                        String nickname = infoEntity.getNickname();
                        // Maps WeChat's sex codes to the app's codes, for example "1" to "0" and
                        // "2" to "1". Any other value, including null, stays "2", because equals
                        // is called on the literal.
                        String gender = "2";//未知
                        if ("1".equals(infoEntity.getSex())) {
                            gender = "0";//男
                        } else if ("2".equals(infoEntity.getSex())) {
                            gender = "1";//女
                        }
                        //赋值并请求
                        authlogin(MyConstants.openId, headimgurl, nickname, gender, "", "wechat");

                    }
                    break;
                // The plain login and fast-auth replies share one handling path.
                case HttpConstant.URL_LOGIN:
                case HttpConstant.URL_FAST_AUTH:
                    LoginEntity entry = (LoginEntity) msg.obj;
                    if (entry != null) {
                        showToastShort(entry.getMsg());
                        // On success the member data is saved and a broadcast announces the login
                        // before the screens close.
                        if (entry.isSuccess()) {//登录成功
                            BaseApplication.isLogin = true;
                            AppUtils.saveLoginInfo(context, entry.getAppMember());
                            sendBroadcast(new Intent("login_sucess_active"));
                            LoginActivity.close();
                            finish();
                        } else {//失败
                            // The screen closes on failure too. Only the -200 state goes on to the
                            // phone-binding step.
                            finish();
                            // -200: the account still has to be bound to a phone number
                            if (entry.getStates() == -200) {

                                AppUtils.userBindPhone(context);
                            }
                        }
                    }
                    break;
            }
        }


    };

    //授权登录
    private void authlogin(final String openId, final String headimgurl, final String nickname, final String gender, final String birth, final String authType) {
        // Unlike the two WeChat calls, this request passes a non-empty label. It also sends the
        // device's Android id, name, OS and MyConstants.cid with the profile, and the caller
        // leaves birth empty.
        HttpResult httpResult = new HttpResult(context, handler, "加载中...");
        httpResult.authlogin(openId, headimgurl, nickname, gender, birth, authType, AppManagerUtils.getAndroidId(context),
                AppManagerUtils.getPhoneName(), AppManagerUtils.getPhoneOs(), MyConstants.cid);
    }

    //微信登录授权
    private void weChatLogin(String code) {

        HttpResult httpResult = new HttpResult(this, handler, "");
        httpResult.weChatLogin(code);
    }

    //微信获取用户信息
    private void weChatInfo(String token, String openId) {

        HttpResult httpResult = new HttpResult(this, handler, "");
        httpResult.weChatInfo(token, openId);
    }
}
