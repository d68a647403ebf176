/*
 * Fills ShowDetailActivity's id from its launch intent: the "id" extra if the intent has it,
 * otherwise the extra under the underscore form of that key.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ShowDetailActivity$$Proxy implements IProxy<ShowDetailActivity> {


    @Override
    public void inject(final Context context, final ShowDetailActivity target) {
       if(target.getIntent().hasExtra("id")){
            target.id = target.getIntent().getStringExtra("id");
        }else{
            target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
        }
       // Null and empty both end as "", so later code never sees a null id.
       if(target.id == null || target.id.length() == 0){
            target.id = "";
        }
    }

    @Override
    public void injectEvent(final ShowDetailActivity target) {
    }

    @Override
    public void unInjectEvent(final ShowDetailActivity target) {
    }
}
