/*
 * Connects SaleOnFragment's list, loading view and empty view to their layout ids. Each is looked
 * up as a required view, so a missing one fails at bind time, and unbind sets all three to null.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class SaleOnFragment_ViewBinding implements Unbinder {
  private SaleOnFragment target;

  public SaleOnFragment_ViewBinding(SaleOnFragment target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
  }

  @Override
  public void unbind() {
    SaleOnFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;
  }
}
