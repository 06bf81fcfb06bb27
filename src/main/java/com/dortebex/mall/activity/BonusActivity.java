/*
 * Shows a monthly bonus screen: a summary block filled by one request and a paged detail list
 * filled by another. init sends the summary request and then calls bindRefreshData, which asks for
 * the first detail page. Both answers come back to onSuccess, which routes them by request code.
 * The page field is shared: doRequest sends it, and onSuccess uses it to choose between replacing
 * and appending before advancing it. Pull-to-load is switched on only while the server reports
 * more pages.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.BonusAdapter;
import com.dortebex.mall.adapter.BonusDetailAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.BonusItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 月度奖励：上方各项奖励汇总，下方奖励明细
 */
public class BonusActivity extends BaseListActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_bonus)
    LinearLayout ll_bonus;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Used only as a row factory: setBonusView asks it for each row view and adds the rows to
     * ll_bonus, so it is never attached to a list.
     */
    private BonusAdapter mBonusAdapter;
    private BonusDetailAdapter mAdapter;
    /**
     * Next detail page to request. bindRefreshData resets it, and onSuccess advances it only after
     * a successful detail page, so a failed load leaves it unchanged and the same page is asked
     * for again.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bonus;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_title.setText("月度奖励");
        tv_null_tip.setText("暂无奖励明细");

        mBonusAdapter = new BonusAdapter(this);
        mAdapter = new BonusDetailAdapter(this);
        lv_list.setAdapter(mAdapter);
        // Stays off until the first detail answer shows whether more pages exist.
        lv_list.setPullLoadEnable(false);

        doRequest(ApiReqCode.COMMISSION_TOTAL);
        bindRefreshData();
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.COMMISSION_TOTAL://奖励汇总
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.COMMISSION_TOTAL, Apis.COMMISSION_TOTAL, params, this, null, BonusItem.class, true);
                break;
            case ApiReqCode.COMMISSION_DETAIL://奖励明细
                params.put("page", page);
                params.put("page_size", MyConst.DEFAULT_SIZE);
                // Unlike the summary call, the detail call passes view_loading, so only the detail
                // request is given the loading view.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.COMMISSION_DETAIL, Apis.COMMISSION_DETAIL, params, this, view_loading, BonusItem.class, true);
                break;
        }
    }

    /**
     * 汇总行数少，直接逐行加入头部
     */
    private void setBonusView(ArrayList<BonusItem> list) {
        mBonusAdapter.setItems(list);
        // Clearing first means a repeated summary answer replaces the rows instead of stacking a
        // second copy.
        ll_bonus.removeAllViews();
        for (int i = 0; i < mBonusAdapter.getCount(); i++) {
            ll_bonus.addView(mBonusAdapter.getView(i, null, ll_bonus));
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.COMMISSION_DETAIL);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.COMMISSION_DETAIL);
        return 0;
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        // Sent before the sub-code check on every success, and also from onFailure and onError, so
        // it runs whatever the outcome.
        baseUpdateHandler.sendEmptyMessage(8000);
        BaseResponse response = (BaseResponse) returnData;
        if (!response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ToastUtil.showToast(response.getSubMsg());
            return;
        }
        switch (requestCode) {
            case ApiReqCode.COMMISSION_TOTAL:
                setBonusView((ArrayList<BonusItem>) extraData);
                break;
            case ApiReqCode.COMMISSION_DETAIL:
                ArrayList<BonusItem> list = (ArrayList<BonusItem>) extraData;
                // Example: after a refresh, page equals PAGE_START, so the list is replaced. That
                // answer moves page to PAGE_START + 1, and the next bindMoreData appends.
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(list);
                } else {
                    mAdapter.addItems(list);
                }
                // Compares the page just loaded with the server's last page number. With a maximum
                // of 3, loading page 3 turns pull-load off.
                lv_list.setPullLoadEnable(page < response.getPagination().getMaxPageNumber());
                view_null.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                page++;
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorString) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onError(int requestCode, Object returnData, String errorString) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }
}
