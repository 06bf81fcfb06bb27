/*
 * Binds the title, tab layout and pager fields of MyOrderActivity and wires the back view to
 * ll_back through a debouncing listener. unbind clears those fields and the listener, and throws
 * if called twice.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    /**
     * Holds the back view so unbind can detach its listener.
     */
    private View view2131296794;

    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ctl_tab = Utils.findRequiredViewAsType(source, R.id.ctl_tab, "field 'ctl_tab'", CommonTabLayout.class);
        target.vp_order = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vp_order'", ViewPager.class);
        // The back view is looked up only for its click method, so no activity field receives it.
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
        MyOrderActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ctl_tab = null;
        target.vp_order = null;

        view2131296794.setOnClickListener(null);
        view2131296794 = null;
    }
}
