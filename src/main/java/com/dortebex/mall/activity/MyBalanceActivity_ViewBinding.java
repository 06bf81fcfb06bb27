/*
 * Connects MyBalanceActivity to its layout. The constructor finds each view by id, assigns it to
 * the activity's package-visible fields, and attaches debouncing click listeners that call the
 * matching @OnClick methods. Views that carry listeners are kept in private fields so unbind can
 * detach them. unbind works once; a second call throws because target has been cleared.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Its null state is what makes a repeated unbind
     * throw.
     */
    private MyBalanceActivity target;

    /**
     * These fields hold the clickable views only so unbind can remove their listeners later.
     */
    private View view2131297316;
    private View view2131297358;
    private View view2131297430;
    private View view2131297453;
    private View view2131296794;

    public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, quoting the description, if the id is missing or the view
        // has a different type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tv_operate' and method 'tv_operate'");
        target.tv_operate = Utils.castView(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
        view2131297316 = view;
        // The debouncing listener ignores a second click that follows in quick succession, so a
        // fast double tap starts the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_operate();
            }
        });
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_money_tip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'tv_money_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'tv_recharge'");
        target.tv_recharge = Utils.castView(view, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
        view2131297358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_recharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tv_transfer' and method 'tv_transfer'");
        target.tv_transfer = Utils.castView(view, R.id.tv_transfer, "field 'tv_transfer'", TextView.class);
        view2131297430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_transfer();
            }
        });
        target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
        // tv_withdraw and ll_back have click methods but no fields, so only the listener view is
        // stored.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'tv_withdraw'");
        view2131297453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_withdraw();
            }
        });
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
        // Copies target into a local first, so its fields can still be cleared after this.target
        // is set to null.
        MyBalanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_operate = null;
        target.tv_money = null;
        target.tv_money_tip = null;
        target.tv_recharge = null;
        target.tv_transfer = null;
        target.view_loading = null;

        // Removing the listeners stops these views from holding references back to the activity.
        view2131297316.setOnClickListener(null);
        view2131297316 = null;
        view2131297358.setOnClickListener(null);
        view2131297358 = null;
        view2131297430.setOnClickListener(null);
        view2131297430 = null;
        view2131297453.setOnClickListener(null);
        view2131297453 = null;
        view2131296794.setOnClickListener(null);
        view2131296794 = null;
    }
}
