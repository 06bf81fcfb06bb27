/*
 * Connects TradePwdSetActivity's annotated fields and click methods to views under a root view,
 * and undoes that. The constructor looks up each id, casts it to the field's type, and wires the
 * tv_get_valikey, tv_submit and ll_back views to the activity methods of the same names through
 * DebouncingOnClickListener. Those three views are kept in fields so unbind can remove their
 * listeners after nulling every bound field.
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
import com.ralvoria.password.GridPasswordView;

public class TradePwdSetActivity_ViewBinding implements Unbinder {
  private TradePwdSetActivity target;

  /**
   * Held only so unbind can clear its listener; this is the tv_get_valikey view.
   */
  private View view2131297274;

  /**
   * The tv_submit view, held for unbind.
   */
  private View view2131297398;

  /**
   * The ll_back view, held for unbind.
   */
  private View view2131296794;

  public TradePwdSetActivity_ViewBinding(TradePwdSetActivity target) {
    // Binds against the activity's window decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TradePwdSetActivity_ViewBinding(final TradePwdSetActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type fails binding with a message
    // that names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.gpv_pwd = Utils.findRequiredViewAsType(source, R.id.gpv_pwd, "field 'gpv_pwd'", GridPasswordView.class);
    target.et_valikey = Utils.findRequiredViewAsType(source, R.id.et_valikey, "field 'et_valikey'", EditText.class);
    target.gpv_pwd_again = Utils.findRequiredViewAsType(source, R.id.gpv_pwd_again, "field 'gpv_pwd_again'", GridPasswordView.class);
    target.ll_step_first = Utils.findRequiredViewAsType(source, R.id.ll_step_first, "field 'll_step_first'", LinearLayout.class);
    target.ll_step_second = Utils.findRequiredViewAsType(source, R.id.ll_step_second, "field 'll_step_second'", LinearLayout.class);
    target.ll_step_third = Utils.findRequiredViewAsType(source, R.id.ll_step_third, "field 'll_step_third'", LinearLayout.class);
    target.tv_pwd_error = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error, "field 'tv_pwd_error'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_valikey, "field 'tv_get_valikey' and method 'tv_get_valikey'");
    target.tv_get_valikey = Utils.castView(view, R.id.tv_get_valikey, "field 'tv_get_valikey'", TextView.class);
    view2131297274 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before the activity's own timeAble
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_valikey(p0);
      }
    });
    target.tv_first_tip = Utils.findRequiredViewAsType(source, R.id.tv_first_tip, "field 'tv_first_tip'", TextView.class);
    target.ll_valikey = Utils.findRequiredViewAsType(source, R.id.ll_valikey, "field 'll_valikey'", LinearLayout.class);
    target.gpv_pwd_valikey = Utils.findRequiredViewAsType(source, R.id.gpv_pwd_valikey, "field 'gpv_pwd_valikey'", GridPasswordView.class);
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
    TradePwdSetActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_user_phone = null;
    target.gpv_pwd = null;
    target.et_valikey = null;
    target.gpv_pwd_again = null;
    target.ll_step_first = null;
    target.ll_step_second = null;
    target.ll_step_third = null;
    target.tv_pwd_error = null;
    target.view_loading = null;
    target.tv_get_valikey = null;
    target.tv_first_tip = null;
    target.ll_valikey = null;
    target.gpv_pwd_valikey = null;

    // Removing the listeners leaves these views without a reference to the activity.
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
