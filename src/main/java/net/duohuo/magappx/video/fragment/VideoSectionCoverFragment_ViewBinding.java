/*
 * Binds the fragment's RecyclerView and cover ImageView from its layout into fields, and clears
 * them once on unbind.
 */
package net.duohuo.magappx.video.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class VideoSectionCoverFragment_ViewBinding implements Unbinder {
  private VideoSectionCoverFragment target;

  @UiThread
  public VideoSectionCoverFragment_ViewBinding(VideoSectionCoverFragment target, View source) {
    this.target = target;

    // Required lookups fail at bind time, not later, if the id is missing or has the wrong view
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSectionCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind throw, as checked above.
    this.target = null;

    // The fragment keeps no reference to these views once unbind returns.
    target.recyclerView = null;
    target.ivCover = null;
  }
}
