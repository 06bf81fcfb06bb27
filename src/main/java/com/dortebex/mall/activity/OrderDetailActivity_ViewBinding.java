/*
 * Connects OrderDetailActivity's view fields and click handlers to the views inside a layout, then
 * releases them. The constructor looks up each id under the source view and assigns the typed view
 * to the activity's field. For each clickable id it also installs a debouncing listener and keeps
 * its own reference to that view in a view7f… field. unbind undoes both halves: it clears the
 * activity's fields, then detaches and drops each stored listener view. Construct the binding
 * after the layout is set, and call unbind at most once.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OrderDetailActivity target;

  /**
   * view7f0902de through view7f090255 each hold one clicked view, assigned right after its id is
   * looked up, so that unbind can remove that view's listener later.
   */
  private View view7f0902de;

  private View view7f0902db;

  private View view7f0902f3;

  private View view7f0902f6;

  private View view7f0902f4;

  private View view7f0902f5;

  private View view7f0902e8;

  private View view7f090255;

  /**
   * Uses the window's decor view as the search root, so this form only works after the activity's
   * content view has been set, and every id must be somewhere in that window.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws at once, with a message naming the field or method, if the id is missing or
   * the view is of the wrong class. A layout that drops one of these ids therefore fails the whole
   * binding instead of leaving a null field.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // view is reused for every click-bound id: it is found untyped, cast for the field where there
    // is one, stored for unbind, and then given the listener.
    View view;
    target.iv_loc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'iv_loc'", ImageView.class);
    target.iv_stauts = Utils.findRequiredViewAsType(source, R.id.iv_stauts, "field 'iv_stauts'", ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    // ll_address_edit is both a field and a click target. Its listener forwards the clicked view
    // to onViewClick, which is how that single method tells the seven routed views apart.
    view = Utils.findRequiredView(source, R.id.ll_address_edit, "field 'll_address_edit' and method 'onViewClick'");
    target.ll_address_edit = Utils.castView(view, R.id.ll_address_edit, "field 'll_address_edit'", LinearLayout.class);
    view7f0902de = view;
    // DebouncingOnClickListener drops further clicks on every debounced view until the re-enable
    // it posts on the first click has run, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logistical, "field 'tv_logistical' and method 'onViewClick'");
    target.tv_logistical = Utils.castView(view, R.id.tv_logistical, "field 'tv_logistical'", TextView.class);
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_delivery_person = Utils.findRequiredViewAsType(source, R.id.tv_delivery_person, "field 'tv_delivery_person'", TextView.class);
    target.tv_delivery_phone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'tv_delivery_phone'", TextView.class);
    target.tv_delivery_name = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tv_delivery_name'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.tv_price_single = Utils.findRequiredViewAsType(source, R.id.tv_price_single, "field 'tv_price_single'", TextView.class);
    target.tv_stock_info = Utils.findRequiredViewAsType(source, R.id.tv_stock_info, "field 'tv_stock_info'", TextView.class);
    target.tv_buy_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tv_buy_num'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_place_time = Utils.findRequiredViewAsType(source, R.id.tv_order_place_time, "field 'tv_order_place_time'", TextView.class);
    target.tv_order_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'", TextView.class);
    target.tv_order_pay_method = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_method, "field 'tv_order_pay_method'", TextView.class);
    target.tv_order_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_time, "field 'tv_order_refund_time'", TextView.class);
    target.tv_order_refund_msg = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_msg, "field 'tv_order_refund_msg'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // view_loading is bound as a plain View, with no type check.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_spec_text = Utils.findRequiredViewAsType(source, R.id.tv_spec_text, "field 'tv_spec_text'", TextView.class);
    target.tv_pay_countdown = Utils.findRequiredViewAsType(source, R.id.tv_pay_countdown, "field 'tv_pay_countdown'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_pay_method = Utils.findRequiredViewAsType(source, R.id.ll_pay_method, "field 'll_pay_method'", LinearLayout.class);
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.ll_refund_time = Utils.findRequiredViewAsType(source, R.id.ll_refund_time, "field 'll_refund_time'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // tv_order_cancel, tv_topay, tv_order_logistics and tv_update_transfrom follow the same
    // pattern as ll_address_edit: a typed field plus a route to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'tv_order_cancel' and method 'onViewClick'");
    target.tv_order_cancel = Utils.castView(view, R.id.tv_order_cancel, "field 'tv_order_cancel'", TextView.class);
    view7f0902f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topay, "field 'tv_topay' and method 'onViewClick'");
    target.tv_topay = Utils.castView(view, R.id.tv_topay, "field 'tv_topay'", TextView.class);
    view7f0902f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_logistics, "field 'tv_order_logistics' and method 'onViewClick'");
    target.tv_order_logistics = Utils.castView(view, R.id.tv_order_logistics, "field 'tv_order_logistics'", TextView.class);
    view7f0902f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_transfrom, "field 'tv_update_transfrom' and method 'onViewClick'");
    target.tv_update_transfrom = Utils.castView(view, R.id.tv_update_transfrom, "field 'tv_update_transfrom'", TextView.class);
    view7f0902f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.ll_logistical = Utils.findRequiredViewAsType(source, R.id.ll_logistical, "field 'll_logistical'", LinearLayout.class);
    target.ll_active_layout = Utils.findRequiredViewAsType(source, R.id.ll_active_layout, "field 'll_active_layout'", LinearLayout.class);
    target.tv_active_no = Utils.findRequiredViewAsType(source, R.id.tv_active_no, "field 'tv_active_no'", TextView.class);
    target.tv_active_remark = Utils.findRequiredViewAsType(source, R.id.tv_active_remark, "field 'tv_active_remark'", TextView.class);
    // tv_order_to_copy is bound for its click only. The activity has no field for it, so unbind
    // only removes its listener.
    view = Utils.findRequiredView(source, R.id.tv_order_to_copy, "method 'onViewClick'");
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // ll_back calls ll_back() with no argument. It is the one click here that is not routed
    // through onViewClick.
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
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not use these views: any method call on the cleared
    // fields throws NullPointerException.
    target.iv_loc = null;
    target.iv_stauts = null;
    target.tv_edit = null;
    target.ll_address_edit = null;
    target.tv_logistical = null;
    target.tv_delivery_person = null;
    target.tv_delivery_phone = null;
    target.tv_delivery_name = null;
    target.iv_pic = null;
    target.tv_goods_title = null;
    target.tv_pay_money = null;
    target.tv_price_single = null;
    target.tv_stock_info = null;
    target.tv_buy_num = null;
    target.tv_order_no = null;
    target.tv_order_place_time = null;
    target.tv_order_pay_time = null;
    target.tv_order_pay_method = null;
    target.tv_order_refund_time = null;
    target.tv_order_refund_msg = null;
    target.tv_remark = null;
    target.tv_status = null;
    target.view_loading = null;
    target.tv_source = null;
    target.tv_spec_text = null;
    target.tv_pay_countdown = null;
    target.tv_title = null;
    target.ll_pay_method = null;
    target.ll_pay_time = null;
    target.ll_refund_time = null;
    target.ll_address = null;
    target.ll_bottom = null;
    target.tv_order_cancel = null;
    target.tv_topay = null;
    target.tv_order_logistics = null;
    target.tv_update_transfrom = null;
    target.ll_remark = null;
    target.ll_logistical = null;
    target.ll_active_layout = null;
    target.tv_active_no = null;
    target.tv_active_remark = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f0902f3.setOnClickListener(null);
    view7f0902f3 = null;
    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
  }
}
