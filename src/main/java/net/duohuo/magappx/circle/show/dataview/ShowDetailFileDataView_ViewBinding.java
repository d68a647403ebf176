/*
 * Binds the file detail container of a ShowDetailFileDataView from an inflated layout, and unbind
 * later clears that reference so the target no longer holds the view.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShowDetailFileDataView_ViewBinding implements Unbinder {
  private ShowDetailFileDataView target;

  @UiThread
  public ShowDetailFileDataView_ViewBinding(ShowDetailFileDataView target, View source) {
    this.target = target;

    target.fileDetailBox = Utils.findRequiredViewAsType(source, R.id.file_detail_box, "field 'fileDetailBox'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailFileDataView target = this.target;
    // A second unbind finds target already null and throws, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileDetailBox = null;
  }
}
