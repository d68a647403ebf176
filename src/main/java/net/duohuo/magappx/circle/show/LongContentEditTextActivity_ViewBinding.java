/*
 * Binds the long-content editor's views into its activity. The edit text and face layout are
 * assigned to the activity's fields. Five buttons, for mention, face, topic, link and back, get
 * debounced click listeners that forward to the activity's handlers. Each button view is kept so
 * unbind can detach its listener, and unbind clears everything once, throwing if called again.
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
import net.duohuo.magappx.common.view.FaceLayout;

public class LongContentEditTextActivity_ViewBinding implements Unbinder {
  private LongContentEditTextActivity target;

  private View atView;

  private View faceView;

  private View topicView;

  private View linkView;

  private View backView;

  @UiThread
  public LongContentEditTextActivity_ViewBinding(LongContentEditTextActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongContentEditTextActivity_ViewBinding(final LongContentEditTextActivity target,
      View source) {
    this.target = target;

    target.editTextV = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editTextV'", EditText.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain every listed view;
    // the description string names the handler in that error.
    view = Utils.findRequiredView(source, R.id.at, "method 'onAt'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAt();
      }
    });
    view = Utils.findRequiredView(source, R.id.face, "method 'onFace'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The face, topic and link handlers receive the clicked view, while the at and back
        // handlers take no argument.
        target.onFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic, "method 'toTopicSelect'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTopicSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link, "method 'toLink'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLink(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongContentEditTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextV = null;
    target.facelayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the released activity.
    atView.setOnClickListener(null);
    atView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    topicView.setOnClickListener(null);
    topicView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
