/*
 * Binds TransResultActivity's title and back-layout fields and wires the tv_to_order view to
 * tv_to_order through a debouncing click listener. unbind nulls those fields, removes the listener
 * and throws if it is called a second time.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class TransResultActivity_ViewBinding implements Unbinder {
  private TransResultActivity target;

  /**
   * Kept only so unbind can detach the tv_to_order click listener.
   */
  private View view2131297418;

  public TransResultActivity_ViewBinding(TransResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransResultActivity_ViewBinding(final TransResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type fails binding with the field named in
    // the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_order, "method 'tv_to_order'");
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_order();
      }
    });
  }

  @Override
  public void unbind() {
    TransResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_back = null;

    view2131297418.setOnClickListener(null);
    view2131297418 = null;
  }
}
