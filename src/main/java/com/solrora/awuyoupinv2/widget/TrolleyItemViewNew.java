/*
 * Builds one shop-cart row from an AppCartItemShop and a brand id, with the selection icon hidden;
 * tapping the row opens ProductDetailActivity. The quantity can be stepped with minus and plus or
 * typed and confirmed with Done, and each change goes out through HttpResult.editShopCart. type
 * records which kind of edit is pending and inputNum holds a typed value, so editShopCartHandler
 * can update goodNum only when the server accepts. On success the handler rewrites the field,
 * posts message 259 with position to the owner's handler and sends two broadcasts. On rejection or
 * HTTP failure it resets the field to goodNum. getView must run before getMoney.
 */
package com.solrora.awuyoupinv2.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrora.awuyoupinv2.ProductDetailActivity;
import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppCartItemShop;
import com.solrora.awuyoupinv2.entries.AppCartShopEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

/**
 * The lint warning is suppressed because only this custom constructor exists.
 */
@SuppressLint("ViewConstructor")
public class TrolleyItemViewNew extends View
{
	private Context context;

	// 选择按钮
	private ImageView iv_troll_select;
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

	/**
	 * The last quantity confirmed by the server, or taken from the item when the row is bound.
	 * Minus and plus compute the requested quantity from it.
	 */
	private int goodNum = 0;// 当前商品数量

	// Quantity sent for a typed input; goodNum takes it once the server accepts it.
	private int inputNum = 0;

	private AppCartItemShop appCartItem = null;

	// 商户id
	private String brandId = "";

	private int position = 0;

	/**
	 * Set to "add", "down" or "input" before each request and read by editShopCartHandler when the
	 * reply arrives. Only the latest request's kind is kept.
	 */
	private String type = "";

	// 整个复用item的布局
	private LinearLayout ll_detail;

	// 减
	private ImageView iv_down_btn;
	// 加
	private ImageView iv_add_btn;

	public TrolleyItemViewNew(Context context, Handler handler,
			AppCartItemShop appCartItem, String brandId)
	{
		super(context);
		this.context = context;
		this.handler = handler;
		this.brandId = brandId;
		this.appCartItem = appCartItem;
	}

	/**
	 * 创建listview中的View
	 */
	public View getView()
	{
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.item_trolley_list, null);

		// Uses the same layout as TrolleyItemView; here the selection icon is set to GONE.
		iv_troll_select = (ImageView) convertView
				.findViewById(R.id.iv_troll_select);
		// 将选择按钮隐藏
		iv_troll_select.setVisibility(View.GONE);

