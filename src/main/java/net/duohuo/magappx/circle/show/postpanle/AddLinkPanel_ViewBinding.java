/*
 * Wires an AddLinkPanel to its views. It fills the panel's content and clear fields and routes
 * taps on clear, add and cancel to panel methods. It also forwards each text change in the content
 * box to onContentChange. unbind undoes every one of these steps and may run only once.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class AddLinkPanel_ViewBinding implements Unbinder {
  private AddLinkPanel target;

  /**
   * The add, cancel and content views are held only here, so that unbind can detach their
   * listeners.
   */
  private View viewadd;

  private View viewcancle;

  private View viewclear;

  private View viewcontent;

  private TextWatcher onContentChangeTextWatcher;

  @UiThread
  public AddLinkPanel_ViewBinding(final AddLinkPanel target, View source) {
    this.target = target;

    View view;
    // Looked up with the core library's content id; the watcher below is found with the app's
    // R.id.content.
    target.contentV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.content, "field 'contentV'", EditText.class);
    // The clear view is both stored on the panel and given a click handler.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clearV' and method 'onClearContent'");
    target.clearV = view;
    viewclear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearContent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    viewadd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "method 'cancelClick'");
    viewcancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "method 'onContentChange'");
    viewcontent = view;
    // Only onTextChanged forwards, so onContentChange runs on every edit, whether typed or set in
    // code.
    onContentChangeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(onContentChangeTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLinkPanel target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentV = null;
    target.clearV = null;

    // Clearing the listeners drops the views' references to the panel.
    viewadd.setOnClickListener(null);
    viewadd = null;
    viewcancle.setOnClickListener(null);
    viewcancle = null;
    viewclear.setOnClickListener(null);
    viewclear = null;
    ((TextView) viewcontent).removeTextChangedListener(onContentChangeTextWatcher);
    // The watcher is removed first, using the same instance that was added, and only then dropped.
    onContentChangeTextWatcher = null;
    viewcontent = null;
  }
}
