/*
 * Shows the return-request screen: it sets the title and limits the reason field to 120 characters
 * through MaxLengthWatcher, which posts a number under WHAT_CONTENT to mHandler, where it is shown
 * in tv_zishu.
 */
package com.solrora.awuyoupinv2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.utils.MaxLengthWatcher;

/**
 * 申请退货
 */
public class TuihuoActivity extends BaseActivity {

    @AbIocView(id = R.id.tv_name)
    private TextView tv_head_name;//标题名称
    @AbIocView(click = "onClick", id = R.id.bt_back)
    private Button bt_back;
    @AbIocView(id = R.id.et_cituiyuanyin)
    private EditText et_cituiyuanyin;
    @AbIocView(id = R.id.tv_zishu)
    private TextView tv_zishu;
    /**
     * The code that MaxLengthWatcher is given and that mHandler matches, so both sides must use
     * this same value.
     */
    private final int WHAT_CONTENT=6666;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource used here is activity_deposit.
        setContentView(R.layout.activity_deposit);
        init();
    }

    @Override
    protected void init() {
        tv_head_name.setText("申请退货");//设置标题
        //设置辞退原因最大输入字数
        et_cituiyuanyin.addTextChangedListener(new MaxLengthWatcher(this,
                120, et_cituiyuanyin, "辞退原因不能超过120字",mHandler,WHAT_CONTENT));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_back:
                finish();
                break;

            default:
                break;
        }
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CONTENT:
                    // msg.obj is cast to int, so the watcher must post an Integer; it is shown as
                    // plain text.
                    tv_zishu.setText(""+(int) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };
}
