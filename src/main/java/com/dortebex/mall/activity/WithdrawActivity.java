/*
 * Runs a withdrawal screen that moves money from either the withdrawable balance or the commission
 * balance to a bound bank card. On start it loads the bound card. Submit validates the amount,
 * asks the server to compute fees and shows a confirmation dialog. It then re-reads account
 * details and checks that a trade password exists before collecting it in a PIN dialog. Each step
 * is a doRequest call whose reply arrives in onSuccess, which starts the next step, so bank,
 * mCalcuWithdraw and tradePwd must be filled by earlier replies before later requests read them.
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
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.SpannableUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Bank;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.CalcuWithdraw;
import com.ralvoria.base.model.PayResult;
import com.ralvoria.base.model.Status;
import com.ralvoria.base.model.UserInfo;
import com.ralvoria.base.util.BigDecimalUtil;
import com.ralvoria.base.util.MD5Util;
import com.ralvoria.base.util.StringUtil;
import com.ralvoria.base.util.TLViewHolder;
import com.ralvoria.password.GridPasswordView;

import java.util.HashMap;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.ll_bank_info)
    LinearLayout ll_bank_info;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_binded_card)
    TextView tv_binded_card;
    @BindView(R.id.tv_binded_name)
    TextView tv_binded_name;
    @BindView(R.id.tv_binded_id)
    TextView tv_binded_id;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.tv_binded_bank)
    TextView tv_binded_bank;

    /**
     * Null until the ACCOUNT_BANK reply arrives, and null or without a card number when no card is
     * bound; tv_submit treats either case as a request to bind a card, and PAY_WITHDRAW reads its
     * id.
     */
    private Bank bank;
    /**
     * Text entered in the PIN grid; it is sent only as an MD5 hash, in the PAY_WITHDRAW and
     * TRADE_PASSWORD_VERIFY requests.
     */
    private String tradePwd = "";

    private String withdraw_type = "";//余额：balance 收益：commission
    /**
     * Available amount as text, taken from userInfo in init and shown in tv_balance; tv_submit
     * parses it as a double and compares the entered amount against it.
     */
    private String money = "0";

    private UserInfo userInfo;
    /**
     * Trimmed text of et_money, captured in tv_submit and sent as price in the PAY_CALCUWITHDRAW
     * request.
     */
    private String priceWithdraw = "";  //提现金额
    /**
     * Set only by a successful PAY_CALCUWITHDRAW reply; the confirmation dialog and the
     * PAY_WITHDRAW request both read its price, fee and rate, so neither may run before that
     * reply.
     */
    private CalcuWithdraw mCalcuWithdraw;

    @Override
    protected int getLayoutId() {
        return R.layout.act_withdraw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("提现");
        tv_operate.setText("提现记录");

        // An X_KEYWORD extra equal to FROM_Y, or no extra at all since FROM_Y is also the default,
        // selects "balance"; any other value selects "commission".
        withdraw_type = getIntent().getIntExtra(MyConst.X_KEYWORD, MyBalanceActivity.FROM_Y) == MyBalanceActivity.FROM_Y ? "balance" : "commission";

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        userInfo = (UserInfo) getIntent().getSerializableExtra(MyConst.X_MODEL);
        // Without a UserInfo there is no balance to show, so the screen closes before any request
        // is sent.
        if (userInfo == null) {
            finish();
            return;
        }
        // Uses the same intent test as withdraw_type, so the amount shown and checked belongs to
        // the source that the withdrawal request names.
        money = getIntent().getIntExtra(MyConst.X_KEYWORD, MyBalanceActivity.FROM_Y) == MyBalanceActivity.FROM_Y ? userInfo.getWithdrawBalance() : userInfo.getCommissionBalance();
        tv_balance.setText(money);
        // The only request started on open; its reply decides whether the submit button binds a
        // card or withdraws.
        doRequest(ApiReqCode.ACCOUNT_BANK);
    }

    /**
     * Builds the parameter map for one request code and sends it through HttpHelper with this
     * activity as listener, so each reply comes back to onSuccess, onFailure or onError under the
     * same code; a code without a case sends nothing.
     */
    @Override
    protected void doRequest(int requstCode) {
        HashMap map = new HashMap<>();
        switch (requstCode) {
            case ApiReqCode.ACCOUNT_BANK:  //查询绑定卡
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_BANK, Apis.ACCOUNT_BANK, map, this, view_loading, Bank.class, false);
                break;
            case ApiReqCode.PAY_WITHDRAW:  //提现
                if (AppSpUtil.getUser() == null) {
                    LoginManager.toLogin(this);
                    return;
                }
                // Password, bank id and source go together with the four figures from the fee
                // calculation; bank and mCalcuWithdraw must already be set by earlier replies.
                map.put("password", MD5Util.getMD5(tradePwd));
                map.put("account_bank_id", bank.getId());
                map.put("withdraw_type", withdraw_type);
                // The sign is an MD5 digest of a string joining the user id, the calculated price
                // and a fixed key string; it uses the same price value as the price parameter
                // below.
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + mCalcuWithdraw.getPrice() + "&key=YOUR_SIGN_KEY"));
                map.put("price", mCalcuWithdraw.getPrice());
                map.put("real_price", mCalcuWithdraw.getReal_price());
                map.put("service_price", mCalcuWithdraw.getService_price());
                map.put("withdraw_rate", mCalcuWithdraw.getWithdraw_rate());
                HttpHelper.getInstance(this).request(ApiReqCode.PAY_WITHDRAW, Apis.PAY_WITHDRAW124, map, this, view_loading, PayResult.class, false);
                break;
            case ApiReqCode.TRADE_PASSWORD_VERIFY://交易密码校验
                map.put("password", MD5Util.getMD5(tradePwd));
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_VERIFY, Apis.TRADE_PASSWORD_VERIFY, map, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.PAY_CALCUWITHDRAW: //计算提现金额
                // Here both the price parameter and the signed string use the raw entered text, so
                // input "300" puts "300" in each.
                map.put("price", priceWithdraw);
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + priceWithdraw + "&key=YOUR_SIGN_KEY"));
                HttpHelper.getInstance(this).request(requstCode, Apis.PAY_CALCUWITHDRAW, map, this, view_loading, CalcuWithdraw.class, false);
                break;
            case ApiReqCode.TRADE_PASSWORD_CHECK:  //检查是否已设置交易密码
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_CHECK, Apis.TRADE_PASSWORD_CHECK, map, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.ACCOUNT_DETAIL:  //获取会员信息
                // This request carries no price, so the signed string uses price=0.
                map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=0&key=YOUR_SIGN_KEY"));
                // Sent as a GET like the bank lookup, but with null in place of view_loading.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_DETAIL, Apis.ACCOUNT_DETAIL, map, this, null, UserInfo.class, false);
                break;
        }
    }

    @OnClick(R.id.tv_operate)
    void tv_operate() {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    /**
     * Starts the withdrawal chain: it either redirects to card binding or passes the amount checks
     * before any server call.
     */
    @OnClick(R.id.tv_submit)
    void tv_submit() {
        // With no bound card the button reads "绑定银行卡", so a tap opens card binding and closes this
        // screen.
        if (bank == null || TextUtils.isEmpty(bank.getBank_card_id())) {
            startActivity(new Intent(this, BindCardActivity.class));
            finish();
            return;
        }
        priceWithdraw = et_money.getText().toString().trim();

        // Empty input, or zero such as "0" or "0.00", is rejected.
        if (TextUtils.isEmpty(priceWithdraw) || Double.parseDouble(priceWithdraw) == 0) {
            ToastUtil.showToast("请输入提现金额");
            return;
        }

        // Example: entering "600" when money is "500.00" stops here.
        if (Double.parseDouble(priceWithdraw) > Double.parseDouble(money)) {
            ToastUtil.showToast("超过可提现金额，重新填写");
            return;
        }

        // Only whole hundreds pass: "300" leaves remainder 0 and continues, while "250" leaves 50
        // and "300.5" leaves 0.5, both rejected.
        if (Double.parseDouble(priceWithdraw) % 100 != 0) {
            ToastUtil.showToast("仅支持整百金额提现");
            return;
        }

        // Checked after validation, so the validation toasts still show on repeated taps and only
        // the server request is throttled.
        if (ClickUtil.isFastDoubleClick()) return;
        doRequest(ApiReqCode.PAY_CALCUWITHDRAW);
    }

    /**
     * Shows the server-computed figures for confirmation and reads mCalcuWithdraw, so it is called
     * only after a successful calculation reply. Confirming starts the ACCOUNT_DETAIL step, and
     * closing ends the chain without sending anything.
     */
    private void showDialogWithdraw() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_confirm, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                doRequest(ApiReqCode.ACCOUNT_DETAIL);
            }
        });
        TextView tv_type = TLViewHolder.get(view, R.id.tv_type);
        tv_type.setText(withdraw_type.equals("balance") ? "余额提现" : "收益提现");
        TextView tv_money = TLViewHolder.get(view, R.id.tv_money);
        // Price, fee and rate each pass through BigDecimalUtil.fen2yuan before display, and the
        // rate then gets a percent sign.
        tv_money.setText("" + BigDecimalUtil.fen2yuan(mCalcuWithdraw.getPrice()));
        TextView tv_fee = TLViewHolder.get(view, R.id.tv_fee);
        tv_fee.setText("￥" + BigDecimalUtil.fen2yuan(mCalcuWithdraw.getService_price()));
        TextView tv_fee_rate = TLViewHolder.get(view, R.id.tv_fee_rate);
        tv_fee_rate.setText(BigDecimalUtil.fen2yuan(mCalcuWithdraw.getWithdraw_rate()) + "%");
        // Not cancelable, so the back key cannot dismiss it; only the close and confirm buttons
        // can.
        dlg.setCancelable(false);
        dlg.setContentView(view);
        dlg.show();
        dlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    /**
     * Drives the chain: each successful reply either ends with a message or calls doRequest for
     * the next step. The order is PAY_CALCUWITHDRAW, ACCOUNT_DETAIL, TRADE_PASSWORD_CHECK, then
     * PAY_WITHDRAW once the PIN is entered.
     */
    @Override
    public void onSuccess(int requestCode, Object response, Object model) {
        switch (requestCode) {
            case ApiReqCode.TRADE_PASSWORD_CHECK:
                Status status1 = (Status) model;
                // Status 1 means a trade password exists; otherwise the user is sent to set one in
                // PWD_FORGET mode, and the withdrawal stops there.
                if (status1.getStatus() == 1) {
                    showPwdAlert();
                } else {
                    ToastUtil.showToast("请先设置支付密码");
                    Intent intent = new Intent(this, TradePwdSetActivity.class);
                    intent.putExtra(MyConst.X_KEYWORD, TradePwdSetActivity.PWD_FORGET);
                    startActivity(intent);
                }
                break;
            case ApiReqCode.ACCOUNT_DETAIL:
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    // Replaces the intent's userInfo with the reply, so the count checked below
                    // comes from freshly fetched details.
                    userInfo = (UserInfo) model;
                    //已有提现记录时，不允许再次申请提现
                    if (userInfo.getWithdrawBillCount() > 0) {
                        ToastUtil.showToast("每天只能提现一次，请明天再试");
                    } else {
                        doRequest(ApiReqCode.TRADE_PASSWORD_CHECK);
                    }
                } else {
                    // A failed account lookup shows the server message and then closes the screen.
                    ToastUtil.showToast(baseResponse.getSubMsg());

                    finish();
                }
                break;
            case ApiReqCode.TRADE_PASSWORD_VERIFY:
                Status status = (Status) model;
                // Status 1 counts as a correct password and moves on to the withdrawal itself; any
                // other value shows the retry or reset dialog with this Status's attempt counts.
                if (status.getStatus() == 1) {
                    doRequest(ApiReqCode.PAY_WITHDRAW);
                } else {
                    showPwdErrorAlert(status);
                }
                break;
            case ApiReqCode.ACCOUNT_BANK:
                bank = (Bank) model;
                // Either no card or a card without a number hides the details and turns the submit
                // button into a bind-card action; tv_submit checks the same condition.
                if (bank == null || TextUtils.isEmpty(bank.getBank_card_id())) {
                    ll_bank_info.setVisibility(View.GONE);
                    tv_submit.setText("绑定银行卡");
                } else {
                    ll_bank_info.setVisibility(View.VISIBLE);
                    tv_binded_bank.setText(bank.getBank_name());
                    tv_binded_card.setText(bank.getBank_card_id());
                    // The owner name is masked through StringUtil.secritName, while the card
                    // number and ID card are shown as received.
                    tv_binded_name.setText(StringUtil.secritName(bank.getBank_card_owner()));
                    tv_binded_id.setText(bank.getOwner_id_card());
                    tv_submit.setText("确定");
                }
                break;
            case ApiReqCode.PAY_WITHDRAW:
                BaseResponse baseResponse2 = (BaseResponse) response;
                if (baseResponse2.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    showAlert();
                } else if (baseResponse2.getSubCode().equals(ApiResCode.SUB_CODE_TRADEPWD_ERROR)) {
                    PayResult payResult = (PayResult) model;
                    showPwdErrorAlert(payResult.getPassword());
                } else {
                    ToastUtil.showToast(baseResponse2.getSubMsg());
                }
                break;
            case ApiReqCode.PAY_CALCUWITHDRAW:
                BaseResponse baseResponse4 = (BaseResponse) response;
                // Only a success sub-code stores the calculation and opens the confirmation;
                // otherwise mCalcuWithdraw keeps its earlier value or stays null.
                if (baseResponse4.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    mCalcuWithdraw = (CalcuWithdraw) model;
                    showDialogWithdraw();
                } else {
                    ToastUtil.showToast(baseResponse4.getSubMsg());
                }
                break;
        }
    }

    /**
     * Reports a wrong trade password using the server's counts. With usable_number 0, the retry
     * button and its separator are hidden, leaving only the reset path. With usable_number 2, the
     * tip reads "还有2次机会" and retry stays.
     */
    private void showPwdErrorAlert(Status status) {
        final Dialog dlg = new Dialog(WithdrawActivity.this, R.style.DialogTheme);
        View view = LayoutInflater.from(WithdrawActivity.this).inflate(R.layout.dialog_pwd_error, null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        View view_seg = view.findViewById(R.id.view_seg);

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
                Intent intent = new Intent(WithdrawActivity.this, TradePwdSetActivity.class);
                intent.putExtra(MyConst.X_KEYWORD, TradePwdSetActivity.PWD_FORGET);
                startActivity(intent);
            }
        });

        // Retry reopens the PIN dialog, which sends PAY_WITHDRAW again with the newly entered
        // digits.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                showPwdAlert();
            }
        });

        dlg.setCancelable(false);
        dlg.setContentView(view);
        dlg.show();
    }

    /**
     * Shown after a successful withdrawal, with the review time taken from
     * MyApplication.mSystemConfig; each way of leaving it closes the activity.
     */
    private void showAlert() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw, null);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);

        String tip = "财务在" + MyApplication.mSystemConfig.getVerify_time_cash() + "个工作日内将进行审核、打款工作，请关注您的银行卡余额";
        try {
            // The red span runs from just after "在" to just after "内". For a count of "3" the tip
            // begins "财务在3个工作日内": "在" is at index 2 and "内" at 8, so characters 3 up to 9 are red.
            tv_tip.setText(SpannableUtil.setTextRed(this, tip, tip.indexOf("在") + 1, tip.indexOf("内") + 1));
        } catch (Exception e) {
            // If building the span throws, the tip is shown as plain text instead.
            LogcatUtil.println(e.getMessage());
            tv_tip.setText(tip);
        }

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

        // The dismiss and cancel listeners also finish, so closing the dialog by any route leaves
        // the screen.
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
        dlg.setContentView(view);
        dlg.show();
        //设置宽度充满屏幕
        final WindowManager windowManager = this.getWindowManager();
        // The width is applied after show, with the decor padding removed, so the dialog spans the
        // full display width.
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        final WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dlg.getWindow().setAttributes(attributes);
    }

    /**
     * Collects the trade password in a grid view; nothing is sent until every cell is filled.
     */
    private void showPwdAlert() {
        final Dialog dlg = new Dialog(this, R.style.DialogSoftInput);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pwd, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        GridPasswordView gpv_pwd = (GridPasswordView) view.findViewById(R.id.gpv_pwd);
        //主动触发一次点击
        gpv_pwd.performClick();
        gpv_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                dlg.dismiss();
                hideSoftKeyboard();
                tradePwd = psw;
                doRequest(ApiReqCode.PAY_WITHDRAW);
            }
        });

        dlg.setContentView(view);

        dlg.show();
    }

    /**
     * Only a failed fee calculation shows its error; failures of other requests, such as
     * ACCOUNT_DETAIL or TRADE_PASSWORD_CHECK, end the chain with no message.
     */
    @Override
    public void onFailure(int requestCode, String error) {
        switch (requestCode) {
            case ApiReqCode.ACCOUNT_BANK:
                break;
            case ApiReqCode.PAY_WITHDRAW:
                break;
            case ApiReqCode.PAY_CALCUWITHDRAW:
                ToastUtil.showToast(error);
                break;
        }
    }

    /**
     * Errors show their message only for the withdrawal and the fee calculation; other request
     * codes are ignored.
     */
    @Override
    public void onError(int requestCode, Object response, String msg) {
        switch (requestCode) {
            case ApiReqCode.ACCOUNT_BANK:
                break;
            case ApiReqCode.PAY_WITHDRAW:
                ToastUtil.showToast(msg);
                break;
            case ApiReqCode.PAY_CALCUWITHDRAW:
                ToastUtil.showToast(msg);
                break;
        }
    }
}
