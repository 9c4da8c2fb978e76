/*
 * Shows a paged, pull-to-refresh list of group-buy promotions and opens a product detail screen
 * for the ones still running. Each page request goes out through HttpResult, and its reply comes
 * back on handler, which fills the adapter and switches the empty and no-network views. Pull-down
 * and the reload icon clear the adapter and restart at page 1, while pull-up increments pageNumber
 * and requests the next page. When the detail screen returns with TO_TROLLEY set, this activity
 * finishes as well.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.adapter.FlashSaleAdapter;
import com.solrora.awuyoupinv2.bean.AppPromotion;
import com.solrora.awuyoupinv2.entries.AppPromotionsEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.ArrayList;

/**
 * 
 * @ClassName: FlashSaleActivity
 * @Description: 团购秒杀
 * 
 */
@SuppressLint("HandlerLeak")
public class FlashSaleActivity extends BaseActivity {
	@AbIocView(id = R.id.tv_name)
	private TextView title;
	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button back;
	@AbIocView(id = R.id.null_text)
	private TextView null_text;
	@AbIocView(id = R.id.view_null)
	private LinearLayout view_null;
	@AbIocView(id = R.id.lv_flash_sale)
	private PullToRefreshListView flash;
	@AbIocView(id = R.id.no_net)
	private LinearLayout no_net;
	@AbIocView(click = "onClick", id = R.id.iv_load_again)
	private ImageView iv_load_again;
	@AbIocView(id = R.id.ll_flash_sale)
	private LinearLayout ll_flash;
	private FlashSaleAdapter adapter;
	/**
	 * Request code used for the detail screen and checked again in onActivityResult, so only that
	 * screen's result is acted on.
	 */
	private int REQUESTCODE = 1;

	// 页数
	private Integer pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_sale);
		init();
	}

	@Override
	protected void init() {
		title.setText("团购秒杀");
		null_text.setText("没有团购商品");
		// Requests page 1; the reply is handled in handler, which writes into the adapter created
		// on the next line.
		getFlashList(pageNumber);
		adapter = new FlashSaleAdapter(context);
		flash.setAdapter(adapter);
		initListView(flash);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_load_again:
			// Old rows are dropped before page 1 is fetched again, so the reload shows only fresh
			// data.
			adapter.clear();
			pageNumber = 1;
			getFlashList(pageNumber);
			break;
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void initListView(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				adapter.clear();
				pageNumber = 1;
				getFlashList(pageNumber);
				// Ends the pull indicator as soon as the request is sent, not when its reply
				// arrives.
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Example: with pages 1 and 2 loaded, pageNumber is 2, so pull-up makes it 3 and
				// requests page 3.
				pageNumber++;
				getFlashList(pageNumber);
				listview.stopRefresh(listview);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Subtracts one from the list position to index the adapter, so list position 1
				// maps to adapter item 0.
				AppPromotion appPromotion = (AppPromotion) adapter
						.getItem(position - 1);
				// Only promotions whose status is "uncomplete" open the detail screen; taps on
				// other rows do nothing.
				if ("uncomplete".equals(appPromotion.getPromotionStatus())) {
					Intent intent = new Intent(context,
							GoodsDetailActivity.class);
					intent.putExtra("productId", appPromotion
							.getAppProductList().getProductId());
					intent.putExtra("url", appPromotion.getPath());
					intent.putExtra("price",
							appPromotion.getAppProductList().getPrice() + "");
					// The "group" action makes GoodsDetailActivity show its group-buy layout and
					// run addPromotion instead of addCart.
					intent.setAction("group");
					// 此处需要传productId
					startActivityForResult(intent, REQUESTCODE);
				}

			}
		});
	}

	/**
	 * Receives HttpResult replies keyed by msg.what.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取团购列表返回
			case HttpConstant.URL_GET_FLASH_LIST:
				AppPromotionsEntity entity = (AppPromotionsEntity) msg.obj;
				if (entity != null) {
					if (entity.isSuccess()) {
						ArrayList<Object> myList = new ArrayList<Object>();
						if (entity.getAppPromotions() != null) {
							myList.addAll(entity.getAppPromotions());
							// A non-null promotion list is copied into an Object list for the
							// adapter; a null list adds nothing.
							adapter.setList(myList, true);
						}
					} else {
						// Only state -104 shows the server message; other failures are silent.
						if (entity.getStates() == -104) {
							showToastShort(entity.getMsg());
						}
					}

					// Any non-null reply, failed or not, hides the no-network panel before the
					// empty view is chosen from the adapter size.
					if (no_net.getVisibility() == View.VISIBLE) {
						no_net.setVisibility(View.GONE);
					}

					BaseUtils.showNoMessage(ll_flash, view_null,
							adapter.getSize());
				}
				break;

			case HttpConstant.HTTP_FAIL:
				System.out.println("soijfoidfj");
				// The no-network panel holds iv_load_again, whose click retries from page 1.
				no_net.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

		};
	};

	// 请求加载团购列表
	private void getFlashList(Integer pageNumber) {
		HttpResult result = new HttpResult(context, handler, "加载中...");
		result.getFlashList(MyConstants.accessToken, pageNumber);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// GoodsDetailActivity sets TO_TROLLEY when its cart icon is tapped, so this list
			// closes too.
			if (requestCode == REQUESTCODE) {
				boolean isSwitch = data.getBooleanExtra("TO_TROLLEY", false);
				if (isSwitch) {
					finish();
				}
			}
		}

	}
}
