/*
 * Binds LongContentPostAcitivity's views and click handlers from a root view and undoes them in
 * unbind. The constructor looks up each id once, stores the view in the activity's field, and
 * keeps the three clickable views so unbind can take their listeners off. Two colors are read from
 * resources at the same time. unbind clears the activity's fields and listeners and may run only
 * once.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.postpanle.PostPanelContainer;

public class LongContentPostAcitivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private LongContentPostAcitivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewcoordinator;

  private View viewrecyclerview;

  private View viewnavi_back;

  @UiThread
  public LongContentPostAcitivity_ViewBinding(LongContentPostAcitivity target) {
    // Uses the window's decor view as root, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongContentPostAcitivity_ViewBinding(final LongContentPostAcitivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is missing, so a layout
    // change shows up here at once.
    target.popupContainerV = Utils.findRequiredViewAsType(source, R.id.popup_container, "field 'popupContainerV'", PostPanelContainer.class);
    target.panel = Utils.findRequiredView(source, R.id.panel, "field 'panel'");
    target.arrowV = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowV'", ImageView.class);
    target.userNameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameV'", TextView.class);
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    // The recycler view and the coordinator both route taps to coordinatorOnClick.
    view = Utils.findRequiredView(source, R.id.recyclerview, "field 'recyclerV' and method 'coordinatorOnClick'");
    target.recyclerV = Utils.castView(view, R.id.recyclerview, "field 'recyclerV'", RecyclerView.class);
    viewrecyclerview = view;
    // DebouncingOnClickListener drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coordinatorOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.coordinator, "field 'coordinatorV' and method 'coordinatorOnClick'");
    target.coordinatorV = Utils.castView(view, R.id.coordinator, "field 'coordinatorV'", ViewGroup.class);
    viewcoordinator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coordinatorOnClick();
      }
    });
    target.addToastV = Utils.findRequiredViewAsType(source, R.id.add_toast, "field 'addToastV'", ViewGroup.class);
    target.markV = Utils.findRequiredView(source, R.id.mark, "field 'markV'");
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    viewnavi_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });

    Context context = source.getContext();
    // Colors are resolved once, at bind time, from the source view's context.
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongContentPostAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a repeat call fails at once instead of touching
    // fields that are already null.
    this.target = null;

    target.popupContainerV = null;
    target.panel = null;
    target.arrowV = null;
    target.userNameV = null;
    target.headV = null;
    target.recyclerV = null;
    target.coordinatorV = null;
    target.addToastV = null;
    target.markV = null;

    // The listeners capture the activity, so removing them stops these views from holding it.
    viewcoordinator.setOnClickListener(null);
    viewcoordinator = null;
    viewrecyclerview.setOnClickListener(null);
    viewrecyclerview = null;
    viewnavi_back.setOnClickListener(null);
    viewnavi_back = null;
  }
}
