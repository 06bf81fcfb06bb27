/*
 * Binds MallActivity's title, XListView, empty view and loading view by id from a root view, and
 * sends back-row clicks to ll_back through a debounced listener. unbind nulls those fields,
 * detaches the listener and throws if it is called a second time.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  private View llBackView;

  public MallActivity_ViewBinding(MallActivity target) {
    // The decor view serves as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MallActivity_ViewBinding(final MallActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The layout's lv_list must be an XListView, because findRequiredViewAsType checks it against
    // that class and throws otherwise.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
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
    MallActivity target = this.target;
    // target is cleared on the first call, which is what makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_list = null;
    target.view_null = null;
    target.view_loading = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
