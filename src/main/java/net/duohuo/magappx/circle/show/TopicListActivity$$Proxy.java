/*
 * Copies the "type" and "userId" launch extras into TopicListActivity when inject runs. Each one
 * falls back first to the key converted by StrUtil.camel2Underline and then to "".
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class TopicListActivity$$Proxy implements IProxy<TopicListActivity> {


    @Override
    public void inject(final Context context, final TopicListActivity target) {
       // Whether the camelCase key exists decides the fallback lookup, not whether its value is
       // null.
       if(target.getIntent().hasExtra("type")){
            target.type = target.getIntent().getStringExtra("type");
        }else{
            target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
        }
       // Null or empty becomes "", so TopicListActivity can compare type without a null check.
       if(target.type == null || target.type.length() == 0){
            target.type = "";
        }
       if(target.getIntent().hasExtra("userId")){
            target.userId = target.getIntent().getStringExtra("userId");
        }else{
            target.userId = target.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));
        }
       if(target.userId == null || target.userId.length() == 0){
            target.userId = "";
        }
    }

    @Override
    public void injectEvent(final TopicListActivity target) {
    }

    @Override
    public void unInjectEvent(final TopicListActivity target) {
    }
}
