/*
 * Fills PreViewActivity's data field from its launching intent: it reads the "data" extra, or, if
 * that extra is absent, the extra under the key StrUtil.camel2Underline gives for "data"; the
 * event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class PreViewActivity$$Proxy implements IProxy<PreViewActivity> {

    @Override
    public void inject(Context context, PreViewActivity target){
        if(target.getIntent().hasExtra("data")){
            target.data = target.getIntent().getStringExtra("data");
        }else{
            target.data = target.getIntent().getStringExtra(StrUtil.camel2Underline("data"));
        }
        // A missing or empty value is replaced by "", so data is never left null.
        if(target.data == null || target.data.length() == 0){
            target.data = "";
        }
    }

    @Override
    public void injectEvent(final PreViewActivity target) {
    }

    @Override
    public void unInjectEvent(final PreViewActivity target){
    }

}
