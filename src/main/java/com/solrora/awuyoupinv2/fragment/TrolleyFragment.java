/*
 * Shows the shopping cart as a pull-to-refresh list of item views built from server data, and lets
 * the user select items, see the selected total, delete selected items or go on to order entry.
 * Requests are made through HttpResult with the fragment's handler, and the handler rebuilds the
 * list, switches between the list, empty and no-network views, and recomputes the select-all icon
 * and total. itemViews is the shared state: selection, totals and the comma-joined brand id string
 * are all read from it. A broadcast receiver registered in onCreateView reloads the cart when
 * other screens signal changes, and onDestroyView unregisters it.
 */
package com.solrora.awuyoupinv2.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solrora.awuyoupinv2.OrderInfoActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppShopCartBean;
import com.solrora.awuyoupinv2.entries.AppShopCartBeansEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.ShopCarOutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的Fragment
 */
@SuppressLint("InflateParams")
public class TrolleyFragment extends BaseFragment {

	@ViewInject(R.id.bt_back)
	private Button iv_back;//返回
	
	@ViewInject(R.id.tv_name)
	private TextView tv_head_name;//顶部标题
	
	@ViewInject(R.id.tv_right)
	private TextView tv_delete;//删除

	@ViewInject(R.id.ll_trolley_list)
	private LinearLayout ll_trolley_list;//品牌item中的－－list
	
	@ViewInject(R.id.rl_trolley_bottom)
	private RelativeLayout rl_trolley_bottom;//购物车下面结算view
	
	 @ViewInject(R.id.sv_trolley_list)
	 private PullToRefreshScrollView sv_list;//下拉刷新
	 
	 @ViewInject(R.id.view_null)
	 private LinearLayout view_null;//空
	
	 @ViewInject(R.id.null_text)
	 private TextView null_text;//没数据文字
	 
	 @ViewInject(R.id.no_net)
	 private LinearLayout no_net;//没网
	 
	 @ViewInject(R.id.iv_load_again)
	 private ImageView iv_load_again;//没网重新加载
	
	@ViewInject(R.id.iv_tro_allselect)
	private ImageView iv_all_select;//全选
	
	@ViewInject(R.id.tv_order_all_money)
	private TextView tv_all_money;//合计费用
	
	@ViewInject(R.id.iv_troll_submit)
	private ImageView iv_troll_submit;//提交
	
	@ViewInject(R.id.ll_trolley_hasdata)
	private LinearLayout ll_hasdate;//显示数据布局
	
	/**
	 * Bound to the same view id as tv_all_money, so the price read on submit is the total written
	 * in message 257/258/259.
	 */
	@ViewInject(R.id.tv_order_all_money)
	private TextView tv_order_all_money;//合计
	
	@ViewInject(R.id.tv_order_draw_money)
	private TextView tv_draw_money;//减免
	
	
	/**
	 * Mirrors the select-all icon; the click handler flips it, and messages 257 to 259 recompute
	 * it from the item views.
	 */
	private boolean allSelect = false;
	private float allMoney=0;//所有钱
	/**
	 * Counts cart-list replies. While it is still zero, broadcasts reload through getCartList;
	 * after that they use the request without loading text.
	 */
	private int times = 0;
	/**
	 * One view per cart entry, in the same order as appItemsList and the children of
	 * ll_trolley_list; each view's index is also stored as its tag.
	 */
	private ArrayList<ShopCarOutView> itemViews = new ArrayList<ShopCarOutView>();//item页面
	private MyReceiver mMyReceiver;
	
