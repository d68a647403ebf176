/*
 * Binds the reward views of a ShowRewardDataView into its fields and routes taps on reward_pay to
 * its onClick. unbind clears those fields and the listener, and it may run only once.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class ShowRewardDataView_ViewBinding implements Unbinder {
  private ShowRewardDataView target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewRewardPay;

  @UiThread
  public ShowRewardDataView_ViewBinding(final ShowRewardDataView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or of another type, and the message names the
    // field.
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.reward_layout, "field 'rewardLayout'", LinearLayout.class);
    target.rewardTips = Utils.findRequiredViewAsType(source, R.id.reward_tips, "field 'rewardTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reward_pay, "field 'rewardPay' and method 'onClick'");
    target.rewardPay = Utils.castView(view, R.id.reward_pay, "field 'rewardPay'", TextView.class);
    viewRewardPay = view;
    // The debouncing listener drops taps that come too quickly after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rewardAllLayout = Utils.findRequiredViewAsType(source, R.id.reward_all_layout, "field 'rewardAllLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRewardDataView target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardLayout = null;
    target.rewardTips = null;
    target.rewardPay = null;
    target.rewardAllLayout = null;

    viewRewardPay.setOnClickListener(null);
    viewRewardPay = null;
  }
}
