/*
 * Binds a RechargeActivity to its layout: the constructor finds six views and stores them into the
 * activity's fields, with the decor view as the default source. It also wires debounced clicks on
 * five controls to the matching activity methods. Each clicked view is kept in a field so that
 * unbind can detach its listener and clear every reference.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * One field per clicked view, kept so that unbind can remove the listeners; tv_offline's view is
   * both a bound field and a click target.
   */
  private View view2131297314;

  private View view2131297026;

  private View view2131297029;

  private View view2131297398;

  private View view2131296794;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_zfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'iv_zfb'", ImageView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // The view is looked up once, then castView checks that it is a TextView for the field, and
    // the same object gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_offline, "field 'tv_offline' and method 'tv_offline'");
    target.tv_offline = Utils.castView(view, R.id.tv_offline, "field 'tv_offline'", TextView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_offline();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'rl_wx'");
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_wx();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfb, "method 'rl_zfb'");
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_zfb();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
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
    RechargeActivity target = this.target;
    // The first unbind clears target, so any later call throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_money = null;
    target.iv_wx = null;
    target.iv_zfb = null;
    target.view_loading = null;
    target.tv_offline = null;

    // Listeners are removed before the views are released, so released views no longer call into
    // the activity.
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
