/*
 * Walks the user through setting or changing a payment password in three panels: verify identity,
 * enter the new password, then enter it again. A server check at start decides the mode. In set
 * mode (status 0), step one takes an SMS code, with a resend countdown driven by a Timer posting
 * to a main-thread Handler. In change mode (status 1), step one takes the current password. Input
 * listeners, the back arrow and server replies move between panels by setting step and then
 * calling changeView. Matching entries are MD5-hashed and sent as an add or edit request, whose
 * reply closes the screen or restarts at step one.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Status;
import com.ralvoria.base.util.MD5Util;
import com.ralvoria.password.GridPasswordView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TradePwdSetActivity extends BaseActivity implements HttpCallbackListener {

    /**
     * Value of the MyConst.X_KEYWORD intent extra that marks the forgotten-password entry; init
     * skips the server status check for it, so the screen stays in set mode with SMS verification.
     */
    public static final int PWD_FORGET = 0x011;

    @BindView(R.id.gpv_pwd)
    GridPasswordView gpv_pwd;
    @BindView(R.id.gpv_pwd_again)
    GridPasswordView gpv_pwd_again;

    @BindView(R.id.ll_step_first)
    LinearLayout ll_step_first;
    @BindView(R.id.ll_step_second)
    LinearLayout ll_step_second;
    @BindView(R.id.ll_step_third)
    LinearLayout ll_step_third;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.et_valikey)
    EditText et_valikey;
    @BindView(R.id.tv_pwd_error)
    TextView tv_pwd_error;

    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_get_valikey)
    TextView tv_get_valikey;

    //第一步显示的文字
    @BindView(R.id.tv_first_tip)
    TextView tv_first_tip;

    @BindView(R.id.ll_valikey)
    LinearLayout ll_valikey;
    @BindView(R.id.gpv_pwd_valikey)
    GridPasswordView gpv_pwd_valikey;

    //0：设置支付密码  1：修改支付密码（需验证原支付密码）
    private int status = 0;
    /**
     * Current panel: 1 verifies identity, 2 takes the new password, 3 takes it again; changeView
     * treats any value other than 1 or 2 as 3.
     */
    private int step = 1;
    /**
     * Entries stay as typed until doRequest hashes them; changeView's step-one branch clears the
     * new-password entries and the code, and clears pwdOld only in change mode.
     */
    private String pwdOld = "";
    private String pwdFirst = "";
    private String pwdSecond = "";
    /**
     * SMS code read in tv_submit; only the add request sends it, as send_code.
     */
    private String valikey = "";

    //时间记录
    private int secondTotal = MyConst.VALIKEY_TIME_OUT;
    /**
     * Ticks every second while a resend countdown runs; secondTotal holds the seconds left and
     * returns to MyConst.VALIKEY_TIME_OUT when it reaches zero.
     */
    private Timer timer;
    /**
     * False while a countdown runs, so tv_get_valikey ignores clicks and only one Timer exists at
     * a time.
     */
    private boolean timeAble = true;

    @Override
    protected int getLayoutId() {
        return R.layout.act_trade_pwd_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set-mode texts are drawn before the check reply arrives; onSuccess swaps them if the
        // server reports change mode.
        tv_title.setText("设置支付密码");
        tv_user_phone.setText(PhoneUtil.secretPhone(AppSpUtil.getUser().getPhone()));

        // Change mode's step one: a complete current password is stored and the flow advances
        // without a local check; the server judges it only when the final edit request is sent.
        gpv_pwd_valikey.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                pwdOld = psw;
                step = 2;
                changeView();
            }
        });

        // A complete new password moves on to the confirmation panel.
        gpv_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                hideSoftKeyboard();
                pwdFirst = psw;
                step = 3;
                changeView();
            }
        });

        // Confirmation: a mismatch clears both grids and returns to step 2. A match sends add in
        // set mode or edit in change mode, unless ClickUtil reports a fast repeat.
        gpv_pwd_again.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                hideSoftKeyboard();
                pwdSecond = psw;
                if (!pwdFirst.equals(pwdSecond)) {
                    ToastUtil.showToast("两次密码输入不一致，请重新设置");
                    step = 2;
                    gpv_pwd.clearPassword();
                    gpv_pwd_again.clearPassword();
                    changeView();
                    // Shown after changeView because changeView hides the error label first; the
                    // reverse order would leave it hidden.
                    tv_pwd_error.setVisibility(View.VISIBLE);
                } else {
                    if (ClickUtil.isFastDoubleClick())
                        return;
                    if (status == 0) {
                        doRequest(ApiReqCode.TRADE_PASSWORD_ADD);
                    } else {
                        doRequest(ApiReqCode.TRADE_PASSWORD_EDIT);
                    }
                }
            }
        });

        // Draws step one before the mode is known; status is still 0 here, so the SMS code panel
        // shows until a check reply says otherwise.
        changeView();
        //首次进入：先校验状态  找回密码：直接验证
        if (!getIntent().hasExtra(MyConst.X_KEYWORD) || getIntent().getIntExtra(MyConst.X_KEYWORD, 0) != PWD_FORGET) {
            // Any launch without the PWD_FORGET extra asks the server whether a password exists;
            // the forgotten-password launch skips this and stays in set mode.
            doRequest(ApiReqCode.TRADE_PASSWORD_CHECK);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so ticks that MyTask sends
     * from the Timer thread are handled on the main thread, where views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                secondTotal--;//倒数的秒数每次少1
                tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
                // With a full count of N, the click shows N, each tick then shows N-1, N-2 and so
                // on, and the tick that reaches 0 restores N, stops the timer and re-enables the
                // button.
                if (secondTotal == 0) {
                    //重新开始验证的状态
                    secondTotal = MyConst.VALIKEY_TIME_OUT;
                    timer.cancel();
                    timeAble = true;

                    tv_get_valikey.setText(getString(R.string.get_valikey_again));
                    tv_get_valikey.setTextColor(getResources().getColor(R.color.colorMain));
                }
            }
        }
    };

    /**
     * Shows only the panel for step and prepares its input. Step one clears the code and both
     * new-password entries; in change mode it also clears the old password and focuses its grid,
     * and in set mode it hides the keyboard. Steps two and three focus their grid through
     * performClick. The mismatch label is hidden first in every case.
     */
    private void changeView() {
        tv_pwd_error.setVisibility(View.GONE);

        if (step == 1) {
            if (status == 0) {
                hideSoftKeyboard();
            } else {
                pwdOld = "";
                gpv_pwd_valikey.clearPassword();
                gpv_pwd_valikey.performClick();
            }
            et_valikey.setText("");
            gpv_pwd.clearPassword();
            pwdFirst = "";
            valikey = "";
            gpv_pwd_again.clearPassword();
            pwdSecond = "";
            ll_step_first.setVisibility(View.VISIBLE);
            ll_step_second.setVisibility(View.GONE);
            ll_step_third.setVisibility(View.GONE);
        } else if (step == 2) {
            gpv_pwd.performClick();
            ll_step_first.setVisibility(View.GONE);
            ll_step_second.setVisibility(View.VISIBLE);
            ll_step_third.setVisibility(View.GONE);
        } else {
            gpv_pwd_again.performClick();
            ll_step_first.setVisibility(View.GONE);
            ll_step_second.setVisibility(View.GONE);
            ll_step_third.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the params for one request code and hands them to HttpHelper with this activity as
     * the callback. CHECK and EDIT pass Status.class, so onSuccess receives a parsed Status model
     * for them; codes not listed send nothing.
     */
    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.SEND_SMSCODE:
                params.put("sms_type", 2);
                HttpHelper.getInstance(this).request(ApiReqCode.SEND_SMSCODE, Apis.SEND_SMSCODE, params, this, view_loading);
                break;
            case ApiReqCode.TRADE_PASSWORD_CHECK:
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_CHECK, Apis.TRADE_PASSWORD_CHECK, params, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.TRADE_PASSWORD_ADD:
                // pwdSecond equals pwdFirst here, because the confirm listener only calls
                // doRequest on a match.
                params.put("password", MD5Util.getMD5(pwdSecond));
                params.put("send_code", valikey);
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_ADD, Apis.TRADE_PASSWORD_ADD, params, this, view_loading);
                break;
            case ApiReqCode.TRADE_PASSWORD_EDIT:
                params.put("password", MD5Util.getMD5(pwdSecond));
                params.put("old_password", MD5Util.getMD5(pwdOld));
                HttpHelper.getInstance(this).request(ApiReqCode.TRADE_PASSWORD_EDIT, Apis.TRADE_PASSWORD_EDIT, params, this, view_loading, Status.class, false);
                break;
        }
    }

    //校验验证码后进入下一步
    @OnClick(R.id.tv_submit)
    void tv_submit() {
        // Only the length is checked locally; the code itself is judged when the add request sends
        // it at the end.
        valikey = et_valikey.getText().toString().trim();
        if (valikey.length() == 6) {
            step = 2;
            changeView();
        } else {
            ToastUtil.showToast("请输入验证码");
        }
    }

    //获取手机号验证码
    @OnClick(R.id.tv_get_valikey)
    void tv_get_valikey(View view) {
        // A click during a running countdown does nothing.
        if (timeAble) {
            doRequest(ApiReqCode.SEND_SMSCODE);

            tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
            tv_get_valikey.setTextColor(0XFFC8C8C8);

            timer = new Timer();
            timeAble = false;
            timer.schedule(new MyTask(), 1000, 1000);//等待1秒，间隔1秒
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts message 1 to mHandler and never touches
     * views.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Back arrow per step and mode. At step one it closes the screen. In set mode, step two
     * returns straight to step one and step three asks through showStep3Confirm whether to
     * restart. In change mode, steps two and three ask through showStep2Confirm whether to leave.
     */
    @OnClick(R.id.ll_back)
    void ll_back() {
        if (step == 2) {
            if (status == 0) {
                step = 1;
                changeView();
            } else {
                showStep2Confirm();
            }
        } else if (step == 3) {
            if (status == 0) {
                showStep3Confirm();
            } else {
                showStep2Confirm();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(int what, Object obj, Object model) {
        switch (what) {
            case ApiReqCode.SEND_SMSCODE:
                ToastUtil.showToast("验证码已发送");
                break;
            case ApiReqCode.TRADE_PASSWORD_CHECK:
                // The check reply fixes the mode: status 1 is change mode and swaps the SMS code
                // area for the current-password grid; any other value keeps set mode as drawn in
                // init.
                Status status = (Status) model;
                this.status = status.getStatus();
                if (this.status == 1) {
                    tv_title.setText("修改支付密码");
                    tv_first_tip.setText("请输入当前支付密码，以验证身份");
                    ll_valikey.setVisibility(View.GONE);
                    gpv_pwd_valikey.setVisibility(View.VISIBLE);

                    gpv_pwd_valikey.performClick();
                }
                break;
            case ApiReqCode.TRADE_PASSWORD_ADD:
                ToastUtil.showToast("设置成功");
                finish();
                break;
            case ApiReqCode.TRADE_PASSWORD_EDIT:
                // A status other than 1 means the current password was rejected. With 2 usable
                // attempts the toast reports two chances left; with 0 it reports total_number and
                // falls back to set mode with SMS verification. Both cases restart at step one.
                Status stat = (Status) model;
                if (stat.getStatus() == 1) {
                    ToastUtil.showToast("修改成功");
                    finish();
                } else {
                    if (stat.getUsable_number() == 0) {
                        ToastUtil.showToast("支付密码错误已达" + stat.getTotal_number() + "次，请重新设置支付密码");
                        tv_title.setText("设置支付密码");
                        tv_first_tip.setText("设置支付密码前，请先进行帐号验证");
                        ll_valikey.setVisibility(View.VISIBLE);
                        gpv_pwd_valikey.setVisibility(View.GONE);
                        // Set before changeView below, so its step-one branch takes the set-mode
                        // path and hides the keyboard instead of focusing the now hidden grid.
                        this.status = 0;
                    } else {
                        ToastUtil.showToast("支付密码输入错误，还有" + stat.getUsable_number() + "次机会！");
                    }

                    step = 1;
                    changeView();
                }
                break;
        }
    }

    //网络返回的错误提示
    @Override
    public void onFailure(int what, String error) {
        // A failed status check closes the screen because the mode is unknown. A failed add calls
        // ll_back, which at step three in set mode offers the restart dialog. Other failures only
        // show the message.
        ToastUtil.showToast(error);

        if (what == ApiReqCode.TRADE_PASSWORD_CHECK) {
            finish();
        } else if (what == ApiReqCode.TRADE_PASSWORD_ADD) {
            ll_back();
        }
    }

    //网络请求错误
    @Override
    public void onError(int what, Object obj, String msg) {
        // Transport errors are handled the same way as onFailure.
        ToastUtil.showToast(msg);

        if (what == ApiReqCode.TRADE_PASSWORD_CHECK) {
            finish();
        } else if (what == ApiReqCode.TRADE_PASSWORD_ADD) {
            ll_back();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the Timer from posting further ticks to mHandler once the screen is
        // destroyed.
        super.onDestroy();
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            LogcatUtil.println(e.getMessage());
        }
    }

    /**
     * Full-width confirm dialog whose yes button closes the activity; close and no only dismiss
     * it, leaving step and all entries unchanged.
     */
    private void showStep2Confirm() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_step2, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        dlg.setContentView(view);
        dlg.show();
        WindowManager m = this.getWindowManager();
        // Padding is removed and the width is set to the display width so the dialog spans the
        // screen.
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
        p.width = d.getWidth();
        dlg.getWindow().setAttributes(p);
    }

    /**
     * Same dialog layout as showStep2Confirm, but yes returns to step one, which clears the code
     * and both new-password entries instead of closing the screen.
     */
    private void showStep3Confirm() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_step2, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                step = 1;
                changeView();
            }
        });
        dlg.setContentView(view);
        dlg.show();
        WindowManager m = this.getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
        p.width = d.getWidth();
        dlg.getWindow().setAttributes(p);
    }
}
