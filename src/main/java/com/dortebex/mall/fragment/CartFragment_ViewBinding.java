/*
 * Connects CartFragment to its layout. The constructor finds each view by id under the source
 * view, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handler methods. The select-all icon and its label both call sel_all; the label is
 * kept only for its listener, not as a field. unbind clears the fragment's fields and removes
 * every listener, and can run only once.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null there marks the bindings as cleared.
   */
  private CartFragment target;

  /**
   * Views that carry listeners are kept so unbind can remove those listeners.
   */
  private View llBackView;

  private View tvOperateView;

  private View tvPayView;

  private View tvDelView;

  private View ivSelAllView;

  private View tvSelAllView;

  /**
   * Throws if a required id is missing or has the wrong type. It must run after the layout is
   * inflated and before any fragment handler uses the fields.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'll_back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tv_operate' and method 'tv_operate'");
    target.tv_operate = Utils.castView(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    tvOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_operate();
      }
    });
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'tv_pay'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'tv_del'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_del();
      }
    });
    target.ll_total_layout = Utils.findRequiredViewAsType(source, R.id.ll_total_layout, "field 'll_total_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sel_all, "field 'iv_sel_all' and method 'sel_all'");
    target.iv_sel_all = Utils.castView(view, R.id.iv_sel_all, "field 'iv_sel_all'", ImageView.class);
    ivSelAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sel_all();
      }
    });
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    // tv_sel_all is looked up only for its listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_sel_all, "method 'sel_all'");
    tvSelAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sel_all();
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields become null, which setBackView checks for before using ll_back.
    target.ll_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.lv_list = null;
    target.view_null = null;
    target.view_loading = null;
    target.tv_pay = null;
    target.tv_del = null;
    target.ll_total_layout = null;
    target.iv_sel_all = null;
    target.tv_total_price = null;
    target.tv_total_num = null;

    // Each listener is removed so the views no longer hold a reference to the fragment through it.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    ivSelAllView.setOnClickListener(null);
    ivSelAllView = null;
    tvSelAllView.setOnClickListener(null);
    tvSelAllView = null;
  }
}
