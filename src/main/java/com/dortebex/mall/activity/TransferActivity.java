/*
 * Lets the user transfer either their balance or their commission to another account identified by
 * phone number, choosing between two destination accounts. Startup first makes sure the shared
 * system config is loaded, fetching it when absent, and then sets up the screen from the intent's
 * UserInfo. Confirming starts a chain of requests through doRequest whose results come back to
 * onSuccess: recipient validation, a confirmation dialog, a trade-password check, password entry
 * and finally the signed transfer call. Each request code maps to one case in doRequest and one in
 * onSuccess. The fields receive_phone, price, tradePwd and accountBugu carry state between the
 * steps.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.PayResult;
import com.ralvoria.base.model.Status;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.model.UserInfo;
import com.ralvoria.base.model.UserValidation;
import com.ralvoria.base.util.MD5Util;
import com.ralvoria.base.util.TLViewHolder;
import com.ralvoria.password.GridPasswordView;

import java.util.HashMap;

/**
 * Acts as its own HttpCallbackListener, so the response to every request lands in onSuccess,
 * onFailure or onError and is dispatched on the same ApiReqCode that doRequest used.
 */
public class TransferActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_money)
    EditText et_money;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.iv_account_bugu)
    ImageView iv_account_bugu;

    @BindView(R.id.iv_account_kuaile)
    ImageView iv_account_kuaile;

    @BindView(R.id.view_loading)
    View view_loading;

    @BindView(R.id.ll_account_kuaile)
    LinearLayout ll_account_kuaile;

    /**
     * Sent to the server as "balance" or "commission", and set from the launch type in initView.
     */
    private String transfer_type;
    /**
     * Recipient phone, trimmed and captured in tv_confirm; read by the validation request, the
     * confirmation dialog and the transfer request.
     */
    private String receive_phone;
    /**
     * Amount text captured in tv_confirm; sent as the transfer price and shown in the confirmation
     * dialog.
     */
    private String price;
    /**
     * Available amount for the chosen type, kept as a string; shown on screen and copied into the
     * amount field by tv_all_money.
     */
    private String money;
    private UserInfo userInfo;
    /**
     * Plain password from the password grid; doRequest only ever sends its MD5 hash.
     */
    private String tradePwd = "";
    /**
     * True selects the bugu account and the PAY_TRANSFER endpoint, false selects the kuaile
     * account and PAY_TRANSFER_TOHP; starts on bugu.
     */
    private boolean accountBugu = true;

    @Override
    protected int getLayoutId() {
        return R.layout.act_transfer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView needs the config to decide whether to show the kuaile option. When the config
        // is not cached it is fetched first, and initView then runs from the response callbacks
        // instead, whether the fetch succeeds, fails or errors.
        if (MyApplication.mSystemConfig == null) {
            doRequest(ApiReqCode.SYSTEM_CONFIG);
        } else {
            initView();
        }
    }

    private void initView() {
        boolean hasKuaile = false;
        String transferPort = "";
        // Any exception while reading the port setting leaves transferPort empty, which hides the
        // kuaile option.
        try {
            if (MyApplication.mSystemConfig != null) {
                transferPort = MyApplication.mSystemConfig.getTransfer_port();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(transferPort)) {
            // The kuaile option appears only when the port setting contains the character 2; for
            // example "1,2" shows it and "1" hides it.
            hasKuaile = transferPort.contains("2");
        }
        ll_account_kuaile.setVisibility(hasKuaile ? View.VISIBLE : View.GONE);

        // A missing extra defaults to FROM_Y, the balance transfer; any other value is treated as
        // a commission transfer.
        int type = getIntent().getIntExtra(MyConst.X_KEYWORD, MyBalanceActivity.FROM_Y);
        tv_title.setText(type == MyBalanceActivity.FROM_Y ? "余额转账" : "转账");
        transfer_type = type == MyBalanceActivity.FROM_Y ? "balance" : "commission";
        userInfo = (UserInfo) getIntent().getSerializableExtra(MyConst.X_MODEL);
        // Without the user model there is no amount to show, so the screen closes before the
        // amount watcher is attached.
        if (userInfo == null) {
            finish();
            return;
        }
        money = type == MyBalanceActivity.FROM_Y ? userInfo.getWithdrawBalance() : userInfo.getCommissionBalance();
        tv_money.setText((type == MyBalanceActivity.FROM_Y ? "当前余额" : "当前收益余额") + money + "元,");

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text needs no correction; this includes the empty text produced by the
                // clear below.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                String str = s.toString();
                // A leading dot is not allowed; the field is cleared, which fires this callback
                // again with empty text.
                if (str.startsWith(".")) {
                    et_money.setText("");
                    return;
                }

                // Collapses a second leading zero, so typing "00" yields "0", and the cursor moves
                // to the end.
                if (str.startsWith("00")) {
                    et_money.setText("0");
                    et_money.setSelection(et_money.getText().length());
                    return;
                }

                // Keep at most two decimal places
                if (str.contains(".")) {
                    // Worked example: "12.345" has its dot at index 2, so s2 is "345". Being
                    // longer than two, the text is cut to substring(0, 5), giving "12.34". The
                    // setText re-enters this callback, where s2 is "34" and nothing changes, so
                    // the re-entry ends there.
                    String s2 = str.substring(str.indexOf(".") + 1);
                    if (!TextUtils.isEmpty(s2) && s2.length() > 2) {
                        String str2 = str.substring(0, str.indexOf(".") + 3);
                        et_money.setText(str2);
                        et_money.setSelection(et_money.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.ll_account_bugu})
    void ll_account_bugu() {
        accountBugu = true;
        changeAccount();
    }

    @OnClick({R.id.ll_account_kuaile})
    void ll_account_kuaile() {
        accountBugu = false;
        changeAccount();
    }

    /**
     * Swaps the two radio-style icons so that exactly one shows as selected, according to
     * accountBugu.
     */
    private void changeAccount() {
        iv_account_bugu.setBackgroundResource(accountBugu ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
        iv_account_kuaile.setBackgroundResource(accountBugu ? R.mipmap.ic_unsel_circle : R.mipmap.ic_sel_circle);
    }

    @OnClick({R.id.ll_back})
    void ll_back() {
        finish();
    }

    @Override
    protected void doRequest(int type) {
        // Raw map filled per request code; every branch passes this activity as the listener, so
        // results come back through onSuccess with the same code.
        HashMap params = new HashMap<>();
        switch (type) {
            case ApiReqCode.TRADE_PASSWORD_CHECK:
                HttpHelper.getInstance(this).request(type, Apis.TRADE_PASSWORD_CHECK, params, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.TRADE_PASSWORD_VERIFY:
                // The trade password is never sent in plain form, only as its MD5 hex digest.
                params.put("password", MD5Util.getMD5(tradePwd));
                HttpHelper.getInstance(this).request(type, Apis.TRADE_PASSWORD_VERIFY, params, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.CHECK_USER_STATUS:
                params.put("phone", et_account.getText().toString());
                HttpHelper.getInstance(this).request(type, Apis.CHECK_USER_STATUS, params, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.MALL_USER_VALIDATION:
                params.put("receive_phone", receive_phone);
                HttpHelper.getInstance(this).request(type, Apis.MALL_USER_VALIDATION, params, this, view_loading, UserValidation.class, false);
                break;
            case ApiReqCode.PAY_TRANSFER:

                // The signature input joins the user id, the entered amount and a key in a fixed
                // order, and its MD5 is sent as sign, so this order and format must match what the
                // server computes.
                String sign = "user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + et_money.getText() + "&key=YOUR_SIGN_KEY";

                params.put("password", MD5Util.getMD5(tradePwd));
                params.put("price", price);
                params.put("sign", MD5Util.getMD5(sign));
                params.put("transfer_type", transfer_type);
                params.put("receive_phone", receive_phone);
                // Only the endpoint depends on the chosen account; the parameters are the same for
                // both.
                HttpHelper.getInstance(this).request(type, accountBugu ? Apis.PAY_TRANSFER : Apis.PAY_TRANSFER_TOHP, params, this, view_loading, PayResult.class, false);
                break;
            case ApiReqCode.SYSTEM_CONFIG:
                // Unlike the other calls, this one uses the overload that takes an explicit HTTP
                // method, GET.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG, params, this, view_loading, SystemConfig.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object baseResponse, Object model) {
        switch (type) {
            case ApiReqCode.TRADE_PASSWORD_CHECK:
                // Status 1 means a trade password exists, so the password grid opens. Otherwise
                // the user is sent to the password setup screen in forget mode, and the transfer
                // stops.
                Status status = (Status) model;
                if (status.getStatus() == 1) {
                    showPwdAlert();
                } else {
                    ToastUtil.showToast("请先设置支付密码");
                    Intent intent = new Intent(this, TradePwdSetActivity.class);
                    intent.putExtra(MyConst.X_KEYWORD, TradePwdSetActivity.PWD_FORGET);
                    startActivity(intent);
                }
                break;
            case ApiReqCode.TRADE_PASSWORD_VERIFY:
                Status status2 = (Status) model;
                // A verified password leads straight to the transfer request; otherwise the error
                // dialog shows the remaining attempts.
                if (status2.getStatus() == 1) {
                    doRequest(ApiReqCode.PAY_TRANSFER);
                } else {
                    showPwdErrorAlert(status2);
                }
                break;
            case ApiReqCode.CHECK_USER_STATUS:
                // This case only reports a missing recipient; a valid recipient triggers no
                // further step here.
                if (model != null) {
                    if (((Status) model).getStatus() != 1) {
                        ToastUtil.showToast("收款帐户不存在，请重新输入");
                    }
                }
                break;
            case ApiReqCode.MALL_USER_VALIDATION:
                // A null model means no validation data came back. The server's sub-message is
                // shown when a response exists, and a not-registered message otherwise.
                if (model != null) {
                    UserValidation userValidation = (UserValidation) model;
                    // Status 1 means the recipient may receive, which opens the confirmation
                    // dialog.
                    if(userValidation.getStatus() == 1) {

                        showDialogTransfer(userValidation);
                    }else {
                        ToastUtil.showToast("转账用户已禁用");
                    }
                } else {
                    if (baseResponse != null) {
                        BaseResponse response = (BaseResponse) baseResponse;
                        ToastUtil.showToast(response.getSubMsg());
                    } else {
                        ToastUtil.showToast("收款人手机号未注册");
                    }
                }
                break;
            case ApiReqCode.PAY_TRANSFER:
                BaseResponse response = (BaseResponse) baseResponse;
                // SUB_CODE_TRADEPWD_ERROR carries the attempt counters inside PayResult's password
                // Status, which drives the error dialog; any other code shows the server message.
                if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    showAlert();
                } else if (response.getSubCode().equals(ApiResCode.SUB_CODE_TRADEPWD_ERROR)) {
                    showPwdErrorAlert(((PayResult) model).getPassword());
                } else {
                    ToastUtil.showToast(response.getSubMsg());
                }
                break;
            case ApiReqCode.SYSTEM_CONFIG:
                // Cached application-wide, so later openings of this screen skip the config
                // request.
                MyApplication.mSystemConfig = (SystemConfig) model;
                initView();
                break;
        }
    }

    private void showAlert() {
        // Success dialog. Every way of closing it (the close icon, the confirm button, dismissal
        // or cancel) finishes the activity.
        Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw, null);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        TextView tv_yes = dialogView.findViewById(R.id.tv_yes);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        tv_tip.setText("转账成功，请关注您的帐户余额");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dlg.setContentView(dialogView);
        dlg.show();
        // Sizing happens after show(), and the decor padding is cleared, so the dialog spans the
        // full display width.
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);
    }

    @Override
    public void onFailure(int type, String msg) {
        switch (type) {
            // A failed config fetch still sets up the screen; initView then finds no config and
            // hides the kuaile option.
            case ApiReqCode.SYSTEM_CONFIG:
                initView();
                break;
            default:
                ToastUtil.showToast(msg);
                break;
        }
    }

    @Override
    public void onError(int type, Object baseResponse, String msg) {
        switch (type) {
            case ApiReqCode.SYSTEM_CONFIG:
                initView();
                break;
            default:
                ToastUtil.showToast(msg);
                break;
        }
    }

    private void showPwdAlert() {
        // Password entry dialog; it only acts when the grid reports that input is finished.
        Dialog dlg = new Dialog(this, R.style.DialogSoftInput);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pwd, null);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        GridPasswordView pv_pwd = dialogView.findViewById(R.id.gpv_pwd);
        pv_pwd.performClick();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        pv_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // tradePwd is stored before doRequest because the transfer request reads it while
                // building its parameters.
                dlg.dismiss();
                hideSoftKeyboard();
                tradePwd = psw;
                doRequest(ApiReqCode.PAY_TRANSFER);
            }
        });
        dlg.setContentView(dialogView);
        dlg.show();
    }

    private void showPwdErrorAlert(Status status) {
        Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pwd_error, null);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        TextView tv_forget_pwd = dialogView.findViewById(R.id.tv_forget_pwd);
        TextView tv_retry = dialogView.findViewById(R.id.tv_retry);
        View view_seg = dialogView.findViewById(R.id.view_seg);
        // With zero attempts left, only the forget-password path remains: the retry button and its
        // separator are hidden, and the tip shows the total number of failures. Otherwise the tip
        // shows the remaining count, for example 2, and offers a retry.
        if (status.getUsable_number() == 0) {
            tv_tip.setText("密码错误已达" + status.getTotal_number() + "次，请重新设置支付密码");
            tv_retry.setVisibility(View.GONE);
            view_seg.setVisibility(View.GONE);
        } else {
            tv_tip.setText("密码输入错误，还有" + status.getUsable_number() + "次机会！");
        }
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent intent = new Intent(TransferActivity.this, TradePwdSetActivity.class);
                intent.putExtra(MyConst.X_KEYWORD, TradePwdSetActivity.PWD_FORGET);
                startActivity(intent);
            }
        });
        // Retry opens a fresh password dialog, which sends a new transfer request once input is
        // complete.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                showPwdAlert();
            }
        });
        // Not cancelable, so the user must choose either forget or retry.
        dlg.setCancelable(false);
        dlg.setContentView(dialogView);
        dlg.show();
    }

    @OnClick({R.id.tv_all_money})
    void tv_all_money() {
        // Fills in the whole available amount; the amount watcher still runs on this text and
        // trims it to two decimals.
        et_money.setText(money);
    }

    @OnClick({R.id.tv_confirm})
    void tv_confirm() {
        // Checks run in order: recipient, then a non-zero amount, then the double-click throttle,
        // so only a complete request is throttled.
        receive_phone = et_account.getText().toString().trim();
        if (receive_phone.length() <= 0) {
            ToastUtil.showToast("请输入收款人帐户");
            return;
        }

        price = et_money.getText().toString().trim();
        // An amount that parses to zero, such as "0" or "0.00", is rejected the same way as an
        // empty one.
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) == 0) {
            ToastUtil.showToast("请输入转账金额");
            return;
        }

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        // The transfer chain starts with recipient validation; the MALL_USER_VALIDATION case in
        // onSuccess continues it.
        doRequest(ApiReqCode.MALL_USER_VALIDATION);
    }

    private void showDialogTransfer(UserValidation userValidation) {
        // Confirmation dialog showing the recipient with their real name and the amount. It is not
        // cancelable, so it closes only through the close icon or through confirming, which moves
        // on to the trade-password check.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transfer, null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                doRequest(ApiReqCode.TRADE_PASSWORD_CHECK);
            }
        });
        TextView tv_account = TLViewHolder.get(dialogView, R.id.tv_account);
        tv_account.setText(receive_phone + "（" + userValidation.getRealName() + "）账户");
        TextView tv_money = TLViewHolder.get(dialogView, R.id.tv_money);
        tv_money.setText("转账金额：" + price);
        dlg.setCancelable(false);
        dlg.setContentView(dialogView);
        dlg.show();
        // The layout is set after show() so the dialog fills the screen width.
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
