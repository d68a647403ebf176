/*
 * A full-screen popup pages through one folder's photos. In it the user can tick photos up to a
 * limit, jump to a photo through a horizontal thumbnail strip, and open the current photo in an
 * image editor. The constructor keeps only entries of type 1 and maps the starting index onto that
 * shorter list. The pager, the strip and the buttons all share mCurrentIndex, mPreviewPhotoInfos
 * and the caller's selection list, and they refresh the header through updateViews. The owning
 * Activity must forward its onActivityResult here so that an edited file replaces the current
 * photo's path.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.IMGEditActivity;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.PhotoInfo;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;
import net.duohuo.magappx.common.util.frescoutil.FrescoHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 */
public class PhotoPreviewWindow extends PopupWindow {
	/**
	 * The clickType values. CLICK_ITEM hides the thumbnail strip, and CLICK_PREVIEW is also the
	 * code sent to the dismiss listener when the confirm button is pressed.
	 */
	public static final int CLICK_PREVIEW = 0x01;
	public static final int CLICK_ITEM = 0x02;
	
	
	private LayoutInflater inflater;
	private Activity mContext;
	private List<PhotoInfo> mTotalPhotoInfos;
	/**
	 * Holds only type-1 entries, in their original order. Pager positions, strip positions and
	 * mCurrentIndex all index this list, not mTotalPhotoInfos.
	 */
	private List<PhotoInfo> mPreviewPhotoInfos;//所有的可以预览的图片集合
	/**
	 * This is the caller's own list, changed in place by add and remove, so the caller sees every
	 * tick and untick.
	 */
	private List<PhotoInfo> mSelectPhotoInfos;
	private int mCurrentIndex;
	private int mClickType;
	private ViewPager mViewPager;
	private ImageView switchView;
	private TextView titleV;
	private View editV;
	private TextView pickV;
	/**
	 * Set when the editor is launched. Once it is non-null, onActivityResult applies the edited
	 * file to the current photo.
	 */
	private File editFile;
	private View naviBar;
	private View toolBar;
	private RecyclerCommonAdapter recyclerCommonAdapter;
	private SamplePagerAdapter samplePagerAdapter;
	
	private OnPreviewDismiss onPreviewDismiss;
	//图片预览最大高度
	private final int MAX_HEIGHT = 4000;
	
	/**
	 * 
	 * @param context
	 * @param totalPhotoInfos 当前目录
	 * @param selectPhotoInfos 当前目录选中
	 * @param cIndex 当前位置（含拍照项）
	 * @param clickType CLICK_PREVIEW:预览 CLICK_ITEM:点击单张（不显示缩略图列表）
	 * @param limitNum 最多可选数量
	 */
	public PhotoPreviewWindow(final Activity context, List<PhotoInfo> totalPhotoInfos, List<PhotoInfo> selectPhotoInfos, int cIndex, int clickType, final int limitNum) {
		//传递普通布局文件，构造PopupWindow
		super(LayoutInflater.from(context).inflate(R.layout.uikit_g_photo_pop, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		this.mContext = context;
		this.mCurrentIndex = cIndex;
		this.mSelectPhotoInfos = selectPhotoInfos;
		this.mClickType = clickType;
		this.mTotalPhotoInfos = totalPhotoInfos;
		this.mPreviewPhotoInfos = new ArrayList<PhotoInfo>(this.mTotalPhotoInfos.size());
		// Counts type-2 entries at or before cIndex, because those entries are skipped and so
		// shift later positions left. For types [2,1,1] with cIndex 2, overCount reaches 1 and the
		// start index becomes 1. Entries of any other type are neither previewed nor counted.
		int overCount = 0;
		for (int i = 0; i < this.mTotalPhotoInfos.size(); i++) {
			PhotoInfo pInfo = this.mTotalPhotoInfos.get(i);
			if (pInfo.type == 1) {
				this.mPreviewPhotoInfos.add(pInfo);
			} else if (pInfo.type == 2) {
				if (i <= cIndex) {
					overCount++;
				}
			}
			// The remap fires once, when i reaches cIndex. The new value is never larger than i,
			// so later iterations cannot match it again.
			if (this.mCurrentIndex == i) {
				this.mCurrentIndex = cIndex - overCount;
			}
		}

		setFocusable(true);// 设置PopupWindow可获得焦点
		setBackgroundDrawable(new ColorDrawable(0x00000000));// 取消背景
		setAnimationStyle(R.style.AnimFade);
		inflater = LayoutInflater.from(context);
		switchView = (ImageView) getContentView().findViewById(R.id.ischecked);
		editV =  getContentView().findViewById(R.id.tvEdit);
		mViewPager = (ViewPager) getContentView().findViewById(R.id.pagerview);
		samplePagerAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(samplePagerAdapter);
		mViewPager.setPageMargin(IUtil.dip2px(context, 10));

		titleV = (TextView) getContentView().findViewById(R.id.navi_title);
		naviBar = getContentView().findViewById(R.id.navi_bar);
		toolBar = getContentView().findViewById(R.id.toolbar);

		pickV = (TextView) getContentView().findViewById(R.id.pick);
		pickV.setText("确定(" + this.mSelectPhotoInfos.size() + ")");

		switchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pager's current item is an index into mPreviewPhotoInfos.
				PhotoInfo photoInfo = mPreviewPhotoInfos.get(mViewPager.getCurrentItem());
				// Refuses a new tick once the selection holds limitNum or more. With limitNum 9
				// and 9 selected, 9 > 8 blocks it. Unticking is always allowed.
				if (mSelectPhotoInfos.size() > (limitNum - 1) && !photoInfo.checked) {
					IocContainer.getShare().get(IDialog.class).showToastShort(mContext, "一次最多选中" + limitNum + "张图片");
					return;
				}
				photoInfo.checked = !photoInfo.checked;
				if (photoInfo.checked) {
					// The contains check keeps the shared list free of duplicates when the
					// caller's list already holds this photo.
					if (!mSelectPhotoInfos.contains(photoInfo)) {
						mSelectPhotoInfos.add(photoInfo);
					}
				} else {
					mSelectPhotoInfos.remove(photoInfo);
				}
				pickV.setText("确定(" + mSelectPhotoInfos.size() + ")");
				updateViews();
			}
		});

