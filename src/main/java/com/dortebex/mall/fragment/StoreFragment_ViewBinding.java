/*
 * Binds StoreFragment's back button, title, tab layout and pager from the inflated source by id,
 * and unbind nulls all four fields.
 */
package com.dortebex.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, when the id is absent or the found view is not
    // of the given class, such as a tv_title that is not a TextView.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ctl_tab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctl_tab'", CommonTabLayout.class);
    target.vp_store = Utils.findRequiredViewAsType(source, R.id.vp_store, "field 'vp_store'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // The target field marks whether binding is active; after the first unbind it is null, so a
    // second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.ctl_tab = null;
    target.vp_store = null;
  }
}
