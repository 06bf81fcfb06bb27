/*
 * Wires BulkBuyActivity's layout views into its fields and routes clicks on tv_count, tv_submit
 * and ll_back to the methods of the same names. Each clicked view is kept so unbind can detach its
 * listener. tv_count is both a field and a click target, so it is found once and then cast;
 * tv_submit and ll_back are held only here.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class BulkBuyActivity_ViewBinding implements Unbinder {
  private BulkBuyActivity target;

  private View tvCountView;

  private View tvSubmitView;

  private View llBackView;

  public BulkBuyActivity_ViewBinding(BulkBuyActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public BulkBuyActivity_ViewBinding(final BulkBuyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_spec_text = Utils.findRequiredViewAsType(source, R.id.tv_spec_text, "field 'tv_spec_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'tv_count'");
    // castView reuses the view found above, checking its type against TextView rather than
    // searching again.
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    tvCountView = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap starts BulkBuyCountActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_count();
      }
    });
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.lv_merchant = Utils.findRequiredViewAsType(source, R.id.lv_merchant, "field 'lv_merchant'", ListView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    BulkBuyActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_spec_text = null;
    target.tv_count = null;
    target.lv_list = null;
    target.lv_merchant = null;
    target.tv_total_money = null;
    target.view_loading = null;

    // Listeners are removed from the held views because those anonymous listeners keep a reference
    // to the activity.
    tvCountView.setOnClickListener(null);
    tvCountView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
