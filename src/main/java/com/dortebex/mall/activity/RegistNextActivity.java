/*
 * Second registration step, which takes a `User` from the intent and lets it set a nickname and
 * then a login password. `init` shows the nickname panel when the user has no real name, otherwise
 * the password panel. A nickname submit sends `UPDATE_NICK_NAME`; on success the name is stored on
 * the user, and the screen either moves to the password panel (when `is_set_login_pwd` is 0) or
 * saves the user and opens `HomeActivity` on a cleared task. A password submit is length-checked,
 * AES-encrypted and sent as `SET_LOGIN_PWD`, after which the user is saved and `HomeActivity`
 * opened. Both requests carry an MD5 value built from a prefix, the current time and the user id.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AESUtil;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.User;
import com.ralvoria.base.util.MD5Util;

import java.util.HashMap;

/**
 * 注册第二步 设置用户昵称，密码
 **/
public class RegistNextActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.et_nick_name)
    EditText et_nick_name;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.et_pwd)
    EditText et_pwd;

    /**
     * Read from the intent in `init`, updated with the nickname on success, and persisted through
     * `AppSpUtil` before leaving.
     */
    private User user;
    /**
     * Captured when the request is built, so the success callback stores exactly the name that was
     * sent even if the text field changed meanwhile.
     */
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_next;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .init();
        // Without a user there is nothing to update, so the screen closes at once. The `return`
        // keeps the null user away from the lines below.
        user = (User) getIntent().getSerializableExtra(MyConst.X_MODEL);
        if (user == null) {
            finish();
            return;
        }
        tv_user_phone.setText(user.getPhone());
        // An empty real name means the nickname is still unset. The back button is hidden on that
        // panel and shown on the password panel.
        if (TextUtils.isEmpty(user.getRealname())) {
            ll_back.setVisibility(View.GONE);
            ll_name.setVisibility(View.VISIBLE);
            ll_pwd.setVisibility(View.GONE);
        } else {
            ll_back.setVisibility(View.VISIBLE);
            ll_name.setVisibility(View.GONE);
            ll_pwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> param = new HashMap<>();
        // Seconds since the epoch as a string, for example 12345678 ms gives "12345". It is
        // recomputed on each request.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // A missing user contributes "0" in place of the id. The MD5 of this string becomes
        // `ag_secret` in both requests.
        String ens = "YOUR_AG_SECRET_SALT" + time + (user == null ? "0" : user.getUser_id());
        switch (requestCode) {
            case ApiReqCode.UPDATE_NICK_NAME: //保存用户昵称
                nickname = et_nick_name.getText().toString();
                // `user` is non-null here, because `init` finishes the activity when it is
                // missing.
                param.put("user_id", user.getUser_id());
                param.put("nickname", nickname);
                param.put("token", user.getToken());
                param.put("ag_secret", MD5Util.getMD5(ens));
                HttpHelper.getInstance(this).request(ApiReqCode.UPDATE_NICK_NAME, Apis.UPDATE_NICK_NAME, param, this, view_loading);
                break;
            case ApiReqCode.SET_LOGIN_PWD: //保存登录密码
                param.put("user_id", user.getUser_id());
                // The password is AES-encrypted with the given key and IV strings and
                // Base64-encoded before sending. The plain text is never put in the parameters.
                String pwd = AESUtil.encryptString2Base64(et_pwd.getText().toString(),
                        "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY");
                param.put("password", pwd);
                param.put("token", user.getToken());
                param.put("ag_secret", MD5Util.getMD5(ens));
                HttpHelper.getInstance(this).request(ApiReqCode.SET_LOGIN_PWD, Apis.SET_LOGIN_PWD, param, this, view_loading);
                break;
        }

    }

    @Override
    public void onSuccess(int requestCode, Object returnData, Object extraData) {
        switch (requestCode) {
            case ApiReqCode.UPDATE_NICK_NAME: //保存用户昵称
                ToastUtil.showToast("设置用户昵称成功");
                // Only the local copy is updated. It is persisted later through
                // `AppSpUtil.saveUser`.
                user.setRealname(nickname);
                // A value of 0 means no login password yet, so the password panel follows. Any
                // other value skips that step and goes straight home.
                if (user.getIs_set_login_pwd() == 0) {
                    ll_back.setVisibility(View.VISIBLE);
                    ll_name.setVisibility(View.GONE);
                    ll_pwd.setVisibility(View.VISIBLE);
                } else {
                    AppSpUtil.saveUser(user);
                    Intent intent = new Intent(RegistNextActivity.this, HomeActivity.class);
                    // `NEW_TASK` with `CLEAR_TASK` empties the back stack, so the registration
                    // screens cannot be returned to from home.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                break;
            case ApiReqCode.SET_LOGIN_PWD: //保存登录密码
                ToastUtil.showToast("设置登录密码成功");
                // The saved user holds whatever the nickname step left on it. The new password is
                // not stored on the object.
                AppSpUtil.saveUser(user);
                Intent intent = new Intent(RegistNextActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String errorString) {
        ToastUtil.showToast(errorString);
    }

    @Override
    public void onError(int requestCode, Object returnData, String errorString) {
        ToastUtil.showToast(errorString);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        // The stored user is cleared before closing, so leaving by this button does not keep a
        // logged-in record.
        AppSpUtil.cleanUser();
        finish();
    }

    @OnClick(R.id.tv_to_next)
    void tv_to_next() {
        // Blocks an empty nickname before any request is made.
        if (et_nick_name.getText().length() <= 0) {
            ToastUtil.showToast("请输入用户昵称");
            return;
        }
        doRequest(ApiReqCode.UPDATE_NICK_NAME);
    }

    @OnClick(R.id.tv_to_jump)
    void tv_to_jump() {
        ll_back.setVisibility(View.VISIBLE);
        ll_name.setVisibility(View.GONE);
        ll_pwd.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_save)
    void tv_save() {
        if (et_pwd.getText().length() <= 0) {
            ToastUtil.showToast("请输入登录密码");
            return;
        }
        // Counts characters only. A length of 5 or 17 is rejected, and 6 through 16 pass. The
        // kinds of characters are not checked here.
        int len = et_pwd.getText().length();
        if (len < 6 || len > 16) {
            ToastUtil.showToast("请输入6-16位数字、字母密码");
            return;
        }
        doRequest(ApiReqCode.SET_LOGIN_PWD);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, including Back, so the screen can be left only
        // through `ll_back` or the two success paths.
        return true;
    }
}
