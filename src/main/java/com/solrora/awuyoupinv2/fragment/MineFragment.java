/*
 * Shows the member's personal center: a header with name and avatar, badges for pending orders, a
 * list of feature entries, and shortcut rows that open other screens. onCreateView injects the
 * views, builds the adapter and sends a member-data request. The handler takes the reply, fills
 * the badges and the adapter, and stores nickname, avatar, cart count and deposit state in shared
 * static fields and in fields of this fragment. onResume rebuilds the entry code list and draws
 * the header from those static fields. A broadcast receiver, registered in onCreateView and
 * removed in onDestroyView, reloads the data when a member update or login broadcast arrives.
 */
package com.solrora.awuyoupinv2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solrora.awuyoupinv2.AccountInfoActivity;
import com.solrora.awuyoupinv2.AddrManagerActivity;
import com.solrora.awuyoupinv2.BaseApplication;
import com.solrora.awuyoupinv2.BillListActivity;
import com.solrora.awuyoupinv2.BroweActivity;
import com.solrora.awuyoupinv2.DepositActivity;
import com.solrora.awuyoupinv2.MessageActivity;
import com.solrora.awuyoupinv2.OrderManagerActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.SettingActivity;
import com.solrora.awuyoupinv2.WebViewActivity;
import com.solrora.awuyoupinv2.adapter.MineAdapter;
import com.solrora.awuyoupinv2.bean.AppMemberIndex;
import com.solrora.awuyoupinv2.entries.AppMemberIndexEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.utils.UtilsImageLoader;
import com.solrora.awuyoupinv2.widget.BadgeView;
import com.solrora.awuyoupinv2.widget.MyListViewNoScroll;
import com.solrora.awuyoupinv2.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

	@ViewInject(R.id.my_center_list)
	private MyListViewNoScroll my_list;
	@ViewInject(R.id.scview)
	private ScrollView scview;
	@ViewInject(R.id.bt_back)
	private Button bt_back;
	@ViewInject(R.id.iv_right)
	private ImageView iv_setting;
	@ViewInject(R.id.tv_name)
	private TextView tv_title;
	/** 自定义的网络访问失败视图 */
	@ViewInject(R.id.view_no_net)
	private LinearLayout no_net;
	@ViewInject(R.id.iv_item_dot)
	private ImageView iv_item_dot;
	@ViewInject(R.id.iv_load_again)
	private ImageView iv_load_again;
	/** 用户名 */
	@ViewInject(R.id.tv_user_name)
	private TextView tv_user_name;
	/** 用户头像 */
	@ViewInject(R.id.iv_user_head)
	private RoundImageView iv_user_head;
	/** 用户头像 */
	@ViewInject(R.id.ll_user_head)
	private LinearLayout ll_user_head;
	/** 待付款条目 */
	@ViewInject(R.id.rl_order_pay)
	private RelativeLayout rl_order_pay;
	/** 待发货条目 */
	@ViewInject(R.id.rl_order_waitput)
	private RelativeLayout rl_order_waitput;
	/** 历史订单条目 */
	@ViewInject(R.id.rl_order_history)
	private RelativeLayout rl_order_history;
	/** 我的店铺条目 */
	@ViewInject(R.id.rl_my_business)
	private RelativeLayout rl_my_business;
	
	@ViewInject(R.id.rl_caigoubill)
	private RelativeLayout rl_caigoubill;
	
	@ViewInject(R.id.rl_zhongzhou)
	private RelativeLayout rl_zhongzhou;

	/** 待付款数量 */
	@ViewInject(R.id.tv_waitpay_count)
	private BadgeView tv_waitpay_count;
	/** 待收货数量 */
	@ViewInject(R.id.tv_waitput_count)
	private BadgeView tv_waitput_count;

	/**
	 * Backs my_list; row positions line up with btnIds, which onItemClick uses to pick the action.
	 */
	private MineAdapter centerAdapter;

	private Activity context = null;
	private UtilsImageLoader imageLoader;
	/**
	 * Filled from each successful member reply together with qrCode.
	 */
	private String codePath = "";
	private String qrCode = "";

	/** 列表条目对应的功能编号 */
	private List<Integer> btnIds = new ArrayList<Integer>();
	/**
	 * Feature codes copied into btnIds on every resume, so their order decides which action each
	 * list row triggers: 1 withdraw, 2 bill details, 3 addresses, 4 footprints, 5 messages, 6
	 * deposit.
	 */
	private int[] ids = { 1, 2, 3, 4, 5, 6 };

	private MyReceiver mMyReceiver;
	/** 是否已缴纳保证金 */
	private boolean isPay = false;
	/**
	 * Counts successful member replies; the receiver shows the loading dialog only when this is
	 * exactly 1.
	 */
	private int times = 0;
	/**
	 * Deposit value from the last reply, forwarded to DepositActivity.
	 */
	private String deposit = "";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params from XML are not applied; hence the
		// lint suppression.
		View view = inflater.inflate(R.layout.fragment_mine, null);
		// Fills the @ViewInject fields and binds the @OnClick method; init relies on these fields,
		// so this must run first.
		ViewUtils.inject(this, view);
		context = getActivity();
		init();
		scview.smoothScrollTo(0, 0);
		// Pairs with the unregister in onDestroyView, so each created view holds one receiver.
		registerMyReceiver();
		disableAutoScrollToBottom();
		return view;
	}

	/**
	 * Gives the ScrollView focus ahead of its children so a focusable child such as the list
	 * cannot pull the scroll position away from the top.
	 */
	private void disableAutoScrollToBottom() {
		scview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scview.setFocusable(true);
		scview.setFocusableInTouchMode(true);
		scview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Takes focus on touch but returns false so the ScrollView still handles the
				// scroll gesture.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without clearing, each resume would append another six codes and the row-to-action
		// mapping would repeat.
		btnIds.clear();
		for (int i = 0; i < ids.length; i++) {
			btnIds.add(ids[i]);
		}
		centerAdapter.setIds(btnIds);
		// Header text and avatar come from the static fields that the handler last wrote, so a new
		// reply shows up here on the next resume.
		if (BaseApplication.isLogin) {
			StringBuffer sb = new StringBuffer();
			tv_user_name.setText(sb.append(MyConstants.nickname).append("，欢迎您!").toString());
			if (!StringUtil.isNull(MyConstants.headPortrait)) {
				imageLoader.displayHead2(iv_user_head, MyConstants.headPortrait);
			} else {
				iv_user_head.setImageResource(R.drawable.awuy_default_head2);
			}
		} else {
			tv_user_name.setText(getActivity().getResources().getString(R.string.no_login));
			iv_user_head.setImageResource(R.drawable.awuy_default_head);
			// Badges are hidden for logged-out users regardless of earlier counts.
			tv_waitput_count.hide();
			tv_waitpay_count.hide();
		}
	}

	private void init() {
		bt_back.setVisibility(View.GONE);
		iv_setting.setVisibility(View.VISIBLE);
		iv_setting.setImageResource(R.drawable.mine_setting);
		tv_title.setText(R.string.title_mine);
		// Built before the first request so the handler always has an adapter to update.
		centerAdapter = new MineAdapter(context);
		my_list.setAdapter(centerAdapter);
		getMemberIndexNoDialog();// 首次进入不加载等待框
		initListen(my_list);
		// Created here so it exists before onResume, which runs after onCreateView, draws the
		// avatar.
		imageLoader = new UtilsImageLoader(context);

		/** 订单数量控件 */
		tv_waitpay_count.hide();
		tv_waitput_count.hide();
	}

	/**
	 * 设置各待处理按钮数字显示
	 */
	private void setOrderNumber(int waitPay, int waitPut, int wait_comment) {

		// Counts of 100 or more show "99"; for example 150 gives "99", 42 gives "42", and 0 hides
		// the badge.
		if (waitPay > 0) {
			if (waitPay >= 100) {
				tv_waitpay_count.setText("99"); // 提示超过99时的格式
			} else {
				tv_waitpay_count.setText(waitPay + "");
			}
			tv_waitpay_count.show();
		} else {
			tv_waitpay_count.hide();
		}

		if (waitPut > 0) {
			if (waitPut >= 100) {
				tv_waitput_count.setText("99"); // 提示超过99时的格式
			} else {
				tv_waitput_count.setText(waitPut + "");
			}
			tv_waitput_count.show();
		} else {
			tv_waitput_count.hide();
		}
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListen(ListView listView) {
		
		/** 中间列表的条目监听处理 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes btnIds directly; logged-out users are sent to login unless the
				// code is 9.
				int btId = btnIds.get(position);
				if (!BaseApplication.isLogin && btId != 9) {
					AppUtils.userLogin(getActivity());
				} else {
					switch (btId) {
					case 1:
						// 提现
						startActivity(new Intent(context,WebViewActivity.class).putExtra("TITLE", "提现")
								.putExtra("URL", HttpConstant.MEMBER_INFO_CASH + MyConstants.accessToken));
						break;
					case 2:// 账单明细
						startActivity(new Intent(context, BillListActivity.class));
						break;
					case 3:// 地址管理
						startActivity(new Intent(context, AddrManagerActivity.class));
						break;
					case 4:// 我的足迹
						startActivity(new Intent(context, BroweActivity.class));
						break;
					case 5:// 我的消息
						// Request code 5 is matched in onActivityResult, which refreshes the list
						// rows.
						startActivityForResult(new Intent(context, MessageActivity.class), 5);
						break;
					case 6: // 缴纳保证金
						// isPay comes from the last successful reply; before any reply it is false
						// and the deposit screen opens.
						if(isPay){
							AppUtils.showToast(context, "已缴纳过保证金");
							return;
						}
						startActivity(new Intent(context, DepositActivity.class).putExtra("deposit", deposit));
						break;
					default:
						break;
					}
				}
			}
		});
		/** 拦截加载失败布局的点击 */
		no_net.setOnClickListener(new View.OnClickListener() {
			// The empty handler makes the failure overlay clickable, so taps are absorbed instead
			// of reaching the rows beneath it.
			@Override
			public void onClick(View v) {
			}
		});
	}

	@OnClick(value = {R.id.iv_right, R.id.rl_order_pay, R.id.rl_order_waitput,
			R.id.ll_user_head, R.id.iv_load_again, R.id.rl_all_item, R.id.rl_caigoubill, R.id.rl_order_history, R.id.rl_my_business, R.id.rl_zhongzhou})
	public void onClick(View v) {
		// Only the settings icon works while logged out; every other view asks for login first.
		if (!BaseApplication.isLogin && v.getId() != R.id.iv_right) {
			// 弹出未登录框
			AppUtils.userLogin(getActivity());
		} else {
			// Rapid repeat taps return early so one tap opens only one screen.
			if (NoDoubleClickUtils.isDoubleClick()) {
				return;
			}
			switch (v.getId()) {
			case R.id.iv_load_again:
				// Retry from the failure overlay uses the variant with the loading dialog.
				getMemberIndex();
				break;
			case R.id.ll_user_head:
				startActivity(new Intent(context, AccountInfoActivity.class));
				break;
			case R.id.rl_order_pay:
				// orderType 2 opens the order manager on waiting-for-payment orders, 3 below on
				// waiting-for-receipt.
				startActivity(new Intent(context, OrderManagerActivity.class)
						.putExtra("orderType", 2));
				break;
			case R.id.rl_order_waitput:// 待收货
				startActivity(new Intent(context, OrderManagerActivity.class)
						.putExtra("orderType", 3));
				break;
			case R.id.rl_caigoubill:
				startActivity(new Intent(context, WebViewActivity.class)
				.putExtra("TITLE", "采购账单")
				.putExtra("URL", HttpConstant.SHOP_BILL + MyConstants.accessToken));
				break;
			case R.id.rl_order_history:// 历史订单
				startActivity(new Intent(context, WebViewActivity.class)
				.putExtra("TITLE", "订单记录")
				.putExtra("URL", HttpConstant.SHOP_ORDER + MyConstants.accessToken));
				break;
			case R.id.rl_my_business:// 我的店铺
				startActivity(new Intent(context, WebViewActivity.class)
				.putExtra("TITLE", "我的店铺")
				.putExtra("URL", HttpConstant.SHOP_INFO + MyConstants.accessToken));
				break;
			case R.id.rl_zhongzhou:
				startActivity(new Intent(context, WebViewActivity.class)
				.putExtra("TITLE", "众筹")
				.putExtra("URL", HttpConstant.SHOP_CROWD_FUNDING + MyConstants.accessToken));
				break;
			case R.id.rl_all_item:
				// No orderType extra, so OrderManagerActivity uses its own default.
				startActivity(new Intent(context, OrderManagerActivity.class));
				break;
			case R.id.iv_right:
				startActivity(new Intent(context, SettingActivity.class));
				break;
			}
		}
	}

	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects ordering when these actions are sent as ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("update_mine_index");
		filter.addAction("login_sucess_active");
		// Registered on the host activity, so onDestroyView must unregister it from that same
		// activity.
		getActivity().registerReceiver(mMyReceiver, filter); // 注册监听

	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("update_mine_index".equals(intent.getAction()) || "login_sucess_active".equals(intent.getAction())) {
				// For example, after the first successful load times is 1, so a login broadcast
				// reloads with the dialog; that reply makes times 2 and later broadcasts reload
				// silently.
				if(times == 1){
					getMemberIndex();
				}else{
					getMemberIndexNoDialog();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistered before super so no broadcast reaches a fragment whose views are being torn
		// down.
		getActivity().unregisterReceiver(mMyReceiver); // 注销广播
		super.onDestroyView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the messages screen (request 5) redraws the rows.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				if (centerAdapter != null) {
					centerAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/***
	 * 获取个人中心数据
	 */
	private void getMemberIndex() {
		// The reply comes back to handler as HTTP_FAIL or URL_USER_INDEX.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getMemberIndex(MyConstants.accessToken);
	}

	/**
	 * Same request as getMemberIndex; init and the receiver (when times is not 1) use this one.
	 */
	private void getMemberIndexNoDialog() {
		HttpResult httpResult = new HttpResult(context, handler, "");
		httpResult.getMemberIndex(MyConstants.accessToken);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpConstant.HTTP_FAIL:// 网络访问失败
				// Shows the failure overlay, which stays up until a member reply arrives.
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_USER_INDEX:// 个人中心数据返回
				// Any member reply hides the overlay, even one that reports failure.
				if (no_net.getVisibility() == View.VISIBLE) {
					no_net.setVisibility(View.GONE);
				}
				AppMemberIndexEntity indexEntity = (AppMemberIndexEntity) msg.obj;
				if (indexEntity != null && indexEntity.isSuccess()) {
					// Only successful replies count toward the receiver's dialog choice.
					times = times + 1;
					AppMemberIndex memberIndex = indexEntity.getAppMemberIndex();
					if (memberIndex != null) {
						setOrderNumber(memberIndex.getWaitingPaymentOrderCount(),
								memberIndex.getWaitingShippingOrderCount(),
								memberIndex.getWaitingCommentOrderCount());
						codePath = memberIndex.getQrCodePath();
						qrCode = memberIndex.getQrCode();
						// Cart count is stored in shared state and announced by broadcast so
						// another component can redraw its badge.
						MyConstants.carShopCount = memberIndex.getCartQuantity();
						context.sendBroadcast(new Intent("bottom_count_show"));

						// Stored for onResume, which draws the header; this handler does not
						// redraw it.
						MyConstants.nickname = memberIndex.getNickname();
						MyConstants.headPortrait = memberIndex.getHeadPortrait();
						StringBuffer sBuffer = new StringBuffer();
						sBuffer.append("积分：").append(memberIndex.getPoint());
						isPay = memberIndex.getIsPay();
						deposit = memberIndex.getDeposit();
						// Points text such as "积分：120", pay state and deposit go to the adapter
						// for its rows.
						centerAdapter.update(sBuffer.toString(),memberIndex.getIsPay(),memberIndex.getDeposit());
					}
				}
				break;
			}
		}
	};
}
