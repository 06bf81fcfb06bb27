/*
 * Connects EmailBindActivity's annotated fields and click methods to views in a given root, which
 * by default is the window's decor view. Each required lookup is assigned to a field, a click
 * listener, or both. Clicks call tv_get_valikey, tv_submit and ll_back through debounced
 * listeners. unbind clears every field and listener and can succeed only once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class EmailBindActivity_ViewBinding implements Unbinder {
  private EmailBindActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f0903fa;

  private View view7f090476;

  private View view7f09021a;

  public EmailBindActivity_ViewBinding(EmailBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmailBindActivity_ViewBinding(final EmailBindActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // tv_get_valikey is both a bound field and a click target, so a single lookup serves both.
    // castView checks the view's type for the field, and the plain View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_valikey, "field 'tv_get_valikey' and method 'tv_get_valikey'");
    target.tv_get_valikey = Utils.castView(view, R.id.tv_get_valikey, "field 'tv_get_valikey'", TextView.class);
    view7f0903fa = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which helps avoid requesting two codes from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_valikey();
      }
    });
    target.et_valikey = Utils.findRequiredViewAsType(source, R.id.et_valikey, "field 'et_valikey'", EditText.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    view7f090476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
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
    EmailBindActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_email = null;
    target.tv_get_valikey = null;
    target.et_valikey = null;
    target.view_loading = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f090476.setOnClickListener(null);
    view7f090476 = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
  }
}
