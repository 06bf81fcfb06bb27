/*
 * Binds the views of a CartConfirmActivity layout to that activity's fields and sends clicks on
 * six views to its matching no-argument methods. The constructor looks up each ID under a source
 * view and fails with the quoted description when a view is missing or has the wrong type. It
 * keeps each clicked view in a field of its own. unbind may run only once: it nulls the activity's
 * view fields and detaches every click listener, so the views no longer reach the activity through
 * those listeners.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class CartConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to detect a second call.
   */
  private CartConfirmActivity target;

  /**
   * Each of these six View fields holds a view that was given a click listener, and is kept only
   * so unbind can remove that listener.
   */
  private View llTeaGardenClauseView;

  private View ivTeaGardenClauseView;

  private View rlAddressView;

  private View llRemarkView;

  private View tvSubmitView;

  private View llBackView;

  /**
   * Uses the activity window's decor view as the root, so each ID is searched across the whole
   * window content.
   */
  public CartConfirmActivity_ViewBinding(CartConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls one of its methods
   * on click.
   */
  public CartConfirmActivity_ViewBinding(final CartConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_delivery_person = Utils.findRequiredViewAsType(source, R.id.tv_delivery_person, "field 'tv_delivery_person'", TextView.class);
    target.tv_delivery_phone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'tv_delivery_phone'", TextView.class);
    target.tv_delivery_name = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tv_delivery_name'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_confirm_count = Utils.findRequiredViewAsType(source, R.id.tv_confirm_count, "field 'tv_confirm_count'", TextView.class);
    target.tv_transfrom_tip = Utils.findRequiredViewAsType(source, R.id.tv_transfrom_tip, "field 'tv_transfrom_tip'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and reused for the listener. The description names both uses, so a missing view
    // reports both.
    view = Utils.findRequiredView(source, R.id.ll_tea_garden_clause, "field 'll_tea_garden_clause' and method 'll_tea_garden_clause'");
    target.ll_tea_garden_clause = Utils.castView(view, R.id.ll_tea_garden_clause, "field 'll_tea_garden_clause'", LinearLayout.class);
    llTeaGardenClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tea_garden_clause();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tea_garden_clause, "field 'iv_tea_garden_clause' and method 'iv_tea_garden_clause'");
    target.iv_tea_garden_clause = Utils.castView(view, R.id.iv_tea_garden_clause, "field 'iv_tea_garden_clause'", ImageView.class);
    ivTeaGardenClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_tea_garden_clause();
      }
    });
    // These four are fields only and get no listener, so they need no View field of their own.
    target.ll_address_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'll_address_layout'", LinearLayout.class);
    target.ll_logistical_layout = Utils.findRequiredViewAsType(source, R.id.ll_logistical_layout, "field 'll_logistical_layout'", LinearLayout.class);
    target.tv_remark_tag = Utils.findRequiredViewAsType(source, R.id.tv_remark_tag, "field 'tv_remark_tag'", TextView.class);
    target.ll_cart_goods = Utils.findRequiredViewAsType(source, R.id.ll_cart_goods, "field 'll_cart_goods'", LinearLayout.class);
    // rl_address, ll_remark, tv_submit and ll_back are bound only to methods here, so no cast is
    // done and no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'rl_address'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'll_remark'");
    llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_remark();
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

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field. The nulling below still has the
    // activity, while a repeat call sees null and throws.
    CartConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_edit = null;
    target.tv_delivery_person = null;
    target.tv_delivery_phone = null;
    target.tv_delivery_name = null;
    target.view_loading = null;
    target.tv_total_money = null;
    target.tv_confirm_count = null;
    target.tv_transfrom_tip = null;
    target.ll_tea_garden_clause = null;
    target.iv_tea_garden_clause = null;
    target.ll_address_layout = null;
    target.ll_logistical_layout = null;
    target.tv_remark_tag = null;
    target.ll_cart_goods = null;

    // Removing each listener drops the captured target reference held by the view, which may live
    // longer than this binding.
    llTeaGardenClauseView.setOnClickListener(null);
    llTeaGardenClauseView = null;
    ivTeaGardenClauseView.setOnClickListener(null);
    ivTeaGardenClauseView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
