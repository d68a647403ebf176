package net.duohuo.magappx.common.view.textview;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可点击链接的文字: its links take their taps; a tap elsewhere goes to the parent when asked to.
 */
public class QMUISpanTouchFixTextView extends TextView {
    private boolean needForceEventToParent;

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovementMethodDefault() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
    }

    /** A touch on no link is left to the parent when needForceEventToParent is set. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (needForceEventToParent && getLayout() != null && getText() instanceof Spanned) {
            int line = getLayout().getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            int offset = getLayout().getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
            if (((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length == 0) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
