package net.duohuo.magappx.common.util.frescoutil;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class FrescoHelper {

    /** Shows a very tall local picture tile by tile; the placeholder until it is decoded (it needs the picture's size). */
    public static void loadBigImage(Context context, SubsamplingScaleImageView view, String path, int placeholder) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is read, so no pixels are held, and the view gets the size up front to
        // plan its tiles.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        view.setImage(ImageSource.uri(path).dimensions(bounds.outWidth, bounds.outHeight), ImageSource.resource(placeholder));
    }
}
