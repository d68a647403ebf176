/*
 * Binds the comment screen's views to the activity's fields and routes their clicks, long clicks
 * and text edits to its handler methods; it also reads the comment hint string. Every lookup is
 * required, so the layout must already be set when the constructor runs. unbind reverses
 * everything: it clears each field, detaches each listener it set and can run only once.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.postpanle.PostPanelContainer;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.VideoUploadView;

public class CommonCommentActivity_ViewBinding implements Unbinder {
  private CommonCommentActivity target;

  /**
   * Views that got a listener are kept so unbind can detach exactly those listeners.
   */
  private View viewiv_expand;

  private View viewfaceV;

  private View viewiv_record;

  private View viewimg;

  private View viewat;

  private View viewsend;

  private View viewvideo_thumbnail;

  private View viewblank;

  private View viewhead;

  private View viewuser_name;

  private View viewcontentV;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher onTextChangedTextWatcher;

  @UiThread
  public CommonCommentActivity_ViewBinding(CommonCommentActivity target) {
    // Searching from the window's decor view finds ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCommentActivity_ViewBinding(final CommonCommentActivity target, View source) {
    // A non-null target marks the binding as live; unbind relies on it.
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, so a renamed or removed id fails
    // here at bind time.
    target.videoLayoutV = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayoutV'");
    view = Utils.findRequiredView(source, R.id.contentV, "field 'contentV' and method 'onTextChanged'");
    // castView throws if contentV is not an EditText.
    target.contentV = Utils.castView(view, R.id.contentV, "field 'contentV'", EditText.class);
    viewcontentV = view;
    // Only onTextChanged is forwarded, on every change, including text set from code; the before
    // and after hooks stay empty.
    onTextChangedTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(onTextChangedTextWatcher);
    // picCountV is bound with no listener, so unbind only nulls it.
    target.picCountV = Utils.findRequiredViewAsType(source, R.id.pic_count, "field 'picCountV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img, "field 'picV' and method 'onImg'");
    target.picV = Utils.castView(view, R.id.img, "field 'picV'", ImageView.class);
    viewimg = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a fast double
    // tap runs onImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImg();
      }
    });
    // The record icon becomes ivRecordV, and its taps go to ivRecordClick.
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecordV' and method 'ivRecordClick'");
    target.ivRecordV = Utils.castView(view, R.id.iv_record, "field 'ivRecordV'", ImageView.class);
    viewiv_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.at, "field 'atV' and method 'onAt'");
    // atV stays a plain View with no cast; taps go to onAt.
    target.atV = view;
    viewat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAt();
      }
    });
    view = Utils.findRequiredView(source, R.id.faceV, "field 'faceV' and method 'onFace'");
    // faceV must be an ImageView; its taps go to onFace.
    target.faceV = Utils.castView(view, R.id.faceV, "field 'faceV'", ImageView.class);
    viewfaceV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.blank, "field 'blankV' and method 'onClick'");
    // Tapping the blank area calls the activity's no-argument onClick.
    target.blankV = view;
    viewblank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSend'");
    // send must be a TextView; taps go to onSend.
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    viewsend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.replyNameV = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'replyNameV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameV' and method 'onLongClickHeadName'");
    target.userNameV = Utils.castView(view, R.id.user_name, "field 'userNameV'", TextView.class);
    viewuser_name = view;
    // The name and the avatar share onLongClickHeadName. Its boolean return tells Android whether
    // the long press is consumed; false lets a normal click follow.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickHeadName();
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'headV' and method 'onLongClickHeadName'");
    target.headV = Utils.castView(view, R.id.head, "field 'headV'", FrescoImageView.class);
    viewhead = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickHeadName();
      }
    });
    // panel stays a plain View, while panelBoxV is typed as a ViewGroup.
    target.panel = Utils.findRequiredView(source, R.id.panel, "field 'panel'");
    target.panelBoxV = Utils.findRequiredViewAsType(source, R.id.panel_box, "field 'panelBoxV'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.video_thumbnail, "field 'videoThumbnailV' and method 'videoLayoutClick'");
    target.videoThumbnailV = Utils.castView(view, R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    viewvideo_thumbnail = view;
    // Tapping the video thumbnail calls videoLayoutClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'ivExpandV' and method 'onClickExpand'");
    target.ivExpandV = Utils.castView(view, R.id.iv_expand, "field 'ivExpandV'", ImageView.class);
    viewiv_expand = view;
    // The expand icon calls onClickExpand.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpand();
      }
    });
    target.recordCountV = Utils.findRequiredView(source, R.id.record_count, "field 'recordCountV'");
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.faceLayout, "field 'faceLayout'", FaceLayout.class);
    target.picUploadLayout = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayout'", PicUploadLayout.class);
    target.rlRecordBoxV = Utils.findRequiredView(source, R.id.rl_record_box, "field 'rlRecordBoxV'");
    // popupContainerV is the container that holds one bottom panel at a time.
    target.popupContainerV = Utils.findRequiredViewAsType(source, R.id.popup_container, "field 'popupContainerV'", PostPanelContainer.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The hint is read once from resources through the source view's context, at bind time.
    target.commentHint = res.getString(R.string.content_bottom_comment);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCommentActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled. Activity code that touches these views after
    // unbind will meet null.
    target.videoLayoutV = null;
    target.contentV = null;
    target.picCountV = null;
    target.picV = null;
    target.ivRecordV = null;
    target.atV = null;
    target.faceV = null;
    target.blankV = null;
    target.send = null;
    target.replyNameV = null;
    target.userNameV = null;
    target.headV = null;
    target.panel = null;
    target.panelBoxV = null;
    target.videoThumbnailV = null;
    target.ivExpandV = null;
    target.recordCountV = null;
    target.faceLayout = null;
    target.picUploadLayout = null;
    target.rlRecordBoxV = null;
    target.popupContainerV = null;

    // Each listener is detached from its view so that late clicks or long presses can't call into
    // a torn-down activity.
    viewiv_expand.setOnClickListener(null);
    viewiv_expand = null;
    viewfaceV.setOnClickListener(null);
    viewfaceV = null;
    viewiv_record.setOnClickListener(null);
    viewiv_record = null;
    viewimg.setOnClickListener(null);
    viewimg = null;
    viewat.setOnClickListener(null);
    viewat = null;
    viewsend.setOnClickListener(null);
    viewsend = null;
    viewvideo_thumbnail.setOnClickListener(null);
    viewvideo_thumbnail = null;
    viewblank.setOnClickListener(null);
    viewblank = null;
    // The avatar and the name had long-click listeners, so those are what get cleared here.
    viewhead.setOnLongClickListener(null);
    viewhead = null;
    viewuser_name.setOnLongClickListener(null);
    viewuser_name = null;
    ((TextView) viewcontentV).removeTextChangedListener(onTextChangedTextWatcher);
    // The watcher goes only after it is removed from the view, so the view keeps no reference to
    // it.
    onTextChangedTextWatcher = null;
    viewcontentV = null;
  }
}
