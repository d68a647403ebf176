/*
 * Bubble-shaped popup offering three choices, picture, text and video, each forwarding to the
 * matching OnClickListener method and then dismissing the popup. The constructor inflates the
 * layout, makes the popup focusable and dismissible by an outside touch, measures the bubble and
 * wires the three boxes. show then centres the bubble horizontally and places it just under or
 * just over an anchor view, switching the bubble's direction to match.
 */
package net.duohuo.magappx.circle.show.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.BubbleLayout;

public class LongPopWindow extends PopupWindow {
    OnClickListener onClickListener;
    protected Activity mActivity;
    private View view;
    private BubbleLayout bubbleLayout;

    public LongPopWindow(Activity mActivity) {
        super(LayoutInflater.from(mActivity).inflate(R.layout.long_popwindow, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mActivity = mActivity;
        setFocusable(true);
        setOutsideTouchable(true);
        view = getContentView().findViewById(R.id.pop_layout);
        bubbleLayout = (BubbleLayout) getContentView().findViewById(R.id.bubble);
        // measure(0, 0) uses an unspecified measure spec, so the bubble gets its natural size
        // before it is attached; show needs that measured width to centre it, and it would still
        // be zero without this call.
        bubbleLayout.measure(0, 0);
        ShapeUtil.shapeRect(getContentView().findViewById(R.id.layout), IUtil.dip2px(mActivity, 8), "#00ffffff");
        getContentView().findViewById(R.id.pic_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClcikPic();
                }
                dismiss();
            }
        });
        getContentView().findViewById(R.id.text_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClcikText();
                }
                dismiss();
            }
        });
        getContentView().findViewById(R.id.video_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClcikVideo();
                }
                dismiss();
            }
        });
    }

    public void show(View view, boolean show) {
        int x = 0;
        int y = 0;
        int width = this.view.getMeasuredWidth();
        int height = this.view.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (show) {
            bubbleLayout.setDirection(2);
            // Centred horizontally on screen: a 1080 px display and a 400 px bubble give x = 340.
            x = (IUtil.getDisplayWidth() - bubbleLayout.getMeasuredWidth()) / 2;
            // Below the anchor: y starts at the anchor's bottom edge on screen and moves 15 dp up,
            // so the bubble overlaps the anchor slightly.
            y = location[1] + view.getHeight() - IUtil.dip2px(mActivity, 15);
            showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        } else {
            bubbleLayout.setDirection(4);
            x = (IUtil.getDisplayWidth() - bubbleLayout.getMeasuredWidth()) / 2;
            // Above the anchor: y is the anchor's top minus its own height minus 25 dp, so the
            // popup's top edge sits that far above the anchor.
            y = location[1] - view.getHeight() - IUtil.dip2px(mActivity, 25);
            showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        }
    }


    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnClickListener {
        void onClcikText();

        void onClcikPic();

        void onClcikVideo();
    }

}
