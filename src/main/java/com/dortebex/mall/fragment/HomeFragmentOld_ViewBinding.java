/*
 * Connects HomeFragmentOld's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each field by its id in source and casts it to the field's type,
 * failing if a required view is missing. unbind sets every field back to null and works once; a
 * second call throws IllegalStateException.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

public class HomeFragmentOld_ViewBinding  implements Unbinder {

    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private HomeFragmentOld target;

    public HomeFragmentOld_ViewBinding(HomeFragmentOld target, View source) {
        this.target = target;
        // The quoted field name is used in the failure message when the view is missing or has a
        // different type.
        target.ctl_tabbar = Utils.findRequiredViewAsType(source, R.id.ctl_tabbar, "field 'ctl_tabbar'", CommonTabLayout.class);
        target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.vp_field_photos = Utils.findRequiredViewAsType(source, R.id.vp_field_photos, "field 'vp_field_photos'", Banner.class);
    }

    @Override
    public void unbind() {
        HomeFragmentOld target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even a partial unbind cannot run twice.
        this.target = null;

        target.ctl_tabbar = null;
        target.vp_home = null;
        target.swipeToLoadLayout = null;
        target.appbar_layout = null;
        target.vp_field_photos = null;
    }
}
