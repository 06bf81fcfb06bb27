/*
 * Shows the signed-in user's withdrawable balance or commission balance, chosen by the int extra
 * under MyConst.X_KEYWORD. Each onResume requests the account detail through HttpHelper, and
 * onSuccess fills in the amount and its caption. A non-success sub code, an error or a failure
 * shows a toast and closes the screen. The last loaded UserInfo and the mode value go to the bill,
 * transfer and withdraw screens as intent extras.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.UserInfo;
import com.ralvoria.base.util.MD5Util;

import java.util.HashMap;

public class MyBalanceActivity extends BaseActivity implements HttpCallbackListener {
    public static final int FROM_Y = 1;
    public static final int FROM_S = 2;
    /**
     * Defaults to FROM_Y when the extra is absent. Any value other than FROM_Y takes the second
     * branch of each ternary below, the same as FROM_S.
     */
    private int from = FROM_Y;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_tip)
    TextView tv_money_tip;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_transfer)
    TextView tv_transfer;
    /**
     * Null until the first ACCOUNT_DETAIL response with a success sub code. The transfer and
     * withdraw clicks pass whatever it holds at that moment.
     */
    private UserInfo userInfo;
    private String money = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_balance;
    }

    @Override
    protected void init(Bundle arg) {
        from = getIntent().getIntExtra(MyConst.X_KEYWORD, FROM_Y);
        tv_title.setText(from == FROM_Y ? "余额" : "收益");
        tv_operate.setText("账单明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in init reloads the amount each time the screen returns to
        // the foreground, for example after a screen started from it finishes.
        doRequest(ApiReqCode.ACCOUNT_DETAIL);
    }

    @Override
    protected void doRequest(int type) {
        HashMap<String, Object> reqBody = new HashMap<>();
        switch (type){
            case ApiReqCode.ACCOUNT_DETAIL:
                // The sign is the MD5 of "user_id=<id>&price=0&key=<key>", built from the stored
                // user. Any change to the field order, the separators or the fixed price of 0
                // yields a different digest.
                reqBody.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=0" + "&key=" + "SIGN_KEY_PLACEHOLDER"));
                // The body is parsed as UserInfo and delivered to onSuccess as the data argument.
                // view_loading is handed to HttpHelper along with the request.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_DETAIL, Apis.ACCOUNT_DETAIL, reqBody, this, view_loading, UserInfo.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object response, Object data) {
        switch (type){
            case ApiReqCode.ACCOUNT_DETAIL:
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    userInfo = (UserInfo) data;
                    // With from == FROM_Y the withdraw balance is shown. With FROM_S, or any other
                    // value, the commission balance is shown.
                    money = from == FROM_Y ? userInfo.getWithdrawBalance() : userInfo.getCommissionBalance();
                    tv_money.setText(money);
                    tv_money_tip.setText("我的" + (from == FROM_Y ? "余额" : "收益"));
                } else {
                    ToastUtil.showToast(baseResponse.getSubMsg());
                    finish();
                }
                break;
        }
    }

    @Override
    public void onError(int type, Object response, String msg) {
        ToastUtil.showToast(msg);
        // The toast appears for every request type, but only ACCOUNT_DETAIL also closes the
        // activity.
        switch (type){
            case ApiReqCode.ACCOUNT_DETAIL:
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        ToastUtil.showToast(msg);
        switch (type){
            case ApiReqCode.ACCOUNT_DETAIL:
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_operate)
    void tv_operate() {
        Intent intent = new Intent(this, BillActivity.class);
        // Forwards the same mode value, so the next screen receives FROM_Y or FROM_S exactly as
        // this one did.
        intent.putExtra(MyConst.X_KEYWORD, from);
        startActivity(intent);
    }

    @OnClick(R.id.tv_recharge)
    void tv_recharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @OnClick(R.id.tv_transfer)
    void tv_transfer() {
        Intent intent = new Intent(this, TransferActivity.class);
        // userInfo is still null here if the detail request has not yet succeeded.
        intent.putExtra(MyConst.X_MODEL, userInfo);
        intent.putExtra(MyConst.X_KEYWORD, from);
        startActivity(intent);
    }

    @OnClick(R.id.tv_withdraw)
    void tv_withdraw() {
        Intent intent = new Intent(this, WithdrawActivity.class);
        intent.putExtra(MyConst.X_MODEL, userInfo);
        intent.putExtra(MyConst.X_KEYWORD, from);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }
}
