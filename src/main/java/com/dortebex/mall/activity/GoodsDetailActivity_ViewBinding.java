/*
 * Connects GoodsDetailActivity's view fields and click handlers to its layout. The constructor
 * finds each view by id, assigns the five fields and attaches click listeners to four buttons that
 * call tv_buy, ll_cart, tv_add_cart and ll_back. unbind undoes all of this once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.ralvoria.base.customview.ProgressWebView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  private View tvBuyView;

  private View llCartView;

  private View tvAddCartView;

  private View llBackView;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw as soon as an id is missing or the view has the wrong type, so
    // layout mismatches fail at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.ll_buy_layout = Utils.findRequiredViewAsType(source, R.id.ll_buy_layout, "field 'll_buy_layout'", LinearLayout.class);
    target.tv_cart_number = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tv_cart_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'tv_buy'");
    tvBuyView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two order
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cart, "method 'll_cart'");
    llCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_cart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'tv_add_cart'");
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_cart();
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
    GoodsDetailActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mWebView = null;
    target.view_loading = null;
    target.ll_buy_layout = null;
    target.tv_cart_number = null;

    // Removing the listeners drops their references to the activity along with the cleared view
    // fields.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llCartView.setOnClickListener(null);
    llCartView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
