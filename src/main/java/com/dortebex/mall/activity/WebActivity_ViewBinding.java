/*
 * Connects WebActivity's annotated fields and click handlers to views in its layout. The
 * constructor finds the title, web view and operate views by id, fails if one is missing or of the
 * wrong type, and attaches debouncing click listeners that call tv_operate() and ll_back().
 * unbind() clears those fields and listeners again.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.ralvoria.base.customview.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewOperate;

  private View viewBack;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_ad, "field 'mWebView'", ProgressWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tv_operate' and method 'tv_operate'");
    target.tv_operate = Utils.castView(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    viewOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_operate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mWebView = null;
    target.tv_operate = null;

    viewOperate.setOnClickListener(null);
    viewOperate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
