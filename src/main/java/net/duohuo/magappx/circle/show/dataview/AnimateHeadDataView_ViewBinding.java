/*
 * Binds an AnimateHeadDataView to its layout. The constructor finds the head image, attention
 * button, item view, label and line in the source view and stores them in the target's fields. It
 * also attaches debounced click listeners that forward to attentionClick and headClick. unbind
 * clears the fields and listeners and may run once per binding.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class AnimateHeadDataView_ViewBinding implements Unbinder {
  private AnimateHeadDataView target;

  /**
   * Kept so unbind can detach the listener after the target's fields are nulled.
   */
  private View attentionView;

  private View itemView;

  @UiThread
  public AnimateHeadDataView_ViewBinding(AnimateHeadDataView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the quoted text names the field in that error.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attentionClick'");
    target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", Button.class);
    attentionView = view;
    // Debouncing drops rapid repeat taps, so a double tap calls attentionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attentionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_view, "field 'itemV' and method 'headClick'");
    target.itemV = view;
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.labelV = Utils.findRequiredView(source, R.id.label, "field 'labelV'");
    target.lineV = Utils.findRequiredView(source, R.id.line, "field 'lineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimateHeadDataView target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headV = null;
    target.attentionV = null;
    target.itemV = null;
    target.labelV = null;
    target.lineV = null;

    attentionView.setOnClickListener(null);
    attentionView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
