/*
 * Wires the fragment's list view field to the listview id, and clears it again on unbind.
 */
package net.duohuo.magappx.circle.show.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class ShowTopicNewFragment_ViewBinding implements Unbinder {
  private ShowTopicNewFragment target;

  @UiThread
  public ShowTopicNewFragment_ViewBinding(ShowTopicNewFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTopicNewFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