	private List<AppShopCartBean> appItemsList=new ArrayList<AppShopCartBean>();//购物车
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trolley, null);
		ViewUtils.inject(this, view);
		// The handler, getShopCartNoDialog and delShopCart use context, so it is set before the
		// first request is made.
		context = getActivity();
		trolleyInit();
		registerMyReceiver();
		return view;
	}

	/**
	 * 加载数据
	 */
	private void trolleyInit() {
		tv_head_name.setText("购物车");
		iv_back.setVisibility(View.GONE);
		tv_delete.setText("删除");
		null_text.setText("购物车内无任何商品~");
		sv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getCartList();
				// onRefreshComplete is called as soon as the request is issued, not when its reply
				// is handled.
				refreshView.onRefreshComplete();
			}
		});
		getCartList();
	}

	/**
	 * 获取购物车内容无对话框
	 */
	private void getShopCartNoDialog() {
		// Same cart-list request as getCartList, but it passes no loading text and uses the stored
		// context instead of getActivity().
		HttpResult httpResult = new HttpResult(context, handler, "");
		httpResult.getCartList(MyConstants.accessToken);
	}

	/**
	 * 为list添加数据
	 * 
	 * @param appCartItems
	 */
	private void setListData(List<AppShopCartBean> appCartItems) {
		// A null list leaves the current views and totals untouched, while an empty list clears
		// them.
		if (appCartItems != null) {
			appItemsList.clear();
			appItemsList.addAll(appCartItems);
			// Clearing both the layout and itemViews keeps totals from counting items left over
			// from an earlier reply.
			ll_trolley_list.removeAllViews();
			itemViews.clear();
			for (int i = 0; i < appCartItems.size(); i++) {
				ShopCarOutView trolleyItemView=new ShopCarOutView(getActivity(), handler, appCartItems.get(i));
				View view = trolleyItemView.getView();
				view.setTag(i);
				ll_trolley_list.addView(view);
				itemViews.add(trolleyItemView);
			}
			// 258 makes the handler recompute the select-all state and the total for the new
			// views.
			handler.sendEmptyMessage(258);
		}
	}

	/**
	 * 设置所有的状态
	 * 
	 * @param select
	 */
	private void setAllSelectSate(boolean select) {
		for (int i = 0; i < itemViews.size(); i++) {
			itemViews.get(i).setCheck(select);
		}
	}

	/**
	 * 获取全选状态
	 * 
	 * @return 选中的数量，无item时为-1
	 */
	private int getAllSelectState() {
		// Returns -1 when there are no items. In the handler, -1 >= 0 is false, so an empty cart
		// shows the icon unselected; with 3 items and 2 checked, 2 >= 3 is also false.
		int count = 0;
		if (itemViews.size() != 0) {
			for (int i = 0; i < itemViews.size(); i++) {

				if (itemViews.get(i).isCheck()==true) {
					count++;
				}

			}
			return count;
		}
		return -1;
	}

	/**
	 * 总价格
	 * 
	 * @return 选中商品的总价，无item时为-1
	 */
	private float getAllmoney() {
		// Sums getMoney over checked views only; for example, checked items at 12.5 and 7.5 give
		// 20.0. Returns -1 when there are no items.
		float money = 0;
		if (itemViews.size() != 0) {
			for (int i = 0; i < itemViews.size(); i++) {
				if (itemViews.get(i).isCheck()==true) {
					money += itemViews.get(i).getMoney();

				}

			}
			return money;
		}
		return -1;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpConstant.HTTP_FAIL://没网
				no_net.setVisibility(View.VISIBLE);
				break;
			case BaseUtils.DIALOG_OK:
				// Ids are read again when the dialog is confirmed, so the selection at that moment
				// is what gets deleted.
				String itemIds = getcartItemIds();
				if(!StringUtil.isNull(itemIds)){
					delShopCart(itemIds);
				}
				break;	
			// 257, 258 and 259 all do the same work: the icon is pressed only when every item view
			// is checked.
			case 257:
				if(getAllSelectState() >= itemViews.size()){
					allSelect = true;
					iv_all_select.setImageResource(R.drawable.radio_btn_pressed);
				}else{
					allSelect = false;
					iv_all_select.setImageResource(R.drawable.radio_btn_normal);
				}
				allMoney = getAllmoney();
				// An exact zero is shown as "0" instead of going through the two-decimal
				// formatter.
				if(allMoney != 0){
					tv_all_money.setText(StringUtil.getDoubleTwo(allMoney));
				}else{
					tv_all_money.setText("0");
				}
				break;
			case 258:
			case 259:
				if(getAllSelectState() >= itemViews.size()){
					allSelect = true;
					iv_all_select.setImageResource(R.drawable.radio_btn_pressed);
				}else{
					allSelect = false;
					iv_all_select.setImageResource(R.drawable.radio_btn_normal);
				}
				allMoney = getAllmoney();
				if(allMoney != 0){
					tv_all_money.setText(StringUtil.getDoubleTwo(allMoney));
				}else{
					tv_all_money.setText("0");
				}
				break;
			case HttpConstant.URL_CART_LIST://购物车列表
				// times is incremented on every reply, successful or not.
				times++;
				AppShopCartBeansEntity appShopEntity = (AppShopCartBeansEntity)msg.obj;
				if(appShopEntity != null){
					if(appShopEntity.isSuccess()){
						if(appShopEntity.getAppShopCartBeans() != null){
							if(appShopEntity.isSuccess() && appShopEntity.getAppShopCartBeans() != null){
								// The list rebuilds the item views; an empty list removes them all.
								if(appShopEntity.getAppShopCartBeans() !=null){
									setListData(appShopEntity.getAppShopCartBeans());
								}
								
							}
						}
					}else{
						// A failed reply empties itemViews but leaves the old views in
						// ll_trolley_list; the branch below then hides that list.
						itemViews.clear();
					}
					
					// Empty versus non-empty decides which of the list, bottom bar, empty view and
					// delete button are shown.
					if(itemViews.size()<=0){
						ll_trolley_list.setVisibility(View.GONE);
						rl_trolley_bottom.setVisibility(View.GONE);
						view_null.setVisibility(View.VISIBLE);
						tv_delete.setVisibility(View.GONE);
					}else{
						view_null.setVisibility(View.GONE);
						tv_delete.setVisibility(View.VISIBLE);
						rl_trolley_bottom.setVisibility(View.VISIBLE);
						ll_trolley_list.setVisibility(View.VISIBLE);
					}
					// Any reply object means the request got through, so the no-network view is
					// hidden.
					if(no_net.getVisibility() == View.VISIBLE){
						no_net.setVisibility(View.GONE);
					}
					BaseUtils.showNoMessage(ll_hasdate, view_null, itemViews.size());
				}
				break;
			case HttpConstant.URL_DEL_CART://删除购物车商品
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				if(baseEntity != null){
					if(baseEntity.isSuccess()){
						// On success, update_mine_index is broadcast and the cart reloads without
						// loading text; del_success is sent whether or not the deletion succeeded,
						// but only when a reply object exists.
						context.sendBroadcast(new Intent("update_mine_index"));
						getShopCartNoDialog();
					}else{
						AppUtils.showToast(context, baseEntity.getMsg());
					}
					context.sendBroadcast(new Intent("del_success"));
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * 单击事件
	 * 
	 * @param view
	 */
	@OnClick({R.id.iv_tro_allselect, R.id.tv_right,R.id.iv_troll_submit,R.id.iv_load_again})
	private void onClick(View view) {
		// Clicks that NoDoubleClickUtils reports as double clicks are ignored.
		if(NoDoubleClickUtils.isDoubleClick() == false){
			switch (view.getId()) {
			case R.id.iv_tro_allselect://全选
				// The flag and icon are set directly here rather than through messages 257 to 259.
				if (allSelect) {
					allSelect = false;
					setAllSelectSate(false);
					iv_all_select.setImageResource(R.drawable.radio_btn_normal);
				} else {
					allSelect = true;
					setAllSelectSate(true);
					iv_all_select.setImageResource(R.drawable.radio_btn_pressed);
				}
				break;
			case R.id.iv_troll_submit://提交
				// The id string is built again for the intent, so the ids sent match the checks at
				// the time of the click.
				if(StringUtil.isEmpty(getcartItemIds())){
					AppUtils.showToast(getActivity(), "请先选择商品!");
				}else{
					String price=tv_order_all_money.getText().toString().trim();
					context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra("brandIds", getcartItemIds()).putExtra("price",price));
				}
				break;
			case R.id.iv_load_again://没网重新加载
				getCartList();
				break;
			case R.id.tv_right:
				//判断是否选择了商品
				String itemIds = getcartItemIds();
				if(StringUtil.isNull(itemIds)){
					AppUtils.showToast(getActivity(), "请您选择要删除的商品");
					break;
				}
				// The dialog is given the handler, and the delete request is only made in the
				// handler's DIALOG_OK branch.
				BaseUtils.showMessageDialog(getActivity(), handler, "你确定删除购物车产品？", "删除后将无法恢复", "残忍删除", "不删除");
				break;
			default:
				break;
			}
		}
	}

	
	private String getcartItemIds(){
		// Gives a string such as "12,34,", with a comma after every id. It is empty when nothing
		// is checked, and both submit and delete treat that as no selection.
		StringBuffer cartItemIds = new StringBuffer();
		for(ShopCarOutView itemView:itemViews){
			// Checked views without a cart item are skipped.
			if(itemView.isCheck() == true && itemView.getAppCartItem() !=null){
				cartItemIds.append(itemView.getAppCartItem().getAppBrand().getBrandId());
				cartItemIds.append(",");
			}
		}
		return cartItemIds.toString();
	}

	
	/**
	 * 注册广播接收器
	 */
	public void registerMyReceiver(){
		mMyReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects the order of delivery for ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("update_trolley_active");
        filter.addAction("add_success");
        // The receiver is registered on the activity, not the fragment, so it outlives the
        // fragment unless it is unregistered.
        getActivity().registerReceiver(mMyReceiver,filter);
	}
	
	/**
	 * 广播
	 */
	public class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions reload the cart in the same way, and times picks which request is used.
			if("update_trolley_active".equals(intent.getAction())){
				if(times == 0){
					getCartList();
				}else{
					getShopCartNoDialog();
				}
			}else if("add_success".equals(intent.getAction())){
				if(times == 0){
					getCartList();
				}else{
					getShopCartNoDialog();
				}
			}
		}
		
	}
	
	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView. The receiver stays active until the
		// fragment's view is destroyed.
		getActivity().unregisterReceiver(mMyReceiver);
		super.onDestroyView();
	}

	
	/**
	 * 获取购物车内容
	 */
	private void getCartList() {
		// Uses getActivity() and the loading text, unlike getShopCartNoDialog; the reply arrives
		// in the handler as URL_CART_LIST.
		HttpResult httpResult = new HttpResult(getActivity(), handler, "加载中...");
		httpResult.getCartList(MyConstants.accessToken);
	}
	
	/**
	 * 删除购物车的商品
	 * @param brandIds
	 */
	private void delShopCart(String brandIds){
		// The reply arrives in the handler as URL_DEL_CART, which triggers the reload and the
		// broadcasts.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.delShopCart(brandIds);
	}
}
