/*
 * Moves points to an account chosen from team members. init builds two TeamFragment pages, of
 * types 1 and 2, in a ViewPager and keeps a CommonTabLayout in step with it in both directions.
 * The account field is filled either by typing or by onActivityResult, which takes the PointInfo
 * returned for TeamFragment.CODE_MEMBER. Submit stores the trimmed account in phone and sends
 * USER_MOVE_POINT. On a success sub code the screen finishes with RESULT_OK.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.FgPagerAdapter;
import com.dortebex.mall.fragment.TeamFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.ToastUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.PointInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 转移点数：从团队成员中选定账号后提交
 */
public class TeamUpdateActivity extends BaseActivity implements HttpCallbackListener {

    /**
     * These titles line up with the pages by index: 0 is the type 1 fragment and 1 is the type 2
     * fragment. setTabTitle reuses them as the base title.
     */
    private static final String[] TAB_TITLES = {"直属成员", "团队成员"};

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Public, so code outside this class can read or set the account.
     */
    @BindView(R.id.et_account)
    public EditText et_account;
    @BindView(R.id.ctl_tab)
    CommonTabLayout ctl_tab;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Entries are added in the same order as the fragments, so a tab index equals a page index.
     */
    private ArrayList<CustomTabEntity> tabList = new ArrayList<>();
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_team_update;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("转移点数");
        initTabView();
    }

    private void initTabView() {
        ArrayList<Fragment> fgList = new ArrayList<>();
        TeamFragment fg1 = new TeamFragment();
        fg1.setType(1);
        fgList.add(fg1);
        tabList.add(new TabEntity(TAB_TITLES[0], 0, 0));
        TeamFragment fg2 = new TeamFragment();
        fg2.setType(2);
        fgList.add(fg2);
        tabList.add(new TabEntity(TAB_TITLES[1], 0, 0));

        FgPagerAdapter adapter = new FgPagerAdapter(getSupportFragmentManager(), fgList);
        vp_pager.setAdapter(adapter);
        ctl_tab.setTabData(tabList);
        // Tab clicks move the pager and page changes move the tab, keeping both on the same index.
        ctl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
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
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        vp_pager.setOffscreenPageLimit(2);
        vp_pager.setCurrentItem(0);
    }

    /**
     * 标签上显示成员人数
     */
    public void setTabTitle(int index, int count) {
        // For example, setTabTitle(1, 12) sets the second tab to its base title followed by (12).
        // index must be 0 or 1, or tabList.get throws. notifyDataSetChanged redraws the tab strip.
        tabList.get(index).setTabTitle(TAB_TITLES[index] + "(" + count + ")");
        ctl_tab.notifyDataSetChanged();
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.USER_MOVE_POINT://转移点数
                // Reads the phone field that tv_submit set just before, not the EditText.
                params.put("phone", phone);
                HttpHelper.getInstance(this).request(ApiReqCode.USER_MOVE_POINT, Apis.USER_MOVE_POINT, params, this, view_loading);
                break;
        }
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        phone = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请选择或输入账号");
            return;
        }
        // Empty input is rejected before the double-click check, so ClickUtil only throttles
        // non-empty submits.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        doRequest(ApiReqCode.USER_MOVE_POINT);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 团队成员页选中的账号
        if (requestCode == TeamFragment.CODE_MEMBER && resultCode == RESULT_OK) {
            // data is read only for a RESULT_OK reply to CODE_MEMBER. The PointInfo's phone
            // replaces whatever was typed.
            PointInfo pointInfo = (PointInfo) data.getSerializableExtra(MyConst.X_MODEL);
            et_account.setText(pointInfo.getPhone());
        }
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        switch (requestCode) {
            case ApiReqCode.USER_MOVE_POINT:
                BaseResponse response = (BaseResponse) returnData;
                if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    ToastUtil.showToast("转移成功");
                    // RESULT_OK tells the caller the transfer went through. A failed sub code
                    // leaves the screen open and shows the sub message.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(response.getSubMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorString) {

    }

    @Override
    public void onError(int requestCode, Object returnData, String errorString) {

    }
}
