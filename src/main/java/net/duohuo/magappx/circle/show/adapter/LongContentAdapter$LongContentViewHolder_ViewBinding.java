/*
 * Looks up the fourteen views of a content item row under the given root view and stores each in
 * the matching field of the item view holder; unbind sets all fourteen back to null. Each lookup
 * is required, so a layout lacking any of these ids makes the constructor throw instead of leaving
 * a field null. The holder reference is held only from construction until unbind, and a second
 * unbind throws because that reference is already cleared.
 */
package net.duohuo.magappx.circle.show.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.RoundImagaView;

public class LongContentAdapter$LongContentViewHolder_ViewBinding implements Unbinder {
  private LongContentAdapter.LongContentViewHolder target;

  @UiThread
  public LongContentAdapter$LongContentViewHolder_ViewBinding(
      LongContentAdapter.LongContentViewHolder target, View source) {
    this.target = target;

    // Fields filled by findRequiredView stay plain View, so no cast can fail for them; only the
    // findRequiredViewAsType calls check the view's class and fail when it does not match.
    target.itemV = Utils.findRequiredView(source, R.id.item, "field 'itemV'");
    target.toastV = Utils.findRequiredView(source, R.id.menu, "field 'toastV'");
    target.addBoxV = Utils.findRequiredView(source, R.id.add_box, "field 'addBoxV'");
    target.addV = Utils.findRequiredView(source, net.duohuo.core.R.id.add, "field 'addV'");
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", RoundImagaView.class);
    target.videoLabelV = Utils.findRequiredView(source, R.id.video_label, "field 'videoLabelV'");
    target.loadingV = Utils.findRequiredView(source, R.id.loading, "field 'loadingV'");
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    target.countV = Utils.findRequiredViewAsType(source, R.id.count, "field 'countV'", TextView.class);
    target.paragraphV = Utils.findRequiredView(source, R.id.paragraph, "field 'paragraphV'");
    target.closeV = Utils.findRequiredView(source, R.id.close, "field 'closeV'");
    target.setcoverV = Utils.findRequiredView(source, R.id.setcover, "field 'setcoverV'");
    target.itemBoxV = Utils.findRequiredView(source, R.id.item_box, "field 'itemBoxV'");
    target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongContentAdapter.LongContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind fails at the
    // check above instead of running the clearing again.
    this.target = null;

    target.itemV = null;
    target.toastV = null;
    target.addBoxV = null;
    target.addV = null;
    target.picV = null;
    target.videoLabelV = null;
    target.loadingV = null;
    target.contentV = null;
    target.countV = null;
    target.paragraphV = null;
    target.closeV = null;
    target.setcoverV = null;
    target.itemBoxV = null;
    target.pic1V = null;
  }
}
