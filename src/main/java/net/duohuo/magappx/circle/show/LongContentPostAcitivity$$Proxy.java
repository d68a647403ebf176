/*
 * Fills LongContentPostAcitivity's extras from its intent and hands it the shared SiteConfig. Each
 * extra is looked up under its camel-case name first and, only when the intent lacks that key,
 * under the StrUtil.camel2Underline form. A null or empty result is then replaced by a default.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;

public class LongContentPostAcitivity$$Proxy implements IProxy<LongContentPostAcitivity> {


    @Override
    public void inject(final Context context, final LongContentPostAcitivity target) {
       // circleId and title match the keys PostHelper.toChangeForum sets for the LongContent type.
       if(target.getIntent().hasExtra("circleId")){
            target.circleId = target.getIntent().getStringExtra("circleId");
        }else{
            target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
        }
       if(target.circleId == null || target.circleId.length() == 0){
            target.circleId = "";
        }
       if(target.getIntent().hasExtra("title")){
            target.title = target.getIntent().getStringExtra("title");
        }else{
            target.title = target.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
        }
       if(target.title == null || target.title.length() == 0){
            target.title = "";
        }
       if(target.getIntent().hasExtra("jumpTo")){
            target.jumpTo = target.getIntent().getStringExtra("jumpTo");
        }else{
            target.jumpTo = target.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
        }
       if(target.jumpTo == null || target.jumpTo.length() == 0){
            // jumpTo is a string, and its default is the text "false", not an empty string.
            target.jumpTo = "false";
        }
       if(target.getIntent().hasExtra("predata")){
            target.predata = target.getIntent().getStringExtra("predata");
        }else{
            target.predata = target.getIntent().getStringExtra(StrUtil.camel2Underline("predata"));
        }
       // predata holds JSON text; PostHelper sends "" when it has none, which stays "" here.
       if(target.predata == null || target.predata.length() == 0){
            target.predata = "";
        }
       if(target.getIntent().hasExtra("topicTitle")){
            target.topicTitle = target.getIntent().getStringExtra("topicTitle");
        }else{
            target.topicTitle = target.getIntent().getStringExtra(StrUtil.camel2Underline("topicTitle"));
        }
       if(target.topicTitle == null || target.topicTitle.length() == 0){
            target.topicTitle = "";
        }
       if(target.getIntent().hasExtra("contentId")){
            target.contentId = target.getIntent().getStringExtra("contentId");
        }else{
            target.contentId = target.getIntent().getStringExtra(StrUtil.camel2Underline("contentId"));
        }
       if(target.contentId == null || target.contentId.length() == 0){
            target.contentId = "";
        }
       // Taken from the Ioc container rather than from the intent.
       target.siteConfig = Ioc.get(SiteConfig.class);
    }

    @Override
    public void injectEvent(final LongContentPostAcitivity target) {
    }

    @Override
    public void unInjectEvent(final LongContentPostAcitivity target) {
    }
}
