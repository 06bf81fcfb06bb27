/*
 * Fills BankActivity's tv_title, lv_list and view_loading fields from its layout and routes
 * ll_back clicks to its ll_back method; unbind clears all of it. Each lookup throws when its id is
 * missing. findRequiredViewAsType also checks the type, so lv_list must be an XListView in the
 * layout.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class BankActivity_ViewBinding implements Unbinder {
    private BankActivity target;

    private View view7f09021a;

    @UiThread
    public BankActivity_ViewBinding(BankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankActivity_ViewBinding(final BankActivity target, View source) {
        this.target = target;

        View view;
        // The activity's bound fields are non-null only between this constructor and unbind.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
        target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        // Kept in a field only so unbind can remove the listener again.
        view7f09021a = view;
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
        // target is copied to a local before the field is cleared, so the activity's fields can
        // still be nulled below; a second call finds null and throws.
        BankActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.lv_list = null;
        target.view_loading = null;

        // Clearing the listener stops the back view from holding the activity through the captured
        // target.
        view7f09021a.setOnClickListener(null);
        view7f09021a = null;
    }
}
