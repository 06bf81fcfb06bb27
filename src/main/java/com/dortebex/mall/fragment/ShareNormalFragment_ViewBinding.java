/*
 * Assigns ShareNormalFragment's list and loading view from the inflated source by id, and nulls
 * them on unbind.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class ShareNormalFragment_ViewBinding implements Unbinder {
  private ShareNormalFragment target;

  public ShareNormalFragment_ViewBinding(ShareNormalFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks the id or the view is not an XListView.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
  }

  @Override
  public void unbind() {
    ShareNormalFragment target = this.target;
    // A cleared target marks the binding as released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.view_loading = null;
  }
}
