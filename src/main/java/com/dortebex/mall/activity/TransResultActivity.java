/*
 * Shows a fixed transaction result screen with the back arrow hidden. Its only exit is the order
 * button, which opens MyOrderActivity with an X_KEYWORD extra of 0 and then finishes, so back from
 * the order list does not return here.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;

public class TransResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected int getLayoutId() {
        return R.layout.act_trans_result;
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("交易结果");
        ll_back.setVisibility(View.GONE);//左上角的布局隐藏
    }

    //查看订单
    @OnClick(R.id.tv_to_order)
    void tv_to_order() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra(MyConst.X_KEYWORD, 0);
        startActivity(intent);
        finish();
    }
}
