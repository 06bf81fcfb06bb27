/*
 * Shows one tab of goods as a vertical list loaded page by page from the server. The tab type is
 * set through setType before init and decides which request loadMore sends; doRequest adds page,
 * page_size and per-tab filters. Results return through the HttpCallbackListener methods, which
 * append to dataList, advance page and update hasMore. All three callbacks end in notifyData,
 * which clears loading so the scroll listener may ask for the next page.
 */
package com.dortebex.mall.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.GoodsAdapter;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsFragment extends BaseFragment implements HttpCallbackListener{

    @BindView(R.id.recview)
    RecyclerView recview;
    @BindView(R.id.view_null)
    View view_null;
    private int type;
    /**
     * Cleared once a page comes back shorter than DEFAULT_SIZE; initData sets it back to true.
     */
    private boolean hasMore = true;
    /** True while a page is on its way, so a second stop at the bottom asks for no page twice. */
    private boolean loading = false;
    /**
     * Next page to request. Only a successful, non-null list advances it, so a failed call retries
     * the same page.
     */
    private int page = MyConst.PAGE_START;
    private GoodsAdapter mAdapter;
    private ArrayList<Goods> dataList;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_goods;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recview.setLayoutManager(linearLayoutManager);
        // Paging starts only when scrolling stops with the last item visible and the list longer
        // than the screen. For example, 12 items with 7 on screen and position 11 visible loads
        // more, while 5 items all on screen never do.
        recview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recview.getLayoutManager();
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // 判断是否滚动到底部
                    if (layoutManager.getChildCount() > 0 && lastItemPosition >= layoutManager.getItemCount() - 1) {
                        //加载更多功能的代码
                        if (hasMore && !loading && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                            loadMore();
                        }
                    }
                }
            }
        });
        initData(type);
    }

    /**
     * Resets paging and builds a new list and adapter for the given type. If the view is not bound
     * it stops there, attaching nothing and sending no request.
     */
    private void initData(int type) {
        this.type = type;
        hasMore = true;
        page = MyConst.PAGE_START;
        dataList = new ArrayList<>();
        mAdapter = new GoodsAdapter(getActivity(), dataList);
        mAdapter.setGoodsTab(this.type);
        if (recview == null) {
            return;
        }
        recview.setAdapter(mAdapter);
        loadMore();
    }

    /**
     * Only these four tabs map to a request; any other type sends nothing.
     */
    public void loadMore() {
        // Only notifyData, reached from every callback, clears this flag.
        loading = true;
        switch (type) {
            case Goods.TAB_LATEST:
                doRequest(ApiReqCode.PRODUCT_LATEST);
                break;
            case Goods.TAB_FREEDOM:
                doRequest(ApiReqCode.PRODUCT_FREE);
                break;
            case Goods.TAB_TEA_GARDEN:
                doRequest(ApiReqCode.TEA_LIST);
                break;
            case Goods.TAB_DOUBLE:
                doRequest(ApiReqCode.PRODUCT_DOUBLE);
                break;
        }
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("page_size", MyConst.DEFAULT_SIZE);
        switch (requestCode){
            case ApiReqCode.PRODUCT_LATEST:
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.PRODUCT_LATEST, hashMap, this, null, Goods.class, true);
                break;
            case ApiReqCode.PRODUCT_FREE:
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.PRODUCT_FREE, hashMap, this, null, Goods.class, true);
                break;
            case ApiReqCode.TEA_LIST:
                hashMap.put("market", "teazone");
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.TEA_LIST, hashMap, this, null, Goods.class, true);
                break;
            case ApiReqCode.PRODUCT_DOUBLE:
                // The double tab shares the latest tab's endpoint and is told apart only by
                // mall_type 1.
                hashMap.put("mall_type", "1");
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.PRODUCT_LATEST, hashMap, this, null, Goods.class, true);
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onSuccess(int requestCode, Object response, Object data) {
        // The sub code selects success, an invalid token or any other error; for any other error
        // the sub message is shown as a toast.
        BaseResponse res = (BaseResponse) response;
        String sub_code = res.getSubCode();
        if(sub_code.equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ArrayList<Goods> list= (ArrayList<Goods>) data;
            if(list != null){
                dataList.addAll(list);
                // A full page means more may follow, so the load footer stays on; a shorter page,
                // even an empty one, ends paging for this tab.
                if(list.size()== MyConst.DEFAULT_SIZE){
                    mAdapter.setShowLoad(true);
                }else{
                    hasMore = false;
                    mAdapter.setShowLoad(false);
                }
                if(mAdapter.getItemCount()==0){
                    view_null.setVisibility(View.VISIBLE);
                }else{
                    view_null.setVisibility(View.GONE);
                }
                page++;
            }
        }else if(sub_code.equals(ApiResCode.SUB_CODE_TOKEN_INVALID)){
            // Only the tea-garden tab reacts to an invalid token, by calling initTab on the shared
            // HomeFragmentOld instance.
            if(type==Goods.TAB_TEA_GARDEN){
                HomeFragmentOld.instance.initTab();
            }
        }else{
            ToastUtil.showToast(res.getSubMsg());
        }
        notifyData();
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        notifyData();
    }

    @Override
    public void onError(int requestCode, Object response, String msg) {
        notifyData();
    }

    /**
     * Shared tail of every callback: frees loading, stops HomeFragmentOld's refresh and redraws
     * the list.
     */
    private void notifyData() {
        loading = false;
        HomeFragmentOld.instance.stopRefresh();
        // page is still PAGE_START only before any successful page, since onSuccess increments it.
        // If nothing is loaded at that point, one blank Goods is added so the list is not empty.
        if(page==MyConst.PAGE_START&&dataList.size()==0){
            dataList.add(new Goods());
        }
        mAdapter.notifyDataSetChanged();
    }

}
