/*
 * Lets the user type a keyword, keeps a short search history and hands the chosen word to a
 * results screen. The isGoods intent extra, read in onResume, picks both the preference key (goods
 * history or post history) and the target screen: GrouponActivity for goods, SearchResultActvity
 * otherwise. Each target receives the word as the "search_word" extra. onResume loads the stored
 * list into searchAdapter, toSearch and the clear control edit it, and onPause writes the
 * adapter's list back under the same key. Between those two calls the adapter is the working copy.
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
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

	@AbIocView(id = R.id.iv_delete_ac, click = "onClick")
	private ImageView delete;// 删除搜索内容按钮
	@AbIocView(id = R.id.et_search_content, click = "onClick")
	private EditText keyword;// 搜索内容编辑框
	@AbIocView(id = R.id.iv_search_ac, click = "onClick")
	private ImageView img_search;// 搜索图标
	@AbIocView(id = R.id.bt_search_back, click = "onClick")
	private Button back; // 返回键

	@AbIocView(id = R.id.tv_search_new)
	private TextView rl_search_title;// 最近搜索标题

	@AbIocView(id = R.id.lv_search_history)
	private ListView lv_search_list;// 搜索列表
	private SearchAdapter searchAdapter = null;
	/**
	 * Replaced by the list read in onResume and by the adapter's list in onPause, and emptied by
	 * the clear-history control.
	 */
	private ArrayList<String> search_history = null;// 搜索列表数据
	@AbIocView(id = R.id.tv_search_ensure, click = "onClick")
	private TextView search;// 确定按钮
	private static Activity activity;
	@AbIocView(id = R.id.ll_distory_delete, click = "onClick")
	private LinearLayout ll_search_delete;
	/**
	 * Set from the intent in onResume, before any click or pause reads it; false selects the post
	 * history and the post results screen.
	 */
	private boolean isGoods = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isGoods = getIntent().getBooleanExtra("isGoods", false);
		if (isGoods) {
			search_history = (ArrayList<String>) OprationSp.getStringListPrefence(this,
					"search_history_goods");
			keyword.setHint("商品名称/关键字");
		} else {
			search_history = (ArrayList<String>) OprationSp.getStringListPrefence(this,
					"search_history_post");
			keyword.setHint("帖子/关键字");
		}
		// With no stored history the recent-search title and the clear control are hidden, and the
		// adapter is left as it was.
		if (search_history == null || search_history.isEmpty()) {
			rl_search_title.setVisibility(View.GONE);
			ll_search_delete.setVisibility(View.GONE);
		} else {
			if (search_history.size() > 0) {
				rl_search_title.setVisibility(View.VISIBLE);
				ll_search_delete.setVisibility(View.VISIBLE);
				searchAdapter.clear();
				searchAdapter.setStringList(search_history);
			}
		}
	}

	protected void init() {

		// The adapter is created here, from onCreate, so it exists before onResume fills it and
		// before onPause reads it back.
		searchAdapter = new SearchAdapter(SearchActivity.this);
		lv_search_list.setAdapter(searchAdapter);
		lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// A tap at a position equal to the adapter count, one past its last item, clears
				// the adapter and the input and hides the title and list instead of searching. Any
				// other row opens the results screen for that stored word.
				if (position == searchAdapter.getCount()) {
					searchAdapter.clear();
					keyword.setText("");
					if (lv_search_list.getVisibility() == View.VISIBLE) {
						rl_search_title.setVisibility(View.GONE);
						lv_search_list.setVisibility(View.GONE);
					}
				} else {
					if (isGoods) {
						startActivity(new Intent(SearchActivity.this,
								GrouponActivity.class)
								.putExtra(
										"search_word",
										searchAdapter.getItem(position).toString()));
					} else {
						startActivity(new Intent(SearchActivity.this,
								SearchResultActvity.class)
								.putExtra(
										"search_word",
										searchAdapter.getItem(position).toString()));
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_search_back:
			finish();
			break;
		case R.id.iv_delete_ac:
			keyword.setText("");
			break;

		case R.id.tv_search_ensure: // 搜索按钮

			toSearch();
			break;

		// Removes the stored list for the current mode, empties the in-memory list and the
		// adapter, and hides the title and clear control. onPause then stores the adapter's
		// now-empty list.
		case R.id.ll_distory_delete:
			if (isGoods) {
				OprationSp.removeStringList(this, "search_history_goods");
			} else {
				OprationSp.removeStringList(this, "search_history_post");
			}
			search_history.clear();
			searchAdapter.clear();
			rl_search_title.setVisibility(View.GONE);
			ll_search_delete.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 搜索
	private void toSearch() {
		// Blank input only shows a mode-specific prompt. Otherwise the word is first removed from
		// the adapter if present and then added again, so a repeated search leaves a single copy.
		// If more than three entries remain, deleteEnd is called once. Example: with three stored
		// words, a new fourth word brings the size to 4 and triggers deleteEnd, while repeating
		// one of the three keeps the size at 3.
		if (!StringUtil.isEmpty(keyword.getText().toString())) {
			rl_search_title.setVisibility(View.VISIBLE);
			lv_search_list.setVisibility(View.VISIBLE);
			ll_search_delete.setVisibility(View.VISIBLE);

			searchAdapter.deletePositionExist(keyword.getText().toString());
			searchAdapter.addObject(keyword.getText().toString());
			if (searchAdapter.getSize() > 3) {
				searchAdapter.deleteEnd();
			}

			if (isGoods) {
				startActivity(new Intent(this, GrouponActivity.class).putExtra(
						"search_word", keyword.getText().toString()));
			} else {
				startActivity(new Intent(SearchActivity.this,
						SearchResultActvity.class).putExtra("search_word",
						keyword.getText().toString()));
			}

		} else {
			if (isGoods) {
				AppUtils.showToast(this, "请输入您要搜索的商品");
			} else {
				AppUtils.showToast(this, "请输入您要搜索的帖子");
			}
		}
	}

	@Override
	protected void onPause() {
		// Runs whenever the screen leaves the foreground, including when a results screen is
		// started, so a word added in toSearch is stored before the next onResume reads it.
		super.onPause();
		if(searchAdapter != null){
			search_history = searchAdapter.getStringList();
			if (isGoods) {
				OprationSp.addStringListPrefence(this, "search_history_goods",
						search_history);
			} else {
				OprationSp.addStringListPrefence(this, "search_history_post",
						search_history);
			}
		}
	}
}
