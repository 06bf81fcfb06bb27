/*
 * Binds GroupFragment's views from the inflated layout and wires its two click handlers, undoing
 * both on unbind. Each required view is looked up by id and cast, failing if the id is missing or
 * the type differs.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  /**
   * Held only so unbind can remove the click listener from it.
   */
  private View tvCopyCodeView;

  private View llShareView;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    View view;
    target.tv_money_type = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tv_money_type'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.tv_reg_time = Utils.findRequiredViewAsType(source, R.id.tv_reg_time, "field 'tv_reg_time'", TextView.class);
    target.tv_price_type = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tv_price_type'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_person_total = Utils.findRequiredViewAsType(source, R.id.tv_person_total, "field 'tv_person_total'", TextView.class);
    target.tv_share_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_share_tip1, "field 'tv_share_tip1'", TextView.class);
    target.tv_share_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_share_tip2, "field 'tv_share_tip2'", TextView.class);
    target.tv_recom_code = Utils.findRequiredViewAsType(source, R.id.tv_recom_code, "field 'tv_recom_code'", TextView.class);
    // tv_copy_code is both a field and a click target, so one lookup serves both. The debouncing
    // listener forwards clicks to the fragment method of the same name.
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'tv_copy_code' and method 'tv_copy_code'");
    target.tv_copy_code = Utils.castView(view, R.id.tv_copy_code, "field 'tv_copy_code'", TextView.class);
    tvCopyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_copy_code();
      }
    });
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    // ll_share has no field; the view is kept only in llShareView so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'll_share'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, because the target reference is cleared on the first.
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the fragment holds no views after unbinding.
    target.tv_money_type = null;
    target.lv_list = null;
    target.tv_reg_time = null;
    target.tv_price_type = null;
    target.view_loading = null;
    target.tv_income = null;
    target.tv_person_total = null;
    target.tv_share_tip1 = null;
    target.tv_share_tip2 = null;
    target.tv_recom_code = null;
    target.tv_copy_code = null;
    target.ll_update = null;

    // Removing the listeners drops the views' references to the handlers that call into the
    // target.
    tvCopyCodeView.setOnClickListener(null);
    tvCopyCodeView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
