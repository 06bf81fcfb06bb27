/*
 * Lists the user's goods currently on sale, page by page, and lets the user take a listing off
 * sale. bindRefreshData restarts at the first page and bindMoreData fetches the next one, both
 * through doRequest with PRODUCT_SELLING. onSuccess fills the SaleAdapter, advances page and turns
 * pull-to-load on or off from the response's page count. A row's action button reaches onClick,
 * which remembers the row and opens a confirm dialog. Confirming sends STOCK_UNDER for that row,
 * and a successful reply shows a result dialog and asks the hosting activity to refresh.
 */
package com.dortebex.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.GoodsDetailActivity;
import com.dortebex.mall.activity.MyStockActivity;
import com.dortebex.mall.activity.StoreActivity;
import com.dortebex.mall.adapter.SaleAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.SpannableUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Stock;
import com.ralvoria.base.model.StockUnder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的寄售
 */
public class SaleOnFragment extends BaseListFragment implements HttpCallbackListener, ListItemClickHelp {

    @BindView(R.id.lv_list)
    XListView lv_list;

    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.view_null)
    View view_null;

    private SaleAdapter mAdapter;
    /**
     * Number of the next page to request; bindRefreshData resets it, and it rises only after a
     * page response carrying respInfo arrives.
     */
    private int page = MyConst.PAGE_START;
    /**
     * The row last passed to onClick, whose goods id STOCK_UNDER sends.
     */
    private Stock item;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_sale;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        initBaseListView();

        initList();

        bindRefreshData();
    }

    private void initList() {
        mAdapter = new SaleAdapter(getActivity(), 0);
        mAdapter.setClickHelp(this);

        lv_list.setAdapter(mAdapter);
        // Loading more stays off until a response shows that further pages exist.
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below 1 are ignored and the rest are shifted by one, so list position
                // 1 is the adapter's first item.
                if (position < 1) {
                    return;
                }
                Stock item = (Stock) mAdapter.getItem(position - 1);
                // Rows without a detail URL do nothing when tapped. Other rows open
                // GoodsDetailActivity with a Goods built from the row's product, spec and sku.
                if(!TextUtils.isEmpty(item.getDetail_url())){
                    Goods goods = new Goods();
                    goods.setProduct_id(item.getProduct_id());
                    goods.setProduct_detail_url(item.getDetail_url());
                    goods.setSpec_text(item.getSpec_data().getSpec_text());
                    goods.setSku_ids(item.getProduct_sku_id());
                    Intent it = new Intent(getActivity(), GoodsDetailActivity.class);
                    it.putExtra(MyConst.X_MODEL, goods);
                    it.putExtra(MyConst.X_KEYWORD, 7);
                    startActivity(it);
                }
            }
        });
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        // Resetting page before the request makes onSuccess replace the list rather than append to
        // it.
        page = MyConst.PAGE_START;
        if (mAdapter != null) {
            mAdapter.clearItems();
        }
        doRequest(ApiReqCode.PRODUCT_SELLING);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        // Sends the current page, which onSuccess already advanced after the previous page
        // arrived.
        doRequest(ApiReqCode.PRODUCT_SELLING);
        return 0;
    }

    @Override
    protected void doRequest(int requestId) {
        HashMap<String, Object> params = new HashMap<>();
        if (requestId == ApiReqCode.PRODUCT_SELLING) {
            params.put("page", page);
            params.put("page_size", MyConst.DEFAULT_SIZE);
            HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.PRODUCT_SELLING, Apis.PRODUCT_SELLING, params, this, view_loading, Stock.class, true);
        } else if (requestId == ApiReqCode.STOCK_UNDER) {
            // Uses the row chosen in onClick; STOCK_UNDER is only sent from the confirm button,
            // after a row was tapped.
            params.put("goods_id", item.getGoods_id());
            HttpHelper.getInstance(getActivity()).request(ApiReqCode.STOCK_UNDER, Apis.STOCK_UNDER, params, this, view_loading, StockUnder.class, false);
        }
    }

    public void refresh() {
        bindRefreshData();
    }

    @Override
    public void onSuccess(int actionId, Object respInfo, Object realData) {
        // The same empty message goes to baseUpdateHandler from onSuccess, onFailure and onError,
        // so it is sent once for every finished request of either kind.
        baseUpdateHandler.sendEmptyMessage(8000);
        if (actionId == ApiReqCode.PRODUCT_SELLING) {
            ArrayList<Stock> array = (ArrayList<Stock>) realData;
            // Only the first page replaces the adapter's items; later pages are appended.
            if (page == MyConst.PAGE_START) {
                mAdapter.setItems(array);
            } else {
                mAdapter.addItems(array);
            }
            // Without respInfo the page counter is not advanced, so the next load asks for the
            // same page again.
            if (respInfo == null) {
                return;
            }
            try {
                int allPageCount = ((BaseResponse) respInfo).getPagination().getMaxPageNumber();
                // Example: after page 2 of 3 loads, 2 < 3 keeps loading on; after page 3 it turns
                // off.
                lv_list.setPullLoadEnable(page < allPageCount);
                if (mAdapter.getCount() == 0) {
                    view_null.setVisibility(View.VISIBLE);
                } else {
                    view_null.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                LogcatUtil.println(e.getMessage());
            }
            page++;
        } else if (actionId == ApiReqCode.STOCK_UNDER) {
            BaseResponse model = (BaseResponse) respInfo;
            // Success is judged by the sub-code, not by onSuccess being called. Other sub-codes
            // show the server's sub-message as a toast.
            if (model.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                showResultAlert((StockUnder) realData);
                // The host is expected to be StoreActivity or MyStockActivity; any other activity
                // would throw ClassCastException at the second cast.
                if (getActivity() instanceof StoreActivity) ((StoreActivity) getActivity()).refresh();
                else ((MyStockActivity) getActivity()).refresh();
            } else {
                ToastUtil.showToast(model.getSubMsg());
            }
        }
    }

    @Override
    public void onFailure(int actionId, String erroInfo) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onError(int actionId, Object respInfo, String message) {
        baseUpdateHandler.sendEmptyMessage(8000);
    }

    @Override
    public void onClick(Object obj, int type) {
        // Remembers the tapped row for the unlist request.
        item = (Stock) obj;
        if (type == SaleAdapter.SALE_UNDER) {
            showUnderAlert();
        }
    }

    private void showUnderAlert() {
        // Confirm dialog: close and cancel only dismiss it, while OK dismisses it and then sends
        // STOCK_UNDER for the stored row.
        final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
        //LayoutInflater用于取得Layout 底下的元件。
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View v = inflater.inflate(R.layout.dialog_sale_under, null);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                doRequest(ApiReqCode.STOCK_UNDER);
            }
        });

        dlg.setContentView(v);

        dlg.show();

        // The window is adjusted after show(), with the decor padding removed, so the dialog spans
        // the full display width.
        WindowManager windowManager = getActivity().getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();

        lp.width = display.getWidth(); // set width
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * Shows the outcome from the StockUnder reply. With no frozen stock it shows a plain success
     * line and hides the tip. Otherwise it shows the counts of unlisted items and of items still
     * being paid for, and shows the tip.
     */
    private void showResultAlert(StockUnder model) {
        final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
        //LayoutInflater用于取得Layout 底下的元件。
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View v = inflater.inflate(R.layout.dialog_sale_under_result, null);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        TextView tv_under_result = v.findViewById(R.id.tv_under_result);
        TextView tv_under_tip = v.findViewById(R.id.tv_under_tip);
        if(model.getFreezeStock() == 0){
            tv_under_result.setText("商品下架成功！");
            tv_under_tip.setVisibility(View.GONE);
        }else{
            String result = "此次下架"+model.getUnderStock()+"件，有"+model.getFreezeStock()+"件商品，买家正在付款";
            try {
                // Example: underStock 3 and freezeStock 1 give "此次下架3件，有1件商品，买家正在付款". The offsets
                // passed are 4, 6, 8 and 10, just after 架, the first 件, 有 and the second 件, which
                // bracket the two numbers. If styling throws, the plain text is shown.
                tv_under_result.setText(SpannableUtil.setTextRedTwo(getActivity(), result, result.indexOf("架") + 1, result.indexOf("件，") + 1,result.indexOf("有") + 1,result.indexOf("件商") + 1));
            }catch (Exception e){
                LogcatUtil.println(e.getMessage());
                tv_under_result.setText(result);
            }
            tv_under_tip.setVisibility(View.VISIBLE);
        }
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        dlg.setContentView(v);

        dlg.show();

        WindowManager windowManager = getActivity().getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();

        lp.width = display.getWidth(); // set width
        dlg.getWindow().setAttributes(lp);
    }
}
