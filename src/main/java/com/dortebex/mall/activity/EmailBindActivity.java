/*
 * Binds an email address to the current user using a verification code. tv_get_valikey checks the
 * email, sends SEND_SMSCODE and starts a countdown. A single-thread scheduler posts message 1 to
 * mHandler every second; the handler decrements secondTotal on the main thread, updates the button
 * label, and at zero stops the scheduler and re-enables the button. tv_submit checks the email and
 * code and sends EMAIL_BIND; success stores the email in the saved User and closes. onDestroy
 * stops any countdown still running.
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
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.EmailUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.User;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 绑定邮箱
 */
public class EmailBindActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.et_valikey)
    EditText et_valikey;

    @BindView(R.id.tv_get_valikey)
    TextView tv_get_valikey;

    @BindView(R.id.view_loading)
    View view_loading;

    private String email = "", code = "";
    /**
     * Seconds left in the current countdown. It goes back to VALIKEY_TIME_OUT when it reaches
     * zero.
     */
    private int secondTotal = MyConst.VALIKEY_TIME_OUT;
    /**
     * Stays false while a countdown runs, so repeated taps neither request another code nor start
     * a second scheduler.
     */
    private boolean timeAble = true;
    //定时相关
    private ScheduledExecutorService sesValikey;
    /**
     * This Handler is created with the activity on the main thread, so label updates happen there.
     * The scheduler thread only posts messages to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                secondTotal--;
                tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
                // For example, with a timeout of 60, the label shows 60 at the tap, then 59 after
                // one second, and so on. At 0 it resets to 60 and shows the get-again text.
                if (secondTotal == 0) {
                    secondTotal = MyConst.VALIKEY_TIME_OUT;
                    // shutdownNow stops the periodic task. Setting the field to null tells
                    // onDestroy there is nothing left to stop.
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
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("绑定邮箱");
    }

    @Override
    protected void doRequest(int actionId) {
        HashMap<String, Object> params = new HashMap<>();
        switch (actionId) {
            case ApiReqCode.SEND_SMSCODE://验证码
                params.put("sms_type", 8);
                params.put("phone", et_email.getText().toString());
                HttpHelper.getInstance(this).request(ApiReqCode.SEND_SMSCODE, Apis.SEND_SMSCODE, params, this, view_loading);
                break;
            case ApiReqCode.EMAIL_BIND://绑定
                params.put("code", code);
                params.put("email", email);
                HttpHelper.getInstance(this).request(ApiReqCode.EMAIL_BIND, Apis.EMAIL_BIND, params, this, view_loading);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_email_bind;
    }

    @OnClick(R.id.tv_get_valikey)
    void tv_get_valikey() {
        // The email is validated before timeAble is checked, so invalid input never starts a
        // countdown.
        if (!EmailUtil.isEmail(et_email.getText().toString())) {
            ToastUtil.showToast("邮箱输入有误");
            return;
        }
        if (timeAble) {
            // The countdown starts without waiting for the response, and failures do not reset it.
            doRequest(ApiReqCode.SEND_SMSCODE);
            tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
            tv_get_valikey.setTextColor(0xffC8C8C8);
            sesValikey = new ScheduledThreadPoolExecutor(1);
            timeAble = false;
            // The first tick comes after one second and each later tick one second after that.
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
        // email and code are kept in fields because doRequest reads them from there, not from the
        // inputs.
        email = et_email.getText().toString();
        if (!EmailUtil.isEmail(email)) {
            ToastUtil.showToast("邮箱输入有误");
            return;
        }
        code = et_valikey.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        doRequest(ApiReqCode.EMAIL_BIND);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so the scheduler thread does not keep posting to mHandler
        // after the screen is gone.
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
            case ApiReqCode.EMAIL_BIND:
                // The stored user is updated locally with the bound email, so other screens can
                // read it without another request.
                User u = AppSpUtil.getUser();
                u.setEmail(email);
                AppSpUtil.saveUser(u);
                ToastUtil.showToast("绑定成功");
                finish();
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
