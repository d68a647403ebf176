/*
 * Shows JSON items as cards in a two-column RecyclerView and handles taps on cards, ad cards and
 * the applaud button. Loading and paging go through dataPage, which is built over the same Net
 * object as listNet, so param, cache and showProgress calls here change the request that dataPage
 * works with. Items are held in vaules; addAll, remove and clear change the list under lock and
 * send the matching RecyclerView notifications. Binding chooses between a normal content card and
 * a "pic_ad" card, and updatePicLayout sizes the image for both. Each click listener reads its
 * item back from the view tag set during binding.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CachePolicy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class MagRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Monitor held by addAll, remove and clear while they change vaules.
     */
    private final Object lock = new Object();

    /**
     * Backing list for every card; getItemCount and onBindViewHolder index it directly by adapter
     * position.
     */
    public List<JSONObject> vaules = new ArrayList<JSONObject>();
    /**
     * Column width in pixels: screen width minus 45dp, split across two columns. For example, on a
     * 1080px screen where dip2px returns 135, this gives (1080 - 135) / 2 = 472.
     */
    int picWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(Ioc.getApplicationContext(), 45)) / 2;
    /**
     * Three fixed card heights, scaled from picWidth by ratios over 165. With picWidth 472 they
     * come to 706 (max), 629 (middle) and 354 (min).
     */
    int maxHeight = (int) ((float) picWidth * 247 / 165);
    int middleHeight = (int) ((float) picWidth * 220 / 165);
    int minHeight = (int) ((float) picWidth * 124 / 165);
    Context mcontext;
    /**
     * Copy of the request parameters that holds only non-null, non-empty values.
     */
    public HashMap<String,Object> params = new HashMap<>();

    	/**
    	 * Always forwards the pair to listNet, even when the value is null or empty. The local
    	 * params map then drops the key for null or an empty String and stores it otherwise.
    	 */
    	public void param(String key,Object val){
    	    listNet.param(key,val);
    	    if (val == null) {
                params.remove(key);
            } else {
                if (val instanceof String) {
                    if (TextUtils.isEmpty((String) val)) {
                        params.remove(key);
                    } else {
                        params.put(key, val);
                    }
                } else {
                    params.put(key, val);
                }
            }
        }

    Net listNet;

    ReceycleDataPage dataPage;

    String mType;

    /**
     * Without a type, mType stays null and the multi-picture badge always shows the picture count.
     */
    public MagRecycleAdapter(Context context, String url) {
        this.mcontext = context;
        this.listNet = Net.url(url);
        this.listNet.showProgress(false);
        this.dataPage = new ReceycleDataPage(listNet, this);
    }

    /**
     * type changes only the multi-picture badge. "infoWaterfallList" shows fixed text instead of a
     * count.
     */
    public MagRecycleAdapter(Context context, String url, String type) {
        this.mcontext = context;
        this.listNet = Net.url(url);
        this.listNet.showProgress(false);
        this.dataPage = new ReceycleDataPage(listNet, this);
        this.mType = type;
    }

    public void cache(CachePolicy cachePolicy) {
        listNet.cache(cachePolicy);
    }

    public void cache() {
        listNet.cache();
    }

    /**
     * The next five methods forward straight to dataPage, which owns paging state such as the
     * current page and whether more pages exist.
     */
    public void singlePage() {
        dataPage.singlePage();
    }

    public void refresh() {
        dataPage.refresh();
    }


    public Boolean hasMore() {
        return dataPage.hasMore();
    }

    public void next() {
        dataPage.next();
    }

    public void hideProgress() {
        listNet.showProgress(false);
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack onLoadSuccessCallBack) {
        dataPage.addOnLoadSuccessCallBack(onLoadSuccessCallBack);
    }

    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack onLoadSuccessCallBack) {
        dataPage.setTempOnLoadSuccessCallBack(onLoadSuccessCallBack);
    }


    public void setOnLoadPageListener(DataPage.OnLoadPageListener onLoadPageListener) {
        dataPage.setOnLoadPageListener(onLoadPageListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_staggeredgrid_dataview, parent, false);
        return new CardViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            JSONObject jsonObject = vaules.get(position);
            CardViewHolder viewHolder = ((CardViewHolder) holder);
            // Items whose _type is not "pic_ad" get the full content card. Each view's visibility
            // is set on every bind because recycled holders may still carry state from an ad card.
            if (!"pic_ad".equals(SafeJsonUtil.getString(jsonObject, "_type"))) {
                viewHolder.contentLayoutV.setVisibility(View.VISIBLE);

                viewHolder.numV.setVisibility(View.VISIBLE);
                viewHolder.playV.setVisibility(View.VISIBLE);
                viewHolder.contentV.setVisibility(View.VISIBLE);
                // The article group is shown only when show_content_type is 3.
                viewHolder.articleGroup.setVisibility(SafeJsonUtil.getInteger(jsonObject, "show_content_type") == 3 ? View.VISIBLE : View.GONE);
                // Only the first entry of pics_arr is shown. When it is missing, updatePicLayout
                // hides the image.
                JSONObject pic = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(jsonObject, "pics_arr"), "0");
                updatePicLayout(pic,viewHolder,false);
                //内容为空时 不显示
                if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "content"))) {
                    viewHolder.contentV.setVisibility(View.GONE);
                } else {
                    viewHolder.contentV.setVisibility(View.VISIBLE);
                    viewHolder.contentV.setText(TextFaceUtil.parseTopicLink(TextFaceUtil.removeALabel(SafeJsonUtil.getString(jsonObject, "content"))));
                }
                // Link detection and underline stripping run even on hidden, empty content, so the
                // TextView is always left in the same processed state.
                TextFaceUtil.addLinks(viewHolder.contentV);
                TextFaceUtil.stripUnderlines(viewHolder.contentV);


                viewHolder.nameV.setText(SafeJsonUtil.getString(jsonObject, "user.name"));
                boolean isVip = "1".equals(SafeJsonUtil.getString(jsonObject, "user.is_vip"));
                String vipColor = SafeJsonUtil.getString(jsonObject, "user.vip_name_color");
                // VIP users get their vip_name_color and others get grey. When that color string
                // is empty, the next step overrides it with the vip_color resource for VIPs, or
                // grey.
                viewHolder.nameV.setTextColor(isVip ? SafeJsonUtil.parseColor(vipColor) : ContextCompat.getColor(mcontext, R.color.grey_light));
                if (TextUtils.isEmpty(vipColor)) {
                    viewHolder.nameV.setTextColor(ContextCompat.getColor(mcontext, "1".equals(SafeJsonUtil.getString(jsonObject, "user.is_vip")) ? R.color.vip_color : R.color.grey_light));
                }
                viewHolder.nameV.setTypeface(Typeface.defaultFromStyle("1".equals(SafeJsonUtil.getString(jsonObject, "user.is_vip")) ? Typeface.BOLD : Typeface.NORMAL));
                viewHolder.headV.loadCircleView(SafeJsonUtil.getString(jsonObject, "user.head"), R.color.image_def, true);

                // The item is stored as the tag so itemClick can read it back without a position
                // lookup.
                viewHolder.layoutV.setOnClickListener(itemClick);
                viewHolder.layoutV.setTag(jsonObject);

                viewHolder.playV.setVisibility(TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url")) ? View.GONE : View.VISIBLE);


                // The picture-count badge appears only for items without video that have more than
                // one picture. Items with one picture or with a video keep it hidden.
                if (TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url")) && SafeJsonUtil.getJSONArray(jsonObject, "pics_arr").size() > 1) {
                    if (TextUtils.isEmpty(mType)) {
                        viewHolder.numV.setText(SafeJsonUtil.getJSONArray(jsonObject, "pics_arr").size() + "图");
                    } else {
                        viewHolder.numV.setText("infoWaterfallList".equals(mType) ? "多图" : SafeJsonUtil.getJSONArray(jsonObject, "pics_arr").size() + "图");
                    }

                    viewHolder.numV.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.numV.setVisibility(View.GONE);
                }


                // A count below 1 shows the fixed label and any other count shows the number.
                // onplaudClick repeats this rule after a toggle.
                viewHolder.clickV.setText(SafeJsonUtil.getInteger(jsonObject,"applaud_count") < 1 ? "赞":"" + SafeJsonUtil.getInteger(jsonObject,"applaud_count"));
                viewHolder.applaudV.setOnClickListener(onplaudClick);
                viewHolder.applaudV.setTag(jsonObject);
                viewHolder.applaudIconV.setImageResource(SafeJsonUtil.getBoolean(jsonObject,"is_applaud") ? R.drawable.list_waterfall_icon_praise_f : R.drawable.list_waterfall_icon_praise_n);
                // The certification badge over the avatar appears only when cert_pic_url is
                // non-empty.
                if(!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject,"user.cert_pic_url"))){
                    viewHolder.headTagV.loadView(SafeJsonUtil.getString(jsonObject,"user.cert_pic_url"), R.color.image_def);
                    viewHolder.headTagV.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.headTagV.setVisibility(View.GONE);
                }

            } else {
                // Ad items read their image from "pic_arr" and keep the unclamped height. All
                // content views are hidden and a tap goes to adClick.
                JSONObject pic = SafeJsonUtil.getJSONObject(SafeJsonUtil.getJSONArray(jsonObject, "pic_arr"), "0");
                updatePicLayout(pic,viewHolder,true);
                viewHolder.contentLayoutV.setVisibility(View.GONE);
                viewHolder.headTagV.setVisibility(View.GONE);
                viewHolder.contentV.setVisibility(View.GONE);
                viewHolder.numV.setVisibility(View.GONE);
                viewHolder.playV.setVisibility(View.GONE);
                viewHolder.articleGroup.setVisibility(View.GONE);
                viewHolder.layoutV.setOnClickListener(adClick);
                viewHolder.layoutV.setTag(jsonObject);
            }
        } catch (Exception e) {
        }
    }



    /**
     * Sizes the card image to picWidth and a height scaled from the picture's width and height.
     * Normal cards snap that height to one of three fixed values, while ads keep it.
     */
    public void updatePicLayout(JSONObject pic,CardViewHolder vh,boolean isAd) {
        if(pic == null || pic.size()<=0 ){
            vh.picV.setVisibility(View.GONE);
        }else{
            vh.picV.setVisibility(View.VISIBLE);
            // The height keeps the picture's aspect ratio at column width. For example, a
            // 1000x1400 picture in a 472px column gives 472 / 1000 * 1400 = 660.
            int picHeight = (int) ((float)picWidth / SafeJsonUtil.getInteger(pic,"width") * SafeJsonUtil.getInteger(pic,"height"));
            // Snapping rule: above maxHeight becomes maxHeight, from middleHeight to maxHeight
            // becomes middleHeight, and anything shorter becomes minHeight. With the numbers
            // above, 660 falls between 629 and 706 and becomes 629.
            if(!isAd) {
                if (picHeight > maxHeight) {
                    picHeight = maxHeight;
                } else {
                    if (picHeight >= middleHeight && picHeight <= maxHeight) {
                        picHeight = middleHeight;
                    } else {
                        picHeight = minHeight;
                    }
                }
            }
            // The layout height and the image view's own size are both set, so the loaded picture
            // is drawn at exactly picWidth by picHeight.
            ViewGroup.LayoutParams lp = vh.picV.getLayoutParams();
            lp.height = picHeight;
            vh.picV.setLayoutParams(lp);
            vh.picV.setWidthAndHeight(picWidth,picHeight);
            vh.picV.loadView(API.fixUrl(SafeJsonUtil.getString(pic,"url")), R.color.image_def);

        }
    }

    /**
     * 带 payload 时不重新绑定
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload leaves the holder untouched, so a partial-change notification keeps
        // the views as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return vaules.size();
    }

    /**
     * A null list does nothing. New items go at the end, and only the inserted range is announced,
     * starting at the old size.
     */
    public void addAll(List<JSONObject> list) {
        if (list == null)
            return;

        int oldSize = vaules.size();
        synchronized (lock) {
            vaules.addAll(list);
            notifyItemRangeInserted(oldSize, list.size());
        }
    }


    /**
     * Out-of-range positions change nothing in the list, but the removal notifications below are
     * still sent.
     */
    public void remove(int position) {
        synchronized (lock) {
            if (position < vaules.size() && position >= 0) {
                vaules.remove(position);
            }
        }

        notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound. For example, with five items,
        // removing position 1 leaves four and refreshes positions 1 to 3.
        if (position != vaules.size()) { // Don't notify if last row removed
            notifyItemRangeChanged(position, vaules.size() - position);
        }
    }

    public void clear() {
        synchronized (lock) {
            vaules.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the applaud state optimistically once the user is logged in. mcontext must be an
     * Activity because it is cast for the login check.
     */
    View.OnClickListener onplaudClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            UserApi.afterLogin((Activity) mcontext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    // v is the applaud layout, and its tag is the item bound to it. The count and
                    // flag are changed in that JSON object so later rebinds show the new state.
                    // For example, count 5 with is_applaud true becomes 4 with false.
                    JSONObject jsonObject = (JSONObject) v.getTag();
                        boolean isApplaud = SafeJsonUtil.getBoolean(jsonObject, "is_applaud");
                        jsonObject.put("applaud_count", SafeJsonUtil.getInteger(jsonObject, "applaud_count") + (isApplaud ? -1 : 1));
                        jsonObject.put("is_applaud", !isApplaud);
                    ((TextView) v.findViewById(R.id.click)).setText(SafeJsonUtil.getInteger(jsonObject,"applaud_count") < 1 ? "赞":"" + SafeJsonUtil.getInteger(jsonObject,"applaud_count"));
                    ((ImageView) v.findViewById(R.id.applaud_icon)).setImageResource(SafeJsonUtil.getBoolean(jsonObject,"is_applaud") ? R.drawable.list_waterfall_icon_praise_f : R.drawable.list_waterfall_icon_praise_n);

                    // isApplaud still holds the state from before the toggle, so an item that was
                    // not applauded posts to the add endpoint and one that was applauded posts to
                    // the cancel endpoint. The response is ignored, so the local change stays
                    // whatever the server returns.
                    Net applaudNet = Net.url(!isApplaud ? "https://api.example/mag/circle/v1/show/contentAddApplaud" : "https://api.example/mag/circle/v1/show/contentCancelApplaud");
                    applaudNet.param("content_id", SafeJsonUtil.getString(jsonObject, "id"));
                    applaudNet.showProgress(false);
                    applaudNet.post(new Task<Result>() {
                        @Override
                        public void onResult(Result d) {
                        }
                    });
                }
            });

        }
    };

    /**
     * Opening order: a non-empty video_url opens the video player with the numeric id, then a
     * non-empty link goes through UrlScheme, and otherwise the detail view opens by id.
     */
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            if (!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "video_url"))){
                Intent intent = new Intent(mcontext, VideoPlayActivity.class);
                intent.putExtra("contentId", SafeJsonUtil.getInteger(jsonObject, "id"));
                mcontext.startActivity(intent);
            } else if (!TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "link"))){
                UrlScheme.toUrl(mcontext, SafeJsonUtil.getString(jsonObject,"link"));
            } else{
            //文章详情
                UrlSchemeProxy.showView(mcontext).id(SafeJsonUtil.getString(jsonObject, "id")).go();
            }

        }
    };

    /**
     * Ad cards always go through their link, with no other target to fall back on.
     */
    View.OnClickListener adClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject jsonObject = (JSONObject) v.getTag();
            UrlScheme.toUrl(mcontext, SafeJsonUtil.getString(jsonObject,"link"));
        }
    };




    /**
     * Holds the views of one card, bound by ButterKnife from item_staggeredgrid_dataview when the
     * holder is created.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        FrescoImageView picV;
        @BindView(R.id.head_tag)
        FrescoImageView headTagV;

        @BindView(net.duohuo.core.R.id.content)
        TextView contentV;
        @BindView(R.id.head)
        FrescoImageView headV;
        @BindView(R.id.layout)
        View layoutV;
        @BindView(R.id.name)
        TextView nameV;
        @BindView(R.id.num)
        TextView numV;
        @BindView(R.id.icon_play)
        View playV;
        @BindView(R.id.click)
        TextView clickV;
        @BindView(R.id.applaud_layout)
        LinearLayout applaudV;
        @BindView(R.id.applaud_icon)
        ImageView applaudIconV;
        @BindView(R.id.article_group)
        View articleGroup;
        @BindView(R.id.content_layout)
        View contentLayoutV;


        CardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
