/*
 * Copies the views of an audio cover layout into the matching fields of an AudioCoverDataView and
 * routes taps on the refresh icon and on the cover box to the same handler, audioCoverNoxClick,
 * passing along the view that was tapped. The constructor does all the lookups at once. unbind
 * then nulls those fields and removes both listeners. Calling unbind a second time throws, so each
 * binding can be released only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AudioCoverDataView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled in. unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private AudioCoverDataView target;

  /**
   * Holds the refresh view so that unbind can remove its listener without looking it up again.
   */
  private View view7f0800de;

  /**
   * Holds the cover box. No field of the target points to it, so this reference is the only way
   * unbind can reach it.
   */
  private View view7f0800dd;

  @UiThread
  public AudioCoverDataView_ViewBinding(final AudioCoverDataView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws with the given description if the id is missing from the
    // layout or has the wrong type, so a field is never left silently null.
    target.audioCoverV = Utils.findRequiredViewAsType(source, R.id.audio_cover, "field 'audioCoverV'", FrescoImageView.class);
    target.audioSmallGroup = Utils.findRequiredViewAsType(source, R.id.audio_small_group, "field 'audioSmallGroup'", Group.class);
    target.audioBigGroup = Utils.findRequiredViewAsType(source, R.id.audio_big_group, "field 'audioBigGroup'", Group.class);
    // Kept as a plain View with no cast, so any widget type under this id is accepted.
    target.audioSmallBox = Utils.findRequiredView(source, R.id.audio_small_box, "field 'audioSmallBox'");
    target.audioSmallDurationV = Utils.findRequiredViewAsType(source, R.id.audio_small_duration, "field 'audioSmallDurationV'", TextView.class);
    target.audioBigDurationV = Utils.findRequiredViewAsType(source, R.id.audio_big_duration, "field 'audioBigDurationV'", TextView.class);
    target.audioSmallStatusV = Utils.findRequiredViewAsType(source, R.id.audio_small_status, "field 'audioSmallStatusV'", ImageView.class);
    target.audioSmallAnimationV = Utils.findRequiredViewAsType(source, R.id.audio_small_animation, "field 'audioSmallAnimationV'", ImageView.class);
    target.audioBigAnimationV = Utils.findRequiredViewAsType(source, R.id.audio_big_animation, "field 'audioBigAnimationV'", ImageView.class);
    target.audioBigStatusV = Utils.findRequiredViewAsType(source, R.id.audio_big_status, "field 'audioBigStatusV'", ImageView.class);
    target.constraintLayoutV = Utils.findRequiredViewAsType(source, R.id.audio_big_box, "field 'constraintLayoutV'", ConstraintLayout.class);
    // A single lookup serves both the field and the click listener, and the description names both
    // so that a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.audio_refresh, "field 'audioRefreshV' and method 'audioCoverNoxClick'");
    target.audioRefreshV = Utils.castView(view, R.id.audio_refresh, "field 'audioRefreshV'", ImageView.class);
    view7f0800de = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable runnable
    // has run on the main thread, so a rapid double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioCoverNoxClick(p0);
      }
    });
    // This view is bound only for its click and gets no field on the target. Both taps end in
    // audioCoverNoxClick.
    view = Utils.findRequiredView(source, R.id.audio_cover_box, "method 'audioCoverNoxClick'");
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioCoverNoxClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCoverDataView target = this.target;
    // A second call fails here, before any field is touched.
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
    target.constraintLayoutV = null;
    target.audioRefreshV = null;

    // Removing the listeners stops the views from keeping the target reachable through their
    // anonymous listener classes.
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
