/*
 * Connects `RegistNextActivity` to its layout through ButterKnife. The constructor assigns seven
 * view fields and attaches debounced click listeners for `ll_back`, `tv_to_next`, `tv_to_jump` and
 * `tv_save`, each forwarding to the method of the same name. `ll_back` serves both as a field and
 * as a click target. `unbind` nulls the fields and removes all four listeners, and throws if
 * called twice.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class RegistNextActivity_ViewBinding implements Unbinder {
  private RegistNextActivity target;

  private View llBackView;

  private View tvToNextView;

  private View tvToJumpView;

  private View tvSaveView;

  public RegistNextActivity_ViewBinding(RegistNextActivity target) {
    // Searches the window's decor view, which contains the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegistNextActivity_ViewBinding(final RegistNextActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, so the same view object is both assigned to the field and
    // given the click listener. The quoted text covers both uses in any error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'll_back'");
    // `castView` throws if the view found is not a `LinearLayout`.
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // Stored so `unbind` can detach this listener.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.et_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'et_nick_name'", EditText.class);
    target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // These three views get only listeners, no fields, so they are kept here solely for `unbind`.
    view = Utils.findRequiredView(source, R.id.tv_to_next, "method 'tv_to_next'");
    tvToNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_next();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_jump, "method 'tv_to_jump'");
    tvToJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_jump();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'tv_save'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_save();
      }
    });
  }

  @Override
  public void unbind() {
    RegistNextActivity target = this.target;
    // Nulling `target` on the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_name = null;
    target.et_nick_name = null;
    target.ll_pwd = null;
    target.tv_user_phone = null;
    target.et_pwd = null;
    target.view_loading = null;

    // Each listener is removed so that none of the anonymous classes keeps the activity reachable
    // through its view.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvToNextView.setOnClickListener(null);
    tvToNextView = null;
    tvToJumpView.setOnClickListener(null);
    tvToJumpView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
