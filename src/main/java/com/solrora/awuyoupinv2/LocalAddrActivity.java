/*
 * Lets the user pick an area. On open it lists the top-level areas; a search replaces the list
 * with matches by name. Tapping a search result broadcasts action_city_change with the chosen
 * OptionsBean and closes the page. Tapping a top-level area opens LocationSelectAddressActvity
 * with its value as "id", and that screen can close this one through the static close(). Both
 * replies share one handler case, and isSearch records which list is showing.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.MenuClassAdapter;
import com.solrora.awuyoupinv2.bean.OptionsBean;
import com.solrora.awuyoupinv2.entries.AreaEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * 选择地区：省级地区列表（点击进入 LocationSelectAddressActvity 选下级），或按名称搜索后直接选定
 */
public class LocalAddrActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button back;
	@AbIocView(id = R.id.et_search_area)
	private EditText et_search_area;
	@AbIocView(click = "onClick", id = R.id.bt_search_area)
	private Button bt_search_area;
	@AbIocView(id = R.id.lv_area)
	private ListView lv_area;

	/**
	 * Static reference to the most recently created instance, so close() can finish it from
	 * another screen.
	 */
	private static Activity activity;
	private MenuClassAdapter adapter;
	// 列表显示的是搜索结果还是省级地区
	private boolean isSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_local_addr);
		init();
	}

	@Override
	protected void init() {
		title.setText("选择地区");
		adapter = new MenuClassAdapter(context, 2);
		lv_area.setAdapter(adapter);
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OptionsBean cityBean = (OptionsBean) adapter.getItem(position);
				// The mode decides the tap: a search result is final, while a top-level area leads
				// to the next level.
				if (isSearch) {
					sendBroadcast(new Intent("action_city_change").putExtra("city", cityBean));
					finish();
				} else {
					startActivity(new Intent(context, LocationSelectAddressActvity.class)
							.putExtra("id", cityBean.getValue()));
				}
			}
		});
		// The top-level areas are requested as soon as the page opens.
		new HttpResult(context, handler, "加载中...").getRootArea();
	}

	/** 选定下级地区后由 LocationSelectAddressActvity 关闭本页 */
	public static void close() {
		// Does nothing if no instance has been created yet.
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_search_area:
			// 关键字为空时回到省级地区列表
			String keyword = et_search_area.getText().toString().trim();
			if (StringUtil.isNull(keyword)) {
				new HttpResult(context, handler, "加载中...").getRootArea();
			} else {
				new HttpResult(context, handler, "加载中...").searchArea(keyword);
			}
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.URL_FIND_AREA_ROOT:// 省级地区
			case HttpConstant.URL_SEARCH_AREA:// 搜索结果
				AreaEntity areaEntity = (AreaEntity) msg.obj;
				if (areaEntity.isSuccess()) {
					// The request code that arrived decides the mode, since both cases share this
					// branch.
					isSearch = msg.what == HttpConstant.URL_SEARCH_AREA;
					// Rows are cleared before the new list is set, so results never mix with the
					// previous list.
					adapter.clear();
					adapter.setLocalList(areaEntity.getOptions(), true);
					// Highlights the area whose id is stored in MyConstants.currentAreaId.
					adapter.setSelectPosition(MyConstants.currentAreaId);
					// The not-found toast appears only for an empty search, not for an empty
					// top-level list.
					if (isSearch && adapter.getSize() == 0) {
						showToastShort("没有找到相关地区");
					}
				} else {
					showToastShort(areaEntity.getMsg());
				}
				break;
			}
		}
	};
}
