/*
 * Lists the user's saved receiver addresses and lets the user add, edit or delete entries. When
 * the screen is opened from an order, the tapped address goes back by broadcast. update clears the
 * adapter and addrList and requests the list, and the reply fills both. A successful delete, or a
 * return from the edit screen with RESULT_OK, calls update again. Row actions arrive on handler as
 * -257 (confirm a delete) and -258 (edit), with the row index in arg1. The receiverId extra marks
 * the caller's current choice: it is rebroadcast after loading, and the screen records when that
 * receiver is deleted.
 */
package com.solrora.awuyoupinv2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.solrora.awuyoupinv2.adapter.AddressAdapter;
import com.solrora.awuyoupinv2.bean.AppReceiver;
import com.solrora.awuyoupinv2.entries.AppReceiverMaxEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.http.HttpConstant;
import com.solrora.awuyoupinv2.http.HttpResult;
import com.solrora.awuyoupinv2.utils.BaseUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.ArrayList;

/**
 * Description: "地址管理";
 *
 */
@SuppressLint("HandlerLeak")
public class AddrManagerActivity extends BaseActivity
{
	@AbIocView(click = "onClick", id = R.id.iv_add_addr)
	private ImageView iv_add_addr;// 新增收货人

	@AbIocView(click = "onClick", id = R.id.iv_no_add_addr)
	private ImageView rl_add_addr;// 没有收货人

	@AbIocView(id = R.id.rl_no_address)
	private RelativeLayout rl_no_addr;// 没有收货人

	@AbIocView(id = R.id.ll_has_address)
	private LinearLayout ll_has_addr;// 有收货人

	@AbIocView(id = R.id.lv_addrs)
	private ListView lv_addrs_list;// 收货地址列表

	@AbIocView(id = R.id.tv_name)
	private TextView tv_head_name;

	@AbIocView(click = "onClick", id = R.id.bt_back)
	private Button bt_back;

	@AbIocView(id = R.id.view_no_net)
	private LinearLayout no_net;

	@AbIocView(click = "onClick", id = R.id.iv_load_again)
	private ImageView iv_load_again;// 重新加载


	private AddressAdapter addressAdapter;

	/**
	 * Matches the adapter's rows by index, so msg.arg1 and click positions index straight into it.
	 * update clears it together with the adapter.
	 */
	private ArrayList<AppReceiver> addrList = new ArrayList<AppReceiver>();

	/**
	 * Row chosen for deletion, saved when the dialog opens and read when DIALOG_OK arrives.
	 */
	private int deletePosition = -1;

	private String type = "";
	
	private String receiverId = "";
	/**
	 * Set when the row being deleted is the caller's selected receiver, and read once the delete
	 * reply arrives.
	 */
	private boolean isSelectReciever = false;

	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			/** 删除地址前弹出确认框 */
			case -257:
				BaseUtils.showMessageDialog(context, handler, "你确定删除收货地址？",
						"删除后将无法恢复", "是", "否");
				// The confirm dialog answers on this handler with DIALOG_OK, which reads the row saved
				// here. The value is -1 until a delete is requested.
				deletePosition = msg.arg1;
				break;
			/** 编辑地址 */
			case -258:
				// The receiverId extra goes along only for the selected row, so the edit screen
				// broadcasts del_success only if that receiver is deleted there.
				if(!StringUtil.isEmpty(receiverId) && receiverId.equals(""+addrList.get(msg.arg1).getReceiverId())){
					startActivityForResult(new Intent(context,
							AddrEditActivityty.class).setAction(
							"update").putExtra("receiverId", receiverId)
							.putExtra("appReceiver", addrList.get(msg.arg1)), 1);
				}else {
					startActivityForResult(new Intent(context,
							AddrEditActivityty.class).setAction(
							"update").putExtra("appReceiver", addrList.get(msg.arg1)), 1);
				}

