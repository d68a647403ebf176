// Stand-in for the maker's framework (net.duohuo.core): an image view that loads a url with Fresco.
package net.duohuo.core.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadView(String url, int placeholder) {
        getHierarchy().setPlaceholderImage(placeholder);
        setImageURI(url == null ? "" : url);
    }

    /** Shows the picture of a local file. */
    public void loadLocalImage(String path, int placeholder) {
        loadView(path == null ? null : android.net.Uri.fromFile(new java.io.File(path)).toString(), placeholder);
    }
}
