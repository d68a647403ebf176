/*
 * A bottom post panel only has to supply the view that a container will show.
 */
package net.duohuo.magappx.circle.show.postpanle;

import android.view.View;

/**
 * 发帖底部面板
 */
public interface IPanel {
    View getView();
}
