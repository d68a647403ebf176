/*
 * Binds the listview view of a RecommendTopicListActivity to its listView field and clears it
 * again on unbind, following the ButterKnife Unbinder contract.
 */
package net.duohuo.magappx.circle.show;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;

public class RecommendTopicListActivity_ViewBinding implements Unbinder {
  private RecommendTopicListActivity target;

  @UiThread
  public RecommendTopicListActivity_ViewBinding(RecommendTopicListActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendTopicListActivity_ViewBinding(RecommendTopicListActivity target, View source) {
    this.target = target;

    // Throws if the searched views hold no listview id or it is not a MagListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTopicListActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
