/*
 * Binds RewardFragment's WebView field to the R.id.webview view of the inflated layout and clears
 * it on unbind. A missing or wrongly typed view fails at construction, and a second unbind throws.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.ralvoria.base.customview.ProgressWebView;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    RewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
