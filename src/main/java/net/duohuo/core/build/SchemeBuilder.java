package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.duohuo.magappx.UrlScheme;

/**
 * The common part of the UrlSchemeProxy builders: every value is put as a String extra, as a link's query would be.
 */
public class SchemeBuilder<B extends SchemeBuilder<B>> {
    private final Context context;
    private final String scheme;
    private final Bundle extras = new Bundle();

    SchemeBuilder(Context context, String scheme) {
        this.context = context;
        this.scheme = scheme;
    }

    @SuppressWarnings("unchecked")
    B put(String key, Object value) {
        extras.putString(key, value == null ? null : String.valueOf(value));
        return (B) this;
    }

    /** Opens the screen; a scheme with no screen in this app opens nothing. */
    public void go() {
        Intent intent = UrlScheme.toIntent(context, scheme);
        if (intent == null) {
            return;
        }
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goForResult(int requestCode) {
        Intent intent = UrlScheme.toIntent(context, scheme);
        if (intent != null) {
            ((Activity) context).startActivityForResult(intent.putExtras(extras), requestCode);
        }
    }
}
