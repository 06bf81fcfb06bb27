/*
 * Binds GroupMemberActivity's title, list, loading view, amount label and type column from the
 * given root, and wires the back button to ll_back through a debounced listener. unbind clears
 * those fields and the listener, and it throws if called again.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view7f09021a;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // Searches the whole window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_money_tip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tv_money_tip'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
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
    GroupMemberActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv_list = null;
    target.view_loading = null;
    target.tv_money_tip = null;
    target.tv_type = null;

    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
