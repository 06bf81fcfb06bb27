/*
 * Shows the signed-in user's referral group: a running income total, a paged list of referred
 * members and the share info holding the invitation code. user_type 2 switches the labels and
 * picks the dealer requests; every other type uses the member requests. init sets up the base
 * list, then initData fills the labels and requests share info plus the first page through
 * bindRefreshData, and then initList attaches the adapter. The page counter is shared by both list
 * requests and advanced in onSuccess. Each response, good or bad, ends by messaging
 * baseUpdateHandler.
 */
package com.dortebex.mall.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.GroupMemberActivity;
import com.dortebex.mall.activity.ShareViewActivity;
import com.dortebex.mall.adapter.GroupAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Income;
import com.ralvoria.base.model.Member;
import com.ralvoria.base.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupFragment extends BaseListFragment implements HttpCallbackListener {

    @BindView(R.id.tv_price_type)
    TextView tv_price_type;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.tv_reg_time)
    TextView tv_reg_time;
    @BindView(R.id.tv_money_type)
    TextView tv_money_type;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_person_total)
    TextView tv_person_total;

    private GroupAdapter mAdapter;
    /**
     * Shared by RECOMMEND_MEMBER and RECOMMEND_DEALER; bindRefreshData resets it, and onSuccess advances it after
     * each list page.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        initData();
        initList();
    }

    @BindView(R.id.tv_share_tip1)
    TextView tv_share_tip1;
    @BindView(R.id.tv_share_tip2)
    TextView tv_share_tip2;
    @BindView(R.id.tv_recom_code)
    TextView tv_recom_code;
    @BindView(R.id.tv_copy_code)
    TextView tv_copy_code;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;

    /**
     * Obtained in initData before the user check and used only by tv_copy_code to place the
     * invitation code.
     */
    private ClipboardManager clipboard;

    public  void initData(){
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no stored user nothing is requested and the labels keep their layout text.
        if(AppSpUtil.getUser()!=null){
            if(AppSpUtil.getUser().getUser_type()==2){
                tv_money_type.setText("累计收入");
                //您的朋友在购买产品时，优先匹配成交您正在出售的商品
                tv_share_tip1.setText("您的朋友在购买产品时，");
                tv_share_tip2.setText("优先匹配成交您正在出售的商品");
                tv_price_type.setText("金额");
                tv_reg_time.setVisibility(View.GONE);
            }else{
                tv_money_type.setText("提成累计");
                //分享给您的朋友，一键锁定，一直共同受益
                tv_share_tip1.setText("分享给您的朋友，");
                tv_share_tip2.setText("一键锁定，一直共同受益");
                tv_price_type.setText("提成");
                tv_reg_time.setVisibility(View.VISIBLE);
            }
            doRequest(ApiReqCode.SHARE_INFO);
            bindRefreshData();
        }
    }

    private void initList() {
        mAdapter = new GroupAdapter(getActivity());
        lv_list.setAdapter(mAdapter);
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and the rest are shifted down by one, so list position 1
                // maps to adapter item 0.
                if (position < 1) return;
                Member item = (Member) mAdapter.getItem(position - 1);
                String price = item.getPrice();
                // Only members whose price is neither empty nor "0" open the detail screen.
                if(!TextUtils.isEmpty(price)&&!price.equals("0")){
                    Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
                    intent.putExtra(MyConst.X_MODEL, item);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        switch (requestCode) {
            // The dealer requests serve user_type 2, the member requests everyone else; the two
            // lists are paged.
            case ApiReqCode.RECOMMEND_DEALER_INCOME://dealer
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.RECOMMEND_DEALER_INCOME, hashMap, this, null, Income.class, false);
                break;
            case ApiReqCode.RECOMMEND_MEMBER_COMMISSION:
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.RECOMMEND_MEMBER_COMMISSION, hashMap, this, null, Income.class, false);
                break;
            case ApiReqCode.RECOMMEND_MEMBER:
                //推荐人列表
                hashMap.put("page", page);
                hashMap.put("page_size", MyConst.DEFAULT_SIZE);
                // Both list requests send the same page and page_size; only the endpoint differs.
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.RECOMMEND_MEMBER, hashMap, this, view_loading, Member.class, true);
                break;
            case ApiReqCode.RECOMMEND_DEALER:
                hashMap.put("page", page);
                hashMap.put("page_size", MyConst.DEFAULT_SIZE);
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.RECOMMEND_DEALER, hashMap, this, view_loading, Member.class, true);
                break;
            case ApiReqCode.SHARE_INFO:
                //分享信息
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.SHARE_INFO, hashMap, this, view_loading, ShareInfo.class, false);
                break;

        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        // Restarts paging at PAGE_START, then requests the income total and the first list page
        // for the user's type.
        page = MyConst.PAGE_START;
        doRequest(AppSpUtil.getUser().getUser_type()==2?ApiReqCode.RECOMMEND_DEALER_INCOME:ApiReqCode.RECOMMEND_MEMBER_COMMISSION);
        doRequest(AppSpUtil.getUser().getUser_type()==2?ApiReqCode.RECOMMEND_DEALER:ApiReqCode.RECOMMEND_MEMBER);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // Asks for the page now held in page, which onSuccess has already moved past the last page
        // shown.
        doRequest(AppSpUtil.getUser().getUser_type()==2?ApiReqCode.RECOMMEND_DEALER:ApiReqCode.RECOMMEND_MEMBER);
        return 0;
    }

    @Override
    public void onSuccess(int requestCode, Object response, Object data) {
        // Sent for every response before it is handled, the same message that onFailure and
        // onError send.
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (requestCode) {
            case ApiReqCode.RECOMMEND_MEMBER_COMMISSION:
            case ApiReqCode.RECOMMEND_DEALER_INCOME://dealer
                Income income = (Income) data;
                // The total is shown as returned, turned into text by string concatenation.
                tv_income.setText(income.getTotal()+"");
                break;
            case ApiReqCode.RECOMMEND_MEMBER:
            case ApiReqCode.RECOMMEND_DEALER:
                ArrayList<Member> list = (ArrayList<Member>) data;
                // The first page replaces the adapter's items; later pages are appended.
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(list);
                } else {
                    mAdapter.addItems(list);
                }
                BaseResponse res = (BaseResponse) response;
                // The person count comes from the response's pagination, so it is refreshed with
                // each page.
                tv_person_total.setText("共"+res.getPagination().getTotalCount()+"人");
                int maxPageNumber = res.getPagination().getMaxPageNumber();
                // Pull-to-load stays on while page is below maxPageNumber. For example, with
                // maxPageNumber 3, the answer for page 2 keeps it on and moves page to 3, and the
                // answer for page 3 turns it off.
                lv_list.setPullLoadEnable(page<maxPageNumber);
                page++;
                break;
            case ApiReqCode.SHARE_INFO:
                // Kept for the share and copy handlers, which request it again while it is still
                // null.
                share = (ShareInfo) data;
                tv_recom_code.setText(share.getInvitation_code());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onError(int requestCode, Object response, String msg) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    private ShareInfo share;
    /**
     * With share info loaded this opens the share screen without a transition animation. Otherwise
     * it only re-requests the info, so a second tap is needed.
     */
    @OnClick(R.id.ll_share)
    void  ll_share() {
        if (share != null) {
            Intent intent = new Intent(getActivity(), ShareViewActivity.class);
            intent.putExtra(MyConst.X_MODEL, share);
            startActivity(intent);
            getActivity().overridePendingTransition(0,0);
        }else{
            doRequest(ApiReqCode.SHARE_INFO);
        }
    }
    @OnClick(R.id.tv_copy_code)
    void  tv_copy_code() {
        // Without share info the code cannot be copied yet, so the info is requested again and the
        // method returns.
        if (share == null) {
            doRequest(ApiReqCode.SHARE_INFO);
            return;
        }
        ClipData mClipData = ClipData.newPlainText(null, share.getInvitation_code());
        clipboard.setPrimaryClip(mClipData);
        ToastUtil.showToast("推荐码已复制到剪贴板");
    }

}
