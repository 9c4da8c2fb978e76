/*
 * Runs the login screen with two routes in: phone-and-password login, or third-party authorization
 * through QQ, WeChat or Weibo. The password route and the QQ and Weibo routes end in an HttpResult
 * request, and every reply arrives at the single handler as URL_LOGIN or URL_FAST_AUTH. A
 * successful reply stores the access token, saves the member info and opens MainActivity. The push
 * client id is fetched on create when it is empty, so it can be sent with each login. The phone
 * number, and the password when "remember" is on, are kept in preferences and restored in init. A
 * static reference lets other screens close this activity.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.solrora.awuyoupinv2.entries.LoginEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppManagerUtils;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.JsonUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_back;
    private TextView title;
    private TextView register;

    private EditText et_phnoe;

    private EditText et_password;

    private CheckBox remember_password;

    private Button login;

    private ImageView qq;

    private ImageView weichat;

    private ImageView weibo;

    private TextView forget_password;


    private String local_passwd = "";
    private String local_phone = "";
    private boolean isRememberPasswd = false;
    private String type = "";
    private String loginType = "";
    /**
     * Holds the latest instance so the static close() can finish it. It is cleared in onDestroy.
     */
    private static Activity activity;
    private AuthInfo mAuthInfo = null;
    private SsoHandler mSsoHandler;
    private IWXAPI mWeixinAPI;
    private BaseUiListener tencentLoginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Initializes the push SDK only when no client id is cached yet, so repeated visits reuse
        // MyConstants.cid.
        if (StringUtil.isEmpty(MyConstants.cid)) {
            PushManager.getInstance().initialize(getApplicationContext());
            MyConstants.cid = PushManager.getInstance().getClientid(this);
        }
        activity = this;
        init();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpConstant.URL_LOGIN:
                case HttpConstant.URL_FAST_AUTH:
                    // Password and third-party logins share this branch because both replies carry
                    // a LoginEntity.
                    LoginEntity entity = (LoginEntity) msg.obj;
                    if (entity != null) {
                        showToastShort(entity.getMsg());
                        // On success, the login flag, the token and the saved member info must all
                        // be set before MainActivity starts, and this screen then finishes.
                        if (entity.isSuccess()) {
                            BaseApplication.isLogin = true;
                            MyConstants.accessToken = entity.getAppMember().getAccessToken();
                            AppUtils.saveLoginInfo(context, entity.getAppMember());
                            startActivity(MainActivity.class);
                            finish();
                        }else if (entity.getStates()==-200){
                            finish();
                            AppUtils.userBindPhone(context);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // Removes any running MainActivity so that a successful login starts a fresh one.
        BaseApplication.getInstance().clearExistActivity(MainActivity.class);
        // Must run before the title and field texts are set, because the views are only looked up
        // here.
        initView();
        initAuthLogin();
        title.setText("登录");
        register.setText("注册");
        local_passwd = (String) OprationSp.getData(context, "local_passwd", "");
        local_phone = (String) OprationSp.getData(context, "local_phone", "");
        // A non-empty saved password restores both fields and turns "remember" on. Otherwise only
        // the phone is restored and "remember" is off.
        if (!StringUtil.isNull(local_passwd)) {
            remember_password.setChecked(true);
            et_phnoe.setText(local_phone);
            et_password.setText(local_passwd);
            isRememberPasswd = true;
        } else {
            et_phnoe.setText(local_phone);
            remember_password.setChecked(false);
            isRememberPasswd = false;
        }
    }

    private void initView() {
        bt_back = (Button) findViewById(R.id.bt_back);
        title = (TextView) findViewById(R.id.tv_name);
        register = (TextView) findViewById(R.id.tv_right);
        et_phnoe = (EditText) findViewById(R.id.et_phnoe);
        et_password = (EditText) findViewById(R.id.et_password);
        remember_password = (CheckBox) findViewById(R.id.cb_remember_pass);
        login = (Button) findViewById(R.id.bt_login_ensure);
        qq = (ImageView) findViewById(R.id.iv_qq_login);
        weichat = (ImageView) findViewById(R.id.iv_weichat_login);
        weibo = (ImageView) findViewById(R.id.iv_weibo_login);
        forget_password = (TextView) findViewById(R.id.tv_forget_password);
        bt_back.setVisibility(View.GONE);
        register.setOnClickListener(this);
        qq.setOnClickListener(this);
        weichat.setOnClickListener(this);
        login.setOnClickListener(this);
        weibo.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        remember_password.setOnClickListener(this);
    }

    private void toLogin(String phone, String passwd) {
        // The request is sent only when both the phone and the password pass validation. Otherwise
        // the chain below shows the message for the first failing check, in this order: empty
        // phone, bad phone, empty password, bad password format.
        if (StringUtil.isHandset(phone)&&StringUtil.isPassword(passwd)) {
            login(phone,passwd);
        }else{
            if (StringUtil.isNull(phone)){
                showToastShort("请输入手机号");
            }else if (!StringUtil.isHandset(phone)){
                showToastShort("请输入正确的号码");
            }else if (StringUtil.isNull(passwd)){
                showToastShort("请输入密码");
            }else if (!StringUtil.isPassword(passwd)){
                showToastShort("密码格式为6-20位数字、字符、下划线");
            }
        }
        // Preferences are written whether or not the login was attempted. The phone is always
        // saved, and the password is saved only while isRememberPasswd is true, otherwise it is
        // reset to "".
        if (isRememberPasswd) {
            OprationSp.saveData(context, "local_passwd", passwd);
        } else {
            OprationSp.saveData(context, "local_passwd", "");
        }
        OprationSp.saveData(context, "local_phone", phone);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.bt_login_ensure:
                toLogin(et_phnoe.getText().toString(), et_password.getText().toString());
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.cb_remember_pass:
                // The isRememberPasswd flag is the value toLogin reads. The checkbox is set to
                // match whichever way the flag flips.
                if (isRememberPasswd) {
                    remember_password.setChecked(false);
                    isRememberPasswd = false;
                } else {
                    remember_password.setChecked(true);
                    isRememberPasswd = true;
                }
                break;
            case R.id.iv_qq_login:
                LoginQQ();
                break;
            case R.id.iv_weichat_login:
                loginWithWeixin();
                break;
            case R.id.iv_weibo_login:
                loginSine();
                break;

            default:
                break;
        }
    }


    /**
     * 初始化授权登录
     */
    private void initAuthLogin() {
        // Built once per screen and reused by every Weibo attempt in loginSine.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        // Created only once, so repeated calls to init keep the same WeChat API instance.
        if (mWeixinAPI == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            mWeixinAPI = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
        }
        tencentLoginListener = new BaseUiListener();
    }



    /**
     * 微信登录
     */
    private void loginWithWeixin() {
        // Without the WeChat app installed, only a toast is shown. Otherwise the app id is
        // registered and an authorization request is sent through the WeChat app.
        if (!mWeixinAPI.isWXAppInstalled()) {
            showToastShort("手机未安装手机客户端，请安装后再使用微信登陆");
        } else {
            // 将应用的appId注册到微信
            mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo,snsapi_base";
            req.state = "1212121";
            mWeixinAPI.sendReq(req);
        }
    }





    /**
     * qq登录
     */
    public void LoginQQ() {
        // A tap logs in only when there is no valid QQ session. With a valid session the tap logs
        // out, and the next tap starts a new login.
        if (!BaseApplication.mTencent.isSessionValid()) {
            BaseApplication.mTencent.login(context, "all", tencentLoginListener);
        } else {
            BaseApplication.mTencent.logout(context);
        }
    }

    /**
     * Reads the QQ profile with the token that BaseUiListener stored on the shared Tencent
     * instance, then calls authlogin with type "qq".
     */
    private void responseComplete() {
        QQToken qqToken = BaseApplication.mTencent.getQQToken();
        final UserInfo info = new UserInfo(context, qqToken);
        info.getUserInfo(new IUiListener() {

            @Override
            public void onComplete(Object response) {
                try {
                    String headimgurl = ((JSONObject) response).getString("figureurl_qq_1");
                    String nickname = ((JSONObject) response).getString("nickname");

                    String sex = ((JSONObject) response).getString("gender");
                    String sexId = "2";
                    // Gender is mapped to a code: "男" gives "0", "女" gives "1", and any other
                    // value keeps "2".
                    if ("男".equals(sex)) {
                        sexId = "0";
                    } else if ("女".equals(sex)) {
                        sexId = "1";
                    }
                    authlogin(MyConstants.openId, headimgurl, nickname, sexId, "", "qq");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(UiError uiError) {

            }
        });
    }

    /**
     * On Weibo authorization success, the uid is stored as MyConstants.openId and authlogin is
     * called with empty profile fields and type "sina".
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            MyConstants.openId = values.getString("uid");
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
            authlogin(MyConstants.openId, "", "", "", "", "sina");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新浪微博登录
     */
    private void loginSine() {
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        mSsoHandler.authorize(new AuthListener());
    }

    private class SinaRequestListener implements RequestListener {

        @Override
        public void onComplete(String response) {
            JSONObject json;
            json = JsonUtils.toObject(response, JSONObject.class);
            try {
                String id = json.getString("idstr");
                String name = json.getString("name");
                String avatar_hd = json.getString("avatar_hd");
                System.out.println("sjdisjdjsdjuijd=============OK");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

    }



    /**
     * Receives the QQ login result. It stores the openid and access token on the Tencent instance
     * before the profile request in responseComplete runs.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            try {
                MyConstants.openId = ((JSONObject) response).getString("openid");
                String accesstoken = ((JSONObject) response).getString("access_token");
                String expires_in = ((JSONObject) response).getString("expires_in");
                BaseApplication.mTencent.setOpenId(MyConstants.openId);
                BaseApplication.mTencent.setAccessToken(accesstoken, expires_in);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even if parsing above threw, in which case it uses whatever openId and token
            // were already set.
            responseComplete();
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QQ and Weibo both return through activity results. The Weibo handler exists only after
        // loginSine has run, hence the null check.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                tencentLoginListener);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public static void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so destroying an
        // older instance does not drop a newer one.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Sends the phone and password together with the Android id, phone name, OS, push client id
     * and a signature that AppUtils.getSign computes from the phone and password.
     */
    private void login(final String username, final String enPassword) {
        HttpResult httpResult = new HttpResult(context, handler, "加载中...");
        httpResult.login(username,
                AppManagerUtils.getAndroidId(context),
                AppManagerUtils.getPhoneName(),
                AppManagerUtils.getPhoneOs(),
                MyConstants.cid,
                enPassword,
                AppUtils.getSign(username,enPassword));
    }

    /**
     * 微信、qq、新浪登录
     *
     * @param openId
     * @param headImgUrl
     * @param nickName
     * @param sex
     * @param birth
     * @param authType
     */
    private void authlogin(String openId, String headImgUrl, String nickName, String sex,
                           String birth, String authType) {
        // Sends the third-party id and profile with the same device fields and push client id as
        // the password login. The reply goes to the same handler, so success and the -200 case
        // behave the same way.
        HttpResult httpResult = new HttpResult(context, handler, "加载中...");
        httpResult.authlogin(openId,
                headImgUrl,
                nickName,
                sex,
                birth,
                authType,
                AppManagerUtils.getAndroidId(context),
                AppManagerUtils.getPhoneName(),
                AppManagerUtils.getPhoneOs(),
                MyConstants.cid);
    }


}
