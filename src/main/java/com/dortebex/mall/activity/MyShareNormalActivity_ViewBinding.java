/*
 * Binds MyShareNormalActivity's views and click handlers with ButterKnife. The constructor looks
 * up each required view in the source tree and stores it in the activity's fields. It also
 * attaches debouncing listeners that call the activity's handler methods. The four clicked views
 * are kept here so that unbind can detach their listeners. unbind may run only once, and after it
 * the activity's view fields are null.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyShareNormalActivity_ViewBinding implements Unbinder {
  private MyShareNormalActivity target;

  private View llUpdateView;

  private View llShareView;

  private View tvCopyCodeView;

  private View llBackView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise the required lookups throw because the ids cannot be found.
   */
  public MyShareNormalActivity_ViewBinding(MyShareNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyShareNormalActivity_ViewBinding(final MyShareNormalActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_share_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_share_tip1, "field 'tv_share_tip1'", TextView.class);
    target.tv_share_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_share_tip2, "field 'tv_share_tip2'", TextView.class);
    target.tv_recom_code = Utils.findRequiredViewAsType(source, R.id.tv_recom_code, "field 'tv_recom_code'", TextView.class);
    // ll_update is both a field and a click target, so it is looked up once as a plain View. That
    // view is cast to LinearLayout for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'll_update' and method 'll_update'");
    target.ll_update = Utils.castView(view, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    llUpdateView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a fast double
    // tap runs ll_update once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_update();
      }
    });
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.ctl_tabbar = Utils.findRequiredViewAsType(source, R.id.ctl_tabbar, "field 'ctl_tabbar'", CommonTabLayout.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPager.class);
    target.tv_count_direct = Utils.findRequiredViewAsType(source, R.id.tv_count_direct, "field 'tv_count_direct'", TextView.class);
    target.tv_count_indirect = Utils.findRequiredViewAsType(source, R.id.tv_count_indirect, "field 'tv_count_indirect'", TextView.class);
    // ll_share, tv_copy_code and ll_back have click handlers but no activity fields. The only
    // reference to each is the holder field here, which unbind needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'll_share'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "method 'tv_copy_code'");
    tvCopyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_copy_code();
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
    MyShareNormalActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.view_loading = null;
    target.tv_share_tip1 = null;
    target.tv_share_tip2 = null;
    target.tv_recom_code = null;
    target.ll_update = null;
    target.tv_income = null;
    target.ctl_tabbar = null;
    target.vp_list = null;
    target.tv_count_direct = null;
    target.tv_count_indirect = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity through the anonymous listeners.
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    tvCopyCodeView.setOnClickListener(null);
    tvCopyCodeView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
