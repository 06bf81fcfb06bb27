/*
 * Connects a StoreActivity to its layout views so that its fields and its back handler work. The
 * one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor looks up each required view by id, casts it into the activity's fields, and hooks a
 * debounced click on the back row to the activity's ll_back method. unbind reverses all of this
 * and may be called only once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  /**
   * Keeps the back row's view so that unbind can detach the click listener it was given.
   */
  private View view7f09021a;

  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ll_back field and its click handler, and it fails if the layout
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'll_back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ctl_tab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctl_tab'", CommonTabLayout.class);
    target.vp_store = Utils.findRequiredViewAsType(source, R.id.vp_store, "field 'vp_store'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind is refused, because the fields were already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.ctl_tab = null;
    target.vp_store = null;

    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
