/*
 * Connects a UserInfoActivity to its layout. The constructor assigns the six view fields from the
 * tree under source. It attaches click listeners to the avatar, save, back and email rows, which
 * call the activity methods of the same names. unbind clears those fields and listeners and can
 * run only once.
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

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * These four fields keep the clickable views only so unbind can detach their listeners.
   */
  private View llAvatarView;

  private View tvSaveView;

  private View llBackView;

  private View llEmailView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Lookups start at the window's decor view, which contains the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the AsType variant also throws for a
    // view of another class, so a layout mismatch fails here and not at first use.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.et_nick_name = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'et_nick_name'", EditText.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'll_avatar'");
    llAvatarView = view;
    // The debouncing listener drops clicks that land before it is re-enabled, so a fast double tap
    // on the avatar row normally starts the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_avatar();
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
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'll_email'");
    llEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_email();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here instead of failing on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_avatar = null;
    target.et_nick_name = null;
    target.tv_user_phone = null;
    target.view_loading = null;
    target.tv_email = null;

    // Removing the listeners matters because each one holds the activity.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEmailView.setOnClickListener(null);
    llEmailView = null;
  }
}
