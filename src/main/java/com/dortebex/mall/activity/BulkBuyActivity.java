/*
 * Lets the user buy one goods item in bulk. The screen shows a paged list of stock per price level
 * and a count chosen in BulkBuyCountActivity, and the server splits that count into trades whose
 * sum is the total price. The Goods read from the intent supplies the product, sku and spec
 * parameters of every request. Its stock is refreshed on each resume, so the count screen checks
 * against current stock. Count and total are held here and written to the screen through
 * changeView. A changed count returns through onActivityResult and triggers a new split, and
 * submit hands item, count and total to the order confirmation screen.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.BulkBuyAdapter;
import com.dortebex.mall.adapter.BulkBuyMerchantAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.GoodsPrice;
import com.ralvoria.base.model.TradeInfo;
import com.ralvoria.base.util.BigDecimalUtil;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批量购买：左侧各价位库存，右侧按购买数量拆分到各价位的成交价与数量
 */
public class BulkBuyActivity extends BaseListActivity implements HttpCallbackListener {

    public static final String TAG = "BulkBuyActivity";
    /**
     * Request code for the count screen, matched in onActivityResult.
     */
    private static final int REQ_COUNT = 18;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_spec_text)
    TextView tv_spec_text;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.lv_merchant)
    ListView lv_merchant;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.view_loading)
    View view_loading;

    private Goods item;
    private BulkBuyAdapter mAdapter;
    private BulkBuyMerchantAdapter mMerchantAdapter;
    private int page = MyConst.PAGE_START;
    /**
     * Quantity to buy, starting at 1. It is sent as buy_num and replaced by the count screen's
     * result.
     */
    private int count = 1;
    /**
     * Decimal total kept as a string. It is rebuilt from the trade list on each split answer and
     * passed on at submit.
     */
    private String total = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.act_bulk_buy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initBaseListView();
        tv_title.setText("批量购买");
        // Every request reads product_id, sku_ids and spec_attrs from this object, so the intent
        // must carry a Goods under X_MODEL.
        item = (Goods) getIntent().getSerializableExtra(MyConst.X_MODEL);
        GlideUtils.getInstance().LoadContextBitmap(this, item.getLogo_url(), iv_pic, R.mipmap.bg_default_small);
        tv_name.setText(item.getTitle());
        tv_spec_text.setText(item.getSpec_text());

        mAdapter = new BulkBuyAdapter(this);
        lv_list.setAdapter(mAdapter);
        lv_list.setPullLoadEnable(false);
        mMerchantAdapter = new BulkBuyMerchantAdapter(this);
        lv_merchant.setAdapter(mMerchantAdapter);

        // Shows the starting count of 1 and a total of ¥0 before any split has arrived.
        changeView();
        bindRefreshData();
        // The first split request uses the default count of 1.
        doRequest(ApiReqCode.TRADE_MERCHANT_LIST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 库存随成交变动：每次回到本页都取当前库存，购买数量按它检查
        doRequest(ApiReqCode.PRODUCT_FREE_STOCK);
    }

    private void changeView() {
        tv_count.setText(count + "");
        tv_total_money.setText("¥" + total);
    }

    @Override
    protected void doRequest(int requestCode) {
        // The three shared parameters go into every request, and each case then adds its own.
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", item.getProduct_id());
        params.put("sku_ids", item.getSku_ids());
        params.put("spec_attrs", item.getSpec_attrs());
        switch (requestCode) {
            case ApiReqCode.PRODUCT_FREE_STOCK://当前库存
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.PRODUCT_FREE_STOCK, Apis.PRODUCT_FREE_STOCK, params, this, view_loading, GoodsPrice.class, false);
                break;
            case ApiReqCode.PRODUCT_PRICE_LIST://各价位库存
                params.put("page", page);
                params.put("page_size", MyConst.DEFAULT_SIZE);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.PRODUCT_PRICE_LIST, Apis.PRODUCT_PRICE_LIST, params, this, null, GoodsPrice.class, true);
                break;
            case ApiReqCode.TRADE_MERCHANT_LIST://按数量拆分的成交价位
                // The answer is a list of TradeInfo rows, each with a price and a buy_num, which
                // onSuccess sums into total.
                params.put("buy_num", count);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.TRADE_MERCHANT_LIST, Apis.TRADE_MERCHANT_LIST, params, this, view_loading, TradeInfo.class, true);
                break;
        }
    }

    @Override
    public AbsListView getListView() {
        return lv_list;
    }

    @Override
    protected int bindRefreshData() {
        page = MyConst.PAGE_START;
        doRequest(ApiReqCode.PRODUCT_PRICE_LIST);
        return 0;
    }

    @Override
    protected int bindMoreData() {
        doRequest(ApiReqCode.PRODUCT_PRICE_LIST);
        return 0;
    }

    @OnClick(R.id.tv_count)
    void tv_count() {
        Intent intent = new Intent(this, BulkBuyCountActivity.class);
        intent.putExtra(MyConst.X_MODEL, item);
        // The item passed on carries the stock last set from PRODUCT_FREE_STOCK, which the count
        // screen uses as its upper limit.
        intent.putExtra(MyConst.X_COUNT, count);
        intent.putExtra(MyConst.X_KEYWORD, TAG);
        startActivityForResult(intent, REQ_COUNT);
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        // An empty split list means nothing can be bought at the current count, so no order screen
        // is opened.
        if (mMerchantAdapter.getCount() == 0) {
            ToastUtil.showToast("暂无可购买的商品");
            return;
        }
        Intent intent = new Intent(this, OrderConfirmBulkBuyActivity.class);
        intent.putExtra(MyConst.X_MODEL, item);
        intent.putExtra(MyConst.X_COUNT, count);
        // The total travels as a string under X_KEYWORD, the same key the count screen uses for
        // its int result.
        intent.putExtra(MyConst.X_KEYWORD, total);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_COUNT && resultCode == Activity.RESULT_OK) {
            // Falls back to 1 if the result has no X_KEYWORD value.
            count = data.getIntExtra(MyConst.X_KEYWORD, 1);
            changeView();
            // The old split and total no longer match the new count, so a new split is requested.
            // Until it arrives, tv_total_money still shows the old total.
            doRequest(ApiReqCode.TRADE_MERCHANT_LIST);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        baseUpdateHandler.sendEmptyMessage(8000);
        BaseResponse response = (BaseResponse) returnData;
        if (!response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ToastUtil.showToast(response.getSubMsg());
            return;
        }
        switch (requestCode) {
            case ApiReqCode.PRODUCT_FREE_STOCK:
                // Writes the stock into the shared item, so the next tap on tv_count sends the
                // current value.
                item.setStock(((GoodsPrice) extraData).getStock());
                break;
            case ApiReqCode.PRODUCT_PRICE_LIST:
                ArrayList<GoodsPrice> list = (ArrayList<GoodsPrice>) extraData;
                if (page == MyConst.PAGE_START) {
                    mAdapter.setItems(list);
                } else {
                    mAdapter.addItems(list);
                }
                // Pull-load stays on only while the page just loaded is below the last page; page
                // then advances for bindMoreData.
                lv_list.setPullLoadEnable(page < response.getPagination().getMaxPageNumber());
                page++;
                break;
            case ApiReqCode.TRADE_MERCHANT_LIST:
                ArrayList<TradeInfo> trades = (ArrayList<TradeInfo>) extraData;
                mMerchantAdapter.setItems(trades);
                // Reset before summing, so a new split never adds to the previous total.
                total = "0";
                for (int i = 0; i < mMerchantAdapter.getCount(); i++) {
                    TradeInfo trade = (TradeInfo) mMerchantAdapter.getItem(i);
                    // For two rows the result is addPrice(addPrice("0", multiplyPrice(p1, n1)),
                    // multiplyPrice(p2, n2)); an empty list leaves "0".
                    total = BigDecimalUtil.addPrice(total, BigDecimalUtil.multiplyPrice(trade.getPrice(), trade.getBuy_num()));
                }
                changeView();
                break;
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
