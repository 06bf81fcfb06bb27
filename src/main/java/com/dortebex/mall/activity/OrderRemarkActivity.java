/*
 * Edits an order remark. init pre-fills the field with any X_KEYWORD extra and puts the cursor at
 * its end, and the submit click returns the current text under the same key with RESULT_OK.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;

/**
 * 订单备注：带入已填写的备注，保存后以 X_KEYWORD 返回
 */
public class OrderRemarkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_remark)
    EditText et_remark;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_remark;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("订单备注");
        String remark = getIntent().getStringExtra(MyConst.X_KEYWORD);
        if (remark != null) {
            et_remark.setText(remark);
            // Puts the cursor after the last character; for example, a 4-character remark gives
            // selection 4.
            et_remark.setSelection(remark.length());
        }
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick(R.id.tv_submit)
    void tv_submit() {
        Intent intent = new Intent();
        intent.putExtra(MyConst.X_KEYWORD, et_remark.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        // Leaves without calling setResult, so the caller gets the default canceled result.
        finish();
    }
}
