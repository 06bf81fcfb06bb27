/*
 * Shows the signed-in account's withdrawal history as a paged list that can be pulled to refresh
 * and extended by loading more. init sets up the list and calls bindRefreshData, which resets the
 * page and calls doRequest; doRequest sends the page to HttpHelper, which answers through
 * onSuccess, onFailure or onError. The page field is shared by the request and the response
 * handlers, so each response is read against the page it was asked for. The page advances only
 * after a successful response.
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
import com.dortebex.mall.adapter.WithdrawRecordAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.WithdrawRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：提现记录
 */
public class WithdrawRecordActivity extends BaseListActivity implements HttpCallbackListener {

    /**
     * These view fields are set by WithdrawRecordActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;

    private WithdrawRecordAdapter mAdapter;

    /**
     * Holds the next page to request. bindRefreshData resets it to MyConst.PAGE_START, and
     * onSuccess increments it after each loaded page.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.act_withdraw_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before the list setup and the first request so the base list handling is ready when
        // data arrives.
        initBaseListView();
        tv_title.setText("提现记录");
        tv_null_tip.setText("暂无提现记录");
        initList();
        bindRefreshData();

    }

    private void initList() {
        mAdapter = new WithdrawRecordAdapter(this);
        lv_list.setAdapter(mAdapter);
        // 设置是否加载更多
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void doRequest(int requestId) {
        // 根据ID不同执行不同的请求操作
        HashMap<String, Object> params = new HashMap<>();
        // Only ApiReqCode.ACCOUNT_WITHDRAW is handled. Any other id builds the params and sends
        // nothing.
        switch (requestId) {
            case ApiReqCode.ACCOUNT_WITHDRAW:
                params.put("page", page);
                params.put("page_size", MyConst.DEFAULT_SIZE);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_WITHDRAW, Apis.ACCOUNT_WITHDRAW, params, this, view_loading, WithdrawRecord.class, true);
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    /**
     * The page is reset before the request, so the next onSuccess replaces the list instead of
     * appending to it.
     */
    @Override
    protected int bindRefreshData() {
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.ACCOUNT_WITHDRAW);
        return 0;
    }

    /**
     * The page is not reset here. The request uses the page that the last onSuccess left.
     */
    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.ACCOUNT_WITHDRAW);
        return 0;
    }


    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object object, Object data) {
        // Message 8000 goes to the base class handler in all three callbacks, so it is sent
        // whether the request succeeds, fails or errors.
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (requestCode) {
            case ApiReqCode.ACCOUNT_WITHDRAW:
                // The cast needs data to be an ArrayList, or a ClassCastException is thrown.
                ArrayList<WithdrawRecord> mList = (ArrayList<WithdrawRecord>) data;
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(mList);
                } else {
                    mAdapter.addItems(mList);
                }
                BaseResponse response = (BaseResponse) object;
                int maxPage = response.getPagination().getMaxPageNumber();
                // Load-more stays on while the page just loaded is below the server's last page.
                // For example, with maxPage 3, the response for page 3 gives 3 < 3, which is
                // false, so load-more turns off.
                lv_list.setPullLoadEnable(page < maxPage);
                // The empty view is checked after the items are set or added, so it reflects the
                // whole list and not only the latest page.
                if (mAdapter.getCount() == 0) {
                    view_null.setVisibility(View.VISIBLE);
                } else {
                    view_null.setVisibility(View.GONE);
                }
                // This is the only place the page advances. After a failed load-more, the next
                // attempt asks for the same page again.
                page++;
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        baseUpdateHandler.sendEmptyMessage(8000);
        ToastUtil.showToast(msg);
    }

    @Override
    public void onError(int requestCode, Object object, String errorMsg) {
        baseUpdateHandler.sendEmptyMessage(8000);
        ToastUtil.showToast(errorMsg);
    }
}
