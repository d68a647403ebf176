/*
 * Fills LongContentEditTextActivity's hint, precontent and circle_id from its intent. Each is read
 * under its own name or, when the intent lacks that key, under the key StrUtil.camel2Underline
 * derives from it.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class LongContentEditTextActivity$$Proxy implements IProxy<LongContentEditTextActivity> {


    @Override
    public void inject(final Context context, final LongContentEditTextActivity target) {
       if(target.getIntent().hasExtra("hint")){
            target.hint = target.getIntent().getStringExtra("hint");
        }else{
            target.hint = target.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
        }
       // Null and empty both become "", so the activity gets a string here, never null.
       if(target.hint == null || target.hint.length() == 0){
            target.hint = "";
        }
       if(target.getIntent().hasExtra("precontent")){
            target.precontent = target.getIntent().getStringExtra("precontent");
        }else{
            target.precontent = target.getIntent().getStringExtra(StrUtil.camel2Underline("precontent"));
        }
       if(target.precontent == null || target.precontent.length() == 0){
            target.precontent = "";
        }
       // Uses the same lookup as the others, even though this name already has an underscore.
       if(target.getIntent().hasExtra("circle_id")){
            target.circle_id = target.getIntent().getStringExtra("circle_id");
        }else{
            target.circle_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        }
       if(target.circle_id == null || target.circle_id.length() == 0){
            target.circle_id = "";
        }
    }

    @Override
    public void injectEvent(final LongContentEditTextActivity target) {
    }

    @Override
    public void unInjectEvent(final LongContentEditTextActivity target) {
    }
}
