/*
 * Shows a static pay-result screen: init only sets the title text, doRequest sends no request, and
 * the back click finishes the activity without setting a result.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.R;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("支付结果");
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }
}
