/*
 * Fills ActiveUserActivity's circleId and topicId from its intent. Each is read under its own name
 * or, when the intent lacks that key, under the key StrUtil.camel2Underline makes from the name,
 * and ends up "" rather than null.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ActiveUserActivity$$Proxy implements IProxy<ActiveUserActivity> {


    @Override
    public void inject(final Context context, final ActiveUserActivity target) {
       // hasExtra decides which key is used, so an extra that is present with a null value still
       // becomes "" below.
       if(target.getIntent().hasExtra("circleId")){
            target.circleId = target.getIntent().getStringExtra("circleId");
        }else{
            target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
       if(target.circleId == null || target.circleId.length() == 0){
            target.circleId = "";
        }
       if(target.getIntent().hasExtra("topicId")){
            target.topicId = target.getIntent().getStringExtra("topicId");
        }else{
            target.topicId = target.getIntent().getStringExtra(StrUtil.camel2Underline("topicId"));
        }
       if(target.topicId == null || target.topicId.length() == 0){
            target.topicId = "";
        }
    }

    @Override
    public void injectEvent(final ActiveUserActivity target) {
    }

    @Override
    public void unInjectEvent(final ActiveUserActivity target) {
    }
}
