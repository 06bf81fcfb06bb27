/*
 * Shows a home screen with a banner carousel over a CommonTabLayout and a ViewPager of
 * GoodsFragment pages, whose tabs come from the server's menu list. init records the login state,
 * wires the listeners, builds the empty pager and sends the advert and menu requests. onSuccess
 * fills the banner or passes the menu to notifyTabChange, which rebuilds the tabs in a fixed
 * module order and reuses the page fragments. Tab taps and page swipes both go through checkLogin,
 * which keeps users with no saved account off the tea tab. onResume reloads only when hasBuy is
 * set or the login state has changed.
 */
package com.dortebex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.WebActivity;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.GlideImageLoader;
import com.dortebex.mall.util.LoginManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.SystemMenu;
import com.ralvoria.base.model.WebInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：主页面Fragment
 */

public class HomeFragmentOld extends BaseFragment implements HttpCallbackListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ctl_tabbar)
    CommonTabLayout ctl_tabbar;

    @BindView(R.id.vp_home)
    ViewPager vp_home;

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    @BindView(R.id.vp_field_photos)
    Banner vp_field_photos;

    /**
     * Static flag checked and cleared in onResume; setting it true makes the next resume reload
     * once.
     */
    public static boolean hasBuy = false;
    /**
     * Static reference to the fragment whose init ran last; this class never clears it.
     */
    public static HomeFragmentOld instance;
    /**
     * Pages of vp_home in tab order. The same list object is handed to FgPagerAdapter and refilled
     * in place by notifyTabChange.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Tab labels parallel to mFragments: index i in both lists is the same tab.
     */
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * Created the first time their module is enabled and reused on later menu loads, one each for
     * mall, mt, tea and free.
     */
    private GoodsFragment fg0, fg1, fg2, fg3;
    private FgPagerAdapter mPageAdapter;
    private ArrayList<WebInfo> adBanner;
    /**
     * Login state seen at init or at the last resume that noticed a change; onResume compares it
     * with the current state.
     */
    private boolean isLogin = false;
    private boolean isFirst = true;
    /**
     * Index of the tab the user may stay on. checkLogin updates it and moves both views back to
     * it.
     */
    private int tabSelPosition = 0;//页签当前
    private SystemMenu menuMt, menuTea, menuFree, menuMall;
    /**
     * Title that marks the login-only tab. It becomes the tea menu's display name once that menu
     * is enabled, and checkLogin compares tab titles against it.
     */
    private String teaName = "茶园";


    @Override
    protected int getLayoutId() {
        return R.layout.fg_home_old;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        this.isLogin = AppSpUtil.isLogin(false, getActivity());
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0){
                    swipeToLoadLayout.setEnabled(true);
                }else {
                    swipeToLoadLayout.setEnabled(false);
                }
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setProgressViewOffset(true, -20, 100);

        // initTabView must run before initLoadData, because the menu reply goes to
        // notifyTabChange, which fills mFragments and notifies the mPageAdapter created there.
        initTabView();
        initBannerView();
        initLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two checks are independent; if both hold, onRefresh runs twice and sends four
        // requests.
        if (hasBuy) {
            hasBuy = false;
            onRefresh();
        }
        // Example: logged out at init (isLogin false), then logged in on another screen. On return
        // isLogin becomes true and the data reloads, and a later logout reloads again.
        if (this.isLogin != AppSpUtil.isLogin(false, getActivity())) {
            this.isLogin = AppSpUtil.isLogin(false, getActivity());
            onRefresh();
        }
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.SYSTEM_ADVERT_LIST://广告
                params.put("advert_type", "app_homepage");
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.SYSTEM_ADVERT_LIST, Apis.SYSTEM_ADVERT_LIST, params, this, null, WebInfo.class, true);
                break;
            case ApiReqCode.SYSTEM_MENU://菜单
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.SYSTEM_MENU, params, this, null, SystemMenu.class, true);
                break;
        }
    }

    private void checkLogin(int position) {
        // Tabs are matched by title, so any tab titled teaName needs a saved user. Without one the
        // login screen opens and tabSelPosition keeps its old value. Example: on tab 0, logged
        // out, selecting tea at 2 opens login and both views return to 0.
        if (mTabEntities.get(position).getTabTitle().equals(teaName) && AppSpUtil.getUser() == null) {
            LoginManager.toLogin(getActivity());
        } else {
            this.tabSelPosition = position;
        }
        // Both views are set on every call because either listener can call in, which keeps the
        // tab bar and the pager on the same page.
        vp_home.setCurrentItem(tabSelPosition);
        ctl_tabbar.setCurrentTab(tabSelPosition);
    }

    public void initTab() {
        // Opens the login screen without any check and puts both views back on the first tab.
        LoginManager.toLogin(getActivity());
        this.tabSelPosition = 0;
        vp_home.setCurrentItem(tabSelPosition);
        ctl_tabbar.setCurrentTab(tabSelPosition);
    }

    //开始刷新时
    @Override
    public void onRefresh() {
        swipeToLoadLayout.setRefreshing(true);
        initLoadData();
    }

    //加载数据
    private void initLoadData() {
        // Both requests go out together, and the first reply to arrive stops the spinner.
        doRequest(ApiReqCode.SYSTEM_ADVERT_LIST);
        doRequest(ApiReqCode.SYSTEM_MENU);
    }

    //停止刷新
    public void stopRefresh() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    //初始化首页轮播
    private void initBannerView() {
        vp_field_photos.setBannerStyle(1);
        vp_field_photos.setScaleType(0);
        vp_field_photos.setIndicatorGravity(6);//指示器居中
        vp_field_photos.setDelayTime(5000);//时间5s
        vp_field_photos.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {//点击事件
                if (adBanner == null || adBanner.size() == 0)
                    return;
                // Banner positions are one ahead of list indexes: position 1 opens adBanner[0],
                // and position 0 is ignored.
                int index = position - 1;
                if (index < 0) {
                    return;
                }
                WebInfo info = adBanner.get(index);
                // Entries without a target URL do nothing when tapped.
                if (TextUtils.isEmpty(info.getUrl())) {//跳转地址为空
                    return;
                }
                Intent intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra(MyConst.X_MODEL,info);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object object, Object results) {
        stopRefresh();
        switch (requestCode) {
            case ApiReqCode.SYSTEM_ADVERT_LIST://获取广告
                // The cast relies on the reply being the list of WebInfo requested in doRequest.
                adBanner = (ArrayList<WebInfo>) results;
                if (adBanner != null && adBanner.size() > 0) {
                    vp_field_photos.setVisibility(View.VISIBLE);
                    List<String> filePath = new ArrayList<>();
                    for (WebInfo info : adBanner) {
                        filePath.add(info.getImg_url());
                    }
                    vp_field_photos.setImages(filePath).setImageLoader(new GlideImageLoader()).start();
                    if (isFirst) {
                        isFirst = false;
                        // The advert request is sent once more after 100 ms, only after the first
                        // non-empty result.
                        handler.sendEmptyMessageDelayed(0, 100);
                    }
                } else {
                    vp_field_photos.setVisibility(View.GONE);
                }
                break;
            case ApiReqCode.SYSTEM_MENU://菜单
                ArrayList<SystemMenu> array = (ArrayList<SystemMenu>) results;
                // A null or empty menu keeps the current tabs and pages.
                if (array != null && array.size() > 0) {
                    notifyTabChange(array);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // Failures only stop the spinner; the tabs and the banner stay as they were.
        stopRefresh();
    }

    @Override
    public void onError(int requestCode, Object object, String message) {
        stopRefresh();
    }

    private void initTabView() {
        mFragments = new ArrayList<>();
        mTabEntities = new ArrayList<>();
        // The adapter starts with an empty page list until the first menu reply fills it.
        mPageAdapter = new FgPagerAdapter(getChildFragmentManager(), mFragments);
        vp_home.setAdapter(mPageAdapter);

        ctl_tabbar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps and page swipes share checkLogin, so the login rule applies to both.
                checkLogin(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkLogin(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to four off-screen pages alive, which covers all four possible tabs.
        vp_home.setOffscreenPageLimit(4);
        vp_home.setCurrentItem(0);
    }

    private void notifyTabChange(ArrayList<SystemMenu> menuList) {
        mFragments.clear();
        mTabEntities.clear();
        // A module the server no longer returns gets no tab.
        menuMall = menuMt = menuTea = menuFree = null;

        // A later entry with the same module overwrites an earlier one, and modules other than
        // these four get no tab.
        for (SystemMenu menu : menuList) {
            String module = menu.getModule();
            if (module.equals("mall")) {
                menuMall = menu;
            }
            if (module.equals("mt")) {
                menuMt = menu;
            }
            if (module.equals("tea")) {
                menuTea = menu;
            }
            if (module.equals("free")) {
                menuFree = menu;
            }
        }
        // Counts the tabs added below, for the bounds check at the end.
        int gNumber = 0;
        // Tabs follow the fixed order mall, mt, tea, free, whatever the server's order, and a
        // module is added only when present with status 1. Example: tea(1), mall(1), free(0) gives
        // [mall, tea].
        if (menuMall != null && menuMall.getStatus() == 1) {
            // Reusing the fragment across reloads keeps its state and the type set here.
            if (fg0 == null) {
                fg0 = new GoodsFragment();
                fg0.setType(Goods.TAB_LATEST);
            }
            mFragments.add(fg0);
            mTabEntities.add(new TabEntity(menuMall.getDisplay_name(), 0, 0));
            gNumber++;
        }
        if (menuMt != null && menuMt.getStatus() == 1) {
            if (fg1 == null) {
                fg1 = new GoodsFragment();
                fg1.setType(Goods.TAB_DOUBLE);
            }
            mFragments.add(fg1);
            mTabEntities.add(new TabEntity(menuMt.getDisplay_name(), 0, 0));
            gNumber++;
        }
        if (menuTea != null && menuTea.getStatus() == 1) {
            // Recorded before the tab is added so checkLogin recognises the tea tab by its current
            // title.
            teaName = menuTea.getDisplay_name();
            if (fg2 == null) {
                fg2 = new GoodsFragment();
                fg2.setType(Goods.TAB_TEA_GARDEN);
            }
            mFragments.add(fg2);
            mTabEntities.add(new TabEntity(teaName, 0, 0));
            gNumber++;
        }
        if (menuFree != null && menuFree.getStatus() == 1) {
            if (fg3 == null) {
                fg3 = new GoodsFragment();
                fg3.setType(Goods.TAB_FREEDOM);
            }
            mFragments.add(fg3);
            mTabEntities.add(new TabEntity(menuFree.getDisplay_name(), 0, 0));
            gNumber++;
        }
        // Called after both lists are refilled, so the pager and the tab bar see the same number
        // of tabs.
        mPageAdapter.notifyDataSetChanged();

        ctl_tabbar.setIndicatorAnimEnable(false);
        ctl_tabbar.setTabData(mTabEntities);

        // Falls back to the first tab when the selected index no longer exists. Example: on tab 3,
        // a reload with 2 tabs gives 2 < 4, so tabSelPosition becomes 0.
        if (gNumber < tabSelPosition + 1) {
            this.tabSelPosition = 0;
            vp_home.setCurrentItem(tabSelPosition);
        }
    }

    /**
     * Each message re-sends the advert request; only the delayed message from onSuccess is posted
     * to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doRequest(ApiReqCode.SYSTEM_ADVERT_LIST);
        }
    };
}
