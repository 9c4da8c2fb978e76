/*
 * Shows a category list on the left and the brand groups of the selected category on the right,
 * both filled from one request made by getShopProductBrand and answered on handler. The handler
 * rebuilds the category list only on the first reply or while the empty-category view is showing,
 * then fills the brand list from the reply's tags. The selected category id lives in the static
 * MyConstants.productCategoryId. init resets it to 0, item clicks set it, and the handler sets it
 * to the first category whenever it rebuilds the list.
 */
package com.solrora.awuyoupinv2;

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
import com.solrora.awuyoupinv2.adapter.ClassBrandAdapter;
import com.solrora.awuyoupinv2.adapter.ClassifyLeftButtonAdapter;
import com.solrora.awuyoupinv2.bean.AppCategory;
import com.solrora.awuyoupinv2.bean.AppProductCategory;
import com.solrora.awuyoupinv2.bean.AppProductCategoryList;
import com.solrora.awuyoupinv2.bean.AppTag;
import com.solrora.awuyoupinv2.entries.AppCategoryEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.MyConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 品牌分类
 *
 */
public class ClassifyActivity extends BaseActivity{

	private ListView left_button;//品类查询
	
	private ListView lv_brand_list;//品牌查询

	private TextView title;
	
	private LinearLayout no_net;
	
	private LinearLayout view_null;

	private TextView null_text;
	
	private LinearLayout all_view_null;
	
	private TextView null_text2;
	
	private ImageView load_again;
	
	private LinearLayout ll_class_fra;
	
	@AbIocView(id = R.id.bt_back ,click ="onClick")
	private Button bt_back;//返回按钮
	
	private ClassifyLeftButtonAdapter leftAdapter;//品类adapter
	private ClassBrandAdapter brandAdater;//品牌adapter
	
	/**
	 * Index of the highlighted category row; it is passed to the left adapter and reset to 0 when
	 * the list is rebuilt.
	 */
	private int location = 0;
	
	/**
	 * Stays true until the first reply with a non-empty category list arrives.
	 */
	private boolean isFirst = true;
	
	private AppCategoryEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_classify);
		init();
	}
	
	@Override
	protected void init() {
		MyConstants.productCategoryId=0;
		
		title = (TextView) findViewById(R.id.tv_name);
		title.setText(R.string.classify);

		ll_class_fra=(LinearLayout) findViewById(R.id.ll_class_fra);
		ll_class_fra.setVisibility(View.GONE);
		
		left_button = (ListView) findViewById(R.id.lv_class_left);
		lv_brand_list=(ListView) findViewById(R.id.lv_brand_list);
		
		no_net = (LinearLayout) findViewById(R.id.view_no_net);
		view_null = (LinearLayout) findViewById(R.id.view_null);
		null_text = (TextView) findViewById(R.id.null_text);
		all_view_null = (LinearLayout) findViewById(R.id.all_view_null);
		null_text2 = (TextView) findViewById(R.id.null_text2);
		load_again = (ImageView) findViewById(R.id.iv_load_again);
		
		null_text.setText(R.string.null_brand);
		null_text2.setText(R.string.null_class);
		
		load_again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry asks again for the selected category, or with an empty id before the
				// first list. The left list is rebuilt only if the empty-category view is showing.
				getShopProductBrand(isFirst ? "" : MyConstants.productCategoryId+"");
			}
		});
		
		leftAdapter=new ClassifyLeftButtonAdapter(context,location);
		left_button.setAdapter(leftAdapter);
		brandAdater = new ClassBrandAdapter(context,"Shop");
		lv_brand_list.setAdapter(brandAdater);
		
		left_button.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				location=position;
				leftAdapter.setLocation(location);
				// Clicking a row highlights it, stores its category id in the shared constant and
				// requests that category's brands. The left list is kept unless the empty-category
				// view is showing.
				MyConstants.productCategoryId=((AppProductCategoryList)leftAdapter.getItem(location)).getProductCategoryId();
				getShopProductBrand(MyConstants.productCategoryId+"");
			}
		});
		
		// On first load the id is sent empty, and the handler takes the first category of the
		// reply as the selection.
		if (isFirst) {
			getShopProductBrand("");
		} else {
			getShopProductBrand(MyConstants.productCategoryId+"");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}
	
    private Handler handler = new Handler() {
    	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// HTTP_FAIL shows the no-network view. URL_GET_SHOPPRODUCT_BRAND carries the category and
			// brand response to the requests made in this class.
			case HttpConstant.HTTP_FAIL:
				no_net.setVisibility(View.VISIBLE);
				break;
			case HttpConstant.URL_GET_SHOPPRODUCT_BRAND:
				entity = (AppCategoryEntity) msg.obj;
				if (entity != null) {
					if (entity.isSuccess()) {
						AppCategory appCategory = entity.getAppCategory();
						if (appCategory!= null) {
							if (appCategory.getProductCategoryLists() != null && appCategory.getProductCategoryLists().size()>0) {

								// Example: a first reply with categories of ids 5 and 9 fills the
								// left list, selects row 0 and sets the shared id to 5. Clicking
								// the second row later requests 9, and since isFirst is now false,
								// only the brands change.
								if (all_view_null.getVisibility()==View.VISIBLE||isFirst) {
									leftAdapter.clear();
									isFirst=false;
									location=0;
									ArrayList<Object>myleftList=new ArrayList<Object>();
									myleftList.addAll(appCategory.getProductCategoryLists());
									leftAdapter.setList(myleftList,true);
									MyConstants.productCategoryId=((AppProductCategoryList)myleftList.get(location)).getProductCategoryId();
								}
								all_view_null.setVisibility(View.GONE);
								view_null.setVisibility(View.GONE);
								AppProductCategory appProduct = appCategory.getProductCategory();
								List<AppTag> myList = new ArrayList<AppTag>();
								// Only tags whose brand list is non-null and non-empty reach the
								// brand adapter. A reply with no tags leaves the brand adapter
								// untouched and shows the empty-brand view.
								if (appProduct!= null&&appProduct.getAppTags()!=null&&appProduct.getAppTags().size()>0) {
									for(AppTag appTag : appProduct.getAppTags()){
										if (appTag.getAppBrands()!=null&&appTag.getAppBrands().size()>0) {
											myList.add(appTag);
										}
									}	
									brandAdater.setLocalList(myList);
								}else{
									view_null.setVisibility(View.VISIBLE);
								}
								ll_class_fra.setVisibility(View.VISIBLE);
								
							}else{
								// A reply with no categories shows the empty-category view, which
								// makes the next successful reply rebuild the left list.
								all_view_null.setVisibility(View.VISIBLE);
							}
						}
					}else{
						// An unsuccessful reply shows the server message only for state -104;
						// other states show nothing.
						if (entity.getStates()==-104) {
							showToastShort(entity.getMsg());
						}
					}
					// Any non-null reply hides the no-network view, whether it succeeded or not.
					if(no_net.getVisibility()==View.VISIBLE){
						no_net.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	};
	
    /**
     * 获取品类品牌信息
     */
    private void getShopProductBrand(String productCategoryId){
    	// Each call builds a new HttpResult bound to handler with a loading text, and the string
    	// is passed on unchanged.
    	HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.getShopProductBrand(productCategoryId+"");
    }
	
}
