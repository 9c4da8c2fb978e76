/*
 * Shows a product page in a WebView with a native title, a cart badge and an optional bottom bar,
 * and links the page's JavaScript to native cart and phone actions. onCreate runs init, which
 * reads the launch extras, calls addBroweRecord when a product id is given, loads the URL and
 * registers a JsInterface under the name "aoup_android". HttpResult sends request results to
 * mHandler, which stores the cart quantity in the shared MyConstants.carShopCount, redraws the
 * badge and broadcasts the change. A receiver registered in onCreate and unregistered in onDestroy
 * redraws the badge when a "productdetailactivity" broadcast arrives.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.entries.AppCartShopEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.js.JsInterface;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.widget.MyWebViewClient;
import com.solrora.awuyoupinv2.widget.ProgressWebView;

/**
 * <PRE>
 * 产品详情
 * </pre>
 */

public class ProductDetailActivity extends BaseActivity {

    @AbIocView(id = R.id.tv_name)
    private TextView tv_head_name;
    @AbIocView(id = R.id.webView1)
    private ProgressWebView webView1;
    @AbIocView(id = R.id.ll_bottom)
    private LinearLayout ll_bottom;
    @AbIocView(id = R.id.tv_shopcar_count)
    private TextView tv_shopcar_count;
    @AbIocView(id = R.id.iv_shopcar_floatimg, click = "onClick")
    private ImageView iv_shopcar_floatimg;
    @AbIocView(id = R.id.bt_back, click = "onClick")
    private Button bt_back;
    @AbIocView(id = R.id.rl_shopcar_floatimg, click = "onClick")
    private RelativeLayout rl_shopcar_floatimg;
    /**
     * Rebuilt each time withJsCommon runs; init reaches it twice, through initWebView and
     * directly, so the later instance takes over the same JavaScript name.
     */
    private JsInterface jsInterface;
    private int type = -1;
    private long productId = -1;
    private Boolean showPrice = false;
    private String title = "";
    private String httpUrl = "";
    private String childUrl = "";
    private MyReceiver myReceiver = null;
    public static final int ADD_SUCCESS = 6666;
    public static final String TYPE = "type";
    public static final String HTTP_TITLE = "TITLE";
    public static final String HTTP_URL = "URL";
    public static final String HTTP_CHILD_URL = "CGILD_URL";

    /**
     * Runs on the main thread, so network results and page callbacks can touch views here;
     * msg.what picks the case: the URL_ADD_BROWE result is only checked, URL_ADD_CART updates the
     * cart, and 1212 carries a phone number.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case HttpConstant.URL_ADD_BROWE:
                    BaseEntity addEntity = (BaseEntity) msg.obj;
                    if (addEntity != null) {
                        addEntity.isSuccess();
                    }
                    break;
                case HttpConstant.URL_ADD_CART:
                    AppCartShopEntity carEntity = (AppCartShopEntity) msg.obj;
                    if (carEntity != null) {
                        AppUtils.showToast(context, carEntity.getMsg());
                        if (carEntity.isSuccess()) {
                            // The shared count is replaced only when the server returns a
                            // quantity, but both broadcasts below are still sent on any successful
                            // add.
                            if (carEntity.getAppCartShop().getQuantity() != null) {
                                tv_shopcar_count.setVisibility(View.VISIBLE);
                                MyConstants.carShopCount = carEntity.getAppCartShop().getQuantity();
                                setCount();
                            }
                            // Lets other screens that listen for these actions refresh their own
                            // cart state after a successful add.
                            sendBroadcast(new Intent("bottom_count_show"));

                            sendBroadcast(new Intent("add_success"));

                        }
                    }

                    break;
                // Posted by callPhone, since JavascriptInterface callbacks arrive off the main
                // thread and the dialog must be shown on it.
                case 1212:
                    BaseUtils.showTelDialog(context, msg.obj.toString());
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetail);
        init();
        registerbroadcast();
    }

    @Override
    protected void init() {

        // Missing extras fall back to defaults: type and productId become -1, and title and
        // httpUrl become null.
        type = getIntent().getIntExtra(TYPE, -1);
        productId = getIntent().getLongExtra("productId", -1);
        title = getIntent().getStringExtra(HTTP_TITLE);
        httpUrl = getIntent().getStringExtra(HTTP_URL);
        // Defaults to true, so the bottom bar shows unless the caller passes false explicitly.
        showPrice = getIntent().getBooleanExtra("showPrice", true);
        System.out.println("httpUrl" + httpUrl);
        // With the -1 default, no browse record is sent.
        if (productId != -1) {
            addBroweRecord(productId);
        }
        if (showPrice) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        loadDataFormType(type);
        tv_head_name.setText(title);
        initWebView(httpUrl);
        withJsCommon();
        setCount();

    }

    @SuppressLint("SetJavaScriptEnabled") private void initWebView(String httpUrl) {
        // Wide viewport plus overview mode make the page fit the screen width; JavaScript must be
        // on for the bridge and for the javascript: URL used in onClick.
        webView1.getSettings().setUseWideViewPort(true);
        webView1.getSettings().setLoadWithOverviewMode(true);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.setWebViewClient(new MyWebViewClient(context, true));
        webView1.loadUrl(httpUrl);
        withJsCommon();

    }

    /**
     * 购物车数量
     */
    private void setCount() {
        // The count is shared through MyConstants, so any screen can change it; for example, 0
        // hides the badge, 5 shows "5", and 12 shows "9+".
        if (MyConstants.carShopCount == 0) {
            tv_shopcar_count.setVisibility(View.GONE);
        } else {
            tv_shopcar_count.setVisibility(View.VISIBLE);
            if (MyConstants.carShopCount > 9) {
                tv_shopcar_count.setText("9+");
            } else {
                tv_shopcar_count.setText(MyConstants.carShopCount + "");
            }

        }
    }

