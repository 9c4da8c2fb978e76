/*
 * Builds one cart row from an AppCartItem and keeps its quantity in step with the server. getView
 * inflates the row layout, fills in the name, price, struck-through market price, spec and image,
 * and wires the select, minus and plus clicks. A minus or plus click sends the new quantity
 * through HttpResult.editCartNumber. Only a successful BaseEntity reply to editCartHandler moves
 * goodNum by one, in the direction held in isAdd, and rewrites the number field. Each change of
 * that field and each selection toggle posts a message carrying position to the handler the owner
 * supplied. getView must run before setCheck or getMoney, because both use the views it looks up.
 */
package com.solrora.awuyoupinv2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppCartItem;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * The lint warning is suppressed because this View has only the three-argument constructor, not
 * the standard framework ones.
 */
@SuppressLint("ViewConstructor")
public class TrolleyItemView extends View
{
	private Context context;

	private RelativeLayout rl_troll_select;
	// 选择按钮
	private ImageView iv_item_select;
	// 减
	private ImageView iv_down_btn;
	// 加
	private ImageView iv_add_btn;
	// 是否被选中
	private boolean check = false;
	// 当前商品选中数量
	private EditText et_item_number;
	// 商品名称
	private TextView tv_item_name;
	// 商品规格
	private TextView tv_item_guige;
	private TextView tv_item_money;
	private ImageView iv_item_icon;
	// 条目分隔线
	private View item_line;

	private TextView tv_old_price;

	private Handler handler;

	private int goodNum = 0;// 当前商品数量

	/**
	 * Sent as arg1 of every message this row posts to handler, so the owner can tell which row it
	 * came from.
	 */
	private int position = 0;

	private AppCartItem appCartItem = null;

	/**
	 * Only stores references; no child views exist until getView runs.
	 */
	public TrolleyItemView(Context context, Handler handler,
			AppCartItem appCartItem)
	{
		super(context);
		this.context = context;
		this.handler = handler;
		this.appCartItem = appCartItem;
	}

	/**
	 * 创建listview中的View
	 */
	public View getView()
	{
		// The layout is inflated without a parent, so the caller must add the returned view
		// itself. That returned view, not this View, is what appears on screen.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.item_trolley_list, null);

		rl_troll_select = (RelativeLayout) convertView.findViewById(R.id.rl_troll_select);
		// 选择按钮
		iv_item_select = (ImageView) convertView.findViewById(R.id.iv_troll_select);
		// 减
		iv_down_btn = (ImageView) convertView.findViewById(R.id.iv_btn_down);
		// 加
		iv_add_btn = (ImageView) convertView.findViewById(R.id.iv_btn_add);

		item_line = convertView.findViewById(R.id.item_line);
		// 当前商品选中数量
		et_item_number = (EditText) convertView.findViewById(R.id.et_item_number);

		tv_old_price = (TextView) convertView.findViewById(R.id.tv_item_oldprice);
		// 旧价格中间的删除线
		tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		tv_item_guige = (TextView) convertView.findViewById(R.id.tv_item_guige);
		tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
		tv_item_money = (TextView) convertView.findViewById(R.id.tv_item_money);
		iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);

		// The field is disabled, so the quantity changes only through the minus and plus buttons.
		et_item_number.setEnabled(false);
		et_item_number.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Fires after every text change, including the setText calls in getView and in
				// editCartHandler. The owner therefore gets message 258 at binding time as well as
				// after each confirmed edit.
				Message msg = new Message();
				msg.what = 258;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		// With a null item, no click listeners are attached and the texts keep their layout
		// defaults.
		if (appCartItem != null)
		{
			rl_troll_select.setOnClickListener(clickListener);
			iv_down_btn.setOnClickListener(clickListener);
			iv_add_btn.setOnClickListener(clickListener);
			goodNum = appCartItem.getQuantity();
			et_item_number.setText("" + goodNum);
			tv_item_name.setText(appCartItem.getAppProductList().getName());
			// The price is shown as a bare float string because getMoney parses this text back
			// with Float.valueOf.
			tv_item_money.setText(appCartItem.getAppProductList().getPrice()
					.floatValue() + "");

			if (!StringUtil.isNull(appCartItem.getAppProductList().getImage()))
				ImageLoaderUtil.display(appCartItem.getAppProductList()
						.getImage(), iv_item_icon);

			tv_old_price.setText("￥"
					+ appCartItem.getAppProductList().getMarketPrice()
							.floatValue());

			tv_item_guige.setText(appCartItem.getAppProductList()
					.getSpecificationDesc());

		}

		return convertView;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.rl_troll_select:
				if (check)
				{
					setCheck(false);
				} else
				{
					setCheck(true);
				}

				break;
			case R.id.iv_btn_down:
				// isAdd records the direction so the reply handler knows which way to move
				// goodNum. For example, with goodNum 3 the request asks for 2.
				isAdd = false;
				if (appCartItem != null)
					editCartNumber(appCartItem.getCartItemId(), goodNum - 1);

				break;
			case R.id.iv_btn_add:
				isAdd = true;
				if (appCartItem != null)
					editCartNumber(appCartItem.getCartItemId(), goodNum + 1);
				break;
			}

		}
	};

	public boolean isCheck()
	{
		return check;
	}

	/**
	 * Updates the radio icon first, then posts message 257 with position to the owner's handler.
	 */
	public void setCheck(boolean check)
	{
		this.check = check;
		if (check)
		{
			iv_item_select.setImageResource(R.drawable.radio_btn_pressed);
		} else
		{
			iv_item_select.setImageResource(R.drawable.radio_btn_normal);
		}
		Message msg = new Message();
		msg.what = 257;
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	public View getItem_line()
	{
		return item_line;
	}

	/**
	 * Multiplies the number in the field by the displayed price. For example, "3" and "12.5" give
	 * 37.5. An empty field gives 0.
	 */
	public Float getMoney()
	{
		float money = 0.0f;
		if (!StringUtil.isEmpty(et_item_number.getText().toString()))
		{
			int number = Integer.valueOf(et_item_number.getText().toString());
			float price = Float.valueOf(tv_item_money.getText().toString());
			money = number * price;
		}

		return money;
	}

	/**
	 * Shared by the click listener and editCartHandler; only the most recent click's direction is
	 * kept.
	 */
	private boolean isAdd = false;

	/**
	 * Receives the reply to editCartNumber on the looper of the creating thread. A null or
	 * unsuccessful entity leaves goodNum and the field unchanged.
	 */
	@SuppressLint("HandlerLeak")
	private Handler editCartHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case HttpConstant.URL_CART_EDIT_NUMBER:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				if (baseEntity != null)
				{
					if (baseEntity.isSuccess())
					{
						// goodNum moves by one instead of taking the quantity that was sent, so it
						// follows the server only when each reply matches its click.
						if (isAdd)
							goodNum++;
						else
							goodNum--;

						et_item_number.setText(goodNum + "");

					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each call creates a new HttpResult bound to editCartHandler with a loading message. It sends
	 * the access token, the item id and the quantity as strings.
	 */
	private void editCartNumber(long cartItemId, int quantity)
	{

		HttpResult httpResult = new HttpResult(context, editCartHandler,
				"加载中...");
		httpResult.editCartNumber(MyConstants.accessToken, cartItemId + "",
				quantity + "");
	}

	public AppCartItem getAppCartItem()
	{
		return appCartItem;
	}

	public void setAppCartItem(AppCartItem appCartItem)
	{
		this.appCartItem = appCartItem;
	}

}
