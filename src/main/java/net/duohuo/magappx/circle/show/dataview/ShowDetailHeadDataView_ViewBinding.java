/*
 * Connects a ShowDetailHeadDataView to its inflated header layout. The constructor fetches each
 * required view into the target's fields. It sets debounced click listeners on the circle name,
 * location box, attention and bottom circle name views that forward to the target's handlers, and
 * it reads the white and link colors from the source view's context. unbind reverses this once: it
 * nulls every view field, removes the four listeners and drops the kept view references, leaving
 * the two color ints in place.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.LinearListView;

public class ShowDetailHeadDataView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is what makes a second unbind
   * fail.
   */
  private ShowDetailHeadDataView target;

  /**
   * The clickable views are held here as plain View references so unbind can remove their
   * listeners after the target's fields have been nulled.
   */
  private View circleNameView;

  private View locationBoxView;

  private View attentionView;

  private View circleNameBottomView;

  @UiThread
  public ShowDetailHeadDataView_ViewBinding(ShowDetailHeadDataView target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source, so this constructor needs a
    // layout holding every id below; the string argument only names the field or method in that
    // error.
    target.commentV = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentV'", TextView.class);
    target.clickNumberV = Utils.findRequiredViewAsType(source, R.id.click_number, "field 'clickNumberV'", TextView.class);
    target.circleView = Utils.findRequiredView(source, R.id.circle_view, "field 'circleView'");
    // view is reused for the four ids that need both a typed field and a click handler: the raw
    // view is looked up once, cast into the target field and also kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.circle_name, "field 'circleNameV' and method 'circleClick'");
    // castView throws if the found view is not of the given class, naming the field in the
    // message.
    target.circleNameV = Utils.castView(view, R.id.circle_name, "field 'circleNameV'", TextView.class);
    circleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });
    target.timeV = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentV'", TextView.class);
    target.locationNameV = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_box, "field 'locationBoxV' and method 'locationBoxClick'");
    target.locationBoxV = Utils.castView(view, R.id.location_box, "field 'locationBoxV'", LinearLayout.class);
    locationBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationBoxClick();
      }
    });
    target.applaudsV = Utils.findRequiredViewAsType(source, R.id.applauds, "field 'applaudsV'", TextView.class);
    // The attention handler is the only one that receives the clicked view; the other three
    // handlers take no argument.
    view = Utils.findRequiredView(source, R.id.attention, "field 'attentionV' and method 'attionV'");
    target.attentionV = Utils.castView(view, R.id.attention, "field 'attentionV'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attionV(p0);
      }
    });
    target.smallTopV = Utils.findRequiredView(source, R.id.commentboxtop, "field 'smallTopV'");
    // linearListV is bound with its own LinearListView class so the target can call that class's
    // methods without casting.
    target.linearListV = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearListV'", LinearListView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.titleLineV = Utils.findRequiredView(source, R.id.titleline, "field 'titleLineV'");
    target.picBox = Utils.findRequiredView(source, R.id.pic_box, "field 'picBox'");
    target.showPicBox = Utils.findRequiredView(source, R.id.pic_box_show, "field 'showPicBox'");
    target.cirlceBoxV = Utils.findRequiredView(source, R.id.circle_box, "field 'cirlceBoxV'");
    target.audioCoverBoxV = Utils.findRequiredView(source, R.id.audio_cover_box, "field 'audioCoverBoxV'");
    view = Utils.findRequiredView(source, R.id.circle_name_bottom, "field 'circleNameBottomV' and method 'circleNameClick'");
    target.circleNameBottomV = Utils.castView(view, R.id.circle_name_bottom, "field 'circleNameBottomV'", TextView.class);
    circleNameBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleNameClick();
      }
    });
    target.userLabelBoxV = Utils.findRequiredView(source, R.id.user_label_box, "field 'userLabelBoxV'");
    target.goodsContentBoxV = Utils.findRequiredViewAsType(source, R.id.goods_content_box, "field 'goodsContentBoxV'", LinearLayout.class);
    target.clickV = Utils.findRequiredViewAsType(source, R.id.click, "field 'clickV'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'countdownView'", CountdownView.class);
    target.releaseLayout = Utils.findRequiredViewAsType(source, R.id.release_layout, "field 'releaseLayout'", LinearLayout.class);
    target.replyRedPackayoutV = Utils.findRequiredViewAsType(source, R.id.reply_red_pack_layout, "field 'replyRedPackayoutV'", RelativeLayout.class);
    target.coverV = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverV'", FrescoImageView.class);
    target.openV = Utils.findRequiredView(source, R.id.open, "field 'openV'");
    target.relyTaskLayoutV = Utils.findRequiredView(source, R.id.reply_task_layout, "field 'relyTaskLayoutV'");
    target.voicePaddingV = Utils.findRequiredView(source, R.id.voice_padding, "field 'voicePaddingV'");

    // Colors are resolved once at bind time from the source view's context, so a later theme or
    // configuration change is not picked up until the view is bound again.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.link = ContextCompat.getColor(context, R.color.link);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailHeadDataView target = this.target;
    // target is read into a local before the field is nulled so the rest of the method can still
    // clear its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentV = null;
    target.clickNumberV = null;
    target.circleView = null;
    target.circleNameV = null;
    target.timeV = null;
    target.contentV = null;
    target.locationNameV = null;
    target.locationBoxV = null;
    target.applaudsV = null;
    target.attentionV = null;
    target.smallTopV = null;
    target.linearListV = null;
    target.titleV = null;
    target.titleLineV = null;
    target.picBox = null;
    target.showPicBox = null;
    target.cirlceBoxV = null;
    target.audioCoverBoxV = null;
    target.circleNameBottomV = null;
    target.userLabelBoxV = null;
    target.goodsContentBoxV = null;
    target.clickV = null;
    target.countdownView = null;
    target.releaseLayout = null;
    target.replyRedPackayoutV = null;
    target.coverV = null;
    target.openV = null;
    target.relyTaskLayoutV = null;
    target.voicePaddingV = null;

    // Listeners are removed through the kept views rather than the target, whose fields were
    // nulled above; removing them also lets the anonymous listeners, which capture target, be
    // released.
    circleNameView.setOnClickListener(null);
    circleNameView = null;
    locationBoxView.setOnClickListener(null);
    locationBoxView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    circleNameBottomView.setOnClickListener(null);
    circleNameBottomView = null;
  }
}
