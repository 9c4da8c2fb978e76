/*
 * Builds an image carousel inside a frame: a ViewPager, a row of dot buttons and two arrow images
 * inflated from one layout. initRollingUrlList makes one white ImageView page and one dot for each
 * list entry, installs a new adapter and page listener, and can start auto-play. switchTask runs
 * on a Handler, moves mCurrentPage forward with wrap-around and posts itself again after each
 * interval, while attach and detach cancel and resume it. Arrows, timer and swipes all work from
 * mCurrentPage, which the page listener keeps in step with the pager and the highlighted dot.
 */
package com.solrora.awuyoupinv2.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.adapter.RollingPicViewPagerAdapter;
import com.solrora.awuyoupinv2.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RollingPicViewPager extends FrameLayout{
	private Context mContext;
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	private RollingPicViewPagerAdapter mPagerAdapter;
	/**
	 * Pages handed to the adapter; emptied and refilled on every initRollingUrlList call, so pages
	 * from an earlier list never remain.
	 */
	private List<ImageView> mViewList=new ArrayList<ImageView>();
	private List<String> mUrlList;
	private MyPagerChangeListener myListener;
	/**
	 * Index of the page shown; the timer and both arrows start from it.
	 */
	private int mCurrentPage=0;
	/**
	 * Dot currently drawn as selected; null until setDot first runs.
	 */
	private Button mPreSelectedBt;
	
	private ImageView mLeftArrow,mRightArrow;
	/**
	 * Page count; while it is zero, onAttachedToWindow posts no task.
	 */
	private int mTotalNum;
	
	private boolean playflag=false;
	
	/**
	 * Delay in milliseconds, as postDelayed expects, before each automatic page turn.
	 */
	private long mTimeInterval;
	
	/**
	 * A Handler built with no arguments uses the looper of the thread that creates this view.
	 */
	private Handler handler=new Handler();//轮播开始
	private Runnable switchTask = new Runnable() {

		@Override
		public void run() {
			try {
			mCurrentPage++;
			// The modulo wraps the last page back to the first: with 3 pages, page 2 becomes 3 and
			// then 0. With zero pages it throws, the catch swallows it, and the task is not posted
			// again.
			mCurrentPage%=mTotalNum;
			// The page change calls onPageSelected, which sets mCurrentPage again and moves the
			// highlighted dot.
			mViewPager.setCurrentItem(mCurrentPage, true);
			// Posting itself again makes the switch periodic; removeCallbacks is the only thing
			// that ends the chain.
			handler.postDelayed(switchTask, mTimeInterval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};//轮播结束
	
	public RollingPicViewPager(Context context) {
		super(context);
		mContext=context;
		
		//init view
		initview();
	}
	public RollingPicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		
		//init view
		initview();
	}
	public RollingPicViewPager(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		
		//init view
		initview();
	}
	private void initview() {
		// Inflates with this frame as parent and attaches, so the lookups below find the layout's
		// children under this view.
		LayoutInflater.from(mContext)
			.inflate(R.layout.rollingpic_viewpager, this,true);
		
		mViewPager=(ViewPager) findViewById(R.id.ads_viewpager);
		mDotsLayout=(LinearLayout)findViewById(R.id.ads_dots);
		mLeftArrow=(ImageView)findViewById(R.id.ads_arrow_left);
		mRightArrow=(ImageView)findViewById(R.id.ads_arrow_right);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the auto-play that onDetachedFromWindow stopped.
		handler.removeCallbacks(switchTask);
		if(playflag && mTotalNum>0){
			handler.postDelayed(switchTask, mTimeInterval);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops the auto-play, so the reposting task no longer holds this view and its screen.
		handler.removeCallbacks(switchTask);
		super.onDetachedFromWindow();
	}
	
	/**
	 * 初始化轮播图链接地址
	 * @param picList	//轮播信息源列表
	 * @param isplay	//    是否需要轮播
	 * @param timeInterval		//    延时时间
	 * @param isarrow	//    是否需要箭头
	 * **/
	public void initRollingUrlList(List<String> picList, boolean isplay,long timeInterval,boolean isarrow) {
		
		if(mUrlList!=null) {
			mUrlList=new ArrayList<String>();
		}
		mUrlList=picList;
		playflag=isplay;
		mTimeInterval=timeInterval;
		// A null list counts as zero pages, so no pages, dots or timer are set up.
		mTotalNum=mUrlList!=null?mUrlList.size():0;
		mViewList.clear();
		mDotsLayout.removeAllViews();
		mCurrentPage=0;
		
		// Detaches the earlier adapter, whose page list was just cleared, before the new one is
		// built.
		mViewPager.setAdapter(null);
		for (int i = 0; i <mTotalNum; i++) {
			final ImageView imageView = new ImageView(mContext);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			// Even an empty listener makes each page clickable, so the page takes the taps.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			imageView.setBackgroundColor(getResources().getColor(R.color.white));
			mViewList.add(imageView);
			
			Button bt = new Button(mContext); 	
			// 定制按钮
			FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 9));
			bt.setLayoutParams(dotParams);
			bt.setBackgroundResource(R.drawable.btn_bg_uncheck_shap);
			mDotsLayout.addView(bt);
		}
		mPagerAdapter=new RollingPicViewPagerAdapter(mViewList);
		
		mPagerAdapter.notifyDataSetChanged();
		mViewPager.setAdapter(mPagerAdapter);
		myListener=new MyPagerChangeListener();
		// Keeps mCurrentPage and the dot highlight in step with swipes, arrow taps and the timer.
		mViewPager.setOnPageChangeListener(myListener);
		//后退一页
		mLeftArrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pager stays on its first page, and mCurrentPage follows the pager.
				mViewPager.setCurrentItem(mCurrentPage-1, true);
			}
		});
		//前进一页
		mRightArrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On the last page the index is past the end, and the pager keeps its last page,
				// as it does at the left edge.
				mViewPager.setCurrentItem(mCurrentPage+1, true);
			}
		});
		if(mTotalNum>0) {
			if(mUrlList.get(0).equals("null")||mUrlList.get(0).equals("")) {
				
			}else {
				// A single page needs no indicator or navigation, so dots and both arrows are
				// hidden.
				if(mTotalNum==1) {
					mDotsLayout.setVisibility(View.GONE);
					mLeftArrow.setVisibility(View.GONE);
					mRightArrow.setVisibility(View.GONE);
				}else {
					// The listener is installed after the adapter, so no selection callback fires
					// for page 0, and the first dot is lit here.
					setDot(0);
				}
			}
			
			// Cancels any chain left from an earlier call, so only one timer drives the pager at a
			// time.
			handler.removeCallbacks(switchTask);
			if(playflag){
				handler.postDelayed(switchTask, mTimeInterval);
			}
			// Applied after the single-page check, so it can hide the arrows whatever the page
			// count.
			if(!isarrow){
				mLeftArrow.setVisibility(View.GONE);
				mRightArrow.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置当前页对应的小点
	 * */
	private void setDot(int pos) {
		if (mPreSelectedBt != null) {
			mPreSelectedBt.setBackgroundResource(R.drawable.btn_bg_uncheck_shap);
		}
		// pos must be a valid dot index; getChildAt returns null outside the range, and the next
		// line would then fail.
		Button currentBt = (Button) mDotsLayout.getChildAt(pos);
		
		currentBt.setBackgroundResource(R.drawable.btn_bg_check_shap);
		
		mPreSelectedBt = currentBt;
	}
	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 当前选择的大图
		 * */
		@Override
		public void onPageSelected(int position) {
			// Recording the position lets arrows and the timer carry on from a page the user
			// swiped to.
			mCurrentPage=position;
			
			// For an entry that is an empty string, the dot highlight is left unchanged.
			if(!mUrlList.get(position).equals("")) {
				setDot(position);
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	}
}
