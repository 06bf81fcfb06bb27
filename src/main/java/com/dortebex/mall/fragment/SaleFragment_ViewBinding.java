/*
 * Connects SaleFragment's six view fields to the views with matching ids in its layout. Each is
 * looked up as required, so a missing view or wrong type fails at once. unbind sets them all back
 * to null.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;

public class SaleFragment_ViewBinding implements Unbinder {
  private SaleFragment target;

  public SaleFragment_ViewBinding(SaleFragment target, View source) {
    this.target = target;

    target.ctl_tab_sale = Utils.findRequiredViewAsType(source, R.id.ctl_tab_sale, "field 'ctl_tab_sale'", CommonTabLayout.class);
    target.vp_sale = Utils.findRequiredViewAsType(source, R.id.vp_sale, "field 'vp_sale'", ViewPager.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    // view_null and view_loading are bound as plain View, so no type check applies to them.
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.tv_null_tip = Utils.findRequiredViewAsType(source, R.id.tv_null_tip, "field 'tv_null_tip'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
  }

  @Override
  public void unbind() {
    SaleFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctl_tab_sale = null;
    target.vp_sale = null;
    target.fl_container = null;
    target.view_null = null;
    target.tv_null_tip = null;
    target.view_loading = null;
  }
}
