/*
 * Binds one friend-activity feed item (a FriendDynamicBean) into a reusable list row, handing each
 * sub-area (user name, voice cover, attachment, outside link, goods, article pictures, picture
 * grid, vote) to a child data view built once in the constructor. bindView shows, hides or resets
 * each block for every item because rows are recycled. A lifecycle observer tied to the hosting
 * activity listens for "update_vote" events while resumed and patches the matching vote inside the
 * shared static adapter. Row clicks open the item link or the author's home page, toggle applaud
 * through a type-specific endpoint, or toggle the pinned state after a confirmation dialog.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.NearByActivity;
import net.duohuo.magappx.circle.show.NewPostSquareActivity;
import net.duohuo.magappx.circle.show.dataview.ArticlePicDataView;
import net.duohuo.magappx.circle.show.dataview.AudioCoverDataView;
import net.duohuo.magappx.circle.show.dataview.GoodsContentDataView;
import net.duohuo.magappx.circle.show.dataview.OutSideLinkDataView;
import net.duohuo.magappx.circle.show.dataview.TotalFileDataView;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.textview.QMUISpanTouchFixTextView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.FriendDynamicActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class FriendDynamicDataView extends DataView<FriendDynamicBean> {
	User user = new User();
	EventBus bus;
	UserNameDataView nameDataView;
	VoteListDataView voteListDataView;
	AudioCoverDataView audioCoverDataView;
	TotalFileDataView totalFileDataView;
	OutSideLinkDataView outSideLinkDataView;
	GoodsContentDataView  goodsContentDataView;
	ArticlePicDataView articlePicDataView;
	PicBoxDataView picBoxDataView;

	@BindView(R.id.applaudicon)
	ImageView applaudiconV;//赞
	@BindView(R.id.applaudbox)
	View applaudboxV;
	@BindView(R.id.theme)
	TextView themeV;//主题名
	@BindView(R.id.user_name)
	TextView nameV;//用户名
	@BindView(R.id.time)
	TextView timeV;//发帖时间
	@BindView(R.id.title)
	TextView titleV;//帖子内容
	@BindView(R.id.comment_count)
	TextView commentCountV;//评论数
	@BindView(R.id.applauds_count)
	TextView applaudsCountV;//点赞数
	@BindView(R.id.typeinfor)
	TextView typeinforV;
	@BindView(R.id.friend_dynamic_box)
	@ClickAlpha
	View friendDynamicBoxV;//内容
	@BindView(R.id.head)
	FrescoImageView headV;//头像
	@BindView(R.id.head_tag)
	FrescoImageView headTag;//头像标志
	@BindView(R.id.digest)
	View digestV;//动态右上角精华
	@BindView(R.id.longcontent)
	TextView longcontentV;//长输出标志
	@BindView(R.id.goods_content_box)
	View goodsContentBoxV;//商品
	@BindView(R.id.audio_cover_box)
	View audioCoverBoxV;
	@BindView(R.id.voice_padding)
	View voicePaddingV;
	@BindView(R.id.pic_box)
	View picBox;
	@BindView(R.id.content_desc)
	QMUISpanTouchFixTextView contentDescV;
	int width;
	/**
	 * Static, so it is shared by every instance: bindView overwrites it with the adapter of the
	 * most recently bound row, and the vote listener reads it to find the item to patch.
	 */
	private static BeanAdapter adapter;

	public FriendDynamicDataView(Context context){
		super(context);
		bus = Ioc.get(EventBus.class);

		View view = LayoutInflater.from(context).inflate(R.layout.friend_dynamic_item, null);
		nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
		voteListDataView = new VoteListDataView(context, view.findViewById(R.id.vote_box));
		audioCoverDataView = new AudioCoverDataView(context, view.findViewById(R.id.audio_cover_box), false);
		totalFileDataView = new TotalFileDataView(context, view.findViewById(R.id.total_file_box));
		outSideLinkDataView = new OutSideLinkDataView(context, view.findViewById(R.id.outside_link_box));
		goodsContentDataView = new GoodsContentDataView(context, view.findViewById(R.id.goods_content_box));
		articlePicDataView = new ArticlePicDataView(context, view.findViewById(R.id.article_pic_box));
		// Each row adds its own observer to the host activity's lifecycle; a context that is
		// neither MagBaseActivity nor FragmentActivity fails the cast below with a
		// ClassCastException.
		VoteObserver observer = new VoteObserver();
		if (context instanceof MagBaseActivity) {
			((MagBaseActivity) context).getLifecycle().addObserver(observer);
		} else {
			((FragmentActivity) context).getLifecycle().addObserver(observer);
		}
		setView(view);
		picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
		// Grid width is the display width less 110dp, e.g. a 1080px screen at density 3 gives 1080
		// - 330 = 750px.
		picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
	}

	public class VoteObserver implements LifecycleObserver {
		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			if (audioCoverDataView != null) {
				audioCoverDataView.onResume();
			}
			if (bus != null) {
				// getClass() here runs inside VoteObserver, so every observer registers under the
				// same tag, "VoteObserver", and onStop removes it by that same tag.
				bus.registerListener("update_vote", getClass().getSimpleName(), new OnEventListener() {
					@Override
					public boolean doInUI(Event event) {
						try {
							// Nothing can be matched until some row has been bound, or when the
							// event carries no vote.
							if (adapter == null || event.getParams().length == 0) {
								return super.doInUI(event);
							}
							// Expects each adapter value to be a TypeBean wrapping a ShowItem; any
							// other shape throws, and the empty catch below then ends the scan
							// without an update.
							VoteListItem voteListItem = (VoteListItem) event.getParams()[0];
							List list = adapter.getValues();
							int count = list.size();
							for (int i = 0; i < count; i++) {
								TypeBean typeBean = (TypeBean) list.get(i);
								ShowItem showItem = (ShowItem) typeBean.getData();
								VoteListItem voteListItem1 = showItem.getVoteContent();
								// Only the first item with the same content id gets the new vote,
								// then the adapter is redrawn and the loop stops.
								if (voteListItem1 != null && voteListItem != null &&
										voteListItem.getContentId().equals(voteListItem1.getContentId())) {
									showItem.setVoteContent(voteListItem);
									adapter.notifyDataSetChanged();
									break;
								}
							}
						} catch (Exception e) {
						}
						return super.doInUI(event);
					}
				});
			}
		}

		/**
		 * Mirrors onResume in reverse: the vote listener is dropped and audio playback stopped
		 * whenever the activity leaves the foreground.
		 */
		@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
		public void onStop() {
			if (bus != null) {
				bus.unregisterListener("update_vote", getClass().getSimpleName());
			}
			if (audioCoverDataView != null) {
				audioCoverDataView.onStop();
			}
		}
	}

	@Override
	public void bindView(FriendDynamicBean json) {
		// A null bean returns at once, leaving whatever the recycled row showed before.
		if(json == null){
			return;
		}
		if (json.getVoice() != null && json.getVoice().size() > 0) {
			voicePaddingV.setVisibility(View.VISIBLE);
			audioCoverDataView.set("voice", get("voice"));
			audioCoverDataView.setFragment(getFragment());
			audioCoverDataView.setAdapter(getAdapter());
			audioCoverBoxV.setVisibility(View.VISIBLE);
			JSONObject jsonObject = json.getVoice();
			// The item id is written as a string under "id" into the voice object before the cover
			// view receives it.
			jsonObject.put("id", json.getId() + "");
			audioCoverDataView.setData(jsonObject);
		} else {
			voicePaddingV.setVisibility(View.GONE);
			audioCoverBoxV.setVisibility(View.GONE);
		}
		// Passing null to the attachment view clears a block left over from a recycled row.
		if (json.getIsAttach()){
			totalFileDataView.setData(json.getAttachInfoBean());
		} else {
			totalFileDataView.setData(null);
		}
		outSideLinkDataView.setData(json.getRelArtcleInfoBean());
		nameDataView.setData(json.getUser());
		adapter = getAdapter();
		if (get("isShowDigest") != null && (Boolean)get("isShowDigest")){
			digestV.setVisibility(View.VISIBLE);
		}
		if (json.getUser()!=null){
			headV.loadView(json.getUser().getHead(), R.color.image_def,true);
		}

		// The certification badge is hidden when there is no user or no badge URL.
		if (json.getUser() == null || TextUtils.isEmpty(json.getUser().getCertPicUrl())){
			headTag.setVisibility(View.GONE);
		}else {
			headTag.setVisibility(View.VISIBLE);
			headTag.loadView(json.getUser().getCertPicUrl(), R.color.image_def);
		}

		longcontentV.setVisibility(View.GONE);
		// Title height: a "show" item on a page whose "type" extra is "newPost" gets 2 lines;
		// every other case gets 8.
		if("show".equals(json.getType())) {
			String pageType=(String)get("type");
			if (pageType != null && pageType.equals("newPost")){
				titleV.setMaxLines(2);
			} else {
				titleV.setMaxLines(8);
			}
		}else {
			titleV.setMaxLines(8);
		}
		// Pinned state is passed as 1 when isTop() is true and -1 otherwise, together with the
		// digest flag and tags.
		titleV.setText(TextFaceUtil.parseTopicAndTopLink(json.getTitle(),json.isTop() ? 1 : -1,json.getDigest(),json.getTags()));
		titleV.setVisibility(TextUtils.isEmpty(json.getTitle()) ? View.GONE : View.VISIBLE);
		themeV.setText(json.getForumName());
		// Read count and comment count joined by a dot, e.g. click "25" with 3 comments gives
		// "25·3评论"; an empty click and a null count give "0阅读·0评论".
		commentCountV.setText((TextUtils.isEmpty(json.getClick()) ? "0阅读" : json.getClick())+"·"+(json.getCommentCount() == null ? 0 : json.getCommentCount())+"评论");//阅读数·评论数
		// A zero count shows the word "赞" instead of a number; 7 shows "7".
		applaudsCountV.setText(json.getApplaudCount() == 0 ? "赞" : json.getApplaudCount()+"");//点赞数
		// Links are added after setText so they are applied to the parsed title text.
		TextFaceUtil.addLinks(titleV);
		TextFaceUtil.stripUnderlines(titleV);
		timeV.setText(json.getCreateTimeStr());
		String videoUrl = json.getVideoUrl();
		// When the item has a video, its URL is set on every picture as the video thumbnail so the
		// grid can render it as video.
		if (!TextUtils.isEmpty(videoUrl)) {
			List<Pic> pics = json.pics;
			if (pics != null && pics.size() > 0) {
				for (int i = 0; i < pics.size(); i++) {
					pics.get(i).setVideoThumbnail(videoUrl);
				}
			}
		}
		picBoxDataView.setShowContentType(json.getShowContentType());

		// Exactly one of the two picture blocks is shown: article style uses the article picture
		// view plus the description text, otherwise the plain picture grid is shown and the
		// description hidden.
		if (json.isShowArticleStyle()) {
			picBoxDataView.getRootView().setVisibility(View.GONE);
			articlePicDataView.getRootView().setVisibility(View.VISIBLE);
			articlePicDataView.setData(json.getArticlePicBean());
			contentDescV.setMovementMethodDefault();
			contentDescV.setNeedForceEventToParent(true);
			contentDescV.setVisibility(TextUtils.isEmpty(json.getContentDesc()) ? View.GONE : View.VISIBLE);
			contentDescV.setText(TextFaceUtil.parseFaceLink(json.getContentDesc()));
		} else {
			picBoxDataView.getRootView().setVisibility(View.VISIBLE);
			picBoxDataView.setData(json.pics);
			articlePicDataView.getRootView().setVisibility(View.GONE);
			contentDescV.setVisibility(View.GONE);
		}

		if (json.getVoteContent() != null){
			voteListDataView.set("isDetail","flase");
			voteListDataView.setData(json.getVoteContent());
		}else{
			voteListDataView.setData(null);
		}
		// The type text is set only inside these four host activities; elsewhere the view keeps
		// its existing text.
		if(context instanceof UserHomeActivity||context instanceof  FriendDynamicActivity
				||context instanceof NearByActivity||context instanceof  NewPostSquareActivity){
			typeinforV.setText(json.getType_info());
		}

		// Count colour and icon both follow is_applaud, so addApplaud's flip plus notifyChange
		// updates them together.
		applaudsCountV.setTextColor(context.getResources().getColor(json.is_applaud() ? R.color.link : R.color.grey_light));
		applaudiconV.setImageResource(json.is_applaud() ? R.drawable.list_weibo_icon_zan_f : R .drawable.list_weibo_icon_zan_n);

		// Goods info is a JSON string; an unparseable or empty object hides the goods block.
		JSONObject goodsInfo = SafeJsonUtil.parseJSONObject(json.getGoodsInfo());
		if (goodsInfo != null && goodsInfo.size() > 0){
			goodsContentBoxV.setVisibility(View.VISIBLE);
			goodsContentDataView.setData(goodsInfo);
		}else {
			goodsContentBoxV.setVisibility(View.GONE);
		}
		// Runs last so that, for an item whose voice has a pic_url, it overrides the picture box
		// visibility set by the article/grid branch above.
		if (!TextUtils.isEmpty(SafeJsonUtil.getString(json.getVoice(),"pic_url"))){//如果该对象有音频字段，则将他当做音频处理
			picBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Records the title and link in browse history before navigating; an item with no link does
	 * nothing.
	 */
	@OnClick(R.id.friend_dynamic_box)
	public void friendDynamicBoxClick() {
		   FriendDynamicBean friendDynamicBean = getData();
		if (friendDynamicBean == null) {
			return;
		}
		String link = friendDynamicBean.getLink();

		if (TextUtils.isEmpty(link)) {
			return;
		}
		BrowseRecords.browseRecords(friendDynamicBean.getTitle(),link);
		  UrlScheme.toUrl(context, link);
	}

	@OnClick(R.id.head_box)
	public void headBoxClick() {
		FriendDynamicBean friendDynamicBean = getData();
		if (friendDynamicBean == null || friendDynamicBean.getUser() == null) {
			return;
		}
		// The id is turned into a string before being passed to the user-home route.
		String userId = friendDynamicBean.getUser().getId()+"";
		if (TextUtils.isEmpty(userId)) {
			return;
		}

		UrlSchemeProxy.userHome(context)
				.userId(userId)
				.go();

	}

	/**
	 * Current applaud state picks the cancel or add endpoint, and the item type picks the module
	 * path; any type other than punchCard, forum or show makes no request.
	 */
	@OnClick(R.id.applaudbox)
	public void onApplaud() {
		if (getData().is_applaud()) {
			if ("punchCard".equals(getData().getType())) {
				addApplaud("https://api.example/mag/circle/v1/PunchCard/contentCancelApplaud");
			} else if ("forum".equals(getData().getType())) {
				addApplaud("https://api.example/mag/circle/v1/Forum/contentCancelApplaud");
			} else if ("show".equals(getData().getType())) {
				addApplaud("https://api.example/mag/circle/v1/show/contentCancelApplaud");
			}
		} else {
			if ("punchCard".equals(getData().getType())) {
				addApplaud("https://api.example/mag/circle/v1/PunchCard/contentAddApplaud");
			} else if ("forum".equals(getData().getType())) {
				addApplaud("https://api.example/mag/circle/v1/Forum/contentAddApplaud");
			} else if ("show".equals(getData().getType())) {
				addApplaud("https://api.example/mag/circle/v1/show/contentAddApplaud");
			}
		}
	}

    /**
     * Shows a one-item sheet whose label follows the pinned state; choosing it opens a
     * confirmation dialog, and only the positive button sends the request.
     */
    @OnClick(R.id.digest)
	public void onDigest(){
		ActionSheet actionSheet = new ActionSheet(getContext());
		actionSheet.setItems(getData().isTop() ? "取消置顶" : "置顶",true);
		actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>(){
			@Override
			public void onAction(Integer action) {
				Ioc.get(IDialog.class).showDialog(getContext(), "提示", getData().isTop() ? "是否取消该条内容的置顶" : "是否置顶该条内容", new DialogCallBack() {
					@Override
					public void onClick(int which) {
						if(which == DialogInterface.BUTTON_POSITIVE){
							// isTop() is read again when the button is pressed, choosing the
							// cancel or set endpoint; type_value is the tid for forum items and
							// the id for all others.
							Net net =  Net.url(getData().isTop() ? "https://api.example/mag/user/v2/User/cancelUserTopRecord" : "https://api.example/mag/user/v2/User/userTopRecord");
							net.param("type",getData().getType());
							net.param("type_value","forum".equals(getData().getType()) ? getData().getTid() :getData().getId());
							net.get(new Task<Result>() {
								@Override
								public void onResult(Result result) {
									// On success the list is reloaded, which needs the row's
									// adapter to be a DataPageAdapter, and
									// "refresh_dynamic_userhome" is fired so the user home page
									// reloads too.
									if(result.success()){
										((DataPageAdapter)getAdapter()).refresh();
									         Ioc.get(EventBus.class).fireEvent("refresh_dynamic_userhome");
									}
								}
							});

						}
					}
				});
			}
		});
	    // The sheet needs an Activity, so the row's context is cast to one.
	    actionSheet.show((Activity) getContext());
	}

	/**
	 * Only forum items are checked: when the author id equals the logged-in user id a toast is
	 * shown and true is returned, which blocks the applaud; this reads getData().getUser() without
	 * a null check.
	 */
	public boolean isSelf(String type){
		if("forum".equals(type) && Ioc.get(UserPreference.class).getUserId() == getData().getUser().getId()){
			Toast.makeText(context, "不能给自己点赞", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	/**
	 * Sends content_id (tid for forum, id otherwise) by POST; on success the local flag is flipped
	 * and the count moved by one, e.g. 4 while not applauded becomes applauded with 5, then
	 * notifyChange rebinds the row.
	 */
	private void addApplaud(String url) {
		if(isSelf(getData().getType())){
			return;
		}

		Net net = Net.url(url);

		net.param("content_id", "forum".equals(getData().getType()) ? getData().getTid():getData().getId());
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					getData().setIs_applaud(!getData().is_applaud());
					if (getData().is_applaud()) {
						getData().setApplaudCount(getData().getApplaudCount() + 1);
					} else {
						getData().setApplaudCount(getData().getApplaudCount() - 1);
					}

					notifyChange();
				}
			}

		});
	}


}
