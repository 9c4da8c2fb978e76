/*
 * Lets the user create a new receiver address or edit and delete an existing one; which mode
 * applies depends on whether an AppReceiver extra arrives. init fills the form from that extra.
 * onClick routes the save button to update or save by the intent action, and each checks the input
 * with canEdit before sending a request through HttpResult. Replies come back to handler keyed by
 * request code, which toasts the message, reports the result by broadcast or setResult and closes
 * the screen. The city picker writes areaId, and canEdit refuses to send while areaId is still -1.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.bean.AppReceiver;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.SaveAddressEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.view.CityPicker;

/**
 * Description:
 * "新增、编辑收货人地址";
 *
 */
public class AddrEditActivityty extends BaseActivity
{
	@AbIocView(id = R.id.et_name)
	private EditText et_name;// 收货人姓名

	@AbIocView(id = R.id.et_tel)
	private EditText et_tel;// 收货人电话

	@AbIocView(id = R.id.et_identy_number)
	private EditText et_identy_number;  // 收货人身份证号

	@AbIocView(id = R.id.tv_shiqu)
	private TextView tv_shiqu;

	@AbIocView(id = R.id.et_addr_deatil)
	private EditText et_deatil_addr;// 收货人地址

	@AbIocView(id = R.id.cp_citypicker)
	private CityPicker cityPicker;

	@AbIocView(id = R.id.iv_item_select)
	private ImageView iv_item_select;// 是否默认地址

	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;

	@AbIocView(click = "onClick", id = R.id.tv_city_cancle)
	private TextView cancle;

	@AbIocView(click = "onClick", id = R.id.tv_city_eusure)
	private TextView ensure;

	@AbIocView(click = "onClick", id = R.id.ll_shiqu)
	private LinearLayout ll_shiqu;

	@AbIocView(id = R.id.ll_addr_edit)
	private LinearLayout ll_addr_edit;

	@AbIocView(click = "onClick", id = R.id.rl_city_choice)
	private RelativeLayout rl_city_choice;

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;

	@AbIocView(click = "onClick", id = R.id.iv_save_addr)
	private ImageView iv_save_addr;// 保存按钮

	@AbIocView(click = "onClick", id = R.id.ll_item_default)
	private LinearLayout ll_item_default;// 选择默认地址

	@AbIocView(click = "onClick", id = R.id.tv_right)
	private TextView tv_delete;

	/**
	 * Sentinel -1 means no area is chosen yet; canEdit blocks sending until the city picker or the
	 * edited receiver supplies a real id.
	 */
	private Long areaId = -1L;

	private boolean isDefault = false;

	/**
	 * Set only when an existing receiver is edited; both the update and the delete requests use
	 * it.
	 */
	private Long receiverId;
	/**
	 * Holds the intent action. In this code the manager opens this screen with "add" or "update",
	 * and handler also checks "order" and "shopOrder" to decide how a new address is handed back.
	 */
	private String type = "";

