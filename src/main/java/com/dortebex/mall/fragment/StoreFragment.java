/*
 * Hosts a two-page pager under the title 我的云仓 with the back button hidden: a StockFragment under
 * the tab 总库存 and a SaleFragment under 售卖区. Tab taps move the pager, and page swipes select the
 * matching tab, so the tab strip and the pager stay on the same index. init also stores this
 * fragment in the static instance field so other classes can reach it.
 */
package com.dortebex.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dortebex.mall.R;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 我的云仓
 */

@Deprecated
public class StoreFragment extends BaseFragment {
    /**
     * Holds the most recent fragment whose init ran; nothing in this class clears it.
     */
    public static StoreFragment instance;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;

    @BindView(R.id.vp_store)
    ViewPager vp_store;

    private StockFragment fg1;
    private SaleFragment fg2;

    @Override
    protected int getLayoutId() {
        return R.layout.act_store;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        tv_title.setText("我的云仓");
        ll_back.setVisibility(View.GONE);
        initTabView();
    }

    private void initTabView() {
        // Fragments and tab entries are added in the same order, so index 0 is stock and 1 is sale
        // in both the pager and the tab strip.
        ArrayList<Fragment> fgList = new ArrayList<>();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        fg1 = new StockFragment();
        fgList.add(fg1);
        mTabEntities.add(new TabEntity("总库存", 0, 0));
        fg2 = new SaleFragment();
        fgList.add(fg2);
        mTabEntities.add(new TabEntity("售卖区", 0, 0));
        FgPagerAdapter pagerAdapter = new FgPagerAdapter(getChildFragmentManager(), fgList);
        vp_store.setAdapter(pagerAdapter);
        ctl_tab.setTabData(mTabEntities);
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_store.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });
        // Completes the two-way sync: onTabSelect moves the pager and onPageSelected moves the
        // tab, so a swipe also updates the tab strip.
        vp_store.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                ctl_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // A limit of 2 covers both pages, so neither child fragment is destroyed while the other
        // is shown.
        vp_store.setOffscreenPageLimit(2);
        // index is initialised at construction, so it already holds 0 here even though it is
        // declared after this method.
        vp_store.setCurrentItem(index);
    }

    private int index = 0;//0 stock fg;1 sale fg;
    /**
     * Left empty, so this fragment itself issues no requests.
     */
    @Override
    protected void doRequest(int requestCode) {

    }
}
