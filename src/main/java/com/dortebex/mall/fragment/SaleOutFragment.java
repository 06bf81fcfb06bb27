/*
 * Shows a paged list of Stock sale records from the selling-trade endpoint, and opens a goods
 * detail screen when a row with a detail URL is tapped. bindRefreshData resets page, clears the
 * adapter and calls doRequest, which sends a GET with page and page_size; bindMoreData repeats
 * that request for the current page. onSuccess replaces the rows on the first page and appends
 * them on later ones, enables load-more while page is below the server's max page, toggles the
 * empty view and then advances page. Success, failure and error all post message 8000 to the
 * inherited baseUpdateHandler.
 */
package com.dortebex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.GoodsDetailActivity;
import com.dortebex.mall.adapter.SaleAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.LogcatUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Stock;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卖出记录
 */
public class SaleOutFragment extends BaseListFragment implements HttpCallbackListener {

    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.view_null)
    View view_null;

    /**
     * Created in initList; onSuccess uses it without a null check, so it must exist before any
     * response arrives.
     */
    private SaleAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_sale;
    }

    /**
     * Next page to request; reset by bindRefreshData and incremented only after a successful
     * response that carries a response object.
     */
    private int page = MyConst.PAGE_START;

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        // Runs before bindRefreshData so the adapter and click listener are in place when the
        // first response is delivered.
        initList();
        bindRefreshData();
    }

    private void initList() {
        mAdapter = new SaleAdapter(getActivity(), SaleAdapter.SALE_UNDER);
        lv_list.setAdapter(mAdapter);
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not an adapter row; each later position maps to adapter index
                // position - 1, so position 3 reads item 2.
                if (position < 1)
                    return;
                Stock item = (Stock) mAdapter.getItem(position - 1);
                // Rows without a detail URL are ignored; otherwise a Goods is built from the
                // Stock's product id, URL, spec text and SKU ids and sent to the detail screen
                // with keyword 7.
                if (!TextUtils.isEmpty(item.getDetail_url())) {
                    Goods goods = new Goods();
                    goods.setProduct_id(item.getProduct_id());
                    goods.setProduct_detail_url(item.getDetail_url());
                    goods.setSpec_text(item.getSpec_data().getSpec_text());
                    goods.setSku_ids(item.getProduct_sku_id());

                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra(MyConst.X_MODEL, goods);
                    intent.putExtra(MyConst.X_KEYWORD, 7);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Lets other classes trigger the same reset and reload as bindRefreshData.
     */
    public void refresh() {
        bindRefreshData();
    }


    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        page = MyConst.PAGE_START;
        // Empties the list at once, before the first page returns; the null check covers a call
        // made before initList has created the adapter.
        if (mAdapter != null) mAdapter.clearItems();
        doRequest(ApiReqCode.PRODUCT_SELLING_TRADE);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.PRODUCT_SELLING_TRADE);
        return 0;
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // Only the selling-trade code sends a request; any other code builds an empty map and
        // returns.
        if (requestCode == ApiReqCode.PRODUCT_SELLING_TRADE) {
            params.put("page", page);
            params.put("page_size", MyConst.DEFAULT_SIZE);

            HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.PRODUCT_SELLING_TRADE, params, this, view_loading, Stock.class, true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseObj, Object dataList) {
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.PRODUCT_SELLING_TRADE) {
            ArrayList<Stock> list = (ArrayList<Stock>) dataList;
            // page equals PAGE_START only for the response to a refresh, so that response replaces
            // the rows and later pages append.
            if (page == MyConst.PAGE_START) {
                mAdapter.setItems(list);
            } else {
                mAdapter.addItems(list);
            }
            // With no response object, the rows are already applied, but load-more, the empty view
            // and page stay unchanged.
            if (responseObj == null)
                return;
            //设置是否可以加载下一页的数据
            try {
                int maxPage = ((BaseResponse) responseObj).getPagination().getMaxPageNumber();
                // Compared before page++: with maxPage 3, the page-2 response enables load-more
                // and moves page to 3, and the page-3 response disables it.
                lv_list.setPullLoadEnable(page < maxPage);
                if (mAdapter.getCount() == 0) {
                    view_null.setVisibility(View.VISIBLE);
                } else {
                    view_null.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A failure here, such as missing pagination, is only logged; page is still
                // advanced below.
                LogcatUtil.println(e.getMessage());
            }
            page++;

        }
    }

    @Override
    public void onFailure(int requestCode, String errMsg) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onError(int requestCode, Object error_code, String error_msg) {
        baseUpdateHandler.sendEmptyMessage(8000);

    }

}
