/*
 * Connects a MineFragment to its view tree, searching under the root view passed in as source. The
 * constructor stores fourteen views into the fragment's fields. For each clickable view it
 * attaches a listener that calls one fragment method and keeps that view in a view7f... field.
 * unbind clears the fragment fields, then detaches and drops every kept listener, and throws on a
 * second call.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.ImageView;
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so a repeat call is detected.
   */
  private MineFragment target;

  /**
   * Each view7f... field keeps one clickable view so unbind can clear its listener; there are
   * twenty-two, one for each listener set below.
   */
  private View view7f09039b;

  private View view7f09039a;

  private View view7f090399;

  private View view7f090386;

  private View view7f09038b;

  private View view7f09021b;

  private View view7f09039c;

  private View view7f09039d;

  private View view7f09038c;

  private View view7f09038d;

  private View view7f09038f;

  private View view7f090391;

  private View view7f090392;

  private View view7f090394;

  private View view7f090396;

  private View view7f090397;

  private View view7f090398;

  private View view7f09032e;

  private View view7f09027b;

  private View view7f0902cd;

  private View view7f0902ca;

  private View view7f09039e;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Plain field bindings: findRequiredViewAsType throws if an id is missing or names a view of
    // another class, so layout changes surface during binding.
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_user_type_name = Utils.findRequiredViewAsType(source, R.id.tv_user_type_name, "field 'tv_user_type_name'", TextView.class);
    target.tv_mt_vip_name = Utils.findRequiredViewAsType(source, R.id.tv_mt_vip_name, "field 'tv_mt_vip_name'", TextView.class);
    target.tv_mt_level_name = Utils.findRequiredViewAsType(source, R.id.tv_mt_level_name, "field 'tv_mt_level_name'", TextView.class);
    target.tv_my_order_nopay_msg = Utils.findRequiredViewAsType(source, R.id.tv_my_order_nopay_msg, "field 'tv_my_order_nopay_msg'", TextView.class);
    target.tv_my_order_nosend_msg = Utils.findRequiredViewAsType(source, R.id.tv_my_order_nosend_msg, "field 'tv_my_order_nosend_msg'", TextView.class);
    target.ll_reseller_zone = Utils.findRequiredViewAsType(source, R.id.ll_reseller_zone, "field 'll_reseller_zone'", LinearLayout.class);
    target.tv_store_all = Utils.findRequiredViewAsType(source, R.id.tv_store_all, "field 'tv_store_all'", TextView.class);
    // The field start_live comes from the id ll_start_live. The view is found once, cast to
    // LinearLayout, stored, and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_start_live, "field 'start_live' and method 'start_live'");
    target.start_live = Utils.castView(view, R.id.ll_start_live, "field 'start_live'", LinearLayout.class);
    view7f09039b = view;
    // The debouncing listener drops clicks that land before it is re-enabled, so a quick double
    // tap normally calls start_live once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start_live();
      }
    });
    // watch_live likewise comes from ll_watch_live and is both stored and clickable.
    view = Utils.findRequiredView(source, R.id.ll_watch_live, "field 'watch_live' and method 'watch_live'");
    target.watch_live = Utils.castView(view, R.id.ll_watch_live, "field 'watch_live'", LinearLayout.class);
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watch_live();
      }
    });
    // ll_achievement is the last view that is both a field and a click target; the views below are
    // click targets only.
    view = Utils.findRequiredView(source, R.id.ll_achievement, "field 'll_achievement' and method 'll_achievement'");
    target.ll_achievement = Utils.castView(view, R.id.ll_achievement, "field 'll_achievement'", LinearLayout.class);
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_achievement();
      }
    });
    // From here on, no fragment field is assigned; each view is kept only in its local field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'll_user_info'");
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_user_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'll_wallet'");
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_wallet();
      }
    });
    // The balance row also calls ll_wallet, so tapping the balance or the wallet row does the same
    // thing.
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'll_wallet'");
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_wallet();
      }
    });
    // The trade password and bind card rows each have their own method.
    view = Utils.findRequiredView(source, R.id.ll_trade_pwd, "method 'll_trade_pwd'");
    view7f09039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_trade_pwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_card, "method 'll_bind_card'");
    view7f09039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_bind_card();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'll_my_order'");
    view7f09038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_my_order();
      }
    });
    // The unpaid, unsent and sent order rows each call their own method, separate from
    // ll_my_order.
    view = Utils.findRequiredView(source, R.id.ll_my_order_nopay, "method 'll_my_order_nopay'");
    view7f09038d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_my_order_nopay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order_nosend, "method 'll_my_order_nosend'");
    view7f09038f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_my_order_nosend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order_sent, "method 'll_my_order_sent'");
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_my_order_sent();
      }
    });
    // These rows call ll_store_all and ll_store_sale; tv_store_all above is a separate view with
    // no listener.
    view = Utils.findRequiredView(source, R.id.ll_store_all, "method 'll_store_all'");
    view7f090392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_store_all();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_sale, "method 'll_store_sale'");
    view7f090394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_store_sale();
      }
    });
    // The quote, seckill, allocate, tea garden, bonus, share and update rows each call the
    // fragment method of the same name.
    view = Utils.findRequiredView(source, R.id.ll_quote, "method 'll_quote'");
    view7f090396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_quote();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seckill, "method 'll_seckill'");
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_seckill();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allocate, "method 'll_allocate'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_allocate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tea_garden, "method 'll_tea_garden'");
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_tea_garden();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bonus, "method 'll_bonus'");
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_bonus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'll_share'");
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'll_update'");
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_update();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'tv_exit'");
    view7f09039e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_exit();
      }
    });
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fourteen fragment fields set in the constructor are cleared here; the click-only
    // views were never assigned to the fragment.
    target.tv_user_phone = null;
    target.tv_user_name = null;
    target.iv_avatar = null;
    target.tv_balance = null;
    target.tv_user_type_name = null;
    target.tv_mt_vip_name = null;
    target.tv_mt_level_name = null;
    target.tv_my_order_nopay_msg = null;
    target.tv_my_order_nosend_msg = null;
    target.ll_reseller_zone = null;
    target.tv_store_all = null;
    target.start_live = null;
    target.watch_live = null;
    target.ll_achievement = null;

    // Listeners are detached in the order they were attached, each before its reference is
    // dropped, since every listener holds the fragment.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
    view7f09038d.setOnClickListener(null);
    view7f09038d = null;
    view7f09038f.setOnClickListener(null);
    view7f09038f = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f090392.setOnClickListener(null);
    view7f090392 = null;
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
    view7f090396.setOnClickListener(null);
    view7f090396 = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
  }
}
