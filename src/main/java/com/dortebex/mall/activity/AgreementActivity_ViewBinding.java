/*
 * Connects the three click targets of AgreementActivity's layout to its tv_source, tv_no and
 * tv_yes methods, and undoes that in unbind. Each view is looked up under the source view and kept
 * in a field so unbind can reach it. It is then given a debouncing listener that forwards to the
 * matching method.
 */
package com.dortebex.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View view7f090466;
    private View view7f090420;
    private View view7f0904af;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Searches from the window's decor view, so setContentView must already have run, as it
        // does in AgreementActivity.onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, naming the method in the message, so a
        // missing view fails at bind time rather than at click time.
        view = Utils.findRequiredView(source, R.id.tv_source, "method 'tv_source'");
        view7f090466 = view;
        // The debouncing listener drops a click that follows another almost at once, so a double
        // tap does not start WebActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_source();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no, "method 'tv_no'");
        view7f090420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_no();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "method 'tv_yes'");
        view7f0904af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_yes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only one unbind is allowed; target is cleared here, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views
        // stop referencing the activity.
        view7f090466.setOnClickListener(null);
        view7f090466 = null;
        view7f090420.setOnClickListener(null);
        view7f090420 = null;
        view7f0904af.setOnClickListener(null);
        view7f0904af = null;
    }
}
