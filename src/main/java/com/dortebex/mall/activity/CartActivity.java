/*
 * Hosts a CartFragment in fl_container, showing its back view and reloading its data each time the
 * activity resumes.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.dortebex.mall.R;
import com.dortebex.mall.fragment.CartFragment;

/**
 * 购物车（从商品详情进入，带返回键）
 */
public class CartActivity extends BaseActivity {

    private CartFragment fgCart;

    @Override
    protected int getLayoutId() {
        return R.layout.act_cart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fgCart = new CartFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fgCart).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fgCart.setBackView(View.VISIBLE);
        // Runs on every resume, so the cart is reloaded after returning from another screen.
        fgCart.bindRefreshData();
    }

    @Override
    protected void doRequest(int requestCode) {

    }
}
