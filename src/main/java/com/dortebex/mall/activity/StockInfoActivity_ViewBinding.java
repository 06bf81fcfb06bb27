/*
 * Binds StockInfoActivity's annotated views and the back-row click handler, and undoes both in
 * unbind. The one-argument constructor binds against the window's decor view; a second call to
 * unbind throws.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class StockInfoActivity_ViewBinding implements Unbinder {
  private StockInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back row.
   */
  private View view2131296794;

  public StockInfoActivity_ViewBinding(StockInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StockInfoActivity_ViewBinding(final StockInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131296794 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to
    // ll_back, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    StockInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat unbind fails at the null check above.
    this.target = null;

    target.tv_title = null;
    target.lv_list = null;
    target.view_loading = null;

    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
