/*
 * Copies two string extras from the launching intent into the activity's onlyLoaderVideo and
 * loaderVideo fields, checking the camel-case key first and then the key converted by
 * StrUtil.camel2Underline. Missing or empty values become an empty string, and the event hooks do
 * nothing.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class PicPickAlbumActivity$$Proxy implements IProxy<PicPickAlbumActivity> {


    @Override
    public void inject(Context context, PicPickAlbumActivity activity) {
        if(activity.getIntent().hasExtra("onlyLoaderVideo")){
            activity.onlyLoaderVideo = activity.getIntent().getStringExtra("onlyLoaderVideo");
        }
        else {
            // The fallback key is read even if absent, so this can yield null.
            activity.onlyLoaderVideo = activity.getIntent().getStringExtra(StrUtil.camel2Underline("onlyLoaderVideo"));
        }
        // Collapsing null and empty to "" lets the activity read the field without null checks.
        if(activity.onlyLoaderVideo==null || activity.onlyLoaderVideo.length()==0){
            activity.onlyLoaderVideo = "";
        }
        if(activity.getIntent().hasExtra("loaderVideo")){
            activity.loaderVideo = activity.getIntent().getStringExtra("loaderVideo");
        }
        else {
            activity.loaderVideo = activity.getIntent().getStringExtra(StrUtil.camel2Underline("loaderVideo"));
        }
        if(activity.loaderVideo==null || activity.loaderVideo.length()==0){
            activity.loaderVideo = "";
        }
    }

    @Override
    public void injectEvent(PicPickAlbumActivity activity) {

    }

    @Override
    public void unInjectEvent(PicPickAlbumActivity activity) {

    }
}
