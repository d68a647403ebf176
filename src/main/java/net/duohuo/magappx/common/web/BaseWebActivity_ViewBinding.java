/*
 * Keeps the web screen as its binding target but binds no views. unbind only drops that reference,
 * so a second unbind finds null and throws IllegalStateException.
 */
package net.duohuo.magappx.common.web;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target, Context context) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
