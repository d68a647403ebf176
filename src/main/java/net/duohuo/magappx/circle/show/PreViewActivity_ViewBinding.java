/*
 * Binds PreViewActivity's views from a root view: four required views fill the activity's fields,
 * and the set_cover view calls toSetCover through a debouncing click listener; unbind undoes all
 * of this and may run only once.
 */
package net.duohuo.magappx.circle.show;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magappx.common.view.LinearListView;

public class PreViewActivity_ViewBinding implements Unbinder {
  private PreViewActivity target;

  /**
   * Kept so that unbind can detach the click listener from the set_cover view.
   */
  private View view7f0808bb;

  @UiThread
  public PreViewActivity_ViewBinding(PreViewActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewActivity_ViewBinding(final PreViewActivity target, View source) {
    this.target = target;

    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.linearListV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.linearlayout, "field 'linearListV'", LinearListView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.modeV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.mode, "field 'modeV'", TextView.class);
    view7f0808bb = Utils.findRequiredView(source, net.duohuo.magapp.R.id.set_cover, "method 'toSetCover'");
    view7f0808bb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetCover(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.linearListV = null;
    target.timeV = null;
    target.modeV = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0808bb.setOnClickListener(null);
    view7f0808bb = null;
  }
}