    /**
     * 所有的 JS交互 全部在这里
     *
     */
    @JavascriptInterface private void withJsCommon() {
        // 所有业务的 js接口
        jsInterface = new JsInterface(context);
        // 公共操作
        jsInterface.setOnWebClickListen(new JsInterface.onWebClickListen() {

            // Closes this screen and asks listeners for "update_mine_index" to refresh.
            @Override public void closeApply() {
                ProductDetailActivity.this.finish();
                context.sendBroadcast(new Intent("update_mine_index"));
            }

        });

        // 业务操作
        jsInterface.setOnClientClickListen(new JsInterface.onClientClickListen() {

            @Override
            public void showMessage(String message) {
                showToastShort(message);
            }

            @Override
            public void callPhone(String phone) {
                Message msg = new Message();
                // Hands the number to mHandler, which shows the dialog on the main thread.
                msg.what = 1212;
                msg.obj = phone;
                mHandler.sendMessage(msg);
            }

            @Override
            public void toGetToken() {

            }


            // The page supplies product id and quantity, while the brand id comes from the shared
            // MyConstants.brandId; the outcome returns to mHandler as URL_ADD_CART.
            @Override
            public void toShopCart(String shopId, String count) {
                addShopCart(shopId, MyConstants.brandId + "", count + "");
            }

            @Override
            public void toPaySuccess() {

            }

            @Override
            public void toBuynow(String shopId) {

            }

            @Override
            public void toCart(String shopId) {

            }

            @Override
            public void toPromotion(String promotionId) {

            }
        });

        // 添加js的接口，同时制定一个接口。以便在js中调用android的方法
        webView1.addJavascriptInterface(jsInterface, "aoup_android");
    }

    private void loadDataFormType(int type) {
    }


    /**
     * Click targets are bound by the click attribute of AbIocView on the fields above.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopcar_floatimg:
                // Clears the cached order before opening MainActivity on tab index 2, then closes
                // this screen.
                BaseApplication.getInstance().clearCacheOrder();
                startActivity(new Intent(this, MainActivity.class).putExtra("index", 2));
                finish();
                break;
            case R.id.iv_shopcar_floatimg:
                // Runs the page's own addShopCart function, keeping the add-to-cart logic in the
                // page.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView1.loadUrl("javascript:addShopCart()");
                    }
                });
                break;
            // Steps back through the page history first and closes the screen only when there is
            // none.
            case R.id.bt_back:
                if (webView1.canGoBack()) {
                    webView1.goBack();
                } else {
                    this.finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also walks the web history; returning false there keeps the activity open,
        // while with no history it calls finish before passing the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView1 != null && webView1.canGoBack()) {
                webView1.goBack();
                return false;
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is in the filter, so the check only guards against other intents.
            if ("productdetailactivity".equals(action)) {
                setCount();

            }
        }
    }

    private void registerbroadcast() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority makes this receiver run before lower-priority receivers for ordered
        // broadcasts of the same action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("productdetailactivity");
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when onDestroy runs before registerbroadcast has created the
        // receiver.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    private void addShopCart(String productId, String brandId, String quantity) {
        // A new HttpResult is made for each request, with mHandler as the target for its result
        // message and the text shown while it loads.
        HttpResult httpResult = new HttpResult(context, mHandler, "加载中...");
        httpResult.addShopCart(productId, brandId, quantity);
    }

    public void addBroweRecord(long productId) {
        HttpResult httpResult = new HttpResult(context, mHandler, "加载中...");
        // Sends the shared access token with the product id as a string; the result comes back to
        // mHandler as URL_ADD_BROWE.
        httpResult.addBroweRecord(MyConstants.accessToken, productId + "");
    }

}
