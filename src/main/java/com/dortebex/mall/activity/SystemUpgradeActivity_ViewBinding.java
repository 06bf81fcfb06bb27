/*
 * Fills SystemUpgradeActivity's title and content fields from its layout. Lookups happen at
 * construction and references are cleared by unbind. No listeners are attached, so unbind has only
 * the two fields to reset.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class SystemUpgradeActivity_ViewBinding implements Unbinder {
  private SystemUpgradeActivity target;

  public SystemUpgradeActivity_ViewBinding(SystemUpgradeActivity target) {
    // The decor view is the activity's full window tree, so both ids are searched across the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  public SystemUpgradeActivity_ViewBinding(SystemUpgradeActivity target, View source) {
    this.target = target;

                // Each lookup fails at construction if the id is missing or is not a TextView.
                target.tv_upgrade_title = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_title, "field 'tv_upgrade_title'", TextView.class);
    target.tv_upgrade_content = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_content, "field 'tv_upgrade_content'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemUpgradeActivity target = this.target;
    // Unbinding twice throws, because the target reference was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

                target.tv_upgrade_title = null;
    target.tv_upgrade_content = null;
  }
}
