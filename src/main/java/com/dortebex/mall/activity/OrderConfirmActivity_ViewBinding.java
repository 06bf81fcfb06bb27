/*
 * Binds the order-confirmation screen's views by id from a root view and connects nine clickable
 * views to same-named methods on OrderConfirmActivity. Five of those clickable views are also cast
 * and stored in activity fields; the other four are kept only in this class. Every clickable view
 * is held here so unbind can detach its listener, which it does after nulling all the activity's
 * view fields. Binding and unbinding are marked for the UI thread, and unbind may run only once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dortebex.mall.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null is how unbind detects a second
   * call.
   */
  private OrderConfirmActivity target;

  /**
   * Holds the clause image so that unbind can remove its listener; each of the view fields below
   * does the same for its own view.
   */
  private View view7f090294;

  private View view7f090283;

  private View view7f09027f;

  private View view7f090285;

  private View view7f090293;

  private View view7f090289;

  private View view7f090290;

  private View view7f09025c;

  private View view7f090255;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id throws during binding instead of leaving a null field.
    target.tv_remark_tag = Utils.findRequiredViewAsType(source, R.id.tv_remark_tag, "field 'tv_remark_tag'", TextView.class);
    target.tv_delivery_name = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tv_delivery_name'", TextView.class);
    target.tv_transfrom_tip = Utils.findRequiredViewAsType(source, R.id.tv_transfrom_tip, "field 'tv_transfrom_tip'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_delivery_person = Utils.findRequiredViewAsType(source, R.id.tv_delivery_person, "field 'tv_delivery_person'", TextView.class);
    target.tv_delivery_phone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'tv_delivery_phone'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    // A view that is both a field and a click target is found once, cast for the field and reused
    // for the listener; the description names both uses, so an error for a missing view reports
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_tea_garden_clause, "field 'iv_tea_garden_clause' and method 'iv_tea_garden_clause'");
    // castView throws if the view is not an ImageView, and names the field in the message.
    target.iv_tea_garden_clause = Utils.castView(view, R.id.iv_tea_garden_clause, "field 'iv_tea_garden_clause'", ImageView.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go through a debounced listener, so rapid repeat taps are not all delivered to
        // the activity.
        target.iv_tea_garden_clause();
      }
    });
    target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
    target.tv_spec_text = Utils.findRequiredViewAsType(source, R.id.tv_spec_text, "field 'tv_spec_text'", TextView.class);
    target.tv_pprice = Utils.findRequiredViewAsType(source, R.id.tv_pprice, "field 'tv_pprice'", TextView.class);
    // The minus and plus buttons are each stored as a field and also wired to a method of their
    // own.
    view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tv_subtract' and method 'tv_subtract'");
    target.tv_subtract = Utils.castView(view, R.id.tv_subtract, "field 'tv_subtract'", TextView.class);
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_subtract();
      }
    });
    // tv_count is a displayed count and also a click target, wired to its own method separate from
    // tv_subtract and tv_add.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'tv_count'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    view7f09027f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_count();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'tv_add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
    // These four views are fields only; no click handler is attached to them.
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_confirm_count = Utils.findRequiredViewAsType(source, R.id.tv_confirm_count, "field 'tv_confirm_count'", TextView.class);
    target.ll_address_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'll_address_layout'", LinearLayout.class);
    target.ll_logistical_layout = Utils.findRequiredViewAsType(source, R.id.ll_logistical_layout, "field 'll_logistical_layout'", LinearLayout.class);
    // The clause row and the clause image each have a separate handler method.
    view = Utils.findRequiredView(source, R.id.ll_tea_garden_clause, "field 'll_tea_garden_clause' and method 'll_tea_garden_clause'");
    target.ll_tea_garden_clause = Utils.castView(view, R.id.ll_tea_garden_clause, "field 'll_tea_garden_clause'", LinearLayout.class);
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tea_garden_clause();
      }
    });
    // rl_address, ll_remark, tv_submit and ll_back are click targets only; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'rl_address'");
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'll_remark'");
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_remark();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including those that were also click
    // targets.
    target.tv_remark_tag = null;
    target.tv_delivery_name = null;
    target.tv_transfrom_tip = null;
    target.view_loading = null;
    target.tv_title = null;
    target.tv_edit = null;
    target.tv_delivery_person = null;
    target.tv_delivery_phone = null;
    target.iv_pic = null;
    target.iv_tea_garden_clause = null;
    target.tv_pname = null;
    target.tv_spec_text = null;
    target.tv_pprice = null;
    target.tv_subtract = null;
    target.tv_count = null;
    target.tv_add = null;
    target.tv_total_money = null;
    target.tv_confirm_count = null;
    target.ll_address_layout = null;
    target.ll_logistical_layout = null;
    target.ll_tea_garden_clause = null;

    // Each stored view loses its listener, which drops the anonymous listener's reference to the
    // activity, and then the view reference itself is cleared.
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
    view7f09027f.setOnClickListener(null);
    view7f09027f = null;
    view7f090285.setOnClickListener(null);
    view7f090285 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
  }
}
