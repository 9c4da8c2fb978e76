/*
 * Receives WeChat Pay results. onResp first clears the cached order for every reply; for payment
 * replies it reports the outcome to the server through payCallback and then chooses the next
 * screen. Order serial, amount and the deposit flag come from static MyConstants fields, which
 * must describe the current order when the reply arrives. Deposit payments only close this screen,
 * after refreshing and closing the deposit screen on success. Other payments open PayStateActivity
 * with payState 0 for success and 1 for failure or cancel.
 */
package com.solrora.awuyoupinv2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.DepositActivity;
import com.solrora.awuyoupinv2.PayStateActivity;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return this reply rather than the one
        // that first started the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {
        Log.d("TAG", "onPayFinish, errCode = " + resp.errCode + "；errStr=" + resp.errStr);

        //清除商品
        BaseApplication.getInstance().clearCacheOrder();

        // 5: payment response
        if (resp.getType() == 5) {

            // -1 is the SDK's general error code. Codes not listed here send no report and open no
            // screen.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    payCallback(MyConstants.wxPaySn, "SUCCESS", "支付成功");
                    // For a successful deposit, the broadcast asks the mine page to refresh and
                    // the deposit screen is removed.
                    if (MyConstants.isDeposit) {
                        sendBroadcast(new Intent("update_mine_index"));
                        BaseApplication.getInstance().clearExistActivity(DepositActivity.class);

                        finish();
                    } else {
                        startActivity(new Intent(WXPayEntryActivity.this, PayStateActivity.class)
                                .putExtra("payMoney", MyConstants.wxPayMoney)
                                .putExtra("payState", 0));

                        finish();
                    }
                    break;
                case -1:
                    Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    payCallback(MyConstants.wxPaySn, "FAIL", "支付失败");

                    if (MyConstants.isDeposit) {
                        finish();
                    } else {

                        startActivity(new Intent(WXPayEntryActivity.this, PayStateActivity.class)
                                .putExtra("payState", 1)
                                .putExtra("payMoney", MyConstants.wxPayMoney));
                        finish();
                    }

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(WXPayEntryActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    payCallback(MyConstants.wxPaySn, "FAIL", "取消支付");

                    if (MyConstants.isDeposit) {
                        finish();
                    } else {
                        startActivity(new Intent(WXPayEntryActivity.this, PayStateActivity.class)
                                .putExtra("payState", 1)
                                .putExtra("payMoney", MyConstants.wxPayMoney));
                        finish();
                    }
                    break;
                default:
                    break;
            }
            // Closes the screen after every payment reply, including codes that fell to default.
            finish();
        }
    }


    //回调
    private void payCallback(String out_trade_no, String return_code, String fail_reason) {

        // mHandler's handleMessage is empty, so the server's answer to this report does nothing on
        // this screen.
        HttpResult httpResult = new HttpResult(this, mHandler, "加载中...");
        httpResult.payCallback(out_trade_no, return_code, fail_reason);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


}
