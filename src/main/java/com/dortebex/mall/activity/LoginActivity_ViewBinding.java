/*
 * Binds LoginActivity's layout views to its fields and routes clicks on ten views to its handler
 * methods, each through a debouncing listener. Views that are both fields and click targets are
 * found once and then cast. Views that are only click targets are held solely in the view7f…
 * fields. unbind reverses everything: it nulls the activity's nineteen view fields and then
 * removes the listener from each of the ten held views.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dortebex.mall.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these fields holds one clicked view for the life of the binding, so unbind can remove
   * its listener. The activity itself has no field for five of them.
   */
  private View view7f0902ad;

  private View view7f0902b9;

  private View view7f090299;

  private View view7f0902b5;

  private View view7f0902b8;

  private View view7f0902aa;

  private View view7f0902a9;

  private View view7f0902ae;

  private View view7f090277;

  private View view7f090255;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description string if the id is missing from
    // the layout, so a layout change that drops a bound view shows up here.
    view = Utils.findRequiredView(source, R.id.tv_to_next, "field 'tv_to_next' and method 'tv_to_next'");
    // castView checks the found view against TextView instead of searching a second time.
    target.tv_to_next = Utils.castView(view, R.id.tv_to_next, "field 'tv_to_next'", TextView.class);
    view7f0902ad = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // double tap on tv_to_next runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_next();
      }
    });
    // Plain fields with no click handler are looked up and cast in one step.
    target.ll_login_layout = Utils.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'll_login_layout'", LinearLayout.class);
    target.ll_login_bottom = Utils.findRequiredViewAsType(source, R.id.ll_login_bottom, "field 'll_login_bottom'", LinearLayout.class);
    target.ll_login_by_phone = Utils.findRequiredViewAsType(source, R.id.ll_login_by_phone, "field 'll_login_by_phone'", LinearLayout.class);
    target.ll_login_by_pwd = Utils.findRequiredViewAsType(source, R.id.ll_login_by_pwd, "field 'll_login_by_pwd'", LinearLayout.class);
    target.tv_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tv_phone_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tv_login_pwd' and method 'tv_login_pwd'");
    target.tv_login_pwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
    view7f0902b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login_pwd();
      }
    });
    target.et_valikey = Utils.findRequiredViewAsType(source, R.id.et_valikey, "field 'et_valikey'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_valikey, "field 'tv_get_valikey' and method 'tv_get_valikey'");
    target.tv_get_valikey = Utils.castView(view, R.id.tv_get_valikey, "field 'tv_get_valikey'", TextView.class);
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_get_valikey and tv_login receive the tapped view p0, while the other handlers take no
        // argument.
        target.tv_get_valikey(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'tv_login'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tv_login_type' and method 'tv_login_type'");
    target.tv_login_type = Utils.castView(view, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login_type();
      }
    });
    // view_loading is bound as a plain View, with no cast.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_tip_clause = Utils.findRequiredViewAsType(source, R.id.tv_tip_clause, "field 'tv_tip_clause'", TextView.class);
    target.ll_choose_type = Utils.findRequiredViewAsType(source, R.id.ll_choose_type, "field 'll_choose_type'", LinearLayout.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The views from here on are bound only for clicks: the listener calls the activity, but the
    // view is stored only in the binding.
    view = Utils.findRequiredView(source, R.id.tv_to_regist, "method 'tv_to_regist'");
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'tv_to_login'");
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_jump, "method 'tv_to_jump'");
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_to_jump();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clause, "method 'll_clause'");
    view7f090277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_clause();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.tv_to_next = null;
    target.ll_login_layout = null;
    target.ll_login_bottom = null;
    target.ll_login_by_phone = null;
    target.ll_login_by_pwd = null;
    target.tv_phone_title = null;
    target.tv_login_pwd = null;
    target.et_valikey = null;
    target.et_account = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.tv_get_valikey = null;
    target.tv_login = null;
    target.tv_login_type = null;
    target.view_loading = null;
    target.tv_tip_clause = null;
    target.ll_choose_type = null;
    target.ll_code = null;
    target.et_code = null;

    // Each listener is removed and then its holding field is cleared, leaving no reference from
    // these views to the activity.
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
  }
}
