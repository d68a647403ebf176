/*
 * Binds FileMineDataView's icon, name, size, time and selection views to the row's root. It routes
 * debounced clicks: the check mark to onClickIvSelect and the file_box container to
 * onClickSwipeMenuLayout. unbind nulls the fields, detaches both listeners and throws if called
 * again.
 */
package net.duohuo.magappx.attachment.dataview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FileMineDataView_ViewBinding implements Unbinder {
  private FileMineDataView target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View ivSelectView;
  private View fileBoxView;

  @UiThread
  public FileMineDataView_ViewBinding(FileMineDataView target, View source) {
    this.target = target;
    target.iconFileV = Utils.findRequiredViewAsType(source, R.id.icon_file, "field 'iconFileV'", FrescoImageView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameV'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    // The time view's id comes from butterknife's R class, matching the @BindView on timeV.
    target.timeV = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'timeV'", TextView.class);
    View view;
    // iv_select is both a field and a click target, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelectV' and method 'onClickIvSelect'");
    target.ivSelectV = Utils.castView(view, R.id.iv_select, "field 'ivSelectV'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvSelect();
      }
    });
    // file_box is only a click target and has no field on the row.
    view = Utils.findRequiredView(source, R.id.file_box, "method 'onClickSwipeMenuLayout'");
    fileBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwipeMenuLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileMineDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconFileV = null;
    target.nameV = null;
    target.fileSize = null;
    target.timeV = null;
    target.ivSelectV = null;

    // Listeners go first, so the views stop calling back into a row whose fields are now null.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    fileBoxView.setOnClickListener(null);
    fileBoxView = null;
  }
}
