/*
 * Connects BindCardActivity's annotated fields to views found under a root view and attaches its
 * click handlers. unbind later undoes both. The one-argument constructor uses the activity
 * window's decor view as that root. Each clickable view is kept in a field so that unbind can
 * remove its listener. unbind may run only once per instance.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private BindCardActivity target;

  /**
   * The ll_back view, kept so that unbind can clear its listener.
   */
  private View view2131296794;

  /**
   * The ll_unbind_bank view, kept for unbind.
   */
  private View view2131296877;

  /**
   * The ll_area view, kept for unbind.
   */
  private View view2131296792;

  /**
   * The ll_clause view, kept for unbind.
   */
  private View view2131296811;

  /**
   * The tv_submit view, kept for unbind.
   */
  private View view2131297398;

  public BindCardActivity_ViewBinding(BindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and throws if the view is absent or of
    // another class. The quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_binded = Utils.findRequiredViewAsType(source, R.id.ll_binded, "field 'll_binded'", LinearLayout.class);
    target.tv_binded_tip = Utils.findRequiredViewAsType(source, R.id.tv_binded_tip, "field 'tv_binded_tip'", TextView.class);
    target.tv_binded_card = Utils.findRequiredViewAsType(source, R.id.tv_binded_card, "field 'tv_binded_card'", TextView.class);
    target.tv_binded_name = Utils.findRequiredViewAsType(source, R.id.tv_binded_name, "field 'tv_binded_name'", TextView.class);
    target.tv_binded_id = Utils.findRequiredViewAsType(source, R.id.tv_binded_id, "field 'tv_binded_id'", TextView.class);
    target.sv_unbind = Utils.findRequiredViewAsType(source, R.id.sv_unbind, "field 'sv_unbind'", ScrollView.class);
    target.tv_unbind_tip = Utils.findRequiredViewAsType(source, R.id.tv_unbind_tip, "field 'tv_unbind_tip'", TextView.class);
    target.et_unbind_card = Utils.findRequiredViewAsType(source, R.id.et_unbind_card, "field 'et_unbind_card'", EditText.class);
    target.tv_unbind_bank = Utils.findRequiredViewAsType(source, R.id.tv_unbind_bank, "field 'tv_unbind_bank'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_unbind_bank_child = Utils.findRequiredViewAsType(source, R.id.et_unbind_bank_child, "field 'et_unbind_bank_child'", EditText.class);
    target.et_unbind_name = Utils.findRequiredViewAsType(source, R.id.et_unbind_name, "field 'et_unbind_name'", EditText.class);
    target.et_unbind_id = Utils.findRequiredViewAsType(source, R.id.et_unbind_id, "field 'et_unbind_id'", EditText.class);
    target.et_unbind_phone = Utils.findRequiredViewAsType(source, R.id.et_unbind_phone, "field 'et_unbind_phone'", EditText.class);
    target.ll_unbind_phone_tip = Utils.findRequiredViewAsType(source, R.id.ll_unbind_phone_tip, "field 'll_unbind_phone_tip'", LinearLayout.class);
    // tv_submit is both a field and a click target. It is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131297398 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls the activity's click
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    // view_loading is typed as a plain View, so no cast is needed.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // ll_unbind_bank, ll_area, ll_clause and ll_back have click methods but no fields in the
    // activity. These views are referenced only here.
    view = Utils.findRequiredView(source, R.id.ll_unbind_bank, "method 'll_unbind_bank'");
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_unbind_bank();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'll_area'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_area();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clause, "method 'll_clause'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_clause();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views after unbind.
    target.tv_title = null;
    target.ll_binded = null;
    target.tv_binded_tip = null;
    target.tv_binded_card = null;
    target.tv_binded_name = null;
    target.tv_binded_id = null;
    target.sv_unbind = null;
    target.tv_unbind_tip = null;
    target.et_unbind_card = null;
    target.tv_unbind_bank = null;
    target.tv_area = null;
    target.et_unbind_bank_child = null;
    target.et_unbind_name = null;
    target.et_unbind_id = null;
    target.et_unbind_phone = null;
    target.ll_unbind_phone_tip = null;
    target.tv_submit = null;
    target.view_loading = null;

    // Each listener is removed so the views no longer reference the activity through their
    // handlers.
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
