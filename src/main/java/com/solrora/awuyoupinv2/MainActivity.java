/*
 * Runs the app's bottom-tab screen: four fragments each sit in their own frame, and only the frame
 * of the chosen tab is shown. Tab taps and broadcast actions both go through changePage.
 * changePage first hides every frame and unhighlights every icon in setCheck, then shows one frame
 * and sends that tab's activation broadcast. A receiver registered in onCreate and unregistered in
 * onDestroy also drives the cart badge from MyConstants.carShopCount and routes push commands read
 * from shared preferences. The static activity field lets close() finish this screen from code
 * that holds no reference to it.
 */
package com.solrora.awuyoupinv2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrora.awuyoupinv2.entries.PushEntity;
import com.solrora.awuyoupinv2.fragment.CaiClassifyFragment;
import com.solrora.awuyoupinv2.fragment.HomeFragment;
import com.solrora.awuyoupinv2.fragment.MineFragment;
import com.solrora.awuyoupinv2.fragment.TrolleyFragment;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.JsonUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.widget.BadgeView;

public class MainActivity extends FragmentActivity {
	private Activity mContext = null;
	/**
	 * Set in onCreate to the newest instance so the static close() can finish it.
	 */
	private static Activity activity = null;

	private FragmentTransaction fragmentTransaction;
	private HomeFragment homeFragment;

	private CaiClassifyFragment classifyFragment;
	private TrolleyFragment trolleyFragment;
	private MineFragment mineFragment;
	private FrameLayout fl_home, fl_class, fl_trolley, fl_mine;

