/*
 * Fixes the start-up order every screen shares. First the activity registers in AppManager. Then
 * the content view is set and views are bound, only when getLayoutId is non-zero. Last comes init,
 * which can therefore use bound fields. Subclasses also supply doRequest, the method they call to
 * send their requests by code.
 */
package com.dortebex.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dortebex.mall.AppManager;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the layout from getLayoutId() (0 means none), binds the views, then
 * calls init. The activity is kept in AppManager's stack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context ctx;
    protected InputMethodManager inputMethodManager;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void doRequest(int requestCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Looked up once here for hideSoftKeyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        AppManager.getInstance().addActivity(this);
        // getLayoutId is called twice here, so it must return the same value each time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        init(savedInstanceState);
    }

    /**
     * 收起软键盘
     */
    protected void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the stack never lists an activity that has finished
        // destroying.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
