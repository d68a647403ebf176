/*
 * Fills the icon, name and row fields of a CircleSearchDataView from its layout and sends taps on
 * the row to onClick through a debouncing listener. unbind nulls the fields and removes that
 * listener, and it throws if it is called again.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class CircleSearchDataView_ViewBinding implements Unbinder {
  private CircleSearchDataView target;

  private View view7f0804cc;

  @UiThread
  public CircleSearchDataView_ViewBinding(final CircleSearchDataView target, View source) {
    this.target = target;

    View view;
    target.picV = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameV'", TextView.class);
    // The row view serves both as the itemV field and as the click target, and the lookup throws
    // if it is missing.
    view = Utils.findRequiredView(source, R.id.item, "field 'itemV' and method 'onClick'");
    target.itemV = view;
    view7f0804cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSearchDataView target = this.target;
    // A repeated unbind fails here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picV = null;
    target.nameV = null;
    target.itemV = null;

    // Detaching the listener drops the row view's reference to the target.
    view7f0804cc.setOnClickListener(null);
    view7f0804cc = null;
  }
}
