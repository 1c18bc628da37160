/*
 * Binding adapters for custom layout attributes: the refresh spinner colors, a LinearLayout's
 * selected state, and a Fresco image load that applies a postprocessor.
 */
package com.wellator.letgo.databinding;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

public class CommonBindingAdapter {

    @BindingAdapter("colorScheme")
    public static void setColorScheme(SwipeRefreshLayout swipeRefreshLayout,
                                      int colorRes) {
        // The value goes straight to setColorSchemeColors, so it must be a resolved color int, not
        // a resource id. FragmentHomeBinding resolves R.color.colorPrimary before calling this.
        swipeRefreshLayout.setColorSchemeColors(colorRes);
    }

    @BindingAdapter("selected")
    public static void setSelected(LinearLayout linearLayout, boolean selected) {
        linearLayout.setSelected(selected);
    }

    /**
     * This adapter applies only when a view sets both attributes together.
     */
    @BindingAdapter({"imageURI", "postprocessor"})
    public static void setImageUrlAndBlur(SimpleDraweeView simpleDraweeView, String url, Postprocessor postprocessor) {

        // Requests a decode resized to about 200 by 200 pixels, whatever the view's size, and
        // attaches the given postprocessor to the request.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(200, 200))
                .setPostprocessor(postprocessor)
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // on every rebind.
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(simpleDraweeView.getController())
                        .build();
        simpleDraweeView.setController(controller);
    }

}
