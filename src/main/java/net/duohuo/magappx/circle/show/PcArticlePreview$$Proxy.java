/*
 * Fills PcArticlePreview's contentId from its intent, read as "contentId" or, when that key is
 * absent, under the StrUtil.camel2Underline form.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class PcArticlePreview$$Proxy implements IProxy<PcArticlePreview> {


    @Override
    public void inject(final Context context, final PcArticlePreview target) {
       if(target.getIntent().hasExtra("contentId")){
            target.contentId = target.getIntent().getStringExtra("contentId");
        }else{
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
       // Null or empty becomes "", so the preview gets a string even when no id is passed.
       if(target.contentId == null || target.contentId.length() == 0){
            target.contentId = "";
        }
    }

    @Override
    public void injectEvent(final PcArticlePreview target) {
    }

    @Override
    public void unInjectEvent(final PcArticlePreview target) {
    }
}
