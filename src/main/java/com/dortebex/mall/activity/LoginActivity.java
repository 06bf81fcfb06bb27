/*
 * Drives sign-in and sign-up on one screen, switching between a password login, an SMS or email
 * verification-code login and a registration flow that can start with an invitation code. The
 * string field type (login or reg) and the boolean loginType together decide which panels are
 * visible, how the account field is validated and which request tv_login sends. Getting a code is
 * a two-step chain: CHECK_USER_STATUS runs first, and only its success triggers SEND_SMSCODE,
 * which starts a countdown. Timer ticks are relayed through mHandler so that view updates happen
 * on the main thread. A successful login either stores the user and closes, or forwards the user
 * to RegistNextActivity when the profile is incomplete.
 */
package com.dortebex.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AESUtil;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.EmailUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Common;
import com.ralvoria.base.model.Status;
import com.ralvoria.base.model.User;
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.util.StringUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own HttpCallbackListener, so every request made through doRequest reports back to
 * onSuccess, onFailure or onError, keyed by the ApiReqCode it was sent with.
 */
public class LoginActivity extends BaseActivity implements HttpCallbackListener {

    /**
     * Value a caller puts under MyConst.X_KEYWORD to make init open straight into registration
     * mode.
     */
    public static final int REGIST = 0x11;

    /**
     * Both values are sent unchanged as the "type" parameter of USER_LOGIN, so the server sees
     * which flow the code belongs to.
     */
    private static String LOGIN = "login";
    private static String REG = "reg";

