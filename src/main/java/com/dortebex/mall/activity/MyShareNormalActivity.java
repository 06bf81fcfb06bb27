/*
 * Shows the user's invitation code, total commission income, and two ShareNormalFragment lists
 * (indirect 0 and 1) in a pager kept in step with a tab bar. init builds the tabs and sends two
 * GET requests, SHARE_INFO and RECOMMEND_MEMBER_COMMISSION, whose results reach onSuccess by
 * request type. The loaded ShareInfo is shared state: sharing and copying the code use it, and
 * while it is null they request it again instead. An OK result from TeamUpdateActivity reloads
 * both requests and both lists.
 */
package com.dortebex.mall.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.ShareNormalFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Income;
import com.ralvoria.base.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShareNormalActivity extends BaseActivity implements HttpCallbackListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_share_tip1)
    TextView tv_share_tip1;
    @BindView(R.id.tv_share_tip2)
    TextView tv_share_tip2;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_recom_code)
    TextView tv_recom_code;
    /**
     * Public, unlike the other bound views, so code outside this class and package can reach these
     * counters.
     */
    @BindView(R.id.tv_count_direct)
    public TextView tv_count_direct;
    @BindView(R.id.tv_count_indirect)
    public TextView  tv_count_indirect;
    @BindView(R.id.ctl_tabbar)
    CommonTabLayout ctl_tabbar;
    @BindView(R.id.vp_list)
    ViewPager vp_list;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.tv_income)
    TextView tv_income;
    /**
     * Null until SHARE_INFO succeeds. ll_share and tv_copy_code check it before using it.
     */
    private ShareInfo share;
    private ClipboardManager clipboard;
    private ShareNormalFragment fg0, fg1;
    /**
     * Request code for TeamUpdateActivity, matched again in onActivityResult.
     */
    private final int CODE_UPDATE = 17;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_share_normal;
    }

    @Override
    protected void init(Bundle arg) {
        tv_title.setText("我的分享");
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        tv_share_tip1.setText("分享给您的朋友，");
        tv_share_tip2.setText("一键锁定，一直共同受益");
        // Stays hidden until a SHARE_INFO reply reports edit_enabled == 1.
        ll_update.setVisibility(View.GONE);
        initTabView();
        // Each reply updates different views in onSuccess, so the two responses may arrive in
        // either order.
        doRequest(ApiReqCode.SHARE_INFO);
        doRequest(ApiReqCode.RECOMMEND_MEMBER_COMMISSION);
    }

    private void initTabView() {
        List<Fragment> mFragments = new ArrayList<>();
        List<CustomTabEntity> tabEntities = new ArrayList<>();

        // Tab 0 holds the indirect 0 list and tab 1 the indirect 1 list. The fragment list and tab
        // titles must stay in the same order.
        fg0 = new ShareNormalFragment();
        fg0.setIndirect(0);
        mFragments.add(fg0);
        tabEntities.add(new TabEntity("朋友圈1", 0, 0));

        fg1 = new ShareNormalFragment();
        fg1.setIndirect(1);
        mFragments.add(fg1);
        tabEntities.add(new TabEntity("朋友圈2", 0, 0));

        FgPagerAdapter mAdapter = new FgPagerAdapter(getSupportFragmentManager(), mFragments);
        vp_list.setAdapter(mAdapter);
        ctl_tabbar.setTabData((ArrayList<CustomTabEntity>) tabEntities);
        ctl_tabbar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_list.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl_tabbar.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 2 keeps both pages alive while switching tabs.
        vp_list.setOffscreenPageLimit(2);
        vp_list.setCurrentItem(0);
    }

    @Override
    protected void doRequest(int type) {
        HashMap<String, Object> reqBody = new HashMap<>();
        switch (type) {
            case ApiReqCode.RECOMMEND_MEMBER_COMMISSION:
                // No loading view is passed for the commission request, so only SHARE_INFO shows
                // view_loading.
                HttpHelper.getInstance(MyShareNormalActivity.this).request(Request.Method.GET, type, Apis.RECOMMEND_MEMBER_COMMISSION, reqBody, this, null, Income.class, false);
                break;
            case ApiReqCode.SHARE_INFO:
                HttpHelper.getInstance(MyShareNormalActivity.this).request(Request.Method.GET, type, Apis.SHARE_INFO, reqBody, this, view_loading, ShareInfo.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object response, Object data) {
        switch (type) {
            case ApiReqCode.RECOMMEND_MEMBER_COMMISSION:
                Income income = (Income) data;
                // Concatenating "" turns the total into text for the TextView.
                tv_income.setText(income.getTotal() + "");
                break;
            case ApiReqCode.SHARE_INFO:
                share = (ShareInfo) data;
                tv_recom_code.setText(share.getInvitation_code());
                // For example, edit_enabled 1 shows the update entry; 0 or any other value hides
                // it.
                ll_update.setVisibility(share.getEdit_enabled() == 1 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Errors and failures are ignored here. After a failed load share stays null, and the click
     * handlers below request SHARE_INFO again.
     */
    @Override
    public void onError(int type, Object response, String msg) {

    }

    @Override
    public void onFailure(int type, String msg) {

    }

    @OnClick(R.id.ll_share)
    void ll_share() {
        if (share != null) {
            Intent intent = new Intent(this, ShareViewActivity.class);
            intent.putExtra(MyConst.X_MODEL, share);
            startActivity(intent);
            // Passing 0 for both animations turns off the transition when the share view opens.
            overridePendingTransition(0, 0);
        } else {
            // With no share data yet, the click only starts a new request; the user must tap again
            // after it loads.
            doRequest(ApiReqCode.SHARE_INFO);
        }
    }

    @OnClick(R.id.tv_copy_code)
    void tv_copy_code() {
        if (share == null) {
            doRequest(ApiReqCode.SHARE_INFO);
            return;
        }
        // The clip label is null; only the invitation code text is copied.
        ClipData clip = ClipData.newPlainText(null, share.getInvitation_code());
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToast("推荐码已复制到剪贴板");
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @OnClick(R.id.ll_update)
    void ll_update() {
        startActivityForResult(new Intent(this, TeamUpdateActivity.class), CODE_UPDATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. Any other result, including a
        // cancelled update, changes nothing.
        if (resultCode == RESULT_OK && requestCode == CODE_UPDATE) {
            doRequest(ApiReqCode.SHARE_INFO);
            doRequest(ApiReqCode.RECOMMEND_MEMBER_COMMISSION);
            // Reloads both list fragments so their contents reflect the completed update.
            fg0.bindRefreshData();
            if (fg1 != null) {
                fg1.bindRefreshData();
            }
        }
    }
}
