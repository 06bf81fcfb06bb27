/*
 * Hosts the app's three main tabs (home, cart and mine) in one container and refreshes the
 * fragment behind whichever tab is chosen. Choosing cart or mine without a logged-in user sends
 * the user to login and moves the tab bar back to home. onResume switches to the cart once when
 * MyConst.TAB_CART is set, and it refreshes the cart on every resume. Push messages posted to
 * mainHandler appear as a dialog. The back key exits only when pressed twice within two seconds.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.fragment.CartFragment;
import com.dortebex.mall.fragment.HomeFragment;
import com.dortebex.mall.fragment.MineFragment;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.dortebex.mall.util.UpdateUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvoria.base.model.PushMessage;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

	@BindView(R.id.tl_tab)
	CommonTabLayout tl_tab;
	/**
	 * init reads the three arrays by the same index, so they must stay the same length and order
	 * as mFragments.
	 */
	private String[] mTitles = { "首页", "购物车", "我的" };
	private int[] mIconUnselectIds = { R.mipmap.ic_tab_home, R.mipmap.ic_tab_cart, R.mipmap.ic_tab_mine };
	private int[] mIconSelectIds = { R.mipmap.ic_tab_home_sel, R.mipmap.ic_tab_cart_sel, R.mipmap.ic_tab_mine_sel };
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	private ArrayList<Fragment> mFragments = new ArrayList<>();

	private HomeFragment fgHome;
	private CartFragment fgCart;
	private MineFragment fgMine;
	/**
	 * Tracks the tab the listener last accepted; it is reset to 0 when login is required.
	 */
	private int tabSelPosition = 0;

	private long mExitTime;

	private boolean REWARD_SHOW = false;

	@Override
	protected void init(Bundle savedInstanceState) {
		// A static reference that other code can reach; onDestroy clears it again.
		instance = this;
		fgHome = new HomeFragment();
		mFragments.add(fgHome);
		fgCart = new CartFragment();
		mFragments.add(fgCart);
		fgMine = new MineFragment();
		mFragments.add(fgMine);
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
		}

		// The tab bar swaps the fragments inside fl_container; this class adds none of them
		// itself.
		tl_tab.setTabData(mTabEntities, this, R.id.fl_container, mFragments);
		tl_tab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {

				// tabs other than home require a logged-in user
				if (position != 0) {
					if (AppSpUtil.getUser() == null) {
						LoginManager.toLogin(HomeActivity.this);
						// Returns the bar to home so that no tab needing a login stays selected.
						tabSelPosition = 0;
						tl_tab.setCurrentTab(tabSelPosition);
						return;
					}
				}

				tabSelPosition = position;
				switch (tabSelPosition) {
				case 0:
					fgHome.onRefresh();
					break;

				case 1:
					// Cart is shown here as a tab, so its back view is hidden before the reload.
					fgCart.setBackView(View.GONE);
					fgCart.bindRefreshData();
					break;

				case 2:
					fgMine.initData();
					break;
				}

				tl_tab.setCurrentTab(tabSelPosition);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		tl_tab.setCurrentTab(0);
		UpdateUtil.initUpdateInfo(this, false);
	}

	public static final int HANDLER_PUSH = 1;
	/**
	 * Only HANDLER_PUSH is handled. Its obj must be a PushMessage, and the message's title becomes
	 * the dialog text.
	 */
	public Handler mainHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_PUSH:
				PushMessage message = (PushMessage) msg.obj;

				final Dialog dlg = new Dialog(HomeActivity.this, R.style.DialogTheme);
				// The dialog cannot be cancelled by back or outside taps; both of its buttons just
				// close it.
				dlg.setCancelable(false);
				View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_cust, null);
				TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
				tv_dialog_content.setText(message.getTitle());

				view.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dlg.dismiss();
					}
				});

				view.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

				dlg.setContentView(view);
				dlg.show();
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	private PushMessage mPushMsg;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed through exit instead of closing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出程序
	 */
	public void exit() {
		// mExitTime starts at 0, so the first press always shows the hint. For example, a press
		// 1500 ms after the hint exits, while a press 2500 ms after it shows the hint again and
		// restarts the window.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastUtil.showToast("再按一次退出");
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			AppManager.getInstance().exitApp();
		}
	}

	/**
	 * Set in init and cleared in onDestroy.
	 */
	public static HomeActivity instance = null;

	@Override
	protected void onDestroy() {
		// Clears only a reference that points to this activity, so a newer HomeActivity created
		// before this one is destroyed keeps its own.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// TAB_CART is cleared as soon as it is read, so the switch to the cart happens on one
		// resume only.
		if (MyConst.TAB_CART) {
			MyConst.TAB_CART = false;
			tabSelPosition = 1;
			tl_tab.setCurrentTab(tabSelPosition);
			tl_tab.notifyDataSetChanged();
		}

		// The cart reloads on every resume, whichever tab is showing.
		fgCart.setBackView(View.GONE);
		fgCart.bindRefreshData();
	}

	/**
	 * Moves the bar to home directly; unlike a tab tap, it makes no fragment refresh call itself.
	 */
	public void toHome() {
		tabSelPosition = 0;
		tl_tab.setCurrentTab(tabSelPosition);
		tl_tab.notifyDataSetChanged();
	}
	
	@Override
	protected void doRequest(int requestCode) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_home;
	}

	/**
	 * Turns REWARD_SHOW off, sets the third tab's show state to GONE, then redraws the bar.
	 */
	private void checkUser() {
		REWARD_SHOW = false;
		mTabEntities.get(2).setShowState(View.GONE);
		tl_tab.notifyDataSetChanged();
	}

}
