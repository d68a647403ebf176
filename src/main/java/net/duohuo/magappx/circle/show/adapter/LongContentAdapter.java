/*
 * Backs a RecyclerView editor for a long post whose rows are JSONObjects, where each row's
 * "item_type" picks a header (title, paid-posting notice, category chips), a content row (text
 * plus optional picture or video) or a footer. Binding reads fields from each row and from the
 * Result json. User actions are passed on to OnClickCallbackListener, and drag starts go to
 * LongContentItemCallback. itemMove reorders the same list the caller passed in. Category
 * selection is kept in typeId, sortBox and types: the last two are captured when a header with
 * categories is bound, so bindType(String) can redraw the chips later.
 */
package net.duohuo.magappx.circle.show.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadPostItem;
import net.duohuo.magappx.circle.show.swipcallback.LongContentItemCallback;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.RoundImagaView;

public class LongContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Replaced by the constructor's list reference, so reorders made by itemMove are visible to
     * whoever passed the list in.
     */
    private List<JSONObject> list = new ArrayList<>();
    private LongContentItemCallback longContentItemCallback;
    /**
     * Categories parsed from the Result, stored only when a header is bound with at least one
     * category; bindType(String) redraws from them.
     */
    List<ThreadPostItem.TypesBean> types;
    private Context mContext;
    private Result result;
    private String contentId;
    /**
     * Selected category id kept as a string; chips compare it against "" + getId(), e.g. id 5
     * matches "5".
     */
    private String typeId;
    /**
     * Static, so it is shared by every adapter instance; when non-null it is written into the
     * header title on each header bind.
     */
    public static CharSequence charSequence;

    private RecyclerView recyclerView;
    /**
     * These values must equal the "item_type" stored in the rows, because getItemViewType returns
     * that field unchanged.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_NORMAL = 1000;
    private final int TYPE_FOOTER = 1002;
    /**
     * Chip container of the most recently bound header that had categories; null until then.
     */
    LinearLayout sortBox;
    OnClickCallbackListener onClickCallbackListener;
    //是否需要选择分类
    private boolean typeRequire;

    /**
     * A null result makes the header skip the pay notice and categories. A non-empty contentId
     * hides the pay notice and lets "http" pictures load through the Fresco view.
     */
    public LongContentAdapter(Context context, RecyclerView recyclerView, List list, Result result, String contentId) {
        mContext = context;
        this.recyclerView = recyclerView;
        this.list = list;
        this.result = result;
        this.contentId = contentId;
    }


    public void setLongContentItemCallback(LongContentItemCallback longContentItemCallback) {
        this.longContentItemCallback = longContentItemCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other viewType falls through to null, so each row's "item_type" has to be one of the
        // three constants.
        if (viewType == TYPE_HEADER) {
            return new LongContentHeardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.long_content_heard_item, parent, false));
        } else if (viewType == TYPE_NORMAL) {
            return new LongContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.long_content_item, parent, false), mContext);
        } else if (viewType == TYPE_FOOTER) {
            return new LongContentBottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.long_content_bottom_item, parent, false));
        }
        return null;
    }

    class LongContentBottomViewHolder extends RecyclerView.ViewHolder {

        public LongContentBottomViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Title EditText is bound from butterknife.R.id.title, while the other views come from the
     * app's R.
     */
    public static class LongContentHeardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.show_toast)
        TextView showToastV;
        @BindView(R.id.sort_box)
        LinearLayout sortBox;
        @BindView(R.id.blank)
        View typeLineV;
        @BindView(butterknife.R.id.title)
        EditText titleV;

        public LongContentHeardViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * The constructor paints the set-cover overlay as a translucent black gradient with 4dp
     * corners running bottom to top.
     */
    public static class LongContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.loading)
        View loadingV;
        @BindView(R.id.item)
        View itemV;
        @BindView(R.id.close)
        View closeV;
        @BindView(R.id.pic)
        RoundImagaView picV;
        @BindView(R.id.pic1)
        FrescoImageView pic1V;
        @BindView(net.duohuo.core.R.id.add)
        View addV;
        @BindView(R.id.video_label)
        View videoLabelV;
        @BindView(R.id.count)
        TextView countV;
        @BindView(R.id.menu)
        View toastV;
        @BindView(R.id.paragraph)
        View paragraphV;
        @BindView(net.duohuo.core.R.id.content)
        TextView contentV;
        @BindView(R.id.item_box)
        View itemBoxV;
        @BindView(R.id.add_box)
        View addBoxV;
        @BindView(R.id.setcover)
        View setcoverV;

        public LongContentViewHolder(View inflate, Context mContext) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            ShapeUtil.shapeRectShadow(setcoverV, "#80000000", "#80000000", IUtil.dip2px(mContext, 4), GradientDrawable.Orientation.BOTTOM_TOP);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return SafeJsonUtil.getInteger(list.get(position), "item_type");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the same field getItemViewType returned, so each cast below matches the
        // holder type onCreateViewHolder built.
        int itemType = SafeJsonUtil.getInteger(list.get(position), "item_type");
        if (TYPE_HEADER == itemType) {
            final LongContentHeardViewHolder holder1 = (LongContentHeardViewHolder) holder;
            if (result != null) {
                JSONObject jsonObject = SafeJsonUtil.getJSONObject(result.json(), "pay_config");

                // The pay notice shows only when contentId is empty and "is_open_pay" is present
                // and not -1; otherwise it is hidden.
                if (TextUtils.isEmpty(contentId)) {
                    if (jsonObject.getInteger("is_open_pay") != null && jsonObject.getInteger("is_open_pay") != -1) {
                        holder1.showToastV.setVisibility(View.VISIBLE);
                    } else {
                        holder1.showToastV.setVisibility(View.GONE);
                    }
                } else {
                    holder1.showToastV.setVisibility(View.GONE);
                }
                // An empty "pay_num" falls back to "0", so the notice then reads as paying 0 yuan.
                String text = jsonObject.getString("pay_num");
                if(TextUtils.isEmpty(text)){
                    text = "0";
                }
                holder1.showToastV.setText("该圈子发帖需要付费" + text + "元");
                // Categories come from result.getList(). An empty or null list hides sortBox and
                // leaves types, sortBox and typeRequire as they were.
                List<ThreadPostItem.TypesBean> types = SafeJsonUtil.parseList(result.getList(), ThreadPostItem.TypesBean.class);
                boolean havaType = types != null && types.size() > 0;
                holder1.sortBox.setVisibility(havaType ? View.VISIBLE : View.GONE);
                if (havaType) {
                    this.sortBox = holder1.sortBox;
                    this.types = types;
                    bindType(holder1.sortBox, types);
                    typeRequire = "1".equals(SafeJsonUtil.getString(result.json(), "type_require"));
                }
            }
            // Hands the title field to the listener on every header bind so it can read or watch
            // the title.
            if(onClickCallbackListener != null){
                onClickCallbackListener.getEditText(holder1.titleV);
            }

            if(charSequence != null){
                holder1.titleV.setText(charSequence);
            }

            // Replaces any previous filters with a 40-character limit each time the header binds.
            holder1.titleV.setFilters(new InputFilter[]{new MyLengthFilter(40)});
        } else if (TYPE_NORMAL == itemType) {
            final LongContentViewHolder holder1 = (LongContentViewHolder) holder;
            if (result != null) {
                SafeJsonUtil.getString(result.json(), "publish_tips_text");
                // The hint is set only when a Result is present.
                holder1.contentV.setHint("点击添加文字");
            }
            final JSONObject json = list.get(position);
            // "isShow" decides whether the whole row body is visible.
            holder1.itemV.setVisibility(SafeJsonUtil.getBoolean(json, "isShow") ? View.VISIBLE : View.GONE);

            String str = SafeJsonUtil.getString(json, "content");
            holder1.contentV.setText(TextFaceUtil.parseTopicLink(str));
            // The count ignores link markup. For example, "<a href='x'>#tag#</a>hi" becomes
            // "#tag#hi", which shows "7字"; null or empty content shows "0字".
            holder1.countV.setText((TextUtils.isEmpty(removeALabel(str)) ? 0 : removeALabel(str).length()) + "字");
            // Either an "http" URL or a local file path. Which view shows it depends on contentId
            // and the prefix below.
            final String pic = SafeJsonUtil.getString(json, "loca_pic");
            int upload = SafeJsonUtil.getInteger(json, "upload");

            // upload 1 shows the picture with the loading indicator, 2 shows it without the
            // indicator, and any other value shows only the add button.
            if (upload == 1) {
                holder1.loadingV.setVisibility(View.VISIBLE);
                holder1.addV.setVisibility(View.GONE);
                holder1.videoLabelV.setVisibility(SafeJsonUtil.getBoolean(json, "isVideo") ? View.VISIBLE : View.GONE);
                holder1.setcoverV.setVisibility(SafeJsonUtil.getBoolean(json, "isVideo") ? View.VISIBLE : View.GONE);
                // A remote URL while contentId is set goes to the Fresco view. Everything else is
                // treated as a file path and decoded off the UI thread.
                if (!TextUtils.isEmpty(contentId) && pic.startsWith("http")) {
                    holder1.picV.setVisibility(View.GONE);
                    holder1.pic1V.setVisibility(View.VISIBLE);
                    holder1.pic1V.loadView(pic, R.color.image_def);
                } else {
                    holder1.picV.setVisibility(View.VISIBLE);
                    holder1.pic1V.setVisibility(View.GONE);
                    // The path is tagged before the async load so the result is applied only if
                    // this recycled holder still shows the same picture.
                    holder1.picV.setTag(pic);

                    ThreadWorker.execute(new Task(IocContainer.getShare().getApplicationContext()) {
                        Bitmap bt;

                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            File image = new File(pic);
                            try {
                                // Passes 1000 by 1000 to PhotoUtil.getLocalImage. Any exception is
                                // swallowed and bt stays null, so doInUI then sets a null bitmap.
                                bt = PhotoUtil.getLocalImage(image, 1000, 1000);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void doInUI(Object b, Integer i) {
                            // If the holder was rebound to another row meanwhile, its tag differs
                            // and the stale bitmap is dropped.
                            if (pic.equals(holder1.picV.getTag())) {
                                holder1.picV.setImageBitmap(bt);
                            }
                        }
                    });
                }
            } else if (upload == 2) {
                // Same picture handling as upload 1, except that the loading indicator stays
                // hidden.
                holder1.addV.setVisibility(View.GONE);
                holder1.loadingV.setVisibility(View.GONE);
                holder1.setcoverV.setVisibility(SafeJsonUtil.getBoolean(json, "isVideo") ? View.VISIBLE : View.GONE);
                holder1.videoLabelV.setVisibility(SafeJsonUtil.getBoolean(json, "isVideo") ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(contentId) && pic.startsWith("http")) {
                    holder1.picV.setVisibility(View.GONE);
                    holder1.pic1V.setVisibility(View.VISIBLE);
                    holder1.pic1V.loadView(pic, R.color.image_def);
                } else {
                    holder1.picV.setVisibility(View.VISIBLE);
                    holder1.pic1V.setVisibility(View.GONE);
                    holder1.picV.setTag(pic);

                    ThreadWorker.execute(new Task(IocContainer.getShare().getApplicationContext()) {
                        Bitmap bt;

                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            File image = new File(pic);
                            try {
                                bt = PhotoUtil.getLocalImage(image, 1000, 1000);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void doInUI(Object b, Integer i) {
                            if (pic.equals(holder1.picV.getTag())) {
                                holder1.picV.setImageBitmap(bt);
                            }
                        }
                    });
                }
            } else {
                // No picture attached: only the add button is visible, and every picture and video
                // overlay is hidden.
                holder1.addV.setVisibility(View.VISIBLE);
                holder1.picV.setVisibility(View.GONE);
                holder1.pic1V.setVisibility(View.GONE);
                holder1.loadingV.setVisibility(View.GONE);
                holder1.videoLabelV.setVisibility(View.GONE);
                holder1.setcoverV.setVisibility(View.GONE);
            }
            // Each listener reports the position this row had when it was bound. addView is told
            // isShow is false.
            holder1.toastV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.addView(v, false, position);
                    }
                }
            });
            holder1.closeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.removeView(position);
                    }
                }
            });

            // ACTION_DOWN on the paragraph handle starts a drag of this holder. Returning false
            // leaves the touch unconsumed so other handling still runs.
            holder1.paragraphV.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (longContentItemCallback != null) {
                            longContentItemCallback.startDragItem(holder);
                        }
                    }
                    return false;
                }
            });
            holder1.addV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.uploadPic(position);
                    }
                }
            });

            // Both picture views send the same click with the row's "isVideo" flag, whichever of
            // the two is visible.
            holder1.picV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClickPic(SafeJsonUtil.getBoolean(json, "isVideo"), position);
                    }
                }
            });
            holder1.pic1V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClickPic(SafeJsonUtil.getBoolean(json, "isVideo"), position);
                    }
                }
            });
            holder1.setcoverV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onSetCover(position);
                    }
                }
            });

            holder1.contentV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClcikText(position);
                    }
                }
            });

            // Clicks on the content row's box and on the footer both go to the argument-less
            // onClick().
            holder1.itemBoxV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClick();
                    }
                }
            });
        } else {
            // Every item_type that is neither header nor normal is bound as the footer.
            LongContentBottomViewHolder longContentBottomViewHolder = (LongContentBottomViewHolder) holder;
            longContentBottomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCallbackListener != null) {
                        onClickCallbackListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * Stores the selection and, if a header with categories was already bound, redraws its chips
     * at once. Otherwise the next header bind picks the selection up.
     */
    public void bindType(String typeId) {
        this.typeId = typeId;
        if (sortBox != null && types != null) {
            bindType(sortBox, types);
        }
    }

    /**
     * Rebuilds the chips from scratch: one TextView per category with a 16dp radius and a 10dp
     * left margin. The chip matching typeId gets the link colour with white text; the others get
     * #F5F6F8 with dark grey text.
     */
    private void bindType(final LinearLayout sortBox, List<ThreadPostItem.TypesBean> types) {
        sortBox.removeAllViews();
        int w = IUtil.dip2px(mContext, 10);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles every child of the chip row, highlighting only the clicked chip. This
                // relies on each child being a TextView, which holds because this method adds only
                // those.
                ViewGroup parent = (ViewGroup) v.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TextView textView = (TextView) parent.getChildAt(i);
                    ShapeUtil.shapeRect(textView, IUtil.dip2px(mContext, 16), textView.equals(v) ? mContext.getResources().getColor(R.color.link) : Color.parseColor("#F5F6F8"));
                    textView.setTextColor(ContextCompat.getColor(mContext, textView.equals(v) ? R.color.white : R.color.grey_dark));
                }
                // The tag is the TypesBean set below. A null tag leaves the restyle in place but
                // keeps the previous typeId and does not notify the listener.
                ThreadPostItem.TypesBean typesBean = (ThreadPostItem.TypesBean) v.getTag();

                if (typesBean == null) {
                    return;
                }
                // Stored so a later rebind of the header keeps this chip highlighted.
                typeId = "" + typesBean.getId();
                if (onClickCallbackListener != null) {
                    onClickCallbackListener.onClickType(typeId);
                }
            }
        };
        for (int i = 0; i < types.size(); i++) {
            TextView textView1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_sort, null);
            textView1.setTextColor(ContextCompat.getColor(mContext, R.color.grey_dark));
            textView1.setText(types.get(i).getName());
            if (!TextUtils.isEmpty(typeId) && typeId.equals("" + types.get(i).getId())) {
                ShapeUtil.shapeRect(textView1, IUtil.dip2px(mContext, 16), mContext.getResources().getColor(R.color.link));
                textView1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                ShapeUtil.shapeRect(textView1, IUtil.dip2px(mContext, 16), "#F5F6F8");
            }
            textView1.setOnClickListener(onClickListener);
            textView1.setTag(types.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = w;
            sortBox.addView(textView1, layoutParams);
        }
    }


    /**
     * Moves one row by repeated adjacent swaps. From 1 to 3 on [A,B,C,D]: swap(1,2) gives
     * [A,C,B,D], then swap(2,3) gives [A,C,D,B]. B ends at 3 and the rows between shift by one,
     * which matches what notifyItemMoved reports.
     */
    public void itemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }


    public void setOnClickCallbackListener(OnClickCallbackListener onClickCallbackListener) {
        this.onClickCallbackListener = onClickCallbackListener;
    }

    /**
     * Implemented by the screen hosting the editor. Every pos argument is the adapter position
     * captured when the row was bound.
     */
    public interface OnClickCallbackListener {

        void getEditText(EditText editText);

        void onClickType(String typeId);

        void onClick();

        void addView(View view, boolean isShow, int pos);

        void removeView(int pos);

        void uploadPic(int pos);

        void onClickPic(boolean isVideo, int pos);

        void onSetCover(int pos);

        void onClcikText(int pos);
    }

    /**
     * Strips opening <a ...> tags and closing </a> tags but keeps the link text. Null input yields
     * an empty string.
     */
    public String removeALabel(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        Pattern p_a;
        Matcher m_a;
        // The lazy [^<]*? stops at the first '>' and cannot cross another '<', so each opening tag
        // is removed on its own.
        p_a = Pattern.compile("<a[^<]*?>");
        m_a = p_a.matcher(htmlStr);
        htmlStr = m_a.replaceAll("");
        p_a = Pattern.compile("</a>");
        m_a = p_a.matcher(htmlStr);
        htmlStr = m_a.replaceAll("");
        return htmlStr;
    }

    /**
     * Caps the total length like Android's LengthFilter, but shows a short toast when no more
     * characters fit.
     */
    public static class MyLengthFilter implements InputFilter {
        private final int mMax;

        public MyLengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Room left after the replaced range is removed. With max 40, 38 chars in dest,
            // nothing selected and 5 pasted: keep = 40 - 38 = 2.
            int keep = mMax - (dest.length() - (dend - dstart));
            // The field is full (or the edit would exceed it with no room), so the insertion is
            // dropped and the user is told.
            if (keep <= 0) {
                Ioc.get(IDialog.class).showToastShort(Ioc.getCurrentActivity(), "输入字数已达上限");
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // keep becomes an end index into source, e.g. start 0 and room 2 give end 2. If
                // the cut falls right after a high surrogate, one char is dropped so a surrogate
                // pair is not split; if that leaves nothing, the insertion is rejected.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
