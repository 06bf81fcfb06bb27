/*
 * Lists bank names from the app-wide SystemConfig and returns the tapped one to the caller. init
 * fills the list from MyApplication.mSystemConfig when that is cached; otherwise it requests
 * SYSTEM_CONFIG, and onSuccess caches the parsed result and fills the list. A failure or error on
 * that request finishes the screen without setting a result, so the caller gets RESULT_CANCELED. A
 * tap finishes with RESULT_OK and the name under MyConst.X_KEYWORD.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.BankAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.SystemConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class BankActivity extends BaseListActivity implements HttpCallbackListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_loading)
    View view_loading;

    private BankAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bank;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initBaseListView asks getListView, which returns null in this class, so it returns at
        // once; initList below configures lv_list directly instead.
        initBaseListView();
        tv_title.setText("选择银行");
        initList();

        // With a cached config no request is made; otherwise the list stays empty until onSuccess
        // calls setValue.
        if (MyApplication.mSystemConfig != null)
            setValue();
        else
            doRequest(ApiReqCode.SYSTEM_CONFIG);
    }

    private void setValue() {
        // Needs mAdapter, which is why initList runs before this in init.
        ArrayList<String> bank_list = MyApplication.mSystemConfig.getBank_list();
        mAdapter.setItems(bank_list);
    }

    private void initList() {
        mAdapter = new BankAdapter(this);
        lv_list.setAdapter(mAdapter);
        lv_list.setPullRefreshEnable(false);
        lv_list.setPullLoadEnable(false);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions are shifted by one: position 0 is ignored, and a tap at position 3
                // reads adapter item 2.
                if (pos < 1)
                    return;
                String bank = (String) mAdapter.getItem(pos-1);
                Intent intent = new Intent();
                intent.putExtra(MyConst.X_KEYWORD,bank);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Pull refresh and load more are switched off in initList, so these paging hooks do no work
     * and return 0.
     */
    @Override
    protected int bindMoreData() {
        return 0;
    }

    @Override
    protected int bindRefreshData() {
        return 0;
    }

    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    protected void doRequest(int requestCode) {
        // The map stays empty, so the GET sends no parameters; the response is parsed into
        // SystemConfig and handed back as model.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (requestCode == ApiReqCode.SYSTEM_CONFIG) {
            HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG, map, this, view_loading, SystemConfig.class, false);
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object obj, Object model) {
        // Message 8000 asks the base handler to stop the list's refresh and load-more indicators;
        // all three callbacks send it before checking the request code.
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.SYSTEM_CONFIG) {
            // The parsed config arrives in model and is cached app-wide so later opens skip the
            // request.
            MyApplication.mSystemConfig = (SystemConfig) model;
            setValue();
        }
    }

    @Override
    public void onFailure(int requestCode, String error_desc) {
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.SYSTEM_CONFIG) {
            // Without a config there are no banks to show, so the screen closes.
            finish();
        }
    }

    @Override
    public void onError(int requestCode, Object obj, String error_desc) {
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.SYSTEM_CONFIG) {
            finish();
        }
    }
}
