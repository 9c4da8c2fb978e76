/*
 * Runs the order-confirmation screen for a shop cart or a group-purchase ("云购") order, chosen by
 * the isGroup extra. init sends a settle request through HttpResult, and the shared handler
 * receives every server reply by message code. The settle reply feeds initDate, which fills the
 * identity section, shipping method, address and per-shop item views, and requests postage once
 * both a receiver and a shipping method are known. The postage reply updates the grand total. The
 * string fields receiverId, shippingMethodId and paymentMethodId are set by the UI, the address
 * broadcasts and the replies, and are read when the order is submitted. The create-order reply
 * then starts the payment screen for the chosen method.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppConfirmOrderBean;
import com.solrora.awuyoupinv2.bean.AppOrderList;
import com.solrora.awuyoupinv2.bean.AppOrderPayment;
import com.solrora.awuyoupinv2.bean.AppReceiver;
import com.solrora.awuyoupinv2.bean.AppShippingMethod;
import com.solrora.awuyoupinv2.bean.MemoBean;
import com.solrora.awuyoupinv2.bean.PostageBean;
import com.solrora.awuyoupinv2.entries.ConfirmOrderBeanEntity;
import com.solrora.awuyoupinv2.entries.OrderPaymentEntity;
import com.solrora.awuyoupinv2.entries.PostageEntity;
import com.solrora.awuyoupinv2.entries.ShippingMethodEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AliPayUtil;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.JsonUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.OrderInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderInfoActivity extends BaseActivity{
	
	
	@AbIocView(id=R.id.rl_addr)  
	private RelativeLayout rl_addr;
	
	@AbIocView(id=R.id.tv_hint)  
	private TextView tv_hint;
	@AbIocView(id=R.id.tv_name)  
	private TextView tv_name;
	@AbIocView(id=R.id.tv_username)  
	private TextView tv_username;
	@AbIocView(id=R.id.tv_tel)  
	private TextView tv_tel;
	@AbIocView(id=R.id.tv_address)
	private TextView tv_address;
	@AbIocView(id=R.id.ll_order_list)
	private LinearLayout ll_order_list;   //订单列表
	
	@AbIocView(id=R.id.tv_ship_method)  
	private TextView tv_ship_method;     //配送方式
	@AbIocView(id=R.id.tv_order_all_money)  
	private TextView tv_order_all_money;     //总包邮费用

	@AbIocView(id=R.id.ll_select_alipay,click="onClick")  
	private LinearLayout ll_select_alipay; //支付宝支付方式
	
	@AbIocView(id=R.id.ll_select_weixin,click="onClick")  
	private LinearLayout ll_select_weixin;    //微信支付方式
	
	@AbIocView(id=R.id.ll_select_shengfutong,click="onClick")  
	private LinearLayout ll_select_shengfutong;    //胜付通支付方式
	
	@AbIocView(id=R.id.iv_select_alipay)  
	private ImageView iv_select_alipay; //支付宝选择框
	
	@AbIocView(id=R.id.iv_select_weixin)  
	private ImageView iv_select_weixin;
	
	@AbIocView(id=R.id.iv_shengfutong)  
	private ImageView iv_shengfutong; 
	//标题
	@AbIocView(id=R.id.bt_back,click="onClick")  
	private Button bt_back;
	
	@AbIocView(id=R.id.rl_addr_select,click="onClick")
	private RelativeLayout rl_addr_select;
	
	@AbIocView(id=R.id.rl_ship_method,click="onClick")
	private RelativeLayout rl_ship_method;
	
	@AbIocView(id=R.id.iv_troll_submit,click="onClick")
	private ImageView iv_troll_submit;   //提交订单
	
	@AbIocView(id=R.id.ll_identity)
	private LinearLayout ll_identity;  //身份证
	
	@AbIocView(id=R.id.et_identity)
	private EditText et_identity;  //身份证
	@AbIocView(id=R.id.et_invoice)
	private EditText et_invoice;
	
	/**
	 * Decides whether tapping the address row opens the address manager or the new-address editor.
	 */
	private boolean isSelectAddr = false; //是否选择了收货地址
	/**
	 * Set from the settle reply; when true, submit requires a valid ID number.
	 */
	private Boolean needIdent = false;  //是否需要填写身份证
	/**
	 * createShopOrder and buildShopOrder drop its last character, while the promotion calls send
	 * it whole.
	 */
	private String brandIds = ""; //店铺id拼接 前台传过来的
	private String receiverId = "";  //选择的收货地址 id
	private String shippingMethodId = "";   //配送方式
	/**
	 * setPayMethod maps its options 1, 2 and 3 to these codes.
	 */
	private String paymentMethodId = ""; //支付方式 1 支付宝，2 微信，7 胜付通
	private String jsonMemo = ""; // 买家留言
	private  String invoiceTitle = "";  //发票抬头
	private String identityCard = "";   //身份证号
	/**
	 * Cart total before postage; setPostage parses it as a double, so it must hold a number.
	 */
	private String price = "";//此店铺总计金额
	private MyReceiver mMyReceiver;
	private ArrayList<OrderInfoView> itemViews = new ArrayList<OrderInfoView>();
	private List<AppOrderList> appItemsList = new ArrayList<AppOrderList>();
	/**
	 * The receiver's stored, unmasked ID number, used at submit while the field shows a masked
	 * copy.
	 */
	private String identityStr="";
	/**
	 * True when the ID field is editable, so submit reads the typed text instead of identityStr.
	 */
	private boolean enabled = false;
	private boolean isGroup = false;
	private ConfirmOrderBeanEntity confirmOrderBeanEntity = null;
	private OrderPaymentEntity orderPaymentEntity = null;
	private ShippingMethodEntity shippingMethodEntity = null;  //配送方式结果bean
	private PostageEntity postageEntity = null;  //邮费结果bean
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shop and group settle replies share one entity type and one path.
			case HttpConstant.URL_BUILD_PROMOTION:
			case HttpConstant.URL_BUILD_SHOPORDER:  //结算
				confirmOrderBeanEntity = (ConfirmOrderBeanEntity) msg.obj;
				if(confirmOrderBeanEntity!=null && confirmOrderBeanEntity.isSuccess()){
					initDate(confirmOrderBeanEntity.getAppConfirmOrderBean());
				}
				break;
			case HttpConstant.URL_CREATE_PROMOTION:
			// Shop and group create replies share one entity type and one path.
			case HttpConstant.URL_CREATE_SHOPORDER:   //创建订单
				orderPaymentEntity = (OrderPaymentEntity) msg.obj;
				if(orderPaymentEntity!=null && orderPaymentEntity.isSuccess()){
					// Sent on every successful creation, before any payment screen opens and
					// whatever the method.
					sendBroadcast(new Intent("create_order"));
					AppOrderPayment aop = orderPaymentEntity.getAppOrderPayment();
					// paymentMethodId is read when the reply arrives, so it is the method selected
					// at that moment.
					if("1".equals(paymentMethodId)){  //支付宝
						MyConstants.isDeposit = false;
						AliPayUtil aliPayUtil = new AliPayUtil(context);
						aliPayUtil.pay(aop.getPaymentSn(),
								aop.getOrderDesc(), 
								aop.getOrderDesc(),
								StringUtil.numericToStr(aop.getAmount().doubleValue()),true);
					}else if("2".equals(paymentMethodId)){ //微信
						// WeChat payment details go into static MyConstants fields rather than
						// intent extras, apart from prepay_id.
						MyConstants.isCaigou = true;
						MyConstants.isDeposit = false;
						MyConstants.wxPaySn = aop.getPaymentSn();
						startActivity(PayActivity.class, new String[]{"prepay_id"}, 
								new String[]{aop.getPrepay_id()});
						MyConstants.wxPayMoney = StringUtil.numericToStr(aop.getAmount().doubleValue());
					}else if("7".equals(paymentMethodId)){ //胜付通
						MyConstants.isDeposit = false;
						Map<String,Object> exts = aop.getExts();
						// Only a returnCode of "SUCCESS" opens the ShengPay screen with the
						// bank-list URL. Any other value opens PayStateActivity with payState 1.
						if(((String) exts.get("returnCode")).equals("SUCCESS")){
							MyConstants.session_token = (String) exts.get("sessionToken");
							Intent shengPayIntent = new Intent(OrderInfoActivity.this , ShengPayActivity.class);
							shengPayIntent.putExtra("paymentSn", aop.getPaymentSn());
							shengPayIntent.putExtra("price", StringUtil.numericToStr(
									aop.getAmount().doubleValue()));
							shengPayIntent.putExtra("httpUrl", (String)exts.get("bank_list_url"));
							startActivity(shengPayIntent);
						}else{
							Intent intent = new Intent(OrderInfoActivity.this,PayStateActivity.class);
							intent.putExtra("payState", 1);
							startActivity(intent);
						}
					}
				}
				break;
			case HttpConstant.URL_GET_SHIPPINGMETHOD://选择配送方式
				shippingMethodEntity =  (ShippingMethodEntity) msg.obj;
				if(shippingMethodEntity!=null && shippingMethodEntity.isSuccess()){
					if(shippingMethodEntity.getAppShippingMethods()!=null && shippingMethodEntity.getAppShippingMethods().size()>0){
						// The dialog opens only when at least one method comes back; an empty list
						// shows nothing.
						AppUtils.showShipDialog(context,handler,shippingMethodEntity.getAppShippingMethods());
					}
				}
				break;
			case 251:   //选择配送方式后
				AppShippingMethod appShippingMethod = (AppShippingMethod) msg.obj;
				if(appShippingMethod!=null){
					tv_ship_method.setText(appShippingMethod.getName());
					shippingMethodId = appShippingMethod.getShippingMethodId()+"";
					// The postage is requested again with the current receiverId, even if no
					// address is selected yet.
					getPostage(receiverId, shippingMethodId);
				}
				break;
			case HttpConstant.URL_GET_POSTAGE: //获取邮费
				postageEntity =  (PostageEntity) msg.obj;
				if(postageEntity!=null && postageEntity.isSuccess()){
					PostageBean psb = postageEntity.getPostageBean();
					if(psb!=null){
						// The postage comes back as a number object and is passed on as a double.
						setPostage(psb.getPostage().doubleValue());
					}
				}
				break;
			case 2:
				// Shows the message object as text after the "检查结果为：" prefix.
				showToast("检查结果为："+msg.obj);
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderinfo);
		init();
		registerMyReceiver();
		
	}
	@Override
	protected void init() {
		tv_name.setText("订单信息");
		// The extras come from the caller. A missing price leaves the total label unchanged here.
		brandIds = getIntent().getStringExtra("brandIds");
		price = getIntent().getStringExtra("price");
		isGroup = getIntent().getBooleanExtra("isGroup", false);
		if(!StringUtil.isEmpty(price)){
			tv_order_all_money.setText(price+"");
		}
		// Alipay is preselected, so paymentMethodId is never empty after init.
		setPayMethod(1);  //默认支付宝支付方式
		// The group flow settles through builPromotion, and the shop flow through buildShopOrder.
		if(isGroup){   //云购
			builPromotion(brandIds);   //获取订单数据
		}else{
			buildShopOrder(brandIds);   //获取订单数据
		}
	}
	
	/**
	 * 初始化订单信息
	 * @param appConfirmOrderBean
	 */
	private void initDate(AppConfirmOrderBean appConfirmOrderBean){
		if(appConfirmOrderBean!=null){
			//是否需要填写身份证号
			needIdent = appConfirmOrderBean.getNeedIdent();
			if(needIdent){
				ll_identity.setVisibility(View.VISIBLE);
			}else{
				ll_identity.setVisibility(View.GONE);
			}
			//配送方式
			AppShippingMethod appShippingMethod = appConfirmOrderBean.getAppShippingMethod();
			if(appShippingMethod!=null){
				tv_ship_method.setText(appShippingMethod.getName());
				// The ID is stored as text by appending an empty string, e.g. 3 becomes "3".
				shippingMethodId = appShippingMethod.getShippingMethodId()+"";
			}
			
			//收货地址
			setAddr(appConfirmOrderBean.getAppReceiver());
			//店铺购物信息列表
			List<AppOrderList> appOrderLists = appConfirmOrderBean.getAppOrderLists();
			if(appOrderLists!=null&& appOrderLists.size()>0){
				ArrayList<Object> appOrderListsObj = new ArrayList<Object>();
				for (AppOrderList appOrderList : appOrderLists) {
					appOrderListsObj.add(appOrderList);
				}
				setListData( appOrderLists);
			}
		}
	}
	
	/**
	 * 设置付款方式
	 * @param option
	 */
	private void setPayMethod(int option){
		if(option==1){
			paymentMethodId = "1";
			iv_select_alipay.setImageResource(R.drawable.radio_btn_pressed);
			iv_select_weixin.setImageResource(R.drawable.radio_btn_normal);
			iv_shengfutong.setImageResource(R.drawable.radio_btn_normal);
		}else if (option==2) {
			paymentMethodId = "2";
			iv_select_alipay.setImageResource(R.drawable.radio_btn_normal);
			iv_select_weixin.setImageResource(R.drawable.radio_btn_pressed);
			iv_shengfutong.setImageResource(R.drawable.radio_btn_normal);
		}else if(option==3){
			paymentMethodId = "7";
			iv_select_alipay.setImageResource(R.drawable.radio_btn_normal);
			iv_select_weixin.setImageResource(R.drawable.radio_btn_normal);
			iv_shengfutong.setImageResource(R.drawable.radio_btn_pressed);
		}
	}
	
	/**
	 *  清空列表重新设置数据
	 */
	private void setListData(List<AppOrderList> appCartItems) {
		if (appCartItems != null) {
			// Rebuilds the list from scratch. itemViews, appItemsList and the child views stay in
			// the same order, and each view is tagged with its index.
			appItemsList.clear();
			appItemsList.addAll(appCartItems);
			ll_order_list.removeAllViews();
			itemViews.clear();
			for (int i = 0; i < appCartItems.size(); i++) {
				OrderInfoView trolleyItemView = new OrderInfoView(
						context, handler, appCartItems.get(i));
				View view = trolleyItemView.getView();
				// The tag is the item's position, e.g. 0 for the first shop.
				view.setTag(i);
				ll_order_list.addView(view);
				itemViews.add(trolleyItemView);
			}
		}
	}
	
	/**
	 * 设置收货地址信息
	 * @param appReceiver
	 */
	private void setAddr(AppReceiver appReceiver){
		if (appReceiver!=null) {
			isSelectAddr = true;
			// The numeric ID is stored as text; an empty receiverId means no address.
			receiverId = appReceiver.getReceiverId()+"";
			identityCard = appReceiver.getIdentityCard();
			identityStr = appReceiver.getIdentityCard();
			tv_hint.setVisibility(View.GONE);
			rl_addr.setVisibility(View.VISIBLE);
			tv_username.setText(appReceiver.getConsignee());
			tv_tel.setText(appReceiver.getPhone());
			tv_address.setText(appReceiver.getAreaName()+appReceiver.getAddress());
			if(!StringUtil.isEmpty(identityCard)){
				// A stored ID is shown masked through getCardIdXing and locked. enabled is set to
				// false, so submit sends identityStr instead of the masked text.
				et_identity.setText(StringUtil.getCardIdXing(identityCard));
				et_identity.setEnabled(false);
				enabled = false;
			}else{				et_identity.setEnabled(true);
				et_identity.setText("");
				enabled = true;
			}
			
		}else{
			isSelectAddr = false;
			receiverId = "";
			tv_hint.setVisibility(View.VISIBLE);
			rl_addr.setVisibility(View.GONE);
		}
		// Postage is requested only when both IDs are set. Clearing the address does not reset the
		// total.
		if(!StringUtil.isEmpty(receiverId)&&!StringUtil.isEmpty(shippingMethodId)){
			getPostage(receiverId, shippingMethodId);
		}
	}
	
	/**
	 * Builds one memo per item view, in list order, from each view's content, and serializes them
	 * as MemoBean JSON. With no views the memo list is empty.
	 */
	public String getMemos(){
		MemoBean memo = new MemoBean();
		 List<String> memos = new ArrayList<String>(); 
		if(itemViews!=null&&itemViews.size()>0){
			for (int i=0;i<itemViews.size();i++) {
				memos.add(itemViews.get(i).getContent().toString());
			}
		}
		memo.setMemos(memos);
		return JsonUtils.toJson(memo);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: address, shipping method, payment method, then the ID number when
		// needIdent is set. Each failure shows a toast and sends nothing; break leaves the switch
		// early.
		case R.id.iv_troll_submit:  //提交订单
			invoiceTitle = et_invoice.getText().toString();  //发票抬头
			if(enabled){
				// When the field is locked, identityStr is used, so the masked display text is
				// never sent.
				identityCard = et_identity.getText().toString();
			}else{
				identityCard = identityStr;
			}
			jsonMemo = getMemos();
			if(StringUtil.isEmpty(receiverId)){
				showToast("请先选择收货地址");
			}else if(StringUtil.isEmpty(shippingMethodId)){
				showToast("请选择配送方式");
			}else if(StringUtil.isEmpty(paymentMethodId)){
				showToast("请选择支付方式");
			}else{
				if(needIdent){
					if(StringUtil.isEmpty(identityCard)){
						showToast("请输入身份证");
						break;
					}
					if (!StringUtil.isIdentityCard(identityCard)) {
						showToast("身份证格式错误");
						break;
					}
				}
				if(isGroup){   //云购
					createPromotion(brandIds,receiverId,paymentMethodId,shippingMethodId,
							jsonMemo,invoiceTitle,identityCard);
				}else{
					createShopOrder(brandIds,receiverId,paymentMethodId,shippingMethodId,
							jsonMemo,invoiceTitle,identityCard);
				}
				
			}
			break;
		case R.id.rl_addr_select:  //选择收货地址
			// With an address, the manager opens with the current receiverId. Without one, the
			// editor opens. Both screens get the action "shopOrder", and the choice comes back
			// through the select_shopaddress broadcast.
			if(isSelectAddr){
				startActivity(new Intent(context, AddrManagerActivity.class).setAction("shopOrder")
						.putExtra("receiverId", receiverId));
			}else{
				startActivity(new Intent(context,AddrEditActivityty.class)
				.setAction("shopOrder"));
			}
			
			break;
		case R.id.ll_select_alipay:  //支付方式 1 支付宝
			setPayMethod(1);
			break;
		case R.id.ll_select_weixin:  //支付方式 2 微信
			setPayMethod(2);
			break;
		case R.id.ll_select_shengfutong: //支付方式 7 胜付通
			// Option 3 selects payment code "7".
			setPayMethod(3);
			break;
		case R.id.rl_ship_method:  //配送方式
			// Fetches the method list; the choice comes back as message 251.
			getShippingMethod();
			break;
		case R.id.bt_back:   //标题返回
			finish();
			break;
		}
		
	}
	
	/**
	 * 设置邮费
	 * @param yunfei
	 */
	protected  void setPostage(double yunfei){
		double total = 0d;
		if(itemViews!=null&&itemViews.size()>0){
			for (int i=0;i<itemViews.size();i++) {
				itemViews.get(i).setPostage(StringUtil.numericToStr(yunfei));
			}
		}
		// Postage is added once per shop view. For example, price "100", two shops and a postage
		// of 10 give 100 + 2 × 10 = 120.
		total = Double.parseDouble(price)+itemViews.size()*yunfei;
		tv_order_all_money.setText(StringUtil.numericToStr(total));
	}

	//广播接收器 
	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// Uses the highest filter priority.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("select_shopaddress");
		filter.addAction("del_success");
		
		// From Android 13 a dynamic receiver must declare an export flag; RECEIVER_NOT_EXPORTED
		// keeps out broadcasts from other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mMyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMyReceiver, filter);
		}
	}
		
		@Override    
		 public void onDestroy() {
		 // Unregisters the receiver registered in onCreate, before the base class tears down.
		 if(mMyReceiver!=null){
			     unregisterReceiver(mMyReceiver);
			 }
		       super.onDestroy();
		 }   
		
	public class MyReceiver extends BroadcastReceiver {    
	 @Override    
	     public void onReceive(Context context, Intent intent) {    
		     if("select_shopaddress".equals(intent.getAction())){
		     
			     // A missing extra gives null, which setAddr treats as no address.
			     AppReceiver receAddr=(AppReceiver)intent.getSerializableExtra("receAddr");
			     setAddr(receAddr);
		     }else if("del_success".equals(intent.getAction())){
		    	 // Clears only the address state. The ID field, postage and total keep their last
		    	 // values.
		    	 receiverId = "";
		    	 isSelectAddr = false;
		    	 tv_hint.setVisibility(View.VISIBLE);
		    	 rl_addr.setVisibility(View.GONE);
		     }
	              
	     }    
	}
	
	/**
	 * 获取订单信息
	 * @param shopIds
	 */
	private void buildShopOrder(String shopIds){
		// Drops the final character, e.g. "12,15," becomes "12,15". shopIds must therefore be at
		// least one character long.
		String _ids = shopIds.substring(0, shopIds.length()-1);
		HttpResult _httpResult = new HttpResult(this,
				handler, "加载中...");
		_httpResult.buildShopOrder(_ids);
	}
	
	/**
	 * 生成订单
	 * @param shopIds
	 */
	private void createShopOrder(String shopIds,String receiverId,String paymentMethodId,
			String shippingMethodId,String memo,String invoiceTitle,String identityCard){
		String _ids = shopIds.substring(0, shopIds.length()-1);
		HttpResult _httpResult = new HttpResult(this,
				handler, "加载中...");
		_httpResult.createShopOrder(_ids, receiverId, paymentMethodId, shippingMethodId, 
				memo, invoiceTitle, identityCard);
	}
	
	/**
	 * 结算云购收货地址
	 * @param shopIds
	 */
	private void builPromotion(String shopIds){
		// Unlike the shop call, the group settle call sends the access token and the IDs
		// unchanged.
		HttpResult _httpResult = new HttpResult(this,
				handler, "加载中...");
		_httpResult.builPromotion(MyConstants.accessToken,shopIds);
		
	}
	
	/**
	 * 创建云购订单
	 * @param shopIds
	 */
	private void createPromotion(String shopIds,String receiverId,String paymentMethodId,
			String shippingMethodId,String memo,String invoiceTitle,String identityCard){
		HttpResult _httpResult = new HttpResult(this,
				handler, "加载中...");
		_httpResult.createPromotion(shopIds, receiverId, paymentMethodId, shippingMethodId, 
				memo, invoiceTitle, identityCard);
	}
	
	/**
	 * 配送方式
	 */
	private void getShippingMethod(){
		HttpResult _httpResult = new HttpResult(this,
				handler, "加载中...");
		_httpResult.getShippingMethod();
	}
	
	/**
	 * 获取邮费
	 */
	private void getPostage(String receiverId , String shippingMethodId){
		// Passes null where the other requests pass the "加载中..." loading text.
		HttpResult _httpResult = new HttpResult(this,
				handler, null);
		_httpResult.getPostage(receiverId, shippingMethodId);
	}
}
