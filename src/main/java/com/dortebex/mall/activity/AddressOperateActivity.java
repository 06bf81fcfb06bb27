/*
 * Collects a contact name, phone, region and street for a new delivery address, checks them in
 * field order and sends them in one request. The region comes from LocationActivity: the current
 * selection goes out, and the returned list's names are concatenated into locStr. doRequest reads
 * the fields that tv_submit fills, so it relies on a validated submit. onSuccess either returns
 * the created address to the caller or shows the server's message.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.DeliveryAddress;
import com.ralvoria.base.model.Location;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增收货地址；保存成功后以 X_MODEL 返回新地址
 */
public class AddressOperateActivity extends BaseActivity implements HttpCallbackListener {

    /**
     * Request code for the region picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQ_LOCATION = 0x12;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Sent to the picker as its starting selection and replaced by the list the picker returns.
     */
    private ArrayList<Location> selLocation = new ArrayList<>();
    /**
     * tv_submit refuses to continue while no region has produced a non-empty name string here.
     */
    private String locStr = "";
    /**
     * Written by tv_submit from the trimmed inputs and read by doRequest when the request is
     * built.
     */
    private String name = "", phone = "", address = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_address_operate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("新增地址");
    }

    @Override
    protected void doRequest(int actionId) {
        HashMap<String, Object> params = new HashMap<>();
        switch (actionId) {
            case ApiReqCode.ADDRESS_ADD://地址新增
                params.put("contact_name", name);
                params.put("contact_phone", phone);
                // Region names and street are joined with no separator, so region names A and B
                // with street C send ABC.
                params.put("address", locStr + address);
                HttpHelper.getInstance(this).request(ApiReqCode.ADDRESS_ADD, Apis.ADDRESS_ADD, params, this, view_loading, DeliveryAddress.class, false);
                break;
        }
    }

    @OnClick(R.id.ll_area)
    void ll_area() {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra(MyConst.X_MODEL, selLocation);
        startActivityForResult(intent, REQ_LOCATION);
    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入收货人姓名");
            return;
        }
        phone = et_phone.getText().toString().trim();
        if (!PhoneUtil.checkPhone(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(locStr)) {
            ToastUtil.showToast("请选择所在地区");
            return;
        }
        address = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请输入详细地址");
            return;
        }
        // Checked only after every field passes, so only a submit that would really send a request
        // is throttled.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        doRequest(ApiReqCode.ADDRESS_ADD);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_LOCATION && resultCode == Activity.RESULT_OK) {
            // The picker must return an ArrayList of Location under X_MODEL, or this cast fails.
            selLocation = (ArrayList<Location>) data.getSerializableExtra(MyConst.X_MODEL);
            ArrayList<String> locNameList = new ArrayList<>();
            for (int i = 0; i < selLocation.size(); i++) {
                locNameList.add(selLocation.get(i).getName());
            }
            locStr = TextUtils.join("", locNameList);
            tv_area.setText(locStr);
        }
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object model) {
        switch (actionId) {
            case ApiReqCode.ADDRESS_ADD:
                BaseResponse res = (BaseResponse) obj;
                // A delivered response can still carry a failure subcode; only SUB_CODE_SUCCESS
                // returns the address to the caller.
                if (res.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    Intent intent = new Intent();
                    // model is the parsed DeliveryAddress, matching the class passed to the
                    // request in doRequest.
                    intent.putExtra(MyConst.X_MODEL, (DeliveryAddress) model);
                    setResult(RESULT_OK, intent);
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
