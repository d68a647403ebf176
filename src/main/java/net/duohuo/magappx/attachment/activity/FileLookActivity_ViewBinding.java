/*
 * ButterKnife binding for FileLookActivity. It looks up the file name text, download progress bar,
 * open button, the open and progress groups, their tip texts and the file logo image. Taps on the
 * open button go to openClick with the tapped view, through a debouncing listener. unbind nulls
 * every bound field and detaches the listener, and calling it a second time throws.
 */
package net.duohuo.magappx.attachment.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FileLookActivity_ViewBinding implements Unbinder {
  private FileLookActivity target;

  /**
   * The open button view is kept so unbind can remove its click listener.
   */
  private View view7f08069a;

  @UiThread
  public FileLookActivity_ViewBinding(FileLookActivity target) {
    // The lookups below use the decor view and throw on a missing id, so the layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileLookActivity_ViewBinding(final FileLookActivity target, View source) {
    this.target = target;

    View view;
    target.fileNameV = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameV'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.down_progress, "field 'progressBar'", ProgressBar.class);
    // A single lookup serves both the openV field and the openClick handler; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.open, "field 'openV' and method 'openClick'");
    target.openV = Utils.castView(view, R.id.open, "field 'openV'", TextView.class);
    view7f08069a = view;
    // Debouncing drops repeat taps that arrive in quick succession, so openClick is not run
    // several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClick(p0);
      }
    });
    // The two group views are bound as plain View with no type check, unlike the typed fields
    // around them.
    target.openGroupV = Utils.findRequiredView(source, R.id.open_group, "field 'openGroupV'");
    target.progressGroupV = Utils.findRequiredView(source, R.id.progress_group, "field 'progressGroupV'");
    target.openTipV = Utils.findRequiredViewAsType(source, R.id.open_tip, "field 'openTipV'", TextView.class);
    target.progressTipV = Utils.findRequiredViewAsType(source, R.id.progress_tip, "field 'progressTipV'", TextView.class);
    target.fileLogoV = Utils.findRequiredViewAsType(source, R.id.file_logo, "field 'fileLogoV'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileLookActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileNameV = null;
    target.progressBar = null;
    target.openV = null;
    target.openGroupV = null;
    target.progressGroupV = null;
    target.openTipV = null;
    target.progressTipV = null;
    target.fileLogoV = null;

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the released activity.
    view7f08069a.setOnClickListener(null);
    view7f08069a = null;
  }
}
