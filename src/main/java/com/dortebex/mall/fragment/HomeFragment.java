/*
 * Shows the home screen: an advert banner carousel above a vertical list of menu entries, both
 * loaded from the server and reloadable by pull-to-refresh. Every resume calls onRefresh, which
 * sends an advert request and a menu request through HttpHelper with this fragment as the
 * listener. onSuccess fills the banner or builds a new list adapter, and every callback stops the
 * spinner. Pull-to-refresh is allowed only while the app bar is fully expanded, and a banner tap
 * opens WebActivity with the tapped WebInfo.
 */
package com.dortebex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.WebActivity;
import com.dortebex.mall.adapter.HomeAdapter;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.GlideImageLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.SystemMenu;
import com.ralvoria.base.model.User;
import com.ralvoria.base.model.WebInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 包：com.dortebex.mall.fragment
 * 说明：主页面Fragment
 */

public class HomeFragment extends BaseFragment implements HttpCallbackListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    @BindView(R.id.vp_field_photos)
    Banner vp_field_photos;
    /**
     * Advert entries from the last advert response, in banner order; the click listener indexes
     * into it, and it stays null until the first reply.
     */
    private ArrayList<WebInfo> adBanner;
    /**
     * Cleared by the first non-empty advert result, so the delayed repeat request through handler
     * is scheduled once per fragment instance.
     */
    private boolean isFirst = true;

    /**
     * Replaced by a new adapter on each successful, non-empty menu response.
     */
    private HomeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Tells RecyclerView that its own size does not depend on the adapter contents.
        rv_home.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_home.setLayoutManager(layoutManager);

        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so a swipe-down starts a refresh only when the bar is fully shown.
                if (verticalOffset >= 0){
                    swipeToLoadLayout.setEnabled(true);
                }else {
                    swipeToLoadLayout.setEnabled(false);
                }
            }
        });

        swipeToLoadLayout.setOnRefreshListener(this);
        // true scales the spinner in, and it travels from -20 px to 100 px.
        swipeToLoadLayout.setProgressViewOffset(true, -20, 100);

        initBannerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs both requests on every resume, not only the first, so coming back from another
        // screen reloads the banner and the menu.
        onRefresh();
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        // Unknown codes send nothing. Both cases pass this fragment as the HttpCallbackListener,
        // so replies arrive in onSuccess, onFailure or onError under the same request code.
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

    //开始刷新时
    @Override
    public void onRefresh() {
        // Set explicitly because onResume calls this method directly, not through a swipe, and the
        // spinner should show then too.
        swipeToLoadLayout.setRefreshing(true);
        initLoadData();
    }

    //加载数据
    private void initLoadData() {
        // Both requests go out together. Whichever answers first stops the spinner through
        // stopRefresh, so the spinner can stop before the second reply arrives.
        doRequest(ApiReqCode.SYSTEM_ADVERT_LIST);
        doRequest(ApiReqCode.SYSTEM_MENU);
    }

    //停止刷新
    public void stopRefresh() {
        // Guarded because every callback, for either request, calls this.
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
                // Banner positions are one ahead of list indexes here: position 1 opens
                // adBanner[0], position 2 opens adBanner[1], and position 0 is ignored.
                int index = position - 1;
                if (index < 0) {
                    return;
                }
                WebInfo info = adBanner.get(index);
                // Entries without a target URL are shown but do nothing when tapped.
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
                    // One image URL per entry, in adBanner order, which the click mapping depends
                    // on.
                    vp_field_photos.setImages(filePath).setImageLoader(new GlideImageLoader()).start();
                    if (isFirst) {
                        isFirst = false;
                        // The advert request is sent once more after 100 ms, only after the first
                        // non-empty result.
                        handler.sendEmptyMessageDelayed(0, 100);
                    }
                } else {
                    // A null or empty result hides the banner entirely.
                    vp_field_photos.setVisibility(View.GONE);
                }
                break;
            case ApiReqCode.SYSTEM_MENU://菜单
                ArrayList<SystemMenu> array = (ArrayList<SystemMenu>) results;
                // A null or empty result keeps the list from the previous load.
                if (array != null && array.size() > 0) {
                    ArrayList<SystemMenu> menuList = new ArrayList<>();
                    for (SystemMenu menu : array) {
                        // Only status 1 menus are kept. Module "ahhc" also needs a saved user with
                        // is_vip 1. Example: mall(1), x(0), ahhc(1) for a non-VIP user yields just
                        // [mall].
                        if (menu.getStatus() == 1) {
                            if (menu.getModule().equals("ahhc")) {
                                User user = AppSpUtil.getUser();
                                if (user != null && user.getIs_vip() == 1) {
                                    menuList.add(menu);
                                }
                            } else {
                                menuList.add(menu);
                            }
                        }
                    }
                    mAdapter = new HomeAdapter(getActivity(), menuList);
                    rv_home.setAdapter(mAdapter);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // Failures only stop the spinner; the banner and the list keep their previous content.
        stopRefresh();
    }

    @Override
    public void onError(int requestCode, Object object, String message) {
        stopRefresh();
    }

    /**
     * Each message, whatever its what value, re-sends the advert request; only the delayed message
     * from onSuccess is posted to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doRequest(ApiReqCode.SYSTEM_ADVERT_LIST);
        }
    };
}
