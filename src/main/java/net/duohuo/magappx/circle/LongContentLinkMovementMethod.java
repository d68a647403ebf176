package net.duohuo.magappx.circle;

import android.text.method.LinkMovementMethod;

/**
 * 长文链接: the links of an article paragraph are tapped as links while the text stays editable.
 */
public class LongContentLinkMovementMethod extends LinkMovementMethod {
    private static final LongContentLinkMovementMethod instance = new LongContentLinkMovementMethod();

    public static LongContentLinkMovementMethod getInstance() {
        return instance;
    }
}
