/*
 * Binds ResetPwdActivity's title, phone, code, password and loading views from a layout and hooks
 * three debounced clicks: the code button, submit and back. The code button is both a field and a
 * click target, so one lookup serves both. unbind clears the six fields, then detaches and drops
 * the three stored listener views; a second call throws.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View tvGetValikeyView;

  private View tvSubmitView;

  private View llBackView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_valikey = Utils.findRequiredViewAsType(source, R.id.et_valikey, "field 'et_valikey'", EditText.class);
    // Found once untyped, then cast to TextView for the field. The lookup or the cast throws if
    // the id is missing or the view is another class.
    view = Utils.findRequiredView(source, R.id.tv_get_valikey, "field 'tv_get_valikey' and method 'tv_get_valikey'");
    target.tv_get_valikey = Utils.castView(view, R.id.tv_get_valikey, "field 'tv_get_valikey'", TextView.class);
    tvGetValikeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_valikey();
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // view_loading is bound as a plain View, with no type check.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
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
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.tv_title = null;
    target.et_phone = null;
    target.et_valikey = null;
    target.tv_get_valikey = null;
    target.et_pwd = null;
    target.view_loading = null;

    tvGetValikeyView.setOnClickListener(null);
    tvGetValikeyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
