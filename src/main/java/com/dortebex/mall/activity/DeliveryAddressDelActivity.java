/*
 * Confirms the deletion of one delivery address in a dialog shown over a transparent layout. init
 * shows the dialog and reads the DeliveryAddress from X_MODEL. Confirm sends ADDRESS_DELETE with
 * the address id; on success the screen sets RESULT_OK and closes both the dialog and the activity
 * through toFinish. The close icon, the cancel button and the back key all leave without a result.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.DeliveryAddress;

import java.util.HashMap;

public class DeliveryAddressDelActivity extends BaseActivity implements View.OnClickListener, HttpCallbackListener {

    /**
     * The loading view belongs to the dialog's layout, not the activity's, so it is only available
     * after showAlertDialog has run.
     */
    private View view_loading;
    private ImageView iv_close;
    private TextView tv_cancel, tv_confirm;
    private Dialog mDialog;
    private DeliveryAddress item;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The dialog is built first because onResume hides view_loading. item is needed only when
        // confirm is tapped.
        showAlertDialog();
        item = (DeliveryAddress) getIntent().getSerializableExtra(MyConst.X_MODEL);
    }

    @Override
    protected void doRequest(int actionId) {
        HashMap<String,Object> params = new HashMap<>();
        // Only the id is sent; it comes from the address that DeliveryAddressActivity passed in.
        params.put("address_id",item.getId());
        HttpHelper.getInstance(this).request(ApiReqCode.ADDRESS_DELETE, Apis.ADDRESS_DELETE,params,this,view_loading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_transparent;
    }

    private void showAlertDialog() {
        mDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delivery_address_del, null);
        this.view_loading = view.findViewById(R.id.view_loading);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        // Because the dialog is not cancelable, back or an outside touch cannot dismiss it alone
        // and leave the transparent activity open. The key listener below closes both instead.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    toFinish();
                }
                // Returning false lets the key event continue to the dialog; it still cannot
                // cancel, so toFinish is what closes the screen.
                return false;
            }
        });
        mDialog.show();
        // The size is set after show() so the dialog spans the full width while keeping its
        // content height.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onBackPressed() {
        toFinish();
        super.onBackPressed();
    }

    private void toFinish(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The activity is finished through AppManager, and overridePendingTransition(0, 0) removes
        // the exit animation so the transparent screen disappears together with the dialog.
        AppManager.getInstance().finishActivity(this);
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading indicator left visible is hidden whenever the screen resumes or gets a
        // result back.
        view_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        view_loading.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                toFinish();
                break;
            case R.id.tv_confirm:
                doRequest(ApiReqCode.ADDRESS_DELETE);
                break;
        }
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object model) {
        ToastUtil.showToast("删除成功");
        setResult(RESULT_OK);
        toFinish();
    }

    /**
     * Errors are ignored here, so the dialog stays open and the user can confirm again or cancel.
     */
    @Override
    public void onFailure(int actionId, String msg) {

    }

    @Override
    public void onError(int actionId, Object obj, String msg) {

    }


}
