/*
 * Fills the four list-related view fields of a ResellerZoneFragment from its layout and sets them
 * back to null on unbind; no click listeners are set here.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class ResellerZoneFragment_ViewBinding implements Unbinder {
  private ResellerZoneFragment target;

  public ResellerZoneFragment_ViewBinding(final ResellerZoneFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is absent from source.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.tv_null_tip = Utils.findRequiredViewAsType(source, R.id.tv_null_tip, "field 'tv_null_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    ResellerZoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind fails the check above.
    this.target = null;

    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;
    target.tv_null_tip = null;
  }
}
