/*
 * Shows stock movement details for one Stock in a paged XListView. init reads the Stock from the
 * intent, sets up the adapter and loads the first page through bindRefreshData. bindRefreshData
 * resets the page counter, while bindMoreData requests whatever page is current. onSuccess
 * replaces the rows on the first page and appends them on later ones, turns load-more on only
 * while pages remain, and advances the counter. Every response, good or bad, posts 8000 to
 * baseUpdateHandler.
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
import com.dortebex.mall.adapter.StockInfoAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Stock;
import com.ralvoria.base.model.StockDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged stock-detail list for the Stock passed in X_MODEL; GOODS_STOCK_DETAIL is the only
 * request issued.
 */
public class StockInfoActivity extends BaseListActivity implements HttpCallbackListener {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_loading)
    View view_loading;

    private StockInfoAdapter mAdapter;
    private Stock item;
    /**
     * Next page to request; it only advances after a successful response, so a failed load-more
     * asks for the same page again.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.act_stock_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_title.setText("明细");
        item = (Stock) getIntent().getSerializableExtra(MyConst.X_MODEL);
        initList();
        bindRefreshData();
    }

    private void initList() {
        mAdapter = new StockInfoAdapter(this);
        lv_list.setAdapter(mAdapter);
        // Load-more starts off; onSuccess turns it on once the pagination reports more pages.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        if (requestCode == ApiReqCode.GOODS_STOCK_DETAIL) {
            params.put("page", page);
            params.put("page_size", MyConst.DEFAULT_SIZE);
            // Product and SKU ids come from the Stock in the intent, so item must be set before
            // any request runs.
            params.put("product_id", item.getProduct_id());
            params.put("sku_id", item.getProduct_sku_id());
            HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.GOODS_STOCK_DETAIL, params, this, view_loading, StockDetail.class, true);
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        // Reset first so that onSuccess sees PAGE_START and replaces the list instead of appending
        // to it.
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.GOODS_STOCK_DETAIL);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.GOODS_STOCK_DETAIL);
        return 0;
    }

    @OnClick({R.id.ll_back})
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object body, Object obj) {
        // Message 8000 goes to the base class's handler on success, failure and error alike.
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.GOODS_STOCK_DETAIL) {
            ArrayList<StockDetail> list = (ArrayList<StockDetail>) obj;
            // Compares the page that was just requested, because page++ runs only after the rows
            // are stored.
            if (page == MyConst.PAGE_START) {
                mAdapter.setItems(list);
            } else {
                mAdapter.addItems(list);
            }
            BaseResponse response = (BaseResponse) body;
            // Example: page 2 of 3 keeps load-more on, and page becomes 3.
            int maxPageNumber = response.getPagination().getMaxPageNumber();
            lv_list.setPullLoadEnable(page < maxPageNumber);
            page++;
        }
    }

    @Override
    public void onFailure(int requestCode, String t) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onError(int requestCode, Object body, String errorMsg) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

}
