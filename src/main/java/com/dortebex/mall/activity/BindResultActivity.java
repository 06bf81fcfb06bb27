/*
 * Shows whether a card bind succeeded, going by the sub code passed in the intent under X_KEYWORD,
 * and offers a back button.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.ralvoria.base.api.ApiResCode;

public class BindResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_fail_tip)
    TextView tv_fail_tip;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("绑定结果");

        String res = getIntent().getStringExtra(MyConst.X_KEYWORD);
        // Only an exact match with SUB_CODE_SUCCESS counts as success. Any other code shows the
        // failure image and text and reveals tv_fail_tip.
        if(res.equals(ApiResCode.SUB_CODE_SUCCESS)){
            iv_result.setImageResource(R.mipmap.ic_bind_success);
            tv_result.setText("绑定成功");
        }else{
            iv_result.setImageResource(R.mipmap.ic_bind_fail);
            tv_result.setText("绑定失败");
            tv_fail_tip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This screen sends no network request.
     */
    @Override
    protected void doRequest(int what) {

    }

    @OnClick(R.id.ll_back)
    void ll_back()
    {
        finish();
    }
}
