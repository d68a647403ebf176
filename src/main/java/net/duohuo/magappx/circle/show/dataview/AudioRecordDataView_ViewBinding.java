/*
 * Puts the progress bar, the record button, the playing indicator, the cancel and submit buttons,
 * and the time and tip labels of the recorder layout into the fields of an AudioRecordDataView. It
 * also wires the record, cancel and submit taps to ivRecordStateClick, cancelClick and
 * submitClick. unbind nulls the fields and detaches the three listeners, and a second unbind
 * throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.video.videorecord.view.CircleProgressBar;

public class AudioRecordDataView_ViewBinding implements Unbinder {
  private AudioRecordDataView target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f080507;

  private View view7f080a70;

  private View view7f080aa5;

  @UiThread
  public AudioRecordDataView_ViewBinding(final AudioRecordDataView target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", CircleProgressBar.class);
    // One lookup gives both the field and the click target, and it throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_record_state, "field 'ivRecordStateV' and method 'ivRecordStateClick'");
    target.ivRecordStateV = Utils.castView(view, R.id.iv_record_state, "field 'ivRecordStateV'", ImageView.class);
    view7f080507 = view;
    // Each tap goes through ButterKnife's debouncing, so a double tap within one main-loop pass
    // calls the handler once, before ivRecordStateClick's own 200 fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRecordStateClick();
      }
    });
    target.playingStatusV = Utils.findRequiredViewAsType(source, R.id.playing_status, "field 'playingStatusV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancelV' and method 'cancelClick'");
    target.tvCancelV = Utils.castView(view, R.id.tv_cancel, "field 'tvCancelV'", ImageView.class);
    view7f080a70 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmitV' and method 'submitClick'");
    target.tvSubmitV = Utils.castView(view, R.id.tv_submit, "field 'tvSubmitV'", ImageView.class);
    view7f080aa5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
    target.tvTimeV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeV'", TextView.class);
    target.tvTipV = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTipV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordDataView target = this.target;
    // Throws on a repeat call, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.ivRecordStateV = null;
    target.playingStatusV = null;
    target.tvCancelV = null;
    target.tvSubmitV = null;
    target.tvTimeV = null;
    target.tvTipV = null;

    // Clearing the listeners stops the views from keeping the target alive through their listener
    // objects.
    view7f080507.setOnClickListener(null);
    view7f080507 = null;
    view7f080a70.setOnClickListener(null);
    view7f080a70 = null;
    view7f080aa5.setOnClickListener(null);
    view7f080aa5 = null;
  }
}
