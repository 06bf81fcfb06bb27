/*
 * Builds the order-confirmation screen for the cart items passed in the launching intent. The user
 * can change each item's count, pick an address and a remark, and then submit the order. init
 * fills the rows and totals from the intent, then requests the first saved address. Each count
 * change goes to the server through doRequest, and onSuccess applies it to the row and totals only
 * when the reply reports success. The fields chooseItem, tvChooseCount, tvChooseSubtract and
 * changeNum carry the row being changed from the click handler to doRequest and onSuccess.
 * Submitting checks the tea garden agreement and the address, posts the cart ids, total and
 * receiver data, and opens PayActivity on success.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dortebex.mall.util.TextUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.CartBroker;
import com.ralvoria.base.model.CartGoods;
import com.ralvoria.base.model.DeliveryAddress;
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.util.BigDecimalUtil;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车 确认订单
 */

public class CartConfirmActivity extends BaseActivity implements HttpCallbackListener {

    public static final String TAG = "OrderConfirmActivity";
    @BindView(R.id.view_loading)
    View view_loading;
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
    @BindView(R.id.tv_remark_tag)
    TextView tv_remark_tag;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;

    @BindView(R.id.ll_cart_goods)
    LinearLayout ll_cart_goods;
    /**
     * Set only by initDeliveryAddress. tv_submit refuses to send the order while it is false, and
     * its value is also passed to DeliveryAddressActivity.
     */
    private boolean hasAddrss = false;
    /**
     * Cart ids gathered in initData, each followed by a comma, so ids 4 and 9 give "4,9,". The
     * string is sent unchanged as cart_ids on submit.
     */
    private String cart_ids = "";

    /**
     * Running order total as a double, built in initData and adjusted by each successful count
     * change. setTotalValue shows it and submit sends it as price.
     */
    private double totalPrice = 0;
    /**
     * Running number of pieces across all rows, changed in the same places as totalPrice so the
     * two stay in step.
     */
    private int totalNum = 0;
    private DeliveryAddress deliveryAddress;       //收货地址
    /**
     * Request codes that onActivityResult uses to tell the address picker's result from the remark
     * editor's.
     */
    private static final int REQ_ADDRESS = 17;
    private static final int REQ_REMARK = 19;
    @BindView(R.id.tv_confirm_count)
    TextView tv_confirm_count;

    @BindView(R.id.tv_transfrom_tip)
    TextView tv_transfrom_tip;
    @BindView(R.id.ll_address_layout)
    LinearLayout ll_address_layout;
    @BindView(R.id.ll_logistical_layout)
    LinearLayout ll_logistical_layout;
    /**
     * Row targeted by the latest count request. Each click handler sets these before calling
     * doRequest, doRequest reads chooseItem, and onSuccess updates whichever row they point to
     * when the reply arrives.
     */
    private TextView tvChooseSubtract;
    private TextView tvChooseCount;
    private CartGoods chooseItem;
    /**
     * Target count for CART_UPDATE, set either by the minus button (current count minus one) or by
     * the count dialog. The plus button does not use it.
     */
    private int changeNum;

    @BindView(R.id.iv_tea_garden_clause)
    ImageView iv_tea_garden_clause;
    @BindView(R.id.ll_tea_garden_clause)
    LinearLayout ll_tea_garden_clause;

