/*
 * Shows a paged list of recent trades for one goods item passed in the starting intent, fetched
 * from the trade history API. init reads the item, sets up the list and starts the first load
 * through bindRefreshData. Pull-to-refresh and load-more both go through doRequest, and they share
 * the page counter. onSuccess replaces the adapter contents for the first page and appends them
 * for later pages, then advances page and decides whether more pages may be pulled.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.TradeInfoAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.TradeInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易信息：商品的最近成交记录
 */
public class TradeInfoActivity extends BaseListActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Read from the intent extra in init; doRequest reads its product, sku and spec fields, so it
     * must be set before the first request.
     */
    private Goods item;
    private TradeInfoAdapter mAdapter;
    /**
     * Next page to ask for: reset by bindRefreshData and advanced only after a successful response
     * has been applied.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.act_trade_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_title.setText("交易信息");
        tv_null_tip.setText("暂无交易记录");
        item = (Goods) getIntent().getSerializableExtra(MyConst.X_MODEL);

        mAdapter = new TradeInfoAdapter(this);
        lv_list.setAdapter(mAdapter);
        // Load-more stays off until the first response reports how many pages exist.
        lv_list.setPullLoadEnable(false);
        // Must come after item and mAdapter are set, since the request reads item and its response
        // fills mAdapter.
        bindRefreshData();
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.PRODUCT_TRADE_HISTORY://最近交易
                params.put("product_id", item.getProduct_id());
                params.put("sku_ids", item.getSku_ids());
                params.put("spec_attrs", item.getSpec_attrs());
                params.put("page", page);
                params.put("page_size", MyConst.DEFAULT_SIZE);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.PRODUCT_TRADE_HISTORY, Apis.PRODUCT_TRADE_HISTORY, params, this, view_loading, TradeInfo.class, true);
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        // Resetting to the start page makes onSuccess replace the list instead of appending to it.
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.PRODUCT_TRADE_HISTORY);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // page is not changed here, because the previous success already moved it to the next
        // page.
        doRequest(ApiReqCode.PRODUCT_TRADE_HISTORY);
        return 0;
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        // Sent before the response is examined, so it goes out on a failure sub-code too, just as
        // onFailure and onError send it.
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (requestCode) {
            case ApiReqCode.PRODUCT_TRADE_HISTORY:
                BaseResponse response = (BaseResponse) returnData;
                if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    ArrayList<TradeInfo> list = (ArrayList<TradeInfo>) extraData;
                    // After a refresh, page equals PAGE_START, so the new rows replace the old
                    // ones; any later page is appended below them.
                    if (page == MyConst.PAGE_START) {
                        mAdapter.setItems(list);
                    } else {
                        mAdapter.addItems(list);
                    }
                    // Checked before page++, so it compares the page just shown with the last
                    // page: on page 2 of 3 load-more stays on, and on page 3 of 3 it turns off.
                    lv_list.setPullLoadEnable(page < response.getPagination().getMaxPageNumber());
                    view_null.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    page++;
                } else {
                    // On a failure sub-code the list, page and empty view stay as they were.
                    ToastUtil.showToast(response.getSubMsg());
                }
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
