/*
 * Finds the header holder's four views by id under the given root view and stores each in the
 * matching holder field, and unbind sets those fields back to null. Each lookup is required, so a
 * layout missing any of these ids makes the constructor throw. Unbind works once; a second call
 * finds the holder reference already cleared and throws.
 */
package net.duohuo.magappx.circle.show.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class LongContentAdapter$LongContentHeardViewHolder_ViewBinding implements Unbinder {
  private LongContentAdapter.LongContentHeardViewHolder target;

  @UiThread
  public LongContentAdapter$LongContentHeardViewHolder_ViewBinding(
      LongContentAdapter.LongContentHeardViewHolder target, View source) {
    this.target = target;

    target.showToastV = Utils.findRequiredViewAsType(source, R.id.show_toast, "field 'showToastV'", TextView.class);
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    // typeLineV is looked up as a plain View with no type check, so any kind of view carrying this
    // id is accepted.
    target.typeLineV = Utils.findRequiredView(source, R.id.blank, "field 'typeLineV'");
    target.titleV = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleV'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongContentAdapter.LongContentHeardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showToastV = null;
    target.sortBox = null;
    target.typeLineV = null;
    target.titleV = null;
  }
}