	/**
	 * The receiverId extra; when it is non-empty, a successful delete also broadcasts del_success.
	 */
	private String selectedReceiverId = "";
	/**
	 * Keeps the unmasked ID while the field shows the masked copy, so save and update send the
	 * real number rather than the masked text.
	 */
	private String localIdentyNum = "";  //记录真实的身份信息

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case HttpConstant.URL_ADD_ADDRE: // 添加地址结果
				SaveAddressEntity entity = (SaveAddressEntity) msg.obj;
				if (entity != null)
				{
					if (entity.isSuccess())
					{
						if (entity.getMsg() != null)
						{
							showToastShort(entity.getMsg());
							// In an order flow the new address goes back to the order screen by
							// broadcast. Any other action, such as "add", falls to setResult so
							// the caller reloads.
							if (!StringUtil.isNull(type)
									&& "order".equals(type))
							{
								sendBroadcast(new Intent("select_address")
										.putExtra("receAddr",
												entity.getAppReceiver()));
							} else if (!StringUtil.isNull(type)
									&& "shopOrder".equals(type))
							{
								sendBroadcast(new Intent("select_shopaddress")
										.putExtra("receAddr",
												entity.getAppReceiver()));
							} else
							{
								setResult(RESULT_OK);
							}
							finish();
						}
					} else
					{
						if (entity.getStates() == -1011)
						{
							showToastShort(entity.getMsg());
						}
					}
				}
				break;
			case HttpConstant.URL_DELETE_ADDRE: // 删除地址结果
				BaseEntity deleteEntity = (BaseEntity) msg.obj;
				if (deleteEntity != null)
				{
					if (deleteEntity.isSuccess())
					{
						if (deleteEntity.getMsg() != null)
						{
							// Only a screen opened with a receiverId extra announces the deletion,
							// so listeners holding that receiver can drop it.
							if (!StringUtil.isEmpty(selectedReceiverId))
							{
								sendBroadcast(new Intent("del_success"));
							}
							showToastShort(deleteEntity.getMsg());
							setResult(RESULT_OK);
							finish();
						}
					} else
					{
						if (deleteEntity.getStates() == -1011)
						{
							showToastShort(deleteEntity.getMsg());
						}
					}
				}
				break;
			case HttpConstant.URL_UPDATE_ADDRE: // 修改地址结果
				BaseEntity updateEntity = (BaseEntity) msg.obj;
				if (updateEntity != null)
				{
					if (updateEntity.isSuccess())
					{
						if (updateEntity.getMsg() != null)
						{
							showToastShort(updateEntity.getMsg());
							setResult(RESULT_OK);
							finish();
						}
					} else
					{
						if (updateEntity.getStates() == -1011)
						{
							showToastShort(updateEntity.getMsg());
						}
					}
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		init();
	}

