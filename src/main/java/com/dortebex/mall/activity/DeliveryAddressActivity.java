/*
 * Lists the user's delivery addresses page by page and lets the caller pick one. Each onResume
 * reloads from the first page through bindRefreshData and doRequest(ADDRESS_LIST), and onSuccess
 * either replaces or appends adapter items and then advances page. A tapped row goes back to the
 * caller with RESULT_OK. When the screen was opened from OrderDetailActivity, the row is instead
 * confirmed in a dialog and sent as a TRADE_RECEIVER_EDIT request for the order's trade number.
 * Deleting goes through DeliveryAddressDelActivity and adding through AddressOperateActivity, and
 * an empty first load opens the add screen automatically.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.DeliveryAddressAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.DeliveryAddress;
import com.ralvoria.base.model.Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收货地址
 */
public class DeliveryAddressActivity extends BaseListActivity implements HttpCallbackListener, ListItemClickHelp {

    /**
     * Request codes for startActivityForResult; only REQ_ADD is acted on in onActivityResult.
     * RES_NULL is the result code that ll_back sets when it leaves with an empty list.
     */
    private static final int REQ_DEL = 17;
    private static final int REQ_ADD = 19;
    public static final int RES_NULL = 18;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.lv_list)
    XListView lv_list;

    @BindView(R.id.view_loading)
    View view_loading;

    private DeliveryAddressAdapter mAdapter;
    /**
     * Next page to fetch. Refresh resets it to PAGE_START, and each successful list load
     * increments it.
     */
    private int page = MyConst.PAGE_START;
    /**
     * Starts from the X_KEYWORD extra (false if absent). isNoAddress flips it to true on the first
     * list result, so the automatic jump to the add screen happens at most once per instance.
     */
    private boolean hasAddress = false;
    private DeliveryAddress selAddress;
    /**
     * source holds the caller's simple class name and is only compared with OrderDetailActivity.
     * tradeNo comes from an Order passed as X_MODEL and stays empty for any other extra.
     */
    private String source = "", tradeNo = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_title.setText("收货地址");
        initList();
        hasAddress = getIntent().getBooleanExtra(MyConst.X_KEYWORD, false);
        if (getIntent().hasExtra(MyConst.X_SOURCE)) {
            source = getIntent().getStringExtra(MyConst.X_SOURCE);
        }
        if (getIntent().hasExtra(MyConst.X_MODEL)) {
            Serializable s = getIntent().getSerializableExtra(MyConst.X_MODEL);
            if (s instanceof Order) {
                tradeNo = ((Order) s).getTrade_no();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindRefreshData();
    }

    private void initList() {
        mAdapter = new DeliveryAddressAdapter(this);
        mAdapter.setClickHelp(this);
        lv_list.setAdapter(mAdapter);
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row positions here are one ahead of adapter indexes and position 0 is skipped.
                // For example, position 3 reads adapter item 2.
                if (position >= 1) {
                    // When X_TITLE is present the list is view-only and taps are ignored.
                    if (!getIntent().hasExtra(MyConst.X_TITLE)) {
                        DeliveryAddress item = (DeliveryAddress) mAdapter.getItem(position - 1);
                        // The launching intent is reused as the result, so the caller's own extras
                        // return together with the chosen address.
                        Intent intent = getIntent();
                        intent.putExtra(MyConst.X_MODEL, item);
                        toResult(intent);
                    }
                }
            }
        });
    }

    /**
     * Keeps the chosen address in selAddress because the dialog's TRADE_RECEIVER_EDIT request
     * reads it later. Every other caller gets the intent back at once and this screen closes.
     */
    private void toResult(Intent intent) {
        selAddress = (DeliveryAddress) intent.getSerializableExtra(MyConst.X_MODEL);
        if (source.equals(OrderDetailActivity.class.getSimpleName())) {
            showAlert();
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 弹窗
     */
    private void showAlert() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_address_choose, null);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                doRequest(ApiReqCode.TRADE_RECEIVER_EDIT);
            }
        });
        dlg.setContentView(view);
        dlg.show();
        // After show(), the decor padding is set to zero and the dialog width is stretched to the
        // display width, so the dialog spans the whole screen width.
        final WindowManager m = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
        p.width = d.getWidth();
        dlg.getWindow().setAttributes(p);
    }

    @Override
    protected void doRequest(int actionId) {
        HashMap<String, Object> params = new HashMap<>();
        switch (actionId) {

            case ApiReqCode.ADDRESS_LIST://地址列表
                // Paged GET. The page value decides in onSuccess whether the items replace the
                // list or are appended to it.
                params.put("page", page);
                params.put("page_size", MyConst.DEFAULT_SIZE);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ADDRESS_LIST, Apis.ADDRESS_LIST, params, this, view_loading, DeliveryAddress.class, true);
                break;
            case ApiReqCode.TRADE_RECEIVER_EDIT://改变地址
                // selAddress must already be set by toResult. tradeNo is empty unless an Order
                // arrived in the launching intent.
                params.put("address", selAddress.getAddress());
                params.put("name", selAddress.getContact_name());
                params.put("phone", selAddress.getContact_phone());
                params.put("trade_no", tradeNo);
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_RECEIVER_EDIT, Apis.TRADE_RECEIVER_EDIT, params, this, view_loading);
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        // page is reset before the request so that onSuccess sees PAGE_START and replaces the list
        // instead of appending.
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.ADDRESS_LIST);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // Uses the current page, which the last successful load has already advanced to the next
        // one.
        doRequest(ApiReqCode.ADDRESS_LIST);
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_delivery_address;
    }

    @OnClick(R.id.ll_add_address)
    void ll_add_address() {
        Intent intent = new Intent(this, AddressOperateActivity.class);
        intent.putExtra(MyConst.X_KEYWORD, 2);
        startActivityForResult(intent, REQ_ADD);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button, so an empty list still
        // reports RES_NULL.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ll_back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        // With no items, RES_NULL tells the caller that no address exists. Otherwise no result is
        // set before finishing.
        if (mAdapter.getCount() == 0) {
            setResult(RES_NULL);
        }
        finish();
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object model) {
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (actionId) {
            case ApiReqCode.ADDRESS_LIST:
                ArrayList<DeliveryAddress> list = (ArrayList<DeliveryAddress>) model;
                // The first page replaces the adapter contents; any later page appends to them.
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(list);
                } else {
                    mAdapter.addItems(list);
                }
                BaseResponse response = (BaseResponse) obj;
                // Load-more stays enabled only while pages remain. For example, page 1 of a
                // maximum of 3 enables it; after page 3 loads, 3 < 3 is false and it turns off.
                lv_list.setPullLoadEnable(page < response.getPagination().getMaxPageNumber());
                // page is incremented after the comparison, so the check uses the page that just
                // loaded.
                page++;
                isNoAddress();
                break;
            case ApiReqCode.TRADE_RECEIVER_EDIT:
                // The order's receiver was changed on the server, so the result carries no data.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Runs after every list response, success or failure. Only the first call acts: it sets
     * hasAddress and opens the add screen if the adapter is still empty. If the caller passed
     * X_KEYWORD true, it never opens the add screen.
     */
    private void isNoAddress() {
        if (!hasAddress) {//没地址
            hasAddress = true;
            if (mAdapter == null || mAdapter.getCount() == 0) {
                ll_add_address();
            }
        }
    }

    @Override
    public void onFailure(int actionId, String msg) {
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (actionId) {
            case ApiReqCode.ADDRESS_LIST:
                // A failed first load with an empty adapter also leads to the add screen.
                isNoAddress();
                break;
            case ApiReqCode.TRADE_RECEIVER_EDIT:
                ToastUtil.showToast(msg);
                break;
        }
    }

    @Override
    public void onError(int actionId, Object obj, String msg) {
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (actionId) {
            case ApiReqCode.ADDRESS_LIST:
                isNoAddress();
                break;
            case ApiReqCode.TRADE_RECEIVER_EDIT:
                ToastUtil.showToast(msg);
                break;
        }
    }

    @Override
    public void onClick(Object obj, int clickType) {
        // clickType 1 opens the delete confirmation; all other click types are ignored.
        if (clickType == 1) {//删除
            DeliveryAddress da = (DeliveryAddress) obj;
            Intent intent = new Intent(this, DeliveryAddressDelActivity.class);
            intent.putExtra(MyConst.X_MODEL, da);
            startActivityForResult(intent, REQ_DEL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_ADD) {
                // A newly added address is returned directly as the selection only when the list
                // is selectable and the caller is not the order detail screen. toResult reads
                // X_MODEL from the intent that the add screen returned. In every other case the
                // onResume reload shows the new address.
                if (!getIntent().hasExtra(MyConst.X_TITLE)
                        && !source.equals(OrderDetailActivity.class.getSimpleName())) {
                    toResult(intent);
                }
            }
        }
    }
}
