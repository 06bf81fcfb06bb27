/*
 * Connects a TransformActivity to its layout. The constructor finds each view under source and
 * stores it into the activity's fields. For each clickable view it attaches a listener that calls
 * the activity method of the same name, and it keeps that view in one of the view7f... fields.
 * unbind clears the activity fields, then detaches every kept listener; it may run only once. Both
 * constructors are marked to run on the UI thread, where Android views must be touched.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dortebex.mall.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class TransformActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private TransformActivity target;

  /**
   * Each of these twelve fields holds one clickable view so unbind can remove its listener;
   * nothing else in this class reads them.
   */
  private View view7f090322;

  private View view7f090326;

  private View view7f09032b;

  private View view7f090321;

  private View view7f090323;

  private View view7f090325;

  private View view7f090327;

  private View view7f09032a;

  private View view7f09032c;

  private View view7f090255;

  private View view7f09032f;

  private View view7f09025c;

  @UiThread
  public TransformActivity_ViewBinding(TransformActivity target) {
    // Uses the window's decor view as the root, so every id must appear in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransformActivity_ViewBinding(final TransformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; findRequiredViewAsType also throws when the
    // view is of another class.
    target.view_loading = Utils.findRequiredView(source, R.id.view_loading, "field 'view_loading'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_transfrom = Utils.findRequiredView(source, R.id.layout_transfrom, "field 'layout_transfrom'");
    target.tv_store_tip = Utils.findRequiredViewAsType(source, R.id.tv_store_tip, "field 'tv_store_tip'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_spec_text = Utils.findRequiredViewAsType(source, R.id.tv_spec_text, "field 'tv_spec_text'", TextView.class);
    target.tv_goods_aveprice = Utils.findRequiredViewAsType(source, R.id.tv_goods_aveprice, "field 'tv_goods_aveprice'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    // A view that is both a field and a click target is looked up once and cast to the field's
    // type with castView, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_count_fh, "field 'tv_count_fh' and method 'tv_count_fh'");
    target.tv_count_fh = Utils.castView(view, R.id.tv_count_fh, "field 'tv_count_fh'", TextView.class);
    view7f090322 = view;
    // The debouncing listener drops clicks that land before it is re-enabled, so a quick double
    // tap normally reaches tv_count_fh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_count_fh();
      }
    });
    // Same pattern as above: the view is stored as tv_count_cc, kept in its own field and routed
    // to the activity's tv_count_cc.
    view = Utils.findRequiredView(source, R.id.tv_count_cc, "field 'tv_count_cc' and method 'tv_count_cc'");
    target.tv_count_cc = Utils.castView(view, R.id.tv_count_cc, "field 'tv_count_cc'", TextView.class);
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_count_cc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_sale, "field 'tv_count_sale' and method 'tv_count_sale'");
    target.tv_count_sale = Utils.castView(view, R.id.tv_count_sale, "field 'tv_count_sale'", TextView.class);
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_count_sale();
      }
    });
    // The subtract and add views come in pairs for fh, cc and sale, and each view calls its own
    // activity method. Their listeners are set in this order and removed in the same order in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_subtract_fh, "field 'tv_subtract_fh' and method 'tv_subtract_fh'");
    target.tv_subtract_fh = Utils.castView(view, R.id.tv_subtract_fh, "field 'tv_subtract_fh'", TextView.class);
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_subtract_fh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_fh, "field 'tv_add_fh' and method 'tv_add_fh'");
    target.tv_add_fh = Utils.castView(view, R.id.tv_add_fh, "field 'tv_add_fh'", TextView.class);
    view7f090323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_fh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract_cc, "field 'tv_subtract_cc' and method 'tv_subtract_cc'");
    target.tv_subtract_cc = Utils.castView(view, R.id.tv_subtract_cc, "field 'tv_subtract_cc'", TextView.class);
    view7f090325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_subtract_cc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cc, "field 'tv_add_cc' and method 'tv_add_cc'");
    target.tv_add_cc = Utils.castView(view, R.id.tv_add_cc, "field 'tv_add_cc'", TextView.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_cc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract_sale, "field 'tv_subtract_sale' and method 'tv_subtract_sale'");
    target.tv_subtract_sale = Utils.castView(view, R.id.tv_subtract_sale, "field 'tv_subtract_sale'", TextView.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_subtract_sale();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_sale, "field 'tv_add_sale' and method 'tv_add_sale'");
    target.tv_add_sale = Utils.castView(view, R.id.tv_add_sale, "field 'tv_add_sale'", TextView.class);
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_sale();
      }
    });
    // ll_back is kept as a LinearLayout field and is also the click target that calls ll_back.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'll_back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    // These six views are only stored into fields; they get no listener and are not kept here.
    target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tv_send_time'", TextView.class);
    target.tv_goods_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_totalmoney, "field 'tv_goods_totalmoney'", TextView.class);
    target.ll_sale_layout = Utils.findRequiredViewAsType(source, R.id.ll_sale_layout, "field 'll_sale_layout'", LinearLayout.class);
    target.tv_sale_tip = Utils.findRequiredViewAsType(source, R.id.tv_sale_tip, "field 'tv_sale_tip'", TextView.class);
    target.tv_transfrom_tip = Utils.findRequiredViewAsType(source, R.id.tv_transfrom_tip, "field 'tv_transfrom_tip'", TextView.class);
    target.ll_tea_garden = Utils.findRequiredViewAsType(source, R.id.ll_tea_garden, "field 'll_tea_garden'", LinearLayout.class);
    // tv_tea_garden_submit and tv_submit are click targets only; no activity field is assigned for
    // them, and only the local view7f... fields hold them.
    view = Utils.findRequiredView(source, R.id.tv_tea_garden_submit, "method 'tv_tea_garden_submit'");
    view7f09032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tea_garden_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit'");
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransformActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach listeners whose references are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops the activity from reaching views of a layout that
    // is being torn down.
    target.view_loading = null;
    target.tv_title = null;
    target.layout_transfrom = null;
    target.tv_store_tip = null;
    target.iv_pic = null;
    target.tv_goods_name = null;
    target.tv_spec_text = null;
    target.tv_goods_aveprice = null;
    target.tv_goods_num = null;
    target.tv_count_fh = null;
    target.tv_count_cc = null;
    target.tv_count_sale = null;
    target.tv_subtract_fh = null;
    target.tv_add_fh = null;
    target.tv_subtract_cc = null;
    target.tv_add_cc = null;
    target.tv_subtract_sale = null;
    target.tv_add_sale = null;
    target.ll_back = null;
    target.tv_send_time = null;
    target.tv_goods_totalmoney = null;
    target.ll_sale_layout = null;
    target.tv_sale_tip = null;
    target.tv_transfrom_tip = null;
    target.ll_tea_garden = null;

    // Each listener is removed before its reference is dropped. The listeners hold the activity,
    // so leaving them attached would keep it reachable from the views.
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
    view7f090325.setOnClickListener(null);
    view7f090325 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f09032f.setOnClickListener(null);
    view7f09032f = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
  }
}
