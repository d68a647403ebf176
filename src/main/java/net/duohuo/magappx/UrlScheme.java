/*
 * Turns a link string into an Intent and opens it. A link with an http or https scheme goes to the
 * web screen. Any other link has its scheme prefix and query removed to give a name. That name is
 * matched against the @SchemeName of each Activity in the manifest, and if no Activity matches it
 * is passed to FragmentDisplayActivity. The query is then copied into String extras. toUrl is the
 * call that also starts the screen and reports whether one was found.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.web.BaseWebActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;

/**
 * 链接跳转: a link "name?key=value&…" opens the Activity whose @SchemeName is name (or the Fragment whose
 * @FragmentSchemeName is), with the query as String extras; a web link opens in BaseWebActivity; a link to no
 * screen of this app opens nothing.
 */
public class UrlScheme {

    public static boolean toUrl(Context context, String link) {
        Intent intent = toIntent(context, link);
        if (intent == null) {
            return false;
        }
        // Starting an Activity from a context that is not an Activity, such as the application or
        // a service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static Intent toIntent(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        // Web links keep their whole text, query included, in the single "url" extra and are not
        // split into extras.
        if (link.matches("^https?://.*")) {
            return new Intent(context, BaseWebActivity.class).putExtra("url", link);
        }
        String name = link.replaceFirst("^\\w+://", "");
        name = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        Class<?> target = findActivity(context, name);
        // If no Activity carries the name, FragmentDisplayActivity decides; when it has no Intent
        // either, toIntent returns null and toUrl returns false.
        Intent intent = target != null ? new Intent(context, target) : FragmentDisplayActivity.intentFor(context, name);
        return intent == null ? null : intent.putExtras(getParamMap(link));
    }

    /** The Activity declared in the manifest whose @SchemeName is name. */
    static Class<?> findActivity(Context context, String name) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                // Each declared Activity class is loaded to read its annotation, so the scan costs
                // more as the manifest grows. It stops at the first match, so two Activities with
                // the same name resolve to the one listed first.
                Class<?> c = Class.forName(info.name);
                SchemeName scheme = c.getAnnotation(SchemeName.class);
                if (scheme != null && scheme.value().equals(name)) {
                    return c;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // Failing to read this app's own package or load a class it declares is treated as a
            // broken build, so the checked exception is rethrown as IllegalStateException rather
            // than returned as "not found".
            throw new IllegalStateException(e);
        }
        return null;
    }

    public static Bundle getParamMap(String link) {
        Bundle bundle = new Bundle();
        if (link != null && link.contains("?")) {
            // A fixed scheme and host are put in front of the query so Uri can parse it.
            // "x?a=1&b=2" gives a="1" and b="2", decoded; for a repeated key, getQueryParameter
            // keeps the first value.
            Uri uri = Uri.parse("scheme://x" + link.substring(link.indexOf('?')));
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        return bundle;
    }
}
