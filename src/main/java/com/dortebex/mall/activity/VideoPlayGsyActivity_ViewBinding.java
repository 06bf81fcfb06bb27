/*
 * Connects a VideoPlayGsyActivity to its layout. The video view goes into the activity's vv_video
 * field and the back row's click calls ll_back; unbind reverses both and can run only once.
 */
package com.dortebex.mall.activity;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortebex.mall.R;

public class VideoPlayGsyActivity_ViewBinding implements Unbinder {
  private VideoPlayGsyActivity target;

  /**
   * Held only so unbind can remove the back row's listener.
   */
  private View llBackView;

  public VideoPlayGsyActivity_ViewBinding(VideoPlayGsyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayGsyActivity_ViewBinding(final VideoPlayGsyActivity target, View source) {
    this.target = target;

    View view;
    // Throws during binding if the layout has no VideoView with this id.
    target.vv_video = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vv_video'", VideoView.class);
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
    VideoPlayGsyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.vv_video = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
