/*
 * Connects FilePaymentActivity's view fields and buy button to its layout and clears them again.
 * The constructor looks up each required view under the given root and attaches a debounced click
 * listener that calls onClickBuy. unbind undoes this and may run once.
 */
package net.duohuo.magappx.attachment.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class FilePaymentActivity_ViewBinding implements Unbinder {
  private FilePaymentActivity target;

  private View buyView;

  @UiThread
  public FilePaymentActivity_ViewBinding(FilePaymentActivity target) {
    // The activity binds against its window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilePaymentActivity_ViewBinding(final FilePaymentActivity target, View source) {
    this.target = target;

    target.fileLogoV = Utils.findRequiredViewAsType(source, R.id.file_logo, "field 'fileLogoV'", FrescoImageView.class);
    target.fileNameV = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameV'", TextView.class);
    target.fileSizeV = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSizeV'", TextView.class);
    View view;
    // tv_buy is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'buyV' and method 'onClickBuy'");
    target.buyV = Utils.castView(view, R.id.tv_buy, "field 'buyV'", TextView.class);
    // The raw view is kept so unbind can still remove its listener after the field is cleared.
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePaymentActivity target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileLogoV = null;
    target.fileNameV = null;
    target.fileSizeV = null;
    target.buyV = null;

    buyView.setOnClickListener(null);
    buyView = null;
  }
}
