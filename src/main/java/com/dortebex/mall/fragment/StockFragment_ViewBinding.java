/*
 * Fills StockFragment's list, loading view and empty view from the inflated source by id, and
 * unbind sets them back to null.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class StockFragment_ViewBinding implements Unbinder {
  private StockFragment target;

  public StockFragment_ViewBinding(StockFragment target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent; the typed lookup also rejects a view that is
    // not an XListView.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
  }

  @Override
  public void unbind() {
    StockFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;
  }
}