		// 包含点击跳转事件的整个view
		ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);

		// 减
		iv_down_btn = (ImageView) convertView.findViewById(R.id.iv_btn_down);
		// 加
		iv_add_btn = (ImageView) convertView.findViewById(R.id.iv_btn_add);

		item_line = convertView.findViewById(R.id.item_line);
		// 当前商品选中数量
		et_item_number = (EditText) convertView
				.findViewById(R.id.et_item_number);

		tv_old_price = (TextView) convertView
				.findViewById(R.id.tv_item_oldprice);
		// 旧价格中间的删除线
		tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		tv_item_guige = (TextView) convertView.findViewById(R.id.tv_item_guige);
		tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
		tv_item_money = (TextView) convertView
				.findViewById(R.id.tv_item_money);
		iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);

		// Acts only on the Done action. Any other action returns false so the default handling
		// still runs.
		et_item_number.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					InputMethodManager imm = (InputMethodManager) et_item_number
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);

					// context must be an Activity that has a focused view at this point, because
					// of the cast and the getCurrentFocus call.
					imm.hideSoftInputFromWindow(((Activity) context)
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					type = "input";
					String count = et_item_number.getText().toString().trim();

					// One to nine characters are parsed as an int, so the largest is 999999999.
					// Ten or more characters are sent as Integer.MAX_VALUE. For example, "12"
					// sends 12, while "0" or empty input shows 1 and sends 1.
					if (count.length() > 0 && count.length() < 10)
					{
						// Zero is reset to 1, on screen and in the cart.
						if (Integer.parseInt(count) == 0)
						{
							et_item_number.setText("1");
							inputNum = 1;
							editShopCart(appCartItem.getCartItemShopId(), brandId, 1);
						} else
						{
							// goodNum takes the typed value only when the server accepts it.
							inputNum = Integer.parseInt(count);
							editShopCart(appCartItem.getCartItemShopId(),
									brandId, Integer.parseInt(count));
						}
					} else if (count.length() >= 10)
					{
						// 数量过长时按最大值提交
						inputNum = Integer.MAX_VALUE;
						editShopCart(appCartItem.getCartItemShopId(), brandId,
								Integer.MAX_VALUE);
					} else
					{
						// Empty input is reset to 1, on screen and in the cart.
						et_item_number.setText("1");
						inputNum = 1;
						editShopCart(appCartItem.getCartItemShopId(), brandId, 1);
					}

					// Returning true consumes the Done action.
					return true;
				}
				return false;
			}
		});

		// The listeners are attached whether or not appCartItem is set.
		ll_detail.setOnClickListener(clickListener);
		iv_down_btn.setOnClickListener(clickListener);
		iv_add_btn.setOnClickListener(clickListener);

		if (appCartItem != null)
		{
			goodNum = appCartItem.getQuantity();
			et_item_number.setText("" + goodNum);
			tv_item_name.setText(appCartItem.getAppShopProductList().getName());
			tv_item_money.setText(appCartItem.getAppShopProductList()
					.getShopPrice().floatValue() + "");

			if (!StringUtil.isNull(appCartItem.getAppShopProductList()
					.getImage()))
				ImageLoaderUtil.display(appCartItem.getAppShopProductList()
						.getImage(), iv_item_icon);

			// The market price is formatted by StringUtil.numericToStr. The current price stays a
			// raw float string because getMoney parses it back.
			tv_old_price.setText("￥"
					+ StringUtil.numericToStr(appCartItem
							.getAppShopProductList().getShopMarketPrice()
							.doubleValue()));

			tv_item_guige.setText(appCartItem.getAppShopProductList()
					.getSpecificationDesc());

		}

		return convertView;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	// 条目布局及加减按钮的点击事件
	private OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			// Passes the product id, static path and name to the detail screen, then stores the
			// product's brand id in the shared MyConstants.brandId.
			case R.id.ll_detail:
				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("productId", appCartItem
						.getAppShopProductList().getProductId());
				intent.putExtra("URL", appCartItem.getAppShopProductList()
						.getStaticPath());
				intent.putExtra("TITLE", appCartItem.getAppShopProductList()
						.getName());
				context.startActivity(intent);
				MyConstants.brandId = appCartItem.getAppShopProductList()
						.getBrandId();
				break;
			case R.id.iv_btn_down:
				type = "down";
				if (appCartItem != null)
				{
					// At a quantity of 1 no request is sent and a toast is shown instead. For
					// example, goodNum 2 asks for 1.
					if (goodNum == 1)
					{
						AppUtils.showToast(context, "商品数量不能再减少了");
					} else
					{
						editShopCart(appCartItem.getCartItemShopId(), brandId,
								goodNum - 1);
					}
				}
				break;
			case R.id.iv_btn_add:
				type = "add";
				if (appCartItem != null)
					editShopCart(appCartItem.getCartItemShopId(), brandId,
							goodNum + 1);
				break;
			}

		}
	};

	public boolean isCheck()
	{
		return check;
	}

	public View getItem_line()
	{
		return item_line;
	}

	/**
	 * Multiplies the field's number by the displayed price; an empty field gives 0. For example,
	 * "2" and "9.9" give 19.8.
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
	 * Receives the reply to editShopCart on the creating thread's looper. A null entity changes
	 * nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler editShopCartHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case HttpConstant.URL_EDIT_CART:
				AppCartShopEntity appCartShopEntity = (AppCartShopEntity) msg.obj;
				if (appCartShopEntity != null)
				{
					if (appCartShopEntity.isSuccess())
					{
						// "add" and "down" move goodNum by one, while "input" adopts inputNum. For
						// example, typing 5 while goodNum is 2 makes goodNum 5.
						if ("add".equals(type))
						{
							goodNum++;
						} else if ("down".equals(type))
						{
							goodNum--;

						} else if ("input".equals(type))
						{
							goodNum = inputNum;
						}

						et_item_number.setText(goodNum + "");

						// Tells the owner which row changed through message 259, with position as
						// arg1.
						Message message = new Message();
						message.arg1 = position;
						message.what = 259;
						handler.sendMessage(message);

						// Broadcasts the two action strings so that receivers elsewhere can react
						// to the successful edit.
						context.sendBroadcast(new Intent("edit_success"));
						context.sendBroadcast(new Intent("update_mine_index"));

					} else
					{
						// A rejected quantity goes back to the one the server holds.
						et_item_number.setText(goodNum + "");
						if (appCartShopEntity.getStates() == -6)
						{
							Toast.makeText(context,
									appCartShopEntity.getMsg(), Toast.LENGTH_SHORT)
									.show();
						} else
						{
							Toast.makeText(context, appCartShopEntity.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			// On HTTP_FAIL the field is reset to goodNum, so any typed value that was sent is
			// discarded.
			case HttpConstant.HTTP_FAIL:
				// No answer: the field goes back to the quantity the server holds.
				et_item_number.setText(goodNum + "");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each call creates a new HttpResult bound to editShopCartHandler. It sends the item id, the
	 * brand id and the quantity as strings, with no access token argument, unlike editCartNumber.
	 */
	private void editShopCart(long cartItemId, String brandId, int quantity)
	{
		HttpResult httpResult = new HttpResult(context, editShopCartHandler,
				"加载中...");
		httpResult.editShopCart(cartItemId + "", brandId, quantity + "");
	}

	public AppCartItemShop getAppCartItem()
	{
		return appCartItem;
	}

	public void setAppCartItem(AppCartItemShop appCartItem)
	{
		this.appCartItem = appCartItem;
	}

}
