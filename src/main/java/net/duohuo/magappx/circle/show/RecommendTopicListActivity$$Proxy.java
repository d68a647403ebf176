/*
 * Copies the "circleId" launch extra into RecommendTopicListActivity.circleId when inject runs.
 * The two event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class RecommendTopicListActivity$$Proxy implements IProxy<RecommendTopicListActivity> {


    @Override
    public void inject(final Context context, final RecommendTopicListActivity target) {
       // The camelCase key wins. The key as converted by StrUtil.camel2Underline is read only when
       // the camelCase key is absent.
       if(target.getIntent().hasExtra("circleId")){
            target.circleId = target.getIntent().getStringExtra("circleId");
        }else{
            target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
       // A missing, null or empty value ends as "", so the activity never sees null here.
       if(target.circleId == null || target.circleId.length() == 0){
            target.circleId = "";
        }
    }

    @Override
    public void injectEvent(final RecommendTopicListActivity target) {
    }

    @Override
    public void unInjectEvent(final RecommendTopicListActivity target) {
    }
}
