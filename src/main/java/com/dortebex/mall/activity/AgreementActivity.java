/*
 * Presents an agreement screen with three actions wired through ButterKnife: open the full text in
 * WebActivity, decline, or accept. Declining only shows a dialog that closes back to this screen.
 * The only ways out are accepting or pressing back, which finishes the activity. Accepting stores
 * MyApplication.versionCode in the SPF_VERSION preferences before starting HomeActivity.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.util.AppSpUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.WebInfo;

public class AgreementActivity extends AppCompatActivity {
    /* 沉浸式工具栏 */
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agreement);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
        //设置沉浸式工具栏
        mImmersionBar = ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .fullScreen(true);
        // Settings made on the builder take effect only when init() is called; the same instance
        // is released in onDestroy.
        mImmersionBar.init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and returns true so the key counts as handled; every other key
        // falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_source})
    void tv_source() {
        // Title and URL travel in one WebInfo extra under MyConst.X_MODEL, the key WebActivity has
        // to read them from.
        Intent intent = new Intent(this, WebActivity.class);
        WebInfo webInfo = new WebInfo();
        webInfo.setTitle("用户协议");
        webInfo.setUrl(Apis.H5_AGREEMENT);
        intent.putExtra(MyConst.X_MODEL, webInfo);
        startActivity(intent);
    }

    @OnClick(R.id.tv_no)
    void tv_no() {
        // Not cancelable, so the back key and outside taps do not close it. The close icon and the
        // confirm button both only dismiss, leaving the user here to choose again.
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        dlg.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cust, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("温馨提示");
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("为了给您提供更丰富和优质的内容，请在同意后使用");
        ImageView iv_dialog_cancel = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
        iv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        TextView tv_dialog_ok = (TextView) view.findViewById(R.id.tv_dialog_ok);
        tv_dialog_ok.setText("知道了");
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        dlg.setContentView(view);
        dlg.show();
    }

    @OnClick(R.id.tv_yes)
    void tv_yes() {
        // apply() updates the preferences in memory at once and writes to disk in the background,
        // so starting HomeActivity does not wait on storage.
        AppSpUtil.getSharedPreferences(MyConst.SPF_VERSION).edit().putInt(MyConst.SPF_KEY_VERSION_CODE, MyApplication.versionCode).apply();
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes this screen so going back from HomeActivity does not lead to it again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init assigned the bar.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
}
