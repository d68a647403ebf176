/*
 * Fills FileLookActivity's id, url, fileType and fileName fields from its launching intent. For
 * each field it reads the extra with the exact field name, and if that key is absent it reads the
 * key produced by StrUtil.camel2Underline from the same name. A null or empty result is then
 * replaced by "", so after inject none of the four fields is null. The event hooks do nothing for
 * this activity.
 */
package net.duohuo.magappx.attachment.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class FileLookActivity$$Proxy implements IProxy<FileLookActivity> {


    @Override
    public void inject(final Context context, final FileLookActivity target) {
       if(target.getIntent().hasExtra("id")){
            target.id = target.getIntent().getStringExtra("id");
        }else{
            // Fallback key, used only when the exact name is not present in the extras.
            target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }
       // Normalising to "" means later code can call String methods on id without a null check;
       // the same pattern repeats for the other three fields.
       if(target.id == null || target.id.length() == 0){
            target.id = "";
        }
       if(target.getIntent().hasExtra("url")){
            target.url = target.getIntent().getStringExtra("url");
        }else{
            target.url = target.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
        }
       if(target.url == null || target.url.length() == 0){
            target.url = "";
        }
       if(target.getIntent().hasExtra("fileType")){
            target.fileType = target.getIntent().getStringExtra("fileType");
        }else{
            target.fileType = target.getIntent().getStringExtra(StrUtil.camel2Underline("fileType"));
        }
       if(target.fileType == null || target.fileType.length() == 0){
            target.fileType = "";
        }
       if(target.getIntent().hasExtra("fileName")){
            target.fileName = target.getIntent().getStringExtra("fileName");
        }else{
            target.fileName = target.getIntent().getStringExtra(StrUtil.camel2Underline("fileName"));
        }
       if(target.fileName == null || target.fileName.length() == 0){
            target.fileName = "";
        }
    }

    /**
     * No events are wired for this activity, so injectEvent and unInjectEvent are both empty.
     */
    @Override
    public void injectEvent(final FileLookActivity target) {
    }

    @Override
    public void unInjectEvent(final FileLookActivity target) {
    }
}
