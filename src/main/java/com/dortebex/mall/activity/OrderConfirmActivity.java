/*
 * Order confirmation screen for one goods item. It reads the purchase source and the goods from
 * the intent, derives a unit price and quantity limits, and loads a default delivery address from
 * the server. Quantity, remark and address are edited on child screens whose results come back
 * through onActivityResult. On submit, the source picks one trade request that doRequest builds,
 * and the HTTP helper answers through onSuccess, onFailure or onError with the same request code.
 * A trade that succeeds, or that comes back with reduced stock, is kept in tradeBroker and passed
 * to PayActivity; in the reduced-stock case a dialog first lets the user pay or cancel.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.LogcatUtil;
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
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.util.BigDecimalUtil;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends BaseActivity implements HttpCallbackListener {
    /**
     * Besides tagging, this value is sent as an extra to BulkBuyCountActivity so that screen can
     * tell where it was opened from.
     */
    public static final String TAG = "OrderConfirmActivity";
    @BindView(R.id.tv_remark_tag)
    TextView tv_remark_tag;
    @BindView(R.id.tv_delivery_name)
    TextView tv_delivery_name;
    @BindView(R.id.tv_transfrom_tip)
    TextView tv_transfrom_tip;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_delivery_person)
    TextView tv_delivery_person;
    @BindView(R.id.tv_delivery_phone)
    TextView tv_delivery_phone;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_tea_garden_clause)
    ImageView iv_tea_garden_clause;
    @BindView(R.id.tv_pname)
    TextView tv_pname;
    @BindView(R.id.tv_spec_text)
    TextView tv_spec_text;
    @BindView(R.id.tv_pprice)
    TextView tv_pprice;
    @BindView(R.id.tv_subtract)
    TextView tv_subtract;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_confirm_count)
    TextView tv_confirm_count;
    @BindView(R.id.ll_address_layout)
    LinearLayout ll_address_layout;
    @BindView(R.id.ll_logistical_layout)
    LinearLayout ll_logistical_layout;
    @BindView(R.id.ll_tea_garden_clause)
    LinearLayout ll_tea_garden_clause;
    /**
     * Set only in onSuccess, for the success and low-stock sub codes. Both toPay and the
     * TRADE_CANCLE request read it unchecked, so they may run only after one of those responses.
     */
    private TradeBroker tradeBroker;
    /**
     * Keeps the last address that was set with the flag true. Clearing through
     * initDeliveryAddress(null, false) leaves the old object here and only resets hasAddrss and
     * the views.
     */
    private DeliveryAddress deliveryAddress;
    private Goods item;
    /**
     * tv_subtract and tv_add keep this within 1..count_max. The REQ_COUNT result and the source
     * 2/4 start in initData assign it directly, without those bounds.
     */
    private int count = 1;
    /**
     * Taken from the goods stock in initData. With stock 0, pressing add sets count to 0, and
     * pressing subtract then puts it back to 1.
     */
    private int count_max = 1;
    /**
     * Set only through initDeliveryAddress. When it is true, deliveryAddress is non-null, and
     * the trade requests read deliveryAddress without checking it.
     */
    private boolean hasAddrss = false;
    /**
     * Request codes for the child screens, matched against requestCode in onActivityResult.
     */
    private static final int REQ_ADDRESS = 17;
    private static final int REQ_COUNT = 18;
    private static final int REQ_REMARK = 19;
    private int source = 0;//来源（0=普通购买，1=批量购买,2=限额购买,3=抢购,4=调拨,5=自动成为代理购买）
    /**
     * Unit price as a decimal string. It stays "0" until initData picks it, and changeView
     * multiplies it by count for the total.
     */
    private String price = "0";
    private boolean tea_garden_clause_sel = false;//茶园购买协议的选中
    /**
     * Sent as notes only by the TRADE_BROKER, TRADE_FREE and TRADE_TEA requests.
     */
    private String remark = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_confirm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("确认订单");
        tv_delivery_name.setVisibility(View.GONE);
        tv_edit.setText("新增地址");
        initData();
        // Loaded once per screen. If the list comes back empty, the screen stays in the "新增地址"
        // state and submit sends the user to add one.
        doRequest(ApiReqCode.ADDRESS_LIST);
    }

    private void initData() {
        // A missing extra falls back to 0, the ordinary purchase.
        source = getIntent().getIntExtra(MyConst.X_KEYWORD, 0);
        // The goods extra must be present: it is used here and in every trade request without a
        // null check.
        item = (Goods) getIntent().getSerializableExtra(MyConst.X_MODEL);
        GlideUtils.getInstance().LoadContextBitmap(OrderConfirmActivity.this, item.getLogo_url(), iv_pic, R.mipmap.bg_default_small);
        tv_pname.setText(item.getTitle());
        // Source 5 needs no delivery address. Its submit goes through TRADE_TEA with placeholder
        // receiver fields, so the address and logistics sections are hidden.
        if (source == 5) {//自动成为代理购买
            ll_tea_garden_clause.setVisibility(View.VISIBLE);
            ll_address_layout.setVisibility(View.GONE);
            ll_logistical_layout.setVisibility(View.GONE);
            tv_transfrom_tip.setVisibility(View.GONE);
        }
        // Example: with source 0, is_vip 1 and vip_price "-1", the retail price is used. Every
        // other source, 5 included, uses the release price.
        if (source == 0) {
            if (item.getIs_vip() == 1 && !item.getVip_price().equals("-1")) {
                price = item.getVip_price();
            } else {
                price = item.getRetail_price();
            }
        } else {
            price = item.getRelease_price();
        }
        tv_spec_text.setText(item.getSpec_text());
        tv_pprice.setText("¥" + price);
        tv_total_money.setText("¥" + price);
        count_max = item.getStock();
        // Limited and allocation purchases start at the full stock. For example, stock 5 gives
        // count 5, a total of five times the price, and a greyed add button.
        if (source == 2 || source == 4) {
            count = item.getStock();
        }
        // Only limited and flash purchases get this tip. Source 5 hides the tip view above.
        if (source == 3 || source == 2) {
            tv_transfrom_tip.setText("可在完成支付后，再确定商品的交易形式（发货、仓储、出售）");
        }
        // Must run after price and count are settled, because it renders both.
        changeView();
    }

    @Override
    protected void doRequest(int type) {
        // A new map for each call, so parameters never carry over from one request to the next.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        switch (type) {
            case ApiReqCode.ADDRESS_LIST://地址列表
                // Only the first address is needed, as the default selection.
                paramsMap.put("page_size", 1);
                // Unlike the trade requests, this call is a GET.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ADDRESS_LIST, Apis.ADDRESS_LIST, paramsMap, this, view_loading, DeliveryAddress.class, true);
                break;
            // This and the other address-based trade cases read deliveryAddress directly.
            // tv_submit reaches them only when hasAddrss is true.
            case ApiReqCode.TRADE_BROKER:
                paramsMap.put("buy_num", count);
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("receiver_address", deliveryAddress.getAddress());
                paramsMap.put("receiver_name", deliveryAddress.getContact_name());
                paramsMap.put("receiver_phone", deliveryAddress.getContact_phone());
                paramsMap.put("product_sku_id", item.getSku_ids());
                paramsMap.put("notes", remark);
                HttpHelper.getInstance(this).request(type, Apis.TRADE_BROKER, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
            case ApiReqCode.TRADE_CANCLE://取消订单
                // Identifies the trade that the low-stock response created. It is sent from the
                // stock dialog's close and decline buttons.
                paramsMap.put("trade_id", tradeBroker.getId());
                paramsMap.put("trade_no", tradeBroker.getTradeNo());
                HttpHelper.getInstance(this).request(type, Apis.TRADE_CANCLE, paramsMap, this, null);
                break;
            case ApiReqCode.TRADE_FREE:
                paramsMap.put("buy_num", count);
                // Only the batch (TRADE_FREE) and agent (TRADE_TEA) requests send the client-side price. The
                // other endpoints are not given one.
                paramsMap.put("price", price);
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("receiver_address", deliveryAddress.getAddress());
                paramsMap.put("receiver_name", deliveryAddress.getContact_name());
                paramsMap.put("receiver_phone", deliveryAddress.getContact_phone());
                paramsMap.put("product_sku_id", item.getSku_ids());
                paramsMap.put("notes", remark);
                HttpHelper.getInstance(this).request(type, Apis.TRADE_FREE, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
            // Allocation is the only request that sends goods_id, and it sends no sku or notes.
            case ApiReqCode.TRADE_ALLOCATE:
                paramsMap.put("buy_num", count);
                paramsMap.put("goods_id", item.getGoods_id());
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("receiver_address", deliveryAddress.getAddress());
                paramsMap.put("receiver_name", deliveryAddress.getContact_name());
                paramsMap.put("receiver_phone", deliveryAddress.getContact_phone());
                HttpHelper.getInstance(this).request(type, Apis.TRADE_ALLOCATE, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
            // Quota and flash-sale requests send no sku, notes or price.
            case ApiReqCode.TRADE_QUOTA:
                paramsMap.put("buy_num", count);
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("receiver_address", deliveryAddress.getAddress());
                paramsMap.put("receiver_name", deliveryAddress.getContact_name());
                paramsMap.put("receiver_phone", deliveryAddress.getContact_phone());
                HttpHelper.getInstance(this).request(type, Apis.TRADE_QUOTA, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
            case ApiReqCode.TRADE_SECKILL:
                paramsMap.put("buy_num", count);
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("receiver_address", deliveryAddress.getAddress());
                paramsMap.put("receiver_name", deliveryAddress.getContact_name());
                paramsMap.put("receiver_phone", deliveryAddress.getContact_phone());
                HttpHelper.getInstance(this).request(type, Apis.TRADE_SECKILL, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
            case ApiReqCode.TRADE_TEA://无需收货地址，以占位符提交
                paramsMap.put("buy_num", count);
                paramsMap.put("product_id", item.getProduct_id());
                paramsMap.put("price", price);
                paramsMap.put("receiver_address", "+");
                paramsMap.put("receiver_name", "+");
                paramsMap.put("receiver_phone", "+");
                paramsMap.put("product_sku_id", item.getSku_ids());
                paramsMap.put("notes", remark);
                // The request code stays TRADE_TEA, so onSuccess and onError handle it as such.
                // The endpoint depends on market level: 1 goes to the TRADE_FREE endpoint,
                // anything else to TRADE_BROKER.
                HttpHelper.getInstance(this).request(type, item.getMarketLevel() == 1 ? Apis.TRADE_FREE : Apis.TRADE_BROKER, paramsMap, this, view_loading, TradeBroker.class, false);
                break;
        }
    }

    @OnClick(R.id.rl_address)
    void rl_address() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // Tells the address screen whether an address is already selected here.
        intent.putExtra(MyConst.X_KEYWORD, hasAddrss);
        startActivityForResult(intent, REQ_ADDRESS);
    }

    /**
     * 填写备注
     */
    @OnClick(R.id.ll_remark)
    void ll_remark() {
        Intent intent = new Intent(this, OrderRemarkActivity.class);
        // Pre-fills the remark screen with the current text; the edited text returns under
        // REQ_REMARK.
        intent.putExtra(MyConst.X_KEYWORD, remark);
        startActivityForResult(intent, REQ_REMARK);
    }

    @OnClick(R.id.tv_subtract)
    void tv_subtract() {
        // Lower bound: count never goes below 1 from this button.
        if (count <= 1) {
            count = 1;
        } else {
            count--;
        }

        changeView();
    }

    @OnClick(R.id.tv_add)
    void tv_add() {
        // Upper bound: the stock. A count above stock, set from outside, is pulled down to
        // count_max here.
        if (count >= count_max) {
            count = count_max;
        } else {
            count++;
        }

        changeView();
    }

    @OnClick(R.id.tv_count)
    void tv_count() {
        // The count screen gets the goods, the current count and TAG. Its result comes back under
        // REQ_COUNT and replaces count.
        Intent intent = new Intent(this, BulkBuyCountActivity.class);
        intent.putExtra(MyConst.X_MODEL, item);
        intent.putExtra(MyConst.X_COUNT, count);
        intent.putExtra(MyConst.X_KEYWORD, TAG);
        startActivityForResult(intent, REQ_COUNT);
    }

    private void changeView() {
        tv_confirm_count.setText("共" + count + "件，");
        tv_count.setText(count + "");
        // The buttons turn grey only when count equals the bound exactly.
        tv_subtract.setTextColor(count == 1 ? 0xffB2B2B2 : 0xff1D1D1D);
        tv_add.setTextColor(count == count_max ? 0xffB2B2B2 : 0xff1D1D1D);
        // Total is the price string times count, computed by BigDecimalUtil, and is redrawn on
        // every count change.
        tv_total_money.setText("¥" + BigDecimalUtil.multiplyPrice(price, count));
    }

    /**
     * 选中茶园购买协议
     */
    @OnClick(R.id.iv_tea_garden_clause)
    void iv_tea_garden_clause() {
        // Flips the agreement flag. tv_submit checks it only for source 5, and the icon shows the
        // new state.
        tea_garden_clause_sel = !tea_garden_clause_sel;
        iv_tea_garden_clause.setBackgroundResource(tea_garden_clause_sel ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
    }

    /**
     * 查看茶园购买协议
     */
    @OnClick(R.id.ll_tea_garden_clause)
    void ll_tea_garden_clause() {
        Intent intent = new Intent(this, WebActivity.class);
        WebInfo webInfo = new WebInfo();
        webInfo.setTitle("茶园购买协议");
        webInfo.setUrl(Apis.H5_TEA_GARDEN_AGREEMENT);
        intent.putExtra(MyConst.X_MODEL, webInfo);
        startActivity(intent);
    }

    /**
     * 提交订单
     */
    @OnClick(R.id.tv_submit)
    void tv_submit() {
        // Debounces rapid taps so a second trade request is not sent.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The agent purchase needs the agreement but skips the address check entirely.
        if (source == 5) {//自动成为代理购买
            if (!tea_garden_clause_sel) {
                ToastUtil.showToast("请勾选《茶园购买协议》");
                return;
            }
            doRequest(ApiReqCode.TRADE_TEA);
        } else {
            // With an address present, a source outside 0–4 sends nothing.
            if (hasAddrss) {
                if (source == 1) {//批量购买
                    doRequest(ApiReqCode.TRADE_FREE);
                } else if (source == 0) {//普通购买
                    doRequest(ApiReqCode.TRADE_BROKER);
                } else if (source == 2) {//限额购买
                    doRequest(ApiReqCode.TRADE_QUOTA);
                } else if (source == 3) {//限时抢购
                    doRequest(ApiReqCode.TRADE_SECKILL);
                } else if (source == 4) {//调拨购买
                    doRequest(ApiReqCode.TRADE_ALLOCATE);
                }
            } else {
                // With no address, the address screen opens right after the toast.
                ToastUtil.showToast("请新增地址");
                rl_address();
            }
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_ADDRESS && resultCode == Activity.RESULT_OK) {
            // This local shadows the field. initDeliveryAddress stores it into the field and shows
            // it.
            DeliveryAddress deliveryAddress = (DeliveryAddress) data.getSerializableExtra(MyConst.X_MODEL);
            initDeliveryAddress(deliveryAddress, true);
        }

        // RES_NULL from the address screen clears the current selection, for example after the
        // selected address was removed.
        if (requestCode == REQ_ADDRESS && resultCode == DeliveryAddressActivity.RES_NULL) {
            initDeliveryAddress(null, false);
        }

        if (requestCode == REQ_COUNT && resultCode == Activity.RESULT_OK) {
            // Defaults to 1 if the extra is missing. The value is not clamped to count_max here.
            count = data.getIntExtra(MyConst.X_KEYWORD, 1);
            changeView();
        }

        if (requestCode == REQ_REMARK && resultCode == Activity.RESULT_OK) {
            remark = data.getStringExtra(MyConst.X_KEYWORD);
            // A remark of only whitespace shows as unfilled, but the untrimmed text is still kept
            // and sent as notes.
            if (TextUtils.isEmpty(remark.trim())) {
                tv_remark_tag.setText("未填写");
            } else {
                tv_remark_tag.setText("已填写");
            }
        }
    }

    private void initDeliveryAddress(DeliveryAddress deliveryAddress, boolean hasAddrss) {
        this.hasAddrss = hasAddrss;
        // The field is replaced only when the flag is true. The false branch clears only the
        // views.
        if (hasAddrss) {
            this.deliveryAddress = deliveryAddress;
            tv_delivery_name.setText(this.deliveryAddress.getAddress());
            // The contact name is shortened to at most 6 characters by TextUtil.maxLength.
            tv_delivery_person.setText(TextUtil.maxLength(this.deliveryAddress.getContact_name(), 6));
            tv_delivery_phone.setText(this.deliveryAddress.getContact_phone());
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
     * Network failures leave the screen unchanged, with no message.
     */
    @Override
    public void onFailure(int requestCode, String message) {

    }

    @Override
    public void onSuccess(int requestCode, Object stateModel, Object dataModel) {
        switch (requestCode) {
            case ApiReqCode.ADDRESS_LIST:
                // Unchecked cast. The list request was made with DeliveryAddress.class and its
                // list flag set.
                ArrayList<DeliveryAddress> items = (ArrayList<DeliveryAddress>) dataModel;
                // A null or empty list leaves the no-address state in place; otherwise the first
                // entry becomes the selection.
                if (items != null && items.size() > 0) {
                    initDeliveryAddress(items.get(0), true);
                }
                break;
            case ApiReqCode.TRADE_BROKER:
            case ApiReqCode.TRADE_FREE:
            case ApiReqCode.TRADE_ALLOCATE:
            case ApiReqCode.TRADE_TEA:
            case ApiReqCode.TRADE_QUOTA:
            case ApiReqCode.TRADE_SECKILL:
                // All six trade codes share this sub code handling, including TRADE_TEA, which may
                // have used either endpoint.
                BaseResponse baseResponse = (BaseResponse) stateModel;
                String subCode = baseResponse.getSubCode();
                if (subCode.equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    tradeBroker = (TradeBroker) dataModel;
                    // The sub code and goods ride along with the trade, so PayActivity receives
                    // them together.
                    tradeBroker.setSubCode(subCode);
                    tradeBroker.setGoods(item);
                    toPay();
                } else if (subCode.equals(ApiResCode.SUB_CODE_STORE_LESS)) {//库存不足
                    tradeBroker = (TradeBroker) dataModel;
                    tradeBroker.setSubCode(subCode);
                    tradeBroker.setGoods(item);
                    // The server has already created a trade with a reduced quantity. The user
                    // either pays for it or cancels it through TRADE_CANCLE.
                    showStoreAlert();
                } else if (subCode.equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {//余额不足
                    // Insufficient balance stores no trade, so no cancel or pay follows.
                    showBalanceAlert();
                } else {
                    // Any other sub code just shows the server's sub message.
                    ToastUtil.showToast(baseResponse.getSubMsg());
                }
                break;
        }
    }

    /**
     * 余额不足提示
     */
    private void showBalanceAlert() {
        // Close and "no" only dismiss. "Yes" dismisses and opens RechargeActivity. Unlike the
        // stock dialog, this one stays cancelable.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_balance_less, null);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        TextView tv_no = v.findViewById(R.id.tv_no);
        TextView tv_yes = v.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(OrderConfirmActivity.this, RechargeActivity.class));
            }
        });

        dialog.setContentView(v);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        // Padding is removed and the width is set after show(), so the dialog spans the full
        // display width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    private void showStoreAlert() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_order_stock, null);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        TextView tv_stock_tip = v.findViewById(R.id.tv_stock_tip);
        // The quantity and price come from the trade the server returned, not from the local count
        // and price.
        String message = "抱歉，库存实时变动。目前满足您要求的商品仅" + tradeBroker.getBuyNum() + "件。总价变更为¥" + tradeBroker.getGoodsPrice();
        // If the coloured span cannot be built, the same message is shown as plain text.
        try {
            tv_stock_tip.setText(SpannableUtil.setTextColorSpan(OrderConfirmActivity.this, message));
        } catch (Exception ex) {
            LogcatUtil.println(ex.getMessage());
            tv_stock_tip.setText(message);
        }
        TextView tv_no = v.findViewById(R.id.tv_no);
        TextView tv_yes = v.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog also cancels the reduced trade, just like the decline button.
                doRequest(ApiReqCode.TRADE_CANCLE);
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doRequest(ApiReqCode.TRADE_CANCLE);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepts the reduced trade and goes to payment with it.
                toPay();
            }
        });

        // Back and outside taps cannot close it: the reduced trade is either paid or cancelled.
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    private void toPay() {
        // Passes the trade and the source to PayActivity, with the transition animation turned
        // off.
        Intent intent = new Intent(OrderConfirmActivity.this, PayActivity.class);
        intent.putExtra(MyConst.X_MODEL, tradeBroker);
        intent.putExtra(MyConst.X_KEYWORD, source);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onError(int requestCode, Object stateModel, String errorMessage) {
        switch (requestCode) {
            case ApiReqCode.ADDRESS_LIST://根据登录账号查询该用户名下的地址列表
                BaseResponse baseResponse = (BaseResponse) stateModel;
                // A token change closes the screen. Other address-list errors are ignored.
                if (baseResponse.getCode() == ApiResCode.TOKEN_CHANGE) {
                    finish();
                }
                break;
            // Only the ordinary and agent purchases show the error text. The other trade codes get
            // no message here.
            case ApiReqCode.TRADE_BROKER:
            case ApiReqCode.TRADE_TEA://下单
                ToastUtil.showToast(errorMessage);
                break;
        }

    }
}
