/*
 * Connects MyStockActivity's title, tab layout and pager fields to their views. Clicks on the back
 * button go through a debouncing listener to ll_back. unbind clears those fields and the listener,
 * and it may run only once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyStockActivity_ViewBinding implements Unbinder {
  private MyStockActivity target;

  private View llBackView;

  /**
   * Binds against the window decor view, so it must run after the content view is set.
   */
  public MyStockActivity_ViewBinding(MyStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyStockActivity_ViewBinding(final MyStockActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ctl_tab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctl_tab'", CommonTabLayout.class);
    target.vp_store = Utils.findRequiredViewAsType(source, R.id.vp_store, "field 'vp_store'", ViewPager.class);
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
    MyStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ctl_tab = null;
    target.vp_store = null;

    // Only the back view is kept here, because it is the only view with a listener to detach.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
