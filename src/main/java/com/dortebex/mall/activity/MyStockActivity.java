/*
 * Shows the user's stock screen as two swipeable pages, a StockFragment and a SaleFragment, kept
 * in step with a CommonTabLayout. init reads the starting page from the launching intent and
 * builds the pager and tabs. Tapping a tab moves the pager, and swiping moves the tab highlight.
 * refresh forwards to both fragments and works only after initTabView has created them.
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
import com.dortebex.mall.fragment.SaleFragment;
import com.dortebex.mall.fragment.StockFragment;
import com.dortebex.mall.util.AppSpUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MyStockActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;

    @BindView(R.id.vp_store)
    ViewPager vp_store;

    private StockFragment fg1;

    private SaleFragment fg2;

    /**
     * Page to show first. It is read from the intent extra under MyConst.X_KEYWORD and defaults to
     * 0, the StockFragment page.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_stock;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("我的库存");

        index = getIntent().getIntExtra(MyConst.X_KEYWORD, 0);

        initTabView();
    }

    private void initTabView(){
        ArrayList<Fragment> list = new ArrayList<>();
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();

        fg1 = new StockFragment();
        list.add(fg1);
        if (AppSpUtil.getUser() != null)
            tabList.add(new TabEntity("总库存", 0, 0));

        fg2 = new SaleFragment();
        list.add(fg2);
        tabList.add(new TabEntity("售卖区", 0, 0));

        FgPagerAdapter fgAdapter = new FgPagerAdapter(getSupportFragmentManager(), list);
        vp_store.setAdapter(fgAdapter);
        ctl_tab.setTabData(tabList);
        // Tab taps drive the pager here, and the page listener below drives the tab back, so
        // either control keeps the other in sync.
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
            public void onPageSelected(int position) {
                ctl_tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // A limit of 2 keeps both pages alive once they are created, so switching tabs does not
        // rebuild either fragment.
        vp_store.setOffscreenPageLimit(2);//保存当前页面
        // This is set after the adapter and listeners are attached, so a nonzero index also moves
        // the tab through onPageSelected. ViewPager clamps an out-of-range index to the last page,
        // so 5 shows page 1.
        vp_store.setCurrentItem(index);
    }

    /**
     * Reloads both pages. fg1 and fg2 are null until init has run, so calling this earlier throws.
     */
    public void refresh(){
        fg1.refresh();
        fg2.refresh();
    }

    @Override
    protected void doRequest(int requestCode) {
    }

    @OnClick(R.id.ll_back)
    void ll_back(){
        finish();
    }

}
