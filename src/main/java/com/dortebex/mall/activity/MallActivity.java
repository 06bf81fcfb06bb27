/*
 * Lists goods for one home-menu entry page by page, with pull-to-refresh and load-more coming from
 * BaseListActivity. The menu's module decides which product request loadData sends. Refresh resets
 * the page counter before loading, while load-more reuses the current counter. onSuccess replaces
 * the adapter's items for the first page and appends them otherwise, decides whether more can be
 * loaded, then advances the counter, so after each success it names the next page to fetch.
 * Success, failure and error all post the same message to the base handler.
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
import com.dortebex.mall.adapter.MallAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.SystemMenu;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页菜单进入的商品列表（商城、发售等）
 */
public class MallActivity extends BaseListActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Menu entry passed in by the caller; only its module and display name are used.
     */
    private SystemMenu menu;
    /**
     * Read once in init and used by loadData on every refresh and load-more.
     */
    private String module;
    private MallAdapter mAdapter;
    /**
     * Page the next request asks for; it is advanced only after a successful response and reset to
     * PAGE_START by a refresh.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mall;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        // The intent must carry a SystemMenu under X_MODEL, and its module must be set, because
        // loadData calls equals on it.
        menu = (SystemMenu) getIntent().getSerializableExtra(MyConst.X_MODEL);
        module = menu.getModule();
        tv_title.setText(menu.getDisplay_name());

        mAdapter = new MallAdapter(this, module);
        lv_list.setAdapter(mAdapter);
        // Load-more starts off and is only switched on by onSuccess once the server reports
        // further pages.
        lv_list.setPullLoadEnable(false);
        // The first load goes through the refresh path, so it always starts from PAGE_START.
        bindRefreshData();
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        // page and page_size are put in before the switch, so all three list requests are paged
        // the same way.
        params.put("page", page);
        params.put("page_size", MyConst.DEFAULT_SIZE);
        switch (requestCode) {
            case ApiReqCode.PRODUCT_LATEST://最新商品
                HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.PRODUCT_LATEST, params, this, view_loading, Goods.class, true);
                break;
            case ApiReqCode.PRODUCT_FREE://发售队列
                HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.PRODUCT_FREE, params, this, view_loading, Goods.class, true);
                break;
            case ApiReqCode.PRODUCT_DOUBLE://双平台
                // The double-platform list uses the same endpoint as the latest list and differs
                // only by mall_type "1".
                params.put("mall_type", "1");
                HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.PRODUCT_LATEST, params, this, view_loading, Goods.class, true);
                break;
        }
    }

    /**
     * Maps module to request: "free" gives the free-release queue, "mt" the double-platform list,
     * and any other value the latest goods.
     */
    private void loadData() {
        if (module.equals("free")) {
            doRequest(ApiReqCode.PRODUCT_FREE);
        } else if (module.equals("mt")) {
            doRequest(ApiReqCode.PRODUCT_DOUBLE);
        } else {
            doRequest(ApiReqCode.PRODUCT_LATEST);
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        page = MyConst.PAGE_START;
        loadData();
        return 0;
    }

    @Override
    protected int bindMoreData() {
        loadData();
        return 0;
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        // Posted before the response is looked at, so it is sent on a failing sub code as well as
        // on success.
        baseUpdateHandler.sendEmptyMessage(8000);
        BaseResponse response = (BaseResponse) returnData;
        if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ArrayList<Goods> list = (ArrayList<Goods>) extraData;
            // page still holds the number just requested here, because the increment comes last.
            if (page == MyConst.PAGE_START) {
                mAdapter.setItems(list);
            } else {
                mAdapter.addItems(list);
            }
            // Checked before page++: if PAGE_START is 1 and the server reports 3 pages, load-more
            // stays on after pages 1 and 2 and turns off after page 3.
            lv_list.setPullLoadEnable(page < response.getPagination().getMaxPageNumber());
            view_null.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            page++;
        } else {
            // On a failing sub code the page is not advanced, so the next load-more asks for the
            // same page again.
            ToastUtil.showToast(response.getSubMsg());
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
