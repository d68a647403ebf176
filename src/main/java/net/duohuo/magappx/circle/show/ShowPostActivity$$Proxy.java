/*
 * Fills the launch settings of ShowPostActivity from its intent when inject runs, then takes
 * SiteConfig and FileUploader from the Ioc container. Each field is read the same way: the
 * camelCase key first, the key converted by StrUtil.camel2Underline only when the first is absent,
 * then a default when the result is null or empty. Defaults differ by field, so a caller that
 * omits an extra gets "false", "0", "内容" or "". The event hooks do nothing.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.service.file.FileUploader;

public class ShowPostActivity$$Proxy implements IProxy<ShowPostActivity> {


    @Override
    public void inject(final Context context, final ShowPostActivity target) {
       // A present key with an empty value still ends as "false", so an empty extra can't be told
       // apart from an absent one.
       if(target.getIntent().hasExtra("addPicFromPick")){
            target.addPicFromPick = target.getIntent().getStringExtra("addPicFromPick");
        }else{
            target.addPicFromPick = target.getIntent().getStringExtra(StrUtil.camel2Underline("addPicFromPick"));
        }
       if(target.addPicFromPick == null || target.addPicFromPick.length() == 0){
            // The four add-media flags all default to the string "false", not to null, so the
            // activity can compare them as strings without a null check.
            target.addPicFromPick = "false";
        }
       if(target.getIntent().hasExtra("addPicFromCamera")){
            target.addPicFromCamera = target.getIntent().getStringExtra("addPicFromCamera");
        }else{
            target.addPicFromCamera = target.getIntent().getStringExtra(StrUtil.camel2Underline("addPicFromCamera"));
        }
       if(target.addPicFromCamera == null || target.addPicFromCamera.length() == 0){
            target.addPicFromCamera = "false";
        }
       if(target.getIntent().hasExtra("addVideoFromLocal")){
            target.addVideoFromLocal = target.getIntent().getStringExtra("addVideoFromLocal");
        }else{
            target.addVideoFromLocal = target.getIntent().getStringExtra(StrUtil.camel2Underline("addVideoFromLocal"));
        }
       if(target.addVideoFromLocal == null || target.addVideoFromLocal.length() == 0){
            target.addVideoFromLocal = "false";
        }
       if(target.getIntent().hasExtra("addVideoFromCamera")){
            target.addVideoFromCamera = target.getIntent().getStringExtra("addVideoFromCamera");
        }else{
            target.addVideoFromCamera = target.getIntent().getStringExtra(StrUtil.camel2Underline("addVideoFromCamera"));
        }
       if(target.addVideoFromCamera == null || target.addVideoFromCamera.length() == 0){
            target.addVideoFromCamera = "false";
        }
       // Coordinates arrive as strings and default to "", so an empty string means no position was
       // passed in.
       if(target.getIntent().hasExtra("latitude")){
            target.latitude = target.getIntent().getStringExtra("latitude");
        }else{
            target.latitude = target.getIntent().getStringExtra(StrUtil.camel2Underline("latitude"));
        }
       if(target.latitude == null || target.latitude.length() == 0){
            target.latitude = "";
        }
       if(target.getIntent().hasExtra("longitude")){
            target.longitude = target.getIntent().getStringExtra("longitude");
        }else{
            target.longitude = target.getIntent().getStringExtra(StrUtil.camel2Underline("longitude"));
        }
       if(target.longitude == null || target.longitude.length() == 0){
            target.longitude = "";
        }
       // topicTitle, contentId, predata, circle_id and circleTitle all fall back to "".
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
       if(target.getIntent().hasExtra("predata")){
            target.predata = target.getIntent().getStringExtra("predata");
        }else{
            target.predata = target.getIntent().getStringExtra(StrUtil.camel2Underline("predata"));
        }
       if(target.predata == null || target.predata.length() == 0){
            target.predata = "";
        }
       // This field name already contains an underscore, yet it still goes through
       // StrUtil.camel2Underline for the fallback lookup.
       if(target.getIntent().hasExtra("circle_id")){
            target.circle_id = target.getIntent().getStringExtra("circle_id");
        }else{
            target.circle_id = target.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));
        }
       if(target.circle_id == null || target.circle_id.length() == 0){
            target.circle_id = "";
        }
       if(target.getIntent().hasExtra("circleTitle")){
            target.circleTitle = target.getIntent().getStringExtra("circleTitle");
        }else{
            target.circleTitle = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleTitle"));
        }
       if(target.circleTitle == null || target.circleTitle.length() == 0){
            target.circleTitle = "";
        }
       // type has no non-empty default, so the activity sees "" when the caller omits it.
       if(target.getIntent().hasExtra("type")){
            target.type = target.getIntent().getStringExtra("type");
        }else{
            target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
        }
       if(target.type == null || target.type.length() == 0){
            target.type = "";
        }
       // hint is the only field with a visible text default: a missing or empty hint becomes "内容".
       if(target.getIntent().hasExtra("hint")){
            target.hint = target.getIntent().getStringExtra("hint");
        }else{
            target.hint = target.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
        }
       if(target.hint == null || target.hint.length() == 0){
            target.hint = "内容";
        }
       if(target.getIntent().hasExtra("topicContentStr")){
            target.topicContentStr = target.getIntent().getStringExtra("topicContentStr");
        }else{
            target.topicContentStr = target.getIntent().getStringExtra(StrUtil.camel2Underline("topicContentStr"));
        }
       if(target.topicContentStr == null || target.topicContentStr.length() == 0){
            target.topicContentStr = "";
        }
       // The three show flags default to "", unlike the add flags above, so their absence reads as
       // "" rather than "false".
       if(target.getIntent().hasExtra("showCamera")){
            target.showCamera = target.getIntent().getStringExtra("showCamera");
        }else{
            target.showCamera = target.getIntent().getStringExtra(StrUtil.camel2Underline("showCamera"));
        }
       if(target.showCamera == null || target.showCamera.length() == 0){
            target.showCamera = "";
        }
       if(target.getIntent().hasExtra("showPhotos")){
            target.showPhotos = target.getIntent().getStringExtra("showPhotos");
        }else{
            target.showPhotos = target.getIntent().getStringExtra(StrUtil.camel2Underline("showPhotos"));
        }
       if(target.showPhotos == null || target.showPhotos.length() == 0){
            target.showPhotos = "";
        }
       if(target.getIntent().hasExtra("showVote")){
            target.showVote = target.getIntent().getStringExtra("showVote");
        }else{
            target.showVote = target.getIntent().getStringExtra(StrUtil.camel2Underline("showVote"));
        }
       if(target.showVote == null || target.showVote.length() == 0){
            target.showVote = "";
        }
       if(target.getIntent().hasExtra("token")){
            target.token = target.getIntent().getStringExtra("token");
        }else{
            target.token = target.getIntent().getStringExtra(StrUtil.camel2Underline("token"));
        }
       if(target.token == null || target.token.length() == 0){
            target.token = "";
        }
       // jumpTo shares the "false" default of the add-media flags.
       if(target.getIntent().hasExtra("jumpTo")){
            target.jumpTo = target.getIntent().getStringExtra("jumpTo");
        }else{
            target.jumpTo = target.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
        }
       if(target.jumpTo == null || target.jumpTo.length() == 0){
            target.jumpTo = "false";
        }
       // disableSwitchCircle defaults to the string "0" rather than "false" or "".
       if(target.getIntent().hasExtra("disableSwitchCircle")){
            target.disableSwitchCircle = target.getIntent().getStringExtra("disableSwitchCircle");
        }else{
            target.disableSwitchCircle = target.getIntent().getStringExtra(StrUtil.camel2Underline("disableSwitchCircle"));
        }
       if(target.disableSwitchCircle == null || target.disableSwitchCircle.length() == 0){
            target.disableSwitchCircle = "0";
        }
       // Runs after every extra is read; both services come from the shared Ioc container, not
       // from the intent.
       target.siteConfig = Ioc.get(SiteConfig.class);
       target.fileUploader = Ioc.get(FileUploader.class);
    }

    @Override
    public void injectEvent(final ShowPostActivity target) {
    }

    @Override
    public void unInjectEvent(final ShowPostActivity target) {
    }
}
