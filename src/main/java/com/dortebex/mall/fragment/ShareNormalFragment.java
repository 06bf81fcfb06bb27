/*
 * Lists recommended members page by page, for the direct or the indirect group chosen by the
 * indirect flag sent with each request. bindRefreshData resets page and calls doRequest, and
 * bindMoreData repeats the request for the current page. onSuccess replaces or appends rows,
 * writes the total count into the host activity's direct or indirect label, sets load-more from
 * the max page and then advances page. The host must be a MyShareNormalActivity, because onSuccess
 * casts getActivity() to it.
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
import com.dortebex.mall.activity.GroupMemberActivity;
import com.dortebex.mall.activity.MyShareNormalActivity;
import com.dortebex.mall.adapter.GroupAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Member;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐会员列表
 */
public class ShareNormalFragment extends BaseListFragment implements HttpCallbackListener {
    @BindView(R.id.lv_list)
    XListView lv_list;

    @BindView(R.id.view_loading)
    View view_loading;

    private GroupAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_share_normal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        initList();
        bindRefreshData();
    }

    private void initList() {
        mAdapter = new GroupAdapter(getActivity());
        lv_list.setAdapter(mAdapter);
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped; position n reads adapter item n - 1.
                if (position < 1)
                    return;
                Member item = (Member) mAdapter.getItem(position - 1);
                String price = item.getPrice();
                // Members whose price is empty or exactly "0" are not opened; the others are
                // passed whole to GroupMemberActivity.
                if (!TextUtils.isEmpty(price) && !price.equals("0")) {
                    Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
                    intent.putExtra(MyConst.X_MODEL, item);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    /**
     * Holds 0 until bindRefreshData assigns PAGE_START, which init does before the first request.
     */
    private int page;
    /**
     * 0 requests and labels the direct group, and any other value the indirect group; it must be
     * set before init runs for the first load to use it.
     */
    private int indirect = 0;

    public void setIndirect(int indirect) {
        this.indirect = indirect;
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        if (requestCode == ApiReqCode.RECOMMEND_MEMBER) {
            params.put("page", page);
            params.put("page_size", MyConst.DEFAULT_SIZE);
            params.put("indirect", indirect);
            HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.RECOMMEND_MEMBER, params, this, view_loading, Member.class, true);
        }
    }

    @Override
    public int bindRefreshData() {
        // Unlike SaleOutFragment, this does not clear the adapter, so old rows stay until setItems
        // replaces them with the first page.
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.RECOMMEND_MEMBER);
        return 0;
    }


    @Override
    public int bindMoreData() {
        doRequest(ApiReqCode.RECOMMEND_MEMBER);
        return 0;
    }

    @Override
    public void onSuccess(int requestCode, Object responseObj, Object dataList) {
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.RECOMMEND_MEMBER) {
            ArrayList<Member> list = (ArrayList<Member>) dataList;
            if (page == MyConst.PAGE_START) {
                mAdapter.setItems(list);
            } else {
                mAdapter.addItems(list);
            }

            BaseResponse response = (BaseResponse) responseObj;
            // The count comes from pagination's total rather than from the rows loaded, and is
            // shown with the 人 suffix, e.g. 25人.
            if (indirect == 0) {
                ((MyShareNormalActivity) getActivity()).tv_count_direct.setText(response.getPagination().getTotalCount() + "人");
            } else {
                ((MyShareNormalActivity) getActivity()).tv_count_indirect.setText(response.getPagination().getTotalCount() + "人");
            }

            int maxPage = response.getPagination().getMaxPageNumber();
            // Checked before page++, so the response for the last page turns load-more off.
            lv_list.setPullLoadEnable(page < maxPage);
            page++;
        }
    }

    @Override
    public void onFailure(int requestCode, String errMsg) {
        // Failures and errors leave the rows, the count labels and page unchanged.
        baseUpdateHandler.sendEmptyMessage(8000);

    }

    @Override
    public void onError(int requestCode, Object error_code, String error_msg) {
        baseUpdateHandler.sendEmptyMessage(8000);

    }

}
