package net.duohuo.magappx.common.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import net.duohuo.magappx.common.base.IconImageGet;

/**
 * 文字处理
 */
public class TextFaceUtil {

    /** The text with the icon of iconUrl after it (e.g. a paid file's name). */
    public static CharSequence parseImageLink(String text, String iconUrl) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append(" ");
        Drawable icon = IconImageGet.instance().getDrawable(iconUrl);
        sb.append("[icon]", new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
