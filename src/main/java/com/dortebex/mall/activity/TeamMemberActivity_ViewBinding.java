/*
 * Binds TeamMemberActivity's title, list, loading view, empty view and empty-tip text from its
 * layout, and sends debounced clicks on the back row to the activity's ll_back method. All lookups
 * run in the constructor and fail at once if an id is missing. unbind nulls every bound field and
 * detaches the listener, so it must run only once per binding.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
  private TeamMemberActivity target;

  /**
   * Holds the back row's view only so that unbind can remove its click listener.
   */
  private View view7f09021a;

  public TeamMemberActivity_ViewBinding(TeamMemberActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  public TeamMemberActivity_ViewBinding(final TeamMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    // The empty-tip text is bound so that the activity can set its message in init.
    target.tv_null_tip = Utils.findRequiredViewAsType(source, R.id.tv_null_tip, "field 'tv_null_tip'", TextView.class);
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
    TeamMemberActivity target = this.target;
    // A repeated unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_list = null;
    target.view_loading = null;
    target.view_null = null;
    target.tv_null_tip = null;

    // The listener is detached before the reference is dropped, so no tap reaches the unbound
    // activity.
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
