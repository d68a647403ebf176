package net.duohuo.magappx.common.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.magappx.common.dataview.model.Topic;

import java.util.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.magappx.common.base.IconImageGet;

/**
 * 文字处理
 */
public class TextFaceUtil {
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");
    private static final int TOPIC_COLOR = 0xff2d8cf0;

    /** The text of <a href=…>text</a> links, the markup taken away. */
    public static String removeALabel(String text) {
        return text.replaceAll("<a\\s[^>]*>(.*?)</a>", "$1");
    }

    private static final Pattern A_LABEL = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>");

    /** The text with each #topic# in the link colour and each <a href=…>text</a> link shown as its text, tappable. */
    public static CharSequence parseTopicLink(CharSequence text) {
        SpannableStringBuilder linked = new SpannableStringBuilder();
        Matcher a = A_LABEL.matcher(text);
        int last = 0;
        while (a.find()) {
            linked.append(text.subSequence(last, a.start())).append(a.group(2), new URLSpan(a.group(1)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = a.end();
        }
        SpannableString s = new SpannableString(linked.append(text.subSequence(last, text.length())));
        Matcher m = TOPIC.matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(TOPIC_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    private static final Pattern AT = Pattern.compile("@[^@\\s]+");
    private static final Pattern URL = Pattern.compile("(?<![\"'>])https?://[\\w\\-./?%&=:#~+]+");

    /** Web addresses written in the text as <a href> links, as posts store them. */
    public static String addALabel(String text) {
        return URL.matcher(text).replaceAll("<a href=\"$0\">$0</a>");
    }

    /** How many #topics# the text holds. */
    public static int getMatchTopicCount(String text) {
        int count = 0;
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** Emoji codes ([微笑]) stay text: their pictures are not shipped. */
    public static void getFace(SpannableString s, CharSequence text) {
    }

    /** Each @name in the link colour. */
    public static void getSpanAt(SpannableString s, CharSequence text) {
        Matcher m = AT.matcher(text);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(TOPIC_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Each of the topics in the link colour. */
    public static void getTopic(SpannableString s, CharSequence text, List<Topic> topics) {
        for (Topic topic : topics) {
            if (TextUtils.isEmpty(topic.getName())) {
                continue;
            }
            for (int i = text.toString().indexOf(topic.getName()); i >= 0; i = text.toString().indexOf(topic.getName(), i + 1)) {
                s.setSpan(new ForegroundColorSpan(TOPIC_COLOR), i, i + topic.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The text with its @names and the topics given marked. */
    public static CharSequence parseFaceLink(String text, List<Topic> topics) {
        SpannableString s = (SpannableString) parseTopicLink(text == null ? "" : text);
        getSpanAt(s, s);
        if (topics != null) {
            getTopic(s, s, topics);
        }
        return s;
    }

    /** A title: "置顶", "精华" and tags before the text with its topics. */
    public static CharSequence parseTopicDigestAndTop(String text, JSONArray tags, int top, int digest) {
        return parseTopicAndTopLink(text, top, digest, tags);
    }

    /** The text as shown with its emoji codes ([微笑]) and topics; emoji pictures are not shipped, so codes stay text. */
    public static CharSequence parseFaceLink(String text) {
        return parseFaceLink(text, null);
    }

    /** A feed title: "置顶" when top is 1, "精华" when digest is 1, then its tags, then the text with its topics. */
    public static CharSequence parseTopicAndTopLink(String text, int top, int digest, JSONArray tags) {
        StringBuilder prefix = new StringBuilder();
        if (top == 1) {
            prefix.append("[置顶]");
        }
        if (digest == 1) {
            prefix.append("[精华]");
        }
        for (int i = 0; tags != null && i < tags.size(); i++) {
            prefix.append("[").append(tags.getString(i)).append("]");
        }
        return parseTopicLink(prefix + (text == null ? "" : text));
    }

    /** Makes the web addresses in the view's text tappable; the links it has stay. */
    public static void addLinks(TextView view) {
        CharSequence text = view.getText();
        URLSpan[] links = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), URLSpan.class) : new URLSpan[0];
        int[] ends = new int[links.length * 2];
        for (int i = 0; i < links.length; i++) {
            ends[i * 2] = ((Spanned) text).getSpanStart(links[i]);
            ends[i * 2 + 1] = ((Spanned) text).getSpanEnd(links[i]);
        }
        Linkify.addLinks(view, Linkify.WEB_URLS);
        for (int i = 0; i < links.length && view.getText() instanceof Spannable; i++) {
            ((Spannable) view.getText()).setSpan(links[i], ends[i * 2], ends[i * 2 + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Shows the view's links without underlines. */
    public static void stripUnderlines(TextView view) {
        if (!(view.getText() instanceof Spannable)) {
            return;
        }
        Spannable s = (Spannable) view.getText();
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The text with the icon of iconUrl after it (e.g. a paid file's name). */
    public static CharSequence parseImageLink(String text, String iconUrl) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(" ");
        Drawable icon = IconImageGet.instance().getDrawable(iconUrl);
        sb.append("[icon]", new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
