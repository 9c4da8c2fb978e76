/*
 * Three spinners side by side for province, city and district, each filled from HttpResult replies
 * sent to a per-level Handler. Selecting an item at one level calls load for the next level, which
 * clears that level and every level below it and sends a new request, so the levels fill in one
 * after another as each list arrives. pending records which handler may still fill each level, and
 * selected reads the current choice by matching spinner positions against options.
 */
package com.solrora.awuyoupinv2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solrora.awuyoupinv2.bean.OptionsBean;
import com.solrora.awuyoupinv2.entries.AreaEntity;
import com.solrora.awuyoupinv2.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级地区选择，地区从服务器读取
 */
public class CityPicker extends LinearLayout {
	/**
	 * spinners[i] shows the names from options[i]; options[i] stays null while level i is empty or
	 * loading.
	 */
	private Spinner[] spinners = new Spinner[3];
	@SuppressWarnings("unchecked")
	private List<OptionsBean>[] options = new List[3];
	/** 每一级最后发出的请求，较早请求的回复不再填入 */
	private LevelHandler[] pending = new LevelHandler[3];

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < spinners.length; i++) {
			// A final copy of i, so the listener knows which level it belongs to.
			final int level = i;
			spinners[i] = new Spinner(context);
			spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The district level has no level below it, so selecting a district loads
					// nothing.
					if (level < spinners.length - 1) {
						// A Spinner reports a selection once a new adapter is set, so when the
						// city list fills, its first city is selected and the districts load
						// without user input.
						load(level + 1, options[level].get(position).getValue());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Zero width with weight 1 gives the three spinners equal shares.
			addView(spinners[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/** 从省一级开始选择；-1 表示还没有选过，已选过时保留当前的选择 */
	public void initAddressinfo(Long areaId) {
		// Reloading provinces clears all three levels; otherwise the loaded lists and current
		// selections are kept.
		if (options[0] == null || areaId == -1) {
			load(0, null);
		}
	}

	/** 选中的省市区名称 */
	public String getCityString() {
		StringBuilder sb = new StringBuilder();
		for (OptionsBean option : selected()) {
			// Names are joined without separators, so levels A, B and C read "ABC"; fewer loaded
			// levels give a shorter string.
			sb.append(option.getText());
		}
		return sb.toString();
	}

	/** 选中的最后一级地区的 id，没有选择时为 -1 */
	public long getCityId() {
		List<OptionsBean> selected = selected();
		// The deepest selected level wins, so with only a province chosen, the province's id is
		// returned.
		return selected.isEmpty() ? -1 : Long.parseLong(selected.get(selected.size() - 1).getValue());
	}

	private List<OptionsBean> selected() {
		List<OptionsBean> selected = new ArrayList<OptionsBean>();
		for (int i = 0; i < spinners.length; i++) {
			int position = spinners[i].getSelectedItemPosition();
			// Skips levels that aren't loaded and positions outside the list, such as -1 on an
			// empty spinner.
			if (options[i] != null && position >= 0 && position < options[i].size()) {
				selected.add(options[i].get(position));
			}
		}
		return selected;
	}

	/** 读取一级地区，parentId 为 null 时读取省 */
	private void load(int level, String parentId) {
		for (int i = level; i < spinners.length; i++) {
			// Clearing pending for the lower levels drops replies still on their way for the old
			// parent.
			options[i] = null;
			spinners[i].setAdapter(null);
			pending[i] = null;
		}
		// Replacing pending[level] makes any earlier request for this level stale: if the user
		// picks province A, then B, before A's cities arrive, A's city list is ignored.
		pending[level] = new LevelHandler(level);
		HttpResult httpResult = new HttpResult(getContext(), pending[level], "");
		if (parentId == null) {
			httpResult.getRootArea();
		} else {
			httpResult.getChildArea(parentId);
		}
	}

	@SuppressLint("HandlerLeak")
	private class LevelHandler extends Handler {
		private int level;

		LevelHandler(int level) {
			this.level = level;
		}

		@Override
		public void handleMessage(Message msg) {
			// Stale handlers and any what code other than 55 or 56 are ignored.
			if (pending[level] != this || msg.what != 55 && msg.what != 56) {
				return;
			}
			AreaEntity entity = (AreaEntity) msg.obj;
			// On failure or no data the level stays empty, and nothing below it loads.
			if (!entity.isSuccess() || entity.getOptions() == null) {
				return;
			}
			List<OptionsBean> list = entity.getOptions();
			// 下级地区的第一项是上级地区本身
			if (msg.what == 56 && !list.isEmpty()) {
				list.remove(0);
			}
			// A list that held only the parent entry ends the chain here.
			if (list.isEmpty()) {
				return;
			}
			// options is set before setAdapter, because the selection callback that follows reads
			// options[level].
			options[level] = list;
			List<String> names = new ArrayList<String>();
			for (OptionsBean option : list) {
				names.add(option.getText());
			}
			spinners[level].setAdapter(new ArrayAdapter<String>(getContext(),
					android.R.layout.simple_spinner_item, names));
		}
	}
}
