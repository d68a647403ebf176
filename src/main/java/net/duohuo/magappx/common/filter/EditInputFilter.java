/*
 * Input filter that checks each edit: when the inserted text is exactly "@", it opens the fan list
 * for userId with request code code_select_name. It always returns null, which keeps the typed
 * text unchanged.
 */
package net.duohuo.magappx.common.filter;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.common.util.IntentUtils;

/**
 * @好友: typing "@" opens the friend list; the name chosen is inserted after it (code_select_name).
 */
public class EditInputFilter implements InputFilter {
    private final Context context;
    private final String userId;

    /**
     * context must be an Activity, because filter casts it to one.
     */
    public EditInputFilter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only an insertion of the single character "@" matches; pasting "a@b" does not.
        if ("@".equals(source.subSequence(start, end).toString())) {
            UrlSchemeProxy.atFans((Activity) context).user_id(userId).goForResult(IntentUtils.code_select_name);
        }
        return null;
    }
}