    /**
     * Flipped by tapping the agreement icon. tv_submit checks it only while the agreement row is
     * visible.
     */
    private boolean tea_garden_clause_sel = false;
    /**
     * Remark returned by OrderRemarkActivity. It is sent as notes exactly as returned and is
     * handed back to the editor when that is opened again.
     */
    private String remark = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_cart_confirm;
    }


    /**
     * Sets the empty-address state before initData builds the rows, then asks for the saved
     * addresses. The address stays unset until ADDRESS_LIST succeeds with a non-empty list.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("确认订单");
        tv_delivery_name.setVisibility(View.GONE);
        tv_edit.setText("新增地址");
        initData();
        doRequest(ApiReqCode.ADDRESS_LIST);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        CartGoods cartGoods;
        // Expects the intent to carry a list of CartGoods under MyConst.X_MODEL; each entry
        // becomes one row below.
        ArrayList<CartGoods> list = (ArrayList<CartGoods>) this.getIntent().getSerializableExtra(MyConst.X_MODEL);
        for (int i = 0; i < list.size(); i++) {
            cartGoods = list.get(i);
            cart_ids += cartGoods.getId() + ",";
            totalNum += cartGoods.getBuyNum();
            // Tea garden goods (type 5) are bought under the tea garden agreement.
            if (cartGoods.getProductType() == 5) ll_tea_garden_clause.setVisibility(View.VISIBLE);
            // Adds the value BigDecimalUtil.multiplyPrice gives for this row's unit price and
            // count, parsed back to a double. From here on the total is kept as a double.
            totalPrice += Double.parseDouble(BigDecimalUtil.multiplyPrice(cartGoods.getUnitPrice(), cartGoods.getBuyNum()));
            // Each row is inflated from view_cart without a parent and appended to ll_cart_goods
            // at the end of this loop body.
            View goodsView = LayoutInflater.from(this).inflate(R.layout.view_cart, null);
            final ImageView iv_pic = TLViewHolder.get(goodsView, R.id.iv_pic);
            GlideUtils.getInstance().LoadContextBitmap(ctx, cartGoods.getLogo(), iv_pic, R.mipmap.bg_default_small);
            ((TextView) TLViewHolder.get(goodsView, R.id.tv_goods_name)).setText(cartGoods.getTitle());
            ((TextView) TLViewHolder.get(goodsView, R.id.tv_spec_text)).setText(cartGoods.getSpec());
            ((TextView) TLViewHolder.get(goodsView, R.id.tv_price)).setText("￥" + cartGoods.getUnitPrice());
            final TextView tv_subtract = TLViewHolder.get(goodsView, R.id.tv_subtract);
            final TextView tv_count = TLViewHolder.get(goodsView, R.id.tv_count);
            tv_count.setText(cartGoods.getBuyNum() + "");
            // The minus label takes the first colour when the count is 1 and the second otherwise.
            // The same rule is repeated wherever a count changes.
            tv_subtract.setTextColor(cartGoods.getBuyNum() == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
            TextView tvAdd = TLViewHolder.get(goodsView, R.id.tv_add);
            // Final copy of the loop variable, so the listeners below act on this row's item and
            // not on a later one.
            final CartGoods item = cartGoods;
            tv_subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current count from the row's label, not from item. At 1 the click
                    // does nothing, so this button never takes the count below 1.
                    int count = Integer.parseInt(tv_count.getText().toString());
                    if (count == 1) return;
                    // Like adding, the row and the totals change in onSuccess once the server
                    // accepts the lowered count.
                    tvChooseSubtract = tv_subtract;
                    tvChooseCount = tv_count;
                    chooseItem = item;
                    changeNum = count - 1;
                    doRequest(ApiReqCode.CART_UPDATE);
                }
            });
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only records the row. The new count, the stored count plus one, is computed
                    // in doRequest and again in onSuccess from item's stored count.
                    tvChooseSubtract = tv_subtract;
                    tvChooseCount = tv_count;
                    chooseItem = item;
                    doRequest(ApiReqCode.CART_UPDATE_ADD);
                }
            });

            tv_count.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    showAlertDialog();
                }

                /**
                 * 弹出对话框
                 */
                private void showAlertDialog() {
                    // The dialog starts from the count currently shown in the row's label.
                    final int curCount = Integer.parseInt(tv_count.getText().toString());
                    // Because setCancelable(false) is called below, the dialog closes only through
                    // the close icon or a valid confirm.
                    final Dialog mDialog = new Dialog(CartConfirmActivity.this, R.style.DialogSoftInput);
                    View dialogView = LayoutInflater.from(CartConfirmActivity.this).inflate(R.layout.dialog_bulk_buy_count, null);

                    final EditText et_count = (EditText) dialogView.findViewById(R.id.et_count);
                    ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
                    final TextView tv_subtract_count = (TextView) dialogView.findViewById(R.id.tv_subtract);
                    TextView tvAdd = (TextView) dialogView.findViewById(R.id.tv_add);
                    TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            // Closing also toggles the soft keyboard with hide flags, the same as
                            // the confirm path does.
                            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String count = et_count.getText().toString().trim();
                            if (TextUtils.isEmpty(count)) {
                                ToastUtil.showToast("请输入购买数量");
                                return;
                            }
                            // Empty text and values below 1 each show a toast and keep the dialog
                            // open, so only a count of 1 or more reaches the server.
                            int newCount = Integer.parseInt(count);
                            if (newCount < 1) {
                                ToastUtil.showToast("购买数量必须大于0");
                                return;
                            }

                            tv_subtract_count.setTextColor(newCount == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
                            et_count.setSelection(et_count.getText().length());
                            mDialog.dismiss();
                            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
                            // The row and the totals change in onSuccess once the server accepts
                            // the new count (CART_UPDATE).
                            tvChooseSubtract = tv_subtract;
                            tvChooseCount = tv_count;
                            chooseItem = item;
                            changeNum = newCount;
                            doRequest(ApiReqCode.CART_UPDATE);
                        }
                    });
                    tv_subtract_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The in-dialog minus only edits the text field, clamping at 1.
                            // Nothing is sent until confirm.
                            int count = Integer.parseInt(et_count.getText().toString());
                            if (count <= 1) {
                                count = 1;
                            } else {
                                count--;
                            }
                            et_count.setText(count + "");
                            tv_subtract_count.setTextColor(count == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
                            et_count.setSelection(et_count.getText().length());
                        }
                    });
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The in-dialog plus likewise only edits the field, and no upper limit
                            // is applied here.
                            int count = Integer.parseInt(et_count.getText().toString());
                            count++;
                            et_count.setText(count + "");
                            tv_subtract_count.setTextColor(count == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
                            et_count.setSelection(et_count.getText().length());
                        }
                    });

                    mDialog.setCancelable(false);
                    mDialog.setContentView(dialogView);
                    mDialog.getWindow().setWindowAnimations(R.style.DialogAnim);
                    mDialog.show();
                    // Gives the dialog window full width and content height once it is shown.
                    mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    // The field is filled after showing, with the cursor moved to the end of the
                    // text, and the minus colour follows the starting count.
                    et_count.setText(curCount + "");
                    tv_subtract_count.setTextColor(curCount == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
                    et_count.setSelection(et_count.getText().length());
                }
            });
            ll_cart_goods.addView(goodsView);

        }
        // Totals are drawn once, after every row has been built.
        setTotalValue();
    }

    /**
     * 设置文本信息
     */
    private void setTotalValue() {
        // The double is shown as Java prints it, so a total of 37.5 appears as "37.5".
        tv_total_money.setText(totalPrice + "");
        tv_confirm_count.setText("(共" + totalNum + "件)");
    }


    /**
     * 收货地址
     */
    @OnClick(R.id.rl_address)
    void rl_address() {
        // Passes whether an address is already set. The picked address comes back to
        // onActivityResult under REQ_ADDRESS.
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        intent.putExtra(MyConst.X_KEYWORD, hasAddrss);
        startActivityForResult(intent, REQ_ADDRESS);
    }

    /**
     * 备注
     */
    @OnClick(R.id.ll_remark)
    void ll_remark() {
        // Passes the current remark so the editor can show it. The edited text comes back under
        // REQ_REMARK.
        Intent intent = new Intent(this, OrderRemarkActivity.class);
        intent.putExtra(MyConst.X_KEYWORD, remark);
        startActivityForResult(intent, REQ_REMARK);
    }


    /**
     * 选中茶园协议
     */
    @OnClick(R.id.iv_tea_garden_clause)
    void iv_tea_garden_clause() {

        // Flips the flag and swaps the icon to match, so the icon always shows the current state.
        tea_garden_clause_sel = !tea_garden_clause_sel;
        iv_tea_garden_clause.setBackgroundResource(tea_garden_clause_sel ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
    }

    /**
     * 查看茶园购买协议
     */
    @OnClick(R.id.ll_tea_garden_clause)
    void ll_tea_garden_clause() {
        // Opens WebActivity with a WebInfo for the agreement page. Nothing on this screen changes.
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
        // The checks run in this order: a fast repeat tap is ignored, the agreement must be ticked
        // if its row is shown, and an address must be set. Only then is the order sent.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (ll_tea_garden_clause.getVisibility() == View.VISIBLE && !tea_garden_clause_sel) {
            ToastUtil.showToast("请勾选《茶园购买协议》");
            return;
        }
        // Without an address the user is sent to pick one. Because of this check, deliveryAddress
        // is never null when TRADECART_CARTBROKER builds its parameters.
        if (!hasAddrss) {
            ToastUtil.showToast("请新增地址");
            rl_address();
            return;
        }
        doRequest(ApiReqCode.TRADECART_CARTBROKER);
    }


    /**
     * 关闭
     */
    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void doRequest(int api) {
        // Builds the parameters for each request code. Every reply comes back to this activity's
        // onSuccess, onError or onFailure.
        HashMap<String, Object> params = new HashMap<>();
        switch (api) {
            case ApiReqCode.ADDRESS_LIST:       //初始收货地址
                // Asks for a page size of 1. onSuccess uses only the first entry.
                params.put("page_size", 1);
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ADDRESS_LIST,
                        Apis.ADDRESS_LIST, params, this, view_loading, DeliveryAddress.class, true);
                break;

            case ApiReqCode.CART_UPDATE_ADD:      //加
                params.put("cart_id", chooseItem.getId());
                // Sends the item's stored count plus one. The item itself is updated only in
                // onSuccess, so its stored count is still the old one here.
                params.put("change_num", chooseItem.getBuyNum() + 1);
                HttpHelper.getInstance(this).request(api, Apis.CART_UPDATE, params, this, view_loading, CartGoods.class, false);
                break;
            case ApiReqCode.CART_UPDATE:         //减
                params.put("cart_id", chooseItem.getId());
                // The lowered count, or the one typed in the count dialog.
                params.put("change_num", changeNum);
                HttpHelper.getInstance(this).request(api, Apis.CART_UPDATE, params, this, view_loading, CartGoods.class, false);
                break;
            case ApiReqCode.TRADECART_CARTBROKER:       //提交订单
                params.put("cart_ids", cart_ids);
                // price is the running total kept on the device as a double.
                params.put("price", totalPrice);
                params.put("receiver_address", deliveryAddress.getAddress());
                params.put("receiver_name", deliveryAddress.getContact_name());
                params.put("receiver_phone", deliveryAddress.getContact_phone());
                params.put("notes", remark);
                HttpHelper.getInstance(this).request(api, Apis.TRADECART_CARTBROKER, params, this, view_loading, CartBroker.class, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on the request code. Result codes not handled below leave the
        // address and remark unchanged.
        switch (requestCode) {
            case REQ_ADDRESS:          //地址列表
                if (resultCode == RESULT_OK) {
                    // The picked address replaces the current one and enables submission.
                    DeliveryAddress address = (DeliveryAddress) data.getSerializableExtra(MyConst.X_MODEL);
                    initDeliveryAddress(address, true);
                } else if (resultCode == DeliveryAddressActivity.RES_NULL) {    //没有添加地址
                    // Clears the address display and sets the flag false, which blocks submission.
                    initDeliveryAddress(null, false);
                }
                break;
            case REQ_REMARK:      //备注
                if (resultCode == RESULT_OK) {
                    // The remark is stored as returned. Only the tag uses the trimmed value, so a
                    // whitespace-only remark reads 未填写 but is still sent as notes.
                    remark = data.getStringExtra(MyConst.X_KEYWORD);
                    if (TextUtils.isEmpty(remark.trim())) {
                        tv_remark_tag.setText("未填写");
                    } else {
                        tv_remark_tag.setText("已填写");
                    }
                }
                break;
        }
    }

    /**
     * 初始化地址
     *
     * @param address
     * @param hasAddrss
     */
    private void initDeliveryAddress(DeliveryAddress address, boolean hasAddrss) {
        // When the flag is false, deliveryAddress keeps its previous object, but the flag alone
        // blocks submission.
        this.hasAddrss = hasAddrss;
        if (hasAddrss) {
            deliveryAddress = address;
            tv_delivery_name.setText(deliveryAddress.getAddress());
            // The contact name is shown through TextUtil.maxLength with limit 6, while the full
            // name is still what submit sends.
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

    @Override
    public void onSuccess(int api, Object response, Object model) {
        switch (api) {
            case ApiReqCode.ADDRESS_LIST:            //初始收货地址
                // For ADDRESS_LIST, model is cast to a list. A null or empty list leaves the
                // address unset.
                ArrayList<DeliveryAddress> deliveryAddresses = (ArrayList<DeliveryAddress>) model;
                if (deliveryAddresses != null && deliveryAddresses.size() > 0) {
                    initDeliveryAddress(deliveryAddresses.get(0), true);
                }
                break;
            case ApiReqCode.CART_UPDATE_ADD:              //加
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    // Recomputes the count from the stored count, matching what doRequest sent.
                    // The total grows by one unit price and the piece count by one. The minus
                    // label takes the second colour because the count is now at least 2.
                    int count = chooseItem.getBuyNum() + 1;
                    chooseItem.setBuyNum(count);
                    tvChooseSubtract.setTextColor(0xff1d1d1d);
                    tvChooseCount.setText(count + "");
                    totalPrice = Double.parseDouble(BigDecimalUtil.addPrice(String.valueOf(totalPrice), chooseItem.getUnitPrice()));
                    totalNum += 1;
                    setTotalValue();
                } else {
                    ToastUtil.showToast(baseResponse.getSubMsg());
                }
                break;
            case ApiReqCode.CART_UPDATE:              //减、输入数量
                baseResponse = (BaseResponse) response;
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    // change must be taken before setBuyNum, or it would always be 0. Example:
                    // stored count 3 and changeNum 1 give a change of -2. The item becomes 1,
                    // totalNum drops by 2, and totalPrice adds multiplyPrice(unit price, -2).
                    int change = changeNum - chooseItem.getBuyNum();
                    chooseItem.setBuyNum(changeNum);
                    tvChooseSubtract.setTextColor(changeNum == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
                    tvChooseCount.setText(changeNum + "");
                    totalPrice = Double.parseDouble(BigDecimalUtil.addPrice(String.valueOf(totalPrice), BigDecimalUtil.multiplyPrice(chooseItem.getUnitPrice(), change)));
                    totalNum += change;
                    setTotalValue();
                } else {
                    ToastUtil.showToast(baseResponse.getSubMsg());
                }
                break;
            case ApiReqCode.TRADECART_CARTBROKER:           //提交订单
                baseResponse = (BaseResponse) response;
                // The sub-code chooses the outcome: success opens payment, the low-balance code
                // offers a recharge, the low-stock code shows the server message in a dialog, and
                // any other code shows it as a toast.
                String subCode = baseResponse.getSubCode();
                if (subCode.equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    CartBroker cartBroker = (CartBroker) model;
                    // finish is not called, so this screen stays under PayActivity.
                    // overridePendingTransition(0, 0) opens it without an animation.
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra(MyConst.X_MODEL, cartBroker);
                    intent.putExtra(MyConst.X_KEYWORD, 8);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (subCode.equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
                    showBalanceAlert();
                } else if (subCode.equals(ApiResCode.SUB_CODE_STORE_LESS)) {
                    showLessAlert(baseResponse.getSubMsg());
                } else {
                    ToastUtil.showToast(baseResponse.getSubMsg());
                }
                break;
        }

    }

    @Override
    public void onError(int api, Object response, String errMsg) {
        switch (api) {
            case ApiReqCode.ADDRESS_LIST:           //初始收货地址
                // For ADDRESS_LIST, only a TOKEN_CHANGE code acts, closing the screen; other codes
                // leave it open with no address.
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getCode() == ApiResCode.TOKEN_CHANGE) {  //登录已失效
                    finish();                      //关闭界面
                }
                break;
            // For TRADE_BROKER and TRADE_TEA the error text is shown. Other codes, including the
            // cart updates and order submission, get no handling in this method.
            case ApiReqCode.TRADE_BROKER:
            case ApiReqCode.TRADE_TEA:
                ToastUtil.showToast(errMsg);
                break;
        }

    }

    private void showLessAlert(String msg) {
        // Shows the server's message. Both the close icon and the yes button only dismiss the
        // dialog.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cart_less, null);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        TextView tvLess = (TextView) dialogView.findViewById(R.id.tv_less_tip);
        tvLess.setText(msg);
        TextView tvYes = (TextView) dialogView.findViewById(R.id.tv_yes);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(dialogView);
        dlg.show();
        WindowManager m = this.getWindowManager();
        // After showing, the decor padding is cleared and the window width is set to the display
        // width, so the dialog spans the screen.
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dlg.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dlg.getWindow().setAttributes(p);     //设置生效
    }

    private void showBalanceAlert() {
        // Of the three buttons, only yes leads on, opening RechargeActivity after dismissing.
        // Close and no only dismiss.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_balance_less, null);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        TextView tvNo = (TextView) dialogView.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) dialogView.findViewById(R.id.tv_yes);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                startActivity(new Intent(CartConfirmActivity.this, RechargeActivity.class));
            }
        });
        dlg.setContentView(dialogView);
        dlg.show();
        WindowManager m = this.getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dlg.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dlg.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Empty, so a failure for any request leaves the screen as it is.
     */
    @Override
    public void onFailure(int api, String errMsg) {

    }
}
