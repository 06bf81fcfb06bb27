/*
 * Shows a paged list of PointInfo records for one team type in a pull-to-refresh XListView and
 * reacts to taps on its rows. The first load and every pull call bindRefreshData, which resets the
 * page and sends a query through HttpHelper. The result returns through onSuccess, onFailure or
 * onError, and each of them first stops the list's pull indicators. The page counter is shared
 * state: refresh resets it, each successful response advances it, and load-more reuses it as the
 * next page to fetch. Taps and first-page results cast the host activity to TeamUpdateActivity, so
 * the fragment expects to sit inside that activity.
 */
package com.dortebex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.TeamMemberActivity;
import com.dortebex.mall.activity.TeamUpdateActivity;
import com.dortebex.mall.adapter.TeamAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.PointInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamFragment extends BaseListFragment implements HttpCallbackListener {

    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.tv_null_tip)
    TextView tv_null_tip;

    private TeamAdapter mAdapter;
    /**
     * Next page to request. It is reset to PAGE_START on refresh and advanced only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int page = MyConst.PAGE_START;
    /**
     * Read by initList for the adapter and by every query, so setType belongs before the fragment
     * is initialised. A value of 1 makes a tap fill the host's account field; any other value
     * opens the member screen.
     */
    private int type;
    /**
     * Request code used when TeamMemberActivity is started; the host activity receives the result
     * because the activity is what starts it.
     */
    public static final int CODE_MEMBER = 17;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_team;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Hooks the pull listeners before the list is set up; initList then turns pull-load off
        // until a response shows that more pages exist.
        initBaseListView();
        tv_null_tip.setText("暂无数据");
        initList();
        // Loads the first page at once instead of waiting for a pull.
        bindRefreshData();
    }


    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    public int bindRefreshData() {
        // Going back to the start page makes onSuccess replace the adapter's items rather than
        // append to them.
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.USER_QUERY_POINTINFO);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // Fetches whatever page onSuccess last advanced to, without resetting it.
        doRequest(ApiReqCode.USER_QUERY_POINTINFO);
        return 0;
    }

    private void initList() {
        mAdapter = new TeamAdapter(getActivity());
        mAdapter.setType(type);
        lv_list.setAdapter(mAdapter);
        // Stays off until the first response, whose maxPageNumber decides whether more pages can
        // be loaded.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the adapter, so position 0 is not a data row and
                // a tap at position n reads adapter item n-1; for example, position 3 reads item
                // 2.
                if (position < 1) {
                    return;
                }
                PointInfo pointInfo = (PointInfo) mAdapter.getItem(position - 1);
                // With type 1 the tap only copies the phone number into the host
                // TeamUpdateActivity's account field.
                if (type == 1) {
                    ((TeamUpdateActivity) getActivity()).et_account.setText(pointInfo.getPhone());
                } else {
                    Intent intent = new Intent(getActivity(), TeamMemberActivity.class);
                    intent.putExtra(MyConst.X_MODEL, pointInfo);
                    // Started from the activity rather than the fragment, so the activity's
                    // onActivityResult receives CODE_MEMBER.
                    getActivity().startActivityForResult(intent, CODE_MEMBER);
                }
            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        if (requestCode == ApiReqCode.USER_QUERY_POINTINFO) {
            params.put("page", page);
            params.put("page_size", MyConst.DEFAULT_SIZE);
            params.put("type", type);
            // No view is passed, so HttpHelper shows no loading bar. PointInfo.class with isList
            // true makes the callback's mData a list of PointInfo.
            HttpHelper.getInstance(getActivity()).request(requestCode, Apis.USER_QUERY_POINTINFO, params, this, null, PointInfo.class, true);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object baseModel, Object mData) {
        // Message 8000 makes the base class stop both pull indicators, whatever the outcome below.
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.USER_QUERY_POINTINFO) {
            BaseResponse baseResponse = (BaseResponse) baseModel;
            // HttpHelper calls onSuccess only when the top-level code is success; this sub-code
            // then decides whether the data is usable.
            if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                ArrayList<PointInfo> resultList = (ArrayList<PointInfo>) mData;
                // The page equals the start value only after a refresh. In that case the list is
                // replaced and the host's tab title gets the total count (tab 0 for type 1, tab 1
                // otherwise); later pages are appended instead.
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(resultList);
                    ((TeamUpdateActivity) getActivity()).setTabTitle(type == 1 ? 0 : 1, baseResponse.getPagination().getTotalCount());
                } else {
                    mAdapter.addItems(resultList);
                }
                int maxPageNumber = baseResponse.getPagination().getMaxPageNumber();
                // Pull-load stays on while pages remain. For example, with maxPageNumber 3,
                // finishing page 3 gives 3 < 3, which is false, and turns it off.
                lv_list.setPullLoadEnable(page < maxPageNumber);
                // The empty view follows the adapter's total after the replace or append.
                if (mAdapter.getCount() == 0) {
                    view_null.setVisibility(View.VISIBLE);
                } else {
                    view_null.setVisibility(View.GONE);
                }
                // Advanced last and only on success, so the next load-more requests the following
                // page.
                page++;
            } else {
                ToastUtil.showToast(baseResponse.getSubMsg());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.USER_QUERY_POINTINFO) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onError(int requestCode, Object baseModel, String message) {
        baseUpdateHandler.sendEmptyMessage(8000);
        if (requestCode == ApiReqCode.USER_QUERY_POINTINFO) {
            ToastUtil.showToast(message);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
