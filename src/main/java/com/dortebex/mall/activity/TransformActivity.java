/*
 * Lets a buyer split a purchased quantity of goods between shipping, storage and selling, then
 * sends that split to the server. init reads a TradeBroker and an integer source from the
 * launching Intent, shows the goods summary, puts the whole quantity in the shipping count and
 * requests the system config; the config reply fills in the storage and sale tips. The plus, minus
 * and typed-count handlers edit the three counters and then call changeView. tv_submit checks that
 * the counters add up to the purchased total and shows a confirmation dialog, whose confirm button
 * sends TRADE_STOREANDSEND. The reply either opens TransResultActivity or, when the sub-code
 * reports an insufficient balance, shows a dialog that offers a recharge.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.StoreSend;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.model.TradeBroker;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.GlideUtils;

import java.util.HashMap;

/**
 * 交易形式
 */
public class TransformActivity extends BaseActivity implements HttpCallbackListener {
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_transfrom)
    View layout_transfrom;
    @BindView(R.id.tv_store_tip)
    TextView tv_store_tip;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_spec_text)
    TextView tv_spec_text;
    @BindView(R.id.tv_goods_aveprice)
    TextView tv_goods_aveprice;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_count_fh)
    TextView tv_count_fh;
    @BindView(R.id.tv_count_cc)
    TextView tv_count_cc;
    @BindView(R.id.tv_count_sale)
    TextView tv_count_sale;
    @BindView(R.id.tv_subtract_fh)
    TextView tv_subtract_fh;
    @BindView(R.id.tv_add_fh)
    TextView tv_add_fh;
    @BindView(R.id.tv_subtract_cc)
    TextView tv_subtract_cc;
    @BindView(R.id.tv_add_cc)
    TextView tv_add_cc;
    @BindView(R.id.tv_subtract_sale)
    TextView tv_subtract_sale;
    @BindView(R.id.tv_add_sale)
    TextView tv_add_sale;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_goods_totalmoney)
    TextView tv_goods_totalmoney;
    @BindView(R.id.ll_sale_layout)
    LinearLayout ll_sale_layout;
    @BindView(R.id.tv_sale_tip)
    TextView tv_sale_tip;

    @BindView(R.id.tv_transfrom_tip)
    TextView tv_transfrom_tip;
    @BindView(R.id.ll_tea_garden)
    LinearLayout ll_tea_garden;

    /**
     * Set from the TRADE_STOREANDSEND reply and read only by showStoreAlert, which runs right
     * after it is assigned.
     */
    private StoreSend storeSend;


    private int countTotal = 0; // 总数量
    private int countFh = 0; //发货数量
    private int countCc = 0;//仓储数量
    private int countSale = 0;//出售数量
    /**
     * Read from the Intent's X_KEYWORD extra, 0 when absent. Value 5 switches to the ll_tea_garden
     * layout and a plain back exit. Value 4 pairs the ship and storage counts even for resellers
     * and keeps the sale row hidden.
     */
    private int source = 0;
    /**
     * Required: init dereferences it and its goods with no null check, so the Intent must carry it
     * under MyConst.X_MODEL.
     */
    private TradeBroker tradeBroker;

    @Override
    protected int getLayoutId() {
        return R.layout.act_transform;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("交易形式");
        tradeBroker = (TradeBroker) getIntent().getSerializableExtra(MyConst.X_MODEL);
        source = getIntent().getIntExtra(MyConst.X_KEYWORD, 0);
        // Source 5 hides the split controls and tips and shows ll_tea_garden instead; the text
        // setters below still run on the hidden views.
        if (source == 5) {
            tv_transfrom_tip.setVisibility(View.GONE);
            ll_tea_garden.setVisibility(View.VISIBLE);
            layout_transfrom.setVisibility(View.GONE);
            tv_spec_text.setVisibility(View.GONE);
        }
        tv_spec_text.setText(tradeBroker.getGoods().getSpec_text());
        GlideUtils.getInstance().LoadContextBitmap(this, tradeBroker.getGoods().getLogo_url(), iv_pic, R.mipmap.bg_default_small);
        tv_goods_name.setText(tradeBroker.getGoods().getTitle());
        tv_goods_aveprice.setText("¥" + tradeBroker.getAveragePrice());
        tv_goods_num.setText(tradeBroker.getBuyNum() + "件");
        tv_goods_totalmoney.setText("¥" + tradeBroker.getGoodsPrice());
        // The purchased quantity is the total that the split must match at submit, and the upper
        // bound of each counter.
        countTotal = tradeBroker.getBuyNum();
        initData();
        // The tip texts wait for this reply because setValue reads MyApplication.mSystemConfig.
        doRequest(ApiReqCode.SYSTEM_CONFIG);

    }

    /**
     * Builds the shipping-time and storage tips from the global SystemConfig and the goods'
     * per-unit daily storage charge. Its callers invoke it only once mSystemConfig is non-null.
     * The sale row appears only for resellers outside source 4, which is the same case in which
     * the sale counter moves independently.
     */
    private void setValue() {
        tv_send_time.setText(MyApplication.mSystemConfig.getEms_send_time_day() + "天内完成发货");
        String tip = isReseller() ? "托管商品后续支持发货，在“自由交易”中售卖。" : "托管商品后续支持发货。经销商和VIP可在“自由交易”中售卖。";
        tv_store_tip.setText(tip + "请保证账户中有足够的余额，商品仓储" + tradeBroker.getGoods().getStorage_charge() + "元/件/天，账户余额不足时，" + MyApplication.mSystemConfig.getStorage_charge_overdue_autosend() + "天后自动发货");
        if (isReseller() && source != 4) {
            ll_sale_layout.setVisibility(View.VISIBLE);
            tv_sale_tip.setText("商品将在“商城”中出售。" + DateUtil.fromatDate(tradeBroker.getGoods().getDealers_release_end_time(), DateUtil.DATE_HOUR_MINUTE) + " 前没有完成出售的商品，自动转为仓储托管，请关注商品出售情况");
        }
    }

    private boolean isReseller() {
        // True only for a stored user whose user_type is 2. With no stored user it is false, so
        // the counters behave as paired.
        return (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2);
    }

    /**
     * Resets to the starting split: the full quantity shipped, none stored or sold. It runs at
     * start-up and also when the user declines the recharge offer, so declining discards the split
     * the user built.
     */
    private void initData() {
        countFh = countTotal;
        countCc = 0;
        countSale = 0;
        changeView();
    }

    @Override
    protected void doRequest(int action) {
        // A fresh map on every call; the config request sends it empty.
        HashMap<String, Object> parameter = new HashMap<>();
        switch (action) {
            case ApiReqCode.SYSTEM_CONFIG:
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG,
                        Apis.SYSTEM_CONFIG, parameter, this, view_loading, SystemConfig.class, false);
                break;
            case ApiReqCode.TRADE_STOREANDSEND:
                // The three counts go out as chosen; tv_submit has already checked that they add
                // up to countTotal.
                parameter.put("id", tradeBroker.getId());
                parameter.put("send_num", countFh);
                parameter.put("store_num", countCc);
                parameter.put("sell_num", countSale);
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_STOREANDSEND, Apis.TRADE_STOREANDSEND,
                        parameter, this, view_loading, StoreSend.class, false);
                break;
        }
    }

    /**
     * In paired mode (non-reseller, or source 4) a unit removed from shipping moves to storage,
     * keeping countFh + countCc == countTotal. For example, a total of 3 goes from 3/0 to 2/1.
     * Otherwise only countFh changes and the sum is left to the submit check.
     */
    @OnClick(R.id.tv_subtract_fh)
    void tv_subtract_fh() {
        if (countFh == 0) {
            return;
        }
        countFh--;
        if (!isReseller() || source == 4) {
            countCc++;
        }
        changeView();
    }

    /**
     * In paired mode the bound countFh == countTotal means countCc is 0 at that point, so this
     * guard also keeps countCc from going negative.
     */
    @OnClick(R.id.tv_add_fh)
    void tv_add_fh() {
        if (countFh == countTotal) {
            return;
        }
        countFh++;
        if (!isReseller() || source == 4) {
            countCc--;
        }
        changeView();

    }

    /**
     * Mirror of tv_subtract_fh for storage; in paired mode the removed unit goes back to shipping.
     */
    @OnClick(R.id.tv_subtract_cc)
    void tv_subtract_cc() {
        if (countCc == 0) {
            return;
        }
        countCc--;
        if (!isReseller() || source == 4) {
            countFh++;
        }
        changeView();
    }

    /**
     * Mirror of tv_add_fh; in paired mode each added stored unit is taken out of shipping.
     */
    @OnClick(R.id.tv_add_cc)
    void tv_add_cc() {
        if (countCc == countTotal) {
            return;
        }
        countCc++;
        if (!isReseller() || source == 4) {
            countFh--;
        }
        changeView();
    }

    @OnClick(R.id.tv_subtract_sale)
    void tv_subtract_sale() {
        // The sale counter is never paired with the others; the range 0..countTotal is its only
        // limit.
        if (countSale == 0) {
            return;
        }
        countSale--;
        changeView();
    }

    @OnClick(R.id.tv_add_sale)
    void tv_add_sale() {
        if (countSale == countTotal) {
            return;
        }
        countSale++;
        changeView();
    }

    @OnClick(R.id.tv_count_fh)
    void tv_count_fh() {
        // Tapping a count number opens a typed-entry dialog. Here 1, 2 and 3 select the shipping,
        // storage and sale counter in showCountConfirm.
        showCountConfirm(1);
    }

    @OnClick(R.id.tv_count_cc)
    void tv_count_cc() {
        showCountConfirm(2);
    }

    @OnClick(R.id.tv_count_sale)
    void tv_count_sale() {
        showCountConfirm(3);
    }

    // gray when the limit is reached, dark otherwise
    private void changeView() {
        // Redraws all three counters and their button colours from the fields. Every handler that
        // changes a count calls it afterwards; without that call the screen shows stale numbers.
        tv_count_fh.setText(countFh + "");

        tv_subtract_fh.setTextColor(countFh == 0 ? 0xFFB2B2B2 : 0xFF1D1D1D);
        tv_add_fh.setTextColor(countFh == countTotal ? 0xFFB2B2B2 : 0xFF1D1D1D);


        tv_count_cc.setText(countCc + "");
        tv_subtract_cc.setTextColor(countCc == 0 ? 0xFFB2B2B2 : 0xFF1D1D1D);
        tv_add_cc.setTextColor(countCc == countTotal ? 0xFFB2B2B2 : 0xFF1D1D1D);

        tv_count_sale.setText(countSale + "");
        tv_subtract_sale.setTextColor(countSale == 0 ? 0xFFB2B2B2 : 0xFF1D1D1D);
        tv_add_sale.setTextColor(countSale == countTotal ? 0xFFB2B2B2 : 0xFF1D1D1D);
    }

    @OnClick(R.id.tv_tea_garden_submit)
    void tv_tea_garden_submit() {
        // Skips the split and the server request, going straight to the result screen.
        startActivity(new Intent(this, TransResultActivity.class));
        finish();
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        // Needed because resellers outside source 4 edit each counter on its own. For example, a
        // total of 5 with 5 shipped and 2 for sale sums to 7 and is rejected here.
        if ((countCc + countFh + countSale) != countTotal) {
            ToastUtil.showToast("请确认分配数量总和等于购买数量");
            return;
        }

        showConfirm();

    }

    /**
     * Shows the storage-fee breakdown from storeSend as days x units x unit price = total,
     * together with the current balance. Close and No reset the split through initData. Yes opens
     * RechargeActivity and leaves this screen and its counts in place, so the user can submit
     * again after topping up.
     */
    private void showStoreAlert() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_stock, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_banlance = view.findViewById(R.id.tv_banlance);
        tv_banlance.setText("¥" + storeSend.getBalance());
        TextView tv_store_tip = view.findViewById(R.id.tv_store_tip);
        tv_store_tip.setText("请保证账户至少预留" + storeSend.getStoreDay() + "天的仓储费");

        TextView tv_store_price = view.findViewById(R.id.tv_store_price);
        tv_store_price.setText("¥" + storeSend.getStorePrice());
        TextView tv_store_math = view.findViewById(R.id.tv_store_math);
        tv_store_math.setText(storeSend.getStoreDay() + "天x" + storeSend.getStoreNum() + "件x" + storeSend.getUnitPrice() + "元/件/天=" + storeSend.getStorePrice() + "元");

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                startActivity(new Intent(TransformActivity.this, RechargeActivity.class));
            }
        });
        dlg.setContentView(view);
        dlg.show();
        // After show(), the decor padding is cleared and the window width is set to the display
        // width, so the dialog spans the screen; the other dialogs here repeat this step.
        WindowManager m = getWindowManager();
        Window dialogWindow = dlg.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();

        p.width = d.getWidth();
        dlg.getWindow().setAttributes(p);
    }

    /**
     * Summarises the split before sending. The sale line is filled only for resellers outside
     * source 4. The VIP tip appears only for non-resellers whose user_level is 2. Both checks read
     * the stored user each time the dialog opens.
     */
    private void showConfirm() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_trans_confirm, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_fh = view.findViewById(R.id.tv_fh);
        TextView tv_cc = view.findViewById(R.id.tv_cc);
        TextView tv_sale = view.findViewById(R.id.tv_sale);
        TextView tv_vip_sale_tip = view.findViewById(R.id.tv_vip_sale_tip);
        tv_fh.setText("发货：" + countFh + "件");
        tv_cc.setText("仓储：" + countCc + "件");
        if (isReseller() && source != 4) {
            tv_sale.setText("售卖：" + countSale + "件");
        }
        //VIP
        if (!isReseller() && AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_level() == 2) {
            tv_vip_sale_tip.setVisibility(View.VISIBLE);
        } else {
            tv_vip_sale_tip.setVisibility(View.GONE);
        }

        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtil.isFastDoubleClick() is true the tap is ignored and the dialog
                // stays open, so a quick second tap does not send another request.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                dlg.dismiss();
                doRequest(ApiReqCode.TRADE_STOREANDSEND);
            }
        });
        dlg.setContentView(view);
        dlg.show();
        WindowManager m = getWindowManager();
        Window dialogWindow = dlg.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();

        p.width = d.getWidth();
        dlg.getWindow().setAttributes(p);
    }

    @Override
    public void onSuccess(int action, Object result, Object object) {
        switch (action) {
            case ApiReqCode.SYSTEM_CONFIG:
                MyApplication.mSystemConfig = (SystemConfig) object;
                setValue();
                break;
            case ApiReqCode.TRADE_STOREANDSEND:
                BaseResponse baseResponse = (BaseResponse) result;
                storeSend = (StoreSend) object;
                // An insufficient-balance sub-code keeps the activity open with the fee dialog;
                // any other successful reply opens the result screen and finishes this one.
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {//仓储费不足
                    showStoreAlert();
                } else {
                    startActivity(new Intent(this, TransResultActivity.class));
                    finish();
                }

                break;
        }
    }

    @Override
    public void onFailure(int action, String message) {
        switch (action) {
            case ApiReqCode.SYSTEM_CONFIG:
                if (MyApplication.mSystemConfig != null) {
                    setValue();
                }
                break;
        }
    }

    @Override
    public void onError(int action, Object error, String message) {
        // Same config fallback as onFailure.
        switch (action) {
            case ApiReqCode.SYSTEM_CONFIG:
                if (MyApplication.mSystemConfig != null) {
                    setValue();
                }
                break;
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        // Source 5 leaves at once; otherwise a dialog asks before finishing, because leaving drops
        // the split without sending it.
        if (source == 5) {
            finish();
        } else {
            final Dialog dlg = new Dialog(this, R.style.DialogTheme);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_transfrom, null);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            TextView tv_no = view.findViewById(R.id.tv_no);
            TextView tv_yes = view.findViewById(R.id.tv_yes);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    finish();
                }
            });
            dlg.setContentView(view);
            dlg.show();
            WindowManager m = getWindowManager();
            Window dialogWindow = dlg.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dlg.getWindow().getAttributes();

            p.width = d.getWidth();
            dlg.getWindow().setAttributes(p);
        }
    }

    /**
     * Uses the DialogSoftInput style for typed entry. type sets the label and chooses which
     * counter changes: 1 is shipping, 2 is storage, and any other value is sale.
     */
    private void showCountConfirm(int type) {
        final Dialog dlg = new Dialog(this, R.style.DialogSoftInput);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_change_count, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_type = view.findViewById(R.id.tv_type);
        switch (type) {
            case 1:
                tv_type.setText("直接发货");
                break;
            case 2:
                tv_type.setText("仓储托管");
                break;
            case 3:
                tv_type.setText("直接出售");
                break;
        }
        final EditText et_count = view.findViewById(R.id.et_count);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Both the close and the confirm paths toggle the soft keyboard after dismissing
                // the dialog.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    ToastUtil.showToast("请输入数量");
                    return;
                }
                int countNum = Integer.parseInt(count);
                // A value above the purchased total is refused and the field is reset to the
                // maximum. For example, with a total of 5, input 8 leaves 5 in the box and changes
                // no counter.
                if (countNum > countTotal) {
                    ToastUtil.showToast("最多输入" + countTotal);
                    et_count.setText(countTotal + "");
                    return;
                }
                // For example, in paired mode with a total of 5, typing 2 for shipping sets
                // countFh to 2 and countCc to 3.
                switch (type) {
                    case 1:
                        countFh = countNum;
                        // Typed values rebalance the other count under the same rule as the plus
                        // and minus buttons: non-resellers, and source 4.
                        if (!isReseller() || source == 4) {
                            countCc = countTotal - countFh;
                        }
                        break;
                    case 2:
                        countCc = countNum;
                        if (!isReseller() || source == 4) {
                            countFh = countTotal - countCc;
                        }
                        break;
                    default:
                        // The sale count is set on its own, whatever the user type.
                        countSale = countNum;
                        break;
                }
                changeView();
                dlg.dismiss();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        dlg.setContentView(view);
        dlg.show();


    }

}
