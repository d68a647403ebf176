/*
 * Connects a ShowPostAudioDataView to the views of an inflated layout. The constructor looks up
 * each required child by id, stores it in the target's fields, and attaches debounced click
 * listeners that forward to the target's onPlayClick, addCover and onCloseClick methods. The six
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. unbind nulls the target's view fields and these held views, and calling it a second
 * time throws.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ShowPostAudioDataView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private ShowPostAudioDataView target;

  /**
   * Each of these six fields keeps one view that received a click listener, only so unbind can
   * clear that listener later; the listeners themselves capture the constructor's target parameter
   * directly.
   */
  private View view7f0800e3;

  private View view7f0800da;

  private View view7f080053;

  private View view7f080911;

  private View view7f0800db;

  private View view7f080912;

  @UiThread
  public ShowPostAudioDataView_ViewBinding(final ShowPostAudioDataView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout lacking any of these ids fails here at construction rather than on a later
    // access.
    target.audioCoverV = Utils.findRequiredViewAsType(source, R.id.audio_cover, "field 'audioCoverV'", FrescoImageView.class);
    target.audioSmallGroup = Utils.findRequiredViewAsType(source, R.id.audio_small_group, "field 'audioSmallGroup'", Group.class);
    target.audioBigGroup = Utils.findRequiredViewAsType(source, R.id.audio_big_group, "field 'audioBigGroup'", Group.class);
    target.audioSmallBox = Utils.findRequiredView(source, R.id.audio_small_box, "field 'audioSmallBox'");
    target.audioSmallDurationV = Utils.findRequiredViewAsType(source, R.id.audio_small_duration, "field 'audioSmallDurationV'", TextView.class);
    target.audioBigDurationV = Utils.findRequiredViewAsType(source, R.id.audio_big_duration, "field 'audioBigDurationV'", TextView.class);
    // The small and big status icons each use one lookup for both the field and the click handler;
    // both route to onPlayClick, so the View passed in is the only thing telling the two apart.
    view = Utils.findRequiredView(source, R.id.audio_small_status, "field 'audioSmallStatusV' and method 'onPlayClick'");
    target.audioSmallStatusV = Utils.castView(view, R.id.audio_small_status, "field 'audioSmallStatusV'", ImageView.class);
    view7f0800e3 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a quick double tap calls onPlayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    target.audioSmallAnimationV = Utils.findRequiredViewAsType(source, R.id.audio_small_animation, "field 'audioSmallAnimationV'", ImageView.class);
    target.audioBigAnimationV = Utils.findRequiredViewAsType(source, R.id.audio_big_animation, "field 'audioBigAnimationV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.audio_big_status, "field 'audioBigStatusV' and method 'onPlayClick'");
    target.audioBigStatusV = Utils.castView(view, R.id.audio_big_status, "field 'audioBigStatusV'", ImageView.class);
    view7f0800da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick(p0);
      }
    });
    target.loadingV = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingV'", ImageView.class);
    // add_cover and small_add_cover get no field on the target; they are looked up only to attach
    // the addCover listener.
    view = Utils.findRequiredView(source, R.id.add_cover, "method 'addCover'");
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCover(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_add_cover, "method 'addCover'");
    view7f080911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCover(p0);
      }
    });
    // Both close buttons forward to onCloseClick with the tapped view as argument.
    view = Utils.findRequiredView(source, R.id.audio_close, "method 'onCloseClick'");
    view7f0800db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.small_audio_close, "method 'onCloseClick'");
    view7f080912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPostAudioDataView target = this.target;
    // Clearing target first makes any second unbind throw instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioCoverV = null;
    target.audioSmallGroup = null;
    target.audioBigGroup = null;
    target.audioSmallBox = null;
    target.audioSmallDurationV = null;
    target.audioBigDurationV = null;
    target.audioSmallStatusV = null;
    target.audioSmallAnimationV = null;
    target.audioBigAnimationV = null;
    target.audioBigStatusV = null;
    target.loadingV = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // anonymous listeners that capture the target.
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0800da.setOnClickListener(null);
    view7f0800da = null;
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
    view7f080911.setOnClickListener(null);
    view7f080911 = null;
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f080912.setOnClickListener(null);
    view7f080912 = null;
  }
}