	@Override
	protected void init()
	{
		tv_head_name.setText("添加收货人");
		// The action decides both the reply path in handler and, in onClick, whether save or
		// update runs.
		type = getIntent().getAction();
		AppReceiver appReceiver = (AppReceiver) getIntent()
				.getSerializableExtra("appReceiver");
		selectedReceiverId = getIntent().getStringExtra("receiverId");
		// Edit mode: the title, the delete button and every field come from the passed receiver.
		// Without it the form stays empty for a new address.
		if (appReceiver != null)
		{
			tv_head_name.setText("编辑收货人");
			tv_delete.setVisibility(View.VISIBLE);
			tv_delete.setText("删除");
			et_name.setText(appReceiver.getConsignee());
			et_tel.setText(appReceiver.getPhone());
			tv_shiqu.setText(appReceiver.getAreaName());
			et_deatil_addr.setText(appReceiver.getAddress());
			receiverId = appReceiver.getReceiverId();
			areaId = appReceiver.getAreaId();
			String identyNum = appReceiver.getIdentityCard();
			// An ID already on file is masked and locked, so it can't be changed here; canEdit's
			// error text tells the user the same.
			if (!StringUtil.isNull(identyNum))  // 如果身份证号码真实存在时
			{
				localIdentyNum = identyNum;  //将真实的身份证号码保存起来
				identyNum = StringUtil.replaceStr(identyNum, '*',
						1, identyNum.length() - 1); // 将需要隐私的身份证屏蔽
				et_identy_number.setText(identyNum);
				et_identy_number.setEnabled(false); //将身份证号码设置为不可编辑
				
			}else
			{
				et_identy_number.setEnabled(true); //身份证不存在时可编辑
				et_identy_number.setText("");
			}
			
			isDefault = appReceiver.getIsDefault();
			setDefaultAddress(isDefault);
		}
		// Any touch on the overlay hides it and consumes the event, which acts like cancel; areaId
		// is left unchanged.
		rl_city_choice.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				rl_city_choice.setVisibility(View.GONE);
				return true;
			}
		});
	}

	/**
	 * Description: 点击其他地方隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only the press that starts a gesture is checked; the event still goes to super, so the
		// tapped view receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (BaseUtils.isShouldHideKeyboard(v, ev))
			{
				BaseUtils.hideKeyboard(v.getWindowToken(),
						AddrEditActivityty.this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.ll_shiqu:
			rl_city_choice.setVisibility(View.VISIBLE);
			// The picker is seeded with the current areaId, which is -1 when no area has been
			// picked.
			cityPicker.initAddressinfo(areaId);
			break;
		case R.id.ll_item_default:
			// setDefaultAddress only updates the icon.
			if (isDefault)
			{
				isDefault = false;
				setDefaultAddress(isDefault);
			} else
			{
				isDefault = true;
				setDefaultAddress(isDefault);
			}
			break;
		case R.id.iv_save_addr:
			// The manager opens edit screens with action "update"; every other action creates a
			// new address.
			if (getIntent().getAction().equals("update"))
			{
				update();
			} else
			{
				save();
			}
			break;
		case R.id.tv_city_cancle:
			// 取消选择
			rl_city_choice.setVisibility(View.GONE);
			break;
		case R.id.tv_city_eusure:
			// Confirm copies both the shown name and the id from the picker; cancel leaves the
			// earlier choice in place.
			tv_shiqu.setText(cityPicker.getCityString());
			areaId = cityPicker.getCityId();
			rl_city_choice.setVisibility(View.GONE);
			break;
		case R.id.tv_right:
			// receiverId is set only in edit mode, which is also the only mode where this delete
			// button is shown.
			deleteAddress(MyConstants.accessToken, receiverId);
			break;
		case R.id.bt_back:
			finish();
			break;
		}
	}

	/**
	 * 设置默认地址
	 *
	 * @param isDefault
	 *            设置是否设置默认
	 */
	private void setDefaultAddress(boolean isDefault)
	{
		if (isDefault)
		{
			iv_item_select.setImageResource(R.drawable.radio_btn_pressed);
		} else
		{
			iv_item_select.setImageResource(R.drawable.radio_btn_normal);
		}
	}

	/**
	 * 修改地址,并进行判空处理
	 */
	private void update()
	{
		StringBuffer addrs = new StringBuffer();
				
		addrs.append(tv_shiqu.getText().toString());
		String consignee = et_name.getText().toString();  //收货人
		String phone = et_tel.getText().toString();       //电话号码
		String detailaddress = et_deatil_addr.getText().toString(); //详细的地址信息
		String identyNumber = ""; //定义身份证
		
		// A stored ID takes priority over the field, because the field then holds only the masked
		// copy and is disabled.
		if (StringUtil.isNull(localIdentyNum))  //当真实的身份信息为空时
		{
			identyNumber = et_identy_number.getText().toString();  //获取输入框中的身份证
		} else
		{
			identyNumber = localIdentyNum;  //获取真实信息的中身份证
		}
		
		addrs.append(detailaddress);
		// Nothing is sent when validation fails, because canEdit has already shown the reason.
		if (canEdit(phone, consignee, detailaddress, identyNumber))
		{
			updateAddress(MyConstants.accessToken, receiverId, areaId, phone,
					detailaddress, consignee, identyNumber, isDefault);
		}
	}

	/**
	 * 保存地址
	 */
	private void save()
	{
		StringBuffer addrs = new StringBuffer();
		addrs.append(tv_shiqu.getText().toString());
		String consignee = et_name.getText().toString();
		String phone = et_tel.getText().toString();
		String detailaddress = et_deatil_addr.getText().toString();
		String identyNumber = "";
		// Same ID choice as in update: use the stored number if there is one, otherwise the typed
		// one.
		if (StringUtil.isNull(localIdentyNum))  //当真实的身份信息为空时
		{
			identyNumber = et_identy_number.getText().toString();  //获取输入框中的身份证
		} else
		{
			identyNumber = localIdentyNum;  //获取真实信息的中身份证
		}
		addrs.append(detailaddress);
		if (canEdit(phone, consignee, detailaddress, identyNumber))
		{
			addAddress(MyConstants.accessToken, areaId, phone, detailaddress,
					consignee, identyNumber, isDefault);
		}

	}

	/**
	 * 判空并进行相关的提示
	 * 
	 * @param phone
	 *            电话号码
	 * @param consignee
	 *            收获人
	 * @param detailaddress
	 *            详细地址
	 *  @param identityCard
	 *            身份证号
	 * @return
	 */
	private boolean canEdit(String phone, String consignee,
			String detailaddress, String identityCard)
	{
		// Returns true only when the ID is empty or valid and every required field passes.
		boolean result = false;
		
		// An empty ID is allowed, but a non-empty one must pass isIdentityCard before anything
		// else is checked. A bad ID therefore hides all other errors behind one long toast.
		if (StringUtil.isNull(identityCard) || StringUtil.isIdentityCard(identityCard)) 
		{
			if (!(areaId == -1) && StringUtil.isHandset(phone)
					&& !StringUtil.isNull(consignee)
					&& !StringUtil.isNull(detailaddress))
			{
				result = true;
			} else
			{
				// Only the first failing check is reported, in this order: name, empty phone,
				// phone format, area, detail. Example: an empty name together with areaId -1 shows
				// only the name prompt.
				if (StringUtil.isNull(consignee))
				{
					showToastShort("请输入收货人");
				} else if (StringUtil.isNull(phone))
				{
					showToastShort("请输入联系方式");
				} else if (!StringUtil.isHandset(phone))
				{
					showToastShort("手机号格式错误");
				} else if (areaId == -1)
				{
					showToastShort("请选择地区");
				} else if (StringUtil.isNull(detailaddress))
				{
					showToastShort("请输入详细地址");
				}
			}
		} else {
				showToastLong("身份证号格式错误，身份证号填写之后不能修改！");
			}

		return result;
	}

	/**
	 * 添加地址
	 * 
	 * @param access_token
	 *            接口连接key
	 * @param areaId
	 *            所在县区Id
	 * @param phone
	 *            收货人联系方式
	 * @param address
	 *            详细送货地址
	 * @param consignee
	 *            收货人
	 * @param identityCard
	 *            收货人身份证号码
	 * @param isDefault
	 *            是否设置默认地址true（1：是，0：否）
	 */
	private void addAddress(String access_token, Long areaId, String phone,
			String address, String consignee,String identityCard, boolean isDefault)
	{
		// The result arrives on handler as URL_ADD_ADDRE. Update replies use URL_UPDATE_ADDRE and
		// delete replies use URL_DELETE_ADDRE.
		HttpResult httpResult = new HttpResult(this, handler, "加载中...");
		httpResult.addAddress(access_token, areaId, phone, address, consignee, identityCard,
				isDefault);
	}

	/**
	 * 修改地址
	 *
	 * @param access_token
	 *            接口连接key
	 * @param receiverId
	 *           送货地址id
	 * @param areaId
	 *            所在县区Id
	 * @param phone
	 *            收货人联系方式
	 * @param address
	 *            详细送货地址
	 * @param consignee
	 *            收货人
	 * @param identityCard
	 *            收货人身份证号码
	 * @param isDefault
	 *            是否设置默认地址true（1：是，0：否）
	 */
	private void updateAddress(String access_token, Long receiverId,
			Long areaId, String phone, String address, String consignee,
			String identityCard, boolean isDefault)
	{
		HttpResult httpResult = new HttpResult(this, handler, "加载中...");
		httpResult.updateAddress(access_token, receiverId, areaId, phone,
				address, consignee, identityCard, isDefault);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param access_token
	 *            接口连接key
	 * @param receiverId
	 *            收货地址ID
	 */
	private void deleteAddress(String access_token, Long receiverId)
	{
		// The reply arrives on handler as URL_DELETE_ADDRE, which closes this screen with
		// RESULT_OK.
		HttpResult httpResult = new HttpResult(this, handler, "加载中...");
		httpResult.deleteAddress(access_token, receiverId);
	}
}
