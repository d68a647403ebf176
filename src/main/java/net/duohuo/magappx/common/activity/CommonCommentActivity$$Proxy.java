/*
 * Copies seven string extras from the activity's intent into its fields. Each key is tried first
 * as written and, if absent, in the form StrUtil.camel2Underline gives it. After inject, no field
 * is null: a missing or empty value becomes "", except uploadType, which becomes "1". The
 * injectEvent and unInjectEvent methods do nothing.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class CommonCommentActivity$$Proxy implements IProxy<CommonCommentActivity> {


    @Override
    public void inject(final Context context, final CommonCommentActivity target) {
       // hasExtra decides which key is used, so a camelCase key wins even when both forms are
       // present.
       if(target.getIntent().hasExtra("commentContent")){
            target.commentContent = target.getIntent().getStringExtra("commentContent");
        }else{
            // getStringExtra returns null when the key is absent or holds a non-string value, and
            // that null falls through to the default below.
            target.commentContent = target.getIntent().getStringExtra(StrUtil.camel2Underline("commentContent"));
        }
       // An empty string is treated the same as a missing one.
       if(target.commentContent == null || target.commentContent.length() == 0){
            target.commentContent = "";
        }
       if(target.getIntent().hasExtra("toUserName")){
            target.toUserName = target.getIntent().getStringExtra("toUserName");
        }else{
            target.toUserName = target.getIntent().getStringExtra(StrUtil.camel2Underline("toUserName"));
        }
       if(target.toUserName == null || target.toUserName.length() == 0){
            target.toUserName = "";
        }
       if(target.getIntent().hasExtra("fromType")){
            target.fromType = target.getIntent().getStringExtra("fromType");
        }else{
            target.fromType = target.getIntent().getStringExtra(StrUtil.camel2Underline("fromType"));
        }
       if(target.fromType == null || target.fromType.length() == 0){
            target.fromType = "";
        }
       if(target.getIntent().hasExtra("allowType")){
            target.allowType = target.getIntent().getStringExtra("allowType");
        }else{
            target.allowType = target.getIntent().getStringExtra(StrUtil.camel2Underline("allowType"));
        }
       if(target.allowType == null || target.allowType.length() == 0){
            target.allowType = "";
        }
       // picupload follows the same lookup; its key has no capitals to convert.
       if(target.getIntent().hasExtra("picupload")){
            target.picupload = target.getIntent().getStringExtra("picupload");
        }else{
            target.picupload = target.getIntent().getStringExtra(StrUtil.camel2Underline("picupload"));
        }
       if(target.picupload == null || target.picupload.length() == 0){
            target.picupload = "";
        }
       if(target.getIntent().hasExtra("uploadType")){
            target.uploadType = target.getIntent().getStringExtra("uploadType");
        }else{
            target.uploadType = target.getIntent().getStringExtra(StrUtil.camel2Underline("uploadType"));
        }
       // uploadType is the one field whose default is "1" rather than empty.
       if(target.uploadType == null || target.uploadType.length() == 0){
            target.uploadType = "1";
        }
       if(target.getIntent().hasExtra("commentConfig")){
            target.commentConfig = target.getIntent().getStringExtra("commentConfig");
        }else{
            target.commentConfig = target.getIntent().getStringExtra(StrUtil.camel2Underline("commentConfig"));
        }
       if(target.commentConfig == null || target.commentConfig.length() == 0){
            target.commentConfig = "";
        }
    }

    /**
     * No events are registered, so there is nothing to undo in unInjectEvent.
     */
    @Override
    public void injectEvent(final CommonCommentActivity target) {
    }

    @Override
    public void unInjectEvent(final CommonCommentActivity target) {
    }
}
