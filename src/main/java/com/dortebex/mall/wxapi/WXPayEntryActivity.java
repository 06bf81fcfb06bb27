/*
 * Turns a WeChat Pay result into app actions. Both init and onNewIntent pass the incoming intent
 * to the WeChat API, which calls back onResp. onResp reads the pay type and pay number from the
 * response's extData and turns the result code into a message for mHandler. The handler shows a
 * toast, continues an order or closes the recharge screen, then finishes, so this screen lasts for
 * one result.
 */
package com.dortebex.mall.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dortebex.mall.AppManager;
import com.dortebex.mall.activity.BaseActivity;
import com.dortebex.mall.activity.PayActivity;
import com.dortebex.mall.activity.RechargeActivity;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Private message codes for mHandler; they only need to differ from one another.
     */
    private static final int MSG_PAY_SUCESS = 3220;
    private static final int MSG_PAY_FAILED = 3221;
    private static final int MSG_PAY_CANCEL = 3222;

    /**
     * Compared with the pay type in extData. Only an order payment continues through PayActivity.
     */
    public static final String WX_ORDERPAY = "1";

    public static final String WX_RECHARGE = "2";


    /**
     * BaseResp error codes; onResp treats any other code as failure.
     */
    private static final int PAY_SUCESS = 0;

    private static final int PAY_FAILURE = -1;

    private static final int PAY_CANCEL = -2;

    private String extData;

    private String pay_type= "0";

    private String payNo;


    private IWXAPI api;

    private PayResp response;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void doRequest(int request) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest result when this instance is reused.
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        LogcatUtil.println("wxpay, resp = " + baseResp.errCode);
        LogcatUtil.println(baseResp.errStr);
        LogcatUtil.println(baseResp.transaction);
        LogcatUtil.println(baseResp.openId);

        response = (PayResp) baseResp;

        // For example, extData "a:1:P100" gives pay_type "1" and payNo "P100"; extData needs at
        // least three fields.
        extData = response.extData;

        // extData is colon-separated: the pay type at index 1, the pay number at index 2
        pay_type = extData.split(":")[1];
        payNo  = extData.split(":")[2];
        LogcatUtil.println("wxpay, pay_type = " + pay_type);

        switch (response.errCode) {
            case PAY_SUCESS:
                // Success is delayed by 100 ms, while failure and cancel are sent at once.
                mHandler.sendEmptyMessageDelayed(MSG_PAY_SUCESS, 100);
                break;
            case PAY_FAILURE:
                mHandler.sendEmptyMessage(MSG_PAY_FAILED);
                break;
            case PAY_CANCEL:
                mHandler.sendEmptyMessage(MSG_PAY_CANCEL);
                break;
            default:
                mHandler.sendEmptyMessage(MSG_PAY_FAILED);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_PAY_SUCESS:
                    ToastUtil.showToast("微信支付成功");
                    // Any pay type other than "1", including the "0" default, is handled as a
                    // recharge.
                    if (pay_type.equals(WX_ORDERPAY)) {
                        toTransfrom();
                    } else {
                        AppManager.getInstance().finishActivity(RechargeActivity.class);
                    }
                    finish();
                    break;
                case MSG_PAY_FAILED:
                    ToastUtil.showToast("微信支付失败");
                    finish();
                    break;
                case MSG_PAY_CANCEL:
                    ToastUtil.showToast("微信支付取消");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void toTransfrom() {
        LogcatUtil.println("toTransfrom");
        // Goes through the static PayActivity.instance, which must still be set when the success
        // message arrives.
        PayActivity.instance.toTransfrom();


    }

}
