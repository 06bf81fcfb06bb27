/*
 * Shows one paged goods list for the reseller zone chosen by type, and opens order confirmation
 * when an item's buy button is tapped. setType must run before init, because init hands type to
 * the adapter and every request picks its endpoint from it. Refresh resets page and requests;
 * load-more requests the current page; onSuccess replaces or appends the rows, decides whether
 * more pages exist and only then advances page. All three callbacks post message 8000 to
 * baseUpdateHandler first.
 */
package com.dortebex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.OrderConfirmActivity;
import com.dortebex.mall.adapter.ResellerZoneAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 经销商专区：0 配额区，1 抢购区，2 进货区
 */
public class ResellerZoneFragment extends BaseListFragment implements HttpCallbackListener, ListItemClickHelp {

    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;

    private ResellerZoneAdapter mAdapter;
    /**
     * The next page to ask for; only a successful response moves it forward.
     */
    private int page = MyConst.PAGE_START;
    /**
     * Read by getRequestCode and onClick; it stays 0 when setType is never called, which selects
     * the quota list.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_reseller_zone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_null_tip.setText("暂无数据");
        mAdapter = new ResellerZoneAdapter(getActivity());
        mAdapter.setType(type);
        mAdapter.setClickHelp(this);
        lv_list.setAdapter(mAdapter);
        // Load-more stays off until the first response reports how many pages exist.
        lv_list.setPullLoadEnable(false);
        bindRefreshData();
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    public int bindRefreshData() {
        page = MyConst.PAGE_START;
        doRequest(getRequestCode());
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // page is not changed here because onSuccess already moved it past the last page received.
        doRequest(getRequestCode());
        return 0;
    }

    private int getRequestCode() {
        if (type == 0) {
            return ApiReqCode.QUOTA_LIST;
        } else if (type == 1) {
            return ApiReqCode.SECKILL_LIST;
        }
        // Any type other than 0 or 1 falls back to the allocate list.
        return ApiReqCode.ALLOCATE_LIST;
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", MyConst.DEFAULT_SIZE);
        // A request code outside these three cases sends nothing, so no callback ever arrives for
        // it.
        switch (requestCode) {
            case ApiReqCode.QUOTA_LIST://配额
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.QUOTA_LIST, params, this, view_loading, Goods.class, true);
                break;
            case ApiReqCode.SECKILL_LIST://抢购
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.SECKILL_LIST, params, this, view_loading, Goods.class, true);
                break;
            case ApiReqCode.ALLOCATE_LIST://进货（调拨）
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.ALLOCATE_LIST, params, this, view_loading, Goods.class, true);
                break;
        }
    }

    /**
     * 购买：配额区=限额购买(2)，抢购区=抢购(3)，进货区=调拨购买(4)
     */
    @Override
    public void onClick(Object obj, int position) {
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        intent.putExtra(MyConst.X_MODEL, (Goods) obj);
        // The flag argument is not used; the Goods item alone fills the order.
        intent.putExtra(MyConst.X_KEYWORD, type + 2);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int requestCode, Object baseModel, Object mData) {
        baseUpdateHandler.sendEmptyMessage(8000);
        BaseResponse baseResponse = (BaseResponse) baseModel;
        // A non-success sub-code only shows its message; page and the list stay unchanged, so the
        // next load asks for the same page again.
        if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ArrayList<Goods> list = (ArrayList<Goods>) mData;
            // The first page replaces the rows; later pages are appended.
            if (page == MyConst.PAGE_START) {
                mAdapter.setItems(list);
            } else {
                mAdapter.addItems(list);
            }
            // Example: with 3 pages in all, a success for page 2 keeps load-more on and page
            // becomes 3; the success for page 3 turns it off, since 3 < 3 is false.
            lv_list.setPullLoadEnable(page < baseResponse.getPagination().getMaxPageNumber());
            view_null.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            page++;
        } else {
            ToastUtil.showToast(baseResponse.getSubMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onError(int requestCode, Object baseModel, String message) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    public void setType(int type) {
        this.type = type;
    }
}
