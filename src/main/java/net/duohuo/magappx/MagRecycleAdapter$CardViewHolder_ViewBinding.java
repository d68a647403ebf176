/*
 * Connects the views of one card row in a MagRecycleAdapter list to the fields of its
 * CardViewHolder, and clears them again. The constructor looks up each id under the given item
 * view and stores the view in the matching holder field. unbind nulls the same fields and drops
 * the holder, so a second call is refused. This ButterKnife binding class is tied to the card
 * layout: the field list here must match the ids in the layout and the fields declared in
 * CardViewHolder.
 */
package net.duohuo.magappx;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class MagRecycleAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private MagRecycleAdapter.CardViewHolder target;

  @UiThread
  public MagRecycleAdapter$CardViewHolder_ViewBinding(MagRecycleAdapter.CardViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has another type, so a layout change that drops or retypes one of these views fails
    // when the row is created.
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.playV = Utils.findRequiredViewAsType(source, R.id.icon_play, "field 'playV'", ImageView.class);
    // The content id comes from the core library's R rather than the app's own R, so this view is
    // found only if the layout uses that id.
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", TextView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    // layoutV, contentLayoutV and articleGroup are kept as plain View, so any view type with these
    // ids fits them.
    target.layoutV = Utils.findRequiredView(source, R.id.layout, "field 'layoutV'");
    target.numV = Utils.findRequiredViewAsType(source, R.id.num, "field 'numV'", TextView.class);
    target.applaudV = Utils.findRequiredViewAsType(source, R.id.applaud_layout, "field 'applaudV'", LinearLayout.class);
    target.applaudIconV = Utils.findRequiredViewAsType(source, R.id.applaud_icon, "field 'applaudIconV'", ImageView.class);
    target.headTagV = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTagV'", FrescoImageView.class);
    target.contentLayoutV = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayoutV'");
    target.articleGroup = Utils.findRequiredView(source, R.id.article_group, "field 'articleGroup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MagRecycleAdapter.CardViewHolder target = this.target;
    // The holder reference is cleared before the fields, so a second call throws, instead of
    // nulling the fields of a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.playV = null;
    target.contentV = null;
    target.headV = null;
    target.nameV = null;
    target.clickV = null;
    target.layoutV = null;
    target.numV = null;
    target.applaudV = null;
    target.applaudIconV = null;
    target.headTagV = null;
    target.contentLayoutV = null;
    target.articleGroup = null;
  }
}
