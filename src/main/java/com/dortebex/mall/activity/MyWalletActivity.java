/*
 * Shows the wallet screen with the stored user's total, frozen, withdrawable and commission
 * balances. Each onResume asks for ACCOUNT_DETAIL with a signed GET request, and onSuccess fills
 * the four text views from the returned UserInfo. A non-success sub code, a failure or an error
 * for that request shows a toast and closes the screen. Clicks open the recharge screen or a
 * MyBalanceActivity variant chosen by an intent extra.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.UserInfo;
import com.ralvoria.base.util.MD5Util;

import java.util.HashMap;

public class MyWalletActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_total_balance)
    TextView tv_total_balance;
    @BindView(R.id.tv_balance_commission)
    TextView tv_balance_commission;
    @BindView(R.id.tv_balance_withdraw)
    TextView tv_balance_withdraw;
    @BindView(R.id.tv_balance_freeze)
    TextView tv_balance_freeze;

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The request is sent on every resume rather than once in init, so balances reload after
        // returning from the recharge or balance screens.
        doRequest(ApiReqCode.ACCOUNT_DETAIL);
    }

    @Override
    protected void doRequest(int requestCode) {
        // Without a stored user this opens login and sends nothing; when the user comes back,
        // onResume tries again.
        if (AppSpUtil.getUser() == null){
            LoginManager.toLogin(this);
            return;
        }

        HashMap<String, Object> map = new HashMap<>();

        if (requestCode == ApiReqCode.ACCOUNT_DETAIL){
            // The signature is the MD5 of a query-style string built from the user id, a price
            // fixed at 0 and a fixed key, for example user_id=42&price=0&key= followed by the key.
            map.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() +
                    "&price=" + "0" + "&key=" + "YOUR_SIGN_KEY"));
            HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.ACCOUNT_DETAIL, Apis.ACCOUNT_DETAIL, map,
                    this, null, UserInfo.class, false);
        }
    }

    @OnClick(R.id.tv_recharge)
    void tv_recharge(){
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @OnClick(R.id.ll_balance_withdraw)
    void ll_balance_withdraw(){
        Intent intent = new Intent(this, MyBalanceActivity.class);
        // The extra tells MyBalanceActivity which balance to show: the withdraw row passes FROM_Y
        // and the commission row passes FROM_S.
        intent.putExtra(MyConst.X_KEYWORD, MyBalanceActivity.FROM_Y);
        startActivity(intent);
    }

    @OnClick(R.id.ll_balance_commission)
    void ll_balance_commission(){
        Intent intent = new Intent(this, MyBalanceActivity.class);
        intent.putExtra(MyConst.X_KEYWORD, MyBalanceActivity.FROM_S);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object basicRes, Object bizData) {
        if (requestCode == ApiReqCode.ACCOUNT_DETAIL) {
            BaseResponse baseRes = (BaseResponse) basicRes;
            // An HTTP success is not enough: the sub code must equal SUB_CODE_SUCCESS, otherwise
            // the server's sub message is shown and the screen closes.
            if (baseRes.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)){
                userInfo = (UserInfo) bizData;

                // Appending an empty string turns each balance into its text form, whatever its
                // numeric type.
                tv_total_balance.setText(userInfo.getTotalBalance() + "");
                tv_balance_freeze.setText(userInfo.getFreezeBalance() + "");
                tv_balance_withdraw.setText(userInfo.getWithdrawBalance() + "");
                tv_balance_commission.setText(userInfo.getCommissionBalance() + "");
            }else{
                ToastUtil.showToast(baseRes.getSubMsg());
                finish();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (requestCode == ApiReqCode.ACCOUNT_DETAIL) {
            finish();
        }
    }

    @Override
    public void onError(int requestCode, Object basicRes, String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (requestCode == ApiReqCode.ACCOUNT_DETAIL) {
            finish();
        }
    }
}
