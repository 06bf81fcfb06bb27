/*
 * Shows a payment dialog that lets the user pick a payment method, then sends the server calls
 * that pay either a single order (TradeBroker) or a cart checkout (CartBroker, source 8). Control
 * runs from init to the system config, which is taken from MyApplication or fetched, then to
 * showAlertDialog, initData and the account query. Every request goes out through doRequest, and
 * every successful reply comes back to onSuccess, which either chains the next request or hands
 * off to the WeChat or Alipay SDK. Wallet and earnings payments first check that a trade password
 * exists, then ask for it in a dialog. The fields type, source, tradePwd, tradeBroker and
 * cartBroker are shared by all these steps, and each successful payment ends in toTransfrom.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.dortebex.mall.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.AlipayResult;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.CartBroker;
import com.ralvoria.base.model.PayOnline;
import com.ralvoria.base.model.PayResult;
import com.ralvoria.base.model.Status;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.model.TradeBroker;
import com.ralvoria.base.model.UserInfo;
import com.ralvoria.base.util.BigDecimalUtil;
import com.ralvoria.base.util.MD5Util;
import com.ralvoria.password.GridPasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付(余额支付, 微信支付, 支付宝支付, 收益支付, 易宝支付)
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, HttpCallbackListener {

    /**
     * Value of Message.what under which the Alipay worker thread posts its raw result; mHandler
     * acts on no other value.
     */
    private static final int SDK_ALIPAY_FLAG = 1;
    private static final int SDK_ALIPAY_CHECK_FLAG = 2;
    /**
     * Alipay resultStatus strings that mHandler matches; each is mapped there to an internal code
     * from 0 to 5, and any other status maps to -1.
     */
    private static final String ALIPAY_MSG_SUCCESS = "9000";
    private static final String ALIPAY_MSG_PROCESSING = "8000";
    private static final String ALIPAY_MSG_FAILED = "4000";
    private static final String ALIPAY_MSG_CANCLE = "6001";
    private static final String ALIPAY_MSG_NET_ERROR = "6002";
    private static final String ALIPAY_MSG_UNKNOWN = "6004";

    /**
     * Set in init to the most recently created PayActivity, so other classes can reach the live
     * instance and its getters.
     */
    public static PayActivity instance;
    private TextView tv_bill_price;     //支付金额
    private TextView tv_ok;             //确定支付
    private ImageView iv_close;         //dialog关闭
    /**
     * Tick images, one per payment row; changeSel shows only the one whose position in ivList
     * equals type.
     */
    private ImageView iv_ye, iv_wx, iv_zfb, iv_sy, iv_yb;  //pay Bg
    private RelativeLayout rl_ye, rl_wx, rl_zfb, rl_sy, rl_yb; //余额支付, 微信支付, 支付宝支付, 收益支付, 易宝支付
    /**
     * Order is wallet, WeChat, Alipay, earnings, yb, which matches the type indices 0 to 4 used in
     * onClick.
     */
    private ArrayList<ImageView> ivList;    //选中动画的iv集合
    private TextView tv_ye;             //余额
    private TextView tv_pay_cancel;     //余额不足取消支付
    private TextView tv_recharge;       //马上充值
    private LinearLayout ll_pay_choose; //支付选择
    private LinearLayout ll_not_enough; //余额不足
    private Dialog mDialog;
    private View view_loading;
    private IWXAPI wxApi;               //微信相关
    /**
     * 0 wallet, 1 WeChat, 2 Alipay, 3 earnings, 4 the yb row; it also indexes ivList.
     */
    private int type = 0;               //选择的支付方式索引
    private TradeBroker tradeBroker;    //订单信息
    private AlipayResult alipayResult;  //支付宝支付返回结果
    /**
     * Filled by the password dialog's onInputFinish and sent only as an MD5 hash; it stays empty
     * until the user enters a password.
     */
    private String tradePwd = "";       //交易密码
    /**
     * Stays -1 when the intent has no X_KEYWORD extra; the value 8 selects the cart flow, and
     * every other value is treated as a single order.
     */
    private int source = -1;            //支付来源 8购物车
    private CartBroker cartBroker;      //购物车结算
    /**
     * Set only on a successful cart payment, and read by toTransfrom as the extra for
     * CartTransformActivity.
     */
    private PayResult payResult;        //购物车接口返回

    //支付异步返回结果
    private Handler mHandler = new Handler() {
        // The handler is created on the main thread without an explicit Looper, so it is bound to
        // that thread; the Alipay result posted from the worker thread is therefore handled where
        // toasts and activity starts are allowed.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_ALIPAY_FLAG) {  //支付宝支付返回结果
                // The raw string returned by PayTask.pay is parsed into AlipayResult, and its
                // resultStatus picks the branch below.
                alipayResult = new AlipayResult((String) msg.obj);
                int resultCode;
                String resultStatus = alipayResult.getResultStatus();
                // A string switch calls hashCode on its value, so a null resultStatus would throw
                // NullPointerException here.
                switch (resultStatus) {
                    case ALIPAY_MSG_PROCESSING:
                        resultCode = 1;
                        break;
                    case ALIPAY_MSG_SUCCESS:
                        resultCode = 0;
                        break;
                    case ALIPAY_MSG_NET_ERROR:
                        resultCode = 4;
                        break;
                    case ALIPAY_MSG_FAILED:
                        resultCode = 2;
                        break;
                    case ALIPAY_MSG_UNKNOWN:
                        resultCode = 5;
                        break;
                    case ALIPAY_MSG_CANCLE:
                        resultCode = 3;
                        break;
                    default:
                        resultCode = -1;
                        break;
                }

                // Only code 0 moves on to the result screen; for the other codes the dialog stays
                // open so the user can try again. For example, the status equal to
                // ALIPAY_MSG_CANCLE gives code 3 and the cancel toast, while -1 shows nothing.
                switch (resultCode) {
                    case 0:
                        ToastUtil.showToast("支付成功");
                        toTransfrom();
                        break;
                    case 1:
                        ToastUtil.showToast("支付结果确认中");
                        break;
                    case 2:
                        ToastUtil.showToast("支付失败");
                        break;
                    case 3:
                        ToastUtil.showToast("支付被您取消");
                        break;
                    case 4:
                        ToastUtil.showToast("网络出错");
                        break;
                    case 5:
                        ToastUtil.showToast("支付结果未知");
                        break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Overwritten by each new instance, so instance always points at the newest PayActivity.
        instance = this;
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registration must happen before sendReq in onSuccess; onDestroy undoes it.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // With the config already cached, the dialog is built at once; otherwise the SYSTEM_CONFIG
        // reply stores the config and then builds the dialog, so showAlertDialog never runs
        // without a config.
        if (MyApplication.mSystemConfig != null) { //为空请求接口
            showAlertDialog();
        } else {
            doRequest(ApiReqCode.SYSTEM_CONFIG);
        }
    }

    //发起各接口请求
    @Override
    protected void doRequest(int requestType) {
        // Every request needs a logged-in user; without one the login screen opens and nothing is
        // sent.
        if (AppSpUtil.getUser() == null) {
            LoginManager.toLogin(this);
            return;
        }
        // A fresh parameter map per call, so no parameters from an earlier request leak into the
        // next one.
        HashMap<String, Object> map = new HashMap<>();
        switch (requestType) {
            // Called from init before the dialog exists, so view_loading is still null on this
            // path.
            case ApiReqCode.SYSTEM_CONFIG:        //系统信息
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG,
                        map, this, view_loading, SystemConfig.class, false);
                break;
            case ApiReqCode.ACCOUNT_DETAIL:       //用户账户信息
                if (AppSpUtil.getUser() == null) {
                    LoginManager.toLogin(this);
                    return;
                }
                // The account query signs a fixed price of 0: MD5 of
                // "user_id=<id>&price=0&key=<key>".
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=0&key=YOUR_SIGN_KEY"));
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_DETAIL, Apis.ACCOUNT_DETAIL,
                        map, this, null, UserInfo.class, false);
                break;
            case ApiReqCode.TRADE_PASSWORD_CHECK:         //检验交易密码
                // Sends no parameters; the Status reply only tells whether a trade password has
                // been set (status 1) or not.
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_CHECK, Apis.TRADE_PASSWORD_CHECK,
                        map, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.TRADE_PASSWORD_VERIFY:        //核对交易密码
                // The plain password never goes over the wire, only its MD5 hash.
                map.put("password", MD5Util.getMD5(tradePwd));
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_VERIFY, Apis.TRADE_PASSWORD_VERIFY,
                        map, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.PAY_BILL_COMMISSION:      //收益直接支付
                map.put("password", MD5Util.getMD5(tradePwd));
                // The price is sent and also signed, and both use the same getBillPrice value; for
                // user 12 and price 9.90 the sign is MD5 of "user_id=12&price=9.90&key=<key>".
                map.put("price", tradeBroker.getBillPrice());
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + tradeBroker.getBillPrice() + "&key=YOUR_SIGN_KEY"
                ));
                map.put("trade_id", tradeBroker.getId());
                HttpHelper.getInstance(this).request(ApiReqCode.PAY_BILL_COMMISSION, Apis.PAY_BILL_COMMISSION,
                        map, this, view_loading, PayResult.class, false);
                break;
            case ApiReqCode.PAY_BILL_BALANCE:     //钱包直接支付
                map.put("password", MD5Util.getMD5(tradePwd));
                map.put("price", tradeBroker.getBillPrice());
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + tradeBroker.getBillPrice() + "&key=YOUR_SIGN_KEY"
                ));
                map.put("trade_id", tradeBroker.getId());
                // sign1 hashes the current Unix time in whole seconds; for example 1700000000123
                // ms becomes "rand=1700000000".
                map.put("sign1", MD5Util.getMD5("rand=" + String.valueOf(System.currentTimeMillis() / 1000) + "&key=" + ApiSDE.SIGN_KEY_OLD));
                // Requires tradeBroker.getGoods() to be non-null, because the SKU ids come from
                // it.
                map.put("product_sku_id", tradeBroker.getGoods().getSku_ids());
                HttpHelper.getInstance(this).request(ApiReqCode.PAY_BILL_BALANCE, Apis.PAY_BILL_BALANCE,
                        map, this, view_loading, PayResult.class, false);
                break;
            case ApiReqCode.PAY_BILL_ALIPAY:      //获取支付宝拼接参数
                map.put("price", tradeBroker.getBillPrice());
                // Unlike the other signed requests, the Alipay sign uses ApiSDE.SIGN_KEY_OLD as
                // its key.
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + tradeBroker.getBillPrice() + "&key=" + ApiSDE.SIGN_KEY_OLD
                ));
                map.put("trade_id", tradeBroker.getId());
                HttpHelper.getInstance(this).request(ApiReqCode.PAY_BILL_ALIPAY, Apis.PAY_BILL_ALIPAY,
                        map, this, view_loading, PayOnline.class, false);
                break;
            case ApiReqCode.PAY_BILL_WXPAY:       //获取微信拼接参数
                map.put("price", tradeBroker.getBillPrice());
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + tradeBroker.getBillPrice() + "&key=YOUR_SIGN_KEY"
                ));
                map.put("trade_id", tradeBroker.getId());
                HttpHelper.getInstance(this).request(ApiReqCode.PAY_BILL_WXPAY, Apis.PAY_BILL_WXPAY,
                        map, this, view_loading, PayOnline.class, false);
                break;
            //购物车余额支付 购物车专用接口
            case ApiReqCode.PAY_BILL_CARTBALANCENE:
                // tradeBroker is null in the cart flow, so cart payments must use this case, which
                // reads only from cartBroker.
                map.put("trade_ids", cartBroker.getTradeIds());
                map.put("password", MD5Util.getMD5(tradePwd));
                map.put("price", cartBroker.getPrice());
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + cartBroker.getPrice() + "&key=YOUR_SIGN_KEY"
                ));
                map.put("sign1", MD5Util.getMD5("rand=" + String.valueOf(System.currentTimeMillis() / 1000) + "&key=" + ApiSDE.SIGN_KEY_OLD));
                HttpHelper.getInstance(this).request(ApiReqCode.PAY_BILL_CARTBALANCENE, Apis.PAY_BILL_CARTBALANCENE,
                        map, this, view_loading, PayResult.class, false);

                break;
        }
    }

    //显示支付弹窗
    private void showAlertDialog() {
        // Builds the payment dialog, keeps references to its views and routes every clickable view
        // to onClick.
        mDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        tv_ye = (TextView) view.findViewById(R.id.tv_ye);
        tv_bill_price = (TextView) view.findViewById(R.id.tv_bill_price);
        view_loading = view.findViewById(R.id.view_loading);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_ye = (RelativeLayout) view.findViewById(R.id.rl_ye);
        iv_ye = (ImageView) view.findViewById(R.id.iv_ye);
        rl_ye.setOnClickListener(this);
        rl_wx = (RelativeLayout) view.findViewById(R.id.rl_wx);
        rl_wx.setOnClickListener(this);
        iv_wx = (ImageView) view.findViewById(R.id.iv_wx);
        rl_zfb = (RelativeLayout) view.findViewById(R.id.rl_zfb);
        rl_zfb.setOnClickListener(this);
        iv_zfb = (ImageView) view.findViewById(R.id.iv_zfb);
        rl_sy = (RelativeLayout) view.findViewById(R.id.rl_sy);
        rl_sy.setOnClickListener(this);
        iv_sy = (ImageView) view.findViewById(R.id.iv_sy);
        rl_yb = (RelativeLayout) view.findViewById(R.id.rl_yb);
        rl_yb.setOnClickListener(this);
        iv_yb = (ImageView) view.findViewById(R.id.iv_yb);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        ll_pay_choose = (LinearLayout) view.findViewById(R.id.ll_pay_choose);
        ll_not_enough = (LinearLayout) view.findViewById(R.id.ll_not_enough);
        tv_pay_cancel = (TextView) view.findViewById(R.id.tv_pay_cancel);
        tv_pay_cancel.setOnClickListener(this);
        tv_recharge = (TextView) view.findViewById(R.id.tv_recharge);
        tv_recharge.setOnClickListener(this);

        //选中添加
        ivList = new ArrayList<>();
        ivList.add(iv_ye);
        ivList.add(iv_wx);
        ivList.add(iv_zfb);
        ivList.add(iv_sy);
        ivList.add(iv_yb);
        String payWay = "";
        // Without a pay_way string there is nothing to offer, so the activity closes without
        // showing the dialog.
        if (MyApplication.mSystemConfig == null || TextUtils.isEmpty(MyApplication.mSystemConfig.getPay_way())) {
            finish();
            return;
        }
        payWay = MyApplication.mSystemConfig.getPay_way();
        // A cart checkout (keyword 8) overrides pay_way with "1", which leaves only the wallet row
        // visible.
        if (getIntent().getIntExtra(MyConst.X_KEYWORD, -1) == 8) {
            //购物车支付只有余额
            payWay = "1";
        }

        // pay_way is tested with contains, so for example "134" shows the wallet, Alipay and
        // earnings rows; the yb row's visibility is not set here.
        rl_ye.setVisibility(payWay.contains("1") ? View.VISIBLE : View.GONE);
        rl_wx.setVisibility(payWay.contains("2") ? View.VISIBLE : View.GONE);
        rl_zfb.setVisibility(payWay.contains("3") ? View.VISIBLE : View.GONE);
        rl_sy.setVisibility(payWay.contains("4") ? View.VISIBLE : View.GONE);

        //dialog属性设置
        mDialog.setCancelable(false);
        // The dialog was made non-cancelable just above, so the back key and outside taps don't
        // close it; closing goes through iv_close and toFinish.
        mDialog.setContentView(view);
        mDialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        mDialog.show();
        // After show, the window is widened to full width while its height wraps the content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Preselects the first available method: "13" gives 0 and "23" gives 1; when pay_way has
        // neither "1" nor "2", type is 2.
        type = payWay.contains("1") ? 0 : (payWay.contains("2") ? 1 : 2);
        // initData runs last because it writes into tv_bill_price, which exists only once the
        // dialog view has been inflated above.
        changeSel();
        initData();
    }

    private void initData() {
        // The intent must carry an X_MODEL of the type that matches source; a missing model makes
        // the price lookup below throw.
        if (getIntent().hasExtra(MyConst.X_KEYWORD)) {
            source = getIntent().getIntExtra(MyConst.X_KEYWORD, 2);
        }
        if (source == 8) {
            //购物车
            cartBroker = (CartBroker) getIntent().getSerializableExtra(MyConst.X_MODEL);
            tv_bill_price.setText("¥" + cartBroker.getPrice());
        } else {
            tradeBroker = (TradeBroker) getIntent().getSerializableExtra(MyConst.X_MODEL);
            tv_bill_price.setText("¥" + tradeBroker.getBillPrice());
        }
        // The reply fills tv_ye with the user's balance once it arrives.
        doRequest(ApiReqCode.ACCOUNT_DETAIL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because onResume can run before the dialog, and so
        // view_loading, exists; on return from WeChat or recharge it hides a spinner that may have
        // been left showing.
        if (view_loading != null) {
            view_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog and sets RESULT_CANCELED before the default back handling finishes
        // the activity.
        toFinish();
        super.onBackPressed();
    }

    //关闭界面
    private void toFinish() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        setResult(RESULT_CANCELED);
        // Finishing through AppManager lets the app's own activity tracking drop this instance as
        // well.
        AppManager.getInstance().finishActivity(PayActivity.this);
        overridePendingTransition(0, 0);
    }

    /**
     * Single-order data for the current payment; it is null in the cart flow.
     */
    public TradeBroker getTradeBroker() {
        return tradeBroker;
    }

    public int getSource() {
        return source;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dereferences view_loading without a null check, so it assumes the dialog has been built.
        view_loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Row taps only change type and the tick; nothing is paid until tv_ok is tapped.
        switch (v.getId()) {
            case R.id.rl_ye:        //余额支付
                type = 0;
                changeSel();
                break;
            case R.id.rl_wx:        //微信支付
                type = 1;
                changeSel();
                break;
            case R.id.rl_zfb:       //支付宝支付
                type = 2;
                changeSel();
                break;
            case R.id.rl_sy:        //收益支付
                type = 3;
                changeSel();
                break;
            case R.id.rl_yb:        //易宝支付
                type = 4;
                changeSel();
                break;
            case R.id.iv_close:     //关闭
                toFinish();
                break;
            case R.id.tv_ok:        //确定支付
                // isFastDoubleClick drops rapid repeat taps so the same payment request isn't sent
                // twice.
                if (!ClickUtil.isFastDoubleClick()) {
                    // Wallet (0) and earnings (3) need a trade password, so they start with the
                    // password check; WeChat and Alipay fetch SDK parameters directly, and other
                    // values start no request.
                    switch (type) {
                        case 0:
                        case 3:
                            doRequest(ApiReqCode.TRADE_PASSWORD_CHECK);
                            break;
                        case 1:
                            doRequest(ApiReqCode.PAY_BILL_WXPAY);
                            break;
                        case 2:
                            doRequest(ApiReqCode.PAY_BILL_ALIPAY);
                            break;
                    }
                }
                break;
            case R.id.tv_recharge:
                // There is no break here: after opening the recharge screen it falls through to
                // restore the method list, so the list is showing when the user comes back.
                startActivity(new Intent(this, RechargeActivity.class));
            case R.id.tv_pay_cancel:
                ll_not_enough.setVisibility(View.GONE);
                ll_pay_choose.setVisibility(View.VISIBLE);
                break;
        }
    }

    //更换选中样式
    private void changeSel() {
        // Hides every tick except the one at index type.
        for (int i = 0; i < ivList.size(); i++) {
            ivList.get(i).setVisibility(i == type ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSuccess(int requestId, Object baseData, Object entity) {
        switch (requestId) {
            case ApiReqCode.SYSTEM_CONFIG:    //系统配置
                // Stored globally so later PayActivity instances can skip this request.
                MyApplication.mSystemConfig = (SystemConfig) entity;
                showAlertDialog();
                break;
            case ApiReqCode.ACCOUNT_DETAIL:   //用户账户信息
                BaseResponse bRes = (BaseResponse) baseData;
                // The balance shown is the sum of the withdrawable and commission balances, and it
                // is set only when the sub code is success and the entity is present.
                if (bRes.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS) && entity != null) {
                    UserInfo userInfo = (UserInfo) entity;
                    tv_ye.setText("钱包（剩余￥" + BigDecimalUtil.addPrice(userInfo.getWithdrawBalance(), userInfo.getCommissionBalance()) + "）");
                }
                break;
            case ApiReqCode.TRADE_PASSWORD_CHECK: //检验交易密码
                Status pwdStatus = (Status) entity;
                // Status 1 means a password exists, so the input dialog opens; otherwise the user
                // is sent to TradePwdSetActivity in PWD_FORGET mode.
                if (pwdStatus.getStatus() == 1) {
                    showPwdAlert();
                } else {
                    ToastUtil.showToast("请先设置支付密码");
                    Intent intent = new Intent(this, TradePwdSetActivity.class);
                    intent.putExtra(MyConst.X_KEYWORD, TradePwdSetActivity.PWD_FORGET);
                    startActivity(intent);
                }
                break;
            case ApiReqCode.TRADE_PASSWORD_VERIFY:    //检测交易密码是否正确
                Status status = (Status) entity;
                if (status.getStatus() == 1) {  //密码正确
                    // Chooses the payment request the same way onInputFinish does: the cart
                    // endpoint for source 8, else wallet or earnings by type.
                    if (source == 8) {
                        doRequest(ApiReqCode.PAY_BILL_CARTBALANCENE);
                    } else {
                        if (type == 0) {
                            doRequest(ApiReqCode.PAY_BILL_BALANCE);
                        }
                        if (type == 3) {
                            doRequest(ApiReqCode.PAY_BILL_COMMISSION);
                        }
                    }
                } else {
                    showPwdErrorAlert(status);
                }
                break;
            // Wallet, earnings and cart payments share one reply handling: success opens the
            // result screen; a password error opens the retry dialog with the count from
            // PayResult.getPassword(); low balance swaps in the not-enough panel; anything else
            // shows the server message.
            case ApiReqCode.PAY_BILL_COMMISSION:  //收益直接支付
                BaseResponse bRes1 = (BaseResponse) baseData;
                if (bRes1.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    toTransfrom();
                } else if (bRes1.getSubCode().equals(ApiResCode.SUB_CODE_TRADEPWD_ERROR)) {
                    showPwdErrorAlert(((PayResult) entity).getPassword());
                } else if (bRes1.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
                    ll_not_enough.setVisibility(View.VISIBLE);
                    ll_pay_choose.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(bRes1.getSubMsg());
                }
                break;
            case ApiReqCode.PAY_BILL_BALANCE: //钱包直接支付
                BaseResponse bRes2 = (BaseResponse) baseData;
                //支付成功
                if (bRes2.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    toTransfrom();
                } else if (bRes2.getSubCode().equals(ApiResCode.SUB_CODE_TRADEPWD_ERROR)) {
                    //密码错误  有多次机会
                    showPwdErrorAlert(((PayResult) entity).getPassword());
                } else if (bRes2.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
                    ll_not_enough.setVisibility(View.VISIBLE);
                    ll_pay_choose.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(bRes2.getSubMsg());
                }
                break;
            case ApiReqCode.PAY_BILL_WXPAY:   //获取微信支付
                BaseResponse bRes3 = (BaseResponse) baseData;
                //调取微信支付
                if (bRes3.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    PayOnline payOnline = (PayOnline) entity;
                    // The WeChat app must be installed and support at least the SDK's API level
                    // before sendReq is called; otherwise only a toast is shown.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.showToast("未安装微信");
                    } else if (!(wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
                        ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
                    } else {
                        // The WeChat result does not come back to onSuccess; extData in the
                        // request carries what is needed to match it to this payment.
                        PayReq payReq = genPayReq(payOnline);
                        wxApi.sendReq(payReq);
                    }
                } else {
                    ToastUtil.showToast(bRes3.getSubMsg());
                }
                break;
            case ApiReqCode.PAY_BILL_ALIPAY: {  //获取支付宝支付拼接字符串
                BaseResponse bRes4 = (BaseResponse) baseData;
                //调取支付宝支付接口
                if (bRes4.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    PayOnline payOnline = (PayOnline) entity;
                    //支付参数由服务端返回
                    final String alipayInfo = payOnline.getPayInfo();
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread
                    // and posts its result string to mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayActivity.this);
                            String result = alipay.pay(alipayInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_ALIPAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                } else {
                    ToastUtil.showToast(bRes4.getSubMsg());
                }
            }
                break;
            case ApiReqCode.PAY_BILL_CARTBALANCENE: {
                //购物车支付结果
                BaseResponse bRes5 = (BaseResponse) baseData;
                if (bRes5.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    // Stored before toTransfrom because that method passes payResult on to
                    // CartTransformActivity.
                    payResult = (PayResult) entity;
                    toTransfrom();
                } else if (bRes5.getSubCode().equals(ApiResCode.SUB_CODE_TRADEPWD_ERROR)) {
                    showPwdErrorAlert(((PayResult) entity).getPassword());
                } else if (bRes5.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
                    ll_not_enough.setVisibility(View.VISIBLE);
                    ll_pay_choose.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(bRes5.getSubMsg());
                }
            }
                break;
        }
    }

    /**
     * 生成微信支付PayReq需要的数据
     *
     * @param obj 服务端返回的支付参数
     */
    private PayReq genPayReq(PayOnline obj) {
        // Copies the server-supplied, server-signed fields into PayReq unchanged; sign is computed
        // on the server over these values, so none can be altered here.
        PayReq payReq = new PayReq();
        payReq.appId = obj.getAppid();
        payReq.partnerId = obj.getPartnerid();
        payReq.prepayId = obj.getPrepayid();
        payReq.packageValue = obj.getPackAge();
        payReq.nonceStr = obj.getNoncestr();
        payReq.timeStamp = obj.getTimestamp();
        payReq.sign = obj.getSign();
        // Colon-separated as local class name, WX_ORDERPAY marker, pay number, and the toString of
        // cartBroker or tradeBroker, chosen by source.
        payReq.extData = getLocalClassName() + ":" + WXPayEntryActivity.WX_ORDERPAY + ":" + obj.getPayNo() + ":"
                + ((source == 8) ? cartBroker : tradeBroker); //拼装额外数据  类名:标记:支付单号:订单数据

        return payReq;
    }

    @Override
    public void onFailure(int requestId, String errorMsg) {

    }

    @Override
    public void onError(int requestId, Object baseData, String errorMsg) {

    }

    //支付成功后跳转结果界面并关闭确认界面
    public void toTransfrom() {
        // Cart payments open CartTransformActivity with payResult and close the cart screens;
        // single orders open TransformActivity with tradeBroker and source and close both
        // order-confirm screens.
        if (source == 8) {
            Intent intent = new Intent(this, CartTransformActivity.class);
            intent.putExtra(MyConst.X_MODEL, payResult);
            startActivity(intent);
            AppManager.getInstance().finishActivity(CartConfirmActivity.class);
            AppManager.getInstance().finishActivity(CartActivity.class);
        } else {
            Intent intent = new Intent(this, TransformActivity.class);
            intent.putExtra(MyConst.X_MODEL, tradeBroker);
            intent.putExtra(MyConst.X_KEYWORD, source);
            startActivity(intent);
            AppManager.getInstance().finishActivity(OrderConfirmActivity.class);
            AppManager.getInstance().finishActivity(OrderConfirmBulkBuyActivity.class);
        }

        // The dialog is dismissed before the activity is finished so its window doesn't outlive
        // the activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Finishes PayActivity by class through AppManager rather than by this instance.
        AppManager.getInstance().finishActivity(PayActivity.class);
        overridePendingTransition(0, 0);
    }

    /**
     * 输入交易密码
     */
    private void showPwdAlert() {
        // Asks for the trade password; the finished input is sent straight with the payment
        // request, and a wrong password comes back as TRADEPWD_ERROR from the payment endpoint.
        final Dialog dlg = new Dialog(this, R.style.DialogSoftInput);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_pwd, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // performClick on the grid view is used to bring up the soft keyboard as soon as the
        // dialog opens.
        GridPasswordView gpv_pwd = (GridPasswordView) view.findViewById(R.id.gpv_pwd);
        //强制弹软键盘
        gpv_pwd.performClick();
        //监听数字密码输入事件
        gpv_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onInputFinish(String password) {
                // The dialog is closed and the keyboard hidden before the request is sent, so the
                // loading view isn't covered.
                dlg.dismiss();
                hideSoftKeyboard();
                // Must be set before doRequest, which hashes tradePwd into the request.
                tradePwd = password;
                //购物车
                if (source == 8) {
                    // Same choice as in the TRADE_PASSWORD_VERIFY branch: the cart endpoint for
                    // source 8, otherwise wallet for type 0 or earnings for type 3.
                    doRequest(ApiReqCode.PAY_BILL_CARTBALANCENE);
                } else {
                    if (type == 0) {
                        doRequest(ApiReqCode.PAY_BILL_BALANCE);
                    }
                    if (type == 3) {
                        doRequest(ApiReqCode.PAY_BILL_COMMISSION);
                    }
                }
            }
        });

        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(view);
        dlg.show();
    }

    /**
     * 密码问题  有次数限制
     */
    private void showPwdErrorAlert(final Status status) {
        // Reports a wrong password using the remaining and total try counts from status.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_pwd_error, null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        View view_seg = view.findViewById(R.id.view_seg);
        // With no tries left, the retry button and its divider are hidden so only the
        // reset-password action remains; a total of 5 reads "密码错误已达5次".
        if (status.getUsable_number() == 0) {
            tv_tip.setText("密码错误已达" + status.getTotal_number() + "次，请重新设置支付密码");
            tv_retry.setVisibility(View.GONE);
            view_seg.setVisibility(View.GONE);
        } else {
            // A remaining count of 2 reads "还有2次机会".
            tv_tip.setText("密码输入错误，还有" + status.getUsable_number() + "次机会！");
        }
        // Opens the password reset screen in PWD_FORGET mode; the payment dialog stays open behind
        // it.
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent intent = new Intent(PayActivity.this, TradePwdSetActivity.class);
                intent.putExtra(MyConst.X_KEYWORD, TradePwdSetActivity.PWD_FORGET);
                startActivity(intent);
            }
        });
        // Retry reopens the input dialog, and the new password goes through the same payment
        // request.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                showPwdAlert();
            }
        });
        // Non-cancelable, so the user has to choose reset or retry.
        dlg.setCancelable(false);
        dlg.setContentView(view);
        dlg.show();
    }

    @Override
    protected void onDestroy() {
        //解注册微信
        wxApi.unregisterApp();
        // The unregisterApp call just before this line pairs with registerApp in init and runs
        // before the activity's own teardown.
        super.onDestroy();
    }

    /**
     * Cart data for the current payment; it is null outside the cart flow (source 8).
     */
    public CartBroker getCartBroker() {
        return cartBroker;
    }

}
