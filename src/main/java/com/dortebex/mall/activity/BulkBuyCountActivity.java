/*
 * Lets the user pick a purchase count with minus and plus buttons or by typing. It then checks the
 * count against the stock of the Goods it received and returns it as an int under X_KEYWORD.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.model.Goods;

/**
 * 输入购买数量（不超过库存），以 X_KEYWORD 返回
 */
public class BulkBuyCountActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_stock)
    TextView tv_stock;
    @BindView(R.id.tv_subtract)
    TextView tv_subtract;
    @BindView(R.id.et_count)
    EditText et_count;

    private Goods item;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bulk_buy_count;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("购买数量");
        item = (Goods) getIntent().getSerializableExtra(MyConst.X_MODEL);
        tv_stock.setText("库存 " + item.getStock() + "件");
        // Starts from the caller's current count, or 1 if none was sent.
        setCount(getIntent().getIntExtra(MyConst.X_COUNT, 1));
    }

    private void setCount(int count) {
        et_count.setText(count + "");
        // Grey at 1 shows that minus cannot go lower.
        tv_subtract.setTextColor(count == 1 ? 0xffb2b2b2 : 0xff1d1d1d);
        // Moves the cursor to the end of the new text.
        et_count.setSelection(et_count.getText().length());
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick(R.id.tv_subtract)
    void tv_subtract() {
        int count = Integer.parseInt(et_count.getText().toString());
        // Never goes below 1: 5 becomes 4, while 1 stays 1.
        setCount(count <= 1 ? 1 : --count);
    }

    @OnClick(R.id.tv_add)
    void tv_add() {
        int count = Integer.parseInt(et_count.getText().toString());
        // No upper limit here; the stock check is made only in tv_confirm.
        setCount(++count);
    }

    @OnClick(R.id.tv_confirm)
    void tv_confirm() {
        String str_num = et_count.getText().toString().trim();
        if (TextUtils.isEmpty(str_num)) {
            ToastUtil.showToast("请输入购买数量");
            return;
        }
        int num = Integer.parseInt(str_num);
        if (num < 1) {
            ToastUtil.showToast("购买数量必须大于0");
            return;
        }
        // Stock comes from the Goods in the intent, so it is the value the caller held when it
        // started this screen.
        if (num > item.getStock()) {
            ToastUtil.showToast("购买数量不能超过库存");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(MyConst.X_KEYWORD, num);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }
}
