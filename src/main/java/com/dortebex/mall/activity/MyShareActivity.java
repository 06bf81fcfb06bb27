/*
 * A share screen that only sets its title and closes when the back view is tapped. doRequest is
 * empty, so no data is loaded.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.R;

public class MyShareActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_share;
    }

    @Override
    protected void init(Bundle arg) {
        tv_title.setText("我的分享");
    }

    @Override
    protected void doRequest(int type) {

    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }
}
