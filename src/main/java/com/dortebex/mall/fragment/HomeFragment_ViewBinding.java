/*
 * Connects HomeFragment's four view fields to the views in its inflated layout. The constructor
 * looks up each view by id in source and casts it to the field's type, failing if one is missing.
 * unbind nulls every field and works once, throwing IllegalStateException when called again.
 */
package com.dortebex.mall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // The quoted field name is used in the failure message if the view is missing or has a
        // different type.
        target.rv_home = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv_home'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.vp_field_photos = Utils.findRequiredViewAsType(source, R.id.vp_field_photos, "field 'vp_field_photos'", Banner.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind is rejected by the check above.
        this.target = null;

        target.rv_home = null;
        target.swipeToLoadLayout = null;
        target.appbar_layout = null;
        target.vp_field_photos = null;
    }
}
