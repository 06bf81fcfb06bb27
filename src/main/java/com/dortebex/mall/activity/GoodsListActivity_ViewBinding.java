/*
 * Connects GoodsListActivity's annotated fields to views found under a root view. It also attaches
 * debounced click listeners that call the activity's back, details, trade-info and bulk-buy
 * methods. The constructor does all lookups and listener setup at once, and each lookup requires
 * the view to exist in the layout. unbind clears every field and listener and may run only once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as already cleared.
   */
  private GoodsListActivity target;

  /**
   * The four view fields keep the clicked views so unbind can detach their listeners.
   */
  private View view7f0903c4;

  private View view7f0903fd;

  private View view7f090495;

  private View view7f09021a;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_stock_free = Utils.findRequiredViewAsType(source, R.id.tv_stock_free, "field 'tv_stock_free'", TextView.class);
    target.view_bulk_buy = Utils.findRequiredView(source, R.id.view_bulk_buy, "field 'view_bulk_buy'");
    // tv_bulk_buy is both a bound field and a click target, so the view is found once, then cast
    // for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_bulk_buy, "field 'tv_bulk_buy' and method 'tv_bulk_buy'");
    target.tv_bulk_buy = Utils.castView(view, R.id.tv_bulk_buy, "field 'tv_bulk_buy'", TextView.class);
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_bulk_buy();
      }
    });
    target.tv_spec_text = Utils.findRequiredViewAsType(source, R.id.tv_spec_text, "field 'tv_spec_text'", TextView.class);
    // The next three views only get click listeners; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_goods_details, "method 'tv_goods_details'");
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_goods_details();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_info, "method 'tv_trade_info'");
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_trade_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.tv_title = null;
    target.lv_list = null;
    target.view_loading = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_stock_free = null;
    target.view_bulk_buy = null;
    target.tv_bulk_buy = null;
    target.tv_spec_text = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
