/*
 * Rounds a Fresco image's corners by setting rounding parameters on its drawee hierarchy, which
 * replaces any rounding set earlier on that view.
 */
package net.duohuo.magappx.common.util;

import com.facebook.drawee.generic.RoundingParams;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;

/**
 * 图片样式
 */
public class PicSetUitl {

    /** Rounds the picture's corners (4dp). */
    public static void picWithRadius(FrescoImageView image) {
        image.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(IUtil.dip2px(image.getContext(), 4)));
    }
}
