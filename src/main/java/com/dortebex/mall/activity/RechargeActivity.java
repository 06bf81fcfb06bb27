/*
 * Lets a logged-in user top up their balance through WeChat Pay or Alipay. The user picks a
 * channel, which sets type and shows that channel's icon, and types an amount that a TextWatcher
 * keeps in money format. Tapping submit stores the amount in price and calls doRequest, which
 * signs the user id and price and asks the server for payment data. onSuccess then hands the
 * returned PayOnline either to Alipay's PayTask on a worker thread or to the WeChat API as a
 * PayReq. The Alipay result comes back through mHandler on the main thread.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.dortebex.mall.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.AlipayResult;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.PayOnline;
import com.ralvoria.base.util.MD5Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class RechargeActivity extends BaseActivity implements HttpCallbackListener {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_zfb)
    ImageView iv_zfb;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_offline)
    TextView tv_offline;

    /**
     * The value is also an index into ivList, so ivList's order must match these codes.
     */
    private int type = 0; //(0:微信,1:支付宝)
    /**
     * tv_submit sets this from the trimmed input before calling doRequest, which reads it for both
     * the request parameter and the signed string.
     */
    private String price = "";

    private AlipayResult alipayResult;
    private IWXAPI wxApi;
    private ArrayList<ImageView> ivList;
    private static final int SDK_ALIPAY_FLAG = 1;
    private static final int SDK_ALIPAY_CHECK_FLAG = 2;
    /**
     * mHandler maps these Alipay resultStatus strings to 0 through 5, in this order, before
     * choosing a toast.
     */
    private static final String ALIPAY_MSG_SUCCESS = "9000";
    private static final String ALIPAY_MSG_PROCESSING = "8000";
    private static final String ALIPAY_MSG_FAILED = "4000";
    private static final String ALIPAY_MSG_CANCLE = "6001";
    private static final String ALIPAY_MSG_NET_ERROR = "6002";
    private static final String ALIPAY_MSG_UNKNOWN = "6004";

    /**
     * Created with no looper argument while the activity is constructed, so it runs on the main
     * thread, where the result posted by the Alipay worker thread can show toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG: {
                    LogcatUtil.println("alipay result:" + msg.obj.toString());
                    // The raw string returned by PayTask.pay is parsed here; only its resultStatus
                    // decides what happens next.
                    alipayResult = new AlipayResult((String) msg.obj);
                    // -1 remains for any status not listed above and reaches the silent default
                    // branch; for example, "6004" becomes 5 and shows the unknown-result toast.
                    int resultStatus = -1;
                    switch (alipayResult.getResultStatus()) {
                        case ALIPAY_MSG_SUCCESS:
                            resultStatus = 0;
                            break;
                        case ALIPAY_MSG_PROCESSING:
                            resultStatus = 1;
                            break;
                        case ALIPAY_MSG_FAILED:
                            resultStatus = 2;
                            break;
                        case ALIPAY_MSG_CANCLE:
                            resultStatus = 3;
                            break;
                        case ALIPAY_MSG_NET_ERROR:
                            resultStatus = 4;
                            break;
                        case ALIPAY_MSG_UNKNOWN:
                            resultStatus = 5;
                            break;
                    }
                    switch (resultStatus) {
                        case 0:
                            // 支付成功
                            ToastUtil.showToast("支付成功");
                            // Only a confirmed success closes the screen; every other status
                            // leaves the form open so the user can retry.
                            finish();
                            break;
                        case 1:
                            // 支付结果确认中(订单处理中)
                            ToastUtil.showToast("支付结果确认中");
                            break;
                        case 2:
                            // 支付失败
                            ToastUtil.showToast("支付失败");
                            break;
                        case 3:
                            // 支付取消
                            ToastUtil.showToast("支付被您取消");
                            break;
                        case 4:
                            // 网络异常
                            ToastUtil.showToast("网络出错");
                            break;
                        case 5:
                            // 支付结果未知(订单返回码：6004)
                            ToastUtil.showToast("支付结果未知");
                            break;
                        default:
                            // 未定义异常
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_recharge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("充值");

        // Created once here and reused by onSuccess for the install check, the version check and
        // sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        // Index 0 is the WeChat icon and index 1 the Alipay icon, matching the type codes read by
        // changeSel.
        ivList = new ArrayList<>();
        ivList.add(iv_wx);
        ivList.add(iv_zfb);

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, such as after the "." case clears the field, returns early, so the
                // parseDouble below never sees an empty string.
                if (TextUtils.isEmpty(s)) return;
                String e = s.toString();
                // Cannot start with "."
                if (e.startsWith(".")) {
                    et_money.setText("");
                    return;
                }
                // Cannot start with "00"
                if (e.startsWith("00")) {
                    et_money.setText("0");
                    // Each rewrite moves the cursor back to the end so further typing keeps
                    // appending to the amount.
                    et_money.setSelection(et_money.getText().length());
                    return;
                }
                // 小数点后最多2位
                if (e.contains(".")) {
                    // For example, "12.345" gives sub "345", which is longer than 2, so the field
                    // is cut to e.substring(0, 2 + 3), that is "12.34".
                    String sub = e.substring(e.indexOf(".") + 1);
                    if (!TextUtils.isEmpty(sub)) {
                        if (sub.length() > 2) {
                            String sense_number = e.substring(0, e.indexOf(".") + 3);
                            et_money.setText(sense_number);
                            et_money.setSelection(et_money.getText().length());
                        }
                    }
                }
                // 消费少于10W
                if (Double.parseDouble(s.toString()) > 99999.99) {
                    et_money.setText("99999.99");
                    et_money.setSelection(et_money.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Applies the initial type 0, so the WeChat icon is the one shown when the screen opens.
        changeSel();
    }

    @Override
    protected void doRequest(int requestCode) {
        // Without a stored user, the code goes to login and sends no request, because the
        // signature below needs the user id.
        if (AppSpUtil.getUser() == null) {
            LoginManager.toLogin(this);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Both codes send the same price and sign pair and expect PayOnline; they differ only in
        // request code and endpoint.
        switch (requestCode) {
            case ApiReqCode.PAY_RECHARGE_ALIPAY:
            case ApiReqCode.PAY_RECHARGE_WXPAY:
                if (requestCode == ApiReqCode.PAY_RECHARGE_ALIPAY) {
                    params.put("price", price);
                    // price goes into the parameter and the signed string unchanged, so the two
                    // always agree; for example, "12.50" is not rewritten to "12.5".
                    params.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + price + "&key=YOUR_SIGN_KEY"));
                    // Passing this as the listener routes the result back to this activity's
                    // onSuccess, onFailure or onError with the same request code.
                    HttpHelper.getInstance(this).request(ApiReqCode.PAY_RECHARGE_ALIPAY, Apis.PAY_RECHARGE_ALIPAY, params, this, view_loading, PayOnline.class, false);
                } else {
                    params.put("price", price);
                    params.put("sign", MD5Util.getMD5("user_id=" + AppSpUtil.getUser().getUser_id() + "&price=" + price + "&key=YOUR_SIGN_KEY"));
                    HttpHelper.getInstance(this).request(ApiReqCode.PAY_RECHARGE_WXPAY, Apis.PAY_RECHARGE_WXPAY, params, this, view_loading, PayOnline.class, false);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj, Object extra) {
        switch (requestCode) {
            case ApiReqCode.PAY_RECHARGE_ALIPAY: {
                BaseResponse response = (BaseResponse) obj;
                // Only a SUB_CODE_SUCCESS sub code proceeds to payment; otherwise the server's sub
                // message is shown as a toast.
                if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    final PayOnline payOnline = (PayOnline) extra;
                    final String alipayInfo = payOnline.getPayInfo();
                    // PayTask.pay waits for the Alipay flow to finish, so it runs on its own
                    // thread and posts the result string to mHandler as SDK_ALIPAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            String result = alipay.pay(alipayInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_ALIPAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.showToast(response.getSubMsg());
                }
                break;
            }

            case ApiReqCode.PAY_RECHARGE_WXPAY: {
                BaseResponse response = (BaseResponse) obj;
                if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    final PayOnline payOnline = (PayOnline) extra;
                    // WeChat must be installed and must support at least the SDK's API level; if
                    // either check fails, a toast is shown and no request is sent.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtil.showToast("未安装微信");
                        return;
                    } else if (!(wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
                        ToastUtil.showToast("过时的微信版本，请先升级到最新的微信客户端");
                        return;
                    }
                    PayReq payReq = genPayReq(payOnline);
                    wxApi.sendReq(payReq);
                } else {
                    ToastUtil.showToast(response.getSubMsg());
                }
                break;
            }
        }
    }

    /**
     * Failed or erroneous recharge requests get no handling or feedback from this activity.
     */
    @Override
    public void onFailure(int requestCode, String msg) {
    }

    @Override
    public void onError(int requestCode, Object obj, String msg) {
    }

    @OnClick(R.id.rl_wx)
    void rl_wx() {
        type = 0;
        changeSel();
    }

    @OnClick(R.id.rl_zfb)
    void rl_zfb() {
        type = 1;
        changeSel();
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        price = et_money.getText().toString().trim();
        // isEmpty short-circuits, so parseDouble only sees non-empty text; "0" or "0.00" is
        // rejected just like empty input.
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) <= 0) {
            ToastUtil.showToast("请输入金额");
            return;
        }
        // Type 0 requests WeChat payment data and type 1 requests Alipay payment data.
        switch (type) {
            case 0:
                doRequest(ApiReqCode.PAY_RECHARGE_WXPAY);
                break;
            case 1:
                doRequest(ApiReqCode.PAY_RECHARGE_ALIPAY);
                break;
        }
    }

    @OnClick(R.id.tv_offline)
    void tv_offline() {
        startActivity(new Intent(this, RechargeOfflineActivity.class));
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    /**
     * Shows only the icon at index type and hides the other; for example, type 1 hides iv_wx and
     * shows iv_zfb.
     */
    private void changeSel() {
        for (int i = 0; i < ivList.size(); i++) {
            ivList.get(i).setVisibility(i == type ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the WeChat prepay fields from the server response as given, including the signature,
     * which is not computed here.
     */
    private PayReq genPayReq(PayOnline payOnline) {
        PayReq payReq = new PayReq();
        payReq.appId = payOnline.getAppid();
        payReq.partnerId = payOnline.getPartnerid();
        payReq.prepayId = payOnline.getPrepayid();
        payReq.packageValue = payOnline.getPackAge();
        payReq.nonceStr = payOnline.getNoncestr();
        payReq.timeStamp = payOnline.getTimestamp();
        payReq.sign = payOnline.getSign();
        // extData is built as "localClassName:WX_RECHARGE:payNo", so any reader must split it on
        // ':' in that order.
        payReq.extData = this.getLocalClassName() + ":" + WXPayEntryActivity.WX_RECHARGE + ":" + payOnline.getPayNo();
        return payReq;
    }

}
