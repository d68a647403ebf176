/*
 * Wires a UserHomeFragment to its inflated layout. The constructor looks up each required view by
 * id and casts it into the fragment's field. It attaches a debounced click listener to headBg,
 * head, follow, attend, edit_info and setting_layout, and keeps those six views so unbind can
 * detach them. It also reads the home_popularity string into the fragment. unbind reverses all of
 * this, nulling every field, listener and the target, and it may run only once.
 */
package net.duohuo.magappx.main.user.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.user.view.PicView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHomeFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null means the bindings are already released.
   */
  private UserHomeFragment target;

  /**
   * Each view kept here has a click listener. Plain fields need no kept reference, because unbind
   * nulls them through the target.
   */
  private View viewHeadBg;

  private View viewHead;

  private View viewFollow;

  private View viewAttend;

  private View viewEditInfo;

  private View viewSettingLayout;

  @UiThread
  public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
    // The target is stored before any lookup, so unbind later clears this same fragment.
    // findRequiredView throws when an id is missing from the layout, so a layout that drops one of
    // these ids fails at binding time, not later.
    this.target = target;

    View view;
    // The description string is used only in the error message. headBgClick receives the tapped
    // view, while headClick below takes no argument, so the two listeners call back differently.
    view = Utils.findRequiredView(source, R.id.headBg, "field 'picBgV' and method 'headBgClick'");
    target.picBgV = Utils.castView(view, R.id.headBg, "field 'picBgV'", PicView.class);
    viewHeadBg = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls headBgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'headClick'");
    target.headV = Utils.castView(view, R.id.head, "field 'headV'", PicView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.headTag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'headTag'", PicView.class);
    target.certDesV = Utils.findRequiredViewAsType(source, R.id.cert_des, "field 'certDesV'", TextView.class);
    target.signV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'followV' and method 'toFollow'");
    target.followV = Utils.castView(view, R.id.follow, "field 'followV'", TextView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attend, "field 'attendV' and method 'toAttendion'");
    target.attendV = Utils.castView(view, R.id.attend, "field 'attendV'", TextView.class);
    viewAttend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendion(p0);
      }
    });
    target.settingIconV = Utils.findRequiredViewAsType(source, R.id.setting_icon, "field 'settingIconV'", ImageView.class);
    target.observerV = Utils.findRequiredView(source, R.id.observer, "field 'observerV'");
    target.cardlayoutV = Utils.findRequiredViewAsType(source, R.id.cardlayout, "field 'cardlayoutV'", LinearLayout.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_info, "field 'editInfoV' and method 'onEditInfor'");
    target.editInfoV = Utils.castView(view, R.id.edit_info, "field 'editInfoV'", TextView.class);
    viewEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInfor(p0);
      }
    });
    target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'stickyNavLayout'", StickyNavLayout.class);
    target.tabBox = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'tabBox'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPager.class);
    target.distanceTimeV = Utils.findRequiredViewAsType(source, R.id.distance_time, "field 'distanceTimeV'", TextView.class);
    target.privarcyLayoutV = Utils.findRequiredView(source, R.id.privacy_layout, "field 'privarcyLayoutV'");
    target.privacyDesV = Utils.findRequiredViewAsType(source, R.id.privacy_des, "field 'privacyDesV'", TextView.class);
    // setting_layout binds only a method, with no field, so the fragment reaches it through
    // toSetting alone, and viewSettingLayout is the only reference to it.
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'toSetting'");
    viewSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting(p0);
      }
    });

    // The string is read from the source view's context resources, so it follows that context's
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.homePopularity = res.getString(R.string.home_popularity);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind hits the
    // null check and throws instead of touching released views.
    UserHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds none of these views once unbind returns.
    target.picBgV = null;
    target.headV = null;
    target.headTag = null;
    target.certDesV = null;
    target.signV = null;
    target.followV = null;
    target.attendV = null;
    target.settingIconV = null;
    target.observerV = null;
    target.cardlayoutV = null;
    target.clickV = null;
    target.editInfoV = null;
    target.stickyNavLayout = null;
    target.tabBox = null;
    target.viewPager = null;
    target.distanceTimeV = null;
    target.privarcyLayoutV = null;
    target.privacyDesV = null;

    // The listeners are also removed from the kept views, because each listener holds the fragment
    // and would keep it reachable from those views.
    viewHeadBg.setOnClickListener(null);
    viewHeadBg = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewAttend.setOnClickListener(null);
    viewAttend = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewSettingLayout.setOnClickListener(null);
    viewSettingLayout = null;
  }
}
