/*
 * Connects ShowPostActivity to the views in its window and forwards their events back to it. The
 * constructor looks up each view by id and stores it in a field on the activity. It also attaches
 * a text watcher to the content box and click listeners to several views, each of which calls an
 * activity method. It reads two colours once. unbind() reverses all of this: it clears the
 * activity's fields, then detaches every listener from the views kept here, and it may run only
 * once per binding.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.dataview.ShowPostAttachMentLayout;
import net.duohuo.magappx.circle.show.postpanle.PostPanelContainer;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.VideoUploadView;

/**
 * Holds just enough state to undo its own binding; nothing is shared between instances, so each
 * activity instance needs its own binding object.
 */
public class ShowPostActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null value marks a binding that was
   * already released.
   */
  private ShowPostActivity target;

  /**
   * Each view that got a listener is kept in its own field because unbind() nulls the activity's
   * fields before it detaches listeners. Three of these views (iv_record_img, navi_back,
   * link_delete) have no activity field at all.
   */
  private View contentView;

  private TextWatcher contentTextWatcher;

  private View videoLayoutView;

  private View voteDeleteView;

  private View voteLayoutView;

  private View addressCloseView;

  private View locationView;

  private View moreView;

  private View ivRecordImgView;

  private View naviBackView;

  private View linkDeleteView;

  @UiThread
  public ShowPostActivity_ViewBinding(ShowPostActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPostActivity_ViewBinding(final ShowPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // FlowLayout. The quoted text only feeds that error message.
    target.topicFlowLayoutV = Utils.findRequiredViewAsType(source, R.id.topic_flow_layout, "field 'topicFlowLayoutV'", FlowLayout.class);
    target.picUploadLayoutV = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayoutV'", PicUploadLayout.class);
    // The description names both the field and the handler, so a missing content view reports both
    // in its error.
    view = Utils.findRequiredView(source, net.duohuo.core.R.id.content, "field 'contentV' and method 'onContentTextChanged'");
    target.contentV = Utils.castView(view, net.duohuo.core.R.id.content, "field 'contentV'", EditText.class);
    contentView = view;
    // The watcher is stored so unbind() can remove this exact instance. Any text change, typed or
    // set in code, calls onContentTextChanged once per change.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    // Plain field lookups like this one attach no listener, so unbind() only needs to null them on
    // the activity.
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.locPlaceV = Utils.findRequiredViewAsType(source, R.id.locplace, "field 'locPlaceV'", TextView.class);
    target.videoThumbnailV = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayoutV' and method 'videoLayoutClick'");
    target.videoLayoutV = view;
    videoLayoutView = view;
    // DebouncingOnClickListener drops extra taps that arrive before the first click has been
    // handled, so a fast double tap on the video area runs videoLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoLayoutClick();
      }
    });
    target.arrowV = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrowV'", ImageView.class);
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    // The field name and the id differ here: typeLineV is bound to R.id.blank, so layout changes
    // must keep that id.
    target.typeLineV = Utils.findRequiredView(source, R.id.blank, "field 'typeLineV'");
    target.recordBoxV = Utils.findRequiredView(source, R.id.rl_record_box, "field 'recordBoxV'");
    target.panelBoxV = Utils.findRequiredViewAsType(source, R.id.panel_box, "field 'panelBoxV'", ViewGroup.class);
    target.moreboxV = Utils.findRequiredView(source, R.id.morebox, "field 'moreboxV'");
    target.markV = Utils.findRequiredView(source, R.id.mark, "field 'markV'");
    target.showToastV = Utils.findRequiredViewAsType(source, R.id.show_toast, "field 'showToastV'", TextView.class);
    target.goodsContentBoxV = Utils.findRequiredView(source, R.id.goods_content_box, "field 'goodsContentBoxV'");
    target.goodsPicV = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'goodsPicV'", FrescoImageView.class);
    target.goodsTitlev = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitlev'", TextView.class);
    target.goodsPriceV = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPriceV'", TextView.class);
    target.closeBox = Utils.findRequiredView(source, R.id.close_box, "field 'closeBox'");
    target.voteContentV = Utils.findRequiredViewAsType(source, R.id.vote_content, "field 'voteContentV'", TextView.class);
    target.votetipV = Utils.findRequiredViewAsType(source, R.id.vote_tip, "field 'votetipV'", TextView.class);
    // The vote section has two click targets: vote_delete calls onVoteDelete and votelayout calls
    // onVote. Both are stored for later detaching.
    view = Utils.findRequiredView(source, R.id.vote_delete, "field 'voteDeleteV' and method 'onVoteDelete'");
    target.voteDeleteV = view;
    voteDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoteDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.votelayout, "field 'votelayout' and method 'onVote'");
    target.votelayout = view;
    voteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVote();
      }
    });
    target.locIconV = Utils.findRequiredViewAsType(source, R.id.loc_icon, "field 'locIconV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.address_close, "field 'addressCloseV' and method 'addressClose'");
    target.addressCloseV = view;
    addressCloseView = view;
    // Unlike most handlers here, addressClose receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClose(p0);
      }
    });
    // The location view is exposed to the activity as locationLayout, not under its id name.
    view = Utils.findRequiredView(source, R.id.location, "field 'locationLayout' and method 'locationClick'");
    target.locationLayout = view;
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClick();
      }
    });
    target.popupContainerV = Utils.findRequiredViewAsType(source, R.id.popup_container, "field 'popupContainerV'", PostPanelContainer.class);
    target.panel = Utils.findRequiredView(source, R.id.panel, "field 'panel'");
    view = Utils.findRequiredView(source, R.id.more, "field 'moreToolV' and method 'onMoreClick'");
    // castView checks that the view found for R.id.more is an ImageView before it is assigned;
    // onMoreClick below is passed that same view.
    target.moreToolV = Utils.castView(view, R.id.more, "field 'moreToolV'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
    target.topicRecommedV = Utils.findRequiredViewAsType(source, R.id.topic_recommed, "field 'topicRecommedV'", TextView.class);
    target.linkLayout = Utils.findRequiredView(source, R.id.linklayout, "field 'linkLayout'");
    target.userHeadV = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHeadV'", FrescoImageView.class);
    target.userNameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameV'", TextView.class);
    target.showPostAttachMentLayout = Utils.findRequiredViewAsType(source, R.id.showpostattachment, "field 'showPostAttachMentLayout'", ShowPostAttachMentLayout.class);
    // Only a handler is bound here, with no activity field, so ivRecordImgView is the sole
    // reference unbind() can use to clear the listener.
    view = Utils.findRequiredView(source, R.id.iv_record_img, "method 'ivRcordLayoutClick'");
    ivRecordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRcordLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_delete, "method 'deleteLink'");
    linkDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteLink();
      }
    });
    // Every lookup is required and would throw rather than return null, so imageTools always holds
    // six ImageViews in id order: index 0 is img1 and index 5 is img6.
    target.imageTools = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img1, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img2, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img3, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img4, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img5, "field 'imageTools'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img6, "field 'imageTools'", ImageView.class));
    // This gives two layouts in fixed order, child_one at index 0 and child_two at index 1.
    target.toolLayouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.child_one, "field 'toolLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.child_two, "field 'toolLayouts'", LinearLayout.class));

    // The colours are resolved once, at bind time, through the source view's context. Later theme
    // or configuration changes are not reflected in white or grey_dark.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.grey_dark = ContextCompat.getColor(context, R.color.grey_dark);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPostActivity target = this.target;
    // A second call fails fast with IllegalStateException instead of running the teardown again on
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, activity code that still reads any of these view fields gets null, so it
    // must not touch them once unbind() has run.
    target.topicFlowLayoutV = null;
    target.picUploadLayoutV = null;
    target.contentV = null;
    target.commentBar = null;
    target.facelayout = null;
    target.locPlaceV = null;
    target.videoThumbnailV = null;
    target.videoLayoutV = null;
    target.arrowV = null;
    target.sortBox = null;
    target.typeLineV = null;
    target.recordBoxV = null;
    target.panelBoxV = null;
    target.moreboxV = null;
    target.markV = null;
    target.showToastV = null;
    target.goodsContentBoxV = null;
    target.goodsPicV = null;
    target.goodsTitlev = null;
    target.goodsPriceV = null;
    target.closeBox = null;
    target.voteContentV = null;
    target.votetipV = null;
    target.voteDeleteV = null;
    target.votelayout = null;
    target.locIconV = null;
    target.addressCloseV = null;
    target.locationLayout = null;
    target.popupContainerV = null;
    target.panel = null;
    target.moreToolV = null;
    target.topicRecommedV = null;
    target.linkLayout = null;
    target.userHeadV = null;
    target.userNameV = null;
    target.showPostAttachMentLayout = null;
    target.imageTools = null;
    target.toolLayouts = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    // The watcher is removed first and only then dropped. Nulling it first would leave the
    // listener attached and still referencing the activity.
    contentTextWatcher = null;
    contentView = null;
    // Setting each listener to null lets the views stop holding the anonymous listeners, which
    // capture target. No view then keeps the activity reachable through a click handler.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    voteDeleteView.setOnClickListener(null);
    voteDeleteView = null;
    voteLayoutView.setOnClickListener(null);
    voteLayoutView = null;
    addressCloseView.setOnClickListener(null);
    addressCloseView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    ivRecordImgView.setOnClickListener(null);
    ivRecordImgView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;
    // link_delete is the last view bound and the last one cleared. Every listener set in the
    // constructor has a matching detach here, which must stay true when views are added.
    linkDeleteView.setOnClickListener(null);
    linkDeleteView = null;
  }
}
