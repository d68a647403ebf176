/*
 * Binds FileEditDataView's icon, name, swipe layout and permission button to the inflated row. It
 * routes two debounced clicks: the permission button to onClickTvSetPermission and the remove view
 * to onClickRemoved. The row's root is passed in as source rather than taken from a window. unbind
 * nulls the fields, detaches both listeners and may run only once.
 */
package net.duohuo.magappx.attachment.dataview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.SwipeMenuLayout;

public class FileEditDataView_ViewBinding implements Unbinder {
  private FileEditDataView target;

  /**
   * These views are held only so unbind can detach their listeners.
   */
  private View setPermissionView;
  private View removeView;

  @UiThread
  public FileEditDataView_ViewBinding(FileEditDataView target, View source) {
    this.target = target;
    target.iconFileV = Utils.findRequiredViewAsType(source, R.id.icon_file, "field 'iconFileV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameV'", TextView.class);
    target.swipeMenuLayoutV = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenuLayoutV'", SwipeMenuLayout.class);
    View view;
    // tv_set_permission is both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.tv_set_permission, "field 'tvSetPermissionV' and method 'onClickTvSetPermission'");
    target.tvSetPermissionV= Utils.castView(view, R.id.tv_set_permission, "field 'tvSetPermissionV'", TextView.class);
    setPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvSetPermission();
      }
    });
    // The remove view has no field on the row; the clicked view is passed on to the handler.
    view = Utils.findRequiredView(source, R.id.remove, "method 'onClickRemoved'");
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoved(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileEditDataView target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconFileV = null;
    target.nameV = null;
    target.swipeMenuLayoutV = null;
    target.tvSetPermissionV = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the row.
    setPermissionView.setOnClickListener(null);
    setPermissionView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
