/*
 * Shows the shipment tracking for one order. init reads the Order from the launching intent, shows
 * its express number, attaches an empty adapter and sends the single express-detail request
 * straight away. onSuccess fills the status line and the list from the returned Express, then
 * shows the empty view if the list has no rows. Failures and errors leave the screen as it was:
 * the status stays blank and the list stays empty.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.LogisticsAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Express;
import com.ralvoria.base.model.Order;

import java.util.HashMap;

/**
 * 物流信息
 */
public class LogisticsActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_express_number)
    TextView tv_express_number;
    @BindView(R.id.tv_express_status)
    TextView tv_express_status;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Order passed in by the caller; its trade number and express number make up the whole
     * request.
     */
    private Order mOrder;
    /**
     * Starts empty and is filled only by onSuccess, so the list stays blank until the request
     * returns.
     */
    private LogisticsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_logistics;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("物流信息");
        // The launching intent must carry a serializable Order under X_MODEL, because its express
        // number is read on the very next line.
        mOrder = (Order) getIntent().getSerializableExtra(MyConst.X_MODEL);
        tv_express_number.setText(mOrder.getExpress_number());
        mAdapter = new LogisticsAdapter(this);
        lv_list.setAdapter(mAdapter);
        doRequest(ApiReqCode.TRADE_EXPRESS_DETAIL);
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.TRADE_EXPRESS_DETAIL://物流快递查询
                params.put("trade_no", mOrder.getTrade_no());
                params.put("express_number", mOrder.getExpress_number());
                // GET request; Express.class is the type that onSuccess later casts extraData to,
                // so the two must stay in step.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.TRADE_EXPRESS_DETAIL, Apis.TRADE_EXPRESS_DETAIL, params, this, view_loading, Express.class, false);
                break;
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        switch (requestCode) {
            case ApiReqCode.TRADE_EXPRESS_DETAIL:
                // extraData may be null, so the status and list are only updated when an Express
                // actually came back.
                Express express = (Express) extraData;
                if (express != null) {
                    tv_express_status.setText(express.getStatus());
                    mAdapter.setItems(express.getList());
                }
                // Runs even when express is null, so a missing result with an empty adapter still
                // shows the empty view.
                view_null.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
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
