/*
 * Binds the activity's view fields to layout ids and wires three click targets to its handler
 * methods. It keeps those three views so unbind can detach their listeners and null every field.
 * Each lookup throws if the id is missing or the view has the wrong type, naming the field or
 * method in the message. Clicks go through DebouncingOnClickListener, which drops a click that
 * follows another too closely.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class AddressOperateActivity_ViewBinding implements Unbinder {
  private AddressOperateActivity target;

  private View llAreaView;

  private View tvSubmitView;

  private View llBackView;

  public AddressOperateActivity_ViewBinding(AddressOperateActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddressOperateActivity_ViewBinding(final AddressOperateActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    // view_loading is bound as a plain View, so no type check is made.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'll_area'");
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_area();
      }
    });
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
    AddressOperateActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_area = null;
    target.et_address = null;
    target.view_loading = null;

    // Clearing each listener drops the anonymous class that holds a reference to the activity.
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
