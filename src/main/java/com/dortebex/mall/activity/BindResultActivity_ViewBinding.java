/*
 * Binds BindResultActivity's four view fields and its back-button click handler, and unbind clears
 * them again. The one-argument constructor roots the lookup at the activity window's decor view.
 * findRequiredViewAsType throws if a view is missing or has the wrong class.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class BindResultActivity_ViewBinding implements Unbinder {
  private BindResultActivity target;

  /**
   * The ll_back view, kept so that unbind can remove its listener.
   */
  private View view2131296794;

  public BindResultActivity_ViewBinding(BindResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindResultActivity_ViewBinding(final BindResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_fail_tip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tv_fail_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    BindResultActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_result = null;
    target.tv_result = null;
    target.tv_fail_tip = null;

    // Clearing the listener stops the back view from referencing the activity.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
