/*
 * Binds a PcArticlePreview's views on top of the base web binding: the constructor finds the web
 * view and mode label in the source view and routes set-cover clicks to toSetCover, while unbind
 * clears them and may run only once.
 */
package net.duohuo.magappx.circle.show;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.umeng.R;

import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.common.web.BaseWebActivity_ViewBinding;

public class PcArticlePreview_ViewBinding extends BaseWebActivity_ViewBinding {
  private PcArticlePreview target;

  private View setCoverView;

  @UiThread
  public PcArticlePreview_ViewBinding(PcArticlePreview target) {
    // Uses the activity window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcArticlePreview_ViewBinding(final PcArticlePreview target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MagBizWebView.class);
    target.modeV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.mode, "field 'modeV'", TextView.class);
    // Kept in a field so unbind can later detach its click listener.
    view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.set_cover, "method 'toSetCover'");
    setCoverView = view;
    // Debouncing lets rapid repeated taps reach toSetCover only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetCover(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PcArticlePreview target = this.target;
    // A second unbind call throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.modeV = null;

    setCoverView.setOnClickListener(null);
    setCoverView = null;

    super.unbind();
  }
}
