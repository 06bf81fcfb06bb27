/*
 * Connects TransferActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id in the given root, assigns it to the activity's field and
 * attaches a debouncing click listener that forwards to the matching activity method. It keeps
 * references to the clickable views so that unbind can detach their listeners and clear every
 * bound field.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class TransferActivity_ViewBinding implements Unbinder {
    private TransferActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131297232;
    private View view2131296783;
    private View view2131296780;
    private View view2131296794;
    private View view2131297192;

    /**
     * Uses the window's decor view as the root, so every bound id must exist somewhere in the
     * activity's content.
     */
    public TransferActivity_ViewBinding(TransferActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransferActivity_ViewBinding(final TransferActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is absent or
        // the view is of another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.iv_account_bugu = Utils.findRequiredViewAsType(source, R.id.iv_account_bugu, "field 'iv_account_bugu'", ImageView.class);
        target.iv_account_kuaile = Utils.findRequiredViewAsType(source, R.id.iv_account_kuaile, "field 'iv_account_kuaile'", ImageView.class);
        target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.ll_account_kuaile, "field 'll_account_kuaile' and method 'll_account_kuaile'");
        target.ll_account_kuaile = Utils.castView(view, R.id.ll_account_kuaile, "field 'll_account_kuaile'", LinearLayout.class);
        view2131296783 = view;
        // The debouncing listener drops a rapid repeat click instead of invoking the activity
        // method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_account_kuaile();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_bugu, "method 'll_account_bugu'");
        view2131296780 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_account_bugu();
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
        view = Utils.findRequiredView(source, R.id.tv_all_money, "method 'tv_all_money'");
        view2131297192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_all_money();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
        view2131297232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_confirm();
            }
        });
    }

    @Override
    public void unbind() {
        TransferActivity target = this.target;
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.et_account = null;
        target.et_money = null;
        target.tv_money = null;
        target.iv_account_bugu = null;
        target.iv_account_kuaile = null;
        target.view_loading = null;
        target.ll_account_kuaile = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // callbacks.
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296780.setOnClickListener(null);
        view2131296780 = null;
        view2131296794.setOnClickListener(null);
        view2131296794 = null;
        view2131297192.setOnClickListener(null);
        view2131297192 = null;
        view2131297232.setOnClickListener(null);
        view2131297232 = null;
    }
}
