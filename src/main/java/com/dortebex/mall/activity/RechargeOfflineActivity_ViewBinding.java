/*
 * Wires RechargeOfflineActivity to its layout. It looks up each bound view in a source view,
 * assigns it to the activity's fields, and sends clicks on three views to the activity's handler
 * methods through debounced listeners. unbind reverses all of this. The binder holds the activity
 * until unbind is called, and only one unbind is allowed.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class RechargeOfflineActivity_ViewBinding implements Unbinder {
  private RechargeOfflineActivity target;

  private View tvOperateView;

  private View tvSubmitView;

  private View llBackView;

  /**
   * Uses the activity window's decor view as the source, so the layout must already be set.
   */
  public RechargeOfflineActivity_ViewBinding(RechargeOfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeOfflineActivity_ViewBinding(final RechargeOfflineActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", GridView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_in_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_in_bank_name, "field 'tv_in_bank_name'", TextView.class);
    target.tv_in_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_in_bank_card, "field 'tv_in_bank_card'", TextView.class);
    target.tv_in_bank_branch = Utils.findRequiredViewAsType(source, R.id.tv_in_bank_branch, "field 'tv_in_bank_branch'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.et_bank_card = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'et_bank_card'", EditText.class);
    target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    // tv_operate is both a bound field and a click target, so the view is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tv_operate' and method 'tv_operate'");
    target.tv_operate = Utils.castView(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    tvOperateView = view;
    // The debouncing listener drops repeat taps that come in quick succession, so a double tap
    // can't send the recharge twice or open the record screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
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

  /**
   * A second call throws because target is already null; the listeners are removed so the views no
   * longer hold the activity.
   */
  @Override
  public void unbind() {
    RechargeOfflineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.gv_pic = null;
    target.view_loading = null;
    target.tv_in_bank_name = null;
    target.tv_in_bank_card = null;
    target.tv_in_bank_branch = null;
    target.et_money = null;
    target.et_bank_card = null;
    target.et_bank_name = null;
    target.et_user_name = null;
    target.tv_operate = null;

    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
