/*
 * Shows one order's detail and runs the actions its status allows. The order passed in the intent
 * supplies the trade number; onResume fetches the server copy through doRequest, and onSuccess
 * hands it to setValue, which fills the views, picks the status branch and, for unpaid orders,
 * starts a one-second timer that feeds mHandler's countdown. Every network action goes out through
 * doRequest with an ApiReqCode and comes back through onSuccess, onFailure or onError under the
 * same code. Rearranging a paid order runs as a chain of config request, split dialog, optional
 * typed counts, confirm dialog and then TRADE_STOREANDSEND, with the count fields shared across
 * those steps.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Order;
import com.ralvoria.base.model.StoreSend;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.model.TradeBroker;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.GlideUtils;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the views built at runtime inside the split dialog, while
 * views in the main layout are bound through BindView and OnClick.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, HttpCallbackListener {
    /**
     * Request code for PayActivity; onActivityResult refreshes the order list when it returns.
     */
    private static final int CODE_PAY = 16;
    /**
     * Request code for DeliveryAddressActivity; no result branch reads it, because onResume
     * reloads the detail when this screen returns.
     */
    private static final int REQ_ADDRESS = 17;
    @BindView(R.id.iv_loc)
    ImageView iv_loc;
    @BindView(R.id.iv_stauts)
    ImageView iv_stauts;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.ll_address_edit)
    LinearLayout ll_address_edit;
    @BindView(R.id.tv_logistical)
    TextView tv_logistical;
    @BindView(R.id.tv_delivery_person)
    TextView tv_delivery_person;
    @BindView(R.id.tv_delivery_phone)
    TextView tv_delivery_phone;
    @BindView(R.id.tv_delivery_name)
    TextView tv_delivery_name;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_price_single)
    TextView tv_price_single;
    @BindView(R.id.tv_stock_info)
    TextView tv_stock_info;
    @BindView(R.id.tv_buy_num)
    TextView tv_buy_num;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_place_time)
    TextView tv_order_place_time;
    @BindView(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;
    @BindView(R.id.tv_order_pay_method)
    TextView tv_order_pay_method;
    @BindView(R.id.tv_order_refund_time)
    TextView tv_order_refund_time;
    @BindView(R.id.tv_order_refund_msg)
    TextView tv_order_refund_msg;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.tv_spec_text)
    TextView tv_spec_text;
    @BindView(R.id.tv_pay_countdown)
    TextView tv_pay_countdown;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_pay_method)
    LinearLayout ll_pay_method;
    @BindView(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @BindView(R.id.ll_refund_time)
    LinearLayout ll_refund_time;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_order_cancel)
    TextView tv_order_cancel;
    @BindView(R.id.tv_topay)
    TextView tv_topay;
    @BindView(R.id.tv_order_logistics)
    TextView tv_order_logistics;
    @BindView(R.id.tv_update_transfrom)
    TextView tv_update_transfrom;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.ll_logistical)
    LinearLayout ll_logistical;

    @BindView(R.id.ll_active_layout)
    LinearLayout ll_active_layout;
    @BindView(R.id.tv_active_no)
    TextView tv_active_no;
    @BindView(R.id.tv_active_remark)
    TextView tv_active_remark;

    /**
     * Starts as the intent's copy and is replaced by each TRADE_DETAIL response, so every later
     * request and label uses the server's latest state.
     */
    private Order mOrder;
    /**
     * Views of the split dialog, looked up again each time showTransfromAlert builds it;
     * changeView writes to them, so it can only run once that dialog has been built.
     */
    private TextView tv_subtract_fh, tv_count_fh, tv_add_fh, tv_subtract_cc, tv_count_cc, tv_add_cc, tv_count_sale, tv_subtract_sale, tv_add_sale,
            tv_send_time, tv_store_tip, tv_sale_tip, tv_submit;
    /**
     * countTotal is set to the bought quantity before the split dialog opens and bounds every
     * count; the other three are the split sent as send_num, store_num and sell_num.
     */
    private int countTotal = 1, countFh = 0, countCc = 0, countSale = 0;// 订单总数，发货数，仓储数，出售数

    /**
     * Seconds left to pay, taken from the order and lowered by one on each timer tick.
     */
    private long remainTime = 0;
    /**
     * Result of the last TRADE_STOREANDSEND response, read by showStoreAlert for the balance and
     * storage cost figures.
     */
    private StoreSend storeSend;
    private ClipboardManager clipboard;
    /**
     * Single-thread scheduler for the payment countdown, non-null only while a countdown runs;
     * setValue, the handler at zero and onDestroy shut it down and clear it.
     */
    private ScheduledExecutorService sesTimer;
    /**
     * Runs on the main thread and receives one message per second from sesTimer. Each tick lowers
     * remainTime and redraws the countdown. When it reaches zero the timer is stopped and the
     * detail is reloaded with TRADE_DETAIL, so the screen shows the status the server now reports
     * instead of a local guess.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 1 is posted, by the timer started in setValue. The value is lowered
            // before formatting, so with 3 seconds left the first tick shows 2.
            if (msg.what == 1) {
                --remainTime;
                String timer = DateUtil.getTimeMS(remainTime);
                tv_pay_countdown.setText(String.format("请在%s内完成支付，超时订单自动取消", timer));
                if (remainTime <= 0) {
                    sesTimer.shutdownNow();
                    sesTimer = null;
                    doRequest(ApiReqCode.TRADE_DETAIL);
                }

            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("订单详情");
        // This copy provides the trade number for the first detail request in onResume, which runs
        // after init.
        mOrder = (Order) getIntent().getSerializableExtra(MyConst.X_MODEL);

        iv_loc.setImageResource(R.mipmap.ic_loc_red);
        tv_edit.setText("修改地址");
        tv_edit.setTextColor(0xffea2c2c);

        // Kept for copying the trade number in onViewClick.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, including after the address editor, payment or
        // recharge screens close, so the shown status stays current.
        super.onResume();
        doRequest(ApiReqCode.TRADE_DETAIL);
    }


    @Override
    public void onClick(View v) {
        // Handles only the split dialog's controls, registered in showTransfromAlert; tapping a
        // count label opens the typed-entry dialog, where type 1, 2 or 3 selects the shipping,
        // storage or sale count.
        switch (v.getId()) {
            case R.id.tv_subtract_fh:
                tv_subtract_fh();
                break;
            case R.id.tv_count_fh:
                showCountConfirm(1);
                break;
            case R.id.tv_add_fh:
                tv_add_fh();
                break;
            case R.id.tv_subtract_cc:
                tv_subtract_cc();
                break;
            case R.id.tv_count_cc:
                showCountConfirm(2);
                break;
            case R.id.tv_add_cc:
                tv_add_cc();
                break;
            case R.id.tv_count_sale:
                showCountConfirm(3);
                break;
            case R.id.tv_subtract_sale:
                tv_subtract_sale();
                break;
            case R.id.tv_add_sale:
                tv_add_sale();
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.ll_address_edit, R.id.tv_logistical, R.id.tv_order_logistics, R.id.tv_order_cancel, R.id.tv_order_to_copy, R.id.tv_topay, R.id.tv_update_transfrom})
    void onViewClick(View v) {
        // Drops taps that follow another too quickly, so a double tap cannot start two activities
        // or requests.
        if (ClickUtil.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.tv_update_transfrom:// 修改安排
                // countTotal must equal the bought quantity before the dialog is built, because
                // initData and every bound check read it. The dialog itself opens only after the
                // config request (SYSTEM_CONFIG) returns.
                countTotal = mOrder.getBuy_num();
                doRequest(ApiReqCode.SYSTEM_CONFIG);
                break;
            case R.id.ll_address_edit:// 修改地址
                Intent addressIntent = new Intent(this, DeliveryAddressActivity.class);
                addressIntent.putExtra(MyConst.X_KEYWORD, true);
                addressIntent.putExtra(MyConst.X_SOURCE, OrderDetailActivity.class.getSimpleName());
                addressIntent.putExtra(MyConst.X_MODEL, mOrder);
                startActivityForResult(addressIntent, REQ_ADDRESS);
                break;
            case R.id.tv_order_cancel:// 取消订单
                showOrderCancelAlert();
                break;
            case R.id.tv_logistical:
            case R.id.tv_order_logistics:
                // Orders without an express number have nothing to track, so the tap does nothing.
                if (TextUtils.isEmpty(mOrder.getExpress_number())) {
                    return;
                }
                Intent logisticsIntent = new Intent(this, LogisticsActivity.class);
                logisticsIntent.putExtra(MyConst.X_MODEL, mOrder);
                startActivity(logisticsIntent);
                break;
            case R.id.tv_order_to_copy:// 复制流水号
                // Copies the trade number as plain text.
                ClipData m_ClipData = ClipData.newPlainText(null, mOrder.getTrade_no());
                clipboard.setPrimaryClip(m_ClipData);
                ToastUtil.showToast("已复制到剪贴板");
                break;
            case R.id.tv_topay:// 去付款
                // Builds a TradeBroker from the order's own fields so PayActivity can show and pay
                // this existing order; the bill price is passed both as the goods price and as the
                // bill price.
                TradeBroker tb = new TradeBroker();
                Goods goods = new Goods();
                goods.setLogo_url(mOrder.getLogo_url());
                goods.setTitle(mOrder.getTitle());
                goods.setStorage_charge(mOrder.getStorage_charge());
                goods.setDealers_release_end_time(mOrder.getDealers_release_end_time());
                tb.setGoods(goods);
                tb.setAveragePrice(mOrder.getPrice());
                tb.setBuyNum(mOrder.getBuy_num());
                tb.setGoodsPrice(mOrder.getBill_price());
                tb.setId(mOrder.getId());
                tb.setBillPrice(mOrder.getBill_price());

                Intent payIntent = new Intent(OrderDetailActivity.this, PayActivity.class);
                payIntent.putExtra(MyConst.X_MODEL, tb);

                // The bill source picks the PayActivity mode: quota sends 2, seckill 3 and
                // allocate 4; any other source sends no keyword extra.
                if (mOrder.getBill_source().equals("quota"))
                    payIntent.putExtra(MyConst.X_KEYWORD, 2);
                if (mOrder.getBill_source().equals("seckill"))
                    payIntent.putExtra(MyConst.X_KEYWORD, 3);
                if (mOrder.getBill_source().equals("allocate"))
                    payIntent.putExtra(MyConst.X_KEYWORD, 4);

                // Started for a result so onActivityResult can refresh the order list when payment
                // returns.
                startActivityForResult(payIntent, CODE_PAY);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Lowers the shipping count. For non-resellers and product_type 1, each unit moves to storage,
     * keeping shipping plus storage at countTotal; for example, with a total of 4, shipping 4 and
     * storage 0 become 3 and 1.
     */
    void tv_subtract_fh() {
        if (countFh == 0) {
            return;
        }
        --countFh;
        if (!isReseller() || mOrder.getProduct_type() == 1) {
            ++countCc;
        }
        changeView();
    }

    /**
     * Raises the shipping count up to countTotal. In the linked case storage drops by one; it
     * stays non-negative because there the buttons, initData and the typed entry keep the two
     * counts summing to countTotal, so shipping below the total means storage above zero.
     */
    void tv_add_fh() {
        if (countFh == countTotal) {
            return;
        }
        ++countFh;
        if (!isReseller() || mOrder.getProduct_type() == 1) {
            --countCc;
        }
        changeView();
    }

    /**
     * Storage mirror of tv_subtract_fh: in the linked case the unit moves back to shipping.
     */
    void tv_subtract_cc() {
        if (countCc == 0) {
            return;
        }
        --countCc;
        if (!isReseller() || mOrder.getProduct_type() == 1) {
            ++countFh;
        }
        changeView();
    }

    /**
     * Storage mirror of tv_add_fh, bounded by countTotal; in the linked case shipping drops by
     * one.
     */
    void tv_add_cc() {
        if (countCc == countTotal) {
            return;
        }
        ++countCc;
        if (!isReseller() || mOrder.getProduct_type() == 1) {
            --countFh;
        }
        changeView();
    }

    /**
     * The sale count moves on its own and never adjusts shipping or storage; the submit check in
     * showTransfromAlert catches a split that no longer adds up.
     */
    void tv_subtract_sale() {
        if (countSale == 0) {
            return;
        }
        --countSale;
        changeView();
    }

    /**
     * Raises the sale count up to countTotal; for example, with a total of 3 and counts of 3, 0
     * and 1, the sum of 4 is refused on submit.
     */
    void tv_add_sale() {
        if (countSale == countTotal) {
            return;
        }
        ++countSale;

        changeView();
    }

    /**
     * Resets the split so everything ships, the starting state of each split dialog; it needs
     * countTotal set and the dialog views looked up.
     */
    private void initData() {
        countFh = countTotal;
        countCc = 0;
        countSale = 0;
        changeView();
    }

    /**
     * Writes the three counts and greys each minus button at 0 and each plus button at countTotal.
     * The colour is only a hint; the tv_ methods' own bound checks are what stop the change.
     */
    private void changeView() {
        tv_count_fh.setText(countFh + "");
        tv_subtract_fh.setTextColor(countFh == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
        tv_add_fh.setTextColor(countFh == countTotal ? 0xffb2b2b2 : 0xff1d1d1d);

        tv_count_cc.setText(countCc + "");
        tv_subtract_cc.setTextColor(countCc == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
        tv_add_cc.setTextColor(countCc == countTotal ? 0xffb2b2b2 : 0xff1d1d1d);

        tv_count_sale.setText(countSale + "");
        tv_subtract_sale.setTextColor(countSale == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
        tv_add_sale.setTextColor(countSale == countTotal ? 0xffb2b2b2 : 0xff1d1d1d);
    }

    /**
     * 取消订单提示
     */
    private void showOrderCancelAlert() {
        // Confirmation dialog; only the yes button sends TRADE_CANCLE, whose success refreshes the
        // order list and closes this screen.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_cancle, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_msg.setVisibility(View.GONE);
        tv_tip.setText("是否取消订单？");

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();

            }
        });
        tv_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                doRequest(ApiReqCode.TRADE_CANCLE);
            }
        });

        dlg.setContentView(view);

        dlg.show();
        // After showing, the dialog window loses its decor padding and is stretched to the display
        // width; the other dialogs here repeat the same steps.
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * 调整发货/仓储
     */
    private void showTransfromAlert() {
        // Opened only after SYSTEM_CONFIG returns or from a cached config, since the tips below
        // read MyApplication.mSystemConfig.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_transfrom, null);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_subtract_fh = (TextView) view.findViewById(R.id.tv_subtract_fh);
        // The activity is the listener for all nine controls, and onClick routes them by view id.
        tv_subtract_fh.setOnClickListener(this);
        tv_count_fh = (TextView) view.findViewById(R.id.tv_count_fh);
        tv_count_fh.setOnClickListener(this);
        tv_add_fh = (TextView) view.findViewById(R.id.tv_add_fh);
        tv_add_fh.setOnClickListener(this);
        tv_subtract_cc = (TextView) view.findViewById(R.id.tv_subtract_cc);
        tv_subtract_cc.setOnClickListener(this);
        tv_count_cc = (TextView) view.findViewById(R.id.tv_count_cc);
        tv_count_cc.setOnClickListener(this);
        tv_add_cc = (TextView) view.findViewById(R.id.tv_add_cc);
        tv_add_cc.setOnClickListener(this);
        tv_count_sale = (TextView) view.findViewById(R.id.tv_count_sale);
        tv_count_sale.setOnClickListener(this);
        tv_subtract_sale = (TextView) view.findViewById(R.id.tv_subtract_sale);
        tv_subtract_sale.setOnClickListener(this);
        tv_add_sale = (TextView) view.findViewById(R.id.tv_add_sale);
        tv_add_sale.setOnClickListener(this);

        tv_send_time = (TextView) view.findViewById(R.id.tv_send_time);
        tv_store_tip = (TextView) view.findViewById(R.id.tv_store_tip);
        tv_sale_tip = (TextView) view.findViewById(R.id.tv_sale_tip);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);

        // Day counts come from the system config; the storage tip also quotes the order's per-item
        // storage charge.
        tv_send_time.setText(MyApplication.mSystemConfig.getEms_send_time_day() + "天内完成发货");
        String text_reseller = "托管商品后续支持发货，在“自由交易”中售卖。";
        String text_customer = "托管商品后续支持发货。经销商和VIP可在“自由交易”中售卖。";
        String all_text = "请保证账户中有足够的余额，商品仓储" + mOrder.getStorage_charge() + "元/件/天，账户余额不足时，" + MyApplication.mSystemConfig.getStorage_charge_overdue_autosend() + "天后自动发货";
        // Resellers and other users get different lead-in text before the shared balance warning.
        tv_store_tip.setText((isReseller() ? text_reseller : text_customer) + all_text);

        LinearLayout ll_sale_layout = (LinearLayout) view.findViewById(R.id.ll_sale_layout);
        // The sale row is shown only to resellers with product_type 0, a case in which the plus
        // and minus buttons move each count independently.
        if (isReseller() && mOrder.getProduct_type() == 0) {
            ll_sale_layout.setVisibility(View.VISIBLE);
            tv_sale_tip.setText("商品将在“商城”中出售。" + DateUtil.fromatDate(mOrder.getDealers_release_end_time(), DateUtil.DATE_HOUR_MINUTE) +
                    " 前没有完成出售的商品，自动转为仓储托管，请关注商品出售情况");
        }
        // Runs after the views above are assigned, since changeView writes into them.
        initData();

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The split must cover the bought quantity exactly; for example, with a total of
                // 5, shipping 2 and storing 2 gives 4 and is refused with a toast, leaving the
                // dialog open.
                if (countCc + countFh + countSale != countTotal) {
                    ToastUtil.showToast("请确认分配数量总和等于购买数量");
                    return;
                }
                dlg.dismiss();
                // The split dialog closes before the confirm dialog, and the counts stay in the
                // fields for the request.
                showConfirm();
            }
        });

        dlg.setContentView(view);

        dlg.show();
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * 确认分配对话框
     */
    private void showConfirm() {
        // Summarises the split before it is sent; tapping yes sends TRADE_STOREANDSEND with the
        // current counts.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_trans_confirm, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ((TextView) view.findViewById(R.id.tv_fh)).setText("发货：" + countFh + "件");
        ((TextView) view.findViewById(R.id.tv_cc)).setText("仓储：" + countCc + "件");
        TextView tv_sale = (TextView) view.findViewById(R.id.tv_sale);
        TextView tv_vip_sale_tip = (TextView) view.findViewById(R.id.tv_vip_sale_tip);
        // The sale line gets its count only when the sale row was offered.
        if (isReseller() && mOrder.getProduct_type() == 0) {
            tv_sale.setText("售卖：" + countSale + "件");
        }
        // The extra tip is shown to non-resellers whose user_level is 2 and hidden for everyone
        // else.
        if (!isReseller() && AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_level() == 2) {
            tv_vip_sale_tip.setVisibility(View.VISIBLE);
        } else {
            tv_vip_sale_tip.setVisibility(View.GONE);
        }
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                doRequest(ApiReqCode.TRADE_STOREANDSEND);
            }
        });

        dlg.setContentView(view);

        dlg.show();
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * 余额不足提示
     */
    private void showStoreAlert() {
        // Shown when TRADE_STOREANDSEND answers with the low-balance sub-code; the figures come
        // from the StoreSend in that response, and the formula line reads days x items x unit
        // price = total.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_stock, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ((TextView) view.findViewById(R.id.tv_banlance)).setText(storeSend.getBalance() + "");
        ((TextView) view.findViewById(R.id.tv_store_tip)).setText("请保证账户至少预留" + storeSend.getStoreDay() + "天的仓储费");
        ((TextView) view.findViewById(R.id.tv_store_price)).setText(storeSend.getStorePrice() + "");
        ((TextView) view.findViewById(R.id.tv_store_math)).setText(storeSend.getStoreDay() + "天x" + storeSend.getStoreNum()
                + "件x" + storeSend.getUnitPrice() + "元/件/天=" + storeSend.getStorePrice() + "元");

        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without recharging puts the split back to all-shipping through initData.
                initData();
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                dlg.dismiss();

            }
        });
        tv_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Recharge opens on top; returning triggers onResume, which reloads the detail.
                startActivity(new Intent(OrderDetailActivity.this, RechargeActivity.class));
            }
        });

        dlg.setContentView(view);

        dlg.show();
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * 调整数量提示
     */
    private void showCountConfirm(final int type) {
        // Typed-entry alternative to the plus and minus buttons; type 1, 2 and 3 select shipping,
        // storage and sale.
        final Dialog dlg = new Dialog(this, R.style.DialogSoftInput);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_count, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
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

            default:
                break;
        }
        TextView tv_subtract = (TextView) view.findViewById(R.id.tv_subtract);
        final EditText et_count = (EditText) view.findViewById(R.id.et_count);
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open with a prompt.
                String count = et_count.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    ToastUtil.showToast("请输入数量");
                    return;
                }
                int num = Integer.parseInt(count);
                // A value above countTotal is not applied; the field is reset to the maximum and
                // the dialog stays open for another confirm, so with a total of 5, typing 8 shows
                // 5.
                if (num > countTotal){
                    ToastUtil.showToast("最多输入" + countTotal);
                    et_count.setText(countTotal + "");
                }else {
                    if (type == 1) {
                        countFh = num;
                        // Under the same rule as the +/- buttons (non-resellers and product_type 1)
                        // the other count is filled with the complement, for example a total of 5
                        // with 3 typed for shipping sets storage to 2. Otherwise each count is set
                        // on its own, and the submit check enforces the total.
                        if (!isReseller() || mOrder.getProduct_type() == 1){
                            countCc = countTotal - countFh;
                        }

                    } else if (type == 2) {
                        countCc = num;
                        if (!isReseller() || mOrder.getProduct_type() == 1){
                            countFh = countTotal - countCc;
                        }

                    } else {
                        // Sale counts never fill in another count.
                        countSale = num;
                    }
                    // Refreshes the split dialog's labels and button colours, then closes this
                    // one.
                    changeView();
                    dlg.dismiss();
                }
            }
        });

        dlg.setContentView(view);

        dlg.show();
    }

    /**
     * 判断当前用户是否是经销商
     */
    private boolean isReseller() {
        // A user_type of 2 marks a reseller; with no stored user the answer is false.
        if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from PayActivity, whatever the result code, refreshes the order list; this
        // screen reloads itself in onResume.
        if (requestCode == CODE_PAY) {
            MyOrderActivity.instance.refresh();
        }
    }

    @Override
    protected void doRequest(int what) {
        // Each request fills a new parameter map; view_loading is handed to HttpHelper with every
        // call.
        HashMap<String, Object> params = new HashMap<>();
        switch (what) {
            case ApiReqCode.TRADE_CANCLE:// 订单取消
                params.put("trade_id", mOrder.getId());
                params.put("trade_no", mOrder.getTrade_no());
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_CANCLE, Apis.TRADE_CANCLE, params, this, view_loading);
                break;
            case ApiReqCode.TRADE_STOREANDSEND:// 发货仓储分配
                // Sends the split held in the count fields together with the order id; the
                // response is parsed into StoreSend.
                params.put("id", mOrder.getId());
                params.put("send_num", countFh);
                params.put("store_num", countCc);
                params.put("sell_num", countSale);
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_STOREANDSEND, Apis.TRADE_STOREANDSEND, params, this, view_loading, StoreSend.class, false);
                break;
            case ApiReqCode.TRADE_DETAIL:
                // Fetched by trade number with GET and parsed into Order.
                params.put("trade_no", mOrder.getTrade_no());
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.TRADE_DETAIL, Apis.TRADE_DETAIL, params, this, view_loading, Order.class, false);
                break;
            case ApiReqCode.SYSTEM_CONFIG:// 获取系统配置,主要获取存储提示返回
                // Sent with an empty parameter map.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG, params, this, view_loading, SystemConfig.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response, Object model) {
        switch (requestCode) {
            case ApiReqCode.TRADE_CANCLE:
                ToastUtil.showToast("订单取消成功");
                // On cancel success the order list is refreshed before this screen closes.
                MyOrderActivity.instance.refresh();
                finish();
                break;
            // TRADE_STOREANDSEND reports its outcome through a sub-code inside a successful response.
            // Success leaves both this screen and the order list; a low-balance sub-code shows the
            // recharge prompt using the StoreSend returned with it; any other sub-code shows the
            // server message.
            case ApiReqCode.TRADE_STOREANDSEND:
                BaseResponse result = (BaseResponse) response;
                // Kept for showStoreAlert, which reads its balance and storage figures.
                storeSend = (StoreSend) model;
                if (result.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    startActivity(new Intent(OrderDetailActivity.this, TransResultActivity.class));
                    // Closes the order list as well as this screen, leaving TransResultActivity on
                    // top.
                    AppManager.getInstance().finishActivity(MyOrderActivity.class);
                    finish();
                } else if (result.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
                    showStoreAlert();
                } else {
                    ToastUtil.showToast(result.getSubMsg());
                }
                break;
            case ApiReqCode.TRADE_DETAIL:
                // The response replaces the intent's copy, then setValue redraws every view.
                mOrder = (Order) model;
                setValue();
                break;
            case ApiReqCode.SYSTEM_CONFIG:
                // Cached app-wide, where setValue also reads its trade notice and onFailure and
                // onError fall back to it.
                MyApplication.mSystemConfig = (SystemConfig) model;
                showTransfromAlert();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errMsg) {
        switch (requestCode) {
            // A detail failure shows the message and closes the screen.
            case ApiReqCode.TRADE_DETAIL:
                ToastUtil.showToast(errMsg);
                finish();
                break;
            case ApiReqCode.SYSTEM_CONFIG:
                // A failed config fetch still opens the split dialog when an earlier config is
                // cached; with none cached the dialog stays closed, since its tips need it.
                if (MyApplication.mSystemConfig != null)
                    showTransfromAlert();
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, Object response, String errMsg) {
        switch (requestCode) {
            // Handled the same way as in onFailure for both codes.
            case ApiReqCode.TRADE_DETAIL:
                ToastUtil.showToast(errMsg);
                finish();
                break;
            case ApiReqCode.SYSTEM_CONFIG:
                if (MyApplication.mSystemConfig != null)
                    showTransfromAlert();
                break;
        }
    }

    /**
     * 数据设置到view上
     */
    private void setValue() {
        // Stops a countdown from an earlier load before this one may start its own, so reloads do
        // not stack timers.
        if (sesTimer != null) {
            sesTimer.shutdownNow();
            sesTimer = null;
        }

        String express_number = mOrder.getExpress_number();
        // Placeholder text when no express number exists; tapping it then does nothing, per
        // onViewClick.
        tv_logistical.setText(TextUtils.isEmpty(express_number) ? "暂无单号" : express_number);

        tv_delivery_person.setText(mOrder.getReceiver_name());
        tv_delivery_phone.setText(mOrder.getReceiver_phone());
        tv_delivery_name.setText(mOrder.getReceiver_address());

        // The activity block shows only for orders with an active_no, and its remark only when the
        // cached config has a trade notice.
        String active_no = mOrder.getActive_no();
        if (TextUtils.isEmpty(active_no)) {
            ll_active_layout.setVisibility(View.GONE);
            tv_active_remark.setVisibility(View.GONE);
        } else {
            ll_active_layout.setVisibility(View.VISIBLE);
            tv_active_no.setText(active_no);

            if (MyApplication.mSystemConfig == null || TextUtils.isEmpty(MyApplication.mSystemConfig.getTrade_notice_msg())) {
                tv_active_remark.setVisibility(View.GONE);
            } else {
                tv_active_remark.setVisibility(View.VISIBLE);
                tv_active_remark.setText(MyApplication.mSystemConfig.getTrade_notice_msg());
            }
        }

        GlideUtils.getInstance().LoadContextBitmap(ctx, mOrder.getLogo_url(), iv_pic, R.mipmap.bg_default_small);
        tv_goods_title.setText(mOrder.getTitle());

        tv_status.setText(mOrder.getBill_status_name());

        tv_pay_money.setText("¥" + mOrder.getBill_price());
        tv_price_single.setText("¥" + mOrder.getPrice());
        tv_buy_num.setText("x" + mOrder.getBuy_num());

        tv_order_no.setText(mOrder.getTrade_no());
        tv_order_place_time.setText(mOrder.getCreate_time());
        tv_order_pay_time.setText(mOrder.getPayment_time());
        tv_order_pay_method.setText(mOrder.getPay_way());
        tv_source.setVisibility(View.VISIBLE);
        tv_source.setText(mOrder.getBill_source_name());

        // Falls back to the plain spec when the spec data has no text.
        String spec_text = mOrder.getSpec_data().getSpec_text();
        if (TextUtils.isEmpty(spec_text)) {
            tv_spec_text.setText(mOrder.getSpec());
        } else {
            tv_spec_text.setText(spec_text);
        }

        // Resellers (user_type 2) also see the sale count.
        if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
            tv_stock_info.setText("提货" + mOrder.getSend_num() + "    仓储" + mOrder.getStore_num() + "    出售" + mOrder.getSell_num());
        } else {
            tv_stock_info.setText("提货" + mOrder.getSend_num() + "    仓储" + mOrder.getStore_num());
        }

        // Every status-specific view starts hidden or at its default, so a reload after a status
        // change drops the previous status's buttons; the branches below turn on what applies.
        ll_bottom.setVisibility(View.GONE);
        tv_order_cancel.setVisibility(View.GONE);
        tv_topay.setVisibility(View.GONE);
        tv_order_logistics.setVisibility(View.GONE);
        tv_update_transfrom.setVisibility(View.GONE);
        tv_stock_info.setVisibility(View.VISIBLE);
        ll_address.setVisibility(View.VISIBLE);
        // Address editing follows the server flag, where 0 means not editable.
        ll_address_edit.setVisibility(mOrder.getIs_can_edit_address() == 0 ? View.GONE : View.VISIBLE);
        tv_pay_countdown.setVisibility(View.GONE);
        ll_pay_method.setVisibility(View.GONE);
        ll_pay_time.setVisibility(View.GONE);

        // Branch order matters: the stored-only check runs before PAID, so a paid order with
        // nothing shipped and some stored shows as warehoused, without the rearrange button.
        String bill_status = mOrder.getBill_status();
        if (bill_status.equals("UNPAID")) {// 未支付
            remainTime = mOrder.getRemain_time();
            // A countdown runs only with time left; the timer posts message 1 to mHandler every
            // second after a one-second delay, from its own thread, so the handler makes the view
            // updates.
            if (remainTime > 0) {
                tv_pay_countdown.setVisibility(View.VISIBLE);
                sesTimer = new ScheduledThreadPoolExecutor(1);
                sesTimer.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 1, 1, TimeUnit.SECONDS);
            } else {
                tv_pay_countdown.setVisibility(View.GONE);
            }
            // Unpaid orders offer cancel and pay and hide the stock split line.
            ll_bottom.setVisibility(View.VISIBLE);
            tv_order_cancel.setVisibility(View.VISIBLE);
            tv_topay.setVisibility(View.VISIBLE);
            tv_stock_info.setVisibility(View.GONE);


            iv_stauts.setImageResource(R.mipmap.ic_order_pay);
        } else if (bill_status.equals("SEND")) {// 已发货
            ll_bottom.setVisibility(View.VISIBLE);
            tv_order_logistics.setVisibility(View.VISIBLE);
            iv_stauts.setImageResource(R.mipmap.ic_order_shiped);

            ll_pay_method.setVisibility(View.VISIBLE);
            ll_pay_time.setVisibility(View.VISIBLE);
        } else if (mOrder.getPayment_status().equals("PAID") && mOrder.getSend_num() == 0 && mOrder.getStore_num() > 0) {// 已仓储
            iv_stauts.setImageResource(R.mipmap.ic_order_warehoused);
            ll_address.setVisibility(View.GONE);
            ll_pay_method.setVisibility(View.VISIBLE);
            ll_pay_time.setVisibility(View.VISIBLE);
        } else if (bill_status.equals("PAID")) {// 已支付 未发货
            // The rearrange button shows only while set_send_store is N.
            if (mOrder.getSet_send_store().equals("N")) {
                ll_bottom.setVisibility(View.VISIBLE);
                tv_update_transfrom.setVisibility(View.VISIBLE);
            }
            iv_stauts.setImageResource(R.mipmap.ic_order_ship);
            ll_pay_method.setVisibility(View.VISIBLE);
            ll_pay_time.setVisibility(View.VISIBLE);
        } else if (bill_status.equals("REFUND")) {// 已退款
            iv_stauts.setImageResource(R.mipmap.ic_order_invalid);
            ll_refund_time.setVisibility(View.VISIBLE);
            tv_order_refund_time.setText(mOrder.getRefund_time());
            tv_order_refund_msg.setText(mOrder.getRefund_msg());
        } else {
            iv_stauts.setImageResource(R.mipmap.ic_order_invalid);
            ll_address.setVisibility(View.GONE);

        }
        tv_remark.setText(mOrder.getNotes());
    }

    /**
     * The back arrow in the layout closes the screen.
     */
    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its thread no longer posts ticks after the screen is gone.
        super.onDestroy();
        if (sesTimer != null) {
            sesTimer.shutdownNow();
            sesTimer = null;
        }
    }
}
