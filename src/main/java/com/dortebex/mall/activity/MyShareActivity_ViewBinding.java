/*
 * Binds MyShareActivity's title field and sends clicks on the back view to ll_back through a
 * debouncing listener. unbind nulls the field and removes the listener, and throws if the binding
 * was already cleared.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class MyShareActivity_ViewBinding implements Unbinder {
    private MyShareActivity target;

    /**
     * The only stored view, because it is the only one with a listener to remove.
     */
    private View view2131296794;

    public MyShareActivity_ViewBinding(MyShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for each id; the one-argument constructor passes the window's
     * decor view.
     */
    public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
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
        MyShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;

        view2131296794.setOnClickListener(null);
        view2131296794 = null;
    }
}