	private ImageView rb_home, rb_classify, rb_shopping_car, rb_mine;
	private MyReceiver mMyReceiver;
	private BadgeView car_count;
	/**
	 * Starting tab, read from the launch extra "index", with 0 (home) as the default.
	 */
	private int index;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		activity = this;
		initView();
		// Registered after initView, because onReceive changes the frames, icons and badge that
		// initView looks up.
		registerMyReceiver();
	}

	private void initView() {
		fl_home = (FrameLayout) findViewById(R.id.fl_home);
		fl_class = (FrameLayout) findViewById(R.id.fl_calss);
		fl_trolley = (FrameLayout) findViewById(R.id.fl_trolley);
		fl_mine = (FrameLayout) findViewById(R.id.fl_mine);

		rb_home = (ImageView) findViewById(R.id.rb_home);
		rb_classify = (ImageView) findViewById(R.id.rb_classify);
		rb_shopping_car = (ImageView) findViewById(R.id.rb_shopping_car);
		rb_mine = (ImageView) findViewById(R.id.rb_mine);

		car_count = (BadgeView) findViewById(R.id.tv_cart_count1);
		// The badge stays hidden until a "bottom_count_show" broadcast finds a positive cart
		// count.
		car_count.hide();

		rb_home.setOnClickListener(new ImageViewClickListener());
		rb_classify.setOnClickListener(new ImageViewClickListener());
		rb_shopping_car.setOnClickListener(new ImageViewClickListener());
		rb_mine.setOnClickListener(new ImageViewClickListener());

		rb_home.setOnClickListener(new ImageViewClickListener());
		rb_home.setBackgroundResource(R.drawable.home_click);
		initFragment();
	}

	private void initFragment() {
		homeFragment = new HomeFragment();

		classifyFragment = new CaiClassifyFragment();
		trolleyFragment = new TrolleyFragment();
		mineFragment = new MineFragment();

		// All four fragments go into their own frames in one transaction, so switching tabs only
		// toggles frame visibility and each fragment stays attached.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fl_home, homeFragment);
		fragmentTransaction.replace(R.id.fl_calss, classifyFragment);
		fragmentTransaction.replace(R.id.fl_trolley, trolleyFragment);
		fragmentTransaction.replace(R.id.fl_mine, mineFragment);
		fragmentTransaction.commit();
		// For example, an index extra of 2 opens on the cart tab; a value outside 0 to 3 leaves
		// every frame hidden, since setCheck runs before the branches.
		index = getIntent().getIntExtra("index", 0);
		changePage(index);
	}

	/**
	 * Shows the page for index 0 home, 1 classify, 2 cart or 3 mine; running setCheck before
	 * showing keeps exactly one frame visible for a valid index.
	 */
	private void changePage(int index) {
		setCheck();
		if (index == 0) {
			fl_home.setVisibility(View.VISIBLE);
			rb_home.setBackgroundResource(R.drawable.home_click);
			// Each branch announces through its own action that its page became active.
			sendBroadcast(new Intent("update_home_active"));
		} else if (index == 1) {
			fl_class.setVisibility(View.VISIBLE);
			rb_classify.setBackgroundResource(R.drawable.classification_click);
			sendBroadcast(new Intent("update_cai_class_active"));
		} else if (index == 2) {
			fl_trolley.setVisibility(View.VISIBLE);
			rb_shopping_car.setBackgroundResource(R.drawable.shopping_car_click);
			sendBroadcast(new Intent("update_trolley_active"));
		} else if (index == 3) {
			fl_mine.setVisibility(View.VISIBLE);
			rb_mine.setBackgroundResource(R.drawable.mine_click);
			sendBroadcast(new Intent("update_mine_index"));
		}
	}

	private void setCheck() {
		fl_home.setVisibility(View.GONE);
		fl_class.setVisibility(View.GONE);
		fl_trolley.setVisibility(View.GONE);
		fl_mine.setVisibility(View.GONE);
		rb_home.setBackgroundResource(R.drawable.home_unclick);
		rb_classify.setBackgroundResource(R.drawable.classification_unclick);
		rb_shopping_car.setBackgroundResource(R.drawable.shopping_car_unclick);
		rb_mine.setBackgroundResource(R.drawable.mine_unclick);
	}

	public class ImageViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.rb_home:
				changePage(0);
				break;
			case R.id.rb_classify:
				changePage(1);
				break;
			case R.id.rb_shopping_car:
				// The cart tab opens only when logged in; otherwise the current tab stays, a toast
				// asks the user to log in and the login flow starts.
				if (BaseApplication.isLogin) {
					changePage(2);
				} else {
					AppUtils.showToast(mContext, "请先登录");
					AppUtils.userLogin(mContext);
				}
				break;
			case R.id.rb_mine:
				changePage(3);

				break;

			default:
				break;
			}
		}
	}

	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushEntity pushEntity;
			// The action checks are separate ifs, but each intent carries one action and the
			// strings differ, so at most one branch runs.
			if ("to_mine".equals(intent.getAction())) {
				changePage(3);
			}
			if ("switch_shopcar".equals(intent.getAction())) {
				changePage(2);
			}

			if ("bottom_count_show".equals(intent.getAction())) {
				// The badge shows the count as text only when it is above zero; zero or less hides
				// it.
				if (MyConstants.carShopCount > 0) {
					car_count.setText(MyConstants.carShopCount + "");
					car_count.show();
				} else {
					car_count.hide();
				}
			}

			if ("push_active".equals(intent.getAction())) {
				// 推送
				BaseApplication.isWelcome = true;
				// The push payload is JSON stored under "revierData"; if parsing yields null,
				// nothing else happens.
				String revierData = (String) OprationSp.getData(context,
						"revierData", "");
				pushEntity = JsonUtils.toObject(revierData, PushEntity.class);
				if (pushEntity != null) {
					String appCmd = pushEntity.getAppCmd();
					// logout starts login and broadcasts CLOSE_PUTCHARSE; toArticle and
					// toOrderList open their screen only when logged in, else start login;
					// toSystemMessage opens the message list without a login check; other commands
					// are ignored.
					if ("logout".equals(appCmd)) {
						AppUtils.userLogin(mContext);
						sendBroadcast(new Intent("CLOSE_PUTCHARSE"));
					} else if ("toArticle".equals(appCmd)) {
						if (BaseApplication.isLogin) {
							startActivity(new Intent(context,
									CommunityMessActivity.class));
						} else {
							AppUtils.userLogin(mContext);
						}
					} else if ("toOrderList".equals(appCmd)) {
						if (BaseApplication.isLogin) {
							startActivity(new Intent(context,
									OrderManagerActivity.class));
						} else {
							AppUtils.userLogin(mContext);
						}
					} else if ("toSystemMessage".equals(appCmd)) {
						startActivity(new Intent(context,
								MessageActivity.class));
					}
				}
			}
		}
	}

	public void registerMyReceiver() {
		mMyReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// The priority only orders receivers for ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("bottom_count_show");
		filter.addAction("to_mine");
		filter.addAction("switch_shopcar");
		filter.addAction("push_active");
		registerReceiver(mMyReceiver, filter);
	}

	@Override
	public void onDestroy() {

		// Unregistered before super.onDestroy so the receiver does not outlive this activity.
		unregisterReceiver(mMyReceiver);
		super.onDestroy();
	}

	public static void close() {
		// Does nothing if no instance has been created yet.
		if (activity != null) {
			activity.finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back exits the whole app and stores the system message count under "sys_count".
		// Returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.exitApp(this);
			OprationSp.addIntSharePrefence(this, "sys_count",
					MyConstants.sysmess_count);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
