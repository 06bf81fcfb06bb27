/*
 * Shows a paged list of bill records in one of two modes, chosen by the X_KEYWORD extra. Each mode
 * has its own adapter, request code and model class. On start it requests the type filter list and
 * the first page. Choosing a type or a month calls bindRefreshData, which resets page and reloads,
 * while bindMoreData requests the current page. onSuccess replaces the items for the first page
 * and appends them otherwise, enables load-more while pages remain, and then advances page.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.BillAdapter;
import com.dortebex.mall.adapter.BillCalendarAdapter;
import com.dortebex.mall.adapter.BillInfoAdapter;
import com.dortebex.mall.adapter.BillTypeAdapter;
import com.dortebex.mall.adapter.MyBaseAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Account;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.BillInfo;
import com.ralvoria.base.model.BillType;
import com.ralvoria.base.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账单明细：余额（交易流水）或收益（收益明细），可按类型、月份筛选
 */
public class BillActivity extends BaseListActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.lv_type)
    ListView lv_type;
    @BindView(R.id.gv_calendar)
    GridView gv_calendar;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Number of month cells built for the date grid.
     */
    private static final int MONTH_COUNT = 12;

    /**
     * FROM_Y picks BillAdapter and the ACCOUNT_DETAIL_PHP request; any other value picks
     * BillInfoAdapter and ACCOUNT_MONEYAWARD_DETAIL. The value is also sent as the type parameter.
     */
    private int from = MyBalanceActivity.FROM_Y;
    private MyBaseAdapter mAdapter;
    private BillTypeAdapter mTypeAdapter;
    private BillCalendarAdapter mCalendarAdapter;
    /**
     * Next page to request. bindRefreshData resets it, and only a successful list response
     * advances it, so a failed load asks for the same page again.
     */
    private int page = MyConst.PAGE_START;
    /**
     * Filter values sent with every list request, set from the type list and the month grid.
     */
    private String bill_type = "";
    private String date = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_bill;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        from = getIntent().getIntExtra(MyConst.X_KEYWORD, MyBalanceActivity.FROM_Y);
        tv_title.setText("账单明细");
        tv_null_tip.setText("暂无账单");

        if (from == MyBalanceActivity.FROM_Y) {
            mAdapter = new BillAdapter(this);
        } else {
            mAdapter = new BillInfoAdapter(this);
        }
        lv_list.setAdapter(mAdapter);
        // Load-more stays off until a response shows that more pages exist.
        lv_list.setPullLoadEnable(false);

        initType();
        initCalendar();

        // The type list and the first page are requested together, and onSuccess tells their
        // responses apart by request code.
        doRequest(110);
        bindRefreshData();
    }

    private void initType() {
        mTypeAdapter = new BillTypeAdapter(this);
        lv_type.setAdapter(mTypeAdapter);
        lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTypeAdapter.setSelPosition(position);
                // The type's value serves both as the filter sent to the server and as the label
                // shown.
                bill_type = ((BillType) mTypeAdapter.getItem(position)).getValue();
                tv_type.setText(bill_type);
                lv_type.setVisibility(View.GONE);
                // A new filter restarts from the first page, so onSuccess replaces the list
                // instead of appending.
                bindRefreshData();
            }
        });
    }

    private void initCalendar() {
        mCalendarAdapter = new BillCalendarAdapter(this);
        ArrayList<String> months = new ArrayList<>();
        for (int i = 0; i < MONTH_COUNT; i++) {
            // Passes offsets 0, -1 … -11 to DateUtil, one per grid cell, in that order.
            months.add(DateUtil.getYearMonth(this, -i, true));
        }
        mCalendarAdapter.setItems(months);
        gv_calendar.setAdapter(mCalendarAdapter);
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCalendarAdapter.setSelPosition(position);
                // The cell's label itself is sent as date, so the server receives the label's
                // format.
                date = (String) mCalendarAdapter.getItem(position);
                tv_date.setText(date);
                gv_calendar.setVisibility(View.GONE);
                bindRefreshData();
            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case 110://账单类型
                params.put("type", from);
                // Unlike the list requests, this one passes no loading view.
                HttpHelper.getInstance(this).request(Request.Method.GET, 110, Apis.ACCOUNT_BILL_TYPE, params, this, null, BillType.class, true);
                break;
            case ApiReqCode.ACCOUNT_DETAIL_PHP://交易流水
            case ApiReqCode.ACCOUNT_MONEYAWARD_DETAIL://收益明细
                // Both list modes send the same paging and filter parameters; only the endpoint
                // and the parsed model class differ.
                params.put("page", page);
                params.put("page_size", MyConst.DEFAULT_SIZE);
                params.put("type", from);
                params.put("bill_type", bill_type);
                params.put("date", date);
                if (requestCode == ApiReqCode.ACCOUNT_DETAIL_PHP) {
                    HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_DETAIL_PHP, Apis.ACCOUNT_DETAIL_PHP, params, this, view_loading, Account.class, true);
                } else {
                    HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_MONEYAWARD_DETAIL, Apis.ACCOUNT_MONEYAWARD_DETAIL, params, this, view_loading, BillInfo.class, true);
                }
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        page = MyConst.PAGE_START;
        doRequest(from == MyBalanceActivity.FROM_Y ? ApiReqCode.ACCOUNT_DETAIL_PHP : ApiReqCode.ACCOUNT_MONEYAWARD_DETAIL);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // Leaves page alone: onSuccess already advanced it past the last page received, so this
        // asks for the next one.
        doRequest(from == MyBalanceActivity.FROM_Y ? ApiReqCode.ACCOUNT_DETAIL_PHP : ApiReqCode.ACCOUNT_MONEYAWARD_DETAIL);
        return 0;
    }

    @OnClick(R.id.tv_type)
    void tv_type() {
        // Opening one dropdown closes the other, so the type list and the month grid never show
        // together.
        gv_calendar.setVisibility(View.GONE);
        lv_type.setVisibility(lv_type.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_date)
    void tv_date() {
        lv_type.setVisibility(View.GONE);
        gv_calendar.setVisibility(gv_calendar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        // Sent first on every outcome, here and in onFailure and onError, before any early return.
        baseUpdateHandler.sendEmptyMessage(8000);
        BaseResponse response = (BaseResponse) returnData;
        // A failure subcode shows the server message and leaves page, items and load-more state
        // unchanged.
        if (!response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ToastUtil.showToast(response.getSubMsg());
            return;
        }
        switch (requestCode) {
            case 110:
                ArrayList<BillType> types = (ArrayList<BillType>) extraData;
                mTypeAdapter.setItems(types);
                // Labels the dropdown with the first type without choosing it as a filter, so
                // bill_type keeps its value.
                if (mTypeAdapter.getCount() > 0) {
                    tv_type.setText(((BillType) mTypeAdapter.getItem(0)).getValue());
                }
                break;
            case ApiReqCode.ACCOUNT_DETAIL_PHP:
            case ApiReqCode.ACCOUNT_MONEYAWARD_DETAIL:
                ArrayList list = (ArrayList) extraData;
                // page still holds the number of the page just received, so the first page
                // replaces the items and later pages append.
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(list);
                } else {
                    mAdapter.addItems(list);
                }
                // With 3 pages in total, page 2 gives 2 < 3 and load-more stays on; page 3 gives 3
                // < 3 and it turns off.
                lv_list.setPullLoadEnable(page < response.getPagination().getMaxPageNumber());
                // Checked after merging, so the empty view shows only when no items are held at
                // all.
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
