/*
 * Keeps a short search history for two modes, goods and posts, chosen by the isGoods intent extra
 * and stored under a separate preference key for each mode. onResume reads the mode and loads that
 * key's list into the adapter. toSearch puts the typed keyword into the adapter and, in goods
 * mode, opens the product list with it. onPause writes the adapter's list back under the same key.
 * A static reference to the latest created instance lets closeActivity finish it from elsewhere.
 */
package com.solrora.awuyoupinv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.SearchAdapter;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.NoDoubleClickUtils;
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.ArrayList;

/**
 * 采购   搜索
 */
public class CaigouSearchActivity extends BaseActivity {
	@AbIocView(id = R.id.et_search_content, click ="onClick")
	private EditText keyword;
	
	@AbIocView(id = R.id.tv_search_ensure, click ="onClick")
	private TextView search;
	
	@AbIocView(id = R.id.iv_delete_ac, click ="onClick")
	private ImageView delete;
	
	@AbIocView(id = R.id.iv_search_ac, click ="onClick")
	private ImageView img_search;
	
	@AbIocView(id = R.id.ll_distory_delete, click ="onClick")
	private LinearLayout ll_search_delete;//删除搜索历史
	
	@AbIocView(id = R.id.bt_search_back, click ="onClick")
	private Button back;
	
	@AbIocView(id = R.id.lv_search_history)
	private ListView lv_search_list;//搜索历史列表
	
	@AbIocView(id = R.id.tv_search_new)
	private TextView rl_search_title;//搜索历史title
	
	private SearchAdapter searchAdapter=null;
	
	private ArrayList<String> search_history = null;

	private boolean isGoods = false;//商品搜索

	/**
	 * Set in onCreate and read by closeActivity; it holds only the most recently created instance.
	 */
	private static Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);		
		activity = this;
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The mode is read again on every resume, before the key is chosen, so loading here and
		// saving in onPause use the same key.
		isGoods=getIntent().getBooleanExtra("isGoods", false);
		if(isGoods){
			search_history = (ArrayList<String>) OprationSp.getStringListPrefence(this, "cai_search_history_goods");//查询采购商搜索商品的历史记录
			keyword.setHint("商品名称/关键字");
		}else{
			search_history = (ArrayList<String>) OprationSp.getStringListPrefence(this, "cai_search_history_post");
			keyword.setHint("帖子/关键字");
		}
		// With no stored history, both the title and the clear-history row are hidden, and the
		// adapter is left as it is.
		if(search_history==null || search_history.isEmpty()){
			rl_search_title.setVisibility(View.GONE);
			ll_search_delete.setVisibility(View.GONE);
		}else{
			if(search_history.size()>0){
				rl_search_title.setVisibility(View.VISIBLE);
				ll_search_delete.setVisibility(View.VISIBLE);
				// The adapter is cleared first so that its contents match the stored list.
				searchAdapter.clear();
				searchAdapter.setStringList(search_history);
			}
		}
	}
	
	@Override
	protected void init() {
		searchAdapter=new SearchAdapter(this);
		lv_search_list.setAdapter(searchAdapter);
		
		lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the adapter count lies past the last history entry. That
				// case clears the adapter and the keyword and hides the title and the list. Any
				// other position reopens the product list with that entry, but only in goods mode.
				if (position==searchAdapter.getCount()) {
					searchAdapter.clear();
					keyword.setText("");
					if (lv_search_list.getVisibility()==View.VISIBLE) {
						rl_search_title.setVisibility(View.GONE);
						lv_search_list.setVisibility(View.GONE);
					}
					
				}else{
					if(isGoods){
						startActivity(new Intent(CaigouSearchActivity.this, ShopProductActivity.class)
							.putExtra("search_word", searchAdapter.getItem(position).toString()));
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks that NoDoubleClickUtils reports as a repeat are dropped before the base handler
		// runs.
		if(!NoDoubleClickUtils.isDoubleClick()) {
		    super.onClick(v);
		    switch (v.getId()) {
			case R.id.bt_search_back:
				finish();
				break;
			case R.id.iv_delete_ac:
				keyword.setText("");
				break;
			case R.id.tv_search_ensure:
				toSearch();
				break;
			case R.id.ll_distory_delete:
				if(isGoods){//删除商品搜索历史
					OprationSp.removeStringList(this, "cai_search_history_goods");
				}else{//删除帖子搜索历史
					OprationSp.removeStringList(this, "cai_search_history_post");
				}
				// The stored key, the in-memory list and the adapter are all cleared so that
				// onPause has nothing old to write back.
				if (search_history != null) {
					search_history.clear();
				}
				searchAdapter.clear();
				rl_search_title.setVisibility(View.GONE);
				ll_search_delete.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	public static void closeActivity() {
		if (activity != null) {
			activity.finish();
		}
	}
	
	/**
	 * 记录搜索历史，商品搜索时跳转到商品列表
	 */
	private void toSearch() {
		if (!StringUtil.isEmpty(keyword.getText().toString())) {
			rl_search_title.setVisibility(View.VISIBLE);
			lv_search_list.setVisibility(View.VISIBLE);
			ll_search_delete.setVisibility(View.VISIBLE);
			// Any existing copy of the keyword is removed before it is added, so a repeated search
			// leaves one entry. When the adapter then holds more than three, deleteEnd drops one;
			// for example, a fourth new word with three stored gives four entries, then three.
			searchAdapter.deletePositionExist(keyword.getText().toString());
			searchAdapter.addObject(keyword.getText().toString());
			if (searchAdapter.getSize() > 3) {
				searchAdapter.deleteEnd();
			}
			if(isGoods){//跳转到商品搜索
					startActivity(new Intent(CaigouSearchActivity.this, ShopProductActivity.class)
						.putExtra("search_word", keyword.getText().toString()));
			}
		} else {
			// An empty keyword shows a prompt in goods mode and does nothing in post mode.
			if(isGoods){
				AppUtils.showToast(this, "请输入您要搜索的商品");
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//将历史记录保存在sp中
		if(searchAdapter!=null) {
			// Saving on every pause stores whatever the adapter holds, including words added by
			// toSearch and a list emptied by the clear-history row.
			search_history = searchAdapter.getStringList();
			if(isGoods){//保存采购商搜索商品的记录
				OprationSp.addStringListPrefence(this, "cai_search_history_goods", search_history);
			}else{
				OprationSp.addStringListPrefence(this, "cai_search_history_post", search_history);
			}
		}
		
	}
	
}