    @BindView(R.id.tv_to_next)
    TextView tv_to_next;
    @BindView(R.id.ll_login_layout)
    LinearLayout ll_login_layout;
    @BindView(R.id.ll_login_bottom)
    LinearLayout ll_login_bottom;
    @BindView(R.id.ll_login_by_phone)
    LinearLayout ll_login_by_phone;
    @BindView(R.id.ll_login_by_pwd)
    LinearLayout ll_login_by_pwd;
    @BindView(R.id.tv_phone_title)
    TextView tv_phone_title;
    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.et_valikey)
    EditText et_valikey;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_get_valikey)
    TextView tv_get_valikey;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_login_type)
    TextView tv_login_type;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_tip_clause)
    TextView tv_tip_clause;

    /**
     * Snapshots of the inputs, taken in tv_login just before a login request so doRequest sends
     * exactly what was validated.
     */
    private String phone, valikey;

    /**
     * Seconds left in the resend countdown; decremented by mHandler and reset to the constant once
     * it reaches zero.
     */
    private int secondTotal = MyConst.VALIKEY_TIME_OUT;
    /**
     * False while a countdown runs, which makes tv_get_valikey ignore taps until the countdown
     * ends.
     */
    private boolean timeAble = true;
    /**
     * Written by checkLoginBtnState alongside the button colour; tv_login does its own validation
     * and does not read this flag.
     */
    private boolean login_able = false;
    /**
     * True means the password panel is shown, false means the verification-code panel; it only
     * flips in tv_login_type and only while type is LOGIN.
     */
    private boolean loginType = false;
    /**
     * Tracks whether the invitation-code field passes validation, and gates tv_to_next.
     */
    private boolean code_able = false;

    private User mUser;
    private String password;
    private Timer timer;

    @BindView(R.id.ll_choose_type)
    LinearLayout ll_choose_type;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    /**
     * Defaults to login mode; tv_to_regist and tv_to_login are the only places that change it.
     */
    private String type = LOGIN;
    /**
     * Stays empty unless the invitation step submits a code, and tv_to_jump clears it again, so a
     * skipped invitation sends an empty string with USER_LOGIN.
     */
    private String invitation_code = "";
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        // Sets a white status bar for this screen through the ImmersionBar library.
        ImmersionBar.with(LoginActivity.this)
                .statusBarColor(R.color.white)
                .init();
        // Clears any saved user as soon as the login screen opens, so a stored session does not
        // survive reaching this screen.
        AppSpUtil.cleanUser();
        // Each of the four login fields re-runs checkLoginBtnState after every edit, so the button
        // colour always matches the current inputs.
        et_account.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtnState();
            }

        });
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtnState();
            }

        });
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtnState();
            }

        });
        et_valikey.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtnState();
            }

        });
        // The invitation field does not feed checkLoginBtnState; it only toggles code_able and the
        // colour of the next button.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The invitation code is accepted only when it passes PhoneUtil.checkPhone, the
                // same rule applied to phone numbers.
                if (PhoneUtil.checkPhone(et_code.getText().toString())) {
                    code_able = true;
                    tv_to_next.setBackgroundResource(R.color.colorMain);
                } else {
                    code_able = false;
                    tv_to_next.setBackgroundResource(R.color.colorMainLight);
                }
            }
        });


        // A caller that sends REGIST under X_KEYWORD lands directly in registration mode; any
        // other value, or no extra, leaves the default login mode.
        if (getIntent().hasExtra(MyConst.X_KEYWORD)) {
            int which = getIntent().getIntExtra(MyConst.X_KEYWORD, 0);
            if (which == REGIST) {
                tv_to_regist();
            }
        }
    }

    /**
     * Switches to registration: it shows the invitation-code step, hides the login panels and
     * turns the account field into a free-length email-style text field, so either a phone number
     * or an email can be typed.
     */
    @OnClick(R.id.tv_to_regist)
    void tv_to_regist() {
        type = REG;
        ll_choose_type.setVisibility(View.GONE);
        ll_code.setVisibility(View.VISIBLE);
        ll_login_layout.setVisibility(View.GONE);
        ll_login_bottom.setVisibility(View.GONE);
        tv_login.setText("注册");
        et_phone.setHint("请输入手机号或邮箱");
        // An empty filter array removes the 11-character limit that tv_to_login sets, which email
        // addresses would otherwise exceed.
        et_phone.setFilters(new InputFilter[]{});
        et_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * Restores login mode and then calls tv_login_type, which flips loginType; if loginType was
     * true it becomes false and the code-login panel appears, and the reverse if it was false.
     */
    @OnClick(R.id.tv_to_login)
    void tv_to_login() {
        type = LOGIN;
        ll_choose_type.setVisibility(View.GONE);
        ll_code.setVisibility(View.GONE);
        ll_login_layout.setVisibility(View.VISIBLE);
        ll_login_bottom.setVisibility(View.VISIBLE);
        tv_login.setText("登录");
        // Caps input at 11 characters and switches to a numeric keyboard, because login mode
        // accepts only phone numbers.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_login_type();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    /**
     * Does nothing until the field passes validation; the invitation step only advances when
     * USER_CHECK_VALID_INVITATION reports a result of 1 in onSuccess.
     */
    @OnClick(R.id.tv_to_next)
    void tv_to_next() {
        if (code_able) {
            invitation_code = et_code.getText().toString();
            doRequest(ApiReqCode.USER_CHECK_VALID_INVITATION);
        }
    }

    /**
     * Skips the invitation step with an empty code and goes straight to the account panel; since
     * type is still REG, tv_login_type only shows the phone panel here.
     */
    @OnClick(R.id.tv_to_jump)
    void tv_to_jump() {
        invitation_code = "";
        ll_code.setVisibility(View.GONE);
        ll_login_layout.setVisibility(View.VISIBLE);
        tv_login_type();
    }

    /**
     * Opens the user agreement page in WebActivity, passing title and URL in a WebInfo under
     * X_MODEL.
     */
    @OnClick(R.id.ll_clause)
    void ll_clause() {
        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
        WebInfo webInfo = new WebInfo();
        webInfo.setTitle("用户协议");
        webInfo.setUrl(Apis.H5_AGREEMENT);
        intent.putExtra(MyConst.X_MODEL, webInfo);
        startActivity(intent);
    }

    /**
     * In login mode it toggles between password and code login and updates the labels to offer the
     * other mode; in registration mode it only forces the phone-and-code panel with a registration
     * title.
     */
    @OnClick(R.id.tv_login_type)
    void tv_login_type() {
        if (type.equals(LOGIN)) {
            // Every call inverts the mode, so callers that want a particular panel have to account
            // for the current value of loginType.
            loginType = !loginType;
            tv_login_type.setText(loginType ? "验证码登录" : "密码登录");
            tv_login_pwd.setText(loginType ? "忘记密码？" : "收不到验证码？");
            ll_login_by_pwd.setVisibility(loginType ? View.VISIBLE : View.GONE);
            ll_login_by_phone.setVisibility(loginType ? View.GONE : View.VISIBLE);
            if (!loginType) {
                tv_phone_title.setText("验证码登录");
            }
            checkLoginBtnState();
        } else {
            ll_login_by_pwd.setVisibility(View.GONE);
            ll_login_by_phone.setVisibility(View.VISIBLE);
            tv_phone_title.setText("注册");
        }
    }

    /**
     * The same link does different things: in password mode it opens ResetPwdActivity, in code
     * mode it shows a static help dialog about codes that never arrive.
     */
    @OnClick(R.id.tv_login_pwd)
    void tv_login_pwd() {
        if (loginType) {
            startActivity(new Intent(LoginActivity.this, ResetPwdActivity.class));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("收不到验证码？")
                    .setMessage("1.请检查是否输入正确手机号或邮箱\n" +
                            "2.检查手机号是否停机、空号、暂停服务、关机、不在服务区\n" +
                            "3.请使用其他账号登录\n" +
                            "4.手机号在黑名单(平台或运营商)")
                    .setPositiveButton("确定", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Updates the submit button's colour for the active panel: password mode needs a non-empty
     * account and a password accepted by StringUtil.checkPwd; code mode needs a valid account and
     * a non-empty code.
     */
    private void checkLoginBtnState() {
        if (loginType) {
            boolean accountNull = TextUtils.isEmpty(et_account.getText().toString());
            boolean pwdNull = !StringUtil.checkPwd(et_pwd.getText().toString());

            if (accountNull || pwdNull) {
                login_able = false;
                tv_login.setBackgroundResource(R.color.colorMainLight);
            } else {
                login_able = true;
                tv_login.setBackgroundResource(R.color.colorMain);
            }
        } else {

            String account = et_phone.getText().toString();

            boolean acountRight;
            // Login mode accepts only phone numbers, while registration also accepts an email
            // address.
            if (type.equals(LOGIN)) {
                acountRight = PhoneUtil.checkPhone(account);
            } else {
                acountRight = PhoneUtil.checkPhone(account) || EmailUtil.isEmail(account);
            }
            boolean valikeyNull = TextUtils.isEmpty(et_valikey.getText().toString());

            if (!acountRight || valikeyNull) {
                login_able = false;
                tv_login.setBackgroundResource(R.color.colorMainLight);
            } else {
                login_able = true;
                tv_login.setBackgroundResource(R.color.colorMain);
            }
        }
    }

    /**
     * Ignored while a countdown runs; otherwise it validates the account and asks the server for
     * its status first, and the code itself is only requested from onSuccess once that status fits
     * the current mode.
     */
    @OnClick(R.id.tv_get_valikey)
    void tv_get_valikey(View view) {
        if (timeAble) {
            String account = et_phone.getText().toString();
            if (type.equals(LOGIN)) {
                if (!PhoneUtil.checkPhone(account)) {
                    ToastUtil.showToast("请输入帐号");
                } else {
                    doRequest(ApiReqCode.CHECK_USER_STATUS);
                }
            } else {
                if (PhoneUtil.checkPhone(account) || EmailUtil.isEmail(account)) {
                    doRequest(ApiReqCode.CHECK_USER_STATUS);
                } else {
                    ToastUtil.showToast("请输入帐号");
                }
            }
        }
    }

    @OnClick(R.id.tv_login)
    void tv_login(View view) {
        // Drops a tap that ClickUtil sees as a rapid repeat, so one press does not send two login
        // requests.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Password login reads et_account, while code login and registration read et_phone, so
        // each mode keeps its own account field.
        if (loginType) {
            phone = et_account.getText().toString();
            if (!PhoneUtil.checkPhone(phone)) {
                ToastUtil.showToast("请输入帐号");
                return;
            } else {
                password = et_pwd.getText().toString();
                if ("".equals(password)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                } else if (password.length() < 6 || password.length() > 16) {
                    ToastUtil.showToast("请输入6-16位数字、字母密码");
                    return;
                } else {
                    doRequest(ApiReqCode.USER_PWD_LOGIN);
                }
            }
        } else {
            phone = et_phone.getText().toString();
            if (type.equals(LOGIN)) {
                if (!PhoneUtil.checkPhone(phone)) {
                    ToastUtil.showToast("请输入帐号");
                    return;
                }
            } else {
                // Registration accepts a value that is a valid phone number or a valid email; only
                // when both checks fail does it stop with a toast.
                if (!PhoneUtil.checkPhone(phone) && !EmailUtil.isEmail(phone)) {
                    ToastUtil.showToast("请输入帐号");
                    return;
                }
            }

            valikey = et_valikey.getText().toString();

            if ("".equals(valikey)) {
                ToastUtil.showToast("请输入验证码");
            } else {
                doRequest(ApiReqCode.USER_LOGIN);
            }
        }

    }

    /**
     * Builds the parameter map for one request code and hands it to HttpHelper with this activity
     * as the callback and view_loading as the progress view; a code that matches no case sends
     * nothing.
     */
    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.SEND_SMSCODE://发送验证码
                params.put("phone", et_phone.getText().toString());
                // Registration sends sms_type 1, and every other mode sends 5.
                if (type.equals(REG)) {
                    params.put("sms_type", 1);
                } else {
                    params.put("sms_type", 5);
                }
                HttpHelper.getInstance(this).request(ApiReqCode.SEND_SMSCODE, Apis.SEND_SMSCODE, params, this, view_loading);
                break;
            case ApiReqCode.USER_LOGIN://验证码登录或注册
                params.put("phone", phone);
                params.put("send_code", valikey);
                params.put("invitation_code", invitation_code);
                params.put("type", type);
                HttpHelper.getInstance(this).request(ApiReqCode.USER_LOGIN, Apis.USER_LOGIN, params, this, view_loading, User.class, false);
                break;
            case ApiReqCode.USER_CHECK_VALID_INVITATION:
                params.put("invitation_code", invitation_code);
                // The only request here that states an HTTP method explicitly: the invitation
                // check goes out as GET.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.USER_CHECK_VALID_INVITATION, Apis.USER_CHECK_VALID_INVITATION, params, this, view_loading, Common.class, false);
                break;
            case ApiReqCode.CHECK_USER_STATUS:
                params.put("phone", et_phone.getText().toString());
                HttpHelper.getInstance(this).request(ApiReqCode.CHECK_USER_STATUS, Apis.CHECK_USER_STATUS, params, this, view_loading, Status.class, false);
                break;

            case ApiReqCode.CHECK_SET_LOGIN_PWD:
                // Needs mUser, which is assigned only after a successful USER_LOGIN or
                // USER_PWD_LOGIN, so this request would fail on null if it were sent earlier.
                params.put("user_id", mUser.getUser_id());
                HttpHelper.getInstance(this).request(ApiReqCode.CHECK_SET_LOGIN_PWD, Apis.CHECK_SET_LOGIN_PWD, params, this, view_loading, Status.class, false);
                break;
            case ApiReqCode.USER_PWD_LOGIN:
                params.put("phone", phone);
                // The password never goes out as plain text; it is AES-encrypted with the key and
                // IV strings given here and Base64-encoded before being put into the map.
                String pwd = AESUtil.encryptString2Base64(password, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
                params.put("password", pwd);
                HttpHelper.getInstance(this).request(ApiReqCode.USER_PWD_LOGIN, Apis.USER_PWD_LOGIN, params, this, view_loading, User.class, false);
                break;
        }
    }

    /**
     * Routes each response by the request code it was sent with; object holds the parsed model for
     * requests that named a class (User, Status or Common).
     */
    @Override
    public void onSuccess(int request, Object response, Object object) {
        switch (request) {
            case ApiReqCode.SEND_SMSCODE://验证码已发送，开始倒计时
                ToastUtil.showToast("验证码已发送");
                // Shows the full count before the first tick; the timer then fires after 1 second
                // and every second after that.
                tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
                tv_get_valikey.setTextColor(0xffc8c8c8);
                timer = new Timer();
                timeAble = false;
                // Each tick runs MyTask on the timer's own thread, which only posts a message,
                // because views can be touched only from the main thread.
                timer.schedule(new MyTask(), 1000, 1000);
                break;
            case ApiReqCode.USER_CHECK_VALID_INVITATION:
                int resultCode = ((Common) object).getResult();
                // A result of 1 means the code is valid; the stored invitation_code is then reused
                // in the later USER_LOGIN request.
                if (resultCode == 1) {
                    ll_code.setVisibility(View.GONE);
                    ll_login_layout.setVisibility(View.VISIBLE);
                    tv_login_type();
                } else {
                    ToastUtil.showToast("该邀请码无效");
                }
                break;
            case ApiReqCode.CHECK_USER_STATUS:
                // A status of 1 means the account exists: registration stops there with a dialog,
                // while login goes on to send the code; any other status does the reverse.
                if (object != null) {
                    Status statusBean = (Status) object;
                    if (type.equals(REG)) {
                        if (statusBean.getStatus() == 1) {//已注册
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage("该手机号已注册")
                                    .setPositiveButton("去登录", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sets password mode first, but tv_to_login goes
                                            // through tv_login_type, which flips it back to false,
                                            // so this path ends on the code-login panel.
                                            loginType = true;
                                            tv_to_login();
                                        }
                                    })
                                    .setNegativeButton("取消", null);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            doRequest(ApiReqCode.SEND_SMSCODE);
                        }
                    } else {
                        if (statusBean.getStatus() == 1) {
                            doRequest(ApiReqCode.SEND_SMSCODE);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage("该手机号未注册")
                                    .setPositiveButton("去注册", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // tv_to_regist sets type to REG before tv_login_type
                                            // runs, so the second call takes the registration
                                            // branch and shows the phone-and-code panel.
                                            tv_to_regist();
                                            tv_login_type();
                                        }
                                    })
                                    .setNegativeButton("取消", null);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                }
                break;
            case ApiReqCode.CHECK_SET_LOGIN_PWD:
                if (object != null) {
                    Status statusBean = (Status) object;
                    statusBean.getStatus();
                }
                break;
            case ApiReqCode.USER_LOGIN:
                if (object != null) {
                    mUser = (User) object;
                    // Finishes only when the user has a real name and has set a login password;
                    // otherwise the user goes to RegistNextActivity to complete the profile and
                    // this screen stays open.
                    if (!TextUtils.isEmpty(mUser.getRealname())
                            && mUser.getIs_set_login_pwd() != 0) {//具备所有登录参数，直接登录
                        AppSpUtil.saveUser(mUser);
                        finish();
                    } else {//没有完善信息的，进入下一步注册
                        Intent intent = new Intent(LoginActivity.this, RegistNextActivity.class);
                        intent.putExtra(MyConst.X_MODEL, mUser);
                        startActivity(intent);
                    }
                }
                break;
            case ApiReqCode.USER_PWD_LOGIN:
                if (object != null) {
                    mUser = (User) object;
                    // Logging in with a password shows that one is set, so the flag is forced to 1
                    // and only the real name decides whether the profile is complete.
                    mUser.setIs_set_login_pwd(1);
                    if (!TextUtils.isEmpty(mUser.getRealname())) {//具备所有登录参数，直接登录
                        AppSpUtil.saveUser(mUser);
                        finish();
                    } else {//没有完善信息的，进入下一步注册
                        Intent intent = new Intent(LoginActivity.this, RegistNextActivity.class);
                        intent.putExtra(MyConst.X_MODEL, mUser);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private void toMain() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Failure and error both show the server or helper message as a toast and leave the screen
     * state unchanged, so the countdown never starts for a failed send.
     */
    @Override
    public void onFailure(int request, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onError(int request, Object response, String msg) {
        ToastUtil.showToast(msg);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    /**
     * Timer job for the resend countdown; run only posts message 1 to mHandler.
     */
    class MyTask extends TimerTask {

        public MyTask() {
            super();
        }

        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created during construction, so it is bound to that thread's looper, and each countdown
     * message is handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Example: with a starting value of 3 the label shows 3, then 2 and 1 on the
                    // first two ticks, and on the third tick it shows 0 and is at once replaced by
                    // the resend text.
                    secondTotal--;
                    tv_get_valikey.setText(String.format(getString(R.string.get_valikey_time), secondTotal));
                    // At zero the counter is reset and the timer cancelled before timeAble is
                    // cleared, so a new send can start a fresh Timer from the full count.
                    if (secondTotal == 0) {
                        secondTotal = MyConst.VALIKEY_TIME_OUT;
                        timer.cancel();
                        timeAble = true;
                        tv_get_valikey.setText(getString(R.string.get_valikey_again));
                        tv_get_valikey.setTextColor(getResources().getColor(R.color.colorMain));
                    }
                    break;
            }
        }
    };

    /**
     * Cancels any countdown that is still running so the timer thread stops posting ticks once the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // timer stays null until the first code is sent, hence the null check.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            LogcatUtil.println(e.getMessage());
        }

    }

}
