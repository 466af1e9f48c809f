/*
 * Hooks for an image inside rich text, generic in the data held by ContextDataHolder. Implementers
 * must give the image size and extra params, and may override the defaults for load events, scale,
 * clicks, span and corner radius.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageClickParam;

import java.util.Map;

public interface RichTextImageCallback<D> {
    Map<String, String> getExtraParams();

    int getImageWidth();

    int getImageHeight();

    @Deprecated
    default void onImageLoadError(Context context, @NonNull ContextDataHolder<D> contextDataHolder, String reason, @NonNull String imageUrl) {
    }

    default void onImageLoaded(Context context, @NonNull ContextDataHolder<D> contextDataHolder, @NonNull VideoViewData result) {
    }

    default float getScale() {
        return 1;
    }

    default void onImageClick(Context context, @NonNull ContextDataHolder<D> contextDataHolder, @NonNull ImageClickParam param) {
        if (this instanceof ViewImageCallback) {
            View view = param.view;
        } else {
            String url = param.url;
        }
    }

    /**
     * The default returns null for any arguments.
     */
    default Integer getSpanOverride(int currentSpan, int defaultSpan) {
        return null;
    }

    /**
     * The default is 100 whatever the context, holder or url.
     */
    default int getCornerRadius(Context context, @NonNull ContextDataHolder<D> contextDataHolder, String url) {
        return 100;
    }
}
