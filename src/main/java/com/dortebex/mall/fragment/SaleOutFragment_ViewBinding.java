/*
 * Finds the list, loading view and empty view in the inflated source by id and assigns them to
 * SaleOutFragment's fields; unbind sets those fields back to null.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class SaleOutFragment_ViewBinding implements Unbinder {
  private SaleOutFragment target;

  public SaleOutFragment_ViewBinding(SaleOutFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent, so the fragment never
    // receives a null view here.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
  }

  @Override
  public void unbind() {
    SaleOutFragment target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;
  }
}
