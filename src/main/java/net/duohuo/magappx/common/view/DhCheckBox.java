/*
 * Shows one of two image resources depending on a checked flag. setCheckBg stores both and
 * reapplies the current state, and setChecked swaps the image on every call.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片勾选框: one picture when checked, another when not.
 */
public class DhCheckBox extends ImageView {
    private int checkedRes;
    private int uncheckedRes;
    private boolean checked;

    public DhCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckBg(int checkedRes, int uncheckedRes) {
        this.checkedRes = checkedRes;
        this.uncheckedRes = uncheckedRes;
        // Reapplies the current flag right away, so a state set before the resources were given
        // shows its picture.
        setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? checkedRes : uncheckedRes);
    }
}
