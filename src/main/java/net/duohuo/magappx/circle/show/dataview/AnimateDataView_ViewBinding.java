/*
 * Connects AnimateDataView's view fields and its two click handlers to views looked up in a source
 * view, and resolves the four rank colors from that view's context. The constructor has to finish
 * before the target uses any bound field. unbind undoes the wiring: it nulls the view fields,
 * detaches both click listeners, and can run only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AnimateDataView_ViewBinding implements Unbinder {
  private AnimateDataView target;

  private View attentionView;

  private View itemView;

  @UiThread
  public AnimateDataView_ViewBinding(AnimateDataView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type; the quoted string
    // names the field in that error message.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tagv, "field 'headTag'", FrescoImageView.class);
    target.desV = Utils.findRequiredViewAsType(source, R.id.des, "field 'desV'", TextView.class);
    target.randkingV = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'randkingV'", TextView.class);
    target.headTagV = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTagV'", ImageView.class);
    // The attention view is kept both as the target's Button and in attentionView, so that unbind
    // can later remove its listener.
    view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attentionClick'");
    target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", Button.class);
    attentionView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps reaches
    // attentionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionClick(p0);
      }
    });
    // item_view gets only a click handler and no field, and is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.item_view, "method 'headClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });

    // The colors are resolved once, here, and stored as ints; unbind does not clear them.
    Context context = source.getContext();
    target.rankFirst = ContextCompat.getColor(context, R.color.rank_first);
    target.rankSecond = ContextCompat.getColor(context, R.color.rank_second);
    target.rankThird = ContextCompat.getColor(context, R.color.rank_third);
    target.grey_light = ContextCompat.getColor(context, R.color.grey_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimateDataView target = this.target;
    // this.target is cleared before the fields, so a second call to unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.headTag = null;
    target.desV = null;
    target.randkingV = null;
    target.headTagV = null;
    target.attentionV = null;

    attentionView.setOnClickListener(null);
    attentionView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
