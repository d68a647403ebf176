/*
 * Fills GroupChatCreateActivity's two @Extra fields from its launching intent. Each field is read
 * under its own name, falling back to the same name run through StrUtil.camel2Underline, and a
 * missing or empty value becomes "". The event hooks do nothing because the activity declares
 * none.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class GroupChatCreateActivity$$Proxy implements IProxy<GroupChatCreateActivity> {


    @Override
    public void inject(final Context context, final GroupChatCreateActivity target) {
       if(target.getIntent().hasExtra("createMax")){
            target.createMax = target.getIntent().getStringExtra("createMax");
        }else{
            // The fallback lets links that use underscore keys fill the field, since UrlScheme
            // copies query keys into extras unchanged.
            target.createMax = target.getIntent().getStringExtra(StrUtil.camel2Underline("createMax"));
        }
       // After this step the field is never null, so the activity can put it into text without a
       // null check.
       if(target.createMax == null || target.createMax.length() == 0){
            target.createMax = "";
        }
       if(target.getIntent().hasExtra("groupsCount")){
            target.groupsCount = target.getIntent().getStringExtra("groupsCount");
        }else{
            target.groupsCount = target.getIntent().getStringExtra(StrUtil.camel2Underline("groupsCount"));
        }
       if(target.groupsCount == null || target.groupsCount.length() == 0){
            target.groupsCount = "";
        }
    }

    @Override
    public void injectEvent(final GroupChatCreateActivity target) {
    }

    @Override
    public void unInjectEvent(final GroupChatCreateActivity target) {
    }
}
