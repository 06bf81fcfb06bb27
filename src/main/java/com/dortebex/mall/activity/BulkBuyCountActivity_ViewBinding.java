/*
 * Connects BulkBuyCountActivity's fields to its layout and sends taps on tv_subtract, tv_add,
 * tv_confirm and ll_back to the matching methods, each through a debouncing listener. Each clicked
 * view is kept in its own field, so unbind can clear the listener after nulling the activity's
 * fields.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class BulkBuyCountActivity_ViewBinding implements Unbinder {
  private BulkBuyCountActivity target;

  private View tvSubtractView;

  private View tvAddView;

  private View tvConfirmView;

  private View llBackView;

  public BulkBuyCountActivity_ViewBinding(BulkBuyCountActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BulkBuyCountActivity_ViewBinding(final BulkBuyCountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_stock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tv_stock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tv_subtract' and method 'tv_subtract'");
    // tv_subtract is both a field and a click target: it is found once, cast to TextView, and the
    // same view is held for unbind.
    target.tv_subtract = Utils.castView(view, R.id.tv_subtract, "field 'tv_subtract'", TextView.class);
    tvSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_subtract();
      }
    });
    target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
    // tv_add, tv_confirm and ll_back are bound only for clicks, so the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'tv_add'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_confirm();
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
    BulkBuyCountActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_stock = null;
    target.tv_subtract = null;
    target.et_count = null;

    // Clearing listeners breaks the links from these views back to the activity, which the
    // anonymous listeners hold.
    tvSubtractView.setOnClickListener(null);
    tvSubtractView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
