/*
 * Supplies small inline icons by url. Each url gets one LevelListDrawable, returned at once and
 * cached forever. It stays empty until Fresco delivers the bitmap, then switches to a copy scaled
 * to 14dp high. Callers receive the same object on every call, so whatever holds it shows the
 * picture once it arrives.
 */
package net.duohuo.magappx.common.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import net.duohuo.core.ioc.Ioc;

import java.util.HashMap;
import java.util.Map;

/**
 * 文字中的小图标: a drawable per url, loaded once and kept; empty until its picture has come.
 */
public class IconImageGet {
    /**
     * One shared instance, so all callers share one cache.
     */
    private static final IconImageGet instance = new IconImageGet();
    /**
     * Entries are never removed, and a url whose load failed is never fetched again.
     */
    private final Map<String, LevelListDrawable> icons = new HashMap<>();

    public static IconImageGet instance() {
        return instance;
    }

    public Drawable getDrawable(String url) {
        LevelListDrawable icon = icons.get(url);
        // Only the first request for a url creates and loads a drawable; later requests return
        // that same drawable, even while it is loading.
        if (icon == null) {
            icon = new LevelListDrawable();
            icons.put(url, icon);
            // A null or empty url is still cached, but as a permanently empty drawable.
            if (!TextUtils.isEmpty(url)) {
                load(url, icon);
            }
        }
        return icon;
    }

    private void load(String url, final LevelListDrawable icon) {
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap leaves the icon empty.
                if (bitmap == null) {
                    return;
                }
                // The target height is 14dp; for example, density 2 gives 28 px.
                int size = (int) (Ioc.getApplicationContext().getResources().getDisplayMetrics().density * 14);
                // The bitmap given to onNewResultImpl is only valid during the call, so a copy is
                // kept.
                BitmapDrawable d = new BitmapDrawable(Ioc.getApplicationContext().getResources(), bitmap.copy(bitmap.getConfig(), false));
                icon.addLevel(1, 1, d);
                // Width keeps the aspect ratio: a 60x30 bitmap at 28 px high becomes 56 wide.
                // Math.max guards against a zero height.
                icon.setBounds(0, 0, size * bitmap.getWidth() / Math.max(1, bitmap.getHeight()), size);
                // Level 1 switches the drawable from empty to the picture just added.
                icon.setLevel(1);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
