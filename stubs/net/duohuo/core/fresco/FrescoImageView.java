// Stand-in for the maker's framework (net.duohuo.core): an image view that loads a url with Fresco.
package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

public class FrescoImageView extends SimpleDraweeView {
    private int width;
    private int height;
    private ControllerListener controllerListener;
    private Postprocessor postprocessor;

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads url (decoded at the size set by setWidthAndHeight, if any); the placeholder until then. */
    public void loadView(String url, int placeholder) {
        getHierarchy().setPlaceholderImage(placeholder);
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        request.setPostprocessor(postprocessor);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        setController(Fresco.newDraweeControllerBuilder().setOldController(getController()).setControllerListener(controllerListener)
                .setAutoPlayAnimations(true).setImageRequest(request.build()).build());
    }

    /** Loads url, as a circle when circle is true. */
    public void loadView(String url, int placeholder, boolean circle) {
        loadCircleView(url, placeholder, circle);
    }

    /** Loads the picture as a circle (or unrounded when circle is false). */
    public void loadCircleView(String url, int placeholder, boolean circle) {
        getHierarchy().setRoundingParams(circle ? RoundingParams.asCircle() : null);
        loadView(url, placeholder);
    }

    /** Processes each picture before it is shown (e.g. a blur). */
    public void setPostProcessor(Postprocessor postprocessor) {
        this.postprocessor = postprocessor;
    }

    /** Told when a picture is set (e.g. to mark a gif). */
    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    /** The size pictures are decoded for. */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Shows the picture of a local file. */
    public void loadLocalImage(String path, int placeholder) {
        loadView(path == null ? null : Uri.fromFile(new File(path)).toString(), placeholder);
    }
}
