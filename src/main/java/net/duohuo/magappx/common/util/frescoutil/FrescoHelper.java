package net.duohuo.magappx.common.util.frescoutil;

import android.content.Context;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class FrescoHelper {

    /** Shows a very tall local picture tile by tile; the placeholder until it is decoded. */
    public static void loadBigImage(Context context, SubsamplingScaleImageView view, String path, int placeholder) {
        view.setImage(ImageSource.uri(path), ImageSource.resource(placeholder));
    }
}
