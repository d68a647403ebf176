/*
 * Builds one tappable, centered, padded TextView per FACES entry in the constructor and lets the
 * FlowLayout parent wrap them into rows. Each tap inserts that entry's text into whatever EditText
 * bindContentView last supplied. show, hide and isShow only toggle and read visibility, and
 * showPost is only stored.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 表情面板: a tap inserts the face's code ([微笑]) at the cursor of the bound text.
 */
public class FaceLayout extends FlowLayout {
    static final String[] FACES = {"[微笑]", "[大笑]", "[偷笑]", "[流泪]", "[生气]", "[惊讶]", "[赞]", "[握手]", "[心]", "[玫瑰]"};
    private EditText contentView;
    private boolean showPost;

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The loop variable is final so each listener keeps its own face string.
        for (final String face : FACES) {
            TextView faceV = new TextView(context);
            faceV.setText(face);
            faceV.setGravity(Gravity.CENTER);
            faceV.setPadding(24, 24, 24, 24);
            faceV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before bindContentView is called do nothing.
                    if (contentView != null) {
                        // getSelectionStart gives -1 when the text has no cursor, so Math.max
                        // sends the code to the start instead.
                        contentView.getText().insert(Math.max(0, contentView.getSelectionStart()), face);
                    }
                }
            });
            addView(faceV);
        }
    }

    public void bindContentView(EditText contentView) {
        this.contentView = contentView;
    }

    /** In the post composer (rather than a comment bar). */
    public void setShowPost(boolean showPost) {
        this.showPost = showPost;
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the panel also gives up its space in the layout.
        setVisibility(GONE);
    }
}
