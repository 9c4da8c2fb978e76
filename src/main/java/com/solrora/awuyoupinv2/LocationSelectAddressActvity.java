/*
 * Shows a two-level area picker and reports the area the user picks. On start it loads the child
 * areas of the city id passed in the intent. In that first response the leading entry is dropped,
 * the rest fill the left list, and the children of the first remaining entry are loaded into the
 * right list. Tapping a left item reloads the right list. Tapping a right item broadcasts the
 * chosen option and closes this screen and LocalAddrActivity. One handler receives every response,
 * and the isRoot flag decides which list it fills.
 */
package com.solrora.awuyoupinv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.MenuClassAdapter;
import com.solrora.awuyoupinv2.bean.OptionsBean;
import com.solrora.awuyoupinv2.entries.AreaEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.List;

public class LocationSelectAddressActvity extends BaseActivity {

    @AbIocView(id = R.id.tv_name)//定位
    private TextView title;
    @AbIocView(click = "onClick", id = R.id.bt_back)
    private Button back;
    @AbIocView(id = R.id.lv_class_list1)//左菜单
    private ListView lv_list_left;
    @AbIocView(id = R.id.lv_class_list2)//右菜单
    private ListView lv_list_right;
    /**
     * True only until the first root response with entries is handled or a left item is tapped.
     * After that, every response goes to the right list.
     */
    private boolean isRoot = true;
    private MenuClassAdapter menuLeftAdapter = null;
    private MenuClassAdapter menuRightAdapter = null;
    /**
     * Comes from the intent extra "id", so it is null when the caller did not set that extra.
     */
    private String cityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_addr_select);
        init();
    }


    @Override
    protected void init() {
        title.setText("定位");
        cityId = getIntent().getStringExtra("id");
        menuLeftAdapter = new MenuClassAdapter(context, 1);
        lv_list_left.setAdapter(menuLeftAdapter);
        menuRightAdapter = new MenuClassAdapter(context, 2);
        lv_list_right.setAdapter(menuRightAdapter);
        initListen();
        // This first request shows a loading dialog, and because isRoot is still true its response
        // fills the left list.
        getChildArea(cityId);
    }

    private void initListen() {
        lv_list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before the request so that the response fills the right list, not the
                // left.
                isRoot = false;
                menuLeftAdapter.setSelectPosition(position);
                OptionsBean cityBean = (OptionsBean) lv_list_left.getItemAtPosition(position);
                getChildAreaNoDialog(cityBean.getValue());
            }
        });
        lv_list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuRightAdapter.setSelectPosition(position);
                /**
                 * 选择区域
                 */
                OptionsBean cityBean = (OptionsBean) lv_list_right.getItemAtPosition(position);
                // The OptionsBean travels under the key "city" in an "action_city_change"
                // broadcast. LocalAddrActivity is closed through its static close() before this
                // activity finishes.
                sendBroadcast(new Intent("action_city_change").putExtra("city", cityBean));
                LocalAddrActivity.close();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpConstant.URL_FIND_AREA:
                    AreaEntity areaEntity = (AreaEntity) msg.obj;
                    if (areaEntity.isSuccess()) {
                        List<OptionsBean> optionsBeans = areaEntity.getOptions();
                        if (isRoot) {
                            if (optionsBeans != null && optionsBeans.size() > 0) {
                                // The first root entry is always discarded. For example, a
                                // response [A, B, C] leaves [B, C] in the left list and requests
                                // the children of B. A response with only one entry leaves the
                                // left list empty and isRoot still true.
                                optionsBeans.remove(0);
                                menuLeftAdapter.clear();
                                if (optionsBeans.size() > 0) {
                                    // This must be set before the follow-up request so that its
                                    // response fills the right list.
                                    isRoot = false;
                                    menuLeftAdapter.setLocalList(optionsBeans, true);
                                    getChildAreaNoDialog(optionsBeans.get(0).getValue());
                                }
                            }
                        } else {
                            menuRightAdapter.clear();
                            if (optionsBeans != null && optionsBeans.size() > 0) {
                                menuRightAdapter.setLocalList(optionsBeans, true);
                                // MyConstants.currentAreaId is passed as the position to highlight
                                // in the refreshed right list.
                                menuRightAdapter.setSelectPosition(MyConstants.currentAreaId);
                            }
                        }
                    } else {
                        // On failure only the server message is shown, and both lists keep their
                        // current contents.
                        showToastShort(areaEntity.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取子区
     */
    public void getChildArea(String areaId) {
        HttpResult httpResult = new HttpResult(context, handler, "加载中...");
        httpResult.getChildArea(areaId);
    }
    /**
     * Same request as getChildArea but with an empty dialog message. It is used for the follow-up
     * loads triggered by the first response and by left-list taps.
     */
    public void getChildAreaNoDialog(String areaId) {
        HttpResult httpResult = new HttpResult(context, handler, "");
        httpResult.getChildArea(areaId);
    }
}
