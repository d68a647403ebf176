/*
 * Previews an article draft in a web view and lets the user choose its cover and title before
 * publishing it. On creation it fetches the draft and fills the shared fields (title, description,
 * cover arrays, cover type, picAids), while the web view loads a preview page for the same content
 * id. The set-cover button passes those fields to an editor screen, and the editor's result
 * overwrites them and updates the mode label. The publish action sends whatever the fields hold at
 * that moment. On success it shows a share popup, and dismissing the popup opens the returned link
 * and closes this screen.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.web.BaseWebActivity;
import net.duohuo.magappx.common.web.WebObj;

@SchemeName("pcArticlePreview")
public class PcArticlePreview extends BaseWebActivity {

    @BindView(com.umeng.R.id.webView)
    MagBizWebView webView;

    @Extra(def = "")
    String contentId;

    String title = "";

    /**
     * Every image offered to the cover editor as preCoverArray, while cover_arr holds the covers
     * currently chosen.
     */
    JSONArray pics_arr = new JSONArray();
    JSONArray cover_arr = new JSONArray();
    String content_desc;
    boolean has_video = false;
    /**
     * Going by the labels set in onActivityResult: 0 is no-image, 1 single-image, 2 three-image
     * and 3 video mode.
     */
    int cover_type;
    /**
     * Comma-separated attachment ids sent as the pics parameter; it stays null until the draft
     * load or the editor sets it.
     */
    String picAids;
    JSONObject jo;
    @BindView(R.id.mode)
    TextView modeV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_article_preview);

        setTitle("预览");

        // Publishing uses the field values as they stand, so a tap before the draft load returns
        // sends an empty title and null pics.
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Net net = Net.url(API.Show.articlePublish);
                net.param("content_id", contentId);
                net.param("title", title);
                net.param("pics", picAids);
                net.param("cover_type", cover_type);
                net.param("des", content_desc);
                net.get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if(result.success()){
                            // The sharedata object feeds both the Share bean and the share type
                            // value.
                            JSONObject shareJO = result.json().getJSONObject("sharedata");
                            Share share = SafeJsonUtil.parseBean(shareJO, Share.class);
                            ShareConfig config = ShareConfig.newBuilder(getActivity())
                                    .appendPlatItems(ShareConfig.platsExcludeLetter)
                                    .setShare(share)
                                    .setType(1)
                                    .setTypeValue(SafeJsonUtil.getString(shareJO, "type_value"))
                                    .build();
                            SharePostPopWindow shareDialog = new SharePostPopWindow(getActivity(), config);
                            shareDialog.show(getActivity());
                            shareDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The link is read by parsing the raw response body again, not
                                    // from sharedata.
                                    UrlScheme.toUrl(getActivity(), JSON.parseObject(result.plain()).getString("link"));
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                });
            }
        });

        // Fetches the saved draft; the fields are filled only when the request succeeds.
        Net net = Net.url(API.Show.articlePublishGet);
        net.param("content_id", contentId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    jo = result.getData();
                    title = SafeJsonUtil.getString(jo, "title");
                    pics_arr = SafeJsonUtil.getJSONArray(jo, "pics_arr");
                    cover_arr = SafeJsonUtil.getJSONArray(jo, "cover_arr");
                    cover_type = SafeJsonUtil.getInteger(jo, "cover_type");
                    content_desc = SafeJsonUtil.getString(jo, "des");
                    has_video = SafeJsonUtil.getBoolean(jo, "has_video");
                    // Single-image and video modes take pic_aid from the first cover, while
                    // three-image mode reads the aid key from each cover.
                    if(cover_type==3||cover_type==1){
                        picAids = SafeJsonUtil.getString(cover_arr, "0.pic_aid");
                    } else if(cover_type==2){
                        StringBuilder builder = new StringBuilder();
                        // Joins at most three aids with no trailing comma: two covers give "a,b",
                        // and five covers give "a,b,c", because the separator is skipped after
                        // index 2 or after the last element.
                        for(int i=0;i<3;i++){
                            if(cover_arr.size()>i){
                                builder.append(SafeJsonUtil.getString(SafeJsonUtil.getJSONObjectFromArray(cover_arr, i), "aid"));
                                if(i==2||i==cover_arr.size()-1){

                                } else {
                                    builder.append(",");
                                }
                            }
                        }
                        picAids = builder.toString();
                    }
                }
            }
        });
        // Registers the web bridge before the preview URL loads, so the page can call into it.
        addWebObj(new WebObj(this, this));
        loadUrl(API.Show.articlePublishPreview+"?content_id="+contentId);
    }



    @OnClick(R.id.set_cover)
    public void toSetCover(View view) {

        Intent intent = new Intent(getActivity(), EditCoverAndTitleActivity.class);
        JSONObject jo = new JSONObject();
        // Caps the title at 40 characters, so a 55-character title reaches the editor as its first
        // 40.
        jo.put("title", title.substring(0, title.length()<=40?title.length():40));
        jo.put("summary", content_desc);
        jo.put("hasVideo", has_video);
        jo.put("cover_arr", cover_arr);
        jo.put("preCoverArray", pics_arr);
        jo.put("cover_type", cover_type);
        intent.putExtra("config_data", jo.toJSONString());
        // Sends the editor one JSON string under config_data and expects a JSON string back under
        // result.
        startActivityForResult(intent, 4164);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled editor leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            String resultString = data.getStringExtra("result");
            JSONObject jsonObject = SafeJsonUtil.parseJSONObject(resultString);
            picAids = SafeJsonUtil.getString(jsonObject, "pics");
            content_desc = SafeJsonUtil.getString(jsonObject, "summary");
            title =  SafeJsonUtil.getString(jsonObject, "title");
            cover_type = SafeJsonUtil.getInteger(jsonObject, "cover_type");
            // cover_arr is replaced but pics_arr is not, so the editor is offered the same images
            // on its next launch.
            cover_arr = SafeJsonUtil.getJSONArray(jsonObject, "cover_arr");

            // Any cover_type outside 0 to 3 leaves the label showing its previous text.
            if(cover_type==0){
                modeV.setText("无图模式");
            } else if(cover_type==1){
                modeV.setText("单图模式");
            } else if(cover_type==2){
                modeV.setText("三图模式");
            } else if(cover_type==3){
                modeV.setText("视频模式");
            }
        }
    }

}
