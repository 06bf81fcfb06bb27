/*
 * Confirms a bulk purchase of one goods item and places the order. init shows the goods, the
 * quantity and a total passed in by the caller, then fetches the user's first delivery address as
 * the default. The address and a remark can be changed in other screens and come back through
 * onActivityResult. Submitting needs an address and sends the bulk-buy order. A full success goes
 * straight to payment; a short-stock answer means the server already placed a smaller order, which
 * the user can pay for or cancel in a dialog. tradeBroker carries that placed order from the
 * response to the dialog, the cancel request and payment.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.SpannableUtil;
import com.dortebex.mall.util.TextUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.DeliveryAddress;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.TradeBroker;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 批量购买-确认订单
 */
public class OrderConfirmBulkBuyActivity extends BaseActivity implements HttpCallbackListener {

    /**
     * Request codes for the two screens opened for a result; onActivityResult tells their answers
     * apart with these.
     */
    private static final int REQ_ADDRESS = 17;
    private static final int REQ_REMARK = 19;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_delivery_name)
    TextView tv_delivery_name;
    @BindView(R.id.tv_delivery_person)
    TextView tv_delivery_person;
    @BindView(R.id.tv_delivery_phone)
    TextView tv_delivery_phone;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_pname)
    TextView tv_pname;
    @BindView(R.id.tv_spec_text)
    TextView tv_spec_text;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_remark_tag)
    TextView tv_remark_tag;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Goods passed in by the caller; its ids go into the order and it is attached to the trade
     * before payment.
     */
    private Goods item;
    /**
     * Quantity sent as buy_num; it is set only from the intent, and nothing on this screen changes
     * it.
     */
    private int count = 1;
    private DeliveryAddress deliveryAddress;
    /**
     * True only while deliveryAddress holds a chosen address; it gates submission and is passed to
     * the address screen.
     */
    private boolean hasAddrss = false;
    /**
     * Starts empty so the order always sends a notes value, even if the remark screen is never
     * opened.
     */
    private String remark = "";
    /**
     * Set only from a success or short-stock order response; the dialog, the cancel request and
     * payment all read it, so none of them may run before that.
     */
    private TradeBroker tradeBroker;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_confirm_bulk_buy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("确认订单");
        item = (Goods) getIntent().getSerializableExtra(MyConst.X_MODEL);
        // Falls back to 1 when the caller passes no count.
        count = getIntent().getIntExtra(MyConst.X_COUNT, 1);
        GlideUtils.getInstance().LoadContextBitmap(this, item.getLogo_url(), iv_pic, R.mipmap.bg_default_small);
        tv_pname.setText(item.getTitle());
        tv_spec_text.setText(item.getSpec_text());
        tv_count.setText("×" + count);
        // The total is not computed here: the caller's string under X_KEYWORD is shown as is,
        // after the currency sign.
        tv_total_money.setText("¥" + getIntent().getStringExtra(MyConst.X_KEYWORD));
        // Starts in the add-address state until the address list returns, and stays there if the
        // list comes back empty.
        initDeliveryAddress(null, false);
        doRequest(ApiReqCode.ADDRESS_LIST);
    }

    @Override
    protected void doRequest(int type) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        switch (type) {
            case ApiReqCode.ADDRESS_LIST://地址列表
                // page_size 1 asks for a single address; onSuccess takes the first one returned as
                // the default.
                paramsMap.put("page_size", 1);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ADDRESS_LIST, Apis.ADDRESS_LIST, paramsMap, this, view_loading, DeliveryAddress.class, true);
                break;
            case ApiReqCode.TRADE_FREE://批量购买下单
                paramsMap.put("buy_num", count);
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("product_sku_id", item.getSku_ids());
                // Reads deliveryAddress directly, which is why tv_submit only sends this request
                // while hasAddrss is true.
                paramsMap.put("receiver_address", deliveryAddress.getAddress());
                paramsMap.put("receiver_name", deliveryAddress.getContact_name());
                paramsMap.put("receiver_phone", deliveryAddress.getContact_phone());
                paramsMap.put("notes", remark);
                // This overload takes no HTTP method argument, unlike the GET list request; its
                // TradeBroker result is handled in onSuccess.
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_FREE, Apis.TRADE_FREE, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
            case ApiReqCode.TRADE_CANCLE://取消库存不足时服务器按现有库存下的订单
                paramsMap.put("trade_id", tradeBroker.getId());
                paramsMap.put("trade_no", tradeBroker.getTradeNo());
                // No loading view is passed and onSuccess has no case for this code, so cancelling
                // changes nothing on screen.
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_CANCLE, Apis.TRADE_CANCLE, paramsMap, this, null);
                break;
        }
    }

    @OnClick(R.id.rl_address)
    void rl_address() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // Tells the address screen whether an address is already chosen.
        intent.putExtra(MyConst.X_KEYWORD, hasAddrss);
        startActivityForResult(intent, REQ_ADDRESS);
    }

    @OnClick(R.id.ll_remark)
    void ll_remark() {
        Intent intent = new Intent(this, OrderRemarkActivity.class);
        intent.putExtra(MyConst.X_KEYWORD, remark);
        startActivityForResult(intent, REQ_REMARK);
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        // Returns early when ClickUtil reports a fast double click, before any request is built.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (hasAddrss) {
            doRequest(ApiReqCode.TRADE_FREE);
        } else {
            // With no address, the user gets a prompt and is taken straight to the address screen.
            ToastUtil.showToast("请新增地址");
            rl_address();
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result must carry the chosen DeliveryAddress under X_MODEL.
        if (requestCode == REQ_ADDRESS && resultCode == Activity.RESULT_OK) {
            initDeliveryAddress((DeliveryAddress) data.getSerializableExtra(MyConst.X_MODEL), true);
        }
        // RES_NULL from the address screen clears the address, so submission is blocked again
        // until one is chosen.
        if (requestCode == REQ_ADDRESS && resultCode == DeliveryAddressActivity.RES_NULL) {
            initDeliveryAddress(null, false);
        }
        if (requestCode == REQ_REMARK && resultCode == Activity.RESULT_OK) {
            remark = data.getStringExtra(MyConst.X_KEYWORD);
            // A remark of only spaces is tagged as not filled, but remark keeps the untrimmed
            // text, and that text is sent as notes.
            tv_remark_tag.setText(TextUtils.isEmpty(remark.trim()) ? "未填写" : "已填写");
        }
    }

    /**
     * The shown text and the hasAddrss flag always switch together. With false, the argument is
     * ignored and the old deliveryAddress value stays in the field, unused while the flag is
     * false.
     */
    private void initDeliveryAddress(DeliveryAddress deliveryAddress, boolean hasAddrss) {
        this.hasAddrss = hasAddrss;
        if (hasAddrss) {
            this.deliveryAddress = deliveryAddress;
            tv_delivery_name.setText(deliveryAddress.getAddress());
            tv_delivery_person.setText(TextUtil.maxLength(deliveryAddress.getContact_name(), 6));
            tv_delivery_phone.setText(deliveryAddress.getContact_phone());
            tv_delivery_name.setVisibility(View.VISIBLE);
            tv_edit.setText("修改地址");
        } else {
            tv_delivery_name.setText("");
            tv_delivery_person.setText("");
            tv_delivery_phone.setText("");
            tv_delivery_name.setVisibility(View.GONE);
            tv_edit.setText("新增地址");
        }
    }

    /**
     * Offers the smaller order the server placed: the message shows the quantity and price it
     * actually used, close and "no" both cancel that order, and "yes" goes on to payment.
     */
    private void showStoreAlert() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_order_stock, null);
        ((TextView) v.findViewById(R.id.tv_stock_tip)).setText(SpannableUtil.setTextColorSpan(this,
                "抱歉，库存实时变动。目前满足您要求的商品仅" + tradeBroker.getBuyNum() + "件。总价变更为¥" + tradeBroker.getGoodsPrice()));
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doRequest(ApiReqCode.TRADE_CANCLE);
            }
        };
        v.findViewById(R.id.iv_close).setOnClickListener(cancel);
        v.findViewById(R.id.tv_no).setOnClickListener(cancel);
        v.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toPay();
            }
        });
        // Not cancelable, so the dialog can be left only through its three buttons, and each of
        // them either cancels the order or pays.
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
        // Removes the decor padding and stretches the dialog to the full display width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    private void toPay() {
        Intent intent = new Intent(this, PayActivity.class);
        // Sends the trade object, which holds the sub code and goods set in onSuccess.
        intent.putExtra(MyConst.X_MODEL, tradeBroker);
        intent.putExtra(MyConst.X_KEYWORD, 1);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSuccess(int requestCode, Object stateModel, Object dataModel) {
        switch (requestCode) {
            case ApiReqCode.ADDRESS_LIST:
                ArrayList<DeliveryAddress> items = (ArrayList<DeliveryAddress>) dataModel;
                // A null or empty list leaves the add-address state set up in init.
                if (items != null && items.size() > 0) {
                    initDeliveryAddress(items.get(0), true);
                }
                break;
            case ApiReqCode.TRADE_FREE:
                BaseResponse baseResponse = (BaseResponse) stateModel;
                String subCode = baseResponse.getSubCode();
                // 库存不足时服务器已按现有库存下了较小的单：付款或取消
                if (subCode.equals(ApiResCode.SUB_CODE_SUCCESS) || subCode.equals(ApiResCode.SUB_CODE_STORE_LESS)) {
                    // The returned trade is tagged with the sub code and the goods item, so
                    // payment receives both.
                    tradeBroker = (TradeBroker) dataModel;
                    tradeBroker.setSubCode(subCode);
                    tradeBroker.setGoods(item);
                    if (subCode.equals(ApiResCode.SUB_CODE_SUCCESS)) {
                        toPay();
                    } else {
                        showStoreAlert();
                    }
                } else {
                    // Any other sub code only shows the server's message, and tradeBroker is left
                    // as it was.
                    ToastUtil.showToast(baseResponse.getSubMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {

    }

    @Override
    public void onError(int requestCode, Object stateModel, String errorMessage) {

    }
}
