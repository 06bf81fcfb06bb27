/*
 * Assigns TeaGardenFragment's list, loading view and empty view from the inflated source by id,
 * and clears them on unbind.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class TeaGardenFragment_ViewBinding implements Unbinder {
  private TeaGardenFragment target;

  public TeaGardenFragment_ViewBinding(TeaGardenFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view is not an XListView, so no
    // field is left null after binding.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
  }

  @Override
  public void unbind() {
    TeaGardenFragment target = this.target;
    // A null target marks an already released binding, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;
  }
}
