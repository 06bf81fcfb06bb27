/*
 * Connects an OrderFragment to its inflated layout: the constructor looks up each required view in
 * source, stores it in the fragment's fields and wires three click targets to fragment methods,
 * and unbind undoes all of it, once only. The select-all icon and the select-all text both lead to
 * sel_all, and the multiple-pay text leads to tv_pay_multiple.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private OrderFragment target;

  /**
   * The views that got click listeners are kept in these fields so unbind can detach those
   * listeners.
   */
  private View view7f090375;

  private View view7f090376;

  private View view7f0903a2;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method when the layout
    // lacks the id, so a missing view fails at bind time rather than later as a null.
    target.ll_multiple_layout = Utils.findRequiredViewAsType(source, R.id.ll_multiple_layout, "field 'll_multiple_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sel_all, "field 'iv_sel_all' and method 'sel_all'");
    target.iv_sel_all = Utils.castView(view, R.id.iv_sel_all, "field 'iv_sel_all'", ImageView.class);
    view7f090375 = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap calls
    // sel_all once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sel_all();
      }
    });
    target.tv_null_tip = Utils.findRequiredViewAsType(source, R.id.tv_null_tip, "field 'tv_null_tip'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // No fragment field receives this view; it is kept only so its listener can be cleared on
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_sel_all, "method 'sel_all'");
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sel_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_multiple, "method 'tv_pay_multiple'");
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_pay_multiple();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails the check above.
    this.target = null;

    target.ll_multiple_layout = null;
    target.iv_sel_all = null;
    target.tv_null_tip = null;
    target.lv_list = null;
    target.view_null = null;
    target.view_loading = null;

    // Removing the listeners drops their references to the fragment, so these views no longer
    // reach it.
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
  }
}
