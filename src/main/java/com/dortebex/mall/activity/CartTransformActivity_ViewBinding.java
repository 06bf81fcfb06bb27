/*
 * Binds CartTransformActivity's tv_title, ll_back, ll_cart_goods and view_loading fields to its
 * layout, and sends clicks on ll_back and tv_submit to the methods of the same names. A lookup
 * fails at construction when an ID is missing or has the wrong type. unbind may run only once: it
 * clears those fields and removes both click listeners, dropping the views' references to the
 * activity.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class CartTransformActivity_ViewBinding implements Unbinder {
  private CartTransformActivity target;

  private View llBackView;

  private View tvSubmitView;

  public CartTransformActivity_ViewBinding(CartTransformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartTransformActivity_ViewBinding(final CartTransformActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ll_back is looked up once, cast for the field and reused as the click target.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'll_back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    target.ll_cart_goods = Utils.findRequiredViewAsType(source, R.id.ll_cart_goods, "field 'll_cart_goods'", LinearLayout.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // tv_submit is only a click target, since the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the nulling below proceed, while a second call finds target null and
    // throws.
    CartTransformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;
    target.ll_cart_goods = null;
    target.view_loading = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
