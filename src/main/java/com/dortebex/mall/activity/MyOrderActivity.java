/*
 * Lists the user's orders in four tabs. Each tab is an OrderFragment filtered by a bill status
 * string: empty for all orders, then UNPAID, PAID and SEND. A ViewPager is kept in step with a
 * CommonTabLayout, and the starting tab comes from the MyConst.X_KEYWORD extra. The static
 * instance lets other code reach the live screen and call refresh, which reloads all four
 * fragments.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.OrderFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    /**
     * Holds the most recently initialised screen, so other code can call refresh on it.
     */
    public static MyOrderActivity instance;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;
    @BindView(R.id.vp_order)
    ViewPager vp_order;
    /**
     * Starting page index; 0 (all orders) when the extra is missing. Valid values are 0 to 3.
     */
    private int index = 0;
    private OrderFragment fg1, fg2, fg3, fg4;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_order;
    }

    @Override
    protected void init(Bundle arg) {
        instance = this;
        tv_title.setText("我的订单");
        index = getIntent().getIntExtra(MyConst.X_KEYWORD, 0);
        initTabView();
    }

    private void initTabView() {
        List<Fragment> mFragments = new ArrayList<>();
        List<CustomTabEntity> tabEntities = new ArrayList<>();

        fg1 = new OrderFragment();
        // The empty status selects the all-orders tab.
        fg1.setBill_status("");
        mFragments.add(fg1);
        tabEntities.add(new TabEntity("全部订单", 0, 0));

        fg2 = new OrderFragment();
        fg2.setBill_status("UNPAID");
        mFragments.add(fg2);
        tabEntities.add(new TabEntity("未付款", 0, 0));

        fg3 = new OrderFragment();
        fg3.setBill_status("PAID");
        mFragments.add(fg3);
        tabEntities.add(new TabEntity("待发货", 0, 0));

        fg4 = new OrderFragment();
        fg4.setBill_status("SEND");
        mFragments.add(fg4);
        tabEntities.add(new TabEntity("已发货", 0, 0));

        // The fragment order must match the tab order, since both lists are indexed by the same
        // position.
        FgPagerAdapter mAdapter = new FgPagerAdapter(getSupportFragmentManager(), mFragments);
        vp_order.setAdapter(mAdapter);
        ctl_tab.setTabData((ArrayList<CustomTabEntity>) tabEntities);
        // Tab clicks move the pager and page swipes move the tab highlight, so each side follows
        // the other.
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_order.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 4 keeps all four order pages alive, so switching tabs does not recreate them.
        vp_order.setOffscreenPageLimit(4);
        // Called after the listeners are attached, so onPageSelected also moves the tab highlight
        // to the starting index.
        vp_order.setCurrentItem(index);
    }

    @Override
    protected void doRequest(int type) {
    }

    /**
     * Requires init to have run; the fragment fields are null before then.
     */
    public void refresh() {
        fg1.refresh();
        fg2.refresh();
        fg3.refresh();
        fg4.refresh();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }
}
