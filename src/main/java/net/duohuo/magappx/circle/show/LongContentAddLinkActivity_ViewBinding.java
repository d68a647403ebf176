/*
 * Binds the add-link screen's views into its activity. The two text fields are looked up in the
 * given view, or in the window's decor view, and assigned to the activity. The thread row gets a
 * debounced click that calls toAddThreadLink. unbind releases these references and may run only
 * once.
 */
package net.duohuo.magappx.circle.show;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class LongContentAddLinkActivity_ViewBinding implements Unbinder {
  private LongContentAddLinkActivity target;

  private View threadLayoutView;

  @UiThread
  public LongContentAddLinkActivity_ViewBinding(LongContentAddLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongContentAddLinkActivity_ViewBinding(final LongContentAddLinkActivity target,
      View source) {
    this.target = target;

    target.linkV = Utils.findRequiredViewAsType(source, R.id.link, "field 'linkV'", EditText.class);
    // The description field's id comes from the core resources while the link field's comes from
    // the app resources, matching the activity's annotations.
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.thread_layout, "method 'toAddThreadLink'");
    threadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddThreadLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongContentAddLinkActivity target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkV = null;
    target.contentV = null;

    threadLayoutView.setOnClickListener(null);
    threadLayoutView = null;
  }
}
