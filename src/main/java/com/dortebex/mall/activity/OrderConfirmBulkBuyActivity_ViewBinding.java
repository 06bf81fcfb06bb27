/*
 * Binds OrderConfirmBulkBuyActivity's twelve view fields by id from a root view. Clicks on the
 * address row, the remark row, the submit button and the back row go to same-named methods through
 * debounced listeners. Those four click views are kept only in this class, not in the activity, so
 * unbind can detach them after nulling the activity's fields. unbind can run once; a second call
 * throws.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class OrderConfirmBulkBuyActivity_ViewBinding implements Unbinder {
  private OrderConfirmBulkBuyActivity target;

  private View rlAddressView;

  private View llRemarkView;

  private View tvSubmitView;

  private View llBackView;

  public OrderConfirmBulkBuyActivity_ViewBinding(OrderConfirmBulkBuyActivity target) {
    // The decor view is the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmBulkBuyActivity_ViewBinding(final OrderConfirmBulkBuyActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of the wrong class, throws during binding
    // and names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_delivery_name = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tv_delivery_name'", TextView.class);
    target.tv_delivery_person = Utils.findRequiredViewAsType(source, R.id.tv_delivery_person, "field 'tv_delivery_person'", TextView.class);
    target.tv_delivery_phone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'tv_delivery_phone'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_pname = Utils.findRequiredViewAsType(source, R.id.tv_pname, "field 'tv_pname'", TextView.class);
    target.tv_spec_text = Utils.findRequiredViewAsType(source, R.id.tv_spec_text, "field 'tv_spec_text'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_remark_tag = Utils.findRequiredViewAsType(source, R.id.tv_remark_tag, "field 'tv_remark_tag'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // Click-only view: the activity has no field for it, so the reference is kept here for unbind.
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
    // Taps on submit are debounced here and checked again by ClickUtil inside tv_submit.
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
    OrderConfirmBulkBuyActivity target = this.target;
    // target is nulled on the first call, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve view fields set by the constructor are cleared.
    target.tv_title = null;
    target.tv_edit = null;
    target.tv_delivery_name = null;
    target.tv_delivery_person = null;
    target.tv_delivery_phone = null;
    target.iv_pic = null;
    target.tv_pname = null;
    target.tv_spec_text = null;
    target.tv_count = null;
    target.tv_remark_tag = null;
    target.tv_total_money = null;
    target.view_loading = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference is cleared.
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
