/*
 * Binds TeaGardenActivity's title, list, loading and empty views from its layout, and routes
 * debounced clicks on the back row to the activity's ll_back method. The one-argument constructor
 * searches the activity window's decor view. unbind nulls the bound fields and removes the
 * listener, and it throws if called a second time.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class TeaGardenActivity_ViewBinding implements Unbinder {
  private TeaGardenActivity target;

  /**
   * Holds the back row's view, which is not a field of the activity, so unbind can still reach it
   * to remove the listener.
   */
  private View view7f09021a;

  public TeaGardenActivity_ViewBinding(TeaGardenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeaGardenActivity_ViewBinding(final TeaGardenActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    // These two are kept as plain View, so no cast check is made on them.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    // Here the back row is looked up only for its click handler, not stored in an activity field.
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
    TeaGardenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;

    // Removing the listener stops a later tap from calling ll_back on the unbound activity.
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
