/*
 * Hosts three `ResellerZoneFragment` pages in a `ViewPager` under a `CommonTabLayout`, with types
 * 0, 1 and 2 for quota, flash-sale and restock. Tab selection moves the pager and page changes
 * move the tab, keeping the two in step. The starting page comes from the `X_KEYWORD` int extra
 * and defaults to 0. The activity itself makes no network requests.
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
import com.dortebex.mall.fragment.ResellerZoneFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 经销商专区
 **/
public class ResellerZoneActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    private ResellerZoneFragment fg1;
    private ResellerZoneFragment fg2;
    private ResellerZoneFragment fg3;

    @Override
    protected int getLayoutId() {
        return R.layout.act_reseller_zone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("经销商专区");
        initTabView();
    }

    private void initTabView() {
        ArrayList<Fragment> fgList = new ArrayList<>();
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        fg1 = new ResellerZoneFragment();
        // Types follow list order, so a fragment's type equals its page index and its tab index.
        fg1.setType(0);
        fgList.add(fg1);
        tabList.add(new TabEntity("配额区", 0, 0));
        fg2 = new ResellerZoneFragment();
        fg2.setType(1);
        fgList.add(fg2);
        tabList.add(new TabEntity("抢购区", 0, 0));
        fg3 = new ResellerZoneFragment();
        fg3.setType(2);
        fgList.add(fg3);
        tabList.add(new TabEntity("进货区", 0, 0));

        // The pages come from `fgList` in insertion order, matching the order of `tabList`.
        FgPagerAdapter adapter = new FgPagerAdapter(getSupportFragmentManager(), fgList);
        vp_pager.setAdapter(adapter);
        ctl_tab.setTabData(tabList);
        // Selecting a tab moves the pager to the same index.
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The reverse link, so swiping the pager also updates the highlighted tab.
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With three pages and a limit of 2, every page stays within range of any other, so none
        // of the fragments is destroyed when switching pages.
        vp_pager.setOffscreenPageLimit(2);
        // Set after both listeners are attached, so a non-zero start page also selects the
        // matching tab through `onPageSelected`.
        int keyword = getIntent().getIntExtra(MyConst.X_KEYWORD,0);
        vp_pager.setCurrentItem(keyword);
    }

    @Override
    protected void doRequest(int requestCode) {
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }
}
