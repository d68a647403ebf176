/*
 * Wires a ShowDetailHeadCircleDataView to its layout. The constructor looks up the image, title,
 * connect and circle box views and sends clicks on the item view to moreClick. unbind clears those
 * fields and detaches the listener, using the item view kept in this binding because the target
 * has no field for it.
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

public class ShowDetailHeadCircleDataView_ViewBinding implements Unbinder {
  private ShowDetailHeadCircleDataView target;

  private View itemV;

  @UiThread
  public ShowDetailHeadCircleDataView_ViewBinding(ShowDetailHeadCircleDataView target,
      View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", FrescoImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.connectV = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connectV'", TextView.class);
    target.boxV = Utils.findRequiredView(source, R.id.circle_box, "field 'boxV'");
    View view;
    view = Utils.findRequiredView(source, R.id.item, "method 'moreClick'");
    itemV = view;
    // The debouncing listener ignores clicks that arrive before the main thread has re-enabled it
    // after the last one, so a fast double tap reaches moreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailHeadCircleDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.titleV = null;
    target.connectV = null;
    target.boxV = null;

    itemV.setOnClickListener(null);
    itemV = null;
  }
}
