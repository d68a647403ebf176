/*
 * Copies views found under a source view into an ArticlePicDataView's fields, then clears them
 * again. The constructor looks up each id and assigns the result to the target. unbind nulls every
 * field the constructor set and drops the target reference, so each binding can be unbound only
 * once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class ArticlePicDataView_ViewBinding implements Unbinder {
  private ArticlePicDataView target;

  @UiThread
  public ArticlePicDataView_ViewBinding(ArticlePicDataView target, View source) {
    this.target = target;

    // A missing id, or a view that is not a FrescoImageView, makes this lookup throw instead of
    // leaving the field null.
    target.picLayoutSinglePic = Utils.findRequiredViewAsType(source, R.id.pic_layout_single_pic, "field 'picLayoutSinglePic'", FrescoImageView.class);
    target.singlePicGroup = Utils.findRequiredView(source, R.id.single_pic_group, "field 'singlePicGroup'");
    target.threePicGroup = Utils.findRequiredView(source, R.id.three_pic_group, "field 'threePicGroup'");
    target.videoPlayV = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlayV'");
    target.threeTagV = Utils.findRequiredView(source, R.id.three_tag, "field 'threeTagV'");
    // The three picture views form one array in pic1, pic2, pic3 order.
    target.frescoImageViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pic1, "field 'frescoImageViews'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic2, "field 'frescoImageViews'", FrescoImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.pic3, "field 'frescoImageViews'", FrescoImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticlePicDataView target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picLayoutSinglePic = null;
    target.singlePicGroup = null;
    target.threePicGroup = null;
    target.videoPlayV = null;
    target.threeTagV = null;
    target.frescoImageViews = null;
  }
}