				break;
			/** 确认删除 */
			case BaseUtils.DIALOG_OK:
				// The result is recorded before the request because deletePosition's row is gone
				// once the list reloads on the URL_DELETE_ADDRE reply.
				if(!StringUtil.isEmpty(receiverId) && receiverId.equals(""+addrList.get(deletePosition).getReceiverId())){
					isSelectReciever = true;
				}else {
					isSelectReciever = false;
				}
				deleteAddress(addrList.get(deletePosition).getReceiverId());
				break;
			/** 地址列表结果 */
			case HttpConstant.URL_GET_ADDRE_LIST:
				AppReceiverMaxEntity entity = (AppReceiverMaxEntity) msg.obj;
				if (entity != null)
				{
					if (entity.isSuccess())
					{
						if (entity.getAppReceiverMax() != null)
						{
							ArrayList<Object> myList = new ArrayList<Object>();
							// Appends to addrList, which relies on update having cleared it first.
							addrList.addAll(entity.getAppReceiverMax()
									.getAppReceivers());
							//找到与传入receiverId相同的收货人地址并发送广播
							for (int i = 0; i < entity.getAppReceiverMax().getAppReceivers().size(); i++){
								if(!StringUtil.isEmpty(receiverId) &&
										receiverId.equals("" +entity.getAppReceiverMax().getAppReceivers().get(i).getReceiverId())){
									sendBroadcast(new Intent("select_shopaddress")
											.putExtra("receAddr",
													entity.getAppReceiverMax().getAppReceivers().get(i)));
									break;
								}
							}
							myList.addAll(entity.getAppReceiverMax()
									.getAppReceivers());
							addressAdapter.setList(myList, handler, true);
							
							// When getIsSave is false, adding is disabled: the add button shows
							// the greyed image and stops taking clicks.
							if (!entity.getAppReceiverMax().getIsSave())
							{
								iv_add_addr
										.setImageResource(R.drawable.addr_nocan_add);
								iv_add_addr.setClickable(false);
							} else
							{
								iv_add_addr
										.setImageResource(R.drawable.addr_btn_bg);
								iv_add_addr.setClickable(true);
							}
						}
					} else
					{
						if (entity.getStates() == -104)
						{
							showToastShort(entity.getMsg());
						}
					}
					// This also runs on a failed reply, so a failure with no rows shows the empty
					// view.
					BaseUtils.showNoMessage(ll_has_addr, rl_no_addr,
							addrList.size());
				}
				break;
			/** 删除地址结果 */
			case HttpConstant.URL_DELETE_ADDRE:
				BaseEntity deleteEntity = (BaseEntity) msg.obj;
				if (deleteEntity != null)
				{
					if (deleteEntity.isSuccess())
					{
						if (deleteEntity.getMsg() != null)
						{
							if(isSelectReciever){
								sendBroadcast(new Intent("del_success"));
							}
							showToastShort(deleteEntity.getMsg());
							// The list is reloaded instead of dropping the row locally, so the
							// rows and the add button state come from the server.
							update();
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
			/** 网络不可用时显示无网络页面 */
			case HttpConstant.HTTP_FAIL:
				// iv_load_again hides this view and requests the list again.
				no_net.setVisibility(View.VISIBLE);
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
		setContentView(R.layout.activity_address_manager);
		init();
		update();
	}

	@Override
	protected void init()
	{
		tv_head_name.setText("我的地址");
		ll_has_addr.setVisibility(View.VISIBLE);
		addressAdapter = new AddressAdapter(AddrManagerActivity.this);
		lv_addrs_list.setAdapter(addressAdapter);
		type = getIntent().getAction();
		receiverId = getIntent().getStringExtra("receiverId");
		addressAdapter.setMyItemClickListen(new AddressAdapter.MyItemClickListen() {
			@Override
			public void onMyItemClickListen(int position) {
				// Rows are selectable only in order flows; for any other action a tap does nothing
				// here.
				if (!StringUtil.isNull(type) && "order".equals(type))
				{
					sendBroadcast(new Intent("select_address").putExtra(
							"receAddr", addrList.get(position)));
					finish();
				}else if (!StringUtil.isNull(type) && "shopOrder".equals(type)){
					sendBroadcast(new Intent("select_shopaddress").putExtra(
							"receAddr", addrList.get(position)));
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 没有收货人
		case R.id.iv_no_add_addr:
			startActivityForResult(new Intent(context, AddrEditActivityty.class)
					.setAction("add"), 1);
			break;
		case R.id.iv_add_addr:
			startActivityForResult(new Intent(context, AddrEditActivityty.class)
					.setAction("add"), 1);
			break;
		case R.id.iv_load_again:
			no_net.setVisibility(View.GONE);
			update();
			break;
		case R.id.bt_back:
			if (!StringUtil.isNull(type) && "order".equals(type))
			{
				// Order screens are told to refresh when the user leaves, whether by this button
				// or by the system back key.
				sendBroadcast(new Intent("update_sumbit_order"));
			}
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if (!StringUtil.isNull(type) && "order".equals(type))
		{
			sendBroadcast(new Intent("update_sumbit_order"));
		}
		finish();
	}

	/**
	 * 从新获取地址列表
	 */
	private void update()
	{
		addressAdapter.clear();
		addrList.clear();
		getAddressList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The edit screen, opened from here with action "add" or "update", reports success through
		// setResult. The list therefore refreshes only after a save, update or delete there.
		if (resultCode == RESULT_OK)
		{
			update();
		}
	}

	/**
	 * 获取地址列表
	 */
	private void getAddressList()
	{
		HttpResult httpResult = new HttpResult(this, handler, "加载中...");
		httpResult.getAddressList(MyConstants.accessToken);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param receiverId
	 *            收货地址ID
	 */
	private void deleteAddress(Long receiverId)
	{
		// The reply arrives on handler as URL_DELETE_ADDRE.
		HttpResult httpResult = new HttpResult(context, handler, "加载中...");
		httpResult.deleteAddress(MyConstants.accessToken, receiverId);
	}
}
