/*
 * Connects PicPickAlbumActivity's views to its fields and click methods, and later undoes that.
 * The constructor looks up each id in the source view and stores the typed view in the activity's
 * field. It keeps each clickable view in a field of its own and gives it a debounced listener that
 * calls the activity. unbind clears the activity's fields and those listeners, and it can run only
 * once.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.DhCheckBox;

public class PicPickAlbumActivity_ViewBinding implements Unbinder {
  private PicPickAlbumActivity target;

  private View view7f08064d;

  private View view7f0800b5;

  private View view7f08075e;

  private View view7f08078a;

  private View view7f080466;

  @UiThread
  public PicPickAlbumActivity_ViewBinding(PicPickAlbumActivity target) {
    // Searching from the window's decor view also covers the navi bar that MagBaseActivity wraps
    // around a layout that lacks one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicPickAlbumActivity_ViewBinding(final PicPickAlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and names the field and method in its message,
    // so a layout without these views fails here.
    view = Utils.findRequiredView(source, R.id.navi_title, "field 'naviTitleV' and method 'onClickNaviTitle'");
    target.naviTitleV = Utils.castView(view, R.id.navi_title, "field 'naviTitleV'", TextView.class);
    view7f08064d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviTitle();
      }
    });
    // The arrow and the title both call onClickNaviTitle, so tapping either has the same effect.
    view = Utils.findRequiredView(source, R.id.arrow, "field 'arrowV' and method 'onClickNaviTitle'");
    target.arrowV = Utils.castView(view, R.id.arrow, "field 'arrowV'", DhCheckBox.class);
    view7f0800b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviTitle();
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.pick, "field 'pickv' and method 'onPickClick'");
    target.pickv = Utils.castView(view, R.id.pick, "field 'pickv'", TextView.class);
    view7f08075e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_view, "field 'prev' and method 'preView'");
    target.prev = Utils.castView(view, R.id.preview_view, "field 'prev'", TextView.class);
    view7f08078a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preView();
      }
    });
    // This view gets a listener but no field. Setting a listener replaces any earlier one, such as
    // the onBackPressed listener that MagBaseActivity.setContentView puts on navi_back before
    // binding, so a tap runs onChangeView.
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'onChangeView'");
    view7f080466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicPickAlbumActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviTitleV = null;
    target.arrowV = null;
    target.gridView = null;
    target.pickv = null;
    target.prev = null;

    // Removing the listeners drops the references these views hold to the activity.
    view7f08064d.setOnClickListener(null);
    view7f08064d = null;
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
    view7f08075e.setOnClickListener(null);
    view7f08075e = null;
    view7f08078a.setOnClickListener(null);
    view7f08078a = null;
    view7f080466.setOnClickListener(null);
    view7f080466 = null;
  }
}
