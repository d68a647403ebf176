/*
 * Shows a preview of a long post from a JSON draft passed in as an extra, with its title, author
 * header and a flat list of text, image and video items. It also works out the cover type, cover
 * picture ids and a short description. onCreate walks the draft once and fills three things: the
 * display list, pics_arr (every image and video item, in order) and newContentArray (the blocks to
 * publish). The set-cover button sends the cover state to EditCoverAndTitleActivity, and
 * onActivityResult overwrites the title, description, cover type and ids. The publish action
 * returns all of these to the caller as a JSON string under "result", then finishes.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.LinearListView;
import net.duohuo.magappx.main.login.model.UserPreference;

public class PreViewActivity extends MagBaseActivity {

    JSONObject preJo;

    HeadDataView headDataView;

    UserNameDataView nameDataView;

    @BindView(butterknife.R.id.title)
    TextView titleV;

    @BindView(R.id.linearlayout)
    LinearListView linearListV;

    @BindView(butterknife.R.id.time)
    TextView timeV;

    @BindView(R.id.mode)
    TextView modeV;

    /**
     * JSON draft string from the starting intent; parsed into preJo at the start of onCreate, so
     * it must hold a JSON object with "title" and "content".
     */
    @Extra
    String data;

    /**
     * Cover picture ids sent on publish: one id for cover types 1 and 3, up to three
     * comma-separated ids for type 2.
     */
    String picAids;

    String content_desc;

    /**
     * Cover type as listed in caculateCoverType: 0 no image, 1 single image, 2 multiple images, 3
     * video.
     */
    int cover_type;

    JSONArray cover_arr = new JSONArray();

    /**
     * Image and video items in content order; these are the same objects shown by the adapter, so
     * keys added to them in onCreate appear in both.
     */
    JSONArray pics_arr = new JSONArray();


    boolean hasPic = false;


    /**
     * Set when any video item is seen; sent as is_video on publish and lets caculateCoverType tell
     * a video-only post from one with pictures.
     */
    boolean hasVoide = false;


    String[] pics;

    /**
     * Text of all text blocks joined with newlines; source of the description for a post without
     * content_id.
     */
    StringBuilder summary = new StringBuilder();


    /**
     * Draft content blocks to publish; image blocks have their list replaced by plain pic_aid
     * strings.
     */
    JSONArray newContentArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_preview_activity);
        setTitle("预览");
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 视频项只保留video_aid和pic_aid
                if (newContentArray != null) {
                    for (int i = 0; i < newContentArray.size(); i++) {
                        JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(newContentArray, i);
                        if ("video".equals(SafeJsonUtil.getString(jsonObject, "type"))) {
                            JSONArray videoArray = SafeJsonUtil.getJSONArray(jsonObject, "list");
                            // Only the first video of each block is rebuilt, as a new object
                            // holding just video_aid and pic_aid, so every other key is dropped.
                            // Removing it and inserting at index 0 keeps its place in the list.
                            if (videoArray.size() > 0) {
                                JSONObject jo = SafeJsonUtil.getJSONObjectFromArray(videoArray, 0);
                                String video_aid = SafeJsonUtil.getString(jo, "video_aid");
                                String url = SafeJsonUtil.getString(jo, "pic_aid");
                                videoArray.remove(jo);
                                JSONObject newJo = new JSONObject();
                                newJo.put("video_aid", video_aid);
                                newJo.put("pic_aid", url);
                                videoArray.add(0, newJo);
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                JSONObject jsonObject = new JSONObject();
                // The content array is stored as a JSON string nested inside the result object,
                // not as an array.
                jsonObject.put("content", newContentArray.toJSONString());
                jsonObject.put("title", titleV.getText().toString());
                jsonObject.put("pics", picAids);
                jsonObject.put("des", content_desc);
                jsonObject.put("cover_type", cover_type);
                jsonObject.put("is_video", hasVoide ? 1 : 0);
                intent.putExtra("result", jsonObject.toJSONString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        preJo = SafeJsonUtil.parseJSONObject(data);
        titleV.setText(SafeJsonUtil.getString(preJo, "title"));
        headDataView = new HeadDataView(getActivity(), findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(getActivity(), findViewById(R.id.name_box));
        // Defaults to the logged-in user. A non-empty mag_user in the draft replaces it; that
        // value is itself a JSON string whose "user" object is parsed.
        User user = SafeJsonUtil.parseBean(Ioc.get(UserPreference.class).userInfor, User.class);
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(preJo, "mag_user"))) {
            JSONObject jo = SafeJsonUtil.parseJSONObject(SafeJsonUtil.getString(preJo, "mag_user"));
            user = SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(jo, "user").toJSONString(), User.class);

        }

        headDataView.setData(user);
        nameDataView.setData(user);
        // Certification text is added after "just now" only when the user has one and it is marked
        // to show.
        if (user != null && SafeJsonUtil.getBoolean(user.getShowCertInfo()) && !TextUtils.isEmpty(user.getCertDes())) {
            timeV.setText("刚刚 · " + user.getCertDes());
        } else {
            timeV.setText("刚刚");
        }

        JSONArray contentArray = SafeJsonUtil.getJSONArray(preJo, "content");
        JSONArray contentPreViewArray = new JSONArray();
        // Counts images only, across all image blocks, so each image gets its index among images;
        // videos do not advance it. Example: img[a,b], video[v], img[c] gives a=0, b=1, c=2.
        int postion = 0;
        for (int i = 0; i < contentArray.size(); i++) {
            JSONObject jo = contentArray.getJSONObject(i);

            if ("text".equals(jo.getString("type"))) {
                contentPreViewArray.add(jo);
                if (!TextUtils.isEmpty(summary)) {
                    summary.append("\n");
                }
                summary.append(jo.getString("content"));
            } else if ("img".equals(jo.getString("type"))) {
                JSONArray images = jo.getJSONArray("list");
                JSONArray new_images = new JSONArray();
                for (int k = 0; k < images.size(); k++) {
                    JSONObject io = images.getJSONObject(k);
                    new_images.add(SafeJsonUtil.getString(io, "pic_aid"));
                    // Adds type and postion to each image object in place before it joins the
                    // display list and pics_arr; after the loop the block's own list is swapped
                    // for aid strings.
                    io.put("type", "img");
                    io.put("postion", postion);
                    postion++;
                    contentPreViewArray.add(io);
                    pics_arr.add(io);
                    hasPic = true;
                }
                jo.put("list", new_images);
            } else if ("video".equals(jo.getString("type"))) {
                JSONArray videos = jo.getJSONArray("list");
                for (int k = 0; k < videos.size(); k++) {
                    JSONObject video = videos.getJSONObject(k);
                    // Video objects keep all their fields here; publish is what trims them.
                    video.put("type", "video");
                    contentPreViewArray.add(video);
                    pics_arr.add(video);
                    hasVoide = true;
                }
            }
            newContentArray.add(jo);
        }
        LongContentAdapter longAdapter = new LongContentAdapter(getActivity(), contentPreViewArray);
        linearListV.setAdapter(longAdapter);
        linearListV.setVisibility(View.VISIBLE);
        // A draft with a content_id takes its cover settings and description from the draft;
        // otherwise they are computed from the collected media and text.
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(preJo, "content_id"))) {
            cover_type = SafeJsonUtil.getInteger(preJo, "cover_type");
            cover_arr = SafeJsonUtil.getJSONArray(preJo, "cover_arr");
            if (cover_type == 3 || cover_type == 1) {
                picAids = SafeJsonUtil.getString(cover_arr, "0.aid");
            } else if (cover_type == 2) {
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the aids of the first three covers at most, with no trailing comma: two
                // covers give "a,b", and four give "a,b,c".
                for (int i = 0; i < 3; i++) {
                    if (cover_arr.size() > i) {
                        stringBuilder.append(SafeJsonUtil.getString(SafeJsonUtil.getJSONObjectFromArray(cover_arr, i), "aid"));
                        if (i != 2 && i != cover_arr.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                }
                picAids = stringBuilder.toString();
            }
            content_desc = SafeJsonUtil.getString(preJo, "des");

        } else {
            // The description is the summary with anchor tags removed, cut to 85 characters; a
            // 100-character summary keeps its first 85.
            cover_type = caculateCoverType();
            String des = removeALabel(summary.toString());
            content_desc = des.substring(0, des.length() <= 85 ? des.length() : 85);
            if (cover_type == 3 || cover_type == 1) {
                // For types 1 and 3 the first media item becomes the cover; with type 3 that is a
                // video item, whose pic_aid is used.
                cover_arr.add(SafeJsonUtil.getJSONObjectFromArray(pics_arr, 0));
                picAids = SafeJsonUtil.getString(cover_arr, "0.pic_aid");
            } else if (cover_type == 2) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < 3; i++) {

                    // Type 2 is only chosen when pics_arr has three or more items, so all three
                    // passes add an entry and the result is "a,b,c". cover_arr starts empty here,
                    // so index i matches pics_arr.
                    if (pics_arr.size() > i) {
                        cover_arr.add(SafeJsonUtil.getJSONObjectFromArray(pics_arr, i));
                        stringBuilder.append(SafeJsonUtil.getString(SafeJsonUtil.getJSONObjectFromArray(cover_arr, i), "pic_aid"));
                        if (i != 2) {
                            stringBuilder.append(",");
                        }
                    }
                }
                picAids = stringBuilder.toString();
            }
        }
    }

    /**
     * 去除a标签
     */
    public static String removeALabel(String str) {
        if (str == null) {
            return "";
        }
        Pattern pattern = Pattern.compile("<a[^<]*?>");
        Matcher matcher = pattern.matcher(str);
        String result = matcher.replaceAll("");
        pattern = Pattern.compile("</a>");
        matcher = pattern.matcher(result);
        return matcher.replaceAll("");
    }

    @OnClick(R.id.set_cover)
    public void toSetCover(View v) {
        Intent intent = new Intent(getActivity(), EditCoverAndTitleActivity.class);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", titleV.getText().toString().substring(0, titleV.getText().toString().length() <= 40 ? titleV.getText().toString().length() : 40));
        jsonObject.put("summary", content_desc);
        jsonObject.put("hasVideo", hasVoide);
        jsonObject.put("cover_arr", cover_arr);
        jsonObject.put("pics_arr", pics_arr);
        jsonObject.put("cover_type", cover_type);
        intent.putExtra("config_data", jsonObject.toJSONString());
        startActivityForResult(intent, 4164);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            JSONObject jsonObject = SafeJsonUtil.parseJSONObject(data.getStringExtra("result"));
            picAids = SafeJsonUtil.getString(jsonObject, "pics");
            content_desc = SafeJsonUtil.getString(jsonObject, "summary");
            titleV.setText(SafeJsonUtil.getString(jsonObject, "title"));

            cover_type = SafeJsonUtil.getInteger(jsonObject, "cover_type");
            cover_arr = SafeJsonUtil.getJSONArray(jsonObject, "cover_arr");
            // The mode label changes only here; before any edit it shows whatever the layout sets.
            if (cover_type == 0) {
                this.modeV.setText("无图模式");
            } else if (cover_type == 1) {
                this.modeV.setText("单图模式");
            } else if (cover_type == 2) {
                this.modeV.setText("三图模式");
            } else if (cover_type == 3) {
                this.modeV.setText("视频模式");
            }
        }
    }

    /**
     * Trace: no media gives 0; media with no image (video only) gives 3; fewer than three items
     * with an image gives 1; three or more give 2. Videos count toward the size, so two images and
     * one video give 2.
     */
    private int caculateCoverType() {
        //cover_type:封面类型,0无图1单图2多图3视频

        if (pics_arr.size() == 0) {
            return 0;
        } else {
            if (!hasPic) {
                return 3;
            } else {
                if (pics_arr.size() < 3) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }
    }


    /**
     * Shows the flat preview list. Text items use the text cell; image and video items share the
     * picture cell and differ only in the play icon.
     */
    public class LongContentAdapter extends BaseAdapter {

        LayoutInflater inflater;

        JSONArray array;

        public LongContentAdapter(Context context, JSONArray array) {
            inflater = LayoutInflater.from(context);
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return array.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than text or img, which here means video, maps to view type 2.
            JSONObject contentTemp = getItem(position);
            if ("text".equals(contentTemp.getString("type"))) {
                return 0;
            } else if ("img".equals(contentTemp.getString("type"))) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because there are three declared view types, a recycled view always comes from an
            // item of the same type, so the layout chosen here fits.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = inflater.inflate(R.layout.cell_show_longcontent_text, null);
                } else {
                    convertView = inflater.inflate(R.layout.cell_show_longcontent_pic, null);
                }
            }
            int itype = getItemViewType(position);
            if (itype == 0) {
                // Faces and topics are parsed first, then links are added and their underlines
                // removed; the movement method makes those links clickable.
                CharSequence charSequence = TextFaceUtil.parseTopicDigestAndTop(getItem(position).getString("content"), null, 0, 0);
                TextView v = (TextView) convertView.findViewById(net.duohuo.core.R.id.content);
                v.setMovementMethod(LinkMovementMethod.getInstance());
                v.setText(charSequence);
                TextFaceUtil.addLinks(v);
                TextFaceUtil.stripUnderlines(v);
            } else {
                JSONObject json = getItem(position);
                FrescoImageView picView = (FrescoImageView) convertView.findViewById(R.id.pic);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
                // The width is the screen width minus 20dp, and the height keeps the picture's
                // aspect ratio. Example: width 1000 with a 600x800 picture gives 1000*800/600 =
                // 1333. A missing or zero size falls back to 500 px.
                params.width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 20);
                if (SafeJsonUtil.getInteger(json, "pic_height") == 0 || SafeJsonUtil.getInteger(json, "pic_width") == 0) {
                    params.height = 500;
                } else {
                    params.height = params.width * json.getInteger("pic_height") / json.getInteger("pic_width");
                }
                picView.setLayoutParams(params);
                picView.setControllerListener(new GifControllerListener(picView));
                picView.setWidthAndHeight(params.width, params.height);
                View videoplayView = convertView.findViewById(R.id.videoplay);
                if (itype == 1) {
                    if (json.getString("url").startsWith("http")) {
                        picView.loadView(json.getString("url"), R.color.image_def);
                    } else {
                        picView.loadLocalImage("file://" + json.getString("url"), R.color.image_def);
                    }
                    // The play icon is hidden for images; video cells leave it as the layout
                    // inflates it.
                    videoplayView.setVisibility(View.GONE);
                } else {
                    if (json.getString("url").startsWith("http")) {
                        picView.loadView(json.getString("url"), R.color.image_def);
                    } else {
                        picView.loadLocalImage("file://" + json.getString("url"), R.color.image_def);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Marks animated images: when Fresco's final image is animatable, a GIF badge is drawn over
     * the view. Every other callback does nothing.
     */
    class GifControllerListener implements ControllerListener {

        SimpleDraweeView draweeView;

        public GifControllerListener(SimpleDraweeView draweeView) {
            this.draweeView = draweeView;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            if (animatable != null) {
                draweeView.getHierarchy().setControllerOverlay(getActivity().getResources().getDrawable(R.drawable.gif));
            }
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
        }

        @Override
        public void onRelease(String id) {
        }
    }

}
