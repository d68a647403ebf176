/*
 * ButterKnife binding for FileEditActivity. It looks up the list view and the add-counter text
 * view, and routes taps on add_file_box to onClickAddFileBox through a debouncing listener. unbind
 * clears these references and the listener, and a second unbind throws.
 */
package net.duohuo.magappx.attachment.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class FileEditActivity_ViewBinding implements Unbinder {
  private FileEditActivity target;

  /**
   * The click view is kept so unbind can detach its listener.
   */
  private View view7f080054;

  @UiThread
  public FileEditActivity_ViewBinding(FileEditActivity target) {
    // Views are found from the window's decor view; the findRequired lookups throw if an id is
    // absent, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileEditActivity_ViewBinding(final FileEditActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tvAddV = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAddV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_file_box, "method 'onClickAddFileBox'");
    view7f080054 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps does not open the
    // picker several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddFileBox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileEditActivity target = this.target;
    // Guards against unbinding twice, since the fields were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvAddV = null;

    view7f080054.setOnClickListener(null);
    view7f080054 = null;
  }
}
