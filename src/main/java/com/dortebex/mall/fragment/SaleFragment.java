/*
 * Hosts the user's consignment lists: a ViewPager with a "正在售卖" page (SaleOnFragment) and a "已售卖"
 * page (SaleOutFragment), kept in step with a CommonTabLayout. initView checks the stored user
 * first. Users of type 0 with level 0 or 1 see an empty view instead, whose tip shows the purchase
 * quota from the app-wide MyApplication.mSystemConfig. When that config is not loaded yet,
 * doRequest fetches it and onSuccess caches it. refresh repeats the check and reloads both child
 * lists.
 */
package com.dortebex.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.SystemConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的寄售
 */
public class SaleFragment extends BaseFragment implements HttpCallbackListener {

    @BindView(R.id.ctl_tab_sale)
    CommonTabLayout ctl_tab_sale;
    @BindView(R.id.vp_sale)
    ViewPager vp_sale;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;
    @BindView(R.id.view_loading)
    View view_loading;

    private SaleOnFragment fg1;
    private SaleOutFragment fg2;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before the pager is built. For gated users the pager is still created; only its
        // container is hidden.
        initView();

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        fg1 = new SaleOnFragment();
        fragments.add(fg1);
        // Tab entries are added in the same order as the fragments, so tab index and page index
        // match.
        mTabEntities.add(new TabEntity("正在售卖",0,0));

        fg2 = new SaleOutFragment();
        fragments.add(fg2);
        mTabEntities.add(new TabEntity("已售卖",0,0));

        FgPagerAdapter pagerAdapter = new FgPagerAdapter(getChildFragmentManager(), fragments);
        vp_sale.setAdapter(pagerAdapter);
        ctl_tab_sale.setTabData(mTabEntities);

        // The two listeners mirror each other: a tab tap moves the pager, and a swipe selects the
        // tab.
        ctl_tab_sale.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_sale.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_sale.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl_tab_sale.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With two pages and a limit of 2, both child fragments stay alive while swiping.
        vp_sale.setOffscreenPageLimit(2);
        vp_sale.setCurrentItem(0);
    }

    private void initView() {
        if (view_null == null || fl_container == null) {
            return;
        }
        int user_type = AppSpUtil.getUser().getUser_type();
        int user_level = AppSpUtil.getUser().getUser_level();
        // Example: type 0 with level 1 hides the lists, while type 0 with level 2, or any other
        // type, shows them.
        if (user_type == 0 && (user_level == 0 || user_level == 1)) {
            fl_container.setVisibility(View.GONE);
            view_null.setVisibility(View.VISIBLE);
            // Once the config is cached, later checks set the tip without a request.
            if(MyApplication.mSystemConfig != null){
                setValue();
            }else{
                doRequest(ApiReqCode.SYSTEM_CONFIG);
            }
        } else {
            view_null.setVisibility(View.GONE);
            fl_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_my_sale;
    }

    private void setValue() {
        tv_null_tip.setText("购买金额达到" + MyApplication.mSystemConfig.getUser_goldcard_trade_quota() + "元后，可进行商品售卖");
    }

    @Override
    protected void doRequest(int requestId) {
        HashMap<String, Object> params = new HashMap<>();
        if (requestId == ApiReqCode.SYSTEM_CONFIG) {
            // The GET carries no parameters, and its response is parsed as SystemConfig and
            // delivered to onSuccess.
            HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG, params, this, view_loading, SystemConfig.class, false);
        }
    }

    public void refresh() {
        initView();
        if (fg1 != null) {
            fg1.refresh();
        }
        if (fg2 != null) {
            fg2.refresh();
        }
    }

    @Override
    public void onSuccess(int actionId, Object respInfo, Object realData) {
        if (actionId == ApiReqCode.SYSTEM_CONFIG) {
            // Caches the config for the whole app before filling the tip text.
            MyApplication.mSystemConfig = (SystemConfig) realData;
            setValue();
        }

    }

    /**
     * On failure or error the tip keeps its layout text and the config stays unset, so the next
     * initView requests it again.
     */
    @Override
    public void onFailure(int actionId, String erroInfo) {

    }

    @Override
    public void onError(int actionId, Object respInfo, String message) {

    }
}
