/*
 * Copies three views from the fragment's inflated layout into its fields, and clears those fields
 * on unbind. The constructor looks up each view by id under source and checks its type, and unbind
 * undoes this once.
 */
package net.duohuo.magappx.video.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class UploadVideoCoverFragment_ViewBinding implements Unbinder {
  private UploadVideoCoverFragment target;

  @UiThread
  public UploadVideoCoverFragment_ViewBinding(UploadVideoCoverFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoCoverFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding none of these views after unbind.
    target.viewSwitcher = null;
    target.listView = null;
    target.gridView = null;
  }
}
