/*
 * Splash screen that requests storage, phone state, camera and call permissions before moving on.
 * Once all are granted, either at once or through the permission result, toNext schedules a
 * delayed navigation message and requests the system config, which is stored in
 * MyApplication.mSystemConfig. After the delay the handler opens AgreementActivity when the stored
 * version code is lower than the app's, otherwise HomeActivity, and closes the splash. The back
 * key is swallowed, and pending messages are dropped on destroy.
 */
package com.dortebex.mall.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.android.volley.Request;
import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.util.PermissionUtil;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity implements HttpCallbackListener {
    /**
     * Delay in milliseconds before the navigation message is handled.
     */
    private static int SPLASH_TIME = 1000;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * Version code read from preferences in checkVersion and compared against
     * MyApplication.versionCode.
     */
    private int oldVersionCode;

    /**
     * Delayed messages drive navigation. GO_HOME opens HomeActivity after the splash delay, and
     * GO_GUIDE opens the agreement first.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .init();
        // Continues here only when everything is already granted. Otherwise the flow resumes in
        // onRequestPermissionsResult after the user answers.
        if (PermissionUtil.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
        }) == PermissionUtil.PER_GRANTED) {
            toNext();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Other request codes than PermissionUtil's are ignored.
            case PermissionUtil.REQ_CODE:
                // An interrupted request delivers empty arrays and counts as not granted; a single
                // denied permission is enough to exit the app instead of continuing.
                boolean isFullGranted = grantResults.length > 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isFullGranted = false;
                        break;
                    }
                }
                if (isFullGranted) {
                    toNext();
                } else {
                    // A denial closes the splash and exits the app instead of continuing without
                    // permissions.
                    AppManager.getInstance().finishActivity();
                    AppManager.getInstance().exitApp();

                }
                break;
        }
    }


    /**
     * Navigation is scheduled before the config request is sent and does not wait for its answer,
     * so home can open before the config arrives.
     */
    private void toNext() {
        checkVersion();
        doRequest(ApiReqCode.SYSTEM_CONFIG);
    }

    @Override
    protected void doRequest(int what) {
        HashMap<String, Object> params = new HashMap<>();

        // Only the system config request is handled: a GET with no parameters, parsed into
        // SystemConfig.
        if (what == ApiReqCode.SYSTEM_CONFIG) {
            HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG, params, this, null, SystemConfig.class, false);
        }
    }


    private void checkVersion() {
        SharedPreferences preferences = AppSpUtil.getSharedPreferences(MyConst.SPF_VERSION);
        // Reads the stored version code, defaulting to 0 on first launch. A version not yet agreed
        // to shows the agreement first; either way after the splash delay.
        oldVersionCode = preferences.getInt(MyConst.SPF_KEY_VERSION_CODE, 0);

        LogcatUtil.println(MyApplication.versionCode + ">" + oldVersionCode);

        // Example: on first launch the stored code is 0, and with versionCode 5 the check 0 < 5
        // sends GO_GUIDE. A stored 5 sends GO_HOME. This class only reads the stored code and
        // never writes it.
        mHandler.sendEmptyMessageDelayed(oldVersionCode < MyApplication.versionCode ? GO_GUIDE : GO_HOME, SPLASH_TIME);


    }

    private void goGuide() {
        // Finishing after starting the next screen keeps the splash off the back stack.
        startActivity(new Intent(WelcomeActivity.this, AgreementActivity.class));
        finish();
    }


    private void goHome() {
        Intent it = new Intent(WelcomeActivity.this, HomeActivity.class);
        startActivity(it);
        finish();

    }

    @Override
    protected void onDestroy() {
        // A recreated splash schedules its own message; this one must not open home a second time.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so the user cannot leave during the splash delay.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int callbackId, Object response, Object model) {
        if (callbackId == ApiReqCode.SYSTEM_CONFIG) {
            // The response model is cast to SystemConfig and kept in a static field that other
            // screens can read.
            MyApplication.mSystemConfig = (SystemConfig) model;


        }
    }

    @Override
    public void onFailure(int callbackId, String message) {
        // A failed config request only shows a toast, and the scheduled navigation still runs.
        ToastUtil.showToast(message);
    }

    @Override
    public void onError(int callbackId, Object response, String message) {
        ToastUtil.showToast(message);
    }
}
