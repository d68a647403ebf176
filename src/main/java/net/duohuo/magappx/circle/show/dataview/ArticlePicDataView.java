/*
 * Shows an article's pictures as a single sized image or a row of up to three square thumbnails,
 * and marks animated images with a GIF overlay. The constructor computes the usable width from the
 * display and attaches a radius and a GIF listener to every image view. bindView hides the root
 * view when there are no pictures, uses singlePic for exactly one picture and threePics for more
 * than one. singlePic picks the size from the page type or from the picture's aspect ratio, and
 * also shows a play icon for video covers.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.ArticlePicBean;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.PicSetUitl;

public class ArticlePicDataView extends DataView<ArticlePicBean> {

	/**
	 * Only the value "info" changes the behaviour; any other value, including the default
	 * "normal", uses ratio-based sizing.
	 */
	private String mPageType; // 用来确认图片的大小

	private int mWidth;
	private int itemWidth;

	public ArticlePicDataView(Context context, View containerView, String pageType) {
		super(context, containerView);
		this.mPageType = pageType;
		// mWidth is the display width minus 20dp; for example, a 1080px display at density 2 gives
		// 1040, and each thumbnail is then 1040/3 = 346px.
		this.mWidth = IUtil.getDisplayWidth() - IUtil.dip2px(context, 20);
		this.itemWidth = mWidth / 3;
		// The image views have to be bound by the time super returns. The mode fields are already
		// set here, because field initializers run before the constructor body.
		initPicSet(picLayoutSinglePic, SINGLE_MODE);
		for (int i = 0; i < frescoImageViews.length; i++) {
			FrescoImageView item = frescoImageViews[i];
			initPicSet(item, THREE_MODE);
		}
	}

	public ArticlePicDataView(Context context, View containerView) {
		this(context, containerView, "normal");
	}

	public void initPicSet(FrescoImageView image, int mode) {
		PicSetUitl.picWithRadius(image);
		// The mode is stored in the listener, but only the animatable check decides whether the
		// GIF overlay appears.
		image.setControllerListener(new GifControllerListener(image, mode));
	}

	@BindView(R.id.pic_layout_single_pic)
	FrescoImageView picLayoutSinglePic;

	@BindViews({ R.id.pic1, R.id.pic2, R.id.pic3 })
	FrescoImageView[] frescoImageViews;
	@BindView(R.id.single_pic_group)
	View singlePicGroup;
	@BindView(R.id.three_pic_group)
	View threePicGroup;

	private int THREE_MODE = 3;
	private int SINGLE_MODE = 1;
	
	@BindView(R.id.three_tag)
	View threeTagV ;
	
	@BindView(R.id.video_play)
  View videoPlayV ;
	/**
	 * A cover type of 3 marks a video cover, which shows the play icon on the single image.
	 */
	private final int VIDEO_COVER_TYPE = 3;

	@Override
	public void bindView(ArticlePicBean data) {
		// A null bean or an empty picture list hides the whole root view.
		if (data == null || data.getPics().isEmpty()) {
			getRootView().setVisibility(View.GONE);
			return;
		}
		if (data.getPics().size() == 1) {// 只有一张图
			singlePic(data.getPics().get(0));
		} else {
			threePics(data.getPics());
		}

	}

	private void threePics(List<Pic> arrayList) {
		singlePicGroup.setVisibility(View.GONE);
		threePicGroup.setVisibility(View.VISIBLE);
		videoPlayV.setVisibility(View.GONE);
		// length is the picture count capped at 3. The tag shows only when 3 thumbnails are
		// filled, for example for 3 or 5 pictures, but not for 2.
		int length = arrayList.size() >THREE_MODE ?THREE_MODE:arrayList.size();
		threeTagV.setVisibility(length>2?View.VISIBLE:View.GONE);
		for (int i = 0; i < length; i++) {
			FrescoImageView item = frescoImageViews[i];
			item.setVisibility(View.VISIBLE);
			item.setWidthAndHeight(itemWidth, itemWidth);
			item.loadView(API.fixUrl(arrayList.get(i).getUrl()), R.color.image_def);
		}
		// Unused slots are INVISIBLE rather than GONE, so they keep their space; with 2 pictures
		// only pic3 is left empty.
		for (int i = length; i < THREE_MODE; i++) {
			frescoImageViews[i].setVisibility(View.INVISIBLE);
		}
	}

	public void singlePic(Pic pic) {
		singlePicGroup.setVisibility(View.VISIBLE);
		threePicGroup.setVisibility(View.GONE);
		
		videoPlayV.setVisibility(VIDEO_COVER_TYPE != getData().getCoverType()?View.GONE:View.VISIBLE);

		// 先确定宽高
		int width = 0;
		int height = 0;
		if ("info".equals(mPageType)) { // 固定尺寸
			width = IUtil.dip2px(context, 180);
			height = IUtil.dip2px(context, 120);
		} else { // 基于像素来对比
			// When the width or height is unknown (zero), the image falls back to 120x80dp and
			// avoids dividing by zero.
			if (pic.getWidth() == 0 || pic.getHeight() == 0) {
				width = IUtil.dip2px(context, 120);
				height = IUtil.dip2px(context, 80);
			} else {

				float threshold = 1.0f; //宽/高的阀值
				// bfb is width over height. The tiers are tested in order: <=0.2, <=0.5, >=2, <1,
				// and everything else.
				float bfb = (float) pic.getWidth() / pic.getHeight();
				if (bfb <= .2) {//很长的图（条状）
					// For example, 100x1000 gives 0.1, so the width is (int)(1040*0.1)*3 = 312 and
					// the height is 1040. 400x1000 gives 0.4, so the size is 416x1040.
					width = (int) (mWidth * bfb) * 3;
					height = mWidth;
				} else if (bfb <= 0.5) {//长图
					width = (int) (mWidth * bfb);
					height = mWidth;
				} else if (bfb >= 2) {//扁而宽的图（条状）
					// For example, 2000x500 gives 4, so the size is 1040x260. 800x1000 gives 0.8,
					// which falls to the next branch: height 780, width 624.
					width = mWidth;
					height = (int) (width / bfb);
				} else if (bfb < threshold) {//竖向的,短图
					height = (int) (mWidth * 0.75);
					width = (int) (height * bfb);
				} else {//宽很接近正方形
					// Ratios from 1 up to just under 2 land here; 1000x800 gives 1.25, so the size
					// is 780x624, and a square picture gets 780x780.
					width = (int) (mWidth * 0.75);
					height = (int) (width / bfb);
				}
			}
		}
		// The size goes both into the layout params and into the FrescoImageView's own width and
		// height before the image is loaded.
		ViewGroup.LayoutParams layoutParams = picLayoutSinglePic.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		picLayoutSinglePic.setLayoutParams(layoutParams);
		picLayoutSinglePic.setWidthAndHeight(width, height);
		picLayoutSinglePic.loadView(API.fixUrl(pic.getUrl()), R.color.image_def);
	}
	
	
	
	class GifControllerListener implements ControllerListener {
		SimpleDraweeView draweeView;
		int mode;

		public GifControllerListener(SimpleDraweeView draweeView, int mode) {
			this.draweeView = draweeView;
			this.mode = mode;
		}

		@Override
		public void onSubmit(String s, Object o) {

		}

		@Override
		public void onFinalImageSet(String s, Object o, Animatable animatable) {
			// A non-null Animatable means the decoded image is animated, so the GIF drawable is
			// set as the view's overlay.
			if (animatable != null) {
				draweeView.getHierarchy().setControllerOverlay(context.getResources().getDrawable(R.drawable.gif));
			}
		}

		@Override
		public void onIntermediateImageSet(String id, Object imageInfo) {

		}

		@Override
		public void onIntermediateImageFailed(String id, Throwable throwable) {

		}

		@Override
		public void onFailure(String s, Throwable throwable) {

		}

		@Override
		public void onRelease(String s) {

		}
	}

}