		// This runs before the page listener is added further down, so the initial positioning
		// does not trigger onPageSelected.
		mViewPager.setCurrentItem(mCurrentIndex);
		updateViews();
		
		pickV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls super.dismiss to bypass the overridden dismiss, which would also report 0.
				// This way the listener hears only CLICK_PREVIEW, and only once.
				PhotoPreviewWindow.super.dismiss();
				if(onPreviewDismiss != null){
					onPreviewDismiss.onDismiss(CLICK_PREVIEW);
				}
			}
		});
		
		getContentView().findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same bypass, so the listener receives 0 exactly once.
				PhotoPreviewWindow.super.dismiss();
				if(onPreviewDismiss != null){
					onPreviewDismiss.onDismiss(0);
				}
			}
			
		});
		
		final RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerview);
		// The strip is only hidden; it still gets its adapter and scroll calls below.
		if(mClickType == CLICK_ITEM){
			recyclerView.setVisibility(View.GONE);
		}
		//设置布局管理器
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerCommonAdapter = new RecyclerCommonAdapter<PhotoInfo>(getActivity(), R.layout.item_photo_preview, mPreviewPhotoInfos) {
			@Override
			protected void convert(RecyclerViewHolder holder, PhotoInfo item, int position) {
				FrescoImageView frescoImageView = holder.getView(R.id.thumbnail);
				frescoImageView.loadLocalImage(item.getName(), R.color.image_def);
				// Only the row equal to mCurrentIndex gets the blue outline, so a change of index
				// must rebind both the old row and the new row.
				holder.setBackgroundRes(R.id.select, mCurrentIndex == position ? R.drawable.btn_rectangle_stroke_blue : R.color.transparent);
			}
		};
		recyclerCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Both rows are rebound on the next layout, after mCurrentIndex has been updated.
				// The old row therefore loses its outline and the new one gains it. setCurrentItem
				// then fires onPageSelected, which refreshes the header.
				recyclerCommonAdapter.notifyItemChanged(mCurrentIndex);
				recyclerCommonAdapter.notifyItemChanged(position);
				mCurrentIndex = position;
				mViewPager.setCurrentItem(position);
			}
			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		recyclerView.setAdapter(recyclerCommonAdapter);
		recyclerView.smoothScrollToPosition(mCurrentIndex);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Same old-and-new rebind as a strip click, here triggered by swiping. The strip
				// then scrolls to keep the current thumbnail visible.
				recyclerCommonAdapter.notifyItemChanged(mCurrentIndex);
				recyclerCommonAdapter.notifyItemChanged(position);
				mCurrentIndex = position;
				
				updateViews();
	
				recyclerView.smoothScrollToPosition(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		editV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mContext, IMGEditActivity.class);
					// The editor gets the current file as IMAGE_URI and a destination path from
					// FileUtil.getPictureFile, with request code 4168. Any exception is swallowed
					// and nothing is launched.
					intent.putExtra("IMAGE_URI", Uri.fromFile(new File(mPreviewPhotoInfos.get(mCurrentIndex).getName())));
					editFile = FileUtil.getPictureFile(mPreviewPhotoInfos.get(mCurrentIndex).getName());
					intent.putExtra("IMAGE_SAVE_PATH", editFile.getAbsolutePath());
					mContext.startActivityForResult(intent, 4168);
				} catch (Exception e) {
				}
			}
		});


	}
	
	/**
	 * The owning Activity must call this. It acts whenever an edit has been launched, and
	 * requestCode, resultCode and data are not consulted.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (editFile != null) {
			// Uses mCurrentIndex, so it updates whichever photo is current when the result
			// arrives.
			PhotoInfo info = mPreviewPhotoInfos.get(mCurrentIndex);
			info.setName(editFile.getAbsolutePath());
			// An edited photo becomes selected, and the contains guard keeps it from being added
			// twice.
			if(!info.checked){
				info.checked = true;
				if (!mSelectPhotoInfos.contains(info)) {
					mSelectPhotoInfos.add(info);
				}
			}
			pickV.setText("确定(" + mSelectPhotoInfos.size() + ")");
			updateViews();
			// Because getItemPosition returns POSITION_NONE, this rebuilds the pages so the edited
			// path is loaded.
			samplePagerAdapter.notifyDataSetChanged();
			recyclerCommonAdapter.notifyItemChanged(mCurrentIndex);
		}

	}
	
	public void updateViews() {
		// Requires a non-empty preview list and an in-range mCurrentIndex; otherwise get throws.
		final PhotoInfo photoInfo = mPreviewPhotoInfos.get(mCurrentIndex);

		switchView.setImageResource(photoInfo.checked ? R.drawable.checkbox_f : R.drawable.checkbox_n);

		// imageType 为 2 或超高图片时不可编辑
		editV.setVisibility( photoInfo.imageType == 2  || photoInfo.getHeight() > MAX_HEIGHT ? View.INVISIBLE : View.VISIBLE);
		// The counter is one-based, so index 0 of 5 photos shows "1/5".
		titleV.setText(mCurrentIndex + 1 + "/" + mPreviewPhotoInfos.size());
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPreviewPhotoInfos.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final String imagePath = mPreviewPhotoInfos.get(position).getName();
			View imageLayout = inflater.inflate(R.layout.uilit_item_pager_image, container, false);
			final PhotoView imageView = (PhotoView) imageLayout.findViewById(net.duohuo.core.R.id.image);
			final SubsamplingScaleImageView imageItemBig = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.image_item_big);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// Photos taller than MAX_HEIGHT go to the subsampling view through FrescoHelper. All
			// others are decoded into the PhotoView, which alone gets the tap listener.
			if (mPreviewPhotoInfos.get(position).getHeight() > MAX_HEIGHT) {
				imageItemBig.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				FrescoHelper.loadBigImage(getActivity(), imageItemBig, imagePath, R.drawable.ic_launcher);
			} else {
				imageItemBig.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				loadLocalImage(imageView, spinner, imagePath);
			}
			((ViewPager) container).addView(imageLayout, 0);
			// Each page view takes its pager position as its view id.
			imageLayout.setId(position);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Reporting every page as gone makes each notifyDataSetChanged recreate all pages
			// instead of keeping stale images.
			return POSITION_NONE;
		}
	}

	PhotoViewAttacher.OnPhotoTapListener click = new PhotoViewAttacher.OnPhotoTapListener() {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// Each tap flips the navigation bar and the toolbar independently, giving a
			// full-screen view of the photo.
			naviBar.setVisibility(naviBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			toolBar.setVisibility(toolBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	};

	public void loadLocalImage(final PhotoView imageView, final ProgressBar spinner, final String url) {
		imageView.setOnPhotoTapListener(click);
		imageView.setMaximumScale(5);
		// The tag records which path this view expects. doInUI uses it to drop a bitmap that
		// finishes after the view has been given another path.
		imageView.setTag(url);
		spinner.setVisibility(View.VISIBLE);
		ThreadWorker.execute(new Task(IocContainer.getShare().getApplicationContext()) {
			Bitmap bt;
			@Override
			public void doInBackground() {
				super.doInBackground();
				final File file = new File(url);
				try {
					// PhotoUtil decodes the file with 1000 by 1000 as the requested bounds. If
					// decoding throws, bt stays null and the view is given null.
					bt = PhotoUtil.getLocalImage(file, 1000, 1000);
				} catch (Exception e) {
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void doInUI(Object t, Integer type) {
				// The spinner is hidden even when the bitmap is discarded, so it never stays
				// visible.
				spinner.setVisibility(View.GONE);
				if (url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bt);
				}
			}
		});
	}
	
	public Context getActivity(){
		return this.mContext;
	}
	
	@Override
	public void dismiss(){
		if(onPreviewDismiss != null){
			onPreviewDismiss.onDismiss(0);
		}
		super.dismiss();
	}

	public void setOnPreviewDismiss(OnPreviewDismiss onPreviewDismiss) {
		this.onPreviewDismiss = onPreviewDismiss;
	}

	/**
	 * The listener receives CLICK_PREVIEW when the user confirms and 0 for every other way of
	 * closing.
	 */
	public static interface OnPreviewDismiss {
		public void onDismiss(int type);
	}
	
}
