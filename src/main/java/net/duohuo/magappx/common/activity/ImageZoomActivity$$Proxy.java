/*
 * Copies the "file", "topath" and "compress" string extras into the activity's fields. Each key is
 * tried as written first, then in its StrUtil.camel2Underline form. A missing or empty value
 * becomes "", so none of the fields is null after inject.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ImageZoomActivity$$Proxy implements IProxy<ImageZoomActivity> {


    @Override
    public void inject(final Context context, final ImageZoomActivity target) {
       // A present camelCase key always wins over the converted one.
       if(target.getIntent().hasExtra("file")){
            target.file = target.getIntent().getStringExtra("file");
        }else{
            // getStringExtra gives null for an absent key or a non-string value, and the next
            // check turns that into "".
            target.file = target.getIntent().getStringExtra(StrUtil.camel2Underline("file"));
        }
       if(target.file == null || target.file.length() == 0){
            target.file = "";
        }
       if(target.getIntent().hasExtra("topath")){
            target.topath = target.getIntent().getStringExtra("topath");
        }else{
            target.topath = target.getIntent().getStringExtra(StrUtil.camel2Underline("topath"));
        }
       if(target.topath == null || target.topath.length() == 0){
            target.topath = "";
        }
       if(target.getIntent().hasExtra("compress")){
            target.compress = target.getIntent().getStringExtra("compress");
        }else{
            target.compress = target.getIntent().getStringExtra(StrUtil.camel2Underline("compress"));
        }
       if(target.compress == null || target.compress.length() == 0){
            target.compress = "";
        }
    }

    /**
     * No events are bound, so there is nothing to undo in unInjectEvent.
     */
    @Override
    public void injectEvent(final ImageZoomActivity target) {
    }

    @Override
    public void unInjectEvent(final ImageZoomActivity target) {
    }
}
