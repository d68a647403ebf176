/*
 * Input filter that acts only when topics are enabled and the inserted text is exactly "#". It
 * then opens topic search for circleId with doDeal "true" and request code 4101. Returning null
 * keeps the typed "#" as entered.
 */
package net.duohuo.magappx.common.filter;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;

import net.duohuo.core.build.UrlSchemeProxy;

/**
 * #话题#: typing "#" opens the topic search of the circle (request 4101), which replaces the "#" by the topic.
 */
public class TopicEditInputFilter implements InputFilter {
    private final Activity activity;
    private final String circleId;
    private final boolean isOpenTopic;

    /**
     * When isOpenTopic is false the filter does nothing, and "#" is typed like any other
     * character.
     */
    public TopicEditInputFilter(Activity activity, String circleId, boolean isOpenTopic) {
        this.activity = activity;
        this.circleId = circleId;
        this.isOpenTopic = isOpenTopic;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (isOpenTopic && "#".equals(source.subSequence(start, end).toString())) {
            UrlSchemeProxy.search_topic(activity).circle_id(circleId).doDeal("true").goForResult(4101);
        }
        return null;
    }
}
