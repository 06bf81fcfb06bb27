/*
 * Wires WithdrawActivity's annotated fields and click methods to views found under a given root,
 * by default the window's decor view, and undoes this on unbind. Each click listener forwards to
 * the matching activity method. unbind clears the fields, detaches the three listeners and drops
 * the target.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View submitClickView;
  private View operateClickView;
  private View backClickView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message, so every bound id must exist in the inflated layout.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.ll_bank_info = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'll_bank_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so tv_submit has
    // this protection in addition to ClickUtil.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_binded_card = Utils.findRequiredViewAsType(source, R.id.tv_binded_card, "field 'tv_binded_card'", TextView.class);
    target.tv_binded_name = Utils.findRequiredViewAsType(source, R.id.tv_binded_name, "field 'tv_binded_name'", TextView.class);
    target.tv_binded_id = Utils.findRequiredViewAsType(source, R.id.tv_binded_id, "field 'tv_binded_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tv_operate' and method 'tv_operate'");
    target.tv_operate = Utils.castView(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    operateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_operate();
      }
    });
    target.tv_binded_bank = Utils.findRequiredViewAsType(source, R.id.tv_binded_bank, "field 'tv_binded_bank'", TextView.class);
    // ll_back is bound only for its click method, so there is no field to assign or clear.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_money = null;
    target.tv_balance = null;
    target.ll_bank_info = null;
    target.tv_submit = null;
    target.view_loading = null;
    target.tv_binded_card = null;
    target.tv_binded_name = null;
    target.tv_binded_id = null;
    target.tv_operate = null;
    target.tv_binded_bank = null;

    // Removing the listeners stops these views from keeping references to the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    operateClickView.setOnClickListener(null);
    operateClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
