/*
 * Binds the bill screen's views by id and wires the type label, the date label and the back button
 * to handlers. It keeps those three views so unbind can detach their listeners. tv_type and
 * tv_date are both fields and click targets, so each is looked up once, cast to TextView for the
 * field, and given a listener. unbind throws on a second call and otherwise nulls every bound
 * field.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.R;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  private View tvTypeView;

  private View tvDateView;

  private View llBackView;

  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'tv_type'");
    // castView checks the type and throws with the field name if the view is not a TextView.
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_date();
      }
    });
    // The layout must declare this id as an XListView, or the type check fails at bind time.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XListView.class);
    target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", ListView.class);
    target.gv_calendar = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gv_calendar'", GridView.class);
    target.view_null = Utils.findRequiredView(source, R.id.view_null, "field 'view_null'");
    target.tv_null_tip = Utils.findRequiredViewAsType(source, R.id.tv_null_tip, "field 'tv_null_tip'", TextView.class);
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    // The handler runs through DebouncingOnClickListener, which drops a click that arrives right
    // after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_type = null;
    target.tv_date = null;
    target.lv_list = null;
    target.lv_type = null;
    target.gv_calendar = null;
    target.view_null = null;
    target.tv_null_tip = null;
    target.view_loading = null;

    // Clearing each listener releases the anonymous class that holds target.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
