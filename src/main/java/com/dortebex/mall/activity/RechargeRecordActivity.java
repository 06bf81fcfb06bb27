/*
 * Shows a paged list of offline recharge records with pull-to-refresh and load-more.
 * `bindRefreshData` resets the shared `page` counter and fetches, while `bindMoreData` fetches the
 * current `page` value. Both go through `doRequest`, which issues a GET for `ACCOUNT_RECHARGE`
 * through `HttpHelper`. `onSuccess` replaces or appends adapter items depending on whether the
 * first page was loaded, turns load-more on only while pages remain, toggles the empty view and
 * then advances `page`. Every callback posts message 8000 to the base class handler.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.RechargeRecordAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.RechargeRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值记录
 **/
public class RechargeRecordActivity extends BaseListActivity implements HttpCallbackListener {
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;

    /**
     * Holds every record loaded so far: replaced on the first page, appended to on later ones.
     */
    private RechargeRecordAdapter mAdapter;

    /**
     * Number of the next page to request. It is reset by `bindRefreshData` and advanced only in
     * `onSuccess`, so a failed request leaves it unchanged and the next load asks for the same
     * page again.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recharge_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_title.setText("线下充值记录");
        tv_null_tip.setText("暂无充值记录");

        initList();
        // Loads the first page as soon as the screen opens.
        bindRefreshData();
    }

    private void initList() {
        mAdapter = new RechargeRecordAdapter(this);
        lv_list.setAdapter(mAdapter);
        // Load-more stays disabled until the first response tells how many pages exist.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> param = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.ACCOUNT_RECHARGE: //分页获取充值记录
                // `page` is read when the request is built, so it must already be set by the
                // caller: reset for a refresh, or left as advanced by the last success for
                // load-more.
                param.put("page", page);
                param.put("page_size", MyConst.DEFAULT_SIZE);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_RECHARGE, Apis.ACCOUNT_RECHARGE, param, this, view_loading, RechargeRecord.class, true);
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        // The reset must come before the request so that `onSuccess` still sees `PAGE_START` and
        // replaces the list instead of appending to it.
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.ACCOUNT_RECHARGE);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // `page` is not touched here because the previous `onSuccess` already moved it one past
        // the last loaded page.
        doRequest(ApiReqCode.ACCOUNT_RECHARGE);
        return 0;
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        // Posted on success, failure and error alike, so the base class handler gets the same
        // message whatever the outcome.
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (requestCode) {
            case ApiReqCode.ACCOUNT_RECHARGE: //分页获取充值记录
                // `extraData` carries the parsed `RechargeRecord` list for this page.
                ArrayList<RechargeRecord> list = (ArrayList<RechargeRecord>) extraData;
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(list);
                } else {
                    mAdapter.addItems(list);
                }
                int maxPageNumber = ((BaseResponse) returnData).getPagination().getMaxPageNumber();
                // Compared before `page` is incremented. If the response reports a maximum of 3
                // and the page just loaded was 2, load-more stays on. If the page just loaded was
                // 3, it is turned off.
                lv_list.setPullLoadEnable(page < maxPageNumber);
                // Checked after merging, so the empty view shows only when the whole adapter is
                // empty, not when a later page comes back empty.
                if (mAdapter.getCount() == 0) {
                    view_null.setVisibility(View.VISIBLE);
                } else {
                    view_null.setVisibility(View.GONE);
                }
                // Advanced only after a successful load, so the next `bindMoreData` asks for the
                // following page.
                page++;
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorString) {
        baseUpdateHandler.sendEmptyMessage(8000);
        // `page` is left as it was, so retrying repeats the same page.
        ToastUtil.showToast(errorString);
    }

    @Override
    public void onError(int requestCode, Object returnData, String errorString) {
        baseUpdateHandler.sendEmptyMessage(8000);
        ToastUtil.showToast(errorString);
    }
}
