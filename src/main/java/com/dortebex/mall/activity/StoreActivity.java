/*
 * Hosts a total-stock page and a sale-area page in a ViewPager that is kept in step with a
 * CommonTabLayout. Tapping a tab moves the pager, and swiping a page selects the matching tab, so
 * either control can drive the other. refresh forwards to each fragment's own refresh.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.R;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.SaleFragment;
import com.dortebex.mall.fragment.StockFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;
    @BindView(R.id.vp_store)
    ViewPager vp_store;

    /**
     * Starting page; it stays 0 here, so the pager opens on the total-stock tab.
     */
    private int index = 0;
    private StockFragment fg1;
    private SaleFragment fg2;

    @Override
    protected int getLayoutId() {
        return R.layout.act_store;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("云仓");
        initTabView();
    }

    private void initTabView() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<CustomTabEntity> mCustomTabEntity = new ArrayList<>();
        fg1 = new StockFragment();
        fragmentList.add(fg1);
        // Tabs are added in the same order as the fragments, so tab position i matches page i;
        // both icon ids are 0.
        mCustomTabEntity.add(new TabEntity("总库存", 0, 0));
        fg2 = new SaleFragment();
        fragmentList.add(fg2);
        mCustomTabEntity.add(new TabEntity("售卖区", 0, 0));

        FgPagerAdapter mAdapter = new FgPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_store.setAdapter(mAdapter);
        ctl_tab.setTabData(mCustomTabEntity);
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_store.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp_store.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ctl_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // With only two pages, a limit of 2 keeps both pages' views created whichever tab is
        // showing.
        vp_store.setOffscreenPageLimit(2);
        vp_store.setCurrentItem(index);

    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick({R.id.ll_back})
    void ll_back() {
        finish();
    }

    /**
     * The null checks cover a call made before initTabView has created the fragments.
     */
    public void refresh() {
        if (fg1 != null){
            fg1.refresh();
        }
        if (fg2 != null){
            fg2.refresh();
        }
    }
}
