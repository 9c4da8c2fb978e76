/*
 * Shows one month's bill: income, expenditure and point totals plus a list of daily bills, for the
 * month held in `month`. init starts with the current year and month and fetches that month. The
 * month picker and pull-down refresh both fetch again for whatever `month` then holds. Each fetch
 * passes the shared handler to HttpResult. The handler's URL_BILL_LIST case feeds the reply into
 * setData. Its DIALOG_OK case takes the picked year and month, rebuilds `month` and fetches again.
 */
package com.solrora.awuyoupinv2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrora.awuyoupinv2.adapter.BillDayAdapter;
import com.solrora.awuyoupinv2.bean.AppMonthBill;
import com.solrora.awuyoupinv2.entries.BillListEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;

public class BillListActivity extends BaseActivity {
	
	@AbIocView(id=R.id.lv_bill_list)
	private PullToRefreshListView lv_bill_list;
	@AbIocView(id=R.id.tv_name)
	private TextView tv_head_name;
	@AbIocView(id=R.id.tv_get_point)
	private TextView tv_get_point;//收入
	@AbIocView(id=R.id.tv_put_point)
	private TextView tv_put_point;//支出
	@AbIocView(id=R.id.tv_bill_point)
	private TextView tv_integral;//积分
	@AbIocView(id=R.id.tv_bill_year)
	private TextView tv_bill_year;//选择时间
	@AbIocView(id=R.id.tv_bill_yue)
	private TextView tv_bill_yue;//选择时间
	@AbIocView(id=R.id.iv_bill)
	private ImageView iv_bill;
	@AbIocView(id=R.id.rl_bill_month,click="onClick")
	private RelativeLayout rl_bill_month;
	@AbIocView(id=R.id.bt_back,click="onClick")
	private Button bt_back;
	private BillDayAdapter billListAdapter;
	/**
	 * Month key sent with every bill request, built as year, a hyphen and month. init and the
	 * picker result each replace it before a new fetch.
	 */
	private String month ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_manager);
		init();
	}
	@Override
	protected void init() {
		tv_head_name.setText("账单明细");
		billListAdapter = new BillDayAdapter(context);
		lv_bill_list.setAdapter(billListAdapter);
		tv_bill_year.setText(BaseUtils.getCurrentYear()+"年");
		tv_bill_yue.setText(BaseUtils.getCurrentMonth());
		month =BaseUtils.getCurrentYear()+"-"+BaseUtils.getCurrentMonth();
		// The adapter is created and attached above, so setData has a list to fill when this first
		// reply comes back.
		getBillList(month);
		initListView(lv_bill_list);
	}
	
	private void initListView(final PullToRefreshListView listview) {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getBillList(month);
				// The refresh indicator is stopped as soon as the request is issued, not when the
				// reply arrives.
				listview.stopRefresh(listview);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up loads nothing more; it only stops the indicator.
				listview.stopRefresh(listview);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case HttpConstant.URL_BILL_LIST://账单列表
				BillListEntity billListEntity= (BillListEntity) msg.obj;
				// A null or failed reply leaves the previous figures on screen. A failure also
				// shows the server message as a toast.
				if(billListEntity !=null){
					if(billListEntity.isSuccess()){
						setData(billListEntity.getAppMonthBill());
					}else{
						AppUtils.showToast(BillListActivity.this, billListEntity.getMsg());
					}
				}
				break;
				case BaseUtils.DIALOG_OK://选择日期
					tv_bill_year.setText(msg.arg1+"年");
					tv_bill_yue.setText(msg.arg2+"");
					// Months below 10 get a leading zero so the key always has two month digits:
					// arg2 of 3 gives year-03, and arg2 of 11 gives year-11. The month label set
					// above still shows the unpadded number.
					if(msg.arg2 <10){
						month =msg.arg1+"-0"+msg.arg2;
					}else{
						month =msg.arg1+"-"+msg.arg2;
					}
					getBillList(month);
					break;				
				}
    	}
	};
	private void setData(AppMonthBill appMonthBill) {
		if(appMonthBill !=null){
			tv_get_point.setText(appMonthBill.getIncomeAmount());
			tv_put_point.setText(appMonthBill.getExpenditureAmount());
			tv_integral.setText(appMonthBill.getPoint()+"");
			// Clearing comes before the day-list check, so a month with no daily bills shows an
			// empty list rather than the previous month's days.
			billListAdapter.clear();
			if(appMonthBill.getAppDayBills() !=null && appMonthBill.getAppDayBills().size()>0){//日账单列表
				billListAdapter.setLocalList(appMonthBill.getAppDayBills());
			}
		}
	}

	
	@Override
	public void onClick(View view) {
		// A tap judged too close to the previous one is dropped before any action runs.
		if(NoDoubleClickUtils.isDoubleClick()) return;
		switch(view.getId()){
		case R.id.rl_bill_month:
			// The handler's DIALOG_OK case expects the chosen year in arg1 and the month in arg2.
			BaseUtils.selectBillDate(context, handler);
			break;
		case R.id.bt_back:
			this.finish();
			break;
		}
	}
	//加载账单列表
	private void getBillList(String month){
		// A new HttpResult is made for each request, tied to the handler and a loading text. The
		// reply is handled in the URL_BILL_LIST case.
		HttpResult result = new HttpResult(context,handler,"加载中...");
		result.getBillList(MyConstants.accessToken,month);
	}
}
