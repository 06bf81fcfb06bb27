/*
 * Resets the login password from a phone number, an SMS code and a new password. Tapping the code
 * button checks the phone, sends SEND_SMSCODE and starts a one-second countdown. A single-thread
 * scheduler posts message 1 to mHandler, which updates the label and restores the button when the
 * count runs out. Submit validates the three inputs into the phone, code and pwd fields, which
 * doRequest then sends as UPDATE_LOGIN_PWD. onSuccess closes the screen once the reset succeeds.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AESUtil;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 忘记密码：手机号 + 短信验证码 设置新登录密码
 */
public class ResetPwdActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_valikey)
    EditText et_valikey;

    @BindView(R.id.tv_get_valikey)
    TextView tv_get_valikey;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * tv_submit fills phone, code and pwd just before UPDATE_LOGIN_PWD reads them. secondTotal is
     * the value shown in the countdown, and timeAble is false while a countdown runs, which blocks
     * another send.
     */
    private String phone = "", code = "", pwd = "";
    private int secondTotal = MyConst.VALIKEY_TIME_OUT;
    private boolean timeAble = true;
    //定时相关
    private ScheduledExecutorService sesValikey;
    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so ticks
     * from the scheduler thread change the TextView there and not on the pool thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                secondTotal--;
                tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
                // Example: if VALIKEY_TIME_OUT were 60, the click shows 60 and the ticks show 59
                // down to 0. At 0 the value resets to 60, the scheduler stops, and the label
                // switches to the retry text so the next tap can send again.
                if (secondTotal == 0) {
                    secondTotal = MyConst.VALIKEY_TIME_OUT;
                    sesValikey.shutdownNow();
                    sesValikey = null;
                    timeAble = true;
                    tv_get_valikey.setText(getString(R.string.get_valikey_again));
                    tv_get_valikey.setTextColor(getResources().getColor(R.color.colorMain));
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_reset_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("重置登录密码");
    }

    @Override
    protected void doRequest(int actionId) {
        HashMap<String, Object> params = new HashMap<>();
        switch (actionId) {
            case ApiReqCode.SEND_SMSCODE://验证码
                params.put("phone", et_phone.getText().toString());
                // Reads et_phone directly, not the phone field, because tv_get_valikey can run
                // before any submit has filled that field.
                params.put("sms_type", 3);
                HttpHelper.getInstance(this).request(ApiReqCode.SEND_SMSCODE, Apis.SEND_SMSCODE, params, this, view_loading);
                break;
            case ApiReqCode.UPDATE_LOGIN_PWD://设置新登录密码
                params.put("phone", phone);
                params.put("send_code", code);
                // Only the password goes through AESUtil, with the fixed key and IV strings; phone
                // and code are sent as typed.
                params.put("password", AESUtil.encryptString2Base64(pwd, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"));
                HttpHelper.getInstance(this).request(ApiReqCode.UPDATE_LOGIN_PWD, Apis.UPDATE_LOGIN_PWD, params, this, view_loading);
                break;
        }
    }

    @OnClick(R.id.tv_get_valikey)
    void tv_get_valikey() {
        if (!PhoneUtil.checkPhone(et_phone.getText().toString())) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        // The countdown starts as soon as doRequest returns and does not depend on the reply.
        if (timeAble) {
            doRequest(ApiReqCode.SEND_SMSCODE);
            tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
            tv_get_valikey.setTextColor(0xffC8C8C8);
            sesValikey = new ScheduledThreadPoolExecutor(1);
            timeAble = false;
            // The first tick comes after 1 second and then one follows every second; each tick
            // only posts message 1.
            sesValikey.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        phone = et_phone.getText().toString();
        if (!PhoneUtil.checkPhone(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        code = et_valikey.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        pwd = et_pwd.getText().toString();
        // Only the length is checked: 6 through 16 characters pass, so a length of 5 or 17 shows
        // the toast.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showToast("请输入6-16位数字、字母密码");
            return;
        }
        doRequest(ApiReqCode.UPDATE_LOGIN_PWD);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the scheduler ends the ticks, which would otherwise keep posting to mHandler
        // after the activity is destroyed.
        if (sesValikey != null) {
            sesValikey.shutdownNow();
            sesValikey = null;
        }
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object model) {
        switch (actionId) {
            case ApiReqCode.SEND_SMSCODE:
                ToastUtil.showToast("验证码已发送");
                break;
            case ApiReqCode.UPDATE_LOGIN_PWD:
                BaseResponse res = (BaseResponse) obj;
                // A reply counts as a reset only when its sub code equals SUB_CODE_SUCCESS.
                // Otherwise the sub message is shown and the screen stays open.
                if (res.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    ToastUtil.showToast("密码重置成功");
                    finish();
                } else {
                    ToastUtil.showToast(res.getSubMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int actionId, String msg) {

    }

    @Override
    public void onError(int actionId, Object obj, String msg) {

    }
}
