/*
 * Attaches MyWalletActivity's title and four balance text views. It wires four clickable views
 * (recharge, the withdraw row, the commission row and back) to the activity's handlers through
 * debouncing listeners. Those clickable views are held here only so that unbind can remove their
 * listeners. unbind nulls the activity's fields and throws if it is called a second time.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View tvRechargeView;

  private View llBalanceWithdrawView;

  private View llBalanceCommissionView;

  private View llBackView;

  /**
   * Looks views up under the window's decor view, so setContentView must have run first or the
   * required lookups throw.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view is not a
    // TextView. A layout change that drops one of these ids therefore fails at bind time rather
    // than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_balance_commission = Utils.findRequiredViewAsType(source, R.id.tv_balance_commission, "field 'tv_balance_commission'", TextView.class);
    target.tv_total_balance = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'tv_total_balance'", TextView.class);
    target.tv_balance_withdraw = Utils.findRequiredViewAsType(source, R.id.tv_balance_withdraw, "field 'tv_balance_withdraw'", TextView.class);
    target.tv_balance_freeze = Utils.findRequiredViewAsType(source, R.id.tv_balance_freeze, "field 'tv_balance_freeze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'tv_recharge'");
    tvRechargeView = view;
    // The debounced listener keeps a quick double tap from opening RechargeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_withdraw, "method 'll_balance_withdraw'");
    llBalanceWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_balance_withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_commission, "method 'll_balance_commission'");
    llBalanceCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_balance_commission();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // target marks whether the bindings are still in place; once it is cleared, a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_balance_commission = null;
    target.tv_total_balance = null;
    target.tv_balance_withdraw = null;
    target.tv_balance_freeze = null;

    // Detaching the listeners releases the captured activity before the view references are
    // dropped.
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    llBalanceWithdrawView.setOnClickListener(null);
    llBalanceWithdrawView = null;
    llBalanceCommissionView.setOnClickListener(null);
    llBalanceCommissionView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
