/*
 * Builds the home screen. onCreateView inflates and injects the layout, sets up the adapters and
 * requests home data through HttpResult. The reply arrives on handler, and loadHomeData spreads it
 * across an auto-rotating ad carousel, a paged category grid, combined ad rows, hot-sale lists and
 * a flash-sale grid. A receiver registered in onCreateView reloads silently on a city change or a
 * home-update broadcast, and onDestroyView unregisters it and drops queued carousel messages. The
 * carousel state in artModelList, imageViews and currIndex is shared by initViewPager, viewHandler
 * and GuidePageChangeListener.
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solrora.awuyoupinv2.CaigouSearchActivity;
import com.solrora.awuyoupinv2.FlashSaleActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.adapter.AdvAdapter;
import com.solrora.awuyoupinv2.adapter.ClaAdapter;
import com.solrora.awuyoupinv2.adapter.HomeAdingsAdapter;
import com.solrora.awuyoupinv2.adapter.HomeClassAdapter;
import com.solrora.awuyoupinv2.adapter.HomeHotChildAdapter;
import com.solrora.awuyoupinv2.adapter.HomeHotmaiAdapter;
import com.solrora.awuyoupinv2.adapter.HomePageFlashSaleAdapter;
import com.solrora.awuyoupinv2.bean.AppAd;
import com.solrora.awuyoupinv2.bean.AppAdPosition;
import com.solrora.awuyoupinv2.bean.AppProductCategoryList;
import com.solrora.awuyoupinv2.bean.AppPromotion;
import com.solrora.awuyoupinv2.bean.Home;
import com.solrora.awuyoupinv2.bean.HomeAdingsBean;
import com.solrora.awuyoupinv2.bean.HomeHotChildBean;
import com.solrora.awuyoupinv2.bean.LocationBean;
import com.solrora.awuyoupinv2.bean.OptionsBean;
import com.solrora.awuyoupinv2.entries.HomeEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.MyGridView;
import com.solrora.awuyoupinv2.widget.MyListViewNoScroll;
import com.solrora.awuyoupinv2.widget.MyScrollView;
import com.solrora.awuyoupinv2.widget.MyViewPager;
import com.solrora.awuyoupinv2.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * @ClassName: HomeFragment
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class HomeFragment extends BaseFragment implements RefreshableView.RefreshListener{
	
	@ViewInject(R.id.vp_classify)
	private MyViewPager vp_classify;
	@ViewInject(R.id.iv_load_again)
	private ImageView load_again;
	@ViewInject(R.id.vp_advertisement)
	private MyViewPager adimg_vp;
	@ViewInject(R.id.view_null)
	private LinearLayout no_net;
	@ViewInject(R.id.refresh_root)
	private RefreshableView refresh_root;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.lv_today)
	private MyListViewNoScroll lv_today_goods;
	@ViewInject(R.id.lv_hotmai)
	private MyListViewNoScroll lv_hotmai;
	@ViewInject(R.id.lv_hotmai_child)
	private MyListViewNoScroll lv_hotmai_child;
	@ViewInject(R.id.lv_adings)
	private MyListViewNoScroll lv_adings;
	@ViewInject(R.id.rl_class_all)
	private RelativeLayout rl_class;
	@ViewInject(R.id.ll_class_dots)
	private LinearLayout ll_class_dots;
	@ViewInject(R.id.ll_flashsale)
	private LinearLayout ll_flashsale;
	@ViewInject(R.id.group_line)
	private View group_line;
	@ViewInject(R.id.ll_ading_lay)
	private LinearLayout ll_ading_lay;
	@ViewInject(R.id.ll_tuangou)
	private LinearLayout ll_tuangou;
	@ViewInject(R.id.gv_flashsale)
	private MyGridView gv_flashsale;
	@ViewInject(R.id.sv_home)
	private MyScrollView myScrollView;
	private HomePageFlashSaleAdapter flashsale;
	private ClaAdapter claAdapter;
	private HomeClassAdapter classadapter;
	@ViewInject(R.id.ading_dots)
	private LinearLayout lineDots;
	private HomeHotmaiAdapter todayAdapter;
	private HomeHotmaiAdapter hotmaiAdapter;
	private HomeHotChildAdapter hotChildAdapter;
	private HomeAdingsAdapter adingsAdapter;
	private List<View> classViewpage=null;
	private ImageView[] classDots;
	// Counts successful home loads; the handler increments it each time a success reply arrives.
	public long loadCount = 0;
	private int currIndex = 0;// 当前页卡编号
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	// Delay in milliseconds between automatic carousel advances, and before rotation resumes after
	// a swipe settles.
	private final int ADING_TIME=5*1000;//广告轮换时间
	// Categories per pager page. With 19 categories the pages hold 8, 8 and 3.
	private int CLASS_NUMBER_PAGER=4*2;//字分类一页有两行，每行四个
	private List<AppAd> adingsUp, adingsLeft, adingsMiddle,adingsRight;
	private List<AppAd> homaiLeft,homaiRight;
	private MyReceiver mMyReceiver;
	// Limits the location-failure toast to the first load that reports it in this fragment
	// instance.
	private boolean isFirst=true;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context must be set before init, because every adapter and dynamically created view
		// below is built from it.
		this.context=getActivity();
		View view=inflater.inflate(R.layout.fragment_home, null);
		// Injection must run before init, which dereferences the injected views; it also binds the
		// @OnClick handler.
		ViewUtils.inject(this, view);
		init();
		update();
    	// Paired with the unregisterReceiver call in onDestroyView.
    	registerMyReceiver();
		return view;
	}
    
	// Creates each list adapter once with no data; later loads clear and refill these same
	// instances instead of replacing them.
	private void init(){
		HideKeyboard(tv_search);
		classViewpage=new ArrayList<View>();
		claAdapter=new ClaAdapter(context, classViewpage);
		vp_classify.setAdapter(claAdapter);
		adingsAdapter=new HomeAdingsAdapter(context);
		lv_adings.setAdapter(adingsAdapter);
		hotmaiAdapter=new HomeHotmaiAdapter(context);
		lv_hotmai.setAdapter(hotmaiAdapter);
		hotChildAdapter = new HomeHotChildAdapter(context);
		lv_hotmai_child.setAdapter(hotChildAdapter);
		todayAdapter=new HomeHotmaiAdapter(context);
		lv_today_goods.setAdapter(todayAdapter);
		initListen();
		
	}
	
	private void update(){
		getHomeList();
	}
	
	private void initListen(){
		refresh_root.setRefreshListener(this);
	}

    
    /** 
     * 隐藏软键盘
     * @param v 
     */  
    public static void HideKeyboard(View v)  
    {   
        InputMethodManager imm = ( InputMethodManager ) v.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );   
        // Hiding is only attempted when the input method reports itself active; the window token
        // comes from the passed view.
        if ( imm.isActive( ) )   
        {   
            imm.hideSoftInputFromWindow( v.getApplicationWindowToken( ) , 0 );   
        }  
    }
    
	private List<AppAd> artModelList=new ArrayList<AppAd>();
	//防止当启动新的viewpage的时候,旧的viewpage的handler任然播放
	@SuppressLint("HandlerLeak") 
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (viewHandler.hasMessages(2)) {
				viewHandler.removeMessages(2);
			}
			switch (msg.what) {
			case 2:
				// With zero or one ad nothing is re-posted, so rotation stops.
				if (artModelList.size() > 1) {
					// The index only grows here. onPageSelected maps it to a dot with modulo; for
					// example, 3 ads at position 4 light dot 1.
					currIndex = adimg_vp.getCurrentItem();
					currIndex++;
					adimg_vp.setCurrentItem(currIndex);
					viewHandler.sendEmptyMessageDelayed(2, ADING_TIME);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	 // A null or empty list leaves the previous carousel and its dots unchanged. Otherwise the
	 // data, dots, adapter and listener are all rebuilt, and the first dot starts active.
	 private void initViewPager(List<AppAd> appAds){
			if (appAds != null && appAds.size() > 0) {
				
				artModelList.clear();
				artModelList.addAll(appAds);
				imageViews.clear();
				// Clears dots from an earlier load so they don't pile up on reload.
				lineDots.removeAllViews();
				// 初始化指示点
				for (int i = 0; i < artModelList.size(); i++) {
					ImageView imageView = new ImageView(context);
					if(i==0){
						imageView.setImageResource(R.drawable.dot_down);
					}else{
						imageView.setImageResource(R.drawable.dot_up);
					}
					imageView.setPadding(10, 0, 10, 0);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					lineDots.addView(imageView);
					imageViews.add(imageView);
				}
				
				if (artModelList != null && artModelList.size() <= 1) {
					//只有一张图片时禁止滑动
					adimg_vp.setNoScroll(true);
				} else {
					//多张图片时允许滑动
					adimg_vp.setNoScroll(false);
				}
				
				adimg_vp.setAdapter(new AdvAdapter(context, artModelList));
				
				adimg_vp.setOnPageChangeListener(new GuidePageChangeListener());
				
				// Resets to the first page before the first delayed advance is queued.
				adimg_vp.setCurrentItem(0);
				// 启动新的handler
				viewHandler.sendEmptyMessageDelayed(2, ADING_TIME);
			}
			
		}
	
	/**
	 * 指引页面改监听器 第几页被选中时调用 实现ViewPager.OnPageChangeListener接口
	 * 
	 */
	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < imageViews.size(); i++) {
				if (i == (position % imageViews.size())) {
					imageViews.get(i).setImageResource(R.drawable.dot_down);
				} else {
					imageViews.get(i).setImageResource(R.drawable.dot_up);
				}
			}
		}

		// state:表示状态 1:按下进度条（要滚动到下一个界面了） 2:放下（滑动到下一个界面了） 0:什么都没做（还是在原界面）
		@SuppressWarnings("incomplete-switch")
		@Override
		public void onPageScrollStateChanged(int state) {
			// A drag sends message 1. handleMessage acts only on 2, but its removal step still
			// cancels the pending 2, so rotation pauses while the user drags. Settling queues a
			// fresh 2 after ADING_TIME.
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				viewHandler.sendEmptyMessage(1);
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				viewHandler.sendEmptyMessageDelayed(2, ADING_TIME);
				break;
			}
		}
	}
	
	// Cuts the categories into pages of CLASS_NUMBER_PAGER, one inflated grid per page. With 19
	// items, a page is added at i=7 and at i=15, and the remainder 3 adds the last page. With
	// exactly 16 the remainder is 0, so no extra duplicate page is added.
	private void setClassData(List<AppProductCategoryList> appProductCategoryList){
		
		if(appProductCategoryList!=null&&appProductCategoryList.size()>0){
			rl_class.setVisibility(View.VISIBLE);
			if(classViewpage!=null){
				classViewpage.clear();
			}
			List<AppProductCategoryList> childCategory=null;
			for(int i=0;i<appProductCategoryList.size();i++){
				if(i%CLASS_NUMBER_PAGER==0){
					 childCategory = new ArrayList<AppProductCategoryList>();
				}
				childCategory.add(appProductCategoryList.get(i));
				if (i%CLASS_NUMBER_PAGER==CLASS_NUMBER_PAGER-1) {
					//将上面childClassify当一个视图加入adapter中
					initClassView(childCategory);
				}
			}
			// 最后不满一页的分类单独作为一页
			if(appProductCategoryList.size() % CLASS_NUMBER_PAGER != 0)
			initClassView(childCategory);
			// The pages were added to the list claAdapter holds, so the pager only sees them after
			// this notify.
			claAdapter.notifyDataSetChanged();
			
			System.out.println("categoryLists--->"+appProductCategoryList.size());
			// More than 4 categories use the two-row height 500 (8/2*125); 1 to 4 use the one-row
			// height 250 (4/2*125). Dots stay hidden unless there is more than one page.
			if(appProductCategoryList.size()>4){
				android.view.ViewGroup.LayoutParams mLayoutParam = rl_class.getLayoutParams();
				mLayoutParam.height = 8 / 2 * 125;
				rl_class.setLayoutParams(mLayoutParam);
				ll_class_dots.setVisibility(View.GONE);
			}else if(appProductCategoryList.size()>0){
				android.view.ViewGroup.LayoutParams mLayoutParam = rl_class.getLayoutParams();
				mLayoutParam.height = 4 / 2 * 125;
				rl_class.setLayoutParams(mLayoutParam);
				ll_class_dots.setVisibility(View.GONE);
			}
			// Above 8 categories there is more than one page, so page dots are built and shown.
			if(appProductCategoryList.size()>8){
				initClassDots(appProductCategoryList.size());
				ll_class_dots.setVisibility(View.VISIBLE);
			}
			
		}else{
			rl_class.setVisibility(View.GONE);
		}
	}
	
	private void initClassDots(int size) {
		// Page count is size/8 rounded up; 19 gives 2 + 1 = 3.
		size = size % CLASS_NUMBER_PAGER == 0 ? size / CLASS_NUMBER_PAGER : size / CLASS_NUMBER_PAGER + 1;
		classDots = new ImageView[size];
		
		ll_class_dots.removeAllViews();
		for (int i = 0; i < size ; i++) {
			classDots[i]=new ImageView(context);
			if(i==0){
				classDots[i].setImageResource(R.drawable.dot_down);
			}else{
				classDots[i].setImageResource(R.drawable.dot_up);
			}
			classDots[i].setPadding(10, 0, 10, 0);
			classDots[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ll_class_dots.addView(classDots[i]);
		}
		
		// Replaces the classify pager's listener on each load. The selected position is compared
		// directly with the dot index, without modulo.
		vp_classify.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					for (int i = 0; i < classDots.length; i++) {
						if (i == position) {
							classDots[i].setImageResource(R.drawable.dot_down);
						} else {
							classDots[i].setImageResource(R.drawable.dot_up);
						}
					}
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
		});
	}
	
    @SuppressLint("InflateParams") 
	private void initClassView(List<AppProductCategoryList> appProductCategoryList){
		View view=LayoutInflater.from(context).inflate(R.layout.fragment_classbutton, null);
		MyGridView gridView=(MyGridView) view.findViewById(R.id.gv_home_classify);
		classadapter=new HomeClassAdapter(context, appProductCategoryList);
		gridView.setAdapter(classadapter);
		classViewpage.add(view);
	}

	// isDoubleClick filters rapid repeat taps. The load-again button repeats the request with the
	// loading dialog.
	@OnClick({R.id.iv_load_again,R.id.ll_flashsale,R.id.tv_search,R.id.ll_tuangou})
	public void onClick(View view) {
		if (!NoDoubleClickUtils.isDoubleClick()) {
			switch (view.getId()) {
				case R.id.iv_load_again:
					update();	
					break;
				case R.id.tv_search:
					startActivity(new Intent(context,CaigouSearchActivity.class).putExtra("isGoods", true));
					break;
				case R.id.ll_flashsale:
					startActivity(new Intent(context,FlashSaleActivity.class));
					break;
			}
			
		}
	}
    
	// Clears the list adapters, routes each ad position by id into a list, then combines the lists
	// into rows. Position lists stored in fields persist from earlier loads when a later reply
	// omits that id.
	private void loadHomeData(Home home){
		
		List<AppAdPosition> appAds = home.getAppAdPositions();
		System.out.println("AppProductCategoryLists--->"+home.getAppProductCategoryLists().size());
		setClassData(home.getAppProductCategoryLists());
		
		//初始化之前先清空数据避免错误
		hotmaiAdapter.clear();
		todayAdapter.clear();
		hotChildAdapter.clear();
		adingsAdapter.clear();
		for (int i = 0; i < appAds.size(); i++) {
		// 键 id-name 1-广告轮换位置 2-左广告位 3-上广告位 4-中广告位 5-右广告位 6-热卖位置 7-热卖右广告位 8-热卖左广告位 9-今日推荐
			AppAdPosition appAd = appAds.get(i);
			switch (appAd.getId()) {
			case 1:
				initViewPager(appAd.getAppAds());
				break;
			case 2:
				adingsLeft = appAd.getAppAds();
				break;
			case 3:
				adingsUp = appAd.getAppAds();
				break;
			case 4:
				adingsMiddle = appAd.getAppAds();
				break;
			case 5:
				adingsRight = appAd.getAppAds();
				break;
			case 6:
				hotmaiAdapter.setLocalList(appAd.getAppAds());
				break;
			case 7:
				homaiRight = appAd.getAppAds();
				break;
			case 8:
				homaiLeft = appAd.getAppAds();
				break;
			case 9:
				todayAdapter.setLocalList(appAd.getAppAds());
				break;
			}
		}
		
		//组合上、左、中、右四个广告位
		List<HomeAdingsBean> adingBeans=new ArrayList<HomeAdingsBean>();
		// Row i takes the i-th ad from the up, left, middle and right lists. The up list sets the
		// row count, so the other three need at least as many entries.
		for (int i = 0; i < adingsUp.size(); i++) {
			HomeAdingsBean adingBean=new HomeAdingsBean(adingsUp.get(i),adingsLeft.get(i),adingsMiddle.get(i),adingsRight.get(i));
			adingBeans.add(adingBean);
		}
		if(adingBeans.size()>0){
			adingsAdapter.setLocalList(adingBeans);
			ll_ading_lay.setVisibility(View.VISIBLE);
			group_line.setVisibility(View.VISIBLE);
		}else{
			ll_ading_lay.setVisibility(View.GONE);
			group_line.setVisibility(View.GONE);
		}
		//组合——热卖广告数据（左在右在）
		List<HomeHotChildBean> childBeans=new ArrayList<HomeHotChildBean>();
		// One row per left hot-sale ad, with the right ad attached only if it exists. For example,
		// 3 left and 2 right give a third row with no right.
		for (int i = 0; i < homaiLeft.size(); i++) {
			HomeHotChildBean childBean = new HomeHotChildBean();
			childBean.setHotLeft(homaiLeft.get(i));
			if(i<homaiRight.size()){
				childBean.setHotRight(homaiRight.get(i));
			}
			childBeans.add(childBean);
		}
		
		//定位信息，定位失败时首次提示
		final LocationBean locationBean = home.getAppLocation();
		// Stores the detected area. The current area is seeded from it only when it is still
		// empty, so a city already chosen through the broadcast is kept.
		if (locationBean!=null) {
			MyConstants.locationAddress = locationBean.getAreaName();
			MyConstants.locationId = locationBean.getAreaId();
			if(StringUtil.isEmpty(MyConstants.currentAreaId)){
				MyConstants.currentAreaId = MyConstants.locationId;
				MyConstants.currentAddress = MyConstants.locationAddress;
			}
		// States -1 reports a location failure. Its message is shown once, and isFirst then blocks
		// repeats.
		if(locationBean.getStates() == -1 &&isFirst ){
	     showToastLong(locationBean.getMsg());
		isFirst =false;
	 }
		}
		hotChildAdapter.setLocalList(childBeans);
		
		List<AppPromotion> appPromotions = home.getAppPromotions();
		System.out.println("appPromotions.size----->"+appPromotions.size());
		if(appPromotions.size()>0){
			// A new flash-sale adapter is built on each load that has promotions; with none, the
			// whole section is hidden.
			flashsale = new HomePageFlashSaleAdapter(context);
			gv_flashsale.setAdapter(flashsale);
			ll_tuangou.setVisibility(View.VISIBLE);
			if(flashsale!=null)
				flashsale.clear();
			flashsale.setLocalList(appPromotions,true);
		}else{
			ll_tuangou.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 注册广播
	 */
	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		IntentFilter mFilter = new IntentFilter();
		// Registers for two actions at high priority. The receiver lives on context until
		// onDestroyView unregisters it.
		mFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		mFilter
				.addAction("action_city_change");
		mFilter
				.addAction("update_home_active");
		context.registerReceiver(mMyReceiver, mFilter);
	}

	/**
	 * 动态注册的广播接收者
	 * 
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions reload through the variant that passes an empty loading message.
			if ("update_home_active".equals(intent.getAction())) {
				getHomeListNoDialog();
			}
			if ("action_city_change".equals(intent.getAction())) {
				// Expects a serializable OptionsBean under "city"; its value and text become the
				// current area before the reload.
				OptionsBean city = (OptionsBean) intent.getSerializableExtra("city");
				MyConstants.currentAreaId = city.getValue();
				MyConstants.currentAddress = city.getText();
				getHomeListNoDialog();
			}
		}

	}

	@Override
	public void onDestroyView() {
		// This must pair with the registerReceiver in onCreateView. Unregistering a receiver that
		// is not registered throws IllegalArgumentException. The carousel rotation stops with the
		// view; the next view's load starts it again.
		context.unregisterReceiver(mMyReceiver);
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	 private void getHomeList()
		{
			// Passes handler as the reply target, so the result is handled by the message switch
			// below.
			HttpResult httpResult = new HttpResult(context, handler, "加载中...");
			httpResult.getHomeList(MyConstants.accessToken);
		}
     private void getHomeListNoDialog()
	{
	// Same request with an empty message text; used for the broadcast-triggered reloads.
	HttpResult httpResult = new HttpResult(context, handler, "");
	httpResult.getHomeList(MyConstants.accessToken);
	}
	
	 private Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				// Any reply, including a failure, first hides the no-network view; HTTP_FAIL shows
				// it again.
				if (no_net.getVisibility() == View.VISIBLE)
					no_net.setVisibility(View.GONE);
				switch (msg.what) {
				case HttpConstant.URL_GET_HOME_LIST:
					HomeEntity entity = (HomeEntity) msg.obj;
					// A successful reply with a non-null Home is rendered. A failed reply shows
					// its message only when its states is -104.
					if (entity.isSuccess()) {
						loadCount++;
						Home home = entity.getHome();
						if (home != null) {
							loadHomeData(home);
						}
					}else{
						if(entity.getStates()==-104){
							showToastShort(entity.getMsg());
						}
					}
					break;
				case HttpConstant.HTTP_FAIL:
					no_net.setVisibility(View.VISIBLE);
					break;
				// Posted by onRefresh. It restarts the load with the dialog and closes the pull
				// header right away, without waiting for the reply.
				case 110:
					update();
					refresh_root.finishRefresh();
					break;
				default:
					break;
				}
			}
		};

		@Override
		public void onRefresh(RefreshableView view) {
			// Defers the reload by 100 ms through message 110 on handler.
			handler.sendEmptyMessageDelayed(110, 100);
		}
}
